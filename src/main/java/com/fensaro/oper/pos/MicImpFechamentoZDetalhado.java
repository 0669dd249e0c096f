/*
 * Prints the detailed Z closing report for a point-of-sale component. processa casts the component
 * to PDV and its CMOS manager, then reads the closing transaction stored under the CMOS key inside
 * a short database transaction. It shows a processing message on the operator display and builds
 * every report section from the day totals through inherited helpers. It then prints the title,
 * header, opening change, the sections, the transaction/authorizer line and an upload-status line.
 * Each failure is handed to trataExcecaoMic with an error code and ends the call with 2; only a
 * full run returns 0.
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
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

/**
 * Mic respons\u00e1vel pela impress\u00e3o do fechamento Z detalhado
 */
public class MicImpFechamentoZDetalhado extends MicImpFechamento {
	/**
	 * Message key for the report title, which is resolved through MensagensPDV and centred on the
	 * printer width.
	 */
	private final static String TITULO = "IMP02";
	/**
	 * Message key for the text shown on the operator display while the report is being built.
	 */
	private final static String PROCESSANDO = "ENOP67";
	
	/**
	 * Returns 0 once everything is printed, and 2 on any failure after the error transaction has
	 * been passed to trataExcecaoMic; evento and macroOperacao are not read here.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos;

		// Obt\u00e9m o Point Of Sale
		try {
			// Both casts share one try, so a component that is not a PDV, or whose CMOS is not a
			// GerenciadorCMOS, ends the same way with ERRO18; pdv is an inherited field that the
			// section helpers receive below.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		TransFechamentoZ trans;
		ControladorPerifericos control = componente.getPerifericos();
		CADBancoTransacoes cadBanco = null;
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The read of the closing transaction is wrapped in begin/commit, and an ExcecaoP2k
			// anywhere in the block rolls back and reports ERRO13.
			cadBanco.beginTransaction(6);
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			// The transaction stored under the CMOS key must be a TransFechamentoZ; any other type
			// throws ClassCastException, which no catch here handles.
			trans = (TransFechamentoZ)componente.getConcentradorCadastros().
				getCadastroTransacoes().busca(chaveTrans);
			cadBanco.commitTransaction();
		} catch (ExcecaoP2k e) {
			// Rollback errors are swallowed so the original database error is the one reported; if
			// cadBanco was never obtained, the rollback fails on null and is absorbed the same
			// way.
			try{cadBanco.rollbackTransaction();}catch(Exception ex){};
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transa\u00e7\u00f5es", e,
					componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		TotalDia totalDia = trans.getTotalDia();

		StringBuffer buf;
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ConjuntoString linhasPagtos = null;
		ConjuntoString linhasPagtosDetalhado = null;
		ConjuntoString linhasOutrasMoedas = null;
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasQtdes = null;
		ConjuntoString linhasTotais = null;
		ConjuntoString linhasEncargos = null;
		ConjuntoString linhasOutros = null;
		try {
			// Imprime display operador
			control.limpaDisplay("Operador");
			// The operator display is cleared and set before the section building, and a display
			// error aborts before anything is printed.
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
			linhasPagtos   = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), trans.getFundoTroco());
			linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado(pdv, totalDia.getTotaisOperacoes().elementos());
			linhasOutrasMoedas    = recebimentosOutrasMoedas(pdv, totalDia.getTotaisOperacoes().elementos());
			linhasRecebimentos    = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos());
			linhasSangriasReceb   = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
					totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho() );
			linhasQtdes           = quantidades(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho() );
			// Cancellations come from the CMOS day total, while the discount adds the plan
			// discounts to the CMOS day discount.
			CSIBigDecimal totalCancelamento = recuperaTotalCancelamentoDia(cmos);
			CSIBigDecimal totalDesconto     = getTotalDescontoPlanos().add(recuperaTotalDescontoDia(cmos));
			// The last argument is the gross total rebuilt from its parts: for example, a net
			// total of 100 with cancellations of 5 and discounts of 3 gives 108.
			linhasTotais          = totaisRelatorio(pdv, getTotalLiquido(), totalCancelamento, totalDesconto, getTotalLiquido().add(totalCancelamento).add(totalDesconto));
			linhasEncargos        = encargosFinanciamento(pdv, totalDia.getTotaisImposto().elementos(), totalDia.getTotaisImposto().tamanho());
			linhasOutros          = outros(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), trans.getTotalClientes(), getNumeroSangrias(componente, true) );
		} catch (ExcecaoP2k e) {
			// Reports the inherited generic error transaction and code rather than one built from
			// the caught exception.
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}

		// Linhas n\u00famero da transa\u00e7\u00e3o, autoriza\u00e7\u00e3o e Codigo do Operador
		linhasPagtos.elementos();
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;
		try {
			// If the CMOS transaction number cannot be formatted, the failure is reported as
			// invalid data with ERRO18.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e,
						componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
		}
		String autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		// Positional values for formataLinha_NSU_OPER_AUT: the transaction number goes first and
		// the autorizador key third.
		String [] valores = {sNumTrans, "", autorizador};
		// The line is built before printing starts, so a failure above leaves the printer
		// untouched; it is printed only after the sections.
		String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

		// Agora Imprime tudo
		try {
			buf = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(buf.toString());
			buf.delete(0, buf.length());
			imp.imprimeTexto(" ");
			// Cabe\u00e7alho
			try {
			 // Runs after the title and a blank line were already sent to the printer, so an
			 // invalid-data error here returns 2 with those lines printed.
			 imprimeCabecalho(componente);
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", ex,
						componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return 2;
			}
			imp.imprimeTexto(" ");
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"),inter.numeroToString(trans.getFundoTroco())));
	
			// Array order is print order, which differs from build order: other currencies, built
			// second, are printed last.
			ConjuntoString [] listas = new ConjuntoString[9];
			listas[0] = linhasPagtos;
			listas[1] = linhasPagtosDetalhado;
			listas[2] = linhasRecebimentos;
			listas[3] = linhasSangriasReceb;
			listas[4] = linhasQtdes;
			listas[5] = linhasEncargos;
			listas[6] = linhasTotais;
			listas[7] = linhasOutros;
			listas[8] = linhasOutrasMoedas;
			imprimeListas(pdv, listas);
			imp.imprimeTexto("");
			imp.imprimeTexto(linha);
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			// PDV265 is used while getStatusUploadServer is true, and PDV266 otherwise.
			if(!componente.getStatusUploadServer())
				epOnLine = MensagensPDV.getDescricao("PDV266");
			// Completa com espa\u00e7os at\u00e9 a largura da linha
			for(; epOnLine.length() < imp.getTamanhoMaximoLinhaTexto(); epOnLine += " ");
			imp.imprimeTexto(epOnLine); 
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
}
