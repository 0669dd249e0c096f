package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Esta operacao verifica se deve ou nao ser feita a solicitacao de dados de Cliente.
 */
public class MicVerificaSolicitacaoDadosCliente extends MicroOperacao {

	/**
	* Codigo da constante <code>ParametrosGeraisPDV<code>
	*/
	private static final String VALOR_DADOS_CLIENTE = "VALOR_DADOS_CLIENTE";

	/**
	* Codigo da constante <code>ParametrosGeraisPDV<code>
	*/
	private static final String FORMAS_QUE_SOLICITAM_DADOS_CLIENTE = "FORMAS_QUE_SOLICITAM_DADOS_CLIENTE";

    /**
     * A implementacao desta operacao e responsavel por efetuar as transacoes proprias da
     * MicroOperacao.
     *
     * O processamento de uma MicroOperacao pode gerar transacoes, eventos, erros ou pode,
     * simplesmente, atualizar o estado da MicroOperacao. Gracas a flexibilidade da
     * arquitetura, qualquer operacao pode gerar qualquer uma das possibilidades citadas de
     * acordo com as condicoes impostas pelo programador, desde que haja consistencia entre a
     * implementacao e a configuracao da MicroOperacao.
     *
     * @param p0Componente Componente ao qual a MicroOperacao pertence.
     * @param p1Evento Evento ao qual a MicroOperacao esta relacionada, se houver. Este
     *                 parametro pode vir com o valor <code>null</code> quando a MicroOperacao
     *                 nao estiver associada nenhum evento especifico. Neste caso, a MicroOperacao
     *                 e apenas um processo generico em que o Componente se encontra em um
     *                 determinado estado.
     * @param p2Parametro Parametro associado a operacao recebida atraves de Evento.
     *
     * @return valor relativo ao estado da operacao
     */
	public int processa(Componente p0Componente, EventoTransicaoEstado p1Evento, ParametroMacroOperacao p2Parametro) {
		// o valor da operacao excede o valor estabelecido para
		// solicitar dados do cliente?
		GerenciadorCMOS cmos = (GerenciadorCMOS) p0Componente.getPerifericos().getCmos();
		// Purchases whose total is equal to the configured limit already count as exceeding it,
		// because the comparison is greater-or-equal.
		boolean excedeuValor = false;
		String valor = ParametrosGeraisPDV.getConstante(VALOR_DADOS_CLIENTE).getDescricao();
		// The VALOR_DADOS_CLIENTE description must parse as a number; an empty or non-numeric
		// constant makes this constructor fail before any decision is taken.
		CSIBigDecimal valorMinimo = new CSIBigDecimal(valor);
		CSIBigDecimal valorCompra = cmos.getValorTotal();
		excedeuValor = valorCompra.greaterOrEquals(valorMinimo);

		// a forma de pagamento solicita dados do cliente?
		boolean preencheDadosCliente = false;
        // Boolean.valueOf gives true only for the text "true" in any case; any other description,
        // including blank, turns the CPF request off.
        boolean solicitaCPF = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("SOLICITA_CPF_CGC").trim()).booleanValue();

		// se excedeu o valor preencher os dados
		if (excedeuValor || solicitaCPF) {
			preencheDadosCliente = true;
		}

		// verifica se as formas de pagamento solicitam preenchimento de CPF
		if (!preencheDadosCliente) {
			// The list of payment forms is read only when neither the value limit nor
			// SOLICITA_CPF_CGC has already decided to ask for data.
			String formas = ParametrosGeraisPDV.getDescricao(FORMAS_QUE_SOLICITAM_DADOS_CLIENTE);
			TotalOperacao totalOperacoes = cmos.getTotalOperacao();
			if (totalOperacoes != null) {
				Enumeration tots = totalOperacoes.listaTotaisRecebimentos();
				if (tots != null) {
					while (tots.hasMoreElements()) {
						TotalRecebimento totRecebimento = (TotalRecebimento) tots.nextElement();
						// Each payment form key is compared as text against the comma-separated
						// list, so list entries must match the key's toString form exactly.
						String forma = ((ChaveInteira) totRecebimento.getFormaAssociada()).toString();
						if (pertence(forma, formas)) {
							preencheDadosCliente = true;
							// One matching payment form is enough, so the remaining totals are
							// skipped.
							break;
						}
					}
				}
			}
		}

		// serial number
		int quantidadeSerialNumber = cmos.getFlagSerialNumber();
		// Any positive serial-number count forces the customer data request, regardless of value
		// or payment form.
		boolean flagSerialNumber = quantidadeSerialNumber > 0;
		if (!preencheDadosCliente && flagSerialNumber) {
			preencheDadosCliente = true;
		}

		// existe pedido em andamento?
		boolean existePedido = cmos.getContadorPedidoVenda() > 0;
		// A sale order that already carries a customer overrides every rule above: its data is
		// copied into the CMOS and nothing is asked.
		if (existePedido) {
			PedidoVenda pedido = cmos.getPedidoVenda();
			if (pedido != null) {
				ClienteTransacao cliente = pedido.getClientePedido();
				if (cliente != null) {
					String nomeCliente = cliente.getPessoa().getNome();
					CodigoPessoa cpfCgcCliente = cliente.getPessoa().getIdentificacao();
					Endereco enderecoCliente = cliente.getEnderecoComercial();
					String codigoExterno = cliente.getCodigoExterno();

					try {
						// The request type is set to "solicitaNenhumDado" before the customer
						// fields are copied, so a failure partway through leaves the no-request
						// type already recorded.
						cmos.setTipoSolicitacaoDadosCliente("solicitaNenhumDado");
						cmos.setNomeCliente(nomeCliente);
						cmos.setCpfCgcCliente(cpfCgcCliente);
						cmos.setEnderecoCliente(enderecoCliente);
						cmos.setCodigoExterno(codigoExterno);
						preencheDadosCliente = false;
						// Returns 1, the same result as when no data is needed, because the
						// order's customer already supplies it.
						return 1;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, p0Componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(),
								p0Componente.getConfiguracao().getCodigoLoja());
						p0Componente.trataExcecaoMic(transacaoErro, "ERRO3");
						// Any CMOS failure is reported with ERRO3 and the operation returns 2.
						return 2;
					}
				}
			}
		}

		// se deve preencher os dados
		if (preencheDadosCliente) {
			try {
				// "solicitaDadosSimples" is the default request; it is overwritten just below when
				// the CPF parameter is on.
				cmos.setTipoSolicitacaoDadosCliente("solicitaDadosSimples");

				if (solicitaCPF) {
				    cmos.setTipoSolicitacaoDadosCliente("solicitaCPFCliente");
				}

				// Returns 0 when data must be asked, 1 when not, and 2 on a CMOS error.
				return 0;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, p0Componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(),
						p0Componente.getConfiguracao().getCodigoLoja());
				p0Componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		return 1;
	}

	/**
	 * Verifica se o primeiro parametro e contido nos elementos separado por virgula do
	 * segundo.
	 */
	public boolean pertence(String valor, String conjunto) {
		// A null or blank list never matches, so no payment form asks for data.
		if (conjunto == null || conjunto.trim().equals("")) {
			return false;
		}

		// Tokens are not trimmed, so "1, 2" holds " 2" and will not match form "2".
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		String nextToken;
		do {
			if (!parametros.hasMoreTokens()) {
				return false;
			}
			nextToken = parametros.nextToken();
		} while (!nextToken.equals("*") && !nextToken.equals(valor));
		return true;
	}

}
