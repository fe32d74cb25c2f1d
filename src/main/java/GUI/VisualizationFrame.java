/*
 * Builds the main application window with two tabs: an item chooser for database items and a
 * category visualization window. Menu items call this class's action methods, and most file work
 * is passed to a VisualizationFrameActions helper together with this frame; errors from those
 * calls are shown through ExceptionSending instead of being thrown. savedFile controls the title
 * and isSaved, and tmp_file is deleted on reset and when the window is closed. The dash options
 * dialogs read settings from the main view's axes and write each choice to both the main view and
 * the time dimension view, keeping the two views matched.
 */
package GUI;

import ComponentsClasses.ExceptionSending;

import DataBase.Save;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.ItemChooserPack.ItemChooser;
import GUI.TabbedPane.ui.component.MTabbedPane;
import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.DashesOptions.FontChooser;
import GUI.components.DashesOptions.PositionChooser;
import GUI.components.InfiniteTask;
import GUI.lookAndFeel.LookAndFeelOptions;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import org.jdesktop.application.Action;
import org.jdesktop.layout.GroupLayout;

public class VisualizationFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Helper that receives this frame for save, load, close and conversion work; it is created
	 * only after initComponents.
	 */
	VisualizationFrameActions actions;

	/**
	 * Null while the state has no save file; isSaved and updateTitle depend on it, and
	 * removeAllFiles sets it back to null.
	 */
	File savedFile;
	/**
	 * Starts as the process working directory.
	 */
	public File currentDirectory = new File(".");
	/**
	 * Null means there is no temporary file; otherwise the file is deleted on close and in
	 * removeAllFiles.
	 */
	public File tmp_file;

	/*Configure default values*/
	public VisualizationFrame() {
		
		// The icon is loaded as a classpath resource, so it must be packaged under /Images.
		ImageIcon image = new ImageIcon(this.getClass().getResource("/Images/icon.ico"));
		setIconImage(image.getImage());
		
		// Must come first, because the lines below use itemChooser1 and the components it creates.
		initComponents();

		actions = new VisualizationFrameActions();

		savedFile = null;

		itemChooser1.getAccessibleContext().setAccessibleParent(this);
		new LookAndFeelOptions(this);

		// Because initComponents sets DO_NOTHING_ON_CLOSE, clicking close only reaches
		// actions.close, which decides whether the window really goes away.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					actions.close(VisualizationFrame.this);
				} catch (final Exception ex) {
					ExceptionSending.display(ex);
				}
			}

			/*Remove all temporary created file*/
			public void windowClosed(WindowEvent e) {
				// windowClosed fires only after the frame is disposed, so the temporary file
				// survives a cancelled close.
				if (VisualizationFrame.this.hasTmpFile())
					VisualizationFrame.this.tmp_file.delete();
			}

			public void windowActivated(WindowEvent e) {
				// Makes the most recently activated frame the root for parentless option dialogs,
				// so they follow the active window when several frames are open.
				JOptionPane.setRootFrame(
						VisualizationFrame.this
						);
			}
		});
	}
        
        /**
         * Shows the visualization tab and runs categoryWindow1.init for the category as an
         * InfiniteTask; if the task is stopped, the view returns to the item chooser tab and the
         * category window is reset.
         */
        public void launchVisu(final VisuCategory category){
            
            setVisualizationTab();
            
            new InfiniteTask(this, categoryWindow1){
                    
                    @Override
                    public boolean doTask() throws Exception {

                        categoryWindow1.init(category);

                        return true;

                    }

                    @Override
                    protected void stopped() throws Exception {
                        setItemChooserTab();
                        categoryWindow1.reset();
                    }
                }.execute();
            
        }


	/*Save the current state of the program in a save file*/
	@Action
	public void save() {
		try {
			actions.save(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

	/*Save the current state of the program in a save file. Use it when the
	 * save file isn't the current one*/
	@Action
	public void saveas() {
		try {
			actions.saveas(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

	/*Open a save file*/
	@Action
	public void load() {
		try {
			actions.load(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

	/*Open a K. Mills format files and convert them*/
	@Action
	public void KMillsConverter() {
		try {
			actions.KMillsConverter(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex, "Error");
		}
	}

	/*Open the diagram converter*/
	@Action
	public void toDiagramConverter() {
		// Unlike the other actions, this call is not wrapped in a try block here.
		actions.toDiagramConverter(this);
	}

	/*Display all elements*/
	@Action
	public void displayAllElements() {
		try {
			actions.displayAllElements(this);
		} catch (final Exception ex) {
			ExceptionSending.display(ex);
		}
	}

	/*Display about information*/
	@Action
	public void showAboutBox() {
		// The about box is placed relative to this frame before it is shown.
		JDialog aboutBox = new AboutBox(this);
		aboutBox.setLocationRelativeTo(this);
		aboutBox.setVisible(true);
	}

	@Action
	public VisualizationFrame launchNewVisualization() {
		// The new frame is fully independent, with its own actions, saved file and close handling.
		final VisualizationFrame newVisu = new VisualizationFrame();
		newVisu.setVisible(true);
		return newVisu;
	}

	@Action
	public VisualizationFrame loadInNewWindow() {
		// The load dialog belongs to the new frame, so the current window's content stays
		// untouched; the new frame is returned even if loading fails, because load() catches its
		// own errors.
		final VisualizationFrame newVisu = launchNewVisualization();
		newVisu.load();
		return newVisu;
	}

	/*Allow the user to change the position of the dashes on the X Axis*/
	class DashesXaxisPositionAction extends AbstractAction {

		/**
		 * The dialog opens with the X axis location and angle of the main view only, converted
		 * from radians to whole degrees.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			try {

				Point2D currentLocation = categoryWindow1.getCategoryMainView().getAxes().getXAxis().getTextDashLocation();
				double currentAngle = categoryWindow1.getCategoryMainView().getAxes().getXAxis().getTextDashAngle();

				// Rounded, so 0.5 rad gives 28.65° and becomes 29.
				final PositionChooser fc = new PositionChooser(VisualizationFrame.this, currentLocation, (int)Math.round(180.*currentAngle/Math.PI));
				// Each "modified" event from the chooser writes the current choice to the X axes
				// of both views, so changes apply as they are made, not only when the dialog
				// closes.
				fc.addPropertyChangeListener("modified", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						Point2D selectedLocation = fc.getSelectedLocation();
						int selectedAngleInDegres = fc.getSelectedAngle();
						// Converts back, so 29° gives about 0.5061 rad, which reopening rounds to 29
						// again.
						double selectedAngleInRadians = Math.PI*selectedAngleInDegres/180.;
						
						categoryWindow1.getCategoryMainView().getAxes().getXAxis().setDashTextLocation(selectedLocation);
						categoryWindow1.getCategoryMainView().getAxes().getXAxis().setDashTextRotation(selectedAngleInRadians);
						categoryWindow1.getCategoryTimeDimensionView().getAxes().getXAxis().setDashTextLocation(selectedLocation);
						categoryWindow1.getCategoryTimeDimensionView().getAxes().getXAxis().setDashTextRotation(selectedAngleInRadians);
					}
				});
				fc.setVisible(true);

			} catch (Exception ex) {
				ExceptionSending.display(ex);
			}
		}
	}
	
	/*Allow the user to change the position of the dashes on the Y Axis*/
	class DashesYaxisPositionAction extends AbstractAction {

		/**
		 * Same flow as the X axis action, using the Y axes of the main and time dimension views.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			try {

				Point2D currentLocation = categoryWindow1.getCategoryMainView().getAxes().getYAxis().getTextDashLocation();
				double currentAngle = categoryWindow1.getCategoryMainView().getAxes().getYAxis().getTextDashAngle();

				// Radians become rounded whole degrees here, just as for the X axis.
				final PositionChooser fc = new PositionChooser(VisualizationFrame.this, currentLocation, (int)Math.round(180.*currentAngle/Math.PI));
				fc.addPropertyChangeListener("modified", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						Point2D selectedLocation = fc.getSelectedLocation();
						int selectedAngleInDegres = fc.getSelectedAngle();
						double selectedAngleInRadians = Math.PI*selectedAngleInDegres/180.;
						
						categoryWindow1.getCategoryMainView().getAxes().getYAxis().setDashTextLocation(selectedLocation);
						categoryWindow1.getCategoryMainView().getAxes().getYAxis().setDashTextRotation(selectedAngleInRadians);
						categoryWindow1.getCategoryTimeDimensionView().getAxes().getYAxis().setDashTextLocation(selectedLocation);
						categoryWindow1.getCategoryTimeDimensionView().getAxes().getYAxis().setDashTextRotation(selectedAngleInRadians);
					}
				});
				fc.setVisible(true);

			} catch (Exception ex) {
				ExceptionSending.display(ex);
			}
		}
	}

	/*Allow the user to select a font for the dashes*/
	class FontSelectionAction extends AbstractAction {

		/**
		 * The chooser is seeded with the family and size of the main view's dash font; that font's
		 * style is not passed on.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			try {

				Font currentFont = categoryWindow1.getCategoryMainView().getAxes().getTextDashFont();
				
				FontChooser fc = FontChooser.create(VisualizationFrame.this, currentFont.getFamily(), currentFont.getSize());

				fc.setVisible(true);
				// The font is applied only when getOption() returns OK_OPTION; any other value
				// leaves both views unchanged.
				if (fc.getOption() == JOptionPane.OK_OPTION){

					Font selectedFont = fc.getSelectedFont();
					categoryWindow1.getCategoryMainView().getAxes().setDashTextFont(selectedFont);
					categoryWindow1.getCategoryTimeDimensionView().getAxes().setDashTextFont(selectedFont);
				}

			} catch (Exception ex) {
				ExceptionSending.display(ex);
			}
		}
	}

	/*Allow the user to close the programm*/
	class ExitAction extends AbstractAction {

		/**
		 * Takes the same path as the window close button, so both ways of closing behave alike.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			try{
				actions.close(VisualizationFrame.this);
			}catch(Exception ex){
				ExceptionSending.display(ex);
			}
		}
	}

	/** Assistant functions **/

	public void addPreConfiguredFiles(File mem, File locks, File variables) throws Exception {
		// Passes the three files straight to the item chooser; this overload and the single-file
		// one may throw.
		itemChooser1.addPreConfiguredFiles(mem, locks, variables); 
	}
        
        public void addPreConfiguredFiles(File gained_lockset) throws Exception {
		itemChooser1.addPreConfiguredFiles(gained_lockset); 
	}

	/**
	 * Clears files and the saved file first, then empties the visualization; the title is not
	 * refreshed here.
	 */
	public void reset() {
		removeAllFiles();
		categoryWindow1.reset();
	}
        
        /*Remove added files from the objects related to the main part of the program*/
	public void removeAllFiles() {
		// The reference is nulled right after deletion, so windowClosed does not try to delete the
		// same file again.
		if (hasTmpFile())
			tmp_file.delete();
		tmp_file = null;
		savedFile = null;
		itemChooser1.removeAllFiles();
	}

	/*Load a Save object in the program*/
	public void load(Save save) throws Exception {

		// Clears earlier files and state before the save is applied, so content from different
		// sessions is never mixed.
		reset();

		// save.position is used as a tab index, in the order addTab adds the tabs: 0 for items, 1
		// for visualization.
		setTab(save.position);
		// The item chooser gets the category before the category window gets its element data,
		// items and associations.
		this.getItemChooser().load(save.getCategory());
		this.getCategoryWindow().load(save.getAllEltData(), save.getAllItems(), save.getAssociations());

		// reset() has cleared savedFile, so the title reflects whatever savedFile holds when this
		// line runs.
		this.updateTitle();
	}

	/*Add to the title the name of the saved file, if it exists*/
	public void updateTitle() {

		String title;
		// For example, a saved file "run.sav" in any folder gives the title "run.sav", while no
		// saved file gives "DiVisa".
		if (this.isSaved())
			title = savedFile.getName();
		else
			title = "DiVisa";
		this.setTitle(title);
	}


	public boolean isSaved() {
		if (savedFile != null)
			return true;
		return false;
	}

	public boolean isEmpty() {
            // Returns false in every case, whatever the frame holds.
            return false;
	}

	public void addFile(File file) throws Exception {
		this.getItemChooser().addFile(file);
	}


	public void setTab(int tab) {
		// The index follows the order tabs were added in initComponents: 0 is "DataBase Items" and
		// 1 is "Visualization".
		mTabbedPane1.setSelectedIndex(tab);
	}

	public void setItemChooserTab() {
		mTabbedPane1.setSelectedComponent(itemChooser1);
	}

	public void setVisualizationTab() {
		mTabbedPane1.setSelectedComponent(categoryWindow1);
	}

	public ItemChooser getItemChooser() {
		return itemChooser1;
	}

	public CategoryWindow getCategoryWindow() {
		return categoryWindow1;
	}

	public MTabbedPane getTabbedPane() {
            return mTabbedPane1;
	}

	public File getSavedFile() {
		return savedFile;
	}

	public void setSavedFile(File savedFile) {
		this.savedFile = savedFile;
	}

	public boolean hasTmpFile() {
		if (tmp_file != null)
			return true;
		return false;
	}


	/**
	 * A second entry point that opens the frame directly, with no splash screen or Java version
	 * check.
	 */
	public static void main(String[] args) {
		VisualizationFrame visu = new VisualizationFrame();
		visu.setVisible(true);
	}

	/** Interface attributes **/
	private CategoryWindow categoryWindow1;
	private ItemChooser itemChooser1;
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenu jMenu5;
	private JMenu jMenu6;
	private JMenuBar jMenuBar1;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem10;
	private JMenuItem jMenuItem17;
	private JMenuItem jMenuItem18;
	private JMenuItem jMenuItem2;
	private JMenuItem jMenuItem3;
	private JMenuItem jMenuItem4;
	private JMenuItem jMenuItem5;
	private JMenuItem jMenuItem6;
	private JMenuItem jMenuItem7;
	private JMenuItem jMenuItem8;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private MTabbedPane mTabbedPane1;
	private JMenu options;


	/**
	 * Creates the tabs and menus, wires each menu item to an action, then lays out and packs the
	 * frame; the constructor depends on all of these fields being set here.
	 */
	private void initComponents() {

		mTabbedPane1 = new MTabbedPane();

		itemChooser1 = new ItemChooser();
		categoryWindow1 = new CategoryWindow();
		jMenuBar1 = new JMenuBar();
		JMenu fileMenu = new JMenu();
		jMenu6 = new JMenu();
		jMenuItem3 = new JMenuItem();
		jMenuItem6 = new JMenuItem();
		jMenuItem1 = new JMenuItem();
		jSeparator2 = new JSeparator();
		jMenuItem4 = new JMenuItem();
		jMenuItem5 = new JMenuItem();
		jSeparator1 = new JSeparator();
		JMenuItem exitMenuItem = new JMenuItem();
		jMenu2 = new JMenu();
		jMenuItem10 = new JMenuItem();
		jMenuItem18 = new JMenuItem();

		jMenu5 = new JMenu();
		jMenuItem17 = new JMenuItem();
		options = new JMenu();
		jMenu1 = new JMenu();
		jMenu3 = new JMenu();
		jMenuItem7 = new JMenuItem();
		jMenuItem8 = new JMenuItem();
		jMenuItem2 = new JMenuItem();
		JMenu helpMenu = new JMenu();
		JMenuItem aboutMenuItem = new JMenuItem();


		// Closing is routed through the windowClosing listener instead of the default close
		// behaviour.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("DiVisa");
		// pack() at the end replaces this 2000 by 950 size with the layout's preferred size; only
		// the 0,0 location remains.
		setBounds(new Rectangle(0, 0, 2000, 950));

		// A zero preferred size stops the item chooser from adding to the frame's packed size.
		itemChooser1.setPreferredSize(new Dimension(0, 0));
		mTabbedPane1.addTab("DataBase Items", itemChooser1);
		mTabbedPane1.addTab("Visualization", categoryWindow1);

		fileMenu.setMnemonic('F');
		fileMenu.setText("File");

		jMenu6.setMnemonic('N');
		jMenu6.setText("New");
		// "New Visualization" opens a separate frame and leaves this one as it is.
		jMenuItem3.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				launchNewVisualization();
			}
		});
		jMenuItem3.setMnemonic('N');
		jMenuItem3.setText("New Visualization");
		jMenu6.add(jMenuItem3);
		// This "Load" under "New" loads into a fresh window, while the top-level "Load" below
		// replaces this window's content.
		jMenuItem6.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadInNewWindow();
			}
		});
		jMenuItem6.setMnemonic('N');
		jMenuItem6.setText("Load");
		jMenu6.add(jMenuItem6);
		fileMenu.add(jMenu6);

		jMenuItem1.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				load();
			}
		});
		jMenuItem1.setMnemonic('L');
		jMenuItem1.setText("Load");

		fileMenu.add(jMenuItem1);

		fileMenu.add(jSeparator2);

		jMenuItem4.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		jMenuItem4.setMnemonic('S');
		jMenuItem4.setText("Save");
		fileMenu.add(jMenuItem4);

		jMenuItem5.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveas();
			}
		});
		jMenuItem5.setMnemonic('a');
		jMenuItem5.setText("Save As");

		fileMenu.add(jMenuItem5);

		fileMenu.add(jSeparator1);

		// Exit shares ExitAction, and through it actions.close, with the window close button.
		exitMenuItem.setAction(new ExitAction());
		exitMenuItem.setText("Exit");
		fileMenu.add(exitMenuItem);

		jMenuBar1.add(fileMenu);

		jMenu2.setMnemonic('A');
		jMenu2.setText("Converters");

		jMenuItem10.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				KMillsConverter();
			}
		});
		jMenuItem10.setMnemonic('K');
		jMenuItem10.setText("K. Mills Files");
		jMenu2.add(jMenuItem10);

		jMenuItem18.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				toDiagramConverter();
			}
		});
		jMenuItem18.setMnemonic('D');
		jMenuItem18.setText("Diagram Converter");
		jMenu2.add(jMenuItem18);

		jMenuBar1.add(jMenu2);

		jMenu5.setMnemonic('E');
		jMenu5.setText("Elements");

		jMenuItem17.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				displayAllElements();
			}
		});
		jMenuItem17.setMnemonic('D');
		jMenuItem17.setText("Display all");
		jMenu5.add(jMenuItem17);

		jMenuBar1.add(jMenu5);

		options.setMnemonic('O');
		options.setText("Options");

		jMenu1.setText("Dashes");

		jMenu3.setText("Position");

		// The X and Y position items each open their own chooser for one axis.
		jMenuItem7.setAction(new DashesXaxisPositionAction());
		jMenuItem7.setText("X Axis");
		jMenu3.add(jMenuItem7);
		
		jMenuItem8.setAction(new DashesYaxisPositionAction());
		jMenuItem8.setText("Y Axis");
		jMenu3.add(jMenuItem8);

		jMenu1.add(jMenu3);

		// The font item changes the dash font in both views at once.
		jMenuItem2.setAction(new FontSelectionAction());
		jMenuItem2.setMnemonic('F');
		jMenuItem2.setText("Font");
		jMenu1.add(jMenuItem2);

		options.add(jMenu1);

		jMenuBar1.add(options);

		helpMenu.setMnemonic('H');
		helpMenu.setText("Help");

		aboutMenuItem.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showAboutBox();
			}
		});
		aboutMenuItem.setMnemonic('A');
		aboutMenuItem.setText("About");
		helpMenu.add(aboutMenuItem);

		jMenuBar1.add(helpMenu);

		setJMenuBar(jMenuBar1);

		// The tabbed pane fills the content pane in both directions, with a preferred size of 1285
		// by 832 and room to grow without limit.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(mTabbedPane1, GroupLayout.DEFAULT_SIZE, 1285, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(mTabbedPane1, GroupLayout.DEFAULT_SIZE, 832, Short.MAX_VALUE)
				);

		// Sizes the frame to the layout's preferred size, overriding the earlier bounds.
		pack();
	}
}
