/*
 * Stores one DadoRecebimento for an order payment as a persistent object. getRecebimento has
 * ObjectStore.fetch load the object when its state is negative. setRecebimento calls
 * ObjectStore.dirty when state bit 2 is set, then assigns the value and flags the change with
 * setAltera(true). initializeContents, flushContents and clearContents copy the field at index 1
 * to and from the runtime's GenericObject, then hand off to Dado for inherited fields.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPagamentoPedido extends Dado
{
    private DadoRecebimento recebimento;
    
    public DadoPagamentoPedido()
    {
        
    }
    /**
     * Access method for the recebimento property.
     * 
     * @return   the current value of the recebimento property
     */
    public DadoRecebimento getRecebimento()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return recebimento;
    }
    
    /**
     * Setter method for the recebimento property.
     * 
     * @param novoValor   the new value of the recebimento property
     */
    public void setRecebimento(DadoRecebimento novoValor)
    {
        // Marking the object dirty before the assignment tells the runtime it must be written
        // back; setAltera then records the change at the Dado level.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        recebimento = novoValor;
        setAltera(true);
    }

       //  Constructor.
    public DadoPagamentoPedido(ClassInfo odiClassInfo) {
       super(odiClassInfo);
    }
    
    
    static ClassInfo myOdiClassInfoInstance = 
          ClassInfo.get("com.fensaro.info.pedido.DadoPagamentoPedido");
      
      
      //  Contents access methods.
    public void initializeContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        // Index 1 corresponds to fields[0] in DadoPagamentoPedidoClassInfo.
        this.recebimento = (DadoRecebimento)odiInfo.getClassField(1, oci);
        super.initializeContents(odiInfo);
    }
    
    
    public void flushContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        odiInfo.setClassField(1, this.recebimento, oci);
        super.flushContents(odiInfo);
    }
    
    
    public void clearContents() {
        this.recebimento = null;
        super.clearContents();
    }
}
