package GUI.components;

import DataBaseAccess.ItemsPack.Item;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

/**
 * One item placed along one axis of a given length: converts the item's values into coordinates
 * on the axis and back.
 */
public class VisualAttribute {

    private final Item item;
    private final double length;

    /**
     * @param item the item shown along the axis.
     * @param length the coordinate given to the greatest value.
     */
    public VisualAttribute(Item item, double length) {
        this.item = item;
        this.length = length;
    }

    public Item getItem() {
        return item;
    }

    /**
     * The coordinate of a value: a numeric item spreads min..max over the length, a text item
     * spreads its value numbers 0..n-1.
     */
    public double getScaledValue(double v) {
        if (item instanceof NumericItem) {
            NumericItem numeric = (NumericItem) item;
            double span = numeric.getMax() - numeric.getMin();
            return span == 0 ? 0 : (v - numeric.getMin()) * length / span;
        }
        return v * length / Math.max(item.getNbOfValues() - 1, 1);
    }

    /**
     * The value of a numeric item at a coordinate (the inverse of getScaledValue).
     */
    public double getRealValue(double coord) {
        NumericItem numeric = (NumericItem) item;
        return numeric.getMin() + coord * (numeric.getMax() - numeric.getMin()) / length;
    }
}
