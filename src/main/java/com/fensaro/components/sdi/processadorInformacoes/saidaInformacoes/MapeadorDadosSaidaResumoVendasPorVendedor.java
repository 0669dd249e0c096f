/*
 * Declares the IntMapeamentoResumo mapper for per-seller summaries, using the same parameters as
 * the sibling output mappers: detail layouts, a summary, an operation code and checksum fields.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;

public class MapeadorDadosSaidaResumoVendasPorVendedor implements IntMapeamentoResumo {

    public MapeadorDadosSaidaResumoVendasPorVendedor(){

    }
    /**
     * The summary arrives as Object, unlike the typed summaries the other mappers take.
     */
    public String[] mapeaDadosSaidaResumoVendasPorVendedor(DetalheSDI[] detalhes, 
		    Object objeto, int operacao, CampoCheckSum[] camposChSum)
    								   		throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido , SDIException {

	return null;
    }
}
