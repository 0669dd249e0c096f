package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

/**
* Classe que monta os templates, montando algumas partes dele como
* as partes dinâmicas. Esta classe também centraliza a montagem de
* outros templates, como o do menu, da barra de status e dos speed buttons.
*/
public class MontadorTemplate
{
	public static final String TODAS_AS_LOJAS = "TODAS_AS_LOJAS";
	public static final String CHEQUE = "CHEQUE";
	public static final String CHEQUE_PRE = "CHEQUE-PRE";
	public static final String EXCLUIR_RECEBIMENTO = "EX";
	public static final String GENERICO = "GENERICO";
	public static final String INCLUIR_RECEBIMENTO = "INC";
	public static final String INVERTER = "INV";
	public static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";
	public static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	public static final String LA_DESC_COMP_PROD = "LA_DESC_COMP_PROD";
	public static final int larguraCaractereIE = 9;
	public static final int larguraCaractereNS = 10;	
	public static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
	public static final String TITULO_BROWSER_MERCADOLOGICO = "TITULO_BROWSER_MERCADOLOGICO";
	public static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	public static final String TOOLTIP_BROWSER_CONSULTA = "TOOLTIP_BROWSER_CONSULTA";

	// Constantes com as operações de montar template de consulta
	static final String OPER_DETALHAR_CONSULTA = "OPER_DETALHAR_CONSULTA";
	static final String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	static final String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_PAGINAR_CONSULTA = "OPER_PAGINAR_CONSULTA";

	// Constantes com as operações de processo
	static final String OPER_EXECUTAR_PROCESSO = "OPER_EXECUTAR_PROCESSO";

	// Prefixo para as mensagens de debug
	private static final String DEBUG_TEXT = "MontadorTemplate :: ";

	// Esta classe foi criada para não ser instanciada.
	private MontadorTemplate(){

	}
	/**
	*	Método  que cria o menu e as figuras na toolbar
	*/
	public static StringBuffer carregarItem(int larguraCaracter,
											String contador,
											Arvore op_men,
											String nomeMenu,
											StringBuffer speedButtonsHTML,
											int length,
											String ipLocal)
										throws ExcecaoServlet
	{
		StringBuffer opAtual = new StringBuffer();
		StringBuffer evento = new StringBuffer();

		Vector v = op_men.getDado();

		if(op_men.noFolha()){
			if(nomeMenu != null){
				opAtual.append("menu" + contador.substring(0, contador.length() - length) + ".addMenuItem(\"");
				opAtual.append((String) v.elementAt(0) + "\",\"");
				evento.append("cadastro('");
				evento.append((String) v.elementAt(1));
				evento.append("','");
				evento.append(((Boolean) v.elementAt(2)).toString());
				evento.append("','");
				evento.append((String) v.elementAt(5));
				evento.append("','");
				evento.append((String) v.elementAt(3));
				evento.append("','");
				evento.append((String) v.elementAt(4));
				evento.append("')");
				opAtual.append(evento);
				opAtual.append("\");\n");
			}else{
				opAtual.append("window." + "menu" + contador);
				opAtual.append(" = new Menu('" + (String) v.elementAt(0) + "');\n");
			}

			if(v.size() == 7){
				String nomeImagem = (String) v.elementAt(6);
				if(nomeImagem != null){
					speedButtonsHTML.append(	criarSpeedButtonHTML(ipLocal,
																			 nomeImagem,
																			 (String) v.elementAt(0),
																			 evento.toString()));
				}
			}
		}
		else{
			int contAux = 1;
			StringBuffer linhasAddItem = new StringBuffer();
			StringBuffer linhasSubMenu = new StringBuffer();
			StringBuffer stBuffer = new StringBuffer();
			boolean possuiApenasItens = true;
			int nCaracteresMaximo = 0;

			for(Enumeration e = op_men.getFilhos();e.hasMoreElements();){
				Arvore filho = (Arvore)e.nextElement();
				int comprimento = ((String)filho.getDado().elementAt(0)).length();
				if (comprimento > nCaracteresMaximo)
					nCaracteresMaximo = comprimento;
				stBuffer.append(carregarItem(	larguraCaracter,
														 contador + String.valueOf(contAux),
														 filho,
														 ((String)v.elementAt(0)).replace(' ','_'),
														 speedButtonsHTML,
														 String.valueOf(contAux).length(),
														 ipLocal));

				if(stBuffer.charAt(0) == 'm') { //verifica se é um item
				  linhasAddItem.append(stBuffer);
				}else if(stBuffer.charAt(0) == 'w') { //verifica se é um item de um submenu
					possuiApenasItens = false;
					linhasSubMenu.append(stBuffer);
					linhasAddItem.append("menu" + contador + ".addMenuItem(window.menu");
					linhasAddItem.append(contador + String.valueOf(contAux));
					linhasAddItem.append(");\n");
			  }
			  else {
				  CSIDebug.println("MontadorTemplate::carregarItem->ERRO INESPERADO", 3);
			  }

				contAux++;
				if(stBuffer.length() != 0)
					stBuffer.delete(0,stBuffer.length());
			}
			if(possuiApenasItens){
				opAtual.append("window.menu" + contador);
				opAtual.append(" = new Menu('");
				opAtual.append((String) v.elementAt(0));
				opAtual.append("',");
				if (nCaracteresMaximo > 0)
					opAtual.append(nCaracteresMaximo * larguraCaracter);
				else
					opAtual.append(200);
				opAtual.append(");\n");
				opAtual.append(linhasAddItem);
			}else{
				opAtual.append(linhasSubMenu);
				opAtual.append("window.menu" + contador);
				opAtual.append(" = new Menu('");
				opAtual.append((String) v.elementAt(0));
				opAtual.append("',");
				if (nCaracteresMaximo > 0)
					opAtual.append(nCaracteresMaximo * larguraCaracter);
				else
					opAtual.append(200);
				opAtual.append(");\n");
				opAtual.append(linhasAddItem);
			}
		}
		return opAtual;
	}

	public static StringBuffer criarParamGeralIE(String nomeCampo, String valor) throws ExcecaoServlet{
		StringBuffer paramIE = new StringBuffer();
/*
<PARAM NAME="TITULO" VALUE="TESTE DAS TAGS">
*/
		paramIE.append("<PARAM NAME=\"");

		paramIE.append(nomeCampo);

		paramIE.append("\" VALUE=\"");

		paramIE.append(valor);

		paramIE.append("\">\n");

		return paramIE;
	}

	public static StringBuffer criarParamGeralNS(String nomeCampo, String valor) throws ExcecaoServlet{
		StringBuffer paramNS = new StringBuffer();
/*
	TITULO ="XXXXXXXXXXXXXXXXXXXXXX"
*/
		paramNS.append(nomeCampo);

		paramNS.append(" =\"");

		paramNS.append(valor);

		paramNS.append("\"\n");

		return paramNS;
	}

	/**
	* Cria um parâmetro do IE para cada valor, com o nome do campo
	* seguido do índice do valor.
	*/
	public static StringBuffer criarParamsGeralIE(String nomeCampo, String[] valores) throws ExcecaoServlet{
		StringBuffer paramsIE = new StringBuffer();

		int nCodigos = valores.length;
		int i = 0;

		for (i=0;i<nCodigos;i++){
			paramsIE.append("<PARAM NAME=\"");

			paramsIE.append(nomeCampo);
			paramsIE.append(String.valueOf(i));

			paramsIE.append("\" VALUE=\"");

			System.out.println(valores[i]);

			paramsIE.append(valores[i]);

			paramsIE.append("\">\n");
		}
		return paramsIE;
	}

	/**
	* Cria um atributo do NS para cada código, com o nome do campo
	* seguido do índice do código.
	*/
	public static StringBuffer criarParamsGeralNS(String nomeCampo, String[] codigos) throws ExcecaoServlet{
		StringBuffer paramsNS = new StringBuffer();
		int nCodigos = codigos.length;
		int i = 0;

		for (i=0;i<nCodigos;i++){

			paramsNS.append(nomeCampo);

			paramsNS.append(String.valueOf(i));

			paramsNS.append("=\"");

			paramsNS.append(codigos[i]);

			paramsNS.append("\"\n");
		}
		return paramsNS;
	}


	/**
	* Método que tem por finalidade retornar os parâmetros
	* que estão nas tags do IE. Este método cria os parâmetros do tipo:
	*    PARAM_COD0
	*    PARAM_MSG0
	*    .
	*    .
	*    PARAM_COD7
	*    PARAM_MSG7
	* com os códigos e mensagem que estão no parâmetro codigos.
	*/
	public static StringBuffer criarParamsIE(String[] codigos,ColecaoConstante ctes)
																						throws ExcecaoServlet
	{
		StringBuffer paramsIE = new StringBuffer();

		int nCodigos = codigos.length;
		int i = 0;

		try {
			for (i=0;i<nCodigos;i++) {
				if(codigos[i] != null){
					paramsIE.append("<PARAM NAME=\"PARAM_COD");
					paramsIE.append(String.valueOf(i));
					paramsIE.append("\" VALUE=\"");
					paramsIE.append(codigos[i]);

					paramsIE.append("\">\n");

					paramsIE.append("<PARAM NAME=\"PARAM_MSG");
					paramsIE.append(String.valueOf(i));
					paramsIE.append("\" VALUE=\"");
					paramsIE.append(ctes.busca(codigos[i]));
					paramsIE.append("\">\n\n");
				}
			}

		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25",codigos[i],erro.toString());
		}

		return paramsIE;
	}

	/**
	* Método que tem por finalidade retornar os parâmetros
	* que estão nas tags do IE. Este método cria os parâmetros do tipo:
	*    paramCodigo0
	*    paramDescricao0
	*    ...
	*    paramCodigo6
	*    paramDescricao6
	* com os códigos e descrições que estão na coleção de constantes
	*/
	public static StringBuffer criarParamsIE(String nomeCampoCodigo, String nomeCampoDesc,ColecaoConstante ctes)
																						throws ExcecaoServlet
	{
		StringBuffer paramsIE = new StringBuffer();

		Enumeration elementos = ctes.elementos();
		int i = 0;

		while (elementos.hasMoreElements()){
			Constante cte = (Constante)elementos.nextElement();
			paramsIE.append("<PARAM NAME=\"");
			paramsIE.append(nomeCampoCodigo);
			paramsIE.append(String.valueOf(i));
			paramsIE.append("\" VALUE=\"");
			paramsIE.append(cte.getCodigo());

			paramsIE.append("\">\n");

			paramsIE.append("<PARAM NAME=\"");
			paramsIE.append(nomeCampoDesc);
			paramsIE.append(String.valueOf(i));
			paramsIE.append("\" VALUE=\"");
			paramsIE.append(cte.getDescricao());
			paramsIE.append("\">\n\n");
			i++;
		}

		return paramsIE;
	}


	/**
	* Método que tem por finalidade retornar os parâmetros
	* que estão no atributo embed do NS. Este método cria os parâmetros do tipo:
	*    PARAM_COD0
	*    PARAM_MSG0
	*    .
	*    .
	*    PARAM_COD7
	*    PARAM_MSG7
	* com os códigos e mensagem que estão no parâmetro codigos.
	*/
	public static StringBuffer criarParamsNS(String[] codigos,ColecaoConstante ctes)
																						throws ExcecaoServlet
	{
		StringBuffer paramsIE = new StringBuffer();

		int nCodigos = codigos.length;
		int i = 0;

		try {
			for (i=0;i<nCodigos;i++) {
				if(codigos[i] != null){
					paramsIE.append("PARAM_COD");
					paramsIE.append(String.valueOf(i));
					paramsIE.append("=\"");
					paramsIE.append(codigos[i]);

					paramsIE.append("\"\n");

					paramsIE.append("PARAM_MSG");
					paramsIE.append(String.valueOf(i));
					paramsIE.append("=\"");
					paramsIE.append(ctes.busca(codigos[i]));
					paramsIE.append("\"\n\n");
				}
			}

		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25",codigos[i],erro.toString());
		}

		return paramsIE;

	}

	/**
	* Método que tem por finalidade retornar os parâmetros
	* que estão no atributo embed do NS. Este método cria os parâmetros do tipo:
	*    paramCodigo0
	*    paramDescricao0
	*    ...
	* com os códigos e descrições que estão na coleção de constantes
	*/
	public static StringBuffer criarParamsNS(String nomeCampoCodigo, String nomeCampoDesc, ColecaoConstante ctes)
																						throws ExcecaoServlet
	{
		StringBuffer paramsNS = new StringBuffer();

		Enumeration elementos = ctes.elementos();
		int i = 0;

		while (elementos.hasMoreElements()){
			Constante cte = (Constante)elementos.nextElement();
			paramsNS.append(nomeCampoCodigo);
			paramsNS.append(String.valueOf(i));
			paramsNS.append(" =\"");
			paramsNS.append(cte.getCodigo());
			paramsNS.append("\"\n");

			paramsNS.append(nomeCampoDesc);
			paramsNS.append(String.valueOf(i));
			paramsNS.append(" =\"");
			paramsNS.append(cte.getDescricao());
			paramsNS.append("\"\n\n");
			i++;

		}

		return paramsNS;
	}

	/**
	*	Método que cria os speed buttons na toolbar
	*/
	public static String criarSpeedButtonHTML(String ipLocal,
															String nomeImagem,
															String toolTip,
															String evento)
														throws ExcecaoServlet
	{
		CSIDebug.println("MontadorTemplate -> criarSpeedButtonHTML -> inicio", 3);
		String codigoHTML = "";

		String htmlSpeedButton = Constants.htmlPath + ServletParametroSP.PAGINA_SPEED_BUTTON;
		CSIDebug.println("MontadorTemplate::criarSpeedButtonHTML->PAGINA_SPEED_BUTTON=" + htmlSpeedButton, 3);

		String [] paramCODESpeedButton = {"#FIG_SPEED_BUTTON#","#TOOLTIP#","#ACAO_MENU#","#IP#","#PORTA#"};
		String [] paramVALUESpeedButton = {nomeImagem, toolTip, evento, ipLocal, ServletParametroSP.PORTA};

		try{
			codigoHTML = Library.getFileListReplace(	paramCODESpeedButton,
																paramVALUESpeedButton,
																htmlSpeedButton);
		} catch(FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", htmlSpeedButton, "");
		}
		CSIDebug.println("MontadorTemplate -> criarSpeedButtonHTML -> fim", 3);
		return codigoHTML;
	}

	public static String criarStatusBarHTML(ParametrosClient parametro,
			String idSessao) throws ExcecaoServlet, 
				ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		String template = Constants.htmlPath + ServletParametroSP.TEMPLATE_STATUS_BAR;

		String html="";
		SessaoComponente sessao=null;

		String nomeUsuario = "";
		String nomeLoja = "";
		try{
			sessao=parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch ( ExcecaoObjetoInexistente erro )	{
			CSIDebug.println( "MontadorTemplate::criarStatusBarHTML->Erro_busca_sessao", 3 );
			throw new ExcecaoServlet( erro, "EX23","","" );
		}
		
		try{
			nomeLoja = parametro.getClienteConfComponente().buscaConfSP(sessao).getNomeEmpresa();
			if(nomeLoja==null){
				nomeLoja = "";
			}
		}catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println( "MontadorTemplate::criarStatusBarHTML->Erro_evento_nao_autorizado" );
			throw new ExcecaoServlet( erro, "EX24","", erro.toString() );
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println( "MontadorTemplate::criarStatusBarHTML->Erro_objeto_inexistente" );
			throw new ExcecaoServlet( erro, "EX24","", erro.toString() );
		}

		nomeUsuario = sessao.getUsuario().getNome();
		
		String [] paramCODE = {"#IP#","#PORTA#","#FIG_LOGO_CSI#","#FIG_LOGO_LOJA#","#NOME_LOJA#","#NOME_USUARIO#"};
		String [] paramVALUE = {ServletParametroSP.IP,
										ServletParametroSP.PORTA,
										ServletParametroSP.FIG_LOGO_CSI,
										ServletParametroSP.FIG_LOGO_CLIENTE,
										escaparHTML(nomeLoja),
										escaparHTML(nomeUsuario)};

		try{
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);	
		}  catch(FileNotFoundException e)  {
			throw new ExcecaoServlet(null, "SRV_001",template, e.toString());
		}
		return html;
	}

	public static String montarTemplateAppletBackup(
		String idSessao, String ip) throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletBackup -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template =
			Constants.htmlPath + ServletParametroSP.PAGINA_APPLET_GERAL;

		String ipServidorSP = "";
		String portaServidorSP = "";
		try {
			ipServidorSP =
				ParametrosGerais.getDescricao(
					"CONS_IP_SERVIDOR_SP");
			portaServidorSP =
				ParametrosGerais.getDescricao(
					"CONS_PORTA_SPSERVER");

		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}
		String[] paramCODE =
			{
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#" };
		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletBackup","AppletBackup.jar",
				escaparHTML(idSessao),
				escaparHTML(ip),
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP };
		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletBackup -> fim");
		return stBuffer.toString();
	}

	// Converte os caracteres especiais do HTML em entidades
	private static String escaparHTML(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer resultado = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': resultado.append("&amp;"); break;
				case '<': resultado.append("&lt;"); break;
				case '>': resultado.append("&gt;"); break;
				case '"': resultado.append("&quot;"); break;
				case '\'': resultado.append("&#39;"); break;
				default: resultado.append(c);
			}
		}
		return resultado.toString();
	}

}
