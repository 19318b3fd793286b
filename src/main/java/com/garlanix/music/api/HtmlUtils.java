package com.garlanix.music.api;

import com.garlanix.music.widget.StringUtil;

/**
 * Static helpers only.
 */
public final class HtmlUtils {
	public static String removeHtmlTag(String html) {
		if (!StringUtil.isBlank(html)) {
			// Strips anything shaped like a tag; entities such as &amp; are left as they are.
			html = html.replaceAll("<[^>]+>", "");
		}
		// Blank or null input comes back unchanged.
		return html;
	}
}
