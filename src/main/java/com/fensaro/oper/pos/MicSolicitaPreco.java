/*
 * Shared base for price-entry steps, holding message-code and generic-code constants plus a check
 * that a typed price is usable for the current quantity.
 */
package com.fensaro.oper.pos;

import java.math.BigDecimal;

import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public abstract class MicSolicitaPreco extends MicVendaProduto
{
	protected static final String PEDE_PRECO = "ENOP59";
	protected static final String STRING_QUALQUER = "QUALQUER";
	protected static final String STRING_CODIGO_QUALQUER = "01";
	protected static final String MENSAGEM_QTD_X_COD = "PDV07";

    /**
     * Returns true only for a non-empty string whose parsed and reduced value is non-zero, and
     * whose product with quant, rounded half-up to 3 places, is lesser than valorMax. For a
     * reduced price of 2.50 and quantity 3, 7.500 is the value compared.
     */
    protected final boolean isValida(String precostr, CSIBigDecimal valorMax, CSIBigDecimal quant, ParametrosInternacionalizacao inter)
    {
    	boolean retorno = false;
		if( precostr != null && (!precostr.equals("")) )
		{
			
			CSIBigDecimal precod = inter.stringToNumero(precostr);
			precod = inter.reduzPotenciaNum(precod);
			
			if(	precod.equals(CSIBigDecimal.getZero()) == false &&
                precod.multiply(quant, 3, BigDecimal.ROUND_HALF_UP).lesser(valorMax) )
			{
			    retorno = true;
			}
		}
    	return retorno;
    }
}
