/*
 * Builds, changes, looks up and deletes abend-new-order transaction records held in a TLog store,
 * working from a DadosTransacaoAbendNovoPedido input in which each field carries a value and an
 * altera flag that says whether it was supplied. monta creates a new TransacaoAbendNovoPedido from
 * the input, and inclui stores it. altera loads the stored record by the key from getChave, checks
 * its validity date and version, and copies the flagged fields onto it, including merges into its
 * exception-report set; atualiza then saves the result. Every persistence call goes through the
 * tLog field that the constructor receives. getBancosUtilizados answers which bank descriptor an
 * operation code uses.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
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
 * Maintenance handler for one record type; every public entry point rejects null input or input of
 * any other class with error TG40.
 */
public class MontaTransacaoAbendNovoPedido implements IntManutencaoDados {
	/**
	 * Store used for lookup, insert, update, delete and existence checks; it is only assigned in
	 * the constructor, so each method works against the instance given there.
	 */
	TLog tLog;

/**
 * The store passed here backs every later call, so it must be non-null before altera, atualiza,
 * consulta, exclui or inclui run.
 */
public MontaTransacaoAbendNovoPedido(TLog newTLog) {

	tLog = newTLog;

}

/**
 * Returns the stored record with the flagged input fields applied, without saving it; atualiza is
 * the path that persists the change. A validity start date must be supplied, or TR222 is raised
 * before any lookup.
 */
public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		DadosTransacaoAbendNovoPedido dadosTransacaoAbendNovoPedido = (DadosTransacaoAbendNovoPedido) dado;
		TransacaoAbendNovoPedido transacaoAbendNovoPedido = null;
		if ((dadosTransacaoAbendNovoPedido.getDataInicioValidade() != null) && (dadosTransacaoAbendNovoPedido.getDataInicioValidade().getAltera())) {
			dadosTransacaoAbendNovoPedido.getDataInicioValidade().getValor();

			// The record is fetched by a key made of the input's date, PDV number, transaction
			// number and store code, so those four fields must be present even when none of them
			// is being changed.
			transacaoAbendNovoPedido = (TransacaoAbendNovoPedido) tLog.busca((ChaveTransacao) getChave(dado));
			// A nova data de início de validade não pode ser posterior à atual (ignorando a hora).
			if (dadosTransacaoAbendNovoPedido.getDataInicioValidade().getValor().depoisSemHora(transacaoAbendNovoPedido.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR223");
			}
			// The version check is skipped when checaVersao is false; when it is true, the stored
			// and supplied version numbers must be equal, otherwise the change is refused with an
			// ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido.
			if (((checaVersao == true) && (transacaoAbendNovoPedido.getNumeroVersao() == dadosTransacaoAbendNovoPedido.getNumeroVersao())) || (checaVersao == false)) {

				//altera "operador"
				if ((dadosTransacaoAbendNovoPedido.getChaveOperador() != null) && (dadosTransacaoAbendNovoPedido.getChaveOperador().getAltera())) {
					transacaoAbendNovoPedido.setChaveOperador(dadosTransacaoAbendNovoPedido.getChaveOperador().getValor());
				}
				//altera "usuarioAutorizacao"
				if ((dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao().getAltera())) {
					transacaoAbendNovoPedido.setUsuarioAutorizacao(dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao().getValor());
				}
				//altera "eventoAutorizacao"
				if ((dadosTransacaoAbendNovoPedido.getEventoAutorizacao() != null) && (dadosTransacaoAbendNovoPedido.getEventoAutorizacao().getAltera())) {
					transacaoAbendNovoPedido.setEventoAutorizacao(dadosTransacaoAbendNovoPedido.getEventoAutorizacao().getValor());
				}
				//altera "numeroTransacao"
				if ((dadosTransacaoAbendNovoPedido.getNumeroTransacao() != null) && (dadosTransacaoAbendNovoPedido.getNumeroTransacao().getAltera())) {
					// The transaction number is also part of the lookup key, so changing it here
					// alters the identity that later getChave calls compute from the same input.
					transacaoAbendNovoPedido.setNumero(dadosTransacaoAbendNovoPedido.getNumeroTransacao().getValor());
				}
				//altera "status"
				if ((dadosTransacaoAbendNovoPedido.getStatus() != null) && (dadosTransacaoAbendNovoPedido.getStatus().getAltera())) {
					try {
						transacaoAbendNovoPedido.setStatus(dadosTransacaoAbendNovoPedido.getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				//altera "numeroPDV"
				if ((dadosTransacaoAbendNovoPedido.getNumeroPDV() != null) && (dadosTransacaoAbendNovoPedido.getNumeroPDV().getAltera())) {
					transacaoAbendNovoPedido.setNumeroPDV(dadosTransacaoAbendNovoPedido.getNumeroPDV().getValor());
				}
				//altera "codigoLoja"
				if ((dadosTransacaoAbendNovoPedido.getCodigoLoja() != null) && (dadosTransacaoAbendNovoPedido.getCodigoLoja().getAltera())) {
					try {
						transacaoAbendNovoPedido.setCodigoLoja(dadosTransacaoAbendNovoPedido.getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				//altera "data"
				if ((dadosTransacaoAbendNovoPedido.getData() != null) && (dadosTransacaoAbendNovoPedido.getData().getAltera())) {
					transacaoAbendNovoPedido.setData(dadosTransacaoAbendNovoPedido.getData().getValor());
				}
				//altera "dataAbertura"
				if ((dadosTransacaoAbendNovoPedido.getDataAbertura() != null) && (dadosTransacaoAbendNovoPedido.getDataAbertura().getAltera())) {
					transacaoAbendNovoPedido.setDataAbertura(dadosTransacaoAbendNovoPedido.getDataAbertura().getValor());
				}
				//altera "informeExcecao"
				if ((dadosTransacaoAbendNovoPedido.getInformeExcecao() != null) && (dadosTransacaoAbendNovoPedido.getInformeExcecao().getAltera())) {

					// Starts from the record's existing exception-report set, which may be null
					// when the record has none yet.
					ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoAbendNovoPedido.getInformeExcecao();

					// Each input entry is tagged "inclusao", "exclusao" or "alteracao"; an entry
					// with any other tag is passed over without effect.
					for (Enumeration enumInformeExcecao = dadosTransacaoAbendNovoPedido.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements();) {
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao;

							CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
						 	// A new entry is built with montaInformeExcecao, which throws when the
						 	// name, message code or hour is missing.
						 	informeExcecao = montaInformeExcecao(dadoInformeExcecao);

						 	CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");

							// Creates the set lazily on the first inclusion, so a record with no
							// reports gets one only when something is added.
							if (conjuntoInformeExcecao == null)
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();

							conjuntoInformeExcecao.inclui(informeExcecao);
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao;
						 	// Removal also builds a full InformeExcecao from the input, so a
						 	// removal entry must still carry a name, message code and hour.
						 	informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							conjuntoInformeExcecao.deleta(informeExcecao);
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							if (enumeration != null) {
								CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
								while (enumeration.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
									// Stored entries are matched by a string key.
									ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
									// The key for comparison is the exception name concatenated
									// directly with the hour's string form, with no separator
									// between them.
									ChaveString chaveDadoInfo = new ChaveString(
										elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
										elementoInformeExcecao.getValor().getHora().getValor().horaToString()
									);
									CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor()); 
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor()); 
									// Every stored entry whose key matches is updated, and entries
									// that do not match are left unchanged.
									if (chaveInfo.equals(chaveDadoInfo))
									{
										CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
										CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
										alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
										CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
									}
									
									CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
								}
							}
						}
					}

					// Writes the set back onto the record, which is needed when the set was
					// created during this call.
					transacaoAbendNovoPedido.setInformeExcecao(conjuntoInformeExcecao);
				}
				//altera "processadoSP"
				if ((dadosTransacaoAbendNovoPedido.getProcessadoSP() != null) && (dadosTransacaoAbendNovoPedido.getProcessadoSP().getAltera())) {
					transacaoAbendNovoPedido.setProcessadoSP(dadosTransacaoAbendNovoPedido.getProcessadoSP().getValor());
				}
				//altera "origemTransacao"
				if ((dadosTransacaoAbendNovoPedido.getOrigemTransacao() != null) && (dadosTransacaoAbendNovoPedido.getOrigemTransacao().getAltera())) {
					transacaoAbendNovoPedido.setOrigemTransacao(dadosTransacaoAbendNovoPedido.getOrigemTransacao().getValor());
				}
				//altera "Data Última Alteração"
				if ((dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao() != null) && (dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao().getAltera())) {
					try {
						transacaoAbendNovoPedido.setDataUltimaAlteracao(dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			} else
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		} else
			throw new ExcecaoDadoInvalido("TR222", null, "Data de início de validade não informada.");

		// Reached only after the validity date and version checks pass.
		return transacaoAbendNovoPedido;
	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}
/**
 * Altera o complemento e inclui novos detalhes no informe de exceção.
 */
private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

	//altera o complemento
	if (dadoInformeExcecao.getComplemento() != null)
		if (dadoInformeExcecao.getComplemento().getValor() != null)
			if (dadoInformeExcecao.getComplemento().getAltera())
				infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());

	//altera os detalhes
	if (dadoInformeExcecao.getInformacoesDetalhe() != null)
		if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) 
			{
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
				// Input detail entries are processed in vector order, so the appended lines keep
				// that order.
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
				// newDetalhes starts as the stored array and is replaced by a longer copy for each
				// appended line.
				String [] newDetalhes = detalhesOriginal;
							
				for (int i = 0; i < detalhes.size(); i++)
				{
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
					if (detalhe != null)
					{
						if (detalhe.getValor() != null) 
						{
							if (detalhe.getTipoOperacao().equals("inclusao")) 
							{
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
								// A stored array holding exactly one null slot is treated as
								// empty, so the first line is written into that slot in place
								// instead of growing the array.
								if (newDetalhes.length == 1 && newDetalhes[0] == null)
									CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
								else 
								{
									CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
									// Otherwise a new array one longer than the current one is
									// allocated. For example, stored ["a","b"] plus "c" gives a
									// length-3 array in which positions 0 and 1 are copied back
									// and position 2 receives "c".
									newDetalhes = new String[newDetalhes.length+1];						
								}
								
								for (int j = 0; j < newDetalhes.length-1; j++)
								{
									CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
									newDetalhes[j] = detalhesOriginal[j];
								}
								newDetalhes[newDetalhes.length-1] = detalhe.getValor();
								// Advances the copy source to the grown array so that a second
								// inclusion in the same call copies every line, including the one
								// just added.
								detalhesOriginal = newDetalhes;
							}	
						}	
					}	
				}
				// The record receives the final array even when no inclusion occurred, in which
				// case it is the stored array itself.
				infoExcecao.setInformacoesDetalhe(newDetalhes);
			}
	
	return;
}

/**
 * Runs every check in altera first, so tLog.atualiza is reached only when no validation, date or
 * version error was thrown.
 */
public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		TransacaoAbendNovoPedido transacaoAbendNovoPedido = (TransacaoAbendNovoPedido) altera(dado, checaVersao);

		tLog.atualiza(transacaoAbendNovoPedido);
	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}

/**
 * Answers by looking up the same four-field key that altera and exclui use, and returns whatever
 * the store reports for it.
 */
public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		return tLog.consulta(chave);

	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}

/**
 * Deletes by the four-field key; failures such as a missing record or a referential-integrity
 * error come from the store.
 */
public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		tLog.exclui(chave);
	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}

/**
 * Operation codes 1, 2 and 3 map to descriptor (103, 7), and codes 6, 1005, 1006 and 1007 map to
 * (103, 6). Any other code throws ExcecaoParametroInvalido. The dado argument does not affect the
 * result.
 */
public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {

	TipoTransacaoBanco[] retorno;
	
	switch (operacao) {
		case 1 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
		}
		case 2 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
		}
		case 3 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
		}
		case 6 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
		}
		case 1005 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
		}
		case 1006 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
		}
		case 1007 : {
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
		}
		default :
			throw new ExcecaoParametroInvalido();
	}
	return retorno;
}

public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		// The key combines date, PDV number, transaction number and store code in that order.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoAbendNovoPedido) dado).getData().getValor(), ((DadosTransacaoAbendNovoPedido) dado).getNumeroPDV().getValor(), ((DadosTransacaoAbendNovoPedido) dado).getNumeroTransacao().getValor(), ((DadosTransacaoAbendNovoPedido) dado).getCodigoLoja().getValor());

		return chave;
	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}

public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		// The record is built and validated by monta before the store sees it; a record already
		// stored under the same key is reported by the store with ExcecaoObjetoJaExistente.
		tLog.inclui((TransacaoAbendNovoPedido) monta(dado));

	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}

/**
 * Builds a new, unsaved record. The validity start date, transaction number, PDV number, date and
 * store code are checked in that order, and the first one missing raises its own code: TR221,
 * TR147, TR146, TR148 or TR145.
 */
public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
	if ((dado != null) && (dado instanceof DadosTransacaoAbendNovoPedido)) {
		DadosTransacaoAbendNovoPedido dadosTransacaoAbendNovoPedido = (DadosTransacaoAbendNovoPedido) dado;
		TransacaoAbendNovoPedido transacaoAbendNovoPedido = null;

		// The zero and null defaults are never used on their own; each required field either
		// overwrites them or the method throws.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;

		if ((dadosTransacaoAbendNovoPedido.getDataInicioValidade() != null) && (dadosTransacaoAbendNovoPedido.getDataInicioValidade().getAltera()))
			dataInicioValidade = dadosTransacaoAbendNovoPedido.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("TR221", null, "Data de início de validade não informada.");

		if ((dadosTransacaoAbendNovoPedido.getNumeroTransacao() != null) && (dadosTransacaoAbendNovoPedido.getNumeroTransacao().getAltera()))
			numeroTransacao = dadosTransacaoAbendNovoPedido.getNumeroTransacao().getValor();
		else
			throw new ExcecaoDadoInvalido("TR147");
		if ((dadosTransacaoAbendNovoPedido.getNumeroPDV() != null) && (dadosTransacaoAbendNovoPedido.getNumeroPDV().getAltera()))
			numeroPDV = dadosTransacaoAbendNovoPedido.getNumeroPDV().getValor();
		else
			throw new ExcecaoDadoInvalido("TR146");
		if ((dadosTransacaoAbendNovoPedido.getData() != null) && (dadosTransacaoAbendNovoPedido.getData().getAltera()))
			data = dadosTransacaoAbendNovoPedido.getData().getValor();
		else
			throw new ExcecaoDadoInvalido("TR148");
		// The operator is optional; when it is absent, the constructor receives null.
		if ((dadosTransacaoAbendNovoPedido.getChaveOperador() != null) && (dadosTransacaoAbendNovoPedido.getChaveOperador().getAltera()))
			chaveOperador = dadosTransacaoAbendNovoPedido.getChaveOperador().getValor();
		if ((dadosTransacaoAbendNovoPedido.getCodigoLoja() != null) && (dadosTransacaoAbendNovoPedido.getCodigoLoja().getAltera()))
			codigoLoja = dadosTransacaoAbendNovoPedido.getCodigoLoja().getValor();
		else
			throw new ExcecaoDadoInvalido("TR145");

		try {
			// The constructor can reject the date or a string value, and both errors are rethrown
			// as ExcecaoDadoInvalido so callers see a single exception type.
			transacaoAbendNovoPedido = new TransacaoAbendNovoPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		try {
			transacaoAbendNovoPedido.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		//altera "usuarioAutorizacao"
		if ((dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao().getAltera()))
			transacaoAbendNovoPedido.setUsuarioAutorizacao(dadosTransacaoAbendNovoPedido.getUsuarioAutorizacao().getValor());

		//altera "eventoAutorizacao"
		if ((dadosTransacaoAbendNovoPedido.getEventoAutorizacao() != null) && (dadosTransacaoAbendNovoPedido.getEventoAutorizacao().getAltera()))
			transacaoAbendNovoPedido.setEventoAutorizacao(dadosTransacaoAbendNovoPedido.getEventoAutorizacao().getValor());

		//altera "status"
		if ((dadosTransacaoAbendNovoPedido.getStatus() != null) && (dadosTransacaoAbendNovoPedido.getStatus().getAltera())) {
			try {
				transacaoAbendNovoPedido.setStatus(dadosTransacaoAbendNovoPedido.getStatus().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		//altera "dataAbertura"
		if ((dadosTransacaoAbendNovoPedido.getDataAbertura() != null) && (dadosTransacaoAbendNovoPedido.getDataAbertura().getAltera()))
			transacaoAbendNovoPedido.setDataAbertura(dadosTransacaoAbendNovoPedido.getDataAbertura().getValor());

		//inclui "informeExcecao"
		if ((dadosTransacaoAbendNovoPedido.getInformeExcecao() != null) && (dadosTransacaoAbendNovoPedido.getInformeExcecao().getAltera())) {

			// A new record always gets a new set.
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

			// Every input entry is added whatever its operation tag, since there is no stored set
			// to remove from or change yet.
			for (Enumeration enumInformeExcecao = dadosTransacaoAbendNovoPedido.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements();) {
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
				InformeExcecao infoExcecao = null;

				DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
			 	
			 	infoExcecao = montaInformeExcecao(dadoInformeExcecao);
			 	informeExcecao.inclui(infoExcecao);
			}

			transacaoAbendNovoPedido.setInformeExcecao(informeExcecao);
		}

		//altera "processadoSP"
		if ((dadosTransacaoAbendNovoPedido.getProcessadoSP() != null) && (dadosTransacaoAbendNovoPedido.getProcessadoSP().getAltera()))
			transacaoAbendNovoPedido.setProcessadoSP(dadosTransacaoAbendNovoPedido.getProcessadoSP().getValor());

		//altera "origemTransacao"
		if ((dadosTransacaoAbendNovoPedido.getOrigemTransacao() != null) && (dadosTransacaoAbendNovoPedido.getOrigemTransacao().getAltera()))
			transacaoAbendNovoPedido.setOrigemTransacao(dadosTransacaoAbendNovoPedido.getOrigemTransacao().getValor());

		//Inclui "Data Última Alteração"
		if ((dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao() != null) && (dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao().getAltera())) {
			try {
				transacaoAbendNovoPedido.setDataUltimaAlteracao(dadosTransacaoAbendNovoPedido.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		return transacaoAbendNovoPedido;
	} else
		throw new ExcecaoDadoInvalido("TG40", "TransacaoAbendNovoPedido", null);
}
/**
 * Monta um InformeExcecao a partir dos dados informados.
 */
private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

	if ((dadoInformeExcecao.getNomeExcecao() != null) && (dadoInformeExcecao.getNomeExcecao().getValor() != null)
		&& (dadoInformeExcecao.getCodigoMensagem() != null) && (dadoInformeExcecao.getCodigoMensagem().getValor() != null)
		&& (dadoInformeExcecao.getHora() != null) && (dadoInformeExcecao.getHora().getValor() != null)) 
	{
		InformeExcecao excecao;
		Vector vDetalhes = null;
		String[] detalhes = null;
		if (dadoInformeExcecao.getInformacoesDetalhe() != null) 
			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) 
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The detail array is sized from the input vector, so an empty vector gives an
				// empty array, while a missing or null-valued vector leaves detalhes null.
				detalhes = new String[vDetalhes.size()];
			}

		// The complement defaults to an empty string rather than null when the input has none.
		String complemento = ""; 
		if (detalhes != null) 
		{
			for (int i = 0; i < detalhes.length; i++) 
			{
				// Details are copied by position, without regard to each entry's operation tag.
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			}
		}

		if (dadoInformeExcecao.getComplemento() != null) 
			if (dadoInformeExcecao.getComplemento().getValor() != null) 
			{
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
	
		excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), 
			dadoInformeExcecao.getCodigoMensagem().getValor(), 
			detalhes, 
			dadoInformeExcecao.getHora().getValor(),
			complemento
		);
	
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		return excecao;
		
	}

	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
	
	throw new ExcecaoDadoInvalido();
}
}
