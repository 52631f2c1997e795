package com.altador.common_resources.event;

/**
 * 更新签名之后钱包聊天签名
 */
public class NeedSignEvent {
}
