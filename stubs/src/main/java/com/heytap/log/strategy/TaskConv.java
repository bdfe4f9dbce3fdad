// Stand-in for the HLog library's TaskConv: turns the log kit's task list (a JSON array of trace tasks) into task objects.
package com.heytap.log.strategy;

import com.heytap.log.dto.TraceConfigDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TaskConv {
    private TaskConv() {
    }

    public static List<TraceConfigDto> convKitToDtos(String kitPushInfo) {
        List<TraceConfigDto> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(kitPushInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                TraceConfigDto dto = new TraceConfigDto();
                dto.setBusiness(json.optString("business"));
                dto.setTraceId(json.optLong("traceId"));
                dto.setBeginTime(json.optLong("beginTime"));
                dto.setEndTime(json.optLong("endTime"));
                dto.setForce(json.optInt("force"));
                dto.setTracePkg(json.optString("tracePkg"));
                dto.setLevel(json.optInt("level"));
                dto.setIsUploaded(json.optInt("isUpload", 0));
                list.add(dto);
            }
        } catch (JSONException ignored) {
            // Not a task list: no tasks.
        }
        return list;
    }
}
