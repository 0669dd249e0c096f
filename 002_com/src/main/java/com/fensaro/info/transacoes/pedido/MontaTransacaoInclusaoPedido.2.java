/*
 * Merges change descriptors into existing domain objects: payment records (`DadosRecebimento` and
 * its cheque, generic and TEF kinds), exception reports (`InformeExcecao`) and order items
 * (`ItemPedido`). Each descriptor field is a `Dado` wrapper, and a value is copied only when that
 * wrapper is non-null and its `getAltera()` flag is set, so untouched fields keep their current
 * values. Vector-valued fields carry per-entry operation strings: "inclusao" adds an entry,
 * "exclusao" removes it and "alteracao" removes by key and then adds. Collection and date
 * exceptions are rethrown wrapped in `ExcecaoDadoInvalido`.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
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
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Declares no fields, so every method here works only on its arguments and returns or mutates the
 * objects passed in.
 */
public class MontaTransacaoInclusaoPedido implements IntManutencaoDados{
	
	/**
	 * Applies the common payment fields first, then the fields of the descriptor's concrete kind,
	 * and returns the object to keep; when `dadoRecebimento` is null, `recebimentoAux` is returned
	 * untouched.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dadoRecebimento, DadosRecebimento recebimentoAux)
								throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - INICIO");
		if (dadoRecebimento!=null) {	
			// Each common field follows the same guard: the wrapper must exist and be flagged as
			// altered before its inner value is copied onto `recebimentoAux`.
			if (dadoRecebimento.getValor()!=null && ( (Dado)dadoRecebimento.getValor()).getAltera()) {
				recebimentoAux.setValor(dadoRecebimento.getValor().getValor());
			}
			if (dadoRecebimento.getCodigo()!=null && ( (Dado)dadoRecebimento.getCodigo()).getAltera()) {
				recebimentoAux.setCodigo(dadoRecebimento.getCodigo().getValor());
			}
			if (dadoRecebimento.getData()!=null && ( (Dado)dadoRecebimento.getData()).getAltera()) {
				// An invalid date surfaces as `ExcecaoDataInvalida` from the setter and is
				// rethrown as `ExcecaoDadoInvalido`, so callers handle a single exception type.
				try {
					recebimentoAux.setData(dadoRecebimento.getData().getValor());
					}catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
					}
			}
			if (dadoRecebimento.getFlagAcatado()!=null && ( (Dado)dadoRecebimento.getFlagAcatado()).getAltera()) {
				recebimentoAux.setAcatado(dadoRecebimento.getFlagAcatado().getValor());
			}
			// Authorization entries are applied in vector order against the record's own
			// authorization collection; an empty vector changes nothing.
			if (dadoRecebimento.getAutorizacaoRecebimento()!=null && dadoRecebimento.getAutorizacaoRecebimento().getAltera() && dadoRecebimento.getAutorizacaoRecebimento().getValor() != null) {
				DadoOpcaoVetorAutorizacao opAut = null;												
				Vector vAut = dadoRecebimento.getAutorizacaoRecebimento().getValor();
				for (int i=0; i<vAut.size(); i++) {
					opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
					// For "alteracao", this delete by key runs before the include below, so the
					// entry is replaced; a key not present raises `ExcecaoObjetoInexistente`,
					// which is wrapped.
					if (((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("alteracao")) {
						try {
							recebimentoAux.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if (((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("alteracao")) {
						try {
							recebimentoAux.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch (ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}			
			// The cheque fields are applied only when the target is already a `RecebimentoCheque`;
			// otherwise the else branch builds a new record from the descriptor.
			if (dadoRecebimento instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dadoRecebimento;
				if (recebimentoAux instanceof RecebimentoCheque) {
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimentoAux;
					if (dadoRecCheque.getAgencia()!=null && ( (Dado)dadoRecCheque.getAgencia()).getAltera()) {
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
					}
					// The authentication codes are kept as a plain String array, so each inclusion
					// or exclusion rebuilds the array instead of editing a collection.
					if (dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {				
						CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao");
						DadoOpcaoVetorValorString opAutent = null;												
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i=0; i<vAutent.size(); i++) {
							opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
							// Entries that are null, that have no code or that have no operation
							// type are skipped without error.
							if (opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo()!=null && ((DadoOpcaoVetorGeral) opAutent).getTipoOperacao()!=null){
								if (((DadoOpcaoVetorGeral) opAutent).getTipoOperacao().equals("inclusao")) {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - INCLUSAO");
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									// Inclusion grows the array by one and puts the new code last,
									// so ["A","B"] plus "C" gives ["A","B","C"]; null slots in the
									// old array are left null in the copy, and a missing array
									// starts as a single slot.
									if (arrayAtual!=null) {
										novoArray = new String[arrayAtual.length+1];
										for (int j=0; j<arrayAtual.length; j++) {
											if (arrayAtual[j] != null) {
												novoArray[j] = arrayAtual[j];
											}
										}										
									}
									else {
										novoArray = new String[1];
									}
									novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
									recCheque.setAutenticacao(novoArray);
								}
								else if (((DadoOpcaoVetorGeral) opAutent).getTipoOperacao().equals("exclusao")) {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - EXCLUSAO");
									String[] arrayAtual = recCheque.getAutenticacao();
									CSIDebug.println("arrayAtual.length=" + (arrayAtual != null ? arrayAtual.length : 0));
									String[] novoArray = null;
									int novoTamanho = 0;
									// Exclusion copies every non-null entry that differs from the
									// code into the same index and counts them; no operation type
									// other than these two has any effect.
									if (arrayAtual!=null) {	
										novoArray = new String[arrayAtual.length];
										for (int j=0; j<arrayAtual.length; j++) {
											CSIDebug.println(arrayAtual[j] + " e " + ((DadoOpcaoVetor)opAutent).getCodigo());
											// For example, ["A","B","A"] with code "A" gives
											// [null,"B",null] and a count of 1, which the
											// compaction below turns into ["B"].
											if (arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())) {
												CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - manter");
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
										}
									}
									if (novoTamanho!=0) {
										// compacta os elementos mantidos, que podem estar em qualquer posicao de novoArray
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										for (int j=0; j<novoArray.length; j++) {
											if (novoArray[j] != null) {
												CSIDebug.println("novoAutent[" + j + "]: " + novoArray[j]);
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
					// The remaining cheque fields use the same guard on each wrapper: present and
					// flagged, then copied as is.
					if (dadoRecCheque.getBanco()!=null && ((Dado)dadoRecCheque.getBanco()).getAltera()) {
						recCheque.setBanco(dadoRecCheque.getBanco().getValor());						
					}
					if (dadoRecCheque.getCodigoCliente()!=null && ((Dado)dadoRecCheque.getCodigoCliente()).getAltera()) {
						recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
					}
					if (dadoRecCheque.getCompensacao()!=null && ((Dado)dadoRecCheque.getCompensacao()).getAltera()) {
						recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
					}
					if (dadoRecCheque.getConfirmacaoTelefone()!=null && ((Dado)dadoRecCheque.getConfirmacaoTelefone()).getAltera()) {
						recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					}
					if (dadoRecCheque.getConta()!=null && ((Dado)dadoRecCheque.getConta()).getAltera()) {
						recCheque.setConta(dadoRecCheque.getConta().getValor());
					}
					if (dadoRecCheque.getDataNascimentoCliente()!=null && ((Dado)dadoRecCheque.getDataNascimentoCliente()).getAltera()) {
						recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					}
					if (dadoRecCheque.getDdd()!=null && ((Dado)dadoRecCheque.getDdd()).getAltera()) {
						recCheque.setDdd(dadoRecCheque.getDdd().getValor());
					}
					if (dadoRecCheque.getFone()!=null && ((Dado)dadoRecCheque.getFone()).getAltera()) {
						recCheque.setFone(dadoRecCheque.getFone().getValor());
					}
					if (dadoRecCheque.getIdentificacaoPessoa()!=null && ((Dado)dadoRecCheque.getIdentificacaoPessoa()).getAltera()) {
						recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					}
					if (dadoRecCheque.getNomeCliente()!=null && ((Dado)dadoRecCheque.getNomeCliente()).getAltera()) {
						recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					}
					if (dadoRecCheque.getNumCheque()!=null && ((Dado)dadoRecCheque.getNumCheque()).getAltera()) {
						recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
					}
					if (dadoRecCheque.getNumeroIdentidade()!=null && ((Dado)dadoRecCheque.getNumeroIdentidade()).getAltera()) {
						recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					}
					if (dadoRecCheque.getOrigemDocumento()!=null && ((Dado)dadoRecCheque.getOrigemDocumento()).getAltera()) {
						recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					}
					if (dadoRecCheque.getTipoCartao()!=null && ((Dado)dadoRecCheque.getTipoCartao()).getAltera()) {
						recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
					}					
					// This is the same object as before, only retyped, so the common-field changes
					// made above remain on it.
					recebimentoAux = recCheque;
				}
				else {
					// The object returned here is built from the descriptor alone, so the
					// common-field edits made earlier on the old `recebimentoAux` are not carried
					// into it.
					recebimentoAux = montaDadosRecebimento(dadoRecebimento);
				}
			}
			else if (dadoRecebimento instanceof DadoRecebimentoDinheiro) {
			}
			else if (dadoRecebimento instanceof DadoRecebimentoGenerico) {
				// A cash descriptor has no branch of its own and gets only the common fields; the
				// generic kind adds a client id and a keyed collection of generic data.
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dadoRecebimento;
				if (recebimentoAux instanceof RecebimentoGenerico) {
					RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimentoAux;					
					if (dadoRecGenerico.getIdCliente()!=null && ( (Dado)dadoRecGenerico.getIdCliente()).getAltera()) {
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
					}											
					if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
						DadoOpcaoVetorDadoGenerico opDadoGenerico = null;
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i = 0; i < vDados.size(); i++) {
							// Null vector entries are skipped here; the others use the same
							// delete-then-include meaning of "alteracao" as the authorizations.
							if (vDados.get(i) != null) {
								opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
								if (((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									}catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								if (((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									}catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
					recebimentoAux = recGenerico;	
				}
				else {
					recebimentoAux = montaDadosRecebimento(dadoRecebimento);
				}
			}
			else if (dadoRecebimento instanceof DadoRecebimentoTEF) {
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dadoRecebimento;
				// Precondition: `recebimentoAux` must already be a `RecebimentoTEF`, because this
				// cast is not guarded by an instanceof test like the other kinds.
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimentoAux;
				// The transaction parameters and the CTF response are each merged into the
				// record's current values by their own helper and then set back.
				if (dadoTEF.getParamTrans()!=null && ( (Dado)dadoTEF.getParamTrans()).getAltera()) {
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));					
				}
				if (dadoTEF.getRespostaCTF()!=null && ( (Dado)dadoTEF.getRespostaCTF()).getAltera()) {
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
				}
				recebimentoAux = recTEF;
				// For credit, a target that is not a `RecebimentoTEFCreditoMagnetico` is replaced
				// by a record built from the descriptor; debit needs nothing beyond the TEF
				// fields.
				if (dadoRecebimento instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (recebimentoAux instanceof RecebimentoTEFCreditoMagnetico) {
						if (((DadoRecebimentoTEFCreditoMagnetico)dadoRecebimento).getNumParcelas()!=null) {
							((DadoRecebimentoTEFCreditoMagnetico)dadoRecebimento).getNumParcelas().getValor();
						}
					}
					else {
						recebimentoAux = montaDadosRecebimento(dadoRecebimento);
					}					
				}
				else if (dadoRecebimento instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}
				// Runs after the merge above, so whenever a parameter descriptor exists and
				// `montaParamsTransCTF` returns non-null, its result replaces the parameters set
				// earlier, including on a freshly built record.
				if (((DadoRecebimentoTEF)dadoRecebimento).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dadoRecebimento).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimentoAux).setParamTrans(params);
					}
				}
			}
		}
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - FIM");
		// Callers must use this return value, since the object may differ from the
		// `recebimentoAux` that was passed in.
		return recebimentoAux;
	}

	/**
	 * Updates `infoExcecao` in place from `dadoInformeExcecao`; only the complement and "inclusao"
	 * entries of the detail list are applied.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		// Unlike the payment fields, the complement also needs a non-null inner value, so a
		// flagged null never clears it.
		if (dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor() != null && ( (Dado)dadoInformeExcecao.getComplemento()).getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		
		// Any detail entry whose operation is not "inclusao", or that has a null value, is
		// ignored.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// Starts as the same array object as the original, so the first inclusion into a fresh
			// array writes straight into the array held by `infoExcecao`.
			String[] newDetalhes = detalhesOriginal;
			
			for (int i=0; i < detalhes.size(); i++) {
				 DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

				 if (detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral) detalhe).getTipoOperacao().equals("inclusao")) { // Inclusao de Detalhe
					 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					 // A one-slot array holding null is treated as empty and filled in place; any
					 // other array is replaced by one that is one slot longer.
					 if (newDetalhes.length == 1 && newDetalhes[0] == null) { // Primeira geracao do array
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					 } else { // Nao eh primeira geracao, eh necessario recriar o array
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						 newDetalhes = new String[newDetalhes.length + 1];
					 }
					 
					 // Copies every slot except the last; `detalhesOriginal` always has at least
					 // that many slots, because `newDetalhes` is either the same array or one
					 // longer.
					 for (int j=0; j < newDetalhes.length -1 ; j++) {
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original"); 
						 newDetalhes[j] = detalhesOriginal[j];
					 }
					 // Worked case: [null] plus "x" becomes ["x"] in place, then plus "y" becomes
					 // a new ["x","y"]; `detalhesOriginal` is moved forward so the next inclusion
					 // copies from the latest array.
					 newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					 detalhesOriginal = newDetalhes;
				 }
			 } // fim for detalhes
			// Set even when no inclusion happened, in which case it is the same array that was
			// read.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
	
	/**
	 * Updates `itemAux` in place, field by field, under the same present-and-flagged guard, and
	 * returns it; a null `dadoItem` leaves it unchanged.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dadoItem, ItemPedido itemAux)
											throws ExcecaoDadoInvalido {
		if (dadoItem!=null) {
			if (dadoItem.getFormaEntrega() != null && ( (Dado)dadoItem.getFormaEntrega()).getAltera()) {
				itemAux.setFormaEntrega(dadoItem.getFormaEntrega().getValor());
			}
			if (dadoItem.getMontadora() != null && ( (Dado)dadoItem.getMontadora()).getAltera()) {
				itemAux.setMontadora(dadoItem.getMontadora().getValor());
			}
			if (dadoItem.getNomeVendedor() != null && ( (Dado)dadoItem.getNomeVendedor()).getAltera()) {
				itemAux.setNomeVendedor(dadoItem.getNomeVendedor().getValor());
			}
			if (dadoItem.getVendedor() != null && ( (Dado)dadoItem.getVendedor()).getAltera()) {
				// The seller value is converted with `toString()` and wrapped in a new
				// `ChaveString` rather than copied as is.
				ChaveString vendedor = new ChaveString( (dadoItem.getVendedor().getValor()).toString());
				itemAux.setVendedor(vendedor);
			}
			// The nested transaction item is merged by `alteraItemTransacao`, and its
			// `ExcecaoItemInvalido` is wrapped like the other failures.
			if (dadoItem.getItem() != null && ( (Dado)dadoItem.getItem()).getAltera()) {
				try {
					itemAux.setItem(alteraItemTransacao(dadoItem.getItem(), itemAux.getItem()));
					}catch(ExcecaoItemInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
			// The option is itself an order item, so this recursion merges it with the same rules;
			// it runs only when both the descriptor and the target carry an option.
			if (dadoItem instanceof DadoItemComOpcao && itemAux instanceof ItemComOpcao && ((DadoItemComOpcao)dadoItem).getOpcao()!=null && ((Dado)((DadoItemComOpcao)dadoItem).getOpcao()).getAltera()) {
				try {
					((ItemComOpcao)itemAux).setOpcao(alteraItemPedido(((DadoItemComOpcao)dadoItem).getOpcao(), ((ItemComOpcao)itemAux).getOpcao()));
					}catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
		}
		// Returns the same instance that was passed in, which lets callers chain it into a setter
		// as the recursion does.
		return itemAux;
	}
	
};
