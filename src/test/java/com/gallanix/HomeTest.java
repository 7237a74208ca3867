/*
 * Tests the home screens and report viewing. For the institute account it checks the dashboard
 * figures, the student list's tap, long-press and add actions, and a refused dashboard call. For
 * the student account it checks the dashboard text and the bottom navigation to materials and the
 * report page. It also covers searching the materials list and opening a report from a Student's
 * URL.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallanix.model.Student;
import com.gallanix.progressreport103.R;

import org.cryse.widget.persistentsearch.PersistentSearchView;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

public class HomeTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void instituteHomeShowsFiguresAndOpensScreens() throws Exception {
        loginInstitute();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits for the final part of the dashboard to arrive, then checks everything before it as
        // a prefix.
        await(() -> text(activity, R.id.txt_dashboard).contains("SMS left: 80"));
        assertTrue(text(activity, R.id.txt_dashboard).startsWith("Sunrise Academy\nStudents: 2   Batches: 2\nMaterials: 2   Exams: 1"));

        ListView list = activity.findViewById(R.id.list);
        // Tapping position 1 opens the edit form with that Student passed as a Serializable "data"
        // extra.
        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals("Ravi Shah", ((Student) edit.getSerializableExtra("data")).getStudentName());
        // The long-click listener is called directly with a null view at position 0, and it starts
        // ViewReportActivity.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(ViewReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_add_student);
        assertEquals("add", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void refusedDashboardShowsServerMessage() throws Exception {
        loginInstitute();
        // answerAll comes after the login, so the session still came from the StandInServer; the
        // dashboard call gets 403, and its message is shown after "Failed, ".
        answerAll(403, "{\"message\":\"Institute suspended\"}");
        Robolectric.setupActivity(MainActivity.class);
        awaitToast("Failed, Institute suspended");
    }

    @Test
    public void studentHomeShowsDashboardAndLinks() throws Exception {
        loginAs("asha@sunrise.test", "asha123");
        StudentMainActivity activity = Robolectric.setupActivity(StudentMainActivity.class);
        // "Last login" is the final line, so its arrival means the whole dashboard is filled.
        await(() -> text(activity, R.id.txt_dashboard).contains("Last login"));
        assertEquals("Asha Patel\nBatch: 10th Morning\nStandard: 10th\nBoard: GSEB\nMedium: English\nInstitute: Sunrise Academy"
                + "\nLast login: 2026-12-01 09:00", text(activity, R.id.txt_dashboard));
        activity.findViewById(R.id.txt_leave).performClick();
        assertEquals(LeaveApplicationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialsListSearchAndOpen() throws Exception {
        loginInstitute();
        MaterialActivity activity = Robolectric.setupActivity(MaterialActivity.class);
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getCount() == 2);
        assertEquals("Algebra Notes\nMaths - 10th Morning", list.getItemAtPosition(0));

        // The search view has to be opened from the menu before a query can run.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        PersistentSearchView search = activity.findViewById(R.id.searchview);
        search.setText("mech");
        search.onEditorAction(0);
        // Only one of the two materials matches the query, and tapping it opens that material's
        // file URL.
        await(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("https://example.com/notes/mechanics.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

        search.setText("no such material");
        search.onEditorAction(0);
        // An empty result also makes txt_empty visible.
        await(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
        // Back while searching brings the full list of two back.
        activity.onBackPressed();
        await(() -> list.getCount() == 2);
    }

    @Test
    public void studentSeesOwnBatchMaterialAndReport() throws Exception {
        loginAs("asha@sunrise.test", "asha123");
        StudentMainActivity activity = Robolectric.setupActivity(StudentMainActivity.class);
        // Choosing this navigation item swaps in a materials view, so the list may not exist yet;
        // the wait checks for null first.
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_material);
        // Only one material belongs to the student's batch, against two for the whole institute.
        await(() -> activity.findViewById(R.id.list) != null && ((ListView) activity.findViewById(R.id.list)).getCount() == 1);

        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_report);
        await(() -> activity.findViewById(R.id.webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        // Fetches the URL the WebView last loaded, to check the report's HTML itself.
        String page = new Scanner(new URL(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl()).openStream()).useDelimiter("\\A").next();
        assertTrue(page, page.contains("Asha Patel") && page.contains("<td>Unit Test 1</td><td>Maths</td><td>42 / 50</td>"));
    }

    @Test
    public void reportOfPassedStudent() throws Exception {
        loginInstitute();
        // Only the report URL is set, and ViewReportActivity loads exactly that URL.
        Student student = new Student();
        student.setReport_url(server.baseUrl() + "report/2");
        ViewReportActivity activity = Robolectric.buildActivity(ViewReportActivity.class,
                new Intent().putExtra("data", student)).setup().get();
        // Loaded during setup, so no wait is needed.
        assertEquals(server.baseUrl() + "report/2", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
