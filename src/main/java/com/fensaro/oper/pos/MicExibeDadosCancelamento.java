/*
 * Shows the sale being cancelled on the operator display and, once the operator confirms, writes
 * its receipt number to the CMOS. processa loads the sale only when the current CMOS key equals
 * the key of the last sale, doing the lookup in recuperaTransacaoVenda inside a database
 * transaction. It then builds a header from the macro-operation description and receipt number and
 * waits for a key before storing the number. It returns 0 to continue and ERRO (2) when the load
 * fails with ExcecaoP2k, when the operator presses VOLTA, or when a display or CMOS call fails; a
 * ClassCastException from the lookup is rethrown rather than turned into a code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicExibeDadosCancelamento extends MicConfirmaOperacao {
  private static final int DESISTENCIA = 1;
  /**
   * Used for a failed lookup, an operator cancel and a peripheral failure alike, so a caller
   * cannot tell these apart from the returned code.
   */
  private static final int ERRO = 2;
  private static final String OPCAO_INVALIDA = "PDV37";
  private static final String MSG_MOTIVO = "PDV465";
  private static final String MSG_CUPOM = "PDV466";
  private static final String MSG_TRANSACAO = "PDV467";

  /**
   * retornos possiveis: 0 - continua, 2 - erro ou desistencia
   */
  public final int processa(
    Componente componente,
    EventoTransicaoEstado transicao,
    ParametroMacroOperacao informacao)
  {
    // Alocacao de objetos --------------------------------------------------
    ControladorPerifericos controlador = componente.getPerifericos();
    componente.getConfiguracao().getParametroInternacionalizacao();

    GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS) controlador.getCmos();
    TransacaoVenda ultimaTransacao = null;

    // Inicio do processamento ----------------------------------------------
    // Verifico se a transacao eh a mais recente que foi feita
    if (gerenciadorCMOS.getChave().equals(gerenciadorCMOS.getChaveUltimaTransacaoVenda())) {
      // Only ExcecaoP2k is caught here; a ClassCastException rethrown by the helper leaves
      // processa uncaught.
      try {
        // The key is read again from the CMOS; it equals the current key because of the check just
        // made.
        ChaveTransacao chave = gerenciadorCMOS.getChaveUltimaTransacaoVenda();
        ultimaTransacao = recuperaTransacaoVenda(componente, chave);
      } catch (ExcecaoP2k e) {
        // The helper has already rolled back, logged and reported the database error before
        // rethrowing, so this only ends the operation.
        return ERRO;
      }
    }

    // preciso carregar os campos do cabecalho da tela que serao mostrados
    String numeroCupom = String.valueOf(ultimaTransacao.getNumeroCupom());
    // The number goes only to the debug output; nothing in the flow depends on this line.
    CSIDebug.println("MicExibeDadosCancelamento.processa - numero do cupom = " + numeroCupom);

    // Descricao da macro operacao (no maximo 14 caracteres) seguida do numero do cupom
    String strFocus = informacao.getDescricao();
    // Example: a description "CANCELA CUPOM ANTERIOR" (22 chars) is cut to its first 14, "CANCELA
    // CUPOM ", and with receipt 123 becomes "CANCELA CUPOM  123".
    if (strFocus.length() > 14) {
      strFocus = strFocus.substring(0, 14);
    }
    strFocus = strFocus + " " + numeroCupom;
    // Passed as the mask argument of the first display line, so the header has no mask.
    String strCabecalho = "";
    try {
      // Only the operator display is cleared; the customer display keeps whatever it showed.
      controlador.limpaDisplay("Operador");
      // Header on row 0, column 0; the prompt below goes on row 1.
      controlador.imprimeDisplayOperador(strFocus, strCabecalho, 0, 0);
      controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV183"), "", 1, 0);
      // The returned event is cast to EventoTeclado before its finalizing key is checked.
      EventoTeclado eventoTeclado = (EventoTeclado) controlador.leDados(
        new long[] { 1 });
      // Any finalizing key other than VOLTA falls through and accepts the sale for cancellation.
      if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA")) {
        return ERRO;
      }
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido na CMOS",
        e,
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName() },
        componente.getNumeroTransacao(),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());

      // ERRO3 is the error code used for every display, keyboard or CMOS failure in this class.
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
      return ERRO;
    }

    // Grava no CMOS o numero do cupom a ser cancelado
    try {
      // Runs only after the operator confirmed; the receipt number stored here comes from the sale
      // loaded above.
      gerenciadorCMOS.setNumeroCupom(ultimaTransacao.getNumeroCupom());
      return 0;
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido na CMOS",
        e,
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName() },
        componente.getNumeroTransacao(),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      // After reporting, control falls out of the try and reaches the final return ERRO.
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
    }
    return ERRO;
  }

  /**
   * Loads the sale for the given key between beginTransaction(6) and commitTransaction. If the
   * stored record is not a TransacaoVenda, the cast raises ClassCastException, which is rolled
   * back, reported as ERRO18 and rethrown. A database ExcecaoP2k is logged, rolled back, reported
   * as ERRO13 and rethrown. Both paths rethrow, so processa decides what to return.
   */
  private final TransacaoVenda recuperaTransacaoVenda(
    Componente componente,
    ChaveTransacao chaveTransacao)
    throws ExcecaoP2k {
    // Declared outside the try so the catch blocks can reach cadastroBanco for the rollback.
    TLogVenda cadastroTransacaoVenda = null;
    CADBancoTransacoes cadastroBanco = null;
    TransacaoVenda transacaoVenda = null;
    try {
      cadastroTransacaoVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda(
        );
      cadastroBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes(
        );

      // inicio da transacao.
      cadastroBanco.beginTransaction(6);
      CSIDebug.println(
        "MicExibeDadosCancelamento.recuperaTransacaoVenda - chaveTrans = "
          + chaveTransacao.toString());
      // The cast is what turns a wrong record type into the ClassCastException handled below.
      transacaoVenda =
        (TransacaoVenda) cadastroTransacaoVenda.busca(chaveTransacao);

      // Commit happens only after a successful lookup and cast; every failure path rolls back
      // instead.
      cadastroBanco.commitTransaction();
    } catch (ClassCastException e) {
      try {
        // Any error from the rollback is swallowed so that the original exception is the one
        // rethrown.
        cadastroBanco.rollbackTransaction();
      } catch (Exception exc) {
      }
      TransacaoErroDadoInvalido transacaoClasse =
        TransacaoErroDadoInvalido.getTransacao(
          "Cast inv\u00e1lido",
          new ExcecaoObjetoInvalido(),
          componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoClasse, "ERRO18");
      // Unchecked, so it passes through processa, which catches only ExcecaoP2k.
      throw e;
    } catch (ExcecaoP2k e) {
      // The raw exception goes to the debug output before the rollback and the error report.
      CSIDebug.println(e);
      try {
        cadastroBanco.rollbackTransaction();
      } catch (Exception ex) {
      }
      TransacaoErroBd transacaoErroBd =
        TransacaoErroBd.getTransacao(
          "Erro no acesso ao banco de transa\u00e7\u00f5es",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroBd, "ERRO13");
      // Rethrown after reporting so processa returns ERRO without reporting a second time.
      throw e;
    }
    return transacaoVenda;
  }
}
