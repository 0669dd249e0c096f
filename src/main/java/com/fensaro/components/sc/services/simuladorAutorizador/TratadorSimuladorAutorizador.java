/*
 * Answers point-of-sale authorization requests from local files. Each incoming connection gets an
 * unstarted ThreadSimuladorAutorizador bound to this handler; recebeMensagem reads the raw request
 * bytes, and consultaMensagemArquivo turns a request into an answer and writes it. The answer
 * comes from an XML file chosen by message code and card fields, parsed in convertXML and headed
 * by montaCabecalho, unless a line of the predefined text file has the same key, which then wins.
 * Both files live under the static folder pathRecebidos, which the constructor sets from
 * configuration.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/** 
 * Classe que simula um ambiente ASC - Autorizador para facilitar testes isolados do PDV 
 */
public class TratadorSimuladorAutorizador implements TratadorDeConexoesDeEntrada {
	/**
	 * Name of the configuration constant holding the base folder; it is used both to create the
	 * folder and to read pathRecebidos.
	 */
	static String CAMINHO = "CAMINHO";
	/**
	 * Static, so every handler instance shares it and each constructor call overwrites it; both
	 * the text lookup and the XML lookup build their paths from it.
	 */
	static String pathRecebidos = "";
	
    /**
     * Set by consultaMensagemArquivo to the latest answer, which that method then pads and sends.
     */
    private String mensagemRetornada ="";
    private final String nomeArquivo = "mensagensPreDefinidas.txt";
    /**
     * Last document parsed by convertXML; it is only written inside that synchronized method.
     */
    private Document jdom;

    public void setMensagemRetornada(String mensagemRetornada){
        this.mensagemRetornada = mensagemRetornada;
    }


    public TratadorSimuladorAutorizador() {
    		
		// The folder is created first, when the constant exists; the base path is read from
		// ParametrosGeraisPDV, and the fixed Windows path is used only when ParametrosGerais has
		// no CAMINHO constant.
		verificaDiretorio(CAMINHO);
		if (ParametrosGerais.existeConstante(CAMINHO)){
			pathRecebidos = ParametrosGeraisPDV.getDescricao(CAMINHO);
		} else{
			pathRecebidos = "c:\\p2k\\bin";
		}

    	
    }
    /**
     Retorna uma thread.
     Obs.: A thread retornada deve estar sem Start, isto e, apenas criada e retornada
     */
    public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel {
        CSIDebug.println("TratadorSimuladorAutorizador::getThreadConexaoEntrada() -> Requisição recebida.");
        // Each connection gets its own thread object, but all of them receive this same handler
        // and so share its fields.
        ThreadSimuladorAutorizador t = new ThreadSimuladorAutorizador(conexao, this);
        return t;
    }

    /**
     * Recebe a mensagem
     * @return String contendo a mensagem recebida.
     */
    public  String recebeMensagem(InputStream entrada) throws IOException
    {
        CSIDebug.println("TratadorSimuladorAutorizador :: recebeMensagem() :: INICIO ");
        
        String msg = "";
        int n;
        // Fixed 500-byte buffer: a longer request overruns the index, the exception is caught
        // below, and the bytes read so far are kept.
        byte requisicao[] = new byte[500];
        
        try {
            // read() is cast to byte before the test, so the loop stops at the first value that is
            // negative as a byte, including -1 at end of stream; that terminating value is also
            // stored at position n.
            for(n = 0;(requisicao[n] = (byte)entrada.read()) >= 0; n++){
                CSIDebug.println("TratadorSimuladorAutorizador :: recebeMensagem() :: requisicao[n] " + requisicao[n]);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Built from the whole buffer with the platform charset, so the slots after the data stay
        // in the returned text as zero characters.
        msg = new String(requisicao);
       
        return msg;
    }

    public void consultaMensagemArquivo(String mensagemEnviada, OutputStream saida) throws IOException {
        BufferedReader bf;
        String retorno = "";
        // The predefined answers file is read on every call; if it cannot be opened, the outer
        // catch skips everything, the XML lookup included, and an empty answer is sent.
        String nomeArquivoRecebido = pathRecebidos +
		File.separator + nomeArquivo;
		
        System.out.println("TratadorConsultaPedido.consultaMensagemArquivo() - tipoOperacao = " + mensagemEnviada);
        
    	int codigoMensagem = 0;
    	try{
    		bf = new BufferedReader(new FileReader(nomeArquivoRecebido));
            String linha = "";
            Hashtable hash = new Hashtable();

            while(linha != null){
                linha = bf.readLine();
                if (linha != null && !linha.trim().equals("") && !linha.startsWith("#")){
                    StringTokenizer stringToken = new StringTokenizer(linha,"!");
                    String chave = "";
                    String mensagem = "";
                    // Each pass appends the previous token to the key and takes the next token as
                    // the message, so the last '!'-separated token becomes the value and all
                    // earlier tokens, joined without separators, become the key; "001!12345!RESP"
                    // gives key "00112345" and value "RESP". A later line with the same key
                    // replaces the earlier one.
                    while(stringToken.hasMoreTokens()){
                    	chave = chave + mensagem;
                        mensagem = (String)stringToken.nextElement();
                    }
                    hash.put(chave,mensagem);
                }
            }
            bf.close();
			// The code is parsed from request characters 21 to 23, and the point-of-sale number is
			// taken from 14 to 16; a short request or a non-numeric code throws, and the outer
			// catch leaves the answer empty.
			codigoMensagem = Integer.parseInt(mensagemEnviada.substring(21,24));
			String pdv = mensagemEnviada.substring(14,17);
			System.out.println("TratadorConsultaPedido.consultaMensagemArquivo() - codigoMensagem = " + codigoMensagem);
	            String chave = "";
	            String cartao="";
	            // The key is the code padded to three characters with '0', followed by card fields
	            // whose offsets depend on the code; unlisted codes use the code alone. The same
	            // key serves as text-file key and as XML file name.
	            switch(codigoMensagem) {
	            case 1 :
	            case 3 :
	            case 4 :
	            case 8 :
	            case 9 :
	            case 62 :
	            case 63 :
	            	cartao = mensagemEnviada.substring(83,97);
					chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true) + cartao;
					break;
				case 2 :
	    			cartao = mensagemEnviada.substring(109,123);
					chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true) + cartao;
					break;
				case 33 :
				case 35 :
				case 36 :
				case 39 :
				case 98 :
					cartao = mensagemEnviada.substring(82,96);
					// When the 14-character card field is all zeros, another field is used: 96–105
					// for code 39, 106–119 for code 33, and 96–116 for codes 35, 36 and 98, each
					// trimmed.
					if(cartao.equals("00000000000000") && codigoMensagem == 39 )
						cartao = mensagemEnviada.substring(96,106).trim();
					else if(cartao.equals("00000000000000") && codigoMensagem == 33 )
						cartao = mensagemEnviada.substring(106,120).trim();
					else if(cartao.equals("00000000000000")&& codigoMensagem != 39)
						cartao = mensagemEnviada.substring(96,117).trim();
					chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true) + cartao;
					break;
				case 41 :
					// Code 41 joins four slices (82–88, 90–100, 110–114, 115–119), leaving out
					// character 89 and characters 101 to 109.
					cartao = cartao + mensagemEnviada.substring(82,89);
					cartao = cartao + mensagemEnviada.substring(90,101);
					cartao = cartao + mensagemEnviada.substring(110,115);
					cartao = cartao + mensagemEnviada.substring(115,120);
					chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true) + cartao;
					break;
				case 80 :
					case 81 :
					case 83 :
					case 85 :
						cartao = mensagemEnviada.substring(83,100);
						chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true) + cartao;
						break;
	            default :
					chave = StringUtil.completaString(new StringBuffer(String.valueOf(codigoMensagem)).toString(),3,'0',true);
						
	            }
            // Any failure in the XML path (missing file, parse error, short request) is ignored,
            // and the answer stays empty unless the text file has a matching entry.
            try{
            	retorno = convertXML(mensagemEnviada, chave, codigoMensagem);
            }catch(Exception excpt){
            	
            }
            
            // A text-file entry takes precedence over the XML result. Its characters 12 to 14
            // become the request's point-of-sale number: the answer lacks the two leading request
            // characters that montaCabecalho also drops, so request offset 14 lines up with answer
            // offset 12. An entry shorter than 15 characters throws after the assignment, so it is
            // sent unchanged.
            if(hash.containsKey(chave)){
    			retorno = (String)hash.get(chave);
                retorno = retorno.substring(0,12) + pdv + retorno.substring(15);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	setMensagemRetornada(retorno);

        StringBuffer bufferInformacoes = new StringBuffer();
        char c = ' ';

        // An empty answer skips this, so only the two header bytes, both zero, are written.
        if (mensagemRetornada != null && !mensagemRetornada.equals("")){
            System.out.println("TratadorConsultaPedido.enviaMensagem() - Informacoes encontradas = " + mensagemRetornada);
            mensagemRetornada = StringUtil.completaString(mensagemRetornada,mensagemRetornada.length(),c,4);
            bufferInformacoes.append(mensagemRetornada);
        }
		
		
        // The length prefix counts the bytes produced by the platform charset, not characters.
        byte[] informacoes = bufferInformacoes.toString().getBytes();
		
        String tamanho;
		tamanho = String.valueOf(informacoes.length);

        // The length is split into two bytes, remainder first: 300 bytes gives 44 then 1.
        // byteValue keeps only the low 8 bits of each part, so only lengths up to 65535 are
        // represented.
        Integer inteiro=new Integer(Integer.parseInt(tamanho) / 256);
        Integer resto=new Integer(Integer.parseInt(tamanho) % 256);


        byte[] cabecalho = new byte[informacoes.length+2];

        cabecalho[0]= resto.byteValue();
        cabecalho[1]= inteiro.byteValue();


        // Copies the payload after the two header bytes.
        for(int n = 2; n < cabecalho.length; n++){
        	cabecalho[n] = informacoes[n-2];
        }
	   saida.write(cabecalho);
	   saida.flush();
    }

	/**
	 * Creates the folder named by the constant, with any missing parents; a missing constant or a
	 * failed creation is only logged, so construction goes on.
	 */
	void verificaDiretorio(String path) {
		try {
			String sdir = com.fensaro.info.constantes.ParametrosGerais.getConstante(path).getDescricao();

			File dir = new File(sdir);

			if(!dir.exists())
				dir.mkdirs();
		}
		catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
		}
		catch (Exception e) {
			CSIDebug.println("TratadorIntegracaoCadastro :: verificaDiretorio() :: ERRO NA CRIAÇÃO DE DIRETORIO " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized because it writes the shared jdom field. The file name is the key built by
	 * consultaMensagemArquivo, or "default" for the codes ehMensagemPadrao lists. Every failure to
	 * locate, open or parse the file is rethrown as JDOMException.
	 */
	public synchronized String convertXML(String mensagemOriginal, String xml, int codigoMensagem) throws JDOMException {
		String resposta = "";
		//TESTA SE É QUALQUER MENSAGEM E INFORMA QUE O ARQUIVO É O DEFAULT
		if(ehMensagemPadrao(codigoMensagem))
			xml = "default";

		System.out.println("TratadorSimuladorAutorizador :: convertXML :: nome do arquivo :: "+xml);
		
		try {
			SAXBuilder builder = new SAXBuilder();
 			String caminhoPasta = pathRecebidos + "\\autorizador\\";
 			// The name comes from request text, so the resolved path is checked to stay inside the
 			// autorizador folder before it is opened.
 			File arquivoXML = new File(caminhoPasta + File.separator + xml + ".xml");
 			verificaArquivoNaPasta(new File(caminhoPasta), arquivoXML);
 			jdom = builder.build(new FileInputStream(arquivoXML));
		}
		catch (FileNotFoundException e) {
			throw new JDOMException("Arquivo " + nomeArquivo + " não encontrado");
		}
		catch (IOException e) {
			throw new JDOMException("Arquivo " + nomeArquivo + " não encontrado");
		}
		catch (Exception e) {
			throw new JDOMException("Arquivo " + nomeArquivo + " não encontrado");
		}
		Element elementoRaiz = jdom.getRootElement();
		elementoRaiz = jdom.getRootElement();
		String cabecalho = montaCabecalho(mensagemOriginal, elementoRaiz);
		// Codes with a Mensagem class build the body from the XML root and the header, and codes 1
		// and 63 also get the original request. Code 76 is in the default list, so it reads
		// default.xml but still goes to Mensagem076. Codes 3, 9, 39, 41 and 98 get card-based file
		// names yet fall to the header-only default.
		switch (codigoMensagem) {
		case 1:
			resposta = Mensagem001.getInstancia().montaMensagem(elementoRaiz, cabecalho, mensagemOriginal);
			break;
		case 2:
			resposta = Mensagem002.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 4:
			resposta = Mensagem004.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 8:
			resposta = Mensagem008.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 33:
			resposta = Mensagem033.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 35:
			resposta = Mensagem035.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 36:
			resposta = Mensagem036.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 62:
			resposta = Mensagem062.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 63:
			resposta = Mensagem063.getInstancia().montaMensagem(elementoRaiz, cabecalho, mensagemOriginal);
			break;
		case 76:
			resposta = Mensagem076.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 77:
			resposta = Mensagem077.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 78:
			resposta = Mensagem078.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 80:
			resposta = Mensagem080.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 81:
			resposta = Mensagem081.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 83:
			resposta = Mensagem083.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 85:
			resposta = Mensagem085.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 91:
			resposta = Mensagem091.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 92:
			resposta = Mensagem092.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 93:
			resposta = Mensagem093.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 96:
			resposta = Mensagem096.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 97:
			resposta = Mensagem097.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		case 999:
			resposta = Mensagem999.getInstancia().montaMensagem(elementoRaiz, cabecalho);
			break;
		//CASO DEFAULT, RESPONDE APENAS COM O CABECALHO
		default:
			resposta = montaCabecalho(mensagemOriginal, elementoRaiz);
		}

		return resposta;
	}

    /**
     * Garante que o arquivo informado fica dentro da pasta informada.
     */
    private void verificaArquivoNaPasta(File pasta, File arquivo) throws IOException {
        // The trailing separator keeps a sibling folder whose name starts the same, such as
        // "autorizador2", from passing the prefix test; canonical paths resolve ".." first.
        // convertXML turns the FileNotFoundException into a JDOMException.
        String base = pasta.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        if (!arquivo.getCanonicalPath().startsWith(base))
            throw new FileNotFoundException(arquivo.getName());
    }

    /**
     * Indica se a mensagem deve ser respondida com o arquivo default.xml
     */
    private boolean ehMensagemPadrao(int codigoMensagem) {
        // Codes answered from default.xml whatever their card fields.
        boolean resposta =  false;
		if (codigoMensagem == 0 || 
            codigoMensagem == 11 ||
            codigoMensagem == 12 || codigoMensagem == 13 || codigoMensagem == 14 ||
            codigoMensagem == 15 || codigoMensagem == 28 || 
            codigoMensagem == 29 || codigoMensagem == 40 || 
            codigoMensagem == 42 || codigoMensagem == 43 || codigoMensagem == 54 ||
            codigoMensagem == 64 || codigoMensagem == 76 || codigoMensagem == 79 || 
            codigoMensagem == 82 || codigoMensagem == 84 || codigoMensagem == 86 || 
            codigoMensagem == 94){
            resposta =  true;
        }
        return resposta;
    }


	/**
	 * Monta o cabecalho da resposta a partir da mensagem original e dos atributos do XML;
	 * NSU e data zerados na mensagem original sao substituidos pelos do XML.
	 */
	private String montaCabecalho(String mensagemOriginal, Element elementoRaiz) throws JDOMException {
		// Request characters 2 to 53, then resultadoConcentrador, resultadoRequisicao and acaoPDV
		// from the XML root in place of request characters 54 to 58, then the NSU (59–67) and the
		// date (68–81). The XML values are appended unpadded, and the request must be at least 82
		// characters long.
		String cabecalho = mensagemOriginal.substring(2, 54);
		
		String nsuAutorizador = mensagemOriginal.substring(59, 68);
		String dataAutorizador = mensagemOriginal.substring(68, 82);
		MensagemAutorizadorXML mensagemAutorizadorXML = processaAtributosTagMensagem(elementoRaiz);
		String resultadoConcentrador = mensagemAutorizadorXML.getResultadoConcentrador();
		cabecalho += resultadoConcentrador;
		String resultadorRequisicao = mensagemAutorizadorXML.getResultadoRequisicao();
		cabecalho += resultadorRequisicao;
		String acaoPdv = mensagemAutorizadorXML.getAcaoPDV();
		cabecalho += acaoPdv;
		// Only an all-zero NSU or date is replaced by the XML value; any other value from the
		// request is kept.
		if (nsuAutorizador.equals("000000000"))
			nsuAutorizador = mensagemAutorizadorXML.getNsuAutorizador();
		cabecalho += nsuAutorizador;
		if (dataAutorizador.equals("00000000000000"))
			dataAutorizador = mensagemAutorizadorXML.getDataAutorizador();
		cabecalho += dataAutorizador;
		return cabecalho;
	}


	private MensagemAutorizadorXML processaAtributosTagMensagem(Element elemento) throws JDOMException {
		// Attribute names match case-insensitively, and unknown ones are ignored; if two names
		// differ only in case, the later one in attribute order wins. montaCabecalho does not read
		// tipo or cartao.
		List lista = elemento.getAttributes();
		String valor = "";
		MensagemAutorizadorXML mensagemAutorizadorXML = new MensagemAutorizadorXML();
		for (int i = 0; i < lista.size(); i++) {
			CSIDebug.println("TratadorSimuladorAutorizador::Atributos:: " + ((Attribute) lista.get(i)).getName());
			CSIDebug.println("TratadorSimuladorAutorizador::Atributos:: " + ((Attribute) lista.get(i)).getValue());
			String nomeAtributo = ((Attribute) lista.get(i)).getName();
			if (nomeAtributo.equalsIgnoreCase("tipo")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setTipo(valor);
			} else if (nomeAtributo.equalsIgnoreCase("cartao")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setCartao(valor);
			}
			if (nomeAtributo.equalsIgnoreCase("resultadoConcentrador")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setResultadoConcentrador(valor);
			}
			else if (nomeAtributo.equalsIgnoreCase("resultadoRequisicao")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setResultadoRequisicao(valor);
			}
			else if (nomeAtributo.equalsIgnoreCase("acaoPDV")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setAcaoPDV(valor);
			}
			else if (nomeAtributo.equalsIgnoreCase("nsuAutorizador")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setNsuAutorizador(valor);
			}
			else if (nomeAtributo.equalsIgnoreCase("dataAutorizador")) {
				valor = ((Attribute) lista.get(i)).getValue();
				mensagemAutorizadorXML.setDataAutorizador(valor);
			}
		}
		return mensagemAutorizadorXML;
	}
}
