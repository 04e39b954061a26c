/*
 * Collects header bidding tokens from every registered adapter for one placement, waiting only a
 * bounded time for them. Adapters are registered by name, and AdapterInitializer does this for
 * header bidders. fetchTokens checks each adapter's state and asks the ready ones for a token
 * through a callback. A countdown latch sized to the adapter count keeps the caller waiting at
 * most timeoutMs. Tokens that arrived by then become InstanceInfo entries, and each success or
 * failure is reported to the metrics tracker.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.InstanceInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.tracking.MetricsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HeaderBiddingTokenFetcher implements AdapterRegistry
{
    public final MetricsTracker metricsTracker;
    /**
     * Bound in milliseconds for the whole wait in fetchTokens, also passed to each adapter's token
     * request; setTimeout never lowers it below 100.
     */
    public long timeoutMs = 100L;
    /**
     * Registered adapters keyed by name; a repeated name replaces the earlier entry.
     */
    public final HashMap<String, AdapterEntry> adapters;

    /**
     * Returns one InstanceInfo per adapter that delivered a non-empty token before the wait ended.
     * Adapters that failed, were not ready or answered too late are simply absent from the list.
     */
    @Override
    public ArrayList<InstanceInfo> fetchTokens(@NonNull String sessionId, @NonNull String placementId)
    {
        ArrayList<InstanceInfo> instances = new ArrayList<>();

        // With no adapters there is nothing to wait for, so an empty list is returned at once
        // without tracking anything.
        if (adapters.isEmpty()) {
            return instances;
        }

        // Callbacks may arrive on other threads, so tokens go into a concurrent map. The latch
        // gets one count per adapter, and each branch below counts it down once.
        final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
        final CountDownLatch latch = new CountDownLatch(adapters.size());

        for (Map.Entry<String, AdapterEntry> entry : adapters.entrySet())
        {
            final AdapterEntry adapter = entry.getValue();
            final Enums.AdNetworkName networkName = adapter.getAdNetworkName();
            // The start time is taken per adapter, so each tracked duration covers only that
            // adapter's fetch.
            long initFetchTime = SystemClock.elapsedRealtime();
            final String warningPrefix = "Unable to retrieve header bidding token for ad network: " + networkName +
                    ", adapterVersion: " + AdapterHelpers.adapterVersion(networkName) + ", sdkVersion: " + AdapterHelpers.sdkVersion(networkName) + ", due to:";

            // Decided by the position of the adapter's state in its enum: position 0 is reported
            // as not initialized and position 1 as still initializing, and both fail at once. Any
            // later state requests a token.
            switch (adapter.getState().ordinal()) {

                case 0:
                    latch.countDown();
                    metricsTracker.trackTokenFetchFailed(
                            sessionId, placementId, AdapterHelpers.toAdNetwork(networkName),
                            HeaderBiddingTokenError.AD_NETWORK_FAILED_TO_INITIALIZE, warningPrefix + " Ad network has not initialized.",
                            AdapterHelpers.elapsedSince(initFetchTime));
                    break;
                case 1:
                    latch.countDown();
                    metricsTracker.trackTokenFetchFailed(
                            sessionId, placementId, AdapterHelpers.toAdNetwork(networkName),
                            HeaderBiddingTokenError.AD_NETWORK_INITIALIZING, warningPrefix + " Ad network is still initializing.",
                            AdapterHelpers.elapsedSince(initFetchTime));
                    break;
                default:
                    // The request carries timeoutMs too, and whichever callback fires counts the
                    // latch down, on success or failure.
                    adapter.requestToken(new IHeaderBiddingTokenFetchListener() {
                        @Override
                        public void onHeaderBiddingTokenReceived(@Nullable String token) {
                            // An empty token is treated as a failure, just like null, so it is
                            // never stored.
                            if (token == null || token.isEmpty()) {
                                final String message = warningPrefix + " null or missing token returned by the ad network.";
                                Logger.info(message);
                                metricsTracker.trackTokenFetchFailed(sessionId, placementId, AdapterHelpers.toAdNetwork(networkName), HeaderBiddingTokenError.NO_TOKEN, message, AdapterHelpers.elapsedSince(initFetchTime));
                            } else {
                                // Stored under the registry name, so the lookup after the wait
                                // finds the same adapter.
                                tokens.put(entry.getKey(), token);
                                metricsTracker.trackTokenFetched(sessionId, placementId, AdapterHelpers.toAdNetwork(networkName), AdapterHelpers.elapsedSince(initFetchTime));
                            }

                            latch.countDown();
                        }

                        @Override
                        public void onHeaderBiddingTokenFailed(@Nullable HeaderBiddingTokenError headerBiddingTokenError, @Nullable String s) {
                            // The duration is computed once, so the message text and the tracked
                            // value match.
                            long fetchTime = AdapterHelpers.elapsedSince(initFetchTime);
                            String message = new StringBuilder()
                                    .append(warningPrefix)
                                    .append(" ")
                                    .append(s)
                                    .append(" Whole token fetch operation took ")
                                    .append(fetchTime)
                                    .append(" ms.")
                                    .toString();
                            metricsTracker.trackTokenFetchFailed(
                                    sessionId, placementId, AdapterHelpers.toAdNetwork(entry.getValue().getAdNetworkName()), headerBiddingTokenError, message, fetchTime);
                            latch.countDown();
                        }
                    }, timeoutMs);
            }
        }

        // Waits until every adapter has answered or timeoutMs passes. Example: with three
        // adapters, one still initializing and two asked for tokens, the latch starts at 3 and
        // drops to 2 immediately. The wait then ends when both requests answer or after timeoutMs,
        // whichever comes first.
        try {
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the tokens gathered so far are still returned.
            Thread.currentThread().interrupt();
        }

        // Only the tokens present in the map while this loop runs are used; a callback that fires
        // after it adds to a map that is no longer read.
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            AdapterEntry adapterWrapper = adapters.get(entry.getKey());
            instances.add(new InstanceInfo(
                    adapterWrapper.getAdNetworkName(), tokens.get(entry.getKey()),
                    adapterWrapper.getInitParameters(), AdapterHelpers.adapterVersion(adapterWrapper.getAdNetworkName()),
                    AdapterHelpers.sdkVersion(adapterWrapper.getAdNetworkName())
            ));
        }

        return instances;
    }

    public HeaderBiddingTokenFetcher(@NonNull final MetricsTracker metricsTracker)
    {
        this.adapters = new HashMap<>();
        this.metricsTracker = metricsTracker;
    }

    /**
     * Values below 100 ms are ignored: setTimeout(50) keeps the current value, while
     * setTimeout(250) makes it 250.
     */
    @Override
    public void setTimeout(long ms)
    {
        if (ms < 100L) {
            return;
        }
        timeoutMs = ms;
    }

    /**
     * Null or empty names are ignored; an existing name is overwritten by the new adapter.
     */
    @Override
    public void registerAdapter(String name, AdapterEntry adapter)
    {
        if (name == null || name.isEmpty()) {
            return;
        }
        adapters.put(name, adapter);
    }
}
