package SolsaVo;

import java.io.File;

/**
 * A file shown in the lists of the K. Mills dialog by its name only.
 */
public class MyFile extends File {

    public MyFile(File file) {
        super(file.getPath());
    }

    /** The file's name, as the lists show it. */
    @Override
    public String toString() {
        return getName();
    }
}
