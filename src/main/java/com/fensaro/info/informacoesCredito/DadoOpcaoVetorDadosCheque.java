/*
 * A vector option entry that carries a DadosCheque value and keeps it in step with the com.odi
 * persistent store. The getter fetches the object's persistent state before reading when it is not
 * loaded yet, and the setter marks the object dirty before writing. initializeContents,
 * flushContents and clearContents move the field to and from a GenericObject and then let the
 * superclass handle its own fields.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorDadosCheque extends DadoOpcaoVetorGeral {
  /**
  * Valor do dado.dadosCheque
  * Valores no vetor
  */
  private DadosCheque dadosCheque;
  static ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.informacoesCredito.DadoOpcaoVetorDadosCheque");

  public DadoOpcaoVetorDadosCheque( ) {
    super( );
  }


  public boolean equals( Object objeto )
  {
    boolean retorno;	
  	DadoOpcaoVetorDadosCheque umDado;

  	// Equality needs the inherited fields to match, then the same class, then equal DadosCheque
  	// values compared through Procedimentos.compara.
  	if( super.equals( objeto ) == false )
    {
      retorno = false;
    }
  	else if( objeto instanceof DadoOpcaoVetorDadosCheque == false )
    {
      retorno = false;
    }
  	else
    {
  	  umDado = ( DadoOpcaoVetorDadosCheque ) objeto;
      if( Procedimentos.compara( this.getDadosCheque( ), umDado.getDadosCheque( ) ) == true )	
  	  {
  	    retorno = true;
  	  }
      else
  	    retorno = false;
	  }
    return( retorno );
  }
  
  
  /** 
   * Retorna o valor de dadosCheque
   * @return Valor do atributo dadosCheque 
   */
  public DadosCheque getDadosCheque( ) {

    // A negative state means the contents are not loaded, so the store fetches them before
    // dadosCheque is read.
    if ( ODIObjectState < 0 ) {
        ObjectStore.fetch( this );
    }

    return dadosCheque;
  }


   /** 
    * Seta um valor para dadosCheque
    * @param dadosCheque Novo valor do atributo dadosCheque
    */
  public void setDadosCheque( DadosCheque dadosCheque ) {

    // When bit 2 of the state is set, the object is marked dirty first, so the new value is
    // written back to the store.
    if ( ( ODIObjectState & 2 ) != 0 ) {
        ObjectStore.dirty( this );
    }

    this.dadosCheque = dadosCheque;
  }


  public void initializeContents( GenericObject g ) {

    // Reads class field 1 for this class's info, the same slot that flushContents writes.
    dadosCheque = ( DadosCheque )g.getClassField( 1, com.fensaro.info.informacoesCredito.DadoOpcaoVetorDadosCheque.myOdiClassInfoInstance );

    super.initializeContents( g );
  }


  public void flushContents( GenericObject g ) {

    g.setClassField( 1, dadosCheque, com.fensaro.info.informacoesCredito.DadoOpcaoVetorDadosCheque.myOdiClassInfoInstance );

    super.flushContents( g );
  }


  public void clearContents( ) {

    dadosCheque = null;

    super.clearContents( );
  }


  /**
   * Called by the ClassInfo's create method when the store builds an instance; its fields are
   * filled in later by initializeContents.
   */
  public DadoOpcaoVetorDadosCheque( com.odi.ClassInfo cinfo ) {
    super( cinfo );
  }
}
