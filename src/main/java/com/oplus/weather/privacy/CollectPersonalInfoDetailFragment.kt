/*
 * Shows a detail screen for one kind of collected personal information, chosen by an integer type
 * from the fragment arguments, with how many times it was collected over a selectable recent
 * interval and what was collected. onCreatePreferences inflates the XML, reads the type, caches
 * the preferences and fills their titles and descriptions. onViewCreated then restores the chosen
 * interval, runs the first query and starts PrivacyCollectHelper.deleteOverdueOneYearData on the
 * IO dispatcher. Choosing an interval in the popup stores its index, updates the header text and
 * reruns queryData. queryData reads records on IO and hands the count and content to setQueryData
 * on Main.
 */
package com.oplus.weather.privacy

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.coroutineScope
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.service.room.entities.PrivacyCollectInfo
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectPersonalInfoDetailFragment : BasePreferenceFragment() {

    companion object {
        private const val TAG = "CollectPersonalInfoDetailFragment"

        private const val KEY_COLLECTION_STATUS_TITLE = "personal_detail_collection_status_title"
        private const val KEY_PERSONAL_DETAIL_CURRENT_INTERVAL = "key_current_interval"
        private const val KEY_PERSONAL_DETAIL_NOT_INCLUDE_TODAY_DATA =
            "personal_detail_not_include_today_data"
        private const val KEY_PERSONAL_DETAIL_PURPOSE_OF_USE = "personal_detail_purpose_of_use"
        private const val KEY_PERSONAL_DETAIL_USAGE_SCENARIOS = "personal_detail_usage_scenarios"
        private const val KEY_COLLECTION_STATUS = "personal_detail_collection_status"
        private const val KEY_PERSONAL_DETAIL_INFO_CONTENT = "personal_detail_info_content"
        /**
         * Day counts used by menuListDay. They are paired by index with the labels in
         * R.array.collect_interval, so both must list their intervals in the same order.
         */
        private const val INTERVAL_SEVEN_DAY = 7
        private const val INTERVAL_ONE_MONTH = 30
        private const val INTERVAL_THREE_MONTH = 90
        private const val INTERVAL_ONE_YEAR = 365

        /**
         * Number of asterisks shown in place of location content.
         */
        private const val LOCATION_DIGITS = 11
    }

    /**
     * Stays -1 when no type argument is given. -1 matches no branch in initDescribeByType and
     * takes the else branch in getCollectInfoName.
     */
    private var collectInfoType = -1
    private var collectStatusCategory: COUIPreferenceCategory? = null
    private var collectStatus: COUIPreference? = null
    private var contentInfo: COUIPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.collect_info_detail_preference)
        // The default keeps -1 when the key is missing, and the elvis operator covers null
        // arguments.
        collectInfoType =
            arguments?.getInt("key_collect_info_type_params", collectInfoType)
                ?: collectInfoType
        DebugLog.d(TAG, "collectInfoType = $collectInfoType")
        // Must run before fillItemLanguageResource, which writes to collectStatusCategory through
        // the reference that initPreferences assigns.
        initPreferences()
        fillItemLanguageResource()
    }

    private fun fillItemLanguageResource() {
        collectStatusCategory?.title = getPrivacyCustomString(R.string.privacy_person_info_collection_info_title)

        // The seven-day label matches the default currentSelectInterval of 0, which is
        // menuListDay[0] = 7. doOnCreated overwrites it only when state is restored.
        collectStatusCategory?.setTextInRight(getPrivacyCustomString(R.string.privacy_person_info_collection_recent_seven_day_date))
        findPreference<COUIPreferenceCategory>(KEY_PERSONAL_DETAIL_NOT_INCLUDE_TODAY_DATA)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_collection_no_include_today_desc)
        findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_PURPOSE_OF_USE)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_collection_use_purpose_title)
        findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_USAGE_SCENARIOS)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_collection_use_scene_title)
        findPreference<COUIPreference>(KEY_COLLECTION_STATUS)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_collection_info_title)
        findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_INFO_CONTENT)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_collection_info_content_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreatePreferences, so the cached preferences already exist when the first
        // query is started.
        doOnCreated(savedInstanceState)
        // Launched independently of the coroutine started by queryData, so no order is enforced
        // between the deletion and the first query.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            PrivacyCollectHelper.getInstance().deleteOverdueOneYearData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the menu index, not the day count; doOnCreated maps it back through menuListDay.
        outState.putInt(KEY_PERSONAL_DETAIL_CURRENT_INTERVAL, currentSelectInterval)
    }

    @VisibleForTesting
    internal fun doOnCreated(savedInstanceState: Bundle?) {
        // Assigns the lateinit menuList, which showSelectDateInterval and the header click
        // listener both read.
        menuList = getPrivacyCustomStringArray(R.array.collect_interval)
        if (savedInstanceState != null) {
            // Falls back to 0 (seven days) if the key is absent. The stored value must be a valid
            // index into both menuList and menuListDay.
            currentSelectInterval = savedInstanceState.getInt(KEY_PERSONAL_DETAIL_CURRENT_INTERVAL)
            collectStatusCategory?.setTextInRight(menuList[currentSelectInterval])
        }
        // For example, a restored index of 2 queries menuListDay[2] = 90 days.
        queryData(menuListDay[currentSelectInterval])
    }

    @VisibleForTesting
    internal fun initPreferences() {
        // The header's widget click opens the interval popup, but only when canClick() returns
        // true.
        collectStatusCategory = findPreference<COUIPreferenceCategory>(KEY_COLLECTION_STATUS_TITLE)?.apply {
            setWidgetLayoutClickListener {
                if (canClick()) {
                    val location = IntArray(2)
                    // Window coordinates of the clicked widget. Adding its height places the popup
                    // just below it, aligned to its left edge.
                    it.getLocationInWindow(location)
                    showSelectDateInterval(requireView(), location[0], location[1] + it.height)
                    // The arrow points up while the popup is open; the popup's dismiss listener
                    // turns it back down.
                    setIconInRight(R.drawable.ic_arrow_up)
                }
            }
        }
        initDescribeByType()
        collectStatus = findPreference(KEY_COLLECTION_STATUS)
        contentInfo = findPreference(KEY_PERSONAL_DETAIL_INFO_CONTENT)
    }

    // Types: 1 location, 2-5 device info, 6 account, 7-9 app data
    private fun initDescribeByType() {
        // Only type 1 also sets the usage-scenarios summary. Types outside 1–9, including -1,
        // leave both summaries as the XML defines them.
        when (collectInfoType) {
            1 -> {
                findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_PURPOSE_OF_USE)?.summary =
                    getPrivacyCustomString(R.string.new_privacy_person_info_location_use_purpose)
                findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_USAGE_SCENARIOS)?.summary =
                    getPrivacyCustomString(R.string.new_privacy_person_info_location_use_scene)
            }
            2,
            3,
            4,
            5 -> {
                findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_PURPOSE_OF_USE)?.summary =
                    getPrivacyCustomString(R.string.privacy_person_info_device_use_purpose)
            }
            6 -> {
                findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_PURPOSE_OF_USE)?.summary =
                    getPrivacyCustomString(R.string.privacy_person_info_connect_qq_phone_email_use_purpose)
            }
            7,
            8,
            9 -> {
                findPreference<COUIPreference>(KEY_PERSONAL_DETAIL_PURPOSE_OF_USE)?.summary =
                    getPrivacyCustomString(R.string.privacy_person_info_app_data_use_purpose)
            }
        }
    }

    override fun getTitle(): String {
        return getCollectInfoName(collectInfoType)
    }

    /**
     * The else branch reuses the account label, so an unknown type still gets a title.
     */
    private fun getCollectInfoName(collectInfoType: Int): String {
        return when (collectInfoType) {
            1 -> {
                getPrivacyCustomString(R.string.privacy_person_info_location_lat_long)
            }
            2 -> {
                getPrivacyCustomString(R.string.privacy_person_info_device_duid)
            }
            3 -> {
                getPrivacyCustomString(R.string.privacy_person_info_device_os_version)
            }
            4 -> {
                getPrivacyCustomString(R.string.privacy_person_info_device_brand)
            }
            5 -> {
                getPrivacyCustomString(R.string.privacy_person_info_device_model)
            }
            6 -> {
                getPrivacyCustomString(R.string.privacy_person_info_connect_qq_phone_email)
            }
            7 -> {
                getPrivacyCustomString(R.string.privacy_person_info_app_data_error_info)
            }
            8 -> {
                getPrivacyCustomString(R.string.privacy_person_info_app_data_feedback_content)
            }
            9 -> {
                getPrivacyCustomString(R.string.privacy_person_info_app_data_buried_point)
            }
            else -> {
                getPrivacyCustomString(R.string.privacy_person_info_connect_qq_phone_email)
            }
        }
    }

    /**
     * Indexed by currentSelectInterval in parallel with menuList.
     */
    private val menuListDay: IntArray = intArrayOf(
        INTERVAL_SEVEN_DAY,
        INTERVAL_ONE_MONTH,
        INTERVAL_THREE_MONTH,
        INTERVAL_ONE_YEAR
    )
    private lateinit var menuList: Array<String>
    private var currentSelectInterval = 0

    private fun showSelectDateInterval(menuPreference: View, x: Int, y: Int) {
        val itemList = mutableListOf<PopupListItem>()
        val tempString: Array<CharSequence?> = arrayOfNulls(menuList.size)
        val stHintValues: Array<CharSequence?> = arrayOfNulls(menuList.size)
        val itemBuilder = PopupListItem.Builder()
        // Builds one item per label, marking the item at currentSelectInterval as checked so the
        // popup shows the current choice.
        for (index in menuList.indices) {
            itemBuilder.reset().setTitle(menuList[index])
                .setIsChecked(index == currentSelectInterval)
            val item = itemBuilder.build()
            itemList.add(item)
            stHintValues[index] = menuList[index]
            tempString[index] = menuList[index]
        }

        val listPopupWindow = COUIPopupListWindow(context)
        listPopupWindow.setItemList(itemList)
        // position is the menu index. It is stored before querying, so a state save right
        // afterwards keeps the new choice.
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            currentSelectInterval = position
            collectStatusCategory?.setTextInRight(menuList[position])
            listPopupWindow.dismiss()
            queryData(menuListDay[position])
        }

        listPopupWindow.setOnDismissListener {
            collectStatusCategory?.setIconInRight(R.drawable.ic_arrow_down)
        }

        listPopupWindow.show(menuPreference, x, y)
    }

    /**
     * queryTime is computed on the calling thread before the coroutine starts. The coroutine runs
     * in the fragment lifecycle's scope, so it is cancelled when that lifecycle is destroyed.
     */
    private fun queryData(interval: Int) {
        var information = "/"
        var times = 0
        val queryTime =  PrivacyCollectHelper.getInstance().getQueryTime(interval)
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val privacyCollectList =  PrivacyCollectHelper.getInstance().queryPrivacyCollectionData(
                collectInfoType,
                queryTime.first, queryTime.second
            )
            times = privacyCollectList.size
            // An empty result shows a count of 0 and "/" as the content.
            if (times == 0) {
                information = "/"
            } else {
                information = getQueryResultContent(collectInfoType, privacyCollectList)
            }
            // Preference summaries are view state, so setQueryData is switched onto the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                setQueryData(times, information)
            }
        }
    }

    /**
     * Formats the frequency string with times and sets the content summary verbatim. Callers must
     * be on the main thread.
     */
    fun setQueryData(times: Int, informationValue: String) {
        collectStatus?.summary = getPrivacyCustomString(R.string.privacy_person_info_collection_info_frequency, times)
        contentInfo?.summary = informationValue
    }

    private fun getQueryResultContent(
        type: Int,
        privacyCollectList: List<PrivacyCollectInfo>
    ): String {
        // Location (type 1) never shows stored content, only eleven asterisks. Types 2–6 show the
        // first record's collectionContent, or "/" if it is null. All other types show "/".
        return when (type) {
            1 -> {
                "*".repeat( LOCATION_DIGITS)
            }
            2,
            3,
            4,
            5,
            6 -> {
                // queryData only calls this with a non-empty list, so index 0 exists. Later
                // records are not shown.
                privacyCollectList[0].collectionContent ?: "/"
            }
            else -> {
                "/"
            }
        }
    }
}
