package com.ixtavio.acei.api.net;

import com.ixtavio.acei.api.entity.RespEntity;

/**
 * setNetEngine returns the loader, so it can be chained before reqSync.
 */
public interface INetLoader {
    /**
     * 发送网络请求.
     * @param request 封装的请求参数
     */
    RespEntity reqSync(NetRequest request);

    /**
     * 设置自定义网络请求引擎.
     * @param netEngine 自定义网络请求引擎
     */
    INetLoader setNetEngine(INetEngine netEngine);
}
