/*
 * Removes the order line whose key is in column 0 of the current CMOS input line, then brings
 * stock bookkeeping, authorizations and the on-screen item list in line with the smaller order.
 * processa casts the component and its CMOS manager, reads the key, finds the item's index in the
 * ordered item set with getPosicao, and deletes the item. For a future-delivery item, the returned
 * quantity is offered to later lines of the same product and store. Whatever none of them takes is
 * subtracted from the CMOS per-product stock usage map. Authorizations tied to the item number are
 * dropped and the order is stored back in CMOS. The display row at the same index is removed, the
 * remaining rows are renumbered and the totals refreshed before the main screen is shown. Each
 * handled error is reported through trataExcecaoMic and yields 2; success yields 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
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
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Mic que exclui o item corrente do pedido
 */
public class MicExclusaoItemPedido extends MicroOperacao {
	
    public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
      System.out.println ("***************** Entrou na mic ****************");
    	ControladorPerifericos control = componente.getPerifericos ();
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        
        // Both casts share one try, so a component that is not an AV, or a CMOS that is not a
        // GerenciadorCMOSAv, ends the micro-operation with code 2 after reporting an invalid cast.
        try {
          av = (AV)componente;
          cmos = (GerenciadorCMOSAv)control.getCmos ();
        }
        catch (ClassCastException e) {
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Cast inválido", new ExcecaoObjetoInvalido () , componente.getEstadoMacroOperacao (), new String[] {this.getClass ().getName()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente(), componente.getConfiguracao ().getCodigoLoja ());
          componente.trataExcecaoMic (transacaoErro, "ERRO_DADO_INVALIDO");
          return 2;
        }
        
        Dicionario dic = av.getDicionario ();
        ParametrosInternacionalizacao inter = componente.getConfiguracao ().getParametroInternacionalizacao ();
        
        PedidoVenda pedido = cmos.getPedido ();
        InterfaceLine linha = cmos.getLinha ();
        DadoString dadoString = null;
        int posicao;
        
        try {
          // Column 0 of the CMOS line holds the key of the item to remove; its value becomes the
          // ChaveString used for lookup and deletion, and a missing column is reported as a
          // missing field with return 2.
          dadoString = (DadoString)linha.getDado (0);
          posicao = 0;
        }
        catch (ExcecaoInvalidColumn column) {
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", new ExcecaoObjetoInvalido () , componente.getEstadoMacroOperacao (), new String[] {this.getClass ().getName()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente(), componente.getConfiguracao ().getCodigoLoja ());
          componente.trataExcecaoMic (transacaoErro, "ERRO_CAMPO_INEXISTENTE");
          return 2;
        }
        
        try {
    		 	  InfoItemProdutos infoItens = pedido.getItensProduto ();
    			  ConjuntoItemPedido itens = infoItens.getTabelaItens ();
    			  ChaveString chave = new ChaveString (dadoString.getValor());
    			  
            // The position is taken while the item is still in the set, since getPosicao scans it;
            // it is later used as the index of the display row to remove, so the display array is
            // assumed to follow the same order as elementosOrdenados.
            posicao = getPosicao(itens,chave);
    			  ItemPedido item = itens.busca (chave);
    			  // Deletion happens before the redistribution loop, so that loop only sees the
    			  // remaining lines.
    			  itens.deleta (chave);
    			  
    			  // All quantities start at zero, so a line that is not a future-delivery item
    			  // goes straight to the table update with nothing returned to stock.
    			  CSIBigDecimal quantidade = CSIBigDecimal.getZero(),
    			  			   	quantidadeDisponivel = CSIBigDecimal.getZero(),
    			  			   	quantidadeEntregaFutura = CSIBigDecimal.getZero(),
    			  			   	quantidadeExtornada = CSIBigDecimal.getZero(),
    			  			   	quantidadeUtilizada = CSIBigDecimal.getZero();                
    			  
    			  ItemTransacao itemTransacao = item.getItem();
    			  
    			  // eh um produto de entrega futura???
    			  if (itemTransacao instanceof ItemPedidoTransacaoEntregaFutura) {
    				  // The returned amount is the smaller of ordered and available: ordered 5
    				  // with 3 available returns 3, ordered 5 with 7 available returns 5.
    				  quantidade = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidade();
    				  quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeDisponivel();
    				  quantidadeEntregaFutura = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeEntregaFutura();
    				  // Quantidade extornada (inclusive com a restituicao) para o estoque
    				  if (quantidadeDisponivel.greater(quantidade)) // compara com a quantidade que pode ser extornada
    					  quantidadeExtornada = quantidade;
    				  else
    					  quantidadeExtornada = quantidadeDisponivel;

    					  CSIDebug.println("MicExclusaoItemPedido :: processa() :: quantidadeExtornada "+quantidadeExtornada);
  					  
    				  // The remaining lines are walked in their ordered sequence; each is cast to
    				  // ItemPedidoTransacaoEntregaFutura, so every remaining line is expected to
    				  // be a future-delivery item whenever the removed one is.
    				  Vector v = itens.elementosOrdenados ();
    				  
    				  for (int i=0; i < v.size(); i++) {
    					  ItemPedido itemAux = (ItemPedido)v.elementAt(i);
                			  
    					  ItemPedidoTransacaoEntregaFutura itemTransacaoAux = (ItemPedidoTransacaoEntregaFutura)itemAux.getItem();
  					  
    					  // Only lines numbered after the removed one take part; item numbers are
    					  // compared as integers, so each must parse with Integer.parseInt.
    					  if (Integer.parseInt(item.getNumeroItem()) < Integer.parseInt(itemAux.getNumeroItem())) {  
    						  ProdutoTransacao produto = ((ItemTransacao)itemTransacaoAux).getProduto();
    						  
    						  // The quantity variables are reused and from here hold the candidate
    						  // line's own values.
    						  quantidade = ((ItemGenerico)itemTransacaoAux).getQuantidade();
    						  quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura)itemTransacaoAux).getQuantidadeDisponivel();
    						  quantidadeEntregaFutura = ((ItemPedidoTransacaoEntregaFutura)itemTransacaoAux).getQuantidadeEntregaFutura();
                  	
    						  // Mesmo produto (pelo codigo externo) e mesma loja de entrega
    						  if ( itemTransacao.getProduto ().getCodigoExterno ().equals (produto.getCodigoExterno ()) && 
    								  itemAux.getFormaEntrega ().getLoja ().equals (item.getFormaEntrega ().getLoja ())) {
    							  	
    							  //Quantidade utilizada para entrega futura
    							  if (quantidadeDisponivel.lesser(quantidade)) {
    								  // A line with less available than ordered counts its
    								  // shortfall as already used from the returned stock, and its
    								  // available quantity is then raised by the whole returned
    								  // amount; quantidadeUtilizada is only assigned here, so on
    								  // other lines it keeps whatever value it last had.
    								  quantidadeUtilizada = quantidade.subtract(quantidadeDisponivel);
    							  }
    							  
    							  //Quantidade disponivel para entrega futura
    							  itemTransacaoAux.setQuantidadeDisponivel (quantidadeDisponivel.add(quantidadeExtornada));
    					  	 
    							  //Quantidade disponivel para entrega futura
    							  quantidadeDisponivel = itemTransacaoAux.getQuantidadeDisponivel();
                
    							  // Soh sera utilizada quantidade de entrega futura, caso seja produto de entrega futura
    							  if (!quantidadeEntregaFutura.equals (CSIBigDecimal.getZero())) {
    								  //Zera quantidade a entregar
    								  if (!quantidade.greater (quantidadeDisponivel)) {
    									  // Worked case: returned 3, candidate ordered 4 with 1
    									  // available gives used 3, new available 4, and since 4
    									  // is not greater than 4 the future-delivery quantity
    									  // becomes 0, also dropping this line's authorization
    									  // whose description matches the PRODUTO_SEM_ESTOQUE
    									  // message; had it ordered 6, future delivery would
    									  // become 6 - 4 = 2 instead.
    									  itemTransacaoAux.setQuantidadeEntregaFutura (CSIBigDecimal.getZero ());
    									  MensagensAV mensagens = new MensagensAV ();
    									  String descricao = mensagens.getMsg ("PRODUTO_SEM_ESTOQUE", "");       
    									  String numeroItem = itemAux.getNumeroItem();
    									  
    									  CSIVector autorizacoes = ((PedidoVendaComAutorizacao)pedido).getVetorParametrosAutorizacao();
    									  
    									  
    									  // Only the first matching authorization is removed; the
    									  // break stops the scan right after the removal, so no
    									  // entry is skipped by the shifted indices.
    									  for (int j=0; j < autorizacoes.size(); j++) {
    										  ParametrosAutorizacao autorizacao = (ParametrosAutorizacao)autorizacoes.elementAt(j); 
    										  if (autorizacao.getDescricao().equals(descricao) && autorizacao.getNumeroItem().equals(numeroItem)) {
    											  autorizacoes.remove(autorizacao);
    											  break;
    										  }
    									  }                		
    								  }
    								  else {
    									  //Define a nova quantidade a entregar futuramente
    									  itemTransacaoAux.setQuantidadeEntregaFutura (quantidade.subtract(quantidadeDisponivel));
    								  }
    							  }
    							  
    							  //Subtrai a quantidade que ja foi utilizada dos produtos do pedido para entrega futura
    							  quantidadeExtornada = quantidadeExtornada.subtract(quantidadeUtilizada);
    							  // The returned amount shrinks by what this line used and is
    							  // floored at zero, so following lines of the same product and
    							  // store get only the remainder; in the example 3 - 3 leaves 0.
    							  if (quantidadeExtornada.lesser(CSIBigDecimal.getZero())) {
    								  quantidadeExtornada = CSIBigDecimal.getZero();
    							  }
    							  
    							  // The adjusted line is deleted and included again under its own
    							  // key; an exception from inclui is only printed and the loop
    							  // goes on.
    							  itens.deleta(itemAux.getChave());
    							  try {
    								  itens.inclui(itemAux);
    							  }
    							  catch (Exception e) {
    								  e.printStackTrace();
    							  }
    							  //Fim - subtracao da quantidade que esteve com produtos para entrega futura   
    						  }
    					  }
    				  }
    				  	  				  
					  
					CSIDebug.println("MicExclusaoItemPedido :: processa() :: quantidade nao reutilizada "+quantidadeExtornada);
					
    				  // entra nesse if somente se o item extornado nao estiver alocado no pedido
    				  if (quantidadeExtornada.greater(CSIBigDecimal.getZero())) {
    					  // Leftover quantity not absorbed by later lines is given back through
    					  // the CMOS stock usage map, keyed by external product code followed by
    					  // delivery store; a missing map or entry counts as empty or zero, so
    					  // with no entry and 2 left over the stored value becomes -2.
    					  CSIHashMap prodQuantEstoque = cmos.getProdutosQuantidadeEstoque();
    					  if (prodQuantEstoque == null) prodQuantEstoque = new CSIHashMap(); 	  
    					  
    					  String codigo = ((ItemTransacao)itemTransacao).getProduto().getCodigoExterno();
    					  String loja = item.getFormaEntrega().getLoja();
    					  String ch = codigo+loja;
						  quantidade = ((ItemGenerico)itemTransacao).getQuantidade();
	                	  CSIBigDecimal quantidadeEstoqueUtilizada = (CSIBigDecimal)prodQuantEstoque.get(ch);

						  if (quantidadeEstoqueUtilizada == null)
							  quantidadeEstoqueUtilizada = CSIBigDecimal.getZero();
						  
	                	  quantidadeEstoqueUtilizada = quantidadeEstoqueUtilizada.subtract(quantidadeExtornada);
					  
						CSIDebug.println("MicExclusaoItemPedido :: processa() :: quantidadeEstoqueUtilizada "+quantidadeEstoqueUtilizada);
					  
						prodQuantEstoque.put(ch,quantidadeEstoqueUtilizada);
						// The map is set back on CMOS so that a freshly created one is kept as
						// well.
						cmos.setProdutosQuantidadeEstoque (prodQuantEstoque);
					  
    				  }
    			  }       
              
    			  // The reduced item set is written back into the order before authorizations are
    			  // cleaned.
    			  infoItens.setTabelaItens (itens);
    			  pedido.setItensProduto (infoItens);

    			  // The order must be a PedidoVendaComAutorizacao here and in the loop above,
    			  // since it is cast without a check.
    			  CSIVector vetorParametrosAutorizacao = ((PedidoVendaComAutorizacao)pedido).getVetorParametrosAutorizacao();
    			  // Authorizations whose item number equals the removed line's are gathered first
    			  // and removed in a second pass, because removing inside the index loop would
    			  // shift the vector and skip the next entry; null item numbers never match, and a
    			  // null vector leaves the list empty so the removal loop does not touch it.
    			  CSIVector paramsAutItem = new CSIVector();
    			  
    			  if (vetorParametrosAutorizacao != null) {
    				  for (int i=0; i < vetorParametrosAutorizacao.size(); i++) {
                			  		
    					  ParametrosAutorizacao paramsAut = (ParametrosAutorizacao)vetorParametrosAutorizacao.elementAt(i);
    					  
    					  String numeroItem = paramsAut.getNumeroItem();
    					  if (numeroItem != null && numeroItem.equals(item.getNumeroItem())) {
    						  paramsAutItem.add(paramsAut);
    					  }
    				  }                	                	                	
    			  }
    			  
                for (int i = 0; i < paramsAutItem.size(); i++) {
                  ParametrosAutorizacao paramsAut = (ParametrosAutorizacao)paramsAutItem.elementAt(i);
                  vetorParametrosAutorizacao.remove(paramsAut);
                }

    			  
                // The updated order is stored in CMOS; an ExcecaoObjetoInexistente anywhere in
                // this block is reported as invalid data and returns 2.
                cmos.setPedido (pedido);
    		}
    		catch (ExcecaoObjetoInexistente inexistente) {
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", new ExcecaoObjetoInvalido () , componente.getEstadoMacroOperacao (), new String[] {this.getClass ().getName()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente(), componente.getConfiguracao ().getCodigoLoja ());
          componente.trataExcecaoMic (transacaoErro, "ERRO_DADO_INVALIDO");
          return 2;
    		}
        
        ConjuntoCampo campos = dic.getConjuntoCampos ();
        CampoArray cItensPedido = null;
        CampoCompleto cSubTotal = null;
        CampoCompleto cTotal = null;
    		
    		try {
    			// The three dictionary fields for the item list and totals must exist; a missing
    			// one is reported and returns 2, by which point the order in CMOS has already been
    			// changed.
    			cItensPedido = (CampoArray)campos.getCampo ("PRODUTOS_PEDIDOS_SIMPLIFICADO");
    			cSubTotal = (CampoCompleto)campos.getCampo ("SUBTOTAL_PEDIDO");
    			cTotal = (CampoCompleto)campos.getCampo ("TOTAL_PEDIDO");
    		}
    		catch (ExcecaoCampoNaoEncontrado encontrado) {
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Campo do dicionário não encontrado", new ExcecaoObjetoInvalido () , componente.getEstadoMacroOperacao (), new String[] {this.getClass ().getName()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente(), componente.getConfiguracao ().getCodigoLoja ());
          componente.trataExcecaoMic (transacaoErro, "ERRO_CAMPO_INEXISTENTE");
          return 2;
    		}
    		
    		ConjuntoCampo itens = cItensPedido.getConjuntoDeCampos ();
        // Debug output lists each display row's INFORMACOES_ITEM_PEDIDO value; any failure while
        // printing is only logged.
        System.out.println("************ posicao = "+posicao+" *************");
        try {
          for (int i=0; i < itens.size (); i++) {
            System.out.println (""+i+" - "+((CampoCompleto)((CampoComposto)itens.elementoEm (i)).getConjuntoCamposUnitarios ().getCampoUnitario ("INFORMACOES_ITEM_PEDIDO")).getValorAtual ());
          }
        }
        catch (Exception e) {
          e.printStackTrace ();
        }
      // Removes the display row at the index the item had in the ordered set.
      itens.deleta (itens.elementoEm (posicao));
      try {
        ConjuntoCampo newItens = new ConjuntoCampo ();
        // Each row text ends in a 5-character sequence block; rows are rebuilt into a new
        // ConjuntoCampo that replaces the old set.
        int tamCampoSequencial = 5;
        // Renumera a sequencia exibida no final de cada item restante
        for (int i=0; i < itens.size(); i++) {
          CampoComposto cc = (CampoComposto)itens.elementoEm (i);
          ConjuntoCampoUnitario ccu = cc.getConjuntoCamposUnitarios ();
          CampoCompleto c = (CampoCompleto)ccu.getCampoUnitario ("INFORMACOES_ITEM_PEDIDO");
          String valor = ((CampoDisplay)c).getValorAtual ();
          String seq = ""+(i+1)+"";
          seq = StringUtil.completaString (seq, 3, '0', true);
          
          // The last 5 characters are cut and replaced by the new number, padded to 3 characters
          // with '0', cut to 5 if longer and centred within 5, so the row at index 0 gets 001;
          // each row text must be at least 5 characters long, and only ExcecaoCampoNaoEncontrado
          // is caught here.
          valor = valor.substring (0, valor.length() - tamCampoSequencial);
          if (seq.length() > tamCampoSequencial) {
						seq = seq.substring (0, tamCampoSequencial);
					}
          seq = StringUtil.centraliza (seq, tamCampoSequencial);
          valor = valor + seq;
          ((CampoDisplay)c).setValorAtual (valor); 
          newItens.inclui (cc);
        }
        cItensPedido.setConjuntoDeCampos (newItens);
      }
      catch (ExcecaoCampoNaoEncontrado e) {
        e.printStackTrace ();
      }
        
        // The subtotal comes from the order total; the total is refreshed only when the subtotal
        // covers the discount, e.g. 100 with discount 10 shows 90, while 8 with discount 10 leaves
        // TOTAL_PEDIDO at its previous value.
        CSIBigDecimal subTotal = pedido.getTotalPedido ();
        ((CampoDisplay)cSubTotal).setValorAtual (inter.numeroToString (subTotal));
        if (subTotal.greaterOrEquals (pedido.getDesconto ())) {
          ((CampoDisplay)cTotal).setValorAtual (inter.numeroToString (subTotal.subtract(pedido.getDesconto ())));
        }
        
        try {
          // Redraws "telaprincipalav" with the updated dictionary and returns 0; a display failure
          // is reported with its own exception and returns 2.
          componente.getGerenciadorFrames ().exibeTelaInvertida ("telaprincipalav", dic);
          return 0;
        }
        catch (ExcecaoLocal e) {
          TransacaoErroDadoInvalido transacaoErro 
          	= TransacaoErroDadoInvalido.getTransacao ("Dado inválido", e, av.getEstadoMacroOperacao(), new String[] {this.getClass ().getName()}, av.getNumeroTransacao (), av.getConfiguracao ().getNumeroComponente(), av.getConfiguracao ().getCodigoLoja());
          av.trataExcecaoMic (transacaoErro, "ERRO_DADO_INVALIDO");
          return 2;
        }
      }

        /**
         * Método auxiliar que retorna a posição do item com a chave informada na lista ordenada
         */
        private int getPosicao (final ConjuntoItemPedido conjunto, final ChaveString chave) {
          // Linear scan of the ordered items that stops at the first one whose key equals chave
          // and returns its index; null entries are skipped, and when nothing matches the scan
          // runs out and the set size is returned, printing both keys at each step.
          Vector elementosOrdenados = conjunto.elementosOrdenados ();
          int posicao;
          for (posicao=0; posicao < elementosOrdenados.size(); posicao++) {
            ItemPedido item = (ItemPedido)elementosOrdenados.elementAt (posicao);
            System.out.println ("item.getChave()"+item.getChave ());
            System.out.println ("chave = "+chave);
            if (item != null && item.getChave().equals (chave)) {
              break;
            }
          }
          return posicao;
        }
    }
