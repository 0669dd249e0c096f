/*
 * Drives a check printer attached to an Urano Logger2 fiscal printer by sending text commands
 * through ProtocoloUranoLogger2, which holds the serial link. The constructor opens the port,
 * clears leftover bytes and closes it again, so habilita must open the port before printing and
 * desabilita closes it. The printing paths poll the SensorCheque indicator, where "1" means a
 * document is present: first until the check is inserted, then until it is taken out, each with a
 * fixed timeout. All check overloads build one ImprimeCheque command in impCheque. The CMC7
 * variants then read the CMC7 line and always ask the printer to eject the document.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoDocumentoInserido;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Implementacao para a ECF Urano Logger2 da classe base
 * de impressora de cheque. Esta classe prove apenas a funcionalidade de
 * impressao de cheques.
 */

public class ImpressoraChequeUranoLogger2 extends ImpressoraCheque {

	/**
	 * Objeto responsavel por toda comunicacao com a Impressora.
	 */
	private  ProtocoloUranoLogger2 protocolo;

	/**
	 * Constroi e inicializa a impressora (Logger2).
	 * 
	 * O construtor define valores default para a matriz de caracteres, quantidade de
	 * vias de cheque, e modelo de impressora.
	 * 
	 * @param serial
	 *            Nome da porta de comunicacao da impressora, no formato COM1,
	 *            usada no Windows; ou /dev/ttyS0, usado no Linux.
	 * @param baudRatio
	 *            Taxa de transmissao/recepcao. Use a String "115200" como
	 *            valor padrao.
	 * @param dataBits
	 *            bits por byte. Use a String "8" como valor padrao.
	 * @param parity
	 *            tipo de paridade. Use a String "E" como valor padrao.
	 * @param stopBits
	 *            quantos bits de parada. Use a String "1" como valor padrao.
	 * @throws ExcecaoLocal
	 */
	public ImpressoraChequeUranoLogger2(String serial, String baudRatio,
			String dataBits, String parity, String stopBits) throws ExcecaoLocal {
		// Delegates to the full constructor with REAL and REAIS as the currency names.
		this(serial, baudRatio, dataBits, parity, stopBits, "REAL", "REAIS");
	}

	/**
	 * Constroi e inicializa a impressora (Logger2).
	 * 
	 * O construtor define valores default para a matriz de caracteres, quantidade de
	 * vias de cheque, e modelo de impressora.
	 * 
	 * @param serial
	 *            Nome da porta de comunicacao da impressora, no formato COM1,
	 *            usada no Windows; ou /dev/ttyS0, usado no Linux.
	 * @param baudRatio
	 *            Taxa de transmissao/recepcao. Use a String "115200" como
	 *            valor padrao.
	 * @param dataBits
	 *            bits por byte. Use a String "8" como valor padrao.
	 * @param parity
	 *            tipo de paridade. Use a String "E" como valor padrao.
	 * @param stopBits
	 *            quantos bits de parada. Use a String "1" como valor padrao.
	 * @param moedaSingular
	 * 			  Nome da moeda no singular.
	 * @param moedaPlural
	 * 			  Nome da moeda no plural.
	 */
	public ImpressoraChequeUranoLogger2(String serial, String baudRatio,
			String dataBits, String parity, String stopBits, String moedaSingular,
			String moedaPlural) throws ExcecaoLocal {
		super(72, 120, 12, 8, false);

		CSIDebug.println("ImpressoraChequeUranoLogger2 -> criando...");
		
		/* Pega uma instancia do protocolo */
		try {

			// Obtains the protocol object for these serial settings. A failure here is wrapped in
			// ExcecaoErroInicializacaoPeriferico and keeps the error code of the original
			// exception.
			protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial,
					baudRatio, dataBits, parity, stopBits);

		} catch (ExcecaoLocal e) {

			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);

		}
		
		try
		{
			// The port must be open for the buffer clearing and the cancel step below. If opening
			// fails, the constructor aborts with the fixed code PER107 before any of those steps
			// run.
			protocolo.abrirComunicacao();
		}
		catch (ExcecaoPortaSerial e)
		{
			
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
	    
	    }
		
		/* limpa lixo do buffer, caso haja */
		protocolo.limparLixoImpressora();

	        try {
	            // cancelaChequeAutenticacao returns at once in this class, so this call sends
	            // nothing. An ExcecaoErroImpressora from it would be ignored, so construction
	            // still completes.
	            this.cancelaChequeAutenticacao();
	        } catch (ExcecaoErroImpressora ee) {
	            // Falha ao cancelar eh ignorada na inicializacao.
	        }
		
		// Closes the port again after setup; habilita reopens it, so printing needs a habilita
		// call first.
		protocolo.fecharComunicacao();

		CSIDebug.println(">>> IMPRESSORA DE CHEQUE EM ECF URANO LOGGER2");
	}

	/**
	 * Nao ha' necessidade de executar este metodo nesta impressora.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void alinhaDocumento() throws ExcecaoErroImpressora {
		return;
	}

	/**
	 * Autentica um cheque.
	 * 
	 * @param textoAutenticacao
	 *            Texto a ser impresso no cheque.
	 * @param xLinhas
	 *            Coordenada x (em polegadas) do objeto a ser autenticado.
	 * @param yLinhas
	 *            Coordenada y (em polegadas) do objeto a ser autenticado.
	 * @throws ExcecaoErroImpressora
	 */
	public void autenticaCheque(String[] textoAutenticacao, double[] xLinhas,
			double[] yLinhas) throws ExcecaoErroImpressora {
	    // The same 20 s limit governs both the wait for insertion and the wait for removal. tTot
	    // is always measured from tIni, which is reset before the removal wait.
	    final long timeout = 20000L; // em milisegundos.
	    String compTextoAutentica = "";
	    
	    // Primeiro espera que o documento esteja inserido. 
	    long tIni = System.currentTimeMillis();
	    String sensor = null;
	    long tTot = 0;
	    do {
	      // The sensor is read before sleeping, so the do-while reads at least once before the
	      // equals test and then every 200 ms. The loop ends when the sensor reports anything
	      // other than "0" or when 20 s have passed.
	      sensor = protocolo.leVarIndicador("SensorCheque");
	      try {
	        Thread.sleep(200);  
	      }
	      catch (InterruptedException e) {
	      }
	      
	      tTot = System.currentTimeMillis() - tIni;
	      
	      // Aborta se documento nao foi inserido em 20 seg.
	    } while (tTot < timeout && sensor.equals("0")); 
	    
	    // Decided by elapsed time alone: once 20 s have passed, the method throws
	    // ExcecaoDocumentoNaoInserido whatever the last sensor reading was.
	    if (tTot >= timeout) {
	      throw new ExcecaoDocumentoNaoInserido();
	    }

	    // Processa parameteros do layout de autenticacao
	    for(int i=0; i<textoAutenticacao.length; i++){
	      String texto = textoAutenticacao[i];
	  
	      // Double quotes become spaces because the text is sent between quotes in the command.
	      // Pieces are joined with no separator, so the elements AB and C"D give "ABC D".
	      if (texto.indexOf('\"') >= 0) {
	        texto = texto.replace('\"', ' ');
	      }
	      
	      compTextoAutentica += texto;
	    }
	    
	    // Caps the joined text at 50 characters; a 60-character input keeps only its first 50.
	    if (compTextoAutentica.length() > 50) {
	      compTextoAutentica = compTextoAutentica.substring(0, 50);
	    }
	    
	    // The text goes between double quotes, which is why embedded quotes were replaced above;
	    // TempoEspera is sent as 20.
	    String cmd = "ImprimeAutenticacao;" 
	                 + "TempoEspera=20 "
	                 + "TextoAutenticacao=\"" + compTextoAutentica + "\"";
	
	    tIni = System.currentTimeMillis();

	    // Erros no retorno da autenticacao sao ignorados.
	    try {
	      // Sends the command and waits up to 25000 ms for the reply. The reply is logged and
	      // checked, but any exception from sending or checking is swallowed, so the method still
	      // goes on to wait for removal.
	      RetornoIF rc = protocolo.envia(cmd, false, 25000);
	
	      CSIDebug.println("ImpressoraChequeUranoLogger2::imprimeAutenticacao() -> Conteudo retorno --> " + 
	          rc.codRet + " " + new String(rc.resposta));
	      
	      protocolo.testaRetornoIF(rc);
	    }
	    catch (Exception e) { }
	    
	    // Aguarda que o cheque saia do seu caminho.
	    tIni = System.currentTimeMillis();
	    do {
	      // Polls every 500 ms while the sensor reads "1"; any other value ends the wait and
	      // counts as removed.
	      sensor = protocolo.leVarIndicador("SensorCheque");
	      try {
	        Thread.sleep(500);  
	      }
	      catch (InterruptedException e) {
	      }
	
	      tTot = System.currentTimeMillis() - tIni;
	      
	      // Aborta se documento nao foi removido em 20 seg.
	    } while (tTot < timeout && sensor.equals("1")); 
	  
	    // Removal taking 20 s or more is reported with ExcecaoDocumentoNaoInserido, the same type
	    // used for a failed insertion.
	    if (tTot >= timeout) {
	      throw new ExcecaoDocumentoNaoInserido();
	    }
		return;
	}

	/**
	 * Cancela a impressao de uma autenticacao de cheque.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
		// Returns without sending any command to the printer.
		return;
	}

	/**
	 * Cruza um cheque impresso.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void cruzaCheque() throws ExcecaoErroImpressora {
		// Sends CruzaCheque with a 5000 ms reply wait; the reply is not passed to testaRetornoIF.
		protocolo.envia("CruzaCheque;", false, 5000);
	}

	/**
	 * Retorna o status do cheque (presente/nao presente).
	 */
	public long getEstadoImpressora() {
		try {
			// Maps the sensor to a status value: "1" gives 32 and any other reading gives 0. An
			// exception while reading is logged and also yields 0.
			String indCheque = protocolo.leVarIndicador("SensorCheque");

			if (indCheque.equals("1")) {
				return 32L;
			} else {
				return 0L;
			}
		} catch (Exception e) {
		  CSIDebug.println(e);
			return 0L;
		}
	}

	/**
	 * Metodo sem implementacao para o Logger2.
	 */
	public void limpaErroPendente() {
		// Nao possui implementação.
	}
	
    /**
     * Shared body of every check printing entry point. It cleans and trims the text fields, waits
     * up to 40 s for a check, and sends one ImprimeCheque command with the value, date, payee,
     * city and an optional message line. It then waits up to 10 s for the check to be taken out.
     * The horizontal positions of payee, value, extenso and date are fixed numbers in the command,
     * and the vertical positions come from converteMedidasLinha.
     */
    private void impCheque(int codBanco, CSIBigDecimal valor, 
    		Data dataCheque, Data dataAdicional, String favorecido, 
        String cidade, 
        double linhaValor, double colunaValor, double linhaExtenso1, 
        double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, 
        double linhaFavorecido, double colunaFavorecido, double linhaCidade,
        double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
        double colunaMesCheque, double colunaAnoCheque,
        double linhaDataAdicional, double colunaDiaAdicional,
        double colunaMesAdicional, double colunaAnoAdicional, String mensagem, 
        double linhaMensagem, double colunaMensagem) 
        throws ExcecaoErroImpressora {
        
        String montaData = "";
        String ano = "";
        String mes = "";
        String dia = "";
        String dataFormatada = "";
        int colCidade;
        
        // Quotes are replaced because the payee and the city are sent inside double quotes in the
        // command.
        if (favorecido.indexOf('\"') >= 0) {
          favorecido = favorecido.replace('\"', ' ');
        }
        
        if (cidade.indexOf('\"') >= 0) {
            cidade = cidade.replace('\"', ' ');
          }
        
        // Separa dia, mes e ano do parametro dataCheque
        montaData = dataCheque.dataToString();
        // Splits the string from dataToString by fixed positions as YYYYMMDD: characters 0 to 3
        // are the year, 4 and 5 the month, 6 and 7 the day. A string shorter than 8 characters
        // makes substring throw StringIndexOutOfBoundsException.
        ano = montaData.substring(0, 4);
        mes = montaData.substring(4, 6);
        dia = montaData.substring(6, 8);
        
        // The date argument is sent as DD/MM/YYYY wrapped in hash marks.
        dataFormatada = "#" + dia + "/" + mes + "/" + ano + "#";
        
        // The sensor is read here only for the debug log; the insertion loop below makes the
        // decision.
        CSIDebug.println("Indicador Cheque= " + protocolo.leVarIndicador("SensorCheque"));
        
    // Printing runs only when both city and payee are non-null; otherwise the final else throws
    // ExcecaoErroFiscal.
    if(cidade != null && favorecido != null) {  
        
        // The payee is cut to its first 45 characters.
        if (favorecido.length() > 45) {
            favorecido = favorecido.substring(0, 45);
          }
        
        // City length picks its horizontal start. More than 27 characters is cut to 27 and placed
        // at 700, 14 to 27 characters at 800, and 13 or fewer at 930, so a 10-character city
        // starts at 930.
        if (cidade.length() > 27) {
        
          cidade = cidade.substring(0, 27);
          colCidade = 700;
        
        }else if(cidade.length() > 13){
        
            colCidade = 800;
        }else{
            colCidade = 930;
        }
        
        String valor2 = valor.toString();
        
        if(valor2 != null){
            // Turns the decimal point of valor.toString() into a comma, so 150.75 is sent as
            // 150,75. A string without a point makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            valor2 = valor2.substring(0,valor2.indexOf(".")) + 
            "," + valor2.substring(valor2.indexOf(".") + 1, valor2.length());
        }
        
        // Insertion may take up to 40 s. After printing, the wait for removal is limited to 10 s
        // and ends quietly instead of throwing.
        final long timeout = 40000L; // em milisegundos.
        final long timeoutRemocao = 10000L; // em milisegundos.
        
        // Primeiro espera que o documento esteja inserido. 
        long tIni = System.currentTimeMillis();
        String sensor = null;
        long tTot = System.currentTimeMillis() - tIni;
        int ct = 0; // Conta tempo de insercao.
        
        do {
          // Polls every 200 ms until the sensor leaves "0" or 40 s have passed.
          sensor = protocolo.leVarIndicador("SensorCheque");
          ++ct;
          
          try {
            Thread.sleep(200);	
          }
          catch (InterruptedException e) {
          }
          
          tTot = System.currentTimeMillis() - tIni;
          
          // Aborta se documento nao foi inserido em 40 seg.
        } while (tTot < timeout && sensor.equals("0")); 
        
        // Elapsed time alone decides the failure, as in autenticaCheque.
        if (tTot >= timeout) {
          throw new ExcecaoDocumentoNaoInserido();
        }
        
        String comando = null;

        if (mensagem != null && mensagem != ""){
            
        // Only the part before the first # is printed, so ABC#DEF sends ABC. A message of just #
        // splits to an empty array, which leaves mensagem1 empty.
        String[] mensagemAux = mensagem.split("#");
        String mensagem1 = "";
        
            for (int j = 0; j < mensagemAux.length; j++){
                if(j == 0)
                    mensagem1 = mensagemAux[j];
            }
            
        if (mensagem1.indexOf('\"') >= 0) {
            mensagem1 = mensagem1.replace('\"', ' ');
        }
            
         // The message variant adds MensagemDocLinha1 at the fixed column 330, with its line taken
         // from linhaMensagem through converteMedidasLinha.
         comando = "ImprimeCheque;" + 
              "Cidade=\"" + cidade + "\" " +
              "Data=" + dataFormatada + " " +
              "Favorecido=\"" + favorecido + "\" " +
              "HPosAno=1600" +
              " HPosCidade=" + colCidade + " HPosDia=1160" + 
              " HPosExtensoLinha1=10" + 
              " HPosExtensoLinha2=10" + 
              " HPosFavorecido=10" + 
              " HPosMes=1310" +              
              " HPosMsgLinha1=330" +              
              " HPosValor=1400" +
              " MensagemDocLinha1=\"" + mensagem1 + "\"" +              
              " TempoEspera=42" + 
              " Valor=" + valor2 +
              " VPosCidade=" + converteMedidasLinha(linhaCidade) + 
              " VPosExtensoLinha1=" + converteMedidasLinha(linhaExtenso1) + 
              " VPosExtensoLinha2=" + converteMedidasLinha(linhaExtenso2) + 
              " VPosFavorecido=" + converteMedidasLinha(linhaFavorecido) + 
              " VPosMsgLinha1="  + converteMedidasLinha(linhaMensagem) +              
              " VPosValor=" + converteMedidasLinha(linhaValor);
         
        }else{
        
         // Same command without the message fields. Every V position comes from
         // converteMedidasLinha, and every H position except the city is a fixed number.
         comando = "ImprimeCheque;" + 
                   "Cidade=\"" + cidade + "\" " +
                   "Data=" + dataFormatada + " " +
                   "Favorecido=\"" + favorecido + "\" " +
                   "HPosAno=1600" +
                   " HPosCidade=" + colCidade + " HPosDia=1160" + 
                   " HPosExtensoLinha1=10" + 
                   " HPosExtensoLinha2=10" + 
                   " HPosFavorecido=10" + 
                   " HPosMes=1310" +
                   " HPosValor=1400" + 
                   " TempoEspera=42" + 
                   " Valor=" + valor2 + 
                   " VPosCidade=" + converteMedidasLinha(linhaCidade) + 
                   " VPosExtensoLinha1=" + converteMedidasLinha(linhaExtenso1) + 
                   " VPosExtensoLinha2=" + converteMedidasLinha(linhaExtenso2) + 
                   " VPosFavorecido=" + converteMedidasLinha(linhaFavorecido) + 
                   " VPosValor=" + converteMedidasLinha(linhaValor);		
          }       
        // Aguarda a impressao do cheque.
        
        CSIDebug.println("################ Valor a ser impresso no cheque --> " + valor);

        try {
          // Waits up to 45000 ms for the reply. An ExcecaoErroProblemasPapel from sending or from
          // testaRetornoIF is dropped, so the method still waits for removal; any other printer
          // error propagates and skips that wait.
          RetornoIF rc = protocolo.envia(comando, false, 45000);
          CSIDebug.println("ImpressoraChequeUranoLogger2::imprimeCheque() -> Conteudo retorno --> " + 
              rc.codRet + " " + new String(rc.resposta));
          protocolo.testaRetornoIF(rc);
        }
        catch (ExcecaoErroImpressora e) {
          // Problemas de papel sao ignorados.
          if (!(e instanceof ExcecaoErroProblemasPapel)) { 
        	throw e;
          }
        }
        
        // Aguarda que o usuario tire o cheque impresso.
        tIni = System.currentTimeMillis();
        do {
          
          // Polls once a second while the sensor reads "1". After 10 s the method returns
          // normally, even if the check is still there.
          sensor = protocolo.leVarIndicador("SensorCheque");
          ++ct;
          
          try {
            Thread.sleep(1000);
          }
          catch (InterruptedException e) {
          }
          
          tTot = System.currentTimeMillis() - tIni;
          
          // Desiste de aguardar se documento nao foi removido em 10 seg.
        } while (tTot < timeoutRemocao && sensor.equals("1")); 
        
        return;
    }else{
        // A null payee or city is reported as ExcecaoErroFiscal with code PER745 and value -745.
        throw new ExcecaoErroFiscal("PER745", -745);
    }
    }
    /**
     * Prints a check with no message by passing an empty message and zero message coordinates to
     * impCheque. Exceptions from impCheque reach the caller unchanged.
     */
    public void imprimeCheque(int codBanco, CSIBigDecimal valor, 
            Data dataCheque, Data dataAdicional, String favorecido, 
            String cidade, 
            double linhaValor, double colunaValor, double linhaExtenso1, 
            double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, 
            double linhaFavorecido, double colunaFavorecido, double linhaCidade,
            double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
            double colunaMesCheque, double colunaAnoCheque,
            double linhaDataAdicional, double colunaDiaAdicional,
            double colunaMesAdicional, double colunaAnoAdicional) 
            throws ExcecaoErroImpressora {

            try {
            	impCheque(codBanco, valor, dataCheque, dataAdicional, favorecido,
            		cidade, linhaValor, colunaValor, linhaExtenso1,
            		colunaExtenso1, linhaExtenso2, colunaExtenso2,
            		linhaFavorecido, colunaFavorecido, linhaCidade,
            		colunaCidade, linhaDataCheque, colunaDiaCheque,
            		colunaMesCheque, colunaAnoCheque, linhaDataAdicional,
            		colunaDiaAdicional, colunaMesAdicional,
            		colunaAnoAdicional, "", 0.0, 0.0);
			} catch (Throwable e) {
				throw e;
			}

	}
    
    /**
     * Prints a check without a message, then reads the CMC7 line with LeTexto. impCheque has
     * already waited up to 10 s for removal before this read starts.
     */
    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, 
                  Data dataCheque, Data dataAdicional, String favorecido, 
                  String cidade, 
                  double linhaValor, double colunaValor, double linhaExtenso1, 
                  double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, 
                  double linhaFavorecido, double colunaFavorecido, double linhaCidade,
                  double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
                  double colunaMesCheque, double colunaAnoCheque,
                  double linhaDataAdicional, double colunaDiaAdicional,
                  double colunaMesAdicional, double colunaAnoAdicional) 
                  throws ExcecaoErroImpressora {

          String cmc7 = "";
          
          try {
            
            impCheque(codBanco,
              valor,
              dataCheque,
              dataAdicional,
              favorecido, 
              cidade,
              linhaValor,
              colunaValor,
              linhaExtenso1,
              colunaExtenso1,
              linhaExtenso2,
              colunaExtenso2,
              linhaFavorecido,
              colunaFavorecido,
              linhaCidade,
              colunaCidade,
              linhaDataCheque,
              colunaDiaCheque,
              colunaMesCheque,
              colunaAnoCheque,
              linhaDataAdicional,
              colunaDiaAdicional,
              colunaMesAdicional,
              colunaAnoAdicional, "", 0.0, 0.0);
          
                   
            try {
              
              // Waits up to 65000 ms for the CMC7Documento text and takes the quoted ValorTexto
              // value from the reply.
              RetornoIF rc = protocolo.envia("LeTexto;NomeTexto=\"CMC7Documento\"", false, 65000);

              protocolo.testaRetornoIF(rc);
              
              cmc7 = protocolo.scanRespVar(new String(rc.resposta), 
                                           "ValorTexto", 
                                           '\"');
              
              // Se ler uma String vazia, eh porque CMC7 nao foi lido.
              if (cmc7.trim().equals("")) {
                // A blank result counts as not read. That exception, like any other raised in this
                // inner block, is replaced by ExcecaoDocumentoInserido with code PER739.
                throw new ExcecaoDocumentoNaoInserido();
              }
            }
            catch (Exception e) {
              throw new ExcecaoDocumentoInserido("PER739");
            }
        }
        finally {
          // Runs whether printing or reading failed and asks the printer to eject the document.
          // Any error from the eject is ignored, so the exception already in flight is the one the
          // caller sees.
          try {
            protocolo.envia("ExpulsaDocumento;", false, 5000);
          }
          catch (Exception e) {
          }
        }

          // Returns the text found between the quotes, which is non-blank whenever this line is
          // reached.
          return cmc7;
          
        }
    /**
     * Multiplies by 2.54 * 10 / 0.1, about 254 per unit, truncates toward zero and then adds an
     * offset chosen by range. The offsets are +40 from 0.28 below 0.40, -20 from 1.39 below 1.62,
     * -82 below 2.56, -50 below 3.93, +120 below 5.56, +271 below 5.83 and -6 from there up. Below
     * 0.28 and from 0.40 up to 1.39 nothing is added. For 0.3, 76.2 truncates to 76 and gets +40,
     * giving 116.
     */
    protected int converteMedidas(double  medida){
        
        double polegadaCm = 2.54;
        double densidadeUrano = 0.1;
        
        if (medida < 0.28) {
        return (int) (medida * polegadaCm * 10 / densidadeUrano);
        }else{
        if (medida < 0.40) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) + 40;
                } else{
        if (medida < 0.73) {
                return (int) (medida * polegadaCm * 10 / densidadeUrano);
                } else{
        if (medida < 1.39) {
                return (int) (medida * polegadaCm * 10 / densidadeUrano);
                } else{
        if (medida < 1.62) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) - 20;
                } else{
        if (medida < 2.56) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) - 82;
        } else{
        if (medida < 3.93) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) - 50;
        } else{
        if (medida < 5.56) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) + 120;
        } else{
        if (medida < 5.83) {
                return ((int) (medida * polegadaCm * 10 / densidadeUrano)) + 271;
        }else{
        return ((int) (medida * polegadaCm * 10 / densidadeUrano)) - 6;
        }
        }
        }
        }
        }
        }
        }
        }
    }
    
    }
    /**
     * Uses the same factor of about 254 per unit, truncation toward zero and a flat +40, so 0.3
     * gives 76 + 40 = 116. The result is logged before it is returned.
     */
    protected int converteMedidasLinha(double medida){
    	double polegadaCm = 2.54;
    	double densidadeUrano = 0.1;
    	int resultado = 0;
    	
    	resultado = ((int) (medida * polegadaCm * 10 / densidadeUrano)) + 40;
    	
    	CSIDebug.println("Valor dos parâmetros convertidos --> " + resultado);
    	return resultado;
    }
	/**
	 * Desabilita a impressora.
	 */
	public void desabilita() {
		CSIDebug.println("ImpressoraChequeUranoLogger2::desabilita() -> "
				+ getHabilitado());
		// Closes the port only while the flag says enabled and then clears it, so a second call
		// does nothing.
		if (getHabilitado()) {
			protocolo.fecharComunicacao();
			setHabilitado(false);
		}
	}

	/**
	 * Habilita a impressora.
	 * 
	 * @throws ExcecaoPerifericos
	 */
	public void habilita() throws ExcecaoPerifericos {
		CSIDebug.println("ImpressoraChequeUranoLogger2::habilita() -> "
				+ getHabilitado());

		// Opens the port only when disabled. The flag is set after a successful open, so a failed
		// open leaves it unchanged and the serial error is rethrown as ExcecaoPerifericos with its
		// code.
		if (!getHabilitado()) {
			try
			{
				protocolo.abrirComunicacao();
				
				setHabilitado(true);
			  }
	    catch (ExcecaoPortaSerial e)
	    {
				throw new ExcecaoPerifericos(this, e.getCodigo(), e);
	    }
		}
	}

        /**
         * Releasing resources is the same as disabling: the port is closed if it was open.
         */
        public void liberaRecursos(){
            this.desabilita();
        }

	public static void main(String[] args) {
		// Exactly one argument, the serial port name, is required; otherwise usage is printed and
		// the process exits with status 1.
		if (args.length != 1) {
			System.out
					.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out
					.println("Exemplo: Java com.fensaro.devices.urano.ImpressoraChequeUranoLogger2 COM1");
			System.exit(1);
		}
                // The base main receives the class name first, then the port and the serial
                // defaults 115200, 8, E and 1.
                String params[] = { "com.fensaro.devices.urano.ImpressoraChequeUranoLogger2", args[0], "115200",
				"8", "E", "1" };
		ImpressoraCheque.main(params);

	}
        /**
         * Prints a check with a message by forwarding the message and its line and column to
         * impCheque.
         */
        public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque,
                                  Data dataAdicional, String favorecido, String cidade, String mensagem,
                                  double linhaMensagem, double colunaMensagem,
                                  double linhaValor, double colunaValor, double linhaExtenso1, 
                                  double colunaExtenso1, double linhaExtenso2, 
                                  double colunaExtenso2, double linhaFavorecido,
                                  double colunaFavorecido, double linhaCidade, double colunaCidade,
                                  double linhaDataCheque, double colunaDiaCheque,
                                  double colunaMesCheque, double colunaAnoCheque,
                                  double linhaDataAdicional, double colunaDiaAdicional,
                                  double colunaMesAdicional, double colunaAnoAdicional)
            throws ExcecaoErroImpressora{
                try {            
                  impCheque(codBanco, valor, dataCheque, dataAdicional, favorecido,
                     cidade, linhaValor, colunaValor, linhaExtenso1,
                     colunaExtenso1, linhaExtenso2, colunaExtenso2,
                     linhaFavorecido, colunaFavorecido, linhaCidade,
                     colunaCidade, linhaDataCheque, colunaDiaCheque,
                     colunaMesCheque, colunaAnoCheque, linhaDataAdicional,
                     colunaDiaAdicional, colunaMesAdicional,
                     colunaAnoAdicional, mensagem, linhaMensagem, colunaMensagem);
                } catch (Exception ee){
                                  
                }
            }
        
        /**
         * Same flow as the CMC7 overload without a message, except that the message and its
         * position are passed through to impCheque.
         */
        public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, 
          	  Data dataCheque, Data dataAdicional, String favorecido, 
          	  String cidade, String mensagem,
              double linhaMensagem, double colunaMensagem,
          	  double linhaValor, double colunaValor, double linhaExtenso1, 
          	  double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, 
          	  double linhaFavorecido, double colunaFavorecido, double linhaCidade,
          	  double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
          	  double colunaMesCheque, double colunaAnoCheque,
          	  double linhaDataAdicional, double colunaDiaAdicional,
          	  double colunaMesAdicional, double colunaAnoAdicional) 
          	  throws ExcecaoErroImpressora {

                  String cmc7 = "";
          	          
                  try {
            
                    impCheque(codBanco,
                      valor,
                      dataCheque,
                      dataAdicional,
                      favorecido, 
                      cidade,
                      linhaValor,
                      colunaValor,
                      linhaExtenso1,
                      colunaExtenso1,
                      linhaExtenso2,
                      colunaExtenso2,
                      linhaFavorecido,
                      colunaFavorecido,
                      linhaCidade,
                      colunaCidade,
                      linhaDataCheque,
                      colunaDiaCheque,
                      colunaMesCheque,
                      colunaAnoCheque,
                      linhaDataAdicional,
                      colunaDiaAdicional,
                      colunaMesAdicional,
                      colunaAnoAdicional, mensagem, linhaMensagem, colunaMensagem);
                  
                           
                    try {
                      
                      // Waits up to 65000 ms for the CMC7Documento text, which comes back as the
                      // quoted ValorTexto value.
                      RetornoIF rc = protocolo.envia("LeTexto;NomeTexto=\"CMC7Documento\"", false, 65000);

                      protocolo.testaRetornoIF(rc);
                      
                      cmc7 = protocolo.scanRespVar(new String(rc.resposta), 
                                                   "ValorTexto", 
                                                   '\"');
                      
                      // Se ler uma String vazia, eh porque CMC7 nao foi lido.
                      if (cmc7.trim().equals("")) {
                        // A blank CMC7 is turned, by the catch below, into
                        // ExcecaoDocumentoInserido with code PER739.
                        throw new ExcecaoDocumentoNaoInserido();
                      }
                    }
                    catch (Exception e) {
                      throw new ExcecaoDocumentoInserido("PER739");
                    }
                }
                finally {
                  try {
                    // Always requests the eject, whether printing or reading failed; errors from
                    // the eject are ignored.
                    protocolo.envia("ExpulsaDocumento;", false, 5000);
                  }
                  catch (Exception e) {
                  }
                }

                  return cmc7;
                  
      }
        
}
