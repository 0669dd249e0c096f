/*
 * Declares how the customer registration screen hands a person's data back, with or without
 * residential and business addresses. Both forms take a card number and may raise
 * ExcecaoTelaGenerica.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntSaidaTelaCadastroCliente extends InterfaceSaidaDadosTela {
public void atualizaDadosCliente(
	PessoaFisica pessoaFisica,
	String numCartao,
	Endereco enderecoResidencial,
	Endereco enderecoComercial)
	throws ExcecaoTelaGenerica;
public void atualizaDadosCliente(
	PessoaFisica pessoaFisica,
	String numCartao)
	throws ExcecaoTelaGenerica;
}
