/*
 * Lets code read and write an object's fields by name and invoke its methods, ignoring visibility,
 * through a Reflected view bound to one class. The reflect and reflected functions bind the view
 * to the receiver's compile-time type. onSuperType and onSuperTypeOrNull rebind the same object to
 * an ancestor class that findSuperClass has found. Lookups search only members declared directly
 * on the bound class, and every call overload goes through performCall.
 */
package me.mason.replays

import kotlin.reflect.KClass

/**
 * Walks up the superclass chain and returns target's class if one of the superclasses equals it,
 * or null when the chain ends; interfaces are never checked. For example, ArrayList with target
 * AbstractList returns AbstractList, while target List returns null.
 */
fun <S: Any> findSuperClass(origin: Class<*>, target: KClass<S>): Class<*>? {
    if (origin == target.java) {
        return origin
    }

    return origin.superclass?.let {
        findSuperClass(it, target)
    }
}

/**
 * Only fields whose declared type is exactly T's class are matched, so fields typed with a
 * subclass or supertype of T are skipped; each match is made accessible before it is read from
 * obj.
 */
inline fun <reified T : Any> Reflected.getByType(): List<Any?> =
        type.java.declaredFields.filter { it.type == T::class.java }.map { it.apply { isAccessible = true }.get(obj) }

inline fun <reified S : Any> Reflected.getSuperClass(): Class<*>? {
    return findSuperClass(type.java, S::class)
}

inline fun <reified S : Any> Reflected.hasSuperClass(): Boolean {
    return findSuperClass(type.java, S::class) != null
}

/**
 * Runs block only if S is in the chain, passing a view of the same object bound to S so that
 * lookups search S's declared fields; otherwise block is silently skipped.
 */
inline fun <reified S: Any> Reflected.onSuperType(block: (Reflected) -> Unit) {
    if (findSuperClass(type.java, S::class) == null) return
    block(object: Reflected {
        override val obj: Any = this@onSuperType.obj
        override val type: KClass<S> = S::class

        override fun set(field: String, value: Any) {
            val declaredField = S::class.java.getDeclaredField(field)
            declaredField.isAccessible = true
            declaredField.set(obj, value)
        }

        override fun has(field: String): Boolean {
            return S::class.java.declaredFields.any { it.name == field }
        }

        // This get does not check has first, so an unknown name throws from getDeclaredField
        // instead of returning null.
        override fun <V> get(field: String): V {
            val declaredField = S::class.java.getDeclaredField(field)
            declaredField.isAccessible = true
            return declaredField.get(obj) as V
        }
    })
}

/**
 * Builds the same S-bound view, but returns block's result, or null when S is absent; a null
 * result can therefore also come from block itself.
 */
inline fun <reified S: Any, R> Reflected.onSuperTypeOrNull(block: (Reflected) -> R): R? {
    if (findSuperClass(type.java, S::class) == null) return null
    return block(object: Reflected {
        override val obj: Any = this@onSuperTypeOrNull.obj
        override val type: KClass<S> = S::class

        override fun set(field: String, value: Any) {
            val declaredField = S::class.java.getDeclaredField(field)
            declaredField.isAccessible = true
            declaredField.set(obj, value)
        }

        override fun has(field: String): Boolean {
            return S::class.java.declaredFields.any { it.name == field }
        }

        override fun <V> get(field: String): V {
            val declaredField = S::class.java.getDeclaredField(field)
            declaredField.isAccessible = true
            return declaredField.get(obj) as V
        }
    })
}

/**
 * A is the receiver's static type at the call site, so a subclass instance held as a supertype
 * exposes only that supertype's declared fields. Block's result is discarded and the receiver is
 * returned for chaining.
 */
inline fun <reified A : Any, R> A.reflect(block: Reflected.() -> R): A {
    block(object : Reflected {
        override val obj = this@reflect
        override val type = A::class

        override fun set(field: String, value: Any) {
            val declaredField = type.java.getDeclaredField(field)
            declaredField.isAccessible = true
            declaredField.set(obj, value)
        }

        override fun has(field: String): Boolean {
            return type.java.declaredFields.any { it.name == field }
        }

        // A name not declared on A yields null rather than an exception.
        override fun <V> get(field: String): V? {
            if (!has(field)) {
                return null
            }
            val declaredField = type.java.getDeclaredField(field)
            declaredField.isAccessible = true
            return declaredField.get(obj) as? V
        }
    })
    return this
}

/**
 * Returns the Reflected itself, for callers that keep it.
 */
inline fun <reified A : Any> A.reflected(): Reflected = reflected { this }

/**
 * Same A-bound view as reflect, but this returns block's result instead of the receiver.
 */
inline fun <reified A : Any, R> A.reflected(block: Reflected.() -> R): R =
    block(object : Reflected {
        override val obj = this@reflected
        override val type = A::class

        override fun set(field: String, value: Any) {
            val declaredField = type.java.getDeclaredField(field)
            declaredField.isAccessible = true
            declaredField.set(obj, value)
        }

        override fun has(field: String): Boolean {
            return type.java.declaredFields.any { it.name == field }
        }

        override fun <V> get(field: String): V? {
            if (!has(field)) {
                return null
            }
            val declaredField = type.java.getDeclaredField(field)
            declaredField.isAccessible = true
            return declaredField.get(obj) as V
        }
    })

/**
 * Each overload forwards to performCall and pads the unused type parameters with Any; omitted
 * arguments default to null.
 */
fun Reflected.call(name: String) {
    performCall<Any, Any, Any, Any, Any, Any>(name)
}

fun <P1> Reflected.call(name: String, p1: P1? = null) {
    performCall<P1, Any, Any, Any, Any, Any>(name, p1)
}

fun <P1, P2> Reflected.call(name: String, p1: P1? = null, p2: P2? = null) {
    performCall<P1, P2, Any, Any, Any, Any>(name, p1, p2)
}

fun <P1, P2, P3> Reflected.call(name: String, p1: P1? = null, p2: P2? = null, p3: P3? = null) {
    performCall<P1, P2, P3, Any, Any, Any>(name, p1, p2, p3)
}

fun <P1, P2, P3, P4> Reflected.call(name: String, p1: P1? = null, p2: P2? = null, p3: P3? = null, p4: P4? = null) {
    performCall<P1, P2, P3, P4, Any, Any>(name, p1, p2, p3, p4)
}

fun <P1, P2, P3, P4, P5> Reflected.call(name: String, p1: P1? = null, p2: P2? = null, p3: P3? = null, p4: P4? = null, p5: P5? = null) {
    performCall<P1, P2, P3, P4, P5, Any>(name, p1, p2, p3, p4, p5)
}

fun <P1, P2, P3, P4, P5, P6> Reflected.call(name: String, p1: P1? = null, p2: P2? = null, p3: P3? = null, p4: P4? = null, p5: P5? = null, p6: P6? = null) {
    performCall(name, p1, p2, p3, p4, p5, p6)
}

// The method is looked up by the runtime classes of the leading non-null arguments.
private fun <P1, P2, P3, P4, P5, P6> Reflected.performCall(name: String, p1: P1? = null, p2: P2? = null, p3: P3? = null, p4: P4? = null, p5: P5? = null, p6: P6? = null) {
    // Only the leading run of non-null arguments counts. For example, call("f", 1, null, "x")
    // fails every branch until the one-argument branch, which invokes f(Integer) with just 1, so
    // "x" is dropped.
    if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null) {
        // Parameter classes must match exactly and come from boxed runtime classes, so an Int
        // argument matches a java.lang.Integer parameter, not a primitive int. Any return value is
        // discarded.
        type.java.getDeclaredMethod(name, p1.javaClass, p2.javaClass, p3.javaClass, p4.javaClass, p5.javaClass, p6.javaClass)
            .invoke(obj, p1, p2, p3, p4, p5, p6)
    } else if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
        type.java.getDeclaredMethod(name, p1.javaClass, p2.javaClass, p3.javaClass, p4.javaClass, p5.javaClass)
            .invoke(obj, p1, p2, p3, p4, p5)
    } else if (p1 != null && p2 != null && p3 != null && p4 != null) {
        type.java.getDeclaredMethod(name, p1.javaClass, p2.javaClass, p3.javaClass, p4.javaClass)
            .invoke(obj, p1, p2, p3, p4)
    } else if (p1 != null && p2 != null && p3 != null) {
        type.java.getDeclaredMethod(name, p1.javaClass, p2.javaClass, p3.javaClass)
            .invoke(obj, p1, p2, p3)
    } else if (p1 != null && p2 != null) {
        type.java.getDeclaredMethod(name, p1.javaClass, p2.javaClass).invoke(obj, p1, p2)
    } else if (p1 != null) {
        type.java.getDeclaredMethod(name, p1.javaClass).invoke(obj, p1)
    } else {
        // With no leading non-null argument, the method taking no arguments is invoked.
        type.java.getDeclaredMethod(name).invoke(obj)
    }
}
