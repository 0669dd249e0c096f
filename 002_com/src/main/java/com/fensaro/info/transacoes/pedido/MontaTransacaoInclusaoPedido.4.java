/*
 * Applies the change requests carried by a DadosPedidoVenda to an existing PedidoVenda and returns
 * that same object, changed in place. Each incoming field holds a value plus a getAltera flag, and
 * a field is copied only when its wrapper is present and flagged, so other fields leave the order
 * untouched. The start-of-validity date is the exception: it must be present and flagged, and it
 * may not be later than the stored one. Payments and items arrive as vectors of entries tagged
 * "inclusao", "exclusao" or "alteracao", which are applied in vector order against keyed sets held
 * by the order. Failures from setters and set operations are rethrown as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The method below is private, so it is reached only through other members of this class.
 */
public class MontaTransacaoInclusaoPedido implements IntManutencaoDados{
	
	/*
	 * Applies the changes marked in the order data to an existing PedidoVenda,
	 * field by field, including its payments and items.
	 */
	private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado, PedidoVenda pedidoVenda) 
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
			
			// Each section below writes its field name through CSIDebug before touching that
			// field, so the last trace line shows which field was being applied when an exception
			// escaped.
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - INICIO");

			if (dado == null || !(dado instanceof DadosPedidoVenda))
				throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
	
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
			
			// The start date is required for any change. A null wrapper, or one not flagged for
			// change, stops the whole update with code PVENDA012 before any field of pedidoVenda
			// has been modified.
			if (dadosPedidoVenda.getDataInicioValidade() == null || !dadosPedidoVenda.getDataInicioValidade().getAltera())
				throw new ExcecaoDadoInvalido("PVENDA012", null, "Data de in\u00edcio de validade n\u00e3o informada.");
			else {
				
				dadosPedidoVenda.getDataInicioValidade().getValor();
				
				// Rejects a requested start date that depoisSemHora reports as after the stored
				// one, so an equal or earlier date passes. Nothing has been written to pedidoVenda
				// yet, so this rejection leaves it unchanged.
				if(dadosPedidoVenda.getDataInicioValidade().getValor().depoisSemHora(pedidoVenda.getDataInicioValidade())){
					throw (new ExcecaoDadoInvalido("PVENDA013"));
				}
				
			}

			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - numeroPedido");			
			// Every simple field follows the same pattern: it is skipped when the wrapper is null
			// or getAltera is false, and otherwise its value is copied onto the order.
			if(dadosPedidoVenda.getNumeroPedido() != null && dadosPedidoVenda.getNumeroPedido().getAltera()) {
				pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - status");
			if(dadosPedidoVenda.getStatus() != null && dadosPedidoVenda.getStatus().getAltera()){
				try{
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - status..alterando");
					pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
				}
				catch (ExcecaoDadoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - numeroComponente");
			if(dadosPedidoVenda.getNumeroComponente() != null && dadosPedidoVenda.getNumeroComponente().getAltera()){
				try{
					pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
				}
				catch (ExcecaoDadoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - codigoLoja");
			if(dadosPedidoVenda.getCodigoLoja() != null && dadosPedidoVenda.getCodigoLoja().getAltera()){
				try{
					pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
				}
				catch (ExcecaoDadoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - data");
			if(dadosPedidoVenda.getData() != null && dadosPedidoVenda.getData().getAltera()){
				try{
					pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
				}
				catch (ExcecaoDadoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - operador");
			if(dadosPedidoVenda.getOperador() != null && dadosPedidoVenda.getOperador().getAltera()){
				
				DadoChaveString dadosOperador = dadosPedidoVenda.getOperador();
				// The operator is updated in place: the ChaveString already held by the order
				// takes the new text through toString, and is then set back on the order.
				ChaveString operador = pedidoVenda.getOperador();
				
				operador.setValor(dadosOperador.getValor().toString());
				pedidoVenda.setOperador(operador);
				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeOperador");
			if(dadosPedidoVenda.getNomeOperador() != null && dadosPedidoVenda.getNomeOperador().getAltera()){
				pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - motivo");
			if(dadosPedidoVenda.getMotivo() != null && dadosPedidoVenda.getMotivo().getAltera()){
				pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - entregaParcial");
			if(dadosPedidoVenda.getEntregaParcial() != null && dadosPedidoVenda.getEntregaParcial().getAltera()){
				pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataLiberacaoCredito");
			if(dadosPedidoVenda.getDataLiberacaoCredito() != null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera()){
				pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataLiberacaoCheque");
			if(dadosPedidoVenda.getDataLiberacaoCheque() != null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera()){
				pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataUltimaAlteracaoPedido");
			if(dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera()){
				pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeCliente");
			if(dadosPedidoVenda.getNomeCliente() != null && dadosPedidoVenda.getNomeCliente().getAltera()){
				try{
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeCliente..alterando");
					pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
				}
				catch (ExcecaoStringInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - permiteVendedoresDiversos");
			if(dadosPedidoVenda.getPermiteVendedoreDiversos() != null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera()){
				pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - clientePedido");
			if(dadosPedidoVenda.getClientePedido() != null && dadosPedidoVenda.getClientePedido().getAltera()){
				pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao");
			if(dadosPedidoVenda.getUsuarioUltimaAlteracao() != null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera()){			
				DadoCodigoInterno dadosUsuarioUltimaAlteracao = dadosPedidoVenda.getUsuarioUltimaAlteracao();
				// When the order already holds a CodigoInterno, only its code is overwritten and
				// the existing object is kept. When it holds none, a new one is built from the
				// incoming data by montaCodigoInterno. In both cases the result is then set on the
				// order.
				CodigoInterno usuarioUltimaAlteracao = pedidoVenda.getUsuarioUltimaAlteracao();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao..codigo");
				try {
					if(usuarioUltimaAlteracao != null)
						usuarioUltimaAlteracao.setCodigo(dadosUsuarioUltimaAlteracao.getCodigo());
					else
						usuarioUltimaAlteracao = montaCodigoInterno(dadosUsuarioUltimaAlteracao);
				}
				catch (ExcecaoCodigoInvalido ex){
					// Both code-validation failures become ExcecaoDadoInvalido so that callers
					// handle a single type for bad input.
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setUsuarioUltimaAlteracao(usuarioUltimaAlteracao);
				
			}
						
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCredito");
			if(dadosPedidoVenda.getLiberadorCredito() != null && dadosPedidoVenda.getLiberadorCredito().getAltera()){			
				DadoCodigoInterno dadosLiberadorCredito = dadosPedidoVenda.getLiberadorCredito();
				// Uses the same reuse-or-build logic as usuarioUltimaAlteracao above.
				CodigoInterno liberadorCredito = pedidoVenda.getLiberadorCredito();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCredito..codigo");
				try {
					if(liberadorCredito != null)
						liberadorCredito.setCodigo(dadosLiberadorCredito.getCodigo());
					else
						liberadorCredito = montaCodigoInterno(dadosLiberadorCredito);
				}
				catch (ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setLiberadorCredito(liberadorCredito);
				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCheque");
			if(dadosPedidoVenda.getLiberadorCheque() != null && dadosPedidoVenda.getLiberadorCheque().getAltera()){			
				DadoCodigoInterno dadosLiberadorCheque = dadosPedidoVenda.getLiberadorCheque();
				// Uses the same reuse-or-build logic as usuarioUltimaAlteracao above.
				CodigoInterno liberadorCheque = pedidoVenda.getLiberadorCheque();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCheque..codigo");
				try {
					if(liberadorCheque != null)
						liberadorCheque.setCodigo(dadosLiberadorCheque.getCodigo());
					else
						liberadorCheque = montaCodigoInterno(dadosLiberadorCheque);
				}
				catch (ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setLiberadorCheque(liberadorCheque);				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos");
			if(dadosPedidoVenda.getPagamentos() != null && dadosPedidoVenda.getPagamentos().getAltera()){
			
				// Works on the set already held by the order. That set may be null, and only the
				// inclusion branch handles this, by creating a new set.
				ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();
				
				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido;
				
				
				Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
				
				while(enumPagamentoPedido.hasMoreElements()){
					
					elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
					
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao");
					// An entry with a null operation, or with any operation string other than the
					// three handled below, is skipped without error.
					if(elementoPagamentoPedido.getTipoOperacao() != null){
						
						if(elementoPagamentoPedido.getTipoOperacao().equals("exclusao")){
							
							CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = EXCLUSAO");
		
							try{
								// A payment key is the plan value followed directly by the receipt
								// code. For example, plan 3 and code 15 give the key "315".
								ChaveString chavePagamento = new ChaveString(String.valueOf(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()) + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());	    		
								conjuntoPagamentoPedido.deleta(chavePagamento);
							}
							catch(ExcecaoObjetoInexistente e){
								// Deleting a payment that is not in the set is reported to the
								// caller as invalid data.
								throw new ExcecaoDadoInvalido(e);
							}
							
						}
						else
							if(elementoPagamentoPedido.getTipoOperacao().equals("inclusao")){
								
								CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = INCLUSAO");
								
								PagamentoPedido pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
								
			                    // A set is created only on the first inclusion, so an order with
			                    // no payments can still receive new ones.
			                    if(conjuntoPagamentoPedido == null)
			                    	conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
			                    
								try{
									conjuntoPagamentoPedido.inclui(pagamentoPedido);
								}
			                	catch(ExcecaoObjetoJaExistente e){
			                    	// a payment already in the set is kept as it is
			                	}
									
							}
							else
								if(elementoPagamentoPedido.getTipoOperacao().equals("alteracao")){
									
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = ALTERACAO");
									
									try{	
										ChaveString chavePagamento = new ChaveString(String.valueOf(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()) + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());    		
										// An alteration looks the payment up by the same key, lets
										// alteraPagamentoPedido apply the changes, then deletes
										// and re-adds it. Deleting first frees the key, so inclui
										// does not find it still taken.
										PagamentoPedido nPagamento = conjuntoPagamentoPedido.busca(chavePagamento);
										
										nPagamento = alteraPagamentoPedido(elementoPagamentoPedido.getValor(), nPagamento);
										
										conjuntoPagamentoPedido.deleta(chavePagamento);
										conjuntoPagamentoPedido.inclui(nPagamento);
										
									}
									catch(ExcecaoObjetoInexistente e){
										// A missing payment, or a key clash on re-adding, both
										// surface as ExcecaoDadoInvalido, whereas a duplicate on
										// inclusion is ignored.
										throw new ExcecaoDadoInvalido(e);
									}
									catch(ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
																	
								}
					}
					
				}
				
				// The set is stored back even when it was only changed in place. This also
				// attaches a set that was newly created for an inclusion.
				pedidoVenda.setPagamentos(conjuntoPagamentoPedido);				
			}	        
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - tipoDesconto");
			if(dadosPedidoVenda.getTipoDesconto() != null && dadosPedidoVenda.getTipoDesconto().getAltera()){			
	            try{
	                // Discount type, discount and sale type all use the same copy-and-rewrap
	                // pattern as the simple fields above.
	                pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
			}

			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - desconto");
			if(dadosPedidoVenda.getDesconto() != null && dadosPedidoVenda.getDesconto().getAltera()){			
	            try{
	                pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - tipoVenda");
			if(dadosPedidoVenda.getTipoVenda() != null && dadosPedidoVenda.getTipoVenda().getAltera()){			
	            try{
	                pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
							
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataUltimaAlteracao");
			if(dadosPedidoVenda.getDataUltimaAlteracao() != null && dadosPedidoVenda.getDataUltimaAlteracao().getAltera()){						
	            try{
	                pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
	            } catch(ExcecaoDataInvalida e){
	                throw new ExcecaoDadoInvalido(e);
	            }																		
			}
								
			// Items are applied only when the items wrapper, its table wrapper and the table's
			// vector are all present, and both wrappers are flagged for change.
			if(dadosPedidoVenda.getItensProduto() != null && dadosPedidoVenda.getItensProduto().getAltera() &&   
				dadosPedidoVenda.getItensProduto().getTabelaItens() != null && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() &&
				dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null) {	
				
				Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
				if(vItensPedido != null) {
					
					// Entries are applied in vector order. An exclusion followed by an inclusion
					// of the same item number therefore leaves the newly built item in the table.
					for(int i=0; i<vItensPedido.size(); i++) {
	
						DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
	
						// Unlike payments, an item inclusion whose number is already present fails
						// with ExcecaoDadoInvalido instead of being ignored.
						if(opItemPedido.getTipoOperacao().equals("inclusao")) {
							try{
								pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
							}
							catch(ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else
							if(opItemPedido.getTipoOperacao().equals("exclusao")){
								// Items are keyed by their item number alone, wrapped in a
								// ChaveString.
								ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
								
								try {
									pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
								}
								catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);
								}
								
							}
							else
								if(opItemPedido.getTipoOperacao().equals("alteracao")) {
									ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
									
									try{	    		
										// Items use the same look-up, alter, delete and re-add
										// sequence as payments, keyed by item number. Deleting
										// before inclui frees the key for the altered item.
										ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
										
										nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
										
										pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
										pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
										
									}
									catch(ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									catch(ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									
								}
					}								
				}
			}
	
	        
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - FIM");
			// Returns the same object that was passed in, now carrying every flagged change that
			// was applied.
			return pedidoVenda;
		
	}
	
}
