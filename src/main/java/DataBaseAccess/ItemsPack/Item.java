package DataBaseAccess.ItemsPack;

import java.io.Serializable;
import java.util.List;

/**
 * A text item: one column of a data file. Its distinct values are numbered 0, 1, 2... in the
 * order of the list.
 */
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> values;

    public Item(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    /** Number of distinct values. */
    public int getNbOfValues() {
        return values.size();
    }

    /** The text of value number (int) v. */
    public String getData_String(double v) {
        return values.get((int) v);
    }

    @Override
    public String toString() {
        return name;
    }
}
