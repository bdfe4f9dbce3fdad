/*
 * Declares sending of one SeedlingIntent or of a list of them with an Android Context; each
 * returns an int and may throw JSONException.
 */
package com.oplus.pantanal.seedling.intent;

import android.content.Context;

import com.oplus.pantanal.seedling.bean.SeedlingIntent;

import java.util.List;

import org.json.JSONException;

public interface IIntentManage {
    int sendSeedling(Context context, SeedlingIntent seedlingIntent) throws JSONException;

    int sendSeedlings(Context context, List<SeedlingIntent> seedlingIntentList) throws JSONException;
}
