/*
 * Abstract ContentProvider base that declares no members of its own.
 */
package com.calvofen.settingslib.provider;

import android.content.ContentProvider;

public abstract class ColorSearchIndexablesProvider extends ContentProvider {
}
