/*
 * Maps DadosTransacaoErroBd requests onto TransacaoErroBd objects and passes them to a TLog store
 * for insert, update, lookup and delete. monta builds a new object from the request and requires
 * five fields. altera fetches the stored object by the key from getChave and copies in only the
 * fields whose altera flag is set. inclui and atualiza both force processadoSP to true before
 * writing through tLog. Each exception-report entry becomes an InformeExcecao through
 * montaInformeExcecao; altera can also include, remove or edit entries in place through
 * alteraInformeExcecao.
 */
package com.fensaro.info.transacoes.erro;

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
 * Every public entry point first rejects a null argument, or one that is not a
 * DadosTransacaoErroBd, with code TG40, so callers get an ExcecaoDadoInvalido rather than a
 * ClassCastException.
 */
public class MontaTransacaoErroBd implements IntManutencaoDados {

	/**
	 * Store that holds the TransacaoErroBd records; altera reads from it with busca, and inclui,
	 * atualiza, consulta and exclui write or query it using the key from getChave.
	 */
	TLog tLog;

	public MontaTransacaoErroBd(TLog newTLog) {
		this.tLog = newTLog;
	}

	/**
	 * Returns the stored transaction with the requested changes applied in memory but does not
	 * write it back; atualiza is the method that persists the result. A field is copied only when
	 * its wrapper is present and flagged altera, so absent fields keep their stored values.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		DadosTransacaoErroBd dadosTransacaoErroBd = (DadosTransacaoErroBd) dado;
		TransacaoErroBd transacaoErroBd = null;

		// The start-of-validity date is mandatory for an update (code TR15), but here it serves
		// only the date comparison below and is not copied onto the object.
		if (dadosTransacaoErroBd.getDataInicioValidade() == null || 
			dadosTransacaoErroBd.getDataInicioValidade().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR15", null, "Data de in\u00edcio de validade n\u00e3o informada.");
		}
		dadosTransacaoErroBd.getDataInicioValidade().getValor();
		// Looks the record up by date, PDV number, transaction number and store code, so all four
		// must be present in the request or getChave cannot build the key.
		transacaoErroBd = (TransacaoErroBd)tLog.busca((ChaveTransacao)getChave(dado));
		// When depoisSemHora reports the requested start-of-validity date as after the stored one,
		// the update is refused with TR124.
		if (dadosTransacaoErroBd.getDataInicioValidade().getValor().depoisSemHora(transacaoErroBd.getDataInicioValidade())) {
			throw new ExcecaoDadoInvalido("TR124");
		}
		// With checaVersao set, the request's version number must equal the stored one or a
		// wrapped ExcecaoVersaoIncorreta is thrown; without it, the version is ignored.
		if ((checaVersao && transacaoErroBd.getNumeroVersao() == dadosTransacaoErroBd.getNumeroVersao()) || (!checaVersao)) {
			if (dadosTransacaoErroBd.getNumeroTransacao() != null &&
				dadosTransacaoErroBd.getNumeroTransacao().getAltera() == true) {
				transacaoErroBd.setNumero(dadosTransacaoErroBd.getNumeroTransacao().getValor());
			}
			if (dadosTransacaoErroBd.getStatus() != null &&
				dadosTransacaoErroBd.getStatus().getAltera() == true) {
				// Setters that can reject a string or a date have their checked exception
				// rewrapped as ExcecaoDadoInvalido, so callers see a single failure type for bad
				// input.
				try {
					transacaoErroBd.setStatus(dadosTransacaoErroBd.getStatus().getValor());
				} catch (ExcecaoStringInvalido x) {
					throw new ExcecaoDadoInvalido(x);
				}
			}

			if (dadosTransacaoErroBd.getNumeroPDV() != null &&
				dadosTransacaoErroBd.getNumeroPDV().getAltera() == true) {
				transacaoErroBd.setNumeroPDV(dadosTransacaoErroBd.getNumeroPDV().getValor());
			}
			if (dadosTransacaoErroBd.getCodigoLoja() != null &&
				dadosTransacaoErroBd.getCodigoLoja().getAltera() == true) {
				try {
					transacaoErroBd.setCodigoLoja(dadosTransacaoErroBd.getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido x) {
					throw new ExcecaoDadoInvalido(x);
				}
			}

			if (dadosTransacaoErroBd.getData() != null &&
				dadosTransacaoErroBd.getData().getAltera() == true) {
				transacaoErroBd.setData(dadosTransacaoErroBd.getData().getValor());
			}
			if (dadosTransacaoErroBd.getDataAbertura() != null &&
				dadosTransacaoErroBd.getDataAbertura().getAltera()== true) {
				transacaoErroBd.setDataAbertura(dadosTransacaoErroBd.getDataAbertura().getValor());
			}
			if (dadosTransacaoErroBd.getInformeExcecao() != null &&
				dadosTransacaoErroBd.getInformeExcecao().getAltera()== true) {
				// Starts from the stored set, which may be null; the set is created only on the
				// first inclusion and is written back at the end even if it is still null.
				ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoErroBd.getInformeExcecao();
				Enumeration enumInformeExcecao = dadosTransacaoErroBd.getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements()) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					InformeExcecao informeExcecao = null;	
					
	    			//pegando as informações de DadoExcecao para criação da Excecao
	    			if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) { 
	    				// An inclusion builds a complete InformeExcecao, so the entry must carry
	    				// name, message code and hour or montaInformeExcecao throws.
	    				DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
						informeExcecao = montaInformeExcecao(dadoInformeExcecao);
						if (conjuntoInformeExcecao == null) {
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();	 
						}
						conjuntoInformeExcecao.inclui(informeExcecao);

	    			} else
    				//pegando as informações de DadoExcecao para remoção da Excecao
	    			if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
	    				// A removal also builds a complete InformeExcecao to pass to deleta; when
	    				// there is no stored set there is nothing to remove and the entry is
	    				// skipped.
	    				DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
		    			informeExcecao = montaInformeExcecao(dadoInformeExcecao);
		    			if (conjuntoInformeExcecao != null) {
		    				conjuntoInformeExcecao.deleta(informeExcecao);
		    			}
	    			} else
    				//pegando as informações de DadoExcecao para alteração da Excecao
	    			if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
	    				// An alteration edits matching stored entries in place rather than
	    				// replacing them; an operation name other than inclusao, exclusao or
	    				// alteracao is ignored.
	    				Enumeration e = (conjuntoInformeExcecao != null) ? conjuntoInformeExcecao.elementos() : null;
	    				if (e != null) {
		    				while (e.hasMoreElements()) {
		    					InformeExcecao infoExcecao = (InformeExcecao)e.nextElement();
		    					ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
		    					// The comparison key is the exception name followed directly by
		    					// the hour as text from horaToString; every stored entry whose
		    					// ChaveString equals it is edited.
		    					ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
		    					if (chaveInfo.equals(chaveDadoInfo)) {
									//alterando uma informacao de exceção
									alteraInformeExcecao(infoExcecao, (DadoInformeExcecao)elementoInformeExcecao.getValor()); 
		    					}
		    				}
	    				}
	    			}	    			
				}
				// The possibly modified set, or null if none ever existed, is stored back on the
				// transaction.
				transacaoErroBd.setInformeExcecao(conjuntoInformeExcecao);
			}			
			if (dadosTransacaoErroBd.getProcessadoSP() != null && 
				dadosTransacaoErroBd.getProcessadoSP().getAltera() == true) {
				transacaoErroBd.setProcessadoSP(dadosTransacaoErroBd.getProcessadoSP().getValor());
			}
			if (dadosTransacaoErroBd.getOrigemTransacao() != null && 
				dadosTransacaoErroBd.getOrigemTransacao().getAltera() == true) {
				transacaoErroBd.setOrigemTransacao(dadosTransacaoErroBd.getOrigemTransacao().getValor());
			}
			if(dadosTransacaoErroBd.getDataUltimaAlteracao() != null && 
				dadosTransacaoErroBd.getDataUltimaAlteracao().getAltera() == true){
				try {
					transacaoErroBd.setDataUltimaAlteracao(dadosTransacaoErroBd.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida x) {
					throw new ExcecaoDadoInvalido(x);
				}
			}
		}
		else {
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}
		return transacaoErroBd;
	}

    /** Altera as informações da InformeExcecao
     *  @param informeExcecao Objeto que contém o InformeExcecao
     *  @param dadoInformeExcecao Objeto que contém os dados de alteração do InformeExcecao
     *  @throws ExcecaoDadoInvalido Dado informado é inválido
     **/
    private void alteraInformeExcecao(InformeExcecao informeExcecao, DadoInformeExcecao dadoInformeExcecao)
    	throws ExcecaoDadoInvalido {

		// The complement is replaced only when a non-null value is flagged altera, so a null value
		// never clears it.
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) &&
			(dadoInformeExcecao.getComplemento().getAltera() == true)) {
				informeExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		
		// Detail lines are only ever appended here: entries whose value is null or whose operation
		// is not inclusao are skipped, and no existing line is removed.
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) &&
			(dadoInformeExcecao.getInformacoesDetalhe().getAltera() == true)) {
				Vector nomeArquivo = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// infoDetalhes always points at the latest array, so each append copies what
				// earlier iterations added; the length of the current array is read, so the stored
				// entry must already have one.
				String[] infoDetalhes = informeExcecao.getInformacoesDetalhe();
				String[] dadosInformeDetalhe = infoDetalhes;

				for (int i = 0; i<nomeArquivo.size(); i++) {
					DadoOpcaoVetorValorString dadoOpc = (DadoOpcaoVetorValorString)nomeArquivo.get(i);
					if ((dadoOpc != null) && (dadoOpc.getValor() != null) && (dadoOpc.getTipoOperacao().equals("inclusao"))) {
						// um vetor de uma posição vazia é reaproveitado em vez de crescer
						if ( !(dadosInformeDetalhe.length == 1 && dadosInformeDetalhe[0] == null) ) {
							// Otherwise the array grows by one slot. Example: stored {"a"} with
							// inclusions "b" and "c" becomes {"a","b"}, then {"a","b","c"}. Stored
							// {null} is filled in place to {"b"}, then grows to {"b","c"}.
							dadosInformeDetalhe = new String[dadosInformeDetalhe.length + 1];
						}
					
						// Copies the previous elements into every slot except the last; when the
						// single-slot array is reused the bound is zero and nothing is copied.
						for (int j=0;j<dadosInformeDetalhe.length-1;j++) {
							dadosInformeDetalhe[j] = infoDetalhes[j];
						} 
						dadosInformeDetalhe[dadosInformeDetalhe.length-1] = dadoOpc.getValor();
						infoDetalhes = dadosInformeDetalhe;
					}
				}
				// The array is set back even when no inclusion occurred, in which case it is the
				// unchanged array.
				informeExcecao.setInformacoesDetalhe(dadosInformeDetalhe);
		}
		else {
			return;
		}
		return;
    }	
	
	/**
	 * Runs altera, then forces processadoSP to true, overriding any value the request supplied,
	 * before the store update. All validation and the version check in altera run first, so a
	 * rejected request never reaches tLog.atualiza.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		TransacaoErroBd transacaoErroBd = (TransacaoErroBd)altera(dado, checaVersao);
		transacaoErroBd.setProcessadoSP(true);
		tLog.atualiza(transacaoErroBd);
		return;
	}

	/**
	 * Reports whether a record exists for the request's key, leaving the answer entirely to tLog.
	 */
	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		return tLog.consulta(chave);
	}

	/**
	 * Deletes by key alone; no other field of the request is read.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		tLog.exclui(chave);
		return;
	}

	/**
	 * Builds the key from the values of data, numeroPDV, numeroTransacao and codigoLoja whatever
	 * their altera flags say, reading each wrapper directly, so each of the four must be non-null.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoErroBd)dado).getData().getValor(),
												  ((DadosTransacaoErroBd)dado).getNumeroPDV().getValor(),
												  ((DadosTransacaoErroBd)dado).getNumeroTransacao().getValor(),
												  ((DadosTransacaoErroBd)dado).getCodigoLoja().getValor());
		return chave;
	}

	/**
	 * Builds a new object with monta and, like atualiza, forces processadoSP to true before
	 * passing it to tLog; duplicate detection is left to the store, which declares
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		TransacaoErroBd transacaoErroBd = (TransacaoErroBd)monta(dado);
		transacaoErroBd.setProcessadoSP(true);
		tLog.inclui(transacaoErroBd);
		return;
	}

	/**
	 * Creates a new TransacaoErroBd from the request alone, without consulting the store. The five
	 * mandatory fields are checked in a fixed order, so the first missing one decides the code:
	 * start of validity TR13, transaction number TR147, PDV TR146, date TR148, store code TR95.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		//se o dado recebido for nulo ou não for uma instância de "DadosTransacaoErroBd"
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroBd))) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroBd", null);
		}
		DadosTransacaoErroBd dadosTransacaoErroBd = (DadosTransacaoErroBd) dado;
		TransacaoErroBd transacaoErroBd = null;

		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String excecao = null;
		Data dataInicioValidade = null;

		/* Checa obrigatoriedade da DataInicioValidade */
		if (dadosTransacaoErroBd.getDataInicioValidade() == null ||
			dadosTransacaoErroBd.getDataInicioValidade().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR13", null, "Data de in\u00edcio de validade n\u00e3o informada.");
		}
		else { dataInicioValidade = dadosTransacaoErroBd.getDataInicioValidade().getValor(); }
		
		/* Checa obrigatoriedade de NumeroTransacao */
		if (dadosTransacaoErroBd.getNumeroTransacao() == null ||
			dadosTransacaoErroBd.getNumeroTransacao().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR147");
		}
		else { numeroTransacao = dadosTransacaoErroBd.getNumeroTransacao().getValor(); }
		
		/* Checa obrigatoriedade de NumeroPDV */
		if (dadosTransacaoErroBd.getNumeroPDV() == null ||
			dadosTransacaoErroBd.getNumeroPDV().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR146");
		}
		else { numeroPDV = dadosTransacaoErroBd.getNumeroPDV().getValor(); }

		/* Checa obrigatoriedade da Data */
		if (dadosTransacaoErroBd.getData() == null ||
			dadosTransacaoErroBd.getData().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR148");
		}
		else { data = dadosTransacaoErroBd.getData().getValor(); }
		
		/* Checa obrigatoriedade do Código Loja */
		String loja = null;
		if (dadosTransacaoErroBd.getCodigoLoja() == null ||
			dadosTransacaoErroBd.getCodigoLoja().getAltera() == false) {
			throw new ExcecaoDadoInvalido("TR95");
		}
		else { loja = dadosTransacaoErroBd.getCodigoLoja().getValor(); }
				
		/* A Exceção é opcional */
		if (dadosTransacaoErroBd.getExcecao() != null &&
			dadosTransacaoErroBd.getExcecao().getAltera() == true) {
			excecao = dadosTransacaoErroBd.getExcecao().getValor();
		}

		try {
			// The constructor receives excecao as null when that optional field is absent; its
			// date and string validation failures are rewrapped.
			transacaoErroBd = new TransacaoErroBd(
			  numeroTransacao,
			  numeroPDV  ,
			  data  ,
			  loja  ,
			  excecao );
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}

		try {
			// Unlike altera, monta does store the start-of-validity date on the object.
			transacaoErroBd.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}

		if (dadosTransacaoErroBd.getStatus() != null &&
			dadosTransacaoErroBd.getStatus().getAltera() == true) {
			try {
				transacaoErroBd.setStatus(dadosTransacaoErroBd.getStatus().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if (dadosTransacaoErroBd.getCodigoLoja() != null &&
			dadosTransacaoErroBd.getCodigoLoja().getAltera() == true) {
			try {
				transacaoErroBd.setCodigoLoja(dadosTransacaoErroBd.getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if (dadosTransacaoErroBd.getDataAbertura() != null &&
			dadosTransacaoErroBd.getDataAbertura().getAltera() == true) {
			transacaoErroBd.setDataAbertura(dadosTransacaoErroBd.getDataAbertura().getValor());
		}

    	//pegando o vetor de InformeExcecao da transação
    	if ((dadosTransacaoErroBd.getInformeExcecao() != null) &&
    		(dadosTransacaoErroBd.getInformeExcecao().getAltera() == true)) {

			// Here every entry is treated as an inclusion: unlike altera, this loop never reads
			// tipoOperacao, and the set is created even when the list is empty.
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			Enumeration enumInformeExcecao = dadosTransacaoErroBd.getInformeExcecao().getValor().elements();
			while (enumInformeExcecao.hasMoreElements()) {
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
				InformeExcecao infoExcecao = null;	
				
    			//pegando as informações de DadoExcecao para criação da Excecao
	    		DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
	    		infoExcecao = montaInformeExcecao(dadoInformeExcecao);				
    			informeExcecao.inclui(infoExcecao); 
			}
			transacaoErroBd.setInformeExcecao(informeExcecao);
    	}

		// Any processadoSP value set here is later overwritten with true when inclui is the
		// caller.
		if (dadosTransacaoErroBd.getProcessadoSP() != null && 
			dadosTransacaoErroBd.getProcessadoSP().getAltera() == true) {
			transacaoErroBd.setProcessadoSP(dadosTransacaoErroBd.getProcessadoSP().getValor());
		}

		if (dadosTransacaoErroBd.getOrigemTransacao() != null && 
			dadosTransacaoErroBd.getOrigemTransacao().getAltera() == true) {
			transacaoErroBd.setOrigemTransacao(dadosTransacaoErroBd.getOrigemTransacao().getValor());
		}
			
		if(dadosTransacaoErroBd.getDataUltimaAlteracao() != null && 
		   dadosTransacaoErroBd.getDataUltimaAlteracao().getAltera() == true){
			try {
				transacaoErroBd.setDataUltimaAlteracao(dadosTransacaoErroBd.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida x) {
				throw new ExcecaoDadoInvalido(x);
			}
		}
		return transacaoErroBd;
	}

    /** Monta um Objeto InformeExcecao a partir de um DadoInformeExcecao
     * @param dadoInformeExcecao Dados do InformeExcecao a ser montado
     * @throws ExcecaoDadoInvalido Dado informado é inválido
     * @return InformeExcecao
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
    	throws ExcecaoDadoInvalido {
		// Name, message code and hour must be present with non-null values; if any is missing, a
		// plain ExcecaoDadoInvalido with no code is thrown.
		InformeExcecao informeExcecao = null;		

		if (dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null || 
			dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null ||
			dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null) {
			throw new ExcecaoDadoInvalido();
		}

		Vector vDetalhes = null;
		String[] detalhes = null;

		// detalhes stays null when no detail list is given, and the constructor then receives
		// null; an empty list gives an empty array instead.
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
			(dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}
		
		// The complement defaults to an empty string rather than null when it is absent.
		String complemento = "";			
		if (detalhes != null) {
			for (int j=0; j<detalhes.length; j++) {
				// Each element is read as a DadoOpcaoVetorValorString and its value copied in
				// order, whatever its operation type, so a null value becomes a null slot.
				detalhes[j] = ((DadoOpcaoVetorValorString)(vDetalhes.get(j))).getValor();
			}
		}

		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null)) {
			complemento = dadoInformeExcecao.getComplemento().getValor();
		}
		informeExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
														dadoInformeExcecao.getCodigoMensagem().getValor(),
														detalhes,
														dadoInformeExcecao.getHora().getValor(),
														complemento);
		return informeExcecao;
    }
	
	/**
	 * Maps an operation code to a single TipoTransacaoBanco; the result depends only on operacao,
	 * and dado is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido {

		TipoTransacaoBanco[] retorno;
		
		switch (operacao) {
			// Operations 1, 2 and 3 share the pair (103, 7).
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
			// Operations 6, 1005, 1006 and 1007 share the pair (103, 6).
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
			// Any other code is rejected with ExcecaoParametroInvalido, so a new operation needs a
			// case here before it can be used.
			default:
				throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}
}
