/*
 * Changes the quantity of one sales order line that the operator picked, and returns 0 on success
 * or 2 on error. The order, and the selected line whose first column holds the item key, are read
 * from the CMOS manager; the operator types the new quantity, and the item's quantity and total
 * are recomputed. For future-delivery items, the units freed by the reduction go to later lines of
 * the same product and store, and whatever is left is taken off the shared per-product stock map.
 * Authorizations tied to the edited item are then dropped and the order is written back to the
 * CMOS manager.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaSolicitaQuantidade;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;

import java.util.Vector;

public class MicAlteracaoQuantidadeItemPedido extends MicroOperacao{

	/** variavel que define a mensagem de erro ao ser informada quantidade inválida*/
	private static final String ERRO_QUANT_INVALIDA = "ERRO_QUANT_INVALIDA";

	/**
	 * Chama a tela para poder informar a quantidade
	 * 
	 * @param comp
	 * @param quantidadeAtual
	 * @return CSIBigDecimal com a quantidade informada
	 */
	private CSIBigDecimal getQuantidade(Componente comp, 
										CSIBigDecimal quantidadeAtual) 
	{
		// Loops until the screen gives an accepted value: null (passed straight back to the
		// caller) or a nonzero value not greater than the current quantity; with current 5,
		// entering 0 or 6 shows ERRO_QUANT_INVALIDA and opens the screen again, while 3 is
		// returned.
		CSIBigDecimal quantidade = CSIBigDecimal.getZero();

		MensagensAV msgs = new MensagensAV();

		do {
			// A new modal quantity screen is built on every pass, preloaded with the current
			// quantity.
			TelaSolicitaQuantidade tela = new TelaSolicitaQuantidade(comp.getGerenciadorFrames().getFrame(),msgs.getMsg("MSG_DIG_QUANTIDADE",""),
					true, quantidadeAtual);
	
			quantidade = tela.play();
			
			if (quantidade == null ||
					!quantidade.equals(CSIBigDecimal.getZero()) &&
					quantidade.lesserOrEquals(quantidadeAtual))
				return quantidade;
			else
				((AV)comp).trataExcecaoMic (ERRO_QUANT_INVALIDA);
		} while (true);
	}

	/**
	 * Neste método é alterada a quantidade do item do pedido
	 * 
	 * @param comp
	 * @param evento
	 * @param parametros
	 * @return 0 em caso de sucesso, 2 em caso de falha
	 */ 
	public int processa(Componente comp, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametros) {
		System.out.println("***************** Entrou na mic ****************");
		ControladorPerifericos perif = comp.getPerifericos();
		CSIHashMap prodQuantEstoque = null;

		GerenciadorCMOSAv gerenCmos = null;
		
		AV av = null;
		try
		{
			// Both casts sit in one try, so a component that is not an AV or a CMOS manager that
			// is not a GerenciadorCMOSAv ends the same way, with ERRO_DADO_INVALIDO and return 2.
			av = (AV) comp;
			gerenCmos = (GerenciadorCMOSAv) perif.getCmos();
		}
		catch ( ClassCastException ex )
		{
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao ( "Cast inválido",
				new ExcecaoObjetoInvalido (), 
				comp.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		av.getDicionario();

		comp.getConfiguracao().getParametroInternacionalizacao();
		
		PedidoVenda pedidoVenda = gerenCmos.getPedido();

		InterfaceLine linha = gerenCmos.getLinha();
		DadoString letra = null;
		
		try {
			// Column 0 of the selected screen line is the key used to find the order item below.
			letra = (DadoString) linha.getDado(0);
		} catch (ExcecaoInvalidColumn e1) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao ( "Dado inválido",
				new ExcecaoObjetoInvalido (), 
				comp.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja() );
			// A missing column is reported as ERRO_CAMPO_INEXISTENTE and the order is left
			// untouched.
			comp.trataExcecaoMic(trans, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		}
		// Any ExcecaoObjetoInexistente raised in this block jumps to the handler at its end, so
		// the order is not written back.
		try {
			InfoItemProdutos infoItems = pedidoVenda.getItensProduto();
			ConjuntoItemPedido itens = infoItems.getTabelaItens();
			ChaveString chave = new ChaveString(letra.getValor());
			ItemPedido itemPedido = itens.busca(chave);
			ItemTransacao itemTransacao = itemPedido.getItem();
			
			// Starts at zero and is only used in the future-delivery branch, where it first holds
			// the freed units and later each matching line's quantity.
			CSIBigDecimal quantidadeNaoReutilizar = CSIBigDecimal.getZero();
			CSIBigDecimal quantidadeAnterior = ((ItemGenerico)itemTransacao).getQuantidade();
			// Blocks until the operator enters an accepted quantity, so nothing in the order
			// changes before input.
			CSIBigDecimal quantidadeNova = getQuantidade (comp, quantidadeAnterior);

			CSIBigDecimal quantidadeDisponivel = CSIBigDecimal.getZero();
			CSIBigDecimal quantidadeEntregaFutura = CSIBigDecimal.getZero();
			CSIBigDecimal quantidadeExtornada = CSIBigDecimal.getZero();
			CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.getZero();
			
			// atualizando a quantidade do item com a nova quantidade
			((ItemGenerico)itemTransacao).setQuantidade(quantidadeNova);
			// atualizando o valor total com o valor unitário x quantidade
			CSIBigDecimal valorUnitario = itemTransacao.getProduto().getPrecoVenda();
			// The total is the product's sale price times the new quantity; price 10 and quantity
			// 3 give 30.
			CSIBigDecimal valorTotal = valorUnitario.multiply(quantidadeNova);
			((ItemGenerico)itemTransacao).setValorTotal(valorTotal);
			// reatualizando a lista de items do pedido com a quantidade alterada
			itens.deleta(itemPedido.getChave());
			try {
				// The line is removed and added again so the table holds the changed item; an
				// error on re-adding is printed and not rethrown.
				itens.inclui(itemPedido);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			/**
			 * Verificando se existe items com entrega futura
			 * e com quantidade disponivel, para tentar atualizar 
			 * o valor dessa quantidade com a quantidade excluida.
			 */
			if ( itemTransacao instanceof ItemPedidoTransacaoEntregaFutura )
			{
				// The freed units are old minus new quantity, so going from 5 to 3 frees 2.
				quantidadeNaoReutilizar = quantidadeAnterior.subtract(quantidadeNova); 
				quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeDisponivel();
				quantidadeEntregaFutura = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeEntregaFutura();
				
				// This takes the smaller of the freed units and the item's available quantity:
				// freed 2 with available 1 gives 1, and with available 4 gives 2.
				if ( quantidadeDisponivel.greater(quantidadeNaoReutilizar) )
					quantidadeExtornada = quantidadeNaoReutilizar;
				else 
					quantidadeExtornada = quantidadeDisponivel;

				CSIDebug.println(new StringBuffer("MicExclusaoItemPedido :: processa() :: quantidadeExtornada " ).append(quantidadeExtornada).toString());
				
				//recupera a tabela de itens pedido
				Vector v = itens.elementosOrdenados();
				//percorre todos os elementos a par
				for (int i = 0; i < v.size(); i++)
				{
					// Every element of the ordered table is cast to a future-delivery item, so the
					// table must hold only those types or a ClassCastException is thrown.
					ItemPedido itemPedidoAux = (ItemPedido)v.elementAt(i);
		            ItemPedidoTransacaoEntregaFutura itemTransacaoAux = (ItemPedidoTransacaoEntregaFutura)itemPedidoAux.getItem();
		            
		            // Only lines whose item number, read as an integer, is greater than the edited
		            // line's number get the freed units, in table order.
		            if(Integer.parseInt(itemPedido.getNumeroItem())< 
		            		Integer.parseInt(itemPedidoAux.getNumeroItem()))
		            {
	
		            	ProdutoTransacao produto = ((ItemTransacao)itemTransacaoAux).getProduto();
			            // From here this variable holds the later line's own quantity, not freed
			            // units.
			            quantidadeNaoReutilizar= ((ItemGenerico)itemTransacaoAux).getQuantidade();
			            quantidadeDisponivel = itemTransacaoAux.getQuantidadeDisponivel();
			            quantidadeEntregaFutura = itemTransacaoAux.getQuantidadeEntregaFutura();
			            
	            
			            //Se os codigos dos produtos sao iguais mas numero itens sao diferentes
			            //e no item a direta esta menor que entrega futura compara
			            //so se os itens forem da mesma loja

			            if(itemTransacao.getProduto().getCodigoExterno().equals(produto.getCodigoExterno()) &&
			               itemPedidoAux.getFormaEntrega().getLoja().equals(itemPedido.getFormaEntrega().getLoja()) )
			            {
		            		// The shortfall is quantity minus available, e.g. quantity 4 with 1
		            		// available gives 3; when available is already enough, the value from
		            		// an earlier matching line, or zero, stays in place.
		            		if ( quantidadeDisponivel.lesser(quantidadeNaoReutilizar) )
		            			quantidadeUtilizada = quantidadeNaoReutilizar.subtract(quantidadeDisponivel);
		            		
		            		// All still-unassigned freed units are added to this line's available
		            		// quantity, and that new total is reread for the checks below.
		            		itemTransacaoAux.setQuantidadeDisponivel( quantidadeDisponivel.add(quantidadeExtornada) );
		    				quantidadeDisponivel = itemTransacaoAux.getQuantidadeDisponivel();
	
		            		/**
		            		 * Verificando se e necessario remover a linha com 
		            		 * o produto sem estoque na tela da autorizacao,
		            		 * pois nao ha mais quantidade disponivel
		            		 */
		            		if ( !quantidadeEntregaFutura.equals(CSIBigDecimal.getZero() ) )
		            		{
		            			// When the line's quantity no longer exceeds its available
		            			// quantity, its future-delivery quantity is cleared and its
		            			// out-of-stock authorization is dropped.
		            			if (!quantidadeNaoReutilizar.greater(quantidadeDisponivel) )
		            			{
		            				itemTransacaoAux.setQuantidadeEntregaFutura(CSIBigDecimal.getZero());

		            	            //Pega descricao
		            	            MensagensAV msgs = new MensagensAV();
		            	            // Authorizations are matched by this message text and by item
		            	            // number, so the text must be the same as when the
		            	            // authorization was added.
		            	            String msgForaEstoque = msgs.getMsg("PRODUTO_SEM_ESTOQUE","");
		            	            
		            	            String nrItem = itemPedidoAux.getNumeroItem();
		            	            
		            	            // The order is cast to PedidoVendaComAutorizacao here and
		            	            // again after the loop, so this operation requires that order
		            	            // type.
		            	            CSIVector vpa = ( (PedidoVendaComAutorizacao)pedidoVenda ).getVetorParametrosAutorizacao();
		            	            
		            	            ParametrosAutorizacao auto = null;
		            	            ParametrosAutorizacao autoParaRemover = null;
		            	            
		            	            // Only the first matching authorization is removed, and the
		            	            // loop stops right away, so the removal does not disturb the
		            	            // index.
		            	            for ( int j = 0; j < vpa.size(); j ++ )
		            	            {
		            	                auto = (ParametrosAutorizacao)vpa.elementAt( j );
		            	                
		            	                //Se for produto sem estoque e deu item add na fila
		            	                if ( auto.getDescricao().equals(msgForaEstoque ) && auto.getNumeroItem().equals(nrItem))
		            	                {
		            	                    autoParaRemover = auto;
		            	                    vpa.remove(autoParaRemover);
		            	                    break;
		            	                }
		            	            } 
		            			}
		            			else itemTransacaoAux.setQuantidadeEntregaFutura(quantidadeNaoReutilizar.subtract(quantidadeDisponivel));
		            		}
		            		                		
		            		// The shortfall this line covered comes off the freed units, floored
		            		// at zero: freed 2 minus shortfall 3 gives -1, stored as 0, so later
		            		// lines get nothing more.
		            		quantidadeExtornada = quantidadeExtornada.subtract(quantidadeUtilizada);

		            		if ( quantidadeExtornada.lesser(CSIBigDecimal.getZero() )) {
		            			quantidadeExtornada = CSIBigDecimal.getZero();
		            		}
		            		
		            		// The changed later line is removed and re-added so the table reflects
		            		// its new quantities.
		            		itens.deleta(itemPedidoAux.getChave());
		            		try {
		            			itens.inclui(itemPedidoAux);
		            		} catch (Exception e) {
		            			e.printStackTrace();
		            		}
			            }
		            }
				}

				CSIDebug.println(new StringBuffer("MicExclusaoItemPedido :: processa() :: quantidade nao reutilizada " ).append(quantidadeExtornada).toString());
				
				// Only freed units that no later line took go back to stock.
				if ( quantidadeExtornada.greater(CSIBigDecimal.getZero()) )
				{
					 // A null map from the CMOS manager is replaced by an empty one, which is
					 // stored back below.
					 prodQuantEstoque = gerenCmos.getProdutosQuantidadeEstoque();

					 if ( prodQuantEstoque == null )
					 	prodQuantEstoque = new CSIHashMap(); 
						
	                String codigo = itemTransacao.getProduto().getCodigoExterno();
	                String loja = itemPedido.getFormaEntrega().getLoja();
	                // The stock key is the external product code followed by the store code, so
	                // each product is tracked per store.
	                String ch = new StringBuffer(String.valueOf(codigo) ).append(loja).toString();
	            	((ItemGenerico)itemTransacao).getQuantidade();
	                CSIBigDecimal quantidadeEstoqueUtilizada = (CSIBigDecimal)prodQuantEstoque.get(ch);

	                if ( quantidadeEstoqueUtilizada == null )
	                	quantidadeEstoqueUtilizada = CSIBigDecimal.getZero();

	            	// A missing entry counts as zero, so the leftover units can take the
	            	// used-stock total below zero: 5 used minus 2 leftover gives 3, while none
	            	// recorded gives -2.
	            	quantidadeEstoqueUtilizada = quantidadeEstoqueUtilizada.subtract(quantidadeExtornada);
	            	CSIDebug.println(new StringBuffer("MicExclusaoItemPedido :: processa() :: quantidadeEstoqueUtilizada " ).append(quantidadeEstoqueUtilizada).toString());
		            prodQuantEstoque.put(ch, quantidadeEstoqueUtilizada);
		            gerenCmos.setProdutosQuantidadeEstoque(prodQuantEstoque);
				}
			}
			
			// The changed table and item info are set back on the order so the later setPedido
			// call saves them.
			infoItems.setTabelaItens(itens);
			pedidoVenda.setItensProduto(infoItems);
            
            //atualizar autorizacoes            
            CSIVector vetAutorizacoes = ((PedidoVendaComAutorizacao)pedidoVenda).getVetorParametrosAutorizacao();
            // Matches are gathered first and removed in a second loop, because removing while
            // walking the vector by index would skip elements.
            CSIVector vetAutDeletar = new CSIVector();
            //Inicialmente marcar Autorizacoes a deletar. Não deletar na hora pois quebra o iterator.
            if (vetAutorizacoes != null) {
	            for (int i = 0; i < vetAutorizacoes.size(); i++) {
	            	ParametrosAutorizacao autorizacao = (ParametrosAutorizacao)vetAutorizacoes.elementAt(i);
	          	    String nrItem = autorizacao.getNumeroItem();           

	          	    // Every authorization whose item number is the edited line's is dropped, and
	          	    // those with a null item number are kept.
	          	    if ((nrItem != null) && (nrItem.equals(itemPedido.getNumeroItem()))) {
	          	    	vetAutDeletar.add(autorizacao);
	          	    }
	           }
            }             
            
            // This loop only has work when the first one found matches, so it never runs with a
            // null authorization vector.
            for (int i = 0; i < vetAutDeletar.size(); i++) {
            	ParametrosAutorizacao autDeletar  = (ParametrosAutorizacao) vetAutDeletar.elementAt(i);
            	vetAutorizacoes.remove(autDeletar);
            } 
            
            // Writing the order back to the CMOS manager is the last step, and only the success
            // path reaches it.
            gerenCmos.setPedido(pedidoVenda);
            
			return 0;
		} catch (ExcecaoObjetoInexistente e) {
			// The failure is reported as ERRO_DADO_INVALIDO and 2 is returned, and the order is
			// not written back to the CMOS manager.
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao ( "Dado inválido",
				new ExcecaoObjetoInvalido (), 
				comp.getEstadoMacroOperacao(),
				new String[]{getClass().getName()},
				comp.getNumeroTransacao(),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");
			return 2;
		}
	}
}
