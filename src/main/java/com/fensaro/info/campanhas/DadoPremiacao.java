/*
 * Holds four values (codAutomacao, item, produtoPremio and valorPremio) in an object that the
 * ObjectStore persistence layer can load and save. Each getter asks ObjectStore to fetch this
 * object when ODIObjectState is negative, and each setter marks it dirty when bit 0x02 of that
 * state is set, before it touches the field. initializeContents and flushContents copy the four
 * fields from and to a GenericObject by position and then hand over to Dado.
 * DadoPremiacaoClassInfo lists the same four fields in the same order and builds instances through
 * the constructor that takes a ClassInfo.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ObjectStore;

public class DadoPremiacao extends Dado {
	private DadoString codAutomacao;
	private DadoString item;
	private DadoString produtoPremio;
	private DadoCSIBigDecimal valorPremio;
private static final long serialVersionUID = -1414003395744925475L;
/**
 * Looked up once by the class's full name and passed to every getClassField and setClassField call
 * below, so positions 1 to 4 are read against this class's own field list.
 */
static com.odi.ClassInfo
	myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.campanhas.DadoPremiacao");
public DadoPremiacao() {
	super();
}
public DadoString getCodAutomacao() {
	// A negative ODIObjectState makes the store fetch this object's contents before the field is
	// read. The other three getters repeat this check.
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return codAutomacao;
}
public DadoString getItem() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return item;
}
public DadoString getProdutoPremio() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return produtoPremio;
}
public DadoCSIBigDecimal getValorPremio() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return valorPremio;
}
public void setCodAutomacao(DadoString newCod) {
	// The store is told the object changed before the field is overwritten, but only when bit 0x02
	// is set. For example, a state of 0x03 has the bit and dirties the object, while 0x01 does
	// not. The other setters repeat this.
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	codAutomacao = newCod;
}
public void setItem(DadoString newItem) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	item = newItem;
}
public void setProdutoPremio(DadoString prodPremio) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	produtoPremio = prodPremio;
}
public void setValorPremio(DadoCSIBigDecimal valor) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	valorPremio = valor;
}
public void initializeContents(com.odi.GenericObject object) {
	// Positions 1 to 4 follow the order codAutomacao, item, produtoPremio, valorPremio in
	// DadoPremiacaoClassInfo. A stored value of another type fails the cast with
	// ClassCastException.
	codAutomacao = (DadoString)(object.getClassField(1, myOdiClassInfoInstance));
	item = (DadoString)(object.getClassField(2, myOdiClassInfoInstance));
	produtoPremio = (DadoString)(object.getClassField(3, myOdiClassInfoInstance));
	valorPremio = (DadoCSIBigDecimal)(object.getClassField(4, myOdiClassInfoInstance));
	// Dado fills its own fields only after this class's four are set.
	super.initializeContents(object);
	}
public void flushContents(com.odi.GenericObject object) {
	// Writes the same four positions that initializeContents reads. Changing one of the two
	// methods needs the same change in the other and in the ClassInfo list.
	object.setClassField(1, codAutomacao, myOdiClassInfoInstance);
	object.setClassField(2, item, myOdiClassInfoInstance);
	object.setClassField(3, produtoPremio, myOdiClassInfoInstance);
	object.setClassField(4, valorPremio, myOdiClassInfoInstance);
	super.flushContents(object);
	}
public void clearContents() {
	// Only the references are dropped here; the superclass then clears its own fields.
	codAutomacao = null;
	item = null;
	produtoPremio = null;
	valorPremio = null;
	super.clearContents();
	}
/**
 * Called by DadoPremiacaoClassInfo.create(). The no-argument constructor above is the one that
 * calls super() without a ClassInfo.
 */
public DadoPremiacao(com.odi.ClassInfo classinfo) {
	super(classinfo);
	}
}
