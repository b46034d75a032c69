// Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api (not served by Maven Central):
// the request parameters, kept as given.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private int adNum = 1;
    private int screenOrientation;
    private boolean needShowMiniWindow;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            scene.screenOrientation = orientation;
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            scene.needShowMiniWindow = show;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
