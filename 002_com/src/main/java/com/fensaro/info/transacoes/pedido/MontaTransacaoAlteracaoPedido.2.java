/*
 * Applies change requests to existing order items, exception reports and payment records. Each
 * request field is a wrapper with a value and an alter flag, and a field is copied only when the
 * wrapper is non-null and its flag is set. alteraItemPedido edits an item and, recursively, its
 * option item. alteraInformeExcecao appends detail strings. alteraDadosRecebimento applies the
 * common payment fields, then branches on the request's concrete payment type, either editing the
 * matching record in place or replacing it with the result of montaDadosRecebimento when the
 * record's type differs. Setter and collection exceptions are rethrown wrapped in
 * ExcecaoDadoInvalido.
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
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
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
 * Implements IntManutencaoDados. The private helpers below mutate the objects passed in and return
 * the object the caller should keep.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {

	/**
	 * Returns the same item instance after mutation. A null request leaves the item untouched, but
	 * item must be non-null whenever any flagged field is present.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item) throws ExcecaoDadoInvalido {
		if (dado != null){
			
			if (dado.getFormaEntrega() != null && (dado.getFormaEntrega()).getAltera()) 
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			
			if (dado.getMontadora() != null && (dado.getMontadora()).getAltera()) 
				item.setMontadora(dado.getMontadora().getValor());
			
			if (dado.getNomeVendedor() != null && (dado.getNomeVendedor()).getAltera()) 
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			
			if (dado.getVendedor() != null && (dado.getVendedor()).getAltera()) {
				// The seller value is turned into a string and wrapped as a ChaveString key before
				// it is stored.
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			
			if (dado.getItem() != null && (dado.getItem()).getAltera()) 
				try {
					// The nested item is merged by alteraItemTransacao and its result replaces the
					// old one; an ExcecaoItemInvalido is rewrapped so callers see only
					// ExcecaoDadoInvalido.
					item.setItem( alteraItemTransacao(dado.getItem(), item.getItem()) );
				} catch(ExcecaoItemInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			
			// Option changes are applied only when both the request and the item carry options; if
			// either side lacks them, the option request is silently ignored. The option is merged
			// by a recursive call, so nesting of any depth is handled.
			if (dado instanceof DadoItemComOpcao && item instanceof ItemComOpcao) {
				if (((DadoItemComOpcao)dado).getOpcao() != null && (((DadoItemComOpcao)dado).getOpcao()).getAltera()) 
					try {
						((ItemComOpcao)item).setOpcao( alteraItemPedido( ((DadoItemComOpcao)dado).getOpcao(), ((ItemComOpcao)item).getOpcao()));
					} catch(ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
		}
		return item;
	}

	/**
	 * Unlike the item fields, the complement is copied only when its value is also non-null, so a
	 * flagged null never clears it.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && (dadoInformeExcecao.getComplemento()).getAltera()) 
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());


		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			
			// newDetalhes starts as the very array the report holds. When that array is a single
			// null slot, the first inclusion writes into it in place instead of allocating.
			String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String [] newDetalhes = detalhesOriginal;
			
			// Each entry must be a DadoOpcaoVetorValorString with a non-null operation type. Only
			// "inclusao" entries with a value are used, and any other operation is skipped.
			for (int i = 0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				if (detalhe != null && detalhe.getValor() != null && (detalhe).getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					// Trace: starting from [null], including "A" keeps the length, the copy loop
					// runs zero times, and slot 0 becomes "A". A following "B" sees a non-null
					// slot, allocates length 2, copies "A" and appends "B".
					if ((newDetalhes.length == 1) && (newDetalhes[0] == null)){
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					else{
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						newDetalhes = new String[newDetalhes.length + 1];
					}
					for(int j = 0; j < newDetalhes.length-1;j++){
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					
					// The grown array becomes the source for the next inclusion, so several
					// inclusions accumulate in order.
					detalhesOriginal = newDetalhes;
				}
			}
			// If nothing was included, the original array is set back unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
	
	/**
	 * Returns either the same record mutated or a new record from montaDadosRecebimento when the
	 * request's payment type does not match the record's; a null request returns the record as is.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - INICIO");
		
		if (dado != null){

			if (dado.getValor() != null && (dado.getValor()).getAltera()) 
				recebimento.setValor(dado.getValor().getValor());
			
			if (dado.getCodigo() != null && (dado.getCodigo()).getAltera()) 
				recebimento.setCodigo(dado.getCodigo().getValor());
			
			if (dado.getData() != null && (dado.getData()).getAltera()) 
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			
			if (dado.getFlagAcatado() != null && (dado.getFlagAcatado()).getAltera()) 
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			
			// Each entry's operation decides the action. "exclusao" deletes by key, "inclusao"
			// adds, and "alteracao" does both, delete first and then add. That order lets a
			// changed entry replace one with the same key without tripping
			// ExcecaoObjetoJaExistente. A failure stops the loop with earlier entries already
			// applied.
			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor() != null) {
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				for (int k = 0; k < vAut.size(); k++) {
					DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(k);

					if (opAut.getTipoOperacao().equals("exclusao") || opAut.getTipoOperacao().equals("alteracao")) {
						// verifica se a opcao deve ser excluida
						try {
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}catch(ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}	
					if (opAut.getTipoOperacao().equals("inclusao") || opAut.getTipoOperacao().equals("alteracao")) {
						// verifica se a opcao deve ser incluida
						try {
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch(ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}	
					
				}
			}

			// verifica se eh dado cheque
			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				// A cheque request edits an existing cheque record in place. Otherwise the common
				// fields set above went to an object that is then dropped for the rebuilt one.
				if (recebimento instanceof RecebimentoCheque) {
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
					
					if (dadoRecCheque.getAgencia() != null && (dadoRecCheque.getAgencia()).getAltera()) 
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
		
					if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {
						CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao");
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int k = 0; k < vAutent.size(); k++) {
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(k);
							// Entries are skipped unless they are non-null and have both a code
							// and an operation type; the authentication string used is the entry's
							// code, not its value.
							if (opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo() != null && opAutent.getTipoOperacao() != null) {

								if (opAutent.getTipoOperacao().equals("inclusao")) {
									// verifica se a opcao deve ser incluida
									CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - INCLUSAO");
									// Inclusion copies the current strings into an array one slot
									// longer and puts the code in the last slot. For example,
									// ["X","Y"] plus "Z" becomes ["X","Y","Z"], and a null array
									// plus "Z" becomes ["Z"]. The append and the setter run for
									// both branches of the null check.
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual != null) {
										novoArray = new String[arrayAtual.length + 1];
										for (int i = 0; i < arrayAtual.length; i++) {
											if (arrayAtual[i] != null) novoArray[i] = (String)arrayAtual[i];
										}
									}else
										novoArray = new String[1];
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
										recCheque.setAutenticacao(novoArray);
								}else if (opAutent.getTipoOperacao().equals("exclusao")) {
										// verifica se a opcao deve ser excluida
									CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - EXCLUSAO");
									// Exclusion removes every string equal to the code, not just
									// the first. Kept strings stay at their original index, so
									// gaps appear where matches were.
									String[] arrayAtual = recCheque.getAutenticacao();
									CSIDebug.println("arrayAtual.length=" + (arrayAtual != null ? arrayAtual.length : 0));
									String[] novoArray = null;
									int novoTamanho= 0;
									if (arrayAtual != null) {
										novoArray = new String[arrayAtual.length];
										for (int i = 0; i < arrayAtual.length; i++) {
											CSIDebug.println( arrayAtual[i] + " e " + ((DadoOpcaoVetor)opAutent).getCodigo());
											if (arrayAtual[i] != null && !arrayAtual[i].equals(((DadoOpcaoVetor)opAutent).getCodigo())){ // Soh manter se for != elemento
												CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - manter");
												novoArray[i] = (String)arrayAtual[i];
												novoTamanho++;
											}
										}
									}
										// Compaction packs the kept strings in order. For example,
										// ["X","Y","X"] without "X" gives [null,"Y",null] with one
										// kept string, and that packs to ["Y"].
										if (novoTamanho != 0) {
											// compacta os elementos mantidos, que podem ter lacunas em novoArray
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for (int i = 0; i < novoArray.length; i++){
												if (novoArray[i] != null) {
													CSIDebug.println("novoAutent[" + i + "]: " + novoArray[i]);
													arrayFinal[cont] = novoArray[i];
													cont ++;
												}
											}
											recCheque.setAutenticacao(arrayFinal);
										}
									}// fim do else-if OPCAO EXCLUSAO
								}
							}// fim do For vAutent
							
						}//Fim do IF autenticacao
		
						// The remaining cheque fields follow the same flag-gated copy with no
						// conversion.
						if (dadoRecCheque.getBanco() != null && (dadoRecCheque.getBanco()).getAltera()) 
							recCheque.setBanco(dadoRecCheque.getBanco().getValor());
		
						if (dadoRecCheque.getCodigoCliente() != null && (dadoRecCheque.getCodigoCliente()).getAltera()) 
							recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
		
						if (dadoRecCheque.getCompensacao() != null && (dadoRecCheque.getCompensacao()).getAltera()) 
							recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
		
						if (dadoRecCheque.getConfirmacaoTelefone() != null && (dadoRecCheque.getConfirmacaoTelefone()).getAltera()) 
							recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
		
						if (dadoRecCheque.getConta() != null && (dadoRecCheque.getConta()).getAltera()) 
							recCheque.setConta(dadoRecCheque.getConta().getValor());
		
						if (dadoRecCheque.getDataNascimentoCliente() != null && (dadoRecCheque.getDataNascimentoCliente()).getAltera()) 
							recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
		
						if (dadoRecCheque.getDdd() != null && (dadoRecCheque.getDdd()).getAltera()) 
							recCheque.setDdd(dadoRecCheque.getDdd().getValor());
		
						if (dadoRecCheque.getFone() != null && (dadoRecCheque.getFone()).getAltera()) 
							recCheque.setFone(dadoRecCheque.getFone().getValor());
		
						if (dadoRecCheque.getIdentificacaoPessoa() != null && (dadoRecCheque.getIdentificacaoPessoa()).getAltera()) 
							recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
		
						if (dadoRecCheque.getNomeCliente() != null && (dadoRecCheque.getNomeCliente()).getAltera()) 
							recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
		
						if (dadoRecCheque.getNumCheque() != null && (dadoRecCheque.getNumCheque()).getAltera()) 
							recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
		
						if (dadoRecCheque.getNumeroIdentidade() != null && (dadoRecCheque.getNumeroIdentidade()).getAltera()) 
							recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
		
						if (dadoRecCheque.getOrigemDocumento() != null && (dadoRecCheque.getOrigemDocumento()).getAltera()) 
							recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
		
						if (dadoRecCheque.getTipoCartao() != null && (dadoRecCheque.getTipoCartao()).getAltera()) 
							recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
		
						// The cast only re-types the same edited object as the method's result.
						recebimento = (DadosRecebimento)recCheque;
					}else{ // se o recebimento da transacao nao for cheque, monta um novo
						recebimento = this.montaDadosRecebimento(dado);
					}
				}else if (dado instanceof DadoRecebimentoDinheiro) { // fim do if dado recebimento cheque
					//deveria pegar os dados de recebimento de dinheiro. Nao ha nenhum.
				}else if (dado instanceof DadoRecebimentoGenerico) {
					DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
					// A generic request edits an existing generic record in place, or else the
					// record is replaced by one built from the request.
					if (recebimento instanceof RecebimentoGenerico) {
						RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
		
						if (dadoRecGenerico.getIdCliente() != null && (dadoRecGenerico.getIdCliente()).getAltera()) 
							recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
		
							// dados genericos
						if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
							Vector vDados = dadoRecGenerico.getDados().getValor();
							for (int k = 0; k < vDados.size(); k++) {
								// Null entries are skipped here, unlike in the authorization loop
								// above. Each entry is deleted by its value's key and/or included
								// using the same operation rules and ordering.
								if (vDados.get(k) != null) {
									DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(k);
									if ((opDadoGenerico).getTipoOperacao().equals("exclusao") || (opDadoGenerico).getTipoOperacao().equals("alteracao")) {
										// verifica se a opcao deve ser excluida
										try {
											recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
										}catch(ExcecaoObjetoInexistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}	
									if ((opDadoGenerico).getTipoOperacao().equals("inclusao") || (opDadoGenerico).getTipoOperacao().equals("alteracao")) {
										// verifica se a opcao deve ser incluida
										try {
											recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
										}catch(ExcecaoObjetoJaExistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}	
								}
							}
						}
		
						recebimento = (DadosRecebimento)recGenerico;
					}else{ // se o recebimento da transacao nao for generico, monta um novo
						recebimento = this.montaDadosRecebimento(dado);
					}
				}else if (dado instanceof DadoRecebimentoTEF) {
					DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
					// Unlike the cheque and generic branches, the existing record is cast without
					// a type check, so this branch requires it to be a RecebimentoTEF.
					RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;
					
					// Parameters and response are merged by their own helpers, and the results
					// replace the stored ones. The merged response is cast back to RespostaCTF.
					if (dadoTEF.getParamTrans() != null && (dadoTEF.getParamTrans()).getAltera()) 
						recTEF.setParamTrans( alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()) );
		
					if (dadoTEF.getRespostaCTF() != null && (dadoTEF.getRespostaCTF()).getAltera()) 
						recTEF.setRespostaCTF( (RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()) );
		
					recebimento = recTEF;
					// A credit request on a record that is not a credit record replaces the record
					// with one built from the request, discarding the TEF edits just made.
					if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
						if (recebimento instanceof RecebimentoTEFCreditoMagnetico) {
							if ( ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
								((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
							}
		
						}else{ // se o recebimento da transacao nao for credito magnetico, monta um novo
							recebimento = this.montaDadosRecebimento(dado);
						}
					}else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					}
		
					// This runs whenever parameters are present, even without the alter flag. A
					// freshly built parameter set overwrites both the merged one from above and
					// the one on any replacement record, unless montaParamsTransCTF returns null.
					if (((DadoRecebimentoTEF)dado).getParamTrans() != null){
						ParamsTransCTF params = this.montaParamsTransCTF( ((DadoRecebimentoTEF)dado).getParamTrans() );
						if (params != null) 
							((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - FIM");
		// The caller must keep this returned reference, since it may be a different object from
		// the one passed in.
		return recebimento;
	}

}
