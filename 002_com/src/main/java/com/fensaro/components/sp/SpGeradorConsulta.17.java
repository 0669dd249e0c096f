/*
 * Builds the page-header rows, column titles and total footer of a merchandise-category sales
 * report inside a Consulta object. The header method writes, in order, lines with the store name
 * and the current date and time, the report title, the period, the selected category range with
 * break level, and the classification with the quantity or percentage cut, then one row of column
 * titles. The footer method asks the resumos field for level-1 category summaries in the period
 * and store range and sums sales, quantity, cost and output tax over summaries not marked per
 * section. It then appends one total row with profitability and margin and returns the summed
 * sales value.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.CalculadorDeLucro;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.List;
import java.util.Locale;

/**
 * Extends SP with report-building helpers; both methods write into the Consulta they receive and
 * turn lookup or formatting failures into ExcecaoNaoLocal.
 */
public class SpGeradorConsulta extends com.fensaro.components.sp.SP
{
  /**
   * Source of sales summaries for the footer, queried by period, store range and category level;
   * it is dereferenced without a null check, so it must be set before the footer is built.
   */
  private CadastroResumo resumos;

  /* *********************** */
  /*  LISTAR VENDAS PRODUTOS */
  /* *********************** */

  private void geraABCVendasProdutosCriaCabecalho
      ( ParametrosConsultas parametros
      , SessaoComponente      sessao
      , String       nomeLoja
      , String       nomeFantasiaLoja
      , Consulta      retorno
      ) throws ExcecaoNaoLocal
  {
    LinhaConsulta   linhaCabConsulta;
    LinhaConsulta   linhaCabecalho1;
    LinhaConsulta   linhaCabecalho2;
    LinhaConsulta   linhaCabecalho3;
    LinhaConsulta   linhaCabecalho4;
    LinhaConsulta   linhaCabecalho6;
    LinhaConsulta   linhaCabecalho7;
    String            tipoOrdenacao;
    // The locale picks the language of every MensagensConsultas label, and paramInt formats dates,
    // times and numbers so that header text follows the session's regional settings.
    ParametrosInternacionalizacao paramInt =
      sessao.getParametrosInternacionalizacao();
    Locale locale = paramInt.getLocale();

    try
    {
      // Linha 1 do cabecalho do relatorio

      linhaCabecalho1 = new LinhaConsulta();
      linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
      linhaCabecalho1.incluiElemento(nomeLoja);
      // One Data object supplies both parts of the timestamp, which are joined into a single cell
      // as "date - time".
      Data objData = new Data();
      String data = paramInt.dataToString(objData);
      String hora = paramInt.horaToString(objData.getHora());
      linhaCabecalho1.incluiElemento(data+" - "+hora);
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

      // Linha 2 do cabecalho do relatorio

      linhaCabecalho2 = new LinhaConsulta();
      linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
      linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
      linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

      // Linha 3 do cabecalho do relatorio

      linhaCabecalho3 = new LinhaConsulta();
      linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_001",locale));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

      // Linha 4 do cabecalho do relatorio

      linhaCabecalho4 = new LinhaConsulta();
      linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007",locale));
      // Period start and end come from parametros.getPeriodo() and fill four cells as label, start
      // date, label, end date.
      linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
      linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale));
      linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
    
      // Linha 6 do cabecalho do relatorio

      linhaCabecalho6 = new LinhaConsulta();
      try
      {
        // Equal start and end mean either no category filter (both empty) or a single category;
        // different values mean a range, which is open-ended when the end is empty.
        if ( parametros.getMercadologicoInicio().equals(parametros.getMercadologicoFim()) )
        {
          // Ha possibilidades de ser apenas um mercadologico ou Geral.

          if ( parametros.getMercadologicoInicio().equals("") )
          {
            // Geral para os mercadologicos
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002",locale));
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027",locale));
          }
          else
          {
            // Apenas um mercadologico
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_024",locale));
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
          }
          // Two blank cells pad this branch to four cells, as in both range branches, so the
          // break-level label that follows always lands in the fifth cell.
          linhaCabecalho6.incluiElemento("");
          linhaCabecalho6.incluiElemento("");
        }
        else
        {
          // Apenas uma faixa de mercadologicos.

          linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002",locale));
          // An empty end with a non-empty start is shown as a range beginning at the start
          // category, with one blank cell keeping the width at four.
          if ( parametros.getMercadologicoFim().equals("") )
          {
            // Faixa apartir do mercadologico de Inicial.
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_028",locale));

            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
            linhaCabecalho6.incluiElemento("");
          }
          else
          {
            // Faixa de mercadologicos
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale));
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoFim() +
                                           getDescricaoMercadologico(parametros.getMercadologicoFim()));
          }
        }
      }
      catch ( ExcecaoCADFatal e)
      {
        // A fatal data-access error while looking up a category description is wrapped as EX19
        // inside CONS10; a category that does not exist is reported as CONS19.
        throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),
            "CONS10");
      }
      catch ( ExcecaoObjetoInexistente e)
      {
        throw new ExcecaoNaoLocal(e, "CONS19", "", "");
      }
      linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003",locale));
      // The break level is printed as a plain integer, not through the locale number formatter.
      linhaCabecalho6.incluiElemento(Integer.toString(parametros.getNivelQuebra()));

      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

      if ( parametros.getOrdenacao() == 0)
      {
        tipoOrdenacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_013",locale);
      }
      else
      {
        tipoOrdenacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_014",locale);
      }

      // Linha 7 do cabecalho do relatorio

      linhaCabecalho7 = new LinhaConsulta();

      linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_005",locale));
      switch ( parametros.getClassificacao())
      {
        case 1:

          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_019",locale) +
                                         " / " + tipoOrdenacao);
          break;
        case 2:
          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_020",locale) +
                                         " / " + tipoOrdenacao);
          break;
        case 3:
          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013",locale) +
                                         " / " + tipoOrdenacao);
          break;
      }

      // A zero percentage means the cut is by item count and shows getQuantidade as an integer;
      // otherwise the percentage is formatted for the locale and suffixed with "%", so 80 becomes
      // "80%".
      if ( parametros.getPercentual().equals(CSIBigDecimal.getZero()))
      {
        linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_006",locale));
        linhaCabecalho7.incluiElemento(Integer.toString(parametros.getQuantidade()));
      }
      else
      {
        linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_023",locale));
        linhaCabecalho7.incluiElemento(paramInt.numeroToString( parametros.getPercentual()) + "%");
      }

      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho7);

      // Linha 8 do cabecalho do relatorio contendo o cabecalho da consulta

      linhaCabConsulta = new LinhaConsulta();

      // Twelve column titles in fixed order form the single row that heads the data columns of the
      // report.
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_007",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_008",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_009",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_010",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_011",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_012",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_014",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_015",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_016",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_017",locale));
     linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_018",locale));

      retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
    }
    catch(ExcecaoStringInvalido e)
    {
      // A label lookup or formatting failure in any header step is wrapped without an extra code.
      throw new ExcecaoNaoLocal(e);
    }
  }

  private CSIBigDecimal geraABCVendasProdutosCriaRodape
      ( ParametrosConsultas parametros
      , SessaoComponente      sessao
      , Consulta retorno
      ) throws ExcecaoNaoLocal
  {
    // Footer builder: loads summaries, accumulates totals, writes one total row and returns the
    // sales total.
    LinhaConsulta       linhaRodape;
    CSIBigDecimal          totalVendas;
    CSIBigDecimal          totalCusto;
    CSIBigDecimal          vendasLojas;
    CSIBigDecimal          quantidadeLojas;
    CSIBigDecimal          impostoLojas;
    CSIBigDecimal          custoLojas;
    ResumoVendasMercadologico resVendasMercadologico;
    List listaGeralResumos = null;
    ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
    Locale locale = paramInt.getLocale();

    CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [busca resumos de todos os mercadologicos ate o nivel 1] [INICIO]");
    try
    {
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() resumos == \"" + resumos + "\"");
      // Level 1 limits the query to summaries at the first category level, so the sums cover each
      // category once at that level.
      listaGeralResumos = resumos.buscaResumosNivelMercadologicoNoPeriodo
          ( parametros.getPeriodo().getInicio()
          , parametros.getPeriodo().getFim ()
          , parametros.getLojaInicio()
          , parametros.getLojaFim()
          , 1
          );
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [busca resumos de todos os mercadologicos ate o nivel 1] [FIM]");
    }
    catch ( ExcecaoObjetoInexistente e)
    {
      
      // The query parameters are logged before rethrowing, to show which period and store range
      // returned no summaries.
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getInicio() == \"" + parametros.getPeriodo().getInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getInicio() == \"" + parametros.getPeriodo().getInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getFim() == \"" + parametros.getPeriodo().getFim() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getLojaInicio() == \"" + parametros.getLojaInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getLojaFim() == \"" + parametros.getLojaFim() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [ExcecaoObjetoInexistente]");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [" + e + "]");
      // Missing summaries abort the footer with CONS19, so no total row is written and nothing is
      // returned.
      throw new ExcecaoNaoLocal(e, "CONS19", "", "");
    }
    
    // All accumulators start at zero; with an empty list the quantity, sales and cost cells show
    // zero.
    vendasLojas     = CSIBigDecimal.getZero();
    quantidadeLojas = CSIBigDecimal.getZero();
    custoLojas      = CSIBigDecimal.getZero();
    impostoLojas    = CSIBigDecimal.getZero();

    totalVendas           = CSIBigDecimal.getZero();
    totalCusto            = CSIBigDecimal.getZero();

    CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() listaGeralResumos.size() == \"" + listaGeralResumos.size() + "\"");
    for ( int i = 0; i < listaGeralResumos.size(); i++)
    {
      // Each element must be a ResumoVendasMercadologico that is also a ResumoVendas, because the
      // loop casts to both types; any other element causes a ClassCastException.
      resVendasMercadologico = (ResumoVendasMercadologico) listaGeralResumos.get(i);

      // Summaries marked per section are left out, so only summaries with getPorSecao false add to
      // the totals.
      if ( resVendasMercadologico.getPorSecao() == false )
      {
        // Example: two counted summaries with sales 100 and 50 and costs 60 and 30 give
        // vendasLojas 150 and custoLojas 90.
        vendasLojas     = vendasLojas.add    (((ResumoVendas) resVendasMercadologico).getValorVendas());
        quantidadeLojas = quantidadeLojas.add(((ResumoVendas) resVendasMercadologico).getQuantidade());
        custoLojas      = custoLojas.add     (((ResumoVendas) resVendasMercadologico).getValorCusto());
        impostoLojas    = impostoLojas.add   (((ResumoVendas) resVendasMercadologico).getImpostoSaida());
      }
    }

    // linha = Total
    linhaRodape = new LinhaConsulta();
    try
    {
      // One store (start equals end) gets one total label and a store range gets another; the
      // label is always the first cell of the row.
      if ( parametros.getLojaInicio().equals(parametros.getLojaFim()) )
      {
        linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
      }
      else
      {
        linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_022",locale));
      }
      // Cells follow the order label, quantity, sales, cost, profitability, margin, each formatted
      // for the session locale.
      linhaRodape.incluiElemento(paramInt.numeroToString(quantidadeLojas));
      linhaRodape.incluiElemento(paramInt.numeroToString(vendasLojas));
      linhaRodape.incluiElemento(paramInt.numeroToString(custoLojas));
      // Profitability and margin come from the summed sales, cost and tax, not from an average of
      // per-summary ratios.
      linhaRodape.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaRentabilidade(vendasLojas,custoLojas, impostoLojas)));
      linhaRodape.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaMargem      (vendasLojas,custoLojas, impostoLojas)));
    }
    catch ( ExcecaoStringInvalido e)
    {
      throw new ExcecaoNaoLocal(e);
    }
    
    // The total row is added as the consultation footer, after the data rows, not as a page
    // footer.
    retorno.incluiLinhaRodapeConsulta(linhaRodape);

    // Only the sales total is returned; the quantity, cost and tax totals survive only as text in
    // the footer row.
    return vendasLojas;
  }
}
