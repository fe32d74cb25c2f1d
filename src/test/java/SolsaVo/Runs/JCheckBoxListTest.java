/*
 * Tests when a JCheckBoxList changes its checked rows and when it tells its listeners. A change
 * fires once, while a repeat or a new model fires nothing. In mode 2 a click toggles a row, and in
 * mode 0 a single checked row is replaced. The list is sized before any click so that cell bounds
 * exist.
 */
package SolsaVo.Runs;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import javax.swing.DefaultListModel;
import org.junit.Test;

/** The checked state of JCheckBoxList and when its listeners hear of it. */
public class JCheckBoxListTest {

    /**
     * Counts listener calls; JUnit makes a new instance, and so a zero count, for each test.
     */
    int events;

    static DefaultListModel<Object> model(String... values) {
        DefaultListModel<Object> m = new DefaultListModel<>();
        m.addAll(Arrays.asList(values));
        return m;
    }

    static void click(JCheckBoxList l, int row) {
        // Presses 2 pixels inside the row's top-left corner; getCellBounds needs the list to be
        // sized first.
        Rectangle r = l.getCellBounds(row, row);
        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    @Test
    public void checksFireOnlyOnRealChanges() {
        JCheckBoxList l = new JCheckBoxList();
        l.addListCheckedListener(e -> events++);
        l.setModel(model("a", "b", "c"));
        l.setSize(l.getPreferredSize());
        l.setCheckedAll();
        // Checking all a second time changes nothing, so the count stays at 1.
        l.setCheckedAll();
        assertEquals(1, events);
        // mode 2: a click toggles its row
        click(l, 1);
        assertArrayEquals(new Object[] {"a", "c"}, l.getCheckedValues());
        l.setCheckedIndex(5);
        l.setCheckedIndex(2);
        l.setCheckedIndex(2);
        // The click unchecking b made 2; of the three setCheckedIndex calls only one changes the
        // checks, making 3.
        assertEquals(3, events);
        assertEquals("c", l.getCheckedValue());
        // a new model clears the checks silently
        l.setModel(model("a", "b", "c"));
        assertTrue(l.isCheckedEmpty());
        assertEquals(3, events);
        // mode 0: one checked row, which a click replaces
        l.setCheckedMode(0);
        l.addCheckedValue("a");
        l.addCheckedValue("b");
        click(l, 2);
        click(l, 2);
        assertArrayEquals(new Object[] {"c"}, l.getCheckedValues());
        // Checking a, then b, then clicking c each replace the single check, making 4, 5 and 6;
        // the second click on the already checked c fires nothing.
        assertEquals(6, events);
    }
}
