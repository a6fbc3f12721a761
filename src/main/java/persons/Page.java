/*
 * The item list is raw, and page and totalPages stay 0 until set.
 */
package persons;

import java.util.List;

/** One page of a listing: its items, its number and how many pages there are. */
public class Page {
    public List items;
    public int page;
    public int totalPages;
}
