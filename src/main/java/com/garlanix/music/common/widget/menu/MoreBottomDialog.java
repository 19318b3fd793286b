/*
 * Dialog fragment that shows a grid of icon-and-label cells in a bottom sheet and reports the
 * chosen label, with a stored Parcelable entity, to a listener. Builder packs the label string
 * resources, the icon drawable resources and the entity into the fragment's arguments, and hands
 * the listener over directly as a field. onViewCreated reads the arrays back to size the grid and
 * feed the adapter. A click closes the dialog and passes the label's resource id and the entity to
 * the listener.
 */
package com.garlanix.music.common.widget.menu;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class MoreBottomDialog<T extends Parcelable> extends AppCompatDialogFragment {

    private MoreDialogListener<T> listener;
    /**
     * Argument keys shared by Builder.build, which writes them, and by onViewCreated and the click
     * handler, which read them.
     */
    private static final String TEXT = "text";
    private static final String ENTITY = "entity";
    private static final String IMG = "img";


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing getTheme() lets a style set on the fragment apply to the bottom sheet.
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the fragment is detached the listener is dropped, so the click handler's null check
        // turns later clicks into a plain dismiss.
        listener = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_item_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_recycler);
        int[] textMenu = getArguments().getIntArray(TEXT);
        int[] imgMenu = getArguments().getIntArray(IMG);
        // Columns follow the label count, capped at four: 2 labels give 2 columns, and 5 give 4
        // columns with rows of 4 and 1; with no label array the grid uses 1 column.
        int maxSpanCount = textMenu == null ? 1 : textMenu.length > 4 ? 4 : textMenu.length;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), maxSpanCount));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new MenuAdapter(textMenu, imgMenu, getLayoutInflater()));
    }

    public interface MoreDialogListener<T> {
        void itemOnClick(@StringRes int text, T entity);
    }


    class MenuAdapter extends RecyclerView.Adapter<MoreBottomDialog<T>.MenuAdapter.ItemHolder> {

        @StringRes
        private int[] textList;
        @DrawableRes
        private int[] imgList;

        private LayoutInflater mLayoutInflater;

        public MenuAdapter(int[] textList, int[] imgList, LayoutInflater layoutInflater) {
            this.imgList = imgList;
            this.textList = textList;
            mLayoutInflater = layoutInflater;
        }

        @Override
        public MoreBottomDialog<T>.MenuAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(mLayoutInflater.inflate(R.layout.view_icon_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MoreBottomDialog<T>.MenuAdapter.ItemHolder holder, int position) {
            // Icons and labels are matched by position. A shorter or null icon array leaves the
            // remaining cells without an image, and icons past the label count are never bound,
            // since getItemCount follows the labels.
            if (imgList != null && imgList.length > position) {
                // The icon is set as the view's background, not as its image content.
                holder.image.setBackgroundResource(imgList[position]);
            }
            if (textList != null && textList.length > position) {
                holder.text.setText(textList[position]);
            }
            holder.itemView.setOnClickListener(v -> {
                MoreBottomDialog.this.dismiss();
                if (listener != null && textList != null && textList.length > position) {
                    // The entity is read from the arguments on each click, and it is null when the
                    // builder was given none.
                    T entity = getArguments().getParcelable(ENTITY);
                    listener.itemOnClick(textList[position], entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return textList == null ? 0 : textList.length;
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView text;

            public ItemHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.icon_button);
                text = (TextView) itemView.findViewById(R.id.title_text_view);
            }
        }
    }


    public static final class Builder<T extends Parcelable> {

        @StringRes
        int[] text;
        @DrawableRes
        int[] img;
        T entity;
        MoreDialogListener<T> listener;

        public Builder text(@StringRes int[] text) {
            this.text = text;
            return this;
        }

        public Builder img(@DrawableRes int[] img) {
            this.img = img;
            return this;
        }

        public Builder entity(T entity) {
            this.entity = entity;
            return this;
        }

        public Builder listener(MoreDialogListener<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Null arrays or a null entity are stored as null in the bundle. The dialog then shows no
         * cells for a null label array and no icons for a null icon array.
         */
        public MoreBottomDialog<T> build() {
            MoreBottomDialog<T> playbackMoreDialog = new MoreBottomDialog<>();
            Bundle args = new Bundle();
            args.putIntArray(TEXT, text);
            args.putIntArray(IMG, img);
            args.putParcelable(ENTITY, entity);
            playbackMoreDialog.listener = listener;
            playbackMoreDialog.setArguments(args);
            return playbackMoreDialog;
        }
    }
}
