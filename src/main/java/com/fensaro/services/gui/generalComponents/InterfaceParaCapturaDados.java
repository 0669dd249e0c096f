/*
 * Lookup contract for code and description pairs: a full search by text, a paged search taking a
 * start position and a count, and a single lookup by reduced code. Each can fail with CAD or
 * server communication errors.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

public interface InterfaceParaCapturaDados {
	
	public Vector buscaCodigoDescricao(String parametroBusca) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor ;
	public Vector buscaCodigoDescricao(String parametroBusca, int inicio, int qtde) throws ExcecaoInicioInvalido, ExcecaoErroCAD, ExcecaoQtdeInvalido, ExcecaoComunicacaoComServidor ;
	public DadoAssociacao getCodigoDescricao(String codigoReduzido) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor ;

}
