/*
 * Static helpers for an Android app, grouped around a few flows. The HTTP cache helpers create a
 * cache directory and size the cache from that volume's capacity. The notification helpers check
 * whether notifications are enabled at system and channel level, and may show a popup that leads
 * to the right settings screen; cancelling it clears the shared preference flag that gates every
 * later popup. The support-mail helper fills an email intent with device details and attaches a
 * generated data file on an IO thread. The other helpers cover view lookup, fragment switching, ad
 * loading, locale tags and app restart.
 */
package com.brivitro.android.misc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.checkitmobile.geocampaignframework.Geo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.App;
import com.brivitro.android.BuildConfig;
import com.brivitro.android.R;
import com.brivitro.android.activity.SettingsActivity;
import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.ToasterUtils;
import com.sybelix.popup.NotificationStatusPopup;

import hu.akarnokd.rxjava2.functions.Supplier;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public final class Utils {
	/**
	 * Percent sign constant made available to callers.
	 */
	public static final String PERCENTAGE = "%";
	/**
	 * Passed as notificationType so the popup's OK action opens the app's own SettingsActivity
	 * rather than the system screen.
	 */
	public static final int APP_NOTIFICATION = 1;
	/**
	 * Passed as notificationType so the popup's OK action opens the system notification settings
	 * for this package.
	 */
	public static final int SYSTEM_NOTIFICATION = 0;

	private static final String HTTP_CACHE_FILE = "http-cache";
	/**
	 * Lower bound for calculateHttpCacheSize, also used when the volume cannot be queried.
	 */
	private static final long HTTP_CACHE_SIZE_MIN = 10 * 1024 * 1024;  // 10 MiB
	private static final long HTTP_CACHE_SIZE_MAX = 100 * 1024 * 1024; // 100 MiB

	private Utils() {
	}

	/**
	 * Gets the serialized size of the given bundle in bytes.
	 *
	 * @param bundle The bundle.
	 * @return The size in bytes
	 */
	public static long getBundleSize(final Bundle bundle) {
		// Parcels come from a pool, so the finally block returns this one even if writeBundle
		// throws.
		final Parcel parcel = Parcel.obtain();
		try {
			parcel.writeBundle(bundle);

			return parcel.dataSize();
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * Gets the display name of the country of the locale set in the settings.
	 *
	 * @return A full country name.
	 */
	public static String getCountryName(final Settings settings) {
		return settings.getCurrentLocale().getDisplayCountry();
	}

	/**
	 * Returns the cache subdirectory whether or not mkdirs succeeded; the result of mkdirs is not
	 * checked.
	 */
	public static File createHttpCacheDir(Context context) {
		File dir = new File(context.getApplicationContext().getCacheDir(), HTTP_CACHE_FILE);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * Sizes the cache at one fiftieth of the volume's total bytes, clamped to 10–100 MiB. Example:
	 * 8,000,000 blocks of 4096 bytes is about 32.8 GB, a fiftieth is about 625 MiB, clamped to 100
	 * MiB. A 256 MiB volume gives about 5 MiB, raised to 10 MiB.
	 */
	public static long calculateHttpCacheSize(File path) {
		long size;

		try {
			StatFs stats = new StatFs(path.getAbsolutePath());
			// Casting to long before multiplying keeps the product from overflowing int; in the
			// example above 8,000,000 × 4096 is far past 2^31.
			size = (long) stats.getBlockCount() * stats.getBlockSize() / 50L;
		} catch (IllegalArgumentException e) {
			size = HTTP_CACHE_SIZE_MIN;
		}

		return Math.max(Math.min(size, HTTP_CACHE_SIZE_MAX), HTTP_CACHE_SIZE_MIN);
	}

	/**
	 * Capitalize first character of a string.
	 *
	 * @param text String.
	 * @return String with first character capitalized.
	 */
	@Nullable
	public static String capitalize(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}

		// Only the first UTF-16 unit is upper-cased, using the default locale, so "hello" becomes
		// "Hello" and the rest is unchanged.
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}

	/**
	 * Copies the configuration and display metrics of the localized context into this context's
	 * resources, so later lookups through it use the locale chosen in settings.
	 */
	public static void updateAppConfiguration(Context context) {
		Context localizedContext = CommonUtils.getLocalizedContext(context);
		context.getResources().updateConfiguration(localizedContext.getResources().getConfiguration(), localizedContext.getResources().getDisplayMetrics());
	}

	/**
	 * Returns false for null, empty, non-numeric or out-of-range input; "2147483648" is false here
	 * but true for isLong.
	 */
	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NullPointerException | NumberFormatException e) {
			return false;
		}
	}

	public static boolean isLong(String value) {
		try {
			Long.parseLong(value);
			return true;
		} catch (NullPointerException | NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Convert a list of {@link Integer} to an array of {@code int}s.
	 *
	 * @param list List of Integers
	 * @return Array of ints with the same order as the list.
	 */
	public static int[] convertIntegers(List<Integer> list) {
		// A null element in the list throws NullPointerException when it is unboxed.
		int[] result = new int[list.size()];

		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}

		return result;
	}

	public static String appVersionName(Context context) {
		String result;

		try {
			// Falls back to an empty string if this package cannot be found.
			result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			result = "";
		}

		return result;
	}

	public static String appName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Returns true when at least one result is PERMISSION_GRANTED, and false for an empty array,
	 * which the system delivers when a request is interrupted.
	 */
	public static boolean isPermissionGranted(int[] grantResults) {
		if(grantResults.length <= 0) {
			return false;
		}

		boolean isPermissionGranted = false;
		for(int grantResult : grantResults) {
			if(grantResult == PackageManager.PERMISSION_GRANTED) {
				isPermissionGranted = true;
				break;
			}
		}
		return isPermissionGranted;
	}

	public static void requestCameraPermissionForScan(Settings settings, Activity activity) {
		// Records that the request was shown before asking, so the setting is stored even if the
		// dialog is dismissed.
		settings.setHasSeenCameraRequest();
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, App.PERMISSIONS_REQUEST_CAMERA_FOR_SCAN);
	}

	public static boolean isSystemNotificationEnabled(Context context) {
		// From Android O a user can block the "main" channel while app notifications stay on, so
		// the channel's importance is checked too.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel("main");
			return NotificationManagerCompat.from(context).areNotificationsEnabled()
				&& (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE);
		}

		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	public static boolean checkIsStoreLikeNotificationPopupRequired(Settings settings) {
		return settings.getBoolean("IS_STORE_LIKE_NOTIFICATION_POPUP_REQUIRED");
	}

	public static void showEnablePushNotificationPopupIfRequired(
		Context context,
		Settings settings,
		String flow,
		boolean wasFavorite
	) {
		// A true wasFavorite means the click removed a favourite, so nothing is displayed.
		if(wasFavorite) return;

		// The system-level popup takes priority; the in-app setting is checked only when system
		// notifications are on or no popup is required. Both branches need the popup flag, which
		// onCancelCall clears, so after one cancel neither popup appears again.
		if(!Utils.isSystemNotificationEnabled(context)
			&& Utils.checkIsStoreLikeNotificationPopupRequired(settings)) {
			Utils.showEnablePushNotificationPopup(
				context,
				Utils.SYSTEM_NOTIFICATION,
				flow,
				settings);
		} else if(!settings.getBoolean("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED")
			&& checkIsStoreLikeNotificationPopupRequired(settings)) {
			Utils.showEnablePushNotificationPopup(
				context,
				Utils.APP_NOTIFICATION,
				flow,
				settings);
		}
	}

	public static void showEnablePushNotificationPopup(
		Context context,
		int notificationType,
		String flow,
		Settings settings
	) {
		// The flow string is formatted into the dont_miss_notification message.
		getNotificationStatusPopup(
			context,
			notificationType,
			context.getString(R.string.dont_miss_notification, flow),
			settings)
			.showDialog();
	}

	private static NotificationStatusPopup getNotificationStatusPopup(
		final Context context,
		final int notificationtype,
		String messageString,
		final Settings settings
	) {
		return new NotificationStatusPopup(
			messageString,
			context,
			new NotificationStatusPopup.OkCallback() {
				@Override
				public void onOkCall() {
					// SYSTEM_NOTIFICATION opens the system notification settings for this package;
					// any other value opens SettingsActivity with show_menu set to false.
					if(notificationtype == Utils.SYSTEM_NOTIFICATION) {
						Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
							.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, SettingsActivity.class);
						intent.putExtra("show_menu", false);
						context.startActivity(intent);
					}
				}

				@Override
				public void onCancelCall() {
					// Turns off every later popup from showEnablePushNotificationPopupIfRequired.
					settings.setBoolean("IS_STORE_LIKE_NOTIFICATION_POPUP_REQUIRED", false);
				}
			});
	}

	/**
	 * Shows the same popup and OK/cancel behaviour as showEnablePushNotificationPopup, with the
	 * enable_notification_permission_message text instead.
	 */
	public static void showEnableNotificationPermissionPopup(
		Context context,
		int notificationType,
		String flow,
		Settings settings
	) {
		getNotificationStatusPopup(
			context,
			notificationType,
			context.getString(R.string.enable_notification_permission_message, flow),
			settings)
			.showDialog();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// Returns false when no network is active or the active one is not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * HTTP failures found in the throwable chain are logged as warnings with status, message and
	 * response body; any other throwable is logged at debug level and passed to logAssemblyTrace.
	 */
	public static void logThrowable(Throwable throwable, String message) {
		HttpException e = ToasterUtils.findHttpError(throwable);
		if (e != null) {
			String body;
			ResponseBody errorBody = e.response().errorBody();
			if (errorBody != null) {
				try {
					// Reading with string() consumes the body, which is then closed; if reading
					// throws, the IO message is logged instead.
					body = errorBody.string();
					errorBody.close();
				} catch (IOException ex) {
					body = "<While reading error body: " + ex.getMessage() + ">";
				}

				if (TextUtils.isEmpty(body)) {
					body = "<empty error body>";
				}
			} else {
				body = "<no error body>";
			}

			Timber.w("Failed request: %d %s: %s - %s", e.code(), e.message(), body, message);
		} else {
			Timber.d(throwable, message);
			ApplicationEnvironment.logAssemblyTrace(throwable);
		}
	}

	/**
	 * The FAB is looked up anywhere under the activity's content root; the lookup may still return
	 * null.
	 */
	public static FloatingActionButton findFAB(View view) {
		//noinspection ConstantConditions
		return findContent(view).findViewById(R.id.fab);
	}

	/**
	 * Throws through checkNotNull when the view is not attached below android.R.id.content.
	 */
	public static ViewGroup findContent(View view) {
		return Preconditions.checkNotNull(findParent(view, android.R.id.content));
	}

	@Nullable
	public static <T extends View> T findParent(View view, @IdRes int id) {
		if (view == null) {
			return null;
		}

		// The view itself is checked before any ancestor, so a view with the wanted id is returned
		// as is.
		if (view.getId() == id) {
			//noinspection unchecked
			return (T) view;
		}

		ViewParent parent = view.getParent();

		// The walk stops at the first parent that is not a View, such as the root of the
		// hierarchy, and then returns null instead of casting it.
		while (parent != null && parent instanceof View && ((View) parent).getId() != id) {
			parent = parent.getParent();
		}

		//noinspection unchecked
		return parent != null && parent instanceof View ? (T) parent : null;
	}

	/**
	 * Runs on the IO scheduler with a 10-second limit on fetching the status. On any error or
	 * timeout it logs and emits the same intent object, which may already carry EXTRA_TEXT if the
	 * failure happened after that step.
	 */
	public static Single<Intent> insertEmailBodyAndAttachAppData(final Context context, final Intent intent) {
		return Single.fromCallable(() -> Geo.instance().getGeoStatus())
			.timeout(10, TimeUnit.SECONDS)
			.map(geoStatus -> {
				String newLine = System.getProperty("line.separator");

				final ComponentProvider componentProvider = ComponentProvider.getInstance(context);
				final String userUuid = componentProvider.getApplicationComponent().getSettings().getUserUuid();
				final String deviceInfo = "User UUID: " + userUuid
					+ newLine + "Android version: " + Build.VERSION.RELEASE
					+ newLine + "Name of the device: " + Build.MANUFACTURER + ' ' + Build.MODEL
					+ newLine;

				// The mail body holds a header, the device block between dashed lines, a
				// disclaimer and a prompt for the user's message.
				intent.putExtra(Intent.EXTRA_TEXT,
					context.getResources().getString(R.string.dont_delete_this_email) + newLine
						+ "--------------------" + newLine
						+ deviceInfo
						+ "--------------------" + newLine
						+ context.getResources().getString(R.string.contact_disclaimer) + newLine + newLine
						+ context.getResources().getString(R.string.your_message) + newLine + newLine);

				final StringBuilder stringBuilder = new StringBuilder(deviceInfo)
					.append("GeoSdk hasOptedIn: ").append(Geo.instance().hasOptedIn())
					.append(newLine)
					.append("Number of GEO conditions: ").append(geoStatus.conditionsCount)
					.append(newLine)
					.append("Last GEO fetch: ").append(geoStatus.lastGeoFetchTimestamp != 0 ? formatDate(geoStatus.lastGeoFetchTimestamp) : "Never")
					.append(newLine)
					.append("Barcoo backend URL: ")
					.append(componentProvider.getApplicationComponent().getAppSettings().getBaseUrl())
					.append(newLine)
					.append("Marktjagd backend URL: ").append(componentProvider.getApplicationComponent().getPortalApiRetrofit().baseUrl().url())
					.append(newLine).append("Play services enabled: ")
					.append(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
					.append(newLine)
					.append(context.getString(R.string.contact_disclaimer));
				final String appDataText = stringBuilder.toString();

				final String appDataFileName = context.getString(R.string.app_data_file_name);
				// The file is rewritten on every call; FileOutputStream truncates existing
				// content.
				final File appDataFile = new File(
					context.getFilesDir().getAbsolutePath()
						+ File.separator + "docs"
						+ File.separator + appDataFileName);

				final File appDataParentDir = appDataFile.getParentFile();
				// Throws only if the directory is missing and cannot be created; that error goes
				// to onErrorReturnItem.
				if(!appDataParentDir.exists() && !appDataParentDir.mkdirs()) {
					throw new RuntimeException("Failed to create folders for storing attachment!");
				}

				try(FileOutputStream fileOutputStream = new FileOutputStream(appDataFile)) {
					// getBytes uses the platform default charset.
					fileOutputStream.write(appDataText.getBytes());
				}

				final Uri appDataFileUri = FileProvider.getUriForFile(context,
					"hu.prospecto.m.provider.AppDataFileProvider",
					appDataFile);

				// Each app able to handle the mail intent gets read access to the content URI,
				// since the receiving app needs it to open the attachment.
				final List<ResolveInfo> resolvedActivities = context.getPackageManager()
					.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

				for(ResolveInfo resolvedActivity : resolvedActivities) {
					context.grantUriPermission(resolvedActivity.activityInfo.packageName,
						appDataFileUri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}

				intent.putExtra(Intent.EXTRA_STREAM, appDataFileUri);

				return intent;
			})
			.subscribeOn(Schedulers.io())
			.doOnError(throwable -> Utils.logThrowable(throwable, "Failed to create the attachment"))
			.onErrorReturnItem(intent);
	}

	/**
	 * Builds "language-country" or just the language, for example "en-US" for English in the US
	 * and "en" for a locale with no country.
	 */
	public static String languageTag(Locale locale) {
		if (!TextUtils.isEmpty(locale.getCountry())) {
			return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
		} else {
			return locale.getLanguage();
		}
	}

	/**
	 * Ignores the locale's language and uses the first entry of SUPPORTED_LANGUAGES. With entry
	 * "en" and country "GB" it gives "en-GB"; an entry that already contains "-" is returned as
	 * is, as is the entry alone when the locale has no country.
	 */
	public static String languageTagForEnglish(Locale locale) {
		if (!TextUtils.isEmpty(locale.getCountry())) {
			if(BuildConfig.SUPPORTED_LANGUAGES.get(0).contains("-")) {
				return BuildConfig.SUPPORTED_LANGUAGES.get(0);
			}

			return String.format("%s-%s", BuildConfig.SUPPORTED_LANGUAGES.get(0), locale.getCountry());
		} else {
			return BuildConfig.SUPPORTED_LANGUAGES.get(0);
		}
	}

	@SuppressLint("ApplySharedPref")
	public static void restartApp(Context context, Settings settings) {
		// Prevent pending prefs from being lost on exit
		settings.getSharedPreferences().edit().commit();

		// makeRestartActivityTask clears the task and relaunches the package's launcher activity.
		Intent intent = Intent.makeRestartActivityTask(context.getPackageManager()
			.getLaunchIntentForPackage("hu.prospecto.m").getComponent()
		);

		context.startActivity(intent);
		System.exit(0);
	}

	public static void withoutStrictMode(Runnable runnable) {
		runnable.run();
	}

	public static void loadBannerAd(final AdManagerAdView banner, String... targeting) {
		// The default listener only makes the banner visible once an ad loads; on failure the
		// banner's visibility is left as it was.
		loadBannerAd(banner, new AdListener() {
			@Override
			public void onAdLoaded() {
				banner.setVisibility(View.VISIBLE);
			}
		}, targeting);
	}

	public static void loadBannerAd(AdManagerAdView banner, AdListener listener, String... targeting) {
		// Targeting is given as alternating key and value, so ("page", "home", "cat", "food") adds
		// two pairs; an odd count throws before any listener is set.
		if (targeting.length % 2 != 0) {
			throw new IllegalArgumentException("Must provide a targeting value for each targeting key!");
		}

		banner.setAdListener(listener);

		// The content URL is built from the portal_host string resource.
		AdManagerAdRequest.Builder builder = (AdManagerAdRequest.Builder) new AdManagerAdRequest.Builder()
			.setContentUrl("https://" + banner.getResources().getString(R.string.portal_host) + "/");

		for (int i = 0; i < targeting.length; i += 2) {
			String key = targeting[i];
			String value = targeting[i + 1];
			builder.addCustomTargeting(key, value);
		}

		banner.loadAd(builder.build());
	}

	public static void attachFragment(
		FragmentManager fragmentManager,
		Supplier<Fragment> constructor,
		String tag,
		@IdRes int id
	) {
		@SuppressLint("CommitTransaction")
		FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, 0);

		// A fragment found by tag is reattached; otherwise the supplier builds a new one, which is
		// added under the tag so a later call finds it.
		boolean add = false;
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = constructor.call();
			add = true;
		}

		Fragment toHide = fragmentManager.findFragmentById(id);
		if (toHide != null) {
			// If the requested fragment is already in the container, the method returns early and
			// the transaction is never committed.
			if (toHide == fragment) {
				return;
			}

			// The fragment currently in the container is detached, which keeps its instance for a
			// later reattach. The exit animation is 0, so only the fade-in plays.
			transaction.detach(toHide);
		}

		if (add) {
			transaction.add(id, fragment, tag);
		} else {
			transaction.attach(fragment);
		}

		transaction.commit();
	}

	public static Intent getRateAppIntent(Context context) {

		final String packageName = context.getPackageName();
		final Intent intent = new Intent();

		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(context.getString(R.string.rate_app_app_uri, packageName)));

		// If no installed app handles the store URI, the intent falls back to the browser URI.
		if(intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setData(Uri.parse(context.getString(R.string.rate_app_browser_uri, packageName)));
		}

		return intent;
	}

	private static String formatDate(long timestamp) {
		// Formats as date and time with a numeric zone offset, for example
		// 2000-01-01T12:00:00+0100.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMANY).format(new Date(timestamp));
	}

}
