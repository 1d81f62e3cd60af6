/*
 * Collects the player's identity, names and score plus the phone model and Android release, then
 * flattens them into one string with a fixed order of ten fields. The setters and getDeviceInfo
 * only fill fields, and toString reads them all at once. Any field not set by then goes out as the
 * text "null".
 */
package com.evvolia.telecom;

import android.app.Activity;
import android.os.Build;

/**
 * Player and device data for the ranking server. toString() is the request body
 * "key=value&key=value..." that ConnUtil.sendDatas splits on '&' and '='.
 */
public class Info {
	private String imei;
	private String operator;
	private String rate;
	private String channel;
	private String gameId;
	private String name_old;
	private String name_new;
	private String score;
	private String model;
	private String release;

	public Info() {
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * Takes the phone model and Android release from Build.
	 */
	public void getDeviceInfo(Activity act) {
		// The Activity argument is never read; both values come from the static Build fields, so
		// until this is called model and release are sent as "null".
		model = Build.MODEL;
		release = Build.VERSION.RELEASE;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setName_old(String name_old) {
		this.name_old = name_old;
	}

	public String getName_old() {
		return name_old;
	}

	public void setName_new(String name_new) {
		this.name_new = name_new;
	}

	public String getName_new() {
		return name_new;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return score;
	}

	// never empty (null and "" give "null"); '&' would split the value, and '=' becomes '_' too
	private static String value(String v) {
		// Worked example: "a&b=c" becomes "a_b_c", so the value stays one pair with no stray
		// separator.
		if (v == null || v.length() == 0) return "null";
		return v.replace('&', '_').replace('=', '_');
	}

	@Override
	public String toString() {
		// The order here is the order on the wire. Every key is always written, so the body always
		// holds exactly ten pairs, even for a freshly built Info.
		return "imei=" + value(imei)
				+ "&operator=" + value(operator)
				+ "&rate=" + value(rate)
				+ "&channel=" + value(channel)
				+ "&gameId=" + value(gameId)
				+ "&name_old=" + value(name_old)
				+ "&name_new=" + value(name_new)
				+ "&score=" + value(score)
				+ "&model=" + value(model)
				+ "&release=" + value(release);
	}
}
