/*
 * Covers the institute's batch forms: exams, materials, attendance, bulk SMS and results. Each
 * test logs in as the institute, fills a form through the AppTest helpers and submits it,
 * expecting a given toast. It then checks the server's tables, a list screen or a report page to
 * confirm what was stored.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.gallanix.progressreport103.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

public class BatchScreensTest extends AppTest {

    @Before
    public void login() throws Exception {
        loginInstitute();
    }

    @Test
    public void addExam() throws Exception {
        open(AddExamActivity.class);
        // Submitting the empty form first checks the required-name refusal before any field is
        // filled.
        submit("Failed, The exam name is required");

        field(R.id.edit_name).setText("Unit Test 2");
        choose(R.id.edit_batch_name, "10th Morning");
        choose(R.id.edit_subject, "Science");
        // The date field opens a DatePickerDialog, and confirming it with its preset date fills
        // the field; the stored exam_date is then compared with whatever the field shows, not with
        // a fixed date.
        field(R.id.edit_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback write the field before the total mark and submit.
        shadowOf(Looper.getMainLooper()).idle();
        field(R.id.edit_total_mark).setText("100");
        submit("Exam added successfully");
        // Index 1 is the new exam, placed after the row the table already holds.
        JsonObject exam = server.table("exam").get(1).getAsJsonObject();
        assertEquals("Science", exam.get("subject_name").getAsString());
        assertEquals(field(R.id.edit_date).getText().toString(), exam.get("exam_date").getAsString());
    }

    @Test
    public void addMaterialShowsInMaterials() throws Exception {
        open(AddMaterialActivity.class);
        field(R.id.edit_name).setText("Optics Notes");
        choose(R.id.edit_batch_name, "11th Science");
        choose(R.id.edit_subject, "Physics");
        field(R.id.edit_file).setText("https://example.com/notes/optics.pdf");
        submit("Material added successfully");

        ListView list = Robolectric.setupActivity(MaterialActivity.class).findViewById(R.id.list);
        // The list loads in the background; the new material is the third item, at index 2.
        await(() -> list.getCount() == 3);
        assertEquals("Optics Notes\nPhysics - 11th Science", list.getItemAtPosition(2));
    }

    @Test
    public void attendanceCountsPresentAndAbsent() throws Exception {
        // Sets the second student's batch_id to "1" so that the chosen batch lists the two
        // students the wait below expects.
        server.table("student").get(1).getAsJsonObject().addProperty("batch_id", "1");
        open(AttendanceActivity.class);
        choose(R.id.edit_batch_name, "10th Morning");
        ListView list = screen.findViewById(R.id.list);
        await(() -> list.getCount() == 2);
        // Tapping one of the two rows changes its mark, which leads to the one present and one
        // absent in the toast.
        shadowOf(list).performItemClick(1);
        field(R.id.edit_date).setText("2026-12-17");
        submit("Attendance saved: 1 present, 1 absent");
    }

    @Test
    public void bulkSmsCountsAgainstAllocation() throws Exception {
        open(BulkSmsActivity.class);
        choose(R.id.edit_batch_name, "10th Morning");
        field(R.id.edit_message).setText("Exam on Monday");
        submit("SMS sent to 1 students");
        // used_sms goes up by one per student messaged, so sending to the single student leaves it
        // at 21.
        assertEquals("21", server.table("institute").get(0).getAsJsonObject().get("used_sms").getAsString());
        assertEquals("Exam on Monday", server.table("notification").get(1).getAsJsonObject().get("message").getAsString());

        // Setting allocate_sms equal to used_sms leaves 0 left, so the same send, which needs 1,
        // is refused.
        server.table("institute").get(0).getAsJsonObject().addProperty("allocate_sms", "21");
        submit("Failed, SMS limit exceeded: 1 needed, 0 left");
    }

    @Test
    public void resultReplacesAndShowsInReport() throws Exception {
        open(ResultActivity.class);
        choose(R.id.edit_exam, "Unit Test 1");
        choose(R.id.edit_student, "Asha Patel");
        field(R.id.edit_mark).setText("45");
        submit("Result saved successfully");
        // Still one row after saving, so the result replaced the existing one instead of adding a
        // second.
        assertEquals(1, server.table("result").size());
        // The \A delimiter makes Scanner return the whole page as one token.
        String page = new Scanner(new URL(server.baseUrl() + "report/1").openStream()).useDelimiter("\\A").next();
        // Passing page as the message prints the HTML when the check fails.
        assertTrue(page, page.contains("<td>45 / 50</td>"));
    }
}
