/*
 * Creates, changes, looks up and deletes error transactions (TransacaoErroTEF) kept in a TLog,
 * taking their values from a DadosTransacaoErroTEF. Every public entry point first rejects input
 * that is not a DadosTransacaoErroTEF. Then it either builds a new transaction (monta), patches
 * one fetched by key (altera), or builds a ChaveTransacao (getChave) to check for or delete a
 * record. inclui and atualiza wrap monta and altera, force processadoSP to true and write the
 * result to the TLog. In general a field is copied only when its Dado is present and flagged
 * altera.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the IntManutencaoDados operations for error transactions; holds no state apart from
 * the TLog given at construction.
 */
public class MontaTransacaoErroTEF implements IntManutencaoDados {
	/**
	 * Shared store used by altera, atualiza, consulta, exclui and inclui; stays null unless the
	 * constructor receives a TLog.
	 */
	TLog tLog = null;

	/**
	 * Construtor
	 * 
	 * @param newTLog
	 *            registro de logs de transacoes de erro
	 */
	public MontaTransacaoErroTEF(TLog newTLog) {
		// No null check here, so a null TLog only fails later, at the first lookup or write.
		tLog = newTLog;
	}

	/*
	 * altera uma transacao de erro existente no TLog.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente {
		TransacaoErroTEF transacaoErroTEF = null;

		// Checked before any cast so a wrong type gives the TG40 error and not a
		// ClassCastException.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		DadosTransacaoErroTEF dadosTransacaoErroTEF = (DadosTransacaoErroTEF) dado;

		// A start-of-validity date that is present and flagged altera is required; without it the
		// method ends with TR43 in the final else branch.
		if ((((DadosGerais) dadosTransacaoErroTEF).getDataInicioValidade() != null)
				&& (((Dado) ((DadosGerais) dadosTransacaoErroTEF)
						.getDataInicioValidade()).getAltera())) {
			((DadosGerais) dadosTransacaoErroTEF).getDataInicioValidade()
					.getValor();

			// busca a transacao de erro no TLog.
			transacaoErroTEF = (TransacaoErroTEF) tLog
					.busca((ChaveTransacao) getChave((DadosGerais) dadosTransacaoErroTEF));

			// Compares dates ignoring time: with a stored start date of the 10th, a new date of
			// the 12th is rejected with TR131, while the 10th or any earlier day passes.
			if (((DadosGerais) dadosTransacaoErroTEF).getDataInicioValidade()
					.getValor()
					.depoisSemHora(
							((ObjetoCadastro) transacaoErroTEF)
									.getDataInicioValidade())) {
				throw (new ExcecaoDadoInvalido("TR131"));
			} else {
				// By operator precedence this reads (checaVersao and versions equal) or not
				// checaVersao; e.g. with checaVersao true, stored version 3 and input version 4,
				// the else branch raises a wrapped ExcecaoVersaoIncorreta.
				if ((checaVersao)
						&& (((ObjetoCadastro) transacaoErroTEF)
								.getNumeroVersao() == ((DadosGerais) dadosTransacaoErroTEF)
								.getNumeroVersao())
						|| (checaVersao == false)) {
					// Each field below is overwritten only when its Dado is present and flagged
					// altera, so unflagged fields keep their stored values; key fields such as
					// number, PDV, store and date can be changed too.
					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getNumeroTransacao() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getNumeroTransacao()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setNumero(((DadosTransacao) dadosTransacaoErroTEF)
										.getNumeroTransacao().getValor());
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF).getStatus() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getStatus()).getAltera())) {
						// setStatus can reject the string; the failure is rethrown as
						// ExcecaoDadoInvalido so callers see a single exception type.
						try {
							((Transacao) transacaoErroTEF)
									.setStatus(((DadosTransacao) dadosTransacaoErroTEF)
											.getStatus().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getNumeroPDV() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getNumeroPDV()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setNumeroPDV(((DadosTransacao) dadosTransacaoErroTEF)
										.getNumeroPDV().getValor());
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getCodigoLoja() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getCodigoLoja()).getAltera())) {
						try {
							((Transacao) transacaoErroTEF)
									.setCodigoLoja(((DadosTransacao) dadosTransacaoErroTEF)
											.getCodigoLoja().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF).getData() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getData()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setData(((DadosTransacao) dadosTransacaoErroTEF)
										.getData().getValor());
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getDataAbertura() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getDataAbertura()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setDataAbertura(((DadosTransacao) dadosTransacaoErroTEF)
										.getDataAbertura().getValor());
					}

					// IMPLEMENTACAO DO INFORME EXCECAO

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getInformeExcecao() != null)
							&& (((DadosTransacao) dadosTransacaoErroTEF)
									.getInformeExcecao().getAltera())) {
						// Starts from the stored set so inclusions and exclusions apply on top of
						// existing reports; the set may be null when none were recorded.
						ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoErroTEF)
								.getInformeExcecao();
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
						DadoInformeExcecao dadoInformeExcecao;
						InformeExcecao informeExcecao;

						elementoInformeExcecao = null;
						Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoErroTEF)
								.getInformeExcecao().getValor().elements();

						while (enumInformeExcecao.hasMoreElements()) {
							elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
									.nextElement();

							// Elements tagged "inclusao" are built and added, creating the set on
							// first use; elements tagged "exclusao" are removed; any other tag is
							// ignored.
							if (((DadoOpcaoVetorGeral) elementoInformeExcecao)
									.getTipoOperacao().equals("inclusao")) {
								dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao
										.getValor();
								informeExcecao = montaInformeExcecao(dadoInformeExcecao);

								if (conjuntoInformeExcecao == null) {
									conjuntoInformeExcecao = new ConjuntoInformeExcecao();
								}
								conjuntoInformeExcecao.inclui(informeExcecao);

							} else if (((DadoOpcaoVetorGeral) elementoInformeExcecao)
									.getTipoOperacao().equals("exclusao")) {
								// The element to remove is rebuilt through montaInformeExcecao, so
								// it also needs name, message code and hour, or
								// ExcecaoDadoInvalido is thrown before deleta runs.
								conjuntoInformeExcecao
										.deleta(montaInformeExcecao((DadoInformeExcecao) elementoInformeExcecao
												.getValor()));
							}
						}

						((Transacao) transacaoErroTEF)
								.setInformeExcecao(conjuntoInformeExcecao);
					}// Fim da implementacao do Informe Excecao

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getProcessadoSP() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getProcessadoSP()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setProcessadoSP(((DadosTransacao) dadosTransacaoErroTEF)
										.getProcessadoSP().getValor());
					}

					if ((((DadosTransacao) dadosTransacaoErroTEF)
							.getOrigemTransacao() != null)
							&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
									.getOrigemTransacao()).getAltera())) {
						((Transacao) transacaoErroTEF)
								.setOrigemTransacao(((DadosTransacao) dadosTransacaoErroTEF)
										.getOrigemTransacao().getValor());
					}

					if ((((DadosGerais) dadosTransacaoErroTEF)
							.getDataUltimaAlteracao() != null)
							&& (((Dado) ((DadosGerais) dadosTransacaoErroTEF)
									.getDataUltimaAlteracao()).getAltera())) {
						try {
							((ObjetoCadastro) transacaoErroTEF)
									.setDataUltimaAlteracao(((DadosGerais) dadosTransacaoErroTEF)
											.getDataUltimaAlteracao().getValor());
						} catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}

					// Returns the changed object without saving it; atualiza is the caller that
					// writes it back to the TLog.
					return transacaoErroTEF;
				} else {
					throw new ExcecaoDadoInvalido(
							new ExcecaoVersaoIncorreta());
				}
			}
		} else {
			throw new ExcecaoDadoInvalido("TR43", null,
					"Data de in\u00edcio de validade n\u00e3o informada.");
		}
	}

	/**
	 * Applies a complement and appends detail strings to an existing InformeExcecao; only entries
	 * present, with a value and flagged altera are applied.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		// Tratamento para o complemento.
		if (dadoInformeExcecao.getComplemento() != null
				&& dadoInformeExcecao.getComplemento().getValor() != null
				&& dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento()
					.getValor());
		} // IMPLEMENTACAO INFORMACOES DETALHE
		if (dadoInformeExcecao.getInformacoesDetalhe() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe()
					.getValor();
			// The stored detail array must be non-null, because its length is read when the first
			// inclusion is handled.
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes;

			newDetalhes = detalhesOriginal;
			DadoOpcaoVetorValorString detalhe;
			int i, j;

			// Only "inclusao" entries with a non-null value are appended; other operations in the
			// vector are skipped.
			for (i = 0; i < detalhes.size(); i++) {
				detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

				if (detalhe != null && detalhe.getValor() != null
						&& (detalhe).getTipoOperacao().equals("inclusao")

				) {
					// um vetor com um unico elemento nulo e reaproveitado
					if ((newDetalhes.length != 1)
							|| (newDetalhes[0] != null)) {
						newDetalhes = new String[newDetalhes.length + 1];
					}
					for (j = 0; j < newDetalhes.length - 1; j++) {
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// Moves the copy source to the newest array so the next inclusion keeps every
					// value appended so far.
					detalhesOriginal = newDetalhes;
				}
			}
			// With no inclusions the original array is set back unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		} // Fim IMPLEMENTACAO INFORMACOES DETALHE
	} // Fim da funcao altera Informe Excecao


	/*
	 * Altera uma transacao de erro na base de log
	 * 
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
		TransacaoErroTEF transacaoErroTEF;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		// altera validates and patches the fields; processadoSP is then forced to true after it,
		// overriding any value the input carried, before the TLog write.
		transacaoErroTEF = (TransacaoErroTEF) altera(
				(DadosGerais) dado, checaVersao);
		((Transacao) transacaoErroTEF).setProcessadoSP(true);
		tLog.atualiza(transacaoErroTEF);
	}

	/*
	 * verifica se a transacao de erro informada existe no TLog de erros
	 * 
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Reports whether the TLog holds a record under the key built from date, PDV number,
		// transaction number and store code.
		ChaveTransacao chave;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		// monta chave de acordo com os dados.
		chave = (ChaveTransacao) getChave(dado);

		// verifica em tLog se a transacao de erro existe.

		return tLog.consulta((ChaveTransacao) chave);
	}

	/**
	 * Deletes the TLog record matching the built key; a missing record or a referential conflict
	 * surfaces as the declared exceptions.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		ChaveTransacao chave;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		// monta chave de acordo com os dados.
		chave = (ChaveTransacao) getChave(dado);

		// exclui do tLog.
		tLog.exclui((ChaveTransacao) chave);
	}

	/**
	 * Builds the four-part key without looking at altera flags, unlike monta, so values not
	 * flagged for change still form the key.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		ChaveTransacao chave;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo
			// correto, levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		// getValor is called on each of date, PDV number, transaction number and store code with
		// no null check, so all four Dado objects must be present.
		chave = new ChaveTransacao(((DadosTransacaoErroTEF) dado).getData()
				.getValor(), ((DadosTransacaoErroTEF) dado).getNumeroPDV()
				.getValor(), ((DadosTransacaoErroTEF) dado)
				.getNumeroTransacao().getValor(),
				((DadosTransacaoErroTEF) dado).getCodigoLoja().getValor());

		return chave;
	}

	/**
	 * Stores a new error transaction; ExcecaoObjetoJaExistente can only come from tLog.inclui,
	 * since monta does not declare it.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		TransacaoErroTEF transacaoErroTEF;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		}

		// monta validates and assembles the object; processadoSP is then set to true, replacing
		// any value from the input, before it is stored.
		transacaoErroTEF = (TransacaoErroTEF) monta((DadosGerais) dado);
		((Transacao) transacaoErroTEF).setProcessadoSP(true);
		tLog.inclui((TransacaoErroTEF) transacaoErroTEF);
	}

	/*
	 * Monta uma transacao de erro de acordo com a DadosTransacaoErroTEF
	 * informada
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Builds a new TransacaoErroTEF from the input without touching the TLog.
		TransacaoErroTEF transacaoErroTEF = null;

		DadosTransacaoErroTEF dadosTransacaoErroTEF = null;
		Data dataInicioValidade = null;
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String loja = null;
		String excecao = null;

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroTEF))) {
			// Se o objeto dados e nulo, ou se nao for do tipo correto,
			// levanta uma excecao.
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroTEF", null);
		} else {
			dadosTransacaoErroTEF = (DadosTransacaoErroTEF) dado;

			// Required fields are checked in this order, and the first missing one sets the code:
			// start of validity TR42, transaction number TR147, PDV TR146, date TR148, store TR95;
			// the exception text is optional and stays null.
			if ((((DadosGerais) dadosTransacaoErroTEF).getDataInicioValidade() != null)
					&& (((Dado) ((DadosGerais) dadosTransacaoErroTEF)
							.getDataInicioValidade()).getAltera())) {
				dataInicioValidade = ((DadosGerais) dadosTransacaoErroTEF)
						.getDataInicioValidade().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR42", null,
						"Data de in\u00edcio de validade n\u00e3o informada.");
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF)
					.getNumeroTransacao() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getNumeroTransacao()).getAltera())) {
				numeroTransacao = ((DadosTransacao) dadosTransacaoErroTEF)
						.getNumeroTransacao().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR147");
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF).getNumeroPDV() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getNumeroPDV()).getAltera())) {
				numeroPDV = ((DadosTransacao) dadosTransacaoErroTEF)
						.getNumeroPDV().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR146");
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF).getData() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getData()).getAltera())) {
				data = ((DadosTransacao) dadosTransacaoErroTEF).getData()
						.getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR148");
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF).getCodigoLoja() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getCodigoLoja()).getAltera())) {
				loja = ((DadosTransacao) dadosTransacaoErroTEF)
						.getCodigoLoja().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR95");
			}

			if ((((DadosTransacaoErro) dadosTransacaoErroTEF).getExcecao() != null)
					&& (((Dado) ((DadosTransacaoErro) dadosTransacaoErroTEF)
							.getExcecao()).getAltera())) {
				excecao = ((DadosTransacaoErro) dadosTransacaoErroTEF)
						.getExcecao().getValor();
			}

			try {
				// The constructor validates the date and strings; either failure is rewrapped as
				// ExcecaoDadoInvalido.
				transacaoErroTEF = new TransacaoErroTEF(numeroTransacao,
						numeroPDV, data, loja, excecao);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}

			// Start of validity can only be set once the object exists, and its own date check is
			// rewrapped the same way.
			try {
				((ObjetoCadastro) transacaoErroTEF)
						.setDataInicioValidade(dataInicioValidade);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
			if ((((DadosTransacao) dadosTransacaoErroTEF).getStatus() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getStatus()).getAltera())) {
				try {
					((Transacao) transacaoErroTEF)
							.setStatus(((DadosTransacao) dadosTransacaoErroTEF)
									.getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The store code goes through setCodigoLoja a second time, so its string check can
			// still raise an error after construction.
			if ((((DadosTransacao) dadosTransacaoErroTEF).getCodigoLoja() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getCodigoLoja()).getAltera())) {
				try {
					((Transacao) transacaoErroTEF)
							.setCodigoLoja(((DadosTransacao) dadosTransacaoErroTEF)
									.getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			} else {
				throw new ExcecaoDadoInvalido("TR145");
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF).getDataAbertura() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getDataAbertura()).getAltera())) {
				((Transacao) transacaoErroTEF)
						.setDataAbertura(((DadosTransacao) dadosTransacaoErroTEF)
								.getDataAbertura().getValor());
			}

			// IMPLEMENTACAO INFO EXCECAO

			if ((((DadosTransacao) dadosTransacaoErroTEF).getInformeExcecao() != null)
					&& (((DadosTransacao) dadosTransacaoErroTEF)
							.getInformeExcecao().getAltera())) {
				// A fresh set is built here; unlike altera, every element is added whatever its
				// tipoOperacao says.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao;
				Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoErroTEF)
						.getInformeExcecao().getValor().elements();

				// Sao criados tantos informes de excecao quantos forem
				// enviados no contexto
				while (enumInformeExcecao.hasMoreElements()) {
					elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
							.nextElement();
					dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao
							.getValor();
					// Each element must carry name, message code and hour, or the whole build
					// fails with ExcecaoDadoInvalido.
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);

					informeExcecao.inclui(infoExcecao);
				}

				((Transacao) transacaoErroTEF)
						.setInformeExcecao(informeExcecao);
			}
			// FIM DA IMPLEMENTACAO INFORME EXCECAO

			if ((((DadosTransacao) dadosTransacaoErroTEF).getProcessadoSP() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getProcessadoSP()).getAltera())) {
				((Transacao) transacaoErroTEF)
						.setProcessadoSP(((DadosTransacao) dadosTransacaoErroTEF)
								.getProcessadoSP().getValor());
			}

			if ((((DadosTransacao) dadosTransacaoErroTEF)
					.getOrigemTransacao() != null)
					&& (((Dado) ((DadosTransacao) dadosTransacaoErroTEF)
							.getOrigemTransacao()).getAltera())) {
				((Transacao) transacaoErroTEF)
						.setOrigemTransacao(((DadosTransacao) dadosTransacaoErroTEF)
								.getOrigemTransacao().getValor());
			}

			if ((((DadosGerais) dadosTransacaoErroTEF)
					.getDataUltimaAlteracao() != null)
					&& (((Dado) ((DadosGerais) dadosTransacaoErroTEF)
							.getDataUltimaAlteracao()).getAltera())) {
				try {
					((ObjetoCadastro) transacaoErroTEF)
							.setDataUltimaAlteracao(((DadosGerais) dadosTransacaoErroTEF)
									.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The object is returned unsaved; inclui later overrides its processadoSP before
			// storing it.
			return transacaoErroTEF;
		}// Fim else
	}// Fim metodo monta()

	/**
	 * Turns one DadoInformeExcecao into an InformeExcecao; name, message code and hour, each with
	 * a value, are required, or an ExcecaoDadoInvalido with no message is thrown.
	 */
	private InformeExcecao montaInformeExcecao(
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		InformeExcecao infoExcecao = null;
		if (dadoInformeExcecao.getNomeExcecao() != null
				&& dadoInformeExcecao.getNomeExcecao().getValor() != null
				&& dadoInformeExcecao.getCodigoMensagem() != null
				&& dadoInformeExcecao.getCodigoMensagem().getValor() != null
				&& dadoInformeExcecao.getHora() != null
				&& dadoInformeExcecao.getHora().getValor() != null) {

			Vector vDetalhes = null;
			String[] detalhes = null;
			// Without a detail vector, detalhes stays null and is passed to the constructor as
			// null, not as an empty array.
			if (dadoInformeExcecao.getInformacoesDetalhe() != null
					&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// The complement defaults to the empty string when it is absent or has no value.
			String complemento = "";

			if (detalhes != null) {
				// Copies every detail value in vector order, whatever its operation tag; e.g. a
				// vector of three entries gives a three-slot array.
				for (int i = 0; i < detalhes.length; i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes
							.get(i)).getValor();
				}
			}

			if (dadoInformeExcecao.getComplemento() != null
					&& dadoInformeExcecao.getComplemento().getValor() != null) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}

			infoExcecao = new InformeExcecao(dadoInformeExcecao
					.getNomeExcecao().getValor(), dadoInformeExcecao
					.getCodigoMensagem().getValor(), detalhes,
					dadoInformeExcecao.getHora().getValor(), complemento);
		} else {
			throw new ExcecaoDadoInvalido();
		}
		return infoExcecao;
	}

	/**
	 * Maps an operation code to the single TipoTransacaoBanco it uses; the dado argument is not
	 * read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;

		switch (operacao) {
			// Codes 1, 2 and 3 all give the pair (103, 7); codes 6, 1005, 1006 and 1007 give (103,
			// 6).
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;

			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;

			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;

			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;

			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;

			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;

			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			// Any other code, such as 4 or 0, raises ExcecaoParametroInvalido and nothing is
			// returned.
			default:
				throw (new ExcecaoParametroInvalido());
		}

		return retorno;
	}
}
