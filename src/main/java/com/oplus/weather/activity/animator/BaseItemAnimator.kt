/*
 * Animates RecyclerView item additions, removals, moves and changes with each view's
 * ViewPropertyAnimator, fading alpha and sliding translations back to zero. The animateAdd,
 * animateRemove, animateMove and animateChange entry points first end any animation on the holder,
 * set its starting pose and queue it in a pending list. runPendingAnimations then starts removals
 * at once and copies the other pending lists into staged batches whose runnables start moves and
 * changes after the removals and additions after everything else. Each started animation's holder
 * sits in one of four running lists until its end listener removes it and calls
 * dispatchFinishedWhenDone, which reports completion once isRunning finds every list empty.
 * endAnimation and endAnimations jump holders to their final state and dispatch the finished
 * callbacks directly.
 */
package com.oplus.weather.activity.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

@SuppressLint("LintError")
open class BaseItemAnimator : SimpleItemAnimator() {

    /**
     * Per-type interpolators; when one is null, resetAnimation falls back to mInterpolator.
     */
    private var mAddInterpolator: TimeInterpolator? = null
    private var mChangeInterpolator: TimeInterpolator? = null
    /**
     * Pending lists are filled by the animate* calls and are drained and cleared by
     * runPendingAnimations.
     */
    private val mPendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val mPendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val mPendingMoves = ArrayList<MoveInfo>()
    private val mPendingChanges = ArrayList<ChangeInfo>()
    /**
     * Staged batches: copies of pending lists waiting for a posted runnable. Each runnable removes
     * its own batch once it has started the animations, so isRunning stays true during the delay.
     */
    private var mAdditionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    private var mMovesList = ArrayList<ArrayList<MoveInfo>>()
    private var mChangesList = ArrayList<ArrayList<ChangeInfo>>()
    /**
     * Holders whose animation has been built and started; each is removed by its end listener or
     * by endAnimation.
     */
    internal var mAddAnimations = ArrayList<RecyclerView.ViewHolder?>()
    internal var mMoveAnimations = ArrayList<RecyclerView.ViewHolder?>()
    internal var mRemoveAnimations = ArrayList<RecyclerView.ViewHolder?>()
    internal var mChangeAnimations = ArrayList<RecyclerView.ViewHolder?>()
    /**
     * Shared fallback interpolator, filled lazily in resetAnimation from a new ValueAnimator's
     * default.
     */
    private var mInterpolator: TimeInterpolator? = null
    private var mMoveInterpolator: TimeInterpolator? = null
    private var mRemoveInterpolator: TimeInterpolator? = null
    /**
     * Cleared only by setAddAnimationNoDelay and setRemoveAnimationNoDelay, which make the staged
     * runnables post with zero delay.
     */
    private var mHasAddAnimationDelay = true
    private var mHasRemoveAnimationDelay = true
    /**
     * Ends both halves of a change, old holder first, then new; each call nulls its slot in
     * changeInfo.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo) {
        changeInfo.oldHolder?.let {
            endChangeAnimationIfNecessary(changeInfo, it)
        }
        changeInfo.newHolder?.let {
            endChangeAnimationIfNecessary(changeInfo, it)
        }
    }

    /**
     * Returns false when item is neither holder of changeInfo. Otherwise it nulls the matching
     * slot, restores alpha and translation and dispatches change-finished with oldItem true only
     * for the old holder. Because newHolder is checked first, a holder stored in both slots is
     * reported as the new one.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo, item: ViewHolder): Boolean {
        var f = false
        if (changeInfo.newHolder === item) {
            changeInfo.newHolder = null
        } else if (changeInfo.oldHolder === item) {
            changeInfo.oldHolder = null
            f = true
        } else {
            return false
        }
        item.itemView.apply {
            alpha = 1f
            translationX = 0f
            translationY = 0f
            dispatchChangeFinished(item, f)
        }
        return true
    }

    /**
     * Called by every end listener, so whichever listener ends the last animation triggers
     * dispatchAnimationsFinished.
     */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Walks backwards because cancelling fires end listeners that may remove holders from this
     * same list; removing at or after the current index leaves the earlier indices valid.
     */
    fun cancelAll(viewHolders: List<ViewHolder?>) {
        for (index in viewHolders.indices.reversed()) {
            viewHolders[index]?.itemView?.apply {
                this.animate()?.cancel()
            }
        }
    }

    /**
     * animateMove already offset the view by the negative distance, so animating translation to 0
     * slides it from its old to its new position. For example, fromY 100 and toY 300 leave
     * translationY at -200, which animates to 0. Only axes with a nonzero delta are animated.
     */
    open fun animateMoveImpl(holder: ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val view: View? = holder?.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            view?.animate()?.translationX(0f)
        }
        if (deltaY != 0) {
            view?.animate()?.translationY(0f)
        }
        val animation: ViewPropertyAnimator? = view?.animate()
        // Recorded before start so isRunning covers the move from its first frame.
        mMoveAnimations.add(holder)
        animation?.setDuration(moveDuration)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // Snaps the moved axes to their final position; cancelling a ValueAnimator-based
            // animation still runs onAnimationEnd afterwards, which dispatches the finish.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view?.translationX = 0f
                }
                if (deltaY != 0) {
                    view?.translationY = 0f
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                // The view's animator is reused for later animations, so the listener is detached
                // to keep it from firing for them.
                animation?.setListener(null)
                dispatchMoveFinished(holder)
                mMoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        })?.start()
    }

    /**
     * Fades the view in from the alpha 0 that animateAdd set. Cancel and end both reset every
     * transform through animatedValueClear.
     */
    open fun animateAddImpl(holder: ViewHolder) {
        val view: View = holder.itemView
        val animation: ViewPropertyAnimator = view.animate()
        mAddAnimations.add(holder)
        animation.alpha(1f).setDuration(addDuration).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchAddStarting(holder)
            }

            override fun onAnimationCancel(animator: Animator) {
                animatedValueClear(view)
            }

            override fun onAnimationEnd(animator: Animator) {
                animatedValueClear(view)
                dispatchAddFinished(holder)
                mAddAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * Fades the view out. The end listener restores alpha to 1 before dispatching, so a recycled
     * view is visible again.
     */
    open fun animateRemoveImpl(holder: ViewHolder) {
        val view: View = holder.itemView
        val animation: ViewPropertyAnimator = view.animate()
        mRemoveAnimations.add(holder)
        animation.setDuration(removeDuration).alpha(0.0f).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchRemoveStarting(holder)
            }

            override fun onAnimationCancel(animator: Animator) {
                animatedValueClear(view)
            }

            override fun onAnimationEnd(animator: Animator) {
                animatedValueClear(view)
                dispatchRemoveFinished(holder)
                mRemoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * The old view slides by the layout delta and fades out, while the new view, pre-offset by
     * animateChange, slides to 0 and fades in over the same changeDuration, giving a cross-fade.
     * For example, a change from top 0 to top 50 moves the old view to translationY 50 while the
     * new one goes from -50 to 0. Each half is tracked separately in mChangeAnimations, and a half
     * is skipped when its holder is null.
     */
    open fun animateChangeImpl(changeInfo: ChangeInfo) {
        val view: View? = changeInfo.oldHolder?.itemView
        val newView: View? = changeInfo.newHolder?.itemView
        if (view != null) {
            val oldViewAnim = view.animate().setDuration(changeDuration)
            mChangeAnimations.add(changeInfo.oldHolder)
            oldViewAnim.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            oldViewAnim.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            oldViewAnim.alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchChangeStarting(changeInfo.oldHolder, true)
                }

                override fun onAnimationEnd(animator: Animator) {
                    oldViewAnim.setListener(null)
                    // Restores the old view's normal pose so it shows correctly when reused.
                    view.alpha = 1f
                    view.translationX = 0f
                    view.translationY = 0f
                    dispatchChangeFinished(changeInfo.oldHolder, true)
                    mChangeAnimations.remove(changeInfo.oldHolder)
                    dispatchFinishedWhenDone()
                }
            }).start()
        }
        if (newView != null) {
            val newViewAnimation = newView.animate()
            mChangeAnimations.add(changeInfo.newHolder)
            newViewAnimation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(changeInfo.newHolder, false)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        newViewAnimation.setListener(null)
                        newView.alpha = 1f
                        newView.translationX = 0f
                        newView.translationY = 0f
                        dispatchChangeFinished(changeInfo.newHolder, false)
                        mChangeAnimations.remove(changeInfo.newHolder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
        }
    }

    /**
     * Finishes everything touching the holder. It cancels its running animator, whose end listener
     * dispatches, then strips it from the pending lists and staged batches, restoring view
     * properties and dispatching finished callbacks for work that never started. resetAnimation
     * calls it, so a holder re-animated mid-flight starts clean.
     */
    override fun endAnimation(holder: ViewHolder) {
        val view: View = holder.itemView
        view.animate().cancel()
        // Reverse index order keeps removeAt from skipping entries.
        for (index in this.mPendingMoves.indices.reversed()) {
            if (this.mPendingMoves[index].holder === holder) {
                view.translationY = 0f
                view.translationX = 0f
                dispatchMoveFinished(holder)
                this.mPendingMoves.removeAt(index)
            }
        }
        // Pending changes only lose the holder's slot; the entry stays until both slots are null.
        this.endChangeAnimation(this.mPendingChanges, holder)
        if (this.mPendingRemovals.remove(holder)) {
            animatedValueClear(view)
            dispatchRemoveFinished(holder)
        }
        if (this.mPendingAdditions.remove(holder)) {
            animatedValueClear(view)
            dispatchAddFinished(holder)
        }
        for (index in this.mChangesList.indices.reversed()) {
            val changes: MutableList<ChangeInfo> = this.mChangesList[index]
            endChangeAnimation(changes, holder)
            if (changes.isEmpty()) {
                this.mChangesList.removeAt(index)
            }
        }
        for (index in this.mMovesList.indices.reversed()) {
            val moves: MutableList<MoveInfo> = this.mMovesList[index]
            for (moveIndex in moves.indices.reversed()) {
                if (moves[moveIndex].holder === holder) {
                    view.translationY = 0f
                    view.translationX = 0f
                    dispatchMoveFinished(holder)
                    moves.removeAt(moveIndex)
                    if (moves.isEmpty()) {
                        this.mMovesList.removeAt(index)
                    }
                    // Stops at the first match in each batch.
                    break
                }
            }
        }
        for (index in this.mAdditionsList.indices.reversed()) {
            val additions: MutableList<ViewHolder> = this.mAdditionsList[index]
            if (additions.remove(holder)) {
                animatedValueClear(view)
                dispatchAddFinished(holder)
                if (additions.isEmpty()) {
                    this.mAdditionsList.removeAt(index)
                }
            }
        }
        // Removes the holder from every running list whether or not a cancel listener already did;
        // removing a missing element does nothing.
        mRemoveAnimations.remove(holder)
        mAddAnimations.remove(holder)
        mChangeAnimations.remove(holder)
        mMoveAnimations.remove(holder)
        this.dispatchFinishedWhenDone()
    }

    /**
     * Pending work is dispatched directly with views reset. If anything is still staged or
     * running, batches are flushed and running animators cancelled, their listeners dispatching
     * their own finishes. Finally dispatchAnimationsFinished is called.
     */
    override fun endAnimations() {
        for (i in this.mPendingMoves.indices.reversed()) {
            val item = mPendingMoves[i]
            val view: View? = item.holder?.itemView
            view?.translationY = 0f
            view?.translationX = 0f
            dispatchMoveFinished(item.holder)
            this.mPendingMoves.removeAt(i)
        }
        for (i in this.mPendingRemovals.indices.reversed()) {
            val item = mPendingRemovals[i]
            dispatchRemoveFinished(item)
            this.mPendingRemovals.removeAt(i)
        }
        for (i in this.mPendingAdditions.indices.reversed()) {
            val item = mPendingAdditions[i]
            val view: View = item.itemView
            animatedValueClear(view)
            dispatchAddFinished(item)
            this.mPendingAdditions.removeAt(i)
        }
        for (index in this.mPendingChanges.indices.reversed()) {
            this.endChangeAnimationIfNecessary(this.mPendingChanges[index])
        }
        // Cleared after the loop because endChangeAnimationIfNecessary only nulls holders and
        // never removes entries.
        this.mPendingChanges.clear()
        // The pending lists are empty by now, so this returns early only when no staged batch or
        // running animation remains.
        if (!isRunning) {
            return
        }
        for (i in this.mMovesList.indices.reversed()) {
            val moves = this.mMovesList[i]
            for (index in moves.indices.reversed()) {
                val move = moves[index]
                val view: View? = move.holder?.itemView
                view?.translationY = 0f
                view?.translationX = 0f
                dispatchMoveFinished(move.holder)
                moves.removeAt(index)
                if (moves.isEmpty()) {
                    this.mMovesList.remove(moves)
                }
            }
        }
        for (i in this.mAdditionsList.indices.reversed()) {
            val additions = this.mAdditionsList[i]
            for (index in additions.indices.reversed()) {
                val item = additions[index]
                val view: View = item.itemView
                // Staged additions never started still have the alpha 0 set by animateAdd.
                view.alpha = 1f
                dispatchAddFinished(item)
                additions.removeAt(index)
                if (additions.isEmpty()) {
                    this.mAdditionsList.remove(additions)
                }
            }
        }
        for (i in this.mChangesList.indices.reversed()) {
            val changes = this.mChangesList[i]
            for (index in changes.indices.reversed()) {
                val changeInfo = changes[index]
                endChangeAnimationIfNecessary(changeInfo)
                if (changes.isEmpty()) {
                    this.mChangesList.remove(changes)
                }
            }
        }
        // Cancelling fires each animator's listeners, which remove the holders and dispatch their
        // finishes.
        cancelAll(this.mRemoveAnimations)
        cancelAll(this.mMoveAnimations)
        cancelAll(this.mAddAnimations)
        cancelAll(this.mChangeAnimations)
        dispatchAnimationsFinished()
    }

    /**
     * These overridable hooks post the staged runnables on the view's next animation frame after
     * the delay.
     */
    open fun moveAnimationPost(itemView: View, runnable: Runnable, delay: Long) {
        ViewCompat.postOnAnimationDelayed(itemView, runnable, delay)
    }

    open fun changeAnimationPost(itemView: View, runnable: Runnable, delay: Long) {
        ViewCompat.postOnAnimationDelayed(itemView, runnable, delay)
    }

    open fun addAnimationPost(itemView: View, runnable: Runnable, delay: Long) {
        ViewCompat.postOnAnimationDelayed(itemView, runnable, delay)
    }

    /**
     * Starts queued work in phases. Removals start at once, moves and changes wait out
     * removeDuration if removals exist, and additions wait for removals plus the longer of moves
     * and changes. For example, with remove 120, move 250 and change 250 all pending, moves and
     * changes post at 120 and additions at 370. It does nothing when all four pending lists are
     * empty.
     */
    override fun runPendingAnimations() {
        val removalsPending = this.mPendingRemovals.isNotEmpty()
        val movesPending = this.mPendingMoves.isNotEmpty()
        val changesPending = this.mPendingChanges.isNotEmpty()
        val additionsPending = this.mPendingAdditions.isNotEmpty()
        if (removalsPending || movesPending || additionsPending || changesPending) {
            for (holder in this.mPendingRemovals) {
                animateRemoveImpl(holder)
            }
            this.mPendingRemovals.clear()
            if (movesPending) {
                // Copying into a fresh batch lets the pending list be cleared and refilled while
                // the batch waits. Putting the batch in mMovesList lets isRunning and endAnimation
                // see it.
                val moves = ArrayList<MoveInfo>().apply {
                    addAll(mPendingMoves)
                }
                this.mMovesList.add(moves)
                this.mPendingMoves.clear()
                val mover = Runnable {
                    for (move in moves) {
                        animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY)
                    }
                    moves.clear()
                    this.mMovesList.remove(moves)
                }

                if (removalsPending) {
                    // The first move's view serves as the post target for the whole batch.
                    val itemView = moves[0].holder?.itemView
                    if (itemView != null) {
                        moveAnimationPost(
                            itemView,
                            mover,
                            if (mHasRemoveAnimationDelay) removeDuration else 0L
                        )
                    }
                } else {
                    mover.run()
                }
            }
            if (changesPending) {
                val changes = ArrayList<ChangeInfo>().apply {
                    addAll(mPendingChanges)
                }
                this.mChangesList.add(changes)
                this.mPendingChanges.clear()
                val changer = Runnable {
                    for (change in changes) {
                        animateChangeImpl(change)
                    }
                    changes.clear()
                    this.mChangesList.remove(changes)
                }
                if (removalsPending) {
                    // The change batch is posted on its first entry's old view.
                    val itemView: View? = changes[0].oldHolder?.itemView
                    if (itemView != null) {
                        changeAnimationPost(itemView, changer, if (mHasRemoveAnimationDelay) removeDuration else 0L)
                    }
                } else {
                    changer.run()
                }
            }
            if (additionsPending) {
                val additions = ArrayList<ViewHolder>().apply {
                    addAll(mPendingAdditions)
                }
                this.mAdditionsList.add(additions)
                this.mPendingAdditions.clear()
                val adder = Runnable {
                    for (addition in additions) {
                        animateAddImpl(addition)
                    }
                    additions.clear()
                    this.mAdditionsList.remove(additions)
                }
                if (!removalsPending && !movesPending && !changesPending) {
                    adder.run()
                } else {
                    // These locals shadow the properties, so each phase contributes its duration
                    // only when it has work.
                    val removeDuration =
                        if (removalsPending) this.removeDuration else 0L
                    val moveDuration =
                        if (movesPending) this.moveDuration else 0L
                    val changeDuration =
                        if (changesPending) this.changeDuration else 0L
                    // With removals of 120, moves of 250 and no changes, the delay is 120 +
                    // max(250, 0) = 370. With only changes of 250 and no removals, it is 250. With
                    // mHasAddAnimationDelay false, it is 0.
                    val delay =
                        if (mHasAddAnimationDelay) removeDuration + maxOf(moveDuration, changeDuration) else 0L
                    val holder = additions[0]
                    addAnimationPost(
                        holder.itemView,
                        adder,
                        delay
                    )
                }
            }
        }
    }

    /**
     * Type 1 selects the add interpolator. The view starts invisible at alpha 0, and returning
     * true asks for runPendingAnimations to fade it in.
     */
    override fun animateAdd(holder: ViewHolder?): Boolean {
        resetAnimation(holder, 1)
        holder?.itemView?.alpha = 0f
        holder?.let { this.mPendingAdditions.add(it) }
        return true
    }

    /**
     * Turns the holder's visible position, layout origin plus leftover translation, into the
     * move's start so an interrupted move continues from where the view is drawn. For example,
     * fromY 100, leftover translationY 20 and toY 300 give deltaY 120 and deltaYAbs 180, so
     * translationY becomes -180 and the view is drawn at 120 again.
     */
    override fun animateMove(
        holder: ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        var deltaX = fromX
        var deltaY = fromY
        val view: View? = holder?.itemView
        if (view != null) {
            // Read before resetAnimation, whose cancel can zero the translation.
            deltaX += view.translationX.toInt()
            deltaY += view.translationY.toInt()
        }
        resetAnimation(holder, 3)
        val deltaXAbs = toX - deltaX
        val deltaYAbs = toY - deltaY
        // With no distance, the move is finished at once and false is returned because nothing is
        // queued.
        if (deltaXAbs == 0 && deltaYAbs == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaXAbs != 0) {
            view?.translationX = (-deltaXAbs).toFloat()
        }
        if (deltaYAbs != 0) {
            view?.translationY = (-deltaYAbs).toFloat()
        }
        this.mPendingMoves.add(MoveInfo(holder, deltaX, deltaY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: ViewHolder?,
        newHolder: ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // The same holder on both sides is treated as a plain move.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        if (oldHolder != null) {
            // Captures the old view's pose before resetAnimation can clear it, then restores it so
            // the fade-out starts where the view is drawn. deltaX subtracts the leftover
            // translation. For example, fromLeft 0, toLeft 100 and translationX 30 give deltaX 70.
            val orgTranslationX = oldHolder.itemView.translationX
            val orgTranslationY = oldHolder.itemView.translationY
            val orgAlpha = oldHolder.itemView.alpha
            resetAnimation(oldHolder, 4)
            val deltaX = (toLeft - fromLeft - orgTranslationX).toInt()
            val deltaY = (toTop - fromTop - orgTranslationY).toInt()
            oldHolder.itemView.apply {
                translationX = orgTranslationX
                translationY = orgTranslationY
                alpha = orgAlpha
            }
            // The new view is laid out at the target, so translating it by minus the delta places
            // it over the old view at alpha 0, ready to cross-fade in. With a null old holder
            // nothing is pre-positioned, but the change is still queued.
            newHolder?.let { event ->
                resetAnimation(event, 4)
                event.itemView.apply {
                    translationX = (-deltaX).toFloat()
                    translationY = (-deltaY).toFloat()
                    alpha = 0f
                }
            }
        }
        this.mPendingChanges.add(ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop))
        return true
    }

    /**
     * True while any pending list, staged batch or running list holds an entry;
     * dispatchFinishedWhenDone depends on this.
     */
    override fun isRunning(): Boolean {
        return this.mPendingAdditions.isNotEmpty() ||
                this.mPendingChanges.isNotEmpty() ||
                this.mPendingMoves.isNotEmpty() ||
                this.mPendingRemovals.isNotEmpty() ||
                mMoveAnimations.isNotEmpty() ||
                mRemoveAnimations.isNotEmpty() ||
                mAddAnimations.isNotEmpty() ||
                mChangeAnimations.isNotEmpty() ||
                mMovesList.isNotEmpty() ||
                mAdditionsList.isNotEmpty() ||
                mChangesList.isNotEmpty()
    }

    /**
     * Type 2 selects the remove interpolator. The view keeps its current alpha until
     * animateRemoveImpl fades it.
     */
    override fun animateRemove(holder: ViewHolder?): Boolean {
        resetAnimation(holder, 2)
        holder?.let { event -> this.mPendingRemovals.add(event) }
        return true
    }

    /**
     * Ends the item's part in each change of the list and drops an entry only once both holders
     * are null. A null list returns without work.
     */
    private fun endChangeAnimation(infoList: MutableList<ChangeInfo>?, item: ViewHolder) {
        for (index in infoList?.indices?.reversed() ?: return) {
            val changeInfo = infoList[index]
            if (this.endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo)
                }
            }
        }
    }

    // Ends any running animation, then applies the interpolator configured for the given animation type.
    private fun resetAnimation(holder: ViewHolder?, type: Int) {
        // Ending first lets earlier listeners run and clears the holder from every list before new
        // start values are set.
        holder?.let { endAnimation(it) }
        if (this.mInterpolator == null) {
            this.mInterpolator = ValueAnimator().interpolator
        }
        // The interpolator stays on the view's shared animator and is used by the animation that
        // the matching *Impl method starts later.
        holder?.itemView?.animate()?.apply {
            this.interpolator = when (type) {
                1 -> mAddInterpolator ?: mInterpolator
                2 -> mRemoveInterpolator ?: mInterpolator
                3 -> mMoveInterpolator ?: mInterpolator
                4 -> mChangeInterpolator ?: mInterpolator
                else -> {
                    mInterpolator
                }
            }
        }
    }

    /**
     * Move request in pixels; animateMove stores fromX and fromY with the leftover translation
     * already added.
     */
    class MoveInfo(var holder: ViewHolder?, var fromX: Int, var fromY: Int, var toX: Int, var toY: Int)

    /**
     * Slots are nulled as each half of the change ends; the entry is done when both are null.
     */
    class ChangeInfo private constructor(
        var oldHolder: ViewHolder?,
        var newHolder: ViewHolder?
    ) {
        @VisibleForTesting
        constructor(oldHolder: ViewHolder?, newHolder: ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) : this(oldHolder, newHolder) {
            this.fromX = fromX
            this.fromY = fromY
            this.toX = toX
            this.toY = toY
        }

        var fromX: Int = 0
        var fromY: Int = 0
        var toX: Int = 0
        var toY: Int = 0

        override
        fun toString(): String {
            return ("ChangeInfo{oldHolder=" + (oldHolder ?: "null") + ", newHolder=" + (newHolder
                ?: "null") + ", fromX=" + fromX + ", fromY=" + fromY + ", toX=" + toX + ", toY=" + toY + "}")
        }
    }

    /**
     * Returns the view to an identity transform with the pivot at its centre, and clears the
     * shared animator's interpolator and start delay so the next animation carries nothing over.
     * The pivot uses the measured size, which is 0 before measure.
     */
    fun animatedValueClear(view: View) {
        view.apply {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            translationX = 0f
            translationY = 0f
            rotation = 0f
            rotationX = 0f
            rotationY = 0f
            pivotX = measuredWidth / 2f
            pivotY = measuredHeight / 2f
        }
        view.animate().apply {
            interpolator = null
            startDelay = 0
        }
    }

    /**
     * Nothing in this class sets either flag back to true.
     */
    fun setRemoveAnimationNoDelay() {
        mHasRemoveAnimationDelay = false
    }

    fun setAddAnimationNoDelay() {
        mHasAddAnimationDelay = false
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        mInterpolator = interpolator
    }

    /**
     * type takes the companion constants; any other value is ignored.
     */
    fun setInterpolator(interpolator: TimeInterpolator, type: Int) {
        when (type) {
            1 -> {
                mAddInterpolator = interpolator
            }
            2 -> {
                mRemoveInterpolator = interpolator
            }
            3 -> {
                mMoveInterpolator = interpolator
            }
            4 -> {
                mChangeInterpolator = interpolator
            }
            else -> {

            }
        }
    }

    /**
     * Type codes shared by setInterpolator and resetAnimation.
     */
    companion object {
        const val TYPE_ADD = 1
        const val TYPE_REMOVE = 2
        const val TYPE_MOVE = 3
        const val TYPE_CHANGE = 4
        const val DEBUG = false
    }
}
