/*
 * Models a node in a flow graph: a non-null code, a micro-operation name, and three links
 * (default, alternative one, alternative two) to other nodes. The links may be null and may point
 * back to this node or to earlier nodes, so the graph can have cycles. clonaElementoFluxo and
 * touch walk the reachable graph and keep a visited list to stop at cycles. Persistence goes
 * through ObjectStore: getters fetch while the state is negative, setters mark the object dirty,
 * and six slots are copied in initializeContents and flushContents.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.util.HashMap;
import java.util.Vector;



public class ElementoFluxo implements Persistente, IPersistent
{
  /**
   * Any link may be null, point to this node itself, or form a cycle, as the nodes built in main
   * show.
   */
  private ElementoFluxo alternativaDois;
  private ElementoFluxo alternativaUm;
  private String codigo;
  private ElementoFluxo opcaoDefault;
  private String micOperacao;
  /**
   * Transient and absent from ElementoFluxoClassInfo's fields, so it is never stored; only the
   * constructor and setProcessado change it.
   */
  private transient boolean processado;

  /**
   * codigo and operacaoExecutar must be non-null, or the private setters throw. The three links
   * may be null.
   */
  public ElementoFluxo( String codigo, ElementoFluxo fluxoDefault, ElementoFluxo fluxoUm, ElementoFluxo fluxoDois, String operacaoExecutar ) throws ExcecaoStringInvalido, ExcecaoMicroOperacaoInvalida {
    processado = false;
    setCodigo( codigo );
    setOperacao( operacaoExecutar );
    setOpcaoDefault( fluxoDefault );
    setAlternativaUm( fluxoUm );
    setAlternativaDois( fluxoDois );

  }



  /**
   * Makes a deep copy of every node reachable from this one and keeps shared and cyclic links. The
   * two parallel vectors pair each original at index i with its clone at index i.
   */
  public ElementoFluxo clonaElementoFluxo(){
      Vector elementosClonados = new Vector();
      Vector elementos = new Vector();
      return processaClone( elementos, elementosClonados );
  }

  public ElementoFluxo getAlternativaDois(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return this.alternativaDois;
  }

  public ElementoFluxo getAlternativaUm(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return this.alternativaUm;
  }

  /**
   * Wraps codigo in a new ChaveString on each call.
   */
  public Chave getChave(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return new ChaveString( codigo );
  }

  /**
   * processaTouch uses this string as a node's identity, so nodes sharing a codigo count as one.
   */
  public String getChaveString(){
    return getChave().toString();
  }

  public String getCodigo(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return this.codigo;
  }

  public ElementoFluxo getOpcaoDefault(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return this.opcaoDefault;
  }

  public String getOperacao(){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    return this.micOperacao;
  }

  public boolean isProcessado(){
    return processado;
  }

  /**
   * Builds seven nodes with self-loops and cycles, where elem1 and elem5 share the code "codA". It
   * then passes elem1 to Eventos.criarDadoLinkElementoFluxo.
   */
  public static void main( String[] param ){
    try{
      ElementoFluxo elem1 = new ElementoFluxo( "codA", null, null, null, "MICA" );
      ElementoFluxo elem2 = new ElementoFluxo( "codB", null, null, null, "MICB" );
      ElementoFluxo elem3 = new ElementoFluxo( "codC", null, null, null, "MICC" );
      ElementoFluxo elem4 = new ElementoFluxo( "codD", null, null, null, "MICD" );
      ElementoFluxo elem5 = new ElementoFluxo( "codA", null, null, null, "MICA" );
      ElementoFluxo elem6 = new ElementoFluxo( "codE", null, null, null, "MICE" );
      ElementoFluxo elem7 = new ElementoFluxo( "codF", null, null, null, "MICF" );

      System.out.println("Criando as associacoes");
      elem1.setOpcaoDefault( elem2 );
      elem1.setAlternativaUm( elem3 );
      elem1.setAlternativaDois( elem4 );

      elem2.setOpcaoDefault( elem1 );
      elem2.setAlternativaUm( elem5 );
      elem2.setAlternativaDois( elem6 );

      elem3.setOpcaoDefault( elem2 );
      elem3.setAlternativaUm( elem3 );
      elem3.setAlternativaDois( elem6 );

      elem4.setOpcaoDefault( elem3 );
      elem4.setAlternativaUm( elem4 );
      elem4.setAlternativaDois( elem1 );

      elem5.setOpcaoDefault( elem2 );
      elem5.setAlternativaUm( elem7 );
      elem5.setAlternativaDois( elem6 );

      elem6.setOpcaoDefault( elem6 );
      elem6.setAlternativaUm( elem6 );
      elem6.setAlternativaDois( elem6 );

      elem7.setOpcaoDefault( elem5 );
      elem7.setAlternativaUm( elem7 );
      elem7.setAlternativaDois( elem6 );

      System.out.println("Criando os dados");
      Vector v = new Vector();

      Eventos.criarDadoLinkElementoFluxo( elem1, new HashMap(), v );
    }catch( Exception e ){
      e.printStackTrace();
    }
  }

  /**
   * indexOf compares by identity, because this class does not override equals. So two distinct
   * nodes with the same codigo each get their own clone.
   */
  private ElementoFluxo processaClone( Vector elementos, Vector clones ){
    int indice = elementos.indexOf( this );

    if( indice != -1 ){
      return (ElementoFluxo) clones.elementAt( elementos.indexOf( this ));
    }else{
      try{
        // The clone starts with null links; they are set only after the targets are cloned.
        ElementoFluxo clone = new ElementoFluxo( getCodigo(), null, null, null, getOperacao());
        // The original and its clone are registered before recursing, so a cycle back here reuses
        // the clone. For example, elem1 → elem2 → default elem1 returns elem1's clone instead of
        // recursing without end.
        elementos.addElement( this );
        clones.addElement( clone );

        ElementoFluxo def = getOpcaoDefault();
        ElementoFluxo a1 = getAlternativaUm();
        ElementoFluxo a2 = getAlternativaDois();

        if( def != null )
          def = def.processaClone( elementos, clones );
        if( a1 != null )
          a1 = a1.processaClone( elementos, clones );
        if( a2 != null )
          a2 = a2.processaClone( elementos, clones );

        clone.setOpcaoDefault( def );
        clone.setAlternativaUm( a1 );
        clone.setAlternativaDois( a2 );

        return clone;

      }catch( ExcecaoLocal e ){
        e.printStackTrace();
        throw new ErroP2k( e.getMessage());
      }
    }
  }

  /**
   * Walks depth-first, following alternativaDois, then alternativaUm, then opcaoDefault, and loads
   * each node it reaches. Visited nodes are tracked by code string. Traced from elem1 in main, the
   * codes are added in the order codA, codD, codC, codE, codB. elem5 is skipped because its codA
   * is already present, so elem7 (codF), reached only through elem5, is never visited.
   */
  public void processaTouch( Vector vetChaves ){
    // Both calls run only for their fetch side effect; their results are discarded.
    this.getCodigo();
    getChave();

    if (!vetChaves.contains( getChaveString() ))
    {
      vetChaves.addElement( getChaveString() );

      if( getAlternativaDois() != null )
        getAlternativaDois().processaTouch( vetChaves );

      if( getAlternativaUm() != null )
        getAlternativaUm().processaTouch( vetChaves );

      if( getOpcaoDefault() != null )
        getOpcaoDefault().processaTouch( vetChaves );
    }
  }

  /**
   * When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the write so the
   * change gets flushed. Unlike the getters, these link setters do not fetch first.
   */
  public void setAlternativaDois( ElementoFluxo fluxoDois ){
    if ((this.ODIObjectState & 2) != 0) {
       com.odi.ObjectStore.dirty(this);
    }
    this.alternativaDois = fluxoDois;
  }

  public void setAlternativaUm( ElementoFluxo fluxoUm ){
    if ((this.ODIObjectState & 2) != 0) {
       com.odi.ObjectStore.dirty(this);
    }
    this.alternativaUm = fluxoUm;
  }

  /**
   * Fetches, then rejects null with ExcecaoStringInvalido and leaves codigo unchanged. Only a
   * valid value marks the object dirty.
   */
  private void setCodigo( String cod ) throws ExcecaoStringInvalido {
    if (this.ODIObjectState < 0) {
       com.odi.ObjectStore.fetch(this);
    }
    if( cod == null ){
      throw new ExcecaoStringInvalido();
    }else{
      if ((this.ODIObjectState & 2) != 0) {
         com.odi.ObjectStore.dirty(this);
      }
      this.codigo = cod;
    }
  }

  public void setOpcaoDefault( ElementoFluxo elemento ){
    if ((this.ODIObjectState & 2) != 0) {
       com.odi.ObjectStore.dirty(this);
    }
    this.opcaoDefault = elemento;
  }

  /**
   * Same order as setCodigo: fetch, reject a null with ExcecaoMicroOperacaoInvalida, then mark
   * dirty and store.
   */
  private void setOperacao( String oper ) throws ExcecaoMicroOperacaoInvalida {
    if (this.ODIObjectState < 0) {
       com.odi.ObjectStore.fetch(this);
    }
    if( oper == null ){
      throw new ExcecaoMicroOperacaoInvalida();
    }else{
      if ((this.ODIObjectState & 2) != 0) {
         com.odi.ObjectStore.dirty(this);
      }
      this.micOperacao = oper;
    }
  }

  public void setProcessado( boolean novoValor ){
    this.processado = novoValor;
  }

  /**
   * Starts each walk with a new, empty visited list.
   */
  public void touch(){
    Vector chavesElementos = new Vector();
    processaTouch( chavesElementos );
  }


  		/**
  		 * Set and read by ObjectStore through ODIsetRef and ODIgetRef; transient, so it is not
  		 * stored.
  		 */
  		transient private ObjectReference ODIref;

		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo");

		/**
		 * A negative value makes the accessors call fetch; bit 2 makes the setters call dirty.
		 */
		public transient byte ODIObjectState;
		/**
		 * Used by ElementoFluxoClassInfo.create. The fields stay empty until initializeContents
		 * fills them.
		 */
		public ElementoFluxo(ClassInfo ODIci) {
		}



		public void ODIsetRef(ObjectReference ref) {
		  ODIref = ref;
		}

		public ObjectReference ODIgetRef() {
		  return ODIref;
		  }

		public byte ODIgetState() {
		  return ODIObjectState;
		}

		public void ODIsetState(byte state) {
		  ODIObjectState = (byte) state;
		}


	  /**
	   * Taken from the HashPersistent counter when the object is built and stored in slot 1, so
	   * hashCode keeps its value across reloads and does not depend on codigo.
	   */
	  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	  /**
	   * Fetches first so the copied fields are loaded. The copy gets a fresh hash code, no
	   * reference and state 0, which detaches it from the stored object. Its links still point to
	   * the same nodes, since Object.clone copies references.
	   */
	  protected synchronized Object clone ()  throws CloneNotSupportedException {
	    if (ODIObjectState < 0) {
	       com.odi.ObjectStore.fetch(this);
	    }

	    ElementoFluxo result = (ElementoFluxo) super.clone();
			result.ODITheHashCode = result.ODIComputeHashCode ();
			result.ODIref = null;
			result.ODIObjectState = 0;

			return result;
		}
		private int ODIComputeHashCode(){
			return com.odi.util.HashPersistent.getNextHashCode();
		}

		public int  hashCode(){
		  if (ODIObjectState < 0) {
		     com.odi.ObjectStore.fetch(this);
		  }

			return ODITheHashCode;
		}

		/**
		 * The slot numbers follow the order of ElementoFluxoClassInfo's fields: 1 hash code, 2
		 * codigo, 3 micOperacao, 4 opcaoDefault, 5 alternativaUm, 6 alternativaDois.
		 */
		public void initializeContents(GenericObject s){
			ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
			ODITheHashCode = s.getIntField(1, myOdiClassInfo);
			codigo = s.getStringField(2, myOdiClassInfo);
			micOperacao = s.getStringField(3, myOdiClassInfo);
			opcaoDefault = (ElementoFluxo) s.getClassField(4, myOdiClassInfo);
			alternativaUm = (ElementoFluxo) s.getClassField(5, myOdiClassInfo);
			alternativaDois = (ElementoFluxo) s.getClassField(6, myOdiClassInfo);

		}

		/**
		 * Must use the same slot numbers as initializeContents, or values reload into the wrong
		 * fields.
		 */
		public void flushContents(GenericObject s){
			ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
			s.setIntField(1, ODITheHashCode, myOdiClassInfo);
			s.setStringField(2, codigo, myOdiClassInfo);
			s.setStringField(3, micOperacao, myOdiClassInfo);
			s.setClassField(4, opcaoDefault, myOdiClassInfo);
			s.setClassField(5, alternativaUm, myOdiClassInfo);
			s.setClassField(6, alternativaDois, myOdiClassInfo);
		}

		/**
		 * Resets every stored field, including the hash code, so the object depends on a later
		 * fetch to be usable again.
		 */
		public void clearContents(){
			ODITheHashCode = 0;
			codigo = null;
			micOperacao = null;
			opcaoDefault = null;
			alternativaUm = null;
			alternativaDois = null;
		}

}
