/*
 * The student home screen. Each time the view is created, it asks getDashboard for the logged-in
 * uid and writes the answer's data fields into one text view, one per line. Four tiles each open
 * their own activity: gallery, notifications, leave application, or refer a friend. The dashboard
 * is requested afresh on every creation of the view; nothing is kept between visits.
 */
package com.gallanix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallanix.GalleryActivity;
import com.gallanix.LeaveApplicationActivity;
import com.gallanix.NotificationActivity;
import com.gallanix.ReferToFriendActivity;
import com.gallanix.model.Dashboard;
import com.gallanix.progressreport103.R;
import com.google.gson.Gson;

/** The logged-in student's dashboard and the ways to the gallery, notifications, leave and referral screens. */
public class StudentHomeFragment extends BaseFragment implements View.OnClickListener {

    private TextView txt_dashboard;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new StudentHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_student_home, "HOME");
        txt_dashboard = (TextView) view.findViewById(R.id.txt_dashboard);
        // One listener serves all four tiles, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.txt_gallery, R.id.txt_notification, R.id.txt_leave, R.id.txt_refer}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The answer's "data" object is mapped onto Dashboard, and each value becomes a labelled
        // line such as "Batch: A" below the student's name.
        send(dataAPI.getDashboard(request("uid", userShared.getUid())), body -> {
            Dashboard dashboard = new Gson().fromJson(body.get("data"), Dashboard.class);
            txt_dashboard.setText(dashboard.getStudentName()
                    + "\nBatch: " + dashboard.getBatchName()
                    + "\nStandard: " + dashboard.getStandardName()
                    + "\nBoard: " + dashboard.getBoardName()
                    + "\nMedium: " + dashboard.getMediumName()
                    + "\nInstitute: " + dashboard.getInstituteName()
                    + "\nLast login: " + dashboard.getLastLogin());
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        // Any id other than the first three falls to the referral screen. Only the four tile ids
        // get this listener, so the default case stands for txt_refer.
        switch (view.getId()) {
            case R.id.txt_gallery: screen = GalleryActivity.class; break;
            case R.id.txt_notification: screen = NotificationActivity.class; break;
            case R.id.txt_leave: screen = LeaveApplicationActivity.class; break;
            default: screen = ReferToFriendActivity.class; break;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
