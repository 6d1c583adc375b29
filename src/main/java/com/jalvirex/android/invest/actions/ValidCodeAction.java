/*
 * Supplies a callback that, on result code 0, takes the verification-code Bitmap parcelled under
 * "valid_code" and shows it in LoginActivity's static image view; other codes are ignored.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class ValidCodeAction implements ActionConstant {

    public ValidCodeAction() {

    }

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        try {
                            // A null Bitmap leaves the current image in place. Any exception, such
                            // as from a null Bundle or a value of another type, is printed and
                            // ignored.
                            Bitmap bmp = (Bitmap) data.getParcelable("valid_code");
                            if (bmp != null) {
                                LoginActivity.sIvValidCode.setImageBitmap(bmp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }
}
