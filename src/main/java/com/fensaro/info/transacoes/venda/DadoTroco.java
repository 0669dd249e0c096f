/*
 * Wraps one Troco value as a Dado that the com.odi ObjectStore can persist. The getter fetches the
 * object's contents first when ODIObjectState is negative. The setter calls ObjectStore.dirty when
 * bit 2 is set, then writes the field and flags it as altered. initializeContents and
 * flushContents copy troco to and from the store's GenericObject at index 1, then hand on to Dado.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoTroco extends Dado 
{		
    private Troco         troco ;
	
	public DadoTroco(){}

    public Troco getValor() {
        if( ODIObjectState < 0 )
            ObjectStore.fetch( this );
        return troco;
    }

    public void setValor( Troco _troco ) {
        if( (ODIObjectState & 2) != 0 )
            ObjectStore.dirty( this );
        this.troco = _troco;
        setAltera( true );
    }
    
    /**
     * Looked up once by the fully qualified class name, so index 1 refers to this class's own
     * field list rather than Dado's.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get( "com.fensaro.info.transacoes.venda.DadoTroco" );
    
    public void initializeContents(GenericObject go) {
        troco = (com.fensaro.info.transacoes.venda.Troco) go.getClassField(
            1, myOdiClassInfoInstance
        );
        super.initializeContents(go);
    }
    
    public void flushContents(GenericObject go) {
        go.setClassField( 1, this.troco, myOdiClassInfoInstance );
        super.flushContents(go);
    }
    
    public void clearContents() {
        this.troco = null;
        super.clearContents();
    }
    
    public DadoTroco(ClassInfo classinfo) {
        super( classinfo );
    }	
}
