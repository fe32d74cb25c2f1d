/*
 * Drives the main window the way a user does, from start-up and its menus to About, look and feel,
 * Exit with its save prompt, saving and loading, and the diagram export. The static helpers do the
 * Swing work: showing polls the open windows until one matches, find walks the component tree for
 * a button or menu item by text, and click queues a press on the event thread and then waits for
 * it. Because click does not wait for a modal dialog to close, a test calls showing for the dialog
 * the press opens and clicks inside it. visualized builds a frame whose category holds the three
 * rows of people.csv, with the Visualization tab selected.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start, the frame services, saving and loading, and the diagram converter, as a user reaches
 * them through the main window.
 */
public class VisualizationFrameTest {

	/**
	 * A fresh folder for each test, deleted by JUnit after it, so save files and images never
	 * collide between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/*Wait for a showing window of the given class and title (any title when null)*/
	static <T extends Window> T showing(Class<T> type, String title) throws Exception {
		// 100 tries with 100 ms sleeps give roughly ten seconds before the test fails.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Only frames and dialogs carry a title; any other window gets null and so matches
				// only when no title is asked for.
				String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(t)))
					return type.cast(w);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/*Find a button or menu item by its text*/
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		// A JMenu keeps its items in its popup menu, not as its own children, so getComponents
		// alone would never reach them.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			// With text null the first component of the type matches whatever it shows; with a
			// text, only buttons and menu items can match.
			if (type.isInstance(child) && (text == null || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		// Null when nothing below c matches.
		return null;
	}

	/*Click later, so that a modal dialog opened by the click does not block the test*/
	static void click(Container c, String text) throws Exception {
		final AbstractButton b = find(c, AbstractButton.class, text);
		// The press runs later on the event thread; if it opens a modal dialog, that dialog keeps
		// pumping events, so the wait below still returns.
		SwingUtilities.invokeLater(() -> b.doClick());
		// An empty task queued after the press returns only once the press has been handled or has
		// reached a modal dialog's event loop.
		SwingUtilities.invokeAndWait(() -> {});
	}

	File csv() throws Exception {
		File f = tmp.newFile("people.csv");
		// A header and three rows, so the category made from it has three elements.
		Files.write(f.toPath(), "name,age,size\nanna,31,1.62\nbob,45,1.80\ncarl,28,1.75\n".getBytes());
		return f;
	}

	/**
	 * The category is named after the file, "people.csv", which the save and load test reads back.
	 */
	VisualizationFrame visualized() throws Exception {
		VisualizationFrame frame = new VisualizationFrame();
		frame.addFile(csv());
		frame.getCategoryWindow().init(frame.getItemChooser().getCategory());
		frame.setVisualizationTab();
		return frame;
	}

	@Test
	public void startShowsTheMainWindowWithItsTabsAndMenus() throws Exception {
		// a runtime that names its major release alone starts too
		String version = System.setProperty("java.version", "17");
		try {
			Main.main(new String[0]);
		} finally {
			// setProperty returned the previous value, and putting it back here keeps the altered
			// version from reaching later tests in the same JVM.
			System.setProperty("java.version", version);
		}
		// No title is asked for here, since the window's start-up title is not fixed by this test.
		VisualizationFrame frame = showing(VisualizationFrame.class, null);
		assertEquals("DataBase Items", frame.getTabbedPane().getTitleAt(0));
		assertEquals("Visualization", frame.getTabbedPane().getTitleAt(1));
		JMenuBar bar = frame.getJMenuBar();
		String[] menus = new String[bar.getMenuCount()];
		for (int i = 0; i < menus.length; i++)
			menus[i] = bar.getMenu(i).getText();
		// The order matters below: index 0 is File, 3 is Options and 4 is Help.
		assertEquals(Arrays.asList("File", "Converters", "Elements", "Options", "Help"), Arrays.asList(menus));
		frame.dispose();
	}

	@Test
	public void aboutBoxOpensAndCloses() throws Exception {
		VisualizationFrame frame = new VisualizationFrame();
		frame.setVisible(true);
		click(frame.getJMenuBar().getMenu(4), "About");
		AboutBox about = showing(AboutBox.class, "About");
		click(about, "Close");
		assertFalse(about.isShowing());
		frame.dispose();
	}

	@Test
	public void lookAndFeelMenuRestylesTheWindow() throws Exception {
		VisualizationFrame frame = new VisualizationFrame();
		JMenu looks = find(frame.getJMenuBar().getMenu(3), JMenu.class, "Look and Feel");
		// One menu item for each installed look and feel.
		assertEquals(UIManager.getInstalledLookAndFeels().length, looks.getItemCount());
		Class<?> ui = frame.getTabbedPane().getUI().getClass();
		// Index 1 needs at least two installed looks and feels.
		String other = UIManager.getInstalledLookAndFeels()[1].getName();
		click(looks, other);
		assertEquals(other, UIManager.getLookAndFeel().getName());
		// A new UI delegate class on the tabbed pane shows the whole component tree was restyled,
		// not just the UIManager setting.
		assertNotEquals(ui, frame.getTabbedPane().getUI().getClass());
		// The look and feel is global to the JVM, so this switches to the first installed one
		// before later tests run.
		click(looks, UIManager.getInstalledLookAndFeels()[0].getName());
		frame.dispose();
	}

	@Test
	public void exitAsksToSaveAnUnsavedWindow() throws Exception {
		VisualizationFrame frame = new VisualizationFrame();
		frame.setVisible(true);
		JMenu file = frame.getJMenuBar().getMenu(0);
		click(file, "Exit");
		// Cancel keeps the frame alive, still displayable.
		click(showing(Dialog.class, "Close"), "Cancel");
		assertTrue(frame.isDisplayable());

		// Yes saves as, then closes
		click(file, "Exit");
		click(showing(Dialog.class, "Close"), "Yes");
		Dialog saveDialog = showing(Dialog.class, "Save");
		final JFileChooser chooser = find(saveDialog, JFileChooser.class, null);
		final File saved = new File(tmp.getRoot(), "state.sav");
		// Choosing the file and approving it on the event thread acts as the user's Save click
		// would.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(saved);
			chooser.approveSelection();
		});
		// Waits until the save and the following dispose have run before checking the file and the
		// frame.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(saved.length() > 0);
		assertFalse(frame.isDisplayable());

		VisualizationFrame other = new VisualizationFrame();
		other.setVisible(true);
		click(other.getJMenuBar().getMenu(0), "Exit");
		// No closes the window without asking for a file.
		click(showing(Dialog.class, "Close"), "No");
		assertFalse(other.isDisplayable());
	}

	@Test
	public void saveAndLoadRestoreTheState() throws Exception {
		VisualizationFrameActions actions = new VisualizationFrameActions();
		VisualizationFrame frame = visualized();
		File saved = new File(tmp.getRoot(), "state.sav");
		// write renames the frame after the file it saved to.
		actions.write(frame, saved);
		assertEquals("state.sav", frame.getTitle());

		// The new frame starts without a category, which the next assertion checks before the load
		// fills it.
		VisualizationFrame loaded = frame.launchNewVisualization();
		assertNull(loaded.getItemChooser().getCategory());
		actions.read(loaded, saved);
		assertEquals("state.sav", loaded.getTitle());
		assertEquals("people.csv", loaded.getItemChooser().getCategory().toString());
		assertArrayEquals(frame.getCategoryWindow().getAssociations(), loaded.getCategoryWindow().getAssociations());
		assertEquals(3, loaded.getCategoryWindow().getAllEltData().size());
		// Loading also restores the selected tab, here the Visualization tab at index 1.
		assertEquals(1, loaded.getTabbedPane().getSelectedIndex());

		// a file that is no save leaves the window as it was
		try {
			// The CSV is not a save file, so read throws, and the check after it shows the earlier
			// state was kept.
			actions.read(loaded, csv());
			fail();
		} catch (Exception expected) {
		}
		assertEquals("people.csv", loaded.getItemChooser().getCategory().toString());

		// an empty window saves and loads as an empty window
		actions.write(new VisualizationFrame(), saved);
		actions.read(loaded, saved);
		assertNull(loaded.getItemChooser().getCategory());
		// An empty window has no element data at all, null rather than an empty list.
		assertNull(loaded.getCategoryWindow().getAllEltData());

		File temporary = tmp.newFile();
		// reset deletes the frame's temporary file, so setting one here lets the test see it go.
		loaded.tmp_file = temporary;
		loaded.reset();
		assertFalse(temporary.exists());
		frame.dispose();
		loaded.dispose();
	}

	@Test
	public void diagramConverterWritesBothPlots() throws Exception {
		final VisualizationFrame frame = visualized();
		frame.setVisible(true);
		final File png = new File(tmp.getRoot(), "diagram.png");
		// The export paints Swing components, so it runs on the event thread and rethrows any
		// failure unchecked.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new VisualizationFrameActions().toDiagram(frame, png);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BufferedImage image = ImageIO.read(png);
		// The image is as wide as the category window.
		assertEquals(frame.getCategoryWindow().getWidth(), image.getWidth());
		// the X axis line of the upper (main) and of the lower (time) plot
		int h = image.getHeight();
		// The halves split at h / 2: for a height of 600, rows 0 to 299 hold the main plot and
		// rows 300 to 599 the time plot.
		assertTrue(hasAxisLine(image, 0, h / 2));
		assertTrue(hasAxisLine(image, h / 2, h));
		try {
			// The folder none does not exist, so writing the image there throws.
			new VisualizationFrameActions().toDiagram(frame, new File(tmp.getRoot(), "none/diagram.png"));
			fail();
		} catch (Exception expected) {
		}
		frame.dispose();
	}

	/**
	 * A row counts as an axis line when more than half its pixels are dark in the lowest byte of
	 * their RGB value (blue below 64); with a width of 400 that needs 201 dark pixels. Rows run
	 * from from up to, but not including, to.
	 */
	static boolean hasAxisLine(BufferedImage image, int from, int to) {
		for (int y = from; y < to; y++) {
			int dark = 0;
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xff) < 64)
					dark++;
			if (dark > image.getWidth() / 2)
				return true;
		}
		return false;
	}
}
