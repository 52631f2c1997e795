package com.altador.common_resources.event;

/**
 * Describe:刷新服务费列表的事件
 */
public class ServiceFeeEvent {
}
