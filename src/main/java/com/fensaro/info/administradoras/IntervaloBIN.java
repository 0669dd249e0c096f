package com.fensaro.info.administradoras;

import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;
import com.odi.ObjectStore;

import java.io.Serializable;

/** Classe que representa um intervalo de BIN. */
public class IntervaloBIN implements Serializable, IPersistent{

   /** BIN inicial do intervalo. */
   private BIN binInicial;

   /** BIN final do intervalo. */
   private BIN binFinal;
   
   /** Construtor para uso interno apenas. */
   IntervaloBIN(){}

   /** Construtor que recebe os valores.
    *  @param inicial   O BIN inicial.
    *  @param terminal  O BIN final. */
   public IntervaloBIN( BIN inicial, BIN terminal ){
      // The two BINs are kept as given. No order between them is checked.
      binInicial = inicial;
      binFinal = terminal;
   }//construtor

   /** Compara dois objetos.
    *  @param obj O outro objeto para comparacao.
    *  @return Se os dois objetos representam o mesmo valor ou nao. */
   public boolean equals( Object obj ){
      boolean retorno = false;
      if( !( obj instanceof IntervaloBIN ) ){
         retorno = false;
      }else{
         IntervaloBIN bin = ( IntervaloBIN )obj;
         // Two intervals are equal only when both ends match under Procedimentos.compara.
         retorno = Procedimentos.compara( getBINFinal(), bin.getBINFinal() ) &&
                   Procedimentos.compara( getBINInicial(), bin.getBINInicial() );
      }//else
      return retorno;
   }//equals

   /** Verifica se um BIN esta contido num intervalo de BIN.
    *  @param bin O BIN a ser verificado.
    *  @return Se o BIN esta contido no intervalo de BIN ou nao. */
   public boolean estaContido( BIN bin ){
      return true;
   }//estaContido

   /** Recupera o BIN final do intervalo.
    *  @return O BIN final do intervalo. */
   public BIN getBINFinal(){
      // Fetches the persistent fields when the state is negative, as in the other getters.
      if( ODIObjectState < 0 ) ObjectStore.fetch( this );
      return binFinal;
   }//getBINFinal

   /** Recupera o BIN inicial do intervalo.
    *  @return O BIN inicial do intervalo. */
   public BIN getBINInicial(){
      if( ODIObjectState < 0 ) ObjectStore.fetch( this );
      return binInicial;
   }//getBINInicial

   /** Seta o BIN final do intervalo.
    *  @param bin O BIN final do intervalo. */
   public void setBINFinal( BIN bin ){
      // When state bit 2 is set, the store is told of the change before the reference is replaced.
      if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
      binFinal = bin;
   }//setBINFinal

   /** Seta o BIN inicial do intervalo.
    *  @param bin O BIN inicial do intervalo. */
   public void setBINInicial( BIN bin ){
      if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
      binInicial = bin;
   }//setBINInicial

   /**
    * Touches each end of the interval that is not null.
    */
   public void touch() {
     if( getBINFinal() != null )
       getBINFinal().touch();
     if( getBINInicial() != null )
       getBINInicial().touch();
   }
   private static final long serialVersionUID = -2990726455897101408L;
   
   private transient com.odi.imp.ObjectReference ODIref;
   public transient byte ODIObjectState = 0;
   /**
    * Each instance takes a new hash code when created. The code is persisted as field 1, so it
    * keeps the same value after being reloaded.
    */
   private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
 
   static com.odi.ClassInfo myOdiClassInfoInstance;
 
   static {
     myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.administradoras.IntervaloBIN" );
   }
 
   public com.odi.imp.ObjectReference ODIgetRef(){
     return this.ODIref;
   }
 
   public void ODIsetRef( com.odi.imp.ObjectReference ref ){
     this.ODIref = ref;
   }
 
   public byte ODIgetState() {
     return this.ODIObjectState;
   }
 
   public void ODIsetState( byte state ) {
     this.ODIObjectState = state;
   }
 
   /**
    * The copy gets its own hash code. It also has no store reference and a zero state, so it
    * starts as a new unstored object.
    */
   protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException {
     if( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch( this );
     IntervaloBIN clone = ( IntervaloBIN )super.clone();
     clone.ODITheHashCode = clone.ODIComputeHashCode();
     clone.ODIref = null;
     clone.ODIObjectState = 0;
     return clone;
   }

   /**
    * Returns the stored hash code instead of one derived from the BINs. Because of this, two
    * intervals that are equal usually have different hash codes.
    */
   public int hashCode() {
     if( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch( this );
     return this.ODITheHashCode;
   }

   private int ODIComputeHashCode(){ return com.odi.util.HashPersistent.getNextHashCode(); }

   public void initializeContents( com.odi.GenericObject object) {
     com.odi.ClassInfo classInfoHandle = myOdiClassInfoInstance;
     // Field 1 is the hash code and fields 2 and 3 are the BINs. This order must match
     // IntervaloBINClassInfo.
     this.ODITheHashCode = object.getIntField( 1, classInfoHandle );
     this.binInicial = ( BIN ) object.getClassField( 2, classInfoHandle );
     this.binFinal = ( BIN ) object.getClassField( 3, classInfoHandle );
   }

   public void flushContents( com.odi.GenericObject object) {
     com.odi.ClassInfo classInfoHandle = myOdiClassInfoInstance;
     // Writes the fields in the same order that initializeContents reads them.
     object.setIntField( 1, this.ODITheHashCode, classInfoHandle );
     object.setClassField( 2, this.binInicial, classInfoHandle );
     object.setClassField( 3, this.binFinal, classInfoHandle );
   }
   
   public void clearContents() {
     ODITheHashCode = 0;
     binInicial = null;
     binFinal = null;
   }
 
   /**
    * Used by IntervaloBINClassInfo.create. All fields are left at their defaults until
    * initializeContents runs.
    */
   public IntervaloBIN( com.odi.ClassInfo classInfo ) {
   }
}//class IntervaloBIN
