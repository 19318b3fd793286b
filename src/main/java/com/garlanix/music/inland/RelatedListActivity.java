/*
 * Hosts the related-albums screen: a fragment calls launch to start it for a result, passing the
 * source album as a parcelable extra under ALBUM. The list fragment reads that extra back from
 * this activity's intent.
 */
package com.garlanix.music.inland;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;
import com.garlanix.music.common.model.HameAlbumInfo;

public class RelatedListActivity extends ContainerActivity {

    public static final String ALBUM = "albumInfo";

    /**
     * Starting through the fragment, not its activity, routes the result to that fragment's
     * onActivityResult under requestCode.
     */
    public static void launch(Fragment fragment, int requestCode, HameAlbumInfo albumInfo) {
        Intent intent = new Intent(fragment.getContext(), RelatedListActivity.class);
        intent.putExtra(ALBUM, albumInfo);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_layout);
    }

    @Override
    protected int containerLayoutId() {
        return 0;
    }
}
