// Stand-in for the LuckyWheel view library (not served here): a wheel item (WheelItem) under the compiled name the app uses; c is its text.
package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

public class c {

    public final int color;
    public final Bitmap bitmap;
    public final String c;

    public c(int color, Bitmap bitmap, String text) {
        this.color = color;
        this.bitmap = bitmap;
        this.c = text;
    }
}
