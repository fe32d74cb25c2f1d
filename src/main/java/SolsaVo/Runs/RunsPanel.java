package SolsaVo.Runs;

import SolsaVo.RunDir;
import SolsaVo.SelectionPanel;
import SolsaVo.XML.XMLReader;

import java.io.File;

/**
 * Runs tab: compares the runs of one simulation. Output columns: run,time,<checked parameters>,
 * the run number as value.
 */
public class RunsPanel extends SelectionPanel {

    private XMLReader xmlr;

    /** The XML parameter file that limits the parameters offered, or null for all. */
    public void setXmlr(XMLReader xmlr) {
        this.xmlr = xmlr;
    }

    /** Lists the parameters of the run.csv of the simulation's first run. */
    public void init(File simulation) throws Exception {
        initParameters(new File(getRuns(simulation).get(0), "run.csv"), 1, xmlr);
    }

    @Override
    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        File[] sources = new File[runs.length];
        String[] labels = new String[runs.length];
        for (int i = 0; i < runs.length; i++) {
            sources[i] = new File(runs[i], "run.csv");
            labels[i] = String.valueOf(new RunDir(runs[i]).getRunNumber());
        }
        return write("run", sources, labels);
    }
}
