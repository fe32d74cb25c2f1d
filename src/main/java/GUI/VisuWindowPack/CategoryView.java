package GUI.VisuWindowPack;

import DataBaseAccess.ItemsPack.Item;

import GUI.components.AxeNode;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

/**
 * One plot: the elements as dots, one item against another, under a pair of axes. The axes'
 * zoom icons zoom the element layer; the axes themselves never move.
 */
public class CategoryView extends PCanvas {

    private static final long serialVersionUID = 1L;

    // room left around the axes for their labels and icons
    private static final int LEFT = 60;
    private static final int BOTTOM = 50;
    private static final int TOP = 20;
    private static final int RIGHT = 30;

    private static final float DOT_SIZE = 6;

    private final PLayer elementLayer = new PLayer();
    private final AxeNode axes;

    private List<double[]> eltData;
    private List<Item> items;
    private int xIndex;
    private int yIndex;
    private VisualAttribute x;
    private VisualAttribute y;

    /**
     * @param xAxisLabel the label of the abscises axis ("X" or "Time").
     */
    public CategoryView(String xAxisLabel) {
        // zoom is left to the axes' icons
        setPanEventHandler(null);
        setZoomEventHandler(null);

        axes = new AxeNode(elementLayer, xAxisLabel);
        axes.setVisible(false);
        getLayer().addChild(axes);

        // the elements are drawn under the axes (getLayer() gives the camera's first layer, so
        // this comes after the axes are placed)
        getRoot().addChild(elementLayer);
        getCamera().addLayer(0, elementLayer);

        // the dash labels follow each zoom
        elementLayer.addPropertyChangeListener(PNode.PROPERTY_TRANSFORM, e -> {
            if (x != null)
                axes.DashesScaleConfiguration(elementLayer, x, y);
        });
    }

    public AxeNode getAxes() {
        return axes;
    }

    /**
     * Shows the elements, item {@code xIndex} against item {@code yIndex}, unzoomed.
     */
    public void load(List<double[]> eltData, List<Item> items, int xIndex, int yIndex) {
        this.eltData = eltData;
        this.items = items;
        this.xIndex = xIndex;
        this.yIndex = yIndex;
        // unzoomed, without relabelling the previous items
        x = null;
        elementLayer.setTransform(new PAffineTransform());
        layoutPlot();
    }

    /**
     * Removes the dots and the items.
     */
    public void reset() {
        eltData = null;
        items = null;
        layoutPlot();
    }

    /**
     * Removes any zoom, so that every element is in view again.
     */
    public void displayAllElements() {
        elementLayer.setTransform(new PAffineTransform());
    }

    @Override
    public void setBounds(int px, int py, int width, int height) {
        boolean resized = width != getWidth() || height != getHeight();
        super.setBounds(px, py, width, height);
        if (resized)
            layoutPlot();
    }

    /**
     * Places the axes and the dots for the current size.
     */
    private void layoutPlot() {
        // origin at the bottom-left, y upwards
        PAffineTransform view = new PAffineTransform();
        view.translate(LEFT, getHeight() - BOTTOM);
        view.scale(1, -1);
        getCamera().setViewTransform(view);

        elementLayer.removeAllChildren();
        Dimension plotSize = new Dimension(getWidth() - LEFT - RIGHT, getHeight() - TOP - BOTTOM);
        if (items == null || plotSize.width <= 0 || plotSize.height <= 0) {
            x = null;
            axes.setVisible(false);
            return;
        }

        // the data fill the span of the default dashes
        x = new VisualAttribute(items.get(xIndex), plotSize.width * AxeNode.FACTOR_VALUE_AXE_DRAWING);
        y = new VisualAttribute(items.get(yIndex), plotSize.height * AxeNode.FACTOR_VALUE_AXE_DRAWING);
        for (double[] elt : eltData) {
            PPath dot = PPath.createEllipse(-DOT_SIZE / 2, -DOT_SIZE / 2, DOT_SIZE, DOT_SIZE);
            dot.setPaint(Color.RED);
            dot.setStroke(null);
            dot.setOffset(x.getScaledValue(elt[xIndex]), y.getScaledValue(elt[yIndex]));
            elementLayer.addChild(dot);
        }
        axes.update(plotSize, elementLayer, x, y);
        axes.setVisible(true);
    }
}
