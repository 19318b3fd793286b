/*
 * Runs a two-step registration by mobile number: the number and password are checked locally, a
 * background request asks for a verification code, and then the entered code is submitted with the
 * stored credentials. Results from the background thread, the registration broadcast and a
 * repeating one-second countdown are all sent as message codes to one main-thread Handler, which
 * switches the screen between the input and verify layouts. An SMS content observer watches
 * incoming messages and fills a six-digit code into the verify field automatically. The observer
 * and the broadcast receiver are registered in onCreate and unregistered in onDestroy.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {

    private EditText mUserView;
    private EditText mVerifyView;
    private EditText mPassView;
    private Button mRegisterButton;
    private ImageButton mBack2Home;
    private RelativeLayout mHeaderLayout;
    private TextView mSearchTv;
    private TextView mTopTitle;
    private String mUser;
    private String mPass;
    private String mVerifyCode = "";
    private RelativeLayout mVerfiyLayout;
    private Button mVerifyButton;
    private TextView mNumberView;
    private RelativeLayout mVerifyCodeLayout;
    private RelativeLayout mRegisterInputLayout;
    private Button mGetCodeButton;
    private Context mContext;
    private String mVcode;
    /**
     * Observed with descendants included, so a change anywhere under the SMS provider triggers
     * SmsObserver.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * Seconds left before the "get code again" button is re-enabled; set to 60 when a code is sent
     * and lowered by each 4101 message.
     */
    private int mTotalSec = 0;
    private SmsObserver smsObserver;
    private boolean mIsRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register);
        mContext = this;
        initViews();
        // The observer is given mHandler, so its onChange runs on the main thread, where
        // getSmsFromPhone can write to the verify field.
        smsObserver = new SmsObserver(this, mHandler);
        // 注册短信变化监听
        this.getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
        registerBraodcast();
    }

    public void registerBraodcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppContext.BROADCAST_LOGIN_COMPLETED);
        // Only the login-completed action is in the filter; the receiver turns its result into
        // message 4098 or 4097.
        mContext.registerReceiver(mListenerReceiver, intentFilter);
    }

    public void initViews() {
        mHeaderLayout = (RelativeLayout) findViewById(R.id.register_header);
        // All header and input sizes below are scaled through UIHelper from fixed design values,
        // and the verify layout starts hidden until a code has been sent.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.setOnClickListener(thisClickListener);
        mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mRegisterButton = (Button) findViewById(R.id.register_button);
        mRegisterButton.setOnClickListener(thisClickListener);
        mRegisterInputLayout = (RelativeLayout) findViewById(R.id.register_input_layout);
        mVerfiyLayout = (RelativeLayout) findViewById(R.id.verify_input_layout);
        mNumberView = (TextView) findViewById(R.id.verify_input_number);
        mVerifyView = (EditText) findViewById(R.id.verify_input_view);
        mVerifyButton = (Button) findViewById(R.id.verify_button);
        mVerifyButton.setOnClickListener(thisClickListener);
        mGetCodeButton = (Button) findViewById(R.id.verify_reget_button);
        mGetCodeButton.setOnClickListener(thisClickListener);
        mVerifyCodeLayout = (RelativeLayout) findViewById(R.id.verify_input_view_layout);

        mVerfiyLayout.setVisibility(View.GONE);
        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(getResources().getString(R.string.register_hame_login));
        mUserView = (EditText) findViewById(R.id.register_input_user);
        mPassView = (EditText) findViewById(R.id.register_input_pass);

        RelativeLayout.LayoutParams mRegisterInputLayoutParams = (RelativeLayout.LayoutParams) mRegisterInputLayout
                .getLayoutParams();
        mRegisterInputLayoutParams.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 30), UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 30));
        RelativeLayout.LayoutParams mUserViewParams = (RelativeLayout.LayoutParams) mUserView.getLayoutParams();
        mUserViewParams.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        mUserViewParams.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
        RelativeLayout.LayoutParams mPassViewParams = (RelativeLayout.LayoutParams) mPassView.getLayoutParams();
        mPassViewParams.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        mPassViewParams.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
        mPassViewParams.topMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
        RelativeLayout.LayoutParams mVerfiyLayoutParams = (RelativeLayout.LayoutParams) mVerfiyLayout
                .getLayoutParams();
        mVerfiyLayoutParams.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 20), UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 30));
        RelativeLayout.LayoutParams mVerifyCodeLayoutParams = (RelativeLayout.LayoutParams) mVerifyCodeLayout
                .getLayoutParams();
        mVerifyCodeLayoutParams.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 20), UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 30));

        RelativeLayout.LayoutParams mVerifyViewParams = (RelativeLayout.LayoutParams) mVerifyView.getLayoutParams();
        mVerifyViewParams.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        mVerifyViewParams.width = UIHelper.computerBigScaleForHeight(mContext, 200);

        mGetCodeButton.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 82);

        mSearchTv = (TextView) findViewById(R.id.header_more_text);
        mSearchTv.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mSearchTv.setVisibility(View.INVISIBLE);
    }

    public OnClickListener thisClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.header_return_home:
                    finish();
                    break;
                case R.id.register_view: // 用户注册
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    mContext.startActivity(intent);
                    finish();
                    break;
                // Step one: both fields are validated first, and a code is requested only when
                // both checks pass.
                case R.id.register_button: // 获取用户信息进行验证
                    mUser = mUserView.getText().toString();
                    mPass = mPassView.getText().toString();
                    if (checkUserInfo(mUser) && checkPassInfo(mPass)) {
                        getVerifyForRegister(mUser);
                    }
                    break;
                case R.id.verify_reget_button: // 重新获取验证码
                    // Requests a code again for the number the 4099 handler copied into
                    // mNumberView, not for the current contents of the user field.
                    getVerifyForRegister(mNumberView.getText().toString());
                    break;
                // Step two reuses mUser and mPass stored during step one and checks them again
                // before submitting them with the entered code.
                case R.id.verify_button:
                    mVcode = mVerifyView.getText().toString();
                    if (mVcode.equals("")) {
                        Toast.makeText(mContext, "验证码错误！！！", Toast.LENGTH_SHORT).show();
                        mVerifyView.setHint("验证错误");
                        mVerifyView.setHintTextColor(Color.RED);
                    } else if (checkUserInfo(mUser) && checkPassInfo(mPass)) {
                        userRegister(mUser, mPass, mVcode);
                    }
                    break;
            }
        }
    };

    /**
     * Stores the credentials in the shared user helper before calling register, so the helper
     * holds the user and password when register runs; the outcome is handled by mListenerReceiver
     * through messages 4098 and 4097.
     */
    public void userRegister(String user, String password, String vcode) {
        UIHelper.showProgDialog(mContext, "正在验证...");
        AppContext.mUserHelper.setUser(user);
        AppContext.mUserHelper.setPassword(password);
        this.mIsRegister = true;
        AppContext.mUserHelper.register(mContext, vcode, "mobile");
    }

    /**
     * Runs the request on a new thread and reports only through mHandler, because views may only
     * be changed on the main thread; flag 0 means the code was sent, 1 means the number is already
     * registered, 2 means the request failed, and other values send no message.
     */
    public void getVerifyForRegister(final String user) {
        UIHelper.showProgDialog(mContext, "正在发送请求...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                mVerifyCode = StringUtil.getRandomCode();
                int flag = OnlineHelper.getVerifyMessage(user);
                if (flag == 0) {
                    mHandler.sendEmptyMessage(4099);
                } else if (flag == 1) {
                    mHandler.sendEmptyMessage(4100);
                } else if (flag == 2) {
                    mHandler.sendEmptyMessage(4102);
                }
            }
        }).start();
    }

    /**
     * Both checks always run, so an empty number sets one hint and the mobile-format check can
     * then replace it and clear the field; the result is true only if neither check failed.
     */
    public boolean checkUserInfo(final String userString) {
        boolean box = true;
        if (userString.equals("")) {
            mUserView.setFocusable(true);
            mUserView.setHint("请输入您的手机号码");
            mUserView.setHintTextColor(Color.RED);
            box = false;
        }
        if (!StringUtil.isMobile(userString)) {
            mUserView.setFocusable(true);
            mUserView.setText("");
            mUserView.setHint("请输入您正确的手机号码");
            mUserView.setHintTextColor(Color.RED);
            box = false;
        }
        return box;
    }

    public boolean checkPassInfo(final String passString) {
        boolean box = true;
        if (passString.equals("")) {
            mPassView.setFocusable(true);
            mPassView.setHint("请输入您的登陆密码");
            mPassView.setHintTextColor(Color.RED);
            box = false;
        }
        // The allowed length is 6 to 20 characters inclusive; for example, a 5-character password
        // fails here, and an empty one fails both checks and ends with this hint.
        if (passString.length() < 6 || passString.length() > 20) {
            mPassView.setFocusable(true);
            mPassView.setText("");
            mPassView.setHint("请输入6-20位密码");
            mPassView.setHintTextColor(Color.RED);
            box = false;
        }
        return box;
    }

    // 4097: login failed, 4098: login ok, 4099: code sent, 4100: number already registered,
    // 4101: countdown tick, 4102: request failed
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, countdown ticks included, hides the progress dialog first.
            UIHelper.hideProgDialog();
            if (msg.what == 4097) {
                mPassView.setText("");
                mPassView.setHint("请输入6-20位密码");
                mPassView.setHintTextColor(Color.GRAY);
                Toast.makeText(mContext, "登陆失败， 用户名或密码错误！！！", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4098) {
                // On a successful result the helper logs in with the stored credentials, then the
                // screen closes.
                AppContext.mUserHelper.login(mContext, false);
                finish();
            } else if (msg.what == 4099) {
                mRegisterInputLayout.setVisibility(View.GONE);
                mNumberView.setText(mUserView.getText().toString());
                mVerfiyLayout.setVisibility(View.VISIBLE);
                // Starts a 60-second countdown: each 4101 lowers mTotalSec by one and posts the
                // next tick one second later, until it reaches 0 and the button is re-enabled.
                mTotalSec = 60;
                mGetCodeButton.setText(String.valueOf(mTotalSec) + "秒后重新获取");
                mGetCodeButton.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(4101, 1000);
            } else if (msg.what == 4100) {
                Toast.makeText(mContext, "此号码已经注册，请选择另一个号码", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4101) {
                mTotalSec -= 1;
                if (mTotalSec <= 0) {
                    mGetCodeButton.setText("重新获取");
                    mGetCodeButton.setEnabled(true);
                } else {
                    mGetCodeButton.setText(String.valueOf(mTotalSec) + "秒后重新获取");
                    mHandler.sendEmptyMessageDelayed(4101, 1000);
                }
            } else if (msg.what == 4102) {
                Toast.makeText(mContext, "请求失败，请确认网络正常后再尝试！！！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(AppContext.BROADCAST_CONNECTED_2_BOX)) {
            } else if (action.equals(AppContext.BROADCAST_LOGIN_COMPLETED)) {
                // A missing "flag" extra counts as failure and leads to message 4097.
                boolean isSuccess = intent.getBooleanExtra("flag", false);
                if (isSuccess) {
                    mHandler.sendEmptyMessage(4098);
                } else
                    mHandler.sendEmptyMessage(4097);
            }
        }
    };

    public void getSmsFromPhone() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[] { "body" };
        // Looks only at messages from one fixed sender received in the last 10 * 6000 = 60000 ms,
        // newest first, so only the latest message is read.
        String where = " address = '1069000000000' AND date >  " + (System.currentTimeMillis() - 10 * 6000);
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur)
            return;
        if (cur.moveToNext()) {
            String number = cur.getString(cur.getColumnIndex("body"));
            // 这里我是要获取自己短信服务号码中的验证码~~
            Pattern pattern = Pattern.compile("[0-9]{6}");
            Matcher matcher = pattern.matcher(number);
            if (matcher.find()) {
                String res = matcher.group();
                mVerifyView.setText(res);
                // Setting the countdown to 1 and sending a tick at once brings it to 0, so the
                // "get code again" button is re-enabled straight after a code is filled in.
                mTotalSec = 1;
                mHandler.sendEmptyMessage(4101);
            }
        }
        cur.close();
    }

    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Reads the inbox again on every change notification, so the same code may be written
            // into the field more than once.
            getSmsFromPhone();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer and receiver objects that onCreate registered.
        getContentResolver().unregisterContentObserver(smsObserver);
        mContext.unregisterReceiver(mListenerReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Every key except back is broadcast as a volume-change notice carrying its key code
            // and is then marked as handled.
            Intent intent = new Intent(AppContext.BROADCAST_VOL_CHANGE_NOTIFY);
            intent.putExtra("keycode", keyCode);
            mContext.sendBroadcast(intent);
            return true;
        }
    }
}
