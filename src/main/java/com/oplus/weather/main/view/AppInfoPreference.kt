/*
 * A preference row that shows the app's icon, name and version; long-pressing the version opens a
 * popup whose copy action puts the version text on the clipboard. The constructor reads the name
 * and toast text from styled attributes and loads the icon and formatted version through the
 * package manager. onBindViewHolder then looks up the views, clears the icon parent's click
 * handling and background, builds the popup and wires the listeners. The popup and the padding
 * rect are set up on each bind and read later by the long-click listener.
 */
package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceViewHolder

import com.garberex.appcompat.poplist.COUIPopupWindow
import com.garberex.appcompat.preference.COUIPreference
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.exp.notify.ExpNotifyHandleChainManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.utils.LocalUtils

import java.util.Locale

/**
 * Construction can throw NameNotFoundException from the getApplicationInfo call below.
 */
class AppInfoPreference @JvmOverloads @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : COUIPreference(context, attributeSet, defStyleAttr, defStyleRes) {
    private var mAppIcon: ImageView? = null
    private var mAppName: TextView? = null
    private var mAppVersion: TextView? = null
    /**
     * Filled with the toolbar nine-patch's padding during binding and read by the popup offset
     * math.
     */
    private var mDrawableRect = Rect()
    private var mIcon: Drawable? = null
    private var mName: String? = null
    private var mToast: String? = null
    private var mVersion: String? = null


    init {
        // context is force-unwrapped, so a null context throws here even though the parameter is
        // nullable.
        val obtainStyledAttributes = context!!.obtainStyledAttributes(
            attributeSet,
            R.styleable.AppInfoPreference,
            0,
            0
        )
        // Read by index within the styleable array, so reordering its attributes changes what
        // these return.
        mName = obtainStyledAttributes.getString(1)
        mToast = obtainStyledAttributes.getString(2)
        val packageManager = WeatherApplication.getAppContext().packageManager
        val applicationInfo = packageManager.getApplicationInfo(
            WeatherApplication.getAppContext().packageName,
            0
        )
        mIcon = applicationInfo.loadIcon(packageManager)
        // The app_version string is used as a format pattern that receives the version name.
        mVersion = String.format(
            context.resources.getString(R.string.app_version),
            LocalUtils.getVerName()
        )
        obtainStyledAttributes.recycle()
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // These casts throw when the bound layout lacks any of these ids.
        mAppIcon = holder.findViewById(R.id.about_app_icon) as ImageView
        mAppName = holder.findViewById(R.id.about_app_name) as TextView
        mAppVersion = holder.findViewById(R.id.about_app_version) as TextView
        var viewGroup: ViewGroup? = null
        val imageView = mAppIcon
        if (imageView != null) {
            val parent = imageView.parent
            viewGroup = if (parent is ViewGroup) parent else null
        }
        // Drops the parent's click listener and background so the container gives no press
        // feedback.
        if (viewGroup != null) {
            viewGroup.setOnClickListener(null)
            viewGroup.background = null
        }
        mAppIcon?.setImageDrawable(mIcon)
        // A new popup is built on every bind and captured by the listeners below.
        val window = COUIPopupWindow(context)
        val toolbarDrawable: Drawable? =
            ResourcesCompat.getDrawable(context!!.resources, R.drawable.text_selection_toolbar, null)
        // The cast fails if the resource is not a nine-patch; its padding feeds the offset math.
        val toolbarNinePatch: NinePatchDrawable = toolbarDrawable as NinePatchDrawable
        window.contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_window_layout, null)
        toolbarNinePatch.getPadding(mDrawableRect)
        window.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                context!!.resources,
                R.drawable.text_selection_toolbar, null
            )
        )
        val textView: TextView? = window.contentView.findViewById(R.id.popup_window_copy_body)
        if (textView != null) {
            // Copies the version view's current text, shows the toast only when one was
            // configured, and closes the popup.
            textView.setOnClickListener({
                ((textView.context.getSystemService("clipboard")) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(null, mAppVersion?.text.toString())
                )
                mToast?.let {
                    ToastManager.showToast(
                        it, textView.context
                    )
                }
                window.dismiss()
            })
        }
        window.setDismissTouchOutside(true)
        mAppName?.text = mName
        mAppVersion?.apply {
            text = mVersion
            setOnLongClickListener {
                // Example: padding left and right of 10, dimen_76 of 76 px and width 200 give
                // (10+10+76-200)/2 = -52, so the x offset is 52 in LTR and -148 in RTL.
                val offsetX = (mDrawableRect.left + mDrawableRect.right
                        + context.resources.getDimensionPixelOffset(R.dimen.dimen_76)
                        - measuredWidth) / 2
                // The y offset is negated in the call below, which lifts the popup above the
                // anchored view by the view height, both dimensions and the top padding.
                val offsetY = measuredHeight +
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_48) +
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_12) +
                        mDrawableRect.top
                window.showAsDropDown(
                    this,
                    if (isRtl()) -measuredWidth - offsetX else -offsetX,
                    -offsetY
                )
                // Runs on every long press after the popup is shown; returning true consumes the
                // long press.
                ExpNotifyHandleChainManager.opamMockNotifyHandle()
                true
            }
        }
    }

    /**
     * 判断是否为rtl语言
     *
     * @return 是rtl语言返回true，否则返回false
     */
    private fun isRtl(): Boolean {
        // Uses the default locale's direction, not the view's resolved layout direction.
        val language = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(language) == View.LAYOUT_DIRECTION_RTL
    }
}
