/*
 * Stand-in for yuyakaido's card-stack-view Direction (not served).
 */
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right
}
