package SolsaVo.FileSelection;

import GUI.VisualizationFrame;

import java.io.File;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Modal dialog choosing the K. Mills main directory, or an XML parameter file in it.
 */
public class FileChooser extends JDialog {

    private final JFileChooser chooser;
    private boolean approved;

    public FileChooser(VisualizationFrame parent) {
        super(parent, "Choose the main directory or an XML parameter file", true);
        chooser = new JFileChooser(parent.currentDirectory);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                return f.isDirectory() || isXML(f);
            }

            @Override
            public String getDescription() {
                return "Directories and XML files";
            }
        });
        // approve and cancel close the dialog
        chooser.addActionListener(e -> {
            approved = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
            setVisible(false);
        });
        add(chooser);
        pack();
    }

    /** Shows the dialog; each opening starts as not approved. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            approved = false;
        }
        super.setVisible(visible);
    }

    public boolean isApproveOption() {
        return approved;
    }

    public File getSelectedFile() {
        return chooser.getSelectedFile();
    }

    /** True when the selection is a .xml file. */
    public boolean isXMLSelected() {
        return isXML(getSelectedFile());
    }

    private static boolean isXML(File f) {
        return f.isFile() && f.getName().toLowerCase().endsWith(".xml");
    }
}
