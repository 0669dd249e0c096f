/*
 * Routes the return flow by the option stored in CMOS: option 1 takes the default exit 0, option 2
 * exit 1, and any other value keeps the initial 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Objetivo: escolher o fluxo de devolução conforme a opção guardada na CMOS.
 */
public class  MicValidaFluxoDevolucao extends MicroOperacao {

    private static final String DEBUG_TEXTO = "MicValidaFluxoDevolucao :: ";

    /**
     * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        int retorno = 0;
        // The catch that returns 2 covers only the try block; reading the option from CMOS happens
        // before it and is not covered.
        int opcao = cmos.getOpcao();
        
        
        try {
			// Opção 1 segue pela saída padrão, opção 2 pela alternativa um
			if (opcao == 1) {
                retorno = 0;
                
            } else if (opcao == 2) {

                retorno = 1;
            }
        
            return retorno;
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: "+ e.toString());
                                
            return 2;
        }
    }

}
