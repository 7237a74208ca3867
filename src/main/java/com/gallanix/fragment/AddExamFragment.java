/*
 * Form that creates an exam. Name, date and total mark are typed or picked as text. Batch and
 * subject come from dropdowns that store the chosen id in each field's tag. The subject list
 * depends on the batch, so the batch is picked first. ADD posts addExam, and on a 200 answer the
 * server's message is toasted and the host activity closes.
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

public class AddExamFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_name;
    private EditText edit_batch_name;
    private EditText edit_subject;
    private EditText edit_date;
    private EditText edit_total_mark;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AddExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "ADD EXAM");
        edit_name = field(view, R.id.edit_name, "Exam Name");
        edit_batch_name = field(view, R.id.edit_batch_name, "Batch");
        edit_subject = field(view, R.id.edit_subject, "Subject");
        edit_date = field(view, R.id.edit_date, "Exam Date");
        edit_total_mark = field(view, R.id.edit_total_mark, "Total Mark");
        txt_add = button(view, "ADD");
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the form's fields and on the button all arrive here, because field() and
        // button() register this fragment as their listener.
        if (view == edit_batch_name) {
            pick(dataAPI.getBatch(request()), edit_batch_name, "batch");
        } else if (view == edit_subject) {
            // Subjects are loaded by the batch field's tag. With no batch picked, pickSubject only
            // toasts "Please Select Batch!".
            pickSubject(edit_batch_name, edit_subject);
        } else if (view == edit_date) {
            dropdownData.setDate(edit_date);
        } else if (view == txt_add) {
            // Ids come from the tags, which are "" when nothing was picked. The other values are
            // sent as the raw field text, so the total mark goes as a string such as "100".
            send(dataAPI.addExam(request("exam_name", text(edit_name), "batch_id", tag(edit_batch_name),
                    "subject_id", tag(edit_subject), "exam_date", text(edit_date), "total_mark", text(edit_total_mark))),
                    this::finishWithMessage);
        }
    }
}
