/*
 * Checks whether the current operation is an automatic exchange voucher case. It returns 0 when
 * the CMOS operation type is "EMISSAO", "TROCA" or "TROCA_SEM_CUPOM_VENDA", compared ignoring
 * case. It returns 1 for a null type or any other type, and 2 when any exception is thrown on the
 * way.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoValeTrocaAuto extends MicroOperacao implements GeradorEventoTransicaoEstado {

    public  int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)  {

    	
    	CSIDebug.println("MicDefineFluxoValeTrocaAuto");

        try{
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            // The state is only logged, but a null state object throws here, and the catch turns
            // that into 2.
            CSIDebug.println("MicDefineFluxoValeTrocaAuto :: Estado Atual :: " + cmos.getEstado().getEstado());             
           
			// Because && binds tighter than ||, this reads as null or none of the three types;
			// e.g. "troca" gives 0 and "VENDA" gives 1.
			if(cmos.getTipoDeOperacao() == null || !cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO") && !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") && !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")){
			    return 1;
			}
			return 0;
        }catch (Exception e){
			return 2;
        }
	}
}
