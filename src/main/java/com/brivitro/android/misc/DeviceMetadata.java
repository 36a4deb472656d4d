/*
 * Collects facts about the device, its connectivity, its permissions and the installed app
 * version, and formats them into comma-separated key:value strings for tracking. Most getters
 * query Android system services or the injected Settings and Permissions on every call. Only the
 * app version and the tracking client string are cached in fields after first use. Booleans become
 * '1' or '0', and enum states become short codes through the Trackable interface that NetworkType
 * and PermissionStatus implement, so the format methods reflect the state at the moment they are
 * called.
 */
package com.brivitro.android.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.checkitmobile.cimTracker.VersionInfo;
import com.checkitmobile.geocampaignframework.Geo;
import com.brivitro.android.fcm.FcmManager;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import java.util.Locale;

import javax.inject.Inject;

public class DeviceMetadata {
    private final Context context;
    private final Settings settings;
    private final LocationManager locationManager;
    private final Permissions permissions;

    /**
     * -1 marks a version not yet loaded; it stays -1 if the package lookup fails, so the lookup
     * runs again on the next call.
     */
    private int appVersionCode = -1;
    private String appVersionName;
    /**
     * Built once per instance by getTrackingClient and reused after that, so the values read on
     * that first call stay fixed.
     */
    private String trackingClient;

    @Inject
    public DeviceMetadata(Context context, Settings settings, LocationManager locationManager, Permissions permissions) {
        // Keeps the application context rather than the one passed in, so this object holds no
        // activity context.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.locationManager = locationManager;
        this.permissions = permissions;
    }

    public boolean isGPSEnabled() {
        // Without location permission GPS is reported as off, whatever the provider's real state.
        if (! permissions.hasLocationPermission()) {
            return false;
        }

        android.location.LocationManager lm =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public PermissionStatus getLocationPermission() {
        // Three states: permission present gives GRANTED; otherwise NEVER_ASKED while settings
        // record no shown request, and DENIED once one has been shown.
        if (permissions.hasLocationPermission()) {
            return PermissionStatus.GRANTED;
        } else if (! settings.hasSeenLocationRequest()) {
            return PermissionStatus.NEVER_ASKED;
        }

        return PermissionStatus.DENIED;
    }

    public PermissionStatus getCameraPermission() {
        if (permissions.hasCameraPermission()) {
            return PermissionStatus.GRANTED;
        } else if (! settings.hasSeenCameraRequest()) {
            return PermissionStatus.NEVER_ASKED;
        }

        return PermissionStatus.DENIED;
    }

    public boolean hasManualLocationSet() {
        UserLocation globalLocation = locationManager.getLastLocation();
        // True only if a last location exists and it reports a user source.
        return null != globalLocation && globalLocation.hasUserSource();
    }

    public boolean isTablet() {
        // Masks the size bits of screenLayout; LARGE and XLARGE both count as tablets, since
        // XLARGE has the higher value.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String deviceInformation() {
        // Joins release, manufacturer, model and display build id with underscores, e.g.
        // '13_Maker_X1_ABC.123'.
        return Build.VERSION.RELEASE + "_" +
                Build.MANUFACTURER + "_" +
                Build.MODEL + "_" +
                Build.DISPLAY;
    }

    public NetworkType getNetworkType() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as NONE.
        if (null == activeNetwork || ! activeNetwork.isConnected()) {
            return NetworkType.NONE;
        }

        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;

            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.getBySubtype(activeNetwork.getSubtype());

            // Other transports, such as Ethernet or Bluetooth, are also reported as NONE.
            default:
                return NetworkType.NONE;
        }
    }

    public String getCarrierName() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager.getNetworkOperatorName();

        // A null or empty operator name becomes 'unknown'.
        return TextUtils.isEmpty(carrierName) ? "unknown" : carrierName;
    }

    public String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // Keeps the maker from appearing twice: manufacturer 'Maker' with model 'Maker X1' gives
        // 'Maker X1', and with model 'X1' it also gives 'Maker X1'. The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public boolean hasNotificationsAllowed() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    public String getAppVersionName() {
        // Loads lazily; while the name is null the lookup runs again on each call.
        if (appVersionName == null) {
            populateAppVersion();
        }
        return appVersionName;
    }

    public int getAppVersionCode() {
        if (appVersionCode == -1) {
            populateAppVersion();
        }
        // Clamps the -1 sentinel to 0 when the lookup failed.
        return Math.max(appVersionCode, 0);
    }

    public String getTrackingClient() {
        if (trackingClient == null) {
            // Locale.ENGLISH keeps the API level and version code in ASCII digits, e.g. 'Android
            // 13 (API 33); MAKER X1; 1.2.0 (120)'.
            trackingClient = String.format(
                    Locale.ENGLISH,
                    "Android %s (API %d); %s %s; %s (%d)",
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    Build.MANUFACTURER.toUpperCase(),
                    Build.MODEL,
                    getAppVersionName(),
                    getAppVersionCode()
            );
        }

        return trackingClient;
    }

    public String getAppStartTrackAdditional1() {
        // Example result: 'tablet:1,ver:13_Maker_X1_ABC.123'.
        return String.format(
                "tablet:%s,ver:%s",
                forCIMTracking(isTablet()),
                deviceInformation()
        );
    }

    public String getAppStartTrackAdditional2() {
        // Each call queries permissions, services and settings afresh; booleans are sent as '1' or
        // '0', and permission states as '2', '1' or '0'.
        return String.format(
                "gcf_ver:%s,apn_ver:%s,tracking_ver:%s,loc_on:%s,loc_auth:%s,camera_auth:%s," +
                        "automated_pushes:%s,exclusive_offers:%s,notif_allowed:%s,carrier_name:%s," +
                        "network_type:%s",
                Geo.version(),
                FcmManager.getLibraryVersion(),
                VersionInfo.getLibraryVersion(),
                forCIMTracking(isGPSEnabled()),
                forCIMTracking(getLocationPermission()),
                forCIMTracking(getCameraPermission()),
                forCIMTracking(allowsAutomatedPushes()),
                forCIMTracking(allowsExclusiveOffers()),
                forCIMTracking(hasNotificationsAllowed()),
                getCarrierName(),
                forCIMTracking(getNetworkType())
        );
    }

    public String getPITrackingMetadata() {
        return String.format(
                "carrier_name:%s,network_type:%s,os_version:%s,device_name:%s",
                getCarrierName(),
                forCIMTracking(getNetworkType()),
                Build.VERSION.RELEASE,
                getDeviceName()
        );
    }

    private boolean allowsAutomatedPushes() {
        // Reads the flag stored under this exact key; changing the key reads a different entry.
        return settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED");
    }

    private boolean allowsExclusiveOffers() {
        return settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED");
    }

    private void populateAppVersion() {
        // Flags 0 requests no extra package data; only versionName and versionCode are read.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0
            );

            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // empty by intention
        }
    }

    /**
     * These overloads turn enum states and booleans into tracking values in one shared style.
     */
    private String forCIMTracking(Trackable trackable) {
        return trackable.forCIMTracking();
    }

    private String forCIMTracking(boolean bool) {
        return bool ? "1" : "0";
    }

    public enum NetworkType implements Trackable {
        NONE {
            @Override
            public String forCIMTracking() {
                return "none";
            }
        },
        OTHER {
            @Override
            public String forCIMTracking() {
                return "other";
            }
        },
        TWO_G {
            @Override
            public String forCIMTracking() {
                return "2g";
            }
        },
        THREE_G {
            @Override
            public String forCIMTracking() {
                return "3g";
            }
        },
        FOUR_G {
            @Override
            public String forCIMTracking() {
                return "4g";
            }
        },
        WIFI {
            @Override
            public String forCIMTracking() {
                return "wifi";
            }
        };

        /**
         * Maps a mobile subtype to a generation: NETWORK_TYPE_LTE gives FOUR_G ('4g'), and
         * subtypes not listed, such as NETWORK_TYPE_NR, fall to OTHER.
         */
        public static NetworkType getBySubtype(int subtype) {
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return TWO_G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:   // high speed downlink packet access
                case TelephonyManager.NETWORK_TYPE_HSUPA:   // high speed uplink packet access
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:   // extended high rate packet data
                case TelephonyManager.NETWORK_TYPE_HSPAP:   // high speed packet access +
                    return THREE_G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return FOUR_G;

                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return OTHER;
            }
        }
    }

    /**
     * The tracking codes do not follow declaration order (GRANTED '2', NEVER_ASKED '1', DENIED
     * '0'), so ordinal() cannot replace them.
     */
    public enum PermissionStatus implements Trackable {
        GRANTED {
            @Override
            public String forCIMTracking() {
                return "2";
            }
        },
        DENIED {
            @Override
            public String forCIMTracking() {
                return "0";
            }
        },
        NEVER_ASKED {
            @Override
            public String forCIMTracking() {
                return "1";
            }
        }
    }

    /**
     * Shared contract that lets one forCIMTracking overload format either state enum.
     */
    public interface Trackable {
        String forCIMTracking();
    }
}
