package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent entity with three fields in slots 1 to 3, matching the fields table in
 * CampanhaPedidoListaCasamentoClassInfo; unlike the item entity it has no leading attribute
 * arrays.
 */
public class CampanhaPedidoListaCasamento extends DadosGerais {

	private static final long serialVersionUID = 1L;


	
	private DadoLong idPedido;
	private DadoLong codigoCampanha;
	private DadoLong tipoCampanha;
	
	
	
	/**
	 * Found by fully qualified name, so a rename needs this string updated.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamento");

	public CampanhaPedidoListaCasamento(DadoLong idPedido,DadoLong codigoCampanha,DadoLong tipoCampanha) {
		super();
		
		this.idPedido=idPedido;
		this.codigoCampanha=codigoCampanha;
		this.tipoCampanha=tipoCampanha;
		
	

	}

	public DadoLong getIdPedido() {
		// A negative state means the fields are not loaded yet; fetch loads them first.
		if (super.ODIObjectState < 0) ObjectStore.fetch(this); // sincroniza o objeto
		return idPedido;
	}

	public void setIdPedido(DadoLong idPedido) {
		// Marks the object dirty before assigning so the new value is written on store.
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			// marca o objeto e faz a sincronizacao
		this.idPedido = idPedido;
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

	public void resetAtualizaCampos() {
		
		
	}
	
	/**
	 * Le o conteúdo da classe.  Chamado no fetch.
	 *
	 */
	public void initializeContents(GenericObject pObj) {

		// Slots 1 to 3 follow the order of the ClassInfo fields array; keep both in step.
		this.idPedido = (DadoLong)pObj.getClassField(1, myOdiClassInfoInstance);
		this.codigoCampanha = (DadoLong)pObj.getClassField(2, myOdiClassInfoInstance);
		this.tipoCampanha = (DadoLong)pObj.getClassField(3, myOdiClassInfoInstance);

		
		super.initializeContents(pObj);
	}

	/**
	 * Grava o conteúdo da classe.  Chamado no store quando o objeto sofre alguma alteração.
	 *
	 */
	public void flushContents(GenericObject pObj) {

		
		// Writes the same slots initializeContents reads; mismatched order swaps values on disk.
		pObj.setClassField(1, this.idPedido, myOdiClassInfoInstance);
		pObj.setClassField(2, this.codigoCampanha, myOdiClassInfoInstance);
		pObj.setClassField(3, this.tipoCampanha, myOdiClassInfoInstance);


		super.flushContents(pObj);
	}

	/**
	 * Elimina todos os campos da classe depois do store do objeto.
	 *
	 */
	public void clearContents() {

		
		// After this, getters must refetch because the fields are gone.
		this.idPedido =null;
		this.codigoCampanha =null;
		this.tipoCampanha =null;
		
		super.clearContents();
	}

	/**
	 * Construtor de classe utilizado internamente pela ClassInfo.
	 * 
	 */
	public CampanhaPedidoListaCasamento(ClassInfo pInfo) {
		super(pInfo);
	}

}
