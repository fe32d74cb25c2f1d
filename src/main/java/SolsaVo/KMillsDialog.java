/*
 * Modal Swing dialog that lets the user pick a main directory laid out as algorithm directories,
 * each holding simulation directories, each holding run entries. The user checks items in three
 * cascading lists, and the chosen panel turns those items into one output file. A file chooser
 * supplies the directory, or an XML file whose parent becomes the directory and whose reader is
 * handed to the algorithm and run panels. Check listeners chain the lists: a checked algorithm
 * refills the simulations, a checked simulation refills the runs and initializes the runs panel,
 * and a checked run initializes the algorithm and node panels. The selected tab decides which
 * lists accept several checks and which panel builds the output on Load Files. Callers read
 * hasStopped, getTransormedFile and the node file getters after the modal dialog closes.
 */
package SolsaVo;

import ComponentsClasses.ExceptionSending;

import GUI.VisualizationFrame;
import GUI.components.InfiniteTask;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.FileSelection.FileChooser;
import SolsaVo.Nodes.NodesPanel;
import SolsaVo.Runs.JCheckBoxList;
import SolsaVo.Runs.RunsPanel;
import SolsaVo.XML.XMLReader;

import configClasses.Files;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.layout.GroupLayout;

/**
 * Holds the three check lists and three panels as generated fields, while state and output carry
 * the result back to the caller once dispose has closed the dialog.
 */
public class KMillsDialog extends JDialog {

    /**
     * Tab indices: the tabs are added as Algorithms, Runs, Nodes, so these values match
     * getSelectedIndex. ALGORITHM and NODE also serve as the result codes kept in state.
     */
    public static final int ALGORITHM = 0;
    public static final int RUN = 1;
    public static final int NODE = 2;
    /**
     * Adapted file built by the selected panel in getAdaptedFile; it stays null until a conversion
     * runs and is marked for deletion when the JVM exits.
     */
    File output;
    /**
     * Created once in the constructor and reopened by Select, so the first pick and every later
     * pick share the same chooser.
     */
    final FileChooser fc;
    /**
     * Result code for hasStopped: it starts as NODE, only a successful Load Files sets ALGORITHM,
     * and Cancel sets NODE again.
     */
    private int state;
    // true once setMainDirectory has added the list listeners
    private boolean listening;

    /** Creates new form KMillsDialog */
    public KMillsDialog(VisualizationFrame parent) {
        // The true flag makes the dialog modal to the visualization frame, so showing it blocks
        // the caller until dispose.
        super(parent, true);
        // All components must exist before the lines below touch the lists, the panels or the
        // tabbed pane.
        initComponents();

        this.setLocationRelativeTo(parent);
        // Must be assigned before openFileChooser, which shows this chooser and reads its result.
        fc = new FileChooser(parent);
        // Closing through the window's own close control never changes state, so that path also
        // reads as NODE, like Cancel.
        state = NODE;
        // open the fc
        jCheckBoxList2.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        // The simulation list was put in single-check mode just above and no tab handler changes
        // it, so exactly one simulation feeds the run list. The chooser opens before the dialog is
        // shown, and a cancelled pick leaves all lists empty.
        openFileChooser(parent);
    }

    /**
     * Shows the chooser and, on approval, gives the algorithm and run panels an XML reader or
     * null, then loads the chosen directory. A load failure is displayed and both readers are
     * reset to null, so a failed load leaves no reader set.
     */
    public void openFileChooser(Component parent) {
        fc.setLocationRelativeTo(parent);
        fc.setVisible(true);
        // On cancel nothing changes: the lists, the panels and the path field keep their previous
        // content.
        if (fc.isApproveOption()) {
            File selectedFile;
            XMLReader xmlReader;
            selectedFile = fc.getSelectedFile();
            xmlReader = null;
            // For an XML pick the reader takes the file itself and the directory scan starts from
            // its parent; for example, choosing main/setup.xml loads main.
            if (fc.isXMLSelected()) {
                xmlReader = new XMLReader(selectedFile);
                selectedFile = selectedFile.getParentFile();
            }
            // Set before the load, so panel init calls made by the list listeners during the fill
            // already see the reader.
            algorithmsPanel1.setXmlr(xmlReader);
            runsPanel1.setXmlr(xmlReader);
            // load the files informations
            try {
                setMainDirectory(selectedFile);
            } catch (Exception ex) {
                // The error is shown rather than rethrown, so the dialog stays open with whatever
                // the load managed to fill before failing.
                ExceptionSending.display(ex);
                // reset the reader
                algorithmsPanel1.setXmlr(null);
                runsPanel1.setXmlr(null);
            }
        }
    }

    /**
     * add an arraylist of file in the list (in alphabetic order) and maintain
     * the old selection
     * @param jList
     * @param list
     */
    public static <T extends File> void addAlphabeticOrderList(JCheckBoxList jList, ArrayList<T> list) throws Exception {
        // Selection is carried over by toString, not by identity, because the new model holds
        // fresh wrapper objects. For example, with b checked before and a reload giving [a, b, c],
        // the b at index 1 is checked again, and old checks with no matching name are dropped.
        Object[] oldSelection;
        DefaultListModel newModel;
        // save old selection
        oldSelection = jList.getCheckedValues();
        // add new model and sort it
        Collections.sort(list);
        newModel = new DefaultListModel();
        for (T el : list) {
            newModel.addElement(el);
        }
        jList.setModel(newModel);
        // change the selection
        if (oldSelection != null) {
            // Every new element is compared with every old checked value, so n elements and m old
            // checks cost n times m string comparisons; with no old checks nothing is rechecked.
            for (int i = 0; i < newModel.size(); i++) {
                for (Object el : oldSelection) {
                    if (newModel.getElementAt(i).toString().equals(el.toString())) {
                        jList.addCheckedValue(newModel.getElementAt(i));
                    }
                }
            }
        }
    }

    /**
     * Shows the path, installs the three check listeners only on the first call, then lists the
     * algorithms under dir. A failing scan throws to the caller, which in this dialog is
     * openFileChooser.
     */
    public void setMainDirectory(File dir) throws Exception {
        // The field is updated before the scan, so it shows the new path even when the scan
        // throws; the node file getters build their paths from this text.
        jTextField1.setText(dir.getPath());
        // The listeners are added by the first directory only; one chosen again with Select
        // reuses them, so each check is followed once.
        if (listening) {
            fillAlgorithmList(dir);
            return;
        }
        // Set before the listeners are added, so a later call skips them even if this first fill
        // throws.
        listening = true;
        // add listener to the list of algorithms
        jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            // Algorithm check: rebuilds the simulation list from the checked algorithm directory.
            // Unchecking the last algorithm shows a warning and rechecks the first item instead of
            // leaving the list without a check.
            @Override
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList1.isCheckedEmpty()) {
                        // A single File is taken even when the Algorithms tab allows several
                        // checks, so the simulations always come from one algorithm.
                        fillSimulationList((File) jCheckBoxList1.getCheckedValue());
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this,
                                "Your selection of algorithms is empty." + Files.NEWLINE + "Please select algorithm(s).",
                                "Selection empty",
                                JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList1.setCheckedIndex(0);
                    }
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // add listener to the list of simulations
        jCheckBoxList2.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            // Simulation check: the run list is rebuilt first, then the runs panel is initialized
            // with the same simulation directory. An empty check gets the same warning and
            // first-item recheck as the algorithm list.
            @Override
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList2.isCheckedEmpty()) {
                        File curFile = (File) jCheckBoxList2.getCheckedValue();
                        fillRunList(curFile);
                        runsPanel1.init(curFile);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this,
                                "Your selection of simulations is empty." + Files.NEWLINE + "Please select simulation(s).",
                                "Selection empty",
                                JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList2.setCheckedIndex(0);
                    }
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // add listener to the list of runs
        jCheckBoxList3.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            // Run check: the same run directory goes to both the algorithm and the node panels,
            // while the runs panel is initialized from the simulation listener instead.
            @Override
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if (!jCheckBoxList3.isCheckedEmpty()) {
                        File curFile = (File) jCheckBoxList3.getCheckedValue();
                        algorithmsPanel1.init(curFile);
                        nodesPanel1.init(curFile);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this,
                                "Your selection of runs is empty." + Files.NEWLINE + "Please select run(s).",
                                "Selection empty",
                                JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList3.setCheckedIndex(0);
                    }
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // The first fill runs only after all three listeners exist, so checks made while filling
        // can cascade down through simulations to runs.
        fillAlgorithmList(dir);
    }

    /**
     * Returns the field text as it stands; the field is editable, so a typed change also shows up
     * here and in the node file paths.
     */
    public String getMainDirectoryPath() {
        return jTextField1.getText();
    }

    /**
     * Keeps only the subdirectories of dir, each wrapped in MyFile, shows them sorted and applies
     * the tab's check rule. If dir is not a readable directory, listFiles returns null and the
     * loop throws, which the catch reports as the is-empty message with the cause attached.
     */
    private void fillAlgorithmList(File dir) throws Exception {
        ArrayList<MyFile> list;
        // contain only the files of the list
        list = new ArrayList<>();
        try {
            // select the algorithms
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    list.add(new MyFile(file));
                }
            }
        } catch (Exception e) {
            throw new Exception(dir.getPath() + " is empty."
                    + Files.NEWLINE
                    + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- The main directory should contain all algorithms directories and the configuration files", e);
        }
        // A directory holding only plain files lands here, for example one containing just
        // connections.csv and nodeCoords.csv.
        if (list.isEmpty()) {
            throw new Exception(dir.getPath() + " does not contains algorithm directories."
                    + Files.NEWLINE
                    + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- The main directory should contain all algorithms directories and the configuration files.");
        }
        // fill the list
        KMillsDialog.addAlphabeticOrderList(jCheckBoxList1, list);
        // init the algorithm settings
        initCheckedItemsAlgorithmList();
    }

    /**
     * Same scan one level down: curFile is the checked algorithm directory and its subdirectories
     * become the simulations. Afterwards the border title names the algorithm read back from the
     * algorithm list.
     */
    private void fillSimulationList(File curFile) throws Exception {
        ArrayList<MyFile> list;
        // contain only the files of the list
        list = new ArrayList<>();
        try {
            // select the simulations
            for (File file : curFile.listFiles()) {
                if (file.isDirectory()) {
                    list.add(new MyFile(file));
                }
            }
        } catch (Exception e) {
            throw new Exception(curFile.getPath() + " is empty."
                    + Files.NEWLINE
                    + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- Each algorithm directory should contain simulation directories.", e);
        }
        if (list.isEmpty()) {
            throw new Exception(curFile.getPath()
                    + " does not contains simulation directories."
                    + Files.NEWLINE
                    + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- Each algorithm directory should contain simulation directories.");
        }
        // fill the list
        KMillsDialog.addAlphabeticOrderList(jCheckBoxList2, list);
        // init the simulation settings
        initCheckedItemsSimulationList();
        // change the displayed title
        jCheckBoxList2.setBorder(BorderFactory.createTitledBorder(null, "Simulations (read in " + jCheckBoxList1.getCheckedValue() + " )", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11)));
    }

    /**
     * Unlike the two levels above, every entry of the simulation directory, plain file or
     * directory, is wrapped in RunDir and kept only if isFileCorrect accepts it. An exception from
     * the RunDir constructor is caught together with a null listFiles and reported as the is-empty
     * message.
     */
    private void fillRunList(File curFile) throws Exception {
        ArrayList<RunDir> list;
        // contain only the files of the list
        list = new ArrayList<>();
        try {
            // select the runs
            for (File file : curFile.listFiles()) {
                RunDir runDir = new RunDir(file);
                if (runDir.isFileCorrect()) {
                    list.add(runDir);
                }
            }
        } catch (Exception e) {
            throw new Exception(curFile.getPath() + " is empty."
                    + Files.NEWLINE
                    + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- Each simulation contains the runs directories;"
                    + Files.NEWLINE + "- Each run directory contains all its specifics files.", e);
        }
        // Also reached when the directory has entries but none of them passes isFileCorrect; the
        // message then shows the expected name shape.
        if (list.isEmpty()) {
            throw new Exception(curFile.getPath() + " is empty or does not contains runs directories." + Files.NEWLINE
                    + "They should be as : <anything> + 'Run' + <run number> + 'TimeStamp' + <anything>");
        }
        // fill the list
        addAlphabeticOrderList(jCheckBoxList3, list);
        // init the run settings
        initCheckedItemsRunList();
        // change the displayed title
        jCheckBoxList3.setBorder(BorderFactory.createTitledBorder(null, "Runs (read in " + jCheckBoxList2.getCheckedValue() + " )", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11)));
    }

    /**
     * Reapplies the check rule after the model is replaced. The Algorithms tab checks every
     * algorithm; the other tabs keep the index that survived the carry-over, or 0 when nothing
     * matched. For example, a reload that still holds the checked algorithm at position 2 keeps
     * index 2 checked.
     */
    private void initCheckedItemsAlgorithmList() throws Exception {
        int index;
        // initizalize the selected algorithms
        index = 0;
        if (!jCheckBoxList1.isCheckedEmpty()) {
            index = jCheckBoxList1.getCheckedIndex();
        }
        // check the items according to the selected tab
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                jCheckBoxList1.setCheckedAll();
                break;
            case RUN:
                jCheckBoxList1.setCheckedIndex(index);
                break;
            case NODE:
                jCheckBoxList1.setCheckedIndex(index);
                break;
        }
    }

    /**
     * Simulations get one check on every tab: the carried-over index if one survived, otherwise
     * the first item.
     */
    private void initCheckedItemsSimulationList() throws Exception {
        int index;
        // initizalize the selected simulations
        index = 0;
        if (!jCheckBoxList2.isCheckedEmpty()) {
            index = jCheckBoxList2.getCheckedIndex();
        }
        // check a single simulation
        jCheckBoxList2.setCheckedIndex(index);
    }

    /**
     * Mirrors the algorithm rule with the roles swapped: only the Runs tab checks every run, and
     * the other tabs keep a single run checked.
     */
    private void initCheckedItemsRunList() throws Exception {
        int index;
        // initizalize the selected runs
        index = 0;
        if (!jCheckBoxList3.isCheckedEmpty()) {
            index = jCheckBoxList3.getCheckedIndex();
        }
        // check the items according to the selected tab
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                jCheckBoxList3.setCheckedIndex(index);
                break;
            case RUN:
                jCheckBoxList3.setCheckedAll();
                break;
            case NODE:
                jCheckBoxList3.setCheckedIndex(index);
                break;
        }
    }

    /**
     * Transform the selecting files for the panel and display them during
     * transformation
     * @param panel
     * @return true to display the file, false otherwise
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public boolean getAdaptedFile(final SelectionPanel panel) throws InterruptedException, ExecutionException {
        // Runs the panel's conversion as an InfiniteTask bound to this dialog and the panel, then
        // waits on get for its boolean. The three lists are read inside doTask, so they reflect
        // the checks at the moment the task runs.
        InfiniteTask task;

        task = new InfiniteTask(this, panel) {

            @Override
            protected boolean doTask() throws Exception {
                // The panel receives the checked algorithms, simulations and runs as File arrays
                // in that order; which of them it uses is up to the panel.
                output = panel.getAdaptedFile(getSelectedFiles(jCheckBoxList1),
                        getSelectedFiles(jCheckBoxList2),
                        getSelectedFiles(jCheckBoxList3));
                // The output is temporary: it is scheduled for deletion at JVM exit, so callers
                // must use it during this session.
                output.deleteOnExit();
                return true;
            }
        };
        task.execute();
        // The Load Files handler waits here until the task ends and handles the
        // InterruptedException and ExecutionException thrown from this call.
        return task.get();
    }

    /**
     * Copies the checked values into a File array in list order. The fill methods put only MyFile
     * and RunDir values into these lists, both File subclasses, so the cast matches what they
     * store.
     */
    private File[] getSelectedFiles(JCheckBoxList list) {
        Object[] values;
        File[] files;
        int size;

        values = list.getCheckedValues();
        size = values.length;
        files = new File[size];
        for (int i = 0; i < size; i++) {
            files[i] = (File) values[i];
        }
        return files;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated form: the components are created first, then configured, then placed by
        // GroupLayout, and pack sizes the dialog to their preferred sizes.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        algorithmsPanel1 = new SolsaVo.Algorithm.AlgorithmsPanel();
        runsPanel1 = new SolsaVo.Runs.RunsPanel();
        nodesPanel1 = new SolsaVo.Nodes.NodesPanel();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jButton3 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jCheckBoxList1 = new SolsaVo.Runs.JCheckBoxList();
        jScrollPane2 = new javax.swing.JScrollPane();
        jCheckBoxList2 = new SolsaVo.Runs.JCheckBoxList();
        jScrollPane3 = new javax.swing.JScrollPane();
        jCheckBoxList3 = new SolsaVo.Runs.JCheckBoxList();

        // The close control disposes the dialog without touching state, so callers see the same
        // NODE result as after Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("K. Mills Files Adaptor");

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Choose the Elements to use"));
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        // Attached before any tab is added; the first tab added becomes the selected one, so the
        // dialog opens on Algorithms.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        algorithmsPanel1.setName("algorithmsPanel1"); // NOI18N
        // The order of these addTab calls fixes the indices 0, 1 and 2 that ALGORITHM, RUN and
        // NODE rely on; reordering them would point every switch at the wrong panel.
        jTabbedPane1.addTab("Algorithms", algorithmsPanel1);

        runsPanel1.setName("runsPanel1"); // NOI18N
        jTabbedPane1.addTab("Runs", runsPanel1);

        nodesPanel1.setName("nodesPanel1"); // NOI18N
        jTabbedPane1.addTab("Nodes", nodesPanel1);

        // Load Files asks the panel of the selected tab to build the output from the checked
        // items.
        jButton1.setText("Load Files");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Directory of the Algorithms:");
        jLabel2.setName("jLabel2"); // NOI18N

        jTextField1.setName("jTextField1"); // NOI18N

        // Select reopens the chooser so that another main directory or XML file can be loaded.
        jButton2.setText("Select");
        jButton2.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jButton3.setText("Cancel");
        jButton3.setName("jButton3"); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Each list sits in its own scroll pane; the layout below fixes their width at 208, and
        // each list shows four rows.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Algorithms", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11)));
        jCheckBoxList1.setName("jCheckBoxList1"); // NOI18N
        jCheckBoxList1.setVisibleRowCount(4);
        jScrollPane1.setViewportView(jCheckBoxList1);

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Simulations", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11)));
        jCheckBoxList2.setName("jCheckBoxList2"); // NOI18N
        jCheckBoxList2.setVisibleRowCount(4);
        jScrollPane2.setViewportView(jCheckBoxList2);

        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Runs", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11)));
        jCheckBoxList3.setName("jCheckBoxList3"); // NOI18N
        jCheckBoxList3.setVisibleRowCount(4);
        jScrollPane3.setViewportView(jCheckBoxList3);

        // Left column: label, a path field 150 wide with Select, a separator and the three lists
        // stacked. The tabbed pane fills the remaining width and height, and Cancel and Load Files
        // sit right-aligned below both.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(jLabel2)
                                .add(layout.createSequentialGroup()
                                    .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(jButton2))
                                .add(jSeparator1))
                            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 679, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jButton3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButton2))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton3))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Picks the panel of the selected tab; the default branch keeps panel assigned by falling back
     * to the algorithms panel.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        SelectionPanel panel;
        switch (jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM:
                panel = algorithmsPanel1;
                break;
            case RUN:
                panel = runsPanel1;
                break;
            case NODE:
                panel = nodesPanel1;
                break;
            default:
                panel = algorithmsPanel1;
        }
        // An empty selection in the panel stops here with a warning and leaves the dialog open.
        if (panel.isCheckedEmpty()) {
            JOptionPane.showMessageDialog(KMillsDialog.this,
                    "Your selection is empty." + Files.NEWLINE + "Please select parameter(s).",
                    "Selection empty",
                    JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                // Only a true result records success and closes the dialog; otherwise the dialog
                // stays open and state keeps its value.
                if (getAdaptedFile(panel)) {
                    state = ALGORITHM;
                    this.dispose();
                }
            } catch (InterruptedException ex) {
                ExceptionSending.display(ex, "Error");
            } catch (ExecutionException ex) {
                // The error is shown as a file that cannot be displayed, and the dialog stays open
                // so another selection can be tried.
                ExceptionSending.display(ex, "A file you selected is not adapted to be displayed.");
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The chooser is centered on this dialog here, while the constructor centers it on the frame.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Choosing again reloads the lists through setMainDirectory, which keeps the listeners
        // of the first pick.
        openFileChooser(this);
}//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Switches check modes to match the tab. Algorithms checks all algorithms with one run, Runs
     * keeps one algorithm and checks all runs, and Nodes keeps one of each, reset to the first
     * item; simulations stay single throughout.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        // activate the lists as needed
        if (jTabbedPane1.getSelectedIndex() == ALGORITHM) {
            jCheckBoxList1.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jCheckBoxList1.setCheckedAll();
            jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            jCheckBoxList3.setCheckedIndex(0);
        }
        if (jTabbedPane1.getSelectedIndex() == RUN) {
            jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            // Reapplies the reported index after the mode change, so the multi-check left by the
            // Algorithms tab shrinks to one algorithm.
            jCheckBoxList1.setCheckedIndex(jCheckBoxList1.getCheckedIndex());
            jCheckBoxList3.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jCheckBoxList3.setCheckedAll();
        }
        if (jTabbedPane1.getSelectedIndex() == NODE) {
            jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            // Unlike the Runs tab, Nodes drops the current algorithm and returns to the first one.
            jCheckBoxList1.setCheckedIndex(0);
            jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            jCheckBoxList3.setCheckedIndex(0);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Marks the result as not loaded before closing, so hasStopped reports NODE.
        state = NODE;
        this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Output of this dialog
     * @return output of this dialog
     */
    public File getTransormedFile() {
        // Null unless a conversion ran; the file is deleted when the JVM exits.
        return output;
    }

    /**
     * Returns the connection file of the main directory when the Nodes tab is selected
     */
    public File getConnectionFile() throws Exception {
        // Only the Nodes tab yields a file, and every other tab gets null. The path joins the path
        // field text with connections.csv; for example, /data/main gives
        // /data/main/connections.csv where the separator is /, and the file's existence is not
        // checked here.
        String filePath;
        if (jTabbedPane1.getSelectedIndex() == NODE) {
            filePath = getMainDirectoryPath() + File.separator + "connections.csv";
            try {
                return new File(filePath);
            } catch (Exception e) {
                ExceptionSending.send("Could not find the file " + filePath);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the topology file of the main directory when the Nodes tab is selected
     */
    public File getTopologyFile() throws Exception {
        // Same rule as getConnectionFile, using nodeCoords.csv in the main directory; callers must
        // handle null when another tab is selected.
        String filePath;
        if (jTabbedPane1.getSelectedIndex() == NODE) {
            filePath = getMainDirectoryPath() + File.separator + "nodeCoords.csv";
            try {
                return new File(filePath);
            } catch (Exception e) {
                ExceptionSending.send("Could not find the file " + filePath);
                return null;
            }
        }
        return null;
    }

    /*
     * @return the state of the dialog :
     * - ALGORITHM when the files were loaded
     * - NODE when the dialog was cancelled or nothing was loaded
     */
    public int hasStopped() {
        // Read by the caller after the modal dialog closes and compared with ALGORITHM and NODE.
        return state;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SolsaVo.Algorithm.AlgorithmsPanel algorithmsPanel1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    /**
     * Algorithm directories; several can be checked only while the Algorithms tab is selected.
     */
    private SolsaVo.Runs.JCheckBoxList jCheckBoxList1;
    /**
     * Simulation directories of the checked algorithm; always one check.
     */
    private SolsaVo.Runs.JCheckBoxList jCheckBoxList2;
    /**
     * Run entries of the checked simulation; several can be checked only while the Runs tab is
     * selected.
     */
    private SolsaVo.Runs.JCheckBoxList jCheckBoxList3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Its selected index decides the check rules, the panel used on Load Files and whether the
     * node file getters return anything.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Holds the main directory path that setMainDirectory writes and the node file getters read.
     */
    private javax.swing.JTextField jTextField1;
    private SolsaVo.Nodes.NodesPanel nodesPanel1;
    private SolsaVo.Runs.RunsPanel runsPanel1;
    // End of variables declaration//GEN-END:variables
}
