import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Copies library res dirs for Debian's aapt 1: turns {@code <id>} tags into items, keeps only the
 * first definition of an attr (later ones become bare references or are dropped), and drops
 * android: attrs that the API 29 framework lacks. Arguments: out dir, app res, library res dirs.
 */
public class ResPrep {
    static final Set<String> defined = new HashSet<>();
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        frameworkAttrs = new HashSet<>(Files.readAllLines(Path.of(System.getProperty("fw.attrs"))));
        collect(new File(args[1]));
        for (int i = 2; i < args.length; i++) {
            File src = new File(args[i]);
            File out = new File(args[0], String.format("%03d-%s/res", i, src.getParentFile().getName()));
            copy(src, out);
        }
    }

    /** Records the attrs that the app's own res defines. */
    static void collect(File res) throws Exception {
        File[] dirs = res.listFiles();
        if (dirs == null) return;
        for (File dir : dirs) {
            if (!dir.getName().startsWith("values")) continue;
            for (File f : dir.listFiles()) {
                NodeList attrs = parse(f).getElementsByTagName("attr");
                for (int i = 0; i < attrs.getLength(); i++) {
                    Element attr = (Element) attrs.item(i);
                    if (hasFormat(attr)) defined.add(attr.getAttribute("name"));
                }
            }
        }
    }

    static void copy(File src, File out) throws Exception {
        for (File dir : src.listFiles()) {
            File target = new File(out, dir.getName());
            target.mkdirs();
            for (File f : dir.listFiles()) {
                if (dir.getName().startsWith("values") && f.getName().endsWith(".xml")) {
                    Document doc = parse(f);
                    mend(doc);
                    write(doc, new File(target, f.getName()));
                } else {
                    Files.copy(f.toPath(), new File(target, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void mend(Document doc) {
        Element root = doc.getDocumentElement();
        List<Element> children = elements(root);
        Set<String> here = new HashSet<>();
        for (Element e : children) {
            if (e.getTagName().equals("id")) {
                doc.renameNode(e, null, "item");
                e.setAttribute("type", "id");
            } else if (e.getTagName().equals("attr")) {
                String name = e.getAttribute("name");
                if (defined.contains(name) && hasFormat(e)) root.removeChild(e);
                else if (hasFormat(e)) here.add(name);
            } else if (e.getTagName().equals("declare-styleable")) {
                for (Element attr : elements(e)) {
                    String name = attr.getAttribute("name");
                    if (name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8))) {
                        e.removeChild(attr);
                    } else if (defined.contains(name) && hasFormat(attr)) {
                        bare(attr);
                    } else if (hasFormat(attr)) {
                        here.add(name);
                    }
                }
            } else if (e.getTagName().equals("style")) {
                for (Element item : elements(e)) {
                    String name = item.getAttribute("name");
                    if (name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8))) {
                        e.removeChild(item);
                    }
                }
            }
        }
        defined.addAll(here);
    }

    static void bare(Element attr) {
        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
        attr.removeAttribute("format");
    }

    static boolean hasFormat(Element attr) {
        return attr.hasAttribute("format") || !elements(attr).isEmpty();
    }

    static List<Element> elements(Element parent) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) list.add((Element) nodes.item(i));
        }
        return list;
    }

    static Document parse(File f) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(f);
    }

    static void write(Document doc, File f) throws Exception {
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        transformer.transform(new DOMSource(doc), new StreamResult(f));
    }
}
