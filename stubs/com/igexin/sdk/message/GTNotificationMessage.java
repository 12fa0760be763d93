// Stand-in for the GeTui push SDK's notification message, which is not served; the app reads
// nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
