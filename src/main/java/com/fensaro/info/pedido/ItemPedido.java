package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Persistent order item; every getter calls fetch when the state is negative and every setter
 * calls dirty when bit 2 is set, so new fields must follow the same pattern.
 */
public class ItemPedido implements Persistente, IPersistent {
 /**
 * Implementacao da classe Item para os pedidos.
 * Contem o item de uma transacao envolvida, um numero e a forma de entrega
 * definida.
 */

 private int ODITheHashCode = HashPersistent.getNextHashCode();
 private String numeroItem;
 private ItemTransacao item;
 private FormaEntrega formaEntrega;
 private ChaveString vendedor;
 private String nomeVendedor;
 private Chave montadora;
 private String situacao; 
 private static final String MENSAGEM = "TRVE05";
 public static final String DESC_ENTREGA_RETIRA = "DESC_ENTREGA_RETIRA";	
 public static final String SITUACAO_CA = "CA";
 public static final String SITUACAO_PE = "PE";
 public static final String SITUACAO_FT = "FT";
 private CSIBigDecimal descontoItem;  
 private CSIBigDecimal descontoRateado; 
 
 

 static private final long serialVersionUID = 8113890871128623473L;
 transient private ObjectReference ODIref;
 transient public byte ODIObjectState;
 /**
  * Looked up once per class; initializeContents and flushContents pass it so field indexes resolve
  * against this class's layout, not the subclass's.
  */
 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ItemPedido");

 /**
 * Construtor. Inicializa o vendedor e os descontos.
 */
 //<construtores>

 public ItemPedido () {
  vendedor = null;
  nomeVendedor = "";
  descontoItem = CSIBigDecimal.getZero ();
  descontoRateado = CSIBigDecimal.getZero ();
 }


 /**
  * Discounts start at zero before the setters run, so setDescontoItem/setDescontoRateado later
  * always find non-null values to add to.
  */
 public ItemPedido (String numItem, ItemTransacao novoItem) 
  throws ExcecaoItemInvalido, ExcecaoStringInvalido{
  vendedor = null;
  nomeVendedor = "";
  descontoItem = CSIBigDecimal.getZero ();
  descontoRateado = CSIBigDecimal.getZero ();
   
  setNumeroItem(numItem);
  setItem(novoItem);
 }

 //</construtores>

 private void atualizaDesconto (){
 	
 	
 }
 
  /**
  * Verifica se um objeto é igual a si mesmo.
  * @param obj Objeto para testar igualdade.
  * @return true se os objetos forem iguais.
  */
  public boolean equals (Object obj) {
  	// Equality uses only item and numeroItem; hashCode returns the stored hash code instead, so
  	// two equal items can have different hash codes.
  	if (!(obj instanceof ItemPedido))
  		return false;
  	ItemPedido ip = (ItemPedido)obj;
  
  	return Procedimentos.compara(getItem (), ip.getItem ()) &&
  	Procedimentos.compara(getNumeroItem (), ip.getNumeroItem ());
  }
 
 /**
  * Obter a chave deste ItemPedido.
  * @return chave do ItemPedido, formada pelo numero do item.
  */
  public Chave getChave(){
   // A new key is built on each call from numeroItem; if numeroItem is null, the key wraps null.
   Chave novaChave = new ChaveString (getNumeroItem());
   return novaChave;   
  }
  
 public String getChaveString (){
  return getChave().toString();
 }

 /**
 * Obter o dado deste ItemPedido.
 * @return dados do ItemPedido.
 */
 public DadoItemPedido getDado() {
 	DadoItemPedido dados = new DadoItemPedido();
 	if (getNumeroItem() != null){
 		DadoString dadoNumeroItem = new DadoString ();
 		dadoNumeroItem.setValor(getNumeroItem());	
 		dados.setNumeroItem (dadoNumeroItem);
 	}
 	if (getItem() != null) {
		// The cast assumes the item's getDado always returns a DadoItemTransacao; any other type
		// throws ClassCastException.
		DadoItemTransacao dadoItem = (DadoItemTransacao) getItem().getDado();
		dados.setItem(dadoItem);
	}
 	if (getFormaEntrega() != null){
 		DadoFormaEntrega dadoFormaEntrega = new DadoFormaEntrega();
 		dadoFormaEntrega.setValor(getFormaEntrega());
 		dados.setFormaEntrega(dadoFormaEntrega);
 	}
 	if (getVendedor() != null){
 		DadoChaveString dadoVendedor = new DadoChaveString();
 		dadoVendedor.setValor(getVendedor());
 		// Only the seller entry is marked as changeable.
 		dadoVendedor.setAltera(true);
 		dados.setVendedor(dadoVendedor);
 	}
 	if (getNomeVendedor() != null) {
 		DadoString dadoNomeVendedor = new DadoString ();
 		dadoNomeVendedor.setValor (getNomeVendedor());
 		dados.setNomeVendedor (dadoNomeVendedor);
 	}
	if (getDescontoItem() != null) {
		DadoCSIBigDecimal dadoDescontoItem = new DadoCSIBigDecimal();
		dadoDescontoItem.setValor(getDescontoItem());
		dados.setDescontoItem(dadoDescontoItem);
 	}
 	if (getDescontoRateado() != null) {
 		DadoCSIBigDecimal dadoDescontoRateado = new DadoCSIBigDecimal();
 		dadoDescontoRateado.setValor(getDescontoRateado());
 		dados.setDescontoRateado(dadoDescontoRateado);
 	}
 	// Only integer keys are exported; a montadora of any other Chave type, or null, is left out.
 	if (getMontadora() instanceof ChaveInteira) {
		DadoChaveInteira dadoMontadora = new DadoChaveInteira();
		dadoMontadora.setValor((ChaveInteira) getMontadora());
		dados.setMontadora(dadoMontadora);
	}
 	return dados;
 }
 
  /**
  * <p>Obter a forma de entrega de um item.</p>
  * <p>Este metodo retorna a forma de entrega atual do item,
  * o atributo <code>formaEntrega</code>.</p>
  * @return forma de entrega deste item.
  */
  public FormaEntrega getFormaEntrega() {
   // A negative state means the fields are not loaded yet; fetch fills them before the read.
   if (ODIObjectState < 0) ObjectStore.fetch(this);
   return formaEntrega;
  }

 /**
  * <p>Obter o item.</p>
  * <p>Este metodo retorna o item armazenado em <code>item</code>
  * que e do tipo <code>ItemTransacao</code>.</p>
  * @return item deste item de pedido.
  */
  public ItemTransacao getItem() {
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return item;
  }

  /**
   * @return Retorna a montadora.
   */
 public Chave getMontadora() {
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return montadora;
 }
 
  /**
   * Obtem referencia para o nome do vendedor que vendeu este item
   *   
   */
  
   public String getNomeVendedor() {
   	if (ODIObjectState < 0) ObjectStore.fetch(this);
   	return nomeVendedor;
   }

 /**
  * <p>Obter o numero deste item de pedido.</p>
  * <p>Este metodo retorna o numero deste item de pedido.
  * Corresponde ao seu indice, dentro do pedido.</p>
  * @return numero do item de pedido deste item.
  */
 public String getNumeroItem() {
  if (ODIObjectState < 0) ObjectStore.fetch(this);
  return numeroItem;
 }

 //<comandos>

 /**
  * <p>Mudar a forma de entrega de um item.</p>
  * <p>Este metodo troca a forma de entrega atual do item,
  * o atributo <code>formaEntrega</code>.</p>
  * @param newFormaEntrega Nova forma de entrega deste item.
  */
 public void setFormaEntrega(FormaEntrega newFormaEntrega) {
    	// Bit 2 of the state asks for the object to be marked dirty before a write, so the store
    	// saves the change.
    	if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
	formaEntrega = newFormaEntrega;
 }

 /**
  * Mudar o item.
  * Este metodo troca o item associado.
  * @param novoItem Novo item a ser associado.
  * @throws ExcecaoItemInvalido se o item for nulo.
  * @pre (novoItem nao seja nulo)
  */
 public void setItem(ItemTransacao novoItem) throws ExcecaoItemInvalido {
  // Fetched before the null check, so a failed check still leaves the object loaded but unchanged.
  if (ODIObjectState < 0) ObjectStore.fetch(this);

  if (novoItem == null) {
   throw  new ExcecaoItemInvalido();
  }

  if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
  item = novoItem;
 }

  /**
   * @param novaMontadora a montadora.
   */
 public void setMontadora(Chave novaMontadora) {
 	if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
 	montadora = novaMontadora;
}
 
  /**
   * Muda o nome do vendedor que vendeu este item
   * @param value
   *  Nome do Vendedor
   */
   public void setNomeVendedor(String value) {
   	if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
   	nomeVendedor = value;
   }

 /**
  * Mudar o numero deste item de pedido.
  * Este metodo troca o seu numero do item de pedido associado.
  * @param numItem Novo numero do item de pedido a ser associado a este item.
  * @throws ExcecaoStringInvalido se o numero apresentado for nulo.
  * @pre (numItem nao seja nulo)
  */
 public void setNumeroItem(String numItem) throws ExcecaoStringInvalido {
  if (ODIObjectState < 0) ObjectStore.fetch(this);

  if (numItem == null) {
  	throw new ExcecaoStringInvalido(MENSAGEM );
  }

  if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
  numeroItem = numItem;
 }

  
  /**
   * @return Retorna a situacao.
   */
  public String getSituacao() {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
  	return situacao;
  }
  
  /**
   * @param value The situacao to set.
   */
  public void setSituacao(String value) {
  	if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
   	situacao = value;
  }
  
   public ChaveString getVendedor() {
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return vendedor;
 }
 /**
   * @param value The vendedor to set.
   */
  public void setVendedor(ChaveString value) {
  	if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
   	this.vendedor = value;
  }
	 /**
   * @return Retorna o descontoItem.
   */
  public CSIBigDecimal getDescontoItem (){
   if (ODIObjectState <0)	ObjectStore.fetch (this);
	return descontoItem;
  }

	 /**
	  * @return Retorna o descontoRateado.
	  */
   public CSIBigDecimal getDescontoRateado (){
   	if (ODIObjectState <0)	ObjectStore.fetch (this);
	return descontoRateado;
   }	 
	
	 /**
	   * @param newDescontoItem O descontoItem; atualiza tambem o desconto do item.
	   */
	  public void setDescontoItem (CSIBigDecimal newDescontoItem){
	   if (ODIObjectState <0)	ObjectStore.fetch (this);
	   
	   // Both discount setters force the item to an absolute discount, replacing any other
	   // indicator.
	   item.setIndicadorDesconto("ABSOLUTO");
	   
	   // The item discount is the sum of both parts, e.g. rateado 3.00 plus item 2.00 gives 5.00.
	   // A null argument throws NullPointerException here.
	   if (!newDescontoItem.equals (CSIBigDecimal.getZero ())) { // ABSOLUTO
	   	item.setDesconto (descontoRateado.add(newDescontoItem));
	   } else if ((newDescontoItem.equals(CSIBigDecimal.getZero ()))) { //zerou ABSOLUTO
	   	// Zeroing takes the old item part off the item's current absolute discount, e.g. 5.00
	   	// minus 2.00 leaves 3.00.
	   	item.setDesconto (item.getDescontoAbsoluto().subtract(descontoItem));
	   }
	   
	   // The field is set only after the item is updated, because the zeroing branch reads the old
	   // descontoItem.
	   if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
	   this.descontoItem = newDescontoItem;	
	   
	  }
	  
	 /**
	  * @param newDescontoRateado O descontoRateado; atualiza tambem o desconto do item.
	  */
	 public void setDescontoRateado (CSIBigDecimal newDescontoRateado){		  
		 if (ODIObjectState <0)	ObjectStore.fetch (this);
		   
		 item.setIndicadorDesconto("ABSOLUTO");
		   
		 // Unlike setDescontoItem, a negative value matches neither branch, so the item discount
		 // stays as it was while the field still changes.
		 if (newDescontoRateado.greater(CSIBigDecimal.getZero ())) { // ABSOLUTO
		 	item.setDesconto (descontoItem.add(newDescontoRateado));
		 } else if ((newDescontoRateado.equals(CSIBigDecimal.getZero ()))) { //zerou ABSOLUTO
		 	item.setDesconto (item.getDescontoAbsoluto().subtract(descontoRateado));
		 }
		 
		 if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);      
	     this.descontoRateado = newDescontoRateado;	
	 	
	 
	 }
 
 //</comandos>

  //<clone>

  public ObjectReference ODIgetRef() {
	return this.ODIref;
  }

  public void ODIsetRef(ObjectReference ref) {
	this.ODIref = ref;
  }


  public byte ODIgetState() {
	return this.ODIObjectState;
  }

  public void ODIsetState(byte state) {
	this.ODIObjectState = state;
  }

  /**
  * Metodo de clone().
  * @throws CloneNotSupportedException - erro de Clone
  */
  protected synchronized Object clone () throws CloneNotSupportedException {
  	if ( ODIObjectState < 0 ) ObjectStore.fetch ( this );
  	ItemPedido result = (ItemPedido) super.clone ();
  	// A clone gets a fresh hash code and no store reference or state, so it is treated as a new,
  	// unpersisted object.
  	result.ODITheHashCode = result.ODIComputeHashCode ();
  	result.ODIref = null;
  	result.ODIObjectState = 0;
  	return result;
  }

  public int hashCode () {
  	if ( ODIObjectState < 0 ) ObjectStore.fetch ( this );
  	return ODITheHashCode;
  }

  private int ODIComputeHashCode () {
  	return HashPersistent.getNextHashCode ();
  }
  //</clone>

  //<tradutores>

  public void initializeContents ( GenericObject theGenericObject ) {

  	// Indexes here are 1-based while the ClassInfo fields array is 0-based: index 1 is fields[0].
  	this.ODITheHashCode = theGenericObject.getIntField ( 1, myOdiClassInfoInstance );
  	this.numeroItem = theGenericObject.getStringField ( 2, myOdiClassInfoInstance );
  	this.item = (ItemTransacao) theGenericObject.getClassField ( 3, myOdiClassInfoInstance );
  	this.formaEntrega = (FormaEntrega) theGenericObject.getClassField ( 4, myOdiClassInfoInstance );
  	this.vendedor = (ChaveString) theGenericObject.getClassField ( 5, myOdiClassInfoInstance );
  	this.nomeVendedor = theGenericObject.getStringField ( 6, myOdiClassInfoInstance );
  	this.montadora = (Chave) theGenericObject.getClassField ( 7, myOdiClassInfoInstance );
  	this.situacao = theGenericObject.getStringField ( 8, myOdiClassInfoInstance );
  	this.descontoItem = (CSIBigDecimal) theGenericObject.getClassField ( 9, myOdiClassInfoInstance );
  	this.descontoRateado = (CSIBigDecimal) theGenericObject.getClassField ( 10, myOdiClassInfoInstance );
  }

  public void flushContents ( GenericObject theGenericObject ) {

  	theGenericObject.setIntField ( 1, this.ODITheHashCode, myOdiClassInfoInstance );
  	theGenericObject.setStringField ( 2, this.numeroItem, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 3, this.item, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 4, this.formaEntrega, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 5, this.vendedor, myOdiClassInfoInstance );
  	theGenericObject.setStringField ( 6, this.nomeVendedor, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 7, this.montadora, myOdiClassInfoInstance );
  	theGenericObject.setStringField ( 8, this.situacao, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 9, this.descontoItem, myOdiClassInfoInstance );
  	theGenericObject.setClassField ( 10, this.descontoRateado, myOdiClassInfoInstance );
  }

  public void clearContents () {

  	// Clears every field so the store can drop the loaded contents; the next access calls fetch
  	// again.
  	ODITheHashCode = 0;		/* 0x0 */					// Clear Primitive, and int fields.
  	numeroItem = null;
  						// Clear the Object fields.
  	item = null;
  	formaEntrega = null;
  	vendedor = null;
  	nomeVendedor = null;
  	montadora = null;
  	situacao = null;
  	descontoItem = null;
  	descontoRateado = null;
  }  //</tradutores>
 /**
  * Used only by the ClassInfo create(); fields stay at their defaults until initializeContents
  * fills them, so the discounts are not zeroed here.
  */
 public ItemPedido (ClassInfo theClassInfo) {
 }

}
