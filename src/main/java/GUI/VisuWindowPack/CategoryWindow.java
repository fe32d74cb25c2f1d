package GUI.VisuWindowPack;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.Item;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The "Visualization" tab: the main view (X item against Y item) above the time dimension view
 * (time item against Y item).
 */
public class CategoryWindow extends JPanel {

    private static final long serialVersionUID = 1L;

    private final CategoryView mainView = new CategoryView("X");
    private final CategoryView timeView = new CategoryView("Time");

    private List<double[]> allEltData;
    private List<Item> allItems;
    private int[] associations;

    // counts the resets, so that a load prepared before a reset is dropped
    private volatile int resets;

    public CategoryWindow() {
        setLayout(new GridLayout(2, 1));
        add(mainView);
        add(timeView);
    }

    /**
     * Shows a category with its associations.
     */
    public void init(VisuCategory c) throws Exception {
        load(c.getEltData(), c.getItems(), c.getAssociations());
    }

    /**
     * Shows the elements in both views; null data only resets. Off the event thread (the task of
     * the frame's launchVisu), the views are changed on the event thread.
     *
     * @param associations the indexes of the X, Y and time items.
     */
    public void load(final List<double[]> eltData, final List<Item> items, final int[] associations)
            throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            show(eltData, items, associations);
            return;
        }
        // Stopping the task interrupts it, then resets: either way this load is dropped.
        final int resetsBefore = resets;
        if (Thread.interrupted())
            throw new InterruptedException();
        SwingUtilities.invokeAndWait(() -> {
            if (resets == resetsBefore)
                show(eltData, items, associations);
        });
    }

    private void show(List<double[]> eltData, List<Item> items, int[] associations) {
        if (eltData == null) {
            reset();
            return;
        }
        allEltData = eltData;
        allItems = items;
        this.associations = associations;
        mainView.load(eltData, items, associations[0], associations[1]);
        timeView.load(eltData, items, associations[2], associations[1]);
    }

    /**
     * Empties both views.
     */
    public void reset() {
        resets++;
        allEltData = null;
        allItems = null;
        associations = null;
        mainView.reset();
        timeView.reset();
    }

    /**
     * Removes the zoom of both views.
     */
    public void displayAllElements() {
        mainView.displayAllElements();
        timeView.displayAllElements();
    }

    public CategoryView getCategoryMainView() {
        return mainView;
    }

    public CategoryView getCategoryTimeDimensionView() {
        return timeView;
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
