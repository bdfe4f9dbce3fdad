/*
 * Handles a page-position value once a notice view is attached: it resets the card to a collapsed
 * first page. For any position above -2, it jumps the pagers to page 0 without animation, clears
 * the arrow rotation and tells the item to close the notice layout.
 */
package com.oplus.weather.main.view.itemview

import androidx.databinding.ViewDataBinding

import com.oplus.weather.databinding.ItemWeatherNoticeBinding
import com.oplus.weather.ktx.setCurrentItemWithOutFakeDragging
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils

internal class ViewAttachedPositionHandler(val binding: ViewDataBinding, val item:NoticeItem) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        DebugLog.d("NoticeItemTag",
            "====onViewAttachedToWindow======= homeViewPagerChangeLiveData isFold:" + Constants.isFold + " " + pos)
        // Values of -2 and below are ignored; -1 and up all trigger the reset.
        if(pos > -2){
            // The cast throws ClassCastException if another binding type is passed; after it
            // succeeds, the following lines can use binding as a notice binding. Only the tablet
            // layout leaves noticeView on its current page.
            if(DisplayUtils.useTabletUI((binding as ItemWeatherNoticeBinding).noticeView.context)){
                binding.noticeWarn.setCurrentItemWithOutFakeDragging(0, false)
            }else{
                binding.noticeWarn.setCurrentItemWithOutFakeDragging(0, false)
                binding.noticeView.setCurrentItemWithOutFakeDragging(0, false)
            }
            binding.ivUnFold.rotation = 0F
            // The arrow is reset first, then the layout is closed with false passed as the second
            // argument.
            item.closeNoticeLayout(binding,false)
        }
    }
}
