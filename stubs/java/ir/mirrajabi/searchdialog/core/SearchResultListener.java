/* Stand-in for ir.mirrajabi.searchdialog.core.SearchResultListener, which no registry serves: told which row was picked. */
package ir.mirrajabi.searchdialog.core;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;

public interface SearchResultListener<T extends Searchable> {
    void onSelected(SimpleSearchDialogCompat<T> dialog, T item, int position);
}
