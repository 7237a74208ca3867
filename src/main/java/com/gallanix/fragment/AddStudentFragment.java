/*
 * Builds a screen that adds a new student or edits an existing one, choosing the mode from the
 * "type" argument. In edit mode the Student passed as "data" fills the form and stores lookup ids
 * in the view tags of the stream, board, medium, batch and standard fields. Tapping those fields
 * opens DropdownData pickers or fetches batches and subjects through DataAPI, and the chosen
 * subject ids are kept in alreadySelectedSubject. Tapping the add button turns all fields and tags
 * into a JSON body, posts it as an add or an update, and closes the host activity on success. One
 * non-cancelable progress dialog is shown before each request and dismissed when its reply
 * arrives.
 */
package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Student;
import com.gallanix.model.Subject;
import com.gallanix.model.Userdata;
import com.gallanix.progressreport103.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so one onClick handles the add button and all the picker
 * fields; initializeview registers this fragment on each of them.
 */
public class AddStudentFragment extends Fragment implements View.OnClickListener {

    private EditText edit_studentname;
    private EditText edit_emailid;
    private EditText edit_studentmobileno;
    private EditText edit_fathermobileno;
    private EditText edit_mothermobileno;
    private EditText edit_rollno;
    private EditText edit_adhar;
    private EditText edit_refrance_by;
    private EditText edit_student_address;

    private EditText edit_batch_name;
    private EditText edit_birthdate;
    private EditText edit_school_name;
    private TextView txt_add;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private DropdownData dropdownData;
    private UserShared userShared;
    private EditText edit_stream;
    private EditText edit_std;
    private EditText edit_medium;
    private EditText edit_board;
    private EditText edit_subject;
    private Toolbar toolbar;
    private DataShared dataShared ;
    /**
     * Subject ids currently chosen for the student. editData seeds it from the saved record, the
     * subject dialog's onSelected replaces it, and verifyData copies it into the subject_id array,
     * so an edit that never opens the dialog still sends the saved ids.
     */
    ArrayList<Integer> alreadySelectedSubject = new ArrayList<>();
    /**
     * Options for the subject dialog, rebuilt from dataShared each time subjects are fetched.
     */
    ArrayList<MultiSelectModel> listOfSubject = new ArrayList<>();
    /**
     * Recreated by multiselectSubject on each subject fetch; both of its callbacks dismiss it.
     */
    private MultiSelectDialog multiSelectDialog ;
    /**
     * Assigned only in the edit branch of initializeview; updateStudent reads its student and
     * institute ids.
     */
    private Student student ;
    /**
     * Mode taken from the "type" argument; "add" selects the add path and any other value the
     * update path.
     */
    private String type = "" ;
    /**
     * Host set in onAttach; used for some toasts and cast to AppCompatActivity when the home item
     * is pressed.
     */
    private Context mcontext;
    public static final String Tag = "AddStudentFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext = context;
    }

    /**
     * The bundle becomes the fragment's arguments and must hold a "type" string, since
     * initializeview calls equals on it; for editing it also carries the Student as a Serializable
     * under "data".
     */
    public static Fragment getInstance(Bundle bundle)
    {
        Fragment fragment = new AddStudentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addstudent,container,false);
        // Lets this fragment take part in the options menu, so onOptionsItemSelected receives the
        // home item.
        setHasOptionsMenu(true);
        initializeview(view);
        return view;
    }

    public void initializeview(View view)
    {
        dropdownData = new DropdownData(getActivity());
        // One dialog is reused by all requests; setCancelable(false) keeps back press from closing
        // it, so only the response handlers dismiss it.
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(getActivity());
        dataShared = new DataShared(getActivity());
        // The fragment's own toolbar is installed as the host's support action bar, which requires
        // the host to be an AppCompatActivity.
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        txt_add = (TextView)view.findViewById(R.id.txt_add);

        edit_studentname = (EditText)view.findViewById(R.id.edit_studentname);
        edit_emailid = (EditText)view.findViewById(R.id.edit_emailid);

        edit_rollno = (EditText)view.findViewById(R.id.edit_rollno);
        edit_birthdate = (EditText)view.findViewById(R.id.edit_birthdate);
        edit_studentmobileno = (EditText)view.findViewById(R.id.edit_studentmobileno);
        edit_fathermobileno = (EditText)view.findViewById(R.id.edit_fathermobileno);
        edit_mothermobileno = (EditText)view.findViewById(R.id.edit_mothermobileno);
        edit_batch_name = (EditText)view.findViewById(R.id.edit_batch_name);
        edit_medium = (EditText)view.findViewById(R.id.edit_medium);
        edit_stream = (EditText)view.findViewById(R.id.edit_stream);
        edit_std = (EditText)view.findViewById(R.id.edit_std);
        edit_board = (EditText)view.findViewById(R.id.edit_board);
        edit_subject = (EditText)view.findViewById(R.id.edit_subject);
        edit_school_name = (EditText)view.findViewById(R.id.edit_school_name);
        edit_adhar = (EditText)view.findViewById(R.id.edit_adhar_no);
        edit_refrance_by = (EditText)view.findViewById(R.id.edit_referance_by);
        edit_student_address = (EditText)view.findViewById(R.id.edit_student_address);

        // Edit mode without a "data" entry sets the edit title but leaves the fields empty, the
        // button label unchanged and student null.
        type = getArguments().getString("type");
        if(type.equals("add"))
        {
            toolbar.setTitle("ADD NEW STUDENT");
        }
        else {
            toolbar.setTitle("EDIT STUDENT");

            if(getArguments().containsKey("data"))
            {
                txt_add.setText("UPDATE");
                student = (Student)getArguments().getSerializable("data");
                // The button now reads UPDATE, but onClick still picks add or update from type,
                // not from this label.
                editData(student);
            }

        }

        // Only the pickers, the date field and the button get a listener; name, phone, roll number
        // and the other plain text fields are typed directly.
        edit_birthdate.setOnClickListener(this);
        txt_add.setOnClickListener(this);

        edit_std.setOnClickListener(this);
        edit_stream.setOnClickListener(this);
        edit_medium.setOnClickListener(this);
        edit_subject.setOnClickListener(this);
        edit_board.setOnClickListener(this);
        edit_batch_name.setOnClickListener(this);
    }

    /**
     * Collects the ids stored in the tags of the four picker fields and asks DropdownData for the
     * subject list of that combination. A missing stream tag becomes "0", so only an untagged
     * standard, medium or board makes the check fail and shows the toast instead.
     */
    private void setSubjectDropdown()
    {
        String std_id = "";
        String stream_id ="";
        String medium_id ="";
        String board_id ="";

         if (edit_std.getTag()!=null)
        {
            std_id= edit_std.getTag().toString() ;
        }

        if (edit_stream.getTag()!=null)
        {
            stream_id=edit_stream.getTag().toString() ;
        }
        else {
            stream_id= "0" ;
        }

        if(edit_medium.getTag()!=null)
        {
            medium_id =edit_medium.getTag().toString() ;
        }

        if(edit_board.getTag()!=null)
        {
            board_id = edit_board.getTag().toString();
        }

        if(!std_id.equals("") && ! medium_id.equals("") && !stream_id.equals("") && ! board_id.equals(""))
        {
            dropdownData.getSubject(edit_subject,std_id,stream_id ,board_id,medium_id);
        }
        else
        {
            Toast.makeText(mcontext, "Please Select Dropdown Value", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies a saved Student into the form. Name, phones and email are set only when non-null; the
     * remaining text fields and the picker texts are set as they come.
     */
    private void editData(Student student)
    {
        if(student.getStudentName()!= null)
        {
            edit_studentname.setText(student.getStudentName());
        }

        if(student.getStudentPhNo()!=null)
        {
            edit_studentmobileno.setText(student.getStudentPhNo());
        }

        if(student.getFatherPhNo()!=null)
        {
            edit_fathermobileno.setText(student.getFatherPhNo());
        }

        if(student.getMotherPhNo()!=null)
        {
            edit_mothermobileno.setText(student.getMotherPhNo());
        }

        if(student.getEmail()!=null){
            edit_emailid.setText(student.getEmail());
        }

        // Stream
        edit_stream.setText(student.getStreamName());
        // The tag holds the stream id that getBatchData, setSubjectDropdown and the standard
        // picker read back with toString; the visible text is only the name.
        edit_stream.setTag(student.getStreamId());

        //Board
        edit_board.setText(student.getBoardName());
        edit_board.setTag(student.getBoardId());

        //Medium
        edit_medium.setText(student.getMediumName());
        edit_medium.setTag(student.getMediumId());

        //Batch
        edit_batch_name.setText(student.getBatchName());
        // The batch tag is what verifyData sends as batch_id and what getSubjectData needs before
        // it fetches subjects, so an edited student can open the subject picker without choosing a
        // batch again.
        edit_batch_name.setTag(student.getBatchId());

        //std
        edit_std.setText(student.getStandardName());
        edit_std.setTag(student.getStandardId());

        // The birthdate field holds the saved join date, and verifyData sends its text under
        // join_date.
        edit_birthdate.setText(student.getJoinDate());
        edit_rollno.setText(student.getRollNo());
        edit_refrance_by.setText(student.getReferanceBy());
        edit_school_name.setText(student.getSchoolName());
        edit_adhar.setText(student.getAadharNo());
        edit_student_address.setText(student.getStudentAddress());
        edit_subject.setText(student.getSubjectName());

        // Example: saved ids ["4","9"] become 4 and 9 here, so the subject dialog opens with those
        // two checked and an update sends [4,9] even if the dialog is never opened.
        if(student.getSubjectId()!=null && student.getSubjectId().size()>0)
        {
            for(int k =0; k<student.getSubjectId().size();k++)
            {
                // Each subject id arrives as a string and must be numeric, or parseInt throws
                // while the screen is being built.
                alreadySelectedSubject.add(Integer.parseInt(student.getSubjectId().get(k)));
            }
        }
    }

    /**
     * Each check is a separate if, but a view matches at most one of them, so one tap runs one
     * action.
     */
    @Override
    public void onClick(View view) {
        if(view == txt_add )
        {
            if(type.equals("add"))
            {
                verifyData("ADD");
            }
            else {
                verifyData("UPDATE");
            }

        }
        if(view == edit_stream){
            // The type names "stream", "medium", "board" and "batch" select which list
            // DropdownData shows for the given field.
            dropdownData.showListTypeDialog(edit_stream,"stream");
        }
        if(view == edit_medium)
        {
          dropdownData.showListTypeDialog(edit_medium,"medium");
        }
        if(view == edit_std)
        {
            // The standard list is requested with the current stream id, or "" when no stream tag
            // is set; unlike getBatchData, no "0" default is used here.
            String stream_id= "";
            if (edit_stream.getTag()!=null)
            {
                stream_id=edit_stream.getTag().toString() ;
            }
            dropdownData.getStd(edit_std,stream_id,this);
        }
        if(view == edit_batch_name)
        {
            getBatchData();
        }
        if(view == edit_board)
        {
            dropdownData.showListTypeDialog(edit_board,"board");
        }
        if(view == edit_subject)
        {
            getSubjectData();
        }
        if(view == edit_birthdate)
        {
            dropdownData.setDate(edit_birthdate);
        }
    }

    /**
     * Gathers the four ids from the picker tags and passes them to getBatch without checking them.
     * Missing standard, medium or board tags go as empty strings and a missing stream tag goes as
     * "0". Example: standard tag 5, no stream, medium 2, board 1 sends standard_id "5", stream_id
     * "0", medium_id "2", board_id "1".
     */
    public void getBatchData()
    {
        String standard_id = "";
        String stream_id = "";
        String medium_id = "";
        String board_id = "";

        if (edit_std.getTag()!=null)
        {
            standard_id= edit_std.getTag().toString() ;
        }

        if(edit_stream.getTag()!=null)
        {
            stream_id = edit_stream.getTag().toString();
        }
        else
        {
            stream_id = "0";
        }

        if(edit_medium.getTag()!=null)
        {
            medium_id = edit_medium.getTag().toString();
        }

        if(edit_board.getTag()!=null)
        {
            board_id = edit_board.getTag().toString();
        }

        getBatch(standard_id,stream_id,board_id,medium_id);
    }

    /**
     * Posts the signed-in user's institute id with the four filters, an empty search and an empty
     * page, then shows the returned batches in a list dialog.
     */
    public void getBatch(String standard_id,String stream_id,String board_id,String medium_id)
    {
        // The progress dialog cannot be cancelled by the user, so every result path must dismiss
        // it. Non-200 replies and exceptions do this through showErrorToast.
        progressdialog.show();

        JSONObject jsonObject = new JSONObject();

        // A JSONException here is only printed, and the request still goes out with the keys put
        // so far.
        try {

            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("standard_id",standard_id);
            jsonObject.put("stream_id", stream_id);
            jsonObject.put("board_id", board_id);
            jsonObject.put("medium_id", medium_id);
            jsonObject.put("search", "");
            jsonObject.put("page", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        dataAPI.getBatch(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

              try {
                  if (response.code()==200)
                  {
                      if(progressdialog.isShowing()){progressdialog.dismiss();}

                       // A 200 reply must carry a "data" array; a missing key or another type
                       // throws and lands in the catch, which shows the generic error toast.
                       JsonArray array = response.body().get("data").getAsJsonArray();
                       // The batch array is stored in dataShared before the "batch" list dialog
                       // opens on edit_batch_name.
                       dataShared.setBatchList(array);
                       dropdownData.showListTypeDialog(edit_batch_name,"batch");
                  }
                  else
                  {
                      // On non-200 codes the error body is parsed as JSON; a "message" field is
                      // shown after the failed title, while a body without one gets the generic
                      // text, and a body that is not JSON throws into the catch with the same
                      // generic text.
                      JSONObject jsonObject = new JSONObject(response.errorBody().string());
                      if(jsonObject.has("message")){
                          showErrorToast(getActivity().getString(R.string.failed),jsonObject.getString("message"));
                      }
                      else{
                          showErrorToast(getActivity().getString(R.string.oops),getActivity().getString(R.string.something_went_wrong_please_try_again));
                      }
                  }
              }

              catch (Exception e)
              {
                  showErrorToast(getActivity().getString(R.string.oops),getActivity().getString(R.string.something_went_wrong_please_try_again));
              }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures show a plain "Fail" toast rather than the string
                // resources used above.
                if(progressdialog.isShowing()){progressdialog.dismiss();}
                Toast.makeText(getActivity(),"Fail", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Home returns through the host's onBackPressed and then still falls through to super; other
     * items go straight to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                ((AppCompatActivity)mcontext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads each text field as typed, takes batch_id from the batch tag ("" if none) and turns
     * alreadySelectedSubject into a JSONArray of ints, then calls add or update. Empty fields are
     * sent as empty strings. status is compared ignoring case, so any value other than "add" leads
     * to updateStudent.
     */
    private void verifyData(String status)
    {
        String name = edit_studentname.getText().toString();
        String email = edit_emailid.getText().toString();
        String birthdate = edit_birthdate.getText().toString();
        String studentmobileno = edit_studentmobileno.getText().toString();
        String fathermobileno = edit_fathermobileno.getText().toString();
        String mothermobileno = edit_mothermobileno.getText().toString();
        String rollno = edit_rollno.getText().toString();
        String schoolname = edit_school_name.getText().toString();
        String adharno = edit_adhar.getText().toString();
        String referanceby = edit_refrance_by.getText().toString();
        String student_address = edit_student_address.getText().toString();

        String batch_id = "";

        if(edit_batch_name.getTag()!=null)
        {
            batch_id = edit_batch_name.getTag().toString();

        }

        // Example: alreadySelectedSubject [3, 7] becomes the JSON array [3,7] sent as subject_id.
        JSONArray subjectId = new JSONArray();

        for(int i = 0 ; i <alreadySelectedSubject.size();i++)
        {
            subjectId.put(alreadySelectedSubject.get(i));
        }


        if (status.equalsIgnoreCase("ADD"))
        {
            addStudent(name,batch_id,email,mothermobileno,studentmobileno,fathermobileno,birthdate,rollno,adharno,schoolname,referanceby,student_address,subjectId);
        }
        else
        {
            updateStudent(name,batch_id,email,mothermobileno,studentmobileno,fathermobileno,birthdate,rollno,adharno,schoolname,referanceby,student_address,subjectId);
        }

    }
    /**
     * Sends a new student for the signed-in user's institute together with the uid from
     * UserShared. On a 200 reply the server's "message" is toasted and the host activity finishes,
     * closing the form; error replies follow the same message-or-generic handling as getBatch.
     */
    public void addStudent(String name,String batch_id,String email,String mothermobileno,String studentmobileno,String fathermobileno,
                           String birthdate,String rollno,String adharno,String schoolname,String referanceby,String student_address,JSONArray subjectID)
    {
        progressdialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("batch_id", batch_id);
            jsonObject.put("email", email);
            jsonObject.put("student_name", name);
            jsonObject.put("student_address", student_address);
            jsonObject.put("roll_no", rollno);
            jsonObject.put("mother_ph_no", mothermobileno);
            jsonObject.put("father_ph_no", fathermobileno);
            jsonObject.put("student_ph_no", studentmobileno);
            jsonObject.put("school_name", schoolname);
            jsonObject.put("join_date", birthdate);
            jsonObject.put("referance_by", referanceby);
            jsonObject.put("aadhar_no", adharno);
            jsonObject.put("subject_id", subjectID);
            jsonObject.put("uid", userShared.getUid());
        }

        catch (JSONException e) {
            e.printStackTrace();
        }

        dataAPI.addStudent(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try
                {
                    if (response.code()==200)
                    {
                        if(progressdialog.isShowing()){progressdialog.dismiss();}
                        // A 200 body without a string "message" throws before the toast and
                        // finish, so the catch shows the generic error and the form stays open.
                        String success=response.body().get("message").getAsString();
                        Toast.makeText(getActivity(),success, Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    }
                    else
                    {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if(jsonObject.has("message")){
                            showErrorToast(getString(R.string.failed),jsonObject.getString("message"));
                        }
                        else{
                            showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }
                catch (Exception e)
                {
                    showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressdialog.isShowing()){progressdialog.dismiss();}
                Toast.makeText(getActivity(),"Fail", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the same body as addStudent plus student_id, but institute_id comes from the loaded
     * Student rather than the signed-in user. It relies on student, which only the "data" branch
     * of initializeview assigns.
     */
    public void updateStudent(String name,String batch_id,String email,String mothermobileno,String studentmobileno,String fathermobileno,
                           String birthdate,String rollno,String adharno,String schoolname,String referanceby,String student_address,JSONArray subjectID) {
        progressdialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("student_id", student.getStudentId());
            jsonObject.put("institute_id", student.getInstituteId());
            jsonObject.put("batch_id", batch_id);
            jsonObject.put("email", email);
            jsonObject.put("student_name", name);
            jsonObject.put("student_address", student_address);
            jsonObject.put("roll_no", rollno);
            jsonObject.put("mother_ph_no", mothermobileno);
            jsonObject.put("father_ph_no", fathermobileno);
            jsonObject.put("student_ph_no", studentmobileno);
            jsonObject.put("school_name", schoolname);
            jsonObject.put("join_date", birthdate);
            jsonObject.put("referance_by", referanceby);
            jsonObject.put("subject_id", subjectID);
            jsonObject.put("aadhar_no", adharno);
            jsonObject.put("uid", userShared.getUid());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

            dataAPI.updateStudent(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (response.code() == 200) {
                            if(progressdialog.isShowing()){progressdialog.dismiss();}

                            String success = response.body().get("message").getAsString();
                            Toast.makeText(getActivity(), success, Toast.LENGTH_SHORT).show();
                            getActivity().finish();

                        } else {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if(jsonObject.has("message")){
                                showErrorToast(getString(R.string.failed),jsonObject.getString("message"));
                            }
                            else{
                                showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                            }
                        }

                    } catch (Exception e) {
                        showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progressdialog.isShowing()){progressdialog.dismiss();}
                    Toast.makeText(getActivity(), "Fail", Toast.LENGTH_SHORT).show();
                }

            });
        }

    /**
     * Dismisses the shared dialog if it is showing and shows a long toast joining title and
     * message with a comma and space, so title T and message M read "T, M".
     */
    private void showErrorToast(String title,String message)
    {
        if(progressdialog.isShowing()){progressdialog.dismiss();}
        Toast.makeText(getActivity(), title+", "+message, Toast.LENGTH_LONG).show();
    }

    /**
     * Subjects are fetched per batch, so a batch tag must be set first; without one only a toast
     * appears and no request is made.
     */
    public void getSubjectData()
    {
        if(edit_batch_name.getTag()!=null)
        {
            String batch_id = edit_batch_name.getTag().toString();
            getSubject(batch_id);
        }
        else
        {
            Toast.makeText(mcontext, "Please Select Batch!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the institute id and batch id; on a 200 reply with a "data" array it stores the
     * subjects in dataShared, builds the dialog and shows it through the activity's support
     * fragment manager.
     */
    public void getSubject(String batch_id)
    {
        progressdialog.show();

        Userdata userdata = userShared.getUserData().getUserdata();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id",userdata.getInstituteId());
            jsonObject.put("batch_id",batch_id);
        }
        catch (JSONException e){e.printStackTrace();}

        dataAPI.getSubject(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try
                {
                    if (response.code()==200)
                    {
                        if(progressdialog.isShowing()){progressdialog.dismiss();}

                        // A 200 reply without "data" is not treated as an error: the dialog is
                        // already dismissed and a short toast says no subject was found.
                        if(response.body().get("data")!=null)
                        {

                        JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                        dataShared.setSubjectList(jsonArray);
                        // multiselectSubject must run first: it reads the list just stored in
                        // dataShared and creates the multiSelectDialog that the next line shows.
                        multiselectSubject();
                        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");

                        }
                        else
                        {
                            Toast.makeText(getActivity(), "No Subject Found!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if(jsonObject.has("message")){
                            showErrorToast(getActivity().getString(R.string.failed),jsonObject.getString("message"));
                        }
                        else{
                            showErrorToast(getActivity().getString(R.string.oops),getActivity().getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }

                catch (Exception e){
                    showErrorToast(getActivity().getString(R.string.oops),getActivity().getString(R.string.something_went_wrong_please_try_again));
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Unlike the other failure handlers, this one goes through showErrorToast, which
                // also dismisses the progress dialog.
                showErrorToast(getActivity().getString(R.string.oops),getActivity().getString(R.string.something_went_wrong_please_try_again));

            }
        });

    }
    /**
     * Rebuilds the subject options from dataShared and a fresh dialog preselected with the current
     * ids. A minimum of 0 and a maximum equal to the number of subjects let the user pick none,
     * some or all.
     */
    private void multiselectSubject()
    {
        listOfSubject.clear();
        // clear empties the previous list object; the field then points to the new list returned
        // by createSubject.
        listOfSubject= createSubject();

        // A copy is passed so the dialog's preselection stays apart from alreadySelectedSubject,
        // which onSelected clears and refills.
        ArrayList<Integer> preSelectedSubjectID = new ArrayList<>();
        preSelectedSubjectID.addAll(alreadySelectedSubject);

        multiSelectDialog = new MultiSelectDialog()
                .title(getResources().getString(R.string.select_subject)) //setting title for dialog
                .titleSize(25)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(0) //you can set minimum checkbox selection limit (Optional)
                .setMaxSelectionLimit(listOfSubject.size()) //you can set maximum checkbox selection limit (Optional)
                .preSelectIDsList(preSelectedSubjectID) //List of ids that you need to be selected
                .multiSelectList(listOfSubject) // the multi select model list with ids and name
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        alreadySelectedSubject.clear();

                        String names = TextUtils.join(",",selectedNames);
                        edit_subject.setText(names);

                        for (int i = 0; i < selectedIds.size(); i++) {
                            alreadySelectedSubject.add(selectedIds.get(i));
                        }
                        multiSelectDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel leaves alreadySelectedSubject and the field text as they were.
                        multiSelectDialog.dismiss();
                    }
                });
    }
    /**
     * Each Subject's string id is parsed to an int as the MultiSelectModel id, so ids must be
     * numeric; these ints are the values onSelected hands back. An empty subject list gives an
     * empty dialog whose maximum is 0.
     */
    private ArrayList<MultiSelectModel> createSubject() {

        ArrayList<MultiSelectModel> data = new ArrayList<>();

        List<Subject> subjects = dataShared.getSubjectList();

        for (int i = 0; i < subjects.size(); i++) {
            data.add(new MultiSelectModel(Integer.parseInt(subjects.get(i).getSubjectId()), subjects.get(i).getSubjectName()));
        }
        return data;
    }

}
