package com.fensaro.info.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe Principal : ExcecaoFaixaHorariaInvalida.java.
 * <br /><br />
 * Esta classe representa uma exceção
 * de faixa horária inválida gerada na classe FaixaHoraria
 * ou em qualquer classe que use uma FaixaHoraria
 * como atributo e deseje lançar uma exceção de
 * faixa inválida caso a FH do objeto não seja válida
 *
 */
public class ExcecaoFaixaHorariaInvalida extends ExcecaoLocal {
	
	/**
	 * Defaults to RES002, the same code FaixaHoraria.RES002 holds, so callers of the no-argument
	 * form report the invalid-range code.
	 */
	public ExcecaoFaixaHorariaInvalida() {
		super("RES002");
	}
	public ExcecaoFaixaHorariaInvalida(String codigoErro) {
		super(codigoErro);
	}
	
	public ExcecaoFaixaHorariaInvalida(String codigoErro, String codFuncao,
			String nomeMetodo) {
		super(codigoErro, codFuncao, nomeMetodo);
	}
	public ExcecaoFaixaHorariaInvalida(String codigoErro, String codFuncao,
			String nomeMetodo, Throwable excOriginal) {
		super(codigoErro, codFuncao, nomeMetodo, excOriginal);
	}

	public ExcecaoFaixaHorariaInvalida(String codigoErro, Throwable excOriginal) {
		super(codigoErro, excOriginal);
	}
	/**
	 * Wraps the cause under RES002; use the two-argument form to wrap with any other code.
	 */
	public ExcecaoFaixaHorariaInvalida(Throwable excOriginal) {
		super("RES002", excOriginal);
	}
}
