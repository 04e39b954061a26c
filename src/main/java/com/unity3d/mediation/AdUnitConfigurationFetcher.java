/*
 * Fetches an ad unit's configuration from the instantiation service held in a, then checks that
 * the response has an ad unit of the format the request asked for. The public a() calls b() for
 * the request, validates the result and turns every failure into a LoadErrorException. The
 * optional tracker b is called at three points: before the request, on an I/O failure, and after
 * validation succeeds.
 */
package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fetches and validates the configuration of an ad unit.
 */
public class AdUnitConfigurationFetcher implements AdUnitConfigurationSource {

    /**
     * Performs the actual request. It must not be null, because b() calls it without a check.
     */
    public final com.unity3d.mediation.instantiationservice.c a;
    /**
     * Optional tracker. Every call on it is guarded by a null check, so passing null just skips
     * those calls.
     */
    public final com.unity3d.mediation.tracking.f b;

    public AdUnitConfigurationFetcher(@NonNull com.unity3d.mediation.instantiationservice.c instantiationService,
             @Nullable com.unity3d.mediation.tracking.f eventTracker) {
        this.a = instantiationService;
        this.b = eventTracker;
    }

    @Override
    public Sdk.ConfigurationResponse a(@NonNull m adResponse, @NonNull String impressionId,
                                       @Nullable ArrayList<com.unity3d.mediation.instantiationservice.a> s2sConfig,
                                       @Nullable String waterfallId) throws LoadErrorException {
        // Every failure leaves as LoadErrorException. A b0 from the fetch or the checks below becomes
        // NETWORK_ERROR, even a missing ad unit or a wrong format; anything else becomes UNKNOWN.
        try {
            Sdk.ConfigurationResponse configurationResponse = b(adResponse, s2sConfig, impressionId, waterfallId);
            Logger.finer(configurationResponse.toString());

            Sdk.ConfigurationResponse.AdUnit adUnit = configurationResponse.getAdUnit();
            if (adUnit == null) {
                String message = "Requested Ad Unit was not found.";
                throw new b0(message);
            }

            Enums.AdUnitFormat format = adUnit.getAdUnitFormat();
            Enums.AdUnitFormat expectedFormat;

            // Maps the ordinal of the requested ad's format to the expected AdUnitFormat: 1
            // REWARDED, 2 INTERSTITIAL, 3 BANNER. Any other ordinal, 0 included, expects
            // UNRECOGNIZED. The mapping depends on that enum's declaration order. Example: ordinal
            // 2 with a BANNER response fails the check below.
            switch (adResponse.a().ordinal()) {
                case 1:
                    expectedFormat = Enums.AdUnitFormat.REWARDED;
                    break;
                case 2:
                    expectedFormat = Enums.AdUnitFormat.INTERSTITIAL;
                    break;
                case 3:
                    expectedFormat = Enums.AdUnitFormat.BANNER;
                    break;
                default:
                    expectedFormat = Enums.AdUnitFormat.UNRECOGNIZED;
                    break;
            }

            if (!format.equals(expectedFormat)) {
                String message = "Requested Ad Unit has incorrect format.";
                throw new b0(message);
            }

            // Runs only after both checks pass, so b.h is never called for a rejected response.
            if (b != null) {
                b.h(adResponse.p.b(), adResponse.getAdUnitId(), impressionId, waterfallId);
            }

            return configurationResponse;
        } catch (b0 e) {
            String message = "Exception raised while retrieving the Ad Unit Configuration: " + e;
            throw new LoadErrorException(message, LoadError.NETWORK_ERROR);
        } catch (Exception e) {
            String message = "Unknown error occurred while making load request in ad unit: " + e;
            throw new LoadErrorException(message, LoadError.UNKNOWN);
        }
    }

    /**
     * Notifies the tracker, then calls the service with adResponse.p.b(), the ad unit id,
     * adResponse.d, the s2s config, the privacy value and the scrub_pii flag. Only IOException is
     * caught and rewrapped as b0 with its cause kept; other exceptions reach the caller unchanged.
     */
    @NonNull
    public final Sdk.ConfigurationResponse b(@NonNull m adResponse,
                                             @Nullable ArrayList<com.unity3d.mediation.instantiationservice.a> s2sConfig,
                                             @NonNull String impressionId,
                                             @Nullable String waterfallId) throws b0 {
        try {
            if (b != null) {
                b.l(adResponse.p.b(), adResponse.getAdUnitId(), impressionId, waterfallId);
            }

            return a.a(
                    adResponse.p.b(),
                    adResponse.getAdUnitId(),
                    adResponse.d,
                    s2sConfig,
                    DataPrivacy.a(adResponse.a_5),
                    adResponse.a_5.getSharedPreferences("unity_mediation_data+privacy", 0).getBoolean("scrub_pii", false),
                    waterfallId);
        } catch (IOException e) {
            // The failure goes to the tracker before the rethrow, so the tracker sees the I/O
            // error while the caller only receives the b0.
            if (b != null) {
                b.c(adResponse.p.b(), adResponse.getAdUnitId(), impressionId, waterfallId);
            }

            String message = "Failed to fetch Ad Unit due to connectivity issues: " + e.getMessage();
            throw new b0(message, e);
        }
    }

}
