/*
 * Picks the card cancellation flow from the CMOS confirmation flag: it returns 1 when the flag is
 * off and 0 when it is on.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoCancCartaoPre extends MicroOperacao {
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {
		
		int retorno = 0;
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		boolean seguirFluxoOn = (cmos.getConfirmarOperacao());
		
		if (!seguirFluxoOn) {
			// The flag is set back to true here, so a later call on the same CMOS returns 0 unless
			// other code clears the flag first.
			cmos.setConfirmaOperacao(true);
			CSIDebug.println("MicDefineFluxoCancCartaoPre::Seguir fluxo off!");
			retorno = 1;
		}
		
		return retorno;
	}
}
