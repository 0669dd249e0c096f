package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

	public static String montarTemplateFechamentoDia(HttpServletRequest request,
			ParametrosClient parametro, String idSessao, String ip)
			throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		CSIDebug
				.println("MontadorTemplate:montarTemplateFechamentoDia->inicio");
		StringBuffer stBuffer = new StringBuffer();

		// Caminhos dos arquivos usados na pagina
		String template = new StringBuffer().append(Constants.htmlPath).append(
				ServletParametroSP.TELA_FECHAMENTO_DIA).toString();
		CSIDebug
				.println("MontadorTemplate:montarTemplateFechamentoDia->Template "
						+ template);
		String estilo = new StringBuffer().append(Constants.htmlPath).append(
				ServletParametroSP.ESTILO_CSS).toString();
		CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo)
				.toString());
		String formataData = new StringBuffer().append(Constants.htmlPath)
				.append(ServletParametroSP.FORMATA_DATA_IE).toString();
		CSIDebug.println(new StringBuffer().append("formataData: ").append(
				formataData).toString());
		String arquivo = "";

		// recebe parametros de internacionalizacao
		SessaoComponente sessao = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		int posSeparador1;
		int posSeparador2;

		try {
			// recebe sessao do usuario.
			sessao = parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao()
					.getPadraoData();
			// Posicoes de dia, mes, ano e separadores descontando os separadores ja lidos
			char charLido;
			for(int i = 0; i < padraoData.length(); i++){
				charLido = padraoData.charAt(i);
				if(charLido =='d' && posDia == -1) posDia = i - quantSeparador;
				else if(charLido =='m' && posMes == -1) posMes = i - quantSeparador;
				else if(charLido =='y') {quantDigitosAno++; if(posAno == -1) posAno = i - quantSeparador;}
				else if(!(charLido =='d' || charLido =='m' ||charLido =='y')) {posSeparador[separador++] = i - quantSeparador; separadorData = padraoData.charAt(i);quantSeparador++;}
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
							"MontadorTemplate::montarTemplateFechamentoDia->Erro_busca_sessao",
							3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// criar o combo de lojas
		 StringBuffer lojasHTML = criarHtmlComboLojas(idSessao,parametro);
		 CSIDebug.println(
		 "MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

		// Busca Constantes
		CSIDebug
				.println("Busca mensagens de internacionalizacao");
		String[] codigosInternacionalizacao = new String[11];
		String titulo = "";
		String lblData = "";
		String btnOk = "";
		String btnCancelar = "";
		String btnAjuda = "";
		String erroData = "";
		String lblLoja = "";
		String erroLoja = "";

		codigosInternacionalizacao[0] = "ROFD_MSG_TITULO";
		codigosInternacionalizacao[1] = "ROFD_LBL_DATA";
		codigosInternacionalizacao[2] = "ROFD_BTN_OK";
		codigosInternacionalizacao[3] = "ROFD_BTN_CANCELAR";
		codigosInternacionalizacao[4] = "ROFD_BTN_AJUDA";
		codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[6] = "BTN_OK";
		codigosInternacionalizacao[7] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[8] = "BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[9] = "LOJA";
		codigosInternacionalizacao[10] = "ERRO_MSG_LOJA_VAZIA";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,
				sessao);
		try {
			titulo = cte.busca("ROFD_MSG_TITULO");
			lblData = cte.busca("ROFD_LBL_DATA");
			btnOk = cte.busca("ROFD_BTN_OK");
			btnCancelar = cte.busca("ROFD_BTN_CANCELAR");
			btnAjuda = cte.busca("ROFD_BTN_AJUDA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			lblLoja = cte.busca("LOJA");
			erroLoja = cte.busca("ERRO_MSG_LOJA_VAZIA");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println(
							"MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",
							3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String data = sessao.getParametrosInternacionalizacao().dataToString(
				new Data());
		String chaveUsuario = sessao.getChaveUsuario().toString();
		String tempoAcompanhamento = "2000";

		// Seta constantes
		CSIDebug.println("Seta constantes");
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#",
				"#NA_IDSESSAO#", "#IDSESSAO#", "#INICIO_FECHAMENTO_DIA_SERVLET#", "#TITULO#",
				"#LBLDATA#", "#ROFD_DATA#", "#DATA#", "#STATUS_BAR#", "#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#POS_DIA#", "#POS_MES#", "#POS_ANO#",
				"#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#",
				"#TAMANHO_DATA#", "#FORMATA_DATA#", "#ESTILO#", "#ROFD_LBL_BTN_OK#",
				"#ROFD_LBL_BTN_CANCELAR#", "#ROFD_LBL_AJUDA#", "#ROFD_BTN_OK#", "#ROFD_BTN_CANCELAR#",
				"#ROFD_BTN_AJUDA#", "#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#", "#ID_PROCESSO#",
				"#PROCESSO_CAMPO_DATA#", "#CAMPO_USER#", "#CHAVE_USER#", "#CAMPO_LOJA#", "#LBLLOJA#",
				"#ROFD_LOJA#", "#TEMPO_ACOMPANHAMENTO#", "#ERRO_MSG_LOJA_VAZIA#", "#FD_SELECT_LOJA#"};
		String[] paramVALUE = {
				ServletParametroSP.BACK_P2K, ip,
				ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
				idSessao, ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET,
				titulo, lblData, "ROFD_DATA", data, criarStatusBarHTML(
						parametro, idSessao), String.valueOf(separadorData), String.valueOf(posSeparador1),
				String.valueOf(posSeparador2), String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno),
				String.valueOf(quantDigitosAno), erroData, padraoData, 
				String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2),formataData,
				estilo, btnOk, btnCancelar, btnAjuda, 
				"ROFD_BTN_OK", "ROFD_BTN_CANCELAR", "ROFD_BTN_AJUDA", 
				ServletParametroSP.FRAMES_MAIN_MAQ_PROCESSOS_SERVLET, ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
				"dataFechamento", "chaveUsuario", chaveUsuario,"codLoja", lblLoja, "LOJA", tempoAcompanhamento,
				erroLoja, lojasHTML.toString()};
		CSIDebug.println("Montador Template -> Saindo...");
		try {
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE,
					template);
			stBuffer.append(html);
		} catch (java.io.FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();

	}

	
	/**
     * Monta o template com os botoes da tela de dias abertos e fechados
     * 
     * @param request
     * @param parametro
     * @param idSessao
     * @param msgErro
     * @param ip
     * @return template dos botoes dos dias abertos e fechados localizado
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public static String montarTemplateBtnDiasAbertosFechados(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {

        CSIDebug.println("MontadorTemplate::montarTemplateBtndiasAbertosFechados -> inicio", 2);

        // Caminho do template
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_BTN_DIAS_ABERTOS_FECHADOS).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateBtndiasAbertosFechados -> Template ").append(template).toString());
        StringBuffer stBuffer = new StringBuffer();

        // recebe parametros de internacionalizacao
        SessaoComponente sessao = null;
        try
        {
            CSIDebug.println("MontadorTemplate:montarTemplateBtndiasAbertosFechados -> Pega sessao do usu\u00e1rio", 2);
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("MontadorTemplate::montarTemplateBtndiasAbertosFechados -> Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        CSIDebug.println("montarTemplateBtnSituacoesComponentes -> Pega constantes de internacionaliza\u00e7\u00e3o", 2);
        String[] codigosInternacionalizacao = new String[4];
        String lblBtnCancelar = "";
        codigosInternacionalizacao[0] = "DAF_LBL_BTN_OK";
        codigosInternacionalizacao[1] = "DAF_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[2] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[3] = "BTN_ESCONDER_DETALHES";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try
        {
            CSIDebug.println("MontadorTemplate:montarTemplateBtndiasAbertosFechados -> Tentando pegar as contantes de inicializacao", 2);
            lblBtnCancelar = cte.busca("DAF_LBL_BTN_CANCELAR");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("mMontadorTemplate:montarTemplateBtndiasAbertosFechados->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Seta constantes da página
        CSIDebug.println("MontadorTemplate:montarTemplateBtndiasAbertosFechados->Seta constantes da pagina", 2);
        String paramCODE[] = {"#BACK_P2K#", "#IP#", "#PORTA#" , "#NA_IDSESSAO#", "#IDSESSAO#", "#DAF_LBL_BTN_CANCELAR#", "#DAF_BTN_CANCELAR#", "#STATUS_BAR#", "#CONS_BTN_DIAS_ABERTOS_FECHADOS_SERVLET#"};
        String[] paramVALUE = {
        	ServletParametroSP.BACK_P2K, 
                ip, 
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, 
                idSessao, 
                lblBtnCancelar, 
                "DAF_NAME_BTN_CANCELAR", 
                criarStatusBarHTML(parametro, idSessao), 
                ServletParametroSP.BTN_DIAS_ABERTOS_FECHADOS_SERVLET};
        
                try
                {
                    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                    stBuffer.append(html);
                }
                catch (java.io.FileNotFoundException e)
                {
                    throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
                }
                return stBuffer.toString();
    }

	/**
     * Monta o template com os botoes de e-mail, relatorio e cancelar do mapa resumo
     * 
     * @param request
     * @param parametro
     * @param idSessao
     * @param msgErro
     * @param ip
     * @return template dos botoes do mapa resumo localizado
     * @throws ExcecaoServlet
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public static String montarTemplateBtnMapaResumo(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {

        CSIDebug.println("MontadorTemplate::montarTemplateBtnMapaResumo -> inicio", 2);

        // Caminho do template
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_BTN_MAPA_RESUMO).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateBtnMapaResumo -> Template ").append(template).toString());
        StringBuffer stBuffer = new StringBuffer();

        // recebe parametros de internacionalizacao
        SessaoComponente sessao = null;
        try
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }

        CSIDebug.println("montarTemplateBtnMapaResumo -> Pega constantes de internacionaliza\u00e7\u00e3o", 2);
        String[] codigosInternacionalizacao = new String[5];
        String lblBtnEmail = "";
        String lblBtnRelatorio = "";
        String lblBtnCancelar = "";
        codigosInternacionalizacao[0] = "MR_LBL_BTN_EMAIL";
        codigosInternacionalizacao[1] = "MR_LBL_BTN_RELATORIO";
        codigosInternacionalizacao[2] = "MR_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try
        {
            CSIDebug.println("MontadorTemplate:montarTemplateBtnMapaResumo -> Tentando pegar as contantes de inicializacao", 2);
            lblBtnEmail = cte.busca("MR_LBL_BTN_EMAIL");
            lblBtnRelatorio = cte.busca("MR_LBL_BTN_RELATORIO");
            lblBtnCancelar = cte.busca("MR_LBL_BTN_CANCELAR");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("mMontadorTemplate:montarTemplateBtnMapaResumo->Erro_busca_contantes", 2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

        // Seta constantes da página
        CSIDebug.println("MontadorTemplate:montarTemplateBtnMapaResumo->Seta constantes da pagina", 2);
        String paramCODE[] = {"#BACK_P2K#", "#IP#", "#PORTA#" , "#NA_IDSESSAO#", "#IDSESSAO#", "#MR_LBL_BTN_EMAIL#", "#MR_LBL_BTN_RELATORIO#", "#MR_LBL_BTN_CANCELAR#", "#MR_NAME_BTN_EMAIL#", "#MR_NAME_BTN_RELATORIO#", "#MR_NAME_BTN_CANCELAR#", "#GERAR_RELATORIO#", "#STATUS_BAR#"};
        String[] paramVALUE = {
        	ServletParametroSP.BACK_P2K, 
                ip, 
                ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO, 
                idSessao, 
                lblBtnEmail, 
                lblBtnRelatorio, 
                lblBtnCancelar, 
                "MR_NAME_BTN_EMAIL", 
                "MR_NAME_BTN_RELATORIO", 
                "MR_NAME_BTN_CANCELAR", 
                "CONS_GERAR_RELATORIO", 
                criarStatusBarHTML(parametro, idSessao)};
        
                try
                {
                    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                    stBuffer.append(html);
                }
                catch (java.io.FileNotFoundException e)
                {
                    throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
                }
                return stBuffer.toString();
    }


}
