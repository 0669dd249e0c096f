package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Builds the HTML pages that load the SP applet browser screens (store, merchandise
 * and product lookups).
 */
public class MontadorTemplate {
	
	/**
	 * Monta o template para ser exibido no browser
	 * @param parametro Cliente de parametros usado para buscar a sessao e as mensagens.
	 * @param params Vetor de strings que contem, entre outros, os seguintes parametros:
	 *		 [5] -> nomeLoja 
	 *		 [6] -> nomeUsuario  
	 * @param idSessao Identificacao do usuario logado.
	 * @param camposAlvo Vetor de strings com os 2 nomes de campos alvos.
	 *		   [0] = nome do campo alvo que tera o codigo da selecao. 
	 *		   [1] = nome do campo alvo que tera a descricao da selecao. 
	 * @param codigos Vetor de strings com os codigos.
	 * @param codOpcoes Vetor de strings com os codigos das opcoes.
	 * @param codsInternacionalizacao Vetor de strings com os codigos dos textos a serem trocados.
	 * @param frameAlvo Nome do frame onde esta contida a pagina de destino da informacao (pagina pai).
	 * @param ip endereco ip do terminal do usuario logado (browser).
	 * @return Retorna a template para consulta de lojas pronto
	 */
	public static String montarTemplateAppletBrowserConsultaLoja(
			ParametrosClient parametro, 
			String[] params, 
			String idSessao,
			String[] camposAlvo,
			String[] codigos,
			String[] codOpcoes,
			String[] codsInternacionalizacao,
			String frameAlvo,
			String ip
	)
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->inicio", 3);

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelasSPAppletBrowser.html").toString();			
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->template="+template, 3);

		String ipServidorSP = "";
		String portaServidorSP = "";
		String opcoes[] = null;
		String nomeLoja  = params[5];
		String nomeUsuario  = params[6];
		
		// Pega dos parametros gerais o ip e a porta do servidor de SP
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");			
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");						
		}
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}				

		// Strings referentes ao termos que serao utilizados dentro da applet			
		String[] codigosInternacionalizacao = new String[4+codOpcoes.length];
		// Nesta variavel sera guardado o titulo da applet
		String lbTitulo = "";
		// Nesta variavel sera guardada a legenda para o botao de busca.
		String toolTipBusca = "";

		// Nesta variavel sera guardada a legenda para o botao cancela (esta traduzida)
		String lbBtnCancela = "";
		// Nesta variavel sera guardada a legenda para o botao Seleciona (esta traduzida)
		String lbBtnSeleciona = "";

		// Adiciono os labels que serao utilizados pela applet
		codigosInternacionalizacao[0] = "TITULO_BROWSER_LOJA";
		codigosInternacionalizacao[1] = "TOOLTIP_BROWSER_CONSULTA";
		codigosInternacionalizacao[2] = "BROWSE_CANCEL";
		codigosInternacionalizacao[3] = "BROWSE_SELECT";
		// Monto os demais labels
		for (int i = 4; i < 4+codOpcoes.length; i++)
			codigosInternacionalizacao[i] = codOpcoes[i - 4];

		SessaoComponente sessao = null;
		try {
			// Pego o cliente de controle de acesso (para buscar dados da sessao)
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Carrego os termos internacionalizados a serem utilizados pela applet
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			lbTitulo = cte.busca("TITULO_BROWSER_LOJA");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->titulo="+lbTitulo, 3);
			toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->toolTipBusca="+toolTipBusca, 3);

			lbBtnCancela = cte.busca("BROWSE_CANCEL");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->lbBtnCancela="+lbBtnCancela, 3);
			lbBtnSeleciona = cte.busca("BROWSE_SELECT");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->lbBtnSeleciona="+lbBtnSeleciona, 3);

			opcoes = new String[codOpcoes.length];
		
			for (int i=0; i<codOpcoes.length; i++) {
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->ANTES", 3);
				opcoes[i] = cte.busca(codOpcoes[i]);
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->opcoes[i]="+opcoes[i], 3);
			}
		}
		catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaLoja->Erro", 3);						
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}	

		// Monto a string com os parametros da applet
		StringBuffer paramsIE = criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));

		paramsIE.append(criarParamsGeralIE("PARAM_CODIGO", codigos));
		paramsNS.append(criarParamsGeralNS("PARAM_CODIGO", codigos));

		paramsIE.append(criarParamsGeralIE("PARAM_OPCAO", opcoes));				
		paramsNS.append(criarParamsGeralNS("PARAM_OPCAO", opcoes));
		
		paramsIE.append(criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length)));
		paramsNS.append(criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length)));
		
		// Pega as strings necessarias para aparecer dentro da applet.
		ColecaoConstante ctesMsgs = parametro.getMsgs(codsInternacionalizacao, sessao);			

		// Monta os parametros gerais especificados pelo Netscape e Explorer para a applet.
		paramsIE.append(criarParamsIE(codsInternacionalizacao, ctesMsgs));
		paramsNS.append(criarParamsNS(codsInternacionalizacao, ctesMsgs));

		// Substitui os caracterers especiais na pagina html de consulta pelas variaveis do fluxo 
		// funcional, caracteristicas da consulta, e tambem monta os parametros da applet
		String[]  paramCODE={"#TELA_SP_APPLET#", 
							 "#TELA_JAR#",
							 "#IDSESSAO#", "#IP#", "#PORTA#",
							 "#CAMPOALVO#", "#CAMPOALVODESC#", "#LB_DESCRICAO#", "#LB_TITULOAPPLET#",
							 "#IP_SP#", "#PORTA_SPSERVER#", "#URL#", "#TOOLTIP_BUSCA#", 
							 "#NOME_SERVLET#", "#FRAME_ALVO#", "#LB_BTN_CANCELA#", 
							 "#LB_BTN_SELECIONA#", "#NOME_LOJA#", "#NOME_USUARIO#", "#PORTA_SERVLET#", "#PARAMS_IE#", "#PARAMS_NS#"};

		String[]  paramVALUE= {"com.fensaro.components.sp.applet.AppletBrowserConsultaLojas",
							   "AppletBrowserConsultaLojas.jar",
							   idSessao, ip, ServletParametroSP.PORTA,
							   camposAlvo[0], camposAlvo[1], "", lbTitulo,
							   ipServidorSP, portaServidorSP, ServletParametroSP.URLBASE, 
							   toolTipBusca, ServletParametroSP.SERVLET_ALTERA_CAMPOS, frameAlvo,
							   lbBtnCancela, lbBtnSeleciona, nomeLoja, nomeUsuario, ServletParametroSP.PORTA,
							   paramsIE.toString(),
							   paramsNS.toString()};

		// Chama a biblioteca para ler o texto do arquivo		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
	
			// Coloca a leitura dentro do buffer de texto.
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}			
		
		return stBuffer.toString();	
	}


	/**
	 * Com base no parametro, na pagina html correspondente a tela que carregara a applet, e nas 
	 * caracteristicas particulares de consulta a applet, este metodo monta uma string com o codigo
	 * completo da pagina que carregara a applet para a consulta de mercadologico.
	 * @param parametro Cliente de parametros usado para buscar a sessao e as mensagens.
	 * @param params Vetor de strings que contem, entre outros, os seguintes parametros:
	 *		[5] -> nomeLoja 
	 *		[6] -> nomeUsuario  
	 * @param idSessao Identificacao do usuario logado.
	 * @param camposAlvo Vetor de strings com os 2 nomes de campos alvos.
	 *		[0] -> nome do campo alvo que tera o codigo da selecao. 
	 *		[1] -> nome do campo alvo que tera a descricao da selecao. 
	 * @param codigos Vetor de strings com os codigos.
	 * @param codOpcoes Vetor de strings com os codigos das opcoes.
	 * @param codsInternacionalizacao Vetor de strings com os codigos dos textos a serem trocados.
	 * @param frameAlvo Nome do frame onde esta contida a pagina de destino da informacao.
	 * @param ip Endereco ip do terminal do usuario logado (browser).
	 * @return Retorna uma string com o codigo completo da pagina que carregara a applet para a 
	 * consulta de mercadologico.
	 */
	public static String montarTemplateAppletBrowserConsultaMercadologico(
			ParametrosClient parametro, 
			String[] params, 
			String idSessao,
			String[] camposAlvo,
			String[] codigos,
			String[] codOpcoes,
			String[] codsInternacionalizacao,
			String frameAlvo,
			String ip
	)
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->inicio", 3);

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelasSPAppletBrowser.html").toString();		
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->template="+template, 3);

		String ipServidorSP = "";
		String portaServidorSP = "";
		String opcoes[] = null;
		String nomeLoja  = params[5];
		String nomeUsuario  = params[6];

		// Pega dos parametros gerais o ip e a porta do servidor de SP
		SessaoComponente sessao = null;
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");			
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");									
		}
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}				

		try {
			// Pego o cliente de controle de acesso (para buscar dados da sessao)
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Strings referentes ao termos que serao utilizados dentro da applet			
		String[] codigosInternacionalizacao = new String[5+codOpcoes.length];
		// Nesta variavel sera guardado o titulo da applet
		String lbTitulo = "";
		// Nesta variavel sera guardada a descricao da busca.
		String lbDescricaoMercadologico = "";
		// Nesta variavel sera guardada a toolTip do botao de busca.
		String toolTipBusca = "";

		// Nesta variavel sera guardada a legenda para o botao cancela
		String lbBtnCancela = "";
		// Nesta variavel sera guardada a legenda para o botao seleciona
		String lbBtnSeleciona = "";

		// Adiciono as msgs que serao utilizadas pela applet
		codigosInternacionalizacao[0] = "TITULO_BROWSER_MERCADOLOGICO";
		codigosInternacionalizacao[1] = "LA_BUSCA_MERC_POR_DESC";
		codigosInternacionalizacao[2] = "TOOLTIP_BROWSER_CONSULTA";
		codigosInternacionalizacao[3] = "BROWSE_CANCEL";
		codigosInternacionalizacao[4] = "BROWSE_SELECT";
		// Monto os demais labels
		for (int i = 5; i < 5+codOpcoes.length; i++)
			codigosInternacionalizacao[i] = codOpcoes[i - 5];

		// Carrego os termos internacionalizados a serem utilizados pela applet
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {

			lbTitulo = cte.busca("TITULO_BROWSER_MERCADOLOGICO");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->titulo="+lbTitulo, 3);
			lbDescricaoMercadologico = cte.busca("LA_BUSCA_MERC_POR_DESC");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->descricao="+lbDescricaoMercadologico, 3);			
			toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->toolTipBusca="+toolTipBusca, 3);

			lbBtnCancela = cte.busca("BROWSE_CANCEL");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->lbBtnCancela="+lbBtnCancela, 3);
			lbBtnSeleciona = cte.busca("BROWSE_SELECT");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->lbBtnSeleciona="+lbBtnSeleciona, 3);

			opcoes = new String[codOpcoes.length];
		
			for (int i=0; i<codOpcoes.length; i++) {
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->ANTES=", 3);
				opcoes[i] = cte.busca(codOpcoes[i]);
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->opcoes[i]="+opcoes[i], 3);
			}
		}
		catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaMercadologico->Erro", 3);			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}			

		// Monto a string com os parametros da applet
		StringBuffer paramsIE = criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));
		
		paramsIE.append(criarParamsGeralIE("PARAM_CODIGO", codigos));
		paramsNS.append(criarParamsGeralNS("PARAM_CODIGO", codigos));

		paramsIE.append(criarParamsGeralIE("PARAM_OPCAO", opcoes));				
		paramsNS.append(criarParamsGeralNS("PARAM_OPCAO", opcoes));

		paramsIE.append(criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length)));
		paramsNS.append(criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length)));
		

		// Pega as strings necessarias para aparecer dentro da applet.
		ColecaoConstante ctesMsgs = parametro.getMsgs(codsInternacionalizacao, sessao);			

		// Monta os parametros gerais especificados pelo Netscape e Explorer para a applet.
		paramsIE.append(criarParamsIE(codsInternacionalizacao, ctesMsgs));
		paramsNS.append(criarParamsNS(codsInternacionalizacao, ctesMsgs));
		
		// Substitui os caracterers especiais na pagina html de consulta pelas variaveis do fluxo 
		// funcional, caracteristicas da consulta, e tambem monta os parametros da applet
		String[]  paramCODE={"#TELA_SP_APPLET#", 
							 "#TELA_JAR#",
							 "#IDSESSAO#", "#IP#", "#PORTA#",
							 "#CAMPOALVO#", "#CAMPOALVODESC#", "#LB_DESCRICAO#", "#LB_TITULOAPPLET#",
							 "#IP_SP#", "#PORTA_SPSERVER#", "#URL#", "#TOOLTIP_BUSCA#", 
							 "#NOME_SERVLET#", "#FRAME_ALVO#", "#LB_BTN_CANCELA#", 
							 "#LB_BTN_SELECIONA#", "#NOME_LOJA#", "#NOME_USUARIO#", "#PORTA_SERVLET#", "#PARAMS_IE#", "#PARAMS_NS#"};

		String[]  paramVALUE= {"com.fensaro.components.sp.applet.AppletBrowserConsultaMercadologicos",
							   "AppletBrowserConsultaMercadologicos.jar",
							   idSessao, ip, ServletParametroSP.PORTA,
							   camposAlvo[0], camposAlvo[1], lbDescricaoMercadologico, lbTitulo,
							   ipServidorSP, portaServidorSP, ServletParametroSP.URLBASE, 
							   toolTipBusca, ServletParametroSP.SERVLET_ALTERA_CAMPOS, frameAlvo,
							   lbBtnCancela, lbBtnSeleciona, nomeLoja, nomeUsuario, ServletParametroSP.PORTA,
							   paramsIE.toString(),
							   paramsNS.toString()};

		// chama a biblioteca para ler o texto do arquivo		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		
			// Coloca a leitura dentro do buffer de texto
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}			
		
		return stBuffer.toString();	
	}


	/**
	 * Com base no parametro, na pagina html correspondente a tela que carregara a applet, e nas 
	 * caracteristicas particulares de consulta a applet, este metodo monta uma string com o codigo
	 * completo da pagina que carregara a applet para a consulta de produto.
	 * @param parametro Cliente de parametros usado para buscar a sessao e as mensagens.
	 * @param params Vetor de strings que contem, entre outros, os seguintes parametros:
	 *		[5] -> nomeLoja 
	 *		[6] -> nomeUsuario  
	 * @param idSessao Identificacao do usuario logado.
	 * @param camposAlvo Vetor de strings com os 2 nomes de campos alvos.
	 *		  [0] = nome do campo alvo que tera o codigo da selecao. 
	 *		  [1] = nome do campo alvo que tera a descricao da selecao. 
	 * @param codigos Vetor de strings com os codigos.
	 * @param codOpcoes Vetor de strings com os codigos das opcoes.
	 * @param codsInternacionalizacao Vetor de strings com os codigos dos textos a serem trocados.
	 * @param frameAlvo Nome do frame onde esta contida a pagina de destino da informacao.
	 * @param ip Endereco ip do terminal do usuario logado (browser).
	 * @return Retorna uma string com o codigo completo da pagina que carregara a applet para a 
	 * consulta de produto.
	 */
	public static String montarTemplateAppletBrowserConsultaProduto(
			ParametrosClient parametro, 
			String[] params, 
			String idSessao,
			String[] camposAlvo,
			String[] codigos,
			String[] codOpcoes,
			String[] codsInternacionalizacao,
			String frameAlvo,
			String ip
	)
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->inicio", 3);		

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelasSPAppletBrowser.html").toString();	
		CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->template="+template, 3);

		String ipServidorSP = "";
		String portaServidorSP = "";
		String opcoes[] = null;
		String nomeLoja  = params[5];
		String nomeUsuario  = params[6];
	
		// Pega dos parametros gerais o ip e a porta do servidor de SP
		SessaoComponente sessao = null;
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");			
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");									
		}
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}				

		try {
			// Pego o cliente de controle de acesso (para buscar dados da sessao)
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Strings referentes ao termos que serao utilizados dentro da applet
		String[] codigosInternacionalizacao = new String[4+codOpcoes.length];
		// Nesta variavel sera guardado o titulo da applet
		String lbTitulo = "";
		// Nesta variavel sera guardada a toolTip do botao de busca.
		String toolTipBusca = "";
	
		// Nesta variavel sera guardada a legenda para o botao cancela
		String lbBtnCancela = "";
		// Nesta variavel sera guardada a legenda para o botao seleciona
		String lbBtnSeleciona = "";
	
		// Adiciono a msgs que serao utilizadas pela applet
		codigosInternacionalizacao[0] =  "TITULO_BROWSER_PRODUTO";
		codigosInternacionalizacao[1] = "TOOLTIP_BROWSER_CONSULTA";
		codigosInternacionalizacao[2] = "BROWSE_CANCEL";
		codigosInternacionalizacao[3] = "BROWSE_SELECT";
		// Monto os demais labels
		for (int i = 4; i < 4+codOpcoes.length; i++)
			codigosInternacionalizacao[i] = codOpcoes[i - 4];
	
		// Carrego os termos internacionalizados a serem utilizados pela applet
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	
		try {
		
			lbTitulo = cte.busca("TITULO_BROWSER_PRODUTO");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->titulo="+lbTitulo, 3);
			toolTipBusca = cte.busca("TOOLTIP_BROWSER_CONSULTA");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->toolTipBusca="+toolTipBusca, 3);

			lbBtnCancela = cte.busca("BROWSE_CANCEL");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->lbBtnCancela="+lbBtnCancela, 3);
			lbBtnSeleciona = cte.busca("BROWSE_SELECT");
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->lbBtnSeleciona="+lbBtnSeleciona, 3);

			opcoes = new String[codOpcoes.length];

			for (int i=0; i<codOpcoes.length; i++) {
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->ANTES", 3);
				opcoes[i] = cte.busca(codOpcoes[i]);
				CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->opcoes[i]="+opcoes[i], 3);
			}
		}
		catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateAppletBrowserConsultaProduto->Erro", 3);			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}	
		
		// Monto a string com os parametros da applet
		StringBuffer paramsIE = criarParamGeralIE("QUANT_CODS", String.valueOf(codigos.length));
		StringBuffer paramsNS = criarParamGeralNS("QUANT_CODS", String.valueOf(codigos.length));
		
		paramsIE.append(criarParamsGeralIE("PARAM_CODIGO", codigos));
		paramsNS.append(criarParamsGeralNS("PARAM_CODIGO", codigos));

		paramsIE.append(criarParamsGeralIE("PARAM_OPCAO", opcoes));				
		paramsNS.append(criarParamsGeralNS("PARAM_OPCAO", opcoes));

		paramsIE.append(criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length)));
		paramsNS.append(criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length)));
	
		// Pega as strings necessarias para aparecer dentro da applet.
		ColecaoConstante ctesMsgs = parametro.getMsgs(codsInternacionalizacao, sessao);			

		// Monta os parametros gerais especificados pelo Netscape e Explorer para a applet.
		paramsIE.append(criarParamsIE(codsInternacionalizacao, ctesMsgs));
		paramsNS.append(criarParamsNS(codsInternacionalizacao, ctesMsgs));
		
		// Substitui os caracterers especiais na pagina html de consulta pelas variaveis do fluxo 
		// funcional, caracteristicas da consulta, e tambem monta os parametros da applet
		String[]  paramCODE={"#TELA_SP_APPLET#", 
							 "#TELA_JAR#",
							 "#IDSESSAO#", "#IP#", "#PORTA#",
							 "#CAMPOALVO#", "#CAMPOALVODESC#", "#LB_DESCRICAO#", "#LB_TITULOAPPLET#",
							 "#IP_SP#", "#PORTA_SPSERVER#", "#URL#", "#TOOLTIP_BUSCA#", 
							 "#NOME_SERVLET#", "#FRAME_ALVO#", "#LB_BTN_CANCELA#", 
							 "#LB_BTN_SELECIONA#", "#NOME_LOJA#", "#NOME_USUARIO#", "#PORTA_SERVLET#", "#PARAMS_IE#", "#PARAMS_NS#"};

		String[]  paramVALUE= {"com.fensaro.components.sp.applet.AppletBrowserConsultaProdutos",
							   "AppletBrowserConsultaProdutos.jar",
							   idSessao, ip, ServletParametroSP.PORTA,
							   camposAlvo[0], camposAlvo[1], "", lbTitulo,
							   ipServidorSP, portaServidorSP, ServletParametroSP.URLBASE, 
							   toolTipBusca, ServletParametroSP.SERVLET_ALTERA_CAMPOS, frameAlvo,
							   lbBtnCancela, lbBtnSeleciona, nomeLoja, nomeUsuario, ServletParametroSP.PORTA,
							   paramsIE.toString(),
							   paramsNS.toString()};

		// Chama a biblioteca para ler o texto do arquivo		
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		
			// Coloca a leitura dentro do buffer de texto.
			stBuffer.append(html);
		}
		catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}			

		return stBuffer.toString();	
	}		
}
