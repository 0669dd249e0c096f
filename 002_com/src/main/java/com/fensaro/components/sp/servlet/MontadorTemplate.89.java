/*
 * Produces the HTML for monitoring and batch-execution screens by reading a template under
 * Constants.htmlPath and passing Library.getFileListReplace two arrays: placeholder tokens and
 * their values, aligned by index. The store-monitor detail method looks up the session by
 * idSessao. It reads the date pattern's layout, renders one table row per query line and fetches
 * localized labels through parametro.getMsgs before substituting. A private helper escapes free
 * text written into table cells. When getFileListReplace throws FileNotFoundException, each public
 * method rethrows it as ExcecaoServlet with code SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

// Builds the HTML for the monitoring and execution screens by filling template placeholders.
public class MontadorTemplate
{
  /**
   * Método responsável por montar a div contendo a tabela dos resultados da
   * consulta.
   *
   * @param parametro
   * @param idSessao
   * @param ip
   * @return
   * @throws ExcecaoServlet
   * @throws ExcecaoComunicacaoComServidor
   * @throws ExcecaoObjetoInexistente
   * @throws ExcecaoErroCAD
   * @throws ExcecaoEventoNaoAutorizado
   */
  public static String montarTemplateResultConsultaOcorrenciaMonitoramento(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)
    throws ExcecaoServlet,
      ExcecaoComunicacaoComServidor,
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado
  {
     CSIDebug.println("::MontadorTemplate::montarTemplateResultConsultaOcorrenciaMonitoramento::inicio");
     StringBuffer stBuffer = new StringBuffer();
     String lblResultadoConsulta = "";

     String template =
        Constants.htmlPath +
        "TelaMonitoramentoResultConsultaOcorrencia.html";


     // The row has one full-width cell with nothing between its opening and closing td, so the
     // placeholder receives only this empty row markup.
     lblResultadoConsulta += "<tr>";
     lblResultadoConsulta += "<td width=\"100%\">";

     lblResultadoConsulta += "</td>";
     lblResultadoConsulta += "</tr>";

     CSIDebug.println("::MontadorTemplate::montarTemplateResultConsultaOcorrenciaMonitoramento::Pega constantes de internacionalização", 2);


     // Both arrays must keep the same length and order, because the value at each index belongs to
     // the token at that index.
     String paramCODE[] = { "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_OCORRENCIA#" };

     String paramVALUE[] = { lblResultadoConsulta };
     String html;
     try
       {
          html = Library.getFileListReplace(paramCODE, paramVALUE, template);
          stBuffer.append(html);
       }
     catch (FileNotFoundException e)
       {
          // The template path goes into the exception so the message identifies the file that
          // could not be read.
          throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
       }

     CSIDebug.println("Montador Template::montarTemplateResultConsultaOcorrenciaMonitoramento-> Saindo com sucesso...", 2);
     String temp = stBuffer.toString();
     // Logs the full generated HTML before returning it.
     CSIDebug.println(temp);

     return (temp);
  }
/**
 * Método responsável por montar a div do detalhe dos erros dos monitores de loja.
 * @param parametro
 * @param idSessao
 * @param ip
 * @return
 * @throws ExcecaoServlet
 * @throws ExcecaoComunicacaoComServidor
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 * @throws ExcecaoEventoNaoAutorizado
 */
public static String montarTemplateDetalheErroMonitorLojas(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String msgErro[], ResultQueryLight qryLight)
throws ExcecaoServlet,
	ExcecaoComunicacaoComServidor,
	ExcecaoObjetoInexistente,
	ExcecaoErroCAD,
	ExcecaoEventoNaoAutorizado
{
	SessaoComponente sessaoComp             = null;
	char             separadorData          = '0';
	// Two slots, one for each separator expected in the session's date pattern.
	int              posSeparador[]         = new int[2];
	int              posDia                 = -1;
	int              posMes                 = -1;
	int              posAno                 = -1;
	int              quantDigitosAno        = 0;
	int              quantSeparador         = 0;
	int              separador              = 0;
	StringBuffer     stBuffer               = new StringBuffer();
	String           html                   = null;
	String           htmlResultConsulta     = "";

	String template =
		Constants.htmlPath +
		"TelaMonitoramentoDetalhamentoMonitorLoja.html";
 	
		  
	String estilo =
		Constants.htmlPath +
		ServletParametroSP.ESTILO_CSS;

    String formataData =
        Constants.htmlPath +
        ServletParametroSP.FORMATA_DATA_IE;					
	String     arquivo                  = "";
	String     padraoData               = "";
	String     bgColor                  = null;
	String     codigoLoja               = null;
	String     mensagem                 = null;
	String     status                   = null;
	String     dataHoraOcorrencia       = null;

	CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateDetalheErroMonitorLojas::template->"+template);

	try
	{
		sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Only lowercase 'd', 'm' and 'y' are pattern letters; any other character counts as a
		// separator. Positions exclude the separators seen so far. For "dd/mm/yyyy": posDia 0,
		// posSeparador[0] 2, posMes 3-1=2, posSeparador[1] 5-1=4, posAno 6-2=4 and quantDigitosAno
		// 4. A third separator would index past the two-slot array; the generic catch below would
		// swallow that exception.
		for (int i=0; i <padraoData.length(); i++)
		{
			char charLido = padraoData.charAt(i);
			// Only the first 'd' or 'm' sets a position. Later repeats fail every branch,
			// including the last, and are skipped.
			if ( (charLido == 'd') && (posDia == -1) )
				posDia = i-quantSeparador;
			else if ((charLido == 'm') && (posMes == -1))
				posMes = i-quantSeparador;
			else if (charLido == 'y')
			{
				quantDigitosAno++;
				if (posAno == -1)
					posAno = i-quantSeparador;
			}
			else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y'))
			{
				posSeparador[separador++] = i-quantSeparador;
				separadorData             = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		// With fewer than two separators, the unused slot keeps its initial 0.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		if (qryLight.getQtdeLines() > 0)
		{
			for (int i=0; i<qryLight.getQtdeLines() ; i++)
			{
				QueryLineLigth qryLine =  qryLight.getLine(i);

				// Each line's elements are read as store code, status, date-time text and message,
				// in that order.
				codigoLoja         = (String)qryLine.getElemento(0);
				status             = (String)qryLine.getElemento(1);
				dataHoraOcorrencia = (String)qryLine.getElemento(2);
				mensagem           = (String)qryLine.getElemento(3);

		        // The date-time text is cut at fixed offsets: year 0-4, month 5-7, day 8-10. It
		        // must therefore be at least 19 characters in year-month-day hour:minute:second
		        // layout. A shorter string or non-digits throw, and the generic catch swallows the
		        // exception.
		        Data dataOcorrencia = new Data(Integer.parseInt(dataHoraOcorrencia.substring(8,10)),
										 	   Integer.parseInt(dataHoraOcorrencia.substring(5,7)),
										  	   Integer.parseInt(dataHoraOcorrencia.substring(0,4)) );

		        // Hour, minute and second come from offsets 11-13, 14-16 and 17-19.
		        Hora horaOcorrencia = new Hora(Integer.parseInt(dataHoraOcorrencia.substring(11,13)),
		        							   Integer.parseInt(dataHoraOcorrencia.substring(14,16)),
		        							   Integer.parseInt(dataHoraOcorrencia.substring(17,19)));

				// A status equal to "erro" after trimming, in any letter case, highlights the row
				// pink. Every other status gets white.
				if (status.trim().equalsIgnoreCase("erro"))
					bgColor = "#FFCCCC";
				else
					bgColor = "#FFFFFF";

				htmlResultConsulta += "<tr>\n";

				// Free-text columns go through escaparHtml. The date and time columns are
				// formatted by the session's own conventions.
				htmlResultConsulta += "<td align=\"center\" bgcolor=\""+bgColor+"\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;"+escaparHtml(codigoLoja)+"</font></td>\n";
				htmlResultConsulta += "<td align=\"center\" bgcolor=\""+bgColor+"\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;"+sessaoComp.getParametrosInternacionalizacao().dataToString(dataOcorrencia)+"</font></td>\n";
				htmlResultConsulta += "<td align=\"center\" bgcolor=\""+bgColor+"\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;"+sessaoComp.getParametrosInternacionalizacao().horaToString(horaOcorrencia)+"</font></td>\n";
				htmlResultConsulta += "<td align=\"left\"   bgcolor=\""+bgColor+"\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;"+escaparHtml(mensagem)+"</font></td>\n";

				htmlResultConsulta += "</tr>\n";
			}
		}
		else
		{
			// With no lines, one row spans the four columns and holds the empty-result token. That
			// same token also appears in paramCODE.
			htmlResultConsulta += "<tr>\n";

			htmlResultConsulta += "<td colspan=\"4\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>\n";

			htmlResultConsulta += "</tr>\n";

		}

		String lblTabela1          = "";
		String lblTabela2          = "";
		String lblTabela3          = "";
		String lblTabela4          = "";
		String lblTitulo           = "";
		String lblFechar           = "";
		String lblConsultaVazia    = "";

		// Today's date in the session's format, for the #DATA# token.
		String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

		// All seven label codes are fetched in one getMsgs call and then read back by code.
		String codigosInternacionalizacao[] = new String[7];
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_MONITOR_LOJA_TITULO_DETALHE";
		codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_MONITOR_LOJA_TBL1";
		codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_MONITOR_LOJA_TBL2";
		codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_MONITOR_LOJA_TBL3";
		codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_MONITOR_LOJA_TBL4";
		codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_MONITOR_LOJA_FECHAR";
		codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";


		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		lblTitulo        = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_TITULO_DETALHE");
		lblTabela1       = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_TBL1");
	    lblTabela2       = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_TBL2");
		lblTabela3       = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_TBL3");
		lblTabela4       = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_TBL4");
		lblFechar        = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_FECHAR");
		lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");

		CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateDetalheErroMonitorLojas()::Executando o mapeamento");

		// The array has 33 entries. #SEPARADOR_DATA#, #POS_SEPARADOR_1# and #POS_SEPARADOR_2# each
		// appear twice, paired with the same values both times so alignment holds.
		String paramCODE[] = { "#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#NA_ACAO#",
			"#IDSESSAO#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_TITULO_DETALHE#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_TBL1#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_TBL2#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_TBL3#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_TBL4#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_FECHAR#",
			"#SEPARADOR_DATA#",
			"#POS_SEPARADOR_1#",
			"#POS_SEPARADOR_2#",
			"#SEPARADOR_DATA#",
			"#POS_SEPARADOR_1#",
			"#POS_SEPARADOR_2#",
			"#POS_DIA#",
			"#POS_MES#",
			"#POS_ANO#",
			"#QUANT_DIG_ANO#",
			"#PADRAO_DATA#",
			"#MAX_TAMANHO_DATA#",
			"#TAMANHO_DATA#",
			"#FORMATA_DATA#",
			"#ESTILO#",
			"#LBL_MONITORAMENTO_MONITOR_LOJA_RESULT_DETALHE#",
			"#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
			"#CONS_FRAMES_RELATORIO_SERVLET#",
			"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
			"#OPCAO_MENU#",
			"#DATA#" 
		};

		// Must mirror paramCODE entry for entry. For "dd/mm/yyyy" (10 chars), #MAX_TAMANHO_DATA#
		// receives 10 and #TAMANHO_DATA# receives 12. #NA_ACAO# and #OPCAO_MENU# receive their own
		// names as literal text.
		String paramVALUE[] = { ServletParametroSP.BACK_P2K,
	    	ip,
	    	ServletParametroSP.PORTA,
	    	ServletParametroSP.NA_IDSESSAO,
	    	"NA_ACAO",
	    	idSessao,
			lblTitulo,
			lblTabela1,
			lblTabela2,
			lblTabela3,
			lblTabela4,
			lblFechar,
			String.valueOf(separadorData),
			String.valueOf(posSeparador1),
			String.valueOf(posSeparador2),
			String.valueOf(separadorData),
			String.valueOf(posSeparador1),
			String.valueOf(posSeparador2),
			String.valueOf(posDia),
			String.valueOf(posMes),
			String.valueOf(posAno),
			String.valueOf(quantDigitosAno),
			padraoData,
			String.valueOf(padraoData.length()),
			String.valueOf(padraoData.length() + 2),
			formataData,
			estilo,
            htmlResultConsulta,
			lblConsultaVazia,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
	        ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
			"OPCAO_MENU",
			dataCorrente
		};
    // arquivo ends up as the template path, which the FileNotFoundException handler puts in its
    // message.
    arquivo    = estilo;
		arquivo = template;
		html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		stBuffer.append(html);
	}

	catch (FileNotFoundException e)
	{
		throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
	}
	catch (ExcecaoObjetoInexistente erro) {
	  // A lookup failure of this kind is rewrapped with code EX25 and empty detail text.
	  throw new ExcecaoServlet (erro, "EX25", "", "");
	} catch (Exception erro) {
		// Any other exception is only printed, and the method returns an empty string. The buffer
		// is appended only as the last step of the try block.
		erro.printStackTrace();
	}
	return stBuffer.toString();
}

/**
 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". Null input
 * returns null, and string concatenation would then show it as "null".
 */
private static String escaparHtml(String texto)
{
	if (texto == null)
		return null;
	// Initial capacity is the input length; the buffer grows when entities lengthen the text.
	StringBuffer sb = new StringBuffer(texto.length());
	for (int i = 0; i < texto.length(); i++)
	{
		char c = texto.charAt(i);
		switch (c)
		{
			case '&':  sb.append("&amp;");  break;
			case '<':  sb.append("&lt;");   break;
			case '>':  sb.append("&gt;");   break;
			case '"':  sb.append("&quot;"); break;
			case '\'': sb.append("&#39;");  break;
			default:   sb.append(c);
		}
	}
	return sb.toString();
}
	
/**
 * Método auxiliar para montar template para a execução do getudo no batch.
 *
 * @param parametro
 * @param idSessao
 * @param ip
 * @param msgErro
 * @param tipoProcesso
 * @param carga
 * @param codigoLojas
 * @return
 * @throws ExcecaoServlet
 * @throws ExcecaoComunicacaoComServidor
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 * @throws ExcecaoEventoNaoAutorizado
 */
public static String montarTemplateExecucaoGetudo(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String msgErro[],
												  String tipoProcesso, String carga, String codigoLojas[])
	throws ExcecaoServlet,
		   ExcecaoComunicacaoComServidor,
		   ExcecaoObjetoInexistente,
		   ExcecaoErroCAD,
		   ExcecaoEventoNaoAutorizado
{
	// Unlike the detail method, this one has no catch for lookup or general exceptions. Those
	// propagate to the caller, apart from FileNotFoundException.
	SessaoComponente sessaoComp    = null;
	StringBuffer     stBuffer      = new StringBuffer();
	String           html 	       = null;

	String template =
			Constants.htmlPath +
			"TelaExecucaoGetudo.html";

	String lblTitulo               = null;
	String lblFechar               = null;

	CSIDebug.println("MontadorTemplate::montarTemplateExecucaoGetudo::template->"+template);

	try
	{
		// The session supplies the locale context that getMsgs uses for the two labels.
		sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

		CSIDebug.println("MontadorTemplate:: montarTemplateExecucaoGetudo():: montando os codigos de internacionalizacao");

        String codigosInternacionalizacao[] = new String[2];
        codigosInternacionalizacao[0] = "LBL_GETUDO_TITULO";
        codigosInternacionalizacao[1] = "LBL_GETUDO_FECHAR";


        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

        lblTitulo = cte.busca("LBL_GETUDO_TITULO");
        lblFechar = cte.busca("LBL_GETUDO_FECHAR");
        
		// Nine tokens, aligned index by index with paramVALUE.
		String paramCODE[] = {
            "#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#NA_ACAO#",
			"#IDSESSAO#",
			"#CONS_BUSCA_DADOS_SERVLET#",
			"#TITULO#",
			"#LBL_GETUDO_FECHAR#"
        };

		// #CONS_BUSCA_DADOS_SERVLET# receives a fixed, fully qualified servlet class name.
		// #TITULO# receives the localized title.
		String paramVALUE[] = {
                ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO",
				idSessao,
				"com.fensaro.components.sp.servlet.getudo.ServletGetudo",
				lblTitulo,
				lblFechar
			};


			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
	}
	catch (FileNotFoundException e)
	{
		// The template path is reported so the unreadable file is identifiable.
		throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
	}

	return stBuffer.toString();
}

}
