package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.request.CancelaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.util.Arrays;

public class AnalisadorDANFCeEcologica {

	private static Componente componente;
	private static GerenciadorCMOS cmos;
	private static TransacaoVenda transacao;
	private static String cnpjLojaEmitente = null;

	

	/**
	 * Método para consulta o número da última NFC-e utilizada.
	 * Imprime mensagens de depuração durante a consulta.
	 * @param numeroNFCe
	 * @return Último número da NFC-e utilizada
	 */
	private long getUltimaNotaUtilizada(long numeroNFCe) {
		// Runs only when the number passed in is ahead of the number stored in CMOS; otherwise it
		// comes back unchanged and nothing is queried. For example, 120 given and 115 in CMOS
		// gives a difference of 5, so at most five numbers, 120 down to 116, are checked.
		if (numeroNFCe > cmos.getNumeroNFCe()) {
			long diferencaNNf = numeroNFCe - cmos.getNumeroNFCe();
			CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: diferenca entre o retornado do Central e o registrado na CMOS -> " + diferencaNNf);
			// Walks downward one number at a time, querying each one, until a status marks it as
			// used or the difference reaches zero. If every check misses, numeroNFCe ends one
			// above the CMOS value, 116 in the example above.
			while (diferencaNNf > 0) {
				ConsultaNFCeRequest reqConsulta = new ConsultaNFCeRequest();
				reqConsulta.setCnpj(cnpjLojaEmitente);
				reqConsulta.setSerie(new Integer(componente.getConfiguracao().getNumeroComponente()));
				// The series comes from the component number, so each point of sale queries only
				// its own numbering.
				reqConsulta.setNumNF(new Integer("" + numeroNFCe));
					
					// The environment is "2" only when the parameter exists and equals "2"
					// exactly; any other value or a missing parameter sends "1".
					reqConsulta.setTipoAmb(new Integer(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIPO_AMBIENTE") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIPO_AMBIENTE").equals("2") ? "2" : "1"));
				NFCeResponse respConsulta = null;

				// A failure either while building the client or while querying leaves respConsulta
				// null. The loop then stops and the current number is still written to CMOS.
				try {
					MIDeClientCore mid = obtemMiniMIDCore(componente);
					try {
						respConsulta = mid.queryNFCe(reqConsulta);
					} catch (Exception e) {
						CSIDebug.println(e);
					}
				} catch (Exception e) {
					CSIDebug.println(e);
				}

				// On no answer or a query error the walk stops at the current number, so CMOS may
				// be moved to a number that was never confirmed as used.
				if (respConsulta == null || isConsultaComErro(respConsulta))
					break;

				CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: " + "nota (" + numeroNFCe + ") -> Status - " + respConsulta.getCodStatus() + respConsulta.getMotivo());

				// The first number found in use is the last one used, so the search stops there
				// and keeps it.
				if (isNumeroUltimaNotaUtilizado(respConsulta.getCodStatus())) {
					break;
				}

				diferencaNNf--;
				numeroNFCe--;
			}

			CSIDebug.println("AnalisadorDANFCeEcologica :: getUltimaNota :: atualiza CMOS com o numero de nota -> " + numeroNFCe);

			// CMOS takes whatever value atualizaCMOS returns, and that value, not the walked one,
			// is returned.
			numeroNFCe = atualizaCMOS(numeroNFCe, cmos);
		}
		return numeroNFCe;
	}
	
	/**
	 * Método para verificar se a consulta do MIDe ao autorizador ocorreu com erro
	 * @param respConsulta
	 */
	private static boolean isConsultaComErro(NFCeResponse respConsulta) {
		// True only for the three listed codes, compared without regard to case; a null response
		// or null status counts as no error.
		return respConsulta != null && respConsulta.getCodStatus()!= null && (respConsulta.getCodStatus().equalsIgnoreCase("MC035") || respConsulta.getCodStatus().equalsIgnoreCase("MC005") || respConsulta.getCodStatus().equalsIgnoreCase("M0020"));
	}
	
	/**
	 * Verifica se o status retornado pela consulta indica que o número da NFC-e já foi utilizado
	 * @param status
	 */
	private static boolean isNumeroUltimaNotaUtilizado(String status) {
		// The status must not be null. Any code not in this list, including success codes left out
		// of it, counts as unused and lets the walk go on to the number below. Some codes appear
		// twice, which has no effect.
		return status.equalsIgnoreCase("100") || status.equalsIgnoreCase("150") || 
			status.equalsIgnoreCase("M0027") ||
			status.equalsIgnoreCase("110") || status.equalsIgnoreCase("203") ||
			status.equalsIgnoreCase("301") || status.equalsIgnoreCase("302") ||
			status.equalsIgnoreCase("479") || status.equalsIgnoreCase("781") ||
			status.equalsIgnoreCase("501") || status.equalsIgnoreCase("135") ||
			status.equalsIgnoreCase("101") || status.equalsIgnoreCase("151") ||
			status.equalsIgnoreCase("155") || status.equalsIgnoreCase("M0026") || status.equalsIgnoreCase("M0008") || status.equalsIgnoreCase("102") ||
			status.equalsIgnoreCase("M0025") || status.equalsIgnoreCase("M0008") || status.equalsIgnoreCase("110") || status.equalsIgnoreCase("203") ||
			status.equalsIgnoreCase("301") || status.equalsIgnoreCase("302") || status.equalsIgnoreCase("479") || status.equalsIgnoreCase("781") ||
			status.equalsIgnoreCase("454") || status.equalsIgnoreCase("453") || status.equalsIgnoreCase("220") || status.equalsIgnoreCase("770") ||
			
			status.equalsIgnoreCase("M0034") || status.equalsIgnoreCase("M0032") || status.equalsIgnoreCase("M0045") || status.equalsIgnoreCase("M0014");
	}



	/**
	 * Método para recuperar do banco relacional o número de nota utilizado.
	 * @param numeroNFCeRelacional
	 * @return Número da última nota fiscal usada guardada no banco relacional, ou 0 se não for obtido
	 */
	private long getNumeroNFCeRelacional(long numeroNFCeRelacional) {

		MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe(componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente());

		try {
			// The component must be a PDV, or the cast fails here and the number falls back to 0.
			MensagemRespostaTransacaoVendaNumeroNFCe respostaEP = ((PDV) componente).consultaUltimoNumeroNFCe(mensagem);
			numeroNFCeRelacional = respostaEP.getUltimoNumeroNFCe();
			trace("solicitaDANFE :: numeroNFCeRelacional--> " + numeroNFCeRelacional);
		} catch (Exception e1) {
			trace("solicitaDANFE :: numeroNFCe n\u00e3o obitido no banco relacional. \n" + e1);
			// A failure is reported as 0, so when the highest value is picked this source loses to
			// any positive value from another source.
			numeroNFCeRelacional = 0;
		}
		return numeroNFCeRelacional;
	}



	/**
	 * Returns the largest of the four numbers, whatever their sign, so a source that could not be
	 * read must report a value no greater than the others, such as 0 or -1.
	 */
	private long getMaiorValorUltimaNova(long numeroNFCeRelacional, long numeroNFCeBaseOO, long numeroNFCeCmos, long numeroNFCeMide) {

		long[] array = new long[4];
		array[0] = numeroNFCeRelacional;
		array[1] = numeroNFCeBaseOO;
		array[2] = numeroNFCeCmos;
		array[3] = numeroNFCeMide;
		
		Arrays.sort(array);

		return array[array.length-1];
	}



	/**
	 * Método para recuperar o número da nota fiscal gravado no banco de dados
	 * @param pComponente
	 * @return Número de nota fiscal gerada
	 * @throws Exception
	 */
	public long recuperaNumeroNFCeBD(Componente pComponente) throws Exception {
		// Replaces the static component shared by every instance of this class; later calls on any
		// instance use this one.
		componente = pComponente;
		return recuperaNumeroNFCeBD();
	}

	/**
	 * Método para recuperar o número de nota fiscal eletronica armazenado no banco relacional.
	 * @return Número da ultima nota fiscal gerada
	 * @throws Exception
	 **/
	public long recuperaNumeroNFCeBD() throws Exception {

		// Stays -1 when nothing is found, which makes the check at the end throw.
		long numeroNFCeRec = -1;

		TLogVenda cad = null;
		try {
			// A fatal lookup error is ignored, which leaves cad null. The null access that follows
			// is then caught inside the transaction, and the method ends by throwing.
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
		}
		catch (ExcecaoCADFatal e) {}

		CADBancoTransacoes cadBanco = null;
		try {
			// conexao com o banco de dados
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// A ClassCastException arises when the last sale is not an extensible transaction, and
			// any other failure is also rolled back. Both end in the generic exception below.
			cadBanco.beginTransaction(6);

			numeroNFCeRec = ((TransVendaComPedidoExtensivel)cad.buscaUltimaTransacaoVendaProcessada(componente.getConfiguracao().getLoja().getCodigo(), componente.getDataMovimento())).getNumeroNFE();
			cadBanco.commitTransaction();
		}
		catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception exp) {
			}
		}
		catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception exp) {
			}
		}

		//Se não recuperou o número adiciona exception
		if (numeroNFCeRec <= 0) {
			throw new Exception();
		}
		return numeroNFCeRec;
	}


	/**
	 * Método para gravar no banco relacional os dados da Nota fiscal tais como Número, Status, Chave, etc.
	 * @param danfe
	 * @throws ExcecaoP2k
	 */
	private void atualizaTransacao(DadosDANFENFCeEcologica danfe) throws ExcecaoP2k {
		TransVendaComPedidoExtensivel transAtualiza = null;

		// Other transaction types are quietly left unsaved.
		if (transacao instanceof TransVendaComPedidoExtensivel) {
			CADBancoTransacoes cadBancoTr = null;
			TLogVenda cadTr = null;
			try {
				transAtualiza = (TransVendaComPedidoExtensivel)transacao;

				transAtualiza.setChaveAcessoNFE(danfe.getChave());

				transAtualiza.setCPFCNPJNFE(danfe.getCnpj());

				transAtualiza.setLinkAcessoNFE(danfe.getUrl());

				// The original reason takes priority when it is not blank; otherwise the current
				// reason is stored.
				if (danfe.getMotivoOriginal() != null && !danfe.getMotivoOriginal().trim().equals("")) {
					transAtualiza.setMotivoNFE(danfe.getMotivoOriginal());
				}
				else {
					transAtualiza.setMotivoNFE(danfe.getMotivo());
				}

				transAtualiza.setNumeroNFE(new Long(danfe.getNumero()));

				CSIVector colecao = null;

				// Stores a copy of the voided numbers from CMOS, or null when CMOS has none.
				if (cmos.getNumerosNFCeInutilizadas() != null) {
					colecao = new CSIVector(cmos.getNumerosNFCeInutilizadas());
				}

				transAtualiza.setNumerosNFCeInutilizadas(colecao);

				transAtualiza.setProtocoloAutorizacaoNFE(danfe.getProtocoloAutorizacao());

				transAtualiza.setSerieNFE(new Long(danfe.getSerie()));

				transAtualiza.setStatusNFE(danfe.getStatus());

				transAtualiza.setSerialSat(danfe.getSerieSat());

				transAtualiza.setCodigoStatusSat(danfe.getCodSat());

				transAtualiza.setMensagemRetornoSat(danfe.getMsgSat());

				transAtualiza.setDadosImplRelVendaSat(danfe.getDadosImpressao());

				transAtualiza.setAcaoMIDeClient(danfe.getAcaoMIDeClient());

				// An SAT status other than null, empty or "0" marks an SAT issue: the compressed
				// XML is kept and the issuer type is 4; otherwise the type is 2.
				if ((danfe.getCodSat() != null) && (!danfe.getCodSat().equals("")) && (!danfe.getCodSat().equals("0"))){
					transAtualiza.setXmlRetornoSat(danfe.getXmlCompactado());
					transAtualiza.setTipoEmissor(4L);

				}
				else
					transAtualiza.setTipoEmissor(2L);

				cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBancoTr.beginTransaction(7);
				cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				cadTr.atualiza(transAtualiza);

				cadBancoTr.commitTransaction();

			}
			catch (ExcecaoP2k e) {
				// Only ExcecaoP2k is rolled back and rethrown. A null cadBancoTr at this point is
				// swallowed by the inner catch.
				try {
					cadBancoTr.rollbackTransaction();
				} catch (final Exception f) {}

				throw e;
			}
		}
	}
	
	/**
	 * Saves only the list of voided numbers, taken from CMOS, on the current transaction.
	 */
	private void atualizaTransacaoNotasInutilizadas() throws ExcecaoP2k{

		TransVendaComPedidoExtensivel transAtualiza = null;

		if (transacao instanceof TransVendaComPedidoExtensivel) {
			CADBancoTransacoes cadBancoTr = null;
			TLogVenda cadTr = null;
			try {
				transAtualiza = (TransVendaComPedidoExtensivel)transacao;

				CSIVector colecao = null;

				if (cmos.getNumerosNFCeInutilizadas() != null) {
					colecao = new CSIVector(cmos.getNumerosNFCeInutilizadas());
				}

				transAtualiza.setNumerosNFCeInutilizadas(colecao);

				cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBancoTr.beginTransaction(7);
				cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				cadTr.atualiza(transAtualiza);

				cadBancoTr.commitTransaction();

			}
			catch (ExcecaoP2k e) {
				try {
					cadBancoTr.rollbackTransaction();
				} catch (final Exception f) {}

				throw e;
			}
		}
	}

	/**
	 * Solicita ao internal o cancelamento do DANFE
	 *
	 * @param paramComponente
	 * @param trans Transação de venda cujo DANFE será cancelado
	 * @return Objetos contendo os dados do DANFE, opcionalmente.
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, TransacaoVenda trans){
		/**
		 * Informando o tipoOperacao no cancelamento para se chegar ao fluxo correto no MIDE 
		 */
		Integer tipoOperacao;
		// The argument must be a TransVendaComPedidoExtensivel, or a ClassCastException is thrown.
		// A non-empty SAT serial selects operation 2.
		if((((TransVendaComPedidoExtensivel)trans).getSerialSat() != null) && (!((TransVendaComPedidoExtensivel)trans).getSerialSat().isEmpty()))
			tipoOperacao = new Integer(2); //Cancelamento SAT
		else
			tipoOperacao = new Integer(1); //Cancelamento DANFE-CE Fisico
		return cancelaDANFE(paramComponente, ((TransVendaComPedidoExtensivel)trans).getChaveAcessoNFE(), tipoOperacao);
	}

	/**
	 * Solicita ao MIDe o cancelamento do DANFE pela chave de acesso
	 * @param paramComponente
	 * @param chaveAcessoNFe Chave de acesso/identificação do DANFE
	 * @param tipoOperacao 1-CANCELAMENTO DANFE-CE FISICA 2-CANCELAMENTO SAT
	 * @return Resposta do cancelamento
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, String chaveAcessoNFe, Integer tipoOperacao) {
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			// When the cast fails, cmos keeps the value left by an earlier call and may still be
			// null, which fails at getParametrosNFCe.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
		}
		NFCeResponse retorno = null; 
		try {
			componente.getPerifericos().limpaDisplay("Ambos");
			if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ){
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_SAT"), "");	
			}
			else {
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_DANFE"), "");
			}
		} catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
		}

		// Dados do Cancelamento
		ParametrosNFCE param = cmos.getParametrosNFCe();
		String numSeqEvento = "";
		String tipoAmbiente = "";
		String tipoEvento = "";
		String justificativa = "";

		// Without NFC-e parameters the fields stay empty; trimming them then makes the Integer
		// conversions fail and print a trace, so those request fields are never set.
		if (param != null) {
			numSeqEvento = param.getNumSeqEventoNFCE();
			tipoAmbiente = param.getTipoAmbienteNFCE();
			tipoEvento = param.getTipoEventoNFCE();
			justificativa = param.getJustificativaNFCE();
		}
		// requisição para fazer o cancelamento
		CancelaNFCeRequest request = new CancelaNFCeRequest();
		request.setChaveNFe(chaveAcessoNFe);
		request.setDhEvento(toISO8601String( new Data()));


		try {
			request.setNumSeqEvento(new Integer(numSeqEvento.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setTipoAmb(new Integer(tipoAmbiente.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setTipoEvento(new Integer(tipoEvento.trim()));
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			request.setSerie(new Integer(componente.getConfiguracao().getNumeroComponente()));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		request.setJust(justificativa.trim());
		request.setTipoOperacao(tipoOperacao);

		// Cancelamento NFCe
		imprimeTraceDadosCancelamento(request);
		// Unlike the overload that cancels by number, a failure here is not caught and reaches the
		// caller.
		retorno = obtemMiniMIDCore(componente).cancelNfce(request);
			
		
		if (retorno != null) {
			imprimeTraceResposta(retorno,"Cancelamento");
			boolean isCancelado = false;
			DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

			// Actions 1, 7 and 8 count as cancelled and store the print data in CMOS; any other
			// action shows the reason, or the SAT message, or a generic text. Action 7 reads CMOS
			// again from the peripherals instead of using the static field.
			switch (retorno.getAcao()) {
			case 1:
			case 8:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					cmos.setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}
				break;
			case 7:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					((GerenciadorCMOS)control.getCmos()).setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}

				break;
			default:
				isCancelado = false;
				String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
				if (retorno.getMotivo() != null && !retorno.getMotivo().trim().isEmpty()) {
					mensagemErro =  retorno.getMotivo();
				}
				else if (retorno.getMsgSat() != null && !retorno.getMsgSat().trim().isEmpty()) {
					mensagemErro =  retorno.getMsgSat();
				}
				exibeMensagem(mensagemErro);
				break;
			}
		}
		
		return retorno;
	}

	/**
	 * Solicita ao internal o cancelamento da Nota Fiscal Eletronica de Consumidor pelo seu numero, serie e cnpj
	 *
	 * @param paramComponente
	 * @param cupom Número da nota fiscal
	 * @param serie Série da nota fiscal
	 * @param cnpj CNPJ do emitente
	 * @param justificativa Justificativa do cancelamento
	 * @return Objetos contendo os dados do DANFE, opcionalmente.
	 */
	public NFCeResponse cancelaDANFE(final Componente paramComponente, Integer cupom, Integer serie, String cnpj, String justificativa) {
		CSIDebug.println("AnalisadorDANFcEcologica :: cancelaDANFE :: cupom = " + cupom + " :: serie = " + serie + " :: cnpj = " + cnpj + " :: justificativa = " + justificativa);
		componente = paramComponente;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
		}

		NFCeResponse retorno = null; 

		try {
			componente.getPerifericos().limpaDisplay("Ambos");
			if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat") ){
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_SAT"), "");	
			}
			else {
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_AGUARDE_CANCELA_DANFE"), "");
			}
		} catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
		}

		try {
			// Schedules the cancellation by CNPJ, series and number. A failure is only logged and
			// returns null.
			retorno = obtemMiniMIDCore(componente).scheduleTask(cnpj, serie, cupom, justificativa);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}

		if (retorno != null) {
			imprimeTraceResposta(retorno,"Cancelamento");
			boolean isCancelado = false;
			DadosDANFENFCeEcologica danfe = new DadosDANFENFCeEcologica();

			switch (retorno.getAcao()) {
			case 1:
			case 8:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					cmos.setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}
				break;
			case 7:
				isCancelado = true;
				danfe.setDadosImpressao(retorno.getDadosImp());
				try {
					((GerenciadorCMOS)control.getCmos()).setDadosDANFENFCeEcologica(danfe);
				} catch (ExcecaoNaoLocal e) {
				}

				break;
			// This overload only logs the error and does not show it to the operator.
			default:
				isCancelado = false;
				String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
				if (retorno.getMotivo() != null && !retorno.getMotivo().trim().isEmpty()) {
					mensagemErro =  retorno.getMotivo();
				}
				else if (retorno.getMsgSat() != null && !retorno.getMsgSat().trim().isEmpty()) {
					mensagemErro =  retorno.getMsgSat();
				}

				CSIDebug.println(mensagemErro);
				break;
			}
		}

		return retorno;
	}



}
