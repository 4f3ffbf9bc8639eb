/*
 * Static logging helper that writes to the Android log under the image loader's tag. There are two
 * volatile switches: one gates all output, and the other also gates debug calls, so debug output
 * appears only when both are on. Every public method passes through printLog, which formats the
 * message, adds any stack trace and emits it.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 日志打印工具类。
 */
public final class AppLog {

	/**
	 * 是否已开启应用日志
	 */
	private static volatile boolean loggingEnabled = true;
	/**
	 * 是否开启调试日志模式
	 */
	private static volatile boolean debugEnabled = false;

	/**
	 * 打印日志
	 * 
	 * @param priority
	 *            日志级别
	 * @param tr
	 *            异常对象
	 * @param format
	 *            日志内容模板
	 * @param args
	 *            模板参数
	 */
	private static void printLog(int priority, Throwable tr, String format, Object...args) {
		if ( loggingEnabled ) {
			// Formatting runs only when arguments are passed, so a message with a literal percent
			// sign and no args is printed as written, e.g. info("50%") prints 50%.
			String msg = args.length > 0 ? String.format(format, args) : format;
			if ( tr != null ) {
				// error(Throwable) passes a null format, so the exception's own message becomes
				// the text before its stack trace.
				if ( msg == null ) {
					msg = tr.getMessage();
				}
				msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(tr));
			}
			Log.println(priority, ImageLoader.TAG, msg);
		}
	}

	/**
	 * 设置是否开启日志输出
	 * 
	 * @param loggingEnabled
	 *            是否开启日志输出
	 */
	public static void setLoggingEnabled(boolean loggingEnabled) {
		AppLog.loggingEnabled = loggingEnabled;
	}

	/**
	 * 设置是否开启调试模式
	 * 
	 * @param debugEnabled
	 *            是否开启调试模式
	 */
	public static void setDebugEnabled(boolean debugEnabled) {
		AppLog.debugEnabled = debugEnabled;
	}

	/**
	 * 打印调试日志, 仅在调试模式启用时打印
	 */
	public static void debug(String format, Object...args) {
		if ( debugEnabled ) {
			printLog(Log.DEBUG, null, format, args);
		}
	}

	/**
	 * 打印info级别日志
	 */
	public static void info(String format, Object...args) {
		printLog(Log.INFO, null, format, args);
	}

	/**
	 * 打印错误日志
	 */
	public static void logError(String format, Object...args) {
		printLog(Log.ERROR, null, format, args);
	}

	/**
	 * 打印错误日志
	 * 
	 * @param t
	 *            异常对象
	 */
	public static void error(Throwable t) {
		printLog(Log.ERROR, t, null);
	}

	public static void warn(String format, Object...args) {
		printLog(Log.WARN, null, format, args);
	}
}
