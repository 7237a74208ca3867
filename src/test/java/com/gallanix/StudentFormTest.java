/*
 * Tests AddStudentActivity in both its add and edit modes. Adding relies on LoadDataService having
 * filled DataShared first, so that the stream, standard, board and medium dropdowns have rows. It
 * also fills the batch dropdown, the multi-choice subject dialog and the birth date picker before
 * submitting. Editing opens the form with a Student read from the server's table, and a subject
 * answer with no data must show a toast.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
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

    @Test
    public void addStudentWithEveryDropdown() throws Exception {
        loginInstitute();
        // The service must finish before the form opens, because the dropdown lists come from what
        // it saved in DataShared.
        LoadDataService service = Robolectric.buildService(LoadDataService.class).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        AddStudentActivity activity = open(AddStudentActivity.class, new Intent().putExtra("type", "add"));

        field(R.id.edit_studentname).setText("Kiran Rao");
        choose(R.id.edit_stream, "Science");
        choose(R.id.edit_std, "11th");
        choose(R.id.edit_board, "CBSE");
        choose(R.id.edit_medium, "English");
        choose(R.id.edit_batch_name, "11th Science");
        // The batch field shows the batch name, while its tag holds that batch's id.
        assertEquals("2", field(R.id.edit_batch_name).getTag());

        // The subject dialog is multi-choice: choose ticks the row, and the positive button
        // confirms the selection into the field.
        choose(R.id.edit_subject, "Physics");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Physics", field(R.id.edit_subject).getText().toString());

        field(R.id.edit_birthdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 shows as 12 in the field's text.
        date.updateDate(2026, 11, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-05", field(R.id.edit_birthdate).getText().toString());

        submit("Student added successfully");
        // A successful add finishes the form.
        assertTrue(activity.isFinishing());
        // Index 2 is the new student, after the two rows already in the table.
        JsonObject row = server.table("student").get(2).getAsJsonObject();
        assertEquals("Kiran Rao", row.get("student_name").getAsString());
        assertEquals("11th", row.get("standard_name").getAsString());
        assertEquals("Physics", row.get("subject_name").getAsString());
    }

    @Test
    public void editStudentFillsFormAndUpdates() throws Exception {
        loginInstitute();
        // Gson turns the server's first student row into the Student the edit form expects in its
        // "data" extra.
        Student student = new Gson().fromJson(server.table("student").get(0), Student.class);
        open(AddStudentActivity.class, new Intent().putExtra("type", "edit").putExtra("data", student));
        assertEquals("Asha Patel", field(R.id.edit_studentname).getText().toString());
        assertEquals("10th Morning", field(R.id.edit_batch_name).getText().toString());

        field(R.id.edit_subject).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows 0 and 1 come pre-ticked and row 2 does not, so the student's saved subjects are
        // checked when the dialog opens.
        assertEquals("English", subjects.getListView().getAdapter().getItem(2));
        assertTrue(subjects.getListView().isItemChecked(0) && subjects.getListView().isItemChecked(1)
                && !subjects.getListView().isItemChecked(2));

        field(R.id.edit_studentname).setText("Asha P. Patel");
        submit("Student updated successfully");
        assertEquals("Asha P. Patel", server.table("student").get(0).getAsJsonObject().get("student_name").getAsString());
    }

    @Test
    public void subjectAnswerWithoutData() throws Exception {
        loginInstitute();
        Student student = new Gson().fromJson(server.table("student").get(0), Student.class);
        // The Student is read from the table before answerAll, so only the form's own subject
        // request gets the empty object.
        answerAll(200, "{}");
        open(AddStudentActivity.class, new Intent().putExtra("type", "edit").putExtra("data", student));
        field(R.id.edit_subject).performClick();
        awaitToast("No Subject Found!!");
    }
}
