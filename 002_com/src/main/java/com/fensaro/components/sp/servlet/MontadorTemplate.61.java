package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {
	
	/**
	 * Monta o template do frame de multiplo EAN por loja
	 * @param parametro - client
	 * @param idSessao
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameMultiploEanPorLoja(ParametrosClient parametro, String idSessao, String ip, String[] parametros)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
	    CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet->inicio",2);
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_MAN_MULT_EAN_LOJA).toString();		
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet-> Template -> ").append(template).toString(),2);
		SessaoComponente sessao = null;
		try {
		    sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
		    CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentesSPServlet->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		
		// montando os codigos de internacionalizacao
		
		String[] codigosInternacionalizacao = new String[1];
		
		String lblTitulo = "";
		
		codigosInternacionalizacao[0] = "MULTIPLO_EAN_POR_LOJA_MSG_TITULO";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		try{
		    CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes -> Tentando pegar as contantes de controle",2);
			lblTitulo = cte.busca("MULTIPLO_EAN_POR_LOJA_MSG_TITULO");
		} catch(ExcecaoObjetoInexistente erro){
		    CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnSituacoesComponentes->Erro_busca_contantes",2);
		    erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes->Pega constantes de internacionaliza\u00e7\u00e3o",2);
				
		CSIDebug.println("MontadorTemplate::montarTemplateFramesSituacoesComponentes->Seta constantes da pagina",2);
		
		String[] paramCODE = {
		        "#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#MULTIPLO_EAN_POR_LOJA_MSG_TITULO#",
				"#CONS_PARAM_MULT_EAN_LOJA_SERVLET#",
				"#CONS_DADOS_MULT_EAN_LOJA_SERVLET#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#FRAME_DOWN#"
				};

		String[] paramVALUE = {
		        ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblTitulo,
				ServletParametroSP.PARAM_MULT_EAN_LOJA_SERVLET,
				ServletParametroSP.DADOS_MULT_EAN_LOJA_SERVLET,																
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"TelaVazia.html"
				};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}			
		CSIDebug.println("Montador Template::montarTemplateFramesSituacoesComponentes-> Saindo com sucesso...",2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
	}

	
	/**
	 * Monta o template de parâmetros do multiplo EAN por loja
	 * @param parametro
	 * @param idSessao
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
    public static String montarTemplateParamMultiploEanPorLoja(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] params, String[] msgErro) 
    throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        boolean mostraErro = false; //variavel para controlar a visualizacao de erro na tela
        String mensagemErro = "";
        String mensagemDetalhes = "";
        
        CSIDebug.println("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: inicio");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_MULT_EAN_LOJA).toString();        
        CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: Template ").append(template).toString());
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        String arquivo="";
        
        SessaoComponente sessao = null;
        
        CSIDebug.println("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: pegando sessao do usuario");
        
        
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: Erro_busca_sessao",3);
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        
        char separadorData = '0';
        int[] posSeparador = new int [2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno =0;
        int quantSeparador =0;
        int separador = 0;
        String padraoData = "";        
        
        CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: buscando o padrao de data");
        
        // pegando o padrao de data do usuario                    
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();                    
        CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: busquei o padrao de data");
        
        for(int i = 0; i < padraoData.length(); i++){
            char charLido = padraoData.charAt(i);
            
            if(charLido == 'd' && posDia==-1 ){
                // quantSeparador eh para subtrair do i a posicao dos separadores de data
                // pois caso contrario nao estaria sendo pego a posicao correta do dia, mes e/ou ano                
                posDia = i-quantSeparador;
            }
                
            else if(charLido == 'm'&&posMes==-1 ){
                posMes = i-quantSeparador;
            }    
            else if(charLido == 'y' ){
                quantDigitosAno++;
                if(posAno==-1)
                    posAno = i-quantSeparador;
            }
            else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
                posSeparador[separador++] = i-quantSeparador;
                separadorData  = padraoData.charAt(i);                
                quantSeparador++;
            }
        }
        
        // posSeparador1 eh da posicao 0 do vetor => posicao do primeiro separador em data
        // posSeparador2 eh da posicao 1 do vetor => posicao do segundo separador em data
        int posSeparador1 = posSeparador[0];        
        int posSeparador2 = posSeparador[1];
        
        CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: terminei a busca do padrao de data");
        
        
        CSIDebug.println("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: Vai pegar os cod e desc das lojas");
       
        StringBuffer htmlComboLojas = new StringBuffer();     
        
        // monta o combo de lojas a partir das lojas recebidas                              
        htmlComboLojas = criarHtmlComboLojas(idSessao,parametro,lojas, true);
        
        
        String lblLoja = "";
        String lblProduto = "";
        String lblEan = "";
        String lblPrecoPadrao = "";
        String lblPrecoPromocao = "";
        String lblDe = "";
        String lblPara = "";
        String lblBtnOk = "";
        String lblMostrarDetalhes = "";
        String lblEsconderDetalhes = "";
        
        String loja = "";
        String codProd = "";
        String descProduto = "";
        String codEan = "";
        String descEan = "";
        String unEan = "";
        String comboCodsAutomacao = "";
        String unidEmbalagens = "";
        String precoPadrao = "";
        String precoPromocao = "";
        String dtInicioPromocao = "";
        String dtFimPromocao = "";
        String precoFinal = "";
        String dtMovto = "";
        
        String msgProdVazio = "";
        String msgLojaVazia = "";
        
        // pegando os valores enviado por parametro
        loja = params[0];
        codProd=params[1];        
        descProduto=params[2];
        codEan=params[3];
        descEan=params[4];
        unEan=params[5];        
        comboCodsAutomacao=params[7];
        unidEmbalagens=params[8];
        precoPadrao=params[9];
        precoPromocao=params[10];
        dtInicioPromocao=params[11];
        dtFimPromocao=params[12];
        precoFinal=params[13];
        dtMovto=params[14];
        
        // montando os codigos de internacionalizacao
        
        CSIDebug.println("** MontadorTemplate:: montarTemplateParamMultiploEanPorLoja():: montando os codigos de internacionalizacao");        
                
        String[] codigosInternacionalizacao = new String[14];
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";		
		codigosInternacionalizacao[1] = "LBL_COD_PROD";		
		codigosInternacionalizacao[2] = "LBL_COD_EAN";		
		codigosInternacionalizacao[3] = "MSG_ERRO_001";
		codigosInternacionalizacao[4] = "MSG_ERRO_002";		
		codigosInternacionalizacao[5] = "LBL_PRECO_PADRAO";
		codigosInternacionalizacao[6] = "CB_LBL_PROMOCAO";
		codigosInternacionalizacao[7] = "LBL_DE";
		codigosInternacionalizacao[8] = "LBL_PARA";
		codigosInternacionalizacao[9] = "BTN_OK";
		codigosInternacionalizacao[10] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[11] = "BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[12] = "EAN_PROD_VAZIO";
		codigosInternacionalizacao[13] = "EAN_LOJA_VAZIA";
        
        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: montando a colecao de constantes");        		
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
        
        
        // Verificar se houve erro
		if (msgErro != null)
		{			
			CSIDebug.println("MontadorTemplate:montarTemplateConsultaSituacoesComponentesR -> msgErro[0] => " + msgErro[0]);
			mostraErro = true;
			String[] codigosInternacionalizacaoErro = new String[1];		
			codigosInternacionalizacaoErro[0] = msgErro[0];			
			
			// mensagem de erro
			ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
			
			try
			{			
				System.out.println("Codigo => " + msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
				mensagemDetalhes = msgErro[2];
			}
			catch(ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes",3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}														
		
		// pega os valores das constantes convertidas para o idioma do usuario		
		try{
		    lblLoja = cte.busca("CB_LBL_LOJA");
		    lblProduto = cte.busca("LBL_COD_PROD");
		    lblEan = cte.busca("LBL_COD_EAN");
		    lblPrecoPadrao = cte.busca("LBL_PRECO_PADRAO");
		    lblPrecoPromocao = cte.busca("CB_LBL_PROMOCAO");
		    lblDe = cte.busca("LBL_DE");
			lblPara = cte.busca("LBL_PARA");			
			lblBtnOk 			= cte.busca("BTN_OK");
			lblMostrarDetalhes 	= cte.busca("BTN_MOSTRAR_DETALHES");
			lblEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			msgProdVazio = cte.busca("EAN_PROD_VAZIO");
			msgLojaVazia = cte.busca("EAN_LOJA_VAZIA");
		}
		
		catch(ExcecaoObjetoInexistente erro){			
		    CSIDebug.println("** MontadorTemplate::montarTemplateParamMultiploEanPorLoja():: ERRO -> "+erro);
		    erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
				
		// lista todas as variaveis a serem repassadas para a pagina
		String[] paramCODE = {				
				"#BACK_P2K#",				
				"#IP#",
				"#PORTA#",				
				"#NA_IDSESSAO#",
				"#IDSESSAO#",				
				"#SVP_PRODUTO#",
				"#CONS_DADOS_MULT_EAN_LOJA_SERVLET#",
				"#CB_LBL_LOJA#",
				"#CB_SELECT_LOJA#",
				"#LBL_COD_PROD#",
				"#SVP_DESC_PRODUTO#",
				"#LBL_COD_EAN#",
				"#CB_SELECT_EAN#",
				"#BROWSERCONSULTAPRODUTOS_SERVLET#",
				"#NA_CAMPOALVO#",
				"#NA_CAMPOALVODESC#",
				"#NA_FRAME_ALVO#",
				"#CONS_PARAM_MULT_EAN_LOJA_SERVLET#",					
				"#VAL_COD_PROD#",
                "#VAL_DESC_PROD#",
                "#VAL_DESC_LOJA#",
                "#VAL_COD_EAN#",
                "#VAL_DESC_EAN#",
                "#VAL_UN_EAN#",
                "#VAL_UNID_EMBALAGEM#",
				"#SC_MOSTRA_ERRO#",
				"#SC_BUSCA#",
				"#SC_SUCESSO#",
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
				"#LBL_PRECO_PADRAO#",
				"#CB_LBL_PROMOCAO#",
				"#LBL_DE#",
				"#LBL_PARA#",
				"#VAL_PRECO_PADRAO#",
				"#VAL_PRECO_PROMOCAO#",
				"#VAL_INI_PROMOCAO#",
				"#VAL_FIM_PROMOCAO#",
				"#VAL_PRECO_FINAL#",
				"#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#",
				"#POS_SEPARADOR_2#",
				"#VAL_DT_MOVTO#",
				"#MSG_ERRO_PROD_VAZIO#",
				"#MSG_ERRO_LOJA_VAZIA#"
				};			

		String[] paramVALUE = { 
				ServletParametroSP.BACK_P2K,																				
				ip,
				ServletParametroSP.PORTA,				
				ServletParametroSP.NA_IDSESSAO,
				idSessao,				
				"SVP_PRODUTO",
				ServletParametroSP.DADOS_MULT_EAN_LOJA_SERVLET,
				lblLoja,
				htmlComboLojas.toString(),
				lblProduto,
				"SVP_DESC_PRODUTO",
				lblEan,
				comboCodsAutomacao,
				ServletParametroSP.BROWSERCONSULTAPRODUTOS_SERVLET,
				ServletParametroSP.NA_CAMPOALVO,
				ServletParametroSP.NA_CAMPOALVODESCRICAO,
				"NA_FRAME_ALVO",
				ServletParametroSP.PARAM_MULT_EAN_LOJA_SERVLET,				
				codProd,
				descProduto,
				loja,
				codEan,
				descEan,
				unEan,
				unidEmbalagens,
				String.valueOf(mostraErro),				
				"SC_BUSCA",
				"SC_SUCESSO",
				ServletParametroSP.TELA_ERROSERVLET,
				mensagemErro,
				"NA_MENSAGEM_ERRO",
				mensagemDetalhes,
				"NA_DETALHES",
				lblBtnOk,
				"NA_LB_BTNOK",
				lblMostrarDetalhes,
				"NA_LB_BTNMOSTRARDETALHES",
				lblEsconderDetalhes,
				"NA_LB_BTNESCONDERDETALHES",
				lblPrecoPadrao,
				lblPrecoPromocao,
				lblDe,
				lblPara,
				precoPadrao,
				precoPromocao,
				dtInicioPromocao,
				dtFimPromocao,
				precoFinal,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				dtMovto,
				msgProdVazio,
				msgLojaVazia
				};
		
		try {
			arquivo = estilo;
			arquivo = template; 
			String html = 
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}	
		
		return stBuffer.toString();
    }

    
    public static String montarTemplateFrameReenvioDados(ParametrosClient parametro, String idSessao, String ip, String[] parametros) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado{

        CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_REENVIO_DADOS).toString();		
		CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameReenvioDados::Template -> ").append(template).toString());
		SessaoComponente sessao = null;
		try {
		    CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameReenvioDados::parametro -> ").append(parametro).toString());
		    CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameReenvioDados::parametro -> ").append(parametro.getClienteControleAcesso()).toString());
		    CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameReenvioDados::idseesao -> ").append(idSessao).toString());
		    sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		    CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::Passei da sessao");
		} catch (ExcecaoObjetoInexistente erro) {
		    CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		
		// montando os codigos de internacionalizacao
		
		String[] codigosInternacionalizacao = new String[1];
		
		String lblTitulo = "";
		
		codigosInternacionalizacao[0] = "REENVIO_DADOS_MSG_TITULO";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		try{
		    CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::Tentando pegar as contantes de controle",2);
			lblTitulo = cte.busca("REENVIO_DADOS_MSG_TITULO");
		} catch(ExcecaoObjetoInexistente erro){
		    CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::Erro_busca_contantes",2);
		    erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		CSIDebug.println("::MontadorTemplate::montarTemplateFrameReenvioDados::Pega constantes de internacionaliza\u00e7\u00e3o",2);
				
		String[] paramCODE = {
		        "#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#REENVIO_DADOS_MSG_TITULO#",
				"#CONS_PARAM_REENVIA_DADOS_SERVLET#",
				"#CONS_BARRA_STATUS_SP_SERVLET#"
				};

		String[] paramVALUE = {
		        ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				lblTitulo,
				ServletParametroSP.PARAM_REENVIO_DADOS_SERVLET,
				ServletParametroSP.BARRA_STATUS_SP_SERVLET
				};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}			
		
		
		CSIDebug.println("Montador Template::montarTemplateFramesSituacoesComponentes-> Saindo com sucesso...",2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
    }
	
}
