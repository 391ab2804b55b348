/*
 * Keeps device and app settings in static fields that callers fill through setters, such as IMEI,
 * MAC address, screen rotation and package name. It finds the external storage root lazily and
 * caches it, then builds app directory paths from that root. setApkSdPath, when given an existing
 * path, fixes the storage root before any lookup. setPackageName must come before getAppDirectory.
 * logDeviceInfo writes all the stored values to the log.
 */
package com.zalrezo.mobileanjian.ipc;

import android.os.Build;

import com.zalrezo.mobileanjian.ipc.log.Logger;

import java.io.File;

/**
 * @brief 设备及应用的配置信息
 *
 */
public final class DeviceConfig {
	
	/**
	 * Passed to every Logger call so log lines are tagged with this class.
	 */
	private static final Class selfClass = DeviceConfig.class;
	
	
	//系统相关信息
	private static boolean ready = false;
	/**
	 * Set only by setApkSdPath when its path exists on disk, at which point sdPath already equals
	 * apkSdPath.
	 */
	private static boolean redirect = false;
	private static int screenRotation;
	private static String imei = null;
	private static	String macAddress = null;
	private static String defaultIm = null;
	private static String myIm = null;
	private static int reservedIntA = 0;
	private static int reservedIntB = 0;
	private static int reservedIntC = 0;
	private static String apkSdPath = null;
	private static String sdPath = null;
	//应用相关信息
	private static String packageName = null;
	/**
	 * These Build values are read once, when the class loads.
	 */
	private static final int apiLevel = Build.VERSION.SDK_INT;
	private static final String brand = Build.BRAND;
	private static final String model = Build.MODEL;
	private static final String androidId = Build.ID;
	private static boolean enabled = false;
	public static void setScreenRotation(int rotationStatus) {
		screenRotation = rotationStatus;
	}
	public static void setMacAddress(String address) {
		macAddress = address;
	}
	public static void setEnabled(boolean _enabled) {
		enabled = _enabled;
	}
	public static boolean isReady() {
		return ready;
	}
	public static void setReady() {
		ready = true;
	}
	public static void setImei(String _imei) {
		imei = _imei;
	}
	public static String getImei() {
		return imei;
	}
	public static void setDefaultIm(String _defaultIm) {
		defaultIm = _defaultIm;
	}
	public static String getDefaultIm() {
		return defaultIm;
	}
	public static void setMyIm(String _myIm) {
		myIm = _myIm;
	}
	public static String getMyIm() {
		return myIm;
	}
	public static void setApkSdPath(String path) {
		apkSdPath = path;
		// When the path exists it becomes the cached storage root, so getSdPath skips its
		// environment search.
		if (new File(apkSdPath).exists()) {
			sdPath = apkSdPath;
			redirect = true;
		}
	}
	public static int getReservedIntA() {
		return reservedIntA;
	}
	public static int getReservedIntB() {
		return reservedIntB;
	}
	public static void setPackageName(String name) {
		packageName = name;
	}
	public static int getScreenRotation() {
		return screenRotation;
	}
	public static String redirectPath(String path) {
		// Calling getSdPath here also fills sdPath before the replace uses it.
		if (!redirect && apkSdPath != null && getSdPath() != null) {
			return path.replace(apkSdPath, sdPath);
		} else {
			return path;
		}
	}
	public static String getSdPath() {
		if (sdPath == null) {
			// Checked in order, so EXTERNAL_STORAGE wins when both hold a MobileAnjian/MQTemp
			// folder.
			String candidates[] = {System.getenv("EXTERNAL_STORAGE"),
							System.getenv("SECONDARY_STORAGE")};
			for (String candidate: candidates) {
				if (null == candidate) {
					continue;
				}
				if (new File(candidate + File.separator + "MobileAnjian" + 
						File.separator + "MQTemp").exists()) {
					sdPath = candidate;
					break;
				}
			}
			if (sdPath == null) {
				// Falls back to EXTERNAL_STORAGE, which may itself be null, and caches it so the
				// warning is logged only once.
				sdPath = candidates[0];
				Logger.warn("NO available SD CARD path.", selfClass);
			}
		}
		return sdPath;
	}
	public static String getAppDirectory() {
		String path;
		// packageName must already be set. For example, with root "/sdcard", this package maps to
		// "/sdcard/MobileAnjian", while "com.foo" maps to "/sdcard/com.foo".
		if (packageName.equals("com.zalrezo.mobileanjian")) {
			path = getSdPath() + File.separator + "MobileAnjian";
		} else {
			path = getSdPath() + File.separator + packageName;
		}
		// Creates missing parent folders too. The result of mkdirs is not checked.
		if (!(new File(path)).exists()) {
			(new File(path)).mkdirs();
		}
		return path;
	}
	public static String getPackageName() {
		return packageName;
	}
	public static String getAppFilesDir() {
		return "/data/data/" + packageName + File.separator + "files";
	}
	public static String getAppLibDir() {
		return "/data/data/" + packageName + File.separator + "lib";
	}
	public static boolean isEnabled() {
		return enabled;
	}
	public static void logDeviceInfo() {
		Logger.info("----------BEGIN DEVICE INFORMATEION---------", selfClass);
		Logger.info("\tBrand: " + brand, selfClass);
		Logger.info("\tModel: " + model, selfClass);
		Logger.info("\tAPI Level: " + apiLevel, selfClass);
		Logger.info("\tAndroid ID: " + androidId, selfClass);
		Logger.info("\tIMEI: " + imei, selfClass);
		Logger.info("\tMAC address: " + macAddress, selfClass);
		Logger.info("\tDefault IM: " + defaultIm, selfClass);
		Logger.info("\tMy IM: " + myIm, selfClass);
		Logger.info("\tAPK SD: " + apkSdPath, selfClass);
		// Goes through getSdPath, so logging may trigger and cache the storage lookup.
		Logger.info("\tSD Path: " + getSdPath(), selfClass);
		Logger.info("\trotation status: " + screenRotation, selfClass);
		Logger.info("----------ENDDEVICE INFORMATEION---------", selfClass);
	}
}
