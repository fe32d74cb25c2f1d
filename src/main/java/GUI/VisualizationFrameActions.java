package GUI;

import ComponentsClasses.ExceptionSending;

import DataBase.Save;

import SolsaVo.KMillsDialog;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The actions of the menus of a VisualizationFrame.
 */
public class VisualizationFrameActions {

	/*Close the frame, after asking whether to save an unsaved state*/
	public void close(VisualizationFrame frame) throws Exception {
		if (!frame.isEmpty() && !frame.isSaved()) {
			int answer = JOptionPane.showConfirmDialog(frame,
					"Do you want to save the visualization before closing?",
					"Close", JOptionPane.YES_NO_CANCEL_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				save(frame);
				// the save dialog may have been cancelled
				if (!frame.isSaved())
					return;
			} else if (answer != JOptionPane.NO_OPTION) {
				return;
			}
		}
		frame.dispose();
	}

	/*Save the state in the current save file, or ask for one*/
	public void save(VisualizationFrame frame) throws Exception {
		if (frame.isSaved())
			write(frame, frame.getSavedFile());
		else
			saveas(frame);
	}

	/*Ask for a save file and save the state in it*/
	public void saveas(VisualizationFrame frame) throws Exception {
		JFileChooser chooser = new JFileChooser(frame.currentDirectory);
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
			write(frame, chooser.getSelectedFile());
	}

	/*Write the state of the frame in file, which becomes its save file*/
	void write(VisualizationFrame frame, File file) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(new Save(frame));
		}
		frame.setSavedFile(file);
		frame.currentDirectory = file.getParentFile();
		frame.updateTitle();
	}

	/*Ask for a save file and load it*/
	public void load(VisualizationFrame frame) throws Exception {
		JFileChooser chooser = new JFileChooser(frame.currentDirectory);
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			read(frame, chooser.getSelectedFile());
	}

	/*Load the state saved in file; a file that is no save leaves the frame as it was*/
	void read(VisualizationFrame frame, File file) throws Exception {
		Save save;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			save = (Save) in.readObject();
		}
		frame.load(save);
		// load(Save) clears the save file, so it is set afterwards
		frame.setSavedFile(file);
		frame.currentDirectory = file.getParentFile();
		frame.updateTitle();
	}

	/*Convert K. Mills files and add the result to the frame*/
	public void KMillsConverter(VisualizationFrame frame) throws Exception {
		KMillsDialog dialog = new KMillsDialog(frame);
		dialog.setVisible(true);
		if (dialog.hasStopped() == KMillsDialog.ALGORITHM) {
			frame.tmp_file = dialog.getTransormedFile();
			frame.addFile(frame.tmp_file);
			File topology = dialog.getTopologyFile();
			if (topology != null)
				frame.addFile(topology);
			File connection = dialog.getConnectionFile();
			if (connection != null)
				frame.addFile(connection);
		}
	}

	/*Write the visualization tab as a PNG image in a file chosen by the user*/
	public void toDiagramConverter(VisualizationFrame frame) {
		try {
			JFileChooser chooser = new JFileChooser(frame.currentDirectory);
			chooser.setFileFilter(new FileNameExtensionFilter("PNG images", "png"));
			if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				if (!file.getName().toLowerCase().endsWith(".png"))
					file = new File(file.getPath() + ".png");
				toDiagram(frame, file);
			}
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

	/*Paint both views of the visualization tab, as laid out now, into a PNG file*/
	void toDiagram(VisualizationFrame frame, File file) throws IOException {
		JComponent window = frame.getCategoryWindow();
		BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		window.paint(g);
		g.dispose();
		ImageIO.write(image, "png", file);
	}

	/*Bring every element back in view*/
	public void displayAllElements(VisualizationFrame frame) {
		frame.getCategoryWindow().displayAllElements();
	}
}
