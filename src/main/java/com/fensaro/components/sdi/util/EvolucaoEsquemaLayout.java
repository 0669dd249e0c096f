/*
 * Adds a classeAssociada element to each SDI detail of every layout XML file, asking the operator
 * on the console for the class name of each detail. main lists the files of the source folder,
 * parses each with JDOM, collects detail elements from the conjuntosDetalhes subtree with
 * buscaDetalhes, reads one class name per detail with leNomeClasse and writes the changed document
 * under the same file name in the output folder. Prompts follow file order, then document order of
 * the details; the first JDOM, I/O or parameter exception stops all remaining files and is only
 * logged.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.XMLParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class EvolucaoEsquemaLayout {

    /**
     * Windows-style paths starting at the root of the current drive; file names are appended
     * directly, so both end with a separator.
     */
    private static final String CAMINHO_XML = "\\p2k\\xml\\";
    private static final String CAMINHO_NOVO_XML = "\\p2k\\novoXml\\";

    /**
     * Value of the tipo attribute that marks an element as an SDI detail.
     */
    private static final String DETALHE_SDI = "com.fensaro.info.sdi.layouts.DetalheSDI";

    private static final String ELEMENTO_CONJUNTOS_DETALHES = "conjuntosDetalhes";

    private static final String ATRIBUTO_TIPO = "tipo";
    private static final String ATRIBUTO_PONTEIRO = "ponteiro";

    private static final String ELEMENTO_NOME_LAYOUT = "nome";
    private static final String ELEMENTO_NOME_DETALHE = "nomeExterno";
    private static final String NOME_NOVO_ELEMENTO = "classeAssociada";
    private static final String TIPO_NOVO_ELEMENTO = "java.lang.String";

    /**
     * Depth-first search that appends, in document order, every element at or below elemento whose
     * tipo equals DETALHE_SDI; a matching element's own children are not searched. Every visited
     * element must carry a tipo attribute, since its value is compared directly.
     */
    public static void buscaDetalhes(Element elemento, ArrayList detalhes) {

        String tipo = elemento.getAttributeValue(ATRIBUTO_TIPO);

        List filhos = elemento.getChildren();

        if (tipo.equals(DETALHE_SDI)) {
            detalhes.add(elemento);
        } else {
            if (filhos != null && !filhos.isEmpty()) {
                Iterator itFilhos = filhos.iterator();
                while (itFilhos.hasNext()) {
                    Element elementoFilho = (Element) itFilhos.next();
                    buscaDetalhes(elementoFilho, detalhes);
                }
            }
        }
    }

    /**
     * Prompts on standard output and reads one line from standard input, character by character,
     * until a newline or end of input. The loop appends the previous character before reading the
     * next, so the initial space goes in first and the newline never does: typing Foo then Enter
     * builds " Foo", which trim turns into "Foo". A read error is swallowed and whatever was read
     * so far is returned trimmed; an empty line gives the empty string.
     */
    public static String leNomeClasse(String nomeLayout, String nomeDetalhe) {

        String nomeClasse = "";

        try {

            char c = ' ';

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(System.in));

            System.out.print("Digite o nome da classe associada ao layout ("
                    + nomeLayout + ") " + "e detalhe (" + nomeDetalhe
                    + ") => ");

            while (c != '\n') {
                nomeClasse = nomeClasse + c;
                int lido = br.read();
                // fim da entrada: encerra a leitura
                if (lido == -1) {
                    break;
                }
                c = (char) lido;
            }
        } catch (IOException e) {

        }

        return nomeClasse.trim();
    }

    /**
     * Método main para executar o programa.
     * 
     */
    public static void main(String[] args) {

        CSIDebug
                .println("=====> EvolucaoEsquemaLayout.main() =====> ##### INICIO #####");

        try {

            SAXBuilder sax = new SAXBuilder();
            XMLOutputter out = new XMLOutputter();

            CSIDebug
                    .println("=====> EvolucaoEsquemaLayout.main() =====> vou buscar os arquivos...");

            FileSystemView sistemaArquivos = FileSystemView
                    .getFileSystemView();

            // Passing false turns off file hiding, so hidden entries of the folder are listed too.
            File[] arquivosXML = sistemaArquivos.getFiles(new File(
                    CAMINHO_XML), false);

            CSIDebug
                    .println("=====> EvolucaoEsquemaLayout.main() =====> busquei "
                            + arquivosXML.length + " arquivos!!!");

            File caminhoNovoXml = new File(CAMINHO_NOVO_XML);

            // Creates the output folder and any missing parent folders before the first write.
            caminhoNovoXml.mkdirs();

            String nomeArquivo = null;

            for (int i = 0; i < arquivosXML.length; i++) {

                nomeArquivo = arquivosXML[i].getName();

                CSIDebug
                        .println("=====> EvolucaoEsquemaLayout.main() =====> Para o arquivo XML: "
                                + nomeArquivo);

                Document documentoXML = sax.build(arquivosXML[i]);

                // The root must have both a conjuntosDetalhes child and a nome child; the layout
                // name is used only in the prompt.
                Element elementoConjuntoDetalhes = documentoXML
                        .getRootElement().getChild(ELEMENTO_CONJUNTOS_DETALHES);

                String nomeLayout = documentoXML.getRootElement().getChild(
                        ELEMENTO_NOME_LAYOUT).getText();

                ArrayList detalhes = new ArrayList();

                buscaDetalhes(elementoConjuntoDetalhes, detalhes);

                CSIDebug
                        .println("=====> EvolucaoEsquemaLayout.main() =====> Foram coletados "
                                + detalhes.size()
                                + " detalhes neste layout!!!");

                if (detalhes.size() > 0) {

                    Iterator itDetalhes = detalhes.iterator();

                    while (itDetalhes.hasNext()) {

                        Element det = (Element) itDetalhes.next();

                        String nomeDetalhe = det.getChild(ELEMENTO_NOME_DETALHE)
                                .getText();

                        CSIDebug
                                .println("=====> EvolucaoEsquemaLayout.main() =====> Para o detalhe: "
                                        + nomeDetalhe);

                        Element novoElemento = new Element(NOME_NOVO_ELEMENTO);

                        // Blocks until the operator enters a line, once for every detail.
                        String nomeClasse = leNomeClasse(nomeLayout,
                                nomeDetalhe);
                        
                        novoElemento.addContent(nomeClasse);

                        Attribute atributoTipo = new Attribute(ATRIBUTO_TIPO,
                                TIPO_NOVO_ELEMENTO);

                        novoElemento.setAttribute(atributoTipo);

                        // Requested after the new elements for earlier details of this document
                        // were attached, so each call works on the document as changed so far.
                        long valorPonteiro = XMLParser
                                .getNextPonteiro(documentoXML);
                        
                        Attribute atributoPonteiro = new Attribute(
                                ATRIBUTO_PONTEIRO, Long.toString(valorPonteiro));

                        novoElemento.setAttribute(atributoPonteiro);

                        det.addContent(novoElemento);

                        CSIDebug
                                .println("=====> EvolucaoEsquemaLayout.main() =====> adicionei novo elemento ao detalhe no layout!");
                    }
                }

                CSIDebug
                        .println("=====> EvolucaoEsquemaLayout.main() =====> gravando novo arquivo XML...");

                // Opened in append mode under the source file name, so an existing file of that
                // name in the output folder keeps its content and the new document is written
                // after it.
                FileWriter fw = new FileWriter(CAMINHO_NOVO_XML + nomeArquivo,
                        true);
                
                out.output(documentoXML, fw);
                
                fw.close();

                CSIDebug
                        .println("=====> EvolucaoEsquemaLayout.main() =====> novo arquivo XML gravado!!!");
            }
        } catch (JDOMException ex) {
            // Exceptions are only logged; main then prints the end message and returns normally.
            CSIDebug.println(ex);
        } catch (ExcecaoParametroInvalido ex) {
            CSIDebug.println(ex);
        } catch (IOException ex) {
            CSIDebug.println(ex);
        }

        CSIDebug
                .println("=====> EvolucaoEsquemaLayout.main() =====> ##### FIM #####");
    }
}
