/*
 * Drives the online authorization of the next cheque receipt at a point-of-sale terminal and
 * records the outcome on that receipt. processa reads the next receipt from the CMOS manager and
 * extracts its cheque. It builds the request parameters and lets the operator confirm a discounted
 * present value. It then sends the request through enviaTransacao and stores either the approved
 * response or an offline mark. Return codes steer the caller: 0 continues after a stored approval,
 * 1 hands over to the authorization step, and 2 abandons after an error or cancel. The fields
 * cmos, pdv and inter must be set by processa before any helper runs, because each helper reads
 * them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.util.ManipuladorTitulos;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicEnviaTransChequeClientCTF extends MicInicioTransacaoTEF{

/* mensagens de erros  */
  private static final String ERRO_VALOR_INVALIDO     = "PDV25";

  //variaveis
  protected GerenciadorCMOS cmos;
  /**
   * Message key whose description becomes the first element of the authentication array whenever
   * the cheque ends up not approved online.
   */
  protected static final String AutOFF = "PDV266";
  /**
   * Message key placed first in the authentication array after an online approval, followed by the
   * document number and approval code.
   */
  protected static final String AutON = "PDV265";
  /**
   * Number formatting settings, assigned in processa and used by recuperaValorPresente to show and
   * parse amounts, so that method needs processa to have run first.
   */
  protected ParametrosInternacionalizacao inter;
  /**
   * Message key shown on both the customer and operator displays while the present value of the
   * cheque is being asked for.
   */
  protected static final String VALOR_PRESENTE = "PDV336";
  /**
   * Name of the general parameter read in enviaTransacao; only the value "1" turns a generic TEF
   * failure into an ExcecaoAutorizadoraOffLine.
   */
  protected static final String ACATATAMENTO_CHEQUE_OFF = "ACATATAMENTO_CHEQUE_OFF";

  /**
   * Returns 0 when the approval was stored in CMOS, 1 when the flow moves on to the authorization
   * step (operator confirmed, or no online send applies), and 2 on cancel or any reported error.
   */
  public int processa(Componente pdv, EventoTransicaoEstado evento, ParametroMacroOperacao param){
    //cria acesso aos perifericos e instancia um gerenciador da CMOS
    control = pdv.getPerifericos();
    // Both casts sit in one try, so a terminal whose component or CMOS has another type is
    // reported as ERRO18 and ends with 2.
    try{
      this.pdv = (PDV)pdv;
      this.cmos = (GerenciadorCMOS) control.getCmos();
    }
    catch (ClassCastException cce){
      TransacaoErroDadoInvalido rej = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(rej, "ERRO18");
      return 2;
    }
    
    //recupera as variaveis do barramento do POS
    inter = this.pdv.getConfiguracao().getParametroInternacionalizacao();
    // The CMOS counter holds the number of receipts already handled, so the cheque to process is
    // at the next index; the same index is used later to write the receipt back.
    int numRecebimento = cmos.getNumRecebimento();
    Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1); //QUERO O PROXIMO CHEQUE

    RecebimentoChequeOnLine recCheque = null;
    ParamsTransFinanceiraChequeExtensivel paramsTransacao = null;
    RetornoCTF retorno = null;
    // Operation code sent to the authorizer on the normal path; it is changed to "AC" only when a
    // forced operation is allowed.
    String tipoOperacao = "AA";


    //recupera o recebimento
    try {
      // The cheque is extracted before the parameters are built because recuperaParametroCTF reads
      // phone, bank data, value and date from it.
      recCheque = recuperaRecebimentoCheque(pdv, recebimento);
      // A local data problem here, such as a missing issuer CPF/CGC under the barcode parameter,
      // ends as ERRO18; a peripheral failure ends as ERRO10.
      paramsTransacao = recuperaParametroCTF(pdv, recebimento, recCheque);
    } catch (ExcecaoLocal e) {
      TransacaoErroDadoInvalido rej = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(rej, "ERRO18");
      return 2;
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
      pdv.trataExcecaoMic(rej, "ERRO10");
      return 2;
    }

    //SE FOR OPERACAO DE PAGAMENTO DE CARTAO OU PAGAMENTO DE TITULO
    //NAO PRECISA CALCULAR E ENVIAR AUORIZADORA
    if (!cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")
        && !cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO")) {

      // Every exit from this try returns, so the method ends inside one of its branches or catch
      // handlers.
      try{
        //ENVIA TRANSACAO
        RespostaCTF resposta= null;
            //ANTES DE ENVIAR A TRANSACAO, VERIFICA O VALOR PRESENTE

            int result = recuperaValorPresente(pdv, paramsTransacao, recebimento, recCheque);
            // A nonzero result means the operator backed out of the present-value prompt or a
            // display error was already reported, so nothing is sent.
            if (result != 0) return result;

            // A null return means enviaTransacao handled a denial or error without raising the
            // offline exception; the cheque is marked offline and the flow stops with 2.
            retorno = enviaTransacao(paramsTransacao, tipoOperacao);
            if (retorno==null){
              recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutOFF), paramsTransacao.getNumDocumento()});
              recCheque.setEfetuadoOnLine(false);
              return 2;
            }
            // The generic response is cast to RespostaCTF because the later steps read the
            // approval code and store it on the cheque and in CMOS.
            resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();

            //OPERACAO FORCADA
            if (retorno.isOperacaoForcada()) {
              // A forced operation rebuilds the parameters from the error response before deciding
              // whether forcing is allowed.
              paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanceiraChequeExtensivelErro(paramsTransacao, resposta);

              // When the authorizer gives no text, the TEF13 message stands in so the operator
              // always sees something before choosing.
              String msg = retorno.getMsgResposta();
              if (msg == null || msg.trim().length()==0){
                msg = MensagensPDV.getDescricao("TEF13");
              }

              //abre a permissao para operacao forcada
              if (paramsTransacao.getSolicitaForcada()) {
                // Response and parameters are saved in CMOS with operation "AC" so the
                // authorization step reached via return 1 can resend them as a forced request.
                paramsTransacao.setOperacao("AC");
                cmos.setRetornoTEF(resposta);
                cmos.setParamsTransCTF(paramsTransacao);
                try {
                  pdv.getPerifericos().limpaDisplay("Operador");
                  pdv.getPerifericos().imprimeDisplayOperador(msg, "", new String[]{"VOLTA", "ENTRA"});
                  // Waits for one key; only ENTRA continues to authorization, any other finalizing
                  // key abandons with 2.
                  EventoDispositivoEntrada ev = pdv.getPerifericos().leDados(new long[]{1L});
                  pdv.getPerifericos().limpaDisplay("Ambos");
                  if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")) {
                    CSIDebug.println("MicEnviaTransCheque:: DIRECIONANDO PARA AUTORIZACAO");
                    return 1;
                  }
                  CSIDebug.println("MicEnviaTransCheque:: DESISTI");
                  return 2;

                } catch (ExcecaoNaoLocal ex) {
                  TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                  pdv.trataExcecaoMic(rej, "ERRO2");
                  return 2;
                }
              } else {
                // Forcing not allowed: the message is shown until the operator returns; a
                // peripheral failure here reaches the outer ExcecaoNaoLocal handler, which also
                // marks the cheque offline.
                pdv.getPerifericos().esperaVolta(msg, "","");
                return 2;
              }
            }
            // Merges the approved response into the parameters, which are then stored on the
            // cheque as the record of the transaction.
            paramsTransacao = MontadorParamsTransCTF.montaParamsTransFinanceiraChequeExtensivel(paramsTransacao, resposta);

            //SET DOS PARAMETROS DEPOIS DA TRANSACAO BEM SUCEDIDA
            CSIDebug.println("MicEnviaTransCheque :: processa() :: valorPresente calculado no SAFE "+paramsTransacao.getValorPresente());
            // The response takes the total from the parameters and the payment form from CMOS, so
            // its stored copy matches the receipt being paid.
            resposta.setValorTotal(paramsTransacao.getValor());
            resposta.setFormaPagamento(cmos.getForma().getIdForma());
            // Authentication array on approval has three elements: online message, document
            // number, approval code.
            recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutON), paramsTransacao.getNumDocumento(), resposta.getCodigoAprovacao()});
            recCheque.setEfetuadoOnLine(true);
            recCheque.setParamTrans(paramsTransacao);
            recCheque.setRespostaCTF(resposta);
            // Indexed with the same numRecebimento+1 used to read the receipt, tying the stored
            // response to that receipt.
            RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, numRecebimento+1);

            //OTIMIZAR CMOS, FORMA, RESPOSTA, FAZER TUDO EM UM LUGAR SO
            try{
              // The receipt is written back first and the response added after; a CMOS failure at
              // either step reports ERRO3 and returns 2 instead of 0.
              cmos.setRecebimento(numRecebimento+1, recebimento);
              cmos.incluiRespostaCTF(respostaCMOS);


              return 0;
            }
            catch(ExcecaoNaoLocal ex){
              TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
              pdv.trataExcecaoMic(rej, "ERRO3");
              return 2;
            }
      } catch (ExcecaoAutorizadoraOffLine eTEF) {
          // Authorizer offline with offline handling enabled: the cheque is marked not online
          // before the operator is asked whether to proceed manually.
          recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutOFF), paramsTransacao.getNumDocumento()});
          recCheque.setEfetuadoOnLine(false);

          CSIDebug.println("MicEnviaTransCheque:: vou perguntar");
            //caminho para MANUAL
            try{
              this.pdv.getPerifericos().limpaDisplay("Operador");
              this.pdv.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV367"), "", new String[]{"VOLTA", "ENTRA"});
              EventoDispositivoEntrada ev = this.pdv.getPerifericos().leDados(new long[]{1L});
              this.pdv.getPerifericos().limpaDisplay("Ambos");

              // Any key other than ENTRA is treated as giving up and ends with 2.
              if (!((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")){
                CSIDebug.println("MicEnviaTransCheque:: DESISTI");
                return 2;
              }

              CSIDebug.println("MicEnviaTransCheque:: DIRECIONANDO PARA AUTORIZACAO");

              // Clearing the stored response and parameters keeps data from an earlier
              // authorization out of the authorization step that follows return 1.
              try{
                //ZERA DADOS A SEREM ENVIADOS PARA AUTORIZADORA
                cmos.setRetornoTEF(null);
                cmos.setParamsTransCTF(null);
                return 1;
              }
              catch(ExcecaoNaoLocal ex){
                TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                pdv.trataExcecaoMic(rej, "ERRO3");
                return 2;
              }
            }
            catch(ExcecaoNaoLocal ex){
              TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
              pdv.trataExcecaoMic(rej, "ERRO2");
              return 2;
            }
      } catch (ExcecaoLocal e) {
          // A local error after the cheque was read still marks it offline, then clears both
          // displays before reporting ERRO18.
          recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutOFF), paramsTransacao.getNumDocumento()});
          recCheque.setEfetuadoOnLine(false);
          try{
            // A display failure while clearing replaces the original error with ERRO9.
            pdv.getPerifericos().limpaDisplay("Ambos");
          } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(rej, "ERRO9");
            return 2;
          }
          
          TransacaoErroDadoInvalido rej = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
          pdv.trataExcecaoMic(rej, "ERRO18");
          return 2;
      } catch (ExcecaoNaoLocal e) {
          // A peripheral error during sending also marks the cheque offline; the original error is
          // reported as ERRO10 only if the display clears without failing.
          recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutOFF), paramsTransacao.getNumDocumento()});
          recCheque.setEfetuadoOnLine(false);

          try{
            pdv.getPerifericos().limpaDisplay("Ambos");
          } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(rej, "ERRO9");
            return 2;
          }
          
          TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
          pdv.trataExcecaoMic(rej, "ERRO10");
          return 2;
      }
    } else { //QUANDO PAGAMENTO DE CARTAO OU DE TITULO
        // Card and bill payment operations never contact the authorizer: the cheque is marked
        // offline and the flow goes straight to authorization with 1.
        recCheque.setEfetuadoOnLine(false);
        recCheque.setAutenticacao(new String[]{MensagensPDV.getDescricao(AutOFF), paramsTransacao.getNumDocumento()});

        // Stored response and parameters are cleared so an earlier authorization in the same sale
        // is not reused.
        try{
          //ZERA DADOS A SEREM ENVIADOS PARA AUTORIZADORA DE POSSIVEIS AUTORIZACOES ANTERIORES
          cmos.setRetornoTEF(null);
          cmos.setParamsTransCTF(null);
          return 1;
        }
        catch(ExcecaoNaoLocal ex){
          TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
          pdv.trataExcecaoMic(rej, "ERRO3");
          return 2;
        }
      }
    }

  /* Metodo para enviar transacao de forma online */
  protected final RetornoCTF enviaTransacao(ParamsTransFinanceiraCheque params, String tipoOperacao) throws ExcecaoNaoLocal, ExcecaoTEF {
    // Stays null unless the authorizer answers; processa treats null as a cheque not approved
    // online.
    RetornoCTF retorno = null;
    String mensagem;

    try{
      pdv.getPerifericos().limpaDisplay("Operador");
      pdv.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

      //verifica se ja fez inicio do dia no TEF
      GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
      // Start of day is sent at most once per flag state: the flag is set only after inicioDia
      // returns, so a failure leaves it false and the next call retries.
      if (!cmos.getInicioDiaTEF()){
        pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
        cmos.setInicioDiaTEF(true);
      }

      //Solicita autorizacao
      retorno = pdv.getCxTef().inicioTransFinanceiraCheque(params);

      // The operator display is cleared only on success; the error paths leave display handling to
      // processaErro.
      pdv.getPerifericos().limpaDisplay("Operador");
    } catch (ExcecaoOperacaoNaoAutorizada e) {
      // A denial prefers the authorizer's own text and falls back to the exception message when
      // that text is empty.
      mensagem = e.getMensagemCTF();
      if (mensagem.equals("")){
        mensagem = getMensagemExcecao(e);
      }
      // Denials pass true to processaErro while other TEF errors pass false; a denial never
      // triggers the offline path and leaves the result null.
      processaErro(mensagem, true, e);
    }catch (ExcecaoTEF e){
      // Any other TEF error is reported first and then, with the offline parameter at "1",
      // rethrown as ExcecaoAutorizadoraOffLine so processa offers the manual route.
      processaErro(getMensagemExcecao(e), false, e);
      /* Realiza atendimento de cheque offline */
      if (ParametrosGeraisPDV.getDescricao(ACATATAMENTO_CHEQUE_OFF).equals("1")){
        throw new ExcecaoAutorizadoraOffLine();
      }
    }
    return retorno;
  }

  /**
   * Recupera a data base caso o recebimento atual seja uma conta, e a conta
   * possua multiplas parcelas, a data base sera o vecimento do titulo do cheque
   * atual quando este tiver vencido, e quando este nao tiver vencido o
   * vencimento de alguma outra parcela que ja tiver sido paga.
   *
   * @param componente
   * @return a data base caso a operacao seja uma conta
   */
  private Data recuperaDataBase(Componente componente, CSIBigDecimal totalRecebimento) throws ExcecaoNaoLocal, ExcecaoLocal{
    // Every operation other than PAGAMENTO_CONTA keeps the movement date as the base date.
    Data dataMov = componente.getDataMovimento();
    Data dataBase = dataMov;

    //caso a operacao seja de conta
    if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA")) {
      CSIDebug.println("MicEnviaTransCheque :: recebimento total:"+totalRecebimento);
      //calcula o total dos encargos
      CSIBigDecimal descEncargos = cmos.getInformacoesPagamento().getTotalTarifa()
          .subtract(cmos.getTotalEncargos());
      // Credits for encargos are increased by the tariff total minus the stored encargos before
      // the titles are handled.
      ManipuladorTitulos manipulador = new ManipuladorTitulos(
          cmos.getCreditosPagamento(), cmos.getCreditosEncargos().add(
              descEncargos));

      //recupera os titulos em aberto ordenados por data de vencimento
      Object[] titulos = manipulador.ordenaTituloPorDataValor(cmos.getInformacoesPagamento());
      // After the loop this holds the title the cheque falls on, or the last title when the total
      // covers all of them, or null when no element is InformacoesPagamento.
      InformacoesPagamento titulo = null;

      //itera pelos titulos buscando qual esta sendo paga com o cheque
      for ( int i = 0; i < titulos.length; i++ ) {
        // Amounts already received consume titles in due-date order: with 150 received and titles
        // worth 100 then 80, the first is subtracted leaving 50, and the loop stops at the second
        // because 50 is less than 80.
        if (titulos[i] instanceof InformacoesPagamento){
          titulo = (InformacoesPagamento) titulos[i];
          CSIBigDecimal valorTitulo = manipulador.abateCreditos(titulo, CSIBigDecimal.getZero());
          if (totalRecebimento.lesser(valorTitulo)) {
            break;
          }
          CSIDebug.println("MicEnviaTransCheque :: recebiment titulo:-"+valorTitulo);
          totalRecebimento = totalRecebimento.subtract(valorTitulo);
        }
      }
      CSIDebug.println("MicEnviaTransCheque :: recebimento final: "+totalRecebimento);
      if (titulo != null){
        CSIDebug.println("MicEnviaTransCheque :: titulo selecionada:"+titulo.getNumeroDoc()+" ("+titulo.getDataVencimento()+")");
      }
      //se a selecionada eh a primeira entao a data base eh a data de ventimento
      //do primeiro titulo se este tiver vencido ou a data do movimento se este
      //nao tiver vencido
      if ((titulo == null) || (titulo.getDataVencimento().antesSemHora(dataMov))){
        dataBase = (titulo == null) ? dataMov : titulo.getDataVencimento();
      } else {
        dataBase = dataMov;
      }
    }
    return dataBase;
  }

  /**
   * Gathers operator, cheque, issuer, bearer and plan data into one parameter object; the
   * transaction counter in CMOS is incremented on every call, even when a later step throws.
   */
  private ParamsTransFinanceiraChequeExtensivel recuperaParametroCTF(Componente componente, Recebimento recebimento, RecebimentoChequeOnLine recCheque)
  throws ExcecaoNaoLocal, ExcecaoLocal
  {

    ParamsTransFinanceiraChequeExtensivel paramsTransacao = null;
    // The counter increment happens first, so a rejected issuer or bearer document still uses up a
    // transaction number.
    try{
      //= get dados do PDV e CMOS
      int numTrans= cmos.incrementaContadorTransTEF();
      String tipoOperacao = "AA";
      // The cupom number comes from the printer, so a printer failure surfaces here as an
      // ExcecaoNaoLocal.
      String numCupom = Integer.toString(componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom());


      //= get dados da PEG
      int codMoeda      = 0;
      String tipoOrigemLoja = ConstantesParamsCTF.TIPO_ORIGEM_PDV;
      String telefone       = recCheque.getFone();
      // The current operator's code fills both the fiscal and operator registrations, and later
      // the constructor field after the phone as well.
      String matriculaFiscal   = pdv.getOperadorAtual().getCodigo();
      String matriculaOperador = pdv.getOperadorAtual().getCodigo();


      //esse eh o codigo do plano
      int codigoPlano = recebimento.getPlanoUtilizado();

      //= get dados da Conta
      String tipoPagamentoCheque = "";
      CSIDebug.println("MicEnviaTransCheque :: operacao "+cmos.getTipoDeOperacao());
      // Only PAGAMENTO_CONTA is sent as a financed purchase; every other operation type is sent as
      // a cheque purchase.
      if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA")){
        tipoPagamentoCheque = ConstantesParamsCTF.PAGAMENTO_COMPRA_FINANCIADA;
      } else {
        tipoPagamentoCheque = ConstantesParamsCTF.PAGAMENTO_COMPRA_CHEQUE;
      }


      //= get dados do Cheque
      String numCheque    = recCheque.getNumCheque();
      String numBanco     = recCheque.getBanco();
      String numAgencia   = recCheque.getAgencia();
      String cCorrente    = recCheque.getConta();
      CodigoPessoa codigoEmissor = recCheque.getIdentificacaoPessoa();
      // tipos sao ou CPF ou CGC
      byte tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CPF;

      // An issuer that is neither CGC nor CPF keeps the CPF type; it is rejected only when
      // OBTER_DADOS_CHEQUE_CB is set and not "false" in any case.
      if (codigoEmissor instanceof CGC){
      	tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CGC;
      }else if (codigoEmissor instanceof CPF){
      	tipoCpfCgcEmissor = ConstantesParamsCTF.TIPO_CPF;
      }else{
        // sem CPF/CGC, rejeita quando OBTER_DADOS_CHEQUE_CB estiver ativo
      String consideraDadosCB = ParametrosGeraisPDV.getDescricao("OBTER_DADOS_CHEQUE_CB");
      if (consideraDadosCB!=null && !consideraDadosCB.equalsIgnoreCase("false")){
      	throw new ExcecaoDadoInvalido();
      }
	}

      CSIDebug.println("MicEnviaTransCheque :: codigoEmissor "+codigoEmissor);
      String cpfCgcEmissor = "";
      //caso tenha obtido o CPF ou CGC
      if (codigoEmissor != null) {
        // The document is sent as the code followed directly by its check digit; with no
        // identification it stays an empty string.
        cpfCgcEmissor = "" + codigoEmissor.getCodigo() + codigoEmissor.getDigitoVerificador();
        CSIDebug.println("MicEnviaTransCheque :: cpf emissor "+cpfCgcEmissor);
      }
      //dados do portador
      CodigoPessoa codigoPortador = cmos.getCpfCgcCliente();
      byte tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CPF;

      // The bearer comes from the CMOS customer document and follows the same type and rejection
      // rules as the issuer.
      if (codigoPortador instanceof CGC){
      	tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CGC;
      }else if (codigoPortador instanceof CPF){
      	tipoDocumentoPortador = ConstantesParamsCTF.TIPO_CPF;
      }else{
        // sem CPF/CGC, rejeita quando OBTER_DADOS_CHEQUE_CB estiver ativo
        String consideraDadosCB = ParametrosGeraisPDV.getDescricao("OBTER_DADOS_CHEQUE_CB");
        if (consideraDadosCB!=null && !consideraDadosCB.equalsIgnoreCase("false")){
        	throw new ExcecaoDadoInvalido();
        }
      }

      CSIDebug.println("MicEnviaTransCheque :: cpf portador "+codigoPortador);
      String cpfCgcPortador = "";
      //caso tenha obtido o CPF ou CGC
      if (codigoPortador != null) {
        cpfCgcPortador = "" + codigoPortador.getCodigo() + codigoPortador.getDigitoVerificador();
        CSIDebug.println("MicEnviaTransCheque :: cpf portador "+cpfCgcPortador);
      }

      //= get dados da Conta Gerencial Cheque
        CSIBigDecimal valor           = recCheque.getValor();
        // Encargos and plan total come from the receipt, while the cupom total comes from CMOS.
        CSIBigDecimal valorTotalEncargos = recebimento.getValorTotalEncargo();
        CSIBigDecimal valorEntrada       = CSIBigDecimal.getZero();
        CSIBigDecimal valorTotalPlano    = recebimento.getValorRecebimento();
        CSIBigDecimal valorTotalCupom    = cmos.getValorTotal();
        Data dataVencimento   = recCheque.getData();
        int quantidadeParcelas= 1;
        int numeroParcela     = 1;
        String tipoCheque;


      // A deferred receipt makes the cheque post-dated and takes parcel number, parcel count and
      // down payment from it; any other receipt stays a single cash cheque.
      if (recebimento instanceof RecebimentoAPrazo){
        RecebimentoAPrazo aPrazo = (RecebimentoAPrazo)recebimento;
        // Cheque codes start at zero, so code 0 is sent as parcel 1.
        numeroParcela         = recCheque.getCodigo() + 1; //parcelas comecam em 1
        tipoCheque            = ConstantesParamsCTF.TIPO_CHEQUE_PRE_DATADO;
        // Parcel count adds the receipt's cheques and the CMOS parcel set minus one: 3 cheques and
        // 2 parcels give 4.
        quantidadeParcelas = aPrazo.getRecebimentos().tamanho()+cmos.getConjuntoParcela().tamanho()-1;
        valorEntrada          = aPrazo.getEntrada().getValorRecebimento();
      } else {
        tipoCheque            = ConstantesParamsCTF.TIPO_CHEQUE_AVISTA;
        quantidadeParcelas   = 1;
      }

    //verifica se eh operacao de conta
    //se for recupera a data do titulo base parar recuperar o depreciacao
    //do cheque quando for pre
    CSIBigDecimal totalRecebimento = cmos.getTotalBrutoRecebido();

    // For deferred receipts the total gains every cheque of the receipt except the current one:
    // 200 already received with cheques of 50, 50 and 50 gives 200 + 150 - 50 = 300.
    if (recebimento instanceof RecebimentoAPrazo) {
      Enumeration recs = ( (RecebimentoAPrazo) recebimento).consultaRecebimentos();

      //totaliza o valor de todos os cheques do recebimento
      while (recs.hasMoreElements()) {
        RecebimentoChequeOnLine cheque = (RecebimentoChequeOnLine) recs.
            nextElement();
        totalRecebimento = totalRecebimento.add(cheque.getValor());
      }

      //tira o valor do ultimo cheque do total dos recebimentos
      totalRecebimento = totalRecebimento.subtract(recCheque.getValor());
    }

    // The base date needs the total of everything paid before this cheque, so it is derived after
    // that total is complete.
    Data dataBase = recuperaDataBase(componente, totalRecebimento);

        // The issue date is the terminal's movement date and the base date is the one just
        // derived; calculaValorPresente later reads both base and due dates from this object.
        paramsTransacao = new ParamsTransFinanceiraChequeExtensivel(
            matriculaFiscal, matriculaOperador, numTrans, tipoOperacao,
            numCupom,codMoeda, valor, null, numCheque, numBanco, numAgencia,
            tipoCpfCgcEmissor, cCorrente, pdv.getDataMovimento(), cpfCgcEmissor, "",
            dataVencimento, tipoCheque, valorTotalEncargos, quantidadeParcelas,
            numeroParcela, tipoOrigemLoja, telefone, matriculaFiscal, String.valueOf(codigoPlano),
            valorEntrada, valorTotalPlano, valorTotalCupom,tipoPagamentoCheque,tipoDocumentoPortador,
            cpfCgcPortador, dataBase);

        // Parameters always start as not forced; processa switches the operation code only after a
        // forced response.
        paramsTransacao.setTransacaoForcada(false);
        return paramsTransacao;
      }catch (ExcecaoLocal e){
        throw e;
      }catch (ExcecaoNaoLocal e){
        throw e;
      }
  }


  /**
   * Returns the cheque of the receipt, or null when the receipt is null or a deferred receipt has
   * no cheques; any non-cheque element raises ExcecaoDadoInvalido.
   */
  protected RecebimentoChequeOnLine recuperaRecebimentoCheque(Componente componente, Recebimento recebimento) throws ExcecaoNaoLocal, ExcecaoLocal
  {
    RecebimentoChequeOnLine recCheque = null;

    // A null receipt yields null here, so callers reading cheque fields need a receipt at the next
    // CMOS index.
    if (recebimento != null){
      //caso seja cheque a Prazo
      if (recebimento instanceof RecebimentoAPrazo){
        RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
        Enumeration cheques = recAPrazo.consultaRecebimentos();
        int ultimoCheque = 0;

        while (cheques.hasMoreElements()){

          try{
            RecebimentoChequeOnLine aux = (RecebimentoChequeOnLine)cheques.nextElement();
            // The cheque with the highest code wins; with >= a later cheque of equal code replaces
            // an earlier one, and codes below zero are never selected.
            if (aux.getCodigo()>=ultimoCheque){
              ultimoCheque = aux.getCodigo();
              recCheque = aux;
            }
          } catch (ClassCastException e) {
            throw new ExcecaoDadoInvalido();
          }
        }
      }else{ //eh recebimento a vista
        // Any receipt that is not deferred is cast to the cash type, so another receipt type fails
        // with a ClassCastException that is not caught here.
        RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
        try{
          recCheque = (RecebimentoChequeOnLine) recAVista.getRecebimento();
        }catch (ClassCastException e) {
          throw new ExcecaoDadoInvalido();
        }
      }
    }
    // The deferred branch picks the highest code because that is the cheque being added, the same
    // one recuperaParametroCTF subtracts from the total.
    return recCheque;
  }

  /**
   * Returns 0 when no prompt is needed or an accepted value was stored, and 2 when the operator
   * presses a key other than ENTRA or a display error was reported.
   */
  protected int recuperaValorPresente(Componente componente, ParamsTransFinanceiraCheque paramsTransacao, Recebimento recebimento, RecebimentoChequeOnLine recCheque) throws ExcecaoLocal {

    // The prompt appears only when the computed present value is below the cheque value; a due
    // date not before the base date yields the full value and skips it.
    CSIBigDecimal valorPresente = calculaValorPresente(componente, paramsTransacao);

    //PERGUNTA PRO CLIENTE O VALOR PRESENTE DO CHEQUE
    if ((valorPresente != null) && (valorPresente.lesser(recCheque.getValor()))){
      EventoTeclado ev = null;
      try{
        // The loop repeats until an amount in range is accepted or the operator leaves; each pass
        // redraws both displays.
        do{
          pdv.getPerifericos().limpaDisplay("Ambos");
          pdv.getPerifericos().imprimeDisplay("Cliente", MensagensPDV.getDescricao(VALOR_PRESENTE));
          pdv.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_PRESENTE), "Z.ZZZ.ZZ9,99", new String[]{"ENTRA", "VOLTA"});
          pdv.getPerifericos().posicionaCursorDisplay("Ambos", 1, 0);

          // The computed value is shown as the default entry in the operator field, so pressing
          // ENTRA without typing offers it.
          String valorString = inter.numeroToStringSemSeparador(valorPresente);
          pdv.getPerifericos().imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 0, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), 
              false, "", 0, 0, valorString, new String[]{"ENTRA", "VOLTA"}, false);

          ev = (EventoTeclado) pdv.getPerifericos().leDados(new long[]{1L});

          // Any finalizing key other than ENTRA abandons the cheque with 2 and leaves the receipt
          // untouched.
          if (!ev.getTeclaFinalizadora().equals("ENTRA"))
          {
            pdv.getPerifericos().limpaDisplay("Operador");
            return 2;
          }
          try
          {
            // A null parse result repeats the prompt with no error message, while a parse
            // exception logs the trace and shows PDV25.
            CSIBigDecimal valor = inter.stringToNumero(ev.getStringLida());
            if(valor!=null){
              valor = inter.reduzPotenciaNum(valor);
              CSIDebug.println("MicEnviaTransCheque :: valor "+valor);
              // Accepted only when at least the computed present value and at most the cheque
              // value, both ends included.
              if ( (valor.greaterOrEquals(valorPresente)) && (valor.lesserOrEquals(recCheque.getValor())))
              {
                CSIDebug.println("------------------------------------------------");
                // The gap is taken off both gross totals: a 500.00 cheque whose computed value is
                // 480.00, confirmed at 490.00, stores 490.00 and lowers each gross total by 10.00.
                CSIBigDecimal dif = recCheque.getValor().subtract(valor);
                CSIDebug.println("                    :: dif "+dif);
                recCheque.setValorPresente(valor);
                recebimento.setValorBruto(recebimento.getValorBruto().subtract(dif));
                recebimento.setValorBrutoMoedaUtilizada(recebimento.getValorBrutoMoedaUtilizada().subtract(dif));

                CSIDebug.println("MicEnviaTransCheque :: rec bruto "+recebimento.getValorBruto());
                CSIDebug.println("MicEnviaTransCheque :: rec bruto moeda "+recebimento.getValorBrutoMoedaUtilizada());
                CSIDebug.println("MicEnviaTransCheque :: rec liquido "+recebimento.getValorLiquido());

                return 0;
              }
              // Out of range amounts show the invalid value error and repeat the prompt.
              pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
            }
          } catch (Exception e) {
            e.printStackTrace();
            pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
          }
          pdv.getPerifericos().limpaDisplay("Operador");
        } while (true);
      } catch (ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos rej = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, pdv.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
        pdv.trataExcecaoMic(rej, "ERRO2");
        return 2;
      }
    }
    // Reached when the present value is null or not below the cheque value; nothing on the cheque
    // or receipt changes.
    return 0;
  }

  /**
   * Calucula o valor presente do cheque, utilizando depreciacao customizada.
   *
   * @param componente
   * @param paramsTransacao
   * @return o valor presente do cheque
   * @throws ExcecaoLocal
   */
  private CSIBigDecimal calculaValorPresente(Componente componente, ParamsTransFinanceiraCheque paramsTransacao)
    throws ExcecaoLocal{

    // Starts from the full value, so without depreciation the result equals the cheque value.
    CSIBigDecimal valorCheque = paramsTransacao.getValor();
    CSIBigDecimal valorPresente = valorCheque;

    Data dataBase = paramsTransacao.getDataBase();
    Data dataVencimento = paramsTransacao.getDataVencimento();

    //logica para calcular o valor de depreciacao (juros simples)
    int difDias;
    // The rate is an integer percentage kept in CMOS; movePointLeft(2) below turns 3 into 0.03.
    int taxaDep = ((GerenciadorCMOS) componente.getPerifericos().getCmos()).getTaxaDepreciacao();
    CSIBigDecimal diferencaDias;

    CSIDebug.println("MicEnviaTransCheque :: processa() :: dataBase "+dataBase);
    CSIDebug.println("MicEnviaTransCheque :: processa() :: dataVencimento "+dataVencimento);

    // Depreciation is applied only when the due date is before the base date; otherwise the full
    // value is returned and no prompt follows.
    if (dataVencimento.antesSemHora(dataBase)) {
      difDias = dataVencimento.subtraiDatas(dataBase);
        diferencaDias = new CSIBigDecimal((difDias) + "");
      CSIDebug.println("MicEnviaTransCheque :: processa() :: diferencaDias "+diferencaDias);

        CSIBigDecimal depreciacao;
        CSIBigDecimal taxaDepreciacao;
        CSIBigDecimal diasEmAno;

         diasEmAno = new CSIBigDecimal("3000");

         taxaDepreciacao = new CSIBigDecimal(taxaDep+"");

         //converte a taxa de percentual para fracao
         taxaDepreciacao = taxaDepreciacao.movePointLeft(2);
         
         CSIDebug.println("MicEnviaTransCheque :: processa() :: taxaDepreciacao "+taxaDepreciacao);
         // The yearly fraction becomes a daily rate at scale 4, then value times daily rate times
         // the day difference gives a depreciation at scale 2.
         taxaDepreciacao = taxaDepreciacao.divide(diasEmAno,4,4);
         CSIDebug.println("MicEnviaTransCheque :: processa() :: taxaDepreciacao por dia"+taxaDepreciacao);
         //depreciacao eh a depreciacao do dia multiplicada pela diferenca de dia entre as datas
         depreciacao = (valorCheque.multiply(taxaDepreciacao))
                    .multiply(diferencaDias,2,4);
         CSIDebug.println("MicEnviaTransCheque :: processa() :: depreciacao "+depreciacao);
         // Depreciation is capped at the cheque value: with a 100.00 cheque and a 120.00
         // depreciation the present value is zero instead of negative.
         if (depreciacao.lesser(valorCheque)) {
           valorPresente = valorCheque.subtract(depreciacao);
         } else {
           valorPresente = CSIBigDecimal.getZero();
         }
      }
    CSIDebug.println("MicEnviaTransCheque :: processa() :: valorPresente calculado no PDV "+valorPresente);
    return valorPresente;
  }
}
