/*
 * Key for a service item, identified only by its service-type string and persisted through
 * com.odi. The getter calls ObjectStore.fetch when the state is negative, and the setter calls
 * ObjectStore.dirty when state bit 0x2 is set. initializeContents and flushContents move the
 * string to and from slot 1 of a GenericObject, and clearContents nulls it.
 */
package com.fensaro.info.produtos.itemServico;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveItemServico extends Chave
{
  private static final long serialVersionUID = -3628193222310009968L;
  private String tipoServico;


  public ChaveItemServico(String tipoServico){
    this.tipoServico = tipoServico;
  }

  public String getTipoServico()
  {
    if ((super.ODIObjectState < 0)) ObjectStore.fetch( this );
    return tipoServico;
  }

  public void setTipoServico(String tipoServico)
  {
    if ((super.ODIObjectState & 0x2) != 0) ObjectStore.dirty( this );
    this.tipoServico = tipoServico;
  }

  /**
   * Two keys are equal when both service types are null or are equal strings; null or any
   * non-ChaveItemServico argument gives false.
   */
  public boolean equals(Object obj)
  {
    boolean eq = false;
    if((obj instanceof ChaveItemServico))
    {
      ChaveItemServico chave = (ChaveItemServico)obj;
      String tipoServico = chave.getTipoServico();
      String tipoServicoLocal = getTipoServico();
      eq = tipoServico == null ? tipoServicoLocal == null : tipoServico.equals(tipoServicoLocal);
    }
    return eq;
  }

  public String toString()
  {
    String tipoServicoLocal = getTipoServico();
    String texto = tipoServicoLocal;
    return texto;
  }


  /**
   * Calls the getter only for its fetch check; the value is discarded.
   */
  public void touch(){
    getTipoServico();
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.produtos.itemServico.ChaveItemServico" );

  public void initializeContents( GenericObject ogo ) {
    // Slot 1 must match the slot that flushContents writes.
    tipoServico = ogo.getStringField( 1, myOdiClassInfoInstance );
    super.initializeContents(ogo);
  }

  public void flushContents( GenericObject ogo ) {
    ClassInfo myOdiClassInfoInstance = ChaveItemServico.myOdiClassInfoInstance;
    ogo.setStringField(1, tipoServico, myOdiClassInfoInstance );
    super.flushContents( ogo);
  }

  public void clearContents() {
    tipoServico = null;
    super.clearContents();
  }

  public ChaveItemServico(ClassInfo ci) {
    super(ci);
  }
}
