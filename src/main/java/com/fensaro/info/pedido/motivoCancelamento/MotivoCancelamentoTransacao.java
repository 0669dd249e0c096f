/*
 * Keeps the same code, reason and lazily built key as MotivoCancelamento, but implements
 * IPersistent itself. It therefore carries its own object reference, state byte and stored hash
 * code. Getters fetch from ObjectStore when the state byte is negative, and getChave builds a
 * ChaveString from the code once and keeps it. initializeContents, flushContents and clearContents
 * move all four stored fields, the hash code included, without calling a superclass.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class MotivoCancelamentoTransacao implements Persistente, Serializable, IPersistent {

    public Chave getChave() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (chave == null) {
            // marks the persistent object as modified before the lazily built key is stored
            if ((ODIObjectState & 2) != 0) {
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
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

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
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return motivo;
    }

    /**
     * Throws ExcecaoDadoInvalido for a null code or reason, so instances made here always hold
     * both values.
     */
    public MotivoCancelamentoTransacao(String p_codigo, String p_motivo)
            throws ExcecaoDadoInvalido {
        chave = null;
        motivo = null;

        if ((p_codigo == null) || (p_motivo == null)) {
            throw new ExcecaoDadoInvalido();
        }

        codigo = p_codigo;
        motivo = p_motivo;
    }

    private String codigo;
    private Chave chave;
    private String motivo;

    //{{DATABASE_CODE_BEGIN
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    /**
     * Fetches before reading, so an object that is not yet loaded returns its stored hash code,
     * not the number its field initializer drew.
     */
    public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
    }

    private int ODIComputeHashCode() { return HashPersistent.getNextHashCode(); }

    /**
     * The copy gets a fresh hash code, no object reference and state 0, so it shares neither the
     * hash nor the store binding of the original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
	MotivoCancelamentoTransacao obj = (MotivoCancelamentoTransacao)super.clone();
	obj.ODITheHashCode = obj.ODIComputeHashCode();
	obj.ODIref = null;
	obj.ODIObjectState = 0;
	return obj;
    }

    /**
     * Used by MotivoCancelamentoTransacaoClassInfo.create; initializeContents later replaces the
     * hash code and sets the code, key and reason.
     */
    public MotivoCancelamentoTransacao(ClassInfo classInfo) {}

    private transient ObjectReference ODIref;

    public ObjectReference ODIgetRef() { return ODIref;    }

    public void ODIsetRef(ObjectReference odiRef) { ODIref = odiRef; }

    /**
     * A negative value makes the getters, hashCode and clone fetch first, and bit 2 set makes
     * getChave mark the object dirty.
     */
    public transient byte ODIObjectState;

    public byte ODIgetState()    { return ODIObjectState; }
    public void ODIsetState(byte state) { ODIObjectState = state; }
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao");

    public void initializeContents(GenericObject odiInputBuffer) {
        // The hash code sits at position 1, then codigo, chave and motivo at 2 to 4, matching
        // MotivoCancelamentoTransacaoClassInfo; flushContents writes the same positions.
        ODITheHashCode = odiInputBuffer.getIntField( 1,         myOdiClassInfoInstance);
        codigo = odiInputBuffer.getStringField(2, myOdiClassInfoInstance);
        chave = (com.fensaro.info.tiposGerais.Chave)
                odiInputBuffer.getClassField(3, myOdiClassInfoInstance);
        motivo = odiInputBuffer.getStringField(4, myOdiClassInfoInstance);
    }
    //}}DATABASE_CODE_END

    public void flushContents(GenericObject odiOutputBuffer) {
        odiOutputBuffer.setIntField( 1,  ODITheHashCode, myOdiClassInfoInstance);
        odiOutputBuffer.setStringField(2, codigo, myOdiClassInfoInstance);
        odiOutputBuffer.setClassField(3, chave, myOdiClassInfoInstance);
        odiOutputBuffer.setStringField(4, motivo, myOdiClassInfoInstance);
    }

    /**
     * Zeroes the hash code along with the other fields, since this class has no superclass
     * contents to clear.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        codigo = null;
        chave = null;
        motivo = null;
    }
}
