// Stand-in for Unity Ads banners (not served here): why a banner did not load (the stand-in always loads).
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
