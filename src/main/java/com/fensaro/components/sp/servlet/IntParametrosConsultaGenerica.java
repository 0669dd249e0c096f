/*
 * Declares a single method that builds the parameter string for a generic query from client
 * parameters, a field and a value, throwing ExcecaoServlet, ExcecaoErroCAD or
 * ExcecaoComunicacaoComServidor.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntParametrosConsultaGenerica {

	/**
	 * 
	 * Metodo : geraParametrosConsulta
	 * 
	 * Funcao : Gera Parametros para a consulta generica
	 * 
	 */
	public String geraParametrosConsulta (ParametrosClient parCliente, String campo, String valor)
		throws ExcecaoServlet, ExcecaoErroCAD, 
			   ExcecaoComunicacaoComServidor;
}
