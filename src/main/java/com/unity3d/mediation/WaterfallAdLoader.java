/*
 * Starts a waterfall load for an ad instance and turns a winning result into a loaded ad. loadAd
 * tracks the start, builds a callback and submits a WaterfallLoadTask to the waterfall service's
 * executor. On success, the callback records events and metrics and fills the impression data from
 * the waterfall result and configuration response. It then stores the loaded ad on the instance,
 * moves the instance to LOADED and runs the load callback on the UI thread. On failure it only
 * records an event.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.tracking.DefaultTrackingContext;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.MetricsTracker;
import com.unity3d.mediation.tracking.TrackingContext;
import com.unity3d.mediation.waterfallservice.WaterfallCallback;
import com.unity3d.mediation.waterfallservice.WaterfallLoadListener;
import com.unity3d.mediation.waterfallservice.WaterfallLoadTask;
import com.unity3d.mediation.waterfallservice.WaterfallResult;
import com.unity3d.mediation.waterfallservice.WaterfallService;
import com.unity3d.mediation.waterfallservice.WaterfallServiceImpl;

import java.util.Objects;

public class WaterfallAdLoader implements WaterfallLoader
{
    public final MetricsTracker             metricsTracker;
    public final EventTracker      eventTracker;
    public final WaterfallService waterfallService;
    /**
     * Used only to read the installation id attached to each tracked event.
     */
    public final IInitializationManager installationProvider;

    /**
     * Expects request to be an AdLoadContext and trackingContext to be a DefaultTrackingContext,
     * since both are cast. The method returns as soon as the task is submitted, and results arrive
     * through the callback.
     */
    @Override
    public <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>>
    void loadAd(
            @NonNull final WaterfallLoadListener loadListener,
            @NonNull final AdRequest request,
            @NonNull final AdInstance<L, S, A> adInstance,
            @NonNull final TrackingContext trackingContext,
            @NonNull final String placementId,
            @NonNull final long startTime)
    {
        // The start event is recorded before the task is submitted, so it is tracked ahead of any
        // loaded or failed call from the callback.
        eventTracker.trackWaterfallStarted(
                trackingContext,
                adInstance.initializationManager.getSdkId(),
                adInstance.getAdUnitId(),
                placementId,
                installationProvider.getInstallationId());

        WaterfallCallback<A> callback = new WaterfallCallback<A>()
        {
            @Override
            public void onSuccess(@NonNull A ad, @NonNull String sessionId, @NonNull AdNetwork adNetworkName,
                                  @NonNull WaterfallResult waterfallResult, @NonNull Enums.UsageType usageType)
            {
                eventTracker.trackWaterfallLoaded(
                        sessionId,
                        adNetworkName,
                        trackingContext,
                        adInstance.initializationManager.getSdkId(),
                        adInstance.getAdUnitId(),
                        placementId,
                        usageType,
                        installationProvider.getInstallationId());
                metricsTracker.trackAdLoaded(adInstance.initializationManager.getSdkId(), adInstance.getLoadId(),
                        adInstance.getAdUnitId(), trackingContext.getLoadSessionId(), adNetworkName,
                        sessionId, waterfallResult.instanceName, startTime);

                // The request is the load context that carries the instance, the configuration
                // response and the caller's callback. The local adInstance below is read from it
                // and shadows the method's parameter for the rest of this method.
                AdLoadContext loadContext = (AdLoadContext)request;
                Objects.requireNonNull(loadContext);

                AdInstance adInstance = loadContext.adInstance;
                Sdk.ConfigurationResponse configResponse = loadContext.configResponse;
                ImpressionData.Builder builder = adInstance.impressionDataBuilder;
                builder.dataSource = waterfallResult.sourceName;
                builder.priceRaw = waterfallResult.priceMicros;
                // Converts micros to currency units: a priceMicros of 2500000 gives 2.5.
                builder.priceValue = builder.priceRaw / 1000000.0;
                builder.networkId = AdapterHelpers.networkId(waterfallResult.adUnitKey);
                builder.placement = waterfallResult.lineItemId;
                builder.auctionId = waterfallResult.auctionId;
                builder.adFormatState = waterfallResult.stateValue.name();
                builder.adSourceInstance = ad.getAdSourceInstance();
                builder.adUnitId = adInstance.getAdUnitId();
                builder.instanceIdValue = adInstance.instanceIdProvider.getInstanceId();
                builder.countryCode = configResponse.getIsoCountryCode();
                // Chosen by the position of the ad unit format in its enum: 0 gives REWARDED, 1
                // INTERSTITIAL, 2 BANNER, and anything else UNKNOWN.
                switch (configResponse.getAdUnit().getAdUnitFormat().ordinal()) {
                    case 0:
                        builder.adFormat = "REWARDED";
                        break;
                    case 1:
                        builder.adFormat = "INTERSTITIAL";
                        break;
                    case 2:
                        builder.adFormat = "BANNER";
                        break;
                    default:
                        builder.adFormat = "UNKNOWN";
                }
                builder.adUnitName = configResponse.getAdUnit().getAdUnitName();
                builder.instanceId = configResponse.getInstanceId();
                builder.adNetworkName = waterfallResult.networkKind.name();

                // Impression data is filled before the ad is stored and the state changes, so
                // anything reacting to LOADED finds the builder complete.
                adInstance.impressionReportingEnabled = configResponse.getEnableImpressionReporting();
                adInstance.loadedAd.set(ad);
                adInstance.loadedNetworkId.set(waterfallResult.lineItemId);
                adInstance.loadedUnitId.set(waterfallResult.adUnitKey);
                adInstance.loadedLineItem.set(waterfallResult.instanceName);
                // The state changes to LOADED before the load callback is posted, so the caller's
                // callback sees an ad already marked as loaded.
                loadContext.adInstance.stateMachine.transitionTo(AdState.LOADED);
                loadContext.adInstance.activity.runOnUiThread(
                        new LoadCallbackTask(loadContext.loadCallback));
                // Records when the load finished; it is taken after the callback has been handed
                // to the UI thread.
                loadContext.adInstance.loadEndTime = SystemClock.elapsedRealtime();
            }

            // A failed waterfall only records an event here; this callback does nothing else with
            // the failure.
            @Override
            public void onFailure(@NonNull String sessionId, @NonNull AdNetwork adNetworkName, @NonNull Enums.UsageType usageType)
            {
                eventTracker.trackWaterfallFailed(
                        sessionId,
                        adNetworkName,
                        trackingContext,
                        adInstance.initializationManager.getSdkId(),
                        adInstance.getAdUnitId(),
                        placementId,
                        usageType,
                        installationProvider.getInstallationId());
            }
        };

        // The service is expected to be a WaterfallServiceImpl, since its executor is used
        // directly. The task runs off the calling thread with the instance id taken from the
        // tracking context's configuration.
        WaterfallServiceImpl service = (WaterfallServiceImpl) waterfallService;
        service.executor.submit(new WaterfallLoadTask(
                service,
                callback,
                adInstance.getAdFactory(),
                loadListener,
                ((DefaultTrackingContext) trackingContext).configuration.getInstanceId(),
                adInstance.initializationManager.getSdkId(),
                adInstance.getAdUnitId(),
                30000L));
    }

    public WaterfallAdLoader(
            @NonNull MetricsTracker metricsTracker,
            @NonNull EventTracker eventTracker,
            @NonNull WaterfallService waterfallService,
            @NonNull IInitializationManager installationProvider)
    {
        this.metricsTracker = metricsTracker;
        this.eventTracker = eventTracker;
        this.waterfallService = waterfallService;
        this.installationProvider = installationProvider;
    }
}
