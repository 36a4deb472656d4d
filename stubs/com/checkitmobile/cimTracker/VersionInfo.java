/*
 * Stand-in for the CIM tracker SDK's VersionInfo (com.checkitmobile.cimTracker, not on Maven
 * Central).
 */
package com.checkitmobile.cimTracker;

public final class VersionInfo {
    private VersionInfo() {}

    public static String getLibraryVersion() {
        return "1.0-stand-in";
    }
}
