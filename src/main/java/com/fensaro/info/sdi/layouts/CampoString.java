package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstract base class for fields whose value is stored as text.
 */
public abstract class CampoString extends CampoClasse {

    static final long serialVersionUID = -7867718866216186632L;

    protected String valor;

    static ClassInfo myOdiClassInfoInstance =
            ClassInfo.get("com.fensaro.info.sdi.layouts.CampoString");

    /**
     * Construtor vazio.
     *
     */
    public CampoString() {
    }

    /**
     * Construtor da classe que recebe o nome externo do campo, a máscara
     * e a referencia externa do campo.
     *
     * @param nomeExterno    nome do campo
     * @param ma             máscara apresentada na tela para cadastrar o campo
     * @param pos            posição do campo
     */
    public CampoString(String nomeExterno,
                       MascaraAtributos ma,
                       ReferenciaExterna pos) {
        super(nomeExterno, ma, pos);
    }

    public Object clone() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        CampoString cs = (CampoString) super.clone();
        // Marked dirty before the assignment so the copied value is persisted.
        if ((cs.ODIObjectState & 2) != 0) { ObjectStore.dirty(cs); }
        cs.valor = valor;
        return cs;
    }

    /**
     * Método que retorna o valor do campo.
     */
    public String getValor() {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return valor;
    }

    /**
     * Método que inicia o conteúdo do campo.
     */
    protected void inicializarCampo() {
        // Marked dirty before the value is reset, so the null is written to the store.
        if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        super.inicializarCampo();
        valor = null;
    }

    /**
     * Método que converte o conteúdo do campo para uma String.
     */
    public String toString() {
        // A null value is rendered as the text "null".
        return getValor() + "";
    }

    public CampoString(ClassInfo _myClass) {
        super(_myClass);
    }

    public void initializeContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        // Index 1 must match the "valor" entry in CampoStringClassInfo.
        valor = _myGenericObject.getStringField(1, _myClass);
        super.initializeContents(_myGenericObject);
    }

    public void flushContents(GenericObject _myGenericObject) {
        ClassInfo _myClass = myOdiClassInfoInstance;
        _myGenericObject.setStringField(1, valor, _myClass);
        super.flushContents(_myGenericObject);
    }

    public void clearContents() {
        valor = null;
        super.clearContents();
    }
}
