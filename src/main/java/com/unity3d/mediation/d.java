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
public class d implements r {
    public final g e;
    public final IMediationInitializationAdapter c_3;
    public final AdNetwork d;
    public Map<String, String> a;
    public AtomicReference<x> b;

    /**
     * Creates a wrapper from an initialization adapter
     * @param initializer initializer for this ad network
     * @param adapter adapter that handles initialization for this ad network
     */
    public d(@NonNull final g initializer, @NonNull final IMediationInitializationAdapter adapter,
             @NonNull final AdNetwork adNetwork) {
        this.e = initializer;
        c_3 = adapter;
        this.d = adNetwork;
        a = new HashMap<>();
        // The state starts UNINITIALIZED and is atomic so callbacks on other threads can change
        // it, as c does with compareAndSet.
        b = new AtomicReference<>(x.UNINITIALIZED);
    }

    @Override
    @NonNull
    public Enums.AdNetworkName b() {
        return d.asInitializationAdNetworkEnum();
    }

    @Override
    @NonNull
    public x a() {
        return b.get();
    }

    @Override
    @NonNull
    public Map<String, String> getInitParameters() {
        // This returns the live map, not a copy, so changes by callers show here.
        return a;
    }

    @Override
    public void a(@NonNull final IHeaderBiddingTokenFetchListener listener, final long timeoutMilli) {
        // The flag is shared by the timeout task and the adapter callback. Whichever sets it first
        // reports, so the listener hears exactly one outcome.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);

        Timer timer = new Timer();
        TokenFetchTimeoutTask task = new TokenFetchTimeoutTask(atomicBoolean, listener, timeoutMilli, timer);
        // The timeout is scheduled before the adapter is called, so even an immediate answer can
        // cancel it. A negative timeout makes Timer.schedule throw IllegalArgumentException.
        timer.schedule(task, timeoutMilli);

        IHeaderBiddingTokenFetchListener tokenFetchListener = new AdapterTokenListener(atomicBoolean, listener, timer);
        c_3.getHeaderBiddingToken(e.a, tokenFetchListener);
    }
}
