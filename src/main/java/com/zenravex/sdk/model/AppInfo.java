package com.zenravex.sdk.model;

/**
 * An app to download: its folder name and version.
 */
public class AppInfo {
	public String name;
	public String version;
}
