package com.fensaro.components.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;

import org.junit.Test;

/**
 * The AV's customer registration: the CPF as the registration screen (TelaCadastroCliente) builds it
 * from the digits typed (body padded to 9, the last two the check digits), the customer put in the
 * order as MicCadastraCliente puts it, and found again by the code MicBuscaCliente compares with
 * the order's customer. A wrong check digit is refused (ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).
 */
public class ClienteAVTest
{
	@Test
	public void clienteCadastradoNoPedidoEEncontradoPeloCodigo() throws Exception
	{
		CPF cpf = new CPF("001234567", "97");
		ClienteTransacao cliente = new ClienteTransacao(new PessoaFisica(cpf, "Maria Teste"));
		cliente.setNome("Maria Teste");
		PedidoVenda pedido = new PedidoVenda();
		pedido.setClientePedido(cliente);
		String codigoCampo = ((Codigo) cpf).toString();
		assertEquals(codigoCampo, ((Codigo) pedido.getClientePedido().getCodigoPessoa()).toString());
		assertEquals("Maria Teste", pedido.getClientePedido().getNome());
		try {
			new CPF("001234567", "98");
			fail("CPF com digito errado aceito");
		} catch (ExcecaoCodigoInvalido e) {
		}
	}
}
