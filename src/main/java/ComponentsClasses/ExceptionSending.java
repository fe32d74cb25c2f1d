package ComponentsClasses;

import javax.swing.JOptionPane;

/**
 * Reports errors to the user: the stack trace or message goes to standard error and an error
 * dialog shows the message.
 */
public class ExceptionSending {

    public static void display(Throwable e) {
        display(e, "Error");
    }

    public static void display(Throwable e, String title) {
        e.printStackTrace();
        // an exception without a message is shown by its class name
        String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void send(String message) {
        System.err.println(message);
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
