/*
 * Builds the HTML pages of a report screen from template files: an outer frame page, a parameter
 * page with date and store fields, and an error page. Each public method first resolves the user's
 * session from idSessao, then fetches localized labels by key through ParametrosClient.getMsgs and
 * ColecaoConstante.busca. It then passes the template path and two position-matched arrays of
 * placeholder tokens and values to Library.getFileListReplace and returns the filled HTML. No
 * state is kept between calls. Ids supplied by the caller are HTML-escaped before they are
 * inserted, and failures are rethrown as ExcecaoServlet with the codes EX23, EX25 or SRV_001.
 */
package com.fensaro.components.sp.servlet.listaCasamento;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only two public constants and static methods, so nothing here needs to be created or set
 * up before a page is built.
 */
public class MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento {
   
   /*################## ETAPAS DO CICLO ##########################*/

   // Ao criar um relatorio, deve se alterar estas constantes
   public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";   
   /**
    * montarTemplateTelaFrame writes OPER_MONTAR_PARAMETROS into the frame page's #OPERACAO#
    * placeholder, so changing that constant's value changes the operation text the generated frame
    * carries.
    */
   public static final String OPER_GERAR_RELATORIO = "OPER_GERAR_RELATORIO";

   /**
    * Retorna o html da tela frame do relatorio
	* @param ParametrosClient parametro
	* @param String idSessao
	* @param String ip
	* @param String codOpcaoMenu
    * @exception ExcecaoServlet
    * @exception ExcecaoComunicacaoComServidor
    * @exception ExcecaoObjetoInexistente
    * @exception ExcecaoErroCAD
    * @exception ExcecaoEventoNaoAutorizado
	*/
   public static String montarTemplateTelaFrame( ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu )
   throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// The steps run in a fixed order: session lookup, title label lookup, then template
		// substitution. An unknown idSessao aborts with EX23 inside sessaoComponente before any
		// template is read. A title key that cannot be resolved aborts with EX25.
		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: inicio montarTelaFrame()");
		
		StringBuffer stBuffer = new StringBuffer();

		// Recupera o template
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrameRelatorioCuponsResgateCreditoListaCasamento.html").toString();

		// Recupera a sessao do usuario
		SessaoComponente sessao = sessaoComponente( parametro, idSessao );

		// Busca as labels de internacionalizacao
		String [] codigosInternacionalizacao = new String[1];
		// Stays empty only until the lookup below. If that lookup fails, the method throws instead
		// of rendering an empty title.
		String lblTitulo = "";

		// Only this single key is requested from getMsgs, so busca below must use the same key
		// string or it raises ExcecaoObjetoInexistente.
		codigosInternacionalizacao[0] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_TITULO";

		// Aciona CAD
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lblTitulo = cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro ao recuperar titulo :: " + erro.getMessage());
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Cria os arrays para qualificar as labels e informacoes necessarias a montagem do relatorio
		String[] paramCODE = new String[]{ "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_TITULO#"
										 , "#IP#"
										 , "#PORTA#"
										 , "#PAGINA_VAZIA#"
										 , "#CONS_PARAM_REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO#"
										 , "#NA_IDSESSAO#"
										 , "#IDSESSAO#"
										 , "#COD_OPCAO_MENU#"
										 , "#OPERACAO#"
										 , "#CONS_BARRA_STATUS_SP_SERVLET#"
										 , "#FRAME_DOWN#"
									   };

		// Entry i here fills token i of paramCODE, so both arrays must keep the same length and
		// order (eleven entries each). The frame servlet's own class name fills the
		// #CONS_PARAM...# token, and both the page and the lower frame start on TelaVazia.html.
		// Only idSessao and codOpcaoMenu come from the caller, so only those two are escaped.
		String[] paramVALUE = new String[]{ lblTitulo
										  , ip
										  , ServletParametroSP.PORTA
										  , "TelaVazia.html"
										  , com.fensaro.components.sp.servlet.listaCasamento.ServletFrameRelatorioCuponsResgateCreditoListaCasamento.class.getName()
										  , ServletParametroSP.NA_IDSESSAO
										  , escaparHtml(idSessao)
										  , escaparHtml(codOpcaoMenu)
										  , OPER_MONTAR_PARAMETROS
										  , ServletParametroSP.BARRA_STATUS_SP_SERVLET
										  , "TelaVazia.html"
									    };

		// Realiza substituicao de patterns
		try {
			// Reads the template at Constants.htmlPath plus the file name and returns it with the
			// tokens replaced. A template file that does not exist surfaces as
			// FileNotFoundException.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro na substituicao :: " + e.getMessage());
			// The template path goes into the SRV_001 error so the report shows which file could
			// not be found.
			throw new ExcecaoServlet(null,"SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: fim montarTelaFrame()");
	    return stBuffer.toString();
   }

   /**
   	* Retorna o html da tela de parametros do relatorio
	* @param HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro, String codOpcaoMenu
	* String dataReferencia, String numeroLoja, ArrayList cupons
	* @return String
	*/
   public static String montarTemplateTelaParam( HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String [] msgErro
									           , String codOpcaoMenu, String dataReferencia, String numeroLoja 
									           , ArrayList cupons )
   throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Values the user already typed are written back into their fields. This lets the page be
		// redrawn with the same date and store after a validation message.
		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: inicio montarTemplateTelaParam()");
		
		StringBuffer stBuffer = new StringBuffer();

		// Recupera o template
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaParamRelatorioCuponsResgateCreditoListaCasamento.html").toString();

		// Recupera a sessao do usuario
		SessaoComponente sessao = sessaoComponente( parametro, idSessao );

		String lblDataReferencia =  "";
		String lblNumeroLoja     =  "";
		StringBuffer lojasHTML   =  null;
		String lblBtnSair        =  "";
		String lblBtnOK          =  "";
		String titulo			 =  "";
		String operacao          =  "";
		// A null date or store becomes an empty string so the field does not render the text null.
		// Non-null input is escaped, so 12"3 becomes 12&quot;3.
		String txtDataReferencia =  dataReferencia == null ? "" : escaparHtml(dataReferencia);
		String txtNumeroLoja     =  numeroLoja == null ? "" : escaparHtml(numeroLoja);
		String msgDtInvalida	 =  "";
		String msgDtNaoInformada =  "";
		String msgLojaNaoInformada =  "";

		// Busca as labels
		String[] codigosInternacionalizacao = new String[12];
		
		// Labels da tela de parametros
		codigosInternacionalizacao[0] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_INVALIDA";
		codigosInternacionalizacao[1] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_NAO_INFO";
		codigosInternacionalizacao[2] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_NAO_INFO";
		codigosInternacionalizacao[3] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_NENHUM_REGISTRO";
		codigosInternacionalizacao[4] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_DT_REF";
		codigosInternacionalizacao[5] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_LOJA";
		codigosInternacionalizacao[6] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_BTN_SAIR";
		codigosInternacionalizacao[7] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_BTN_OK";
		// Nine keys fill slots 0 to 8 of the twelve-slot array. Every key later passed to busca
		// must be among them.
		codigosInternacionalizacao[8] = "REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_TITULO";

		// Tratamento de erro
		if (msgErro != null) {
			// When given, msgErro must hold at least two entries: a message key at [0] and text
			// appended after the looked-up message at [1].
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: ha mensagens de erro montarTemplateTelaParam() :: " + msgErro);

			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];

			// Aciona CAD para o tratamento de codigo de erro
			ColecaoConstante cteErro = parametro.getMsgs( 5, codigosInternacionalizacaoErro, sessao);
			try {
				String mensagemErro = "";
			
				// If getMsgs does not resolve msgErro[0], busca throws here, and the method ends
				// with EX25 before any screen label is fetched.
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplateTelaParam() :: " + erro.getMessage() );
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}

		// Aciona CAD
		try {
			// All eight lookups and the store combo build share one try block. The first key that
			// cannot be resolved therefore aborts the whole page with EX25.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			lblDataReferencia    =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_DT_REF");
			lblNumeroLoja        =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_LOJA");
			lblBtnSair           =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_BTN_SAIR");
			lblBtnOK             =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_BTN_OK");	
			titulo				 =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_TITULO");
			msgDtInvalida        =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_INVALIDA");
			msgDtNaoInformada    =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_NAO_INFO");
			msgLojaNaoInformada  =  cte.busca("REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_NAO_INFO");

			// Montagem do combo de lojas
			lojasHTML = MontadorTemplate.criarHtmlComboLojas( idSessao, parametro ); 

			CSIDebug.println("MontadorTemplate::montarTemplateFramesRelatorioLC->Depois de montar o combo de lojas");
			
			CSIDebug.println("montarTemplateFramesRelatEmail->Seta constantes da pagina", 2);
		
		} catch (ExcecaoObjetoInexistente erro) {
			// lojasHTML is assigned only inside the try above, and every failure there throws. So
			// lojasHTML is non-null by the time the value array calls toString on it.
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplateTelaParam() :: " + erro.getMessage() );
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// Cria os arrays para qualificar as labels e informacoes necessarias a montagem do relatorio
		String[] paramCODE = new String[]{ "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_INVALIDA#"
										 , "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_DT_NAO_INFO#"
										 , "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_MSG_LOJA_NAO_INFO#"
										 , "#TITULO#"
										 , "#IP#"
										 , "#PORTA#"
										 , "#CONS_PARAM_REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO#"
										 , "#NA_IDSESSAO#"
										 , "#IDSESSAO#"
										 , "#NA_ACAO#"
										 , "#OPCAO_MENU#"
										 , "#COD_OPCAO_MENU#"
										 , "#OPERACAO#"
										 , "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_DT_REF#"
										 , "#DT_REF_REL_LISTA_CASAMENTO#"
										 , "#FIG_LOCALIZAR_CSI#"
										 , "#REL_CUPONS_RESGATE_CREDITO_LISTA_CASAMENTO_LBL_LOJA#"
										 , "#LOJA_REL_LISTA_CASAMENTO#"
										 , "#BTN_SAIR#"
										 , "#BTNOK#"
										 , "#COMBO_LOJAS#"
									   };

		// Matched to paramCODE by position, 21 entries each. #NA_ACAO# and #OPCAO_MENU# receive
		// their own names as literal text. #FIG_LOCALIZAR_CSI# receives the FIG_LOGO_CONSULTA
		// constant. The typed-back date and store fill the two field tokens right after their
		// labels.
		String[] paramVALUE = new String[]{ msgDtInvalida
										  , msgDtNaoInformada
										  , msgLojaNaoInformada
										  , titulo
										  , ip
										  , ServletParametroSP.PORTA
										  , com.fensaro.components.sp.servlet.listaCasamento.ServletFrameRelatorioCuponsResgateCreditoListaCasamento.class.getName()
										  , ServletParametroSP.NA_IDSESSAO
										  , escaparHtml(idSessao)
										  , "NA_ACAO"
										  , "OPCAO_MENU"
										  , escaparHtml(codOpcaoMenu)
										  , operacao
										  , lblDataReferencia
										  , txtDataReferencia
										  , ServletParametroSP.FIG_LOGO_CONSULTA
										  , lblNumeroLoja
										  , txtNumeroLoja
										  , lblBtnSair
										  , lblBtnOK
										  , lojasHTML.toString()
									    };


		try {
			// Performs the same file substitution as the frame page. A missing template is
			// reported with its path under SRV_001.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro ao substituir os patterns :: " + e.getMessage());
			throw new ExcecaoServlet(null,"SRV_001", template, e.toString());
		}

		String temp = stBuffer.toString();
		
		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: fim montarTemplateTelaParam()");
		return temp;
   }

  	/**
	* Monta a pagina de mensagens de erro
	* @param ParametrosClient parametro
	* @param String [] mensagens
	*			mensagens[0] - codigo da mensagem
	*			mensagens[1] - descricao do erro
	*			mensagens[2] - detalhes
	* @param boolean [] clearFrames
	*			clearFrames[0] - se true, frame 'menu' deve ser limpo
	*			clearFrames[1] - se true, frame 'statusbar' deve ser limpo
	*			clearFrames[2] - se true, botao 'Voltar' do browser deve ser
	*                            desabilitado
	* @param String ip
	* @param boolean fecharJanela
	* @param String idSessao
	* @return String
	* @exception ExcecaoServlet
	* @exception ExcecaoComunicacaoComServidor
	*/
   public static String montarTemplatePaginaErro(ParametrosClient parametro, String [] mensagens, boolean [] clearFrames, String ip, boolean fecharJanela, String idSessao)
   throws ExcecaoServlet, ExcecaoComunicacaoComServidor {
	  
	  	// mensagens must have at least three entries, since [0], [1] and [2] are all read, and
	  	// clearFrames must have at least two. Unlike the other builders, a failure while fetching
	  	// texts does not abort the page: it falls back to built-in defaults.
	  	CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: inicio montarTemplatePaginaErro()");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAERRO).toString();
		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "";

		SessaoComponente sessao = null;

		// An ExcecaoErroCAD from the session lookup is wrapped in ExcecaoLocal and then
		// ExcecaoServlet. An unknown session still ends with EX23 from sessaoComponente, and
		// communication errors propagate as declared.
		try {
			sessao = sessaoComponente( parametro, idSessao );

		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplatePaginaSucesso() :: " + erro.getMessage() );
			throw new ExcecaoServlet(new ExcecaoLocal("", erro), "");
		}

	// Faz a recuperacao do idioma correto da mensagem que sera enviada ao usuario
		String [] codigosInternacionalizacao = new String[1];
		String mensagem = mensagens[0];

		// A null or blank code is replaced by MSG_COD_ERRO_INEXISTENTE so the lookup always has a
		// key. For example, "  " trims to length 0 and is replaced.
		if (mensagem == null || mensagem.trim().length() == 0) {
			mensagem = "MSG_COD_ERRO_INEXISTENTE";
		}
		
		codigosInternacionalizacao[0] = mensagem;
				
		try {
			ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );

			try {
				mensagemErro = cte.busca(mensagem);
				
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplatePaginaErro() :: internacionalizacao");
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			// A non-empty description is appended in small type after a line break. Message M with
			// description D gives "M <BR><small>(D)</small>".
			if (mensagens[1] != null && mensagens[1].length() > 0) {
				mensagemErro = new StringBuffer().append(mensagemErro).append(" <BR><small>(").append(mensagens[1]).append(")</small>").toString();
			}

		// Labels dos botoes
			codigosInternacionalizacao = new String[3];
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

			// A second getMsgs call fetches the three button labels, reusing the cte variable.
			cte = parametro.getMsgs( codigosInternacionalizacao, sessao);

			try {
				lbBtnOk = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplatePaginaErro() :: labels botoes");
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		} catch (Exception ex) {
			// Any Exception raised in the try above lands here and switches all four texts to the
			// ServletParametroSP defaults. This overwrites any description appended from
			// mensagens[1]. The details then start with the original code and an underscore, so
			// code E1 gives "Código do Erro Original:E1_".
			mensagemErro		         = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
			lbBtnOk		           = ServletParametroSP.LB_BTN_OK_DEFAULT;
			lbBtnMostrarDetalhes   = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
			lbBtnEsconderDetalhes  = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
			
			textoDetalhes.append("C\u00f3digo do Erro Original:");
			textoDetalhes.append(mensagens[0]);
			textoDetalhes.append("_");
		}

		// Line breaks in the details become underscores, so "a\nb" becomes "a_b". The combined
		// details text is trimmed when it is placed in the value array.
		if ( mensagens[2] != null ) {
			textoDetalhes.append(mensagens[2].replace('\n','_'));
		}
		
		String fecharJan = "";
		// The template receives the literal strings "true" or "false", not Java booleans.
		if (fecharJanela)
		{
			fecharJan = "true";
		}
		else
		{
			fecharJan = "false";
		}

		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";

		// clearFrames[0] and [1] are read without a length check, so an array shorter than two
		// entries throws ArrayIndexOutOfBoundsException.
		if (clearFrames[0])
			clearFrameMenu="true";
		if (clearFrames[1])
			clearFrameStatusBar="true";

	// Esconde o botao "Voltar" do browser
		String backHtml = "false";
		// clearFrames[2] is read only when the array has exactly three entries; with two, backHtml
		// stays "false". For example, {true, false, true} gives menu "true", status bar "false"
		// and back "true".
		if (clearFrames.length == 3)
			backHtml = clearFrames[2] + "";

		String [] paramCODE = new String[]{"#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#", "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#", "#FECHAR_PAGINA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#BACKHTML#"};

		// Matched to paramCODE by position, 20 entries each. Each #NA_...# token receives its own
		// name as text. The status bar value comes before the menu value, matching the token order
		// #CLEAR_STATUSBAR_FRAME# then #CLEAR_MENU_FRAME#.
		String [] paramVALUE = new String[]{ip, ServletParametroSP.PORTA, ServletParametroSP.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO", textoDetalhes.toString().trim(), "NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES", clearFrameStatusBar, clearFrameMenu, "TelaVazia.html", fecharJan, ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), backHtml};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch (FileNotFoundException erro) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro montarTemplatePaginaErro() :: erro no replace dos patterns");
			throw new ExcecaoServlet(null,"SRV_001", template, erro.toString());
		}

		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: fim montarTemplatePaginaErro()");
		return stBuffer.toString();
   }

   /**
	* Recupera o objeto SessaoComponente, referente ao usuario logado na sessao
	*/
   private static SessaoComponente sessaoComponente( ParametrosClient parametro, String idSessao )
   throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet {
		// Every public builder calls this first. It wraps idSessao in a ChaveString and asks the
		// access-control client returned by getClienteControleAcesso for the matching session.
		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: inicio sessaoComponente()");

		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: erro na tentativa de recuperar a sessao do usuario");
			// Only a missing session is translated here, to EX23. ExcecaoErroCAD and
			// ExcecaoComunicacaoComServidor pass through unchanged to the caller.
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		CSIDebug.println("MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento :: fim sessaoComponente()");
		return sessao;
   }

   /**
	* Converte os caracteres especiais de HTML do texto em entidades
	*/
   private static String escaparHtml( String texto ) {
		// Null input returns null rather than an empty string, so an escaped null id reaches the
		// value array as null.
		if (texto == null) {
			return null;
		}
		// The output is at least as long as the input, so the input length is used as the starting
		// capacity.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			// Each character is mapped exactly once in a single pass, so "a<b & 'c'" becomes
			// "a&lt;b &amp; &#39;c&#39;". Text that is already escaped gets escaped again: "&lt;"
			// becomes "&amp;lt;".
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

} // end MontadorTemplateRelatorioCuponsResgateCreditoListaCasamento
