/*
 * Decides the exchange flow from the CMOS operation type and customer identification mode. It
 * returns 0 only for a "TROCA" operation whose identification mode is neither "5" (keyboard
 * customer code) nor empty, and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicDefineFluxoTroca extends MicroOperacao implements GeradorEventoTransicaoEstado {

	public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE = "5";	

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();				
		// "TROCA".equals tolerates a null operation type. Worked cases: mode "5" gives 1, mode ""
		// gives 1, and mode "2" gives 0.
		if("TROCA".equals(cmos.getTipoDeOperacao()) && !cmos.getModoIdentificacaoCliente().equals(ID_CLIENTE_POR_TECLADO_COD_CLIENTE) && !cmos.getModoIdentificacaoCliente().equals("") ) {
			return 0;
		}
		else {
			return 1;
		}
		
		
	}
}
