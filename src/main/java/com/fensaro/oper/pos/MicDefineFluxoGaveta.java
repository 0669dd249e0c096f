/*
 * Routes on the drawer flag of the CMOS manager: getMexeEmGaveta true gives DEFAULT and false
 * gives ALTERNATIVA_UM, and a failed cast to GerenciadorCMOS is not caught here.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicDefineFluxoGaveta extends MicroOperacao {

    public int processa( Componente componente,
			             EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        GerenciadorCMOS cmos =
                (GerenciadorCMOS) componente.getPerifericos().getCmos();

        if (cmos.getMexeEmGaveta()) {
            return DEFAULT;
        } else {
            return ALTERNATIVA_UM;
        }
    }
}
