/*
 * Lays out a menu's items as a grid of icon-and-title cells inside a RecyclerView, for the bottom
 * sheet that BaseBottomMenuHelper shows. The adapter reads items straight from the MenuBuilder by
 * position. Tapping a cell closes the sheet and then performs that item, which reaches the
 * callback registered on the builder.
 */
package com.garlanix.music.common.widget.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.common.R;

@SuppressLint("RestrictedApi")
class BottomIconMenuHelper extends BaseBottomMenuHelper {

    BottomIconMenuHelper(Context context, MenuBuilder menu) {
        super(context, menu);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater, MenuBuilder menu) {
        RecyclerView recyclerView = new RecyclerView(getContext());

        int menuSize = menu.size();

        // Columns are capped at four: 3 items give 3 columns in one row, and 6 items give 4
        // columns with rows of 4 and 2.
        int maxSpanCount = (menuSize <= 4) ? menuSize : 4;

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), maxSpanCount));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new MenuAdapter(menu, layoutInflater));

        return recyclerView;
    }


    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemHolder> {

        private MenuBuilder mMenu;
        private LayoutInflater mLayoutInflater;

        public MenuAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater) {
            mMenu = menuBuilder;
            mLayoutInflater = layoutInflater;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(mLayoutInflater.inflate(R.layout.view_icon_menu_item, parent, false));
        }

        @Override
        @SuppressLint("RestrictedApi")
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Positions map one-to-one onto the builder's item order, matching getItemCount.
            MenuItem menuItem = mMenu.getItem(position);

            holder.imageButton.setImageDrawable(menuItem.getIcon());
            holder.textView.setText(menuItem.getTitle());

            holder.itemView.setOnClickListener(v -> {
                // The sheet is dismissed before the item is performed, so it is already closing
                // when the selection handler runs; flag 0 passes no extra flags.
                BottomIconMenuHelper.this.dismiss();
                mMenu.performItemAction(menuItem, 0);
            });
        }

        @Override
        public int getItemCount() {
            return mMenu.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            ImageView imageButton;
            TextView textView;

            public ItemHolder(View itemView) {
                super(itemView);
                // view_icon_menu_item must provide an ImageView with id icon_button and a TextView
                // with id title_text_view.
                imageButton = (ImageView) itemView.findViewById(R.id.icon_button);
                textView = (TextView) itemView.findViewById(R.id.title_text_view);
            }
        }
    }

}
