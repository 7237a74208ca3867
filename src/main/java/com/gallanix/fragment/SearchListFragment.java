/*
 * Base class for list screens. A subclass supplies the title, the list call and each row's text,
 * and may override onRow. Every onResume reloads the list with the current search text, and the
 * search listener stores a new query and reloads as well. rows and the adapter are filled in the
 * same order, so a tapped position picks the matching JSON row.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallanix.progressreport103.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cryse.widget.persistentsearch.PersistentSearchView;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * A list screen: rows from one list call, a search action that opens the activity's
 * PersistentSearchView and reloads the list with its text as "search", and a tap on a row.
 */
public abstract class SearchListFragment extends BaseFragment {

    /**
     * Raw JSON rows kept parallel to the adapter's strings: list position i is rows.get(i).
     */
    private final ArrayList<JsonObject> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Kept across reloads and resumes, so a query stays in effect until a new one is submitted.
     */
    private String search = "";

    protected abstract String title();

    protected abstract Call<JsonObject> list(JSONObject request);

    protected abstract String rowText(JsonObject row);

    protected void onRow(JsonObject row) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_list, title());
        // Without this call Android does not call this fragment's onCreateOptionsMenu, and the
        // search action never appears.
        setHasOptionsMenu(true);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.txt_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> onRow(rows.get(position)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    protected void load() {
        // Both lists are cleared inside the handler, so the old rows stay on screen until the new
        // answer arrives. Clearing and refilling them together keeps positions aligned.
        send(list(request("search", search)), body -> {
            rows.clear();
            adapter.clear();
            for (JsonElement row : body.get("data").getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                adapter.add(rowText(row.getAsJsonObject()));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            PersistentSearchView searchView = (PersistentSearchView) getActivity().findViewById(R.id.searchview);
            // The listener is set again on every tap of the action. It replaces any listener
            // another fragment placed on the same activity-level view.
            searchView.setSearchListener(query -> {
                search = query;
                load();
            });
            searchView.openSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
