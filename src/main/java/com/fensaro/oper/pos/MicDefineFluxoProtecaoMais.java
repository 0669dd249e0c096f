/*
 * Selects a flow from the first complementary guarantee stored in the CMOS manager. For guarantee
 * type "1090" it returns 0 when getPagarParcSeguroMais is true and 1 when it is false. Every other
 * type returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoProtecaoMais extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        DadosGarantiaComplementar garantia = null;
        // Only the entry at index 0 is examined; any further guarantees in the list do not affect
        // the result.
        garantia = (DadosGarantiaComplementar) cmos.getGarantiasComplementares().get(0);

        // Worked cases: type "1090" with the flag false gives 1, and type "2000" gives 0 whatever
        // the flag holds.
        if (garantia.getGarantiaComplementar().getTipoGarantia().equals("1090")){
            if(garantia.getGarantiaComplementar().getTipoGarantia().equals("1090") && cmos.getPagarParcSeguroMais()){
                CSIDebug.println("return DEFAULT; :: processa :: Total Operacao :: "+cmos.getTipoDeOperacao());
                return 0;
            }else{
                return 1;
            }
        }else{
            CSIDebug.println("return DEFAULT; :: processa :: Total Operacao :: "+cmos.getTipoDeOperacao());
            return 0;
        }

    }

}
