package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.gallanix.model.Student;
import com.gallanix.progressreport103.R;
import com.gallanix.service.LoadDataService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StudentFormTest extends AppTest {

    private AddStudentActivity form(Intent intent) {
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    private EditText field(AddStudentActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void addStudentWithEveryDropdown() throws Exception {
        loginInstitute();
        LoadDataService service = Robolectric.buildService(LoadDataService.class).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        AddStudentActivity activity = form(new Intent().putExtra("type", "add"));

        field(activity, R.id.edit_studentname).setText("Kiran Rao");
        field(activity, R.id.edit_stream).performClick();
        Dialog last = pick(null, "Science");
        field(activity, R.id.edit_std).performClick();
        last = pick(last, "11th");
        field(activity, R.id.edit_board).performClick();
        last = pick(last, "CBSE");
        field(activity, R.id.edit_medium).performClick();
        last = pick(last, "English");
        field(activity, R.id.edit_batch_name).performClick();
        last = pick(last, "11th Science");
        assertEquals("2", field(activity, R.id.edit_batch_name).getTag());

        field(activity, R.id.edit_subject).performClick();
        AlertDialog subjects = (AlertDialog) pick(last, "Physics");
        subjects.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Physics", field(activity, R.id.edit_subject).getText().toString());

        field(activity, R.id.edit_birthdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-05", field(activity, R.id.edit_birthdate).getText().toString());

        activity.findViewById(R.id.txt_add).performClick();
        awaitToast("Student added successfully");
        assertTrue(activity.isFinishing());
        JsonObject row = server.table("student").get(2).getAsJsonObject();
        assertEquals("Kiran Rao", row.get("student_name").getAsString());
        assertEquals("11th", row.get("standard_name").getAsString());
        assertEquals("Physics", row.get("subject_name").getAsString());
    }

    @Test
    public void editStudentFillsFormAndUpdates() throws Exception {
        loginInstitute();
        Student student = new Gson().fromJson(server.table("student").get(0), Student.class);
        AddStudentActivity activity = form(new Intent().putExtra("type", "edit").putExtra("data", student));
        assertEquals("Asha Patel", field(activity, R.id.edit_studentname).getText().toString());
        assertEquals("10th Morning", field(activity, R.id.edit_batch_name).getText().toString());

        field(activity, R.id.edit_subject).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("English", subjects.getListView().getAdapter().getItem(2));
        assertTrue(subjects.getListView().isItemChecked(0) && subjects.getListView().isItemChecked(1)
                && !subjects.getListView().isItemChecked(2));

        field(activity, R.id.edit_studentname).setText("Asha P. Patel");
        activity.findViewById(R.id.txt_add).performClick();
        awaitToast("Student updated successfully");
        assertEquals("Asha P. Patel", server.table("student").get(0).getAsJsonObject().get("student_name").getAsString());
    }

    @Test
    public void subjectAnswerWithoutData() throws Exception {
        loginInstitute();
        Student student = new Gson().fromJson(server.table("student").get(0), Student.class);
        answerAll(200, "{}");
        AddStudentActivity activity = form(new Intent().putExtra("type", "edit").putExtra("data", student));
        field(activity, R.id.edit_subject).performClick();
        awaitToast("No Subject Found!!");
    }
}
