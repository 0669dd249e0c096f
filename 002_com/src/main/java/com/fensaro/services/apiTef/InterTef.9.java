package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.paramsCTF.ParamsCadCredListaCasamento;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaCreditoLC;
import com.fensaro.info.paramsCTF.ParamsSolicitaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class InterTef implements InternetListener
{

	private IntertefBypass byPass;

	/**
	 * Método responsável pelo envio da solicitacao de Reimpressão do Cupom.
	 * 
	 * @param param
	 *            Dados da solicitacao.
	 * @param entrada
	 *            Dados de Entrada que serão trasnmitidos para o CTF-Client.
	 * @return SaidaIntertefBypass
	 */
	private SaidaIntertefBypass solicitaReimpressaoTrocaCupom(ParamsSolicitaReimpressaoCupomTroca param,
			EntradaIntertefC entrada) throws ExcecaoApiAc
	{
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		// The info field is "785" padded with zeros to 19 characters under the last argument
		// false. It carries no per-request data; only bit62 identifies the voucher.
		infoParamn = StringUtil.completaString("785", 19, '0', false);
		info = new StringBuffer(infoParamn);

		// Reprinting moves no money, but a fixed nominal value of 0.01 is still sent in the value
		// field.
		valorTransacao = CSIBigDecimal.getInstance("0.01", 2);

		// Every bit62 built in this class starts with one space before the first field; the
		// leading blank is part of the layout.
		bit62 = " ";

		// Tipo Consulta
		txtAux = "SAFE0013";
		// bit62 layout here: space, query type, block size "024", person type, 15-character
		// CPF/CNPJ, 8-digit voucher number, 4-character MAC.
		bit62 = bit62 + txtAux;

		// Tamanho do Bloco
		txtAux = "024";
		bit62 = bit62 + txtAux;

		// Tipo Cliente (F - Física/ J - Jurídica)
		txtAux = "F";
		bit62 = bit62 + txtAux;

		// CPF/ CNPJ do Cliente
		txtAux = param.getCpf();
		if (txtAux != null)
		{
			// The CPF/CNPJ field is always 15 characters: shorter values are zero-padded and
			// longer ones are cut to the first 15. For example, an 11-digit CPF gets four pad
			// zeros.
			if (txtAux.length() < 15)
				txtAux = StringUtil.completaString(txtAux, 15, '0', true);
			else
				txtAux = txtAux.substring(0, 15);
		}
		else
			txtAux = StringUtil.completaString("", 15, '0', true);
		bit62 = bit62 + txtAux;

		// Número Vale Troca
		txtAux = String.valueOf(param.getNumeroValeTroca());
		// String.valueOf never returns null, so this test always passes and the else branch cannot
		// run. A negative number keeps its minus sign inside the 8-digit field.
		if (txtAux != null)
		{
			if (txtAux.length() < 8)
				txtAux = StringUtil.completaString(txtAux, 8, '0', true);
			else
				txtAux = txtAux.substring(0, 8);
		}
		else
			txtAux = StringUtil.completaString("", 8, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// MAC Vale Troca
		txtAux = String.valueOf(param.getMac());
		// String.valueOf never yields null, so this else branch cannot run; an absent MAC reaches
		// the field as the text "null", which at four characters is cut to "null" itself.
		if (txtAux != null)
		{
			// Unlike the other fields, this test uses <=, so a value of exactly 4 characters goes
			// through completaString instead of substring. Both give the same 4 characters.
			if (txtAux.length() <= 4)
				txtAux = StringUtil.completaString(txtAux, 4, '0', true);
			else
				txtAux = txtAux.substring(0, 4);
		}
		else
			txtAux = StringUtil.completaString("", 4, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> info = |" + info + "|");
		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> bit62 = |" + bit62 + "|");
		// This logs entrada.valor() before it is set below, so it shows the value the incoming
		// object already held, not 0.01.
		CSIDebug.println("Intertef.solicitaReimpressaoTrocaCupom() -> valor = |" + new String(entrada.valor())
				+ "|");
		// Entry mode 12 and currency code 986 are set the same way by the other bypass senders in
		// this class. Only solicitaResgateCreditoLC leaves the currency untouched.
		entrada.modo_entrada(12);
		entrada.moeda(986);
		entrada.valor(valorTransacao);
		entrada.info(info.toString());
		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		// The request goes through the bypass, not nativeIntertef, and the bypass result is
		// returned unchanged to the caller.
		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: enviaCadCredListaCasamento Descrição.: Método responsável
	 * pela notificação do Lista Casamento de que o crédito foi associado.
	 **************************************************************************/
	private SaidaIntertefBypass enviaCadCredListaCasamento(ParamsCadCredListaCasamento param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		// Info is "786" followed by the list number zero-padded to 16, 19 characters in all. The
		// two LC senders below build it the same way.
		txtAux = String.valueOf(param.getNumeroLista());
		// Completa a string com 0's até 16 posições
		infoParamn = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro
		infoParamn = "786" + infoParamn;

		info = new StringBuffer(infoParamn);

		/* Coloca o valor da Transação no campo Valor do buffer de entrada */
		valorTransacao = param.getValor();

		bit62 = " ";

		/* ------------------------------------------------------------------- */
		// Quantidade de Cartões do Lote (6)
		String txtQtdCartao = String.valueOf(param.getQtdCartaoLote());
		// String.valueOf of a number is never null, so only the first branch can run. A count of
		// more than 6 digits is cut to its first 6 digits, not its last.
		if (txtQtdCartao != null)
		{
			if (txtQtdCartao.length() < 6)
				txtQtdCartao = StringUtil.completaString(txtQtdCartao.trim(), 6, '0', true);
			else
				txtQtdCartao = txtQtdCartao.substring(0, 6);
		}
		else
			txtQtdCartao = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtQtdCartao;

		// Número do Cartão Origem
		String txtNumCartaoOrig;
		int numCartaoOrigem = param.getNumeroCartaoOrig();
		// A zero card number and the "0" branch both pad to 19 zeros, so the zero test does not
		// change the result.
		if (numCartaoOrigem != 0)
		{
			// Completa a string com 0's até 19 posições
			txtNumCartaoOrig = StringUtil.completaString(String.valueOf(numCartaoOrigem), 19, '0',
					false);
		}
		else
			// Completa a string com 0's até 19 posições
			txtNumCartaoOrig = StringUtil.completaString("0", 19, '0', false);
		bit62 = bit62 + txtNumCartaoOrig;

		// Número do Cartão Destino (Final)
		String txtNumCartaoFinal;
		int numCartaoFinal = param.getNumeroCartaoFinal();
		if (numCartaoFinal != 0)
		{
			// Completa a string com 0's até 19 posições
			txtNumCartaoFinal = StringUtil.completaString(String.valueOf(numCartaoFinal), 19, '0',
					false);
		}
		else
			// Completa a string com 0's até 19 posições
			txtNumCartaoFinal = StringUtil.completaString("0", 19, '0', false);

		bit62 = bit62 + txtNumCartaoFinal;

		// campo EAN(13).
		String txtCodEAN;
		int codigoEAN = param.getCodigoEAN();

		if (codigoEAN != 0)
			txtCodEAN = StringUtil.completaString(String.valueOf(codigoEAN), 13, '0', false);
		else
			txtCodEAN = StringUtil.completaString("0", 13, '0', false);
		bit62 = bit62 + txtCodEAN;

		// Número do Cupom - (6)
		String txtNumCupom;
		int numeroCupom = param.getNumeroCupom();
		// A nonzero coupon number is left-padded to 6, while zero is padded with the last argument
		// false. Zero therefore relies on "0" padded either way giving "000000".
		if (numeroCupom != 0)
			txtNumCupom = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
		else
			txtNumCupom = StringUtil.completaString("0", 6, '0', false);
		bit62 = bit62 + txtNumCupom;

		// Tipo do Cartão de Carga (F: Física / J: Jurídica)
		String txtTipoCartaoCarga = param.getTipoCartaoRecarga();
		// Whatever the caller passes, the card type is forced to "F"; only "F" is ever sent. The
		// same holds for load type "1" and recharge system "4" below.
		if (txtTipoCartaoCarga == null)
			txtTipoCartaoCarga = "F";
		else if (!txtTipoCartaoCarga.equals("F"))
			txtTipoCartaoCarga = "F";
		bit62 = bit62 + txtTipoCartaoCarga;

		// Tipo de Carga (1: Compra com Cartão / 2: Pagamento de Impostos)
		String txtTipoCarga = param.getTipoCarga();
		if (txtTipoCarga == null)
			txtTipoCarga = "1";
		else if (!txtTipoCarga.equals("1"))
			txtTipoCarga = "1";
		bit62 = bit62 + txtTipoCarga;

		// Sistema Recarga
		// 1: Sistema de Pontos
		// 2: Sistema de Seguro
		// 3: Sistema Serviço
		// 4: Lista Casamento (A PRINCIPIO SO VAMOS CADASTRAR CREDITOS DE LISTA
		// CASAMENTO)
		String txtSistemaRecarga = param.getSistemaOrigem();
		if (txtSistemaRecarga == null)
			txtSistemaRecarga = "4";
		else if (!txtSistemaRecarga.equals("4"))
			txtSistemaRecarga = "4";
		bit62 = bit62 + txtSistemaRecarga;

		// Número do Cartao Origem: Cartao que transferiu o valor (em caso de
		// recarga)
		String txtCartaoOrigem = param.getCartaoOrigem();
		if (txtCartaoOrigem != null)
		{
			if (txtCartaoOrigem.length() < 19)
				txtCartaoOrigem = StringUtil.completaString(txtCartaoOrigem.trim(), 19, ' ', false);
			else
				txtCartaoOrigem = txtCartaoOrigem.substring(0, 19);
		}
		else
			txtCartaoOrigem = StringUtil.completaString("", 19, ' ', false);
		bit62 = bit62 + txtCartaoOrigem;

		// Número do Cartão Destino (em caso de recarga)
		String txtCartaoDestino = param.getCartaoDestino();
		if (txtCartaoDestino != null)
		{
			if (txtCartaoDestino.length() < 19)
				txtCartaoDestino = StringUtil.completaString(txtCartaoDestino.trim(), 19, ' ', false);
			else
				txtCartaoDestino = txtCartaoDestino.substring(0, 19);
		}
		else
			txtCartaoDestino = StringUtil.completaString("", 19, ' ', false);
		bit62 = bit62 + txtCartaoDestino;

		// Flag de Bloqueio do Cartão:
		String flagBloqueio = param.getFlagBloqeuioCartao();
		if (flagBloqueio != null)
		{
			// An empty flag is padded to one space and a longer one is cut to its first character,
			// so this field is always exactly 1 character.
			if (flagBloqueio.length() < 1)
				flagBloqueio = StringUtil.completaString(flagBloqueio, 1, ' ', false);
			else
				flagBloqueio = flagBloqueio.substring(0, 1);
		}
		else
			flagBloqueio = StringUtil.completaString("", 1, ' ', false);
		bit62 = bit62 + flagBloqueio;

		// Número Pedido
		long numeroPedido = param.getNumeroPedido();
		// A zero order number gives six zeros. A nonzero one longer than 6 digits is not cut and
		// widens the block.
		if (numeroPedido != 0)
			txtAux = StringUtil.completaString(String.valueOf(numeroPedido), 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', false);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// CPF do Cliente (Onde é informado o CPF do Convidado)
		txtAux = param.getCpfConvidado();
		if (txtAux != null)
		{
			if (txtAux.length() < 11)
				txtAux = StringUtil.completaString(txtAux, 11, '0', true);
			else
				txtAux = txtAux.substring(0, 11);
		}
		else
			txtAux = StringUtil.completaString("", 15, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// NSU (6)
		int nsuCupom = param.getNsu();
		if (nsuCupom != 0)
			txtAux = StringUtil.completaString(String.valueOf(nsuCupom), 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// Operador
		txtAux = param.getOperador();
		// The operator is padded but never cut, so a value longer than 6 characters widens the
		// block and moves the end of bit62.
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> info = |" + info + "|");
		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> bit62 = |" + bit62 + "|");
		CSIDebug.println("Intertef.enviaCadCredListaCasamento() -> valor = |" + new String(entrada.valor())
				+ "|");
		entrada.modo_entrada(12);
		entrada.moeda(986);
		entrada.valor(valorTransacao);
		entrada.info(info.toString());

		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: solicitaResgateCreditoLC Descrição.: Método responsável pela
	 * solicitação consulta de crédito
	 **************************************************************************/
	private SaidaIntertefBypass solicitaResgateCreditoLC(ParamsSolicitaCreditoLC param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		String i62;
		StringBuffer i00;
		String txtAux;
		CSIBigDecimal valor;

		txtAux = String.valueOf(param.getIdLista());
		// Completa a string com 0's até 16 posições
		txtAux = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro
		txtAux = "786" + txtAux;

		i00 = new StringBuffer(txtAux);

		// Coloca o valor da Transação no campo Valor do buffer de entrada. Nesta
		// transação, o valor é fixo em 0.01
		valor = new CSIBigDecimal("0.01");

		i62 = " ";

		// Bit62: prefixo 012 seguido do CPF do cliente

		txtAux = param.getCpfCliente();
		// With a CPF present the padding is '0' with false; when absent, 11 spaces are sent.
		// Either way the field follows the fixed "012" prefix.
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 11, '0', false);
		else
			txtAux = StringUtil.completaString("", 11, ' ', false);
		// Preenche o endereço de memória Bit62
		i62 = i62 + "012" + txtAux;

		// These log labels name another method; search the logs for
		// enviaConsultaReimpressaoTrocaCupom to find this call.
		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> info = |" + i00 + "|");
		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> bit62 = |" + i62 + "|");
		CSIDebug.println("Intertef.enviaConsultaReimpressaoTrocaCupom() -> valor = |" + new String(entrada.valor())
				+ "|");

		entrada.modo_entrada(12);
		entrada.valor(valor);
		entrada.info(i00.toString());
		entrada.bit62(i62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/***************************************************************************
	 * Método....: enviaCreditoPendenteLC Descrição.: Método responsável pelo
	 * envio das informações de crédito peendente Tipo parâmetro 786
	 **************************************************************************/
	private SaidaIntertefBypass enviaCreditoPendenteLC(ParamsCreditoPendenteLC param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		String infoParamn;
		StringBuffer info;
		String txtAux;
		String bit62;
		CSIBigDecimal valorTransacao;

		txtAux = String.valueOf(param.getIdLista());
		// Completa a string com 0's até 16 posições
		infoParamn = StringUtil.completaString(txtAux, 16, '0', true);
		// Identificação parâmetro (786)
		infoParamn = "786" + infoParamn;
		info = new StringBuffer(infoParamn);

		// Coloca o valor da Transação no campo Valor do buffer de entrada
		valorTransacao = param.getValor();

		bit62 = " ";

		// Número do Cupom (6)
		int iNumeroCupom = param.getNumeroCupom();
		if (iNumeroCupom != 0)
			txtAux = StringUtil.completaString(String.valueOf(iNumeroCupom), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		bit62 = bit62 + txtAux;

		// CPF do Cliente
		txtAux = param.getCpfCliente();
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 11, '0', true);
		else
			txtAux = StringUtil.completaString("0", 11, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		// Número de matrícula do operador
		int matOperador = param.getMatOperador();
		if (matOperador != 0)
			txtAux = StringUtil.completaString(String.valueOf(matOperador), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		// Preenche o endereço de memória
		bit62 = bit62 + txtAux;

		// Matricula Fiscal
		int matFiscal = param.getMatDoFiscal();
		if (matFiscal != 0)
			txtAux = StringUtil.completaString(String.valueOf(matFiscal), 6, '0', true);
		else
			txtAux = StringUtil.completaString("0", 6, '0', true);
		// Preenche o endereço de memória
		bit62 = bit62 + txtAux;

		// Preenchimento com 38 zeros
		txtAux = StringUtil.completaString("0", 38, '0',
				true);
		bit62 = bit62 + txtAux;

		// Numero de transacao (6)
		txtAux = String.valueOf(param.getNumeroTransacao());
		// String.valueOf never yields null, so the else branch cannot run. A transaction number
		// longer than 6 digits is not cut, and it widens the block.
		if (txtAux != null)
			txtAux = StringUtil.completaString(txtAux, 6, '0', true);
		else
			txtAux = StringUtil.completaString("", 6, '0', true);
		// Preenche o endereço de memória Bit62
		bit62 = bit62 + txtAux;

		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> info = |" + info + "|");
		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> bit62 = |" + bit62 + "|");
		CSIDebug.println("Intertef.enviaCreditoPendenteLC() -> valor = |" + new String(entrada.valor())
				+ "|");
		entrada.modo_entrada(12);
		entrada.moeda(986);

		/* Define as informações no objeto de transação */
		entrada.valor(valorTransacao);
		entrada.info(info.toString());
		entrada.bit62(bit62.toString());

		/* Passa o objeto de entrada para o método getEntrada do Bypass */
		EntradaIntertefBypass entradaByPass = this.getEntradaBypass(entrada);

		SaidaIntertefBypass retorno = byPass.intertefBypass(entradaByPass);
		return retorno;
	}

	/**
	 * Metodo para realizar solicitacao de transacoes com Cartao CTF Associado.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoAssociado(ParamsTransAssociado param, EntradaIntertefC entrada)
	{
		// The password is padded with spaces to 17 characters, while tam_senha passes the caller's
		// own length, so the receiver can tell the real characters from the padding.
		entrada.senha(StringUtil.completaString(param.getSenha(), 17, ' ', true));
		entrada.tam_senha(param.getTamanhoSenha());
		entrada.moeda(param.getCodigoMoeda());
		entrada.info(param.getCartao());

		// Calling equals on getOperacao() throws NullPointerException when the operation is null.
		// Only "AB" (purchase) adds bit62; for other operations entrada keeps any bit62 it already
		// had.
		if (param.getOperacao().equals("AB"))
		{
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoAssociado - compra");
			StringBuffer str = new StringBuffer();
			str.append(' ');
			str.append(StringUtil.completaString(param.getCodigoEvento(), 6, '0', true));
			str.append(StringUtil.completaString(param.getNumDocumento(), 6, '0', true));
			entrada.bit62(str.toString());
		}

		return this.nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Metodo para realizar solicitacao de cancelamento de Vale Presente.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFCancelamentoValePresente(ParamsTransCancelamentoGenerico param,
			EntradaIntertefC entrada)
	{
		// formata info
		String auxCartao = param.getCartao();
		entrada.info(auxCartao);

		// The NSU of the original sale identifies which transaction is being cancelled.
		entrada.nsu_ctf(param.getNsuCancelamento()); // nsu-cancelamento
		entrada.modo_entrada(12);
		entrada.moeda(param.getCodigoMoeda());
		entrada.valor(param.getValor());
		return nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Método Nativo de interface com a API do terminal.
	 * 
	 * @param arq_cupom
	 *            Arquivo para impressão do cupom.
	 * @param entrada
	 *            Objeto de entrada.
	 * @return SaidaIntertefC
	 */
	private native SaidaIntertefC nativeIntertef7(String arq_cupom, EntradaIntertefC entrada);

	/**
	 * Metodo para realizar solicitacao de transacoes para Correspondente
	 * Bancario.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @param entrada
	 *            Dados de entrada que serao transmitidos ao CTF-Client.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFConsultaCartaoProprio(ParamsTransCTF param, EntradaIntertefC entrada)
	{
		StringBuffer str;
		String aux;

		str = new StringBuffer();

		// Forma de entrada
		str.append(((ParamsTransCorrespondenteBancario) param).getFormaEntrada());

		// Codigo da conta (48)
		aux = defineTamanho(((ParamsTransCorrespondenteBancario) param).getCodigoConta(), 48, '0');
		str.append(aux);

		// Identificacao da forma do pagamento (padrao 01)
		if ((((ParamsTransCorrespondenteBancario) param).getFormaPagamento() != null)
				&& (!((ParamsTransCorrespondenteBancario) param).getFormaPagamento().equals("")))
		{
			str.append(((ParamsTransCorrespondenteBancario) param).getFormaPagamento());

			// tipo de documento
			if ((((ParamsTransCorrespondenteBancario) param).getTipoDocumento() != null)
					&& (!((ParamsTransCorrespondenteBancario) param).getTipoDocumento().equals("")))
				str.append(((ParamsTransCorrespondenteBancario) param).getTipoDocumento());

			// numero do contrato (4)
			if (((ParamsTransCorrespondenteBancario) param).getNumeroContrato() != null)
			{
				aux = ((ParamsTransCorrespondenteBancario) param).getNumeroContrato();
				aux = defineTamanho(aux, 4, '0');
				str.append(aux);
			}
		}
		else
			str.append("01");

		// info
		entrada.info(str.toString());

		int qtdParcelas = ((ParamsTransCorrespondenteBancario) param).getQuantidadeParcelas();
		CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);

		// plano (quantidade de parcelas)
		entrada.plano(qtdParcelas);

		CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - info = " + str.toString());
		return this.nativeIntertef("_CUPOM_", entrada);
	}

	/**
	 * Metodo para realizar solicitacao de transacoes para Correspondente
	 * Bancario.
	 * 
	 * @param param
	 *            Objeto de parametros com os dados do cupom.
	 * @param entrada
	 *            Dados de entrada que serao transmitidos ao CTF-Client.
	 * @return SaidaIntertefC
	 */
	private SaidaIntertefC solicitacaoTEFConsultaFaturaCartaoProprio(ParamsTransCorrespondenteBancario param,
			EntradaIntertefC entrada)
	{
		StringBuffer str;
		String aux;

		str = new StringBuffer();

		// Forma de entrada
		str.append(param.getFormaEntrada());

		// Codigo da conta
		aux = defineTamanho(param.getCodigoConta(), 48, '0');
		str.append(aux);

		// Identificacao da forma do pagamento
		str.append(param.getFormaPagamento());

		// info
		entrada.info(str.toString());

		CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - info = " + str.toString());
		CSIDebug.println("bit62 = " + param.getBit62());

		// bit62 is forwarded exactly as the caller built it; this method does no formatting of it.
		entrada.bit62(param.getBit62());

		return this.nativeIntertef("_CUPOM_", entrada);
	}
}
