/*
 * Runs one step of a point-of-sale flow that sends a card request to the TEF client and records
 * the answer. processa reads the pending transaction parameters from the CMOS manager of the
 * component's peripherals and shows a waiting message on the operator display. It then sends the
 * request with the operation code held in those parameters, stores the response in the CMOS
 * manager and shows an approval message. The control and cmos fields are set by processa and read
 * by processaErro, so processaErro depends on processa having filled them first. processa returns
 * 0 once the response is stored and 1 when the request or an earlier step fails, reporting each
 * failure through the component's trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

/**
 *    <b>Title: </b> MicEnviaTransacaoConsultaParcelas<br>
 *    <b>Description: </b> <br>
 *      Responsavel pela mic que envia a transacao de consulta parcelas do CTF.<br>
 */
public class MicEnviaTransacaoConsultaParcelas extends MicroOperacao {
  
  /**
   * Peripheral controller of the current component, reassigned on every processa call for a PDV
   * and then used by processaErro for the operator display and keyboard.
   */
  private ControladorPerifericos control;
  /**
   * CMOS manager taken from the controller in processa; it supplies the request parameters and
   * receives the stored response and the TEF return.
   */
  private GerenciadorCMOS cmos;
  /**
   * Message keys passed to MensagensPDV.getDescricao; processaErro turns the key chosen by each
   * catch in processa into the text shown to the operator.
   */
  private static final String MENSAGEM1 = "TEF29";
  private static final String MENSAGEM2 = "TEF30";
  private static final String MENSAGEM5 = "TEF05";
  private static final String MENSAGEM6 = "TEF06";
  private static final String MENSAGEM7 = "TEF07";
  private static final String MENSAGEM8 = "TEF08";
  private static final String MENSAGEM9 = "TEF09";
  private static final String MENSAGEM10 = "TEF10";
  private static final String MENSAGEM11 = "TEF11";
  private static final String MENSAGEM12 = "TEF12";
  private static final String MENSAGEM13 = "TEF13";
  private static final String MENSAGEM14 = "TEF14";
  private static final String MENSAGEM15 = "TEF15";
  private static final String MENSAGEM16 = "ENOP19";
  
  /**
   * Builds a new RespostaCTF from the fields of the given response, casting it to
   * RetornoOperacaoTEF to read bit 62, the financial institution and the authorizer, so the
   * argument must be of that type or the cast throws ClassCastException.
   */
  private RespostaCTF getRespostaRecebimento(RespostaCTF resposta) {
    RespostaCTF retorno = 
      new RespostaCTF(resposta.getNomeCliente(),
                      resposta.getCodigoTransacao(),
                      resposta.getNometransacao(),
                      resposta.getModalidade(),
                      resposta.getNumeroParcelas(),
                      resposta.getCodigoAprovacao(),
                      resposta.getNsuCTF(),
                      resposta.getValorParcelas(),
                      resposta.getValorTotal(),
                      resposta.getTaxaJuros(),
                      resposta.getNsuAutorizadora(),
                      resposta.getCodigoPlano(),
                      ((RetornoOperacaoTEF)resposta).getBit62(),
                      ((RetornoOperacaoTEF)resposta).getInstituicaoFinanceira(),
                      ((RetornoOperacaoTEF)resposta).getAutorizadora());
    // Both receipts are set to null, so the copy carries the response data and the CTF message but
    // no customer or store receipt.
    retorno.setCupomCliente(null);
    retorno.setCupomLoja(null);
    retorno.setMensagemCTF(resposta.getMensagemCTF());
    retorno.setFormaPagamento(resposta.getFormaPagamento());
    ((RetornoOperacaoTEF)retorno).setAutorizacao(((RetornoOperacaoTEF)resposta).getAutorizacao());
    return retorno;

  }
  /**
   * Result 0 means the response was stored in CMOS, and 1 means the step stopped on an error
   * already passed to trataExcecaoMic with a code such as ERRO2, ERRO3, ERRO10 or ERRO18.
   */
  public final int processa(Componente componente,
                      EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
    CSIDebug.println("MicEnviaTransacaoConsultaParcelas :: processa() :: Vou enviar a transacao ao CTF...", 3);
    
    // Only a PDV provides the CxTef client; any other component goes to the else branch, which
    // reports an invalid cast with code ERRO18 and returns 1.
    if (componente instanceof PDV) {
      CxTef cxTef = ((PDV)componente).getCxTef();
      control = componente.getPerifericos();

      // The controller's CMOS object is cast to GerenciadorCMOS, and the field is kept so
      // processaErro can reach the same manager state.
      cmos = (GerenciadorCMOS)control.getCmos();

      // The parameters are treated as card financial parameters for sending and are cast to
      // ParamsTransCTF further down to read the operation code and the amount.
      ParamsTransFinanceiraCartao paramsTrans = (ParamsTransFinanceiraCartao)cmos.getParamsTransCTF();
      // Starts at -1 and becomes 0 on success or the value returned by processaErro in a catch
      // block.
      int resultado = -1;

      // Stays null until one of the operation codes below matches and the TEF client answers.
      RespostaCTF resposta=null;
      
      
      // The waiting message goes up before the request is sent; if the display fails, the step
      // ends with ERRO2 and nothing is sent to the TEF client.
      try {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador( MensagensPDV.getDescricao("ENOP19"),
          "");
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = 
        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
        componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
        componente.getNumeroTransacao(),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO2");
        return 1;
      } 
      
      try {
        // The operation code read from the parameters picks which of four codes (5C, 5D, 5F or 7D)
        // is passed to enviaTransCartao; the steps after this chain work on the response that the
        // matched branch stored.
        if (((ParamsTransCTF)paramsTrans).getOperacao().equals("5C")) //Total
          resposta = (RespostaCTF)(cxTef.enviaTransCartao(paramsTrans, "5C")).getRetornoOperacaoTEF(); //total de parcelas
        else if (((ParamsTransCTF)paramsTrans).getOperacao().equals("5D")) //Nro de parcelas
          resposta = (RespostaCTF)(cxTef.enviaTransCartao(paramsTrans, "5D")).getRetornoOperacaoTEF(); //nro de parcelas
        else if (((ParamsTransCTF)paramsTrans).getOperacao().equals("5F")) //Administrativa
          resposta = (RespostaCTF)(cxTef.enviaTransCartao(paramsTrans, "5F")).getRetornoOperacaoTEF();
        else if (((ParamsTransCTF)paramsTrans).getOperacao().equals("7D")) //Consulta Plano Pre-definido
          resposta = (RespostaCTF)(cxTef.enviaTransCartao(paramsTrans, "7D")).getRetornoOperacaoTEF();

        // The waiting message is cleared once the TEF answer arrives; a display failure here ends
        // the step with ERRO2 before anything is written to CMOS.
        try {
          control.limpaDisplay("Operador");
        } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = 
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO2");
          return 1;
        }
                
        // The password is blanked on the shared parameters object after the request, so it is not
        // left in the CMOS parameters.
        paramsTrans.setSenha("");
        // The total value in the response is replaced by the amount from the request parameters,
        // so the stored total matches what was requested.
        resposta.setValorTotal(((ParamsTransCTF)paramsTrans).getValor());
        // The response is paired with the CMOS TEF transaction counter read at this moment, tying
        // the stored record to that counter value.
        RespostaCTFCMOS respostaCMOS = 
          new RespostaCTFCMOS(resposta, cmos.getContTransTEF());
        try {
          // A CMOS write failure ends the step with ERRO3 and result 1, so setRetornoTEF below is
          // not reached.
          cmos.incluiRespostaCTF(respostaCMOS);
        } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO3");
          return 1;
        }
        try {
          // The same response is also recorded as the TEF return; a failure here also ends with
          // ERRO3.
          cmos.setRetornoTEF(resposta);
        } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO3");
          return 1;
        }

        cmos.getParamsTransCTF();

        ((RetornoOperacaoTEF)resposta).getAutorizadora().getVan().getCodigo();
        // indica que a transacao foi um sucesso, pode prosseguir!

        resultado = 0;



        // Text shown to the operator: the CTF message when present, otherwise the TEF25
        // description, with the approval code appended when it is neither null nor "000000". For
        // example, code "123456" gives the TEF25 text followed by " 123456", and "000000" gives
        // the TEF25 text alone.
        String msgAprovacao = resposta.getMensagemCTF();
        if (msgAprovacao == null || msgAprovacao.length() == 0) {
          msgAprovacao = MensagensPDV.getDescricao("TEF25");
          if (resposta.getCodigoAprovacao() != null && 
              !resposta.getCodigoAprovacao().equals("000000")) {
            msgAprovacao =
              msgAprovacao + " " + resposta.getCodigoAprovacao();
          }
        }
        // Shows the approval text, waits for operator input, then puts the ENOP19 message back on
        // the display.
        try {
          control.limpaDisplay("Operador");
          control.imprimeDisplayOperador(msgAprovacao, "");
          control.leDados(new long[]{1L});
          control.limpaDisplay("Operador");
          control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = 
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
          // Unlike the earlier display errors there is no return here, so resultado stays 0
          // because the response has already been stored in CMOS.
          componente.trataExcecaoMic(transacaoErro, "ERRO9");
        }
      } catch (ExcecaoTEFCartaoInvalido e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM5, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoTEFNaoInicializado e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);

        try {
          resultado = processaErro(MENSAGEM6, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoTimeOut e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM7, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoLimiteExcedido e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM8, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoErroParametros e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM9, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoOperacaoNaoAutorizada e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM13, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoAutorizadoraOffLine e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM11, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoErroComunicacao e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM12, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoErroCTF e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM13, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoErroIntertef e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM14, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      } catch (ExcecaoTransacaoPendente e) {
        TransacaoErroTEF transacaoErro = 
          TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                          componente.getNumeroTransacao(),
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        try {
          resultado = processaErro(MENSAGEM15, false, e);
        } catch (ExcecaoNaoLocal ex) {
          TransacaoErroPerifericos transacaoErroUm = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                                      componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                      componente.getNumeroTransacao(),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
          return 1;
        }
      }
      // Returns 0 after a stored response, or 1 when a catch block set it through processaErro.
      return resultado;
    } else {
      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                               new ExcecaoObjetoInvalido(),
                                               componente.getEstadoMacroOperacao(),
                                               new String[] {getClass().getName()},
                                               componente.getNumeroTransacao(),
                                               componente.getConfiguracao().getNumeroComponente(),
                                               componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 1;
    }

  }

  /**
   * Método para tratar excecoes ocorridas dentro da micro-operacao.<br>
   *
   * @param constMensagem
   * @param mensagemTEF
   * @param e
   */
  private final int processaErro(String constMensagem, boolean mensagemTEF,
                     ExcecaoTEF e) throws ExcecaoNaoLocal {
    // Shows an error on the operator display and waits for input, returning 1 on every path,
    // including when the display itself fails, since that failure is caught and only logged. When
    // mensagemTEF is false the argument is a MensagensPDV key; when true it is used as the text
    // itself.
    CSIDebug.println(e);
    try {

      String mensagem;
      if (!mensagemTEF)
        mensagem = MensagensPDV.getDescricao(constMensagem);
      else
        mensagem = constMensagem;
      // A non-blank CTF message from the exception takes priority over the key's text; a message
      // of only spaces counts as blank after trim and falls to the else branch.
      String msgTEF = e.getMensagemCTF();
      if (!mensagemTEF && msgTEF != null && e.getMensagemCTF().trim().length() > 0) {
        // Espera confirmação para o operador.
        control.limpaDisplay("Operador");
        // For the CTF message only the VOLTA option is offered, while the fallback message below
        // offers VOLTA and ENTRA.
        control.imprimeDisplayOperador(e.getMensagemCTF(), "", new String[] {"VOLTA"});
        control.leDados(new long[]{1L});
      }
      else {
      // Espera confirmação para o operador.
        control.limpaDisplay("Operador");
        // Uses the text resolved from constMensagem, which is also the path taken whenever
        // mensagemTEF is true.
        control.imprimeDisplayOperador(mensagem, "", new String[] {"VOLTA", "ENTRA"});
        CSIDebug.println("imprimiu a mensagem...");
        // Aguarda confirmacao do operador para que seja exibida uma mensagem.
        control.leDados(new long[]{1L});
      }
    } catch (ExcecaoNaoLocal ex) {
      // A display or keyboard failure is logged and absorbed, so callers see 1 here rather than
      // the exception.
      CSIDebug.println(ex);
      return 1;
    }
    return 1;

  }
}
