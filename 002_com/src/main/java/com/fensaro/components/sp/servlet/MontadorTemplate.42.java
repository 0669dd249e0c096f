/*
 * Builds HTML pages and table fragments by filling placeholder templates: an applet page for
 * payment transactions, error and OK message pages, and one result row of a bordero query, plus a
 * descending sort of borderos. Each page method joins Constants.htmlPath with a page name, lines
 * up a tag array with a value array of the same length and hands both to
 * Library.getFileListReplace, turning a FileNotFoundException into ExcecaoServlet "SRV_001" with
 * the template path. Button and message texts are looked up through ParametrosClient using the
 * session found by idSessao. The throwable error page packs the exception into a three-slot
 * message array and delegates to the string-array error page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class MontadorTemplate {

/**
 * Monta o tamplate do applet (tela chefe), AppletTransacaoPagamento.<BR>
 * param[0]=icone, param[1]=formatoData, param[2]=separadorDecimal, param[3]=separadorGrupo.
 * param[4]=simboloMoeda, param[5]=nomeLoja, param[6]=nomeUsuario.
 */
public static String montarTemplateAppletTransacaoPagamento(String idSessao, String[] codigos, ColecaoConstante ctes,
		String[] codFormas, String[] idFormas, String[] tipoFormas, String[] descFormas,
		String[] codPlanos, String[] descPlanos, String[] params, boolean[] acessos,
		String formatoNumero, String padraoHora, String tipoBrowser, String ip) throws ExcecaoServlet {

	CSIDebug.println("MontadorTemplate -> montarTemplateAppletTransacaoPagamento -> inicio");

	StringBuffer stBuffer = new StringBuffer();

	// The same path string is reported in the SRV_001 exception if the template file cannot be
	// found.
	String template    = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

	String ipServidorSP = "";
	String portaServidorSP = "";
	String url = ServletParametroSP.URLBASE;
	try{
		// Both server values must exist in the general parameters; if either is missing the page
		// is not built and ExcecaoObjetoInexistente becomes ExcecaoServlet "EX24".
		ipServidorSP    = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
		portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
	}catch(ExcecaoObjetoInexistente e){
		throw new ExcecaoServlet(e,"EX24","","");
	}

	// Montando os atributos com os valores para o applet.
	StringBuffer paramsIE = new StringBuffer("");
	StringBuffer paramsNS = new StringBuffer("");

	// Only the exact value "NS" selects the NS builders; anything else, including "ns", takes the
	// IE branch, and a null tipoBrowser throws NullPointerException here.
	if ( tipoBrowser.equals("NS") ){

		// The count comes first so the applet knows how many message entries built from codigos
		// and ctes follow.
		paramsNS = criarParamGeralNS("QUANT_MSGS",    String.valueOf(codigos.length));
		paramsNS.append(criarParamsNS(codigos, ctes));

		// acessos must have at least four entries; indexes 0 to 3 feed ACESSO_INC, ACESSO_ALT,
		// ACESSO_EXC and ACESSO_BUS in that order.
		paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
		paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
		paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
		paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));

		// The forma count is taken from codFormas alone, while the other three forma arrays are
		// passed whole, so they are expected to line up index by index with codFormas.
		paramsNS.append(criarParamGeralNS("QUANT_FORMAS",    		String.valueOf(codFormas.length)));
		paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMA",   	codFormas));
		paramsNS.append(criarParamsGeralNS("PARAM_ID_FORMA",   		idFormas));
		paramsNS.append(criarParamsGeralNS("PARAM_TIPO_FORMA",   	tipoFormas));
		paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMA",   	descFormas));

		// As with the formas, only codPlanos gives the plan count, and descPlanos is expected to
		// match it by index.
		paramsNS.append(criarParamGeralNS("QUANT_PLANOS",    		String.valueOf(codPlanos.length)));
		paramsNS.append(criarParamsGeralNS("PARAM_COD_PLANO",    	codPlanos));
		paramsNS.append(criarParamsGeralNS("PARAM_DESC_PLANO",    	descPlanos));

		paramsNS.append(criarParamGeralNS("FORMATO_NUMERO",     formatoNumero));
		paramsNS.append(criarParamGeralNS("PADRAO_HORA",     	padraoHora));

	}else{

		// Same keys in the same order as the NS branch; only the helper pair that formats each
		// entry differs.
		paramsIE = criarParamGeralIE("QUANT_MSGS",    String.valueOf(codigos.length));
		paramsIE.append(criarParamsIE(codigos, ctes));

		paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
		paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
		paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
		paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));

		paramsIE.append(criarParamGeralIE("QUANT_FORMAS",    		String.valueOf(codFormas.length)));
		paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMA",   	codFormas));
		paramsIE.append(criarParamsGeralIE("PARAM_ID_FORMA",   		idFormas));
		paramsIE.append(criarParamsGeralIE("PARAM_TIPO_FORMA",   	tipoFormas));
		paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMA",   	descFormas));

		paramsIE.append(criarParamGeralIE("QUANT_PLANOS",    		String.valueOf(codPlanos.length)));
		paramsIE.append(criarParamsGeralIE("PARAM_COD_PLANO",    	codPlanos));
		paramsIE.append(criarParamsGeralIE("PARAM_DESC_PLANO",    	descPlanos));

		paramsIE.append(criarParamGeralIE("FORMATO_NUMERO",     formatoNumero));
		paramsIE.append(criarParamGeralIE("PADRAO_HORA",     	padraoHora));
	}


	// paramCODE and paramVALUE are parallel, 17 entries each: the tag at position i is replaced by
	// the value at position i, so a new tag needs its value inserted at the same position.
	String[] paramCODE = {"#TELA_SP_APPLET#","#TELA_JAR#","#IDSESSAO#","#IP#","#PORTA#","#IP_SP#","#PORTA_SPSERVER#",
			"#ICONE#","#FORMATO_DATA#","#SEPARADOR_DECIMAL#","#SEPARADOR_GRUPO#",
				  "#SIMBOLO_MOEDA#","#NOME_LOJA#","#NOME_USUARIO#","#PARAMS_IE#","#PARAMS_NS#","#URL#"};

	// params must have at least seven entries; params[0] to params[6] fill ICONE through
	// NOME_USUARIO in the order given in the method comment.
	String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletTransacaoPagamento",
						"AppletTransacaoPagamento.jar",idSessao, ip,
							ServletParametroSP.PORTA,
							 ipServidorSP,portaServidorSP,
							  params[0], params[1], params[2],
							  params[3], params[4], params[5], params[6],
							 paramsIE.toString() , paramsNS.toString(),url

												   };
	try{
		String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		stBuffer.append(html);

		}catch(FileNotFoundException e){
		throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
	}

	CSIDebug.println("MontadorTemplate -> montarTemplateAppletTransPagamento -> fim");
	return stBuffer.toString();
}


    /**
    * Monta a página de erro com as mensagens de String[] mensagens
    */
public static String montarTemplateChamaPaginaErro(ParametrosClient parametro,
        String[] mensagens, boolean[] clearFrames,String ip, boolean fecharJanela,String idSessao) throws ExcecaoServlet {

        // Builds the error page from mensagens: [0] the message code, [1] an optional extra shown
        // in small text, [2] optional details; all three slots are read, so the array needs length
        // three or more.
        StringBuffer stBuffer = new StringBuffer();

        String template    = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAERRO).toString();


        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();

        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";

        SessaoComponente sessao = null;
        try{
            // Any failure finding the session is swallowed, leaving sessao null; the null session
            // is still passed to the message lookups below and the page is still built.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }catch(ExcecaoObjetoInexistente erro){
        }catch(Exception e){
        }

        //Buscando a msg de erro. para o fim da formacao da mensagem
        String[] codigosInternacionalizacao = new String[1];
        String mensagem = mensagens[0];
        // A null or blank code is replaced by MSG_COD_ERRO_INEXISTENTE, so the lookup always has a
        // key.
        if (mensagem==null || mensagem.trim().length()==0){
            mensagem = "MSG_COD_ERRO_INEXISTENTE";
        }
        codigosInternacionalizacao[0] = mensagem;

        ColecaoConstante cte = null;
        try{
            cte = parametro.getMsgsNaoSeguro(5, codigosInternacionalizacao, sessao);
            try {
                // A code with no text in the returned collection ends the method with
                // ExcecaoServlet "EX25" instead of a page.
                mensagemErro = cte.busca(mensagem);
            }
            catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro,"EX25","","");
            }
            if (mensagens[1]!=null && mensagens[1].length()>0){
                // The extra text is escaped before being wrapped, e.g. code text "Falha" with
                // mensagens[1] "a<b" gives "Falha <BR><small>(a&lt;b)</small>".
                mensagemErro = new StringBuffer().append(mensagemErro).append(" <BR><small>(").append(escaparHtml(mensagens[1])).append(")</small>").toString();
            }



            codigosInternacionalizacao = new String[3];
            codigosInternacionalizacao[0] = "BTN_OK";
            codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
            codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
            // Second lookup fetches the three button labels; a missing one also becomes "EX25".
            cte = parametro.getMsgsNaoSeguro(2, codigosInternacionalizacao, sessao);
            try {
                lbBtnOk = cte.busca("BTN_OK");
                lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
            }
            catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro,"EX25","","");
            }

        }catch(ExcecaoComunicacaoComServidor ex){
            // A server communication failure in either lookup falls back to the fixed default
            // texts, and the original code is kept in the details, e.g. code "EX07" gives "Código
            // do Erro Original:EX07_" before any mensagens[2] text.
            mensagemErro              = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
            lbBtnOk                   = ServletParametroSP.LB_BTN_OK_DEFAULT;
            lbBtnMostrarDetalhes      = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
            lbBtnEsconderDetalhes    = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
        //E adiciona no textoDetalhes o proprio codigo do erro.
            textoDetalhes.append("Código do Erro Original:");
            textoDetalhes.append(mensagens[0]);
            textoDetalhes.append("_");
        }

        if (mensagens[2]!=null){
            // Newlines become '_' so the details share the underscore separator used above and in
            // the throwable overload, e.g. "linha1\nlinha2" becomes "linha1_linha2".
            textoDetalhes.append(mensagens[2].replace('\n','_'));
        }



        // The template takes the literal strings "true" and "false" rather than booleans.
        String fecharJan = "";
        if (fecharJanela){
            fecharJan = "true";
        }else{
            fecharJan = "false";
        }
        String clearFrameMenu = "false";
        String clearFrameStatusBar = "false";

        // clearFrames must have at least two entries: [0] clears the menu frame and [1] the status
        // bar frame.
        if (clearFrames[0]){
            clearFrameMenu = "true";
        }
        if (clearFrames[1]){
            clearFrameStatusBar = "true";
        }
        String backHtml = "false";
        // Only an array of exactly three entries sets BACKHTML from clearFrames[2]; two entries,
        // or more than three, leave it "false".
        if (clearFrames.length==3){
            backHtml = clearFrames[2]+"";
        }

        /* tags no template de erro */
        String[] paramCODE  = {"#IP#","#PORTA#","#SERVLETERRO#","#MENSAGEM_ERRO#","#NA_MENSAGEM_ERRO#","#DETALHES#","#NA_DETALHES#",
                       "#LB_BTNOK#","#NA_LB_BTNOK#","#LB_BTNMOSTRARDETALHES#","#NA_LB_BTNMOSTRARDETALHES#",
                        "#LB_BTNESCONDERDETALHES#","#NA_LB_BTNESCONDERDETALHES#","#CLEAR_STATUSBAR_FRAME#","#CLEAR_MENU_FRAME#",
                        "#TELA_VAZIA#","#FECHAR_PAGINA#","#NA_IDSESSAO#","#IDSESSAO#","#BACKHTML#"};


        // Twenty values parallel to the twenty tags; each "#NA_...#" tag is replaced by its own
        // name without the hashes, and the whole details text is trimmed and then escaped in one
        // pass.
        String[] paramVALUE = {ip,
                       ServletParametroSP.PORTA,
                       ServletParametroSP.TELA_ERROSERVLET,
                       mensagemErro,
                       "NA_MENSAGEM_ERRO",
                       escaparHtml(textoDetalhes.toString().trim()),
                       "NA_DETALHES",
                       lbBtnOk,
                       "NA_LB_BTNOK",
                       lbBtnMostrarDetalhes,
                       "NA_LB_BTNMOSTRARDETALHES",
                       lbBtnEsconderDetalhes,
                       "NA_LB_BTNESCONDERDETALHES",
                       clearFrameStatusBar,
                       clearFrameMenu,
                       "TelaVazia.html",
                       fecharJan,
                       ServletParametroSP.NA_IDSESSAO,
                       idSessao,
                       backHtml
                       };

        try{
                String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                stBuffer.append(html);
        }
        catch(FileNotFoundException erro){
            throw new ExcecaoServlet(null,"SRV_001",template,erro.toString());
        }
        return stBuffer.toString();
    }
    /**
    * Monta a página de erro com a mensagem e a pilha de chamadas do throwable
    */
public static String montarTemplateChamaPaginaErro(ParametrosClient parametro,
        Throwable throwable, boolean[] clearFrames,String ip, boolean fecharJanela,String idSessao) throws ExcecaoServlet {
        // Turns a throwable into the three-slot message array and renders it through the
        // string-array error page.
        StringBuffer textoDetalhes = new StringBuffer();

    /* Define as mensagens passadas para a pagina de erro */

        String[] mensagens = new String[3];
        // Fixed code "EX01" is used for every throwable; the empty second slot keeps the page from
        // adding the small parenthesized extra.
        mensagens[0] = "EX01";
        mensagens[1] = "";

    /* Detalhes: mensagem e pilha de chamadas do throwable */
        if (throwable.getMessage()!=null){
            // Details take the form "Message:<text>_StackTrace:_<line>_<line>_", and the message
            // part is left out when getMessage() is null.
            textoDetalhes.append(new StringBuffer().append("Message:").append(throwable.getMessage()).append("_").toString());
        }

        textoDetalhes.append("StackTrace:_");
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        for (int i=0;i<stackTrace.length;i++){
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("_");
        }

        mensagens[2] = textoDetalhes.toString();

        return montarTemplateChamaPaginaErro(parametro, mensagens, clearFrames, ip, fecharJanela, idSessao);
    }

/**
 * Monta a página de mensagem com a mensagem que está em String mensagemOK.
 */
public static String montarTemplateChamaPaginaOK(ParametrosClient parametro,
	 boolean[] clearFrames, String mensagemOK,String ip, boolean fecharJanela, String idSessao) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	// Unlike the error page, a session that cannot be found here stops the method with
	// ExcecaoServlet "EX23" instead of being ignored.
	StringBuffer stBuffer = new StringBuffer();
	String template    = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAMENSAGEM).toString();

	String lbBtnOk = "";



	SessaoComponente sessao = null;
	try{
		sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	}catch(ExcecaoObjetoInexistente erro){
		throw new ExcecaoServlet(erro,"EX23","","");
	}

	String[] codigosInternacionalizacao = new String[1];
	codigosInternacionalizacao = new String[3];
	codigosInternacionalizacao[0] = "BTN_OK";

	// Only BTN_OK is set and read back; this uses getMsgs rather than getMsgsNaoSeguro and has no
	// fallback labels, so a communication failure leaves this method as a declared exception.
	ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
	try {
		lbBtnOk = cte.busca("BTN_OK");
	}
	catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaOK->Erro_busca_contantes", 3);
		erro.printStackTrace();
		throw new ExcecaoServlet(erro,"EX25","","");
	}


	String fecharJan = "";
	if (fecharJanela){
		fecharJan = "true";
	}else{
		fecharJan = "false";
	}

	// clearFrames needs at least two entries, with the same meaning as on the error page; there is
	// no BACKHTML slot here.
	String clearFrameMenu = "false";
	String clearFrameStatusBar = "false";
	if (clearFrames[0]){
		clearFrameMenu = "true";
	}
	if (clearFrames[1]){
		clearFrameStatusBar = "true";
	}
		// Eleven tags matched by position with the eleven values below; mensagemOK goes into the
		// page exactly as passed.
		String[] paramCODE  = {"#IP#","#PORTA#","#SERVLETMENSAGEM#","#MENSAGEM_SUCESSO#","#NA_MENSAGEM_SUCESSO#",
						"#LB_BTNOK#","#NA_LB_BTNOK#",
			"#CLEAR_STATUSBAR_FRAME#","#CLEAR_MENU_FRAME#","#TELA_VAZIA#","#FECHAR_PAGINA#"};


	String[] paramVALUE = {ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.TELA_SUCESSO_SERVLET,
			mensagemOK,
			"NA_MENSAGEM_SUCESSO",
			lbBtnOk,
			"NA_LB_BTNOK",
			clearFrameStatusBar,
			clearFrameMenu,
			"TelaVazia.html",
						fecharJan};

		try{
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
		}
		catch(FileNotFoundException erro){
			throw new ExcecaoServlet(null,"SRV_001",template,erro.toString());
		}
	return stBuffer.toString();
}
/**
 * Delegates to the five-argument overload with false as its last argument.
 */
public static String montarTemplateChamaPaginaSucesso(ParametrosClient parametro,
		 String codMensagemSucesso,String ip, String idSessao) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	return montarTemplateChamaPaginaSucesso(parametro, codMensagemSucesso, ip, idSessao, false);
}
  /**
   * Replaces the five characters < > & " ' with entities in a single pass and returns null for
   * null; an existing entity is escaped again, e.g. "&lt;" becomes "&amp;lt;".
   */
  private static String escaparHtml(String texto) {
      if (texto == null) {
          return null;
      }
      StringBuffer sb = new StringBuffer(texto.length());
      for (int i = 0; i < texto.length(); i++) {
          char c = texto.charAt(i);
          switch (c) {
              case '<': sb.append("&lt;"); break;
              case '>': sb.append("&gt;"); break;
              case '&': sb.append("&amp;"); break;
              case '"': sb.append("&quot;"); break;
              case '\'': sb.append("&#39;"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }
  /**
   * Orders DadosBordero objects by bordero number, largest first; any other element type throws
   * ClassCastException in compare.
   */
  private static class Ordenador implements Comparator {
      // ordem decrescente
      public  int compare(Object parc1, Object parc2){
          long l1 = ((DadosBordero)parc1).getNumeroBordero().getValor();
          long l2 = ((DadosBordero)parc2).getNumeroBordero().getValor();
          // Subtracting l1 from l2 reverses the natural order, e.g. numbers 10 and 7 give -3, so
          // 10 sorts before 7.
          return (int)(l2-l1);
      }
      public boolean equals(Object dados2){
          return super.equals(dados2);
      }
  }
    /**
	 *  Ordena a collection de borderos pelo numero do bordero, em ordem decrescente
	 */
    public static  Collection ordenaCollection( Collection col  ){
        // Sorting a new ArrayList leaves the caller's collection in its own order;
        // Collections.sort is stable, so borderos with equal numbers keep their input order.
        ArrayList al = new ArrayList(col);
        Collections.sort(al,new Ordenador());
        return al;

    }

	/**
	 * Builds one table row for a bordero: a selection cell, then valor, number, situacao, forma,
	 * dataDeposito, dataConfirmacao and contaDeposito, so any table header must use this column
	 * order.
	 */
	public static String criaHtmlConteudoLinhaTabelaConsultaBordero(DadosBordero bord,
			ParametrosInternacionalizacao param, Constante[] colecaoConstantes, Constante[] colecaoFormas) {

			StringBuffer sTabelaResultados = new StringBuffer();
			String dataConfirmacao = param.dataToString(bord.getDataConfirmacao().getValor());

			String forma = "";
			// Linear search over every forma; when several codes match, the last one wins, and no
			// match leaves an empty cell.
			for (int i=0;i<colecaoFormas.length;i++){
				if ( bord.getCodFormaAssociada().getValor().equals(colecaoFormas[i].getCodigo())){
						forma = colecaoFormas[i].getDescricao();
				}

			}
	   
 			String dataDeposito = "";
			// The deposit date may be null; then the cell is empty and a debug line is written.
			if (bord.getDataDeposito().getValor()!=null){
					dataDeposito = param.dataToString(bord.getDataDeposito().getValor());
			}else{
					CSIDebug.println("getDataDeposito é nulo:");
			}
			
			String valorBorderado = param.numeroToString(bord.getValor().getValor());
			
			String situacao = "";
			for (int i=0;i<colecaoConstantes.length;i++){
				// The code is compared with the string form of the status object itself, not with
				// getValor(), and as with forma the last match wins.
				if ( colecaoConstantes[i].getCodigo().equals(""+bord.getStatusBordero()) ){
						situacao = colecaoConstantes[i].getDescricao();
				}
		
			}

				sTabelaResultados.append(		"\n <TR> \n" +
												"\t<TD bgcolor=\"#FFFFFF\" >\n" );


			// status 4: bordero sem checkbox de selecao
			if (bord.getStatusBordero().getValor()!=4){
				sTabelaResultados.append("\t<input type=Checkbox name=bordero value=");
				sTabelaResultados.append(bord.getNumeroBordero());
				sTabelaResultados.append(" > \n\t");
				sTabelaResultados.append("\t<input type=hidden name=");
				sTabelaResultados.append(bord.getNumeroBordero());
				sTabelaResultados.append(" value=");
				sTabelaResultados.append(bord.getStatusBordero().getValor());
				sTabelaResultados.append(" > \n\t");
			} //Fim do IF

			sTabelaResultados.append(		"\t</TD>");

			//	valor
			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
											"\n\t<B>" + valorBorderado + "</B>" +
											"\n\t</FONT>" +
											"\n</TD>" );


			//	Número do Borderô
			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
							"\n\t<B>" + bord.getNumeroBordero() + "</B>" +
							"\n\t</FONT>" +
							"\n</TD>" );

			//	situacao	
			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" > <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
								"\n\t<B>" + situacao + "</B>" +
								"\n\t</FONT>" +
								"\n</TD>" );

			// forma
			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
											"\n\t<B>" + forma + "</B>" +
											"\n\t</FONT>" +
											"\n</TD>" );
			
			//	dataDeposito
			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
												"\n\t<B>" + dataDeposito + "</B>" +
												"\n\t</FONT>" +
												"\n</TD>" );

			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
											"\n\t<B>" + dataConfirmacao + "</B>" +
											"\n\t</FONT>" +
											"\n</TD>" );

			sTabelaResultados.append(       "\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>" +
					
											"\n\t<B>" + bord.getContaDeposito() + "</B>" +
											"\n\t</FONT>" +
											"\n</TD>" );


			return sTabelaResultados.toString();
	 }

}
