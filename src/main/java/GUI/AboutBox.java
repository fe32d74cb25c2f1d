/*
 * Builds a modal About dialog over the main frame, with a padded label in the centre and a
 * right-aligned Close button below that disposes the dialog; Close is also the default button, so
 * Enter closes it.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal box that tells what the program is.
 */
public class AboutBox extends JDialog {

	private static final long serialVersionUID = 1L;

	public AboutBox(VisualizationFrame parent) {
		// The last argument makes the dialog modal, so showing it blocks input to the parent until
		// it is closed.
		super(parent, "About", true);
		JPanel text = new JPanel(new BorderLayout(0, 10));
		text.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
		text.add(new JLabel("Visualizes data files as plots."), BorderLayout.CENTER);
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(close);
		// Comes after every child is added, so the size fits them.
		pack();
	}
}
