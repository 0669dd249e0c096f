/*
 * Abstract base for fiscal category data that holds a code and a type, both DadoString, stored
 * through the persistence library. Getters and equals fetch the contents when the object state is
 * negative. Setters mark the object dirty when state bit 2 is set, and they do it before writing.
 * initializeContents, flushContents and clearContents handle codigo and tipo first and then defer
 * to DadosGerais.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public abstract class DadosCategoriaFiscal extends DadosGerais {

    private DadoString codigo;

    private DadoString tipo;

    public DadosCategoriaFiscal() {
    }

    /**
     * Compara dois objetos de DadosCategoriaFiscal e, se forem iguais,
     * retorna true
     */
    public boolean equals(Object objeto) {
        // This object's contents are loaded first, and the argument is fetched the same way once
        // it has been cast.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Starts from the inherited comparison, so the DadosGerais state must match as well as
        // codigo and tipo; a null argument or another type gives false.
        boolean igual = super.equals(objeto);
        if (objeto == null) {
            igual = false;
        } else {
            if (objeto instanceof DadosCategoriaFiscal) {
                DadosCategoriaFiscal obj = (DadosCategoriaFiscal) objeto;
                if (obj.ODIObjectState < 0)
                    ObjectStore.fetch(obj);
                // Two null codes count as equal, but a null code on only one side makes the result
                // false.
                if ((codigo != null))
                    igual = igual & (codigo.equals(obj.codigo));
                else if (obj.codigo != null)
                    igual = false;
                // tipo is compared only while the result is still true, and the else branch gives
                // false when this tipo is null and the other is set.
                if ((igual) && (tipo != null))
                    igual = igual & (tipo.equals(obj.tipo));
                else if (obj.tipo != null)
                    igual = false;
            } else {
                igual = false;
            }
        }
        return igual & igual;
    }

    public DadoString getCodigo() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigo;
    }

    public DadoString getTipo() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipo;
    }

    public void resetAtualizaCampos()  {
        try {
            // getDeclaredFields returns only the fields declared by the runtime class itself, so
            // inherited fields such as codigo and tipo are not included.
            Field[] field = getClass().getDeclaredFields();
            for (int i = 0; i < field.length; i++) {
                ObjectStore.fetch(field);
                // Each non-null field holding a Dado gets resetAltera called, and any exception
                // from reflection ends the loop and is discarded.
                if (field[i].get(this) instanceof Dado) {
                    ObjectStore.fetch(field);
                    if (field[i].get(this) != null) {
                        ObjectStore.fetch(field);
                        ((Dado) field[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    public void setCodigo(DadoString cod) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codigo = cod;
    }

    public void setTipo(DadoString tipo) {

        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.tipo = tipo;
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.tributos.DadosCategoriaFiscal");

    /**
     * The slot order, 1 then 2, must match the codigo, tipo order in
     * DadosCategoriaFiscalClassInfo's fields.
     */
    public void initializeContents(GenericObject gobj) {
        codigo = (DadoString) gobj.getClassField(1,
                myOdiClassInfoInstance);
        tipo = (DadoString) gobj.getClassField(2,
                myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    public void flushContents(GenericObject gobj) {
        gobj.setClassField(1, codigo, myOdiClassInfoInstance);
        gobj.setClassField(2, tipo, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }

    public void clearContents() {
        codigo = null;
        tipo = null;
        super.clearContents();
    }

    /**
     * DadosCategoriaFiscal constructor.
     * 
     * @param unused
     *            an argument (unused) which allows us to distinguish this
     *            constructor from all the others.
     */
    public DadosCategoriaFiscal(ClassInfo unused) {
        super(unused);
    }

}
