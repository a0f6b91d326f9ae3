/*
 * Holds three Strings for one card, set together by the constructor and changeable one at a time
 * through setters.
 */
package com.sytenex.app.ui.newwork.model;

public class ViewCardInfo {

	private String moudleId;

	private String moudleName;

	private String moudleUrl;

	/**
	 * The only constructor, so all three values are given at creation; null is accepted for any.
	 */
	public ViewCardInfo(String moudleId, String moudleName, String moudleUrl) {
		this.moudleId = moudleId;
		this.moudleName = moudleName;
		this.moudleUrl = moudleUrl;
	}

	public String getMoudleUrl() {
		return moudleUrl;
	}

	public void setMoudleUrl(String moudleUrl) {
		this.moudleUrl = moudleUrl;
	}

	public String getMoudleName() {
		return moudleName;
	}

	public void setMoudleName(String moudleName) {
		this.moudleName = moudleName;
	}

	public String getMoudleId() {
		return moudleId;
	}

	public void setMoudleId(String moudleId) {
		this.moudleId = moudleId;
	}
}
