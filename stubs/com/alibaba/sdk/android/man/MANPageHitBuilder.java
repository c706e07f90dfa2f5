/*
 * Stand-in for the page hit builder of Alibaba's mobile analytics SDK (see MANServiceProvider).
 */
package com.alibaba.sdk.android.man;

public class MANPageHitBuilder extends MANHitBuilders.MANHitBuilder {
    public MANPageHitBuilder(String page) {
        hit.put("page", page);
    }

    public void setReferPage(String referPage) {
        hit.put("referPage", referPage);
    }

    public void setDurationOnPage(long duration) {
        hit.put("duration", String.valueOf(duration));
    }
}
