/*
 * Parses a JSON extra string and keeps its clickTraceId.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class DpExtraBean {
    public String clickTraceId;

    public DpExtraBean(String json){
        try{
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" when the key is absent; malformed JSON is logged and leaves the
            // field null.
            clickTraceId = jsonObject.optString("clickTraceId");
        }catch (Exception e){
            LogTool.w("DpExtraBean","DownloadBean",e);
        }
    }

    public String getClickTraceId(){
        return clickTraceId;
    }

    /**
     * Returns "" for null or empty input; '{"clickTraceId":"t1"}' gives "t1", but malformed JSON
     * gives null, not "".
     */
    public static String getClickTraceIdByJson(String extra){
        String clickTraceId = "";
        if(!TextUtils.isEmpty(extra)){
            try{
                DpExtraBean dpExtraBean = new DpExtraBean(extra);
                clickTraceId = dpExtraBean.getClickTraceId();
            }catch (Throwable th){
                LogTool.w("DpExtraBean","getClickTraceIdByJson",th);
            }
        }
        return clickTraceId;
    }
}
