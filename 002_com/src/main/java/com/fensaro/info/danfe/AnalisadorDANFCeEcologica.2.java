package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.request.ConsultaUltimaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.util.ArrayList;

public class AnalisadorDANFCeEcologica {

	private static AnalisadorDANFCeEcologica myInstance;
	private static Componente componente;
	private static GerenciadorCMOS cmos;
	/**
	 * Shared by all callers through static state; each call overwrites it with the value read from
	 * the CMOS.
	 */
	private static long numeroNFCe = -1L;
	private static EnviaNFCeRequest dadosPDV = null;
	private static final String MSG_AGUARDE_CANCELA_DANFE = "MSG_AGUARDE_CANCELA_DANFE";
	private static final String MSG_ERRO_FALHA_COMUN_SERV_DANFE = "MSG_ERRO_FALHA_COMUN_SERV_DANFE";
	private static final String MSG_ERRO_TENTAR_NOVAMENTE_DANFE = "MSG_ERRO_TENTAR_NOVAMENTE_DANFE";
	private static final String MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT = "MSG_ERRO_TENTAR_NOVAMENTE_DANFE_SAT";
	private static final String MSG_AGUARDE_SOLICITA_SAT = "MSG_AGUARDE_SOLICITA_SAT";
	private static final String MSG_AGUARDE_CANCELA_SAT = "MSG_AGUARDE_CANCELA_SAT";
	private static final String ARQUIVO_AUTORIZADORA_CARTAO = "autorizadoraCartaoAltsa";
	public static final String CONTINGENCIA_MID_CENTRAL = "M0015";
	public static final String CONTINGENCIA_MID_CLIENT = "MC015";
	private static String cnpjLojaEmitente = null;
	/**
	 * Reset on every request and filled only when the CMOS has a non-empty kit list, so kits never
	 * carry over from an earlier sale.
	 */
	ArrayList arrayItemKit = null;
	private static final String OPER_AUTORIZACAO = "Autorizacao";
	private static final String OPER_CONSULTA = "Consulta";
	private static final String OPER_CANCELAMENTO = "Cancelamento";
	private static final int TIPO_OPERACAO_NFCE = 1;
	private static final int TIPO_OPERACAO_SAT = 2;
	private static final String PARAM_NFCE_COD_TESTE_FIM_A_FIM = "PARAM_NFCE_COD_TESTE_FIM_A_FIM";
	private static final String MID_E_CLIENT_HABILITA_AGENT = "MID-E-CLIENT_HABILITA_AGENT";
	private static final String MID_E_CLIENT_CAMINHO_PDF_DANFE = "MID-E-CLIENT_CAMINHO_PDF_DANFE";
	private static final String PARAM_NFCE_CAMINHO_PDF_DANFE = "PARAM_NFCE_CAMINHO_PDF_DANFE";
	private static final String PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5 = "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5";

	/**
	 * Lazy singleton; synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized AnalisadorDANFCeEcologica getMyInstance() {

		if ( myInstance == null )

			myInstance = new AnalisadorDANFCeEcologica();

		return ( myInstance );
	}
	/**
	 * <b>descricao</b>responsavel por se comunicar com o minimid ou com o sat, conforme parametrização, para obter o <b>DANFE</b>
	 * <b>retorno</b> 	  <b>DadosDANFENFCeEcologica</b> - retornara o dadosdanfe, ou null em caso de falha
	 */

	public DadosDANFENFCeEcologica solicitaDANFE( Componente paramComponente ) {
		
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		// If the cast fails the previous cmos is kept, which is still null on the first call and
		// makes the next use throw.
		try {
			cmos =  (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			// cmos permanece com o valor anterior
		}
			
		
		if (arrayItemKit != null )
			arrayItemKit = null;
		
		if ( (cmos.getItensKitNCM() != null ) && ( !cmos.getItensKitNCM().isEmpty() ) )
			arrayItemKit = cmos.getItensKitNCM();
		
		try {
			
			componente.getPerifericos().limpaDisplay("Ambos");
			//mostra mensagem diferente para quem esta usando o SAT
			if (	( ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) &&
					(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ) )
					componente.getPerifericos().imprimeDisplayOperador( MensagensPDV.getDescricao( MSG_AGUARDE_SOLICITA_SAT ),"" );
			else
				componente.getPerifericos().imprimeDisplayOperador( MensagensPDV.getDescricao( "MSG_AGUARDE_SOLICITA_DANFE" ),"" );
		} catch (ExcecaoNaoLocal e1) {

			e1.printStackTrace();
		}
		
		long numeroNFCeRelacional = 0;
		long numeroNFCeBaseOO = 0;
		long numeroNFCeCMOS = 0;
		
		numeroNFCeCMOS =  cmos.getNumeroNFCe();
		
		numeroNFCe = numeroNFCeCMOS;
		
		if ( numeroNFCe == -1 ) {
			//consulta no banco para ver se acha alguma coisa que seje maior que o CMOS
			 
			 try {
				numeroNFCeBaseOO = recuperaNumeroNFCeBD();
				
				trace("solicitaDANFE :: numeroNFCeBaseOO--> "+ numeroNFCeBaseOO);
			 } catch (Exception e) {
				trace("solicitaDANFE :: numeroNFCe não obitido no banco OO. \n" +e);
				numeroNFCeBaseOO = 0;
			 }
			 
			 MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe( componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente() );
			 try {
				MensagemRespostaTransacaoVendaNumeroNFCe resposta = ((PDV)componente).consultaUltimoNumeroNFCe(mensagem);
				numeroNFCeRelacional = resposta.getUltimoNumeroNFCe();
				
					trace("solicitaDANFE :: numeroNFCeRelacional--> "+ numeroNFCeRelacional);
				} catch (Exception e) {
					trace("solicitaDANFE :: numeroNFCe não obitido no banco relacional. \n" +e);
					numeroNFCeRelacional = 0;
			 }
			
		  // Only replaces the CMOS value when one of the databases holds a larger number, and then
		  // takes the larger of the two; failed lookups were set to 0, so they never win over a
		  // valid number.
		  if ( ( numeroNFCeBaseOO > numeroNFCeCMOS ) || ( numeroNFCeRelacional > numeroNFCeCMOS ) ) {
			 
			  if ( numeroNFCeBaseOO > numeroNFCeRelacional )
				  	numeroNFCe = numeroNFCeBaseOO;				  
			  else
				  numeroNFCe = numeroNFCeRelacional;
		  }
		  
		  trace("solicitaDANFE :: numeroNFCe--> "+ numeroNFCe);
		  
		  // Reached only when the CMOS held -1 and neither database returned anything greater; no
		  // number can be reserved, so no DANFE is requested.
		  if ( numeroNFCe == -1 ){

			  trace("solicitaDANFE :: Mesmo depois da consulta numeroNFCe continua -1.");
			  
			  return (null);
			  
		  }
		}//cheguei aqui quer dizer que ja tem um numero

		
		/*
		 * Se estiver usando emulador de ECF deve validar se a data de consulta carregada
		 * na inicializacao do PDV nao e anterior a data atual.
		 */
		if ( (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) 
				&& cmos.getLojasFlags() != null 
				&& cmos.getLojasFlags().getDataConsulta() != null
				&& cmos.getLojasFlags().getDataConsulta().antesSemHora( new Data() ) ) {
			
			String msg = MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_1") +"\n"+ MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_2");
			
			// Removes the last 7 characters of the combined message before it is displayed; the
			// message must be longer than 7 characters or substring throws.
			msg = msg.substring(0, msg.length() - 7);
			
			exibeMensagem( msg );
			// Inutilizar as notas não utilizadas.
			if ( cmos.getNumerosNFCeInutilizadas() != null &&  !cmos.getNumerosNFCeInutilizadas().isEmpty()) {
				try {
					consultaTransacao();
					atualizaTransacaoNotasInutilizadas();
				} catch (ExcecaoP2k e) {
					CSIDebug.println(e);
				}
			}
			
			return (null);
			
		}

		try {
			
			// The increment only happens while the power-off control is "0"; with any other value
			// the number already reserved in the CMOS is reused, which keeps a sale interrupted by
			// a power-off from taking a second number.
			if ( cmos.getControlePowerOffDanfe().equals("0") ) {

				cmos.beginTransaction();
				cmos.setControlePowerOffDanfe("1");
				// Pre-increments before saving, so the number written to the CMOS is the one this
				// sale will use; for example a CMOS value of 41 becomes 42 here, and the in-memory
				// numeroNFCe is 42 as well.
				cmos.setNumeroNFCe( ++numeroNFCe, recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente());
				cmos.commitTransaction();
			} 
	
		} catch (ExcecaoNaoLocal e1) {
			//aqui nao era para estourar exception
		}
		
		DadosDANFENFCeEcologica danfe = null;
		NFCeResponse resposta = null;

		// tratamento de power off para o SAT
		boolean ehPowerOffSat = false;
		try {
			 
			// Stores the current request so that a later call after a power-off can ask again for
			// the same sale.
			if (cmos.getDadosRequestNFCe() == null) {
				if (cmos.getControlePowerOffDanfe() != null
						&& cmos.getControlePowerOffDanfe().equals("4")) {
					cmos.setDadosRequestNFCe(getEnviaNFCeRequest());
					CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta vai setar em Contingência");
				}
			}

			// Power-off recovery for the SAT applies only when the control is "4" and request data
			// is stored in the CMOS; the block above fills that data first when it is missing, so
			// both conditions can become true on the same call.
			ehPowerOffSat = cmos.getControlePowerOffDanfe() != null
					&& cmos.getControlePowerOffDanfe().equals("4")
					&& cmos.getDadosRequestNFCe() != null;

			if ( ehPowerOffSat && !MIDeClientCore.getInstance().isActive() ) {
				MIDeClientCore.getInstance().reconfiguration(getParametrosMideClient( paramComponente ));
				// aguarda o MIDeClientCore ficar ativo
				for ( int n = 0; n < 15; n++ ) {
					if (!MIDeClientCore.getInstance().isActive())
						try {
							CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: VAI ESPERAR O TEMPO PARA DAR O TEMPO :: " + n);
							Thread.currentThread().sleep(5000);
						} catch ( InterruptedException e ) {
							throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_INESP" ) );
						}
		 
				}
		 
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
			 
				if (ehPowerOffSat) {
		 
				EnviaNFCeRequest dadosPDV = cmos.getDadosRequestNFCe();
		 
				try {
		 
					if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AGENT_TYPE").equalsIgnoreCase("sat")
							&& ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").equalsIgnoreCase("true"))
						resposta = MIDeClientCore.getInstance().checkRemoteResponse(dadosPDV);
					else
						resposta = MIDeClientCore.getInstance().getUltimaVendaSAT(dadosPDV);
		 
					// Any response whose action is present and different from 8 is discarded,
					// which sends the flow on to the MiniMID request below; a null action is kept.
					if (resposta != null && resposta.getAcao() != null && resposta.getAcao().intValue() != 8)
						resposta = null;
					else {
		 
						if (resposta != null)
								CSIDebug.println(resposta.getChaveNFe());

							consultaTransacao();

						}
				} catch (Exception e) {
					CSIDebug.println(e);
					resposta = null;
				}
		 
				if (resposta == null) {
								CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: getUltimaVendaSAT :: "
										+ "Nao conseguiu recuperar a ultima venda do SAT");
								}
							}
					 
				// Reached either without power-off recovery or when recovery gave no usable
				// response; on any failure the control is set to "2" before the error message, so
				// a later power-off check does not see a pending DANFE.
				if (resposta == null) {
						try {
							consultaTransacao();
			 
							resposta = obtemRespostaNFCeMiniMID();
			 
						} catch (Exception e) {
			 
							//metodo que vai atualizar a variavel para nao ter erro no power off
							atualizaControlePowerOffCmos(cmos,"2");
							
							e.printStackTrace();
							
							String msgErroFalhaComun = MensagensPDV.getDescricao(MSG_ERRO_FALHA_COMUN_SERV_DANFE);
							exibeMensagem(msgErroFalhaComun);
							return (null);
						}
				}
		 
				//metodo que vai atualizar a variavel para nao ter erro no power off
				atualizaControlePowerOffCmos(cmos,"2");
		 
				if (resposta != null) {
					
					if (!trataResposta(resposta)) {
						
							// resposta com erro: trata o erro do SAT e volta o numero da NFCe no CMOS
							try {
								
								// Marks an SAT error only when there is a SAT code, the compressed
								// XML is present but empty, and no authorized note number was
								// returned.
								if (	 ( resposta.getCodSat() != null ) 
										&&(	 ( resposta.getXmlCompactado() != null  ) 	&& ( resposta.getXmlCompactado().equals("") ) ) 
										&&	 ( resposta.getNumeroNotaAutorizada() == null ) )
								{
										CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: DEU ERRO NO SAT");
										
								cmos.setOpcao(1000);
								}
								/*
								 * Erro no webservice. Dessa forma o sistema ira atualizar o numero
								 * da NFCE no CMOS para que não possa ter erro de duplicidade. 
								 */
	
								cmos.beginTransaction();
								// Rolls back the number reserved above (42 becomes 41) so the next
								// attempt reuses it instead of skipping a number; passes the extra
								// true flag, unlike the reservation call.
								cmos.setNumeroNFCe( (cmos.getNumeroNFCe()-1) , recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente(), true );
								cmos.commitTransaction();

								try {
									//Inutilizar as notas não utilizadas.
									atualizaTransacaoNotasInutilizadas();
								} catch (ExcecaoP2k e) {
									CSIDebug.println(e);
								}	
								
							
							} catch (ExcecaoNaoLocal ed) {

							}
						return (null);
					}
				}else{
		
					return (null);
					
				}
		
				danfe = montaDANFE(cmos, resposta, componente, true);
						
				try {
				 atualizaTransacao(danfe);
				} catch (ExcecaoP2k e) {
					CSIDebug.println(e);
				}

		
		
		// Null on every failure path; a non-null value means the response was accepted and the
		// DANFE was built.
		return (danfe);
	}
	/**
	 * Metodo que fara a atualizacao da variavel para nao ter o tipo de erro POWER-OFF na chamada do power off.
	 * @param cmos
	 */
	private void atualizaControlePowerOffCmos(GerenciadorCMOS cmos, String valorControle){
		
		try {
			cmos.beginTransaction();
			cmos.setControlePowerOffDanfe( valorControle );
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ed) {
			CSIDebug.println( ed );
		}
		
	}
	
	/**
	 * <b>descricao</b>responsavel por retornar o numero da ultima nota na sefaz para ser armazenadao no cmos do PDV
	 * <b>retorno</b> 	  <b>long</b> - retornara o valor da ultima nota na sefaz
	 * 
	 */
	public long getUltimaNota( Componente paramComponente ) {
		// -1 means no number came from the MID; it is tested below to decide whether to fall back
		// to the relational database.
		long numeroNFCe = -1;
		
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			// cmos permanece com o valor anterior
		}
		
		try {
			// Flags the CMOS while the lookup runs and is cleared back to "N" in the same
			// transaction that stores the result.
			cmos.setIndicadorConsultandoUltimaNota("S");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
		
		NFCeResponse resposta = null;
		
		long numeroNFCeRelacional = -1;
		long numeroNFCeBaseOO = -1;		

		
		//consulta no banco para ver se acha alguma coisa que seje maior que o CMOS
		 
		 try {
			numeroNFCeBaseOO = recuperaNumeroNFCeBD();
			
			trace("solicitaDANFE :: numeroNFCeBaseOO--> "+ numeroNFCeBaseOO);
		 } catch (Exception e) {
			trace("solicitaDANFE :: numeroNFCe não obitido no banco OO. \n" +e);
			numeroNFCeBaseOO = 0;
		 }		
		
		try {				
			
			MIDeClientCore mid = obtemMiniMIDCore( componente );
			
			ConsultaUltimaNFCeRequest req = new ConsultaUltimaNFCeRequest();
			
			// Built once and cached in a static field, so every later call reuses the first store
			// CNPJ loaded.
			if (	( cnpjLojaEmitente == null ) ||
					( cnpjLojaEmitente.trim().equals("") ) ) {
				Loja loja = recuperarLoja();
				cnpjLojaEmitente = loja.getCGC().getCodigo()+""+loja.getCGC().getDigitoVerificador();
			}
			
			req.setCnpj( cnpjLojaEmitente );
			req.setSerie( new Integer ( componente.getConfiguracao().getNumeroComponente() ) );
			
			//se o paramatro estiver via gerenciador de parametros, usarei ele, senao o padrao é producao
			
			req.setTipoAmb(new Integer( ( ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIPO_AMBIENTE") && 
										( ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIPO_AMBIENTE").equals("2") ) )?"2":"1" ) );
			
			req.setIDProduto( new Integer( 2 ) );
			
			resposta =  mid.queryNFCeUltimaNota( req );
			
			if ( resposta != null ){
				numeroNFCe = resposta.getUltimaNota().longValue();
				
				numeroNFCe = getUltimaNotaUtilizada(numeroNFCe);
				
				
				trace("solicitaDANFE :: NUMERO DA ULTIMA NOTA NO MID :: "+numeroNFCe);
			}
			else
				trace("solicitaDANFE :: NAO ACHOU O NUMERO DA ULTIMA NOTA NO MID");
			
		}catch( Exception e ){
			exibeMensagem ( MensagensPDV.getDescricao( MSG_ERRO_FALHA_COMUN_SERV_DANFE ) );
			
			// After a communication failure numeroNFCe is still -1, so the fallback below runs as
			// well and the relational lookup is called a second time.
			numeroNFCeRelacional = getNumeroNFCeRelacional(numeroNFCeRelacional);
		}
	
		//cheguei aqui quer dizer que nao tem um numero valido na sefaz	
		//faço uma consulta em um banco relacional
		if ( numeroNFCe == -1 ){
			
			exibeMensagem ( MensagensPDV.getDescricao( MSG_ERRO_FALHA_COMUN_SERV_DANFE ) );
			
			numeroNFCeRelacional = getNumeroNFCeRelacional(numeroNFCeRelacional);
      }
		
		long numeroNFCeCmos = cmos.getNumeroNFCe();
		
		trace("solicitaDANFE :: numeroNFCeRelacional ::"+numeroNFCeRelacional+" :: "+
									" numeroNFCeBaseOO ::"+numeroNFCeBaseOO+" :: "+
									" numeroNFCeCmos ::"+numeroNFCeCmos+" :: "+
									" numeroNFCe "+" :: "+numeroNFCe);
		
		
		
	    //pega o maior valor encontrado	
		numeroNFCe = getMaiorValorUltimaNova(numeroNFCeRelacional, numeroNFCeBaseOO, numeroNFCeCmos, numeroNFCe);
		
				
		try {
			cmos.beginTransaction();
			cmos.setNumeroNFCe( numeroNFCe , recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente() );
			cmos.setIndicadorConsultandoUltimaNota("N");
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			//aqui nao era para estourar exception
		}
		

		return numeroNFCe;
	}

	
}
