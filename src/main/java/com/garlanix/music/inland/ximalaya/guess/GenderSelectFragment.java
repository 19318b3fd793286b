/*
 * Shows a tips text and three tappable views, and forwards each tap to the hosting activity
 * through OnGenderSelectFragmentListener. The host is captured in onAttach and cleared in
 * onDetach, so the click handlers expect taps to arrive only while attached. The male and female
 * taps each pass a fixed string label to onGenderSelected, and the skip tap calls onSkipSelected
 * with no value.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;

public class GenderSelectFragment extends Fragment {

  @BindView(R.id.tips_text_view)
  TextView mTipsTextView;

  /**
   * Host activity cast from the context in onAttach; null before attach and after detach.
   */
  private OnGenderSelectFragmentListener    mListener;

  public static GenderSelectFragment newInstance() {
    return new GenderSelectFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_gender_select, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The bind must come before mTipsTextView is used on the next line, because only
    // ButterKnife.bind fills that field; the tips string resource is parsed as HTML so its markup
    // is rendered.
    ButterKnife.bind(this, view);
    mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoxigengdong)));
  }

  @OnClick(R.id.male_text_view)
  public void onMaleSelected(View view) {
    // The label is passed as-is; the host keeps it and later sends it with the chosen group to
    // fetch the tag choices.
    mListener.onGenderSelected("\u5e05\u54e5");
  }

  @OnClick(R.id.female_text_view)
  public void onFemaleSelected(View view) {
    mListener.onGenderSelected("\u7f8e\u5973");
  }

  @OnClick(R.id.skip)
  public void onSkipSelected() {
    mListener.onSkipSelected();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the listener fails here at attach time rather than on the
    // first tap.
    if (context instanceof OnGenderSelectFragmentListener) {
      mListener = (OnGenderSelectFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString()
                                     + " must implement OnGenderSelectFragmentListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public interface OnGenderSelectFragmentListener {
    void onGenderSelected(String gender);

    void onSkipSelected();
  }
}
