/*
 * Reads package metadata and the current process's name to tell whether code runs in the app's
 * main process. The process name comes from matching this pid against the activity manager's
 * running-process list and is compared with the package name. Any failed lookup falls back to
 * treating the process as main.
 */
package com.ta.a.e;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * 应用信息与进程相关的工具方法
 */
public class a {

	public static int a(Context context) {
		int TargetSdkVersion = 0;
		try {
			TargetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
					.applicationInfo.targetSdkVersion;
		} catch (Exception e) {
            h_2.a("", e, new Object[0]);
		}
		// Stays 0 if the lookup throws, so a failure looks the same as a target of 0.
		return TargetSdkVersion;

	}

	public static String c(Context context) {
		PackageInfo packageInfo = a_5(context);
		if (packageInfo != null)
			return packageInfo.packageName;

		return "";
	}

	/**
	 * 获得当前进程的名字
	 *
	 * 此机制会有一定风险失效，若有效可准确获得
	 * 当进程不存在或出错时返回null
	 *
	 * @param context
	 * @return 进程名
	 */
	public static String d(Context context) {
		try {
			int pid = android.os.Process.myPid();
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		} catch (Exception e) {
		}
		// Reached when no entry matches this pid or any call throws, including when the process
		// list is null.
		return null;
	}

	private static PackageInfo a_5(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
		} catch (Exception e) {
            h_2.a("", e, new Object[0]);
			return null;
		}
	}

	/**
	 * 判断是否是主进程，无法取得进程名或包名时视为主进程
	 * @param context
	 */
	public static boolean d_3(Context context){
		String process = d(context);
		String packagename = c(context);
		if (!TextUtils.isEmpty(process) && !TextUtils.isEmpty(packagename)){
			return process != null && process.equals(packagename);
		}
		return true;
	}
}
