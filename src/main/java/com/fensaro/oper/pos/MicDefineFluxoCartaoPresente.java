/*
 * Reads the option stored in the CMOS and picks a branch from it. Option 2 sets the operation type
 * and returns 0; any other option returns 1 and leaves the operation type untouched.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicDefineFluxoCartaoPresente extends MicroOperacao
{


    public int processa( Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao )
        throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

        // Only the exact value 2 takes this branch. Writing the type here is what lets later steps
        // that read getTipoDeOperacao see SUPRIMENTO_CARTAO_PRE.
        if (cmos. getOpcao() == 2)
        {
            cmos.setTipoDeOperacao("SUPRIMENTO_CARTAO_PRE");
            return 0;
        }
        else
        {
            return 1;
        }

    }

}
