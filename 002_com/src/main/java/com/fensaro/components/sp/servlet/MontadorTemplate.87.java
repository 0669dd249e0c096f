package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MontadorTemplate {

    // Builds the HTML page for the monitoring occurrence query: works out paging state from the session,
    // renders the result rows, fills the template placeholders and returns the page text.
    public static String montarTemplateExecucaoConsultaOcorrenciaMonitoramento( HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro, ResultQueryLight qryLight, String[] statusOcorr )
            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        SessaoComponente sessaoComp = null;
        HttpSession sessao = request.getSession( true );
        int tamanhoPagina = 25;
        long indicePaginacao = 0;
        long indiceRegistro = 0;
        long qtdRegistro = 0;
        long restoDivisao = 0;
        float paginaTotal = 0;
        float aux = 0;
        char separadorData = '0';
        int[] posSeparador = new int[2];
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int quantDigitosAno = 0;
        int quantSeparador = 0;
        int separador = 0;
        StringBuffer stBuffer = new StringBuffer();
        String html = null;
        String htmlResultConsulta = "";
        String template = new StringBuffer().append( Constants.htmlPath ).append( "TelaMonitoramentoExecucaoConsultaOcorrencia.html" ).toString();
        String estilo = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.ESTILO_CSS ).toString();
        String formataData = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.FORMATA_DATA_IE ).toString();
        String arquivo = "";
        String padraoData = "";
        String comandoPagAnterior = "ANTE";
        String comandoPagProximo = "PROX";
        String comandoPagInicial = "INIC";
        String comandoPagUltima = "ULTM";
        String estadoObjAnte = "ON";
        String estadoObjProx = "ON";
        String comandoPaginacao = null;
        String indiceSessaoPaginacao = null;
        String indiceSessaoRegistro = null;
        String bgColor = null;
        String status = null;
        String descHoraFinal = null;
        String erroMonitoramento = null;

        CSIDebug.println( "MontadorTemplateMonitoramento::montarTemplateExecucaoConsultaOcorrenciaMonitoramento::template->" + template );

        try {
            // Obtendo Sessao Completa atraves do identificado da sessao
            sessaoComp = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );

            padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();

            // Obtendo posicoes da dia/mes/ano, separador e quantidade de digitos do ano (2 ou 4)
            for ( int i = 0; i < padraoData.length(); i++ ) {
                char charLido = padraoData.charAt( i );
                if ( charLido == 'd' && posDia == -1 ) {
                    posDia = i - quantSeparador;
                } else
                if ( charLido == 'm' && posMes == -1 ) {
                    posMes = i - quantSeparador;
                } else
                if ( charLido == 'y' ) {
                    quantDigitosAno++;
                    if ( posAno == -1 )
                        posAno = i - quantSeparador;
                } else
                if ( ( charLido != 'd' ) && ( charLido != 'm' ) && ( charLido != 'y' ) ) {
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt( i );
                    quantSeparador++;
                }
            }

            int posSeparador1 = posSeparador[0];
            int posSeparador2 = posSeparador[1];

            if ( sessao.getAttribute( "comandoPaginacaoConsultaOcorrencia" ) != null ) { comandoPaginacao = (String) sessao.getAttribute( "comandoPaginacaoConsultaOcorrencia" ); } else { comandoPaginacao = ""; }
            if ( sessao.getAttribute( "indiceRegistroConsultaOcorrencia" ) != null ) { indiceSessaoRegistro = (String) sessao.getAttribute( "indiceRegistroConsultaOcorrencia" ); } else { indiceSessaoRegistro = ""; }
            if ( sessao.getAttribute( "indicePaginacaoConsultaOcorrencia" ) != null ) { indiceSessaoPaginacao = (String) sessao.getAttribute( "indicePaginacaoConsultaOcorrencia" ); } else { indiceSessaoPaginacao = ""; }

            if ( ( indiceSessaoPaginacao == null ) || ( indiceSessaoPaginacao.trim().length() == 0 ) ) {
                indicePaginacao = 1;
                indiceRegistro = 0;
            } else {
                indicePaginacao = Integer.parseInt( indiceSessaoPaginacao );
                indiceRegistro = Long.parseLong( indiceSessaoRegistro );
            }


            qtdRegistro = qryLight.getQtdeLines();
            // Calculando o total de paginas
            aux = qtdRegistro;
            restoDivisao = Math.round( aux % tamanhoPagina );

            if ( restoDivisao == 0 ) {
                paginaTotal = (long) Math.round( aux / tamanhoPagina );
            } else
                if ( qtdRegistro <= tamanhoPagina ) {
                    paginaTotal = 1;
                } else
                    if ( qtdRegistro > tamanhoPagina ) {
                        paginaTotal = (long) Math.round( aux / tamanhoPagina );
                        if ( ( (float) paginaTotal * tamanhoPagina ) < (float) qtdRegistro ) { 
                        	paginaTotal++; 
                        }

                    }

            // Calculando o indice apontador e o indice de paginacao
            if ( comandoPaginacao.equalsIgnoreCase( comandoPagAnterior ) ) {
                indicePaginacao--;
                indiceRegistro = indiceRegistro - tamanhoPagina;
            } else
                if ( comandoPaginacao.equalsIgnoreCase( comandoPagProximo ) ) {
                    indicePaginacao = indicePaginacao + 1;
                    indiceRegistro = indiceRegistro + tamanhoPagina;
                } else
                    if ( comandoPaginacao.equalsIgnoreCase( comandoPagInicial ) ) {
                        indicePaginacao = 1;
                        indiceRegistro = 0;
                    } else
                        if ( comandoPaginacao.equalsIgnoreCase( comandoPagUltima ) ) {
                            indicePaginacao = (long) paginaTotal;
                            indiceRegistro = ( (long) paginaTotal - 1 ) * tamanhoPagina;
                        }

            // Tratando estado dos objetos de navecao
            if ( indicePaginacao <= 1 ) {
                indicePaginacao = 1;
                estadoObjAnte = "OFF";
            } else
                estadoObjAnte = "ON";

            if ( indicePaginacao >= paginaTotal ) {
                indicePaginacao = (long) paginaTotal;
                estadoObjProx = "OFF";
            } else
                estadoObjProx = "ON";

            if ( indiceRegistro <= 0 )
                indiceRegistro = 0;
            if ( indiceRegistro > qtdRegistro )
                indiceRegistro = qtdRegistro;

            // Setando Session Paginação Atual e de Registros
            sessao.setAttribute( "indicePaginacaoConsultaOcorrencia", String.valueOf( indicePaginacao ) );
            sessao.setAttribute( "indiceRegistroConsultaOcorrencia", String.valueOf( indiceRegistro ) );

            erroMonitoramento = "N";

            // Montando Result Consulta para a paginacao atual e solicitada.
            if ( qryLight.getQtdeLines() > 0 ) {
                for ( int i = 0; i < qryLight.getQtdeLines(); i++ ) {
                    if ( i >= indiceRegistro && i < ( indiceRegistro + tamanhoPagina ) ) {
                        QueryLineLigth qryLine = qryLight.getLine( i );
                        // Monitoramento
                        String dataHoraInicial = (String) qryLine.getElemento( 0 );
                        Data dataInicial = new Data( Integer.parseInt( dataHoraInicial.substring( 8, 10 ) ), Integer.parseInt( dataHoraInicial.substring( 5, 7 ) ), Integer.parseInt( dataHoraInicial.substring( 0, 4 ) ) );
                        Hora horaInicial = new Hora( Integer.parseInt( dataHoraInicial.substring( 11, 13 ) ), Integer.parseInt( dataHoraInicial.substring( 14, 16 ) ), Integer.parseInt( dataHoraInicial.substring( 17, 19 ) ) );

                        String dataHoraFinal = (String) qryLine.getElemento( 1 );
                        Hora horaFinal = new Hora( Integer.parseInt( dataHoraFinal.substring( 11, 13 ) ), Integer.parseInt( dataHoraFinal.substring( 14, 16 ) ), Integer.parseInt( dataHoraFinal.substring( 17, 19 ) ) );

                        String indPaiOcorr = (String) qryLine.getElemento( 3 );
                        String seqOcorrencia = (String) qryLine.getElemento( 4 );
                        String codLoja = (String) qryLine.getElemento( 5 );


                        ResultQueryLight qryStatusErro = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoStatusErro( seqOcorrencia );

                        status = "Ok";
                        bgColor = "#FFFFFF";
                        descHoraFinal = sessaoComp.getParametrosInternacionalizacao().horaToString( horaFinal );

                        if ( qryStatusErro.getQtdeLines() > 0 ) {
                            status = "Erro";
                            bgColor = "#FFCCCC";
                        } else {
                            ResultQueryLight qryUltimaOcorr = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoUltimaOcorrencia( seqOcorrencia );
                            if ( qryUltimaOcorr.getQtdeLines() == 0 ) {
                                status = "Iniciado";
                                bgColor = "#FFFFCC";
                                descHoraFinal = "-";
                            }
                        }

                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<tr>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"30%\" align=\"left\"   bgcolor=\"" ).append( bgColor ).append( "\"><img border=\"0\" src=\"http://#IP#:#PORTA#/p2k/bin/imagens/pixel.gif\" width=\"1\" height=\"20\" align=\"middle\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;<a href=\"#\" onclick=\"javascript:detalhaConsulta('" ).append( seqOcorrencia ).append( "', '" ).append( codLoja ).append( "')\">" ).append( indPaiOcorr ).append( "</a></font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"20%\" align=\"center\" bgcolor=\"" ).append( bgColor ).append( "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( codLoja ).append( "</font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"10%\" align=\"left\"   bgcolor=\"" ).append( bgColor ).append( "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( sessaoComp.getParametrosInternacionalizacao().dataToString( dataInicial ) ).append( "</font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"10%\" align=\"left\"   bgcolor=\"" ).append( bgColor ).append( "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( sessaoComp.getParametrosInternacionalizacao().horaToString( horaInicial ) ).append( "</font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"10%\" align=\"left\"   bgcolor=\"" ).append( bgColor ).append( "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( descHoraFinal ).append( "</font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td width=\"10%\" align=\"left\"   bgcolor=\"" ).append( bgColor ).append( "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( status ).append( "</font></td>\n" ).toString();
                        htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "</tr>\n" ).toString();

                        if ( status.equalsIgnoreCase( "Erro" ) ) {
                            erroMonitoramento = "S";
                        }
                    }
                }
            } else {
                htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<tr>\n" ).toString();
                htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "<td colspan=\"6\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" ).append( "#LBL_MONITORAMENTO_CONSULTA_VAZIA#" ).append( "</font><br><br><br></td>\n" ).toString();
                htmlResultConsulta = new StringBuffer().append( htmlResultConsulta ).append( "</tr>\n" ).toString();
            }



            String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString( new Data() );

            // Internacionalizacao
            String[] codigosInternacionalizacao = new String[8];
            codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_OCORRENCIA_TBL1";
            codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_OCORRENCIA_TBL12";
            codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_OCORRENCIA_TBL3";
            codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_OCORRENCIA_TBL4";
            codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_OCORRENCIA_TBL5";
            codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_OCORRENCIA_TBL7";
            codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_OCORRENCIA_TBL8";
            codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";

            ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessaoComp );


            String lblTabela1 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL1" );
            String lblTabela2 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL12" );
            String lblTabela3 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL3" );
            String lblTabela4 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL4" );
            String lblTabela5 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL5" );
            String lblTabela6 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL7" );
            String lblTabela7 = cte.busca( "LBL_MONITORAMENTO_OCORRENCIA_TBL8" );
            String lblConsultaVazia = cte.busca( "LBL_MONITORAMENTO_CONSULTA_VAZIA" );

            CSIDebug.println( "MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica()::Executando o mapeamento" );

            // Parametros Padrao da tela
            String[] paramCODE = { "#BACK_P2K#", 
                    "#IP#", 
                    "#PORTA#", 
                    "#NA_IDSESSAO#", 
                    "#NA_ACAO#", 
                    "#IDSESSAO#", 
                    "#CONS_BUSCA_DADOS_SERVLET#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL1#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL2#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL3#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL4#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL5#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL6#", 
                    "#LBL_MONITORAMENTO_OCORRENCIA_TBL7#", 
                    "#LBL_MONITORAMENTO_ERRO#", 
                    "#LBL_MONITORAMENTO_TOTAL_PAGINA#", 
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
                    "#LBL_MONITORAMENTO_RESULTADO_CONSULTA#", 
                    "#LBL_MONITORAMENTO_COMANDO_ANTERIOR#", 
                    "#LBL_MONITORAMENTO_COMANDO_PROXIMO#", 
                    "#LBL_MONITORAMENTO_PAGINA_CORRENTE#", 
                    "#LBL_MONITORAMENTO_PAGINA_TOTAL#", 
                    "#LBL_MONITORAMENTO_ESTADO_ANTE#", 
                    "#LBL_MONITORAMENTO_ESTADO_PROX#", 
                    "#LBL_MONITORAMENTO_CONSULTA_VAZIA#", 
                    "#CONS_FRAMES_RELATORIO_SERVLET#", 
                    "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
                    "#OPCAO_MENU#", 
                    "#DATA#", 
                    "#OPERACAO#", 
                    "#SERVLET_ALVO#"
            };

            String[] paramVALUE = { ServletParametroSP.BACK_P2K, 
                    ip, 
                    ServletParametroSP.PORTA, 
                    ServletParametroSP.NA_IDSESSAO, 
                    "NA_ACAO", 
                    idSessao, 
                    "com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia.ServletExecucaoConsultaOcorrenciaMonitor", 
                    lblTabela1, 
                    lblTabela2, 
                    lblTabela3, 
                    lblTabela4, 
                    lblTabela5, 
                    lblTabela6, 
                    lblTabela7, 
                    erroMonitoramento, 
                    String.valueOf( (long) paginaTotal ), 
                    String.valueOf( separadorData ), 
                    String.valueOf( posSeparador1 ), 
                    String.valueOf( posSeparador2 ), 
                    String.valueOf( separadorData ), 
                    String.valueOf( posSeparador1 ), 
                    String.valueOf( posSeparador2 ), 
                    String.valueOf( posDia ), 
                    String.valueOf( posMes ), 
                    String.valueOf( posAno ), 
                    String.valueOf( quantDigitosAno ), 
                    padraoData, 
                    String.valueOf( padraoData.length() ), 
                    String.valueOf( padraoData.length() + 2 ), 
                    formataData, 
                    estilo, 
                    htmlResultConsulta, 
                    comandoPagAnterior, 
                    comandoPagProximo, 
                    String.valueOf( indicePaginacao ), 
                    String.valueOf( (long) paginaTotal ), 
                    estadoObjAnte, 
                    estadoObjProx, 
                    lblConsultaVazia, 
                    ServletParametroSP.FRAMES_RELATORIO_SERVLET, 
                    ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, 
                    "OPCAO_MENU", 
                    dataCorrente, 
                    "OPER_PAGINAR_CONSULTA", 
                    "SERVLET_ALVO"
            };

            arquivo = estilo;
            arquivo = template;
            html = Library.getFileListReplace( paramCODE, paramVALUE, template );
            stBuffer.append( html );
        } catch ( FileNotFoundException e ) {
            throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
        } catch ( ExcecaoObjetoInexistente erro ) {
            throw new ExcecaoServlet( erro, "EX25", "", "" );

        } catch ( Exception erro ) {
            erro.printStackTrace();
        }

        return stBuffer.toString();
    }

}
