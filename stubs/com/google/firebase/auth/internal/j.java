// Stand-in for Unity Mediation (not served here): holds the main-thread Handler, under the compiled name its files use.
package com.google.firebase.auth.internal;

import android.os.Handler;

public class j {
    public final Object a;

    public j(Handler handler) {
        this.a = handler;
    }
}
