package com.altador.common_resources.event;

import java.io.Serializable;

/**
 * 更新历史意见反馈事件
 */
public class HistoricalFeedbackEvent implements Serializable {
}
