/*
 * Enum of scenes, each with a numeric code from 1 to 5 and a string resource for its label.
 */
package com.garlanix.music.sdk.playback.model;

import android.content.Context;

import com.garlanix.music.sdk.R;

public enum AwakeScene {

    Default(1, R.string.awake_scene_default),
    Bedroom(2, R.string.awake_scene_bedroom),
    DrawingRoom(3, R.string.awake_scene_drawing_room),
    Street(4, R.string.awake_scene_street),
    Market(5, R.string.awake_scene_market);

    private int code;
    private int resId;

    AwakeScene(int code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public int getCode() {
        return code;
    }

    /**
     * Looks the label up through the given Context, so it follows the app's current resources.
     */
    public String toString(Context context) {
        return context.getString(resId);
    }

    /**
     * Linear search; an unmatched code such as 0 or 9 returns Default rather than null.
     */
    public static AwakeScene getAwakeSceneByCode(int code) {
        AwakeScene awakeScene = Default;
        for (AwakeScene scene : AwakeScene.values()) {
            if (scene.getCode() == code) {
                awakeScene = scene;
                break;
            }
        }
        return awakeScene;
    }


}
