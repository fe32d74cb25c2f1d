/*
 * Drives the items tab through a VisualizationFrame that is created for each test and disposed
 * after it. Its CSV files are written to a temporary folder. The tests cover the default X, Y and
 * Time choices and files added in groups. They also check that Visualize switches tabs and hands
 * over the chosen associations, that a warning appears without a file, that a file with a short
 * row is refused, and what reset does.
 */
package GUI.ItemChooserPack;

import static org.junit.Assert.*;

import GUI.VisualizationFrame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The "DataBase Items" tab, driven through the main window. */
public class ItemChooserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    VisualizationFrame frame = new VisualizationFrame();
    ItemChooser chooser = frame.getItemChooser();

    @After
    public void tearDown() {
        frame.dispose();
    }

    File csv(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.writeString(f.toPath(), text);
        return f;
    }

    @Test
    public void addFileSelectsItAndFillsTheChoices() throws Exception {
        frame.addFile(csv("d.csv", "name,a,b\nx,1,2\n"));
        assertSame(chooser, frame.getTabbedPane().getComponentAt(0));
        assertEquals("d.csv", chooser.getCategory().toString());
        // The three columns name, a and b each become a Time choice.
        assertEquals(3, chooser.timeBox.getItemCount());
        // By default X and Time take the first column and Y takes the second.
        assertEquals("name", chooser.xBox.getSelectedItem().toString());
        assertEquals("a", chooser.yBox.getSelectedItem().toString());
        assertEquals("name", chooser.timeBox.getSelectedItem().toString());
    }

    @Test
    public void addPreConfiguredFiles() throws Exception {
        frame.addPreConfiguredFiles(csv("m", "a\n1\n"), csv("l", "a\n1\n"), csv("v", "a\n1\n"));
        frame.addPreConfiguredFiles(csv("g", "a\n1\n"));
        // Files from both calls build up in the order given.
        assertEquals("[m, l, v, g]", chooser.categories.toString());
    }

    @Test
    public void visualizeStoresTheChoicesAndShowsThePlot() throws Exception {
        frame.addFile(csv("d.csv", "name,a,b\nx,1,2\n"));
        // X is column 2 (b), Time is column 1 (a), and Y keeps its default of 1, so the
        // associations read {2, 1, 1}.
        chooser.xBox.setSelectedIndex(2);
        chooser.timeBox.setSelectedIndex(1);
        chooser.visualize.doClick();
        assertEquals(1, frame.getTabbedPane().getSelectedIndex());
        // The plot is built asynchronously, so this polls for up to about 5 seconds until the
        // window holds associations.
        for (int i = 0; i < 100 && frame.getCategoryWindow().getAssociations() == null; i++)
            Thread.sleep(50);
        assertArrayEquals(new int[] {2, 1, 1}, frame.getCategoryWindow().getAssociations());
    }

    @Test(timeout = 20000)
    public void visualizeWithoutFileWarns() throws Exception {
        // The click is posted to the event thread because the warning dialog could block the test
        // thread; the loop polls until a JDialog is showing, bounded by the test timeout.
        SwingUtilities.invokeLater(chooser.visualize::doClick);
        Window dialog = null;
        while (dialog == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialog = w;
        }
        dialog.dispose();
        assertEquals(0, frame.getTabbedPane().getSelectedIndex());
    }

    @Test
    public void wrongValueCountIsRefused() throws Exception {
        try {
            frame.addFile(csv("bad.csv", "a,b\n1,2\n\n3\n"));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().matches(".*bad\\.csv.*line 4\\b.*"));
        }
        // A refused file leaves no category behind.
        assertTrue(chooser.categories.isEmpty());
    }

    @Test
    public void resetEmptiesTheTab() throws Exception {
        frame.addFile(csv("d.csv", "a,b\n1,2\n"));
        frame.reset();
        assertTrue(chooser.categories.isEmpty());
        assertEquals(0, chooser.xBox.getItemCount());
    }
}
