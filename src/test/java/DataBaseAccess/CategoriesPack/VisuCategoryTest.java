/*
 * Checks how VisuCategory reads a comma-separated file. Blank lines are skipped. A column whose
 * values all parse as numbers becomes a NumericItem with its min and max, and any other column
 * becomes a text item. Each row is stored as a double array in which text values are replaced by
 * their number.
 */
package DataBaseAccess.CategoriesPack;

import static org.junit.Assert.*;

import DataBaseAccess.ItemsPack.Item;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data file format. */
public class VisuCategoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    VisuCategory read(String text) throws Exception {
        File f = tmp.newFile();
        Files.writeString(f.toPath(), text);
        return new VisuCategory(f);
    }

    @Test
    public void numericAndTextColumns() throws Exception {
        VisuCategory c = read("name,n,mixed\nb,1.5,1\na,-2,x\n\nb,10.257,2\n");
        List<Item> items = c.getItems();
        // Text values are numbered in order of first appearance
        assertFalse(items.get(0) instanceof NumericItem);
        assertEquals(2, items.get(0).getNbOfValues());
        // Value 1 is "a" because "b" appears first and takes 0.
        assertEquals("a", items.get(0).getData_String(1));
        NumericItem n = (NumericItem) items.get(1);
        assertEquals(-2, n.getMin(), 0);
        assertEquals(10.257, n.getMax(), 0);
        assertEquals("10.26", n.getData_String(10.257));
        // One value that is not a number makes a text column
        assertFalse(items.get(2) instanceof NumericItem);
        assertEquals(3, c.getEltData().size());
        // In row "b,10.257,2": b is 0, and in the mixed column "1", "x" and "2" were numbered 0, 1
        // and 2, so "2" gives 2.
        assertArrayEquals(new double[] {0, 10.257, 2}, c.getEltData().get(2), 0);
        assertArrayEquals(new int[] {0, 1, 0}, c.getAssociations());
        // With a single column, X, Y and Time all default to that column.
        assertArrayEquals(new int[] {0, 0, 0}, read("a\n1\n").getAssociations());
    }
}
