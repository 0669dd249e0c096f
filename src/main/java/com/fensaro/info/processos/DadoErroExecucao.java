package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Exception data that adds an idExecucao to the superclass; its own field number 1 is separate
 * from the superclass fields.
 */
public class DadoErroExecucao
extends com.fensaro.services.exceptions.manager.DadoInformeExcecao { // ODI-generated superclass

        public DadoErroExecucao() { }

        /*
         * Gets the IDExecucao associado à exceção
         *@return IDExecucao */
            public DadoString getIdExecucao() {
                // negative state: contents not fetched yet
                if ( super.ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                return this.idExecucao;
              }
        /**
         * Estabelece o IdExecucao associado à exceção
         *@param newIdExecucao novo IDExecucao */public void setIdExecucao(DadoString newIdExecucao) {
            
            // Bit 2 of the state is tested before the write so the store is told the object
            // changed before the field is replaced.
            if (( this.ODIObjectState & 2 ) != 0 ) 
              ObjectStore.dirty(this);

            this.idExecucao = newIdExecucao;
          
            // Also flags the change through setAltera, apart from the store's dirty marking.
            this.setAltera(true);
          
        }
           
       private DadoString idExecucao;

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.DadoErroExecucao");

  public DadoErroExecucao(ClassInfo type) { super(type); }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure
 
    // ********* idExecucao ********
    this.idExecucao = (DadoString)
            odo.getClassField(1, DadoErroExecucao.myOdiClassInfoInstance);
    // Own fields are read first, then the superclass reads its own fields.
    super.initializeContents(odo); // Initialize superclass
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
    // ******** idExecucao ********
    odo.setClassField(1, this.idExecucao,DadoErroExecucao.myOdiClassInfoInstance);
    // Flush Superclass
    super.flushContents(odo);
  }

  public void clearContents() {
    idExecucao = null;
    // Clears the superclass fields as well, so the whole object is emptied.
    super.clearContents(); // Clear superclass
  }

  // End of generated code




}
