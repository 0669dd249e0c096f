/*
 * Clears the client identification, its identification mode and the payment document number from
 * the CMOS. A CMOS of another type makes processa return 2 with no error report; otherwise the
 * three fields are cleared and 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Microoperação que tem a finalidade de limpar da CMOS os dados de
 * identificação do cliente e o documento de pagamento.
 */
public class MicLimpaInicioLiberaLimite extends MicroOperacao {	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMO) throws ExcecaoNaoLocal {
		CSIDebug.println("MicLimpaInicioLiberaLimite::processa - INICIO");
		GerenciadorCMOS cmos = null;			
		ControladorPerifericos control= componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch(ClassCastException e) {
			return 2;
		}
		// These setters sit outside any try, so an ExcecaoNaoLocal from them leaves processa
		// through its throws clause. When that happens, the fields after the failing setter keep
		// their values.
		cmos.setIdentificacaoCliente(null);
		cmos.setModoIdentificacaoCliente(null);
		cmos.setNumDoctoPagamento(null);
		CSIDebug.println("MicLimpaInicioLiberaLimite::processa - INICIO");
		return 0;
	}
}
