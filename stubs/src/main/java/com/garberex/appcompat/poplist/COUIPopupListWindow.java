// Stand-in for the UI toolkit's COUIPopupListWindow: a popup menu listing PopupListItems, with check marks and red dots.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends COUIPopupWindow {
    private static final int WIDTH_DP = 200;
    private static final int ROW_PADDING_DP = 16;
    private static final int DOT_SIZE_DP = 6;

    private final Context context;
    private final ListView listView;
    private List<PopupListItem> itemList = new ArrayList<>();

    public COUIPopupListWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setDivider(null);
        setContentView(listView);
        setWidth((int) dp(WIDTH_DP));
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        setBackgroundDrawable(new ColorDrawable(background.data));
    }

    private float dp(int value) {
        return value * context.getResources().getDisplayMetrics().density;
    }

    public List<PopupListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<PopupListItem> items) {
        itemList = items;
        listView.setAdapter(new ArrayAdapter<PopupListItem>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int padding = (int) dp(ROW_PADDING_DP);
                row.setPadding(padding, padding, padding, padding);
                row.setGravity(Gravity.CENTER_VERTICAL);
                PopupListItem item = getItem(position);
                String title = item.getHintType() != 0 && item.getRedDotAmount() > 0
                        ? item.getTitle() + " " + item.getRedDotAmount() : item.getTitle();
                row.setText(item.isChecked() ? "\u2713 " + title : title);
                GradientDrawable dot = null;
                if (item.getRedDotAmount() > 0) {
                    dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    dot.setColor(Color.RED);
                    dot.setSize((int) dp(DOT_SIZE_DP), (int) dp(DOT_SIZE_DP));
                }
                row.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
                return row;
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows under anchor, or above it when there is no room below. */
    public void showAtAboveOrBelow(View anchor) {
        if (listView.getAdapter() == null) {
            setItemList(itemList);
        }
        showAsDropDown(anchor);
    }

    /** Shows with its top-left corner at x, y in anchor's window. */
    public void show(View anchor, int x, int y) {
        if (listView.getAdapter() == null) {
            setItemList(itemList);
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }
}
