/*
 * Serves as the base for SP transaction data kept in the ODI store. It adds no persistent fields
 * of its own, so initializeContents, flushContents and clearContents only pass on to
 * DadosTransacao. resetAtualizaCampos clears the change mark of each non-null Dado field declared
 * by the runtime class, after fetching the field array through ObjectStore.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosTransacaoSP extends DadosTransacao
{
    public DadosTransacaoSP(){}

    /**
     * Fields come from getDeclaredFields of the runtime class, so a subclass's own fields are
     * visited and inherited ones are not. DadosTransacaoBordero repeats this method with the same
     * fetch pattern.
     */
    public void resetAtualizaCampos()
    {
        try{
			Field[] campos = this.getClass().getDeclaredFields();
			// Each marker lets its fetch run only while it still differs from campos, which means
			// once per call at most.
			Field[] camposDynaFetch=null,
					camposDynaFetch2=null,
					camposDynaFetch3=null;
			for (int i=0; i<campos.length; i++){
				// o fetch do array so e refeito quando ele difere do ultimo buscado
				if ( campos != camposDynaFetch ) {
		        	ObjectStore.fetch(campos);
		        	camposDynaFetch=campos;
		        }//if
				if (campos[i].get(this) instanceof Dado){
					if ( campos != camposDynaFetch2 ) {
			        	ObjectStore.fetch(campos);
			        	camposDynaFetch2=campos;
			        }//if
					if(campos[i].get(this) != null){
						if ( campos != camposDynaFetch3 ) {
				        	ObjectStore.fetch(campos);
				        	camposDynaFetch3=campos;
				        }//if
						((Dado)campos[i].get(this)).resetAltera();
					}//if
				}//if
		   }//for
		}catch(Exception e){} 
    }
/*  ODI PART */    
    static ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.transacoes.sp.DadosTransacaoSP" );
    
    public DadosTransacaoSP( ClassInfo ci ) {
        super( ci ); // annotate ClassInfo in super
    }
    
    public void initializeContents( GenericObject gobj ) {
        ClassInfo thisClass = myOdiClassInfoInstance; // only lookup once
        super.initializeContents(gobj);
    }
    
    public void flushContents( GenericObject gobj ) {
        ClassInfo thisClass = myOdiClassInfoInstance; // only lookup once
        super.flushContents(gobj);
    }
    
    public void clearContents() {
        
        super.clearContents();
    }
}
