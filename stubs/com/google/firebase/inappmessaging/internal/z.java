// Stand-in for Unity Mediation (not served here): runs an ad's load callback, under the compiled name its files use.
package com.google.firebase.inappmessaging.internal;

public class z implements Runnable {
    public final Runnable loadCallback;

    // kind: the compiled lambda's number; 2 (load callback) is the only one used.
    public z(Runnable loadCallback, int kind) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        loadCallback.run();
    }
}
