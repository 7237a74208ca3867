/*
 * Form for a new inquiry with name, mobile number and note. ADD posts them to addInquiry together
 * with institute_id. A 200 answer shows the server's message and closes the host activity, and the
 * inquiry list reloads its rows when shown again.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallanix.progressreport103.R;

public class AddInquiryFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_name;
    private EditText edit_mobile;
    private EditText edit_message;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AddInquiryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "ADD INQUIRY");
        edit_name = field(view, R.id.edit_name, "Name");
        edit_mobile = field(view, R.id.edit_mobile, "Mobile No");
        edit_message = field(view, R.id.edit_message, "Note");
        txt_add = button(view, "ADD");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == txt_add) {
            // All three values go as typed text. Nothing in this screen checks them, and the
            // mobile number stays a string, so leading zeros survive. The Note field is sent as
            // "note", which InquiryFragment shows under the name and mobile.
            send(dataAPI.addInquiry(request("name", text(edit_name), "mobile", text(edit_mobile), "note", text(edit_message))),
                    this::finishWithMessage);
        }
    }
}
