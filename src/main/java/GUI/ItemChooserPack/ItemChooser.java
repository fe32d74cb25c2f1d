package GUI.ItemChooserPack;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.Item;

import GUI.VisualizationFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The "DataBase Items" tab: the list of the loaded categories and, for the selected one, the
 * items to show on the X, Y and time axes.
 */
public class ItemChooser extends JPanel {

    private static final long serialVersionUID = 1L;

    final DefaultListModel<VisuCategory> categories = new DefaultListModel<VisuCategory>();
    final JList<VisuCategory> list = new JList<VisuCategory>(categories);
    final JComboBox<Item> xBox = new JComboBox<Item>();
    final JComboBox<Item> yBox = new JComboBox<Item>();
    final JComboBox<Item> timeBox = new JComboBox<Item>();
    final JButton visualize = new JButton("Visualize");

    public ItemChooser() {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> showCategory(getCategory()));
        visualize.addActionListener(e -> visualize());

        JPanel choices = new JPanel(new GridLayout(0, 2, 5, 5));
        choices.add(new JLabel("X"));
        choices.add(xBox);
        choices.add(new JLabel("Y"));
        choices.add(yBox);
        choices.add(new JLabel("Time"));
        choices.add(timeBox);
        choices.add(new JLabel());
        choices.add(visualize);
        JPanel right = new JPanel(new BorderLayout());
        right.add(choices, BorderLayout.NORTH);

        setLayout(new BorderLayout(5, 5));
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(right, BorderLayout.EAST);
    }

    /** Fills the three choices with the category's items and shows its associations. */
    private void showCategory(VisuCategory category) {
        fill(xBox, category, 0);
        fill(yBox, category, 1);
        fill(timeBox, category, 2);
    }

    /** Puts the category's items in the box and selects the one of the given axis. */
    private static void fill(JComboBox<Item> box, VisuCategory category, int axis) {
        DefaultComboBoxModel<Item> model = new DefaultComboBoxModel<Item>();
        if (category != null) {
            model.addAll(category.getItems());
            model.setSelectedItem(category.getItems().get(category.getAssociations()[axis]));
        }
        box.setModel(model);
    }

    /** Stores the three choices in the selected category and visualizes it. */
    private void visualize() {
        VisuCategory category = getCategory();
        if (category == null) {
            JOptionPane.showMessageDialog(this, "Please select a file first.", "No file selected",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        category.setAssociations(new int[] {xBox.getSelectedIndex(), yBox.getSelectedIndex(),
            timeBox.getSelectedIndex()});
        ((VisualizationFrame) SwingUtilities.getAncestorOfClass(VisualizationFrame.class, this))
                .launchVisu(category);
    }

    /** Reads a data file, adds it and selects it. A wrong file throws and nothing is added. */
    public void addFile(File file) throws Exception {
        load(new VisuCategory(file));
    }

    public void addPreConfiguredFiles(File mem, File locks, File variables) throws Exception {
        addFile(mem);
        addFile(locks);
        addFile(variables);
    }

    public void addPreConfiguredFiles(File gained_lockset) throws Exception {
        addFile(gained_lockset);
    }

    public void removeAllFiles() {
        categories.clear();
    }

    /** Adds the category, selects it and shows its associations; null adds nothing. */
    public void load(VisuCategory category) {
        if (category == null)
            return;
        categories.addElement(category);
        list.setSelectedValue(category, true);
    }

    /** The selected category, or null. */
    public VisuCategory getCategory() {
        return list.getSelectedValue();
    }
}
