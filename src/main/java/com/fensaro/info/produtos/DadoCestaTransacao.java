/*
 * Adds five persistent fields to DadoProdutoTransacao: a DadoVetor of products, two
 * DadoCSIBigDecimal values and two DadoBoolean flags. Getters load the object from the com.odi
 * store before reading. Setters mark it dirty before writing. The three contents methods copy the
 * five fields to and from the store's GenericObject, then hand on to the superclass.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCestaTransacao extends DadoProdutoTransacao
{
	public DadoVetor produtos;
	private DadoCSIBigDecimal descontoAcrescimo;
	private DadoCSIBigDecimal descontoAcrescimoPercentual;
	/**
	 * The constructor does not set this field, so it stays null on a new object until
	 * setDescontoPorProduto is called; the same holds for detalharUnidadesCupom.
	 */
	private DadoBoolean descontoPorProduto;

	/**
	 * Verifica se deve detalhar As Unidades De Produtos No Cupom
	 */
	private DadoBoolean detalharUnidadesCupom;

	/**
	 * Creates fresh wrappers for the amount, the percentage and the products, so those three
	 * getters return non-null values right after construction.
	 */
	public DadoCestaTransacao() {
		super();
		descontoAcrescimo = new DadoCSIBigDecimal();
		descontoAcrescimoPercentual = new DadoCSIBigDecimal();
		produtos = new DadoVetor();
	}
	public DadoCSIBigDecimal getDescontoAcrescimo() {
		// A negative state means the fields are not loaded yet, so fetch fills them in before the
		// read; each getter repeats this check.
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return descontoAcrescimo;
	}
	public DadoCSIBigDecimal getDescontoAcrescimoPercentual() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return descontoAcrescimoPercentual;
	}
	public DadoBoolean getDescontoPorProduto() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return descontoPorProduto;
	}
	/**
	 * Retorna Se Deve Detalhar As Unidades No Cupom
	 */
	public DadoBoolean getDetalharUnidadesCupom() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return detalharUnidadesCupom;
	}
	public DadoVetor getProdutos() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return produtos;
	}
	public void setDescontoAcrescimo(DadoCSIBigDecimal novoValor) 
	{
		// When bit 2 of the state is set, the object is marked dirty before the field changes;
		// each setter here repeats this.
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		descontoAcrescimo=novoValor;
		// The flag is set on the new wrapper, not on this object, so a null argument throws
		// NullPointerException here after the field has already been replaced.
		descontoAcrescimo.setAltera(true);
	}
	public void setDescontoAcrescimoPercentual(DadoCSIBigDecimal novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		descontoAcrescimoPercentual=novoValor;
		descontoAcrescimoPercentual.setAltera(true);
	}
	public void setDescontoPorProduto(DadoBoolean novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		descontoPorProduto=novoValor;
		descontoPorProduto.setAltera(true);
	}
	/**
	 * Altera O Valor Que Indica Se Deve-se Detalhar Unidades Ao Emitir Cupom
	 */
	public void setDetalharUnidadesCupom(DadoBoolean novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		detalharUnidadesCupom=novoValor;
		detalharUnidadesCupom.setAltera(true);
	}
	public void setProdutos(DadoVetor novoValor) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		produtos=novoValor;
		produtos.setAltera(true);
	}
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	/**
	 * Used by DadoCestaTransacaoClassInfo.create to make an empty shell without the default
	 * wrappers.
	 */
	public DadoCestaTransacao (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoCestaTransacao");
	}
	public void initializeContents (GenericObject obj) {
		ClassInfo type = DadoCestaTransacao.myOdiClassInfoInstance;
		// Indices 1 to 5 follow the order of the fields array in DadoCestaTransacaoClassInfo, so
		// reordering either side breaks loading.
		descontoAcrescimo = (DadoCSIBigDecimal)(obj.getClassField (1, type));
		descontoAcrescimoPercentual = (DadoCSIBigDecimal)(obj.getClassField (2, type));
		descontoPorProduto = (DadoBoolean)(obj.getClassField (3, type));
		detalharUnidadesCupom = (DadoBoolean)(obj.getClassField (4, type));
		produtos = (DadoVetor)(obj.getClassField (5, type));
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoCestaTransacao.myOdiClassInfoInstance;
		obj.setClassField (1, descontoAcrescimo, type);
		obj.setClassField (2, descontoAcrescimoPercentual, type);
		obj.setClassField (3, descontoPorProduto, type);
		obj.setClassField (4, detalharUnidadesCupom, type);
		obj.setClassField (5, produtos, type);
		super.flushContents (obj);
	}
	public void clearContents () {
		descontoAcrescimo = null;
		descontoAcrescimoPercentual = null;
		descontoPorProduto = null;
		detalharUnidadesCupom = null;
		produtos = null;
		super.clearContents ();
	}
}
