// Stand-in for the GDT (Tencent ads) SDK, which is not served: how video ads play. The stand-in
// loads no ad, so no video plays and the options are not kept.
package com.qq.e.ads.cfg;

public class VideoOption {

    public enum AutoPlayPolicy { WIFI }

    public static class Builder {

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
