/*
 * Turns DadosTransacaoErro requests into TransacaoErro objects and passes them to the TLog given
 * at construction. monta checks the required fields and builds a new object. altera fetches the
 * stored object by the key from getChave and applies every field whose wrapper is non-null and
 * flagged by getAltera. inclui and atualiza persist these results after forcing processadoSP to
 * true. Both paths build exception reports through montaInformeExcecao. Every public method except
 * getBancosUtilizados rejects input that is not a DadosTransacaoErro with ExcecaoDadoInvalido code
 * TG40.
 */
package com.fensaro.info.transacoes.erro;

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

public class MontaTransacaoErro implements IntManutencaoDados {

	/**
	 * Store that receives every lookup, insert, update and delete call in this class; it is set
	 * only by the constructor.
	 */
	TLog tLog = null;

	public MontaTransacaoErro(TLog newTLog) {
		tLog = newTLog;
	}
	/**
	 * Loads the stored transaction and applies the requested changes to the object returned by
	 * tLog.busca, without writing it back; atualiza does the write. The start-of-validity date is
	 * required here (TR09) but is used only for the date check, not copied onto the object.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if ((dado == null) || (!(dado instanceof DadosTransacaoErro))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
		}
		DadosTransacaoErro dadosTransacaoErro = (DadosTransacaoErro) dado;

		TransacaoErro transacaoErro = null;
		if (dadosTransacaoErro.getDataInicioValidade() == null
				|| (!dadosTransacaoErro.getDataInicioValidade().getAltera())) {
			throw new ExcecaoDadoInvalido("TR09", null, "Data de in\u00edcio de validade n\u00e3o informada.");
		} else {
			Data dataInicioValidade = dadosTransacaoErro.getDataInicioValidade().getValor();
			// The lookup key comes from the incoming date, PDV number, transaction number and
			// store code, so those four wrappers must be non-null even when they are not being
			// changed.
			transacaoErro = (TransacaoErro) tLog.busca((ChaveTransacao) getChave(dado));
			// Rejected with TR123 when depoisSemHora of the incoming start-of-validity date
			// against the stored one returns true; otherwise editing continues.
			if ((dadosTransacaoErro.getDataInicioValidade().getValor().depoisSemHora(transacaoErro.getDataInicioValidade()))) {
				throw new ExcecaoDadoInvalido("TR123");
			}
			// With checaVersao true, a stored version 3 and incoming version 3 proceed, while
			// incoming version 2 raises ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido;
			// with checaVersao false no version is compared.
			if ((checaVersao && transacaoErro.getNumeroVersao() == dadosTransacaoErro.getNumeroVersao()) || (!checaVersao)) {
				// Each block below changes one field only when its wrapper is non-null and
				// getAltera is true, so fields left out of the request keep their stored values.
				if (dadosTransacaoErro.getNumeroTransacao() != null
						&& (dadosTransacaoErro.getNumeroTransacao().getAltera())) {
					transacaoErro.setNumero(dadosTransacaoErro.getNumeroTransacao().getValor());
				}
				if (dadosTransacaoErro.getStatus() != null && (dadosTransacaoErro.getStatus().getAltera())) {
					try {
						transacaoErro.setStatus(dadosTransacaoErro.getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				if (dadosTransacaoErro.getNumeroPDV() != null && (dadosTransacaoErro.getNumeroPDV().getAltera())) {
					transacaoErro.setNumeroPDV(dadosTransacaoErro.getNumeroPDV().getValor());
				}
				if (dadosTransacaoErro.getCodigoLoja() != null && (dadosTransacaoErro.getCodigoLoja().getAltera())) {
					try {
						transacaoErro.setCodigoLoja(dadosTransacaoErro.getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if (dadosTransacaoErro.getData() != null && (dadosTransacaoErro.getData().getAltera())) {
					transacaoErro.setData(dadosTransacaoErro.getData().getValor());
				}

				if (dadosTransacaoErro.getDataAbertura() != null && (dadosTransacaoErro.getDataAbertura().getAltera())) {
					transacaoErro.setDataAbertura(dadosTransacaoErro.getDataAbertura().getValor());
				}

				// Starts from the stored report set, which may be null. The set is created on the
				// first inclusion and written back after all entries are processed, so operations
				// apply in vector order.
				if (dadosTransacaoErro.getInformeExcecao() != null && (dadosTransacaoErro.getInformeExcecao().getAltera())) {
					ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoErro.getInformeExcecao();

					Vector vInformeExcecao = dadosTransacaoErro.getInformeExcecao().getValor();
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
					for (Enumeration enumInformeExcecao = vInformeExcecao.elements(); enumInformeExcecao.hasMoreElements();) {
						elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

						// An inclusion builds a full InformeExcecao, so name, message code and
						// time must be present or montaInformeExcecao throws.
						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
							InformeExcecao informeExcecao = null;
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao.getValor();
							informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							if (conjuntoInformeExcecao == null) {
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							}
							conjuntoInformeExcecao.inclui(informeExcecao);
						} else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
							// A deletion passes a freshly built InformeExcecao to deleta, so the
							// entry must carry the same required fields as an inclusion.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						} else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
							// For an update, every stored report is scanned and each one whose key
							// matches is edited in place; a request that matches nothing changes
							// nothing.
							Enumeration e = conjuntoInformeExcecao.elementos();
							if (e != null) {
								while (e.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao) e.nextElement();
									ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
									// The comparison key is the report name followed directly by
									// the time text from horaToString, wrapped in a ChaveString.
									ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
									
									if (chaveInfo.equals(chaveDadoInfo)) {
										alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor());
									}
								}
							}
						}
					}
					transacaoErro.setInformeExcecao(conjuntoInformeExcecao);
				}

				if (dadosTransacaoErro.getProcessadoSP() != null && (dadosTransacaoErro.getProcessadoSP().getAltera())) {
					transacaoErro.setProcessadoSP(dadosTransacaoErro.getProcessadoSP().getValor());
				}

				if (dadosTransacaoErro.getOrigemTransacao() != null && (dadosTransacaoErro.getOrigemTransacao().getAltera())) {
					transacaoErro.setOrigemTransacao(dadosTransacaoErro.getOrigemTransacao().getValor());
				}
				if ((dadosTransacaoErro.getDataUltimaAlteracao() != null)
						&& ((dadosTransacaoErro.getDataUltimaAlteracao().getAltera()))) {
					try {
						transacaoErro.setDataUltimaAlteracao(dadosTransacaoErro.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

			} else {
				// Raised only when checaVersao is true and the version numbers differ; no field
				// has been changed at that point.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
			return transacaoErro;
		}
	}
	/**
	 * Applies an alteracao entry to an existing report. The complement is replaced only when
	 * present, non-null and flagged. Detail lines can only be appended, from entries marked
	 * inclusao with a non-null value; other entries leave the array as it was.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		if((dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) 
				&& ((dadoInformeExcecao.getComplemento().getAltera())))
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
			
		if((dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) 
			&& ((dadoInformeExcecao.getInformacoesDetalhe().getAltera()))) {
				
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// newDetalhes starts as the same array as the original; a larger copy is made only
			// when a value is appended to a non-reusable array.
			String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			
			String [] newDetalhes = detalhesOriginal;
			
			for(int i = 0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
							
				if(detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {
					// a single empty slot is reused instead of growing the array
					if(newDetalhes.length != 1 || newDetalhes[0] != null)
						newDetalhes = new String[newDetalhes.length + 1];
					// Example: original ["a"] plus inclusion "b" gives a new array of length 2,
					// copies "a" to index 0 and puts "b" at index 1. Original [null] keeps its
					// length-1 array, copies nothing and stores "b" at index 0.
					for(int j = 0; j < newDetalhes.length - 1; j++) {
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// Makes the next inclusion copy from the array just built, so several appends
					// in one request accumulate.
					detalhesOriginal = newDetalhes;
				}
			}
			
			// Called whenever the detail wrapper is flagged, even if no entry was appended; in
			// that case the original array is passed back.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Persists the result of altera; version and date checks happen there before anything is
	 * written.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			TransacaoErro transacaoErro = (TransacaoErro) altera(dado, checaVersao);
			// Overrides any processadoSP value applied by altera, so updated records are always
			// stored with it set to true.
			transacaoErro.setProcessadoSP(true);
			tLog.atualiza(transacaoErro);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
		}
	}

	/**
	 * Returns what tLog.consulta reports for the key built from the request; only the four key
	 * fields of the request are read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			return tLog.consulta(chave);
		}
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
	}

	/**
	 * Deletes by the key from getChave; the rest of the request is ignored.
	 */
	public void exclui(DadosGerais dado)
			throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			tLog.exclui(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
		}
	}

	/**
	 * Builds the key from date, PDV number, transaction number and store code. getValor is called
	 * on each wrapper without checking getAltera, so all four must be non-null.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoErro) dado).getData().getValor(),
					((DadosTransacaoErro) dado).getNumeroPDV().getValor(),
					((DadosTransacaoErro) dado).getNumeroTransacao().getValor(),
					((DadosTransacaoErro) dado).getCodigoLoja().getValor());
			return chave;
		}
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
	}

	/**
	 * Builds through monta, then stores with processadoSP forced to true, replacing any value
	 * supplied in the request.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			TransacaoErro transacaoErro = (TransacaoErro) monta(dado);
			transacaoErro.setProcessadoSP(true);
			tLog.inclui(transacaoErro);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
		}
	}

	/**
	 * Builds a new TransacaoErro without touching the store. Start-of-validity date, transaction
	 * number, PDV number, date and store code must each be present and flagged, or codes TR08,
	 * TR147, TR146, TR148 and TR95 are raised in that order. The exception text is optional and
	 * stays null when absent.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		if ((dado != null) && (dado instanceof DadosTransacaoErro)) {
			DadosTransacaoErro dadosTransacaoErro = (DadosTransacaoErro) dado;

			TransacaoErro transacaoErro = null;
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			String excecao = null;
			Data dataInicioValidade = null;
			String codigoLoja = null;

			if (dadosTransacaoErro.getDataInicioValidade() == null
					|| (!dadosTransacaoErro.getDataInicioValidade().getAltera())) {
				throw new ExcecaoDadoInvalido("TR08", null, "Data de in\u00edcio de validade n\u00e3o informada.");
			} else {
				dataInicioValidade = dadosTransacaoErro.getDataInicioValidade().getValor();
			}
			if (dadosTransacaoErro.getNumeroTransacao() == null
					|| (!dadosTransacaoErro.getNumeroTransacao().getAltera())) {
				throw new ExcecaoDadoInvalido("TR147");
			} else {
				numeroTransacao = dadosTransacaoErro.getNumeroTransacao().getValor();
			}
			if (dadosTransacaoErro.getNumeroPDV() == null || (!dadosTransacaoErro.getNumeroPDV().getAltera())) {
				throw new ExcecaoDadoInvalido("TR146");
			} else {
				numeroPDV = dadosTransacaoErro.getNumeroPDV().getValor();
			}
			if (dadosTransacaoErro.getData() == null || (!dadosTransacaoErro.getData().getAltera())) {
				throw new ExcecaoDadoInvalido("TR148");
			} else {
				data = dadosTransacaoErro.getData().getValor();
			}
			if (dadosTransacaoErro.getCodigoLoja() == null || (!dadosTransacaoErro.getCodigoLoja().getAltera())) {
				throw new ExcecaoDadoInvalido("TR95");
			} else {
				codigoLoja = dadosTransacaoErro.getCodigoLoja().getValor();
			}
			if ((dadosTransacaoErro.getExcecao() != null) && (dadosTransacaoErro.getExcecao().getAltera())) {
				excecao = dadosTransacaoErro.getExcecao().getValor();
			}
			// Date and string problems found by the constructor are rethrown as
			// ExcecaoDadoInvalido, so callers see one exception type for bad input.
			try {
				transacaoErro = new TransacaoErro(numeroTransacao, numeroPDV, data, codigoLoja, excecao);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			} catch( ExcecaoStringInvalido  ex){
				throw new ExcecaoDadoInvalido(ex);
			}
			try {
				transacaoErro.setDataInicioValidade(dataInicioValidade);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}

			if (dadosTransacaoErro.getStatus() != null && (dadosTransacaoErro.getStatus().getAltera())) {
				try {
					transacaoErro.setStatus(dadosTransacaoErro.getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// The store code is also applied through setCodigoLoja, so string checks in that
			// setter are run too.
			if (dadosTransacaoErro.getCodigoLoja() == null || (!dadosTransacaoErro.getCodigoLoja().getAltera())) {
				throw new ExcecaoDadoInvalido("TR145");
			} else {
				try {
					transacaoErro.setCodigoLoja(dadosTransacaoErro.getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dadosTransacaoErro.getDataAbertura() != null && (dadosTransacaoErro.getDataAbertura().getAltera())) {
				transacaoErro.setDataAbertura(dadosTransacaoErro.getDataAbertura().getValor());
			}
			// Every entry in the vector is built and added to a new set, whatever its operation
			// type; this differs from altera, which dispatches by operation.
			if (dadosTransacaoErro.getInformeExcecao() != null
					&& (dadosTransacaoErro.getInformeExcecao().getAltera())) {
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
				Vector vInformeExcecao = dadosTransacaoErro.getInformeExcecao().getValor();
				for (Enumeration enumInformeExcecao = vInformeExcecao.elements(); enumInformeExcecao
						.hasMoreElements();) {
					elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
					InformeExcecao infoExcecao = null;
					DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao.getValor();

					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					informeExcecao.inclui(infoExcecao);
				}

				transacaoErro.setInformeExcecao(informeExcecao);
			}

			// Any value set here is replaced with true when the object is built through inclui.
			if (dadosTransacaoErro.getProcessadoSP() != null && (dadosTransacaoErro.getProcessadoSP().getAltera())) {
				transacaoErro.setProcessadoSP(dadosTransacaoErro.getProcessadoSP().getValor());
			}

			if (dadosTransacaoErro.getOrigemTransacao() != null && (dadosTransacaoErro.getOrigemTransacao().getAltera())) {
				transacaoErro.setOrigemTransacao(dadosTransacaoErro.getOrigemTransacao().getValor());
			}
			if ((dadosTransacaoErro.getDataUltimaAlteracao() != null)
					&& ((dadosTransacaoErro.getDataUltimaAlteracao().getAltera()))) {
				try {
					transacaoErro.setDataUltimaAlteracao(dadosTransacaoErro.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			return transacaoErro;
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErro", null);
		}
	}
	/**
	 * Builds one report. Name, message code and time must each have a non-null value, or an
	 * ExcecaoDadoInvalido with no arguments is thrown. getAltera flags are not consulted.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if ((dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao()
				.getValor() == null) || (dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao
						.getCodigoMensagem()
						.getValor() == null) || (dadoInformeExcecao.getHora() == null || dadoInformeExcecao
								.getHora()
								.getValor() == null)) {
			throw new ExcecaoDadoInvalido();
		} else {
			Vector vDetalhes = null;
			String[] detalhes = null;
			// Detail lines are copied one-for-one from the vector, regardless of each entry's
			// operation, and null values are kept; without a detail wrapper the array stays null.
			if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
				vDetalhes = (Vector) dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// A missing complement becomes an empty string rather than null.
			String complemento = "";
			if (detalhes != null) {
				for (int i = 0; i < detalhes.length; i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
				}
			}
			if (dadoInformeExcecao.getComplemento() != null && (dadoInformeExcecao.getComplemento()
					.getValor() != null)) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
			return new InformeExcecao(
					dadoInformeExcecao.getNomeExcecao().getValor(),
					dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes,
					dadoInformeExcecao.getHora().getValor(), complemento);
		}
	}

	/**
	 * Maps an operation code to a fresh one-element array. Codes 1, 2 and 3 give
	 * TipoTransacaoBanco(103, 7); codes 6, 1005, 1006 and 1007 give TipoTransacaoBanco(103, 6).
	 * The dado argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
			throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch (operacao) {
			case 1 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				return retorno;
			case 2 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				return retorno;
			case 3 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				return retorno;
			case 6 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				return retorno;
			case 1005 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				return retorno;
			case 1006 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				return retorno;
			case 1007 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				return retorno;
			// Any other operation code, such as 4, 5 or 0, is rejected with
			// ExcecaoParametroInvalido.
			default :
				throw new ExcecaoParametroInvalido();
		}
	}
}
