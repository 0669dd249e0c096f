/*
 * Starts a payment for an amount typed by the operator, or for the whole outstanding debt when
 * none is typed. The event parameter is parsed through the component's internationalization
 * settings. A zero or missing amount is replaced by the CMOS debt, which is also written back into
 * the event, and the amount is passed to inicioRecebimento. Only when that returns 0 are the macro
 * operation's currency and the in-progress flag stored in the CMOS. Errors are reported to the
 * component and give 1; otherwise inicioRecebimento's code is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioRecebimentoPorFaixa extends MicInicioRecebimento {

  public final int processa (Componente componente, EventoTransicaoEstado evento, 
                             ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos controle = componente.getPerifericos ();

    PDV pdv;
    GerenciadorCMOS mgCmos;
    String param;

    // If any of the three casts fails (component not a PDV, CMOS not a GerenciadorCMOS, event
    // parameter not a String), it is reported as an invalid cast with ERRO18 and the step returns
    // 1 before anything is changed.
    try {
      pdv = (PDV)componente;
      mgCmos = (GerenciadorCMOS)controle.getCmos ();
      param = (String)evento.getParam ();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido objTransacao = TransacaoErroDadoInvalido.getTransacao ("Cast inválido",
                                                 new ExcecaoObjetoInvalido (), componente.getEstadoMacroOperacao (), 
                                                 new String[]{getClass ().getName ()}, getNumeroTransacao (componente), 
                                                 componente.getConfiguracao ().getNumeroComponente (),
                                                 componente.getConfiguracao ().getCodigoLoja ());
      componente.trataExcecaoMic (objTransacao, "ERRO18");
      return (1);
    } // catch

    CSIBigDecimal valor = CSIBigDecimal.getZero ();
    CSIBigDecimal valorSemReducao = CSIBigDecimal.getZero ();

    ParametrosInternacionalizacao param2 = componente.getConfiguracao ().getParametroInternacionalizacao ();
    try {
      // A null parameter leaves valor at zero, which selects the debt fallback below. The text is
      // parsed twice: once kept as entered in valorSemReducao, and once passed through
      // reduzPotenciaNum into valor.
      if (param != null) {
        valorSemReducao = param2.stringToNumero (param);
        valor = param2.reduzPotenciaNum (param2.stringToNumero (param));
      } // if (param != null)
    } catch (NumberFormatException e) {
        // Text that stringToNumero rejects is reported as invalid data under ERRO18 and stops the
        // step with 1.
        TransacaoErroDadoInvalido objTransacao = TransacaoErroDadoInvalido.getTransacao ("Dado inválido",
                                                   new ExcecaoValorInvalido ("CFPAPO03"), componente.getEstadoMacroOperacao (), 
                                                   new String[]{getClass ().getName ()}, getNumeroTransacao (componente), 
                                                   componente.getConfiguracao ().getNumeroComponente (),
                                                   componente.getConfiguracao ().getCodigoLoja ());
        componente.trataExcecaoMic (objTransacao, "ERRO18");
        return (1);
    } // catch

    // Falls back to the full debt and rewrites the event parameter, so anything reading the event
    // afterwards sees the amount actually used. For example, a debt of 12.34 is shifted to 1234
    // and the parameter becomes "1234".
    if (valor.equals (CSIBigDecimal.getZero ())) {
      valor = mgCmos.getTotalDivida ();
      valorSemReducao = valor.movePointRight (2);

      evento.setParam ("" + valorSemReducao.longValue ());
    } // if (valor.equals (CSIBigDecimal.getZero ()))

    int retorno = inicioRecebimento (this, valor, controle, param2, 
                                     componente.getDataMovimento (), pdv.getAnalisadorPlanos (), 
                                     macroOperacao, componente, evento);

    // The CMOS is updated only after a successful start. Here macroOperacao must be a
    // ParametroMacroPlanoRecMoeda, since the cast is not guarded.
    if (retorno == 0) {
      try {
        mgCmos.setMoeda ( ((ParametroMacroPlanoRecMoeda)macroOperacao).getMoeda ());
        mgCmos.emProcessamentoRecebimento (true);
      } catch (ExcecaoNaoLocal e) {
          // A CMOS failure after a successful start is reported with ERRO3 and turns the result
          // into 1, although the start itself has already happened.
          TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido na CMOS",
                                                     e, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                     getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                     componente.getConfiguracao ().getCodigoLoja ());
          componente.trataExcecaoMic (objTransacao, "ERRO3");
          return (1);
      } // catch
    } // if (retorno == 0)

    return (retorno);

  } // processa
}
