/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it logs the
 * throwable, appends a time stamp, thread name and stack trace to crash.log in the app's files
 * directory, and then hands the crash to the handler that was installed before. init must run
 * first, because the context gives the file path.
 */
package com.hk.galraria.crash;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import android.content.Context;
import android.util.Log;

/**
 * 异常抓取：把未捕获的异常写入日志文件，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler m_Instance = null;

	private Thread.UncaughtExceptionHandler m_DefaultHandler = null;
	private Context m_Context = null;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (m_Instance == null) {
			m_Instance = new CrashHandler();
		}
		return m_Instance;
	}

	public void init(Context context) {
		m_Context = context;
		// Without this check a second init would save this handler as its own predecessor, so
		// uncaughtException would call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			m_DefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		try {
			File file = new File(m_Context.getFilesDir(), "crash.log");
			// Append mode keeps earlier crash entries in the same file.
			PrintWriter writer = new PrintWriter(new FileWriter(file, true));
			writer.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "crash log not saved", e);
		}
		// With no earlier handler, the crash ends here after being logged.
		if (m_DefaultHandler != null) {
			m_DefaultHandler.uncaughtException(thread, ex);
		}
	}
}
