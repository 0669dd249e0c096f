package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * IntValidaCliente: Interface para a validacao de um cliente.
 */
public interface IntValidaCliente extends Serializable
{
    /**
     * Valida a data da ultima movimentacao.
     * 
     * @param novaDataUltimaMovimentacao Data a ser validada.
     * 
     * @exception ExcecaoDadoInvalido 
     *            Disparada se a operacao for invalida ou ocorrer algum
     *            erro. A classe de excecao dita maiores detalhes.
     */
   public void validaDataUltimaMovimentacao(Data novaDataUltimaMovimentacao)
       throws ExcecaoDadoInvalido;

   /**
    * Valida o endereço comercial.
    * 
    * @param oNovoEnderecoComercial Endereço comercial a ser validado.
    * 
    * @exception ExcecaoDadoInvalido 
    *            Disparada se a operacao for invalida ou ocorrer algum
    *            erro. A classe de excecao dita maiores detalhes.
    */
   public void validaEnderecoComercial(Endereco oNovoEnderecoComercial)
       throws ExcecaoDadoInvalido;

   /**
    * Valida o Fax.
    * 
    * @param oNovoFax Fax a ser validado.
    * 
    * @exception ExcecaoDadoInvalido 
    *            Disparada se a operacao for invalida ou ocorrer algum
    *            erro. A classe de excecao dita maiores detalhes.
    */
   public void validaFax(Telefone oNovoFax)
       throws ExcecaoDadoInvalido;

   /**
    * Valida As Referencias.
    * 
    * @param oNovaReferencia Referencia a ser validada.
    * 
    * @exception ExcecaoDadoInvalido 
    *            Disparada se a operacao for invalida ou ocorrer algum
    *            erro. A classe de excecao dita maiores detalhes.
    */
   public void validaReferencia(Pessoa oNovaReferencia)
       throws ExcecaoDadoInvalido;

   /**
    * Valida o valor de compra.
    * 
    * @param novoValorLimiteCompra Valor a ser validado.
    * 
    * @exception ExcecaoDadoInvalido 
    *            Disparada se a operacao for invalida ou ocorrer algum
    *            erro. A classe de excecao dita maiores detalhes.
    */
	public void validaValorLimiteCompra(CSIBigDecimal novoValorLimiteCompra)
		throws ExcecaoDadoInvalido;
}
