/*
 * Starts a debit card transaction through TEF for the latest receipt in the CMOS and picks
 * operation code 101, 103 or 104. The choice depends on the receipt type and on how many
 * installments it has. After the same cast and counter-limit checks as the credit flow, processa
 * reads the expiry from track 2, increments the TEF counter, builds the parameters and sends them
 * through enviaTransacao. It then reads the allowed months from bit 62 of the return and refuses a
 * post-dated transaction when that number is zero. Success stores the return and parameters in the
 * CMOS and returns 0; the failure paths after the increment decrement it and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Operacao de inicio de transacao com teff de debito
 */
public class MicInicioTransacaoTEFDebitoMag extends MicInicioTransacaoTEF {

  /**
   * Message code shown when a single installment falls due today.
   */
  private final String DATA_INVALIDA = "PDV257";

  /**
   * Message code shown when the TEF return allows zero months for a post-dated transaction.
   */
  private static final String TRANSACAO_DESABILITADA = "TEF48";

  /**
   * Sets the inherited control and pdv fields before anything else, because the later steps in
   * this method read them.
   */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
    control = componente.getPerifericos();
    GerenciadorCMOS cmos;

    try {
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }

    int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));
    // The limit is checked before incrementing. Reaching it shows TEF40 and returns 1, whether or
    // not the display succeeds.
    if (cmos.getContTransTEF() >= numMaxTrans) {
      try {
        this.control.esperaVolta(MensagensPDV.getDescricao("TEF40"), "", "");
        return 1;
      } catch (ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 1;
      }
    }

    int numRecebimento = cmos.getNumRecebimento();
    // An exception from getRecebimento is not caught here and leaves processa.
    Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1); // Pega ultimo
    ParamsTransFinanceiraCartao paramsTransCartao = null;
    RetornoOperacaoTEF retornoInicio = null;
    int codMoeda = 0;
    String trilha2 = cmos.getTrilha2Cartao();
    // The expiry is always the four characters after '=' in track 2; there is no typed-card branch
    // in this flow.
    int pos = trilha2.indexOf("=");
    String vencimentoCartao = trilha2.substring(pos + 1, pos + 5);
    String nomeCliente = "";
    nomeCliente = cmos.getNomeCliente();
    // Falls back to the track 1 name when the CMOS holds none.
    if ((nomeCliente == null) || (nomeCliente.length() == 0)) {
      nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao());
    }
    String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
    int wflags = cmos.getWflags();
    int tipoCartao = cmos.getTipoCartao();
    // Set only in the single-installment, not-due-today branch, and read after sending to apply
    // the bit 62 month limit.
    boolean isPreDatado = false;

    String numCupom;
    int numTrans;

    try {
      // A non-null operation type other than VENDA_CUPOM_FISCAL moves the coupon number on by one,
      // so 150 becomes "151".
      int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
      numCupom = Integer.toString(nCupom);
      String tipoOper = cmos.getTipoDeOperacao();
      if ((tipoOper != null) && (!tipoOper.equals("VENDA_CUPOM_FISCAL"))) {
        numCupom = Integer.toString(nCupom + 1);
      }

      CSIBigDecimal.getZero();
      numTrans = cmos.incrementaContadorTransTEF();
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }

    CSIBigDecimal valor;
    // A cash receipt uses code "101", the value from calculaValorDadoRecebimento and the PDV
    // movement date.
    if (recebimento instanceof RecebimentoAVista) {
      valor = ((RecebimentoAVista) recebimento).calculaValorDadoRecebimento();
      paramsTransCartao = new ParamsTransFinanceiraCartao2(numTrans, "101", numCupom, codMoeda, valor, null, trilha2, vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.getZero(), wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.getZero(), "", CSIBigDecimal.getZero(), pdv.getDataMovimento(), '2', cmos.getTrilha1Cartao());
    } else if (recebimento instanceof RecebimentoAPrazo) {
      ConjuntoParcela parcs = cmos.getConjuntoParcela();
      // A deferred receipt needs at least one installment in the CMOS; otherwise ERRO18 is
      // reported and the method returns 2.
      if ((parcs == null) || (parcs.vazio())) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInexistente(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
      }

      CSIBigDecimal.getZero();
      // The first element of the enumeration is used as the first installment. Its due date is
      // used only when it is a DataVenc, and is null otherwise.
      Parcela primeiraParcela = (Parcela) parcs.elementos().nextElement();
      Data dataPrimeiraParcela;
      if (primeiraParcela.getVenceEm() instanceof DataVenc) {
        dataPrimeiraParcela = ((DataVenc) primeiraParcela.getVenceEm()).getData();
      } else {
        dataPrimeiraParcela = null;
      }
      // The value sent is the total from calculaValorTotalParcelas over every installment, not the
      // receipt's own value.
      valor = calculaValorTotalParcelas(parcs);
      if (parcs.tamanho() == 1) {
        // A single installment counts as post-dated unless it is due today, compared by
        // equalsSemHora. With today the 10th, a due date of the 25th or a null date gives code
        // "103" with that date, while the 10th is refused.
        if ((dataPrimeiraParcela == null) || (!dataPrimeiraParcela.equalsSemHora(new Data()))) {
          paramsTransCartao = new ParamsTransFinanceiraCartao2(numTrans, "103", numCupom, codMoeda, valor, null, trilha2, vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.getZero(), wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.getZero(), "", CSIBigDecimal.getZero(), dataPrimeiraParcela, '2', cmos.getTrilha1Cartao());
          isPreDatado = true;
        } else {
          try {
            // A due date of today shows DATA_INVALIDA. A display failure is reported, but the code
            // still goes on to undo the increment.
            this.control.esperaVolta(MensagensPDV.getDescricao(DATA_INVALIDA), "", "");
          } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
          }
          try {
            // Undoes the increment in its own try, so a display error above cannot skip it.
            cmos.decrementaContadorTransTEF();
          } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
          }

          return 2;
        }
      } else {
        // Two or more installments use code "104" and the installment class, which carries the
        // whole installment set and the movement date.
        paramsTransCartao = new ParamsTransFinanceiraCartaoParcelado2(numTrans, "104", numCupom, codMoeda, valor, null, cmos.getTrilha2Cartao(), vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), pdv.getDataMovimento(), parcs, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.getZero(), "", CSIBigDecimal.getZero(), pdv.getDataMovimento(), '2');
      }
    }

    paramsTransCartao.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
    try {
      // The operation code is read back from the parameters object, so it always matches the
      // branch chosen above.
      retornoInicio = enviaTransacao(paramsTransCartao, paramsTransCartao.getOperacao());
      if (retornoInicio != null) {
        // Tratando para verificar se na pre-datada o total de parcelas
        // eh permitido e eh zero

        String bit62 = retornoInicio.getBit62();
        String numeroMesesMaximosStr = "  ";
        // The maximum months are characters 13 and 14 of bit 62; for example "00" there gives 0. A
        // bit 62 shorter than 15 characters keeps the blanks, which leaves -1, so the check below
        // cannot refuse.
        if (bit62.length() >= 15) {
          numeroMesesMaximosStr = bit62.substring(13, 15);
        }
        int numeroMesesMaximo = -1;
        if (numeroMesesMaximosStr.trim().length() > 0) {
          numeroMesesMaximo = Integer.parseInt(numeroMesesMaximosStr);
        }

        // Eh 0 entao nao aceita pre-datado. Nao aceito a transacao
        if ((numeroMesesMaximo == 0) && (isPreDatado) ) {
          // Refuses only when the allowed months are exactly 0 and the transaction is post-dated.
          // It shows TRANSACAO_DESABILITADA, undoes the increment and returns 2.
          try {
            this.control.esperaVolta(MensagensPDV.getDescricao(TRANSACAO_DESABILITADA), "", "");
          } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
          }
          cmos.decrementaContadorTransTEF();
          return 2;
        }

        // Copies the four-digit and password requests from the TEF return, then sets the payment
        // form from the CMOS.
        paramsTransCartao.setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
        paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
        // Seta a forma de pagamento
        CSIDebug.println("MicInicioTransacaoTEFDebito :: processa -> forma" + cmos.getForma().getIdForma());
        paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
        // Stores the TEF return and parameters in the CMOS for the steps that follow.
        cmos.setRetornoTEF(retornoInicio);
        cmos.setParamsTransCTF(paramsTransCartao);
        return 0;
      } else {
        // A null return undoes the increment and reports failure.
        cmos.decrementaContadorTransTEF();
        return 2;
      }
    } catch (ExcecaoNaoLocal e) {
      // A send failure undoes the increment. If that also fails, ERRO3 is reported and the method
      // returns; otherwise the peripheral error is reported with ERRO10.
      try {
        cmos.decrementaContadorTransTEF();
      } catch (ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;
      }

      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }

  }
}
