/*
 * Fills an EntradaIntertefC for three kinds of TEF request and sends it out. Installment card
 * transactions and loyalty prize redemptions go to a native Intertef routine picked by the
 * configured version. Banking correspondent requests are converted with getEntradaBypass and sent
 * through the IntertefBypass field. Each request method copies fields from its parameter object
 * into the caller's entrada, builds a packed bit62 string from fixed-width or concatenated fields,
 * and returns the response. The shared state is the bypass service and the installment comparator,
 * which sorts installments before the code decides which one counts as first.
 */
package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.ParamsTransValePresenteExtensivel;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class InterTef implements InternetListener {

	/**
	 * Bypass service used only by the banking correspondent path. It is dereferenced without a
	 * null check, so it must be set before that method runs.
	 */
	private IntertefBypass byPass;

	/**
	 * Comparator that orders installments before bit62 is built. The order it defines decides
	 * which installment is treated as the first one and the order in which value/date pairs are
	 * sent.
	 */
	private ComparaParcelas compParc = new ComparaParcelas();

	/**
	 * Native entry point used by nativeIntertef when the configured version is neither "6" nor
	 * "7", including when no version is configured.
	 */
	private native SaidaIntertefC nativeIntertef2(String arq_cupom, EntradaIntertefC entrada);

	/**
	 * Maps an installment card transaction onto entrada and encodes each installment in bit62 as a
	 * value followed by its due date. It sets plano to the installment count and sends the request
	 * through nativeIntertef with "_CUPOM_".
	 */
	private SaidaIntertefC solicitacaoTEFTransacaoFinanceiraCartaoParcelado(
			ParamsTransFinanceiraCartaoParcelado2 param, EntradaIntertefC entrada) {

		StringBuffer datas = new StringBuffer();

		entrada.nome_cli(param.getNomeCliente());
		entrada.moeda(param.getCodigoMoeda());
		entrada.valor_entrada(param.getValorEntrada());
		entrada.senha(param.getSenha());
		entrada.tam_senha(param.getTamanhoSenha());
		entrada.valor_tx_servico(param.getTaxaServico());
		// A entrada.info() recebe o numero do cartao, limitado a 37 caracteres
		String cartao = param.getCartao();
		// Only longer numbers are cut: a 40-character card number keeps its first 37 characters,
		// and a shorter one is sent unchanged. A null card number throws here.
		if (cartao.length() > 37) {
			cartao = cartao.substring(0, 37);
		}

		entrada.info(cartao);

		entrada.wFlags(param.getWflags());
		entrada.num_aplic(param.getNumeroCartaoExterno());
		entrada.valor_tx_embarque(param.getTaxaEmbarque());
		entrada.valor_tx_servico(param.getTaxaServico());
		entrada.cvv2(param.getCvv2());
		entrada.tipo_pin("11");
		entrada.valor_cashback(param.getValorSaque());

		// Define o Modo de Entrada segundo o Tipo de Cartao
		int tipoCartao = param.getTipoCartao();
		// CARDTYP_MAG gives 2 and CARDTYP_DIG gives 1. CARDTYP_EASYENTRY, CARDTYP_EMV and
		// CARDTYP_VISACASH share 5, and any other type gives 0.
		if (tipoCartao == ConstantesParamsCTF.CARDTYP_MAG) {
			entrada.modo_entrada(2);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_DIG) {
			entrada.modo_entrada(1);
		} else if (tipoCartao == ConstantesParamsCTF.CARDTYP_EASYENTRY
				|| tipoCartao == ConstantesParamsCTF.CARDTYP_EMV
				|| tipoCartao == ConstantesParamsCTF.CARDTYP_VISACASH) {
			entrada.modo_entrada(5);
		} else {
			entrada.modo_entrada(0);
		}

		Data hoje = param.getDataReferencia();
		// The enumeration is copied into a Vector because Collections.sort needs a List. Only the
		// copy is reordered.
		Enumeration e = param.getParcelas();
		Vector lista = new Vector();
		while(e.hasMoreElements()) {
			lista.addElement(e.nextElement());
		}
		// Ordena a lista segundo a ComparaParcelas
		java.util.Collections.sort(lista, compParc);
		int numeroParcelas = 0;
		boolean primeira = true;
		CSIDebug.println("Data de referencia: " + dataAMD(hoje));
		for(int i=0;i<lista.size();i++) {
			Parcela p = (Parcela)lista.elementAt(i);
			// The cast requires each installment's due object to be a DataVenc; any other type
			// throws ClassCastException and aborts the request.
			DataVenc venc = (DataVenc)p.getVenceEm();
			Data d = venc.getData();
			// The amount is sent in cents, zero-padded to 12 digits by the %012ld format. For
			// example, 123.45 becomes 12345 after moving the point two places, then
			// "000000012345"; any digits past the second decimal are dropped by longValue.
			String strVal = StringUtil.sprintf(
					"%012ld", new Object[] {new Long(p.getValor().movePointRight(2).longValue())});
			// Only the first installment after sorting is checked. If it falls due on the
			// reference date, operacao becomes "28"; otherwise the operacao already in entrada is
			// kept. With an empty list neither happens.
			if (primeira) {
				primeira = false;
				if (d.equals(hoje)) { // primeira parcela vence na data de referencia
					entrada.operacao("28");
				}
			}
			CSIDebug.println("Parcela p = " + p + ", data = " + dataAMD(d));
			datas.append(strVal);
			datas.append(dataAMD(d));
			numeroParcelas++;
		} // for

		// This is the count of installments read. It is zero when getParcelas yields nothing, and
		// then bit62 is the empty string unless the operation is "1F".
		entrada.plano(numeroParcelas);

		// Tratamento do BIT62
		if(param.getOperacao().equals("1F")) {
			entrada.bit62(param.getBit62());
		}
		else {
			entrada.bit62(datas.toString());
		}

		// Trilha 1, quando informada
		String trilha1=param.getTrilhaUm();
		// Track 1 is set only when present, and is trimmed of surrounding blanks first.
		if (trilha1!=null) {
			entrada.trilha1(trilha1.trim());
		}

		SaidaIntertefC resp = null;
		resp = nativeIntertef("_CUPOM_", entrada);
		return resp;
	}

	/**
	 * Fills entrada for a banking correspondent request and sends it through the bypass service
	 * rather than the native routine. Operation "128" sends a cancellation keyed by the CTF NSU;
	 * any other operation sends a packed info string.
	 */
	private SaidaIntertefBypass solicitacaoTEFTransacaoCorrespBancario(ParamsTransCorrespondenteBancario param,
							 							EntradaIntertefC entrada) throws ExcecaoApiAc {

		entrada.bit62(param.getBit62());
		entrada.valor_entrada(param.getValorEncargo());
		entrada.valor_tx_servico(param.getValorDesconto());
		entrada.valor_entrada(param.getValorEncargo());
		// The due date is set only when provided, so a null getDataRet leaves whatever entrada
		// already held.
		if(param.getDataRet()!=null) {
			entrada.data_venc(param.getDataRet());
		}

		//Se a operacao for de Cancelamento, prepara a entrada especifica para cancelamento
		if(param.getOperacao().equals("128")) {
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - cancelamento");
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - nsu ctf = " + param.getNsuCTF());
			entrada.nsu_ctf(param.getNsuCTF());
			entrada.operacao("31");
		}
		else  {

			// The info layout is: forma de entrada, the account code brought to 48 characters by
			// defineTamanho with '0', forma de pagamento, then, when a document type is given, the
			// type followed by a 4-character contract.
			StringBuffer info = new StringBuffer();
			String aux = "";
			// Forma de Entrada e Codigo Conta
			info.append(param.getFormaEntrada());
			aux = defineTamanho(param.getCodigoConta(), 48, '0');
			info.append(aux);
			// Forma Pagamento
			info.append(param.getFormaPagamento());
			// A null or empty document type omits the type, the contract and plano, so info ends
			// after the payment form.
			if((param.getTipoDocumento()!= null) && !(param.getTipoDocumento().equals(""))) {
				info.append(param.getTipoDocumento());
				String contrato = "0000";
				//Se o tipo de documento nao for "1" e houver contrato
				if (!param.getTipoDocumento().equals("1") && (param.getNumeroContrato() != null)) {
					contrato = StringUtil.completeStringZERO(param.getNumeroContrato(), 4);
				}
				info.append(contrato);

				int qtdParcelas=param.getQuantidadeParcelas();
				CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);
				entrada.plano(qtdParcelas);
			}

			entrada.info(info.toString());
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCorrespBancario - info = " + info.toString());
		}

		// The bypass service takes its own input type, so entrada is converted only after all its
		// fields are set; anything set on entrada after this line would not be sent.
		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		SaidaIntertefBypass resp = byPass.intertefBypass(entradaBypass);
		return resp;
	}

	/**
	 * Chooses the native routine from the VERSAO_INTERTEF setting. "6" and "7" select their own
	 * routines; anything else, including a missing key, a blank value or "5", goes to
	 * nativeIntertef2. Surrounding blanks are ignored, so " 7 " selects version 7.
	 */
	private SaidaIntertefC nativeIntertef(String arq_cupom, EntradaIntertefC entrada) {

		SaidaIntertefC saida = null;

		// configura a versao do Intertef
		String versaoIntertef = "";

		try {
			String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");

			if((prop!=null) && (prop.trim().length()>0)) {
				versaoIntertef = prop.trim();
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			// A missing configuration key is logged and not rethrown, which leaves versaoIntertef
			// empty so the default routine is used.
			CSIDebug.println(e);
		}
		if( versaoIntertef.trim().equals("6") ) {
			saida = nativeIntertef6(arq_cupom,entrada);
		}
		else if( versaoIntertef.trim().equals("7") ) {
			saida = nativeIntertef7(arq_cupom,entrada);
		}
		else {
			saida = nativeIntertef2(arq_cupom,entrada);
		}

		return saida;
	}

	/**
	   Monta a entrada para o resgate do premio fidelizacao e a envia ao Intertef.

	   @param param: Parametros necessários para Resgate do Vale Presente
	   @param  entrada: EntradaIntertefC - Objeto a ser populado para a montagem da mensagem
	   @return: SaidaIntertefC - Objeto contendo os dados provenientes da Intertef
	 */
	private SaidaIntertefC solicitacaoTEFTransResgatePreimioFidelizacao(ParamsTransValePresenteExtensivel param, EntradaIntertefC entrada) {
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() INICIO");
		entrada.moeda(param.getCodigoMoeda());
		// valor must be set before precoProdutoLoja is read back from entrada.valor() below;
		// otherwise the price field would not reflect this request.
		entrada.valor(param.getValor());
		String info      = param.getNumeroCartaoFidelizacao();
		StringBuffer bit62   = new StringBuffer();
		// Concatenation turns the coupon number into its decimal text, so 42 becomes "42".
		String cupom     = ""+param.getNumeroCupom();
		String matriculaOperador   = param.getMatriculaOperador();
		String matriculaFiscal     = param.getMatriculaFiscal();
		String codigoInternoProduto = param.getCodigoInternoProduto();
		String codigoAutomacaoProduto = param.getCodigoAutomacaoProduto();
		String precoProdutoLoja =new String(entrada.valor());
		String qtd   = ""+param.getQuantidade();
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() cupom->"+cupom);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() matriculaOperador ---- =>"+matriculaOperador);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() matriculaFiscal ------ =>"+matriculaFiscal);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() codigoInternoProduto - =>"+codigoInternoProduto);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() codigoAutomacaoProduto =>"+codigoAutomacaoProduto);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() precoProdutoLoja ----- =>"+precoProdutoLoja);
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() qtd ------------------ =>"+qtd);

		// Each bit62 field is forced to a fixed width. Text shorter than the width is passed to
		// completaString with '0', and longer text keeps only its first characters, so coupon
		// "1234567" becomes "123456". The widths are 6, 6, 6, 8, 13, 12 and 5.
		if(cupom != null){
			if(cupom.length() < 6){
				cupom = StringUtil.completaString(cupom, 6, '0', true);
			}
			else{
				cupom = cupom.substring(0,6);
			}
		}
		else{
			cupom = StringUtil.completaString("", 6, '0', true);
		}

		if(matriculaOperador != null){
			if(matriculaOperador.length() < 6){
				matriculaOperador = StringUtil.completaString(matriculaOperador, 6, '0', true);
			}
			else{
				matriculaOperador = matriculaOperador.substring(0,6);
			}
		}
		else{
			matriculaOperador = StringUtil.completaString("", 6, '0', true);
		}

		if(matriculaFiscal != null){
			if(matriculaFiscal.length() < 6){
				matriculaFiscal = StringUtil.completaString(matriculaFiscal, 6, '0', true);
			}
			else{
				matriculaFiscal = matriculaFiscal.substring(0,6);
			}
		}
		else{
			matriculaFiscal = StringUtil.completaString("", 6, '0', true);
		}

		if(codigoInternoProduto != null){
			if(codigoInternoProduto.length() < 8){
				codigoInternoProduto = StringUtil.completaString(codigoInternoProduto, 8, '0', true);
			}
			else{
				codigoInternoProduto = codigoInternoProduto.substring(0,8);
			}
		}
		else{
			codigoInternoProduto = StringUtil.completaString("", 8, '0', true);
		}

		if(codigoAutomacaoProduto != null){
			if(codigoAutomacaoProduto.length() < 13){
				codigoAutomacaoProduto = StringUtil.completaString(codigoAutomacaoProduto, 13, '0', true);
			}
			else{
				codigoAutomacaoProduto = codigoAutomacaoProduto.substring(0,13);
			}
		}
		else{
			codigoAutomacaoProduto = StringUtil.completaString("", 13, '0', true);
		}

		if(precoProdutoLoja != null){
			if(precoProdutoLoja.length() < 12){
				precoProdutoLoja = StringUtil.completaString(precoProdutoLoja, 12, '0', true);
			}
			else{
				precoProdutoLoja = precoProdutoLoja.substring(0,12);
			}
		}
		else{
			precoProdutoLoja = StringUtil.completaString("", 12, '0', true);
		}

		if(qtd != null){
			if(qtd.length() < 5){
				qtd = StringUtil.completaString(qtd, 5, '0', true);
			}
			else{
				qtd = qtd.substring(0,5);
			}
		}
		else{
			qtd = StringUtil.completaString("", 5, '0', true);
		}

		// With every field at its width, the string is 1 + 6 + 6 + 6 + 8 + 13 + 12 + 5 = 57
		// characters. The order of the appends is the field order sent.
		bit62.append(' '); // primeiro campo enviado em branco
		bit62.append(cupom);
		bit62.append(matriculaOperador);
		bit62.append(matriculaFiscal);
		bit62.append(codigoInternoProduto);
		bit62.append(codigoAutomacaoProduto);
		bit62.append(precoProdutoLoja);
		bit62.append(qtd);

		Data dataVencimento = null;
		//	pegando a data atual
		Data hoje = new Data();

		int anoHoje = hoje.getAno();
		int mesHoje = hoje.getMes();
		int diaHoje = hoje.getDia();

		try
		{
			// If the Data constructor rejects those parts, the exception is swallowed below and
			// data_venc is not set.
			dataVencimento = new Data(diaHoje, mesHoje, anoHoje);
			entrada.data_venc(dataVencimento);
		}
		catch (ExcecaoAnoInvalido e) {}
		catch (ExcecaoMesInvalido e) {}
		catch (ExcecaoDiaInvalido e) {}

		// Entry mode 12 is fixed for this request. info carries the loyalty card number neither
		// trimmed nor truncated, unlike the 37-character cap in the installment path.
		entrada.modo_entrada(12);
		entrada.info(info);
		entrada.bit62(bit62.toString());

		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> info ----------------------- => |"+info+"|("+info.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62 ---------------------- => |"+bit62+"|("+bit62.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.cupom ---------------- => |"+cupom+"|("+cupom.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.matriculaOperador. --- => |"+matriculaOperador+"|("+matriculaOperador.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.matriculaFiscal ------ => |"+matriculaFiscal+"|("+matriculaFiscal.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.codigoInternoProduto - => |"+codigoInternoProduto+"|("+codigoInternoProduto.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.codigoAutomacaoProduto => |"+codigoAutomacaoProduto+"|("+codigoAutomacaoProduto.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.precoProdutoLoja ----- => |"+precoProdutoLoja+"|("+precoProdutoLoja.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> bit62.qtd ------------------ => |"+qtd+"|("+qtd.length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> data_venc ------------------ => |"+dataVencimento+"|("+dataVencimento.toString().length()+")");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> valor ---------------------- => |"+new String(entrada.valor())+"|");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> modo_entrada --------------- => |"+new String(entrada.modo_entrada())+"|");
		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() -> data_venc ------------------ => |"+new String(entrada.data_venc())+"|");

		CSIDebug.println("Intertef.solicitacaoTEFTransResgatePreimioFidelizacao() FIM");
		// The request is sent through the same version-based native routine as installment
		// transactions.
		return nativeIntertef("_CUPOM_", entrada);
	}
}
