/*
 * Play modes with numeric codes 0 to 3, where next() gives the mode to switch to on each toggle.
 */
package com.garlanix.music.sdk.playback.model;

import com.garlanix.music.sdk.Config;

public enum PlayMode {
    /**
     * 顺序播放
     */
    Sequence(0) {
        @Override
        public PlayMode next() {
            return Looper;
        }
    },
    /**
     * 列表循环
     */
    Looper(1) {
        @Override
        public PlayMode next() {
            return LooperSingle;
        }
    },
    /**
     * 单曲循环
     */
    LooperSingle(2) {
        @Override
        public PlayMode next() {
            // The cycle goes Sequence, Looper, LooperSingle, then to Random only when
            // Config.isRandom is true. Otherwise it returns to Sequence and Random is skipped
            // entirely.
            return Config.isRandom ? Random : Sequence;
        }
    },
    /**
     * 随机播放
     */
    Random(3) {
        @Override
        public PlayMode next() {
            // Random always returns to Sequence, closing the cycle.
            return Sequence;
        }
    };

    private int mode;

    PlayMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public abstract PlayMode next();
}
