/*
 * Checks the Options > Dashes dialogs, position and font, as opened from the frame's menu, and
 * that both axis trees follow every change: the main view's and the time dimension view's. setUp
 * loads a two-column CSV into a shown frame and keeps the Dashes submenu and the two axis nodes.
 * open queues a menu click and waits for the dialog class, and click presses a dialog button by
 * its text and then asserts that the dialog closed.
 */
package GUI.components.DashesOptions;

import static javax.swing.SwingUtilities.*;
import static org.junit.Assert.*;

import GUI.VisualizationFrame;
import GUI.components.AxeNode;
import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import javax.swing.*;
import org.junit.*;

/** Options > Dashes, through the frame's menu. */
public class DashesOptionsTest {
    VisualizationFrame frame;
    JMenu dashes;
    /**
     * The main view's axes come first and the time dimension view's second; check and font assert
     * on both.
     */
    AxeNode[] axes;

    @Before
    public void setUp() throws Exception {
        // The CSV is deleted when the JVM exits rather than after the test.
        File csv = File.createTempFile("dashes", ".csv");
        csv.deleteOnExit();
        Files.writeString(csv.toPath(), "a,b\n1,2\n3,4");
        // The frame is built and shown on the event thread, and the lambda stores it in the field.
        invokeAndWait(() -> (frame = new VisualizationFrame()).setVisible(true));
        frame.addFile(csv);
        var w = frame.getCategoryWindow();
        w.init(frame.getItemChooser().getCategory());
        // The first item of Options is itself a menu, the Dashes submenu.
        dashes = (JMenu) frame.getJMenuBar().getMenu(3).getItem(0);
        axes = new AxeNode[] {w.getCategoryMainView().getAxes(), w.getCategoryTimeDimensionView().getAxes()};
    }

    @After
    public void tearDown() throws Exception {
        invokeAndWait(frame::dispose);
    }

    @Test
    public void position() throws Exception {
        // 0.5 rad is about 28.65 degrees, which the dialog shows as the whole angle 29.
        invokeAndWait(() -> axes[0].getXAxis().setDashTextRotation(0.5));
        // The first item of the first submenu under Dashes, the X axis entry.
        JMenuItem xAxis = ((JMenu) dashes.getItem(0)).getItem(0);
        PositionChooser d = open(xAxis, PositionChooser.class);
        assertEquals("Point2D.Double[5.0, -2.0] 29", d.getSelectedLocation() + " " + d.getSelectedAngle());
        // Each spinner is stepped up once: the location moves from (5, -2) to (6, -1) and the
        // angle from 29 to 30. After each step both axes must already hold the new value, before
        // Close.
        for (JSpinner s : all(d, JSpinner.class)) {
            invokeAndWait(() -> s.setValue(s.getNextValue()));
            check(d);
        }
        click(d, "Close");
        assertEquals("Point2D.Double[6.0, -1.0] 30", d.getSelectedLocation() + " " + d.getSelectedAngle());
        check(d);
        // Reopening shows the angle set; a zoom rebuilds the labels where the dialog put them
        PositionChooser reopened = open(xAxis, PositionChooser.class);
        assertEquals(30, reopened.getSelectedAngle());
        click(reopened, "Close");
        // getMatrix fills six entries of an affine transform, so the arrays are sized 6.
        double[] before = new double[6], after = new double[6];
        axes[0].getXAxis().getDash(0).getChild(0).getTransform().getMatrix(before);
        // After the zoom rebuilds the labels, the first label of dash 0 must keep the same
        // transform to within 1e-9.
        invokeAndWait(axes[0].getXAxis()::zoomIn);
        axes[0].getXAxis().getDash(0).getChild(0).getTransform().getMatrix(after);
        assertArrayEquals(before, after, 1e-9);
    }

    @Test
    public void font() throws Exception {
        Font f = axes[0].getTextDashFont();
        // The Cancel pass must leave every axis on the starting font; after it, f becomes the same
        // family at plain size 20, which the OK pass expects.
        for (String b : "Cancel OK".split(" ")) {
            FontChooser d = open(dashes.getItem(1), FontChooser.class);
            // The first spinner found sets the font size.
            invokeAndWait(() -> all(d, JSpinner.class).get(0).setValue(20));
            click(d, b);
            for (AxeNode n : axes)
                assertEquals(f, n.getTextDashFont());
            f = new Font(f.getFamily(), Font.PLAIN, 20);
        }
    }

    /**
     * The dialog gives the angle in degrees while the axes store radians, hence the conversion.
     */
    void check(PositionChooser d) {
        for (AxeNode n : axes) {
            assertEquals(d.getSelectedLocation(), n.getXAxis().getTextDashLocation());
            assertEquals(Math.toRadians(d.getSelectedAngle()), n.getXAxis().getTextDashAngle(), 1e-9);
        }
    }

    <T> T open(JMenuItem item, Class<T> c) throws Exception {
        // The click is queued so that a modal dialog cannot block the test; polling 99 times at 50
        // ms gives about five seconds.
        invokeLater(item::doClick);
        for (int i = 0; i < 99; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (c.isInstance(w) && w.isShowing())
                    return c.cast(w);
        throw new AssertionError(c);
    }

    <T> ArrayList<T> all(Container c, Class<T> k) {
        var l = new ArrayList<T>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x))
                l.add(k.cast(x));
            l.addAll(all((Container) x, k));
        }
        return l;
    }

    // Clicks, waits for the action to end
    void click(Window d, String t) throws Exception {
        // Every button with that text is pressed and waited for in turn.
        for (JButton b : all(d, JButton.class))
            if (t.equals(b.getText()))
                invokeAndWait(b::doClick);
        // The empty task waits for events queued by the press before checking that the dialog
        // closed.
        invokeAndWait(() -> { });
        assertFalse(d.isShowing());
    }
}
