package com.fensaro.util.properties;

import com.fensaro.util.CSIVector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * PropertyUpdater updates a property of a property file
 **/
public class PropertyUpdater{
  private PropertyUpdater(){}
  /**
   * Returns the text before the first '=', trimmed, or null when the line is not a definition. For
   * "  a.b = x=y" this gives "a.b".
   */
  private static String getPropertyName(String line){
    if (!isPropertyDefinition(line))
      return null;
    int indexEquals = line.indexOf("=");
    String propName = line.substring(0, indexEquals).trim();
    return propName;
  }
  /**
   * Returns everything after the first '=', trimmed, so later '=' signs stay in the value. For
   * "key = a=b " this gives "a=b".
   */
  private static String getPropertyValue(String line){
    if (!isPropertyDefinition(line))
      return null;
    int indexEquals = line.indexOf("=");
    String propValue = line.substring(indexEquals + 1).trim();
    return propValue;

  }
  /**
   * A line counts as a definition only if, once trimmed, it starts with a Java identifier
   * character and has an '=' after that first character. Lines starting with '#', '!' or a
   * space-only line fail, and ':' separators are never recognised.
   */
  private static boolean isPropertyDefinition(String line){
    if (line == null)
      return false;
    line = line.trim();
    if (line.length() <= 0)
      return false;
    char firstChar = line.charAt(0);
    // if the first char is not an identifier part
    // then I guess this is not a property definition
    if (!Character.isJavaIdentifierPart(firstChar))
      return false;
    int indexEquals = line.indexOf("=");

    // After the trim, index 0 already holds an identifier character, so any '=' found sits at
    // index 1 or later. A line such as "=x" was already rejected by the first-character check.
    if (indexEquals > 0){
      return true;
    }
    else
      return false;
  }

  /**
   * Null and lines shorter than 3 characters count as separators, for example "", "#" or "##".
   * Separators stay in the source even when the target has the same line.
   */
  private static boolean isSeparator(String line){
    if (line == null)
      return true;
    return line.length() < 3;
  }

  /**
   * Linear, case-insensitive search that skips null entries and returns the first matching index,
   * or -1. A null line to look for returns -1 without scanning.
   */
  private static int lookupLine(Vector linesVector, String line){
    int i;
    if (line == null)
      return -1;
    for(i=0; i < linesVector.size(); i++){
      String currLine = (String) linesVector.elementAt(i);
      if (currLine == null)
        continue;
      if (currLine.equalsIgnoreCase(line))
        return i;
    }
    return -1;
  }

  /**
   * main(String [] args) is the main body of the utility.
   **/
  public static void main(String args[]){
    // Exactly three arguments are needed: the file, the property name and its value. Any other
    // count only prints the usage text and changes nothing.
    if (args.length != 3)
      showUsageMode();
    else
    {
      Hashtable htbProperties = new Hashtable();
      htbProperties.put(args[1],args[2]);
      updateProperties(args[0],htbProperties);
    }
  }
  private static void showUsageMode(){
    System.out.println("This tool updates a property of a property file");
    System.out.println("Usage Mode:");
    System.out.println("java com.fensaro.util.properties.PropertyUpdater <targe> <property name> <property value>");
    System.out.println("where:");
    System.out.println("<target> = name of the property file to be changed");
    System.out.println("<property name> = name of the property to change and ");
    System.out.println("<property value> = new value of property name");
  }

  /**
   * Returns the first definition line at or after startPosition, or null when there is none. Null
   * and comment entries are passed over because isPropertyDefinition rejects them.
   */
  private static String lookupNextPropertyDeclarationLineStartingAt(Vector linesVector, int startPosition){
    for(int i = startPosition; i < linesVector.size(); i++){
      String currLine = (String) linesVector.elementAt(i);
      if (isPropertyDefinition(currLine))
        return currLine;
    }
    return null;
  }
  /**
   * Returns the index of the first definition whose trimmed name matches exactly, with case, or
   * -1. Names are compared after trimming, so "a=1" and "a = 2" have the same name.
   */
  private static int lookupPropertyDeclarationLine(Vector linesVector, String propertyName){
    for(int i=0; i < linesVector.size(); i++){
      String currLine = (String) linesVector.elementAt(i);
      if (isPropertyDefinition(currLine))
      {
        String pName = getPropertyName(currLine);
        if (pName.equals(propertyName))
          return i;
      }
    }
    return -1;
  }
  /**
   * Null and empty lines become a bare "#". A line already starting with '#' is returned
   * unchanged, and any other line gets "#" added in front. Leading spaces are kept, so "  x"
   * becomes "#  x".
   */
  private static String translateToComment(String line){
    if (line == null)
      return "#";
    if (line.length() == 0)
      return "#";
    if (line.charAt(0) != '#')
      return "#"+line;
    else
      return line;
  }

  /**
   * Builds the canonical "name = value" form that is written back to the file. If either part is
   * null the result is an empty string, which isPropertyDefinition rejects, so that pair acts like
   * a blank comment in the merge.
   */
  private static String getLine(String propertyName, String propertyValue)
  {
    String retorno = "";
    if (propertyName == null || propertyValue == null )
      retorno = "";
    else
      retorno = propertyName+" = "+propertyValue;
    return retorno ;
  }

  /**
   * update properties
   *
   * @param targetPropertyFileName - arquivo de properties que será atualizado
   * @param properties - tabela de properties a serem atualizados. Key = Nome da properties e  Valor = valor da property
   */
  public static boolean updateProperties(String targetPropertyFileName,Hashtable properties){
    try {
      File targetProps = new File(targetPropertyFileName);
      // Verifica se existe o arquivo de properties
      if (targetProps.exists())
      {
        // A missing file is created empty before reading, so a path to a new file ends up holding
        // only the new properties. Note that the file is created even when the next check then
        // rejects the arguments.
        if (!targetProps.canWrite())
        {
          System.out.println("Não é possível escrever no arquivo de property ["+targetPropertyFileName+"]");
          return false;
        }
      }
      else
        targetProps.createNewFile();
      // Validation comes after the file check, so an empty table can still leave a new empty file
      // behind.
      if (properties == null   || properties.size() == 0 )
      {
        System.out.println("Parâmetros inválidos");
        return false;
      }

      System.out.println("Opening target ["+targetProps+"]");
      BufferedReader targetInput = new BufferedReader(new FileReader(targetProps));
      System.out.println("Reading target ["+targetProps+"]");
      //
      // 1. Read master file and create three objects:
      // - vector to hold all lines and
      // - map and vector to hold only the properties
      //
      Vector targetLines = new Vector();
      HashMap targetPropertiesMap = new HashMap();
      Vector targetPropertiesVector    = new Vector();
      int targetPropertiesNum = 0;
      int contTargetLines = 0;
      // Get all lines of target file and store them in Vector
      while(targetInput.ready()){
        String targetLine = targetInput.readLine();
        contTargetLines++;
        if (targetLine == null){
          System.out.println("null line #["+contTargetLines+"] reading ["+targetPropertyFileName+"]");
          continue;
        }
        targetLines.add(targetLine);
        if (isPropertyDefinition(targetLine))
        {
          String propName = getPropertyName(targetLine);
          String propValue = getPropertyValue(targetLine);
          targetPropertiesNum++;
          // The descriptor stores the index inside targetLines, which excludes any skipped null
          // reads, not the physical line number in the file.
          PropertyDescriptor pDesc = new PropertyDescriptor(targetLines.size()-1,
              propName,
              propValue);

          // If a name is defined more than once, the map keeps the last descriptor while the
          // vector keeps them all.
          targetPropertiesMap.put(propName,pDesc);
          targetPropertiesVector.addElement(pDesc);
        }
      }

      System.out.println("Target ["+targetProps+"]. Read "+
          targetLines.size() + " lines with " +
          targetPropertiesNum + " properties");
      //
      //2. Put the new definitions in map and memory
      //
      Hashtable sourcePropertiesMap = new Hashtable();

      Vector sourceLines = new Vector();
      Vector sourcePropertiesVector    = new Vector();
      // Hashtable key order is unspecified, so the order of newly appended properties is not
      // guaranteed to follow the caller's order.
      Enumeration enumKeys = properties.keys();
      // Build one source line per given property and store them in Vector
      while(enumKeys.hasMoreElements())
      {
        String  propertyName   = (String) enumKeys.nextElement();
        String  propertyValue  = (String) properties.get(propertyName);
        sourceLines.add(getLine(propertyName,propertyValue));

        // The line number is the index in sourceLines. The merge loops rely on it to fetch the
        // rendered "name = value" line.
        PropertyDescriptor pDesc = new PropertyDescriptor(sourceLines.size()-1,
            propertyName,
            propertyValue);
        sourcePropertiesMap.put  (propertyName,pDesc);
        sourcePropertiesVector.addElement(pDesc);
      }

//      After this phase we'll have four objects:
//      - TargetLines. A Vector instance with all of TARGET arquive lines
//      - TargetProperties. A HashMap with only properties of TARGET
//      - SourceLines. A Vector instance with one line per
//        property NEW DEFINITION
//      - SourceProperties. A Hashtable with the properties
//        NEW DEFINITIONS
//

      //
      // Aqui a carga das informacoes terminou. Agora comeca o processo de merge
      //
      int targetLineNum = 0;
      int targetPropsFileLen = targetLines.size();
      int qtyCommentsInserted  = 0;
      int qtyCommentsKept      = 0;
      TreeMap propertiesDuplicatedInTarget = new TreeMap();
      int qtyPropertiesDuplicatedInTarget = 0;
      int qtyPropertiesMerged  = 0;
      int qtyPropertiesChanged = 0;
      int qtyPropertiesUnmerged= 0;
      int qtyPropertiesNew     = 0;
      Vector newTargetLines = new Vector();
      Hashtable newTargetProps = new Hashtable();
      // MAX_SEPARATOR_LINE_SIZE is only written here. isSeparator uses its own literal 3, so
      // changing this constant has no effect.
      final int MAX_SEPARATOR_LINE_SIZE = 2;


      // Descobre se as propriedades da TARGET estao na fonte
      // Duas situacoes podem ocorrer:
      // (a). A propriedade da Target nao existe na fonte. Ou seja, e uma
      //      propriedade que deve ser mantida
      // (b). A propriedade da Target existe na fonte. Ou seja, sera fundida com
      //      a propriedade da fonte

      while(targetLineNum < targetPropsFileLen)
      {
        String currTargetLine = (String) targetLines.elementAt(targetLineNum);
        targetLineNum++;
        // Blank lines and anything that fails the definition test, including ':' pairs, are kept
        // only in comment form. A blank line becomes "#".
        if (!isPropertyDefinition(currTargetLine))
        {
          String commentForm = translateToComment(currTargetLine);
          newTargetLines.add(commentForm);
          qtyCommentsKept++;
          // occasionaly is a direct copy from source to target file
          int position = PropertyUpdater.lookupLine(sourceLines,currTargetLine);
          if (position >= 0 && !PropertyUpdater.isSeparator(currTargetLine)){
            sourceLines.setElementAt(null,position);
          }
          continue;
        }
        String propName = getPropertyName(currTargetLine);
        String targetPropertyValue = getPropertyValue(currTargetLine);
        // newTargetProps already holding the name means an earlier target line defined it. Later
        // duplicates are dropped from the output and only counted. The first occurrence wins,
        // which is the opposite of targetPropertiesMap, where the last one wins.
        if (newTargetProps.containsKey(propName)){
          Integer qtyDups = (Integer)propertiesDuplicatedInTarget.get(propName);
          if (qtyDups == null){
            // The first duplicate is stored as 0 and then bumped to 1, so the report shows the
            // number of extra definitions, not the total. A key defined three times reports 2.
            qtyDups = new Integer(0);
            propertiesDuplicatedInTarget.put(propName,qtyDups);
          }
          qtyDups = new Integer(qtyDups.intValue()+1);
          propertiesDuplicatedInTarget.put(propName,qtyDups);
          qtyPropertiesDuplicatedInTarget++;
          continue;
        }
        if (sourcePropertiesMap.containsKey(propName))
        {
          qtyPropertiesMerged++;
          PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
          // Removing the key means a later target duplicate is caught by the newTargetProps check
          // instead, and the second loop sees the key as already placed.
          sourcePropertiesMap.remove(propName);
          // The rewritten "name = value" line replaces the original target line at the same
          // position, so the target's spacing and formatting for that key are lost.
          String sourceLineToBeMerged = (String)sourceLines.elementAt(pd.getLineNum());
          newTargetLines.add(sourceLineToBeMerged);
          String sourcePropertyValue = getPropertyValue(sourceLineToBeMerged);
          newTargetProps.put(propName,sourcePropertyValue);
          // Counts as changed only when the trimmed value text differs. Writing the same value
          // counts as merged but not changed.
          if (!sourcePropertyValue.equals(targetPropertyValue)){
            qtyPropertiesChanged++;
          }
        }
        else
        {
          qtyPropertiesUnmerged++;
          // Properties the caller did not mention are kept byte for byte, not normalised.
          newTargetLines.add(currTargetLine);
          newTargetProps.put(propName,getPropertyValue(currTargetLine));
        }
      }
      // Para todas as propriedades da Fonte verifica se existe uma
      // propriedade com a mesma nome
      // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
      // (b). Propriedades novas sao inseridas
      // (c). Linhas comentario. Sao inseridas antes da proxima propriedade, ou ao final
      //
      int sourceLineNum = 0;
      int sourcePropsFileLen = sourceLines.size();
      // Second pass over the source lines. Names not yet in newTargetProps are appended at the
      // end. Null entries were consumed in the first pass, and any remaining non-definitions are
      // inserted as comments.
      while(sourceLineNum < sourcePropsFileLen){
        String currSourceLine = (String) sourceLines.elementAt(sourceLineNum);
        sourceLineNum++;
        if (isPropertyDefinition(currSourceLine))
        {
          // (b). Propriedades novas sao inseridas
          String propName = getPropertyName(currSourceLine);
          // Already placed by the first loop, so the line is skipped to avoid writing it twice.
          if (newTargetProps.containsKey(propName)){
            // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
          }
          else{
            //faz o merge. Se nao tiver o merge feito
            PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
            sourcePropertiesMap.remove(propName);
            String sourceLine = (String)sourceLines.elementAt(pd.getLineNum());
            newTargetLines.add(sourceLine);
            String sourcePropertyValue = getPropertyValue(sourceLine);
            newTargetProps.put(propName,sourcePropertyValue);
            // This branch is reached only for names absent from the target, because a name present
            // in targetPropertiesMap would already be in newTargetProps. The "changed" increment
            // here therefore cannot happen in practice.
            if (targetPropertiesMap.containsKey(propName))
            {
              targetPropertiesMap.remove(propName);
              qtyPropertiesChanged++;
            }
            else{
              qtyPropertiesNew++;
            }
          }
        }
        else
        {
          // Null marks a source line that the first loop matched against the target. It is skipped
          // so it is not duplicated.
          if (currSourceLine == null)
            continue;
          // (c). Linhas comentario. Sao inseridas no target antes da
          //      proxima propriedade, ou ao final se ela nao existir
          String commentForm = translateToComment(currSourceLine);
          // A source comment is placed just before the target line that defines the next source
          // property. If no later property exists, or it cannot be found, the comment goes at the
          // end.
          String nextSourcePropertyDeclaration =
            lookupNextPropertyDeclarationLineStartingAt(sourceLines,
                sourceLineNum);
          // Inserindo o comentario
          if (isPropertyDefinition(nextSourcePropertyDeclaration)){
            String pName = getPropertyName(nextSourcePropertyDeclaration);
            // The search runs on newTargetLines as it grows, so an earlier insertion shifts later
            // positions. Positions are always searched again, never cached.
            int targetPosition = lookupPropertyDeclarationLine(newTargetLines,pName);
            if (targetPosition >= 0){
              newTargetLines.insertElementAt(commentForm,targetPosition);
            }
            else{
              newTargetLines.add(commentForm);
            }
          }
          else{
            newTargetLines.add(commentForm);
          }
          qtyCommentsInserted++;
        }
      }
      System.out.println("Merge results:");
      System.out.println("Props Unmerged:["          + qtyPropertiesUnmerged +"]");
      System.out.println("Props Merged:["            + qtyPropertiesMerged+"]");
      // "Changed" is reported against the merged count, even though the second loop may also add
      // to it.
      System.out.println("Props Changed:["           + qtyPropertiesChanged+" of "+ qtyPropertiesMerged+"]");
      System.out.println("Props Inserted:["           + qtyPropertiesNew+"]");
      System.out.println("Comments Unchanged:["      + qtyCommentsKept +"]");
      System.out.println("Comments Inserted:["      + qtyCommentsInserted +"]");
      if (qtyPropertiesDuplicatedInTarget > 0){
        System.out.println("\t****** BEGIN INCONSISTENCY REPORT *** ");
        System.out.println("\t["+qtyPropertiesDuplicatedInTarget +"] Properties Duplicated in "+ targetPropertyFileName);
        Set keys = propertiesDuplicatedInTarget.keySet();
        for (Iterator duplications = keys.iterator(); duplications.hasNext();){
          String key = (String)duplications.next();
          Integer value = (Integer)propertiesDuplicatedInTarget.get(key);
          System.out.println("\tkey ["+key+"] "+ value + " duplications");
        }
        System.out.println("\t****** END INCONSISTENCY REPORT *** ");
      }
      targetInput.close();
      // The file is deleted and then recreated in place, not written to a temporary file and
      // renamed. An I/O failure after this point can leave the file missing or truncated.
      targetProps.delete();
      BufferedWriter bw = new BufferedWriter(new FileWriter(targetProps));
      int newLinesCount = 0;
      String oldNewTarget = "";
      // Only consecutive identical lines are collapsed. For example, "#", "#", "a = 1" is written
      // as "#" followed by "a = 1". Identical lines that are not adjacent are kept.
      for(int i=0;i<newTargetLines.size();i++)
      {
        String currentNewTarget = (String)newTargetLines.elementAt(i);
        // oldNewTarget starts as "", so a leading empty line would be dropped. In practice, lines
        // here are never empty because blanks were turned into "#".
        if(!currentNewTarget.equals(oldNewTarget))
        {
          bw.write(currentNewTarget);
          //criar nova linha
          bw.write("\n");
          oldNewTarget = currentNewTarget;
        }
      }
      bw.close();

    } catch(IOException ioe){
      System.out.println(ioe);
      System.out.println("Não foi possível atualizar arquivo de property ["+targetPropertyFileName+"]");
    }

    // Any IOException ends up here as well. true only means the arguments passed validation, not
    // that the file was rewritten.
    return true;
  }


  /**
   * update a property
   *
   * @param targetPropertyFileName
   * @param propertyValue
   * @param propertyName
   */
  public static boolean updateProperty(String targetPropertyFileName, String propertyName,String propertyValue){
    try {
      File targetProps = new File(targetPropertyFileName);
      // Verifica se existe o arquivo de properties
      if (targetProps.exists())
      {
        if (!targetProps.canWrite())
        {
          System.out.println("Não é possível escrever no arquivo de property ["+targetPropertyFileName+"]");
          return false;
        }
      }
      else
        targetProps.createNewFile();
      // Both values must be non-null. Otherwise getLine would yield "", and the descriptor index 0
      // would point at a non-definition.
      if (propertyName == null   || propertyValue == null )
      {
        System.out.println("Parâmetros inválidos");
        return false;
      }

      System.out.println("Opening target ["+targetProps+"]");
      BufferedReader targetInput = new BufferedReader(new FileReader(targetProps));
      System.out.println("Reading target ["+targetProps+"]");
      //
      // 1. Read master file and create three objects:
      // - vector to hold all lines and
      // - map and vector to hold only the properties
      //
      Vector targetLines = new Vector();
      HashMap targetPropertiesMap = new HashMap();
      Vector targetPropertiesVector    = new Vector();
      int targetPropertiesNum = 0;
      int contTargetLines = 0;
      // Get all lines of target file and store them in Vector
      while(targetInput.ready()){
        String targetLine = targetInput.readLine();
        contTargetLines++;
        if (targetLine == null){
          System.out.println("null line #["+contTargetLines+"] reading ["+targetPropertyFileName+"]");
          continue;
        }
        targetLines.add(targetLine);
        if (isPropertyDefinition(targetLine))
        {
          String propName = getPropertyName(targetLine);
          String propValue = getPropertyValue(targetLine);
          targetPropertiesNum++;
          PropertyDescriptor pDesc = new PropertyDescriptor(targetLines.size()-1,
              propName,
              propValue);

          targetPropertiesMap.put(propName,pDesc);
          targetPropertiesVector.addElement(pDesc);
        }
      }

      System.out.println("Target ["+targetProps+"]. Read "+
          targetLines.size() + " lines with " +
          targetPropertiesNum + " properties");
      //
      //2. Put the new definition in map and memory
      //
      Hashtable sourcePropertiesMap = new Hashtable();

      Vector sourceLines = new Vector();
      Vector sourcePropertiesVector    = new Vector();
      // Build the source line of the given property and store it in Vector
      PropertyDescriptor pDesc = new PropertyDescriptor(0,
              propertyName,
              propertyValue);
      sourceLines.add(getLine(propertyName,propertyValue));
      sourcePropertiesMap.put  (propertyName,pDesc);
      sourcePropertiesVector.addElement(pDesc);

//      After this phase we'll have four objects:
//      - TargetLines. A Vector instance with all of TARGET arquive lines
//      - TargetProperties. A HashMap with only properties of TARGET
//      - SourceLines. A Vector instance with one line containing
//        the properties NEW DEFINITION
//      - SourceProperties. A Hashtable (singleton) with one property
//        - NEW DEFINITION
//

      //
      // Aqui a carga das informacoes terminou. Agora comeca o processo de merge
      //
      int targetLineNum = 0;
      int targetPropsFileLen = targetLines.size();
      int qtyCommentsInserted  = 0;
      int qtyCommentsKept      = 0;
      TreeMap propertiesDuplicatedInTarget = new TreeMap();
      int qtyPropertiesDuplicatedInTarget = 0;
      int qtyPropertiesMerged  = 0;
      int qtyPropertiesChanged = 0;
      int qtyPropertiesUnmerged= 0;
      int qtyPropertiesNew     = 0;
      Vector newTargetLines = new Vector();
      Hashtable newTargetProps = new Hashtable();
      final int MAX_SEPARATOR_LINE_SIZE = 2;


      // Descobre se as propriedades da TARGET estao na fonte
      // Duas situacoes podem ocorrer:
      // (a). A propriedade da Target nao existe na fonte. Ou seja, e uma
      //      propriedade que deve ser mantida
      // (b). A propriedade da Target existe na fonte. Ou seja, sera fundida com
      //      a propriedade da fonte

      while(targetLineNum < targetPropsFileLen)
      {
        String currTargetLine = (String) targetLines.elementAt(targetLineNum);
        targetLineNum++;
        if (!isPropertyDefinition(currTargetLine))
        {
          String commentForm = translateToComment(currTargetLine);
          newTargetLines.add(commentForm);
          qtyCommentsKept++;
          // occasionaly is a direct copy from source to target file
          int position = PropertyUpdater.lookupLine(sourceLines,currTargetLine);
          if (position >= 0 && !PropertyUpdater.isSeparator(currTargetLine)){
            sourceLines.setElementAt(null,position);
          }
          continue;
        }
        String propName = getPropertyName(currTargetLine);
        String targetPropertyValue = getPropertyValue(currTargetLine);
        if (newTargetProps.containsKey(propName)){
          Integer qtyDups = (Integer)propertiesDuplicatedInTarget.get(propName);
          if (qtyDups == null){
            qtyDups = new Integer(0);
            propertiesDuplicatedInTarget.put(propName,qtyDups);
          }
          qtyDups = new Integer(qtyDups.intValue()+1);
          propertiesDuplicatedInTarget.put(propName,qtyDups);
          qtyPropertiesDuplicatedInTarget++;
          continue;
        }
        if (sourcePropertiesMap.containsKey(propName))
        {
          qtyPropertiesMerged++;
          PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
          sourcePropertiesMap.remove(propName);
          String sourceLineToBeMerged = (String)sourceLines.elementAt(pd.getLineNum());
          newTargetLines.add(sourceLineToBeMerged);
          String sourcePropertyValue = getPropertyValue(sourceLineToBeMerged);
          newTargetProps.put(propName,sourcePropertyValue);
          if (!sourcePropertyValue.equals(targetPropertyValue)){
            qtyPropertiesChanged++;
          }
        }
        else
        {
          qtyPropertiesUnmerged++;
          newTargetLines.add(currTargetLine);
          newTargetProps.put(propName,getPropertyValue(currTargetLine));
        }
      }
      // Para todas as propriedades da Fonte verifica se existe uma
      // propriedade com a mesma nome
      // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
      // (b). Propriedades novas sao inseridas
      // (c). Linhas comentario. Sao inseridas antes da proxima propriedade, ou ao final
      //
      int sourceLineNum = 0;
      int sourcePropsFileLen = sourceLines.size();
      while(sourceLineNum < sourcePropsFileLen){
        String currSourceLine = (String) sourceLines.elementAt(sourceLineNum);
        sourceLineNum++;
        if (isPropertyDefinition(currSourceLine))
        {
          // (b). Propriedades novas sao inseridas
          String propName = getPropertyName(currSourceLine);
          if (newTargetProps.containsKey(propName)){
            // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
          }
          else{
            //faz o merge. Se nao tiver o merge feito
            PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
            sourcePropertiesMap.remove(propName);
            String sourceLine = (String)sourceLines.elementAt(pd.getLineNum());
            newTargetLines.add(sourceLine);
            String sourcePropertyValue = getPropertyValue(sourceLine);
            newTargetProps.put(propName,sourcePropertyValue);
            if (targetPropertiesMap.containsKey(propName))
            {
              targetPropertiesMap.remove(propName);
              qtyPropertiesChanged++;
            }
            else{
              qtyPropertiesNew++;
            }
          }
        }
        else
        {
          if (currSourceLine == null)
            continue;
          // (c). Linhas comentario. Sao inseridas no target antes da
          //      proxima propriedade, ou ao final se ela nao existir
          String commentForm = translateToComment(currSourceLine);
          String nextSourcePropertyDeclaration =
            lookupNextPropertyDeclarationLineStartingAt(sourceLines,
                sourceLineNum);
          // Inserindo o comentario
          if (isPropertyDefinition(nextSourcePropertyDeclaration)){
            String pName = getPropertyName(nextSourcePropertyDeclaration);
            int targetPosition = lookupPropertyDeclarationLine(newTargetLines,pName);
            if (targetPosition >= 0){
              newTargetLines.insertElementAt(commentForm,targetPosition);
            }
            else{
              newTargetLines.add(commentForm);
            }
          }
          else{
            newTargetLines.add(commentForm);
          }
          qtyCommentsInserted++;
        }
      }
      System.out.println("Merge results:");
      System.out.println("Props Unmerged:["          + qtyPropertiesUnmerged +"]");
      System.out.println("Props Merged:["            + qtyPropertiesMerged+"]");
      System.out.println("Props Changed:["           + qtyPropertiesChanged+" of "+ qtyPropertiesMerged+"]");
      System.out.println("Props Inserted:["           + qtyPropertiesNew+"]");
      System.out.println("Comments Unchanged:["      + qtyCommentsKept +"]");
      System.out.println("Comments Inserted:["      + qtyCommentsInserted +"]");
      if (qtyPropertiesDuplicatedInTarget > 0){
        System.out.println("\t****** BEGIN INCONSISTENCY REPORT *** ");
        System.out.println("\t["+qtyPropertiesDuplicatedInTarget +"] Properties Duplicated in "+ targetPropertyFileName);
        Set keys = propertiesDuplicatedInTarget.keySet();
        for (Iterator duplications = keys.iterator(); duplications.hasNext();){
          String key = (String)duplications.next();
          Integer value = (Integer)propertiesDuplicatedInTarget.get(key);
          System.out.println("\tkey ["+key+"] "+ value + " duplications");
        }
        System.out.println("\t****** END INCONSISTENCY REPORT *** ");
      }
      targetInput.close();
      // Same delete-then-rewrite order as updateProperties. A failure while writing leaves the
      // file incomplete.
      targetProps.delete();
      BufferedWriter bw = new BufferedWriter(new FileWriter(targetProps));
      int newLinesCount = 0;
      String oldNewTarget = "";
      for(int i=0;i<newTargetLines.size();i++)
      {
        String currentNewTarget = (String)newTargetLines.elementAt(i);
        // Only consecutive repeats are dropped, and the line separator is always "\n".
        if(!currentNewTarget.equals(oldNewTarget))
        {
          bw.write(currentNewTarget);
          //criar nova linha
          bw.write("\n");
          oldNewTarget = currentNewTarget;
        }
      }
      bw.close();

    } catch(IOException ioe){
      System.out.println(ioe);
      System.out.println("Não foi possível atualizar arquivo de property ["+targetPropertyFileName+"]");
    }

    // Returns true even after an IOException. Only the early validation returns false.
    return true;
  }

  /**
   * update a property
   *
   * @param targetPropertyFileName
   * @param propertyValue
   * @param propertyName
   * @param porpertyDelete
   */
  public static boolean updateProperty(String targetPropertyFileName, String propertyName,String propertyValue,CSIVector porpertyDelete)
  {
    try {
      File targetProps = new File(targetPropertyFileName);
      // Verifica se existe o arquivo de properties
      if (targetProps.exists())
      {
        if (!targetProps.canWrite())
        {
          System.out.println("Não é possível escrever no arquivo de property ["+targetPropertyFileName+"]");
          return false;
        }
      }
      else
        targetProps.createNewFile();
      // Checked after the file has been created, as in the other overloads.
      if (propertyName == null   || propertyValue == null )
      {
        System.out.println("Parâmetros inválidos");
        return false;
      }
      System.out.println("Opening target ["+targetProps+"]");
      BufferedReader targetInput = new BufferedReader(new FileReader(targetProps));
      System.out.println("Reading target ["+targetProps+"]");
      //
      // 1. Read master file and create three objects:
      // - vector to hold all lines and
      // - map and vector to hold only the properties
      //
      Vector targetLines = new Vector();
      HashMap targetPropertiesMap = new HashMap();
      Vector targetPropertiesVector    = new Vector();
      int targetPropertiesNum = 0;
      int contTargetLines = 0;
      // Get all lines of target file and store them in Vector
      while(targetInput.ready()){
        String targetLine = targetInput.readLine();
        contTargetLines++;
        if (targetLine == null){
          System.out.println("null line #["+contTargetLines+"] reading ["+targetPropertyFileName+"]");
          continue;
        }
        targetLines.add(targetLine);
        if (isPropertyDefinition(targetLine))
        {
          String propName = getPropertyName(targetLine);
          String propValue = getPropertyValue(targetLine);
          targetPropertiesNum++;
          PropertyDescriptor pDesc = new PropertyDescriptor(targetLines.size()-1,
              propName,
              propValue);

          targetPropertiesMap.put(propName,pDesc);
          targetPropertiesVector.addElement(pDesc);
        }
      }

      System.out.println("Target ["+targetProps+"]. Read "+
          targetLines.size() + " lines with " +
          targetPropertiesNum + " properties");
      //
      //2. Put the new definition in map and memory
      //
      Hashtable sourcePropertiesMap = new Hashtable();

      Vector sourceLines = new Vector();
      Vector sourcePropertiesVector    = new Vector();
      // Build the source line of the given property and store it in Vector
      PropertyDescriptor pDesc = new PropertyDescriptor(0,
              propertyName,
              propertyValue);
      sourceLines.add(getLine(propertyName,propertyValue));
      sourcePropertiesMap.put  (propertyName,pDesc);
      sourcePropertiesVector.addElement(pDesc);

//      After this phase we'll have four objects:
//      - TargetLines. A Vector instance with all of TARGET arquive lines
//      - TargetProperties. A HashMap with only properties of TARGET
//      - SourceLines. A Vector instance with one line containing
//        the properties NEW DEFINITION
//      - SourceProperties. A Hashtable (singleton) with one property
//        - NEW DEFINITION
//

      //
      // Aqui a carga das informacoes terminou. Agora comeca o processo de merge
      //
      int targetLineNum = 0;
      int targetPropsFileLen = targetLines.size();
      int qtyCommentsInserted  = 0;
      int qtyCommentsKept      = 0;
      TreeMap propertiesDuplicatedInTarget = new TreeMap();
      int qtyPropertiesDuplicatedInTarget = 0;
      int qtyPropertiesMerged  = 0;
      int qtyPropertiesChanged = 0;
      int qtyPropertiesUnmerged= 0;
      int qtyPropertiesNew     = 0;
      Vector newTargetLines = new Vector();
      Hashtable newTargetProps = new Hashtable();
      final int MAX_SEPARATOR_LINE_SIZE = 2;


      // Descobre se as propriedades da TARGET estao na fonte
      // Duas situacoes podem ocorrer:
      // (a). A propriedade da Target nao existe na fonte. Ou seja, e uma
      //      propriedade que deve ser mantida
      // (b). A propriedade da Target existe na fonte. Ou seja, sera fundida com
      //      a propriedade da fonte

      while(targetLineNum < targetPropsFileLen)
      {
        String currTargetLine = (String) targetLines.elementAt(targetLineNum);
        targetLineNum++;
        if (!isPropertyDefinition(currTargetLine))
        {
          String commentForm = translateToComment(currTargetLine);
          newTargetLines.add(commentForm);
          qtyCommentsKept++;
          // occasionaly is a direct copy from source to target file
          int position = PropertyUpdater.lookupLine(sourceLines,currTargetLine);
          if (position >= 0 && !PropertyUpdater.isSeparator(currTargetLine)){
            sourceLines.setElementAt(null,position);
          }
          continue;
        }
        String propName = getPropertyName(currTargetLine);
        String targetPropertyValue = getPropertyValue(currTargetLine);
        if (newTargetProps.containsKey(propName)){
          Integer qtyDups = (Integer)propertiesDuplicatedInTarget.get(propName);
          if (qtyDups == null){
            qtyDups = new Integer(0);
            propertiesDuplicatedInTarget.put(propName,qtyDups);
          }
          qtyDups = new Integer(qtyDups.intValue()+1);
          propertiesDuplicatedInTarget.put(propName,qtyDups);
          qtyPropertiesDuplicatedInTarget++;
          continue;
        }
        if (sourcePropertiesMap.containsKey(propName))
        {
          qtyPropertiesMerged++;
          PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
          sourcePropertiesMap.remove(propName);
          String sourceLineToBeMerged = (String)sourceLines.elementAt(pd.getLineNum());
          newTargetLines.add(sourceLineToBeMerged);
          String sourcePropertyValue = getPropertyValue(sourceLineToBeMerged);
          newTargetProps.put(propName,sourcePropertyValue);
          if (!sourcePropertyValue.equals(targetPropertyValue)){
            qtyPropertiesChanged++;
          }
        }
        else
        {
          qtyPropertiesUnmerged++;
          newTargetLines.add(currTargetLine);
          newTargetProps.put(propName,getPropertyValue(currTargetLine));
        }
      }
      // Para todas as propriedades da Fonte verifica se existe uma
      // propriedade com a mesma nome
      // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
      // (b). Propriedades novas sao inseridas
      // (c). Linhas comentario. Sao inseridas antes da proxima propriedade, ou ao final
      //
      int sourceLineNum = 0;
      int sourcePropsFileLen = sourceLines.size();
      while(sourceLineNum < sourcePropsFileLen){
        String currSourceLine = (String) sourceLines.elementAt(sourceLineNum);
        sourceLineNum++;
        if (isPropertyDefinition(currSourceLine))
        {
          // (b). Propriedades novas sao inseridas
          String propName = getPropertyName(currSourceLine);
          if (newTargetProps.containsKey(propName)){
            // (a). Propriedades encontradas, sao desprezadas. Pois ja foram atualizadas no laço anterior
          }
          else{
            //faz o merge. Se nao tiver o merge feito
            PropertyDescriptor pd = (PropertyDescriptor) sourcePropertiesMap.get  (propName);
            sourcePropertiesMap.remove(propName);
            String sourceLine = (String)sourceLines.elementAt(pd.getLineNum());
            newTargetLines.add(sourceLine);
            String sourcePropertyValue = getPropertyValue(sourceLine);
            newTargetProps.put(propName,sourcePropertyValue);
            if (targetPropertiesMap.containsKey(propName))
            {
              targetPropertiesMap.remove(propName);
              qtyPropertiesChanged++;
            }
            else{
              qtyPropertiesNew++;
            }
          }
        }
        else
        {
          if (currSourceLine == null)
            continue;
          // (c). Linhas comentario. Sao inseridas no target antes da
          //      proxima propriedade, ou ao final se ela nao existir
          String commentForm = translateToComment(currSourceLine);
          String nextSourcePropertyDeclaration =
            lookupNextPropertyDeclarationLineStartingAt(sourceLines,
                sourceLineNum);
          // Inserindo o comentario
          if (isPropertyDefinition(nextSourcePropertyDeclaration)){
            String pName = getPropertyName(nextSourcePropertyDeclaration);
            int targetPosition = lookupPropertyDeclarationLine(newTargetLines,pName);
            if (targetPosition >= 0){
              newTargetLines.insertElementAt(commentForm,targetPosition);
            }
            else{
              newTargetLines.add(commentForm);
            }
          }
          else{
            newTargetLines.add(commentForm);
          }
          qtyCommentsInserted++;
        }
      }
      System.out.println("Merge results:");
      System.out.println("Props Unmerged:["          + qtyPropertiesUnmerged +"]");
      System.out.println("Props Merged:["            + qtyPropertiesMerged+"]");
      System.out.println("Props Changed:["           + qtyPropertiesChanged+" of "+ qtyPropertiesMerged+"]");
      System.out.println("Props Inserted:["           + qtyPropertiesNew+"]");
      System.out.println("Comments Unchanged:["      + qtyCommentsKept +"]");
      System.out.println("Comments Inserted:["      + qtyCommentsInserted +"]");
      if (qtyPropertiesDuplicatedInTarget > 0){
        System.out.println("\t****** BEGIN INCONSISTENCY REPORT *** ");
        System.out.println("\t["+qtyPropertiesDuplicatedInTarget +"] Properties Duplicated in "+ targetPropertyFileName);
        Set keys = propertiesDuplicatedInTarget.keySet();
        for (Iterator duplications = keys.iterator(); duplications.hasNext();){
          String key = (String)duplications.next();
          Integer value = (Integer)propertiesDuplicatedInTarget.get(key);
          System.out.println("\tkey ["+key+"] "+ value + " duplications");
        }
        System.out.println("\t****** END INCONSISTENCY REPORT *** ");
      }
      targetInput.close();
      // The delete list is applied only while writing, after the merge. The report printed above
      // still counts properties that end up removed.
      targetProps.delete();
      BufferedWriter bw = new BufferedWriter(new FileWriter(targetProps));
      int newLinesCount = 0;
      String oldNewTarget = "";
      for(int i=0;i<newTargetLines.size();i++) {
        // A line with no '=' yields the name "", so those lines are deleted only if the list
        // contains "". The deletion matches by name and applies to the line just updated as well,
        // so a name that is both updated and listed is not written.
        String currentNewTarget = (String)newTargetLines.elementAt(i);

        // skip the lines whose property name is in the delete list
        if((porpertyDelete == null || !porpertyDelete.contains(currentNewTarget.substring(0, currentNewTarget.indexOf("=") == -1 ? 0 : currentNewTarget.indexOf("=")).trim())) && !currentNewTarget.equals(oldNewTarget)) {
          bw.write(currentNewTarget);
          //criar nova linha
          bw.write("\n");
          oldNewTarget = currentNewTarget;
        }
      }
      bw.close();

    } catch(IOException ioe){
      System.out.println(ioe);
      System.out.println("Não foi possível atualizar arquivo de property ["+targetPropertyFileName+"]");
    }

    // As in the other overloads, the result is true after an IOException as well.
    return true;
  }

}
