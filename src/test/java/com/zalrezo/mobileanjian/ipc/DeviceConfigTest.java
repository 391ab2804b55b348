/*
 * Tests how DeviceConfig picks and caches the SD path, lets an existing APK path replace it,
 * redirects APK paths, names app folders and logs device data. Before each test, reset wipes the
 * storage tree and clears DeviceConfig's cached static fields by reflection; tests also call it to
 * start a case afresh.
 */
package com.zalrezo.mobileanjian.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
	
	/**
	 * Both must be set in the environment, since new File(null) in reset throws
	 * NullPointerException.
	 */
	private static final String external = System.getenv("EXTERNAL_STORAGE");
	private static final String secondary = System.getenv("SECONDARY_STORAGE");
	
	@Before
	public void reset() throws Exception {
		File sd = new File(external).getParentFile();
		if (sd.exists()) {
			// Deepest paths go first, because File.delete fails on a non-empty directory.
			Files.walk(sd.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
		for (String name: new String[] {"sdPath", "apkSdPath", "redirect"}) {
			Field field = DeviceConfig.class.getDeclaredField(name);
			field.setAccessible(true);
			// Nulling both paths makes the next getSdPath call search again.
			field.set(null, name.equals("redirect") ? false : null);
		}
	}
	
	private static String makeMQTemp(String candidate) {
		new File(candidate + "/MobileAnjian/MQTemp").mkdirs();
		return candidate;
	}
	
	@Test
	public void sdPathTakesFirstCandidateWithMQTempAndCachesIt() throws Exception {
		// With no MQTemp folder anywhere, external is still returned and a warning is logged.
		assertEquals(external, DeviceConfig.getSdPath());
		ShadowLog.LogItem warning = ShadowLog.getLogsForTag("DeviceConfig").get(0);
		assertEquals(Log.WARN, warning.type);
		assertEquals("NO available SD CARD path.", warning.msg);
		
		makeMQTemp(secondary);
		// The first result is cached, so the new secondary folder counts only after reset.
		assertEquals(external, DeviceConfig.getSdPath());
		reset();
		makeMQTemp(secondary);
		assertEquals(secondary, DeviceConfig.getSdPath());
		
		reset();
		makeMQTemp(secondary);
		makeMQTemp(external);
		// External wins when both qualify, so it is checked first.
		assertEquals(external, DeviceConfig.getSdPath());
	}
	
	@Test
	public void existingApkSdPathReplacesSdPath() {
		// Swaps external for apk, e.g. /x/external becomes /x/apk; that folder is missing, so the
		// SD path stays.
		String apk = makeMQTemp(external).replace("external", "apk");
		DeviceConfig.setApkSdPath(apk);
		assertEquals(external, DeviceConfig.getSdPath());
		
		new File(apk).mkdirs();
		DeviceConfig.setApkSdPath(apk);
		assertEquals(apk, DeviceConfig.getSdPath());
	}
	
	@Test
	public void redirectPathRewritesApkPrefixUntilRedirected() {
		String apk = external.replace("external", "apk");
		assertEquals(apk + "/a.lua", DeviceConfig.redirectPath(apk + "/a.lua"));
		DeviceConfig.setApkSdPath(apk);
		// A missing APK path turns on redirection, replacing the apk prefix with the SD path.
		assertEquals(external + "/MobileAnjian/a.lua", DeviceConfig.redirectPath(apk + "/MobileAnjian/a.lua"));
		
		new File(apk).mkdirs();
		DeviceConfig.setApkSdPath(apk);
		// Once the APK folder exists it becomes the SD path, so its paths stay unchanged.
		assertEquals(apk + "/a.lua", DeviceConfig.redirectPath(apk + "/a.lua"));
	}
	
	@Test
	public void appFoldersFollowPackageName() {
		DeviceConfig.setPackageName("com.zalrezo.mobileanjian");
		// Only this package maps to MobileAnjian; others use the package name and get the folder
		// created.
		assertEquals(external + "/MobileAnjian", DeviceConfig.getAppDirectory());
		DeviceConfig.setPackageName("com.example.app");
		assertEquals(external + "/com.example.app", DeviceConfig.getAppDirectory());
		assertTrue(new File(external + "/com.example.app").isDirectory());
		assertEquals("/data/data/com.example.app/files", DeviceConfig.getAppFilesDir());
		assertEquals("/data/data/com.example.app/lib", DeviceConfig.getAppLibDir());
	}
	
	@Test
	public void logDeviceInfoLogsBuildAndStoredValues() {
		// A qualifying SD folder prevents the warning, so every entry is INFO.
		makeMQTemp(external);
		DeviceConfig.setImei("imei");
		DeviceConfig.setMacAddress("mac");
		DeviceConfig.setDefaultIm("ime");
		DeviceConfig.setMyIm("my-ime");
		DeviceConfig.setApkSdPath("/missing");
		DeviceConfig.setScreenRotation(3);
		DeviceConfig.logDeviceInfo();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item: ShadowLog.getLogsForTag("DeviceConfig")) {
			assertEquals(Log.INFO, item.type);
			lines.add(item.msg.trim());
		}
		// Entry 0 is skipped; Robolectric reports brand and model as robolectric and API level 35.
		assertEquals(List.of("Brand: robolectric", "Model: robolectric", "API Level: 35",
				"Android ID: " + android.os.Build.ID, "IMEI: imei", "MAC address: mac", "Default IM: ime",
				"My IM: my-ime", "APK SD: /missing", "SD Path: " + external, "rotation status: 3"),
				lines.subList(1, 12));
	}
}
