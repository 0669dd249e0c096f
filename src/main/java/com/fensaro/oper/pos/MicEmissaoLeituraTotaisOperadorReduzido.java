/*
 * Prints a reduced operator totals reading on the fiscal printer for the operator currently logged
 * in. The routine casts the component to a PDV and reads that operator's totals from the CMOS
 * manager by key and differentiator. It builds each report section with inherited helpers and
 * writes the totals back. It then shows a wait message, opens the printer document and prints the
 * title, float, sections and header. Each failure is logged through trataExcecaoMic and ends the
 * run with a non-zero code.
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
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Reuses the inherited section builders, the pdv field, the generic error transaction and the
 * header printing from MicImpFechamento.
 */
public class MicEmissaoLeituraTotaisOperadorReduzido extends MicImpFechamento {

	/**
	 * Message key resolved through MensagensPDV.getDescricao and printed centred as the report
	 * title.
	 */
	private static final String TITULO = "IMP20";
	/**
	 * Message key shown on the operator display while the report is printed.
	 */
	private static final String MENSAGEM_AGUARDE = "ENOP19";
	
	/**
	 * Returns 0 only when the header is printed after all sections, 2 when the component is not a
	 * PDV, and 1 on every other handled failure.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		try {
			// The pdv field must be set before the section builders run, because each of them
			// receives it.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// This is the only path that returns 2, so callers can tell a wrong component type
			// apart from a device or data failure.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		
		GerenciadorCMOS cmos =
			(GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control =
			componente.getPerifericos();
		TotalOperador totalOperador = null;
		ConjuntoTotalOperador totais = null;
		// Kept outside the try because the same differentiator must be passed to atualizaElemento,
		// so the totals go back to the slot they were read from.
		int diferenciador = 0;
		
		try {
			diferenciador = cmos.getDiferenciadorChave();
			Usuario opTr = componente.getOperadorAtual();
			totais = cmos.getConjuntoTotalOperador();
			// Totals are keyed by the current operator's key plus the CMOS differentiator; an
			// unknown pair raises ExcecaoObjetoInexistente, which ends the run with 1.
			totalOperador =
				totais.busca(
					opTr.getChave(),
					diferenciador);
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}

		// Coupon count across all of the operator's operations, passed to outrosReduzido; for
		// example, operations with 2, 0 and 5 coupons give 7.
		int total = 0;
		for(Enumeration enumeration = totalOperador.listaTotaisOperacoes();
				enumeration.hasMoreElements();){
			total += ((TotalOperacao) enumeration.nextElement()).getNumeroCupons();
		}
		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = 
			pdv.getConfiguracao().getParametroInternacionalizacao();
		
		ConjuntoString linhasPagtos = null;
		ConjuntoString linhasPagtosDetalhado = null;
		ConjuntoString linhasOutrasMoedas = null;
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasSangriasPagtos = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasQtdes = null;
		ConjuntoString linhasFidelizacao = null;
		ConjuntoString linhasOutros = null;
		ConjuntoString linhasPagtosContas = null;
		
		try {
			// Every section is built before anything reaches the printer, so an ExcecaoNaoLocal
			// here aborts before the display or the printer is touched.
			linhasPagtos = 
				recebimentosPorTipoOperacao(
					pdv,
					totalOperador.getTotaisOperacoes(),
					totalOperador.getFundoTroco(),
					true);
			// Starts from zero and a new, empty ConjuntoTotalRecebimento on every run, so receipts
			// from earlier calls are never carried into this one.
			linhasRecebimentos =
				recebimentosPorForma(
					pdv,
					totalOperador.listaTotaisOperacoes(),
					CSIBigDecimal.getZero(),
					new ConjuntoTotalRecebimento(),
					true);
			linhasSangriasReceb =
				sangriasPorForma(
					pdv,
					totalOperador.listaTotaisOperacoes(),
					totalOperador.listaTotaisSangrias(),
					totalOperador.getTotaisSangrias().tamanho(),
					true);
			linhasFidelizacao =
				fidelizacao(
					pdv,
					totalOperador.listaTotaisFidelizacao(),
					totalOperador.getTotaisFidelizacao().tamanho(),
					true);
			linhasOutros = 
				outrosReduzido(
					pdv,
					totalOperador.listaTotaisOperacoes(),
					totalOperador.listaTotaisSangrias(),
					total,
					getNumeroSangrias(componente,false));
			// Sangria totals per operation are taken from a fresh getConjuntoTotalOperador call,
			// not from the totais variable read above.
			linhasPagtosContas =
				pagamentoDeContas(
					pdv,
					totalOperador.getTotaisOperacoes(),
					cmos.getConjuntoTotalOperador().getTotalSangriasPorOperacao());
			//gravação sem erro...
			try{
				// The write-back happens after every section has been built and before any
				// printing, so a later printer failure does not undo it.
				totais.atualizaElemento(
					totalOperador,
					diferenciador);
			}catch(ExcecaoLocal e){
				//falha na gravação dos totais é ignorada
			}
		} catch (ExcecaoNaoLocal e) {
			// Uses the generic transaction and message code inherited from the superclass, not a
			// transaction built for this failure.
			componente.trataExcecaoMic(this.transacaoErroGenerico, codigoMensagemGenerico);
			return 1;
		}
		
		try {
			// The operator display is cleared first, so the wait message appears alone while the
			// printer works.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao(MENSAGEM_AGUARDE),"");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO2");
			return 1;
		}
				
		linhasPagtos.elementos();
		
		try {
			// On a fiscal error the transaction is logged without a message code, and
			// control.trataErroFiscal then reports ERRO_INICIO_CNF. If that report also fails, a
			// second transaction with ERRO9 is logged. Both paths return 1.
			imp.iniciaCNF();
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(
					MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = 
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO4");
			return 1;
		}
		
		// The transaction number comes from CMOS and is formatted through the internationalization
		// parameters with the mask given; a formatting failure returns 1 before any text is
		// printed.
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;
		try {
			sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
		String operador = cmos.getOperador().getCodigo();
		String autorizador;
		// When the current macro operation needs authorization, the authorizer comes from the user
		// authorization. Otherwise it comes from the authorization recorded at operator entry.
		if(componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		else
			autorizador =
				cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		String[] valores = {sNumTrans,operador,autorizador};
		
		// Receives the printer's maximum text line width together with the transaction number,
		// operator code and authorizer key, in that order.
		formataLinha_NSU_OPER_AUT(
			imp.getTamanhoMaximoLinhaTexto(), 
			valores);
		
		try {
			imp.imprimeTexto(
				StringUtil.centraliza(
					MensagensPDV.getDescricao(TITULO),
					imp.getTamanhoMaximoLinhaTexto()));
			// The dotted separator is built once at the printer's maximum line width and reused
			// after each section.
			String linhaSeparacao = StringUtil.completaString(
				"", imp.getTamanhoMaximoLinhaTexto(),'.',true);
			imp.imprimeTexto(" ");
			// The change float line is printed on every run, before the sections.
			imp.imprimeTexto(
				formataLinha(
					imp,
					MensagensPDV.getDescricao("IMP03"),
					inter.numeroToString(totalOperador.getFundoTroco())));
			// A separator follows a section only when imprimeLinhas returns true, so a section
			// that returns false leaves no separator behind. The sections always print in the same
			// order: payments, receipts, sangrias, loyalty, others, bill payments.
			if (imprimeLinhas(linhasPagtos, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			if (imprimeLinhas(linhasRecebimentos, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			if (imprimeLinhas(linhasSangriasReceb, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			if (imprimeLinhas(linhasFidelizacao, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			if (imprimeLinhas(linhasOutros, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			if (imprimeLinhas(linhasPagtosContas, imp)){
				imp.imprimeTexto(linhaSeparacao);
			}
			try {
				// The header is printed after the body, and only its success yields 0. An
				// ExcecaoDadoInvalido here returns 1 even though the body text has already been
				// sent to the printer.
				imprimeCabecalho(componente);
				return 0;
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = 
					TransacaoErroDadoInvalido.getTransacao(										
						"Dado inválido",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
				return 1;
			}
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(
					MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = 
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			// Any other printer failure while printing the text is logged with ERRO4.
			TransacaoErroPerifericos transacaoErroUm = 
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO4");
			return 1;
		} 
	}
}
