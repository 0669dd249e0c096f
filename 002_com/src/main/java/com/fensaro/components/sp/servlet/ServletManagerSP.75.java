package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	static ParametrosClient parametros;

	

	/**
	 * Builds the parameter page for the prepaid card report (OO variant). It takes the session id,
	 * the local IP and the menu option from the request, then writes either the page or an error
	 * page to the response.
	 */
	public void montarParamRelatorioCartaoPrePagoOO(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO()::inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: idSessao:: " + idSessao);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: OpcaoMenu:: " + codOpcaoMenu);
		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] msgsErro = null;
        Object[] arrayLojas = null;
        boolean excecaoServlet = false;
        Throwable erroThrowable = null;
        try {	            
	        // The store list is fetched before the session is looked up, so a failure here reaches
	        // the outer handlers before the session check is made.
	        Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
            arrayLojas = col.toArray();
			try {
	            // Only the lookup failure is rewrapped as an ExcecaoServlet with code EX23. An
	            // ExcecaoObjetoInexistente raised by the store query above goes to the outer
	            // ExcecaoObjetoInexistente handler instead, with its own code.
	            sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: erro buscando a sessao");
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// The returned value is discarded. The call still runs against the fetched session, so
			// a session without usable data fails here, before the template is built.
			sessao.getParametrosInternacionalizacao();
	        // msgsErro is always null at this point, because it is only assigned in the catch
	        // blocks. The template therefore never receives error messages from this call.
	        textoPagina =
	        	MontadorTemplate.montarTemplateParamRelatorioCartaoPrePagoOO(request, parametros,
	        			idSessao, ip,  arrayLojas, msgsErro, codOpcaoMenu);
        }catch (ExcecaoComunicacaoComServidor erro){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }catch (ExcecaoErroCAD erro){
        	CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
        	erro.printStackTrace();
        	msgsErro = new String[3];
        	msgsErro[0] = erro.getCodigoInterno();
        	msgsErro[1] = erro.getComplemento();
        	msgsErro[2] = criarDetalhes(erro);
        }catch (ExcecaoServlet erro){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            // This flag is set but never read later in the method. Error output depends only on
            // msgsErro and erroThrowable.
            excecaoServlet = true;
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }catch (ExcecaoObjetoInexistente erro){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }catch (ExcecaoNaoLocal erro){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }catch (ExcecaoEventoNaoAutorizado erro){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }catch (Throwable erro){
            CSIDebug.println("############## Throwable");
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoOO():: Erro -> " + erro);
            erro.printStackTrace();
            erroThrowable = erro;
        }
        // Both flags stay false, so an error page from these report handlers never asks tratarErro
        // to clear any frame.
        boolean[] clearFrames = {false, false};
        // Checked exceptions fill msgsErro with three entries (code, complement, detail) and take
        // precedence. The raw Throwable is used only when no such message was built. If neither is
        // set, the template text built in the try block is sent unchanged.
        if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if(erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		// The response is written on every path, success or error. A write failure is only logged
		// and is not rethrown to the caller.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e1) {
            CSIDebug.println("ServletManagerSP::montarParamRelatorioCartaoPrePagoOO::Não consegue montar o STREAM");
			e1.printStackTrace();
		}
	}



	/**
	 * Same flow as montarParamRelatorioCartaoPrePagoOO, but it renders the template without the OO
	 * suffix. Keep the two methods in step when changing either one.
	 */
	public void montarParamRelatorioCartaoPrePagoRel(HttpServletRequest request,HttpServletResponse response){
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel()::inicio");
			String ip = request.getParameter("ipLocal");
			String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			String codOpcaoMenu = request.getParameter("OPCAO_MENU");
            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: idSessao:: " + idSessao);
			CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: OpcaoMenu:: " + codOpcaoMenu);
			SessaoComponente sessao = null;
			String textoPagina = "";
			String[] msgsErro = null;
            Object[] arrayLojas = null;
            boolean excecaoServlet = false;
            Throwable erroThrowable = null;
            try {

				Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
                arrayLojas = col.toArray();
   	            // Only a failed session lookup becomes EX23. Failures in the store query above are
   	            // handled by the outer catch blocks by their own type.
   	            try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	            } catch (ExcecaoObjetoInexistente erro) {
					CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: erro buscando a sessao");
					throw new ExcecaoServlet(erro, "EX23", "", "");
				}
				sessao.getParametrosInternacionalizacao();
                textoPagina =
					MontadorTemplate.montarTemplateParamRelatorioCartaoPrePago(request, parametros,
							idSessao, ip,  arrayLojas, msgsErro, codOpcaoMenu);

	    } catch (ExcecaoComunicacaoComServidor erro){
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoMensagem();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = erro.getDetalhe();
	    } catch (ExcecaoErroCAD erro){
	    	CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	    	erro.printStackTrace();
	    	msgsErro = new String[3];
	    	msgsErro[0] = erro.getCodigoInterno();
	    	msgsErro[1] = erro.getComplemento();
	    	msgsErro[2] = criarDetalhes(erro);
	    } catch (ExcecaoServlet erro){
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            excecaoServlet = true;
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoInterno();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = criarDetalhes(erro);
	    } catch (ExcecaoObjetoInexistente erro){
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigo();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = erro.getDetalhe();
	    } catch (ExcecaoNaoLocal erro){
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigoInterno();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = criarDetalhes(erro);
	    } catch (ExcecaoEventoNaoAutorizado erro){
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            msgsErro = new String[3];
	            msgsErro[0] = erro.getCodigo();
	            msgsErro[1] = erro.getComplemento();
	            msgsErro[2] = erro.getDetalhe();
	    } catch (Throwable erro){
	            CSIDebug.println("############## Throwable");
	            CSIDebug.println("** ServletManager:: montarParamRelatorioCartaoPrePagoRel():: Erro -> " + erro);
	            erro.printStackTrace();
	            erroThrowable = erro;
	    }
	    // The error page is requested without clearing frames and with false as the third
	    // argument, the same as the OO variant.
	    boolean[] clearFrames = {false, false};
	    if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if(erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e1) {
            CSIDebug.println("ServletManagerSP::montarParamRelatorioCartaoPrePagoRel::Não consegue montar o STREAM");
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the applet page for receipt events. It loads the screen's message constants, session
	 * data, the store list, access flags and mercadological digit counts, then renders them or an
	 * error page.
	 */
	public void montarAppletEventoRecebimento(HttpServletRequest request,
			HttpServletResponse response) {
        CSIDebug.println("ServletManagerSP::montarAppletEventoRecebimento::inicio");
		String ip = request.getParameter("ipLocal");
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP::montarAppletEventoRecebimento::idSessao = " + idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			CSIDebug.println("ServletManagerSP::montarAppletEventoRecebimento::carregando constantes");
			
			
			String[] codigosTelaEvRec =  {
			
				"EV_REC_TIT_JAN", 
				"EV_REC_LBDESC", 
				"EV_REC_LBVALMIN",
				"EV_REC_LBVALMAX", 
				"EV_REC_LBVALMINPARC", 
				"EV_REC_LBINI_VAL",
				"EV_REC_LBFIM_VAL", 
				"EV_REC_FORMA_AUT", 
				"PLANV_LBPRCOEXEC",
				"PLANV_LBDESCO",
				"PLANV_LBENC",
				"PLANV_LBPESO",
				"EV_REC_LBGER",
				"PLANV_LBHAB",
				"PLANV_LBHABI",
				"PLANV_LBPER",
				"PLANV_LBATE",
				"PLANV_LBDIA",
				"PLANV_LBMES",
				"PLANV_LBSEG",
				"PLANV_LBTER",
				"PLANV_LBQUA",
				"PLANV_LBQUI",
				"PLANV_LBSEX",
				"PLANV_LBSAB",
				"PLANV_LBDOM",
				"PLANV_LBREC",
				"PLANV_CODIGO",
				"PLANV_FORMAREC",
				"PLANV_PERCMIN",
				"EV_REC_ERROTIT",
				"EV_REC_ERROBOT",
				"EV_REC_ERROCOD",
				"EV_REC_ERRODES",
				"EV_REC_ERROPESO",
				"EV_REC_ERROSEMANA",
				"EV_REC_ERROMES",
				"PLANV_ERRO_PERCENTUAL_INVALIDO",
                "EV_REC_ERROFORMA",
				"PLANV_PERCENTUAL",
				"PLANV_VALOR",
				"LA_DESC_PLANO",
				"PLANV_BUSCAFORMA",
				"LA_BUSCAEVENTO",
				"CONSULTA_LA_CODIGO",
				"CONSULTA_LA_DESC",
				"PLAN_CHK_VALIDADE",
				"EV_REC_BOTAO_BUSCA",
				"EV_REC_BOTAO_NOVO",
				"PLANO_EXISTE",
				"PLANO_INEXISTENTE",
				"Opc15",
				"PLANO_A_VISTA",
				"LA_BUSCA_EVENTO_TIPO",
				"SPEMn1.1.1",
				"TITULO_BROWSER_PLANO_AVISTA",
				"TITULO_BROWSER_EVENTO",
				"TITULO_BROWSER_FORMA",
				"TITULO_BROWSER_FUNCAO", 
				"TITULO_BROWSER_MERCADOLOGICO",
				"TITULO_BROWSER_PRODUTO",
				"TITULO_BROWSER_USUARIO",
				"RECEB_TIPO",
				"RECEB_LA_NAO_PARCELAVEL",
				"ERRO_PROCESSO",
				"EV_REC_ERRO_VALOR_MAXIMO",
				"LA_BUSCA_MERC_POR_DESC",
				"LA_DESC_COMP_PROD",
				"LA_COD_AUTOMACAO",
				"EV_REC_MERC", 
				"EV_REC_PROD",
				
				 "PLANV_LBPROCESSOS",
				 "PLAN_ERRO_MACROOPERACAO",
				 "PLAN_ERRO_MAC_INEXISTENTE",
				 "PLANV_COL_COD_1",
				 "PLANV_COL_DESC_1",
				 "HIST_CHEQUE_TAB_VALOR",
				 
				 "PLAN_TIPO_COMPONENTE",
				 "LA_CODIGO_PROCESSO",
				 "LA_PROCESSO",
				 "LA_TIPO_COMPONENTE",
				 "LA_CODIGO_TIPO_CONPONENTE",
				 "LA_DESC_FUNC",
				 "LA_NOME_USUARIO",
				 "PLAN_ACESSO",
				 "PLAN_LBACESSO",
				 "PLAN_TEM_ACESSO",
				 "PLAN_NAO_TEM_ACESSO",
				 "PLAN_ACESSO_TODOS",
				 
				 
				 "PLAN_FUNC",
				 "PLAN_USER",
				 "PLAN_LBMERC",
				 "PLAN_LBPROD",
				 "PLAN_LBFUNC",
				 "PLAN_LBUSER",
				 "ERRO_DATA_INICIAL_VALIDADE_PLANO",
				 "ERRO_DATA_FINAL_VALIDADE_PLANO",
				 
				 "TOOLTIP_BROWSER_CONSULTA",
				 "TOOLTIP_BROWSER_INTEGRATOR",
				 "TOOLTIP_INCLUI_RELNN",
				 "TOOLTIP_EXCLUI_RELNN",
				 "TOOLTIP_BOTAO_ADICIONA",
				 "TOOLTIP_BOTAO_ADICIONA_TODOS",
				 "TOOLTIP_BOTAO_REMOVE",
				 "TOOLTIP_BOTAO_REMOVE_TODOS",
				 "PLANO_LOJA_SELECIONADA",
				 "PLANO_LOJA_NAO_SELECIONADA",
				 "PLANO_TAB_LOJA",
				 "FORMA_EVENTO"
				};


			String[] todosCodigos = criarArrayCodigos(codigosTelaEvRec);

			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

		CSIDebug
					.println("ServletManager::montarAppletEventoRecebimento()::buscando constantes do cliente");
			// The constants are fetched with the full key array, so a key missing on the server
			// shows up through ctes, not as an exception here.
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,
					sessao);
				CSIDebug
						.println("ServletManager::montarAppletEventoRecebimento()::QTD constantes buscadas: "
								+ ctes.tamanho());

			ColecaoConstante cteComponentes = getParametros()
					.getTiposConstante(
							10, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();

				CSIDebug.println("ServletManager::montarAppletPlanoAvista->Vai pegar as lojas");
				// Both arrays start empty so the template always gets non-null arrays. If the
				// store query fails, the page still renders with no stores.
				String[] codigosLojas = new String[0];
				String[] descricoesLojas = new String[0];
				int qtde = 0;
				try{
					ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS",new Vector(), sessao.getParametrosInternacionalizacao());
					qtde = rqLojas.getQtdeLines();
					// The two arrays share the same length qtde. Column 0 holds the code and
					// column 1 the description, and both are cast to DadoString.
					codigosLojas = new String[qtde];
					descricoesLojas = new String[qtde];
					CSIDebug.println("ServletManager::montarAppletPlanoAvista->quantLojas="+qtde);
					for (int i= 0; i <qtde; i++){
						codigosLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(0)).getValor();
						descricoesLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(1)).getValor();
					}
				}catch(Exception e){
					e.printStackTrace();
					// qtde is reset after a failure, but the arrays keep whatever was filled
					// before it. After a failure on line i, the arrays hold i filled entries and
					// the rest null.
					qtde = 0;
				}
				CSIDebug.println("ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS");

			String[] params = criarParametrosApplet(sessao);

	
			// The access flags are read for function 155. Changing this number changes which
			// permissions the applet receives.
			int funcao = 155;

			boolean[] acessos = getAcessos(funcao, getParametros(), sessao);

			// If no mercadological level exists, the digits stay empty arrays and rendering
			// continues. Each digit count is passed on as text, for example {2, 3} becomes {"2",
			// "3"}.
			int[] digMercInt = {};
			String[] digMerc = {};
			try {
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				digMerc = new String[digMercInt.length];
				for (int i = 0; i < digMercInt.length; i++){
					digMerc[i] = "" + digMercInt[i];
				}
			} catch (ExcecaoObjetoInexistente e) {
			}


			
			
				textoPagina = MontadorTemplate.montarTemplateAppletEventoRecebimento(
				idSessao, todosCodigos, ctes, cteComponentes,  params, acessos, digMerc, nomeLoja, nomeUsu, tipoBrowser, ip, codigosLojas, descricoesLojas);
			
		} catch (ExcecaoServlet erro) {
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
		} catch (Throwable erro){
            erro.printStackTrace();
            erroThrowable = erro;
        }
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			// Unlike the report handlers, this passes true as the third argument to tratarErro,
			// both for message errors and for a raw Throwable.
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip,
					idSessao);
		} else if(erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip,
					idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e1) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletPlanoVista -> Não consegue montar o STREAM");
			e1.printStackTrace();
		}
	}


}
