package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Extends the sales order with a receipt number and a sale transaction key; neither setter calls
 * setAltera.
 */
public class DadosPedidoRDM extends DadosPedidoVenda
{
	private DadoInt numeroCupom;
	private DadoChaveTransacao chaveTransacaoVenda;

	public DadosPedidoRDM()
	{
	}
	/**
	 * Access method for the chaveTransacaoVenda property.
	 * 
	 * @return   the current value of the chaveTransacaoVenda property
	 */
	public DadoChaveTransacao getChaveTransacaoVenda()
	{
		// A negative state means the object is not loaded, so fetch it before reading the field.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chaveTransacaoVenda;
	}
	
	/**
	 * Access method for the numeroCupom property.
	 * 
	 * @return   the current value of the numeroCupom property
	 */
	public DadoInt getNumeroCupom()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCupom;
	}
	
	/**
	 * Setter method for the chaveTransacaoVenda property.
	 * 
	 * @param newChaveTransacaoVenda   the new value of the chaveTransacaoVenda property
	 */
	public void setChaveTransacaoVenda(DadoChaveTransacao newChaveTransacaoVenda)
	{
		// Mark the object dirty before the write so the change is flushed to the store.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		chaveTransacaoVenda = newChaveTransacaoVenda;
	}

	/**
	 * Setter method for the numeroCupom property.
	 * 
	 * @param newNumeroCupom   the new value of the numeroCupom property
	 */
	public void setNumeroCupom(DadoInt newNumeroCupom)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroCupom = newNumeroCupom;
	}
	
    //  Constructor.
    public DadosPedidoRDM(ClassInfo odiClassInfo) {
       super(odiClassInfo);
    }
    
    private static final long serialVersionUID = -513975465774334552L;
    
    /**
     * This resolves the ClassInfo for this exact class; the superclass fields are handled by
     * super.initializeContents and super.flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = 
          ClassInfo.get("com.fensaro.info.pedido.DadosPedidoRDM");
      
      
      //  Contents access methods.
    public void initializeContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        // Field 1 is numeroCupom and field 2 is chaveTransacaoVenda, matching fields[0] and
        // fields[1] in DadosPedidoRDMClassInfo.
        this.numeroCupom = (DadoInt)odiInfo.getClassField(1, oci);
        this.chaveTransacaoVenda = (DadoChaveTransacao)odiInfo.getClassField(2, oci);
        super.initializeContents(odiInfo);
    }
    
    
    public void flushContents(GenericObject odiInfo) {
        ClassInfo oci;
        oci = myOdiClassInfoInstance;
        // Writes go in the same index order as the reads in initializeContents; the superclass
        // fields are flushed after these.
        odiInfo.setClassField(1, this.numeroCupom, oci);
        odiInfo.setClassField(2, this.chaveTransacaoVenda, oci);
        super.flushContents(odiInfo);
    }
    
    
    public void clearContents() {
        this.numeroCupom = null;
        this.chaveTransacaoVenda = null;
        super.clearContents();
    }
}
