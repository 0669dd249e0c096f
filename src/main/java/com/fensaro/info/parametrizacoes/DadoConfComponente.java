package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Transfer wrapper for one ConfComponente, stored in ObjectStore; reprocessamento tells whether
 * the old object is removed from the Conjunto before the new one is saved.
 */
public class DadoConfComponente extends Dado {
    private ConfComponente valor;
    private boolean reprocessamento;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadoConfComponente");

    /**
     * Construtor da classe DadoConfComponente
     */
    public DadoConfComponente() {
        super();
        this.reprocessamento = false;
    }

    /**
     * @return O valor de reprocessamento.
     * @see Objeto que da opcao para indicar qual valor foi setado.
     */
    public boolean getReprocessamento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.reprocessamento;
    }

    /**
     * @return O valor a ser armazenado.
     * @see Objeto que representara o valor a ser setado.
     */
    public ConfComponente getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valor;
    }

    /**
     * @param novoValor Opcao que representa se o Objeto a ser armazenado eh para ser removido do Conjunto.
     * @see Objeto que da opcao para indicar se primeiro sera removido o Objeto antigo do Conjunto e depois gravar o novo.
     */
    public void setReprocessamento(boolean novoValor) {
        // Bit 2 of the state marks an object held by the database; it must be flagged dirty before
        // the write, or the change is not saved.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.reprocessamento = novoValor;
    }

    /**
     * @param novoValor Valor a ser armazenado.
     * @see Objeto que representara o valor a ser setado.
     */
    public void setValor(ConfComponente novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.valor = novoValor;
        // Only setValor marks the data as changed; setReprocessamento does not.
        this.setAltera(true);
    }

    // Suporte a persistencia ObjectStore (ODI)

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoConfComponente.myOdiClassInfoInstance;
        // Indices 1 and 2 follow DadoConfComponenteClassInfo; the superclass fields are handled
        // after these by the super call.
        valor = (ConfComponente) object.getClassField(1, myOdiClassInfoInstance);
        reprocessamento = object.getBooleanField(2, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = DadoConfComponente.myOdiClassInfoInstance;
        object.setClassField(1, valor, myOdiClassInfoInstance);
        object.setBooleanField(2, reprocessamento, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents() {
        valor = null;
        reprocessamento = false;
        super.clearContents();
    }

    public DadoConfComponente(ClassInfo info) {
        super(info);
    }

}
// DadoConfComponente
