/*
 * Stand-in for the searchable list dialog of ir.mirrajabi.searchdialog, which no registry serves:
 * a title, a filter field and the rows whose title contains the filter text; a tap reports the row.
 */
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final List<T> items;
    private final List<T> shown = new ArrayList<>();
    private final SearchResultListener<T> listener;
    private ArrayAdapter<String> adapter;

    public SimpleSearchDialogCompat(Context context, String title, List<T> items, SearchResultListener<T> listener) {
        super(context);
        setTitle(title);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText filter = new EditText(getContext());
        filter.setHint("Search");
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onSelected(this, shown.get(position), position));
        layout.addView(filter);
        layout.addView(listView);
        setContentView(layout);
        filter.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { filter(s.toString()); }
        });
        filter("");
    }

    private void filter(String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
    }
}
