/*
 * Prints a reduced totals reading on the fiscal printer for the current point-of-sale component.
 * It returns 0 when the whole report is printed and a nonzero code after handing any failure to
 * the component's trataExcecaoMic. It first copies operator, sangria, fidelizacao and PIS/COFINS
 * totals from the CMOS manager into a TotalDiaPisCofins, then turns each group into a set of lines
 * using helpers inherited from MicImpFechamentoZReduzido. After a wait message on the operator
 * display it opens a CNF and prints a centred title, the fundo de troco line and each group in a
 * fixed order. It finishes with imprimeCabecalho.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDiaPisCofins;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicEmissaoLeituraTotaisPDVReduzido extends MicImpFechamentoZReduzido {

	/**
	 * Message keys resolved through MensagensPDV.getDescricao: TITULO gives the centred report
	 * title and MENSAGEM_AGUARDE the text shown on the operator display while the report is
	 * produced.
	 */
	private static final String TITULO = "IMP21";
	private static final String MENSAGEM_AGUARDE = "ENOP19";

	/**
	 * Returns 2 when the component is not a PDV and 1 on any peripheral, fiscal or data error
	 * after reporting it through trataExcecaoMic. It returns 0 only after the body and header have
	 * both been printed.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		try {
			// The cast stores the PDV in the inherited pdv field, which is passed to every
			// formatting helper below; a failing cast stops before any device is touched.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Coletando dados

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// Stays zero when the CMOS holds no operator totals, so the fundo de troco line then
		// prints a zero amount.
		CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();
		ConjuntoTotalOperacao conjTotOperacoes = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		TotalDiaPisCofins totalDia = new TotalDiaPisCofins();

		ConjuntoTotalOperador conjTOperador = cmos.getConjuntoTotalOperador();

		//Verifica se existe totais para serem impressos.
		if (cmos.getConjuntoTotalOperador() != null){

			conjTotOperacoes = conjTOperador.getTotalOperacoes();
			totalDia.setTotaisFidelizacao(conjTOperador.getTotalFidelizacoes());

			try {
				// Reads all taxation totals from the fiscal printer; a printer failure here
				// returns 1 with ERRO4 before anything is shown on the display or printed.
				imp.getLeituraTodosTotaisTributacao();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 1;
			}

			totalDia.setTotaisOperacoes(conjTotOperacoes);
			totalDia.setTotaisSangria(conjTOperador.getTotalSangrias());
			fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();
		}

		// PIS/COFINS totals are copied only when the set exists and vazio() reports it as not
		// empty.
		if (cmos.getConjuntoTotalInformacoesPisCofins() != null && 
				!cmos.getConjuntoTotalInformacoesPisCofins().vazio()){
			totalDia.setTotaisPisCofins(cmos.getConjuntoTotalInformacoesPisCofins());
			CSIDebug.println("MicEmissaoLeituraTotaisPDVReduzido :: setTotaisPisCofins");
		}

		ConjuntoString linhasPagtos = null;
		ConjuntoString linhasPagtosDetalhado = null;
		ConjuntoString linhasOutrasMoedas = null;
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasQtdes = null;
		ConjuntoString linhasFidelizacao = null;
		ConjuntoString linhasOutros = null;
		ConjuntoString linhasPagtosContas = null;
		ConjuntoString linhasPisCofins = null;
		// All lines are formatted before the display message and the CNF, so a failure here leaves
		// no fiscal document open. It is reported with the inherited generic transaction and
		// message code.
		try {

			// Formatando dados para impressão
			linhasPagtos = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), conjTOperador.getTotalFundoTroco(), true);
			linhasRecebimentos = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento(), true);
			linhasSangriasReceb = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho(), true);
			linhasFidelizacao = fidelizacao(pdv, totalDia.getTotaisFidelizacao().elementos(), totalDia.getTotaisFidelizacao().tamanho(), true);
			// The number of customers for the day and the number of sangrias are computed by
			// inherited helpers and passed in as plain counts.
			linhasOutros = outrosReduzido(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), 
					getNumeroTotalClientesDia(totalDia.getTotaisOperacoes()), getNumeroSangrias(componente, true));
			linhasPisCofins = informacoesPisCofins(pdv, totalDia.getTotaisPisCofins().elementos());
			// pagamentoDeContas also receives the sangrias grouped by operation, read again from
			// the CMOS rather than from totalDia.
			linhasPagtosContas = pagamentoDeContas(pdv, totalDia.getTotaisOperacoes(), cmos.getConjuntoTotalOperador().getTotalSangriasPorOperacao());

		} catch (ExcecaoNaoLocal e) {
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 1;
		}

		//Exibindo a mensagem no Display
		try {

			// A display failure returns 1 with ERRO2 before the CNF is opened.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 1;
		}

		linhasPagtos.elementos();

		// Iniciando CNF
		try {
			// Fiscal errors are handled apart from other printer errors: the operator is also
			// shown ERRO_INICIO_CNF through trataErroFiscal. A display failure during that step is
			// reported on its own, and the method still returns 1.
			imp.iniciaCNF();
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

		//Pegando o número da transação
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;
		try {
			// The CMOS transaction number is formatted with the internationalisation mask; a
			// formatting failure returns 1 with ERRO18.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");

		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		//Pegando o codigo do operador e do autorizador
		String operador = cmos.getOperador().getCodigo();
		String autorizador;
		// When the current macro-operation needs authorisation, the authoriser key comes from the
		// user authorisation; otherwise it comes from the authorisation recorded when the operator
		// entered.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}
		else {
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}

		// Transaction number, operator code and authoriser key, in the order
		// formataLinha_NSU_OPER_AUT receives them, together with the printer's maximum text line
		// width.
		String[] valores = new String[] { sNumTrans, operador, autorizador };
		formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

		//Imprimindo
		try {
			// Título
			imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(" ");

			// Built by completing an empty string with dots up to the printer's maximum text line
			// width, so it spans a full printed line.
			String linhaSeparacao = StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '.', true);

			// Fundo de troco
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(fundoTroco)));

			//Impressão das linhas
			if (imprimeLinhas(linhasPagtos, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasRecebimentos, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasSangriasReceb, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasFidelizacao, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasOutros, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasPisCofins, imp)) {
				imp.imprimeTexto(linhaSeparacao);
			}

			if (imprimeLinhas(linhasPagtosContas, imp)) {
				// Imprimir separador de totais
				imp.imprimeTexto(linhaSeparacao);
			}

			try {
				// The header is printed after all the totals; a data error here returns 1 with
				// ERRO18 even though the report body has already gone to the printer.
				imprimeCabecalho(componente);
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return 1;
			}

		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

		return 0;
	}

}
