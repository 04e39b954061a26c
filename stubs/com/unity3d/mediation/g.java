// Stand-in for Unity Mediation (not served here): the context an adapter is handed.
package com.unity3d.mediation;

import android.content.Context;

public class g {
    public Context a;
}
