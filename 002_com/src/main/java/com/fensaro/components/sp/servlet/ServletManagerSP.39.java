/*
 * Builds the HTML page that hosts one of three applet screens (PDV screens, product type, sale
 * cancellation transaction) from an HTTP request and writes it to the response. Each public method
 * follows the same path: read ipLocal, NA_BROWSER and the session id from the request, resolve the
 * SessaoComponente through the access-control client in the static parametros field, fetch the
 * screen's messages, access flags and other session data, and hand all of it to the matching
 * MontadorTemplate method. Any failure is caught and kept either as a three-element message array
 * or as a raw Throwable, and tratarErro then renders an error page in place of the applet page.
 * Whichever text results always goes out through saidaResposta, whose IOException is only logged.
 * The static parametros field must hold a value before a request arrives, because the session
 * lookup dereferences it directly.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Has no per-instance state; the three public methods share only the static parametros field, so
 * every instance and every concurrent request uses the same object.
 */
public class ServletManagerSP {
        //PARAMETROS DO COMPONENTE
	static ParametrosClient parametros = null;

	
	/***********************************************************************
	* <p> Método Publico </p>
	* <p> Descrição: Monta a página do applet de telas do PDV</p>
	* <p>************************************************************</p>
	* 
	*@param HttpServletRequest - Requisição ao servidor HTTP
	*@param HttpServletResponse - Resposta da requisição ao servidor HTTP
	*
	*@return void 
	************************************************************************/
	public void montarAppletTelasPDV(
		HttpServletRequest request,
		HttpServletResponse response) 
	{
                CSIDebug.println("ServletManagerSP -> montarAppletTelasPDV -> inicio");
		// ipLocal is never defaulted, so a request without it passes null to the template or to
		// tratarErro.
		String ip = request.getParameter("ipLocal");
                
                // Unlike in the other two methods, a missing NA_BROWSER is not replaced here and
                // reaches the template as null.
                String tipoBrowser   = request.getParameter("NA_BROWSER");
		// The session id is the key for the access-control lookup below and is also passed to the
		// template and to tratarErro.
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
                
                CSIDebug.println("ServletManagerSP -> montarAppletTelasPDV -> idSessao recebido");
                
                ColecaoConstante ctesTiposTelas;
		String textoPagina = "";
                // Each handler below sets at most one of these two. msgsErro holds the application
                // exceptions whose code, complement and detail can be read out; erroThrowable
                // holds everything else. If both stay null, the page built in the try block is
                // sent.
                String[] msgsErro = null;
                Throwable erroThrowable = null;

		try {
                    CSIDebug.println("ServletManagerSP -> montarAppletTelasPDV -> montarTemplateAppletPlanoVista");
                    String[] codigosTelaPDV = { 
                            "TITULO_BROWSER_LOJA", "LA_DESC_LOJA,", 
                            "LAYIMP_LA_LOJA", "LAYIMP_TIT_JANELA", "LAYIMP_LA_CODIGO", 
                            "LAYIMP_LA_DESCRICAO", "LAYIMP_LA_DICIONARIO", 
                            "LAYIMP_PA_GERAL", "LAYIMP_PA_COMPOSICAO", "LAYIMP_CB_IMADIATO",
                            "LAYIMP_LA_TODOS","TELAPDV_LA_MODELO", "TOOLTIP_LAY_PROP",
                            "TOOLTIP_LAY_VISU", "TOOLTIP_LAY_IMPR", "TOOLTIP_LAY_RECO",
                            "TOOLTIP_LAY_COPI", "TOOLTIP_LAY_COLA", "TOOLTIP_LAY_REDO",
                            "TOOLTIP_LAY_UNDO", "TOOLTIP_LAY_CURS", "TOOLTIP_LAY_TEXT",
                            "TOOLTIP_LAY_CAMP", "TOOLTIP_LAY_GRUP", "TOOLTIP_LAY_ARRA",
                            "TOOLTIP_LAY_BORDA", "TOOLTIP_LAY_FUNDO", "TOOLTIP_LAY_RET",
                            "TOOLTIP_LAY_IMG", "TOOLTIP_LAY_TEMP", "LAYIMP_TITCOL1",
                            "LAYIMP_TITCOL2", "LAYIMP_CLIQUE", "LAYIMP_ESPGRID",
                            "LAYIMP_ESPREG", "LAYIMP_UNID", "LAYIMP_GRID", "LAYIMP_SNAP",
                            "LAYIMP_INDI", "LAYIMP_BOT1", "LAYIMP_BOT2", "LAYIMP_LINI",
                            "LAYIMP_LFIN", "LAYIMP_CINI", "LAYIMP_CFIN", "LAYIMP_FONT",
                            "LAYIMP_CORFUNDO", "LAYIMP_CORLETRA", "LAYIMP_CAT", "LAYIMP_CAMP",
                            "LAYIMP_TEXTO", "TELAPDV_BUSCA", "TELAPDV_ERRO_INT",
                            "LAYIMP_TIT_DIAL_TXT","LAYIMP_TIT_DIAL_CAMPO", "LAYIMP_TODAS",
                            "LAYIMP_TIT_DIAL_COMPOSTO","LAYIMP_EDICAO_IND", "LAYIMP_TIT_DIAL_DIC",
                            "TELAPDV_DESC_VAZIA", "TELAPDV_ERRO_TABELA",
                            "TELAPDV_INEXISTENTE", "TELAPDV_JA_EXISTENTE",
                            "TOOLTIP_LAY_ALINHA", "TOOLTIP_LAY_RELOG", "TOOLTIP_LAY_CUPOM",
                            "TOOLTIP_LAY_VIS", "TOOLTIP_ONLINE","TELAPDV_MSG_OP_CANCEL_TEMPLATE",
                            "TELAPDV_MSG_ERRO_TEMPLATE","TOOLTIP_BROWSER_CONSULTA",
                            "TELAPDV_TOOLTIP_BUSCA", "TELAPDV_TOOLTIP_NOVO","TELAPDV_TIT_JANELA"};
                
			String[] todosCodigos = criarArrayCodigos(codigosTelaPDV);
			// recuperando a sessao do applet
			SessaoComponente sessao = null;
			// A session id that the access-control client cannot find is rethrown as
			// ExcecaoServlet with code EX23 and two empty strings. It then lands in the outer
			// ExcecaoServlet handler and not in the generic Throwable one.
			try {
				sessao =
					parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// Every lookup from here on takes the resolved sessao, so messages and constants are
			// fetched in the context of that session.
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
                        // The numeric first argument selects which constant collection
                        // getTiposConstante returns. This screen asks for two, 13 and 7, and
                        // passes both to the template.
                        ctesTiposTelas = getParametros().getTiposConstante(13, sessao);
			// recuperando o nome da loja
			String nomeLoja = null;
                        ColecaoConstante ctesTiposLayouts = getParametros().getTiposConstante(7, sessao);
                        

			// recuperando os nomes da loja e do usuario
			nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);
			// The first argument to getAcessos is specific to each screen: 25 here, 10 for product
			// type and 117 for sale cancellation.
			boolean[] acessos = getAcessos(25,getParametros(),sessao);
                        
                        // The seven internationalization strings are read one by one from the
                        // session. Their order in the template call must match the parameter order
                        // of montarTemplateAppletTelasPDV, since all of them are plain Strings and
                        // a swap would not be caught by the compiler.
                        String padraoHora           = sessao.getParametrosInternacionalizacao().getPadraoHora();
                        String padraoData           = sessao.getParametrosInternacionalizacao().getPadraoData();
                        String padraoNumero         = sessao.getParametrosInternacionalizacao().getPadraoNumero();
                        String separadorDecimal     = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
                        String separadorGrupo       = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
                        String localidade           = sessao.getParametrosInternacionalizacao().getLocalidade();
                        String lingua               = sessao.getParametrosInternacionalizacao().getLingua();
                        
			// This line runs only when every lookup above succeeded. If any step throws,
			// textoPagina keeps its empty value until the error page replaces it below.
			textoPagina =
				MontadorTemplate.montarTemplateAppletTelasPDV(
					idSessao,
					todosCodigos,
					ctes,
					params,
					acessos,
					nomeLoja,
					nomeUsu,
                                        padraoHora,
                                        padraoData,
                                        padraoNumero,
                                        separadorDecimal,
                                        separadorGrupo,
                                        localidade,
                                        lingua,
                                        ctesTiposTelas,
                                        ctesTiposLayouts,
                                        tipoBrowser,
                                        ip);

		}catch (ExcecaoServlet erro) 
                {
                	// ExcecaoServlet and ExcecaoErroCAD fill the array with the code from
                	// getCodigoInterno, the complement, and details from criarDetalhes. The other
                	// two application exceptions use getCodigoMensagem and getDetalhe instead. In
                	// every case index 0 is the code, 1 the complement and 2 the detail.
                	erro.printStackTrace ();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		
                } catch (Throwable erro) {
			// Anything not matched above, runtime exceptions and errors included, is kept whole
			// and later rendered through the Throwable overload of tratarErro.
			erro.printStackTrace();
			erroThrowable = erro;
		}
                
                //Chamar rotina tratarErro...
		boolean[] clearFrames = { false, false };
		

		// msgsErro is checked first. Because each handler sets only one of the two, the else
		// branch runs only for the generic Throwable case. Both calls receive the same two-element
		// clearFrames array and the flag true.
		if (msgsErro != null) {
			textoPagina =
				tratarErro(
					msgsErro,
					clearFrames,
					true,
					ip,
					idSessao);
		}else if(erroThrowable != null){
                	textoPagina =
				tratarErro(
						erroThrowable,
					clearFrames,
					true,
					ip,
					idSessao);		
                }
                
                // Either the applet page or the error page is written. A failed write is only
                // logged and printed, so the caller never sees an exception.
                try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarAppletTelasPDV -> N\u00e3o consegue montar o STREAM"); 
                        e.printStackTrace();
		}
	}
        
        /**
         * Builds the product type applet page with the same request, session, message and error
         * steps as montarAppletTelasPDV. It differs in its own message codes, access number 10, a
         * single constant collection, and a default for a missing browser type.
         */
        public void montarAppletTipoProduto(
		HttpServletRequest request,
		HttpServletResponse response) 
	{
          CSIDebug.println("ServletManagerSP -> montarTemplateAppletTipoProduto -> inicio");
                  
          
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
                String textoPagina          = "";
                String [] msgsErro          = null;
                Throwable erroThrowable     = null;
                // NA_BROWSER is read here but may be null until the default is applied inside the
                // try block.
                String tipoBrowser = request.getParameter("NA_BROWSER");

		try {
                    String [] codigosTelaTipoProduto = { 
                            "LA_BUSCA_MERC_POR_DESC", "LA_DESC_TIPO_PROD",
                            "MERC_LA_CAT_FISCAL_PDV","MERC_LA_CAT_ICMS_PDV", 
                            "MSG_ERRO_024", "MSG_DESC_ERRO","NIVEL_INEXISTENTE",
                            "TIPO_PROD_QTD_DIG_ZERO", "TIPO_PROD_QTD_DIG_VAZIO",
                            "TIPO_PROD_VAL_MAX_ZERO", "TIPO_PROD_LA_VAL_MAX", 
                            "TIPO_PROD_LA_VAL_MIN","TIPO_PROD_INEXISTENTE",
                            "TIPO_PROD_JA_EXISTENTE","TIPO_PROD_BOTAO_NOVO",
                            "TIPO_PROD_BOTAO_BUSCA", "TITULO_BROWSER_TIPO_PROD", 
                            "TOOLTIP_BROWSER_INTEGRATOR", "TOOLTIP_BROWSER_CONSULTA",
                            "TOOLTIP_BOTAO_INTEGRATOR","TIPO_PROD_LA_DESC",
                            "TIPO_PROD_LA_CODIGO","TIPO_PROD_LA_MOD",
                            "TIPO_PROD_TIT_JANELA","TIPO_PROD_VAL_MAX_MENOR",
                            "TIPO_PROD_LA_QTDE_DIG"};

			String[] todosCodigos = criarArrayCodigos(codigosTelaTipoProduto);
			// recuperando a sessao do applet
			SessaoComponente sessao = null;
			// An unknown session id becomes ExcecaoServlet with code EX23, the same as in the
			// other two methods.
			try {
				sessao =
					parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			String[] params = criarParametrosApplet(sessao);
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando as variaveis de acesso");
			// Access number 10 selects the access flags for this screen.
			boolean[] acessos = getAcessos(10,getParametros(),sessao);
			// A missing browser type is replaced by IE before the template call, so the template
			// never receives null. The replacement happens after the session and message lookups,
			// so it is skipped whenever one of those throws.
			if(tipoBrowser==null){
				tipoBrowser="IE";
				System.out.println("ServletManager::montarAppletUsuarios->O TIPO DO BROWSER FOI NULO");				
			}
                        // Only one constant collection is fetched here, with selector 2, and it is
                        // passed to the template as cteModalidades.
                        ColecaoConstante cteModalidades = getParametros().getTiposConstante(2, sessao);
			textoPagina =
				MontadorTemplate.montarTemplateAppletTipoProduto(
					idSessao,
					todosCodigos,
					ctes,
                                        cteModalidades,
					params,
					acessos,
					tipoBrowser,
                                        ip);
		} catch (ExcecaoServlet erro) 
                {
                	erro.printStackTrace ();
			// The message array is built the same way as in montarAppletTelasPDV: code,
			// complement, then detail.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
                } catch (Throwable erro) {
			// The generic handler keeps the throwable so tratarErro can render it.
			erroThrowable = erro;
		}
                //Chamar rotina tratarErro...
		boolean[] clearFrames = { false, false };

		// The dispatch matches montarAppletTelasPDV: the message array takes precedence, otherwise
		// the stored Throwable is rendered.
		if (msgsErro != null) 
                {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable != null)
                {
                       textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
                }
                
                try {
                        // Writes whichever page resulted. An IOException is logged and printed,
                        // not rethrown.
                        saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM"); 
                        e.printStackTrace();
		}
	}
	
        /**
         * Builds the sale cancellation transaction applet page with the same request, session,
         * message and error steps as the other two methods. It uses access number 117, fetches no
         * constant collections, and passes only the number and time patterns from the session's
         * internationalization settings.
         */
        public void montarAppletTransacaoCancelamentoVenda(
		HttpServletRequest request,
		HttpServletResponse response) 
	{
          
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
                String textoPagina          = "";
                String [] msgsErro          = null;
                Throwable erroThrowable     = null;
                String tipoBrowser = request.getParameter("NA_BROWSER");

		try {
                 
                // These are the message codes for the cancellation screen, including texts it
                // shares with the store, component and user browsers. They go through
                // criarArrayCodigos like the other lists.
                String [] codigosTelaTransacaoCancVenda = { 
                            "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_DATA",
                            "TRANS_VENDA_LB_PDV","TRANS_VENDA_LB_NSU", 
                            "TITULO_BROWSER_TRANS_VENDA","TRANS_VENDA_ERRO_LOJA",
                            "TRANS_VENDA_ERRO_PDV", "TRANS_VENDA_ERRO_DATA",
                            "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_LB_OPERADOR",
                            "LA_DESC_LOJA", "TITULO_BROWSER_LOJA","LA_DESC_COMPONENTE",
                            "TITULO_BROWSER_COMPONENTE", "TITULO_BROWSER_TRANS_CANCELAMENTO", 
                            "TRANS_CANCELAMENTO_JA_EXISTENTE",
                            "TRANS_CANCELAMENTO_INEXISTENTE", 
                            "TRANS_CANC_ERRO_NSU_TRANS_VENDA",
                            "TRANS_CANC_ERRO_BUSCA_TRANS_VENDA",
                            "TRANS_CANCELAMENTO_TIT_JANELA",
                            "TRANS_CANCELAMENTO_LB_NSU_VENDA",
                            "TRANS_CANCELAMENTO_LB_TOTAL_CUPOM",
                            "TRANS_CANCELAMENTO_BOTAO_NOVO", 
                            "TRANS_CANCELAMENTO_BOTAO_BUSCA",
                            "TOOLTIP_BROWSER_INTEGRATOR", 
                            "TOOLTIP_BROWSER_CONSULTA", 
                            "TOOLTIP_BOTAO_INTEGRATOR", 
                            "COMPONENTE_INEXISTENTE",
                            "MSG_ERRO_024",
                            "MSG_DESC_ERRO",
                            "MSG_CONFIRMACAO_005",
                            "LA_DESC_USUARIO",
                            "TITULO_BROWSER_USUARIO",
                            "TRANS_VENDA_INEXISTENTE",
                            "TRANS_VENDA_JA_CANCELADA",
                            "TRANS_VENDA_EXCLUIDA",
                            "TOOLTIP_BOTAO_BUSCA_TRANS_VENDA" };
                              
                       
			String[] todosCodigos = criarArrayCodigos(codigosTelaTransacaoCancVenda);
			// recuperando a sessao do applet
			SessaoComponente sessao = null;
			try {
                            // An unknown session id is rethrown as ExcecaoServlet with code EX23,
                            // so it is handled by the message-array path.
                            sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
                            throw new ExcecaoServlet(erro, "EX23", "", "");
			}
                       
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			String[] params = criarParametrosApplet(sessao);
			// Access number 117 selects the access flags for this screen.
			boolean[] acessos = getAcessos(117,getParametros(),sessao);
			// Same IE default as the product type screen, applied only after the session and
			// message lookups succeed.
			if(tipoBrowser==null){tipoBrowser="IE";}
                        
                        // formatoNumero is the value of getPadraoNumero, the same one
                        // montarAppletTelasPDV passes as padraoNumero. Only it and the time
                        // pattern are taken from the session here.
                        String formatoNumero        = sessao.getParametrosInternacionalizacao().getPadraoNumero();
                        String padraoHora           = sessao.getParametrosInternacionalizacao().getPadraoHora();
                        
			// The argument order must match montarTemplateAppletTransacaoCancelamentoVenda, with
			// the number pattern before the time pattern.
			textoPagina = MontadorTemplate.montarTemplateAppletTransacaoCancelamentoVenda(
					idSessao,
					todosCodigos,
					ctes,
					params,
					acessos,
                                        formatoNumero,
                                        padraoHora,
					tipoBrowser,
                                        ip);
		} catch (ExcecaoServlet erro) 
                {
                	erro.printStackTrace ();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
                } catch (Throwable erro) {
			erroThrowable = erro;
		}
                //Chamar rotina tratarErro...
		boolean[] clearFrames = { false, false };

		// The message array takes precedence; the Throwable overload is used only when a generic
		// exception was stored.
		if (msgsErro != null) 
                {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable != null)
                {
                       textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
                }
                
                try {
                    // A failed write here is only printed, without the CSIDebug line that the
                    // other two methods log.
                    saidaResposta(textoPagina, response);
		} catch (IOException e) {
                    e.printStackTrace();
                }
	}
	
}
