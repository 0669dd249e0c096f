/*
 * Persistent Dado holding a CPF in the valor field inherited from DadoImpCodigoPessoa. It stores
 * no fields of its own, so load, flush and clear only delegate upward, and the getter and setter
 * wrap access with fetch and dirty.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public  class DadoCPF extends DadoImpCodigoPessoa {

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoCPF");

    //=========================================
    // CONSTRUTOR.
    //=========================================
    public DadoCPF()
    {
        super();
    }

    public CodigoPessoa getValor() {
    // A negative state means the fields are not loaded yet; fetch fills them before valor is read.
    if ( ODIObjectState <0) {ObjectStore.fetch(this);}
    return super.valor;
    } // getValor()

    //------------------------------------
    // SETVALOR
    //------------------------------------
    public void setValor(CPF novoValor) {
       // When flag bit 2 of the state is set, dirty is called before valor changes;
       // setAltera(true) then records the edit.
       if ((this.ODIObjectState&2)!=0)
       {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
     super.valor = novoValor;
         this.setAltera(true);
   } // fim do setValor()

    public void initializeContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCPF.myOdiClassInfoInstance;
        super.initializeContents( object );
    }

    public void flushContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCPF.myOdiClassInfoInstance;
        super.flushContents( object );
    }

    public void clearContents() {
        super.clearContents();
    }

    public DadoCPF( ClassInfo info ) {
        super( info );
    }
} /* fim do DadoCPF */
