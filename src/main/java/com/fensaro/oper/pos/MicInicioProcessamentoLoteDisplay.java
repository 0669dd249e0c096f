/*
 * Starts lot processing on the display side. processa takes the first InfoLote from the event
 * parameter, saves the current display text into the cmos manager, and replaces the operator
 * display with PDV424 followed by the lot number. If reading the display, saving the text or
 * printing fails, it marks the last lot as not processed and deletes that lot's info from cmos
 * before returning 2. A cmos cast failure also returns 2; otherwise the result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * <p>Título: MicInicioProcessamentoLoteDisplay</p>
 * <p>Descrição: Classe que implementa a microoperação de inicio do processamento de um lote: guarda na CMOS a mensagem
 * atual do display e exibe a mensagem de processamento do lote.
 * </p>
 */
public class MicInicioProcessamentoLoteDisplay extends MicroOperacao {

  private static final String MSG_PROC_LOTE = "PDV424";

  public final int processa(Componente comp, EventoTransicaoEstado evt, ParametroMacroOperacao mac) {
    ControladorPerifericos control = comp.getPerifericos();
    // The event parameter must be a non-empty InfoLote array. Only element 0 is used, and an empty
    // array throws ArrayIndexOutOfBoundsException here.
    InfoLote[] infoLote = (InfoLote[]) evt.getParam();
    InfoLote info = infoLote[0];
    GerenciadorCMOS cmos;
    try {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): recuperando cmos");
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException cce) {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): erro recuperando cmos");
      // A cmos cast failure builds an ExcecaoObjetoInvalido with the state key, class name and
      // exception class as details, then returns 2. No lot cleanup runs because cmos was never
      // obtained.
      ExcecaoObjetoInvalido trErro = new ExcecaoObjetoInvalido(cce.getMessage());
      trErro.appendComplemento(comp.getEstadoMacroOperacao().getChaveString());
      trErro.appendDetalhe(getClass().getName());
      trErro.appendDetalhe(cce.getClass().getName());
      return 2;
    }

    String msg = "";
    try {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): recuperando mensagem do display");
      // The text is read before anything is cleared, so the value saved below is what was on
      // screen before lot processing began.
      msg = control.getDisplay().getTexto();
    } catch (ExcecaoPerifericos epd) {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): erro");
      try {
        CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): vou apagar infoLote "+info.getNumLote());
        // Cleanup marks the last lot unprocessed and removes its info by lot number and bank. A
        // cmos failure during cleanup is ignored, and 2 is still returned.
        cmos.setProcessouUltimoLote(false);
        cmos.apagaInfoLote(info.getNumLote(),info.getBanco());
        CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): apaguei...");
      }catch (ExcecaoNaoLocal en) {}
      return 2;
    }

    try {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): guardando mensagem na cmos");
      cmos.setMensagemDisplay(msg);

      // Garantia de limpeza do display operador
      control.limpaDisplay("Operador");
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): imprimindo nova mensagem");
      // For lot 15 the operator sees the PDV424 text, a space, then 15.
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_PROC_LOTE) + " " +
                                     info.getNumLote(), "");

    } catch (ExcecaoNaoLocal en) {
      CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): erro");
      try {
        CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): vou apagar infoLote "+info.getNumLote());
        // This is the same cleanup as for a display-read failure, so either failure path marks the
        // lot unprocessed and removes its info when cleanup succeeds.
        cmos.setProcessouUltimoLote(false);
        cmos.apagaInfoLote(info.getNumLote(),info.getBanco());
        CSIDebug.println("** MicInicioProcessamentoLoteDisplay: processa(): apaguei...");
      }catch (ExcecaoNaoLocal ex) {}
      return 2;
    }

    // Reached only after the text was saved and the new message printed; the lot info is left in
    // cmos.
    return 0;

  }
}
