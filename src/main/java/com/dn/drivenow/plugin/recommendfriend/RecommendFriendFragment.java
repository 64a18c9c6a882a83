package com.dn.drivenow.plugin.recommendfriend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUserKt;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Recommend a friend: shows the conditions of the user's recommendation (the friend's bonus, the user's code) and
 * shares the recommendation through the apps of the device.
 */
public class RecommendFriendFragment extends ScrollableHeaderCollapsibleToolbarFragment implements RecommendFriendView {

    public RecommendFriendPresenter presenter;

    public TextView headerTextView;
    public TextView detailsTextView;
    public TextView codeTextView;
    public TextView legalInfoTextView;
    public ButtonWithProgress shareButton;

    public static RecommendFriendFragment newInstance() {
        return new RecommendFriendFragment();
    }

    public RecommendFriendFragment() {
        presenter = new RecommendFriendPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerTextView = view.findViewById(R.id.recommendFriendHeaderTextView);
        detailsTextView = view.findViewById(R.id.recommendFriendDetailsTextView);
        codeTextView = view.findViewById(R.id.recommendFriendCodeTextView);
        legalInfoTextView = view.findViewById(R.id.recommendFriendLegalInfoTextView);
        shareButton = view.findViewById(R.id.recommendFriendShareButton);

        legalInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareButton.setOnClickListener(v -> presenter.onShareClicked());

        presenter.start(this);
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public int getBackButtonResourceId() {
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_recommend_friend_content;
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_recommend_friend_actions;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/recommend_friend";
    }

    public final String getTitle() {
        return DnApplication.getResourceFactory().getString(SxDnCrmUserKt.isRecommendWithBonusMinutes(DnApplication.getUser_2())
                ? R.string.menu_item_recommend_friend
                : R.string.menu_item_recommend_friend_monetary_action_text);
    }

    @Override
    public String getExpandedTitle() {
        return getTitle();
    }

    @Override
    public String getCollapsedTitle() {
        return getTitle();
    }

    @Override
    public boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void pullToRefreshTriggered() {
        presenter.onRefreshTriggered();
    }

    // region RecommendFriendView
    @Override
    public void setHeaderText(String headerText) {
        setTextIfAny(headerTextView, headerText);
    }

    @Override
    public void setDetailsText(String detailsText) {
        setTextIfAny(detailsTextView, detailsText);
    }

    @Override
    public void setCode(String code) {
        setTextIfAny(codeTextView, code);
    }

    @Override
    public void setLegalInfoText(String legalInfoText) {
        ViewUtils.setViewVisibility(legalInfoTextView, StringUtils.isNotBlank(legalInfoText));
        legalInfoTextView.setText(legalInfoText == null ? "" : HtmlCompat.fromHtml(legalInfoText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void showShareChooser(String shareText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(Intent.createChooser(shareIntent, getTitle()));
        } catch (ActivityNotFoundException e) {
            // no app on the device can share text
        }
    }

    @Override
    public void finishBlockingLoading(boolean success, int delay, OnFinishLoadingListener onFinishLoadingListener) {
        loadingOverlayView.finishLoading(success, delay, onFinishLoadingListener);
    }

    @Override
    public boolean isBlockingLoading() {
        return loadingOverlayView.isLoading();
    }

    @Override
    public void setPullToRefreshLoading(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }
    // endregion RecommendFriendView

    public final void setTextIfAny(TextView textView, String text) {
        textView.setText(text);
        ViewUtils.setViewVisibility(textView, StringUtils.isNotBlank(text));
    }
}
