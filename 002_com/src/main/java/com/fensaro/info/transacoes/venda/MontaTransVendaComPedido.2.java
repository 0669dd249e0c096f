package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedido implements IntManutencaoDados {

	/**
	 * Copies onto recebimento each field whose wrapper in dado is present and flagged with
	 * getAltera(); unflagged or null wrappers leave the current value as it is. If dado is null,
	 * recebimento is returned unchanged. The subtype of dado must match the subtype of
	 * recebimento, or the casts below throw ClassCastException.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido {
		if (dado != null) {
			if ((dado.getValor() != null) && dado.getValor().getAltera())
				recebimento.setValor(dado.getValor().getValor());

			if ((dado.getCodigo() != null) && dado.getCodigo().getAltera())
				recebimento.setCodigo(dado.getCodigo().getValor());

			if ((dado.getData() != null) && dado.getData().getAltera())
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}

			if ((dado.getFlagAcatado() != null) && dado.getFlagAcatado().getAltera())
				recebimento.setAcatado(dado.getFlagAcatado().getValor());

			if (((dado.getAutorizacaoRecebimento() != null) && dado.getAutorizacaoRecebimento().getAltera())) {
				if (dado.getAutorizacaoRecebimento().getValor() != null) {
					// Efetua as operaçons definidas dentro do vetor de dados
					// referentes á autorização de um recebimento...
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					// Operations are applied in vector order, so a later entry sees the result of
					// earlier ones.
					for (int i = 0; i < vAut.size(); i++) {
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao) vAut.get(i);
						// Exlui caso necessário... alteracao eh como uma exclusao
						if (opAut.getTipoOperacao().equals("exclusao") || opAut.getTipoOperacao().equals("alteracao")) {
							try {
								// The delete runs before the include, so an "alteracao" replaces
								// the entry that has the same key. A key that is not present makes
								// the whole call fail with ExcecaoDadoInvalido.
								recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
							} catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}

						// Inclui caso necessário... alteracao eh como uma
						// inclusao
						if (opAut.getTipoOperacao().equals("inclusao") || opAut.getTipoOperacao().equals("alteracao")) {
							try {
								// Including a key that is already present also fails. So
								// "inclusao" of an existing key throws, while "alteracao" of it
								// succeeds.
								recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}

			// Partindo do principio que exista apenas um outro aspecto que deve
			// ser analisado... é relativo á
			// classe específica de recebimento (herança)...

			// Classe RecebimentoCheque
			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;

				if ((dadoRecCheque.getAgencia() != null) && dadoRecCheque.getAgencia().getAltera())
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());

				// Setar valor da autenticação é diferente do que setar outros
				// valores pois um "getAutenticação" devolve um array e se for
				// modificar, deve-se inserir o array daquela forma...
				if ((dadoRecCheque.getAutenticacao() != null) && dadoRecCheque.getAutenticacao().getAltera()) {
					// Each entry appends or removes one authentication code. Entries with a null
					// option or a null code are skipped, and operations other than "inclusao" and
					// "exclusao" are ignored.
					if (dadoRecCheque.getAutenticacao().getValor() != null) {
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i = 0; i < vAutent.size(); i++) {
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
							if (opAutent != null && opAutent.getCodigo() != null) {
								if (opAutent.getTipoOperacao().equals("inclusao")) {
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual == null)
										novoArray = new String[1];
									else {
										// Grows the array by one slot and keeps positions. For
										// example, [A, B] plus C gives [A, B, C], and a null
										// current array plus C gives [C]. Null slots stay null in
										// the copy.
										novoArray = new String[arrayAtual.length + 1];

										for (int j = 0; j < arrayAtual.length; j++)
											if (arrayAtual[j] != null)
												novoArray[j] = arrayAtual[j];
									}
									// Coloca o último elemento...
									novoArray[novoArray.length - 1] = opAutent.getCodigo();

									recCheque.setAutenticacao(novoArray);
								} else if (opAutent.getTipoOperacao().equals("exclusao")) {
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									int novoTamanho = 0;
									if (arrayAtual != null) {
										// Removes every occurrence of the code and also drops null
										// slots. For example, [A, B, A] with A removed gives [B].
										novoArray = new String[arrayAtual.length];

										for (int j = 0; j < arrayAtual.length; j++)
											if (arrayAtual[j] != null && !arrayAtual[j].equals(opAutent.getCodigo())) {
												// Cria uma nova cópia do valor
												// apenas
												// se este valor não deve ser
												// excluído...
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
									}

									// If removing the code would leave no entries, for example
									// removing A from [A], the original array stays in place and
									// the code is not removed.
									if (novoTamanho != 0) {// Caso seja zero
										// nenhum valor restou e o
										// array não é alterado...
										// Compacta os valores
										// restantes no novo array
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										// Compaction keeps the original order of the remaining
										// codes.
										for (int j = 0; j < novoArray.length; j++) {
											if (novoArray[j] != null) {
												arrayFinal[cont] = novoArray[j];
												cont++;
											}
										}

										recCheque.setAutenticacao(arrayFinal);
									}
								}
							}
						}
					}
				}

				if ((dadoRecCheque.getBanco() != null) && dadoRecCheque.getBanco().getAltera())
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());

				if ((dadoRecCheque.getCodigoCliente() != null) && dadoRecCheque.getCodigoCliente().getAltera())
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());

				if ((dadoRecCheque.getCompensacao() != null) && dadoRecCheque.getCompensacao().getAltera())
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());

				if ((dadoRecCheque.getConfirmacaoTelefone() != null) && dadoRecCheque.getConfirmacaoTelefone().getAltera())
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());

				if ((dadoRecCheque.getConta() != null) && dadoRecCheque.getConta().getAltera())
					recCheque.setConta(dadoRecCheque.getConta().getValor());

				if ((dadoRecCheque.getDataNascimentoCliente() != null) && dadoRecCheque.getDataNascimentoCliente().getAltera())
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());

				if ((dadoRecCheque.getDdd() != null) && dadoRecCheque.getDdd().getAltera())
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());

				if ((dadoRecCheque.getFone() != null) && dadoRecCheque.getFone().getAltera())
					recCheque.setFone(dadoRecCheque.getFone().getValor());

				if ((dadoRecCheque.getIdentificacaoPessoa() != null) && dadoRecCheque.getIdentificacaoPessoa().getAltera())
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());

				if ((dadoRecCheque.getNomeCliente() != null) && dadoRecCheque.getNomeCliente().getAltera())
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());

				if ((dadoRecCheque.getNumCheque() != null) && dadoRecCheque.getNumCheque().getAltera())
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());

				if ((dadoRecCheque.getNumeroIdentidade() != null) && dadoRecCheque.getNumeroIdentidade().getAltera())
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());

				if ((dadoRecCheque.getOrigemDocumento() != null) && dadoRecCheque.getOrigemDocumento().getAltera())
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());

				if ((dadoRecCheque.getTipoCartao() != null) && dadoRecCheque.getTipoCartao().getAltera())
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());

				// Seta o objeto Recebimento com o Cheque alterado...
				recebimento = recCheque;
			}

			// Classe RecebimentoDinheiro: não há dados específicos a alterar
			else if (!(dado instanceof DadoRecebimentoDinheiro)) {

				// Classe RecebimentoGenerico
				if (dado instanceof DadoRecebimentoGenerico) {
					DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
					RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;

					if ((dadoRecGenerico.getIdCliente() != null) && dadoRecGenerico.getIdCliente().getAltera())
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());

					// Runs only when the dados wrapper exists, is flagged, and holds a non-null
					// vector. Null entries in the vector are skipped.
					if (!(dadoRecGenerico.getDados() == null || !dadoRecGenerico.getDados().getAltera()) && (!(dadoRecGenerico.getDados().getValor() == null))) {
						// Efetua as operaçons definidas dentro do vetor de dados
						// genéricos de um recebimento...
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i = 0; i < vDados.size(); i++)
							if (vDados.get(i) != null) {
								DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
								// Exlui caso necessário... alteracao eh como uma
								// exclusao
								if (opDadoGenerico.getTipoOperacao().equals("exclusao") || opDadoGenerico.getTipoOperacao().equals("alteracao")) {
									try {
										// Same rules as the authorization vector: "alteracao"
										// deletes then includes, a missing key or a duplicate key
										// raises ExcecaoDadoInvalido.
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									} catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}

								// Inclui caso necessário... alteracao eh como uma
								// inclusao
								if (opDadoGenerico.getTipoOperacao().equals("inclusao") || opDadoGenerico.getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
					}

					// Seta o objeto Recebimento com o Genérico alterado...
					recebimento = recGenerico;
				}

				// Classe RecebimentoTEF (classe relativa à TEF... Por isso, pode
				// conter dados importantes relativos à esta situação!)
				else if (dado instanceof DadoRecebimentoTEF) {
					DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
					RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;

					// The params merged here can be overwritten by the rebuild at the end of this
					// branch.
					if ((dadoTEF.getParamTrans() != null) && dadoTEF.getParamTrans().getAltera())
						recTEF.setParamTrans(this.alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));

					if ((dadoTEF.getRespostaCTF() != null) && dadoTEF.getRespostaCTF().getAltera())
						recTEF.setRespostaCTF((RespostaCTF) this.alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));

					// Seta o objeto Recebimento com a TEF alterada...
					recebimento = recTEF;

					// Tipo específico de recebimento TEF...

					if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
						// O número de parcelas é lido, mas não é atribuído ao
						// recebimento...
						if (((DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas() != null) {
							((DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas().getValor();
						}
					} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
						// Não necessita de nada até o momento.
					}

					// Finalmente... configura a TEF com os valores em
					// ParamTrans...
					if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
						// This runs last and replaces paramTrans whenever the wrapper is present
						// and the rebuild returns non-null, even if the wrapper was not flagged
						// with getAltera(). Moving it above the merge would let the merge win
						// instead.
						ParamsTransCTF params = this.montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
						if (params != null)
							((RecebimentoTEF) recebimento).setParamTrans(params);
					}
				}
			}
		}

		return recebimento;
	}

	// Altera o evento componente da transação
	// Os detalhes de alteração são modificados de acordo com cada tipo de dado
	// que deverá ser associado ao evento existente e seus parâmetros
	private void alteraEventoTransacao(DadoEventoTransacao dadoEv, EventoTransacao eventoTransacao) throws ExcecaoDadoInvalido {
		
			// Atribui os dados de configuração para EmissaoCupom (se aplicável)		
		if (dadoEv instanceof DadoEmissaoCupom) {
			DadoEmissaoCupom dadoEmissCupom = ((DadoEmissaoCupom) dadoEv);

			if (dadoEmissCupom.getNumeroCupom() != null && dadoEmissCupom.getNumeroCupom().getAltera()) {
				((EmissaoCupom) eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
			}
		} 
		// Atribui os dados de configuração para ItemPagamento (se aplicável)
		else if (dadoEv instanceof DadoItemPagamento) {
			DadoItemPagamento dadoItemPag = ((DadoItemPagamento) dadoEv);
			// Unlike the other fields, a payment item must carry a flagged recebimento. A missing
			// or unflagged one is rejected with ExcecaoDadoInvalido instead of being ignored.
			if ((dadoItemPag.getRecebimento() != null) && dadoItemPag.getRecebimento().getAltera()) {
				// Convert the object.
				ItemPagamento itemPag = (ItemPagamento) eventoTransacao;
				this.alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
			} else {
				throw new ExcecaoDadoInvalido();
			}
		}

		// Atribui os dados de configuração para ItemNaoCadastrado (se aplicável)
		else if (dadoEv instanceof DadoItemNaoCadastrado) {
			DadoItemNaoCadastrado dadoItNaoCad = ((DadoItemNaoCadastrado) dadoEv);
			if ((dadoItNaoCad.getEntrada() != null) && dadoItNaoCad.getEntrada().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
			}
			if ((dadoItNaoCad.getFormaEntrega() != null) && dadoItNaoCad.getFormaEntrega().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
			}
			if ((dadoItNaoCad.getValorComissao() != null) && dadoItNaoCad.getValorComissao().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setValorComissao((dadoItNaoCad.getValorComissao().getValor()));
			}
			if ((dadoItNaoCad.getVendedor() != null) && dadoItNaoCad.getVendedor().getAltera()) {
				// Errors from the setter are rewrapped as ExcecaoDadoInvalido, and the original
				// code is kept, so callers handle a single exception type.
				try {
					((ItemNaoCadastrado) eventoTransacao).setVendedor((dadoItNaoCad.getVendedor().getValor()));
				} catch (ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}
			if ((dadoItNaoCad.getStatus() != null) && dadoItNaoCad.getStatus().getAltera()) {
				// An invalid status string is reported the same way, keeping its code.
				try {
					((ItemNaoCadastrado) eventoTransacao).setStatus((dadoItNaoCad.getStatus().getValor()));
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}

		// Atribui os dados de configuração para ItemRegistrado (se aplicável)
		else if (dadoEv instanceof DadoItemRegistrado) {
			DadoItemRegistrado dadoItReg = ((DadoItemRegistrado) dadoEv);
			if ((dadoItReg.getValorComissao() != null) && dadoItReg.getValorComissao().getAltera()) {
				((ItemRegistrado) eventoTransacao).setValorComissao((dadoItReg.getValorComissao().getValor()));
			}
			if ((dadoItReg.getVendedor() != null) && dadoItReg.getVendedor().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setVendedor((dadoItReg.getVendedor().getValor()));
				} catch (ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}
			if (((dadoItReg.getStatus() != null) && dadoItReg.getStatus().getAltera())) {
				try {
					((ItemRegistrado) eventoTransacao).setStatus((dadoItReg.getStatus().getValor()));
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		// atribui os dados de configuração para InformacoesEntrega (se aplicável)
		else if (dadoEv instanceof DadoInformacoesEntrega) {
			InformacoesEntrega infoEntrega = (InformacoesEntrega) eventoTransacao;
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;

			// The address object is assigned as received; no field-by-field merge is done.
			if ((dadoInfoEntrega.getEnderecoEntrega() != null) && dadoInfoEntrega.getEnderecoEntrega().getAltera())
			{
				Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				infoEntrega.setEnderecoEntrega(endereco);				
			}
	
			if ((dadoInfoEntrega.getNomeRecebedor() != null) && dadoInfoEntrega.getNomeRecebedor().getAltera())
				infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());

			if ((dadoInfoEntrega.getReferencia() != null) && dadoInfoEntrega.getReferencia().getAltera())
				infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
		}
	
		else if (dadoEv instanceof DadoObservacoesTransacao) {
			ObservacoesTransacao obsTrans = (ObservacoesTransacao) eventoTransacao;
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao) dadoEv;
			if ((dadoObsTrans.getObservacoes() != null) && dadoObsTrans.getObservacoes().getAltera())
				obsTrans.setObservacoes(dadoObsTrans.getObservacoes().getValor());
		}

	}

	/**
	 * Changes the complement and appends detail strings. A field changes only when its wrapper
	 * exists, has a non-null value and is flagged. Only "inclusao" entries with a non-null value
	 * are applied; any other operation is skipped.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		if (dadoInformeExcecao.getComplemento() != null) {
			if (dadoInformeExcecao.getComplemento().getValor() != null) {
				if (dadoInformeExcecao.getComplemento().getAltera()) {
					infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
				}
			}
		}

		if (dadoInformeExcecao.getInformacoesDetalhe() != null) {
			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
					Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					// The existing details array is expected to be non-null and to have at least
					// one slot. A single null slot is treated as empty.
					String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
					String[] newDetalhes = detalhesOriginal;

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = " + detalhes.size());
					for (int i = 0; i < detalhes.size(); i++) {
						DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

						if (detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
							// Redimensiona o array de detalhes...
							if (newDetalhes.length == 1 && newDetalhes[0] == null) {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
							} else {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
								newDetalhes = new String[newDetalhes.length + 1];
							}

							// Copies every slot except the last, which receives the new value.
							// When the single-slot array is reused, the loop does not run.
							for (int j = 0; j < newDetalhes.length - 1; j++) {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
								newDetalhes[j] = detalhesOriginal[j];
							}
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = " + detalhe.getValor());
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							// As próximas inclusões partem do array já ampliado
							detalhesOriginal = newDetalhes;
						}
					}

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = " + newDetalhes.length);
					for (int i = 0; i < newDetalhes.length; i++) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes[" + i + "] = " + newDetalhes[i]);
					}

					// The resulting array is written back even when no entry was applied, in which
					// case it is the original array.
					infoExcecao.setInformacoesDetalhe(newDetalhes);
				}
			}
		}
	}

}
