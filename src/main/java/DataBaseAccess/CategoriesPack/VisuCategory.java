package DataBaseAccess.CategoriesPack;

import DataBaseAccess.ItemsPack.Item;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One loaded data file: its items, one array of values per element, and the indexes of the items
 * shown on the X, Y and time axes.
 */
public class VisuCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<Item> items = new ArrayList<Item>();
    private final List<double[]> eltData = new ArrayList<double[]>();
    private int[] associations;

    /**
     * Reads a data file: the first line names the items, each further non-blank line is one
     * element with one value per item.
     */
    public VisuCategory(File file) throws Exception {
        name = file.getName();
        String[] header;
        List<String[]> rows = new ArrayList<String[]>();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            header = in.readLine().split(",", -1);
            String line;
            // The header is line 1
            for (int n = 2; (line = in.readLine()) != null; n++) {
                if (line.isBlank())
                    continue;
                String[] values = line.split(",", -1);
                if (values.length != header.length)
                    throw new Exception("File " + file.getPath() + ", line " + n + ": "
                            + values.length + " values instead of " + header.length + ".");
                rows.add(values);
                eltData.add(new double[header.length]);
            }
        }
        for (int i = 0; i < header.length; i++)
            items.add(readColumn(header[i], rows, i));
        associations = items.size() == 1 ? new int[] {0, 0, 0} : new int[] {0, 1, 0};
    }

    /** Makes the item of column i and writes the column's values into the elements. */
    private Item readColumn(String itemName, List<String[]> rows, int i) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        try {
            for (int e = 0; e < rows.size(); e++) {
                double v = Double.parseDouble(rows.get(e)[i]);
                eltData.get(e)[i] = v;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            // A column without values has no bounds: it is kept as a text item
            if (!rows.isEmpty())
                return new NumericItem(itemName, min, max);
        } catch (NumberFormatException ex) {
            // Not a number: a text column
        }
        // Distinct values numbered in order of first appearance
        Map<String, Integer> numbers = new LinkedHashMap<String, Integer>();
        for (int e = 0; e < rows.size(); e++)
            eltData.get(e)[i] = numbers.computeIfAbsent(rows.get(e)[i], s -> numbers.size());
        return new Item(itemName, new ArrayList<String>(numbers.keySet()));
    }

    public List<Item> getItems() {
        return items;
    }

    public List<double[]> getEltData() {
        return eltData;
    }

    /** Indexes of the items on the X axis, the Y axis and the time axis. */
    public int[] getAssociations() {
        return associations;
    }

    public void setAssociations(int[] associations) {
        this.associations = associations;
    }

    @Override
    public String toString() {
        return name;
    }
}
