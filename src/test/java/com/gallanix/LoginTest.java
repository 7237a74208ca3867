/*
 * Tests LoginActivity through its real form. The login helper types both fields on a new activity
 * and taps the login control. Successful logins must store the session, start LoadDataService for
 * the institute and open the home screen that fits the user type. Refusals must toast a message
 * and leave the screen open with no session stored.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.gallanix.progressreport103.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.UserShared;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /**
     * Each call builds a new LoginActivity, so later calls do not reuse the earlier screen.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editemail)).setText(email);
        ((EditText) activity.findViewById(R.id.editpassword)).setText(password);
        activity.findViewById(R.id.txtlogin).performClick();
        return activity;
    }

    @Test
    public void instituteLoginSavesSessionAndOpensHome() throws Exception {
        LoginActivity activity = login("admin@sunrise.test", "admin123");
        await(activity::isFinishing);
        UserShared session = new UserShared(activity);
        assertTrue(session.isLogin());
        // The institute id is read back from the stored user data as a String.
        assertEquals("1", session.getUserData().getUserdata().getInstituteId());
        assertEquals(LoadDataService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentLoginOpensStudentHome() throws Exception {
        LoginActivity activity = login("asha@sunrise.test", "asha123");
        await(activity::isFinishing);
        // The stored uid is the userid from the student's login answer.
        assertEquals(101, new UserShared(activity).getUid());
        assertEquals(StudentMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsAreToastedAndKeepTheScreen() throws Exception {
        // An empty password is refused locally with a toast, before any request.
        LoginActivity activity = login("admin@sunrise.test", "");
        awaitToast("Please Enter Emailid & Password !!");

        login("admin@sunrise.test", "wrong");
        awaitToast("Failed, Invalid email or password");

        // A 200 answer whose user_type is "parent" still gets refused: the screen stays open and
        // no session is saved.
        answerAll(200, "{\"data\":{\"userid\":7,\"user_type\":\"parent\"}}");
        activity = login("parent@sunrise.test", "parent123");
        awaitToast("Please Enter Institute Login!!");
        assertFalse(activity.isFinishing());
        assertFalse(new UserShared(activity).isLogin());
    }
}
