/*
 * Connects the three views of a ranking row to the fields of RankingAdapter.ItemHolder, and clears
 * them again. The constructor finds the icon, title and subtitle views by id inside the row view
 * and casts each one to its field's type, failing if a view is missing. unbind drops those
 * references and may be called only once; a second call throws.
 */
package com.garlanix.music.inland.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class XimalayaRankingFragment$RankingAdapter$ItemHolder_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; null marks bindings that are already cleared.
	 */
	private XimalayaRankingFragment.RankingAdapter.ItemHolder target;

	@UiThread
	public XimalayaRankingFragment$RankingAdapter$ItemHolder_ViewBinding(XimalayaRankingFragment.RankingAdapter.ItemHolder target, View source) {
		this.target = target;

		// Each lookup passes its field name, so a missing or mistyped view is reported against
		// that field.
		target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", SimpleDraweeView.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
		target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		XimalayaRankingFragment.RankingAdapter.ItemHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconImageView = null;
		target.titleTextView = null;
		target.subTitleTextView = null;
	}
}
