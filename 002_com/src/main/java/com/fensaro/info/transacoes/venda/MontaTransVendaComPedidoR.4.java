/*
 * Applies partial updates to receipt objects and TEF operation-return objects from matching change
 * descriptors, where each field carries an altera flag and is copied onto the target only when the
 * field is non-null and flagged. alteraRecebimento sets the fields common to every receipt, then
 * branches on the descriptor's subtype: for à vista it replaces the nested receipt, and for a
 * prazo it updates the down payment recursively and replays a vector of inclusion, exclusion and
 * alteration operations against the receipt collection. alteraRetornoOperacaoTEF updates the
 * authorizer, the institution and bit62, then, for CTF responses, edits the customer and store
 * coupon line arrays. Targets are changed in place and returned, and setter exceptions are
 * rethrown wrapped in ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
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
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * MontaTransVendaComPedidoR.java
 * Responsável por Montar uma Transação Venda com Pedido
 */
public class MontaTransVendaComPedidoR implements IntManutencaoDados {
	/**
	 * Altera um Recebimento a partir de um DadoRecebimento.
	 * @param dado Dados com alterações
	 * @param recebimento Recebimento a ser alterado.
	 * @return O recebimento atualizado com as alterações.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido {
		// A null descriptor skips every update and the method returns the target unchanged, so
		// callers can pass an absent descriptor without checking.
		if(dado!=null) {
			// Atualizando com os dados comuns ao todos tipos de recebimentos
			if(dado.getPlanoUtilizado()!=null && dado.getPlanoUtilizado().getAltera())
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			
			// The currency setter may reject the value with ExcecaoMoedaInvalida; it is wrapped so
			// that this method exposes only ExcecaoDadoInvalido.
			try {

				if(dado.getMoedaUtilizada()!=null && dado.getMoedaUtilizada().getAltera())			
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());

			} catch(ExcecaoMoedaInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
			
			// Fields are applied one after another on the live object, so if a later setter throws
			// (for example the encargo), the status and earlier fields stay changed; there is no
			// rollback.
			if(dado.getStatus()!=null && dado.getStatus().getAltera()) {
				try {
					recebimento.setStatus(dado.getStatus().getValor());
				} catch(ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} 
			}

			// A rejected gross value (ExcecaoValorInvalido) aborts the rest of the update through
			// the wrapped exception.
			if(dado.getValorBruto()!=null && dado.getValorBruto().getAltera()) {
				try {
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				} catch(ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if(dado.getEncargo()!=null && dado.getEncargo().getAltera()) {
				try {
					recebimento.setEncargo(dado.getEncargo().getValor());
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
				
			if(dado.getDesconto()!=null && dado.getDesconto().getAltera()) {
				try {
					recebimento.setDesconto(dado.getDesconto().getValor());
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The gross value in the used currency is set independently of valorBruto; no
			// conversion between them happens here.
			if(dado.getValorBrutoMoedaUtilizada()!=null && dado.getValorBrutoMoedaUtilizada().getAltera()) {
				try {
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			// The descriptor value is cast to ChaveInteira, so a descriptor holding any other key
			// type fails with ClassCastException.
			if(dado.getFormaRecebimentoAssociada()!=null && dado.getFormaRecebimentoAssociada().getAltera())			
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			
			// The descriptor's idForma is stored through setIdFormaImpressora.
			if(dado.getIdForma()!=null && dado.getIdForma().getAltera())
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			
			if(dado.getTipoForma()!=null && dado.getTipoForma().getAltera())
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			
			// The target is cast to the subtype matching the descriptor, so the caller must pass a
			// RecebimentoAVista with a DadoRecebimentoAVista (and likewise for a prazo) or a
			// ClassCastException is thrown.
			if(dado instanceof DadoRecebimentoAVista)   {
				// Atualizando com os dados do recebimento à vista.
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				
				if(((DadoRecebimentoAVista)dado).getRecebimento()!=null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera()) {
					try {
						// alteraDadosRecebimento receives the current nested receipt and its
						// result replaces it; ExcecaoDadosRecebimentoInvalido is wrapped like the
						// other setter failures.
						recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
						
						// Debug trace of the new nested receipt value, read after the replacement.
						CSIDebug.println(
								"\n***" + 
								"SETOU O RECEBIMENTO NOVO ->" + 
								(recAVista.getRecebimento().getValor()) +					
								"***\n");	
						
					} catch (ExcecaoDadosRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				else {
					// Debug trace for the case where the nested receipt was absent or not flagged
					// for change.
					CSIDebug.println(
							"\n***" + 
							"NAO SETOU O RECEBIMENTO NOVO" + 						
							"***\n");		
				}
		
				// recAVista is the same object as recebimento, so this assignment changes no
				// state.
				recebimento = recAVista;

			} else if(dado instanceof DadoRecebimentoAPrazo) {
				// Atualizando com os dados do recebimento à prazo.
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;				
				
				// If a down payment already exists it is updated by recursing into this method;
				// otherwise montaRecebimento builds one from the same descriptor. Both results are
				// cast to RecebimentoAVista.
				if(((DadoRecebimentoAPrazo)dado).getEntrada()!=null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()) {
					if(recAPrazo.getEntrada()!=null) {
						recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
					} else {
						//Setando a entrada pela primeira vez.
						recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}
					
				// The financing charge is set directly with no exception handling, unlike the
				// other monetary fields.
				if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()!=null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera())
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

				//Atualizando os dados dos Recebimentos da Venda.
				if(((DadoRecebimentoAPrazo)dado).getRecebimentos()!=null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera() && 
						((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor()!=null) {
					// The vector is a list of operations, each tagged by getTipoOperacao, applied
					// in order, so later entries see earlier effects. For example, an inclusion of
					// code 5 followed by an alteration of code 5 finds the receipt just added.
					Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					
					for(int i=0; i<vRecebimentos.size(); i++) {
						// Every element must be a DadoOpcaoVetorImpDadosRecebimento or the cast
						// throws ClassCastException.
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);			
						
						// Only the exact strings "inclusao", "exclusao" and "alteracao" are acted
						// on; any other tag leaves the collection untouched for that entry.
						if(opRecebimento.getTipoOperacao().equals("inclusao")) {

							// Each of the five subtypes is built through montaDadosRecebimento
							// from its own value; an element of another subtype adds nothing. When
							// inclui throws ExcecaoObjetoJaExistente the entry is skipped and the
							// loop continues.
							try {							
								
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)						
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));								
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));								

							} catch (ExcecaoObjetoJaExistente e) {
								// ignora exceção.								
							}
							
						} else if(opRecebimento.getTipoOperacao().equals("exclusao")) {
							
							// The key is built from the value's codigo, the same for every
							// subtype; if the element matches none of the five subtypes,
							// chaveRecebimento stays null when deleta is called.
							try {
								ChaveInteira chaveRecebimento = null;
								
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor().getCodigo().getValor());
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor().getCodigo().getValor());
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor().getCodigo().getValor());	
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor().getCodigo().getValor());									
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor().getCodigo().getValor());
								
								// A key not present in the collection raises
								// ExcecaoObjetoInexistente, which is swallowed so the remaining
								// operations still run.
								recAPrazo.getRecebimentos().deleta(chaveRecebimento);
							}
							catch (ExcecaoObjetoInexistente e1) {
								// ignora exceção.
							}
							
						} else if(opRecebimento.getTipoOperacao().equals("alteracao")) {
							
							//Pegando a chave do Recebimento
							ChaveInteira chaveRecebimento = null;
								
							// The key is built outside the try block, following the same subtype
							// dispatch as the exclusion branch.
							if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor().getCodigo().getValor());									
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor().getCodigo().getValor());							
							
							
							try {								
								
								// The receipt found by busca is passed to alteraDadosRecebimento
								// and the returned value is discarded, so only changes made on
								// dRecebimento itself persist. A missing key makes busca throw and
								// the entry is skipped.
								DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);							
									
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(),dRecebimento);
								
							} catch (ExcecaoObjetoInexistente e) {
								// ignora exceção.
							}
						}
					}
				}
			}
		}
		
		// Returns the same reference that was passed in, now updated in place.
		return recebimento;				
	}
	
	/**
	 * Altera um Objeto RetornoOperacaoTEF baseado nos novos campos.
	 * @param dado Novos campos a ser alterados
	 * @param resposta Objeto que recebera as alterações
	 * @return A resposta atualizada.
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
		// A null descriptor returns the response unchanged.
		if(dado!=null) {
			// The authorizer flag gates all three authorizer updates: name, VAN and parameters.
			if(dado.getAutorizadora()!=null && dado.getAutorizadora().getAltera()) {
				// Atualiza os dados da Autorizadora
				if (dado.getAutorizadora().getNome()!=null && dado.getAutorizadora().getNome().getAltera())
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				
				if (dado.getAutorizadora().getVan()!=null && dado.getAutorizadora().getVan().getAltera())
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				
				// The parameters are replaced as a whole, only when the parameters descriptor is
				// flagged and all seven sub-descriptors are non-null (and the debit/credit value
				// is non-null). The sub-descriptors' own flags are not consulted, and a partial
				// set changes nothing.
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if(dParams!=null && dParams.getAltera() && 
						dParams.getCalcDigitoVer()!=null && 
						dParams.getAlgorDigitoVer()!=null && 
						dParams.getTstVenc()!=null && 
						dParams.getAlgorVencCartao()!=null && 
						dParams.getParamsDebitoCredito()!=null && dParams.getParamsDebitoCredito().getValor()!=null && 
						dParams.getMaxDeb()!=null && 
						dParams.getMaxCred()!=null) {
					//Atualiza os parâmetros dos Autorizadora
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),
																		  dParams.getAlgorDigitoVer().getValor(),
																		  dParams.getTstVenc().getValor(),
																		  dParams.getAlgorVencCartao().getValor(),
																		  dParams.getParamsDebitoCredito().getValor(),
																		  dParams.getMaxDeb().getValor(),
																		  dParams.getMaxCred().getValor());
			
					// The new ParametrosAutorizadora replaces the old object; no field of the
					// previous parameters is carried over.
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
				
			// The financial institution and bit62 apply to every response type, before the
			// CTF-specific branch.
			if(dado.getInstituicaoFinanceira()!=null && dado.getInstituicaoFinanceira().getAltera())
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			
			if(dado.getBit62()!=null && dado.getBit62().getAltera())
				resposta.setBit62(dado.getBit62().getValor());
			
			// Verificando se é uma resposta CTF
			if(dado instanceof DadoRespostaCTF) {
				// As in alteraRecebimento, a DadoRespostaCTF descriptor requires the target to be
				// a RespostaCTF or the cast throws.
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;
				
				if(dadoResp.getMensagemCTF()!=null && dadoResp.getMensagemCTF().getAltera())
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				
				if(dadoResp.getFormaPagamento()!=null && dadoResp.getFormaPagamento().getAltera())
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
						
				if(dadoResp.getValorTotal()!=null && dadoResp.getValorTotal().getAltera())
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				
				// Coupon lines are edited only when the coupon is flagged, its line descriptor is
				// flagged and the operation vector is non-null.
				if(dadoResp.getCupomCliente()!=null && dadoResp.getCupomCliente().getAltera() &&
						dadoResp.getCupomCliente().getLinhasCupom()!=null && dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
						dadoResp.getCupomCliente().getLinhasCupom().getValor()!=null) {
					
					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
					for(int i=0; i<vLinhas.size(); i++) {
						// Each element must be a DadoOpcaoVetorValorString; null elements are
						// skipped.
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						
						if(opLinha!=null) {
							// Inclusion appends the operation's codigo as a new last line.
							// Example: ["A","B"] plus "C" gives ["A","B","C"]; a null slot such as
							// ["A",null] keeps its position, giving ["A",null,"C"].
							if(opLinha.getTipoOperacao().equals("inclusao")) {
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								
								if(arrayAtual==null) {
									novoArray = new String[1];
								} else {
									novoArray = new String[arrayAtual.length+1];
									for(int j=0; j<arrayAtual.length; j++) 
										if(arrayAtual[j]!=null)
											novoArray[j] = arrayAtual[j];
								}
								// A null current array yields a one-element array containing only
								// the new line.
								novoArray[novoArray.length-1] = opLinha.getCodigo();		
								try {
									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
								} catch(ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if(opLinha.getTipoOperacao().equals("exclusao")) {
								// Exclusion removes every line equal to the codigo, not just the
								// first, and also drops null lines. Example: ["A","B","A"]
								// excluding "A" counts novoTamanho 1 and ends as ["B"].
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho=0;
								if(arrayAtual!=null) {
									novoArray = new String[arrayAtual.length];								
									for(int j=0; j<arrayAtual.length; j++) {
										if(arrayAtual[j]!=null && !arrayAtual[j].equals(opLinha.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}

								// setLinhasCupom is called only when at least one line survives;
								// when every line matches or the array is null, the existing lines
								// are left as they are.
								if(novoTamanho!=0) {
									String[] arrayFinal = new String[novoTamanho];
									
									int cont=0;
									// Compacts the non-null survivors, preserving their order,
									// into an array of exactly novoTamanho elements.
									for(int j=0; j<novoArray.length; j++) {
										if(novoArray[j]!=null) {
											arrayFinal[cont] = novoArray[j];
											cont++;
										}
									}
									
									try {
										respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
									} catch(ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				
				// The store coupon follows the same gating, append and removal rules as the
				// customer coupon above, applied to getCupomLoja.
				if(dadoResp.getCupomLoja()!=null && dadoResp.getCupomLoja().getAltera() &&
						dadoResp.getCupomLoja().getLinhasCupom()!=null && dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
						dadoResp.getCupomLoja().getLinhasCupom().getValor()!=null) {
					
					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
					for(int i=0; i<vLinhas.size(); i++) {
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						
						if(opLinha!=null) {
							// Appends the codigo after the existing store lines, keeping null
							// slots in place.
							if(opLinha.getTipoOperacao().equals("inclusao")) {
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								
								if(arrayAtual==null) {
									novoArray = new String[1];
								} else {
									novoArray = new String[arrayAtual.length+1];
									for(int j=0; j<arrayAtual.length; j++) 
										if(arrayAtual[j]!=null)
											novoArray[j] = arrayAtual[j];
								}
								novoArray[novoArray.length-1] = opLinha.getCodigo();		

								try {
									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
								} catch(ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
								
							} else if(opLinha.getTipoOperacao().equals("exclusao")) {
								// Removes all matching and null store lines; an empty result
								// leaves the lines untouched.
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho=0;
								if(arrayAtual!=null) {
									novoArray = new String[arrayAtual.length];								
									for(int j=0; j<arrayAtual.length; j++) {
										if(arrayAtual[j]!=null && !arrayAtual[j].equals(opLinha.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}
								
								if(novoTamanho!=0) {
									String[] arrayFinal = new String[novoTamanho];
									
									int cont=0;
									for(int j=0; j<novoArray.length; j++) {
										if(novoArray[j]!=null) {
											arrayFinal[cont] = novoArray[j];
											cont++;
										}
									}

									try {
										respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
									} catch(ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
									
								}
							}
						}
					}
				}
				// respostaCTF is the same object as resposta, so this assignment changes no state.
				resposta = respostaCTF;
			}
		}
		
		// The returned reference is the object passed in, now updated.
		return resposta;
	}
}
