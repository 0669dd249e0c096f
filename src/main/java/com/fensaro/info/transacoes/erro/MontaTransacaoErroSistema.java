/*
 * Turns DadosTransacaoErroSistema input records, in which each field carries a value and an altera
 * flag, into TransacaoErroSistema objects and hands them to a TLog for insert, update, lookup and
 * delete. inclui builds a new object through monta, and atualiza edits the stored one through
 * altera; both then force processadoSP to true before writing. consulta, exclui and altera find
 * records by a ChaveTransacao that getChave builds from the input's getData, getNumeroPDV,
 * getNumeroTransacao and getCodigoLoja values. Nested exception reports are built by
 * montaInformeExcecao and edited by alteraInformeExcecao, and getBancosUtilizados maps an
 * operation code to a fixed TipoTransacaoBanco.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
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
 * Implements the IntManutencaoDados operations for system-error transactions. Every public method
 * except getBancosUtilizados rejects null input, or input that is not a DadosTransacaoErroSistema,
 * with ExcecaoDadoInvalido "TG40".
 */
public class MontaTransacaoErroSistema implements IntManutencaoDados {

 /**
  * Store that every lookup and write in this class goes through; it is set once by the
  * constructor.
  */
 TLog tLog;

 public MontaTransacaoErroSistema(TLog newTLog){
	tLog = newTLog;

 }

 /**
  * Loads the stored transaction by the input's key and copies onto it only the fields whose altera
  * flag is set. It returns the changed object without writing it; atualiza does the write.
  * dataInicioValidade must be supplied and flagged, or "TR39" is thrown before any lookup.
  */
 public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
  throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {



	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	DadosTransacaoErroSistema dadosTransacaoErroSistema = (DadosTransacaoErroSistema) dado;
	TransacaoErroSistema transacaoErroSistema = null;

	// The lookup uses getChave, which reads data, PDV number, transaction number and store code
	// from the input whether or not their altera flags are set, so all four must be filled in even
	// for an edit.
	if (dadosTransacaoErroSistema.getDataInicioValidade() != null && dadosTransacaoErroSistema.getDataInicioValidade().getAltera()) {
		Data dataInicioValidade = dadosTransacaoErroSistema.getDataInicioValidade().getValor();
		transacaoErroSistema = (TransacaoErroSistema) tLog.busca((ChaveTransacao) getChave(dado));

		// A new start-of-validity date later than the stored one is refused with "TR130"; an equal
		// or earlier date passes.
		if (dadosTransacaoErroSistema.getDataInicioValidade().getValor().depoisSemHora(transacaoErroSistema.getDataInicioValidade()))
		{
			throw new ExcecaoDadoInvalido("TR130");
		}
	} else {
		throw new ExcecaoDadoInvalido("TR39", null, "Data de início de validade não informada.");
	}

	// The edit goes ahead when checaVersao is false, or when the stored and supplied version
	// numbers are equal. A mismatch throws ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido,
	// after the lookup but before any field is changed.
	if ((checaVersao && (transacaoErroSistema.getNumeroVersao()==dadosTransacaoErroSistema.getNumeroVersao())) || !checaVersao) {

		// The key fields set here hold the same values that located the record, because getChave
		// read them from this same input.
		if (dadosTransacaoErroSistema.getNumeroTransacao() != null && dadosTransacaoErroSistema.getNumeroTransacao().getAltera()) {
			transacaoErroSistema.setNumero(dadosTransacaoErroSistema.getNumeroTransacao().getValor());

		}

		if (dadosTransacaoErroSistema.getStatus() != null && dadosTransacaoErroSistema.getStatus().getAltera()) {
			try {
				transacaoErroSistema.setStatus(dadosTransacaoErroSistema.getStatus().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if (dadosTransacaoErroSistema.getNumeroPDV() != null && dadosTransacaoErroSistema.getNumeroPDV().getAltera()) {
			transacaoErroSistema.setNumeroPDV(dadosTransacaoErroSistema.getNumeroPDV().getValor());
		}

		if (dadosTransacaoErroSistema.getCodigoLoja() != null && dadosTransacaoErroSistema.getCodigoLoja().getAltera()) {
			try {
				transacaoErroSistema.setCodigoLoja(dadosTransacaoErroSistema.getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if (dadosTransacaoErroSistema.getData() != null && dadosTransacaoErroSistema.getData().getAltera()) {
			transacaoErroSistema.setData(dadosTransacaoErroSistema.getData().getValor());
		}

		if (dadosTransacaoErroSistema.getDataAbertura() != null && dadosTransacaoErroSistema.getDataAbertura().getAltera()) {
			transacaoErroSistema.setDataAbertura(dadosTransacaoErroSistema.getDataAbertura().getValor());
		}

		// Each vector entry names an operation. "inclusao" adds a newly built report, "exclusao"
		// removes one built from the entry, and "alteracao" edits existing reports in place. Any
		// other operation string is ignored.
		if (dadosTransacaoErroSistema.getInformeExcecao() != null && dadosTransacaoErroSistema.getInformeExcecao().getAltera()) {


			ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoErroSistema.getInformeExcecao();
			Enumeration enumInformeExcecao = dadosTransacaoErroSistema.getInformeExcecao().getValor().elements();
			while (enumInformeExcecao.hasMoreElements()) {
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
				if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {

					InformeExcecao informeExcecao = montaInformeExcecao(elementoInformeExcecao.getValor());
					// A transaction stored without reports gets an empty set on its first
					// inclusion.
					if (conjuntoInformeExcecao == null) {
						conjuntoInformeExcecao = new ConjuntoInformeExcecao();
					}

					conjuntoInformeExcecao.inclui(informeExcecao);
					continue;
				}

				if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
					conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
					continue;
				}

				// Matching is by key. Each stored report's ChaveString is compared with one built
				// from the entry's exception name followed by its time rendered by horaToString;
				// for example, a name "E" and a time string "T" give "ET". Every stored report
				// that matches is edited, not only the first.
				if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {

					Enumeration enumeration = conjuntoInformeExcecao.elementos();
					if (enumeration != null) while (enumeration.hasMoreElements()) {
						InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
						ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
						ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());

						if (chaveInfo.equals(chaveDadoInfo))
							alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
					}
				}
			}





			// The set is written back even when it was only edited in place, so a set created
			// above for a first inclusion gets attached to the transaction.
			transacaoErroSistema.setInformeExcecao(conjuntoInformeExcecao);

		}

		if (dadosTransacaoErroSistema.getProcessadoSP() != null && dadosTransacaoErroSistema.getProcessadoSP().getAltera()) {
			transacaoErroSistema.setProcessadoSP(dadosTransacaoErroSistema.getProcessadoSP().getValor());
		}

		if (dadosTransacaoErroSistema.getOrigemTransacao() != null && dadosTransacaoErroSistema.getOrigemTransacao().getAltera()) {
			transacaoErroSistema.setOrigemTransacao(dadosTransacaoErroSistema.getOrigemTransacao().getValor());
		}

		if (dadosTransacaoErroSistema.getDataUltimaAlteracao() != null && dadosTransacaoErroSistema.getDataUltimaAlteracao().getAltera()) {
			try {
				transacaoErroSistema.setDataUltimaAlteracao(dadosTransacaoErroSistema.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		// The object is returned with its changes but not yet saved.
		return transacaoErroSistema;

	} else {
		throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
	}
 }
 /**
  * Changes one stored report. complemento is replaced only when a non-null value is flagged. The
  * detail strings are changed only when a non-null detail vector is flagged, and then only its
  * "inclusao" entries with non-null values are used: each is appended in vector order.
  */
 private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
	if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
		if (dadoInformeExcecao.getComplemento().getAltera())
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	}
	if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null){
		if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()){
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe();
			String newDetalhes[] = detalhesOriginal;
			// For example, with stored details ["a","b"] and two inclusions "c" and "d", the first
			// pass builds ["a","b","c"] and makes it the new base, and the second builds
			// ["a","b","c","d"].
			for (int i = 0 ; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				if (detalhe != null && detalhe.getValor() != null){
					if (detalhe.getTipoOperacao().equals("inclusao")){
						if ((newDetalhes.length == 1) && (newDetalhes[0] == null)){
							// a single empty slot is reused instead of growing the array
						} else {
							newDetalhes = new String[newDetalhes.length+1];
						}
						// The copy runs up to length - 1 so the last slot stays free for the new
						// value; on the reused single slot the loop does nothing and slot 0 is
						// overwritten.
						for (int j = 0; j < newDetalhes.length -1; j++) {
							newDetalhes[j] = detalhesOriginal[j];
						}
						newDetalhes[newDetalhes.length-1] = (String)detalhe.getValor();
						// Making the grown array the new base lets the next inclusion copy the
						// values already appended.
						detalhesOriginal = newDetalhes;
						continue;
					}
				}
			}
			// The array is written back even when no inclusion applied, in which case it is the
			// stored array unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
 }

 /**
  * Edits through altera, forces processadoSP to true over any value the input supplied, and then
  * saves through tLog.atualiza. Version checking follows checaVersao as altera applies it.
  */
 public void atualiza(DadosGerais dado, boolean checaVersao )
  throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	TransacaoErroSistema transacaoErroSistema = (TransacaoErroSistema) altera(dado, checaVersao);


	transacaoErroSistema.setProcessadoSP(true);
	tLog.atualiza(transacaoErroSistema);

 }

 /**
  * Reports whether tLog holds a record under the input's key; the result is tLog's answer for that
  * key.
  */
 public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	ChaveTransacao chave = (ChaveTransacao) getChave(dado);
	return tLog.consulta(chave);

 }

 /**
  * Deletes by the key from getChave, so the same four key fields must be present in the input.
  */
 public void exclui(DadosGerais dado)
  throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	ChaveTransacao chave = (ChaveTransacao) getChave(dado);
	tLog.exclui(chave);

 }

 /**
  * Builds the ChaveTransacao from data, PDV number, transaction number and store code, in that
  * argument order. It reads each value without checking for null or for the altera flag.
  */
 public com.fensaro.info.tiposGerais.Chave getChave(DadosGerais dado)
  throws ExcecaoDadoInvalido {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoErroSistema) dado).getData().getValor(), 
		((DadosTransacaoErroSistema) dado).getNumeroPDV().getValor(), 
		((DadosTransacaoErroSistema) dado).getNumeroTransacao().getValor(), 
		((DadosTransacaoErroSistema) dado).getCodigoLoja().getValor());

	return chave;

 }

 /**
  * Builds a new object through monta, sets processadoSP to true whatever the input asked for, and
  * inserts it through tLog.
  */
 public void inclui(DadosGerais dado)	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	TransacaoErroSistema transacaoErroSistema = (TransacaoErroSistema) monta(dado);

	transacaoErroSistema.setProcessadoSP(true);
	tLog.inclui(transacaoErroSistema);

 }

 /**
  * Builds a new TransacaoErroSistema from the input without touching tLog. The start-of-validity
  * date ("TR38"), transaction number ("TR147"), PDV number ("TR146"), data ("TR148") and store
  * code ("TR95") are required and checked in that order, so the first missing one decides the
  * error. excecao is optional and stays null when it is not flagged.
  */
 public ObjetoCadastro monta(DadosGerais dado)	throws ExcecaoErroCAD, ExcecaoDadoInvalido {

	if (dado == null || !(dado instanceof DadosTransacaoErroSistema)) {
		throw new ExcecaoDadoInvalido("TG40", "TransacaoErroSistema", null);
	}

	DadosTransacaoErroSistema dadosTransacaoErroSistema = (DadosTransacaoErroSistema) dado;
	TransacaoErroSistema transacaoErroSistema = null;
	int numeroTransacao = 0;
	String numeroPDV = null;
	Data data = null;
	String excecao = null;
	Data dataInicioValidade = null;
	String loja = null;

	if (dadosTransacaoErroSistema.getDataInicioValidade() != null &&
		dadosTransacaoErroSistema.getDataInicioValidade().getAltera()) {
		dataInicioValidade = dadosTransacaoErroSistema.getDataInicioValidade().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TR38", null, "Data de início de validade não informada.");
	}

	if (dadosTransacaoErroSistema.getNumeroTransacao() != null && dadosTransacaoErroSistema.getNumeroTransacao().getAltera()) {
		numeroTransacao = dadosTransacaoErroSistema.getNumeroTransacao().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TR147");
	}

	if (dadosTransacaoErroSistema.getNumeroPDV() != null && dadosTransacaoErroSistema.getNumeroPDV().getAltera()) {
		numeroPDV = dadosTransacaoErroSistema.getNumeroPDV().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TR146");
	}

	if (dadosTransacaoErroSistema.getData() != null && dadosTransacaoErroSistema.getData().getAltera()) {
		data = dadosTransacaoErroSistema.getData().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TR148");
	}

	if (dadosTransacaoErroSistema.getCodigoLoja() != null && dadosTransacaoErroSistema.getCodigoLoja().getAltera()) {
		loja = dadosTransacaoErroSistema.getCodigoLoja().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TR95");
	}

	if (dadosTransacaoErroSistema.getExcecao() != null && dadosTransacaoErroSistema.getExcecao().getAltera()) {
		excecao = dadosTransacaoErroSistema.getExcecao().getValor();
	}

	// Date and string rejections from the constructor are rewrapped as ExcecaoDadoInvalido, so
	// callers see a single exception type.
	try {
		transacaoErroSistema = new TransacaoErroSistema(numeroTransacao, numeroPDV, data, loja, excecao);
	} catch (ExcecaoDataInvalida e) {
		throw new ExcecaoDadoInvalido(e);
	} catch (ExcecaoStringInvalido e) {
		throw new ExcecaoDadoInvalido(e);
	}

	try {
		transacaoErroSistema.setDataInicioValidade(dataInicioValidade);
	} catch (ExcecaoDataInvalida e) {
		throw new ExcecaoDadoInvalido(e);
	}

	if (dadosTransacaoErroSistema.getStatus() != null && dadosTransacaoErroSistema.getStatus().getAltera()) {
		try {
			transacaoErroSistema.setStatus(dadosTransacaoErroSistema.getStatus().getValor());
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
	}

	if (dadosTransacaoErroSistema.getCodigoLoja() != null && dadosTransacaoErroSistema.getCodigoLoja().getAltera()) {
		try {
			transacaoErroSistema.setCodigoLoja(dadosTransacaoErroSistema.getCodigoLoja().getValor());
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
	} else {
		throw new ExcecaoDadoInvalido("TR145");
	}

	if (dadosTransacaoErroSistema.getDataAbertura() != null && dadosTransacaoErroSistema.getDataAbertura().getAltera()) {
		transacaoErroSistema.setDataAbertura(dadosTransacaoErroSistema.getDataAbertura().getValor());
	}

	// Unlike altera, every entry is treated as an inclusion whatever its operation string, and the
	// new set replaces any earlier one.
	if (dadosTransacaoErroSistema.getInformeExcecao() != null && dadosTransacaoErroSistema.getInformeExcecao().getAltera()) {
		ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
		Enumeration enumInformeExcecao = dadosTransacaoErroSistema.getInformeExcecao().getValor().elements();

		while (enumInformeExcecao.hasMoreElements()) {
			DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

			InformeExcecao infoExcecao = null;
			DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
			infoExcecao = montaInformeExcecao(dadoInformeExcecao);

			informeExcecao.inclui(infoExcecao);
		}
		transacaoErroSistema.setInformeExcecao(informeExcecao);
	}

	if (dadosTransacaoErroSistema.getProcessadoSP() != null && dadosTransacaoErroSistema.getProcessadoSP().getAltera()) {
		transacaoErroSistema.setProcessadoSP(dadosTransacaoErroSistema.getProcessadoSP().getValor());
	}

	if (dadosTransacaoErroSistema.getOrigemTransacao() != null && dadosTransacaoErroSistema.getOrigemTransacao().getAltera()) {
		transacaoErroSistema.setOrigemTransacao(dadosTransacaoErroSistema.getOrigemTransacao().getValor());
	}

	if (dadosTransacaoErroSistema.getDataUltimaAlteracao() != null && dadosTransacaoErroSistema.getDataUltimaAlteracao().getAltera()) {
		try {
			transacaoErroSistema.setDataUltimaAlteracao(dadosTransacaoErroSistema.getDataUltimaAlteracao().getValor());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
	}

	return transacaoErroSistema;

 }

 /**
  * Builds one InformeExcecao. Name, message code and time must all have non-null values, or an
  * ExcecaoDadoInvalido with no arguments is thrown.
  */
 private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
	if (dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null &&
		dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
		dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null) {
		Vector vDetalhes = null;
		String[] detalhes = null;
		// details stays null when no detail vector is supplied; an empty vector gives an empty
		// array instead.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}
		// A missing complemento becomes the empty string, not null.
		String complemento = "";

		// Detail values are copied in vector order whatever each entry's operation type.
		if (detalhes != null) {
			for (int i = 0; i < detalhes.length; i++)
				detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
		}

		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
			complemento = dadoInformeExcecao.getComplemento().getValor();
		}

		return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
	}

	throw new ExcecaoDadoInvalido();
 }

 /**
  * Returns one TipoTransacaoBanco chosen by operation code alone. Codes 1, 2 and 3 map to (103,
  * 7), and codes 6, 1005, 1006 and 1007 map to (103, 6). Any other code throws
  * ExcecaoParametroInvalido.
  */
 public com.fensaro.info.tiposGerais.TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
  throws ExcecaoParametroInvalido {
	TipoTransacaoBanco[] retorno;
	switch(operacao) {
	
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
		default:
			throw new ExcecaoParametroInvalido();
		}
	return retorno;
 }
}
