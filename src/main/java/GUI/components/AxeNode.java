package GUI.components;

import ComponentsClasses.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This element represents an axes system made of an abscises axis and an
 * ordinates axis.
 * 
 * Note that this object extends {@link PNode} but does not display anything : 
 * the building of a single axis is performed using 
 * {@link SingleAxeNode} : see their description for further details.
 */
public class AxeNode extends PNode {

    private static final long serialVersionUID = 1L;

    /**
     * The default number of dashes showed on both abscises and ordinates axes.
     */
    public static final int DEFAULT_DASH_NUMBER = 5;
    
    /**
     * The fraction of the view size over which the default dashes are spread.
     */
    public static final double FACTOR_VALUE_AXE_DRAWING = 0.9;

    /**
     * The spacing between two consecutive default dashes, on the abscises
     * axis (width) and on the ordinates axis (height).
     */
    public PDimension dashSize;
    
    private SingleAxeNodeX xAxis;
    private SingleAxeNodeY yAxis;

    /**
     * The font used to set the scaled values of the axes.
     */
    protected Font textDashFont = new Font("Arial", Font.PLAIN, 11);

    /**
     * Creates the abscises and ordinates axes.
     * 
     * @param layer the layer zoomed by the axes.
     * @param xAxisLabel the label of the abscises axis.
     */
    public AxeNode(PLayer layer, String xAxisLabel) {
        // build the abscises axis
        xAxis = new SingleAxeNodeX(layer, xAxisLabel);
        addChild(xAxis);

        // Both axes are moved by the same amount. On the ordinates axis the rotation is applied
        // first, so its translate runs along the rotated directions.
        xAxis.translate(-1.0, -1.0);
        // This axis is turned a quarter turn, so its local x runs along the parent's y. That is
        // why its dashes are offset on x only.
        yAxis = new SingleAxeNodeY(layer);
        addChild(yAxis);

        // rotate by 90 degrees the ordinates axis
        yAxis.rotate(Math.PI/2);
        yAxis.translate(-1.0, -1.0);
    }

    /**
     * Updates after the resizing of the view rectangle.
     * 
     * @param s
     * @param allElNode
     * @param itemX
     * @param itemY
     */
    public <T extends PLayer> void update(Dimension s, T allElNode,
                                    VisualAttribute itemX, VisualAttribute itemY) {
        // Spacing between the five default dashes, spread over 90% of the view. For example, a
        // width of 800 gives 800 * 0.9 / 4 = 180, so dashes sit at 0, 180, 360, 540 and 720. The
        // numeric branches of the dash configuration read this field, so it must be set before the
        // items are.
        dashSize = new PDimension((s.width * FACTOR_VALUE_AXE_DRAWING) / (DEFAULT_DASH_NUMBER - 1),
                (s.height * FACTOR_VALUE_AXE_DRAWING) / (DEFAULT_DASH_NUMBER - 1));

        // Size the axes before the items are set, so that the labels and the dashes are placed on
        // axes of the new length.
        xAxis.init(s.width);
        yAxis.init(s.height);
        update(allElNode, itemX, itemY);
    }

    /**
     * Sets both items and the dashes of both axes.
     * 
     * @param allElNode
     * @param itemX
     * @param itemY
     */
    public <T extends PLayer> void update(T allElNode, VisualAttribute itemX, VisualAttribute itemY) {
        //redéfinir la position des champs d'application
        setXItem(allElNode, itemX);
        setYItem(allElNode, itemY);
    }

    /**
     * Used to set the new dashed value and to set the right offsets if items
     * change.
     * 
     * @param allElNode
     * @param itemX
     * @param itemY
     */
    public <T extends PLayer> void DashesScaleConfiguration(T allElNode,
                                            VisualAttribute itemX, VisualAttribute itemY) {
        DashesScaleConfigurationX(allElNode, itemX);

        // copie en y
        DashesScaleConfigurationY(allElNode, itemY);
    }

    /**
     * Sets {@code item} on the abscises axis.
     * 
     * @param allElNode
     * @param itemX
     */
    public <T extends PLayer> void setXItem(T allElNode, VisualAttribute itemX) {
        // itemX and its item must not be null. The name is shown before the dashes are rebuilt.
        xAxis.setItemText(itemX.getItem().getName());
        DashesScaleConfigurationX(allElNode, itemX);
    }

    /**
     * Sets {@code item} on the ordinates axis.
     * 
     * @param allElNode
     * @param itemY
     */
    public <T extends PLayer> void setYItem(T allElNode, VisualAttribute itemY) {
        yAxis.setItemText(itemY.getItem().getName());
        DashesScaleConfigurationY(allElNode, itemY);
    }

    /**
     * Applies the inverse of the transform of {@code allElNode} to a point.
     * 
     * @param allElNode
     * @param x an abscises value of a point that one wants to transform.
     * @param y an ordinates value of a point that one wants to transform.
     * @return the inverse-transformed point, or {@code null} if the transform
     * cannot be inverted.
     */
    public <T extends PLayer> Point2D inverseTransform(T allElNode, double x, double y){
        Point2D point=null;
        try {
            point = new Point2D.Double(x, y);
            // Maps a view position back into the layer's coordinates, so a fixed dash shows the
            // data value currently under it.
            point = allElNode.getTransform().createInverse().transform(point, null);
        } catch (NoninvertibleTransformException ex) {
            System.out.println("Element transform cannot be inverted." );
            Logger.getLogger(AxeNode.class.getName()).log(Level.SEVERE, null,
                    ex);
            // A null result makes the caller's getX or getY throw, and the caller's catch hands
            // that to ExceptionSending.
            point = null;
        }
        return point;
    }

    /**
     * Forward mapping from layer coordinates to view coordinates, the opposite of
     * inverseTransform.
     */
    public <T extends PLayer> Point2D transform(T allElNode, double x, double y){
        Point2D point = new Point2D.Double(x, y);
        return allElNode.getTransform().transform(point, null);
    }

    /**
     * Used to re-fill the scaled values of the abscises axis : it reflects the
     * change in the real value of the abscises coordinates.
     * 
     * @param allElNode
     * @param itemX
     */
    public <T extends PLayer> void DashesScaleConfigurationX(T allElNode,
                                                        VisualAttribute itemX) {
        try {
            Point2D dashCoord;
            // Numeric items keep five fixed dash positions and relabel them from the zoom. Other
            // items get one dash per value, with fixed labels and positions that move with the
            // zoom.
            if (itemX.getItem() instanceof NumericItem) {
                xAxis.setDefaultNbDashes(
                        textDashFont);

                // The bound must equal the count that setDefaultNbDashes just created, because
                // getDash indexes that array. It is 5, the same as the count used to compute
                // dashSize.
                for (int i = 0; i < SingleAxeNode.DEFAULT_DASH_NUMBER; i++) {
                    xAxis.getDash(i).setOffset(dashSize.width * i, 0);
                    dashCoord = inverseTransform(allElNode, dashSize.width * i, 0);
                    xAxis.getDash(i).setText(itemX.getItem().getData_String(
                            itemX.getRealValue(dashCoord.getX())));
                }
            } else {
                    // With zero values no dash is created.
                    int nbDashes = itemX.getItem().getNbOfValues();
                    xAxis.setNbDashes(
                            nbDashes, textDashFont);

                    for (int i = 0; i < nbDashes; i++) {
                        dashCoord = transform(allElNode,
                                itemX.getScaledValue(i), 0);
                        xAxis.getDash(i).setOffset(dashCoord.getX(), 0);
                        xAxis.getDash(i).setText(
                                itemX.getItem().getData_String(i));
                    }
            }
        } catch (Exception e) {
            // Any failure is only displayed. The dashes already replaced by setNbDashes stay in
            // place with whatever labels were set before the failure.
            ExceptionSending.display(e);
        }
    }

    /**
     * Used to re-fill the scaled values of the ordinates axis : it reflects the
     * change in the real value of the ordinates coordinates.
     * 
     * @param allElNode
     * @param itemY
     */
    public <T extends PLayer> void DashesScaleConfigurationY(T allElNode,
                                                        VisualAttribute itemY) {
        try {
            Point2D dashCoord;
            if (itemY.getItem() instanceof NumericItem) {
                yAxis.setDefaultNbDashes(
                        textDashFont);

                // copie en y
                for (int i = 0; i < SingleAxeNode.DEFAULT_DASH_NUMBER; i++) {
                    // The offset is on local x because this axis is rotated. The layer point uses
                    // y.
                    yAxis.getDash(i).setOffset(dashSize.height * i, 0);
                    dashCoord = inverseTransform(allElNode, 0, dashSize.height * i);
                    yAxis.getDash(i).setText(itemY.getItem().getData_String(
                            itemY.getRealValue(dashCoord.getY())));
                }
            } else {
                    int nbItems = itemY.getItem().getNbOfValues();
                    yAxis.setNbDashes(
                            nbItems, textDashFont);
                    for (int i = 0; i < nbItems; i++) {
                        dashCoord = transform(allElNode, 0,
                                            itemY.getScaledValue(i));
                        // The view y becomes the local x offset of the rotated axis.
                        yAxis.getDash(i).setOffset(dashCoord.getY(), 0);
                        yAxis.getDash(i).setText(
                                itemY.getItem().getData_String(i));
                    }
            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }

    /**
     * Used to change the font of the axes dashes.
     * 
     * @param font
     */
    public void setDashTextFont(Font font) {
        // Stored so that dashes rebuilt later by setNbDashes use it. The existing dashes are
        // updated through the axes.
        textDashFont = font;
        xAxis.setDashTextFont(font);
        yAxis.setDashTextFont(font);
    }

    /**
     * Used to get the font of the axes dashes.
     * 
     * @return the font of the axes dashes.
     */
    public Font getTextDashFont() {
        return textDashFont;
    }

    public SingleAxeNodeX getXAxis() {
        return xAxis;
    }
    public SingleAxeNodeY getYAxis() {
        return yAxis;
    }
}
