/*
 * Records the customer's identification on the sale transaction for the current CMOS key, but only
 * when the operation type is unset or "VENDA_CUPOM_FISCAL". Inside a database transaction, it
 * builds a person from the CMOS credit data, with verificaTipoPessoa classifying the document as
 * CPF or CGC. It then updates the transaction's existing client or creates a new one. It also
 * stores the card or contract number and converts the CMOS identification mode into the code
 * written on the transaction. Store failures roll back, are reported with "ERRO13" and return 2;
 * every other path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicColocaIdClienteTransacao extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicColocaIdClienteTransacao::processa::Colocando ID do cliente na transação de venda");
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		// Any other operation type skips the whole update and returns 0. The comparison ignores
		// case.
		if (cmos.getTipoDeOperacao() == null || cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL")) {
			CADBancoTransacoes cadBanco = null;
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			TLog tlog = null;
			TLogVenda tlogVenda = null;

			// --- Obtem a referencia do cadastro de transacoes
			try {
				// Both store references are obtained before the database transaction begins, so
				// this failure needs no rollback.
				tlog = concentrador.getCadastroTransacoes();
				tlogVenda = concentrador.getCadastroTransacoesVenda();
			} catch (ExcecaoCADFatal e) {
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}

			// --- Inicializa uma transacao
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(7);

				ChaveTransacao chaveTrans = cmos.getChaveTransacao();

				TransacaoVenda trans = null;
				trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);

				ClienteTransacao cliente = null;
				if (trans.getClienteTransacao() instanceof ClienteTransacaoExtensivel) {
					cliente = (ClienteTransacaoExtensivel) trans.getClienteTransacao();
				} else {
					cliente = trans.getClienteTransacao();
				}

				// When dados is null, pessoa and cartao stay null and lojaOrigem stays "". An
				// existing client is then updated only with the CMOS identification and mode.
				DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

				EnderecoExtensivel endereco = new EnderecoExtensivel();
				Pessoa pessoa = null;
				String cartao = null;
				String cpf = "";
				String lojaOrigem = "";
				
				if (dados != null) {
					// The whole address text goes in as the street name with an empty street type.
					endereco.setLogradouro("", dados.getEndereco());
					endereco.setBairro(dados.getBairro());
					endereco.setCidade(dados.getCidade());
					endereco.setCEP(dados.getCep());
					endereco.setUF(dados.getUfEnd());
					endereco.setCodigoMunicipio(dados.getCodigoMunicipio());
					
					cpf = dados.getCpfCgc();
					Telefone telef = null;
					if (dados != null && dados.getTelefone() != null) {
						// A phone starting with "0" carries its own area code in the first three
						// characters. For example, "011912345678" becomes DDD "011" and number
						// "912345678". Any other phone takes the DDD from getNumeroDDD, turned
						// into text by concatenating it with "".
						if (dados.getTelefone().startsWith("0")) {
							telef = new Telefone(dados.getTelefone().substring(0, 3), dados.getTelefone().substring(3, dados.getTelefone().length()), "");
						} else {
							telef = new Telefone(dados.getNumeroDDD() + "", dados.getTelefone(), "");
						}
					}
					
					CodigoPessoa codigoPessoa = null;
					// verificaTipoPessoa returns null when the document fits neither CPF nor CGC,
					// and then no person is built.
					if (cpf != null) {
						codigoPessoa = verificaTipoPessoa(cpf);
					}

					if (codigoPessoa != null) {
						if (codigoPessoa instanceof CPF) {
							// A fresh CPF or CGC is built from the classified code and its check
							// digit, and the matching person kind wraps it.
							CPF cpfPessoaFisica = new CPF(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador());
							pessoa = new PessoaFisica(cpfPessoaFisica);

							// The RG is attached only to natural persons and only when non-empty;
							// its UF is stored as the issuing body.
							if (dados.getRg() != null && !dados.getRg().equalsIgnoreCase("")) {
								Identidade identidade = new Identidade(dados.getRg());
								if (dados.getUfRG() != null && !dados.getUfRG().equalsIgnoreCase("")) {
									identidade.setOrgaoExpedidor(dados.getUfRG());
								}
								((PessoaFisica) pessoa).setIdentidade(identidade);
							}
						} else if (codigoPessoa instanceof CGC) {
							CGC cgc = new CGC(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador());
							pessoa = new PessoaJuridica(cgc);
						}
					}

					// Sex (its first character) and birth date apply only to a PessoaFisica. The
					// address object is always set, even when its fields came in empty.
					if (pessoa != null) {
						pessoa.setNome(dados.getNomeCliente());

						if (dados.getSexo() != null && dados.getSexo().length() > 0 && pessoa instanceof PessoaFisica) {
							((PessoaFisica) pessoa).setSexo(dados.getSexo().charAt(0));
						}

						if (dados.getDataNascimento() != null && pessoa instanceof PessoaFisica) {
							((PessoaFisica) pessoa).setDataNascimento(dados.getDataNascimento());
						}

						if (telef != null) {
							pessoa.setTelefone(telef);
						}

						pessoa.setEndereco(endereco);
					}

					CSIDebug.println("MicColocaIdClienteTransacao.processa - dados.getCodCartao() " + dados.getCodCartao());
					// The card number is the code concatenated with its digit, so code "1234" with
					// digit 5 gives "12345". It stays null when the code is blank or the digit is
					// missing.
					if (dados.getCodCartao() != null && !dados.getCodCartao().trim().equals("") && dados.getDigitoCartao() != null) {
						cartao = dados.getCodCartao() + dados.getDigitoCartao();
					}

					CSIDebug.println("MicColocaIdClienteTransacao.processa - dados.getLoja() " + dados.getLoja());
					// The origin store is trimmed, and it stays "" when absent or blank.
					if (dados.getLoja() != null && !dados.getLoja().trim().equals("")) {
						lojaOrigem = dados.getLoja().trim();
					}
				}

				// An existing client is changed only if it is a ClienteTransacaoExtensivel, and
				// its person is replaced only when one was built.
				if (cliente != null) {
					CSIDebug.println("MicColocaIdClienteTransacao.processa - 1");
					if (cliente instanceof ClienteTransacaoExtensivel) {
						((ClienteTransacaoExtensivel) cliente).setIdentificacaoCliente(cmos.getIdentificacaoCliente());
						CSIDebug.println("MicColocaIdClienteTransacao.processa - identificação do cliente = " + cmos.getIdentificacaoCliente());
						CSIDebug.println("MicColocaIdClienteTransacao.processa - modo de identificação do cliente = " + cmos.getModoIdentificacaoCliente());
						if (pessoa != null) {
							((ClienteTransacaoExtensivel) cliente).setPessoa(pessoa);
						}
						((ClienteTransacaoExtensivel) cliente).setLojaOrigem(lojaOrigem);
					}
				} else {
					// With no existing client, a new one is created only when a person was built;
					// otherwise cliente stays null and the transaction is left unchanged.
					CSIDebug.println("MicColocaIdClienteTransacao.processa - 2");
					if (pessoa != null) {
						cliente = new ClienteTransacaoExtensivel(pessoa);
						((ClienteTransacaoExtensivel) cliente).setIdentificacaoCliente(cmos.getIdentificacaoCliente());
						CSIDebug.println("MicColocaIdClienteTransacao.processa - identificação do cliente = " + cmos.getIdentificacaoCliente());
						CSIDebug.println("MicColocaIdClienteTransacao.processa - modo de identificação do cliente = " + cmos.getModoIdentificacaoCliente());
						((ClienteTransacaoExtensivel) cliente).setLojaOrigem(lojaOrigem);
					}
				}

				String modoIdCliente = cmos.getModoIdentificacaoCliente();
				if (cliente != null && cliente instanceof ClienteTransacaoExtensivel && modoIdCliente != null) {
					ClienteTransacaoExtensivel clienteExt = (ClienteTransacaoExtensivel) cliente;
					// Modes "0", "1" and "5" store the CMOS identification as the store card
					// number, and mode "7" stores it as the contract. Modes "9", "2", "3" and "4"
					// store the card built from the credit data, when there is one.
					if (modoIdCliente.equals("0") || modoIdCliente.equals("1") || modoIdCliente.equals("5")) {
						clienteExt.setNumCartaoProprio(cmos.getIdentificacaoCliente());
					} else if (modoIdCliente.equals("7")) {
						clienteExt.setNumContrato(cmos.getIdentificacaoCliente());
					} else if (modoIdCliente.equals("9")) {
						CSIDebug.println("MicColocaIdClienteTransacao.processa - id por voucher ");
						if (cartao != null) {
							CSIDebug.println("MicColocaIdClienteTransacao.processa - cartao = " + cartao);
							clienteExt.setNumCartaoProprio(cartao);
						}
					} else if (modoIdCliente.equals("4") || modoIdCliente.equals("3") || modoIdCliente.equals("2")) {
						CSIDebug.println("MicColocaIdClienteTransacao.processa - id por cpf, cnpj ou rg ");
						if (cartao != null) {
							CSIDebug.println("MicColocaIdClienteTransacao.processa - cartao = " + cartao);
							clienteExt.setNumCartaoProprio(cartao);
						}
					}
				}

				if (cliente != null) {
					// converte o modo de identificacao do CMOS para o codigo gravado na transacao
					long modoIdentificacaoClienteTransacao = 9L;
					if (cmos.getModoIdentificacaoCliente() != null && !cmos.getModoIdentificacaoCliente().equalsIgnoreCase("")) {
						if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0") ||
								cmos.getModoIdentificacaoCliente().equalsIgnoreCase("1") ||
								cmos.getModoIdentificacaoCliente().equalsIgnoreCase("5")) {
							modoIdentificacaoClienteTransacao = 0L;
						}
						if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("3")
								|| cmos.getModoIdentificacaoCliente().equalsIgnoreCase("4")) {
							modoIdentificacaoClienteTransacao = 1L;
						}
						if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("2"))
							modoIdentificacaoClienteTransacao = 2L;
						if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("9"))
							modoIdentificacaoClienteTransacao = 5L;
					}

					if (cliente instanceof ClienteTransacaoExtensivel)
						((ClienteTransacaoExtensivel) cliente).setModoIdentificacaoCliente(modoIdentificacaoClienteTransacao);
				}
				
				// The transaction's client is replaced only when a client exists; a null cliente
				// leaves the stored one untouched.
				if (cliente != null) {
					trans.setClienteTransacao(cliente);
				}

				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				try {
					// Rollback errors are swallowed so that the original exception is the one
					// reported.
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}

			// Logged only after a successful commit inside the sale branch.
			CSIDebug.println("MicColocaIdClienteTransacao::processa::ID do cliente inserida na transação de venda = " + cmos.getIdentificacaoCliente());

		}

		return 0;
	}

	/**
	 * The code is normalised with zerosEsquerda and padded with '0' to 11 and to 14 characters.
	 * The 11-character form is tried first as a CPF: its first 9 characters are the number and its
	 * last 2 the check digit. If the CPF constructor throws, the 14-character form is tried as a
	 * CGC, split 12 plus 2. If that also throws, the result is null. A value the CPF constructor
	 * accepts is therefore never classified as a CGC.
	 */
	public CodigoPessoa verificaTipoPessoa(String codigo) {

		// Both document types end in two check digits, so the split points are 11 - 2 = 9 and 14 -
		// 2 = 12.
		int tamnhoDigito = 2;
		String cod = StringUtil.zerosEsquerda(codigo);
		String cpf = StringUtil.completaString(cod, 11, '0', true);
		String cgc = StringUtil.completaString(cod, 14, '0', true);
		String digito;

		try {

			cod = cpf.substring(0, 11 - tamnhoDigito);
			digito = cpf.substring(11 - tamnhoDigito);

			CPF codigoPessoa = new CPF(cod, digito);
			CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::CPF");
			return codigoPessoa;

		} catch (Exception e) {
			try {
				cod = cgc.substring(0, 14 - tamnhoDigito);
				digito = cgc.substring(14 - tamnhoDigito);

				CGC codigoPessoa = new CGC(cod, digito);
				CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::CNPJ");
				return codigoPessoa;
			} catch (Exception e1) {
				// A null return means the caller builds no person from the credit data.
				CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::Erro");
				return null;
			}
		}
	}
}
