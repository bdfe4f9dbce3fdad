/*
 * Backs a RecyclerView list of meteorological entries that the user can add, remove and reorder,
 * with selected entries placed ahead of unselected ones. Each view holder sends taps on its
 * operation button to a callback that flips the entry's type and moves it. A press on its sort
 * handle goes to the drag listener supplied by the owner, which calls dragItem during a drag and
 * onItemSelected and onItemDrop to play lift and drop animations. After each move, sortData writes
 * the comma-joined key lists of selected and unselected entries to preferences.
 */
package com.oplus.weather.main.view.meteorological

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import kotlin.math.abs

class MeteorologicalAdapter(
    private val mContext: Context,
    private val dragListener: (viewHolder: MeteorologicalAdapter.MeteorologicalViewHolder) -> Unit
) : RecyclerView.Adapter<MeteorologicalAdapter.MeteorologicalViewHolder>() {
    companion object {
        private const val TAG = "MeteorologicalAdapter"

        /**
         * Selected entries show a drag handle and a delete icon; unselected ones show only an add
         * icon.
         */
        const val METEOROLOGY_MODEL_TYPE_SELECTED = 1

        const val METEOROLOGY_MODEL_TYPE_UN_SELECTED = 2

        /**
         * Elevation a row is raised to while lifted, and lowered from on drop.
         */
        const val MAX_ELEVATION = 16f

        const val LARGE_SCREEN_SCALE_X = 0.08f
    }

    /**
     * Replaced by setData with the caller's list itself, so getData and the caller share one list
     * that moves change in place.
     */
    private var mData: ArrayList<MeteorologicalModel> = arrayListOf()

    /**
     * Scratch buffers that sortData clears and refills on every call.
     */
    private val selectTagList: ArrayList<String> = arrayListOf()

    private val unSelectTagList: ArrayList<String> = arrayListOf()

    override fun onBindViewHolder(holder: MeteorologicalViewHolder, position: Int) {
        holder.bindTo(mData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeteorologicalViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_meteorological_setting, parent, false)
        // The tap callback removes a selected entry by moving it to the end, or adds an unselected
        // one by moving it after the stored selected entries.
        return MeteorologicalViewHolder(
            view,
            dragListener
        ) { pos ->
            val item: MeteorologicalModel = mData[pos]
            if (item.type == METEOROLOGY_MODEL_TYPE_SELECTED) {
                item.type = METEOROLOGY_MODEL_TYPE_UN_SELECTED
                this.moveItem(pos)
            } else {
                item.type = METEOROLOGY_MODEL_TYPE_SELECTED
                this.moveItem(pos, false)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: ArrayList<MeteorologicalModel>) {
        this.mData = data
        notifyDataSetChanged()
    }

    /**
     * On removal the entry goes to the last index. For 5 rows and formPosition 1, it moves to
     * index 4 and rows 1 to 4 (count 4) are rebound.
     */
    private fun moveItem(formPosition: Int, isRemove: Boolean = true) {
        if (isRemove) {
            mData.add(mData.size - 1, mData.removeAt(formPosition))
            notifyItemMoved(formPosition, mData.size - 1)
            val positionStart = formPosition.coerceAtMost(mData.size - 1)
            notifyItemRangeChanged(positionStart, abs(formPosition - (mData.size - 1)) + 1)
        } else {
            // On adding, the target index is the number of keys saved by the last sortData. For a
            // stored "a,b" the target is 2, so an entry tapped at row 4 lands at row 2 and rows 2
            // and 3 are rebound. An empty value gives index 0.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(mContext)
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            // This is read before sortData runs below, so the count excludes the entry being
            // added.
            val spValue = sharedPreferences.getString("meteorology_sort", "") as String
            var toPosition = 0
            if (spValue.isNotEmpty()) {
                toPosition = spValue.split(",").size
            }
            DebugLog.d(TAG, "getSpValue:$spValue")
            DebugLog.d(TAG, "formPosition:$formPosition,toPosition:$toPosition")
            mData.add(toPosition, mData.removeAt(formPosition))
            notifyItemMoved(formPosition, toPosition)
            // When the entry is already at the target index, nothing moves and only that row is
            // rebound.
            if (formPosition != toPosition) {
                val positionStart = toPosition
                notifyItemRangeChanged(positionStart, formPosition - positionStart)
            } else {
                notifyItemChanged(toPosition)
            }
        }
        // Saves the new order after the entry's type has been flipped.
        sortData()
    }

    /**
     * Swaps rather than shifts, so it matches a drag only when the two positions are adjacent.
     * Each step of a drag is saved.
     */
    fun dragItem(formPosition: Int, toPosition: Int) {
        java.util.Collections.swap(mData, formPosition, toPosition)
        notifyItemMoved(formPosition, toPosition)
        sortData()
    }

    /**
     * The saved key order follows mData order, so selected and unselected keys each keep their
     * on-screen order.
     */
    private fun sortData() {
        selectTagList.clear()
        unSelectTagList.clear()
        mData.forEach {
           if (it.type == METEOROLOGY_MODEL_TYPE_SELECTED) {
               selectTagList.add(it.key)
           } else {
               unSelectTagList.add(it.key)
           }
        }
        val selectList: String = selectTagList.joinToString(",")
        val unSelectList: String = unSelectTagList.joinToString(",")
        DebugLog.d(TAG,"selectList: $selectList")
        DebugLog.d(TAG,"unSelectList: $unSelectList")
        WeatherApplication.getAppContext()
            .putValue("meteorology_sort", selectList)
        WeatherApplication.getAppContext()
            .putValue("meteorology_un_select", unSelectList)
    }

    fun getData(): ArrayList<MeteorologicalModel> {
        return mData
    }

    class MeteorologicalViewHolder(
        itemView: View, private val dragListener: (viewHolder: MeteorologicalViewHolder) -> Unit,
        private val onOperationClicked: (adapterPosition: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private var mDropAnimator: AnimatorSet? = null
        private var mSelectedAnimator: AnimatorSet? = null
        private val operationImg: ImageView = itemView.findViewById(R.id.meteorology_operation_btn)
        private val infoName: TextView = itemView.findViewById(R.id.meteorology_info_name)
        private val desName: TextView = itemView.findViewById(R.id.meteorology_info_des)
        private val sortImg: ImageView = itemView.findViewById(R.id.meteorology_sort_btn)
        private var mScaleY = 0f
        private var mScaleX = 0f

        /**
         * The dimension is read as a raw float scale. On tablets the X scale is reduced by
         * LARGE_SCREEN_SCALE_X, so a value of 1.05 would give 1.05 in Y and 0.97 in X.
         */
        init {
            val scaleY = TypedValue()
            itemView.resources.getValue(R.dimen.my_view_item_scale, scaleY, true)
            mScaleY = scaleY.float
            mScaleX = scaleY.float

            if (LocalUtils.isTabletOrProductPeafowl()) {
                mScaleX -= LARGE_SCREEN_SCALE_X
            }
            operationImg.setOnClickListener {
                // Ignores taps while the holder has no adapter position, for example during
                // removal.
                if (adapterPosition != RecyclerView.NO_POSITION) onOperationClicked(adapterPosition)
            }
            // Returning true consumes every touch on the handle. Only ACTION_DOWN starts a drag.
            sortImg.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragListener(this)
                }
                true
            }
        }

        fun bindTo(data: MeteorologicalModel) {

            // The description line is shown only for the two tide keys.
            if (data.key == "tiderise" || data.key == "tidefall") {
                desName.visibility = View.VISIBLE
            } else {
                desName.visibility = View.GONE
            }
            infoName.text = data.title

            if (data.type == METEOROLOGY_MODEL_TYPE_SELECTED) {
                // The drag handle is hidden for unselected entries, so only selected rows can be
                // dragged by it.
                sortImg.visibility = View.VISIBLE
                operationImg.setBackgroundResource(R.drawable.item_icon_delete)

            } else {
                sortImg.visibility = View.GONE
                operationImg.setBackgroundResource(R.drawable.ic_item_icon_add)
            }
        }

        /**
         * Lifts the row from rest to the lifted scale and elevation over 300 ms. Built once and
         * reused.
         */
        private fun initSelectAnimator() {
            val elevation: ObjectAnimator =
                ObjectAnimator.ofFloat(itemView, "elevation", 0f, MAX_ELEVATION)
            val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(
                itemView, "scaleX",
                1f, mScaleX
            )
            val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(
                itemView, "scaleY",
                1f, mScaleY
            )

            elevation.duration = 300
            elevation.interpolator =
                PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)

            scaleX.duration = 300
            scaleX.interpolator =
                PathInterpolatorCompat.create(0.15f, 0.0f, 0f, 1.0f)

            scaleY.duration = 300
            scaleY.interpolator =
                PathInterpolatorCompat.create(0.15f, 0.0f, 0f, 1.0f)

            val selectedAnimator = AnimatorSet()
            selectedAnimator.play(scaleX).with(scaleY).with(elevation)

            mSelectedAnimator = selectedAnimator
        }

        /**
         * Returns from the lifted state to rest. The set's 400 ms duration and curve apply to all
         * three child animators.
         */
        private fun initDropAnimator() {
            val scaleX =
                ObjectAnimator.ofFloat(itemView, "scaleX", mScaleX, 1f)
            val scaleY =
                ObjectAnimator.ofFloat(itemView, "scaleY", mScaleY, 1f)
            val elevation =
                ObjectAnimator.ofFloat(itemView, "elevation", MAX_ELEVATION, 0f)

            val dropAnimator = AnimatorSet()
            dropAnimator.duration = 400
            dropAnimator.interpolator =
                PathInterpolatorCompat.create(0.15f, 0.0f, 0f, 1.0f)
            dropAnimator.play(scaleX).with(scaleY).with(elevation)
            // onAnimationEnd also runs when end() is called, so interrupting a drop still triggers
            // the haptic feedback.
            dropAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    itemView.performHapticFeedback(
                        302,
                        0
                    )
                }
            })

            mDropAnimator = dropAnimator
        }

        /**
         * Ends a running drop animation first so both sets do not animate the same properties at
         * once.
         */
        fun onItemSelected() {
            if (mSelectedAnimator == null) {
                initSelectAnimator()
            }
            mDropAnimator?.let {
                if (it.isRunning) {
                    it.end()
                }
            }
            mSelectedAnimator?.start()
        }

        /**
         * Ends a running lift first, which jumps the row to its lifted values before the drop
         * starts from them.
         */
        fun onItemDrop() {
            if (mDropAnimator == null) {
                initDropAnimator()
            }
            mSelectedAnimator?.let {
                if (it.isRunning) {
                    it.end()
                }
            }
            mDropAnimator?.start()
        }
    }
}
