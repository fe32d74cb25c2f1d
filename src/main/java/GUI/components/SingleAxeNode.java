package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * A single axis, made graphically of a line and a series of dashes
 * representing its scale.
 * <br>Note that the axis wears the {@link #itemText ItemText} which shows the
 * item on which the axis applies, and two icons used to zoom.
 */
public abstract class SingleAxeNode extends PNode implements Serializable {

    /**
     * The default number of dashes showed on the axis.
     */
    public static final int DEFAULT_DASH_NUMBER = 5;

    /**
     * The thickness of the axis.
     */
    public static final double AXE_THICKNESS = 2.0;

    /**
     * The length of the dashes.
     */
    public static final double DASH_LENGTH = 10.0;

    /**
     * The field {@link ScaledDash} contains all dashes displayed on the axis.
     */
    protected ScaledDash[] dashes;

    /**
     * The text showing the item of the axis.
     */
    protected PText itemText;

    /**
     * An icon to represent the zoom.
     */
    protected final PImage zoom_in = new PImage(Toolkit.getDefaultToolkit().getImage(
            getClass().getResource("/Images/zoom_in_icon.png")));

    protected final PImage zoom_out = new PImage(Toolkit.getDefaultToolkit().getImage(
            getClass().getResource("/Images/zoom_out_icon.png")));

    protected String axisLabel;

    protected PLayer layer;

    /**
     * Tells where the text dash has to be placed.
     */
    protected Point2D textDashLocation;

    /** 
     * The text dash angle : this is necessary since when we set the text dash
     * location, its angle is automatically set to 0.
     */
    protected double textDashAngle;

    /**
     * Create the single axis but does not size it since the size of the whole 
     * view rectangle has not been computed yet.
     * 
     * @param layer
     * @param axisLabel
     */
    public SingleAxeNode(PLayer layer, String axisLabel) {
        this.layer = layer;
        
        this.axisLabel = axisLabel;

        // by default, the color of the axe is black
        setPaint(Color.BLACK);
        // Only the axis node itself ignores picking. Its children, the zoom icons, still receive
        // the handlers below.
        setPickable(false);

        // initialiser
        dashes = new ScaledDash[0];

        // create the text used to convey information about the item
        itemText = new PText();   
        itemText.setTextPaint(Color.blue);
        itemText.setFont(new Font("Arial", Font.BOLD, 12));
        itemText.setScale(3.0);

        // place the above text on the group
        addChild(itemText);

        // modifier l'équilibre du noeud en y pour le mettre dans le bon sens
        PAffineTransform affineTransform = new PAffineTransform();
        // Mirrors the text vertically. Dash labels and zoom icons get the same flip, so all of
        // them share one orientation.
        affineTransform.scale(1, -1);
        itemText.setTransform(affineTransform);

        // ajouter les deux icônes
        addChild(zoom_in);
        addChild(zoom_out);

        // zoom when an icon is clicked with the left button
        zoom_in.addInputEventListener(new PBasicInputEventHandler() {

            @Override
            public void mouseClicked(PInputEvent event) {
                // Only the left button zooms. Other buttons are ignored.
                if (event.isLeftMouseButton()) {
                    SingleAxeNode.this.zoomIn();
                }
            }
        });

        zoom_out.addInputEventListener(new PBasicInputEventHandler() {

            @Override
            public void mouseClicked(PInputEvent event) {
                if (event.isLeftMouseButton()) {
                    SingleAxeNode.this.zoomOut();
                }
            }
        });

        // enlarge the icon while the mouse is over it
        PBasicInputEventHandler handler = new PBasicInputEventHandler() {

            @Override
            public void mouseEntered(PInputEvent event) {
                // The picked node is the icon under the mouse. It grows by 20% about its bounds
                // centre, on top of its current transform, over 500 ms.
                PNode n = event.getPickedNode();
                PAffineTransform a = new PAffineTransform();
                a.concatenate(n.getTransform());
                a.scaleAboutPoint(1.2,
                        n.getBounds().getCenterX(), n.getBounds().getCenterY());
                n.animateToTransform(a, 500);
            }

            @Override
            public void mouseExited(PInputEvent event) {
                PNode n = event.getPickedNode();
                // Animates back to the transform stored by setZoomIconPosition. Each icon must
                // have gone through that method before the mouse reaches it, or the attribute is
                // null.
                n.animateToTransform(
                        (PAffineTransform) n.getAttribute("originalTransform"), 500);
            }
        };

        // ajouter le gestionnaire aux deux icônes
        zoom_in.addInputEventListener(handler);
        zoom_out.addInputEventListener(handler);

        // Matches the rotation given to new dashes, so setDashTextRotation has a correct angle to
        // undo.
        textDashAngle = 0.0;
    }

    /**
     * Flips the icon vertically, moves it to ({@code x}, {@code y}) and stores
     * the resulting transform in the 'originalTransform' attribute.
     */
    protected void setZoomIconPosition(PImage zoomIcon, int x, int y) {
        PAffineTransform a = new PAffineTransform();
        // Starts from the icon's current transform, such as the rotation SingleAxeNodeY sets.
        // setOffset then replaces only the translation.
        a.concatenate(zoomIcon.getTransform());
        // modifier l'équilibre du noeud pour le mettre dans le bon sens
        a.scale(1, -1);

        a.setOffset(x, y);
        zoomIcon.setTransform(a);
        // This is the rest state that mouseExited animates back to.
        zoomIcon.addAttribute("originalTransform", zoomIcon.getTransform());
    }

    /**
     * Initialise the single axis attributes. It needs to be called after the
     * dimensions of the view rectangle have been set.
     * 
     * @param length the length of the axis.
     */
    public void init(int length){
        // Width is the axis length and height is AXE_THICKNESS (2).
        setBounds(0, 0, length, AXE_THICKNESS);
    }

    /**
     * Set the text of the axis showing {@code text}.
     */
    public void setItemText(String text){
        itemText.setText(" " + text + " ");
    }

    /**
     * Removes all dashes.
     */
    public void removeDashes() {
        // Detaches the dashes from the node but keeps the array. setNbDashes replaces the array
        // right after.
        for (ScaledDash dash : this.dashes) {
            removeChild(dash);
        }
    }

    /**
     * Returns the 'i' dash of the axis.
     * @param i
     * @return the 'i' dash of the axis.
     */
    public ScaledDash getDash(int i){
        // Throws ArrayIndexOutOfBoundsException when i is not below the current dash count.
        return dashes[i];
    }

    /**
     * Replace the actual dashes of the axis by the default number of dashes.
     * 
     * @param font the dashed text font for the text dash.
     */
    public void setDefaultNbDashes(Font font){
        setNbDashes(DEFAULT_DASH_NUMBER, font);
    }

    /**
     * Replace the actual dashes of the axis by {@code nbDashes} dashes.
     * 
     * @param nbDashes
     * @param font the dashed text font for the text dash.
     */
    public void setNbDashes(int nbDashes, Font font) {
        // replace toutes les pouces (labels inclus)
        removeDashes();

        // Zero gives no dashes. A negative count throws NegativeArraySizeException after the old
        // dashes are already removed.
        this.dashes = new ScaledDash[nbDashes];

        for (int i = 0; i < nbDashes; i++) {
            // Each new dash reads textDashLocation and textDashAngle at creation, so
            // textDashLocation must be set first. Both subclasses set it in their constructors.
            dashes[i] = new ScaledDash(font);
            addChild(dashes[i]);
        }
    }

    /**
     * Returns the textDashLocation value.
     * @return the textDashLocation value.
     */
    public Point2D getTextDashLocation(){
        return textDashLocation;
    }

    /**
     * Sets the textDashLocation value and apply the change on all dashes.
     * @param pt
     */
    public void setDashTextLocation(Point2D pt){
        // modifier
        textDashLocation = pt;
        
        // copier la position aux autres
        for (ScaledDash dash : dashes) {
            // setOffset changes only the translation, so each label keeps its flip and rotation.
            dash.updateLocationText(textDashLocation);
        }
    }

    /**
     * Returns the textDashAngle value.
     * @return the textDashAngle value.
     */
    public double getTextDashAngle(){
        return textDashAngle;
    }

    /**
     * Sets the textDashAngle value and apply the change on all dashes.
     * @param angle
     */
    public void setDashTextRotation(double angle){
        // effectuer les changements sur sous-noeud
        for (ScaledDash dash : dashes) {
            // Dashes receive the old angle before it is overwritten, so they can undo it. Swapping
            // these steps would make each dash undo the new angle.
            dash.updateRotationText(textDashAngle, angle);
        }

        // modifier la rotation (après l'affectation afin de retourner la 
        // rotation à 0)
        textDashAngle = angle;
    }

    /**
     * Sets the dashes's font in order to perform the change done into the
     * dashes's text as well.
     * 
     * @param font
     */
    public void setDashTextFont(Font font){
        // effectuer les changements sur sous-noeud
        for (ScaledDash dash : dashes) {
            // The font is not kept here. New dashes get theirs from the caller of setNbDashes.
            dash.updateFontText(font);
        }
    }

    /**
     * Used to handle the zoom in along this axis.
     */
    public void zoomIn(){
        // Each click scales by 5%. zoomOut uses the exact reciprocal, so in then out returns to
        // the same scale up to rounding.
        zoom(1.05);
    }

    /**
     * Used to handle the zoom out along this axis.
     */
    public void zoomOut(){
        zoom(1 / 1.05);
    }

    /**
     * Used to handle the zoom along this axis.
     *
     * @param factor
     */
    protected abstract void zoom(double factor);

    /**
     * A scaled dash represents a line and a text which contains a scaled value 
     * from one of the existing items.
     */
    public class ScaledDash extends PNode {

        /**
         * The text field precising the dash related value.
         */
        protected PText scaleText;

        /**
         * Instantiate what is necessary and places the text according to the
         * current text dash angle and location of the axis.
         * 
         * @param font the dashed text font for the text dash.
         */
        public ScaledDash(Font font){
            setPaint(Color.BLACK);
            // A 2 by 10 rectangle centred on the axis line, running from y = -5 to y = 5.
            setBounds(0, -DASH_LENGTH / 2, AXE_THICKNESS, DASH_LENGTH);

            // instanciate
            this.scaleText = new PText();

            // modifier le font de l'axe
            scaleText.setFont(font);

            addChild(scaleText);

            PAffineTransform affineTransform = new PAffineTransform();

            // orienter le node à 12 heures du plane
            affineTransform.scale(1, -1);

            // orienter le texte par rapport au plane
            affineTransform.setRotation(textDashAngle);
            // Uses the axis' current angle and location, so a new dash matches dashes already
            // changed by setDashTextRotation or setDashTextLocation.
            affineTransform.setOffset(textDashLocation.getX(),
                                      textDashLocation.getY());

            scaleText.setTransform(affineTransform);
        }

        /**
         * Updates the value in the dash's text area.
         * 
         * @param text the text to show on the dash.
         */
        public void setText(String text){
            scaleText.setText(text);
        }

        /**
         * Sets a new offset to the {@link #scaleText text PText}.
         * 
         * @param location a {@link Point2D} tells the new text offset in a
         * dash.
         */
        public void updateLocationText(Point2D location){
            scaleText.setOffset(location);
        }

        /**
         * Rotates the text of ({@code newAngle} - {@code oldAngle}).
         * 
         * @param oldAngle
         * @param newAngle 
         */
        public void updateRotationText(double oldAngle, double newAngle){
            // Turns about the text's own origin, so its offset stays and the text gets the
            // transform the constructor gives for newAngle.
            scaleText.rotate(newAngle - oldAngle);
        }

        /**
         * Sets the scaleText font.
         * 
         * @param font 
         */
        public void updateFontText(Font font){
            scaleText.setFont(font);
        }
    }
}
