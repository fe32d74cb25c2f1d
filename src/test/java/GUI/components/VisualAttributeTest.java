/*
 * Checks how VisualAttribute maps values to positions along a length of 200 and back. A numeric
 * item spreads its range linearly over the length, and a text item places its values by their
 * index.
 */
package GUI.components;

import static org.junit.Assert.assertEquals;

import DataBaseAccess.ItemsPack.Item;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import java.util.Arrays;

import org.junit.Test;

/**
 * Values placed along an axis and read back.
 */
public class VisualAttributeTest {

    @Test
    public void numericItemSpansTheLengthAndInverts() {
        // Range 10 to 30 over 200: 25 maps to (25 − 10) / (30 − 10) × 200 = 150, and 150 reads
        // back as 25.
        VisualAttribute a = new VisualAttribute(new NumericItem("n", 10, 30), 200);
        assertEquals(0, a.getScaledValue(10), 1e-9);
        assertEquals(150, a.getScaledValue(25), 1e-9);
        assertEquals(25, a.getRealValue(150), 1e-9);
        // a single value sits at the origin
        VisualAttribute flat = new VisualAttribute(new NumericItem("n", 4, 4), 200);
        assertEquals(0, flat.getScaledValue(4), 1e-9);
        // With a zero-width range, every position reads back as the only value, here 4 for
        // position 90.
        assertEquals(4, flat.getRealValue(90), 1e-9);
    }

    @Test
    public void textItemSpreadsItsValueNumbers() {
        // Three values give indexes 0 to 2, so index 1 lands at 1 / 2 × 200 = 100.
        assertEquals(100, new VisualAttribute(new Item("t", Arrays.asList("a", "b", "c")), 200)
                .getScaledValue(1), 1e-9);
        // A lone value has no span and is placed at 0.
        assertEquals(0, new VisualAttribute(new Item("t", Arrays.asList("a")), 200)
                .getScaledValue(0), 1e-9);
    }
}
