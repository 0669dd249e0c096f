package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CalculadorDeLucro;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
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

public class SpGeradorConsultaR extends SP {



    /**
     * Builds the page header lines for the ABC report of product sales, followed by the column
     * title line. Store names are joined with ", ", so {"A", "B"} becomes "A, B", and an empty
     * array gives an empty cell.
     */
    private void geraABCVendasProdutosCriaCabecalho(ParametrosConsultas parametros, SessaoComponente sessao,
                                                    String[] nomeLoja, String[] nomeFantasiaLoja, Consulta retorno,
                                                    String codIni, String codFim, String descMercIni,
                                                    String descMercFim) throws ExcecaoNaoLocal {
        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
        Locale locale = paramInt.getLocale();

        // Cria um objeto temporário para montar as linhas
        LinhaConsulta tempLinha;

        try {
            // Nome da consulta e data
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));

            String nomesLojasCab = "";
            String sep = "";

            // The separator starts empty and is set after the first name, so no leading comma is
            // produced.
            for (int i = 0; i < nomeLoja.length; i++) {
                nomesLojasCab = nomesLojasCab + sep + nomeLoja[i];
                sep = ", ";
            }

            tempLinha.incluiElemento(nomesLojasCab);
            Data objData = new Data();
            String data = paramInt.dataToString(objData);
            String hora = paramInt.horaToString(objData.getHora());
            tempLinha.incluiElemento(data + " - " + hora);
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Empresa e filial
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));

            nomesLojasCab = "";
            sep = "";

            for (int i = 0; i < nomeFantasiaLoja.length; i++) {
                nomesLojasCab = nomesLojasCab + sep + nomeFantasiaLoja[i];
                sep = ", ";
            }

            tempLinha.incluiElemento(nomesLojasCab);

            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Titulo da consulta
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_001", locale));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Periodo
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
            tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
            tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Mercadologico
            tempLinha = new LinhaConsulta();

            // Equal start and end codes mean one level rather than a range; if both are empty the
            // header reads as covering every level. Either way the line is padded with two empty
            // cells so it has as many cells as the range branch.
            if ((codIni != null && codFim != null) && (codIni.equals(codFim))) {
                // Mercadologico nao eh um intervalo.
                // Pode ser um mercadologico eh especifico ou um geral
                if (codIni != null && !codIni.equals("")) {
                    // O mercadologico eh especifico
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_024", locale));
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                } else {
                    // O mercadologico eh geral
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027", locale));
                }

                tempLinha.incluiElemento("");
                tempLinha.incluiElemento("");
            } else {
                // Mercadologico eh um intervalo
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));

                // A non-empty end code means a closed range from codIni to codFim. Otherwise only
                // a start was given, and the line shows the start with an open end plus one empty
                // cell, so both branches still add three cells after the label.
                if (codFim != null && !codFim.equals("")) {
                    // Mercadologico possui um fim e um inicio
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
                    tempLinha.incluiElemento(codFim + " - " + descMercFim);
                } else {
                    // Mercadologico possui um inicio e um fim geral
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_028", locale));
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                    tempLinha.incluiElemento("");
                }
            }

            // Escreve o nivel de quebra
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003", locale));
            tempLinha.incluiElemento(Integer.toString(parametros.getNivelQuebra()));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Classificacao e ordenacao
            String classificacao = new String();

            // Ordering 0 selects one description and every other value selects the other.
            if (parametros.getOrdenacao() == 0) {
                classificacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_013", locale);
            } else {
                classificacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_014", locale);
            }

            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_005", locale));

            // Only classifications 1, 2 and 3 add a cell; any other value leaves this line without
            // the classification cell, so the later cells move one position left.
            switch (parametros.getClassificacao()) {
            case 1:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_019", locale) +
                                         " / " + classificacao);

                break;

            case 2:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_020", locale) +
                                         " / " + classificacao);

                break;

            case 3:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013", locale) +
                                         " / " + classificacao);

                break;
            }

            // Verifica se foi informado top x ou percentagem de vendas
            if (parametros.getPercentual().equals(CSIBigDecimal.getZero())) {
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_006", locale));
                tempLinha.incluiElemento(Integer.toString(parametros.getQuantidade()));
            } else {
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_023", locale));
                tempLinha.incluiElemento(paramInt.numeroToString(parametros.getPercentual()) + "%");
            }

            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            tempLinha.incluiElemento(sessao.getUsuario().getNome());

            // A trailing empty cell keeps the user line the same width as the other header lines.
            tempLinha.incluiElemento("");
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Cabecalho dos campos do relatorio abaixo dos parametros de impressao
            LinhaConsulta linhaCabConsulta = new LinhaConsulta();
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_007", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_008", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_009", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_010", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_011", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_012", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_014", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_015", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_016", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_017", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_018", locale));
            retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
        } catch (ExcecaoStringInvalido e) {
            // Message lookup failures are rethrown as ExcecaoNaoLocal, so callers only have to
            // handle that one exception type.
            throw new ExcecaoNaoLocal(e);
        }
    }
    
    /**
    * Cria rodapé da consulta ABC de vendas por produtos
    * 
    * @param parametros
    * @param sessao
    * @param retorno
    * @param vendasLojas
    * @param quantidadeLojas
    * @param custoLojas
    * @param impostoLojas
    * @return CSIBigDecimal somatório do valor das vendas
    * @throws ExcecaoNaoLocal
    */
   private CSIBigDecimal geraABCVendasProdutosCriaRodape(ParametrosConsultas parametros, SessaoComponente sessao,
                                                         Consulta retorno, CSIBigDecimal vendasLojas,
                                                         CSIBigDecimal quantidadeLojas, CSIBigDecimal custoLojas,
                                                         CSIBigDecimal impostoLojas) throws ExcecaoNaoLocal {
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();

       //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
       Locale locale = paramInt.getLocale();
       String[] lojas = null;

       // Cria um objeto temporário para montar as linhas
       LinhaConsulta tempLinha = new LinhaConsulta();

       try {
           lojas = parametros.getLojas();

           // The caption depends only on how many stores were requested: one store gets the
           // single-store label and anything else gets the multi-store label. getLojas must not
           // return null here.
           if (lojas.length == 1) {
               // Uma unica loja
               tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005", locale));
           } else {
               // Varias lojas
               tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_022", locale));
           }

           tempLinha.incluiElemento(paramInt.numeroToString(quantidadeLojas));
           tempLinha.incluiElemento(paramInt.numeroToString(vendasLojas));
           tempLinha.incluiElemento(paramInt.numeroToString(custoLojas));

           // Profitability and margin are computed from the already summed totals of all stores,
           // not averaged per store.
           tempLinha.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaRentabilidade(vendasLojas, custoLojas, impostoLojas)));
           tempLinha.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaMargem(vendasLojas, custoLojas, impostoLojas)));

       } catch (ExcecaoStringInvalido e) {
           throw new ExcecaoNaoLocal(e);
       }

       retorno.incluiLinhaRodapeConsulta(tempLinha);

       // The sales total is returned unchanged so the caller can reuse it after the footer has
       // been written.
       return vendasLojas;
   }
   
    // inicio Consulta Produtos com Precos Alterados
    /**
    * Cria consulta referente aos  produtos com Precos Alterados
    *
    * @param parametros
    * @param sessao
    *
    * @return Consulta com os produtos cujos precos foram alterados
    *
    */
   public Consulta geraConsultaProdPrecosAlterados(ParametrosConsultas parametros, SessaoComponente sessao)
                                            throws ExcecaoNaoLocal {

       CSIDebug.println("SpGeradorConsultaR::geraConsultaProdPrecosAlterados() [INICIO]");

       Consulta retorno = new Consulta();
       LinhaConsulta tempLinhaCorpoConsulta;
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();

       // The period and the starting store are checked before anything is built, because the start
       // date and the store code are both needed for the search and for the header.
       if (parametros.getPeriodo() == null) {
           throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "", ""), "CONS15");
       }
       if (parametros.getLojaInicio() == null) {
           throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
       }
        

       Data data = parametros.getPeriodo().getInicio();

       String nomeLoja = "";
       String nomeFantasiaLoja = "";
       try {
           // Store names that are null are replaced with empty strings, so the header never
           // receives null. A store code that does not exist fails here, before the header is
           // written.
           Loja lj = getLoja(parametros.getLojaInicio());
           nomeLoja = (lj.getNome() != null) ? lj.getNome() : "";
           nomeFantasiaLoja = (lj.getNomeFantasia() != null) ? lj.getNomeFantasia() : "";

       } catch (ExcecaoObjetoInexistente e) {
           throw new ExcecaoNaoLocal(e);
       }
       CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [cria as primeiras linhas do cabecalho]");
       // cria as primeiras linhas do cabecalho
       String loja = parametros.getLojaInicio();

       try {
           // The header is written into retorno before the search runs, so if the search throws,
           // the partly filled Consulta is thrown away and only the exception reaches the caller.
           geraConsultaProdPrecosAlteradosCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);

           // Body lines are collected in a separate group and copied into retorno only after every
           // query line has been converted, so a failure partway through leaves no partial body.
           GrupoConsulta corpoConsulta = new GrupoConsulta();
           int indice = 0;
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [data] "+data);
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [loja] "+loja);
           ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaPorPrecoAlterado(data, loja);
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [Buscados] "+resQuery.getQtdeLines());
           for (int i = 0; i < resQuery.getQtdeLines(); i++) {
           
               //obtem uma linha do resultado da consulta.
               QueryLineLigth linhaQuery = resQuery.getLine(i);

               tempLinhaCorpoConsulta = new LinhaConsulta();
               indice = 0;
               // The four leading columns are read as strings in query order, and indice advances
               // once per read, so column 0 of the query lands in column 0 of the line; adding or
               // moving a query column shifts every later read, including the cost cast below.
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[0]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[1]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[2]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[3]
                
               // The fifth query column must be a CSIBigDecimal or null; any other type fails this
               // cast with ClassCastException, which the generic catch below turns into CONS34.
               CSIBigDecimal valCusto = (CSIBigDecimal)linhaQuery.getElemento(indice++);
               String valCustoStr  = "";
               // A null cost yields an empty cell rather than an exception, so products without a
               // cost still appear in the listing.
               valCustoStr  = (valCusto == null) ?"" : paramInt.numeroToString((valCusto));
               tempLinhaCorpoConsulta.incluiElemento(valCustoStr); //Elementos[4]
            
               // Columns 5 to 8 are filled with fixed placeholders so each body line keeps nine
               // cells, matching the nine column titles written by
               // geraConsultaProdPrecosAlteradosCabecalho.
               tempLinhaCorpoConsulta.incluiElemento(""); //Elementos[5]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[6]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[7]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[8]
               
               corpoConsulta.incluiElementoCorpo(tempLinhaCorpoConsulta);
           }
           
           CSIDebug.println("SpGeradorConsultaR::grupoCorpoConsulta.getNumeroElementosCorpo(): "+corpoConsulta.getNumeroElementosCorpo());
           for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++) {
              retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
          }
       
       } catch (ArithmeticException e) {
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [ArithmeticException Stack Trace]");
           e.printStackTrace();
           throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34", e), "CONS34", "", "");
       } catch (ExcecaoObjetoInexistente e) {
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados()::Nao ha dados para o relatorio");
           e.printStackTrace();
           throw new ExcecaoNaoLocal(e, "CONS19", "", "");
       } catch (Exception e) {
           e.printStackTrace();
           throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34", e), "CONS34", "", "");
       }

       CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [FIM]");
       return retorno;
   }

   /**
    * Builds the header for the changed prices report. The period line shows only the start date,
    * matching the single date used in the search, and the level line always shows the general
    * level, because this report takes no level filter.
    */
   private void geraConsultaProdPrecosAlteradosCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja,
                                                       String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
       
       //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
       Locale locale = paramInt.getLocale();

       // Cria um objeto temporário para montar as linhas
       LinhaConsulta tempLinha;

       try {
           // Nome da consulta e data
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
           tempLinha.incluiElemento(nomeLoja);
           Data objData = new Data();
           String data = paramInt.dataToString(objData);
           String hora = paramInt.horaToString(objData.getHora());
           tempLinha.incluiElemento(data + " - " + hora);
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Empresa e filial
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
           tempLinha.incluiElemento(nomeFantasiaLoja);
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Titulo da consulta
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_001", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Periodo
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
           tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Mercadologico
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);
 
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
           tempLinha.incluiElemento(sessao.getUsuario().getNome());
           tempLinha.incluiElemento("");
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Cabecalho dos campos do relatorio abaixo dos parametros de impressao
           LinhaConsulta linhaCabConsulta = new LinhaConsulta();
           // These nine titles line up with the nine cells of each body line; keep both in step
           // when a column is added or removed.
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_005", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_006", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_007", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_008", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_011", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_012", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_013", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_014", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_015", locale));

           retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
       } catch (ExcecaoStringInvalido e) {
           throw new ExcecaoNaoLocal(e);
       }
   }
   
    // fim Consulta Produtos com Precos Alterados
}
