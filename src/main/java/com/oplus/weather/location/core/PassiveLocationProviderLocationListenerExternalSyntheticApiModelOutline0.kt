package com.oplus.weather.location.core
