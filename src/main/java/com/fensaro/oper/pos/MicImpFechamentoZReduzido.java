/*
 * Prints the reduced Z closing report. processa casts the component to PDV, reads the closing
 * transaction stored under the CMOS key within a database transaction, and shows a processing
 * message. It builds a smaller set of sections than the detailed report, including loyalty,
 * PIS/COFINS and bill-payment sections. These are printed in a fixed order, with a dotted
 * separator after each section that imprimeLinhas reports as printed. informacoesPisCofins formats
 * the PIS/COFINS totals into text lines; failures are passed to trataExcecaoMic and return 2, and
 * a complete run returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalDiaPisCofins;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Mic respons\u00e1vel pela impress\u00e3o do fechamento Z reduzido
 */
public class MicImpFechamentoZReduzido extends MicImpFechamento {
	/**
	 * Title and display message keys, the same as in the detailed report.
	 */
	private final static String TITULO = "IMP02";
	private final static String PROCESSANDO = "ENOP67";
	
	/**
	 * Keys for the PIS/COFINS section title and its two column-header lines, which are used by
	 * informacoesPisCofins.
	 */
	private final static String TITULO_PIS_COFINS = "IMP110"; // Titulo da sessao de informacoes PIS/COFINS
	private final static String TITULO_PIS_COFINS_1 = "IMP106"; // Primeira linha de cabecalho PIS/COFINS
	private final static String TITULO_PIS_COFINS_2 = "IMP107"; // Segunda linha de cabecalho PIS/COFINS
	

	/**
	 * evento and macroOperacao are not read; the method returns 0 after printing and 2 after any
	 * reported error.
	 */
	public  int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Obt\u00e9m o Point Of Sale
		try {
			// Only the PDV cast is guarded; the CMOS cast below is outside any try, so a
			// ClassCastException there leaves this method.
			pdv = (PDV)componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		TransFechamentoZ trans;
		ControladorPerifericos control = componente.getPerifericos();
		CADBancoTransacoes cadBanco = null;
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Database errors of either kind, local or not, roll back and report ERRO13 through
			// separate but identical handlers.
			cadBanco.beginTransaction(6);
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			trans = (TransFechamentoZ)componente.getConcentradorCadastros().
				getCadastroTransacoes().busca(chaveTrans);
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			// Rollback errors are swallowed so the first failure is the one reported, and this
			// includes a null cadBanco when the cadastro could not be obtained.
			try{cadBanco.rollbackTransaction();}catch(Exception ex){};
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transa\u00e7\u00f5es", e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try{cadBanco.rollbackTransaction();}catch(Exception ex){};
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transa\u00e7\u00f5es", e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		// trans is always set here because both catch blocks above return.
		TotalDia totalDia = trans.getTotalDia();

		StringBuffer buf;
		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		ConjuntoString linhasPagtos            = null;
		ConjuntoString linhasPagtosDetalhado   = null;
		ConjuntoString linhasOutrasMoedas      = null;
		
		ConjuntoString linhasRecebimentos      = null;
		ConjuntoString linhasSangriasReceb     = null;
		ConjuntoString linhasQtdes             = null;
		ConjuntoString linhasFidelizacao       = null;
		ConjuntoString linhasOutros            = null;
		ConjuntoString linhasPisCofins         = null;
		ConjuntoString linhasPagtosContas      = null;

		try {
			// Imprime display operador
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROCESSANDO), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		try {
			// All sections are built before any printing, so a failure here returns 2 with nothing
			// printed beyond the display message.
			linhasPagtos          = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), 
																trans.getFundoTroco(), true);
			// Receipts by form start from a zero amount and an empty ConjuntoTotalRecebimento
			// rather than from accumulated values.
			linhasRecebimentos    = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento(), true);
			linhasSangriasReceb   = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),   totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho(), true);
			linhasFidelizacao     = fidelizacao(pdv, totalDia.getTotaisFidelizacao().elementos(),
					totalDia.getTotaisFidelizacao().tamanho(), true);
			// The client count is derived from the day's operation totals through
			// getNumeroTotalClientesDia, unlike the detailed report, which reads it from the
			// transaction.
			linhasOutros          = outrosReduzido(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), getNumeroTotalClientesDia(totalDia.getTotaisOperacoes()), getNumeroSangrias(componente, true) );
				// The PIS/COFINS section is built only when the day total is a TotalDiaPisCofins;
				// otherwise linhasPisCofins stays null.
				if (totalDia instanceof TotalDiaPisCofins){
					linhasPisCofins        = informacoesPisCofins(pdv, 
							((TotalDiaPisCofins)totalDia).getTotaisPisCofins().elementos());
				}
				
				// Bill payments take the per-operation withdrawal totals from the operator totals
				// held in the CMOS.
				linhasPagtosContas	   = pagamentoDeContas(pdv, totalDia.getTotaisOperacoes(), cmos.getConjuntoTotalOperador().getTotalSangriasPorOperacao() );
		} catch (ExcecaoNaoLocal e) {
			// Only ExcecaoNaoLocal is caught while building sections, and the inherited generic
			// error transaction and code are what gets reported.
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}

		// Agora Imprime tudo
		try {
			buf = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(buf.toString());
			buf.delete(0, buf.length());
			imp.imprimeTexto(" ");
			// Separator of dots that fills the whole printer line width.
			String linhaSeparacao = StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto(), '.',true);
			
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(trans.getFundoTroco())));
	
			// A separator follows a section only when imprimeLinhas returns true; the bill-payment
			// section is printed last and never gets one.
			if( imprimeLinhas(linhasPagtos, imp) )
				imp.imprimeTexto(linhaSeparacao);
			if( imprimeLinhas(linhasRecebimentos, imp) )
				imp.imprimeTexto(linhaSeparacao);
			if( imprimeLinhas(linhasSangriasReceb, imp) )
				imp.imprimeTexto(linhaSeparacao);
			if( imprimeLinhas(linhasFidelizacao, imp) )
				imp.imprimeTexto(linhaSeparacao);
			if( imprimeLinhas(linhasOutros, imp) )
				imp.imprimeTexto(linhaSeparacao);
				if( imprimeLinhas(linhasPisCofins, imp) )
				imp.imprimeTexto(linhaSeparacao);
			imprimeLinhas(linhasPagtosContas, imp);
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
			return 0;
	}
	
	/**
	 * Monta as linhas de informa\u00e7\u00f5es PIS/COFINS do relat\u00f3rio
	 * @param pdv Ponteiro para o PDV
	 * @param totaisInfoPisCofins Totais de PIS/COFINS do dia
	 * @return Linhas formatadas
	 * @throws ExcecaoNaoLocal Exce\u00e7\u00e3o de n\u00e3o local
	 */
	protected final ConjuntoString informacoesPisCofins(PDV pdv, Enumeration totaisInfoPisCofins) throws ExcecaoNaoLocal {
		// Builds the PIS/COFINS lines: a title framed by blank lines, then, if any totals exist,
		// two header lines and two lines per entry.
		ControladorPerifericos control = pdv.getPerifericos();

		GerenciadorImpressoraPDV impPinpad = control.getGerenciadorImpressora();
		// Centring uses two characters less than the printer width; on a 48-column printer, for
		// example, the titles are centred in 46.
		int tam = impPinpad.getTamanhoMaximoLinhaTexto() - 2;

		ConjuntoString ret = new ConjuntoString();
			// The title and its blank lines are always included, even when there are no PIS/COFINS
			// totals.
			ret.inclui(" ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO_PIS_COFINS), tam));
			ret.inclui(" ");
			
			// The header lines and the trailing blank appear only when the enumeration has at
			// least one element.
			if( totaisInfoPisCofins.hasMoreElements() ) {
				ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO_PIS_COFINS_1), tam));
				ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO_PIS_COFINS_2), tam));
				
				while(totaisInfoPisCofins.hasMoreElements()) {
					// Every element must be an InformacoesPisCofins; any other type throws
					// ClassCastException.
					InformacoesPisCofins infoPisCofins = (InformacoesPisCofins)totaisInfoPisCofins.nextElement();
					// The first line of each entry holds the PIS and COFINS rates with percent
					// signs, then their message codes, separated by fixed runs of spaces rather
					// than padded to the line width.
					ret.inclui(infoPisCofins.getAliquotaPis() + "%    " 
								+ infoPisCofins.getAliquotaCofins() + "%  "
								+ infoPisCofins.getCodigoMsgPis()+ "      "
								+ infoPisCofins.getCodigoMsgCofins());	
					// The second line of each entry holds the product value, PIS value and COFINS
					// value, spaced in the same fixed way.
					ret.inclui(infoPisCofins.getValorProduto() + "       "
								+ infoPisCofins.getValorPis() + "      "
								+ infoPisCofins.getValorCofins());	
				}
				ret.inclui(" ");
			}
		// The returned set is never empty, because the title block is always added.
		return ret;
	}
}
