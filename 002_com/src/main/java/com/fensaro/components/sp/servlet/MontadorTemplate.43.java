/*
 * Builds the HTML that the servlets send back. Most methods read an HTML template from
 * Constants.htmlPath and fill it by passing Library.getFileListReplace a list of #MARKER# codes
 * and a list of values, built side by side so each marker lines up with the value at the same
 * index. User-facing texts are looked up with ParametrosClient.getMsgs and ColecaoConstante.busca.
 * A failed lookup or a missing template file is rethrown as ExcecaoServlet with a code such as
 * EX23, EX25 or SRV_001. Other helpers build table rows for a list of titles, store error-screen
 * values in the HTTP session for a JSP, read a version value from a file, and turn strings or
 * lists into arrays.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Has only static methods and no fields, so calls share no state and the class is used without an
 * instance.
 */
public class MontadorTemplate{

	/**
	 * Replaces &, <, >, the double quote and the single quote with their HTML entities and copies
	 * every other character unchanged, so "a<b" becomes "a&lt;b". A null input returns null, not
	 * an empty string.
	 */
	private static String escapeHtml(String valor)
	{
		if (valor == null) return null;
		// Starts at the input length because the output is never shorter; each entity grows the
		// buffer as needed.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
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
	 * Fills the notice template. mensagens[0] is the notice text and mensagens[1] the OK button
	 * label. Null slots become empty strings, but the array needs at least two slots. fig, ip and
	 * fecharJanela go into the page as given.
	 */
	private static String montarTemplateAviso_Wrapper(String[] mensagens,String ip,String fig,String fecharJanela) throws ExcecaoServlet
	{
		StringBuffer stBuffer = new StringBuffer();
		String template = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.TELAAVISO).toString();
		String aviso = "";
		String lbBtnOk = "";
	    
	    if (mensagens[0] != null) aviso = mensagens[0];
	    if (mensagens[1] != null) lbBtnOk = mensagens[1];
	    
		String paramCODE[] = {    "#FIGURA#","#IP#","#PORTA#","#MENSAGEM#","#LB_BTN_OK#","#FECHAR_JANELA#" };
		String paramVALUE[] = { fig,ip, ServletParametroSP.PORTA,aviso, lbBtnOk,fecharJanela };
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
				// A missing template is printed and rethrown as SRV_001 with the template path and
				// the cause text.
				erro.printStackTrace();
				throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}
		return stBuffer.toString();
	}

	/**
	 * Monta a lógica para o início do processo de fechamento de dia.
	 * @param sessao 
	 * @param parametro 
	 * @param idSessao 
	 * @param titulo Descrição do início do processo de fechamento de dia.
	 * @param codigoLoja Código da loja que se está consultando.
	 * @param strData Data do fechamento.
	 * @param codStatusFechamento
	 * @param ip 
	 * @param tempoAcompanhamento 
	 * @return HTML da tela de início do fechamento de dia.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor 
	 * @throws ExcecaoParametroInvalido 
	 */
	public static String montarTemplateInicioFechamentoDia(
			SessaoComponente sessao, ParametrosClient parametro, String idSessao, String titulo, 
			String codigoLoja, String strData, String codStatusFechamento, String ip,
			String tempoAcompanhamento
			) throws ExcecaoServlet, 
				     ExcecaoComunicacaoComServidor,
				     ExcecaoObjetoInexistente, 
				     ExcecaoNaoLocal, 
				     ExcecaoParametroInvalido 
    { 
		CSIDebug.println("MontadorTemplate.montarTemplateInicioFechamentoDia [INICIO]");
		String statusFechamento = "[statusFechamento]";
		String lbBtnFechar = "[lbBtnFechar]";
		
		String[] codigosInternacionalizacao = null;
		codigosInternacionalizacao = new String[]{codStatusFechamento};
		
		String[] codigosInternacionalizacaoClient = new String[]{"BTN_FECHAR"};
		
		// The status text comes from the getMsgs overload that takes the extra argument 5, and the
		// close-button label from the plain overload. Both collections must exist before the busca
		// calls below.
		ColecaoConstante cte				= parametro.getMsgs(5, codigosInternacionalizacao, sessao);
		ColecaoConstante cteClient			= parametro.getMsgs(codigosInternacionalizacaoClient, sessao);
		
		CSIDebug.println((new StringBuffer()).append("MontadorTemplate.montarTemplateInicioFechamentoDia codStatusFechamento[").append(codStatusFechamento).append("]").toString());
		
		// An empty status code becomes "FEC44" for the lookup below. The code must not be null,
		// because length() is called on it.
		if(codStatusFechamento.length() == 0)
			codStatusFechamento="FEC44";
		
		String paramCODE[] = null;
		String paramVALUE[] = null;
		
		try{
			// If either code is missing from its collection, busca throws
			// ExcecaoObjetoInexistente, which is rethrown as ExcecaoServlet EX25 with the original
			// as cause.
			statusFechamento	= cte.busca(codStatusFechamento);
			lbBtnFechar			= cteClient.busca("BTN_FECHAR");
		}catch ( ExcecaoObjetoInexistente erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// The title, session id, store code and date pass through escapeHtml. The two looked-up
		// texts, ip and tempoAcompanhamento are inserted unchanged.
		paramCODE = new String[]{	"#TITULO#",                         "#IP#",  "#PORTA#",                      "#INICIO_FECHAMENTO_DIA_SERVLET#", "#NA_IDSESSAO#",            "#IDSESSAO#",	   "#CODIGO_LOJA#",   "#DATA#",    "#STATUS_FECHAMENTO#",  "#TEMPO_ACOMPANHAMENTO#",  "#LBL_BTN_FECHAR#"  };
		paramVALUE = new String[]{	escapeHtml(titulo),                    ip,          ServletParametroSP.PORTA,  ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET,   ServletParametroSP.NA_IDSESSAO,      escapeHtml(idSessao),       escapeHtml(codigoLoja),        escapeHtml(strData),     statusFechamento,         tempoAcompanhamento,        lbBtnFechar        };
		
		String template = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.TELA_INICIO_FECHAMENTO_DIA).toString();
		String content = null;
		
		try {
			// A missing template becomes SRV_001 carrying the path, with no cause object attached.
			content = Library.getFileListReplace(paramCODE, paramVALUE, template);
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate.montarTemplateInicioFechamentoDia [FIM]");
		return content;
	}

	/**
	 * Exibe uma tela de sucesso indicando que a operação foi realizada sem erro.
	 * @param parametro Objeto de parâmetros a ser utilizado
	 * @param codMensagemSucesso
	 * @param ip
	 * @param idSessao 
	 * @param fecharJanela Informa se a janela deve ser fechada após o click do botão OK.
	 * @return String a ser retornado para a tela.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoComunicacaoComServidor 
	 */
	public static String montarTemplateChamaPaginaSucesso(ParametrosClient parametro,String codMensagemSucesso,String ip, String idSessao, boolean fecharJanela) 
	  throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
        StringBuffer stBuffer = new StringBuffer();
		String template = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAAVISO).toString();
		ColecaoConstante cte;
		String lbBtnOk = "";
		String aviso = "";
		SessaoComponente sessao = null;
		try{
			// The session is resolved from idSessao first because both message lookups below need
			// it. An unknown id ends the method with ExcecaoServlet EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch (ExcecaoObjetoInexistente erro){
				throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		String[] codigosInternacionalizacao = new String[1];
		codigosInternacionalizacao[0] = codMensagemSucesso;
		
		 // The success text is fetched by its own code. If the code is not in the returned
		 // collection, busca fails and the method throws EX25.
		 cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try{
			aviso = cte.busca(codMensagemSucesso);
		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaSucesso->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		//Obtem o texto do botao OK
		codigosInternacionalizacao = new String[3];
		codigosInternacionalizacao[0] = "BTN_OK";
		
		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try{
			lbBtnOk		= cte.busca("BTN_OK");
		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaSucesso->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		// The two NA_ markers receive their own names as literal text. FECHAR_JANELA receives
		// "true" or "false", and the page targets TELA_SUCESSO_SERVLET.
		String paramCODE[] = {"#IP#" , "#PORTA#", "#SERVLETAVISO#", "#MENSAGEM_AVISO#","#NA_MENSAGEM_AVISO#", "#LB_BTNOK#", "#NA_LB_BTNOK#","#FECHAR_JANELA#"};
		String paramVALUE[] = {ip , ServletParametroSP.PORTA,ServletParametroSP.TELA_SUCESSO_SERVLET, aviso, "NA_MENSAGEM_SUCESSO", lbBtnOk ,"NA_LB_BTNOK",fecharJanela==true ? "true" : "false" };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
				throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}
		return stBuffer.toString();
	}

	/**
	 * Monta o HTML para exibir uma mensagem de erro.
	 * @param mensagens mensagem do erro, texto de detalhes e rótulos dos botões.
	 * @param ip endereço Ip ao qual a página faça referencia.
	 * @param fecharJanela indicado se a página deve ser fechada com um clique no botão OK.
	 * @return String contendo o html a ser convertido.
	 * @throws ExcecaoServlet Indica um erro na leitura do arquivo do html.
	 */
	public static String montarTemplateErro(String[] mensagens,String ip, boolean fecharJanela, String IdSessao) throws ExcecaoServlet
	{
		StringBuffer stBuffer = new StringBuffer();
		String template = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.TELAERRO).toString(); 
		String mensagemErro = "";
	    String lbBtnOk = "";
	    String lbBtnMostrarDetalhes = ""; 
	    String lbBtnEsconderDetalhes = "";
	    String textoDetalhes = "";
	    // Base window and table heights, raised below when the error text is long.
	    String alturaJanela = "195";
	    String alturaTabela = "50";
		int offset=0;
		
	    if (mensagens[0] != null)
	    {
	        mensagemErro = mensagens[0];
			// Adds 16 to both heights for every full 60 characters of the message. A 130-character
			// message gives 130/60 = 2, times 16 = 32, so the window becomes 227 and the table 82.
			// A message under 60 characters leaves 195 and 50.
			offset = mensagemErro.length() / 60;
			offset *= 16;
			alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
			alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
		}
		// mensagens needs at least five slots: [1] is the details text, [2] the OK label, [3] the
		// show-details label and [4] the hide-details label. Null slots stay empty.
		if (mensagens[1] != null) textoDetalhes = mensagens[1];
		if (mensagens[2] != null) lbBtnOk = mensagens[2];
		if (mensagens[3] != null) lbBtnMostrarDetalhes = mensagens[3];
		if (mensagens[4] != null) lbBtnEsconderDetalhes = mensagens[4];

		// The markers from #CONS_FRAMES_RELATORIO_SERVLET# onward receive fixed values, several of
		// them the marker's own name without the hashes. #PORTA# appears twice, both times with
		// the same port.
		String paramCODE[] = { 
				"#FIGURA#", "#IP#", "#PORTA#", "#MENSAGEM#", "#LB_BTN_OK#", "#LB_BTN_ESCONDER_DETALHES#", "#LB_BTN_MOSTRAR_DETALHES#", "#TEXTO_DETALHES#", "#FECHAR_JANELA#","#ALTURA_JANELA#","#ALTURA_TABELA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#", "#TITULO_RELATORIO#", "#TITULO#", "#SERVLET_ALVO#", "#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#",
				"#OPCAO_MENU#", "#COD_OPCAO_MENU#","#CONS_LOJA#", "#CONS_DATA#" ,"#NA_IDSESSAO#" ,"#IDSESSAO#","#PORTA#","#TAM_TEXTO_DETALHE#"
		};
	
		// TAM_TEXTO_DETALHE is the length of the trimmed details text, so "  abc " gives "3" and
		// an all-blank detail gives "0". fecharJanela is written as "true" or "false". Here only
		// IdSessao passes through escapeHtml.
		String paramVALUE[] = { 
			ServletParametroSP.FIG_TELAERROLOGAR, ip, ServletParametroSP.PORTA, mensagemErro, lbBtnOk, lbBtnEsconderDetalhes, lbBtnMostrarDetalhes, textoDetalhes,(new StringBuffer()).append(fecharJanela).append("").toString(), alturaJanela,alturaTabela,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET, "TITULO_RELATORIO", "Consist\u00eancia Venda", "SERVLET_ALVO", ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET,
			"OPCAO_MENU", "SPMn4.5.3", "CV_LOJA", "CV_DATA",ServletParametroSP.NA_IDSESSAO,escapeHtml(IdSessao),ServletParametroSP.PORTA,(new StringBuffer()).append(textoDetalhes.trim().length()).append("").toString()
		};
	    
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
				erro.printStackTrace();
				// Unlike the other methods, the SRV_001 error here carries an empty detail instead
				// of the exception text.
				throw new ExcecaoServlet(null, "SRV_001", template, "");
		}
		return stBuffer.toString();

	}

	/*
		Metodo que cria os parametros necessários para a tela jsp de
		tratamento de erros de servlets.
	*/
	public static void montarTemplateErroJSP(String[] mensagens,String ip, boolean fecharJanela, String IdSessao, HttpSession session) 
	{

		// Stores the error-screen values as session attributes for a JSP to read, instead of
		// filling a template. Nothing is returned and no template file is read.
		CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> Inicio");

		String mensagemErro = "";
	    String textoDetalhes = "";
	    String alturaJanela = "195";
	    String alturaTabela = "50";
		int offset=0;
    
		//Obtem mensagem de acordo com o codigo de mensagem
        if (mensagens[0] != null){
	        // Here mensagens[0] is a message code turned into text by Mensagens.getDescricao. The
	        // height rule uses that text's length: each full 60 characters adds 16.
	        mensagemErro = Mensagens.getDescricao(mensagens[0]);
            CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> mensagemErro = " + mensagemErro);

			offset = mensagemErro.length() / 60;
			offset *= 16;
			alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
			alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
		}
		
		// The details come from mensagens[2], so the array needs at least three slots. Slot 1 is
		// not read.
		if (mensagens[2] != null) textoDetalhes = mensagens[2];

        //Criando parametros
        session.setAttribute("FIGURA", ServletParametroSP.FIG_TELAERROLOGAR);
        session.setAttribute("IP", ip);
        session.setAttribute("PORTA", ServletParametroSP.PORTA);
        session.setAttribute("MENSAGEM", mensagemErro);
        // Every attribute is stored as a String, so the JSP receives "true" or "false" for the
        // close flag.
        session.setAttribute("FECHAR_JANELA", (new StringBuffer()).append(fecharJanela).append("").toString());
        session.setAttribute("ALTURA_JANELA",alturaJanela);
        session.setAttribute("ALTURA_TABELA",alturaTabela);

        session.setAttribute("PORTA", ServletParametroSP.PORTA);
        // Same trimmed-length rule as in montarTemplateErro, so blank details give "0".
        session.setAttribute("TAM_TEXTO_DETALHE", (new StringBuffer()).append(textoDetalhes.trim().length()).append("").toString());

        session.setAttribute("TEXTO_DETALHES", textoDetalhes);

		CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> Fim");

	}
	
	
  
  
  /**
   * Cria o conteúdo html de uma tabela com uma linha para cada título da lista.
   */
   public static String criaHtmlConteudoTabelaConsultaDocumentos
     (Iterator iDados, Constante constantesSituacoes[], ParametrosInternacionalizacao param, Constante contantesEstruturasTitulo[])
   {
        // Gets one TR per element of iDados, each of which must be a DadosTitulo. An empty
        // iterator returns an empty string.
        StringBuffer sTabelaResultados = new StringBuffer();         //O objeto HTML a ser retornado

       //A lista de conteudo, composta por objetos DadosTitulo
        for(;iDados.hasNext();){
            //Obtendo o documento da lista
            DadosTitulo doc = (DadosTitulo)iDados.next();

            //Criando a variavel auxiliar que será utilizada na chave
            byte chaveSerializada [] = doc.getChave();
            
            // Turns the serialized key bytes into text, each byte written as a signed decimal
            // followed by "_". For example, bytes {1, -2} give "1_-2_".
            StringBuffer chave = new StringBuffer();

            for(int i = 0;i<chaveSerializada.length;i++)
            {
                chave.append(chaveSerializada[i]);
                chave.append("_");
            }

            //Dados extras do titulo
            String [] dta = doc.getDadosTitulo();

            //Obtendo valores de data e formatando
            String dataDeposito = "";
            String dataMovimento = "";
            String dataConfirmacao = "";
            
            // A null date leaves its cell empty; any other date is formatted by
            // param.dataToString.
            if(doc.getDtDeposito() != null)
                dataDeposito = param.dataToString(doc.getDtDeposito());
            if(doc.getDtMovimento() != null)
                dataMovimento = param.dataToString(doc.getDtMovimento());
            if(doc.getDtConfirmacao() != null)
                dataConfirmacao = param.dataToString(doc.getDtConfirmacao());

            //Obtendo valor do titulo e formatando
            String valorTitulo = param.numeroToString(doc.getValorTitulo());
            
            //Fazendo o lookup para a situacão do titulo
            String situacao = "";
            // Compares the title's situation, turned into text, with each constant's code, so
            // situation 1 matches code "1". The first match wins, and no match leaves the
            // situation cell empty.
            for(int i = 0;i < constantesSituacoes.length;i++)
                if(constantesSituacoes[i].getCodigo().equals((new StringBuffer()).append(doc.getSituacao()).append("").toString()))
                {
                    situacao = constantesSituacoes[i].getDescricao();
                    break;
                }
            
            //Fazendo o lookup para descricao da estrutura associada
            String estruturaTituloAssociada = "";
            // Same lookup for the structure code: first match wins, and no match leaves the cell
            // empty.
            for(int i = 0;i < contantesEstruturasTitulo.length;i++)
                if(contantesEstruturasTitulo[i].getCodigo().equals((new StringBuffer()).append(doc.getCodEstruturaTitulo()).append("").toString()))
                {
                    estruturaTituloAssociada = contantesEstruturasTitulo[i].getDescricao();
                    break;
                }

            //* CAMPOS    *//
            //checkbox
          doc.getCodEstruturaTitulo();

          // Each row has a checkbox cell followed by nine fixed cells: value, movement date,
          // structure, situation, deposit date, confirmation date, account, PDV number and bordero
          // number. After them comes one cell per extra data item.
          sTabelaResultados.append("\n <TR> \n");
          sTabelaResultados.append("\t<TD bgcolor=\"#FFFFFF\" >");

          //Apenas titulos com situacao 1 recebem a checkbox
          if(doc.getSituacao()==1){
          	// The checkbox value joins the text key and the title value. For example, key "1_-2_"
          	// gives "1_-2_VALOR#TITULO_" followed by getValorTitulo. The onClick passes the
          	// structure code to notifyFormaSelecionada. Titles in any other situation keep an
          	// empty first cell, so the columns still line up.
          	sTabelaResultados.append("\n <input type=Checkbox name=documento onClick=\"javascript:notifyFormaSelecionada(this, ");
          	sTabelaResultados.append(doc.getCodEstruturaTitulo());
	        sTabelaResultados.append(")\" value=\"");
          	sTabelaResultados.append(chave.toString());
          	sTabelaResultados.append("VALOR#TITULO_");
          	sTabelaResultados.append(doc.getValorTitulo());
	        sTabelaResultados.append("\">");
          	}
          sTabelaResultados.append("\n\t </TD> \n");

          //valorTitulo
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          // The value cell shows the text from param.numeroToString, not the raw number used in
          // the checkbox value.
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(valorTitulo);
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");

          //dataMovimento
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(dataMovimento);
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");


          //estruturaTituloAssociada
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" > <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(estruturaTituloAssociada);
          sTabelaResultados.append("</B>");
		 sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");


          //situacao
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" > <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(situacao);
          sTabelaResultados.append("</B>");
		 sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");


           //dataDeposito
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(dataDeposito);
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");


          //dataConfirmacao
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(dataConfirmacao);
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");


          //contaCorrente
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          // Account, PDV number and bordero number are appended as returned by DadosTitulo,
          // without any formatting through param.
          sTabelaResultados.append(doc.getContaCorrente());
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");

          //numpdv
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
          sTabelaResultados.append(doc.getNumPdv());
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");

          //numBordero
          sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
          sTabelaResultados.append("\n\t<B>");
		  sTabelaResultados.append(doc.getNumBordero());
          sTabelaResultados.append("</B>");
          sTabelaResultados.append("\n\t</FONT>");
          sTabelaResultados.append("\n</TD>");

          //Uma coluna para cada dado extra do titulo
          if(dta!=null)
            for(int f=0; f < dta.length; f++ ){
			  // A null extra-data array adds no cells. Titles whose arrays differ in length
			  // produce rows of different widths.
			  sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" > <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
			  sTabelaResultados.append("\n\t<B>");
			  sTabelaResultados.append(dta[f]);
			  sTabelaResultados.append("</B>");
			  sTabelaResultados.append("\n\t</FONT>");
		     sTabelaResultados.append("\n</TD>");
           }
           // Closes the row only after every extra cell, so each title stays in a single TR.
           sTabelaResultados.append("</TR> \n");

           //* FIM CAMPOS    *//
       }
       CSIDebug.println("MontadorTemplate::criaHtmlConteudoTabelaConsultaDocumentos->Tabela Montada");
       return sTabelaResultados.toString();
      }

       /**
        * Logs its start and returns an empty string; the request, parameters, session id and ip
        * are not read.
        */
       public static String montarTemplateImportacaoLoja(HttpServletRequest request, ParametrosClient parametro, String idSessao,
      String ip) throws ExcecaoNaoLocal, ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente{
       		CSIDebug.println("MontadorTemplate::montarTemplateImportacaoLoja->inicio");
       		StringBuffer stBuffer = new StringBuffer();
       		return stBuffer.toString();
       }
       
       
       /*
       		Método auxiliar que pega a versao do EP/SP que está no arquivo
       		VersaoEP.dat
       */
       		
      	public static String getVersaoEP(){
      		// Stays empty when the file is missing, unreadable or has no VERSAO_EP line.
      		String versao = "";
      		try{
				// The file is looked up in the same folder as the HTML templates.
				File f = new File((new StringBuffer()).append(Constants.htmlPath).append("VersaoEP.dat").toString());
    			System.out.println((new StringBuffer()).append("->").append(Constants.htmlPath).append("VersaoEP.dat").toString());
	    			
      			// A missing file is reported on standard output, and the method returns an empty
      			// string.
      			if(!f.exists()){
      				System.out.println("Arquivo da vers\u00e3o do EP n\u00e3o existe!!!");
      				return versao;
      			}
	      		FileReader fr = new FileReader(f);
    	  		BufferedReader br = new BufferedReader(fr);
	      		String line = "";
    	  		
      			while((line = br.readLine())!=null){
      				System.out.println((new StringBuffer()).append("line=").append(line).toString());
      				// Splits on spaces and '=', so both "VERSAO_EP = x" and "VERSAO_EP=x" yield x.
      				// The first matching line returns at once; lines with any other first token
      				// are skipped.
      				StringTokenizer st = new StringTokenizer(line," =");
      				if(st.hasMoreTokens()){
      					String cod = st.nextToken();
      					if(cod.equals("VERSAO_EP") && st.hasMoreTokens()){
      						versao = st.nextToken();
      						return versao;
      					}
      				}
      			}
      		
      		}catch(Exception e){
      			// Any read error is printed and the method returns an empty string.
      			e.printStackTrace();
      		}
      		return versao;
      	}
      	
      	/*
      		Método auxiliar que separa o valor em um array de acordo com os delimitadores passados
      	*/
      	public static String[] retornaArray(String valor, String token){
      		// The token argument is a set of delimiter characters, and StringTokenizer skips empty
      		// tokens, so "a;b;;c" split on ";" gives {"a","b","c"}. An empty valor gives a
      		// zero-length array, and a null valor throws NullPointerException.
      		StringTokenizer tokenizer = new StringTokenizer(valor,token);
      		// countTokens fixes the array size before any token is read, so the loop fills every
      		// slot exactly once.
      		int qtd = tokenizer.countTokens();
      		String []result = new String[qtd];
      		int i = 0;
      		while(tokenizer.hasMoreTokens()){
      			result[i] = tokenizer.nextToken();	
      			i++;
      		}
      		return result;
      	}
      	
      	/**
      	 * Returns an empty string; none of the arguments are read.
      	 */
      	public static String montarTemplateParametrosCTF(ParametrosHTML request, ParametrosClient parametro, String idSessao,
      			String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal{
      		return "";
      	}
      	
      	
		// Copia os elementos da lista, que devem ser Strings, para um array
		public static String[] retornaArray(List lista) {
			// The array is sized from lista.size(). Each element is cast to String, so any other
			// element type throws ClassCastException. An empty list gives a zero-length array.
			Iterator it = lista.iterator();
			String []result = new String[lista.size()];
			
			int i = 0;
			while(it.hasNext()){
				result[i] = (String) it.next();
				i++;
			}
			
			return result;
		}
  }
