/*
 * Names the kinds of dynamic content the server sends, each matched by a string code, and turns a
 * JSON array of one kind into a list of DynamicData. Gson reads the code through the nested
 * EnumStrSerializer subclass, and Undefined ("-1") is the constant getDefault reports.
 */
package com.garlanix.music.common.model;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;
import com.garlanix.music.common.restful.GsonCreator;

import java.lang.reflect.Type;
import java.util.List;

@JsonAdapter(DynamicDataType.JsonSerializer.class)
public enum  DynamicDataType implements GsonStrEnum<DynamicDataType> {
	MusicMenu("playlist"),
	Music("tracklist"),
	AdList("adlist"),
	Image("image"),
	Sonos("sonos"),
	Layout("layout"),
	Radio("radio"),
	Undefined("-1");

	private String codeStr;
	DynamicDataType(String codeStr) {
		this.codeStr = codeStr;
	}

	@Nullable
	public List<DynamicData> transformToObject(String jsonStr){

		// Each kind picks the concrete list type Gson must build; e.g. Radio with a JSON array
		// gives a list of RadioData. Undefined leaves type null, and the method then returns null
		// without parsing.
		Type type = null;
		switch (this){
			case Music:
				type = new TypeToken<List<MusicData>>(){}.getType();
				break;
			case MusicMenu:
				type = new TypeToken<List<MusicMenuData>>(){}.getType();
				break;
			case Layout:
				type = new TypeToken<List<LayoutInfo>>(){}.getType();
				break;
			case Image:
				type = new TypeToken<List<ImageData>>(){}.getType();
				break;
			case Sonos:
				type = new TypeToken<List<SonosData>>(){}.getType();
				break;
			case AdList:
				type = new TypeToken<List<AdData>>(){}.getType();
				break;
			case Radio:
				type = new TypeToken<List<RadioData>>(){}.getType();
				break;
			default:
				break;
		}

		List<DynamicData> dynamicData = null;
		if (type != null){
			// Parse failures are printed and swallowed, so a malformed array also returns null;
			// callers must treat null as no data.
			try {
				Gson gson = GsonCreator.getGsonInstance();
				dynamicData = gson.fromJson(jsonStr, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dynamicData;
	}

	@Override
	public String getCodeStr() {
		return codeStr;
	}

	@Override
	public DynamicDataType getDefault() {
		return Undefined;
	}

	public static class JsonSerializer extends EnumStrSerializer<DynamicDataType> {

	}
}
