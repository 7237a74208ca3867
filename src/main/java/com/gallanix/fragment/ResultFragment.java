/*
 * A form that records one student's marks for one exam. Tapping the exam field opens the server's
 * exam list. Tapping the student field finds the picked exam's batch among the rows DataShared
 * holds under "exam", then lists that batch's students. SAVE sends the two picked ids and the
 * typed mark to addResult, so the exam has to be chosen before the student list can open.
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
import android.widget.Toast;

import com.gallanix.progressreport103.R;
import com.gallanix.shared.DataShared;
import com.google.gson.JsonElement;

/** An exam, a student of the exam's batch and the marks: saved as that student's result of the exam. */
public class ResultFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_exam;
    private EditText edit_student;
    private EditText edit_mark;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new ResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "RESULT");
        edit_exam = field(view, R.id.edit_exam, "Exam");
        edit_student = field(view, R.id.edit_student, "Student");
        edit_mark = field(view, R.id.edit_mark, "Marks");
        txt_add = button(view, "SAVE");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == edit_exam) {
            pick(dataAPI.getExam(request()), edit_exam, "exam");
        } else if (view == edit_student) {
            // Scans every saved exam row and keeps the batch_id of the one whose exam_id equals
            // the exam field's tag. With no exam picked, or no matching row, batchId stays null.
            // If several rows share the id, the last match wins.
            String batchId = null;
            for (JsonElement exam : new DataShared(getActivity()).getList("exam")) {
                if (exam.getAsJsonObject().get("exam_id").getAsString().equals(tag(edit_exam))) {
                    batchId = exam.getAsJsonObject().get("batch_id").getAsString();
                }
            }
            // A null batch means no usable exam is chosen yet, so the user is asked to pick one
            // instead of loading students.
            if (batchId == null) {
                Toast.makeText(getActivity(), "Please Select Exam!", Toast.LENGTH_SHORT).show();
            } else {
                pick(dataAPI.getStudent(request("batch_id", batchId)), edit_student, "student");
            }
        } else if (view == txt_add) {
            // Exam and student are sent by the ids held in the fields' tags, not by their visible
            // names. The mark is sent exactly as typed.
            send(dataAPI.addResult(request("exam_id", tag(edit_exam), "student_id", tag(edit_student), "mark", text(edit_mark))),
                    this::finishWithMessage);
        }
    }
}
