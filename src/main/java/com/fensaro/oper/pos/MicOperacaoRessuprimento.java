/*
 * Records a change-fund resupply for the operator held in the CMOS store of a point-of-sale
 * component. processa casts the component, its configuration and its CMOS manager to their
 * point-of-sale types, then loads the operator's totals or creates them. It then loops on the
 * display and keyboard until an amount is accepted or the operator presses VOLTA, and the
 * configured change-fund mode chooses the prompt. An accepted amount is added to the operator's
 * fiscal-receipt sale totals and written back to the CMOS, and the default-currency receipt total
 * is set and persisted. Caught display, keyboard, CMOS and data failures are passed to
 * trataExcecaoMic with an error code and make the method return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Relies on validaFundoTroco and getNumeroTransacao, which it inherits, to check an amount on the
 * display and to number the error transactions it builds.
 */
public class MicOperacaoRessuprimento extends com.fensaro.oper.pos.MicOperacaoFundoRessuprimento {

  /**
   * Returns 0 when the resupply is stored, and 1 when the operator cancels with VOLTA or when any
   * handled failure has been reported.
   */
  public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao){
    ControladorPerifericos control = componente.getPerifericos();
    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
    ConfPDV configuracao;
    GerenciadorCMOS cmos;
    ChaveString chave;
    try {
      // Every cast sits in one try block, so any component, configuration, CMOS manager or
      // operator key of the wrong type ends the operation before the display or the totals are
      // touched.
      PDV pdv = (PDV)componente;
      configuracao = (ConfPDV)pdv.getConfiguracao();
      cmos         = (GerenciadorCMOS)control.getCmos();
      chave        = (ChaveString)componente.getOperadorAtual().getChave();
    } catch (ClassCastException e){
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
                                                                                        componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                        getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
      // ERRO18 marks invalid-data failures here and again for the totals updates further down.
      componente.trataExcecaoMic(transacaoErro,"ERRO18");
      return 1;
    }
    int resultado = 0;
    TotalOperador dados = null;
    // From here the component's current operator is the one stored in the CMOS.
    componente.setOperadorAtual(cmos.getOperador());
    // The configured change-fund value is the default resupply amount, and the modes that skip the
    // prompt or keep the default use it unchanged.
    CSIBigDecimal valorFundoTroco = configuracao.getValorFundoTroco();
    CSIBigDecimal valorRessuprimento = valorFundoTroco;
    // The differentiator and the key together pick one operator-totals entry, and the same pair is
    // used again when the entry is written back.
    int diferenciador = cmos.getDiferenciadorChave();
    try {
      // When no entry exists for the pair, a fresh one is built instead of failing.
      dados = cmos.getConjuntoTotalOperador().busca(chave,diferenciador);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        // The new entry's key joins the operator key and the differentiator with an asterisk; key
        // "12" with differentiator 3 gives "12*3".
        StringBuffer chaveReal = new StringBuffer(chave.toString());
        chaveReal.append("*");
        chaveReal.append(diferenciador);
        dados = new TotalOperadorExtensivel(chaveReal.toString());
        // The new entry is flagged as a first entry so that later code can tell it from one read
        // from the CMOS.
        dados.setPrimeiraEntrada(true);
      } catch (ExcecaoUsuarioInvalido invalido) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
        return 1;
      }
    }
    boolean sai = false;
    try {
      // The operator display is cleared once before the loop, and a failure here is reported as a
      // display error (ERRO2).
      control.limpaDisplay("Operador");
    } catch(ExcecaoNaoLocal e){
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
                                                                                      componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                      getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO2");
      return 1;
    }
    // The loop repeats until an amount passes validaFundoTroco or the operator cancels; blank
    // input and input that cannot be parsed leave sai false and start another pass.
    while(!sai) {
      // resultado is reset on each pass, so only a VOLTA on the final pass leaves it at 1.
      resultado = 0;
      // In DigitaFundoTroco mode the operator must type the amount, and the configured value is
      // not shown as a suggestion.
      if(configuracao.getUsoFundoTroco().equals("DigitaFundoTroco")){
        try {
          String sValor = "";
          control.limpaDisplay("Operador");
          control.imprimeDisplayOperador(MensagensPDV.getDescricao("CADUS10"),"Z.ZZZ.ZZ9,99");
          // The key that ended the input and the typed text both come back in the keyboard event.
          EventoTeclado evento = (EventoTeclado)(control.leDados(new long[]{1L}));
          if(!(evento.getTeclaFinalizadora().equals("VOLTA"))){
            sValor = evento.getStringLida();
            CSIBigDecimal dValor= CSIBigDecimal.getZero();
            try {
              // Blank or all-space input is ignored, and the loop simply asks again.
              if(sValor.trim().length()>0){
                dValor = inter.stringToNumero(sValor);
                // The typed amount is checked by validaFundoTroco, and only its result decides
                // whether the loop ends.
                sai = validaFundoTroco(control,dValor,false);
                // reduzPotenciaNum rescales the parsed amount before it is added to the operator's
                // change fund and kept for the totals below.
                valorRessuprimento=inter.reduzPotenciaNum(dValor);
                dados.setFundoTroco(dados.getFundoTroco().add(valorRessuprimento));
              }
            }catch (NumberFormatException e){
              // On text that cannot be parsed, message PDV71 is shown until the operator answers
              // with VOLTA, and the display is cleared again before the next prompt.
              control.limpaDisplay("Operador");
              control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV71"),"",new String[]{"VOLTA"});
              evento = (EventoTeclado)(control.leDados(new long[]{1L}));
              control.limpaDisplay("Operador");
            }
          } else{
            // VOLTA ends the loop with resultado 1, so nothing is written to the totals and PDV16
            // is shown after the loop.
            sai = true;
            resultado = 1;
          }
        } catch (ExcecaoNaoLocal e){
          // This branch is the only one that reports ERRO9, since a failure here may come from the
          // display or from the keyboard.
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro,"ERRO9");
          return 1;
        }
      } else if(!configuracao.getUsoFundoTroco().equals("AlteraFundoTroco")){
        try {
          sai = validaFundoTroco(control,valorFundoTroco,false);
        } catch (ExcecaoNaoLocal e){
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro,"ERRO2");
          return 1;
        }
        // The configured amount is added to the operator's change fund on this pass.
        valorRessuprimento = valorFundoTroco;
        dados.setFundoTroco(dados.getFundoTroco().add(valorRessuprimento));
      } else{
        try {
          // AlteraFundoTroco shows message CADUS10 followed by the configured value, so the
          // operator can type a new amount or keep the one shown.
          control.imprimeDisplayOperMonet(new StringBuffer(String.valueOf(MensagensPDV.getDescricao("CADUS10"))).append(" ").append(inter.numeroToString(valorFundoTroco)).toString(),"Z.ZZZ.ZZ9,99");
          EventoTeclado evento = (EventoTeclado)(control.leDados(new long[]{1L}));
          if(!(evento.getTeclaFinalizadora().equals("VOLTA"))){
            // Only ENTRA takes typed text; with ENTRA and blank text the loop asks again.
            if(evento.getTeclaFinalizadora().equals("ENTRA")){
              String sValor = evento.getStringLida();
              CSIBigDecimal dValor= CSIBigDecimal.getZero();
              try {
                if(sValor.trim().length()>0){
                  dValor = inter.stringToNumero(sValor);
                  sai = validaFundoTroco(control,dValor,false);
                  valorRessuprimento=inter.reduzPotenciaNum(dValor);
                  dados.setFundoTroco(dados.getFundoTroco().add(valorRessuprimento));
                }
              }catch (NumberFormatException e){
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV71"),"",new String[]{"VOLTA"});
                evento = (EventoTeclado)(control.leDados(new long[]{1L}));
                control.limpaDisplay("Operador");
              }
            }else{
              // Any finalizing key other than VOLTA or ENTRA accepts the configured value.
              sai = validaFundoTroco(control,valorFundoTroco,false);
              valorRessuprimento = valorFundoTroco;
              dados.setFundoTroco(dados.getFundoTroco().add(valorRessuprimento));
            }
          } else{
            sai = true;
            resultado = 1;
          }
        } catch (ExcecaoNaoLocal e){
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro,"ERRO2");
          return 1;
        }
      }
    }
    // Totals are changed only when the loop ended with an accepted amount.
    if(resultado != 1){
      try{
        // The resupply is booked under the VENDA_CUPOM_FISCAL operation, receipt key 1, in the
        // configured default currency.
        TotalOperacao tOperacao = dados.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
        TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),((ConfComponente)configuracao).getMoedaPadrao().getChaveString());
        // The value and the value in the currency used are both increased by the same amount, so
        // the two totals never drift apart through this method.
        tReceb.setValor(tReceb.getValor().add(valorRessuprimento));
        tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(valorRessuprimento));
        tOperacao.atualizaTotalRecebimento(tReceb);
        // The receipt total is written into the operation and the operation into the operator
        // totals before the set holding them is updated.
        dados.atualizaTotalOperacao(tOperacao);
      } catch(ExcecaoP2k e){
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
        return 1;
      }
      ConjuntoTotalOperador conj = cmos.getConjuntoTotalOperador();
      try {
        // An update is tried first, and a new entry is included only if none exists for this
        // differentiator.
        conj.atualizaElemento(dados,diferenciador);
      } catch (ExcecaoObjetoInexistente inexistente){
        try {
          // A conflict on include is swallowed, so the operation still continues to the CMOS
          // write.
          conj.inclui(dados,diferenciador);
        } catch(ExcecaoObjetoJaExistente existente) {
        }
      }
      try {
        // The changed set is written back to the CMOS, and a failure here is reported as ERRO3.
        cmos.setConjuntoTotalOperador(conj);
      } catch (ExcecaoNaoLocal e){
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,
                                                                                        componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                        getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO3");
        return 1;
      }

     // Unlike the operator totals, which grow by the amount, this receipt total for key 1 is set
     // to the amount and replaces what it held before.
     ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
      try {
        // A null set from the CMOS is replaced by a new set holding only this receipt total.
        if(conjuntoTotalRecebimento != null){
          try {
            TotalRecebimento totalResuprimento = conjuntoTotalRecebimento.buscaOtimizada(new ChaveInteira(1),((ConfComponente)configuracao).getMoedaPadrao().getChaveString());
            totalResuprimento.setValor(valorRessuprimento);
            totalResuprimento.setValorMoedaUtilizada(valorRessuprimento);
            conjuntoTotalRecebimento.atualizaElemento(totalResuprimento);
          } catch (ExcecaoObjetoInexistente inexistente){
            // When the set has no total for key 1 in the default currency, one is created with the
            // amount and included.
            TotalRecebimento totalResuprimento = new TotalRecebimento(new ChaveInteira(1),((ConfComponente)configuracao).getMoedaPadrao().getChaveString());
            totalResuprimento.setValor(valorRessuprimento);
            totalResuprimento.setValorMoedaUtilizada(valorRessuprimento);
            conjuntoTotalRecebimento.inclui(totalResuprimento);
          }
        } else
        {
          conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
          TotalRecebimento totalResuprimento = new TotalRecebimento(new ChaveInteira(1),((ConfComponente)configuracao).getMoedaPadrao().getChaveString());
          totalResuprimento.setValor(valorRessuprimento);
          totalResuprimento.setValorMoedaUtilizada(valorRessuprimento);
          conjuntoTotalRecebimento.inclui(totalResuprimento);
        }
      } catch(ExcecaoP2k e){
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
                                                                                          componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                          getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
        return 1;
      }

      try {
        // The receipt set is written to the CMOS last, so the operator totals are stored first
        // when both writes succeed.
        cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
      } catch (ExcecaoNaoLocal e){
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,
                                                                                        componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                        getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO3");
        return 1;
      }

    } else{
      try {
        // On cancel the display is cleared and message PDV16 is shown before 1 is returned.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"),"");
      } catch (ExcecaoNaoLocal e){
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
                                                                                        componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                                        getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO2");
        return 1;
      }
    }
    // Both the success path and the cancel path reach this line, with 0 after storing and 1 after
    // VOLTA.
    return resultado;
  }
}
