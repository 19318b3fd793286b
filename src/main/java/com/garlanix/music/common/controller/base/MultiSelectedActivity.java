/*
 * Full-screen multi-choice list built in code, a toolbar over a RecyclerView. launchForResult
 * packs the title, all items and the items already chosen into the intent as parcelable lists, and
 * onCreate reads them back into the adapter. Tapping a row flips its selection. On back, the items
 * still selected are collected in the order of the full list and returned with RESULT_OK, so the
 * caller always gets a result, even an empty one.
 */
package com.garlanix.music.common.controller.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.garlanix.music.common.adapter.MultiSelectedRecyclerAdapter;
import com.garlanix.music.common.model.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * Several choices from a list; leaving the screen returns the chosen items (extra
 * "selectedList") in list order.
 */
public class MultiSelectedActivity extends AbsActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LIST = "list";
    public static final String EXTRA_SELECTED_LIST = "selectedList";

    private ItemAdapter mAdapter;

    /**
     * T must be Selectable, for the row text, and Parcelable, to travel in the intent; a null
     * selectedList is sent as an empty list.
     */
    public static <T extends Selectable & Parcelable> void launchForResult(Fragment fragment, String title, List<T> list,
                                                                           int requestCode, List<T> selectedList) {
        Intent intent = new Intent(fragment.getContext(), MultiSelectedActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // list must not be null: copying it into the ArrayList throws NullPointerException.
        intent.putParcelableArrayListExtra(EXTRA_LIST, new ArrayList<Parcelable>(list));
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_LIST,
                selectedList == null ? new ArrayList<Parcelable>() : new ArrayList<Parcelable>(selectedList));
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
        // Height 0 with weight 1 lets the list take all the height left under the toolbar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        initToolbar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        mAdapter = new ItemAdapter(this);
        List<Parcelable> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        List<Parcelable> selectedList = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_LIST);
        mAdapter.setDataList(list);
        mAdapter.setSelected(selectedList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Walking the full data list keeps the result in list order: choosing items 3 then 1 of
        // [1, 2, 3] returns [1, 3].
        ArrayList<Parcelable> selected = new ArrayList<>();
        for (Parcelable item : mAdapter.getDataList()) {
            if (mAdapter.isSelected(item)) {
                selected.add(item);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTED_LIST, selected);
        // The result is set before super.onBackPressed() finishes the activity; a result set after
        // finishing would not reach the caller.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private static class ItemAdapter extends MultiSelectedRecyclerAdapter<Parcelable, ItemAdapter.ItemHolder> {

        ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's multiple-choice row, whose text1 view is a CheckedTextView.
            return new ItemHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Parcelable data = getData(position);
            // Row data is held as Parcelable, so it is cast back to Selectable for its text;
            // launchForResult's type bounds make the cast hold for lists it sent.
            holder.text.setText(((Selectable) data).getDescribe(holder.itemView.getContext()));
            holder.text.setChecked(isSelected(data));
            holder.itemView.setOnClickListener(v -> {
                // isSelected is read at click time, not taken from the bind above, so repeated
                // taps alternate even if the row was not rebound.
                setSelected(data, !isSelected(data));
            });
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            CheckedTextView text;

            ItemHolder(View itemView) {
                super(itemView);
                text = (CheckedTextView) itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
