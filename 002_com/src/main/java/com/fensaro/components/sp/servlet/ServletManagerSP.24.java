/*
 * Builds HTML pages for HTTP requests and writes them to the response. Each public method reads
 * the session id and the client IP from request parameters, asks a template builder for the page
 * text, and sends it through saidaResposta. A failure while building is caught and turned into an
 * error page by tratarErro, either from a three-string array (code, complement, detail) or from
 * the raw Throwable when no listed exception type matched. The applet browser methods and the
 * payment-inversion method first resolve the SessaoComponente through the access-control client
 * held in the static parametros. There, a missing session is rethrown as ExcecaoServlet with code
 * EX23.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Has no per-instance state; parametros is static and shared by every instance. The methods that
 * look up a session read it without a null check, so if it is unset the resulting exception
 * reaches their Throwable catch and becomes an error page.
 */
public class ServletManagerSP
{
	/**
	 * Fonte dos Parametros usados pelo Servlet no acesso ao servidor.
	 */
	static ParametrosClient parametros;
	/**
	 * Loads the payment methods through the BUSCA_IDS_FORMAS_RECEBIMENTOS query and passes two
	 * lists to the builder: every method, and only the filtered ones. A failed query still yields
	 * a page, built with empty lists.
	 */
	public void montarResultadoConsultaInversaoPag(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManager -> montarResultadoConsultaInversaoPag");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		// Only one catch block runs, so at most one of msgsErro and erroThrowable is set, and the
		// output step picks whichever it is.
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		// Built before the try, so an exception from this constructor is not turned into an error
		// page; it propagates to the caller.
		ParametrosHTML paramHTML = new ParametrosHTML(request);
		try
		{
			HttpSession httpSession = request.getSession(true);
			// Starts with empty arrays so the builder always receives non-null arrays, even when
			// the query below fails before replacing them.
			String[] codigosFormas = new String[0];
			String[] codTodasFormas = new String[0];
			String[] descTodasFormas = new String[0];
			String[] descricoesFormas = new String[0];
			SessaoComponente sessao = null;
			int qtde;
			try
			{
				// A missing session is rethrown as ExcecaoServlet, so it is reported with code
				// EX23 through the ExcecaoServlet handler rather than the ExcecaoObjetoInexistente
				// one.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				qtde = 0;
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			try
			{
				// Runs with an empty parameter vector and the session's internationalization
				// settings; this line reaches the client through getParametros(), while the rest
				// of the class reads the field directly.
				ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery("BUSCA_IDS_FORMAS_RECEBIMENTOS", new Vector(), sessao.getParametrosInternacionalizacao());
				qtde = rqFormas.getQtdeLines();
				Vector vetorCodigos = new Vector();
				Vector vetorDesc = new Vector();
				codTodasFormas = new String[qtde];
				descTodasFormas = new String[qtde];
				// Column 0 supplies the code, column 2 the type and column 3 the description of
				// each row; the "all" arrays get every row in query order.
				for (int i = 0; i < qtde; i++)
				{
					String tipo = ((DadoString) rqFormas.getLine(i).getDado(2)).getValor();
					codTodasFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(0)).getValor();
					descTodasFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(3)).getValor();
					// Keeps only types "1", "2" and "3". Example: four rows with types "1", "4",
					// "2", "3" give four entries in codTodasFormas but three in codigosFormas,
					// taken from rows 0, 2 and 3.
					if (tipo.equals("3") || tipo.equals("2") || tipo.equals("1"))
					{
						vetorCodigos.add(((DadoString) rqFormas.getLine(i).getDado(0)).getValor());
						vetorDesc.add(((DadoString) rqFormas.getLine(i).getDado(3)).getValor());
					}
				}
				// Both vectors are appended together, so they always have the same size and one
				// loop bound serves both arrays.
				codigosFormas = new String[vetorCodigos.size()];
				descricoesFormas = new String[vetorDesc.size()];
				for (int i = 0; i < vetorCodigos.size(); i++)
				{
					codigosFormas[i] = (String) vetorCodigos.get(i);
					descricoesFormas[i] = (String) vetorDesc.get(i);
				}
			}
			catch (Exception e)
			{
				// The failure is only printed and the page is still built. If it happens midway
				// through the first loop, the "all" arrays are already sized to qtde with trailing
				// nulls, while the filtered arrays stay empty.
				e.printStackTrace();
				qtde = 0;
			}
			// The fourth argument is always null here; the HTTP session, created at the top if
			// absent, goes to the builder with the four arrays.
			textoPagina = MontadorInversaoPagamento.montarTemplateResultadoConsultaInversaoPag(paramHTML, parametros, idSessao, null, ip, httpSession, codigosFormas,
			descricoesFormas, codTodasFormas, descTodasFormas);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			// Slot 0 holds the message code, slot 1 the complement and slot 2 the detail. For
			// communication errors the code comes from getCodigoMensagem, whereas most other
			// handlers use getCodigoInterno or getCodigo.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// For ExcecaoErroCAD the detail slot is filled by criarDetalhes instead of a detail
			// getter.
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("############## ExcecaoServlet");
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoNaoLocal erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			erro.printStackTrace();
			// Any other failure is kept whole and handed to the Throwable overload of tratarErro.
			erroThrowable = erro;
		}
		// Three flags here against two in every other method; the array goes unchanged to
		// tratarErro.
		boolean[] clearFrames = { false, false, true };
		// The consultation methods pass false as the third tratarErro argument, while the applet
		// methods pass true.
		if (msgsErro != null)
		{
			CSIDebug.println("############## HOUVE ERRO");
			CSIDebug.println("############## Vai chamar montador Template");
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		try
		{
			// If writing fails, the IOException is only logged and nothing more is sent.
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarResultadoConsultaInversaoPag-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**
	 * Builds the page with a single builder call and does no session lookup of its own. Unlike the
	 * other methods, it also catches ExcecaoConsultaBordero.
	 */
	public void montarResultadoConsultaPrestContas(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManager -> montarResultadoConsultaBordero");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		ParametrosHTML paramHTML = new ParametrosHTML(request);
		try
		{
			// The builder gets the request wrapper, the shared parametros, the session id, a null
			// fourth argument and the IP.
			textoPagina = MontadorPrestacaoContas.montarTemplateResultadoConsultaPrestContas(paramHTML, parametros, idSessao, null, ip);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("############## ExcecaoServlet");
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoNaoLocal erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoConsultaBordero erro)
		{
			// ExcecaoConsultaBordero fills the three slots from getCodigo, getComplemento and
			// getDetalhe, as ExcecaoObjetoInexistente does.
			CSIDebug.println("############## HOUVE ERRO   BORDERO");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}
		// Two flags, the same as the applet methods.
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
		{
			CSIDebug.println("############## HOUVE ERRO");
			CSIDebug.println("############## Vai chamar montador Template");
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarTemplateConsultaBordero-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**
	 * Needs only the session id and IP. It uses neither parametros nor a session lookup, so only
	 * ExcecaoServlet gets its own handler.
	 */
	public void montarAppletBackup(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletBackup -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try
		{
			textoPagina = MontadorTemplate.montarTemplateAppletBackup(idSessao, ip);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// Here the detail slot of an ExcecaoServlet comes from criarDetalhes, whereas the
			// consultation methods use getDetalhe.
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro)
		{
			// Other failures are kept without printing a stack trace; tratarErro receives the
			// Throwable itself.
			erroThrowable = erro;
		}
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarAppletBackup->Não consegue montar o STREAM", 3);
			e.printStackTrace();
		}
	}
	/**
	 * Resolves the session, derives applet parameters from it, and builds a browser page that
	 * offers one search by store name.
	 */
	public void montarAppletBrowserConsultaLoja(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarAppletBrowserConsultaLoja -> inicio", 3);
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Index 0 holds the NA_CAMPOALVO parameter and index 1 the NA_CAMPOALVODESCRICAO
		// parameter; getParameter gives null for either when the request lacks it.
		String[] camposAlvo = new String[2];
		camposAlvo[0] = request.getParameter(ServletParametroSP.NA_CAMPOALVO);
		camposAlvo[1] =
			request.getParameter(ServletParametroSP.NA_CAMPOALVODESCRICAO);
		String textoPagina = "";
		Throwable erroThrowable = null;
		try
		{
			// In every browser method, codigos and opcoes have equal lengths, with one option
			// label at the same position as each entry.
			String[] codigos = { "BUSCA_LOJA_POR_NOME" };
			String[] opcoes = { "LA_DESC_LOJAS" };
			// Read by the literal name NA_FRAME_ALVO rather than through a ServletParametroSP
			// constant.
			String frameAlvo = request.getParameter("NA_FRAME_ALVO");
			SessaoComponente sessao = null;
			try
			{
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// The applet parameters depend on the session found above, so this runs only after a
			// successful lookup.
			String[] parametrosApplet = criarParametrosApplet(sessao);
			// The three browser methods use the same three internationalization keys.
			String[] codigosInternacionalizacao =
				{
					"BROWSE_SELECT",
					"BROWSE_CANCEL",
					"BROWSE_TITLE" };
			textoPagina =
				MontadorTemplate.montarTemplateAppletBrowserConsultaLoja(
					parametros,
					parametrosApplet,
					idSessao,
					camposAlvo,
					codigos,
					opcoes,
					codigosInternacionalizacao,
					frameAlvo,
					ip);
		}
		catch (ExcecaoServlet erro)
		{
			// ExcecaoServlet, including the EX23 raised for a missing session, fills the detail
			// slot through criarDetalhes.
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			// Unlisted failures go to tratarErro as a Throwable, without a stack trace being
			// printed.
			erroThrowable = erro;
		}
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarAppletBrowserConsultaLoja -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**
	 * Follows the same steps as the store browser, but offers one paged search by description.
	 */
	public void montarAppletBrowserConsultaMercadologico(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarAppletBrowserConsultaMercadologico -> inicio", 3);
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] camposAlvo = new String[2];
		camposAlvo[0] = request.getParameter(ServletParametroSP.NA_CAMPOALVO);
		camposAlvo[1] =
			request.getParameter(ServletParametroSP.NA_CAMPOALVODESCRICAO);
		String textoPagina = "";
		Throwable erroThrowable = null;
		try
		{
			String[] codigos = { "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA" };
			String[] opcoes = { "LA_BUSCA_MERC_POR_DESC" };
			String frameAlvo = request.getParameter("NA_FRAME_ALVO");
			SessaoComponente sessao = null;
			try
			{
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// Any failure in building the applet parameters falls to the handlers below like any
			// other failure in this try.
			String[] parametrosApplet = criarParametrosApplet(sessao);
			String[] codigosInternacionalizacao =
				{
					"BROWSE_SELECT",
					"BROWSE_CANCEL",
					"BROWSE_TITLE" };
			textoPagina =
				MontadorTemplate.montarTemplateAppletBrowserConsultaMercadologico(
					parametros,
					parametrosApplet,
					idSessao,
					camposAlvo,
					codigos,
					opcoes,
					codigosInternacionalizacao,
					frameAlvo,
					ip);
		}
		catch (ExcecaoServlet erro)
		{
			// These handlers appear in a different order from the store method, but each one fills
			// the array the same way as its counterpart there.
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro)
		{
			erroThrowable = erro;
		}
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarAppletBrowserConsultaMercadologico -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	/**
	 * Same steps as the other browsers, but with two searches: by description (paged) and by code,
	 * each paired with the label at the same index.
	 */
	public void montarAppletBrowserConsultaProduto(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarAppletBrowserConsultaProduto -> inicio", 3);
		String ip = request.getParameter("ipLocal");
		String[] msgsErro = null;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] camposAlvo = new String[2];
		camposAlvo[0] = request.getParameter(ServletParametroSP.NA_CAMPOALVO);
		camposAlvo[1] =
			request.getParameter(ServletParametroSP.NA_CAMPOALVODESCRICAO);
		String textoPagina = "";
		Throwable erroThrowable = null;
		try
		{
			String[] codigos =
				{
					"BUSCA_PRODUTO_POR_DESC_PAGINADA",
					"BUSCA_PRODUTO_POR_CA" };
			String[] opcoes = { "LA_DESC_COMP_PROD", "LA_COD_AUTOMACAO" };
			String frameAlvo = request.getParameter("NA_FRAME_ALVO");
			// Logs the target frame at level 3 before the session lookup, so it is logged even if
			// the lookup fails.
			CSIDebug.println(
				"ServletManagerSP -> montarAppletBrowserConsultaProduto -> frameAlvo = "
					+ frameAlvo,
				3);
			SessaoComponente sessao = null;
			try
			{
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			String[] parametrosApplet = criarParametrosApplet(sessao);
			String[] codigosInternacionalizacao =
				{
					"BROWSE_SELECT",
					"BROWSE_CANCEL",
					"BROWSE_TITLE" };
			// Passes the two-entry codigos and opcoes arrays; the other browser builders receive
			// one entry each.
			textoPagina =
				MontadorTemplate.montarTemplateAppletBrowserConsultaProduto(
					parametros,
					parametrosApplet,
					idSessao,
					camposAlvo,
					codigos,
					opcoes,
					codigosInternacionalizacao,
					frameAlvo,
					ip);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			erroThrowable = erro;
		}
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		try
		{
			// Whether the page is the built one or an error page, this single write sends it; an
			// IOException here is only logged.
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarAppletBrowserConsultaProduto -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
