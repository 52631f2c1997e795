package com.altador.common_resources.event;

/**
 * Describe:实名认证事件
 */
public class AuthenticationEvent {
}
