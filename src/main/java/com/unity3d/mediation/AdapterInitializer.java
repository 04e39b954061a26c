/*
 * Starts one ad network adapter's initialization and records its progress through the metrics
 * tracker. When there is no adapter, it only reports a not-found failure. Otherwise it reports the
 * start and registers header-bidder adapters with the registry so they can later be asked for
 * tokens. It then marks the wrapper as initializing, stores its credentials, and hands the adapter
 * a configuration plus a listener that reports the outcome.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.tracking.MetricsTracker;

import java.util.Map;

public class AdapterInitializer
{
    public final MetricsTracker metricsTracker;
    public final String sessionId;
    public final AdapterRegistry adapterRegistry;

    /**
     * Takes the adapter built for an adapter class, which is null when
     * InitializationManager.createWrapper could not build one, together with that network's
     * credentials. A non-null adapter is expected to be an AdapterWrapper, since it is cast to one
     * below.
     */
    public void initialize(
            @NonNull final Sdk.InitializationResponse.AdapterClass adapterClass,
            @Nullable final AdapterEntry adapter,
            @NonNull final Map<String, String> credentials)
    {
        final AdNetwork networkId = AdapterHelpers.toAdNetwork(adapterClass.getAdnetworkName());

        // With no adapter there is nothing to initialize, so the failure is tracked with zero
        // elapsed time and the method returns before any state is touched.
        if (adapter == null) {
            final String message = "Initialization adapter for the following SDK does not exist: " + adapterClass.getAdnetworkName().name() + ".";
            Logger.info(message);
            metricsTracker.trackAdapterInitializationFailed(sessionId, "00000000-0000-0000-0000-000000000000", networkId, credentials, 0L, message, AdapterInitializationError.ADAPTER_NOT_FOUND);
            return;
        } else {
            metricsTracker.trackAdapterInitializationStarted(sessionId, "00000000-0000-0000-0000-000000000000", networkId, credentials, adapterClass.getUsageType());
            // Only header-bidder adapters go into the registry, keyed by the wrapper's
            // initialization network name. HeaderBiddingTokenFetcher later asks every registered
            // entry for a token, so waterfall-only adapters never take part in token fetching.
            if (adapterClass.getUsageType() == Enums.UsageType.HEADER_BIDDER)
            {
                adapterRegistry.registerAdapter(
                        ((AdapterWrapper) adapter).adNetwork.asInitializationAdNetworkEnum().name(),
                        adapter);
            }
        }

        final InitializationTracker initializationTracker = new InitializationTracker(sessionId, credentials, adapter, metricsTracker);
        final AdapterWrapper wrapper = (AdapterWrapper) adapter;
        // The state becomes INITIALIZING and the credentials are stored before the adapter's
        // initialize is called, so a token fetch running meanwhile sees this adapter as still
        // initializing.
        wrapper.state.set(AdapterState.INITIALIZING);
        wrapper.initParameters = credentials;
        // The adapter receives the credentials together with the privacy settings read from the
        // session context at this moment.
        MediationAdapterConfiguration configuration = new MediationAdapterConfiguration(credentials, DataPrivacy.getPrivacySettings(wrapper.sessionStore.context));
        wrapper.initializationAdapter.initialize(wrapper.sessionStore.context, new AdapterInitializationListener(wrapper, initializationTracker), configuration);
    }

    /**
     * InitializationManager builds this with its SDK id as the session id, and that id then labels
     * every metric tracked here.
     */
    public AdapterInitializer(@NonNull final String sessionId, @NonNull final MetricsTracker metricsTracker, @NonNull AdapterRegistry adapterRegistry)
    {
        this.metricsTracker = metricsTracker;
        this.sessionId = sessionId;
        this.adapterRegistry = adapterRegistry;
    }
}
