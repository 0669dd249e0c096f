/*
 * Returns 1 when the CMOS holds neither credit-sale client data nor delivery information, and 0
 * when either one is present. The CMOS comes from the component's peripherals and is only read.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Determina o fluxo de uma entrega.
 * Verifica se o pedido possui uma informação de entrega associada.
 */
public class MicDefineFluxoEntrega extends MicroOperacao
{
    public int processa( Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao )
        throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

        // Both values must be null to get 1. For example, delivery information present with no
        // credit-sale data gives 0.
        if ((cmos.getDadosClienteCrediario() == null) &&
            (cmos.getInformacaoEntrega() == null))
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
