/*
 * Each public handler serves one HTTP request by reading the local IP and session id from the
 * request, asking MontadorTemplate for the page text, and writing that text through saidaResposta.
 * Any exception from the building step is turned into either a three-slot message array (code,
 * complement, detail) or a kept Throwable, and exactly one of these, at most, is set per request.
 * If one is set, the page text is replaced with the result of tratarErro, or of
 * paginaErroNaoEncontrada for the message page, before output. The static parametros is the shared
 * state that every page-building call receives.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Request handlers that build the HTML pages of the SP servlets and write them out,
// replacing them with an error page when building a page fails.
public class ServletManagerSP {
	
	/**
	 * Static, so one value is seen by every instance and every request thread; no handler here
	 * assigns it, so it must already be set before a handler runs, or the template calls receive
	 * null.
	 */
	static ParametrosClient parametros;
	
	
	/**
	 * Rebuilds every request parameter into a query-style string and passes it as the one-element
	 * param array to the frames template, so the template gets all posted fields without knowing
	 * their names.
	 */
	public void montarFramesMainMaqProcessosSPServlet (HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println ("ServletManager::montarFramesMainMaqProcessosSPServlet ==> Inicio", 2);
		
		// Read once and reused for both the normal page and the error page, so a missing ipLocal
		// reaches both as null.
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String id_execucao = request.getParameter("id_execucao");
		String id_processo = request.getParameter("id_processo");
		String powerOff = request.getParameter("powerOff");
		String textoPagina = "";
		String titulo = request.getParameter ("MP_TITULO_PAGINA");
		
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String nomeCampoTemp = "";
		String postString = "";
		
		CSIDebug.println ("ServletManager::montarFramesMainMaqProcessosSPServlet ==> Recupera campos", 2);
		
		// Each parameter name is appended as "&name=value". For fields a=1 and b=2 the result is
		// "&a=1&b=2", with a leading ampersand. getParameter returns only the first value of a
		// repeated field, and values are appended as received, without URL encoding.
		for (Enumeration campos = request.getParameterNames(); campos.hasMoreElements();){
			nomeCampoTemp = (String) campos.nextElement();
			postString = postString +"&"+nomeCampoTemp+"=";
			postString = postString + request.getParameter(nomeCampoTemp) ;
		}
		CSIDebug.println(postString);
		// Wrapped in an array because the template method takes its extra values as a String
		// array; here it always has exactly one element.
		String[] param = {postString};
		CSIDebug.println ("ServletManager::montarFramesMainMaqProcessosSPServlet ==> Chama Montador Template", 2);
		try {
			textoPagina = MontadorTemplate.montarTemplateFramesMainMaqProcessosSPServlet (parametros, idSessao, ip, param, titulo);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println ("Excecao comunicacao com servidor", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro){
			erro.printStackTrace();
			CSIDebug.println ("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
			CSIDebug.println ("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoObjetoInexistente erro){
			erro.printStackTrace();		
			CSIDebug.println ("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println ("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro){	
			CSIDebug.println ("Throwable", 2);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both flags start false and are passed unchanged to tratarErro in every handler shown,
		// together with the false argument that follows.
		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		// The message array is checked first; since only one catch branch runs, at most one of the
		// two error holders is non-null, so the order only matters for readability. When neither
		// is set, the template text is sent as built.
		if (msgsErro != null){
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, idSessao);
		}
		
		// An IOException while writing is only logged, not rethrown, so the container sees a
		// normal return even if the client got a partial or empty body.
		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP -> montarFramesEnviaRelatMail-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the bordero confirmation page from a ParametrosHTML wrapper of the whole request plus
	 * the shared parametros; it also catches ExcecaoNaoLocal and ExcecaoConsultaBordero, and all
	 * five specific branches fill all three message slots.
	 */
	public void montarConfirmadorBordero (HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println ("ServletManager -> montarConfirmadorBordero");
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		// Built before the try block, so a failure inside the ParametrosHTML constructor is not
		// caught by the handlers below and leaves this method.
		ParametrosHTML paramHTML = new ParametrosHTML (request);

		// -------------------
		//   lógica:
		// -------------------
		try {
			textoPagina = MontadorTemplate.montarTemplateConfirmadorBordero (paramHTML, parametros, idSessao, ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println ("############## ExcecaoServlet");
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoObjetoInexistente erro){
			erro.printStackTrace();		
			CSIDebug.println ("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoConsultaBordero erro) {
			CSIDebug.println ("############## HOUVE ERRO   BORDERO");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		// The same two-way choice as the other handlers: a filled message array wins, otherwise a
		// kept Throwable, otherwise the built page is sent unchanged.
		if (msgsErro != null) {
			CSIDebug.println ("############## HOUVE ERRO");
			CSIDebug.println ("############## Vai chamar montador Template");
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP -> montarConfirmadorModero-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Builds a simple message page from the success text and button label in the request; unlike
	 * the other handlers it does not read a session id and uses paginaErroNaoEncontrada instead of
	 * tratarErro on failure.
	 */
	public void montarPaginaMensagem(HttpServletRequest request, HttpServletResponse response){
		
		CSIDebug.println ("ServletManagerSP -> montarPaginaErro -> inicio", 3);
		
		String ip = request.getParameter ("ipLocal");
		String[] msgsErro = null;
		String textoPagina = "";
		Throwable erroThrowable = null;
		String fecharJanela = "";
		boolean fechaJan=false;

		// Only the first two slots are filled; slots 2 to 4 stay null when the array reaches
		// montarTemplateMensagem.
		String[] mensagens = new String[5];
		mensagens[0] = request.getParameter ("NA_MENSAGEM_SUCESSO");
		mensagens[1] = request.getParameter ("NA_LB_BTNOK");
		fecharJanela = request.getParameter ("ERRO_FECHAR_PAGINA");
		// Only the text "true", in any letter case, closes the window; null, empty or any other
		// value such as "yes" leaves fechaJan false.
		if(fecharJanela!=null && fecharJanela.equalsIgnoreCase("true")){
			fechaJan=true;
		}
		
		try {
			textoPagina = MontadorTemplate.montarTemplateMensagem (mensagens, ip, fechaJan);
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (Throwable erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = "EX01";
			msgsErro[1] = "";
			msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
		}

		// The original success text and button label are passed along with the error messages, so
		// the error page can still show what the user was meant to see.
		if (msgsErro != null){
			String[] msgsOriginal = new String[2];
			msgsOriginal[0] = mensagens[0];
			msgsOriginal[1] = mensagens[1];
			textoPagina = paginaErroNaoEncontrada(msgsOriginal, msgsErro, false);
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP -> montarPaginaErro -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds the two-frame page for the resume map number maintenance with a fixed title key and
	 * the maintenance servlet constant as the target; OPCAO_MENU is passed through as the menu
	 * option.
	 */
	public void montarFramesManutencaoNumeracaoMapaResumo (HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println ("ServletManager::montarFramesManutencaoNumeracaoMapaResumo->INICIO");
		
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// -------------------
		//   get parâmetros
		// -------------------
		String codOpcaoMenu = request.getParameter ("OPCAO_MENU");
		String acao = request.getParameter ("NA_ACAO");

		// -------------------
		//   lógica:
		// -------------------
		try {
			textoPagina = MontadorTemplate.montarTemplateDoisFrames (parametros, idSessao, ip, codOpcaoMenu, "MANUT_NUM_MAPA_RESUMO_TITULO", ServletParametroSP.SERVLET_MANUTENCAO_NUMERACAO_MAPA_RESUMO);
		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (Throwable erro){
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		if (msgsErro != null) {
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP::montarFramesManutencaoNumeracaoMapaResumo->Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
		
	/**
	 * Dispatches on NA_ACAO: null shows the maintenance form, the value
	 * ACAO_ALTERAR_NUM_MAPA_RESUMO applies a new number and shows a success page, and any other
	 * value rebuilds the two-frame page, as in the frames handler.
	 */
	public void montarManutencaoNumeracaoMapaResumo (HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println ("ServletManager::montarManutencaoNumeracaoMapaResumo->INICIO");
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		// -------------------
		//   get parâmetros
		// -------------------
		String codOpcaoMenu = request.getParameter ("OPCAO_MENU");
		String acao = request.getParameter ("NA_ACAO");
		
		// -------------------
		//   lógica:
		// -------------------
		try {			
			// The null check comes before equals so that a request without NA_ACAO takes the form
			// path instead of raising a NullPointerException.
			if(acao!=null){
				if(acao.equals("ACAO_ALTERAR_NUM_MAPA_RESUMO")){					
					// Chama rotinas operacionais e chama o método de alteração de número de mapa resumo
					String paramNovoNumero = request.getParameter("NA_NOVO_NUMERO");
					CSIDebug.println("ServletManager::montarManutencaoNumeracaoMapaResumo->paramNovoNumero->"+paramNovoNumero);
					
					String codLoja = request.getParameter("NA_LOJA");
					CSIDebug.println("ServletManager::montarManutencaoNumeracaoMapaResumo->codLoja->"+codLoja);
					
					// Parsing happens before the update call, so bad input never reaches the
					// server. For "12a", an absent field (null), or "3000000000", which overflows
					// int, parseInt throws NumberFormatException, which becomes code
					// RO_MAPA_RESUMO_001 with the exception message as detail. Parsing "42" gives
					// 42.
					int novoNumero = Integer.parseInt(paramNovoNumero);					
					CSIDebug.println("ServletManager::montarManutencaoNumeracaoMapaResumo->novoNumero->"+novoNumero);
					
					// The update runs before the success page is built; if it throws, no success
					// text is produced and the caught exception decides the page. A null
					// parametros fails here and is handled by the Throwable branch.
					parametros.getClienteRotinasOperacionais().atualizaNumeracaoMapaResumo(codLoja,novoNumero);
					
					// mensagem alteração realizada com sucesso
					textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso (parametros, "ALT_OK", ip, idSessao);	
				}
				else{
					// Same template call, title key and servlet constant as
					// montarFramesManutencaoNumeracaoMapaResumo, so both paths show the same
					// frames for an unknown action.
					textoPagina = MontadorTemplate.montarTemplateDoisFrames (parametros, idSessao, ip, codOpcaoMenu, "MANUT_NUM_MAPA_RESUMO_TITULO", ServletParametroSP.SERVLET_MANUTENCAO_NUMERACAO_MAPA_RESUMO);
				}
			}
			else		
				textoPagina = MontadorTemplate.montarTemplateManutencaoNumeracaoMapaResumo (parametros, idSessao, ip);																				
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro){
			erro.printStackTrace();		
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (NumberFormatException erro){
			erro.printStackTrace();		
			msgsErro = new String[3];
			msgsErro[0] = "RO_MAPA_RESUMO_001";
			msgsErro[1] = "";
			msgsErro[2] = erro.getMessage();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		// NumberFormatException leaves a message array and so goes through the array overload of
		// tratarErro with the RO_MAPA_RESUMO_001 code.
		if (msgsErro != null) {
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, idSessao);
		}
		
		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the start-of-day two-frame page for the INICIO_DIA_SERVLET target under the
	 * ROID_MSG_TITULO title key, with the same error mapping as the other frame handlers.
	 */
	public void montarFramesInicioDiaEP (HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println ("ServletManager::montarFramesInicioDiaEP->INICIO");
		
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// -------------------
		//   get parâmetros
		// -------------------
		String codOpcaoMenu = request.getParameter ("OPCAO_MENU");
		String acao = request.getParameter ("NA_ACAO");

		// -------------------
		//   lógica:
		// -------------------
		try {
			// codOpcaoMenu is passed straight through; a request without OPCAO_MENU passes null to
			// the template.
			textoPagina = MontadorTemplate.montarTemplateDoisFrames (parametros, idSessao, ip, codOpcaoMenu, "ROID_MSG_TITULO", ServletParametroSP.INICIO_DIA_SERVLET);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (Throwable erro){
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		// Every specific branch above fills all three slots, so tratarErro here always gets a
		// code, a complement and a detail from the exception.
		if (msgsErro != null) {
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the generic query action page; it differs from the other handlers in calling the
	 * tratarErro overload that takes an extra true argument after ip.
	 */
	public void montarAcaoConsultaGenerica(HttpServletRequest request, HttpServletResponse response){
		String ip = request.getParameter ("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println (idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {
			CSIDebug.println("@@@@@@@@ OPCAOMENU->"+request.getParameter ("OPCAO_MENU"));
			textoPagina = MontadorTemplate.montarTemplateAcaoConsultaGenerica (parametros, idSessao, ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = erro.getDetalhe ();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno ();
			msgsErro[1] = erro.getComplemento ();
			msgsErro[2] = criarDetalhes (erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro){
			// For these two exception types no stack trace is printed, and the detail slot is set
			// to an empty string instead of exception details.
			CSIDebug.println ("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoEventoNaoAutorizado erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		if (msgsErro != null) {
			// The extra true argument is passed only by this handler among those shown, for both
			// the message array and the Throwable path.
			textoPagina = tratarErro (msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		// As in the other handlers, a write failure is logged with the stack trace and the method
		// returns normally.
		try {
			saidaResposta (textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println ("ServletManager::montarParamConsultaBordero->Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

}
