package SolsaVo;

import SolsaVo.Runs.JCheckBoxList;
import SolsaVo.XML.XMLReader;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A tab of the K. Mills dialog: a check-box list of parameter names, and the conversion of the
 * chosen K. Mills files into one data file. Holds the CSV reading and writing shared by the tabs.
 */
public abstract class SelectionPanel extends JPanel {

    protected final JCheckBoxList parameters = new JCheckBoxList();

    public SelectionPanel() {
        super(new BorderLayout());
        parameters.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        parameters.setBorder(BorderFactory.createTitledBorder("Parameters"));
        add(new JScrollPane(parameters), BorderLayout.CENTER);
    }

    public boolean isCheckedEmpty() {
        return parameters.isCheckedEmpty();
    }

    /**
     * Writes the checked parameters of the chosen files into a new temporary data file.
     * @return the data file
     */
    public abstract File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception;

    /**
     * Lists the columns of a CSV file after the first skipped ones (only those the reader names
     * when it is not null); checked names stay checked.
     */
    protected void initParameters(File csv, int skipped, XMLReader xmlr) throws Exception {
        String[] header;
        try (BufferedReader in = new BufferedReader(new FileReader(csv))) {
            header = cells(nextLine(in));
        }
        List<String> offered = xmlr == null ? null : xmlr.getParameters();
        Object[] old = parameters.getCheckedValues();
        DefaultListModel<Object> model = new DefaultListModel<>();
        for (int i = skipped; i < header.length; i++) {
            if (offered == null || offered.contains(header[i])) {
                model.addElement(header[i]);
            }
        }
        parameters.setModel(model);
        for (Object name : old) {
            parameters.addCheckedValue(name);
        }
    }

    /** The run directories of a simulation, in alphabetic order. */
    protected static List<RunDir> getRuns(File simulation) throws Exception {
        File[] files = simulation.listFiles();
        if (files == null) {
            throw new Exception(simulation.getPath() + " does not exist.");
        }
        List<RunDir> runs = new ArrayList<>();
        for (File file : files) {
            RunDir run = new RunDir(file);
            if (run.isFileCorrect()) {
                runs.add(run);
            }
        }
        Collections.sort(runs);
        return runs;
    }

    /**
     * Writes a temporary data file with the columns {@code <firstColumn>,time,<checked>}: one line
     * per data line of each source. The first value is labels[i] for sources[i], or the source's
     * own column firstColumn when the label is null.
     */
    protected File write(String firstColumn, File[] sources, String[] labels) throws Exception {
        Object[] checked = parameters.getCheckedValues();
        File output = File.createTempFile("KMills", ".csv");
        try (PrintWriter out = new PrintWriter(new FileWriter(output))) {
            out.print(firstColumn + ",time");
            for (Object name : checked) {
                out.print("," + name);
            }
            out.println();
            for (int s = 0; s < sources.length; s++) {
                try (BufferedReader in = new BufferedReader(new FileReader(sources[s]))) {
                    List<String> header = Arrays.asList(cells(nextLine(in)));
                    // indexes of the label (when read), time and checked columns in the source
                    int[] columns = new int[checked.length + 2];
                    columns[0] = labels[s] == null ? column(header, firstColumn, sources[s]) : -1;
                    columns[1] = column(header, "time", sources[s]);
                    for (int i = 0; i < checked.length; i++) {
                        columns[i + 2] = column(header, checked[i].toString(), sources[s]);
                    }
                    String line;
                    while ((line = nextLine(in)) != null) {
                        String[] values = cells(line);
                        out.print(labels[s] == null ? values[columns[0]] : labels[s]);
                        for (int i = 1; i < columns.length; i++) {
                            out.print("," + values[columns[i]]);
                        }
                        out.println();
                    }
                }
            }
        }
        return output;
    }

    private static int column(List<String> header, String name, File file) throws Exception {
        int index = header.indexOf(name);
        if (index < 0) {
            throw new Exception(file.getPath() + " has no column " + name + ".");
        }
        return index;
    }

    // the next line that is not blank, or null at the end
    private static String nextLine(BufferedReader in) throws IOException {
        String line;
        do {
            line = in.readLine();
        } while (line != null && line.trim().isEmpty());
        return line;
    }

    private static String[] cells(String line) {
        String[] cells = line.split(",", -1);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i].trim();
        }
        return cells;
    }
}
