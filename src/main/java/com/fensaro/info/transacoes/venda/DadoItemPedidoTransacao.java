package com.fensaro.info.transacoes.venda;

import com.fensaro.info.pedido.DadoFormaEntrega;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Traz os valores para a montagem da lista de itens de pedido.
 * Utilizado na mesma tabela ITEM_TRANSACAO apenas possui um
 * objeto de referencia para a FORMA_ENTREGA.
 */
public class DadoItemPedidoTransacao extends DadoItemTransacao 
{
	private DadoFormaEntrega formaEntrega;
	
	/**
	 * SerializeUID
	 */
	private static final long serialVersionUID = -8035222246391978607L;

	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemPedidoTransacao");
	}
	
	public DadoItemPedidoTransacao() {
		super();
	}

	/**
	 * Fetches before the read when ODIObjectState is negative, as the other persistent getters do.
	 */
	public DadoFormaEntrega getFormaEntrega() 
	{
		if( ODIObjectState < 0 ) ObjectStore.fetch( this );
		return formaEntrega;
	}

	/**
	 * @param forma The formaEntrega to set.
	 */
	public void setFormaEntrega(DadoFormaEntrega forma) 
	{
		// Unlike the setters in DadoItemPagamento, this one does not call setAltera, so the change
		// is seen only by the store's dirty tracking.
		if( (ODIObjectState & 2) !=0) ObjectStore.dirty( this );
		this.formaEntrega = forma;
	}

	/**
	 * Index 1 refers to the single entry in DadoItemPedidoTransacaoClassInfo.fields; the subclass
	 * field is loaded before the superclass fields.
	 */
	public void initializeContents(GenericObject objectDelegate) {
		formaEntrega = (DadoFormaEntrega)objectDelegate.getClassField(1,DadoItemPedidoTransacao.myOdiClassInfoInstance);
		super.initializeContents(objectDelegate);
	}

	public void flushContents(GenericObject objectDelegate) {
		ClassInfo thisClass = DadoItemPedidoTransacao.myOdiClassInfoInstance;
		objectDelegate.setClassField(1, formaEntrega, thisClass);
		super.flushContents(objectDelegate);
	}

	public void clearContents() {
		formaEntrega = null;
		super.clearContents();
	}

	public DadoItemPedidoTransacao(ClassInfo classInfo) {
		super(classInfo);
	}
}
