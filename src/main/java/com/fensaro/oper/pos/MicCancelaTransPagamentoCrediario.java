/*
 * Cancels a payment transaction found in the transaction log under the original key kept in the
 * CMOS, by setting its status to "cancelada". It then records a new cancellation transaction that
 * points back to the original, and adds the reversed receipts to the current operator's totals
 * under the operation "CANC_PAGAMENTO_CREDIARIO". The GerenciadorCMOS is the shared state: it
 * supplies the original key, the receipts, the authorization and the operator totals, and
 * afterwards it receives the new keys. The change actually handed back is worked out in the first
 * phase and passed into the totals update. The CMOS sale and customer fields are reset only after
 * the totals have read the receipts.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * The single entry point is processa, and all the private helpers below serve it. It returns 0
 * once the cancellation and the CMOS reset have run, and 1 or 2 on the handled failure paths.
 */
public class MicCancelaTransPagamentoCrediario extends MicAtualizacaoTotaisRecebidos {
    /**
     * Message key passed to MensagensPDV.getDescricao when the operator's total cannot be found in
     * the CMOS; it is protected so subclasses can reuse it.
     */
    protected static final String CUPOM_INEXISTENTE = "PDV833";

    /**
     * Second message key, shown together with CUPOM_INEXISTENTE while the display waits for the
     * operator.
     */
    private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";


    /**
     * Runs in three phases: mark the original payment as cancelled, then log the cancellation and
     * update the operator totals, then clear the CMOS. Returns 1 when the operator total is
     * missing or the CMOS reset fails, and 2 on CMOS write, database or cast errors. The early
     * returns skip the reset phase.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
      CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> INICIO");

      ControladorPerifericos control = componente.getPerifericos();
      // The cast is needed because the cancellation keys, receipts, totals and reset setters used
      // below belong to GerenciadorCMOS.
      GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

      // Starts at zero, so if the original transaction has no change, or the first phase fails
      // before the subtraction, the totals are updated with nothing deducted for change.
      CSIBigDecimal valorTrocoDevolvido = CSIBigDecimal.ZERO;

      // Stays null until the first lookup succeeds; a rollback on a null reference in the catch
      // blocks below is absorbed by their inner catch (Exception).
      CADBancoTransacoes cadBanco = null;

      // This one key is used three times: to find and mark the original payment, to link the
      // cancellation transaction to it, and to decide whether its cheques were already banked.
      ChaveTransacao chaveTransacao = cmos.getChaveTransOri();

      try {
          TLog tLog = tLog(componente);

          cadBanco = cadBancoTransacoes(componente);
          // The status update below is committed only if the lookup and the atualiza call both
          // succeed inside this database transaction.
          cadBanco.beginTransaction(7);

          CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> Chave :: " + chaveTransacao.toString());

          TransacaoPagamento transacaoPagamento = (TransacaoPagamento)tLog.busca(chaveTransacao);

          /**
           * Calcula o troco efetivamente devolvido, descontando o troco dos recebimentos
           * que nao foi devolvido
           */
          if(temTroco(transacaoPagamento))
          {
              valorTrocoDevolvido = (CSIBigDecimal) ObjetoClonavel.clone(transacaoPagamento.getTroco().getValor());
              CSIBigDecimal trocoNaoDevolvido = buscaValorTrocoNaoDevolvido(transacaoPagamento);

              // Example: the stored change is 10.00 and the payment items hold 3.00 of change that
              // was not handed back, so 7.00 reaches the totals update as the change to deduct
              // from cash receipts.
              valorTrocoDevolvido = valorTrocoDevolvido.subtract(trocoNaoDevolvido);
          }

          // The status change is persisted by tLog.atualiza within the same database transaction
          // that is committed just after.
          transacaoPagamento.setStatus("cancelada");

          tLog.atualiza(transacaoPagamento);
          cadBanco.commitTransaction();
      }
      catch (ExcecaoP2k e) {
          // When the lookup or update fails, the error is logged and rolled back, and processing
          // goes on to create the cancellation anyway, with valorTrocoDevolvido left at whatever
          // it held when the failure happened.
          CSIDebug.println(e);
          try {
              cadBanco.rollbackTransaction();
          }
          catch (Exception ex) {
              CSIDebug.println(ex);
          }
          CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> Nao achou transacao local");
      }

      // Second phase: it opens a new database transaction just for inserting the cancellation
      // record.
      try {
          TLog tLog = tLog(componente);
          cadBanco = cadBancoTransacoes(componente);

          Data dataMov = componente.getDataMovimento();
          // The movement date gets the current clock time, so the cancellation carries the
          // business date together with the actual hour.
          dataMov.setHora((new Data()).getHora());

          cadBanco.beginTransaction(7);

          // The cancellation number comes from the log's per-store identifier. A non-numeric value
          // makes parseInt throw NumberFormatException, which only the generic catch below
          // handles: it is logged, and the CMOS reset still runs.
          int numTrans = Integer.parseInt(tLog.getIdentificadorPorLoja(codigoLoja(componente)));

          //Criando a transacao de cancelamento
          TransacaoDeCancelamento transacaoCancelamento = criaTransacaoCancelamento(componente, cmos, chaveTransacao, dataMov, numTrans);
          // After the insert, the CMOS keeps the original key as the cancelled sale, and the new
          // cancellation key becomes the current transaction.
          tLog.inclui(transacaoCancelamento);
          cmos.setChaveTransVendaCanc(chaveTransacao);
          cmos.setChaveTransacao( (ChaveTransacao) transacaoCancelamento.getChave());

          //Setando numero da transacao de cancelamento
          cmos.setNumeroTransacao(numTrans);

          //Commita as alteracoes no tLog
          cadBanco.commitTransaction();

          //Atualiza os dados de estorno pagamento
          //Pega o operador atual
          try {
              // The operator total is found by the operator's key plus the CMOS differentiator. If
              // it is missing, ExcecaoObjetoInexistente jumps to the display handler below, which
              // returns 1 without updating totals or resetting the CMOS.
              Usuario opTr = componente.getOperadorAtual();
              //Pegando o diferenciador do operador setado no cmos
              int diferenciador = cmos.getDiferenciadorChave();

              //Pegando o conjunto de totais correspondente ao componente
              ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
              //Pegando o total do operador a ser modificado
              TotalOperador totalTr = totais.busca(opTr.getChave(), diferenciador);

              //Atualiza os totais do usuario
              atualizaTotaisEstornoPagamentoCrediario(componente, cmos, totalTr, chaveTransacao, valorTrocoDevolvido);
              //Atualiza o o total do operador
              try {
                  // The operator's TotalOperador was changed in place by
                  // atualizaTotaisEstornoPagamentoCrediario; if atualizaElemento cannot find the
                  // element, that is ignored.
                  totais.atualizaElemento(totalTr, diferenciador);
              }
              catch (ExcecaoObjetoInexistente e) {
              }

              try {
                  // Writes the modified totals back into the CMOS. By this point the cancellation
                  // is already committed in the log, so a failure here reports a peripheral error
                  // and returns 2 with totals not saved.
                  cmos.setConjuntoTotalOperador(totais);
              }
              catch (ExcecaoNaoLocal e) {
                  TransacaoErroPerifericos transacaoErro =
                      TransacaoErroPerifericos.getTransacao(
                          "Erro ocorrido na CMOS",
                          e.getExcecaoOriginal(),
                      componente.getEstadoMacroOperacao(),
                      new String[]{getClass().getName()},
                      getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                      componente.getConfiguracao().getCodigoLoja());
                  componente.trataExcecaoMic(transacaoErro);

                  return 2;
              }
          }
          catch (ExcecaoObjetoInexistente e) {
              try {
                  //Total do operador nao encontrado na CMOS
                  //negar acesso
                  control.limpaDisplay("Ambos");
                  control.esperaVolta(MensagensPDV.getDescricao(CUPOM_INEXISTENTE), MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY), "");
              }
              catch (ExcecaoNaoLocal e2) {
                  CSIDebug.println("MicResgataCupom :: processa -> ExcecaoObjetoInexistente -> ExcecaoNaoLocal");
                  //Tratar excecao de comunicacao
                  TransacaoErroComunicacao transacaoErro =
                      TransacaoErroComunicacao.getTransacao( "Erro de comunicação",
                                                             e2,
                                                           componente.getEstadoMacroOperacao(),
                                                           new String[]{getClass().getName()},
                                                           getNumeroTransacao(componente),
                                                           componente.getConfiguracao().getNomeComponente(),
                                                           componente.getConfiguracao().getCodigoLoja());
                  // A communication failure while showing the message is reported with code ERRO28
                  // and returns 2.
                  componente.trataExcecaoMic(transacaoErro, "ERRO28");

                  return 2;
              }

              CSIDebug.println("MicResgataCupom :: processa -> ExcecaoObjetoInexistente");
              return 1;
          }
      }
      catch (ExcecaoP2k e) {
          CSIDebug.println(e);
          try {
              cadBanco.rollbackTransaction();
          }
          catch (Exception ex) {
              CSIDebug.println(ex);
          }
          TransacaoErroBd transacaoErro =
              TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                           e,
                                         componente.getEstadoMacroOperacao(),
                                         new String[]{getClass().getName()},
                                         getNumeroTransacao(componente),
                                         numeroComponente(componente),
                                         codigoLoja(componente));

          componente.trataExcecaoMic(transacaoErro, "ERRO13");
          CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> ExcecaoLocal1");
          return 2;
      }
      catch (java.lang.ClassCastException e) {
          CSIDebug.println(e);
          try {
              cadBanco.rollbackTransaction();
          }
          catch (Exception ex) {
              CSIDebug.println(ex);
          }
          TransacaoErroDadoInvalido transacaoErro =
              TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                     new ExcecaoObjetoInvalido(),
                                                     componente.getEstadoMacroOperacao(),
                                                     new String[]{getClass().getName()},
                                                     getNumeroTransacao(componente),
                                                     numeroComponente(componente),
                                                     codigoLoja(componente));

          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          CSIDebug.println(
              "MicCancelaTransPagamentoCrediario :: processa -> ClassCasException2");
          return 2;
      }
      catch (Exception e) {
          CSIDebug.println(e);
      }
      // The reset clears sale totals, payment choices, order and customer data, receipts and the
      // current key, so the next operation starts from an empty sale. It has to come after the
      // totals update, which reads the receipts by index.
      try {
          cmos.setTotalDivida(CSIBigDecimal.getZero());
          cmos.setValorTotal(CSIBigDecimal.getZero());
          cmos.limpaEventoTransacao();
          cmos.setContadorEventoTransacao(0);
          cmos.setDescontoVenda(CSIBigDecimal.getZero());
          cmos.setConjuntoParcela(null);
          cmos.setMoeda(null);
          cmos.setForma(null);
          cmos.setPlanoPagamento(null);
          cmos.setEntradaAcumulada(CSIBigDecimal.getZero());
          cmos.setTotalDesconto(CSIBigDecimal.getZero());
          cmos.setTotalDivida(CSIBigDecimal.getZero());
          cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
          cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
          cmos.setValorTotal(CSIBigDecimal.getZero());
          cmos.setDataInicioCupom(null);
          cmos.setChaveUltimaTransacaoVenda(null);
          cmos.setPodeCancelar(false);
          cmos.setPodeCancelarTEF(false);
          cmos.setCupomAberto(false);
          cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
          cmos.setPedidoVenda(null, null);
          cmos.removePedidosVenda();
          cmos.setNumeroCupomGravado(false);
          cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
          // -1 marks that no sale transaction number is set.
          cmos.setNumeroTransVenda( -1);

          //Forcando a CMOS estado inicial
          cmos.setFlagSerialNumber(0);

          //Limpando os DADOS DE VENDA POR PEDIDO.
          cmos.setVendaPedido(false);
          cmos.setTelefone(null);
          cmos.setCpfCgc(null);
          cmos.setIdentidade(null);

          cmos.setContadorPagamentos(0);
          cmos.setNumDoctoPagamento(null);
          cmos.setTipoDeOperacao(null);

          //Limpando DADOS DO CLIENTE
          cmos.setNomeCliente(null);
          cmos.setCpfCgcCliente(null);
          cmos.setEnderecoCliente(null);
          cmos.setCodigoExterno(null);
          cmos.excluiLinhasEmEsnUtilizados();
          // Removing the receipts here is what keeps them from being counted again in a later
          // totals update.
          cmos.removeRecebimentos();
          cmos.setChave(null);
          cmos.setTipoDeOperacao(null);
      }
      catch (ExcecaoNaoLocal e) {
          CSIDebug.println(e);
          CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> ExcecaoNaoLocal1");
          TransacaoErroPerifericos transacaoErro =
              TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                       e,
          componente.getEstadoMacroOperacao(),
          new String[]{getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO3");
          // A CMOS failure during the reset is reported with code ERRO3 and returns 1, leaving the
          // reset partly done.
          return 1;
      }
      CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> FIM");
      return 0;
    }

    //Cria uma Transacao de Cancelamento
    private TransacaoDeCancelamento criaTransacaoCancelamento(Componente componente, GerenciadorCMOS cmos, ChaveTransacao chaveTransacao, Data dataMov, int numTrans) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoNaoLocal {
        // Logs the constructor arguments for the cancellation in the same order they are passed
        // below.
        CSIDebug.println(
            "MicCancelaTransPagamentoCrediario::processa::tCanc  -> " +
            numTrans + " ; " +
            numeroComponente(componente) + " ; " +
            dataMov + " ; " +
            operador(cmos).getChave() + " ; " +
            codigoLoja(componente));

        // The cancellation carries the new log number, the component number, the movement date
        // with the current hour, the operator key taken from the CMOS and the store code.
        TransacaoDeCancelamento transacaoCancelamento = new TransacaoDeCancelamentoExtensivel(numTrans,
            numeroComponente(componente),
            dataMov,
            operador(cmos).getChave(),
            codigoLoja(componente));
        transacaoCancelamento.setDataAbertura(componente.getDataMovimento());

        //Setando chave da transacao cancelada
        transacaoCancelamento.setChaveTransacaoCancelada(chaveTransacao);

        //Obtendo autorizacao do operador que autorizou o cancelamento da transacao
        AutorizacaoUsuario autorizacao = null;

        // The macro state decides which authorization counts: the one captured for this operation
        // when authorization is required, otherwise the one captured when the operator logged in.
        if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
            autorizacao = cmos.getAutorizacaoUsuario();
        }
        else{
            autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
        }

        // When neither authorization exists, the cancellation is saved with no authorizing user.
        if (autorizacao != null) {
            transacaoCancelamento.setUsuarioAutorizacao(autorizacao.getChave());
        }

        //Setando o numero do cupom da transacao de cancelamento
        String strNumCupom = (impressora(componente).getLeituraNumeroCupom() + 1) + "";  //Proximo cupom a ser impresso

        ((TransacaoDeCancelamentoExtensivel) transacaoCancelamento).setNumeroCupomCancelamento(strNumCupom);

        // strNumCupom is the printer's last coupon number plus one, the coupon about to be
        // printed; for example, a reading of 1234 stores "1235" on the cancellation.
        CSIDebug.println("MicCancelaTransPagamentoCrediario::processa::setNumeroCupomCancelamento -> " + strNumCupom);

        return transacaoCancelamento;
    }

    //Retorna o numero do componente de um componente
    private String numeroComponente(Componente componente) {
        // Returns the component number as a String, the form expected by the cancellation
        // constructor and the database error transaction.
        String numeroComponente = String.valueOf(componente.getConfiguracao().getNumeroComponente());
        return numeroComponente;
    }

    //Retorna o codigo da loja de um componente
    private String codigoLoja(Componente componente) {
        // Store code used for the log identifier, the cancellation and the error transactions.
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        return codigoLoja;
    }

    //Retorna a impressora de um componente
    private GerenciadorImpressoraPDV impressora(Componente componente) {
        // The printer is read only to derive the cancellation coupon number.
        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
        return imp;
    }

    //Retorna o operador de uma venda no cmos
    private Usuario operador(GerenciadorCMOS cmos) {
        // This is the operator kept in the CMOS for the sale, which the cancellation records; the
        // totals use componente.getOperadorAtual instead.
        Usuario operador = cmos.getOperador();
        return operador;
    }

    //Retorna o Cadastro Banco Transacoes de um componente
    private CADBancoTransacoes cadBancoTransacoes(Componente componente) throws ExcecaoCADFatal {
        // Database handle whose begin, commit and rollback calls bracket each phase of processa.
        CADBancoTransacoes cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
        return cadBanco;
    }

    //Retorna o tLog de um componente
    private TLog tLog(Componente componente) throws ExcecaoCADFatal {
        // Transaction log used to look up, update and insert transactions.
        TLog tLog = concentradorCadastros(componente).getCadastroTransacoes();
        return tLog;
    }

    //Retorna o concentrador de cadastros de um componente
    private ConcentradorCadastrosComponente concentradorCadastros(Componente componente) {
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        return concentrador;
    }

    /**
     * Verifica se existe troco associado a transacao de pagamento
     * @param transacaoPagamento
     * @return
     */
    private boolean temTroco(TransacaoPagamento transacaoPagamento)
    {
        // True only when a change object exists, its value is not null and the value is greater
        // than zero; a change of zero counts as no change.
        return (transacaoPagamento.getTroco() != null && transacaoPagamento.getTroco().getValor()!= null &&
                transacaoPagamento.getTroco().getValor().greater(CSIBigDecimal.ZERO));
    }

    /**
     * De acordo com os totais que o operador tem para o caso do estorno do pagamento
     * efetua uma alteracao no valor e quantidade.
     * A quantidade aumenta apenas no caso em que a forma de pagamento eh cheque e nao foi sangrado.
     * O valor muda sempre; do valor recebido em dinheiro e descontado o troco devolvido.
     * @param componente
     * @param cmos
     * @param totalOperador
     * @param chaveOriginal
     * @param valorTroco
     */
    private void atualizaTotaisEstornoPagamentoCrediario(Componente componente, GerenciadorCMOS cmos, TotalOperador totalOperador, ChaveTransacao chaveOriginal, CSIBigDecimal valorTroco) {
        //Recuperando o total da operacao de cancelamento de pagamento de crediario
        TotalOperacao totalOperacao = null;
        try {
            // A lookup failure is only logged, and totalOperacao stays null.
            totalOperacao = totalOperador.buscaOtimizadaTotalOperacao("CANC_PAGAMENTO_CREDIARIO");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }

        //Acrescentando os valores recebidos nos totais
        for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
            // Receipts are indexed from 1 up to and including getNumRecebimento.
            Recebimento recebimento = cmos.getRecebimento(i);
            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::Forma: "
                             +recebimento.getIdFormaImpressora());
            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::chaveForma: "
                             +recebimento.getFormaRecebimentoAssociada().toString());

            try{
                // Opens and commits a products-database transaction with no work in between. On
                // ExcecaoLocal it rolls back and builds a TransacaoErroBd, and the loop carries on
                // with the same receipt.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            }
            catch(ExcecaoLocal e){
                try{
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }catch(ExcecaoLocal ex){}
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                                             new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                             componente.getConfiguracao().getNumeroComponente(),
                                             componente.getConfiguracao().getCodigoLoja());
            }

            //Acrescentando os descontos efetuados
            CSIBigDecimal descontoAtual = recebimento.getDesconto();
            // Each receipt's discount and charges are accumulated into the operation total,
            // whatever the payment form.
            totalOperacao.setValorDescontos(totalOperacao.getValorDescontos().add(descontoAtual));
            //Acrescentando as taxas de encargos
            totalOperacao.setValorEncargos(totalOperacao.getValorEncargos().add(recebimento.getValorTotalEncargo()));
            //Recuperando o total de recebimento da forma especificada
            TotalRecebimento totalRecebimento = null;

            // By default the receipt total is looked up under the receipt's own payment form key.
            ChaveInteira chaveBusca = (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
            try{
                /**
                 * Verifica se eh um recebimento em cheque e se ele ja foi sangrado
                 */
                if(isFormaRecebimentoCheque(recebimento) && isChequeSangrado(cmos, chaveOriginal))
                    chaveBusca = new ChaveInteira(1); // cheque ja sangrado e contabilizado como dinheiro

                // The receipt total is keyed by payment form plus the string key of the currency
                // used.
                totalRecebimento = totalOperacao.buscaOtimizadaTotalRecebimento(chaveBusca,
                                                                                recebimento.getMoedaUtilizada().
                                                                                getChaveString());
            }
            catch(ExcecaoObjetoInexistente e)
            {
                // Lookup failures build an error transaction object, and execution continues with
                // totalRecebimento as it stands.
                TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                                                       componente.getEstadoMacroOperacao(),
                                                       new String[]{getClass().getName()},
                                                       getNumeroTransacao(componente),
                                                       componente.getConfiguracao().getNumeroComponente(),
                                                       componente.getConfiguracao().getCodigoLoja());
            }
            catch(ExcecaoLocal e)
            {
                TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                                       componente.getEstadoMacroOperacao(),
                                                       new String[]{getClass().getName()},
                                                       getNumeroTransacao(componente),
                                                       componente.getConfiguracao().getNumeroComponente(),
                                                       componente.getConfiguracao().getCodigoLoja());
            }

            //Adicionando o valor recebido ao total de recebimentos
            CSIBigDecimal valorRecebimentoAtual = recebimento.getValorRecebimento();
            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::Valor do recebimento: "
                             +valorRecebimentoAtual);
            CSIBigDecimal valorBrutoMoedaUtilizadaAtual = recebimento.getValorBrutoMoedaUtilizada();
            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::Valor bruto: "
                             +valorBrutoMoedaUtilizadaAtual);

            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::Desconto: "
                             +descontoAtual);

            /**
             * O troco devolvido na transacao de pagamento e descontado dos recebimentos em dinheiro
             * nos totais do operador.
             */
            CSIDebug.println("MicCancelaTransPagamentoCrediario::atualizaTotaisEstornoPagamentoCrediario::Troco : " + valorTroco);
            // The currency value grows by gross amount minus discount; for example, gross 100.00
            // with a 5.00 discount adds 95.00, while getValorRecebimento is added to the value as
            // it is.
            totalRecebimento.setValor(totalRecebimento.getValor().add(valorRecebimentoAtual));
            totalRecebimento.setValorMoedaUtilizada(
                    totalRecebimento.getValorMoedaUtilizada().add(valorBrutoMoedaUtilizadaAtual).subtract(descontoAtual));

            // A cheque adds one to the count only when it has not been banked; banked cheques were
            // moved to form key 1 above and add value but no count.
            if (isFormaRecebimentoCheque(recebimento) && !isChequeSangrado(cmos, chaveOriginal)) {
                totalRecebimento.setQuantidade(totalRecebimento.getQuantidade() + 1);
            }
            //Subtraindo o troco devolvido, caso existam recebimentos em dinheiro
            CSIBigDecimal valorAsubtrair = CSIBigDecimal.ZERO;
            // Change is spread over cash receipts in order. Example: change 7.00, first cash
            // receipt 5.00: deduct 5.00 and carry 2.00; second cash receipt 20.00: deduct 2.00,
            // and the change becomes 0.
            if(isFormaRecebimentoDinheiro(recebimento) && (valorTroco != null && valorTroco.greater(CSIBigDecimal.ZERO)) )
            {
                if(valorTroco.greaterOrEquals(valorRecebimentoAtual))
                {
                    valorAsubtrair = valorRecebimentoAtual;
                    valorTroco = valorTroco.subtract(valorRecebimentoAtual);
                }
                else
                {
                    valorAsubtrair = valorTroco;
                    valorTroco = CSIBigDecimal.ZERO;
                }
                totalRecebimento.setValor(totalRecebimento.getValor().subtract(valorAsubtrair));
                totalRecebimento.setValorMoedaUtilizada(totalRecebimento.getValorMoedaUtilizada().subtract(valorAsubtrair));
            }

            //Atualizando os totais do recebimento em questao
            totalOperacao.atualizaTotalRecebimento(totalRecebimento);
        }
        //Atualizando os totais da operacao em questao
        totalOperador.atualizaTotalOperacao(totalOperacao);

    }

    private boolean isFormaRecebimentoDinheiro(Recebimento recebimento) {
        // Payment form key 1 is the cash form here; it is the same value used when a banked cheque
        // is recounted.
        return recebimento.getFormaRecebimentoAssociada() != null &&
                ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor() == 1;
    }

    private boolean isFormaRecebimentoCheque(Recebimento recebimento) {
        // Payment form key 2 is the cheque form; a null form key makes both checks false.
        return recebimento.getFormaRecebimentoAssociada() != null &&
                ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor() == 2;
    }

    /**
     * Verifica se o cheque ja foi sangrado
     * @param cmos
     * @param chaveOriginal
     * @return
     */
    private boolean isChequeSangrado(GerenciadorCMOS cmos, ChaveTransacao chaveOriginal) {
        boolean chequeSangrado;

        // A cheque counts as banked when the original transaction number is below the last cheque
        // bordereau number in the CMOS; for example, transaction 40 against bordereau 45 gives
        // true, and transaction 45 gives false.
        if (chaveOriginal != null && chaveOriginal.getNumero() < cmos.getUltimoBorderoCheques())
            chequeSangrado = true;
        else
            chequeSangrado = false;

        return chequeSangrado;


    }

    /**
     * Soma o troco dos recebimentos da transacao que nao foi devolvido.
     * @param transacao
     * @return
     */
    private CSIBigDecimal buscaValorTrocoNaoDevolvido(TransacaoPagamento transacao) {
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        // A null or empty event set returns zero, so the change handed back equals the stored
        // change.
        if(transacao.getConjuntoEventoTransacoes() != null && transacao.getConjuntoEventoTransacoes().tamanho() > 0)
        {
            Enumeration enumeration = transacao.getConjuntoEventoTransacoes().elementos();
            while(enumeration.hasMoreElements())
            {
                EventoTransacao eventos = (EventoTransacao)enumeration.nextElement();

                // Only ItemPagamentoExtensivel events with a change greater than zero add to the
                // sum; other event types are skipped.
                if(eventos instanceof ItemPagamentoExtensivel)
                {
                    if (((ItemPagamentoExtensivel)eventos).getTrocoRecebimento() != null &&
                        ((ItemPagamentoExtensivel)eventos).getTrocoRecebimento().greater(CSIBigDecimal.
                            ZERO))
                        retorno = retorno.add(((ItemPagamentoExtensivel)eventos).getTrocoRecebimento());
                }
            }
        }

        CSIDebug.println("MicCancelaTransPagamentoCrediario::buscaValorTrocoNaoDevolvido::Valor Troco Nao Dado: " + retorno);

        return retorno;
    }

}
