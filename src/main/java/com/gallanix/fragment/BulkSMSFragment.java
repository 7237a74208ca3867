/*
 * Sends one message to every student of a picked batch. The batch id comes from the dropdown's tag
 * and the message from the text field. SEND posts both with institute_id to sendSms, and a 200
 * answer toasts the server's message and closes the host activity.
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

public class BulkSMSFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_batch_name;
    private EditText edit_message;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new BulkSMSFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "BULK SMS");
        edit_batch_name = field(view, R.id.edit_batch_name, "Batch");
        edit_message = field(view, R.id.edit_message, "Message");
        txt_add = button(view, "SEND");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == edit_batch_name) {
            pick(dataAPI.getBatch(request()), edit_batch_name, "batch");
        } else if (view == txt_add) {
            // Nothing here checks the message length or whether a batch was picked. An unpicked
            // batch goes as batch_id "".
            send(dataAPI.sendSms(request("batch_id", tag(edit_batch_name), "message", text(edit_message))), this::finishWithMessage);
        }
    }
}
