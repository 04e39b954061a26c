// Stand-in for Kotlin's Intrinsics under the compiled name the app's Java files call: each method hands on to kotlin.jvm.internal.Intrinsics.
package com.google.android.gms.ads.internal.overlay;

import kotlin.jvm.internal.Intrinsics;

public final class v {

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull */
    public static void c(Object object) {
        Intrinsics.checkNotNull(object);
    }

    /** checkNotNullExpressionValue */
    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter */
    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
