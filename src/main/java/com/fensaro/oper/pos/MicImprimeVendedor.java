package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * Placeholder micro-operation whose processa method always returns -1 and prints nothing.
 */
public class MicImprimeVendedor extends MicroOperacao
{
		/**
		 * Metodo principal da micro operacao. Nao executa nenhuma acao.
		 * 
		 * @param componente
		 *  			componente PDV
		 * @param evento
		 *    			evento que invocou a MacroOperacao
		 * @param macroOperacao
		 *    			macro operacao que invocou a MicroOperacao
		 * @return
		 * -1
		 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
             ParametroMacroOperacao macroOperacao)
  {
  
  // Always -1, whatever the inputs are.
  return -1;
  
}
}
