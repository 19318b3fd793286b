/*
 * Describes one kind of bindable device: Chinese and English names and welcome messages, a type
 * code, a default marker and two icons. When isDefault is 1, name, set_msg, icon and set_icon hold
 * Android resource names looked up in the app package. Otherwise they hold display text or image
 * URLs, and the cached icon files are found in a directory the caller gives, by the file name
 * taken from each URL. Instances travel between components as Parcelables and are compared field
 * by field, while isUpdateDeviceTypeInfo detects a same-named entry whose details changed.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.gson.annotations.Expose;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.utils.UriUtils;

import java.io.File;
import java.util.Locale;

public class DeviceTypeInfo implements Parcelable {

	/**
	 * Compares all eight fields, matching hashCode, so two entries that differ only in set_icon
	 * are unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o){
			return true;
		}
		if (o == null || getClass() != o.getClass()){
			return false;
		}
		DeviceTypeInfo that = (DeviceTypeInfo) o;
		return type == that.type &&
				isDefault == that.isDefault &&
				Objects.equal(name, that.name) &&
				Objects.equal(ename, that.ename) &&
				Objects.equal(icon, that.icon) &&
				Objects.equal(set_msg, that.set_msg) &&
				Objects.equal(eset_msg, that.eset_msg) &&
				Objects.equal(set_icon, that.set_icon);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name, ename, type, icon, set_msg, eset_msg, isDefault, set_icon);
	}

	public DeviceTypeInfo() {
	}

	@Expose private String name;// 设备名称
	@Expose private String ename;// 设备英文名称
	@Expose private int type;

	@Expose
	private String icon; // 设备类型图标
	@Expose
	private String set_msg;// 欢迎语
	@Expose
	private String eset_msg; //欢迎语英文
	@Expose
	private int isDefault = 0; //是否默认: 1 是 0 不是

	@Expose private String set_icon; //声波设备的第二张图标

	/**
	 * These accessors read and write set_icon, the second icon, under a different name.
	 */
	public String getNext_img() {
		return set_icon;
	}

	public void setNext_img(String next_img) {
		this.set_icon = next_img;
	}

	public boolean isDefault() {
		return isDefault == 1;
	}

	public void setDefault(int aDefault) {
		isDefault = aDefault;
	}

	/**
	 * 同名设备类型的其它信息是否有变化
	 */
	public boolean isUpdateDeviceTypeInfo(Object o) {
		if (this == o){
			return true;
		}
		if (o == null || getClass() != o.getClass()){
			return false;
		}
		DeviceTypeInfo that = (DeviceTypeInfo) o;
		// True only when the names match and at least one other field differs; e.g. the same name
		// with isDefault 0 versus 1 gives true, while fully equal entries give false. The this ==
		// o check above returns true even though nothing differs.
		return Objects.equal(name, that.name) && (type != that.type ||
				isDefault != that.isDefault ||
				!Objects.equal(ename, that.ename) ||
				!Objects.equal(icon, that.icon) ||
				!Objects.equal(set_msg, that.set_msg) ||
				!Objects.equal(eset_msg, that.eset_msg) ||
				!Objects.equal(set_icon, that.set_icon));
	}

	public String getName(Context context) {
		String name;
		if (isDefault()){
			// For default entries this.name is a string resource name; getIdentifier returns 0
			// when no such resource exists, and getString(0) then throws
			// Resources.NotFoundException, so default entries must carry valid resource names.
			int resId = context.getResources().getIdentifier(this.name, "string", context.getPackageName());
			name  = context.getString(resId);
		}else{
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			// Any Chinese locale, such as zh_CN or zh_TW, shows name; every other language shows
			// ename.
			if (language.equals("zh")){
				name = this.name;
			}else{
				name = this.ename;
			}
		}
		return name;
	}

	public String getSetMsg(Context context) {
		String setMsg;
		if (isDefault()){
			// Applies the same lookup rule as getName to set_msg and eset_msg.
			int resId = context.getResources().getIdentifier(set_msg, "string", context.getPackageName());
			setMsg  = context.getString(resId);
		}else{
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			if (language.equals("zh")){
				setMsg = this.set_msg;
			}else{
				setMsg = this.eset_msg;
			}
		}
		return setMsg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public int getType() {
		return type;
	}

	/**
	 * 是否支持声波绑定
	 */
	public boolean supportSoundWaves(){
		// Only type 1 supports sound-wave binding; every other type value returns false.
		return type == 1;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Resolves icon as a drawable resource name; only getCacheIconFile calls it, and only for
	 * default entries.
	 */
	private Uri getIconUri(Context context){
		int resId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		return UriUtils.getUriByResId(context, resId);
	}

	public Uri getNextImg(Context context){
		int resId = context.getResources().getIdentifier(set_icon, "drawable", context.getPackageName());
		return UriUtils.getUriByResId(context, resId);
	}

	public String getIconUriNet(){
		return icon;
	}

	public String getSetIconUriNet(){
		return set_icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(ename);
		parcel.writeInt(type);
		parcel.writeString(icon);
		parcel.writeString(set_msg);
		parcel.writeString(eset_msg);
		parcel.writeInt(isDefault);
		parcel.writeString(set_icon);
	}

	protected DeviceTypeInfo(Parcel in) {
		name = in.readString();
		ename = in.readString();
		type = in.readInt();
		icon = in.readString();
		set_msg = in.readString();
		eset_msg = in.readString();
		isDefault = in.readInt();
		set_icon = in.readString();
	}

	public static final Creator<DeviceTypeInfo> CREATOR = new Creator<DeviceTypeInfo>() {
		@Override
		public DeviceTypeInfo createFromParcel(Parcel in) {
			return new DeviceTypeInfo(in);
		}

		@Override
		public DeviceTypeInfo[] newArray(int size) {
			return new DeviceTypeInfo[size];
		}
	};

	/**
	 * Default entries get the drawable resource URI. Others get a file URI in cacheDir named by
	 * what getFileNameFromUrl extracts from icon, and the file is not checked for existence.
	 * Returns null when icon is empty or no file name can be taken from it.
	 */
	@Nullable
	public Uri getCacheIconFile(Context context, File cacheDir){
		Uri uri = null;
		if (isDefault()){
			uri = getIconUri(context);
		}else if (!TextUtils.isEmpty(icon)){
			String fileName = StringUtils.getFileNameFromUrl(icon);
			if (!TextUtils.isEmpty(fileName)){
				File icon = new File(cacheDir, fileName);
				uri = Uri.fromFile(icon);
			}
		}
		return uri;
	}

	/**
	 * Works like getCacheIconFile but for set_icon, using getNextImg for default entries.
	 */
	@Nullable
	public Uri getCacheSetIconFile(Context context, File cacheDir){
		Uri uri = null;
		if (isDefault()){
			uri = getNextImg(context);
		}else if (!TextUtils.isEmpty(set_icon)){
			String fileName = StringUtils.getFileNameFromUrl(set_icon);
			if (!TextUtils.isEmpty(fileName)){
				File setIcon = new File(cacheDir, fileName);
				uri = Uri.fromFile(setIcon);
			}
		}
		return uri;
	}

	public boolean cacheIconExist(File cacheDir) {
		// Default entries report true because their icons are bundled resources. Non-default
		// entries start at false and become true only when icon and set_icon are both non-empty,
		// both yield file names, and both files exist in cacheDir.
		boolean exist = isDefault();
		if (!isDefault() && !TextUtils.isEmpty(set_icon) && !TextUtils.isEmpty(icon)){
			String iconFileName = StringUtils.getFileNameFromUrl(icon);
			String setIconFileName = StringUtils.getFileNameFromUrl(set_icon);
			if (!TextUtils.isEmpty(iconFileName) && !TextUtils.isEmpty(setIconFileName)){
				File iconFile = new File(cacheDir, iconFileName);
				File setIconFile = new File(cacheDir, setIconFileName);
				exist = iconFile.exists() && setIconFile.exists();
			}
		}
		return exist;
	}
}
