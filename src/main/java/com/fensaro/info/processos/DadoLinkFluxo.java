/*
 * Holds one step of a flow as a store-backed object: a code string, a link to the next flow and an
 * integer ID, on top of the DadoOpcaoVetorGeral state. Each getter first fetches the contents when
 * the state is negative. Each setter calls ObjectStore.dirty while bit 2 of the state is set.
 * initializeContents and flushContents map the three fields to store positions 1 to 3, then hand
 * off to the superclass.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.DadoLink;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoLinkFluxo
extends DadoOpcaoVetorGeral { // ODI-generated superclass

            public DadoString getCodigo() {
              // negative state: contents not fetched yet
              if ( super.ODIObjectState < 0 )
                ObjectStore.fetch(this);
              return codigo;
            }

            public int getID() {
              // Until the fetch runs initializeContents, the fields keep their constructor
              // defaults, so iD would read as 0.
              if ( super.ODIObjectState < 0 )
                ObjectStore.fetch(this);
              return iD;
            }

            public DadoLink getProxFluxo() {
              if ( super.ODIObjectState < 0 )
                ObjectStore.fetch(this);
              return proxFluxo;
            }

            public void setCodigo(DadoString newCodigo) {
              // The dirty call comes before the assignment. These setters do not call setAltera,
              // unlike the other classes' setters.
              if (( super.ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty(this);
              this.codigo = newCodigo;
            }

            public void setID(int newID) {
              if (( super.ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty(this);
              this.iD = newID;
            }

            public void setProxFluxo(DadoLink newProxFluxo) {
              if (( super.ODIObjectState & 2 ) != 0 )
                ObjectStore.dirty(this);
              this.proxFluxo = newProxFluxo;
            }

      private DadoString codigo;
      private DadoLink proxFluxo;
      /**
       * Stored as an int at position 3. clearContents resets it to 0, not null.
       */
      private int iD;

  public DadoLinkFluxo() { }

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.DadoLinkFluxo");

  /**
   * DadoLinkFluxoClassInfo.create calls this to build an empty instance that initializeContents
   * then fills.
   */
  public DadoLinkFluxo(ClassInfo type) { super(type); }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure

    // ********* codigo ********
    this.codigo = (DadoString)
            odo.getClassField(1, DadoLinkFluxo.myOdiClassInfoInstance);
    // ********* proxFluxo ********
    this.proxFluxo = (DadoLink)
            odo.getClassField(2, DadoLinkFluxo.myOdiClassInfoInstance);

    // ********* iD ********
    this.iD = odo.getIntField( 3,
            DadoLinkFluxo.myOdiClassInfoInstance);

    // The superclass loads after this class's own fields. flushContents writes in the same order.
    super.initializeContents(odo); // Initialize superclass
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
    // ******** codigo ********
    odo.setClassField(1, this.codigo,DadoLinkFluxo.myOdiClassInfoInstance);
    // ******** proxFluxo ********
    odo.setClassField(2, this.proxFluxo,DadoLinkFluxo.myOdiClassInfoInstance);

    // ******** iD ********
    odo.setIntField(3, this.iD,DadoLinkFluxo.myOdiClassInfoInstance);

    // Flush Superclass
    super.flushContents(odo);
  }

  public void clearContents() {
    codigo = null;
    proxFluxo = null;
    iD = 0;
    super.clearContents(); // Clear superclass
  }

  // End of generated code




}
