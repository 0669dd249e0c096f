package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

    public static String montarTemplateDesfazFechamentoDia(HttpServletRequest request, ParametrosClient parametro,String idSessao, String ip)
    throws ExcecaoNaoLocal,ExcecaoDataInvalida,ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoObjetoInexistente
    {
        CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_DESFAZ_FECHAMENTO_DIA).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateDesfazFechamentoDia->Template ").append(template).toString());

        String estilo         = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
        String formataData      = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());

        String arquivo = ""; //para o bloco catche pegar O nome certo do arquivo

        SessaoComponente sessao    = null;

        char   separadorData       = '0';

        int    posSeparador[]      = new int[2];
        int    posDia              = -1;
        int    posMes              = -1;
        int    posAno              = -1;

        int    quantDigitosAno     = 0;
        int    quantSeparador      = 0;
        int    separador           = 0;

        String padraoData          = "";

        try{
            sessao     = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        }
        catch(ExcecaoObjetoInexistente erro){
            CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Erro_busca_sessao",3);
            throw new ExcecaoServlet(erro, "EX23","","");
        }
        for( int i = 0; i < padraoData.length(); i++ ){
            char charLido = padraoData.charAt(i);
            if(charLido == 'd' && posDia == -1){
                posDia = i-quantSeparador;
            }else if(charLido == 'm' && posMes == -1){
                posMes = i-quantSeparador;
            }else if(charLido == 'y'){
                quantDigitosAno++;

                if(posAno == -1)
                    posAno = i-quantSeparador;
            }else if(charLido != 'd' && charLido != 'm' && charLido != 'y'){
                posSeparador[separador++] = i-quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }
        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];

        StringBuffer lojasHTML = criarHtmlComboLojas(idSessao,parametro);
        CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Depois de montar o combo de lojas");

        CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Busca mensagens de internacionalizacao");

        String[] codigosInternacionalizacao = new String[8];
        String  titulo                      = "";
        String  lblData                     = "";
        String  btnOk                       = "";
        String  btnCancelar                 = "";
        String  btnAjuda                    = "";
        String  msgDataInvalida             = "";
        String  msgDataNaoInformada         = "";
        String  lblLoja                     = "";

                codigosInternacionalizacao[0] = "RODFD_MSG_TITULO";
                codigosInternacionalizacao[1] = "RODFD_LBL_DATA";
                codigosInternacionalizacao[2] = "BTN_OK";
                codigosInternacionalizacao[3] = "BTN_CANCELAR";
                codigosInternacionalizacao[4] = "BTN_AJUDA";
                codigosInternacionalizacao[5] = "RODFD_MSG_DATA_INVALIDA";
                codigosInternacionalizacao[6] = "LOJA";
                codigosInternacionalizacao[7] = "RODFD_MSG_DATA_VAZIA";

                ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

        try{
            titulo                = cte.busca("RODFD_MSG_TITULO");
            lblData               = cte.busca("RODFD_LBL_DATA");
            btnOk                 = cte.busca("BTN_OK");
            btnCancelar           = cte.busca("BTN_CANCELAR");
            btnAjuda              = cte.busca("BTN_AJUDA");
            msgDataInvalida       = cte.busca("RODFD_MSG_DATA_INVALIDA");
            lblLoja               = cte.busca("LOJA");
            msgDataNaoInformada   = cte.busca("RODFD_MSG_DATA_VAZIA");
        }
        catch(ExcecaoObjetoInexistente erro){
            CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Erro_busca_contantes",3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25","","");
        }

        String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());

        CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Seta constantes");

        String[] paramCODE = {
                              "#BACK_P2K#",            "#IP#",                               "#PORTA#",                       "#NA_IDSESSAO#",
                              "#IDSESSAO#",            "#SERVLET#",                          "#TITULO#",                      "#LB_DATA#",
                              "#NA_DATA#",             "#DATA#",                             "#STATUS_BAR#",                  "#NA_LOJA#",
                              "#LB_LOJA#",             "#SEPARADOR_DATA#",                   "#POS_SEPARADOR_1#",             "#POS_SEPARADOR_2#",
                              "#POS_DIA#",             "#POS_MES#",                          "#POS_ANO#",                     "#QUANT_DIG_ANO#",
                              "#PADRAO_DATA#",         "#MAX_TAMANHO_DATA#",                 "#TAMANHO_DATA#",                "#FORMATA_DATA#",
                              "#ESTILO#",              "#MSG_DATA_INVALIDA#",                "#MSG_DATA_VAZIA#",              "#RODFD_LBL_BTN_OK#",
                              "#RODFD_LBL_BTN_CANCELAR#","#RODFD_LBL_AJUDA#",                "#COMBO_LOJAS#",
                              "#NA_ACAO#","#ACAO#"
                             };

        String[] paramVALUE = {
                              ServletParametroSP.BACK_P2K,            ip,                                 ServletParametroSP.PORTA,                         ServletParametroSP.NA_IDSESSAO,
                              idSessao,                               ServletParametroSP.SERVLET_DESFAZ_FECHAMENTO_DIA,         titulo,                                           lblData,
                              "RODFD_NA_DATA",                        data,                               criarStatusBarHTML(parametro,idSessao),    "RODFD_NA_LOJA",
                              lblLoja,                                 String.valueOf(separadorData),             String.valueOf(posSeparador1),                 String.valueOf(posSeparador2),
                              String.valueOf(posDia),                  String.valueOf(posMes),                String.valueOf(posAno),                        String.valueOf(quantDigitosAno),
                              padraoData,                              String.valueOf(padraoData.length()),   String.valueOf(padraoData.length()+2),         formataData,
                              estilo,                                  msgDataInvalida,                       msgDataNaoInformada,                           btnOk,
                              btnCancelar,                             btnAjuda,                              lojasHTML.toString(),
                              "NA_ACAO","ACAO_DESFAZ_FECHAMENTO"
                             };

        try {
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            String html = Library.getFileListReplace (paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001",arquivo,e.toString());
        }
        CSIDebug.println("MontadorTemplate::montarTemplateDesfazFechamentoDia->Fim");
        return stBuffer.toString();
    }



    public static String getCorRGB ( int corDadoAcao ) throws ExcecaoServlet
    {
        String rgb = "FFFFFF";
        switch(corDadoAcao)
        {
            case 0 :
                rgb = "FFFFFF";
                break;
            case 1 :
                rgb = "FFFF80";
                break;
            case 2 :
                rgb = "D85555";
                break;
            case 3 :
                rgb = "64A0A0";
                break;
        }
        return rgb;
    }



    /**
     *Monta o template para a tela do serial number
     */
    public static String montarTemplateAppletProdutoSerialNumber(String idSessao, String[] codigos,ColecaoConstante ctes, String[] params,boolean[] acessos,String tipoBrowser,String ip)throws ExcecaoServlet{

        CSIDebug.println("MontadorTemplate -> montarTemplateAppletTipoProduto -> inicio");

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

        String ipServidorSP    = "";
        String portaServidorSP = "";
        String url             = ServletParametroSP.URLBASE;

        try{
            ipServidorSP    = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }


        StringBuffer paramsIE = new StringBuffer("");
        StringBuffer paramsNS = new StringBuffer("");

        if(tipoBrowser.equals("NS")){
            paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));

            paramsNS.append(criarParamsNS(codigos,ctes));

            paramsNS.append(criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
            paramsNS.append(criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
            paramsNS.append(criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
            paramsNS.append(criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));
        }
        else{
            paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));

            paramsIE.append(criarParamsIE(codigos,ctes));

            paramsIE.append(criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
            paramsIE.append(criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
            paramsIE.append(criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
            paramsIE.append(criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));
        }

        String[] paramCODE  = {
                               "#TELA_SP_APPLET#", "#TELA_JAR#",                   "#IDSESSAO#",     "#IP#",     "#PORTA#",
                               "#IP_SP#",          "#PORTA_SPSERVER#",             "#ICONE#",        "#FORMATO_DATA#",
                               "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#",         "#SIMBOLO_MOEDA#","#NOME_LOJA#",
                               "#NOME_USUARIO#",   "#PARAMS_IE#", "#PARAMS_NS#",   "#URL#"
                              };
        String[] paramVALUE = {
                               "com.fensaro.components.sp.applet.AppletProdutoSerialNumber","AppletProdutoSerialNumber.jar",     idSessao,  ip,     ServletParametroSP.PORTA,
                               ipServidorSP,       portaServidorSP,                  params[0],          params[1],         params[2],
                               params[3],          params[4],                        params[5],          params[6],         paramsIE.toString(),
                               paramsNS.toString(),url
                              };

        try {
            String html = Library.getFileListReplace (paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001",template,e.toString());
        }
        return stBuffer.toString();
    }


    public static String montarTemplateDetalhesFechamentoDia(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip)
    throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplate::montarTemplateDetalhesFechamentoDia->inicio",2);

        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_DETALHES_TRANS_FECHAM).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateDetalhesFechamentoDia->Template ").append(template).toString());

        String estilo           = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
        String formataData      = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
        CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());

        SessaoComponente sessao    = null;

        CSIDebug.println("montarTemplateDetalhesFechamentoDia->Pega sessao do usuário",2);
        try{
            sessao  = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }
        catch(ExcecaoObjetoInexistente erro){
            CSIDebug.println("MontadorTemplate::montarTemplateDetalhesFechamentoDia->Erro_busca_sessao",3);
            throw new ExcecaoServlet(erro, "EX23","","");
        }

        CSIDebug.println("montarTemplateDetalhesFechamentoDia->Busca padrao da data",2);
        String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

        String data = request.getParameter("dataTrans");
        if(data==null){
                throw new ExcecaoServlet(new ExcecaoLocal("MSG_PARAMETRO_FALTANDO"), "MSG_PARAMETRO_FALTANDO","dataTrans","Parâmetro DATA não encontrado.");
        }

            String numComponente = request.getParameter("numComp");
            if(numComponente==null){
                throw new ExcecaoServlet(new ExcecaoLocal("MSG_PARAMETRO_FALTANDO"), "MSG_PARAMETRO_FALTANDO","numComp","Parâmetro numComp não encontrado.");
            }

            String numTrans = request.getParameter("numTrans");
            if(numTrans==null){
                throw new ExcecaoServlet(new ExcecaoLocal("MSG_PARAMETRO_FALTANDO"), "MSG_PARAMETRO_FALTANDO","numTrans","Parâmetro numTrans não encontrado.");
            }

        String codLoja = request.getParameter("codLoja");
            if(numComponente==null){
                throw new ExcecaoServlet(new ExcecaoLocal("MSG_PARAMETRO_FALTANDO"), "MSG_PARAMETRO_FALTANDO","codLoja","Parâmetro codLoja não encontrado.");
            }

        CSIDebug.println(new StringBuffer().append("montarTemplateDetalhesFechamentoDia->dataStr=").append(data).toString());
        //monta o objeto DataTrans
        Data dataTrans = null;
        try{
            dataTrans = Data.recuperaData(data, padraoData);
        }
        catch(ExcecaoDataInvalida e){
            throw new ExcecaoServlet(new ExcecaoLocal("MSG_PARAMETRO_FALTANDO"), "MSG_PARAMETRO_FALTANDO","data","Parâmetro data não encontrado.");
        }

        CSIDebug.println(new StringBuffer().append("montarTemplateDetalhesFechamentoDia->dataTrans=").append(dataTrans).toString());
        ChaveTransacao chaveTrans = new ChaveTransacao(dataTrans,numComponente,Integer.parseInt(numTrans),codLoja);

        TransFechamentoDia transFech = (TransFechamentoDia)parametro.getClienteCadastroTransacao().buscaTransacao(chaveTrans,sessao);


        CSIDebug.println("montarTemplateDetalhesFechamentoDia->Pega constantes de internacionalização",2);
        //buscar as constantes

            String[] codigosInternacionalizacao = new String[9];
            String arquivo = ""; //para o bloco catche pegar O nome certo do arquivo

            String lbTitulo;
            String lbLoja;
            String lbData;
            String lbFechar;
            String lbRestricoes;
            String lbSemDetalhes;
            //Estes três campos aparecem na tabela de detalhes
            String lbTipoRestricao;
            String lbComponente;
            String lbDetalhes;


                codigosInternacionalizacao[0] = "DET_FECHAM_TITULO";
                codigosInternacionalizacao[1] = "DET_FECHAM_LB_LOJA";
                codigosInternacionalizacao[2] = "DET_FECHAM_LB_DATA";
                codigosInternacionalizacao[3] = "INI_DIA_LB_BT_FECHAR";
                codigosInternacionalizacao[4] = "DET_FECHAM_LB_RESTRICOES";
                codigosInternacionalizacao[5] = "DET_FECHAM_SEM_DETALHES";
                codigosInternacionalizacao[6] = "DET_FECHAM_LB_TIPO_RESTRICAO";
                codigosInternacionalizacao[7] = "DET_FECHAM_LB_COMPONENTE";
                codigosInternacionalizacao[8] = "DET_FECHAM_LB_DETALHES";

                ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

        try{
            CSIDebug.println("montarTemplateDetalhesFechamentoDia->Tentando pegar as contantes de inicializacao",2);
            lbTitulo            = cte.busca("DET_FECHAM_TITULO");
            lbLoja              = cte.busca("DET_FECHAM_LB_LOJA");
            lbData              = cte.busca("DET_FECHAM_LB_DATA");
            lbFechar            = cte.busca("INI_DIA_LB_BT_FECHAR");
            lbRestricoes        = cte.busca("DET_FECHAM_LB_RESTRICOES");
            lbSemDetalhes       = cte.busca("DET_FECHAM_SEM_DETALHES");
            lbTipoRestricao     = cte.busca("DET_FECHAM_LB_TIPO_RESTRICAO");
            lbComponente        = cte.busca("DET_FECHAM_LB_COMPONENTE");
            lbDetalhes          = cte.busca("DET_FECHAM_LB_DETALHES");
        }
        catch(ExcecaoObjetoInexistente erro){
            CSIDebug.println("montarTemplateDetalhesFechamentoDia->Erro_busca_contantes",2);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25","","");
        }

        //TABELA COM AS RESTRICOES DO FECHAMENTO
        StringBuffer restricoes = new StringBuffer();

        String[] paramCODERestricoes = {"#NUMERO#",          "#LB_TIPO#",            "#TIPO_REST#",    "#LB_COMPONENTE#",
                                         "#NUM_COMPONENTE#", "#LB_PROBLEMAS#",       "#PROBLEMAS_REST#"};

        String[] paramVALUERestricoes;

        if(transFech.getRestricoesFechamento()!=null&&transFech.getRestricoesFechamento().tamanho()>0){
            Enumeration enumer = transFech.getRestricoesFechamento().elementos();
            int count = 1;
            while(enumer.hasMoreElements()){
                RestricaoFechamento rf = (RestricaoFechamento)enumer.nextElement();

                StringBuffer problemas = new StringBuffer();
                if(rf.getProblemasRestricoes()!=null&&rf.getProblemasRestricoes().tamanho()>0){
                    Enumeration enumProb = rf.getProblemasRestricoes().elementos();
                    while(enumProb.hasMoreElements()){
                        problemas.append(enumProb.nextElement());
                        problemas.append(",");
                    }
                }

                if(problemas.length()==0){
                    problemas.append(lbSemDetalhes);
                }

                paramVALUERestricoes = new String[7];
                paramVALUERestricoes[0] = new StringBuffer().append(count).append("").toString();
                paramVALUERestricoes[1] = lbTipoRestricao;
                paramVALUERestricoes[2] = rf.getTipoRestricao();
                paramVALUERestricoes[3] = lbComponente;
                paramVALUERestricoes[4] = rf.getComponente();
                paramVALUERestricoes[5] = lbDetalhes;
                paramVALUERestricoes[6] = problemas.toString();

                try {
                    String html = Library.getFileListReplace (paramCODERestricoes, paramVALUERestricoes,
                                                              new StringBuffer().append(Constants.htmlPath).append("tabelaRestricoes.html").toString());

                    restricoes.append(html);
                } catch (FileNotFoundException e) {
                    throw new ExcecaoServlet(null, "SRV_001","tabelaRestricoes.html",e.toString());
                }
            }
        }
        else{
            restricoes.append(lbSemDetalhes);
        }

        String[] paramCODE  = {
                                "#TITULO#",         "#LB_DATA#",         "#DATA#",    "#LB_LOJA#",        "#COD_LOJA#",
                                "#LB_RESTRICOES#",  "#RESTRICOES#",      "#LB_FECHAR#"};

        String[] paramVALUE = {
                                lbTitulo,           lbData,              escaparHtml(data),   lbLoja,            escaparHtml(codLoja),
                                lbRestricoes,       restricoes.toString(),lbFechar
                              };


        CSIDebug.println("montarTemplateDetalhesFechamentoDia->Montador template saindo...",2);

        try {
            arquivo = estilo;
            arquivo = formataData;
            arquivo = template;
            String html = Library.getFileListReplace (paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001",arquivo,e.toString());
        }

        return stBuffer.toString();
    }

    private static String escaparHtml(String valor) {
        if (valor == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '&':  sb.append("&amp;");  break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
}
