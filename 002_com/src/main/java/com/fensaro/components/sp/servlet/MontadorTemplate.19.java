/*
 * Builds HTML pages for the report and process screens by reading a template file under
 * Constants.htmlPath and replacing #TOKEN# placeholders through Library.getFileListReplace. Each
 * public method pairs a code array with a value array by position. Some methods first look up the
 * user's session through the access-control client and use it to fetch internationalized messages.
 * The e-mail page also queries the users who can access a menu option and renders them as checkbox
 * rows with a matching JavaScript check. Lookup failures become ExcecaoServlet with codes EX23
 * (session), EX25 (message), CONS32 (users) or SRV_001 (template file).
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Iterator;

/**
 * Has no fields and only static methods, so each call builds its page from its own arguments.
 */
public class MontadorTemplate {

	/**
	 * Replaces the five characters &, <, >, double quote and single quote with entity references,
	 * so user data can sit both inside a quoted attribute and as page text. For example "Ana <RH>"
	 * becomes "Ana &lt;RH&gt;". A null argument returns null, and concatenating that yields the
	 * text "null".
	 */
	private static String escaparHtml(String texto) {
		if (texto == null) {
			return null;
		}
		// Sized to the input length as a starting capacity; the buffer grows when an entity makes
		// the output longer.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int k = 0; k < texto.length(); k++) {
			char c = texto.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * método que monta a página de parametros editaveis do envio de email dos relatorios
	 * 
	 * @param parametro : parametros para o uso de clientes na camada de servicos
	 * @param idSessao : identificação de sessão para clientes na camada de servicos
	 * @param ip : indica o ip do servidor de aplicação
	 * @param paramPagina : opção de menu, campos do relatorio e servlet alvo
	 * @return String : html montado da pagina que monta os parametros editaveis do email do relatorio
	 */
	public static String montarTemplateEnviaRelatEmail(ParametrosClient parametro, String idSessao, String ip, String[] paramPagina)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateEnviaRelatEmail->inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		// Template path is the configured HTML directory plus the page file name, with no
		// separator added here.
		String template = Constants.htmlPath + ServletParametroSP.TELAENVIARELATEMAIL;
		SessaoComponente sessao = null;

		try {
			CSIDebug.println("montarTemplateEnviaRelatEmail->Pega sessao do usuário", 2);
			// Only ExcecaoObjetoInexistente is converted, to EX23; the other declared exceptions
			// from the lookup propagate to the caller unchanged.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateEnviaRelatEmail->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		CSIDebug.println("montarEditDadosEnviaRelatEmail->Pega constantes de internacionalização", 2);
		// The message codes are used both as lookup keys and as keys for reading back from the
		// returned collection, so the two must stay identical.
		String[] codigosInternacionalizacao = new String[2];
		final String MENS_VERIFICACAO = "ERM_MENS_VERIFICACAO";
		final String MENS_CONFIRMACAO = "ERM_MENS_CONFIRMACAO";
		String msgVerificacao = "";
		String msgConfirmacao = "";
		codigosInternacionalizacao[0] = MENS_VERIFICACAO;
		codigosInternacionalizacao[1] = MENS_CONFIRMACAO;
		// Messages are resolved for the session fetched above, so the session lookup has to come
		// first.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
				CSIDebug.println ("Tentando pegar as contantes de inicializacao !!!!!!", 2);
				// A code the collection lacks raises ExcecaoObjetoInexistente, reported as EX25;
				// the two messages later fill the confirmation and verification tokens.
				msgVerificacao	= cte.busca(MENS_VERIFICACAO);
				msgConfirmacao	= cte.busca(MENS_CONFIRMACAO);
			}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarEditDadosEnviaRelatEmail->Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// paramPagina must hold at least three entries (menu option code, report fields, target
		// servlet), or an ArrayIndexOutOfBoundsException is raised here.
		String codOpcaoMenu = paramPagina[0];
		String campoRelatorio = paramPagina[1];
		String servletAlvo = paramPagina[2];

		Iterator iterador;
		UsuarioFuncionario usuarioTemp;
		String tabelaUsuarios;
		int i;
		
		try {
			CSIDebug.println("montarTemplateEnviaRelatEmail::Indo buscar os usuarios", 2);
			// Only the query sits in the try block. The catch always throws, so iterador,
			// tabelaUsuarios and i are definitely assigned when the loop below runs.
			iterador = parametro.getClienteCadastroOpcaoMenu().buscaUsuariosAcesso(codOpcaoMenu).iterator();    
			tabelaUsuarios = "";
			i = 0;
			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("montarTemplateEnviaRelatEmail::Erro na busca no banco pelos usuarios", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "CONS32", "", "");
		}

		// Each user adds one table row whose checkbox is named EMAIL followed by the running index
		// i. The e-mail is escaped for both the checkbox value and the visible cell. Every element
		// must be a UsuarioFuncionario, or the cast fails.
		while (iterador.hasNext()) {
			usuarioTemp = (UsuarioFuncionario) iterador.next();
			tabelaUsuarios += "<tr>";
			tabelaUsuarios += "<td width=20 bgcolor=#FFFFFF>";
			tabelaUsuarios += "<INPUT TYPE=checkbox NAME=EMAIL" + i;
			tabelaUsuarios += " VALUE=\""+escaparHtml(usuarioTemp.getEMail())+"\">";
			tabelaUsuarios += "</td>";
			tabelaUsuarios += "<td width=180 bgcolor=#FFFFFF><font ";
			tabelaUsuarios += "face=Arial>&nbsp;"+escaparHtml(usuarioTemp.getNome())+"</font></td>";
			tabelaUsuarios += "<td width=200 bgcolor=#FFFFFF><font ";
			tabelaUsuarios += "face=Arial>&nbsp;"+escaparHtml(usuarioTemp.getEMail())+"</font></td>";
			tabelaUsuarios += "</tr>\n";
			i++;
		}

		String verificaCheckBoxes = "";
		int j;
		// max equals the number of rows written, so the script checks exactly the checkbox names
		// generated above.
		int max = i;
		// With two users this emits "enviar = enviar || document.formato.EMAIL0.checked;" and the
		// same line for EMAIL1. With no users both the table and this script are empty strings.
		for (j = 0; j < max; j++) {
			verificaCheckBoxes += "enviar = enviar || document.formato.";
			verificaCheckBoxes += "EMAIL" + j + ".checked;\n";
		}
		
		CSIDebug.println("montadorTemplateEnviaRelatEmail_->Seta constantes da pagina", 2);
		// paramCODE and paramVALUE are matched index by index, so any token added or removed must
		// change both arrays at the same position.
		String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", 
							  "#ERM_CAMPOS_RELATORIO#", "#ERM_EDIT_ASSUNTO_EMAIL#", "#ERM_EDIT_MENSAGEM_EMAIL#",
							  "#TABELA_USUARIOS#", "#STATUS_BAR#", "#CONS_CONSULTAABCVENDASPRODUTO_SERVLET#", "#EMAIL#",
							  "#VERIFICA_CHECKBOXES#", "#SERVLET_ALVO#", "#ERM_MENS_CONFIRMACAO#", "#ERM_MENS_VERIFICACAO#"};
	    
		// Some values are literal token names, such as "ERM_EDIT_ASSUNTO_EMAIL" and "EMAIL", not
		// fetched messages. The status bar HTML is produced by criarStatusBarHTML while the array
		// is built, before the template is read.
		String[] paramVALUE = {ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, 
				               campoRelatorio, "ERM_EDIT_ASSUNTO_EMAIL", "ERM_EDIT_MENSAGEM_EMAIL", tabelaUsuarios,
				               criarStatusBarHTML(parametro, idSessao),   //Adiciona status Bar
							   ServletParametroSP.CONSULTAABCVENDASPRODUTO_SERVLET, "EMAIL", verificaCheckBoxes, servletAlvo,
							   msgConfirmacao, msgVerificacao};

		try {
			// The file is read and every listed token substituted in one call.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			// A missing template becomes SRV_001 carrying the template path and the exception
			// text; the cause argument is null.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("Montador Template -> Saindo com sucesso...", 2);
		return stBuffer.toString();
	}

	/**
	 * método que monta a página de frames da maquina de processos
	 * 
	 * @param parametro : parametros para o uso de clientes na camada de servicos
	 * @param idSessao : identificação de sessão para clientes na camada de servicos
	 * @param ip : indica o ip do servidor de aplicação
	 * @param parametros : o primeiro elemento é a string de post
	 * @param titulo : titulo da pagina
	 * @return String : html montado da pagina de frames da maquina de processos
	 */
	public static String montarTemplateFramesMaqProcessosSPServlet(ParametrosClient parametro, String idSessao, String ip,
			String[] parametros, String titulo)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Fills the process frames page with no session or message lookups; every value comes from
		// the arguments or ServletParametroSP.
		CSIDebug.println("MontadorTemplate::montarTemplateFramesMaqProcessosSPServlet->inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.FRAMES_MAQ_PROCESSOS;
		
		CSIDebug.println("montarTemplateFramesMaqProcessosSPServlet->Pega constantes de internacionalização", 2);
		
		CSIDebug.println("montarTemplateFramesMaqProcessosSPServlet->Seta constantes da pagina", 2);
		String[] paramCODE =
			{"#BACK_P2K#",
			 "#IP#",
			 "#PORTA#",
			 "#NA_IDSESSAO#",
			 "#IDSESSAO#",
			 "#TITULO#",
			 "#CONS_DESCRICAO_MAQ_PROC_SERVLET#",
			 "#CONS_BTN_MAQ_PROC_SERVLET#",
			 "#POST_STRING#"};

		// parametros must have at least one entry; its first element becomes the post string.
		String[] paramVALUE =
			{ServletParametroSP.BACK_P2K,
			 ip,
			 ServletParametroSP.PORTA,
			 ServletParametroSP.NA_IDSESSAO,
			 idSessao,
			 titulo,
			 ServletParametroSP.DESCRICAO_MAQ_PROC_SERVLET,
			 ServletParametroSP.BTN_MAQ_PROC_SERVLET,
			 parametros[0]};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("Montador Template -> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		// The full generated HTML is written to the debug output before it is returned.
		CSIDebug.println(temp);
		return temp;
	}

	/**
	 * método que monta a página de frames do envio de email dos relatorios
	 * 
	 * @param parametro : parametros para o uso de clientes na camada de servicos
	 * @param idSessao : identificação de sessão para clientes na camada de servicos
	 * @param ip : indica o ip do servidor de aplicação
	 * @param paramPagina : string de post e campos do relatorio
	 * @return String : html montado da pagina de frames do email do relatorio
	 */
	public static String montarTemplateFramesRelatEmail(ParametrosClient parametro, String idSessao, String ip, String[] paramPagina)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatEmail->inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		// The frames page's #PAGINA_VAZIA# token receives this fixed file name.
		String template = Constants.htmlPath + ServletParametroSP.FRAMESRELATEMAIL;
		String paginaVazia = "TelaVazia.html";
		SessaoComponente sessao = null;

		try {
			CSIDebug.println("montarTemplateFramesRelatEmail->Pega sessao do usuário", 2);
			// Same session lookup and EX23 conversion as in montarTemplateEnviaRelatEmail; the
			// session is needed for the title lookup below.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFrameslatEmail->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		CSIDebug.println("montarTemplateFramesRelatEmail->Pega constantes de internacionalização", 2);
		String[] codigosInternacionalizacao = new String[1];
		final String CONS_LBL_TITULO = "ERM_LBL_TITULO";
		String titulo = "";
		codigosInternacionalizacao[0] = CONS_LBL_TITULO;
		// Only the title message is fetched; the subject and message edit tokens receive literal
		// code names instead.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			CSIDebug.println("Tentando pegar as contantes de inicializacao !!!!!!", 2);

			titulo = cte.busca(CONS_LBL_TITULO);
		}
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatEmail->Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		CSIDebug.println("Passei pela internacionalizacao !!!!!", 2);

		// paramPagina needs at least two entries: the post string and the report fields.
		String postString = paramPagina[0];
		final String ERM_CAMPOS_RELATORIO = paramPagina[1];

		CSIDebug.println("montarTemplateFramesRelatEmail->Seta constantes da pagina", 2);
		String[] paramCODE = {
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#TITULO#",
			"#ERM_EDIT_ASSUNTO_EMAIL#",
			"#ERM_EDIT_MENSAGEM_EMAIL#",
			"#CONS_EDIT_DADOS_RELAT_EMAIL_SERVLET#",
			"#CONS_MONTA_DADOS_RELAT_EMAIL_SERVLET#",
			"#CONS_BTN_ENVIA_RELAT_EMAIL_SERVLET#",
			"#ERM_CAMPOS_RELATORIO#",
			"#PAGINA_VAZIA#",
			"#POST_STRING#"};

		// Order matches paramCODE; for example, the sixth value, titulo, fills #TITULO#.
		String[] paramVALUE = {
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			titulo,
			"ERM_EDIT_ASSUNTO_EMAIL",
			"ERM_EDIT_MENSAGEM_EMAIL",
			ServletParametroSP.EDIT_DADOS_ENVIA_RELAT_EMAIL_SERVLET,
			ServletParametroSP.MONTA_DADOS_RELAT_EMAIL_SERVLET,
			ServletParametroSP.BTN_ENVIA_RELAT_EMAIL_SERVLET,
			ERM_CAMPOS_RELATORIO,
			paginaVazia,
			postString};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("Montador Template -> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
	}

	/**
	 * Fills the report frames page straight from paramPagina, which must hold four entries in
	 * order: post string, report fields, target servlet and report title. The page makes no
	 * service calls and does not use parametro.
	 */
	public static String montarTemplateFramesRelatorio(ParametrosClient parametro, String idSessao, String ip, String[] paramPagina)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatorio->inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.FRAMESRELATORIO;
		String postString = paramPagina[0];
		String campoRelatorio = paramPagina[1];
		String servletAlvo = paramPagina[2];
		String tituloRelatorio = paramPagina[3];

		CSIDebug.println("montarTemplateFramesRelatEmail->Seta constantes da pagina", 2);
		// Uses the same token list as the LC and ECF builders below, which share the
		// FRAMESRELATORIO template.
		String[] paramCODE = {
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#SERVLET_ALVO#",
			"#CONS_BTN_ENVIA_RELATORIO_SERVLET#",
			"#ERM_CAMPOS_RELATORIO#",
			"#POST_STRING#",
			"#TITULO#"};

		String[] paramVALUE = {
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			servletAlvo,
			ServletParametroSP.BTN_ENVIA_RELATORIO_SERVLET,
			campoRelatorio,
			postString,
			tituloRelatorio};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("Montador Template -> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
	}

	/**
	 * Reuses the report frames template with a fixed target servlet, empty report fields and
	 * title, and the contents of url as the post string. url must not be null, since toString is
	 * called on it.
	 */
	public static String montarTemplateFramesRelatorioLC(ParametrosClient parametro, String idSessao, String ip, StringBuffer url)
				throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatorioLC->inicio", 2);
			StringBuffer stBuffer = new StringBuffer();
			String template = Constants.htmlPath + ServletParametroSP.FRAMESRELATORIO;
			
			String[] paramCODE = {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#SERVLET_ALVO#",
				"#CONS_BTN_ENVIA_RELATORIO_SERVLET#",
				"#ERM_CAMPOS_RELATORIO#",
				"#POST_STRING#",
				"#TITULO#"};
	
			// Empty strings replace #ERM_CAMPOS_RELATORIO# and #TITULO#, so those spots in the
			// page come out blank.
			String[] paramVALUE = {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				ServletParametroSP.SERVLET_CREDITO_LISTA_CASAMENTO,
				ServletParametroSP.BTN_ENVIA_RELATORIO_SERVLET,
				"",
				url.toString(),
				""};
	
			try {
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
			}
			catch (FileNotFoundException e) {
				throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
			}
			
			CSIDebug.println("Montador Template :: montarTemplateFramesRelatorioLC -> Saindo com sucesso...", 2);
			String temp = stBuffer.toString();
			CSIDebug.println(temp);
			return temp;
		}
	
	/**
	 * Método que monta a página de frames do relatório de cadastro de ECF.
	 */
	public static String montarTemplateFramesRelatorioCadastroECF(ParametrosClient parametro, String idSessao, String ip, StringBuffer url)
				throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
			// Builds the same page as montarTemplateFramesRelatorioLC, differing only in the
			// servlet that fills #SERVLET_ALVO#. It has the same non-null requirement on url.
			CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatorioLC->inicio", 2);
			StringBuffer stBuffer = new StringBuffer();
			String template = Constants.htmlPath + ServletParametroSP.FRAMESRELATORIO;
			
			String[] paramCODE = {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#SERVLET_ALVO#",
				"#CONS_BTN_ENVIA_RELATORIO_SERVLET#",
				"#ERM_CAMPOS_RELATORIO#",
				"#POST_STRING#",
				"#TITULO#"};
	
			// SERVLET_RELATORIO_CADASTRO_ECF as the target is the only value that differs from the
			// LC array.
			String[] paramVALUE = {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				ServletParametroSP.SERVLET_RELATORIO_CADASTRO_ECF,
				ServletParametroSP.BTN_ENVIA_RELATORIO_SERVLET,
				"",
				url.toString(),
				""};
	
			try {
				String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
				stBuffer.append(html);
			}
			catch (FileNotFoundException e) {
				throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
			}
			
			CSIDebug.println("Montador Template :: montarTemplateFramesRelatorioLC -> Saindo com sucesso...", 2);
			String temp = stBuffer.toString();
			CSIDebug.println(temp);
			return temp;
		}

}
