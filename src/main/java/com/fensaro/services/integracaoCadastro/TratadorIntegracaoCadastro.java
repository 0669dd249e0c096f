/*
 * Parses cadastro-integration requests and creates a ThreadIntegracaoCadastro per incoming
 * connection, passing itself so the thread can call recebeMensagem and processaCadastro and lock
 * on it. recebeMensagem reads one line and consumes it left to right: an 11-character header
 * checked against the start of MensagemIntegracaoCadastro.CABECALHO, a 3-digit cadastro code, then
 * an optional '#'-prefixed comma list of store numbers. Each parse error is a private exception
 * that becomes a log line and a null result. The import component and blackout hours are static
 * and write-once, shared by every instance.
 */
package com.fensaro.services.integracaoCadastro;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.StringTokenizer;

public class TratadorIntegracaoCadastro implements TratadorDeConexoesDeEntrada{

    /**
     * Static, so all handler instances share them; each setter below assigns only while its field
     * is still null, and later calls are ignored.
     */
    private static SpImportExport spImportExport;
    private static Hora inicioBlackout;
    private static Hora fimBlackout;
    private static long temporizador;
    
    /*
     * Exception que identifica erro que ocorreu devido ao recebimento
     * de uma mensagem com o formato de numero de loja invalido
     *
     */
    private static class ExcecaoFormatoNumerosLojasInvalido extends Exception {
		private static final long serialVersionUID = 1L;

		public ExcecaoFormatoNumerosLojasInvalido(String numeroLojas) {
			super("Formato inválido da mensagem :: Número de loja inválido [ "+ numeroLojas+" ]");
		}
    }
    
    /*
     * 
     * Exception usada para indicar que ocorreu um erro ao processar uma mensagem 
     * em funçao da leitura de um formato inválido de codigo de cadastro contida na msg
     *
     */
    private static class ExcecaoFormatoCodigoCadastroInvalido extends Exception {
		private static final long serialVersionUID = 1L;

		public ExcecaoFormatoCodigoCadastroInvalido(String codCadastro) {
			super("Formato inválido da mensagem :: Código do cadastro inválido. ["+ codCadastro+"] ");
		}
    }
    
    /*
     * 
     * Exception usada para indicar que ocorreu um erro ao processar uma mensagem 
     * em funçao do fim inesperado da leitura do codigo de cadastro contida na msg
     *
     */
    private static class ExcecaoFimInesperadoCodigoCadastro extends Exception {
		private static final long serialVersionUID = 1L;

		public ExcecaoFimInesperadoCodigoCadastro(String codCadastro) {
			super("Fim inesperado da mensagem na leitura do código["+ codCadastro+"]");
		}
    }

    /*
     * 
     * Exception usada para indicar que ocorreu um erro ao processar uma mensagem 
     * em funçao de um formato inválido do cabecalho da mensagem
     *
     */
    private static class ExcecaoFormatoCabecalhoInvalido extends Exception {
		private static final long serialVersionUID = 1L;

		public ExcecaoFormatoCabecalhoInvalido(String cabecalho) {
			super("Formato inválido da mensagem["+ cabecalho +"]");
		}
    }
    
    /*
     * 
     * Exception usada para indicar que ocorreu um erro ao processar uma mensagem 
     * em funçao do fim inesperado da leitura do cabecalho da mensagem
     *
     */
    private static class ExcecaoFimInesperadoCabecalhoMensagem extends Exception {
		private static final long serialVersionUID = 1L;

		public ExcecaoFimInesperadoCabecalhoMensagem(String cabecalho) {
			super("Fim inesperado da mensagem na leitura do cabeçalho["+ cabecalho+"]");
		}
    }
	
	/**
	 * Answers with the bytes of ACK "0000" in the platform default charset.
	 */
	public void enviaMensagem(OutputStream saida)throws IOException{
		
        byte[] resposta = MensagemIntegracaoCadastro.ACK.getBytes();
		saida.write(resposta);
	}
	
	/**
	 * Every connection gets a new thread bound to this handler; no ExcecaoNenhumaThreadDisponivel
	 * is thrown here.
	 */
	public Thread getThreadConexaoEntrada(Conector conexao)
	         throws ExcecaoNenhumaThreadDisponivel{

        log("TratadorIntegracaoCadastro::getThreadConexaoEntrada() -> Requisição recebida.");
		return new ThreadIntegracaoCadastro(conexao,this);
	}

	/**
	 * Passes the code and store list unchanged to IntegradorCadastro, which left-pads the code to
	 * three digits with '0' and looks up its MAPEAMENTO_PROCEDURES entry; a null store list stays
	 * null.
	 */
	public void processaCadastro(final MensagemIntegracaoCadastro mensagem,
			   				     final SpImportExport spImpExp){

		IntegradorCadastro.processaCadastro(mensagem.getNumCadastro(),
											mensagem.getNumLojas(),
											spImpExp);
		
	}
	/**
	 * Returns null when the stream ends before any line or when any parse step fails; an
	 * IOException while reading propagates to the caller.
	 */
	public MensagemIntegracaoCadastro recebeMensagem(InputStream entrada) throws IOException {
		
		MensagemIntegracaoCadastro mensagem = null;

        log("INICIO");
	    
        final BufferedReader reader = criaBufferedReader(entrada);        
	    // Only the first line is used, and it is trimmed before parsing so surrounding whitespace
	    // does not shift the fixed positions.
	    final String msgEntrada = reader.readLine();
	    // conexao encerrada sem mensagem
	    if (msgEntrada == null) {
	        log("FIM");
	        return null;
	    }
	    final StringReader stringReader = new StringReader(msgEntrada.trim());
        log(new StringBuffer()
                   .append("msg socket recebida: ")
                   .append(msgEntrada)
                   .toString());
        
	    // Le o cabecalho da mensagem para verificar o formato da mesma 
	    try {

	        // The three readers share one StringReader and each starts where the previous stopped:
	        // header at positions 0-10, code at 11-13, stores from 14 on, so their order cannot
	        // change.
	        leCabecalhoMensagem(stringReader);

	        // Le o codigo do cadastro da mensagem
	        final String codCadastro = leCodigoCadastro(stringReader);

            // Le a sequência de lojas da mensagem
	        final String[] numerosLojas = leNumeroLojas(stringReader);

	        // Constroi a mensagem a ser retornada
	        mensagem = new MensagemIntegracaoCadastro(codCadastro, numerosLojas);
	    }
	    catch(ExcecaoFimInesperadoCabecalhoMensagem e) {
	    	log(e.getMessage());
	    }
	    catch(ExcecaoFormatoCabecalhoInvalido e){
	    	log(e.getMessage());
	    }
	    catch(ExcecaoFimInesperadoCodigoCadastro e) {
	    	log(e.getMessage());
	    }
	    catch(ExcecaoFormatoCodigoCadastroInvalido e) {
	    	log(e.getMessage());
	    }
	    catch(ExcecaoFormatoNumerosLojasInvalido e) {
	    	log(e.getMessage());
	    }
        log(new StringBuffer()
                       .append("Mensagem construída: ")
                       .append(mensagem)
                       .toString());

        log("FIM");
        return mensagem;
    }

    /**
     * Collects every character left on the trimmed line as the store list text, which may be
     * empty.
     */
    private static String[] leNumeroLojas(StringReader stringReader) throws IOException         		   				   
    												    , ExcecaoFormatoNumerosLojasInvalido {
         
        byte valorAtual;
		StringBuffer sBuffer = new StringBuffer();

		while ((valorAtual = (byte) stringReader.read()) != -1) {
            sBuffer.append((char) valorAtual);
        }

        final String sNumeroLojas = sBuffer.toString();
        return numerosLojas(sNumeroLojas);
    }
    
    /**
     * The loop only counts three characters; the reader must already be past the header. Example:
     * "P2K-CSI0101005#12" yields "005", while "0A5" is rejected by isDigits and a line ending
     * after "00" raises the unexpected-end exception.
     */
    private static String leCodigoCadastro(StringReader stringReader)					   				       
    									throws IOException
    										 , ExcecaoFimInesperadoCodigoCadastro
    									     , ExcecaoFormatoCodigoCadastroInvalido {
    	
        final StringBuffer codCadastro = new StringBuffer();

        for (int i=MensagemIntegracaoCadastro.TAM_CABECALHO; 
                 i<MensagemIntegracaoCadastro.TAM_MSG+MensagemIntegracaoCadastro.TAM_CABECALHO; 
                 i++) {
            final byte byteLido = (byte) stringReader.read();
            if (byteLido == -1) {
                throw new ExcecaoFimInesperadoCodigoCadastro(codCadastro.toString());
            }
            codCadastro.append((char) byteLido);
        }

        final String codCadastroString = codCadastro.toString();
        if (!isDigits(codCadastroString)) {
            throw new ExcecaoFormatoCodigoCadastroInvalido(codCadastroString);
        }

        return codCadastroString;
    }

    /**
     * Fails at the first character that breaks the prefix and reports what was read so far, e.g.
     * "P2X" for a line starting "P2X". With TAM_CABECALHO equal to 11, only "P2K-CSI0101" is
     * compared.
     */
    private static void leCabecalhoMensagem(StringReader stringReader)         		   				   
			throws IOException, ExcecaoFimInesperadoCabecalhoMensagem
								  , ExcecaoFormatoCabecalhoInvalido {
        final StringBuffer cabecalho = new StringBuffer();

        for (int i=0; i<MensagemIntegracaoCadastro.TAM_CABECALHO; i++) {
            final byte byteLido = (byte) stringReader.read();
            if (byteLido == -1){
                throw new ExcecaoFimInesperadoCabecalhoMensagem(cabecalho.toString());
            }
            cabecalho.append((char) byteLido);
            if (!MensagemIntegracaoCadastro.CABECALHO.startsWith(cabecalho.toString())) {
                throw new ExcecaoFormatoCabecalhoInvalido(cabecalho.toString());
            }         
        }
    }

    /**
     * Every line carries the current thread's name and the recebeMensagem label whatever the
     * caller, and goes both to standard output and CSIDebug.
     */
    private static void log(final String string) {
        final String sTread = Thread.currentThread().getName();
        final String resultado = new StringBuffer().append("[Thread:").append(sTread).append("] ")
								.append("TratadorIntegracaoCadastro :: recebeMensagem() :: ")
                                .append(string).toString();
        System.out.println(resultado);
        CSIDebug.println(resultado);
    }

    private static BufferedReader criaBufferedReader(final InputStream entrada) {
	    // Decodes the socket bytes with the platform default charset.
	    final InputStreamReader inputStreamReader = new InputStreamReader(entrada);
	    final BufferedReader reader = new BufferedReader(inputStreamReader); 
            
        return reader;
    }
    
    /**
     * An empty remainder, or one not starting with '#', gives null, and '#' alone gives null.
     * Otherwise the text after '#' is split on commas and each trimmed token must be non-empty
     * digits. Example: "#12, 34" gives ["12","34"], "#12,,34" also gives ["12","34"] because
     * StringTokenizer skips empty tokens, and "#12, ,34" throws because the middle token trims to
     * "". MensagemIntegracaoCadastro.toString shows a null list as all stores.
     */
    private static String[] numerosLojas(final String msg) throws ExcecaoFormatoNumerosLojasInvalido {
        
        String[] resultado;
        if (msg.trim().length() <= 0 || msg.charAt(0)=='#'){
            if (msg.trim().length() > 1) {
                final String stringNumeroLojas = msg.substring(1).trim();
				final StringTokenizer sTokenizer = new StringTokenizer(stringNumeroLojas, ",");

			   final String[] numerosLojas = new String[sTokenizer.countTokens()];
                int i=0;
                while (sTokenizer.hasMoreTokens()) {
                    numerosLojas[i] = sTokenizer.nextToken().trim();
                    if (!isDigits(numerosLojas[i]) || (numerosLojas[i].length() == 0)) {
                        throw new ExcecaoFormatoNumerosLojasInvalido(stringNumeroLojas);
                    }
                    i++;    
                }
                // "#," leaves no tokens, so the empty array becomes null.
                resultado = numerosLojas.length!=0? numerosLojas:null;
            } 
            else {
                resultado = null;
            }
        }
        else {
            resultado = null;
        }        

        return resultado;
    }
    
	/**
	 * Retorna true se a string representa numeros >= 0.
	 */
    private static boolean isDigits(final String string) {		
    	// An empty string passes, which is why numerosLojas also checks length; Character.isDigit
    	// accepts Unicode digits as well as ASCII ones.
    	final char[] chars = string.toCharArray();
		boolean resultado = true;

		for (int i = 0;i<chars.length;i++) {
			if (!Character.isDigit(chars[i])) {
					resultado = false;
					break;
			}
		}
		return resultado;
	}

	public SpImportExport getSpImportExport() {

		return TratadorIntegracaoCadastro.spImportExport;
	}

	public void setSpImportExport(SpImportExport pSpImportExport) {

		// The first call from any instance wins, because the field is static.
		if (TratadorIntegracaoCadastro.spImportExport == null) {
			TratadorIntegracaoCadastro.spImportExport = pSpImportExport;
		}
	}
	public void setInicioBlackout(Hora pInicioBlackout) {
		
		if (TratadorIntegracaoCadastro.inicioBlackout == null) {
			TratadorIntegracaoCadastro.inicioBlackout = pInicioBlackout;
		}
	}
	public Hora getInicioBlackout() {
		
		return TratadorIntegracaoCadastro.inicioBlackout;
	}

	public void setFimBlackout(Hora pFimBlackout) {
		
		if (TratadorIntegracaoCadastro.fimBlackout == null) {
			TratadorIntegracaoCadastro.fimBlackout = pFimBlackout;
		}
	}
	public Hora getFimBlackout() {
		
		return TratadorIntegracaoCadastro.fimBlackout;
	}
}
