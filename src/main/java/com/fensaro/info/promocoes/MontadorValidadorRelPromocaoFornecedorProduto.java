/*
 * Builds a RelPromocaoFornecedorProduto from a DadosRelPromocaoFornecedorProduto through one
 * shared instance. Any ExcecaoLocal raised while the values are read or the object is built is
 * rethrown as ExcecaoDadoInvalido.
 */
package com.fensaro.info.promocoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class MontadorValidadorRelPromocaoFornecedorProduto {
	private static MontadorValidadorRelPromocaoFornecedorProduto myInstance;
	private MontadorValidadorRelPromocaoFornecedorProduto() {
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MontadorValidadorRelPromocaoFornecedorProduto getMyInstance() {
		if (myInstance == null) {
			myInstance = new MontadorValidadorRelPromocaoFornecedorProduto();
		}
		return myInstance;
	}
	/**
	 * A null dado is rejected before any getter runs.
	 */
	public RelPromocaoFornecedorProduto montaRelPromocaoFornecedorProduto(DadosRelPromocaoFornecedorProduto dado)throws ExcecaoDadoInvalido{
		if (dado == null) {
			throw new ExcecaoDadoInvalido("Null value for dado");
		}
		try {
			RelPromocaoFornecedorProduto relPromProd = new RelPromocaoFornecedorProduto(dado.getPromocao().getValor(),dado.getLoja().getValor(),dado.getProduto().getValor(),
					      dado.getNumeroPontos().getValor(),dado.getVigencia().getValor());
			return relPromProd;
		} catch (ExcecaoLocal e) {
			// Keeps the original code and passes the ExcecaoLocal on as the cause.
			throw new ExcecaoDadoInvalido(e.getCodigo(),e);
		}
	}
}
