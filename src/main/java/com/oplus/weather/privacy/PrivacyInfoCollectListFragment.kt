/*
 * Builds a preference screen from an XML resource that lists categories of collected personal
 * data. It then retitles each category and row with strings from getPrivacyCustomString and
 * attaches click listeners to the rows. Tapping a row calls jumpToCollectDetail with a fixed
 * integer for that row, which starts CollectPersonalInfoDetailActivity with that integer in an
 * extra. onCreatePreferences sets the required order: the XML must be inflated before either
 * helper runs, because both helpers look preferences up by key.
 */
package com.oplus.weather.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.weather.R
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.main.utils.BundleUtils

/**
 *Description 隐私页面个人信息收集用户清单列表
 */
class PrivacyInfoCollectListFragment : BasePreferenceFragment() {

    /**
     * Each key must match a preference key in personal_collect_info_list_preference. A key with no
     * match makes findPreference return null, so both helpers silently skip that entry.
     */
    companion object {

        /**
         * The keys for contact detail, location info, device attribute info, device info and
         * application data class name COUIPreferenceCategory headers, which are only retitled. The
         * other keys name COUIJumpPreference rows, which also get click handlers.
         */
        private const val KEY_CONTACT_DETAIL = "key_contact_detail"
        private const val KEY_CONTACT_QQ_PHONE_EMAIL = "key_contact_qq_phone_email"

        private const val KEY_LOCATION_INFO = "key_location_info"
        private const val KEY_LOCATION_LAT_LONG = "key_location_lat_long"

        private const val KEY_DEVICE_ATTRIBUTE_INFO = "key_device_attribute_info"
        private const val KEY_DEVICE_DUID = "key_device_duid"
        private const val KEY_DEVICE_OS_VERSION = "key_device_os_version"

        private const val KEY_DEVICE_INFO = "key_device_info"
        private const val KEY_DEVICE_BRAND = "key_device_brand"
        private const val KEY_DEVICE_MODEL = "key_device_model"

        private const val KEY_APPLICATION_DATA_CLASS = "key_application_data_class"
        private const val KEY_ERROR_LOG_REPORT = "key_error_log_report"
        private const val KEY_FEEDBACK_CONTENT = "key_feedback_content"
        private const val KEY_BURIED_POINT = "key_buried_point"

    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.personal_collect_info_list_preference)
        initPreferences()
        // The two helpers touch different properties, title and click listener, so their relative
        // order does not matter. Only the inflation before them does.
        fillItemLanguageResource()
    }

    /**
     * Every lookup uses a safe call, so a missing preference is skipped rather than throwing. Each
     * title found is replaced with the getPrivacyCustomString text, overriding whatever title the
     * XML gave it.
     */
    private fun fillItemLanguageResource() {
        findPreference<COUIPreferenceCategory>(KEY_CONTACT_DETAIL)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_connect_detail)
        findPreference<COUIJumpPreference>(KEY_CONTACT_QQ_PHONE_EMAIL)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_connect_qq_phone_email)

        findPreference<COUIPreferenceCategory>(KEY_LOCATION_INFO)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_location_info)
        findPreference<COUIJumpPreference>(KEY_LOCATION_LAT_LONG)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_location_lat_long)

        findPreference<COUIPreferenceCategory>(KEY_DEVICE_ATTRIBUTE_INFO)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_attr_info)
        findPreference<COUIJumpPreference>(KEY_DEVICE_DUID)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_duid)
        findPreference<COUIJumpPreference>(KEY_DEVICE_OS_VERSION)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_os_version)

        findPreference<COUIPreferenceCategory>(KEY_DEVICE_INFO)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_info)
        findPreference<COUIJumpPreference>(KEY_DEVICE_BRAND)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_brand)
        findPreference<COUIJumpPreference>(KEY_DEVICE_MODEL)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_device_model)

        findPreference<COUIPreferenceCategory>(KEY_APPLICATION_DATA_CLASS)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_app_data)
        findPreference<COUIJumpPreference>(KEY_ERROR_LOG_REPORT)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_app_data_error_info)
        findPreference<COUIJumpPreference>(KEY_FEEDBACK_CONTENT)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_app_data_feedback_content)
        findPreference<COUIJumpPreference>(KEY_BURIED_POINT)?.title =
            getPrivacyCustomString(R.string.privacy_person_info_app_data_buried_point)
    }


    /**
     * Each listener returns true whether or not canClick() allowed the jump, so the click counts
     * as handled either way. The integers are fixed per row and do not follow screen order. For
     * example, the contact row is wired first but passes 6, while the latitude/longitude row
     * passes 1.
     */
    internal fun initPreferences() {
        findPreference<COUIJumpPreference>(KEY_CONTACT_QQ_PHONE_EMAIL)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(6)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_LOCATION_LAT_LONG)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(1)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_DEVICE_DUID)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(2)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_DEVICE_OS_VERSION)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(3)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_DEVICE_BRAND)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(4)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_DEVICE_MODEL)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(5)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_ERROR_LOG_REPORT)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(7)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_FEEDBACK_CONTENT)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(8)
            }
            true
        }

        findPreference<COUIJumpPreference>(KEY_BURIED_POINT)?.setOnPreferenceClickListener {
            if (canClick()) {
                jumpToCollectDetail(9)
            }
            true
        }

    }

    /**
     * If context is null, as when the fragment is detached, or is not an Activity, no intent is
     * built and the tap does nothing.
     */
    private fun jumpToCollectDetail(collectType: Int) {
        val activity = context
        if (activity is Activity) {
            val intent = Intent(activity, CollectPersonalInfoDetailActivity::class.java)
            // This key is a string literal here rather than a shared constant, so the receiving
            // activity must read exactly the same string to get collectType.
            intent.putExtra("key_collect_info_type_params", collectType)
            // The bundle from BundleUtils.getExBundle(false) is passed as the startActivity
            // options argument.
            activity.startActivity(intent, BundleUtils.getExBundle(false))
        }
    }

    /**
     * The screen title comes through the same getPrivacyCustomString lookup as the row titles.
     */
    override fun getTitle() = getPrivacyCustomString(R.string.express_list_of_user_information_collection)
}
