// Stand-in for the ByteDance ad SDK (not served): whether a load is a plain load or a preload.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
