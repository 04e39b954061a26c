package kotlin.jvm.internal

import kotlin.jvm.functions.*
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection

/**
 * Cast checks for Kotlin function and mutable collection types that a plain JVM cast cannot
 * decide.
 */
object TypeIntrinsics {
    @JvmStatic
    fun asMutableCollection(o: Any?): MutableCollection<*> {
        // Objects marked as Kotlin-mapped but not mutable are refused even though the JVM cast
        // would succeed.
        if (o is KMappedMarker && o !is KMutableCollection) {
            throwClassCastException(o, "kotlin.collections.MutableCollection")
        }

        try {
            return o as MutableCollection<*>
        } catch (e: ClassCastException) {
            // Trims this class from the trace, then rethrows the same exception so callers still
            // get a ClassCastException.
            Intrinsics.sanitizeStackTrace(e, TypeIntrinsics::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun checkFunctionArity(o: Any?, i: Int): Any? {
        // null always passes. A function passes only if its arity equals i, with FunctionBase's
        // own arity taking precedence; a two-parameter lambda passes for i = 2 and fails for i =
        // 1.
        return if (o == null || (o is Function<*> && functionArity(o) == i)) {
            o
        } else {
            throwClassCastException(o, "kotlin.jvm.functions.Function" + i)
        }
    }

    // Number of parameters of a function object, or -1 if it is no known function type
    private fun functionArity(o: Any): Int = when (o) {
        is FunctionBase<*> -> o.arity
        is Function0<*> -> 0
        is Function1<*, *> -> 1
        is Function2<*, *, *> -> 2
        is Function3<*, *, *, *> -> 3
        is Function4<*, *, *, *, *> -> 4
        is Function5<*, *, *, *, *, *> -> 5
        is Function6<*, *, *, *, *, *, *> -> 6
        is Function7<*, *, *, *, *, *, *, *> -> 7
        is Function8<*, *, *, *, *, *, *, *, *> -> 8
        is Function9<*, *, *, *, *, *, *, *, *, *> -> 9
        is Function10<*, *, *, *, *, *, *, *, *, *, *> -> 10
        is Function11<*, *, *, *, *, *, *, *, *, *, *, *> -> 11
        is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *> -> 12
        is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 13
        is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 14
        is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 15
        is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 16
        is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 17
        is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 18
        is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 19
        is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 20
        is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 21
        is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 22
        else -> -1
    }

    @JvmStatic
    fun throwClassCastException(o: Any?, s: String): Nothing {
        val cls: String = if (o == null) "null" else o.javaClass.name
        // The message reads, for example, "java.lang.String cannot be cast to
        // kotlin.jvm.functions.Function1".
        val e = ClassCastException("$cls cannot be cast to $s")
        Intrinsics.sanitizeStackTrace(e, TypeIntrinsics::class.java.name)
        throw e
    }
}
