/*
 * Gives reflective read and write access to obj, resolving every field name against the fields
 * declared directly on DataWatcher rather than on obj's actual class.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.DataWatcher
import kotlin.reflect.KClass

class DataWatcherCopyTarget(override val obj: Any):Reflected {
    override val type: KClass<DataWatcher> = DataWatcher::class
    /**
     * Makes the field accessible first, so private fields can be written.
     */
    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj,value)
    }
    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    override fun <V> get(field: String): V? {
        if(!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V?
    }
}
