/*
 * Routes the loss-and-theft insurance step by the current CMOS state. It returns 0 when the state
 * is "REC_PAGTO_CREDIARIO" or "PAGTO_CREDIARIO", ignoring case. It returns 1 for any other state,
 * and also when the manager, the state holder or the state string is null.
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

public class MicDefineFluxoSegPerdaRoubo extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        CSIDebug.println("MicDefineFluxoSegPerdaRoubo :: processa :: IN\u00cdCIO");

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // The three null checks make a missing state fall through to 1 rather than throw.
        if (cmos != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null) {

        	String estado = cmos.getEstado().getEstado();

			// Both names are compared ignoring case, so "pagto_crediario" also gives 0; the local
			// estado is used only for the log line.
			if (cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO") 
					|| cmos.getEstado().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")) {
									
				CSIDebug.println("MicDefineFluxoSegPerdaRoubo :: processa :: estado = " + estado);

				return 0;
			}
        }

		CSIDebug.println("MicVerificaRecEPagtoCrediario :: processa :: FIM");

		// Worked case: state "VENDA" skips the branch and ends here with 1.
		return 1;
	}
}
