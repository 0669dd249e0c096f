/*
 * Extends the state data with three DadoString fields: printer state, display mask and display
 * message. ObjectStore persists them as class fields 1 to 3, after which the superclass handles
 * its own fields. Getters fetch the object when ODIObjectState is negative. Setters mark it dirty
 * when bit 2 is set, and only then replace the reference. equals requires the inherited state to
 * be equal and then compares the three fields in turn with Procedimentos.compara.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadosEstadoPDV extends com.fensaro.info.parametrizacoes.DadosEstado
{
    private com.fensaro.info.tiposGerais.DadoString estadoImpressora;
    private com.fensaro.info.tiposGerais.DadoString mascaraDisplay;
    private com.fensaro.info.tiposGerais.DadoString mensagemDisplay;

    public DadosEstadoPDV()
    {
        // The three DadoString fields start null.
        super();
    }

    public boolean equals(Object obj)
    {
        // The superclass comparison runs before the type check, so any argument is first judged by
        // DadosEstado.equals.
        if (!super.equals(obj)) return false;
        if (!(obj instanceof DadosEstadoPDV)) return false;
        DadosEstadoPDV dado = (DadosEstadoPDV) obj;

        // All three fields must match, and evaluation stops at the first mismatch. Going through
        // the getters ensures both objects are fetched before their fields are read.
        if (Procedimentos.compara(getEstadoImpressora(),dado.getEstadoImpressora())
            && Procedimentos.compara(getMascaraDisplay(),dado.getMascaraDisplay())
            && Procedimentos.compara(getMensagemDisplay(),dado.getMensagemDisplay()))
        {
            return true;
        }

        return false;
    }

    public com.fensaro.info.tiposGerais.DadoString getEstadoImpressora()
    {
        // A negative state means the fields are not loaded yet, so the fetch has to come before
        // the field is returned.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return estadoImpressora;
    }

    public com.fensaro.info.tiposGerais.DadoString getMascaraDisplay()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return mascaraDisplay;
    }

    public com.fensaro.info.tiposGerais.DadoString getMensagemDisplay()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return mensagemDisplay;
    }

    public void setEstadoImpressora(com.fensaro.info.tiposGerais.DadoString newEstadoImpressora)
    {
        // The dirty call comes before the assignment so the new reference is written back when the
        // object is flushed.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.estadoImpressora = newEstadoImpressora;
    }

    public void setMascaraDisplay(com.fensaro.info.tiposGerais.DadoString newMascaraDisplay)
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.mascaraDisplay = newMascaraDisplay;
    }

    public void setMensagemDisplay(com.fensaro.info.tiposGerais.DadoString newMensagemDisplay)
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.mensagemDisplay = newMensagemDisplay;
    }

    public void initializeContents( GenericObject gobj )
    {
        // Indices 1 to 3 follow the order in DadosEstadoPDVClassInfo; these fields are filled
        // before the inherited ones.
        estadoImpressora = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField( 1, myOdiClassInfoInstance );
        mascaraDisplay = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField( 2, myOdiClassInfoInstance );
        mensagemDisplay = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField( 3, myOdiClassInfoInstance );
        super.initializeContents(gobj);
    }

    public void flushContents( GenericObject gobj )
    {
        // Uses the same index order as initializeContents, so each field goes back to the slot it
        // was read from.
        gobj.setClassField( 1, estadoImpressora, myOdiClassInfoInstance );
        gobj.setClassField( 2, mascaraDisplay, myOdiClassInfoInstance );
        gobj.setClassField( 3, mensagemDisplay, myOdiClassInfoInstance );
        super.flushContents(gobj);
    }

    public void clearContents()
    {
        // Drops the three references before the superclass clears its own fields.
        estadoImpressora = null;
        mascaraDisplay = null;
        mensagemDisplay = null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get( "com.fensaro.info.tiposGerais.DadosEstadoPDV");

    /**
     * Leaves the fields unset so that initializeContents can load them.
     */
    public DadosEstadoPDV( ClassInfo odiClassInfo )
    {
        super( odiClassInfo );
    }
}
