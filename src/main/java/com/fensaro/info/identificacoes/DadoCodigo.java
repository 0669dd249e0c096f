package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstract base for data holders that keep a Codigo in the persistent field valor.
 */
abstract public class DadoCodigo extends Dado {

    protected Codigo valor;

   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.DadoCodigo");

    // CONSTRUTOR vazio
    public DadoCodigo () {
        super();
    } /* fim do construtor DadoCodigo() generico */



    // getVALOR 
     public Codigo getValor() {
        if (this.ODIObjectState <0) {ObjectStore.fetch(this);} //vem do disco
       return valor;
    } /* fim do getValor()  */

    // setVALOR 
   public void setValor(Codigo codigo) {
             if ((this.ODIObjectState&2)!=0)
           {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
           // Unlike DadoCodGeral, this setter does not call setAltera.
           this.valor = codigo;
       } /* fim do setValor() */

    public void initializeContents( GenericObject object ) {
       // Index 1 matches the single "valor" field in DadoCodigoClassInfo.
       this.valor =(Codigo)object.getClassField(
            1, myOdiClassInfoInstance);
   	   super.initializeContents( object );
    }
	
    public void flushContents( GenericObject object ) {
        ClassInfo myOdiClassInfoInstance = DadoCodigo.myOdiClassInfoInstance;
        // Writes valor at index 1 before the parent flushes its own state, the same order used
        // when loading.
        object.setClassField( 1, valor, myOdiClassInfoInstance );
	super.flushContents( object );
    }
    
    public void clearContents() {
        valor = null;
        super.clearContents();
    }
    
    public DadoCodigo( ClassInfo info ) {
	super( info );
    }
} /* FIM DA CLASSE DadoCodigo  */
