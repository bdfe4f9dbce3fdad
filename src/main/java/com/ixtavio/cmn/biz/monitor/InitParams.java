package com.ixtavio.cmn.biz.monitor;

/**
 * 初始化参数
 */
public abstract class InitParams {
}
