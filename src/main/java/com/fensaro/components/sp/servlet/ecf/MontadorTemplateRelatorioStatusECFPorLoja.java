package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *	Implementação da página do relatório de status de ECF por loja.
 * <BR>
 */
public class MontadorTemplateRelatorioStatusECFPorLoja { 
	
	private final static String DEBUG_TEXT = "MontadorTemplateRelatorioStatusECFPorLoja :: ";
 	
	private static final String TITULO_PAGINA = "REL_STATUS_ECF_LOJA_TITULO_JANELA";
	private static final String LABEL_STATUS = "REL_STATUS_ECF_LOJA_LBL_STATUS";
	private static final String STATUS_NA = "REL_STATUS_ECF_STATUS_NAO_AUTORIZADO";
	private static final String STATUS_EL = "REL_STATUS_ECF_STATUS_EM_LACRACAO";
	private static final String STATUS_LU = "REL_STATUS_ECF_STATUS_LIBERADO_USO";
	private static final String LABEL_PERIODO = "REL_STATUS_ECF_LBL_PERIODO";
    private static final String LABEL_BTN_OK = "REL_STATUS_ECF_LBL_BTN_OK";
    private static final String LABEL_PERIODO_A = "REL_STATUS_ECF_LBL_PERIODO_A";
    private static final String LABEL_BTN_AJUDA = "REL_STATUS_ECF_LBL_BTN_AJUDA";
    private static final String LABEL_BTN_CANCELAR = "REL_STATUS_ECF_LBL_BTN_CANCELAR";
    private static final String LABEL_BTN_EMAIL = "REL_STATUS_ECF_LBL_BTN_EMAIL";
    private static final String LABEL_LOJAS_ASSOCIADAS = "REL_STATUS_ECF_LBL_LJ_ASSOCIADAS";
    
	/**
	 * Metodo que monta a estrutura da pagina de consulta de status de ECF por loja. <BR>
	 *  
	 * @param parametro - parametro de tipo Parametro Client
	 * @param ip - ip que vem da requisicao
	 * @return - String contendo a página de consulta de status de ECF.
	 * @throws ExcecaoServlet, ExcecaoComunicacaoComServidor - Exception
	 * @throws ExcecaoErroCAD - Exception
	 */
	public static String montarTemplate(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println(DEBUG_TEXT +"montarTemplate() :: INICIO");
		
		String html = ""; //variavel que vai ter o conteudo do html criado no final do metodo
		String template = Constants.htmlPath + "TelaStatusECFPorLoja.html"; //variavel que vai ter o caminho do arquivo que sera usado como template
			
		SessaoComponente sessao = null; //variavel que vai ter a sessao do usuario
	
		//Variáveis utilizadas para o tratamento do padrão de data:
		//separadorData: caracter utilizado como separador no padrao de data
		//posSeparador[]: guarda a posicoes do separador
		//posDia, posMes, posAno, quantDigitosAno: posicoes do dia,mes,ano e qde de digitos no ano
		char separadorData = 48;
		// Holds at most two separators; a date pattern with three or more non d/m/y characters
		// overflows this array and throws ArrayIndexOutOfBoundsException.
		int posSeparador [] = new int [2];
		// A value of -1 stays in place when the pattern lacks that letter, and is passed to the
		// page as is.
		int posDia = -1, posMes = -1, posAno = -1, quantDigitosAno = 0;
		int posSeparador1, posSeparador2;
		int quantSeparador = 0, separador = 0;
		String padraoData = "";
		try{
			//pega a sessao do programa atraves do objeto sessaocomponente e do parametro client
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
						
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			
			//laço que roda o padrão de data e pega a posicao do separador, do dia,mes e qde 
			//de digitos no ano. Levando em conta que elas estaram entre (dd,mm,yy ou yyyy)
			for (int k = 0; k < padraoData.length();k++){
				char charAuxiliar = padraoData.charAt(k);
				// Only the first 'd' or 'm' records a position; later repeats fall through the
				// else chain without counting as separators.
				if (charAuxiliar == 'd' && posDia == -1)
					posDia = k-quantSeparador;
				else if(charAuxiliar == 'm' && posMes == -1)
					posMes = k-quantSeparador;
				else if(charAuxiliar == 'y'){
					// Every 'y' counts, so "yyyy" gives 4 and "yy" gives 2, while posAno keeps
					// only the first one.
					quantDigitosAno++;
					if(posAno == -1)
						posAno = k-quantSeparador;
				}else if(charAuxiliar != 'd' && charAuxiliar != 'm' && charAuxiliar != 'y'){
					posSeparador [separador++] = k-quantSeparador;
					// Only the last separator seen is kept, so a pattern that mixes two separator
					// characters hands just the second one to the page.
					separadorData =  padraoData.charAt(k);
					quantSeparador++;
				}
			}
			// With fewer than two separators the unused slots stay 0, the array's default.
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		}catch(ExcecaoObjetoInexistente erro){
			//trata o erro caso nao consiga pegar a sessao do usuario
			CSIDebug.println(DEBUG_TEXT+"montarTemplate() :: ERRO SESSAO");
			// This path covers only a session that does not exist; other failures of the lookup
			// propagate as the declared exceptions.
			throw new ExcecaoServlet(erro, "EX23","","");
		}

			

		/*	objeto utilizado para montar a caixa de lojas da pagina */	
		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();	
		
		/* Monta a label de internacionalizacao da pagina */
		String[] codigosInternacionalizacao = new String[15];
		codigosInternacionalizacao[0] = TITULO_PAGINA;
		codigosInternacionalizacao[1] = LABEL_PERIODO;
		codigosInternacionalizacao[2] = LABEL_PERIODO_A;
		codigosInternacionalizacao[3] = LABEL_STATUS;
		codigosInternacionalizacao[4] = LABEL_BTN_OK;
		codigosInternacionalizacao[5] = LABEL_BTN_CANCELAR;
        codigosInternacionalizacao[6] = LABEL_BTN_AJUDA;
        codigosInternacionalizacao[7] = LABEL_BTN_EMAIL;        
        codigosInternacionalizacao[8] = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
        codigosInternacionalizacao[9] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[10] = "LOJA";
        codigosInternacionalizacao[11] = LABEL_LOJAS_ASSOCIADAS;
        codigosInternacionalizacao[12] = STATUS_NA;
        codigosInternacionalizacao[13] = STATUS_EL;
        codigosInternacionalizacao[14] = STATUS_LU;
        
        // These are the codes sent for translation; every code looked up below must also be in
        // this array.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

        /* Declara as label que vao ser preenchidas ao acessar a Colecao de constantes do banco */
        String titulo = "";
		String lbPeriodo = "";
        String lblStatus = "";
        String lbA ="";
        String btnOK ="";
        String btnCancelar = "";
        String btnAjuda = "";
        String btnEmail = "";
        String lbLoja = "";
        String lblLojasAsso = "";
        String caixaLojas = "";
        String statusNaoAutorizado = "";
        String statusEmLacracao = "";
        String statusLiberadoUso = "";
        String erroDataFinalAnteriorDataInicial = "";
        String erroData = "";
		try{
		    /*Variaveis da internacionalizacao*/
			titulo = cte.busca(TITULO_PAGINA);		
			lbPeriodo = cte.busca(LABEL_PERIODO);
			lbA = cte.busca(LABEL_PERIODO_A);
			lblStatus = cte.busca(LABEL_STATUS);
			btnOK = cte.busca(LABEL_BTN_OK);
			btnAjuda = cte.busca(LABEL_BTN_AJUDA);
			btnEmail = cte.busca(LABEL_BTN_EMAIL);
			btnCancelar = cte.busca(LABEL_BTN_CANCELAR);	
			erroDataFinalAnteriorDataInicial = cte.busca("ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            lbLoja = cte.busca("LOJA");
            lblLojasAsso = cte.busca(LABEL_LOJAS_ASSOCIADAS);
            // This call sits inside the try only for the missing-constant handling; it does not
            // read from cte.
            caixaLojas = servGrupoLojas.montarCaixaLojas(ip, idSessao,codOpcaoMenu,"","");
         	statusNaoAutorizado = cte.busca(STATUS_NA);
        	statusEmLacracao = cte.busca(STATUS_EL);
        	statusLiberadoUso = cte.busca(STATUS_LU);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT +"montarTemplate() :: ERRO INTERNACIONALIZACAO");
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX25","","");
		}


		//Monta o combo de lojas
		StringBuffer lojasHTML = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);
		
		//Monta vetores auxiliares para substituir valores
		String[] paramCODE = {	"#BACK_P2K#",
							    "#IP#", 
							    "#PORTA#",
							    "#NA_IDSESSAO#",
							    "#IDSESSAO#",
								"#SERVLET_CONSULTA_STATUS_ECF#",
								"#TITULO#",
								"#LBPERIODO#",
								"#LBA#",
					 			"#LBLSTATUS#",
								"#BTNOK#",
								"#BTNCANCELAR#",
								"#BTNAJUDA#",
								"#STATUS_BAR#",
								"#ERRO_DATA_FINAL_ANTERIOR#",
								"#SEPARADOR_DATA#",
								"#POS_SEPARADOR_1#",
								"#POS_SEPARADOR_2#",
								"#POS_DIA#",
								"#POS_MES#",
								"#POS_ANO#",
								"#QUANT_DIG_ANO#",
								"#ERRO_DATA#",
								"#PADRAO_DATA#",
								"#BTNEMAIL#",
								"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
								"#CONS_PARAM_REL_STATUS_ECF_POR_LOJA#",
								"#SERVLET_ALVO#",
								"#TITULO_RELATORIO#",
		                        "#OPCAO_MENU#",
		                        "#COD_OPCAO_MENU#",
								"#COMBO_LOJAS#",
								"#LB_LOJA#",
								"#NA_LOJA#",
								"#LBL_LOJAS_ASSO#",
								"#LOJAS#",
								"#STATUS_NAO_AUTORIZADO#",
								"#STATUS_EM_LACRACAO#",
								"#STATUS_LIBERADO_USO#",
								"#CONSULTASTATUSECF_SERVLET#"
								};

		// This array pairs by index with paramCODE, so adding, removing or reordering an entry in
		// one needs the same change in the other.
		String[] paramVALUE = {	ServletParametroSP.BACK_P2K,
				                ip, 
				                ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
				                idSessao,
								ConsultaStatusECFServletR.class.getName(),
								titulo,
					            lbPeriodo,
					            lbA,
						        lblStatus,
						        btnOK,
						        btnCancelar,
						        btnAjuda,
						        MontadorTemplate.criarStatusBarHTML(parametro,idSessao),
						        erroDataFinalAnteriorDataInicial,
						        String.valueOf(separadorData),
						        String.valueOf(posSeparador1),
						        String.valueOf(posSeparador2),
						        String.valueOf(posDia),
						        String.valueOf(posMes),
						        String.valueOf(posAno),
						        String.valueOf(quantDigitosAno),
						        erroData,
						        padraoData,
						        btnEmail,
						        ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
						        ServletParametroSP.SERVLET_FRAME_RELATORIO_CADASTRO_ECF,
						        "SERVLET_ALVO",
						        "TITULO_RELATORIO",
						        "OPCAO_MENU",
						        codOpcaoMenu,
								lojasHTML.toString(),
								lbLoja,
								"NA_LOJA",
								lblLojasAsso,
								caixaLojas,
								statusNaoAutorizado,
								statusEmLacracao,
								statusLiberadoUso,
								ServletParametroSP.SERVLET_RELATORIO_CADASTRO_ECF,
				                };

		/*procura no template todos os campos de acordo com os patterns do vetor paramCODE e substitui pelos valores
		 * do vetor de paramVALUE */                
		try {
			// Each placeholder in paramCODE is replaced by the value at the same index in
			// paramVALUE.
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch (FileNotFoundException e) {
			//caso nao encontre o arquivo informado na variavel 'template' retorna um erro
			CSIDebug.println(DEBUG_TEXT +"montarTemplate() :: ERRO ARQ INEXISTENTE");
			// A missing template is reported with the path that was tried and the original
			// exception text.
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString() );
		}
		CSIDebug.println(DEBUG_TEXT +"montarTemplate() :: FIM");
		return html;
	}
	
	/**
	 * Metodo criado para montar o template da pagina de relatório da consulta de status da ECF. <BR>
	 * @param parametro - objeto de tipo ParametrosClient
	 * @param idSessao - identificador da sessao do usuario
	 * @param ip - ip que vem da requisicao
	 * @param codOpcaoMenu - Codigo da página
	 * @param lojas - as lojas do grupo de lojas associadas
	 * @param dataInicio - date de inicio do período dos dados
	 * @param dataFinal - data final do período dos dados
	 * @param status - tipo do status
	 * @return - String contendo o relatório de consulta de status da ECF.
	 * @throws ExcecaoComunicacaoComServidor 
	 * @throws ExcecaoServlet 
	 */		
	public static String montarTemplateRelatorio(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu,String []  lojas, 
			String dataInicio,String dataFinal,String status)throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
		CSIDebug.println("MontadorTemplateRelatorioStatusECFPorLoja::montarTemplateRelatorio->inicio");
		
		String html = ""; //variavel que vai ter o conteudo do html criado no final do metodo
		StringBuffer stBuffer = new StringBuffer(); 
		String urlLoja = ""; 
		//concatena as lojas, separadas por '-', para a inserção no link do botão de enviar por email
		for(int i = 0; i < lojas.length;i++){
			if(i == lojas.length - 1){
				// Each code is URL-encoded before it is joined, so the '-' separators stay
				// literal.
				urlLoja += codificarParametroUrl(lojas[i]);
			}else{
				urlLoja += codificarParametroUrl(lojas[i])+"-";
			}
		}
		//Template do relatório
		String template = Constants.htmlPath + ServletParametroSP.FRAMESRELATORIO; 
		//string contendo o link para o botão de envia por email
		String url = "&lojas=" + urlLoja  +"&dataIni=" + codificarParametroUrl(dataInicio) +"&dataFim=" + codificarParametroUrl(dataFinal) + "&status=" + codificarParametroUrl(status);
		
		
		//Monta vetores auxiliares para substituir valores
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
		// Matches paramCODE by position, and the report fields and title are left empty here.
		String[] paramVALUE = new String[]{
                ServletParametroSP.BACK_P2K,
                ip, //ip que vem da requisicao
                ServletParametroSP.PORTA, //variável que guarda a porta do servidor
                ServletParametroSP.NA_IDSESSAO,
                idSessao,
				ServletParametroSP.SERVLET_RELATORIO_CADASTRO_ECF,
				ServletParametroSP.BTN_ENVIA_RELATORIO_SERVLET,
				""	,//campos do relatório
				url.toString(),//parametros do link de envio por email
				""};
		/*procura no template todos os campos de acordo com os patterns do vetor paramCODE e substitui pelos valores
		 * do vetor de paramVALUE */    		
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) { 
			//caso nao encontre o arquivo informado na variavel 'template' retorna um erro
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString() );
		}
		CSIDebug.println(DEBUG_TEXT +"montarTemplateRelatorio -> Saindo com sucesso...",2);
		return  stBuffer.toString();
	}

	/**
	 * Montador da página de erro baseado no código recebido no parâmetro "mensagens". <BR>
	 * @param parametro parâmetro para replace do template de erro.
	 * @param mensagens vetor de com as mensagens que devem ser enviadas para uso na página de erro.
	 * @param clearFrames exclui ou não o frame do sistema.
	 * @param ip IP do servidor.
	 * @param fecharJanela indica se deve ou não fechar a janela de erro.
	 * @param idSessao código de identificação da sessão do usuário.
	 * @return HTML com a montagem da tela de erro. 
	 * @throws ExcecaoServlet, ExcecaoComunicacaoComServidor
	 */
	public static String montarTemplatePaginaErro(ParametrosClient parametro,
			String[] mensagens, boolean[] clearFrames, String ip,
			boolean fecharJanela, String idSessao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTemplatePaginaErro()");

		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELACHAMAERRO;
		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "", lbBtnMostrarDetalhes = "", lbBtnEsconderDetalhes = "";
		SessaoComponente sessao = null;
		
		// captura sessão do componente
		try{
			sessao = sessaoComponente(parametro, idSessao);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaSucesso() :: "+erro.getMessage());
			throw new ExcecaoServlet(new ExcecaoLocal("", erro), "");
		}
		
		/* Monta a label de internacionalizacao da pagina */
		String[] codigosInternacionalizacao = new String[1];
		// mensagens must hold at least three entries, because indexes 1 and 2 are also read below;
		// a blank code falls back to "MSG_COD_ERRO_INEXISTENTE".
		String mensagem = mensagens[0];
		if (mensagem == null || mensagem.trim().length() == 0) {
			mensagem = "MSG_COD_ERRO_INEXISTENTE";
		}
		codigosInternacionalizacao[0] = mensagem;

		try {
			//Pega os Códigos de Internacionalização do Servidor
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

			try {
				mensagemErro = cte.busca(mensagem);
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() :: internacionalizacao");

				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			// The detail text is appended in small type after the translated message.
			if (mensagens[1] != null && mensagens[1].length() > 0) {
				mensagemErro += " <BR><small>(" + mensagens[1] + ")</small>";
			}

			codigosInternacionalizacao = new String[3];
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";

			cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

			try {
				lbBtnOk = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() :: labels botoes" );

				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		} catch (Exception ex) {
			mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
			lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
			lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
			lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
			// Under the fallback the original code is kept in the details so it still appears on
			// the page.
			textoDetalhes.append("Código do Erro Original:");
			textoDetalhes.append(mensagens[0]);
			textoDetalhes.append("_");
		}
		if (mensagens[2] != null) {
			// Newlines become '_' so the details fit the template's single-line slot.
			textoDetalhes.append(mensagens[2].replace('\n', '_'));
		}

		String fecharJan = "false";
		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";
		String backHtml = "false";
		String telaVazia = "TelaVazia.html";

		if (fecharJanela) {
			fecharJan = "true";
		}

		// clearFrames must have at least two entries; a third, if present, controls the back
		// option.
		if (clearFrames[0]) {
			clearFrameMenu = "true";
		}

		if (clearFrames[1]) {
			clearFrameStatusBar = "true";
		}
		
		if (clearFrames.length == 3){
			// With only two flags backHtml keeps the literal "false".
			backHtml = clearFrames[2] + "";
		}
		
		String[] paramCODE = { 	"#IP#",
								"#PORTA#",
								"#SERVLETERRO#",
								"#MENSAGEM_ERRO#",
								"#NA_MENSAGEM_ERRO#",
								"#DETALHES#",
								"#NA_DETALHES#",
								"#LB_BTNOK#",
								"#NA_LB_BTNOK#",
								"#LB_BTNMOSTRARDETALHES#",
								"#NA_LB_BTNMOSTRARDETALHES#",
								"#LB_BTNESCONDERDETALHES#",
								"#NA_LB_BTNESCONDERDETALHES#",
								"#CLEAR_STATUSBAR_FRAME#",
								"#CLEAR_MENU_FRAME#",
								"#TELA_VAZIA#",
								"#FECHAR_PAGINA#",
								"#NA_IDSESSAO#",
								"#IDSESSAO#",
								"#BACKHTML#"};
		
		// This array pairs by index with paramCODE, so both arrays have to change together.
		String[] paramVALUE = { ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.TELA_ERROSERVLET,
								mensagemErro,
								"NA_MENSAGEM_ERRO",
								textoDetalhes.toString().trim(),
								"NA_DETALHES",
								lbBtnOk,
								"NA_LB_BTNOK",
								lbBtnMostrarDetalhes,
								"NA_LB_BTNMOSTRARDETALHES",
								lbBtnEsconderDetalhes,
								"NA_LB_BTNESCONDERDETALHES",
								clearFrameStatusBar,
								clearFrameMenu,
								telaVazia,
								fecharJan,
								ServletParametroSP.NA_IDSESSAO,
								idSessao,
								backHtml};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() :: erro no replace dos patterns");
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}

		CSIDebug.println(DEBUG_TEXT + "fim montarTemplatePaginaErro()");

		return stBuffer.toString();
	}

	/**
	 * Codifica um valor para uso como parâmetro de URL.
	 * @param valor valor a ser codificado
	 * @return valor codificado
	 */
	private static String codificarParametroUrl(String valor) {
		try {
			// String.valueOf turns null into the text "null" before it is encoded, so a null value
			// gives "null" and not an exception.
			return URLEncoder.encode(String.valueOf(valor), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this branch cannot be reached in practice.
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Método que captura a sessão do componente
	 * 
	 * @param parametro parâmetro com SP, CT, Cliente de CAD, etc.
	 * @param idSessao código de identificação da sessão.
	 * @return sessão do componente
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private static SessaoComponente sessaoComponente(ParametrosClient parametro, String idSessao)throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet  {
		CSIDebug.println(DEBUG_TEXT + "inicio sessaoComponente()");

		SessaoComponente sessao = null;

		try {
			// Same lookup as in montarTemplate, and a missing session maps to the same code, EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT +"erro na tentativa de recuperar a sessao do usuario");
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		CSIDebug.println(DEBUG_TEXT + "fim sessaoComponente()");
		return sessao;
	}
}
