package SolsaVo.Runs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * A list whose rows are drawn as check boxes. The checked rows are the list's state, kept in a
 * selection model of their own; listeners hear only real changes of the checked set.
 */
public class JCheckBoxList extends JList<Object> {

    /** Told when the set of checked rows changes. */
    public interface ListCheckedListener {

        void valueChanged(ListSelectionEvent e);
    }

    private final DefaultListSelectionModel checked = new DefaultListSelectionModel();
    private final List<ListCheckedListener> listeners = new ArrayList<>();
    // true while the checks are cleared by setModel
    private boolean silent;

    public JCheckBoxList() {
        // the selection model fires only when the checked rows really change
        checked.addListSelectionListener(e -> {
            repaint();
            if (!silent) {
                for (ListCheckedListener l : listeners) {
                    l.valueChanged(e);
                }
            }
        });
        setCellRenderer(new CheckBoxRenderer());
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                if (index < 0 || !getCellBounds(index, index).contains(e.getPoint())) {
                    return;
                }
                // mode 0 checks the row alone, mode 2 toggles it
                if (checked.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION || !checked.isSelectedIndex(index)) {
                    checked.addSelectionInterval(index, index);
                } else {
                    checked.removeSelectionInterval(index, index);
                }
            }
        });
    }

    /** Sets the model and clears the checks without telling the listeners. */
    @Override
    public void setModel(ListModel<Object> model) {
        super.setModel(model);
        silent = true;
        checked.clearSelection();
        silent = false;
    }

    /** 0: one checked row at a time; 2: any number (ListSelectionModel values). */
    public void setCheckedMode(int mode) {
        checked.setSelectionMode(mode);
    }

    /** The checked values in list order. */
    public Object[] getCheckedValues() {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < getModel().getSize(); i++) {
            if (checked.isSelectedIndex(i)) {
                values.add(getModel().getElementAt(i));
            }
        }
        return values.toArray();
    }

    /** The first checked value, or null. */
    public Object getCheckedValue() {
        int index = getCheckedIndex();
        return index < 0 ? null : getModel().getElementAt(index);
    }

    /** The first checked index, or -1. */
    public int getCheckedIndex() {
        return checked.getMinSelectionIndex();
    }

    /** Checks the row holding the value (alone in mode 0). */
    public void addCheckedValue(Object value) {
        for (int i = 0; i < getModel().getSize(); i++) {
            if (getModel().getElementAt(i).equals(value)) {
                checked.addSelectionInterval(i, i);
            }
        }
    }

    /** Checks that row alone; an index out of range does nothing. */
    public void setCheckedIndex(int index) {
        if (index >= 0 && index < getModel().getSize()) {
            checked.setSelectionInterval(index, index);
        }
    }

    public void setCheckedAll() {
        if (getModel().getSize() > 0) {
            checked.setSelectionInterval(0, getModel().getSize() - 1);
        }
    }

    public boolean isCheckedEmpty() {
        return checked.isSelectionEmpty();
    }

    public void addListCheckedListener(ListCheckedListener listener) {
        listeners.add(listener);
    }

    /** Draws a row as a check box showing its checked state. */
    private class CheckBoxRenderer extends JCheckBox implements ListCellRenderer<Object> {

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            setText(String.valueOf(value));
            setSelected(checked.isSelectedIndex(index));
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            setFont(list.getFont());
            setEnabled(list.isEnabled());
            return this;
        }
    }
}
