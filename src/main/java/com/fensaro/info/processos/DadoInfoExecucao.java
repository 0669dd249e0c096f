package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Execution data holding five DadoString ids: the execution, the current process and micro, and
 * the next process and micro.
 */
public class DadoInfoExecucao
extends Dado { // ODI-generated superclass

      public DadoInfoExecucao() { }
     
      /*
         * Gets the ID of the File that contains the definition of the execution
         *@return ID of the definition  */
            public DadoString getIdExecucao() {
                // negative state: contents not fetched yet
                if ( super.ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                // Getters fetch first when the state is negative, so an unloaded object never
                // returns null just because it has not been read yet.
                return this.idExecucao;
              }
              
              
         /*
          * Gets the ID of the File that contains the definition of the current Process
          *@return ID of the current Process */
             public DadoString getIdProcAtual() {
                if ( super.ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                return this.idProcAtual;
           }
        
             
         /*
          * Gets the ID of the current Micro Process
          *@return ID of the current Micro Process */
             public DadoString getIdMicroAtual() {
                  if ( super.ODIObjectState < 0 )
                    ObjectStore.fetch(this);
                  return this.idMicroAtual;
             }
        
                
          /*
          * Gets the ID of the File that contains the definition of the next Process
          *@return ID of the next Process  */
            public DadoString getIdProxProc() {
                 if ( super.ODIObjectState < 0 )
                   ObjectStore.fetch(this);
                 return this.idProxProc;
            }
               

         /*
          * Gets the ID of the next Micro Process
          *@return ID of the next Micro Process */
            public DadoString getIdProxMicro() {
                   if ( super.ODIObjectState < 0 )
                     ObjectStore.fetch(this);
                   return this.idProxMicro;
            }
                  
                
       /**
        * This sets the ID of the File that contains the defition of the execution..
        *@param newIdExecucao id of the definition */
            public void setIdExecucao(DadoString newIdExecucao) {
                
                // Each setter checks bit 2 of the state to mark the object dirty before writing,
                // so the change is written on flush.
                if (( this.ODIObjectState & 2 ) != 0 ) 
                  ObjectStore.dirty(this);

                this.idExecucao = newIdExecucao;
              
                // Every setter also calls setAltera(true) after the write.
                this.setAltera(true);
              
            }
               
       /**
        * This sets the ID of the File that contains the current defition..
        *@param newIdProcAtual id of the current definition */
            public void setIdProcAtual(DadoString newIdProcAtual) {
                
                if (( this.ODIObjectState & 2 ) != 0 ) 
                  ObjectStore.dirty(this);

                this.idProcAtual = newIdProcAtual;
              
                this.setAltera(true);
              
            }             
       /**
        * This sets the ID of the current Micro Process..
        *@param newIdMicroAtual id of the current Micro */
            public void setIdMicroAtual(DadoString newIdMicroAtual) {
                
                if (( this.ODIObjectState & 2 ) != 0 ) 
                  ObjectStore.dirty(this);

                this.idMicroAtual = newIdMicroAtual;
              
                this.setAltera(true);
              
            }
                          
                      
       /**
        * This sets the ID of the File that contains the next defition..
        *@param newIdProxProc id of the next definition */
            public void setIdProxProc(DadoString newIdProxProc) {
                
                if (( this.ODIObjectState & 2 ) != 0 ) 
                  ObjectStore.dirty(this);

                this.idProxProc = newIdProxProc;
              
                this.setAltera(true);
              
            }
                      
       /**
        * This sets the ID of the next Micro Process..
        *@param newIdProxMicro id of the next Micro */
            public void setIdProxMicro(DadoString newIdProxMicro) {
                
                if (( this.ODIObjectState & 2 ) != 0 ) 
                  ObjectStore.dirty(this);

                this.idProxMicro = newIdProxMicro;
              
                this.setAltera(true);
              
            }
             
                      
           
       /**
        * Field numbers 1 to 5 in initializeContents and flushContents follow this declaration
        * order and the ClassInfo array; keep all three aligned.
        */
       private DadoString idExecucao;
       private DadoString idProcAtual;
       private DadoString idMicroAtual;
       private DadoString idProxProc;
       private DadoString idProxMicro;

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.DadoInfoExecucao");

  public DadoInfoExecucao(ClassInfo type) { super(type); }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure
 
    // ********* idExecucao ********
    this.idExecucao = (DadoString)
            odo.getClassField(1, DadoInfoExecucao.myOdiClassInfoInstance);

    // ********* idProcAtual ********
    this.idProcAtual = (DadoString)
            odo.getClassField(2, DadoInfoExecucao.myOdiClassInfoInstance);    
    
    // ********* idMicroAtual ********
    this.idMicroAtual = (DadoString)
            odo.getClassField(3, DadoInfoExecucao.myOdiClassInfoInstance);  
    
    // ********* idProxProc ********
    this.idProxProc = (DadoString)
            odo.getClassField(4, DadoInfoExecucao.myOdiClassInfoInstance);  
 
    // ********* idProxMicro ********
    this.idProxMicro = (DadoString)
            odo.getClassField(5, DadoInfoExecucao.myOdiClassInfoInstance);  
            
    // The superclass is initialized after this class's five fields.
    super.initializeContents(odo); // Initialize superclass
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
            
    // ******** idExecucao ********
    odo.setClassField(1, this.idExecucao,DadoInfoExecucao.myOdiClassInfoInstance);

    // ******** idProcAtual ********
    odo.setClassField(2, this.idProcAtual,DadoInfoExecucao.myOdiClassInfoInstance);    
    
    // ******** idMicroAtual ********
    odo.setClassField(3, this.idMicroAtual,DadoInfoExecucao.myOdiClassInfoInstance);   
    
    // ******** idProxProc ********
    odo.setClassField(4, this.idProxProc,DadoInfoExecucao.myOdiClassInfoInstance);     
    
    // ******** idProxMicro ********
    odo.setClassField(5, this.idProxMicro,DadoInfoExecucao.myOdiClassInfoInstance);             
    
    
    // Flush Superclass
    super.flushContents(odo);
  }

  /**
   * Nulls all five ids, then lets the superclass clear its own fields.
   */
  public void clearContents() {
    idExecucao = null;
    idProcAtual = null;
    idMicroAtual = null;
    idProxProc = null;
    idProxMicro = null;
    super.clearContents(); // Clear superclass
  }

  // End of generated code




}
