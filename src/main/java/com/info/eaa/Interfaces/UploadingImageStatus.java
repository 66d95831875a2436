/*
 * Callback that reports two file-name strings and a boolean flag to an implementer.
 */
package com.info.eaa.Interfaces;

public interface UploadingImageStatus
{
	void uploadingStatus(String realFileName, String isFileName, boolean ischeck);
}
