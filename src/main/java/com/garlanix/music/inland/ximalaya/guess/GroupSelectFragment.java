/*
 * Shows a tips text and four tappable options, and reports the chosen one to the host activity as
 * a fixed string label through OnGroupSelectFragmentListener. All four options share the one
 * handler onWorkSelected, which maps the tapped view's id to its label. The host is taken from the
 * context in onAttach, which throws if the host does not implement the listener.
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

public class GroupSelectFragment extends Fragment {

  @BindView(R.id.tips_text_view)
  TextView mTipsTextView;

  private OnGroupSelectFragmentListener    mListener;

  public static GroupSelectFragment newInstance() {
    return new GroupSelectFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_group_select, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // ButterKnife.bind on the previous line fills mTipsTextView; the HTML string resource is
    // rendered with its markup.
    mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoxigentie)));
  }

  @OnClick({R.id.career_text_view,
      R.id.retire_text_view,
      R.id.student_text_view,
      R.id.child_text_view})
  public void onWorkSelected(View v) {
    // Each of the four ids yields exactly one label; any other id falls to default and the
    // listener is not called.
    switch (v.getId()) {
      case R.id.career_text_view:
        mListener.onGroupSelect("\u4e0a\u73ed\u65cf");
        break;
      case R.id.retire_text_view:
        mListener.onGroupSelect("\u9000\u4f11\u5566");
        break;
      case R.id.student_text_view:
        mListener.onGroupSelect("\u5b66\u751f\u515a");
        break;
      case R.id.child_text_view:
        mListener.onGroupSelect("\u5c0f\u670b\u53cb");
        break;
      default:
        break;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement the listener; otherwise attaching throws a RuntimeException that
    // names the context.
    if (context instanceof OnGroupSelectFragmentListener) {
      mListener = (OnGroupSelectFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString()
                                     + " must implement OnGroupSelectFragmentListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public interface OnGroupSelectFragmentListener {
    void onGroupSelect(String group);
  }
}
