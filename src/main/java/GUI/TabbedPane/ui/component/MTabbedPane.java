package GUI.TabbedPane.ui.component;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the main window.
 */
public class MTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;
}
