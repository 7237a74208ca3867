/*
 * Stand-in for com.subhrajyoti.passwordview.PasswordView, which no registry serves: an EditText
 * that hides what is typed.
 */
package com.subhrajyoti.passwordview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
