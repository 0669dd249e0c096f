/*
 * Loads a base for a store by copying records from the FabricaDALEP cadastros (receipt events,
 * currencies, operation events, component configurations) into the banks of this class, through
 * the matching Monta* builders. Each inclui* method follows the same order: check the cancel flag,
 * post a status message, reset counters, set the cadastro name, open a transaction, copy record by
 * record counting successes and errors, then commit, or roll back if a cancel was seen.
 * monStatusCargaBase and lojaAuxiliar are shared by every load, both for the cancel check and for
 * status messages, and are used without null checks. The static command-line handler picks a load
 * by type letter and runs it on the instance from getInstance.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MontaMoeda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.MontaConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaEventos;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.MontaEventosRecebimento;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.eventos.CADBancoEventosRecebimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import java.util.Collection;
import java.util.Iterator;

public class SpCargaBase extends SP
{
       /**
        * Both the cancel flag and the status sink for every load, keyed by lojaAuxiliar; each load
        * calls it at start, on each loop pass and after its loop.
        */
       private MonitorStatusCargaBase monStatusCargaBase;

      /**
       * Message keys, not texts: each is resolved through Mensagens.getDescricao before being
       * posted to monStatusCargaBase.
       */
      private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
      private static String STATUS_CB_EVENTO = "STATUS_CB_EVENTO";
      private static String STATUS_CB_MOEDA = "STATUS_CB_MOEDA";
      private String nomeCadastro;
      /**
       * Stopped in the "epsp" branch after the base release and before waiting on
       * controleCargaBase.
       */
      private static ThreadGeraBaseModelo threadGeracaoBaseModelo;

      /**
       * Store key used for every cancel check and status update, even in incluiConfComponentes,
       * whose codLoja parameter only filters the records fetched.
       */
      private String lojaAuxiliar;

      //Operacoes ref. a Carga de Base Comercial
      private CADBancoProdutos bancoProdutos;
      /**
       * Used as a monitor: the "epsp" branch waits on it until existeTrabalhoPendente returns
       * false.
       */
      private static ControleCargaBase controleCargaBase;
      private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;
      private CADBancoLojas bancoLojas;


      //Operacoes ref. a Carga de Base de Operacoes
      private CADBancoOperacoes bancoOperacoes;

      //Operacoes ref. a Carga de Base de EventosRecebimentos
      private CADBancoEventosRecebimento bancoEventos;
      /**
       * Builders that write each fetched record's data into the target base; their inclui call is
       * the only per-record step that can fail without ending the load.
       */
      private MontaEventosRecebimento montaEventosRecebimentos;
      private MontaMoeda montaMoeda;
      private MontaEventos montaEventos;

      //parâmetros para logCtrl-m
      private static String dirLogCtrlM = "";
      private static String arqLogCtrlM = "";

      //Operacoes ref. a Carga de Base de Parametrizacao
      private static String STATUS_CB_EVENTOS = "STATUS_CB_EVENTOS";
    /**
     * Target bank and builder for component configurations; this bank's transaction is opened
     * together with bancoLojas and both are committed or rolled back together.
     */
    private CADBancoConfComponente bancoConfcomponente;
    private MontaConfComponente montaConfComponente;
    private static String STATUS_CB_CONF_COMPONENTES = "STATUS_CB_CONF_COMPONENTES";


      /**
       * Command-line entry: args[0] is the base type (case-insensitive) and the remaining args are
       * store codes. Any exception is printed and not rethrown, so the caller never sees a
       * failure. Example: {"epsp","10","20"} releases the base for stores "10" and "20", then
       * waits for pending work before stopping the message controller.
       */
      private static void trataSolicitacaoGeracaoBasePorFora ( String[] args ) {
        // Entrada: tipo (c - BASE COMERCIAL, p - PARAM_GERAIS, d - DESCONTOS, g - GARANTIAS, v - VIGENCIAS, campanha - CAMPANHA), loja
        // Entrada: tipo (epsp para EPSignal)

        if (args.length < 2) {
          ajudaMain ();
          return;
        }
        else if (!(args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("p") ||
                   args[0].equalsIgnoreCase("d") || args[0].equalsIgnoreCase("g") ||
                   args[0].equalsIgnoreCase("v") || args[0].equalsIgnoreCase("epsp") ||
                   args[0].equalsIgnoreCase("campanha"))) {
          ajudaMain ();
          return;
        }

        try {

          SpCargaBase spCargaBase = SpCargaBase.getInstance ();
          ControladorDeMensagens controladorMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens ();

          // Both settings are applied once, before the dispatch, so every branch runs with them.
          spCargaBase.setSaidaMensagens(1);
          spCargaBase.setGeraBaseOp ( true );
          if (args[0].equalsIgnoreCase("c")) {
              // Only the commercial type passes true as the second argument; the other
              // single-store types take only args[1], so any further store codes are ignored.
              spCargaBase.liberaBaseComercial ( args[1], true );
          }
          else if (args[0].equalsIgnoreCase("campanha")) {
            spCargaBase.liberaBaseCampanha ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("p")) {
            spCargaBase.liberaBaseParametrizacoes ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("d")) {
            spCargaBase.liberarBaseDescontos ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("g")) {
            spCargaBase.liberarBaseGarantiaComplementar ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("v")) {
            spCargaBase.liberarBaseVigenciaPreco ( args[1] );
          }
          else if (args[0].equalsIgnoreCase("epsp")) {

                  int numArgs = args.length;

                  if (numArgs == 1) {

                          spCargaBase.liberaBase ( true );
                  }
                  else if (numArgs > 1) {
                          // Drops the type at position zero: for {"epsp","10","20"} lojas has
                          // length 2 and holds {"10","20"}.
                          String [] lojas = new String [args.length-1];  // a posicao zero contem o tipo de base
                          System.arraycopy (args, 1, lojas, 0, lojas.length);

                          spCargaBase.liberaBase ( lojas, true );
                  }

                  // Order matters: the generation thread is told to finish first, the pending work
                  // is then drained, and the message controller is finalized last.
                  threadGeracaoBaseModelo.finalizar();

                  // wait() requires holding the monitor of controleCargaBase, hence the
                  // synchronized block; the while loop re-checks the condition after every
                  // wake-up, because one notification does not mean all work is done.
                  synchronized (controleCargaBase) {
                          // executa enquanto houver trabalho pendente
                          while (controleCargaBase.existeTrabalhoPendente()) {
                                  controleCargaBase.wait();
                          }
                  }
                  controladorMensagens.finalizar();
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }


      /**
       * Prints usage for both call forms. Only the first form is accepted by
       * trataSolicitacaoGeracaoBasePorFora.
       */
      private static void ajudaMain()
      {
        System.out.println ("\n\n\n\n\n\n\n\n\nUso 1:  SpCargaBase tipo lojas");
        System.out.println ("Onde: ");
        System.out.println ("tipo pode ser:");
        System.out.println ("  c    -> para Comercial (esquema antigo)");
        System.out.println ("  p    -> para Parametrizacao (esquema antigo)");
        System.out.println ("  d    -> para Descontos (esquema antigo)");
        System.out.println ("  g    -> para Garantias (esquema antigo)");
        System.out.println ("  v    -> para Vigencias (esquema antigo)");
        System.out.println ("  epsp -> para todas as bases, exceto parametrizacao (esquema novo)");
        System.out.println ("lojas:");
        System.out.println ("  Os codigos das lojas separarados por espacos");
        System.out.println ("-----------------------------------------------------------------------");
        System.out.println ("Uso 2:  SpCargaBase /RENOTIFICA ulg lojas");
        System.out.println ("Onde: ");
        System.out.println ("/RENOTIFICA: indica apenas re-notificacao de carga de base (s/geracao)");
        System.out.println ("ulg: o ULG da base a ser re-notificada (maior que zero)");
        System.out.println ("lojas:");
        System.out.println ("  Os codigos das lojas separarados por espacos\n");
        System.out.println ("Obs.: Para este uso, e' necessario que o EP esteja no ar.\n");
      }


      /**
       * Opens the products and product-relationship transactions together. If either begin fails,
       * both are rolled back through rollbackTransactionRelProdutos and the original exception is
       * rethrown, so neither bank is left half-open.
       */
      private void beginTransactionRelProdutos_AtlProdutos () throws Exception
      {
        try
        {
          bancoProdutos.beginTransaction (7);
          bancoRelacionamentoProdutos.beginTransaction (7);
        }
        catch (Exception e)
        {
          rollbackTransactionRelProdutos ();
          throw e;
        }
      }


      /**
       * Receipt-event load between start and end log lines; all work is in
       * incluiEventosRecebimentos.
       */
      private void geraBaseEventos() throws Exception
      {
        this.logger("SpCargaBase::geraBaseEventos() -> inicio da geracao da base");

        incluiEventosRecebimentos();

        this.logger("SpCargaBase::geraBaseEventos() -> fim da geracao da base");
      }


      /**
       * Copies every receipt event into bancoEventos in one transaction. A failing record is
       * logged and skipped until the error count goes past the configured maximum.
       * exibirMensagemTermino runs whether the load finished, was cancelled mid-way or never
       * started.
       */
      private void incluiEventosRecebimentos() throws Exception
      {
        int qtdMaximaErros;
        DadosGerais dados;
        this.logger("SpCargaBase::incluiEventosRecebimentos() -> inicio");

        // If cancelled before starting, nothing is fetched or opened and only "Processo Cancelado"
        // is logged.
        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_EVENTO));

          int qtdMigrados = 0;
          int qtdErros = 0;
          // Tolerance for this load, read under the key EVENTOSRECEBIMENTOS.
          qtdMaximaErros = this.getQuantidadeMaximaErros("EVENTOSRECEBIMENTOS");
          try
          {
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_EVENTOS_RECEBIMENTO");
          this.setNomeCadastro(nomeCadastro);
                  Collection colEventosRecebimentos = FabricaDALEP.getCadastroEventoRecebimento().busca();
          // The transaction opens only after the fetch, so a failing busca leaves no transaction
          // to close.
          this.bancoEventos.beginTransaction (7);
                  Iterator iterator = colEventosRecebimentos.iterator();
          // Cancellation is checked before each record, so a cancel set mid-load stops the copy
          // after at most the current record.
          while (iterator.hasNext() && continuaProcessamento(lojaAuxiliar))
          {
                          EventoRecebimento evRec = (EventoRecebimento) iterator.next();
                        dados = evRec.getDados();
                        try
                        {
                                montaEventosRecebimentos.inclui(dados);
                                qtdMigrados++;
                                exibirMensagemProgresso(1);
                        }
                        catch(Exception e)
                        {
                                qtdErros++;
                e.printStackTrace();
                                logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> ERRO CONVERTENDO: ").append(evRec.getChave()).toString());
                                logger(e);
                                exibirMensagemProgresso(2);
                                // The limit is exceeded, not reached: with a maximum of 3, errors
                                // 1 to 3 are skipped and the 4th throws, which reaches the generic
                                // handler below, rolls back and rethrows.
                                if( qtdErros > qtdMaximaErros )
                                {
                                        throw new ExcecaoToleranciaExcedida();
                                }
                        }
                  }
                  // Checked again after the loop: a cancel that arrives just after the last record
                  // still rolls back the whole load instead of committing it.
                  if (!continuaProcessamento(lojaAuxiliar)) {
                    //Carga cancelada.
                    try {
                      this.bancoEventos.rollbackTransaction();
                    } catch (Exception eRol) {}
                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
                  } else {
                    //Nao houve cancelamento.
                    this.bancoEventos.commitTransaction();
                  }
          }
          catch (ExcecaoObjetoInexistente eoi)
          {

          }
          catch(Exception e)
          {
              this.logger("SpCargaBase::incluiEventosRecebimentos() -> ERRO CONVERTENDO");
                  this.logger(e);
                  try {
                    this.bancoEventos.rollbackTransaction();
                  } catch (Exception eRol) {}
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventosRecebimentos() -> fim - QTD Erros: ").append(qtdErros).toString());
  }
        else {
          this.logger("SpCargaBase::incluiEventosRecebimentos() -> Processo Cancelado");
        }
        this.exibirMensagemTermino();
      } //incluiEventosRecebimentos


      /**
       * Copies every currency through montaMoeda. The transaction is opened on bancoProdutos, so
       * currencies are committed or rolled back together with that bank. Tolerance and
       * cancellation work as in incluiEventosRecebimentos.
       */
      private void incluiMoedas() throws Exception
      {
        this.logger("SpCargaBase::incluiMoedas() -> inicio");

        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_MOEDA));

          Iterator itMoedas;
          int qtdMaximaErros;
          int qtdMigrados = 0;
          int qtdErros = 0;
          // Tolerance for this load, read under the key MOEDAS.
          qtdMaximaErros = this.getQuantidadeMaximaErros("MOEDAS");
          try
          {
          //Notifica o status sobre o inicio do cadastro de moedas
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_MOEDAS");
          this.setNomeCadastro(nomeCadastro);
          itMoedas = null;
          itMoedas = FabricaDALEP.getCadastroMoeda().busca().iterator();
          this.bancoProdutos.beginTransaction (7);

          while (itMoedas.hasNext() && continuaProcessamento(lojaAuxiliar))
          {
                 Moeda moeda = (Moeda) itMoedas.next();
                  try
                  {
                          montaMoeda.inclui(moeda.getDados());
                          qtdMigrados++;
                          exibirMensagemProgresso(1);
                  }
                  catch(Exception e)
                  {
                          qtdErros++;
                          logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> ERRO MERC: ").append(moeda.getChaveString()).toString());
                          logger(e);
                          exibirMensagemProgresso(2);
                          if( qtdErros > qtdMaximaErros )
                          {
                                  throw new ExcecaoToleranciaExcedida();
                          }
                  }
          }
          // A cancel seen after the loop rolls back all currencies copied so far and posts the
          // cancellation status instead of committing.
          if (!continuaProcessamento(lojaAuxiliar)) {
            //Carga cancelada.
            try {
              this.bancoProdutos.rollbackTransaction();
            } catch (Exception eRol) {}
            monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
          } else {
            //Nao houve cancelamento.
            this.bancoProdutos.commitTransaction();
          }
          // Unlike the receipt-event load, the end message is shown only when the try block
          // completes; a cancel before start skips it.
          exibirMensagemTermino();
          }
          catch(Exception e)
          {
                  try {
                    this.bancoProdutos.rollbackTransaction();
                  } catch (Exception eRol) {}
                  this.logger("SpCargaBase::incluiMoedas() -> ERRO");
                  this.logger(e);
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiMoedas() -> fim - QTD Erros: ").append(qtdErros).toString());
  } else {
        this.logger("SpCargaBase::incluiMoedas() -> Processo Cancelado");
    }
  } //incluiMoedas


      /**
       * Single cancel test used by every load; true means keep going for the given store key.
       */
      protected boolean continuaProcessamento(String lojaAuxiliar) {
          return (monStatusCargaBase.indContinuaCargaBase (lojaAuxiliar));
      }

      /**
       * Operation-event load between start and end log lines; all work is in incluiEventos.
       */
      private void geraBaseOperacoesEventos() throws Exception
      {
        this.logger("SpCargaBase::geraBaseOperacoesEventos() -> inicio da geracao da base");
        incluiEventos();
        this.logger("SpCargaBase::geraBaseOperacoesEventos() -> fim da geracao da base");
      }

      private void geraBaseOperacoesOPMenu() throws Exception
      {
        this.logger("SpCargaBase::geraBaseOperacoesOPMenu() -> inicio da geracao da base");
        incluiOpcoesMenu();
        this.logger("SpCargaBase::geraBaseOperacoesOPMenu() -> fim da geracao da base");
      }


      /**
       * Copies every operation event into bancoOperacoes. Unlike the other loads, cancellation is
       * checked only once before starting: the loop ignores it and the transaction is always
       * committed if no exception escapes. When cancelled before starting, nothing is logged after
       * "inicio".
       */
      private void incluiEventos() throws Exception
      {
        this.logger("SpCargaBase::incluiEventos() -> inicio");

        if (continuaProcessamento(lojaAuxiliar))
        {
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_EVENTOS));

          Iterator itEventos;
          int qtdMaximaErros;
          int qtdMigrados = 0;
          int qtdErros = 0;
          // Tolerance for this load, read under the key EVENTOS.
          qtdMaximaErros = this.getQuantidadeMaximaErros("EVENTOS");
          try
          {
          //Notifica o status sobre o inicio do cadastro de eventos
          zerarContadoresRegistros();
          String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_EVENTOS");
          this.setNomeCadastro(nomeCadastro);
          itEventos = null;
          itEventos = FabricaDALEP.getCadastroEventos().busca().iterator();
          this.bancoOperacoes.beginTransaction (7);

          while (itEventos.hasNext())
          {
                  Eventos evento = (Eventos) itEventos.next();
                  try
                  {
                          montaEventos.inclui(evento.getDados());
                          qtdMigrados++;
                          exibirMensagemProgresso(1);
                  }
                  catch(Exception e)
                  {
                          qtdErros++;
                          logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> ERRO : ").append(evento.getChaveString()).toString());
                          logger(e);
                          exibirMensagemProgresso(2);
                          // Same rule as the other loads: with a maximum of 3, the 4th error
                          // throws and the catch below rolls back bancoOperacoes before
                          // rethrowing.
                          if( qtdErros > qtdMaximaErros )
                          {
                                  throw new ExcecaoToleranciaExcedida();
                          }
                  }
          }
          this.bancoOperacoes.commitTransaction();
          exibirMensagemTermino();
          }
          catch(Exception e)
          {
                  try {
                    this.bancoOperacoes.rollbackTransaction();
                  } catch (Exception eRol) {}
                  this.logger("SpCargaBase::incluiEventos() -> ERRO");
                  this.logger(e);
                  throw e;
          }
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
          this.logger(new StringBuffer().append("SpCargaBase::incluiEventos() -> fim - QTD Erros: ").append(qtdErros).toString());
  }
  } //incluiEventos

    /**
     * Every instance logger writes to the same sp_carga_base trace; the overloads differ only in
     * whether a message, a Throwable or both are passed.
     */
    private void logger(String msg) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", msg );
    }

    /**
     * Loads the directory and file name the first time, or whenever either is still empty. If
     * either parameter is missing, both fall back to ctrl_m and ctrl_m.log, so a directory that
     * was loaded is replaced too.
     */
    private static void loggerLogCtrlM(String msg) {
        if (dirLogCtrlM.equals("") || arqLogCtrlM.equals("")) {
          try {
                        dirLogCtrlM = ParametrosGerais.getDescricao ( "DIR_LOGGER_CTRL_M" );
                        arqLogCtrlM = ParametrosGerais.getDescricao ( "NOME_LOGGER_CTRL_M" );
                  } catch (ExcecaoObjetoInexistente oe) {
                        dirLogCtrlM = "ctrl_m";
                        arqLogCtrlM = "ctrl_m.log";
                  }
          }
          LogTrace.logTraceContrlM(dirLogCtrlM, arqLogCtrlM, msg);
        }

    /**
     * Same lazy loading as loggerLogCtrlM; the only difference is the false passed as the last
     * argument of logTraceContrlM.
     */
    private static void loggerLogCtrlMSemDataHora(String msg)
    {
          if (dirLogCtrlM.equals("") || arqLogCtrlM.equals(""))
          {
                  try
                  {
                        dirLogCtrlM = ParametrosGerais.getDescricao ( "DIR_LOGGER_CTRL_M" );
                        arqLogCtrlM = ParametrosGerais.getDescricao ( "NOME_LOGGER_CTRL_M" );
                  }
                  catch (ExcecaoObjetoInexistente oe)
                  {
                        dirLogCtrlM = "ctrl_m";
                        arqLogCtrlM = "ctrl_m.log";
                  }
          }
          LogTrace.logTraceContrlM ( dirLogCtrlM, arqLogCtrlM, msg, false );
    }

    private void logger(Throwable t) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", "", t);
    }

    private void logger(String msg, Throwable t) {
        LogTrace.logTrace( "sp_carga_base", "sp_carga_base", msg, t);
    }


      /**
       * Group components are loaded before component configurations for the same store; a null
       * codLoja makes the configuration load fetch all stores.
       */
      private void geraBaseParametrizacoes(String codLoja) throws Exception {
          this.incluiGrupoComponentes(codLoja);
          this.incluiConfComponentes(codLoja);
      }


      /**
       * Despite the products label, the only load run here is the currency one, which still uses
       * lojaAuxiliar rather than loja for cancel checks.
       */
      private void geraBaseParcialProdutosParaParametrizacao(String loja) throws Exception
      {
          this.logger("SpCargaBase::geraBaseParcialProdutosParaParametrizacao() -> inicio");

            CSIDebug.println ("SpCargaBase:: geraBaseParcialProdutosParaParametrizacao():: MOEDAS");
            incluiMoedas();

          this.logger("SpCargaBase::geraBaseParcialProdutosParaParametrizacao() -> fim");
    }

  /**
   * Copies component configurations, for all stores when codLoja is null or for that store only
   * otherwise. It has no error tolerance: every failing record is logged and skipped. Any other
   * exception is logged and rolled back but not rethrown, so callers always return normally.
   */
  private void incluiConfComponentes(String codLoja)
  {
    this.logger("SpCargaBase::incluiConfComponentes() -> inicio");

    if (continuaProcessamento(lojaAuxiliar))
    {
      monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CONF_COMPONENTES));

      int qtdMigrados = 0;
      int qtdErros = 0;
      DadosGerais dados;
      try
      {
        Collection confComponentes = null;
        if (codLoja == null)
          confComponentes = FabricaDALEP.getCadastroConfComponente().busca();
        else
          confComponentes = FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja);

        // Two transactions are opened, on bancoConfcomponente with 7 and on bancoLojas with 6, and
        // are always finished in that order.
        this.bancoConfcomponente.beginTransaction (7);
        this.bancoLojas.beginTransaction(6);

        Iterator iterator = confComponentes.iterator();
        // Cancellation is checked before each record, as in the receipt-event load.
        while (iterator.hasNext() && continuaProcessamento(lojaAuxiliar))
        {
          ConfComponente confComponente = (ConfComponente) iterator.next();
          dados = confComponente.getDados();
          try
          {
            montaConfComponente.inclui(dados);
            qtdMigrados++;
          }
          catch(Exception e)
          {
            qtdErros++;
            e.printStackTrace();
            logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> ERRO CONVERTENDO: ").append(confComponente.getChave()).toString());
            logger(e);
          }
        }
        // After the loop, a cancel rolls back both banks, with rollback errors ignored; otherwise
        // both are committed.
        if (!continuaProcessamento(lojaAuxiliar)) {
                    //Carga cancelada.
          try {
            this.bancoConfcomponente.rollbackTransaction();
            this.bancoLojas.rollbackTransaction();
          } catch (Exception eRol) {}
          monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

        } else {
                  //Nao houve cancelamento.
          this.bancoConfcomponente.commitTransaction();
          this.bancoLojas.commitTransaction();
        }
      }
      catch(Exception e)
      {
        this.logger("SpCargaBase::incluiConfComponentes() -> ERRO CONVERTENDO");
        this.logger(e);
        try {
          this.bancoConfcomponente.rollbackTransaction();
          this.bancoLojas.rollbackTransaction();
        } catch (Exception eRol) {}
      }
      // Counts are logged even after a failure, so they show how far the load got before it
      // stopped.
      this.logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
      this.logger(new StringBuffer().append("SpCargaBase::incluiConfComponentes() -> fim - QTD Erros: ").append(qtdErros).toString());
    }
    else {
      this.logger("SpCargaBase::incluiConfComponentes() -> Processo Cancelado");
    }
  } //incluiConfComponentes

}
