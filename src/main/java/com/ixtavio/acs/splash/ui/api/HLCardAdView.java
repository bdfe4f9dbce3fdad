package com.ixtavio.acs.splash.ui.api;

import com.ixtavio.acs.splash.ui.apiimpl.HLCardAdViewImpl;

/**
 * Public API type; all behaviour comes from HLCardAdViewImpl.
 */
public class HLCardAdView extends HLCardAdViewImpl {
}
