/*
 * Row model that stores a whole LayoutInfo as one Gson JSON string, with its id and version copied
 * into their own columns. build turns the domain object into a row ready to save, and
 * getLayoutInfo parses the stored JSON back.
 */
package com.garlanix.music.common.dynamic;

import android.support.annotation.Nullable;

import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.restful.GsonCreator;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class LayoutInfoDB extends BaseModel{
    private String id;

    private String version;

    private String layoutInfoJson;

    /**
     * id and version are copied out of the JSON so rows can be keyed by id without parsing, while
     * the JSON still carries them as well.
     */
    public static LayoutInfoDB build(LayoutInfo layoutInfo){
        LayoutInfoDB layoutInfoDB = new LayoutInfoDB();
        layoutInfoDB.setId(layoutInfo.getId());
        layoutInfoDB.setVersion(layoutInfo.getVersion());
        layoutInfoDB.setLayoutInfoJson(GsonCreator.getGsonInstance().toJson(layoutInfo));
        return layoutInfoDB;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLayoutInfoJson() {
        return layoutInfoJson;
    }

    public void setLayoutInfoJson(String layoutInfoJson) {
        this.layoutInfoJson = layoutInfoJson;
    }

    /**
     * Returns null when layoutInfoJson is null or cannot be parsed. Parse errors are printed and
     * swallowed, so callers must check the result.
     */
    @Nullable
    public LayoutInfo getLayoutInfo() {
        LayoutInfo layoutInfo = null;
        try{
            layoutInfo = GsonCreator.getGsonInstance().fromJson(layoutInfoJson, LayoutInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return layoutInfo;
    }
}
