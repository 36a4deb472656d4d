/*
 * Measures the time since the last restart using the elapsedRealtime clock, which also counts time
 * spent asleep. A start time of 0 marks the timer as stopped.
 */
package com.sybelix.misc;

import static android.os.SystemClock.elapsedRealtime;

import javax.inject.Inject;

public class SessionTimer {

    @Inject
    public SessionTimer() {
    }

    private long startTime = 0;

    public void restartTimer() {
        startTime = elapsedRealtime();
    }

    public void stopTimer() {
        startTime = 0;
    }

    public boolean isRunning() {
        return startTime != 0;
    }

    public float getDuration() {
        return getDurationMillis() / 1000f;
    }

    /**
     * Throws IllegalStateException when the timer is stopped. getDuration divides this value by
     * 1000, so 2500 ms gives 2.5 seconds.
     */
    public long getDurationMillis() {
        if (!isRunning()) {
            throw new IllegalStateException("Start timer first");
        }
        return elapsedRealtime() - startTime;
    }
}
