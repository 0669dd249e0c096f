package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * A DadoLinkFluxo that also refers to a DadoMicroProcesso, stored as its own field number 1.
 */
public class DadoLinkFluxoMicroProcesso
extends DadoLinkFluxo { // ODI-generated superclass

      public DadoLinkFluxoMicroProcesso() { }

      /*
         * Retrieve the MicroProcess
         *@return Micro Process  */
            public DadoMicroProcesso getMicroProcesso() {
                // negative state: contents not fetched yet
                if ( super.ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                // Fetches first when the state is negative, so an unloaded link never returns a
                // null microProcesso just because it has not been read.
                return this.microProcesso;
              }

            public void setMicroProcesso(DadoMicroProcesso newMicroProcesso) {

                // Marks the object dirty when bit 2 is set; unlike DadoInfoExecucao, it does not
                // call setAltera.
                if (( super.ODIObjectState & 2 ) != 0 )
                  ObjectStore.dirty(this);

                this.microProcesso = newMicroProcesso;

            }

            private DadoMicroProcesso microProcesso;

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.DadoLinkFluxoMicroProcesso");

  public DadoLinkFluxoMicroProcesso(ClassInfo type) { super(type); }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure
 
    // ********* microProcesso ********
    this.microProcesso = (DadoMicroProcesso)
            odo.getClassField(1, DadoLinkFluxoMicroProcesso.myOdiClassInfoInstance);
    // The superclass DadoLinkFluxo then reads codigo, proxFluxo and iD.
    super.initializeContents(odo); // Initialize superclass
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
    // ******** microProcesso ********
    odo.setClassField(1, this.microProcesso,DadoLinkFluxoMicroProcesso.myOdiClassInfoInstance);
    // Flush Superclass
    super.flushContents(odo);
  }

  public void clearContents() {
    microProcesso = null;
    // Chains the clear to DadoLinkFluxo and its ancestors.
    super.clearContents(); // Clear superclass
  }

  // End of generated code




}
