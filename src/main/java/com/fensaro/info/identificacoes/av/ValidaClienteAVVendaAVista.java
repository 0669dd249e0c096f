/*
 * Supplies the card-client validation contract with checks that accept every value: each of the
 * seven methods returns normally for whatever it is given, null included, so ExcecaoDadoInvalido
 * is never raised from here.
 */
package com.fensaro.info.identificacoes.av;

import com.fensaro.info.clientes.IntValidaClienteCartao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class ValidaClienteAVVendaAVista implements IntValidaClienteCartao {

	/**
	 * Holds no fields, so one instance can be shared by any number of callers.
	 */
	public ValidaClienteAVVendaAVista() {
	}

	public void validaDataCriacao(Data novaDataCriacao)
		throws ExcecaoDadoInvalido {
	}

	public void validaDataUltimaMovimentacao(Data data)
		throws ExcecaoDadoInvalido {
	}

	public void validaEnderecoComercial(Endereco endereco)
		throws ExcecaoDadoInvalido {
	}

	public void validaFax(Telefone fax)
		throws ExcecaoDadoInvalido {
	}

	/**
	 * Any card number passes, whatever its length or characters.
	 */
	public void validaNumeroCartao(String novoNumeroCartao)
		throws ExcecaoDadoInvalido {
	}

	public void validaReferencia(Pessoa pessoa)
		throws ExcecaoDadoInvalido {
	}

	public void validaValorLimiteCompra(CSIBigDecimal novoValor)
		throws ExcecaoDadoInvalido {
	}

}
