/*
 * Turns car tutorial data into generic list rows. A section item of type "text" becomes a text row
 * from its content, and one of type "image" becomes an image row whose URL is resolved from the
 * item. Chapter rows become titled action images that carry a click event.
 */
package com.dn.drivenow.plugin.cartutorial;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCarTutorialSectionItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemImage;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemText;
import com.dn.drivenow.util.wrapper.UrlWrapperUtils;

public class CarTutorialListItemFactory {

    /**
     * The match on the type string is exact and case-sensitive. Any other type, such as "video" or
     * "Text", returns null instead of a row, and a null type throws NullPointerException from the
     * string switch.
     */
    public static GenericListItem newGenericListItem(SxDnCarTutorialSectionItem cti) {
        switch (cti.getType()) {
            case "text":
                return newGenericListItemText(cti.getContent());
            case "image":
                return newGenericListItemImage(UrlWrapperUtils.getCarTutorialSectionItemImageUrl(cti));
            default:
                return null;
        }
    }

    public static GenericListItemActionImage newGenericListItemActionImage(String title, int imageId, Object eventOnClick) {
        return new GenericListItemActionImage(title, imageId, eventOnClick);
    }

    public static GenericListItemImage newGenericListItemImage(String imageUrl) {
        // Every image row gets the same placeholder drawable resource, whatever its URL.
        return GenericListItemImage.builder()
                .imageUrl(imageUrl)
                .placeholderResourceId(R.drawable.ic_fastlane_need_help_start_placeholder)
                .build();
    }

    public static GenericListItemText newGenericListItemText(String title) {
        return new GenericListItemText(title);
    }

}
