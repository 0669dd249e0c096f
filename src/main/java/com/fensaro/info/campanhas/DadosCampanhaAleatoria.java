/*
 * Extends DadosCampanha with three persistent values (faixas, tipoAcionamento and
 * qtdeMaximaPremios), kept through ObjectStore in the same way as DadoPremiacao: a fetch on read
 * when the state is negative and a dirty mark on write when bit 0x02 is set. initializeContents
 * and flushContents handle this class's three positions and then pass the GenericObject on to
 * DadosCampanha. resetAtualizaCampos walks the declared fields by reflection and calls resetAltera
 * on each one that holds a Dado.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ObjectStore;

public class DadosCampanhaAleatoria extends DadosCampanha {
	private DadoVetor faixas;
	private DadoInt tipoAcionamento;
	private DadoInt qtdeMaximaPremios;
private static final long serialVersionUID = 1919702171880632091L;
static com.odi.ClassInfo
	myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.campanhas.DadosCampanhaAleatoria");
public DadosCampanhaAleatoria() {
	super();
}
public DadoVetor getFaixas() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return faixas;
}
public DadoInt getQtdeMaximaPremios() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return qtdeMaximaPremios;
}
public DadoInt getTipoAcionamento() {
	if (ODIObjectState < 0) { ObjectStore.fetch(this); }
	return tipoAcionamento;
}
// Clears the change flag of every declared Dado field; the field array is fetched from the store before use
public void resetAtualizaCampos() {
	// Each cache records which array the guarded step has already fetched. Because campos is the
	// same array for the whole loop, each of the three fetch calls runs at most once.
	java.lang.reflect.Field[] cacheCampos = (java.lang.reflect.Field[])null;
	java.lang.reflect.Field[] cacheCamposDado = (java.lang.reflect.Field[])null;
	java.lang.reflect.Field[] cacheCamposReset = (java.lang.reflect.Field[])null;

	// Any exception, such as IllegalAccessException from Field.get, ends the loop and is
	// discarded. Fields after the failing one keep their change flag, and the caller is not told.
	try {
		// getDeclaredFields on the runtime class returns only the fields that class declares, so
		// fields inherited from DadosCampanha are not reset here. Statics such as serialVersionUID
		// are listed, but they hold a Long or a ClassInfo and fail the Dado test.
		java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
		for (int x = 0; x < campos.length; x ++) {

			if (campos != cacheCampos) {
				com.odi.ObjectStore.fetch(campos);
				cacheCampos = campos;
				}
			if (campos[x].get(this) instanceof com.fensaro.info.tiposGerais.Dado) {

				if (campos != cacheCamposDado) {
					com.odi.ObjectStore.fetch(campos);
					cacheCamposDado = campos;
					}

				if (campos[x].get(this) != null) {

					if (campos != cacheCamposReset) {
						com.odi.ObjectStore.fetch(campos);
						cacheCamposReset = campos;
						}
					((com.fensaro.info.tiposGerais.Dado)campos[x].get(this)).resetAltera();
					}
				}
			}
		}
	catch (Exception e) {
		}
	return;
	}
public void setFaixas(DadoVetor newFaixas) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	faixas = newFaixas;
}
public void setQtdeMaximaPremios(DadoInt newQtdeMaximaPremios) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	qtdeMaximaPremios = newQtdeMaximaPremios;
}
public void setTipoAcionamento(DadoInt newTipoAcionamento) {
	if (((ODIObjectState & 0x02) != 0)) { ObjectStore.dirty(this); }
	tipoAcionamento = newTipoAcionamento;
}
public void initializeContents(com.odi.GenericObject object) {
	// Positions 1 to 3 follow the order faixas, tipoAcionamento, qtdeMaximaPremios in
	// DadosCampanhaAleatoriaClassInfo. DadosCampanha reads its own fields in the super call that
	// follows.
	faixas = (DadoVetor)(object.getClassField(1, myOdiClassInfoInstance));
	tipoAcionamento = (DadoInt)(object.getClassField(2, myOdiClassInfoInstance));
	qtdeMaximaPremios = (DadoInt)(object.getClassField(3, myOdiClassInfoInstance));
	super.initializeContents(object);
	}
public void flushContents(com.odi.GenericObject object) {
	// Mirrors initializeContents position for position, so the two methods must change together.
	object.setClassField(1, faixas, myOdiClassInfoInstance);
	object.setClassField(2, tipoAcionamento, myOdiClassInfoInstance);
	object.setClassField(3, qtdeMaximaPremios, myOdiClassInfoInstance);
	super.flushContents(object);
	}
public void clearContents() {
	faixas = null;
	tipoAcionamento = null;
	qtdeMaximaPremios = null;
	super.clearContents();
	}
/**
 * Called by DadosCampanhaAleatoriaClassInfo.create().
 */
public DadosCampanhaAleatoria(com.odi.ClassInfo classinfo) {
	super(classinfo);
	}

}
