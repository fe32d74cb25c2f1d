package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.geom.Point2D;

/**
 * Vertical axis, turned a quarter turn by AxeNode. Its zoom changes only the layer's y scale.
 */
public class SingleAxeNodeY extends SingleAxeNode {
    
    public SingleAxeNodeY(PLayer layer) {
        super(layer, "Y");
        
        PAffineTransform a = new PAffineTransform();
        // Cancels the quarter turn that AxeNode gives this axis, so the icons are not drawn
        // sideways.
        a.rotate(-Math.PI / 2);
        zoom_in.setTransform(a);
        zoom_out.setTransform(a);

        // translate the icon - no need to update the location
        setZoomIconPosition(zoom_in, 61, 47);
        setZoomIconPosition(zoom_out, 35, 47);

        // Places labels 15 units (DASH_LENGTH + 5) along the dash, past its end.
        textDashLocation = new Point2D.Double(5.0, DASH_LENGTH + 5);
    }

    /**
     * Initialise the single axis attributes. It needs to be called after the
     * dimensions of the view rectangle have been set.
     * 
     * @param length the ordinates length of the viewport.
     */
    @Override
    public void init(int length) {
        super.init(length);

        // centrer le node au plane
        itemText.setOffset(length/2,40);
    }

    /**
     * Set the text of the axis which includes the axis label in addition to 
     * {@code text}.
     */
    @Override
    public void setItemText(String text){
        // The label is always "Y", so the axis shows " Y = name ".
        super.setItemText("Y = " + text);
    }

    /**
     * Used in order to set the {@link #zoom_in ZoomIn} and the {@link
     * #zoom_out ZoomOut} actions, the operation is done on the height because
     * it concerns the ordinates axis.
     *
     * @param factor
     */
    @Override
    protected void zoom(double factor) {
        // agrandir le composant verticalement en perdant le ratio
        PAffineTransform zoomTransform = new PAffineTransform();
        // Scaling only y in view coordinates zooms vertically, matching this axis' screen
        // direction despite its rotation.
        zoomTransform.scale(1.0, factor);
        // x doit être 1.0 afin de conserver l'orientation
        zoomTransform.concatenate(layer.getTransform());
        layer.setTransform(zoomTransform);
    }
}
