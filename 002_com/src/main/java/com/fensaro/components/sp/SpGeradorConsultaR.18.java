package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Locale;

public class SpGeradorConsultaR extends SP
{
    private IntRepositorioResumos resumos;
	private static SpGeradorConsultaR spGeradorConsultaR;
    
    /**
     * Lazy singleton. The check and the assignment are not synchronized, so two threads calling
     * this at the same moment can each build an instance. Only the first call's conf is ever used.
     */
    public static SpGeradorConsultaR getMyInstance(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido 
    {
        if (spGeradorConsultaR == null)
            spGeradorConsultaR = new SpGeradorConsultaR(conf);

        return spGeradorConsultaR;
    }
    
    /**
     * Builds the salesperson sales report for the selected stores and period. Any failure inside
     * the main block is rethrown as ExcecaoNaoLocal; an ExcecaoNaoLocal raised inside is passed on
     * unchanged, keeping its own code.
     */
    public Consulta geraDemonstrativoVendasVendedor(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        CSIDebug.println("\n\nSpGeradorConsultaR::geraDemonstrativoVendasVendedor::INICIO");

        Consulta retorno = new Consulta();


        // Without a store list there is nothing to report, so this fails early with CONS27.
        if (parametros.getLojas() == null)
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");

        String[] codsLoja = parametros.getLojas();
        String nomesLoja[] = new String[codsLoja.length];
        String nomesFantasiaLoja[] = new String[codsLoja.length];
        String sep = "";

        Loja ljs[] = new Loja[codsLoja.length];
       
        // A missing store ends the lookup quietly. That store and any after it keep null names,
        // and the header prints them as "null". Stores already read keep their names.
        try
        {
            for (int i = 0; i < codsLoja.length; i++)
            {
                ljs[i] = getLoja(codsLoja[i]);
                nomesLoja[i] = (ljs[i].getNome() == null) ? "" : ljs[i].getNome();
                nomesFantasiaLoja[i] = (ljs[i].getNomeFantasia() == null) ? "" : ljs[i].getNomeFantasia();
            }
        }
        catch (ExcecaoObjetoInexistente eoi)
        {
            // loja inexistente: segue sem os nomes restantes
        }

        try
        {
            long t1 = System.currentTimeMillis();


            Data dataInicio = parametros.getPeriodo().getInicio();
            Data dataFim = parametros.getPeriodo().getFim();
            String mercInicio = " ";
            String mercFim = " ";
            int nivelQuebra = parametros.getNivelQuebra();
            int classificacao = parametros.getClassificacao();
            String codVendInic = parametros.getOperadorInicio();
            String codVendFim = parametros.getOperadorFim();
            String relCompleto = parametros.getObservacao();

            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: codVendInic = " + codVendInic);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: codVendFim = " + codVendFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: relCompleto = " + relCompleto);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: mercInicio = " + mercInicio);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: mercFim = " + mercFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: dataInicio = " + dataInicio.toString());
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: dataFim = " + dataFim.toString());

            // mercInicio and mercFim are both fixed to a single space, so this CONS14 check never
            // triggers. The same blanks are sent to the repository query as the merchandise range.
            if (mercInicio.trim().equals("") && !mercFim.trim().equals(""))
                throw new ExcecaoNaoLocal(null, "CONS14");

            CSIBigDecimal devolucao = CSIBigDecimal.getZero();
            CSIBigDecimal lucro = CSIBigDecimal.getZero();
            CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
            CSIBigDecimal margemLoja = CSIBigDecimal.getZero();
            CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
            CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();



            // One slot per break level, each starting at zero. A negative nivelQuebra makes the
            // array allocation throw, and that is reported as CONS14.
            CSIBigDecimal vendaLiquidaNaDataGrp[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcTotalNaData[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcGrupoNaData[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal totalVendaLiquidaGrp[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcTotalNoMes[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcGrupoNoMes[] = new CSIBigDecimal[nivelQuebra];

            for (int i = 0; i < nivelQuebra; i++)
            {
                vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
                acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
                acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();
                totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();
                acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
                acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();
            }

            // variaveis de montagem do consulta
            String descricaoMerc = "";
            boolean temAcesso = false;




            ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();


            // LINHA DO TIPO: CABECALHO DA PAGINA 1

            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));


            // The first name gets no separator and every later one gets ", ". sep is reset before
            // the second header reuses it.
            for (int i = 0; i < nomesLoja.length; i++)
            {
                linhaCabPagina1.incluiElemento(sep + nomesLoja[i]);
                sep = ", ";
            }

            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString((new Data()).getHora());


            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
            

            // LINHA DO TIPO: CABECALHO DA PAGINA 2
            LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));

            sep = "";
            for (int i = 0; i < nomesFantasiaLoja.length; i++)
            {
                linhaCabPagina2.incluiElemento(sep + nomesFantasiaLoja[i]);
                sep = ", ";
            }

            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
            // "{P}" and "{N}" are left in the text as placeholders, which suggests page numbers
            // are filled in when the report is rendered.
            linhaCabPagina2.incluiElemento("{P}");
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
            linhaCabPagina2.incluiElemento("{N}");

            // LINHA DO TIPO: CABECALHO DA PAGINA 3
            LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
            linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_001",locale));

            String periodo = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007",locale) + " " + paramsInt.dataToString(dataInicio) + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale) + " " + paramsInt.dataToString(dataFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor %% periodo = " + periodo);
            LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
            linhaCabPagina4.incluiElemento(periodo);

            LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
            linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_005",locale) + " " + nivelQuebra);

            LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_023",locale));
            // Only the codes 5, 4 and 2 have a label. Any other value leaves an empty cell, so the
            // line keeps the same number of elements.
            if (classificacao == 5)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_024",locale));
            else if (classificacao == 4)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
            else if (classificacao == 2)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_026",locale));
            else
                linhaCabPagina7.incluiElemento("");

            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

            // Corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Cabecalho do corpo da consulta
            LinhaConsulta linhaCabCorpoConsulta2 = preencheLinhaCabCorpoVV(locale, relCompleto);

            // Rodape do corpo da consulta
            LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();

            // The body header is added before any rows, so it is in place even when the query
            // returns only the totals row.
            corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);


            try
            {
                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::chama - buscaDemonstrativoGeralVendas("+dataInicio + "," + dataFim + "," + codsLoja.toString() + "," + mercInicio + "," + mercFim + "," + nivelQuebra + "," + classificacao + ")");
                    ResultQueryLight resQuery = resumos.buscaDemonstrativoVendasVendedor(dataInicio, dataFim, codsLoja, mercInicio, mercFim, nivelQuebra, classificacao, codVendInic, codVendFim, relCompleto);
                    // a linha 0 traz os totais da loja, usados no rodape
                    vendaLiquidaLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(2);
                    margemLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(3);
                    System.out.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor :: margemLoja = " + margemLoja);
                    devolucao = (CSIBigDecimal) resQuery.getLine(0).getElemento(4);
                    lucro = (CSIBigDecimal) resQuery.getLine(0).getElemento(5);
                    // The total column is net sales minus returns. For example, 1000.00 in sales
                    // with 50.00 in returns gives 950.00.
                    totalVendaLiquidaLoja = vendaLiquidaLoja.subtract(devolucao);
                    // A single store and several stores use different footer labels.
                    if (codsLoja.length == 1)
                        linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
                    else
                        linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_003",locale));
                    linhaRodapeCorpoConsulta.incluiElemento("");
                    linhaRodapeCorpoConsulta.incluiElemento("");
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(vendaLiquidaLoja));
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(devolucao));
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalVendaLiquidaLoja));
                    // The footer gets the profit and margin columns only when relCompleto is
                    // non-null. The body rows and the body header must follow the same rule, or
                    // the columns shift.
                    if (relCompleto != null) {
                        linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(lucro));
                        linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(margemLoja));
                    }
                    // The store total is always shown as 100 percent in the last footer column.
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalPorcentagemTotalLoja));
                    corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

                    // The body rows are read in a different column order from row 0. Columns 3 to
                    // 5 and 7 are always shown. Columns 8 and 6 are shown only for the full
                    // report, and in that order, so they line up under the header from
                    // preencheLinhaCabCorpoVV.
                    for (int i=1; i<resQuery.getQtdeLines(); i++) {
                        QueryLineLigth linhaQuery = resQuery.getLine(i);
                        LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 0 = " + (String) linhaQuery.getElemento(0) );
                        linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(0));
                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 1 = " + (String) linhaQuery.getElemento(1));
                        linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(1));
                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 2 = " + (String) linhaQuery.getElemento(2));
                        descricaoMerc = (String) linhaQuery.getElemento(2);
                        descricaoMerc = (descricaoMerc == null) ? "" : descricaoMerc ;
                        // Descriptions are cut to 35 characters. A null description becomes an
                        // empty cell instead of failing.
                        descricaoMerc = (descricaoMerc.length() > 35) ? descricaoMerc.substring(0,35) : descricaoMerc ;
                        linhaCorpoConsulta.incluiElemento(descricaoMerc);
                        // temAcesso is set to true just before it is tested, so the branch with
                        // empty cells is never taken.
                        temAcesso = true;

                        if (temAcesso) {
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 3 = " + (CSIBigDecimal)linhaQuery.getElemento(3));
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(4)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 4 = " + (CSIBigDecimal)linhaQuery.getElemento(4));
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 5 = " + (CSIBigDecimal)linhaQuery.getElemento(5));
                            if (relCompleto != null) {
                                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(8)));
                                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 8 = " + (CSIBigDecimal)linhaQuery.getElemento(8));
                                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)));
                                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 6 = " + (CSIBigDecimal)linhaQuery.getElemento(6));
                            }
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 7 = " + (CSIBigDecimal)linhaQuery.getElemento(7));
                        } else {
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
                            
                        }
                        corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
                    }

            }
            catch(ExcecaoObjetoInexistente eoi)
            {
                throw new ExcecaoNaoLocal(null, "CONS19");
            }

            // Page header lines are added in display order. There is no linhaCabPagina5.
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
            retorno.incluiElementoCorpoConsulta(corpoConsulta);

            

            long t2 = System.currentTimeMillis();

            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::FIM, tempo: " + (t2-t1));

        }
        catch(ArithmeticException e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS14", e), "CONS14", "", "");
        }
        catch(ExcecaoErroCAD e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS14");
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e, "CONS14");
        }
        catch(ExcecaoNaoLocal enl)
        {
            enl.printStackTrace();
            throw enl;
        }
        catch(Throwable e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS14");
        }
        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::FIN \n\n");


        return retorno;

    }
    
    
}
