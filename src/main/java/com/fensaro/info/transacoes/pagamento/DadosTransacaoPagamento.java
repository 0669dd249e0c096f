/*
 * Persistent payment-transaction record that adds two DadoVetor fields, a DadoInt numeroCupom and
 * a troco value on top of DadosTransacaoComOperador. Each getter calls ObjectStore.fetch when
 * ODIObjectState is negative, before it reads its field. Each setter calls ObjectStore.dirty when
 * bit 2 of that state is set, before it writes. initializeContents, flushContents and
 * clearContents move the four fields to and from the store by index and then defer to the parent.
 * resetAtualizaCampos walks the fields by reflection and calls resetAltera on each Dado value.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.odi.ObjectStore;

/**
 * Dados de uma transacao de pagamento.
 */
public class DadosTransacaoPagamento extends DadosTransacaoComOperador {
    private com.fensaro.info.tiposGerais.DadoVetor infoPagamentos;

    private com.fensaro.info.tiposGerais.DadoVetor itensPagamento;

    private com.fensaro.info.tiposGerais.DadoInt numeroCupom;

    /**
     * This field is public, so code that reads or writes it directly skips the fetch and dirty
     * steps that getTroco and setTroco perform.
     */
    public com.fensaro.info.transacoes.venda.DadoTroco troco;

    /**
     * Constructor for DadosTransacaoPagamento.
     */
    public DadosTransacaoPagamento() { 
        super();
    }

    public void resetAtualizaCampos () {
		java.lang.reflect.Field [] camposCarregados = null;
		java.lang.reflect.Field [] camposCarregadosDado = null;
		java.lang.reflect.Field [] camposCarregadosReset = null;
		
		// Any exception, such as a reflective access failure, stops the loop and is dropped;
		// fields after the failing one are not reset and the caller gets no signal.
		try {		
	    	// getClass() returns the runtime class, so when this runs on a subclass only that
	    	// subclass's own declared fields are visited.
	    	java.lang.reflect.Field campos[] = getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// Since campos never changes, this guard lets ObjectStore.fetch on the field array
				// run once per call instead of once per field; the two guards below work the same
				// way.
				if (campos != camposCarregados) {
					ObjectStore.fetch(campos);
					camposCarregados = campos;
				}
				// Only fields whose current value is a Dado get resetAltera called on them;
				// instanceof is false for null, so null fields are skipped.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != camposCarregadosDado) {
						ObjectStore.fetch(campos);
						camposCarregadosDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != camposCarregadosReset) {
							ObjectStore.fetch(campos);
							camposCarregadosReset = campos;
						}
	
						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}	
		}
		catch (Exception e) {
		}
    }
    
	/**
	 * Returns the infoPagamentos.
	 * 
	 * @return The infoPagamentos.
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getInfoPagamentos() {
	    // A negative state leads to a fetch before the read; the other three getters repeat this
	    // check.
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
	    return infoPagamentos;
	}
	
	/**
	 * Returns the itensPagamento.
	 * 
	 * @return The itensPagamento.
	 */
	public com.fensaro.info.tiposGerais.DadoVetor getItensPagamento() {
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
	    return itensPagamento;
	}
	
	/**
	 * Returns the numeroCupom.
	 * 
	 * @return The numeroCupom.
	 */
	public com.fensaro.info.tiposGerais.DadoInt getNumeroCupom() {
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
	    return numeroCupom;
	}
	
	/**
	 * Returns the troco.
	 * 
	 * @return The troco.
	 */
	public com.fensaro.info.transacoes.venda.DadoTroco getTroco() {
	    if ( ODIObjectState <  0 ) {
	        ObjectStore.fetch ( this );
	    }
	    return troco;
	}
	
	/**
	 * Sets the infoPagamentos.
	 * 
	 * @param novoValor
	 *            The infoPagamentos to set.
	 */
	public void setInfoPagamentos(com.fensaro.info.tiposGerais.DadoVetor novoValor) {
	    // When bit 2 of the state is set, dirty is called before the write so the change is
	    // recorded; each setter follows this pattern.
	    if ( ( ODIObjectState &  2 ) != 0 ) {
	        ObjectStore.dirty ( this );
	    }
	    infoPagamentos = novoValor;
	}
	
	/**
	 * Sets the itensPagamento.
	 * 
	 * @param novoItensPagamento
	 *            The itensPagamento to set.
	 */
	public void setItensPagamento(com.fensaro.info.tiposGerais.DadoVetor novoItensPagamento) {
	    if ( ( ODIObjectState &  2 ) != 0 ) {
	        ObjectStore.dirty ( this );
	    }
	    itensPagamento = novoItensPagamento;
	}
	
	/**
	 * Sets the numeroCupom.
	 * 
	 * @param novoNumeroCupom
	 *            The numeroCupom to set.
	 */
	public void setNumeroCupom(com.fensaro.info.tiposGerais.DadoInt novoNumeroCupom) {
	    if ( ( ODIObjectState &  2 ) != 0 ) {
	        ObjectStore.dirty ( this );
	    }
	    numeroCupom = novoNumeroCupom;
	}
	
	/**
	 * Sets the troco.
	 * 
	 * @param novoTroco
	 *            The troco to set.
	 */
	public void setTroco(com.fensaro.info.transacoes.venda.DadoTroco novoTroco) {
	    if ( ( ODIObjectState &  2 ) != 0 ) {
	        ObjectStore.dirty ( this );
	    }
	    troco = novoTroco;
	}
	
    /**
     * Looked up by the full class name; initializeContents and flushContents pass it so their
     * indices resolve against this class's field list.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ( "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento" );
	
	/**
	 * Method initializeContents.
	 * 
	 * @param o
	 */
	public void initializeContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    // Indices 1 to 4 follow the order of the fields array in DadosTransacaoPagamentoClassInfo;
	    // reordering one side without the other swaps values on load and on store.
	    this.infoPagamentos = (com.fensaro.info.tiposGerais.DadoVetor)o.getClassField(1, ci); 
	    this.itensPagamento = (com.fensaro.info.tiposGerais.DadoVetor)o.getClassField(2, ci); 
	    this.numeroCupom = (com.fensaro.info.tiposGerais.DadoInt)o.getClassField(3, ci); 
	    this.troco = (com.fensaro.info.transacoes.venda.DadoTroco)o.getClassField(4, ci); 
	    // The parent's fields are loaded after this class's own four; flushContents and
	    // clearContents keep the same order.
	    super.initializeContents ( o );
	}
	
	/**
	 * Method flushContents.
	 * 
	 * @param o
	 */
	public void flushContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    o.setClassField(1, infoPagamentos, ci); 
	    o.setClassField(2, itensPagamento, ci); 
	    o.setClassField(3, numeroCupom, ci); 
	    o.setClassField(4, troco, ci); 
	    super.flushContents ( o );
	}
	
	/**
	 * Method clearContents.
	 */
	public void clearContents() {
	    this.infoPagamentos = null;
	    this.itensPagamento = null;
	    this.numeroCupom = null;
	    this.troco = null;
	    super.clearContents();
	}
	
    /**
     * Constructor for DadosTransacaoPagamento.
     * 
     * @param ci
     */
    public DadosTransacaoPagamento(com.odi.ClassInfo ci) {
        // Used by DadosTransacaoPagamentoClassInfo.create; the four fields here stay null until
        // initializeContents fills them.
        super(ci);
    }

}
