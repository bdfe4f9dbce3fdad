/*
 * Shows the weather warnings for one city in a list. The city id comes from the "warn_city_id"
 * extra of the launching intent or of any later intent; loadWarnings reads it, queries the warning
 * content provider on a background thread, and falls back to one warning built from
 * CityWeatherData when the query gives no usable row. The result is handed to a WarnListAdapter on
 * the UI thread, and a generation counter drops the results of loads overtaken by a newer intent.
 * onCreate also installs the toolbar as the action bar and pads the app bar and list so content
 * clears the status bar.
 */
package com.coloros.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.core.g.w;

import com.coloros.weather.activity.adapter.WarnListAdapter;
import com.coloros.weather.core.CityWeatherData;
import com.coloros.weather.core.region.RegionHelper;
import com.coloros.weather.data.provider.model.WarnWeatherInfo;
import com.coloros.weather.data.provider.WarnWeatherUris;
import com.coloros.weather.utils.DisplayUtils;
import com.coloros.weather.widget.CustomColorAppBarLayout;
import com.coloros.weather2.R;
import com.garberex.appcompat.toolbar.COUIToolbar;

import java.util.ArrayList;

public class WarnWeatherActivity extends BaseActivity {

    private Context context;

    private WarnListAdapter adapter;

    /**
     * Incremented on the UI thread for each load; a background result is shown only if its
     * captured value still matches, so with two quick intents (generation 1, then 2) the result of
     * load 1 is discarded even if it finishes last.
     */
    private int loadGeneration;

    private ListView warnList;
    private COUIToolbar toolbar;
    private CustomColorAppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_view_list);

        // Kept so the Runnables can reach the activity for the adapter and for buildWarnFromCity.
        context = this;

        toolbar = (COUIToolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance);
        appBarLayout = findViewById(R.id.appbar_layout);
        warnList = (ListView)findViewById(R.id.warn_weather_list);

        DisplayUtils.applyWindowStyle(this);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.city_add_default_color));

        int height = appBarLayout.getMeasuredHeight();//获取当前View的高度

        // Top padding adds the status bar height to the app bar height so the toolbar content sits
        // below the system bar.
        appBarLayout.setPadding(0, height + DisplayUtils.getStatusBarHeight(this), 0, 0);
        ViewTreeObserver vto2 = appBarLayout.getViewTreeObserver();
        // Runs once after the first layout: the list's top padding is set to the laid-out app bar
        // height so the first row starts below the bar, and turning off clipToPadding lets rows
        // scroll under it.
        vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = appBarLayout.getMeasuredHeight();
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                warnList.setPadding(0, height, 0, 0);
                warnList.setClipToPadding(false);
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.c(true);
        actionBar.b(true);

        Intent intent = getIntent();
        loadWarnings(intent);

        w.b(warnList, true);
    }

    /**
     * Reuses this instance: a new intent starts a fresh load for its city, superseding any load
     * still running.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        loadWarnings(intent);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weather_warn, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void loadWarnings(final Intent intent) {
        // Without an intent there is no city to show, so the screen closes.
        if (intent == null) {
            finish();
        } else {
            long cityId = 0L;
            // getLongExtra gives 0 when the extra is absent; if reading the extras throws, cityId
            // also stays 0.
            try {
                cityId = intent.getLongExtra("warn_city_id", 0);
            } catch (Exception ignore) {
                //ignore
            }

            final long ID = cityId;
            final int generation = ++loadGeneration;
            // The provider query and the CityWeatherData fallback run off the UI thread; only the
            // adapter swap goes back to it.
            new Thread(new Runnable() {
                public void run() {
                    final ArrayList<WarnWeatherInfo> list = queryWarns(ID);
                    // An empty result, or a single row with an empty title, is replaced by one
                    // warning from the city's stored weather data, so the adapter always gets at
                    // least one item.
                    if (list.size() == 0) {
                        list.add(buildWarnFromCity(ID));
                    } else if(list.size() == 1 && TextUtils.isEmpty(list.get(0).title)) {
                        list.clear();
                        list.add(buildWarnFromCity(ID));
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (generation != loadGeneration) {
                                return;
                            }
                            adapter = new WarnListAdapter(context, list);
                            warnList.setAdapter(adapter);
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Only title and content come from the city data; source is set only in the domestic region,
     * and level is left at its default.
     */
    private WarnWeatherInfo buildWarnFromCity(long cityId) {
        CityWeatherData data = new CityWeatherData(context, cityId);
        WarnWeatherInfo warn = new WarnWeatherInfo();
        warn.title = data.getWarnTitle();
        warn.content = data.getWarnContent();
        if (RegionHelper.isDomestic()) {
            warn.source = context.getString(R.string.provider_by_china_weather);
        }

        return warn;
    }

    private ArrayList<WarnWeatherInfo> queryWarns(long cityId) {
        ArrayList<WarnWeatherInfo> warnList = new ArrayList<>();
        // Selection built from the numeric id, e.g. id 42 gives "attent_city_id=42"; no selection
        // arguments are passed.
        String query = "attent_city_id=" + cityId;

        final String[] columns = new String[]{"warn_title",
                "warn_content", "warn_source", "level"};

        Cursor cursor = null;

        try {
            cursor = getContentResolver().query(WarnWeatherUris.getContentUri(), columns, query, null, null);
            if (cursor != null) {
                // getColumnIndex returns -1 for a missing column, and reading it then throws,
                // which the catch below handles.
                int indexTitle = cursor.getColumnIndex("warn_title");
                int indexContent = cursor.getColumnIndex("warn_content");
                int indexSource = cursor.getColumnIndex("warn_source");
                int indexLevel = cursor.getColumnIndex("level");

                while (cursor.moveToNext()) {
                    WarnWeatherInfo warn = new WarnWeatherInfo();
                    warn.title = cursor.getString(indexTitle);
                    warn.content = cursor.getString(indexContent);
                    warn.source = cursor.getString(indexSource);
                    warn.level = cursor.getString(indexLevel);

                    warnList.add(warn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return warnList;
    }
}
