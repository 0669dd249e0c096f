package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 *
 * Cria os parâmetros e os templates referentes à servlet principal.
 *
 */

public class MontadorTemplate {

    /**
    * Montagem do template que conterá os dados iniciais da tela de Consistência de
    * Vendas.
    */
    public static String montarTemplateDadosConsistenciaVendas(ParametrosClient parametro,
                                                               String idSessao,
                                                               String ip,
                                                               String codOpcaoMenu)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

       CSIDebug.println(
            "MontadorTemplate::montarTemplateDadosConsistenciaVendas->inicio",3);


            StringBuffer stBuffer   = new StringBuffer();

            //Monta o nome do diretorio e o nome do arquivo html
            String template = new StringBuffer().append(Constants.htmlPath).append(
                                  ServletParametroSP.TELACONSISTENCIAVENDAS).toString();

            //Monta o nome do diretorio e o nome do arquivo css
            String estilo = new StringBuffer().append(Constants.htmlPath).append(
                                  ServletParametroSP.ESTILO_CSS).toString();

            //Monta o nome do diretorio e o nome do arquivo de formatação de data
            String formataData = new StringBuffer().append(Constants.htmlPath).append(
                                  ServletParametroSP.FORMATA_DATA_IE).toString();


            String arquivo ="";
            CSIDebug.println(
                   new StringBuffer("MontadorTemplate:montarTemplateDadosConsistenciaVendas->Template ").append(template).toString(),3);
       // pega sessao
            SessaoComponente sessao = null;

      //Dados relativos a internacionalização
      char separadorData = '0';
      //inicializando o vetor
      int [] posSeparador = new int[2];

      //inicializando as variaveis
      int posDia = -1;
      int posMes = -1;
      int posAno = -1;
      int quantDigitosAno = 0;
      int quantSeparador = 0;
      int separador = 0;

      String padraoData = "";
      int posSeparador1, posSeparador2;

      try {

                    sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                 //pegando os parâmetros da data
         padraoData =  sessao.getParametrosInternacionalizacao().getPadraoData();

         for (int i = 0; i < padraoData.length(); i ++)
         {
            char charLido = padraoData.charAt(i);
            if (charLido == 'd' && posDia == -1)
               posDia = i - quantSeparador;
            else if (charLido == 'm' && posMes == -1)
               posMes = i - quantSeparador;
            else if (charLido == 'y')
            {
               if (posAno == -1)
                  posAno = i - quantSeparador;
               quantDigitosAno = quantDigitosAno + 1;
            }
            else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
            {
               posSeparador[separador ++] = i - quantSeparador;
               separadorData = padraoData.charAt(i);
               quantSeparador = quantSeparador + 1;
            }
         }

         posSeparador1  = posSeparador[0];
         posSeparador2  = posSeparador[1];

    } catch(ExcecaoObjetoInexistente erro ) {
         CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao",3);
         throw new ExcecaoServlet(erro,"EX23","","");
        }

        // cria combo contendo lojas
             StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);

         //Busca as constantes para esta tela
         String [] codigosInternacionalizacao = new String[9];

         String titulo = "";
         String lbData = "";
         String btnOK = "";
         String btnCancelar = "";
         String btnAjuda = "";
         String erroData = "";
         String btnEmail = "";
         String lblLoja = "";
         String erroLoja = "";

         //Objetos relacionados com o menu
         codigosInternacionalizacao[0] = "CONSISTENCIA_VENDAS_MSG_TITULO";
         codigosInternacionalizacao[1] = "CONSISTENCIA_VENDAS_MSG_LBDATA";
         codigosInternacionalizacao[2] = "CONSISTENCIA_VENDAS_MSG_BTN_OK";
         codigosInternacionalizacao[3] = "CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR";
         codigosInternacionalizacao[4] = "CONSISTENCIA_VENDAS_MSG_BTN_AJUDA";
         codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
         codigosInternacionalizacao[6] = "ERM_LBL_BTN_EMAIL";
             codigosInternacionalizacao[7] = "LOJA";
             codigosInternacionalizacao[8] = "ERRO_MSG_LOJA_VAZIA";

         ColecaoConstante cte  = parametro.getMsgs(codigosInternacionalizacao, sessao);

        //Pega a data atual
        CSIDebug.println("Pega a data atual");
        String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
        CSIDebug.println("data: " + data);


         try {
            titulo = cte.busca("CONSISTENCIA_VENDAS_MSG_TITULO");
            lbData = cte.busca("CONSISTENCIA_VENDAS_MSG_LBDATA");
            btnOK = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_OK");
            btnCancelar = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR");
            btnAjuda = cte.busca("CONSISTENCIA_VENDAS_MSG_BTN_AJUDA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            btnEmail = cte.busca("ERM_LBL_BTN_EMAIL");
            lblLoja = cte.busca("LOJA");
                 erroLoja = cte.busca("ERRO_MSG_LOJA_VAZIA");
        }
        catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(
                "MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }

                String[] paramCODE = {"#IP#","#PORTA#",
            "#NA_IDSESSAO#","#IDSESSAO#","#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#",
            "#TITULO#","#LBDATA#","#BTNOK#","#BTNCANCELAR#","#BTNAJUDA#",
            "#CV_OK#","#CV_CANCELAR#",
            "#CV_AJUDA#", "#STATUS_BAR#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
            "#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#",
            "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", "#BTNEMAIL#","#CV_EMAIL#",
            "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", "#CONS_FRAMES_RELATORIO_SERVLET#", "#SERVLET_ALVO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#",
            "#COD_OPCAO_MENU#", "#NA_CAMPOALVO#","#NA_CAMPOALVODESC#", "#LBLLOJA#","#FIG_BROWSER#",
                    "#CONS_LOJA#", "#CONS_DATA#","#DATA#","#ERRO_MSG_LOJA_VAZIA#", "#CV_SELECT_LOJA#"};

            String[] paramVALUE = {ip,ServletParametroSP.PORTA,
            ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET,
            titulo,lbData,btnOK,btnCancelar,btnAjuda,
            "CV_OK",
            "CV_CANCELAR","CV_AJUDA", criarStatusBarHTML(parametro, idSessao),
            String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(posDia),
            String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), erroData, padraoData,
            String.valueOf(padraoData.length()),String.valueOf(padraoData.length() + 2), btnEmail, "CV_EMAIL",
            ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, ServletParametroSP.FRAMES_RELATORIO_SERVLET, "SERVLET_ALVO", "TITULO_RELATORIO","OPCAO_MENU",
            codificarHtml(codOpcaoMenu), ServletParametroSP.NA_CAMPOALVO, ServletParametroSP.NA_CAMPOALVODESCRICAO, lblLoja, ServletParametroSP.FIG_BROWSER,
                 "CV_LOJA", "CV_DATA", data, erroLoja, lojasHTML.toString()};

            try {
                arquivo = estilo;
                arquivo = formataData;
                arquivo = template;
            String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
            //Acumula a string em um StringBuffer
            stBuffer.append(html);
        }
        catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString());
        }

        return stBuffer.toString();
    }

    /**
    *Montagem do template que conterá dois Frames sendo o inferior responsável
    por chamar o servlet que carregará o template inicial dos dados de
    Consistência de Vendas.
    */
    public static String montarTemplateDadosFrameConsistenciaVendas(ParametrosClient parametro,
                                                                 String idSessao,
                                                                 String ip,
                                                                 String codOpcaoMenu)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

        CSIDebug.println("ServletManager -> montarTemplateDadosFrameConsistenciaVendas");

            StringBuffer stBuffer = new StringBuffer();

            //Monta o nome do diretorio e o nome do arquivo
            String template = new StringBuffer().append(Constants.htmlPath).
                    append("TelaFrames.html").toString();

            // pega sessao
            SessaoComponente sessao = null;

            //Busca as constantes para esta tela
            String[] codigosInternacionalizacao = new String[1];
            String titulo = "";

            //Objetos relacionados com o menu
            codigosInternacionalizacao[0] = "CONSISTENCIA_VENDAS_MSG_TITULO";
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

            try {
                     titulo = cte.busca("CONSISTENCIA_VENDAS_MSG_TITULO");
            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameConsistenciaVendas->Erro_busca_contantes",3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

            try {

                 sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }catch(ExcecaoObjetoInexistente erro )
        {
         //pego a exceção do pai e jogo para cima
         CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameABCVendasProduto->Erro_busca_sessao",3);
         throw new ExcecaoServlet(erro,"EX23","","");
        }

            try{
                String[] paramCODE = {"#IP#",
                                 "#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#SERVLET#","#FRAME_DOWN#","#TITULO#",
                                 "#OPCAO_MENU#","#COD_OPCAO_MENU#"};
                             String[] paramVALUE = {ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),
                                 ServletParametroSP.CONSISTENCIAVENDAS_SERVLET,"TelaVazia.html",titulo,"OPCAO_MENU",codificarHtml(codOpcaoMenu)};
                 String html = Library.getFileListReplace(paramCODE,paramVALUE,template);

                         //Acumula a string em um StringBuffer
                stBuffer.append(html);
            } catch(FileNotFoundException e) {
                throw new ExcecaoServlet(null, "SRV_001", template,
                                         e.toString());
            }
        return stBuffer.toString();
    }

    /**
    *Montagem do template que conterá dois Frames sendo o inferior responsável
    * pela montagem da tela de Manutencão do Planejamento de Vendas
    */
    public static String montarTemplateDadosFrameManutencaoPlanejVendas(ParametrosClient parametro,
                                                                 String idSessao,
                                                                 String ip,
                                                                 String codOpcaoMenu)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

            StringBuffer stBuffer = new StringBuffer();

            //Monta o nome do diretorio e o nome do arquivo
            String template = new StringBuffer().append(Constants.htmlPath).
                              append("TelaFrames.html").toString();

            // pega sessao
            SessaoComponente sessao = null;
            try {
                 sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }catch(ExcecaoObjetoInexistente erro )
        {
         throw new ExcecaoServlet(erro,"EX23","","");
        }

            //Busca as constantes para esta tela
            String[] codigosInternacionalizacao = new String[1];
            String titulo = "";

            //Objetos relacionados com o menu
            codigosInternacionalizacao[0] = "MPV_LBL_TITULO";
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

            //Pega o valor das constantes e atribui para variáveis
            try {
                     titulo = cte.busca("MPV_LBL_TITULO");
            } catch (ExcecaoObjetoInexistente erro) {
                CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendas->Erro_busca_contantes",3);
                erro.printStackTrace();
                throw new ExcecaoServlet(erro, "EX25", "", "");
            }

            try{
                String[] paramCODE = {"#IP#",
                                 "#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#SERVLET#","#FRAME_DOWN#","#TITULO#",
                                 "#OPCAO_MENU#","#COD_OPCAO_MENU#"};
                             String[] paramVALUE = {ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),
                                 ServletParametroSP.MANUTENCAO_PLANEJ_VENDAS_SERVLET,"TelaVazia.html",titulo,"OPCAO_MENU",codificarHtml(codOpcaoMenu)};
                 String html = Library.getFileListReplace(paramCODE,paramVALUE,template);

                //Acumula a string em um StringBuffer
                stBuffer.append(html);

            } catch(FileNotFoundException e) {
                throw new ExcecaoServlet(null, "SRV_001", template,
                                         e.toString());
            }
        return stBuffer.toString();
    }

    /**
     * Monta a string que sera utilizada como parametro dentro do html para
     * o carregamento do Applet de plano de parcela fixa
     */
    public static String montarTemplateAppletPlanoParcelaFixa(
        String idSessao, String[] codigos, ColecaoConstante ctes,
        ColecaoConstante cteComp,
        ColecaoConstante cteTiposJuros,
        String[] params, boolean[] acessos,
        String [] digMerc, String nomeLoja, String nomeUsuario,String tipoBrowser, String ip,String [] codigosLojas, String [] descricaoLojas)
        throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();

        // Monta o nome do diretorio e o nome do arquivo
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
        String ipServidorSP = "";
        String portaServidorSP = "";

        String url = ServletParametroSP.URLBASE;

        try {
            ipServidorSP = ParametrosGerais.getDescricao(
                "CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao(
                "CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoServlet(e, "EX24", "", "");
        }

        //Verifica qual o tipo de browser acessando a aplicação
        StringBuffer paramsIE = new StringBuffer("");
        StringBuffer paramsNS = new StringBuffer("");
        if (tipoBrowser.equals("NS")) {
           // quantidade de mensagens
           paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
           // mensagens a serem recebidas
           paramsNS.append(criarParamsNS(codigos, ctes));
           // parametros de acessos, cada um em um param mesmo
           paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
           paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
           paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
           paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
           // quantidade de componentes
           paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
           // códigos e descrições dos componentes
           paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
           // quantidade de tipos de juros
           paramsNS.append(criarParamGeralNS("QUANT_TIPOS_JUROS", String.valueOf(cteTiposJuros.tamanho())));
           // códigos e descrições dos tipos de juros
           paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", cteTiposJuros));
           // quantidade de níveis de digitação de mercadores
           paramsNS.append(criarParamGeralNS("QUANT_NIVEL", String.valueOf(digMerc.length)));
           // carrega vetor de quantidade de digitos por nivel
           paramsNS.append(criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
           //Quantidade de lojas
           paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
           //Códigos e descrições das lojas
           paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
           paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
        }
        else { //Internet explorer

           // quantidade de mensagens
           paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
           // mensagens a serem recebidas
           paramsIE.append(criarParamsIE(codigos, ctes));
           // parametros de acessos, cada um em um param mesmo
           paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
           paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
           paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
           paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
           // quantidade de componentes
           paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
           // códigos e descrições dos componentes
           paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
           // quantidade de tipos de juros
           paramsIE.append(criarParamGeralIE("QUANT_TIPOS_JUROS", String.valueOf(cteTiposJuros.tamanho())));
           // códigos e descrições dos tipos de juros
           paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_JUROS", "PARAM_DESC_TIPOS_JUROS", cteTiposJuros));
           // quantidade de níveis de digitação de mercadores
           paramsIE.append(criarParamGeralIE("QUANT_NIVEL", String.valueOf(digMerc.length)));
           // carrega vetor de quantidade de digitos por nivel
           paramsIE.append(criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
           //Quantidade de lojas
           paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
           //Códigos e descrições das lojas
           paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
           paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));
        }

        // marcadores do template e os valores que os substituem

        String[] paramCODE = {"#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#",
            "#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
            "#FORMATO_DATA#",
            "#SEPARADOR_DECIMAL#",
            "#SEPARADOR_GRUPO#",
            "#SIMBOLO_MOEDA#",
            "#PARAMS_IE#",
            "#PARAMS_NS#",
            "#NOME_LOJA#","#NOME_USUARIO#","#URL#"};

        String[] paramVALUE = {
            "com.fensaro.components.sp.applet" + "." +
            "AppletPlanoParcelaFixa",
            "AppletPlanoParcelaFixa.jar", codificarHtml(idSessao),
            ip, ServletParametroSP.PORTA, ipServidorSP, portaServidorSP, params[0],
            params[1],
            params[2],
            params[3],
            params[4],
            paramsIE.toString(),
            paramsNS.toString(),
            nomeLoja,nomeUsuario,url};
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE,
                template);
            // Acumula a string em um StringBuffer
            stBuffer.append(html);
        }
        catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template,
                                     e.toString());
        }

        CSIDebug.println(
            "MontadorTemplate -> montarTemplateAppletPlanoParcelaFixa -> fim");

        return stBuffer.toString();
    }

    /**
     * Codifica os caracteres especiais de HTML de um texto simples.
     */
    private static String codificarHtml(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuffer saida = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            switch (c) {
                case '&': saida.append("&amp;"); break;
                case '<': saida.append("&lt;"); break;
                case '>': saida.append("&gt;"); break;
                case '"': saida.append("&quot;"); break;
                case '\'': saida.append("&#39;"); break;
                default: saida.append(c);
            }
        }
        return saida.toString();
    }

}
