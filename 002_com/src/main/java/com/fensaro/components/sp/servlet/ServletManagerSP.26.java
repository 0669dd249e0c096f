/*
 * Builds the HTML page for several applet screens and writes it to the HTTP response. Each public
 * method reads the local IP and session id from the request; the two heavier ones also resolve the
 * session, fetch localized message constants and settings, and hand everything to MontadorTemplate
 * to render the page. Any failure is captured either as a three-element message array or as a raw
 * Throwable, and tratarErro turns it into an error page that replaces the normal one.
 * saidaResposta then writes whichever text resulted. Session lookups read the static parametros
 * field directly, while constant lookups go through getParametros().
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP{
	
	/**
	 * Shared by every instance, since it is static, and null until assigned elsewhere. Both
	 * session lookups dereference it directly, so while it is still null they throw, and that
	 * lands in the catch-all Throwable branch, producing an error page.
	 */
	static ParametrosClient parametros = null;

	
	/**
	 * Renders the receipt layout editor applet. It looks up the session and then gathers three
	 * inputs for the template: message constants, type constants and access flags. It falls back
	 * to a default browser type when none is given. Every outcome, success or error, ends in
	 * exactly one write to the response.
	 */
	public void montarAppletEditorCupom(HttpServletRequest request, HttpServletResponse response){
	    
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletEditorCupom -> inicio");
			
		// May be null when the parameter is absent; it is passed unchanged to both the template
		// and the error page.
		String ip = request.getParameter("ipLocal");	
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina          = "";
		String[] msgsErro           = null;
		Throwable erroThrowable     = null;
		SessaoComponente sessao = null;

		try{			
			// Screen message keys. Neither the constant lookup nor the template receives this
			// array itself; both get the result of criarArrayCodigos built from it.
			String[] codigosTelaLayout = new String[]
			 {"LAYIMP_TIT_JANELA","LAYIMP_LA_CODIGO","LAYIMP_LA_DESCRICAO",
			  "LAYIMP_LA_DICIONARIO", "LAYIMP_LA_LARGURA", "LAYIMP_LA_ALTURA", "LAYIMP_LA_NUMVIAS",
			  "LAYIMP_PA_GERAL", "LAYIMP_PA_COMPOSICAO", "LAYIMP_CB_IMADIATO",
			  "LAYIMP_LA_TODOS", "TOOLTIP_LAY_PROP", "TOOLTIP_LAY_VISU", "TOOLTIP_LAY_IMPR",
			  "TOOLTIP_LAY_RECO", "TOOLTIP_LAY_COPI", "TOOLTIP_LAY_COLA", "TOOLTIP_LAY_REDO",
			  "TOOLTIP_LAY_UNDO", "TOOLTIP_LAY_CURS", "TOOLTIP_LAY_TEXT", "TOOLTIP_LAY_CAMP",
			  "TOOLTIP_LAY_GRUP", "TOOLTIP_LAY_ARRA", "LAYIMP_TOOLTIP_BUSCA", "LAYIMP_TOOLTIP_NOVO",
			  "LAYIMP_TITCOL1", "LAYIMP_TITCOL2", "LAYIMP_CLIQUE", "LAYIMP_ESPGRID",
			  "LAYIMP_ESPREG", "LAYIMP_UNID", "LAYIMP_GRID", "LAYIMP_SNAP",
			  "LAYIMP_INDI", "LAYIMP_BOT1", "LAYIMP_BOT2", "LAYIMP_LINI",
			  "LAYIMP_LFIN", "LAYIMP_CINI", "LAYIMP_CFIN", "LAYIMP_FONT",
			  "LAYIMP_CORFUNDO", "LAYIMP_CORLETRA", "LAYIMP_CAT", "LAYIMP_CAMP",
			  "LAYIMP_TEXTO", "LAYIMP_BUSCA", "LAYIMP_TIT_DIAL_TXT", "LAYIMP_TIT_DIAL_CAMPO",
			  "LAYIMP_TODAS", "LAYIMP_TIT_DIAL_COMPOSTO", "LAYIMP_EDICAO_IND",
			  "LAYIMP_TIT_DIAL_DIC", "LAYIMP_ERRO_BUSCA_DIC", "TITULO_BROWSER_LAYOUT_COMPROVANTE",
			  "LAYIMP_ERRO_COD_LAYOUT_JA_EXISTENTE", "LAYIMP_ERRO_LAYOUT_INEXISTENTE",
			  "TOOLTIP_BROWSER_INTEGRATOR", "TOOLTIP_BROWSER_CONSULTA",
			  "TOOLTIP_BOTAO_INTEGRATOR","LAYIMP_ERRO_DESC","LAYIMP_ERRO_NUM_VIAS"
			 };
			
			String[] todosCodigos = criarArrayCodigos(codigosTelaLayout);			
			
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando a sessao");			
			try{
				// The lookup is nested in its own try so that an unknown session is rethrown as
				// ExcecaoServlet with code EX23. The outer catch then turns it into a
				// message-array error page, not the generic Throwable page.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro){
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
						
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando as constantes");
			ColecaoConstante ctesMsgs = getParametros().getMsgs(todosCodigos, sessao);
			// The fixed argument 7 is passed through as is; the resulting collection goes to the
			// template alongside the messages.
			ColecaoConstante ctesTiposConstantes = getParametros().getTiposConstante(7, sessao);
			
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando os parametros gerais");
			String[] params = criarParametrosApplet(sessao);
			
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando as variaveis de acesso");
			// The access flags are fetched with the fixed argument 21 and passed straight to the
			// template.
			boolean[] acessos = this.getAcessos(21, this.getParametros(), sessao);
			
			// Only a missing parameter triggers the "IE" default; an empty string is passed
			// through unchanged.
			if(tipoBrowser==null){
				tipoBrowser = "IE";
				CSIDebug.println("ServletManager::montarAppletCadastroLoja->O TIPO DO BROWSER FOI NULO");
				}
		
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Montando a p\u00e1gina");
			textoPagina = MontadorTemplate.montarTemplateAppletEditorCupom(idSessao, todosCodigos, ctesMsgs, params, acessos, ctesTiposConstantes, tipoBrowser, ip);
						
		}catch(ExcecaoServlet erro){
			// Message array layout shared by all catches: [0] code, [1] complement, [2] details.
			// ExcecaoServlet and ExcecaoErroCAD build the details with criarDetalhes.
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(ExcecaoErroCAD erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(ExcecaoComunicacaoComServidor erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			// The communication exception exposes its code through getCodigoMensagem and its
			// details through getDetalhe, so criarDetalhes is not used here.
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}catch(Throwable erro){
			// Catches everything the typed catches above miss, including runtime exceptions. Here
			// it is stored without printing the stack trace.
			erroThrowable = erro;
		}
				
		// Both tratarErro overloads get the same flags: two false frame-clearing values plus true.
		boolean[]clearFrames = {false, false};
		// Only one catch can run, so at most one of these is set. With neither set, the page built
		// in the try is kept.
		if(msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable!=null){
			textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
					
		try{
			// A failed write is only logged, so the client gets whatever partial response the
			// container sends.
			this.saidaResposta(textoPagina, response);
		}catch(IOException e){
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders the data export applet. It follows the same session and constants path as the
	 * editor, but lists its message keys inline. It also adds store, user and locale details for
	 * the template.
	 */
	public void montarAppletExportacaoDados(HttpServletRequest request, HttpServletResponse response){
		    
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletExportacaoDados -> inicio");
			
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina          = "";
		String[] msgsErro           = null;
		Throwable erroThrowable     = null;
		SessaoComponente sessao = null;

		try{
			
			CSIDebug.println("ServletManagerSP -> montarAppletExportacaoDados -> montarTemplateAppletExportacaoDados");
			
			// The size must match the highest index plus one. Adding a key without enlarging the
			// array throws ArrayIndexOutOfBoundsException, which reaches the Throwable branch and
			// produces an error page. Some keys repeat (MSG_BT_04 at 19 and 42, MSG_BT_05 at 20
			// and 43, LA_CHECK_ATU_DIA_SEG at 21 and 65), and the full array, duplicates included,
			// is sent as is.
			String[] todosCodigos = new String[76];
			
			todosCodigos[0] = "MSG_ERRO_009";
			todosCodigos[1] = "MSG_ERRO_008";
			todosCodigos[2] = "MSG_ERRO_005";
			todosCodigos[3] = "MSG_ERRO_007";
			todosCodigos[4] = "MSG_ERRO_010";
			todosCodigos[5] = "MSG_ERRO_001";
			todosCodigos[6] = "MSG_BT_08";
			todosCodigos[7] = "MSG_BT_06";
			todosCodigos[8] = "MSG_BT_07";
			todosCodigos[9] = "MSG_BT_09";
			todosCodigos[10] = "MSG_BT_99";
			todosCodigos[11] = "MSG_CONFIRMACAO_001";
			todosCodigos[12] = "MSG_CONFIRMACAO_002";
			todosCodigos[13] = "MSG_CONFIRMACAO_004";
			todosCodigos[14] = "MSG_CONFIRMACAO_003";
			todosCodigos[15] = "MSG_PERGUNTA_002";
			todosCodigos[16] = "MSG_PERGUNTA_001";
			todosCodigos[17] = "MSG_BT_01";
			todosCodigos[18] = "MSG_BT_03";
			todosCodigos[19] = "MSG_BT_04";
			todosCodigos[20] = "MSG_BT_05";
			todosCodigos[21] = "LA_CHECK_ATU_DIA_SEG";
			todosCodigos[22] = "TECLA_CAD_ACESSO";
			todosCodigos[23] = "TECLA_CAD_ALTERA";
			todosCodigos[24] = "TECLA_CAD_CANCELA";
			todosCodigos[25] = "TECLA_CAD_EXCLUI";
			todosCodigos[26] = "TECLA_CAD_INCLUI";
			todosCodigos[27] = "TECLA_CAD_LIMPA";
			todosCodigos[28] = "TECLA_CAD_NOVO";
			todosCodigos[29] = "MSG_PERGUNTA_003";
            todosCodigos[30] = "MSG_ERRO_018";
        	todosCodigos[31] = "INC_OK";
            todosCodigos[32] = "ALT_OK";
            todosCodigos[33] = "EXC_OK";
            todosCodigos[34] = "MSG";
            todosCodigos[35] = "BROWSE_CANCEL";
            todosCodigos[36] = "BROWSE_SELECT";
            todosCodigos[37] = "BROWSE_TITLE";
            todosCodigos[38] = "MSG_OBJ_INEXISTENTE";
            todosCodigos[39] = "LA_BOTAO_BUSCA";
            todosCodigos[40] = "LA_BOTAO_IMEDIATO";
            todosCodigos[41] = "LA_BOTAO_NOVO";
            todosCodigos[42] = "MSG_BT_04";
            todosCodigos[43] = "MSG_BT_05";
            todosCodigos[44] = "BTN_OK";
            todosCodigos[45] = "BTN_CANCELAR";
            todosCodigos[46] = "TELAEXPORTACAO_LABEL_TABELA";
            todosCodigos[47] = "TELAEXPORTACAO_LABEL_GRUPO";
            todosCodigos[48] = "TELAEXPORTACAO_LABEL_PERIODO";
            todosCodigos[49] = "TELAEXPORTACAO_LABEL_ATE";
            todosCodigos[50] = "TELAEXPORTACAO_LABEL_DATA";
            todosCodigos[51] = "TELAEXPORTACAO_LABEL_FONTE";
            todosCodigos[52] = "TELAEXPORTACAO_ROTULO_COPIA";
            todosCodigos[53] = "TELAEXPORTACAO_LABEL_SEQUENCIAL";
            todosCodigos[54] = "TELAEXPORTACAO_TABLE_HEADER_ARQUIVO";
            todosCodigos[55] = "TELAEXPORTACAO_TABLE_HEADER_DISPONIBILIDADE";
            todosCodigos[56] = "TELAEXPORTACAO_TABLE_HEADER_STATUS";
            todosCodigos[57] = "TELAEXPORTACAO_TABLE_HEADER_SEQUENCIAL";
            todosCodigos[58] = "TELAEXPORTACAO_TITULO_JANELA";
            todosCodigos[59] = "TELAEXPORTACAO_MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS";
            todosCodigos[60] = "TELAIMPORTACAO_MENSAGEM_ERRO_DAL";
            todosCodigos[61] = "TELAIMPORTACAO_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR";
            todosCodigos[62] = "TELAIMPORTACAO_MENSAGEM_ERRO_PARAMETROS_INVALIDOS";
            todosCodigos[63] = "TELAEXPORTACAO_TITULO_ERRO";
            todosCodigos[64] = "TELAEXPORTACAO_TITILO_COPIA";
            todosCodigos[65] = "LA_CHECK_ATU_DIA_SEG";
            todosCodigos[66] = "TELAEXPORTACAO_MENSAGEM_ARQUIVOS_EXPORTADOS";
            todosCodigos[67] = "TELAEXPORTACAO_MENSAGEM_ARQUIVO_NAO_EXPORTADO";
            todosCodigos[68] = "TELAEXPORTACAO_TITULO_MENSAGEM_ARQUIVOS_EXPORTADOS";
            todosCodigos[69] = "TELAEXPORTACAO_TITULO_MENSAGEM_ERRO";
            todosCodigos[70] = "TELAEXPORTACAO_MENSAGEM_FECHAMENTO";
            todosCodigos[71] = "TELAEXPORTACAO_REEXPORTACAO";
            todosCodigos[72] = "TELAIMPORTACAO_CONTINUAR";
            todosCodigos[73] = "TELAEXPORTACAO_LABEL_PERIODO_ALTERACAO";
            todosCodigos[74] = "TELAEXPORTACAO_CHECK_BOX_CARGA_GERAL";
            todosCodigos[75] = "TELAEXPORTACAO_MENSAGEM_ERRO_FALTA_FILTRO";
			

			try{
            	// Same EX23 conversion as the editor method, so an unknown session yields a
            	// message-array error page.
            	sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            }catch(ExcecaoObjetoInexistente erro){
            	throw new ExcecaoServlet(erro, "EX23", "", "");
            }			
			
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			
			// Store name and store code come from getConfSP(); the user name comes from the
			// resolved session.
			String nomeLoja = this.getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();
			String chaveLoja = this.getConfSP().getCodigoLoja();
			
			String[] params = criarParametrosApplet(sessao);
			
			// The session's date pattern and locale are split into separate strings (country,
			// language, variant) for the template.
			String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		    String country = sessao.getParametrosInternacionalizacao().getLocale().getCountry();
		    String language = sessao.getParametrosInternacionalizacao().getLocale().getLanguage();
		    String variant = sessao.getParametrosInternacionalizacao().getLocale().getVariant();
			
			textoPagina = MontadorTemplate.montarTemplateAppletExportacaoDados(idSessao, todosCodigos, ctes, params, nomeLoja, nomeUsu, padraoData, country, language, variant, chaveLoja, ip);
						
		}catch(ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(ExcecaoErroCAD erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(ExcecaoComunicacaoComServidor erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}catch(Throwable erro){
			// Unlike the editor method, this one prints the stack trace before storing the
			// Throwable.
			erro.printStackTrace();
			erroThrowable = erro;
		}
				
		boolean[]clearFrames = {false, false};
		if(msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable!=null){
			textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
					
		try{
			this.saidaResposta(textoPagina, response);
		}catch(IOException e){
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletExportacaoDados -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders the day-closing applet from the session id and IP alone. There is no session lookup
	 * and no constant fetch, so only the template call can fail. ExcecaoServlet gets the
	 * message-array page and anything else gets the Throwable page.
	 */
	public void montarAppletFechamentoDia(HttpServletRequest request, HttpServletResponse response){
		    
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletFechamentoDia -> inicio");
			
		String ip = request.getParameter("ipLocal");		
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina          = "";
		String[] msgsErro           = null;
		Throwable erroThrowable     = null;

		try{					
			textoPagina = MontadorTemplate.montarTemplateAppletFechamentoDia(idSessao, ip);						
		}catch(ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(Throwable erro){
			erroThrowable = erro;
		}
				
		// Same error-page and output sequence as the other methods.
		boolean[]clearFrames = {false, false};
		if(msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable!=null){
			textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
					
		try{
			this.saidaResposta(textoPagina, response);
		}catch(IOException e){
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	/**
	 * Same shape as the day-closing method, delegating to the fiscal-closing template with only
	 * the session id and IP.
	 */
	public void montarAppletFechamentoFiscal(HttpServletRequest request, HttpServletResponse response){
		    
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletFechamentoFiscal -> inicio");
			
		String ip = request.getParameter("ipLocal");		
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		String textoPagina          = "";
		String[] msgsErro           = null;
		Throwable erroThrowable     = null;

		try{					
			// Only ExcecaoServlet is mapped to a message array; any other failure, including
			// runtime exceptions, goes to the Throwable error page.
			textoPagina = MontadorTemplate.montarTemplateAppletFechamentoFiscal(idSessao, ip);						
		}catch(ExcecaoServlet erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(Throwable erro){
			erroThrowable = erro;
		}
				
		boolean[]clearFrames = {false, false};
		if(msgsErro!=null){
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}else if(erroThrowable!=null){
			textoPagina = this.tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
					
		try{
			// Write failures are logged, not rethrown, so the caller never sees an IOException.
			this.saidaResposta(textoPagina, response);
		}catch(IOException e){
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

}
