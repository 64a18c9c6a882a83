/*
 * Base bottom flyout for the migration screens. It ties its presenter's start and stop to the
 * view's lifetime, and it fills a shared content layout with a title, a subtitle and a GIF image.
 * It also carries out the view calls that the presenter makes, while subclasses supply the
 * presenter, the actions layout and their buttons.
 */
package com.dn.drivenow.plugin.flyout.migration

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dn.drivenow.R
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

abstract class BaseMigrationFlyoutFragment(
) : BottomFlyoutFragment(), BaseMigrationFlyoutView {

    override fun onDestroyView() {
        // The presenter is stopped before super tears the view down, so the view still exists
        // while the presenter stops.
        presenter.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter starts only after super has built the view, because its calls look up
        // child views through requireView().
        presenter.start(this)
        if (savedInstanceState != null) {
            restoreDefaultFlyoutState()
        }
    }

    /**
     * Puts the flyout back into the collapsed bottom sheet state (4).
     */
    fun restoreDefaultFlyoutState() {
        setBottomFlyoutState(4)
    }

    override fun getContentLayoutResourceId(): Int = R.layout.fragment_migration_flyout_content

    override fun setSubtitle(subtitle: String) {
        requireView().findViewById<TextView>(R.id.migrationSubtitleView).text = subtitle
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.migrationTitleView).text = title
    }

    override fun toggleImageAnimation(animate: Boolean) {
        val imageDrawable = requireView().findViewById<GifImageView?>(R.id.migrationImageView)?.drawable as GifDrawable?
        if (imageDrawable != null) {
            if (animate && !imageDrawable.isPlaying) {
                imageDrawable.start()
            } else if (!animate && imageDrawable.isPlaying) {
                imageDrawable.stop()
            }
        }
    }
}
