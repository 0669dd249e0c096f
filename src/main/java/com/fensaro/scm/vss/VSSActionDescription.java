package com.fensaro.scm.vss;

/**
 * Useful to parse action description from VSS History command
 */
public class VSSActionDescription {
    //Action codes
    public static final int CREATED = 0;
    public static final int ADDED = 1;
    public static final int LABELED = 2;
    public static final int CHECKEDIN = 3;
    /**
     * @param versionDescription Description to check for this action
     * @return Action found (null if there is no 'added' action)
     */
    public static VSSActionDescription checkIfAdded(String versionDescription) {
        //if an element Version Descriptionription contains ' added 
        // at the beginning of a new line' then and only then an 'addition' 
        // has occured and the Version Descriptionription is as follows:
        //*****  VSSNadd_it.c  *****
        //<BLANKLINE>
        //Version 5
        //<BLANKLINE>
        //Archived  VM:8
        //<BLANKLINE>
        //SCEN: Z/VSS/vss_rep/VM:8/LET:0/VSS command revision 3.0/build
        //Module: PCOPEN
        //<BLANKLINE>
        //Comment: Merge end for "VSS Command Revision 3.0" into "build"
        //<BLANKLINE>
        //VSSNadd_it.h added
        //<BLANKLINE>
        int endPos = versionDescription.indexOf(" added\n");
        // The name is the text from the start of the line up to " added", so "VSSNadd_it.h
        // added\n" yields "VSSNadd_it.h". Only the first " added" line is read.
        if(endPos >= 0) {
            // Zero floor limit is assumed as the characters set
            // after the line separator
            int startPos = versionDescription.substring(0, endPos).lastIndexOf("\n");
            // If no newline comes before the match, lastIndexOf gives -1 and the value starts at
            // index 0.
            String actionValue = versionDescription.substring(startPos + 1, endPos);
            return new VSSActionDescription(ADDED, actionValue);
        }
        return null;
    }
    /**
     * @param versionDescription Description to check for this action
     * @return Action found (null if there is no 'checkedin' action)
     */
    public static VSSActionDescription checkIfCheckedIn(String versionDescription) {
        // The leading newline limits the match to a line that starts with "Checked in", not the
        // same words inside a comment.
        if(versionDescription.indexOf("\nChecked in") >= 0) {
            return new VSSActionDescription(CHECKEDIN);
        }
        return null;
    }
    /**
     * @param versionDescription Description to check for this action
     * @return Action found (null if there is no 'created' action)
     */
    public static VSSActionDescription checkIfCreated(String versionDescription) {
        // Only a line that starts with "Created" counts, so the word inside a comment or a file
        // name is not matched.
        if(versionDescription.indexOf("\nCreated") >= 0) {
            return new VSSActionDescription(CREATED);
        }
        return null;
    }
    /**
     * @param versionDescription Description to check for this action
     * @return Action found (null if there is no 'labeled' action)
     */
    public static VSSActionDescription checkIfLabeled(String versionDescription) {
        // The 'Lable:' tag is not a constant, so 'Labeled' is used instead.
        if(versionDescription.indexOf("\nLabeled") >= 0) {
            // Here too only a line that starts with the word counts.
            return new VSSActionDescription(LABELED);
        }
        return null;
    }
    /**
     * @param versionDescription Description to check for this action
     * @return Action found (null if there is no action found)
     */
    public static VSSActionDescription getAction(String versionDescription) {
        // The checks run in a fixed order: Created, Labeled, Added, Checked in. The first match
        // wins, so a block that has both a "Labeled" line and an " added" line is reported as
        // LABELED.
        VSSActionDescription actionFound = checkIfCreated(versionDescription);
        if(actionFound == null) {
            actionFound = checkIfLabeled(versionDescription);
            if(actionFound == null) {
                actionFound = checkIfAdded(versionDescription);
                if(actionFound == null)
                    actionFound = checkIfCheckedIn(versionDescription);
            }
        }
        return actionFound;
    }
    /**
     * One of the four codes above. An unknown code makes getActionCodeName return null.
     */
    private int actionCode;
    /**
     * Only set for ADDED, where it holds the added element name. Otherwise it is null and prints
     * as "null".
     */
    private String actionValue;
    public VSSActionDescription(int code) {
        this.actionCode = code;
    }
    public VSSActionDescription(int code, String value) {
        this(code);
        this.actionValue = value;
    }
    public String getActionCodeName() {
        if(actionCode == ADDED)
            return "Added";
        else if(actionCode == CHECKEDIN)
            return "Checkedin";
        else if (actionCode == CREATED)
            return "Created";
	else if (actionCode == LABELED)
            return "Labeled";
        // Reached only for a code other than the four constants.
        return null;
    }
    public String toString() {
	return new StringBuffer("Code:")
            .append(getActionCodeName())
            .append(" \tArgument:")
            .append(actionValue)
            .toString();
    }
}
