/*
 * Holds one point's id, coordinate flag, longitude, latitude, address name and two free-text
 * fields; every field starts as null, or 0 for the flag, and callers fill it through the setters.
 */
package com.hk.galraria.api;

/**
 * 收藏点、历史点、下发导航点的数据
 */
public class PoiItemInfo {

	private String m_sPoiId;
	/**
	 * Kept exactly as given; nothing here checks or uses this value, and reset puts it back to 0.
	 */
	private int m_nXyFlag;
	/**
	 * Longitude and latitude stay strings, so no parsing or range check happens in this class.
	 */
	private String m_sLng;
	private String m_sLat;
	private String m_sAddressName;
	private String m_sBak;
	private String m_sContent;

	public PoiItemInfo() {
		// The constructor goes through reset so a new object and a reused, reset one start from
		// the same values.
		reset();
	}

	public void reset() {
		m_sPoiId = null;
		m_nXyFlag = 0;
		m_sLng = null;
		m_sLat = null;
		m_sAddressName = null;
		m_sBak = null;
		m_sContent = null;
	}

	public String getPoiId() {
		return m_sPoiId;
	}

	public void setPoiId(String sPoiId) {
		m_sPoiId = sPoiId;
	}

	public int getXyFlag() {
		return m_nXyFlag;
	}

	public void setXyFlag(int nXyFlag) {
		m_nXyFlag = nXyFlag;
	}

	public String getLng() {
		return m_sLng;
	}

	public void setLng(String sLng) {
		m_sLng = sLng;
	}

	public String getLat() {
		return m_sLat;
	}

	public void setLat(String sLat) {
		m_sLat = sLat;
	}

	public String getAddressName() {
		return m_sAddressName;
	}

	public void setAddressName(String sAddressName) {
		m_sAddressName = sAddressName;
	}

	public String getBak() {
		return m_sBak;
	}

	public void setBak(String sBak) {
		m_sBak = sBak;
	}

	public String getContent() {
		return m_sContent;
	}

	public void setContent(String sContent) {
		m_sContent = sContent;
	}
}
