/*
 * Persistent Dado holding a CGC in the valor field inherited from DadoImpCodigoPessoa. It stores
 * no fields of its own, so load, flush and clear only delegate upward, and the getter and setter
 * wrap access with fetch and dirty.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCGC extends DadoImpCodigoPessoa {

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoCGC");

    /******************
     * CONSTRUTORES
     *******************/
    //=========================================
    // CONSTRUTOR.
    //=========================================
    public DadoCGC()
    {
        super();
    }

    public CodigoPessoa getValor() {
        // A negative state means the fields are not loaded yet; fetch fills them before valor is
        // read.
        if ( ODIObjectState <0) {ObjectStore.fetch(this);}
    return super.valor;
    } // getValor()

    //------------------------------------
    // SETVALOR
    //------------------------------------
    public void setValor(CGC novoValor) {
       // When flag bit 2 of the state is set, dirty is called before valor changes;
       // setAltera(true) then records the edit at the Dado level.
       if ((this.ODIObjectState&2)!=0)
       {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
     super.valor = novoValor;
         this.setAltera(true);
   } // fim do setValor()

    public void initializeContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCGC.myOdiClassInfoInstance;
        super.initializeContents( object );
    }

    public void flushContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCGC.myOdiClassInfoInstance;
        super.flushContents( object );
    }

    public void clearContents() {
        super.clearContents();
    }

    public DadoCGC( ClassInfo info ) {
        super( info );
    }
} /* fim do DadoCGC */
