/*
 * Contract for an image dialog view that can be dismissed and shows a title and a description.
 */
package com.dn.drivenow.plugin.imagedialog.text;

import com.dn.drivenow.plugin.imagedialog.base.ImageDialogView;

public interface ImageDialogSimpleTextView extends ImageDialogView {

	void setDialogDescription(String description);

	void setDialogTitle(String title);

}
