package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The callback that gets passed to the adapter. This will forward the token to the original
 * listener, and cancel the timeout task upon success/failure.
 */
public class AdapterTokenListener implements IHeaderBiddingTokenFetchListener {
    public final AtomicBoolean completed;
    public final IHeaderBiddingTokenFetchListener listener;
    public final Timer timer;

    /**
     * Constructor.
     * @param completed AtomicBoolean indicating when the adapter has returned a result.
     * @param listener The listener that should be invoked upon fetching a token.
     * @param timer The timer keeping track of the timeout task.
     */
    public AdapterTokenListener(AtomicBoolean completed, IHeaderBiddingTokenFetchListener listener,
            Timer timer) {
        this.completed = completed;
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public void onHeaderBiddingTokenReceived(@Nullable String token) {
        // Only the first outcome is forwarded. A late answer after the timeout has fired, or a
        // second callback from the adapter, is dropped.
        if (completed.compareAndSet(false, true)) {
            // The token may be null and is passed on unchanged.
            listener.onHeaderBiddingTokenReceived(token);
            // The timer is cancelled after forwarding, so the listener has already run by then.
            // The failure path below follows the same order.
            timer.cancel();
        }
    }

    @Override
    public void onHeaderBiddingTokenFailed(@NonNull HeaderBiddingTokenError error, @NonNull String
            message) {
        if (completed.compareAndSet(false, true)) {
            listener.onHeaderBiddingTokenFailed(error, message);
            timer.cancel();
        }
    }
}
