/*
 * Stand-in for org.cryse.widget.persistentsearch.PersistentSearchView, which no registry serves:
 * a one-line search field that is hidden until openSearch() and reports its text on the IME
 * search action. Only the members the app calls.
 */
package org.cryse.widget.persistentsearch;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class PersistentSearchView extends AppCompatEditText {

    public interface SearchListener {
        void onSearch(String query);
    }

    private SearchListener searchListener;

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setVisibility(GONE);
        setOnEditorActionListener((view, actionId, event) -> {
            if (searchListener != null) {
                searchListener.onSearch(getText().toString());
            }
            return true;
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public boolean isSearching() {
        return getVisibility() == VISIBLE;
    }

    public void openSearch() {
        setVisibility(VISIBLE);
        requestFocus();
    }

    /** Hides the field; a search that was applied is cleared by reporting the empty text. */
    public void closeSearch() {
        boolean hadText = getText().length() > 0;
        setText("");
        setVisibility(GONE);
        if (hadText && searchListener != null) {
            searchListener.onSearch("");
        }
    }
}
