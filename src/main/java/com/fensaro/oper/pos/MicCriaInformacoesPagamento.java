/*
 * Builds one payment-information record for the current point-of-sale operation and adds it to the
 * payment set held by the CMOS manager. processa reads the operation type, document number and
 * amount from GerenciadorCMOS and picks the record's concrete class. It fills fields for that
 * operation type and, for advance and credit payments, queues state-transition events and entries
 * in the CMOS payment list. It then computes a MAC from the movement date, store, component,
 * printer coupon number and amount, and finally appends the record, raising the payment counter
 * and the debt total. Failures go to trataExcecaoMic, and zeraNumDoctoLido clears the stored
 * document number after most of them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteSAP;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataPagamentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoEmpresaCreditadaInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

//Referencia Application Define
//19- PAGTO_ADIANTAMENTO
//20- PAGTO_DEVOLUCAO

public class MicCriaInformacoesPagamento extends MicroOperacao
{
	/**
	 * Screen name handed to exibeTela and to setUltimaTela in the credit-payment branch, so both
	 * refer to the same screen.
	 */
	private static final String	PATH						= "operacao";

	/**
	 * Message code passed to pdv.trataExcecaoMic when ExcecaoValorInvalido reaches the outer
	 * handler.
	 */
	private static final String	ERRO_VALOR_INVALIDO			= "PDV25";
	/**
	 * Shared by the ExcecaoNumeroDocInvalido handler and by the ExcecaoLocal raised while
	 * computing the MAC.
	 */
	private static final String	ERRO_NUM_DOCTO_INVALIDO		= "PDV199";

	/**
	 * Returns 0 on success and after some display or screen failures, 1 after a failure reported
	 * by message code, and 2 after cast, CMOS, printer or customer-data failures. Every non-zero
	 * path has already reported its error through trataExcecaoMic.
	 */
	public int processa(Componente comp, EventoTransicaoEstado evt, ParametroMacroOperacao pMicroArgs)
	{
		CSIDebug.println("MicCriaInformacoesPagamento::processa - INICIO");

		// Read before the cast block because getPerifericos needs no cast and control is needed
		// inside it.
		ControladorPerifericos control = comp.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ConfPDV configuracao = null;

		try
		{
			// All three casts must succeed before any CMOS value is read; any ClassCastException
			// reports ERRO18 and returns 2 with nothing changed.
			pdv = (PDV) comp;
			cmos = (GerenciadorCMOS) control.getCmos();
			configuracao = (ConfPDV) pdv.getConfiguracao();
		}
		catch (java.lang.ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
							.getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		String numeroDoc = null;
		CSIBigDecimal valorPagto = null;
		InformacoesPagamento info = null;
		// The movement date serves as payment, due and credit date and is also a MAC input further
		// down.
		Data dtMovto = pdv.getDataMovimento();

		try
		{
			// Conta negociada e Net Lock usam o numero do cliente como documento
			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA")
					|| cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK"))
				numeroDoc = cmos.getNumeroCliente();
			else
				numeroDoc = cmos.getNumDoctoPagamento();

			// Read once and used for the record and, unchanged, for the MAC, even if later
			// branches copy it elsewhere.
			valorPagto = cmos.getValorPagamento();
			CSIDebug.println("cmos.getTipoDeOperacao() " + cmos.getTipoDeOperacao());
			// The concrete class decides which later casts can succeed: the advance branch casts
			// to InformacoesPagamentoExtensivel and the credit branch casts to
			// InformacoesPagamentoCrediario for setValorParcela.
			if (cmos.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO")
					|| cmos.getTipoDeOperacao().equals("PAGTO_DEVOLUCAO_ADIANTAMENTO"))
			{
				info = new InformacoesPagamentoExtensivel(numeroDoc);
			}
			else
			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
				info = new InformacoesPagamentoCrediario(numeroDoc);
			else
				info = new InformacoesPagamento(numeroDoc);

			// Exceptions such as ExcecaoValorInvalido thrown anywhere in this block are handled by
			// the catches at the end of the outer try, which report a code, clear the document
			// number and return 1.
			info.setValorPagamento(valorPagto);

			// All three dates start as the movement date; only the advance branch with an expense
			// type other than 9999 later sets a different due date through the extensible setter.
			info.setDataPagamento(dtMovto);
			info.setDataVencimento(dtMovto);
			info.setDataCredito(dtMovto);

			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA"))
			{
				info.setTipoPagamento(1);
				info.setNumeroCliente(cmos.getNumeroCliente());

				DadosClienteSAP dados = cmos.getDadosClienteSAP();
				try
				{
					Pessoa pessoa = null;
					// Person type 1 is read as an individual with a CPF; any other value is read
					// as a company with a CNPJ.
					if (dados.getTipoPessoa() == 1)
					{
						// The last two characters are the check digits and the rest is the base
						// number. For example "12345678901" gives base "123456789", brought to 9
						// characters by completeStringZERO, and digits "01".
						String codigo = dados.getCpfCnpj().substring(0, dados.getCpfCnpj().length() - 2);
						codigo = StringUtil.completeStringZERO(codigo.trim(), 9);

						String digito = dados.getCpfCnpj().substring(dados.getCpfCnpj().length() - 2);

						CSIDebug.println("codigo = " + codigo);
						CSIDebug.println("digito = " + digito);
						CPF cpf = new CPF(codigo, digito);
						pessoa = new PessoaFisica(cpf);
					}
					else
					{
						// Same split for a company, but the base is brought to 12 characters. For
						// example a 14-character value gives a 12-character base and 2 check
						// digits.
						String codigo = dados.getCpfCnpj().substring(0, dados.getCpfCnpj().length() - 2);
						codigo = StringUtil.completeStringZERO(codigo.trim(), 12);

						String digito = dados.getCpfCnpj().substring(dados.getCpfCnpj().length() - 2);

						CSIDebug.println("codigo = " + codigo);
						CSIDebug.println("digito = " + digito);
						CGC cnpj = new CGC(codigo, digito);
						pessoa = new PessoaJuridica(cnpj);
					}

					Cliente cliente = new Cliente(pessoa);

					// The first two characters become the first Telefone argument and the rest the
					// second. For example "1133334444" gives "11" and "33334444"; a value shorter
					// than two characters throws and ends in the Throwable handler.
					Telefone telefone = new Telefone((dados.getTelefone().substring(0, 2)), (dados.getTelefone().substring(2)), "");

					cliente.setTelefone1(telefone);

					cliente.setNome(dados.getNomeCliente());

					Endereco endereco = new Endereco();

					endereco.setBairro(dados.getBairro());
					endereco.setCEP(dados.getCep());
					endereco.setCidade(dados.getCidade());
					// The complement is always stored as 0 here, whatever the SAP data holds.
					endereco.setComplemento(0);

					String logradouro = dados.getLogradouro();

					// The street value is split at its first space. For example "Rua das Flores"
					// gives "Rua" and "das Flores"; with no space, indexOf returns -1 and
					// substring throws, which the Throwable handler turns into ERRO18 and return
					// 2.
					int indiceTipoLogradouro = logradouro.indexOf(" ");

					/**
					 * <br> FIXME: Teria que verificar o indice para outra aplicação indireta que não seja o SAP
					 */
					endereco.setLogradouro(logradouro.substring(0, indiceTipoLogradouro), logradouro.substring(indiceTipoLogradouro + 1));
					// A non-numeric address number makes parseInt throw NumberFormatException,
					// also ending in the Throwable handler.
					endereco.setNumero(Integer.parseInt(dados.getNumeroEndereco()), 0);
					endereco.setUF(dados.getUf());

					cliente.setEndereco(endereco);

					info.setEmpresaCreditada(dados.getEmpresa());

					((InformacoesPagamentoExtensivel) info).setCliente(cliente);
					((InformacoesPagamentoExtensivel) info).setPlataforma(dados.getPlataforma());
				}
				catch (ExcecaoLocal e)
				{
					// ExcecaoLocal raised while building the customer is reported as invalid data,
					// and the method returns before the record is stored.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
							comp.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				}
				catch (Throwable e)
				{
					// Any other failure, including runtime exceptions from the string handling
					// above, is wrapped in an ExcecaoLocal with an empty message and reported the
					// same way.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLocal("", e),
							comp.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				}
			}
			else
			if (cmos.getTipoDeOperacao().equals("TELEVENDA"))
			{
				// TELEVENDA and PAGAMENTO_PRE_PAGO only set a payment-type code; all other fields
				// keep their defaults.
				info.setTipoPagamento(4);
			}
			else
			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO"))
			{
				info.setTipoPagamento(5);
			}
			else
			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK"))
			{
				// For Net Lock the customer number is both the document (chosen above) and the
				// client number, and the collecting agency comes from the CODIGO_NET_LOCK general
				// parameter.
				info.setTipoPagamento(18);
				info.setNumeroCliente(cmos.getNumeroCliente());
				info.setEmpresaCreditada(cmos.getNomeCliente());
				info.setAgArrecadadora(ParametrosGeraisPDV.getDescricao("CODIGO_NET_LOCK"));
			}
			else
			if (cmos.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO")
					|| cmos.getTipoDeOperacao().equals("PAGTO_DEVOLUCAO_ADIANTAMENTO"))
			{
				// Expense type "9999" stores the document number as the credited company. Every
				// other expense type stores the customer's name, CPF/CGC, cost centres and due
				// date instead.
				if (cmos.getTipoDespesa().equals("9999"))
				{
					info.setEmpresaCreditada(cmos.getNumDoctoPagamento());
					info.setNumeroCliente(cmos.getNumeroCliente());
					((InformacoesPagamentoExtensivel) info).setTipoDespesa(cmos.getTipoDespesa());
				}
				else
				{
					info.setEmpresaCreditada(cmos.getNomeCliente());
					((InformacoesPagamentoExtensivel) info).setCodigoPessoa(cmos.getCpfCgcCliente());
					((InformacoesPagamentoExtensivel) info).setTipoDespesa(cmos.getTipoDespesa());
					((InformacoesPagamentoExtensivel) info).setCentrosCusto(cmos.getCentosCusto());
					((InformacoesPagamentoExtensivel) info).setDataVencimento(cmos.getDataVencimento());
				}
				EventoTransicaoEstado eventoTransicao;
				try
				{
					// TOTAL is queued for both advance types, before the payment-type code is
					// chosen.
					eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evt.getSource(), "TOTAL", "");
					cmos.incluiElementoFilaEventos(eventoTransicao);

					// A plain advance only adds TOTAL. A return also queues DINHEIRO_PENDENTE,
					// adds a list entry and gets code 20.
					if (cmos.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO"))
					{
						info.setTipoPagamento(19);
					}
					else
					{
						// The event carries the amount in cents: movePointRight(2) followed by
						// intValue turns 12.34 into "1234".
						eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evt.getSource(), "DINHEIRO_PENDENTE", String
								.valueOf((info.getValorPagamento().movePointRight(2)).intValue()));
						cmos.incluiElementoFilaEventos(eventoTransicao);

						// The expense type found in getTiposDespesas under the current code
						// supplies the entry's description and accepted payment forms.
						TipoDespesa td = (TipoDespesa) cmos.getTiposDespesas().get(cmos.getTipoDespesa());
						DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario();
						dadosPagamento.setDescricao(td.getDescricao());
						dadosPagamento.setValorPagamento(info.getValorPagamento());
						dadosPagamento.setCodigosFormas(td.getFormas());
						dadosPagamento.setNumeroDocumento(info.getNumeroDoc());
						// The list entry gets type 4, whatever code the record itself receives.
						dadosPagamento.setTipoPagamento(4);

						// The list is created on first use and written back with
						// setListaPagamentos, so the CMOS copy holds the new entry.
						ArrayList listaPagamentos = cmos.getListaPagamentos();
						if (listaPagamentos == null)
							listaPagamentos = new ArrayList();
						listaPagamentos.add(dadosPagamento);
						cmos.setListaPagamentos(listaPagamentos);
						info.setTipoPagamento(20);
						try
						{
							// A display failure here reports ERRO10 and returns 0, after the
							// events and list entry are already stored in the CMOS.
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV657"), "");
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
									comp.getEstadoMacroOperacao(), new String[]
									{ getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
											.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO10");
							return 0;
						}
					}
				}
				catch (ExcecaoP2k e)
				{
					// ExcecaoP2k from queuing events or storing the list is reported as invalid
					// data with ERRO18.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
							comp.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO18");
				}
			}
			else
			if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
			{
				// The sub-type of the stored credit data picks the fields: 1 gives code 7, 2 gives
				// code 6 and 3 gives code 12. When no credit data is stored, only the screen below
				// is shown.
				if (cmos.getDadosPagamentoCrediario() != null)
				{
					if (cmos.getDadosPagamentoCrediario().getTipoPagamento() == 1)
					{
						// Recebimento de crediario (carne)
						info.setNumeroCliente(cmos.getDadosPagamentoCrediario().getNumNota()); // Conta
						// For a carnê, the note number becomes the client number, the store number
						// the credited company, the interest the fee, the capital the installment
						// value and the installment number the collecting agency.
						info.setEmpresaCreditada(cmos.getDadosPagamentoCrediario().getNumLoja());
						info.setValorTarifa(cmos.getDadosPagamentoCrediario().getJuros());
						((InformacoesPagamentoCrediario) info).setValorParcela(cmos.getDadosPagamentoCrediario().getValorCapital());
						info.setAgArrecadadora(cmos.getDadosPagamentoCrediario().getNumParcela());
						info.setTipoPagamento(7);
						// The grown set is written back only at 330, after the list write
						// succeeds, so a CMOS failure stores neither.
						ArrayList conjunto = cmos.getConjuntoDadosPagamentoCrediario();
						if (conjunto == null)
							conjunto = new ArrayList();

						conjunto.add(cmos.getDadosPagamentoCrediario());
						try
						{
							// This is the same object just added to conjunto, now given a
							// description, amount and payment forms, so both collections refer to
							// one instance.
							DadosPagamentoCrediario dadosPagamento = cmos.getDadosPagamentoCrediario();
							dadosPagamento.setDescricao(MensagensPDV.getDescricao("PDV641"));
							dadosPagamento.setValorPagamento(info.getValorPagamento());
							// Accepted forms come from a comma-separated general parameter split
							// by geraArray.
							dadosPagamento.setCodigosFormas(geraArray(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CARNET"), ","));

							ArrayList listaPagamentos = cmos.getListaPagamentos();
							if (listaPagamentos == null)
								listaPagamentos = new ArrayList();
							listaPagamentos.add(dadosPagamento);
							cmos.setListaPagamentos(listaPagamentos);
							cmos.setConjuntoDadosPagamentoCrediario(conjunto);
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
									comp.getEstadoMacroOperacao(), new String[]
									{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
											.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
					}
					else
					if (cmos.getDadosPagamentoCrediario().getTipoPagamento() == 2)
					{
						// For sub-type 2 the customer number is the credited company and the
						// entry's document, and the installment value is the full payment amount.
						info.setEmpresaCreditada(cmos.getNumeroCliente());
						info.setTipoPagamento(6);
						((InformacoesPagamentoCrediario) info).setValorParcela(cmos.getValorPagamento());
						DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario();
						dadosPagamento.setTipoPagamento(2);
						dadosPagamento.setDescricao(MensagensPDV.getDescricao("PDV640"));
						dadosPagamento.setValorPagamento(info.getValorPagamento());
						dadosPagamento.setNumeroDocumento(cmos.getNumeroCliente());
						dadosPagamento.setCodigosFormas(geraArray(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_LUIZA_CRED"), ","));

						ArrayList listaPagamentos = cmos.getListaPagamentos();
						if (listaPagamentos == null)
							listaPagamentos = new ArrayList();
						listaPagamentos.add(dadosPagamento);
						try
						{
							cmos.setListaPagamentos(listaPagamentos);
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
									comp.getEstadoMacroOperacao(), new String[]
									{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
											.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
					}
					else
					if (cmos.getDadosPagamentoCrediario().getTipoPagamento() == 3)
					{
						// Sub-type 3 mirrors sub-type 2, with code 12, message PDV642 and the
						// consortium forms parameter.
						info.setTipoPagamento(12);
						((InformacoesPagamentoCrediario) info).setValorParcela(cmos.getValorPagamento());
						info.setEmpresaCreditada(cmos.getNumeroCliente());
						DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario();
						dadosPagamento.setTipoPagamento(3);
						dadosPagamento.setDescricao(MensagensPDV.getDescricao("PDV642"));
						dadosPagamento.setValorPagamento(info.getValorPagamento());
						dadosPagamento.setNumeroDocumento(cmos.getNumeroCliente());
						dadosPagamento.setCodigosFormas(geraArray(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CONSORCIO"), ","));

						ArrayList listaPagamentos = cmos.getListaPagamentos();
						if (listaPagamentos == null)
							listaPagamentos = new ArrayList();
						listaPagamentos.add(dadosPagamento);
						try
						{
							cmos.setListaPagamentos(listaPagamentos);
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
									comp.getEstadoMacroOperacao(), new String[]
									{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
											.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
					}

					// DINHEIRO_PENDENTE, in cents as in the advance branch, is queued for any
					// stored credit data, whatever its sub-type.
					try
					{
						EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evt.getSource(), "DINHEIRO_PENDENTE", String.valueOf((info.getValorPagamento().movePointRight(2)).intValue()));
						cmos.incluiElementoFilaEventos(eventoTransicao);
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
								comp.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
										.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO3");
						return 2;
					}
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV657"), "");
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
								comp.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
										.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO10");
						return 0;
					}
				}
				// The operation screen is shown for every credit payment, and setUltimaTela saves
				// its name, used fields and dictionary field set in the CMOS.
				try
				{
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV378"), "");
					Dicionario dicionario = pdv.getDicionario();
					GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
					gerFrame.exibeTela(PATH, dicionario);

					cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
				}
				catch (ExcecaoLocal e)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
							comp.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO18");
					return 0;
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
							comp.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
									.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}

			// Debug trace of the record's document and client numbers before the MAC step.
			CSIDebug.println("MicCriaInformacoesPagamento::processa -  InformacoesPagamento=> NumDoc:" + info.getNumeroDoc() + " NumCliente:"
							+ info.getNumeroCliente());

			try
			{
				// The coupon number is read from the fiscal printer and combined with date, store
				// code, component number and amount in the MAC. A printer failure reports ERRO4,
				// clears the document and returns 2; ExcecaoLocal returns 1 without clearing it.
				int numCupom = control.getGerenciadorImpressora().getLeituraNumeroCupom();
				info.setMac(GeradorMAC.geraMAC(dtMovto,
											   configuracao.getCodigoLoja(),
											   configuracao.getNumeroComponente(), 
											   numCupom,
											   valorPagto));
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
						comp.getEstadoMacroOperacao(), new String[]
						{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp
								.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO4");
				zeraNumDoctoLido(comp);
				return 2;
			}
			catch (ExcecaoLocal e)
			{
				pdv.trataExcecaoMic(ERRO_NUM_DOCTO_INVALIDO);
				return 1;
			}
		}
		catch (ExcecaoValorInvalido e)
		{
			// These handlers cover failures raised while creating or filling the record. Each
			// reports a message, clears the stored document number and returns 1, so nothing
			// reaches the payment set.
			pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
			zeraNumDoctoLido(comp);
			return 1;
		}
		catch (ExcecaoNumeroDocInvalido e)
		{
			pdv.trataExcecaoMic(ERRO_NUM_DOCTO_INVALIDO);
			zeraNumDoctoLido(comp);
			return 1;
		}
		catch (ExcecaoDataPagamentoInvalido e)
		{
			// The last three exception types carry their own message code, which is reported
			// directly.
			pdv.trataExcecaoMic(e.getCodigo());
			zeraNumDoctoLido(comp);
			return 1;
		}
		catch (ExcecaoEmpresaCreditadaInvalido e)
		{
			pdv.trataExcecaoMic(e.getCodigo());
			zeraNumDoctoLido(comp);
			return 1;
		}
		catch (ExcecaoDataVencimentoInvalido e)
		{
			pdv.trataExcecaoMic(e.getCodigo());
			zeraNumDoctoLido(comp);
			return 1;
		}

		// The record is stored only here, after all branches and the MAC succeed; conj is created
		// when the CMOS has no set yet.
		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		int cont = cmos.getContadorPagamentos();

		try
		{
			if (conj == null)
				conj = new ConjuntoInformacoesPagamento();

			// inclui rejects a record already in the set with ExcecaoObjetoJaExistente, before the
			// counter or totals change.
			conj.inclui(info);

			cmos.setInformacoesPagamento(conj);
			// The counter and totals change only after the set is stored. For example, a debt
			// total of 50.00 and a payment of 20.00 give 70.00 for both total debt and total
			// value.
			cont++;
			cmos.setContadorPagamentos(cont);
			cmos.setTotalDivida((cmos.getTotalDivida()).add(info.getValorPagamento()));
			cmos.setValorTotal(cmos.getTotalDivida());
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			// Duplicate record: PDV200 is reported, the document number cleared and 1 returned,
			// with counter and totals unchanged.
			pdv.trataExcecaoMic("PDV200");
			zeraNumDoctoLido(comp);
			return 1;
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
					comp.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
							.getCodigoLoja());
			// A CMOS write failure reports ERRO9 and returns 2; counter and totals may stay
			// unchanged depending on which write failed.
			comp.trataExcecaoMic(transacaoErro, "ERRO9");
			zeraNumDoctoLido(comp);
			return 2;
		}

		CSIDebug.println("MicCriaInformacoesPagamento::processa - FIM");
		return 0;
	}

	/**
	 * Clears the stored payment document by writing an empty string to the CMOS, so
	 * getNumDoctoPagamento no longer returns the rejected number. It returns nothing; errors are
	 * only reported, and the caller keeps its own return value.
	 */
	public void zeraNumDoctoLido(Componente comp)
	{
		CSIDebug.println("MicValidaConta::zeraCodigoLido - INICIO");

		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;

		try
		{
			// A cast failure is reported with ERRO18.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (java.lang.ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
							.getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
		}

		try
		{

			// A CMOS write failure is reported with ERRO3 and the method still returns normally.
			cmos.setNumDoctoPagamento("");
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
					comp.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao()
							.getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
		}

		CSIDebug.println("MicValidaConta::zeraCodigoLido - FIM");
	}

	/**
	 * Splits listaStr on any character of separador. StringTokenizer skips empty tokens, so
	 * "1,2,,3" with "," gives {"1", "2", "3"} and an empty string gives a zero-length array.
	 */
	private String[] geraArray(String listaStr, String separador)
	{
		ArrayList lista = new ArrayList();

		StringTokenizer parser = new StringTokenizer(listaStr, separador);
		while (parser.hasMoreTokens())
		{
			lista.add(parser.nextToken());
		}
		// Because the array is sized exactly, toArray fills and returns this same array.
		String[] retorno = new String[lista.size()];
		return (String[]) lista.toArray(retorno);
	}
}
