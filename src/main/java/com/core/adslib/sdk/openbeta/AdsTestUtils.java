/*
 * Static helpers that supply ad settings, ad unit IDs and AdMob requests. Most tunables check
 * testMode first: when it is true they return fixed values, and otherwise they read LoggerSync or
 * the app info held by PreferenceStore. Click and open-beta counters, the last reset time and a
 * server date are kept in PreferenceStore under string keys. resetClickIfNeeded clears the
 * counters when the reset window has passed or the server date has changed, and canClickAds
 * compares the click count with the limit. The ID getters for banner, native and popup slots are
 * gated by entries of the getFlagAds array.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.core.support.baselib.AppInfo;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.PreferenceStore;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class AdsTestUtils  {

	/**
	 * Shared switch that starts as true, read by most getters and by createAdRequest; setTestMode
	 * changes it for the whole process.
	 */
	public static boolean testMode = true;

	/**
	 * Set to the current time on each resetClickIfNeeded call.
	 */
	public static long lastCheckTime = 0;

	public static int getFullOpenType(Context context){
		if(testMode){
			return 2;
		}
		return LoggerSync.getShowFullOpenType(context);
	}

    public static int getSplashDelay(Context context)
    {
	if (testMode)
	    return 12;
	return LoggerSync.getSplash_delay(context);
    }

	/**
	 * Hashes the device's ANDROID_ID with md5 and upper-cases the result, giving one 32-hex-digit
	 * ID in an immutable single-element list for RequestConfiguration.
	 */
	public static List getTestDeviceIds(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceId = md5(id).toUpperCase();
		return Collections.singletonList(deviceId);
	}

	public static long getTimeReloadApi(Context context) {
		if(testMode){
			return 10L;
		}
		return LoggerSync.getTime_reload_api(context);
	}

	public static long getTimeResetClickAds(Context context) {
		if(testMode){
			return 10L;
		}
		return LoggerSync.getTime_reset_click_ads(context);
	}

	public static String getTimeServerCurrent(Context context) {
		if(testMode){
			return "20210225";
		}
		return LoggerSync.getTime_server_current(context);
	}

	public static int getTimeDelayAppOpenAds(Context context){
		if(testMode){
			return 240;
		}
		return LoggerSync.getTimedelay_app_open_ads(context);
	}

	public static int getTimeDelayAppOpenResume(Context context){
		if(testMode){
			return 5;
		}
		return LoggerSync.getTimedelay_appopen_resume(context);
	}

	public static long getTimeDelayFirebase(Context context) {
		if(testMode){
			return 3000L;
		}
		return LoggerSync.getTimedelay_firebase(context);
	}

	public static long getTimeDelayMyServer(Context context){
		if(testMode){
			return 10000;
		}
		return LoggerSync.getTimedelay_myserver(context);
	}

	public static long getTimeDelayOpenBeta(Context context){
		if(testMode){
			return 5000;
		}
		return LoggerSync.getTimedelay_openbeta(context);
	}

	/**
	 * All four package names are checked without stopping at the first match, so each one found is
	 * logged; any exception raised by the checks gives false.
	 */
	public static boolean isFacebookAppInstalled(PackageManager packageManager) {
		try {
			boolean ret = false;

			if (isPackageInstalled("com.facebook.katana", packageManager)) {
				logError("isFacebookApp", "com.facebook.katana");;
				ret = true;
			}
			if (isPackageInstalled("com.facebook.mlite", packageManager)) {
				logError("isFacebookApp", "com.facebook.mlite");;
				ret = true;
			}
			if (isPackageInstalled("com.facebook.orca", packageManager)) {
				logError("isFacebookApp", "com.facebook.orca");;
				ret = true;
			}
			if (isPackageInstalled("com.facebook.lite", packageManager)) {
				logError("isFacebookApp", "com.facebook.lite");;
				ret = true;
			}
			return ret;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * getPackageGids throws NameNotFoundException for a package that is not installed, and that
	 * exception is the only signal used; the returned gids are discarded.
	 */
	public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			packageManager.getPackageGids(packagename);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Outside test mode a missing preference defaults to 1, so the forced show is on unless the
	 * app has stored a different value.
	 */
	public static boolean isForceShowOpenBeta(Context context) {
		if(testMode){
			return true;
		}
		return (PreferenceStore.getInstance(context).getIntData("FoceShowOpenBetaByApp", 1) == 1);
	}

	public static boolean isRateAppDisabled(Context context) {
		return (PreferenceStore.getInstance(context).getIntData("RateAppDisable", 0) == 1);
	}

	public static boolean hasShortcut(Context context) {
		return (PreferenceStore.getInstance(context).getUapps().getShortcut() > 0);
	}

	public static void logError(String tag, String message) {
	}

	public static void logDebug(String message) {
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes, or an empty string if the
	 * MD5 algorithm is unavailable.
	 */
	public static String md5(String st) {
		MessageDigest messageDigest = null;
		byte[] digest = new byte[0];

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(st.getBytes());
			digest = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			logError("NoSuchAlgorithmException", e.getMessage());
			return "";
		}

		// Signum 1 reads the 16 digest bytes as a non-negative number, so toString(16) never
		// produces a minus sign.
		BigInteger bigInt = new BigInteger(1, digest);
		String md5Hex = bigInt.toString(16);

		// toString drops leading zeros, so a digest that begins with byte 0x0a yields 31 digits,
		// and one '0' is prepended to restore 32.
		while (md5Hex.length() < 32) {
			md5Hex = "0" + md5Hex;
		}

		return md5Hex;
	}


	public static void resetClickIfNeeded(Context context) {
		lastCheckTime = System.currentTimeMillis();
		// This is the time elapsed since the last reset minus the window, converted from minutes
		// to milliseconds. In test mode the window is 10 minutes, or 600000 ms, so a reset at
		// 1000000 followed by a check at 1700000 gives 100000, which is positive and triggers a
		// reset.
		long overdueMillis = (lastCheckTime - getResetClickTime(context)) - (AdsTestUtils.getTimeResetClickAds(context) * 60 * 1000);

		// If no date has been stored yet, the default 20200101 differs from the test-mode value
		// 20210225, so the first check in test mode resets the counters.
		boolean sameServerDate = AdsTestUtils.getTimeServerCurrent(context).contentEquals(getServerTime(context));

		if (overdueMillis > 0 || !sameServerDate) {
			// The reset time, both counters and the server date are written together, so the next
			// check measures its window from now and compares against the date just stored.
			setResetClickTime(context, System.currentTimeMillis());
			setClickCount(context, 0);
			setClickOpenBetaCount(context, 0);
			setServerTime(context, AdsTestUtils.getTimeServerCurrent(context));
			logDebug("checkTimeResetIfNeed");
		}

	}

	public static String[] getAdmobAppOpenIds(Context context) {
		if(testMode){
			return new String[]{"ca-app-pub-3940256099942544/3419835294"};
		}
		return LoggerSync.getAdmobAppOpenBeta(context);
	}

	/**
	 * Falls back to T when no app info or rating is stored, or when reading them throws.
	 */
	public static String getContentRating(Context context) {
		try {
			AppInfo appInfo = PreferenceStore.getInstance(context).getUapps();
			if (appInfo != null && appInfo.getAdmob_fil() != null) {
				return appInfo.getAdmob_fil();
			}
		} catch (Exception e) {
		}
		return "T";
	}

	public static long getAdsShowDelay(Context context)
	{
		if (testMode)
			return 3000;
		return LoggerSync.getAdsshow_delay(context);
	}

	public static int getAdsTimeDelay(Context context)
	{
		if (testMode)
			return 5;
		return LoggerSync.getAdstime_delay(context);
	}

	/**
	 * Holds the date string that resetClickIfNeeded compares; it defaults to 20200101 when never
	 * set.
	 */
	public static String getServerTime(Context context) {
		return PreferenceStore.getInstance(context).getStringData("time_server_local", "20200101");
	}

	public static String[] getAdmobBannerHomeIds(Context context)
	{
		if (testMode)
			return new String[]{"ca-app-pub-3940256099942544/6300978111"};
		return LoggerSync.getAdmob_banner_home0(context);
	}

	public static int getCheckAppOpenResume(Context context){
		if(testMode){
			return 2;
		}
		return LoggerSync.getCheck_appopen_resume(context);
	}

	public static int getCountClickAds(Context context)
	{
		if (testMode)
			return 5;
		return LoggerSync.getCount_click_ads(context);
	}

	/**
	 * Stored under count_click_local with a default of 0; it is read by canClickAds and zeroed by
	 * resetClickIfNeeded through setClickCount.
	 */
	public static int getClickCount(Context context)
	{
		return PreferenceStore.getInstance(context).getIntData("count_click_local", 0);
	}

	/**
	 * Epoch milliseconds of the last reset; it is 0 before any reset, so the first elapsed time is
	 * measured from the epoch.
	 */
	public static long getResetClickTime(Context context) {
		return PreferenceStore.getInstance(context).getLongData("time_reset_click_local", 0);
	}


	public static int getCountPreviewBack(Context context)
	{
		if (testMode)
			return 2;
		return LoggerSync.getCount_preview_back(context);
	}


	public static AdManagerAdRequest createAdManagerRequest(Context context) {
		Bundle admobExtras = new Bundle();
		admobExtras.putString("max_ad_content_rating", getContentRating(context));
	
		return new AdManagerAdRequest.Builder().build();
	}

	public static AdRequest createAdRequest(Context context) {
		if (testMode) {
			RequestConfiguration configuration = new RequestConfiguration.Builder()
					.setTestDeviceIds(AdsTestUtils.getTestDeviceIds(context)).build();
			// In test mode the hashed device ID is registered as a test device before the request
			// is built, and this global configuration applies to later requests in the process.
			MobileAds.setRequestConfiguration(configuration);
		}

		Bundle admobExtras = new Bundle();
		String contentRating = getContentRating(context);
		admobExtras.putString("max_ad_content_rating", contentRating);

		// Any rating that contains MA gets an empty extras bundle, so no max_ad_content_rating is
		// sent; every other rating is passed under that key.
		if (contentRating.contains("MA")) {
			return new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, new Bundle())
					.build();
		} else {
			return new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, admobExtras)
					.build();
		}

	}
	
	/**
	 * Joins two localized strings with <n/> and <n> markers; the normal and not-good variants
	 * below follow the same layout.
	 */
	public static String getGoodDescription(Context context) {
		return "<n/>" +
				context.getString(R.string.lbl_des_good) + ". <n><n/>" +
				context.getString(R.string.lbl_des_good_2) + ".<n>";
	}

	public static String getNormalDescription(Context context) {
		return "<n/>" +
				context.getString(R.string.lbl_des_normal) + ". <n><n/>" +
				context.getString(R.string.lbl_des_normal_2) + "<n>";
	}

	public static String getNotGoodDescription(Context context) {
		return "<n/>" +
				context.getString(R.string.lbl_des_not_good) + ". <n><n/>" +
				context.getString(R.string.lbl_des_not_good_2) + "<n>";
	}

	public static String[] getAdmobNativeTopHomeIds(Context context)
	{
		if (testMode)
			return new String[]{"ca-app-pub-3940256099942544/1044960115"};
		return LoggerSync.getAdmob_native_tophome3(context);
	}

	/**
	 * Flag index 0 gates this slot, and a 0 there yields a one-element array holding an empty
	 * string, not an empty array. Otherwise the stored list is returned when it is non-empty, and
	 * a fixed placeholder ID is returned when it is not.
	 */
	public static String[] getBannerHomeIds(Context context)
	{
		if (AdsTestUtils.getFlagAds(context)[0] == 0) return new String[] {""};

		if (PreferenceStore.getInstance(context).getUapps() != null
				&& PreferenceStore.getInstance(context).getUapps().getOther_banner_home0() != null
				&& PreferenceStore.getInstance(context).getUapps().getOther_banner_home0().length > 0)
		{
			return  PreferenceStore.getInstance(context).getUapps().getOther_banner_home0();
		} else {
			return new String[] {"MAX_BANNER_HOME_AD_UNIT_ID"};
		}
	}

	/**
	 * Follows the same scheme as getBannerHomeIds, gated by flag index 3.
	 */
	public static String[] getNativeTopHomeIds(Context context)
	{
		if (AdsTestUtils.getFlagAds(context)[3] == 0) return new String[] {""};

		if (PreferenceStore.getInstance(context).getUapps() != null
				&& PreferenceStore.getInstance(context).getUapps().getOther_native_tophome3() != null
				&& PreferenceStore.getInstance(context).getUapps().getOther_native_tophome3().length > 0)
		{
			return  PreferenceStore.getInstance(context).getUapps().getOther_native_tophome3();
		} else {
			return new String[] {"MAX_NATIVE_TOP_HOME_AD_UNIT_ID"};
		}
	}

	/**
	 * Follows the same scheme, gated by flag index 11.
	 */
	public static String[] getPopupDetailIds(Context context) {
		if (AdsTestUtils.getFlagAds(context)[11] == 0) return new String[]{""};

		if (PreferenceStore.getInstance(context).getUapps() != null) {
			AppInfo appInfo = PreferenceStore.getInstance(context).getUapps();

			if (appInfo != null && appInfo.getOther_popup_detail11() != null) {
				if (appInfo.getOther_popup_detail11().length > 0) {
					return appInfo.getOther_popup_detail11();
				}
			}

		}

		return new String[]{"MAX_POPUP_DETAIL_AD_UNIT_ID"};
	}

	/**
	 * Follows the same scheme, gated by flag index 8.
	 */
	public static String[] getPopupInappIds(Context context)
	{
		if (AdsTestUtils.getFlagAds(context)[8] == 0) return new String[] {""};

		if (PreferenceStore.getInstance(context).getUapps() != null)
		{
			AppInfo appInfo = PreferenceStore.getInstance(context).getUapps();

			if (appInfo != null && appInfo.getOther_popup_inapp8() != null)
			{
				if (appInfo.getOther_popup_inapp8().length > 0) return appInfo.getOther_popup_inapp8();
			}
		}
		return new String[] {"MAX_POPUP_INAPP_AD_UNIT_ID"};
	}


	public static String[] getAdmobPopupInappIds(Context context)
	{
		if (testMode)
			return new String[]{"ca-app-pub-3940256099942544/1033173712"};
		return LoggerSync.getAdmob_popup_inapp8(context);
	}

	public static String getAdmobRewardId(Context context)
	{
		if (testMode)
			return "ca-app-pub-3940256099942544/5224354917";
		// Outside test mode only the first entry of the LoggerSync list is used.
		return LoggerSync.getAdmob_reward10(context)[0];
	}
	
	/**
	 * Allows a click while the stored count is below the limit; in test mode the limit is 5, so
	 * counts 0 to 4 pass and 5 does not.
	 */
	public static boolean canClickAds(Context context)
	{
		if (context == null) return false;
		else
			return getClickCount(context) < getCountClickAds(context);
	}

	/**
	 * Test mode returns 14 ones, which enables every slot checked by the ID getters in this class.
	 */
	public static int[] getFlagAds(Context context)
	{
		if (testMode)
			return new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

		return LoggerSync.getFlag_ads_10(context);
	}

	public static void setServerTime(Context context, String time) {
		PreferenceStore.getInstance(context).storeString("time_server_local", time);
	}

	/**
	 * Returns the stored value only when it is positive; test mode, a zero or negative value,
	 * missing app info or an exception all give 0.
	 */
	public static int getMyAdsFlag(Context context)
	{
		if (testMode) return 0;
		try
		{
			if (PreferenceStore.getInstance(context).getUapps() != null)
			{
				AppInfo appInfo = PreferenceStore.getInstance(context).getUapps();

				if (appInfo != null && appInfo.getIsmyads() > 0)
				{
					return appInfo.getIsmyads();
				}
			}
		}
		catch (Exception e)
		{
		}
		return 0;
	}
	
	public static void setClickCount(Context context, int count)
	{
		PreferenceStore.getInstance(context).storeInt("count_click_local", count);
	}

	/**
	 * Paired with setShowOpenBetaCount through the count_show_openbeta key, with a default of 0.
	 */
	public static int getShowOpenBetaCount(Context context) {
		return PreferenceStore.getInstance(context).getIntData("count_show_openbeta", 0);
	}

	public static void setClickOpenBetaCount(Context context, int count)
	{
		PreferenceStore.getInstance(context).storeInt("count_click_openbeta", count);
	}

	public static void setShowOpenBetaCount(Context context, int count) {
		PreferenceStore.getInstance(context).storeInt("count_show_openbeta", count);
	}

	public static void setFacebookApp(Context context, boolean isFB)
	{
		PreferenceStore.getInstance(context).storeInt("isFacebookApp", isFB ? 1 : 0);
	}

	/**
	 * Flips every test-mode branch at once for the whole process, including the test-device setup
	 * in createAdRequest.
	 */
	public static void setTestMode(boolean mode) {
		testMode = mode;
	}

	public static void setRateAppDisabled(Context context, boolean disabled) {
		PreferenceStore.getInstance(context).storeInt("RateAppDisable", disabled ? 1 : 0);
	}

	public static int getIsShowFirstOpenBeta(Context context) {
		return LoggerSync.getIs_showfirst_openbeta(context);
	}

	public static void setResetClickTime(Context context, long time) {
		PreferenceStore.getInstance(context).storeLong("time_reset_click_local", time);
	}

	public static boolean isInAppPurchase(Context context) {
		return LoggerSync.getInAppPurchase(context);
	}

	
}
