/*
 * Base for records that render themselves as one text line. Subclasses implement getLinhaFormatada
 * and build the line from the static formataTextoDado overloads, which turn string, long and date
 * values into fields of a requested width.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.StringUtil;

public abstract class DadosFiscalMovimentoECF extends DadosGerais {
	
	public abstract String getLinhaFormatada(); 
	public static String formataTextoDado(DadoString dado, int tamanho) {

		String temp = "";
		if(dado != null && dado.getValor() != null) {
			temp = dado.getValor();
		}
		
		// A null dado or null value becomes empty text filled with spaces. Longer text keeps its
		// first tamanho characters.
		String retorno = StringUtil.completaString(temp, tamanho, ' ', false);
		if(retorno.length() > tamanho) {
			retorno = retorno.substring(0, tamanho);
		}
		
		return retorno;
	}

	public static String formataTextoDado(DadoLong dado, int tamanho) {
		
		String retorno = "";
		if(dado == null) {
			retorno = StringUtil.completaString("", tamanho, ' ', false);
		}
		else {
			// Numbers get '0' as fill, while a null dado gets spaces. For example, if 123456 comes
			// back unchanged at width 3, only 456 stays.
			retorno = StringUtil.completaString(dado.getValor()+"", tamanho, '0', true);
			if(retorno.length() > tamanho) {
				// mantem os ultimos digitos
				retorno = retorno.substring(retorno.length() - tamanho);
			}
		}
		
		return retorno;
	}
	public static String formataTextoDado(DadoData dado, int tamanho) {
		
		String retorno = "";
		if(dado != null && dado.getValor() != null) {
			// Builds year (4), month, day, hour, minute and second (2 each), 14 characters in all,
			// then keeps the first tamanho characters. Width 8 keeps only the date part.
			retorno = StringUtil.completaString(dado.getValor().getAno()+"", 4, '0', true);
			retorno += StringUtil.completaString(dado.getValor().getMes()+"", 2, '0', true);
			retorno += StringUtil.completaString(dado.getValor().getDia()+"", 2, '0', true);
			retorno += StringUtil.completaString(dado.getValor().getHora().getHoras()+"", 2, '0', true);
			retorno += StringUtil.completaString(dado.getValor().getHora().getMinutos()+"", 2, '0', true);
			retorno += StringUtil.completaString(dado.getValor().getHora().getSegundos()+"", 2, '0', true);
			
			if(retorno.length() > tamanho) {
				retorno = retorno.substring(0, tamanho);
			}
		}
		else {
			retorno = StringUtil.completaString("", tamanho, ' ', false);
		}
		
		return retorno;
	}
	
}
