// Stand-in for Unity Mediation (not served here): completes initialization, under the compiled name InitializationManager uses.
package androidx.fragment.app.strictmode;

import android.os.Handler;

import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.InitializationManager;
import com.unity3d.mediation.InitializationState;

public class b implements Runnable {
    public final InitializationManager manager;
    public final IInitializationListener listener;

    // kind: the compiled lambda's number; 2 (initialize) is the only one used.
    public b(InitializationManager manager, IInitializationListener listener, int kind) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // No ad network adapters are bundled, so there is nothing to start: initialization is complete.
        manager.state.set(InitializationState.INITIALIZED);
        Handler mainHandler = (Handler) manager.mainHandlerHolder.a;
        if (listener != null) {
            mainHandler.post(new com.google.android.material.checkbox.a(listener, 3));
        }
        mainHandler.post(manager::notifyListeners);
    }
}
