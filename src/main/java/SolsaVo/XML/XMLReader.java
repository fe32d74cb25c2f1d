package SolsaVo.XML;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an XML parameter file: {@code <parameters><parameter name="..."/>...</parameters>}.
 */
public class XMLReader {

    private final File file;

    public XMLReader(File file) {
        this.file = file;
    }

    /** The name of each parameter element, in file order. */
    public List<String> getParameters() throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getElementsByTagName("parameter");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            names.add(((Element) nodes.item(i)).getAttribute("name"));
        }
        return names;
    }
}
