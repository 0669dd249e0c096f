/*
 * Keeps a borderô record in the ODI object store as ten Dado-wrapped fields: shop, payment form,
 * bank account, deposit date, borderô number, confirmation date and total value. Getters call
 * ObjectStore.fetch before reading when ODIObjectState is negative. Setters call ObjectStore.dirty
 * when bit 2 of that state is set. initializeContents and flushContents copy the fields to and
 * from a GenericObject by slot numbers 1 to 10, in the order DadosTransacaoBorderoClassInfo
 * declares them. Both then pass on to DadosTransacaoSP.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoBordero extends DadosTransacaoSP {
    private DadoString nomeLoja;
    private DadoString formaPagamento;
    private DadoString codigoBanco;
    private DadoString codigoAgencia;
    private DadoString numeroConta;
    private DadoData dataDeposito;
    private DadoString dp6;
    private DadoLong numeroBordero;
    private DadoData dataConfirmaBordero;
    private DadoCSIBigDecimal valorTotalBordero;
    
    public DadosTransacaoBordero() {
    }

    //accessor methods

    public DadoString getNomeLoja(){
	    // When ODIObjectState is negative, ObjectStore.fetch is called on this object before the
	    // field is read. Every getter below repeats the same check ahead of its return.
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return nomeLoja;
    }
	    
    public DadoString getFormaPagamento(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return formaPagamento;
    }
	    
    public DadoString getCodigoBanco(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return codigoBanco;
    }
	    
    public DadoString getCodigoAgencia(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return codigoAgencia;
    }
	    
    public DadoString getNumeroConta(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return numeroConta;
    }
	    
    public DadoData getDataDeposito(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return dataDeposito;
    }
	    
    public DadoString getDp6(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return dp6;
    }
	    
    public DadoLong getNumeroBordero(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return numeroBordero;
    }
	    
    public DadoData getDataConfirmaBordero(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return dataConfirmaBordero;
    }
	    
    public DadoCSIBigDecimal getValorTotalBordero(){
	    if ( ODIObjectState < 0 ) 
	        ObjectStore.fetch(this);
        
        return valorTotalBordero;
    }
	    
    
    
    //mutator methods
    
    public void setNomeLoja(DadoString novoValor){
	    // Only the dirty call depends on the bit test; despite its indent, the assignment below
	    // runs every time. Each setter below has the same shape, with the object marked dirty
	    // before the field changes.
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        nomeLoja = novoValor;
    }
	    
    public void setFormaPagamento(DadoString novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        formaPagamento = novoValor;
    }
	    
    public void setCodigoBanco(DadoString novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        codigoBanco = novoValor;
    }
	    
    public void setCodigoAgencia(DadoString novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        codigoAgencia = novoValor;
    }
	    
    public void setNumeroConta(DadoString novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        numeroConta = novoValor;
    }
	    
    public void setDataDeposito(DadoData novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        dataDeposito = novoValor;
    }
	    
    public void setDp6(DadoString novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        dp6 = novoValor;
    }
	    
    public void setNumeroBordero(DadoLong novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        numeroBordero = novoValor;
    }
	    
    public void setDataConfirmaBordero(DadoData novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        dataConfirmaBordero = novoValor;
    }
	    
    public void setValorTotalBordero(DadoCSIBigDecimal novoValor){
	    if ((ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	        valorTotalBordero = novoValor;
    }


    public void resetAtualizaCampos()
    {
        try
        {
            Field[] campos = getClass().getDeclaredFields();
            // The three markers start null, and each takes campos after its fetch. Since campos
            // never changes, each guarded fetch runs at most once. Example: if field 0 holds a
            // non-null Dado, all three fetches run at i = 0 and none run afterwards. If field 0 is
            // null, only the first runs there, and the other two wait for the first non-null Dado
            // field.
            Field[] camposDynaFetch=null,
            		camposDynaFetch2=null,
            		camposDynaFetch3=null;
			for (int i = 0; i < campos.length; i++){
				// o fetch do array so e refeito quando ele difere do ultimo buscado
				if ( campos != camposDynaFetch ) {
		        	ObjectStore.fetch(campos);
		        	camposDynaFetch=campos;
		        }//if
				// A null field already fails this instanceof test and is skipped. An exception
				// from Field.get or a fetch ends the loop and is dropped by the catch.
				if (campos[i].get(this) instanceof Dado) {
					if ( campos != camposDynaFetch2 ) {
			        	ObjectStore.fetch(campos);
			        	camposDynaFetch2=campos;
			        }//if
					if (campos[i].get(this) != null) {
						if ( campos != camposDynaFetch3 ) {
				        	ObjectStore.fetch(campos);
				        	camposDynaFetch3=campos;
				        }//if
						((Dado) campos[i].get(this)).resetAltera();
					}//if
				}// if
			}// for
		} catch (Exception e) {
		}// try - catch
    }
    
    //ODI PART
    
    static ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.transacoes.sp.DadosTransacaoBordero" );
    
    /**
     * DadosTransacaoBorderoClassInfo.create uses this constructor to build an instance that the
     * store fills through initializeContents.
     */
    public DadosTransacaoBordero( ClassInfo ci ) {
        super( ci ); // annotate ClassInfo in super
    }
    
    /**
     * Load fields from ODI FieldSet.
     */
    public void initializeContents( GenericObject gobj ) {
        // Slot numbers must match positions in DadosTransacaoBorderoClassInfo's fields array.
        // Moving one on either side puts a value in the wrong field or fails the cast with
        // ClassCastException. Example: slot 8 is numeroBordero as DadoLong in both.
        ClassInfo thisClass = myOdiClassInfoInstance; // only lookup once
        nomeLoja = (DadoString) gobj.getClassField( 1, thisClass );
        formaPagamento = (DadoString) gobj.getClassField( 2, thisClass );
        codigoBanco = (DadoString) gobj.getClassField( 3, thisClass );
        codigoAgencia = (DadoString) gobj.getClassField( 4, thisClass );
        numeroConta = (DadoString) gobj.getClassField( 5, thisClass ); 
        dataDeposito = (DadoData) gobj.getClassField( 6, thisClass );
        dp6 = (DadoString) gobj.getClassField( 7, thisClass );
        numeroBordero = (DadoLong) gobj.getClassField( 8, thisClass );
        dataConfirmaBordero = (DadoData) gobj.getClassField( 9, thisClass );
        valorTotalBordero = (DadoCSIBigDecimal) gobj.getClassField( 10, thisClass );
        
        // This class's ten slots are loaded before the superclass's, and flushContents and
        // clearContents keep the same own-fields-first order.
        super.initializeContents(gobj);
    }

    /**
     * Load fields into ODI FieldSet.
     */
    public void flushContents( GenericObject gobj ) {
        // Writes back the same ten slots with the numbering that initializeContents reads, so both
        // sides must be changed together.
        ClassInfo thisClass = myOdiClassInfoInstance; // only lookup once
        gobj.setClassField( 1, nomeLoja, thisClass );
        gobj.setClassField( 2, formaPagamento, thisClass );
        gobj.setClassField( 3, codigoBanco, thisClass );
        gobj.setClassField( 4, codigoAgencia, thisClass );
        gobj.setClassField( 5, numeroConta, thisClass );
        gobj.setClassField( 6, dataDeposito, thisClass );
        gobj.setClassField( 7, dp6, thisClass );
        gobj.setClassField( 8, numeroBordero, thisClass );
        gobj.setClassField( 9, dataConfirmaBordero, thisClass );
        gobj.setClassField( 10, valorTotalBordero, thisClass );
        
        super.flushContents(gobj);
    }

    /**
     * Drops the references to all ten wrappers, then lets the superclass clear its own part.
     */
    public void clearContents() {
        nomeLoja = null;
        formaPagamento = null;
        codigoBanco = null;
        codigoAgencia = null;
        numeroConta = null;
        dataDeposito = null;
        dp6 = null;
        numeroBordero = null;
        dataConfirmaBordero = null;
        valorTotalBordero = null;
        super.clearContents();
    }
}
