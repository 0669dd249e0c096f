/*
 * Builds the general sales statement report for one store or a store range.
 * geraDemonstrativoGeralVendas loads sales summaries and sales plans through the store's registers
 * and opens transactions on the summary and product databases. It returns a Consulta holding page
 * header lines, a footer with store totals and one body line per merchandise-hierarchy entry. For
 * each entry it combines the end date's figures, the month-to-date, the matching period of the
 * previous month and the month's planned sales into shares, margins, growth, achievement and a
 * month-end projection. Per-level accumulators carry state from row to row, so the summary list
 * must place each parent before its children. Failures are rethrown as ExcecaoNaoLocal with a
 * message code, most of them after rolling back both transactions, and the success path commits
 * both.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.MesesAno;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Server-side report generator whose single shown method runs the whole report in one call, using
 * inherited helpers for configuration, register access, store lookup and merchandise descriptions.
 */
public class SpGeradorConsulta extends SP
{
  /**
   * Summary register for the store being reported, reassigned at the start of every report call
   * and read by each summary lookup inside the same call.
   */
  private CadastroResumo resumos;
  /**
   * Sales-plan register for the same store, reassigned on every call and read once per report row
   * to total that row's planned value for the month.
   */
  private CadastroPlanejamentoVendas planejamentos;

  /**
   * The result has six page header lines plus one body group with two column-header lines, one
   * footer line and the body lines. Rows come from a list in hierarchy order: ancestors of the
   * starting code first, then the entries returned for the filter and break level. Each row is
   * computed, optionally reordered within its group, and then rendered. A null starting store, an
   * unknown store or code, an invalid filter, an empty summary list or an empty result each end
   * the call with an exception.
   */
  public Consulta geraDemonstrativoGeralVendas(ParametrosConsultas parametros, SessaoComponente sessao)
  throws ExcecaoErroCAD, ExcecaoNaoLocal
  {
    Consulta retorno = new Consulta();
    ((ConfSpServers) getConfiguracao()).getNomeEmpresa();
    // These default to empty strings so that a store whose name or trade name is null still prints
    // blank header cells instead of failing.
    String nomeLoja = "";
    String nomeFantasiaLoja = "";
    String codLoja = "";
    CADBancoResumo bdResumos = null;
    CADBancoProdutos bdProdutos = null;

    // Only the starting store is checked for null. The report header and the register lookups
    // below are all keyed on this one code, even when a store range is given.
    if (parametros.getLojaInicio() == null)
    {
      CSIDebug.println("====>Loja nula", 3);
      throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    }
    codLoja = parametros.getLojaInicio();
    try
    {
      // A store code with no record surfaces as ExcecaoObjetoInexistente and is rethrown before
      // any transaction is opened, so nothing needs rolling back yet.
      Loja lj = getLoja(codLoja);

      if(lj.getNome() != null)
        nomeLoja = lj.getNome();
      if(lj.getNomeFantasia() != null)
        nomeFantasiaLoja = lj.getNomeFantasia();
    }
    catch(ExcecaoObjetoInexistente e)
    {
      throw new ExcecaoNaoLocal(e);
      }

    try
    {
      // All four registers are keyed by the starting store except the product database, which is
      // shared. They must be obtained before the transactions begin, because the handlers below
      // call rollback on them.
      resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
      planejamentos = getConcentradorCadastrosP2K().getCadastroPlanejamentoVendasPorLoja(codLoja);
      bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
      bdProdutos = getConcentradorCadastrosP2K().getCadastroBancoProdutos();
      // Both transactions start here with the same option value. Every exit from the method must
      // either commit them at the end or roll them back in a handler.
      bdResumos.beginTransaction(6);
      bdProdutos.beginTransaction(6);
    }
    catch(ExcecaoCADFatal e)
    {
      // bdResumos or bdProdutos is still null if the register call that sets it failed. Any
      // exception from the rollback, including the resulting NullPointerException, is swallowed,
      // so the caller receives the original error under CONS14.
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoCADTransacaoEmAndamento e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoCADOpcaoInvalida e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }

    try
    {
      // The period bounds drive three time windows: the end date alone, the start-to-end
      // month-to-date range, and the equivalent range one month earlier.
      Data dataInicio       = parametros.getPeriodo().getInicio();
      Data dataFim          = parametros.getPeriodo().getFim();
      String lojaInicio     = parametros.getLojaInicio();
      String lojaFim        = parametros.getLojaFim();
      String mercInicio     = parametros.getMercadologicoInicio();
      String mercFim        = parametros.getMercadologicoFim();
      int nivelQuebra       = parametros.getNivelQuebra();
      int classificacao     = parametros.getClassificacao();

      // Periodo equivalente no mes anterior, para o calculo do crescimento
      int diaInicioMesAnterior = dataInicio.getDia();
      int mesInicioMesAnterior;
      int anoInicioMesAnterior;
      // Only the month and year move back; the day is kept. For example, a start of 15 January
      // 2024 gives 15 December 2023, and a start of 15 March gives 15 February of the same year.
      if (dataInicio.getMes() == 1)
      {
        mesInicioMesAnterior = 12;
        anoInicioMesAnterior = dataInicio.getAno() - 1;
      }
      else
      {
        mesInicioMesAnterior = dataInicio.getMes() - 1;
        anoInicioMesAnterior = dataInicio.getAno();
      }

      // Ajusta o dia final ao tamanho do mes anterior
      int diaFimMesAnterior = dataFim.getDia();
      try
      {
        // The end day is clamped to the length of the previous month. For example, 31 July becomes
        // 30 for June. In a leap year, 31 March becomes 29 for February; otherwise it becomes 28.
        // ExcecaoAnoInvalido from the leap-year test triggers a rollback and CONS14.
        if (dataFim.getDia() == 31 &&
        (dataFim.getMes() == 5 ||
        dataFim.getMes() == 7 ||
        dataFim.getMes() == 10 ||
        dataFim.getMes() == 12))
        diaFimMesAnterior = 30;
        else
        if (Data.eBissexto(dataFim.getAno()) &&
        dataFim.getMes() == 3 &&
        dataFim.getDia() > 29)
        diaFimMesAnterior = 29;
        else
        if (!Data.eBissexto(dataFim.getAno()) &&
        dataFim.getMes() == 3 &&
        dataFim.getDia() > 28)
        diaFimMesAnterior = 28;
      }
      catch(ExcecaoAnoInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      // The previous-month end uses the month and year derived from the start date, not from the
      // end date. The start and end are therefore taken to lie in the same month.
      int mesFimMesAnterior = mesInicioMesAnterior;
      int anoFimMesAnterior = anoInicioMesAnterior;
      Data dataInicioMesAnterior = null;
      Data dataFimMesAnterior= null;
      int numeroDiasUteisMes = 31;

      try
      {
        // A combination Data rejects ends the report with CONS14 after a rollback. This happens,
        // for example, when the start day kept unchanged does not exist in the previous month,
        // such as a start on 31 May giving 31 April.
        dataInicioMesAnterior = new Data(diaInicioMesAnterior, mesInicioMesAnterior, anoInicioMesAnterior);
        dataFimMesAnterior = new Data(diaFimMesAnterior, mesFimMesAnterior, anoFimMesAnterior);
      }
      catch(ExcecaoDiaInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      catch(ExcecaoMesInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      catch(ExcecaoAnoInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }

      try
      {
        if (dataFim.getMes() == 1 ||
        dataFim.getMes() == 3 ||
        dataFim.getMes() == 5 ||
        dataFim.getMes() == 7 ||
        dataFim.getMes() == 8 ||
        dataFim.getMes() == 10 ||
        dataFim.getMes() == 12)
          numeroDiasUteisMes = 31;
        else
        if (dataFim.getMes() == 4 ||dataFim.getMes() == 6 ||dataFim.getMes() == 9 ||dataFim.getMes() == 11)
          numeroDiasUteisMes = 30;
        else
        if (dataFim.getMes() == 2 && Data.eBissexto(dataFim.getAno()))
          numeroDiasUteisMes = 29;
        else
        if (dataFim.getMes() == 2 && !Data.eBissexto(dataFim.getAno()))
          numeroDiasUteisMes = 28;
        }
        catch(ExcecaoAnoInvalido e)
        {
          try {
            bdResumos.rollbackTransaction();
            bdProdutos.rollbackTransaction();
          }
          catch(Exception e1){}
          throw new ExcecaoNaoLocal(e,"CONS14");
        }

      // The end day counts as the number of days already sold. The remaining-day count is the rest
      // of the month. For example, an end date of 20 April gives 20 processed days and 30 − 20 =
      // 10 remaining.
      int numeroDiasProcessados = dataFim.getDia();

      int numeroDiasAProcessar = (numeroDiasUteisMes - numeroDiasProcessados);

      // These hold the values of the row being built. Several are not reset between rows, so a
      // value is overwritten only when its own branch runs.
      CSIBigDecimal vendaLiquida = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTotal = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemGrupo = CSIBigDecimal.getZero();
      CSIBigDecimal valorCusto = CSIBigDecimal.getZero();
      CSIBigDecimal impostoSaida = CSIBigDecimal.getZero();
      CSIBigDecimal lucroBruto = CSIBigDecimal.getZero();
      CSIBigDecimal margem = CSIBigDecimal.getZero();

      CSIBigDecimal vendaLiquidaTemp = CSIBigDecimal.getZero();

      CSIBigDecimal vendaLiquidaNaData = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTotalNaData = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemGrupoNaData = CSIBigDecimal.getZero();
      CSIBigDecimal margemNaData = CSIBigDecimal.getZero();
      // One slot per hierarchy level up to the break level: index 0 is level 1, so a level-n row
      // uses index n−1. Each slot holds the end-date sales of the most recent non-section row at
      // that level, and child rows read it as their group total.
      CSIBigDecimal[] vendaLiquidaNaDataGrp = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< nivelQuebra; i++)
      vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcTotalNaData = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcGrupoNaData = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();

      // Month-to-date counterparts of the per-row values. The totals for sales, cost and tax are
      // reset for each row before that row's month summaries are summed.
      CSIBigDecimal totalVendaLiquida = CSIBigDecimal.getZero();
      CSIBigDecimal totalVendaLiquidaMesAnterior = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemTotal = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemGrupo = CSIBigDecimal.getZero();
      CSIBigDecimal totalValorCusto = CSIBigDecimal.getZero();
      CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();
      CSIBigDecimal totalLucroBruto = CSIBigDecimal.getZero();
      CSIBigDecimal totalMargem = CSIBigDecimal.getZero();
      CSIBigDecimal[] totalVendaLiquidaGrp = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();

      CSIBigDecimal vendaPlanejada = CSIBigDecimal.getZero();;
      CSIBigDecimal crescimento = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemRealizada = CSIBigDecimal.getZero();
      CSIBigDecimal tendencia = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTendencia = CSIBigDecimal.getZero();

      // Running sums of the month-to-date percentages per level, used like the end-date
      // accumulators above to keep a group's shares from adding up to more than the total.
      CSIBigDecimal[] acumuladoPorcTotalNoMes = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcGrupoNoMes = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();

      // Store-wide figures for the footer. The store's share of its own sales is fixed at 100,
      // while sales, cost, tax and margin are summed from the level-1 summaries below.
      CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTotalLoja = CSIBigDecimal.getCem();
      CSIBigDecimal valorCustoLoja = CSIBigDecimal.getZero();
      CSIBigDecimal impostoSaidaLoja = CSIBigDecimal.getZero();
      CSIBigDecimal margemLoja = CSIBigDecimal.getZero();

      CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();
      CSIBigDecimal totalMargemLoja = CSIBigDecimal.getZero();

      CSIBigDecimal tendenciaLoja = CSIBigDecimal.getZero();

      // nivelMercadologico = 1 selects top-level summaries for the store totals. ultimoNivel
      // remembers the level of the previous row so the ordering code can tell when a group of
      // break-level rows has ended.
      int nivelMercadologico = 1;
      int ultimoNivel = 1;
      String mercadologico = null;
      String descricaoMerc = "";
      String codigo = "";
      // temCrescimento is recomputed per row. usuarioComRestricao is set once any entry is refused
      // to the user and is never cleared, so it reflects the whole report.
      boolean temCrescimento = false;
      boolean temAcesso = false;
      boolean usuarioComRestricao = false;

      ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
      Locale locale = paramsInt.getLocale();

      LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
      linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
      linhaCabPagina1.incluiElemento(nomeLoja);

      String dataHoje = paramsInt.dataToString(new Data());
      String hora = paramsInt.horaToString(new Data().getHora());
      linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

      LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
      linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
      // The "{P}" and "{N}" elements are passed through as literal text, not filled in here.
      linhaCabPagina2.incluiElemento("{P}");
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
      linhaCabPagina2.incluiElemento("{N}");

      LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
      linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_001",locale));

      LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
      linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_002",locale));
      linhaCabPagina4.incluiElemento(String.valueOf(numeroDiasUteisMes));

      LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
      if (mercInicio.trim().equals("") && mercFim.trim().equals(""))
      {
        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_027",locale));
        linhaCabPagina6.incluiElemento("");
        linhaCabPagina6.incluiElemento("");
      }

      try
      {

        // A start code with no end code shows the code followed by its description. An unknown
        // code prints its stack trace and ends the report with PR52 naming the code.
        if (!mercInicio.trim().equals("") && mercFim.trim().equals(""))
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_028",locale));
          linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
          linhaCabPagina6.incluiElemento("");
        }
      }
      catch(ExcecaoObjetoInexistente e)
      {
        e.printStackTrace();
        throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
        }

      // When start and end match, one code is shown with one label. Otherwise both codes with
      // their descriptions are shown around a separator label. Either unknown code ends the report
      // with PR52 naming that code.
      if (!mercInicio.trim().equals("") && !mercFim.trim().equals(""))
      {
        if (mercInicio.equals(mercFim))
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_029",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
            linhaCabPagina6.incluiElemento("");
            linhaCabPagina6.incluiElemento("");
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
            }
        }
        else
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
            }
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_004",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercFim + getDescricaoMercadologico(mercFim));
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercFim,"");
            }
        }
      }

      linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_005",locale));
      linhaCabPagina6.incluiElemento(String.valueOf(nivelQuebra));

      LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
      linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_023",locale));

      if(classificacao == 5)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_024",locale));
      else if(classificacao == 4)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
      else if(classificacao == 2)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_026",locale));
      else
          linhaCabPagina7.incluiElemento("");

      linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));

      // The session user's name is printed in the header, and the same user's function key decides
      // access to each entry in the row loop.
      linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());


       // The body group collects the two column-header lines, the store footer and one body line
       // per result row, and is attached to the Consulta at the end.
       GrupoConsulta corpoConsulta  = new GrupoConsulta();

      LinhaConsulta linhaCabCorpoConsulta1 = new LinhaConsulta();
      LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();
      LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      // The first column-header line places a date caption over the end-date columns, a month
      // caption over the month-to-date columns and a third caption further right. Empty elements
      // pad the line so each caption sits over its block.
      linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_006",locale) + " " +
              paramsInt.dataToString(dataFim));
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      try
      {
        // If MesesAno has no description for the month number, the raw number is printed after the
        // caption instead of failing the report.
        linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",locale) + " " +
                MesesAno.getDescricao(String.valueOf(parametros.getPeriodo().getFim().getMes()), locale));
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
           linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",locale) + " " +
                String.valueOf(parametros.getPeriodo().getFim().getMes()));
      }
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_008",locale));
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta1);

      // Column titles for the body. Titles 010 to 013 repeat because the end-date block and the
      // month-to-date block have the same four measures.
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_009",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_010",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_011",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_012",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_013",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_010",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_011",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_012",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_013",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_018",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_019",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_020",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_021",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_022",locale));

      corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);
      // An end code without a start code is rejected with CONS14 after a rollback. No valid header
      // combination exists for it, and the upward hierarchy walk below needs a start code.
      if (mercInicio.trim().equals("") && !mercFim.trim().equals(""))
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch (Exception e){}
        throw new ExcecaoNaoLocal(null, "CONS14");
      }

      try
      {
        CSIDebug.println("Buscar totais na data...");
        // Store totals for the end date alone are summed from level-1 summaries over a one-day
        // period. If the lookup finds nothing, the totals stay zero and the end-date percentages
        // below are not computed.
        List listaResumos = resumos.buscaResumosNivelMercadologicoNoPeriodo(dataFim,dataFim,lojaInicio, lojaFim,nivelMercadologico);
        CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Buscar totais na data OK", 3);
        Iterator it = listaResumos.iterator();
        while (it.hasNext())
        {
          ResumoVendasMercadologico resumo = (ResumoVendasMercadologico)it.next();
          
          // Entries flagged as per-section are excluded from the store totals, so only the
          // non-section level-1 summaries contribute.
          if (!resumo.getPorSecao())
          {
            CSIDebug.println("Pegou resumo que nao eh por secao...");
            mercadologico = resumo.getMercadologico();
            CSIDebug.println("mercadologico: "+mercadologico);
            vendaLiquida = ((ResumoVendas)resumo).getValorVendas();
            CSIDebug.println("vendaLiquida: "+vendaLiquida.toString());
            valorCusto = ((ResumoVendas)resumo).getValorCusto();
            CSIDebug.println("valorCusto: "+valorCusto.toString());
            impostoSaida = ((ResumoVendas)resumo).getImpostoSaida();
            CSIDebug.println("impostoSaida: "+impostoSaida.toString());
            
            vendaLiquidaLoja = vendaLiquidaLoja.add(vendaLiquida);
            CSIDebug.println("vendaLiquidaLoja: "+vendaLiquidaLoja.toString());
            valorCustoLoja = valorCustoLoja.add(valorCusto);
            CSIDebug.println("valorCustoLoja: "+valorCustoLoja.toString());
            impostoSaidaLoja = impostoSaidaLoja.add(impostoSaida);
            CSIDebug.println("impostoSaidaLoja: "+impostoSaidaLoja.toString());
          }
        }
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
      }
      try
      {
        CSIDebug.println("Buscar totais ateh a data...");
        // The same level-1 sum over the month-to-date period. Its sales total is the denominator
        // for every month share and the basis for the store projection.
        List listaResumosMes = resumos.buscaResumosNivelMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio, lojaFim, nivelMercadologico);
        CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Buscar totais ate a data OK", 3);
        CSIDebug.println("Calcular totais...");
        Iterator itm = listaResumosMes.iterator();
        while (itm.hasNext())
        {
          ResumoVendasMercadologico resumoMes = (ResumoVendasMercadologico)itm.next();
          
          if (!resumoMes.getPorSecao())
          {
            CSIDebug.println("Pegou resumo que nao eh por secao...");
            mercadologico = resumoMes.getMercadologico();
            CSIDebug.println("mercadologico: "+mercadologico);
            vendaLiquida = ((ResumoVendas)resumoMes).getValorVendas();
            CSIDebug.println("vendaLiquida: "+vendaLiquida.toString());
            valorCusto = ((ResumoVendas)resumoMes).getValorCusto();
            CSIDebug.println("valorCusto: "+valorCusto.toString());
            impostoSaida = ((ResumoVendas)resumoMes).getImpostoSaida();
            CSIDebug.println("impostoSaida: "+impostoSaida.toString());
            
            totalVendaLiquidaLoja = totalVendaLiquidaLoja.add(vendaLiquida);
            CSIDebug.println("totalVendaLiquidaLoja: "+totalVendaLiquidaLoja.toString());
            totalValorCusto = totalValorCusto.add(valorCusto);
            CSIDebug.println("totalValorCusto: "+totalValorCusto.toString());
            totalImpostoSaida = totalImpostoSaida.add(impostoSaida);
            CSIDebug.println("totalImpostoSaida: "+totalImpostoSaida.toString());
          }
        }
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
      }

      // Margin is gross profit over sales times 100. For example, sales 1000, cost 700 and tax 100
      // give a profit of 200 and 200 / 1000 = 0.2, shown as 20. A zero sales total leaves the
      // margin at zero instead of dividing.
      lucroBruto = vendaLiquidaLoja.subtract(valorCustoLoja).subtract(impostoSaidaLoja);
      CSIDebug.println("Lucro bruto: " + lucroBruto.toString());
      if (!vendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
      {
        margemLoja = lucroBruto.divide(vendaLiquidaLoja, 4, 4).movePointRight(2);
        CSIDebug.println("margem loja: " + margemLoja.toString());
      }


      // The same margin formula applied to the month-to-date store totals. lucroBruto is reused,
      // replacing the end-date profit computed just above.
      lucroBruto = totalVendaLiquidaLoja.subtract(totalValorCusto).subtract(totalImpostoSaida);
      CSIDebug.println("Lucro Bruto: " + lucroBruto.toString());
      if (!totalVendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
      {
        totalMargemLoja = lucroBruto.divide(totalVendaLiquidaLoja, 4, 4).movePointRight(2);
        CSIDebug.println("margem loja: " + totalMargemLoja.toString());
      }

      // Projecao da venda para o mes inteiro
      if (numeroDiasProcessados != 0)
      {
        // The average daily month-to-date sales is multiplied by the remaining days and added
        // back. For example, 2000 over 20 days is 100 per day, plus 100 × 10 remaining days gives
        // 3000. With zero processed days the projection equals the month-to-date total.
        tendenciaLoja = totalVendaLiquidaLoja.divide(new CSIBigDecimal(""+numeroDiasProcessados), 4, 2);
      }
      tendenciaLoja = tendenciaLoja.multiply(new CSIBigDecimal(""+numeroDiasAProcessar)).add(totalVendaLiquidaLoja);

      // The footer's first label depends on whether the report covers a single store or a store
      // range.
      if(lojaInicio.equals(lojaFim))
      linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
      else
      linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_003",locale));
      linhaRodapeCorpoConsulta.incluiElemento("");
      // The footer columns match the body: end-date sales, share 100 and margin, then
      // month-to-date sales, share 100 and margin, with blanks under growth, plan and achievement,
      // and the store projection under the trend column.
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(vendaLiquidaLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(porcentagemTotalLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(margemLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalVendaLiquidaLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalPorcentagemTotalLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalMargemLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(tendenciaLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

      try
      {
        // Rows are the ancestors of the starting code, followed by the entries returned for the
        // filter and break level, in the order the register returns them.
        List listaResumosVenda = new ArrayList();
        // Inclui os resumos dos mercadologicos superiores ao inicial
        if (!mercInicio.trim().equals(""))
        {
          String mercSup = mercInicio;
          try
          {
            // The walk moves up one parent at a time until it reaches a top-level code. For a
            // start code C under B under top-level A, it adds B's summaries at the front and then
            // A's, giving A, B, then C's own entries. A missing record ends the report with
            // CONS14.
            Mercadologico mercInicioSup = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(mercSup));
            while (!mercInicioSup.getNivel().eTopo())
            {
              mercSup = mercInicioSup.getMercadologicoSuperior().getCodMercadologico();
              mercInicioSup = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(mercSup));
              try
              {
                // Inserting at index 0 puts each higher ancestor before the ones already added. An
                // ancestor with no summaries for the end date is skipped silently.
                listaResumosVenda.addAll(0,resumos.buscaResumosMercadologicoNoPeriodo(dataFim, dataFim, lojaInicio, lojaFim, mercSup));
              }
              catch(ExcecaoObjetoInexistente inexistente){}
            }
          }
          catch (ExcecaoObjetoInexistente inexistente)
          {
            try {
              bdResumos.rollbackTransaction();
              bdProdutos.rollbackTransaction();
            }
            catch (Exception e){}
            throw new ExcecaoNaoLocal(null, "CONS14");
          }
        }

        // The main list is fetched for the end date only; month-to-date and previous-month figures
        // are fetched per row inside the loop.
        listaResumosVenda.addAll(resumos.buscaDemonstGeralVendasNaData(dataFim,lojaInicio,lojaFim,mercInicio,mercFim,nivelQuebra,2));

        ArrayList a = new ArrayList();
        ArrayList al = new ArrayList();
        ArrayList aTemp = new ArrayList();

        // An empty list after the ancestors and the main fetch means there is nothing to report,
        // so the call ends with CONS19.
        if (listaResumosVenda.size() == 0)
        {
          try {
            bdResumos.rollbackTransaction();
            bdProdutos.rollbackTransaction();
          }
          catch (Exception e){}
          throw new ExcecaoNaoLocal(null, "CONS19");
        }
        // indice is advanced by the code as it reads rows, and the access-skip logic can move it
        // back to jump over a group. The loop stops when indice reaches the list size or a branch
        // clears percorrer.
        boolean percorrer = true;
        int indice = 0;
        while(percorrer)
        {
          boolean naoTemAcesso = false;
          ResumoVendasMercadologico resumoVendas = (ResumoVendasMercadologico) listaResumosVenda.get(indice++);
          
          try
          {
            // temAcesso is reset before the lookup, so an entry whose record or access check
            // throws ExcecaoObjetoInexistente is still emitted, with temAcesso false and blank
            // figures.
            temAcesso = false;
            Mercadologico m = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(resumoVendas.getMercadologico()));
            codigo = resumoVendas.getMercadologico();
            descricaoMerc = StringUtil.allTrim(m.getDescricaoCompacta());
            // Access is checked per entry against the key of the session user's current function.
            temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(new ChaveString(resumoVendas.getMercadologico()),new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString()));
            if (!temAcesso)
            {
              // Any refused entry, at any level, makes the header show the restriction notice once
              // the loop ends.
              usuarioComRestricao = true;
              // Sem acesso ao nivel 1: pula o grupo, a menos que algum subnivel seja acessivel
              if (resumoVendas.getNivelMercadologico() == 1)
              {
                // For a refused level-1 entry, the rows after it are scanned. If the next level-1
                // row is reached first, the whole group is skipped. If any row in the group is
                // accessible, the level-1 row is kept so its children can be shown under it.
                boolean sair = true;
                naoTemAcesso = true;
                int indiceTemp = indice;
                // A refused level-1 entry that is the last row of the list has no children to
                // check and is skipped.
                if (indiceTemp == listaResumosVenda.size())
                  sair = false;
                while(sair)
                {
                  ResumoVendasMercadologico resumoTemp = (ResumoVendasMercadologico) listaResumosVenda.get(indiceTemp++);
                  if (resumoTemp.getNivelMercadologico() == 1)
                  {
                    // indice is set back to the next level-1 row, so the next loop pass starts at
                    // that row and the refused group's rows are never built.
                    indice = indiceTemp-1;
                    sair = false;
                  }
                  else
                  {
                    boolean acesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(new ChaveString(resumoTemp.getMercadologico()),new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString()));
                    // One accessible child is enough to keep the parent row. indice is left
                    // unchanged, so the children are processed next in order.
                    if (acesso)
                    {
                      sair = false;
                      naoTemAcesso = false;
                    }
                    if (indiceTemp == listaResumosVenda.size())
                    {
                      sair = false;
                      percorrer = false;
                    }
                  }
                }
              }
            }
          }
          catch(ExcecaoObjetoInexistente inexistente)
          {
          }
          // Rows that survive the access check are computed. A kept row with temAcesso false is
          // still computed, but its figures are blanked when rendered.
          if (!naoTemAcesso)
          {
            mercadologico = resumoVendas.getMercadologico();
            boolean porSecao = resumoVendas.getPorSecao();
            vendaLiquidaNaData = ((ResumoVendas)resumoVendas).getValorVendas();
            int secao = 0;
            // secao is stored in the row as 1 or 0 and later switches the description column to a
            // label plus the code. vendaLiquidaTemp is updated only by non-section rows.
            if (porSecao) secao = 1;  else vendaLiquidaTemp = vendaLiquidaNaData;
            
            // Verifica se este e o ultimo item do seu nivel dentro do grupo
            int n = indice;
            boolean teste = true;
            boolean ultimo = true;
            while (teste)
            {
              if (n == listaResumosVenda.size())
              {
                teste = false;
                continue;
              }
              ResumoVendasMercadologico resumoTeste = (ResumoVendasMercadologico) listaResumosVenda.get(n++);
              if (resumoTeste.getNivelMercadologico() == resumoVendas.getNivelMercadologico() && !resumoTeste.getPorSecao())
              {
                teste = false;
                ultimo = false;
              }
              if (resumoTeste.getNivelMercadologico() < resumoVendas.getNivelMercadologico())
                teste = false;
            }
              // End-date share of the store total. For example, 250 out of 1000 gives 25. If the
              // store total is zero, the previous row's value is left in place.
              if (!vendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
                porcentagemTotalNaData = vendaLiquidaNaData.divide(vendaLiquidaLoja, 4, 4).movePointRight(2);
              // Non-section rows add their share to their own level's slot. Section rows add
              // theirs to the next deeper slot, except at the break level, where index nivel would
              // be past the array's end.
              if (!resumoVendas.getPorSecao())
              {
                acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico() - 1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].add(porcentagemTotalNaData);
              }
              else
                if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                {
                  acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()].add(porcentagemTotalNaData);
                }
              // No ultimo item, corrige o arredondamento para o acumulado nao passar do total
              if (ultimo)
              {
                if(resumoVendas.getNivelMercadologico() == 1)
                {
                  if (acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico() - 1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    porcentagemTotalNaData = porcentagemTotalNaData.subtract(diferenca);
                    acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                  }
                }
                else
                {
                  // For deeper levels the cap is the parent level's running sum, not 100, so the
                  // children's shares add up to at most what the parent rows accumulated.
                  if (acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].greater(acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-2]))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-2]);
                    porcentagemTotalNaData = porcentagemTotalNaData.subtract(diferenca);
                    acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                  }
                }
              }

              // Level-1 rows have no group share. Deeper rows divide by the sales of the latest
              // non-section row one level up. For example, a parent with 1000 and a child with 250
              // give 25. This relies on the parent appearing before its children.
              if(resumoVendas.getNivelMercadologico() != 1)
              {
                if (!vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico() - 2].equals(CSIBigDecimal.getZero()))
                  porcentagemGrupoNaData = vendaLiquidaNaData.divide(vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico()-2], 4, 4).movePointRight(2);
                if(resumoVendas.getPorSecao())
                {
                  acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].add(porcentagemGrupoNaData);
                }
                else
                  if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                  {
                    acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()] = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()].add(porcentagemGrupoNaData);
                  }
                // At the end of a group, a running sum above 100 is trimmed from the last row's
                // group share, and the slot is cleared so the next group starts from zero.
                if(ultimo)
                {
                  if (acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    porcentagemGrupoNaData = porcentagemGrupoNaData.subtract(diferenca);
                  }
                  acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1] = CSIBigDecimal.getZero();
                }
              }
              valorCusto = ((ResumoVendas)resumoVendas).getValorCusto();
              impostoSaida = ((ResumoVendas)resumoVendas).getImpostoSaida();
              // End-date margin for this row, using the same profit-over-sales formula as the
              // store footer. A row with zero sales keeps the previous row's margin value.
              lucroBruto = vendaLiquidaNaData.subtract(valorCusto).subtract(impostoSaida);
              if (!vendaLiquidaNaData.equals(CSIBigDecimal.getZero()))
                margemNaData = lucroBruto.divide(vendaLiquidaNaData, 4, 4).movePointRight(2);
            
            // The month-to-date totals are cleared here because they also hold the month store
            // totals used earlier. From this point they hold only the current row's month figures.
            totalVendaLiquida = CSIBigDecimal.getZero();
            totalValorCusto = CSIBigDecimal.getZero();
            totalImpostoSaida = CSIBigDecimal.getZero();

                // This lookup sits outside any inner handler, so a row with no month-to-date
                // summaries raises ExcecaoObjetoInexistente and ends the whole report with CONS19.
                List listaResumosVendaMes = resumos.buscaResumosMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio, lojaFim, mercadologico);
                Iterator itrm = listaResumosVendaMes.iterator();
                while(itrm.hasNext())
                {
                  ResumoVendasMercadologico resumoVendasMes = (ResumoVendasMercadologico)itrm.next();
                  // Only month summaries with the same section flag as the row are summed, so a
                  // section row and a non-section row for the same code get separate totals.
                  if(resumoVendasMes.getPorSecao() == (resumoVendas.getPorSecao()))
                  {
                    vendaLiquida = ((ResumoVendas)resumoVendasMes).getValorVendas();
                    valorCusto = ((ResumoVendas)resumoVendasMes).getValorCusto();
                    impostoSaida = ((ResumoVendas)resumoVendasMes).getImpostoSaida();
                    totalVendaLiquida = totalVendaLiquida.add(vendaLiquida);
                    totalValorCusto = totalValorCusto.add(valorCusto);
                    totalImpostoSaida = totalImpostoSaida.add(impostoSaida);
                  }
                }

              try
              {
                // Previous-month sales feed the growth column. ExcecaoObjetoInexistente from this
                // lookup is ignored, so the row is still produced.
                List listaResumosVendaMesAnterior = resumos.buscaResumosMercadologicoNoPeriodo(dataInicioMesAnterior,dataFimMesAnterior,lojaInicio, lojaFim, mercadologico);
                totalVendaLiquidaMesAnterior = CSIBigDecimal.getZero();
                Iterator itrma = listaResumosVendaMesAnterior.iterator();
                while(itrma.hasNext())
                {
                  ResumoVendasMercadologico resumoVendasMesAnterior = (ResumoVendasMercadologico)itrma.next();
                  vendaLiquida = ((ResumoVendas)resumoVendasMesAnterior).getValorVendas();
                  totalVendaLiquidaMesAnterior = totalVendaLiquidaMesAnterior.add(vendaLiquida);
                }
              }
              catch(ExcecaoObjetoInexistente inexistente){}

              CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Busca planejamentos");
              CSIDebug.println("---===>>> lojaInicio == "+lojaInicio);
              CSIDebug.println("---===>>> lojaFim == "+lojaFim);
              CSIDebug.println("---===>>> mercadologico == "+mercadologico);
              CSIDebug.println("---===>>> dataFim.getMes() == "+dataFim.getMes());
              CSIDebug.println("---===>>> dataFim.getAno() == "+dataFim.getAno());
              PlanejamentoVendas planejamento;
              // Planned sales for the row's code across the store range are summed for the end
              // date's month and year. An empty result leaves the plan at zero, which later blanks
              // the achievement and trend-percentage columns.
              List listaPlanejamentos = planejamentos.buscaParaMercadologicoNoMes(
                lojaInicio,
                lojaFim,
                mercadologico,
                dataFim.getMes(),
                dataFim.getAno());
              vendaPlanejada = CSIBigDecimal.getZero();
              CSIDebug.println("---===>>> listaPlanejamentos.size() == "+listaPlanejamentos.size());
              Iterator itp = listaPlanejamentos.iterator();
              while(itp.hasNext())
              {
                planejamento = (PlanejamentoVendas)itp.next();
          	    CSIDebug.println("Planejamento de vendas: "+planejamento.getValorPlanejado());
                vendaPlanejada = vendaPlanejada.add(planejamento.getValorPlanejado());
              }
          	  CSIDebug.println("venda planejada: "+vendaPlanejada.toString());

            // Month-to-date share of the store's month total. This division has no zero test, so a
            // zero store month total raises ArithmeticException, which the outer handler turns
            // into CONS14.
            totalPorcentagemTotal = totalVendaLiquida.divide(totalVendaLiquidaLoja, 4, 4).movePointRight(2);
            if (!resumoVendas.getPorSecao())
            {
              acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].add(totalPorcentagemTotal);
            }
            else
              if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()].add(totalPorcentagemTotal);
            if (ultimo)
            {
              if(resumoVendas.getNivelMercadologico() == 1)
              {
                if (acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                {
                  CSIBigDecimal diferenca = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                  totalPorcentagemTotal = totalPorcentagemTotal.subtract(diferenca);
                  acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                }
              }
              else
              {
                if (acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].greater(acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-2]))
                {
                  CSIBigDecimal diferenca = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-2]);
                  totalPorcentagemTotal = totalPorcentagemTotal.subtract(diferenca);
                  acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                }
              }
            }
            
            // Month-to-date group share, computed and capped like the end-date group share but
            // using the month totals recorded for the parent level.
            if(resumoVendas.getNivelMercadologico() != 1)
            {
              if (!totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico() - 2].equals(CSIBigDecimal.getZero()))
                totalPorcentagemGrupo = totalVendaLiquida.divide(totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico()-2], 4, 4).movePointRight(2);
              if(resumoVendas.getPorSecao())
              {
                acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].add(totalPorcentagemGrupo);
              }
              else
                if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                  acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()] = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()].add(totalPorcentagemGrupo);
                if(ultimo)
                {
                  if (acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    totalPorcentagemGrupo = totalPorcentagemGrupo.subtract(diferenca);
                  }
                  acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1] = CSIBigDecimal.getZero();
                }
            }

            // Non-section rows record their end-date and month sales as the group totals for their
            // level, so the child rows that follow can compute group shares against them.
            if (!resumoVendas.getPorSecao())
            {
              vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico() - 1] = vendaLiquidaNaData;
              totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico() - 1] = totalVendaLiquida;
            }

            // Month margin uses the row's month sales, cost and tax. A zero sales total leaves the
            // previous value in totalMargem.
            totalLucroBruto = totalVendaLiquida.subtract(totalValorCusto).subtract(totalImpostoSaida);

            if (!totalVendaLiquida.equals(CSIBigDecimal.getZero()))
              totalMargem = totalLucroBruto.divide(totalVendaLiquida, 4, 2).movePointRight(2);
            

            try
            {
              // Achievement is month sales over planned sales times 100. For example, 1500 against
              // a plan of 2000 gives 75. A zero plan makes the division throw, and the value is
              // left as is; rendering blanks this column whenever the plan is zero.
              porcentagemRealizada = totalVendaLiquida.divide(vendaPlanejada, 4, 2).movePointRight(2);
            }
            catch(ArithmeticException e) {}
            

            // Growth is the ratio of this month's sales to the previous period's, not the
            // difference. For example, 1200 against 1000 gives 120. A zero previous total turns
            // the column off for this row, so it prints empty instead of a number.
            if (totalVendaLiquidaMesAnterior.equals(CSIBigDecimal.getZero()))
            {
              temCrescimento = false;
              crescimento = CSIBigDecimal.getZero();
            }
            else
            {
              temCrescimento = true;
              if (!totalVendaLiquidaMesAnterior.equals(CSIBigDecimal.getZero()))
                crescimento = totalVendaLiquida.divide(totalVendaLiquidaMesAnterior, 4, 2).movePointRight(2);
            }

            // Row projection for the whole month, using the same daily-average method as the store
            // footer. For example, 600 over 20 days with 10 days left gives 30 × 10 + 600 = 900.
            tendencia = totalVendaLiquida.divide((new CSIBigDecimal(""+numeroDiasProcessados)),7).multiply(new CSIBigDecimal(""+numeroDiasAProcessar), 4, 2).add(totalVendaLiquida);

            try
            {
              // Projection as a percentage of the plan. For example, 900 against a plan of 1000
              // gives 90. A zero plan throws, is ignored here, and the column is blanked when
              // rendered.
              porcentagemTendencia = tendencia.divide(vendaPlanejada, 4, 4).movePointRight(2);
            }
            catch(ArithmeticException e) {}
            
            // Row layout read by the rendering loop. Index 0 is the description, 1–4 the end-date
            // sales and percentages, 5–8 the month-to-date values, 9 the growth string or "",
            // 10–13 the plan, achievement, projection and projection percentage, 14 the level, 15
            // access, 16 the code, 17 the section flag and 18 vendaLiquidaTemp.
            al = new ArrayList();
            al.add(descricaoMerc);
            al.add(vendaLiquidaNaData);
            al.add(porcentagemTotalNaData);
            al.add(porcentagemGrupoNaData);
            al.add(margemNaData);

            al.add(totalVendaLiquida);
            al.add(totalPorcentagemTotal);
            al.add(totalPorcentagemGrupo);
            al.add(totalMargem);
            // Growth is stored already formatted as a string, or as an empty string when there is
            // no previous-period basis, so rendering adds it without formatting.
            if (temCrescimento)
            {
              al.add(paramsInt.numeroToString(crescimento));
            }
            else
            {
              al.add("");
            }

            al.add(vendaPlanejada);
            al.add(porcentagemRealizada);

            al.add(tendencia);
            al.add(porcentagemTendencia);
            
            // Boxing the level, access flag and section flag lets the row be a plain untyped list.
            // Rendering casts them back by index, so changing this order breaks the output.
            al.add(new Integer(resumoVendas.getNivelMercadologico()));
            al.add(new Boolean(temAcesso));
            al.add(codigo);
            al.add(new Integer(secao));
            al.add(vendaLiquidaTemp);

            // Ordena somente os itens do ultimo nivel de quebra, dentro de cada grupo
            if (classificacao == 4)
            {
              // With a single level there are no groups, so the whole result list is passed to the
              // ordering call again after every append.
              if(nivelQuebra == 1)
              {
                a.add(al);
                ordenaDemonstrativoGeralVendas(a, 4, 0);
              }
              else
              {
                // A row shallower than the previous one closes the current group, so the buffered
                // break-level rows are ordered and flushed before this row is added. This keeps
                // them under their own parent.
                if (((Integer)al.get(14)).intValue() < ultimoNivel)
                {
                  ordenaDemonstrativoGeralVendas(aTemp, 4, 0);
                  a.addAll(aTemp);
                  aTemp = new ArrayList();
                }
                ultimoNivel = ((Integer)al.get(14)).intValue();
                if (ultimoNivel == nivelQuebra)
                {
                  aTemp.add(al);
                  // A break-level row that is the last in the list has no following row to trigger
                  // the flush, so the buffer is flushed here and the loop is told to stop.
                  if (indice == listaResumosVenda.size())
                  {
                    ordenaDemonstrativoGeralVendas(aTemp, 4, 0);
                    a.addAll(aTemp);
                    aTemp = new ArrayList();
                    percorrer = false;
                  }
                }
                else
                {
                  a.add(al);
                }
              }
            }
            else
            if (classificacao == 2)
            {
              if(nivelQuebra == 1)
              {
                a.add(al);
                ordenaDemonstrativoGeralVendas(a, 2, 1);
    
              }
              else
              {
                if (((Integer)al.get(14)).intValue() < ultimoNivel)
                {
                  ordenaDemonstrativoGeralVendas(aTemp, 2, 1);
                  a.addAll(aTemp);
                  aTemp = new ArrayList();
                }
                ultimoNivel = ((Integer)al.get(14)).intValue();
                if (ultimoNivel == nivelQuebra)
                {
                  aTemp.add(al);
                  if (indice == listaResumosVenda.size())
                  {
                    ordenaDemonstrativoGeralVendas(aTemp, 2, 1);
                    a.addAll(aTemp);
                    aTemp = new ArrayList();
                    percorrer = false;
                  }
                }
                else
                {
                  a.add(al);
                }
              }
            }          
            else
            {
              // Any other sort code, including 5, keeps the rows in the order they were read from
              // the list.
              a.add(al);
            }
          }
          // Checked after every pass, including skipped rows, so the loop ends as soon as the last
          // list entry has been consumed.
          if (indice == listaResumosVenda.size())
          {
            percorrer = false;
          }
        }

        

        if(usuarioComRestricao)
          linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_030",locale));
        else
          linhaCabPagina7.incluiElemento("");

          Iterator iterator = a.iterator();
          // The list was not empty, but every row may have been skipped for lack of access. In
          // that case the call ends with CONS25 after a rollback.
          if (a.size() == 0)
          {
            try {
              bdResumos.rollbackTransaction();
              bdProdutos.rollbackTransaction();
            }
            catch (Exception e){}
            throw new ExcecaoNaoLocal(null, "CONS25");
          }
          while(iterator.hasNext())
          {
            // Each stored row becomes one body line: the code, the description column, the figures
            // and the section flag last, in the order of the column headers.
            ArrayList linha = (ArrayList)iterator.next();
            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            linhaCorpoConsulta.incluiElemento((String)linha.get(16));
            descricaoMerc = (String)linha.get(0);
            // Descriptions are cut to 35 characters to fit the column.
            if(descricaoMerc.length() > 35)
              descricaoMerc = descricaoMerc.substring(0,35);
            // Section rows show a localized label followed by the code instead of the description.
            if (((Integer)linha.get(17)).intValue() == 1)
              linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_026",locale) + ((String)linha.get(16)));
            else
              linhaCorpoConsulta.incluiElemento(descricaoMerc);
            // Rows the user may not access keep their code, description column and section flag
            // but show 13 empty cells in place of every figure.
            if(((Boolean)linha.get(15)).booleanValue())
            {
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(1)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(2)));
              // The group share columns 3 and 7 are blanked when the stored level is 0. Otherwise
              // they are printed, including the zero left on level-1 rows.
              if (((Integer)linha.get(14)).intValue() != 0)
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(3)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(4)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(5)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(6)));
              if (((Integer)linha.get(14)).intValue() != 0)
                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(7)));
              else
                linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(8)));
              linhaCorpoConsulta.incluiElemento((String)linha.get(9));

              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(10)));
              // A zero plan blanks both the achievement and projection-percentage cells, so values
              // left over when those divisions threw are never shown.
              if (!((CSIBigDecimal)linha.get(10)).equals(CSIBigDecimal.getZero()))
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(11)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(12)));
              if (!((CSIBigDecimal)linha.get(10)).equals(CSIBigDecimal.getZero()))
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(13)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(((Integer)linha.get(17)).toString());
            }
            else
            {
              // Thirteen blanks match the thirteen figure cells of an accessible row, so the
              // section flag stays in the same column.
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(((Integer)linha.get(17)).toString());
            }
            corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
          }

       }
       catch (ExcecaoObjetoInexistente inexistente)
       {
        // ExcecaoObjetoInexistente from anywhere in the row phase, such as an entry with no
        // month-to-date summaries, rolls back and ends the report with CONS19.
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch (Exception e){}
        throw new ExcecaoNaoLocal(null, "CONS19");
       }
       // Header lines are added in the order 1, 2, 3, 4, 6, 7, and the body group with its column
       // headers, footer and lines comes last.
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
       retorno.incluiElementoCorpoConsulta(corpoConsulta);
       // Both transactions are committed only after the whole Consulta has been built, so any
       // exception before this point leaves the data open for the rollback in the handlers.
       bdProdutos.commitTransaction();
       bdResumos.commitTransaction();

    }
    catch(ArithmeticException e)
    {
      // Arithmetic failures, such as division by a zero store month total, are wrapped in
      // ExcecaoLocal with CONS14. This handler does not call rollback.
      e.printStackTrace();
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS14",e),"CONS14","","");
    }
    catch(ExcecaoCADFatal e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoErroCAD e)
    {
      // General register errors are wrapped in ExcecaoLocal with EX19 and rethrown as CONS14. This
      // handler rolls back the product transaction before the summary one.
      try {
        bdProdutos.rollbackTransaction();
        bdResumos.rollbackTransaction();
      }
      catch (Exception e1) {}
      throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS14");
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try {
        bdProdutos.rollbackTransaction();
        bdResumos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoStringInvalido e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    // Reached only when both commits have returned without throwing.
    return retorno;
  }
}
