/*
 * Tests the K. Mills converter from the frame's menu through its file chooser and dialog up to the
 * CSV handed to the frame. setUp lays out two algorithms, each with two simulations of two runs.
 * Each run's p1 value and each node's n1 value is a three-digit code, so every output row shows
 * where it came from. The helpers find components by predicate or name, list a list's rows as
 * text, and wait for a window. open chooses a file, and load picks a tab and a parameter, then
 * returns the frame's file.
 */
package SolsaVo;

import static org.junit.Assert.*;

import GUI.VisualizationFrame;
import SolsaVo.FileSelection.FileChooser;
import SolsaVo.Runs.JCheckBoxList;
import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The K. Mills jobs through the menu action, the dialog and its chooser. */
public class KMillsDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    VisualizationFrame frame;
    File root;

    @Before
    public void setUp() throws Exception {
        root = tmp.getRoot();
        // The first four runs go under beta and the rest under alpha.
        for (int i = 0; i < 8; i++) {
            // The code is the algorithm name's length, then the simulation, then the run number.
            // For i = 5: alpha has 5 letters, 5 / 2 % 2 + 1 = 1 and 5 % 2 + 1 = 2, giving "512"
            // and the folder alpha/S1/alphaRun2TimeStamp0.
            String a = i < 4 ? "beta" : "alpha", code = "" + a.length() + (i / 2 % 2 + 1) + (i % 2 + 1);
            File run = new File(root, a + "/S" + code.charAt(1) + "/" + a + "Run" + code.charAt(2) + "TimeStamp0");
            run.mkdirs();
            write(run, "run.csv", "time,p1,p2\n5," + code + ",9\n");
            // A blank line sits between the two node rows; both nodes carry the run's code as n1.
            write(run, "nodes.csv", "time,node,n1\n5,0," + code + "\n\n5,1," + code + "\n");
        }
        // The XML names only p2, which xmlFileOffersOnlyItsParameters expects as the sole choice.
        write(root, "params.xml", "<parameters><parameter name=\"p2\"/></parameters>");
        write(root, "nodeCoords.csv", "node,x,y\n0,1,2\n");
        write(root, "connections.csv", "from,to\n0,1\n");
        // The frame is built on the event thread but never shown, since the dialogs under test
        // open on their own.
        SwingUtilities.invokeAndWait(() -> frame = new VisualizationFrame());
    }

    @After
    public void tearDown() throws Exception {
        // Every window is disposed, including dialogs a failed test left open, so none of them can
        // match in the next test.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    static void write(File d, String n, String t) throws Exception {
        Files.writeString(new File(d, n).toPath(), t);
    }

    static Component find(Container c, Predicate<Component> p) {
        for (Component k : c.getComponents()) {
            // Depth first: a matching component is returned itself, or else the first match inside
            // it.
            Component f = p.test(k) ? k : k instanceof Container ? find((Container) k, p) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static Component named(Container c, String n) {
        return find(c, k -> n.equals(k.getName()));
    }

    static JCheckBoxList params(Container c, String panel) {
        // The named panel is searched for the JCheckBoxList inside it.
        return (JCheckBoxList) find((Container) named(c, panel), k -> k instanceof JCheckBoxList);
    }

    // rows of the named list or panel
    static String names(Container c, String name) {
        Component k = named(c, name);
        // A named list is read directly; any other name is taken as a panel holding a
        // JCheckBoxList, and its rows are joined by single spaces.
        ListModel<?> m = (k instanceof JList ? (JList<?>) k : params(c, name)).getModel();
        String s = "";
        for (int i = 0; i < m.getSize(); i++) {
            s += " " + m.getElementAt(i);
        }
        return s.trim();
    }

    /**
     * When a title is given, every window of the class is cast to Dialog, so titled lookups suit
     * only dialogs. The wait is about ten seconds.
     */
    static Window shown(Class<?> c, String title) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog) w).getTitle()))) {
                    return w;
                }
            }
        }
        throw new AssertionError(c);
    }

    /** Opens Converters > K. Mills Files and chooses the file in its chooser. */
    KMillsDialog open(File choice) throws Exception {
        // Queued, because the chooser is modal and would block the test thread.
        SwingUtilities.invokeLater(frame::KMillsConverter);
        JFileChooser fc = (JFileChooser) find(shown(FileChooser.class, null), k -> k instanceof JFileChooser);
        // it offers directories and XML files only
        assertTrue(fc.getFileFilter().accept(choice) && fc.getFileFilter().accept(root));
        assertFalse(fc.getFileFilter().accept(new File(root, "connections.csv")));
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(choice);
            fc.approveSelection();
        });
        // Approving the chooser opens the K. Mills dialog.
        return (KMillsDialog) shown(KMillsDialog.class, null);
    }

    /** Checks param on the tab, loads; returns the file given to the frame. */
    String load(int tab, String panel, String param) throws Exception {
        KMillsDialog d = open(root);
        // The tab, the check and the press of jButton1 run as one queued task, since the load may
        // open a modal warning.
        SwingUtilities.invokeLater(() -> {
            ((JTabbedPane) named(d, "jTabbedPane1")).setSelectedIndex(tab);
            params(d, panel).addCheckedValue(param);
            ((JButton) named(d, "jButton1")).doClick();
        });
        // Waits up to about ten seconds for the dialog to close after loading.
        for (int i = 0; i < 100 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(d.isShowing());
        assertNotNull(frame.getItemChooser().getCategory());
        // tmp_file is the CSV the converter gave the frame; line separators become \n so the
        // expected texts match on every platform.
        return Files.readString(frame.tmp_file.toPath()).replace(System.lineSeparator(), "\n");
    }

    @Test
    public void directoryFillsListsAndEachTabWrites() throws Exception {
        KMillsDialog d = open(root);
        assertEquals("alpha beta", names(d, "jCheckBoxList1"));
        assertEquals("S1 S2", names(d, "jCheckBoxList2"));
        assertEquals("alphaRun1TimeStamp0 alphaRun2TimeStamp0", names(d, "jCheckBoxList3"));
        // Both parameter panels list the run.csv columns other than time, and the node panel lists
        // the nodes.csv columns other than time and node.
        assertEquals("p1 p2", names(d, "algorithmsPanel1"));
        assertEquals("p1 p2", names(d, "runsPanel1"));
        assertEquals("n1", names(d, "nodesPanel1"));
        SwingUtilities.invokeAndWait(d::dispose);

        // Each value traces to one run: 511 is alpha/S1/alphaRun1, 411 beta/S1/betaRun1, and 512
        // alpha/S1/alphaRun2.
        assertEquals("algorithm,time,p1\nalpha,5,511\nbeta,5,411\n", load(KMillsDialog.ALGORITHM, "algorithmsPanel1", "p1"));
        assertEquals("run,time,p1\n1,5,511\n2,5,512\n", load(KMillsDialog.RUN, "runsPanel1", "p1"));
        assertEquals("node,time,n1\n0,5,511\n1,5,511\n", load(KMillsDialog.NODE, "nodesPanel1", "n1"));
    }

    @Test
    public void directoryChosenAgainFollowsEachCheckOnce() throws Exception {
        KMillsDialog d = open(root);
        JCheckBoxList simulations = (JCheckBoxList) named(d, "jCheckBoxList2");
        // A one-element array lets the listener lambda count.
        int[] runEvents = {0};
        ((JCheckBoxList) named(d, "jCheckBoxList3")).addListCheckedListener(e -> runEvents[0]++);
        SwingUtilities.invokeAndWait(() -> simulations.setCheckedIndex(1));
        int once = runEvents[0];
        // Select, then the same directory
        SwingUtilities.invokeLater(((JButton) named(d, "jButton2"))::doClick);
        JFileChooser fc = (JFileChooser) find(shown(FileChooser.class, null), k -> k instanceof JFileChooser);
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(root);
            fc.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> runEvents[0] = 0);
        SwingUtilities.invokeAndWait(() -> simulations.setCheckedIndex(0));
        assertEquals("S1 S2", names(d, "jCheckBoxList2"));
        // After the directory is read again, checking a simulation must reach the run list's
        // listener exactly as often as before, so the listener is not hooked twice.
        assertEquals(once, runEvents[0]);
    }

    @Test
    public void xmlFileOffersOnlyItsParameters() throws Exception {
        KMillsDialog d = open(new File(root, "params.xml"));
        assertEquals("p2", names(d, "algorithmsPanel1"));
        assertEquals("p2", names(d, "runsPanel1"));
    }

    @Test
    public void emptySelectionWarnsAndCancelAddsNothing() throws Exception {
        KMillsDialog d = open(root);
        // Loading with nothing checked opens a warning titled "Selection empty" and leaves the
        // dialog open.
        SwingUtilities.invokeLater(((JButton) named(d, "jButton1"))::doClick);
        Window warning = shown(JDialog.class, "Selection empty");
        SwingUtilities.invokeAndWait(warning::dispose);
        assertTrue(d.isShowing());
        // jButton3 closes the dialog without giving the frame a category.
        SwingUtilities.invokeAndWait(((JButton) named(d, "jButton3"))::doClick);
        assertFalse(d.isShowing());
        assertNull(frame.getItemChooser().getCategory());
    }

    @Test
    public void runDirectoryNames() throws Exception {
        File dir = tmp.newFolder("xRun12TimeStamp3");
        // A folder named like xRun12TimeStamp3 is accepted and its run number read as 12. A plain
        // file, a name cut short, and letters in place of the number are each rejected.
        assertTrue(new RunDir(dir).isFileCorrect());
        assertEquals(12, new RunDir(dir).getRunNumber());
        assertFalse(new RunDir(tmp.newFile("yRun1TimeStamp")).isFileCorrect());
        assertFalse(new RunDir(tmp.newFolder("Run1Time")).isFileCorrect());
        assertFalse(new RunDir(tmp.newFolder("RunxTimeStamp")).isFileCorrect());
    }
}
