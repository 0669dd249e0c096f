/*
 * Holds one sold item of an order: order id, product code, description, quantity sold and value,
 * each in a wrapper type. Getters call ObjectStore.fetch when ODIObjectState is negative. Setters
 * call ObjectStore.dirty on the whole object when bit 2 of that state is set, before assigning.
 * initializeContents, flushContents and clearContents move the five fields to and from a
 * GenericObject at field numbers 1 to 5, then call the parent.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemPedidoListaCasamento extends DadosGerais{
	private static final long serialVersionUID = 1L;
	private DadoLong idPedido;
	private DadoString codigoProduto;
	private DadoString descricaoProduto;
	private DadoInt quantidadeVendida;
	private DadoCSIBigDecimal valorProduto;

	public ItemPedidoListaCasamento(
			DadoLong idPedido,
			DadoString codigoProduto,
			DadoString descricaoProduto,
			DadoInt qtdVendida,
			DadoCSIBigDecimal valorProduto){
		// Arguments are stored as given, with no null checks.
		this.idPedido = idPedido;
		this.codigoProduto = codigoProduto;
		this.descricaoProduto = descricaoProduto;
		this.quantidadeVendida = qtdVendida;
		this.valorProduto = valorProduto;
	}

	/**
	 * getId and setId work on idPedido; the class has no separate id field.
	 */
	public DadoLong getId() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);

		return idPedido;
	}

	public void setId(DadoLong id) {
		// The object is marked dirty before the assignment, and only when bit 2 of the state is
		// set, so the store can record the change.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		this.idPedido = id;
	}


	public DadoString getCodigoProduto() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return codigoProduto;
	}

	public void setCodigoProduto(DadoString codigoProduto) {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.codigoProduto = codigoProduto;
	}

	public DadoString getDescricaoProduto() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return descricaoProduto;
	}

	public void setDescricaoProduto(DadoString descricaoProduto) {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.descricaoProduto = descricaoProduto;
	}

	public DadoInt getQuantidadeVendida() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return quantidadeVendida;
	}

	public void setQuantidadeVendida(DadoInt quantidadeVendida) {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.quantidadeVendida = quantidadeVendida;
	}

	public DadoCSIBigDecimal getValorProduto() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return valorProduto;
	}

	public void setValorProduto(DadoCSIBigDecimal valorProduto) {
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.valorProduto = valorProduto;
	}
	
	// Sobrescrita da classe pai para não resetar campos.
	@Override
	public void resetAtualizaCampos() {
		// Overridden as a no-op, so the parent's reset does not touch these fields.
		return;
	} // resetAtualizaCampos
	
	static ClassInfo myOdiClassInfoInstance;
    static { myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.ItemPedidoListaCasamento"); }

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#initializeContents(com.odi.GenericObject)
	 */
	@Override
	public void initializeContents(GenericObject object) {
		// Field numbers 1 to 5 fix the stored order of the five fields; flushContents must use the
		// same numbers.
		idPedido = ((DadoLong)object.getClassField ( 1, myOdiClassInfoInstance ));
		codigoProduto = ((DadoString)object.getClassField ( 2, myOdiClassInfoInstance ));
		descricaoProduto = ((DadoString)object.getClassField ( 3, myOdiClassInfoInstance ));
		quantidadeVendida = ((DadoInt)object.getClassField ( 4, myOdiClassInfoInstance ));
		valorProduto = ((DadoCSIBigDecimal)object.getClassField ( 5, myOdiClassInfoInstance ));
		super.initializeContents(object);
	}

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#flushContents(com.odi.GenericObject)
	 */
	@Override
	public void flushContents(GenericObject object) {
		// Writes the same five fields in the same numbering, then lets the parent write its own.
		object.setClassField ( 1, idPedido, myOdiClassInfoInstance );
		object.setClassField ( 2, codigoProduto, myOdiClassInfoInstance );
		object.setClassField ( 3, descricaoProduto, myOdiClassInfoInstance );
		object.setClassField ( 4, quantidadeVendida, myOdiClassInfoInstance );
		object.setClassField ( 5, valorProduto, myOdiClassInfoInstance );
		super.flushContents(object);
	}

	/* (não-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#clearContents()
	 */
	@Override
	public void clearContents() {
		// Nulling every field leaves getters to reload through fetch, since a negative state
		// triggers initializeContents.
		idPedido=null;
		codigoProduto=null;
		descricaoProduto=null;
		quantidadeVendida=null;
		valorProduto=null;
		super.clearContents();
	}
	
    /**
     * Constructs an empty object of this class.
     * Used when reconstructing a persistent object from the database.
     */
    public ItemPedidoListaCasamento ( ClassInfo aClassInfo) {
        // Builds an empty shell whose fields stay null until initializeContents fills them.
        super ( aClassInfo);
    }


}
