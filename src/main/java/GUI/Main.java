/*
 * Checks that the running Java is at least 1.6 and then starts the application. A splash screen
 * sized to the default screen's bounds is shown on the event dispatch thread. The main
 * visualization window is then built on a separate thread, and the splash is disposed once that
 * thread finishes or fails. Any failure along the way is reported through ExceptionSending and
 * ends the process.
 */
package GUI;

import ComponentsClasses.ExceptionSending;

import configClasses.Files;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Main extends JFrame{

	private static final long serialVersionUID = 1L;

	public Main(GraphicsDevice gd) {
		
		String javaVersion = System.getProperty("java.version");
		// The leading number, with at most one decimal part, is read, so "1.6.0_45" gives 1.6,
		// "17.0.15" gives 17.0 and "21-ea" gives 21; all pass the check.
		if (Double.valueOf(javaVersion.replaceFirst("^(\\d+(\\.\\d+)?).*", "$1")) < 1.6) {
			JOptionPane.showMessageDialog(gd.getFullScreenWindow(),
					"This program need the 1.5 or higher version of Java."+Files.NEWLINE+
					"Your version of java is "+javaVersion+". Please upgrate it.",
					"Old version of Java",
					JOptionPane.ERROR_MESSAGE);
			// An unsupported Java version stops the program right after the dialog closes, before
			// any window is built.
			System.exit(0);
		}

		//display splash screen
		final JWindow splashScreen = new SplashScreen(gd.getDefaultConfiguration().getBounds());

		try {
			// The splash is shown on the event dispatch thread, and the frame is built on a new
			// thread so the dispatch thread stays free to paint the splash meanwhile.
			SwingUtilities.invokeLater (new Runnable() {

				@Override
				public void run() {
					splashScreen.setVisible(true);
					
					try {

						// load main application
						new Thread() {
							@Override
							public void run() {
								try {
									new VisualizationFrame().setVisible( true );
								} catch (Exception ex) {
									ExceptionSending.display(ex);
									interrupt();
								} finally {
									// Runs whether the frame was built or construction threw, so
									// the splash never stays on screen.
									splashScreen.dispose();
								}
							}
						}.start() ;

					} catch (Exception ex) {
						ExceptionSending.display(ex);
						System.exit(0);
					}
				}
			});
		} catch (Exception ex) {
			ExceptionSending.display(ex);
			System.exit(0);
		}
	}


	//launch the visualization program
	public static void main (String args[]) {
		// Turns off bold fonts in the Metal look and feel, and must run before any component is
		// created.
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		new Main(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
	}
}
