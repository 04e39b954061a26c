// Stand-in for Unity Mediation (not served here): tells a listener initialization completed, under the compiled name its files use.
package com.google.android.material.checkbox;

import com.unity3d.mediation.IInitializationListener;

public class a implements Runnable {
    public final IInitializationListener listener;

    // kind: the compiled lambda's number; 3 (initialization complete) is the only one used.
    public a(IInitializationListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete();
    }
}
