package com.oplus.weather.main.view

import android.view.View
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.seedlingcard.SeedlingCardCityStorageManager
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.shortcut.WeatherShortcutManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import java.util.concurrent.atomic.AtomicInteger

// Shared by all activity instances.
private val showHighPriorityDialogTimes = AtomicInteger(0)

class WeatherMainActivity :
	BaseWeatherMainActivity() {

		private fun checkNetworkErrorType() {
			loadAsync(ioAction = checkNetworkErrorTypeAction).then {
				// An empty string means no error, so no toast is shown.
				if ("" != it) {
					showToast(it, this)
				}
			}
		}

		fun requestLocationPermission(
			after: () -> Unit = {}
		) {
			// Counts every high-priority dialog request; the counter is shared by all activity
			// instances.
			showHighPriorityDialogTimes.incrementAndGet()
			obtainCurrentCityFragment()?.requestLocationPermission(
				permissionGranted = { _ ->
					if (AutoLocationService.isLocationEnable(this)) {
						val action = requestLocationPermissionAction(this)
						// When the GMS dialog is shown, the location action is not run here; it is
						// handed to that dialog as its cancel callback instead.
						if (!isGms(action)) {
							action()
						}
					} else {
						WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(
							this, onCancel = requestLocationPermissionCheckAction(this)
						)
					}
				},
				permissionRejected = {
					DebugLog.d(TAG, "user was rejected permission.")
					obtainCurrentCityFragment()?.run {
						// Falls back to the local-failure state only when the current page has no
						// city code.
						if (cityData?.cityCode.isNullOrEmpty()) {
							onLocalFailed()
						}
					}
				},
				after = after
			)
		}

		// Returns true only when the GMS location dialog was shown.
		private fun isGms(onCancel: () -> Unit): Boolean {
			if (AutoLocationService.domesticGmsIsNoOpen(this)) {
				WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(
					this, false, onCancel
				)
				return true
			}
			return false
		}

		private fun onCityListUpdated(cityCode: String) {
			DebugLog.d(TAG, "onCityListUpdated")
			updateCityCode = cityCode
			doVerticalScroll(binding.cityInfo.currentItem)
			LiteEventBus.getInstance().send("page_changed")
			loadCityDataFromLocal(cityCode = cityCode, afterAction = {
				val index = binding.cityInfo.currentItem
				if (index == 0) {
					val cityInfoLocal = it.getOrNull(index)
					if (cityInfoLocal?.isLocalCity() == true) {
						obtainCurrentCityFragment()?.reloadPageData(cityInfoLocal)
					}
				}
			})
		}

		private fun searchCityFinishOperation(
			cityCode: String?,
			hasSelect: Boolean,
			fromFragment: Boolean
		) {
			if (hasSelect) {
				obtainCurrentCityFragment()?.let { currentCityFragment ->
					if (currentCityFragment.isAdded) {
						// A null city code means the location entry was chosen, so a location
						// request replaces a list reload.
						if (cityCode == null) {
							obtainCurrentCityFragment()?.requestLocation(
								searchReq = true,
								isSearchCity = true,
								locationLoadingTime = 10000
							)
						} else {
							onCityListUpdated(cityCode)
						}
					}
				}
			}
			// Runs whether or not a city was selected.
			onDelayExecution(fromFragment)
		}

		private fun onDelayExecution(isSearchCliCompleted: Boolean) {
			// Posted, so the pending callback runs on a later main-thread pass, not inside this
			// call.
			binding.main.post {
				if (PrivacyStatement.isSinglePrivacyAgreed()) {
					// Once single privacy is agreed, the stored callback is replaced with the
					// notification-permission step.
					firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
				}

				DebugLog.d(
					TAG,
					"onDelayExecution ${PrivacyStatement.isSinglePrivacyAgreed()} ${firstRequestLocationPermissionAfterRun.hashCode()}"
				)
				firstRequestLocationPermissionAfterRun?.invoke()
				// Cleared after running, so each stored callback runs at most once.
				firstRequestLocationPermissionAfterRun = null

				if (isSearchCliCompleted) {
					obtainCurrentCityFragment()?.checkAndShowMorningUpdateDialog?.invoke()
				}
			}
		}

		private var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
		private var updateCityCode: String? = null

		@VisibleForTesting
		fun deleteLocalCity() {
			if (this::mainVM.isInitialized && mainVM.hasLocalCity()) {
				loadSuspendAsync(
					ioAction = {
						if (!PrivacyStatement.isSinglePrivacyAgreed()) {
							DebugLog.d(TAG, "singlePrivacy not agreed, deleted local city!")
							updateLocatedCityToInvisible()
							// Card updates are posted only when at least one card of either kind
							// exists.
							if (CardCityStorageManager.getInstance(this@WeatherMainActivity).getCardSize() > 0 || SeedlingCardCityStorageManager.getInstance(
									this@WeatherMainActivity
								).getCardSize() > 0
							) {
								CardCityDataUpdateManager.postLocationCityDeleted()
								CardCityDataUpdateManager.postAppCitySortDataUpdate()
							}
							WeatherShortcutManager.dynamicInitShortcuts(
								this@WeatherMainActivity, true
							)

							weatherTitleBarVM.mAttrLiveData.value?.let {
								it.cityTextColor?.set(ThemeColor.getTodayWeatherColor())
							}
							updateTitleButtonColor(ThemeColor.getTodayWeatherColor())
						}
					}
				).then {
					DebugLog.d(TAG, "delete local city has local")
					// A null code on the local page leaves nothing pending for changeCityCode to
					// fall back to.
					val cityCode = if (mainVM.isLocalCity(binding.cityInfo.currentItem)) {
						null
					} else {
						mainVM.getCurrentCityCode(binding.cityInfo.currentItem)
					}
					updateCityCode = cityCode
					mainVM.cityManagerButtonVM.setCurrentCityCode(updateCityCode)
					doVerticalScroll(binding.cityInfo.currentItem)
					// The page-change event is sent only when the chosen code matches the current
					// page's code.
					if (cityCode == mainVM.getCurrentCityCode(binding.cityInfo.currentItem)) {
						LiteEventBus.getInstance().send("page_changed")
					}
					cityCode?.let {
						// The withdraw flag is cleared only when a non-local city is current.
						PrivacyStatement.setWithdrawPrivacy(false)
					}

					loadCityDataFromLocal(true, cityCode, afterAction = {
						deleteLocalCityAfter(it)
					})
				}
			}
		}

		// Builds a placeholder local-city entry with -1 ids and the location title as its name.
		private fun addEmptyLocalCityToList(isUnAutoLocal: Int = 0): ArrayList<CityInfoLocal> {
			val localCity = CityInfoLocal(
				-1,
				-1,
				this.getString(R.string.get_location_dialog_title),
				null,
				null,
				"",
				0L,
				0,
				true,
				isUnAutoLocal,
				true,
				"-1"
			)
			val data = ArrayList<CityInfoLocal>()
			data.add(localCity)
			return data
		}

		private fun loadCityDataFromLocal(
			resetSinglePrivacy: Boolean = false, cityCode: String? = null,
			isAutoLocal: Int = 0, afterAction: (ArrayList<CityInfoLocal>) -> Unit = {}
		) {
			// Always passes loadCityDataFromLocalFirst as the first action.
			loadCityDataFromLocal(
				resetSinglePrivacy, cityCode,
				isAutoLocal, loadCityDataFromLocalFirst,
				afterAction
			)

		}

		internal fun isVisibleDotIndictor(cities: ArrayList<CityInfoLocal>) {
			// The nav dots are hidden only for exactly one city that is not the local city.
			if (cities.size == 1 && !cities[0].isLocalCity()) {
				binding.includeTitleBar.cityNavBar.visibility = View.INVISIBLE
			} else {
				binding.includeTitleBar.cityNavBar.visibility = View.VISIBLE
			}
		}

		private fun loadCityDataFromLocal(
			resetSinglePrivacy: Boolean = false, cityCode: String? = null,
			isUnAutoLocal: Int = 0,
			firstAction: () -> Unit = {},
			afterAction: (ArrayList<CityInfoLocal>) -> Unit = {}
		) {
			DebugLog.d(TAG, "loadCityDataFromLocal")
			loadSuspendAsync(
				ioAction = loadCityDataFromLocalAction(
					firstAction,
					this
				)
			).then { result ->
				DebugLog.d(TAG, "size ${result?.size}")
				// A null or empty result becomes a one-item placeholder list, so updateMainCity
				// can index it.
				val cities = if (result.isNullOrEmpty()) {
					addEmptyLocalCityToList(isUnAutoLocal)
				} else {
					result
				}
				updateMainCity(cityCode, cities, resetSinglePrivacy)
				afterAction(cities)
			}
		}

		private fun updateMainCity(
			cityCode: String?, cityInfos: ArrayList<CityInfoLocal>,
			resetSinglePrivacy: Boolean = false, isAddCity: Boolean = false
		) {
			cacheSunAnimPlayTime.clear()
			val code: String? = changeCityCode(cityCode)

			val index = mainVM.setCityData(cityInfos, code)
			DebugLog.d(TAG, "updateMainCity index = $index secondPage:${isSecondPage()}")
			isVisibleDotIndictor(cityInfos)
			binding.cityInfo.setCurrentItem(index, false)
			// 第二页保持垂直滚动
			if (isSecondPage() && !isAddCity) {
				doVerticalScroll(index)
			}
			// Example: cityName "A" and placeName "B" show "A B". An empty name shows the location
			// title.
			val cityName = if (cityInfos[index].canShowStreetName()) {
				if (cityInfos[index].cityName.isNullOrEmpty()) {
					this.getString(R.string.get_location_dialog_title)
				} else {
					"${cityInfos[index].cityName} ${cityInfos[index].placeName}"
				}
			} else {
				cityInfos[index].cityName ?: this.getString(R.string.get_location_dialog_title)
			}
			weatherTitleBarVM.setCurrentCityName(cityName)
			mainVM.setNavBarIndex(binding.includeTitleBar.cityNavBar, index)
			updateMainUiByPosition(index, forceUpdate = true, resetSinglePrivacy = resetSinglePrivacy)
		}

		// Falls back to the pending updateCityCode (and clears it) when no city code is given.
		private fun changeCityCode(cityCode: String?): String? {
			// An explicit code wins. The pending code is used once and then cleared.
			var code: String? = cityCode
			if (null == code && null != updateCityCode) {
				DebugLog.ds(TAG, "change cityCode null, updateCityCode -> $updateCityCode")
				code = updateCityCode
				updateCityCode = null
			}
			return code
		}
}
