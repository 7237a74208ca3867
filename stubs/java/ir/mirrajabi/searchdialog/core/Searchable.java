/* Stand-in for ir.mirrajabi.searchdialog.core.Searchable, which no registry serves: a row the search dialog lists by its title. */
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
