/*
 * Asks the operator to confirm leaving the current operation and waits for one key. A pause event
 * can skip the prompt entirely. The heading is chosen from the operation type stored in the CMOS
 * manager and is shown together with a confirmation message. The method returns 0 to go on and 2
 * to stay. It also returns 2 after a cast or device error, which is first passed to the
 * component's error handler with an error code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicConfirmaSaida extends MicroOperacao {

  protected static final String CONFIRMACAO = "PDV183";

  private static final String ERRO_ACESSO_EVENTOS = "PDV164";

  private static final String EVENTO_NAO_ENCONTRADO = "PDV165";

  protected TransacaoErro transacaoErroGenerico;

  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    // A pause event skips the confirmation only when the pause entry time parameter is a nonzero
    // integer; otherwise the normal prompt follows.
    if (evento.getIdEvento().equals("PAUSA"))
    {
      int qtdMinPausa = 0;
      try
      {
        qtdMinPausa = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEMPO_ENTRADA_PAUSA"));
      } catch (Exception e)
      {
      }

      if (qtdMinPausa != 0)
      {
        return 0;
      }
    }

    ControladorPerifericos control = componente.getPerifericos();
    EventoTeclado ev = null;
    GerenciadorCMOS cmos = null;
    try {
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
              new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
              componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    // Stays empty for any other operation type, or for a null one, so the first display line is
    // then printed blank.
    String descricao = "";
    String tipoOperacao = cmos.getTipoDeOperacao();
    if(tipoOperacao != null && tipoOperacao.equals("DEVOLUCAO_MERCADORIAS"))
    {
      descricao = MensagensPDV.getDescricao("PDV929");
    }
    else if(tipoOperacao != null && (tipoOperacao.equals("TROCA") || tipoOperacao.equals("TROCA_SEM_CUPOM_VENDA") 
    		|| tipoOperacao.equals("TROCA_NFE"))) {
      descricao = MensagensPDV.getDescricao("PDV930");
    }
    
    // Keeps the heading to at most 20 characters, so a 26-character message is cut to its first
    // 20.
    if (descricao.length() > 20) {
      descricao = descricao.substring(0, 20);
    }
    
    try {
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(descricao, "", 0, 0);
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMACAO), "", 1, 0);
      // Blocks until one keyboard event is read; the cast assumes the read returns an
      // EventoTeclado.
      ev = (EventoTeclado) control.leDados(new long[] { 1L });
      String tecla = ev.getTeclaFinalizadora();
      // Any finishing key other than VOLTA confirms with 0, while VOLTA returns 2.
      if (!tecla.equals("VOLTA"))
        return 0;
      return 2; // nao faz nada
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
              "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
              new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 2;
    }

  }
}
