/*
 * Stand-in for the Survicate SDK's Survicate entry point (com.survicate:survicate-sdk, not served):
 * no survey service here, so no survey is ever shown.
 */
package com.survicate.surveys;

import android.content.Context;

import com.survicate.surveys.traits.UserTrait;

import java.util.List;

public final class Survicate {
    private Survicate() {
    }

    public static void init(Context context, boolean enableLogging) {
    }

    public static void enterScreen(String screenKey) {
    }

    public static void leaveScreen(String screenKey) {
    }

    public static void invokeEvent(String eventKey) {
    }

    public static void setUserTraits(List<UserTrait> traits) {
    }
}
