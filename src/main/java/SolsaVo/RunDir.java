package SolsaVo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A run directory of the K. Mills structure: {@code <anything>Run<number>TimeStamp<anything>}.
 */
public class RunDir extends MyFile {

    private static final Pattern NAME = Pattern.compile(".*Run(\\d+)TimeStamp.*");

    public RunDir(File file) {
        super(file);
    }

    /** True for a directory whose name matches the run directory pattern. */
    public boolean isFileCorrect() {
        return isDirectory() && NAME.matcher(getName()).matches();
    }

    /** The number after "Run" in the name. */
    public int getRunNumber() {
        Matcher m = NAME.matcher(getName());
        m.matches();
        return Integer.parseInt(m.group(1));
    }
}
