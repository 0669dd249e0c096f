/*
 * Turns a DadosTransRotinasOperacionais request into a TransRotinasOperacionais object and sends
 * it through the TLog repository to insert, update, look up or delete it. monta builds a new
 * object from required key fields plus optional ones, and inclui persists it after forcing
 * processadoSP to true. altera loads the stored object by the key from getChave and copies over
 * each field flagged for change, and atualiza persists that result with processadoSP forced to
 * true. Exception reports attached to a transaction are built by montaInformeExcecao and edited in
 * place by alteraInformeExcecao. The tLog given to the constructor is the only shared state, and
 * getBancosUtilizados maps operation codes to fixed database entries.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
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
 * Maintenance handler behind IntManutencaoDados. altera, atualiza, consulta, exclui, getChave,
 * inclui and monta each start by rejecting a null argument or any DadosGerais that is not a
 * DadosTransRotinasOperacionais, with error TG40 naming TransRotinasOperacionais.
 */
public class MontaTransRotinasOperacionais implements IntManutencaoDados{

	// Repositório de TransRotinasOperacionais: tLog.
	TLog tLog;

	/**
	 * Keeps the repository that altera (busca), atualiza, consulta, exclui and inclui call. It is
	 * not checked, so a null TLog only shows up when one of those methods runs.
	 */
	public MontaTransRotinasOperacionais (TLog newTLog) {
		this.tLog = newTLog;
	}

	/**
	*  Altera uma transacao de rotina operacional existente.
	* @param <B>dado</B>dados da transacao de rotina operacional.
	* @param <B>checaVersao</B>indica se deve ser feita a checagem da versao.
	* @return o objeto transacao_rotinaOperacional.
	*/
	public ObjetoCadastro altera ( DadosGerais dado, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			// Shared type guard: the cast below is only reached for a
			// DadosTransRotinasOperacionais.
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			//Recebe os dados
			DadosTransRotinasOperacionais dadosTransRotinasOperacionais = (DadosTransRotinasOperacionais) dado;
			// Stays null until the stored object is loaded. It is returned only on the path where
			// the start-of-validity date is present and flagged, because every other path throws.
			TransRotinasOperacionais transRotinasOperacionais = null;
			//Data inicio validade
			if ( dadosTransRotinasOperacionais.getDataInicioValidade() != null && dadosTransRotinasOperacionais.getDataInicioValidade().getAltera() ) {
				dadosTransRotinasOperacionais.getDataInicioValidade().getValor();
				// Loads the stored transaction using the key getChave builds from the request's
				// date, PDV number, transaction number and store code. Those values are read
				// whether or not their fields are flagged for change. The loaded object is what
				// gets edited and returned, and atualiza is the caller that persists it.
				transRotinasOperacionais = (TransRotinasOperacionais) tLog.busca ((ChaveTransacao) getChave( dado ));
				//Checa se a data passada eh depois da data de inicio de validade da entidade em questao
				if ( dadosTransRotinasOperacionais.getDataInicioValidade().getValor().depoisSemHora( transRotinasOperacionais.getDataInicioValidade() ) ) {
					// The requested start date may equal or precede the stored one, compared
					// without the time part. A later date, such as a stored 10th and a requested
					// 12th, raises TR171. The requested start date is only compared here and is
					// not written to the object.
					throw new ExcecaoDadoInvalido ( "TR171" );
				} else {
					// With checaVersao false any version passes. With it true, the request's
					// numeroVersao must equal the stored one: stored 4 with request 3 ends in
					// ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido. Past this check, each
					// field below is copied only when its wrapper is non-null and getAltera is
					// true, so unflagged fields keep their stored values.
					if ( ( checaVersao && transRotinasOperacionais.getNumeroVersao() == dadosTransRotinasOperacionais.getNumeroVersao() ) || !checaVersao ) {
						//Altera os campos pertinentes
						if ( dadosTransRotinasOperacionais.getStatus() != null && dadosTransRotinasOperacionais.getStatus().getAltera() ) {
							// setStatus may reject the string with ExcecaoStringInvalido. It is
							// rewrapped as ExcecaoDadoInvalido so altera keeps its declared
							// exceptions, and the same is done for statusExecucao and codigoLoja.
							try {
								transRotinasOperacionais.setStatus( dadosTransRotinasOperacionais.getStatus().getValor() );
							}
							catch ( ExcecaoStringInvalido e ) {
								throw new ExcecaoDadoInvalido ( e );
							}
						}
						if ( dadosTransRotinasOperacionais.getIdExecucao() != null && dadosTransRotinasOperacionais.getIdExecucao().getAltera() ) {
							transRotinasOperacionais.setIdExecucao( dadosTransRotinasOperacionais.getIdExecucao().getValor() );
						}
						if ( dadosTransRotinasOperacionais.getAutomatico() != null && dadosTransRotinasOperacionais.getAutomatico().getAltera() ) {
							transRotinasOperacionais.setAutomatico( dadosTransRotinasOperacionais.getAutomatico().getValor() );
						}
						//Numero da transacao
						if ( dadosTransRotinasOperacionais.getNumeroTransacao() != null && dadosTransRotinasOperacionais.getNumeroTransacao().getAltera() ) {
							transRotinasOperacionais.setNumero( dadosTransRotinasOperacionais.getNumeroTransacao().getValor() );
						}
						if ( dadosTransRotinasOperacionais.getStatusExecucao() != null && dadosTransRotinasOperacionais.getStatusExecucao().getAltera() ) {
							try {
								transRotinasOperacionais.setStatusExecucao( dadosTransRotinasOperacionais.getStatusExecucao().getValor() );
							} catch ( ExcecaoStringInvalido e ) {
								throw new ExcecaoDadoInvalido ( e );
							}
						}
						//Numero do PDV
						if ( dadosTransRotinasOperacionais.getNumeroPDV() != null && dadosTransRotinasOperacionais.getNumeroPDV().getAltera() ) {
							transRotinasOperacionais.setNumeroPDV( dadosTransRotinasOperacionais.getNumeroPDV().getValor() );
						}
						//Codigo da Loja
						if ( dadosTransRotinasOperacionais.getCodigoLoja() != null && dadosTransRotinasOperacionais.getCodigoLoja().getAltera() ) {
							try {
								transRotinasOperacionais.setCodigoLoja( dadosTransRotinasOperacionais.getCodigoLoja().getValor() );
							}
							catch ( ExcecaoStringInvalido e ) {
								throw new ExcecaoDadoInvalido ( e );
							}
						}
						//Data da transacao
						if ( dadosTransRotinasOperacionais.getData() != null && dadosTransRotinasOperacionais.getData().getAltera() ) {
							transRotinasOperacionais.setData( dadosTransRotinasOperacionais.getData().getValor() );
						}
						//Data de abertura
						if ( dadosTransRotinasOperacionais.getDataAbertura() != null && dadosTransRotinasOperacionais.getDataAbertura().getAltera() ) {
							transRotinasOperacionais.setDataAbertura( dadosTransRotinasOperacionais.getDataAbertura().getValor() );
						}

						//Informe de Excecao
						if ( dadosTransRotinasOperacionais.getInformeExcecao() != null && dadosTransRotinasOperacionais.getInformeExcecao().getAltera() ) {
							// Starts from the set already attached to the stored transaction,
							// which is null if none was ever attached. The edited set is written
							// back after the loop.
							ConjuntoInformeExcecao conjuntoInformeExcecao = transRotinasOperacionais.getInformeExcecao();
							// Each element carries a tipoOperacao string. Only "inclusao",
							// "exclusao" and "alteracao" are acted on, and any other value passes
							// through without effect.
							Enumeration enumInformeExcecao = dadosTransRotinasOperacionais.getInformeExcecao().getValor().elements();
							while ( enumInformeExcecao.hasMoreElements() ) {
								DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
								if( ( (DadoOpcaoVetorGeral) elementoInformeExcecao ).getTipoOperacao().equals( "inclusao" ) ){
									// For inclusao a new report is built by montaInformeExcecao,
									// which throws ExcecaoDadoInvalido if the name, message code
									// or hour is missing. That aborts the whole altera.
									DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
									CSIDebug.println( "MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao..." );
									InformeExcecao informeExcecao =  montaInformeExcecao( dadoInformeExcecao );
									CSIDebug.println( "MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK" );
									// Created lazily, so a transaction that had no reports gets a
									// set on its first inclusion.
									if ( conjuntoInformeExcecao == null ) {
										conjuntoInformeExcecao = new ConjuntoInformeExcecao();
									}
									conjuntoInformeExcecao.inclui( informeExcecao );
								}
								else if( ( (DadoOpcaoVetorGeral) elementoInformeExcecao ).getTipoOperacao().equals( "exclusao" ) ) {
									// Exclusao builds an equivalent report from the request data
									// and asks the set to delete it. Whether anything is removed
									// depends on how ConjuntoInformeExcecao matches reports.
									conjuntoInformeExcecao.deleta( montaInformeExcecao( ( (DadoOpcaoVetorInformeExcecao) elementoInformeExcecao ).getValor() ) );
								}
								else if( ( (DadoOpcaoVetorGeral) elementoInformeExcecao ).getTipoOperacao().equals( "alteracao" ) ){
									/*
									 * Procura, no conjuntoInformeExcecao, o InformeExcecao cuja chave eh a
									 * concatenacao do Nome da Excecao e da Hora.
									 */
									Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                    // Reports are matched by a ChaveString made of the exception
                                    // name followed directly by hora.horaToString(), with no
                                    // separator, e.g. name N and hour text H give the key "NH".
                                    if ( enumeration != null ) {
										InformeExcecao infoExcecao = null;
										CSIDebug.println( "MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao..." );
										// Scans the whole set instead of stopping at the first
										// match, so every report whose key equals the requested
										// one is edited. The request key is rebuilt on each pass.
										while ( enumeration.hasMoreElements() ) {
                                            infoExcecao = (com.fensaro.services.exceptions.manager.InformeExcecao) enumeration.nextElement();
											ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
											ChaveString chaveDadoInfo = new ChaveString( elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString() );
											CSIDebug.println( "MontaTransConsultaProduto::altera - Vai comparar as chaves..." );
											CSIDebug.println( "MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor() );
											CSIDebug.println( "MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor() );
											if ( chaveInfo.equals( chaveDadoInfo ) ) {
												CSIDebug.println( "MontaTransConsultaProduto::altera - Chaves iguais!!!" );
												CSIDebug.println( "MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao..." );
												// Changes only complemento and appends detail lines.
												// Name, message code and hour stay as they were, so
												// the report's key does not change.
												alteraInformeExcecao( infoExcecao, elementoInformeExcecao.getValor() );
												CSIDebug.println( "MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK" );
											}
											CSIDebug.println( "MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao..." );
                                        }
                                    }
								}
							}
							// Always written back, including a set created above, or null when the
							// transaction had no set and no inclusion happened.
							transRotinasOperacionais.setInformeExcecao( conjuntoInformeExcecao );
						}
						//ProcessadoSP
						if ( dadosTransRotinasOperacionais.getProcessadoSP() != null
										&& dadosTransRotinasOperacionais.getProcessadoSP().getAltera() ) {
							// The request's processadoSP is applied here, but atualiza then
							// overrides it with true before persisting.
							transRotinasOperacionais.setProcessadoSP( dadosTransRotinasOperacionais.getProcessadoSP().getValor() );
						}
						//OrigemTransacao
						if ( dadosTransRotinasOperacionais.getOrigemTransacao() != null
										&& dadosTransRotinasOperacionais.getOrigemTransacao().getAltera() ) {
							transRotinasOperacionais.setOrigemTransacao( dadosTransRotinasOperacionais.getOrigemTransacao().getValor() );
						}
						//Data da ultima alteracao
						if ( dadosTransRotinasOperacionais.getDataUltimaAlteracao() != null
										&& dadosTransRotinasOperacionais.getDataUltimaAlteracao().getAltera() ) {
							try {
								// setDataUltimaAlteracao may reject the date with
								// ExcecaoDataInvalida, which is rewrapped as ExcecaoDadoInvalido.
								transRotinasOperacionais.setDataUltimaAlteracao( dadosTransRotinasOperacionais.getDataUltimaAlteracao().getValor() );
							}
							catch ( ExcecaoDataInvalida e ) {
								throw new ExcecaoDadoInvalido ( e );
							}
						}
					} else {
						// Version mismatch: nothing has been changed on the loaded object when
						// this is thrown.
						throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta() );
					}
				}
			} else {
				// altera requires the start-of-validity date. A missing wrapper, or one not
				// flagged with getAltera, ends here before any lookup happens.
				throw new ExcecaoDadoInvalido ( "TR164", null, "Data de in\u00edcio de validade n\u00e3o informada." );
			}
			// Non-null here, because every branch that leaves it null has thrown.
			return transRotinasOperacionais;
		}
	}


	/**
	 * Edits an existing report in place. complemento is replaced, and detail lines can only be
	 * appended, never removed or rewritten. For each part, the wrapper and its value must both be
	 * non-null and the wrapper must be flagged.
	 */
	private void alteraInformeExcecao( InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido {
		//Complemento
		if ( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null ) {
			if ( dadoInformeExcecao.getComplemento().getAltera() ) {
				infoExcecao.setComplemento( dadoInformeExcecao.getComplemento().getValor() );
			}
		}
		//Detalhes
		if ( dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null ) {
			if ( dadoInformeExcecao.getInformacoesDetalhe().getAltera() ) {
				CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes..." );
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// newDetalhes starts as the stored array itself. Each inclusion replaces it with a
				// longer copy, except when the array is a single null slot.
				String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
                String[] newDetalhes = detalhesOriginal;
				for ( int i = 0; i < detalhes.size(); i++ ) {
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get( i );
					CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i );
					// Null entries and entries with a null value are skipped. Of the rest, only
					// tipoOperacao "inclusao" has any effect.
					if ( detalhe != null && detalhe.getValor() != null ) {
						// O Tipo de Operacao eh inclusao
						if ( ( (DadoOpcaoVetorGeral) detalhe ).getTipoOperacao().equals( "inclusao" ) ) {
							CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe" );
							//verifica se o conjunto vetor de strings so tem uma posicao que eh nula
							if ( newDetalhes.length == 1 && newDetalhes[0] == null) {
								// A one-slot array holding null counts as empty and its slot is
								// reused, so stored [null] plus "x" becomes [x] and not [null, x].
								// The copy loop then runs zero times.
								CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array" );
							} else {
								CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array" );
								// Grows by one slot. The loop below fills every slot but the last
								// from detalhesOriginal, e.g. [a, b] plus "c" allocates length 3,
								// copies a and b, and stores c at index 2.
								newDetalhes = new String[newDetalhes.length + 1];
							}
							for ( int j = 0; j < newDetalhes.length - 1; j++ ){
								CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original" );
								newDetalhes[j] = detalhesOriginal[j];
							}
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							// detalhesOriginal now points to the grown array, so a second
							// inclusion in the same request copies from it: [a] plus "b" then "c"
							// gives [a, b] and then [a, b, c].
							detalhesOriginal = newDetalhes;
						}
					}
				}
				// Set even when no inclusion happened, in which case it is the stored array
				// unchanged.
				infoExcecao.setInformacoesDetalhe( newDetalhes );
				return;
			}
		}
	}
	/**
	*  Atualiza um objeto existente do tipo ObjetoCadastro.
	* @param  dado dados da transacao de rotina operacional.
	* @param  checaVersao indica se deve ser feita a checagem da versao.
	*/
	public void atualiza ( DadosGerais dado, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			// altera does the lookup, the start-date and version checks, and the field copying.
			// Any exception it throws propagates before anything is saved.
			TransRotinasOperacionais transRotinasOperacionais = (TransRotinasOperacionais) altera ( dado, checaVersao );
			// Forced to true whatever processadoSP the request carried, so every update is
			// persisted as processed.
			transRotinasOperacionais.setProcessadoSP( true );
			//Persiste atualiza
			tLog.atualiza ( transRotinasOperacionais );
		}
	}
	/**
	*  Busca a transacao de rotina operacional.
	* @param  dado dados da transacao de rotina operacional.
	* @return true se achou o objeto , tipo boolean.
	*/
	public boolean consulta ( DadosGerais dado ) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			// The key comes from the request's date, PDV number, transaction number and store
			// code. The result is whatever tLog.consulta reports for that key.
			ChaveTransacao chave = (ChaveTransacao) getChave ( dado );
			//Persiste consulta
			return tLog.consulta( chave );
		}
	}
	/**
	*  Deleta um transacao rotina operacional ja existente.
	* @param  dado dados da transacao de rotina operacional.
	*/
	public void exclui ( DadosGerais dado ) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			// Deletion is by key only. None of the request's other fields are used.
			ChaveTransacao chave = (ChaveTransacao) getChave ( dado );
			//Persiste exclui
			tLog.exclui ( chave );
		}
	}
	/**
	*  Obtem a chave a partir da classe DadosTransRotinasOperacionais.
	* @param  dado dados da transacao de rotina operacional.
	* @return a chave da transacao.
	*/
	public Chave getChave ( DadosGerais dado ) throws ExcecaoDadoInvalido {
			//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			// Key parts are date, PDV number, transaction number and store code, in that order.
			// Their values are read whether or not their getAltera flags are set, and unlike monta
			// there are no per-field error codes here.
			ChaveTransacao chave = new ChaveTransacao ( ( (DadosTransRotinasOperacionais) dado ).getData().getValor(),
                                                        ( (DadosTransRotinasOperacionais) dado ).getNumeroPDV().getValor(),
											            ( (DadosTransRotinasOperacionais) dado ).getNumeroTransacao().getValor(),
	                                                    ( (DadosTransRotinasOperacionais) dado ).getCodigoLoja().getValor()
                                                        );

			return (Chave)chave;
		}
	}
	/**
	*  Incluir um objeto transacao_rotinaOperacional.
	* @param  dado dados da transacao de rotina operacional.
	*/
	public void inclui ( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			// monta validates the required fields and builds an unsaved object. Its
			// ExcecaoDadoInvalido stops the insert before tLog is touched.
			TransRotinasOperacionais transRotinasOperacionais = (TransRotinasOperacionais) monta ( dado );
			// Overrides any processadoSP from the request, so every new transaction is stored as
			// processed.
			transRotinasOperacionais.setProcessadoSP( true );
			//Persiste inclui
			tLog.inclui ( transRotinasOperacionais );
		}
	}
	/**
	*  Refaz os dados do objeto transacao_rotinaOperacional.
	* @param  dado novos dados da transacao de rotina operacional.
	* @return o objeto transacao_rotinaOperacional.
	*/
	public ObjetoCadastro monta ( DadosGerais dado ) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println( "#### MontaTransRotinasOperacionais(...) ##INICIO##" );
		//Verifica se a classe nao eh nula
		if ( dado == null ||  !( dado instanceof DadosTransRotinasOperacionais ) ) {
			// Same TG40 type guard as the other entry points. The remaining checks are nested, so
			// the first missing required field decides the error code.
			throw new ExcecaoDadoInvalido ( "TG40", "TransRotinasOperacionais", null );
		} else {
			//Cria classe de dados
			DadosTransRotinasOperacionais dadosTransRotinasOperacionais = (DadosTransRotinasOperacionais) dado;
			TransRotinasOperacionais transRotinasOperacionais = null;
			//Chave
			int numeroTransacao = 0;
			Data data = null;
			Data dataInicioValidade= null;
			String loja = null;
			// Required chain, each needing a non-null wrapper flagged with getAltera:
			// start-of-validity date (else TR163), transaction number (TR97), date (TR99), store
			// code (TR95), and further in, PDV number (TR96).
			if ( dadosTransRotinasOperacionais.getDataInicioValidade() != null && dadosTransRotinasOperacionais.getDataInicioValidade().getAltera() ) {
				dataInicioValidade = dadosTransRotinasOperacionais.getDataInicioValidade().getValor();
				if ( dadosTransRotinasOperacionais.getNumeroTransacao() != null && dadosTransRotinasOperacionais.getNumeroTransacao().getAltera() ) {
					numeroTransacao = dadosTransRotinasOperacionais.getNumeroTransacao().getValor();
					if ( dadosTransRotinasOperacionais.getData() != null && dadosTransRotinasOperacionais.getData().getAltera() ) {
						data = dadosTransRotinasOperacionais.getData().getValor();
						if ( dadosTransRotinasOperacionais.getCodigoLoja() != null && dadosTransRotinasOperacionais.getCodigoLoja().getAltera() ) {
							loja = dadosTransRotinasOperacionais.getCodigoLoja().getValor();
							CSIDebug.println( "\tvou construir");
							try {
								// The constructor takes only transaction number, date and store
								// code. Its date and string exceptions are rewrapped as
								// ExcecaoDadoInvalido.
								transRotinasOperacionais = new TransRotinasOperacionais( numeroTransacao, data, loja );
	                        } catch (ExcecaoDataInvalida e) {
	                            throw new ExcecaoDadoInvalido (e);
	                        } catch (ExcecaoStringInvalido e) {
	                            throw new ExcecaoDadoInvalido (e);
	                        }
							CSIDebug.println( "\tok");
							//Data inicio validade
			                try {
			                    // Set right after construction because monta requires it. An
			                    // invalid date aborts the build.
			                    transRotinasOperacionais.setDataInicioValidade ( dataInicioValidade );
			                } catch (ExcecaoDataInvalida e) {
			                    throw new ExcecaoDadoInvalido (e);
			                }
							//Status
							if ( dadosTransRotinasOperacionais.getStatus() != null && dadosTransRotinasOperacionais.getStatus().getAltera() ) {
								try {
								    transRotinasOperacionais.setStatus( dadosTransRotinasOperacionais.getStatus().getValor() );
								} catch ( com.fensaro.services.exceptions.ExcecaoStringInvalido e ) {
									 throw new ExcecaoDadoInvalido ( e );
								}
							}
							//Id da execucao
							if ( dadosTransRotinasOperacionais.getIdExecucao() != null && dadosTransRotinasOperacionais.getIdExecucao().getAltera() ) {
								transRotinasOperacionais.setIdExecucao( dadosTransRotinasOperacionais.getIdExecucao().getValor() );
							}
							//automatico
							if ( dadosTransRotinasOperacionais.getAutomatico() != null && dadosTransRotinasOperacionais.getAutomatico().getAltera() ) {
								transRotinasOperacionais.setAutomatico( dadosTransRotinasOperacionais.getAutomatico().getValor() );
							}
							//statusExecucao
							if ( dadosTransRotinasOperacionais.getStatusExecucao() != null && dadosTransRotinasOperacionais.getStatusExecucao().getAltera() ) {
								try {
									transRotinasOperacionais.setStatusExecucao( dadosTransRotinasOperacionais.getStatusExecucao().getValor() );
								} catch ( com.fensaro.services.exceptions.ExcecaoStringInvalido e ) {
									 throw new ExcecaoDadoInvalido ( e );
								}
							}
							//Numero do PDV
							if ( dadosTransRotinasOperacionais.getNumeroPDV() != null && dadosTransRotinasOperacionais.getNumeroPDV().getAltera() ) {
								// The PDV number is not a constructor argument, so it is set here.
								// Without it monta throws TR96 and returns no object.
								transRotinasOperacionais.setNumeroPDV( dadosTransRotinasOperacionais.getNumeroPDV().getValor() );
								//Codigo da Loja
								if ( dadosTransRotinasOperacionais.getCodigoLoja() != null && dadosTransRotinasOperacionais.getCodigoLoja().getAltera() ) {
									try {
										// Sets the same store code again that the constructor
										// already received.
										transRotinasOperacionais.setCodigoLoja( dadosTransRotinasOperacionais.getCodigoLoja().getValor() );
									}
									catch ( ExcecaoStringInvalido e ) {
										throw new ExcecaoDadoInvalido ( e );
									}
									//Data de abertura
									if ( dadosTransRotinasOperacionais.getDataAbertura() != null && dadosTransRotinasOperacionais.getDataAbertura().getAltera() ) {
										transRotinasOperacionais.setDataAbertura( dadosTransRotinasOperacionais.getDataAbertura().getValor() );
									}

									//Informe de Excecao
									if ( dadosTransRotinasOperacionais.getInformeExcecao() != null && dadosTransRotinasOperacionais.getInformeExcecao().getAltera() ) {
										// Unlike altera, builds a fresh set and includes every
										// element whatever its tipoOperacao. A request with the
										// flag set but no elements leaves an empty set attached.
										ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
										Enumeration enumInformeExcecao = dadosTransRotinasOperacionais.getInformeExcecao().getValor().elements();
										while ( enumInformeExcecao.hasMoreElements() ) {
											DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
											DadoInformeExcecao dadoInformeExcecao = null;
											dadoInformeExcecao = elementoInformeExcecao.getValor();
											informeExcecao.inclui( montaInformeExcecao( dadoInformeExcecao ) );
										}
										transRotinasOperacionais.setInformeExcecao( informeExcecao );
									}
									//ProcessadoSP
									if ( dadosTransRotinasOperacionais.getProcessadoSP() != null
													&& dadosTransRotinasOperacionais.getProcessadoSP().getAltera() ) {
										// May be set from the request, but inclui overrides it
										// with true afterwards.
										transRotinasOperacionais.setProcessadoSP( dadosTransRotinasOperacionais.getProcessadoSP().getValor() );
									}
									//OrigemTransacao
									if ( dadosTransRotinasOperacionais.getOrigemTransacao() != null
													&& dadosTransRotinasOperacionais.getOrigemTransacao().getAltera() ) {
										transRotinasOperacionais.setOrigemTransacao( dadosTransRotinasOperacionais.getOrigemTransacao().getValor() );
									}
									//Data da ultima alteracao
									if ( dadosTransRotinasOperacionais.getDataUltimaAlteracao() != null
													&& dadosTransRotinasOperacionais.getDataUltimaAlteracao().getAltera() ) {
										try {
											transRotinasOperacionais.setDataUltimaAlteracao( dadosTransRotinasOperacionais.getDataUltimaAlteracao().getValor() );
										}
										catch ( ExcecaoDataInvalida e ) {
											throw new ExcecaoDadoInvalido ( e );
										}
									}
									CSIDebug.println( "#### MontaTransRotinasOperacionais(...) ##FIM##" );
									// Only successful exit: all five required fields were present
									// and flagged.
									return (ObjetoCadastro)transRotinasOperacionais;
								} else {
									throw new ExcecaoDadoInvalido ( "TR95" );
								}
							} else {
								throw new ExcecaoDadoInvalido ( "TR96" );
							}
						} else {
							throw new ExcecaoDadoInvalido ( "TR95" );
						}
					} else {
						throw new ExcecaoDadoInvalido ( "TR99" );
					}
				} else {
					throw new ExcecaoDadoInvalido ( "TR97" );
				}
			} else {
				// Same rule as altera, but with code TR163 where altera uses TR164.
				throw new ExcecaoDadoInvalido ( "TR163", null, "Data de in\u00edcio de validade n\u00e3o informada." );
			}
		}
	}
	/**
	 * Builds a report only when the name, message code and hour wrappers and their values are all
	 * non-null. getAltera flags are not consulted here, and nor is each detail's tipoOperacao.
	 */
	private InformeExcecao montaInformeExcecao( DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido {
		CSIDebug.println( "MontaTransConsultaProduto::montaInformeExcecao - INICIO" );
		if (  dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null &&
						dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
								dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null ) {
			Vector vDetalhes = null;
			String detalhes[] = null;
			// Without a detail list, detalhes stays null and is passed to the constructor as null,
			// not as an empty array.
			if ( dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null ) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// An absent complemento becomes the empty string, not null.
			String complemento = "";
			if ( detalhes != null ) {
				for ( int i = 0; i < detalhes.length; i++ ) {
					// Copies detail values in vector order, e.g. entries with values "a" and "b"
					// give ["a", "b"]. Each element is cast to DadoOpcaoVetorValorString.
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get( i )).getValor();
				}
			}
				if ( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null ) {
					complemento = dadoInformeExcecao.getComplemento().getValor();
				}
			InformeExcecao excecao = new InformeExcecao( dadoInformeExcecao.getNomeExcecao().getValor(),
														dadoInformeExcecao.getCodigoMensagem().getValor(),
														detalhes,
														dadoInformeExcecao.getHora().getValor(),
														complemento
														);
			CSIDebug.println( "MontaTransConsultaProduto::montaInformeExcecao - FIM" );
			return excecao;
		} else {
			CSIDebug.println( "MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!" );
			CSIDebug.println( "MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao() );
			CSIDebug.println( "MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem() );
			// The no-argument exception carries no code. The name and message code are printed for
			// debugging just before it is thrown.
			throw new ExcecaoDadoInvalido();
		}
	}
	/**
	 * Obtem dados sobre os bancos de dados utilizados em uma operacao com esta classe.
	 *
	 * @param operacao identificador da operacao em questao
	 * @param dado Dados para o servico
	 * @return o banco e a ocorrencia utilizados na operacao
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		// Each accepted code yields a one-element array whose first constructor argument is 103.
		// Codes 1, 2 and 3 give 7 as the second argument, and codes 6, 1005, 1006 and 1007 give 6.
		// The dado parameter is not read.
		TipoTransacaoBanco[] retorno;
		switch (operacao) {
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
			// Any operation code not listed above is rejected.
			throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
