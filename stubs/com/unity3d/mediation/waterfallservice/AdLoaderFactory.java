// Stand-in for Unity Mediation (not served here): gives a waterfall loader per ad network.
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.AdNetwork;

public interface AdLoaderFactory<T> {
    a<T> a(AdNetwork adNetwork);
}
