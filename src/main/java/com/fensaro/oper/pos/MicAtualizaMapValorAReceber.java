/*
 * Overwrites every entry of the CMOS map of amounts to receive per payment form with one common
 * value, derived from the pending value and the total debt, then writes the map back to the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicAtualizaMapValorAReceber extends MicroOperacao {

    public int processa(Componente componente,
    					EventoTransicaoEstado evento,
    					ParametroMacroOperacao parametros) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        Hashtable mapPagamentoValorAReceber = cmos.getMapPagamentoValorAReceber();
        CSIBigDecimal novoValor = CSIBigDecimal.ZERO;
        
        try{
            novoValor = cmos.getValorPendente().subtract(cmos.getTotalDivida());
        }
        catch( Exception e ){
        // Do nothing
        }

        CSIDebug.println("MicAtualizaMapValorAReceber::novoValor - "+novoValor);

        if(mapPagamentoValorAReceber != null &&
           mapPagamentoValorAReceber.size() > 0 ) {

	        /*
	         * Considera o valor a receber para cada forma
	         */

            Enumeration chaves = mapPagamentoValorAReceber.keys();
            while(chaves.hasMoreElements()) {

                String codForma = (String)chaves.nextElement();
                
                // Example: pending 100 and debt 30 give novoValor 70, so each form gets 100 - 70 =
                // 30, which is the total debt.
                CSIBigDecimal valor = cmos.getValorPendente().subtract(novoValor);
                
                // Only keys already present are overwritten, so the key set does not change while
                // it is being enumerated.
                mapPagamentoValorAReceber.put( codForma, valor );
            }
        }

        
        // A failure writing the map back is ignored, and the method still returns 0.
        try {
			cmos.setMapPagamentoValorAReceber(mapPagamentoValorAReceber);
		} catch (ExcecaoNaoLocal e) {
		}

		return 0;
    }
}
