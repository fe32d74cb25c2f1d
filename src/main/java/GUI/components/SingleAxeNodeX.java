package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.geom.Point2D;

/**
 * Horizontal axis. Its zoom changes only the layer's x scale.
 */
public class SingleAxeNodeX extends SingleAxeNode {
    
    public SingleAxeNodeX(PLayer layer, String xAxisLabel) {
        super(layer, xAxisLabel);

        // translate the icon - no need to update the location
        setZoomIconPosition(zoom_in, 10, -12);
        // The icons sit 26 units apart, just off the axis line. They are not moved when the axis
        // length changes.
        setZoomIconPosition(zoom_out, 36, -12);

        // Label position inside each dash, applied to every dash created afterwards.
        textDashLocation = new Point2D.Double(5.0, -2.0);
    }

    /**
     * Initialise the single axis attributes. It needs to be called after the
     * dimensions of the view rectangle have been set.
     * 
     * @param length the abscises length of the viewport.
     */
    @Override
    public void init(int length) {
        super.init(length);

        // centrer le node au plane
        itemText.setOffset(length / 2,-25);
    }

    /**
     * Set the text of the axis which includes the axis label in addition to 
     * {@code text}.
     */
    @Override
    public void setItemText(String text){
        // A label "X" and an item "age" produce " X = age ".
        super.setItemText(axisLabel + " = " + text);
    }

    /**
     * Used in order to set the {@link #zoom_in ZoomIn} and the {@link
     * #zoom_out ZoomOut} actions, the operation is done on the width because
     * it concerns the abscises axis.
     * 
     * @param factor
     */
    protected void zoom(double factor) {
        // agrandir le composant horizontalement en perdant le ratio dans la 
        // mesure où il existe un item par dash qui a une place physique identique
        // d'un dash à un autre.
        PAffineTransform zoomTransform = new PAffineTransform();
        // Multiplying the layer transform after this scale applies the scale in view coordinates,
        // so the zoom is not distorted by earlier zooms. Two zoom-ins give x scale 1.05 * 1.05 =
        // 1.1025.
        zoomTransform.scale(factor, 1.0);
        // y doit être 1.0 afin de conserver l'orientation
        zoomTransform.concatenate(layer.getTransform());
        layer.setTransform(zoomTransform);
    }
}
