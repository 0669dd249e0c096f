/*
 * Handles three servlet requests. Each one builds an HTML page through MontadorTemplate and writes
 * it to the response with saidaResposta. Each handler reads the client IP and the session id from
 * request parameters and calls one template builder. A checked failure becomes a three-slot
 * message array (code, complement, detail), and any other failure is kept as a Throwable. After
 * the try, tratarErro replaces the page text with an error page, preferring the message array over
 * the Throwable, and saidaResposta is called on every path. The static parametros field is shared
 * by all instances, and this code reads it but never assigns it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
	/**
	 * Shared across all instances and requests; nothing shown here assigns it, so it starts as
	 * null unless set from outside this code.
	 */
	static ParametrosClient parametros = null;

	/**
	 * Monta o frame de importação de movimentação financeira, repassando ao template
	 * todos os parâmetros recebidos na requisição.
	 * @param request
	 * @param response
	 */
	public void montarFrameImportacaoMovFinanceira( HttpServletRequest request, HttpServletResponse response )
	{
		CSIDebug.println( "::ServletManager::montarFrameImportacaoMovFinanceira::Inicio" );
		// Both values come straight from request parameters and may be null; they are only
		// forwarded to the template builder and to tratarErro.
		String ip = request.getParameter( "ipLocal" );
		String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
		String codOpcaoMenu = request.getParameter( "OPCAO_MENU" );
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String postString = "";
		// Every request parameter, including ipLocal, the session id and OPCAO_MENU, is re-encoded
		// into one query string in the container's enumeration order. For parameters a=1 and b="x
		// y" the loop yields "&a=1&b=x+y". Each pair starts with '&', so the result has a leading
		// '&', and it stays empty when the request has no parameters.
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		// Escaping uses the response's character encoding; codificarParametroUrl substitutes
		// ISO-8859-1 when this is null.
		String charsetUrl = response.getCharacterEncoding();
		while ( campos.hasMoreElements() )
		{
			nomeCampoTemp = (String) campos.nextElement();
			// Only the first value of a multi-valued parameter is kept, because getParameter
			// returns the first one.
			postString += "&" + codificarParametroUrl( nomeCampoTemp, charsetUrl ) + "=";
			postString += codificarParametroUrl( request.getParameter( nomeCampoTemp ), charsetUrl );
		}

		CSIDebug.println( postString );

		String param = postString;

		try
		{
			// On success textoPagina holds the finished page; if this call throws, it stays empty
			// until tratarErro replaces it.
			textoPagina = MontadorTemplate.montarTemplateFrameImportacaoMovFinanceira( parametros, idSessao, ip, param, codOpcaoMenu );
		}
		catch ( ExcecaoComunicacaoComServidor erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "Excecao comunicacao com servidor", 2 );
			// Slots are code, complement and detail; here the detail comes from the exception
			// itself, while the ExcecaoErroCAD and ExcecaoServlet branches build it with
			// criarDetalhes.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch ( ExcecaoErroCAD erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoErroCAD", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro );
		}
		catch ( ExcecaoServlet erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoServlet", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro );
		}
		catch ( ExcecaoObjetoInexistente erro )
		{
			// Slot 2 is left null for this exception and the next one, so tratarErro receives an
			// array without a detail.
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoObjetoInexistente", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch ( ExcecaoEventoNaoAutorizado erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoEventoNaoAutorizado", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch ( Throwable erro )
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[]
				{ false, false };

		// The message array is checked first; each catch sets only one of the two variables, so at
		// most one branch runs, and with neither set the template's page is sent unchanged. Both
		// clearFrames flags and the third argument are false in this handler.
		if ( msgsErro != null )
		{
			CSIDebug.println( "Estou redirecionando para a pagina de erro", 2 );
			textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
		}
		else
			if ( erroThrowable != null )
			{
				textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
			}

		try
		{
			// A write failure is only logged; the caller receives no exception.
			saidaResposta( textoPagina, response );
		}
		catch ( IOException e )
		{
			CSIDebug.println("::ServletManager::montarFrameImportacaoMovFinanceira::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for a null value, so a name with no value still produces "name=". An unsupported
	 * charset name is retried with ISO-8859-1, which every Java platform must support, so the
	 * final empty-string return is reached only if that guarantee does not hold.
	 */
	private static String codificarParametroUrl( String valor, String charset )
	{
		if ( valor == null )
			return "";
		try
		{
			// URLEncoder applies form encoding: letters, digits, '.', '-', '*' and '_' stay as
			// they are, spaces become '+', and every other character becomes %XX for each of its
			// bytes in the chosen charset.
			return URLEncoder.encode( valor, charset != null ? charset : "ISO-8859-1" );
		}
		catch ( UnsupportedEncodingException e )
		{
			try
			{
				return URLEncoder.encode( valor, "ISO-8859-1" );
			}
			catch ( UnsupportedEncodingException e2 )
			{
				return "";
			}
		}
	}

	/**
	 * Builds the report button page with the same error flow as the import frame, but hands the
	 * request object itself to the template instead of a pre-encoded parameter string.
	 */
	public void montarBtnRelatorioNetLock( HttpServletRequest request, HttpServletResponse response )
	{
		CSIDebug.println("ServletManager::montarBtnRelatorioNetLock::Inicio", 2 );
		String ip = request.getParameter( "ipLocal" );
		String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try
		{
			// msgsErro is always null at this point, so the template receives no error messages
			// from this handler.
			textoPagina = MontadorTemplate.montarTemplateBtnRelatorioNetLock(request, parametros, idSessao, msgsErro, ip );
		}
		catch ( ExcecaoComunicacaoComServidor erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "Excecao comunicacao com servidor", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch ( ExcecaoErroCAD erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoErroCAD", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro );
		}
		catch ( ExcecaoServlet erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoServlet", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes( erro );
		}
		catch ( ExcecaoObjetoInexistente erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoObjetoInexistente", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch ( ExcecaoEventoNaoAutorizado erro )
		{
			erro.printStackTrace();
			CSIDebug.println( "ExcecaoEventoNaoAutorizado", 2 );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch ( Throwable erro )
		{
			// The Throwable is recorded without logging or a stack trace; tratarErro renders it
			// below.
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[]
				{ false, false };

		if ( msgsErro != null )
		{
			CSIDebug.println( "Estou redirecionando para a pagina de erro", 2 );
			// As in the import frame, the message array wins over the Throwable, and the
			// template's page is sent when neither is set.
			textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
		}
		else
			if ( erroThrowable != null )
			{
				textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
			}

		try
		{
			saidaResposta( textoPagina, response );
		}
		catch ( IOException e )
		{
			CSIDebug.println("ServletManagerSP::montarBtnRelatorioNetLock::Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}
	
	/**
	   * Monta o Applet do Cadastro de ECF
	   * @param request
	   * @param response
	   */
	  public void montarAppletCadastroECF( HttpServletRequest request, HttpServletResponse response )
	  {
	    // Loads the session, the screen's message texts, a constant collection, the company and
	    // user names, the applet parameters and the access flags, then builds the applet page.
	    // Every failure ends in the shared error handling at the end of the method.
	    CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: INICIO" );
	    String ip = request.getParameter( "ipLocal" );
	    /** tenta retirar o tipo de browser*/
	    String tipoBrowser = request.getParameter( "NA_BROWSER" );
	    String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
	    String textoPagina = "";
	    String[] msgsErro = null;
	    Throwable erroThrowable = null;
	    SessaoComponente sessao = null;
	    /** Montando o applet*/
	    try
	    {
	      // Message keys the applet screen needs. They pass through criarArrayCodigos, and the
	      // resulting array is both looked up with getMsgs and handed to the template, so the
	      // codes and their texts come from the same list.
	      String[] codigosTela =
	      {
	          "LOJA_TITULO_JANELA",
	          "LOJA_CHECKBOX_HOJE",
	          "LA_DESC_LOJAS",
	          "TITULO_BROWSER_LOJA",
	          "LOJA_INEXISTENTE",
	          "LOJA_JA_EXISTE",
	          "LOJA_BOTAO_NOVO",
	          "LOJA_BOTAO_BUSCA",
	          "LOJA_ERRO_CODIGO",
	          "LOJA_ERRO_NOME",
	          "LOJA_ERRO_CGC",
	          "LOJA_ERRO_NOMEFANTASIA",
	          "LOJA_LABEL_CGC",
	          "LOJA_LABEL_CODIGO",
	          "LOJA_LABEL_NOME",
	          "LOJA_LABEL_NOMEFANTASIA",
	          "LOJA_LABEL_DATACADASTRO",
	          "LOJA_LABEL_DATAATUALIZACAO",
	          "LOJA_LABEL_GERAL",
	          "LOJA_LABEL_COMUNICACAO",
	          "LOJA_LABEL_TELEFONES",
	          "LOJA_LABEL_SETOR",
	          "LOJA_LABEL_TELEFONE",
	          "LOJA_LABEL_RAMAL",
	          "LOJA_LABEL_LOGRADOURO",
	          "LOJA_LABEL_CIDADE",
	          "LOJA_LABEL_BAIRRO",
	          "LOJA_LABEL_CEP",
	          "LOJA_LABEL_UF",
	          "LOJA_LABEL_PAIS",
	          "LOJA_LABEL_NUMERO",
	          "LOJA_LABEL_URL",
	          "LOJA_LABEL_HEADER_SETOR",
	          "LOJA_LABEL_HEADER_TELEFONE",
	          "LOJA_LABEL_HEADER_RAMAL",
	          "LOJA_LABEL_MNEMONICO",
	          "LOJA_ERRO_SETOR",
	          "LOJA_ERRO_TELEFONE",
	          "LOJA_ERRO_RAMAL",
	          "TOOLTIP_BROWSER_INTEGRATOR",
	          "TOOLTIP_BROWSER_CONSULTA",
	          "TOOLTIP_BOTAO_INTEGRATOR",
	          "LOJA_ERRO_IP",
	          "LOJA_ERRO_PORTA",
	          "LOJA_LABEL_AGENCIA",
	          "LOJA_LABEL_BANCO",
	          "LOJA_LABEL_CONTA",
	          "LOJA_LABEL_DP6",
	          "LOJA_ERRO_AGENCIA",
	          "LOJA_ERRO_BANCO",
	          "LOJA_ERRO_CONTA",
	          "LOJA_ERRO_DV",
	          "LOJA_ERRO_DP6",
	          "LOJA_LABEL_CAE",
	          "LOJA_LABEL_INSC_ESTADUAL",
	          "LOJA_ERRO_CAE",
	          "LOJA_ERRO_INSC_ESTADUAL",
	          "LOJA_LABEL_PORTA",
	          "LOJA_LABEL_DV",
	          "LOJA_LABEL_IP",
	          "LOJA_LABEL_COMPLEMENTO",
	          "LOJA_ERRO_CONTA_DUPLICADA",
	          "LOJA_ERRO_CONTA_NAO_SELECIONADA"
	      };

	      String[] todosCodigos = criarArrayCodigos( codigosTela );

	      try
	      {
	        // An unknown session id is rethrown as ExcecaoServlet with code EX23, so it reaches
	        // the ExcecaoServlet handler and yields the same message array shape. If parametros is
	        // still null, this line throws NullPointerException, which ends in the Throwable
	        // handler.
	        sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
	      }
	      catch ( ExcecaoObjetoInexistente erro )
	      {
	        throw new ExcecaoServlet( erro, "EX23", "", "" );
	      }

	      // Every lookup from here on depends on the session found above; the numbers 21 and 38
	      // are passed through as given.
	      ColecaoConstante ctes = getParametros().getMsgs( todosCodigos, sessao );
	      ColecaoConstante ctesTiposEtiquetas = getParametros().getTiposConstante( 21, sessao );
	      String nomeLoja = getConfSP().getNomeEmpresa();
	      String nomeUsu = sessao.getUsuario().getNome();
	      String funcaoUsuario = sessao.getUsuario().getFuncaoExercida().getCodigo();
	      String[] params = criarParametrosApplet( sessao );
	      boolean[] acessos = getAcessos( 38, getParametros(), sessao );

	      // A request without NA_BROWSER is sent to the template as "IE".
	      if ( tipoBrowser == null )
	      {
	        tipoBrowser = "IE";
	        CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: TIPO BROWSER NULO" );
	      }
	      /** Chama o metodo para montar o template*/
	      textoPagina = MontadorTemplate.montarTemplateAppletCadastroECF(idSessao,todosCodigos, ctes, params, acessos, nomeLoja, nomeUsu, ctesTiposEtiquetas, tipoBrowser, ip,funcaoUsuario);
	    }
	    catch ( ExcecaoServlet erro )
	    {
	      // Exception types not listed in these catches fall through to the Throwable branch and
	      // are rendered from the Throwable instead of a message array.
	      CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: ERRO :: " + erro );
	      msgsErro = new String[3];
	      msgsErro[0] = erro.getCodigoInterno();
	      msgsErro[1] = erro.getComplemento();
	      msgsErro[2] = criarDetalhes( erro );
	    }
	    catch ( ExcecaoErroCAD erro )
	    {
	      CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: ERRO :: " + erro );
	      msgsErro = new String[3];
	      msgsErro[0] = erro.getCodigoInterno();
	      msgsErro[1] = erro.getComplemento();
	      msgsErro[2] = criarDetalhes( erro );
	    }
	    catch ( ExcecaoComunicacaoComServidor erro )
	    {
	      CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: ERRO :: " + erro );
	      msgsErro = new String[3];
	      msgsErro[0] = erro.getCodigoMensagem();
	      msgsErro[1] = erro.getComplemento();
	      msgsErro[2] = erro.getDetalhe();
	    }
	    catch ( Throwable erro )
	    {
	      CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: ERRO :: " + erro );
	      erroThrowable = erro;
	    }
	    boolean[] clearFrames =
	    {
	        false, false
	    };
	    if ( msgsErro != null )
	    {
	      // The third argument is true in this handler, while the other two handlers pass false.
	      textoPagina = tratarErro( msgsErro, clearFrames, true, ip, idSessao );
	    }
	    else if ( erroThrowable != null )
	    {
	      textoPagina = tratarErro( erroThrowable, clearFrames, true, ip, idSessao );
	    }
	    try
	    {
	      saidaResposta( textoPagina, response );
	    }
	    catch ( IOException e )
	    {
	      // The stream failure is logged with the exception text only, without a stack trace.
	      CSIDebug.println( "ServletManagerSP :: montarAppletCadastroECF() :: ERRO STREAM :: " + e );
	    }
	  }

	
}
