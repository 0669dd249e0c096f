/*
 * Holds a cancellation reason as a code and a text, kept in an ODI object store through
 * ObjetoCadastro. Each getter first calls ObjectStore.fetch when the state byte is negative, so
 * reads see the stored values. getChave builds a ChaveString from the code on first use and keeps
 * it in the chave field. initializeContents, flushContents and clearContents move the three fields
 * to and from the store's buffers, then hand off to the superclass.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class MotivoCancelamento extends ObjetoCadastro implements IntDados {

    /**
     * Returns the stored key, or builds one from getCodigo when chave is null; the new key is
     * saved to the field, so later calls and later flushes use that same object.
     */
    public Chave getChave() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (chave == null) {
            // marks the persistent object as modified before the lazily built key is stored
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            chave = new ChaveString(getCodigo());
        }
        return chave;
    }

    public String getChaveString() {
        return getChave().toString();
    }

    public String getCodigo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    /**
     * Wraps each non-null field in a DadoString; a null code or reason leaves that setter uncalled
     * instead of passing on a wrapper with a null value.
     */
    public DadosGerais getDados() {
        DadosMotivoCancelamento dados = new DadosMotivoCancelamento();

        if (getCodigo() != null) {
            DadoString cod = new DadoString();

            cod.setValor(getCodigo());
            dados.setCodigo(cod);
        }

        if (getMotivo() != null) {
            DadoString mot = new DadoString();

            mot.setValor(getMotivo());
            dados.setMotivo(mot);
        }

        return dados;
    }

    public String getMotivo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return motivo;
    }

    /**
     * Rejects a null code or reason with ExcecaoDadoInvalido, so an object built here has both
     * fields set; an empty string still passes.
     */
    public MotivoCancelamento(String p_codigo, String p_motivo)
            throws ExcecaoDadoInvalido {
        chave = null;
        motivo = null;

        if ((p_codigo == null) || (p_motivo == null)) {
            throw new ExcecaoDadoInvalido();
        }

        codigo = p_codigo;
        motivo = p_motivo;
    }

    /**
     * Called by MotivoCancelamentoClassInfo.create; the fields stay null until initializeContents
     * assigns them.
     */
    public MotivoCancelamento(ClassInfo classInfo) {
        super(classInfo);
    }

    private String codigo;
    private Chave chave;
    private String motivo;

    //{{DATABASE_CODE_BEGIN
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento");

    public void initializeContents(GenericObject odiInputBuffer) {
        // Positions 1 to 3 follow the order of the fields array in MotivoCancelamentoClassInfo,
        // and flushContents uses the same numbers, so adding or moving a field means changing all
        // three places.
        codigo = odiInputBuffer.getStringField(1, myOdiClassInfoInstance);
        chave = (com.fensaro.info.tiposGerais.Chave)
                odiInputBuffer.getClassField(2, myOdiClassInfoInstance);
        motivo = odiInputBuffer.getStringField(3, myOdiClassInfoInstance);
        super.initializeContents(odiInputBuffer);
    }

    public void flushContents(GenericObject odiOutputBuffer) {
        odiOutputBuffer.setStringField(1, codigo, myOdiClassInfoInstance);
        odiOutputBuffer.setClassField(2, chave, myOdiClassInfoInstance);
        odiOutputBuffer.setStringField(3, motivo, myOdiClassInfoInstance);
        super.flushContents(odiOutputBuffer);
    }

    public void clearContents() {
        codigo = null;
        chave = null;
        motivo = null;
        super.clearContents();
    }
    //}}DATABASE_CODE_END


}
