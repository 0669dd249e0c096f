package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados {

	/** Metodo de apoio - altera Recebimento 
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - INICIO");
		if (dado!=null) {
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - INICIO..o dado nao eh null");
			if ((dado.getPlanoUtilizado()!=null)
				&&(dado.getPlanoUtilizado().getAltera())) {
					recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			}	
			try {
					if ((dado.getMoedaUtilizada()!=null) 
						&&(dado.getMoedaUtilizada().getAltera())) 
							recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());			
			} catch (ExcecaoMoedaInvalida e1) {
				throw new ExcecaoDadoInvalido(e1);
			}
			
				
			if ((dado.getStatus()!=null)
				&&(dado.getStatus().getAltera())) {
					try {
						recebimento.setStatus(dado.getStatus().getValor());
					} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);	
					}
			}
			if ((dado.getValorBruto()!=null)
				&&(dado.getValorBruto().getAltera())) {
					try {
						recebimento.setValorBruto(dado.getValorBruto().getValor());
					} catch (ExcecaoValorInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}
				
			}
			if ((dado.getEncargo()!=null)
				&&(dado.getEncargo().getAltera())) {
					try {
						recebimento.setEncargo(dado.getEncargo().getValor());
					} catch (ExcecaoEncargoInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}	
			}	
			if ((dado.getDesconto()!=null)
				&&(dado.getDesconto().getAltera())) {
				try {
						recebimento.setDesconto(dado.getDesconto().getValor());
					} catch (ExcecaoDescontoInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}	
			}
			if ((dado.getValorBrutoMoedaUtilizada()!=null)
				&&(dado.getValorBrutoMoedaUtilizada().getAltera())) {
					try {
						recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
					} catch (ExcecaoValorInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
						
			}					
			if ((dado.getFormaRecebimentoAssociada()!=null)
				&&(dado.getFormaRecebimentoAssociada().getAltera()))
					recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			
		
			
			if ((dado.getIdForma()!=null)
				&&(dado.getIdForma().getAltera()))
					recebimento.setIdFormaImpressora(dado.getIdForma().getValor());					
			
			if ((dado.getTipoForma()!=null)
				&&(dado.getTipoForma().getAltera()))
					recebimento.setTipoForma(dado.getTipoForma().getValor());
			
								
					// The subtype branch is chosen by the runtime class of dado, not of
					// recebimento; a DadoRecebimentoAVista paired with a recebimento that is not a
					// RecebimentoAVista fails the cast with ClassCastException.
					if (dado instanceof DadoRecebimentoAVista) {
						CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - Eh um RecebimentoAVista");
						RecebimentoAVista recAVista=(RecebimentoAVista)recebimento;
					
						if ((((DadoRecebimentoAVista)dado).getRecebimento()!=null)
											&&(((DadoRecebimentoAVista)dado).getRecebimento().getAltera())) {
											
							try {
								// When the a-vista recebimento has no DadosRecebimento yet, the
								// flagged data is built from scratch with montaDadosRecebimento
								// instead of merged into an existing one.
								if (recAVista.getRecebimento()!=null) {		
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - RecebimentoAVista - alterando DadosRecebimento");
									recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
								} else {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - RecebimentoAVista - inserindo DadosRecebimento");									
						
									recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
								}
							} catch (ExcecaoDadosRecebimentoInvalido e2) {						
								throw new ExcecaoDadoInvalido(e2);
							}
						}
							// recAVista is the same object as recebimento, so this cast back
							// changes nothing; the updates above were already applied in place.
							recebimento=(Recebimento)recAVista;
						
					} else {
						if (dado instanceof DadoRecebimentoAPrazo) {
							CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - Eh um RecebimentoAPrazo");
							
							// Same rule as the a-vista branch: the cast succeeds only when
							// recebimento really is a RecebimentoAPrazo.
							RecebimentoAPrazo recAPrazo=(RecebimentoAPrazo)recebimento;
						
							if ((((DadoRecebimentoAPrazo)dado).getEntrada()!=null)			
								&&(((DadoRecebimentoAPrazo)dado).getEntrada().getAltera())) {
								// The entrada is itself a Recebimento, so an existing one is
								// updated by recursing into this method, while a missing one is
								// created with montaRecebimento. Both results are cast to
								// RecebimentoAVista.
								if (recAPrazo.getEntrada()!=null)
									recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
								else
									recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));

							}
							
							if ((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()!=null)
								&&(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera()))
									recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

						//analisando a opcao vetor de dadorecebimento
						
							if ((((DadoRecebimentoAPrazo)dado).getRecebimentos()!=null)
								&&(((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera())
								&&(((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor()!=null)) {
								// Each element must be a DadoOpcaoVetorImpDadosRecebimento, or the
								// cast throws ClassCastException. The operations are applied in
								// vector order against the same collection, so an exclusao of a
								// code before an alteracao of that code makes the alteracao fail.
								Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
								// The operation type is matched exactly against "inclusao",
								// "exclusao" and "alteracao"; any other value skips the element
								// silently. A null tipoOperacao throws NullPointerException.
								for (int i=0;i<vRecebimentos.size();i++) {
									DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
									//inclusao
									if (opRecebimento.getTipoOperacao().equals("inclusao")) { //$NON-NLS-1$
										try {
											// The five option subclasses are handled the same way.
											// An option of any other subclass matches no branch,
											// so for inclusao nothing is added.
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
												recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
											else
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
													recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
														recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
															recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
										} catch (ExcecaoObjetoJaExistente e3) {
											// Including a recebimento whose key is already present
											// raises ExcecaoObjetoJaExistente, which surfaces here
											// as ExcecaoDadoInvalido.
											throw new ExcecaoDadoInvalido(e3);
										}	
									}
									else {
										//exclusao
										if (opRecebimento.getTipoOperacao().equals("exclusao")) { //$NON-NLS-1$
											try {
												// The key is built from the codigo carried in the
												// option's data. If the option's class matches none
												// of the branches, chaveRecebimento stays null and
												// is still passed to deleta.
												ChaveInteira chaveRecebimento=null;
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
													chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
														chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
															chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																	chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
												// Deleting a key that is not in the collection
												// raises ExcecaoObjetoInexistente, rethrown as
												// ExcecaoDadoInvalido.
												recAPrazo.getRecebimentos().deleta(chaveRecebimento);
											} catch (ExcecaoObjetoInexistente e4) {
												throw new ExcecaoDadoInvalido(e4);	
											}
										}	else {
											//alteracao
											if (opRecebimento.getTipoOperacao().equals("alteracao")) {
												// The key lookup repeats the exclusao logic. As
												// there, an unmatched option subclass leaves the key
												// null for busca.
												ChaveInteira chaveRecebimento=null;
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
													chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
														chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
															chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																	chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
											
												// The return value of alteraDadosRecebimento is
												// discarded here. The change therefore only takes
												// effect if that method mutates dRecebimento in
												// place, that is, the object stored in the
												// collection.
												try {
													DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
													
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
														alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(),dRecebimento);
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
															alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(),dRecebimento);
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
																alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(),dRecebimento);
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																	alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(),dRecebimento);
																else
																	if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																		alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(),dRecebimento);
												} catch (ExcecaoObjetoInexistente e5) {
													// A code with no matching recebimento in the
													// collection is reported as invalid data.
													throw new ExcecaoDadoInvalido(e5);
												}
												
											}
										}
									}
								}
							}								
						}
					}
				
			}
		
		
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - FIM");			
		// The same instance that was passed in is returned, except when dado is null, in which
		// case recebimento is returned untouched.
		return recebimento;
	}

}
