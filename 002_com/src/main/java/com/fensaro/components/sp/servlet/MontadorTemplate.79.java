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
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

    public static String montarTemplateAppletPlanoParcelaFixaEventoRec(String idSessao,
            String[] codigos, ColecaoConstante ctes, ColecaoConstante cteComp,
            ColecaoConstante cteTiposJuros, String[] params, boolean[] acessos,
            String[] digMerc, String nomeLoja, String nomeUsuario,
            String tipoBrowser, String ip, String[] codigosLojas,
            String[] descricaoLojas) throws ExcecaoServlet {

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(
                ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
        
        String ipServidorSP = "";
        String portaServidorSP = "";
        String url = ServletParametroSP.URLBASE;

        try {
            ipServidorSP = ParametrosGerais
                    .getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais
                    .getDescricao("CONS_PORTA_SPSERVER");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoServlet(e, "EX24", "", "");
        }

        StringBuffer paramsIE = new StringBuffer("");
        StringBuffer paramsNS = new StringBuffer("");
        if (tipoBrowser.equals("NS")) {
            paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
            paramsNS.append(criarParamsNS(codigos, ctes));
            paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
            paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
            paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
            paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
            paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
            paramsNS.append(criarParamGeralNS("QUANT_TIPOS_JUROS", String.valueOf(cteTiposJuros.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", cteTiposJuros));
            paramsNS.append(criarParamGeralNS("QUANT_NIVEL", String.valueOf(digMerc.length)));
            paramsNS.append(criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
            paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
            paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
            paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
        } else {
            paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
            paramsIE.append(criarParamsIE(codigos, ctes));
            paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
            paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
            paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
            paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
            paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
            paramsIE.append(criarParamGeralIE("QUANT_TIPOS_JUROS", String.valueOf(cteTiposJuros.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", cteTiposJuros));
            paramsIE.append(criarParamGeralIE("QUANT_NIVEL", String.valueOf(digMerc.length)));
            paramsIE.append(criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
            paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
            paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
            paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));
        }

        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#",
                "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#",
                "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#",
                "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sp.applet.AppletPlanoParcelaFixaEventoRec",
                "AppletPlanoParcelaFixaEventoRec.jar", idSessao, ip, ServletParametroSP.PORTA,
                ipServidorSP, portaServidorSP, params[0], params[1], params[2], params[3],
                params[4], paramsIE.toString(), paramsNS.toString(), nomeLoja, nomeUsuario, url };

        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        
        CSIDebug.println("MontadorTemplate -> montarTemplateAppletPlanoParcelaFixa -> fim");
        
        return stBuffer.toString();
    }

    public static String montarTemplateBtnsEmailOkCAncel(HttpServletRequest request,ParametrosClient parametro, String idSessao,
            String[] msgErro, String ip) throws ExcecaoServlet,
            ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
        
        CSIDebug.println("MontadorTemplate::montarTemplateBtnsEmaisOkCAncel::Inicio",2);

        String template = new StringBuffer().append(Constants.htmlPath).append(
                "TelaBtnEmailOkCancel.html").toString();
        
        CSIDebug.println(new StringBuffer()
                        .append("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Template ")
                        .append(template).toString());
                
        StringBuffer stBuffer      = new StringBuffer();
        SessaoComponente sessao     = null;
        
        try{
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));  
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        
        
        CSIDebug.println("montarTemplateBtnsEmaisOkCAncel::Pega constantes de internacionalização",2);
        
        // Obtém as mensagens de internacionalização para esta tela
        String codigosInternacionalizacao[] = new String[5];
        String lblBtnEmail = "";
        String lblBtnRelatorio = "";
        String lblBtnCancelar = "";
        
        codigosInternacionalizacao[0] = "RCD_LBL_BTN_EMAIL";
        codigosInternacionalizacao[1] = "RCD_LBL_BTN_RELATORIO";
        codigosInternacionalizacao[2] = "RCD_LBL_BTN_CANCELAR";
        codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        
        try{
            CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao",2);
            lblBtnEmail = cte.busca("RCD_LBL_BTN_EMAIL");
            lblBtnRelatorio = cte.busca("RCD_LBL_BTN_RELATORIO"); 
            lblBtnCancelar = cte.busca("RCD_LBL_BTN_CANCELAR");
        }catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
           
        CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Seta constantes da pagina",2);
               
        String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#",
            "#NA_IDSESSAO#", "#IDSESSAO#", "#RCD_LBL_BTN_EMAIL#",
            "#RCD_LBL_BTN_RELATORIO#", "#RCD_LBL_BTN_CANCELAR#","#MR_NAME_BTN_EMAIL#",
            "#MR_NAME_BTN_RELATORIO#", "#MR_NAME_BTN_CANCELAR#","#GERAR_RELATORIO#"                
            };

       String paramVALUE[] = { ServletParametroSP.BACK_P2K, ip,
            ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao,                
            lblBtnEmail,lblBtnRelatorio,lblBtnCancelar,"MR_NAME_BTN_EMAIL",
            "MR_NAME_BTN_RELATORIO","MR_NAME_BTN_CANCELAR", "CONS_GERAR_RELATORIO"   
         };
        
        // Tenta le o arquivo especificado
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE,
                    template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        
        return stBuffer.toString();
        
    }
}
