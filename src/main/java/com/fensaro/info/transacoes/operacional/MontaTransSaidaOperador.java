/*
 * Turns request data (DadosTransSaidaOperador) into TransSaidaOperador records and applies them to
 * the transaction log held in tLog. New records are built by monta, which rejects absent required
 * fields, and are stored by inclui. Existing records are fetched by key, patched field by field in
 * altera and written back by atualiza. exclui marks a record as "excluida" instead of removing it.
 * Most input fields are wrappers whose getAltera flag decides whether they are used, and nested
 * collections carry per-element operations ("inclusao", "exclusao", "alteracao") that the helper
 * methods apply. inclui, atualiza and exclui each set processadoSP to false before saving.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintenance handler for operator exit transactions. Records are always addressed by a
 * ChaveTransacao built in getChave, and the public maintenance methods first reject null or
 * non-DadosTransSaidaOperador input with code TG40.
 */
public class MontaTransSaidaOperador implements IntManutencaoDados {
	/**
	 * Transaction log shared by every method: busca and consulta read from it, and inclui and
	 * atualiza write to it. It is assigned once, in the constructor.
	 */
	private TLog tLog;

	/**
	 * Construtor. Recebe o TLog usado como CAD de transacoes.
	 * 
	 * @param newTLog
	 *            Logger do sistema.
	 */

	public MontaTransSaidaOperador(TLog newTLog) {
		this.tLog = newTLog;
	}

	/**
	 * Altera uma transacao de saida de operador existente, caso a estrutura de
	 * dados seja valida. Pelo fato da transacao original ja existente no CAD de
	 * transacoes, a estrutura de dados deve prever apenas os dados que sao
	 * possiveis de modificar.
	 * 
	 * @param dado
	 *            TransSaidaOperador a ser alterada.
	 * @param checaVersao
	 *            se true, verifica se o numero de versao passado e diferente
	 *            daquele existente no objeto.
	 * @return ObjetoCadastro valido.
	 * @exception ExcecaoDadoInvalido
	 *                O dado passado e invalido (algum campo invalido por
	 *                exemplo) ou o numero de versao e diferente daquele
	 *                armazenado.
	 */

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		TransSaidaOperador transSaidaOperador = null;
		DadosTransSaidaOperador dadosTransSaidaOperador;

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		dadosTransSaidaOperador = (DadosTransSaidaOperador) dado;

		// The start-of-validity date must be present and flagged as altered, otherwise the whole
		// change is rejected with TR112; monta makes the same check with TR111.
		if ((dadosTransSaidaOperador.getDataInicioValidade() == null)
				|| !(dadosTransSaidaOperador.getDataInicioValidade()
						.getAltera())) {

			throw new ExcecaoDadoInvalido("TR112", null,
					"Data de in\u00EDcio de validade n\u00E3o informada.");
		}
		dadosTransSaidaOperador.getDataInicioValidade().getValor();

		// Fetches the stored transaction under the key made of data, PDV, transaction number and
		// store code. Every later step modifies this fetched object, and altera never calls
		// tLog.atualiza itself; atualiza does that after altera returns.
		transSaidaOperador = (TransSaidaOperador) tLog
				.busca((ChaveTransacao) getChave(dado));
		// The version comparison applies only when checaVersao is true. For example, stored
		// version 3 and request version 2 with checaVersao true skip this block and throw
		// ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido. With checaVersao false the
		// versions are not compared.
		if (!(checaVersao && transSaidaOperador.getNumeroVersao() != dadosTransSaidaOperador
				.getNumeroVersao())) {

			// The operator totals are patched in place on the stored TotalOperador. Any
			// ExcecaoTotalOperadorInvalido raised inside this block is rewrapped as
			// ExcecaoDadoInvalido.
			if ((dadosTransSaidaOperador.getTotalOperador() != null)
					&& ((Dado) dadosTransSaidaOperador.getTotalOperador())
							.getAltera()) {
				try {

					DadoTotalOperador dadosTotalOperador = dadosTransSaidaOperador
							.getTotalOperador();
					TotalOperador totalOperador = transSaidaOperador
							.getTotalOperador();

					// The change fund and the first entry are plain replacements, applied only
					// when their wrappers are present and flagged.
					if ((dadosTotalOperador.getFundoTroco() != null)
							&& ((Dado) dadosTotalOperador.getFundoTroco())
									.getAltera()) {
						totalOperador.setFundoTroco(dadosTotalOperador
								.getFundoTroco().getValor());
					}
					if ((dadosTotalOperador.getPrimeiraEntrada() != null)
							&& ((Dado) dadosTotalOperador
									.getPrimeiraEntrada()).getAltera()) {
						totalOperador.setPrimeiraEntrada(dadosTotalOperador
								.getPrimeiraEntrada().getValor());
					}
					// Elements of the incoming vector are applied in vector order to the stored
					// ConjuntoTotalOperacao, which is created empty if the stored one is null. The
					// resulting set is set back on the operator totals afterwards.
					if ((dadosTotalOperador.getTotaisOperacoes() != null)
							&& (dadosTotalOperador.getTotaisOperacoes()
									.getAltera())) {
						ConjuntoTotalOperacao conjuntoTotalOperacao = totalOperador
								.getTotaisOperacoes();
						Enumeration enumTotalOperacao = dadosTotalOperador
								.getTotaisOperacoes().getValor().elements();

						if (conjuntoTotalOperacao == null) {
							conjuntoTotalOperacao = new ConjuntoTotalOperacao();
						}

						while (enumTotalOperacao.hasMoreElements()) {
							DadoOpcaoVetorTotalOperacao elementoTotalOperacao;
							elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) enumTotalOperacao
									.nextElement();

							// Exclusao removes by the element's own key. An element without a key
							// is skipped, and a key absent from the set is silently ignored.
							if (((DadoOpcaoVetorGeral) elementoTotalOperacao)
									.getTipoOperacao().equals("exclusao")) {
								try {
									CSIDebug
											.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: ponto 1  => EXCLUSAO");

									if (elementoTotalOperacao.getChave() != null) {
										CSIDebug
												.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: ponto 2 => EXCLUINDO");
										conjuntoTotalOperacao
												.deleta((Chave) elementoTotalOperacao
														.getChave());
									}
								} catch (ExcecaoObjetoInexistente eoi) {
								}
							}

							else if (((DadoOpcaoVetorGeral) elementoTotalOperacao)
									.getTipoOperacao().equals("inclusao")) {

								// Inclusao builds a fresh TotalOperacao through
								// montaTotalOperacao. If one with the same key already exists, the
								// existing entry is kept and the new one is dropped.
								TotalOperacao totalOperacao = null;
								DadoOpcaoVetorTotalOperacao dadosTotalOperacao;
								dadosTotalOperacao = elementoTotalOperacao;
								CSIDebug
										.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: altera :: INCLUSAO");

								totalOperacao = montaTotalOperacao(dadosTotalOperacao);

								try {
									conjuntoTotalOperacao
											.inclui(totalOperacao);
								} catch (ExcecaoObjetoJaExistente eoje) {
								}
							}

							else if (((DadoOpcaoVetorGeral) elementoTotalOperacao)
									.getTipoOperacao().equals("alteracao")) {
								CSIDebug
										.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: altera :: ALTERACAO");

								// Alteracao needs a key; an element without one does nothing.
								if (elementoTotalOperacao.getChave() != null) {
									ChaveString chaveDadoTotalOperacao = (ChaveString) elementoTotalOperacao
											.getChave();

									// Se o conjunto for vazio ...
									if (conjuntoTotalOperacao.tamanho() == 0) {
										TotalOperacao totalOperacao = null;
										DadoOpcaoVetorTotalOperacao dadosTotalOperacao;
										dadosTotalOperacao = elementoTotalOperacao;

										totalOperacao = this
												.montaTotalOperacao(dadosTotalOperacao);

										try {
											conjuntoTotalOperacao
													.inclui(totalOperacao);
										} catch (ExcecaoObjetoJaExistente eoje) {
										}
									}

									else {
										// Otherwise every stored entry whose ChaveString equals
										// the element key is patched in place by
										// alteraTotalOperacao. When no key matches, nothing
										// changes and nothing is added.
										Enumeration enumConjTotalOperacao = conjuntoTotalOperacao
												.elementos();

										if (enumConjTotalOperacao != null) {
											while (enumConjTotalOperacao
													.hasMoreElements()) {
												TotalOperacao totalOperacao = (TotalOperacao) enumConjTotalOperacao
														.nextElement();
												ChaveString chaveTotalOperacao = (ChaveString) totalOperacao
														.getChave();

												if (chaveTotalOperacao
														.equals(chaveDadoTotalOperacao)) {
													alteraTotalOperacao(
															totalOperacao,
															elementoTotalOperacao);
												}
											}

										}

									}
								}

							}
						}
						totalOperador.setTotaisOperacoes(conjuntoTotalOperacao);
					}
					// For withdrawals (sangrias), alteracao is a replacement. First the stored
					// entry with the element value's key is deleted (a missing entry is ignored),
					// then the incoming TotalRecebimento object itself is added, so all of its
					// fields supersede the old ones.
					if ((dadosTotalOperador.getTotaisSangrias() != null)
							&& (dadosTotalOperador.getTotaisSangrias()
									.getAltera())) {
						ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalOperador
								.getTotaisSangrias();
						Enumeration enumTotalRecebimento = dadosTotalOperador
								.getTotaisSangrias().getValor().elements();

						while (enumTotalRecebimento.hasMoreElements()) {
							DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento;
							elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento
									.nextElement();

							if (((DadoOpcaoVetorGeral) elementoTotalRecebimento)
									.getTipoOperacao().equals("exclusao")
									|| ((DadoOpcaoVetorGeral) elementoTotalRecebimento)
											.getTipoOperacao().equals(
													"alteracao")) {
								try {
									conjuntoTotalRecebimento
											.deleta(elementoTotalRecebimento
													.getValor().getChave());
								} catch (ExcecaoObjetoInexistente eoi) {
								}
							}

							// This is the add step shared by inclusao and alteracao. The set is
							// created on demand, and a duplicate key is ignored, so the stored
							// entry wins.
							if (((DadoOpcaoVetorGeral) elementoTotalRecebimento)
									.getTipoOperacao().equals("inclusao")
									|| ((DadoOpcaoVetorGeral) elementoTotalRecebimento)
											.getTipoOperacao().equals(
													"alteracao")) {
								TotalRecebimento totalRecebimento = (TotalRecebimento) (elementoTotalRecebimento
										.getValor());
								if (conjuntoTotalRecebimento == null) {
									conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
								}
								try {
									conjuntoTotalRecebimento.inclui(totalRecebimento);
								} catch (ExcecaoObjetoJaExistente eoje) {
								}
							}

						}
						totalOperador.setTotaisSangrias(conjuntoTotalRecebimento);
					}
					// Loyalty totals use the same delete-then-add pattern. For example, an
					// "alteracao" element with key K removes the stored entry K, then inserts the
					// incoming TotalFidelizacao under K.
					if ((dadosTotalOperador.getTotaisFidelizacao() != null)
							&& (dadosTotalOperador.getTotaisFidelizacao()
									.getAltera())) {
						ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalOperador
								.getTotaisFidelizacao();
						Enumeration enumTotalFidelizacao = dadosTotalOperador
								.getTotaisFidelizacao().getValor().elements();

						while (enumTotalFidelizacao.hasMoreElements()) {
							DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao;
							elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) enumTotalFidelizacao
									.nextElement();

							if (((DadoOpcaoVetorGeral) elementoTotalFidelizacao)
									.getTipoOperacao().equals("exclusao")
									|| ((DadoOpcaoVetorGeral) elementoTotalFidelizacao)
											.getTipoOperacao().equals(
													"alteracao")) {
								try {
									conjuntoTotalFidelizacao
											.deleta(elementoTotalFidelizacao
													.getValor().getChave());
								} catch (ExcecaoObjetoInexistente eoi) {
								}
							}

							if (((DadoOpcaoVetorGeral) elementoTotalFidelizacao)
									.getTipoOperacao().equals("inclusao")
									|| ((DadoOpcaoVetorGeral) elementoTotalFidelizacao)
											.getTipoOperacao().equals(
													"alteracao")) {
								TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao
										.getValor();
								if (conjuntoTotalFidelizacao == null) {
									conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao();
								}
								try {
									conjuntoTotalFidelizacao.inclui(totalFidelizacao);
								} catch (ExcecaoObjetoJaExistente eoje) {
								}
							}

						}
						totalOperador
								.setTotaisFidelizacao(conjuntoTotalFidelizacao);
					}

					// Reattaches the patched totals to the transaction.
					transSaidaOperador.setTotalOperador(totalOperador);

				} catch (com.fensaro.info.transacoes.operacional.ExcecaoTotalOperadorInvalido etoi) {
					throw new ExcecaoDadoInvalido(etoi);
				}
			}

			// The scalar fields below follow one rule: a field is copied only when its wrapper is
			// present and getAltera is true, otherwise the stored value is kept. Setters that
			// validate strings or dates have their failures wrapped in ExcecaoDadoInvalido.
			if ((dadosTransSaidaOperador.getTotalClientes() != null)
					&& ((Dado) dadosTransSaidaOperador.getTotalClientes())
							.getAltera()) {
				transSaidaOperador.setTotalClientes(dadosTransSaidaOperador
						.getTotalClientes().getValor());
			}

			if ((dadosTransSaidaOperador.getChaveOperador() != null)
					&& ((Dado) dadosTransSaidaOperador.getChaveOperador())
							.getAltera()) {
				transSaidaOperador
						.setChaveOperador(dadosTransSaidaOperador
								.getChaveOperador().getValor());
			}

			if ((dadosTransSaidaOperador.getUsuarioAutorizacao() != null)
					&& ((Dado) dadosTransSaidaOperador.getUsuarioAutorizacao())
							.getAltera()) {
				transSaidaOperador
						.setUsuarioAutorizacao(dadosTransSaidaOperador
								.getUsuarioAutorizacao().getValor());
			}

			if ((dadosTransSaidaOperador.getEventoAutorizacao() != null)
					&& ((Dado) dadosTransSaidaOperador.getEventoAutorizacao())
							.getAltera()) {
				transSaidaOperador
						.setEventoAutorizacao(dadosTransSaidaOperador
								.getEventoAutorizacao().getValor());
			}

			if ((dadosTransSaidaOperador.getNumeroTransacao() != null)
					&& ((Dado) dadosTransSaidaOperador.getNumeroTransacao())
							.getAltera()) {
				transSaidaOperador.setNumero(dadosTransSaidaOperador
						.getNumeroTransacao().getValor());
			}
			if ((dadosTransSaidaOperador.getStatus() != null)
					&& ((Dado) dadosTransSaidaOperador.getStatus()).getAltera()) {
				try {
					transSaidaOperador.setStatus(dadosTransSaidaOperador
							.getStatus().getValor());
				} catch (ExcecaoStringInvalido esi) {
					throw new ExcecaoDadoInvalido(esi);
				}
			}

			if ((dadosTransSaidaOperador.getNumeroPDV() != null)
					&& ((Dado) dadosTransSaidaOperador.getNumeroPDV())
							.getAltera()) {
				transSaidaOperador.setNumeroPDV(dadosTransSaidaOperador
						.getNumeroPDV().getValor());
			}

			if ((dadosTransSaidaOperador.getCodigoLoja() != null)
					&& ((Dado) dadosTransSaidaOperador.getCodigoLoja())
							.getAltera()) {

				try {
					transSaidaOperador.setCodigoLoja(dadosTransSaidaOperador
							.getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido esi) {
					throw new ExcecaoDadoInvalido(esi);
				}
			}

			if ((dadosTransSaidaOperador.getData() != null)
					&& ((Dado) dadosTransSaidaOperador.getData()).getAltera()) {
				transSaidaOperador.setData(dadosTransSaidaOperador.getData()
						.getValor());
			}

			if ((dadosTransSaidaOperador.getDataAbertura() != null)
					&& ((Dado) dadosTransSaidaOperador.getDataAbertura())
							.getAltera()) {

				transSaidaOperador.setDataAbertura(dadosTransSaidaOperador
						.getDataAbertura().getValor());
			}

			// Exception reports are processed in vector order. Inclusao builds an entry and adds
			// it, creating the set if needed. Exclusao passes a rebuilt InformeExcecao to deleta.
			// Alteracao patches matching stored entries.
			if ((dadosTransSaidaOperador.getInformeExcecao() != null)
					&& (dadosTransSaidaOperador.getInformeExcecao().getAltera())) {

				ConjuntoInformeExcecao conjuntoInformeExcecao = transSaidaOperador
						.getInformeExcecao();
				Enumeration enumInformeExcecao = dadosTransSaidaOperador
						.getInformeExcecao().getValor().elements();

				while (enumInformeExcecao.hasMoreElements()) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
					elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
							.nextElement();

					if (((DadoOpcaoVetorGeral) elementoInformeExcecao)
							.getTipoOperacao().equals("inclusao")) {
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
								.getValor();
						InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);

						if (conjuntoInformeExcecao == null) {
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
						}

						conjuntoInformeExcecao
								.inclui(informeExcecao);

					}

					// The deletion target is rebuilt by montaInformeExcecao, which enforces its
					// required fields. An element lacking a name, message code or time therefore
					// fails with ExcecaoDadoInvalido even when it is being deleted.
					if (((DadoOpcaoVetorGeral) elementoInformeExcecao)
							.getTipoOperacao().equals("exclusao")) {
						conjuntoInformeExcecao
								.deleta(montaInformeExcecao(elementoInformeExcecao
										.getValor()));
					}

					if (((DadoOpcaoVetorGeral) elementoInformeExcecao)
							.getTipoOperacao().equals("alteracao")) {

						// The key compared is the exception name followed directly by the time
						// string from horaToString, with no separator. If the name is "ERRO" and
						// horaToString returns "1030", the key is "ERRO1030". Each stored entry
						// with an equal key is patched.
						Enumeration enumeration = conjuntoInformeExcecao
								.elementos();

						if (enumeration != null) {
							while (enumeration.hasMoreElements()) {

								InformeExcecao infoExcecao = (InformeExcecao) enumeration
										.nextElement();
								ChaveString chaveInfo = (ChaveString) infoExcecao
										.getChave();
								ChaveString chaveDadoInfo = new ChaveString(
										elementoInformeExcecao.getValor()
												.getNomeExcecao().getValor()
												+ elementoInformeExcecao
														.getValor()
														.getHora().getValor()
														.horaToString());

								if (chaveInfo.equals(chaveDadoInfo)) {
									alteraInformeExcecao(infoExcecao,
											elementoInformeExcecao.getValor());
								}
							}

						}
					}
				}

				transSaidaOperador.setInformeExcecao(conjuntoInformeExcecao);
			}

			// processadoSP from the request is applied here, but atualiza sets it back to false
			// after altera returns.
			if ((dadosTransSaidaOperador.getProcessadoSP() != null)
					&& ((Dado) dadosTransSaidaOperador.getProcessadoSP())
							.getAltera()) {
				transSaidaOperador.setProcessadoSP(dadosTransSaidaOperador
						.getProcessadoSP().getValor());
			}

			if ((dadosTransSaidaOperador.getOrigemTransacao() != null)
					&& ((Dado) dadosTransSaidaOperador.getOrigemTransacao())
							.getAltera()) {
				transSaidaOperador.setOrigemTransacao(dadosTransSaidaOperador
						.getOrigemTransacao().getValor());
			}

			// The last-change date is copied only when supplied; altera does not stamp it on its
			// own.
			if ((dadosTransSaidaOperador.getDataUltimaAlteracao() != null)
					&& ((Dado) dadosTransSaidaOperador
							.getDataUltimaAlteracao()).getAltera()) {
				try {
					transSaidaOperador
							.setDataUltimaAlteracao(dadosTransSaidaOperador
									.getDataUltimaAlteracao().getValor());
				} catch (com.fensaro.info.datas.ExcecaoDataInvalida edi) {
					throw new ExcecaoDadoInvalido(edi);
				}

			}

		} else {
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}

		// Returns the same instance obtained from tLog.busca, now modified.
		return transSaidaOperador;
	}

	/**
	 * Altera o complemento e os detalhes de um InformeExcecao de acordo com os
	 * parametros fornecidos.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		// The complement is replaced only when its wrapper is present, its value is non-null and
		// it is flagged, so a null value cannot clear it.
		if (dadoInformeExcecao.getComplemento() != null
				&& dadoInformeExcecao.getComplemento().getValor() != null
				&& ((Dado) dadoInformeExcecao.getComplemento()).getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento()
					.getValor());
		}
		// Only the "inclusao" entries of the detail vector are used. They are appended to the end
		// of the stored array in vector order, and entries with any other operation, including
		// exclusao, are ignored.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe()
					.getValor(); // dados de vetor de string
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;
			DadoOpcaoVetorValorString detalhe;

			// Acrescenta ao fim do vetor os detalhes marcados para inclusao;
			// um vetor com uma unica posicao vazia e reaproveitado.
			for (int i = 0; i < detalhes.size(); i++) {
				detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				if (detalhe != null && detalhe.getValor() != null) {
					if (((DadoOpcaoVetorGeral) detalhe).getTipoOperacao()
							.equals("inclusao")) {
						// A new array one slot longer is allocated unless the current one is a
						// single null slot, which is reused. Adding "c" to ["a","b"] gives a
						// length-3 array with a and b copied and "c" in slot 2. Adding "x" to
						// [null] allocates nothing, the copy loop runs zero times, and slot 0
						// becomes "x".
						if (newDetalhes.length != 1 || newDetalhes[0] != null) {
							newDetalhes = new String[newDetalhes.length + 1];
						}
						for (int j = 0; j < newDetalhes.length - 1; j++) {
							newDetalhes[j] = detalhesOriginal[j];
						}
						newDetalhes[newDetalhes.length - 1] = detalhe
								.getValor();
						// After each append the grown array becomes the copy source, so later
						// inclusions keep the earlier ones.
						detalhesOriginal = newDetalhes;
					}
				}
			}
			// The array is stored even when no inclusion occurred, in which case it is the
			// original reference.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Altera todos os atributos de uma classe TotalOperacao de acordo com os
	 * parametros fornecidos.
	 */
	private TotalOperacao alteraTotalOperacao(TotalOperacao totalOperacao,
			DadoOpcaoVetorTotalOperacao dadosTotalOperacao)
			throws ExcecaoDadoInvalido {
		CSIDebug
				.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: AlteraTotalOperacao");

		// The operation type changes only when flagged; an ExcecaoTipoInvalido from the setter
		// becomes ExcecaoDadoInvalido.
		if ((dadosTotalOperacao.getTipoDeOperacao() != null)
				&& ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera()) {

			try {
				totalOperacao.setTipoDeOperacao(dadosTotalOperacao
						.getTipoDeOperacao().getValor());
			} catch (ExcecaoTipoInvalido ei) {
				throw new ExcecaoDadoInvalido(ei);
			}
		}

		// Each receipt element is tested against all three operations independently. Unlike
		// withdrawals in altera, where the object is replaced, alteracao here overwrites the
		// stored TotalRecebimento field by field.
		if ((dadosTotalOperacao.getTotaisRecebimentos() != null)
				&& (dadosTotalOperacao.getTotaisRecebimentos().getAltera())) {
			ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = null;
			Enumeration enumTotalRecebimento;

			conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
			if (conjuntoTotaisRecebimentos == null) {
				conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: AlteraTotalOperacao => conjuntoTotaisRecebimentos eh vazio");

			}

			enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos()
					.getValor().elements();
			while (enumTotalRecebimento.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento;
				elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento
						.nextElement();

				if (((DadoOpcaoVetorGeral) elementoTotalRecebimento)
						.getTipoOperacao().equals("exclusao")) {

					try {
						// Exclusao is a no-op when the element value has no key, and a key not
						// present in the set is ignored.
						if (elementoTotalRecebimento.getValor().getChave() != null) {
							conjuntoTotaisRecebimentos
									.deleta(elementoTotalRecebimento
											.getValor().getChave());
						}
					} catch (ExcecaoObjetoInexistente eoi) {
					}

				}
				if (((DadoOpcaoVetorGeral) elementoTotalRecebimento)
						.getTipoOperacao().equals("alteracao")) {
					// Alteracao looks the entry up by key; if busca throws
					// ExcecaoObjetoInexistente, it is swallowed and nothing changes. On a match,
					// all six fields are copied from the incoming value without consulting any
					// flag. Invalid payment form or currency is rewrapped as ExcecaoDadoInvalido.
					try {
						if (elementoTotalRecebimento.getValor().getChave() != null) {
							TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos
									.busca(elementoTotalRecebimento
											.getValor().getChave());

							try {

								totalRecebimento
										.setFormaAssociada(elementoTotalRecebimento
												.getValor()
												.getFormaAssociada());
								totalRecebimento
										.setIDForma(elementoTotalRecebimento
												.getValor().getIDForma());
								totalRecebimento
										.setMoedaUtilizada(elementoTotalRecebimento
												.getValor()
												.getMoedaUtilizada());
								totalRecebimento
										.setQuantidade(elementoTotalRecebimento
												.getValor().getQuantidade());
								totalRecebimento.setValor(elementoTotalRecebimento
										.getValor().getValor());
								totalRecebimento
										.setValorMoedaUtilizada(elementoTotalRecebimento
												.getValor()
												.getValorMoedaUtilizada());

							} catch (ExcecaoFormasRecebimentoInvalida efri) {
								throw new ExcecaoDadoInvalido(efri);
							} catch (ExcecaoMoedaInvalida emi) {
								throw new ExcecaoDadoInvalido(emi);
							}

						}
					} catch (ExcecaoObjetoInexistente eoi) {
					}

				}

				// Inclusao adds the incoming TotalRecebimento object itself. A duplicate key is
				// ignored, so the stored entry remains.
				if (((DadoOpcaoVetorGeral) elementoTotalRecebimento)
						.getTipoOperacao().equals("inclusao")) {
					TotalRecebimento totalRecebimento = null;
					totalRecebimento = (TotalRecebimento) elementoTotalRecebimento
							.getValor();
					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : "
									+ totalRecebimento);
					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : "
									+ totalRecebimento.getFormaAssociada());
					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma : "
									+ totalRecebimento.getIDForma());

					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : "
									+ totalRecebimento.getMoedaUtilizada());
					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : "
									+ totalRecebimento.getQuantidade());

					try {
						conjuntoTotaisRecebimentos.inclui(totalRecebimento);
						CSIDebug
								.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
					} catch (ExcecaoObjetoJaExistente eoje) {
					}
				}

			}
			CSIDebug
					.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
			totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);
		}

		// Counters and amounts are copied only when flagged. montaTotalOperacao, by contrast,
		// copies them whenever the wrapper is non-null.
		if ((dadosTotalOperacao.getNumeroCupons() != null) && ((Dado) dadosTotalOperacao.getNumeroCupons()).getAltera()) {
			totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons()
					.getValor());
		}

		if ((dadosTotalOperacao.getNumeroCuponsCancelados() != null)
				&& ((Dado) dadosTotalOperacao.getNumeroCuponsCancelados())
						.getAltera()) {
			totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao
					.getNumeroCuponsCancelados().getValor());
		}

		if ((dadosTotalOperacao.getNumeroItens() != null)
				&& ((Dado) dadosTotalOperacao.getNumeroItens()).getAltera()) {
			totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens()
					.getValor());
		}

		if ((dadosTotalOperacao.getNumeroItensCancelados() != null)
				&& ((Dado) dadosTotalOperacao.getNumeroItensCancelados())
						.getAltera()) {
			totalOperacao.setNumeroItensCancelados(dadosTotalOperacao
					.getNumeroItensCancelados().getValor());
		}

		if ((dadosTotalOperacao.getValorItensCancelados() != null)
				&& ((Dado) dadosTotalOperacao.getValorItensCancelados())
						.getAltera()) {
			totalOperacao.setValorItensCancelados(dadosTotalOperacao
					.getValorItensCancelados().getValor());
		}

		if ((dadosTotalOperacao.getValorDescontos() != null)
				&& ((Dado) dadosTotalOperacao.getValorDescontos()).getAltera()) {
			totalOperacao.setValorDescontos(dadosTotalOperacao
					.getValorDescontos().getValor());
		}

		if ((dadosTotalOperacao.getValorEncargos() != null)
				&& ((Dado) dadosTotalOperacao.getValorEncargos()).getAltera()) {
			totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos()
					.getValor());
		}

		// Returns the instance it was given; the caller in altera relies on the in-place change
		// and does not use the return value.
		return totalOperacao;
	}

	/**
	 * Altera uma transacao existente a partir dos dados passados e a marca
	 * como nao processada.
	 */

	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		CSIDebug
				.println("MontaTransSaidaOperador::atualiza->vai REPROCESSAR a transacao.");
		CSIDebug
				.println("MontaTransSaidaOperador::atualiza->REPROCESSOU a transacao.");

		// altera performs all validation and patching. tLog.atualiza is reached only if altera
		// returns normally.
		TransSaidaOperador transSaidaOperador = (TransSaidaOperador) altera(
				dado, checaVersao);

		// Forces the record to unprocessed after altera, overriding any processadoSP value the
		// request carried, so every updated record is saved as unprocessed.
		transSaidaOperador.setProcessadoSP(false);
		tLog.atualiza(transSaidaOperador);

		CSIDebug
				.println("MontaTransEntradaOperador::atualiza->vai chamar o PROC_TRANSACOES.");
		CSIDebug
				.println("MontaTransEntradaOperador::atualiza->saiu do PROC_TRANSACOES.");
	}

	/**
	 * Verifica a existencia de uma transacao no Log do sistema.
	 * 
	 * @param dado
	 *            DadosTransSaidaOperador correspondente a transacao que se
	 *            deseja consultar.
	 * @return boolean se true indica a presença do objeto.
	 * @exception ExcecaoDadoInvalido
	 *                Uma classe DadosTransSaidaOperador tem dados invalidos.
	 */

	public boolean consulta(DadosGerais dado)
			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		// The key comes from the same four fields as in the other methods; the existence test is
		// delegated entirely to tLog.
		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		return tLog.consulta(chave);
	}

	/**
	 * Exclui uma transacao do CAD. Isto e um delete logico e não fisico.
	 * 
	 * @param dado
	 *            DadosTransSaidaOperador com os dados necessarios para
	 *            identificar a transacao a ser excluida.
	 * @exception ExcecaoObjetoInexistente
	 *                Transacao nao encontrada no CAD.
	 * @exception ExcecaoDadoInvalido
	 *                Algum dado invalido na classe DadosTransSaidaOperador.
	 * @exception ExcecaoIntegridadeReferencial
	 *                Nao e o caso aqui.
	 */
	public void exclui(DadosGerais dado)
			throws com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		// Performs a logical deletion. The stored record is fetched, its status is set to
		// "excluida", it is marked unprocessed and it is written back with atualiza, so it stays
		// in the log.
		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		TransSaidaOperador transBuscada = (TransSaidaOperador) tLog
				.busca(chave);

		// Any exception thrown by setStatus is caught and ignored, so the record is still saved
		// even if the status could not be set.
		try {
			CSIDebug
					.println("MontaTransSaidaOperador::exclui->setando o estado para EXCLUIDO.");
			transBuscada.setStatus("excluida");
		} catch (Exception e) {
		}

		CSIDebug
				.println("MontaTransSaidaOperador::exclui->vai atualizar no BD.");

		transBuscada.setProcessadoSP(false);
		tLog.atualiza(transBuscada);

		CSIDebug
				.println("MontaTransSaidaOperador::exclui->vai reprocessar a TRANSACAO. chave->"
						+ chave);
	}

	/**
	 * Retorna a chave correspondente aos dados passados.
	 * 
	 * @param dado
	 *            DadosTransSaidaOperador de onde pode-se gerar a chave.
	 * @exception ExcecaoDadoInvalido
	 *                Algum dado invalido na classe DadosTransSaidaOperador.
	 * 
	 */

	public com.fensaro.info.tiposGerais.Chave getChave(DadosGerais dado)
			throws ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		// Components are passed in the order data, PDV number, transaction number, store code.
		// getValor is called on each wrapper directly, so all four must be non-null; getAltera is
		// not consulted here.
		ChaveTransacao chave = new ChaveTransacao((((DadosTransSaidaOperador) dado)
				.getData().getValor()), ((DadosTransSaidaOperador) dado)
				.getNumeroPDV().getValor(),
				((DadosTransSaidaOperador) dado).getNumeroTransacao()
						.getValor(), ((DadosTransSaidaOperador) dado)
						.getCodigoLoja().getValor());
		return chave;
	}

	/**
	 * Inclui uma nova transacao de saida de operador de acordo com os dados
	 * passados.
	 * 
	 * @param dado
	 *            DadosTransSaidaOperador validos.
	 * @exception ExcecaoObjetoJaExistente
	 *                Transacao ja existente no CAD de transacoes.
	 * @exception ExcecaoDadoInvalido
	 *                Algum dado invalido na classe DadosTransSaidaOperador.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoObjetoJaExistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD, ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		// Transformacao de DadosGerais em ObjetoCadastro (CAD de transacoes).
		TransSaidaOperador trans = (TransSaidaOperador) monta(dado);
		// Overrides any processadoSP value that monta copied from the request, so new records
		// always start unprocessed.
		trans.setProcessadoSP(false);

		tLog.inclui(trans);

		CSIDebug
				.println("MontaTransSaidaOperador::inclui->vai chamar o PROC_TRANSACOES.");
		CSIDebug
				.println("MontaTransSaidaOperador::inclui->depois da chamada ao PROC_TRANSACOES.");
	}

	public static void main(String[] args) {
	}

	/**
	 * Monta um objeto ObjetoCadastro de acordo com os dados passados.
	 * 
	 * @param dado
	 *            DadosTransSaidaOperador validos.
	 * @return ObjetoCadastro (TransSaidaOperador).
	 * @exception ExcecaoDadoInvalido
	 *                Algum dado invalido na classe DadosTransSaidaOperador.
	 */

	public ObjetoCadastro monta(DadosGerais dado)
			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		TransSaidaOperador transSaidaOperador = null;
		DadosTransSaidaOperador dadosTransSaidaOperador;

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		dadosTransSaidaOperador = (DadosTransSaidaOperador) dado;

		// Fields that are optional keep these defaults; for example, chaveOperador is passed to
		// the constructor as null when absent.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		int totalClientes = 0;
		TotalOperador totalOperador = null;
		String codigoLoja = null;

		// Required fields are checked in a fixed order, and the first failure throws: validity
		// date TR111, transaction number TR147, PDV TR146, data TR148. For example, a request with
		// the PDV present but data absent fails with TR148.
		if ((dadosTransSaidaOperador.getDataInicioValidade() == null)
				|| !(dadosTransSaidaOperador.getDataInicioValidade().getAltera())) {
			throw new ExcecaoDadoInvalido("TR111", null,
					"Data de in\u00EDcio de validade n\u00E3o informada.");
		}
		dadosTransSaidaOperador.getDataInicioValidade().getValor();

		if ((dadosTransSaidaOperador.getNumeroTransacao() == null)
				|| !(((Dado) dadosTransSaidaOperador.getNumeroTransacao())
						.getAltera())) {
			throw new ExcecaoDadoInvalido("TR147");
		}

		numeroTransacao = dadosTransSaidaOperador.getNumeroTransacao()
				.getValor();

		if ((dadosTransSaidaOperador.getNumeroPDV() == null)
				|| !(((Dado) dadosTransSaidaOperador.getNumeroPDV())
						.getAltera())) {
			throw new ExcecaoDadoInvalido("TR146");
		}

		numeroPDV = dadosTransSaidaOperador.getNumeroPDV().getValor();

		if ((dadosTransSaidaOperador.getData() == null)
				|| !(((Dado) dadosTransSaidaOperador.getData()).getAltera())) {
			throw new ExcecaoDadoInvalido("TR148");
		}

		data = dadosTransSaidaOperador.getData().getValor();

		// The operator key is optional.
		if ((dadosTransSaidaOperador.getChaveOperador() != null)
				&& ((Dado) dadosTransSaidaOperador.getChaveOperador())
						.getAltera()) {
			chaveOperador = dadosTransSaidaOperador.getChaveOperador()
					.getValor();
		}

		// The customer total is required and fails with TROP35 when absent or unflagged.
		if ((dadosTransSaidaOperador.getTotalClientes() != null)
				&& ((Dado) dadosTransSaidaOperador.getTotalClientes())
						.getAltera()) {
			totalClientes = dadosTransSaidaOperador.getTotalClientes()
					.getValor();
		} else {
			throw new ExcecaoDadoInvalido("TROP35");
		}

		// Operator totals are required (TROP36). Inside them, the operator (TROP37) and the change
		// fund (TROP38) are checked only for null, not for getAltera. The loyalty (TROP23),
		// operation (TROP39) and withdrawal (TROP40) collections must be present, but an empty
		// vector is accepted.
		if ((dadosTransSaidaOperador.getTotalOperador() != null)
				&& ((Dado) dadosTransSaidaOperador.getTotalOperador())
						.getAltera()) {
			DadoTotalOperador dadosTotalOperador = dadosTransSaidaOperador
					.getTotalOperador();

			String operador = null;

			CSIBigDecimal fundoTroco = null;

			if (dadosTotalOperador.getOperador() != null) {
				operador = dadosTotalOperador.getOperador().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TROP37");
			}

			if (dadosTotalOperador.getFundoTroco() != null) {
				fundoTroco = dadosTotalOperador.getFundoTroco().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TROP38");
			}

			try {
				totalOperador = new TotalOperador(operador, fundoTroco);
			} catch (ExcecaoUsuarioInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}

			// Loyalty elements are taken as they are, whatever operation they name. A duplicate
			// key is rejected here as ExcecaoDadoInvalido, whereas altera ignores duplicates.
			if (dadosTotalOperador.getTotaisFidelizacao() != null) {
				ConjuntoTotalFidelizacao totaisFidelizacao = new ConjuntoTotalFidelizacao();
				Enumeration enumTotalFidelizacao = dadosTotalOperador
						.getTotaisFidelizacao().getValor().elements();

				while (enumTotalFidelizacao.hasMoreElements()) {
					TotalFidelizacao totalFidelizacao = null;
					DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao;
					elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) enumTotalFidelizacao
							.nextElement();

					totalFidelizacao = elementoTotalFidelizacao.getValor();

					try {
						totaisFidelizacao.inclui(totalFidelizacao);
					} catch (ExcecaoObjetoJaExistente eoje) {
						throw new ExcecaoDadoInvalido(eoje);
					}
				}
				totalOperador.setTotaisFidelizacao(totaisFidelizacao);
			} else {
				throw new ExcecaoDadoInvalido("TROP23");
			}

			if (dadosTotalOperador.getTotaisOperacoes() != null) {
				ConjuntoTotalOperacao totaisOperacoes = new ConjuntoTotalOperacao();
				Enumeration enumTotalOperacao = dadosTotalOperador
						.getTotaisOperacoes().getValor().elements();

				while (enumTotalOperacao.hasMoreElements()) {
					TotalOperacao totalOperacao = null;
					DadoOpcaoVetorTotalOperacao elementoTotalOperacao;
					elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) enumTotalOperacao
							.nextElement();

					// Each operation element is built through montaTotalOperacao, which applies
					// its own flag rules; a duplicate key is rejected.
					totalOperacao = this.montaTotalOperacao(elementoTotalOperacao);

					try {
						totaisOperacoes.inclui(totalOperacao);
					} catch (ExcecaoObjetoJaExistente eoje) {
						throw new ExcecaoDadoInvalido(eoje);
					}
				}
				totalOperador.setTotaisOperacoes(totaisOperacoes);
			} else {
				throw new ExcecaoDadoInvalido("TROP39");
			}

			if (dadosTotalOperador.getTotaisSangrias() != null) {
				ConjuntoTotalRecebimento totaisSangria = new ConjuntoTotalRecebimento();
				Enumeration enumTotalSangria = dadosTotalOperador
						.getTotaisSangrias().getValor().elements();

				while (enumTotalSangria.hasMoreElements()) {
					TotalRecebimento totalRecebimento = null;
					DadoOpcaoVetorTotalRecebimento elementoTotalSangria;
					elementoTotalSangria = (DadoOpcaoVetorTotalRecebimento) enumTotalSangria
							.nextElement();

					// Withdrawal elements are added as they are, whatever operation they name; a
					// duplicate key is rejected.
					totalRecebimento = elementoTotalSangria.getValor();

					try {
						totaisSangria.inclui(totalRecebimento);
					} catch (ExcecaoObjetoJaExistente eoje) {
						throw new ExcecaoDadoInvalido(eoje);
					}
				}
				totalOperador.setTotaisSangrias(totaisSangria);
			} else {
				throw new ExcecaoDadoInvalido("TROP40");
			}

		} else {
			throw new ExcecaoDadoInvalido("TROP36");
		}

		// The store code is required (TR145). Because it is checked after the totals, problems in
		// the totals are reported first.
		if ((dadosTransSaidaOperador.getCodigoLoja() != null)
				&& ((Dado) dadosTransSaidaOperador.getCodigoLoja()).getAltera()) {
			codigoLoja = dadosTransSaidaOperador.getCodigoLoja().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR145");
		}

		// The constructor performs its own validation; its string, date and totals exceptions all
		// become ExcecaoDadoInvalido.
		try {
			transSaidaOperador = new TransSaidaOperador(numeroTransacao,
					numeroPDV, data, chaveOperador, totalClientes,
					totalOperador, codigoLoja);
		} catch (ExcecaoStringInvalido esi) {
			throw new ExcecaoDadoInvalido(esi);
		} catch (ExcecaoDataInvalida edi) {
			throw new ExcecaoDadoInvalido(edi);
		} catch (ExcecaoTotalOperadorInvalido etoi) {
			throw new ExcecaoDadoInvalido(etoi);
		}

		// Authorization user, authorization event, status and opening date are optional and copied
		// only when flagged.
		if ((dadosTransSaidaOperador.getUsuarioAutorizacao() != null)
				&& ((Dado) dadosTransSaidaOperador.getUsuarioAutorizacao())
						.getAltera()) {
			transSaidaOperador
					.setUsuarioAutorizacao(dadosTransSaidaOperador
							.getUsuarioAutorizacao().getValor());
		}

		if ((dadosTransSaidaOperador.getEventoAutorizacao() != null)
				&& ((Dado) dadosTransSaidaOperador.getEventoAutorizacao())
						.getAltera()) {
			transSaidaOperador
					.setEventoAutorizacao(dadosTransSaidaOperador
							.getEventoAutorizacao().getValor());
		}

		if ((dadosTransSaidaOperador.getStatus() != null)
				&& ((Dado) dadosTransSaidaOperador.getStatus()).getAltera()) {
			try {
				transSaidaOperador.setStatus(dadosTransSaidaOperador
						.getStatus().getValor());
			}

			catch (ExcecaoStringInvalido esi) {
				throw new ExcecaoDadoInvalido(esi);
			}
		}

		if ((dadosTransSaidaOperador.getDataAbertura() != null)
				&& ((Dado) dadosTransSaidaOperador.getDataAbertura())
						.getAltera()) {
			transSaidaOperador.setDataAbertura(dadosTransSaidaOperador
					.getDataAbertura().getValor());
		}

		// Every exception report element is included whatever operation it names, and each must
		// pass the validation in montaInformeExcecao.
		if ((dadosTransSaidaOperador.getInformeExcecao() != null)
				&& (dadosTransSaidaOperador.getInformeExcecao().getAltera())) {

			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			Enumeration enumInformeExcecao = dadosTransSaidaOperador
					.getInformeExcecao().getValor()
					.elements();

			while (enumInformeExcecao.hasMoreElements()) {
				InformeExcecao infoExcecao = null;
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
						.nextElement();
				DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
						.getValor();
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);

				informeExcecao.inclui(infoExcecao);
			}

			transSaidaOperador.setInformeExcecao(informeExcecao);
		}

		// processadoSP is copied from the request here, but inclui sets it to false afterwards.
		if ((dadosTransSaidaOperador.getProcessadoSP() != null)
				&& ((Dado) dadosTransSaidaOperador.getProcessadoSP())
						.getAltera()) {
			transSaidaOperador.setProcessadoSP(dadosTransSaidaOperador
					.getProcessadoSP().getValor());
		}

		if ((dadosTransSaidaOperador.getOrigemTransacao() != null)
				&& ((Dado) dadosTransSaidaOperador.getOrigemTransacao())
						.getAltera()) {
			transSaidaOperador.setOrigemTransacao(dadosTransSaidaOperador
					.getOrigemTransacao().getValor());
		}

		if ((dadosTransSaidaOperador.getDataUltimaAlteracao() != null)
				&& ((Dado) dadosTransSaidaOperador.getDataUltimaAlteracao())
						.getAltera()) {
			try {
				transSaidaOperador
						.setDataUltimaAlteracao(dadosTransSaidaOperador
								.getDataUltimaAlteracao().getValor());
			} catch (com.fensaro.info.datas.ExcecaoDataInvalida edi) {
				throw new ExcecaoDadoInvalido(edi);
			}
		}

		return transSaidaOperador;
	}

	/**
	 * Metodo utilizado para gerar um novo InformeExcecao a partir de uma
	 * estrutura de dados.
	 * 
	 * @param dadoInformeExcecao
	 *            DadoInformeExcecao valido.
	 * @return InformeExcecao correspondente.
	 * @exception ExcecaoDadoInvalido
	 *                Dados invalidos.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
			throws ExcecaoDadoInvalido {

		// Exception name, message code and time are required, both as wrappers and as values. Any
		// missing one throws ExcecaoDadoInvalido with no arguments.
		if ((dadoInformeExcecao.getNomeExcecao() == null)
				|| (dadoInformeExcecao.getNomeExcecao().getValor() == null)
				|| (dadoInformeExcecao.getCodigoMensagem() == null)
				|| (dadoInformeExcecao.getCodigoMensagem().getValor() == null)
				|| (dadoInformeExcecao.getHora() == null)
				|| (dadoInformeExcecao.getHora().getValor() == null)) {
			throw new ExcecaoDadoInvalido();
		}

		Vector vDetalhes = null;
		String[] detalhes = null;
		// The details stay null when absent, and null is then passed to the constructor. Otherwise
		// the array matches the vector size, and each element is cast to DadoOpcaoVetorValorString
		// and copied whatever its operation.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}

		// The complement defaults to an empty string when it is absent or its value is null.
		String complemento = "";
		if (detalhes != null) {
			for (int i = 0; i < detalhes.length; i++) {
				detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i))
						.getValor();
			}
		}
		if (dadoInformeExcecao.getComplemento() != null
				&& dadoInformeExcecao.getComplemento().getValor() != null) {
			complemento = dadoInformeExcecao.getComplemento().getValor();
		}

		return new InformeExcecao(dadoInformeExcecao.getNomeExcecao()
				.getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(),
				detalhes, dadoInformeExcecao.getHora().getValor(), complemento);

	}

	/**
	 * Metodo utilizado para gerar uma nova TotalOperacao a partir de uma
	 * estrutura de dados.
	 * 
	 * @param dadosTotalOperacao
	 *            DadoOpcaoVetorTotalOperacao valido.
	 * @return TotalOperacao que contem a estrutura de dados.
	 * @exception ExcecaoDadoInvalido
	 *                Os dados invalidos.
	 */
	private TotalOperacao montaTotalOperacao(DadoOpcaoVetorTotalOperacao dadosTotalOperacao)
			throws ExcecaoDadoInvalido {

		CSIDebug
				.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao ");
		TotalOperacao totalOperacao = null;
		String tipoDeOperacao = null;
		// The operation type is read only when flagged; otherwise null reaches the TotalOperacao
		// constructor. Any ExcecaoStringInvalido or ExcecaoTipoInvalido it throws is wrapped in
		// ExcecaoDadoInvalido.
		if ((dadosTotalOperacao.getTipoDeOperacao() != null)
				&& ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera()) {
			tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
		}
		try {
			totalOperacao = new TotalOperacao(tipoDeOperacao);
			CSIDebug
					.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao => TotalOperacao instanciado : "
							+ totalOperacao);

		} catch (ExcecaoStringInvalido esi) {
			throw new ExcecaoDadoInvalido(esi);
		} catch (ExcecaoTipoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}

		// Receipts are read only when flagged. Every element is added as it is, whatever operation
		// it names, and a duplicate key is rejected as ExcecaoDadoInvalido.
		if ((dadosTotalOperacao.getTotaisRecebimentos() != null)

				&& (dadosTotalOperacao.getTotaisRecebimentos().getAltera())) {

			ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = null;
			Enumeration enumTotalRecebimento;

			// The set of a newly constructed TotalOperacao may be null, in which case an empty one
			// is created before adding.
			conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
			if (conjuntoTotaisRecebimentos == null) {
				conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  :: conjuntoTotaisRecebimentos eh vazio");

			}

			enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos()
					.getValor().elements();
			while (enumTotalRecebimento.hasMoreElements()) {
				TotalRecebimento totalRecebimento = null;
				DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento;
				elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento
						.nextElement();

				totalRecebimento = (TotalRecebimento) elementoTotalRecebimento
						.getValor();
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : "
								+ totalRecebimento);
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : "
								+ totalRecebimento.getFormaAssociada());
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma : "
								+ totalRecebimento.getIDForma());

				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : "
								+ totalRecebimento.getMoedaUtilizada());
				CSIDebug
						.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : "
								+ totalRecebimento.getQuantidade());

				try {
					conjuntoTotaisRecebimentos.inclui(totalRecebimento);
					CSIDebug
							.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
				} catch (ExcecaoObjetoJaExistente imposs) {
					throw new ExcecaoDadoInvalido(imposs);
				}
			}
			CSIDebug
					.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
			totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);

		}

		// These counters and amounts are copied whenever their wrapper is non-null; getAltera is
		// not consulted, unlike in alteraTotalOperacao.
		if (dadosTotalOperacao.getNumeroCupons() != null) {
			totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons()
					.getValor());
		}

		if (dadosTotalOperacao.getNumeroCuponsCancelados() != null) {
			totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao
					.getNumeroCuponsCancelados().getValor());
		}

		if (dadosTotalOperacao.getNumeroItens() != null) {
			totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens()
					.getValor());
		}
		if (dadosTotalOperacao.getNumeroItensCancelados() != null) {
			totalOperacao.setNumeroItensCancelados(dadosTotalOperacao
					.getNumeroItensCancelados().getValor());
		}
		if (dadosTotalOperacao.getValorItensCancelados() != null) {
			totalOperacao.setValorItensCancelados(dadosTotalOperacao
					.getValorItensCancelados().getValor());
		}
		if (dadosTotalOperacao.getValorDescontos() != null) {
			totalOperacao.setValorDescontos(dadosTotalOperacao
					.getValorDescontos().getValor());
		}
		if (dadosTotalOperacao.getValorEncargos() != null) {
			totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos()
					.getValor());
		}
		return totalOperacao;
	}

	/*
	 * Retorna os bancos utilizados na operacao informada.
	 */

	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			DadosGerais dado)
			throws com.fensaro.services.exceptions.ExcecaoParametroInvalido,
			ExcecaoDadoInvalido {

		TipoTransacaoBanco[] retorno;

		// Maps the operation code to a single TipoTransacaoBanco scoped to the request's store.
		// Codes 1 to 3 share one constructor pair, and codes 6 and 1005 to 1007 share another.
		switch (operacao) {

		case 1:
		case 2:
		case 3: {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			retorno[0]
					.setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		}

		case 6:
		case 1005:
		case 1006:
		case 1007: {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[0]
					.setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		}

		// Any other operation code throws ExcecaoParametroInvalido before the request data is
		// examined.
		default:
			throw new ExcecaoParametroInvalido();

		}

		return retorno;
	}

	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransSaidaOperador)) {
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		DadosTransacao dadosTransacao;
		// The cast to DadosTransacao succeeds only if DadosTransSaidaOperador is one; the store
		// code is read through that type.
		dadosTransacao = (DadosTransacao) dado;

		// Returns null when the store wrapper is absent, and its getAltera flag is not consulted.
		// The null then reaches ParametroBancoDadosPorLoja in getBancosUtilizados.
		if (dadosTransacao.getCodigoLoja() != null) {
			return dadosTransacao.getCodigoLoja().getValor();
		} else {
			return null;
		}
	}

}
