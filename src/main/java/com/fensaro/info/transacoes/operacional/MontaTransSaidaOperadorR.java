package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MontaTransSaidaOperadorR
implements IntManutencaoDados {

	/**********************************************************************************************
	 * Atributos da classe MontaTransSaidaOperadorR
	 **********************************************************************************************/
	private IntRepositorioTransacoes repositorioTransacoes; 
	private IntBancoEP bd;
	/**********************************************************************************************/



	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// altera only accepts DadosTransSaidaOperador. A null or any other subtype is rejected
		// with code TG40 before the repository is touched.
		if (dado == null || !(dado instanceof DadosTransSaidaOperador))
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);

		DadosTransSaidaOperador dadosTransSaidaOperador = (DadosTransSaidaOperador)dado;

		TransSaidaOperador transSaidaOperador = null;
		repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
		// The stored transaction is fetched by the key built from the incoming data, so data, PDV
		// number, transaction number and store code must all be present here. If any is missing,
		// getChave fails before any copying starts. The repository field is reassigned from the
		// factory on every call, replacing the instance set by the constructor.
		transSaidaOperador = (TransSaidaOperador)repositorioTransacoes.busca((ChaveTransacao)getChave(dado));

		// Como versao nao eh um dado modificavel, nao pode ser nulo. 
		if (checaVersao == true && ((ObjetoCadastro) transSaidaOperador).getNumeroVersao() == ((DadosGerais) dadosTransSaidaOperador).getNumeroVersao() 
				|| checaVersao == false) {

			// 699. SE (dadosTransSaidaOperador.totalOperador for MUTAVEL)
			if (dadosTransSaidaOperador.getTotalOperador() != null && ((Dado) dadosTransSaidaOperador.getTotalOperador()).getAltera()) {
				// Any ExcecaoTotalOperadorInvalido raised while the operator totals are rebuilt
				// leaves this block and surfaces as ExcecaoDadoInvalido. Fields already copied
				// into totalOperador before the failure are not undone.
				try {
					// 701. DadosTotalOperador dadosTotalOperador = dadosTransSaidaOperador.getTotalOperador()
					DadoTotalOperador dadosTotalOperador = dadosTransSaidaOperador.getTotalOperador();

					// 702. TotalOperador totalOperador = transSaidaOperador.getTotalOperador();
					TotalOperador totalOperador = transSaidaOperador.getTotalOperador();

					// 703. SE (dadosTotalOperador.fundoTroco for MUTAVEL)
					if (dadosTotalOperador.getFundoTroco() != null && ((Dado) dadosTotalOperador.getFundoTroco()).getAltera()) {

						//  704. totalOperador.setFundoTroco(dadosTotalOperador.getFundoTroco ())
						totalOperador.setFundoTroco (dadosTotalOperador.getFundoTroco ().getValor());
					}
					// 705. SE (dadosTotalOperador.primeiraEntrada for MUTAVEL)
					if (dadosTotalOperador.getPrimeiraEntrada() != null && ((Dado) dadosTotalOperador.getPrimeiraEntrada()).getAltera()) {

						//  706. totalOperador.setPrimeiraEntrada(dadosTotalOperador.getPrimeiraEntrada ())
						totalOperador.setPrimeiraEntrada (dadosTotalOperador.getPrimeiraEntrada ().getValor());
					}
					// 723. SE (dadosTotalOperador.totaisOperacoes for MUTAVEL)
					if (dadosTotalOperador.getTotaisOperacoes() != null && dadosTotalOperador.getTotaisOperacoes().getAltera()) {

						//  724. ConjuntoTotalOperacao conjuntoTotalOperacao = totalOperador.getTotaisOperacoes();
						ConjuntoTotalOperacao conjuntoTotalOperacao = totalOperador.getTotaisOperacoes();

						//  725. Enumeration enumTotalOperacao = dadosTotalOperador.getTotaisOperacoes().elements();
						Enumeration enumTotalOperacao = dadosTotalOperador.getTotaisOperacoes ().getValor ().elements();

						//	726. SE (conjuntoTotalOperacao eh vazio)
						if(conjuntoTotalOperacao == null) {
							//	727. ConjuntoTotalOperacao conjuntoTotalOperacao = new ConjuntoTotalOperacao ();
							conjuntoTotalOperacao = new ConjuntoTotalOperacao ();
						}

						//  728. ENQUANTO enumTotalOperacao tem mais elementos
						while(enumTotalOperacao.hasMoreElements()) {

							//	729. DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao)enumTotalOperacao.nextElement();
							DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao)enumTotalOperacao.nextElement();

							//	730. SE (dadosTotalOperador.totaisOperacoes.tipoOperacao == "exclusao")
							if(((DadoOpcaoVetorGeral)elementoTotalOperacao).getTipoOperacao().equals("exclusao")) {

								//	731. TENTE
								try {
									// Deletion only happens when the element carries a key. A key
									// that is not in the set raises ExcecaoObjetoInexistente,
									// which is swallowed, so deleting an absent total is a no-op.
									CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: ponto 1  => EXCLUSAO");
									//	733. SE (dadosTotalOperador.totaisOperacoes.chave nao eh nula)
									if (elementoTotalOperacao.getChave() != null) {

										// 734. conjuntoTotalOperacao.deleta(dadosTotalOperador.totaisOperacoes.chave)
										CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: ponto 2 => EXCLUINDO");
										conjuntoTotalOperacao.deleta (elementoTotalOperacao.getChave ());
									}
								}
								catch (ExcecaoObjetoInexistente e) { }
							}
							//	735. SE (dadosTotalOperador.totaisOperacoes.tipoOperacao == "inclusao")
							if(((DadoOpcaoVetorGeral)elementoTotalOperacao).getTipoOperacao().equals("inclusao")) {

								//	736. TotalOperacao totalOperacao
								TotalOperacao totalOperacao = null;

								//  737. DadosTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
								DadoOpcaoVetorTotalOperacao dadosTotalOperacao = (DadoOpcaoVetorTotalOperacao)elementoTotalOperacao;

								CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: altera :: INCLUSAO");
								//	738. totalOperacao = montaTotalOperacao (dadosTotalOperacao)
								totalOperacao = montaTotalOperacao (dadosTotalOperacao);

								//	739. TENTE
								try {
									//	740. conjuntoTotalOperacao.inclui (totalOperacao)
									conjuntoTotalOperacao.inclui (totalOperacao);
								}
								//  741. PEGUE Excecao "ExcecaoObjetoJaExistente"
								catch (ExcecaoObjetoJaExistente e) {  }
							}
							// This is a separate if, not an else, so one element is tested against
							// all three operation names in turn. An element whose operation
							// matches none of "exclusao", "inclusao" or "alteracao" is silently
							// skipped.
							if( ((DadoOpcaoVetorGeral)elementoTotalOperacao).getTipoOperacao().equals("alteracao")) {

								CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: altera :: ALTERACAO");

								//	742. SE (dadosTotalOperador.totaisOperacoes.chave nao eh nula)
								if(elementoTotalOperacao.getChave() != null) {

									//	745. ChaveString chaveDadoTotalOperacao = (ChaveString) elementoTotalOperacao.chave;
									ChaveString chaveDadoTotalOperacao = 
										(ChaveString)elementoTotalOperacao.getChave();

									// This enumeration is only assigned and walked in the else
									// branch below. When the stored set is empty, an "alteracao"
									// element is built and included as if it were new, instead of
									// being matched by key.
									Enumeration enumConjTotalOperacao;

									//	746. SE (conjuntoTotalOperacao eh vazio)
									if(conjuntoTotalOperacao.tamanho() == 0) {

										// When the stored set of operation totals is empty there
										// is nothing to match against. The element is therefore
										// built from scratch through montaTotalOperacao, and a
										// duplicate rejection is ignored.
										TotalOperacao totalOperacao = null;

										//  747. DadosTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
										DadoOpcaoVetorTotalOperacao dadosTotalOperacao = 
											(DadoOpcaoVetorTotalOperacao)elementoTotalOperacao;

										totalOperacao = montaTotalOperacao (dadosTotalOperacao);

										//	748. TENTE
										try {
											//	749. conjuntoTotalOperacao.inclui (totalOperacao)
											conjuntoTotalOperacao.inclui (totalOperacao);
										}
										//  750. PEGUE Excecao "ExcecaoObjetoJaExistente"
										catch (ExcecaoObjetoJaExistente e) {  }
									}

									//	751. OBTER enumeration do conjunto completo de totais
									//    (conjuntoTotalOperacao.elementos())
									else {
										// Every stored operation total is compared by ChaveString
										// equality with the element's key. Each match is altered
										// in place through alteraTotalOperacao. Because the loop
										// does not stop at the first match, every entry with an
										// equal key is altered.
										enumConjTotalOperacao = conjuntoTotalOperacao.elementos();

										//	752. SE (enumeration completo nao eh nulo)
										if(enumConjTotalOperacao != null)

											//	753. ENQUANTO enumConjTotalOperacao tem mais elementos
											while(enumConjTotalOperacao.hasMoreElements()) {

												//	754. TotalOperacao totalOperacao = (TotalOperacao)enumConjTotalOperacao.nextElement()
												TotalOperacao totalOperacao = (TotalOperacao)enumConjTotalOperacao.nextElement();

												//	755. ChaveString chaveTotalOperacao = (ChaveString)totalOperacao.chave
												ChaveString chaveTotalOperacao = 
													(ChaveString)totalOperacao.getChave();

												//	756. SE (chaveDadoTotalOperacao igual a chaveTotalOperacao)
												if(chaveTotalOperacao.equals (chaveDadoTotalOperacao)) {

													//	758. TentaAlterar
													alteraTotalOperacao (totalOperacao, elementoTotalOperacao);
												} //fim SE (chaveDadoTotalOperacao igual a chaveTotalOperacao)
											} //fim ENQUANTO enumConjTotalOperacao tem mais elementos
									//fim SE (enumeration completo nao eh nulo)
									}

								} //fim SE (dadosTotalOperador.totaisOperacoes.chave nao eh nula)
							} //fim SE ((dadosTotalOperacao.totaisOperacoes.tipoOperacao == "alteracao")
						}// fim ENQUANTO enumTotaisOperacoes tem mais elementos

						//	760. totalOperador.setTotaisOperacoes (conjuntoTotalOperacao)
						totalOperador.setTotaisOperacoes (conjuntoTotalOperacao);

					} //fim SE (dadosTotalOperador.totaisOperacoes for MUTAVEL)

					//	707. SE (dadosTotalOperador.totaisSangrias for MUTAVEL)
					if(dadosTotalOperador.getTotaisSangrias() != null && dadosTotalOperador.getTotaisSangrias().getAltera()) {

						//	708. ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalOperador.getTotaisSangrias();
						ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalOperador.getTotaisSangrias();

						//	709. Enumeration enumTotalRecebimento = dadosTotalOperador.getTotaisSangrias().elements();
						Enumeration enumTotalRecebimento = dadosTotalOperador.getTotaisSangrias ().getValor ().elements();

						//	710. ENQUANTO enumTotaisSangrias tem mais elementos
						while(enumTotalRecebimento.hasMoreElements()) {

							//	711. DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
							DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();

							//	712. SE ((((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "exclusao") ou
							//	    (((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "alteracao"))
							if(((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("exclusao") ||
									((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("alteracao")) {

								//	713. TENTE
								try {
									//	716. conjuntoTotalRecebimento.deleta(elementoTotalRecebimento.valor.chave)
									conjuntoTotalRecebimento.deleta (elementoTotalRecebimento.getValor ().getChave ());
								}
								catch (ExcecaoObjetoInexistente e) { }
							} //fim SE (((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "exclusao") ou
							//	    (((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "alteracao"))
							//	717. SE ((((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "inclusao") ou
							//	    (((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "alteracao"))
							if((((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("inclusao") ||
									(((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("alteracao")))) {

								//	718. TotalRecebimento totalRecebimento = elementoTotalRecebimento.valor;
								TotalRecebimento totalRecebimento = elementoTotalRecebimento.getValor ();

								//	719. SE (conjuntoTotalRecebimento eh vazio)
								if(conjuntoTotalRecebimento == null) {
									//	720. ConjuntoTotalRecebimento conjuntoTotalRecebimento = new ConjuntoTotalRecebimento ();
									conjuntoTotalRecebimento = new ConjuntoTotalRecebimento ();
								} //fim SE (conjuntoTotalRecebimento eh vazio)

								//	721. TENTE
								try {
									//	722. conjuntoTotalRecebimento.inclui (totalRecebimento)
									conjuntoTotalRecebimento.inclui (totalRecebimento);
								}
								//  PEGUE Excecao "ExcecaoObjetoJaExistente"
								catch (ExcecaoObjetoJaExistente e) {  }
							} //fim SE ((((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "inclusao") ou
							//    (((DadoOpcaoVetorTotalRecebimento)elementoTotalRecebimento).tipoOperacao == "alteracao"))
						} //fim ENQUANTO enumTotaisSangrias tem mais elementos
						//	totalOperador.setTotaisSangrias (conjuntoTotalRecebimento)
						totalOperador.setTotaisSangrias (conjuntoTotalRecebimento);
					} //fim SE (dadosTotalOperador.totaisSangrias for MUTAVEL)

					//	SE (dadosTotalOperador.totaisFidelizacao for MUTAVEL)
					if(dadosTotalOperador.getTotaisFidelizacao() != null && dadosTotalOperador.getTotaisFidelizacao().getAltera()) {

						//	ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalOperador.getTotaisFidelizacao();
						ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalOperador.getTotaisFidelizacao();

						//	Enumeration enumTotalFidelizacao = dadosTotalOperador.getTotaisFidelizacao().elements();
						Enumeration enumTotalFidelizacao = dadosTotalOperador.getTotaisFidelizacao ().getValor ().elements();

						//	ENQUANTO enumTotaisFidelizacao tem mais elementos
						while(enumTotalFidelizacao.hasMoreElements()) {

							//	DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao)enumTotalFidelizacao.nextElement();
							DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao)enumTotalFidelizacao.nextElement();

							//	SE ((((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "exclusao") ou
							//	    (((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "alteracao"))
							if(((DadoOpcaoVetorGeral)elementoTotalFidelizacao).getTipoOperacao().equals("exclusao") ||
									((DadoOpcaoVetorGeral)elementoTotalFidelizacao).getTipoOperacao().equals("alteracao")) {

								//	TENTE
								try {
									//	conjuntoTotalFidelizacao.deleta(elementoTotalFidelizacao.valor.chave)
									conjuntoTotalFidelizacao.deleta (elementoTotalFidelizacao.getValor ().getChave ());
								}
								catch (ExcecaoObjetoInexistente e) { }
							} //fim SE (((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "exclusao") ou
							//	    (((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "alteracao"))
							//	SE ((((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "inclusao") ou
							//	    (((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "alteracao"))
							if((((DadoOpcaoVetorGeral)elementoTotalFidelizacao).getTipoOperacao().equals("inclusao") ||
									(((DadoOpcaoVetorGeral)elementoTotalFidelizacao).getTipoOperacao().equals("alteracao")))) {

								//	TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao.valor;
								TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao.getValor ();

								//	SE (conjuntoTotalFidelizacao eh vazio)
								if(conjuntoTotalFidelizacao == null) {
									//	ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao ();
									conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao ();
								} //fim SE (conjuntoTotalFidelizacao eh vazio)

								//	TENTE
								try {
									//	conjuntoTotalFidelizacao.inclui (totalFidelizacao)
									conjuntoTotalFidelizacao.inclui (totalFidelizacao);
								}
								//  PEGUE Excecao "ExcecaoObjetoJaExistente"
								catch (ExcecaoObjetoJaExistente e) {  }
							} //fim SE ((((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "inclusao") ou
							//   (((DadoOpcaoVetorTotalFidelizacao)elementoTotalFidelizacao).tipoOperacao == "alteracao"))
						} //fim ENQUANTO enumTotaisFidelizacao tem mais elementos
						//	totalOperador.setTotaisFidelizacao (conjuntoTotalFidelizacao)
						totalOperador.setTotaisFidelizacao (conjuntoTotalFidelizacao);
					} //fim SE (dadosTotalOperador.totaisFidelizacao for MUTAVEL)

					//	762. transSaidaOperador.setTotalOperador (totalOperador)
					transSaidaOperador.setTotalOperador (totalOperador);
				}

				catch (ExcecaoTotalOperadorInvalido e) {
					// Converting to ExcecaoDadoInvalido keeps the declared exceptions of altera
					// narrow. atualiza rethrows this type unchanged.
					throw new ExcecaoDadoInvalido (e);
				}
			} //fim SE (dadosTransSaidaOperador.totalOperador for MUTAVEL

			//	700. SE (dadosTransSaidaOperador.totalClientes for MUTAVEL)
			if(dadosTransSaidaOperador.getTotalClientes() != null && dadosTransSaidaOperador.getTotalClientes().getAltera()) {

				//	701. transSaidaOperador.setTotalClientes (dadosTransSaidaOperador.getTotalClientes ())
				transSaidaOperador.setTotalClientes (dadosTransSaidaOperador.getTotalClientes().getValor());
			}

			// ATUALIZACOES EM TRANSACAO COM OPERADOR
			//	103. SE (dadosTransSaidaOperador.chaveOperador for MUTAVEL)
			if(((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador() != null && ((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador().getAltera()) {

				//	104. transSaidaOperador.setChaveOperador (dadosTransSaidaOperador.getChaveOperador)
				((TransacaoComOperador)transSaidaOperador).setChaveOperador (((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador ().getValor());
			}

			// ATUALIZACOES EM TRANSACAO COM AUTORIZACAO
			//	107. SE (dadosTransSaidaOperador.usuarioAutorizacao for MUTAVEL)
			if(((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao() != null && ((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao().getAltera()) {

				//	108. transSaidaOperador.setUsuarioAutorizacao (dadosTransSaidaOperador.getUsuarioAutorizacao)
				((TransacaoComAutorizacao)transSaidaOperador).setUsuarioAutorizacao (((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao ().getValor());
			}

			//	109. SE (dadosTransSaidaOperador.eventoAutorizacao for MUTAVEL)
			if(((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao() != null && ((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao().getAltera()) {

				//	110. transSaidaOperador.setEventoAutorizacao (dadosTransSaidaOperador.getEventoAutorizacao)
				((TransacaoComAutorizacao)transSaidaOperador).setEventoAutorizacao (((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao ().getValor());
			}

			// SETS DE TRANSACAO
			//	111. SE (dadosTransSaidaOperador.numeroTransacao for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao() != null && ((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao().getAltera()) {

				//	112. transSaidaOperador.setNumero (dadosTransSaidaOperador.getNumero ())
				((Transacao)transSaidaOperador).setNumero (((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao().getValor());
			}

			//	113-- copia modificacoes em transSaidaOperador.status
			//	SE (dadosTransSaidaOperador.status for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getStatus() != null && ((DadosTransacao)dadosTransSaidaOperador).getStatus().getAltera()) {
				//	TENTAR
				try	{
					//	EXECUTAR transSaidaOperador.setStatus (dadosTransSaidaOperador.getStatus)
					((Transacao)transSaidaOperador).setStatus (((DadosTransacao)dadosTransSaidaOperador).getStatus ().getValor());
				}
				//	PEGAR Excecao ExcecaoStringInvalido
				catch(ExcecaoStringInvalido esi){
					// An invalid status string is reported as invalid data, so callers see a
					// single exception type for bad field values.
					throw new ExcecaoDadoInvalido (esi);
				}
			}
			//	114-- copia modificacoes em transSaidaOperador.numeroPDV
			// 	SE (dadosTransSaidaOperador.numeroPDV for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV() != null && ((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV().getAltera()) {
				//	EXECUTAR transSaidaOperador.setNumeroPDV (dadosTransSaidaOperador.getNumeroPDV)
				((Transacao)transSaidaOperador).setNumeroPDV (((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV ().getValor());
			}
			//	115-- copia modificacoes em transSaidaOperador.codigoLoja
			// 	SE (dadosTransSaidaOperador.codigoLoja for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja() != null && ((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja().getAltera()) {
				//	TENTAR
				try	{
					//	EXECUTAR transSaidaOperador.setCodigoLoja (dadosTransSaidaOperador.getCodigoLoja)
					((Transacao)transSaidaOperador).setCodigoLoja (((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja ().getValor());
				}
				//	PEGAR Excecao ExcecaoStringInvalido
				catch(ExcecaoStringInvalido esi){
					// An invalid store code is wrapped the same way as an invalid status.
					throw new ExcecaoDadoInvalido (esi);
				}
			}
			//	116-- copia modificacoes em transSaidaOperador.data
			// 	SE (dadosTransSaidaOperador.data for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getData() != null && ((DadosTransacao)dadosTransSaidaOperador).getData().getAltera()) {
				//	EXECUTAR transSaidaOperador.setData (dadosTransSaidaOperador.getData ())
				((Transacao)transSaidaOperador).setData (((DadosTransacao)dadosTransSaidaOperador).getData ().getValor());
			}
			//	117-- copia modificacoes em transSaidaOperador.dataAbertura
			// 	SE (dadosTransSaidaOperador.dataAbertura for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getDataAbertura() != null && ((DadosTransacao)dadosTransSaidaOperador).getDataAbertura().getAltera()) {
				//	EXECUTAR transSaidaOperador.setDataAbertura (dadosTransSaidaOperador.getDataAbertura ())
				((Transacao)transSaidaOperador).setDataAbertura (((DadosTransacao)dadosTransSaidaOperador).getDataAbertura ().getValor());
			}
			// 	118--copia modificacoes em transSaidaOperador.informeExcecao
			//	120. SE (dadosTransacao.informeExcecao for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao() != null && ((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao().getAltera()) {

				//	121.  ConjuntoInformeExcecao conjuntoInformeExcecao = transSaidaOperador.getInformeExcecao
				ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transSaidaOperador).getInformeExcecao();

				//	122.  Enumeration enumInformeExcecao = dadosTransacao.getInformeExcecao().elements();
				Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao ().getValor ().elements();

				//	123. ENQUANTO enumInformeExcecao contiver mais elementos
				while(enumInformeExcecao.hasMoreElements()) {

					//	124. DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement()
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

					//	125. SE (elementoInformeExcecao.tipoOperacao == inclusao)
					if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {

						//	126. DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();

						//	127.  InformeExcecao informeExcecao = montaInformeExcecao (dadoInformeExcecao);
						InformeExcecao informeExcecao = montaInformeExcecao (dadoInformeExcecao);

						//	128. SE (conjuntoInformeExcecao for nulo)
						if(conjuntoInformeExcecao == null) {
							//	129. conjuntoInformeExcecao = new ConjuntoInformeExcecao ();
							conjuntoInformeExcecao = new ConjuntoInformeExcecao ();
						}

						//	130. conjuntoInformeExcecao.inclui (informeExcecao);
						conjuntoInformeExcecao.inclui (informeExcecao);
					}

					//	131. SE (elementoInformeExcecao.tipoOperacao == exclusao)
					else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {

						//	132. InformeExcecao informeExcecao = montaInformeExcecao (elementoInformeExcecao.getValor ());
						InformeExcecao informeExcecao = montaInformeExcecao ((DadoInformeExcecao)elementoInformeExcecao.getValor ());

						//	133. conjuntoInformeExcecao.deleta (informeExcecao);
						conjuntoInformeExcecao.deleta (informeExcecao);
					}

					//	134. SE (elementoInformeExcecao.tipoOperacao == alteracao)
					else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {

						//	135. Enumeration enumeration = conjuntoInformeExcecao.elementos ()
						Enumeration enumeration = conjuntoInformeExcecao.elementos ();

						//	136. ENQUANTO enumeration tem mais elementos  
						if(enumeration != null){

							// The stored entry matching this element has a key made of the
							// exception name followed by the hour rendered through horaToString.
							// Any entry whose key equals that concatenation receives the changed
							// complement and detail lines. The element therefore needs a non-null
							// name and hour, or the key cannot be built.
							while(enumeration.hasMoreElements()) {

								//	137. InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement ()
								InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement ();

								//	138. ChaveString chaveInfo = infoExcecao.getChave ()
								ChaveString chaveInfo = (ChaveString) infoExcecao.getChave ();

								//	139. ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor ().getNomeExcecao () + elementoInformeExcecao.getValor ().getHora ());
								ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor ().getNomeExcecao ().getValor () + elementoInformeExcecao.getValor ().getHora ().getValor ().horaToString ());

								//	140. SE (chaveInfo coincide chaveDadoInfo)
								if(chaveInfo.equals (chaveDadoInfo)) {

									//	141. alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor ());
									alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor ());
								}
							}
						}				
					}
				}
				//	142. transSaidaOperador.setInformeExcecao ()
				((Transacao)transSaidaOperador).setInformeExcecao (conjuntoInformeExcecao);	
			}

			// 	119--copia modificacoes em transSaidaOperador.processadoSP
			//	SE (dadosTransSaidaOperador.processadoSP for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP() != null && ((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP().getAltera()) {
				//	EXECUTAR transSaidaOperador.setProcessadoSP (dadosTransSaidaOperador.getProcessadoSP)
				((Transacao)transSaidaOperador).setProcessadoSP (((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP ().getValor());
			}
			//	120--copia modificacoes em transSaidaOperador.origemTransacao
			//	SE (dadosTransSaidaOperador.origemTransacao for MUTAVEL)
			if(((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao() != null && ((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao().getAltera()) {
				//	EXECUTAR transSaidaOperador.setOrigemTransacao (dadosTransSaidaOperador.getOrigemTransacao ())
				((Transacao)transSaidaOperador).setOrigemTransacao (((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao ().getValor());
			}
			//	122--copia modificacoes em transSaidaOperador.dataUltimaAlteracao
			//	SE (dadosTransSaidaOperador.dataUltimaAlteracao for MUTAVEL)
			if(((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao() != null && ((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao().getAltera()) {
				//	TENTAR
				try	{
					//	EXECUTAR transSaidaOperador.setDataUltimaAlteracao (dadosTransSaidaOperador.getDataUltimaAlteracao ())
					((ObjetoCadastro)transSaidaOperador).setDataUltimaAlteracao (((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao ().getValor());
				}
				//	PEGAR Excecao ExcecaoDataInvalida edi
				catch(ExcecaoDataInvalida edi){
					// A malformed last-change date is also reported as invalid data. At this point
					// the earlier fields have already been written into the loaded object.
					throw new ExcecaoDadoInvalido (edi);
				}
			}

			//	RETORNE transSaidaOperador;
			return (transSaidaOperador);
		} //Fim SE (versao 
		else {
			// This branch is reached only when checaVersao is true and the stored version differs
			// from the version in the data. With checaVersao false the version is never compared.
			throw new ExcecaoDadoInvalido (new ExcecaoVersaoIncorreta());
		}
	}

	
	/**
	 * @param infoExcecao
	 * @param dadoInformeExcecao
	 * @throws ExcecaoDadoInvalido
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		// 148.SE (dadoInformeExceção.complemento for MUTÁVEL)
		if((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento ().getValor() != null) && 
				((Dado)dadoInformeExcecao.getComplemento()).getAltera()) {

			//	149.infoExcecao.complemento = dadoInformeExcecao.complemento
			infoExcecao.setComplemento (dadoInformeExcecao.getComplemento ().getValor());
		}

		//	150.SE (dadoInformeExceção.informacoesDetalhe for MUTÁVEL)
		if((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor () != null) && 
				dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {

			//  151.Vector detalhes=dadoInformeExcecao.informacoesDetalhes
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor ();

			// 152. String[] detalhesOriginal= infoExcecao.informacoesDetalhes
			String[] detalhesOriginal=infoExcecao.getInformacoesDetalhe();

			//	153. String[] newDetalhes=detalhesOriginal;
			String[] newDetalhes=detalhesOriginal;

			//	154.PARA (int i=0; i< detalhes.size (); i++)
			for(int i=0; i<detalhes.size (); i++) {

				//	155. DadoOpcaoVetorValorString detalhe=(DadoOpcaoVetorValorString) detalhes.get (i);
				DadoOpcaoVetorValorString detalhe= (DadoOpcaoVetorValorString)detalhes.get (i);

				//	156.SE (detalhe!= null) E (detalhe.valor!= null) E (detalhe.tipoOperacao=inclusao)
				if((detalhe != null) && (detalhe.getValor () != null) && 
						(((DadoOpcaoVetorGeral)(detalhe)).getTipoOperacao().equals ("inclusao"))) {

					//	157.SE (newDetalhes.length!=1) OU (newDetalhes[0]!= null)
					if(newDetalhes.length!=1 || newDetalhes[0]!= null)  {

						//	158.newDetalhes=new String[newDetalhes.length + 1];
						newDetalhes = new String[newDetalhes.length + 1];
					}
					//	159.PARA (int j=0; j<newDetalhes.length -1; j++)
					for(int j=0; j<newDetalhes.length-1; j++) {

						//	160.newDetalhes[j]=detalhesOriginal[j];
						newDetalhes[j]=detalhesOriginal[j];
					}
					//	161.newDetalhes[newDetalhes.length -1]= detalhe.valor;
					newDetalhes[newDetalhes.length - 1]= detalhe.getValor ();

					// The grown array becomes the copy source for the next included detail, so
					// successive inclusions accumulate. Example: starting from {"a"}, including
					// "b" then "c" gives {"a","b"} and then {"a","b","c"}. A single null slot, as
					// in {null}, is reused rather than grown: including "b" gives {"b"} of length
					// 1.
					detalhesOriginal = newDetalhes;
				}
			}
			// 162.infoExcecao.informacoesDetalhe=newDetalhes;
			infoExcecao.setInformacoesDetalhe (newDetalhes);
		}
	}



	/**
	 * @param totalOperacao
	 * @param dadosTotalOperacao
	 * @throws ExcecaoDadoInvalido
	 */
	private TotalOperacao alteraTotalOperacao (TotalOperacao totalOperacao, DadoOpcaoVetorTotalOperacao dadosTotalOperacao)
	throws ExcecaoDadoInvalido {

		// Only fields whose data wrapper is flagged for change are copied. Received totals are
		// edited per element: "exclusao" deletes by key, "alteracao" overwrites the found entry's
		// fields, and "inclusao" adds a new entry. A missing key on delete or alter is ignored,
		// and a duplicate on include is ignored.
		CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: AlteraTotalOperacao");
		//	624. SE (dadosTotalOperacao.tipoOperacao for MUTAVEL)
		if(dadosTotalOperacao.getTipoDeOperacao() != null && ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera()) {

			// An invalid operation type is converted to ExcecaoDadoInvalido. Fields processed
			// later in this method are then not applied.
			try {
				//	625. TotalOperacao.setTipoOperacao (dadosTotalOperacao.tipoOperacao);
				totalOperacao.setTipoDeOperacao (dadosTotalOperacao.getTipoDeOperacao ().getValor ());
			}
			//  PEGUE Excecao "ExcecaoTipoInvalido"
			catch (ExcecaoTipoInvalido eti) { throw new ExcecaoDadoInvalido (eti); }
		}
		//	450. SE (dadosTotalOperacao.totaisRecebimentos for MUTAVEL)
		if(dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera()) {

			//	451. ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos ();
			ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos ();

			//	452. SE (conjuntoTotaisRecebimentos for nulo)
			if(conjuntoTotaisRecebimentos == null){

				//	453. conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento ();
				conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento ();
				// A total without a received-totals set gets a fresh empty set. The set is written
				// back into totalOperacao after the loop in every case.
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: AlteraTotalOperacao => conjuntoTotaisRecebimentos eh vazio");
			}

			//	456. enumTotalRecebimento = dadosTotalRecebimentos.enum ();
			Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos ().getValor ().elements ();

			//	457.ENQUANTO enumTotalRecebimento tiver mais elementos FACA
			while(enumTotalRecebimento.hasMoreElements()) {

				//	458. DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = enumTotalRecebimento.nextElement ();
				DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement ();

				//	459.SE (elementoTotalRecebimento.tipoOperacao == exclusao)
				if(((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("exclusao")) {

					//	460. TENTE
					try {
						//	461. SE (elementoTotalRecebimento.valor.chave != null)
						if(elementoTotalRecebimento.getValor ().getChave () != null) {

							//	462. conjuntoTotaisRecebimentos.deleta (elementoTotalRecebimento.getValor ().getChave ());
							conjuntoTotaisRecebimentos.deleta (elementoTotalRecebimento.getValor ().getChave ());
						}
					}
					//  463. PEGUE Excecao "ExcecaoObjetoInexistente"
					catch (ExcecaoObjetoInexistente e) { }
				}

				//	464.SE (elementoTotalRecebimento.tipoOperacao == alteracao)
				else if(((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("alteracao")) {

					//	465.TENTE
					try {
						//	466.SE (elementoTotalRecebimento.valor.chave != null)
						if(elementoTotalRecebimento.getValor ().getChave () != null) {

							//	467.TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos.busca (elementoTotalRecebimento.valor.chave);
							TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos.busca (elementoTotalRecebimento.getValor ().getChave ());

							// All six received-total fields are overwritten from the element's
							// value together. An invalid payment form or currency aborts the whole
							// alteration as invalid data, and fields before the failing one remain
							// changed.
							try {
								//	468.totalRecebimento.setFormaAssociada (elementoTotalRecebimento.valor.formaAssociada);
								totalRecebimento.setFormaAssociada (elementoTotalRecebimento.getValor ().getFormaAssociada ());

								//	469.totalRecebimento.setIDForma (elementoTotalRecebimento.valor.iDForma);
								totalRecebimento.setIDForma (elementoTotalRecebimento.getValor ().getIDForma ());

								//	470.totalRecebimento.setMoedaUtilizada (elementoTotalRecebimento.valor.moedaUtilizada);
								totalRecebimento.setMoedaUtilizada (elementoTotalRecebimento.getValor ().getMoedaUtilizada ());

								//	471.totalRecebimento.setQuantidade (elementoTotalRecebimento.valor.quantidade);
								totalRecebimento.setQuantidade (elementoTotalRecebimento.getValor ().getQuantidade ());

								//	472.totalRecebimento.setValor (elementoTotalRecebimento.valor.getValor ());
								totalRecebimento.setValor (elementoTotalRecebimento.getValor ().getValor ());

								//	473.totalRecebimento.setValorMoedaUtilizada (elementoTotalRecebimento.valor.getValorMoedaUtilizada ());
								totalRecebimento.setValorMoedaUtilizada (elementoTotalRecebimento.getValor ().getValorMoedaUtilizada ());
							}

							//  474. PEGUE Excecao "ExcecaoFormasRecebimentoInvalida"
							catch (ExcecaoFormasRecebimentoInvalida erri) { throw new ExcecaoDadoInvalido (erri); }

							//  475. PEGUE Excecao "ExcecaoMoedaInvalida"
							catch (ExcecaoMoedaInvalida emi) { throw new ExcecaoDadoInvalido (emi); }
						}
					}

					//  477. PEGUE Excecao "ExcecaoObjetoInexistente"
					catch (ExcecaoObjetoInexistente e){ }
				}

				//	478.SE (elementoTotalRecebimento.tipoOperacao == inclusao)
				else if(((DadoOpcaoVetorGeral)elementoTotalRecebimento).getTipoOperacao().equals("inclusao")) {

					//	479.TotalRecebimento totalRecebimento;
					TotalRecebimento totalRecebimento = null;

					//	480.totalRecebimento = elementoTotalRecebimento.valor
					totalRecebimento = elementoTotalRecebimento.getValor ();

					// These debug lines dereference totalRecebimento, so a null element value
					// fails here before the include is attempted.
					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento);
					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada());
					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma : " + totalRecebimento.getIDForma());
					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada());
					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade());
					
					//	481.TENTE
					try {
						//	481.conjuntoTotaisRecebimentos.inclui (totalRecebimento)
						conjuntoTotaisRecebimentos.inclui (totalRecebimento);
						CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
					}
					//  482. PEGUE Excecao "ExcecaoObjetoJaExistente"
					catch (ExcecaoObjetoJaExistente erri) {  }
				}
			}
			// The set is written back even when nothing in it changed, which also attaches a newly
			// created empty set.
			CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
			//	483.totalOperacao.setTotaisRecebimento (conjuntoTotaisRecebimentos);
			totalOperacao.setTotaisRecebimento (conjuntoTotaisRecebimentos);
		}			
		//	626. SE (dadosTotalOperacao.numeroCupons for MUTAVEL)
		if(dadosTotalOperacao.getNumeroCupons() != null && ((Dado) dadosTotalOperacao.getNumeroCupons()).getAltera()) {

			//	627. TotalOperacao.setNumeroCupons (dadosTotalOperacao.numeroCupons);
			totalOperacao.setNumeroCupons (dadosTotalOperacao.getNumeroCupons ().getValor ());
		}
		//	628. SE (dadosTotalOperacao.numeroCuponsCancelados for MUTAVEL)
		if(dadosTotalOperacao.getNumeroCuponsCancelados() != null && ((Dado) dadosTotalOperacao.getNumeroCuponsCancelados()).getAltera()) {

			//	629. TotalOperacao.setNumeroCuponsCancelados (dadosTotalOperacao.numeroCuponsCancelados);
			totalOperacao.setNumeroCuponsCancelados (dadosTotalOperacao.getNumeroCuponsCancelados ().getValor ());
		}
		//	630. SE (dadosTotalOperacao.numeroItens for MUTAVEL)
		if(dadosTotalOperacao.getNumeroItens() != null && ((Dado) dadosTotalOperacao.getNumeroItens()).getAltera()) {

			//	631. TotalOperacao.setNumeroItens (dadosTotalOperacao.numeroItens);
			totalOperacao.setNumeroItens (dadosTotalOperacao.getNumeroItens ().getValor ());
		}
		//	632. SE (dadosTotalOperacao.numeroItensCancelados for MUTAVEL)
		if(dadosTotalOperacao.getNumeroItensCancelados() != null && ((Dado) dadosTotalOperacao.getNumeroItensCancelados()).getAltera()) {

			//	633. TotalOperacao.setNumeroItensCancelados (dadosTotalOperacao.numeroItensCancelados);
			totalOperacao.setNumeroItensCancelados (dadosTotalOperacao.getNumeroItensCancelados ().getValor ());
		}
		//	634. SE (dadosTotalOperacao.valorItensCancelados for MUTAVEL)
		if(dadosTotalOperacao.getValorItensCancelados() != null && ((Dado) dadosTotalOperacao.getValorItensCancelados()).getAltera()) {

			//	635. TotalOperacao.setValorItensCancelados (dadosTotalOperacao.valorItensCancelados);
			totalOperacao.setValorItensCancelados (dadosTotalOperacao.getValorItensCancelados ().getValor ());
		}
		//	636. SE (dadosTotalOperacao.valorDescontos for MUTAVEL)
		if(dadosTotalOperacao.getValorDescontos() != null && ((Dado) dadosTotalOperacao.getValorDescontos()).getAltera()) {

			//	637. TotalOperacao.setValorDescontos (dadosTotalOperacao.valorDescontos);
			totalOperacao.setValorDescontos (dadosTotalOperacao.getValorDescontos ().getValor ());
		}
		//	638. SE (dadosTotalOperacao.valorEncargos for MUTAVEL)
		if(dadosTotalOperacao.getValorEncargos() != null && ((Dado) dadosTotalOperacao.getValorEncargos()).getAltera()) {

			//	639. TotalOperacao.setValorEncargos (dadosTotalOperacao.valorEncargos);
			totalOperacao.setValorEncargos (dadosTotalOperacao.getValorEncargos ().getValor ());
		}

		//	640. RETORNE totalOperacao;
		return (totalOperacao);

	}



	/**
	 * atualiza rebuilds the stored transaction through altera and then persists it inside one
	 * database transaction. Any failure after beginTransaction rolls the transaction back before
	 * rethrowing.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		// Data that is null or of the wrong type is rejected with TG40 before altera is called.
		CSIDebug.println("MontaTransSaidaOperador::atualiza->VAI AVALIAR DADO");
		//0. SE dado nao eh DadosTransSaidaOperador
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) {
			CSIDebug.println("MontaTransSaidaOperador::atualiza->DADO INVALIDO OU NULO");
			//1.   EXCECAO DadoInvalido("TG40")
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		}

		//2. TransSaidaOperador transSaidaOperador;
		TransSaidaOperador transSaidaOperador = null;

		CSIDebug.println("MontaTransSaidaOperador::atualiza->VAI MONTAR TRANSACAO PARA ALTERACAO");
		//3. TENTAR
		try {
			//4. EXECUTAR transSaidaOperador = (TransSaidaOperador)altera (dado, checaVersao);
			transSaidaOperador = (TransSaidaOperador)altera (dado, checaVersao);
			// processadoSP is always forced to false after altera. This overrides any value the
			// data copied, so every updated transaction counts as not yet processed.
			transSaidaOperador.setProcessadoSP(false);
		}

		//5. PEGAR ExcecaoDadoInvalido e
		catch (ExcecaoDadoInvalido e) {
			// ExcecaoDadoInvalido from altera, including a version mismatch, is passed through
			// unchanged. This catch must stay before the generic one below.
			CSIDebug.println("MontaTransSaidaOperador::atualiza->DADO INVALIDO NA MONTAGEM DA TRANSACAO");
			CSIDebug.println(e);
			throw e;
		}
		//6. PEGAR Exception ex
		catch (Exception ex){
			// Any other failure while building, such as a repository error during lookup or a null
			// key field, is reported as invalid data wrapping the cause.
			CSIDebug.println("MontaTransSaidaOperador::atualiza->ERRO INESPERADO NA MONTAGEM DA TRANSACAO");
			CSIDebug.println(ex);
			throw new ExcecaoDadoInvalido ("ERRO INESPERADO NA MONTAGEM DA TRANSACAO X PARA ALTERACAO",
					new ExcecaoLocal ("", ex));
		}

		CSIDebug.println("MontaTransSaidaOperador::atualiza->VAI ATUALIZAR TRANSACAO");
		//7. TENTAR
		try
		{
			// The same transaction code 7 is used by inclui and exclui, and it matches the second
			// argument returned by getBancosUtilizados for operations 1 to 3.
			bd.beginTransaction(7);
			//8. EXECUTAR repositorioTransacoes.atualiza (transSaidaOperador);
			repositorioTransacoes.atualiza (transSaidaOperador);
			bd.commitTransaction();
		}
		//9. PEGAR ExcecaoCAD ec
		catch (ExcecaoCAD ec){
			// ExcecaoCAD from the repository is converted to ExcecaoErroCAD after rollback, so
			// callers only ever see ExcecaoErroCAD for persistence errors.
			CSIDebug.println("MontaTransSaidaOperador::atualiza->EXCECAO CAD");
			CSIDebug.println(ec);
			bd.rollbackTransaction();
			//10. EXCECAO ExcecaoErroCAD
			throw new ExcecaoErroCAD (ec);
		}
		//11. PEGAR ExcecaoErroCAD e
		catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransSaidaOperador::atualiza->ERRO CAD");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//12. EXCECAO ExcecaoErroCAD 
			throw e;
		}
		//13. PEGAR ExcecaoObjetoInexistente e
		catch (ExcecaoObjetoInexistente e){
			// A transaction missing in the store is rolled back and rethrown as is, keeping it
			// distinguishable from general database errors.
			CSIDebug.println("MontaTransSaidaOperador::atualiza->OBJETO INEXISTENTE");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//14. EXCECAO ExcecaoObjetoInexistente e
			throw  e;
		}
		//15. PEGAR Exception e
		catch (Exception e){
			// Every remaining failure, including runtime exceptions, is rolled back and reported
			// as ExcecaoErroCAD.
			CSIDebug.println("MontaTransSaidaOperador::atualiza->EXCECAO NAO ESPERADA");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//16. EXCECAO ErroCad
			throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
		}
		CSIDebug.println("MontaTransSaidaOperador::atualiza->ATUALIZACAO OK");
	}



	/**
	 * consulta only checks existence by key and opens no database transaction. The result comes
	 * directly from the repository.
	 */
	public boolean consulta(DadosGerais dado)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		CSIDebug.println("MontaTransSaidaOperador::consulta->VAI AVALIAR DADO");
		//0. SE dado nao eh DadosTransSaidaOperador
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) {
			CSIDebug.println("MontaTransSaidaOperador::consulta->DADO INVALIDO OU NULO");
			//1.   EXCECAO DadoInvalido ("TG40")
			throw new ExcecaoDadoInvalido ("TG40", "TransSaidaOperador", null);
		}

		ChaveTransacao chave = null;

		// A key field that cannot be read is reported as invalid data rather than as a database
		// error.
		CSIDebug.println("MontaTransSaidaOperador::consulta->VAI AVALIAR CHAVE");
		//3. TENTAR
		try {
			//4. EXECUTAR chave = getChave (dado);
			chave = (ChaveTransacao)getChave (dado);
		}
		//6. PEGAR Exception ex
		catch (Exception ex){
			CSIDebug.println("MontaTransSaidaOperador::consulta->ERRO INESPERADO AO AVALIAR CHAVE");
			CSIDebug.println(ex);
			throw new ExcecaoDadoInvalido ("ERRO INESPERADO NA AVALIACAO DA CHAVE DA TRANSACAO X PARA CONSULTA",
					new ExcecaoLocal ("", ex));
		}

		CSIDebug.println("MontaTransSaidaOperador::consulta->VAI REALIZAR CONSULTA");
		boolean res = false;
		//7. TENTAR
		try
		{
			//8. EXECUTAR repositorioTransacoes.consulta (chave);
			res = repositorioTransacoes.consulta (chave);
			CSIDebug.println("MontaTransSaidaOperador::consulta->CONSULTA OK");
			return res;
		}
		//10. PEGAR ExcecaoErroCAD e
		catch (ExcecaoErroCAD e){
			// Repository errors of type ExcecaoErroCAD are rethrown as is, and anything else is
			// wrapped into ExcecaoErroCAD.
			CSIDebug.println("MontaTransSaidaOperador::consulta->ERRO CAD");
			CSIDebug.println(e);

			//12. EXCECAO ExcecaoErroCAD 
			throw e;
		}

		//15. PEGAR Exception e
		catch (Exception e){
			CSIDebug.println("MontaTransSaidaOperador::consulta->ERRO INESPERADO");
			CSIDebug.println(e);
			//16. EXCECAO ErroCad
			throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
		}
	}




	/**
	 * exclui does not remove the row. It sets the transaction status to "excluida" and the EP
	 * status flag to false, and both updates share one database transaction so that they commit or
	 * roll back together.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		CSIDebug.println("MontaTransSaidaOperador::exclui->VAI AVALIAR DADO");
		//0.SE (dado nao eh DadosTransSaidaOperador)
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) {
			CSIDebug.println("MontaTransSaidaOperador::exclui->DADO NULO OU INVALIDO");
			//1.   EXCECAO DadoInvalido
			throw new ExcecaoDadoInvalido ("TG40", "TransSaidaOperador", null);
		}

		//2. ChaveTransacao chave
		ChaveTransacao chave = null;

		CSIDebug.println("MontaTransSaidaOperador::exclui->VAI AVALIAR CHAVE");
		//3. TENTAR
		try {
			//4. EXECUTAR chave=getChave (dado)
			chave = (ChaveTransacao)getChave (dado);
		}
		//6. PEGAR Exception ex
		catch (Exception ex){
			CSIDebug.println("MontaTransSaidaOperador::exclui->ERRO INESPERADO AO AVALIAR CHAVE");
			CSIDebug.println(ex);
			throw new ExcecaoDadoInvalido ("ERRO INESPERADO NA AVALIACAO DA CHAVE DA TRANSACAO X PARA EXCLUSAO",
					new ExcecaoLocal ("", ex));
		}

		CSIDebug.println("MontaTransSaidaOperador::exclui->vai atualizar no BD.");
		//7. TENTAR
		try {
			// Both status updates run under transaction code 7, the same code used by inclusion
			// and update.
			bd.beginTransaction(7);
			repositorioTransacoes.atualizaStatusTransacao (chave , "excluida");
			repositorioTransacoes.atualizaStatusEP (chave, false);
			bd.commitTransaction();
		}
		//9. PEGAR ExcecaoCAD ec
		catch (ExcecaoCAD ec){
			CSIDebug.println("MontaTransSaidaOperador::exclui->EXCECAO CAD");
			CSIDebug.println(ec);
			bd.rollbackTransaction();
			//10. EXCECAO ExcecaoErroCAD
			throw new ExcecaoErroCAD (ec);
		}
		//11. PEGAR ExcecaoErroCAD e
		catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransSaidaOperador::exclui->ERRO CAD");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//12. EXCECAO ExcecaoErroCAD
			throw e;
		}

		//13. PEGAR ExcecaoObjetoInexistente e
		catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("MontaTransSaidaOperador::exclui->OBJETO INEXISTENTE");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//14. EXCECAO ExcecaoObjetoInexistente
			throw  e;
		}

		//15. PEGAR Exception e
		catch (Exception e){
			CSIDebug.println("MontaTransSaidaOperador::exclui->EXCECAO NAO ESPERADA");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//16. EXCECAO ErroCad
			throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
		}
		CSIDebug.println("MontaTransSaidaOperador::exclui->ATUALIZACAO OK");
	}


	/**
	 * The transaction key is built from data, PDV number, transaction number and store code, in
	 * that order. Each of these wrappers must be non-null, otherwise reading its value fails.
	 * Unlike monta, this does not look at the change flags, so a present but unflagged field still
	 * contributes to the key.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		//0.SE (dado nao eh DadosTransSaidaOperador)
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) {
			//1.  EXCECAO DadoInvalido (TG40)
			throw new ExcecaoDadoInvalido ("TG40", "TransSaidaOperador", null);
		}

		//2. DadosTransSaidaOperador dadoX
		DadosTransSaidaOperador dadoX = 
			(DadosTransSaidaOperador)dado;

		//3. ChaveTransacao chave
		ChaveTransacao chave = 
			new ChaveTransacao (
					((DadosTransacao)dadoX).getData().getValor(),
					((DadosTransacao)dadoX).getNumeroPDV().getValor(), 
					((DadosTransacao)dadoX).getNumeroTransacao ().getValor(),
					((DadosTransacao)dadoX).getCodigoLoja ().getValor()
			);

		//4. RETORNE chave;
		return chave;
	}


	/**
	 * inclui builds a new transaction through monta and stores it inside one database transaction.
	 * Construction errors surface as ExcecaoDadoInvalido, and a duplicate key as
	 * ExcecaoObjetoJaExistente after rollback.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		CSIDebug.println("MontaTransSaidaOperador::inclui->VAI AVALIAR DADO");
		//0.SE (dado NAO eh DadosTransSaidaOperador));
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) {
			CSIDebug.println("MontaTransSaidaOperador::inclui->DADO INVALIDO OU NULO");
			//1.  EXCECAO DadoInvalido (TG40))
			throw new ExcecaoDadoInvalido ("TG40", "TransSaidaOperador", null);
		}

		//2. TransSaidaOperador trans
		TransSaidaOperador trans = null;

		CSIDebug.println("MontaTransSaidaOperador::inclui->VAI MONTAR TRANSACAO");
		//3.TENTAR
		try	{
			//4. EXECUTAR trans =monta (dado)
			trans=(TransSaidaOperador)monta (dado);
			// processadoSP is forced to false after monta, overriding any value copied from the
			// data, so every new transaction starts as not yet processed.
			trans.setProcessadoSP(false);
		}
		//5. PEGUE Excecao "ExcecaoDadoInvalido" e
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("MontaTransSaidaOperador::inclui->DADO INVALIDO AO MONTAR TRANSACAO");
			CSIDebug.println(e);
			//6. EXCECAO DadoInvalido)
			throw e;
		}
		//7.PEGUE Excecao ex
		catch (Exception ex){
			CSIDebug.println("MontaTransSaidaOperador::inclui->ERRO INESPERADO AO MONTAR TRANSACAO");
			CSIDebug.println(ex);
			//8.EXCECAO DadoInvalido)
			throw new ExcecaoDadoInvalido ("ERRO INESPERADO AO MONTAR TRANSACAO X PARA INCLUSAO",
					new ExcecaoLocal ("", ex));
		}

		CSIDebug.println("MontaTransSaidaOperador::inclui->VAI INCLUIR TRANSACAO");
		//9. TENTAR
		try	{
			bd.beginTransaction(7);
			//10. EXECUTAR repositorioTransacoes.inclui (trans);
			repositorioTransacoes.inclui (trans);
			bd.commitTransaction();
		}
		//11. PEGAR ExcecaoCAD ec
		catch (ExcecaoCAD ec){
			CSIDebug.println("MontaTransSaidaOperador::inclui->EXCECAO CAD");
			CSIDebug.println(ec);
			bd.rollbackTransaction();
			//12. EXCECAO ExcecaoErroCAD
			throw new ExcecaoErroCAD (ec);
		}

		//13. PEGAR ExcecaoErroCAD e
		catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransSaidaOperador::inclui->ERRO CAD");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//14. EXCECAO ExcecaoErroCAD
			throw e;
		}

		//15. PEGAR ExcecaoObjetoJaExistente e
		catch (ExcecaoObjetoJaExistente e){
			// A duplicate transaction is rolled back and rethrown unchanged so callers can tell it
			// apart from other errors.
			CSIDebug.println("MontaTransSaidaOperador::inclui->OBJETO JA EXISTENTE");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//16. EXCECAO ExcecaoObjetoJaExistente
			throw e;
		}

		//17. PEGAR Exception em e
		catch (Exception e){
			CSIDebug.println("MontaTransSaidaOperador::inclui->EXCECAO NAO ESPERADA");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			//18. EXCECAO ErroCAD
			throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
		}
		CSIDebug.println("MontaTransSaidaOperador::inclui->INCLUSAO OK");
	}

	public static void main (String args[]) {

	}


	/**
	 * monta builds a new transaction and checks required fields in a fixed nesting order, each
	 * missing one raising its own code. The codes are: transaction number TR147, PDV number TR146,
	 * date TR148, client total TROP35, operator total TROP36, operator TROP37, change fund TROP38,
	 * loyalty totals TROP23, operation totals TROP39, cash withdrawals TROP40, store code TR145.
	 * Only the first missing field in this order is reported.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		//0. SE dado naoEh DadosTransSaidaOperador
		if (dado == null || !(dado instanceof DadosTransSaidaOperador)) 
			throw new ExcecaoDadoInvalido ("TG40", "TransSaidaOperador", null);

		DadosTransSaidaOperador dadosTransSaidaOperador = (DadosTransSaidaOperador)dado;
		TransSaidaOperador transSaidaOperador = null;

		//inicio ATRIBUTOS DE TRANSACAO
		int numeroTransacao = 0;
		// Transaction-level required fields count as present only when the wrapper is non-null and
		// flagged for change. A present but unflagged value is treated as missing.
		String numeroPDV = null;
		Data data = null;

		// The operator key is optional. When its wrapper is absent or unflagged, the transaction
		// is built with a null operator key.
		Chave chaveOperador = null;
		// totalClientes keeps 0 only until the required check below. A missing value throws TROP35
		// instead of defaulting to zero.
		int totalClientes =0;

		//inicio ATRIBUTOS DE TRANSSAIDAOPERADOR
		TotalOperador totalOperador = null;

		String codigoLoja = null;
		
		//	0a. numeroTransacao eh obrigatorio
		//	0b. numeroPDV eh obrigatorio
		//	0c. data eh obrigatoria
		//	0d. chaveOperador eh opcional
		//	0e. totalClientes eh obrigatorio
		//	0f. totalOperador eh obrigatorio
		//	0g. codigoLoja eh obrigatorio
		//
		// ATRIBUTOS DE TRANSACAO
		//----------------------- 
		//	1. SE (dadosTransSaidaOperador.numeroTransacao for OBRIGATORIO)
		if(((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao()).getAltera())
		{
			//	2. obter numeroTransacao para integrar a transacao
			numeroTransacao = ((DadosTransacao)dadosTransSaidaOperador).getNumeroTransacao ().getValor();
			
			// 	3. SE (dadosTransSaidaOperador.numeroPDV for OBRIGATORIO)
			if(((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV()).getAltera())
			{
				//	4. obter numeroPDV para integrar a transacao
				numeroPDV = ((DadosTransacao)dadosTransSaidaOperador).getNumeroPDV ().getValor();
				
				//	5. SE (dadosTransSaidaOperador.data for OBRIGATORIO)
				if(((DadosTransacao)dadosTransSaidaOperador).getData() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getData()).getAltera())
				{
					//	6. obter data para integrar a transacao
					data = ((DadosTransacao)dadosTransSaidaOperador).getData ().getValor();

					//	chaveOperador (opcional)
					//	9.---SE (dadoTransSaidaOperador.chaveOperador for MUTAVEL)
					if(((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador() != null && ((Dado)((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador()).getAltera())
					{
						//10.-----EXECUTAR chaveOperador = dadosTransSaidaOperador.getChaveOperador())
						chaveOperador = ((DadosTransacaoComOperador)dadosTransSaidaOperador).getChaveOperador ().getValor();

					}

					// 	14. SE (dadoTransSaidaOperador.TotalClientes for OBRIGATORIO)
					if(dadosTransSaidaOperador.getTotalClientes() != null && ((Dado)dadosTransSaidaOperador.getTotalClientes()).getAltera())
					{
						//	15. obter número de Clientes 
						totalClientes = dadosTransSaidaOperador.getTotalClientes ().getValor();

						// totaloperador
						//16. ---SE (dadosTransSaidaOperador.totalOperador for OBRIGATORIO)
						if(dadosTransSaidaOperador.getTotalOperador() != null && ((Dado)dadosTransSaidaOperador.getTotalOperador()).getAltera())
						{
							//17. --------DadoTotalOperador dadosTotalOperador = dadosTransSaidaOperador.getTotalOperador()
							DadoTotalOperador dadosTotalOperador = dadosTransSaidaOperador.getTotalOperador();

							// PONTO DE CONTROLE **ATRIBUTOS DE TOTALOPERADOR**
							//----------------------- 
							// operador
							//	18.-------SE (dadosTotalOperador.operador for OBRIGATORIO)
							String operador = null;
							// Inside the operator total, operator, change fund and the three total
							// sets are checked for non-null only, and their change flags are
							// ignored.
							CSIBigDecimal fundoTroco = null;

							// The operator total is created only once both operator and change
							// fund are present. The sets are attached to it afterwards, one at a
							// time.
							if(dadosTotalOperador.getOperador() != null)
							{
								//	19.----EXECUTAR operador = dadosTotalOperador.getOperador ().getValor();
								operador = dadosTotalOperador.getOperador ().getValor();

								//	fundoTroco
								//	20-----SE (dadosTotalOperador.fundoTroco for OBRIGATORIO)
								if(dadosTotalOperador.getFundoTroco() != null)
								{
									//	21.--------EXECUTAR fundoTroco = dadosTotalOperador.getFundoTroco ();
									fundoTroco = dadosTotalOperador.getFundoTroco ().getValor();

									//instanciar TotalOperador
									//	22.TENTAR
									try {
										//	23.totalOperador = new TotalOperador (operador, fundoTroco);
										totalOperador = new TotalOperador (operador, fundoTroco);
									}
									//  PEGUE Excecao "ExcecaoUsuarioInvalido"
									catch (ExcecaoUsuarioInvalido eui) { throw new ExcecaoDadoInvalido (eui); }
									
									// SERVICO - totaisFidelizacao
									
									//26. SE (TotalOperador.totaisFidelizacao for OBRIGATORIO)
									
									if(dadosTotalOperador.getTotaisFidelizacao() != null)
									{
										//27. ConjuntoTotalFidelizacao totaisFidelizacao = new ConjuntoTotalFidelizacao ();
										ConjuntoTotalFidelizacao totaisFidelizacao = new ConjuntoTotalFidelizacao ();

										//28. Enumeration enumTotalFidelizacao = dadosTotalOperador.getTotaisFidelizacao ()
										Enumeration enumTotalFidelizacao = dadosTotalOperador.getTotaisFidelizacao ().getValor ().elements();

										//29. ENQUANTO enumTotalFidelizacao tiver mais elementos
										while(enumTotalFidelizacao.hasMoreElements()) {

											//	30.DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) enumTotalFidelizacao.nextElement ()
											DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) enumTotalFidelizacao.nextElement ();

											//31.    TotalFidelizacao  totalFidelizacao
											TotalFidelizacao totalFidelizacao = null;

											//32.   totalFidelizacao = elementoTotalFidelizacao.getValor ()
											totalFidelizacao = elementoTotalFidelizacao.getValor ();

											//33.    TentarIncluir
											try {
												// Unlike altera, which ignores duplicates, a
												// duplicate loyalty total here aborts the whole
												// construction as invalid data.
												totaisFidelizacao.inclui (totalFidelizacao);
											}
											//34. PEGUE Excecao "ExcecaoObjetoJaExistente"
											catch (ExcecaoObjetoJaExistente erri) { throw new ExcecaoDadoInvalido (erri); }

										} //FIMENQUANTO

										// Loyalty totals are attached before operation totals are
										// even checked, but because of the throw below nothing
										// partial is returned when a later set is missing.
										totalOperador.setTotaisFidelizacao (totaisFidelizacao);

										//	35. SE (TotalOperador.totaisOperacao for OBRIGATORIO)
										if(dadosTotalOperador.getTotaisOperacoes() != null)
										{
											// 36. ConjuntoTotalOperacao totaisOperacoes = new ConjuntoTotalOperacao ();
											ConjuntoTotalOperacao totaisOperacoes = new ConjuntoTotalOperacao ();

											//37. enumTotalOperacao = dadosTotalOperador.getTotaisOperacoes ().elements ();
											Enumeration enumTotalOperacao = dadosTotalOperador.getTotaisOperacoes().getValor().elements();

											//  38. ENQUANTO enumTotalOperacao tiver mais elementos
											while(enumTotalOperacao.hasMoreElements()) {

												// 40.---- DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) enumTotalOperacao.nextElement ( )
												DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) enumTotalOperacao.nextElement ();

												// 41.---- totalOperacao = montaTotalOperacao (elementoTotalOperacao)
												TotalOperacao totalOperacao = montaTotalOperacao (elementoTotalOperacao);

												//42.  TF TENTAR
												try {
													//  43. totaisOperacoes.inclui (totalOperacao)
													totaisOperacoes.inclui (totalOperacao);
												}
												//44. PEGUE Excecao "ExcecaoObjetoJaExistente"
												catch (ExcecaoObjetoJaExistente erri) { throw new ExcecaoDadoInvalido (erri); }

											} //fim ENQUANTO  nao exaustos dadosTotalOperacao

											// Operation totals are built one by one through
											// montaTotalOperacao. A duplicate aborts construction
											// just as it does for loyalty totals.
											totalOperador.setTotaisOperacoes (totaisOperacoes);

											//  46. SE (dadosTotalOperador.totaisSangria for OBRIGATORIO)
											if(dadosTotalOperador.getTotaisSangrias() != null)
											{
												//  47. conjuntoTotalSangria = new ConjuntoTotalRecebimento ()
												ConjuntoTotalRecebimento totaisSangria = new ConjuntoTotalRecebimento ();

												//  48. enumTotalSangria = dadosTotalOperador.getTotaisSangrias ().elements ();
												Enumeration enumTotalSangria = dadosTotalOperador.getTotaisSangrias().getValor().elements();

												//  49. ENQUANTO enumTotalSangria tiver elementos
												while(enumTotalSangria.hasMoreElements()) {

													// 50. DadoOpcaoVetorTotalRecebimento elementoTotalSangria = (DadoOpcaoVetorTotalRecebimento) enumTotalSangria.nextElement ()
													DadoOpcaoVetorTotalRecebimento elementoTotalSangria = (DadoOpcaoVetorTotalRecebimento) enumTotalSangria.nextElement ();

													// 51. TotalRecebimento totalRecebimento
													TotalRecebimento totalRecebimento = null;

													// 52. totalRecebimento = elementoTotalSangria.getValor ()
													totalRecebimento = elementoTotalSangria.getValor ();

													//53.    TF TENTAR
													try {
														// 54. totaisSangria.inclui (totalRecebimento)
														totaisSangria.inclui (totalRecebimento);
													}
													//55. PEGUE Excecao "ExcecaoObjetoJaExistente"
													catch (ExcecaoObjetoJaExistente erri) { throw new ExcecaoDadoInvalido (erri); }

												} // fimENQUANTO não exaustos totaisSangrias

												//	56. totalOperador.setTotaisSangrias (totaisSangrias)
												totalOperador.setTotaisSangrias (totaisSangria);

												// PONTO DE CONTROLE **ATRIBUTOS DE TRANSACAO**
												//----------------------- 
												
												// 57. SE (dadosTransSaidaOperador.codigoLoja for OBRIGATORIO)
												if(((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja()).getAltera())
												{
													//  58. obter codigoLoja para integrar a transacao
													codigoLoja = ((DadosTransacao)dadosTransSaidaOperador).getCodigoLoja ().getValor();

													// 59.    TF TENTAR
													try {
														// The store code is checked last, after all total
														// sets are built. The constructor can still reject
														// the string, date or operator total, and each
														// rejection is reported as invalid data.
														transSaidaOperador = new TransSaidaOperador (
																numeroTransacao, numeroPDV, data, 
																chaveOperador, totalClientes, 
																totalOperador, codigoLoja);
													}
													catch (ExcecaoStringInvalido esi) { throw new ExcecaoDadoInvalido (esi); }
													catch (ExcecaoDataInvalida edi) { throw new ExcecaoDadoInvalido (edi); }
													catch (ExcecaoTotalOperadorInvalido erri) { throw new ExcecaoDadoInvalido (erri); }
													//60. FIM Teste
													

													//61. SE (dadosTransSaidaOperador.usuarioAutorizacao for MUTAVEL)
													if(((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao()).getAltera()) 
													{
														//	62. transSaidaOperador.setUsuarioAutorizacao (dadosTransSaidaOperador.UsuarioAutorizacao)
														((TransacaoComAutorizacao)transSaidaOperador).setUsuarioAutorizacao (((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getUsuarioAutorizacao ().getValor ());
													}

													// 63. SE (dadosTransSaidaOperador.eventoAutorizacao for MUTAVEL)
													if(((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao()).getAltera()) 
													{
														//	64. transSaidaOperador.setEventoAutorizacao (dadosTransSaidaOperador.eventoAutorizacao)
														((TransacaoComAutorizacao)transSaidaOperador).setEventoAutorizacao (((DadosTransacaoComAutorizacao)dadosTransSaidaOperador).getEventoAutorizacao ().getValor ());
													}
		
													// 65. SE (dadosTransSaidaOperador.status for MUTAVEL)
													if(((DadosTransacao)dadosTransSaidaOperador).getStatus() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getStatus()).getAltera()) 
													{
														//	TENTAR
														try	{
															//	66. transSaidaOperador.setStatus (dadosTransSaidaOperador.status)
															((Transacao)transSaidaOperador).setStatus (((DadosTransacao)dadosTransSaidaOperador).getStatus ().getValor());
														}
														//  67. PEGAR Excecao ExcecaoStringInvalido esi
														catch(ExcecaoStringInvalido esi){
															//68. EXCECAO Dado Invalido
															throw new ExcecaoDadoInvalido (esi);
														}
													}

													//	71. SE (dadosTransSaidaOperador.dataAbertura for MUTAVEL)
													if(((DadosTransacao)dadosTransSaidaOperador).getDataAbertura() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getDataAbertura()).getAltera()) 
													{
														//	72. transSaidaOperador.setDataAbertura (dadosTransSaidaOperador.dataAbertura)
														((Transacao)transSaidaOperador).setDataAbertura (((DadosTransacao)dadosTransSaidaOperador).getDataAbertura ().getValor ());
													}
													
													// 123. SE (dadosTransSaidaOperador.InformeExcecao for MUTAVEL)  
													if(((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao() != null && ((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao().getAltera()){ 

														//  124. ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao ( )
														ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao ();

														// 125. Enumeration enumInformeExcecao = dadosTransSaidaOperador.getInformeExcecao().elements( )  
														Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransSaidaOperador).getInformeExcecao ().getValor ().elements();

														// 126.ENQUANTO enumInformeExcecao contiver mais elementos 
														while(enumInformeExcecao.hasMoreElements()) 
														{ 

															// 127.   DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) 
															// enumInformeExcecao.nextElement ( ); 
															DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement (); 

															// 128.     InformeExcecao infoExcecao = null; 
															InformeExcecao infoExcecao = null; 

															// 129.    DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor (); 
															DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor (); 

															// 130.   infoExcecao = montaInformeExcecao  (dadoInformeExcecao); 
															infoExcecao = montaInformeExcecao (dadoInformeExcecao); 

															// 131.   informeExcecao.inclui (infoExcecao); 
															informeExcecao.inclui (infoExcecao); 

														}// fim do ENQUANTO enumInformeExcecao contiver mais elementos 

														// 132. transSaidaOperador.setInformeExcecao (informeExcecao); 
														((Transacao)transSaidaOperador).setInformeExcecao (informeExcecao); 
													} // fim da condição de existencia de informeExcecao 		
													
													//73-- copia modificacoes em transSaidaOperador.processadoSP
													//	SE (dadosTransSaidaOperador.processadoSP for MUTAVEL)
													if(((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP()).getAltera()) 
													{
														//	EXECUTAR transSaidaOperador.setProcessadoSP (dadosTransSaidaOperador.getProcessadoSP)
														((Transacao)transSaidaOperador).setProcessadoSP (((DadosTransacao)dadosTransSaidaOperador).getProcessadoSP ().getValor());
													}
													//74-- copia modificacoes em transSaidaOperador.origemTransacao
													//	SE (dadosTransSaidaOperador.origemTransacao for MUTAVEL)
													if(((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao() != null && ((Dado)((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao()).getAltera()) 
													{
														//	EXECUTAR transSaidaOperador.setOrigemTransacao (dadosTransSaidaOperador.getOrigemTransacao ())
														((Transacao)transSaidaOperador).setOrigemTransacao (((DadosTransacao)dadosTransSaidaOperador).getOrigemTransacao ().getValor());
													}
													//75-- copia modificacoes em transSaidaOperador.dataUltimaAlteracao
													//	SE (dadosTransSaidaOperador.dataUltimaAlteracao for MUTAVEL)
													if(((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao() != null && ((Dado)((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao()).getAltera()) 
													{
														//	TENTAR
														try	{
															//	EXECUTAR transSaidaOperador.setDataUltimaAlteracao (dadosTransSaidaOperador.getDataUltimaAlteracao ())
															((ObjetoCadastro)transSaidaOperador).setDataUltimaAlteracao (((DadosGerais)dadosTransSaidaOperador).getDataUltimaAlteracao ().getValor());
														}
														//	PEGAR Excecao ExcecaoDataInvalida edi
														catch(ExcecaoDataInvalida edi){
															// A malformed last-change date aborts construction.
															// The partly built transaction is discarded.
															throw new ExcecaoDadoInvalido (edi);
														}
													}

													// Every optional field past this point is copied
													// only when its wrapper is present and flagged for
													// change. Otherwise the constructor's value stays.
													return transSaidaOperador;
												}
												//79. SENAO
												//80.    EXCECAO DadoInvalido (TR145)
												else
												{	
													// TR145 is raised only after every total set was
													// built successfully, because the store code is
													// checked last.
													throw new ExcecaoDadoInvalido ("TR145");
												}
											} //fim SE (totaisSangrias for OBRIGATORIO)
											//	SENAO
											//	   EXCECAO DadoInvalido (TROP40)
											else
											{	
												// TROP40 means the cash-withdrawal set is missing.
												// An empty but present set is accepted.
												throw new ExcecaoDadoInvalido ("TROP40");
											}
										} //fim SE (totaisOperacoes for OBRIGATORIO)
										//	101.    SENAO
										//	102.      EXCECAO DadoInvalido (TROP39)
										else
										{	
											// TROP39 means the operation-total set is missing. An
											// empty but present set is accepted.
											throw new ExcecaoDadoInvalido ("TROP39");
										}
									} //FIM SE (totaisFidelizacao for OBRIGATORIO)
									//103. SENAO
									//104.    EXCECAO DadoInvalido (TROP23)
									else
									{	
										// TROP23 means the loyalty-total set is missing. An empty
										// but present set is accepted.
										throw new ExcecaoDadoInvalido ("TROP23");
									}
								} //FIM SE (totalOperador.fundoTroco for OBRIGATORIO)

								//	105. SENAO
								//	106.    EXCECAO DadoInvalido (TROP38)
								else
								{
									// TROP38 means the change fund is missing, even though the
									// operator is present.
									throw new ExcecaoDadoInvalido ("TROP38");
								}
							} //FIM SE (totalOperador.operador for OBRIGATORIO)

							//	107. SENAO
							//	108.    EXCECAO DadoInvalido (TROP37)
							else
							{
								// TROP37 means the operator total has no operator.
								throw new ExcecaoDadoInvalido ("TROP37");
							}
						} //FIM SE (dadosTransSaidaOperador.totalOperador for OBRIGATORIO)

						//111. SENAO
						//112.    EXCECAO DadoInvalido (TROP36)
						else
						{
							// TROP36 means the operator-total wrapper is absent or not flagged for
							// change.
							throw new ExcecaoDadoInvalido ("TROP36");
						}
					} //FIM SE (dadosTransSaidaOperador.totalClientes for OBRIGATORIO)

				  	//113. SENAO
				  	//114.    EXCECAO DadoInvalido (TROP35)
				  	else
				  	{
				  		// TROP35 means the client total is absent or not flagged for change.
				  		throw new ExcecaoDadoInvalido ("TROP35");
				  	}
				}
				//115. SENAO
				//116.    EXCECAO DadoInvalido (TR148)
				else
				{	
					// TR148 means the date is absent or not flagged for change.
					throw new ExcecaoDadoInvalido ("TR148");
				}
			}
			//117. SENAO
			//118   EXCECAO DadoInvalido (TR146)
			else
			{	
				// TR146 means the PDV number is absent or not flagged for change.
				throw new ExcecaoDadoInvalido ("TR146");
			}
		}
		//119. SENAO
		//120    EXCECAO DadoInvalido (TR147)
		else
		{	
			// TR147 means the transaction number is absent or not flagged for change. It is the
			// first required check.
			throw new ExcecaoDadoInvalido ("TR147");
		}
	}

	/**
	 * Name, message code and hour are mandatory, and both the wrapper and its value must be
	 * non-null. Otherwise an ExcecaoDadoInvalido with no arguments is thrown. The detail array is
	 * null when no detail vector is given, and the complement defaults to an empty string.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido { 
		
		// 133.SE (dadoInformeExcecao.nomeExcecao for OBRIGATORIO)  E (dadoInformeExcecao.codigoMensagem  for OBRIGATORIO)  E 
		// (dadoInformeExcecao.hora  for OBRIGATORIO)) 
		if((dadoInformeExcecao.getNomeExcecao () != null) && (dadoInformeExcecao.getNomeExcecao ().getValor() != null) && 
				(dadoInformeExcecao.getCodigoMensagem() != null) && (dadoInformeExcecao.getCodigoMensagem ().getValor() != null) && 
				(dadoInformeExcecao.getHora() != null) && (dadoInformeExcecao.getHora ().getValor() != null)) { 
			
			//  134. Vector vDetalhes = null 
			Vector vDetalhes = null; 

			//  135. String[] detalhes = null 
			String[] detalhes = null; 
			
			// 136. SE (dadoInformeExcecao.informacoesDetalhe estiver preenchido)  
			if((dadoInformeExcecao.getInformacoesDetalhe () != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor () != null)){ 
				
				// 137. vDetalhes = dadoInformeExcecao.informacoesDetalhe 
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor (); 

				// 138. detalhes = new String [vDetalhes.size ( )] 
				detalhes = new String [vDetalhes.size ()]; 

			}//FIM SE 
			
			//  139. String complemento= ""; 
			String complemento=""; 

			// 140. SE (detalhes NAO eh nulo) 
			if(detalhes != null){ 

				//   141. PARA  (int i = 0; i < detalhes.length; i++) detalhes[i] = vDetalhes.get (i).valor;  
				for(int i=0; i<detalhes.length; i++){
					// Every detail element is read as DadoOpcaoVetorValorString whatever its
					// operation type, so the array has exactly the vector's size. For example, a
					// vector of 3 elements gives an array of 3 values.
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get (i)).getValor ();
				}
			}// FIM SE 
			
			// 142. SE (dadoInformeExcecao.complemento estiver preenchido)  
			if((dadoInformeExcecao.getComplemento () != null) && (dadoInformeExcecao.getComplemento () .getValor() != null)){ 

				// 143. complemento= dadoInformeExcecao.complemento 
				complemento= dadoInformeExcecao.getComplemento ().getValor (); 

			} //FIM SE 

			//144.  return new InformeExcecao (dadoInformeExcecao.nomeExcecao, dadoInformeExcecao.codigoMensagem, detalhes, dadoInformeExcecao.hora, complemento) 
			return new InformeExcecao (dadoInformeExcecao.getNomeExcecao ().getValor (), dadoInformeExcecao.getCodigoMensagem ().getValor (), detalhes, 
					dadoInformeExcecao.getHora ().getValor (), complemento);

		} //fim SE(dadoInformeExcecao.nomeExcecao for OBRIGATORIO)  E (dadoInformeExcecao.codigoMensagem  for OBRIGATORIO)  E 
		//(dadoInformeExcecao.hora  for OBRIGATORIO.  

		// 145. SENAO 
		else 
		{ 
			// 146.EXCECAO dadoInvalido (“Existe atributo obrigatorio não inicializado”)  
			throw new ExcecaoDadoInvalido (); 
		} //FIM SENAO 
	}	



	/**
	 * @param dadosTotalOperacao
	 * @return TotalOperacao montado a partir dos dados
	 * @throws ExcecaoDadoInvalido
	 */
	private TotalOperacao montaTotalOperacao(DadoOpcaoVetorTotalOperacao dadosTotalOperacao)
	throws ExcecaoDadoInvalido {

		// A new operation total is built from its element. The operation type is passed only when
		// flagged for change, otherwise the constructor receives null. The numeric and value
		// fields are copied whenever their wrapper is non-null, regardless of the change flag.
		CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao ");	
		//429  totalOperacao
		TotalOperacao totalOperacao = null;

		//	430. tipoDeOperacao
		//  (String)
		String tipoDeOperacao = null;

		//	431. dadosTotalOperacao.tipoDeOperacao MUTAVEL entao tipoDeOperacao = dadosTotalOperacao.tipoDeOperacao.valor
		if(dadosTotalOperacao.getTipoDeOperacao() != null && ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera())
			tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor ();

		//	432. TENTE
		try {

			//	433. totalOperacao = new TotalOperacao(tipoDeOperacao)
			totalOperacao = new TotalOperacao(tipoDeOperacao);

			CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao => TotalOperacao instanciado : " + totalOperacao);	
		}
		//  434. PEGUE Excecao "ExcecaoStringInvalido"
		catch (ExcecaoStringInvalido esi) { throw new ExcecaoDadoInvalido (esi); }
		//  PEGUE Excecao "ExcecaoTipoInvalido"
		catch (ExcecaoTipoInvalido eti) { throw new ExcecaoDadoInvalido (eti); }

		//	444. Atributos Opcionais de TotalOperacao 

		//	445. SE (dadosTotalOperacao.totaisRecebimentos for MUTAVEL)
		if(dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera()) { 

			//	446. ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos ();
			ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos ();

			// A freshly constructed total may already carry a received-totals set. It is reused
			// when present, and a new one is created only when it is absent.
			if(conjuntoTotaisRecebimentos == null){
				//	447. conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento ();
				conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento ();
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  :: conjuntoTotaisRecebimentos eh vazio");
			}

			//	449. enumTotalRecebimento = dadosTotalOperacao.totaisRecebimentos.elements ();
			Enumeration enumTotalRecebimento = 
				dadosTotalOperacao.getTotaisRecebimentos ().getValor ().elements ();

			//	450. ENQUANTO enumTotalRecebimento tiver mais elementos FACA
			while(enumTotalRecebimento.hasMoreElements()) {
				//	451. DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = enumTotalRecebimento.nextElement ();
				DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = 
									(DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement ();

				//	452.  TotalRecebimento totalRecebimento;
				TotalRecebimento totalRecebimento = null;


				//	453.  totalRecebimento = elementoTotalRecebimento.valor
				totalRecebimento = elementoTotalRecebimento.getValor ();

				// These debug lines dereference the element's value, so a null value fails here
				// with a runtime exception rather than as invalid data.
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento);
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada());
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma : " + totalRecebimento.getIDForma());
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada());
				CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade());

				// A duplicate received total within one operation aborts construction as invalid
				// data, whereas alteraTotalOperacao ignores it.
				try {
					//	454. conjuntoTotaisRecebimentos.inclui(totalRecebimento);
					conjuntoTotaisRecebimentos.inclui(totalRecebimento);

					CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");

				}
				//  PEGUE Excecao "ExcecaoObjetoJaExistente"
				catch (ExcecaoObjetoJaExistente oje) { throw new ExcecaoDadoInvalido (oje); }

			}
			CSIDebug.println ("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");

			//	455. totalOperacao.setTotaisRecebimento (conjuntoTotaisRecebimentos);
			totalOperacao.setTotaisRecebimento (conjuntoTotaisRecebimentos);
		}
		//	456. SE (dadosTotalOperacao.numeroCupons for OPCIONAL)
		if(dadosTotalOperacao.getNumeroCupons() != null) { 

			//	457. TotalOperacao.setNumeroCupons (dadosTotalOperacao.numeroCupons);
			totalOperacao.setNumeroCupons (dadosTotalOperacao.getNumeroCupons ().getValor ());
		}
		//	458. SE (dadosTotalOperacao.numeroCuponsCancelados for OPCIONAL)
		if(dadosTotalOperacao.getNumeroCuponsCancelados() != null) { 

			//	459. TotalOperacao.setNumeroCuponsCancelados (dadosTotalOperacao.numeroCuponsCancelados);
			totalOperacao.setNumeroCuponsCancelados (dadosTotalOperacao.getNumeroCuponsCancelados ().getValor ());
		}
		//	460. SE (dadosTotalOperacao.numeroItens for OPCIONAL)
		if(dadosTotalOperacao.getNumeroItens() != null) { 

			//	461. TotalOperacao.setNumeroItens (dadosTotalOperacao.numeroItens);
			totalOperacao.setNumeroItens (dadosTotalOperacao.getNumeroItens ().getValor ());
		}
		//	462. SE (dadosTotalOperacao.numeroItensCancelados for OPCIONAL)
		if(dadosTotalOperacao.getNumeroItensCancelados() != null) { 

			//	463. TotalOperacao.setNumeroItensCancelados (dadosTotalOperacao.numeroItensCancelados);
			totalOperacao.setNumeroItensCancelados (dadosTotalOperacao.getNumeroItensCancelados ().getValor ());
		}
		//	464. SE (dadosTotalOperacao.valorItensCancelados for OPCIONAL)
		if(dadosTotalOperacao.getValorItensCancelados() != null) { 

			//	465. TotalOperacao.setValorItensCancelados (dadosTotalOperacao.valorItensCancelados);
			totalOperacao.setValorItensCancelados (dadosTotalOperacao.getValorItensCancelados ().getValor ());
		}
		//	466. SE (dadosTotalOperacao.valorDescontos for OPCIONAL)
		if(dadosTotalOperacao.getValorDescontos() != null) { 

			//	467. TotalOperacao.setValorDescontos (dadosTotalOperacao.valorDescontos);
			totalOperacao.setValorDescontos (dadosTotalOperacao.getValorDescontos ().getValor ());
		}
		//	468. SE (dadosTotalOperacao.valorEncargos for OPCIONAL)
		if(dadosTotalOperacao.getValorEncargos() != null) { 

			//	469. TotalOperacao.setValorEncargos (dadosTotalOperacao.valorEncargos);
			totalOperacao.setValorEncargos (dadosTotalOperacao.getValorEncargos ().getValor ());
		}

		//	470. RETORNE totalOperacao;
		return (totalOperacao);
	}



	/**
	 * Operations 1, 2 and 3 map to TipoTransacaoBanco(103, 7), while 6, 1005, 1006 and 1007 map to
	 * TipoTransacaoBanco(103, 6). Every mapping carries a per-store parameter, and any other
	 * operation raises ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
	    DadosGerais dado)
	    throws ExcecaoParametroInvalido, ExcecaoDadoInvalido {
	TipoTransacaoBanco[] retorno;
	
	//0. SE (parâmetro de operação é válido)
	switch(operacao){
		case 1:
		case 2:
		case 3:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			// The store code comes from getLoja, which can be null when the data has no store
			// code.
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		case 6:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		case 1005:
		case 1006:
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
	
	/**
	 * The store code wrapper may be absent, in which case null is returned rather than an error.
	 * Only a null data object or one of the wrong type raises TG40.
	 */
	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransSaidaOperador))
			throw new ExcecaoDadoInvalido("TG40", "TransSaidaOperador", null);
		String retorno = null;
		DadosTransSaidaOperador dadosTransacao = (DadosTransSaidaOperador)dado;
		
		if (((DadosTransacao)dadosTransacao).getCodigoLoja() != null) {
			retorno = ((DadosTransacao)dadosTransacao).getCodigoLoja().getValor();
		}
		
		return retorno;
	}
	/**********************************************************************************************
	 * Construtor default da classe MontaTransSaidaOperadorR
	 * @throws ExcecaoErroCAD
	 **********************************************************************************************/
	public MontaTransSaidaOperadorR() throws ExcecaoErroCAD
	{
		// Failure to obtain the database handle is wrapped into ExcecaoErroCAD. The repository
		// lookup on the following line is outside the try, so any exception it throws propagates
		// as is.
		try {
			bd = FabricaDALEP.getBancoEP();
		}
		catch (Exception  e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal ("", e));
		}
		repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
	}

}
