/*
 * Models a terminal state, extending Estado, that adds a printer state, a display message, a
 * display mask and a keyboard edit flag, all kept in a com.odi persistent store. Each getter calls
 * ObjectStore.fetch first when ODIObjectState is negative, so the field is loaded before it is
 * read. Each setter calls ObjectStore.dirty first when the state has the 2 bit set, so the change
 * is recorded before the field is written. getDados copies the non-null strings into a
 * DadosEstadoPDV. initializeContents, flushContents and clearContents move the four fields to and
 * from a GenericObject in the slot order of EstadoPDVClassInfo, then hand over to Estado.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Representa um estado de um Terminal Local.
 */
public class EstadoPDV extends com.fensaro.info.parametrizacoes.Estado {
    private boolean modoEdicaoTeclado = false;
    private java.lang.String estadoImpressora;
    private java.lang.String mensagemDisplay;
    private java.lang.String mascaraDisplay;

    /**
     * Passed as the ClassInfo argument to every GenericObject field read and write below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.tiposGerais.EstadoPDV");

    /**
     * Cria??o de Estado de PDV a partir de id
     * 
     * @param id
     */
    public EstadoPDV(String id) throws ExcecaoEstadoInvalido {
        // Any check on id is left to Estado, whose constructor may throw ExcecaoEstadoInvalido;
        // the four fields added here start as null and false.
        super(id);
    }

    /**
     * Cria??o de Estado de PDV a partir de id
     * 
     * @param id
     * @param mensagemDisplay
     * @param mascaraDisplay
     */
    public EstadoPDV(String id, String mensagemDisplay, String mascaraDisplay)
            throws ExcecaoEstadoInvalido {
        super(id);
        // Goes through the setters, so the dirty check runs just as it would on any later change.
        this.setMensagemDisplay(mensagemDisplay);
        this.setMascaraDisplay(mascaraDisplay);
    }

    public DadosGerais getDados() {
        DadosEstadoPDV dados = new DadosEstadoPDV();

        // getDadosComuns gets the new DadosEstadoPDV and its result is cast back, so it must
        // return a DadosEstadoPDV, or the cast throws ClassCastException.
        dados = (DadosEstadoPDV) getDadosComuns(dados);

        // Each string is wrapped in a DadoString only when it is non-null; for a null field the
        // matching DadosEstadoPDV setter is never called.
        if (this.getEstadoImpressora() != null) {
            DadoString d = new DadoString();
            d.setValor(this.getEstadoImpressora());
            dados.setEstadoImpressora(d);
        }
        if (this.getMascaraDisplay() != null) {
            DadoString d = new DadoString();
            d.setValor(this.getMascaraDisplay());
            dados.setMascaraDisplay(d);
        }
        if (this.getMensagemDisplay() != null) {
            DadoString d = new DadoString();
            d.setValor(this.getMensagemDisplay());
            dados.setMensagemDisplay(d);
        }
        return dados;
    }

    public final java.lang.String getEstadoImpressora() {
        // A negative state triggers ObjectStore.fetch so the field is loaded before it is
        // returned; every getter here uses the same guard.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return estadoImpressora;
    }

    public final java.lang.String getMascaraDisplay() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return mascaraDisplay;
    }

    public final java.lang.String getMensagemDisplay() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return mensagemDisplay;
    }

    public final void setEstadoImpressora(java.lang.String pEstadoImpressora) {
        // Marks the object dirty before the write when the 2 bit is set; every setter here keeps
        // this order.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        estadoImpressora = pEstadoImpressora;
    }

    public final void setMascaraDisplay(java.lang.String pMascaraDisplay) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        mascaraDisplay = pMascaraDisplay;
    }

    public final void setMensagemDisplay(java.lang.String pMensagemDisplay) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        mensagemDisplay = pMensagemDisplay;
    }

    /**
     * The getters' return values are dropped; they are called only so that each field added here
     * is fetched, after super.touch().
     */
    public void touch() {
        super.touch();
        getEstadoImpressora();
        getMascaraDisplay();
        getMensagemDisplay();
        getModoEdicaoTeclado();
    }

    /**
     * Constructor for use by genjava clients only.
     */
    public EstadoPDV(com.odi.ClassInfo info) {
        // Used by EstadoPDVClassInfo.create; the fields are filled later through
        // initializeContents.
        super(info);
    }

    private EstadoPDV() {
        super();
    }

    public final boolean getModoEdicaoTeclado() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return modoEdicaoTeclado;
    }

    public final void setModoEdicaoTeclado(boolean pModoEdicaoTeclado) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        modoEdicaoTeclado = pModoEdicaoTeclado;
    }

    /**
     * Field initialization method called by genjava clients only.
     * 
     * @param p0
     *            a <code>GenericObject</code> value
     */
    public void initializeContents(com.odi.GenericObject p0) {
        // Reads slots 1 to 4 in the order declared in EstadoPDVClassInfo.fields, then lets Estado
        // read its own fields.
        com.odi.ClassInfo ci = myOdiClassInfoInstance;
        estadoImpressora = p0.getStringField(1, ci);
        mensagemDisplay = p0.getStringField(2, ci);
        mascaraDisplay = p0.getStringField(3, ci);
        modoEdicaoTeclado = p0.getBooleanField(4, ci);
        super.initializeContents(p0);
    }

    /**
     * Field flushing method called by genjava clients only.
     * 
     * @param p0
     *            a <code>GenericObject</code> value
     */
    public void flushContents(com.odi.GenericObject p0) {
        // Writes the same four slots with the same indices as initializeContents, so a change to
        // one must be mirrored in the other and in EstadoPDVClassInfo.
        com.odi.ClassInfo ci = myOdiClassInfoInstance;
        p0.setStringField(1, estadoImpressora, ci);
        p0.setStringField(2, mensagemDisplay, ci);
        p0.setStringField(3, mascaraDisplay, ci);
        p0.setBooleanField(4, modoEdicaoTeclado, ci);
        super.flushContents(p0);
    }

    /**
     * Resets the four fields to Java defaults before clearing the superclass fields.
     */
    public void clearContents() {
        estadoImpressora = null;
        mensagemDisplay = null;
        mascaraDisplay = null;
        modoEdicaoTeclado = false;
        super.clearContents();
    }
}
