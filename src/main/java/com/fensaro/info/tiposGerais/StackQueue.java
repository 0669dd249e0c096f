package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Vector used both as a stack (top is the last element) and as a FIFO queue (head is element 0).
 * Every accessor fetches the persistent state first when ODIObjectState is negative.
 */
public class StackQueue implements IPersistent {
  /**
   * Identity-style hash taken when the object is created and stored with it, so it stays the same
   * after reload.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private CSIVector elem;

  /**
   * The ODI reference object.
   */
  private transient com.odi.imp.ObjectReference ODIref;

  /**
   * The ODI state information.
   */
  public transient byte ODIObjectState;

  /**
  * Provides access to information about the ODI class represented by this Java class.
  */
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.StackQueue");

  public StackQueue() {
    //Construtor da Classe

    elem = new CSIVector();
  }

  /**
   * Copies the collection's elements in iteration order; a null collection gives an empty
   * instance.
   */
  public StackQueue(Collection col) {
    this();
    loadStackQueue(col);
  }

  /**
   * Head of the queue (element 0) or null when empty; null elements cannot be told apart from
   * empty.
   */
  public Object elementQueue() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (elem.size() > 0) return elem.elementAt(0);
    else return null;
  }

  public Enumeration getFiFoList() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return elem.elements();
  }

  public int getSize() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return elem.size();
  }

  /**
   * Queue insertion is the same as push: appends at the end, so removeQueue returns the oldest
   * element.
   */
  public Object insertQueue(Object obj) {
    return push(obj);
  }

  /**
   * Puts the element at the head, so it is the next one removeQueue returns.
   */
  public Object invertedPush(Object o) {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    elem.insertElementAt(o, 0);
    return o;
  }

  @SuppressWarnings("rawtypes")
  private void loadStackQueue( Collection c )
  {
	  if (ODIObjectState<0) ObjectStore.fetch (this);
	  if (c!=null)
	  {
		Iterator iter = c.iterator();
		if( iter!=null )
		{
			while( iter.hasNext() )
				elem.addElement(iter.next());
		}
	  }
	 
  }

  public static void main(String[] args) {
    StackQueue sq = new StackQueue();
    sq.insertQueue("DUDU1");
    sq.insertQueue("DUDU2");
    System.out.println("remove: " + sq.pop());
    sq.push("DUDU3");
    System.out.println("remove: " + sq.removeQueue());
  }

//	 Looks at the object at the top of this stack without removing it from the
//	 stack.
  public Object peek() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (elem.size() > 0) return elem.elementAt(elem.size() - 1);
    else return null;
  }

//	 Removes the object at the top of this stack and returns that object as the
//	 value of this function.

  public Object pop() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object o;
    if (elem.size() > 0) {
      o = peek();
      elem.removeElementAt(elem.size() - 1);
      return o;
    }
    else return null;
  }

  //	 Pushes an item onto the top of this stack.
  public Object push(Object o) {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    elem.addElement(o);
    return o;
  }

  //Removes all components from this stack queue.
  public void  removeAllElements(){
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    elem.removeAllElements();
  }

  //Remove item from bottom of queue
  public Object removeQueue() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object o;
    if (elem.size() > 0) {
      o = elementQueue();
      elem.removeElementAt(0);
      return o;
    }
    else return null;
  }

  /**
   * Retorna a referencia do objeto persistente.
   */
  public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref;
  }

  /**
   * Armazena a referencia do objeto persistente.
   */
  public void ODIsetRef(com.odi.imp.ObjectReference ref) {
    this.ODIref = ref;
  }

  /**
   * Retorna o campo de estado da instancia.
   */
  public byte ODIgetState() {
    return ODIObjectState;
  }

  /**
   * Armazena o estado do objeto persistente.
   */
  public void ODIsetState(byte state) {
    this.ODIObjectState = state;
  }

  /**
   * Cria uma copia da instancia.
   */
  protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    StackQueue clone = (StackQueue) super.clone();
    clone.ODITheHashCode = clone.ODIComputeHashCode();
    clone.ODIref = null;
    clone.ODIObjectState = 0;
    return clone;
  }

  /**
   * Calcula o hash code valor para a instancia.
   */
  public int hashCode() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  /**
   * Method to compute hash code values.
   */
  private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
  }

  /**
   * Inicializa os campos da instancia do valores armazenados pelo ODI.
   */
  public void initializeContents(com.odi.GenericObject ODIgenericObject) {
    ClassInfo ODIclassInfo = myOdiClassInfoInstance;
    ODITheHashCode = ODIgenericObject.getIntField(1, ODIclassInfo);
    elem = (CSIVector) ODIgenericObject.getClassField(2, ODIclassInfo);
  }

  /**
   * Armazena os campos da instancia no objeto generico ODI.
   */
  public void flushContents(com.odi.GenericObject ODIgenericObject) {
    ClassInfo ODIclassInfo = myOdiClassInfoInstance;
    ODIgenericObject.setIntField(1, ODITheHashCode, ODIclassInfo);
    ODIgenericObject.setClassField(2, elem, ODIclassInfo);
  }

  /**
   * Limpa os campos da instancia.
   */
  public void clearContents() {
    ODITheHashCode = (int) 0;
    elem = null;
  }

  /**
   * Construtor usado pelo ODI para criar instancias vazias.
   */
  public StackQueue(ClassInfo info) {
  }

}
