/*
 * Checks a quantity typed for the product held in the CMOS, writes it and the recomputed total
 * into the current order item, and shows both on the main screen. processa casts the component and
 * the CMOS, reads the quantity from the event and applies three rules: whole numbers unless the
 * product is variable weight, a range above zero up to a configured maximum, and exactly 1 for the
 * configured product type. Only after all three pass does it update the item's quantity and total,
 * format them and put them into dictionary fields before redrawing the screen. It returns 0 on
 * success, 1 when a rule rejects the quantity, and 2 when a cast or a dictionary step fails.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIQuantidade;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaQuantidade extends MicroOperacao {

/**
 * Codes: 0 when the quantity is stored and shown, 1 when a rule rejects it (reported through
 * av.trataExcecaoMic with an error key), and 2 when a cast, dictionary or display step fails
 * (reported through an error transaction).
 */
public final int processa( Componente componente, EventoTransicaoEstado evento,
	ParametroMacroOperacao macroOperacao ) {

	CSIDebug.println(
		"MicSolicitaQuantidade:: processa -> INICIO" );

	ControladorPerifericos control = componente.getPerifericos();
	AV av   = null;
	GerenciadorCMOSAv cmos = null;
	ParametrosInternacionalizacao inter =
		componente.getConfiguracao().getParametroInternacionalizacao();

	try {
		// Both casts sit in one try, so a component that is not an AV, or a CMOS of another kind,
		// ends the step with code 2 before the event is read.
		av = (AV)componente;
		cmos   = (GerenciadorCMOSAv)control.getCmos();
	}
	catch ( ClassCastException e ) {
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inv\u00e1lido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic( transacaoErro, "ERRO_DADO_INVALIDO" );
		return 2;
	}

	// The event parameter must be a CSIQuantidade; any other type throws ClassCastException here,
	// outside any catch.
	CSIBigDecimal quantidadeLida =
		((CSIQuantidade) evento.getParam()).getValor();

	// Obtem a quantidade maxima a partir de Parametros Gerais
	String qtdMaxima = "";
	// A description beginning with "MsgNotFound", or any Throwable from the lookup, falls back to
	// the fixed text "999.999" as the limit.
	try {
		qtdMaxima = ParametrosGeraisPDV.getDescricao( "QTD_MAX_ITENS_VENDA" );
		if ( qtdMaxima.startsWith("MsgNotFound") )
			qtdMaxima = "999.999";
	} catch (Throwable t) {
		qtdMaxima = "999.999";
	}

	// Only surrounding blanks are removed; text that CSIBigDecimal cannot parse is not caught
	// here.
	CSIBigDecimal quantidadeMaxima = 
		new CSIBigDecimal(qtdMaxima.trim());

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> quantidadeLida = " ).
				append( quantidadeLida ).toString() );
	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> quantidadeMaxima = " ).
				append( quantidadeMaxima ).toString() );

	Produto produto = cmos.getProduto();

	boolean ePesoVariavel = false;

	// If ePesoVariavel throws ExcecaoLocal, the flag stays false and the product is treated as
	// accepting only whole quantities.
	try {
		ePesoVariavel = GerenciadorServicosComponente.ePesoVariavel( produto );
	} catch ( ExcecaoLocal e ) {}

	// Produtos que nao sao de peso variavel so aceitam quantidades inteiras
	if ( !ePesoVariavel && ( quantidadeLida.intValue() !=
		quantidadeLida.doubleValue() ) ) {
		// Any fractional part is caught by comparing intValue with doubleValue: 2.5 gives 2
		// against 2.5 and is rejected, while 3.0 gives 3 against 3.0 and passes.
		CSIDebug.println(
			new StringBuffer(
				"MicSolicitaQuantidade:: processa :: modalidade = " ).
					append( produto.getModalidade() ).append(
						" so permite quantidades inteiras." ).toString() );
		av.trataExcecaoMic("ERRO_QUANT_INVALIDA");
		return 1;
	}

	// The accepted range excludes zero and includes the maximum. With the maximum at 10, a
	// quantity of 0 or 10.5 is rejected and 10 passes.
	if ( (quantidadeLida.lesserOrEquals( CSIBigDecimal.getZero() ))
		|| (quantidadeLida.greater( quantidadeMaxima )) ) {

		CSIDebug.println(
			"MicSolicitaQuantidade:: processa -> (quantidade <= ZERO) ou " +
				"(quantidade > MAX)" );
		av.trataExcecaoMic("ERRO_QUANT_INVALIDA");
		return 1;
	}

	// Se este produto for do tipo configurado em TIPO_PRODUTO, a quantidade tem de ser 1.
	if ( produto.getChaveTipoProduto().equals( ParametrosGeraisPDV.getDescricao( "TIPO_PRODUTO" ) ) &&
		!quantidadeLida.equals( CSIBigDecimal.getUm() ) ) {
		// Reached when the product's type key equals the TIPO_PRODUTO parameter and the quantity
		// is anything other than 1. It uses its own error key so the operator sees a message
		// distinct from an out-of-range quantity.
		CSIDebug.println(
			new StringBuffer(
				"MicSolicitaQuantidade:: processa :: tipo do produto = " ).
					append( produto.getChaveTipoProduto() ).append(
						" && quantidade != 1" ).toString() );
		av.trataExcecaoMic("ERRO_QUANT_PROD_SN_INVALIDA");
		return 1;
	}

	// All checks have passed by this point, so the quantity and total below are only ever written
	// for accepted values.
	ItemPedido itemPedido =
	    cmos.getItemPedido();

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> " +
				"quantidade ANTES no item pedido: " ).
					append( ((ItemGenerico)itemPedido.getItem()).getQuantidade() ).
						toString() );

	((ItemGenerico)itemPedido.getItem()).setQuantidade( quantidadeLida );

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> " +
				"quantidade DEPOIS no item pedido: " ).
					append( ((ItemGenerico)itemPedido.getItem()).getQuantidade() ).
		toString() );

	CSIBigDecimal valorUnitario =
	    itemPedido.getItem().getProduto().getPrecoVenda();

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> "+
				"valorUnitario: " ).append( valorUnitario ).toString() );

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> "+
				"valorTotal ANTES: " ).
					append( ((ItemGenerico)itemPedido.getItem()).getValorTotal() ).
		toString() );

	// The total is unit sale price times quantity and replaces the item's previous total. For
	// example, a price of 4.50 and a quantity of 3 gives 13.50.
	CSIBigDecimal valorTotal =
		valorUnitario.multiply( quantidadeLida );

	((ItemGenerico)itemPedido.getItem()).setValorTotal( valorTotal );

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaQuantidade:: processa -> " +
				"valorTotal DEPOIS: " ).append( ((ItemGenerico)itemPedido.getItem()).getValorTotal()
				).toString() );

	GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
	// The returned event manager is not used.
	componente.getGerenciadorEventos();
	Dicionario dic = av.getDicionario();

	ConjuntoCampo conj = dic.getConjuntoCampos();

	CampoCompleto cQuantidade = null;
	CampoCompleto cValorTotal = null;

	// A quantidade e formatada com mascara propria; a mascara padrao e restaurada em seguida
	String mascaraDefault = inter.getPadraoNumero();
	// The shared number pattern is switched only to format the quantity, then restored before the
	// total is formatted, so the total and later formatting use the default mask.
	inter.setPadraoNumero( "Z.ZZ9,999" );

	String quantidade = inter.numeroToString( quantidadeLida );

	inter.setPadraoNumero( mascaraDefault );

	String valTotal   = inter.numeroToString( valorTotal );

	try {
		// Both fields must exist in the dictionary's field set. A missing one ends with code 2 and
		// ERRO_CAMPO_INEXISTENTE, but the order item has already been changed above.
		cQuantidade =
			(CampoCompleto) conj.getCampo( "QUANTIDADE" );
		cValorTotal =
			(CampoCompleto) conj.getCampo( "VAL_TOTAL" );

		((CampoDisplay)cQuantidade).setValorAtual( quantidade );
		((CampoDisplay)cValorTotal).setValorAtual( valTotal );

		// Redraws the main screen from the dictionary, which now holds the new quantity and total
		// texts.
		gerFrame.exibeTelaInvertida( "telaprincipalav", dic );

	} catch ( ExcecaoCampoNaoEncontrado e ) {
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicion\u00e1rio n\u00e3o encontrado",
				e, componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic( transacaoErro, "ERRO_CAMPO_INEXISTENTE" );
		return 2;
	} catch ( ExcecaoLocal e ){
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido",
				e, componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic( transacaoErro, "ERRO_DADO_INVALIDO" );
		return 2;
	}

	return 0;
}
}
