/*
 * Defines the contract for SP parametrization operations: each subclass implements processa for a
 * date and an SpRotinasOperacionais, returning a boolean.
 */
package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * ********************************************************************************************
 * OperacaoParametrizacaoSP Define a operacao que a parametrizacao sp ira realizar ***************
 * ********************************************************************************************
 */
public abstract class OperacaoParametrizacaoSP
{
	/**
	 * Code that subclasses pass to ExcecaoLocal when they wrap a RuntimeException.
	 */
	public static final String ERRO_FECHAMENTO = "FEC05";

	public abstract boolean processa(Data data, SpRotinasOperacionais sp) throws ExcecaoErroCAD,
			ExcecaoNaoLocal;
}// Finaliza a classe OperacaoParametrizacaoSP
