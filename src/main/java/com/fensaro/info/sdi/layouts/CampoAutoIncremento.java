package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa uma campo de incremento automático.
 */
public class CampoAutoIncremento extends CampoArquivo {
    static final long serialVersionUID = -9015466524768836161L;
    private int valorInicial;
    private int incremento;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoAutoIncremento");



/**
     * Construtor.
     */
    public CampoAutoIncremento() {
        super();
        // Defaults give the sequence 1, 2, 3 and so on; for example a start of 10 with step 5
        // gives 10, 15, 20.
        valorInicial = 1;
        incremento = 1;
    }

/**
     * Construtor.
     * @param nomeExterno O nome para este campo.
     * @param valorInicial
     * @param incremento
     * @param pos Posição do campo no arquivo.
     */
    public CampoAutoIncremento(
        String nomeExterno,
        int valorInicial,
        int incremento,
        ReferenciaExterna pos) {
        super(nomeExterno, pos);
        this.valorInicial = valorInicial;
        this.incremento = incremento;
    }

/**
     * Método clone. Necessário para clonar deep.
     */
    public Object clone() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The superclass clone already makes the copy transient, so the dirty checks here do not
        // fire; the two ints are copied again anyway.
        CampoAutoIncremento cai = (CampoAutoIncremento)super.clone();
        if ((((CampoArquivo)cai).ODIObjectState & 2) != 0) {
            ObjectStore.dirty(cai);
        }
        cai.valorInicial = valorInicial;
        if ((((CampoArquivo)cai).ODIObjectState & 2) != 0) {
            ObjectStore.dirty(cai);
        }
        cai.incremento = incremento;
        return cai;
    }

/**
     * Retorna o valor do incremento componente.
     * @return Valor do incremento componente.
     */
    public int getIncremento() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return (incremento);
    }

/**
     * Retorna o valor inicial componente.
     * @return Valor inicial componente.
     */
    public int getValorInicial() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return (valorInicial);
    }

/**
     * Seta valor para o componente "incremento".
     * @param novoValor Novo valor do incremento.
     */
    public void setIncremento(int novoValor) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        incremento = novoValor;
    }

/**
     * Seta valor para o componente "valor inicial".
     * @param novoValor Novo valor inicial.
     */
    public void setValorInicial(int novoValor) {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        valorInicial = novoValor;
    }
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoAutoIncremento.myOdiClassInfoInstance;
        // Subclass numbering starts again at 1 in its own ClassInfo; the subclass fields are read
        // first and the superclass fields after.
        this.valorInicial = object.getIntField(1,myOdiClassInfoInstance);
        this.incremento = object.getIntField(2,myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoAutoIncremento.myOdiClassInfoInstance;
        object.setIntField(1,this.valorInicial,myOdiClassInfoInstance);
        object.setIntField(2,this.incremento,myOdiClassInfoInstance);
        super.flushContents(object);
    }
    public void clearContents() {
        this.valorInicial = 0;
        this.incremento = 0;
        super.clearContents();
    }
    public CampoAutoIncremento(ClassInfo info) {
        super(info);
    }
}
