/*
 * Declares one output-mapping method for FormasRecebimento whose body reads none of its arguments
 * and always returns null.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;

/**
 * Mapeador especifico para FormasRecebimento
 */
public class MapeadorDadosSaidaFormasRecebimento {
	
public String[] mapeaDadosSaidaFormasRecebimento(DetalheSDI[] detalhes, FormasRecebimento objetos, int operacao, CampoCheckSum[] camposChSum)
throws	ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException{
	// A caller gets null for any input, null arguments included, so the returned line array must
	// be null-checked before use.
	return null;
}
}
