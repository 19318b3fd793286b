/*
 * Single-choice list of enum values built in code, a toolbar over a RecyclerView.
 * launchAsEnumForResult wraps each enum in an EnumRadioGroupInfo so the values can travel as
 * parcelables, together with the current choice. onCreate hands both to a RadioGroupAdapter. The
 * first tap on a row returns its enum under EXTRA_SELECTED with RESULT_OK and closes the screen;
 * leaving by back sets no result.
 */
package com.garlanix.music.common.controller.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlanix.music.common.adapter.RadioGroupAdapter;
import com.garlanix.music.common.model.EnumRadioGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single choice from a list of enum values; choosing one returns it (extra "selected") and closes.
 */
public class RadioGroupActivity extends AbsActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LIST = "list";
    public static final String EXTRA_SELECTED = "selected";

    public static <E extends Enum<E>> void launchAsEnumForResult(Fragment fragment, String title, List<E> list,
                                                                  int requestCode, E selected) {
        ArrayList<EnumRadioGroupInfo<E>> infoList = new ArrayList<>();
        for (E e : list) {
            infoList.add(new EnumRadioGroupInfo<>(e));
        }
        Intent intent = new Intent(fragment.getContext(), RadioGroupActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putParcelableArrayListExtra(EXTRA_LIST, infoList);
        // A null selection is put as a null extra, so getParcelableExtra returns null in onCreate.
        intent.putExtra(EXTRA_SELECTED, selected == null ? null : new EnumRadioGroupInfo<>(selected));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        initToolbar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // Runs for the tapped row: getData() unwraps the enum for the caller, and finish() right
        // after means one tap ends the screen.
        RadioGroupAdapter adapter = new RadioGroupAdapter(this, selected -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTED, ((EnumRadioGroupInfo<?>) selected).getData());
            setResult(RESULT_OK, data);
            finish();
        });
        // The list holds the EnumRadioGroupInfo wrappers written by launchAsEnumForResult, which
        // is why the cast in the click handler holds.
        ArrayList<EnumRadioGroupInfo<?>> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        adapter.setDataList(list);
        adapter.setSelected(getIntent().getParcelableExtra(EXTRA_SELECTED));
        recyclerView.setAdapter(adapter);
    }
}
