/*
 * Holds one persistent record of eight Dado-typed values for an order item and a campaign, stored
 * through the com.odi ObjectStore API. Each getter calls ObjectStore.fetch while the object state
 * is negative, so a hollow instance loads its fields before it returns one. Each setter calls
 * ObjectStore.dirty when state bit 2 is set, so the change is written on the next store. The store
 * drives initializeContents, flushContents and clearContents, which read, write and null the
 * fields by the positions in CampanhaItemPedidoListaCasamentoClassInfo.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampanhaItemPedidoListaCasamento extends DadosGerais {

	private static final long serialVersionUID = 1L;

	
	/**
	 * These three arrays are persisted as positions 1 to 3, but only initializeContents assigns
	 * them, so after the public constructor they stay null.
	 */
	private Object [] atributosObject;
	private long [] atributosLong;
	private boolean [] atributosBoolean;
	
	private DadoLong idPedido;
	private DadoString codigoProduto;
	private DadoLong sequencialProduto;
	private DadoLong codigoCampanha;
	private DadoLong tipoCampanha;
	private DadoCSIBigDecimal valorDescontoCampanha;
	private DadoString codigoMAC;
	private DadoString tipoCondicionado;
	
	
	
	/**
	 * This descriptor is looked up by the fully qualified class name, and every getClassField,
	 * getArrayField, setClassField and setArrayField call passes it, so the string must keep
	 * matching this class's real name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.CampanhaItemPedidoListaCasamento");

	/**
	 * Stores the given references as they are, with no null checks, and then hands over to
	 * inicializaArrays.
	 */
	public CampanhaItemPedidoListaCasamento(DadoLong idPedido,DadoString codigoProduto,DadoLong sequencialProduto,DadoLong codigoCampanha,DadoLong tipoCampanha,DadoCSIBigDecimal valorDescontoCampanha,DadoString codigoMAC,DadoString tipoCondicionado) {
		super();
		
		this.idPedido=idPedido;
		this.codigoProduto=codigoProduto;
		this.sequencialProduto=sequencialProduto;
		this.codigoCampanha=codigoCampanha;
		this.tipoCampanha=tipoCampanha;
		this.valorDescontoCampanha=valorDescontoCampanha;
		this.codigoMAC=codigoMAC;
		this.tipoCondicionado=tipoCondicionado;

		inicializaArrays();

	}

	
	/**
	 * This method has no body, so construction leaves atributosObject, atributosLong and
	 * atributosBoolean null.
	 */
	private void inicializaArrays() {
	}

	public DadoLong getIdPedido() {
		// A negative ODIObjectState, such as -1, makes fetch load the stored contents through
		// initializeContents first. A state of zero or more returns the field as held.
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return idPedido;
	}

	public void setIdPedido(DadoLong idPedido) {
		// The test masks bit 2 of ODIObjectState. For example, a state of 6 (binary 110) marks the
		// object dirty, while 4 or 0 skips the call and only assigns the field.
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.idPedido = idPedido;
	}

	public DadoString getCodigoProduto() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return codigoProduto;
	}

	public void setCodigoProduto(DadoString codigoProduto) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.codigoProduto = codigoProduto;
	}

	public DadoLong getSequencialProduto() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return sequencialProduto;
	}

	public void setSequencialProduto(DadoLong sequencialProduto) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.sequencialProduto = sequencialProduto;
	}

	public DadoLong getCodigoCampanha() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return codigoCampanha;
	}

	public void setCodigoCampanha(DadoLong codigoCampanha) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.codigoCampanha = codigoCampanha;
	}

	public DadoLong getTipoCampanha() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return tipoCampanha;
	}

	public void setTipoCampanha(DadoLong tipoCampanha) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.tipoCampanha = tipoCampanha;
	}

	public DadoCSIBigDecimal getValorDescontoCampanha() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return valorDescontoCampanha;
	}

	public void setValorDescontoCampanha(DadoCSIBigDecimal valorDescontoCampanha) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.valorDescontoCampanha = valorDescontoCampanha;
	}

	public DadoString getCodigoMAC() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return codigoMAC;
	}

	public void setCodigoMAC(DadoString codigoMAC) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.codigoMAC = codigoMAC;
	}

	public DadoString getTipoCondicionado() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return tipoCondicionado;
	}

	public void setTipoCondicionado(DadoString tipoCondicionado) {
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.tipoCondicionado = tipoCondicionado;
	}

	
	public void resetAtualizaCampos() {
		
		
	}
	
	/**
	 * Le o conteúdo da classe.  Chamado no fetch.
	 *
	 */
	public void initializeContents(GenericObject pObj) {

		// These position numbers follow the order of the fields array in
		// CampanhaItemPedidoListaCasamentoClassInfo: 1 to 3 are the arrays and 4 to 11 the Dado
		// fields. A cast fails if a position and its type drift apart.
		this.atributosObject = (Object[])pObj.getArrayField(1, myOdiClassInfoInstance);
		this.atributosLong = (long[])pObj.getArrayField(2, myOdiClassInfoInstance);
		this.atributosBoolean = (boolean[])pObj.getArrayField(3, myOdiClassInfoInstance);

		this.idPedido = (DadoLong)pObj.getClassField(4, myOdiClassInfoInstance);
		this.codigoProduto = (DadoString)pObj.getClassField(5, myOdiClassInfoInstance);
		this.sequencialProduto = (DadoLong)pObj.getClassField(6, myOdiClassInfoInstance);
		this.codigoCampanha = (DadoLong)pObj.getClassField(7, myOdiClassInfoInstance);
		this.tipoCampanha = (DadoLong)pObj.getClassField(8, myOdiClassInfoInstance);
		this.valorDescontoCampanha = (DadoCSIBigDecimal)pObj.getClassField(9, myOdiClassInfoInstance);
		this.codigoMAC = (DadoString)pObj.getClassField(10, myOdiClassInfoInstance);
		this.tipoCondicionado = (DadoString)pObj.getClassField(11, myOdiClassInfoInstance);

		// The superclass contents come last, in the same order as in flushContents and
		// clearContents.
		super.initializeContents(pObj);
	}

	/**
	 * Grava o conteúdo da classe.  Chamado no store quando o objeto sofre alguma alteração.
	 *
	 */
	public void flushContents(GenericObject pObj) {

		// Each field is written to the same position that initializeContents reads it from. A new
		// field needs the same position here, in initializeContents, in clearContents and in the
		// ClassInfo array.
		pObj.setArrayField(1, this.atributosObject, myOdiClassInfoInstance);
		pObj.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);
		pObj.setArrayField(3, this.atributosBoolean, myOdiClassInfoInstance);

		pObj.setClassField(4, this.idPedido, myOdiClassInfoInstance);
		pObj.setClassField(5, this.codigoProduto, myOdiClassInfoInstance);
		pObj.setClassField(6, this.sequencialProduto, myOdiClassInfoInstance);
		pObj.setClassField(7, this.codigoCampanha, myOdiClassInfoInstance);
		pObj.setClassField(8, this.tipoCampanha, myOdiClassInfoInstance);
		pObj.setClassField(9, this.valorDescontoCampanha, myOdiClassInfoInstance);
		pObj.setClassField(10, this.codigoMAC, myOdiClassInfoInstance);
		pObj.setClassField(11, this.tipoCondicionado, myOdiClassInfoInstance);


		super.flushContents(pObj);
	}

	/**
	 * Elimina todos os campos da classe depois do store do objeto.
	 *
	 */
	public void clearContents() {

		// This must null the same eleven fields that flushContents writes; a field left out would
		// keep its value in memory after the store.
		this.atributosObject = null;
		this.atributosLong = null;
		this.atributosBoolean = null;

		this.idPedido = null;
		this.codigoProduto =null;
		this.sequencialProduto =null;
		this.codigoCampanha =null;
		this.tipoCampanha =null;
		this.valorDescontoCampanha =null;
		this.codigoMAC =null;
		this.tipoCondicionado =null;


		super.clearContents();
	}

	/**
	 * Construtor de classe utilizado internamente pela ClassInfo.
	 * 
	 */
	public CampanhaItemPedidoListaCasamento(ClassInfo pInfo) {
		// CampanhaItemPedidoListaCasamentoClassInfo.create uses this constructor to build an empty
		// instance, whose fields stay null until initializeContents runs.
		super(pInfo);
	}

}
