/*
 * Wraps a single Chave reference that ObjectStore persists as class field 1. getValor fetches the
 * object before reading when ODIObjectState is negative. setValor marks the object dirty first
 * when bit 2 of the state is set. resetAtualizaCampos scans the runtime class's own declared
 * fields by reflection and calls resetAltera on each one that holds a Dado.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosChave extends com.fensaro.info.tiposGerais.DadosGerais
{
    private com.fensaro.info.tiposGerais.Chave chave;

    public DadosChave()
    {
        // A new instance starts with no key.
        chave = null;
    }

    public Chave getValor() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return chave;
    }

    public void resetAtualizaCampos()
    {
        Field[] campos = null, camposCache1 = null, camposCache2 = null, camposCache3 = null;

        try
        {
            // getDeclaredFields covers only the fields of the runtime class, not inherited ones,
            // so a subclass scans its own fields here.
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
                    // instanceof is already false for null, so this check never rejects anything
                    // that got past the one above it.
                    if (campos[i].get(this) != null) {if (campos!=camposCache3) {ObjectStore.fetch(campos);camposCache3=campos;}
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }

        }
        catch(Exception e) {}
    }

    public void setValor(Chave chave)
    {
        // Bit 2 set means the store must be told of the change before the reference is replaced.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.chave = chave;
    }

    public void initializeContents( GenericObject gobj ) {
            // Index 1 is chave, matching the single entry in DadosChaveClassInfo.
            chave = (com.fensaro.info.tiposGerais.Chave)gobj.getClassField(
                1, myOdiClassInfoInstance);
            super.initializeContents(gobj);
    }
    public void flushContents( GenericObject gobj ) {
        gobj.setClassField( 1, chave,
            myOdiClassInfoInstance );
        super.flushContents(gobj);
    }
    public void clearContents() {
        chave = null;
        super.clearContents();
    }
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get( "com.fensaro.info.tiposGerais.DadosChave");
    /**
     * Leaves chave unset so that initializeContents can load it.
     */
    public DadosChave( ClassInfo odiClassInfo ) {
        super( odiClassInfo );
    }
}
