/*
 * Shows the platform usage agreement, read from a bundled asset file into a TextView under a fixed
 * title. The back image and back() both finish the screen.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.BaseActivity;
import com.zentador.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends BaseActivity {
    private ImageView back_img;
    private TextView title_tv;
    private TextView text;
    String agreementText;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.agreement_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("平台使用协议");
        text = (TextView) findViewById(R.id.text);
        // The path is resolved through the class loader, and the call returns null if the file is
        // not packaged.
        InputStream agreementStream = this.getClass().getResourceAsStream("/assets/platform_use_agreement.txt");
        try {
            // The String is built with the platform default charset. A null stream makes the read
            // throw, the exception is only printed, agreementText stays null, and the TextView
            // shows empty text.
            agreementText = new String(InputStreamToByte(agreementStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
        text.setText(agreementText);
    }

    /**
     * Copies the stream one byte at a time until read() returns -1. The input stream is not closed
     * here.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte bytes[] = bytestream.toByteArray();
        bytestream.close();
        return bytes;
    }

    @Override
    protected void prepareData() {

    }
}
