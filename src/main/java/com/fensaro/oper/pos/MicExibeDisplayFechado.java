/*
 * Clears both displays and shows message PDV18 on the operator display, reporting a display
 * failure as ERRO2. Unlike the open-register message, the catch does not return early; it falls
 * through to the same return 0, so the result is 0 in both cases.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

//------------------------------------------------------------
public class MicExibeDisplayFechado extends MicroOperacao
{
  // -----------------------------------------
  // Processamento 
  // -----------------------------------------
  public final int processa (Componente componente, EventoTransicaoEstado transicao, ParametroMacroOperacao informacao)
  {
    // Alocacoes de objetos ------------------------------------------------- 
    ControladorPerifericos controlador = componente.getPerifericos();
    // Inicio do Processamento --------------------------------------------- 
      // Imprime a mensagem de caixa fechado no display do operador
    try 
    {
      // Both displays are cleared before the message so no earlier text stays visible.
      controlador.limpaDisplay( "Ambos" );
      // Text comes from MensagensPDV under code PDV18, with an empty mask.
      controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV18"),"");
    }
    catch ( ExcecaoNaoLocal e ){
		// The error record carries the macro state, the class name, the transaction number, the
		// component number and the store code.
		TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao (
			"Erro ocorrido no Display",
			e,
			componente.getEstadoMacroOperacao(),
			new String [] { this.getClass().getName() },
			componente.getNumeroTransacao(),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
		// After reporting, execution continues to the shared return 0 below.
		componente.trataExcecaoMic (transacaoErroPerifericos, "ERRO2");
    }
      // Final do processamento --------------------------------------------- 
    return 0;
  }
}
