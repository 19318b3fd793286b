/*
 * Row type for the layout index table: one row per unit of a LayoutIndex, repeating its page id,
 * layout id and layout type beside the unit's id and version. build flattens a LayoutIndex into
 * such rows; updateLayoutInfo saves them after clearing the table, getLocalLayoutInfoByType reads
 * them to find unit ids by type, and LayoutIndexDB_Adapter maps the fields to columns.
 */
package com.garlanix.music.common.dynamic;

import com.garlanix.music.common.model.LayoutIndex;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.model.LayoutUnit;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

@Table(database = DynamicDatabase.class)
public class LayoutIndexDB extends BaseModel {

    /**
     * Autoincrement key; it stays 0 on a new row, which the adapter treats as not yet stored, and
     * is set from the insert.
     */
    @Column
    @PrimaryKey(autoincrement = true)
    private int _id;

    @Column
    private String pageId;

    @Column
    private String layoutId;

    /**
     * Stored as the enum's name and read back with valueOf, so renaming a LayoutType constant
     * makes existing rows fail to load.
     */
    @Column
    private LayoutType layoutType;

    @Column
    private String unitVersion;

    @Column
    private String unitIndexId;

    /**
     * A null or empty unit list gives an empty list; units u1 and u2 give two rows sharing pageId,
     * layoutId and layoutType, each with _id 0 until saved.
     */
    public static List<LayoutIndexDB> build(LayoutIndex layoutIndex) {
        List<LayoutIndexDB> list = new ArrayList<>();
        // 取出该索引下的区块信息的集合
        List<LayoutUnit> layoutUnitList = layoutIndex.getLayoutUnitList();
        if (layoutUnitList != null && layoutUnitList.size() > 0) {
            // 遍历区块集合
            for (LayoutUnit layoutUnit : layoutUnitList) {
                // 每次区块都新建个索引类
                LayoutIndexDB db = new LayoutIndexDB();
                db.pageId = layoutIndex.getPageId();
                db.layoutId = layoutIndex.getLayoutId();
                db.layoutType = layoutIndex.getLayoutType();
                db.unitVersion = layoutUnit.getVersion();
                db.unitIndexId = layoutUnit.getId();
                list.add(db);
            }
        }
        return list;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public String getUnitVersion() {
        return unitVersion;
    }

    public void setUnitVersion(String unitVersion) {
        this.unitVersion = unitVersion;
    }

    public String getUnitIndexId() {
        return unitIndexId;
    }

    public void setUnitIndexId(String unitIndexId) {
        this.unitIndexId = unitIndexId;
    }

    @Override
    public String toString() {
        return "LayoutIndexDB{" +
                "_id=" + _id +
                ", pageId='" + pageId + '\'' +
                ", layoutId='" + layoutId + '\'' +
                ", layoutType=" + layoutType +
                ", unitVersion='" + unitVersion + '\'' +
                ", unitIndexId='" + unitIndexId + '\'' +
                '}';
    }
}
