/*
 * Looks up Android resource ids by name through reflection on the app's generated R inner classes,
 * and wraps a few plain Resources lookups. A static block resolves the seven R classes once, using
 * the package name from AppContext.mContext, so that context must be set before AppRes is first
 * touched. Each typed getter hands its class to getResId, which matches the given name against R
 * field names exactly.
 */
package com.garlanix.music.api;

import com.garlanix.music.AppContext;

import java.lang.reflect.Field;

/**
 * app资源
 */
public class AppRes {
	private final static String TAG = "app_res";
	
	private static Class<?> CDrawable = null; // 图片的类
	private static Class<?> CLayout = null; // 布局的类
	private static Class<?> CId = null; 
	private static Class<?> CAnim = null;
	private static Class<?> CStyle = null;
	private static Class<?> CString = null; // String的类
	private static Class<?> CArray = null; // 数组的类

	// 通过反射加载应用包名下的R内部类
	static {
		// All seven lookups share one try, so the first missing class ends the block: if R$anim
		// were absent, CAnim, CStyle, CString and CArray would all stay null, and later getters on
		// them throw.
		try {
			CDrawable = Class.forName(AppContext.mContext.getPackageName() + ".R$drawable");
			CLayout = Class.forName(AppContext.mContext.getPackageName() + ".R$layout");
			CId = Class.forName(AppContext.mContext.getPackageName() + ".R$id");
			CAnim = Class.forName(AppContext.mContext.getPackageName() + ".R$anim");
			CStyle = Class.forName(AppContext.mContext.getPackageName() + ".R$style");
			CString = Class.forName(AppContext.mContext.getPackageName() + ".R$string");
			CArray = Class.forName(AppContext.mContext.getPackageName() + ".R$array");
		} catch (ClassNotFoundException e) {
			AppContext.writeLog(TAG, e.getMessage());
		}
	}

	public static int getDrawableId(String name) {
		return AppRes.getResId(CDrawable, name);
	}

	public static int getLayoutId(String name) {
		return AppRes.getResId(CLayout, name);
	}

	public static int getIdId(String name) {
		return AppRes.getResId(CId, name);
	}

	public static int getAnimId(String name) {
		return AppRes.getResId(CAnim, name);
	}

	public static int getStyleId(String name) {
		return AppRes.getResId(CStyle, name);
	}

	public static int getStringId(String name) {
		return AppRes.getResId(CString, name);
	}

	public static int getArrayId(String name) {
		return AppRes.getResId(CArray, name);
	}

	/**
	 * The float from getDimension is truncated, not rounded: 12.7 becomes 12.
	 */
	public static int getDimen(int id) {
		return (int) AppContext.mContext.getResources().getDimension(id);
	}

	/**
	 * 获取R文件生成的id
	 * @param resClass 清单文件类
	 * @param field 资源名称
	 * @return int型资源id
	 */
	private static int getResId(Class<?> resClass, String field) {
		// Stays -1 when the field is absent or unreadable, so callers get -1 rather than an
		// exception for an unknown name.
		int resId = -1;

		// A null class throws instead of returning -1, so a failed static load surfaces on the
		// first lookup of that type.
		if (resClass == null) {
			AppContext.writeLog(TAG , "getRes(null," + field + ")");
			throw new IllegalArgumentException("ResClass is not initialized. "
					+ "Please make sure you have added neccessary resources."
					+ " Also make sure you have " + AppContext.mContext.getPackageName()
					+ ".R$* configured in obfuscation. field="
					+ field);
		}

		try {
			Field f = resClass.getField(field);
			// R fields are static, so the argument to getInt is ignored and the name string only
			// fills that slot.
			resId = f.getInt(field);
		} catch (Exception e) {
			AppContext.writeLog(TAG , "getRes(" + resClass.getName() + ", " + field + ")");
			AppContext.writeLog(TAG , "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
			AppContext.writeLog(TAG , e.getMessage());
		}

		return resId;
	}

	/**
	 * 根据指定的id从String.xml中获取相应的值
	 * 
	 * @param id
	 * @return
	 */
	public static String getString(int id) {
		return AppContext.mContext.getResources().getString(id);
	}

	/**
	 * 根据指定的id从color.xml中获取相应的值
	 * 
	 * @param id
	 * @return
	 */
	public static int getColor(int id) {
		return AppContext.mContext.getResources().getColor(id);
	}
}
