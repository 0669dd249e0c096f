/*
 * Turns a DadosTransacaoPausa request into a TransacaoPausa and passes it to the TLog held by the
 * instance, which does the inserting, updating, lookup and deletion. monta builds a new object
 * from the request, and inclui marks the result as processed before storing it. altera finds the
 * stored object by the key that getChave builds from date, PDV number, transaction number and
 * store code. It then copies each flagged field onto that object and applies the request's
 * inclusion, exclusion and alteration entries to its exception reports; atualiza marks that result
 * processed and writes it back. Any other DadosGerais subtype, or null, is rejected with error
 * code TG40.
 */
package com.fensaro.info.transacoes.operacional;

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
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each public entry point first checks that the argument is a non-null DadosTransacaoPausa, and
 * only then reads or casts it.
 */
public class MontaTransacaoPausa implements IntManutencaoDados {
	/**
	 * Every read and write goes through this log. The constructor sets it and no method in this
	 * class replaces it.
	 */
	TLog tLog; // Transacao Log 

	/**
	 * Stores the given TLog without checking it; each later operation delegates to it.
	 */
	public MontaTransacaoPausa(TLog newTLog) {
		this.tLog = newTLog;
	}	
	
	/**
	 * Fetches the stored pause transaction and copies onto it each request field whose wrapper is
	 * non-null and flagged by getAltera. It returns the changed object without saving it, because
	 * atualiza does the save. The validity start date is required here: without it TR109 is
	 * thrown, and a date later than the stored one, compared with depoisSemHora, fails with TR110.
	 * With checaVersao true, the request version must equal the stored version. With checaVersao
	 * false, the version is ignored.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) 
				throws 	ExcecaoErroCAD, 
						ExcecaoDadoInvalido, 
						ExcecaoObjetoInexistente {

		DadosTransacaoPausa dadosTransacaoPausa;
		TransacaoPausa transacaoPausa = null;

		if (dado != null && dado instanceof DadosTransacaoPausa) {
			dadosTransacaoPausa = (DadosTransacaoPausa) dado;
			
			//Data Inicio de Validade
			if(dadosTransacaoPausa.getDataInicioValidade() != null 
					&& dadosTransacaoPausa.getDataInicioValidade().getAltera() ){
				dadosTransacaoPausa.getDataInicioValidade().getValor();

				//pega a referência do objeto na base de dados
				ChaveTransacao chaveTransacaoPausa = (ChaveTransacao) this.getChave(dado);				
				// The lookup happens only inside this branch. The else branch throws, so
				// transacaoPausa is always assigned from busca before the version check below
				// reads it.
				transacaoPausa = (TransacaoPausa) this.tLog.busca(chaveTransacaoPausa);
				//Data Inicio de Validade maior que a antiga
				if ( dadosTransacaoPausa.getDataInicioValidade().getValor().depoisSemHora( transacaoPausa.getDataInicioValidade() )) {
					throw new ExcecaoDadoInvalido("TR110");				
				}						
			} else {
				throw new ExcecaoDadoInvalido("TR109",null, "Data de início de validade não informada.");
			}
					
			//Checa se a versão da transacao pausa passada eh a mesma da base			
			if ( (checaVersao && transacaoPausa.getNumeroVersao() == dadosTransacaoPausa.getNumeroVersao()) || !checaVersao ) {
				//Seta os dados de transacao pausa na transacao pausa armazenada

				if (dadosTransacaoPausa.getTipo() != null && dadosTransacaoPausa.getTipo().getAltera()) {
					// ExcecaoTipoInvalido from setTipo is rewrapped, so callers only see the
					// declared ExcecaoDadoInvalido.
					try {
						transacaoPausa.setTipo(dadosTransacaoPausa.getTipo().getValor());
					} catch(ExcecaoTipoInvalido et) {
						throw new ExcecaoDadoInvalido(et);	
					}	
				}
				
				// Each following block keeps the same rule: a null wrapper, or one whose getAltera
				// is false, leaves the stored value as it was.
				if (((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador() != null && ((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador().getAltera()) {
					((TransacaoComOperador) transacaoPausa).setChaveOperador(((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador().getValor());	
				}
				
				if (((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao() != null && ((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao().getAltera()) {
					((TransacaoComAutorizacao) transacaoPausa).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao().getValor());	
				}
				
				if (((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao() != null && ((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao().getAltera()) {
					((TransacaoComAutorizacao) transacaoPausa).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao().getValor());	
				}
	
				// Number, PDV, store code and date are the same values getChave read to locate
				// this object, so copying them writes back the key that found it.
				if (((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao() != null && ((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao().getAltera()) {
					((Transacao) transacaoPausa).setNumero(((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao().getValor());	
				}
	
				// ExcecaoStringInvalido from the status setter is rewrapped as
				// ExcecaoDadoInvalido, the same as for the store code below.
				if (((DadosTransacao) dadosTransacaoPausa).getStatus() != null && ((DadosTransacao) dadosTransacaoPausa).getStatus().getAltera()) {
					try {
						((Transacao) transacaoPausa).setStatus(((DadosTransacao) dadosTransacaoPausa).getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
	
				if (((DadosTransacao) dadosTransacaoPausa).getNumeroPDV() != null && ((DadosTransacao) dadosTransacaoPausa).getNumeroPDV().getAltera()) {
					((Transacao) transacaoPausa).setNumeroPDV(((DadosTransacao) dadosTransacaoPausa).getNumeroPDV().getValor());	
				}
	
				if (((DadosTransacao) dadosTransacaoPausa).getCodigoLoja() != null && ((DadosTransacao) dadosTransacaoPausa).getCodigoLoja().getAltera()) {
					try {
						((Transacao) transacaoPausa).setCodigoLoja(((DadosTransacao) dadosTransacaoPausa).getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
	
				if (((DadosTransacao) dadosTransacaoPausa).getData() != null && ((DadosTransacao) dadosTransacaoPausa).getData().getAltera()) {
					((Transacao) transacaoPausa).setData(((DadosTransacao) dadosTransacaoPausa).getData().getValor());	
				}
	
				if (((DadosTransacao) dadosTransacaoPausa).getDataAbertura() != null && ((DadosTransacao) dadosTransacaoPausa).getDataAbertura().getAltera()) {
					((Transacao) transacaoPausa).setDataAbertura(((DadosTransacao) dadosTransacaoPausa).getDataAbertura().getValor());	
				}
	
				// Entries are applied in vector order by their tipoOperacao. Inclusao builds a
				// report with montaInformeExcecao and adds it. Exclusao deletes the report built
				// from the entry. Alteracao edits matching stored reports in place. An entry with
				// any other operation string is skipped.
				if (((DadosTransacao) dadosTransacaoPausa).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoPausa).getInformeExcecao().getAltera()) {
					// The loop works on the set the stored transaction already holds. After the
					// loop the set is assigned back to the transaction, so a set created during
					// inclusion is attached as well.
					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoPausa).getInformeExcecao();
					Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoPausa).getInformeExcecao().getValor().elements();
					while (enumInformeExcecao.hasMoreElements()) {
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
							// Inclui InformeExcecao
							
							// Monta o informeExcecao que estava na transacao
							InformeExcecao informeExcecao = null;
							
							DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor(); 
							CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
							// Name, message code and hora must all be present, or
							// montaInformeExcecao throws and the whole alteration stops with
							// ExcecaoDadoInvalido.
							informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
							
							// A stored transaction without reports gets a new set here. Only the
							// inclusion path creates one.
							if(conjuntoInformeExcecao == null) {
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                                                        }
                                                       
                                                       conjuntoInformeExcecao.inclui(informeExcecao);
							
						} else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
							
							// Exclui InformeExcecao
                                            conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
							
						} else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {

							// Altera os campos do informe excecao
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                                        // If elementos returns null, the alteration entry
                                                        // has no effect.
                                                        if ( enumeration != null) {
                                                           	CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                                           while (enumeration.hasMoreElements()) {
                                                              InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                                                              // Faz a comparacao entre a chave do informeexcecao e 
                                                              // o nome da excecao+hora (como String)
                                                              ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
                                                              // The lookup key is the exception name followed
                                                              // directly by the horaToString text of its hora,
                                                              // with no separator. For name N and hora H, the
                                                              // string compared is N then H's text.
                                                              ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                                                              CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                                              CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                                              CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                                              // One entry can match more than one stored report.
                                                              // Each match is altered, and the scan goes on after
                                                              // a match.
                                                              if ( chaveInfo.equals(chaveDadoInfo) ) {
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
						
					((Transacao) transacaoPausa).setInformeExcecao(conjuntoInformeExcecao);	
				}
	
				// Any value copied here is later overwritten with true by atualiza before storing.
				// It only survives when altera is called directly.
				if (((DadosTransacao) dadosTransacaoPausa).getProcessadoSP() != null && ((DadosTransacao) dadosTransacaoPausa).getProcessadoSP().getAltera()) {
					((Transacao) transacaoPausa).setProcessadoSP((((DadosTransacao) dadosTransacaoPausa).getProcessadoSP().getValor()));	
				}
	
				if (((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao() != null && ((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao().getAltera()) {
					((Transacao) transacaoPausa).setOrigemTransacao((((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao().getValor()));	
				}
				
				// An invalid last-change date from setDataUltimaAlteracao is rewrapped as
				// ExcecaoDadoInvalido.
				if (((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao() != null && ((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao().getAltera()) {					 
					
					try {
						((ObjetoCadastro) transacaoPausa).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				// Returned without saving; the caller decides whether to persist it.
				return transacaoPausa;
			} else {
				// Reached when checaVersao is true and the versions differ, for example stored 4
				// against request 3. No field has been copied yet, because all setters sit in the
				// branch above.
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}
		// Reached for null or for any type other than DadosTransacaoPausa.
		throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
	}

	
	/**
	 * Edits a stored report in place from a request. The complemento is replaced when it is
	 * present and flagged, and detail strings with tipoOperacao inclusao are appended. Detail
	 * entries with other operations are skipped, so this method can only add details. Name,
	 * message code and hora stay unchanged.
	 */
	private void alteraInformeExcecao( InformeExcecao infoExcecao, DadoInformeExcecao dadoInfoExcecao ) throws ExcecaoDadoInvalido {
      if ( (dadoInfoExcecao.getComplemento() != null) &&
           (dadoInfoExcecao.getComplemento().getValor() != null)
           && ((Dado)dadoInfoExcecao.getComplemento()).getAltera()
		 ) {
         infoExcecao.setComplemento(dadoInfoExcecao.getComplemento().getValor());
      }
      if ( (dadoInfoExcecao.getInformacoesDetalhe() != null) &&
           (dadoInfoExcecao.getInformacoesDetalhe().getValor() != null ) 
		   && dadoInfoExcecao.getInformacoesDetalhe().getAltera() 
		 ) {
      CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");      	
      Vector detalhes;
      	DadoOpcaoVetorValorString detalhe;
      	String detalhesOriginal[], newDetalhes[];
      	
      	detalhes = dadoInfoExcecao.getInformacoesDetalhe().getValor();
      	// Reads the report's current detail array. The loop below either grows a copy of it or,
      	// when it is treated as empty, fills it in place.
      	detalhesOriginal = infoExcecao.getInformacoesDetalhe();
      	newDetalhes = detalhesOriginal;
		
		// Only entries that are non-null, carry a value and have tipoOperacao inclusao change the
		// array. They are visited in vector order, so the appended strings keep that order.
		for ( int i=0; i<detalhes.size(); i++ ) {
			detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
			if ( detalhe != null && (detalhe.getValor() != null) &&
				 detalhe.getTipoOperacao().equals("inclusao")
			   ) {
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");				                  	
				// A one-slot array holding null counts as empty, so the first detail fills slot 0
				// instead of growing the array. Otherwise a new array one longer is allocated and
				// the earlier entries are copied into it. Example: stored {"a","b"} plus inclusion
				// "c" gives length 3, copies a and b, and puts c at index 2.
				if ( (newDetalhes.length == 1) && (newDetalhes[0] == null) ) {
					// Esta vazio por enquanto
                  	CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");				                  	
				} else {
                  	CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
					newDetalhes = new String[newDetalhes.length+1];
				}
				for ( int j=0; j < newDetalhes.length-1; j++ ) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
					newDetalhes[j] = detalhesOriginal[j];
				}
				newDetalhes[newDetalhes.length-1] = detalhe.getValor();
				// The latest array becomes the copy source, so the next inclusion also carries
				// over the strings added in earlier iterations.
				detalhesOriginal = newDetalhes;
			}
		}

         // Written back even when no entry was an inclusion, in which case the stored array is
         // passed back as it was.
         infoExcecao.setInformacoesDetalhe(newDetalhes);
      }
	}



	/**
	 * Builds the changed object through altera, forces processadoSP to true and writes it with
	 * tLog.atualiza. If altera throws, tLog.atualiza is not called.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			TransacaoPausa transacaoPausa = (TransacaoPausa) this.altera(dado, checaVersao);
			((Transacao) transacaoPausa).setProcessadoSP(true);
			this.tLog.atualiza(transacaoPausa);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
		}
	}
	
	/**
	 * Returns the log's answer for the key built from the request; only the four key fields are
	 * read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			ChaveTransacao chave = (ChaveTransacao) this.getChave(dado);
			return this.tLog.consulta(chave);
		}
		throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
	}

	/**
	 * Deletes by the key built from the request. No other request field, and no version, is
	 * checked.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			ChaveTransacao chave = (ChaveTransacao) this.getChave(dado);
			this.tLog.exclui(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
		}
	}

	/**
	 * Reads the date, PDV number, transaction number and store code values without checking
	 * getAltera or whether a wrapper is null. Callers must supply all four wrappers, even when
	 * only checking or deleting.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			ChaveTransacao chave = new ChaveTransacao( 	((DadosTransacaoPausa) dado).getData().getValor(), 
														((DadosTransacaoPausa) dado).getNumeroPDV().getValor(), 
														((DadosTransacaoPausa) dado).getNumeroTransacao().getValor(), 
														((DadosTransacaoPausa) dado).getCodigoLoja().getValor());
			return chave;
		}
		throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
	}

	/**
	 * Builds a fresh object with monta and then forces processadoSP to true. A false value in the
	 * request is therefore replaced before the object reaches the log.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			TransacaoPausa transacaoPausa = (TransacaoPausa) this.monta(dado);	
			
			((Transacao) transacaoPausa).setProcessadoSP(true);
			this.tLog.inclui(transacaoPausa);	
		} else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
		}
	}


	/**
	 * Unlike altera, each required field has its own error code: TR108 validity start, TR147
	 * number, TR146 PDV, TR148 date, TROP35 tipo, TR145 store code. The checks run in that order,
	 * so the first missing field decides which code is thrown. The operator key is optional and
	 * stays null when absent.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		DadosTransacaoPausa dadosTransacaoPausa = null;
		
		if (dado != null && dado instanceof DadosTransacaoPausa) {
			TransacaoPausa transacaoPausa=null;
			
			//Declara as variaveis que serão utilizadas na criacao da instancia do objeto
			int numeroTransacao=0; 
			String numeroPDV=null; 
			Data data=null; 
			Chave chaveOperador=null; 
			String tipo=null;
			String codigoLoja=null;
			Data dataInicioValidade=null;

			dadosTransacaoPausa = (DadosTransacaoPausa) dado;
			
			//Data Inicio de Validade
			if(dadosTransacaoPausa.getDataInicioValidade() != null 
			&& dadosTransacaoPausa.getDataInicioValidade().getAltera()){
				// The validity start is held until after construction, because the constructor
				// call below takes no such argument.
				dataInicioValidade = dadosTransacaoPausa.getDataInicioValidade().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR108",null, "Data de início de validade não informada.");
			}		
			
			if (((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao() != null && ((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao().getAltera()) {
				numeroTransacao = ((DadosTransacao) dadosTransacaoPausa).getNumeroTransacao().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR147");
			}

			if (((DadosTransacao) dadosTransacaoPausa).getNumeroPDV() != null && ((DadosTransacao) dadosTransacaoPausa).getNumeroPDV().getAltera()) {
				numeroPDV = ((DadosTransacao) dadosTransacaoPausa).getNumeroPDV().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR146");
			}

			if (((DadosTransacao) dadosTransacaoPausa).getData() != null && ((DadosTransacao) dadosTransacaoPausa).getData().getAltera()) {
				data = ((DadosTransacao) dadosTransacaoPausa).getData().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR148");
			}
			
			if (((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador() != null && ((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador().getAltera()) {
				chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoPausa).getChaveOperador().getValor();
			}

			if (dadosTransacaoPausa.getTipo() != null && dadosTransacaoPausa.getTipo().getAltera()) {
				tipo = dadosTransacaoPausa.getTipo().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TROP35");
			}

			if (((DadosTransacao) dadosTransacaoPausa).getCodigoLoja() != null && ((DadosTransacao) dadosTransacaoPausa).getCodigoLoja().getAltera()) {
				codigoLoja = ((DadosTransacao) dadosTransacaoPausa).getCodigoLoja().getValor();
			} else {
				throw new ExcecaoDadoInvalido("TR145");
			}

			// Chama o construtor
			try {
				// Any validation failure from the constructor, whether string, date or type, is
				// rewrapped as ExcecaoDadoInvalido.
				transacaoPausa = new TransacaoPausa(numeroTransacao, numeroPDV, data, chaveOperador, tipo, codigoLoja);
			} catch(ExcecaoStringInvalido esi) {
				throw new ExcecaoDadoInvalido(esi);
			} catch(ExcecaoDataInvalida edi) {
				throw new ExcecaoDadoInvalido(edi);
			} catch(ExcecaoTipoInvalido eti) {
				throw new ExcecaoDadoInvalido(eti);
			}

			try {
				// The validity start date is checked by the setter, and an invalid one surfaces as
				// ExcecaoDadoInvalido.
				transacaoPausa.setDataInicioValidade(dataInicioValidade);				
			} catch(ExcecaoDataInvalida edi) {
				throw new ExcecaoDadoInvalido(edi);
			}
			
			// Optional fields from here on follow the non-null and getAltera rule. Absent ones
			// keep whatever the constructor left.
			if (((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao() != null && ((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao().getAltera()) {
				((TransacaoComAutorizacao) transacaoPausa).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getUsuarioAutorizacao().getValor());	
			}
			
			if (((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao() != null && ((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao().getAltera()) {
				((TransacaoComAutorizacao) transacaoPausa).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoPausa).getEventoAutorizacao().getValor());	
			}


			if (((DadosTransacao) dadosTransacaoPausa).getStatus() != null && ((DadosTransacao) dadosTransacaoPausa).getStatus().getAltera()) {
				try {
					((Transacao) transacaoPausa).setStatus(((DadosTransacao) dadosTransacaoPausa).getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (((DadosTransacao) dadosTransacaoPausa).getDataAbertura() != null && ((DadosTransacao) dadosTransacaoPausa).getDataAbertura().getAltera()) {
				((Transacao) transacaoPausa).setDataAbertura(((DadosTransacao) dadosTransacaoPausa).getDataAbertura().getValor());	
			}

			// Each vector entry becomes a new report whatever its tipoOperacao, because this loop
			// never reads that value. The new set replaces anything the constructor may have set.
			if (((DadosTransacao) dadosTransacaoPausa).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoPausa).getInformeExcecao().getAltera()) {
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoPausa).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements() ) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
					
					InformeExcecao infoExcecao = null;
					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor(); 
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					informeExcecao.inclui(infoExcecao);
				}
				((Transacao) transacaoPausa).setInformeExcecao(informeExcecao);	
			}

			// A value copied here is overwritten with true when the object is built through
			// inclui.
			if (((DadosTransacao) dadosTransacaoPausa).getProcessadoSP() != null && ((DadosTransacao) dadosTransacaoPausa).getProcessadoSP().getAltera()) {
				((Transacao) transacaoPausa).setProcessadoSP((((DadosTransacao) dadosTransacaoPausa).getProcessadoSP().getValor()));	
			}

			if (((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao() != null && ((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao().getAltera()) {
				((Transacao) transacaoPausa).setOrigemTransacao((((DadosTransacao) dadosTransacaoPausa).getOrigemTransacao().getValor()));	
			}
				
			// An invalid last-change date from setDataUltimaAlteracao is rewrapped as
			// ExcecaoDadoInvalido.
			if (((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao() != null && ((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao().getAltera()) {					 
				try {
					((ObjetoCadastro) transacaoPausa).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoPausa).getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			return transacaoPausa;
		}
		throw new ExcecaoDadoInvalido("TG40", "TransacaoPausa", null);
	}


	/**
	 * Name, message code and hora are required: each wrapper and its value must be non-null, or a
	 * bare ExcecaoDadoInvalido is thrown. Details and complemento are optional. A missing detail
	 * vector gives a null array, and a missing complemento becomes the empty string. No getAltera
	 * flag is read here.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		// Monta o informeExcecao
      CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		InformeExcecao informeExcecao = null;
		if ( (dadoInformeExcecao.getNomeExcecao() != null) &&
			  (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
			  (dadoInformeExcecao.getCodigoMensagem() != null) &&
			  (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
			  (dadoInformeExcecao.getHora() != null) &&
			  (dadoInformeExcecao.getHora().getValor() != null)
			) {
				
			Vector vDetalhes = null;
			String[] detalhes = null; 
			if ( (dadoInformeExcecao.getInformacoesDetalhe() != null) && 
				 (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) 
			   ) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The array is sized to the vector, so a vector of 3 entries gives a 3-slot array.
				detalhes = new String[vDetalhes.size()];
			}
			
			String complemento = "";
			if (detalhes != null){
				for ( int i=0; i<detalhes.length; i++ ){
					// Each element is cast to DadoOpcaoVetorValorString and its value is copied by
					// position, whatever its tipoOperacao. A null value is copied as null.
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
				}
			}
			
			if ( (dadoInformeExcecao.getComplemento() != null) && 
				 (dadoInformeExcecao.getComplemento().getValor() != null)
			   ) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
				
			// The key later compared in altera comes from this report's name and hora, so both
			// must match exactly for an alteration to find it.
			informeExcecao = new InformeExcecao(
								dadoInformeExcecao.getNomeExcecao().getValor(),
								dadoInformeExcecao.getCodigoMensagem().getValor(),
								detalhes,
								dadoInformeExcecao.getHora().getValor(),
								complemento
							);
		} else {
			throw new ExcecaoDadoInvalido();
		}
		return informeExcecao;
	}
	
	/**
	 * Maps an operation code to a single TipoTransacaoBanco, and dado is not read. Codes 1, 2 and
	 * 3 give (103, 7), while codes 6, 1005, 1006 and 1007 give (103, 6). Any other code, such as
	 * 4, throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido  {
		TipoTransacaoBanco[] retorno;

		switch (operacao) {
				case 1:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,7);
					break;
				case 2:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,7);
					break;
				case 3:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,7);
					break;
				case 6:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,6);
					break;
				case 1005:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,6);
					break;	
				case 1006:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,6);
					break;
				case 1007:
					retorno = new TipoTransacaoBanco[1];
					retorno[0]= new TipoTransacaoBanco(103,6);
					break;				
				default:
					throw new ExcecaoParametroInvalido();
			}
		// Always a one-element array when reached, since the default branch throws.
		return retorno;
	}
}
