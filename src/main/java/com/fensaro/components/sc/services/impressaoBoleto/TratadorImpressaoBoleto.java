/*
 * Receives boleto XML over an incoming connection, stores it, turns it into a PDF and sends the
 * PDF to an Acrobat printer command. The constructor resolves three directories (received,
 * printed, with errors) from general parameters, and processaBoleto runs a fixed pipeline through
 * them: save the raw message under a timestamped name, read the client code and contract number
 * from the XML, rename the file with those values, convert it with ConversorBoleto, move both XML
 * and PDF to the printed directory and launch printing. On any exception the XML is sent to the
 * error directory and annotated by setErro. The three path fields are set once in the constructor
 * and only read afterwards.
 */
package com.fensaro.components.sc.services.impressaoBoleto;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class TratadorImpressaoBoleto implements TratadorDeConexoesDeEntrada {

    /**
     * Names of general parameters, not directory paths; each is resolved through
     * ParametrosGerais.getConstante(...).getDescricao().
     */
    static String DIR_BACKUP_BOLETOS_RECEBIDOS = "DIR_BACKUP_BOLETOS_RECEBIDOS";
    static String DIR_BACKUP_BOLETOS_IMPRESSOS = "DIR_BACKUP_BOLETOS_IMPRESSOS";
    static String DIR_BACKUP_BOLETOS_COM_ERROS = "DIR_BACKUP_BOLETOS_COM_ERROS";
    static String PATH_ADOBE = "PATH_ADOBE";
    
    /**
     * Stay empty if the constructor cannot resolve the parameters, in which case files are written
     * relative to the working directory.
     */
    String pathRecebidos = "";
    String pathImpressos = "";
    String pathComErros = "";

    /**
     * Directories are created before the paths are read, so a missing parameter is reported once
     * by verificaDiretorio and again here, leaving the affected path as "".
     */
    public TratadorImpressaoBoleto() {
        verificaDiretorio(DIR_BACKUP_BOLETOS_RECEBIDOS);
        verificaDiretorio(DIR_BACKUP_BOLETOS_IMPRESSOS);
        verificaDiretorio(DIR_BACKUP_BOLETOS_COM_ERROS);

        try {
            pathRecebidos = ParametrosGerais.getConstante(DIR_BACKUP_BOLETOS_RECEBIDOS).getDescricao();
            pathImpressos = ParametrosGerais.getConstante(DIR_BACKUP_BOLETOS_IMPRESSOS).getDescricao();
            pathComErros = ParametrosGerais.getConstante(DIR_BACKUP_BOLETOS_COM_ERROS).getDescricao();
        } catch(ExcecaoObjetoInexistente e){
            e.printStackTrace();
		}
    }

    public Thread getThreadConexaoEntrada(Conector conexao)
    throws ExcecaoNenhumaThreadDisponivel {
      CSIDebug.println("TratadorImpressaoBoleto::getThreadConexaoEntrada() -> Requisição recebida.");
      // The thread receives this handler, so every connection shares the same directory paths.
      ThreadImpressaoBoleto t = new ThreadImpressaoBoleto(conexao, this);
      return t;
    }

    /**
     * readLine drops line terminators, so the returned text is all lines joined with nothing
     * between them; a read error is printed and whatever was read so far is returned.
     */
    public String recebeMensagem(InputStream entrada) throws IOException {
    	CSIDebug.println("TratadorImpressaoBoleto :: recebeMensagem() :: INICIO ");
        DataInputStream dis = new DataInputStream(entrada);
        String msg = "";
        try {
            String input;
            while ((input = dis.readLine()) != null) {
                msg += input;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    static String EXTENSAO = ".xml";
    static String TAG_BOLETO = "boleto";
    static String TAG_CLIENTE = "cliente";
    static String CAMPO_CARTAO_CLIENTE = "codigo";
    static String TAG_CONTRATO = "contrato";
    static String CAMPO_CONTRATO_CLIENTE = "numero_contrato";
    
    /**
     * Parametro da Quantidade de boletos do arquivo
     */
    static String QTDE_BOLETOS = "QTDE_BOLETOS";
    
    public void processaBoleto(String msg) {
    	
        Data data = new Data();
        String dataHoraString = data.toString();
        // The Data string doubles as a timestamp that is reused in the final boleto name.
        String nomeArquivoRecebido = pathRecebidos + File.separator + "recebido_" + dataHoraString + EXTENSAO;
        String nomeArquivoRecebidoNovo = "";
        String nomeArquivoImpresso = "";
        String nomeArquivoErro = "";
        String codigoCliente = "";
        String numeroContrato = "";

        try {

            FileWriter outputFileReader = new FileWriter(nomeArquivoRecebido);
            outputFileReader.write(msg);
            outputFileReader.flush();
            outputFileReader.close();

            // Both lookups return "" on any parse failure, so processing continues and produces
            // names such as Boleto__ followed by the timestamp.
            codigoCliente = getCampoXml(nomeArquivoRecebido, TAG_CLIENTE, CAMPO_CARTAO_CLIENTE);
            numeroContrato = getCampoXml(nomeArquivoRecebido, TAG_CONTRATO, CAMPO_CONTRATO_CLIENTE);

            // Throws when the client or contract value would put a path separator in the name,
            // which sends control to the catch block.
            String nomeBoleto = nomeArquivoBoleto(codigoCliente, numeroContrato, dataHoraString);
            nomeArquivoRecebidoNovo = pathRecebidos + File.separator + nomeBoleto;
            nomeArquivoImpresso = pathImpressos + File.separator + nomeBoleto;
            nomeArquivoErro = pathComErros + File.separator + nomeBoleto;

            // A failed rename is only logged; the later steps then work on a file that is not
            // there and their moves also fail.
            if(!moveArquivo(nomeArquivoRecebido, nomeArquivoRecebidoNovo)) {
                CSIDebug.println("TratadorIntegracaoCadastro :: moveArquivo(" + nomeArquivoRecebidoNovo + "," + nomeArquivoErro + ") NAO EXECUTOU CORRETAMENTE");
            }
            
            // Pegando quantidade de boletos dos parametros gerais (padrao 3)
            String strQtdBoleto = ParametrosGerais.getConstante(QTDE_BOLETOS).getDescricao();
            // The default of 3 covers only a null description; a missing parameter throws from
            // getConstante and a non-numeric value makes parseInt throw, both ending in the catch
            // block.
            if (strQtdBoleto == null)
            	strQtdBoleto = "3";
            int qtdBoleto = Integer.parseInt(strQtdBoleto);
            
            ConversorBoleto conv = new ConversorBoleto();
            // replaceAll changes every "xml" in the whole path, directories included; with a
            // received directory of /dados/xml the PDF goes to /dados/pdf/Boleto_…pdf.
            conv.gerarBoleto(nomeArquivoRecebidoNovo, nomeArquivoRecebidoNovo.replaceAll("xml", "pdf"), qtdBoleto);

            if(!moveArquivo(nomeArquivoRecebidoNovo, nomeArquivoImpresso)) {
                CSIDebug.println("TratadorIntegracaoCadastro :: moveArquivo(" + nomeArquivoRecebidoNovo + "," + nomeArquivoErro + ") NA EXECUTOU CORRETAMENTE");
            }
            
            // The PDF is moved using the same substitution, so it must match the path handed to
            // gerarBoleto.
            if(!moveArquivo(nomeArquivoRecebidoNovo.replaceAll("xml", "pdf"), nomeArquivoImpresso.replaceAll("xml", "pdf"))) {
                CSIDebug.println("TratadorIntegracaoCadastro :: moveArquivo(" + nomeArquivoRecebidoNovo.replaceAll("xml", "pdf") + "," + nomeArquivoErro.replaceAll("xml", "pdf") + ") NA EXECUTOU CORRETAMENTE");
            }
            
            CSIDebug.println("TratadorIntegracaoCadastro :: runAcrobatPrinting(" + nomeArquivoImpresso.replaceAll("xml", "pdf"));
            
           // Printing uses the PDF already moved into the printed directory.
           if(null != (msg) && !msg.trim().equals("")) {
           	runAcrobatPrinting(nomeArquivoImpresso.replaceAll("xml", "pdf"));
           } 
          

        } catch (Exception e) {
            // If the failure came before the new name was built, nomeArquivoRecebidoNovo is "" and
            // this move returns false; if the XML already reached the printed directory, the move
            // also fails because the source is gone.
            if(!moveArquivo(nomeArquivoRecebidoNovo, nomeArquivoErro)) {
                CSIDebug.println("TratadorIntegracaoCadastro :: moveArquivo(" + nomeArquivoRecebidoNovo + "," + nomeArquivoErro + ") NA EXECUTOU CORRETAMENTE");
            }
            
            // Marks the root or a child named boleto with the exception message inside the file
            // now in the error directory.
            setErro(nomeArquivoErro, TAG_BOLETO, e.getMessage());

            // The PDF, when one exists, still goes to the printed directory on the error path.
            if(!moveArquivo(nomeArquivoRecebidoNovo.replaceAll("xml", "pdf"), nomeArquivoImpresso.replaceAll("xml", "pdf"))) {
                CSIDebug.println("TratadorIntegracaoCadastro :: moveArquivo(" + nomeArquivoRecebidoNovo.replaceAll("xml", "pdf") + "," + nomeArquivoErro.replaceAll("xml", "pdf") + ") NA EXECUTOU CORRETAMENTE");
            }
            
            e.printStackTrace();
        }

        CSIDebug.println("TratadorIntegracaoCadastro :: recebeMensagem() :: msg " + msg);
    }
    
    /**
     * new File(nome).getName() drops everything up to the last separator; for a client code of
     * ../x the name becomes x_…, differs from nome and is rejected.
     */
    private static String nomeArquivoBoleto(String codigoCliente, String numeroContrato, String dataHora) throws IOException {
        String nome = "Boleto_" + codigoCliente + "_" + numeroContrato + "_" + dataHora + EXTENSAO;
        if (!nome.equals(new File(nome).getName())) {
            throw new IOException("Nome de arquivo invalido: " + nome);
        }
        return nome;
    }

    /**
     * Returns false both when the source does not exist and when File.renameTo refuses the move.
     */
    private boolean moveArquivo(String nomeArquivoRecebido, String destino) {
        boolean moveu = false;
        File fileAtual = new File(nomeArquivoRecebido);
        if (fileAtual.exists()) {
            moveu = fileAtual.renameTo(new File(destino));
        }
        return moveu;
    }

    /**
     * Returns the attribute campoValor of the first child of the root whose name equals campo
     * ignoring case, or "" when none matches or reading fails.
     */
    public String getCampoXml(String filePath, String campo, String campoValor) {
        String codigoCliente = "";

        try {
            Document jdom;
            try {
                SAXBuilder builder = new SAXBuilder();
                // Nao resolve entidades externas do XML recebido
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                jdom = builder.build(new FileInputStream(new File(filePath)));
            } catch (FileNotFoundException e) {
                // Every parse failure is rewrapped with the same message, so the original cause is
                // not printed.
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            } catch (JDOMException e) {
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            } catch (IOException e) {
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            }

            Element elementoRaiz = jdom.getRootElement();
            if (elementoRaiz != null) {
                CSIDebug.println("TratadorImpressaoBoleto::Elemento raiz :: " + elementoRaiz.toString());
                CSIDebug.println("TratadorImpressaoBoleto::Elemento raiz :: " + elementoRaiz.getName());
            }

            List lista = elementoRaiz.getContent();
            Iterator it = lista.iterator();
            String nomeAtributo;
            Element elFilhos;
            while (it.hasNext()) {
                elFilhos = (Element) it.next();
                nomeAtributo = elFilhos.getName();
                if (nomeAtributo.equalsIgnoreCase(campo)) {
                    // JDOM returns null for an absent attribute, so getValue then throws and the
                    // method returns "".
                    codigoCliente = elFilhos.getAttribute(campoValor).getValue();
                    break;
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return codigoCliente;
    }
    
    static String ERRO_PROCESSO = "ERRO_PROCESSO";
    static String CAMPO_DESCRICAO_ERRO = "DESCRICAO_ERRO";
    
    /**
     * Adds the attribute ERRO_PROCESSO with the error text to the root when its name equals campo,
     * otherwise to each matching child, then rewrites filePath in place; the returned value is
     * always "".
     */
    public String setErro(String filePath, String campo, String erro) {
        String codigoCliente = "";

        try {
            Document jdom;
            try {
                SAXBuilder builder = new SAXBuilder();
                // Nao resolve entidades externas do XML recebido
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                jdom = builder.build(new FileInputStream(new File(filePath)));
            } catch (FileNotFoundException e) {
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            } catch (JDOMException e) {
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            } catch (IOException e) {
                throw new JDOMException("Arquivo " + filePath + " não encontrado");
            }

            Element elementoRaiz = jdom.getRootElement();
            String nomeFilho;         
            if (elementoRaiz.getName().equalsIgnoreCase(campo)) {
                elementoRaiz.setAttribute(ERRO_PROCESSO, erro);
            } else {
                
                List elementos = elementoRaiz.getChildren();
                Iterator it = elementos.iterator();
    		    while (it.hasNext()) {
    		        Element elFilho = (Element) it.next();
    		        nomeFilho = elFilho.getName();
    
    		        if (nomeFilho.equalsIgnoreCase(campo)) {
    		            elFilho.setAttribute(ERRO_PROCESSO, erro);
       		            elementoRaiz.setContent(elFilho);
    		        }      
    		    }
            }
            // The document is written back only if every step above completes; any exception is
            // printed and the file stays as it was.
            jdom.addContent(elementoRaiz);
            XMLOutputter xout = new XMLOutputter();
            FileWriter arquivo;
            try {
                arquivo = new FileWriter(new File(filePath));               
                xout.output(jdom, arquivo);
            } catch (IOException e) {
                CSIDebug.println("TratadorImpressaoBoleto::setErro()::" + e.getMessage());
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return codigoCliente;
    }

    /**
     * synchronized is static-wide, so launches are serialized across all handlers, but exec does
     * not wait for the printer process to finish.
     */
    public static synchronized void runAcrobatPrinting(String filePath) throws Exception {
        String adobePath = ParametrosGerais.getConstante(PATH_ADOBE).getDescricao();
        CSIDebug.println(adobePath + " /p /h "+ filePath);
        // The parameter is split on whitespace, so PATH_ADOBE may hold a program plus extra
        // arguments; "acro.exe -x" gives [acro.exe, -x, /p, /h, file].
        StringTokenizer st = new StringTokenizer(adobePath);
        // Three extra slots hold the /p and /h switches and the file path.
        String[] comando = new String[st.countTokens() + 3];
        int i = 0;
        while (st.hasMoreTokens()) {
            comando[i++] = st.nextToken();
        }
        comando[i++] = "/p";
        comando[i++] = "/h";
        comando[i] = filePath;
        Runtime.getRuntime().exec(comando);
    }

    /**
     * Verifica se o diretorio existe caso contrario ele cria
     * @param path nome do parametro que contem o diretorio
     */
    void verificaDiretorio(String path) {
        try {
            String sdir = ParametrosGerais.getConstante(path).getDescricao();
            File dir = new File(sdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (ExcecaoObjetoInexistente excecao) {
        	excecao.printStackTrace();
        } catch (Exception e) {
        	CSIDebug.println("TratadorIntegracaoCadastro :: verificaDiretorio() :: ERRO NA CRIAÇÃO DE DIRETORIO " + e.getMessage());
        	e.printStackTrace();
        }
    }

}
