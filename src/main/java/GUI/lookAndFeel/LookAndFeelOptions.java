/*
 * Builds a submenu with one radio item for each look and feel installed in UIManager and hangs it
 * under the frame's menu whose text is Options. The item matching the current look and feel starts
 * selected. Choosing an item switches the look and feel and refreshes the frame's component tree,
 * and any failure is passed to ExceptionSending.
 */
package GUI.lookAndFeel;

import ComponentsClasses.ExceptionSending;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Adds a "Look and Feel" submenu to the frame's Options menu, one item per installed look and
 * feel.
 */
public class LookAndFeelOptions {

    public LookAndFeelOptions(final JFrame frame) {
        JMenu lookAndFeel = new JMenu("Look and Feel");
        ButtonGroup group = new ButtonGroup();
        // Compared against each installed class name so that the active look and feel starts out
        // checked.
        String current = UIManager.getLookAndFeel().getClass().getName();
        for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(info.getName(),
                    info.getClassName().equals(current));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        UIManager.setLookAndFeel(info.getClassName());
                        // Setting the look and feel affects only components created afterwards, so
                        // the frame's existing tree is refreshed here.
                        SwingUtilities.updateComponentTreeUI(frame);
                    } catch (Exception ex) {
                        // Any failure to load or install the class is displayed instead of
                        // escaping the event handler.
                        ExceptionSending.display(ex);
                    }
                }
            });
            // The group lets only one look and feel be checked at a time.
            group.add(item);
            lookAndFeel.add(item);
        }
        // the Options menu is found by its text
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if ("Options".equals(bar.getMenu(i).getText())) {
                // If no menu has this text, the submenu is built but appears nowhere.
                bar.getMenu(i).add(lookAndFeel);
            }
        }
    }
}
