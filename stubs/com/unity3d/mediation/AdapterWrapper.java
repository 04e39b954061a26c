// Stand-in for Unity Mediation (not served here): an ad network's initialization adapter and its state.
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AdapterWrapper implements AdapterEntry {
    public final SessionStore sessionStore;
    public final IMediationInitializationAdapter initializationAdapter;
    public final AdNetwork adNetwork;
    public Map<String, String> initParameters = new HashMap<>();
    public final AtomicReference<AdapterState> state = new AtomicReference<>(AdapterState.UNINITIALIZED);

    public AdapterWrapper(SessionStore sessionStore, IMediationInitializationAdapter initializationAdapter,
                          AdNetwork adNetwork) {
        this.sessionStore = sessionStore;
        this.initializationAdapter = initializationAdapter;
        this.adNetwork = adNetwork;
    }

    @Override
    public Enums.AdNetworkName getAdNetworkName() {
        return adNetwork.asInitializationAdNetworkEnum();
    }

    @Override
    public AdapterState getState() {
        return state.get();
    }

    @Override
    public void requestToken(IHeaderBiddingTokenFetchListener listener, long timeoutMs) {
        // The same timeout race as d.a: whichever of the timer and the adapter answers first reports.
        AtomicBoolean completed = new AtomicBoolean(false);
        Timer timer = new Timer();
        timer.schedule(new TokenFetchTimeoutTask(completed, listener, timeoutMs, timer), timeoutMs);
        initializationAdapter.getHeaderBiddingToken(sessionStore.context, new AdapterTokenListener(completed, listener, timer));
    }

    @Override
    public Map<String, String> getInitParameters() {
        return initParameters;
    }
}
