/*
 * Reports upload progress as a byte count held in a final long.
 */
package com.dn.drivenow.event;

public class FileUploadProgressUpdated {
	public final long uploadedBytes;
	
	public FileUploadProgressUpdated(long uploadedBytes) {
		this.uploadedBytes = uploadedBytes;
	}

	public long getUploadedBytes() {
		return uploadedBytes;
	}
}
