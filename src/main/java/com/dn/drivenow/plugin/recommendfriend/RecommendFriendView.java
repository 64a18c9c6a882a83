package com.dn.drivenow.plugin.recommendfriend;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

/**
 * View layer of the recommend a friend screen.
 */
public interface RecommendFriendView extends CollapsibleToolbarView {

    void setHeaderText(String headerText);

    void setDetailsText(String detailsText);

    void setCode(String code);

    void setLegalInfoText(String legalInfoText);

    /**
     * Lets the user pick an app to send the text to a friend.
     */
    void showShareChooser(String shareText);
}
