/*
 * Prints a detailed operator totals reading on the fiscal printer. It casts the component to a PDV
 * and reads the current operator's totals from the CMOS manager. It then builds each report
 * section as a ConjuntoString through inherited helpers and writes the totals record back. After
 * that it shows a wait message, opens the printer document, and prints the title, header, change
 * fund, sections and closing lines. Each failure is reported through trataExcecaoMic and ends the
 * call with a nonzero code.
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
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * A macro-operation step that reuses the report-building and printing helpers of MicImpFechamento
 * and keeps its working PDV in the inherited pdv field.
 */
public class MicEmissaoLeituraTotaisOperadorDetalhada extends MicImpFechamento {
	/**
	 * Message key resolved through MensagensPDV and printed centered as the report's first line.
	 */
	private static final String TITULO = "IMP20";
	/**
	 * Message key shown on the operator display while the report is printed.
	 */
	private static final String MENSAGEM_AGUARDE = "ENOP19";
	
	/**
	 * Returns 2 only when the component is not a PDV, 1 for every other failure, and 0 once all
	 * report lines are printed.
	 */
	public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) {
		TransacaoErroDadoInvalido transacaoErro;
		TransacaoErroPerifericos transacaoErroUm;
		try {
			// The inherited helpers and the configuration lookups read this.pdv, so it must be set
			// before anything else runs.
			this.pdv = (PDV) componente;
		}
		catch ( ClassCastException ex ) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", 
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			// This code lets a caller tell a wrong component type apart from device or data
			// failures, which return 1.
			return 2;
		}
		GerenciadorCMOS cmos = ( GerenciadorCMOS ) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		TotalOperador totalOperador = null;
		ConjuntoTotalOperador totais = null;
		int diferenciador = 0;
		try {
			// The operator key and this differentiator together select one totals record, and the
			// same value is reused in atualizaElemento so the write-back hits that record.
			diferenciador = cmos.getDiferenciadorChave();
			Usuario opTr = componente.getOperadorAtual();
			totais = cmos.getConjuntoTotalOperador();
			// If any of these lookups throws ExcecaoObjetoInexistente, the method returns 1 before
			// any line is built or printed.
			totalOperador = totais.busca( opTr.getChave(), diferenciador );
		}
		catch ( ExcecaoObjetoInexistente e ) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente", e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 1;
		}
		// Total de cupons de todas as operações
		int total = 0;
		// Coupon counts are summed over every operation total, so operations with 3 and 5 coupons
		// give 8, which is passed to outros.
		Enumeration enumeration = totalOperador.listaTotaisOperacoes();
		while ( enumeration.hasMoreElements() ) {
			total += ( ( TotalOperacao ) enumeration.nextElement() ).getNumeroCupons();
		}
		try {
			this.pdv = (PDV) componente;
		}
		catch ( ClassCastException ex ) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", 
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 1;
		}
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Number formatting for the transaction number and the change fund comes from the PDV's
		// internationalization parameters.
		ParametrosInternacionalizacao inter = this.pdv.getConfiguracao().getParametroInternacionalizacao();
		ConjuntoString linhasPagtos = null;
		ConjuntoString linhasPagtosDetalhado = null;
		ConjuntoString linhasOutrasMoedas = null;
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasSangriasPagtos = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasQtdes = null;
		ConjuntoString linhasTotais = null;
		ConjuntoString linhasOutros = null;
		try {
			// listaTotaisOperacoes is called again for each helper instead of sharing one
			// Enumeration, because an Enumeration can be walked only once.
			linhasPagtos = recebimentosPorTipoOperacao( this.pdv, totalOperador.getTotaisOperacoes(), totalOperador.getFundoTroco() );
			linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado( this.pdv, totalOperador.listaTotaisOperacoes() );
			linhasOutrasMoedas = recebimentosOutrasMoedas( this.pdv, totalOperador.listaTotaisOperacoes() );
			linhasRecebimentos = recebimentosPorForma(
				this.pdv,
				totalOperador.listaTotaisOperacoes() );
			linhasSangriasReceb = sangriasPorForma(
				this.pdv,
				totalOperador.listaTotaisOperacoes(),
				totalOperador.listaTotaisSangrias(),
				totalOperador.getTotaisSangrias().tamanho() );
			linhasQtdes = quantidades(
				this.pdv,
				totalOperador.listaTotaisOperacoes(),
				totalOperador.listaTotaisSangrias(),
				totalOperador.getTotaisSangrias().tamanho() );
			CSIBigDecimal totalCancelamento = recuperaTotalCancelamento( cmos );
			// The discount shown joins the plan discounts with the discount kept in CMOS.
			CSIBigDecimal totalDesconto = getTotalDescontoPlanos().add( recuperaTotalDesconto( cmos ) );
			// The last argument is the gross amount rebuilt from its parts, so a net of 100 with 5
			// cancelled and 10 discounted passes 115.
			linhasTotais = totaisRelatorio( 
				this.pdv,
				getTotalLiquido(),
				totalCancelamento,
				totalDesconto,
				( getTotalLiquido().add( totalCancelamento ).add( totalDesconto ) ) );
			linhasOutros = outros(
				this.pdv,
				totalOperador.listaTotaisOperacoes(),
				totalOperador.listaTotaisSangrias(),
				total,
				getNumeroSangrias( componente, false ) );
			// Atualiza elemento
			try {
				// An ExcecaoLocal from the write-back is swallowed, so it does not stop the report
				// from printing.
				totais.atualizaElemento( totalOperador, diferenciador );
			}
			catch ( ExcecaoLocal e ) {
			}
		}
		catch ( ExcecaoP2k e ) {
			// Any ExcecaoP2k while building the sections is reported with the superclass's generic
			// transaction and message code, and the method returns before the display or printer
			// is touched.
			componente.trataExcecaoMic( transacaoErroGenerico, codigoMensagemGenerico );
			return 1;
		}
		try {
			// The display is cleared and shows the wait message before printing; if this fails,
			// the method returns 1 with ERRO2 and nothing is printed.
			control.limpaDisplay( "Operador" );
			control.imprimeDisplayOperador( MensagensPDV.getDescricao( MENSAGEM_AGUARDE ), "" );
		}
		catch ( ExcecaoNaoLocal e ) {
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro2, "ERRO2" );
			return 1;
		}
		linhasPagtos.elementos();
		try {
			// The printer document must be opened before any imprimeTexto call. On a fiscal error
			// the operator is shown ERRO_INICIO_CNF, and if that display or keyboard step also
			// fails, it is reported separately with ERRO9.
			imp.iniciaCNF();
		}
		catch ( ExcecaoErroFiscal e ) {
			TransacaoErroPerifericos transacaoErro3 = TransacaoErroPerifericos.getTransacao( "Erro Fiscal " + e.getCodigoErroFiscal(), e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro3 );
			try {
				control.trataErroFiscal( MensagensPDV.getDescricao( "ERRO_INICIO_CNF" ) );
			}
			catch ( ExcecaoNaoLocal ex ) {
				TransacaoErroPerifericos transacaoErroUm2 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErroUm2, "ERRO9" );
			}
			return 1;
		}
		catch ( ExcecaoNaoLocal e ) {
			// Printer failures that are not fiscal errors are reported with ERRO4.
			TransacaoErroPerifericos transacaoErro3 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro3, "ERRO4" );
			return 1;
		}
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;
		try {
			// The transaction number is formatted with the "ZZZZZZ" mask before it goes into the
			// closing line.
			sNumTrans = inter.numeroToString( Integer.toString( numTrans ), "ZZZZZZ" );
		}
		catch ( ExcecaoLocal e ) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 1;
		}
		String operador = cmos.getOperador().getCodigo();
		String autorizador;
		String linha;
		// Only the authorizer's key string is printed, taken from whichever authorization record
		// matches the state.
		if ( componente.getEstadoMacroOperacao().isPrecisaAutorizar() ) {
			// fechamento de operador solicitado por supervisor
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}
		else {
			// fechamento de operador solicitado pelo proprio operador
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}
		String[] valores = new String[] { sNumTrans, operador, autorizador };
		// The transaction number, operator code and authorizer are fitted into one line at the
		// printer's text width and printed near the end.
		linha = formataLinha_NSU_OPER_AUT( imp.getTamanhoMaximoLinhaTexto(), valores );
		try {
			// Print order: centered title, blank line, header, blank line, change fund, the
			// sections, a blank line, the transaction and operator line, then the upload status
			// line.
			imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( TITULO ), imp.getTamanhoMaximoLinhaTexto() ) );
			imp.imprimeTexto( " " );
			try {
				// A header failure returns 1 after the document has already been opened, so no
				// further lines are printed.
				imprimeCabecalho( componente );
			}
			catch ( ExcecaoDadoInvalido ex ) {
				TransacaoErroDadoInvalido transacaoErroUm2 = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErroUm2, "ERRO18" );
				return 1;
			}
			imp.imprimeTexto( " " );
			imp.imprimeTexto( formataLinha( imp, MensagensPDV.getDescricao( "IMP03" ),
				inter.numeroToString( totalOperador.getFundoTroco() ) ) );
			// The array order sets the printed order, so the other-currency lines come last even
			// though they are built third.
			ConjuntoString[] listas = new ConjuntoString[ 8 ];
			listas[ 0 ] = linhasPagtos;
			listas[ 1 ] = linhasPagtosDetalhado;
			listas[ 2 ] = linhasRecebimentos;
			listas[ 3 ] = linhasSangriasReceb;
			listas[ 4 ] = linhasQtdes;
			listas[ 5 ] = linhasTotais;
			listas[ 6 ] = linhasOutros;
			listas[ 7 ] = linhasOutrasMoedas;
			imprimeListas( this.pdv, listas );
			imp.imprimeTexto( "" );
			imp.imprimeTexto( linha );
			String epOnLine = MensagensPDV.getDescricao( "PDV265" );
			// PDV265 is printed when the upload server status is true and PDV266 when it is false.
			if ( componente.getStatusUploadServer() == false ) {
				epOnLine = MensagensPDV.getDescricao( "PDV266" );
			}
			// completa com espaços até a largura da linha
			while ( epOnLine.length() < imp.getTamanhoMaximoLinhaTexto() ) {
				epOnLine = epOnLine + " ";
			}
			imp.imprimeTexto( epOnLine );
		}
		catch ( ExcecaoErroFiscal e ) {
			// A fiscal error while printing is handled like the one at document opening, but the
			// operator is shown ERRO_IMPRIME_TXT instead.
			TransacaoErroPerifericos transacaoErro3 = TransacaoErroPerifericos.getTransacao( "Erro Fiscal " + e.getCodigoErroFiscal(), e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro3 );
			try {
				control.trataErroFiscal( MensagensPDV.getDescricao( "ERRO_IMPRIME_TXT" ) );
			}
			catch ( ExcecaoNaoLocal ex ) {
				TransacaoErroPerifericos transacaoErroUm2 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErroUm2, "ERRO9" );
			}
			return 1;
		}
		catch ( ExcecaoNaoLocal e ) {
			transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErroUm, "ERRO4" );
			return 1;
		}
		// Reached only after every report line, including the upload status line, has been sent to
		// the printer.
		return 0;
	}
}
