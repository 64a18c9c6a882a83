/*
 * Shows the goodbye bottom flyout and carries out each of its steps as a GoodbyeFlyoutView method,
 * reporting completion through callbacks. The fragment passes itself to
 * GoodbyeFlyoutPresenter.start, and the replay and go-to-ShareNow buttons forward their clicks to
 * that same presenter. onViewCreated must finish setting up the adapter and listeners before
 * start, because every view method looks views up through requireView(). The animations run as a
 * chain: the title fades in, then the main content fades in, then the car carousel steps one item
 * at a time until it reaches the last. Confetti and the GIF are controlled separately.
 */
package com.dn.drivenow.plugin.flyout.goodbye

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.util.ViewUtils
import com.dn.drivenow.util.createGoodbyeFadeInAnimation
import com.dn.drivenow.util.createGoodbyeFadeOutAnimation
import com.dn.drivenow.util.goodbyeMillionCustomersConfettiDuration
import com.github.jinatonic.confetti.CommonConfetti
import com.github.jinatonic.confetti.ConfettiManager
import com.yarolegovich.discretescrollview.DiscreteScrollView
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import kotlin.math.min

class GoodbyeFlyoutFragment : BottomFlyoutFragment(), GoodbyeFlyoutView {

    companion object {
        fun newInstance(): GoodbyeFlyoutFragment {
            return GoodbyeFlyoutFragment()
        }
    }

    /**
     * Created lazily on first use; the click listeners, getPresenter and the lifecycle calls all
     * share this one instance.
     */
    private val goodbyePresenter by lazy { GoodbyeFlyoutPresenter() }

    /**
     * Built lazily on the first launchConfetti call, because it needs the activity's
     * commonConfettiContainer. Later calls reuse the same manager and call animate() on it again.
     */
    private val confetti: ConfettiManager by lazy {
        CommonConfetti.rainingConfetti(
            activity!!.findViewById<ViewGroup>(R.id.commonConfettiContainer),
            intArrayOf(
                Color.parseColor("#f26644"),
                Color.parseColor("#ffc65b"),
                Color.parseColor("#7ac6a3"),
                Color.parseColor("#4cc1d8"),
                Color.parseColor("#93638c")
            )
        ).confettiManager.apply {
            // Sets downward velocity 800, rotational velocity 60 with 0 spread, and 80 pieces
            // emitted per second for goodbyeMillionCustomersConfettiDuration, each fading out
            // linearly.
            setVelocityY(800f)
            setRotationalVelocity(60f, 0f)
            setEmissionDuration(goodbyeMillionCustomersConfettiDuration)
            setEmissionRate(80f)
            enableFadeOut(LinearInterpolator())
        }
    }

    /**
     * Stays null until setupCarsAdapter runs in onViewCreated; callers reach it through ?. so
     * nothing touches the adapter before then.
     */
    private var carsAdapter: GenericListItemAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the presenter starts, so setCarItemList and the carousel
        // logic find it.
        setupCarsAdapter()
        view.findViewById<TextView>(R.id.goodbyeReplayButton).setOnClickListener {
            goodbyePresenter.onReplayClicked()
        }
        view.findViewById<ButtonWithProgress>(R.id.goodbyeGoToShareNowButton).setOnClickListener {
            goodbyePresenter.onGoToShareNowClicked()
        }
        // Started last, so anything run from start finds the adapter and button listeners already
        // in place.
        goodbyePresenter.start(this)
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView, while requireView() still returns the view.
        goodbyePresenter.stop()
        super.onDestroyView()
    }

    override fun launchConfetti() {
        confetti.animate()
    }

    override fun getActionsLayoutResourceId(): Int {
        return R.layout.fragment_goodbye_flyout_actions
    }

    override fun getContentLayoutResourceId(): Int {
        return R.layout.fragment_goodbye_flyout_content
    }

    override fun getViewTrackingName(): String {
        return "/goodbye_flyout"
    }

    override fun getPresenter(): BottomFlyoutPresenter<*> {
        return goodbyePresenter
    }

    override fun startAnimation(onMainContentAppeared: () -> Unit) {
        // Returns early when the main content container is missing, because the chain below looks
        // it up without a null check.
        requireView().findViewById<LinearLayout>(R.id.goodbyeMainContentContainer) ?: return
        val fadeInContentCollection = requireView().findViewById<LinearLayout>(R.id.goodbyeMainContentContainer)
            .createGoodbyeFadeInAnimation(onEnd = onMainContentAppeared)
        val setViewVisibilityTrue =
            requireView().findViewById<TextView>(R.id.goodbyeTitleView)
                .createGoodbyeFadeInAnimation()
        // The main content is shown and faded in only once the title fade-in ends, so
        // onMainContentAppeared fires after both stages. Android calls onAnimationEnd after a
        // cancel as well, so a cancelled title fade still starts the content fade.
        setViewVisibilityTrue.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                ViewUtils.setViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.goodbyeMainContentContainer),
                    true
                )
                fadeInContentCollection.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        setViewVisibilityTrue.start()
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.goodbyeTitleView)?.apply {
            text = title
        }
    }

    override fun startCarsAnimation(onScrollFinished: () -> Unit) {
        val carsView = requireView().findViewById<DiscreteScrollView>(R.id.goodbyeCarsPager)
        carsView?.apply {
            // The first hop takes 300 ms; each later hop uses the presenter's speed for its
            // position.
            setItemTransitionTimeMillis(300)
            addScrollStateChangeListener(object :
                DiscreteScrollView.ScrollStateChangeListener<GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>> {
                override fun onScrollStart(
                    currentItemHolder: GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>,
                    adapterPosition: Int
                ) {
                }

                // Each finished scroll starts the next one. At the last index the callback runs
                // once and the listener removes itself; otherwise the presenter gives the next
                // transition time and the carousel moves one step on, with min keeping the target
                // within range. With 4 items, scrolls end at 1, then 2, then 3, where
                // onScrollFinished runs.
                override fun onScrollEnd(
                    currentItemHolder: GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>,
                    adapterPosition: Int
                ) {
                    carsAdapter?.also { adapter ->
                        if (adapterPosition == adapter.itemCount - 1) {
                            onScrollFinished()
                            removeScrollStateChangeListener(this)
                        } else {
                            setItemTransitionTimeMillis(
                                goodbyePresenter.carsCurrentItemScrollSpeed(adapterPosition)
                            )
                            smoothScrollToPosition(
                                min(
                                    adapter.itemCount - 1,
                                    adapterPosition + 1
                                )
                            )
                        }
                    }
                }

                override fun onScroll(
                    scrollPosition: Float,
                    currentPosition: Int,
                    newPosition: Int,
                    currentHolder: GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>?,
                    newCurrent: GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>?
                ) {
                }
            })
            // Starts the chain by moving to position 1 when the adapter has any items; onScrollEnd
            // above carries it on from there.
            carsAdapter?.takeIf { carsAdapter!!.itemCount > 0 }?.also {
                smoothScrollToPosition(1)
            }
        }
    }

    override fun toggleCarsVisibility(visible: Boolean) {
        requireView().findViewById<View>(R.id.goodbyeCarsViewPagerLayout)
            .apply { ViewUtils.setViewVisibility(this, visible) }
    }

    /**
     * Replacing the resource also replaces the drawable that toggleGifAnimation later checks for a
     * GifDrawable.
     */
    override fun setImageViewContent(resourceId: Int) {
        val imageView = requireView().findViewById<GifImageView>(R.id.goodbyeImageView)
        imageView?.setImageResource(resourceId)
    }

    /**
     * Does nothing unless the image's drawable is a GifDrawable. A listener is added on every
     * call, and it removes itself only after running a non-null onGifAnimationStopped. The when
     * starts or stops playback only if the current state differs, so repeating the same flag
     * leaves playback as it is.
     */
    override fun toggleGifAnimation(play: Boolean, onGifAnimationStopped: (() -> Unit)?) {
        val imageView = requireView().findViewById<GifImageView>(R.id.goodbyeImageView)
        val gif = imageView?.drawable
        (gif as? GifDrawable)?.also { gifDrawable ->
            gifDrawable.addAnimationListener(object : AnimationListener {
                override fun onAnimationCompleted(loopNumber: Int) {
                    onGifAnimationStopped?.also {
                        it()
                        gifDrawable.removeAnimationListener(this)
                    }
                }
            })
            when {
                play && !gifDrawable.isPlaying -> gifDrawable.start()
                !play && gifDrawable.isPlaying -> gifDrawable.stop()
            }
        }
    }

    /**
     * The two views fade out on their own. onAllContentDisappeared is tied only to the main
     * container, so it is not called if that container is missing or already at alpha 0.
     */
    override fun hideContent(onAllContentDisappeared: () -> Unit) {
        requireView().findViewById<LinearLayout>(R.id.goodbyeMainContentContainer)?.run {
            fadeOutViewIfNeeded(
                this,
                onComplete = onAllContentDisappeared
            )
        }
        requireView().findViewById<TextView>(R.id.goodbyeTitleView)?.run {
            fadeOutViewIfNeeded(this)
        }
    }

    override fun setCarItemList(carItemList: List<GenericListItem>) {
        requireView().findViewById<DiscreteScrollView>(R.id.goodbyeCarsPager)?.apply {
            // Jumps back to the first item before swapping the items, so the carousel restarts
            // from index 0.
            scrollToPosition(0)
            carsAdapter?.setItems(carItemList)
        }
    }

    /**
     * Hides the actions, gradient and features at once by setting their alpha to 0, then asks the
     * base flyout to animate to state 6.
     */
    override fun forceDismiss() {
        flyoutActions.alpha = 0f
        flyoutActionsGradient.alpha = 0f
        flyoutFeatures.alpha = 0f
        animateBottomFlyoutToState(6)
    }

    override fun showReplayButton() {
        // Visibility is set first, then the shared goodbye fade-in runs on the button.
        requireView().findViewById<TextView>(R.id.goodbyeReplayButton)?.apply {
            ViewUtils.setViewVisibility(this, true)
            createGoodbyeFadeInAnimation().start()
        }
    }

    /**
     * A view already at alpha 0 is skipped and its onComplete is never called. Any other alpha
     * runs the goodbye fade-out, with onComplete at its end.
     */
    private fun fadeOutViewIfNeeded(view: View, onComplete: (() -> Unit)? = null) {
        when (view.alpha) {
            0f -> return
            else -> view.createGoodbyeFadeOutAnimation(onEnd = onComplete).start()
        }
    }

    /**
     * Builds a fresh adapter each time the view is created and keeps the reference, so the scroll
     * logic can read itemCount.
     */
    private fun setupCarsAdapter() {
        carsAdapter = GenericListItemAdapter()
        requireView().findViewById<DiscreteScrollView>(R.id.goodbyeCarsPager).apply {
            adapter = carsAdapter
        }
    }
}
