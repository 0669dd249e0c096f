/*
 * Turns a TEF request into a call on the Intertef layer and shapes the reply into a RetornoCTF.
 * solicitacaoTEF copies the common request fields and the internal CTF parameters into an
 * EntradaIntertefC, then picks one handler from the runtime type of the parameter object and its
 * operation code. Handlers produce either a SaidaIntertefC or a SaidaIntertefBypass, and the
 * processaSaidaBypass flag records which one so the matching error check and result-building path
 * run afterward. Errors are checked before any result is built, and receipts are fetched only for
 * branches that set precisaCupom.
 */
package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.ParamsConsultaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsSolicitaCreditoLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTFDevolucaoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransSensCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.ParamsTransValePresenteExtensivel;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Interface API TEF
 * 
 */
public class InterTef implements InternetListener {

	/**
	 * Runs one TEF transaction and returns its RetornoCTF. The chain of tests is ordered and the
	 * first match wins, so moving a branch changes which handler a parameter reaches when it
	 * matches more than one test; for example, any request with operation "F4" that passes the
	 * earlier tests goes to the credit-digital query, even if it is a ParamsTransCreditoDigital.
	 * Error exceptions raised while checking the handler output are rethrown, except that a
	 * refusal on operation "AA" is accepted and marked as forced.
	 */
	public RetornoCTF solicitacaoTEF(ParamsTransCTF param) throws ExcecaoTEFNaoInicializado, ExcecaoTimeOut,
			ExcecaoLimiteExcedido, ExcecaoErroParametros, ExcecaoOperacaoNaoAutorizada, ExcecaoAutorizadoraOffLine,
			ExcecaoErroComunicacao, ExcecaoErroCTF, ExcecaoErroIntertef, ExcecaoTransacaoPendente {
		boolean imprimeTEFReduzido = false;
		// The flag is true only when the IMPRIME_TEF_REDUZIDO setting reads true, ignoring case
		// and surrounding spaces: " True " gives true, "yes" gives false. Most branches below
		// reset it to false, so the value read here survives only in branches that never assign
		// it, such as the card and own-card branches.
		String imprimeTEFReduzidoAux = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO");

		if (imprimeTEFReduzidoAux.toLowerCase().trim().equalsIgnoreCase("true")) {
			imprimeTEFReduzido = true;
		}

		// Fields common to every operation are loaded first; some branches overwrite time_out,
		// nsu_ctf or data_venc on this same object before it is sent.
		EntradaIntertefC entrada = new EntradaIntertefC();
		entrada.num_trans(param.getNumTransacao());
		entrada.valor(param.getValor());

		ParametrosInternosCTF internos = param.getParamsInternos();

		entrada.data_cliente(internos.getDataAbertura());
		entrada.num_pdv(internos.getNumeroComponente());
		entrada.num_estab(internos.getNumeroEstabelecimento());
		entrada.num_loja(internos.getNumeroLoja());
		entrada.num_cupom(param.getNumDocumento());
		// The timeout starts from the internal parameters; the agreement authorization and
		// devolution branches may replace it with a configured value.
		entrada.time_out(internos.getTimeOut());
		entrada.tipo_ctf(internos.getTipoCTF());
		entrada.versao_cliente(internos.getVersaoAPI());
		entrada.operacao(param.getOperacao());
		// The branch taken fills saida or saidaBypass. processaSaidaBypass records which one was
		// filled, and precisaCupom decides whether receipts are attached later. If no branch
		// matches, saida stays null when it reaches checaErros.
		SaidaIntertefBypass saidaBypass = null;
		SaidaIntertefC saida = null;
		boolean precisaCupom = false;
		boolean processaSaidaBypass = false;

		CSIDebug.println("InterTEF :: solicitacaoTEF :: Operacao: " + param.getOperacao());
		CSIDebug.println("InterTEF :: solicitacaoTEF :: Objeto Param: " + param);
		// Operation "006" reprints the receipt by sending the "_CUPOM_" command to the native
		// layer, and never uses the reduced layout.
		if (param.getOperacao().equals("006")) {
			// Reimpressao do cupom
			saida = nativeIntertef("_CUPOM_", entrada);
			imprimeTEFReduzido = false;
		} else if (param.getOperacao().equalsIgnoreCase("1F") && param instanceof ParamsTransCorrespondenteBancario) {
			saida = solicitacaoTEFConsultaFaturaCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
		} else if (param.getOperacao().equalsIgnoreCase("FA") && param instanceof ParamsTransCorrespondenteBancario) {
			saida = solicitacaoTEFConsultaCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
		} else if (param instanceof ParamsTransFinanceiraCancelamento && param.getOperacao().equals("AD")) {
			// CANCELA CHEQUE
			saida = solicitacaoTEFCancelamentoCheque((ParamsTransFinanceiraCancelamento) param, entrada);
			imprimeTEFReduzido = false;

		} else if (param instanceof ParamsTransFinanceiraCancelamento && param.getOperacao().equals("ED")) {
			// CANCELA FINANCIAMENTO
			saida = solicitacaoTEFCancelamentoFinanciamento((ParamsTransFinanceiraCancelamento) param, entrada);
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCheque) {
			try {
				saidaBypass = solicitacaoTEFTransacaoFinanceiraCheque((ParamsTransFinanceiraChequeExtensivel) param,
						entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransCheque) {
			try {
				saidaBypass = solicitacaoTEFTransacaoCheque((ParamsTransCheque) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCartaoCredito2) {
			saida = solicitacaoTEFTransacaoFinanceiraCartaoCredito((ParamsTransFinanceiraCartaoCredito2) param, entrada);
			precisaCupom = true;
		} else if (param instanceof ParamsTransFinanceiraCartaoParcelado2) {
			saida = solicitacaoTEFTransacaoFinanceiraCartaoParcelado((ParamsTransFinanceiraCartaoParcelado2) param,
					entrada);
			precisaCupom = true;
		} else if (param instanceof ParamsTransFinanciamento) {
			saida = solicitacaoTEFTransacaoFinanciamento((ParamsTransFinanciamento) param, entrada);
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransFinanceiraCartao2) {
			saida = solicitacaoTEFTransacaoFinanceiraCartao((ParamsTransFinanceiraCartao2) param, entrada);
			precisaCupom = true;
		}
		// Cancelamento de Convenio
		else if (param instanceof ParamsTransCancelamentoConvenio) {
			saida = solicitacaoTEFCancelamentoConvenio((ParamsTransCancelamentoConvenio) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCancelamentoGenerico2) {
			saida = solicitacaoTEFCancelamentoGenerico((ParamsTransCancelamentoGenerico2) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Consulta Limite Cliente
		else if (param instanceof ParamsTransConsultaLimiteCliente) {
			saida = solicitacaoTEFTransacaoConsultaLimiteCliente((ParamsTransConsultaLimiteCliente) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Consulta de Titulos
		else if (param instanceof ParamsTransConsultaTitulosCliente) {
			saida = solicitacaoTEFTransacaoConsultaTitulosCliente((ParamsTransConsultaTitulosCliente) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Cancelamento de Pagamento
		else if (param instanceof ParamsTransCancelamentoPagamento) {
			saida = solicitacaoTEFTransacaoCancelamentoPagamento((ParamsTransCancelamentoPagamento) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Pagamento
		else if (param instanceof ParamsTransPagamento) {
			saida = solicitacaoTEFTransacaoPagamento((ParamsTransPagamento) param, entrada);
			imprimeTEFReduzido = false;
		}
		// Convenio Parcelado
		else if (param instanceof ParamsTransConvenioParcelado) {
			saida = solicitacaoTEFTransacaoConvenioParcelado((ParamsTransConvenioParcelado) param, entrada);
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Associados
		else if (param instanceof ParamsTransAssociado) {
			saida = solicitacaoTEFTransacaoAssociado((ParamsTransAssociado) param, entrada);

			precisaCupom = true;
			imprimeTEFReduzido = false;
		}
		// Convenio
		else if (param instanceof ParamsTransConvenio) {
			try {
				saidaBypass = solicitacaoTEFTransacaoConvenio((ParamsTransConvenio) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param.getOperacao() != null && param.getOperacao().equals("F4")) {
			try {
				saidaBypass = solicitacaoTEFConsultaCreditoDigital(param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCreditoDigital) {
			try {
				saidaBypass = solicitacaoTEFTransRecargaCreditoDigital((ParamsTransCreditoDigital) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}

		// FB - CARTAO PROPRIO
		else if (param instanceof ParamsTransCorrespondenteBancario && param.getOperacao().equalsIgnoreCase("FB")) {
			saida = solicitacaoTEFTransacaoCartaoProprio((ParamsTransCorrespondenteBancario) param, entrada);
			precisaCupom = true;
		}
		// Correspondentes Bancarios
		else if (param instanceof ParamsTransCorrespondenteBancario) {

			try {
				saidaBypass = solicitacaoTEFTransacaoCorrespBancario((ParamsTransCorrespondenteBancario) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		}

		// Resgate de premio de fidelizacao
		else if (param instanceof ParamsTransValePresenteExtensivel && param != null && param.getOperacao().equals("EA")
				&& ((ParamsTransValePresenteExtensivel) param).getIsResgatePremioFidelizacao()) {
			CSIDebug.println("##InterTef::solicitacaoTef:: RESGATE_PREMIO_FIDELIZACAO");
			CSIDebug.println("##InterTef::solicitacaoTef:: Chama o metodo solicitacaoTEFTransResgatePreimioFidelizacao");
			saida = solicitacaoTEFTransResgatePreimioFidelizacao(((ParamsTransValePresenteExtensivel) param), entrada);
			imprimeTEFReduzido = false;
		}
		// ESPECIALIZADO VALE PRESENTE
		else if (param instanceof ParamsTransValePresente) {
			// E8 e EA habilitam o vale presente
			
			if (param.getOperacao().equals("E8") || param.getOperacao().equals("EA")) {
				saida = solicitacaoTEFTransHabilitaValePresente((ParamsTransValePresente) param, entrada);

				
			}	
			
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCancelamentoGenerico && param.getOperacao() != null && param.getOperacao().equals("EB")) {
			// CANCELAR VALE PRESENTE
				saida = solicitacaoTEFCancelamentoValePresente((ParamsTransCancelamentoGenerico) param, entrada);
	
				
			imprimeTEFReduzido = false;
		}

		// Convenio
		else if (param instanceof ParamsTransConvenio) {
			ParamsTransConvenio parametroConvenio = (ParamsTransConvenio) param;

			try {

				// Seta o time out
				int timeOut = 0;

				try {
					// A blank, missing or unparsable value leaves timeOut at 0, and entrada then
					// keeps the timeout from the internal parameters; a value of "90", for
					// example, gives 90 and replaces it.
					String prop = APITEFConfig.getDescricao("TIMEOUT_AUTORIZACAO_CONVENIO");

					if (prop != null && prop.trim().length() > 0) {
						timeOut = Integer.parseInt(prop.trim());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (timeOut > 0) {
					entrada.time_out(timeOut);
				}

				saidaBypass = solicitacaoTEFTransacaoConvenio(parametroConvenio, entrada);

			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransCTFDevolucaoConvenio) {
			try {
				ParamsTransCTFDevolucaoConvenio paramDevolucao = (ParamsTransCTFDevolucaoConvenio) param;
				// The devolution reuses the agreement handler, but first sends the original NSU as
				// text and a newly constructed Data as the due date.
				entrada.nsu_ctf(String.valueOf(paramDevolucao.getNsuCtf()));
				entrada.data_venc(new Data());

				// Seta o time out
				int timeOut = 0;

				try {
					// The setting is parsed without a blank check, so an empty or absent value
					// ends in the catch, and the default timeout stays.
					timeOut = Integer.parseInt(APITEFConfig.getDescricao("TIMEOUT_DEVOLUCAO_CONVENIO"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (timeOut > 0) {
					entrada.time_out(timeOut);
				}

				saidaBypass = solicitacaoTEFTransacaoConvenio(paramDevolucao, entrada);

			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			processaSaidaBypass = true;
			precisaCupom = true;
			imprimeTEFReduzido = false;
		} else if (param instanceof ParamsTransUsoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9D")) {
			try {
				saidaBypass = solicitacaoTEFTransUsoCupomTroca(((ParamsTransUsoCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransUsoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				saidaBypass = solicitacaoTEFTransCancUsoCupomTroca((ParamsTransUsoCupomTroca) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsTransSensCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9C")) {
			try {
				saidaBypass = solicitacaoTEFTransEmissaoValeTroca(((ParamsTransSensCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsConsultaReimpressaoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9B")) {
			try {
				saidaBypass = enviaConsultaReimpressaoTrocaCupom(((ParamsConsultaReimpressaoCupomTroca) param),
						entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = false;
			processaSaidaBypass = true;
		}

		else if (param instanceof ParamsSolicitaReimpressaoCupomTroca && param.getOperacao() != null
				&& param.getOperacao().equals("9E")) {
			try {
				saidaBypass = solicitaReimpressaoTrocaCupom(((ParamsSolicitaReimpressaoCupomTroca) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("E8")) {
			try {
				saidaBypass = enviaCadCredListaCasamento(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("9E")) {
			try {
				saidaBypass = enviaCadCredListaCasamento(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsSolicitaCreditoLC && param.getOperacao() != null
				&& param.getOperacao().equals("EC")) {
			try {
				saidaBypass = solicitaResgateCreditoLC((ParamsSolicitaCreditoLC) param, entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCreditoPendenteLC && param.getOperacao() != null
				&& param.getOperacao().equals("EA")) {
			try {
				saidaBypass = enviaCreditoPendenteLC(((ParamsCreditoPendenteLC) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			precisaCupom = true;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCreditoPendenteLC && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				saidaBypass = solicitacaoTEFTransCancPendenteLC(((ParamsCreditoPendenteLC) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		} else if (param instanceof ParamsCadCredListaCasamento && param.getOperacao() != null
				&& param.getOperacao().equals("128")) {
			try {
				saidaBypass = solicitacaoTEFTransCancLC(((ParamsCadCredListaCasamento) param), entrada);
			} catch (ExcecaoApiAc e) {
				CSIDebug.println(e);
			}
			imprimeTEFReduzido = false;
			processaSaidaBypass = true;
		}

		// Set only when a refusal is accepted for operation "AA", and then passed into the
		// RetornoCTF on either path.
		boolean operacaoForcada = false;

		try {

			// The error check must match the kind of output the branch produced. Any failure it
			// throws stops the method here, before a result is built.
			if (processaSaidaBypass) {
				checaErrosBypass(saidaBypass);
			} else {
				checaErros(saida);
			}

		} catch (ExcecaoTEFNaoInicializado e) {
			throw e;
		} catch (ExcecaoTimeOut e) {
			throw e;
		} catch (ExcecaoLimiteExcedido e) {
			throw e;
		} catch (ExcecaoErroParametros e) {
			throw e;
		} catch (ExcecaoOperacaoNaoAutorizada e) {
			// A refusal is accepted only for operation "AA": the flow continues and builds the
			// normal result with operacaoForcada true. Any other operation rethrows the refusal.
			if (param.getOperacao().equals("AA")) {
				operacaoForcada = true;
			} else {
				throw e;
			}
		} catch (ExcecaoAutorizadoraOffLine e) {
			throw e;
		} catch (ExcecaoErroComunicacao e) {
			throw e;
		} catch (ExcecaoErroCTF e) {
			throw e;
		} catch (ExcecaoTransacaoPendente e) {
			throw e;
		} catch (ExcecaoErroIntertef e) {
			throw e;
		} catch (ExcecaoTEF e) {
			throw new ExcecaoErroIntertef(e.getCodigoInterno(), e.getCodigoResposta(), e.getMensagemCTF());
		}

		RespostaCTFExtensivel result = null;
		RetornoCTF retorno = null;

		// processaSaidaBypass turns bypass output into a RetornoCTF using the same flags; the rest
		// of the method builds it from the native output.
		if (processaSaidaBypass) {
			retorno = processaSaidaBypass(saidaBypass, param, precisaCupom, imprimeTEFReduzido, operacaoForcada);
		} else {
			String taxaServico = "  ";
			String taxaEmbarque = "  ";
			boolean solicitaSaque = false;
			String bit62 = saida.bit62();

			// bit62 carries fixed-position fields, and they are read only when it has at least 17
			// characters; otherwise the two-space defaults and no withdrawal stand. Indexes 10-11
			// give the service fee, index 12 the withdrawal flag ('1' means requested), and
			// indexes 15-16 the boarding fee.
			if (bit62 != null && bit62.length() >= 17) {
				taxaServico = bit62.substring(10, 12);
				taxaEmbarque = bit62.substring(15, 17);
				solicitaSaque = bit62.substring(12, 13).equals("1");
			}

			// Card validation is requested only when the reply asks for it and the entry mode is
			// not "01". CDC_PRE_habilitado maps the character '1' to true and any other character
			// to false.
			ParamsDebitoCredito parDebCred = new ParamsDebitoCredito2(saida.sol_senha(),
					!new String(entrada.modo_entrada()).equals("01") && saida.valida_cart(), saida.valida_cvv2(),
					taxaServico, taxaEmbarque, solicitaSaque, saida.CDC_PRE_habilitado() == '1' ? true : false, saida.indMKey(), saida.wkey());

			ParametrosAutorizadora paramAut = new ParametrosAutorizadora(parDebCred);
			Autorizadora aut = new Autorizadora(saida.cod_autorizadora(), saida.nome_autorizadora());
			aut.setParametrosAutorizadora(paramAut);

			// If the Van constructor rejects the code with ExcecaoParametroInvalido, the error is
			// dropped and the authorizer receives a null van.
			Chave adm = new ChaveString(saida.cod_if());
			Van van = null;
			try {
				van = new Van(saida.cod_van());
				van.setNome(saida.nome_van());
			} catch (ExcecaoParametroInvalido e) {
			}

			aut.setVan(van);

			// The interest rate arrives as digits with six implied decimals, and a point is
			// inserted before the last six: "1234567" becomes "1.234567". Shorter values are first
			// padded with '0' to seven characters, so there is always a character before the
			// point.
			String taxaJuros = saida.tx_juros();
			if (taxaJuros.length() > 6) {
				taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.'
						+ taxaJuros.substring(taxaJuros.length() - 6);
			} else {
				taxaJuros = StringUtil.completaString(taxaJuros, 7, '0', true);
				taxaJuros = taxaJuros.substring(0, taxaJuros.length() - 6) + '.'
						+ taxaJuros.substring(taxaJuros.length() - 6);
			}

			// The installment value has two implied decimals and gets a point only when longer
			// than three characters: "12345" becomes "123.45", while "500" stays unchanged.
			String valorParcela = saida.valor_parcela();
			if (valorParcela.length() > 3) {
				valorParcela = valorParcela.substring(0, valorParcela.length() - 2) + '.'
						+ valorParcela.substring(valorParcela.length() - 2);
			}

			// Levar em conta a versao do INTERTEF
			String versaoIntertef = "";
			// A missing VERSAO_INTERTEF setting is logged and leaves the version empty, which
			// selects the non-6/7 behaviour below.
			try {
				String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
				if (prop != null && prop.trim().length() > 0) {
					versaoIntertef = prop.trim();
				}
			} catch (ExcecaoObjetoInexistente ex) {
				CSIDebug.println(ex);
			}
			
			CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
			// Versions 6 and 7 take the total from the authorizer's reply (val_trans); any other
			// version reports the value the caller sent.
			if (versaoIntertef.trim().equals("6") || versaoIntertef.trim().equals("7")) {
				valorTotal = saida.val_trans();
			} else {
				valorTotal = param.getValor();
			}

			result = new RespostaCTFExtensivel("", saida.num_trans() + "",
					"", "", saida.numero_parcelas(), saida.cod_aprov(),
					saida.nsu_ctf(), valorParcela, valorTotal, taxaJuros,
					saida.nsu_aut(), "", saida.bit62(), adm, aut);

			

			result.setMensagemCTF(saida.msg_display());
			// Reaching this point means the check passed or the refusal was forced for "AA", and
			// the response is marked authorized in both cases.
			result.setAutorizacao(true);

			if (precisaCupom) {
				// Tratando para levar em conta a versao do Intertef
				if (versaoIntertef.trim().equals("7") && imprimeTEFReduzido) {
					CupomCTF cupom = buscaCupom(saida.num_trans(), "REDUZIDO.C");
					if (cupom != null && cupom.getLinhasCupom() != null && cupom.getLinhasCupom().length > 0) {
						result.setCupomCliente(cupom);
					} else {
						result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_.C"));
					}
				} else {
					result.setCupomCliente(buscaCupom(saida.num_trans(), "_CUPOM_.C"));
				}
				result.setCupomLoja(buscaCupom(saida.num_trans(), "_CUPOM_.L"));				
			}

			// The RetornoCTF wraps the response and copies the raw return, response code and
			// display message from the native output, plus the forced flag.
			retorno = new RetornoCTF(result);
			retorno.setRetorno(saida.retorno());
			retorno.setCodigoResposta(saida.cod_resp());
			retorno.setMsgResposta(saida.msg_display());
			retorno.setOperacaoForcada(operacaoForcada);
		}

		return retorno;

	}

	

}
