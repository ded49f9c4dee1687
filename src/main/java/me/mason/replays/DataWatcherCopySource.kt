/*
 * Reads and writes obj's fields by reflection, looking names up only among the fields DataWatcher
 * itself declares, not inherited ones or obj's runtime class.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.DataWatcher
import kotlin.reflect.KClass

class DataWatcherCopySource(override val obj: Any):Reflected {
    override val type: KClass<DataWatcher> = DataWatcher::class
    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj,value)
    }
    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    override fun <V> get(field: String): V? {
        // Unknown names give null here, whereas set throws.
        if(!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V?
    }
}
