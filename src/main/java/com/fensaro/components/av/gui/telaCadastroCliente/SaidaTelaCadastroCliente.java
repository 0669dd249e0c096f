/*
 * Turns the data entered on the customer registration screen into a ClienteTransacao and sets it
 * as the customer of the current order held by the AssistenteVendas. Both overloads build the
 * transaction from the PessoaFisica. The four-argument form also attaches the residential and
 * business addresses before the order is updated.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

public class SaidaTelaCadastroCliente extends SaidaDadosTela implements IntSaidaTelaCadastroCliente {
public SaidaTelaCadastroCliente(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}
public void atualizaDadosCliente(
	PessoaFisica pessoaFisica,
	String numCartao,
	Endereco enderecoResidencial,
	Endereco enderecoComercial)
	throws ExcecaoTelaGenerica {
	CSIDebug.println("SaidaTelaDadosCliente : atualizaDadosCliente()");
	ClienteTransacao cteTransacao = null;
	// Identification or string errors from the constructor are printed and not rethrown, so
	// cteTransacao stays null in that case.
	try {
		cteTransacao = new ClienteTransacao(pessoaFisica);
	} catch (ExcecaoIdentificacaoInvalida eii) {
		eii.printStackTrace();
	} catch (ExcecaoStringInvalido esi) {
		esi.printStackTrace();
	}

	// An address rejected with ExcecaoDadoInvalido is wrapped in an ExcecaoTela with an empty
	// message, and setClientePedido is then not reached.
	try {
		cteTransacao.setEndereco(enderecoResidencial);
		cteTransacao.setEnderecoComercial(enderecoComercial);
	} catch (ExcecaoDadoInvalido e) {
		throw new ExcecaoTela("", e);
	}

	// The addresses are set before this call, so the order receives the transaction only after
	// both addresses are attached.
	getAV().getPedido().setClientePedido(cteTransacao);
}
public void atualizaDadosCliente(
	PessoaFisica pessoaFisica,
	String numCartao)
	throws ExcecaoTelaGenerica {
	CSIDebug.println("SaidaTelaDadosCliente : atualizaDadosCliente()");
	// This follows the same flow as the four-argument form but attaches no addresses.
	ClienteTransacao cteTransacao = null;
	try {
		cteTransacao = new ClienteTransacao(pessoaFisica);
	} catch (ExcecaoIdentificacaoInvalida eii) {
		eii.printStackTrace();
	} catch (ExcecaoStringInvalido esi) {
		esi.printStackTrace();
	}

	getAV().getPedido().setClientePedido(cteTransacao);
}
}
