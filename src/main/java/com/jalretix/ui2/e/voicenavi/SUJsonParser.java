/*
 * Converts speech-understanding JSON into a SUDataBean: it copies rc, operation, service and text,
 * then takes the destination city, province and poi from semantic.slots.endLoc. CURRENT_CITY and
 * CURRENT_PROVINCE placeholders are dropped, and answer.text, when present, replaces the top-level
 * text. parseLocalGrammarResult instead builds a readable multi-line summary string.
 */
package com.jalretix.ui2.e.voicenavi;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SUJsonParser {

	/**
	 * Malformed JSON throws JSONException to the caller; the bean keeps the re-serialised JSON.
	 */
	public static SUDataBean parseResult(String json) throws JSONException {

		SUDataBean data = new SUDataBean();

		JSONObject joResult = new JSONObject(json);

		data.setsJson(joResult.toString());

		if (joResult.has("rc")) {
			data.setRc(joResult.getInt("rc"));
		}

		if (joResult.has("operation")) {
			data.setOperation(joResult.optString("operation"));
		}

		if (joResult.has("service")) {
			data.setService(joResult.optString("service"));
		}

		if (joResult.has("text")) {
			data.setText(joResult.optString("text"));
		}

		if (joResult.has("semantic")) {
			JSONObject semantic = joResult.optJSONObject("semantic");

			if (semantic != null && semantic.has("slots")) {

				JSONObject slots = semantic.optJSONObject("slots");
				if (slots != null && slots.has("endLoc")) {

					JSONObject endLoc = slots.optJSONObject("endLoc");
					if (endLoc != null) {

						// Stays "" when the city is missing or is the CURRENT_CITY placeholder,
						// and then serves as the poi fallback.
						String city = "";

						if (endLoc.has("city")) {
							city = endLoc.optString("city");
							if (!"CURRENT_CITY".equals(city)) {
								data.setCity(city);
							} else
								city = "";

						}

						if (endLoc.has("province")) {
							String province = endLoc.optString("province");

							if (!"CURRENT_PROVINCE".equals(province))
								data.setProvince(province);
						}

						// Without a poi, the city becomes the poi, e.g. endLoc {"city":"X"} yields
						// poi "X".
						if (endLoc.has("poi"))
							data.setPoi(endLoc.optString("poi"));
						else
							data.setPoi(city);

					}
				}
			}
		}

		if (joResult.has("answer")) {
			JSONObject answer = joResult.optJSONObject("answer");

			// Applied last, so it overrides any top-level text.
			if (answer != null && answer.has("text"))
				data.setText(answer.getString("text"));
		}

		return data;
	}

	// 本地

	/**
	 * 本地语法识别结果解析.
	 * 
	 * @param json
	 *            返回的数据
	 * @return 解析后的字符串
	 */
	public String parseLocalGrammarResult(String json) {
		StringBuffer ret = new StringBuffer();
		// The destination prefers endLoc.poi over text. rc 0 and 4 give yes and no intent lines,
		// and any other rc is printed as an error code.
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			String sUndrerText = null;

			if (joResult.has("semantic")) {
				JSONObject semantic = joResult.optJSONObject("semantic");

				if (semantic != null && semantic.has("slots")) {

					JSONObject slots = semantic.optJSONObject("slots");
					if (slots != null && slots.has("endLoc")) {

						JSONObject endLoc = slots.optJSONObject("endLoc");
						if (endLoc != null && endLoc.has("poi")) {
							String sPoi = endLoc.getString("poi");
							if (sPoi != null)
								sUndrerText = sPoi;
						}
					}
				}
			}

			String sText = joResult.getString("text");

			ret.append("[目的地]" + (sUndrerText == null ? sText : sUndrerText));

			int nRc = joResult.getInt("rc");
			if (nRc == 0) {
				ret.append("\r\n[导航意图]是");
			} else if (nRc == 4) {
				ret.append("\r\n[导航意图]不是");
			} else {
				ret.append("\r\n[错误码]" + nRc);
			}
			ret.append("\r\n[原话]" + sText);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a missing text or rc, discards the partial output and
			// returns the fixed no-match message.
			ret.setLength(0);
			ret.append("没有匹配结果.");
		}

		return ret.toString();
	}
}
