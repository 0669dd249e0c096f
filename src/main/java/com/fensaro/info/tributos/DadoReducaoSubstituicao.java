package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoReducaoSubstituicao extends Dado {
    
    /* Campo valor */
    private ReducaoSubstituicao reducaoSubstituicao;
    
    /**
     * DadoReducaoSubstituicao constructor comment.
     */
    public DadoReducaoSubstituicao() {
        super();
        reducaoSubstituicao = null;
    }
    /**
     * Devolve o valor.
     */
    public ReducaoSubstituicao getValor() {
        // Negative state means not yet loaded, so fetch first.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return reducaoSubstituicao;
    }
    /**
     * Modifica o valor.
     */
    public void setValor(ReducaoSubstituicao novoValor) {
        // The dirty call must come before the field changes so the store saves it.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        reducaoSubstituicao = novoValor;
        setAltera(true);
    }
    
    /**
     * Metadata used by the accessors below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadoReducaoSubstituicao");
    
public void initializeContents(
GenericObject gobj) {
        // Index 1 matches the single "reducaoSubstituicao" entry in the ClassInfo.
        reducaoSubstituicao = (ReducaoSubstituicao)gobj.getClassField( 1 ,
                myOdiClassInfoInstance );
super.initializeContents( gobj );
}
    
public void flushContents(
GenericObject gobj) {
        // Mirrors initializeContents at the same index.
        gobj.setClassField( 1 , reducaoSubstituicao ,
                myOdiClassInfoInstance );
super.flushContents( gobj );
}
    
public void clearContents() {
        // Clears the reference so nothing stale remains after unloading.
        reducaoSubstituicao = null;
super.clearContents();
}
   
   /**
    * DadoReducaoSubstituicao constructor.
    * this constructor should also perform 
    * initializations for transient fields
    * and should not invoke other load() functions
    * (but initializeContents() shall be called by the system).
    *
    * @param unused an argument (unused) which allows us to 
    * distinguish this constructor from all the others.
    */
public DadoReducaoSubstituicao( ClassInfo unused ) {
// Shell constructor used by DadoReducaoSubstituicaoClassInfo.create.
super( unused );
}
}
