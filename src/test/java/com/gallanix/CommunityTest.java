/*
 * Tests the inquiry, gallery, notification, leave and referral screens. The institute tests search
 * and tap the inquiry list, add inquiries and comments, and upload an image that they then fetch
 * back from the gallery link. The student tests cover leave day counting and referrals, which land
 * in the institute's inquiry table. list and search work on whichever activity was opened last.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.gallanix.progressreport103.R;
import com.google.gson.JsonObject;

import org.cryse.widget.persistentsearch.PersistentSearchView;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLConnection;

public class CommunityTest extends AppTest {

    /**
     * Looked up again on each call because screen changes whenever the test opens another
     * activity.
     */
    private ListView list() {
        return screen.findViewById(R.id.list);
    }

    private void search(String text) {
        // The search view has to be opened from the menu first; onEditorAction then runs the query
        // as if the keyboard action had been pressed.
        shadowOf(screen).clickMenuItem(R.id.action_search);
        PersistentSearchView search = screen.findViewById(R.id.searchview);
        search.setText(text);
        search.onEditorAction(0);
    }

    @Test
    public void inquiriesListSearchAddAndComment() throws Exception {
        loginInstitute();
        open(InquiryActivity.class);
        await(() -> list().getCount() == 1);
        assertEquals("Meera Joshi - 9800000003\nWants 11th Science admission", list().getItemAtPosition(0));
        search("ravi");
        // A query that matches no inquiry empties the list.
        await(() -> list().getCount() == 0);
        shadowOf(screen).clickMenuItem(R.id.action_add);
        // Robolectric records the started activity instead of launching it, so its class name can
        // be read back here.
        assertEquals(AddInquiryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        search("meera");
        await(() -> list().getCount() == 1);
        shadowOf(list()).performItemClick(0);
        // The tapped inquiry's id travels as a String extra.
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("inquiry_id"));
    }

    @Test
    public void addInquiry() throws Exception {
        loginInstitute();
        open(AddInquiryActivity.class);
        field(R.id.edit_name).setText("Dev Mehta");
        field(R.id.edit_mobile).setText("9800000009");
        field(R.id.edit_message).setText("Asks about 12th Commerce");
        submit("Inquiry added successfully");
        // Index 1 is the new inquiry, after the existing row.
        assertEquals("Dev Mehta", server.table("inquiry").get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void commentOnInquiryAndUnknownInquiry() throws Exception {
        loginInstitute();
        open(AddInquiryCommentActivity.class, new Intent().putExtra("inquiry_id", "1"));
        field(R.id.edit_message).setText("Called back, visiting Monday");
        submit("Comment added successfully");
        open(InquiryActivity.class);
        // The list item text ends with a "Comments:" line that holds the new comment, so the wait
        // checks that suffix.
        await(() -> list().getCount() == 1 && list().getItemAtPosition(0).toString().endsWith("\nComments: Called back, visiting Monday"));

        // No inquiry has id 9 on the server, and the refusal message names that id.
        open(AddInquiryCommentActivity.class, new Intent().putExtra("inquiry_id", "9"));
        field(R.id.edit_message).setText("Hello");
        submit("Failed, No inquiry with id 9");
    }

    @Test
    public void snapShareShowsInGallery() throws Exception {
        loginInstitute();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13};
        Uri uri = Uri.parse("content://media/images/42");
        open(SnapShareActivity.class);
        // Registers the bytes on the screen's content resolver so the activity can read the picked
        // uri.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        field(R.id.edit_file).performClick();
        // Tapping the file field starts a chooser for a result; the test answers it itself with
        // receiveResult instead of a real picker.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", chooser.getType());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        field(R.id.edit_name).setText("Science Fair");
        submit("Image shared successfully");

        open(GalleryActivity.class);
        // Two items: the gallery's existing image plus the one just shared.
        await(() -> list().getCount() == 2);
        assertEquals("Science Fair", list().getItemAtPosition(1));
        shadowOf(list()).performItemClick(1);
        // The tapped item starts an activity whose data is the image URL, which the test then
        // opens against the server.
        URLConnection image = new URL(shadowOf(screen).getNextStartedActivity().getDataString()).openConnection();
        assertEquals("image/png", image.getContentType());
        // A content length equal to the array length shows that every uploaded byte was stored and
        // served.
        assertEquals(png.length, image.getContentLength());
    }

    @Test
    public void notificationsList() throws Exception {
        loginInstitute();
        open(NotificationActivity.class);
        await(() -> list().getCount() == 1);
        assertEquals("Institute closed on Friday\n2026-12-01", list().getItemAtPosition(0));
    }

    @Test
    public void leaveApplicationCountsDays() throws Exception {
        // Leave and referral are done while logged in with the student account instead of the
        // institute.
        loginAs("asha@sunrise.test", "asha123");
        open(LeaveApplicationActivity.class);
        field(R.id.edit_date).setText("2026-12-22");
        // The to date comes before the from date, so it is refused; swapped, the range counts both
        // end days, so two days apart gives 3.
        field(R.id.edit_to_date).setText("2026-12-20");
        field(R.id.edit_message).setText("Family wedding");
        submit("Failed, The to date is before the from date");
        field(R.id.edit_date).setText("2026-12-20");
        field(R.id.edit_to_date).setText("2026-12-22");
        submit("Leave applied for 3 days");
    }

    @Test
    public void referFriendFilesInquiry() throws Exception {
        loginAs("asha@sunrise.test", "asha123");
        open(ReferToFriendActivity.class);
        field(R.id.edit_name).setText("Nina Shah");
        field(R.id.edit_mobile).setText("9800000007");
        submit("Thank you, Nina Shah has been referred");
        JsonObject inquiry = server.table("inquiry").get(1).getAsJsonObject();
        // The logged-in student's name is stored as referance_by on the new inquiry.
        assertEquals("Asha Patel", inquiry.get("referance_by").getAsString());
        open(InquiryActivity.class);
        // The referral now shows in the inquiry list beside the existing inquiry.
        await(() -> list().getCount() == 2);
    }
}
