/*
 * Serves the pages of the closing-generation screen, choosing one of four page builders from the
 * "operacao" request parameter. Each builder follows the same shape: it asks
 * MontadorTemplateGeracaoFechamentos for the page HTML, turns any caught exception into an error
 * page through tratarErro, and writes the resulting text with saidaResposta. The data-transaction
 * frame is the step that does real work: it reads store, date and PDV from the request, asks the
 * operational-routines client to generate X and/or Z closing transactions, and shows the returned
 * NSUs. No state is kept between calls beyond what the request parameters and the session looked
 * up by its id provide.
 */
package com.fensaro.components.sp.servlet.geracaoFechamentos;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameGeracaoFechamentos extends ServletSP {
	
	/**
	 * Parameters are read once here and passed to every builder. The comparisons ignore case, so
	 * "oper_montar_parametros" also matches; an operacao value matching none of the four branches
	 * gets no body beyond the content type.
	 */
	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		resp.setContentType("text/html");
		String ip = req.getParameter("ipLocal");	
		String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = req.getParameter("OPCAO_MENU");
		String operacao = req.getParameter("operacao");

		CSIDebug.println("ServletFrameGeracaoFechamentos.executar - operacao: " + operacao );
			
		// A request without operacao is the entry point and gets the outer parameters frame.
		if (operacao == null)
			montarFrameParametros(req, resp, ip, idSessao, codOpcaoMenu);
		else if(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS"))
				montarParam(req, resp, ip, idSessao, codOpcaoMenu);
		else if(operacao.equalsIgnoreCase("OPER_MONTAR_FRAME_DADOS_TRANS"))						
				montarFrameDadosTrans(req, resp, ip, idSessao, codOpcaoMenu);
		else if(operacao.equalsIgnoreCase("OPER_MONTAR_DADOS_TRANS"))						
				montarDadosTrans(req, resp, ip, idSessao, codOpcaoMenu);
	}

	/**
	 * Builds the error page from a three-part message array (code, complement, details). If
	 * building the template throws ExcecaoServlet, a second array is made from that exception and
	 * both arrays go to paginaErroNaoEncontrada, so a page text is still returned.
	 */
	String tratarErro(String []msgsErro, boolean[]atualizarFrames, String ip, boolean parent, String idSessao) {
		String textoPagina;
		
		try {
            textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, atualizarFrames, ip, parent, idSessao);
        } catch (ExcecaoServlet e1) {
            e1.printStackTrace();
            // Kept in the same code, complement, details order as msgsErro.
            String [] msgsErro2 = new String [] {e1.getCodigoInterno(), e1.getComplemento(), criarDetalhes(e1)};
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);            
            textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
        }
        return textoPagina;
	}
	
	/**
	 * Renders the data-transaction content page; any request values it needs are read by the
	 * template from req.
	 */
	private void montarDadosTrans(HttpServletRequest req, HttpServletResponse resp, String ip, String idSessao, String codOpcaoMenu) {
		String textoPagina = "";		

		String []			msgsErro = null;
		Throwable 			erroThrowable = null;
						
		try {			
				
			textoPagina = MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans(req, getParametros(), idSessao, ip, codOpcaoMenu);
			
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}	

		// Both flags stay false, so the error page is built without asking for other frames to
		// refresh.
		boolean[] atualizarFrames = new boolean[2];			
		if (msgsErro != null) {	
			textoPagina = tratarErro(msgsErro, atualizarFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, atualizarFrames, true, ip, idSessao);
		}			
		
		// Runs on success and on error alike; if writing fails the IOException is only logged and
		// the client receives no page.
		try {
			saidaResposta(textoPagina, resp);
		} catch (IOException e) {		
			CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Generates the closing transactions and renders the frame that lists their NSUs; it is the
	 * only builder here that asks for data to be created.
	 */
	private void montarFrameDadosTrans(HttpServletRequest req, HttpServletResponse resp, String ip, String idSessao, String codOpcaoMenu) {
		String textoPagina = "";		

		String []			msgsErro = null;
		Throwable 			erroThrowable = null;
					
		try {
			String pLoja = null;
			String sData = null;
			String pPdv = null;

			// The session supplies the locale date pattern, so the session lookup has to succeed
			// before the date can be read.
			SessaoComponente sessao = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));            		
    		String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();		
              		          		
			pLoja = req.getParameter("loja");
			sData = req.getParameter("data");
			pPdv = req.getParameter("pdv");				
					
			// Parsed with the session's pattern; only the parsed Data goes to the generation call.
			Data data = Data.recuperaData(sData, padraoData);
						
			String sGeraX = req.getParameter("fechtoX");					
			String sGeraZ = req.getParameter("fechtoZ");	
			
			// Only presence counts: fechtoX with any value, even "false", gives true, and a
			// missing parameter gives false.
			boolean geraX = Boolean.valueOf(sGeraX == null? "false" : "true").booleanValue();
			boolean geraZ = Boolean.valueOf(sGeraZ == null? "false" : "true").booleanValue();				
						
			CSIDebug.println("ServletFrameGeracaoFechamentos.montarFrameDadosTrans - fechtoX: " + geraX);
			CSIDebug.println("ServletFrameGeracaoFechamentos.montarFrameDadosTrans - fechtoZ: " + geraZ);
															
			// Gera as transações de fechamento X e/ou Z
			
			String[] nsuTrans = getParametros().getClienteRotinasOperacionais().geraTransacoesFechamento(pLoja, pPdv, data, geraX, geraZ);
			
			CSIDebug.println("ServletFrameGeracaoFechamentos.montarFrameDadosTrans - passou do geraTransacaoesFechamento");
			
			// The original date text sData, not the parsed Data, is passed for display alongside
			// loja, pdv and the NSU array.
			textoPagina = MontadorTemplateGeracaoFechamentos.montarTemplateFrameExibeDados(getParametros(), idSessao, ip,codOpcaoMenu, pLoja, sData, pPdv, nsuTrans);
			
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
			// When tratarExcecaoServlet yields no messages for a remote exception, the wrapped
			// ExcecaoLocal supplies code, complement and detail instead, so the error page still
			// has content.
			if (msgsErro == null && erro instanceof ExcecaoNaoLocal){
				ExcecaoLocal el = ((ExcecaoNaoLocal)erro).getExcecaoOriginal();
				CSIDebug.println(erro );
				msgsErro = new String[3];
				msgsErro[0] = el.getCodigoMensagem();
				msgsErro[1] = el.getComplemento();
				msgsErro[2] = el.getDetalhe();
			} 
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}	

		boolean[] atualizarFrames = new boolean[2];			
		if (msgsErro != null) {	
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			// This call matches the signature declared in this class, with ip before the parent
			// flag.
			textoPagina = tratarErro(msgsErro, atualizarFrames, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, atualizarFrames, true, ip, idSessao);
		}			
		
		try {
			saidaResposta(textoPagina, resp);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Renders the outer parameters frame; both error paths here pass false for the frame flag.
	 */
	private void montarFrameParametros(HttpServletRequest req, HttpServletResponse resp, String ip, String idSessao, String codOpcaoMenu) {
		resp.setContentType("text/html");
		
		String textoPagina = "";		

		String []			msgsErro = null;
		Throwable 			erroThrowable = null;
		
		try {
			// The return value is discarded, and the static ServletManagerSP.getParametros() is
			// read next instead of the instance getParametros() used by the other builders.
			getServletManager();
			textoPagina = MontadorTemplateGeracaoFechamentos.montarTemplateFrameParametros(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet (erro);
		} catch (Throwable erro) {
			CSIDebug.println (erro);
			erroThrowable = erro;
		}

		boolean[] atualizarFrames = new boolean [2];			
		if (msgsErro != null) {	
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro (msgsErro, atualizarFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro (erroThrowable, atualizarFrames, false, ip, idSessao);
		}			
		
		try {
			saidaResposta (textoPagina, resp);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Renders the parameter form, listing the stores returned for the session.
	 */
	private void montarParam(HttpServletRequest req, HttpServletResponse resp, String ip, String idSessao, String codOpcaoMenu) {
		String textoPagina = "";
		
		String []			msgsErro = null;
		Object[]			arrayLojas = null;
		Throwable 			erroThrowable = null;
        
		try {
			// Stores are requested by session id; a null collection would fail at toArray and be
			// handled as an Exception.
			Collection col = getParametros().getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			// msgsErro is still null at this point, so the form is built without messages.
			textoPagina = MontadorTemplateGeracaoFechamentos.montarTemplateParam(req, getParametros(), idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet (erro);
		} catch (Throwable erro) {
			CSIDebug.println (erro);
			erroThrowable = erro;
		}
		
        boolean[] atualizarFrames = new boolean [2];
		if (msgsErro != null) {	
			textoPagina = tratarErro (msgsErro, atualizarFrames, false, ip, idSessao);
				} else if (erroThrowable != null) {
					// Unlike the message path above, the Throwable path passes true for the frame
					// flag.
					textoPagina=tratarErro(erroThrowable, atualizarFrames, true, ip, idSessao);
				}			
		
		try {
			saidaResposta(textoPagina, resp);
		} catch (IOException e) {
			CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
