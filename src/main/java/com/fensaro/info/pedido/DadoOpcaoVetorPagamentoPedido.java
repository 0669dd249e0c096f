/*
 * Holds one DadoPagamentoPedido as a persistent vector option whose value the ObjectStore runtime
 * loads and saves. getValor has ObjectStore.fetch load the object when its state flag is negative,
 * and setValor calls ObjectStore.dirty when bit 2 of that state is set, before assigning.
 * initializeContents, flushContents and clearContents move the single field between this object
 * and the runtime's GenericObject and then delegate to the superclass.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorPagamentoPedido extends DadoOpcaoVetorGeral
{
    private DadoPagamentoPedido pagamentoPedido;

    public DadoOpcaoVetorPagamentoPedido()
    {
        
    }
    /**
     * Access method for the pagamentoPedido property.
     * 
     * @return   the current value of the pagamentoPedido property
     */
    public DadoPagamentoPedido getValor()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return pagamentoPedido;
    }
    
    /**
     * Setter method for the pagamentoPedido property.
     * 
     * @param novoValor   the new value of the pagamentoPedido property
     */
    public void setValor(DadoPagamentoPedido novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        pagamentoPedido = novoValor;
    }

    //  Constructor.
    public DadoOpcaoVetorPagamentoPedido(ClassInfo odiClassInfo) {
        super(odiClassInfo);
    }
    
    
    static ClassInfo myOdiClassInfoInstance = 
          ClassInfo.get("com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido");
      
      
      //  Contents access methods.
    public void initializeContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        // Index 1 matches fields[0] in DadoOpcaoVetorPagamentoPedidoClassInfo; the superclass call
        // then handles inherited fields.
        this.pagamentoPedido = (DadoPagamentoPedido)odiInfo.getClassField(1, oci);
        super.initializeContents(odiInfo);
    }
    
    
    public void flushContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        odiInfo.setClassField(1, this.pagamentoPedido, oci);
        super.flushContents(odiInfo);
    }
    
    
    public void clearContents() {
        this.pagamentoPedido = null;
        super.clearContents();
    }
}
