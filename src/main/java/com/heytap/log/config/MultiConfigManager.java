/*
 * Keeps a per-package list of pushed log-upload tasks (TraceConfigDto) as a '#'-joined string of
 * JSON records. The list lives in existPushInfo and is persisted through SPUtil under existSpKey.
 * Most readers load the string from storage only when the memory copy is empty, split it on '#',
 * and parse each segment with parserJsonToDto, skipping segments that do not parse; writers
 * rebuild the string with convDtoToJson and write it back. addPushTaskInfo only changes memory, so
 * batch callers follow it with refreshPushTastList. findCurrentTraceDto picks the task handed to
 * the logger's dynamic config manager, and checkAllPushTask uploads matching tasks whose end time
 * has passed, after clearOldTraceIds removes expired ones.
 */
package com.heytap.log.config;

import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.strategy.TaskConv;
import com.heytap.log.uploader.UploadManager;
import com.heytap.log.util.AppUtil;
import com.heytap.log.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi config manager
 *
 * push传输的traceDto相关功能实现
 *
 */
public class MultiConfigManager {

    private static final String TAG = "NearX-HLog_MultiConfigManager";

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, used to turn day counts from the log
     * config into millisecond spans.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    /**
     * Age past a task's end time after which clearOldTraceIds deletes it; the 7-day default is
     * replaced in the constructor by the configured file expiry days.
     */
    private long MAX_PUSH_TIME_DAY = 7 * DAY;

    /**
     * In-memory copy of the stored task list: '#'-separated JSON records, usually starting with
     * '#'. An empty value means "not loaded", so most methods reload it from storage then; a list
     * that really is empty is therefore re-read on each such call.
     */
    private String existPushInfo;

    /**
     * Storage key for the task list, one per package name, so each package keeps its own list.
     */
    private final String existSpKey;

    /**
     * Source of the log config (business, expiry days), the dynamic config manager and the upload
     * entry points.
     */
    private Logger logger;

    //每次checkUpload的前次时间
    private long prevCheckUploadTime = 0;

    //上传检查需要做一个间隔 15s
    public static final long CHECK_UPLOAD_INTERVAL_TIME = 15 * 1000;

    //是否存在 接收到的push变化
    //用处: 如果没变化的话 不用每次都去SP里获取
    private boolean existPushInfoChanged = false;

    //包名
    private final String pkgName;

    /**
     * Fields are set before findCurrentTraceDto runs because it reads existSpKey and the logger;
     * constructing the manager therefore already pushes a stored task into the logger's dynamic
     * config.
     */
    public MultiConfigManager(Logger outLogger, String pkgName) {
        this.logger = outLogger;
        // Example: 7 expiry days gives 7 * 86,400,000 = 604,800,000 ms.
        MAX_PUSH_TIME_DAY = logger.getLogConfig().getFileExpireDays() * DAY;
        this.pkgName = pkgName;
        existSpKey = "opush-nx-dto-" + pkgName;
        //从已存储的配置中取出生效的
        findCurrentTraceDto();
    }

    /**
     * 线程安全
     */
    public synchronized void addPushTaskInfo(String newPushInfo) {
        // Synchronized with the other writers so an append cannot interleave with a rewrite.
        // Duplicates are found by traceId, not by text: a record whose traceId is already stored
        // is dropped even if its other fields differ.
        if (TextUtils.isEmpty(newPushInfo)) {
            return;
        }
        TraceConfigDto newInfoConfigDto = parserJsonToDto(newPushInfo);
        if (isExsitPushTaskDto(newInfoConfigDto)) {
            return;
        }
        // Load storage first so the new record is appended to the stored list instead of replacing
        // it on the next refreshPushTastList.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        // Always prefixes '#', so the first record leaves an empty leading segment;
        // parserJsonToDto returns null for it and every reader skips it. The result is not
        // persisted here.
        existPushInfo = existPushInfo + "#" + newPushInfo;
    }

    /**
     * 更新单个多呼信息/kit
     *
     * @param newInfoConfigDto 新traceIdDto
     */
    public void updatePushTaskInfo(TraceConfigDto newInfoConfigDto) {
        // A null dto serializes to an empty string, which the String overload ignores, so null is
        // a no-op.
        if (!isExsitPushTaskDto(newInfoConfigDto)) {
            updatePushTaskInfo(convDtoToJson(newInfoConfigDto));
        }
    }

    public void updatePushTaskInfo(String newPushInfo) {
        if (TextUtils.isEmpty(newPushInfo)) {
            return;
        }
        addPushTaskInfo(newPushInfo);
    }

    /**
     * 多呼信息
     *
     * @param kitPushInfo
     */
    public void doSynKitTaskConfigs(String kitPushInfo) {
        // Converts a kit payload into task records through TaskConv and stores those not yet
        // present, persisting once at the end.
        if (TextUtils.isEmpty(kitPushInfo)) {
            return;
        }
        List<TraceConfigDto> kitDto = TaskConv.convKitToDtos(kitPushInfo);
        updatePushTaskInfo(kitDto);
    }

    /**
     * 更新多呼信息
     *
     * @param kitDto
     */
    public void updatePushTaskInfo(List<TraceConfigDto> kitDto) {

        if (kitDto == null || kitDto.isEmpty()) {
            return;
        }

        // Records arriving through this path are tagged with source 0 before storage; the value
        // travels with the JSON under "source".
        for (final TraceConfigDto traceConfigDto : kitDto) {
            if (traceConfigDto != null) {
                traceConfigDto.setSrc(0);
            }
            updatePushTaskInfo(traceConfigDto);
        }
        // Persist once after the whole batch, since addPushTaskInfo only updates memory.
        refreshPushTastList();
    }

    /**
     * json 到TraceConfigDto
     *
     * @param pushInfo push信息
     */
    public TraceConfigDto parserOpushJsonToDto(String pushInfo) {
        // Reads a flat JSON object with no action/content wrapper; missing keys fall back to the
        // optXxx defaults (0 or empty string, isUpload 0). The source is always set to 2 for this
        // format. Malformed JSON is logged and yields null.
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        try {
            final JSONObject configJson = new JSONObject(pushInfo);
            TraceConfigDto configDto = new TraceConfigDto();
            configDto.setBusiness(configJson.optString("business"));
            configDto.setTraceId(configJson.optInt("traceId"));
            configDto.setPhyid(configJson.optString("imei"));
            configDto.setEncryClientId(configJson.optString("openId"));
            configDto.setBeginTime(configJson.optLong("beginTime"));
            configDto.setEndTime(configJson.optLong("endTime"));
            configDto.setForce(configJson.optInt("force"));
            configDto.setTracePkg(configJson.optString("tracePkg"));
            configDto.setLevel(configJson.optInt("level"));
            configDto.setConsole(configJson.optInt("console"));
            configDto.setMaxLogSize(configJson.optInt("maxLogSize"));
            configDto.setTimesPerDay(configJson.optInt("configurationChecks"));
            configDto.setQueueSize(configJson.optInt("maxLogInCache"));
            configDto.setSample(configJson.optInt("nearxTraceSimpleRate"));
            configDto.setKeyWords(configJson.optString("keyWords"));
            configDto.setIsUploaded(configJson.optInt("isUpload", 0));
            configDto.setSrc(2);
            return configDto;
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG, e.toString());
        }
        return null;
    }

    /**
     * push
     * json 到TraceConfigDto
     *
     * @param pushInfo push信息
     */
    public TraceConfigDto parserJsonToDto(String pushInfo) {
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        try {
            // Accepts only the stored record format: an object whose "action" equals
            // "enable_log_upload" ignoring case, with the fields inside "content". Any other
            // action, a missing content object or malformed JSON gives null, which callers treat
            // as a segment to skip.
            final JSONObject configJson = new JSONObject(pushInfo);
            //新协议 表明当前上传的信息的类型
            final String config_key = "enable_log_upload";
            String actionKey = configJson.optString("action");
            if (!config_key.equalsIgnoreCase(actionKey)) {
                return null;
            }

            JSONObject configInfoJson = configJson.optJSONObject("content");
            if (configInfoJson == null) {
                return null;
            }

            TraceConfigDto configDto = new TraceConfigDto();
            configDto.setBusiness(configInfoJson.optString("business"));
            configDto.setTraceId(configInfoJson.optInt("traceId"));
            configDto.setPhyid(configInfoJson.optString("imei"));
            configDto.setEncryClientId(configInfoJson.optString("openId"));
            configDto.setBeginTime(configInfoJson.optLong("beginTime"));
            configDto.setEndTime(configInfoJson.optLong("endTime"));
            configDto.setForce(configInfoJson.optInt("force"));
            configDto.setTracePkg(configInfoJson.optString("tracePkg"));
            configDto.setLevel(configInfoJson.optInt("level"));
            configDto.setConsole(configInfoJson.optInt("console"));
            configDto.setMaxLogSize(configInfoJson.optInt("maxLogSize"));
            configDto.setTimesPerDay(configInfoJson.optInt("configurationChecks"));
            configDto.setQueueSize(configInfoJson.optInt("maxLogInCache"));
            configDto.setSample(configInfoJson.optInt("nearxTraceSimpleRate"));
            configDto.setKeyWords(configInfoJson.optString("keyWords"));
            configDto.setIsUploaded(configInfoJson.optInt("isUpload", 0));
            // Unlike the flat format, the source comes from the record and defaults to 0.
            configDto.setSrc(configInfoJson.optInt("source", 0));
            return configDto;
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG, e.toString());
        }
        return null;
    }


    /**
     * push
     * TraceConfigDto 到Json
     *
     * @param configInfoDto TraceIdConfig
     */
    public String convDtoToJson(TraceConfigDto configInfoDto) {
        // Writes the same wrapper that parserJsonToDto reads, so stored records round-trip;
        // "registrationId" is written as empty and not read back. Returns an empty string for null
        // or on a JSON error, and writers skip empty results.
        if (configInfoDto == null) {
            return "";
        }
        JSONObject configInfo = new JSONObject();
        try {
            configInfo.put("action", "enable_log_upload");
            JSONObject content = new JSONObject();
            content.put("business", configInfoDto.getBusiness());
            content.put("traceId", configInfoDto.getTraceId());
            content.put("imei", configInfoDto.getPhyid());
            content.put("openId", configInfoDto.getOpenid());
            content.put("registrationId", "");
            content.put("beginTime", configInfoDto.getBeginTime());
            content.put("endTime", configInfoDto.getEndTime());
            content.put("force", configInfoDto.getForce());
            content.put("tracePkg", configInfoDto.getTracePkg());
            content.put("level", configInfoDto.getLevel());
            content.put("console", configInfoDto.getConsole());
            content.put("maxLogSize", configInfoDto.getMaxLogSize());
            content.put("configurationChecks", configInfoDto.getTimesPerDay());
            content.put("maxLogInCache", configInfoDto.getQueueSize());
            content.put("nearxTraceSimpleRate", configInfoDto.getSample());
            content.put("keyWords", configInfoDto.getKeyWords());
            //来源信息 和 是否上传信息
            content.put("source", configInfoDto.getSrc());
            content.put("isUpload", configInfoDto.getIsUploaded());
            configInfo.put("content", content);
            return configInfo.toString();
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG, e.toString());
        }
        return "";
    }

    /**
     * 标记 某一个push 任务完成
     * 仅仅适应于json
     *
     * @param newPushInfo 新推送信息
     */
    public void markPushTaskFinish(String newPushInfo) {
        // The string is parsed in the stored wrapper format; anything else becomes null and the
        // call does nothing.
        if (TextUtils.isEmpty(newPushInfo)) {
            return;
        }
        markPushTaskFinish(parserJsonToDto(newPushInfo));
    }

    /**
     * Mark push task finish
     * 依赖于新的dto
     *
     * @param dto the dto
     */
    public synchronized void markPushTaskFinish(TraceConfigDto dto) {
        if (dto == null) {
            return;
        }
        // Rebuilds the whole list: every record whose traceId matches gets isUpload set to 1,
        // segments that do not parse are dropped, and the rest are re-serialized with a leading
        // '#' each and written to memory and storage.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        //修改完毕的对象 存放对象
        List<TraceConfigDto> editTaskCache = new ArrayList<>();
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            TraceConfigDto oldDto;
            // A string made only of separators splits to a zero-length array (String.split drops
            // trailing empty strings, so "#" gives no elements), and nothing is rewritten.
            if (array.length > 0) {
                for (String anArray : array) {
                    oldDto = parserJsonToDto(anArray);
                    if (oldDto != null && (dto.getTraceId() == oldDto.getTraceId())) {
                        //标记为已上传
                        oldDto.setIsUploaded(1);
                    }
                    if (oldDto != null) {
                        editTaskCache.add(oldDto);
                    }
                }

                // When no segment parses, the stored string is left as it was.
                if (!editTaskCache.isEmpty()) {
                    StringBuilder scb = new StringBuilder();
                    //重新存入
                    for (TraceConfigDto configDto : editTaskCache) {
                        if (configDto != null) {
                            String newJsonInfo = convDtoToJson(configDto);
                            if (!TextUtils.isEmpty(newJsonInfo)) {
                                scb.append("#").append(newJsonInfo);
                            }
                        }
                    }
                    existPushInfo = scb.toString();
                    SPUtil.getInstance().put(existSpKey, existPushInfo);
                }
            }
        }
    }


    /**
     * 标记某个push任务完成
     *
     * @param traitId trait id
     */
    public void markPushTaskFinish(long traitId) {
        // An unknown traceId yields null, and the dto overload then returns without change.
        TraceConfigDto dto = findDtoByTraceId(traitId);
        markPushTaskFinish(dto);
    }

    /**
     * Update memory cache
     *
     * 更新existPushInfo内存
     */
    public boolean updateMemoryCache() {
        // Forces a reload from storage, discarding appends made by addPushTaskInfo that were not
        // yet persisted; the result is always true.
        existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        logger.debug(TAG, existPushInfo);
        logger.debug("HLog", "updateMemoryCache existPushInfo : " + existPushInfo);
        return true;
    }

    /**
     * Find current trace dto
     * 查找已存储的traceIdDto中生效中的
     * --> 初始化logger的时候刷一遍 本地的trace并且
     * 返回匹配业务中最新的trace  且更新内存中的trace
     */
    public void findCurrentTraceDto() {
        // Picks the task to activate without checking upload state or time window. The first
        // parsed record is taken whatever its business, and a later record replaces it only with a
        // larger traceId and a business equal, ignoring case, to the logger's. Example: traceIds 5
        // (business A), 9 (B), 7 (A) in that order with local business A give 7. Nothing is set
        // when no record parses.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
            logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            if (array.length > 0) {
                TraceConfigDto traceConfigDto = null;
                for (String anArray : array) {
                    TraceConfigDto oldConfigDto = parserJsonToDto(anArray);
                    if (oldConfigDto != null) {
                        if (traceConfigDto == null) {
                            traceConfigDto = oldConfigDto;
                        } else if ((oldConfigDto.getTraceId() > traceConfigDto.getTraceId())
                                && logger.getLogConfig().getBusiness().equalsIgnoreCase(oldConfigDto.getBusiness())) {
                            //同业务中traceId更大的优先
                            traceConfigDto = oldConfigDto;
                        }
                    }
                }
                if (traceConfigDto != null) {
                    logger.getDynConfigManager().setConfigDto(traceConfigDto);
                }
            }
        }

    }

    /**
     * Reloads storage unconditionally, then runs the stricter selection, which can also clear the
     * active config.
     */
    public void flushCurrentTraceDto() {
        existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        logger.debug("HLog", "flushCurrentTraceDto existPushInfo : " + existPushInfo);
        findCurrentTraceDto(0L);
    }


    public synchronized void findCurrentTraceDto(long currentTrailId) {
        // Reloads when memory is empty or the change flag is set, clearing the flag first.
        if (TextUtils.isEmpty(existPushInfo) || existPushInfoChanged) {
            existPushInfoChanged = false;
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            if (array.length > 0) {
                TraceConfigDto traceConfigDto = null;
                for (String anArray : array) {
                    TraceConfigDto oldConfigDto = parserJsonToDto(anArray);

                    // Only records not marked uploaded and for which isEffort() is true take part.
                    // The first such record is taken whatever its business; a later one replaces
                    // it only with a larger traceId and the local business. With nothing chosen
                    // yet, the second clause fails at isEffort() before the chosen record's
                    // traceId is read.
                    if (oldConfigDto != null && oldConfigDto.getIsUploaded() != 1) {
                        //未上传且生效中的, 同业务中traceId更大的优先
                        if ((traceConfigDto == null
                                && oldConfigDto.isEffort())
                                || (oldConfigDto.isEffort()
                                && oldConfigDto.getTraceId() > traceConfigDto.getTraceId()
                                && logger.getLogConfig().getBusiness().equalsIgnoreCase(oldConfigDto.getBusiness()))) {
                            traceConfigDto = oldConfigDto;
                        }
                    }
                }
                // isEffort() is checked again on the winner; if no record qualifies the active
                // config is set to null, so an expired or uploaded task stops applying. When the
                // stored string is empty this branch is not reached and the active config stays as
                // it was.
                if (traceConfigDto != null && traceConfigDto.isEffort()) {
                    logger.debug(TAG, "开始生效的配置 : " + traceConfigDto);
                    logger.getDynConfigManager().setConfigDto(traceConfigDto);
                } else {
                    logger.getDynConfigManager().setConfigDto(null);
                }
            }
        }
    }

    /**
     * Find dto by trace id
     * 依据traceId找到push信息中的
     *
     * @param traceId the trace id
     * @return the trace id config dto
     */
    public TraceConfigDto findDtoByTraceId(long traceId) {
        // Returns the first stored record with this traceId, or null.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        String[] array;
        if (!TextUtils.isEmpty(existPushInfo)) {
            array = existPushInfo.split("#");
            for (String anArray : array) {
                TraceConfigDto dto = parserJsonToDto(anArray);
                if (dto != null && (traceId == dto.getTraceId())) {
                    return dto;
                }
            }
        }
        return null;
    }

    /**
     * 全部的本地任务列表
     *
     * @return
     */
    public List<TraceConfigDto> getLocalTraceList() {
        // Returns null, not an empty list, when nothing is stored or the string holds only
        // separators; segments that do not parse are left out.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        String[] array;
        if (!TextUtils.isEmpty(existPushInfo)) {
            array = existPushInfo.split("#");
            if (array.length > 0) {
                List<TraceConfigDto> allOptionalTrack = new ArrayList<>();
                for (String anArray : array) {
                    TraceConfigDto dto = parserJsonToDto(anArray);
                    if (dto != null) {
                        allOptionalTrack.add(dto);
                    }
                }
                return allOptionalTrack;
            }
        }
        return null;
    }

    /**
     * Is valid push task boolean
     * dto 有效否
     */
    public boolean isValidPushTaskDto(TraceConfigDto dto) {
        // Valid means isUpload is exactly 0; a null dto is invalid.
        return dto != null && (dto.getIsUploaded() == 0);
    }

    /**
     * Is valid push task boolean
     * push信息 能够上传调用
     *
     * @param traceId the push info json
     * @return the boolean
     */
    public boolean isValidPushTaskDto(String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return false;
        }
        // The argument is a JSON record in the stored wrapper format, not a numeric id; input that
        // does not parse is invalid.
        return isValidPushTaskDto(parserJsonToDto(traceId));
    }

    /**
     * Is valid push task boolean
     * traceId 能够上传调用
     *
     * @param traceId the trace id
     * @return the boolean
     */
    public boolean isValidPushTaskDto(long traceId) {
        // Only the first record with this traceId is checked; an unknown id is invalid.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            TraceConfigDto tempDto;

            if (array.length > 0) {
                for (String anArray : array) {
                    tempDto = parserJsonToDto(anArray);
                    if (tempDto != null && (traceId == tempDto.getTraceId())) {
                        return isValidPushTaskDto(tempDto);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否存在这个dto任务
     *
     * @param newTaskDto 新task
     * @return boolean
     */
    public boolean isExsitPushTaskDto(TraceConfigDto newTaskDto) {
        // Existence is by traceId alone; a null dto never exists.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            if (array.length > 0) {
                for (String anArray : array) {
                    TraceConfigDto localTaskDto = parserJsonToDto(anArray);
                    if (localTaskDto != null && newTaskDto != null && (newTaskDto.getTraceId() == localTaskDto.getTraceId())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 本地traceId, 是否能够创建有效任务
     *
     * @param traceId
     * @return
     */
    public boolean isValidPushTaskTraceId(long traceId) {
        // Unlike isValidPushTaskDto(long), an unknown traceId returns true, meaning a new task may
        // be created for it; a stored one returns true only while its isUpload is 0.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            if (array.length > 0) {
                for (String anArray : array) {
                    TraceConfigDto localTaskDto = parserJsonToDto(anArray);
                    if (localTaskDto != null && (traceId == localTaskDto.getTraceId())) {
                        logger.debug(TAG, "traceId " + localTaskDto.getTraceId() + " have already exsited in local !");
                        if (localTaskDto.getIsUploaded() == 0) {
                            return true;
                        } else {
                            logger.debug(TAG, "traceId " + localTaskDto.getTraceId() + " have already uploaded in local !");
                            return false;
                        }

                    }
                }
            }
        }
        return true;
    }

    /**
     * is local task
     *
     * @param traceId the trace id
     * @return the boolean
     */
    public boolean isLocalTaskTraceId(long traceId) {
        TraceConfigDto tempDto = findDtoByTraceId(traceId);
        // A stored record with source 1 counts only when AppUtil.isSystemApp() is true; records
        // with any other source count on every app. Unknown ids give false.
        if (tempDto != null && AppUtil.isSystemApp() && tempDto.getSrc() == 1) {
            return true;
        }
        return tempDto != null && (tempDto.getSrc() != 1);
    }

    /**
     * 本地是否存在这个traceId的任务
     *
     * @param traceId the trace id
     * @return boolean boolean
     */
    public boolean isExsitPushTaskTraceId(long traceId) {
        // Same check as isExsitPushTaskDto, keyed by a traceId, with a debug log on a hit.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            if (array.length > 0) {
                for (String anArray : array) {
                    TraceConfigDto localTaskDto = parserJsonToDto(anArray);
                    if (localTaskDto != null && (traceId == localTaskDto.getTraceId())) {
                        logger.debug(TAG, "traceId " + localTaskDto.getTraceId() + " have already exsited in local !");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Refresh push tast list
     * <p>
     * 将内存中的待推送列表写入存储
     */
    public void refreshPushTastList() {
        // An empty memory string is never written, so this cannot clear storage;
        // deleteAllPushTaskInfo writes the empty value directly.
        if (!TextUtils.isEmpty(existPushInfo)) {
            SPUtil.getInstance().put(existSpKey, existPushInfo);
        }
    }

    /**
     * Check opush push task
     *
     * @param opushInfo the opush info
     */
    public void checkOPushPushTask(String opushInfo) {
        // Handles the flat push format; records for another business are ignored.
        TraceConfigDto opushDto = parserOpushJsonToDto(opushInfo);
        if (opushDto == null) {
            return;
        }
        if (!logger.getLogConfig().getBusiness().equalsIgnoreCase(opushDto.getBusiness())) {
            logger.debug(TAG, "opush business is not equal to local business !");
            return;
        }
        logger.debug(TAG, "checkOPushPushTask dto : " + opushDto.toString());
        // Adds the record only when its traceId is new, persists, then recomputes the active
        // config so the new task can apply at once.
        updatePushTaskInfo(opushDto);
        //刷新存储
        refreshPushTastList();
        //重新刷一波生效的任务
        findCurrentTraceDto(0L);
        final long currentTime = System.currentTimeMillis();
        // A task whose end time is already past is uploaded right away, even if its traceId was
        // already stored. The boolean argument is true when force is 0, and the listener only logs
        // the outcome; the record is not marked finished here.
        if (currentTime > opushDto.getEndTime()) {
            //大于结束时间 直接上传
            logger.uploadMulti(logger.getLogConfig().getBusiness(), opushDto.getTraceId() + "", opushDto.getBeginTime(), opushDto.getEndTime(), opushDto.getForce() == 0, "", new UploadManager.UploaderListener() {
                @Override
                public void onUploaderSuccess() {
                    if (logger.getSimpleLog() != null) {
                        logger.debug(TAG, "push log successfully with remote push config !");
                    }
                }

                @Override
                public void onUploaderFailed(String errDes) {
                    if (logger.getSimpleLog() != null) {
                        logger.debug(TAG, "push log failure with remote push config !");
                    }
                }
            });
        }
    }

    /**
     * Check all push task
     * 检查所有push任务，是否有可以上传的trackInfo
     * --> 在{@link #existPushInfo}有多个task
     * -->
     * 遍历()
     * in (当前时间 > endTime）:
     * 触发上传
     */
    public void checkAllPushTask() {
        TraceConfigDto configInfoDto;
        String[] array;
        logger.debug(TAG, "checkAllPushTask");
        final long currentTime = System.currentTimeMillis();
        // Throttle: prevCheckUploadTime starts at 0, so the first call runs. Example: after a
        // check at 100,000 ms, a call at 110,000 is ignored (below 115,000) and one at 115,000
        // proceeds. The time is recorded before the work, so a check that finds nothing still
        // blocks the next 15 s.
        if (currentTime < prevCheckUploadTime + CHECK_UPLOAD_INTERVAL_TIME) {
            //时间间隔小于15s 那么不需要进行下面的check
            logger.debug(TAG, "检查是否需要上传太频繁,忽略");
            return;
        } else {
            prevCheckUploadTime = currentTime;
        }
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        logger.debug(TAG, "checkAllPushTask existPushInfo : " + existPushInfo);
        if (!TextUtils.isEmpty(existPushInfo)) {
            //清理过期任务
            clearOldTraceIds();
            // The array is a snapshot: markPushTaskFinish rewrites existPushInfo during the loop
            // without affecting the iteration.
            array = existPushInfo.split("#");
            for (String info : array) {
                logger.d(TAG, "任务info : " + info);
                configInfoDto = parserJsonToDto(info);
                logger.d(TAG, "dto " + configInfoDto);

                if (configInfoDto != null) {
                    // Only records with isUpload 1 are skipped here; other nonzero values go on.
                    if (configInfoDto.getIsUploaded() == 1) {
                        logger.debug(TAG, "checkAllPushTask dto 已经上传或者kit任务 : " + configInfoDto.getTraceId());
                    } else {
                        final String business = logger.getLogConfig().getBusiness();
                        // An empty local business matches no task.
                        if (TextUtils.isEmpty(business) || !business.equalsIgnoreCase(configInfoDto.getBusiness())) {
                            logger.d(TAG, "checkAllPushTask 任务 business 不匹配 : " + configInfoDto.getBusiness());
                        } else {
                            // Tasks whose end time is still ahead are left for a later check.
                            if (System.currentTimeMillis() > configInfoDto.getEndTime()) {
                                //如果过期了
                                if (configInfoDto.getSrc() == 1) {

                                    // Source 1 records go through the SDK upload on system apps,
                                    // otherwise through the kit helper when it exists and reports
                                    // kit mode usable. Only the kit path marks the task finished
                                    // here; if kit mode is unavailable the record stays pending
                                    // and is tried again on later checks.
                                    logger.d(TAG, "kit 任务ID : " + configInfoDto.getTraceId());
                                    //系统应用优先采用SDK模式
                                    if (AppUtil.isSystemApp()) {
                                        logger.d(TAG, "是系统应用,采用SDK模式上传");
                                        logger.innerMultiUpload(configInfoDto, false);
                                    } else {
                                        //如果不满足采用SDK 模式则采用KIT模式
                                        //检查kit模式是否开启
                                        logger.d(TAG, "KitStrategyHelper:" + logger.getKitStrategyHelper() + " isCanUseKitMode : " + (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()));
                                        if (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()) {
                                            logger.d(TAG, "开始触发kit 任务ID : " + configInfoDto.getTraceId() + " 上传");
                                            logger.getKitStrategyHelper().raiseUploadTask(configInfoDto.getBusiness(), configInfoDto.getTraceId() + "");
                                            //标记任务完成
                                            markPushTaskFinish(configInfoDto.getTraceId());
                                        }
                                    }
                                } else {
                                    //其他模式
                                    logger.innerMultiUpload(configInfoDto, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * no find and delete local task info
     * 如果线上不配置这些任务信息了,则可以删除
     * --> eg: push任务已经从平台中移除
     */
    public void noFindAndDeleteLocalTaskInfo(List<TraceConfigDto> onLineTaskDtos) {
        //思路: 如果 onLineTaskDtos 为空 不用进行删除动作
        if (onLineTaskDtos == null || onLineTaskDtos.size() == 0) {
            //不删除
            return;
        }

        //获取LocalTaskIds
        List<TraceConfigDto> localTraceList = getLocalTraceList();
        // A null or empty online list returned earlier, so it never deletes everything. Each local
        // record whose traceId appears in no online record is removed; each removal re-reads and
        // persists the full list, so cost grows with local size times online size plus one rewrite
        // per deletion.
        if (localTraceList != null && localTraceList.size() > 0) {

            long localTraceId;
            boolean isFindLocalTraceIdInOnLineConfig;
            for (TraceConfigDto localTaskDto : localTraceList) {
                if (localTaskDto == null) {
                    //仍然不删除
                    continue;
                } else {
                    localTraceId = localTaskDto.getTraceId();
                    isFindLocalTraceIdInOnLineConfig = false;
                    for (TraceConfigDto traceConfigDto : onLineTaskDtos) {
                        if (traceConfigDto == null) {
                            continue;
                        }
                        if (localTraceId == traceConfigDto.getTraceId()) {
                            //仍然不删除
                            isFindLocalTraceIdInOnLineConfig = true;
                            break;
                        }
                    }
                    if (!isFindLocalTraceIdInOnLineConfig) {
                        //如果在线上配置中没有找到,那么删除本地片段
                        deletePushTaskInfo(localTraceId);
                    }
                }
            }
        }
    }

    /**
     * Delete all push task info
     * clear logic
     */
    public void deleteAllPushTaskInfo() {
        // Clears storage and memory together; afterwards readers reload the empty stored value.
        SPUtil.getInstance().put(existSpKey, "");
        existPushInfo = "";
    }

    /**
     * @param traceId task id
     */
    public synchronized void deletePushTaskInfo(long traceId) {
        // Synchronized rewrite: every record with a different traceId is kept, while all records
        // with this traceId and any segments that do not parse are dropped.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        //保留下来的对象
        List<TraceConfigDto> editTaskCache = new ArrayList<>();
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] array = existPushInfo.split("#");
            TraceConfigDto oldDto;
            if (array.length > 0) {
                for (String anArray : array) {
                    oldDto = parserJsonToDto(anArray);

                    if (oldDto != null && (traceId == oldDto.getTraceId())) {
                        //需要删除的配置
                        logger.debug(TAG, "删除指定info 信息 : " + anArray);
                        logger.debug(TAG, "删除指定traceid 信息 : " + traceId);
                        logger.debug(TAG, "删除指定existPushInfo 信息 : " + existPushInfo);
                    } else if (oldDto != null) {
                        logger.debug(TAG, "不需要删除指定info 信息 : " + anArray);
                        editTaskCache.add(oldDto);
                    }
                }

                // A list size is never negative, so the list is always rewritten; if no record
                // remains, memory and storage both become an empty string. Example: "#{traceId
                // 3}#{traceId 4}" with traceId 3 becomes "#{traceId 4}".
                if (editTaskCache.size() >= 0) {
                    logger.debug(TAG, "不需要删除指定info 信息 : " + editTaskCache);
                    //重新存入
                    String newJsonInfo;
                    StringBuilder scb = new StringBuilder();
                    for (TraceConfigDto cacheDto : editTaskCache) {
                        if (cacheDto != null) {
                            newJsonInfo = convDtoToJson(cacheDto);
                            if (!TextUtils.isEmpty(newJsonInfo)) {
                                scb.append("#").append(newJsonInfo);
                            }
                        }
                    }
                    existPushInfo = scb.toString();
                    logger.debug(TAG, "删除后existPushInfo 信息 : " + existPushInfo);
                    SPUtil.getInstance().put(existSpKey, existPushInfo);
                }
            }
        }
    }

    /**
     * clear old trace ids
     * 清理结束时间超过MAX_PUSH_TIME_DAY的老旧traceId
     * 这里的是否上传状态是不管的
     */
    public void clearOldTraceIds() {
        // Deletes records whose end time lies more than MAX_PUSH_TIME_DAY in the past, whatever
        // their upload state. Example with 7 days: an end time 8 days ago gives 691,200,000 >
        // 604,800,000 and is deleted; exactly 7 days ago is kept because the test is strict.
        TraceConfigDto configInfoDto;
        String[] array;
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        if (!TextUtils.isEmpty(existPushInfo)) {
            array = existPushInfo.split("#");
            if (array.length > 0) {
                // Iterates a snapshot; deletePushTaskInfo rewrites existPushInfo under the lock
                // while this loop goes on over the old segments.
                for (String anArray : array) {
                    configInfoDto = parserJsonToDto(anArray);
                    if (configInfoDto != null) {
                        final long currentTime = System.currentTimeMillis();
                        if (currentTime - configInfoDto.getEndTime() > MAX_PUSH_TIME_DAY) {
                            //超过了MAX_PUSH_TIME_DAY 忽略 不再上传了
                            deletePushTaskInfo(configInfoDto.getTraceId());
                            SPUtil.getInstance().put(existSpKey, existPushInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Package whose storage key this manager uses.
     */
    public String getPkgName() {
        return pkgName;
    }

}
