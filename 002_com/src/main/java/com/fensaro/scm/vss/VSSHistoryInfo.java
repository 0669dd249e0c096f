/*
 * Turns the text of a VSS history listing into lookup tables of VSSVersionInfo objects. The
 * constructor drops any text before the first newline followed by '*', then scans the same text
 * twice. getVersionsInfo keeps the blocks opened by a newline and seventeen asterisks, which are
 * the element's own versions keyed by version number. getElementsInfo keeps the other '\n*****'
 * blocks, which are child-element versions grouped by name and then by version. getLabeledElements
 * reads both tables, so it relies on the constructor having filled them.
 */
package com.fensaro.scm.vss;

import com.fensaro.scm.ProjectStructureInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  * obtains the Version Descriptionobjects for a an element
  */
public class VSSHistoryInfo {
    /**
     * The element's own versions, keyed by version number string, with key "0" for an
     * initial-version block; filled once by the constructor.
     */
    private Hashtable versions;
    /**
     * Child elements found in the history: element name mapped to a Hashtable of version number to
     * VSSVersionInfo.
     */
    private Hashtable elementsHistoryInfo;
    private String elementName;
    /**
     * Handed to every VSSVersionInfo built for the element's own versions; null when the
     * three-argument constructor is used.
     */
    private ProjectStructureInfo projectInfo;
    /**
     * Root given to the element's own versions; the constructor roots child entries at rootName +
     * "/" + elementName instead.
     */
    private String rootName;

    /**
     * Same splitting and grouping as the static getElementsInfo below, except that child entries
     * take the rootName field as their root.
     */
    private Hashtable getElementsInfo(String historyData) {
        String historyDataNotProcessed = historyData;
        Vector versionsHistoryData = new Vector();
        String endChars = "\n*****";
        // Start position in the text
        int beginPosition = historyDataNotProcessed.indexOf(endChars);
        while(beginPosition >= 0) {
            int endPosition =
                historyDataNotProcessed.indexOf(endChars, beginPosition + 1);
            if(endPosition < 0)
                endPosition = historyDataNotProcessed.length() - 1;
            // Extract the Version Descriptionription
            String versionDescriptionString =
                historyDataNotProcessed.substring(beginPosition, endPosition);
            // Truncate the extracted Version Descriptionription
            historyDataNotProcessed =
                historyDataNotProcessed.substring(endPosition);
            beginPosition = historyDataNotProcessed.indexOf(endChars);
            // A child element of another element in the project
            String versionV = "\n*****************  Version";
            if(versionDescriptionString.indexOf(versionV + " ") < 0)
                versionsHistoryData.add(versionDescriptionString);
        }
        System.out.println("# " + versionsHistoryData.size()
                           + " project subelements discovered");
        Hashtable elementsVersions = new Hashtable();
        /*
        * For each Version Descriptionription discovered success
        */
        for (int i = 0; i < versionsHistoryData.size(); i++) {
            String description = (String) versionsHistoryData.elementAt(i);
            String versionNumberOfSubelement =
                VSSVersionInfo.getField("\nVersion ", description);
            if(versionNumberOfSubelement != null) {
                String elementName =
                    VSSVersionInfo.getField("*****  ", description);
                // Build the objects that encapsule information for each Version Descriptionription
                VSSVersionInfo vInfo =
                    new VSSVersionInfo(rootName, elementName,
                                       versionNumberOfSubelement, description);
                if (!elementsVersions.containsKey(elementName)) {
                    elementsVersions.put(elementName, new Hashtable());
                    System.out.println("element entry " + elementName
                                       + " added to project info");
                }
                Hashtable versions = (Hashtable)
                    elementsVersions.get(elementName);
                versions.put(versionNumberOfSubelement, vInfo);
            }
        }
        return elementsVersions;
    }
    /*
     * Find current elements with specified label
     */
    public Vector getLabeledElements(String label, Vector labeledElements) {
        // get label on main project
        Enumeration allVersions = versions.elements();
        // Adds at most one matching version of the element itself. Hashtable enumeration has no
        // defined order, so when several versions carry the label, the one added is not tied to
        // its version number.
        while(allVersions.hasMoreElements()) {
            VSSVersionInfo vInfo =
                (VSSVersionInfo) allVersions.nextElement();
            // The first label seems to the current in the
            // scope of history search
            if(vInfo.matchLabel(label)) {
                labeledElements.add(vInfo);
                break;
            }
        }
        // Get labels on sub-elements
        Enumeration allElements = elementsHistoryInfo.elements();
        // Then at most one matching version per child element, by the same first-match rule; a
        // child with no match adds nothing.
        while (allElements.hasMoreElements()) {
            Hashtable vHInfoTable =
                (Hashtable) allElements.nextElement();
            Enumeration allElementsVersions = vHInfoTable.elements();
            while(allElementsVersions.hasMoreElements()) {
                VSSVersionInfo vInfo =
                    (VSSVersionInfo) allElementsVersions.nextElement();
                if(vInfo.matchLabel(label)) {
                    labeledElements.add(vInfo);
                    break;
                }
            }
        }
        // Returns the caller's vector with the matches appended, not a new one.
        return labeledElements;
    }
    /*
     * Elements Version Descriptionisions history,
     * No history information on a child element is solved
     * as soon as the element added has been identified
     */
    public VSSHistoryInfo(String rootName, String elementName, String historyData) {
        // A null ProjectStructureInfo makes isAtomic() true for the element's own versions.
        this(null, rootName, elementName, historyData);
    }
    /**
     * Splits the history into blocks that each start at a newline followed by five asterisks and
     * end just before the next one. After each block the remaining text is cut at its end, so the
     * next block always starts at index 0; for example '\n*****  a.c  *****\n\nVersion 2\n...'
     * ends where the next '\n*****' begins.
     */
    private static Hashtable getElementsInfo(String rootName, String historyData) {
        String historyDataNotProcessed = historyData;
        Vector versionsHistoryData = new Vector();
        String endChars = "\n*****";
        // Start position in the text
        int beginPosition = historyDataNotProcessed.indexOf(endChars);
        while (beginPosition >= 0) {
            int endPosition =
                historyDataNotProcessed.indexOf(endChars, beginPosition + 1);
            // With no further delimiter the block runs to length-1, so the last character of the
            // text is left out; the one-character remainder holds no delimiter and the loop stops.
            if (endPosition < 0)
                endPosition = historyDataNotProcessed.length() - 1;
            // Extract the Version Descriptionription
            String versionDescriptionString =
                historyDataNotProcessed.substring(beginPosition, endPosition);
            // Truncate the extracted Version Descriptionription
            historyDataNotProcessed =
                historyDataNotProcessed.substring(endPosition);
            beginPosition = historyDataNotProcessed.indexOf(endChars);
            // A child element of another element in the project
            String versionV = "\n*****************  Version";
            // Blocks headed by '\n*****************  Version ' belong to the element itself and
            // are left to getVersionsInfo; every other block is kept as a child-element candidate.
            if (versionDescriptionString.indexOf(versionV + " ") < 0)
                versionsHistoryData.add(versionDescriptionString);
        }
        System.out.println("# " + versionsHistoryData.size()
                           + " project subelements discovered");
        Hashtable elementsVersions = new Hashtable();
        /*
        * For each Version Descriptionription discovered success
        */
        for (int i = 0; i < versionsHistoryData.size(); i++) {
            String description = (String) versionsHistoryData.elementAt(i);
            // A candidate without a '\nVersion ' tag is ignored. getField stops the value at the
            // next space or newline, so 'Version 2\n' yields '2'.
            String versionNumberOfSubelement =
                VSSVersionInfo.getField("\nVersion ", description);
            if (versionNumberOfSubelement != null) {
                // The name is read after the first '*****  ' and ends at the next space, so '*****
                // a.c  *****' gives 'a.c' and a name containing a space is cut at that space.
                String elementName =
                    VSSVersionInfo.getField("*****  ", description);
                // Build the objects that encapsule information for each Version Descriptionription
                VSSVersionInfo vInfo =
                    new VSSVersionInfo(rootName, elementName,
                                       versionNumberOfSubelement, description);
                // The first version seen for a name creates its inner table; a repeated version
                // number for the same name replaces the earlier entry.
                if (!elementsVersions.containsKey(elementName)) {
                    elementsVersions.put(elementName, new Hashtable());
                    System.out.println("element entry " + elementName
                                       + " added to project info");
                }
                Hashtable versions = (Hashtable)
                    elementsVersions.get(elementName);
                versions.put(versionNumberOfSubelement, vInfo);
            }
        }
        return elementsVersions;
    }
    /*
     * Elements Version Descriptionisions history,
     * No history information on a child element is solved
     * as soon as the element added has been identified
     */
    public VSSHistoryInfo(ProjectStructureInfo pInfo, String rootName, String elementName, String historyData) {
        // The history text must contain a newline followed by '*'. With none, indexOf returns -1
        // and the substring below throws StringIndexOutOfBoundsException.
        this.rootName = rootName;
        this.elementName = elementName;
        this.projectInfo = pInfo;
        //Remove the first line, if it does not start with a ****
        // For example:
        //Conjunto de baixa alegria mental
        //*****  VSSNcupcakes.c  *****
        //<BLANKLINE>
        //Version 1
        //<BLANKLINE>
        //Created
        //
        historyData = historyData.substring(historyData.indexOf("\n*"));
        // From here on the text starts at that newline, so the searches for '\n*****' tags can
        // match the very first block.
        System.out.println("Parsing:" + historyData);
        // Both tables come from the same trimmed text. The element's own versions keep the plain
        // rootName, while children are rooted at rootName + "/" + elementName.
        versions = getVersionsInfo(projectInfo, rootName, elementName, historyData);
        elementsHistoryInfo = 
            getElementsInfo(rootName + "/" + elementName, historyData);
    }
    private static Hashtable getVersionsInfo
        (ProjectStructureInfo pInfo, String rootName, String elementName, String historyData) {
        //*****************  Version 3     
        String beginOfVersionDelimiterTag = "\n*****************"; 
        String endOfVersionDelimiterTag = "\n*****";
        Vector versionsHistoryData = new Vector();
        // A block starts only at a newline plus seventeen asterisks but ends at the next newline
        // plus five. A child block '\n*****  name  *****' therefore closes the current version
        // block and is itself skipped by the next search.
        int beginPosition = historyData.indexOf(beginOfVersionDelimiterTag);
        while(beginPosition >= 0) {
            int endPosition =
                historyData.indexOf(endOfVersionDelimiterTag, beginPosition + 1);
            if(endPosition < 0)
                endPosition = historyData.length() - 1;
            //Extract the Version Descriptionription
            String versionDescriptionString =
                historyData.substring(beginPosition, endPosition);
            versionsHistoryData.add(versionDescriptionString);
            //Truncate the extracted Version Descriptionription
            historyData = historyData.substring(endPosition);
            beginPosition = historyData.indexOf(beginOfVersionDelimiterTag);
        }
        System.out.println("# " + versionsHistoryData.size()
                           + " project events discovered");
        Hashtable versions = new Hashtable();
        String versionDelimiterTag = "\n*****************  Version ";
        String initialVersionDelimiterTag = "\n**********************";
        //For each Version Descriptionription discovered
        for (int i = 0; i < versionsHistoryData.size(); i++) {
            String description = (String) versionsHistoryData.elementAt(i);
            // For a header '\n*****************  Version 3     ' the value after the tag ends at
            // the first space, giving '3'.
            String versionNumber =
                VSSVersionInfo.getField(versionDelimiterTag, description);
            if (versionNumber != null) {
                System.out.println("Version " + versionNumber + " discovered");
                VSSVersionInfo versionInfo = 
                    new VSSVersionInfo(pInfo, rootName, elementName, 
                                       versionNumber, description);
                versions.put(versionNumber, versionInfo);
            }
            // A header of twenty-two or more asterisks marks the initial entry; whatever follows
            // the tag is discarded and the version is stored under "0".
            String initialVersionNumber = 
                VSSVersionInfo.getField(initialVersionDelimiterTag, description);
            if(initialVersionNumber != null) {
                initialVersionNumber = "0";
                System.out.println("Version " + initialVersionNumber + 
                                   " discovered");
                VSSVersionInfo vInfo = 
                    new VSSVersionInfo(pInfo, rootName, elementName, 
                                       initialVersionNumber, description);
                // Every such block maps to the same key "0", so only the last one survives.
                versions.put(initialVersionNumber, vInfo);
            }
        }
        return versions;
    }
}
