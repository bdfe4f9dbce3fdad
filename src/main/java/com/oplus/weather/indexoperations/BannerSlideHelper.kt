/*
 * Runs a one-page automatic slide on a single attached banner by feeding a ViewPager2 fake drag
 * from a ValueAnimator. attachBanner sets the target; it first cancels any running slide and ends
 * a fake drag left on the previous banner. nextItem then drags the pager by its own width over
 * SLIDE_DURATION milliseconds, and releaseBannerSlideAnim stops the animator. The controller and
 * the pager are held through weak references.
 */
package com.oplus.weather.indexoperations

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ThreadUtils
import java.lang.ref.WeakReference

object BannerSlideHelper {
    private const val TAG = "BannerSlideHelper"
    private var cityId: Int = -1
    const val  SLIDE_DURATION: Long = 900
    /**
     * Weak so that this singleton does not keep a detached controller and its views reachable.
     */
    private var bannerControllerRef: WeakReference<BannerController> = WeakReference(null)
    private var bannerSlideAnimator: ValueAnimator? = null
    val slideInterpolator: Interpolator = COUIMoveEaseInterpolator()

    private fun doAnimator(viewPager2: ViewPager2, maxOffset: Int) {
        if (!ThreadUtils.isMainThread()) {
            DebugLog.w(TAG, "doAnimator cityId: $cityId  is not main thread")
            return
        }
        // A pager already in a fake drag is left alone, since beginFakeDrag would return false and
        // the two drags would interfere.
        if ((viewPager2.isFakeDragging)) {
            DebugLog.w(TAG, "doAnimator cityId: $cityId viewPager2 exits FakeDrag.")
            return
        }
        val viewPager2Ref = WeakReference<ViewPager2>(viewPager2)

        // Keeps at most one slide animator; an earlier one is cancelled and detached first.
        releaseBannerSlideAnim()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = slideInterpolator
        animator.duration = SLIDE_DURATION
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                // The fake drag spans the animation, so it begins on start and ends on end, and
                // endFakeDrag lets the pager settle on a page.
                viewPager2Ref.get()?.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                viewPager2Ref.get()?.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        var lastOffset = 0f
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            val offset = animatedValue * maxOffset
            // fakeDragBy takes increments, so each frame passes the change since the previous
            // frame; with width 1000 and values 0.25 then 0.5 this gives -250 twice, and a full
            // run sums to -maxOffset.
            val value = lastOffset - offset
            try {
                viewPager2Ref.get()?.fakeDragBy(value)
            }catch (t: Throwable) {
                DebugLog.e(TAG, "fake drag error:" + t.message)
            }
            lastOffset = offset
        }
        animator.start()
        bannerSlideAnimator = animator
    }

    fun attachBanner(bannerController: BannerController, cityId:Int) {
        releaseBannerSlideAnim()
        // Ends a fake drag still active on the previously attached banner, so it is not left
        // mid-page when the target changes.
        bannerControllerRef.get()?.banner?.takeIf {
            it.isFakeDragging
        }?.also {
            DebugLog.d(TAG, "attachBanner origin banner isFakeDragging end it.")
            bannerControllerRef.get()?.banner?.endFakeDrag()
        }
        DebugLog.d(TAG, "attachBanner cityId: $cityId")
        this.cityId = cityId
        this.bannerControllerRef = WeakReference(bannerController)

    }

    fun nextItem() {
        val viewPager2 = bannerControllerRef.get()?.banner
        if (viewPager2 == null) {
            DebugLog.e(TAG, "nextItem cityId: $cityId banner is null skip nextItem.")
            return
        }
        // The pager width is one full page, so the slide moves by exactly one item.
        doAnimator(viewPager2, viewPager2.width)
    }

    /**
     * When no animator exists this only clears the field; a finished one is detached without
     * cancelling.
     */
    fun releaseBannerSlideAnim() {
        if(bannerSlideAnimator?.isRunning == true){
            bannerSlideAnimator?.cancel()
        }
        bannerSlideAnimator?.removeAllUpdateListeners()
        bannerSlideAnimator = null
    }
}
