/*
 * Drives one-time SDK initialization and the listeners waiting for it. The first initialize call
 * moves an atomic state from UNINITIALIZED to INITIALIZING, records start events and submits an
 * InitializationTask to the executor. Once the state is INITIALIZED, later calls just deliver
 * completion again. Listeners added before completion are queued and flushed by notifyListeners,
 * while those added afterwards are called at once. createWrapper builds the AdapterWrapper that
 * AdapterInitializer then initializes.
 */
package com.unity3d.mediation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.instantiationservice.InstantiationService;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.MetricsTracker;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class InitializationManager implements IInitializationManager
{
    public final SdkConfigStore configStore;
    public final SessionStore sessionStore;
    public final InstantiationService instantiationService;
    public final EventTracker eventTracker;
    public final AdapterRegistry adapterRegistry;
    public final MetricsTracker metricsTracker;
    public final MainHandlerHolder mainHandlerHolder;
    public final ExecutorService executor;
    public final Context context;
    public final ArrayList<IInitializationListener> listeners;
    /**
     * Only compareAndSet in initialize moves the state out of UNINITIALIZED, so two concurrent
     * initialize calls cannot both submit the task.
     */
    public final AtomicReference<InitializationState> state;

    /**
     * Recreated on every initialize call with the current sdkId, which it uses as its session id.
     */
    public AdapterInitializer adapterInitializer;
    public String sdkId;
    public String installationId;

    @Override
    public void initialize(@NonNull InitializationConfiguration configuration)
    {
        // A null configuration fails here, before any field is overwritten.
        Objects.requireNonNull(configuration);

        sdkId = configuration.sdkId;
        final IInitializationListener listener = configuration.listener;
        // Whatever the extras hold under this key, possibly null, becomes the installation id used
        // by the metrics tracker and returned by getInstallationId.
        installationId = configuration.extras.get("installation_id");
        metricsTracker.setInstallationId(installationId);

        adapterInitializer = new AdapterInitializer(sdkId, metricsTracker, adapterRegistry);

        // Only the call that wins this switch starts initialization. A call arriving while
        // INITIALIZING updates the ids above but neither starts work nor notifies anyone.
        if (state.compareAndSet(InitializationState.UNINITIALIZED, InitializationState.INITIALIZING))
        {
            metricsTracker.trackInitializationStart(sdkId, "00000000-0000-0000-0000-000000000000");
            eventTracker.trackSdkInitialization(sdkId, installationId);

            executor.submit(new InitializationTask(this, listener));
        }
        else if (state.get() == InitializationState.INITIALIZED)
        {
            Logger.info("Unity Mediation SDK has already initialized.");
            if (listener != null)
            {
                // The caller's listener is run on the main thread through the handler, while
                // queued listeners are flushed on the calling thread.
                mainHandlerHolder.handler.post(new InitializationCompleteTask(listener));
            }
            notifyListeners();
        }
    }

    @Override
    public InitializationState getState()
    {
        return state.get();
    }

    @Override
    public void addListener(IInitializationListener listener)
    {
        // Before completion the listener is queued for notifyListeners; after it, the listener is
        // called immediately on the caller's thread.
        switch (state.get())
        {
            case UNINITIALIZED:
            case INITIALIZING:
                listeners.add(listener);
                break;
            case INITIALIZED:
                ((InitializationCompleteListener)listener).onInitializationComplete();
                break;
        }
    }

    @Override
    public String getSdkId()
    {
        return sdkId;
    }

    /**
     * Returns null when converting the network name or looking up its initialization adapter
     * throws IllegalArgumentException. AdapterInitializer reports that null as ADAPTER_NOT_FOUND.
     */
    @Nullable
    public final AdapterEntry createWrapper(
            @NonNull SessionStore sessionStore,
            @NonNull Sdk.InitializationResponse.AdapterClass adapterClass)
    {
        try
        {
            final AdNetwork adNetwork = AdapterHelpers.toAdNetwork(adapterClass.getAdnetworkName());
            final IMediationInitializationAdapter adapter = MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(adNetwork);
            return new AdapterWrapper(sessionStore, adapter, adNetwork);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.fine("AdapterFactory.getAdapter(" + adapterClass.getAdnetworkName().name() + ") failed with exception " + ex.getMessage());
            return null;
        }
    }

    /**
     * Each queued listener is called once and the queue is then emptied, so a later flush does not
     * call it again.
     */
    public final void notifyListeners()
    {
        for (IInitializationListener listener : listeners)
        {
            listener.onInitializationComplete();
        }

        listeners.clear();
    }

    public InitializationManager(
            @NonNull SdkConfigStore configStore,
            @NonNull InstantiationService instantiationService,
            @NonNull AdapterRegistry adapterRegistry,
            @NonNull EventTracker eventTracker,
            @NonNull MetricsTracker metricsTracker,
            @NonNull SessionStore sessionStore,
            @NonNull MainHandlerHolder mainHandlerHolder,
            @NonNull ExecutorService executor,
            @NonNull Context context)
    {
        this.configStore = configStore;
        this.instantiationService = instantiationService;
        this.adapterRegistry = adapterRegistry;
        this.eventTracker = eventTracker;
        this.metricsTracker = metricsTracker;
        this.sessionStore = sessionStore;
        this.mainHandlerHolder = mainHandlerHolder;
        this.executor = Objects.requireNonNull(executor);
        this.context = context;
        this.listeners = new ArrayList<>();
        this.state = new AtomicReference<>(InitializationState.UNINITIALIZED);
        // getSdkId returns this text until initialize stores the configured id.
        this.sdkId = "UNINITIALIZED";
    }

    @Override
    @Nullable
    public String getInstallationId() { return installationId; }
}
