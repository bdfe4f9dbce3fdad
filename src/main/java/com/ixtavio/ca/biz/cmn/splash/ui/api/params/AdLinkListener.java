/*
 * Empty abstract listener type that declares no members of its own.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.api.params;

public abstract class AdLinkListener{
}
