/*
 * Holds one block of the home recommendation layout as parsed from JSON by Gson, and carries it
 * between Android components as a Parcelable. The block describes its look (style, columns, rows,
 * background, title and more texts, per-item settings) and holds up to seven typed content lists.
 * dynamicDataType picks which of those lists getDynamicDataList hands out. Blocks can nest through
 * the layout list, which is parcelled with this class's own CREATOR. The Parcel constructor and
 * writeToParcel must read and write fields in the same order, and equality rests on id alone.
 */
package com.garlanix.music.common.model;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.ColorUtils;
import com.garlanix.common.utils.ParcelableUtils;

import java.util.List;

/**
 * description: 首页推荐分类列表
 */
public class LayoutInfo implements DynamicData,Parcelable{

    /**
     * Sole field used by equals and hashCode, so two blocks with the same id compare equal
     * whatever their other fields hold.
     */
    @Expose
    private String id;

    @Expose
    @SerializedName("ver")
    private String version;

    @Expose
    @SerializedName("key")
    private LayoutKey layoutKey;

    /**
     * Chooses which typed list getDynamicDataList returns; the other lists are still parsed and
     * parcelled but are not reached through that method.
     */
    @Expose
    @SerializedName("dataKey")
    private DynamicDataType dynamicDataType;

    @Expose
    private String pic;

    /**
     * Raw colour text from JSON; getBackgroundColor converts it on each read, so the string, not a
     * colour int, is what gets parcelled.
     */
    @Expose
    @SerializedName("background")
    private String backgroundColorStr;

    @Expose
    private String content;

    @Expose
    @SerializedName("content_type")
    private String contentType;

    @Expose
    @SerializedName("title")
    private LayoutText layoutTitle;

    @Expose
    @SerializedName("style")
    private LayoutStyle layoutStyle;

    @Expose
    @SerializedName("more")
    private LayoutText layoutMore;

    /**有效范围为[1,5]*/
    @Expose
    private int columns;

    /**有效范围为[1,*)*/
    @Expose
    private int rows;

    @Expose
    @SerializedName("item")
    private LayoutItem layoutItem;

    @Expose
    @SerializedName("adlist")
    private List<AdData> adDataList;

    @Expose
    @SerializedName("playlist")
    private List<MusicMenuData> musicMenuDataList;

    @Expose
    @SerializedName("sonos")
    private List<SonosData> sonosDataList;

    @Expose
    @SerializedName("tracklist")
    private List<MusicData> musicDataList;

    @Expose
    @SerializedName("image")
    private List<ImageData> imageDataList;

    /**
     * Child blocks of this same type, forming a tree; both parcelling and toString recurse into
     * them.
     */
    @Expose
    @SerializedName("layout")
    private List<LayoutInfo> layoutDataList;

    @Expose
    @SerializedName("radio")
    private List<RadioData> radioDataList;

    public LayoutInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field on one side without the other shifts every
     * later read. Enums go through the ParcelableUtils readEnum and writeEnum pair, single objects
     * through readParcelable with their class loader, and lists through each element type's
     * CREATOR.
     */
    protected LayoutInfo(Parcel in) {
        id = in.readString();
        version = in.readString();
        layoutKey = ParcelableUtils.readEnum(in,LayoutKey.class);
        dynamicDataType = ParcelableUtils.readEnum(in,DynamicDataType.class);
        pic = in.readString();
        backgroundColorStr = in.readString();
        content = in.readString();
        contentType = in.readString();
        layoutTitle = in.readParcelable(LayoutText.class.getClassLoader());
        layoutStyle = ParcelableUtils.readEnum(in, LayoutStyle.class);
        layoutMore = in.readParcelable(LayoutText.class.getClassLoader());
        columns = in.readInt();
        rows = in.readInt();
        layoutItem = in.readParcelable(LayoutItem.class.getClassLoader());
        adDataList = in.createTypedArrayList(AdData.CREATOR);
        musicMenuDataList = in.createTypedArrayList(MusicMenuData.CREATOR);
        sonosDataList = in.createTypedArrayList(SonosData.CREATOR);
        musicDataList = in.createTypedArrayList(MusicData.CREATOR);
        imageDataList = in.createTypedArrayList(ImageData.CREATOR);
        // Child blocks are rebuilt with this class's own CREATOR, so reading recurses once per
        // nested block.
        layoutDataList = in.createTypedArrayList(LayoutInfo.CREATOR);
        radioDataList = in.createTypedArrayList(RadioData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(version);
        ParcelableUtils.writeEnum(parcel, layoutKey);
        ParcelableUtils.writeEnum(parcel, dynamicDataType);
        parcel.writeString(pic);
        parcel.writeString(backgroundColorStr);
        parcel.writeString(content);
        parcel.writeString(contentType);
        parcel.writeParcelable(layoutTitle, flags);
        ParcelableUtils.writeEnum(parcel, layoutStyle);
        parcel.writeParcelable(layoutMore, flags);
        parcel.writeInt(columns);
        parcel.writeInt(rows);
        parcel.writeParcelable(layoutItem, flags);
        parcel.writeTypedList(adDataList);
        parcel.writeTypedList(musicMenuDataList);
        parcel.writeTypedList(sonosDataList);
        parcel.writeTypedList(musicDataList);
        parcel.writeTypedList(imageDataList);
        parcel.writeTypedList(layoutDataList);
        parcel.writeTypedList(radioDataList);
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

    public LayoutKey getLayoutKey() {
        return layoutKey;
    }

    public void setLayoutKey(LayoutKey layoutKey) {
        this.layoutKey = layoutKey;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Converts backgroundColorStr on every call through ColorUtils.parseColor, passing Color.WHITE
     * as the second argument.
     */
    public int getBackgroundColor() {
        return ColorUtils.parseColor(backgroundColorStr, Color.WHITE);
    }

    public String getBackgroundColorStr() {
        return backgroundColorStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public LayoutText getLayoutTitle() {
        return layoutTitle;
    }

    public void setLayoutTitle(LayoutText layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    public LayoutStyle getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public LayoutText getLayoutMore() {
        return layoutMore;
    }

    public void setLayoutMore(LayoutText layoutMore) {
        this.layoutMore = layoutMore;
    }

    /**
     * Clamps the stored value into 1 to 5 on read without changing the field: 0 gives 1, 7 gives
     * 5, 3 gives 3.
     */
    public int getColumns() {
        return columns <= 5 ? columns < 1 ? 1 :columns : 5;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * Values below 1 read as 1, so 0 or -2 give 1; larger values pass through unchanged.
     */
    public int getRows() {
        return rows >= 1 ? rows : 1;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public LayoutItem getLayoutItem() {
        return layoutItem;
    }

    public void setLayoutItem(LayoutItem layoutItem) {
        this.layoutItem = layoutItem;
    }

    public DynamicDataType getDynamicDataType() {
        return dynamicDataType;
    }

    public void setDynamicDataType(DynamicDataType dynamicDataType) {
        this.dynamicDataType = dynamicDataType;
    }

    /**
     * Maps dynamicDataType to its matching list. Returns null when the type is null, when it has
     * no case here, or when the matching list field was never set. Example: a type of Music
     * returns musicDataList, which is null if the JSON had no tracklist key.
     */
    @Nullable
    public List<? extends DynamicData> getDynamicDataList() {
        if (dynamicDataType != null) {
            switch (dynamicDataType) {
                case AdList:
                    return adDataList;
                case MusicMenu:
                    return musicMenuDataList;
                case Music:
                    return musicDataList;
                case Sonos:
                    return sonosDataList;
                case Image:
                    return imageDataList;
                case Layout:
                    return layoutDataList;
                case Radio:
                    return radioDataList;
                // Any other type value falls through to the null return below.
                default:
                    break;
            }
        }
        return null;
    }

    public List<AdData> getAdDataList() {
        return adDataList;
    }

    public List<MusicMenuData> getMusicMenuDataList() {
        return musicMenuDataList;
    }

    public List<SonosData> getSonosDataList() {
        return sonosDataList;
    }

    public List<MusicData> getMusicDataList() {
        return musicDataList;
    }

    public List<ImageData> getImageDataList() {
        return imageDataList;
    }

    public List<LayoutInfo> getLayoutDataList() {
        return layoutDataList;
    }

    @Override
    public String getPicUrl() {
        return getPic();
    }

    /**
     * Takes its text from the title LayoutText, or null when there is no title object.
     */
    @Override
    public String getTitle() {
        return getLayoutTitle() != null ? getLayoutTitle().getText() : null;
    }

    /**
     * Both icon getters defer to LayoutText.getIconUri, which yields null for a null or empty icon
     * string, so callers get null when either the text object or its icon is absent.
     */
    public Uri getTitleIcon() {
        return getLayoutTitle() != null ? getLayoutTitle().getIconUri() : null;
    }

    public Uri getMoreIcon() {
        return getLayoutMore() != null ? getLayoutMore().getIconUri() : null;
    }

    /**
     * The subtitle comes from the more text, not from a separate subtitle field.
     */
    @Override
    public String getSubTitle() {
        return getLayoutMore() != null ? getLayoutMore().getText() : null;
    }

    /**
     * Fixed answers for the DynamicData contract: a layout block is never treated as radio and
     * reports no extra operation.
     */
    @Override
    public boolean isRadio() {
        return false;
    }

    @Override
    public boolean hasMoreOperate() {
        return false;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field, including whole nested lists, so a deep layout tree produces a long
     * string.
     */
    @Override
    public String toString() {
        return "LayoutInfo{" +
                "id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", layoutKey=" + layoutKey +
                ", dynamicDataType=" + dynamicDataType +
                ", pic='" + pic + '\'' +
                ", backgroundColorStr='" + backgroundColorStr + '\'' +
                ", content='" + content + '\'' +
                ", contentType='" + contentType + '\'' +
                ", layoutTitle=" + layoutTitle +
                ", layoutStyle=" + layoutStyle +
                ", layoutMore=" + layoutMore +
                ", columns=" + columns +
                ", rows=" + rows +
                ", layoutItem=" + layoutItem +
                ", adDataList=" + adDataList +
                ", musicMenuDataList=" + musicMenuDataList +
                ", sonosDataList=" + sonosDataList +
                ", musicDataList=" + musicDataList +
                ", imageDataList=" + imageDataList +
                ", radioDataList=" + radioDataList +
                ", layoutDataList=" + layoutDataList +
                '}';
    }

    /**
     * Compares only id by value, matching hashCode; a null id equals only another null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutInfo that = (LayoutInfo) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Required by Parcelable to rebuild instances; the Parcel constructor above also uses it to
     * rebuild nested layout lists.
     */
    public static final Creator<LayoutInfo> CREATOR = new Creator<LayoutInfo>() {
        @Override
        public LayoutInfo createFromParcel(Parcel in) {
            return new LayoutInfo(in);
        }

        @Override
        public LayoutInfo[] newArray(int size) {
            return new LayoutInfo[size];
        }
    };
}
