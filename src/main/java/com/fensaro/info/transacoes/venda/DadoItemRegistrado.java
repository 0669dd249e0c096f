/*
 * Adds six persistent fields to DadoItemLido, among them a link to a DadoItemTransacao. Getters
 * call ObjectStore.fetch while ODIObjectState is negative; setters call ObjectStore.dirty when bit
 * 2 of that state is set, assign, then call the inherited setAltera(true). initializeContents,
 * flushContents and clearContents work on this class's fields first and then pass to DadoItemLido,
 * with positions 1 to 6 following DadoItemRegistradoClassInfo's field array.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoItemRegistrado extends DadoItemLido {

	private DadoCSIBigDecimal totalPontos;				//total de pontos deste produto.
	private DadoString fonteQuantidade;				//leitura, peso
	private DadoCSIBigDecimal valorTributado;			//valor para cálculo de imposto
	private DadoCSIBigDecimal percentualUtilizado;	//percentual utilizado no rateio sobre o item principal
	private DadoBoolean indReescritaPreco;			//se true, o preco e descricao foram digitadas pelo operador
	/**
	 * Position 6 in the delegate; holds a reference to another transaction item object, unlike the
	 * fields above, whose types come from tiposGerais.
	 */
	private DadoItemTransacao item;
	
		
	/**
	 * Looked up by fully qualified name when the class loads and passed to getClassField and
	 * setClassField so positions 1 to 6 refer to this class's own list.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemRegistrado");
	}
	
	public DadoItemRegistrado() {
		super();
	}
	

	public DadoString getFonteQuantidade() {
		// While the state is negative the getter loads the fields with ObjectStore.fetch before
		// returning; the same guard is in each getter here.
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fonteQuantidade;
	}

	public DadoBoolean getIndReescritaPreco() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return indReescritaPreco;
	}

	public DadoItemTransacao getItem() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return item;
	}

	public DadoCSIBigDecimal getPercentualUtilizado() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return percentualUtilizado;
	}

	public DadoCSIBigDecimal getTotalPontos() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return totalPontos;
	}

	public DadoCSIBigDecimal getValorTributado() {
		if(this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorTributado;
	}

	public void setFonteQuantidade(DadoString novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fonteQuantidade = novoValor;
		// setAltera(true) runs on every call, with no comparison against the old value, so setting
		// null or the same object still counts as a change.
		this.setAltera(true);
	}

	public void setIndReescritaPreco(DadoBoolean novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.indReescritaPreco = novoValor;
		this.setAltera(true);
	}

	public void setItem(DadoItemTransacao novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.item = novoValor;
		this.setAltera(true);
	}

	public void setPercentualUtilizado(DadoCSIBigDecimal novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.percentualUtilizado = novoValor;
		this.setAltera(true);
	}

	public void setTotalPontos(DadoCSIBigDecimal novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.totalPontos = novoValor;
		this.setAltera(true);
	}

	public void setValorTributado(DadoCSIBigDecimal novoValor) {
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorTributado = novoValor;
		this.setAltera(true);
	}

	

	/**
	 * Reads positions 1 to 6 in the order of DadoItemRegistradoClassInfo's array, for example
	 * position 4 is percentualUtilizado, before letting DadoItemLido read its own.
	 */
	public void initializeContents(GenericObject objectDelegate) {
		ClassInfo thisClass = DadoItemRegistrado.myOdiClassInfoInstance;
		totalPontos = (DadoCSIBigDecimal)objectDelegate.getClassField(1, thisClass);
		fonteQuantidade = (DadoString)objectDelegate.getClassField(2, thisClass);
		valorTributado = (DadoCSIBigDecimal)objectDelegate.getClassField(3, thisClass);
		percentualUtilizado = (DadoCSIBigDecimal)objectDelegate.getClassField(4, thisClass);
		indReescritaPreco = (DadoBoolean)objectDelegate.getClassField(5, thisClass);
		item = (DadoItemTransacao)objectDelegate.getClassField(6, thisClass);
		super.initializeContents(objectDelegate);
	}

	/**
	 * Writes the same six positions in the same order initializeContents reads them; changing one
	 * method without the other would swap values between fields.
	 */
	public void flushContents(GenericObject objectDelegate) {
		ClassInfo thisClass = DadoItemRegistrado.myOdiClassInfoInstance;
		objectDelegate.setClassField(1, totalPontos, thisClass);
		objectDelegate.setClassField(2, fonteQuantidade, thisClass);
		objectDelegate.setClassField(3, valorTributado, thisClass);
		objectDelegate.setClassField(4, percentualUtilizado, thisClass);
		objectDelegate.setClassField(5, indReescritaPreco, thisClass);
		objectDelegate.setClassField(6, item, thisClass);
		super.flushContents(objectDelegate);
	}

	/**
	 * Nulls the six references without dirty or setAltera, then lets the parent clear its fields.
	 */
	public void clearContents() {
		totalPontos = null;
		fonteQuantidade = null;
		valorTributado = null;
		percentualUtilizado = null;
		indReescritaPreco = null;
		item = null;
		super.clearContents();
	}

	/**
	 * Called by DadoItemRegistradoClassInfo.create() when the store builds an instance.
	 */
	public DadoItemRegistrado(ClassInfo classInfo) {
		super(classInfo);
	}
}
