/*
 * Combines the progress of uploads that run one after another into one percentage for the upload
 * view. finishedUploadsBytes is the base from completed uploads, and each update for the running
 * upload is added to it. Call markFinishedUploadsBytes after each upload so the next one counts on
 * top of it.
 */
package com.dn.drivenow.plugin.dlcs.thumbnails;

import com.dn.drivenow.plugin.dlcs.upload.DlcsUploadView;

public class UploadProgressObservable {

    public long currentBytes;
    public DlcsUploadView view;
    public long finishedUploadsBytes;
    public final long totalBytes;

    public UploadProgressObservable(long totalBytes, DlcsUploadView view) {
        this.totalBytes = totalBytes;
        this.currentBytes = 0;
        finishedUploadsBytes = 0;
        this.view = view;
    }

    /**
     * The argument is the running upload's byte count, not a delta. For example, with a total of
     * 1000, a report of 300 gives 30%; if that upload ends at 400 and is marked, a report of 100
     * on the next upload gives 500, which is 50%.
     */
    public void addToCurrentBytes(long toAddBytes) {
        currentBytes = finishedUploadsBytes + toAddBytes;
        onUpdateView();
    }

    public final int getProgress() {
        // Float division truncated by the cast, so 333 of 1000 bytes gives 33.
        return (int) ((((float) currentBytes / totalBytes)) * 100);
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void markFinishedUploadsBytes() {
        this.finishedUploadsBytes = currentBytes;
    }

    public void onUpdateView() {
        view.updateBlockingLoadingProgress(getProgress());
    }

    /**
     * Replaces the count outright, ignoring the finished-upload base.
     */
    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
        onUpdateView();
    }
}
