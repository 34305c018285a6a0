// Stand-in for play-services-oss-licenses (com.google.android.gms:play-services-oss-licenses 17.x), which no
// registry here serves. Shows a plain screen that names the open source licences page.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Open source licenses");
        setContentView(text);
    }
}
