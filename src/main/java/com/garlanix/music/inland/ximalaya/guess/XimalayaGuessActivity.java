/*
 * Runs a three-step questionnaire in one container: gender, then group, then music tags, each step
 * a fragment that reports back through a listener interface this activity implements. The chosen
 * gender and group are kept in fields and saved in the instance state so they survive recreation;
 * they go to XimalayaDataProvider to fetch the tag choices and again with the chosen tags on
 * submit. Skipping finishes without setting a result, while a successful submit finishes with
 * RESULT_OK for the caller of launchForResult.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.ximalaya.XimalayaDataProvider;
import com.garlanix.music.sdk.observer.CommonCallback;

public class XimalayaGuessActivity extends AbsActivity implements GenderSelectFragment.OnGenderSelectFragmentListener,
                                                                  GroupSelectFragment.OnGroupSelectFragmentListener,
                                                                  MusicTypeSelectFragment.OnMusicTypeSelectFragmentListener {

  private XimalayaDataProvider mXimalayaDataProvider;

  private String mGender;
  private String mGroup;

  private static final String KEY_GENDER = "gender";
  private static final String KEY_GROUP = "group";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ximalaya_guess);
    mXimalayaDataProvider = new XimalayaDataProvider(this);
    // Only on first creation; after recreation the fragment manager restores the current fragment
    // itself, so adding here again would stack a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.content_layout, GenderSelectFragment.newInstance()).commit();
    } else {
      mGender = savedInstanceState.getString(KEY_GENDER);
      mGroup = savedInstanceState.getString(KEY_GROUP);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_GENDER, mGender);
    outState.putString(KEY_GROUP, mGroup);
  }

  public static void launchForResult(Activity context, int requestCode) {
    context.startActivityForResult(new Intent(context, XimalayaGuessActivity.class), requestCode);
  }

  /**
   * From a page of the home, so the result comes back to that fragment's onActivityResult.
   */
  public static void launchForResult(Fragment fragment, int requestCode) {
    fragment.startActivityForResult(new Intent(fragment.getContext(), XimalayaGuessActivity.class), requestCode);
  }

  @Override
  public void onGenderSelected(String gender) {
    mGender = gender;
    // replace removes the gender fragment from the container so only the group step is shown.
    getSupportFragmentManager().beginTransaction()
                               .replace(R.id.content_layout, GroupSelectFragment.newInstance())
                               .commit();
  }

  @Override
  public void onSkipSelected() {
    // Finishes with no setResult call here, so the caller sees the default canceled result.
    finish();
  }

  @Override
  public void onGroupSelect(String group) {
    mGroup = group;
    // The tag choices depend on both answers; the loading dialog opens in onStart and closes on
    // either outcome.
    mXimalayaDataProvider.getGuessTags(mGender, mGroup, new CommonCallback<String[]>() {
      @Override
      public void onStart() {
        showLoadingDialog();
      }

      @Override
      public void onFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.show(XimalayaGuessActivity.this, R.string.refresh_error_empty);
      }

      @Override
      public void onSuccess(String[] result) {
        dismissLoadingDialog();
        // commitAllowingStateLoss because the reply arrives asynchronously, possibly after the
        // activity's state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.content_layout,
                                            MusicTypeSelectFragment.newInstance(result))
                                   .commitAllowingStateLoss();
      }
    });
  }

  @Override
  public void onTagSelected(String[] tags) {
    mXimalayaDataProvider.submitGuessTags(mGender, mGroup, tags, new CommonCallback<Void>() {
      @Override
      public void onStart() {
        showLoadingDialog();
      }

      @Override
      public void onFailed(int errorCode, String errorMessage) {
        dismissLoadingDialog();
        // On failure the tag screen stays, so the user can submit again.
        ToastUtils.show(XimalayaGuessActivity.this, R.string.submit_error);
      }

      @Override
      public void onSuccess(Void result) {
        dismissLoadingDialog();
        // RESULT_OK tells the launching activity or fragment that the questionnaire was completed.
        setResult(RESULT_OK);
        finish();
      }
    });
  }
}
