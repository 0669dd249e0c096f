package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.sun.jna.Memory;
import com.sun.jna.ptr.ShortByReference;

import java.util.ArrayList;

final class CacheLeituraBemaFI implements ConstantesBemaFI {
	private static String logSrc = "CacheLeituraBemaFI";

	/**
	 * The -128 sentinel marks tax totals not yet loaded. It must differ from any real count, which
	 * is at most 22.
	 */
	private int 		numTribs 						= -128; // algum valor que indica q os totalizadores nao foram setados, usa-se -128 por ser um byte tbm
	private int 		numTribsICMS 					= -128; // idem
	private ProtocoloBemaFI proto = null;
	private String      []tabelaMeiosPagamento          = null;   //descricação e
	private boolean		[]tabPgtoVinc          			= null;		// vinculado
	private String      []tabRGDesc                     = null;   //descricação dos relatórios gerenciaias
	private long      	[]tabTribAliq          			= null;   //aliquotas das tributacoes
	private String 		[]tabTribDesc					= null;		//descrição das tribs
	private String 		[]tabTribCod					= null;		//códigos das tribs
	private String		marcaEcf						= null;		//marca da ecf
	private String 		modeloEcf						= null; 	//modelo da ecf
	private String		tipoEcf							= null; 	//tipo da ecf
	private String 		numSerieEcf						= null;		//número de série da ecf
	private int			numCaixaEcf						= -1 ;		//número da ecf ( número do caixa)
	private int			numCupomEcf						= -1 ;		//número do cupom ( coo )
	private int			contadorGRG						= -1; 		//número do GRG na mf
	private int			contadorGNF						= -1; 		//número do GNF na mf
	private String 		[]tabANFDesc					= null; 	//tabela de descrições de anf
	private String 		[]tabANFValAcum					= null; 	//tabela de valores acumulados das anfs
	private String		numeroOrdemProprietario			;			//número de ordem do proprietário da ecf
	private String		cnpjUsuario						; 			//cnpj do usuário
	private Data		dataHoraGravacaoUsuario			;			//data de gravação do usuário
	private Data		dataHoraGravacaoSWBasico		;			//data de gravação do software básico
	private Data		dataUltimoMovimento				;			//data do último movimento efetivamente aberto
	/**
	 * This starts as true so the first getDataUltimoMovimento reads the printer even though the
	 * date is null.
	 */
	private boolean dataUltimoMovimentoExpirada = true;			//se true força inicializar a data do último movimento, com a última leitura efetivamente aberta
	private String 		memoriaFiscalAdicional			;			//informacao da mf adicional, é um short esta string. transformar em int.
	private String 		nomeClienteECF					;			//nome que esta cadastrado na ecf
	private String 		enderecoClienteECF				;			//endereço q esta cadastrado na ecf
	private String		ieUsuario						;			//inscrição estadual do usuário
	private String		numeroSerie						;			//número de serie da impressora
	private String		totalizadoresParciais			= null;		//string com os totalizadores parciais do equipamento.
	private Short 		statusExtendido					= null; 	//retorno do status estendido
	/**
	 * This guards statusExtendido only. The other cached fields are read and written without
	 * synchronization.
	 */
	private Object		lockStatusExtendido				= new Object();// necessário para garantir que apenas uma leitura de status extendido para vários cliente qdo expirar o cache
	private boolean 	logHabilitado					= true;		
	/**
	 * Set by notificaAberturaCupom and not read in this class.
	 */
	private long 		timestampAberturaCupom			= 0;
	/**
	 * This is evaluated once at class load and is not read in this class.
	 */
	private static boolean isWindows = System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0;
	public CacheLeituraBemaFI ( ProtocoloBemaFI protocolo ) {
		this.proto = protocolo;
	}
	
	private void log( String linha) {
		if ( this.logHabilitado == false )
			return;
		CSIDebug.println(linha);
	}
	private void inicializaMarcaModeloTipoEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaMarcaModeloTipoEcf() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bMarca = WrapperBibBemaFI.getBuffer(16);
		Memory bModelo = WrapperBibBemaFI.getBuffer(21);
		Memory bTipo = WrapperBibBemaFI.getBuffer(8);
		int ret = proto.getWrapperBemaFI().Bematech_FI_MarcaModeloTipoImpressoraMFD(bMarca, bModelo, bTipo);
		try {
			// Errors where the command was still accepted are tolerated, and the buffer is read
			// anyway. Only rejected commands abort the load. The same pattern is used in every
			// inicializa method.
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		// One call fills brand, model and type, so any of the three getters loads all of them.
		marcaEcf	 = bMarca.getString(0).trim();
		modeloEcf	 = bModelo.getString(0).trim();
		tipoEcf		 = bTipo.getString(0).trim();
	}
	
	private void inicializaNumSerieEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNumSerieEcf() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bNumSerie = WrapperBibBemaFI.getBuffer(21);
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroSerieMFD(bNumSerie);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		numSerieEcf	 = bNumSerie.getString(0); 
	}
	
	private void inicializaNumCupom() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNumCupom() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory coo = WrapperBibBemaFI.getBuffer(7);
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroCupom(coo);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		numCupomEcf	 = ProtocoloBemaFI.stringToInt(coo.getString(0));
	}
	
	private void inicializaGRG() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaGRG() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory grg = WrapperBibBemaFI.getBuffer( 7 );
		int ret = proto.getWrapperBemaFI().Bematech_FI_ContadorRelatoriosGerenciaisMFD(grg);
		try {
			proto.trataRetorno( ret, true );
		} catch ( ExcecaoErroImpressora e ) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		contadorGRG = ProtocoloBemaFI.stringToInt(grg.getString(0));
	}
	
	private void inicializaGNF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaGNF() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory gnf = WrapperBibBemaFI.getBuffer( 7 );
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroOperacoesNaoFiscais(gnf);
		try {
			proto.trataRetorno( ret, true );
		} catch ( ExcecaoErroImpressora e ) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		contadorGNF = ProtocoloBemaFI.stringToInt(gnf.getString(0));
	}
	
	private void inicializaNumCaixaEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNumCaixaEcf() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bNumCaixa = WrapperBibBemaFI.getBuffer(4);
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroCaixa(bNumCaixa);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		numCaixaEcf = ProtocoloBemaFI.stringToInt(bNumCaixa.getString(0));
		 
	}
	
	private void inicializaTabANFDesc() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaTabANFDesc() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bTabANF = WrapperBibBemaFI.getBuffer( 1078 );
		int ret = proto.getWrapperBemaFI().Bematech_FI_VerificaRecebimentoNaoFiscalMFD(bTabANF);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		String anfsImpressora[] = ProtocoloBemaFI.splitString(bTabANF.getString(0), ",");
		reposicionaAnfsImpressora(anfsImpressora);
		extraiInfoANF(anfsImpressora);
	}
	
	private void extraiInfoANF ( String [] anfsImpressora ) {
		String logMsg = logSrc+"extraiInfooANF() -> ";
		tabANFDesc = new String[30];
		tabANFValAcum = new String[30];
		for ( int i=0; i<30 ; i++ ) {
			tabANFDesc[i] = "";
			tabANFValAcum[i] = "";
		}
		String elem;
		// If the printer returns more than 30 entries, writing slot 30 overflows the 30-slot
		// tables.
		for ( int i=0; i<anfsImpressora.length; i++ ) {
			elem = anfsImpressora[i];
			// An entry needs at least 33 characters: 19 for the description and 14 for the
			// accumulated value. Shorter entries are logged and their slot keeps "".
			if ( elem.length() < 33 ) {
				CSIDebug.println(logMsg + "entrada invalida na tabela de " +
							"ANFs da impressora [" + i + "]: '" + elem + "'");
			} else {
				tabANFDesc[i] = elem.substring(0, 19).trim();
				tabANFValAcum[i] = elem.substring( 19, 33);
			}
			
		}		
	}
	
	/**
	 * Coloca o conteúdo de forma sequencial na tabela de ANFs, o último elemento retornado
	 * pela Bematech na tabela é o primeiro e o penúltimo é o segundo..
	 */
	private void reposicionaAnfsImpressora(String [] anfsImpressora) {
		String novaAnfsImpressora [] = new String[30];
		// Assumes the printer returns at least 30 comma-separated entries; fewer throws
		// ArrayIndexOutOfBoundsException. Entries 29 and 28 move to positions 0 and 1, and entries
		// 0..27 shift up by two, so with 30 entries every slot is filled exactly once.
		novaAnfsImpressora[0] =  anfsImpressora[29];
		novaAnfsImpressora[1] =  anfsImpressora[28];
		for(int z=0;z <= 27; z++){
			novaAnfsImpressora[z+2] =  anfsImpressora[z];
		}
		// The caller's array is rewritten in place, so only its first 30 elements change; any
		// extra entries stay in their original order.
		System.arraycopy(novaAnfsImpressora, 0, anfsImpressora, 0, novaAnfsImpressora.length);
	}
	
	private void inicializaTabRGDesc() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaTabRGDesc() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bTabRGs = WrapperBibBemaFI.getBuffer( 900 );
		int ret = proto.getWrapperBemaFI().Bematech_FI_VerificaRelatorioGerencialMFD(bTabRGs);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		extraiInfoRG(ProtocoloBemaFI.splitString( bTabRGs.getString(0), "," )); //splita em um array e extrai apenas a descriçao dos RGs
	}
	
	private void inicializaTabPgto() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaTabPgto() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory bTabPgtos = WrapperBibBemaFI.getBuffer( 3017 );
		int ret = proto.getWrapperBemaFI().Bematech_FI_VerificaFormasPagamento(bTabPgtos);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		// validaString(..., 3015) is applied to the raw reply before splitting, while the buffer
		// is 3017 bytes.
		extraiInfoPagto(ProtocoloBemaFI.splitString( ProtocoloBemaFI.validaString(bTabPgtos.getString(0), 3015), "," ));
	}
	
	private void inicializaTabTrib() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaTabTrib() -> ";
		log(logMsg + "lendo info da impressora..." );
		tabTribDesc = new String[22];
		tabTribAliq = new long[22];
		tabTribCod  = new String[22];
		// Positions 0..15 hold ICMS then ISS rates. More than 16 programmed rates would overwrite
		// the fixed entries at 16..21.
		String tributacoesICMS[] = getTributacoesICMS();
		String tributacoesISS[] = getTributacoesISS();
		for ( int ct = 0 ; ct < tributacoesICMS.length ; ct++ ) {
			tabTribDesc[ct] = "T";
			// Long.parseLong throws NumberFormatException for a non-numeric rate string; this is
			// not turned into ExcecaoErroImpressora.
			tabTribAliq[ct] = Long.parseLong(tributacoesICMS[ct]);
			tabTribCod [ct] = "T"+String.valueOf(ct+1); 
		}
		numTribsICMS = tributacoesICMS.length;
		for ( int ct = 0 ; ct < tributacoesISS.length ; ct++ ) {
			tabTribDesc[numTribsICMS + ct] = "S";
			tabTribAliq[numTribsICMS + ct] = Long.parseLong(tributacoesISS[ct]);
			tabTribCod[numTribsICMS + ct] = "S"+String.valueOf(ct+1);
		}
		// The -128 sentinel in numTribs and numTribsICMS is replaced here, so getNumTribs and
		// getNumTribsICMS only reload after a new instance is created.
		numTribs = tributacoesICMS.length + tributacoesISS.length;
		//tributações fixas nas posições 16 a 21
		tabTribDesc[16] = "F"; tabTribAliq[16] = 0; tabTribCod[16] = "F1";
		tabTribDesc[17] = "I"; tabTribAliq[17] = 0; tabTribCod[17] = "I1";
		tabTribDesc[18] = "N"; tabTribAliq[18] = 0; tabTribCod[18] = "N1";
		tabTribDesc[19] = "FS"; tabTribAliq[19] = 0; tabTribCod[19] = "FS1";
		tabTribDesc[20] = "IS"; tabTribAliq[20] = 0; tabTribCod[20] = "IS1";
		tabTribDesc[21] = "NS"; tabTribAliq[21] = 0; tabTribCod[21] = "NS1";
		// numTribs counts the programmed rates plus the 6 fixed ones, so it no longer matches the
		// filled indexes when fewer than 16 rates are programmed. Slots between the last rate and
		// 16 keep null descriptions and codes and a rate of 0.
		numTribs += 6;
	}
	
	private String[] getTributacoesICMS() throws ExcecaoErroImpressora {
		 String logMsg = logSrc+"::getTributacoesICMS() -> ";
		// getTributacoesISS is called here and again by inicializaTabTrib, so each table load
		// queries ISS twice.
		String tributacoesISS[] = getTributacoesISS();
		 Memory aliquotasImpressora = WrapperBibBemaFI.getBuffer( 80 );
		 int ret = proto.getWrapperBemaFI().Bematech_FI_RetornoAliquotas( aliquotasImpressora );
		 try {
		  proto.trataRetorno( ret, true );
		 } catch ( ExcecaoErroImpressora e ) {
		  if ( !e.getComandoAceito() )
		   throw e;
		 }
		 String icmsIss[] = ProtocoloBemaFI.splitString(aliquotasImpressora.getString(0), ",");
		 ArrayList tributacoesIcms = new ArrayList();
		 for ( int i = 0 ; i < icmsIss.length ; i++ ) {
		  // Slots reported as "0000" are treated as unprogrammed and are dropped before ICMS and
		  // ISS are separated.
		  if ( !icmsIss[i].equals("0000") ) 
		   tributacoesIcms.add(icmsIss[i]);
		 }
		 // The ISS rates come from a separate query and are removed from the tail of the non-zero
		 // list, so the ICMS rates must come before the ISS ones in the printer's answer. For
		 // example, with 5 non-zero rates and 2 ISS flags, the first 3 are taken as ICMS. If the
		 // ISS count exceeds the non-zero count, subList throws.
		 String retorno[] = (String [])((String [])tributacoesIcms.subList(0, tributacoesIcms.size() - tributacoesISS.length).toArray(new String[0]));
		 for ( int i = 0 ; retorno != null && i < retorno.length  ; i++ ) {
			 log( logMsg + "'"+retorno[i]+"'");
		 }
		 return retorno;
	}

	
	private String []getTributacoesISS() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getTributacoesISS() -> ";
		Memory flags = WrapperBibBemaFI.getBuffer(80);
		int ret = proto.getWrapperBemaFI().Bematech_FI_VerificaAliquotasIss(flags);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e ) {
			if ( !e.getComandoAceito() )
				throw e;
		}
		String retorno[] = ProtocoloBemaFI.splitString(flags.getString(0), ",");
		for ( int i = 0 ; retorno != null && i < retorno.length  ; i++ ) {
			log( logMsg + "'"+retorno[i]+"'");
		}
		return retorno;
	}
	
	private String [] extraiInfoPagto(String[] formasPagamento) {
		String logMsg = logSrc+"::extraiInfoPagto() -> ";
		tabelaMeiosPagamento = new String[52];
		tabPgtoVinc = new boolean[52];
		for ( int i=0; i<52 ; i++ ) {
			tabelaMeiosPagamento[i] = "";
			tabPgtoVinc[i] = false;
		}
		String elem;
		// More than 52 payment entries would overflow both 52-slot tables.
		for ( int i=0; i<formasPagamento.length; i++ ) {
			elem = formasPagamento[i];
			// Payment entries must be at least 57 characters. The description is characters 0-15,
			// and the linked flag is the character at index 56.
			if ( elem.length() < 57 ) // precisa ter 57 para q o substring(56,57) funcione.
				CSIDebug.println( logMsg + "entrada invalida na tabela de " +
							"pagtos da impressora [" + i + "]: '" + elem + "'");
			else {
				tabelaMeiosPagamento[i] = elem.substring(0, 16).trim();
				tabPgtoVinc[i] = elem.substring(56,57).equals("1");
			}
			
		}		
		return formasPagamento;
	}
	
	/**
	 * Extrai a descrição dos Relatórios Gerenciais da String que contem a mfa.
	 * TODO a extração das informações devem ser implementadas numa classe geral da ECF
	 * com chamador na superclasse.
	 */
	private void extraiInfoRG (String [] relatoriosGerenciais ) {
		String logMsg = logSrc+"extraiInfoRG() -> ";
		tabRGDesc = new String[30];
		for ( int i=0; i<30 ; i++ )
			tabRGDesc[i] = "";
		// The loop runs over all 30 slots of tabRGDesc, so the printer must return at least 30
		// entries. Each entry's first 4 characters are skipped, and entries shorter than 5
		// characters keep "".
		for (int i=0;i<this.tabRGDesc.length;i++){
			String elem = relatoriosGerenciais[i];		   
			if ( elem.length() < 5 )
				CSIDebug.println( logMsg + "entrada invalida na tabela " +
							"de RGs da impressora [" + i + "]: '" + elem + "'");
			else 
				tabRGDesc[i] = elem.substring(4).trim();
		}
	}
	
	
	/**
	 * Retorna a marca da ECF. 
	 * @return	Marca da Ecf
	 * @throws ExcecaoErroImpressora
	 */
	String getMarcaEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getMarcaEcf() -> ";
		if ( marcaEcf == null ) 
			inicializaMarcaModeloTipoEcf();
		log( logMsg + "'"+marcaEcf+"'");
		return marcaEcf;
	}
	
	/**
	 * Retorna o modelo da ECF.
	 * @return	Modelo da Ecf
	 * @throws ExcecaoErroImpressora
	 */
	String getModeloEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getModeloEcf() -> ";
		if ( modeloEcf== null ) {
			inicializaMarcaModeloTipoEcf();
			log( logMsg + "'"+modeloEcf+"'");
		}
		return modeloEcf;
	}
	
	/**
	 * Retorna o tipo da ECF.
	 * @return	Tipo da Ecf
	 * @throws ExcecaoErroImpressora
	 */
	String getTipoEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getTipoEcf() -> ";
		if ( tipoEcf == null ) 
			inicializaMarcaModeloTipoEcf();
		log( logMsg + "'"+tipoEcf+"'");
		return tipoEcf;
	}
	
	/**
	 * Retorna o número de série da ECF.
	 * @return	Número de Série da Ecf
	 * @throws ExcecaoErroImpressora
	 */
	String getNumSerieEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNumSerieEcf() -> ";
		if ( numSerieEcf == null ) {
			inicializaNumSerieEcf();
		}
		log( logMsg + "'"+numSerieEcf+"'");
		return numSerieEcf;
	}
	
	/**
	 * Retorna o número de caixa da ECF.
	 * Não confundir com número de série.
	 * 
	 * @return	Número de Caixa da Ecf
	 * @throws ExcecaoErroImpressora
	 */
	int getNumCaixaEcf() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNumCaixaEcf() -> ";
		if ( numCaixaEcf < 0 )
			inicializaNumCaixaEcf();
		log( logMsg + "'"+numCaixaEcf+"'");
		return numCaixaEcf;
	}
	
	/**
	 * Retorna o número do cupom (coo), lido da ECF quando o valor em cache
	 * foi expirado por expiraNumCupom.
	 */
	int getNumCupom() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNumCupom() -> ";
		if ( numCupomEcf < 0 )
			inicializaNumCupom();
		log( logMsg + "'"+numCupomEcf+"'");
		return numCupomEcf;
	}
	
	int getGRG() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getGRG() -> ";
		if ( contadorGRG < 0 ) {
			inicializaGRG();
		}
		log( logMsg + "'"+contadorGRG+"'");
		return contadorGRG;
	}
	
	int getGNF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getGNF() -> ";
		if ( contadorGNF < 0 ) {
			inicializaGNF();
		}
		log( logMsg + "'"+contadorGNF+"'");
		return contadorGNF;
	}
	
	/**
	 * Retorna a tabela de descrições de Comprovantes Não Fiscais.
	 */
	String [] getTabANFDesc() throws ExcecaoErroImpressora {
		if ( tabANFDesc == null )
			inicializaTabANFDesc();
		return tabANFDesc;
	}
	
	/**
	 * Retorna a tabela de descrição de relatórios gerenciais.
	 */
	String [] getTabRGDesc() throws ExcecaoErroImpressora {
		if ( tabRGDesc == null )
			inicializaTabRGDesc();
		return tabRGDesc;
	}
	
	/**
	 * Retorna a tabela de descrição de meios de pagamento.
	 * @return
	 * @throws ExcecaoErroImpressora
	 */
	String [] getTabPgtoDesc() throws ExcecaoErroImpressora {
		if ( this.tabelaMeiosPagamento == null )
			inicializaTabPgto();
		return tabelaMeiosPagamento;
	}
	
	/**
	 * Retorna o array booleano que identifica quais posições na tabela de pagamentos são 
	 * vinculados e quais não são.
	 * @return
	 * @throws ExcecaoErroImpressora
	 */
	boolean [] getTabPgtoVinc() throws ExcecaoErroImpressora {
		if ( this.tabPgtoVinc == null )
			inicializaTabPgto();	
		return this.tabPgtoVinc;
	}
	
	String[] getTabTribDesc() throws ExcecaoErroImpressora {
		if ( this.tabTribDesc == null ) 
			inicializaTabTrib();
		return this.tabTribDesc;
	}
	
	
	long [] getTabTribAliq() throws ExcecaoErroImpressora {
		if ( tabTribAliq == null )
			inicializaTabTrib();
		return this.tabTribAliq;
	}
	
	
	String getNumeroOrdemProprietario() throws ExcecaoErroImpressora{
		 String logMsg = logSrc+"::getNumeroOrdemProprietario() -> ";
		 if(this.numeroOrdemProprietario == null)
			 inicializaNumeroOrdemProrprietario();
		 log( logMsg + "'"+numeroOrdemProprietario+"'");
		return numeroOrdemProprietario;
	}
	
	private void inicializaNumeroOrdemProrprietario() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNumeroOrdemProrprietario() -> ";
		log(logMsg + "lendo info da impressora..." );

		Memory nroOrdemProprietario = WrapperBibBemaFI.getBuffer(5);
		
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroSubstituicoesProprietario(nroOrdemProprietario);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		
		numeroOrdemProprietario = nroOrdemProprietario.getString(0);
	}
	
	
	String getCNPJUsuario() throws ExcecaoErroImpressora  {
		String logMsg = logSrc+"::getCNPJUsuario() -> ";
		if ( cnpjUsuario == null ) {
			inicializaCnpjUsuario();
		}
		log( logMsg + "'"+cnpjUsuario+"'" );
		return cnpjUsuario;
	}
	
	private void inicializaCnpjUsuario() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaCnpjUsuario() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory cnpj = WrapperBibBemaFI.getBuffer( 21 );
		int ret  = proto.getWrapperBemaFI().Bematech_FI_CNPJMFD( cnpj );
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		cnpjUsuario = cnpj.getString(0);
	}
	
	Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getDataHoraGravacaoUsuario() -> ";
		if ( dataHoraGravacaoUsuario == null ) {
			// User write date, basic software date and additional memory come from one call, so
			// any of these getters fills all three.
			inicializaDataHoraGravacaoUsuarioSWBasicoMFAdicional();
		}
		log( logMsg + "'"+dataHoraGravacaoUsuario+"'");
		return dataHoraGravacaoUsuario;
	}
	
	
	String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getMemoriaFiscalAdicional() -> ";
		if ( memoriaFiscalAdicional == null ) {
			inicializaDataHoraGravacaoUsuarioSWBasicoMFAdicional();
			log( logMsg + "'"+memoriaFiscalAdicional +"'");
		}
		return memoriaFiscalAdicional;
	}
	
	private void inicializaDataHoraGravacaoUsuarioSWBasicoMFAdicional() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaDataHoraGravacaoUsuarioSWBasicoMFAdicional() -> ";
		log(logMsg + "lendo info da impressora..." );
		//buffers
		Memory dtHrUsu = WrapperBibBemaFI.getBuffer(21);
		Memory dtHrSoftBas = WrapperBibBemaFI.getBuffer(21);
		Memory mfAdicional = WrapperBibBemaFI.getBuffer(3);
		//consulta a ECF
		int ret  = proto.getWrapperBemaFI().Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(dtHrUsu,dtHrSoftBas,mfAdicional);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		//converte as strings para variaveis corretas
		dataHoraGravacaoUsuario = ProtocoloBemaFI.getData(dtHrUsu.getString(0));
		dataHoraGravacaoSWBasico = ProtocoloBemaFI.getData(dtHrSoftBas.getString(0));
		memoriaFiscalAdicional = mfAdicional.getString(0);
	}
	

	private void inicializaDataUltimoMovimento() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaDataUltimoMovimento() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory dataMovimento = WrapperBibBemaFI.getBuffer(7);
		
		int ret  = proto.getWrapperBemaFI().Bematech_FI_DataMovimento(dataMovimento);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		
		// The movement date comes as DDMMYY. validaString sets the length to 6 so the substrings
		// below cannot go out of range.
		String dtMovimento = ProtocoloBemaFI.validaString(dataMovimento.getString(0), 6);
		int dia 			= ProtocoloBemaFI.stringToInt(dtMovimento.substring(0, 2));
		int mes 			= ProtocoloBemaFI.stringToInt(dtMovimento.substring(2, 4));
		int ano 			= ProtocoloBemaFI.stringToInt(dtMovimento.substring(4, 6));
		//Se a data for zerada => sem movimento aberto no periodo...
		try {
			// A zeroed field means no movement has been opened. This is cached as null and is not
			// an error.
			if(dia != 0 && mes != 0 && ano != 0)
				dataUltimoMovimento = new Data(dia,mes,ano);
			else {
				log( logMsg + "sem movimento efetivo aberto...");
				dataUltimoMovimento = null;
			}
			
			// The flag is cleared only after a date is built or confirmed absent. If Data rejects
			// the values, the flag stays expired and the next call reads the printer again.
			dataUltimoMovimentoExpirada = false;
			
		} catch ( ExcecaoLocal e) {
			log( logMsg + "erro data: "+dia+"/"+mes+"/"+ano);
		}

	}
	
	Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getDataHoraSoftwareBasico() -> ";
		if ( dataHoraGravacaoSWBasico == null ) {
			inicializaDataHoraGravacaoUsuarioSWBasicoMFAdicional();
		}
		log( logMsg + "'"+dataHoraGravacaoSWBasico+"'");
		return dataHoraGravacaoSWBasico;
	}
	
	/**
	 * Retorna a data do último movimento efetivamente aberto.
	 */
	Data getDataUltimoMovimento() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getDataUltimoMovimento() -> ";
		// This uses a separate flag rather than a null check, because null is a valid cached
		// answer meaning "no movement".
		if ( dataUltimoMovimentoExpirada ) {
			inicializaDataUltimoMovimento();
			log( logMsg + "'"+this.dataUltimoMovimento+"'");
		}
		return dataUltimoMovimento; // pode ser null se nao houver movimento aberto na ecf
	}
	
	String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getEnderecoClienteECF() -> ";
		if ( enderecoClienteECF == null ) {
			inicializaEnderecoClienteECF();
		}
		log( logMsg + "'"+this.enderecoClienteECF+"'");
		return enderecoClienteECF;
	}
	
	/**
	 * Método responsável por consultar e setar o campo nomeClienteECF com o 
	 * nome que esta setado na impressora. 
	 *  
	 */
	private void inicializaNomeClienteECF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNomeClienteECF() -> ";
		log(logMsg + "lendo info da impressora..." );
		
		Memory name = WrapperBibBemaFI.getBuffer(100);
		// Unlike the other reads, the return code is not checked here, so whatever the buffer
		// holds is cached even after a failure.
		proto.getWrapperBemaFI().Bematech_FI_NomeFantasia(name);
		nomeClienteECF = name.getString(0);
	}
	
	/**
	 * Método responsável por consultar e setar o campo enderecoClienteECF com o 
	 * endereço que esta setado na impressora.
	 * 
	 */
	private void inicializaEnderecoClienteECF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaEnderecoClienteECF() -> ";
		log(logMsg + "lendo info da impressora..." );
		//buffers
		Memory endereco = WrapperBibBemaFI.getBuffer(100);
		//consulta a ECF
		proto.getWrapperBemaFI().Bematech_FI_EnderecoComercial(endereco);
		
		enderecoClienteECF = endereco.getString(0);
		
	}
	
	String getIEUsuario() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getIEUsuario() -> ";
		if(ieUsuario == null)
			inicializaIeUsuario();
		log( logMsg + "'"+ieUsuario+"'");
		return ieUsuario;
	}
	
	private void inicializaIeUsuario() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaIeUsuario() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory ie = WrapperBibBemaFI.getBuffer(21);
		int ret = proto.getWrapperBemaFI().Bematech_FI_InscricaoEstadualMFD(ie);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		ieUsuario = ie.getString(0);
	}
	
	
	/**
	 * Método consulta o número de série da impressora
	 * 
	 * @return
	 * @throws ExcecaoErroImpressora
	 */
	String getNumeroSerie() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getLeituraNumeroSerie() -> ";
		if(numeroSerie == null) {
			inicializaNumeroSerie();
			log( logMsg + "'"+this.numeroSerie+"'");
		}
		return numeroSerie;
	}
	
	/**
	 * Status is never served from the cache: each call clears it and reads the printer again while
	 * holding the lock. This means concurrent callers read one at a time.
	 */
	short getStatusExtendido() throws ExcecaoErroImpressora {
		synchronized (lockStatusExtendido) {
			expiraStatusExtendido(); // nao tira o lock do status extendido para garantir
							// q apenas uma thread irá referenciar em status ested
			inicializaStatusExtendido();
			return statusExtendido.shortValue();
		}
	}
	
	/**
	 * Método responsável por notificar ao cache de leituras que foi aberto um cupom fiscal
	 * 
	 */
	void notificaAberturaCupom() {
		this.timestampAberturaCupom = System.currentTimeMillis();
	}
	
	private void inicializaNumeroSerie() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaNumeroSerie() -> ";
		log(logMsg + "lendo info da impressora..." );
		Memory nroSerie = WrapperBibBemaFI.getBuffer(21);
		int ret = proto.getWrapperBemaFI().Bematech_FI_NumeroSerieMFD(nroSerie);
		try {
			proto.trataRetorno(ret, true);
		} catch ( ExcecaoErroImpressora e) {
			if ( !e.getComandoAceito() )
				throw e;
		} //fim try catch
		numeroSerie = nroSerie.getString(0);
	}
	
	
	private void inicializaStatusExtendido() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::inicializaStatusExtendido() -> ";
		log(logMsg + "lendo info da impressora..." );
		ShortByReference fe =  new ShortByReference ();
		int ret = proto.getWrapperBemaFI().Bematech_FI_StatusEstendidoMFD(fe);
		try {
			// Paper problems do not abort the read, so the status word is still stored. Any other
			// printer error propagates, and statusExtendido stays null.
			proto.trataRetorno(ret, false );
		} catch ( ExcecaoErroImpressora e ) {
			if ( !( e instanceof ExcecaoErroProblemasPapel) )
				throw e;
		}
		// The lock is reentrant, so taking it again inside getStatusExtendido does not block.
		synchronized ( lockStatusExtendido ) {
			statusExtendido = new Short(  fe.getValue() );
		}
	}
	
	String getNomeClienteECF() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNomeClienteECF() -> ";
		if ( nomeClienteECF == null )
			inicializaNomeClienteECF();
		log( logMsg + "'"+this.nomeClienteECF+"'");
		return nomeClienteECF;
	}
	
	int getNumTribsICMS() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNumTribsICMS() -> ";
		if (this.numTribsICMS == -128) {
			inicializaTabTrib();
			log( logMsg + "'"+this.numTribsICMS+"'");
		}
		return numTribsICMS;
	}
	
	int getNumTribs() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getNumTribs() -> ";
		if (this.numTribs == -128) {
			inicializaTabTrib();
			log( logMsg + "'"+this.numTribs+"'");
		}
		return this.numTribs;
	}
	
	String getTotalizadoresParciais() throws ExcecaoErroImpressora {
		String logMsg = logSrc+"::getTotalizadoresParciais() -> ";
		if ( this.totalizadoresParciais == null ) {
			Memory totParciais = WrapperBibBemaFI.getBuffer( 889 );
			int ret = proto.getWrapperBemaFI().Bematech_FI_VerificaTotalizadoresParciaisMFD(totParciais);
			try {
				proto.trataRetorno(ret, true);
			} catch ( ExcecaoErroImpressora e) {
				if ( !e.getComandoAceito() )
					throw e;
			} //fim try catch
			// The reply is set to 889 characters, the same as the buffer size.
			this.totalizadoresParciais = ProtocoloBemaFI.validaString(totParciais.getString(0),889);
		}
		log( logMsg + "'"+this.totalizadoresParciais+"'");
		return this.totalizadoresParciais;
	}
	
	/**
	 * Clearing the field forces the next getTotalizadoresParciais to query the printer again.
	 */
	void expiraTotalizadoresParciais() {
		String logMsg = logSrc+"::expiraTotalizadoresParciais() -> ";
		log( logMsg + "expirando totalizadoresParciais...");
		this.totalizadoresParciais = null;
	}
	
	String [] getTabValAcumANFs() throws ExcecaoErroImpressora {
		if ( this.tabANFValAcum == null )
			inicializaTabANFDesc();
		return this.tabANFValAcum;
	}
	
	/**
	 * Only the values are cleared. The next getTabValAcumANFs reloads the descriptions as well
	 * through inicializaTabANFDesc.
	 */
	void expiraValAcumANFs() {
		String logMsg = logSrc+"::expiraValAcumANFs() -> ";
		log( logMsg + "expirando tabANFValAcum...");
		this.tabANFValAcum = null;
	}
	
	/**
	 * -1 triggers a new read, because getNumCupom treats any negative value as not loaded.
	 */
	void expiraNumCupom() {
		this.numCupomEcf = -1;
	}
	
	void expiraStatusExtendido() {
		synchronized (lockStatusExtendido) {
			statusExtendido = null;
		}
	}
	
	void expiraGRG() {
		this.contadorGRG = -1;
	}
	
	void expiraDataUltimoMovimento() {
		this.dataUltimoMovimentoExpirada = true;
	}
}
