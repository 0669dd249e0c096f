/*
 * Stores, loads, edits and deletes invalid-data error transactions in the transaction log held in
 * tLog. The carrier passed in must be a DadosTransacaoErroDadoInvalido. monta builds a new
 * TransacaoErroDadoInvalido from the carrier, and inclui persists it. altera loads the stored
 * record through the key from getChave and copies only the fields the carrier flags as changed,
 * and atualiza persists that result. consulta and exclui act on the record through the same
 * four-part key. getBancosUtilizados maps an operation code to the single TipoTransacaoBanco it
 * uses.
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

/**
 * Each public method first checks that the carrier is a DadosTransacaoErroDadoInvalido and throws
 * TG40 otherwise, so later casts to DadosTransacao and DadosTransacaoErro rely on that check.
 */
public class MontaTransacaoErroDadoInvalido  implements IntManutencaoDados {

	/**
	 * Every read and write against the log goes through this field. Only the constructor sets it,
	 * so altera, atualiza, consulta, exclui and inclui need a non-null log, while monta and
	 * getChave never touch it.
	 */
	TLog tLog;

	public MontaTransacaoErroDadoInvalido(TLog newTLog){
		tLog = newTLog;
	}

	/* @see IntManutencaoDados#altera(DadosGerais, boolean)
	 */




	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
						ExcecaoDadoInvalido,ExcecaoObjetoInexistente{
		// The carrier is rejected with TG40 before any cast, so the unchecked casts below cannot
		// fail on a wrong type.
		if (dado == null || !(dado instanceof DadosTransacaoErroDadoInvalido))
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		DadosTransacaoErroDadoInvalido dadosTransacaoErroDadoInvalido = (DadosTransacaoErroDadoInvalido) dado;
		TransacaoErroDadoInvalido transacaoErroDadoInvalido = null;

		// An edit needs a start-of-validity date that is present and flagged as changed; without
		// it the method ends in TR23 at the bottom.
		if(dado.getDataInicioValidade() != null &&
											dado.getDataInicioValidade().getAltera()){

			Data dataInicialValidade =  dado.getDataInicioValidade().getValor();
			// The lookup key is built from the carrier's current date, PDV, transaction number and
			// store values, read regardless of their change flags.
			transacaoErroDadoInvalido = (TransacaoErroDadoInvalido)tLog.busca((ChaveTransacao)getChave(dado));
			// The supplied start date is only compared here and is never written to the record.
			// When depoisSemHora holds for it against the stored start date, the edit is refused
			// with TR126.
			if (dado.getDataInicioValidade().getValor().
							depoisSemHora(transacaoErroDadoInvalido.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR126");
			}

			// With checaVersao set, the stored and supplied version numbers must be equal: stored
			// 3 with supplied 2 ends in a wrapped ExcecaoVersaoIncorreta. With checaVersao off,
			// any version passes.
			if(( checaVersao && transacaoErroDadoInvalido.getNumeroVersao() == dado.getNumeroVersao()) || !checaVersao){

		
				// Each field below is copied only when its wrapper is non-null and flagged as
				// changed; unflagged fields keep their stored values. String-validation failures
				// from setters are rethrown as ExcecaoDadoInvalido, so callers see a single
				// exception type.
				if(((DadosTransacao)dado).getNumeroTransacao() != null && ((DadosTransacao)dado).getNumeroTransacao().getAltera()) {
					transacaoErroDadoInvalido.setNumero(((DadosTransacao)dado).getNumeroTransacao().getValor());
				}
				if(((DadosTransacao)dado).getStatus() != null && ((DadosTransacao)dado).getStatus().getAltera()) {
					try{
					transacaoErroDadoInvalido.setStatus(((DadosTransacao)dado).getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				if(((DadosTransacao)dado).getNumeroPDV() != null && ((DadosTransacao)dado).getNumeroPDV().getAltera()) {
					transacaoErroDadoInvalido.setNumeroPDV(((DadosTransacao)dado).getNumeroPDV().getValor());
				}
				if(((DadosTransacao)dado).getCodigoLoja() != null && ((DadosTransacao)dado).getCodigoLoja().getAltera()) {
					try{
					transacaoErroDadoInvalido.setCodigoLoja(((DadosTransacao)dado).getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				if(((DadosTransacao)dado).getData() != null && ((DadosTransacao)dado).getData().getAltera()) {
					transacaoErroDadoInvalido.setData(((DadosTransacao)dado).getData().getValor());
				}
				if(((DadosTransacao)dado).getDataAbertura() != null && ((DadosTransacao)dado).getDataAbertura().getAltera()) {
					transacaoErroDadoInvalido.setDataAbertura(((DadosTransacao)dado).getDataAbertura().getValor());
				}
				
				// Each vector element names an operation. "inclusao" adds a newly built report,
				// "exclusao" deletes a report built from the element, and "alteracao" edits
				// matching stored reports. Any other operation string is skipped, and the
				// resulting set is written back afterwards.
				if(((DadosTransacao)dado).getInformeExcecao() != null && ((DadosTransacao)dado).getInformeExcecao().getAltera()) {
					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoErroDadoInvalido).getInformeExcecao();
					Enumeration enumInformeExcecao = ((DadosTransacao)dado).getInformeExcecao().getValor().elements();
					while(enumInformeExcecao.hasMoreElements()) {
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
						if(elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
							DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							// A record with no stored set gets one created on its first inclusion.
							if(conjuntoInformeExcecao==null)
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							conjuntoInformeExcecao.inclui(informeExcecao);
						} else if(elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
							// This needs a set to exist, either stored or created by an earlier
							// "inclusao" element in this same vector. montaInformeExcecao also
							// demands name, message code and hour, or it throws.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						} else if(elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
							// The same set precondition holds here. Every stored report whose key
							// equals the element's exception name followed by its hour text gets
							// the edit, so two reports sharing that key are both changed.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							if(enumeration != null) {
								while(enumeration.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
									ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
									ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
									if(chaveInfo.equals(chaveDadoInfo))
										alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
								}
								
							}
							
						}
						
					}
					((Transacao)transacaoErroDadoInvalido).setInformeExcecao(conjuntoInformeExcecao);	
					
				}
				
				// Whatever value is copied here, atualiza sets processadoSP to true right after
				// this method returns.
				if(((DadosTransacao)dado).getProcessadoSP() != null && ((DadosTransacao)dado).getProcessadoSP().getAltera()) {
					transacaoErroDadoInvalido.setProcessadoSP(((DadosTransacao)dado).getProcessadoSP().getValor());
				}
				if(((DadosTransacao)dado).getOrigemTransacao() != null && ((DadosTransacao)dado).getOrigemTransacao().getAltera()) {
					transacaoErroDadoInvalido.setOrigemTransacao(((DadosTransacao)dado).getOrigemTransacao().getValor());
				}

				// An invalid last-change date is reported as ExcecaoDadoInvalido, like every other
				// setter failure in this method.
				if(dado.getDataUltimaAlteracao() != null &&
																dado.getDataUltimaAlteracao().getAltera()){
					try {
						transacaoErroDadoInvalido.
									setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// The record is changed only in memory here; atualiza is what writes it to the
				// log.
				return transacaoErroDadoInvalido;
			}else{
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}else{	
			throw new ExcecaoDadoInvalido("TR23",
											null,
											"Data de início de validade não informada.");
		}
	}

	/**
	 * The complement is replaced only when its wrapper and value are non-null and flagged. Details
	 * can only grow: only "inclusao" elements with a non-null value are appended, and no element
	 * ever removes one. The stored detail array must be non-null, because its length is read.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if(dadoInformeExcecao.getComplemento()!= null && dadoInformeExcecao.getComplemento().getValor() != null && dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());	
		}
		if(dadoInformeExcecao.getInformacoesDetalhe()!= null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;
			for(int i = 0; i < detalhes.size(); i++)
			{
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				if(detalhe!= null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) 
//				Verificar se o array estiver vazio, ou seja, não possuir nenhum elemento... ele não deve incluir o campo nulo.
				{
					// An array holding exactly one null slot is reused instead of grown. [null]
					// plus "b" skips the copy loop and gives ["b"]. ["a"] plus "b" allocates
					// length 2, copies "a" and gives ["a","b"]. An empty array grows to length 1.
					if (newDetalhes.length != 1 || newDetalhes[0]!=null)
						newDetalhes = new String[newDetalhes.length + 1];
					for(int j=0; j < newDetalhes.length -1; j++)
						newDetalhes[j] = detalhesOriginal[j];
		
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// Later appends copy from the grown array, so several inclusions in one vector
					// all stay: ["a"] plus "b" and "c" gives ["a","b","c"].
					detalhesOriginal = newDetalhes;
					
				}
				
			}
			// The array is written back even when no element appended, in which case it is the
			// same stored array.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
		
	}

	/* @see IntManutencaoDados#atualiza(DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
						ExcecaoObjetoInexistente,
						ExcecaoDadoInvalido{

		if (dado == null || !(dado instanceof DadosTransacaoErroDadoInvalido))
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		// altera does the validation and field copying, then processadoSP is forced to true.
		// Because that happens after altera, it overrides any value the carrier supplied before
		// tLog.atualiza saves the record.
		TransacaoErroDadoInvalido transacaoErroDadoInvalido = (TransacaoErroDadoInvalido) altera(dado, checaVersao);
		transacaoErroDadoInvalido.setProcessadoSP(true);
			tLog.atualiza(transacaoErroDadoInvalido);
	}

	/* @see IntManutencaoDados#consulta(DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
																	 ExcecaoDadoInvalido{
		// The result is whatever tLog.consulta reports for the key built from the carrier.
		if (dado != null && dado instanceof DadosTransacaoErroDadoInvalido){
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tLog.consulta(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		}
	}

	/* @see IntManutencaoDados#exclui(DadosGerais)
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
						ExcecaoErroCAD,
						ExcecaoObjetoInexistente,
						ExcecaoDadoInvalido{
		// The record is removed by key alone; nothing is loaded first, so a missing record is left
		// to tLog.exclui to report.
		if (dado != null && dado instanceof DadosTransacaoErroDadoInvalido){
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		}
	}

	/* @see IntManutencaoDados#getChave(DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{
		// The key is built from the date, PDV number, transaction number and store code, read
		// without checking their change flags. All four wrappers must be non-null.
		if (dado != null && dado instanceof DadosTransacaoErroDadoInvalido){
			ChaveTransacao chave = new ChaveTransacao(
								((DadosTransacaoErroDadoInvalido)dado).getData().getValor(),
								((DadosTransacaoErroDadoInvalido)dado).getNumeroPDV().getValor(),
								((DadosTransacaoErroDadoInvalido)dado).getNumeroTransacao().getValor(),
								((DadosTransacaoErroDadoInvalido)dado).getCodigoLoja().getValor());
			return chave;
		}else{
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		}
	}

	/* @see IntManutencaoDados#inclui(DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
						ExcecaoDadoInvalido,
						ExcecaoObjetoJaExistente{
		// The record is built by monta and then marked with processadoSP true, overriding the
		// carrier, before tLog.inclui stores it.
		if (dado != null && dado instanceof DadosTransacaoErroDadoInvalido){
			TransacaoErroDadoInvalido transacaoErroDadoInvalido = (TransacaoErroDadoInvalido) monta(dado);
			transacaoErroDadoInvalido.setProcessadoSP(true);
			tLog.inclui(transacaoErroDadoInvalido);
		}else{
			throw new ExcecaoDadoInvalido("TG40",
													"TransacaoErroDadoInvalido",
													null);
		}
	}

	/* @see IntManutencaoDados#monta(DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
		// Builds a record only in memory; inclui persists it. The start date is required and its
		// absence ends in TR22, not the TR23 that altera uses.
		if (dado == null || !(dado instanceof DadosTransacaoErroDadoInvalido))
			throw new ExcecaoDadoInvalido("TG40",
												 "TransacaoErroDadoInvalido",
												 null);

		DadosTransacaoErroDadoInvalido dadosTransacaoErroDadoInvalido = (DadosTransacaoErroDadoInvalido) dado;
		TransacaoErroDadoInvalido transacaoErroDadoInvalido = null;
		
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String excecao = null;
		Data dataInicioValidade = null;
		String loja = null;

		if(dado.getDataInicioValidade() != null &&
												dado.getDataInicioValidade().getAltera()){
			dataInicioValidade = dado.getDataInicioValidade().getValor();
			// Four fields are required and checked in this order: transaction number (TR147), PDV
			// (TR146), date (TR148) and store code (TR95). The first one missing decides the error
			// code.
			if(((DadosTransacao)dado).getNumeroTransacao() != null && (((DadosTransacao)dado).getNumeroTransacao().getAltera())) {
							numeroTransacao = ((DadosTransacao)dado).getNumeroTransacao().getValor();
						}else {
							throw new ExcecaoDadoInvalido("TR147");
						}

						if(((DadosTransacao)dado).getNumeroPDV() != null && (((DadosTransacao)dado).getNumeroPDV().getAltera())) {
							numeroPDV = ((DadosTransacao)dado).getNumeroPDV().getValor();
						}else {
							throw new ExcecaoDadoInvalido("TR146");
						}

						if(((DadosTransacao)dado).getData() != null && (((DadosTransacao)dado).getData().getAltera())){
							data = ((DadosTransacao)dado).getData().getValor();
						}else {
							throw new ExcecaoDadoInvalido("TR148");
						}
						
						if(((DadosTransacao)dado).getCodigoLoja() != null && (((DadosTransacao)dado).getCodigoLoja().getAltera())){
							loja = ((DadosTransacao)dado).getCodigoLoja().getValor();
						}else {
							throw new ExcecaoDadoInvalido("TR95");
						}

						// The exception text is optional and stays null when it is absent or
						// unflagged.
						if(((DadosTransacaoErro)dado).getExcecao() != null &&
																					((DadosTransacaoErro)dado).getExcecao().getAltera()){
							excecao = ((DadosTransacaoErro)dado).getExcecao().getValor();
						}

				// Date and string rejections from the constructor are both rethrown as
				// ExcecaoDadoInvalido.
				try{
			transacaoErroDadoInvalido =
				new TransacaoErroDadoInvalido(numeroTransacao,
														 numeroPDV,
														 data,
														 loja,
														 excecao);
			
				} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
			// The start date is applied after construction, since the constructor does not take
			// it.
			try {
				transacaoErroDadoInvalido.setDataInicioValidade(dataInicioValidade);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
			
			if(((DadosTransacao)dado).getStatus() != null && (((DadosTransacao)dado).getStatus().getAltera())) {
				try {
					transacaoErroDadoInvalido.setStatus(((DadosTransacao)dado).getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			// The store code is applied again through its setter, with any string rejection
			// converted to ExcecaoDadoInvalido.
			if(((DadosTransacao)dado).getCodigoLoja() != null && (((DadosTransacao)dado).getCodigoLoja().getAltera())) {
				try {
					transacaoErroDadoInvalido.setCodigoLoja(((DadosTransacao)dado).getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}else {
				throw new ExcecaoDadoInvalido("TR145");
			}
			
			if(((DadosTransacao)dado).getDataAbertura() != null && (((DadosTransacao)dado).getDataAbertura().getAltera())) {
				transacaoErroDadoInvalido.setDataAbertura(((DadosTransacao)dado).getDataAbertura().getValor());
			}
			
			// A new record gets a fresh set, and every element is included whatever its operation
			// string, unlike the operation dispatch in altera.
			if(((DadosTransacao)dado).getInformeExcecao() != null && ((DadosTransacao)dado).getInformeExcecao().getAltera()) {
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao)dado).getInformeExcecao().getValor().elements();
				while(enumInformeExcecao.hasMoreElements()) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					
					InformeExcecao infoExcecao = null;
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
						infoExcecao = montaInformeExcecao(dadoInformeExcecao);
						informeExcecao.inclui(infoExcecao);
						
				}
				((Transacao)transacaoErroDadoInvalido).setInformeExcecao(informeExcecao);
			}
			
			// The carrier's processadoSP is applied here, but inclui replaces it with true
			// afterwards.
			if(((DadosTransacao)dado).getProcessadoSP() != null && (((DadosTransacao)dado).getProcessadoSP().getAltera())) {
				transacaoErroDadoInvalido.setProcessadoSP(((DadosTransacao)dado).getProcessadoSP().getValor());
			}
			
			if(((DadosTransacao)dado).getOrigemTransacao() != null && (((DadosTransacao)dado).getOrigemTransacao().getAltera())) {
				transacaoErroDadoInvalido.setOrigemTransacao(((DadosTransacao)dado).getOrigemTransacao().getValor());
			}

			if(dado.getDataUltimaAlteracao() != null &&
																			dado.getDataUltimaAlteracao().getAltera()){
				try {
					transacaoErroDadoInvalido.
								setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}			
			}
																								 
		}else{	
			throw new ExcecaoDadoInvalido("TR22",
											null,
											"Data de início de validade não informada.");
		}
		// Reaching this line means the start date was present, because every other path throws.
		return transacaoErroDadoInvalido;
	}

	
	/**
	 * Exception name, message code and hour are all mandatory; any of them missing throws a bare
	 * ExcecaoDadoInvalido. With no detail vector the detail array stays null.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		InformeExcecao infoExcecao = null;
		if(dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null || 
				dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null || 
				dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null)
			throw new ExcecaoDadoInvalido();
		Vector vDetalhes = null;
		String[] detalhes = null;
		if(dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
			vDetalhes =  dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}
		String complemento = "";
		if(detalhes != null) {
			// Details are copied by position, and each element's operation string is ignored: a
			// vector with values "a" and "b" becomes ["a","b"].
			for(int i = 0 ; i < detalhes.length; i++) {
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			}
		}
		// The complement defaults to an empty string rather than null when none is supplied.
		if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
			complemento = dadoInformeExcecao.getComplemento().getValor();
		infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),dadoInformeExcecao.getCodigoMensagem().getValor(),detalhes,dadoInformeExcecao.getHora().getValor(),complemento);
				
		return infoExcecao;
	}

	/* @see IntManutencaoDados#getBancosUtilizados(int, DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido{
		TipoTransacaoBanco[] retorno;
		
		// The carrier is not consulted; only the operation code decides the result. Codes 1, 2 and
		// 3 give (103, 7), codes 6, 1005, 1006 and 1007 give (103, 6), and any other code throws
		// ExcecaoParametroInvalido. Each call returns a new one-element array.
		switch(operacao){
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
