/*
 * Starts a credit card transaction through TEF for the latest receipt held in the CMOS manager. It
 * returns 0 once the transaction is started, 1 when the TEF transaction limit has been reached,
 * and 2 on errors. processa checks the TEF counter against a configured maximum and derives the
 * card expiry and an operation code from how the card was captured. It then builds a credit
 * parameters object and passes it to enviaTransacao. On success the TEF return and the parameters
 * are stored in the CMOS for later steps; on the failure paths after the counter is incremented,
 * it is decremented again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Operacao de inicio de transacao com teff de credito
 */
public class MicInicioTransacaoTEFCreditoMag extends MicInicioTransacaoTEF {

  // Mensagem exibida quando o envio da transacao falha
  private static final String PLANO_INV = "ENOP35";

  /**
   * The inherited fields control and pdv are set first, because the display calls and the pdv
   * reads later in this method use them.
   */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
    control = componente.getPerifericos();
    GerenciadorCMOS cmos;
    try {
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException e) {
      // A component that is not a PDV, or a CMOS of another type, is reported as invalid data with
      // ERRO18, and the method stops with 2.
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    // The maximum is stored as text in the general parameters, so parseInt needs it to hold a
    // decimal integer.
    int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));
    // The check comes before the increment, so with a maximum of 3 and a counter of 3 the operator
    // sees TEF40 and the method returns 1 with no new transaction counted. It also returns 1 when
    // the display fails.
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
    Recebimento recebimento = null;
    try {
      // The receipt at index numRecebimento + 1 is taken as the last one. Any exception leaves it
      // null, and a null receipt later gives a value of zero.
      recebimento = cmos.getRecebimento(numRecebimento + 1);// Pega ultimo
    } catch (Exception e) {
      recebimento = null;
    }

    ParamsTransFinanceiraCartao paramsTransCartao = null;
    RetornoOperacaoTEF retornoInicio = null;
    int codMoeda = 0;

    String trilha2 = cmos.getTrilha2Cartao();
    String vencimentoCartao = "";
    String tipoOperacao = "";
    String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
    int wflags = cmos.getWflags();
    int tipoCartao = cmos.getTipoCartao();

    // Three capture modes are handled. Card-swipe and facilita cards take the four characters
    // after '=' in track 2, so "...=2812..." gives "2812". If there is no '=', indexOf returns -1
    // and the first four characters are used.
    if (cmos.getCartaoFacilita()) {
      int pos = trilha2.indexOf("=");
      vencimentoCartao = trilha2.substring(pos + 1, pos + 5);
      tipoOperacao = "5C";
    } else if (cmos.getTefDigitado()) {
      vencimentoCartao = cmos.getValidadeCartao();
      // Typed validity is swapped from month-year to year-month so it matches the track 2 order:
      // "1228" becomes "2812". A value shorter than four characters is passed unchanged.
      if (vencimentoCartao.length() >= 4) {
        String mes = vencimentoCartao.substring(0, 2);
        String ano = vencimentoCartao.substring(2);
        vencimentoCartao = new StringBuffer().append(ano).append(mes).toString();
      }
      tipoOperacao = "120";
    } else {
      int pos = trilha2.indexOf("=");
      vencimentoCartao = trilha2.substring(pos + 1, pos + 5);
      tipoOperacao = "112";
    }

    String nomeCliente = "";
    nomeCliente = cmos.getNomeCliente();
    // When the CMOS holds no customer name, it is parsed from track 1 by leituraNomeCliente.
    if ((nomeCliente == null) || (nomeCliente.length() == 0)) {
      nomeCliente = leituraNomeCliente(cmos.getTrilha1Cartao());
    }

    String numCupom;
    int numTrans;
    try {
      // Any non-null operation type other than VENDA_CUPOM_FISCAL uses the next coupon number, so
      // a printer reading of 150 becomes "151". A null type keeps "150".
      int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
      numCupom = Integer.toString(nCupom);
      String tipoOper = cmos.getTipoDeOperacao();
      if ((tipoOper != null) && (!tipoOper.equals("VENDA_CUPOM_FISCAL"))) {
        numCupom = Integer.toString(nCupom + 1);
      }

      CSIBigDecimal.getZero();
      // The printer read comes before the increment, so a printer failure returns 2 before the
      // counter changes and needs no decrement.
      numTrans = cmos.incrementaContadorTransTEF();
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }

    try {
      CSIBigDecimal valor = null;
      // A cash receipt sends getValorRecebimento and a deferred receipt sends getValorLiquido. Any
      // other receipt, including null, sends zero.
      if (recebimento instanceof RecebimentoAVista) {
        valor = ((RecebimentoAVista) recebimento).getValorRecebimento();
      } else if (recebimento instanceof RecebimentoAPrazo) {
        valor = ((RecebimentoAPrazo) recebimento).getValorLiquido();
      } else {
        valor = CSIBigDecimal.getZero();
      }
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: numTrans = ").append(numTrans).toString(), 3);
      // Dados do cartao nao sao registrados em log
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: trilha2 = ").append(trilha2 == null ? "null" : "****").toString(), 3);
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: tipoOperacao = ").append(tipoOperacao).toString(), 3);
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: vencimentoCartao = ").append(vencimentoCartao).toString(), 3);
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: wflags = ").append(wflags).toString(), 3);
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: tipoCartao = ").append(tipoCartao).toString(), 3);
      CSIDebug.println(new StringBuffer().append("MicInicioTransacaoTEFCreditoMag :: processa() :: numeroCartaoExterno = ").append(numeroCartaoExterno == null ? "null" : "****").toString(), 3);
      // Only the transaction number, operation code, coupon, value, track data, expiry, name,
      // movement date, flags, card type and external card number vary. The other positions are
      // fixed zeros, empty strings or false.
      paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2(numTrans, tipoOperacao, numCupom, codMoeda, valor, null, trilha2, vencimentoCartao, nomeCliente, "", false, "", 0, false, CSIBigDecimal.getZero(), pdv.getDataMovimento(), 1, wflags, tipoCartao, numeroCartaoExterno, CSIBigDecimal.getZero(), "", cmos.getTrilha1Cartao());
      // The internal TEF parameters of the PDV's TEF box are attached before sending.
      paramsTransCartao.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
      retornoInicio = enviaTransacao(paramsTransCartao, tipoOperacao);
      // A non-null return means the transaction started. The four-digit and password requests are
      // copied from it, and the payment form is set only when the CMOS has one. Both objects are
      // stored in the CMOS for the steps that follow.
      if (retornoInicio != null) {
        paramsTransCartao.setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
        paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
        // Seta a forma de pagamento
        if (cmos.getForma() != null) {       
          CSIDebug.println("MicInicioTransacaoTEFCredito :: processa -> forma" + cmos.getForma().getIdForma() ); 
          paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
        }
        
        cmos.setRetornoTEF(retornoInicio);
        cmos.setParamsTransCTF(paramsTransCartao);
        return 0;
      }
    
       
      else {
        // A null return undoes the increment so the counter matches the transactions actually
        // started.
        cmos.decrementaContadorTransTEF();
        return 2;
      }
    } catch (ExcecaoNaoLocal e) {
      // A failure while building or sending undoes the increment, clears both displays and shows
      // the PLANO_INV message. If the display or keyboard fails, ERRO9 is reported instead of
      // ERRO10.
      try {
        cmos.decrementaContadorTransTEF();
        this.control.limpaDisplay("Ambos");
        this.control.esperaVolta(MensagensPDV.getDescricao(PLANO_INV), "", "");
      } catch (ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;
      }

      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }
  }
}
