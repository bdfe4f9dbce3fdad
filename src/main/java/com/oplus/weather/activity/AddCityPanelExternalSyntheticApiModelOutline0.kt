package com.oplus.weather.activity

/* synthetic */ abstract class AddCityPanelExternalSyntheticApiModelOutline0 {
}
