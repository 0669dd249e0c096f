/*
 * Three request handlers build an HTML page for a screen and write it to the HTTP response, each
 * following the same path. Each reads the local IP, session id and menu option from the request
 * and asks MontadorTemplate for the page. Each maps the exceptions that call raises to a
 * three-entry error array or a raw Throwable, lets tratarErro replace the page with an error page,
 * and then writes the result through saidaResposta. All three handlers pass the shared static
 * parametros to the template builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
	/**
	 * Static, so one value is shared by every instance and every request; all three handlers pass
	 * it unchanged into each template call.
	 */
	static ParametrosClient parametros;

	/**
	 * Builds and sends the grouping report frame; failures become an error page instead of
	 * propagating to the container.
	 */
	public void montarDadosFrameRelAgrupamento(
		final HttpServletRequest request,
		final HttpServletResponse response)
	{
		CSIDebug.println("ServletManager::montarDadosFrameRelAgrupamento->inicio", 3);

		// Read as-is, so a missing parameter gives null; these values are passed on to both the
		// template and the error handling.
		final String ip = request.getParameter("ipLocal");
		final String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManager::montarDadosFrameRelAgrupamento->Sessao=" + idSessao, 3);

		String textoPagina = "";
		// Only one of msgsErro or erroThrowable is set per request, and only when the template
		// call fails; if both stay null, the template text is sent.
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		try
		{
			textoPagina =
				MontadorTemplate.montarTemplateDadosFrameRelAgrupamento(parametros, idSessao, ip, codOpcaoMenu);
		}
		catch (final ExcecaoComunicacaoComServidor erro)
		{
			// Entries are ordered as code, complement and detail; a communication error supplies
			// its message code and its own detail text.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (final ExcecaoErroCAD erro)
		{
			// Unlike the communication case, the code is the internal code and the detail is built
			// by criarDetalhes.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final ExcecaoServlet erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final Throwable erro)
		{
			// Catches anything the more specific clauses above missed; those clauses must stay
			// first or they would never be reached.
			erroThrowable = erro;
		}

		// Both flags start false and are handed to tratarErro.
		final boolean[] clearFrames = { false, false };
		if (msgsErro != null)
		{
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try
		{
			// Runs on both the success and the error path; a write failure is only logged, so the
			// client may get an incomplete or empty response.
			saidaResposta(textoPagina, response);
		}
		catch (final IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarDadosFrameRelAgrupamento -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the grouping handler, but builds the reference report frame.
	 */
	public void montarDadosFrameRelReferencia(
		final HttpServletRequest request,
		final HttpServletResponse response)
	{
		CSIDebug.println("ServletManager::montarDadosFrameRelReferencia->inicio", 3);

		final String ip = request.getParameter("ipLocal");
		final String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManager::montarDadosFrameRelReferencia->Sessao=" + idSessao, 3);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		try
		{
			textoPagina =
				MontadorTemplate.montarTemplateDadosFrameRelReferencia(parametros, idSessao, ip, codOpcaoMenu);
		}
		catch (final ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (final ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final ExcecaoServlet erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final Throwable erro)
		{
			erroThrowable = erro;
		}

		final boolean[] clearFrames = { false, false };
		if (msgsErro != null)
		{
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (final IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarDadosFrameRelReferencia -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the initial multiple-EAN-per-store page, passing a fixed set of literal values to the
	 * template instead of request data.
	 */
	public void montarDadosMultiploEANPorLoja(
		final HttpServletRequest request,
		final HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP::montarDadosMultiploEANPorLoja::INICIO");
		final String ip = request.getParameter("ipLocal");
		final String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		// Markup for an enabled EAN text field, limited to 10 characters, which the template
		// places in the page.
		String objEANhtml =
			"<INPUT size=\"15\" maxlength=\"10\" type=\"text\" align=right name=\"txCodEAN\"  disabled = false >";
		try
		{
			textoPagina =
				MontadorTemplate
					.montarTemplatePaginaMultEANLoja(
						parametros,
						idSessao,
						ip,
						codOpcaoMenu,
						objEANhtml,
						"0",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"true",
						"true",
						"true",
						"0",
						"",
						"");

		}
		catch (final ExcecaoComunicacaoComServidor erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (final ExcecaoErroCAD erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final ExcecaoServlet erro)
		{
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (final Throwable erro)
		{
			erroThrowable = erro;
		}

		// A new boolean array starts with every element false, so this matches the explicit
		// {false, false} in the other handlers.
		final boolean[] clearFrames = new boolean[2];
		if (msgsErro != null)
		{
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (final IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarDadosMultiploEANPorLoja::Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
