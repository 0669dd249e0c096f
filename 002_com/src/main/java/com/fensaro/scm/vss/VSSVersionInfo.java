/*
 * Holds the fields of one version entry from VSS history output, and provides the static text
 * helpers that pull them out. The five-argument constructor fills user, date, time, label, label
 * comment, comment and action from a version description through getField, getDate and
 * getLineField, each of which finds a tag and reads up to a delimiter. getLabeledElements runs a
 * labels-only history through VSSBridge for every sub-project in ProjectStructureInfo and splits
 * the output into per-file blocks. montaBloco then keeps the entries whose label matches. getPaths
 * turns the absolute element name into folder tokens.
 */
package com.fensaro.scm.vss;

import com.fensaro.scm.ProjectStructureInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A set of useful information about a file version
 * Obtained parsing VSS history command.
 * Some limitations exists according the version keys in the history output
 */
public class VSSVersionInfo {
    /**
     * Version key as chosen by the caller, for example "0" for an initial entry, or empty when
     * montaBloco finds no 'Version' line.
     */
    String versionNumber;
    String user;
    String date;
    String time;
    /**
     * Null when the description shows none of the actions VSSActionDescription checks for.
     */
    VSSActionDescription action;
    /**
     * Whole rest of the 'Label: ' line, possibly wrapped in double quotes; matchLabel accepts both
     * forms.
     */
    String label;
    String labelComment;
    String comment;

    String elementName;
    /**
     * Null for objects built by the four-argument constructor, which isAtomic reports as true.
     */
    ProjectStructureInfo projectInfo;
    String rootName;

    /** Get the value of specified tag */
    public static String getDate(String tag, String versionDescription) {
        // Like getField, but the search for the ending space or newline starts two characters past
        // the tag, so neither of the value's first two characters can end it. The value stops at
        // whichever delimiter comes first. If only one delimiter is found, that one is used, and
        // if neither is found the value is empty. Null means the tag is absent.
        int startPos = versionDescription.indexOf(tag);
        if(startPos < 0)
            return null;
        startPos += tag.length();
        int endPos0 = versionDescription.indexOf(" ",startPos + 2);
        int endPos1 = versionDescription.indexOf("\n", startPos + 2);
        int endPos = Math.min(endPos0, endPos1);
        if(endPos < 0) {
            endPos = Math.max(endPos0, endPos1);
            if(endPos < 0)
                endPos = startPos;
        }
        String tagValue = versionDescription.substring(startPos, endPos);
        return tagValue;
    }
    /** Get the value of specified tag */
    public static String getField(String tag, String versionDescription) {
        // The ending search starts one character past the tag, so the value's first character
        // never ends it: with tag '\nUser: ' and text '\nUser: admin     Date:' the value is
        // 'admin'. Text that runs out with no space or newline yields an empty value, not the rest
        // of the string.
        int startPos = versionDescription.indexOf(tag);
        if(startPos < 0)
            return null;
        startPos += tag.length();
        int endPos0 = versionDescription.indexOf(" ", startPos + 1);
        int endPos1 = versionDescription.indexOf("\n", startPos + 1);
        int endPos = Math.min(endPos0, endPos1);
        if(endPos < 0) {
            endPos = Math.max(endPos0, endPos1);
            if(endPos < 0)
                endPos = startPos;
        }
        String tagValue = versionDescription.substring(startPos, endPos);
        return tagValue;
    }

    /** Get the value of specified tag */
    public static String getLineField(String tag, String versionDescription) {
        // Unlike getField, the value runs to the end of the line or of the text and may contain
        // spaces: 'Comment: fix build' yields 'fix build'.
        int startPos = versionDescription.indexOf(tag);
        if(startPos < 0)
            return null;
        startPos += tag.length();
        int endPos = versionDescription.indexOf("\n", startPos);
        if(endPos < 0)
            endPos = versionDescription.length();
        String tagValue = versionDescription.substring(startPos, endPos);
        return tagValue;
    }

    /**
     * Compares case-insensitively. When the stored label starts with a double quote, its first and
     * last characters are dropped before a second comparison, so a stored '"Release 1"' matches
     * 'release 1'. A null stored label never matches.
     */
    public boolean matchLabel(String l) {
        if(label != null) {
            if(label.equalsIgnoreCase(l))
                return true;
            if(label.startsWith("\"")) {
                String newLabel =
                    label.substring(1,label.length() - 1);
                if(newLabel.equalsIgnoreCase(l))
                    return true;
            }
        }
        return false;
    }

    public String toString() {
        StringBuffer buffer =
            new StringBuffer(getAbsoluteElementName())
            .append(" \tAction:")
            .append(action)
            .append(" \tVersion:")
            .append(versionNumber)
            .append(" \tUser:")
            .append(user)
            .append(" \tTime:")
            .append(time)
            .append(" \tDate:")
            .append(date)
            .append(" \tLabel:")
            .append(label)
            .append(" \tLabelComment:")
            .append(labelComment)
            .append(" \tComment:")
            .append(comment);
        return buffer.toString();
    }

    public VSSVersionInfo(String rootName, String elementName,
        String versionNumber, String versionDescription) {
        this(null, rootName, elementName, versionNumber, versionDescription);
    }

    /**
     * The element name inside main project
     */
    public String getAbsoluteElementName() {
        // Joins root and element name with '/', so root 'proj' and element 'a.c' give 'proj/a.c'.
        return getRootName() + "/" + getProjectName();
    }

    /**
     * the element  name returned by the VSS History command
     */
    public String getElementName() {
        return elementName;
    }

    public String getLabel() {
        return label;
    }

    public static Vector getLabeledElements(ProjectStructureInfo pInfo, String label) {
        Vector vectorVInfo = new Vector();
        HashMap hashSubProjects = ProjectStructureInfo.getAllSubProjectsMap();
        Iterator it = hashSubProjects.keySet().iterator();
        while (it.hasNext()) {
            String projectName = (String) it.next();
            // The VSSBridge options are set before historyRecursive and all reset right after, so
            // the labels-only, non-recursive setting covers just this call.
            VSSBridge.setExecute(true);
            VSSBridge.setRecurse(false);
            VSSBridge.setLabelsOnlyOption(true);
            System.out.println("Buscando informacoes do VSS...");
            System.out.println("Fazendo o history recursivo...");
            String[] histResultArray = VSSBridge.historyRecursive(projectName);
            System.out.println("Tamanho do array de history: " +
                               histResultArray.length);
            VSSBridge.setExecute(false);
            VSSBridge.setRecurse(false);
            VSSBridge.setLabelsOnlyOption(false);
            // Output is parsed only when its first line starts with 'Building'; otherwise the
            // project contributes nothing.
            if (histResultArray[0].startsWith("Building")) {
                LinkedList list = null;
                // Null and blank lines are skipped, so a block's second entry is its first
                // non-blank line after the header. The first non-blank line must be a header:
                // until one is seen, list is null and add throws NullPointerException.
                for (int i = 1; i < histResultArray.length; i++) {
                    if (histResultArray[i] != null &&
                        histResultArray[i].trim().length() > 0) {
                        // A "*****  name  *****" line starts a new block
                        if (histResultArray[i].startsWith("*****") &&
                            histResultArray[i].endsWith("*****")) {
                            // Flushes the previous block before starting a new one; on the first
                            // header list is still null and montaBloco returns at once.
                            montaBloco(projectName, list, vectorVInfo, label);
                            list = new LinkedList();
                        }
                        list.add(histResultArray[i]);
                    }
                }
                // The last block has no header after it, so it is flushed here.
                montaBloco(projectName, list, vectorVInfo, label);
            }
        }
        return vectorVInfo;
    }
    /**
     * Absolute path probably described before an element name
     * This method could not been used for labels
     */
    public static String[] getPaths(VSSVersionInfo vInfo) {
        // StringTokenizer drops empty segments. If the name has a '.' after its first character,
        // the last token is taken as a file name and removed: 'proj/src/a.c' gives [proj, src].
        // The dot test looks at the whole name, so a dot in a folder name also removes the last
        // token.
        Vector paths = new Vector();        
	String elementName = vInfo.getAbsoluteElementName();
        StringTokenizer parser = 
            new StringTokenizer(elementName, "/");
        while(parser.hasMoreTokens()) {
            paths.add(parser.nextToken());
        }
        // Root name has not been considered
        // Verify if the end is a file name.
        // Deletes the file name, in some cases,
        // The filename may not include '.'
        //<name>xxx.doc</name>
        // <elementname>/pasta/project/xxx.doc</elementname>
        // <paths>pasta,project xxx.doc</paths>
        if(paths.size() > 0 && elementName.indexOf(".") > 0)
            paths.removeElementAt(paths.size() - 1);
        String pathsArray[] = new String[paths.size()];
        paths.copyInto(pathsArray);
        return pathsArray;
    }

    /**
     * Path probably described before an element name
     * This method could not been used for labels
     */
    public static String[] getPaths
        (VSSVersionInfo vInfo, String basePath) {
        // basePath must be a prefix of the absolute name followed by one separator character,
        // which substring skips. With basePath 'proj', 'proj/src/a.c' becomes 'src/a.c' and then
        // [src]. A name shorter than basePath plus one character makes substring throw
        // StringIndexOutOfBoundsException.
        Vector paths = new Vector();
        String absoluteElementName =
            vInfo.getAbsoluteElementName();
        // Get a relative name
        String relativeElementName =
            absoluteElementName.substring(basePath.length() + 1);
        StringTokenizer parser =
            new StringTokenizer(relativeElementName, "/");
        while(parser.hasMoreTokens()) {
            paths.add(parser.nextToken());
        }
        if(paths.size() > 0 && relativeElementName.indexOf(".") > 0)
            paths.removeElementAt(paths.size() - 1);
        String pathsArray[] = new String[paths.size()];
        paths.copyInto(pathsArray);
        return pathsArray;
    }

    /**
     * The element name as it seems in last query
     */
    public String getProjectName() {
        // Returns the same elementName as getElementName; getAbsoluteElementName builds on it.
        return elementName;
    }
    public String getRootName() {
        return rootName;
    }
    public String getVersion() {
        return versionNumber;
    }

    public VSSVersionInfo(ProjectStructureInfo pInfo, String rootName, String elementName, 
                          String versionNumber, String versionDescription) {
        // versionNumber is stored as given and the rest is parsed from versionDescription; any tag
        // missing from it leaves its field null.
        this.projectInfo = pInfo;
        this.rootName = rootName;
        this.elementName = elementName;
        this.versionNumber = versionNumber;
        // The user who has executed this action
        // ----------------------------
        this.user = getField("\nUser: ", versionDescription);
        // The date
        // --------
        this.date = getDate(" Date: ", versionDescription);
        // Time
        // ----
        this.time = getField(" Time: ", versionDescription);
        // The label associated
        // -------------------
        this.label = getLineField("\nLabel: ", versionDescription);
        // The label search above cannot match this line, because here 'Label' is followed by a
        // space rather than a colon, so label and labelComment read separate lines.
        this.labelComment = getLineField("\nLabel comment: ", versionDescription);
        this.comment = getLineField("\nComment: ", versionDescription);
        // getAction tries Created, Labeled, Added and Checked in, in that order, and keeps the
        // first one found.
        this.action = VSSActionDescription.getAction(versionDescription);        
    }
    public boolean isAtomic() {
        // True exactly when no ProjectStructureInfo was supplied, as with every object montaBloco
        // builds.
        if(projectInfo == null)
            return true;
        return false;
    }
    /**
     * Returns true when the name contains a space; montaBloco then drops the whole block.
     */
    private static boolean verificaNomeInvalido(String nomeArquivo){
            //Verifica primeiro se possui espa?o vazio
            int posEspacoVazio = nomeArquivo.indexOf(" ");
            //Caso possua espa?o vazio no nome do arquivo,
            //determina que a linha n?o referencia um arquivo
            if(posEspacoVazio >= 0 ){
                    return true;
            }
            //Se a linha n?o possui espa?o vazio,
            //ela ? dado v?lido at? este ponto
            return false;
    }
    /**
     * Does nothing for a null list. The file name is the text between the header's first space and
     * the next '*', trimmed: '*****  a.c  *****' gives 'a.c'.
     */
    private static void montaBloco(String projectName, LinkedList list, Vector vectorVInfo, String label){
            if(list==null){
                    return;
            }
            String versaoStr="";
            //Nome s? est? dispon?vel na primeira linha
            String linha1 = (String)list.get(0);
            //Obtem o nome do arquivo
            int inicio = linha1.indexOf(" ");
            int fim = linha1.indexOf("*",inicio);
            if(inicio!=-1 && fim!=-1 && fim>inicio){
                    String nomeArquivo = linha1.substring(inicio,fim).trim();
                    if(verificaNomeInvalido(nomeArquivo)){
                            return;
                    }
                    // Lookup key is projectName, one '/' and the name: 'proj' and 'a.c' give
                    // 'proj/a.c', with no doubled slash when projectName already ends in '/'.
                    String nomeArquivoCompleto =
                            (projectName.endsWith("/") ? projectName : (projectName + "/"))
                            + nomeArquivo;
                    
                    //Vers?o s? est? dispon?vel na segunda linha
                    String linha2 = (String)list.get(1);
                    //Obt?m o n?mero da vers?o
                    if(linha2.indexOf("Version")>=0){
                        // A second kept line must exist, or list.get(1) throws. For 'Version 7'
                        // the text after the first space, trimmed, is '7'; without 'Version' the
                        // number stays empty.
                        versaoStr = linha2.substring(linha2.indexOf(" ")).trim();
                    }
                    // Lines are joined with '\n' after blank lines were removed, so the header has
                    // no leading newline and the constructor's '\n'-prefixed tags match only on
                    // later lines.
                    StringBuffer buffer = new StringBuffer();
                    for(int i=0;i<list.size();i++){
                            buffer.append(((String)list.get(i)) + "\n");
                    }
                    String versionDescription = buffer.toString();
                    VSSVersionInfo vInfo = null;
                    
                    ProjectStructureInfo pInfo = (ProjectStructureInfo) 
                        ProjectStructureInfo.getAllFilesMap().get(nomeArquivoCompleto);
                    // Files missing from ProjectStructureInfo's file map are dropped.
                    if(pInfo == null) {
                        return;
                    }
                    // Root is the project's root and relative name joined by the bridge's
                    // directory separator. The object gets no ProjectStructureInfo, so isAtomic()
                    // is true.
                    String nomeRaiz = pInfo.getRootName() + VSSBridge.getDirSeparator() + pInfo.getRelativeProjectName();
                    vInfo = new VSSVersionInfo(nomeRaiz, nomeArquivo, versaoStr, versionDescription);
                    // Only entries whose label matches are collected; a null label collects
                    // nothing.
                    if(label != null && vInfo.matchLabel(label)){
                            System.out.println("Arquivo " + vInfo.getElementName() + " adicionado");                            
                            vectorVInfo.add(vInfo);
                    }
            }
    }
}
