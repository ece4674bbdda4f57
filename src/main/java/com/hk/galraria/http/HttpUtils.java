/*
 * Sends form-encoded POST requests and returns the whole reply as UTF-8 text, with null on any
 * failure. Also joins parameters in ascending key order into the string used for signing.
 */
package com.hk.galraria.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import com.hk.galraria.utils.LogUtil;

/**
 * 与服务器的 HTTP 交互
 */
public class HttpUtils {

	private static final String TAG = HttpUtils.class.getName();
	/**
	 * In milliseconds; used for both the connect timeout and the read timeout.
	 */
	private static final int TIME_OUT = 15000;

	/**
	 * POST 请求，返回应答内容，失败返回 null
	 */
	public static String sendPostRequest(String sUrl, String sParams) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(sUrl).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// With null params the request body is sent empty.
			if (sParams != null) {
				out.write(sParams.getBytes("UTF-8"));
			}
			out.close();
			// Any status other than 200 gives null, the same as an exception, so callers can't
			// tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, "sendPostRequest " + e.toString());
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 参数按键名升序排列，拼成 key=value&key=value，用于签名
	 */
	public static String ParamSort(TreeMap<String, Object> treeMap) {
		StringBuilder sb = new StringBuilder();
		// TreeMap iterates keys in ascending order, so {b=2, a=1} gives "a=1&b=2". An empty map
		// gives "", and a null value is written as null.
		for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
