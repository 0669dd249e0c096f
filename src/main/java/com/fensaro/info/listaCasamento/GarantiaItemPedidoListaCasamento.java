/*
 * Persistent record of seven wrapped values, keyed by an order id and a product code, stored
 * through the com.odi ObjectStore library. Each getter first calls ObjectStore.fetch when
 * ODIObjectState is negative. Each setter first calls ObjectStore.dirty when bit 2 of that state
 * is set. The store moves the values in and out by position through initializeContents and
 * flushContents, using the ClassInfo registered under this class's name.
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

public class GarantiaItemPedidoListaCasamento extends DadosGerais {

	private static final long serialVersionUID = 1L;

	/**
	 * Declaration order here matches the positions used by initializeContents and flushContents,
	 * from 1 for idPedido to 7 for valorGarantia.
	 */
	private DadoLong idPedido;
	private DadoString codigoProduto;
	private DadoString descricaoGarantia;
	private DadoInt quantidadeGarantia;
	private DadoInt tipoGarantia;
	private DadoInt tempoGarantia;
	private DadoCSIBigDecimal valorGarantia;
	
	/**
	 * Stores the given references as they are, with no null check, and skips the fetch and dirty
	 * steps that the accessors use.
	 */
	public GarantiaItemPedidoListaCasamento(DadoLong idPedido,
			DadoString codigoProd, DadoString descricao, DadoInt quantidade, 
			DadoInt tipoGarantia, DadoInt tempoGarantia,
			DadoCSIBigDecimal valor) {
		
		this.idPedido = idPedido;
		this.codigoProduto = codigoProd;
		this.descricaoGarantia = descricao;
		this.quantidadeGarantia = quantidade;
		this.valorGarantia = valor;
		this.tipoGarantia = tipoGarantia;
		this.tempoGarantia = tempoGarantia;
	}

	public DadoLong getIdPedido() {
		// A negative state makes the store load the values first, so the return does not read a
		// null left by clearContents or by the ClassInfo constructor.
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return idPedido;
	}

	public void setIdPedido(DadoLong idPedido) {
		// ObjectStore.dirty is called before the assignment so the store records this object as
		// modified; the same check guards every setter below.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.idPedido = idPedido;
	}

	public DadoString getCodigoProduto() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return codigoProduto;
	}

	public void setCodigoProduto(DadoString codigoProduto) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoProduto = codigoProduto;
	}

	public DadoString getDescricaoGarantia() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return descricaoGarantia;
	}

	public void setDescricaoGarantia(DadoString descricaoGarantia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricaoGarantia = descricaoGarantia;
	}

	public DadoInt getQuantidadeGarantia() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return quantidadeGarantia;
	}

	public void setQuantidadeGarantia(DadoInt quantidadeGarantia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.quantidadeGarantia = quantidadeGarantia;
	}

	public DadoInt getTipoGarantia() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return tipoGarantia;
	}

	public void setTipoGarantia(DadoInt tipoGarantia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoGarantia = tipoGarantia;
	}
	
	
	public DadoInt getTempoGarantia() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return tempoGarantia;
	}

	public void setTempoGarantia(DadoInt tempoGarantia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tempoGarantia = tempoGarantia;
	}

	public DadoCSIBigDecimal getValorGarantia() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return valorGarantia;
	}

	public void setValorGarantia(DadoCSIBigDecimal valorGarantia) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorGarantia = valorGarantia;
	}
	
	@Override
	public void resetAtualizaCampos() {
		
	}

	/**
	 * Looked up once, when the class loads, by this class's fully qualified name; the string must
	 * be changed if the class is renamed or moved.
	 */
	static ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = ClassInfo
				.get("com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento");
	}

	public void initializeContents(GenericObject object) {
		ClassInfo localClassInfo = myOdiClassInfoInstance;
		// Numbers 1 to 7 follow the order of the fields array in
		// GarantiaItemPedidoListaCasamentoClassInfo, and each cast expects the type declared
		// there; the super call then loads the inherited fields.
		idPedido = (DadoLong) object.getClassField(1, localClassInfo);
		codigoProduto = (DadoString) object.getClassField(2, localClassInfo);
		descricaoGarantia = (DadoString) object.getClassField(3, localClassInfo);
		quantidadeGarantia = (DadoInt) object.getClassField(4, localClassInfo);
		tipoGarantia = (DadoInt) object.getClassField(5, localClassInfo);
		tempoGarantia = (DadoInt) object.getClassField(6, localClassInfo);
		valorGarantia = (DadoCSIBigDecimal) object.getClassField(7, localClassInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo localClassInfo = myOdiClassInfoInstance;
		// Uses the same numbering as initializeContents, so adding or reordering a field means
		// changing both methods and the fields array together.
		object.setClassField(1, idPedido, localClassInfo);
		object.setClassField(2, codigoProduto, localClassInfo);
		object.setClassField(3, descricaoGarantia, localClassInfo);
		object.setClassField(4, quantidadeGarantia, localClassInfo);
		object.setClassField(5, tipoGarantia, localClassInfo);
		object.setClassField(6, tempoGarantia, localClassInfo);
		object.setClassField(7, valorGarantia, localClassInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		// Drops all seven references, then lets the superclass clear its own part.
		idPedido = null;
		codigoProduto = null;
		descricaoGarantia = null;
		quantidadeGarantia = null;
		tipoGarantia = null;
		tempoGarantia = null;
		valorGarantia = null;
		super.clearContents();
	}

	/**
	 * Leaves every field null; GarantiaItemPedidoListaCasamentoClassInfo.create calls this, and
	 * initializeContents fills the fields from the store.
	 */
	public GarantiaItemPedidoListaCasamento(ClassInfo info) {
		super(info);
	}

}
