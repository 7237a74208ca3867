/*
 * Adds a comment to one inquiry. The inquiry id comes from the fragment's arguments and the text
 * from the single Comment field. A 200 answer toasts the server's message and closes the host
 * activity.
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

public class AddInquiryCommentFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_message;
    private TextView txt_add;

    /**
     * The bundle should carry "inquiry_id". If it is absent, getString returns null and org.json's
     * put drops the key from the request.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AddInquiryCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "ADD COMMENT");
        edit_message = field(view, R.id.edit_message, "Comment");
        txt_add = button(view, "ADD");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == txt_add) {
            // Runs only for the button. Clicks on the Comment field also reach onClick but do
            // nothing here.
            send(dataAPI.addInquiryComment(request("inquiry_id", getArguments().getString("inquiry_id"), "comment", text(edit_message))),
                    this::finishWithMessage);
        }
    }
}
