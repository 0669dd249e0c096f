/*
 * Declares one hook that takes an SDI detail and returns a detail, and may fail on invalid field
 * values or data.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;

public interface IntProcessamentoPortaEntradaAdicional {

    public DetalheSDI processaAdicional(DetalheSDI detalheSDI)
            throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido;

}
