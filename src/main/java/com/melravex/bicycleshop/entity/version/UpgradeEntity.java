/*
 * Holds the server's description of the newest version, with its download URL, size and
 * force-upgrade fields, read through getters only.
 */
package com.melravex.bicycleshop.entity.version;

/**
 * The newest app version on the server, from findLatestVersion.
 */
public class UpgradeEntity {
	private String versionName;
	private String versionLevel;
	private String description;
	/**
	 * isForceUpgrade and isEnd are ints, not booleans, so callers compare them with numbers.
	 */
	private int isForceUpgrade;
	private int isEnd;
	private long forceUpgradeTime;
	private String uploadUrl;
	private int versionSize;

	public String getVersionName() {
		return versionName;
	}

	public String getVersionLevel() {
		return versionLevel;
	}

	public String getDescription() {
		return description;
	}

	public int getIsForceUpgrade() {
		return isForceUpgrade;
	}

	public int getIsEnd() {
		return isEnd;
	}

	public long getForceUpgradeTime() {
		return forceUpgradeTime;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public int getVersionSize() {
		return versionSize;
	}
}
