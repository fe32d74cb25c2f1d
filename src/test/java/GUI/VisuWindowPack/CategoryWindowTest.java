/*
 * Creates and shows a VisualizationFrame on the event thread over a three-row file with numeric t,
 * text k and numeric w. It then checks the labels and dots of the main and time plots after
 * visualizing chosen X, Y and Time columns, after zoom and display-all, after stopping, and after
 * the columns are replaced. Swing work goes through edt. visualize waits until the window holds
 * the very association array passed in.
 */
package GUI.VisuWindowPack;

import static org.junit.Assert.*;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.VisualizationFrame;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "Visualization" tab as the frame drives it.
 */
public class CategoryWindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    VisualizationFrame frame;
    CategoryView main;
    CategoryView time;

    interface Job {
        void run() throws Exception;
    }

    /**
     * Checked exceptions are wrapped so they can leave the Runnable; invokeAndWait then rethrows
     * them and the test fails.
     */
    static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        File f = tmp.newFile("d.csv");
        Files.write(f.toPath(), "t,k,w\n1,a,10\n3,b,30\n5,a,20\n".getBytes());
        edt(() -> {
            frame = new VisualizationFrame();
            frame.setVisible(true);
            frame.addFile(f);
        });
        main = frame.getCategoryWindow().getCategoryMainView();
        time = frame.getCategoryWindow().getCategoryTimeDimensionView();
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    /** Visualizes the items X, Y, Time and waits for the plots. */
    void visualize(int... associations) throws Exception {
        edt(() -> {
            VisuCategory c = frame.getItemChooser().getCategory();
            c.setAssociations(associations);
            frame.launchVisu(c);
        });
        // The comparison is by reference, so this waits (up to about 5 seconds) until the window
        // has taken this exact array, not an earlier one with equal values.
        for (int i = 0; i < 500 && frame.getCategoryWindow().getAssociations() != associations; i++)
            Thread.sleep(10);
        // The empty job returns only after events queued before it have run, so the plots are
        // finished when the asserts read them.
        edt(() -> {
        });
    }

    /** The item label and the dash labels of an axis. */
    static String labels(PNode axis) {
        // Each PText child is the item label, and each other child that has children is a dash
        // whose first child is its label text; all other children are skipped.
        String s = "";
        for (Object o : axis.getChildrenReference()) {
            PNode n = (PNode) o;
            if (n instanceof PText)
                s += ((PText) n).getText() + "|";
            else if (n.getChildrenCount() > 0)
                s += ((PText) n.getChild(0)).getText() + "|";
        }
        return s;
    }

    @Test
    public void visualizeShowsBothPlots() throws Exception {
        visualize(0, 1, 2);
        assertEquals(1, frame.getTabbedPane().getSelectedIndex());
        // t runs from 1 to 5, so it gets five dashes one apart; w from 10 to 30 gets steps of 5;
        // text k shows its values a and b.
        assertEquals(" X = t |1|2|3|4|5|", labels(main.getAxes().getXAxis()));
        assertEquals(" Y = k |a|b|", labels(main.getAxes().getYAxis()));
        assertEquals(" Time = w |10|15|20|25|30|", labels(time.getAxes().getXAxis()));
        assertEquals(" Y = k |a|b|", labels(time.getAxes().getYAxis()));
        // One node for each of the three rows.
        assertEquals(3, time.getCamera().getLayer(0).getChildrenCount());
        // the element (3, b) is a dot on the dashes of 3 and b
        PNode dot = main.getCamera().getLayer(0).getChild(1);
        // Child 1 is the second row (3, b): X dash 2 is the value 3 and Y dash 1 is b, and the Y
        // dash's x offset is compared with the dot's y offset.
        assertEquals(main.getAxes().getXAxis().getDash(2).getXOffset(), dot.getXOffset(), 1e-6);
        assertEquals(main.getAxes().getYAxis().getDash(1).getXOffset(), dot.getYOffset(), 1e-6);
    }

    @Test
    public void stopGoesBackToTheItemsWithAnEmptyVisualization() throws Exception {
        visualize(0, 1, 2);
        edt(() -> {
            // Relaunches, then within the same event-thread job finds the dialog titled Please
            // wait and clicks each of its buttons.
            frame.launchVisu(frame.getItemChooser().getCategory());
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && "Please wait".equals(((JDialog) w).getTitle()))
                    for (Component c : ((JDialog) w).getContentPane().getComponents())
                        if (c instanceof JButton)
                            ((JButton) c).doClick();
        });
        // Gives the stop time to take effect before the tab and plot are checked.
        Thread.sleep(300);
        assertEquals(0, frame.getTabbedPane().getSelectedIndex());
        assertNull(frame.getCategoryWindow().getAllEltData());
        assertEquals(0, main.getCamera().getLayer(0).getChildrenCount());
        assertFalse(main.getAxes().getVisible());
    }

    @Test
    public void zoomRelabelsOneAxisAndDisplayAllUndoesIt() throws Exception {
        visualize(0, 2, 1);
        edt(() -> main.getAxes().getXAxis().zoomIn());
        // Zooming in on X narrows only that axis: 1 to 4.81 in steps of about 0.95.
        assertEquals(" X = t |1|1.95|2.9|3.86|4.81|", labels(main.getAxes().getXAxis()));
        assertEquals(" Y = w |10|15|20|25|30|", labels(main.getAxes().getYAxis()));
        // Display-all restores the full 1 to 5 range on X.
        edt(() -> frame.displayAllElements());
        assertEquals(" X = t |1|2|3|4|5|", labels(main.getAxes().getXAxis()));
    }

    @Test
    public void otherItemsReplaceThePlots() throws Exception {
        visualize(0, 1, 2);
        // A second visualization with other columns must replace the first plots rather than add
        // to them.
        visualize(2, 0, 1);
        assertEquals(" X = w |10|15|20|25|30|", labels(main.getAxes().getXAxis()));
        assertEquals(" Y = t |1|2|3|4|5|", labels(main.getAxes().getYAxis()));
        assertEquals(" Time = k |a|b|", labels(time.getAxes().getXAxis()));
        // Three dots again, one for each row, not six.
        assertEquals(3, main.getCamera().getLayer(0).getChildrenCount());
    }
}
