package SolsaVo.Algorithm;

import SolsaVo.RunDir;
import SolsaVo.SelectionPanel;
import SolsaVo.XML.XMLReader;

import java.io.File;

/**
 * Algorithms tab: compares the algorithms on the run of the same number in the simulation of
 * the same name. Output columns: algorithm,time,<checked parameters>.
 */
public class AlgorithmsPanel extends SelectionPanel {

    private XMLReader xmlr;

    /** The XML parameter file that limits the parameters offered, or null for all. */
    public void setXmlr(XMLReader xmlr) {
        this.xmlr = xmlr;
    }

    /** Lists the parameters of the run directory's run.csv. */
    public void init(File run) throws Exception {
        initParameters(new File(run, "run.csv"), 1, xmlr);
    }

    @Override
    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        int number = new RunDir(runs[0]).getRunNumber();
        File[] sources = new File[algorithms.length];
        String[] labels = new String[algorithms.length];
        for (int i = 0; i < algorithms.length; i++) {
            File simulation = new File(algorithms[i], simulations[0].getName());
            for (RunDir run : getRuns(simulation)) {
                if (run.getRunNumber() == number) {
                    sources[i] = new File(run, "run.csv");
                }
            }
            if (sources[i] == null) {
                throw new Exception(simulation.getPath() + " has no run number " + number + ".");
            }
            labels[i] = algorithms[i].getName();
        }
        return write("algorithm", sources, labels);
    }
}
