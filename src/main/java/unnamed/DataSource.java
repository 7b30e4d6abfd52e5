/*
 * Exposes a count, per-index item sizes, an overall size and a title.
 */
package unnamed;

public interface DataSource {
    int getCount();

    int getItemSize(int i);

    int getSize();

    String getTitle();
}
