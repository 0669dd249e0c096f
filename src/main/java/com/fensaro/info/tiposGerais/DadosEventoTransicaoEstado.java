/*
 * Carries an event identifier as a DadoString together with an optional Serializable parameter,
 * and ObjectStore persists both. idEvento is stored as class field 1 and param as interface field
 * 2. Reads fetch the object when ODIObjectState is negative. setParam marks it dirty when bit 2 is
 * set. setIdEvento writes into the existing DadoString. resetAtualizaCampos calls resetAltera, by
 * reflection, on each declared field that holds a Dado.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;
import java.lang.reflect.Field;

public class DadosEventoTransicaoEstado extends com.fensaro.info.tiposGerais.DadosGerais
{
    private com.fensaro.info.tiposGerais.DadoString idEvento;

    private Serializable param;

    public DadosEventoTransicaoEstado()
    {
        // An empty DadoString is created here because setIdEvento calls setValor on it and does
        // not replace the reference.
        idEvento = new DadoString();
    }

    public boolean equals(Object oObjetoParaComparar)
    {
        if(!(oObjetoParaComparar instanceof DadosEventoTransicaoEstado))
        {
            return false;
        }
        DadosEventoTransicaoEstado m = (DadosEventoTransicaoEstado)oObjetoParaComparar;
        // Equality needs the inherited fields, the event id and the parameter to match, checked in
        // that order; failing any one returns false.
        if(super.equals(oObjetoParaComparar))
        {
            if(Procedimentos.compara(getIdEvento(),m.getIdEvento()))
            {
                // The argument is cast again here, which gives the same object as m;
                // Procedimentos.compara decides equality of the parameters.
                if (Procedimentos.compara(getParam(), ((DadosEventoTransicaoEstado) oObjetoParaComparar).getParam()))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        return false;
    }

    public com.fensaro.info.tiposGerais.DadoString getIdEvento()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return idEvento;
    }

    public Serializable getParam()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return param;
    }

    public void resetAtualizaCampos()
    {
        Field[] campos = null, camposCache1 = null, camposCache2 = null, camposCache3 = null;

        try
        {
            // Only fields declared on the runtime class are scanned; any exception ends the scan
            // and is ignored.
            campos = getClass().getDeclaredFields();
            int i;
            int qtd = campos.length;
            for (i=0; i<qtd; i++)
            {
                // Each cache variable limits its ObjectStore.fetch of the array to the first time
                // that check is reached in a call.
                if (campos!=camposCache1) {ObjectStore.fetch(campos);camposCache1=campos;}
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos!=camposCache2) {ObjectStore.fetch(campos);camposCache2=campos;}
                    if (campos[i].get(this) != null) {if (campos!=camposCache3) {ObjectStore.fetch(campos);camposCache3=campos;}
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }

        }
        catch(Exception e) {}
    }

    /**
     * Changes the text inside the held DadoString, so idEvento must not be null; a fetch is enough
     * here, unlike setParam, which replaces a reference.
     */
    public void setIdEvento(String newIdEvento)
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        idEvento.setValor(newIdEvento);
    }

    public void setParam(Serializable newParam)
    {
        // Bit 2 set means the store must be told of the change before the reference is replaced.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.param = newParam;
    }

    public void initializeContents( GenericObject gobj ) {
        idEvento = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(
            1, myOdiClassInfoInstance);
            // param has an interface type, so it goes through getInterfaceField, matching the
            // createInterface entry in the ClassInfo.
            param = (java.io.Serializable)gobj.getInterfaceField( 2, myOdiClassInfoInstance );
            super.initializeContents(gobj);
    }
    public void flushContents( GenericObject gobj ) {
        gobj.setClassField( 1, idEvento,
            myOdiClassInfoInstance );
        // Writes the same two indices that initializeContents reads: class field 1 and interface
        // field 2.
        gobj.setInterfaceField( 2, param, myOdiClassInfoInstance );
        super.flushContents(gobj);
    }
    public void clearContents() {
        idEvento = null;
        param = null;
        super.clearContents();
    }
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get( "com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado");
    /**
     * Leaves idEvento null until initializeContents loads it.
     */
    public DadosEventoTransicaoEstado( ClassInfo odiClassInfo ) {
        super( odiClassInfo );
    }
}
