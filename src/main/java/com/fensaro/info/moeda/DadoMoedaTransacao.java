/*
 * Persistent Dado that holds one MoedaTransacao reference. getMoeda fetches the object when its
 * state is negative. setMoeda calls ObjectStore.dirty when state bit 2 is set, stores the
 * reference and sets the change flag through setAltera(true). The store hooks handle this class's
 * field 1 first and then pass on to Dado for the inherited fields.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/*[classwrapper:start]*/
//[comment]
//This class has persistent capabilities. You can use this class as if it was ubiquitous.
//[comment:end]
public class DadoMoedaTransacao extends com.fensaro.info.tiposGerais.Dado {
    private com.fensaro.info.moeda.MoedaTransacao moeda;

    /*[classwrapper:end]*/
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.moeda.DadoMoedaTransacao");
    //  ------------------------------------------------------------


    // Methods

    public DadoMoedaTransacao() {
        super();
    }

    public com.fensaro.info.moeda.MoedaTransacao getMoeda() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.moeda;
    }
    //  ------------------------------------------------------------

    public void setMoeda(com.fensaro.info.moeda.MoedaTransacao novaMoeda) {
        // The dirty call comes before the write so the store records the change.
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.moeda = novaMoeda;
        // Flags a change on every call, even when the same or a null reference is stored.
        setAltera(true);
    }
    //  ------------------------------------------------------------

    /*[classwrapper:start]*/

    public void initializeContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      moeda = (com.fensaro.info.moeda.MoedaTransacao)gobj.getClassField(1, myOdiClassInfoInstance);       
      // Own field first, then the parent's; flushContents and clearContents keep the same
      // subclass-first order.
      super.initializeContents(gobj);
    }

    public void flushContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      gobj.setClassField(1, moeda, myOdiClassInfoInstance); 
      super.flushContents(gobj);
    }


    public void clearContents( ) {
        moeda =null;
        super.clearContents();
    }

    public DadoMoedaTransacao(ClassInfo ci) {
      super(ci);
    }
}
/*[classwrapper:finish]*/
