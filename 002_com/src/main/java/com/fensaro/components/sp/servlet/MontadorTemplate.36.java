/*
 * Builds HTML pages by filling template files with values: one page confirms a set of borderos for
 * a store, the other shows a message box. The bordero page first looks up the user's session,
 * reads its date pattern into separator and field positions, fetches ten localized labels, formats
 * today's date and renders one table row per requested bordero. It then pairs an array of
 * placeholder codes with an array of values by position and passes both with the template path to
 * Library.getFileListReplace. A missing template file is reported as ExcecaoServlet SRV_001 in
 * both builders.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * Holds only static methods and no state, so each call works from its arguments and the session it
 * fetches.
 */
public class MontadorTemplate {

	/**
	 * Monta o HTML para o confirmador de borderos.
	 * 
	 * @param request
	 * 			request
	 * @param parametro
	 * 			parametro
	 * @param idSessao
	 * 			id da sessao
	 * @param ip
	 * 			ip
	 * @return String
	 * 			a pagina formatada em HTML
	 */
	public static String montarTemplateConfirmadorBordero(ParametrosHTML request,
		ParametrosClient parametro, String idSessao, String ip)
		throws	ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,
					ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoConsultaBordero
	{
		CSIDebug.println("MontadorTemplate::TemplateConfirmadorBordero->inicio",
				2);
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath +
			ServletParametroSP.TELA_CONFIRMADOR_BORDERO;
		 CSIDebug.println("MontadorTemplate:TemplateConfirmadorBordero->Template "+ template);

		// Seta o estilo da página
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS ;
		CSIDebug.println("Estilo: " + estilo);

		// Formata data para o IE
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		CSIDebug.println("formataData: " + formataData);

		String arquivo = "";
		SessaoComponente sessao = null;
		char separadorData      = '0';
		// Only two slots, one for each separator a date pattern such as day/month/year holds;
		// unused slots stay 0.
		int[] posSeparador      = new int[2];
		int posDia              = -1;
		int posMes	 						= -1;
		int posAno          		= -1;
		int quantDigitosAno 		= 0;
		int quantSeparador  		= 0;
		int separador       		= 0;
		String padraoData				= "";
		String[] borderos				= request.getParameterValues("bordero");
		String loja              	= request.getParameter("loja");
		CSIDebug.println("TemplateConfirmadorBordero->" +
				" Loja na confirmacao do bodero: "+loja, 2);

		// PEGA A SESSÃO DO USUÁRIO
		CSIDebug.println("TemplateConfirmadorBordero->Pega sessao do usuário",
				2);
		int posSeparador1, posSeparador2;

		try
		{
			// The session is needed before anything else, because it supplies the date pattern,
			// the localized messages and the date formatter used below.
			sessao = parametro.getClienteControleAcesso().
																						buscaSessao(new ChaveString(idSessao));


      /**
       * SETA OS PARAMETROS PARA O MONTADOR DE BORDEROS
       */
      CSIDebug.println("TemplateConfirmadorBordero->Busca padrao da data",
					2);
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();


			// LENDO A MASCARA DA DATA PARA O IE
			for (int i = 0;i < padraoData.length();i++)
			{
				char charLido = padraoData.charAt(i);
				// Only the first 'd' or 'm' records a position; later repeats reach the final
				// branch, whose test is false for them, so they are skipped.
				if ( (charLido == 'd') && (posDia == -1) )
				{ // EH DIA
					posDia = i - quantSeparador;
				} else
				if ( (charLido == 'm') && (posMes == -1) )
				{ // EH MES
					posMes = i - quantSeparador;
				} else
				if (charLido == 'y')
				{ // EH ANO
					quantDigitosAno ++;
					if (posAno == -1)
					{ // O ANO EH UMA PALAVRA N VEZES REPETIDA
						posAno = i - quantSeparador;
					}
				} else
				if ( (charLido != 'd') && (charLido != 'm') && (charLido != 'y') )
				{ // EH SEPARADOR
					posSeparador[separador ++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador ++;
				}

			} // FOR
			 posSeparador1 = posSeparador[0];
			 posSeparador2 = posSeparador[1];
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::TemplateConfirmadorBordero->Erro_busca_sessao", 3);
			// A session that cannot be found is rethrown as ExcecaoServlet EX23 instead of
			// reaching the caller as ExcecaoObjetoInexistente.
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}



		/**
		 * PEGA AS CONTANTES DE INTERNACIONALIZACAO
		 */
		CSIDebug.println("TemplateConfirmadorBordero->Pega constantes de internacionalização",
				2);

		//Array de mensagens apresentadas na página
		String[] codigosInternacionalizacao 	= new String[10] ;
		// Each value is stored at the same index as its code, and paramVALUE below picks them by
		// index.
		String[] valoresInternacionalizacao 	= new String[10] ;

			//texto para tela
		codigosInternacionalizacao [0] = "CB_LBL_BORDEROS_CONFIRMADOS";
		codigosInternacionalizacao [1] = "CB_LBL_BORDERO";
		codigosInternacionalizacao [2] = "CB_LBL_VALOR";
		codigosInternacionalizacao [3] = "CB_LBL_DATA" ;
		codigosInternacionalizacao [4] = "CB_LBL_DEPOSITO";
		codigosInternacionalizacao [5] = "CB_LBL_CONFIRMAR";
		codigosInternacionalizacao [6] = "CB_LBL_BTN_CANCELAR";
		codigosInternacionalizacao [7] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao [8] = "CB_MSG_DT_NAO_VAZIA";

			//mensagens de sucesso e fracasso
		codigosInternacionalizacao [9] = "CB_MSG_REQ_CONF_JA_ENVIADA";

		//Colecao das constantes
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try
		{
			CSIDebug.println("TemplateConfirmadorBordero->" +
					"Tentando pegar as contantes de inicializacao",2);
			// Any code missing from the returned collection stops the page with EX25, so all ten
			// labels must exist for the session.
			for (int i = 0; i < codigosInternacionalizacao.length; i++)
			{
				valoresInternacionalizacao [i] = cte.busca(codigosInternacionalizacao [i]);
			}
		} catch(ExcecaoObjetoInexistente erro)
		{ // CASO A COLECAO NAO TENHA OS PARAMETROS REQUERIDOS
			CSIDebug.println("TemplateConfirmadorBordero->Erro_busca_contantes",
					2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// SETA A DATA ATUAL CONFORME O PADRÃO DE DATA DA SESSAO
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
		// Today's date is written with the same session pattern the page's date fields are parsed
		// with.
		String data 											= param.dataToString(new Data());

		//Monta os borderos
		CSIDebug.println("TemplateConfirmadorBordero->Seta constantes da pagina",2);

		String sTabelaBorderos = "";
		// Each value must be a decimal number that fits in a long, or Long.parseLong throws
		// NumberFormatException; each bordero is fetched for the given store and its row appended
		// in request order.
		for(int i=0; i< borderos.length; i++)
		{
			// PEGA AS CARACTERISTICAS DOS BORDEROS
			DadosBordero db = parametro.getClienteConsultasBordero().buscaBordero(loja,Long.parseLong(borderos[i]));
			
			// LINHA DO BORDERO
			sTabelaBorderos = sTabelaBorderos + criaLinhaConfirmacaoBordero(db, param);
		}


		// Codes are matched to paramVALUE purely by position, so adding, removing or reordering an
		// entry here needs the same change there.
		String[] paramCODE =
			{
				"#BACK_P2K#"
				,"#IP#"
				,"#PORTA#"
				,"#NA_IDSESSAO#"
				,"#IDSESSAO#"
				//Padrao Data
				,"#SEPARADOR_DATA#"
				,"#POS_SEPARADOR_1#"
				,"#POS_SEPARADOR_2#"
				,"#POS_DIA#"
				,"#POS_MES#"
				,"#POS_ANO#"
				,"#QUANT_DIG_ANO#"
				,"#PADRAO_DATA#"
				,"#MAX_TAMANHO_DATA#"
				,"#TAMANHO_DATA#"
				,"#FORMATA_DATA#"
				,"#ESTILO#"
				// loja
				,"#COD_LOJA#"
				// Labels de desenho
				,"#CB_LBL_BORDEROS_CONFIRMADOS#"
				,"#CB_LBL_BORDERO#"
				,"#CB_LBL_VALOR#"
				,"#CB_LBL_DATA#"
				,"#CB_LBL_DEPOSITO#"
				,"#CB_LBL_CONFIRMAR#"
				,"#BT_CANCELAR#"
				,"#ERRO_MSG_PADRAO_DATA"
				// borderos confirmacao
				,"#TABELA_CONFIRMADOR_BORDERO#"
				//Data Atual de referencia,variavel de requisição
				, "#DATA_ATUAL#"
				//Operacao Confirmar Bordero
				,"#OPERACAO_CONFIRMAR_BORDERO#"
				,"#CRIADOR_BORDERO_SERVLET#"
        ,"#CB_MSG_DT_NAO_VAZIA#"
				//Mensagens consumo da requisicao de confirmacao pelo usuario
				, "#CB_MSG_REQ_CONF_JA_ENVIADA#"

			};

		// For "dd/mm/yyyy" the two length entries become 10 and 12.
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K
				, ip
				, ServletParametroSP.PORTA
				, ServletParametroSP.NA_IDSESSAO
				, idSessao
				//Padrao data
				, String.valueOf(separadorData)
				, String.valueOf(posSeparador1)
				, String.valueOf(posSeparador2)
				, String.valueOf(posDia)
				, String.valueOf(posMes)
				, String.valueOf(posAno)
				, String.valueOf(quantDigitosAno)
				, padraoData
				, String.valueOf(padraoData.length())
				, String.valueOf(padraoData.length() + 2 )
				, formataData
				, estilo
				// Loja
				, escaparHtml(loja)
				// Labels de desenho
				, valoresInternacionalizacao [0]
				, valoresInternacionalizacao [1]
				, valoresInternacionalizacao [2]
				, valoresInternacionalizacao [3]
				, valoresInternacionalizacao [4]
				, valoresInternacionalizacao [5]
				, valoresInternacionalizacao [6]
				// ERRO_MSG_PADRAO_DATA
				, valoresInternacionalizacao [7]
				, sTabelaBorderos
				// data atual de referência
				, data
				// Operacao conf bord
				, "OPER_CONFIRMAR_BORDERO"
				, ServletParametroSP.CRIADOR_BORDERO_SERVLET
				//Mensagens consumo               
        ,valoresInternacionalizacao[8]
				, valoresInternacionalizacao [9]

			};

		CSIDebug.println("TemplateConfirmadorBordero->Montador template saindo...",2);
		try
		{
			// Only the last assignment counts: arquivo names the template path reported in the
			// SRV_001 error.
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;

			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();

	}
	
	
	/**
	 * Monta o HTML para exibicao da mensagem
	 *
	 * @param mensagens
	 * 			mensagens a serem exibidas
	 * @param ip
	 * 			ip do usuario
	 * @param fecharJanela
	 * 			se a janela deve ser fechada
	 *
	 * @return String
	 * 			a pagina formatada
	 *
	 */
	public static String montarTemplateMensagem(String[] mensagens, String ip, boolean fecharJanela)
		throws ExcecaoServlet
	{

		// Both heights are decimal strings that grow with the message length before being placed
		// in the template.
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELAMENSAGEM ;
		String mensagem = "";
		String lbBtnOk = "";
		String textoDetalhes = "";
		String alturaJanela = "195";
		String alturaTabela = "50";
		int offset = 0;

		// The array must have at least three entries; a null entry leaves the matching text empty
		// and, for the first one, the default heights.
		if(mensagens[0] != null)
		{
			mensagem = mensagens[0];
			// Integer division adds 16 pixels for each full 60 characters; a 130-character message
			// gives 2 × 16 = 32, so the window becomes 227 and the table 82.
			offset = (mensagem.length() / 60) * 16;
			alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
			alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
		}

		if(mensagens[1] != null)
		{
			textoDetalhes = mensagens[1];
		}

		if(mensagens[2] != null)
		{
			lbBtnOk = mensagens[2] ;
		}

		String[] paramCODE =
			{
				"#FIGURA#"
				,"#IP#"
				,"#PORTA#"
				,"#MENSAGEM#"
				,"#LB_BTN_OK#"
				,"#TEXTO_DETALHES#"
				,"#FECHAR_JANELA#"
				,"#ALTURA_JANELA#"
				,"#ALTURA_TABELA#"
			}
		;

		String[] paramVALUE =
			{
				ServletParametroSP.FIG_SUCESSO
				,ip
				,ServletParametroSP.PORTA
				,mensagem
				,lbBtnOk
				,textoDetalhes
				,fecharJanela+""
				,alturaJanela
				,alturaTabela
			}
		;

		try
		{
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);

		}catch ( FileNotFoundException erro)
		{
			erro.printStackTrace();
			// Unlike the bordero builder, the exception text is not passed on; only the stack
			// trace is printed.
			throw new ExcecaoServlet(null, "SRV_001", template, "");
		}

		return stBuffer.toString();
	}

	/**
	 * Replaces the five characters that are special in HTML text and attributes; null stays null
	 * and other characters are copied as they are, so "a<b" becomes "a&lt;b".
	 */
	private static String escaparHtml(String texto)
	{
		if (texto == null)
		{
			return null;
		}
		// Sized to the input length, which is a lower bound since each escaped character adds
		// several characters.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			switch (c)
			{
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

}
