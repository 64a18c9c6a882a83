/*
 * Adds no methods to the simple-text image dialog view and only gives it a separate type.
 */
package com.dn.drivenow.plugin.imagedialog.drinkndrive;

import com.dn.drivenow.plugin.imagedialog.text.ImageDialogSimpleTextView;

public interface DrinkAndDriveView extends ImageDialogSimpleTextView {

}
