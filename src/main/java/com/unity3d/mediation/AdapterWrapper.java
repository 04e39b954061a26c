package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps the initialization adapter of a single ad network and tracks its initialization state.
 */
public class AdapterWrapper implements AdapterEntry {
    public final SessionStore sessionStore;
    public final IMediationInitializationAdapter initializationAdapter;
    public final AdNetwork adNetwork;
    public Map<String, String> initParameters;
    public AtomicReference<AdapterState> state;

    /**
     * Creates a wrapper from an initialization adapter
     * @param sessionStore session state whose context the adapter is handed
     * @param adapter adapter that handles initialization for this ad network
     */
    public AdapterWrapper(@NonNull final SessionStore sessionStore, @NonNull final IMediationInitializationAdapter adapter,
             @NonNull final AdNetwork adNetwork) {
        this.sessionStore = sessionStore;
        initializationAdapter = adapter;
        this.adNetwork = adNetwork;
        initParameters = new HashMap<>();
        // The state starts UNINITIALIZED and is atomic so callbacks on other threads can change
        // it, as AdapterInitializationListener does with compareAndSet.
        state = new AtomicReference<>(AdapterState.UNINITIALIZED);
    }

    @Override
    @NonNull
    public Enums.AdNetworkName getAdNetworkName() {
        return adNetwork.asInitializationAdNetworkEnum();
    }

    @Override
    @NonNull
    public AdapterState getState() {
        return state.get();
    }

    @Override
    @NonNull
    public Map<String, String> getInitParameters() {
        // This returns the live map, not a copy, so changes by callers show here.
        return initParameters;
    }

    @Override
    public void requestToken(@NonNull final IHeaderBiddingTokenFetchListener listener, final long timeoutMilli) {
        // The flag is shared by the timeout task and the adapter callback. Whichever sets it first
        // reports, so the listener hears exactly one outcome.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);

        Timer timer = new Timer();
        TokenFetchTimeoutTask task = new TokenFetchTimeoutTask(atomicBoolean, listener, timeoutMilli, timer);
        // The timeout is scheduled before the adapter is called, so even an immediate answer can
        // cancel it. A negative timeout makes Timer.schedule throw IllegalArgumentException.
        timer.schedule(task, timeoutMilli);

        IHeaderBiddingTokenFetchListener tokenFetchListener = new AdapterTokenListener(atomicBoolean, listener, timer);
        initializationAdapter.getHeaderBiddingToken(sessionStore.context, tokenFetchListener);
    }
}
