/*
 * Stand-in for com.abdeveloper.library.MultiSelectDialog, which no registry serves: a support
 * DialogFragment with a checkbox list, preselected ids, a minimum and maximum number of ticks and
 * submit / cancel callbacks. Only the builder calls the app makes.
 */
package com.abdeveloper.library;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title = "";
    private int titleSize = 20;
    private String positiveText = "OK";
    private String negativeText = "Cancel";
    private int minSelectionLimit = 0;
    private int maxSelectionLimit = Integer.MAX_VALUE;
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private ArrayList<MultiSelectModel> list = new ArrayList<>();
    private SubmitCallbackListener listener;
    private boolean[] checked;

    public MultiSelectDialog title(String title) { this.title = title; return this; }

    public MultiSelectDialog titleSize(int size) { this.titleSize = size; return this; }

    public MultiSelectDialog positiveText(String text) { this.positiveText = text; return this; }

    public MultiSelectDialog negativeText(String text) { this.negativeText = text; return this; }

    public MultiSelectDialog setMinSelectionLimit(int limit) { this.minSelectionLimit = limit; return this; }

    public MultiSelectDialog setMaxSelectionLimit(int limit) { this.maxSelectionLimit = limit; return this; }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> ids) { this.preSelectedIds = ids; return this; }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) { this.list = list; return this; }

    public MultiSelectDialog onSubmit(SubmitCallbackListener listener) { this.listener = listener; return this; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[list.size()];
        checked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            checked[i] = preSelectedIds.contains(list.get(i).getId());
        }
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setPadding(40, 30, 40, 10);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, (d, which) -> listener.onCancel())
                .create();
        // The positive button is wired after show so that a selection outside the limits keeps
        // the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit()));
        return dialog;
    }

    private void submit() {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                ids.add(list.get(i).getId());
                names.add(list.get(i).getName());
            }
        }
        if (ids.size() < minSelectionLimit || ids.size() > maxSelectionLimit) {
            Toast.makeText(getActivity(), "Select " + minSelectionLimit + " to " + maxSelectionLimit + " items", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onSelected(ids, names, TextUtils.join(",", ids));
    }
}
