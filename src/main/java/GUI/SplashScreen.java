package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Small window shown in the middle of the screen while the main window is built.
 */
public class SplashScreen extends JWindow {

	private static final long serialVersionUID = 1L;

	public SplashScreen(Rectangle screenBounds) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 2));
		panel.add(new JLabel("Loading...", SwingConstants.CENTER), BorderLayout.SOUTH);
		getContentPane().add(panel);
		setSize(300, 120);
		// centre the window in the given bounds
		setLocation(screenBounds.x + (screenBounds.width - getWidth()) / 2,
				screenBounds.y + (screenBounds.height - getHeight()) / 2);
	}
}
