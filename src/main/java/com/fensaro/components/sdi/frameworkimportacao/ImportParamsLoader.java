/*
 * Turns the import configuration XML into a map of ParametrosImportacao keyed by layout name,
 * acting as a SAX handler. startElement opens a new settings object for each importParams element
 * and a new balance-line holder for each genericBalanceline, and records the current tag.
 * characters writes that tag's text into whichever object is open, and endElement stores finished
 * objects and clears the current tag. A holder becomes a BalanceLineGenerico only when all of its
 * fields were set and parsed. Callers read the result with getParametros after the parse returns.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import com.fensaro.components.sdi.util.BalanceLineGenerico;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ImportParamsLoader extends DefaultHandler {
  
    /**
     * Tag names are compared with String.equals, so they are case-sensitive and must match the
     * qName exactly after trimming.
     */
    private static String TAG_IMPORT_PARAMS      = "importParams";
    private static String TAG_NOME_LAYOUT        = "layout";    
    private static String TAG_ARQ_IMPORT         = "fileLocation";
    private static String TAG_FILE_PROCESSOR     = "fileProcessor";
    private static String TAG_BALANCELINE_GENERICO = "genericBalanceline";
    
    private static String TAG_BL_LASTFILE        = "lastFile";
    private static String TAG_BL_RESULTFILE      = "resultFile";    
    private static String TAG_BL_BACKUPFILE      = "backupFile"; 
    private static String TAG_BL_LINELENGTH      = "lineLength";
    private static String TAG_BL_OP_POSITION     = "operationCharPosition";
    private static String TAG_BL_KEY_OFFSET      = "keyOffset";
    private static String TAG_BL_KEY_LENGTH      = "keyLength";
    private static String TAG_BL_DATA_OFFSET     = "dataOffset";
    private static String TAG_BL_DATA_LENGTH     = "dataLength";
    private static String TAG_BL_HEADERTRAILLER  = "useHeaderAndTrailler";
    
    /**
     * Finished configurations keyed by layout name; a later importParams with the same layout
     * replaces the earlier entry.
     */
    private HashMap parametros;
    /**
     * Non-null from the start of an importParams element until it is stored; text read while it is
     * null is ignored.
     */
    private ParametrosImportacao paramAtual;
    /**
     * Set to null when any numeric balance-line value fails to parse, which makes the code skip
     * the remaining balance-line fields and the BalanceLineGenerico build.
     */
    private ParametrosBalanceLineGenerico paramsBLAtual;
    
    /**
     * Name of the element whose text characters receives; it is reset to empty at every end tag,
     * so text after a closing tag matches no branch.
     */
    private String tagAtual;
    
    public ImportParamsLoader() {
        super();
        parametros = new HashMap();
    }
    
   public void characters(char[] ch, int start, int length) throws SAXException {
       // valor is trimmed only for the blank check and the setters receive the raw text, so a
       // numeric value with surrounding whitespace fails Integer.parseInt.
       String valor = new String(ch, start, length);
       
       /*Ignora texto vazio ou fora de uma configuração*/
       if((paramAtual != null) && (!valor.trim().equals(""))){
           if(TAG_NOME_LAYOUT.equals(tagAtual)){
               paramAtual.setNomeLayout(valor);
           } else if(TAG_ARQ_IMPORT.equals(tagAtual)){
               paramAtual.setNomeArqImportacao(valor);
           } else if(TAG_FILE_PROCESSOR.equals(tagAtual)){
               try{
                   // The class must be on the classpath, have an accessible no-argument
                   // constructor and implement IntProcessingFramework; any failure, including a
                   // failed cast, is printed and leaves temProcessadorArq false.
                   IntProcessingFramework proc = (IntProcessingFramework)Class.forName(valor).newInstance();
                   paramAtual.setProcessadorArqImportacao(proc);
                   paramAtual.setTemProcessadorArq(true);
               }catch(Exception e){
                   System.out.println("Erro instanciando IntProcessingFramework: ");
                   // Prints null as the layout if the layout tag has not been read yet.
                   System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                   System.out.println(" Tipo do processador = "+valor);
               }
           } else if(TAG_BL_BACKUPFILE.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   paramsBLAtual.setBkpFile(valor);
               }
           } else if(TAG_BL_DATA_LENGTH.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int dataLen = Integer.parseInt(valor);
                       paramsBLAtual.setDataLength(dataLen);
                   }catch(NumberFormatException e){
                       // Dropping the holder makes the later null checks skip every balance-line
                       // field until the next genericBalanceline start, so one bad number discards
                       // the whole balance-line config; for example, dataLength "12a" leaves
                       // temBalancelineGenerico false.
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_DATA_OFFSET.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int dataOff = Integer.parseInt(valor);
                       paramsBLAtual.setDataOffset(dataOff);
                   }catch(NumberFormatException e){
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_KEY_LENGTH.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int keyL = Integer.parseInt(valor);
                       paramsBLAtual.setKeyLength(keyL);
                   }catch(NumberFormatException e){
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_KEY_OFFSET.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int keyOff = Integer.parseInt(valor);
                       paramsBLAtual.setKeyOffset(keyOff);
                   }catch(NumberFormatException e){
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_LASTFILE.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   paramsBLAtual.setLastFile(valor);
               }
           } else if(TAG_BL_LINELENGTH.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int lineLen = Integer.parseInt(valor);
                       paramsBLAtual.setLineLenght(lineLen);
                   }catch(NumberFormatException e){
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_OP_POSITION.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   try{
                       int opPos = Integer.parseInt(valor);
                       paramsBLAtual.setOpCharPosition(opPos);
                   }catch(NumberFormatException e){
                       paramsBLAtual = null;
                       System.out.println("Erro na config do balanceline:");
                       System.out.println(" LAYOUT = "+paramAtual.getNomeLayout());
                       System.out.println(" <"+tagAtual+"> = "+valor);
                   }
               }
           } else if(TAG_BL_RESULTFILE.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   paramsBLAtual.setResultFile(valor);
               }
           } else if(TAG_BL_HEADERTRAILLER.equals(tagAtual)){
               if( paramsBLAtual != null ){
                   // Boolean(String) gives true only for "true" ignoring case; any other text,
                   // including " true" with a space, gives false.
                   paramsBLAtual.setUseHeaderAndTrailler(new Boolean(valor).booleanValue());
               }
           }
       }
   }
    
   public void endElement(String uri, String localName, String qName) {
       
       // qName is used because localName may be empty when the parser is not namespace aware.
       qName = qName.trim();
       
       if(TAG_IMPORT_PARAMS.equals(qName)){
           // An entry without a layout name is not stored, and paramAtual stays set until the next
           // importParams start replaces it.
           if((paramAtual != null) && (paramAtual.getNomeLayout() != null)){
               parametros.put(paramAtual.getNomeLayout(), paramAtual);
               paramAtual = null;
           }
       } else if(TAG_BALANCELINE_GENERICO.equals(qName)) {
           // -1 is the holder's unset marker, so every numeric field and every file name must have
           // appeared. The import file name comes from paramAtual, so a fileLocation that arrives
           // after this end tag is not used; ARQ_IMPORT_DEFAULT or an earlier value is passed
           // instead.
           if( (paramAtual != null) &&
                   (paramsBLAtual != null) &&
                   (paramAtual.getNomeArqImportacao() != null) &&
                   (paramsBLAtual.getBkpFile() != null) &&
                   (paramsBLAtual.getLastFile() != null) &&
                   (paramsBLAtual.getResultFile() != null ) &&
                   (paramsBLAtual.getDataLength() != -1) &&
                   (paramsBLAtual.getDataOffset() != -1) &&
                   (paramsBLAtual.getKeyLength() != -1) &&
                   (paramsBLAtual.getKeyOffset() != -1) &&
                   (paramsBLAtual.getLineLenght() != -1) &&
                   (paramsBLAtual.getOpCharPosition() != -1)) {
               
               // Key and data are passed as {offset, length} pairs; for example, keyOffset 2 and
               // keyLength 8 become {2, 8}.
               BalanceLineGenerico blg = 
                   new BalanceLineGenerico(paramsBLAtual.getLastFile(), 
                       paramAtual.getNomeArqImportacao(), 
                       paramsBLAtual.getResultFile(), 
                       paramsBLAtual.getBkpFile(), 
                       new int[]{
                           paramsBLAtual.getKeyOffset(),
                           paramsBLAtual.getKeyLength()
                       }, 
                       new int[]{
                           paramsBLAtual.getDataOffset(),
                           paramsBLAtual.getDataLength()
                       }, 
                       paramsBLAtual.getLineLenght(), 
                       paramsBLAtual.getOpCharPosition());
               
               // One configured flag drives both header and trailer use.
               blg.setUsaHeader(paramsBLAtual.isUseHeaderAndTrailler());
               blg.setUsaTrailler(paramsBLAtual.isUseHeaderAndTrailler());
               
               paramAtual.setBalanceGenerico(blg);
               paramAtual.setTemBalancelineGenerico(true);
           }
       }
       // Cleared on every end tag, nested or not, so whitespace or text that follows a closing
       // child is not attributed to it.
       tagAtual = "";
   }

   /**
    * Complete only once the parser has returned; the live map is returned, not a copy.
    */
   public HashMap getParametros() {
       return parametros;
   }

   private void setParametros(HashMap newParametros) {
       parametros = newParametros;
   }
   
   public void startElement(String uri, String localName, String qName,
           Attributes attributes) throws SAXException {
       
       /*Eliminando espaços em branco*/
       qName = qName.trim();
       
       if(TAG_IMPORT_PARAMS.equals(qName)){
           // A new importParams start discards any unstored previous settings object.
           paramAtual = new ParametrosImportacao();
       } else if(TAG_BALANCELINE_GENERICO.equals(qName)) {
           paramsBLAtual = new ParametrosBalanceLineGenerico();
       }        
       
       // Recorded for every element, including importParams and genericBalanceline themselves,
       // whose own text matches no branch in characters.
       tagAtual = qName;
   }
}
