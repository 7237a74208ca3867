/*
 * A form that shares a device image with a caption through addGallery. Tapping the file field
 * starts a system picker for any image type. onActivityResult reads the chosen content fully into
 * memory, stores it as a Base64 string in image, and shows the URI's last path segment in the
 * field. SHARE sends the caption with that string; if no image was picked, image is still null
 * when sent.
 */
package com.gallanix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanix.progressreport103.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** An image picked from the device and a caption, shared to the institute's gallery. */
public class SnapShareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that matches the picker's answer in onActivityResult; results with any other
     * code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    private EditText edit_file;
    private EditText edit_name;
    private TextView txt_add;
    private String image;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new SnapShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_form, "SNAP SHARE");
        edit_file = field(view, R.id.edit_file, "Choose Image");
        // Not focusable, so a tap does not bring up the keyboard. The field only reacts to clicks,
        // which onClick turns into the picker.
        edit_file.setFocusable(false);
        edit_name = field(view, R.id.edit_name, "Caption");
        txt_add = button(view, "SHARE");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == edit_file) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (view == txt_add) {
            send(dataAPI.addGallery(request("caption", text(edit_name), "image", image)), this::finishWithMessage);
        }
    }

    /** Keeps the picked image's bytes as Base64, as addGallery takes them. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a missing result leaves the previous image and
        // field text unchanged.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until read returns no more bytes. A 20000-byte image takes
            // reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP keeps the whole Base64 string on one line, with no line breaks inserted
            // every 76 characters.
            image = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            edit_file.setText(data.getData().getLastPathSegment());
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Image not readable", Toast.LENGTH_SHORT).show();
        }
    }
}
