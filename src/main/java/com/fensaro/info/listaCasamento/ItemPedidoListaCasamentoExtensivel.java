/*
 * Extends an ItemPedidoListaCasamento with extra values kept in positional arrays instead of named
 * fields: a discount value and a warranty object in an Object array, and discount type,
 * automatic-discount flag and product sequence in a long array. Each accessor first fetches the
 * object when its state is negative, then fetches the array before reading or marks it dirty
 * before writing. initializeContents, flushContents and clearContents move the three arrays to and
 * from a GenericObject before delegating to the parent.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe com funcionalidades de um ItemPedidoListaCasamento extendida por novos 
 * recursos.
 */
public class ItemPedidoListaCasamentoExtensivel extends ItemPedidoListaCasamento {

	private static final long serialVersionUID = 4122613414535336472L;
	
	private boolean[] atributosBoolean;
	
	private long[] atributosLong;

	private Object[] atributosObject;
	
	/**
	 * Slot indexes into atributosObject; they must stay below the length 2 set in
	 * inicializaArrays.
	 */
	private static final int ATRIB_OBJ_VALOR_DESCONTO = 0;
	
	private static final int ATRIB_OBJ_GARANTIA_ITEM_PEDIDO_LC = 1;
	
	/**
	 * Slot indexes into atributosLong, below its length 3; giving two constants the same index
	 * would make two accessors share one value.
	 */
	private static final int ATRIB_LONG_TIPO_DESCONTO = 0;
	
	private static final int ATRIB_LONG_FLAG_DESCONTO_AUTOMATICO = 1;
	
	private static final int ATRIB_LONG_SEQ_PRODUTO = 2;
	
	/**
	 * Descriptor looked up by class name and passed with each field index to getArrayField and
	 * setArrayField.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel");	
	
	/**
	 * Gives a new item fresh arrays, so long slots start at 0 and object slots at null, and
	 * getters on a new item return 0 or a wrapper around null. When bit 2 of ODIObjectState is
	 * set, the object is marked dirty before the fields are replaced.
	 */
	private void inicializaArrays() {
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.atributosObject = new Object[2];
		this.atributosLong = new long[3];  
	}
	

	/**
	 * Copies the five base values from an existing item, sharing its wrapper objects, then creates
	 * the extension arrays; without inicializaArrays every accessor would fail on a null array.
	 */
	public ItemPedidoListaCasamentoExtensivel(ItemPedidoListaCasamento item)
	{
		super(item.getId(),item.getCodigoProduto(),
				item.getDescricaoProduto(),item.getQuantidadeVendida(),
				item.getValorProduto());
		this.inicializaArrays();
	}
	
	public DadoCSIBigDecimal getValorDesconto()
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A new wrapper is built on each call, so changing it leaves the stored value alone;
		// setValorDesconto is needed to store a change.
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		Object[] array = this.atributosObject;
		ObjectStore.fetch(array);
		valor.setValor( (CSIBigDecimal) array[ATRIB_OBJ_VALOR_DESCONTO]);
		return valor;
	}
	
	/**
	 * A null argument throws NullPointerException at v.getValor(), after the array has already
	 * been marked dirty.
	 */
	public void setValorDesconto(DadoCSIBigDecimal v)
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] array = this.atributosObject;
		ObjectStore.dirty(array);
		array[ATRIB_OBJ_VALOR_DESCONTO] = v.getValor();
	}
	
	public GarantiaItemPedidoListaCasamento getGarantiaPedidoLC()
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] array = this.atributosObject;
		ObjectStore.fetch(array);
		
		// Returns whatever setGarantiaPedidoLC stored, or null on a new item.
		return (GarantiaItemPedidoListaCasamento) array[ATRIB_OBJ_GARANTIA_ITEM_PEDIDO_LC];
	}
	
	public void setGarantiaPedidoLC(GarantiaItemPedidoListaCasamento garantia)
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] array = this.atributosObject;
		ObjectStore.dirty(array);
		array[ATRIB_OBJ_GARANTIA_ITEM_PEDIDO_LC] = garantia;
	}
	
	public DadoInt getTipoDesconto()
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		DadoInt valor = new DadoInt();

		long[] array = this.atributosLong;
		ObjectStore.fetch(array);
		// setTipoDesconto widens its int to long and this narrows it back, so a stored 3 returns
		// as 3.
		valor.setValor((int) array[ATRIB_LONG_TIPO_DESCONTO]);

		return valor;
	}
	
	public void setTipoDesconto(DadoInt v)
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] array = this.atributosLong;
		ObjectStore.dirty(array);
		array[ATRIB_LONG_TIPO_DESCONTO] = (long) v.getValor();
	}
	
	public DadoInt getFlagDescontoAutomatico()
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		DadoInt flag = new DadoInt();

		long[] array = this.atributosLong;
		ObjectStore.fetch(array);
		flag.setValor((int) array[ATRIB_LONG_FLAG_DESCONTO_AUTOMATICO]);

		return flag;
	}
	
	public void setFlagDescontoAutomatico(DadoInt v)
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] array = this.atributosLong;
		ObjectStore.dirty(array);
		array[ATRIB_LONG_FLAG_DESCONTO_AUTOMATICO] = (long)v.getValor();
	}
	
	public DadoLong getSequencialProduto()
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		DadoLong sequencial = new DadoLong();

		long[] array = this.atributosLong;
		ObjectStore.fetch(array);
		// Unlike the two int slots, the sequence keeps the full long range.
		sequencial.setValor((long) array[ATRIB_LONG_SEQ_PRODUTO]);

		return sequencial;
	}
	
	public void setSequencialProduto(DadoLong v)
	{
		if (((DadosGerais) this).ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] array = this.atributosLong;
		ObjectStore.dirty(array);
		array[ATRIB_LONG_SEQ_PRODUTO] = v.getValor();
	}
	

    /**
     * Reads field indexes 1, 2 and 3 in the order the ClassInfo declares the boolean, long and
     * Object arrays, then lets the parent read its own fields.
     */
    public void initializeContents(GenericObject data)
    {
        this.atributosBoolean = (boolean[]) data.getArrayField(
            1, myOdiClassInfoInstance );
        this.atributosLong = (long[]) data.getArrayField(
            2, myOdiClassInfoInstance );
        this.atributosObject = (Object[]) data.getArrayField(
            3, myOdiClassInfoInstance );
        super.initializeContents( data );
    }


    /**
     * Writes the three arrays under the same indexes initializeContents reads; the two methods
     * must stay in step.
     */
    public void flushContents(GenericObject data)
    {
        data.setArrayField(
            1, this.atributosBoolean, myOdiClassInfoInstance );
        data.setArrayField(
            2, this.atributosLong, myOdiClassInfoInstance );
        data.setArrayField(
            3, this.atributosObject, myOdiClassInfoInstance );
        super.flushContents( data );
    }

    /**
     * Drops the array references, then lets the parent clear its fields.
     */
    public void clearContents()
    {
        this.atributosBoolean = null;
        this.atributosLong = null;
        this.atributosObject = null;
        super.clearContents();
    }

    /**
     * Builds an empty instance for ClassInfo.create(); the arrays stay null until
     * initializeContents fills them.
     */
    public ItemPedidoListaCasamentoExtensivel(ClassInfo classInfo)
    {
        super(classInfo);
    }
    
}
