package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * A persistent order item; each property getter first makes sure the stored state has been loaded,
 * and each setter marks the object dirty before changing it.
 */
public class DadoItemPedido extends Dado
{
    private DadoString numeroItem;
    private DadoItemTransacao item;
    private DadoFormaEntrega formaEntrega;
    private DadoChaveString vendedor;
    private DadoString nomeVendedor;
    private DadoImpChave montadora;
    private DadoCSIBigDecimal descontoItem;
    private DadoCSIBigDecimal descontoRateado;

    public DadoItemPedido()
    {
    }
    /**
     * Access method for the formaEntrega property.
     * 
     * @return   the current value of the formaEntrega property
     */
    public DadoFormaEntrega getFormaEntrega()
    {
        // A negative state means the fields have not been read from the store yet, so fetch before
        // returning a field that may still be null.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return formaEntrega;
    }
    
    /**
     * Access method for the item property.
     * 
     * @return   the current value of the item property
     */
    public DadoItemTransacao getItem()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return item;
    }
    
    /**
     * Access method for the montadora property.
     * 
     * @return   the current value of the montadora property
     */
    public DadoImpChave getMontadora()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return montadora;
    }
    
    /**
     * Access method for the nomeVendedor property.
     * 
     * @return   the current value of the nomeVendedor property
     */
    public DadoString getNomeVendedor()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nomeVendedor;
    }
    
    /**
     * Access method for the numeroItem property.
     * 
     * @return   the current value of the numeroItem property
     */
    public DadoString getNumeroItem()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return numeroItem;
    }
    
    /**
     * Setter method for the formaEntrega property.
     * 
     * @param novoValor   the new value of the formaEntrega property
     */
    public void setFormaEntrega(DadoFormaEntrega novoValor)
    {
        // Bit 2 of the state has to be checked before the write; calling dirty first lets the
        // store see that this field changed when it is flushed.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        formaEntrega = novoValor;
        // This flags the item as altered for callers that track changes; the two discount setters
        // below do not set this flag.
        setAltera(true);
    }
    
    /**
     * Setter method for the item property.
     * 
     * @param novoValor   the new value of the item property
     */
    public void setItem(DadoItemTransacao novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        item = novoValor;
        setAltera(true);
    }
    
    /**
     * Setter method for the montadora property.
     * 
     * @param novoValor   the new value of the montadora property
     */
    public void setMontadora(DadoImpChave novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        montadora = novoValor;
        setAltera(true);
    }
    
    /**
     * Setter method for the nomeVendedor property.
     * 
     * @param novoValor   the new value of the nomeVendedor property
     */
    public void setNomeVendedor(DadoString novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        nomeVendedor = novoValor;
        setAltera(true);
    }
    
    /**
     * Setter method for the numeroItem property.
     * 
     * @param novoValor   the new value of the numeroItem property
     */
    public void setNumeroItem(DadoString novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        numeroItem = novoValor;
        setAltera(true);
    }
    
    /**
     * Access method for the vendedor property.
     * 
     * @return   the current value of the vendedor property
     */
    public DadoChaveString getVendedor()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return vendedor;
    }
    
    /**
     * Setter method for the vendedor property.
     * 
     * @param novoValor   the new value of the vendedor property
     */
    public void setVendedor(DadoChaveString novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        vendedor = novoValor;
        setAltera(true);
    }
    
    /**
     * Access method for the descontoItem property.
     * 
     * @return   the current value of the descontoItem property
     */
    public DadoCSIBigDecimal getDescontoItem()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descontoItem;
    }
    
    /**
     * Access method for the descontoRateado property.
     * 
     * @return   the current value of the descontoRateado property
     */
    public DadoCSIBigDecimal getDescontoRateado()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descontoRateado;
    }
    
    /**
     * Setter method for the descontoItem property.
     * 
     * @param newDescontoItem   the new value of the descontoItem property
     */
    public void setDescontoItem(DadoCSIBigDecimal newDescontoItem)
    {
        // Unlike the other setters, setAltera is not called here, so a discount change alone
        // leaves the altered flag as it was.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        descontoItem = newDescontoItem;
    }
    
    /**
     * Setter method for the descontoRateado property.
     * 
     * @param newDescontoRateado   the new value of the descontoRateado property
     */
    public void setDescontoRateado(DadoCSIBigDecimal newDescontoRateado)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        descontoRateado = newDescontoRateado;
    }
    private static final long serialVersionUID = -497718986052612337L;

    //  Constructor.
    public DadoItemPedido(ClassInfo odiClassInfo) {
	     super(odiClassInfo);
    }


    /**
     * This is resolved once when the class loads, and it is shared by initializeContents and
     * flushContents to address this class's fields.
     */
    static ClassInfo myOdiClassInfoInstance = 
	     ClassInfo.get("com.fensaro.info.pedido.DadoItemPedido");


    //  Contents access methods.
    public void initializeContents(GenericObject odiInfo) {
       ClassInfo oci;
       oci = myOdiClassInfoInstance;
       // Field indexes 1 to 8 follow the order of the fields array in DadoItemPedidoClassInfo
       // (entries 0 to 7); reordering either side mismatches the casts.
       this.numeroItem = 
            (DadoString)odiInfo.getClassField(1, oci);
       this.item = (DadoItemTransacao)odiInfo.getClassField(2, oci);
       this.formaEntrega = (DadoFormaEntrega)odiInfo.getClassField(3, oci);
       this.vendedor = (DadoChaveString)odiInfo.getClassField(4, oci);
       this.nomeVendedor = (DadoString)odiInfo.getClassField(5, oci);
       this.montadora = (DadoImpChave)odiInfo.getClassField(6, oci);
       this.descontoItem = (DadoCSIBigDecimal)odiInfo.getClassField(7, oci);
       this.descontoRateado = (DadoCSIBigDecimal)odiInfo.getClassField(8, oci);
       // The superclass runs last, after this class's own fields are filled from the same
       // GenericObject.
       super.initializeContents(odiInfo);
    }


    public void flushContents(GenericObject odiInfo) {
       ClassInfo oci;
       oci = myOdiClassInfoInstance;
       // The indexes and order must match initializeContents, so that a flush followed by an
       // initialize gives back the same values.
       odiInfo.setClassField(1, this.numeroItem, oci);
       odiInfo.setClassField(2, this.item, oci);
       odiInfo.setClassField(3, this.formaEntrega, oci);
       odiInfo.setClassField(4, this.vendedor, oci);
       odiInfo.setClassField(5, this.nomeVendedor, oci);
       odiInfo.setClassField(6, this.montadora, oci);
       odiInfo.setClassField(7, this.descontoItem, oci);
       odiInfo.setClassField(8, this.descontoRateado, oci);
       super.flushContents(odiInfo);
    }


    /**
     * This drops references so the object goes back to an unloaded, hollow state; the superclass
     * then clears its own fields.
     */
    public void clearContents() {
       this.numeroItem = null;
       this.item = null;
       this.formaEntrega = null;
       this.vendedor = null;
       this.nomeVendedor = null;
       this.montadora = null;
       this.descontoItem = null;
       this.descontoRateado = null;
       super.clearContents();
    }
}
