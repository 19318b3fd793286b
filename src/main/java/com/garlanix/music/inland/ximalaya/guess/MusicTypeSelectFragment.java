/*
 * Shows a two-column grid of tag buttons built from the string array given to newInstance, lets
 * the user toggle any number of them, and hands the selected tags to the host activity on submit.
 * The tags travel through the fragment arguments, are read back in onCreate, and are loaded into
 * TagsAdapter once the view exists. Each tap toggles a tag in the adapter's selection and enables
 * the submit button only while at least one tag is selected. The host is attached in onAttach and
 * cleared in onDetach.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.MultiSelectedRecyclerAdapter;

import java.util.Arrays;
import java.util.Collection;

public class MusicTypeSelectFragment extends Fragment {
  private static final String               ARG_TAGS = "tags";

  @BindView(R.id.tips_text_view)
  TextView                                  mTipsTextView;
  @BindView(R.id.recycler_view)
  RecyclerView                              mRecyclerView;
  @BindView(R.id.submit_button)
  Button                                    mSubmitButton;

  private String[] mTags;
  private TagsAdapter mTagsAdapter;
  private OnMusicTypeSelectFragmentListener mListener;

  /**
   * Kept in the arguments Bundle so the tags come back when the system recreates the fragment.
   */
  public static MusicTypeSelectFragment newInstance(String[] tags) {
    MusicTypeSelectFragment fragment = new MusicTypeSelectFragment();
    Bundle args = new Bundle();
    args.putStringArray(ARG_TAGS, tags);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Read here so onViewCreated can load them into the adapter.
      mTags = getArguments().getStringArray(ARG_TAGS);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_music_type_select, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoximatchyou)));
    // Two columns: with five tags the grid has three rows, the last holding a single button.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRecyclerView.setHasFixedSize(true);
    mTagsAdapter = new TagsAdapter(getContext());
    mRecyclerView.setAdapter(mTagsAdapter);
    mTagsAdapter.setDataList(Arrays.asList(mTags));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnMusicTypeSelectFragmentListener) {
      mListener = (OnMusicTypeSelectFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString()
                                     + " must implement OnMusicTypeSelectFragmentListener");
    }
  }

  @OnClick(R.id.submit_button)
  public void onSubmitClick(View v) {
    // The selection reflects every toggle made by the item click listener; toArray with a
    // zero-length array returns a new String[] sized to the selection.
    Collection<String> tags = mTagsAdapter.getSelectedList();
    mListener.onTagSelected(tags.toArray(new String[]{}));
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public interface OnMusicTypeSelectFragmentListener {
    void onTagSelected(String[] tags);
  }

  /**
   * A non-static inner class, so its click listener can reach the fragment's mSubmitButton.
   */
  class TagsAdapter extends MultiSelectedRecyclerAdapter<String, TagsAdapter.ItemHolder> {

    public TagsAdapter(Context context) {
      super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemHolder(getLayoutInflater()
                                .inflate(R.layout.item_ximalaya_guess_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
      // The tag value, not the position, is what isSelected and setSelected are given.
      final String tag = getData(position);
      holder.itemButton.setText(tag);
      holder.itemButton.setSelected(isSelected(tag));
      // Replaced on every bind because holders are reused for other positions; the lambda captures
      // this position's tag.
      holder.itemButton.setOnClickListener(v -> {
        setSelected(tag, !isSelected(tag));
        // Enabled only with a non-empty selection: selecting one tag enables submit, and
        // deselecting that same tag disables it again.
        mSubmitButton.setEnabled(getSelectedList().size() > 0);
      });
    }

    class ItemHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.item_button)
      Button itemButton;

      public ItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
