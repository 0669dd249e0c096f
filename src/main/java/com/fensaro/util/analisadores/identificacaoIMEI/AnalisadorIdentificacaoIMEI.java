/*
 * Handles products whose sale needs an IMEI. It decides whether a product needs an IMEI, prompts
 * the operator for a product code or IMEI from keyboard or scanner, and checks a 15-digit number
 * with an alternating doubling checksum. It also maps the current operation to a process code,
 * queries a web service for an IMEI's status and turns that status into a display message. State
 * is shared through GerenciadorCMOS: the last captured IMEI with how it was captured, the IMEI
 * numbers returned by the service, and the scanner-enabled flag. isImeiValido takes a response of
 * the kind obterEanPorArtigo returns and uses the local checksum when there is no response or the
 * check throws.
 */
package com.fensaro.util.analisadores.identificacaoIMEI;

import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.cliente.altsa.imei.RetornoEAN;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.webservice.AnalisadorWebServiceIdentificacaoIMEI;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.util.Hashtable;

/**
 * Klasse fuer den Umgang mit Seriennummer-IMEI Handys.
 */

public class AnalisadorIdentificacaoIMEI{

	/**
	 * Message key for the exchange/return prompt, whose text has "#1" replaced by the item number
	 * and product code.
	 */
	private static final String IMEI_DO_PRODUTO = "IMEI_DO_PRODUTO";
	
	public static final String SIM = "S";
	public static final String NAO = "N";
	
	/**
	 * Process codes returned by obterTipoProcessoIMEI; the exchange code is kept private and only
	 * reaches callers as that return value.
	 */
	public static final String TIPO_PROCESSO_VENDA = "VE";	
	public static final String TIPO_PROCESSO_DEV_ANU_CAN = "DV";
	private static final String TIPO_PROCESSO_TROCA = "TR";
	
	/**
	 * Situation codes compared, ignoring case, against the situation in the web service's
	 * EanArtigoDTO; STATUS_DISPONIVEL also turns on the store comparison in isImeiValido and
	 * obterMensagemRetornoEAN.
	 */
	public static final String STATUS_VENDIDO = "VE";
    public static final String STATUS_DISPONIVEL = "DI";
    public static final String STATUS_BLOQUEADO_PREVENCAO_PERDAS = "BP"; 
    public static final String STATUS_BLOQUEADO_ANATEL = "BI"; 
    public static final String STATUS_PROCESSO_INVENTARIO = "RI"; 
    public static final String STATUS_TROCA = "TR";
    public static final String STATUS_INDISPONIVEL_PARA_VENDA = "IN"; 
    public static final String STATUS_DEVOLVIDO = "DV";  
    public static final String STATUS_AVARIADO = "AV"; 
    public static final String STATUS_EM_TRANSITO = "TS"; 

	/**
	 * Keys passed to MensagensPDV.getDescricao to get the operator text for each IMEI situation.
	 */
	public static final String IMEI_INVALIDO = "IMEI_INVALIDO";
	public static final String IMEI_VENDIDO = "IMEI_VENDIDO";
	private static final String IMEI_BLOQUEADO_PREVENCAO_PERDAS = "IMEI_BLOQUEADO_PREVENCAO_PERDAS";
	private static final String IMEI_BLOQUEADO_ANATEL = "IMEI_BLOQUEADO_ANATEL";
	private static final String IMEI_PROCESSO_INVENTARIO = "IMEI_PROCESSO_INVENTARIO";
	private static final String IMEI_TROCA = "IMEI_TROCA";
	private static final String IMEI_INDISPONIVEL_PARA_VENDA = "IMEI_INDISPONIVEL_PARA_VENDA";
	private static final String IMEI_DEVOLVIDO = "IMEI_DEVOLVIDO";
	private static final String IMEI_AVARIADO = "IMEI_AVARIADO";
	private static final String IMEI_EM_TRANSITO = "IMEI_EM_TRANSITO";
	private static final String IMEI_OUTRA_LOJA = "IMEI_OUTRA_LOJA";
	public static final String IMEI_NAO_ENCONTRADO_PRODUTO = "IMEI_NAO_ENCONTRADO_PRODUTO";
	public static final String IMEI_NAO_VENDIDO = "IMEI_NAO_VENDIDO";
	
	private static final String MENSAGEM_QTD_X_COD = "CODIGO_PRODUTO_COM_IMEI";
	private static final String SOLICITACAO_CODIGO_IMEI = "LABEL_SERIAL_NUMBER";

	/**
	 * Obtem do dado extensivel do produto 
	 * se o produto exige a solicitacao de IMEI.
	 * 
	 * @param prod
	 * @return true se o produto e controlado por IMEI
	 */
	public static boolean validarProdutoIMEI( Componente componente, GerenciadorCMOS cmos, Produto prod) {
		
		// Stays false for any product that is not a ProdutoExtensivel, because solicitaIMEI then
		// keeps its "N" default.
		boolean controleIMEI = false;
		String solicitaIMEI = "N";
		
			if ( prod instanceof ProdutoExtensivel ) {
				solicitaIMEI = ((ProdutoExtensivel)prod).getSolicitaIMEI();
			}			
			// Only "S" in either case, for example "s", turns IMEI control on; a null value from
			// getSolicitaIMEI gives false instead of throwing.
			if( solicitaIMEI != null
			 	&& !solicitaIMEI.trim().equals( "" ) 
			 	&& solicitaIMEI.equalsIgnoreCase("S")) {
				controleIMEI = true;
			}
		return controleIMEI;
	}

	/**
	 * Blocks until the operator confirms typed input or the scanner gives a non-empty code.
	 * Returns the typed text, the normalized scanned code, "VOLTA" for the back key, or "" when a
	 * peripheral or non-local exception occurs. ehProduto selects the product-code prompt with a
	 * 14-character mask over the IMEI prompts with 15.
	 */
	public static String solicitaCodigoProdutoOuCodigoImei( GerenciadorCMOS cmos, 
															Componente componente, boolean ehProduto, 
															boolean ehTrocaDevolucao, String codigoProduto, 
															String nsuItem ){
		String retorno = "";
		String mensagem = "";
		String mascara = "";
		String tipoCapturaIMEI = "";
		
		if( ehProduto ){
			mensagem = MensagensPDV.getDescricao( MENSAGEM_QTD_X_COD );
			mascara = "ZZZZZZZZZZZZZZ";
		}
		else{
			
			if( ehTrocaDevolucao ){
				mensagem = MensagensPDV.getDescricao( IMEI_DO_PRODUTO );
				mensagem = mensagem.replaceAll( "#1",  nsuItem+" "+codigoProduto );
				mascara = "ZZZZZZZZZZZZZZZ";
			}
			else{
				mensagem = MensagensPDV.getDescricao( SOLICITACAO_CODIGO_IMEI );
				mascara = "ZZZZZZZZZZZZZZZ";				
			}			
		}
		
		try {
			ControladorPerifericos control = componente.getPerifericos();
			control.limpaDisplay( "Ambos" );
			control.imprimeDisplay( "Cliente", mensagem );
			control.imprimeDisplayOperador( mensagem, mascara );
			control.posicionaCursorDisplay("Ambos",1,0);
			
			// The scanner is turned on only for exchange/return prompts, and the CMOS flag is kept
			// in step with it; the same condition turns both off after reading.
			if( ehTrocaDevolucao && control.getScanner() != null ){
				control.getScanner().habilita();
				cmos.setScannerHabilitado(true);
			}
				
			// aguarda digitacao no teclado ou leitura do scanner
			while (true) {
				// The loop only leaves on VOLTA, on ENTRA with at least one character, or on a
				// non-empty scan; other keys and event types keep it waiting.
				EventoDispositivoEntrada ev = control.leDados(new long[] { 1L, 2L });
				if (ev instanceof EventoTeclado) {
					EventoTeclado evTeclado = (EventoTeclado) ev;
					if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
						CSIDebug.println("AnalisadorIdentificacaoIMEI :: Tecla VOLTA pressionada.");
						retorno = "VOLTA";
						break;
					}
					if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
						int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
						// ENTRA with nothing typed is ignored, so the prompt stays open instead of
						// returning an empty string.
						if (numDigitados == 0)
							continue;
						retorno = evTeclado.getStringLida();
						tipoCapturaIMEI = "N";
						break;
					}
				}
				else if (ev instanceof EventoScanner) {
					EventoScanner evScanner = (EventoScanner) ev;
					if( evScanner.getCodigo().length() > 0 ) {
						// The scanned code goes through StringUtil.zerosEsquerda and then
						// completeStringZERO to length 15, so it has the same width as a typed
						// IMEI.
						retorno = StringUtil.completeStringZERO( StringUtil.zerosEsquerda( evScanner.getCodigo() ) , 15 );
						CSIDebug.println( "AnalisadorIdentificacaoIMEI :: processa :: valorLido ::  " + retorno );
						tipoCapturaIMEI = "S";
						break;
					}
					else
						continue;
				}
				else
					continue;
			}
			// Only IMEI prompts store their value. A new Hashtable replaces the previous one, so
			// CMOS holds one entry mapping the value to "S" (scanned) or "N" (typed). A "VOLTA"
			// result is stored too, with an empty capture mode.
			if( !ehProduto && !retorno.equals("") ){
				Hashtable hashCodigoImeiDigitacao = new Hashtable();
				hashCodigoImeiDigitacao.put( retorno, tipoCapturaIMEI );
				cmos.setHashCodigoImeiDigitacao( hashCodigoImeiDigitacao);
			}
			if( ehTrocaDevolucao && control.getScanner() != null ){
				control.getScanner().desabilita();
				cmos.setScannerHabilitado(false);
			}
			control.limpaDisplay("Ambos");
			// Clears both displays and puts the PDV83 message back on the operator display before
			// returning.
			control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV83"), "" );
			return retorno;
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			retorno = "";
		}
		catch (ExcecaoPerifericos e) { 
			CSIDebug.println(e);
			retorno = "";
		}
		return retorno;
	}
	
	/**
	 * Regra de negócio para validar uma String numérica de 15 dígitos, por padrão de IMEI.
	 * Trata-se da verificação do DÍGITO VERIFICADOR da cadeia numérica,
	 * utilizando o multiplicador alternado ( 1 para posição ímpar e 2 para par )
	 * @param numero
	 * @return boolean
	 */
	public static boolean  validarIMEIDigitado( String numero ){

		try{
			int soma=0;

			// Weighs 1-based positions alternately 1 and 2, summing the digits of doubled values.
			// For 490154203237518 the doubled positions give 9+2+8+0+4+5+2 = 30 and the others
			// give 30. The total of 60 is divisible by 10, so it is valid. Characters after the
			// fifteenth are ignored.
			for( int i = 0; i < 15 ; i++ ){
				soma += calculoDoDigito( Integer.parseInt( String.valueOf( numero.charAt(i) ) ) , (i+1)%2==0 );
			}
			if(soma%10!=0){
				return false;
			}
			return true;
		}
		catch (Exception e) {
			// A null string, fewer than 15 characters or a non-digit throws inside the loop and
			// ends here as false.
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Doubles the digit when indexKey is true, then sums its decimal digits; from 0–9 the doubled
	 * value is at most 18, so one pass suffices, e.g. 7 becomes 14 and then 5. Undoubled digits
	 * pass through unchanged.
	 */
	private static int calculoDoDigito( int valorSemDigito , boolean indexKey){
		if(indexKey){
			valorSemDigito *=2;
			while( valorSemDigito > 9 ){
				valorSemDigito = Integer.parseInt( String.valueOf( String.valueOf( valorSemDigito ).charAt(0) ) ) + Integer.parseInt( String.valueOf( String.valueOf( valorSemDigito ).charAt(1) ) );
			}
			return valorSemDigito;
		}

		return valorSemDigito;

	}
	
	/**
	 * A null operation type or any type not listed falls through to the sale code.
	 */
	public static String obterTipoProcessoIMEI( GerenciadorCMOS cmos ){
		
		String tipoDeOperacao =  cmos.getTipoDeOperacao();
		String tipoProcesso = "";
		
		CSIDebug.println( "AnalisadorIdentificacaoIMEI :: obterTipoProcessoIMEI :: " +
				"tipoDeOperacao :: " + tipoDeOperacao);
		if( tipoDeOperacao != null &&
				( 	tipoDeOperacao.equals("TROCA_NFE") 
					|| tipoDeOperacao.equals("TROCA_SEM_CUPOM_VENDA") 
					|| tipoDeOperacao.equals("TROCA")
					|| tipoDeOperacao.equals("EMISSAO") ) ) {
			tipoProcesso = TIPO_PROCESSO_TROCA;
		}else{
			// ANULACAO_VENDA is matched ignoring case; the other return and cancellation types
			// must match exactly.
			if( tipoDeOperacao != null 
				&& (tipoDeOperacao.equalsIgnoreCase( "ANULACAO_VENDA" ) 
				||  tipoDeOperacao.equals("CANCELAMENTO_VENDA_ONLINE")  
				||  tipoDeOperacao.equals("DEVOLUCAO_MERCADORIAS") 
				||  tipoDeOperacao.equals("CANC_PAGAMENTO_PENDENTE"))){
				tipoProcesso = TIPO_PROCESSO_DEV_ANU_CAN;
			}else{
				tipoProcesso = TIPO_PROCESSO_VENDA;
			}
			
		}
		CSIDebug.println( "AnalisadorIdentificacaoIMEI :: obterTipoProcessoIMEI :: " +
				"tipoProcesso :: " + tipoProcesso);
		
		return tipoProcesso;
	}

	/**
	 * Passes an empty store, which turns off the comparison of the IMEI's current store.
	 */
	public static boolean isImeiValido( ResponseBuscarEanPorArtigo retornoBuscaEan, ControladorPerifericos control, String imei, String codigoProduto, String statusValidacao, String mensagemDisplay ){
		return isImeiValido( retornoBuscaEan, control, imei, codigoProduto, statusValidacao, mensagemDisplay, "" ); 
	}
	
	/**
	 * With a response, the IMEI is valid only when the service sent no RetornoEAN error, the DTO's
	 * situation equals statusValidacao, and the store matches when one is required. Without a
	 * response, or on any exception, the result comes from the local checksum, and a failed
	 * checksum shows the invalid-IMEI message and waits for the back key.
	 */
	public static boolean isImeiValido( ResponseBuscarEanPorArtigo retornoBuscaEan, ControladorPerifericos control, String imei, String codigoProduto, String statusValidacao, String mensagemDisplay, String loja){
		boolean imeiValido = true;
        String mensagem = "";

        try {
	        if( retornoBuscaEan != null ) {
	        	RetornoEAN retornoEAN = retornoBuscaEan.getRetorno();
	        	// The message is built before the decision and is only logged here; it is neither
	        	// displayed nor returned.
	        	mensagem = AnalisadorIdentificacaoIMEI.obterMensagemRetornoEAN( retornoBuscaEan, loja );
	        	boolean validarLoja = statusValidacao.equals(STATUS_DISPONIVEL);
	        	
	        	// The store is compared only when loja is non-empty and statusValidacao is
	        	// STATUS_DISPONIVEL. With "DI" expected and situation "DI", the IMEI is valid only
	        	// if getEstabelecimentoAtual equals zerosEsquerda(loja). With "VE" expected, the
	        	// store is ignored.
	        	if ( !( retornoEAN == null && 
	        				( (retornoBuscaEan.getEanArtigoDTO() != null && retornoBuscaEan.getEanArtigoDTO().getSituacao().equals( statusValidacao ) ) ) && 
	        				(loja.equals("") || !validarLoja || ( retornoBuscaEan.getEanArtigoDTO().getEstabelecimentoAtual().equals(StringUtil.zerosEsquerda(loja)))) ) ) {
	        		imeiValido = false;
	        		CSIDebug.println( "MicPedeNumeroSerial :: Retorno código EAN via Web Service: " + mensagem );
	        	}
	            else {
	            	imeiValido = true;
	            	CSIDebug.println( "MicPedeNumeroSerial :: Retorno código EAN via Web Service: " + retornoEAN );
	            }
	            
	        }
	        else {
	            CSIDebug.println( "MicPedeNumeroSerial :: Retorno código EAN via Web Service: " + retornoBuscaEan );
	            imeiValido = validarIMEIDigitado( imei );
	            if( !imeiValido ){
	            	control.esperaVolta( MensagensPDV.getDescricao("IMEI_INVALIDO"), mensagemDisplay, "ZZZZZZZZZZZZZZZ" );
	            }
	        }
        }
        catch (Exception e) { 
        	CSIDebug.println(e);
            // Exceptions here include null DTO fields such as a missing situation; each falls back
            // to the checksum, as a null response does.
            imeiValido = validarIMEIDigitado( imei );
            if( !imeiValido ){
	            try {
					control.esperaVolta( MensagensPDV.getDescricao("IMEI_INVALIDO"), mensagemDisplay, "ZZZZZZZZZZZZZZZ" );
				} catch (ExcecaoNaoLocal e1) {
					CSIDebug.println(e);
				}
			}
        }
		
		return imeiValido;
	}
	
	/**
	 * Returns the service response unchanged, or null when the service returned null or threw
	 * before assignment. Exceptions are logged, not rethrown.
	 */
	public static ResponseBuscarEanPorArtigo obterEanPorArtigo( GerenciadorCMOS cmos, String imei, String codigoProduto ){
		
        CSIVector colecaoIMEIs = new CSIVector();
        ResponseBuscarEanPorArtigo retornoBuscaEan = null;
        RetornoEAN retornoEAN = null;
        try{
        	retornoBuscaEan = AnalisadorWebServiceIdentificacaoIMEI.obterEanPorArtigo( codigoProduto, imei );
        	if( retornoBuscaEan != null ) {
        		retornoEAN = retornoBuscaEan.getRetorno();
        		if ( retornoEAN == null && retornoBuscaEan.getEanArtigoDTO() != null ) {
        			for ( int i = 0; i < retornoBuscaEan.getEanArtigoDTO().getImeis().size(); i++ ) {
        				IMEI imeiRetorno = (IMEI)retornoBuscaEan.getEanArtigoDTO().getImeis().get(i);
        				colecaoIMEIs.add ( imeiRetorno.getNumero() );
        			}
        			// The IMEI list in CMOS is replaced only when the response has no error and
        			// has a DTO; otherwise the earlier list is left as it was.
        			cmos.setIMEIsConsultados( colecaoIMEIs );
        			CSIDebug.println( "MicPedeNumeroSerial :: Retorno código EAN via Web Service: " + retornoEAN );
        		}
        	}
        }
        catch ( Exception e ) { 
        	CSIDebug.println("MicPedeNumeroSerial :: obterEanPorArtigo :: Retorno código EAN via Web Service: " + retornoEAN);
        	CSIDebug.println(e);
        }
        return retornoBuscaEan;
	}
	
	/**
	 * Expects a non-null response. When the DTO has a situation, that situation picks the message;
	 * a STATUS_DISPONIVEL situation whose current store differs from zerosEsquerda(loja) gets the
	 * other-store message first. Unknown situations get the invalid-IMEI message.
	 */
	public static String obterMensagemRetornoEAN( ResponseBuscarEanPorArtigo responseBuscarEanPorArtigo, String loja ){
		
		String mensagem = "";
        String statusIMEI = "";
        
        if( responseBuscarEanPorArtigo.getEanArtigoDTO() != null && responseBuscarEanPorArtigo.getEanArtigoDTO().getSituacao() != null ) {
        	statusIMEI = responseBuscarEanPorArtigo.getEanArtigoDTO().getSituacao();
        	
            if ( responseBuscarEanPorArtigo.getEanArtigoDTO() != null && !responseBuscarEanPorArtigo.getEanArtigoDTO().getEstabelecimentoAtual().trim().equals( StringUtil.zerosEsquerda( loja ) )
            		&& statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_DISPONIVEL ) ) {
            	mensagem = MensagensPDV.getDescricao( AnalisadorIdentificacaoIMEI.IMEI_OUTRA_LOJA );
            }
            
        	else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_VENDIDO ) ){
                mensagem = MensagensPDV.getDescricao( IMEI_VENDIDO );
                
        	}else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_DISPONIVEL ) ){
                mensagem = MensagensPDV.getDescricao( IMEI_NAO_VENDIDO );

        	}else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_BLOQUEADO_PREVENCAO_PERDAS ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_BLOQUEADO_PREVENCAO_PERDAS );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_BLOQUEADO_PREVENCAO_PERDAS ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_BLOQUEADO_PREVENCAO_PERDAS );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_BLOQUEADO_ANATEL ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_BLOQUEADO_ANATEL );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_PROCESSO_INVENTARIO ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_PROCESSO_INVENTARIO );    
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_TROCA ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_TROCA );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_INDISPONIVEL_PARA_VENDA ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_INDISPONIVEL_PARA_VENDA );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_DEVOLVIDO ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_DEVOLVIDO );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_AVARIADO ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_AVARIADO );
                
            }else if( statusIMEI.equalsIgnoreCase( AnalisadorIdentificacaoIMEI.STATUS_EM_TRANSITO ) ){
            
                mensagem = MensagensPDV.getDescricao( IMEI_EM_TRANSITO );
                
            } else{
                mensagem = MensagensPDV.getDescricao( IMEI_INVALIDO );
            }
            
        }
        else if( responseBuscarEanPorArtigo != null && responseBuscarEanPorArtigo.getRetorno() != null 
        	&& responseBuscarEanPorArtigo.getRetorno().getMensagem() != null ) {
        	// Without a situation, the service's own message is used with accents removed and
        	// "[VOLTA]" appended.
        	mensagem = StringUtil.removeAcentuacao( responseBuscarEanPorArtigo.getRetorno().getMensagem() ) + "[VOLTA]";
        }
        
        else {
        	mensagem = MensagensPDV.getDescricao( IMEI_INVALIDO );
        }
        
        return mensagem;
	}
	
	
	
	/**
	 * Obter o tipo do emissor da transação e verificar a impressora do equipamento
	 */
	public static boolean validarImpressoraPorTipoEmissor( TransVendaComPedidoExtensivel transacao, Componente componente  ) {
		
		// Stays 0 when getTipoEmissor throws, which sends the decision to the printer's
		// emulated-mode check below.
		long tipoEmissor = 0;
		
		try {
			tipoEmissor = transacao.getTipoEmissor();
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		boolean isEmulada = false;
		
		// Emitter types 4 and 2 count as emulated whatever the printer reports. Type 0 counts only
		// when the printer manager reports emulated fiscal mode, and any other type gives false.
		if ( tipoEmissor == 4L 
				|| tipoEmissor == 2L ) {
			isEmulada = true;
		} else if ( componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() 
				&& tipoEmissor == 0L ){
			isEmulada = true;
		}
		return isEmulada;
	}
}
