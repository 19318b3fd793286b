/*
 * A DBFlow table row in DynamicDatabase that holds a searched word and a time value. BaseModel
 * supplies its save and delete calls.
 */
package com.garlanix.music.common.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 搜索历史: a search word and when it was last searched.
 */
@Table(database = DynamicDatabase.class)
public class SearchHistory extends BaseModel {

    /**
     * The database assigns this auto-increment key on insert. It is an Integer, so it is null on a
     * new object until a key is set.
     */
    @Column(name = "_id")
    @PrimaryKey(autoincrement = true)
    Integer primaryId;

    @Column
    private String word;

    @Column
    private long time;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
