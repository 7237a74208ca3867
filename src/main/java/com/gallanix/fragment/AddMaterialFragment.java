/*
 * Form that adds study material. The batch and subject are picked from dropdowns, with subjects
 * loaded for the picked batch. The file is a typed link, not an upload. ADD posts addMaterial, and
 * a 200 answer toasts the message and closes the host activity.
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

import org.json.JSONArray;

public class AddMaterialFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_name;
    private EditText edit_batch_name;
    private EditText edit_subject;
    private EditText edit_file;
    private TextView txt_add;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new AddMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "ADD MATERIAL");
        edit_name = field(view, R.id.edit_name, "Material Name");
        edit_batch_name = field(view, R.id.edit_batch_name, "Batch");
        edit_subject = field(view, R.id.edit_subject, "Subject");
        edit_file = field(view, R.id.edit_file, "File Link");
        txt_add = button(view, "ADD");
        return view;
    }

    /**
     * On ADD, the picked batch's id is wrapped in a one-element array, so tag "7" sends ["7"] and
     * an unpicked batch sends [""]. subject_id stays a plain string.
     */
    @Override
    public void onClick(View view) {
        if (view == edit_batch_name) {
            pick(dataAPI.getBatch(request()), edit_batch_name, "batch");
        } else if (view == edit_subject) {
            // Shows "Please Select Batch!" instead of loading subjects while the batch field has
            // no tag.
            pickSubject(edit_batch_name, edit_subject);
        } else if (view == txt_add) {
            // A material's batch_id is a list of batch ids (see Material).
            send(dataAPI.addMaterial(request("material_name", text(edit_name), "batch_id", new JSONArray().put(tag(edit_batch_name)),
                    "subject_id", tag(edit_subject), "file", text(edit_file))), this::finishWithMessage);
        }
    }
}
