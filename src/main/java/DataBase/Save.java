package DataBase;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.Item;

import GUI.VisualizationFrame;

import java.io.Serializable;
import java.util.List;

/**
 * The state of a window written to a save file: the selected tab, the selected category and what
 * the visualization shows.
 */
public class Save implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Index of the selected tab. */
    public int position;

    private final VisuCategory category;
    private final List<double[]> allEltData;
    private final List<Item> allItems;
    private final int[] associations;

    public Save(VisualizationFrame frame) {
        position = frame.getTabbedPane().getSelectedIndex();
        category = frame.getItemChooser().getCategory();
        allEltData = frame.getCategoryWindow().getAllEltData();
        allItems = frame.getCategoryWindow().getAllItems();
        associations = frame.getCategoryWindow().getAssociations();
    }

    public VisuCategory getCategory() {
        return category;
    }

    public List<double[]> getAllEltData() {
        return allEltData;
    }

    public List<Item> getAllItems() {
        return allItems;
    }

    public int[] getAssociations() {
        return associations;
    }
}
