/*
 * Loads and shows the institute's dashboard. Each onResume posts the logged-in user's institute_id
 * to getDashboard. A 200 answer's "data" is parsed into a Dashboard, whose counts become the
 * summary text and whose students refill the list. The students field and the adapter are filled
 * together, so a tapped row's position picks the matching Student for the edit or report screen.
 * Failures end in a toast carrying the server's "message" or the generic text.
 */
package com.gallanix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanix.api.DataAPI;
import com.gallanix.model.Dashboard;
import com.gallanix.model.Student;
import com.gallanix.progressreport103.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's home: the dashboard figures and its students (tap: edit, long press: progress
 * report), with a menu entry for every institute screen. Figures reload whenever it is shown.
 */
public class MainActivity extends AppCompatActivity {

    private TextView txt_dashboard;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows: row i shows students.get(i), and both click listeners index
     * it with the row position. Clear and fill the two together.
     */
    private final List<Student> students = new ArrayList<>();
    private DataAPI dataAPI;
    private UserShared userShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // dataAPI and userShared must be set before onResume runs getDashboard, which uses both.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        txt_dashboard = (TextView) findViewById(R.id.txt_dashboard);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        // A tap sends the Student as extra "data" with type "edit". The menu's add entry opens the
        // same activity with type "add" and no student.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, AddStudentActivity.class).putExtra("type", "edit").putExtra("data", students.get(position))));
        // Returning true consumes the long press, so the plain click handler does not also open
        // the edit screen.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, ViewReportActivity.class).putExtra("data", students.get(position)));
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not only in onCreate, refreshes the counts and list after returning
        // from any add or edit screen.
        getDashboard();
    }

    private void getDashboard() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On a JSONException the stack trace is printed and the request is still sent as
            // built.
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // enqueue runs the request asynchronously. Retrofit on Android calls these callbacks on
        // the main thread, so they may touch views.
        dataAPI.getDashboard(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only code 200 counts as success. Any other code, 201 included, takes the
                    // error branch.
                    if (response.code() == 200) {
                        showDashboard(new Gson().fromJson(response.body().get("data"), Dashboard.class));
                    } else {
                        // The error body must be a JSON object. An unreadable or non-JSON body
                        // throws and reaches the catch below, which shows the generic message.
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if (obj.has("message")) {
                            showErrorToast(getString(R.string.failed), obj.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    // Also catches failures inside showDashboard, such as a missing "data" or
                    // non-numeric SMS counts. The previous summary and list then stay as they
                    // were.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached for network errors or when the response could not be converted. Nothing
                // on screen changes apart from the toast.
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void showDashboard(Dashboard dashboard) {
        // The SMS counts arrive as strings. For example, allocated "500" and used "120" give 380.
        // A non-numeric value throws NumberFormatException before any view is touched.
        int smsLeft = Integer.parseInt(dashboard.getmAllocateSms()) - Integer.parseInt(dashboard.getmUsedSms());
        txt_dashboard.setText(dashboard.getInstituteName()
                + "\nStudents: " + dashboard.getmNoOfStudent() + "   Batches: " + dashboard.getmNoOfBatch()
                + "\nMaterials: " + dashboard.getmNoOfMaterial() + "   Exams: " + dashboard.getmNoOfExam()
                + "\nSMS left: " + smsLeft);
        // Both lists are emptied before refilling. Otherwise each resume would append duplicate
        // rows and shift the position-to-student mapping.
        students.clear();
        adapter.clear();
        for (Student student : dashboard.getStudent()) {
            students.add(student);
            adapter.add(student.getStudentName() + " - " + student.getBatchName());
        }
    }

    private void showErrorToast(String title, String message) {
        // Title and message are joined with ", ", so a server message "Invalid id" shows as the
        // failed string, a comma, then "Invalid id".
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each case only builds the intent, so one startActivity call below serves them all.
        // Unknown items go to super and start nothing.
        switch (item.getItemId()) {
            case R.id.menu_add_student: intent = new Intent(this, AddStudentActivity.class).putExtra("type", "add"); break;
            case R.id.menu_add_exam: intent = new Intent(this, AddExamActivity.class); break;
            case R.id.menu_add_material: intent = new Intent(this, AddMaterialActivity.class); break;
            case R.id.menu_material: intent = new Intent(this, MaterialActivity.class); break;
            case R.id.menu_attendance: intent = new Intent(this, AttendanceActivity.class); break;
            case R.id.menu_bulk_sms: intent = new Intent(this, BulkSmsActivity.class); break;
            case R.id.menu_result: intent = new Intent(this, ResultActivity.class); break;
            case R.id.menu_gallery: intent = new Intent(this, GalleryActivity.class); break;
            case R.id.menu_snap_share: intent = new Intent(this, SnapShareActivity.class); break;
            case R.id.menu_inquiry: intent = new Intent(this, InquiryActivity.class); break;
            case R.id.menu_notification: intent = new Intent(this, NotificationActivity.class); break;
            default: return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
