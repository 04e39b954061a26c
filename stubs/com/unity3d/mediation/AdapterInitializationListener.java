// Stand-in for Unity Mediation (not served here): sets an adapter's state from its initialization callbacks.
package com.unity3d.mediation;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public class AdapterInitializationListener implements IMediationInitializationListener {
    public final AdapterWrapper wrapper;
    public final InitializationTracker tracker;

    public AdapterInitializationListener(AdapterWrapper wrapper, InitializationTracker tracker) {
        this.wrapper = wrapper;
        this.tracker = tracker;
    }

    @Override
    public void onInitialized() {
        wrapper.state.compareAndSet(AdapterState.INITIALIZING, AdapterState.INITIALIZED);
        tracker.onInitialized();
    }

    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        wrapper.state.set(AdapterState.UNINITIALIZED);
        tracker.onFailed(error, message);
    }
}
