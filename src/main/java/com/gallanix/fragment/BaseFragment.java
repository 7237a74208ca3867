package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanix.api.DataAPI;
import com.gallanix.progressreport103.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screens' shared pattern, as AddStudentFragment does it: a layout with its own toolbar, a
 * blocking "Please Wait...." dialog while a request runs, requests that carry the institute id,
 * and the server's error message (or the generic one) in a toast.
 */
public abstract class BaseFragment extends Fragment {

    /** What a screen does with a 200 answer's body. */
    protected interface OnAnswer {
        void onAnswer(JsonObject body) throws Exception;
    }

    protected ProgressDialog progressdialog;
    protected DataAPI dataAPI;
    protected UserShared userShared;
    protected DropdownData dropdownData;

    protected View inflate(LayoutInflater inflater, ViewGroup container, @LayoutRes int layout, String title) {
        View view = inflater.inflate(layout, container, false);
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(getActivity());
        dropdownData = new DropdownData(getActivity());
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        return view;
    }

    /** Shows one field of the shared form with its hint; a pick field opens its dropdown on click. */
    protected EditText field(View view, int id, String hint) {
        EditText field = (EditText) view.findViewById(id);
        field.setVisibility(View.VISIBLE);
        field.setHint(hint);
        if (this instanceof View.OnClickListener) {
            field.setOnClickListener((View.OnClickListener) this);
        }
        return field;
    }

    /** The id a dropdown put in the field's tag, "" when nothing was picked. */
    protected static String tag(EditText field) {
        return field.getTag() == null ? "" : field.getTag().toString();
    }

    protected static String text(EditText field) {
        return field.getText().toString();
    }

    /** Loads a list of rows of type ("batch", "subject", "exam", "student") and lets the user pick one into field. */
    protected void pick(Call<JsonObject> call, final EditText field, final String type) {
        send(call, body -> {
            new DataShared(getActivity()).setList(type, body.get("data").getAsJsonArray());
            dropdownData.showListTypeDialog(field, type);
        });
    }

    /** The shared form's button. */
    protected TextView button(View view, String text) {
        TextView button = (TextView) view.findViewById(R.id.txt_add);
        button.setText(text);
        button.setOnClickListener((View.OnClickListener) this);
        return button;
    }

    /** Subjects of the batch picked in batchField; asks for the batch first. */
    protected void pickSubject(EditText batchField, EditText subjectField) {
        if (tag(batchField).isEmpty()) {
            Toast.makeText(getActivity(), "Please Select Batch!", Toast.LENGTH_SHORT).show();
        } else {
            pick(dataAPI.getSubject(request("batch_id", tag(batchField))), subjectField, "subject");
        }
    }

    /** A request with the logged-in user's institute_id and the given key, value pairs. */
    protected JSONObject request(Object... pairs) {
        JSONObject request = new JSONObject();
        try {
            request.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            for (int i = 0; i < pairs.length; i += 2) {
                request.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    protected void send(Call<JsonObject> call, final OnAnswer onAnswer) {
        progressdialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog closes even when the screen has moved on; only a shown screen is updated.
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.code() == 200) {
                        onAnswer.onAnswer(response.body());
                    } else {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.has("message")) {
                            showErrorToast(getString(R.string.failed), error.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (isAdded()) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }
        });
    }

    /** A form's success: the server's message, then the screen closes. */
    protected void finishWithMessage(JsonObject body) {
        Toast.makeText(getActivity(), body.get("message").getAsString(), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    protected void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(getActivity(), title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
