/*
 * Stores device values in DeviceConfig, prints the folder paths it derives from them, then logs
 * the device information, all under Robolectric.
 */
package com.zalrezo.mobileanjian.ipc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A caller's part: store the device values, ask for the folders, log the device information.
 * Run with: mvn -q test -Dtest=DeviceConfigExample
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigExample {
	
	@Test
	public void run() {
		// Robolectric captures android.util.Log calls, so pointing ShadowLog at System.out shows
		// the logDeviceInfo output on the console.
		ShadowLog.stream = System.out;
		DeviceConfig.setPackageName("com.zalrezo.mobileanjian");
		DeviceConfig.setImei("860000000000001");
		DeviceConfig.setMacAddress("02:00:00:00:00:01");
		DeviceConfig.setDefaultIm("com.example.ime");
		DeviceConfig.setMyIm("com.zalrezo.mobileanjian/.Ime");
		DeviceConfig.setScreenRotation(1);
		DeviceConfig.setApkSdPath("/storage/emulated/0");
		System.out.println("SD path: " + DeviceConfig.getSdPath());
		System.out.println("App directory: " + DeviceConfig.getAppDirectory());
		System.out.println("App files: " + DeviceConfig.getAppFilesDir());
		System.out.println("App lib: " + DeviceConfig.getAppLibDir());
		// The tests expect paths under the APK SD prefix to be rewritten onto the SD path only
		// while that APK folder does not exist.
		System.out.println("Redirected: " + DeviceConfig.redirectPath("/storage/emulated/0/MobileAnjian/main.lua"));
		DeviceConfig.logDeviceInfo();
	}
}
