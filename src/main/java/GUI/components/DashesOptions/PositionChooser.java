package GUI.components.DashesOptions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog choosing where the dash labels of an axis sit inside each dash (X, Y) and their
 * angle in degrees. Every change fires the property "modified".
 */
public class PositionChooser extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JSpinner xSpinner;
    private final JSpinner ySpinner;
    private final JSpinner angleSpinner;

    public PositionChooser(Frame owner, Point2D location, int angleInDegrees) {
        super(owner, "Dashes position", true);

        xSpinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(location.getX()), null, null, Double.valueOf(1)));
        ySpinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(location.getY()), null, null, Double.valueOf(1)));
        angleSpinner = new JSpinner(new SpinnerNumberModel(angleInDegrees, -180, 180, 1));

        // An old value of null makes every change fire, even with the same location
        ChangeListener modified = e -> firePropertyChange("modified", null, e.getSource());

        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("X"));
        fields.add(xSpinner);
        fields.add(new JLabel("Y"));
        fields.add(ySpinner);
        fields.add(new JLabel("Angle"));
        fields.add(angleSpinner);
        for (JSpinner spinner : new JSpinner[] {xSpinner, ySpinner, angleSpinner})
            spinner.addChangeListener(modified);

        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(close);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The label's place inside each dash, as the X and Y spinners show it. */
    public Point2D getSelectedLocation() {
        return new Point2D.Double(((Number) xSpinner.getValue()).doubleValue(),
                ((Number) ySpinner.getValue()).doubleValue());
    }

    /** The angle in degrees, as the Angle spinner shows it. */
    public int getSelectedAngle() {
        return ((Number) angleSpinner.getValue()).intValue();
    }
}
