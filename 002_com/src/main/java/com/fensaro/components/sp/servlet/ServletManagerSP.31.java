/*
 * Builds and sends the HTML page that hosts one of four client applets: fiscal location, component
 * situation maintenance, summary map or merchandising hierarchy. Each method reads the ipLocal and
 * session-id request parameters and checks the session through the access-control client of the
 * static parametros field. It then gathers what its template needs and has MontadorTemplate
 * produce the page text. Any failure becomes either a three-string message array or a kept
 * Throwable, which tratarErro turns into an error page. saidaResposta then writes whichever text
 * resulted to the response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	/**
	 * Static, so one parameters object is shared by every instance and every request. The session
	 * lookups read this field directly, while the other steps go through getParametros(). If the
	 * field is null, the resulting NullPointerException lands in the Throwable branch and the
	 * caller gets an error page.
	 */
	static ParametrosClient parametros;

	// *** MONTAR APPLETS ***
	public void montarAppletLocalFiscal(HttpServletRequest request, HttpServletResponse response)  {
		// Loads the fiscal-location screen's message texts, the company and user names, the applet
		// parameters and the access flags, and fills the fiscal-location template with them. The
		// request parameters are read before the try block so that ip and idSessao are still
		// available to tratarErro on failure.
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletLocalFiscal -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Every path replaces this empty text: success assigns the template, and every failure
		// assigns an error page from tratarErro.
		String textoPagina = "";
		String tipoBrowser = request.getParameter("NA_BROWSER");

		// At most one of these two is set, by the catch block that ran. The message array is
		// checked first when the error page is chosen.
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try	{
			// - Códigos das mensagens de uso do applet de Local Fiscal
			String [] codigosTelaLocalFiscal = {"LOCAL_FISCAL_TIT_JANELA",
												"LOCAL_FISCAL_BOTAO_NOVO",
												"LOCAL_FISCAL_BOTAO_BUSCA",
												"LA_BOTAO_IMEDIATO",
												"LA_CHECK_ATU_DIA_SEG",
												"LOCAL_FISCAL_INEXISTENTE",
												"LOCAL_FISCAL_JA_EXISTENTE",
												"BUSCA_LOCAL_FISCAL_POR_DESC",
												"LOCAL_FISCAL_CODIGO",
												"LOCAL_FISCAL_DESCRICAO",
												"LOCAL_FISCAL_ERRO_CODIGO",
												"LOCAL_FISCAL_REGIAO",
												"TITULO_BROWSER_LOCAL_FISCAL",
												"REGIAO_ERRO_LOCAL",
												"MSG_INCLUI_TABELA",
												"MSG_EXCLUI_TABELA",
												"TOOLTIP_BROWSER_INTEGRATOR",
												"TOOLTIP_BROWSER_CONSULTA",
												"MSG_DESC_ERRO"};
			String [] todosCodigos = criarArrayCodigos (codigosTelaLocalFiscal);
			SessaoComponente sessao = null;

			try {
				// An unknown session id is rethrown as ExcecaoServlet with code EX23 and empty
				// complement and detail. The outer ExcecaoServlet handler then reports it like any
				// other coded error.
				sessao	= parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23",
							 			 "", "");
			}

			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			String nomeLoja =  getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();
			String[] params =  criarParametrosApplet(sessao);
			// The access flags come from getAcessos with the argument 40. The merchandising method
			// uses 7 at the same step.
			boolean [] acessos = getAcessos(40, getParametros(), sessao);

			textoPagina = MontadorTemplate.montarTemplateAppletLocalFiscal(idSessao, todosCodigos,
																		   ctes, params, acessos,
																		   nomeLoja, nomeUsu, ip,
																		   tipoBrowser);
		}
		catch (ExcecaoServlet erro){
			// ExcecaoServlet and ExcecaoErroCAD supply their code through getCodigoInterno and
			// build the detail with criarDetalhes. The remaining handled types supply
			// getCodigoMensagem and their own getDetalhe instead. In every case the array order
			// stays code, complement, detail.
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
	 	catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro) {
			// Any other failure, including runtime errors, is kept whole and handed to the
			// Throwable overload of tratarErro. No stack trace is printed on this path.
			erroThrowable = erro;
		}

		// The same two-false flag array and the literal true are passed to both tratarErro
		// overloads in every method here.
		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try{
			// Writes either the template or the error page. A write failure is only logged and
			// printed, never retried or rethrown. The log text names
			// montarTemplateAppletConfComponente, so log searches must use that string.
			saidaResposta(textoPagina, response);
		}
		catch (IOException e){
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente" +
							 " -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarAppletManutencaoSituacoesComponente (HttpServletRequest request, HttpServletResponse response) {
		// Unlike the fiscal-location page, this template receives only the session id and ip, with
		// no messages, names or access flags. The session is still checked first, so an unknown id
		// produces the EX23 error page instead of the applet.
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletManutencaoSituacoesComponente -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletManutencaoSituacoesComponente -> idSessao = " + idSessao);
		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try	{

			// valida se a sessao existe
			try {
				// The returned session is discarded; the call is made only so that a missing
				// session raises ExcecaoObjetoInexistente.
				parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23",
							 			 "", "");
			}

			textoPagina = MontadorTemplate.montarTemplateAppletManutencaoSituacoesComponente(idSessao, ip);

		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
	 	catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente" +
							 " -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}


	/**
	 * Same flow as the situation-maintenance method: the session is checked, then the summary-map
	 * template is built from just the session id and ip.
	 */
	public void montarAppletMapaResumo(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletMapaResumo -> inicio");

		String ip = request.getParameter("ipLocal");

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletMapaResumo -> idSessao = " + idSessao);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try	{
			// valida se a sessao existe
			try {
				parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro) {
				// As in the other methods, a missing session becomes EX23, which the
				// ExcecaoServlet handler below turns into the message array.
				throw new ExcecaoServlet(erro, "EX23",
							 			 "", "");
			}

			textoPagina = MontadorTemplate.montarTemplateAppletMapaResumo(idSessao, ip);
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
		   	msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente" +
							 " -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the merchandising-hierarchy page. It loads the screen's messages, the seller and
	 * user-function lists, the company and user names, the applet parameters, the access flags and
	 * the digit count of each hierarchy level. Elapsed milliseconds for each step are printed to
	 * System.out, separately from the CSIDebug log.
	 */
	public void montarAppletMercadologico(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletMercadologico -> inicio");
		// Start time for the TEMPO TOTAL figure printed at the very end, after the response has
		// been written.
		long tempo = System.currentTimeMillis();


		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try	{
			// - Códigos das mensagens de uso do applet de Mercadologico
			String [] codigosTelaMercadologico = {"MERC_TIT_JANELA",
												  "MERC_LA_CODIGO",
												  "MERC_SUPERIOR",
												  "MERC_SUP_INEXISTENTE",
												  "MERC_LA_DESC_COMPACTA",
												  "MERC_LA_CATEG_FISCAL",
												  "MERC_PN_GENERICO",
												  "MERC_PN_VENDEDORES",
												  "MERC_PN_FUNCOES",
												  "MERC_PN_PLANOS",
												  "MERC_DL_LA01_VEND",
												  "MERC_DL_LA02_VEND",
												  "MERC_DL_LA01_FUNC",
												  "MERC_DL_LA02_FUNC",
												  "MERC_DL_LA01_PLAN",
												  "MERC_DL_LA02_PLAN",
												  "MERCADOLOGICO_INEXISTENTE",
												  "MERCADOLOGICO_JA_EXISTENTE",
												  "LA_BOTAO_NOVO_MERC",
												  "LA_BOTAO_BUSCA_MERC",
												  "LA_BOTAO_IMEDIATO",
												  "MERC_LA_MARGEM",
												  "TITULO_BROWSER_MERCADOLOGICO",
												  "TITULO_BROWSER_CATEGORIA",
												  "MERC_LA_CAT_FISCAL_PDV",
												  "MERC_LA_CAT_ICMS_PDV",
												  "LA_BUSCA_MERC_POR_DESC",
												  "MSG_ERRO_024",
												  "NIVEL_INEXISTENTE",
												  "MERC_LA_DESC_COMPLETA",
												  "TOOLTIP_BROWSER_CONSULTA",
												  "TOOLTIP_BROWSER_INTEGRATOR",
												  "TOOLTIP_BOTAO_INTEGRATOR",
													"MERC_DIALOG_LA_MERC",
													"MERC_DIALOG_LA_TEXTO",
													"MERC_SUP_INEXISTENTE",// este foi repetido
													"MERC_TIT_DIALOG",

													"LA_BUSCA_MERC_POR_COD",

													"TOOLTIP_BOTAO_ADICIONA",
													"TOOLTIP_BOTAO_ADICIONA_TODOS",
													"TOOLTIP_BOTAO_REMOVE",
													"TOOLTIP_BOTAO_REMOVE_TODOS",

													"FIGURA_SIT_ISENTO",
													"FIGURA_SIT_NAO_TRIB",
													"FIGURA_SIT_TRIB_FONTE",
													"MSG_ERRO_023",
													"CATEGORIA_FISCAL_FRENTE_LOJA",
													"MSG_ERRO_GERA_CODIGO_MERC",

													"MERC_NUM_DIGITOS_CODIGO_INV"
												};// fim array codigos para internacionalizar


			// The code list holds MERC_SUP_INEXISTENTE twice, so the combined array and the
			// message lookup both see that code twice.
			String [] todosCodigos = criarArrayCodigos(codigosTelaMercadologico);



			long tempo2 = System.currentTimeMillis();
			SessaoComponente sessao = null;
			try {
				sessao	= parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA SESSAO = " + (System.currentTimeMillis() - tempo2) );

			long tempo3 = System.currentTimeMillis();
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA CTE INTERNACIO. = " + (System.currentTimeMillis() - tempo3) );

			// - Lista os vendedores
			long tempo4 = System.currentTimeMillis();

			// Runs BUSCA_VENDEDORES with an empty argument Vector. Column 0 of each row is read as
			// the code and column 1 as the description, both cast to DadoString. The two arrays
			// stay parallel by index: for example, 3 rows give two arrays of length 3, and index 1
			// in both comes from row 1. Row or column access failures reach the ExcecaoInvalidLine
			// and ExcecaoInvalidColumn handlers. A column that is not a DadoString reaches the
			// Throwable branch.
			ResultQuery rqVend = getParametros().getClienteQuery().executeQuery("BUSCA_VENDEDORES", new Vector(), sessao.getParametrosInternacionalizacao());
			int qtde = rqVend.getQtdeLines();
			String [] codigosVendedores = new String[qtde];
			String [] descricoesVendedores = new String[qtde];
			for(int i=0; i<qtde; i++){
				codigosVendedores[i] = ((DadoString)rqVend.getLine(i).getDado(0)).getValor();
				descricoesVendedores[i] = ((DadoString)rqVend.getLine(i).getDado(1)).getValor();
				// The trailing 3 is passed to CSIDebug as a second argument, so these per-row
				// lines are logged through the two-argument println, unlike the one-argument start
				// messages.
				CSIDebug.println("codVend="+codigosVendedores[i]+"  descVend="+descricoesVendedores[i], 3);
			}
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA VENDEDORES = " + (System.currentTimeMillis() - tempo4) );

			long tempo5 = System.currentTimeMillis();

	    	// Same row-to-parallel-array pattern for BUSCA_FUNCOES_USUARIOS, reusing qtde for this
	    	// second result's row count.
	    	ResultQuery rqGrupos = getParametros().getClienteQuery().executeQuery("BUSCA_FUNCOES_USUARIOS", new Vector(), sessao.getParametrosInternacionalizacao());
			qtde = rqGrupos.getQtdeLines();
			String [] codigosGruposUsuarios = new String[qtde];
			String [] descricoesGruposUsuarios = new String[qtde];
			for(int i=0; i<qtde; i++){
				codigosGruposUsuarios[i] = ((DadoString)rqGrupos.getLine(i).getDado(0)).getValor();
				descricoesGruposUsuarios[i] = ((DadoString)rqGrupos.getLine(i).getDado(1)).getValor();
				CSIDebug.println("codGrupos="+codigosGruposUsuarios[i]+"  descGrupos="+descricoesGruposUsuarios[i], 3);
			}
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA GRUPO USUARIOS = " + (System.currentTimeMillis() - tempo5) );



			long tempo6 = System.currentTimeMillis();
			String nomeLoja =  getConfSP().getNomeEmpresa();
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA LOJA = " + (System.currentTimeMillis() - tempo6) );
            long tempo7 = System.currentTimeMillis();
			String nomeUsu = sessao.getUsuario().getNome();
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA NOME USUARIO = " + (System.currentTimeMillis() - tempo7) );
            long tempo8 = System.currentTimeMillis();
			String[] params = criarParametrosApplet(sessao);
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA PARAM INICIALIZACAO = " + (System.currentTimeMillis() - tempo8) );
			long tempo9 = System.currentTimeMillis();
			// The merchandising screen asks getAcessos with 7, where the fiscal-location screen
			// uses 40.
			boolean[] acessos = getAcessos(7, getParametros(), sessao);
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO BUSCA VAR. ACESSO = " + (System.currentTimeMillis() - tempo9) );
			// buscar o numero de digitos de cada nivel mercadologico
			int [] digMercInt = new int[0];
			// Both arrays start empty, so the template receives an empty digMerc when no hierarchy
			// levels are configured. Otherwise each int is turned into its decimal text: for
			// example, {2, 3, 4} becomes {"2", "3", "4"}.
			String[] digMerc = new String[0];
			try{
				// digMerc is reassigned only after this call returns. If it throws
				// ExcecaoObjetoInexistente, the empty defaults remain and page building continues
				// without an error page.
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				digMerc = new String[digMercInt.length];
				for(int i=0; i<digMercInt.length; i++){
					digMerc[i] = digMercInt[i] + "";
				}
			}
			catch(ExcecaoObjetoInexistente ee){
				// sem niveis configurados: segue sem digitos
			}
			long tempo10 = System.currentTimeMillis();
			// The argument order differs from the fiscal-location call: tipoBrowser comes before
			// ip here, whereas that method passes ip before tipoBrowser.
			textoPagina = MontadorTemplate.montarTemplateAppletMercadologico(idSessao, todosCodigos,
	                  																				 ctes , params,
	                  																				 codigosVendedores, descricoesVendedores,
	                  																				 codigosGruposUsuarios, descricoesGruposUsuarios,
	                  																				 acessos, digMerc,
	                  																				 nomeLoja , nomeUsu, tipoBrowser, ip);
	        System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO MONTAR TEMPLATE APPLET = " + (System.currentTimeMillis() - tempo10) );
		}
		catch (ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
		   	msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
	    catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoInvalidLine erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoInvalidColumn erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro) {
			// Only this method prints the stack trace of an unexpected Throwable before keeping it
			// for the error page.
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		// Same precedence as the other methods: a filled message array wins over a kept Throwable,
		// and with neither set the template text is sent unchanged.
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);

		try {
			// Times the write alone. On IOException the elapsed time is not printed, because the
			// print is skipped.
			long tempo11 = System.currentTimeMillis();
			saidaResposta(textoPagina, response);
			System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO SAIDA RESPOSTA= " + (System.currentTimeMillis() - tempo11) );
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente" +
							 " -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

		// Printed on every path, including failures, and covers session lookup, queries,
		// error-page building and output.
		System.out.println("*-> ServletManagerSP -> montarAppletMercadologico -> TEMPO TOTAL = " + (System.currentTimeMillis() - tempo) );


	}

}
