/*
 * Static helpers for an Android app: storing strings in SharedPreferences (one variant packs a
 * String array into a single #-terminated value), writing text files and JPEG screenshots under
 * the device data directory at Constant.MEMORY_PATH, reporting the network type as one of
 * Constant's NET values, measuring the screen, and formatting weekdays, years and time
 * differences. No state is kept between calls; each method works only from the Context, Activity,
 * path or system clock it uses. Most helpers stand alone: shot hands its cropped bitmap to
 * saveBitmapAsJPG, and getRealScreenSize picks one of the two display readers by API level.
 */
package com.special.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
	/**
	 * 获取sharedPreferences数据 参数 mContext 上线文
	 * 
	 * @parm key XML文件中的Name
	 * @parm name xml文件名
	 */
	public static String[] getSharedPreference(String name, Context mContext,
			String key) {
		// Stays null when the key is absent or holds an empty string, so callers must check for
		// null rather than for an empty array.
		String str[] = null;
		String regularEx = "#";
		SharedPreferences sp = mContext.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		String values = sp.getString(key, "");
		if (!values.equals("")) // 存在数据时按分隔符拆分
		{
			// String.split drops trailing empty strings, so a value stored by setSharedPreference
			// as "a#b#" comes back as ["a", "b"]; an element that itself contained # comes back as
			// separate elements.
			str = values.split(regularEx);

		}
		return str;
	}

	/**
	 * 存储sharedPreferences数据
	 * 
	 * @param mContext
	 * @param name
	 * @param key
	 */

	public static void setSharedPreference(String name, Context mContext,
			String key, String[] nickname) {

		String stringName = "";
		String regularEx = "#";
		SharedPreferences sp = mContext.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// A null or empty array writes nothing, leaving any earlier value in place.
		if (nickname != null && nickname.length > 0) {
			// Each element is followed by #, the last one included, e.g. ["a", "b"] is stored as
			// "a#b#".
			for (String str : nickname) {
				stringName += str;
				stringName += regularEx;
			}
			SharedPreferences.Editor et = sp.edit();
			et.putString(key, stringName);
			// commit writes synchronously; its boolean result is not checked here.
			et.commit();
		}
	}

	public static String readPreferences(Context context,
			String perferencesName, String key) {

		SharedPreferences perferences = context.getSharedPreferences(
				perferencesName, Context.MODE_PRIVATE);
		// Returns an empty string when the key is absent, so a stored empty string and a missing
		// key look the same.
		return perferences.getString(key, "");

	}

	public static boolean writePreferences(Context context,
			String perferencesName, String key, String text) {
		SharedPreferences perferences = context.getSharedPreferences(
				perferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putString(key, text);
		// The result is true only if the new value reached storage.
		return editor.commit();// without commit could not save

	}

	/**
	 * Removing a key that is absent still commits and changes nothing.
	 */
	public static void DeletewritePreferences(Context context,
			String perferencesName, String key) {
		SharedPreferences share = context.getSharedPreferences(perferencesName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.remove(key); // 删除一条数据
		editor.commit();// with commit can save
	}

	/* 存入字符串数据 */
	public static void saveStringtoTXT(String message, String MessageFileName) {
		File temppath = null;
		// Constant.MEMORY_PATH is joined under the device data directory, so the file is the given
		// name plus .txt inside the package folder there.
		temppath = Environment.getDataDirectory();
		String filepath = Constant.MEMORY_PATH + MessageFileName
				+ ".txt";
		File oldfile = new File(temppath, filepath);
		// Deleting first and then opening in append mode makes each call replace the file's
		// contents rather than add to them.
		if (oldfile.exists() && oldfile.isFile()) {
			oldfile.delete();
		}
		// Any I/O error, such as a missing package folder, is printed and swallowed; the caller
		// gets no sign that nothing was saved.
		try {
			filepath = Constant.MEMORY_PATH + MessageFileName
					+ ".txt";
			oldfile = new File(temppath, filepath);
			FileWriter messagewriter = null;
			messagewriter = new FileWriter(oldfile, true);
			BufferedWriter bwriter = new BufferedWriter(messagewriter);
			bwriter.write(message);
			bwriter.flush();
			bwriter.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* 读取字符串数据 */
	public static String loadTXTtoStirng(String MessageFileName) {
		String message = "";
		File temppath = null;
		temppath = Environment.getDataDirectory();
		String filepath = Constant.MEMORY_PATH + MessageFileName
				+ ".txt";
		File oldfile = new File(temppath, filepath);
		// A missing file gives null, while an existing empty file gives an empty string.
		if (!oldfile.exists()) {
			message = null;
		} else {
			// After a read error the method returns whatever lines had been joined before it.
			try {
				FileReader messagereader = new FileReader(oldfile);
				BufferedReader beader = new BufferedReader(messagereader);
				while (true) {
					String linedate = beader.readLine();
					if (linedate != null) {
						// readLine strips line breaks and none are added back, so a file with "ab"
						// and "cd" on two lines loads as "abcd".
						message = message + linedate;
					} else {
						beader.close();
						break;
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return message;
	}

	/* 转码成Unicode */
	public static String toUtf8String(String s) {
		String strUTF = null;
		// Null or empty input returns null.
		if (s != null && !s.equals("")) {
			StringBuffer sb = new StringBuffer();
			try {
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					// Characters up to 255 are copied unchanged.
					if (c >= 0 && c <= 255) {
						sb.append(c);
					} else {
						// Other chars become two backslash characters, then u and four lowercase
						// hex digits, e.g. '中' (0x4e2d) becomes two backslashes followed by u4e2d;
						// a character outside the Basic Multilingual Plane yields two such
						// escapes, one per surrogate char.
						sb.append("\\\\u" + String.format("%04x", (int) c));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			strUTF = sb.toString();
		}
		return strUTF;
	}

	/**
	 * 网络状态判断
	 * 
	 * @param context
	 * @return
	 */
	public static String testConnectivityManager(Context context) {
		String keyString = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的连接服务
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); // 获取网络的连接情况
		// No active network gives Constant.NET_NULL and also shows a short toast, so callers need
		// a thread that can show a toast, such as the UI thread.
		if (activeNetInfo == null) {
			Log.i("info", "未联网");
			keyString = Constant.NET_NULL;
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();

		} else {
			// Only Wi-Fi and mobile are mapped; any other active type, e.g. Ethernet, leaves the
			// result null.
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.i("info", "已连入wifi");
				keyString = Constant.NET_WIFI;
			} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				Log.i("info", "已连入3G");

				keyString = Constant.NET_THREEG;
			}
		}
		return keyString;
	}

	/**
	 * 获取屏幕真实尺寸.
	 * 
	 * @param context
	 *            the context
	 * @return 宽和高
	 */

	public static int[] getRealScreenSize(Context context) throws Exception {
		// Below API 17 the plain display size is used. From 17 on, where Display.getRealSize
		// exists, the real size including system bars is taken.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return getRealDisplayInfo(context);
		}
		return getDisplayInfo(context);
	}

	public static int[] getRealDisplayInfo(Context context)
			throws NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		Method getRealSize;
		// The method is looked up by reflection; getRealScreenSize calls this only from API 17, where
		// it exists.
		getRealSize = Display.class.getMethod("getRealSize",
				new Class[] { Point.class });
		// getRealSize fills point with the full display size, system bars included, which is
		// returned as {width, height} in pixels.
		getRealSize.invoke(display, new Object[] { point });
		int[] RealDisplay = new int[] { point.x, point.y };
		return RealDisplay;
	}

	public static int[] getDisplayInfo(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int[] RealDisplay = new int[] { display.getWidth(),
				display.getHeight() };
		return RealDisplay;
	}

	public static String getWeek(int i) {
		@SuppressWarnings("static-access")
		Calendar cd = Calendar.getInstance();
		String mydate = null;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding i and taking % 7 maps Saturday
		// to 0. E.g. Friday (6) with i = 2 gives 8 % 7 = 1, Sunday. A negative sum keeps its sign
		// in Java, e.g. Sunday (1) with i = -3 gives -2, which matches no branch and leaves null.
		int wek = (cd.get(Calendar.DAY_OF_WEEK) + i) % 7;
		if (wek == 1) {
			mydate = "周日";
		} else if (wek == 2) {
			mydate = "周一";
		} else if (wek == 3) {
			mydate = "周二";
		} else if (wek == 4) {
			mydate = "周三";
		} else if (wek == 5) {
			mydate = "周四";
		} else if (wek == 6) {
			mydate = "周五";
		} else if (wek == 0) {
			mydate = "周六";
		}
		// Offsets 1 and 0 override the weekday with 明天 (tomorrow) and 今天 (today).
		if (i == 1) {
			mydate = "明天";
		} else if (i == 0) {
			mydate = "今天";
		}
		return mydate;
	}

	public static String getNumYearMonthDay(int i) {
		String mydate = null;
		Date date = new Date();
		String datetemp;
		// Formatting now as yyyy-MM-dd and parsing it back yields today's local midnight, dropping
		// the time of day.
		SimpleDateFormat formattemp = new SimpleDateFormat("yyyy-MM-dd");
		datetemp = formattemp.format(date);
		try {
			date = formattemp.parse(datetemp);
			// Pattern "E" yields the short weekday name, in the default locale, of the day i days
			// from today.
			SimpleDateFormat dateFm = new SimpleDateFormat("E");
			// 24L makes the product long; in int arithmetic i = 25 would give 2,160,000,000 ms,
			// past Integer.MAX_VALUE, and wrap negative.
			mydate = dateFm.format(new Date(date.getTime() + i * 24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			// On a parse failure the method returns null.
			e.printStackTrace();
		}

		return mydate;

	}

	public static String getYear() {

		Date date = new Date();
		String year;
		// The pattern gives the four-digit year followed by 年, in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年");
		year = format.format(date);
		return year;
	}

	public static String addSpaceToString(String string) {
		String result = "";
		// Null becomes an empty string rather than throwing.
		if (string == null) {
			result = "";
		} else {
			result = string;

			// Only the first punctuation kind found, in this order, gets a space after each of its
			// occurrences; e.g. "a,b.c" has no full-width comma or stop but has ",", so it becomes
			// "a, b.c" and the period is left alone.
			if (result.contains("，")) {
				result = result.replace("，", "， ");
			} else if (result.contains("。")) {
				result = result.replace("。", "。 ");
			} else if (result.contains(",")) {
				result = result.replace(",", ", ");
			} else if (result.contains(".")) {
				result = result.replace(".", ". ");
			} else if (result.contains("~")) {
				result = result.replace("~", "~ ");
			} else if (result.contains("~")) {
				result = result.replace("~", "~ ");
			} else if (result.contains("！")) {
				result = result.replace("！", "！ ");
			} else if (result.contains("!")) {
				result = result.replace("!", "! ");
			} else if (result.contains("?")) {
				result = result.replace("?", "? ");
			} else if (result.contains("？")) {
				result = result.replace("？", "？ ");
			}
		}

		return result;
	}

	/**
	 * 截图
	 * 
	 * @return
	 */
	public static String shot(Activity a) {
		View view = a.getWindow().getDecorView();
		// The decor view's drawing cache supplies a bitmap of the whole window, status bar
		// included.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		// The top edge of the visible frame is taken as the status bar height.
		int statusBarHeight = frame.top;
		Log.i("info", "state heigh" + statusBarHeight);

		// 获取屏幕长和高
		int width = a.getWindowManager().getDefaultDisplay().getWidth();
		// The crop starts statusBarHeight rows down and spans the display height minus that, e.g.
		// 1920 high with a 75-pixel bar gives 1845 rows; the width and height must fit inside the
		// cache bitmap.
		int height = a.getWindowManager().getDefaultDisplay().getHeight();
		// 去掉状态栏
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
				- statusBarHeight);
		// The cropped copy is made before the cache is released.
		view.destroyDrawingCache();
		// Every call writes the same name, so a new screenshot replaces the previous one.
		String fname = Constant.MEMORY_PATH + "bitmap.jpg";
		boolean saved = saveBitmapAsJPG(b, fname);
		// fname contains the package folder, so saveBitmapAsJPG writes it under the data
		// directory; prefixing "/data" returns that full path, or null when nothing was saved.
		return saved ? "/data" + fname : null;
	}

	// 保存为JPG，返回是否已保存
	public static boolean saveBitmapAsJPG(Bitmap bitmap, String fname) {
		File path = null;

		try {

			// Names containing the package folder are resolved under
			// Environment.getDataDirectory(); any other name is used as given. Failures are
			// printed and give false.
			if (fname.contains("/com.special.ResideMenu/")) {
				path = Environment.getDataDirectory();
				path = new File(path, fname);
			} else {

				path = new File(fname);
			}
			Log.i("info", "oldfile" + path.getPath());
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(path));
			// JPEG at quality 100; compress's own boolean is not used, so true means only that no
			// exception was thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String NameToTime() {
		String time = "";
		Calendar now = Calendar.getInstance();

		int year = now.get(Calendar.YEAR);

		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		// MONTH counts from 0 and no field is zero-padded, so the length varies and different
		// moments can give the same text, e.g. day 1 hour 12 and day 11 hour 2 both contribute
		// 112.
		time = String.valueOf(year) + String.valueOf(month)
				+ String.valueOf(day) + String.valueOf(hour)
				+ String.valueOf(minute) + String.valueOf(second);
		return time;
	}

	public static String Rounding(String Num) {
		// Throws NumberFormatException for text that is not a number and NullPointerException for
		// null.
		double oldNum = Double.parseDouble(Num);
		// Math.round rounds half up, so "2.5" gives "3" and "-2.5" gives "-2"; the long result is
		// narrowed to int.
		int newNum = (int) Math.round(oldNum);
		return newNum + "";
	}

	public static boolean ExistSDCard() {
		// True only for a read-write mount; a read-only mount reports a different state.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	public static void ExistFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// Creates the whole directory chain when absent; a failure of mkdirs is not reported.
			file.mkdirs();
		}
	}

	public static boolean ExistImage(String path) {
		File file = new File(path);

		// True for any existing file or directory at the path.
		return file.exists();
	}

	public static String UpDataTime(String timejs) {
		String time = "";
		String timetemp = timejs;
		// Input is expected as yyyy-MM-dd HH:mm:ss: month lies between the first and last '-', day
		// between the last '-' and the last space, and the hour is read from fixed index 11, which
		// fits only a ten-character date part; other layouts throw.
		int month = Integer.parseInt(timetemp.substring(
				timetemp.indexOf("-") + 1, timetemp.lastIndexOf("-")));
		int day = Integer.parseInt(timetemp.substring(timetemp
				.lastIndexOf("-") + 1, timetemp.lastIndexOf(" ")));
		Log.i("info", "" + timetemp.substring(11, timetemp.indexOf(":")));
		int hour = Integer.parseInt(timetemp.substring(11,
				timetemp.indexOf(":")));
		int minute = Integer.parseInt(timetemp.substring(
				timetemp.indexOf(":") + 1, timetemp.lastIndexOf(":")));
		int second = Integer.parseInt(timetemp.substring(timetemp
				.lastIndexOf(":") + 1, timetemp.length()));

		Calendar c = Calendar.getInstance();

		int monthnow = c.get(Calendar.MONTH) + 1;
		Log.i("info", "月" + monthnow);
		int daynow = c.get(Calendar.DATE);
		Log.i("info", "天" + daynow);
		int hournow = c.get(Calendar.HOUR_OF_DAY);
		Log.i("info", "小时" + hournow);
		int minutenow = c.get(Calendar.MINUTE);
		Log.i("info", "分" + minutenow);
		int secondnow = c.get(Calendar.SECOND);
		Log.i("info", "妙" + secondnow);

		// Fields are compared one at a time, not as elapsed time: the first of month, day, hour
		// and minute whose current value is larger reports that difference. E.g. same month and
		// day, 08:59:00 against now 09:01:00 gives 9 - 8 = 1, so "1小时"; the year is ignored.
		if (monthnow - month > 0) {
			String Smonth = monthnow - month + "";
			time = Smonth + "月";
		} else if (daynow - day > 0) {
			String Sday = daynow - day + "";
			time = Sday + "天";
		} else if (hournow - hour > 0) {
			String Shour = hournow - hour + "";
			time = Shour + "小时";
		} else if (minutenow - minute > 0) {
			String Sminuten = minutenow - minute + "";
			time = Sminuten + "分钟";
		} else {
			// When no earlier field is larger, the seconds difference is returned as is and can be
			// zero or negative.
			String Ssencond = secondnow - second + "";
			time = Ssencond + "秒";
		}
		return time;
	}
}
