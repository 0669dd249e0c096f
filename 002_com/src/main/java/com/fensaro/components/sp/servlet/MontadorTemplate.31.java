/*
 * Builds the HTML header rows for the bordero query table and the document query table. Every
 * header cell uses the same navy background with white bold Verdana text, and the label text is
 * looked up by key in a ColecaoConstante. The document header combines nine fixed labels from
 * getDescsParticular with the title-structure labels from getLabelsTabela, which asks the bordero
 * query client for the given form. Both builders open a TABLE and one TR and close the TR but
 * never the TABLE, so the caller must append the data rows and the closing tag.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Holds only static methods and no state, so callers can use it from any request without an
 * instance.
 */
public class MontadorTemplate {

/**
 * Returns a select-all checkbox cell followed by seven label cells in a fixed order. Any exception
 * from a key lookup propagates out and no partial HTML is returned.
 */
public static String criaHtmlCabecalhoTabelaConsultaBordero(ColecaoConstante cte) throws ExcecaoObjetoInexistente {
	StringBuffer sTabelaResultados = new StringBuffer();
	sTabelaResultados.append( "<TABLE align=center bgColor=#cecece border=0 cellPadding=2 cellSpacing=2 width=780>\n" );
    sTabelaResultados.append( "\n<TR> \n" );
    sTabelaResultados.append( "\t<TD bgcolor=\"#000080\">\n" );
    // The onClick script refers to a form named formato and to this checkbox by its name, so the
    // page must define both.
    sTabelaResultados.append( "\t\t<input type=checkbox name=todos onClick=\"updateCheckBoxes(formato, todos);\" alt=\"Selecionar Todos\"> \n" );
	sTabelaResultados.append( "\t</TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_VALOR") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_BORDERO") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_SITUACAO") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_FORMA") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    // The date word and the deposit word are joined with a non-breaking space, so the two-word
    // heading does not wrap between them.
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_DATA") );
    sTabelaResultados.append( "&nbsp;" ).append( cte.busca("CB_LBL_DEPOSITO") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_DATA") );
    sTabelaResultados.append( "&nbsp;" ).append( cte.busca("CB_LBL_CONFIRMACAO") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
    sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
    sTabelaResultados.append( "\t<B>" ).append( cte.busca("CB_LBL_CONTA_CORR") ).append( "</B>" );
    sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );

	sTabelaResultados.append( "</TR> \n" );
	return sTabelaResultados.toString();
}

/**
 * forma must not be null, because equals is called on it. Form "2" is treated as cheque and "1" as
 * cash, and any other code falls into the last branch.
 */
public static String criaHtmlCabecalhoTabelaConsultaDocumentos(String forma, ParametrosClient parametro, ColecaoConstante cte, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoConsultaBordero {
	String CHEQUE 							= "2";
	String DINHEIRO 						= "1";
	// The measured time covers both label fetches, including the client call made by
	// getLabelsTabela, and it is printed to standard output.
	long t1 = System.currentTimeMillis();
	String[] descsParticular = getDescsParticular( forma, cte );
	
	String[] descs = getLabelsTabela( forma, parametro, sessao );
	long t2 = System.currentTimeMillis();
	System.out.println( "****MontadorTemplate::criaHtmlCabecalhoTabelaConsultaDocumentos->tempo de pegar descs=" + (t2-t1) );
	
	StringBuffer sTabelaResultados = new StringBuffer();
	if ( forma.equals( CHEQUE ) ) {
		// Cheque and any other form use 1500, and only cash uses 800.
		sTabelaResultados.append( "<TABLE align=center bgColor=#cecece border=0 cellPadding=2 cellSpacing=2 xwidth=1500>\n" );	
	} //fim if
	else if ( forma.equals( DINHEIRO ) ) {
		sTabelaResultados.append( "<TABLE align=center bgColor=#cecece border=0 cellPadding=2 cellSpacing=2 xwidth=800>\n" );
	} //fim if
	else {//outras formas
		sTabelaResultados.append( "<TABLE align=center bgColor=#cecece border=0 cellPadding=2 cellSpacing=2 xwidth=1500>\n" );
	} //fim else

    sTabelaResultados.append( "<TR> \n" );
    sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" >\n" );//background = 000080
    sTabelaResultados.append( "\t\t<input type=checkbox name=todos" ).append( forma );
	sTabelaResultados.append( " onClick=\"updateCheckBoxes(formato, this);\" alt=\"Selecionar Todos\"> \n" );
	sTabelaResultados.append( "\t</TD> \n" );
	
	long t3 = System.currentTimeMillis();
	// Cells are emitted in this order: the nine fixed labels, then the structure labels, then the
	// cash-only coupon cell. With three structure labels, a cash header has 1+9+3+1 = 14 cells and
	// a cheque header has 13, and the data rows must match that order.
	for ( int i = 0; i < descsParticular.length; i++ ) {
		sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
		sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
		sTabelaResultados.append( "\t<B>" ).append( descsParticular[i] ).append( "</B>" );
		sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );
	} //fim for
	long t4 = System.currentTimeMillis();

	for ( int i = 0; i < descs.length; i++ ) {
		sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
		sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );
		sTabelaResultados.append( "\t<B>" ).append( descs[i] ).append( "</B>" );
		sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );
	} //fim for
	long t5 = System.currentTimeMillis();

	// Only cash gets the extra coupon-number column, and its text is a literal rather than a
	// ColecaoConstante lookup.
	if ( forma.equals( DINHEIRO ) ) {//por causa do numero do cupom
		sTabelaResultados.append( "\t<TD bgcolor=\"#000080\" > \n" );
		sTabelaResultados.append( "\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1> \n" );

		sTabelaResultados.append( "\t<B>" ).append( "Num. Cupom" ).append( "</B>" );//chumbado colocar no PROPERTIES do componente Tabela
		sTabelaResultados.append( "\t</FONT> \n\t </TD> \n" );
	} //fim if
	System.out.println( "****MontadorTemplate::criaHtmlCabecalhoTabelaConsultaDocumentos->tempo do for1=" + (t4-t3) );
	System.out.println( "****MontadorTemplate::criaHtmlCabecalhoTabelaConsultaDocumentos->tempo do for2=" + (t5-t4) );
    sTabelaResultados.append( "</TR> \n" );
	return sTabelaResultados.toString();
}

/**
 * Always returns nine labels in the same positions; forma is not read. The compound labels join
 * two looked-up words with a space, for example the date label plus the deposit label.
 */
public static String[] getDescsParticular(String forma, ColecaoConstante cte) throws ExcecaoObjetoInexistente {
	String[] labelsAux = new String[9];

	labelsAux[0] = cte.busca( "CB_LBL_VALOR" );
	labelsAux[1] = cte.busca( "CB_LBL_DATA" ) + " " + cte.busca( "CB_LBL_MOVIMENTACAO" );
	labelsAux[2] = cte.busca( "CB_LBL_FORMA" );
	labelsAux[3] = cte.busca( "CB_LBL_SITUACAO" );
	labelsAux[4] = cte.busca( "CB_LBL_DATA" ) + " " + cte.busca( "CB_LBL_DEPOSITO" );
	labelsAux[5] = cte.busca( "CB_LBL_DATA" ) + " " + cte.busca( "CB_LBL_CONFIRMACAO" );
	labelsAux[6] = cte.busca( "CB_LBL_CONTA_CORR_DEPOSITO" );
	labelsAux[7] = cte.busca( "CB_LBL_PDV" );
	labelsAux[8] = cte.busca( "CB_LBL_BORDERO" );

	CSIDebug.println( "MontadorTemplate::retornando as constantes" );
	CSIDebug.println( "MontadorTemplate::retornando as constantes" );
	return labelsAux;
}

/**
 * Fetches the title structure for the form from the bordero query client. If
 * isCodigoInternacDescTitulos is false, the descriptions are returned as they are; if it is true,
 * they are treated as message keys and resolved.
 */
public static String[] getLabelsTabela(String forma, ParametrosClient parametro, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoConsultaBordero {
	DadosEstruturaTitulo det = parametro.getClienteConsultasBordero().getEstruturaTitulo( forma );
	String[] descs = det.getDescDadosTitulos();
	if ( det.isCodigoInternacDescTitulos() ) {
		// All keys are resolved in one getMsgs call, and then each key is read from the returned
		// collection.
		ColecaoConstante cteDescs = parametro.getMsgs( descs, sessao );
		// The translations go into a new array of the same length and order, so position i still
		// matches column i of the structure, and the array obtained from det is not written to.
		String[] valores = new String[descs.length];
		for ( int i =0; i < descs.length; i++ ) {
			valores[i] = cteDescs.busca( descs[i] );
		}
		descs = valores;
	}
	return descs;
}

} //fim MontadorTemplate
