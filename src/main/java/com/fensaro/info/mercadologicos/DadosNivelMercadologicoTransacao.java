/*
 * Holds two Dado-wrapped values, ordemNivel and nome, on a DadosGerais object kept by the com.odi
 * ObjectStore API. It uses the same fetch-on-read and dirty-on-write guards as the other
 * persistent classes here. Setters store null as given. resetAtualizaCampos clears the change mark
 * of each non-null Dado field found by reflection. The store fills, writes and clears the two
 * fields through slots 1 and 2, matching DadosNivelMercadologicoTransacaoClassInfo.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosNivelMercadologicoTransacao extends DadosGerais {

	private DadoInt ordemNivel;
	private DadoString nome;

	public DadoString getNome() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nome;
	}
	public DadoInt getOrdemNivel() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ordemNivel;
	}

	/**
	 * getDeclaredFields yields ordemNivel, nome and the static myOdiClassInfoInstance, in no fixed
	 * order. Only the first two can pass the Dado test, so at most two resetAltera calls happen.
	 * Any exception ends the loop quietly.
	 */
	public void resetAtualizaCampos() {
		Field[] ultimoCampos = null;
		Field[] ultimoCamposDado = null;
		Field[] ultimoCamposNaoNulo = null;
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != ultimoCampos) {
					ObjectStore.fetch(campos);
					ultimoCampos = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimoCamposDado) {
						ObjectStore.fetch(campos);
						ultimoCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimoCamposNaoNulo) {
							ObjectStore.fetch(campos);
							ultimoCamposNaoNulo = campos;
						}
						( (Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch (Exception e) {
		}
	}

	public void setNome(DadoString newValue) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nome = newValue;
	}
	public void setOrdemNivel(DadoInt newValue) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		ordemNivel = newValue;
	}

    static ClassInfo myOdiClassInfoInstance;
    static
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.DadosNivelMercadologicoTransacao");
    }

    /**
     * Slot 1 is ordemNivel and slot 2 is nome, which are entries 0 and 1 of the ClassInfo field
     * table. The superclass then loads the DadosGerais fields.
     */
    public void initializeContents(GenericObject obj)
    {
        ordemNivel = (DadoInt) obj.getClassField(1, myOdiClassInfoInstance);

        nome = (DadoString) obj.getClassField(2, myOdiClassInfoInstance);

        super.initializeContents(obj);
    }

    public void flushContents(com.odi.GenericObject obj)
    {
        obj.setClassField(1, ordemNivel, myOdiClassInfoInstance);

        obj.setClassField(2, nome, myOdiClassInfoInstance);

        super.flushContents(obj);
    }

    public void clearContents() {
        ordemNivel = null;

        nome = null;

        super.clearContents();
    }

    public DadosNivelMercadologicoTransacao() {
    }

    public DadosNivelMercadologicoTransacao(com.odi.ClassInfo classInfo) { super(classInfo); }
}
