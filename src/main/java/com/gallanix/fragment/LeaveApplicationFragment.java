/*
 * Leave request form. Two date fields filled by the date picker and a reason field are sent to
 * addLeave with the stored user's uid and institute_id. A 200 answer toasts the server's message
 * and closes the host activity.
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

public class LeaveApplicationFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_date;
    private EditText edit_to_date;
    private EditText edit_message;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new LeaveApplicationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "LEAVE APPLICATION");
        edit_date = field(view, R.id.edit_date, "From Date");
        edit_to_date = field(view, R.id.edit_to_date, "To Date");
        edit_message = field(view, R.id.edit_message, "Reason");
        txt_add = button(view, "APPLY");
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both date fields share this branch, and the clicked view itself receives the date. The
        // reason field also reaches onClick but matches no branch.
        if (view == edit_date || view == edit_to_date) {
            dropdownData.setDate((EditText) view);
        } else if (view == txt_add) {
            // Dates go as the picker wrote them. Their order is not compared here, so a to-date
            // before the from-date is still sent.
            send(dataAPI.addLeave(request("uid", userShared.getUid(), "from_date", text(edit_date), "to_date", text(edit_to_date),
                    "reason", text(edit_message))), this::finishWithMessage);
        }
    }
}
