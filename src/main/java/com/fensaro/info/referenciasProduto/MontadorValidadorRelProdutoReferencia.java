/*
 * Converts DadosRelProdutoReferencia into a RelProdutoReferencia, copying validity start date,
 * last-change date and version number. Failures from date or code construction are translated into
 * ExcecaoDadoInvalido with distinct codes.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MontadorValidadorRelProdutoReferencia {
	private static MontadorValidadorRelProdutoReferencia myInstance;
	private MontadorValidadorRelProdutoReferencia() {
	}
	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized MontadorValidadorRelProdutoReferencia getMyInstance() {
		if(myInstance == null)
			myInstance = new MontadorValidadorRelProdutoReferencia();
		return myInstance;
	}
	
	public RelProdutoReferencia montaRelProdutoReferencia(DadosRelProdutoReferencia dado) throws ExcecaoDadoInvalido {
		if(dado == null)
			throw new ExcecaoDadoInvalido("Null value for dado");

		RelProdutoReferencia relRef = null;
		try {
			// The code is rebuilt from its string rather than reused. Internal code, reference id
			// and both dates must be set, or the getValor chains fail outside the handled
			// exceptions.
			relRef = new RelProdutoReferencia(
				new CodGeral(((Codigo)dado.getCodigoInternoProduto().getValor()).getCodigo()), dado.getIdfReferencia().getValor());
			((ObjetoCadastro) relRef).setDataInicioValidade(((DadosGerais) dado).getDataInicioValidade().getValor());
			((ObjetoCadastro) relRef).setDataUltimaAlteracao(((DadosGerais) dado).getDataUltimaAlteracao().getValor());
			((ObjetoCadastro) relRef).setNumeroVersao(((DadosGerais) dado).getNumeroVersao());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido("PRODREF002");
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido("PRODREF003");
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido("PRODREF004");
		}
		return relRef;
	}

}
