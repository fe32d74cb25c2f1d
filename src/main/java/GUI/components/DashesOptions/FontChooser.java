package GUI.components.DashesOptions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog choosing the font of the dash labels: a family among those of the machine and a
 * size, confirmed with OK or dropped with Cancel.
 */
public class FontChooser extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JList<String> families;
    private final JSpinner sizeSpinner;
    private int option = JOptionPane.CANCEL_OPTION;

    private FontChooser(Frame owner, String family, int size) {
        super(owner, "Dashes font", true);

        families = new JList<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        families.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        families.setSelectedValue(family, true);
        sizeSpinner = new JSpinner(new SpinnerNumberModel(size, 1, Integer.MAX_VALUE, 1));

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            option = JOptionPane.OK_OPTION;
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel bottom = new JPanel(new FlowLayout());
        bottom.add(new JLabel("Size"));
        bottom.add(sizeSpinner);
        bottom.add(ok);
        bottom.add(cancel);

        getContentPane().add(new JScrollPane(families), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Builds the chooser with {@code family} selected and {@code size}. */
    public static FontChooser create(Frame owner, String family, int size) {
        return new FontChooser(owner, family, size);
    }

    /** JOptionPane.OK_OPTION after OK, JOptionPane.CANCEL_OPTION otherwise. */
    public int getOption() {
        return option;
    }

    /** Plain font of the chosen family and size. */
    public Font getSelectedFont() {
        return new Font(families.getSelectedValue(), Font.PLAIN, ((Number) sizeSpinner.getValue()).intValue());
    }
}
