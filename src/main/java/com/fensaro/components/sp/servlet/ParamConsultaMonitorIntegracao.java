/*
 * Builds the HTML parameter page for the integration monitor query from the
 * TelaParamConsultaMonitIntegra.html template under Constants.htmlPath. Both overloads of
 * geraParametrosConsulta run the same steps in the same order. Each looks up the caller's session
 * by id and reads the session's date pattern. From that pattern it works out the separator
 * character and where the day, month, year and separators sit. It then hands parallel marker and
 * value arrays with the template path to Library.getFileListReplace and returns the text it
 * yields. The overloads differ only in that the first also takes a ServletParametroSP.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

public class ParamConsultaMonitorIntegracao implements IntParametrosConsultaGenerica {
	/**
	 * Returns the filled page. An unknown session becomes ExcecaoServlet EX23, and a template that
	 * cannot be found becomes ExcecaoServlet SRV_001.
	 */
	public String geraParametrosConsulta(
		ParametrosClient parametro,
		ServletParametroSP servletParametro,
		String idSessao,
		String ip)
		throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {	
	
		CSIDebug.println("ParamConsultaMonitorIntegracao::geraParametrosConsulta->inicio", 3);

		/** Variável que conterá a página final. */
		StringBuffer stBuffer = new StringBuffer();

		/** Template da página html */
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaParamConsultaMonitIntegra.html").toString();

		CSIDebug.println(
				new StringBuffer("ParamConsultaMonitorIntegracao::geraParametrosConsulta->Template=").append(template).toString());

		/** Arquivo de estilo css */
		String estiloCss = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();

		SessaoComponente sessao = null;
		try{			
			// The session must be found first, because the date pattern below is read from it; an
			// unknown id raises ExcecaoObjetoInexistente, which is rethrown as EX23.
			sessao = (parametro.getClienteControleAcesso()).buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
			
		/**
		* Configura o format da data de acordo com 
		* o formato utilizado pelo site
		*/
		char separadorData = '0';
		// There are only two slots, so the pattern may hold at most two separators; a third non
		// d/m/y character would index past the array and throw ArrayIndexOutOfBoundsException, and
		// slots never filled stay 0.
		int posSeparador[] = new int[2];
		// -1 means the letter has not been seen yet, and it reaches the page as -1 if the pattern
		// lacks that letter.
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Pega sessao do usuário", 2);
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Busca padrao da data", 2);
		padraoData =
			sessao.getParametrosInternacionalizacao().getPadraoData();
		// Positions are counted as if separators were removed, since each separator found shifts
		// later indices back by quantSeparador. For dd/mm/yyyy, the first '/' at i=2 gives
		// separator 2 and posMes=3-1=2, the second '/' at i=5 gives separator 4, and y at i=6
		// gives posAno=6-2=4 with quantDigitosAno=4 and posDia=0.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			// A second d or m falls through every branch, because the last branch excludes d, m
			// and y; only y is counted on each occurrence.
			if ((charLido == 'd') && (posDia == -1)) {
				posDia = i - quantSeparador;
			} else if ((charLido == 'm') && (posMes == -1)) {
				posMes = i - quantSeparador;
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = i - quantSeparador;
				}
			} else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
						posSeparador[separador++] = i - quantSeparador;//A data nao começa com separador
                	separadorData = (padraoData.charAt(i));
                	quantSeparador++;//O separador nao eh contado
			}
		}
		
		int posSeparador1=posSeparador[0];
		int posSeparador2=posSeparador[1];
		
		/** Labels da página. */
		String lbData = "Data:";
		String lbMonitorIntegracao = "Monitor da integração com o SAP";

		// Markers and values are paired by index, so adding a marker means adding its value at the
		// same position in paramVALUE, keeping both arrays the same length.
		String paramCODE[] =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#",
				"#POS_SEPARADOR_2#",
				"#POS_DIA#",
				"#POS_MES#",
				"#POS_ANO#",
				"#QUANT_DIG_ANO#",
				"#LB_DATA#",
				"#LB_MONITOR_INTEGRACAO#"
			};
		String paramVALUE[] =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				lbData,
				lbMonitorIntegracao
			};
		 
		CSIDebug.println(
			"ParamConsultaMonitorIntegracao::geraParametrosConsulta->Montador template saindo... ",
			2);

		try {
			// A missing template file arrives as FileNotFoundException and is rethrown as
			// ExcecaoServlet SRV_001 with the exception text as detail.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println(
			"ParamConsultaMonitorIntegracao::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Its body repeats the overload above line for line, so a change to either one leaves the two
	 * pages different unless it is copied to the other.
	 */
	public String geraParametrosConsulta(
		ParametrosClient parametro,
		String idSessao,
		String ip)
		throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {	
	
		CSIDebug.println("ParamConsultaMonitorIntegracao::geraParametrosConsulta->inicio", 3);

		/** Variável que conterá a página final. */
		StringBuffer stBuffer = new StringBuffer();

		/** Template da página html */
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaParamConsultaMonitIntegra.html").toString();

		CSIDebug.println(
				new StringBuffer("ParamConsultaMonitorIntegracao::geraParametrosConsulta->Template=").append(template).toString());

		/** Arquivo de estilo css */
		String estiloCss = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();

		SessaoComponente sessao = null;
		try{			
			// The session lookup fails the same way as above, as EX23, before any date work is
			// done.
			sessao = (parametro.getClienteControleAcesso()).buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
			
		/**
		* Configura o format da data de acordo com 
		* o formato utilizado pelo site
		*/
		char separadorData = '0';
		int posSeparador[] = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Pega sessao do usuário", 2);
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Busca padrao da data", 2);
		padraoData =
			sessao.getParametrosInternacionalizacao().getPadraoData();
		// This is the same position scan as above: for yyyy-mm-dd it yields posAno 0, posMes 4,
		// posDia 6 and separators 4 and 6.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			if ((charLido == 'd') && (posDia == -1)) {
				posDia = i - quantSeparador;
			} else if ((charLido == 'm') && (posMes == -1)) {
				posMes = i - quantSeparador;
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = i - quantSeparador;
				}
			} else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
				posSeparador[separador++] = i - quantSeparador;//A data nao começa com separador
				separadorData = (padraoData.charAt(i));
				quantSeparador++;//O separador nao eh contado
			}
		}
		
		int posSeparador1=posSeparador[0];
		int posSeparador2=posSeparador[1];
		
		/** Labels da página. */
		String lbData = "Data:";
		String lbMonitorIntegracao = "Monitor da integração com o SAP";

		String paramCODE[] =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#",
				"#POS_SEPARADOR_2#",
				"#POS_DIA#",
				"#POS_MES#",
				"#POS_ANO#",
				"#QUANT_DIG_ANO#",
				"#LB_DATA#",
				"#LB_MONITOR_INTEGRACAO#"
			};
		String paramVALUE[] =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				lbData,
				lbMonitorIntegracao
			};
		 
		CSIDebug.println(
			"ParamConsultaMonitorIntegracao::geraParametrosConsulta->Montador template saindo... ",
			2);

		try {
			// If the template path is not found, this becomes SRV_001 with the
			// FileNotFoundException text.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println(
			"ParamConsultaMonitorIntegracao::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}

		return stBuffer.toString();
	}
}
