package configClasses;

/**
 * Constants shared by the classes that build messages and files.
 */
public class Files {

    /**
     * The line separator of this machine.
     */
    public static final String NEWLINE = System.getProperty("line.separator");
}
