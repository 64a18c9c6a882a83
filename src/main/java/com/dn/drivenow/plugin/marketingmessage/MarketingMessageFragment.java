/*
 * Full-screen marketing message built from a SxDnMarketingMessage passed in the fragment
 * arguments. onViewCreated starts a MarketingMessagePresenter, which pushes title, content, image
 * and footer back through update. The header and content then slide in after a one-second delay.
 * Back presses and the call-to-action both run the slide-out once, and when the header slide-out
 * ends the presenter posts the event that detaches this fragment. The uncutAnimationIsRunning flag
 * is shared by the delayed slide-in and the slide-out so a close that starts first cancels the
 * pending slide-in.
 */
package com.dn.drivenow.plugin.marketingmessage;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.custom.view.AdjustubleAtTheBottomTextView;
import com.dn.drivenow.custom.view.BottomCutImageView;
import com.dn.drivenow.plugin.base.BackButtonSupportFragment;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.dynamiccontent.list.DynamicContentListAdapter;
import com.dn.drivenow.util.ViewUtils;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class MarketingMessageFragment extends DnBaseFragment
        implements MarketingMessageView, BackButtonSupportFragment {

    /**
     * True from the first close request until the header slide-out ends; it blocks repeated closes
     * and the delayed slide-in.
     */
    public boolean uncutAnimationIsRunning;

    public MarketingMessagePresenter presenter;
    @BindView(R.id.view_marketing_message_root)
    public RelativeLayout headerLayout;

    @BindView(R.id.rl_marketing_message_background)
    public RelativeLayout contentLayout;

    @BindView(R.id.tv_marketing_message_title)
    public TextView titleTextView;

    @BindView(R.id.iv_marketing_message_background)
    public BottomCutImageView imageView;

    @BindView(R.id.tv_marketing_message_content)
    public AdjustubleAtTheBottomTextView contentTextView;

    @BindView(R.id.tv_marketing_message_footer)
    public TextView footerTextView;

    public MarketingMessageFragment() {
        new DynamicContentListAdapter();
    }

    @Override
    public String getViewTrackingName() {
        return "/marketing_message";
    }

    /**
     * onViewCreated reads the message from the "marketing_message" argument, so instances should
     * come from this factory rather than the bare constructor.
     */
    public static MarketingMessageFragment newInstance(SxDnMarketingMessage marketingMessage) {
        MarketingMessageFragment fragment = new MarketingMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("marketing_message", marketingMessage);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed; the fragment closes only once the slide-out animation
        // ends.
        showUncutAnimation();
        return true;
    }

    @OnClick(R.id.rl_marketing_message_call_to_action)
    public void onCloseButtonClicked() {
        showUncutAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_marketing_message, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is created in onViewCreated, so it is stopped here, before the view is
        // torn down.
        presenter.stop();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_marketing_message_footer)
    public void onFooterClicked() {
        presenter.onFooterClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.setWindowUiOptions(getActivity().getWindow(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new MarketingMessagePresenter();
        SxDnMarketingMessage marketingMessage = (SxDnMarketingMessage) getArguments().getParcelable("marketing_message");
        // The presenter fills the views before the slide-in starts, so they already carry their
        // text when they appear.
        presenter.start(this, marketingMessage);

        showCutAnimation();
    }


    public final void showCutAnimation() {
        // The runnable runs one second later on the thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A null context means the fragment was detached during the delay; a running close
                // also cancels the slide-in.
                if (getContext() == null || uncutAnimationIsRunning) {
                    return;
                }

                //top animation
                Animation slideInFromTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
                headerLayout.startAnimation(slideInFromTop);
                headerLayout.setVisibility(View.VISIBLE);

                //bottom animation
                Animation slideInFromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                contentLayout.startAnimation(slideInFromBottom);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public final void showUncutAnimation() {

        //skip multiple calls
        if (uncutAnimationIsRunning) {
            return;
        }
        uncutAnimationIsRunning = true;

        // Removing the footer listener keeps a footer tap from opening the URL while the message
        // is closing.
        footerTextView.setOnClickListener(null);

        //top animation
        Animation slideOutTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        slideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Only the header animation drives closing, so the flag is reset and the presenter
            // closes when it ends, whatever the bottom animation is doing.
            @Override
            public void onAnimationEnd(Animation animation) {
                uncutAnimationIsRunning = false;
                presenter.close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        headerLayout.startAnimation(slideOutTop);
        headerLayout.setVisibility(View.VISIBLE);

        //bottom animation
        Animation slideOutBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        contentLayout.startAnimation(slideOutBottom);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(String title, String content, String imageUrl, boolean hasFooter, String footerText) {

        // The image loads only for a non-blank URL, with the placeholder shown while loading and
        // on failure; a blank URL leaves the image view untouched.
        if (!StringUtils.isBlank(imageUrl)) {
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.ig_marketing_message_placeholder)
                    .error(R.drawable.ig_marketing_message_placeholder)
                    .into(imageView);
        }

        titleTextView.setText(title);
        contentTextView.setText(content);
        // Footer text is always set, but hasFooter decides whether it is shown.
        footerTextView.setText(footerText);

        ViewUtils.setViewVisibility(footerTextView, hasFooter);
        // Makes long content scrollable inside its text view.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
    }
}
