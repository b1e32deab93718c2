/*
 * Holds the file to upload, its description, and whether the token step exchanges an authorization
 * code instead of refreshing the stored token.
 */
package com.cyvatro.immio;

import java.io.File;

public class UploadParams {

	private File file;
	private String description;
	/**
	 * False until set, so the refresh path runs by default.
	 */
	private boolean useAuthCode;

	public UploadParams(File file, String description) {
		this.file = file;
		this.description = description;
	}

	public File getFile() {
		return file;
	}

	public String getDescription() {
		return description;
	}

	public boolean getUseAuthCode() {
		return useAuthCode;
	}

	public void setUseAuthCode(boolean bUseCode) {
		useAuthCode = bUseCode;
	}
}
