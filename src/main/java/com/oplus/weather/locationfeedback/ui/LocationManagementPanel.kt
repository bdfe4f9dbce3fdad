/*
 * Shows a bottom-sheet panel that lists saved feedback locations, lets the user delete them, and
 * shows an empty-state animation when none remain. initView inflates the layout asynchronously,
 * and only the inflation callback binds it, sets up the toolbar and list, loads data and sets
 * isSyncInflated, which onResume then checks before reloading. Loading and deleting run on
 * Dispatchers.IO in lifecycleScope and switch to Main before touching binding or the adapter.
 * onDestroyView stops the animation and clears the listeners, adapter and binding, so later
 * main-thread updates that find them null do nothing.
 */
package com.oplus.weather.locationfeedback.ui

import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.lifecycleScope
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.weather.R
import com.oplus.weather.databinding.PanelLocationManagementBinding
import com.oplus.weather.ktx.gone
import com.oplus.weather.ktx.visible
import com.oplus.weather.location.calibration.FeedbackLocationInfo
import com.oplus.weather.locationfeedback.adapter.LocationManagementAdapter
import com.oplus.weather.locationfeedback.utils.FeedbackLocationManager
import com.oplus.weather.locationfeedback.utils.FeedbackStatisticsUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ViewEmptyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationManagementPanel : COUIPanelFragment() {

    companion object {
        private const val TAG = "LocationManagementPanel"
    }

    private var binding: PanelLocationManagementBinding? = null
    private var locationAdapter: LocationManagementAdapter? = null
    /**
     * Stays false until the async inflation callback has finished setup, so onResume does not
     * reload into a view that does not exist yet.
     */
    private var isSyncInflated = false

    override fun initView(panelView: View?) {
        super.initView(panelView)
        // Only exceptions thrown while starting inflation are caught here and dismiss the parent
        // sheet; the inflation callback runs later, outside this runCatching.
        runCatching {
            getDragView()?.setVisibility(View.INVISIBLE)
            context?.let { ctx ->
                AsyncLayoutInflater(ctx).inflate(
                    R.layout.panel_location_management,
                    null
                ) { view, _, _ ->
                    binding = PanelLocationManagementBinding.bind(view)
                    (contentView as? ViewGroup)?.addView(view)

                    binding?.let {
                        initToolbar()
                        initRecyclerView()
                        loadLocationData()
                        // If the fragment resumed before inflation finished, that onResume saw the
                        // flag still false and skipped its reload, so onUiResumed runs here
                        // instead.
                        isSyncInflated = true
                        if (isResumed) {
                            onUiResumed()
                        }
                    }
                }
            }
        }.onFailure { e ->
            DebugLog.e(TAG, "initView error, dismiss panel", e)
            ((parentFragment as? COUIBottomSheetDialogFragment)?.dismiss())
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.run {
            visibility = View.VISIBLE
            title = context.getString(R.string.weather_settings_position_manager)
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.menu_location_management)
            // Returning true consumes the click after dismissing the enclosing sheet, if the
            // parent is a COUIBottomSheetDialogFragment.
            menu.findItem(R.id.close).setOnMenuItemClickListener {
                (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
                true
            }
        }
    }

    private fun initRecyclerView() {
        context?.let { ctx ->
            val bottomSheetDialog = (parentFragment as? COUIBottomSheetDialogFragment)
                ?.dialog as? COUIBottomSheetDialog
            // Matches the navigation bar to the elevated card background; nothing is set when the
            // parent's dialog is not a COUIBottomSheetDialog.
            val attrColor = COUIContextUtil.getAttrColor(
                ctx,
                R.attr.couiColorBackgroundElevatedWithCard
            )
            bottomSheetDialog?.window?.navigationBarColor = attrColor

            locationAdapter = LocationManagementAdapter(ctx)
            binding?.rvLocationList?.adapter = locationAdapter

            // Keeps forced dark mode off for the list.
            COUIDarkModeUtil.setForceDarkAllow(binding?.rvLocationList, false)

            locationAdapter?.onDeleteClickListener = { location ->
                deleteLocation(location)
            }

            // Item clicks are only logged.
            locationAdapter?.onItemClickListener = { location ->
                DebugLog.d(TAG, "Item clicked: ${location.name}")
            }
        }
    }

    private fun loadLocationData() {
        context?.let { ctx ->
            lifecycleScope.launch(Dispatchers.IO) {
                // A failed fetch is shown as an empty list, so the user sees the empty state
                // rather than a stale list.
                runCatching {
                    FeedbackLocationManager.getFeedbackLocations(ctx)
                }.onSuccess { list ->
                    withContext(Dispatchers.Main) {
                        updateUI(list)
                    }
                }.onFailure { e ->
                    DebugLog.e(TAG, "loadLocationData error", e)
                    withContext(Dispatchers.Main) {
                        updateUI(emptyList())
                    }
                }
            }
        }
    }

    private fun updateUI(locations: List<FeedbackLocationInfo>) {
        binding?.run {
            if (locations.isEmpty()) {
                rvLocationList.gone()
                emptyLayout.visible()
                showEmptyAnimation()
            } else {
                rvLocationList.visible()
                emptyLayout.gone()
                // toList gives the adapter a new list instead of the caller's reference.
                locationAdapter?.updateList(locations.toList())
            }
        }
    }

    private fun deleteLocation(location: FeedbackLocationInfo) {
        context?.let { ctx ->
            lifecycleScope.launch(Dispatchers.IO) {
                runCatching {
                    // Deletes, then reads the list again; the adapter still only removes the
                    // single item, and the fresh count only decides whether to switch to the empty
                    // state. If either call throws, the UI is left as it was and the error is only
                    // logged.
                    FeedbackLocationManager.deleteFeedbackLocation(ctx, location)
                    val updated = FeedbackLocationManager.getFeedbackLocations(ctx)
                    updated
                }.onSuccess { result ->
                    withContext(Dispatchers.Main) {
                        locationAdapter?.removeItem(location)
                        if (result.isEmpty()) {
                            binding?.run {
                                rvLocationList.gone()
                                emptyLayout.visible()
                                showEmptyAnimation()
                            }
                        }
                    }
                }.onFailure { e ->
                    DebugLog.e(TAG, "deleteLocation error", e)
                }
            }
        }
    }

    /**
     * Passes both a dark and a light animation resource and lets ViewEmptyUtil choose between
     * them; nothing happens without a context.
     */
    private fun showEmptyAnimation() {
        context?.let { ctx ->
            ViewEmptyUtil.setEmptyAin(
                binding?.emptyAnim,
                R.raw.locations_dark,
                R.raw.locations_light,
                ctx
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (isSyncInflated) {
            onUiResumed()
        }
        // The display statistic is reported on every resume, whether or not inflation has
        // finished.
        context?.let { FeedbackStatisticsUtils.calibrationManagerDisplay(it) }
    }

    private fun onUiResumed() {
        loadLocationData()
    }

    override fun onDestroyView() {
        // Cancelled before super.onDestroyView and before binding is cleared, while the animation
        // view is still reachable.
        binding?.emptyAnim?.cancelAnimation()
        super.onDestroyView()
        locationAdapter?.onDeleteClickListener = null
        locationAdapter?.onItemClickListener = null
        locationAdapter = null
        binding = null
    }

    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        // Tints the panel background with the surface color each time the panel is shown, as long
        // as the parent dialog is a COUIBottomSheetDialog.
        val bottomSheetDialog = (parentFragment as? COUIBottomSheetDialogFragment)
            ?.dialog as? COUIBottomSheetDialog
        bottomSheetDialog?.setPanelBackgroundTintColor(
            COUIContextUtil.getAttrColor(
                context,
                R.attr.couiColorSurfaceWithCard
            )
        )
    }
}
