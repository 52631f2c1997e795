package com.altador.common_resources.event;

/**
 * Describe:通知我的钱包，提现成功，需要重新请求后台接口
 */
public class MyWalletRefreshEvent {
}
