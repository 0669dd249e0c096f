/*
 * Stand-in for the InetSoft Style Report API (inetsoft.report), written for this build from its
 * callers; no registry serves it. The report engine is not rebuilt: a report is a list of text
 * fields and tables laid out as plain monospaced lines, printed or exported page by page.
 */
package inetsoft.report;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A report read from a template, whose elements are found by id. The template, in the plain form
 * this stand-in reads:
 * <pre>
 * &lt;report&gt;
 *   &lt;property name="PageSize" value="A4 [210x297 mm]"/&gt;
 *   &lt;property name="Orientation" value="Portrait"/&gt;
 *   &lt;header&gt; &lt;text id="title"&gt;default text&lt;/text&gt; &lt;newline count="1"/&gt; ... &lt;/header&gt;
 *   &lt;body&gt; &lt;table id="values"/&gt; ... &lt;/body&gt;
 * &lt;/report&gt;
 * </pre>
 * Elements outside header and body belong to the body.
 */
public class XStyleSheet extends StyleSheet {

    /** Reads a template; used by the template builder of this stand-in. */
    public XStyleSheet(InputStream template) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setExpandEntityReferences(false);
            doc = f.newDocumentBuilder().parse(template);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable report template: " + e.getMessage(), e);
        }
        NodeList nodes = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            org.w3c.dom.Element e = (org.w3c.dom.Element) n;
            if (e.getTagName().equals("property")) {
                getProperties().setProperty(e.getAttribute("name"), e.getAttribute("value"));
            } else if (e.getTagName().equals("header") || e.getTagName().equals("body")) {
                NodeList children = e.getChildNodes();
                for (int k = 0; k < children.getLength(); k++) {
                    if (children.item(k).getNodeType() == Node.ELEMENT_NODE) {
                        read((org.w3c.dom.Element) children.item(k), e.getTagName().equals("header") ? header : body);
                    }
                }
            } else {
                read(e, body);
            }
        }
    }

    private static void read(org.w3c.dom.Element e, List section) throws IOException {
        String id = e.hasAttribute("id") ? e.getAttribute("id") : null;
        Element element;
        if (e.getTagName().equals("text")) {
            element = new Element(id, TEXT);
            element.text = e.getTextContent();
        } else if (e.getTagName().equals("newline")) {
            element = new Element(id, NEWLINE);
            element.count = e.hasAttribute("count") ? Integer.parseInt(e.getAttribute("count").trim()) : 1;
        } else if (e.getTagName().equals("table")) {
            element = new Element(id, TABLE);
            element.table = new Data(new Object[0][]);
        } else {
            throw new IOException("unknown report element <" + e.getTagName() + ">");
        }
        section.add(element);
    }

    /**
     * Sets the element with this id: a table takes rows (Object[][]) or a TableLens, a text field
     * the value's text. An id the template lacks is ignored.
     */
    public void setElement(String id, Object value) {
        Element e = find(id);
        if (e == null) {
            return;
        }
        if (e.type == TABLE && value instanceof Object[][] && e.table instanceof Data) {
            ((Data) e.table).rows = (Object[][]) value; // a lens read before (getTable) shows the rows
        } else if (e.type == TABLE && value instanceof Object[][]) {
            e.table = new Data((Object[][]) value);
        } else if (e.type == TABLE && value instanceof TableLens) {
            e.table = (TableLens) value;
        } else {
            e.text = value == null ? "" : value.toString();
        }
    }

    /** The table with this id, or null. */
    public TableLens getTable(String id) {
        Element e = find(id);
        return e == null ? null : e.table;
    }

    /** A table over rows of cells; rows may differ in length. */
    private static final class Data implements TableLens, Serializable {

        private Object[][] rows;

        Data(Object[][] rows) {
            this.rows = rows;
        }

        public int getRowCount() {
            return rows.length;
        }

        public int getColCount() {
            int n = 0;
            for (int r = 0; r < rows.length; r++) {
                n = Math.max(n, rows[r] == null ? 0 : rows[r].length);
            }
            return n;
        }

        public Object getObject(int row, int col) {
            Object[] r = rows[row];
            return r == null || col >= r.length ? null : r[col];
        }
    }
}
