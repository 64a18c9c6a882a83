/*
 * Hosts the open-door screen and hands its work to an OpenDoorPresenter, which OpenDoorPlugin
 * injects in onCreate. The presenter starts once the view exists and stops when it is destroyed.
 * In between it calls back through OpenDoorView to toggle the skip button, start the delayed
 * scanning animation or show an error over the GIF. Back presses and skip clicks are forwarded to
 * the presenter.
 */
package com.dn.drivenow.plugin.opendoor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.BackButtonSupportFragment
import com.dn.drivenow.plugin.base.DnBaseFragment
import com.dn.drivenow.util.ViewUtils

import kotlinx.android.synthetic.main.fragment_open_door.*

import pl.droidsonroids.gif.GifDrawable

class OpenDoorFragment : DnBaseFragment(), OpenDoorView, BackButtonSupportFragment {

    /**
     * Assigned in onCreate by OpenDoorPlugin.injectWith; any use before that throws.
     */
    lateinit var presenter: OpenDoorPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_open_door, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the presenter is set before any later
        // lifecycle callback reads it.
        OpenDoorPlugin.injectWith(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun getViewTrackingName(): String {
        return "/open_door"
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun setSkipButtonVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(openDoorSkipButton, visible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // OpenDoorPlugin.saveWith does nothing with the bundle, so no presenter state is saved.
        OpenDoorPlugin.saveWith(this, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skip button is reset to GONE before the presenter starts, so visibility the
        // presenter sets afterwards is not overwritten by this default.
        initSkipButton()
        presenter.start(this)
    }

    override fun onDestroyView() {
        // Stopping the presenter first posts the interrupt that ends door-status polling while the
        // view still exists.
        presenter.stop()
        super.onDestroyView()
    }

    fun initSkipButton() {
        openDoorSkipButton.visibility = View.GONE
        openDoorSkipButton.setOnClickListener { presenter.skipClicked() }
    }

    override fun startScanningAnimationWithDelay(delay: Long) {
        // The animation runs after the delay, for example 1000 ms from the presenter. Its safe
        // calls on the views let it do nothing if they are gone.
        openDoorLayout.postDelayed({ startScanningAnimation() }, delay)
    }

    override fun showErrorMessage(message: String) {
        (openDoorGifImage?.drawable as? GifDrawable)?.let { gifDrawable ->
            openDoorGifText?.let { gifText ->
                ViewUtils.crossFadeText(gifText, 150, message)
                // The GIF is stopped and rewound to its first frame only when the image holds a
                // GifDrawable and the text view exists; otherwise nothing changes.
                gifDrawable.stop()
                gifDrawable.seekTo(0)
            }
        }

    }

    fun startScanningAnimation() {
        openDoorGifImage?.let { gifImage ->
            openDoorGifText?.let { gifText ->
                ViewUtils.crossFadeGifImage(gifImage, 150, R.drawable.ic_fastlane_overlay_loading, 1.2f)
                // Both cross-fades take 150 ms, and the GIF one also gets the factor 1.2f.
                ViewUtils.crossFadeText(gifText, 150, R.string.open_door_hint_scanning_doors_text)
            }
        }
    }
}
