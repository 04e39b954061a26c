package com.unity3d.mediation;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The task that will be run if the adapter does not return a bid token before the given timeout.
 */
public class TokenFetchTimeoutTask extends TimerTask {
    public final AtomicBoolean completed;
    public final IHeaderBiddingTokenFetchListener listener;
    public final long timeoutMillis;
    public final Timer timer;

    /**
     * Constructor.
     * @param completed AtomicBoolean indicating when the adapter has returned a result.
     * @param listener The listener that should be invoked upon failing to fetch a token.
     * @param timeoutMillis Duration before timeout.
     * @param timer The timer running this task; it is cancelled once the task has run.
     */
    public TokenFetchTimeoutTask(AtomicBoolean completed, IHeaderBiddingTokenFetchListener listener, long timeoutMillis, Timer timer) {
        this.completed = completed;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
        this.timer = timer;
    }

    @Override
    public void run() {
        // A timeout is reported only if the adapter has not answered yet. If the adapter won the race,
        // this does nothing. For example, a timeout of 500 gives "Failed to retrieve token in 500
        // ms."
        if (completed.compareAndSet(false, true)) {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.AD_NETWORK_TIMED_OUT,
                    "Failed to retrieve token in " + timeoutMillis + " ms.");
        }
        timer.cancel();
    }
}
