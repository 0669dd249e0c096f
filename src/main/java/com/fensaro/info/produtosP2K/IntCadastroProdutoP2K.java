/*
 * Declares boolean queries over product registry data, keyed by a ChaveString, by a plain string,
 * or by a type string with int limits, plus getTamanho returning a long. Every method may fail
 * with the checked ExcecaoErroCAD, so callers must handle it on each call.
 */
package com.fensaro.info.produtosP2K;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntCadastroProdutoP2K
{
	boolean consultaTipoProduto(ChaveString paramChave) throws ExcecaoErroCAD;

	boolean consultaProdutoPorTipoRangeCodHost(String paramString, int paramInt1, int paramInt2) throws ExcecaoErroCAD;

	boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(String paramString, int paramInt) throws ExcecaoErroCAD;

	boolean consultaCategoriaFiscal(ChaveString paramChave) throws ExcecaoErroCAD;

	boolean consultaMontadora(ChaveString paramChave) throws ExcecaoErroCAD;

	boolean consultaUnidadeQuantidade(String paramString) throws ExcecaoErroCAD;

	boolean consultaUnidadeEmbalagemVenda(String paramString) throws ExcecaoErroCAD;

	boolean consultaUnidadeEmbalagemCompra(String paramString) throws ExcecaoErroCAD;

	long getTamanho() throws ExcecaoErroCAD;
}
