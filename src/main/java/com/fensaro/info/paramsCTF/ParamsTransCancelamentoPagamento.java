package com.fensaro.info.paramsCTF;

import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Parâmetros para o Cancelamento de Pagamento.
 */
public class ParamsTransCancelamentoPagamento extends ParamsTransPagamento {

	private static final long serialVersionUID = 4990443778860893249L;

	private String nsuCancelamento;
	
	protected ParamsTransCancelamentoPagamento(){}


	/**
	 * @param pagamento o pagamento original
	 * @param nsuCancelamento o nsu/autorização da transação que será cancelada
	 */
	public ParamsTransCancelamentoPagamento(ParamsTransPagamento pagamento, String nsuCancelamento){
		// Copies every field of the original payment through its getters, so a persistent original
		// is fetched before its values are read; only the NSU of the transaction being cancelled
		// is new.
		super(  pagamento.getNumTransacao(), 
				pagamento.getOperacao(),
				pagamento.getNumDocumento(), 
				pagamento.getCodigoMoeda(), 
				pagamento.getValor(), 
				pagamento.getParamsInternos(), 
				pagamento.getTipoCpfCgc(), 
				pagamento.getCpfCgc(), 
				pagamento.getEncargos(), 
				pagamento.getDescontoEncargos(), 
				pagamento.getNumerotTitulo(),
				pagamento.getBaixaForcada(), 
				pagamento.getIdFiscal(), 
				pagamento.getTipoOrigem());

		this.nsuCancelamento = nsuCancelamento;
	}

	public String getNsuCancelamento() {
		// A negative state means the fields are not loaded yet; fetching first keeps the getter
		// from returning a stale or null value.
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return nsuCancelamento;
	}

	public void setNsuCancelamento(String nsuCancelamento) {
		// Bit 2 of the state marks an object that must be reported dirty before a write, so the
		// change is flushed to the store.
		if((ODIObjectState & 2)!=0)
			ObjectStore.dirty(this);
		this.nsuCancelamento = nsuCancelamento;
	}

	/**
	* @param __odi_contents A GenericObject representing the contents of this instance.
	*/
	public void initializeContents(com.odi.GenericObject __odi_contents) {
		// Index 1 is the position of nsuCancelamento in the ClassInfo field list; this class's own
		// field is read before the superclass loads its fields.
		nsuCancelamento = __odi_contents.getStringField(1,ParamsTransCancelamentoPagamento.myOdiClassInfoInstance);
		super.initializeContents(__odi_contents);
	}

	/**
	 * Called to store the state of object into the database.
	 * @param __odi_contents A GenericObject representing the contents of this instance.
	 * @see #initializeContents
	 */
	public void flushContents(GenericObject __odi_contents) {
		// Writes in the same index order that initializeContents reads, so a stored object reloads
		// with the same NSU.
		__odi_contents.setStringField(1,nsuCancelamento,ParamsTransCancelamentoPagamento.myOdiClassInfoInstance);
		super.flushContents(__odi_contents);
	}

	/**
	 * Sets the contents of this instance to the default state.
	 */
	public void clearContents() {
		// Resets to the default state before the superclass clears its own fields.
		nsuCancelamento=null;
		super.clearContents();
	}

	/**
	 * The generated ClassInfo class will call this constructor to
	 * allocate an object.
	 * The object cannot be used until {@link #initializeContents} has
	 * been called to set its fields.
	 * @see ParamsTransCancelamentoPagamentoClassInfo#create
	 */
	public ParamsTransCancelamentoPagamento(com.odi.ClassInfo ci) {
		// Used only by the ClassInfo when it allocates an instance; fields stay unset until
		// initializeContents runs.
		super(ci);
	}

	/**
	* The ClassInfo for ParamsTransCancelamentoPagamento.
	*/
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento");


}
