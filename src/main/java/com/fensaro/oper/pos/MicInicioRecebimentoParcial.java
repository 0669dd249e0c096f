/*
 * Closes out a partial payment on a point-of-sale component. When some gross amount has already
 * been received, the outstanding debt in the CMOS manager is added to the gross received total,
 * the debt is set to zero and the displays are cleared. Returns 0 when this completes, 1 when
 * nothing has been received yet, and 2 after an error is handed to the component.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioRecebimentoParcial extends MicroOperacao {

  /**
   * Método de processamento da microoperação.<br>
   *
   * @param  componente Objeto que descreve componente a ser processado.
   * @param  evento Objeto que contém informações sobre o evento ocorrido.
   * @param  macroOperacao Objeto que contém os dados necessários ao microfluxo.
   * @return Valor inteiro que indica código de saída.
   */
  public final int processa (Componente componente, EventoTransicaoEstado evento,
                             ParametroMacroOperacao macroOperacao) {

    // Any component other than a PDV is reported as an invalid cast with ERRO18 and yields 2.
    if (componente instanceof PDV) {

      PDV pdv = (PDV)componente;
      ControladorPerifericos controle = componente.getPerifericos ();
      GerenciadorCMOS mgCmos = (GerenciadorCMOS)controle.getCmos ();

      componente.getConfiguracao ().getParametroInternacionalizacao ();

      CSIBigDecimal aReceber = mgCmos.getTotalDivida ();
      CSIBigDecimal valRecebido = mgCmos.getTotalBrutoRecebido ();



      // Only a strictly positive received total moves the debt; otherwise the CMOS is left as it
      // is and 1 is returned.
      if (valRecebido.greater (CSIBigDecimal.getZero ())) {

        // Soma a dívida ao total recebido e zera a dívida
        try {
          // Received 30.00 with a debt of 20.00 becomes received 50.00 and a debt of 0.00. The
          // debt is zeroed only after it has been added, using aReceber as read on entry.
          mgCmos.setTotalBrutoRecebido (mgCmos.getTotalBrutoRecebido ().add (aReceber));
          mgCmos.setTotalDivida (CSIBigDecimal.getZero ());
          controle.limpaDisplay ("Ambos");
        } catch (ExcecaoNaoLocal exc) {
            // A failure in the CMOS or display calls is reported as a peripheral error with ERRO9
            // and gives 2; any update already made before the failure is not undone.
            TransacaoErroPerifericos obteTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido em algum periferico",
                                                       exc, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                       getNumeroTransacao (componente),
                                                       componente.getConfiguracao ().getNumeroComponente (),
                                                       componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (obteTransacao, "ERRO9");
            return (2);
        } // catch
      } else {
        return (1);
      } // if
    } else {
      TransacaoErroDadoInvalido objTransacao = TransacaoErroDadoInvalido.getTransacao ("Cast inválido",
                                                  new ExcecaoObjetoInvalido (), componente.getEstadoMacroOperacao (),
                                                  new String[]{getClass ().getName ()}, componente.getNumeroTransacao (),
                                                  componente.getConfiguracao ().getNumeroComponente (),
                                                  componente.getConfiguracao ().getCodigoLoja ());
      componente.trataExcecaoMic (objTransacao, "ERRO18");
      return (2);
    } // if

    // Reached only after a successful transfer, since every other branch returns earlier.
    return (0);
  } //processa
}
