/*
 * Order item for a basket (cesta) that keeps its contained ItemPedido entries in itensProduto. A
 * discount set on the basket is spread over those entries in proportion to each entry's line
 * value, and each share is written onto the entry as a per-unit discount. The basket then stores,
 * through the inherited setter, the sum that was actually spread.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ItemPedidoCesta extends ItemPedido {

 private InfoItemProdutos itensProduto;
 static private final long serialVersionUID = 264604449266550992L;
 /**
  * Chooses which setter rateiaDescontoItemCesta calls on each entry: setDescontoItem or
  * setDescontoRateado.
  */
 private static final int DESCONTO_ITEM = 0;
 private static final int DESCONTO_RATEADO = 1;	
 
 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ItemPedidoCesta");
 
  public ItemPedidoCesta() {
   itensProduto = new InfoItemProdutos();
  }
  
 public ItemPedidoCesta(String numItem, ItemTransacao novoItem) 
  throws ExcecaoItemInvalido, ExcecaoStringInvalido{
  	
  	// The inherited constructor rejects a null number or item before the product list is created.
  	super(numItem,novoItem); 
   itensProduto = new InfoItemProdutos();
 }
 
 public InfoItemProdutos getItensProduto() {
 	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
 	return itensProduto;
 }
 public void setItensProduto(InfoItemProdutos novoItens) {
 	if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty (this);
 	itensProduto = novoItens;
  
 }

  public CSIBigDecimal getTotalItemPedidoCesta() {
    return getItensProduto().getTotalComDesconto();
  }

  /**
   * Returns the amount actually spread, and the callers store that amount as the basket's
   * discount. The basket's item and every entry's item must be ItemGenerico.
   */
  private CSIBigDecimal rateiaDescontoItemCesta (CSIBigDecimal desconto, int tipoDesconto){
  	if (super.ODIObjectState <0)	ObjectStore.fetch (this);
  	CSIBigDecimal totalItemPedido = ((ItemGenerico)getItem()).getPrecoPraticado();
  	CSIBigDecimal totalRateado = CSIBigDecimal.getZero();
  	ItemPedido item = null; 
  	ItemTransacao itemTransacao = null;
  	CSIBigDecimal quantidade = CSIBigDecimal.getZero();
  	  	
  	
	  // For example, a discount of 10 on a basket priced 100 with entries 20×2 and 60×1 gives
	  // ratios 0.4 and 0.6 and shares 4 and 6, which are set as 2 and 6 per unit. The shares
	  // multiplied back add up to 10, so the correction step does not run.
	  if (desconto.greater(CSIBigDecimal.getZero())) {
	    // If the basket price is null, zero or negative, nothing is spread and zero is returned.
	    if (totalItemPedido != null && 
		    totalItemPedido.greater (CSIBigDecimal.getZero())){
		    	
		    Enumeration enumeration = this.itensProduto.elementos();
		    while (enumeration.hasMoreElements()){
		    	 CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero();
		    	 CSIBigDecimal descontoRateado = CSIBigDecimal.getZero();		    	 
		    	 CSIBigDecimal valorLiquidoItem = CSIBigDecimal.getZero();
		    	
		    	  item = (ItemPedido) enumeration.nextElement ();
		    	  itemTransacao = item.getItem ();
		    	  quantidade = ((ItemGenerico)itemTransacao).getQuantidade();
		    	  valorLiquidoItem = ((ItemGenerico) itemTransacao).getPrecoPraticado().multiply(quantidade);
		    	  
		    	  percentualRelativo = valorLiquidoItem.divide (totalItemPedido,4, 1);
		    	  descontoRateado = desconto.multiply (percentualRelativo);
		    	  // The share is turned into a per-unit value before it is set, then multiplied
		    	  // back by the quantity so that totalRateado counts what the entry really carries
		    	  // after rounding.
		    	  descontoRateado = descontoRateado.divide (quantidade, 2, 1);		    		
				  
				  if (tipoDesconto == DESCONTO_RATEADO){
				  	 item.setDescontoRateado (descontoRateado);
				  } else {
				  	System.out.println(""+item.getNumeroItem()+" = "+descontoRateado);
				  	item.setDescontoItem (descontoRateado);
				  }
						    
				  descontoRateado = descontoRateado.multiply (quantidade, 2, 1);
				  totalRateado = totalRateado.add( descontoRateado);		    
		    }
		    // Lanca a diferenca de arredondamento no primeiro item que a absorve exatamente
		    if (!totalRateado.equals(desconto)){
		    	CSIBigDecimal diferenca = desconto.subtract(totalRateado);
		    	CSIBigDecimal diferencaRateada;		    	
		    	
		    	enumeration = itensProduto.elementos();
		    	while (enumeration.hasMoreElements()){
					item = (ItemPedido) enumeration.nextElement ();
				    itemTransacao = item.getItem ();
				    quantidade = ((ItemGenerico)itemTransacao).getQuantidade();
		    		
		  					
				    diferencaRateada = diferenca.divide(quantidade, 2, 1);
		    		// The difference is added to the share the entry already holds, and the loop
		    		// stops after that one entry. If no entry qualifies, totalRateado stays below
		    		// the requested discount.
		    		if (diferencaRateada.multiply(quantidade).equals(diferenca)){
		    		
		    			if (tipoDesconto == DESCONTO_RATEADO){
					  	 	item.setDescontoRateado (item.getDescontoRateado().add(diferencaRateada));
					  	} else {
					  		System.out.println(""+item.getNumeroItem()+" = "+diferencaRateada);
					  		item.setDescontoItem (item.getDescontoItem().add(diferencaRateada));
					  	}
				  	
					  	totalRateado = totalRateado.add (diferenca);
		    			break;					
		    		}
		    	}
		    }
	    }
	  } else { //Desconto zerado ou negativo: zera os itens
	  		// The zero that is returned here is then stored on the basket by the calling setter.
	  		Enumeration enumeration = this.itensProduto.elementos();
			while (enumeration.hasMoreElements()){
				item = (ItemPedido) enumeration.nextElement ();
				if (tipoDesconto == DESCONTO_RATEADO){
					 item.setDescontoRateado(CSIBigDecimal.getZero());	
				} else {
					item.setDescontoItem(CSIBigDecimal.getZero());
				}
			}	
	  }
	  System.out.println("totalRateado = "+totalRateado);
	  return totalRateado; 
  }
  
  public void setDescontoItem (CSIBigDecimal newDescontoItem){	  
  	// Stores the spread total rather than the argument, so the basket's value can differ from the
  	// requested discount. The inherited setter also rewrites the discount on the basket's own
  	// item.
  	CSIBigDecimal descontoReal = rateiaDescontoItemCesta (newDescontoItem, DESCONTO_ITEM);
  	super.setDescontoItem(descontoReal);
  	
  	//Aproveitando para atualizar o campo Desconto da classe ItemGenerico
  }
  
  public void setDescontoRateado (CSIBigDecimal newDescontoRateado){	  
  	CSIBigDecimal descontoReal = rateiaDescontoItemCesta (newDescontoRateado, DESCONTO_RATEADO);
  	super.setDescontoRateado(descontoReal);	  	

  //Aproveitando para atualizar o campo Desconto da classe ItemGenerico

  }  
  

 //<tradutores>

  public void initializeContents ( GenericObject theGenericObject ) {

	// Field number 1 here is counted in this class's own ClassInfo, while ItemPedido numbers its
	// fields separately. The super call is what restores the inherited fields.
	this.itensProduto = (InfoItemProdutos) theGenericObject.getClassField ( 1, myOdiClassInfoInstance );
  	super.initializeContents ( theGenericObject );
  }

  public void flushContents ( GenericObject theGenericObject ) {

  	theGenericObject.setClassField ( 1, this.itensProduto, myOdiClassInfoInstance );
  	super.flushContents ( theGenericObject );
  }

  public void clearContents () {

  	// Call super class clear contents
  	this.itensProduto = null;
  	super.clearContents ();
  }  //</tradutores>
 /**
  * Used by the ClassInfo's create(). itensProduto stays null until initializeContents fills it
  * from the store.
  */
 public ItemPedidoCesta (ClassInfo theClassInfo) {
  super (theClassInfo);
 }
}
