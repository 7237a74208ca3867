/*
 * Records a batch's attendance for a date. Any change to the batch field's text calls getStudents,
 * which reloads the checkable list. studentIds and the adapter are filled in the same order, so
 * checked row i stands for studentIds.get(i). SAVE sends the ticked ids, the batch and the date to
 * addAttendance and closes the host activity on success.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallanix.progressreport103.R;
import com.google.gson.JsonElement;

import org.json.JSONArray;

import java.util.ArrayList;

/** A batch's students, each with a tick for present; saved with the date as that day's attendance. */
public class AttendanceFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_batch_name;
    private EditText edit_date;
    private TextView txt_add;
    private ListView list;
    private ArrayAdapter<String> adapter;
    /**
     * Kept index-aligned with the adapter's rows. Both are cleared and refilled together in
     * getStudents.
     */
    private final ArrayList<String> studentIds = new ArrayList<>();

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "ATTENDANCE");
        edit_batch_name = field(view, R.id.edit_batch_name, "Batch");
        edit_date = field(view, R.id.edit_date, "Date");
        txt_add = button(view, "SAVE");
        list = (ListView) view.findViewById(R.id.list);
        // The list is made visible here, as field() does for each form field this screen uses.
        list.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice);
        list.setAdapter(adapter);
        // A picked batch lists its students.
        edit_batch_name.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // This fires on every change of the batch field's text, so each pick sends one
            // getStudent request using the field's tag at that moment.
            @Override public void afterTextChanged(Editable s) { getStudents(); }
        });
        return view;
    }

    private void getStudents() {
        // The ids, the rows and the ticks are all cleared before refilling. Otherwise ticks from
        // the previous batch would stay on the same positions of the new list.
        send(dataAPI.getStudent(request("batch_id", tag(edit_batch_name))), body -> {
            studentIds.clear();
            adapter.clear();
            list.clearChoices();
            // Each row needs both "student_id" and "student_name". A missing key or a missing
            // "data" array throws, and send then shows the generic toast.
            for (JsonElement row : body.get("data").getAsJsonArray()) {
                studentIds.add(row.getAsJsonObject().get("student_id").getAsString());
                adapter.add(row.getAsJsonObject().get("student_name").getAsString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == edit_batch_name) {
            pick(dataAPI.getBatch(request()), edit_batch_name, "batch");
        } else if (view == edit_date) {
            dropdownData.setDate(edit_date);
        } else if (view == txt_add) {
            // Only ticked positions are sent, in list order. For example, three students with rows
            // 0 and 2 ticked send [id0, id2], and no ticks send an empty array.
            JSONArray present = new JSONArray();
            for (int i = 0; i < studentIds.size(); i++) {
                if (list.isItemChecked(i)) {
                    present.put(studentIds.get(i));
                }
            }
            send(dataAPI.addAttendance(request("batch_id", tag(edit_batch_name), "date", text(edit_date), "student_id", present)),
                    this::finishWithMessage);
        }
    }
}
