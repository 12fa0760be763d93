package com.my.getuilibrary;

import com.igexin.sdk.PushService;

/**
 * The app's own GeTui push service, handed to PushManager.initialize.
 */
public class GeTuiService extends PushService {
}
