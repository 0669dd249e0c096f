/*
 * Builds the HTML for three servlet pages by reading a template file from Constants.htmlPath and
 * having Library.getFileListReplace swap each #...# placeholder for a value taken from a parallel
 * array. Each page first resolves the user's SessaoComponente from the session id. That session
 * supplies the date pattern and is passed on to message lookup and to the operational routines
 * client. Localized labels and messages are fetched by code through parametro.getMsgs. A missing
 * template becomes an ExcecaoServlet with code SRV_001, and processaInicioDia also opens the
 * business day before rendering its page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds HTML pages from template files by filling in placeholder values.
 */
public class MontadorTemplate
{

	/**
	 * Monta o html com os parametros para consulta do mapa resumo
	 */
	public static String montarTemplateParamMapaResumo(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("MontadorTemplate::montarTemplateParamMapaResumo->inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		// The template path is plain concatenation of Constants.htmlPath and the file name, with
		// no separator added between them.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_MAPA_RESUMO).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamMapaResumo->Template ").append(template).toString());
		// The style sheet and date-format script are not read here; their paths only become the
		// values of #ESTILO# and #FORMATA_DATA# in the page.
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());
		String arquivo = "";

		// vars
		SessaoComponente sessao = null;
		// Keeps this initial '0' when the session date pattern contains no character other than d,
		// m and y.
		char separadorData = '0';
		// Has room for two separator positions only, so the date pattern must hold at most two
		// separator characters; a third would index past the array and throw
		// ArrayIndexOutOfBoundsException.
		int[] posSeparador   = new int[2];
		// A value of -1 means the letter has not been seen yet, and it stays -1 when the pattern
		// lacks that letter.
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno  = 0;
		int quantSeparador   = 0;
		int separador        = 0;
		String padraoData    = "";

		// seta variavel de sessao
		CSIDebug.println("montarTemplateParamMapaResumo->Pega sessao do usu\u00e1rio", 2);
		try
		{
			// Only ExcecaoObjetoInexistente is caught around this lookup; the other declared
			// exceptions from the session and message calls reach the caller unchanged.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("montarTemplateParamMapaResumo->Busca padrao da data", 2);
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

			// Analisa o padrao da data
			for (int i = 0; i < padraoData.length(); i++)
			{
				// Positions are counted as if the separators were removed (i - quantSeparador),
				// giving digit offsets in the typed date. For "dd/mm/yyyy": posDia=0, the first
				// '/' gives posSeparador[0]=2, posMes=3-1=2, the second '/' gives 5-1=4,
				// posAno=6-2=4, and quantDigitosAno=4.
				char charLido = padraoData.charAt(i);

				// Only the first 'd' is recorded; a later 'd' matches none of the branches and is
				// skipped. The tests are case-sensitive, so 'D', 'M' or 'Y' are treated as
				// separators.
				if (charLido == 'd' && posDia  == -1)
				{ posDia = i - quantSeparador; }

				else if (charLido == 'm' && posMes == -1)
				{ posMes = i - quantSeparador; }

				else if (charLido == 'y')
				{
					// Every 'y' is counted, unlike 'd' and 'm', because the page needs the year's
					// digit count in #QUANT_DIG_ANO#.
					quantDigitosAno++;
					if (posAno == -1)
					{ posAno = i - quantSeparador; }
				}

				else if (!(charLido == 'd' || charLido == 'm' || charLido == 'y'))
				{
					// The separator's position is itself shifted by earlier separators, so it
					// marks how many digits come before it. separadorData keeps only the last
					// separator seen, which matters if a pattern mixes characters such as '/' and
					// '-'.
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}

		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateParamMapaResumo->Erro_busca_sessao", 3);
			// A session id with no session is reported as ExcecaoServlet with code EX23, before
			// any message or page work.
			throw new ExcecaoServlet(erro,"EX23", "","");
		}

		// With fewer than two separators, the unused slots keep the 0 the array was created with.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		//cria o combo de lojas
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);

		//seta as constantes de inicializacao
		CSIDebug.println("montarTemplateParamMapaResumo->Pega constantes de internacionaliza\u00e7\u00e3o", 2);
		// All nine codes are requested at once, and each one is read back below by the same code
		// string.
		String[] codigosInternacionalizacao = new String[9];
		String lblData = "";
		String lblLoja = "";
		String nomeLoja = "";
		String codigoLoja = "";
		String erroData = "";
		String msgErroLojaInexistente = "";
		String msgErroDigLojaInvalido = "";
		String msgErroDataInexistente = "";
		String msgConfirmaGeracao     = "";
		String msgConfirmaEmail       = "";
		String paginaTitulo           = "";

		codigosInternacionalizacao[0]  = "MR_LBL_LOJA";
		codigosInternacionalizacao[1]  = "MR_LBL_DATA";
		codigosInternacionalizacao[2]  = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[3]  = "MR_MSG_ERRO_LOJA_INEXISTENTE";
		codigosInternacionalizacao[4]  = "MR_MSG_ERRO_DIG_LOJA_INVALIDO";
		codigosInternacionalizacao[5]  = "MR_MSG_ERRO_DATA_INEXISTENTE";
		codigosInternacionalizacao[6]  = "MR_MSG_CONFIRMA_GERACAO";
		codigosInternacionalizacao[7]  = "MR_PAGINA_TITULO";
		codigosInternacionalizacao[8]  = "MR_MSG_CONFIRMA_EMAIL";

		// sessao is non-null here because a failed lookup already threw, so the messages come in
		// the session's language.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try
		{
			CSIDebug.println("montarTemplateParamMapaResumo->Tentando pegar as contantes de inicializacao", 2);
			// If any single code is absent, busca throws and the whole page fails with EX25 rather
			// than rendering with a blank label.
			lblData                   = cte.busca("MR_LBL_DATA");
			lblLoja                   = cte.busca("MR_LBL_LOJA");
			erroData                  = cte.busca("ERRO_MSG_PADRAO_DATA");
			msgErroLojaInexistente    = cte.busca("MR_MSG_ERRO_LOJA_INEXISTENTE");
			msgErroDigLojaInvalido    = cte.busca("MR_MSG_ERRO_DIG_LOJA_INVALIDO");
			msgErroDataInexistente    = cte.busca("MR_MSG_ERRO_DATA_INEXISTENTE");
			msgConfirmaGeracao        = cte.busca("MR_MSG_CONFIRMA_GERACAO");
			msgConfirmaEmail          = cte.busca("MR_MSG_CONFIRMA_EMAIL");
			paginaTitulo              = cte.busca("MR_PAGINA_TITULO");
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("montarTemplateParamMapaResumo->Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// data do dia formatada
		String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		// At this point data holds today's date, formatted with the same session pattern that was
		// analysed above.
		CSIDebug.println("montarTemplateParamMapaResumo->Seta constantes da pagina", 2);
		// paramCODE and paramVALUE are paired by position, 46 entries each. A placeholder added to
		// or removed from one array needs its counterpart at the same index in the other, or every
		// later value shifts onto the wrong placeholder.
		String[] paramCODE =
		{
		    "#BACK_P2K#"                                            ,
			"#IP#"                                                  ,
			"#PORTA#"                                               ,
			"#NA_IDSESSAO#"                                         ,
			"#NA_ACAO#"                                             ,
			"#IDSESSAO#"                                            ,
			"#MR_LBL_DATA#"                                         ,
			"#MR_LBL_LOJA#"                                         ,
			"#MR_CODIGO_LOJA#"                                      ,
			"#MR_VALUE_CODIGO_LOJA#"                                ,
			"#MR_NAME_LOJA#"                                        ,
			"#MR_VALUE_NAME_LOJA#"                                  ,
			"#MR_NAME_DATA#"                                        ,
			"#MR_VALUE_DATA#"                                       ,
			"#SEPARADOR_DATA#"                                      ,
			"#POS_SEPARADOR_1#"                                     ,
			"#POS_SEPARADOR_2#"                                     ,
			"#POS_DIA#"                                             ,
			"#POS_MES#"                                             ,
			"#POS_ANO#"                                             ,
			"#QUANT_DIG_ANO#"                                       ,
			"#ERRO_DATA#"                                           ,
			"#PADRAO_DATA#"                                         ,
			"#MAX_TAMANHO_DATA#"                                    ,
			"#TAMANHO_DATA#"                                        ,
			"#FORMATA_DATA#"                                        ,
			"#ESTILO#"                                              ,
			"#FIG_BROWSER#"                                         ,
			"#NA_CAMPOALVO#"                                        ,
			"#NA_CAMPOALVODESC#"                                    ,
			"#NA_FRAME_ALVO#"                                       ,
			"#MR_MSG_ERRO_LOJA_INEXISTENTE#"                        ,
			"#MR_MSG_ERRO_DIG_LOJA_INVALIDO#"                       ,
			"#MR_MSG_ERRO_DATA_INEXISTENTE#"                        ,
			"#MR_MSG_CONFIRMA_GERACAO#"                             ,
			"#MR_MSG_CONFIRMA_EMAIL#"                               ,
			"#OPCAO_MENU#"                                          ,
			"#COD_OPCAO_MENU#"                                      ,
			"#TITULO_RELATORIO#"                                    ,
			"#MR_PAGINA_TITULO#"                                    ,
			"#SERVLET_ALVO#"                                        ,
			"#CONS_FRAMES_RELATORIO_SERVLET#"                       ,
			"#CONS_FRAMES_RELAT_EMAIL_SERVLET#"                     ,
			"#BROWSERCONSULTALOJAS_SERVLET#"                        ,
			"#CONS_CONSULTA_MAPA_RESUMO_SERVLET#"                   ,
			"#MR_SELECT_LOJA#"
		};

		// Several values are literal form-field names (for example "MR_CODIGO_LOJA"), so the
		// template gets fixed field names while the #..._VALUE_...# entries carry data. codigoLoja
		// and nomeLoja are still empty here, so those placeholders become empty text. For
		// "dd/mm/yyyy", #MAX_TAMANHO_DATA# gets 10 and #TAMANHO_DATA# gets 12.
		String[] paramVALUE =
		{
		    ServletParametroSP.BACK_P2K                        ,
			ip                                                 ,
			ServletParametroSP.PORTA                           ,
			ServletParametroSP.NA_IDSESSAO                     ,
			"NA_ACAO"                                          ,
			idSessao                                           ,
			lblData                                            ,
			lblLoja                                            ,
			"MR_CODIGO_LOJA"                                   ,
			codigoLoja                                         ,
			"MR_NAME_LOJA"                                     ,
			nomeLoja                                           ,
			"MR_NAME_DATA"                                     ,
			data                                               ,
			String.valueOf(separadorData)                      ,
			String.valueOf(posSeparador1)                      ,
			String.valueOf(posSeparador2)                      ,
			String.valueOf(posDia)                             ,
			String.valueOf(posMes)                             ,
			String.valueOf(posAno)                             ,
			String.valueOf(quantDigitosAno)                    ,
			erroData                                           ,
			padraoData                                         ,
			String.valueOf(padraoData.length())                ,
			String.valueOf(padraoData.length() +2)             ,
			formataData                                        ,
			estilo                                             ,
			ServletParametroSP.FIG_BROWSER                     ,
			ServletParametroSP.NA_CAMPOALVO                    ,
			ServletParametroSP.NA_CAMPOALVODESCRICAO           ,
			"NA_FRAME_ALVO"                                    ,
			msgErroLojaInexistente                             ,
			msgErroDigLojaInvalido                             ,
			msgErroDataInexistente                             ,
			msgConfirmaGeracao                                 ,
			msgConfirmaEmail                                   ,
			"OPCAO_MENU"                                       ,
			codOpcaoMenu                                       ,
			"TITULO_RELATORIO"                                 ,
			paginaTitulo                                       ,
			"SERVLET_ALVO"                                     ,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET	       ,
			ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET      ,
			ServletParametroSP.BROWSERCONSULTALOJAS_SERVLET    ,
			ServletParametroSP.CONSULTA_MAPA_RESUMO_SERVLET    ,
			lojasHTML.toString()
		};

		CSIDebug.println("montarTemplateParamMapaResumo->Montador template saindo...", 2);
		try
		{
			// arquivo ends up holding the template path, which is the file named in the SRV_001
			// error if reading fails.
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			// FileNotFoundException becomes ExcecaoServlet SRV_001, carrying the file path and the
			// exception text with a null cause.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Montador Template
	 */
	public static String montarTemplateRestricoesDiasAbertosFechados(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal
	{
		CSIDebug.println("MontadorTemplate:montarTemplateRestricoesDiasAbertosFechados -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		// This page is built from the store code and date posted in the request, plus the
		// restriction text the operational routines return for them.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_RESTRICOES_DIAS_ABERTOS_FECHADOS).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateRestricoesDiasAbertosFechados -> Template ").append(template).toString());
		String arquivo = "";

		String sData = "";
		String codigoLoja = "";
		String sTextoRestricoes = "";
		// Starts as the current date and keeps that value if the posted date cannot be parsed,
		// because that failure is only logged.
		Data data = new Data();

		// seta variavel de sessao
		SessaoComponente sessao = null;

		try
		{
			// A session that cannot be found maps to EX23, the same as in the other page builders.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro,"EX23", "","");
		}

		// Seta constantes de inicializacao
		String[] codigosInternacionalizacao = new String[3];
		String lbBtnOk             = "";
		String lbData              = "";
		String lbLoja              = "";

		codigosInternacionalizacao[0]   = "DAF_LBL_DATA";
		codigosInternacionalizacao[1]   = "DAF_LBL_LOJA";
		codigosInternacionalizacao[2]   = "DAF_LBL_BTN_OK";

		// Only three labels are needed here; a missing one fails the page with EX25 just below.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try
		{
			lbData                  = cte.busca("DAF_LBL_DATA");
			lbLoja                  = cte.busca("DAF_LBL_LOJA");
			lbBtnOk                 = cte.busca("DAF_LBL_BTN_OK");
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		//pego os parametros que vieram do action redireciona antes
		codigoLoja = request.getParameter("DAF_CODIGO_LOJA");
		// getParameter returns null when DAF_CODIGO_LOJA is absent, and escaparHtml passes null
		// through unchanged.
		CSIDebug.println(new StringBuffer().append("######## LOJA => ").append(codigoLoja).toString());
		sData = request.getParameter("DAF_DATA");
		CSIDebug.println(new StringBuffer().append("######## DATA => ").append(sData).toString());

		// The posted DAF_DATA is expected in the session's date pattern, the same pattern the
		// parameter page used to build its input.
		String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Padrao da data").append(padraoData).toString());

		try
		{
			// On ExcecaoDataInvalida, data still holds today's date, so the restrictions below are
			// looked up for today rather than the posted date.
			data = Data.recuperaData(sData, padraoData);
			CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Data Convertida: ").append(data).toString());
		}
		catch (ExcecaoDataInvalida e)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Erro_busca_contantes", 3);
			e.printStackTrace();
		}

		try
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->buscando as restricoes...");
			// The returned text is placed into #TEXTO_RESTRICOES_DIAS_ABERTOS_FECHADOS# as is,
			// without escaparHtml, unlike the two request values.
			sTextoRestricoes = parametro.getClienteRotinasOperacionais().buscaRestricoesFechamentoDia (codigoLoja, data, sessao);
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->restricoes recuperadas");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->levantou excecao objeto inexistente", 3);
			// The three specific exceptions are logged and rethrown so the caller can tell them
			// apart. They must be caught before Exception, which Java requires for the catch order
			// to compile.
			throw erro;
		}
		catch (ExcecaoErroCAD erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados-> levantou excecao erro CAD", 3);
			throw erro;
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados-> levantou excecao comunicacao com o servidor", 3);
			throw erro;
		}
		catch (Exception erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados-> levantou excecao", 3);
			// Any other exception, runtime ones included, is logged and absorbed. sTextoRestricoes
			// stays empty and the page still renders.
			erro.printStackTrace();
		}
		CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Seta constantes");

		// Fourteen placeholders, paired by position with paramVALUE below.
		String[] paramCODE =
		{
		    "#BACK_P2K#"                                         ,
			"#IP#"                                               ,
			"#PORTA#"                                            ,
			"#NA_IDSESSAO#"                                      ,
			"#IDSESSAO#"                                         ,
			"#DAF_LBL_LOJA#"                                     ,
			"#DAF_LBL_DATA#"                                     ,
			"#DAF_CODIGO_LOJA#"                                  ,
			"#DAF_VALUE_CODIGO_LOJA#"                            ,
			"#DAF_DATA#"                                         ,
			"#DAF_VALOR_DATA#"                                   ,
			"#DAF_BTN_OK#"                                       ,
			"#DAF_LBL_BTN_OK#"                                   ,
			"#TEXTO_RESTRICOES_DIAS_ABERTOS_FECHADOS#"
		};

		// The store code and date come straight from the request and are written back into the
		// page, so they pass through escaparHtml first. #DAF_BTN_OK# receives the field name
		// DAF_NAME_BTN_OK, not the label.
		String[] paramVALUE =
		{
		    ServletParametroSP.BACK_P2K                            ,
			ip                                                     ,
			ServletParametroSP.PORTA                               ,
			ServletParametroSP.NA_IDSESSAO                         ,
			idSessao                                               ,
			lbLoja                                                 ,
			lbData                                                 ,
			"DAF_CODIGO_LOJA"                                      ,
			escaparHtml(codigoLoja)                                ,
			"DAF_DATA"                                             ,
			escaparHtml(sData)                                     ,
			"DAF_NAME_BTN_OK"                                      ,
			lbBtnOk                                                ,
			sTextoRestricoes
		};
		CSIDebug.println("MontadorTemplate::montarTemplateRestricoesDiasAbertosFechados->Montador Template -> Saindo...");

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			// A missing template becomes ExcecaoServlet SRV_001 carrying arquivo and the exception
			// text.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Montador Template
	 */
	public static String processaInicioDia(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String data) throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Unlike the other two methods, this one changes state: it opens the business day and then
		// renders a page that posts the success action back to the start-of-day servlet.
		CSIDebug.println("MontadorTemplate:montarTemplateDadosInicioDia->inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_AUX_INICIO_DIA).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateDadosInicioDia->Template ").append(template).toString());

		// seta variavel de sessao vars
		SessaoComponente sessao = null;
		String padraoData = "";
		// No try block here, so a missing session reaches the caller as ExcecaoObjetoInexistente
		// instead of being wrapped as EX23.
		sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

		CSIDebug.println("Busca mensagens de internacionalizacao");
		String[] codigosInternacionalizacao = new String[2];

		// seta constantes classe
		codigosInternacionalizacao[0] = "ROID_BTN_OK";
		codigosInternacionalizacao[1] = "TELAINICIODIA_MENSSAGEM_OK";

		CSIDebug.println(new StringBuffer().append("Data de Abertura = ").append(data).toString());
		// An unparseable date throws ExcecaoDataInvalida to the caller before inicializaDia runs,
		// so no day is opened from a bad date.
		Data dataAbertura = Data.recuperaData(data, padraoData);
		CSIDebug.println(new StringBuffer().append("Data de Abertura onj= ").append(dataAbertura).toString());
		// The day is opened before the template is read. A later SRV_001 failure therefore happens
		// after inicializaDia has already run for dataAbertura.
		parametro.getClienteRotinasOperacionais().inicializaDia(dataAbertura, sessao);
		CSIDebug.println(new StringBuffer().append("Processou inicio de dia OK= ").append(dataAbertura).toString());

		// Seven placeholders; #ACAO# receives ACAO_MOSTRAR_MSG_SUCESSO and #SERVLET# the
		// start-of-day servlet, so the page submits that action there.
		String[] paramCODE =
		{
		    "#IP#"                                               ,
			"#PORTA#"                                            ,
			"#NA_IDSESSAO#"                                      ,
			"#IDSESSAO#"                                         ,
			"#NA_ACAO#"                                          ,
			"#ACAO#"                                             ,
			"#SERVLET#"
		};

		String[]  paramVALUE =
		{
		    ip                                                     ,
			ServletParametroSP.PORTA                               ,
			ServletParametroSP.NA_IDSESSAO                         ,
			idSessao                                               ,
			"NA_ACAO"                                              ,
			"ACAO_MOSTRAR_MSG_SUCESSO"                             ,
			ServletParametroSP.INICIO_DIA_SERVLET
		};

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException erro)
		{
			erro.printStackTrace();
			// Reports the template path itself, along with the exception text, after printing the
			// stack trace.
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}

		return  stBuffer.toString();
	}

	/**
	 * Converte os caracteres especiais do texto em entidades HTML
	 */
	private static String escaparHtml(String texto)
	{
		// Returns null for null input, so an absent request parameter stays null as it goes into
		// the value array.
		if (texto == null)
		{
			return null;
		}
		// Sized to the input length and grows as entities lengthen the text. For example, a<b &
		// "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			switch (c)
			{
				// Each character is handled once, so text that already has an entity such as &lt;
				// comes out as &amp;lt;.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote becomes the numeric entity &#39;, which keeps single-quoted
				// attribute values intact.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
