/*
 * Copies an XML entries file to a new file, keeping only entries whose status attribute is not
 * 'D'. In each kept entry it retypes one nested field to java.lang.String. processaXML scans the
 * input line by line and cuts out the next kept entry's <entradaprocessamento> body, then parses
 * that body as its own JDOM document. The public converteInt2String loops over these documents:
 * for each one it calls the private converteInt2String to walk a class path and change one
 * attribute, then writes the entry under a new running key with status 'I'. The reader position,
 * the key counter and the pt counter persist between calls.
 */
package com.fensaro.services.schemaEvolution;

import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class TransformadorXML
    {
    private static final String TAG_ROOT_OPEN = "<entradas>";
    /**
     * Next value written into the pt attribute of a retyped field. It starts at 100000 and rises
     * by one per change, across all entries of this run.
     */
    private int pointer = 100000;

    private static final String TAG_ROOT_CLOSE = "</entradas>";
    private static final int TAG_ROOT_OPEN_LENGTH = TAG_ROOT_OPEN.length();
    private static final int TAG_ROOT_CLOSE_LENGTH = TAG_ROOT_CLOSE.length();
    private static final String EOL =  System.getProperty("line.separator");
    /**
    Identifica um arquivo XML.
    */ 
   private static final String XML_ID = "<?xml version=\"1.0\"?>";

   /**
    Cabeçalho do arquivo XML.
    */
   private static final String HEADER = XML_ID + EOL + TAG_ROOT_OPEN.substring(0, TAG_ROOT_OPEN_LENGTH-1);

   /**
    Rodapé do arquivo XML.
    */
   private static final String FOOTER = TAG_ROOT_CLOSE;

   private static final String INDENT_STR = "";
   /**
    * Key of the next written entry. The first entry gets 0, and the value is passed to
    * StringUtil.completaString with length 19 and fill '0'.
    */
   private int numeroEntrada = 0;
   
   /**
    Entrada para leitura do arquivo.
    */
   private BufferedReader bufEntrada;

   /**
    Saída para a gravação do arquivo.
    */
   private DataOutputStream bufSaida;
   private static final char STATUS_ENTRADA_DEL = 'D';
   private static final char STATUS_ENTRADA_INS = 'I';

   private static final int TAMANHO_BLOCO = 1;

    private String arquivoXML;

    /**
     * Both files are opened at once. The input is read forward only, and converteInt2String writes
     * to the output without ever closing it.
     */
    public TransformadorXML(String xmlEntrada, String xmlSaida) throws IOException
        {
        this.bufEntrada = new BufferedReader(new FileReader(xmlEntrada));
        this.bufSaida = new DataOutputStream(new FileOutputStream(xmlSaida));
        }
        
        /**
         * Returns the next kept entry's body as a document, or null at end of input. It also
         * returns null when parsing or reading fails, which ends the caller's loop early.
         */
        private org.jdom.Document processaXML()
            {
            int pTamPagina = 1;

            try
                {
                             
                Vector objetos = new Vector(pTamPagina);
                StringBuffer buff = new StringBuffer();
                String line;
                                     
                // The state machine reads lines in three stages. Stage 1 looks for an <entrada
                // line whose status is not 'D'. Stage 2 then waits for the <entradaprocessamento>
                // opening tag. Stage 3 collects lines until the closing tag is found.
                int etapa = 1;
                /* Etapa 1 - Procura uma entrada cujo status nao seja de exclusao */
                /* Etapa 2 - Procura pela tag <entradaprocessamento> */
                /* Etapa 3 - Captura as linhas seguintes ate a tag </entradaprocessamento> */
                buff.setLength(0);
                do {
                    line = this.bufEntrada.readLine();
                    if(line != null)
                        {
                        if(etapa == 1)
                            {
                            int p1;
                            int posStat;
                            // The test only looks for the "<entrada" prefix, so it also matches
                            // <entradas and <entradaprocessamento. Such a line counts only if it
                            // also contains status= on the same line.
                            p1 = line.indexOf("<entrada");
                            if(p1 >= 0)
                                {
                                posStat = line.indexOf("status="); 
                                if(posStat >= 0)
                                    {
                                    // The position is moved past status= and the opening quote
                                    // onto the first character of the value. For example, in
                                    // status="D" it lands on D, and that entry is skipped.
                                    posStat += "status=".length() + 1;
                                    if(line.charAt(posStat) != STATUS_ENTRADA_DEL)
                                        {
                                        etapa = 2;
                                        }
                                    }
                                }                            
                            }
                        else if(etapa == 2)
                            {
                            int p1 = line.indexOf("<entradaprocessamento>");
                            if(p1 >= 0)
                                {
                                // The text after the opening tag on the same line is kept. This
                                // way the inner element is captured even when it begins on the
                                // tag's own line.
                                buff.append(line.substring(p1 + "<entradaprocessamento>".length()) + EOL);
                                etapa = 3;
                                }
                            }
                        else if(etapa == 3)
                            {
                            int p2 = line.indexOf("</entradaprocessamento>");
                            if(p2 >= 0)
                                {
                                // Only the text before the closing tag is kept. The break then
                                // leaves the loop with line still non-null, which tells this case
                                // apart from end of file.
                                buff.append(line.substring(0, p2) + EOL);
                                break;
                                }
                            else
                                {
                                buff.append(line + EOL);
                                }
                            }
                        }
                  }
                while (line != null);
                // A null line means the input ran out before a complete entry was found. Any
                // partly collected text is dropped.
                if(line == null)
                    {
                    return null;
                    }
                // The captured body must be a single well-formed root element. Its root becomes
                // the root of the returned document.
                StringReader reader = new StringReader(buff.toString());
                SAXBuilder sax = new SAXBuilder();
                return sax.build(reader);
                    
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            catch (JDOMException e)
	            {
	            e.printStackTrace();
	            }
            return null;
            }
    public static void main(String[] args)
        {
        try
            {
            TransformadorXML transformador = new TransformadorXML(args[0], args[1]);
            // The two command-line arguments are the input and output paths. The array is the
            // class path that the private converteInt2String walks: DadosLoja, then DadoEndereco,
            // then Endereco, and its last name, complemento, is the child whose type is changed.
            transformador.converteInt2String(new String[]{"com.fensaro.info.estruturaEmpresa.DadosLoja","com.fensaro.info.tiposGerais.DadoEndereco", "com.fensaro.info.tiposGerais.Endereco", "complemento" });
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        }

    public void converteInt2String(String[] nomeClasses)
        throws IOException
        {
        
        org.jdom.Document docXML = processaXML();
        
        // HEADER ends with the root tag still open, so that the versao attribute and the closing
        // ">" can be appended here.
        bufSaida.writeBytes(HEADER + " versao=\"" + INDENT_STR + "\">" + EOL);
        
        // The loop runs until processaXML returns null. Each pass first changes the document in
        // place, then writes it out wrapped as a new entry.
        while(docXML != null)
            {
            converteInt2String(docXML, nomeClasses);   
            org.jdom.Element elm = docXML.getRootElement();
            if(elm != null)
	            {
	            // The key is rebuilt from numeroEntrada, which ignores the key in the input. Keys
	            // therefore run 0, 1, 2 and so on over the kept entries, so entries skipped as 'D'
	            // leave no gaps.
	            String numeroEntradaStr = INDENT_STR + numeroEntrada;
	            bufSaida.writeBytes("<entrada");
	            numeroEntradaStr = StringUtil.completaString(numeroEntradaStr, 19, '0', true);
	          bufSaida.writeBytes(" chave=\"" + numeroEntradaStr + "\"");
	          bufSaida.writeBytes(" status=\"" + STATUS_ENTRADA_INS + "\">" + EOL);
                 
	          
	            bufSaida.writeBytes("<entradaprocessamento>" + EOL);
	            XMLOutputter out = new XMLOutputter();
	            // Writes the whole changed root element, including the changes made by the private
	            // converteInt2String.
	            bufSaida.writeBytes(out.outputString(elm));
	            bufSaida.writeBytes("</entradaprocessamento>" + EOL);
                 
	            bufSaida.writeBytes("</entrada>" + EOL);
	            this.numeroEntrada++;
	            }
            docXML = processaXML();
            }
                    
        // Closes the root element. The output stream is left open.
        bufSaida.writeBytes(FOOTER);
        }
    /**
     * @param nomeClasses - VETOR C/ LISTA DE CLASSES Q DEVEM SER PERCORRIDAS
     */
    private void converteInt2String(Document docXML,
        String[] nomeClasses)
        {
        // The method descends one level for each name in nomeClasses. It scans the current
        // children for one whose tp attribute equals the name at the current depth, case ignored,
        // and then moves on to that child's children. With the array from main, the matches run
        // DadosLoja at depth 0, DadoEndereco at depth 1 and Endereco at depth 2. Each visited
        // child needs a tp attribute.
        Element elementoCorrenteXML = docXML.getRootElement();
        int profundidade=0;
        List filhos = elementoCorrenteXML.getChildren();
        ListIterator itFilhos = filhos.listIterator();
            while(itFilhos.hasNext())
                {
                Element filhoTemp = (Element)itFilhos.next();
                // Once a match is made, iteration switches to the matched child's children, so its
                // later siblings are never checked.
                if(filhoTemp.getAttribute("tp").getValue().equalsIgnoreCase(nomeClasses[profundidade]))
                    {
                    // filho encontrado, desce para o proximo nivel da arvore
                    itFilhos = filhoTemp.getChildren().listIterator();
                    profundidade++;
                    // Descent stops one level before the end of the array. The last name is looked
                    // up as a child element name, not as a tp value. If no child matches at some
                    // level, the loop simply ends and the document is left unchanged.
                    if(nomeClasses.length-1 == profundidade)
                        {
                        // ultimo nivel encontrado
                        filhoTemp.getChild(nomeClasses[profundidade]).getAttribute("tp").setValue("java.lang.String");
                        // Each change records the current pointer value, so the first retyped
                        // field gets pt="100000" and the next gets pt="100001".
                        filhoTemp.getChild(nomeClasses[profundidade]).setAttribute("pt", "" + pointer);
                        pointer++;
                        // Only the first matching path is changed in each document.
                        return;
                        }
                    }
                }
            
        }
    }
