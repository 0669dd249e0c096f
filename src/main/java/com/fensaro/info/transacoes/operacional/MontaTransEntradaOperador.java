/*
 * Maintains operator-entry transactions by turning incoming DadosTransEntradaOperador data into
 * TransEntradaOperador objects and passing them to the TLog store and the SpProcTransacao
 * processor. monta builds a new object from required and optional fields. altera loads the stored
 * object and applies only the fields whose getAltera flag is set, and both convert
 * exception-report entries through montaInformeExcecao. inclui, atualiza and exclui combine these
 * with store writes and with requests to process or reprocess the transaction under the key from
 * getChave. Each of altera, atualiza, consulta, exclui, getChave, inclui and monta rejects null
 * data, or data of any other type, with ExcecaoDadoInvalido code TG40.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements IntManutencaoDados for this transaction type; the only state kept between calls is
 * the two collaborators set in the constructor, so each call reads and writes the store directly.
 */
public class MontaTransEntradaOperador implements IntManutencaoDados {

	/**
	 * Transaction store supplied by the caller; busca, inclui, atualiza and consulta on it are the
	 * only persistence calls made here.
	 */
	TLog tLog;

	/**
	 * Processor taken from SpProcTransacao.getInstance(); after writes it receives the transaction
	 * key so the transaction is processed or reprocessed.
	 */
	SpProcTransacao processadorTransacoes;

	public MontaTransEntradaOperador(TLog newTLog) {
		tLog = newTLog;
		processadorTransacoes = SpProcTransacao.getInstance();
	}

	/**
	 * Returns the stored transaction with the requested changes applied in memory; it does not
	 * write to the store, so callers such as atualiza must persist the result. Each field is
	 * copied only when its wrapper is non-null and its getAltera flag is true, so every other
	 * stored value stays as it was.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente {

		TransEntradaOperador transEntradaOperador = null;
		if (dado != null && dado instanceof DadosTransEntradaOperador) {

			DadosTransEntradaOperador dadosTransEntradaOperador = (DadosTransEntradaOperador) dado;

			// A start-of-validity date flagged for change is required; without it the call fails
			// with TR159 before the store is read.
			if ( dadosTransEntradaOperador.getDataInicioValidade() != null
		        && dadosTransEntradaOperador.getDataInicioValidade().getAltera()) {
				if (dadosTransEntradaOperador.getDataInicioValidade().getAltera() == true) {
					dadosTransEntradaOperador.getDataInicioValidade().getValor();
				}
	
				// The key comes from getChave, so the incoming data must carry the date, PDV
				// number, transaction number and store code of an existing transaction.
				transEntradaOperador = (TransEntradaOperador) tLog
						.busca((ChaveTransacao) getChave(dado));
	
				// The comparison ignores the time of day: a new start date of the 12th against a
				// stored 10th is rejected with TR160, while the same day or an earlier day passes.
				if (dadosTransEntradaOperador.getDataInicioValidade().getValor()
						.depoisSemHora(transEntradaOperador.getDataInicioValidade()))
					throw new ExcecaoDadoInvalido("TR160");
	
				// Passes when versions are not checked, or when they are checked and the stored
				// version number equals the one in the data; otherwise the else branch raises a
				// wrapped ExcecaoVersaoIncorreta.
				if ((checaVersao
						&& (transEntradaOperador.getNumeroVersao() == ((DadosGerais) dadosTransEntradaOperador)
								.getNumeroVersao()) || !checaVersao)) {
	
					// Once flagged, the change fund takes whatever the wrapper holds; the value
					// itself is not checked for null.
					if (dadosTransEntradaOperador.getFundoTroco() != null
							&& dadosTransEntradaOperador.getFundoTroco().getAltera()) {
						transEntradaOperador.setFundoTroco(dadosTransEntradaOperador
								.getFundoTroco().getValor());
					}
	
					if (((DadosTransacaoComOperador) dadosTransEntradaOperador)
							.getChaveOperador() != null
							&& ((DadosTransacaoComOperador) dadosTransEntradaOperador)
									.getChaveOperador().getAltera()) {
						((TransacaoComOperador) transEntradaOperador)
								.setChaveOperador(((DadosTransacaoComOperador) dadosTransEntradaOperador)
										.getChaveOperador().getValor());
					}
	
					if (((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
							.getUsuarioAutorizacao() != null
							&& ((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
									.getUsuarioAutorizacao().getAltera()) {
						((TransacaoComAutorizacao) transEntradaOperador)
								.setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
										.getUsuarioAutorizacao().getValor());
					}
	
					if (((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
							.getEventoAutorizacao() != null
							&& ((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
									.getEventoAutorizacao().getAltera()) {
						((TransacaoComAutorizacao) transEntradaOperador)
								.setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
										.getEventoAutorizacao().getValor());
					}
	
					if (((DadosTransacao) dadosTransEntradaOperador)
							.getNumeroTransacao() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getNumeroTransacao().getAltera()) {
						((Transacao) transEntradaOperador)
								.setNumero(((DadosTransacao) dadosTransEntradaOperador)
										.getNumeroTransacao().getValor());
					}
	
					if (((DadosTransacao) dadosTransEntradaOperador).getStatus() != null
							&& ((DadosTransacao) dadosTransEntradaOperador).getStatus()
									.getAltera()) {
						// setStatus and setCodigoLoja can raise ExcecaoStringInvalido, which is
						// rewrapped as ExcecaoDadoInvalido so the method keeps its declared
						// exceptions.
						try {
							((Transacao) transEntradaOperador)
									.setStatus(((DadosTransacao) dadosTransEntradaOperador)
											.getStatus().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
	
					if (((DadosTransacao) dadosTransEntradaOperador).getNumeroPDV() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getNumeroPDV().getAltera()) {
						((Transacao) transEntradaOperador)
								.setNumeroPDV(((DadosTransacao) dadosTransEntradaOperador)
										.getNumeroPDV().getValor());
					}
	
					if (((DadosTransacao) dadosTransEntradaOperador).getCodigoLoja() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getCodigoLoja().getAltera()) {
						try {
							((Transacao) transEntradaOperador)
									.setCodigoLoja(((DadosTransacao) dadosTransEntradaOperador)
											.getCodigoLoja().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
	
					if (((DadosTransacao) dadosTransEntradaOperador).getData() != null
							&& ((DadosTransacao) dadosTransEntradaOperador).getData()
									.getAltera()) {
						((Transacao) transEntradaOperador)
								.setData(((DadosTransacao) dadosTransEntradaOperador)
										.getData().getValor());
					}
					if (((DadosTransacao) dadosTransEntradaOperador)
							.getDataAbertura() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getDataAbertura().getAltera()) {
						((Transacao) transEntradaOperador)
								.setDataAbertura(((DadosTransacao) dadosTransEntradaOperador)
										.getDataAbertura().getValor());
					}
	
					// Exception reports arrive as a vector of entries, each tagged inclusao,
					// exclusao or alteracao. They are applied in vector order to the transaction's
					// existing set, and the final set is stored back on the transaction.
					if ((((DadosTransacao) dadosTransEntradaOperador).getInformeExcecao() != null)
							&& (((DadosTransacao) dadosTransEntradaOperador)
									.getInformeExcecao().getAltera())) {

						ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transEntradaOperador)
								.getInformeExcecao();

						Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransEntradaOperador)
								.getInformeExcecao().getValor()
								.elements();
						InformeExcecao informeExcecao;

						while (enumInformeExcecao.hasMoreElements()) {
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
									.nextElement();
							// Tags are matched by exact, case-sensitive string equality; an entry
							// with any other tag falls through all three branches and is ignored.
							if (elementoInformeExcecao
									.getTipoOperacao()
									.equals("inclusao")) {

								DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
										.getValor();

				CSIDebug.println(
					"MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
								informeExcecao = montaInformeExcecao(
										dadoInformeExcecao);
					CSIDebug.println(
						"MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
								// A transaction with no reports yet gets a new set on its first
								// inclusion.
								if (conjuntoInformeExcecao == null) {
									conjuntoInformeExcecao = new ConjuntoInformeExcecao();
								}
								conjuntoInformeExcecao.inclui(informeExcecao);

							} else if (elementoInformeExcecao.getTipoOperacao()
									.equals("exclusao")) {
								// Removal builds the report again from the entry data and hands it
								// to deleta, so the entry needs the same required name, message
								// code and hour as an inclusion, or montaInformeExcecao throws.
								conjuntoInformeExcecao
										.deleta(montaInformeExcecao(elementoInformeExcecao
														.getValor()));

							} else if (elementoInformeExcecao.getTipoOperacao()
									.equals("alteracao")) {
								// For a change, every stored report is scanned and each one whose
								// key equals the entry's name-plus-hour key is updated in place;
								// nothing is added when no key matches.
								Enumeration enumeration = conjuntoInformeExcecao
										.elementos();

								if (enumeration != null) {
					CSIDebug.println(
						"MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
									while (enumeration.hasMoreElements()) {
										InformeExcecao infoExcecao = (InformeExcecao) enumeration
												.nextElement();

										ChaveString chaveInfo = (ChaveString) infoExcecao
												.getChave();

										// A chave do informe é o nome da exceção seguido da hora
										ChaveString chaveDadoInfo = new ChaveString(
												elementoInformeExcecao
														.getValor()
														.getNomeExcecao()
														.getValor()
														+ elementoInformeExcecao
																.getValor()
																.getHora()
																.getValor()
																.horaToString());

					CSIDebug.println(
						"MontaTransConsultaProduto::altera - Vai comparar as chaves...");
					CSIDebug.println(
						"MontaTransConsultaProduto::altera - chaveInfo.getValor() = "
							+ chaveInfo.getValor());
					CSIDebug.println(
						"MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = "
							+ chaveDadoInfo.getValor());

										if (chaveInfo.equals(chaveDadoInfo)) {
						CSIDebug.println(
							"MontaTransConsultaProduto::altera - Chaves iguais!!!");
						CSIDebug.println(
							"MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");

											alteraInformeExcecao(infoExcecao,
													elementoInformeExcecao
															.getValor());
						CSIDebug.println(
							"MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
										}
					CSIDebug.println(
						"MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
									}
								}
							}
						}
						((Transacao) transEntradaOperador)
								.setInformeExcecao(conjuntoInformeExcecao);

					}

					if (((DadosTransacao) dadosTransEntradaOperador)
							.getProcessadoSP() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getProcessadoSP().getAltera()) {
						((Transacao) transEntradaOperador)
								.setProcessadoSP(((DadosTransacao) dadosTransEntradaOperador)
										.getProcessadoSP().getValor());
					}
					if (((DadosTransacao) dadosTransEntradaOperador)
							.getOrigemTransacao() != null
							&& ((DadosTransacao) dadosTransEntradaOperador)
									.getOrigemTransacao().getAltera()) {
						((Transacao) transEntradaOperador)
								.setOrigemTransacao(((DadosTransacao) dadosTransEntradaOperador)
										.getOrigemTransacao().getValor());
					}
					// setDataUltimaAlteracao can raise ExcecaoDataInvalida, rewrapped as
					// ExcecaoDadoInvalido.
					if ((((DadosGerais) dadosTransEntradaOperador).getDataUltimaAlteracao() != null)
							&& (((Dado) ((DadosGerais) dadosTransEntradaOperador)
									.getDataUltimaAlteracao()).getAltera())) {
						try {
							((ObjetoCadastro) transEntradaOperador)
									.setDataUltimaAlteracao(((DadosGerais) dadosTransEntradaOperador)
											.getDataUltimaAlteracao()
											.getValor());
						} catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
	
				} else {
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
		
			} else {
				throw new ExcecaoDadoInvalido("TR159", null, "Data de início de validade não informada.");
			}
			
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}

		return transEntradaOperador;
	}

	/**
	 * Updates one stored report from change data. The complement is replaced, and detail entries
	 * tagged inclusao are appended to the existing detail array, while detail entries with other
	 * tags are skipped. Each field is touched only when its wrapper and value are non-null and its
	 * getAltera flag is set.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if (dadoInformeExcecao.getComplemento() != null
				&& dadoInformeExcecao.getComplemento().getValor() != null
				&& dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento()
					.getValor());
		}

		if (dadoInformeExcecao.getInformacoesDetalhe() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
				&& dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println(
				"MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array and is replaced by a longer copy on each
			// inclusion, so the stored array itself is written only in the single-null case below.
			String[] newDetalhes = detalhesOriginal;
			DadoOpcaoVetorValorString detalhe;
			for (int i = 0; i < detalhes.size(); i++) {
				detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				CSIDebug.println(
					"MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				if ( (detalhe != null)
					&& (detalhe.getValor() != null)
					&& (((DadoOpcaoVetorGeral) detalhe)
								.getTipoOperacao()
								.equals("inclusao"))) {

					CSIDebug.println(
						"MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					// Um array com um único elemento nulo é reaproveitado sem redimensionar
					if (!(newDetalhes.length == 1 && newDetalhes[0] == null)) {
						CSIDebug.println(
							"MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						// Example: stored {a, b} plus an inclusion of c gives a new array of
						// length 3, the loop copies a and b, and c goes into the last slot. Stored
						// {null} keeps length 1, the copy loop runs zero times, and c overwrites
						// the null.
						newDetalhes = new String[newDetalhes.length + 1];
					} else {
						CSIDebug.println(
							"MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					for (int j = 0; j < newDetalhes.length - 1; j++) {
						CSIDebug.println(
							"MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "
								+ j + " do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// Pointing detalhesOriginal at the grown array lets the next inclusion copy
					// everything added so far; two inclusions on {a} give {a, x} and then {a, x,
					// y}.
					detalhesOriginal = newDetalhes;
				}
			}
			// The array is set back even when no entry was an inclusion, in which case it is the
			// stored array unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Order matters: the transaction is first sent for reprocessing under its key, then altera
	 * changes the stored copy, the copy is marked unprocessed and written back, and last it is
	 * queued again for processing. If altera throws, the reprocessing request has already been
	 * made and nothing is written.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {

		if (dado != null && dado instanceof DadosTransEntradaOperador) {

			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		
		CSIDebug.println(
			"MontaTransEntradaOperador::atualiza->vai REPROCESSAR a transacao.");
			processadorTransacoes.recebeTransacaoParaReprocessamento(chave);

		CSIDebug.println(
			"MontaTransEntradaOperador::atualiza->REPROCESSOU a transacao.");

			// processadoSP is forced to false after altera, overriding any value copied from the
			// data, so the write below always stores the transaction as unprocessed.
			TransEntradaOperador transEntradaOperador = (TransEntradaOperador) altera(
						dado, checaVersao);
			((Transacao) transEntradaOperador).setProcessadoSP(false);

		
		    		tLog.atualiza(transEntradaOperador);
		
					CSIDebug.println(
							"MontaTransEntradaOperador::atualiza->vai chamar o PROC_TRANSACOES.");
					// The key is derived from the incoming data again; altera looked the
					// transaction up with that same key, so it names the record just written.
					processadorTransacoes.recebeTransacaoParaProcessamento(
							(ChaveTransacao) getChave(dado), false);
					CSIDebug.println(
							"MontaTransEntradaOperador::atualiza->saiu do PROC_TRANSACOES.");
		
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	/**
	 * Answers with the store's result for the key built from the data; no other field of the data
	 * is read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransEntradaOperador) {
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);

			return tLog.consulta(chave);

		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	/**
	 * Deletion is logical: the stored transaction gets status excluida, is written back, and is
	 * then sent for reprocessing; the record stays in the store.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if (dado != null && dado instanceof DadosTransEntradaOperador) {
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			TransEntradaOperador transBuscada = (TransEntradaOperador) tLog
					.busca(chave);
			// Any exception from setStatus is caught here, so the write and the reprocessing
			// request still run when the status could not be set.
			try {
				CSIDebug.println(
					"MontaTransEntradaOperador::exclui->setando o estado para EXCLUIDO.");
					((Transacao) transBuscada).setStatus("excluida");
			} catch (Exception e) {}
			CSIDebug.println(
				"MontaTransEntradaOperador::exclui->vai atualizar no BD.");
					tLog.atualiza(transBuscada);

			CSIDebug.println(
				"MontaTransEntradaOperador::exclui->vai reprocessar a TRANSACAO. chave->"
					+ chave);
					processadorTransacoes.recebeTransacaoParaReprocessamento(chave);
		
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	/**
	 * Builds the key from the date, PDV number, transaction number and store code values. Unlike
	 * monta it does not consult the getAltera flags, so all four wrappers must be present in the
	 * data.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransEntradaOperador) {

			ChaveTransacao chave = new ChaveTransacao(
					((DadosTransEntradaOperador) dado).getData().getValor(),
					((DadosTransEntradaOperador) dado).getNumeroPDV()
							.getValor(),
					((DadosTransEntradaOperador) dado).getNumeroTransacao()
							.getValor(),
					((DadosTransEntradaOperador) dado).getCodigoLoja()
							.getValor());

			return chave;
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	/**
	 * Builds the transaction with monta, marks it unprocessed whatever the data says, and inserts
	 * it. Its key is queued for processing only after the insert returns, so a failing insert
	 * throws before the processor is called.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosTransEntradaOperador) {

			TransEntradaOperador trans = (TransEntradaOperador) monta(dado);
			((Transacao) trans).setProcessadoSP(false);
			tLog.inclui(trans);


			CSIDebug.println(
				"MontaTransEntradaOperador::inclui->vai chamar o PROC_TRANSACOES.");

			processadorTransacoes
					.recebeTransacaoParaProcessamento((ChaveTransacao) getChave(dado),
							false);

			CSIDebug.println(
				"MontaTransEntradaOperador::inclui->depois da chamada ao PROC_TRANSACOES.");
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	public static void main(String[] args) {

	}

	/**
	 * Builds a new transaction from the data without touching the store. The start-of-validity
	 * date, transaction number, PDV number, date and store code are required (codes TR158, TR97,
	 * TR96, TR99 and TR95 when missing). Operator key and change fund stay null when not flagged,
	 * and the remaining fields are set only when flagged.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		CSIDebug.println("#### MontaTransEntradaOperador.monta(...) ##INICIO##");
		if (dado != null && dado instanceof DadosTransEntradaOperador) {

			DadosTransEntradaOperador dadosTransEntradaOperador = (DadosTransEntradaOperador) dado;
			TransEntradaOperador transEntradaOperador = null;

			// The 0 and null defaults are never used for required fields, because each required
			// check below throws when its field is not flagged.
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			Chave chaveOperador = null;
			CSIBigDecimal fundoTroco = null;
			String codigoLoja = null;

			Data dataInicioValidade = null;
			if (dadosTransEntradaOperador.getDataInicioValidade() != null
					&& dadosTransEntradaOperador.getDataInicioValidade()
							.getAltera()) {
				dataInicioValidade = dadosTransEntradaOperador
						.getDataInicioValidade().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR158", null, "Data de início de validade não informada.");
			}

			if (((DadosTransacao) dadosTransEntradaOperador)
					.getNumeroTransacao() != null
					&& ((DadosTransacao) dadosTransEntradaOperador)
							.getNumeroTransacao().getAltera()) {
				numeroTransacao = ((DadosTransacao) dadosTransEntradaOperador)
						.getNumeroTransacao().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR97");
			}

			if (((DadosTransacao) dadosTransEntradaOperador).getNumeroPDV() != null
					&& ((DadosTransacao) dadosTransEntradaOperador)
							.getNumeroPDV().getAltera()) {

				numeroPDV = ((DadosTransacao) dadosTransEntradaOperador)
						.getNumeroPDV().getValor();

			} else {
				throw new ExcecaoDadoInvalido("TR96");
			}

			if (((DadosTransacao) dadosTransEntradaOperador).getData() != null
					&& ((DadosTransacao) dadosTransEntradaOperador).getData()
							.getAltera()) {
				data = ((DadosTransacao) dadosTransEntradaOperador).getData()
						.getValor();

			} else {
				throw new ExcecaoDadoInvalido("TR99");
			}

			if (((DadosTransacaoComOperador) dadosTransEntradaOperador)
					.getChaveOperador() != null
					&& ((DadosTransacaoComOperador) dadosTransEntradaOperador)
							.getChaveOperador().getAltera()) {

				chaveOperador = ((DadosTransacaoComOperador) dadosTransEntradaOperador)
						.getChaveOperador().getValor();
			}

			if (dadosTransEntradaOperador.getFundoTroco() != null
					&& dadosTransEntradaOperador.getFundoTroco().getAltera()) {
				fundoTroco = dadosTransEntradaOperador.getFundoTroco()
						.getValor();

			}

			// The store code check encloses the rest of construction, so a missing store code ends
			// in TR95 only after the earlier required fields have passed.
			if (((DadosTransacao) dadosTransEntradaOperador).getCodigoLoja() != null
					&& ((DadosTransacao) dadosTransEntradaOperador)
							.getCodigoLoja().getAltera()) {

				codigoLoja = ((DadosTransacao) dadosTransEntradaOperador)
						.getCodigoLoja().getValor();
				try {
					// The constructor can raise ExcecaoStringInvalido or ExcecaoDataInvalida; both
					// are rewrapped as ExcecaoDadoInvalido, as is a date error from
					// setDataInicioValidade.
					transEntradaOperador = new TransEntradaOperador(
							numeroTransacao, numeroPDV, data, chaveOperador,
							fundoTroco, codigoLoja);
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				try {
					transEntradaOperador.setDataInicioValidade(dataInicioValidade);
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}


				if (((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
						.getUsuarioAutorizacao() != null
						&& ((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
								.getUsuarioAutorizacao().getAltera()) {
					((TransacaoComAutorizacao) transEntradaOperador)
							.setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
									.getUsuarioAutorizacao().getValor());
				}

				if (((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
						.getEventoAutorizacao() != null
						&& ((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
								.getEventoAutorizacao().getAltera()) {
					((TransacaoComAutorizacao) transEntradaOperador)
							.setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransEntradaOperador)
									.getEventoAutorizacao().getValor());
				}

				if (((DadosTransacao) dadosTransEntradaOperador).getStatus() != null
						&& ((DadosTransacao) dadosTransEntradaOperador)
								.getStatus().getAltera()) {
					try {
						((Transacao) transEntradaOperador)
								.setStatus(((DadosTransacao) dadosTransEntradaOperador)
										.getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if (((DadosTransacao) dadosTransEntradaOperador).getDataAbertura() != null
						&& ((DadosTransacao) dadosTransEntradaOperador)
								.getDataAbertura().getAltera()) {
					((Transacao) transEntradaOperador)
							.setDataAbertura(((DadosTransacao) dadosTransEntradaOperador)
									.getDataAbertura().getValor());
				}

				// Unlike altera, every report entry goes into a fresh set and its operation tag is
				// not read, so an entry tagged exclusao or alteracao is added like an inclusion.
				if ((((DadosTransacao) dadosTransEntradaOperador)
						.getInformeExcecao() != null)
						&& (((DadosTransacao) dadosTransEntradaOperador)
								.getInformeExcecao().getAltera())) {
					ConjuntoInformeExcecao informeExcecao;
					informeExcecao = new ConjuntoInformeExcecao();
					Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransEntradaOperador)
							.getInformeExcecao().getValor()
							.elements();
					while (enumInformeExcecao.hasMoreElements()) {
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
								.nextElement();
						DadoInformeExcecao dadoInformeExcecao = null;
						dadoInformeExcecao = elementoInformeExcecao.getValor();
						informeExcecao.inclui(montaInformeExcecao(
								dadoInformeExcecao));
					}
					((Transacao) transEntradaOperador)
							.setInformeExcecao(informeExcecao);
				}

				if (((DadosTransacao) dadosTransEntradaOperador)
						.getProcessadoSP() != null
						&& ((DadosTransacao) dadosTransEntradaOperador)
								.getProcessadoSP().getAltera()) {
					((Transacao) transEntradaOperador)
							.setProcessadoSP(((DadosTransacao) dadosTransEntradaOperador)
									.getProcessadoSP().getValor());
				}
				if (((DadosTransacao) dadosTransEntradaOperador)
						.getOrigemTransacao() != null
						&& ((DadosTransacao) dadosTransEntradaOperador)
								.getOrigemTransacao().getAltera()) {
					((Transacao) transEntradaOperador)
							.setOrigemTransacao(((DadosTransacao) dadosTransEntradaOperador)
									.getOrigemTransacao().getValor());
				}

				if ((((DadosGerais) dadosTransEntradaOperador).getDataUltimaAlteracao() != null)
						&& (((Dado) ((DadosGerais) dadosTransEntradaOperador)
								.getDataUltimaAlteracao()).getAltera())) {
					try {
						((ObjetoCadastro) transEntradaOperador)
								.setDataUltimaAlteracao(((DadosGerais) dadosTransEntradaOperador)
										.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println(
					"#### MontaTransEntradaOperador.monta->FundoTroco"
						+ transEntradaOperador.getFundoTroco());

				CSIDebug.println(
					"#### MontaTransEntradaOperador.monta->UsuarioAutorizacao"
						+ ((TransacaoComAutorizacao) transEntradaOperador)
							.getUsuarioAutorizacao());
				
				CSIDebug.println(
					"#### MontaTransEntradaOperador.monta->EventoAutorizacao"
						+ ((TransacaoComAutorizacao) transEntradaOperador)
							.getEventoAutorizacao());
				
				CSIDebug.println(
					"#### MontaTransEntradaOperador.monta->ChaveOperador"
						+ ((TransacaoComOperador) transEntradaOperador)
							.getChaveOperador());

				CSIDebug.println("#### MontaTransEntradaOperador.monta(...) ##FIM##");
				return transEntradaOperador;
			} else {
				throw new ExcecaoDadoInvalido("TR95");
			}
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransEntradaOperador", null);
		}
	}

	/**
	 * Converts one report entry into an InformeExcecao. Name, message code and hour must each have
	 * a non-null wrapper and value; otherwise ExcecaoDadoInvalido is thrown after logging.
	 * getAltera flags are not consulted.
	 */
	private InformeExcecao montaInformeExcecao(
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		CSIDebug.println(
			"MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		InformeExcecao excecao;
		if ((dadoInformeExcecao.getNomeExcecao() != null
				&& dadoInformeExcecao.getNomeExcecao().getValor() != null)
				&& (dadoInformeExcecao.getCodigoMensagem() != null
						&& dadoInformeExcecao.getCodigoMensagem().getValor() != null)
				&& (dadoInformeExcecao.getHora() != null 
						&& dadoInformeExcecao.getHora().getValor() != null)) {

			// Details stay null when absent. Otherwise the array has one slot per vector element,
			// each cast to DadoOpcaoVetorValorString, and element tags are not checked: a
			// three-element vector yields three strings whatever their tags.
			Vector vDetalhes = null;
			String[] detalhes = null;
			if (dadoInformeExcecao.getInformacoesDetalhe() != null
					&& dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor(); 
				detalhes = new String[vDetalhes.size()];
			}

			
			// A missing complement becomes an empty string, not null, unlike details, which stay
			// null.
			String complemento = "";

			if (detalhes != null) {
				for (int i = 0; i < detalhes.length; i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
				}
			}

			if (dadoInformeExcecao.getComplemento() != null
					&& dadoInformeExcecao.getComplemento().getValor() != null) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}

			excecao = new InformeExcecao(
					dadoInformeExcecao.getNomeExcecao().getValor(),
					dadoInformeExcecao.getCodigoMensagem().getValor(), 
					detalhes,
					dadoInformeExcecao.getHora().getValor(),
					complemento);
		} else {
			CSIDebug.println(
				"MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println(
				"MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "
					+ dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println(
				"MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "
					+ dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}
		CSIDebug.println(
			"MontaTransConsultaProduto::montaInformeExcecao - FIM");
		return excecao;
	}

	/**
	 * Maps an operation code to the single TipoTransacaoBanco it uses: codes 1, 2 and 3 yield
	 * (103, 7), codes 6, 1005, 1006 and 1007 yield (103, 6), and any other code throws
	 * ExcecaoParametroInvalido. The data argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch (operacao) {
			case 1 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 2 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 3 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 6 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1005 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1006 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1007 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			default :
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

}
