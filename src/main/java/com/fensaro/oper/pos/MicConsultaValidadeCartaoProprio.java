/*
 * Runs a private-card validity query through the TEF link and shows the returned invoice data on
 * the cartaoProprio screen. processa stores the peripherals controller and the PDV in the
 * inherited control and pdv fields, which recuperaParametroCTF, enviaTransacao and montaValores
 * then use, so those calls must come after that assignment. It builds correspondent-banking
 * parameters from CMOS payment data, sends them, and cuts the fixed-width bit 62 of the reply into
 * this object's invoice fields. It then copies those fields into dictionary fields, shows the
 * screen and saves the minimum payment and due date back into the CMOS. It returns 0 on success
 * and 2 on each handled failure, after logging the matching error transaction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Micro generica para Consulta Validade de Cartao Proprio
 */
public class MicConsultaValidadeCartaoProprio extends MicInicioTransacaoTEF {

  private static final String OUTROS = "PDV407";
  private static final String PREPOSICAO_A = "PDV408";
  private static final String A_REC = "ENOP08";

  /**
   * Fills the VALOR_RECEBIDO, NUM_DOCUMENTO, DATA and VAL_TOTAL dictionary fields from the values
   * montaValores left in this object and makes each visible, so montaValores must run first. A
   * missing field name raises ExcecaoCampoNaoEncontrado, which processa logs with ERRO18.
   */
  private final void atualizaTela(Componente componente, String[] vals) throws ExcecaoCampoNaoEncontrado {
    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    componente.getGerenciadorFrames();
    Dicionario dic = ((PDV) componente).getDicionario();
    ConjuntoCampo campos = dic.getConjuntoCampos();

    //valor pagamento minimo
    CampoCompleto cc = (CampoCompleto) campos.getCampo("VALOR_RECEBIDO");
    // VALOR_RECEBIDO receives the minimum payment, not the total. Amounts and the date are
    // formatted by the configured internationalization parameters and padded to 15 characters with
    // spaces, while the card number at NUM_DOCUMENTO is set exactly as read.
    cc.setValorAtual(StringUtil.completaString(inter.numeroToString(this.valorMinimoFatura), 15, ' ', true));
    cc.setVisivel(true);
    CSIDebug.println("MicConsultaValidadeCartaoProprio::atualizaTela::VALOR_RECEBIDO :: " + cc.getValorAtual());
    //numero do cartao
    cc = (CampoCompleto) campos.getCampo("NUM_DOCUMENTO");
    cc.setValorAtual(this.numeroCartao);
    cc.setVisivel(true);
    CSIDebug.println("MicConsultaValidadeCartaoProprio::atualizaTela::NUM_DOCUMENTO :: " + cc.getValorAtual());
    //data de vencimento da fatura
    cc = (CampoCompleto) campos.getCampo("DATA");
    cc.setValorAtual(StringUtil.completaString(inter.dataToString(this.dataVencimentoFatura), 15, ' ', true));
    cc.setVisivel(true);
    CSIDebug.println("MicConsultaValidadeCartaoProprio::atualizaTela::DATA :: " + cc.getValorAtual());
    //valor total da fatura
    cc = (CampoCompleto) campos.getCampo("VAL_TOTAL");
    cc.setValorAtual(StringUtil.completaString(inter.numeroToString(this.valorFatura), 15, ' ', true));
    cc.setVisivel(true);
    CSIDebug.println("MicConsultaValidadeCartaoProprio::atualizaTela::VAL_TOTAL :: " + cc.getValorAtual());

  }

  /**
   * Shows the ENOP19 message and runs the TEF start-of-day once, tracked by a CMOS flag, then
   * sends the query and clears the display. The flag is set only after inicioDia returns, so a
   * failure there lets the next call try the start-of-day again.
   */
  private final RetornoCTF enviaTransacao(ParamsTransCTF params) throws ExcecaoNaoLocal, ExcecaoTEF {
    RetornoCTF retorno = null;
    try {
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

      if (!cmos.getInicioDiaTEF()) {
        pdv.getCxTef()
          .inicioDia(
          pdv.getConfiguracao().getCodigoLoja(),
          pdv.getConfiguracao().getNumeroComponente(),
          pdv.getDataMovimento());
        cmos.setInicioDiaTEF(true);
      }

      retorno = pdv.getCxTef().consultaValidadeCartaoProprio(params);
      control.limpaDisplay("Operador");
      return retorno;
    }
    catch (ExcecaoTEF e) {
      // A TEF failure is logged and reported to the operator through processaErro here, then
      // rethrown, so processa only has to return 2 for it. If processaErro itself fails, that
      // peripheral error is logged with ERRO10 and thrown instead of the TEF one.
      TransacaoErroTEF transacaoErro =
        TransacaoErroTEF.getTransacao(
          e.getMensagemCTF(),
          e,
          pdv.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          pdv.getNumeroTransacao(),
          pdv.getConfiguracao().getNumeroComponente(),
          pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(transacaoErro);
      try {
        processaErro(getMensagemExcecao(e), false, e);
      }
      catch (ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos transacaoErroUm =
          TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido em algum periferico",
            ex,
            pdv.getEstadoMacroOperacao(),
            new String[] { getClass().getName()},
            pdv.getNumeroTransacao(),
            pdv.getConfiguracao().getNumeroComponente(),
            pdv.getConfiguracao().getCodigoLoja());
        pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
        throw ex;
      }
      throw e;
    }
  }

  public final int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {
    // control and pdv are assigned before any helper runs, because each helper reads them.
    this.control = componente.getPerifericos();

    GerenciadorCMOS cmos = null;
    try {
      // A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, ends here with
      // ERRO18 and a return of 2.
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) control.getCmos();
    }
    catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Cast inválido",
          new ExcecaoObjetoInvalido(),
          componente.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
    ParametrosInternacionalizacao inter =
      componente.getConfiguracao().getParametroInternacionalizacao();

    Dicionario dic = ((PDV) componente).getDicionario();

    ParamsTransCTF paramsTransacao = null;
    RetornoCTF retorno = null;
    ArrayList valores = null;

    try {
      paramsTransacao = recuperaParametroCTF();
    }
    catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido em algum periferico",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }
    try {
      retorno = enviaTransacao(paramsTransacao);
    }
    catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido em algum periferico",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }
    catch (ExcecaoTEF e) {
      // Nothing is logged here because enviaTransacao has already logged and reported the TEF
      // error.
      return 2;
    }
    // montaValores fills the invoice fields that atualizaTela and the CMOS updates below read.
    montaValores(retorno.getRetornoOperacaoTEF());
    String[] valoresTela = montaValoresTela();
    try {
      atualizaTela(componente, valoresTela);
    }
    catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Campo do dicionário não encontrado",
          e,
          pdv.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          pdv.getNumeroTransacao(),
          pdv.getConfiguracao().getNumeroComponente(),
          pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    try {
      // Shows the cartaoProprio screen using the dictionary whose fields atualizaTela has just
      // set.
      gerFrame.exibeTela("cartaoProprio", dic);
    }
    catch (ExcecaoLocal e1) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Dado inválido",
          e1,
          pdv.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          pdv.getNumeroTransacao(),
          pdv.getConfiguracao().getNumeroComponente(),
          pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }

    try {
      // The due date stored here is what recuperaParametroCTF later reads through
      // cmos.getDataVencimento when building a request. If montaValores could not build the date,
      // the earlier value of dataVencimentoFatura is stored instead.
      cmos.setPagamentoMinimo(this.valorMinimoFatura);
      cmos.setDataVencimento(this.dataVencimentoFatura);
      return 0;
    }
    catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido em algum periferico",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { getClass().getName()},
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO10");
      return 2;
    }
  }

  /**
   * Builds the request parameters from the CMOS payment value, document number, discount,
   * surcharge and due date. It adds the coupon number read from the printer and fixed operation,
   * currency, entry-mode and document-type values.
   */
  private ParamsTransCTF recuperaParametroCTF() throws ExcecaoNaoLocal {
    ParamsTransCTF paramsTransacao = null;
    GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();

    boolean incrementou = false;
    CSIDebug.println("MicConsultaValidadeCartaoProprio::recuperaParametroCTF::Inicio");
    try {
      // The TEF transaction counter is incremented to obtain numTrans. The finally block calls
      // decrementaContadorTransTEF whenever the increment succeeded, whether or not building the
      // parameters then fails.
      int numTrans = cmos.incrementaContadorTransTEF();
      incrementou = true;

      String tipoOperacao = "FA";
      String numCupom =
        Integer.toString(control.getGerenciadorImpressora().getLeituraNumeroCupom());
      int codMoeda = 0;

      String tipoDocumento = "0";

      byte formaEntrada = 3;
      CSIDebug.println(
        "MicInicioTransacaoCartaoProprio::recuperaParametroCTF:: " + formaEntrada);
      paramsTransacao =
        new ParamsTransCorrespondenteBancario(
          numTrans,
          tipoOperacao,
          numCupom,
          codMoeda,
          cmos.getValorPagamento(),
          null,
          cmos.getNumDoctoPagamento(),
          cmos.getDescontoPagamento(),
          cmos.getAcrescimoPagamento(),
          "",
          null,
          formaEntrada,
          tipoDocumento,
          cmos.getDataVencimento(),
          "");

      CSIDebug.println(
        "MicConsultaValidadeCartaoProprio::recuperaParametroCTF::Doc. - "
          + cmos.getNumDoctoPagamento());
    }
    catch (ExcecaoNaoLocal e) {
      throw e;
    }
    finally {
      if (incrementou) {
        cmos.decrementaContadorTransTEF();
      }
    }
    return paramsTransacao;
  }

  //Validade da Fatura
  private Data dataVencimentoFatura = null;
  //numero cartao
  private String numeroCartao = "";
  //Valor da fatura
  private CSIBigDecimal valorFatura = CSIBigDecimal.ZERO;
  //Pagamento Minimo
  private CSIBigDecimal valorMinimoFatura = CSIBigDecimal.ZERO;

  /**
   * Cuts the reply's bit 62 by fixed character offsets, so it must be non-null and at least 174
   * characters long, or substring throws. Only the amount owed, the minimum payment, the due date
   * and the document number are kept in fields.
   */
  private void montaValores(RetornoOperacaoTEF resposta) {
    ParametrosInternacionalizacao inter =
      pdv.getConfiguracao().getParametroInternacionalizacao();

    String bit62 = resposta.getBit62();
    CSIDebug.println("YYYY - " + bit62);

    // Positions 0-40, 40-46 and 46-54 are read first. The due date actually used is the one at
    // 152-158 further down, which replaces dataVencimento.
    String autorizacao = bit62.substring(0, 40);
    String dataVencimento = bit62.substring(40, 46);
    String valorTotal = bit62.substring(46, 54);
    bit62.substring(54, 71);
    //Bits 71:82 - Valor Devido
    String valorDevido = bit62.substring(71, 83);

    //formatando valor
    valorDevido =
      valorDevido.substring(0, 10)
        + "."
        + valorDevido.substring(10, valorDevido.length());
    // Amounts are 12 digits with two implied decimals, so a point is inserted before the last two.
    // For example, 000001234567 becomes 0000012345.67 before CSIBigDecimal parses it.
    valorFatura = new CSIBigDecimal(valorDevido);

    String valorPagamento = bit62.substring(83, 95);
    String dataPagamento = bit62.substring(95, 100);
    String cartao = bit62.substring(100, 116);
    String saldoDevedor = bit62.substring(116, 128);
    String valorParcela = bit62.substring(128, 140);
    //Bits 140:151 - Valor Pagamento Minimo
    String valorMinimo = bit62.substring(140, 152);

    //formatando valor
    valorMinimo =
      valorMinimo.substring(0, 10)
        + "."
        + valorMinimo.substring(10, valorMinimo.length());
    // The minimum payment at positions 140-152 gets the same two-decimal conversion.
    valorMinimoFatura = new CSIBigDecimal(valorMinimo);

    //Bits 152:157 - Data de Vencimento
    dataVencimento = bit62.substring(152, 158);
    // The date is six digits holding year, month and day, two digits each. parseInt runs outside
    // the try, so non-digits raise NumberFormatException out of processa; only a failure in
    // building the Data is caught.
    int ano = Integer.parseInt(dataVencimento.substring(0, 2));
    int mes = Integer.parseInt(dataVencimento.substring(2, 4));
    int dia = Integer.parseInt(dataVencimento.substring(4));
    try {
      dataVencimentoFatura = new Data(dia, mes, ano);
    }
    catch (Exception e) {
      // On an invalid date only a debug line is written, and dataVencimentoFatura keeps its
      // previous value, which is null on a fresh instance.
      CSIDebug.println("MicConsultaValidadeCartaoProprio::montaValores::Data Invalida");
    }

    //Bits 158:173 - Numero do Documento
    String numDocumento = bit62.substring(158, 174);
    // The 16 characters at positions 158-174 become numeroCartao, which atualizaTela shows in
    // NUM_DOCUMENTO.
    numeroCartao = numDocumento;
  }

  private String[] montaValoresTela() {
    ParametrosInternacionalizacao inter =
      pdv.getConfiguracao().getParametroInternacionalizacao();

    pdv.getConfiguracao().getMoedaPadrao().getSimbolo();

    // processa passes this null to atualizaTela, which reads the screen values from this object's
    // fields rather than from its array argument.
    return null;
  }

}
