/*
 * Applies partial-update data objects to existing sales-order objects: receipts, order items,
 * transaction items and payments. Each field travels in a wrapper, and a field is copied only when
 * its wrapper is non-null and getAltera() is true, so everything else keeps its current value.
 * Nested parts are handed to the matching helper: a payment goes to its receipt, an order item to
 * its transaction item or option, and a TEF receipt to its CTF parameters and response.
 * Collections are edited by operation strings, where "alteracao" means delete by key and then
 * include. Lower-level exceptions are rethrown wrapped in ExcecaoDadoInvalido.
 */
package com.fensaro.info.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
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
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

/**
 * Esta classe monta os dados dispon?veis para um pedido de venda.
 */	
public class MontaPedidoVenda implements IntManutencaoDados {

	/**
	 * Altera os dados do recebimento.
	 * @param dado O dado do recebimento que ser? utilizado para modificar
	 *             o objeto original
	 * @param recebimento
	 * @return Recebimento o recebimento atualizado
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento)
		throws ExcecaoDadoInvalido {
		// A null dado returns recebimento untouched; otherwise the common fields are applied first
		// and the type-specific branches below follow.
		if (dado != null) {
			if (dado.getValor() != null && dado.getValor().getAltera()) {
				recebimento.setValor(dado.getValor().getValor());
			}
			if (dado.getCodigo() != null && dado.getCodigo().getAltera()) {
				recebimento.setCodigo(dado.getCodigo().getValor());
			}
			if (dado.getData() != null && dado.getData().getAltera()) {
				// The date setter can reject the value, and its ExcecaoDataInvalida is rewrapped
				// so callers only have to handle ExcecaoDadoInvalido.
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if (dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera()) {
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			}
			// An altered wrapper carrying a null vector changes nothing; an operation string other
			// than the three handled is ignored.
			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera()){
				if (dado.getAutorizacaoRecebimento().getValor() != null){
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					for (int i=0; i < vAut.size(); i++){
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
						// An "alteracao" passes both tests, so the entry under the value's key is
						// deleted before the new value is included and replaces it instead of
						// colliding with it; a key missing on delete or already present on include
						// aborts the call.
						if (opAut.getTipoOperacao().equals("exclusao") 
							|| opAut.getTipoOperacao().equals("alteracao")){
							try {
								recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
							} catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
						if (opAut.getTipoOperacao().equals("inclusao") 
							|| opAut.getTipoOperacao().equals("alteracao")){
							try {
								recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			//ALTERACAO DE RECEBIMENTO COM CHEQUE
			if(dado instanceof DadoRecebimentoCheque) {
				// The casts assume the receipt matches the kind of the data, so cheque data with a
				// receipt of another type throws ClassCastException.
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;
				if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera())
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera()){
					if (dadoRecCheque.getAutenticacao().getValor() != null){
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i=0; i < vAutent.size(); i++){
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
							// Null entries and entries without a code are skipped, because the
							// code is the only content added or matched.
							if (opAutent != null && opAutent.getCodigo() != null) {
								if (opAutent.getTipoOperacao().equals("inclusao")){
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual != null){
										// Inclusion appends at the end by copying into an array
										// one slot longer, e.g. ["A","B"] plus "C" gives
										// ["A","B","C"]; with no current array it starts at length
										// one.
										novoArray = new String[arrayAtual.length+1];
										for (int j = 0; j < arrayAtual.length; j++){
											if (arrayAtual[j] != null) novoArray[j] = arrayAtual[j];
										}
									} else {
										novoArray = new String[1];
									}
									novoArray[novoArray.length-1] = opAutent.getCodigo();
									recCheque.setAutenticacao(novoArray);
								} else if (opAutent.getTipoOperacao().equals("exclusao")){
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									int novoTamanho = 0;
									if (arrayAtual != null){
										novoArray = new String[arrayAtual.length];
										for (int j = 0; j < arrayAtual.length; j++){
											// Every entry equal to the code is dropped, not only
											// the first, and novoTamanho counts the survivors,
											// e.g. ["A","B","A"] excluding "A" gives novoArray
											// [null,"B",null] and novoTamanho 1.
											if (arrayAtual[j] != null && !(arrayAtual[j].equals(opAutent.getCodigo()))){
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
										}
									}
									// The array is rewritten only when something survives; when
									// nothing does, or there was no array, setAutenticacao is not
									// called here.
									if (novoTamanho != 0){
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										// os removidos deixam posicoes nulas em qualquer ponto de novoArray
										for (int j = 0; j < novoArray.length; j++){
											if (novoArray[j] != null){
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
				// Each remaining cheque field follows the same rule: it is copied only when its
				// wrapper is present and flagged as altered.
				if(dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getAltera())
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());
				if(dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getAltera())
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				if(dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getAltera())
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
				if(dadoRecCheque.getConfirmacaoTelefone() != null && dadoRecCheque.getConfirmacaoTelefone().getAltera())
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
				if(dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getAltera())
					recCheque.setConta(dadoRecCheque.getConta().getValor());
				if(dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getAltera())
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				if(dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getAltera())
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());
				if(dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getAltera())
					recCheque.setFone(dadoRecCheque.getFone().getValor());
				if(dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getAltera())
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				if(dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getAltera())
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				if(dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getAltera())
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
				if(dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getAltera())
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				if(dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getAltera())
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				if(dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getAltera())
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				
				recebimento = recCheque;
			//RECEBIMENTO COM MODULO DINHEIRO
			}else if (dado instanceof DadoRecebimentoDinheiro) {
			//RECEBIMENTO GENERICO
			}else if (dado instanceof DadoRecebimentoGenerico) {
				// Generic receipts update the client id and then the keyed collection of generic
				// data.
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;
				if(dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera())
					recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera()){
					if (dadoRecGenerico.getDados().getValor() != null){
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i=0; i < vDados.size(); i++){
							// Null vector entries are skipped; the others use the same
							// delete-then-include handling as authorizations.
							if (vDados.get(i) != null){
								DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
								if (opDadoGenerico.getTipoOperacao().equals("exclusao") 
									|| opDadoGenerico.getTipoOperacao().equals("alteracao")){
									try {
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									} catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								if (opDadoGenerico.getTipoOperacao().equals("inclusao") 
									|| opDadoGenerico.getTipoOperacao().equals("alteracao")){
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				recebimento = recGenerico;
			//RECEBIMENTO COM MODULO TEF
			}else if (dado instanceof DadoRecebimentoTEF) {
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
				RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;
				// CTF parameters and response are merged by helper methods that get both the data
				// and the receipt's current object, and the response result is cast back to
				// RespostaCTF.
				if(dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera())
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
				if(dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera())
					recTEF.setRespostaCTF((RespostaCTF) alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(),recTEF.getRespostaCTF()));

				recebimento = recTEF;
				//RECEBIMENTO TEF CREDITO
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
					}
				//RECEBIMENTO COM TEF DEBITO
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}
				
				// Whenever the data carries a paramTrans wrapper, whatever its altera flag,
				// parameters built from it with montaParamsTransCTF replace the ones set above,
				// unless the builder returns null.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
		}
		// The reassignments above are only casts of the same reference, so the returned object is
		// the instance passed in, changed in place.
		return recebimento;
	}

	/**
	 * Altera os dados do itemPedido.
	 * @param dado O dado do itemPedido que ser? utilizado para modificar
	 *             o objeto original
	 * @param item
	 * @return ItemPedido o itemPedido atualizado
	 * @throws ExcecaoDadoInvalido
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item)
		throws ExcecaoDadoInvalido {
		// Null data leaves the item unchanged; the vendor, transaction item and option are handled
		// in that order.
		if (dado != null) {
			if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getAltera())
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			if (dado.getMontadora() != null && dado.getMontadora().getAltera())
				item.setMontadora(dado.getMontadora().getValor());
			if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getAltera())
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			if (dado.getVendedor() != null && dado.getVendedor().getAltera()) {
				// The new value's toString() is wrapped in a fresh ChaveString, so an altered
				// wrapper holding a null value throws NullPointerException.
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			if (dado.getItem() != null && dado.getItem().getAltera()) {
				try {
					// The transaction item is merged in place by alteraItemTransacao, and
					// ExcecaoItemInvalido from setItem is rewrapped.
					item.setItem(alteraItemTransacao(dado.getItem(),item.getItem()));
				} catch (ExcecaoItemInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if (dado instanceof DadoItemComOpcao) {
				// An option is itself an order item, so the method calls itself on it; an option
				// nested inside an option is handled at the next level down, until the data has no
				// altered option.
				if (((DadoItemComOpcao)dado).getOpcao() != null && ((DadoItemComOpcao)dado).getOpcao().getAltera()) {
					try {
						((ItemComOpcao)item).setOpcao(alteraItemPedido(((DadoItemComOpcao)dado).getOpcao(),((ItemComOpcao)item).getOpcao()));
					} catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
		}
		return item;
	}

	
	/**
	 * Altera os dados do ItemTransacao.
	 * @param dado O dado do ItemTransacao que ser? utilizado para modificar
	 *             o objeto original
	 * @param item
	 * @return ItemTransacao o ItemTransacao atualizado
	 * @throws ExcecaoDadoInvalido
	 */
	private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item)
		throws ExcecaoDadoInvalido {
		if (dado != null) {
			// The field updates cast both arguments to the generic types, so a transaction item
			// that is not generic throws ClassCastException here.
			if (((DadoItemGenerico)dado).getDesconto() != null && ((DadoItemGenerico)dado).getDesconto().getAltera())
				((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
			if (((DadoItemGenerico)dado).getIndicadorDesconto() != null && ((DadoItemGenerico)dado).getIndicadorDesconto().getAltera())
				((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
			if (((DadoItemGenerico)dado).getQuantidade() != null && ((DadoItemGenerico)dado).getQuantidade().getAltera())
				((ItemGenerico)item).setQuantidade(((DadoItemGenerico)dado).getQuantidade().getValor());
			if (((DadoItemGenerico)dado).getPrecoPraticado() != null && ((DadoItemGenerico)dado).getPrecoPraticado().getAltera())
				((ItemGenerico)item).setPrecoPraticado(((DadoItemGenerico)dado).getPrecoPraticado().getValor());
			if (((DadoItemGenerico)dado).getValorTotal() != null && ((DadoItemGenerico)dado).getValorTotal().getAltera())
				((ItemGenerico)item).setValorTotal(((DadoItemGenerico)dado).getValorTotal().getValor());
			// The product is merged whenever the data carries one, without an altera check, and
			// ExcecaoProdutoInvalido is rewrapped.
			if (dado.getProduto() != null) {
				try {
					item.setProduto(alteraProdutoTransacao(dado.getProduto(),item.getProduto()));
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}

	/**
	 * Updates a payment's receipt: altered receipt data is merged into the existing receipt, or
	 * becomes a new receipt when the payment has none; other data leaves the payment as is.
	 */
	private PagamentoPedido alteraPagamentoPedido(DadoPagamentoPedido dado, PagamentoPedido pagamento)
		throws ExcecaoDadoInvalido {
		if (dado != null) {
			if (dado.getRecebimento() != null && dado.getRecebimento().getAltera()) {
				// alteraRecebimento needs an existing receipt to merge into, so a payment without
				// one gets a receipt built entirely from the data.
				if (pagamento.getRecebimento() != null){
					pagamento.setRecebimento(
						alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()));
				} else {
					pagamento.setRecebimento(
						montaRecebimento(dado.getRecebimento()));
				}
			}
		}
		return pagamento;
	}

}
