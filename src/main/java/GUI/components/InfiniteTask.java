package GUI.components;

import ComponentsClasses.ExceptionSending;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A task of unknown length run off the event thread. While it runs, a small non-modal window
 * shows an indeterminate progress bar and a "Stop" button that cancels the task.
 */
public abstract class InfiniteTask extends SwingWorker<Boolean, Void> {

    private final JDialog window;
    private final Thread eventThread = Thread.currentThread();
    private volatile Exception failure;

    /**
     * Shows the progress window over {@code parent}. To be made on the event thread, just
     * before {@code execute()}.
     *
     * @param parent the component the window is shown over.
     * @param component the component the task works for: the window belongs to its window.
     */
    public InfiniteTask(Component parent, Component component) {
        window = new JDialog(SwingUtilities.getWindowAncestor(component), "Please wait");
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JButton stop = new JButton("Stop");
        stop.addActionListener(e -> cancel(true));
        window.add(bar, BorderLayout.CENTER);
        window.add(stop, BorderLayout.EAST);
        window.pack();
        window.setLocationRelativeTo(parent);
        window.setVisible(true);
    }

    /**
     * The work of the task.
     *
     * @return the result that {@code get()} gives.
     */
    protected abstract boolean doTask() throws Exception;

    /**
     * Called on the event thread when the task was stopped, or failed with nobody waiting for it.
     */
    protected void stopped() throws Exception {
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            return doTask();
        } catch (Exception e) {
            // A caller waiting with get() holds the event thread (KMillsDialog does) and receives
            // the failure itself; otherwise done() reports it.
            if (!isWaitedFor())
                failure = e;
            throw e;
        }
    }

    /** Whether the event thread that made the task is blocked in get(). */
    private boolean isWaitedFor() {
        for (StackTraceElement frame : eventThread.getStackTrace()) {
            if (frame.getClassName().equals(SwingWorker.class.getName())
                    && frame.getMethodName().equals("get"))
                return true;
        }
        return false;
    }

    @Override
    protected void done() {
        window.dispose();
        try {
            if (isCancelled()) {
                stopped();
            } else if (failure != null) {
                stopped();
                ExceptionSending.display(failure);
            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }
}
