/*
 * Builds the parameter page for the bypass report query from TelaParamConsultaRelatorioBypass.html
 * under Constants.htmlPath. It first looks up the caller's session. From the session's date
 * pattern it derives the separator and the day, month, year and separator positions. It then fills
 * the template's markers through Library.getFileListReplace. Its markers and values match the
 * integration monitor page except for the monitor title label.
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

public class ParamConsultaRelatorioBypass implements IntParametrosConsultaGenerica{	
	public String geraParametrosConsulta(
		ParametrosClient parametro,
		String idSessao,
		String ip)
		throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {	
		
		CSIDebug.println("ParamConsultaMonitorIntegracao::geraParametrosConsulta->inicio", 3);

		/** Variável que conterá a página final. */
		StringBuffer stBuffer = new StringBuffer();

		/** Template da página html */
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaParamConsultaRelatorioBypass.html").toString();

		CSIDebug.println(
		new StringBuffer("ParamConsultaMonitorIntegracao::geraParametrosConsulta->Template=").append(template).toString());

		/** Arquivo de estilo css */
		String estiloCss = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();

		SessaoComponente sessao = null;
		try{			
			// An unknown session id is rethrown as ExcecaoServlet EX23; without a session there is
			// no date pattern to read.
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
		// Two slots hold the separator positions, so a pattern with three separators would throw
		// ArrayIndexOutOfBoundsException, while one with fewer leaves 0 in the unused slot.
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
		// Indices skip earlier separators. For yyyy-mm-dd, four y give quantDigitosAno=4 and
		// posAno=0, '-' at i=4 gives separator 4, posMes=5-1=4, '-' at i=7 gives separator 6, and
		// posDia=8-2=6.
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
		
		// Entry i of paramCODE lines up with entry i of paramVALUE, so the two lists must keep the
		// same order and length.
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
				"#LB_DATA#"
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
				lbData
			};
		 
		CSIDebug.println(
			"ParamConsultaMonitorIntegracao::geraParametrosConsulta->Montador template saindo... ",
			2);

		try {
			// A missing template file is rethrown as ExcecaoServlet SRV_001 carrying the exception
			// text.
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
