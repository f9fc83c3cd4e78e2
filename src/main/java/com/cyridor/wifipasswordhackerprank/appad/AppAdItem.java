/*
 * Immutable holder: the constructor sets all three values once and the getters only read them
 * back. iconResId is a resource ID, not a loaded image.
 */
package com.cyridor.wifipasswordhackerprank.appad;

/**
 * One promoted app: its icon, its title and the link that its install button opens.
 */
public class AppAdItem {

	private final int iconResId;
	private final String title;
	private final String url;

	public AppAdItem(int iconResId, String title, String url) {
		this.iconResId = iconResId;
		this.title = title;
		this.url = url;
	}

	public int getIconResId() {
		return iconResId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
