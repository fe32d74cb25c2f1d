package DataBaseAccess.ItemsPack.ItemType.subType;

import DataBaseAccess.ItemsPack.Item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A numeric item: a column whose every value is a number, from min to max.
 */
public class NumericItem extends Item {

    private static final long serialVersionUID = 1L;

    private final double min;
    private final double max;

    public NumericItem(String name, double min, double max) {
        super(name, new ArrayList<String>());
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /** The number itself, with at most two decimals. */
    @Override
    public String getData_String(double v) {
        // A point as separator, as in the data files
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(v);
    }
}
