/*
 * Provides a jump-style preference that hides its trailing arrow on every bind. It keeps a
 * reference to the bound title view so that the title colour can be changed later. It also runs an
 * optional callback after each bind, and release drops both the callback and the view reference.
 */
package com.oplus.weather.setting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.weather.R

class JumpPreference : COUIJumpPreference {
    private var mTextTitle: TextView?= null

    /**
     * Invoked at the end of each bind, after the title and arrow are handled, so it can rely on
     * the title reference being current.
     */
    var onOnBindViewHolderCallBack: (()->Unit)? = null

    /**
     * Unlike the two-argument form, this passes 0 rather than couiJumpPreferenceStyle as the
     * default style attribute.
     */
    constructor(context: Context?) : this(context, null, 0, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context, attrs, R.attr.couiJumpPreferenceStyle
    )

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        //init title
        val temp = holder?.findViewById(android.R.id.title)
        if (temp is TextView) {
            mTextTitle = temp
        }
        //hidden arrow
        holder?.findViewById(R.id.coui_preference_widget_jump)?.visibility = View.GONE

        this.onOnBindViewHolderCallBack?.invoke()
    }

    /**
     * Does nothing until a bind has stored a title view; the colour resource id is resolved with
     * that view's context.
     */
    fun setTitleColor(@ColorRes color: Int) {
        mTextTitle?.context?.let { ctx ->
            mTextTitle?.setTextColor(ctx.getColor(color))
        }
    }

    fun release() {
        this.onOnBindViewHolderCallBack = null
        this.mTextTitle = null
    }
}
