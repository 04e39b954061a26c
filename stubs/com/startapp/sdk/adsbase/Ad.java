// Stand-in for the StartApp (Start.io) SDK (not served here): an ad, as the listeners receive it.
package com.startapp.sdk.adsbase;

public class Ad {
}
