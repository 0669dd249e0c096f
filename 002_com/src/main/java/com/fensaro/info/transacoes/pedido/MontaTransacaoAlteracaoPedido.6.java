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
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {
	
	/**
	 * Altera um dado Recebimento
	 * 
	 * @param dado
	 * <br>dado com as novas informacoes do dado
	 * @param recebimento
	 * <br>recebimento a ser alterado
	 * @return recebimento alterado
	 * @throws ExcecaoDadoInvalido
	 * <br>erro ao montar o dado
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido{
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - INICIO");
		// A null dado leaves the recebimento untouched and returns it as received.
		if (dado != null){
			CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - INICIO..o dado nao eh null");
			// Each field is copied only when its Dado wrapper is present and its altera flag is
			// set. Absent or unflagged fields keep the recebimento's current value, which gives
			// partial updates.
			if ((dado.getPlanoUtilizado() != null) && (((Dado) dado.getPlanoUtilizado()).getAltera()))
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			
			try{
				if ((dado.getMoedaUtilizada() != null) && (((Dado) dado.getMoedaUtilizada()).getAltera()))
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}catch(ExcecaoMoedaInvalida e){
				// Every setter's domain exception is wrapped in ExcecaoDadoInvalido, so callers
				// handle a single checked type.
				throw new ExcecaoDadoInvalido(e);
			}
			if ((dado.getStatus() != null) && (((Dado) dado.getStatus()).getAltera())){
				try{
					recebimento.setStatus(dado.getStatus().getValor());
				}catch(ExcecaoTiposStatusRecebimentoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// The valor bruto is set before encargo and desconto. Keep this order if the setters
			// validate against one another.
			if ((dado.getValorBruto() != null) && (((Dado) dado.getValorBruto()).getAltera())){
				try{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if ((dado.getEncargo() != null) && (((Dado) dado.getEncargo()).getAltera())){
				try{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}catch(ExcecaoEncargoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if ((dado.getDesconto() != null) && (((Dado) dado.getDesconto()).getAltera())){
				try{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}catch(ExcecaoDescontoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}			
				
				
			if ((dado.getValorBrutoMoedaUtilizada() != null) && (((Dado) dado.getValorBrutoMoedaUtilizada()).getAltera())){
				try{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// The value is cast to ChaveInteira, so any other key type fails here with
			// ClassCastException.
			if ((dado.getFormaRecebimentoAssociada() != null) && (((Dado) dado.getFormaRecebimentoAssociada()).getAltera()))
				recebimento.setFormaRecebimentoAssociada((ChaveInteira) dado.getFormaRecebimentoAssociada().getValor());
			
			if ((dado.getIdForma() != null) && (((Dado) dado.getIdForma()).getAltera()))
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			
			if ((dado.getTipoForma() != null) && (((Dado) dado.getTipoForma()).getAltera()))
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			
			//tipo colocado para descobrir se e um RecebimentoAVista ou APrazo
			if (dado instanceof DadoRecebimentoAVista){
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - Eh um RecebimentoAVista");
				// The cast assumes the recebimento's runtime type matches the dado's. A
				// RecebimentoAPrazo paired with a DadoRecebimentoAVista throws ClassCastException
				// here.
				RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
				if ((((DadoRecebimentoAVista) dado).getRecebimento() != null)
							&& (((Dado) ((DadoRecebimentoAVista) dado).getRecebimento()).getAltera())){
					try{
						// With no DadosRecebimento present there is nothing to alter, so a new one
						// is assembled from the dado.
						if (recAVista.getRecebimento() != null){
							CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - RecebimentoAVista - alterando DadosRecebimento");						
							recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento(), recAVista.getRecebimento()));
						}else{
							CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - RecebimentoAVista - inserindo DadosRecebimento");
							recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento()));							
						}
					}catch(ExcecaoDadosRecebimentoInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
				recebimento = recAVista;
			}else if(dado instanceof DadoRecebimentoAPrazo){
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - Eh um RecebimentoAPrazo");				
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
				if ((((DadoRecebimentoAPrazo) dado).getEntrada() != null)
							&& (((Dado) ((DadoRecebimentoAPrazo) dado).getEntrada()).getAltera())){
					if (recAPrazo.getEntrada() != null){
						// Recursive call, because the entrada is itself a RecebimentoAVista and
						// follows the same flag-by-flag rules. If no entrada exists yet, a new one
						// is built from the whole dado instead of being altered.
						recAPrazo.setEntrada((RecebimentoAVista) alteraRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada(), recAPrazo.getEntrada()));
					}else{
						recAPrazo.setEntrada((RecebimentoAVista) montaRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada()));
					}
				}
				
				if ((((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento() != null)
							&& (((Dado) ((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento()).getAltera()))
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor());
				
				// Inclusion, deletion and alteration of installments happen only when the vector
				// as a whole is flagged for change.
				if ((((DadoRecebimentoAPrazo) dado).getRecebimentos() != null) &&
						(((DadoRecebimentoAPrazo) dado).getRecebimentos().getAltera())){
					// A flagged but null vector means no operations, not clearing the collection.
					if (((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null){
						Vector vRecebimentos = ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor();
						DadoOpcaoVetorImpDadosRecebimento opRecebimento;
						// Operations run in vector order against the same collection, so an
						// "exclusao" placed before an "inclusao" with the same codigo can succeed,
						// while the reverse order can fail on the duplicate.
						for (int i = 0; i < vRecebimentos.size(); i++){
							opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
							// Only "inclusao", "exclusao" and "alteracao" are acted on. Any other
							// operation string leaves the entry ignored, with no error.
							if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("inclusao")){
								try{
									// An option of a class outside these five is skipped silently
									// during inclusion.
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
												opRecebimento).getValor()));
									}
								}catch(ExcecaoObjetoJaExistente e){
									// A duplicate inclusion surfaces to the caller as
									// ExcecaoDadoInvalido, keeping the method's single checked
									// exception.
									throw new ExcecaoDadoInvalido(e);
								}
								
							}else if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("exclusao")){
								try{
									// The key is built from the codigo of the wrapped
									// DadoDadosRecebimento, so deletion and alteration need a
									// codigo in the option even when nothing else is filled.
									ChaveInteira chaveRecebimento = null;
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor());										
									}
									
									recAPrazo.getRecebimentos().deleta(chaveRecebimento);
								}catch(ExcecaoObjetoInexistente e){
									// Removing a key that is not in the collection is reported as
									// invalid data rather than ignored.
									throw new ExcecaoDadoInvalido(e);								
								}
							}else if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("alteracao")){
								ChaveInteira chaveRecebimento = null;
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor());										
								}

								try{
									// The result of alteraDadosRecebimento is not stored back, so
									// the change takes effect only through the dRecebimento object
									// returned by busca.
									DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor(), dRecebimento);
									}									
								}catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);								
								}
							}
						}
					}
				}				
			}
		}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - FIM");
		// Always returns the same instance it was given, mutated in place. Only the nested entrada
		// and DadosRecebimento may be replaced by new objects.
		return recebimento;
	}

}
