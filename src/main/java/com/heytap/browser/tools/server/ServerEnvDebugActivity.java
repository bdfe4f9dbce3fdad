/*
 * Hosts the server environment debug screen. onCreate puts a ServerEnvDebugFragment in place as
 * the whole content. When the ServerEnvConfig singleton exists, it also adds a custom action bar
 * whose switch starts from isEnabled and passes each toggle to the fragment. On back, if the
 * config reports changes, a toast says that app data must be cleared before they take effect.
 */
package com.heytap.browser.tools.server;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.browser.common.tools.R$id;
import com.heytap.browser.common.tools.R$layout;
import com.heytap.browser.common.tools.R$string;

public class ServerEnvDebugActivity extends PreferenceActivity {

    private ServerEnvDebugFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fragment is created; the switch listener only uses mFragment when
        // toggled, after onCreate has assigned it.
        initCustomActionBar();
        String className = ServerEnvDebugFragment.class.getName();
        // Kept in a field because the action-bar switch listener calls setEnabled on it.
        mFragment = (ServerEnvDebugFragment) Fragment.instantiate(this, className, null);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, mFragment, className);
        ft.commit();
    }

    private void initCustomActionBar() {
        // Without the singleton the default action bar stays and no switch is shown.
        if(ServerEnvConfig.getInstance() == null) {
            return;
        }
        ActionBar actionBar = getActionBar();
        final ViewGroup view = (ViewGroup) View.inflate(this,
                R$layout.browser_tools_server_env_activity_action_bar_layout, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(view, layout);
        TextView titleView = (TextView) view.findViewById(R$id.title);
        titleView.setText(R$string.browser_tools_server_env_debug_title);
        Switch switcher = (Switch) view.findViewById(R$id.switcher);
        // The initial state is read once here and is not refreshed if the config changes
        // elsewhere.
        switcher.setChecked(ServerEnvConfig.getInstance().isEnabled());
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mFragment.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toast is shown after the default back handling has run.
        super.onBackPressed();
        if(ServerEnvConfig.getInstance() == null) {
            return;
        }
        if (ServerEnvConfig.getInstance().isUpdated()) {
            Toast.makeText(this, "配置已修改，需要清除应用数据才能生效。", Toast.LENGTH_SHORT).show();
        }
    }
}
