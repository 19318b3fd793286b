/*
 * Builds a vertical list with one text row for each menu item, followed by a go-back row, for the
 * bottom sheet shown by BaseBottomMenuHelper. Tapping an item row closes the sheet and performs
 * that item; the go-back row only closes it.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class BottomPopupMenuHelper extends BaseBottomMenuHelper {

    public BottomPopupMenuHelper(Context context, MenuBuilder menu) {
        super(context, menu);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater, MenuBuilder menu) {

        LinearLayoutCompat popupView = new LinearLayoutCompat(getContext());
        popupView.setOrientation(LinearLayoutCompat.VERTICAL);
        popupView.setBackgroundResource(R.color.transparent);

        popupView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_dark));
        // SHOW_DIVIDER_MIDDLE draws dividers only between rows, so n items plus the go-back row
        // get n dividers and none at the edges.
        popupView.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);

        int size = menu.size();


        for (int i = 0; i < size; ++i) {
            final MenuItem menuItem = menu.getItem(i);
            final CharSequence title = menuItem.getTitle();

            TextView textView = (TextView) layoutInflater.inflate(R.layout.view_menu_item, popupView, false);
            textView.setText(title);

            textView.setOnClickListener(v -> {
                dismiss();
                menu.performItemAction(menuItem, 0);
            });
            popupView.addView(textView);
        }

        // The loop above casts the root of view_menu_item to TextView, and this row looks it up by
        // the id text_view, so that root must be the TextView carrying that id.
        View view = layoutInflater.inflate(R.layout.view_menu_item, popupView, false);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText(R.string.go_back);
        view.setOnClickListener(v -> dismiss());
        popupView.addView(view);

        return popupView;
    }


}
