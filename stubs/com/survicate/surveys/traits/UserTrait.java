/*
 * Stand-in for the Survicate SDK's UserTrait (com.survicate:survicate-sdk, not served).
 */
package com.survicate.surveys.traits;

public class UserTrait {
    public final String key;
    public final String value;

    public UserTrait(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
