/*
 * Keeps horizontal drags for this list and hands vertical drags back to the parent. Touch dispatch
 * measures displacement from the ACTION_DOWN point against the system touch slop to classify a
 * gesture, starts dragging on horizontal moves, and tracks isTouched, which callers read and
 * change through isTouched()/setTouched(). The scroll overrides report every scroll as consumed
 * and nested pre-scroll as unconsumed. destroy() removes instances of this class from the
 * GapWorker registry.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.oplus.weather.main.amin.WeatherMainDefaultItemAnimator
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.widget.WeatherRecyclerView

import kotlin.math.abs

abstract class WeatherDataRecyclerView(context: Context, set: AttributeSet?) :
    COUIRecyclerView(context, set) {

    private var mainRv: WeatherRecyclerView? = null
    private var startX = 0
    private var startY = 0
    private var touchSlop: Int = 0
    private var isMoved = false
    private var isHorizontalMoved = false
    /**
     * True from ACTION_DOWN until ACTION_UP, ACTION_CANCEL, a vertical classification or a
     * setTouched(false) call.
     */
    private var isTouched = false

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        itemAnimator = WeatherMainDefaultItemAnimator()
    }

    override fun scrollByInternal(x: Int, y: Int, ev: MotionEvent?): Boolean {
        // The base result is discarded, so callers always see the scroll as consumed.
        super.scrollByInternal(x, y, ev)
        return true
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        // The base call still runs, but its result is replaced with false.
        super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouched = true
                isHorizontalMoved = false
                isMoved = false
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                DebugLog.d(TAG, "MotionEvent.ACTION_DOWN startX = $startX, startY = $startY，touchSlop = $touchSlop")
                // Stops the parent from intercepting until the gesture is classified as vertical.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                DebugLog.d(TAG, "MotionEvent.ACTION_MOVE")
                var x = ev.x.toInt()
                var y = ev.y.toInt()
                var dx = abs(x - startX)
                var dy = abs(y - startY)
                DebugLog.d(TAG, "MotionEvent.ACTION_MOVE  before dx = $dx,  dy = $dy, dx - dy = ${dx - dy}")
                // Displacement is measured from the down point, not from the previous move. With
                // touchSlop 8, dx 10 and dy 4 counts as horizontal, and dx 3 and dy 12 counts as
                // vertical. A tie goes to horizontal.
                if (dx >= touchSlop || dy >= touchSlop) {
                    isMoved = true
                    if (dx >= dy) {
                        isHorizontalMoved = true
                        // This only switches from idle, so the statistics event fires at drag
                        // start. It is skipped when the root view's string form contains
                        // "MiniMainActivity".
                        if (scrollState == SCROLL_STATE_IDLE) {
                            //start to scroll
                            scrollState = SCROLL_STATE_DRAGGING
                            if (!(rootView.toString().contains("MiniMainActivity"))) {
                                StatisticsUtils.setEventDaySlide(false)
                            }
                        }
                    }
                }
                // isMoved and isHorizontalMoved are reset only on ACTION_DOWN. Once a move counts
                // as horizontal, later moves in the same gesture never hand interception back to
                // the parent.
                if (isMoved && !isHorizontalMoved) {
                    DebugLog.d(TAG, "MotionEvent.ACTION_MOVE, isMoved = $isMoved, isHorizontalMoved = $isHorizontalMoved")
                    isTouched = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                DebugLog.d(TAG, "MotionEvent.ACTION_UP")
                isTouched = false
            }
            MotionEvent.ACTION_CANCEL -> {
                DebugLog.d(TAG, "MotionEvent.ACTION_CANCEL")
                isTouched = false
            }
            else -> DebugLog.d(TAG, "ev.action = ${ev.action}")
        }
        return super.dispatchTouchEvent(ev)
    }

    fun isTouched(): Boolean {
        return isTouched
    }

    fun setTouched(isTouched : Boolean) {
        this.isTouched = isTouched
    }

    companion object {
        private const val TAG = "COUIRecyclerView"

        /**
         * Removes every instance of this class from the GapWorker list for the calling thread and
         * leaves other RecyclerViews registered. It does nothing if there is no GapWorker or its
         * list is null or empty.
         */
        fun destroy() {
            GapWorker.sGapWorker.get()?.let {
                it.mRecyclerViews?.let { mRecyclerViews ->
                    if (!mRecyclerViews.isNullOrEmpty()) {
                        //Instances of this class still registered with the GapWorker
                        val list = mutableListOf<WeatherDataRecyclerView>()
                        mRecyclerViews.forEach { rv ->
                            if (rv is WeatherDataRecyclerView) {
                                list.add(rv)
                            }
                        }
                        if (list.isNotEmpty()) {
                            DebugLog.d(TAG, "destroy, filterIsInstance is not empty")
                            mRecyclerViews.removeAll(list)
                        }
                    }
                }
            }

        }
    }
}
