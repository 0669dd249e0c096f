package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

/**
 * IntValidaClienteCartao.java: Interface para validacao de um cliente de
 * cartao.
 */
public interface IntValidaClienteCartao extends IntValidaCliente, Serializable
{
    /**
     * Valida a data de criação.
     * 
     * @param novaDataCriacao Data a ser validada.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
    public void validaDataCriacao(Data novaDataCriacao)
        throws ExcecaoDadoInvalido;

    /**
    * Valida o numero do cartao.
    * 
    * @param novoNumeroCartao Número do Cartão a ser validado.
    * 
    * @exception ExcecaoDadoInvalido 
    *            Disparada se a operacao for invalida ou ocorrer algum
    *            erro. A classe de excecao dita maiores detalhes.
    */
	public void validaNumeroCartao(String novoNumeroCartao)
        throws ExcecaoDadoInvalido;
}
