/*
 * Runs the search-mode transitions of the city manager screen by moving and fading the toolbar,
 * city list, search container and search bar. initAnimator builds every ValueAnimator once from a
 * CityManagerBinding and groups them into three AnimatorSets: one opens search, one closes it, and
 * one closes it while fading out the search bar. Each set's start listener cancels the opposite
 * running set. The public start and running-check methods do nothing, or return false, until
 * initAnimator has run.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIInEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.garberex.appcompat.animation.COUIOutEaseInterpolator
import com.garberex.appcompat.searchview.COUISearchBar
import com.oplus.weather.databinding.CityManagerBinding

/**
 * Holds the animators as fields so each set is built once and can be started, cancelled and
 * checked later. The two exit-style sets share the same title, list and container animator
 * instances.
 */
class CityManagerSearchAnimUtils {

    /**
     * This distance is added to translationY. Open-search moves the toolbar and list from 0 to
     * -39, and close-search moves them from +39 back to 0.
     */
    val backgroundTranslationY = BACKGROUND_TRANSLATION_Y
    /**
     * Top margin of the search container at animated value 0 of the container offset animators. It
     * must be set by the caller before the animators run.
     */
    var mSearchContainMarginTop = 0
    /**
     * Top margin of the search container at animated value 1. Open-search moves the margin from
     * mSearchContainMarginTop toward this value, and close-search moves it back.
     */
    var searchContainStateOffsetTop = 0


    /**
     * These animators run together to open search: the title and list animators with "Exit" in
     * their names, plus the container animators with "Enter" in their names.
     */
    private var mSearchEnterAnimatorSet: AnimatorSet? = null
    private var mTitleAlphaEnterAnimator: ValueAnimator? = null
    private var mTitleOffsetEnterAnimator: ValueAnimator? = null
    private var mCityListAlphaEnterAnimator: ValueAnimator? = null
    private var mCityListOffsetEnterAnimator: ValueAnimator? = null
    private var mContainerAlphaEnterAnimator: ValueAnimator? = null
    private var mContainerOffsetEnterAnimator: ValueAnimator? = null

    /**
     * These animators run together to close search: the title and list "Enter" animators, plus the
     * container "Exit" animators.
     */
    private var mSearchExitAnimatorSet: AnimatorSet? = null
    private var mTitleAlphaExitAnimator: ValueAnimator? = null
    private var mTitleOffsetExitAnimator: ValueAnimator? = null
    private var mCityListAlphaExitAnimator: ValueAnimator? = null
    private var mCityListOffsetExitAnimator: ValueAnimator? = null
    private var mContainerAlphaExitAnimator: ValueAnimator? = null
    private var mContainerOffsetExitAnimator: ValueAnimator? = null

    /**
     * The line-exit set reuses the title offset, list offset and container exit animators, and
     * adds its own search-bar fade and list/title fade-in.
     */
    private var mSearchLineExitAnimatorSet: AnimatorSet? = null
    private var mSearchBarLineExitAnimator: ValueAnimator? = null
    private var mCityListTitleAlphaWithLineEnterAnimator: ValueAnimator? = null

    /**
     * The order matters because each AnimatorSet keeps the animator objects held by the fields
     * when it is built. Every init call for a child animator must come before the set that plays
     * it.
     */
    fun initAnimator(cityManagerBinding: CityManagerBinding) {

        //init exit view animator
        initTitleExitAnimator(cityManagerBinding.toolBar)
        initCityListExitAnimator(cityManagerBinding.cityManagerList)

        //init enter anim
        initSearchContainerEnterAnimator(cityManagerBinding.searchContainer)
        // The open-search set is built only after the title, list and container-enter animators
        // above exist.
        initSearchEnterAnimatorSet(cityManagerBinding.cityManagerList, cityManagerBinding.searchView)

        //init exit anim
        initTitleEnterAnimator(cityManagerBinding.toolBar)
        initCityListEnterAnimator(cityManagerBinding.cityManagerList)
        initSearchContainerExitAnimator(cityManagerBinding.searchContainer)

        // The close-search set is built only after the title-enter, list-enter and container-exit
        // animators exist.
        initSearchExitAnimatorSet(
            cityManagerBinding.cityManagerList, cityManagerBinding.searchView, cityManagerBinding.searchContainer
        )


        //exit - search bar line animation
        initSearchBarLineExitAnimator(cityManagerBinding)

    }


    /**
     * Does nothing if initAnimator has not been called.
     */
    fun startEnterSearchAnimator() {
        mSearchEnterAnimatorSet?.start()
    }

    fun startExitSearchAnimator() {
        mSearchExitAnimatorSet?.start()
    }

    /**
     * Closes search while fading the search bar to transparent, and restores its alpha to 1 when
     * the set ends.
     */
    fun startLineExitSearchAnimator() {
        mSearchLineExitAnimatorSet?.start()
    }

    /**
     * Returns false before initAnimator, because the set is still null.
     */
    fun enterSearchAnimatorRunning(): Boolean {
        return mSearchEnterAnimatorSet?.isRunning ?: false
    }

    /**
     * Returns true if either closing set, the plain one or the line one, is running.
     */
    fun exitSearchAnimatorRunning(): Boolean {
        return (mSearchExitAnimatorSet != null && mSearchExitAnimatorSet?.isRunning ?: false)
                || (mSearchLineExitAnimatorSet?.isRunning ?: false)
    }

    /**
     * Both animators count up from 0 to 1, and the listeners turn that value into the property.
     * Here alpha goes from 1 to 0 in 100 ms.
     */
    fun initTitleExitAnimator(toolbar: Toolbar) {
        mTitleAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                toolbar.alpha = 1 - (it.animatedValue as Float)
            }
        }
        mTitleOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                // The offset follows value times -39. For example, at value 0.5 the toolbar sits
                // at -19.5.
                toolbar.translationY = (it.animatedValue as Float) * -1 * backgroundTranslationY
            }
        }

    }

    /**
     * The list fades out in 150 ms but slides up over 450 ms, so it is already invisible for most
     * of the slide.
     */
    fun initCityListExitAnimator(cityListView: View) {
        mCityListAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_CITY_LIST_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                cityListView.alpha = 1 - (it.animatedValue as Float)
            }
        }

        mCityListOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                // Uses the same value times -39 mapping as the toolbar, so the list and the title
                // move by equal amounts.
                cityListView.translationY = (it.animatedValue as Float) * -1 * backgroundTranslationY
            }
        }

    }

    /**
     * Brings the title back after search closes: it slides from +39 to 0 and fades in after a
     * delay.
     */
    private fun initTitleEnterAnimator(toolbar: Toolbar) {
        mTitleAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_TITLE_ALPHA_DURATION
            // With the 183 ms delay and 300 ms duration, the fade ends at 483 ms. That makes it
            // the longest animator in the close-search set.
            startDelay = SEARCH_ANIMATION_DELAY
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                toolbar.alpha = it.animatedValue as Float
            }
        }
        mTitleOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                // Maps value 0 to +39 and value 1 to 0. For example, value 0.25 gives 29.25.
                toolbar.translationY = (1f - (it.animatedValue as Float)) * backgroundTranslationY
            }
        }
    }

    /**
     * Brings the list back after search closes, with a 150 ms fade and a 450 ms slide from +39 to
     * 0.
     */
    private fun initCityListEnterAnimator(cityListView: View) {
        mCityListAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_CITY_LIST_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                cityListView.alpha = it.animatedValue as Float
            }
        }
        mCityListOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                cityListView.translationY = (1f - (it.animatedValue as Float)) * backgroundTranslationY
            }
        }
    }

    /**
     * Moves the search container by changing its top margin, not its translationY. Each frame
     * therefore sets the layout params and requests a new layout.
     */
    private fun initSearchContainerEnterAnimator(searchContainer: View) {
        mContainerOffsetEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val searchContainerLayoutParams =
                    (searchContainer.layoutParams as? ViewGroup.MarginLayoutParams)
                // The margin is start - value × (start - end), truncated to Int. With 200 and 50,
                // value 0.5 gives 200 - 0.5 × 150 = 125.
                searchContainerLayoutParams?.topMargin =
                    (mSearchContainMarginTop - (it.animatedValue as Float) * (mSearchContainMarginTop - searchContainStateOffsetTop)).toInt()
                // The params are assigned back so the view applies the changed margin.
                searchContainer.layoutParams = searchContainerLayoutParams
                searchContainer.requestLayout()
            }
        }
        mContainerAlphaEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The delay is half the duration, 150 ms, so the fade ends at 450 ms, together with
            // the 450 ms margin move.
            startDelay = SEARCH_CONTAINER_ALPHA_DURATION / 2
            duration = SEARCH_CONTAINER_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Makes the container visible when its fade starts, since close-search leaves it
                // GONE.
                override fun onAnimationStart(animation: Animator) {
                    searchContainer.visibility = View.VISIBLE
                }
            })
            addUpdateListener {
                searchContainer.alpha = it.animatedValue as Float
            }
        }
    }

    private fun initSearchContainerExitAnimator(searchContainer: View) {
        mContainerOffsetExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_OFFSET_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                val searchContainerLayoutParams =
                    searchContainer.layoutParams as? ViewGroup.MarginLayoutParams
                // Uses 1 - value, so the margin runs from the end value back to
                // mSearchContainMarginTop. With 200 and 50, value 0.5 gives 125 again.
                searchContainerLayoutParams?.topMargin =
                    (mSearchContainMarginTop - (
                            1 - (it.animatedValue as Float)
                            ) * (mSearchContainMarginTop - searchContainStateOffsetTop)).toInt()
                searchContainer.layoutParams = searchContainerLayoutParams
                searchContainer.requestLayout()
            }
        }
        // The fade to transparent has no delay, so the container fades out while its margin starts
        // moving.
        mContainerAlphaExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_CONTAINER_ALPHA_DURATION
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                searchContainer.alpha = 1 - (it.animatedValue as Float)
            }
        }
    }

    /**
     * Opens search by hiding the title and list while the container slides in and fades in. The
     * longest child ends at 450 ms.
     */
    private fun initSearchEnterAnimatorSet(cityListView: View, searchBarView: COUISearchBar) {
        mSearchEnterAnimatorSet = AnimatorSet().apply {
            playTogether(
                mTitleAlphaExitAnimator,
                mTitleOffsetExitAnimator,
                mCityListAlphaExitAnimator,
                mCityListOffsetExitAnimator,
                mContainerAlphaEnterAnimator,
                mContainerOffsetEnterAnimator
            )
            addListener(object : AnimatorListenerAdapter() {
                // Stays per listener for the whole life of the set, and is reset on each start so
                // an earlier cancel does not block the keyboard.
                private var isCanceled = false

                override fun onAnimationStart(animation: Animator) {
                    isCanceled = false
                    // Cancelling the close set fires that set's end callback, which sets the
                    // container GONE. The container fade listener makes it visible again.
                    if (mSearchExitAnimatorSet?.isRunning == true) {
                        mSearchExitAnimatorSet?.cancel()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Runs on both normal end and cancel, because an AnimatorSet calls
                    // onAnimationEnd after onAnimationCancel. The list is always hidden after an
                    // open attempt.
                    cityListView.visibility = View.GONE
                    if (!isCanceled) {
                        // The soft keyboard is opened only when the set finished without being
                        // cancelled.
                        searchBarView.openSoftInput(true)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }
            })
        }
    }

    /**
     * Closes search by bringing back the title and list while the container fades out and slides
     * back.
     */
    private fun initSearchExitAnimatorSet(
        cityListView: View,
        searchBarView: COUISearchBar,
        searchContainer: View
    ) {
        mSearchExitAnimatorSet = AnimatorSet().apply {
            playTogether(
                mTitleAlphaEnterAnimator,
                mTitleOffsetEnterAnimator,
                mCityListAlphaEnterAnimator,
                mCityListOffsetEnterAnimator,
                mContainerAlphaExitAnimator,
                mContainerOffsetExitAnimator
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Cancelling the open set first fires its end callback, which sets the list
                    // GONE.
                    if (mSearchEnterAnimatorSet?.isRunning == true) {
                        mSearchEnterAnimatorSet?.cancel()
                    }
                    // Runs after the cancel above, so this VISIBLE overrides the GONE set by the
                    // cancelled open set's end callback.
                    cityListView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The search bar hint animation is resumed, and the container is hidden once
                    // it has faded out.
                    searchBarView.hintAnimationLayout.resumeHintsAnimation()
                    searchContainer.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Builds the closing variant that fades the search bar out and the title and list in, instead
     * of using the plain title and list fades.
     */
    private fun initSearchBarLineExitAnimator(cityManagerBinding: CityManagerBinding) {
        mSearchBarLineExitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SEARCH_LINE_ALPHA_DURATION
            interpolator = COUIOutEaseInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                cityManagerBinding.searchView.alpha = 1 - value
            }
        }

        // One animator sets both the list and toolbar alpha from 0 to 1. It starts at 100 ms and
        // ends at 600 ms, which makes it the longest child of this set.
        mCityListTitleAlphaWithLineEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = SEARCH_LINE_BACKGROUND_DELAY
            duration = SEARCH_LINE_BACKGROUND_DURATION
            interpolator = COUIInEaseInterpolator()

            addUpdateListener {
                val value = it.animatedValue as Float
                cityManagerBinding.cityManagerList.alpha = value
                cityManagerBinding.toolBar.alpha = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Runs when this fade starts, so the search bar's functional button is hidden
                    // from then on.
                    cityManagerBinding.searchView.functionalButton.visibility = View.GONE
                }
            })
        }


        mSearchLineExitAnimatorSet = AnimatorSet().apply {
            // Plays the shared title offset, list offset and container exit animators, but not the
            // shared title and list alpha animators. This avoids two animators setting the same
            // alpha.
            playTogether(
                mTitleOffsetEnterAnimator,
                mSearchBarLineExitAnimator,
                mCityListTitleAlphaWithLineEnterAnimator,
                mCityListOffsetEnterAnimator,
                mContainerAlphaExitAnimator,
                mContainerOffsetExitAnimator
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // As in the plain close set, the open set is cancelled first so its end
                    // callback cannot hide the list after this line shows it.
                    if (mSearchEnterAnimatorSet?.isRunning == true) {
                        mSearchEnterAnimatorSet?.cancel()
                    }
                    cityManagerBinding.cityManagerList.visibility = View.VISIBLE
                }

                // Restores the search bar alpha that the line animator drove to 0. It also calls
                // showDividerLiner when the app bar's behavior is a
                // SearchViewBelowToolbarBehavior.
                override fun onAnimationEnd(animation: Animator) {
                    with(cityManagerBinding) {
                        searchView.hintAnimationLayout.resumeHintsAnimation()
                        searchView.alpha = 1f
                        (appbarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                            (it.behavior as? SearchViewBelowToolbarBehavior)?.let {
                                it.showDividerLiner(
                                    cityManagerLayout,
                                    appbarLayout,
                                    cityManagerList
                                )
                            }
                        }
                        // The search container is hidden last, after the hint and divider updates.
                        searchContainer.visibility = View.GONE
                    }
                }
            })
        }


    }

    companion object {
        private const val TAG = "CityManagerSearchAnimUtils"
        /**
         * Added directly to translationY, so it is in pixels.
         */
        private const val BACKGROUND_TRANSLATION_Y = 39
        private const val SEARCH_TITLE_ALPHA_DURATION = 300L
        private const val SEARCH_OFFSET_DURATION = 450L
        private const val SEARCH_CITY_LIST_ALPHA_DURATION = 150L
        private const val SEARCH_CONTAINER_ALPHA_DURATION = 300L
        /**
         * Only the close-search title fade uses this delay.
         */
        private const val SEARCH_ANIMATION_DELAY = 183L
        private const val SEARCH_ALPHA_DURATION = 100L
        //exit - add View line animation
        private const val SEARCH_LINE_ALPHA_DURATION = 120L
        private const val SEARCH_LINE_BACKGROUND_DURATION = 500L
        private const val SEARCH_LINE_BACKGROUND_DELAY = 100L

    }
}
