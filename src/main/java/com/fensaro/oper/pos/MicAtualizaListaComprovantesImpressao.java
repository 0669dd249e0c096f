/*
 * Advances the receipt-printing counter by one while it is below the number of receipts recorded
 * in the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicAtualizaListaComprovantesImpressao extends MicroOperacao {

    /**
     * CMOS failures are not caught here; the declared ExcecaoNaoLocal propagates to the caller.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
    	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        // Enquanto houver recebimentos nao impressos,
        // o contador de impressao de recebimentos e incrementado.
        if (cmos.getContadorImpressaoRecebimentos() <
            cmos.getNumRecebimento())
        {
            cmos.setContadorImpressaoRecebimentos
                (cmos.getContadorImpressaoRecebimentos() + 1);
            
            // Returns 1 after an advance: with 3 receipts and a counter of 1, the counter becomes
            // 2.
            return 1;
        } 
	        
	    // Returns 0 once the counter has reached the receipt count, for example 3 of 3, and the
	    // counter is left as it is.
	    return 0;

    }
}
