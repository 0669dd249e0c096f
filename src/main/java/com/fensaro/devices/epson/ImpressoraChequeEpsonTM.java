package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

/**
 * Controlador do dispositivo impressora de cheques EPSON TM para autenticação com 
 * o protocolo EPSON ESC/POS (hexadecimal). Herda/Implementa a classe/interface 
 * {@link com.fensaro.devices.ImpressoraCheque}.
 * @see com.fensaro.devices.ImpressoraCheque
 */
public class ImpressoraChequeEpsonTM extends ImpressoraCheque
{

	/**
	 * Obtained once in the constructor from the serial settings. The port opens in habilita and
	 * closes in desabilita.
	 */
	private ProtocoloEpsonTM protocolo;
	
    /**
     * Controlador da impressora de cheques EPSON TM.
     * <br>Obtém a instância do protocolo EPSON TM ligado à serial.
     * 
     * @param serial porta serial (i.e. "COM1")
     * @param baudRate taxa de transferência (baudrate) (i.e. "38400")
     * @param dataBits bits de dados (i.e. "8")
     * @param parity paridade (i.e. "N")
     * @param stopBits bits de parada (i.e. "1")
     * @param moedaSingular moeda singular (i.e. "real")
     * @param moedaPlural moeda plural (i.e. "reais")
     * @throws ExcecaoLocal caso seja detectado erro de inicializacao
	 */
    public ImpressoraChequeEpsonTM( String serial, 
    								String baudRate, 
    								String dataBits, 
    								String parity, 
    								String stopBits,
    								String moedaSingular, 
    								String moedaPlural)
        throws ExcecaoLocal
            {
		// Fixed values handed to ImpressoraCheque; their meaning is defined by that constructor,
		// not here.
		super
		( 	72,
            120,
            12,
            8,
            false
    	);           
		try {
	    	protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial,baudRate,dataBits,parity,stopBits);
		} catch(ExcecaoLocal ex) {
			// Any protocol failure becomes an initialization error that carries the same code.
			throw new ExcecaoErroInicializacaoPeriferico(this,ex.getCodigo(),ex);
		}

    	CSIDebug.println("-------------------------------------------");
    	CSIDebug.println("** IMPRESSORA DE CHEQUES EPSON INICIADA **");
    	CSIDebug.println("-------------------------------------------");
    } 

    /**
     * Cancela a operação de impressão de cheque para autenticação.
     * Nada acontece nessa implementação.
     * @throws ExcecaoErroImpressora caso ocorra alguma falha.
     */
    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
    }

	// ---------------------------------------------------
    // Habilitacao, desabilitacao e liberacao de recursos
    // ---------------------------------------------------
    
    /**
     * Desabilita a impressora de cheques, fechando a comunicação com a impressora.
     * @throws ExcecaoPerifericos com codigo especifico em caso de falha.
     * @see com.fensaro.devices.ImpressoraCheque#desabilita()
     */
    public void desabilita() 
    	throws ExcecaoPerifericos 
    {
    	// Calling this twice is harmless; the port is closed only when the printer is marked
    	// enabled.
    	if (!getHabilitado()) return;
    	// The flag is cleared before the port closes, so a failed close still leaves the printer
    	// disabled.
    	setHabilitado(false);
		protocolo.fecharComunicacao();
    }
	
    /**
     * Habilita a impressora de cheques.
     * @throws ExcecaoPerifericos com codigo especifico em caso de falha.
     * @see com.fensaro.devices.ImpressoraCheque#habilita()
     */
    public void habilita() throws ExcecaoPerifericos {
		try {
        	// Skips reopening an already open port, so repeated habilita calls are harmless.
        	if (!getHabilitado()) {
        		protocolo.abrirComunicacao();
        	}
			setHabilitado(true);
        } catch(ExcecaoPortaSerial ex) {
        	// The serial error code is passed through unchanged.
        	throw new ExcecaoPerifericos(this,ex.getCodigo(),ex);
        }
    }
	
    /**
     * Libera os recursos da impressora de cheques.
     * @throws ExcecaoPerifericos com codigo especifico em caso de falha.
     * @see com.fensaro.devices.ImpressoraCheque#liberaRecursos()
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        // Any failure during release is swallowed, so this never actually throws.
        try { desabilita(); } catch (Exception ex){}
    }

    // ----------------------------------------
    // Controle do dispositivo.
    // ----------------------------------------

    /**
     * Alinha o cheque para imprimir na área correta.
     * Nada acontece nessa implementação.
     * @throws ExcecaoErroImpressora caso ocorra alguma falha.
     */
	public void alinhaDocumento() throws ExcecaoErroImpressora {
		
	}
	
    /**
	 * Imprime a string com a autenticacao para ser colocada
	 * na parte de tras do cheque.
	 *
     * @param linhas linhas da autenticacao (apenas a primeira eh impressa)
     * @param x array de double
     * @param y array de double
	 * @throws ExcecaoErroImpressora caso ocorra erro ao imprimir
	 */
	public void autenticaCheque( String[] linhas, double[] x, double[] y  ) 
		throws ExcecaoErroImpressora {
			
		// Nothing is printed, and no error is raised, for a null array, an empty array or an empty
		// first line. A null first element throws NullPointerException. Lines after the first are
		// ignored, as are x and y.
		if (linhas != null && linhas.length!=0 && linhas[0].length()!=0){
			try {
				// The text is justified to 50 characters with space padding before sending.
				String linha = Formatador.justificarTexto(linhas[0], 50, true,' ');
				// Two parameters are sent, an empty string followed by the justified line. No
				// reply is expected, and the timeout is 10000 ms.
				protocolo.enviarCmd(-300875776,new String[] {"",
		                						linha},
				                				false, 0, -1, 10000);
			} catch(ExcecaoLocal ex) {
				// Printer errors are rethrown as they are. Other local errors are reduced to their
				// code, and their cause is dropped.
				if (ex instanceof ExcecaoErroImpressora) 
					throw (ExcecaoErroImpressora) ex;
				throw new ExcecaoErroImpressora(ex.getCodigo());
			}
	    }		
	}

    /**
     * Impressão de cheque. Nada acontece nessa implementação.
     * @param codBanco codigo do banco
     * @param valor valor do cheque
     * @param dataCheque data do cheque
     * @param dataAdicional data adicional
     * @param favorecido favorecido do cheque
     * @param cidade cidade do cheque
     * @param linhaValor linha do valor
     * @param colunaValor coluna do valor
     * @param linhaExtenso1 primeira linha do extenso
     * @param colunaExtenso1 primeira coluna do extenso
     * @param linhaExtenso2 segunda linha do extenso
     * @param colunaExtenso2 segunda coluna do extenso
     * @param linhaFavorecido linha do favorecido
     * @param colunaFavorecido coluna do favorecido
     * @param linhaCidade linha da cidade
     * @param colunaCidade coluna da cidade
     * @param linhaDataCheque linha da data
     * @param colunaDiaCheque coluna do dia
     * @param colunaMesCheque coluna do mês
     * @param colunaAnoCheque coluna do ano
     * @param linhaDataAdicional linha da data adicional
     * @param colunaDiaAdicional coluna do dia adicional
     * @param colunaMesAdicional coluna do mês da data adicional
     * @param colunaAnoAdicional coluna do ano da data adicional
     * @throws ExcecaoErroImpressora caso ocorra alguma falha.
     */
    public  void imprimeCheque( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
    							double linhaValor, double colunaValor,
                                double linhaExtenso1, double colunaExtenso1,
                                double linhaExtenso2, double colunaExtenso2,
                                double linhaFavorecido, double colunaFavorecido,
                                double linhaCidade, double colunaCidade,
                                double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
                                double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional )
    	throws ExcecaoErroImpressora {

    }

    /**
     * Impressão de cheque com mensagem. A mensagem e sua posição são ignoradas
     * e a impressão é delegada à versão sem mensagem.
     * 
     * @param codBanco codigo do banco
     * @param valor valor do cheque
     * @param dataCheque data do cheque
     * @param dataAdicional data adicional
     * @param favorecido favorecido do cheque
     * @param cidade cidade do cheque
     * @param mensagem mensagem do cheque
     * @param linhaMensagem linha da mensagem
     * @param colunaMensagem coluna da mensagem
     * @param linhaValor linha do valor
     * @param colunaValor coluna do valor
     * @param linhaExtenso1 primeira linha do extenso
     * @param colunaExtenso1 primeira coluna do extenso
     * @param linhaExtenso2 segunda linha do extenso
     * @param colunaExtenso2 segunda coluna do extenso
     * @param linhaFavorecido linha do favorecido
     * @param colunaFavorecido coluna do favorecido
     * @param linhaCidade linha da cidade
     * @param colunaCidade coluna da cidade
     * @param linhaDataCheque linha da data
     * @param colunaDiaCheque coluna do dia
     * @param colunaMesCheque coluna do mês
     * @param colunaAnoCheque coluna do ano
     * @param linhaDataAdicional linha da data adicional
     * @param colunaDiaAdicional coluna do dia adicional
     * @param colunaMesAdicional coluna do mês da data adicional
     * @param colunaAnoAdicional coluna do ano da data adicional
     * @throws ExcecaoErroImpressora caso ocorra alguma falha.
     */
	public  void imprimeCheque( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
								String mensagem, 
								double linhaMensagem, double colunaMensagem, double linhaValor, double colunaValor,
                                double linhaExtenso1, double colunaExtenso1,
                                double linhaExtenso2, double colunaExtenso2,
                                double linhaFavorecido, double colunaFavorecido,
                                double linhaCidade, double colunaCidade,
                                double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
                                double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional )
    	throws ExcecaoErroImpressora {

		// Delegates to the overload without a message, whose body is empty, so nothing is printed.
		imprimeCheque( codBanco, valor, dataCheque, dataAdicional, favorecido, cidade,
                              linhaValor, colunaValor,
                 linhaExtenso1, colunaExtenso1,
                 linhaExtenso2, colunaExtenso2,
                 linhaFavorecido, colunaFavorecido,
                 linhaCidade, colunaCidade,
                 linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
                 linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional );
        
      }

	/**
	 * Prints nothing and always returns null, so callers get no CMC7 from this printer.
	 */
	public String imprimeChequeLeCMC7( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
      						double linhaValor, double colunaValor,
      		                   		 double linhaExtenso1, double colunaExtenso1,
      		                   		 double linhaExtenso2, double colunaExtenso2,
      		                   		 double linhaFavorecido, double colunaFavorecido,
      		                   		 double linhaCidade, double colunaCidade,
      		                   		 double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
      		                   		 double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional )
 	throws ExcecaoErroImpressora {    
		return null;
 }

/**
 * Impressão de cheque com autenticação e leitura do CMC7. A autenticação e sua
 * posição são ignoradas e a operação é delegada à versão sem autenticação.
 * 
 * @param codBanco codigo do banco
 * @param valor valor do cheque
 * @param dataCheque data do cheque
 * @param dataAdicional data adicional
 * @param favorecido favorecido do cheque
 * @param cidade cidade do cheque
 * @param autenticacao string da autenticação
 * @param linhaAutenticacao linha da autenticação
 * @param colunaAutenticacao coluna da autenticação
 * @param linhaValor linha do valor
 * @param colunaValor coluna do valor
 * @param linhaExtenso1 primeira linha do extenso
 * @param colunaExtenso1 primeira coluna do extenso
 * @param linhaExtenso2 segunda linha do extenso
 * @param colunaExtenso2 segunda coluna do extenso
 * @param linhaFavorecido linha do favorecido
 * @param colunaFavorecido coluna do favorecido
 * @param linhaCidade linha da cidade
 * @param colunaCidade coluna da cidade
 * @param linhaDataCheque linha da data
 * @param colunaDiaCheque coluna do dia
 * @param colunaMesCheque coluna do mês
 * @param colunaAnoCheque coluna do ano
 * @param linhaDataAdicional linha da data adicional
 * @param colunaDiaAdicional coluna do dia adicional
 * @param colunaMesAdicional coluna do mês da data adicional
 * @param colunaAnoAdicional coluna do ano da data adicional
 * @return CMC7 lido (null nesta implementação)
 * @throws ExcecaoErroImpressora caso ocorra alguma falha
 */
public String imprimeChequeLeCMC7( int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
                					String autenticacao,
                               		double linhaAutenticacao, double colunaAutenticacao,
                               		double linhaValor, double colunaValor,
                               		double linhaExtenso1, double colunaExtenso1,
                               		double linhaExtenso2, double colunaExtenso2,
                               		double linhaFavorecido, double colunaFavorecido,
                               		double linhaCidade, double colunaCidade,
                               		double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
                               		double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional )
throws ExcecaoErroImpressora {    
 
	// Delegates to the overload without authentication, so the result is always null.
	return imprimeChequeLeCMC7( codBanco, valor, dataCheque, dataAdicional, favorecido, cidade,
             						linhaValor, colunaValor,
             						linhaExtenso1, colunaExtenso1,
             						linhaExtenso2, colunaExtenso2,
             						linhaFavorecido, colunaFavorecido,
             						linhaCidade, colunaCidade,
             						linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
             						linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional );

}
    
/**
 * Limpa erro pendente na impressora. 
 * Nada acontece nessa implementação.
 */
public void limpaErroPendente() {
}

/**
 * Returns 0 when reading the state fails, which is the same value as no flags set.
 */
public long getEstadoImpressora(){
	long status = 0;
	try {
		// The physical state is read on every call; nothing is cached.
		int estado = protocolo.getEstadoFisico();
		// qualquer um dos bits 0 a 3 do estado fisico
		if ((estado & 0x0002) == 0x0002||
			(estado & 0x0008) == 0x0008 ||
			(estado & 0x0001) == 0x0001||
			(estado & 0x0004) == 0x0004
			)
		{
			// Any of bits 0 to 3 in estado sets 0x4. For example, estado 0x2005 gives 0x4 here
			// plus 0x1 below, a total of 0x5.
			status= status | 0x4L;
		}

	// Bit 0x2000 alone maps to 0x1.
	if ((estado & 0x2000) == 0x2000 )
	{
		status= status | 0x1L;
	}
	
	// Any of 0x0100, 0x0040 or 0x0020 sets the five flags 0x8, 0x10, 0x20, 0x40 and 0x80 together,
	// 0xF8 in all. Callers cannot tell which of the three source bits caused it.
	if ((estado & 0x0100) == 0x0100 || (estado & 0x0040) == 0x0040 || (estado & 0x0020) == 0x0020 )
	{
	status= status | 0x8L | 0x10L | 0x20L |
					0x80L | 0x40L;
	}

	} catch (Exception e) {
		// Errors are only logged. The flags built before the failure are returned, and since the
		// failure can only come from the read, that is 0.
		CSIDebug.println("ImpressoraChequeEpsonTM :: getEstadoImpressora() -> erro lendo estado imp");
		CSIDebug.println(e);
	}
	
	return status;
}

 }
