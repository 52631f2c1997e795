/*
 * Subclasses JPush's JCommonService without overriding anything, so all behavior is inherited.
 */
package com.altador.GreenRecycle.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
