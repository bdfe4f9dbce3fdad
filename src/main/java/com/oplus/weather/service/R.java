package com.oplus.weather.service;

public final class R {

    private R() {
    }
}
