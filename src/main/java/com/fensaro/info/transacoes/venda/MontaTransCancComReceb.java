package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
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

public class MontaTransCancComReceb implements IntManutencaoDados {
	TLog tLog;


	/** Método Construtor **/
	public MontaTransCancComReceb(TLog newTLog){
		tLog = newTLog;
	}


	/** Altera uma transação com recebimento cancelada no repositório de dados.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos preenchidos
	 * a serem alterados no repositório de dados (TLog).
	 * @param checaVersao Indica se a versão fornecida no dado deve ser checada em relação
	 * à versão gravada no repositório.
	 * @return ObjetoCadastro do tipo TransCancComReceb, contendo a transação de cancelamento com recebimento
	 * com as alterações aplicadas.
	 * @throws ExcecaoDadoInvalido Se ocorrer qualquer problema com o objeto dado. Por exemplo, algum dado
	 * problemático, uma inconsistência, algum dado faltando.
	 * @throws ExcecaoObjetoInexistente Se o objeto dado não existe no repositório de dados, ou seja, não
	 * pôde ser encontrado no repositório.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		DadosTransCancComReceb dadosTransCancComReceb = (DadosTransCancComReceb)dado;

		TransCancComReceb transCancComReceb = null;

		// Tratando a Transacao
		if(dadosTransCancComReceb.getDataInicioValidade() != null && dadosTransCancComReceb.getDataInicioValidade().getAltera()){
			Data dataInicioValidade = dadosTransCancComReceb.getDataInicioValidade().getValor();

			// The record is located by the key built from the incoming data, so date, PDV,
			// transaction number and store code must all be filled even when they are not being
			// changed.
			transCancComReceb = (TransCancComReceb) tLog.busca((ChaveTransacao)getChave(dado));

			// With checaVersao, the stored version must equal the given version or the request is
			// rejected. Without it, the stored object is overwritten regardless of version.
			if(checaVersao && transCancComReceb.getNumeroVersao() == dadosTransCancComReceb.getNumeroVersao() || !checaVersao){
				// Trantando a TransCancPend
				if(dadosTransCancComReceb.getVenda() != null && dadosTransCancComReceb.getVenda().getAltera()){
					transCancComReceb.setVendaCancPend(dadosTransCancComReceb.getVenda().getValor());
				}

				// Tratando o emissaoCupom
				if(dadosTransCancComReceb.getEmissaoCupom() != null && dadosTransCancComReceb.getEmissaoCupom().getAltera()){
					try{
						// Unlike in monta, no defaults are filled here, so nsu, hora and
						// numeroCupom must all be present once emissaoCupom is marked for change.
						EmissaoCupom emissaoCupom = new EmissaoCupom(dadosTransCancComReceb.getEmissaoCupom().getNsu().getValor(),dadosTransCancComReceb.getEmissaoCupom().getHora().getValor());
						emissaoCupom.setNumeroCupom(dadosTransCancComReceb.getEmissaoCupom().getNumeroCupom().getValor());
						transCancComReceb.setEmissaoCupom(emissaoCupom);

					}catch(ExcecaoStringInvalido e){
						throw new ExcecaoDadoInvalido(e);

					}catch(ExcecaoHoraInvalida e){
						throw new ExcecaoDadoInvalido(e);

					}catch(ExcecaoEmissaoCupomInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Tratando a TransacaoComOperador
				if(dadosTransCancComReceb.getChaveOperador() != null && dadosTransCancComReceb.getChaveOperador().getAltera()){
					((TransacaoComOperador)transCancComReceb).setChaveOperador(dadosTransCancComReceb.getChaveOperador().getValor());
				}

				// Tratando a TransacaoComAutorizacao
				if(dadosTransCancComReceb.getUsuarioAutorizacao() != null && dadosTransCancComReceb.getUsuarioAutorizacao().getAltera()){
					((TransacaoComAutorizacao)transCancComReceb).setUsuarioAutorizacao(dadosTransCancComReceb.getUsuarioAutorizacao().getValor());
				}
				if(dadosTransCancComReceb.getEventoAutorizacao() != null && dadosTransCancComReceb.getEventoAutorizacao().getAltera()){
					((TransacaoComAutorizacao)transCancComReceb).setEventoAutorizacao(dadosTransCancComReceb.getEventoAutorizacao().getValor());
				}

				// Tratando Transacao

				if(dadosTransCancComReceb.getNumeroTransacao() != null && dadosTransCancComReceb.getNumeroTransacao().getAltera()){
					((Transacao)transCancComReceb).setNumero(dadosTransCancComReceb.getNumeroTransacao().getValor());
				}

				if(dadosTransCancComReceb.getStatus() != null && dadosTransCancComReceb.getStatus().getAltera()){
					try{
						((Transacao)transCancComReceb).setStatus(dadosTransCancComReceb.getStatus().getValor());
					}catch(ExcecaoStringInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if(dadosTransCancComReceb.getNumeroPDV() != null && dadosTransCancComReceb.getNumeroPDV().getAltera()){
					((Transacao)transCancComReceb).setNumeroPDV(dadosTransCancComReceb.getNumeroPDV().getValor());
				}

				if(dadosTransCancComReceb.getCodigoLoja() != null && dadosTransCancComReceb.getCodigoLoja().getAltera()){
					try{
						((Transacao)transCancComReceb).setCodigoLoja(dadosTransCancComReceb.getCodigoLoja().getValor());
					}catch(ExcecaoStringInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if(dadosTransCancComReceb.getData() != null && dadosTransCancComReceb.getData().getAltera()){
					((Transacao)transCancComReceb).setData(dadosTransCancComReceb.getData().getValor());
				}
				if(dadosTransCancComReceb.getDataAbertura() != null && dadosTransCancComReceb.getDataAbertura().getAltera()){
					((Transacao)transCancComReceb).setDataAbertura(dadosTransCancComReceb.getDataAbertura().getValor());
				}

				// Tratando InformeExcecao
				if(dadosTransCancComReceb.getInformeExcecao() != null && dadosTransCancComReceb.getInformeExcecao().getAltera()){
					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transCancComReceb).getInformeExcecao();

					// Entries are applied in vector order, so an inclusion must come before any
					// later change to the same informe in the same request.
					for(Enumeration enumInformeExcecao = dadosTransCancComReceb.getInformeExcecao().getValor().elements() ; enumInformeExcecao.hasMoreElements() ;){
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
						// inclui?
						if(elementoInformeExcecao.getTipoOperacao().equals("inclusao")){
							// Adiciona o InformeExcecao

							DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao = null;

							CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
							informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");

							// Se o conjunto estiver vazio, cria um novo
							if(conjuntoInformeExcecao == null){
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							}

							// Inclui a exceção
							conjuntoInformeExcecao.inclui(informeExcecao);
						}else if(elementoInformeExcecao.getTipoOperacao().equals("exclusao")){
							// Remove informe de excecao
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						}else if(elementoInformeExcecao.getTipoOperacao().equals("alteracao")){
							InformeExcecao informeExcecao;

							// The "exclusao" and "alteracao" branches use conjuntoInformeExcecao
							// as read from the transaction. Only "inclusao" creates a new set when
							// it is null.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();

							if(enumeration != null){
								CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
								while(enumeration.hasMoreElements()){
									informeExcecao = (InformeExcecao) enumeration.nextElement();

									// Verificando se a excecao eh a mesma
									ChaveString chaveInfo = (ChaveString)informeExcecao.getChave();
									// The key of an existing informe is compared against the
									// exception name joined to the time's horaToString() text.
									// Both must be present in the incoming data for this line to
									// run.
									ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());

									CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
									CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());

									// Every informe whose key matches is altered; the loop does
									// not stop at the first match.
									if(chaveInfo.equals(chaveDadoInfo)){
										CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
										CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");

										// Altera detalhes do InformeExcecao
										alteraInformeExcecao(informeExcecao,elementoInformeExcecao.getValor());

										CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
									}
									CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
								}
							}
						}
					}

					((Transacao)transCancComReceb).setInformeExcecao(conjuntoInformeExcecao);
				}

				// Trantando ProcessadoSP
				if(dadosTransCancComReceb.getProcessadoSP() != null && dadosTransCancComReceb.getProcessadoSP().getAltera()){
					((Transacao)transCancComReceb).setProcessadoSP(dadosTransCancComReceb.getProcessadoSP().getValor());
				}

				// Tratando origemTransacao
				if(dadosTransCancComReceb.getOrigemTransacao() != null && dadosTransCancComReceb.getOrigemTransacao().getAltera()){
					((Transacao)transCancComReceb).setOrigemTransacao(dadosTransCancComReceb.getOrigemTransacao().getValor());
				}

                // Tratando data da ultima alteração
                if(dadosTransCancComReceb.getDataUltimaAlteracao() != null && dadosTransCancComReceb.getDataUltimaAlteracao().getAltera()){
                    try{
                        ((ObjetoCadastro)transCancComReceb).setDataUltimaAlteracao((((DadosGerais)dadosTransCancComReceb).getDataUltimaAlteracao()).getValor());
                    }catch(ExcecaoDataInvalida e){
                        throw new ExcecaoDadoInvalido(e);
                    }
                }

                //Fim do tratamento da Transacao
			}else{
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}

		}else{
			throw new ExcecaoDadoInvalido("TR13",null,"Data de in\u00edcio de validade n\u00e3o informada.");
		}

		// The result is the changed object, which is not saved here; atualiza persists it.
		return transCancComReceb;
    }


	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
	    // A complemento is applied only when a non-null value is given and marked for change, so
	    // it cannot be cleared to null this way.
	    if((dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) && dadoInformeExcecao.getComplemento().getAltera()){
	        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	    }

	    if(		(dadoInformeExcecao.getInformacoesDetalhe()    != null &&
				 dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) &&
				dadoInformeExcecao.getInformacoesDetalhe().getAltera()){
	        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");

	        Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
	        // Only "inclusao" entries change the details; other operation types in the vector are
	        // skipped.
	        String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();

	        String newDetalhes[] = detalhesOriginal;

	        DadoOpcaoVetorValorString detalhe = null;

	        for(int i=0;i < detalhes.size() ; i++){
	            detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);

	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

	            if(			detalhe != null  &&
							detalhe.getValor() != null &&
							((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")){

	                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

	                // Se for o caso, redimensiona o array
	                if(newDetalhes.length == 1 && newDetalhes[0] == null){
	                    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
	                }else{
	                    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
	                    // Each included detail grows the array by one, except when it holds a
	                    // single null slot, which is reused as is. Example: with ["a"] and one
	                    // inclusion, the new array is ["a", x].
	                    newDetalhes = new String[newDetalhes.length + 1];
	                }

	                // Copia os elementos do array original
	                for(int j=0;j < newDetalhes.length -1 ; j++){
	                    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
	                    newDetalhes[j] = detalhesOriginal[j];
	                }

	                // Coloca o novo detalhe na ultima posicao
	                newDetalhes[newDetalhes.length-1] = detalhe.getValor();

	                // After this, the next inclusion copies from the array just built. Without it,
	                // each new detail would drop the one added before it.
	                detalhesOriginal = newDetalhes;
	            }

	        }
	        // The array is written back even when no entry was an inclusion, in which case it is
	        // the one read from infoExcecao.
	        infoExcecao.setInformacoesDetalhe(newDetalhes);
	    }
	}


	/** Atualiza uma transação com recebimento cancelada no repositório de dados.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos preenchidos
	 * a serem atualizados no repositório de dados (TLog).
	 * @param checaVersao Indica se a versão fornecida no dado deve ser checada em relação
	 * à versão gravada no repositório.
	 * @throws ExcecaoObjetoInexistente Se o objeto dado não existe no repositório de dados, ou seja, não
	 * pôde ser encontrado no repositório.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 * @throws ExcecaoDadoInvalido
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		CSIDebug.println("MontaTransCancComReceb::atualiza->vai REPROCESSAR a transacao.");

		CSIDebug.println("MontaTransCancComReceb::atualiza->REPROCESSOU a transacao.");

		// altera both validates the data and checks the version before anything is written.
		TransCancComReceb transAlterada = (TransCancComReceb)altera(dado,checaVersao);

		// Não consistiram os dados - realizar processamento SP e atualizar no BD
		((Transacao)transAlterada).setProcessadoSP(false);

		CSIDebug.println("MontaTransCancComReceb::atualiza->vai atualizar no BD.");

		// The whole changed transaction is written back under its key.
		tLog.atualiza(transAlterada);

		CSIDebug.println("MontaTransCancComReceb::atualiza->vai chamar o PROC_TRANSACOES.");

		CSIDebug.println("MontaTransCancComReceb::atualiza->saiu do PROC_TRANSACOES.");
    }


	/** Consulta a existência de uma transação com recebimento cancelada no repositório de dados.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos chaves preenchidos.
	 * @return <code> true </code> caso encontre uma transação com recebimento cancelada no repositório de dados,
	 * através da chave fornecida. Retorna <code> false </code> caso não encontre.
	 * @throws ExcecaoDadoInvalido Se os dados chaves do objeto não são fornecidos.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
		// Contruindo o obj chave
		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		return tLog.consulta(chave);
	}


	/** Exclui uma transação com recebimento cancelada no repositório de dados, marcando seu estado como excluída.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos chaves preenchidos.
	 * @throws ExcecaoObjetoInexistente Se o objeto dado não existe no repositório de dados, ou seja, não
	 * pôde ser encontrado no repositório.
	 * @throws ExcecaoIntegridadeReferencial Se for tentada a remoção de um objeto cuja chave é pré-requisito
	 * de objetos mais dependentes cadastrados no mesmo repositório.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 * @throws ExcecaoDadoInvalido Se for fornecido um DadosGerais nulo e também se for fornecido um dado
	 * que não é do tipo DadosTransCancComReceb.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);

		// Exclusion is logical: the record stays and only its status changes.
		TransCancComReceb transBuscada = (TransCancComReceb)tLog.busca(chave);

		try{
			CSIDebug.println("MontaTransCancComReceb::exclui->setando o estado para EXCLUIDO.");

			((Transacao)transBuscada).setStatus("excluida"); //Mudança do estado para EXCLUIDO
		}catch(Exception e){
		}

		// Não consistiram os dados - realizar processamento SP e atualizar no BD
		CSIDebug.println("MontaTransCancComReceb::exclui->vai atualizar no BD.");
		((Transacao)transBuscada).setProcessadoSP(false);

		tLog.atualiza(transBuscada);

		CSIDebug.println("MontaTransCancComReceb::exclui->vai reprocessar a TRANSACAO. chave->" + chave);
    }


	/** Obtém a chave do repositório de dados a partir do Objeto dado. Os dados podem ser todos nulos,
	 * com exceção dos dados que formarão a chave.
	 * @param dado Objeto com a chave preenchida.
	 * @return Chave montada a partir do objeto dado.
	 * @throws ExcecaoDadoInvalido Se for fornecido um DadosGerais nulo.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{

		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		// Every key part is read without a null check, so the key fields must be present in the
		// data.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransCancComReceb)dado).getData().getValor(),((DadosTransCancComReceb)dado).getNumeroPDV().getValor(),((DadosTransCancComReceb)dado).getNumeroTransacao().getValor(),((DadosTransCancComReceb)dado).getCodigoLoja().getValor());

		return chave;
	}


	/** Inclui uma transação com recebimento cancelada no repositório de dados.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos preenchidos a serem
	 * atribuídos ao Objeto novo no repositório de dados.
	 * @throws ExcecaoObjetoJaExistente Se o objeto dado já existe no repositório de dados, ou seja, não
	 * pode ser criado novamente.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 * @throws ExcecaoDadoInvalido
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente{

		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		// monta validates all required fields before anything reaches the repository.
		TransCancComReceb transOriginal = (TransCancComReceb)monta(dado);

		// Não consistiram os dados - realizar processamento SP e atualizar no BD
		((Transacao)transOriginal).setProcessadoSP(false);

		CSIDebug.println("MontaTransCancComReceb::inclui->vai incluir no BD.");
		tLog.inclui(transOriginal);

		CSIDebug.println("MontaTransCancComReceb::inclui->vai chamar o PROC_TRANSACOES.");

		CSIDebug.println("MontaTransCancComReceb::inclui->depois da chamada ao PROC_TRANSACOES.");
    }


	/** Monta uma nova transação com recebimento cancelada a partir dos dados dados e capaz de prover consistência.
	 * @param dado Objeto do tipo DadosTransCancComReceb, com os atributos preenchidos.
	 * @return Uma nova cópia do objeto, fornecido no parâmetro <code>dado</code>, com todos os campos consistidos
	 * e preenchidos conforme os dados exigidos. Note que o ObjetoCadastro gerado não foi gravado no repositório de
	 * dados, esta tarefa é feita pelos métodos de persistência, como: inclui, altera, etc.
	 * @throws ExcecaoDadoInvalido Se ocorrer qualquer problema com o objeto dado. Por exemplo, algum dado
	 * problemático, uma inconsistência, algum dado faltando.
	 * @throws ExcecaoErroCAD Se ocorrer algum problema genérico de manipulação do CAD.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{

		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		DadosTransCancComReceb dadosTransCancComReceb = (DadosTransCancComReceb)dado;

		TransCancComReceb transCancComReceb = null;

		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		EmissaoCupom emissaoCupom = null;
		String codigoLoja = null;
		int numeroCupom = 0;

		// Tratando a Transacao
		Data dataInicioValidade = null;

		// The start-of-validity date is checked first. Without it, no other field is looked at.
		if(dadosTransCancComReceb.getDataInicioValidade() != null && dadosTransCancComReceb.getDataInicioValidade().getAltera()){
			dataInicioValidade = dadosTransCancComReceb.getDataInicioValidade().getValor();

			// Tratando a Transacao
			if(dadosTransCancComReceb.getNumeroTransacao() != null && dadosTransCancComReceb.getNumeroTransacao().getAltera()){
				numeroTransacao = dadosTransCancComReceb.getNumeroTransacao().getValor();
			}else{
				// Each required key field raises its own code. Both the date and the store code
				// use TR08.
				throw new ExcecaoDadoInvalido("TR10");
			}

			// Tratando a Transacao
			if(dadosTransCancComReceb.getNumeroPDV() != null && dadosTransCancComReceb.getNumeroPDV().getAltera()){
				numeroPDV = dadosTransCancComReceb.getNumeroPDV().getValor();
			}else{
				throw new ExcecaoDadoInvalido("TR09");
			}

			// Tratando a Transacao
			if(dadosTransCancComReceb.getData() != null && dadosTransCancComReceb.getData().getAltera()){
				data = dadosTransCancComReceb.getData().getValor();
			}else{
				throw new ExcecaoDadoInvalido("TR08");
			}

			// Tratando a TransacaoComOperador
			if(dadosTransCancComReceb.getChaveOperador() != null && dadosTransCancComReceb.getChaveOperador().getAltera()){
				// The operator key is optional and stays null when not given.
				chaveOperador = dadosTransCancComReceb.getChaveOperador().getValor();
			}

			// Tratando a TransCancelPend
			if(dadosTransCancComReceb.getEmissaoCupom() != null && dadosTransCancComReceb.getEmissaoCupom().getAltera()){
				try{
					String nsuEmissaoCupom = null;
					// Tratando o NSU da emissaoCupom
					if(dadosTransCancComReceb.getEmissaoCupom().getNsu() != null && dadosTransCancComReceb.getEmissaoCupom().getNsu().getValor() != null){
						nsuEmissaoCupom = dadosTransCancComReceb.getEmissaoCupom().getNsu().getValor();
					}else{
						// A missing NSU becomes the string "0".
						nsuEmissaoCupom = "0";
					}

					// Tratando a Hora da emissaoCupom
					Hora horaEmissaoCupom = null;
					// When the coupon time is missing, the time of the transaction date is used,
					// and failing that a default Hora.
					if(dadosTransCancComReceb.getEmissaoCupom().getHora() != null && dadosTransCancComReceb.getEmissaoCupom().getHora().getValor() != null){
						horaEmissaoCupom = dadosTransCancComReceb.getEmissaoCupom().getHora().getValor();
					}else{
						if(data.getHora() != null){
							horaEmissaoCupom = data.getHora();
						}else{
							// Sem hora informada, usa uma Hora padrao
							horaEmissaoCupom = new Hora();
						}
					}

					emissaoCupom = new EmissaoCupom(nsuEmissaoCupom, horaEmissaoCupom);

					// Tratando o código da emissaoCupom
					emissaoCupom.setNumeroCupom(dadosTransCancComReceb.getEmissaoCupom().getNumeroCupom().getValor());
				}catch(ExcecaoStringInvalido e){
					throw new ExcecaoDadoInvalido(e);

				}catch(ExcecaoHoraInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}
			}else{
				// emissaoCupom is required to build a new transaction.
				throw new ExcecaoDadoInvalido("TR226");
			}

			// Tratando a Transacao
			if(dadosTransCancComReceb.getCodigoLoja() != null && dadosTransCancComReceb.getCodigoLoja().getAltera()){
				codigoLoja = dadosTransCancComReceb.getCodigoLoja().getValor();
			}else{
				throw new ExcecaoDadoInvalido("TR08");
			}
			
			// Tratando a TransCancComReceb
			if(dadosTransCancComReceb.getNumeroCupom() != null && dadosTransCancComReceb.getNumeroCupom().getAltera()){
				numeroCupom = dadosTransCancComReceb.getNumeroCupom().getValor();
			}else{
				// This is raised without a message code, unlike the other required fields.
				throw new ExcecaoDadoInvalido();
			}
			
		}else{
			throw new ExcecaoDadoInvalido("TR12",null,"Data de in\u00edcio de validade n\u00e3o informada.");
		}

		// Consruindo um objeto novo
		try{
			// The constructor receives the validated key fields; optional fields are applied
			// afterwards.
			transCancComReceb = new TransCancComReceb(numeroTransacao, numeroPDV, data, chaveOperador, emissaoCupom, codigoLoja, numeroCupom);

		}catch(ExcecaoStringInvalido e){
			throw new ExcecaoDadoInvalido(e);

		}catch(ExcecaoDataInvalida e){
			throw new ExcecaoDadoInvalido(e);

		}catch(ExcecaoEmissaoCupomInvalido e){
			throw new ExcecaoDadoInvalido(e);

		}

		// The start-of-validity date is applied after construction, so the constructor never sees
		// it.
		try{
			((ObjetoCadastro)transCancComReceb).setDataInicioValidade(dataInicioValidade);
		}catch(ExcecaoDataInvalida e){
			throw new ExcecaoDadoInvalido(e);
		}

		// Trantando a TransCancPend
		if(dadosTransCancComReceb.getVenda() != null && dadosTransCancComReceb.getVenda().getAltera()){
			((TransCancPend)transCancComReceb).setVendaCancPend(dadosTransCancComReceb.getVenda().getValor());
		}

		// Tratando a TransacaoComAutorizacao
		if(dadosTransCancComReceb.getUsuarioAutorizacao() != null && dadosTransCancComReceb.getUsuarioAutorizacao().getAltera()){
			((TransacaoComAutorizacao)transCancComReceb).setUsuarioAutorizacao(dadosTransCancComReceb.getUsuarioAutorizacao().getValor());
		}

		if(dadosTransCancComReceb.getEventoAutorizacao() != null && dadosTransCancComReceb.getEventoAutorizacao().getAltera()){
			((TransacaoComAutorizacao)transCancComReceb).setEventoAutorizacao(dadosTransCancComReceb.getEventoAutorizacao().getValor());
		}

		// Tratando Transacao

		if(dadosTransCancComReceb.getStatus() != null && dadosTransCancComReceb.getStatus().getAltera()){
			try{
				((Transacao)transCancComReceb).setStatus(dadosTransCancComReceb.getStatus().getValor());
			}catch(ExcecaoStringInvalido e){
				throw new ExcecaoDadoInvalido(e);
			}
		}

		if(dadosTransCancComReceb.getDataAbertura() != null && dadosTransCancComReceb.getDataAbertura().getAltera()){
			((Transacao)transCancComReceb).setDataAbertura(dadosTransCancComReceb.getDataAbertura().getValor());
		}

		// Processamento do InformeExcecao - no caso da Inclusao
		if(dadosTransCancComReceb.getInformeExcecao() != null && dadosTransCancComReceb.getInformeExcecao().getAltera()){
			// Montando o Informe de Excecao
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

			for(Enumeration enumInformeExcecao = dadosTransCancComReceb.getInformeExcecao().getValor().elements() ; enumInformeExcecao.hasMoreElements() ;){
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();

				// Create InformeExcecao
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				informeExcecao.inclui(infoExcecao);
			}

			((Transacao)transCancComReceb).setInformeExcecao(informeExcecao);
		}

		// Tratando a processadoSP
		if(dadosTransCancComReceb.getProcessadoSP() != null && dadosTransCancComReceb.getProcessadoSP().getAltera()){
			((Transacao)transCancComReceb).setProcessadoSP(dadosTransCancComReceb.getProcessadoSP().getValor());
		}

		// Tratando a origemTransacao
		if(dadosTransCancComReceb.getOrigemTransacao() != null && dadosTransCancComReceb.getOrigemTransacao().getAltera()){
			((Transacao)transCancComReceb).setOrigemTransacao(dadosTransCancComReceb.getOrigemTransacao().getValor());
		}
				
        // Tratando data da ultima alteração
        if(dadosTransCancComReceb.getDataUltimaAlteracao() != null && dadosTransCancComReceb.getDataUltimaAlteracao().getAltera()){
            try{
                ((ObjetoCadastro)transCancComReceb).setDataUltimaAlteracao((((DadosGerais)dadosTransCancComReceb).getDataUltimaAlteracao()).getValor());
            }catch(ExcecaoDataInvalida e){
                throw new ExcecaoDadoInvalido(e);
            }
        }
        
		return transCancComReceb;
	}


	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
	    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
	    InformeExcecao infoExcecao = null;

	    // Name, message code and time are required, since the time and name also form the key
	    // compared in altera.
	    if(			dadoInformeExcecao.getNomeExcecao() != null    &&
						dadoInformeExcecao.getNomeExcecao().getValor() != null &&
						dadoInformeExcecao.getCodigoMensagem() != null &&
						dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
						dadoInformeExcecao.getHora() != null &&
						dadoInformeExcecao.getHora().getValor() != null){


	        Vector vDetalhes = null;
	        String[] detalhes = null;
	        if(		dadoInformeExcecao.getInformacoesDetalhe()    != null &&
						dadoInformeExcecao.getInformacoesDetalhe().getValor() != null){

	            vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
	            // The detail values are copied in order, one slot per vector entry. An empty
	            // vector gives a zero-length array, while a missing vector gives null.
	            detalhes = new String[vDetalhes.size()];
	        }

	        // A missing complemento becomes an empty string, never null.
	        String complemento = "";

	        if(detalhes != null){
	            for(int i=0; i < detalhes.length;i++){
	                detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
	            }
	        }

	        if(			dadoInformeExcecao.getComplemento()    != null &&
							dadoInformeExcecao.getComplemento().getValor() != null){

	            complemento = dadoInformeExcecao.getComplemento().getValor();
	        }

	        infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor() ,dadoInformeExcecao.getCodigoMensagem().getValor(),detalhes,dadoInformeExcecao.getHora().getValor(),complemento);

	    }else{
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
	        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
	        throw new ExcecaoDadoInvalido();
	    }

	    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
	    return infoExcecao;
	}


	/** Informa os possíveis bancos de dados que este serviço pode utilizar. Estes dados serão utilizados
	 * pelo gerenciador de persistência para estabelecer políticas de acesso a dados.
	 * @param operacao Operação para qual solicita-se os bancos a serem utilizados.
	 * Ex.: inclusão.
	 * @param dado Dado para o qual solicita-se os bancos.
	 * @return Vetor de TipoTransacaoBanco. Um TipoTransacaoBanco descreve uma transacao possivel.
	 * @throws ExcecaoParametroInvalido Caso a operação fornecida não seja suportada.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido{
		// Operations 1 to 3 map to bank type (103, 7); 6 and 1005 to 1007 map to (103, 6). All
		// pick the bank by the data's store code. Any other operation is rejected.
		TipoTransacaoBanco[] retorno;

		switch(operacao){
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				// getLoja may return null when the store code is absent; that null is passed on.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;

			default:
				throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}


	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido{
		if(dado == null || !(dado instanceof DadosTransCancComReceb)){
			throw new ExcecaoDadoInvalido("TG40", "TransCancComReceb", null);
		}

		DadosTransCancComReceb dadosTransacao = (DadosTransCancComReceb)dado;

		// This returns null instead of throwing when the store code is missing.
		if(((DadosTransacao)dadosTransacao).getCodigoLoja() != null){
			return ((DadosTransacao)dadosTransacao).getCodigoLoja().getValor();
		}else{
			return null;
		}
	}
}
