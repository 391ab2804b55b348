/*
 * Sends info and warning messages to the Android log, tagged with the given class's simple name.
 */
package com.zalrezo.mobileanjian.ipc.log;

import android.util.Log;

/**
 * @brief 日志输出, 以调用类的简单类名作为 tag
 *
 */
public final class Logger {
	public static void info(String msg, Class cls) {
		Log.i(cls.getSimpleName(), msg);
	}
	public static void warn(String msg, Class cls) {
		Log.w(cls.getSimpleName(), msg);
	}
}
