/*
 * Maps a DadosTransacaoComOperador request object onto TransacaoComOperador entities and passes
 * them to the TLog store for insert, update, lookup and delete. monta builds a fresh entity from
 * the request after checking the required key fields, and inclui stores that entity. altera loads
 * the stored entity by its key and applies only the fields flagged for change, and atualiza writes
 * the result back. inclui and atualiza both force processadoSP to true just before storing.
 * Exception reports attached to a transaction are built by montaInformeExcecao; on update they are
 * merged by operation type, and alteraInformeExcecao appends detail lines to matching entries.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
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
 * Implements the IntManutencaoDados contract for this one request type; every public method except
 * the constructor and getBancosUtilizados first rejects a null or differently typed dado with
 * ExcecaoDadoInvalido code TG40.
 */
public class MontaTransacaoComOperador implements IntManutencaoDados {
	/**
	 * Store that receives every lookup, insert, update and delete; it is set only by the
	 * constructor and shared by all calls on this instance.
	 */
	TLog tLog = null;
	
	public MontaTransacaoComOperador(TLog newTLog){
		tLog = newTLog;
	}	
	
	/**
	 * Loads the stored transaction and applies each field whose wrapper is present and flagged by
	 * getAltera, returning the changed entity without storing it; atualiza is the caller that
	 * persists it. When checaVersao is true, a version mismatch is reported as ExcecaoErroCAD
	 * wrapping ExcecaoVersaoIncorreta.
	 */
	public com.fensaro.info.tiposGerais.ObjetoCadastro altera(
		com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
			
		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador)){
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);	
		}
			
		DadosTransacaoComOperador dadosTransacaoComOperador = 
							(DadosTransacaoComOperador)dado;
		
		TransacaoComOperador transacaoComOperador = null;
		
		// Without a present and flagged start-of-validity date nothing is loaded or changed, and
		// TR143 is thrown from the else branch.
		if ((dadosTransacaoComOperador.getDataInicioValidade() != null)&&
			(dadosTransacaoComOperador.getDataInicioValidade().getAltera())) {
				
			dadosTransacaoComOperador.getDataInicioValidade().getValor();
			
			// The lookup key comes from getChave, so data, PDV number, transaction number and
			// store code must all be set on dado even when they are not being changed.
			transacaoComOperador = (TransacaoComOperador)tLog.busca(
									(ChaveTransacao)this.getChave(dado));
			
			// A new start date later than the stored one, as compared by depoisSemHora, is
			// rejected with TR104; an equal or earlier date lets the update go on.
			if (dadosTransacaoComOperador.getDataInicioValidade().getValor()
				.depoisSemHora(transacaoComOperador.getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("TR104");
				
			// With checaVersao true the stored and supplied version numbers must be exactly equal;
			// with it false the version is not compared at all.
			if ((checaVersao &&transacaoComOperador.getNumeroVersao() == 
				dadosTransacaoComOperador.getNumeroVersao())||(!checaVersao)){
					
					//OK, pode ser alterado!
					
					if (dadosTransacaoComOperador.getChaveOperador() != null) {
						if (dadosTransacaoComOperador.getChaveOperador().getAltera()) {
							transacaoComOperador.setChaveOperador(
								dadosTransacaoComOperador.getChaveOperador().getValor());
						}
					}
					
					if (dadosTransacaoComOperador.getUsuarioAutorizacao() != null) {
						if (dadosTransacaoComOperador.getUsuarioAutorizacao().getAltera()) {
							transacaoComOperador.setUsuarioAutorizacao(
								dadosTransacaoComOperador.getUsuarioAutorizacao().getValor());
						}
					}
					
					if (dadosTransacaoComOperador.getEventoAutorizacao() != null) {
						if (dadosTransacaoComOperador.getEventoAutorizacao().getAltera()) {
							transacaoComOperador.setEventoAutorizacao(
								dadosTransacaoComOperador.getEventoAutorizacao().getValor());
						}
					}

					// Key fields can be set here too, but the values are the same ones getChave
					// used to find this record.
					if (dadosTransacaoComOperador.getNumeroTransacao() != null) {
						if (dadosTransacaoComOperador.getNumeroTransacao().getAltera()) {
							transacaoComOperador.setNumero(dadosTransacaoComOperador.getNumeroTransacao().getValor());
						}
					}
					
					if (dadosTransacaoComOperador.getStatus() != null) {
						if (dadosTransacaoComOperador.getStatus().getAltera()) {
							// Setter rejections are rethrown as ExcecaoDadoInvalido so callers see
							// one input-error type; fields already set on the loaded entity are
							// not undone here.
							try {
								transacaoComOperador.setStatus(dadosTransacaoComOperador.getStatus().getValor());
							} catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}

					if (dadosTransacaoComOperador.getNumeroPDV() != null) {
						if (dadosTransacaoComOperador.getNumeroPDV().getAltera()) {
							transacaoComOperador.setNumeroPDV(dadosTransacaoComOperador.getNumeroPDV().getValor());
						}
					}

					if (dadosTransacaoComOperador.getCodigoLoja() != null) {
						if (dadosTransacaoComOperador.getCodigoLoja().getAltera()) {
							try {
								transacaoComOperador.setCodigoLoja(dadosTransacaoComOperador.getCodigoLoja().getValor());
							} catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}

					if (dadosTransacaoComOperador.getData() != null) {
						if (dadosTransacaoComOperador.getData().getAltera()) {
							transacaoComOperador.setData(dadosTransacaoComOperador.getData().getValor());
						}
					}

					if (dadosTransacaoComOperador.getDataAbertura() != null) {
						if (dadosTransacaoComOperador.getDataAbertura().getAltera()) {
							transacaoComOperador.setDataAbertura(dadosTransacaoComOperador.getDataAbertura().getValor());
						}
					}

					if (dadosTransacaoComOperador.getInformeExcecao() != null) {
						if (dadosTransacaoComOperador.getInformeExcecao().getAltera()) {
							// Starts from the entries already stored on the transaction; each
							// element of the request vector is then applied according to its
							// tipoOperacao string, and strings other than inclusao, exclusao and
							// alteracao are ignored.
							ConjuntoInformeExcecao conjuntoInformeExcecao =  
							transacaoComOperador.getInformeExcecao();
							Enumeration enumInformeExcecao = dadosTransacaoComOperador.
									getInformeExcecao().getValor().elements();

							while(enumInformeExcecao.hasMoreElements()) {
								DadoOpcaoVetorInformeExcecao elementoInformeExcecao = 
									(DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
								// inclusao builds a full entry through montaInformeExcecao, which
								// requires name, message code and time, and adds it, creating the
								// set when the transaction had none.
								if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")){
									
									DadoInformeExcecao dadoInformeExcecao = null;
									dadoInformeExcecao = elementoInformeExcecao.getValor();
									CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
									InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
									CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");									
									if (conjuntoInformeExcecao == null){
										conjuntoInformeExcecao = new ConjuntoInformeExcecao();
									}
									conjuntoInformeExcecao.inclui(informeExcecao);
								} else
									if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")){
										conjuntoInformeExcecao.deleta(	
											montaInformeExcecao(elementoInformeExcecao.getValor()));
									}
								else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
									//neste caso deverao ser alterados os Detalhes da mensagem
									Enumeration enumeration = conjuntoInformeExcecao.elementos();
									// alteracao walks every stored entry and rebuilds the match
									// key as the exception name directly followed by
									// hora.horaToString(), with no separator; only entries whose
									// key equals it are passed to alteraInformeExcecao.
									if (enumeration != null){
										CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
										while(enumeration.hasMoreElements()) {
											InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();											
											// Each stored entry's key is cast to ChaveString, so
											// this match relies on entries being keyed that way.
											ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
											ChaveString chaveDadoInfo = 
												new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
												elementoInformeExcecao.getValor().getHora().getValor().horaToString());
												CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
												CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
												CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
											if (chaveInfo.equals(chaveDadoInfo)) {
												CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
												CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
												alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
												CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
											}
											CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
										}
									}
								}
							}
							// The set is written back once the vector is processed, even when the
							// vector was empty and the set is unchanged.
							transacaoComOperador.setInformeExcecao(conjuntoInformeExcecao);
						}
					}
					
					// Any processadoSP value applied here is overwritten with true by atualiza
					// before storing.
					if (dadosTransacaoComOperador.getProcessadoSP() != null) {
						if (dadosTransacaoComOperador.getProcessadoSP().getAltera()) {
							transacaoComOperador.setProcessadoSP(dadosTransacaoComOperador.getProcessadoSP().getValor());
						}
					}
					
					if (dadosTransacaoComOperador.getOrigemTransacao() != null) {
						if (dadosTransacaoComOperador.getOrigemTransacao().getAltera()) {
							transacaoComOperador.setOrigemTransacao(dadosTransacaoComOperador.getOrigemTransacao().getValor());
						}
					}
					
					// A rejected date is rewrapped as ExcecaoDadoInvalido, like the string setters
					// above.
					if (dadosTransacaoComOperador.getDataUltimaAlteracao() != null) {
						if (dadosTransacaoComOperador.getDataUltimaAlteracao().getAltera()) {
							try {
								transacaoComOperador.setDataUltimaAlteracao(
									dadosTransacaoComOperador.getDataUltimaAlteracao().getValor());
							} catch (ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
			
				} else {
					throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());	
				}			
		} else {
			throw new ExcecaoDadoInvalido("TR143",null,
										"Data de início de validade não informada.");	
		}
	
		return transacaoComOperador;
	}
	
	/**
	 * Updates one stored exception entry in place: complemento is replaced only when supplied,
	 * non-null and flagged, and detail lines can only be appended, because inclusao is the one
	 * operation handled for them.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) 
		throws ExcecaoDadoInvalido{
		
		if ((dadoInformeExcecao.getComplemento() != null)&&
			(dadoInformeExcecao.getComplemento().getValor() != null)&&
			(dadoInformeExcecao.getComplemento().getAltera())){
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		
		// A missing or null detail vector leaves the details untouched; the complemento change
		// above has already been applied by then.
		if (dadoInformeExcecao.getInformacoesDetalhe() == null)
			return;
		if (dadoInformeExcecao.getInformacoesDetalhe().getValor() == null)
			return;
		
		if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// detalhesOriginal is moved to the latest array after each append, so every line added
			// so far is copied forward into the next, larger array.
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;
			for (int i=0; i < detalhes.size() ; i++){
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				if (detalhe != null){
					if (detalhe.getValor() != null){
						if (detalhe.getTipoOperacao().equals("inclusao")){
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
							// An array holding a single null slot counts as empty and is reused;
							// for example [null] plus x gives [x], while [a] plus b and then c
							// grows to [a, b] and then [a, b, c].
							if ((newDetalhes.length == 1)&&(newDetalhes[0] == null)){
								//primeira inclusão sendo feita...
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
							}else{
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
								newDetalhes = new String[newDetalhes.length + 1];
							}
							// Copies every slot but the last, which receives the new line; in the
							// reuse case the bound is zero and nothing is copied.
							for (int j=0; j < (newDetalhes.length - 1) ; j++){
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
								newDetalhes[j] = detalhesOriginal[j];
							}
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							detalhesOriginal = newDetalhes;
						}
					}
				}
			}
			// Written back whenever the flag is set; if no inclusao element had a value, the
			// original array is stored again.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
	
	/**
	 * Update entry point: altera does the merge and validation, then processadoSP is forced to
	 * true, overriding any value from dado, and tLog.atualiza stores the entity.
	 */
	public void atualiza(
		com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador)){
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);	
		}

		TransacaoComOperador transacaoComOperador = (TransacaoComOperador)altera(dado, checaVersao);
		
		//###########################
		//PROCESSADO SP = TRUE!!!
		//###########################
		transacaoComOperador.setProcessadoSP(true); 
		
		tLog.atualiza(transacaoComOperador);
	}

	/**
	 * Reports whether tLog holds a transaction with the key built from dado's date, PDV number,
	 * transaction number and store code.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		ChaveTransacao chave = null;

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador))
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);			

		chave = (ChaveTransacao)getChave(dado);
		
		return tLog.consulta(chave);
	}
	
	/**
	 * Deletes by key only; no other field of dado is read.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
			ChaveTransacao chave = null;

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador))
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);			

		chave = (ChaveTransacao)getChave(dado);
		
		tLog.exclui(chave);
	}	

	/**
	 * Builds the four-part ChaveTransacao in the order date, PDV number, transaction number, store
	 * code, reading each value without checking its wrapper or its getAltera flag.
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(
		com.fensaro.info.tiposGerais.DadosGerais dado)
		throws ExcecaoDadoInvalido {

		ChaveTransacao chave = null;

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador))
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);			

		chave = new ChaveTransacao(((DadosTransacaoComOperador)dado).getData().getValor(),
			((DadosTransacaoComOperador)dado).getNumeroPDV().getValor(),
			((DadosTransacaoComOperador)dado).getNumeroTransacao().getValor(),
			((DadosTransacaoComOperador)dado).getCodigoLoja().getValor());
		
		return chave;
	}

	/**
	 * Insert entry point: monta validates and builds the entity, processadoSP is forced to true
	 * whatever dado says, and tLog.inclui stores it, which may raise ExcecaoObjetoJaExistente.
	 */
	public void inclui(
		com.fensaro.info.tiposGerais.DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador)){
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);	
		}
	
		TransacaoComOperador transacaoComOperador = (TransacaoComOperador)monta(dado);
		
		//###########################
		//PROCESSADO SP = TRUE!!!
		//###########################
		transacaoComOperador.setProcessadoSP(true); 
			
		tLog.inclui(transacaoComOperador);
	}

	/**
	 * Builds a new entity without touching tLog. Start-of-validity date, transaction number, PDV
	 * number, date and store code are required and checked in that order, so the first missing one
	 * decides the code: TR102, TR103, TR146, TR148 or TR145.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosTransacaoComOperador)){
			throw new ExcecaoDadoInvalido("TG40","TransacaoComOperador",null);	
		}
			
		DadosTransacaoComOperador dadosTransacaoComOperador = 
			(DadosTransacaoComOperador)dado;
		
		TransacaoComOperador transacaoComOperador = null;

		// Atributos da chave primária
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		
		// Atributo referenciado
		Chave chaveOperador = null;
		
		String codigoLoja = null;
		
		Data dataInicioValidade = null;
		
		//Data de Validade
		if ((dadosTransacaoComOperador.getDataInicioValidade() != null)&&(dadosTransacaoComOperador.getDataInicioValidade().getAltera()))
			dataInicioValidade = dadosTransacaoComOperador.getDataInicioValidade().getValor();
		else {
			throw new ExcecaoDadoInvalido("TR102",null,
				"Data de início de validade não informada.");	
		}

		if ((dadosTransacaoComOperador.getNumeroTransacao() != null)&&(dadosTransacaoComOperador.getNumeroTransacao().getAltera()))
			numeroTransacao = dadosTransacaoComOperador.getNumeroTransacao().getValor();
		else
			throw new ExcecaoDadoInvalido("TR103");

		if ((dadosTransacaoComOperador.getNumeroPDV() != null)&&(dadosTransacaoComOperador.getNumeroPDV().getAltera()))
			numeroPDV = dadosTransacaoComOperador.getNumeroPDV().getValor();
		else
			throw new ExcecaoDadoInvalido("TR146");	

		if ((dadosTransacaoComOperador.getData() != null)&&(dadosTransacaoComOperador.getData().getAltera()))
			data = dadosTransacaoComOperador.getData().getValor();
		else
			throw new ExcecaoDadoInvalido("TR148");	

		// No else branch here: an absent or unflagged operator key reaches the constructor as
		// null.
		if ((dadosTransacaoComOperador.getChaveOperador() != null)&&(dadosTransacaoComOperador.getChaveOperador().getAltera()))
			chaveOperador = dadosTransacaoComOperador.getChaveOperador().getValor();

		if ((dadosTransacaoComOperador.getCodigoLoja() != null)&&(dadosTransacaoComOperador.getCodigoLoja().getAltera()))
			codigoLoja = dadosTransacaoComOperador.getCodigoLoja().getValor();
		else
			throw new ExcecaoDadoInvalido("TR145");
				
		// Constructor and date-setter rejections are wrapped in ExcecaoDadoInvalido so monta
		// exposes a single input-error type.
		try {
			transacaoComOperador = new TransacaoComOperador(
									numeroTransacao,	
									numeroPDV,
									data,
									chaveOperador,
									codigoLoja);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
			
		try {
			transacaoComOperador.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}


		if (dadosTransacaoComOperador.getUsuarioAutorizacao() != null) {
			if (dadosTransacaoComOperador.getUsuarioAutorizacao().getAltera()) {
				transacaoComOperador.setUsuarioAutorizacao(
					dadosTransacaoComOperador.getUsuarioAutorizacao().getValor());
			}
		}
	
		if (dadosTransacaoComOperador.getEventoAutorizacao() != null) {
			if (dadosTransacaoComOperador.getEventoAutorizacao().getAltera()) {
				transacaoComOperador.setEventoAutorizacao(
					dadosTransacaoComOperador.getEventoAutorizacao().getValor());
			}
		}
					
		if (dadosTransacaoComOperador.getStatus() != null) {
			if (dadosTransacaoComOperador.getStatus().getAltera()) {
				try {
					transacaoComOperador.setStatus(dadosTransacaoComOperador.getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}

		if (dadosTransacaoComOperador.getDataAbertura() != null) {
			if (dadosTransacaoComOperador.getDataAbertura().getAltera()) {
				transacaoComOperador.setDataAbertura(dadosTransacaoComOperador.getDataAbertura().getValor());
			}
		}

		// Unlike altera, every element is included as a new entry whatever its tipoOperacao says,
		// into a set that starts empty.
		if (dadosTransacaoComOperador.getInformeExcecao() != null) {
			if (dadosTransacaoComOperador.getInformeExcecao().getAltera()) {
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				Enumeration enumInformeExcecao = dadosTransacaoComOperador.
						getInformeExcecao().getValor().elements();
				
				while(enumInformeExcecao.hasMoreElements()) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = 
						(DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					
					InformeExcecao infoExcecao = null;
					DadoInformeExcecao dadoInformeExcecao = null;
					dadoInformeExcecao = elementoInformeExcecao.getValor();
					
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);	
					
					informeExcecao.inclui(infoExcecao);
				}
				
				transacaoComOperador.setInformeExcecao(informeExcecao);
			}
		}

		// processadoSP from dado is applied here, but inclui replaces it with true before storing.
		if (dadosTransacaoComOperador.getProcessadoSP() != null) {
			if (dadosTransacaoComOperador.getProcessadoSP().getAltera()) {
				transacaoComOperador.setProcessadoSP(dadosTransacaoComOperador.getProcessadoSP().getValor());
			}
		}

		if (dadosTransacaoComOperador.getOrigemTransacao() != null) {
			if (dadosTransacaoComOperador.getOrigemTransacao().getAltera()) {
				transacaoComOperador.setOrigemTransacao(dadosTransacaoComOperador.getOrigemTransacao().getValor());
			}
		}

		if (dadosTransacaoComOperador.getDataUltimaAlteracao() != null) {
			if (dadosTransacaoComOperador.getDataUltimaAlteracao().getAltera()) {
				try {
					transacaoComOperador.setDataUltimaAlteracao(
						dadosTransacaoComOperador.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}

		return transacaoComOperador;
	}	
	
	/**
	 * Converts one request entry into an InformeExcecao; name, message code and time are
	 * mandatory, and any missing wrapper or null value raises ExcecaoDadoInvalido with no code.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) 
		throws ExcecaoDadoInvalido{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		if ((dadoInformeExcecao.getNomeExcecao() == null) || 
			(dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
			(dadoInformeExcecao.getCodigoMensagem() == null) ||
			(dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
			(dadoInformeExcecao.getHora() == null) ||
			(dadoInformeExcecao.getHora().getValor() == null)){
				throw new ExcecaoDadoInvalido();	
		}
		else{
			Vector vDetalhes = null;
			String[] detalhes = null;
			// Details stay null when not supplied; otherwise they become an array of the same
			// length holding each element's value in order, and each element's tipoOperacao is
			// ignored.
			if ((dadoInformeExcecao.getInformacoesDetalhe() != null)&&
				(dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)){		
					vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					detalhes = new String[vDetalhes.size()];
			}
			// complemento defaults to an empty string rather than null when absent or null in the
			// request.
			String complemento = "";
			if (detalhes != null){
				for (int i=0 ; i< detalhes.length ; i++){
					detalhes[i] =  ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();				
				}
			}
			if ((dadoInformeExcecao.getComplemento() != null)&&
				(dadoInformeExcecao.getComplemento().getValor() != null)){
					complemento = dadoInformeExcecao.getComplemento().getValor();				
			}
			return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
				dadoInformeExcecao.getCodigoMensagem().getValor(),		
				detalhes,
				dadoInformeExcecao.getHora().getValor(),
				complemento);
		}
	}
	
	/**
	 * Maps an operation code to the one TipoTransacaoBanco it uses: 1, 2 and 3 give (103,7); 6,
	 * 1005, 1006 and 1007 give (103,6); any other code throws ExcecaoParametroInvalido. dado is
	 * not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(
		int operacao,
		DadosGerais dado)
		throws ExcecaoParametroInvalido {

		TipoTransacaoBanco[] retorno = null;

		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;
		
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;
				
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;

			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;

			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;
				
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;

			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;

			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
