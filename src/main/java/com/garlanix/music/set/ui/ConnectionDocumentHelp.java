/*
 * Shows one help text chosen by the "text" extra of the launching intent, under a header titled
 * with help_title, with a back button that finishes the activity.
 */
package com.garlanix.music.set.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.BaseActivity;

public class ConnectionDocumentHelp extends BaseActivity {
    private ImageButton headerReturnHome;
    private TextView helpText;
    private TextView headerTitle;
    private RelativeLayout connectDeviceHelpHeader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_document_help_layout);
        init();
    }

    public void init() {
        Intent in = getIntent();

        connectDeviceHelpHeader = (RelativeLayout) findViewById(R.id.connect_device_help_header);
        // The header is 112 high and the back button 112 wide, both scaled by screen height.
        connectDeviceHelpHeader.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this, 112);
        findViewById(R.id.header_return_home).getLayoutParams().width = UIHelper.computerBigScaleForHeight(this, 112);
        helpText = (TextView) findViewById(R.id.help_text);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.help_title);
        // Callers must supply a "text" extra, since equals is called on it directly: "down"
        // selects help_text_up, "up" selects help_text_down, and any other value leaves the
        // layout's own text.
        if (in.getStringExtra("text").equals("down")){
            helpText.setText(R.string.help_text_up);
        } else if (in.getStringExtra("text").equals("up")){
            helpText.setText(R.string.help_text_down);
        }

        headerReturnHome = (ImageButton) findViewById(R.id.header_return_home);
        headerReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to the screen that opened it.
                finish();
            }
        });
    }
}
