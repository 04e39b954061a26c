// Stand-in for the LuckyWheel view library (not served here): told when the wheel stops at its target.
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {

    void onReachTarget();
}
