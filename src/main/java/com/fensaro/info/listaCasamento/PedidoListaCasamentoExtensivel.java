/*
 * Adds persistent fields to PedidoListaCasamento in two forms: typed Dado* references held as
 * separate fields, and seven more values kept by slot in the atributosObject array. Getters call
 * ObjectStore.fetch when ODIObjectState is negative. Plain-field setters call ObjectStore.dirty
 * when the state has the bit with value 2 set. The slot accessors fetch this object and then fetch
 * or dirty the array itself. initializeContents, flushContents and clearContents handle this
 * class's thirteen fields by number and then hand over to the superclass for the inherited ones.
 * Instances come either from copying an existing PedidoListaCasamento or empty from the ClassInfo
 * constructor.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PedidoListaCasamentoExtensivel extends PedidoListaCasamento 
{
	private static final long serialVersionUID = 3827701910158653730L;

	/**
	 * Seven slots indexed by the POS_OBJ constants. Each typed getter casts on read, so a slot
	 * should only be written through its matching setter.
	 */
	private Object[] atributosObject;
	private long[] atributosLong;
	//posições dos atributos guardados em atributosObject
	static final int POS_OBJ_CAMPANHA_ITENS_PEDIDO_LC   = 0x0;
	static final int POS_OBJ_NOME_SEGURADO_LC           = 0x1;
	static final int POS_OBJ_CPF_SEGURADO_LC            = 0x2;
	static final int POS_OBJ_ENDERECO_SEGURADO_LC       = 0x3;
	static final int POS_OBJ_CEP_SEGURADO_LC            = 0x4;
	static final int POS_OBJ_ESTADO_SEGURADO_LC         = 0x5;
	/**
	 * The highest position is 6, which is why inicializaArrays allocates exactly seven entries; a
	 * new position needs a larger array there.
	 */
	static final int POS_OBJ_CIDADE_SEGURADO_LC         = 0x6;
	
	private boolean[] atributosBoolean;

	private DadoLong cpfCNPJFisco;
	private DadoLong pedidoVenda;
	private DadoInt  tipoPedido;
	private DadoString compraProtegida;
	private DadoString numeroCartaoPrivate;
	private DadoString numeroCartaoBandeirado;
	private DadoVetor  campanhasPedidoLC;
	private DadoVetor  recebimentosPedidoLC;
	private DadoBoolean pedidoOff;

	private DadoVetor   itensPedidoExtensivel;

	/**
	 * Looked up once by class name. initializeContents and flushContents pass it with every field
	 * number, so the numbers resolve against this class's field list, not the superclass's.
	 */
	static ClassInfo myOdiClassInfoInstance = (ClassInfo)ClassInfo.get("com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel");
	
	public PedidoListaCasamentoExtensivel(PedidoListaCasamento pedidoLC) 
	{
		// Only these thirteen values are taken from pedidoLC; values such as its items vector,
		// dates or store code are not passed on here. A null pedidoLC throws NullPointerException
		// at the first getter.
		super(pedidoLC.getId(),
			  pedidoLC.getIdLista(), 
			  pedidoLC.getCpfConvidado(), 
			  pedidoLC.getNomeConvidado(), 
			  pedidoLC.getNomeNoivo(), 
			  pedidoLC.getNomeNoiva(), 
			  pedidoLC.getCpfResponsavel(), 
			  pedidoLC.getNomeResponsavel(), 
			  pedidoLC.getChapaVendedor(), 
			  pedidoLC.getCodigoVendedor(), 				
			  pedidoLC.getValorCreditoLiberado(),
			  pedidoLC.getTipoVenda(), 
			  pedidoLC.getTipoPagamento());
		
        // The three vectors start empty so adicionarItemPedido has a list to add to. The other
        // typed fields start null.
        this.campanhasPedidoLC     = new DadoVetor();
		this.recebimentosPedidoLC  = new DadoVetor(); 
		this.itensPedidoExtensivel = new DadoVetor();
		
		// Runs after the vectors are created so the slot array exists before any slot setter is
		// called; atributosLong and atributosBoolean stay null.
		inicializaArrays();
	}
		
	private void inicializaArrays()
	{
			// Same dirty test as the setters, since the array reference held by this object is
			// being replaced.
			if((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			// One entry per POS_OBJ constant (0 to 6). All start null, so each slot getter returns
			// null until its setter has run.
			atributosObject = new Object[7];		
	}
	
	
	/**
	 * @return Returns the pedidoOff.
	 */
	public DadoBoolean getPedidoOff() 
	{
		// A negative state makes fetch load the stored fields before pedidoOff is read. Every
		// getter below opens with the same check.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return pedidoOff;
	}
	/**
	 * @param pedidoOff The pedidoOff to set.
	 */
	public void setPedidoOff(DadoBoolean pedidoOff) 
	{
		// The object is marked dirty before the reference is replaced, and only when the bit with
		// value 2 is set. Each plain-field setter below follows this order.
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.pedidoOff = pedidoOff;
	}
	/**
	 * @return Returns the recebimentosPedidoLC.
	 */
	public DadoVetor getRecebimentosPedidoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return recebimentosPedidoLC;
	}
	/**
	 * @param valor The recebimentosPedidoLC to set.
	 */
	public void setRecebimentosPedidoLC(DadoVetor valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.recebimentosPedidoLC = valor;
	}
	/**
	 * @return Returns the campanhasPedidoLC.
	 */
	public DadoVetor getCampanhasPedidoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return campanhasPedidoLC;
	}
	/**
	 * @param valor The campanhasPedidoLC to set.
	 */
	public void setCampanhasPedidoLC(DadoVetor valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.campanhasPedidoLC = valor;
	}
	/**
	 * @return Returns the numeroCartaoBandeirado.
	 */
	public DadoString getNumeroCartaoBandeirado() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return numeroCartaoBandeirado;
	}
	/**
	 * @param valor The numeroCartaoBandeirado to set.
	 */
	public void setNumeroCartaoBandeirado(DadoString valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.numeroCartaoBandeirado = valor;
	}
	/**
	 * @return Returns the numeroCartaoPrivate.
	 */
	public DadoString getNumeroCartaoPrivate() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return numeroCartaoPrivate;
	}
	/**
	 * @param valor The numeroCartaoPrivate to set.
	 */
	public void setNumeroCartaoPrivate(DadoString valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.numeroCartaoPrivate = valor;
	}
	/**
	 * @return Returns the compraProtegida.
	 */
	public DadoString getCompraProtegida() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return compraProtegida;
	}
	/**
	 * @param valor The compraProtegida to set.
	 */
	public void setCompraProtegida(DadoString valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.compraProtegida = valor;
	}
	/**
	 * @return Returns the tipoPedido.
	 */
	public DadoInt getTipoPedido() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return tipoPedido;
	}
	/**
	 * @param valor The tipoPedido to set.
	 */
	public void setTipoPedido(DadoInt valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		this.tipoPedido = valor;
	}
	/**
	 * @return Returns the pedidoVenda.
	 */
	public DadoLong getPedidoVenda() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return pedidoVenda;
	}
	/**
	 * @param valor The pedidoVenda to set.
	 */
	public void setPedidoVenda(DadoLong valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.pedidoVenda = valor;
	}
	/**
	 * @return Returns the cpfCNPJFisco.
	 */
	public DadoLong getCPFCNPJFisco() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return cpfCNPJFisco;
	}
	/**
	 * @param valor The cpfCNPJFisco to set.
	 */
	public void setCPFCNPJFisco(DadoLong valor) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.cpfCNPJFisco = valor;
	}
	
	/**
	 * @param itemExtensivel The item to add to itensPedidoExtensivel; ignored when null.
	 */
	public void adicionarItemPedido(ItemPedidoListaCasamentoExtensivel itemExtensivel) 
	{
		// Fetches first so that itensPedidoExtensivel is loaded before it is used.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		

		// A null item is skipped rather than added.
		if (itemExtensivel != null) {
			// Adds to the existing vector in place through getValor, leaving the
			// itensPedidoExtensivel reference unchanged. The vector must be non-null; the copying
			// constructor ensures this by creating an empty one.
			itensPedidoExtensivel.getValor().add(itemExtensivel);
		}
	}
	/**
	 * @return Returns the itensPedidoExtensivel.
	 */
	public DadoVetor getItensPedidoExtensivel() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);		
		return itensPedidoExtensivel;
	}

	/**
	 * @param itensPedidoExtensivel The itensPedidoExtensivel to set.
	 */
	public void setItensPedidoExtensivel(DadoVetor itensPedidoExtensivel)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.itensPedidoExtensivel = itensPedidoExtensivel;
	}
	
	/**
	 * @param campanhaItensPedidoLC The campanhaItensPedidoLC to set.
	 */
	public void setCampanhaItensPedidoLC(DadoVetor campanhaItensPedidoLC) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		// The value is stored inside the array, not in a field of this object, so the array is
		// what gets marked dirty. The fetch above makes sure atributosObject has been loaded
		// first.
		ObjectStore.dirty(pAtrributoObject);
		
		// Slot 0; getCampanhaItensPedidoLC casts it back to DadoVetor.
		pAtrributoObject[POS_OBJ_CAMPANHA_ITENS_PEDIDO_LC] = campanhaItensPedidoLC;
	}
	/**
	 * @return Returns the campanhaItensPedidoLC.
	 */
	public DadoVetor getCampanhaItensPedidoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		// The array gets its own fetch, separate from this object's, before its slot is read.
		ObjectStore.fetch(pAtrributoObject);
		
		// Returns null when the slot was never set. A value of another type in slot 0 would make
		// this cast throw ClassCastException.
		return (DadoVetor) pAtrributoObject[POS_OBJ_CAMPANHA_ITENS_PEDIDO_LC];
	}
	/**
	 * @param nomeSegurado The nomeSeguradoLC to set.
	 */
	public void setNomeSeguradoLC(DadoString nomeSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		// Slot 1. The CPF, endereco, CEP, estado and cidade accessors below repeat the same
		// fetch-dirty-store and fetch-read steps on slots 2 to 6.
		pAtrributoObject[POS_OBJ_NOME_SEGURADO_LC] = nomeSegurado;
	}
	/**
	 * @return Returns the nomeSeguradoLC.
	 */
	public DadoString getNomeSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_NOME_SEGURADO_LC];
	}
	/**
	 * @param cpfSegurado The cpfSeguradoLC to set.
	 */
	public void setCPFSeguradoLC(DadoString cpfSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		pAtrributoObject[POS_OBJ_CPF_SEGURADO_LC] = cpfSegurado;
	}
	/**
	 * @return Returns the cpfSeguradoLC.
	 */
	public DadoString getCPFSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_CPF_SEGURADO_LC];
	}
	/**
	 * @param enderecoSegurado The enderecoSeguradoLC to set.
	 */
	public void setEnderecoSeguradoLC(DadoString enderecoSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		pAtrributoObject[POS_OBJ_ENDERECO_SEGURADO_LC] = enderecoSegurado;
	}
	/**
	 * @return Returns the enderecoSeguradoLC.
	 */
	public DadoString getEnderecoSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_ENDERECO_SEGURADO_LC];
	}
	/**
	 * @param cepSegurado The CEPSeguradoLC to set.
	 */
	public void setCEPSeguradoLC(DadoString cepSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		pAtrributoObject[POS_OBJ_CEP_SEGURADO_LC] = cepSegurado;
	}
	/**
	 * @return Returns the CEPSeguradoLC.
	 */
	public DadoString getCEPSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_CEP_SEGURADO_LC];
	}
	/**
	 * @param estadoSegurado The estadoSeguradoLC to set.
	 */
	public void setEstadoSeguradoLC(DadoString estadoSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		pAtrributoObject[POS_OBJ_ESTADO_SEGURADO_LC] = estadoSegurado;
	}
	/**
	 * @return Returns the estadoSeguradoLC.
	 */
	public DadoString getEstadoSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_ESTADO_SEGURADO_LC];
	}
	/**
	 * @param cidadeSegurado The cidadeSeguradoLC to set.
	 */
	public void setCidadeSeguradoLC(DadoString cidadeSegurado) 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.dirty(pAtrributoObject);
		
		pAtrributoObject[POS_OBJ_CIDADE_SEGURADO_LC] = cidadeSegurado;
	}
	/**
	 * @return Returns the cidadeSeguradoLC.
	 */
	public DadoString getCidadeSeguradoLC() 
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		Object[] pAtrributoObject = atributosObject;
		ObjectStore.fetch(pAtrributoObject);
		
		return (DadoString) pAtrributoObject[POS_OBJ_CIDADE_SEGURADO_LC];
	}
	
	/**
	 * Construtor.
	 */
	public PedidoListaCasamentoExtensivel(ClassInfo classInfo) {
		// Used by PedidoListaCasamentoExtensivelClassInfo.create. Unlike the copying constructor,
		// it allocates no vectors and no slot array, so its state comes from initializeContents.
		super(classInfo);
	}

	public void initializeContents(GenericObject obj)
	{
		// Field numbers follow the order of the fields array in
		// PedidoListaCasamentoExtensivelClassInfo: 1 to 3 are the attribute arrays and 4 to 13 the
		// typed fields, for example 4 is cpfCNPJFisco and 13 is itensPedidoExtensivel. Any change
		// there must be mirrored here and in flushContents.
		ClassInfo ci = myOdiClassInfoInstance;
		atributosObject = (Object[])obj.getArrayField(1, ci);
		atributosLong = (long[])obj.getArrayField(2, ci);
		atributosBoolean = (boolean[])obj.getArrayField(3, ci);
		cpfCNPJFisco = (DadoLong)obj.getClassField(4, ci);
		pedidoVenda = (DadoLong)obj.getClassField(5, ci);
		tipoPedido = (DadoInt)obj.getClassField(6,ci);
		compraProtegida = (DadoString)obj.getClassField(7,ci);
		numeroCartaoPrivate = (DadoString)obj.getClassField(8,ci);
		numeroCartaoBandeirado = (DadoString)obj.getClassField(9,ci);
		campanhasPedidoLC = (DadoVetor)obj.getClassField(10,ci);
		recebimentosPedidoLC = (DadoVetor)obj.getClassField(11, ci);
		pedidoOff = (DadoBoolean)obj.getClassField(12, ci);
		itensPedidoExtensivel = (DadoVetor)obj.getClassField(13, ci);
		// Inherited fields are loaded by the superclass after this class's thirteen.
		super.initializeContents(obj);
	}

	public void flushContents(GenericObject obj)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		// Writes the same numbers in the same order as initializeContents, so a value read from
		// number n goes back to number n, e.g. pedidoOff to 12.
		obj.setArrayField(1, atributosObject, ci);
		obj.setArrayField(2, atributosLong, ci);
		obj.setArrayField(3, atributosBoolean, ci);
		obj.setClassField(4, cpfCNPJFisco, ci);
		obj.setClassField(5, pedidoVenda, ci);
		obj.setClassField(6, tipoPedido, ci);
		obj.setClassField(7, compraProtegida, ci);
		obj.setClassField(8, numeroCartaoPrivate, ci);
		obj.setClassField(9, numeroCartaoBandeirado, ci);
		obj.setClassField(10, campanhasPedidoLC, ci);
		obj.setClassField(11, recebimentosPedidoLC, ci);
		obj.setClassField(12, pedidoOff, ci);
		obj.setClassField(13, itensPedidoExtensivel, ci);
		super.flushContents(obj);
	}

	public void clearContents() 
	{
		// Drops every reference this class holds, including the slot array, then lets the
		// superclass clear its own fields.
		atributosObject = null;
		atributosLong = null;
		atributosBoolean = null;
		cpfCNPJFisco = null;		
		pedidoVenda = null;
		tipoPedido = null;
		compraProtegida = null;
		numeroCartaoPrivate = null;
		numeroCartaoBandeirado = null;
		campanhasPedidoLC = null;
		recebimentosPedidoLC = null;
		pedidoOff = null;
		itensPedidoExtensivel = null;
		super.clearContents();
	}	
	
}
