/*
 * Shows one upload document as a thumbnail tile whose look depends on the document's skip flag and
 * on the media files present on the device. Binding picks one of four states in order: skipped, a
 * pending raw file (spinner), a stored image (loaded with Picasso), or nothing yet (plus icon).
 * The spinner and content are shown one at a time: showProgress hides the content, and
 * hideProgress brings it back. The assigned and skipped layouts both start with hideProgress.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocument;
import com.dn.drivenow.util.FileUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GenericListItemThumbnail implements GenericListItem {
    public final SxDnDlcsDocument document;

    public GenericListItemThumbnail(SxDnDlcsDocument dlcsDocument) {
        this.document = dlcsDocument;
    }

    public SxDnDlcsDocument getDocument() {
        return document;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.image_upload_thumbnail_item;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemThumbnail> {
        @BindColor(R.color.DriveNow_Design_blue)
        public int blueColor;
        @BindColor(R.color.DriveNow_Design_whiteTransparent80)
        public int whiteTransparentColor;

        @BindView(R.id.content_layout)
        public RelativeLayout contentLayout;
        @BindView(R.id.progress_bar)
        public ProgressBar progressBar;
        @BindView(R.id.plus_icon)
        public ImageView emptyImageView;
        @BindView(R.id.thumbnail_image_view)
        public ImageView imageView;
        @BindView(R.id.success_icon)
        public ImageView successImageView;
        @BindView(R.id.thumbnail_title_text_view)
        public TextView titleTextView;

        public ViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(GenericListItemThumbnail item, int position) {
            titleTextView.setText(item.document.getLabel());
            titleTextView.setTextColor(blueColor);

            Context context = titleTextView.getContext();
            // The skip flag is checked before any file, so a skipped document never loads or shows
            // an image even when files exist.
            if (item.document.isSkipUpload()) {
                setSkippedThumbnail();
            } else {
                String documentId = item.document.getId();
                // The raw file is checked first, so while it exists the tile stays on the spinner
                // even if the final image also exists. For example, id "abc" checks for "abc_raw"
                // before "abc".
                if (tempFileExist(context, documentId)) {
                    showProgress();
                } else if (isImageAssigned(context, documentId)) {
                    loadImage(context, documentId);
                } else {
                    // Cancels any Picasso request still aimed at this recycled image view, so a
                    // load started for an earlier document cannot fill the empty tile. The tile
                    // then shows the plus icon and clears the image.
                    Picasso.with(context).cancelRequest(imageView);
                    hideProgress();
                    emptyImageView.setVisibility(View.VISIBLE);
                    successImageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the spinner, then has Picasso load the stored file's URI into the image view. Only
         * onSuccess switches to the assigned layout. onError changes nothing, so after a failed
         * load the spinner stays visible.
         */
        public final void loadImage(Context context, String documentId) {
            showProgress();
            Picasso.with(context).load(FileUtils.getMediaFileUri(context, documentId)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    setAssignedThumbnailLayout();
                }

                @Override
                public void onError() {

                }
            });
        }

        /**
         * Builds the pending file's name by appending "_raw" to the id and reuses the media-file
         * check for it.
         */
        public final boolean tempFileExist(Context context, String documentId) {
            String tempDocumentId = documentId + "_raw";
            return isImageAssigned(context, tempDocumentId);
        }

        public final boolean isImageAssigned(Context context, String documentId) {
            return FileUtils.mediaFileExists(context, documentId);
        }

        public final void hideProgress() {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        public final void showProgress() {
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        }

        public final void setAssignedThumbnailLayout() {
            hideProgress();
            // The title gets the translucent background only here, while onBindViewHolder resets
            // the text color but not the background.
            titleTextView.setBackgroundColor(whiteTransparentColor);
            successImageView.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);

            imageView.setVisibility(View.VISIBLE);
        }

        public final void setSkippedThumbnail() {
            hideProgress();
            contentLayout.setVisibility(View.VISIBLE);

            emptyImageView.setVisibility(View.GONE);

            imageView.setVisibility(View.GONE);

            successImageView.setVisibility(View.VISIBLE);
        }
    }
}
