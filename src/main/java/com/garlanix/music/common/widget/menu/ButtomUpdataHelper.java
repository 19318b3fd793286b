/*
 * Builds a vertical list of rows that each pair a menu item's icon with its title, then adds a
 * go-back row, as the content of the bottom sheet shown by BaseBottomMenuHelper. Tapping an item
 * row closes the sheet and performs that item through the MenuBuilder; the go-back row only closes
 * it. Its constructor is package-private, so it is created from within this package, as
 * ButtonUpdataMenu does.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class ButtomUpdataHelper extends BaseBottomMenuHelper {

    ButtomUpdataHelper(Context context, MenuBuilder menu) {
        super(context, menu);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater, MenuBuilder menu) {
        LinearLayoutCompat popupView = new LinearLayoutCompat(getContext());
        popupView.setOrientation(LinearLayoutCompat.VERTICAL);
        popupView.setBackgroundResource(R.color.transparent);

        popupView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_dark));
        popupView.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);

        int size = menu.size();

        for (int i = 0; i < size; ++i) {
            final MenuItem menuItem = menu.getItem(i);
            final CharSequence title = menuItem.getTitle();
            Drawable icon = menuItem.getIcon();
            if (icon!=null){
                // Items without an icon skip this step and the ImageView receives null, so it
                // shows no image; an icon whose minimum size is 24 by 24 gets bounds (0, 0, 24,
                // 24).
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            // view_menu_update_item must have a LinearLayout root that holds the TextView
            // updata_text_view and the ImageView updata_img_view.
            LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.view_menu_update_item, popupView, false);
            TextView textView = (TextView) layout.findViewById(R.id.updata_text_view);
            textView.setText(title);
            ImageView imageView = (ImageView) layout.findViewById(R.id.updata_img_view);
            imageView.setImageDrawable(icon);
            layout.setOnClickListener(v -> {
                dismiss();
                menu.performItemAction(menuItem, 0);
            });
            popupView.addView(layout);
        }

        View view = layoutInflater.inflate(R.layout.view_menu_item, popupView, false);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText(R.string.go_back);
        view.setOnClickListener(v -> dismiss());
        popupView.addView(view);

        return popupView;
    }
}
