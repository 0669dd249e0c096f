/*
 * Builds, checks and stores product-query transactions (TransConsultaProduto) from a
 * DadosTransConsultaProduto data object, using the TLog store passed to the constructor. monta
 * checks the required fields and creates a new object, which inclui marks as processed and stores.
 * altera loads the stored object by the key from getChave, checks its start-of-validity date and
 * version, and copies over each field whose wrapper is flagged as changed; atualiza then marks it
 * as processed and saves it. Exception reports (InformeExcecao) are built by montaInformeExcecao
 * and edited by alteraInformeExcecao according to each entry's operation name, and
 * getBancosUtilizados maps an operation number to one TipoTransacaoBanco.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Representa um construtor dos objetos 
 * TransConsultaProduto.
 *
 */ 
public class MontaTransConsultaProduto implements IntManutencaoDados {

	/**
	 * Store used by altera, atualiza, consulta, exclui and inclui for lookup and persistence; it
	 * is set only by the constructor, so a null TLog makes those methods fail when they reach it.
	 */
	TLog tLog;

	/**
	 * Cria um MontaTransConsultaProduto.
	 */
	public MontaTransConsultaProduto(TLog newTLog) {
		tLog = newTLog;
	}

	/**
	 *	Altera uma Transacao a partir dos seus dados.
	 *	Este metodo tambem valida estes dados.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		CSIDebug.println("MontaTransConultaProduto::altera - INICIO");

		DadosTransConsultaProduto dadosTransConsultaProduto;
		TransConsultaProduto transConsultaProduto;


		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			dadosTransConsultaProduto = (DadosTransConsultaProduto) dado;
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}

		transConsultaProduto = null;

		// Verifica data ini validade  
		if (dadosTransConsultaProduto.getDataInicioValidade() != null && dadosTransConsultaProduto.getDataInicioValidade().getAltera()){
			dadosTransConsultaProduto.getDataInicioValidade().getValor();
			// The stored transaction is found with the key built from the incoming data, so the
			// data must carry date, PDV number, transaction number and store code even when none
			// of them is flagged as changed.
			transConsultaProduto = (TransConsultaProduto) tLog.busca((ChaveTransacao) getChave(dado));
			// The new start date may equal or precede the stored one, with the time ignored, but a
			// later one is refused with TR80.
			if (dadosTransConsultaProduto.getDataInicioValidade().getValor().depoisSemHora(transConsultaProduto.getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("TR80");

			// The version must match the stored object only when checaVersao is true; with false,
			// any version in the data is accepted.
			if ((checaVersao && (transConsultaProduto.getNumeroVersao() == dadosTransConsultaProduto.getNumeroVersao())) || !checaVersao){

				// Each field below follows the same rule: it is copied onto the loaded object only
				// when its wrapper is present and getAltera() is true, so absent or unflagged
				// fields keep their stored values.
				if ((dadosTransConsultaProduto.getProdutoConsultado()) != null && (dadosTransConsultaProduto.getProdutoConsultado().getAltera())) {
					transConsultaProduto.setProdutoConsultado((dadosTransConsultaProduto.getProdutoConsultado().getValor()));
				}

				if ((((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador()) != null && (((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador().getAltera())) {
					((TransacaoComOperador) transConsultaProduto).setChaveOperador((((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador().getValor()));
				}

				if ((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao()) != null && (((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao().getAltera())) {
					((TransacaoComAutorizacao) transConsultaProduto).setUsuarioAutorizacao((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao().getValor()));
				}

				if ((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao()) != null && (((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao().getAltera())) {
					((TransacaoComAutorizacao) transConsultaProduto).setEventoAutorizacao((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao().getValor()));
				}

				// Transaction number, PDV number, store code and date are the same values getChave
				// uses for the key; since the object was found with the data's own values, copying
				// them keeps it under that key.
				if ((((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao()) != null && (((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao().getAltera())) {
					((Transacao) transConsultaProduto).setNumero((((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao().getValor()));
				}

				if ((((DadosTransacao) dadosTransConsultaProduto).getStatus()) != null && (((DadosTransacao) dadosTransConsultaProduto).getStatus().getAltera())) {

					// setStatus can reject the string with ExcecaoStringInvalido; it is wrapped so
					// callers only need to handle ExcecaoDadoInvalido, and the same wrapping is
					// used for the store code below.
					try {
						((Transacao) transConsultaProduto).setStatus((((DadosTransacao) dadosTransConsultaProduto).getStatus().getValor()));
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if ((((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV()) != null && (((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV().getAltera())) {
					((Transacao) transConsultaProduto).setNumeroPDV((((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV().getValor()));
				}

				if ((((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja()) != null && (((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja().getAltera())) {
					try {
						((Transacao) transConsultaProduto).setCodigoLoja((((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja().getValor()));
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if ((((DadosTransacao) dadosTransConsultaProduto).getData()) != null && (((DadosTransacao) dadosTransConsultaProduto).getData().getAltera())) {
					((Transacao) transConsultaProduto).setData((((DadosTransacao) dadosTransConsultaProduto).getData().getValor()));
				}

				if ((((DadosTransacao) dadosTransConsultaProduto).getDataAbertura()) != null && (((DadosTransacao) dadosTransConsultaProduto).getDataAbertura().getAltera())) {
					((Transacao) transConsultaProduto).setDataAbertura((((DadosTransacao) dadosTransConsultaProduto).getDataAbertura().getValor()));
				}

				// Exception reports are edited as a list of operations rather than replaced: each
				// entry names "inclusao", "exclusao" or "alteracao", and any other name is
				// skipped.
				if (((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao() != null && ((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao().getAltera()) {
					// Starts from the stored set, which can be null when the transaction has no
					// reports yet.
					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transConsultaProduto).getInformeExcecao();
					Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao().getValor().elements();
					while (enumInformeExcecao.hasMoreElements()) {

						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
						// An inclusion builds a new report with montaInformeExcecao, which throws
						// ExcecaoDadoInvalido when name, message code or time is missing.
						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao.getValor();
							CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
							// se for o primeiro, cria o conjunto
							if (conjuntoInformeExcecao == null)
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							// The set is created on first use, so a transaction without reports
							// can receive its first one here.
							conjuntoInformeExcecao.inclui(informeExcecao);
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
							// A removal builds a report from the entry's data and hands it to
							// deleta; it expects the stored set to exist.
							conjuntoInformeExcecao.deleta(montaInformeExcecao((DadoInformeExcecao) elementoInformeExcecao.getValor()));
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
							// A change walks every stored report and updates each one whose key
							// equals the one rebuilt from the entry.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							if (enumeration != null) {
								CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
								while (enumeration.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();

									ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
									// The comparison key is the entry's exception name
									// concatenated with its time as text from horaToString, with
									// no separator.
									ChaveString chaveDadoInfo = new ChaveString(
										elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
										elementoInformeExcecao.getValor().getHora().getValor().horaToString());

									CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());

									// There is no break, so every stored report whose key matches
									// receives the same change.
									if (chaveInfo.equals(chaveDadoInfo)) {
										CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
										CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
										alteraInformeExcecao(infoExcecao, (DadoInformeExcecao) elementoInformeExcecao.getValor());
										CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
									}
									CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
								}
							}
						}
					}

					((Transacao) transConsultaProduto).setInformeExcecao(conjuntoInformeExcecao);
				}
				// This value from the data is overwritten with true by atualiza, so it only lasts
				// when altera is called on its own.
				if ((((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP()) != null && (((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP().getAltera())) {
					((Transacao) transConsultaProduto).setProcessadoSP((((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP().getValor()));
				}
				if ((((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao()) != null && (((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao().getAltera())) {
					((Transacao) transConsultaProduto).setOrigemTransacao((((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao().getValor()));
				}
				// Seta a data da ultima alteração
				if ((((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao()) != null && (((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao().getAltera())) {
					// setDataUltimaAlteracao can raise ExcecaoDataInvalida, wrapped so altera only
					// declares ExcecaoDadoInvalido.
					try {
						((ObjetoCadastro) transConsultaProduto).setDataUltimaAlteracao((((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao().getValor()));
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				CSIDebug.println("MontaTransConsultaProduto::altera - FIM");
				// The object is returned changed but not saved; atualiza is the caller that
				// persists it through tLog.
				return transConsultaProduto;
			} else {
				// Reached only when checaVersao is true and the stored version differs from the
				// data's, so a stale copy cannot overwrite a newer one.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		} else {
			throw new ExcecaoDadoInvalido("TR79", null, "Data de início de validade não informada.");
		}
	}

	/**
	 * Applies a change entry to one stored report: the complement is replaced when flagged and
	 * non-null, and detail lines flagged as "inclusao" are appended to the report's detail array;
	 * other detail operations leave it unchanged.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		if ((dadoInformeExcecao.getComplemento() != null) && 
			 dadoInformeExcecao.getComplemento().getValor() != null && 
			 dadoInformeExcecao.getComplemento().getAltera()){
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		} 
		
	  // Detail lines are only handled when the wrapper exists, holds a vector and is flagged as
	  // changed.
	  if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
			 dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
			 dadoInformeExcecao.getInformacoesDetalhe().getAltera()){
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");			
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// The report's current detail array is read through its length below, so it must not
			// be null.
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = "+detalhes.size());
			for (int i=0; i<detalhes.size();i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+(i));
				// Null entries, entries without a value and entries whose operation is not
				// "inclusao" are skipped.
				if (detalhe != null 
						&& detalhe.getValor() != null 
						&& detalhe.getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					
					// A one-slot array holding null is treated as empty, so the first inclusion
					// fills that slot instead of growing the array.
					if (newDetalhes.length == 1 && newDetalhes[0] == null) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					} else {
						//ATENCAO: SOH AQUI TEM O REDIMENSIONAMENTO DO ARRAY
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						// Otherwise a new array one slot longer is made; the loop below copies the
						// previous lines into it, leaving the last slot for the new value.
						newDetalhes = new String[newDetalhes.length+1];
					}
					// Example: current lines {"a"} and inclusions "b" then "c": the first pass
					// makes length 2 and gives {"a","b"}, the second makes length 3, copies "a"
					// and "b", and gives {"a","b","c"}.
					for (int j=0; j<newDetalhes.length-1; j++) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "+j+" do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = "+detalhe.getValor());
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// The grown array becomes the source for the next inclusion, so several
					// inclusions in one call build on each other.
					detalhesOriginal = newDetalhes;
				}
			}
			
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = "+newDetalhes.length);
			for (int i=0; i<newDetalhes.length; i++) {
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes["+i+"] = "+newDetalhes[i]);
			}

			// The array is written back even when no inclusion happened, in which case it is the
			// array read earlier.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		} 
	}

	/**
	 *	Atualiza uma Transacao a partir dos seus dados.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		TransConsultaProduto transConsultaProduto;

		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			// altera does the loading, date and version checks and field copying; any of its
			// exceptions propagate and nothing is saved.
			transConsultaProduto = (TransConsultaProduto) altera(dado, checaVersao);
			((Transacao) transConsultaProduto).setProcessadoSP(true);
			// Persists the changed object; existence was already proven by the lookup inside
			// altera.
			tLog.atualiza(transConsultaProduto);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}
	}

	/**
	 *	Verifica se uma transacao de consulta produto existe no banco de dados.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		ChaveTransacao chave;

		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			// Only the four key fields are used; the rest of the data is ignored for this
			// existence check.
			chave = (ChaveTransacao) getChave(dado);
			return tLog.consulta(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}
	}

	/**
	 *	Exclui uma transação de consulta produto no banco de dados.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		ChaveTransacao chave;

		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			// Removes by key only, so no other field of the data has to be present or valid.
			chave = (ChaveTransacao) getChave(dado);
			tLog.exclui(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}
	}

	/**
	 *	Retorna a chave da transacao a partir dos seus dados.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		ChaveTransacao chave;

		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			// The key is built from date, PDV number, transaction number and store code, in that
			// order; every one of these wrappers must be present, since their altera flags are not
			// checked here.
			chave = new ChaveTransacao((((DadosTransConsultaProduto) dado).getData().getValor()), (((DadosTransConsultaProduto) dado).getNumeroPDV().getValor()), (((DadosTransConsultaProduto) dado).getNumeroTransacao().getValor()), (((DadosTransConsultaProduto) dado).getCodigoLoja().getValor()));
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}

		return chave;
	}

	/**
	 *	Inclui uma transação de consulta produto no banco de dados.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		TransConsultaProduto transConsultaProduto;

		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			// monta does all validation and builds the object; its exceptions reach the caller
			// before anything is stored.
			transConsultaProduto = (TransConsultaProduto) monta(dado);
			((Transacao) transConsultaProduto).setProcessadoSP(true);
			tLog.inclui(transConsultaProduto);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}
	}

	/**
	 *	Monta uma transacao de consulta produto a partir de seus dados.
	 *	Este metodo tambem valida os dados.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		DadosTransConsultaProduto dadosTransConsultaProduto;
		TransConsultaProduto transConsultaProduto;
		int numeroTransacao;
		String numeroPDV;
		Data data;
		Chave chaveOperador;
		CodGeral produtoConsultado;
		String codigoLoja;
		Data dataInicioValidade;

		// Verifica se o parâmetro é do tipo DadosTransConsultaProduto e não é nulo.
		if (dado != null && dado instanceof DadosTransConsultaProduto) {
			dadosTransConsultaProduto = (DadosTransConsultaProduto) dado;
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransConsultaProduto", null);
		}

		// Locals start empty; each required field below either fills its local or ends the method
		// with its own error code.
		transConsultaProduto = null;
		numeroTransacao = 0;
		numeroPDV = null;
		data = null;
		chaveOperador = null;
		produtoConsultado = null;
		codigoLoja = null;
		dataInicioValidade = null;

		// Verifica data ini validade  
		if (dadosTransConsultaProduto.getDataInicioValidade() != null && dadosTransConsultaProduto.getDataInicioValidade().getAltera()) {
			dataInicioValidade = dadosTransConsultaProduto.getDataInicioValidade().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR78", null, "Data de início de validade não informada.");
		}

		// Verifica se possui número da transação, se não possui número jogar exceção
		if (((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao() != null && ((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao().getAltera()) {
			numeroTransacao = ((DadosTransacao) dadosTransConsultaProduto).getNumeroTransacao().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR10");
		}

		// Verifica se possui número PDV, se não possui número PDV jogar exceção
		if (((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV() != null && ((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV().getAltera()) {
			numeroPDV = ((DadosTransacao) dadosTransConsultaProduto).getNumeroPDV().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR09");
		}

		// Verifica data, se não é válida jogar exceção
		if (((DadosTransacao) dadosTransConsultaProduto).getData() != null && ((DadosTransacao) dadosTransConsultaProduto).getData().getAltera()) {
			data = ((DadosTransacao) dadosTransConsultaProduto).getData().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR08");
		}

		//Se a chave do operador não foi informada não jogue erro
		if (((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador() != null && ((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador().getAltera()) {
			chaveOperador = ((DadosTransacaoComOperador) dadosTransConsultaProduto).getChaveOperador().getValor();
		}

		//Verifica se tem O produto a ser consultado
		// Caso não exista jogar exceção
		if ((dadosTransConsultaProduto.getProdutoConsultado()) != null && (dadosTransConsultaProduto.getProdutoConsultado().getAltera())) {
			produtoConsultado = dadosTransConsultaProduto.getProdutoConsultado().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR81");
		}

		//Se o código da loja não foi informado jogar uma exceção
		if (((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja() != null && ((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja().getAltera()) {
			codigoLoja = ((DadosTransacao) dadosTransConsultaProduto).getCodigoLoja().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR08");
		}

		try {
			// The constructor can reject a string or a date; both are wrapped in
			// ExcecaoDadoInvalido.
			transConsultaProduto = new TransConsultaProduto(numeroTransacao, numeroPDV, data, chaveOperador, produtoConsultado, codigoLoja);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}

		// The start date is set after construction, since the constructor does not take it.
		try {
			((ObjetoCadastro) transConsultaProduto).setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}

		// The fields from here on are optional: each is copied only when present and flagged,
		// otherwise the constructor's value remains.
		if ((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao()) != null && (((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao().getAltera())) {
			((TransacaoComAutorizacao) transConsultaProduto).setUsuarioAutorizacao((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getUsuarioAutorizacao().getValor()));
		}

		if ((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao()) != null && (((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao().getAltera())) {
			((TransacaoComAutorizacao) transConsultaProduto).setEventoAutorizacao((((DadosTransacaoComAutorizacao) dadosTransConsultaProduto).getEventoAutorizacao().getValor()));
		}

		if ((((DadosTransacao) dadosTransConsultaProduto).getStatus()) != null && (((DadosTransacao) dadosTransConsultaProduto).getStatus().getAltera())) {
			try {
				((Transacao) transConsultaProduto).setStatus((((DadosTransacao) dadosTransConsultaProduto).getStatus().getValor()));
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if ((((DadosTransacao) dadosTransConsultaProduto).getDataAbertura()) != null && (((DadosTransacao) dadosTransConsultaProduto).getDataAbertura().getAltera())) {
			((Transacao) transConsultaProduto).setDataAbertura((((DadosTransacao) dadosTransConsultaProduto).getDataAbertura().getValor()));
		}

		// A new set is always built here; no stored set exists for a transaction being created.
		if (((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao() != null && ((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao().getAltera()) {
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransConsultaProduto).getInformeExcecao().getValor().elements();
			while (enumInformeExcecao.hasMoreElements()) {
				// Every entry is included whatever its operation name, unlike altera, which looks
				// at "inclusao", "exclusao" and "alteracao".
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao) elementoInformeExcecao.getValor();
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				informeExcecao.inclui(infoExcecao);
			}

			((Transacao) transConsultaProduto).setInformeExcecao(informeExcecao);

		}

		// inclui overwrites this with true after monta returns.
		if ((((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP()) != null && (((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP().getAltera())) {
			((Transacao) transConsultaProduto).setProcessadoSP((((DadosTransacao) dadosTransConsultaProduto).getProcessadoSP().getValor()));
		}

		if ((((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao()) != null && (((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao().getAltera())) {
			((Transacao) transConsultaProduto).setOrigemTransacao((((DadosTransacao) dadosTransConsultaProduto).getOrigemTransacao().getValor()));
		}

		// Seta a data da ultima alteração
		if ((((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao()) != null && (((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao().getAltera())) {
			try {
				((ObjetoCadastro) transConsultaProduto).setDataUltimaAlteracao((((DadosGerais) dadosTransConsultaProduto).getDataUltimaAlteracao().getValor()));
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		// The object is returned unsaved; inclui is the caller that stores it.
		return transConsultaProduto;
	}

	/**
	 * Converts one report data object into an InformeExcecao, requiring a name, message code and
	 * time with non-null values and filling in optional details and complement.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		// Any of the three required values missing leads to the bare ExcecaoDadoInvalido at the
		// end, after the name and code are printed to the debug log.
		if (	dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null
			 &&	dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null
			 &&	dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null) {
			//Monta os detalhes em um array de Strings
			Vector vDetalhes = null;
			String[] detalhes = null;
			// Without a detail vector the report gets a null detail array rather than an empty
			// one.
			if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// A missing complement becomes the empty string, so the constructor never receives
			// null for it.
			String complemento="";
			if (detalhes != null) {
				// Only each entry's value is kept and its operation name is dropped, so a vector
				// of two entries gives a two-element string array in the same order.
				for (int i=0; i<detalhes.length;i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
				}
			}

			if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}

			// Arguments are passed as name, message code, details, time and complement.
			InformeExcecao excecao = new InformeExcecao(	dadoInformeExcecao.getNomeExcecao().getValor(), 
															dadoInformeExcecao.getCodigoMensagem().getValor(), 
															detalhes, 
															dadoInformeExcecao.getHora().getValor(),
															complemento);
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
			return excecao;
		} else {
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "+dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "+dadoInformeExcecao.getCodigoMensagem());
			// Thrown without a code or message, so the debug log printed above is the only record
			// of which value was missing.
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Returns the bank transaction type needed for an operation number; the data argument is not
	 * consulted.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		// Each case builds a one-element array: operations 6, 1005, 1006 and 1007 map to
		// TipoTransacaoBanco(103, 6), and operations 1, 2 and 3 map to TipoTransacaoBanco(103, 7).
		switch (operacao) {
			case 6 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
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
			// Any operation number not listed, such as 4 or 0, is refused with
			// ExcecaoParametroInvalido instead of returning an empty array.
			default :
				throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}

}
