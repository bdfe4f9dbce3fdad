/*
 * Looks up the daily list page's child views once from the given root and keeps them as
 * properties, so callers can read them without repeated findViewById calls. Each lookup runs at
 * construction and is assigned to a non-null type, so the root must already contain every one of
 * these ids.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oplus.weather.R
import com.oplus.weather.widget.FutureDayRecyclerView

class ListPageViews(val root: View) {
    val container: ConstraintLayout = root.findViewById(R.id.daily_list_container)
    /**
     * Typed as FutureDayRecyclerView, so the view with this id must be that class or a subclass.
     */
    val recyclerView: FutureDayRecyclerView = root.findViewById(R.id.futureDayRecyclerView)
    val future15Content: LinearLayout = root.findViewById(R.id.future15_content)
    val future15ContentTv: TextView = root.findViewById(R.id.future15_content_tv)
    val future15Container: LinearLayout = root.findViewById(R.id.future15_container)
    val foldContent: LinearLayout = root.findViewById(R.id.fold_content)
    val foldContainer: LinearLayout = root.findViewById(R.id.fold_container)
    val foldBtnWrapper: LinearLayout = root.findViewById(R.id.fold_btn_wrapper)
    val jumpBtnWrapper: LinearLayout = root.findViewById(R.id.jump_btn_wrapper)
    val tvFoldFuture15Day: TextView = root.findViewById(R.id.tv_fold_future15_day)
    val future15ContentJump: TextView = root.findViewById(R.id.future15_content_jump)
}
