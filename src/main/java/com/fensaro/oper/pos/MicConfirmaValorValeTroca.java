/*
 * Shows the value of the goods return held by the CMOS manager and lets the operator pick one of
 * two options by typing. Typing 1 puts the value into the transition event as a parameter and
 * returns 0. Typing 2 stores an authorization message in the CMOS manager and returns 1. VOLTA
 * returns 2, and so do a failed cast and any display, keyboard or CMOS error, which first go to
 * the component's error handler. Any other input shows the screen again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicConfirmaValorValeTroca extends MicroOperacao
{

  public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
  {
    ControladorPerifericos control = componente.getPerifericos();

    // Supplies the decimal and group separators and the number-to-text conversion used to show the
    // value.
    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    GerenciadorCMOS cmos;
    try
    {
      cmos = (GerenciadorCMOS) control.getCmos();
    }
    catch (ClassCastException e)
    {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
          getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }

    String mensagem1 = MensagensPDV.getDescricao("PDV506");
    
    // The return record and its value are read once, before the loop, so every redisplay shows the
    // same amount.
    DevolucaoMercadorias devolucao = cmos.getDevolucaoMercadorias();
    
    CSIBigDecimal valorDevolucao = devolucao.getValorDevolucao();
    String opcao;
    // Only the returns below leave this loop; text other than 1 or 2 entered with a non-VOLTA key
    // starts a new pass.
    for(;;)
    {
      EventoTeclado ev;
      
      try
      {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(mensagem1, "", 0, 0);

        control.imprimeDisplayOperador(false, false, true, "Z", 1, 19,
            inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, inter.numeroToString(valorDevolucao),
            1, 0, null, new String[] { "ENTRA", "VOLTA" }, false);

        ev = null;
        opcao = "";
      }
      catch (ExcecaoNaoLocal e)
      {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        // Display and keyboard failures use different error codes, ERRO2 and ERRO8, so the handler
        // can tell which step failed.
        componente.trataExcecaoMic(transacaoErro, "ERRO2");
        return 2;
      }

      try
      {
        ev = (EventoTeclado) control.leDados(new long[] { 1L });
        // Clears the screen right after the read, so the next pass or the next step starts from an
        // empty display.
        control.limpaDisplay("Operador");
      }
      catch (ExcecaoNaoLocal e)
      {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO8");
        return 2;
      }

      if (ev.getTeclaFinalizadora().equals("VOLTA"))
        return 2;

      // Compared as exact text, so input such as " 1" or "01" matches neither option.
      opcao = ev.getStringLida();

      if(opcao.equals("1")){
        // Shifts the decimal point two places right so the amount is passed as an integer string:
        // 12.34 becomes "1234".
        eventoTransacao.setParam(valorDevolucao.movePointRight(2).toString());
        return 0;
      }else if(opcao.equals("2")){
        
        try
        {
          cmos.setMensagemAutorizacao(MensagensPDV.getDescricao("PDV512"));
          return 1;
        } catch (ExcecaoNaoLocal e)
        {
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
              "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
              new String[] { getClass().getName() }, getNumeroTransacao(componente),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO3");
          return 2;
        }
      }
    }
  }

}
