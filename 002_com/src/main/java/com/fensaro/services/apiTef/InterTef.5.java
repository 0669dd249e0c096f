/*
 * Fills a caller-supplied EntradaIntertefC from a transaction parameter object and sends it in one
 * of two ways. Convenio and credito digital requests are wrapped with getEntradaBypass and sent
 * through the shared byPass field, which returns a SaidaIntertefBypass. Convenio parcelado,
 * cancelamento and the card requests go to nativeIntertef with "_CUPOM_" and return a
 * SaidaIntertefC. Several steps recur across these builders: the operation code picks how bit62 is
 * built, the card text is cut to 37 characters, the card type is mapped to an entry mode, and a
 * yyMM expiry becomes the last day of that month. Later setters on entrada replace earlier ones,
 * so the order of calls decides what is sent.
 */
package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Realiza as transacoes TEF por meio da interTEF.
 */
public class InterTef implements InternetListener {

	/**
	 * Used by every method that returns SaidaIntertefBypass; those calls go through
	 * byPass.intertefBypass, so it must hold an instance before any of them runs.
	 */
	private IntertefBypass byPass;

	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta a solicitacao de transacao de convenio e a envia pelo bypass.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoConvenio(ParamsTransConvenio paramsTransConvenio, EntradaIntertefC entrada)
			throws ExcecaoApiAc {
		CSIDebug.println("InterTef :: solicitacaoTEFTransacaoConvenio :: operacao " + paramsTransConvenio.getOperacao());

		// The currency is set before the operation branches, so every operation code sends it,
		// including codes that match no branch.
		entrada.moeda(paramsTransConvenio.getCodigoMoeda());

		// The "6B", "1F" and "B1" codes all copy bit62 straight from the parameters and put
		// getBit2 in info. For these codes the parameters must really be a
		// ParamsTransConvenioExtensivel, or the cast throws ClassCastException.
		if (paramsTransConvenio.getOperacao().equals("6B")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONSULTA_CONVENIO");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("1F")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONSULTA");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("B1")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONVENIO_PARCELADO");
			entrada.bit62(paramsTransConvenio.getBit62());
			entrada.info(((ParamsTransConvenioExtensivel) paramsTransConvenio).getBit2());
		} else if (paramsTransConvenio.getOperacao().equals("6A")) {
			CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio - CONVENIO");
			StringBuffer bit62 = new StringBuffer();
			bit62.append(' ');
			String aux = "";

			// The charges are turned into whole cents: movePointRight(2) then setScale(0, 4). For
			// example, 12.34 becomes 1234, and "1234" is then passed to defineTamanho with width
			// 12 and fill '0'.
			CSIBigDecimal big = paramsTransConvenio.getValorEncargos().movePointRight(2);
			big = big.setScale(0, 4);
			aux = defineTamanho("" + big.longValue(), 12, '0');
			bit62.append(aux); // PADRÃO 12

			bit62.append(paramsTransConvenio.getTipoOrigem());

			aux = defineTamanho(paramsTransConvenio.getParamsInternos().getNumeroComponente(), 3, '0');
			bit62.append(aux); // PADRÃO 3

			entrada.bit62(bit62.toString());
		}

		//
		//cartao
		String cartao = paramsTransConvenio.getCartao();
		// info is replaced by the card only when the card is longer than 37 characters, and then
		// by its first 37. A shorter or null card leaves info as it was, for example the getBit2
		// value set above.
		if ((cartao != null) && (cartao.length() > 37)) {
			cartao = cartao.substring(0, 37);
			entrada.info(cartao);
		}

		CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio::ANTES::getEntradaBypass");
		// The bypass entry is built only after all fields of entrada are set, because
		// getEntradaBypass reads entrada at this point.
		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		CSIDebug.println("InterTef::EMV::solicitacaoTEFTransacaoConvenio::DEPOIS::getEntradaBypass");

		return byPass.intertefBypass(entradaBypass);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta a solicitacao de transacao de convenio parcelado e chama a interTEF.
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoConvenioParcelado(ParamsTransConvenioParcelado paramsTransConvenioParcelado,
			EntradaIntertefC entrada) {
		ParametrosInternosCTF internos = paramsTransConvenioParcelado.getParamsInternos();

		// For "6B" only bit62 is copied. The compra layout further down is built only for "B1".
		if (paramsTransConvenioParcelado.getOperacao().equals("6B")) {
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoConvenioParcelado - consulta");
			entrada.bit62(paramsTransConvenioParcelado.getBit62());
		}

		entrada.moeda(paramsTransConvenioParcelado.getCodigoMoeda());
		// Unlike the other builders, the card is put into info here without being cut to 37
		// characters.
		entrada.info(paramsTransConvenioParcelado.getCartao());

		if (paramsTransConvenioParcelado.getOperacao().equals("B1")) {
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoConvenioParcelado - compra");
			// Layout for "B1": a space, charges in cents (12), document number (6), origin type,
			// establishment (4), store (4) and component (3). Each fixed width is requested from
			// defineTamanho with fill '0'.
			StringBuffer bit62 = new StringBuffer();
			bit62.append(' ');
			String aux = "";

			CSIBigDecimal big = paramsTransConvenioParcelado.getValorEncargos().movePointRight(2);
			big = big.setScale(0, 4);
			aux = defineTamanho("" + big.longValue(), 12, '0');
			bit62.append(aux); // PADRÃO 12

			aux = defineTamanho(paramsTransConvenioParcelado.getNumDocumento(), 6, '0');
			bit62.append(aux); // PADRÃO 6

			bit62.append(paramsTransConvenioParcelado.getTipoOrigem());

			aux = defineTamanho(internos.getNumeroEstabelecimento(), 4, '0');
			bit62.append(aux); // PADRÃO 4

			aux = defineTamanho(internos.getNumeroLoja(), 4, '0');
			bit62.append(aux); // PADRÃO 4

			aux = defineTamanho(internos.getNumeroComponente(), 3, '0');
			bit62.append(aux); // PADRÃO 3

			entrada.bit62(bit62.toString());
			// The installment plan is set only on the "B1" path, and only after bit62 is built.
			entrada.plano(paramsTransConvenioParcelado.getNumParcelas());
		}

		return nativeIntertef("_CUPOM_", entrada);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Envia pelo bypass a consulta de credito digital.
	 */
	private SaidaIntertefBypass solicitacaoTEFConsultaCreditoDigital(ParamsTransCTF paramsTrans, EntradaIntertefC entrada)
			throws ExcecaoApiAc {
		// The parameters' bit62 is sent unchanged in the info field of entrada, not in bit62.
		entrada.info(paramsTrans.getBit62());

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		return byPass.intertefBypass(entradaBypass);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Monta o campo info da recarga de credito digital e a envia pelo bypass.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransRecargaCreditoDigital(ParamsTransCreditoDigital paramsTransCreditoDigital,
			EntradaIntertefC entrada) throws ExcecaoApiAc {
		// The info string is built by appending in a fixed order: company (2), the literal "03",
		// DDD (3), phone length (2), phone digits, check digit (2), operator (10) and the literal
		// "01".
		String info = "";

		// The transaction number is set on entrada directly and is not part of info.
		entrada.num_trans(paramsTransCreditoDigital.getNumTransacao());

		// Codigo da empresa: 2 posicoes
		String codigoEmpresa = paramsTransCreditoDigital.getCodigoEmpresa();
		// The same pattern repeats for each fixed field: a short value is completed to the width
		// with '0' through StringUtil.completaString, a long value keeps its first characters, and
		// null becomes all zeros.
		if (codigoEmpresa != null) {
			if (codigoEmpresa.length() < 2) {
				codigoEmpresa = StringUtil.completaString(codigoEmpresa, 2, '0', true);
			} else {
				codigoEmpresa = codigoEmpresa.substring(0, 2);
			}
		} else {
			codigoEmpresa = "00";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - codigoEmpresa = " + codigoEmpresa);
		info = info + codigoEmpresa;

		info = info + "03";

		// DDD: 3 posicoes
		String dddTelefone = paramsTransCreditoDigital.getDddTelefone();
		if (dddTelefone != null) {
			if (dddTelefone.length() < 3) {
				dddTelefone = StringUtil.completaString(dddTelefone, 3, '0', true);
			} else {
				dddTelefone = dddTelefone.substring(0, 3);
			}
		} else {
			dddTelefone = "000";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - dddTelefone = " + dddTelefone);
		info = info + dddTelefone;

		// Telefone: ate 10 posicoes, sem zeros a esquerda e precedido do tamanho
		String numeroTelefone = paramsTransCreditoDigital.getNumeroTelefone();
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - numeroTelefone 1 = " + numeroTelefone);
		if (numeroTelefone != null) {
			if (numeroTelefone.length() < 10) {
				numeroTelefone = StringUtil.completaString(numeroTelefone, 10, '0', true);
			} else {
				numeroTelefone = numeroTelefone.substring(0, 10);
			}
		} else {
			numeroTelefone = "0000000000";
		}

		// The phone length defaults to "01", which matches the single "0" sent when the phone is
		// all zeros.
		String tamanhoTelefone = "01";
		try {
			// Parsing drops leading zeros. For example, "0012345678" becomes 12345678, so
			// numeroTelefone is "12345678" and tamanhoTelefone is "08". If parsing fails, the
			// error is only logged, and the padded 10-character text is sent with length "01".
			long telefone = Long.parseLong(numeroTelefone);
			if (telefone > 0L) {
				numeroTelefone = telefone + "";
				tamanhoTelefone = numeroTelefone.length() + "";
				// Lengths run from 1 to 10, so only one-digit lengths need the leading "0" to fill
				// the two positions.
				if (tamanhoTelefone.length() < 2) {
					tamanhoTelefone = "0" + tamanhoTelefone;
				}
			} else {
				numeroTelefone = "0";
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - tamanhoTelefone = " + tamanhoTelefone);
		info = info + tamanhoTelefone;

		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - numeroTelefone 2 = " + numeroTelefone);
		info = info + numeroTelefone;

		// Digito verificador: 2 posicoes
		String digitoVerificador = paramsTransCreditoDigital.getDigitoVerificador();
		if (digitoVerificador != null) {
			if (digitoVerificador.length() < 2) {
				digitoVerificador = StringUtil.completaString(digitoVerificador, 2, '0', true);
			} else {
				digitoVerificador = digitoVerificador.substring(0, 2);
			}
		} else {
			digitoVerificador = "00";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - digitoVerificador = " + digitoVerificador);
		info = info + digitoVerificador;

		// Operador: 10 posicoes
		String operador = paramsTransCreditoDigital.getOperador();
		if (operador != null) {
			if (operador.length() < 10) {
				operador = StringUtil.completaString(operador, 10, '0', true);
			} else {
				operador = operador.substring(0, 10);
			}
		} else {
			operador = "0000000000";
		}
		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - operador = " + operador);
		info = info + operador;

		info = info + "01";

		CSIDebug.println("InterTef::solicitacaoTEFTransRecargaCreditoDigital - info = " + info);
		// The whole concatenated string replaces any earlier info value before the bypass entry is
		// built.
		entrada.info(info);

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);
		return byPass.intertefBypass(entradaBypass);
	}

	/**
	 *
	 */
	private native SaidaIntertefC nativeIntertef6(String arq_cupom, EntradaIntertefC entrada);


	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	private SaidaIntertefC solicitacaoTEFCancelamentoGenerico(ParamsTransCancelamentoGenerico2 paramsTransCancGenerico, EntradaIntertefC entrada) {
		String cartao = paramsTransCancGenerico.getCartao();
		// The card is dereferenced without a null check, so a null card throws
		// NullPointerException here. Text longer than 37 characters keeps its first 37.
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		// Vencimento no formato yyMM
		String vencCartao = paramsTransCancGenerico.getVencimentoCartao();
		// Expiry is expected as yyMM. Anything of length 2 or less is skipped and leaves data_venc
		// untouched. From the third character onward the text is parsed as the month, so
		// non-numeric text throws NumberFormatException.
		if ((vencCartao != null) && (vencCartao.length() > 2)) {
			int anoVenc = Integer.parseInt(vencCartao.substring(0, 2));
			int mesVenc = Integer.parseInt(vencCartao.substring(2));

			Data hoje = new Data();
			int anoHoje = hoje.getAno();

			// The two-digit year is placed in the current century, then moved by 100 years if it
			// lands more than 50 years away from today. For example, if the current year is 2040,
			// "28" gives 2028, which stays; "99" gives 2099, which is 59 ahead and becomes 1999.
			anoVenc = anoVenc + (anoHoje - (anoHoje % 100));
			if ((anoVenc - anoHoje) < -50) {
				anoVenc = anoVenc + 100;
			} else if ((anoVenc - anoHoje) > 50) {
				anoVenc = anoVenc - 100;
			}

			try {
				boolean bisexto = Data.eBissexto(anoVenc);

				int diaVenc;
				// The day chosen is the last day of the expiry month. February uses Data.eBissexto
				// for 28 or 29, months 4, 6, 9 and 11 use 30, and any other value uses 31.
				switch (mesVenc) {
					case 2: // Fevereiro
						if (bisexto) {
							diaVenc = 29;
						} else {
							diaVenc = 28;
						}
						break;
					case 4: // Abril
					case 6: // Junho
					case 9: // Setembro
					case 11: // Novembro
						diaVenc = 30;
						break;
					default: // Demais meses
						diaVenc = 31;
						break;
				}

				// If Data rejects the day, month or year, the exception is swallowed and data_venc
				// keeps whatever it held before.
				entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
			} catch (ExcecaoAnoInvalido eIgnorar) {
			} catch (ExcecaoMesInvalido eIgnorar) {
			} catch (ExcecaoDiaInvalido eIgnorar) {
			}
		}

		// The cancellation NSU from the parameters goes into nsu_ctf, which is how this request
		// points to the transaction being cancelled.
		entrada.nsu_ctf(paramsTransCancGenerico.getNsuCancelamento());
		entrada.num_aplic(paramsTransCancGenerico.getNumeroCartaoExterno());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		entrada.wFlags(paramsTransCancGenerico.getWflags());


		int tipoCartao = paramsTransCancGenerico.getTipoCartao();
		// The card type constant is mapped to entry mode 2, 1 or 5, and any other type falls back
		// to 0. The same mapping appears in both card-transaction builders.
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		// bit62 is sent only for operation "1F". Other codes send whatever bit62 entrada already
		// held.
		if (paramsTransCancGenerico.getOperacao().equals("1F")) {
			entrada.bit62(paramsTransCancGenerico.getBit62());
		}

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}

	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Metodo que realiza toda a solicitacao de transacao financeira com cartao para a TEF, utilizando a interTEF
	 *
	 *@param paramsTrans
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartao(ParamsTransFinanceiraCartao2 paramsTrans, EntradaIntertefC entrada) {
		// The card builder copies customer, currency, password, fees, flags, application number
		// and CVV2 one field at a time. The order matters only where a field is read back later,
		// as valor and data_venc are for bit62.
		entrada.nome_cli(paramsTrans.getNomeCliente());

		String codigoMoeda = paramsTrans.getCodigoMoeda();
		entrada.moeda(codigoMoeda);

		String senha = paramsTrans.getSenha();
		entrada.senha(senha);
		entrada.tam_senha(paramsTrans.getTamanhoSenha());

		//
		String tx_servico = paramsTrans.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.wFlags(paramsTrans.getWflags());

		entrada.num_aplic(paramsTrans.getNumeroCartaoExterno());

		//
		String tx_embarque = paramsTrans.getTaxaEmbarque();
		entrada.valor_tx_embarque(tx_embarque);

		tx_servico = paramsTrans.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.cvv2(paramsTrans.getCvv2());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		//
		//data de vencimento
		entrada.data_venc(paramsTrans.getDataVencimento());

		// The payment plan and cashback amount are passed through as given, with no formatting
		// here.
		entrada.plano_pagamento(paramsTrans.getPlanoPagamento());

		//
		String valor_cashback = paramsTrans.getValorSaque();
		entrada.valor_cashback(valor_cashback);

		int tipoCartao = paramsTrans.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		//
		//cartao
		String cartao = paramsTrans.getCartao();
		// The card is cut to 37 characters with no null check, so a null card throws
		// NullPointerException.
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		// "1F" takes bit62 from the parameters. Every other code builds bit62 by joining the value
		// already held in entrada with the expiry just set.
		if (paramsTrans.getOperacao().equals("1F")) {
			entrada.bit62(paramsTrans.getBit62());
		} else {
			StringBuffer bit62 = new StringBuffer(new String(entrada.valor()));
			bit62.append(new String(entrada.data_venc()));
			entrada.bit62(bit62.toString());
		}

		//
		String trilha1 = paramsTrans.getTrilhaUm();
		// Track 1 is trimmed and set only when present. A null track leaves trilha1 unset on
		// entrada.
		if (trilha1 != null)
			entrada.trilha1(trilha1.trim());

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}

	/*******************************************************************************/
	/** *****************************************************************************/
	/** *****************************************************************************/

	/**
	 * Metodo que realiza toda a solicitacao de transacao financeira com cartao de credito para a TEF, utilizando a interTEF
	 *
	 *@param paramsTransFinanceiraCartaoCredito
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartaoCredito(ParamsTransFinanceiraCartaoCredito2 paramsTransFinanceiraCartaoCredito, EntradaIntertefC entrada) {
		entrada.nome_cli(paramsTransFinanceiraCartaoCredito.getNomeCliente());

		String codigoMoeda = paramsTransFinanceiraCartaoCredito.getCodigoMoeda();
		entrada.moeda(codigoMoeda);

		String senha = paramsTransFinanceiraCartaoCredito.getSenha();
		entrada.senha(senha);
		entrada.tam_senha(paramsTransFinanceiraCartaoCredito.getTamanhoSenha());

		//
		String tx_servico = paramsTransFinanceiraCartaoCredito.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		// Unlike the debit builder, the credit builder sets valor itself, from getValor.
		entrada.valor(paramsTransFinanceiraCartaoCredito.getValor());

		entrada.wFlags(paramsTransFinanceiraCartaoCredito.getWflags());

		entrada.num_aplic(paramsTransFinanceiraCartaoCredito.getNumeroCartaoExterno());

		String tx_embarque = paramsTransFinanceiraCartaoCredito.getTaxaEmbarque();
		entrada.valor_tx_embarque(tx_embarque);

		tx_servico = paramsTransFinanceiraCartaoCredito.getTaxaServico();
		entrada.valor_tx_servico(tx_servico);

		entrada.cvv2(paramsTransFinanceiraCartaoCredito.getCvv2());

		entrada.tipo_pin("11"); // Nao existe PINBLOCK

		//
		int tipoCartao = paramsTransFinanceiraCartaoCredito.getTipoCartao();
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if ((tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY) || (tipoCartao == ConstantesParamsCTF.CARDTYP_EMV)
				|| (tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH)) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0); // Demais tipos de cartao
		}

		//
		String cartao = paramsTransFinanceiraCartaoCredito.getCartao();
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}
		entrada.info(cartao);

		entrada.info(cartao);

		// The installment count is set for every operation code, not only for installment codes.
		entrada.plano(paramsTransFinanceiraCartaoCredito.getNumparcelas());

		// Codes "1F", "5A", "1S" and "1T" use bit62 from the parameters. "F1" and "F2" build it.
		// "5C" sends "00". Any other code leaves bit62 as it was.
		if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("1F")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("5A")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1S")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1T")) {
			entrada.bit62(paramsTransFinanceiraCartaoCredito.getBit62());
		} else {
			if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("F1")
					|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("F2")) {
				// For "F1" and "F2", bit62 is five '0'-filled fields of widths 6, 12, 12, 12 and
				// 12, followed by the transaction value in cents in a 12-wide field. For example,
				// a value of 150.00 gives "15000".
				StringBuffer bit62 = new StringBuffer();
				String aux = "";
				aux = defineTamanho("", 6, '0');
				bit62.append(aux); // PADRÃO DE 6

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				aux = defineTamanho("", 12, '0');
				bit62.append(aux); // PADRÃO 12

				CSIBigDecimal big = paramsTransFinanceiraCartaoCredito.getValor();
				big = big.movePointRight(2);
				big = big.setScale(0, 4);
				String valor = big.longValue() + "";
				aux = defineTamanho(valor, 12, '0');
				bit62.append(aux); // PADRÃO 12

				String bit622 = bit62.toString();

				entrada.bit62(bit622);
			} else if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("5C")) {
				entrada.bit62("00");
			}
		}

		//
		String trilha1 = paramsTransFinanceiraCartaoCredito.getTrilhaUm();
		if (trilha1 != null)
			entrada.trilha1(trilha1.trim());

		// A derived end-of-month expiry is used when the operation is 120, 121, 122, 7D or 1T, or
		// when the parameters' bit62 equals one of those codes. Every other request sends
		// getDataReferencia as data_venc instead.
		String bit62Param = paramsTransFinanceiraCartaoCredito.getBit62();
		if (paramsTransFinanceiraCartaoCredito.getOperacao().equals("120")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("121")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("122")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("7D")
				|| paramsTransFinanceiraCartaoCredito.getOperacao().equals("1T")
				|| (bit62Param != null && (bit62Param.equals("120")
						|| bit62Param.equals("121")
						|| bit62Param.equals("122")
						|| bit62Param.equals("1T")
						|| bit62Param.equals("7D")))) {
			// Vencimento no formato yyMM
			String vencimento = paramsTransFinanceiraCartaoCredito.getVencimentoCartao();
			// Here vencimento has no null or length check, so a null or too-short value throws an
			// exception and stops the request before nativeIntertef is called.
			int anoVenc = Integer.parseInt(vencimento.substring(0, 2));
			int mesVenc = Integer.parseInt(vencimento.substring(2));

			Data hoje = new Data();
			int anoHoje = hoje.getAno();

			// The century pivot and month lengths are the same as in the cancellation builder: the
			// year is kept within 50 years of today, and the day is the last of the month.
			anoVenc = anoVenc + (anoHoje - (anoHoje % 100));
			if ((anoVenc - anoHoje) < -50) {
				anoVenc = anoVenc + 100;
			} else if ((anoVenc - anoHoje) > 50) {
				anoVenc = anoVenc - 100;
			}

			try {
				boolean bisexto = Data.eBissexto(anoVenc);

				int diaVenc;
				switch (mesVenc) {
					case 2: // Fevereiro
						if (bisexto) {
							diaVenc = 29;
						} else {
							diaVenc = 28;
						}
						break;
					case 4: // Abril
					case 6: // Junho
					case 9: // Setembro
					case 11: // Novembro
						diaVenc = 30;
						break;
					default: // Demais meses
						diaVenc = 31;
						break;
				}

				// If Data rejects the date, data_venc stays unset on this path, because the
				// getDataReferencia branch is not taken.
				entrada.data_venc(new Data(diaVenc, mesVenc, anoVenc));
			} catch (ExcecaoAnoInvalido eIgnorar) {
			} catch (ExcecaoMesInvalido eIgnorar) {
			} catch (ExcecaoDiaInvalido eIgnorar) {
			}
		} else {
			// getDataReferencia is sent as data_venc without any yyMM conversion.
			entrada.data_venc(paramsTransFinanceiraCartaoCredito.getDataReferencia());
		}

		//
		// CHAMADA DA INTERTEF
		//
		return nativeIntertef("_CUPOM_", entrada);
	}
}
