package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoBarras;

/** 
* Classe que calcula digito
*/
public class CalculaDigitoProduto{

	/** 
	* Metodo que devolve valor de calculo do digito
	* @param _identificadorBase identificador base para procurar digito
	* @param _identificador tipo de calculo do digito ("EAN13" ou "MODULO11")
	* @return <code> String </code> com o digito, ou null se o tipo nao for reconhecido ou o calculo falhar
	*/
	public static String calculaValor(String _identificadorBase, String _identificador) {
		String valorDigito=null;
			// Comparing through _identificador means a null type throws NullPointerException
			// instead of returning null.
			if (_identificador.equals("EAN13")){
					CodigoBarras codigoBarras = new CodigoBarras(_identificadorBase);
					valorDigito=codigoBarras.calculaDigito(_identificadorBase);
			}else if (_identificador.equals("MODULO11")){
				// Only the MODULO11 path catches failures; an exception from the EAN13 path goes
				// to the caller.
				try{
					CodGeral codGeral = new CodGeral(_identificadorBase);
					valorDigito=codGeral.calculaDigito(_identificadorBase);
				}catch (Exception e){
					// falha no calculo: devolve null
				}
			}
		return valorDigito;
	}
}
