/*
 * Offers the credit-account customer already held in the CMOS manager for use as the
 * financial-product customer. Without such a customer the method returns 1 and shows no prompt.
 * Otherwise the prompt repeats until ENTRA or VOLTA is pressed. ENTRA copies the customer data and
 * identification mode and returns 0, while VOLTA returns 2. Display or keyboard errors go to the
 * error handler and also return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.cliente.AnalisadorIdentificacaoCliente;

public class MicConfirmaUtilizacaoClienteCrediario extends MicroOperacao {
  private static final String CONFIRMA_CLIENTE_CREDIARIO = "PDV1394";

  private static final String SIM_OU_NAO = "PDV1006";

  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos control = componente.getPerifericos();

    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    // 1 survives only when no credit customer is stored, since the loop always ends with 0, 2 or
    // an early return.
    int retorno = 1;

    boolean continua = true;

    EventoTeclado ev = null;

    if (cmos.getDadosClienteCrediario() != null)
    {

      // Keys other than ENTRA and VOLTA redisplay both lines and read another key.
      while (continua)
      {
        try
        {
          control.limpaDisplay("Operador");
          control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMA_CLIENTE_CREDIARIO), "", 0, 0);
          control.imprimeDisplayOperador(MensagensPDV.getDescricao(SIM_OU_NAO), "", 1, 0);
          ev = (EventoTeclado) control.leDados(new long[] { 1L });
          if (ev.getTeclaFinalizadora().equals("VOLTA"))
          {
            continua = false;
            retorno = 2;
            control.limpaDisplay("Operador");
            continue;
          }

          if (ev.getTeclaFinalizadora().equals("ENTRA"))
          {
            retorno = 0;
            continua = false;
          }

        }
        catch (ExcecaoNaoLocal e)
        {
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
              "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
              new String[] { getClass().getName() }, getNumeroTransacao(componente),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO9");
          return 2;
        }

      }
    }

    if (retorno == 0)
    {
      // Builds the financial-product customer data from the stored credit customer through the
      // analyser, before any CMOS write.
      DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = AnalisadorIdentificacaoCliente.preencherDadosClientePFIN(cmos.getDadosClienteCrediario());

      try
      {
        cmos.setDadosClienteProdutoFinanceiro(dadosClienteProdutoFinanceiro);
        String modoTemp = cmos.getModoIdentificacaoCliente();
        // The current identification mode is copied to the financial-product mode, so the two hold
        // the same value.
        cmos.setModoIdentificacaoClientePFIN(modoTemp);
      }
      catch (ExcecaoNaoLocal e)
      {
        // A CMOS failure here is only logged, and the method still returns 0.
        CSIDebug.println(e);
      }
    }


    return retorno;
  }
}
