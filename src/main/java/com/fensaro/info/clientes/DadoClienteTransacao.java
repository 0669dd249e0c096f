/*
 * Holds one ClienteTransacao value as a persistent Dado subclass, adding its own field to those
 * the parent stores. Reads fetch the object first; writes call ObjectStore.dirty when bit 2 of the
 * state byte is set, then flag the change with setAltera.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * DadoClienteTransacao
 *
 * Tipo complexo {@link ClienteTransacao}.
 */
public class DadoClienteTransacao extends Dado
{
    /**
     * Construtores...
     */
    public DadoClienteTransacao() {
        super();
    }


    /**
     * Métodos Get e Set.
     */
    public ClienteTransacao getValor() {
        if (super.ODIObjectState < 0) ObjectStore.fetch(this);
        
        return this.clienteTransacao;
    }
    
    public void setValor(ClienteTransacao novo) {
        // The dirty call comes before the assignment; when the bit is clear no dirty call is made
        // and only the field and the setAltera flag change.
        if ((super.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        this.clienteTransacao = novo;
        
        this.setAltera(true);
    }


    /**
     * ======================================================
     * CAMPOS / CÓDIGOS ESPECIFICOS PARA PERSISTÊNCIA ODMG
     * ======================================================
     */
    /**
     * Atributos.
     */
    private ClienteTransacao clienteTransacao;


    /**
     * Métodos ODMG...
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.clientes.DadoClienteTransacao");
    
    public void initializeContents(GenericObject odiObject) {
        // This class's own field is index 1 of its own ClassInfo; the parent's fields are then
        // handled by super, in the same order here, in flushContents and in clearContents.
        clienteTransacao = (ClienteTransacao)odiObject.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(odiObject);
        
    }

    public void flushContents(GenericObject odiObject) {
        odiObject.setClassField(1, clienteTransacao, myOdiClassInfoInstance);
        super.flushContents(odiObject);
        
    }

    public void clearContents() {
        clienteTransacao = null;
        super.clearContents();
    }

    public DadoClienteTransacao(ClassInfo source) {
        super(source);
    }

}
