/*
 * Shows a reservation bottom sheet whose title, subtitle, gif, action button and item list are
 * driven by a presenter chosen from the dialog type stored in the arguments. onCreateDialog lets
 * the base class bind the views, then sets up the list, creates a one-shot layout listener, builds
 * the presenter from the stored type name and starts it. Presenter calls expand the sheet when the
 * list is shown and collapse it to a recorded peek height otherwise, and place the gif so it
 * splits the free space around it. onStart, dismissal and onDestroy are forwarded to the
 * presenter.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.bottomsheetdialog.CustomBottomSheetDialogFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ReservationBottomSheetDialogFragment extends CustomBottomSheetDialogFragment implements ReservationBottomSheetDialogView {

    public static final String EXTRA_TYPE = ReservationBottomSheetDialogFragment.class.getName() + ".EXTRA_TYPE";

    /**
     * The type is stored by name in the arguments, so a recreated fragment can rebuild the same
     * presenter; a null type fails before the fragment is created.
     */
    public static ReservationBottomSheetDialogFragment newInstance(ReservationDialogPresenterFactory.Type type) {
        if (type == null) throw new IllegalArgumentException("Must supply dialog type");

        ReservationBottomSheetDialogFragment fragmentInstance = new ReservationBottomSheetDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TYPE, type.name());

        fragmentInstance.setArguments(arguments);

        return fragmentInstance;
    }

    @BindView(R.id.imageButton_reservationDialog_close)
    public ImageButton closeButton;

    @BindView(R.id.textView_reservationDialog_title)
    public TextView titleView;

    @BindView(R.id.textView_reservationDialog_subtitle)
    public TextView subtitleView;

    @BindView(R.id.gifImageView_reservationDialog)
    public GifImageView gifImageView;

    @BindView(R.id.textView_reservationDialog_gifText)
    public TextView gifTextView;

    @BindView(R.id.button_reservationDialog_action)
    public Button actionButton;

    @BindView(R.id.progressBar_reservationDialog_action)
    public ProgressBar actionProgressBar;

    @BindView(R.id.recyclerView_reservationDialog)
    public RecyclerView recyclerView;

    @BindView(R.id.relativeLayout_reservationDialog_parent)
    public RelativeLayout parentLayout;

    /**
     * Filled as a pixel size when the views are bound; it caps the margin computed in
     * getRemainingMargin.
     */
    @BindDimen(R.dimen.Android_Design_rhythm)
    public int maxMarginBottom;

    public GenericListItemAdapter adapter = new GenericListItemAdapter();

    public ReservationBottomSheetDialogPresenter presenter;

    /**
     * Created in onCreateDialog and registered by adjustGifPosition(true); it is removed either by
     * itself after one pass or in onDestroyView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    public void adjustBottomSheetHeight(boolean maximize) {
        // Maximizing leaves the peek height alone; collapsing first applies the stored peek
        // height, which the gif positioning sets to parentLayout's height.
        if (maximize) {
            bottomSheetBehavior.expand();
            return;
        }

        bottomSheetBehavior.setPeekHeight(bottomSheetPeekHeight);
        bottomSheetBehavior.collapse();
    }

    @Override
    public void adjustGifPosition(boolean layoutShown) {
        // With false, parentLayout's current height is used at once; with true, measuring waits
        // for the next global layout pass through the listener.
        if (!layoutShown) {
            setBottomSheetDialogPeekHeight(parentLayout.getHeight());
            adjustGifPosition();
            return;
        }

        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public final ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Using the parent's height as the peek height means a collapsed sheet shows
                // exactly parentLayout.
                setBottomSheetDialogPeekHeight(parentLayout.getHeight());

                adjustGifPosition();

                // The listener removes itself after its first pass, so each registration runs it
                // once; it checks isAlive first because removing from a dead observer throws.
                if (!parentLayout.getViewTreeObserver().isAlive()) return;
                parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
    }

    // Half of the free space around the gif, capped at maxMarginBottom
    public final int getRemainingMargin() {
        final int topMarginCandidate = gifImageView.getTop() - subtitleView.getBottom();
        int topMargin = topMarginCandidate <= 0 ? 0 : topMarginCandidate;

        int bottomMargin = parentLayout.getBottom() - gifImageView.getBottom();
        bottomMargin = bottomMargin <= 0 ? 0 : bottomMargin;

        // For example, gif top 300 and subtitle bottom 260 give 40; parent bottom 500 and gif
        // bottom 420 give 80; (40 + 80) / 2 = 60, which becomes 48 if maxMarginBottom is 48.
        int remainingMargin = (topMargin + bottomMargin) / 2;
        remainingMargin = Math.min(remainingMargin, maxMarginBottom);

        return remainingMargin;
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_reservation_dialog;
    }

    @OnClick(R.id.button_reservationDialog_action)
    public void onActionButtonClick() {
        presenter.onMainActionClick();
    }

    @OnClick(R.id.imageButton_reservationDialog_close)
    public void onCloseButtonClick() {
        presenter.onCloseButtonClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super binds the views and builds the sheet; the list setup and the presenter start need
        // those views to exist.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        initRecyclerView();

        globalLayoutListener = createGlobalLayoutListener();

        // The arguments must contain the EXTRA_TYPE name that newInstance stores.
        presenter = ReservationDialogPresenterFactory.createReservationBottomSheetDialogPresenter(getArguments().getString(EXTRA_TYPE));
        presenter.start(this);

        return dialog;
    }

    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView unbinds the views, since that sets parentLayout to
        // null.
        parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDialogDismiss() {
        presenter.onDialogDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume expands the sheet again, whatever state it was left in.
        bottomSheetBehavior.expand();
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.onStartView();
    }

    @Override
    public void setCloseButtonVisibility(boolean visible) {
        ViewUtils.fadeView(closeButton, View.GONE, visible, 150);
    }

    @Override
    public void setGifImage(int resId) {
        ViewUtils.crossFadeGifImage(gifImageView, 150, resId, 1.2f);
    }

    @Override
    public void setGifImageText(String text) {
        ViewUtils.crossFadeText(gifTextView, 150, text);
    }

    @Override
    public void setListItems(List<GenericListItem> itemsToSet) {
        adapter.setItems(itemsToSet);
    }

    @Override
    public void setListItemsVisibility(boolean visible) {
        // Showing the list expands the sheet; hiding it collapses the sheet to the stored peek
        // height.
        adjustBottomSheetHeight(visible);
        ViewUtils.fadeView(recyclerView, View.GONE, visible, 150);
    }

    @Override
    public void setMainActionLoading(boolean loading) {
        // While loading, the progress bar takes the place of the action button.
        ViewUtils.setViewVisibility(actionProgressBar, loading);
        ViewUtils.setViewInvisibility(actionButton, !loading);
    }

    @Override
    public void setMainActionText(int textResId) {
        ViewUtils.crossFadeText(actionButton, 150, textResId);
    }

    @Override
    public void setMainActionVisibility(boolean visible) {
        ViewUtils.fadeView(actionButton, View.GONE, visible, 150);
    }

    @Override
    public void setSubtitle(int textResId, Object... textFormatArguments) {
        ViewUtils.crossFadeText(subtitleView, 150, textResId, textFormatArguments);
    }

    @Override
    public void setTitle(int textResId) {
        ViewUtils.crossFadeText(titleView, 150, textResId);
    }

    public final void adjustGifPosition() {
        int margin = getRemainingMargin();

        RelativeLayout.LayoutParams gifMarginParams = (RelativeLayout.LayoutParams) gifImageView.getLayoutParams();
        // The top margin is the subtitle's bottom relative to the parent's top, plus the computed
        // margin; with subtitle bottom 260, parent top 0 and margin 48 it is 308, and the bottom
        // margin is 48.
        gifMarginParams.setMargins(gifMarginParams.leftMargin,
                subtitleView.getBottom() - parentLayout.getTop() + margin,
                gifMarginParams.rightMargin,
                margin);

        gifImageView.setLayoutParams(gifMarginParams);
    }
}
