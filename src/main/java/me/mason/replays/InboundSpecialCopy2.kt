package me.mason.replays

import kotlin.reflect.KClass

class InboundSpecialCopy2(override val obj: Any):Reflected {
    override val type: KClass<*> = obj::class
    /**
     * Fields are looked up on obj's own class, and inherited fields are ignored.
     */
    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj,value)
    }
    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    override fun <V> get(field: String): V? {
        // A missing field returns null here, while set throws.
        if(!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V?
    }
}
