/*
 * Shows a list of title rows and city rows where one city can be chosen, with the layout for each
 * row taken from that item's itemType. A full bind fills in the city name, the location icon and
 * the greyed-out state. A click moves the check from lastCheckPos to the clicked row and refreshes
 * both rows with a payload, which makes the payload bind reset the radio button again.
 * lastCheckPos is shared state that binding writes, so it holds the last bound row that was
 * checked. Card corners come from getPositionInGroup, and each holder supplies its own divider
 * settings.
 */
package com.oplus.weather.quickcard.setting.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.databinding.QuickCardItemMineCityBinding
import com.oplus.weather.databinding.QuickCardItemMineTitleBinding
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.quickcard.MineCityTitle
import com.oplus.weather.utils.ResourcesUtils

class MineAttendCityAdapter : RecyclerView.Adapter<MineAttendCityAdapter.ViewHolder>() {
    companion object {
        /**
         * drawDivider returns false for positions 0 through 2, so the first possible divider is at
         * position 3.
         */
        const val DIVIDER_START_POSITION = 2
    }
    /**
     * -1 means no checked row is known yet; the click handler needs a value of 0 or more before it
     * will move the check.
     */
    private var lastCheckPos = -1
    var dataList: MutableList<ItemType> = mutableListOf()

    /**
     * 设置数据源
     * @param list List<ItemType>
     */
    fun setData(list: List<ItemType>) {
        // The existing list object is kept and refilled, so outside code holding dataList sees the
        // new items.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 视图创建
     * @param parent ViewGroup
     * @param viewType Int
     * @return ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): ViewHolder {
        // viewType is a layout resource id, because getItemViewType returns the item's itemType
        // unchanged.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    /**
     * 视图绑定
     * @param holder ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts below assume a MineCityBean always uses the city layout and a MineCityTitle
        // uses the title layout.
        val bean = dataList[position]
        if (bean is MineCityBean){
            holder.bindData(bean, holder.bind as QuickCardItemMineCityBinding)
            // Only the last row in the list shows bottomSeat.
            if (position == dataList.size -1){
                (holder.bind as QuickCardItemMineCityBinding).bottomSeat.visibility = View.VISIBLE
                // Both branches set the card background the same way; only bottomSeat visibility
                // differs.
                COUICardListHelper.setItemCardBackground((holder.bind as QuickCardItemMineCityBinding).content, getPositionInGroup(position))
            }else {
                (holder.bind as QuickCardItemMineCityBinding).bottomSeat.visibility = View.GONE
                COUICardListHelper.setItemCardBackground((holder.bind as QuickCardItemMineCityBinding).content, getPositionInGroup(position))
            }
        }else if (bean is MineCityTitle){
            holder.bindTitle(bean, holder.bind as QuickCardItemMineTitleBinding)
        }
    }

    /**
     * 视图绑定
     * @param holder ViewHolder
     * @param position Int
     * @param payloads List<Any>
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation runs the full two-argument bind first, so a payload update
        // redoes the whole row and then sets the radio button again.
        super.onBindViewHolder(holder, position, payloads)
        val bind = holder.bind
        if (bind is QuickCardItemMineCityBinding) {
            val binding: QuickCardItemMineCityBinding = bind
            with(binding) {
                (dataList[position] as MineCityBean).apply {
                    // Clearing the radio button first stops a recycled holder from keeping a check
                    // that belonged to another row.
                    rbCheck.isChecked = false
                    if (isChecked) {
                        rbCheck.isChecked = true
                        lastCheckPos = position
                    }
                }
            }
        }
    }

    /**
     * 设置圆角
     * 返回值为 COUICardListHelper 的卡片位置类型
     * @param pos Int
     * @return Int
     */
    private fun getPositionInGroup(pos: Int): Int {
        // Example with 6 items: position 1 gives 4, 3 gives 1, 5 gives 3, and 2 and 4 give 2. With
        // exactly 4 items, position 3 gives 4, because that case is tested before the plain pos ==
        // 3 case.
        return if (pos == 1) {
            4
        }else if(dataList.size == 4 && pos == 3) {
            4
        }else if (pos == 3) {
            1
        }else if (pos == dataList.size - 1) {
            3
        }else{
            2
        }
    }

    /**
     * 获取数据源长度
     * @return Int
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 获取条目类型
     * @param position Int
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {
        // This value doubles as the layout to inflate in onCreateViewHolder.
        return dataList[position].itemType
    }

    /**
     * Defaults to a no-op. It is called on every row click, including clicks that do not move the
     * check.
     */
    var choseListener: ((MineCityBean, Int) -> Unit) = { _, _ -> }

    /**
     * 视图基类
     * @constructor
     */
    inner class ViewHolder(
        val bind: ViewDataBinding
    ) : RecyclerView.ViewHolder(
        bind.root
    ), COUIRecyclerView.ICOUIDividerDecorationInterface {

        /**
         * 绑定设置titles的数据
         * @param title MineCityTitle
         * @param bind QuickCardItemMineTitleBinding
         */
        fun bindTitle(
            title: MineCityTitle,
            bind: QuickCardItemMineTitleBinding
        ) {
            bind.tvMineCityTitle.text = title.titleName
            // 4 为布局中标题变量的绑定 ID
            bind.setVariable(4, title)
            // Applies the bound variable now rather than on the next frame, so the row is complete
            // before it is drawn.
            bind.executePendingBindings()
        }

        /**
         * 绑定设置items的数据
         * @param bean MineCityBean
         * @param bind QuickCardItemMineCityBinding
         */
        @SuppressLint("NotifyDataSetChanged")
        fun bindData(
            bean: MineCityBean,
            bind: QuickCardItemMineCityBinding
        ) {
            // Black is used if the theme does not define the attribute.
            val txtColor = COUIContextUtil.getAttrColor(
                bind.tvCityName.context,
                R.attr.couiColorPrimaryNeutral,
                Color.parseColor("#000000")
            )
            // A recycled holder may have been greyed out for a virtual city, so visibility,
            // enabled state and colour are reset first.
            bind.rbCheck.visibility = View.VISIBLE
            bind.rbCheck.isEnabled = true
            bind.tvCityName.setTextColor(txtColor)
            bind.tvCityName.text = bean.cityName
            bind.rbCheck.isChecked = false
            if (bean.isChecked) {
                bind.rbCheck.isChecked = true
                // Recording the position here is what gives the click handler a previous row to
                // uncheck.
                lastCheckPos = bindingAdapterPosition!!
            }
            // Existing icons and padding are cleared so a recycled row does not keep them when its
            // bean is not a location.
            bind.tvCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            bind.tvCityName.setPaddingRelative(0,0,0,0)
            // A virtual city that is not positioning gets the icon at the start of the name; any
            // other location city gets it at the end. The 4dp padding goes on the same side as the
            // icon.
            if (bean.isLocation) {
                // isPositioning代表城市是否正在定位中
                if (bean.isVirtualLocateCity && !bean.isPositioning){
                    bind.tvCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.quick_card_setting_mine_city_location,0,0,0);
                    val drawablePadding = bind.tvCityName.context.resources.getDimensionPixelOffset(R.dimen.dimen_4)
                    bind.tvCityName.compoundDrawablePadding = drawablePadding
                    bind.tvCityName.setPaddingRelative(drawablePadding, 0, 0, 0)
                }else {
                    bind.tvCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.quick_card_setting_mine_city_location,0);
                    val drawablePadding = bind.tvCityName.context.resources.getDimensionPixelOffset(R.dimen.dimen_4)
                    bind.tvCityName.compoundDrawablePadding = drawablePadding
                    bind.tvCityName.setPaddingRelative(0, 0, drawablePadding, 0)
                }
                //判断是否虚拟城市，同时判断是否正在定位，然后置灰
                if (bean.isVirtualLocateCity && !bean.isPositioning) {
                    val virtualTextColor = COUIContextUtil.getAttrColor(
                            bind.tvCityName.context,
                            R.attr.couiColorHintNeutral,
                            Color.parseColor("#66000000")
                    )
                    bind.tvCityName.setTextColor(virtualTextColor)
                    bind.rbCheck.visibility = View.GONE
                    bind.rbCheck.isEnabled = false
                }
            }
            // While positioning, the city name is replaced by the location message text.
            if (bean.isPositioning){
                bind.tvCityName.text = bind.tvCityName.resources.getString(R.string.get_location_dialog_message)
            }

            bind.root.isClickable = true

            bind.root.singleClick {
                // Virtual location cities never take the check. Example: lastCheckPos is 2 and the
                // user clicks position 4, so row 2 is unchecked, row 4 is checked, and both are
                // notified with the "" payload.
                if (((bean.isLocation&&!bean.isVirtualLocateCity) || !bean.isLocation) && lastCheckPos >= 0 && lastCheckPos != bindingAdapterPosition){
                    lastCheckPos.let {
                        // Guards against a stale lastCheckPos after the list has shrunk.
                        if (it < dataList.size){
                            (dataList[it] as MineCityBean).isChecked = false
                            (dataList[bindingAdapterPosition!!] as MineCityBean).isChecked = true
                            // lastCheckPos itself is not changed here; the payload bind of the
                            // newly checked row sets it.
                            notifyItemChanged(lastCheckPos, "")
                            notifyItemChanged(bindingAdapterPosition!!, "")
                        }
                    }
                }
                // Runs whether or not the check moved, so the listener also receives clicks on
                // virtual cities.
                choseListener.invoke(bean, bindingAdapterPosition!!)
            }
        }

        /**
         * 分割线左右间距
         */
        private val mDividerDefaultHorizontalPadding: Int =
            ResourcesUtils.resources.getDimensionPixelSize(
                R.dimen.coui_preference_divider_default_horizontal_padding
            )

        /**
         * Only positions after DIVIDER_START_POSITION get a divider, and the last item never gets
         * one.
         */
        override fun drawDivider(): Boolean {
            //最后一个item不需要分割线
            if (itemCount - 1 == bindingAdapterPosition) {
                return false
            }
            //起始位置及之前的条目不需要分割线
            return bindingAdapterPosition!! > DIVIDER_START_POSITION
        }

        /**
         * 获取分割线左侧对齐控件
         *
         * @return 返回分割线距离左侧间距的控件
         */
        override fun getDividerStartAlignView(): View? {
            // The divider lines up with the text view of the row's layout, and with the root view
            // for any other binding.
            return when(bind){
                is QuickCardItemMineCityBinding -> bind.tvCityName
                is QuickCardItemMineTitleBinding -> bind.tvMineCityTitle
                else -> bind.root
            }
        }

        /**
         * The start inset and end inset use the same resource padding, so dividers are symmetric.
         */
        override fun getDividerEndInset(): Int {
            return mDividerDefaultHorizontalPadding
        }

        override fun getDividerStartInset(): Int {
            return mDividerDefaultHorizontalPadding
        }

    }
}
