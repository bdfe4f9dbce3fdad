package com.oplus.weather.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What a user does to reach the settings pages: start the app, agree to the notice, more → Settings, tap rows. */
object UserSteps {

    /** Starts the app and agrees to the privacy notice, then to the network services that follow it. */
    fun startAndAgree(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        tapButton(app.getString(R.string.agree_and_use))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return main
    }

    fun openSettings(main: Activity): Activity {
        main.findViewById<View>(R.id.more_btn).performClick()
        val menu = waitFor { AppHost.windows().last().find<ListView>() }
        val row = waitFor { menu.find<TextView> { it.text == main.getString(R.string.settings_label) } }
        menu.performItemClick(row, menu.getPositionForView(row), 0)
        return nextScreen()
    }

    /** Taps the button with this label in whichever window shows it. */
    fun tapButton(label: String) {
        waitFor { AppHost.windows().firstNotNullOfOrNull { it.find<Button> { b -> b.text == label && b.isShown } } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the last tap started, started as the phone would. */
    fun nextScreen(): Activity = AppHost.launch(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

    /** Scrolls the page's preference list to the row and taps it. */
    fun tapRow(activity: Activity, key: String) {
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PreferenceFragmentCompat>().first()
        val list = fragment.listView
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified T : View> View.find(noinline test: (T) -> Boolean = { true }): T? =
        views(this).filterIsInstance<T>().firstOrNull(test)

    /** The view and all views under it. */
    fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
}
