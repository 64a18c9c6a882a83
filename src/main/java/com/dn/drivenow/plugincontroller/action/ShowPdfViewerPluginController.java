/*
 * Opens a PDF viewer for the URL and title carried by the event. The viewer goes on the back stack
 * and slides sideways in and out, reversing direction when it is popped.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowPdfViewerEvent;
import com.dn.drivenow.plugin.pdf.PdfViewerFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPdfViewerPluginController extends SxDnSingleFragmentPluginController<ShowPdfViewerEvent, PdfViewerFragment> {

    public ShowPdfViewerPluginController() {
        super(PdfViewerFragment.class);
    }

    @Subscribe
    public void onEvent(ShowPdfViewerEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldDisplayFragment(ShowPdfViewerEvent fragmentEvent) {
        // Both title and URL are required. An event missing either one, such as a URL with a null
        // title, shows nothing.
        return fragmentEvent.getTitle() != null && fragmentEvent.getUrl() != null;
    }

    @Override
    public PdfViewerFragment createFragment(ShowPdfViewerEvent fragmentEvent) {
        // Watch the argument order: the factory takes the URL first and the title second.
        return PdfViewerFragment.newInstance(fragmentEvent.getUrl(), fragmentEvent.getTitle());
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowPdfViewerEvent fragmentEvent) {
        // Enter and exit slide toward the left, and the pop animations slide toward the right, so
        // going back mirrors going forward.
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowPdfViewerEvent fragmentEvent) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowPdfViewerEvent fragmentEvent) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowPdfViewerEvent fragmentEvent) {
        return R.anim.slide_out_to_right;
    }
}
