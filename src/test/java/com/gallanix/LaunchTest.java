/*
 * Tests the launch routing and the shared-data loading. launch builds the splash, advances the
 * main looper's clock and returns the activity the splash started. With no session it reaches
 * login, and with a session it routes by user type. The shared-data chain, its error toasts and
 * LoadDataService are checked through what ends up stored in DataShared.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTest {

    /**
     * Advancing the clock by two seconds runs the splash's delayed step; the assertion requires
     * that the splash has finished itself by then.
     */
    private Intent launch() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The README's start command runs this: it prints the screen the launch reaches. */
    @Test
    public void launchWithoutSessionOpensLogin() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The output lists the login screen's visible texts, with hints in brackets for empty
        // fields.
        System.out.println("Screen reached: LoginActivity\n" + texts(login));
    }

    @Test
    public void launchRoutesByUserType() throws Exception {
        loginInstitute();
        // An institute session routes to MainActivity and also starts LoadDataService.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(LoadDataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // Logging in again as the student replaces the stored session, so the next launch routes
        // to the student home.
        loginAs("asha@sunrise.test", "asha123");
        assertEquals(StudentMainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void sharedDataChainSavesEveryListThenOpensHome() throws Exception {
        loginInstitute();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Starting the chain through getStandard runs every shared-data call, and the splash
        // finishes only after the lists are saved.
        splash.getStandard();
        await(() -> splash.isFinishing());
        DataShared dataShared = new DataShared(splash);
        assertEquals(3, dataShared.getList("standard").size());
        assertEquals(2, dataShared.getList("medium").size());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedDataErrorsAreToasted() throws Exception {
        loginInstitute();
        // An error body with a message shows it after "Failed, "; the empty object below falls
        // back to the generic text.
        answerAll(500, "{\"message\":\"Institute blocked\"}");
        Robolectric.setupActivity(SplashScreenActivity.class).getStandard();
        awaitToast("Failed, Institute blocked");

        answerAll(500, "{}");
        Robolectric.setupActivity(SplashScreenActivity.class).getStandard();
        awaitToast("Oops, Something went wrong, please try again");
    }

    @Test
    public void loadDataServiceFillsDropdownListsAndStops() throws Exception {
        loginInstitute();
        // Flags 0 and start id 1; the service stops itself when its loads are done, which the wait
        // watches for.
        LoadDataService service = Robolectric.buildService(LoadDataService.class).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        DataShared dataShared = new DataShared(service);
        assertEquals("Science", dataShared.getList("stream").get(0).getAsJsonObject().get("stream_name").getAsString());
        assertEquals(2, dataShared.getList("board").size());
        assertEquals(2, dataShared.getList("medium").size());
    }
}
