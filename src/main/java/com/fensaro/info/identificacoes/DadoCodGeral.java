/*
 * Persistent Dado that holds one CodGeral as field 1 of its stored form. Reads go through
 * getValor, which loads the object on first access. Writes go through setValor, which marks it
 * dirty and flags the change with setAltera. initializeContents and flushContents move valor
 * between this object and the GenericObject, then hand over to Dado for the inherited fields.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/////////////////////////////////////////////////////////////////
// DadoCodGeral
//
// Armazena um CodGeral
/////////////////////////////////////////////////////////////////

public class DadoCodGeral extends Dado {

    private  CodGeral valor;

    static ClassInfo myOdiClassInfoInstance 
       = ClassInfo.get("com.fensaro.info.identificacoes.DadoCodGeral"); 

    /* CONSTRUTOR vazio */
    public DadoCodGeral () {
        super();
    } /* fim do construtor DadoCodGeral() generico */

    ///////////////////////////////
    // 1. compara
    ///////////////////////////////
    public boolean equals( Object obj ) { 
 
        boolean retorno = false;

        // Any object that is not a DadoCodGeral, null included, gives false. Otherwise both the
        // Dado part and Procedimentos.compara on the two values must agree.
        if ( !(obj instanceof DadoCodGeral)) {retorno = false; }
        else{
             DadoCodGeral d = (DadoCodGeral) obj;    
             retorno =  super.equals( obj ) && 
                        Procedimentos.compara (this.getValor(), d.getValor() );
                       
                                               
        } // else
    
        return retorno;
    } /* fim do equals do DadoCodGeral */



    ///////////////////////////////
    // getVALOR 
    ///////////////////////////////
    public CodGeral getValor() {
        if (this.ODIObjectState <0) {ObjectStore.fetch(this);} //vem do disco
        return valor;
    } /* fim do getValor() */

    public static void main (String[] args) {

        DadoCodGeral d1 = new DadoCodGeral();
        DadoCodGeral d2 = new DadoCodGeral();
        try {
        // Two differing codes, "123" and "23", exercise the value comparison in equals; a failure
        // while building them is printed by the catch.
        d1.setValor (new CodGeral ("123"));
        d2.setValor (new CodGeral ("23"));
        CSIDebug.println ("Di eh igual a D2 ?  ==> "+ d1.equals(d2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    } /* fim da main estatica */

    ///////////////////////////////
    // setVALOR
    ///////////////////////////////
    public void setValor(CodGeral novoValor) {
       // The dirty call has to come before the assignment; setAltera(true) afterwards marks the
       // Dado as changed.
       if ((this.ODIObjectState&2)!=0)
       {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
     this.valor = novoValor;
         this.setAltera(true);
   } /* fim do setValor() */

   public void initializeContents( GenericObject object ) {
       // Index 1 matches the single entry in DadoCodGeralClassInfo's field list; super then reads
       // the inherited fields.
       this.valor =(CodGeral) object.getClassField( 1, myOdiClassInfoInstance);
	   super.initializeContents( object );
    }
	
    public void flushContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCodGeral.myOdiClassInfoInstance;
        // This writes valor to the same index 1 before Dado flushes its own fields.
        object.setClassField( 1, valor, myOdiClassInfoInstance );
	super.flushContents( object );
    }
    
    public void clearContents() {
        // Nulling valor drops the reference to the CodGeral when the library clears this object's
        // contents.
        valor = null;
	super.clearContents();
    }
    
    public DadoCodGeral( ClassInfo info ) {
	super( info );
    }

} /* FIM DA CLASSE DadoCodGeral */
