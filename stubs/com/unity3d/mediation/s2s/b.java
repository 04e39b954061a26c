// Stand-in for Unity Mediation (not served here): one S2S event upload, handed on to S2SEventUploader.
package com.unity3d.mediation.s2s;

import com.unity3d.mediation.s2s.v1.proto.S2SEvents;
import com.unity3d.mediation.tracking.Tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class b implements Function1<Tracker.Callback, Unit> {
    public final S2SEventUploader uploader;

    public b(d client, S2SEvents.S2SEvent event, String url) {
        this.uploader = new S2SEventUploader(client, event, url);
    }

    @Override
    public Unit invoke(Tracker.Callback callback) {
        uploader.invoke(callback);
        return Unit.INSTANCE;
    }
}
