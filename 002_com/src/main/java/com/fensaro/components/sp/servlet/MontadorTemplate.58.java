/*
 * Builds HTML table-row fragments for a store's component support screen. One method writes a
 * store header, the column titles and one row per component, filtered by an option code and
 * coloured where a component is offline, behind on batches or on an older version. The other
 * writes the store header and an error message. Both first fetch their labels from a
 * ColecaoConstante and turn a missing label into an ExcecaoServlet with code "EX25". Each result
 * is a run of <tr> rows ending in a blank spacer row, with colspan taken from the title array's
 * length and no <table> tag of its own.
 */
package com.fensaro.components.sp.servlet;
import com.fensaro.info.parametrizacoes.ComparatorElementosComponentes;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorStatusBanco;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.StatusBanco;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Builds the HTML table fragments used by the component support screens,
 * for the group header and for the error case.
 */
public class MontadorTemplate {
	
	
/**
 * Returns rows for one group: a store title, one header cell per entry of tituloColunas, then a
 * row per component that survives the opcao filter. "4" hides online components, "2" hides those
 * up to date on batches, "3" hides those whose version is not below getVersaoPdv(), "5" hides
 * those that are current on version and on batches, and any other code shows all. ulg and ulgEP
 * are the batch numbers a component's last processed batch is compared against. If no component is
 * shown, the result is the store title and the MSG_ERRO_CRITERIO message instead.
 */
private static String criaHtmlTabelaSuporteComponentes( DadosGrupoComponente dados, 
														ParametrosInternacionalizacao param,
														String opcao,
														int ulg,
														int ulgEP,
														ColecaoConstante cte,
														String [] tituloColunas)
														throws ExcecaoServlet{
		
	CSIDebug.println("MontadorTemplate -> montaTabelaSuporteComponentes -> inicio");
	CSIDebug.println("********************************************************************");
	CSIDebug.println("MontadorTemplate -> montaTabelaSuporteComponentes -> opcao: "+ opcao );
	CSIDebug.println("********************************************************************");


	int contador = 0;
	StringBuffer tabela = new StringBuffer();
	String lblLoja ="";
	String lblUlgloja ="";
	
	
	String lblSim ="";
	String lblNao ="";
	String lblCarregada ="";
	String lblLiberacao ="";
	String lblPendente ="";
	String lblNaoSolicitada ="";
	String lblAguardLiberacao ="";
	String lblCriterio ="";
	
	// All ten labels are fetched before any HTML is built, so one missing key aborts the whole
	// method with "EX25" and no partial table is returned.
	try {
		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens na colecao de constantes");
		lblLoja 			= cte.busca("SPC_LBL_LOJA");
		lblUlgloja 			= cte.busca("SPC_LBL_ULGLOJA");
		lblSim 				= cte.busca("SPC_SIM");
		lblNao 				= cte.busca("SPC_NAO");
		lblCarregada 		= cte.busca("BASECARREGADA");
		lblLiberacao 		= cte.busca("EMLIBERACAO");
		lblPendente 		= cte.busca("BASEPENDENTE");
		lblNaoSolicitada 	= cte.busca("BASENAOSOLICITADA");
		lblAguardLiberacao 	= cte.busca("AGUARDANDOLIBERACAO");
		lblCriterio			= cte.busca("MSG_ERRO_CRITERIO");
	}catch(ExcecaoObjetoInexistente erro){
		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
		throw new ExcecaoServlet(erro,"EX25","","");
	}
	
	
	// The Vector returned by getValor() is sorted in place by ComparatorElementosComponentes, so
	// the rows appear in that comparator's order.
	Vector vetorComp = dados.getComponentes().getValor();		
	Collections.sort(vetorComp,new ComparatorElementosComponentes()); //ordena a colecao		
	
	int qtdeColunas = tituloColunas.length;
	// Red background with light-yellow text marks a problem cell, and the same pair colours the
	// error row when nothing is shown.
	String corProblema = "FF0000";
	String fonteProblema = "FFFF80";
	
	
	


	
	
	//titulo da loja
	tabela.append( "<tr>");
	// The title cell spans every column, so its colspan must equal the number of titles passed in.
	tabela.append( "<TD colspan= " +qtdeColunas+ " bgcolor=\"#43BAF3\">\n" );
	tabela.append( "<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>\n" );
	tabela.append( "<B>\n" );
		tabela.append( lblLoja + " " );
		tabela.append( dados.getCodigoLoja().getValor() );
		tabela.append( "&nbsp;-&nbsp;" );
		tabela.append( dados.getDescricaoCompleta().getValor() );
		tabela.append( "&nbsp;&nbsp;&nbsp;-&nbsp;&nbsp;&nbsp;" +lblUlgloja + " ");
		tabela.append(ulg);
	tabela.append( "</B></FONT></td></tr>\n");
	
	//titulo das colunas
	tabela.append( "<tr>");
	
	//titulos das colunas
	for (int i=0; i < qtdeColunas; i++){
		// The width percentage is the column count itself, e.g. 11 titles give width="11%" on each
		// header cell.
		tabela.append( "\t\t<TD bgcolor=\"#000080\" width=\""+qtdeColunas+"%\"");
		tabela.append( " align=\"CENTER\"> \n");
		tabela.append("			<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1>\n");
		tabela.append("			<B>");
		tabela.append(tituloColunas[i]);
		tabela.append("</B>	</FONT>");
		tabela.append("		</td>\n");
	}
	tabela.append("</tr>\n");
	
	
	//Gerando as linhas de acordo com os componentes do Grupo
	tabela.append("	<tr>");
	Enumeration enumer = vetorComp.elements();
	while(enumer.hasMoreElements()){				
		
		DadosConfComponente dadoConf = (DadosConfComponente)enumer.nextElement();
		// A row is printed unless one of the opcao checks below clears this flag, and the checks
		// only ever clear it.
		boolean mostra = true;
		
		/*Columns shown on the table, in order:
		 * numero, nome,
		 * on line,
		 * estado,
		 * ultimo lote processado,
		 * base comercial,
		 * parametrizacao,
		 * ativo,
		 * versao,
		 * ultimo acesso,
		 * data de movimento */
		
		
		
		String numeroComp 	= dadoConf.getNumero().getValor();
		String descComp 	= dadoConf.getNome().getValor();
		
		String onLine = "";
		String corOnLine="FFFFFF";
		String fonteOnline="000000";
		// An offline component shows the "no" label in problem colours and is never hidden by
		// opcao "4", which hides only online ones.
		if( dadoConf.getStatus().isOffLine() ){
			onLine = lblNao;
			corOnLine= corProblema;
			fonteOnline=fonteProblema;
		}else{
			if( opcao.equals("4")){
				mostra = false;
			}
			onLine = lblSim;
		}
		
		String estado 		= dadoConf.getStatus().getEstado();
		
		String corUla = "FFFFFF";
		String fonteUla = "000000";
		// The batch cell counts as normal only when the last processed batch reaches both ulg and
		// ulgEP; with ulg=120, ulgEP=118 and a last batch of 119, the first test fails and the
		// cell turns red.
		if ( (dadoConf.getStatus().getUltimoLoteProcessado() >= ulg) &&
			 (dadoConf.getStatus().getUltimoLoteProcessado() >= ulgEP) ){
			// Under opcao "5" this hides a component that is current on both batch numbers and
			// whose version is at least getVersaoPdv().
			if( opcao.equals("2") || (opcao.equals("5") && dadoConf.getVersaoComponente().getValor() >= getVersaoPdv()  ) ){
				mostra = false;
			}
		}else{
			corUla = corProblema;
			fonteUla = fonteProblema;
		}
		String ula = dadoConf.getStatus().getUltimoLoteProcessado()+"";
		
		String ativo		="";
		if (dadoConf.getAtivo().getValor()){
		 	ativo = lblSim;
		}else{
			ativo = lblNao;
		}
		
		String corVersao		="FFFFFF";
		String fonteVersao="000000";
		// A version below getVersaoPdv() is painted as a problem and is never hidden by opcao "3"
		// or "5".
		if (dadoConf.getVersaoComponente().getValor() < getVersaoPdv()){
			corVersao = corProblema;
			fonteVersao = fonteProblema;
		}else{
			// Under opcao "5" this check needs only one of the two batch comparisons to pass, so a
			// component at or past either ulg or ulgEP with a current version is hidden here.
			if( opcao.equals("3") || (opcao.equals("5") && (dadoConf.getStatus().getUltimoLoteProcessado() >= ulg || dadoConf.getStatus().getUltimoLoteProcessado() >= ulgEP))  ){
				mostra = false;
			}
		}
		String versao		= dadoConf.getVersaoComponente().getValor()+"";
		// The last-access column joins the formatted date and the formatted hour of the same
		// timestamp with " - ".
		String ultimoAcesso	= param.dataToString(dadoConf.getStatus().getDataUltimaAtualizacao()) 
								+ " - " + param.horaToString(dadoConf.getStatus().getDataUltimaAtualizacao().getHora());
												
		String dataMovimento = param.dataToString(dadoConf.getStatus().getDataMovimento());
		
		// Bank 0 fills the commercial-base column and bank 1 the parametrization column. Each
		// recognised status string is shown through the label fetched under the same key. An
		// unknown status or another bank number changes nothing, and a later entry for the same
		// bank replaces an earlier one.
		Vector statusBancos = dadoConf.getStatusBanco().getValor();
		String comercial ="";
		String parametrizacao ="";
		for(int k=0; k < statusBancos.size(); k++) {
		    	StatusBanco status = ((DadoOpcaoVetorStatusBanco)statusBancos.get(k)).getStatusBanco();
		    	if( status.getBanco() ==0 ){
		    		if( status.getStatus().equals( "BASECARREGADA" ) ){
		    			comercial=lblCarregada;
		    		}else if( status.getStatus().equals( "EMLIBERACAO" ) ){
		    			comercial= lblLiberacao;
		    		}else if( status.getStatus().equals( "BASEPENDENTE" ) ){
		    			comercial = lblPendente;
		    		}else if( status.getStatus().equals( "BASENAOSOLICITADA" ) ){
		    			comercial = lblNaoSolicitada;
		    		}else if( status.getStatus().equals( "AGUARDANDOLIBERACAO" ) ){
		    			comercial = lblAguardLiberacao;
		    		}
		    	}else if( status.getBanco() ==1 ){
		    		if( status.getStatus().equals( "BASECARREGADA" ) ){
		    			parametrizacao = lblCarregada;
		    		}else if( status.getStatus().equals( "EMLIBERACAO" ) ){
		    			parametrizacao = lblLiberacao;
		    		}else if( status.getStatus().equals( "BASEPENDENTE" ) ){
		    			parametrizacao = lblPendente;
		    		}else if( status.getStatus().equals( "BASENAOSOLICITADA" ) ){
		    			parametrizacao = lblNaoSolicitada;
		    		}else if( status.getStatus().equals( "AGUARDANDOLIBERACAO" ) ){
		    			parametrizacao = lblAguardLiberacao;
		    		}
		    	}
		    		    	
		}
		
		
		
		// contador counts printed rows. Each row's eleven cells follow the order in the column
		// comment above and must match the titles passed in.
		if( mostra ){
			contador++;
			tabela.append("<TD bgcolor=\"#FFFFFF\">\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(numeroComp);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
		
			tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(descComp);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
		
			tabela.append("<TD bgcolor=\"#"+corOnLine+"\" >\n");
			tabela.append("			<FONT color=\"#"+fonteOnline+"\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(onLine);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			
			tabela.append("<TD bgcolor=\"#FFFFFF\" width=50>\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(estado);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
		 	tabela.append("<TD bgcolor=\"#"+corUla+"\" >\n");
			tabela.append("			<FONT color=\"#"+fonteUla+"\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(ula);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
		 	tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(comercial);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
		 	tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(parametrizacao);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			 
			tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(ativo);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			
			tabela.append("<TD bgcolor=\"#"+corVersao+"\" >\n");
			tabela.append("			<FONT color=\"#"+fonteVersao+"\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(versao);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			
			tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(ultimoAcesso);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			
			tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
			tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			tabela.append("\n			<B>");
			tabela.append(dataMovimento);
			tabela.append("</B>\n				</FONT>\n");
			tabela.append("			 </td>");
			tabela.append("</tr>");
		}
	}
	
	// No component passed the filter, so the buffer is replaced: the column titles are dropped and
	// the store title is rebuilt with the criteria error message below it.
	if ( contador == 0){
		tabela = new StringBuffer();
		//titulo da loja
		tabela.append( "<tr>");
		tabela.append( "<TD colspan= " +qtdeColunas+ " bgcolor=\"#43BAF3\">\n" );
		tabela.append( "<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>\n" );
		tabela.append( "<B>\n" );
			tabela.append( lblLoja + " " );
			tabela.append( dados.getCodigoLoja().getValor() );
			tabela.append( "&nbsp;-&nbsp;" );
			tabela.append( dados.getDescricaoCompleta().getValor() );
			tabela.append( "&nbsp;&nbsp;&nbsp;-&nbsp;&nbsp;&nbsp;" +lblUlgloja + " ");
			tabela.append(ulg);
		tabela.append( "</B></FONT></td></tr>\n");
		
		//mensagem de erro
		tabela.append( "<tr>"); 
		tabela.append("<TD colspan= " + qtdeColunas + " bgcolor=\"#" +corProblema+"\"");
		tabela.append(" align=\"CENTER\"> \n");
		tabela.append("<CENTER><FONT color=\"#"+fonteProblema+"\" face=Verdana,Arial,Helvetica size=2>\n");
		tabela.append("<B>");
		tabela.append(lblCriterio);
		tabela.append("</B></CENTER></FONT>");
		tabela.append("</td></tr>\n");
	}
		  
	// A blank row spanning every column is added in both the normal and the empty case, separating
	// this group from whatever the caller appends next.
	tabela.append("<tr><td colspan="+qtdeColunas+">&nbsp;</td></tr>");
	
	CSIDebug.println("MontadorTemplate -> montaTabelaSuporteComponentes -> fim");
		  
	return tabela.toString();	
}


/**
 * Returns a store title row showing loja, a row with msgErro in problem colours and the same blank
 * spacer row, each spanning tituloColunas.length columns. A missing SPC_LBL_LOJA label aborts with
 * "EX25" before anything is built.
 */
private static String criaHtmlErroSuporteComponentes(String loja, ColecaoConstante cte, String [] tituloColunas, String msgErro) throws ExcecaoServlet{
	
	CSIDebug.println("MontadorTemplate -> montaTabelaSuporteComponentes -> inicio");
	String lblLoja ="";
	
	
	try {
		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens na colecao de constantes");
		lblLoja 			= cte.busca("SPC_LBL_LOJA");
	}catch(ExcecaoObjetoInexistente erro){
		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
		throw new ExcecaoServlet(erro,"EX25","","");
	}
	
	
	StringBuffer tabela = new StringBuffer();
	String corProblema = "FF0000";
	String fonteProblema = "FFFF80";
	
	//titulo da loja
	tabela.append( "<tr>");
	// The colspan here comes straight from the title array, so an empty array gives colspan = 0.
	tabela.append( "<TD colspan = " + tituloColunas.length + "  bgcolor=\"#43BAF3\">\n" );
	tabela.append( "<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=2>\n" );
	tabela.append( "<B>\n" );
		tabela.append( lblLoja + " ");
		tabela.append(loja);
	tabela.append( "</B></FONT></td></tr>\n");
	
	//mensagem com erro
	tabela.append( "<tr>\n");
	tabela.append( "<TD colspan = " + tituloColunas.length + " bgcolor=\"#"+corProblema+"\"\talign=\"CENTER\"> \n" );
	tabela.append("<CENTER><FONT color=\"#"+fonteProblema+"\" face=Verdana,Arial,Helvetica size=2>\n");
	tabela.append("<B>");
	// msgErro is appended exactly as passed, inside the centred bold cell.
	tabela.append(msgErro);
	tabela.append("</B></CENTER></FONT>");
	
	
	tabela.append("</td></tr>\n");
	tabela.append("<tr><td colspan="+tituloColunas.length+">&nbsp;</td></tr>");
	 
	
	
	return tabela.toString();
}






	
}
