/*
 * Chooses how much customer data the sale must collect and records the choice in the CMOS as a
 * request-type string. Three conditions are gathered first: the purchase total reaching the
 * VALOR_DADOS_CLIENTE parameter, the payment forms in the operation totals, and a positive
 * serial-number count. A positive sales-order counter overrides them and returns 1, copying the
 * order's client into the CMOS with a full-data request when the order and client exist.
 * Otherwise, no condition gives "solicitaNenhumDado" and 1, while any condition gives
 * "solicitaDadosCompletos" or "solicitaNomeCPFCliente" and 0. A failed CMOS write is reported as
 * ERRO3 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaNecessidadeDadosCliente extends MicroOperacao {
	private static final String VALOR_DADOS_CLIENTE = "VALOR_DADOS_CLIENTE";
	private static final String CARTAO = "INST161";
	private static final String CHEQUE = "INST123";
	private static final String CHEQUE_PRE = "INST006";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIDebug.println("####### Verificando Necessidade de Dados do Cliente #######");
		//Valores Iniciais
		boolean pecoTodosOsDados = false;
		boolean excedeuValor = false;

		//Recupera dos parametros gerais do PDV o valorMinimo parametrizado
		String valor = ParametrosGeraisPDV.getConstante(VALOR_DADOS_CLIENTE).getDescricao();
		// The description text of the VALOR_DADOS_CLIENTE general parameter becomes the minimum
		// amount, and it is looked up again on every call.
		CSIBigDecimal valorMinimo = new CSIBigDecimal(valor);

		//recupera do Cmos o valor Total da compra
		CSIBigDecimal valorCompra = cmos.getValorTotal();

		CSIDebug.println("Valor Compra = " + valorCompra.toString());
		CSIDebug.println("Valor Minimo = " + valorMinimo.toString());
		
		//se o valor total da compra for maior ou igual ao minimo parametrizado - retorna true
		excedeuValor = valorCompra.greaterOrEquals(valorMinimo);
		if (excedeuValor) {
			pecoTodosOsDados = true;
		}
		CSIDebug.println("Condicao 1 = Excedeu Valor Minimo -> " + excedeuValor);

		//verifica se alguma das formas de pagto exigiu dados do cliente
		boolean formaDePagamento = false;
		CSIDebug.println("Vou pegar total operacao...");
		TotalOperacao totalOperacoes = cmos.getTotalOperacao();
		Enumeration tots = totalOperacoes.listaTotaisRecebimentos();
		CSIDebug.println("Formas de Pagamento...");
		// Every receipt total is checked, and the flags only ever go from false to true, so one
		// matching form among several is enough whatever their order.
		while (tots.hasMoreElements()) {
			TotalRecebimento totRecebimento = (TotalRecebimento) tots.nextElement();			
			Chave forma = totRecebimento.getFormaAssociada();
			CSIDebug.println("Forma " + forma);
			
			// Form keys 2 and 7 are the only ones that force the full-data request in addition to
			// marking the payment condition.
			if (forma.equals(new ChaveInteira(2)) 
			|| 	forma.equals(new ChaveInteira(7))){
				formaDePagamento = true;
				pecoTodosOsDados = true;
			}

			// Keys 3, 4 and 5 here, and 11, 31 to 38 and 9 below, only set formaDePagamento, which
			// leads to the name-and-CPF request unless another condition asks for everything. Any
			// other key leaves both flags unchanged.
			if (forma.equals(new ChaveInteira(3)) 
			|| 	forma.equals(new ChaveInteira(4))
			|| 	forma.equals(new ChaveInteira(5))){
				formaDePagamento = true;
			}

			if (forma.equals(new ChaveInteira(11)) 
			|| 	forma.equals(new ChaveInteira(31))
			|| 	forma.equals(new ChaveInteira(32)) 
			|| 	forma.equals(new ChaveInteira(33)) 
			|| 	forma.equals(new ChaveInteira(34))
			|| 	forma.equals(new ChaveInteira(35)) 
			|| 	forma.equals(new ChaveInteira(36))
			|| 	forma.equals(new ChaveInteira(37))
			|| 	forma.equals(new ChaveInteira(38))){
				formaDePagamento = true;
			}

			if (forma.equals(new ChaveInteira(9))){
				formaDePagamento = true;
			}
             
		}

		CSIDebug.println("Condicao 2 = Forma de Pagamento -> " + formaDePagamento);

		//verifica na CMOS se existe algum produto que
		//necessite dos Serial Number dos Aparelhos
		int quantidadeSerialNumber = cmos.getFlagSerialNumber();
		// Any count above zero, such as a single item needing a serial number, forces full data.
		// Zero or a negative count leaves the condition off.
		boolean flagSerialNumber = (quantidadeSerialNumber>0);		

		if (flagSerialNumber) {
			pecoTodosOsDados = true;
		}
		CSIDebug.println("Condicao 3 = flagCMOS -> " + flagSerialNumber + " = "+quantidadeSerialNumber);

		//aqui verificar se existe a tag Pedido
		boolean existePedido = (cmos.getContadorPedidoVenda() > 0) ? true : false;
		CSIDebug.println("Condicao 4 = Existe Pedido -> " + existePedido);

		if (existePedido) {
			PedidoVenda pedido = cmos.getPedidoVenda();

			// If the order or its client is null, nothing is written to the CMOS, but the method
			// still returns 1.
			if (pedido != null) {
				ClienteTransacao cliente = pedido.getClientePedido();
				if (cliente != null) {
					String nomeCliente = cliente.getPessoa().getNome();
					CodigoPessoa cpfCgcCliente = cliente.getPessoa().getIdentificacao();
					Endereco enderecoCliente = cliente.getEnderecoComercial();
					String codigoExterno = cliente.getCodigoExterno();
					// The client fields are read before the try, so only the CMOS setters are
					// covered by the catch, and the first setter that fails skips the remaining
					// ones.
					try {
						CSIDebug.println("Setando dados do cliente");
						cmos.setTipoSolicitacaoDadosCliente("solicitaDadosCompletos");
						cmos.setNomeCliente(nomeCliente);
						cmos.setCpfCgcCliente(cpfCgcCliente);

						cmos.setEnderecoCliente(enderecoCliente);
						cmos.setCodigoExterno(codigoExterno);

						CSIDebug.println("Setando dados do cliente OK");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						
						return 2;
					}
				}
			}
			CSIDebug.println("NAO Vou Solicitar Dados do Cliente");
			CSIDebug.println("############################################################");
			return 1;
		} else if (!excedeuValor && !formaDePagamento && !flagSerialNumber) {
			try {
				cmos.setTipoSolicitacaoDadosCliente("solicitaNenhumDado");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}
			CSIDebug.println("NAO Vou Solicitar Dados do Cliente");
			CSIDebug.println("############################################################");
			return 1;
		} else if (pecoTodosOsDados) {
			CSIDebug.println("Vou Solicitar TODOS os Dados do Cliente");

			try {
				cmos.setTipoSolicitacaoDadosCliente("solicitaDadosCompletos");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}

		} else {
			// Only formaDePagamento can be true in this branch, since the value and serial
			// conditions would each have set pecoTodosOsDados.
			CSIDebug.println("Vou Solicitar APENAS O NOME e CPF do Cliente");
			try {
				cmos.setTipoSolicitacaoDadosCliente("solicitaNomeCPFCliente");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}
		}
		CSIDebug.println("############################################################");
		// Both the full-data and the name-and-CPF branches fall through to 0, which sets them
		// apart from the two branches that return 1.
		return 0;
	}

}
