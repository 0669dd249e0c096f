/*
 * Reads the target and the source file fully into line vectors and records each property line as a
 * PropertyDescriptor keyed by name. A first pass walks the target lines in order and builds a new
 * line list: values come from the source where it has them, and every non-property line is turned
 * into a comment. A second pass walks the source lines to append properties still missing and to
 * place source comments next to the property they precede. The new list then overwrites the
 * target, and runs of identical adjacent lines are written once. All parsing goes through
 * isPropertyDefinition, getPropertyName and getPropertyValue, so only "name=value" lines count as
 * properties.
 */
package com.fensaro.scm.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
Merges the property values of a source properties file into a target
properties file, rewriting the target.

Processing keeps each line of the target file and
- non-property lines are kept as comments
- if a target property also exists in the source, the source line is used
- if a target property is not in the source, the target line is kept
- source properties not yet in the result are appended
- source comment lines are inserted before the next property they precede,
  if it exists in the result, otherwise appended.
*/

public class PropertyMerger {
    
    /**
     * Private constructor: the class only offers static members.
     */
    private PropertyMerger() {}
    
    /**
     * Returns false when the target exists but cannot be written, or when the source cannot be
     * read. A missing target prints two messages and ends the JVM through System.exit(0), so in
     * that case the call never returns.
     */
    public static boolean merge(String targetPropertyFileName, String sourcePropertyFileName) 
    {
        try
        {
        	File targetProps = null;
        	File sourceProps = null;
        	
            targetProps = new File(targetPropertyFileName);
            if ( targetProps.exists() && !targetProps.canWrite() ) 
            {
                System.out.println("Não é possível escrever no arquivo de property ["+targetPropertyFileName+"]");
                return false;
            }
            else 
            {
            	if ( !targetProps.exists() ) 
            	{
            		System.out.println("O arquivo ["+targetPropertyFileName+"] nao foi encontrado.");
            		System.out.println("O arquivo ["+sourcePropertyFileName+"] nao sera executado.");
            		System.exit(0);
            	}
            }
            
            sourceProps = new File(sourcePropertyFileName);
            // canRead is false for a source that does not exist, so a missing source also returns
            // false here.
            if ( !sourceProps.canRead() )
            {
                System.out.println("Cannot read source file "+sourcePropertyFileName);
            	return false;
            }
            
            System.out.println("Opening target ["+targetProps+"]");
            BufferedReader targetInput = new BufferedReader(new FileReader( targetProps ));
            System.out.println("Reading target ["+targetProps+"]");
            Vector targetLines = new Vector();
            HashMap targetPropertiesMap = new HashMap();
            Vector targetPropertiesVector = new Vector();
            int targetPropertiesNum=0;
            
            {             
                int contTargetLines=0;
                // ready() on the buffered file reader serves as the end-of-input test, and the
                // null check below still guards readLine reaching the end of the stream.
                while ( targetInput.ready() ) 
                {
                    String targetLine = targetInput.readLine();
                    contTargetLines++;
                    if ( targetLine == null ) {
                        System.out.println("null line #["+contTargetLines+"] reading ["+targetPropertyFileName+"]");
                        continue;
                    }
                    // Every non-null line is added before it is parsed, so size()-1 below is
                    // exactly this line's index in targetLines.
                    targetLines.add(targetLine);
                    if (isPropertyDefinition(targetLine)) {
                        String propertyName = getPropertyName(targetLine);
                        String propertyValue = getPropertyValue(targetLine);
                        targetPropertiesNum++;
                        // If a name is declared twice, the map keeps the last descriptor and the
                        // vector keeps all of them.
                        PropertyDescriptor pDesc = new PropertyDescriptor(targetLines.size()-1,propertyName,propertyValue);
                        targetPropertiesMap.put( propertyName , pDesc);
                        targetPropertiesVector.addElement( pDesc );
                    }
                }
                System.out.println("Target ["+targetProps+"]. Read "+targetLines.size()+" lines with "+targetPropertiesNum+" properties");
            }
            
            System.out.println("Opening updates source ["+sourceProps+"]");
            BufferedReader sourceInput = new BufferedReader(new FileReader(sourceProps));
            System.out.println("Reading source ["+sourceProps+"]");
            Hashtable sourcePropertiesMap = new Hashtable();
            Vector sourceLines = new Vector();
            Vector sourcePropertiesVector = new Vector();
            int sourcePropertiesNum=0;

            {             
                int contSourceLines=0;
                while (sourceInput.ready()) 
                {
                    String sourceLine = sourceInput.readLine();
                    contSourceLines++;
                    if ( sourceLine == null ) {
                        System.out.println("null line #["+contSourceLines+"] reading ["+sourcePropertyFileName+"]");
                        continue;
                    }
                    sourceLines.add(sourceLine);
                    if (isPropertyDefinition(sourceLine))
                    {
                        String propertyName = getPropertyName(sourceLine);
                        String propertyValue = getPropertyValue(sourceLine);
                        // Source descriptors index into sourceLines, and the merge later reads
                        // line text back through that index. Property lines in sourceLines must
                        // therefore stay in place; only non-property entries are ever set to null.
                        PropertyDescriptor pDesc = new PropertyDescriptor( sourceLines.size()-1, propertyName, propertyValue);
                        sourcePropertiesNum++;
                        // For a name declared twice in the source, the Hashtable keeps the later
                        // line's descriptor.
                        sourcePropertiesMap.put(getPropertyName(sourceLine), pDesc);
                        sourcePropertiesVector.addElement( pDesc );
                    }
                }
                System.out.println("Source ["+sourceProps+"]. Read "+sourceLines.size()+" lines with "+sourcePropertiesNum+" properties");
            }

            
            {                    
                
            	int targetLineNum=0;

            	
            	int     targetPropsFileLen           = targetLines.size();
                int     qtyCommentsInserted          = 0;
                int     qtyCommentsKept              = 0;
                // Sorted map from property name to how many extra times the name appeared in the
                // target, printed in key order in the inconsistency report.
                TreeMap propertiesDuplicatedInTarget = new TreeMap();
                int     qtyPropertiesDuplicatedInTarget = 0;
                int     qtyPropertiesMerged          = 0;
                int     qtyPropertiesChanged         = 0;
                int     qtyPropertiesUnmerged        = 0;
                int     qtyPropertiesNew             = 0;
                
                // newTargetLines is the output being built. newTargetProps maps each name already
                // placed in it to its value; it decides which target duplicates are skipped and
                // which source properties the second pass still appends.
                Vector     newTargetLines = new Vector();
                Hashtable  newTargetProps = new Hashtable();
                int     MAX_SEPARATOR_LINE_SIZE      = 2;


                // First pass: target lines in file order, each producing at most one output line.
                while (targetLineNum < targetPropsFileLen)      
                {
                    String currTargetLine = (String) targetLines.elementAt(targetLineNum);
                    targetLineNum++;
                    
                                           
                    // Non-property target lines, blank ones included, are kept in comment form; an
                    // empty line becomes "#" and "old setting" becomes "#old setting".
                    if (!isPropertyDefinition(currTargetLine)) 
                    {
                    	String commentForm = translateToComment ( currTargetLine );
                        newTargetLines.add( commentForm );
                        qtyCommentsKept++;
                        // A source line equal to this target line, ignoring case, is set to null
                        // so the second pass does not insert the same comment again. lookupLine
                        // skips null entries, so two identical target comments consume two source
                        // copies in order. Lines shorter than three characters are left in the
                        // source and may be inserted again.
                        int position = lookupLine(sourceLines, currTargetLine);
                        
                        if ( position >= 0 && !isSeparator( currTargetLine ) )
                        	sourceLines.setElementAt(null,position);
                        
                    }  
                    else
                    {
	                    String propertyName = getPropertyName(currTargetLine);
	                    String targetPropertyValue = getPropertyValue(currTargetLine);
	
	                    // Only the first declaration of a name in the target is kept; later ones
	                    // are dropped from the output and counted. A key declared three times ends
	                    // with a count of 2: the first extra occurrence stores 0, which is then
	                    // raised to 1.
	                    if ( newTargetProps.containsKey( propertyName ) ) {
	                        // skip all properties that are already set
	                        // by a same-names predecessor
	                        Integer qtyDups = (Integer) propertiesDuplicatedInTarget.get(propertyName);
	                        if (qtyDups == null) 
	                        {
	                            qtyDups = new Integer(0);
	                            propertiesDuplicatedInTarget.put(propertyName,qtyDups);
	                        }
	                        qtyDups = new Integer( qtyDups.intValue() + 1);
	                        propertiesDuplicatedInTarget.put(propertyName,qtyDups);
	                        qtyPropertiesDuplicatedInTarget++;
	                        continue;
	                    }
	
	                    // The source line is copied verbatim, so its spacing replaces the
	                    // target's, and the name is removed from sourcePropertiesMap once used.
	                    if (sourcePropertiesMap.containsKey(propertyName)) 
	                    {
	                        qtyPropertiesMerged++;
	                        PropertyDescriptor pd= (PropertyDescriptor) sourcePropertiesMap.get(propertyName);
	                        sourcePropertiesMap.remove(propertyName);
	                        String sourceLineToBeMerged = (String) sourceLines.elementAt( pd.getLineNum() );
	                        newTargetLines.add( sourceLineToBeMerged );
	                        
	                        String sourcePropertyValue = getPropertyValue( sourceLineToBeMerged );
	                        newTargetProps.put(propertyName, sourcePropertyValue);
	                        
	                        // Values are compared after trimming, so "a = 1" in the source against
	                        // "a=1" in the target is merged but not counted as changed.
	                        if (!sourcePropertyValue.equals(targetPropertyValue)) 
	                        {
	                            qtyPropertiesChanged++;
	                        }	
	                    } 
	                    else 
	                    {
	                    	// A name the source lacks keeps the target line unchanged.
	                    	qtyPropertiesUnmerged++;
	                        newTargetLines.add(currTargetLine);
	                        newTargetProps.put(propertyName, getPropertyValue(currTargetLine));
	                    }
                    }
                }   
                    
                    
                    
                    
                    {                  
                        int     sourceLineNum                = 0;
                        int     sourcePropsFileLen           = sourceLines.size();
                        

                        // Second pass: source lines in file order, skipping names already placed
                        // and comments consumed in the first pass.
                        while (sourceLineNum < sourcePropsFileLen) 
                        {
                            String currSourceLine = (String) sourceLines.elementAt( sourceLineNum  );
                            sourceLineNum++;

                            if (isPropertyDefinition(currSourceLine)) 
                            {
                                String propertyName = getPropertyName(currSourceLine);
                                // Names already placed, from the target or from an earlier source
                                // line with the same name, are skipped, so each name is written
                                // once.
                                if ( newTargetProps.containsKey( propertyName ) )
                                    continue;
                                
                                // pd points at the last declaration of this name in the source, so
                                // when a name is declared twice, the later line's text is appended
                                // on reaching the first.
                                PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get( propertyName );
                                sourcePropertiesMap.remove(propertyName);
                                
                                String sourceLine = (String) sourceLines.elementAt( pd.getLineNum() );
                                newTargetLines.add(sourceLine);
                                
                                String sourcePropertyValue = getPropertyValue( sourceLine );
                                newTargetProps.put(propertyName, sourcePropertyValue);

                                if ( targetPropertiesMap.containsKey(propertyName) ) 
                                {
                                    targetPropertiesMap.remove(propertyName);
                                	qtyPropertiesChanged++;
                                } 
                                else 
                                {
                                	qtyPropertiesNew++;
                                }

                            } 
                            else 
                            {
                                // Entries set to null in the first pass are comments already kept
                                // from the target.
                                if ( currSourceLine == null ) 
                                	continue;
                                
                                // insert this comment line in the same
                                // location before the next property, if it exists in new
                                String commentForm = translateToComment(currSourceLine);
                                
                                // The search starts at sourceLineNum, which is already past the
                                // current line, so it finds the next property declared after this
                                // comment; it gives null when none remains, and the check below
                                // then fails.
                                String nextSourcePropertyDeclaration = lookupNextPropertyDeclarationLineStartingAt( sourceLines, sourceLineNum );
	                            if ( isPropertyDefinition( nextSourcePropertyDeclaration) )
	                            {
	                            	//insert before the next property declaration
	                            	String pName = getPropertyName(nextSourcePropertyDeclaration);
	                            	// The comment goes directly before the output line declaring
	                            	// that property. Each insert pushes that property down one
	                            	// place, so several comments above the same property keep
	                            	// their source order: inserting A at index 5 moves the
	                            	// property to 6, and B then goes in at 6, after A.
	                            	int targetPosition = lookupPropertyDeclarationLine( newTargetLines, pName );
	                            	// When that property is not yet in the output, for example a
	                            	// new one this loop has not reached, the comment is appended.
	                            	// The property is appended later in the loop, so the comment
	                            	// still ends up above it.
	                            	if ( targetPosition >= 0)
	                            		newTargetLines.insertElementAt( commentForm , targetPosition);
	                            	else
		                            	//insert after all stuff already there.
	                            		newTargetLines.add( commentForm );
	                            }
	                            else
	                            	//insert after all stuff already there.
	                            	newTargetLines.add( commentForm );
                                qtyCommentsInserted++;
                            }
                        } //end while            

                        System.out.println("Merge results:");
                        System.out.println("Props Unmerged:["+qtyPropertiesUnmerged+"]");
                        System.out.println("Props Merged:["+qtyPropertiesMerged+"]");
                        System.out.println("Props Changed:["+qtyPropertiesChanged+" of "+qtyPropertiesMerged+"]");
                        System.out.println("Props Inserted:["+qtyPropertiesNew+"]");
                        System.out.println("Comments Unchanged:["+qtyCommentsKept+"]");
                        System.out.println("Comments Inserted:["+qtyCommentsInserted+"]");
                        // The inconsistency report is printed only when the target declared some
                        // name more than once.
                        if (qtyPropertiesDuplicatedInTarget > 0) 
                        {
                            System.out.println("\t****** BEGIN INCONSISTENCY REPORT *** ");
                            System.out.println("\t["+qtyPropertiesDuplicatedInTarget+"] Properties Duplicated in "+targetPropertyFileName);
                            Set keys = propertiesDuplicatedInTarget.keySet();
                            
                            Iterator duplications = keys.iterator();
                            while (duplications.hasNext()) 
                            {
                            	String key = (String) duplications.next();
                            	Integer value = (Integer) propertiesDuplicatedInTarget.get(key);
                        		System.out.println("\tkey ["+key+"] "+value+" duplications");
                            }
                            System.out.println("\t****** END INCONSISTENCY REPORT *** ");
                        }
                        // Both readers are closed before the target file is deleted and rewritten.
                        targetInput.close();
                        sourceInput.close();
                        
                        // The target file is deleted and recreated, so its new content comes
                        // entirely from newTargetLines.
                        targetProps.delete();
                        FileOutputStream f = new FileOutputStream(targetProps);
                        // Autoflush is on, and println ends each line with the platform line
                        // separator.
                        PrintWriter bw = new PrintWriter(f,true);
                        
                        int newLinesCount = 0;
                        // oldNewTarget starts empty and every collected line is non-empty
                        // (comments are at least "#", properties contain '='), so the first line
                        // is always written. Two adjacent blank target lines both become "#" and
                        // are written once.
                        String oldNewTarget = "";
                        for (int i=0; i<newTargetLines.size();i++) 
                        {
                            String currentNewTarget = (String) newTargetLines.elementAt(i);
                            
                            // consecutive identical lines are written only once
                            if ( !currentNewTarget.equals( oldNewTarget ) )
                            {
                                bw.println(currentNewTarget);
                                oldNewTarget = currentNewTarget;
                            }
                        }
                        bw.close();
                    }

                
            }

    	} 
    	catch (IOException ioe) 
    	{
    		System.out.println(ioe);
    		System.out.println("Não foi possível atualizar arquivo de property ["+targetPropertyFileName+"]");
    	}

        // Every path that neither returned false nor exited ends with true, including the one
        // where an IOException was caught and printed above.
        return true;
    } //method    

    
    /**
     * Name is the text before the first '=', trimmed, so "  db.url = jdbc=x" gives "db.url";
     * non-property lines give null.
     */
    private static String getPropertyName(String line) 
    {
        if ( !isPropertyDefinition(line) ) 
            return null;

        int indexEquals = line.indexOf("=");
        String propName = line.substring(0,indexEquals).trim();        
        return propName;
    }

    /**
     * Value is everything after the first '=', trimmed, so later '=' signs stay in it: "db.url =
     * jdbc=x" gives "jdbc=x".
     */
    private static String getPropertyValue(String line) 
    {
        if ( !isPropertyDefinition(line) ) 
            return null;
            
        int indexEquals = line.indexOf("=");
        String propValue = line.substring(indexEquals+1).trim();
        return propValue;
    }


    /**
     * After trimming, a property line starts with a Java identifier character and contains '='.
     * "#a=b", "=b", "!x=1" and "a:b" all fail, so '#' and '!' comments and colon separators are
     * never treated as properties.
     */
    private static boolean isPropertyDefinition(String line) 
    {
    	if ( line == null ) 
    		return false;
    	line = line.trim();
    	if (line.length() <= 0)
    		return false;
    	char firstChar = line.charAt(0); 
    	if ( !Character.isJavaIdentifierPart( firstChar ) ) 
    		return false;
        int indexEquals = line.indexOf("=");
        if ( indexEquals > 0) 
        	return true;
        return false;
    }
    
	/**
	 * Null and lines under three characters, such as "", "#" or "##", count as separators, and
	 * their source copies are not removed in the first pass.
	 */
	private static boolean isSeparator( String line )
	{
		if ( line == null )
			return true;
		return line.length() < 3;
	}    
	
    /**
     * Returns the index of the first non-null entry equal to line ignoring case, or -1; a null
     * line also gives -1.
     */
    private static int lookupLine ( Vector linesVector , String line )
    {
    	if ( line == null )
    		return -1;
    	for ( int i = 0 ; i < linesVector.size() ; i++ )
    	{
    		String currLine = (String)linesVector.elementAt(i);
    		if ( currLine != null && currLine.equalsIgnoreCase( line ) )
    			return i;
    	}
    	return -1;
    }

    /**
     * merge runs only with exactly two arguments, target first, and its boolean result is not used
     * for the exit status.
     */
    public static void main(String[] args) 
    {
        if ( args.length != 2 ) 
            showUsageMode();
        else 
        	merge( args[0], args[1] );
    }


    private static void showUsageMode()
    {
        System.out.println("Acme Custom SCM - PropertyMerger tool");
        System.out.println("This tool merges properties of two properties files");
        System.out.println("Usage Mode:");
        System.out.println("java com.fensaro.scm.tools.PropertyMerger <target> <source>");
        System.out.println("where:");
        System.out.println("<target> = name of the property file to be changed");
        System.out.println("<source> = name of the property file that contains properties values to change");
    }

    /**
     * Searches for next property definition line inside vector of Strings
     * starting at specific line number (inclusive).
     * Return Null if not found.
     * 
     * @param linesVector
     * @param startPosition
     * @return next Property definition line
     */
    private static String lookupNextPropertyDeclarationLineStartingAt( Vector linesVector , int startPosition )
    {
    	// Null entries are passed over because isPropertyDefinition rejects them.
    	for ( int i = startPosition ; i < linesVector.size() ; i++ )
    	{
    		String currLine = (String)linesVector.elementAt(i);
    		if ( isPropertyDefinition( currLine ) )
    			return currLine;
    	}
    	return null;
    }
    
    /**
     * Searches for the first property definition line inside vector of Strings that 
     * declares the same property as inputed name.
     * Return -1 if not found.
     * 
     * @param linesVector
     * @param propertyName
     * @return index of property definition line on Vector of lines
     */
    private static int lookupPropertyDeclarationLine ( Vector linesVector , String propertyName )
    {
    	// Names are compared case-sensitively and the first matching declaration wins; in the
    	// merge output each name appears once.
    	for ( int i = 0 ; i < linesVector.size() ; i++ )
    	{
    		String currLine = (String)linesVector.elementAt(i);
    		if ( isPropertyDefinition( currLine ) )
    		{
    			String pName = getPropertyName ( currLine );
    			if ( pName.equals ( propertyName ) )
    				return i;
    		}
    	}
    	return -1;
    }
    

    /**
     * Receives a line and translates it into another with a # as first
     * char.
     * 
     * @param line
     * @return the line in comment form
     */
	private static String translateToComment( String line ) {
		// Null and empty lines become a lone "#". Text already starting with '#' is returned
		// unchanged, and anything else gets '#' in front, so " key" becomes "# key".
		if ( line == null )
			return "#";
		if ( line.length() == 0 )
			return "#";
		if ( line.charAt(0) != ('#' ) )
			return '#' + line;
		return line;
	}
}
