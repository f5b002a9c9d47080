/*
 * Push SDK service entry point; it subclasses PushService and adds no behavior.
 */
package com.taldetec.dgt.push;

import com.igexin.sdk.PushService;

public class AppPushService extends PushService {

}
