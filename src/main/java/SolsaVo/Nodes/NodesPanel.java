package SolsaVo.Nodes;

import SolsaVo.SelectionPanel;

import java.io.File;

/**
 * Nodes tab: compares the nodes of one run. Output columns: node,time,<checked parameters>.
 */
public class NodesPanel extends SelectionPanel {

    /** Lists the parameters of the run directory's nodes.csv. */
    public void init(File run) throws Exception {
        initParameters(new File(run, "nodes.csv"), 2, null);
    }

    @Override
    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        return write("node", new File[] {new File(runs[0], "nodes.csv")}, new String[] {null});
    }
}
