package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposSituacoesBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteConsultasBordero;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class MontadorTemplate {

    // Builds the HTML result page for the bordero consultation: it reads the request filters,
    // validates the dates, loads the labels and constants, and fills the table rows for the
    // chosen query type.
    public static String montarTemplateResultadoConsultaBordero(ParametrosHTML request,
                                          ParametrosClient parametro,
                                          String idSessao,
                                          String[] msgErro,
                                          String ip) throws ExcecaoServlet,
                                                            ExcecaoComunicacaoComServidor,
                                                            ExcecaoObjetoInexistente,
                                                            ExcecaoErroCAD,
                                                            ExcecaoEventoNaoAutorizado,
                                                            ExcecaoNaoLocal,
                                                            ExcecaoConsultaBordero
    {
        long ti = System.currentTimeMillis();
        SessaoComponente sessao = null;
        CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> inicio");
        StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append(Constants.htmlPath)
                                            .append(ServletParametroSP.TELA_RESULT_CONSULTA_BORDERO)
                                            .toString();

        boolean carregarPaginaBotoes = false;
        String tipoPaginaBotoes = "";
        String arquivo = "";
        StringBuffer sTabelaResultados = new StringBuffer();
        String valorTotalDaListagem = null;
        String padraoData = "";
        String banco = "";
        String agencia = "";
        String contaCorrente = "";
        String sLabelConsulta = "";
        String sLabelTotal = "";
        int tipoConsulta = -1;
        String loja = "";
        String forma = "";
        String situacao = "";
        String bordero = "";
        String dtMovimentacaoInicial = "";
        String dtMovimentacaoFinal = "";
        String dtDepositoInicial = "";
        String dtDepositoFinal = "";
        String dtConfirmacaoInicial = "";
        String dtConfirmacaoFinal = "";
        String opcaoMenu = "";
        String msgReqGeracaoBorderoJaEnviada = "";

        loja                   = request.getParameter("loja");
        forma                  = request.getParameter("forma");
        situacao               = request.getParameter("situacao");
        contaCorrente          = request.getParameter("contaCorrente");
        banco                  = request.getParameter("banco");
        agencia                = request.getParameter("agencia");
        bordero                = request.getParameter("bordero");
        dtMovimentacaoInicial  = request.getParameter("dtMovimentacaoInicial");
        dtMovimentacaoFinal    = request.getParameter("dtMovimentacaoFinal");
        dtDepositoInicial      = request.getParameter("dtDepositoInicial");
        dtDepositoFinal        = request.getParameter("dtDepositoFinal");
        dtConfirmacaoInicial   = request.getParameter("dtConfirmacaoInicial");
        dtConfirmacaoFinal     = request.getParameter("dtConfirmacaoFinal");
        opcaoMenu              = request.getParameter("OPCAO_MENU");

        CSIDebug.println(new StringBuffer().append("#######tipoConsulta->").append(tipoConsulta).toString());
        CSIDebug.println(new StringBuffer().append("#######loja->").append(loja).toString());
        CSIDebug.println(new StringBuffer().append("#######forma->").append(forma).toString());
        CSIDebug.println(new StringBuffer().append("#######situacao->").append(situacao).toString());
        CSIDebug.println(new StringBuffer().append("#######opcaomenu->").append(opcaoMenu).toString());
        CSIDebug.println(new StringBuffer().append("#######BORDERO->").append(bordero).toString());

        if (loja != null && !loja.equals(""))
        {
            //SE Esta montando a tela de consulta
            try
            {
                sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            }
            catch (ExcecaoObjetoInexistente erro)
            {
                throw new ExcecaoServlet(erro, "EX23", "", "");
            }
            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 2");
            ClienteConsultasBordero clienteConsultaBordero = parametro.getClienteConsultasBordero();
            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 3");
            ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
            padraoData                          = param.getPadraoData();
            valorTotalDaListagem                = param.numeroToString(CSIBigDecimal.getZero());

            if ( request.getParameter("tipoConsulta") != null )
            {
                tipoConsulta = Integer.parseInt( request.getParameter("tipoConsulta") );
            }

            //VALIDACAO DAS DATAS
            Data dtMovIni  = null;
            Data dtMovFin  = null;
            Data dtDepIni  = null;
            Data dtDepFin  = null;
            Data dtConfIni = null;
            Data dtConfFin = null;

            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 4");

            try
            {
                CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateResultadoConsultaBordero -> dtMovimentacaoInicial: ").append(dtMovimentacaoInicial).toString());
                CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateResultadoConsultaBordero -> padraoData: ").append(padraoData).toString());

                if (dtMovimentacaoInicial != null && padraoData.length() != dtMovimentacaoInicial.length() && dtMovimentacaoInicial.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtMovimentacaoFinal != null && padraoData.length() != dtMovimentacaoFinal.length() && dtMovimentacaoFinal.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtDepositoInicial != null && padraoData.length() != dtDepositoInicial.length() && dtDepositoInicial.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtDepositoFinal != null && padraoData.length() != dtDepositoFinal.length() && dtDepositoFinal.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtConfirmacaoInicial != null && padraoData.length() != dtConfirmacaoInicial.length() && dtConfirmacaoInicial.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtConfirmacaoFinal != null && padraoData.length() != dtConfirmacaoFinal.length() && dtConfirmacaoFinal.length() != 0)
                {
                    throw new ExcecaoDataInvalida("CONS23", padraoData, "");
                }

                if (dtMovimentacaoInicial != null && dtMovimentacaoInicial.trim().length() > 0 )
                {
                    dtMovIni  = Data.recuperaData(dtMovimentacaoInicial, padraoData);
                }

                if ( dtMovimentacaoFinal != null && dtMovimentacaoFinal.trim().length() > 0)                    
                {
                    dtMovFin  = Data.recuperaData(dtMovimentacaoFinal, padraoData);
                }

                if ( dtDepositoInicial != null && dtDepositoInicial.trim().length() > 0)
                {
                    dtDepIni  = Data.recuperaData( dtDepositoInicial, padraoData);
                }

                if ( dtDepositoFinal != null && dtDepositoFinal.trim().length() > 0)
                {
                    dtDepFin  = Data.recuperaData(dtDepositoFinal, padraoData);
                }

                if ( dtConfirmacaoInicial != null && dtConfirmacaoInicial.trim().length() > 0)
                {
                    dtConfIni = Data.recuperaData(dtConfirmacaoInicial, padraoData);
                }

                if ( dtConfirmacaoFinal != null && dtConfirmacaoFinal.trim().length() > 0)
                {
                    dtConfFin = Data.recuperaData(dtConfirmacaoFinal, padraoData);
                }

            }
            catch (ExcecaoDataInvalida edi)
            {
                throw new ExcecaoServlet(edi, edi.getCodigoMensagem(), edi.getComplemento(), "");
            }

            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 4.1");

                if ((  dtMovIni == null && dtMovFin != null ) || (dtMovIni != null && dtMovFin == null))
                {
                    throw new ExcecaoServlet(null, "ERRO_MSG_PERIODO_DT_MOVTO_INVALIDO", "", "");
                }

                if ((  dtDepIni == null && dtDepFin != null ) || (dtDepIni != null && dtDepFin == null))
                {
                    throw new ExcecaoServlet(null, "ERRO_MSG_PERIODO_DT_DEPOSIT_INVALIDO", "", "");
                }

                if ((  dtConfIni == null && dtConfFin != null ) || (dtConfIni != null && dtConfFin == null))
                {
                    throw new ExcecaoServlet(null, "ERRO_MSG_PERIODO_DT_CONFIRM_INVALIDO", "", "");
                }

            long t8 = System.currentTimeMillis();
            
            String codigosInternacionalizacao[] = new String[25];
            
            codigosInternacionalizacao[0]  = "CB_LBL_CONSULTA_BORDEROS";
            codigosInternacionalizacao[1]  = "CB_LBL_BORDERO";
            codigosInternacionalizacao[2]  = "CB_LBL_SITUACAO";
            codigosInternacionalizacao[3]  = "CB_LBL_DATA";
            codigosInternacionalizacao[4]  = "CB_LBL_DEPOSITO";
            codigosInternacionalizacao[5]  = "CB_LBL_CONFIRMACAO";
            codigosInternacionalizacao[6]  = "CB_LBL_CONTA_CORR";
            codigosInternacionalizacao[7]  = "CB_LBL_DEPOSITO";
            codigosInternacionalizacao[8]  = "CB_LBL_CONSULTA_DOCUMENTOS";
            codigosInternacionalizacao[9]  = "CB_LBL_MOVIMENTACAO";
            codigosInternacionalizacao[10] = "CB_LBL_FORMA";
            codigosInternacionalizacao[11] = "CB_LBL_CONTA_CORR";
            codigosInternacionalizacao[12] = "CB_LBL_VALOR";
            codigosInternacionalizacao[13] = "CB_LBL_CONTA_CORR_DEPOSITO";
            codigosInternacionalizacao[14] = "CB_LBL_CUPOM_FISCAL";
            codigosInternacionalizacao[15] = "CB_LBL_BANCO";
            codigosInternacionalizacao[16] = "CB_LBL_AGENCIA";
            codigosInternacionalizacao[17] = "CB_LBL_NO_CHEQUE";
            codigosInternacionalizacao[18] = "CB_LBL_NOME_CLIENTE";
            codigosInternacionalizacao[19] = "CB_LBL_OPERADOR";
            codigosInternacionalizacao[20] = "CB_LBL_TOTAL_TITULOS";
            codigosInternacionalizacao[21] = "CB_LBL_TOTAL_BORDEROS";
            codigosInternacionalizacao[22] = "CB_MSG_REQ_GER_JA_ENVIADA";
            codigosInternacionalizacao[23] = "CB_LBL_PDV";
            codigosInternacionalizacao[24] = "CB_LBL_BORDERO";  

            // faz uma chamada ao client para buscar as messages deles
            ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
            try
            {
               msgReqGeracaoBorderoJaEnviada = cte.busca("CB_MSG_REQ_GER_JA_ENVIADA");
            }
            catch(ExcecaoObjetoInexistente erro)
            {
               throw new ExcecaoServlet(erro, "EX25", "", "");
            }
            
            Constante[] constantesSituacoes = TiposSituacoesBordero.getConstantes(sessao.getParametrosInternacionalizacao().getLocale());
            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 7");
            Constante[] constantesFormas = parametro.getClienteConsultasBordero().getEstruturasTitulos();
            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 7");
            long t9 = System.currentTimeMillis();
            CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                            .append("Fplate::montarTemplateResultadoConsultaBordero ->tempo busca CTES=")
                                       .append( t9 - t8 )
                                       .toString() );
            CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 3");

            if ( tipoConsulta == 1)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> 4");
                if ( forma.equals("TODAS") )
                {
                    forma = null;
                }

                carregarPaginaBotoes = true;

                if ( situacao != null )
                {
                     byte status = Byte.parseByte(situacao);

                    if ( status == 2
                            || status == 4
                            || status == 3    )
                    {
                        tipoPaginaBotoes = "CONS_BOTOES_SAIR";
                    }
                    else
                    {
                        tipoPaginaBotoes = "BT_GERACAO_BORDERO";
                    }
                }
                else
                {
                    tipoPaginaBotoes = "CONS_BOTOES_SAIR";
                }

                try
                {
                    sLabelConsulta = cte.busca("CB_LBL_CONSULTA_DOCUMENTOS");
                    sLabelTotal = cte.busca("CB_LBL_TOTAL_TITULOS");
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    e.printStackTrace();  
                    throw new ExcecaoServlet(e,"EX25","","");
                }
                
                CSIDebug.println("-------------- VOU MONTAR TABELAS -------------");

                if ( bordero != null && bordero.trim().length() > 0 )
                {
                   try {
                      CSIDebug.println("-------------- BUSCA BORDERO -------------");                      
                      CSIDebug.println(new StringBuffer().append("-------------- LOJA: ").append(loja).toString());                      
                      CSIDebug.println(new StringBuffer().append("-------------- BORDERO: ").append(bordero).toString());                                            
                      DadoString ds = clienteConsultaBordero.buscaBordero(loja, Long.parseLong(bordero)).getCodFormaAssociada();
                      CSIDebug.println("-------------- BUSCA BORDERO OK -------------");                                            
                      String formaBordero = ds.getValor();
                      CSIDebug.println("-------------- PEGUEI FORMA -------------");                                                                  
                      sTabelaResultados.append(criaHtmlCabecalhoTabelaConsultaDocumentos(formaBordero,parametro,cte,sessao));
                      CSIDebug.println("-------------- APENDEI -------------");                                                                                        
                   }
                   catch(ExcecaoConsultaBordero exc) {
                     throw new ExcecaoServlet(null, exc.getMessage(),"","");
                   }

                   CSIDebug.println("-------------- VOU BUSCAR TITULOS -------------");                                                                  
                   CSIDebug.println(new StringBuffer().append("-------------- LOJA: ").append(loja).toString());                      
                   CSIDebug.println(new StringBuffer().append("-------------- BORDERO: ").append(bordero).toString());                                                         
                   CSIDebug.println("-------------- VOU BUSCAR TITULOS -------------");                                                                                        
                   Collection col = clienteConsultaBordero.buscaTitulos(loja,Long.parseLong(bordero));
                   CSIDebug.println("-------------- BUSCA TITULOS OK-------------");                                                                  
                   CSIBigDecimal totalTitulos = new CSIBigDecimal("0.00");
                   CSIDebug.println(new StringBuffer().append("-------------- COL SIZE: ").append(col != null ? col.size() : 0).toString());
                   if(col != null && col.size() != 0)
                   {
                        Iterator iDadosTitulo = col.iterator();

                        CSIDebug.println("-------------- VOU DAR APPEND-------------");                                                                                        
                        sTabelaResultados.append(criaHtmlConteudoTabelaConsultaDocumentos(iDadosTitulo,
                                constantesSituacoes, param, constantesFormas));
                        CSIDebug.println("-------------- APENDEI -------------");                                                                                                                                

                        iDadosTitulo = col.iterator();

                        while ( iDadosTitulo.hasNext() )
                        {
                            totalTitulos =  totalTitulos.add (((DadosTitulo) iDadosTitulo.next()).getValorTitulo() );
                        }
                        valorTotalDaListagem = param.numeroToString(totalTitulos);
                        CSIDebug.println("-------------- TOTALIZEI -------------");                                                                                                                                                        
                   }
                }
                else if ( forma != null ) {
                       CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero->METODO ANTIGO");
                    long t10 = System.currentTimeMillis();

                    sTabelaResultados.append(criaHtmlCabecalhoTabelaConsultaDocumentos(forma,
                          parametro, cte, sessao));

                    long t11 = System.currentTimeMillis();
                    CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                .append("plate::montarTemplateResultadoConsultaBordero ->tempo de criacao do cabecalho=")
                           .append( t11 - t10 )
                           .toString() );

                    long t12 = System.currentTimeMillis();

                    Collection col = clienteConsultaBordero.buscaTitulosSituacao(loja,
                            forma, dtMovIni, dtMovFin, dtDepIni,
                            dtDepFin, dtConfIni, dtConfFin,
                            Byte.parseByte(situacao));

                    CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero -> FOI");
                    long t13 = System.currentTimeMillis();
                    CSIDebug.println(new StringBuffer().append("****MontadorTem")
                        .append("Fplate::montarTemplateResultadoConsultaBordero ->tempo busca dos titulos=")
                       .append( t13 - t12 )
                       .toString() );
                    
                    CSIBigDecimal totalTitulos = new CSIBigDecimal("0.00");
                    
                    if(col != null && col.size() != 0)
                    {
                        Iterator iDadosTitulo = col.iterator();
                        long t14 = System.currentTimeMillis();

                        sTabelaResultados.append(criaHtmlConteudoTabelaConsultaDocumentos(iDadosTitulo,
                                constantesSituacoes, param, constantesFormas));
                        iDadosTitulo = col.iterator();

                        while ( iDadosTitulo.hasNext() )
                        {
                            totalTitulos =  totalTitulos.add (((DadosTitulo) iDadosTitulo.next()).getValorTitulo() );
                        }

                        valorTotalDaListagem = param.numeroToString(totalTitulos);
                        long t15 = System.currentTimeMillis();
                        CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                    .append("Fplate::montarTemplateResultadoConsultaBordero ->tempo de criacao do resultado=")
                               .append( t15 - t14 )
                               .toString() );                   
                    }
                }
                else {
                   CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero->METODO NOVO !!!");
                   long t12 = System.currentTimeMillis();
                   Collection col = clienteConsultaBordero.buscaTitulosSituacao(loja,
                           forma, dtMovIni, dtMovFin, dtDepIni,
                           dtDepFin, dtConfIni, dtConfFin,
                           Byte.parseByte(situacao));
                   long t13 = System.currentTimeMillis();
                   CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                    .append("Fplate::montarTemplateResultadoConsultaBordero ->tempo busca dos titulos=")
                          .append( t13 - t12 )
                          .toString() );
                                    
                    //SEPARO OS PEDIDOS POR FORMA E ORDENO
                    long t12b = System.currentTimeMillis();
                    HashMap dadosPorForma = new HashMap();
                    if(col != null && col.size() != 0)
                    {
                        Iterator iDadosTitulo = col.iterator();                    
                        while (iDadosTitulo.hasNext())
                        {
                            DadosTitulo dt = (DadosTitulo)iDadosTitulo.next();
                            if (dadosPorForma.get(dt.getCodEstruturaTitulo()) != null){
                                ArrayList ar = (ArrayList)dadosPorForma.get(dt.getCodEstruturaTitulo());
                                ar.add(dt);
                            }
                            else{
                                ArrayList ar = new ArrayList();
                                ar.add(dt);
                                dadosPorForma.put(dt.getCodEstruturaTitulo(), ar);
                            }
                        }            
                    }
                    long t13b = System.currentTimeMillis();
                    CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                           .append("Fplate::montarTemplateResultadoConsultaBordero ->tempo SEPARACAO=")
                                  .append( t13b - t12b )
                                  .toString() );
                    
                    Iterator itKeys = dadosPorForma.keySet().iterator();
                    CSIBigDecimal totalTitulos = new CSIBigDecimal("0.00");
                    while (itKeys.hasNext())
                    {
                        String codForma = (String)itKeys.next();
                        CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                               .append("Fplate::montarTemplateResultadoConsultaBordero ->codForma=")
                                      .append( codForma )
                                      .toString() );  
                        ArrayList dadosTitDaForma = (ArrayList)dadosPorForma.get(codForma);
                        // ordena por data de movimento, PDV, bordero e cupom, nessa prioridade
                        Collections.sort(dadosTitDaForma,
                          new Comparator()
                          {
                              public boolean equals(Object obj)
                              {
                                  return super.equals(obj);  
                              }

                              public int compare(Object obj1, Object obj2)
                              {
                                  int valRetorno = 0;
                                  
                                  if (obj1 instanceof DadosTitulo && obj2 instanceof DadosTitulo)
                                  {    
                                      DadosTitulo dt1 = (DadosTitulo)obj1;
                                      DadosTitulo dt2 = (DadosTitulo)obj2;
                                      
                                      int valDtMovimento = 0;
                                      int valNumPdv = 0;
                                      int valNumBordero = 0;
                                      int valNumCupom = 0;
                                      
                                      if (dt1.getDtMovimento() != null && dt2.getDtMovimento() != null)
                                      {
                                          valDtMovimento = dt1.getDtMovimento().subtraiDatas(dt2.getDtMovimento());
                                      }
                                      
                                      try
                                      {
                                      	  if (dt1.getNumPdv() != null && dt1.getNumPdv().length() > 0 && dt2.getNumPdv() != null && dt2.getNumPdv().length() > 0)
                                          {
                                              valNumPdv    = Integer.parseInt(dt1.getNumPdv().trim())    - Integer.parseInt(dt2.getNumPdv().trim());
                                          }
                                      	  if (dt1.getNumBordero() != null && dt1.getNumBordero().length() > 0 && dt2.getNumBordero() != null && dt2.getNumBordero().length() > 0)
                                          {
                                              valNumBordero    = Integer.parseInt(dt1.getNumBordero().trim())    - Integer.parseInt(dt2.getNumBordero().trim());
                                          }
                                      }
                                      catch (NumberFormatException ex)
                                      {
                                          // nao faz nada
                                      } 
                                      
                                      String[] dadosTit1 = dt1.getDadosTitulo();
                                      String[] dadosTit2 = dt2.getDadosTitulo();
                                      
                                      if (dadosTit1 != null && dadosTit2 != null && dadosTit1.length > 0 && dadosTit2.length > 0 && dadosTit1[0] != null && dadosTit2[0] != null)
                                      {
                                          valNumCupom = dadosTit1[0].compareToIgnoreCase(dadosTit2[0]);
                                      }
                                      valRetorno = 1000 *valDtMovimento
                                               + 100  *valNumPdv
                                               + 10   *valNumBordero
                                               + valNumCupom;                                                                             
                                      
                                      return valRetorno;
                                  }
                                  else
                                  {
                                      throw new ClassCastException();
                                  }
                              }
                          }
                        );
                        Iterator itDados = dadosTitDaForma.iterator();
                        
                        long t10   = System.currentTimeMillis();
                        CSIDebug.println(new StringBuffer().append("MontadorTem")
                                               .append("Fplate::montarTemplateResultadoConsultaBordero ::Tempo Ordenacao: ")
                               .append( t10 - t13b )
                               .toString() );

                        sTabelaResultados.append(criaHtmlCabecalhoTabelaConsultaDocumentos(codForma,parametro,cte,sessao));
                        
                        CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                               .append("Fplate::montarTemplateResultadoConsultaBordero ->Criou o cabecalho")
                                  .toString());  
                        boolean colocaGap = itDados.hasNext();
                        sTabelaResultados.append(criaHtmlConteudoTabelaConsultaDocumentos(itDados, constantesSituacoes, param, constantesFormas));
                        CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                               .append("Fplate::montarTemplateResultadoConsultaBordero ->Criou o conteudo")
                                      .toString());   
                        
                        if (colocaGap)
                        {
                            sTabelaResultados.append("\n<br>\n");
                        }
                        
                        itDados = dadosTitDaForma.iterator();
                        while ( itDados.hasNext() )
                        {
                            totalTitulos =  totalTitulos.add (((DadosTitulo)itDados.next()).getValorTitulo() );
                        }
                        
                        CSIDebug.println(new StringBuffer().append("****MontadorTem")
                                               .append("Fplate::montarTemplateResultadoConsultaBordero ->acumulou o total")
                                       .toString()); 
                    }

                    
                    valorTotalDaListagem = param.numeroToString(totalTitulos);
                }
            }

            if ( tipoConsulta == 2 )
            {
                CSIDebug.println("MontadorTemplate::montarTemplateResultadoConsultaBordero->CONSULTA_BORDERO");

                carregarPaginaBotoes = true;
                if ( situacao != null )
                {
                    byte status = Byte.parseByte(situacao);
                    if ( status == 4 )
                    {
                        tipoPaginaBotoes = "CONS_BOTOES_SAIR";
                    }
                    else
                    {
                        tipoPaginaBotoes = "BT_CONFIRMACAO_BORDERO";
                    }
                }
                else
                {
                    tipoPaginaBotoes = "BT_CONFIRMACAO_BORDERO";
                }
                
                try
                {
                    sLabelConsulta = cte.busca("CB_LBL_CONSULTA_BORDEROS");
                    sLabelTotal = cte.busca("CB_LBL_TOTAL_BORDEROS");
                    sTabelaResultados = sTabelaResultados.append(criaHtmlCabecalhoTabelaConsultaBordero(cte));
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    e.printStackTrace();
                    throw new ExcecaoServlet(e,"EX25","","");
                }
                
                if ( bordero != null && bordero.trim().length() > 0 )
                {
                    DadosBordero bord = clienteConsultaBordero.buscaBordero(loja,Long.parseLong(bordero));
                    sTabelaResultados.append(criaHtmlConteudoLinhaTabelaConsultaBordero(bord, param,
                            constantesSituacoes, constantesFormas));
                    if (bord.getValor() != null)
                    {
                        valorTotalDaListagem = param.numeroToString(bord.getValor().getValor());
                    }
                    else {
                        valorTotalDaListagem = "";
                    }
                }
                else {
                    byte status = Byte.parseByte(situacao);

                    CSIDebug.println(new StringBuffer().append("Forma -> ").append(forma).toString());

                    if ( forma.equals("TODAS") )
                    {
                        forma = null;
                    }
                    CSIDebug.println(new StringBuffer().append("Forma -> ").append(forma).toString());

                    Collection colBord = clienteConsultaBordero
                        .buscaBordero(loja,forma, dtMovIni, status, dtMovFin,
                                dtDepIni, dtDepFin, dtConfIni, dtConfFin);

                    CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateResultadoConsultaBordero->retornou consulta->").append(colBord).toString());
                    
                    if (colBord != null)
                    {
                        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateResultadoConsultaBordero->size->").append(colBord.size()).toString());                    
                    }
                    
                    if (colBord != null && colBord.size() != 0)
                    {
                        colBord = ordenaCollection(colBord);
                        Iterator iBord = colBord.iterator();
                        CSIBigDecimal totalBorderos = new CSIBigDecimal("0.00");
                        while (iBord.hasNext())
                        {
                            DadosBordero tempBord = (DadosBordero)iBord.next();
                            if (tempBord.getValor() != null)
                            {
                                totalBorderos = totalBorderos.add(tempBord.getValor().getValor());
                            }
                            sTabelaResultados.append(criaHtmlConteudoLinhaTabelaConsultaBordero(tempBord, param,
                                    constantesSituacoes, constantesFormas));
                        }

                        valorTotalDaListagem = param.numeroToString(totalBorderos);
                    }
                }
            }
        }
        else if ( tipoConsulta == -1)
        {
            // sem loja informada: monta apenas uma tabela vazia, sem botoes
            carregarPaginaBotoes = false;
            tipoPaginaBotoes = "none";
            sTabelaResultados.append("\n <table><TR> \n") ;
            sTabelaResultados.append("\n\t<TD bgcolor=\"#000080\" > <FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1>");
            sTabelaResultados.append("\n\t</FONT>");
            sTabelaResultados.append("\n</TD>");
            sTabelaResultados.append("\n</TR>");
        }
        
        String[] paramCODE =
                        {"#IP#",
                         "#PORTA#",
                         "#NA_IDSESSAO#",
                         "#IDSESSAO#",
                         "#RESULT_CONSULTA_BORDERO_SERVLET#",
                         "#TABELA_RESULTADO_CONSULTA_BORDERO#",
                         "#CB_CONSULTA#",
                         "#CB_CONS_DOCUMENTOS#",
                         "#CB_LBL_CONSULTA#",
                         "#COD_LOJA#",
                         "#COD_FORMA#",
                         "#CARREGA_PAGINA_BOTOES#",
                         "#CB_TIPO_PAGINA_BOTOES#",
                         "#LOAD_FRAME_BOTOES_SERVLET#",
                         "#CONTA_CORRENTE#",
                         "#AGENCIA#",
                         "#BANCO#",
                         "#OPCAO_MENU#",
                         "#COD_OPCAO_MENU#",
                         "#LABEL_TOTAL#",
                         "#VALOR_TOTAL_LISTAGEM#",
                         "#CB_MSG_REQ_GER_JA_ENVIADA#"
                        };
        String[] paramVALUE =
                        {ip,
                         ServletParametroSP.PORTA,
                         ServletParametroSP.NA_IDSESSAO,
                         idSessao,
                         ServletParametroSP.RESULT_CONSULTA_BORDERO_SERVLET,
                         sTabelaResultados.toString(),
                         "CONSULTA",
                         String.valueOf(1),
                         sLabelConsulta,
                         codificaHtml(loja),
                         codificaHtml(forma),
                         new StringBuffer().append(carregarPaginaBotoes).append("").toString(),
                         tipoPaginaBotoes,
                         ServletParametroSP.BTN_CONSULTA_BORDERO_SERVLET,
                         codificaHtml(contaCorrente),
                         codificaHtml(agencia),
                         codificaHtml(banco),
                         "OPCAO_MENU",
                         codificaHtml(opcaoMenu),
                         sLabelTotal,
                         valorTotalDaListagem,
                         msgReqGeracaoBorderoJaEnviada
                        };
        
        try
        {
            String html  = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null,"SRV_001", arquivo, e.toString());
        }
        long tf = System.currentTimeMillis();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateResultadoConsultaBordero()::FIM< TEMPO: ").append(tf - ti).toString());
        return stBuffer.toString();
    }

    private static String codificaHtml(String valor)
    {
        if (valor == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++)
        {
            char c = valor.charAt(i);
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

}
