// Stand-in for Unity Mediation (not served here): sends tracking data to a server.
package com.unity3d.mediation.tracking;

import java.io.IOException;

public interface Tracker {
    void send(byte[] data, String tag, Callback callback);

    interface Callback {
        void onError(IOException e);
    }
}
