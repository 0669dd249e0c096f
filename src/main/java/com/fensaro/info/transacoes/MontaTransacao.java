package com.fensaro.info.transacoes;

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
 * Classe utilizada para montar objetos Transacao a partir
 * dos dados de manutenção e manter esses objetos no TLog.
 */
public class MontaTransacao implements IntManutencaoDados {
	TLog tLog;
	
	public MontaTransacao (TLog newTLog) {
		tLog = newTLog;
	}

	/**
	 * Changes the stored transaction in place and returns it. It does not save anything; atualiza
	 * does the saving. The start-of-validity date is required on every call, even when only other
	 * fields change.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Verifica se o objeto dado nao eh nulo  
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}
		DadosTransacao dadosTransacao = (DadosTransacao) dado;

		// Verifica se a data de inicio de validade foi informada.
		Transacao transacao = null;

		//Verifica se o dado da data de validade foi alterado
		if (dadosTransacao.getDataInicioValidade() != null &&
			dadosTransacao.getDataInicioValidade().getAltera()) {
			//Data de inicio de validade informada pelo usuário.
			Data dataInicioValidadeInformada = dadosTransacao.getDataInicioValidade().getValor();

			// Busca a transacao cadastrada com a chave informada
			transacao = (Transacao) tLog.busca( (ChaveTransacao) getChave(dado) );
			
			// Verifica se a nova data de validade eh posterior  a data de validade cadastrada
			if (dadosTransacao.getDataInicioValidade().getValor().depoisSemHora(transacao.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR144");
			}

			// Verifica se as versoes sao iguais.
			if (checaVersao && transacao.getNumeroVersao() == dadosTransacao.getNumeroVersao() ||
				!checaVersao) { // ou eh igual ou nao eh pra checar

				// A partir deste ponto esta tudo certo para realizar a alteracao //

				// Verifica se foi passado um numero de transacao a ser alterado //
				if (dadosTransacao.getNumeroTransacao() != null &&
					dadosTransacao.getNumeroTransacao().getAltera()) {
					transacao.setNumero(dadosTransacao.getNumeroTransacao().getValor());
				}

				// Verifica se foi passado um status a ser alterado //
				if (dadosTransacao.getStatus() != null &&
					dadosTransacao.getStatus().getAltera()) {
					try {
						transacao.setStatus(dadosTransacao.getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Verifica se foi passado um numeroPDV a ser alterado //
				if (dadosTransacao.getNumeroPDV() != null &&
					dadosTransacao.getNumeroPDV().getAltera()) {
					transacao.setNumeroPDV(dadosTransacao.getNumeroPDV().getValor());
				}

				// Verifica se foi passado um codigoLoja a ser alterado //
				if (dadosTransacao.getCodigoLoja() != null &&
					dadosTransacao.getCodigoLoja().getAltera()) {
					try {
						transacao.setCodigoLoja(dadosTransacao.getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Verifica se foi passado uma data a ser alterada //
				if (dadosTransacao.getData() != null &&
					dadosTransacao.getData().getAltera()) {
						transacao.setData(dadosTransacao.getData().getValor());
				}

				// Verifica se foi passado uma dataAbertura a ser alterada //
				if (dadosTransacao.getDataAbertura() != null &&
					dadosTransacao.getDataAbertura().getAltera()) {
						transacao.setDataAbertura(dadosTransacao.getDataAbertura().getValor());
				}

				// Verifica se foi passado um informeExcecao a ser alterado //
				if ( (dadosTransacao.getInformeExcecao() != null) &&
					 (dadosTransacao.getInformeExcecao().getAltera()) ) {

					// Recebe o conjunto original da transacao para altera-lo.
					ConjuntoInformeExcecao conjuntoInformeExcecao = transacao.getInformeExcecao();
												
					// Para cada dado de informeExcecao que esta sendo alterada...	
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
				 	Enumeration enumInformeExcecao = 
				 		dadosTransacao.getInformeExcecao().getValor().elements();
					while (enumInformeExcecao.hasMoreElements()) {
						// Recebemos o elemento do Vetor de InformeExcecao
						elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                        // ... devemos verificar se eh uma inclusao, exclusao ou alteracao
						if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
							// Se for uma inclusao...
							// ...recebe a informeExcecao do Vetor
							DadoInformeExcecao dadoInformeExcecao =  elementoInformeExcecao.getValor();
							// ... monta a informeExcecao de acordo com o dado recebido
                            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
							// ... insere a informeExcecao na conjuntoInformeExcecao
							if (conjuntoInformeExcecao == null)
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							conjuntoInformeExcecao.inclui(informeExcecao);
						}
						else if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
							// Se for uma exclusao...							
							// ... exclui a informeExcecao de acordo com o dado recebido
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						} 							
						else if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
							// Se for uma alteracao...
		        
							//recebendo a Enumeration para efetuar a alteracao
						    Enumeration enumeration = conjuntoInformeExcecao.elementos();
											
							//verificando se é possível alterar o InformeExcecao
							if(enumeration != null)
							{
                                CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
								InformeExcecao infoExcecao = null;
								while(enumeration.hasMoreElements()){
								    //pega o elemento na posição atual
								  infoExcecao = (InformeExcecao)enumeration.nextElement();
								  
								  ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
								  
								  //chaveDadoInfo deve ser composta pela "nomeExcecao + horaExcecao" do dado de InformeExcecao
								  ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
															   					elementoInformeExcecao.getValor().getHora().getValor().horaToString());
								  
								  //comparando as chaves
                                  CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                  CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = "+chaveInfo.getValor());
                                  CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = "+chaveDadoInfo.getValor());
								  // Every entry in the set is compared rather than stopping at the
								  // first match, so every stored entry with an equal key is
								  // altered.
								  if( chaveInfo.equals(chaveDadoInfo) )
								  {   
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
			   						// Se a informeExcecao que esta sendo alterada existe...
									// ...altera a informeExcecao de acordo com o dado recebido
                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
								  }
								  
							      CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
								}	
							}
						}
					} // Fim do while
					// altera o conjunto original
					transacao.setInformeExcecao(conjuntoInformeExcecao);
				} // Fim do if (dadosTransacao.getInformeExcecao() != null)


				// Verifica se foi passado um processadoSP a ser alterado //
				if (dadosTransacao.getProcessadoSP() != null &&
					dadosTransacao.getProcessadoSP().getAltera()) {
					transacao.setProcessadoSP(dadosTransacao.getProcessadoSP().getValor());
				}
				
				// Verifica se foi passado um origemTransacao a ser alterado //
				if (dadosTransacao.getOrigemTransacao() != null &&
					dadosTransacao.getOrigemTransacao().getAltera()) {
					transacao.setOrigemTransacao(dadosTransacao.getOrigemTransacao().getValor());
				}
				

				// Verifica se foi passado uma data Ultima Alteracao a ser alterada //
				if (dadosTransacao.getDataUltimaAlteracao() != null &&
					dadosTransacao.getDataUltimaAlteracao().getAltera()) {
					try {
						transacao.setDataUltimaAlteracao(dadosTransacao.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				return transacao;
			} else {
				// A version mismatch is wrapped in ExcecaoErroCAD rather than thrown directly,
				// because this method only declares ExcecaoErroCAD, ExcecaoDadoInvalido and
				// ExcecaoObjetoInexistente.
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}
		else
		{
		    // Reached when the start date is missing or not marked as changed.
		    throw new ExcecaoDadoInvalido("TR143",null, "Data de in\u00edcio de validade n\u00e3o informada.");
		}
		 
		
	}
	
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) 
		throws ExcecaoDadoInvalido
	{
		//Verifica se o complemento foi alterado
		if((dadoInformeExcecao.getComplemento() != null) && 
		   (dadoInformeExcecao.getComplemento().getValor() != null) && 
		   (dadoInformeExcecao.getComplemento().getAltera()) )
		  infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	  
	  //verifica se o Vetor da informação de Detalhe foi modificado
	  if((dadoInformeExcecao.getInformacoesDetalhe() != null) && 
		 (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) && 
		 (dadoInformeExcecao.getInformacoesDetalhe().getAltera()))
	  {  
        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
		//recebendo o Vetor de Detalhes da excecao
      	Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
      	
		//recebendo o array de detalhes original
		String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe();
		
      	// If the original array is null, newDetalhes.length throws NullPointerException on the
      	// first inclusion.
      	String newDetalhes[] = detalhesOriginal;
      	
		// Starts out aliasing detalhesOriginal; only a non-"inclusao" pass leaves them sharing the
		// same array, so in that case the original array is passed back unchanged to
		// setInformacoesDetalhe.
		for(int i=0; i<detalhes.size(); i++)
		{
			DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+i);
			
			// Null entries, entries with a null value, and any operation other than "inclusao" are
			// skipped; details are only ever appended here, never removed or replaced.
			if(detalhe != null)
				if(detalhe.getValor() != null)
					{
	  		 			// Se o detalhe esta sendo incluido...
				   		if ( ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) 
				   		{ 
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
                            
				      		//Verificando se eh necessario redimensionar o array
				      		if(newDetalhes.length == 1 && newDetalhes[0] == null)
                            {
                                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
				      			//nao e necessario redimensionar o array
                            }
				      		else
                            {
                                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
				      			//redimensionando o array
				      			newDetalhes = new String[newDetalhes.length + 1];
                            }
				      		
				      		//recebendo os elementos atuais do array
				      		for(int j=0; j<newDetalhes.length-1; j++)
				      		{
                                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "+j+" do array original");
				      			newDetalhes[j] = detalhesOriginal[j];
				      		}
				      		
				      		//acrescentando o novo detalhe na ultima posicao do array
				      		newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
				      		detalhesOriginal = newDetalhes;
				   		}		
			     	}	
		}
		
      	infoExcecao.setInformacoesDetalhe(newDetalhes);
	  }
	}

	/**
	 * After the alteration, processadoSP is forced to true, overriding any processadoSP value
	 * applied inside altera, and then the object is saved to the TLog.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
				   		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
		// Verifica se o objeto dado nao eh nulo
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}
		Transacao transacao = null;

		// altera does all the validation again, including the type check above.
		transacao = (Transacao) altera(dado, checaVersao);
		((Transacao) transacao).setProcessadoSP(true);

		tLog.atualiza(transacao);
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		return tLog.consulta(chave);
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
												ExcecaoErroCAD, 
												ExcecaoObjetoInexistente, 
												ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		tLog.exclui(chave);
	}

	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Verifica se o objeto dado nao eh nulo e retorna o identificador do
		// objetoCadastro
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}
		
		// Cria uma chave para transacao.
		// A chave de uma transacao eh formada pela numeroTransacao da transacao
		// mais numeroPDV mais data mais codigoLoja.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransacao) dado).getData().getValor(),
												  ((DadosTransacao) dado).getNumeroPDV().getValor(),
												  ((DadosTransacao) dado).getNumeroTransacao().getValor(),
												  ((DadosTransacao) dado).getCodigoLoja().getValor());
		return chave; 
	}

	/**
	 * processadoSP is always forced to true before the object is stored, overriding any value set
	 * in monta.
	 */
	public void inclui(DadosGerais dado)
				   throws ExcecaoErroCAD, 
						  ExcecaoDadoInvalido, 
						  ExcecaoObjetoJaExistente {
		// Verifica se o objeto dado nao eh nulo
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}

		Transacao transacao = (Transacao) monta(dado);
			
		transacao.setProcessadoSP(true);

		tLog.inclui(transacao);
	}

	/**
	 * Builds a new Transacao without touching the TLog. The checks are nested in a fixed order, so
	 * the first missing field decides the error: start date TR142, transaction number TR147, PDV
	 * TR146, data TR148, store code TR145.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Verifica se o objeto dado nao eh nulo
		if (dado == null || !(dado instanceof DadosTransacao)) {
			throw new ExcecaoDadoInvalido("TG40","Transacao",null);
		}
		Transacao transacao = null;
		DadosTransacao dadosTransacao = (DadosTransacao) dado;

		// cria os parametros que serao usados no construtor da classe Transacao
		int    numeroTransacao = 0;
		String numeroPDV = null;
		Data   data = null;
		String codigoLoja = null;

		// Verifica se a data de inicio de validade foi informada.
		Data dataInicioValidade = null;
		if (dadosTransacao.getDataInicioValidade() != null &&
			dadosTransacao.getDataInicioValidade().getAltera()) {
			dataInicioValidade = dadosTransacao.getDataInicioValidade().getValor();

			// Verifica se foi passado um numeroTransacao //
			if (dadosTransacao.getNumeroTransacao() != null &&
				dadosTransacao.getNumeroTransacao().getAltera()) {
				numeroTransacao = dadosTransacao.getNumeroTransacao().getValor();

				// Verifica se foi passado um numeroPDV //
				if (dadosTransacao.getNumeroPDV() != null &&
					dadosTransacao.getNumeroPDV().getAltera()) {
					numeroPDV = dadosTransacao.getNumeroPDV().getValor();
					
					// Verifica se foi passado uma data //
					if (dadosTransacao.getData() != null &&
						dadosTransacao.getData().getAltera()) {
						data = dadosTransacao.getData().getValor();
						
						// Verifica se foi passado codigoLoja //
						if (dadosTransacao.getCodigoLoja() != null &&
							dadosTransacao.getCodigoLoja().getAltera()) {
							codigoLoja = dadosTransacao.getCodigoLoja().getValor();

							try {
								transacao = new Transacao(numeroTransacao,
														  numeroPDV  ,
														  data       ,
														  codigoLoja);
							} 
							catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							} 
							catch (ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
								
							

							// A partir deste ponto esta tudo certo para realizar a inclusao //

							// Define a data de Inicio de Validade informada
							try {
								transacao.setDataInicioValidade(dataInicioValidade);
							} catch (ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}

							// Verifica se foi passado um status //
							if (dadosTransacao.getStatus() != null &&
								dadosTransacao.getStatus().getAltera()) {
								try {
									transacao.setStatus(dadosTransacao.getStatus().getValor());
								} catch (ExcecaoStringInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}

							// Verifica se foi passado uma dataAbertura //
							if (dadosTransacao.getDataAbertura() != null &&
								dadosTransacao.getDataAbertura().getAltera()) {
								transacao.setDataAbertura(dadosTransacao.getDataAbertura().getValor());
							}


							// Verifica se foi passado um informeExcecao //
							if ( (dadosTransacao.getInformeExcecao() != null) &&
								 (dadosTransacao.getInformeExcecao().getAltera()) ) {
							
								// On creation every entry becomes an inclusion, whatever its
								// operation type, unlike in altera.
								ConjuntoInformeExcecao conjInformeExcecao = new ConjuntoInformeExcecao();
	                            // Para cada dado de informeExcecao...	
	        					DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
							 	Enumeration enumInformeExcecao = 
							 		dadosTransacao.getInformeExcecao().getValor().elements();
								while (enumInformeExcecao.hasMoreElements()) {
								
									// Recebemos o elemento do Vetor de InformeExcecao
									elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
	                
										// ...recebe a Informe Excecao do Vetor
										DadoInformeExcecao informeExcecao = null;
										informeExcecao = elementoInformeExcecao.getValor();
	
										// ... monta a Informe Excecao e a inclui no conjunto
										conjInformeExcecao.inclui(montaInformeExcecao(informeExcecao) );
										
									
								}	
								transacao.setInformeExcecao(conjInformeExcecao);
							}

							// Verifica se foi passado um processadoSP //
							if (dadosTransacao.getProcessadoSP() != null &&
								dadosTransacao.getProcessadoSP().getAltera()) {
								transacao.setProcessadoSP(dadosTransacao.getProcessadoSP().getValor());
							}
							
							// Verifica se foi passado um origemTransacao //
							if (dadosTransacao.getOrigemTransacao() != null &&
								dadosTransacao.getOrigemTransacao().getAltera()) {
								transacao.setOrigemTransacao(dadosTransacao.getOrigemTransacao().getValor());
							}

							// Verifica se foi passado uma data Ultima Alteracao //
							if (dadosTransacao.getDataUltimaAlteracao() != null &&
								dadosTransacao.getDataUltimaAlteracao().getAltera()) {
								try {
									transacao.setDataUltimaAlteracao(dadosTransacao.getDataUltimaAlteracao().getValor());
								} catch (ExcecaoDataInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}

							return transacao;
						   
						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}		
					} else {
						throw new ExcecaoDadoInvalido("TR148");
					}
				} else {
						throw new ExcecaoDadoInvalido("TR146");
				}
			} else {
						throw new ExcecaoDadoInvalido("TR147");
			}	
		}else {
			throw new ExcecaoDadoInvalido("TR142",null, "Data de in\u00edcio de validade n\u00e3o informada.");
		}
	}
	
	/**
	 * Name, message code and time are required, otherwise ExcecaoDadoInvalido is thrown. Details
	 * may be left out (passed on as null) and the complemento defaults to "".
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
      	if((dadoInformeExcecao.getNomeExcecao() != null) &&
      	   (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
      	   (dadoInformeExcecao.getCodigoMensagem() != null) &&
      	   (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
      	   (dadoInformeExcecao.getHora() != null) &&
      	   (dadoInformeExcecao.getHora().getValor() != null))
      	{
      		Vector vDetalhes = null;
      		String detalhes[] = null;
      		if( (dadoInformeExcecao.getInformacoesDetalhe() != null) && 
			    (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) )
            {
         		//recupera o Vetor de Detalhes
				vDetalhes = (Vector)dadoInformeExcecao.getInformacoesDetalhe().getValor();
		   
				//cria a array de detalhes
				detalhes = new String[vDetalhes.size()];
                
            }
           	String complemento = "";
           	
			if(detalhes != null)
			   	//recupera os detalhes da exceção
			   	for(int i = 0; i < detalhes.length; i++)
			   		detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			
            if((dadoInformeExcecao.getComplemento() != null) && 
               (dadoInformeExcecao.getComplemento().getValor() != null))
               complemento = dadoInformeExcecao.getComplemento().getValor();
         	
         	
         	// Montar a InfoExcecao de acordo com o dado de Manutencao
			
	         	InformeExcecao excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
	               										dadoInformeExcecao.getCodigoMensagem().getValor(),
	         											detalhes,
	         											dadoInformeExcecao.getHora().getValor(),
	         											complemento);
            
	         	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
				return excecao;
		}
		else
		{
            CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
            CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "+dadoInformeExcecao.getNomeExcecao());
            CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "+dadoInformeExcecao.getCodigoMensagem());
         	throw new ExcecaoDadoInvalido();			
		}
	}
	
    /**
     * Maps an operation code to the bank and transaction pair it uses; every case uses bank 103.
     * Writing operations such as ATUALIZA and the 1005 to 1007 codes use transaction 6, while
     * inclusion, exclusion and key lookup use 7. Any other code throws ExcecaoParametroInvalido.
     * The dado argument is not used.
     */
    public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido {
        
        TipoTransacaoBanco[] retorno;
                                    // Banco 103 e transação utilizada pela operação em questão
		switch (operacao) {

			case 6:
 				retorno = new TipoTransacaoBanco[1]; // ATUALIZA
				retorno[0] = new TipoTransacaoBanco(103, 6);
 				break;

			case 3:
 				retorno = new TipoTransacaoBanco[1]; // CONSULTA CHAVE
				retorno[0] = new TipoTransacaoBanco(103, 7);
 				break;

			case 1:
 				retorno = new TipoTransacaoBanco[1]; // INCLUI
				retorno[0] = new TipoTransacaoBanco(103, 7);
 				break;

			case 2:
 				retorno = new TipoTransacaoBanco[1]; // EXCLUI
				retorno[0] = new TipoTransacaoBanco(103, 7);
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
