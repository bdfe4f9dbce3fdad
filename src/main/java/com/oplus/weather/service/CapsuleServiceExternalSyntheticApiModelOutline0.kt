package com.oplus.weather.service
