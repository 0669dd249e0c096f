package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
	Implementa uma lista ligada similar a Vectors, porém permitindo inserção/remoção de elementos sem ter que se mexer com índices.

	Possui um cursor que se move da cabeça para o final da lista com o método proximo e volta ao início com o método reseta. Os métodos insere e remove agem sobre a posição do cursor.

	Os elementos são Objects, logo deve-se utilizar o cast (classe do elemento) a fim de acessar seus métodos e/ou atributos.
	@see EnumeracaoDaLista

	*/
public class ListaLigada implements Serializable, IPersistent
{
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Link head;
	private Link tail;
	private Link pre;
	private int len;

	private transient ObjectReference ODIref; // Temporary reference to my DBObject
	public transient byte ODIObjectState; // Temporary state indicator

	static ClassInfo myOdiClassInfoInstance;
	static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ListaLigada");
  }


	/**	Construtor */
	public ListaLigada()
	{
		super();
	}

	/**
	 * Retorna o elo na posição do cursor.
	 * O campo pre sempre refere-se ao elo ANTERIOR ao cursor; quando nulo,
	 * o cursor está na cabeça da lista.
	 * */
	private Link cursor() {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}

		if (this.pre == null)
			return this.head;
		else {
			// pre is fetched before next is read because it may not be loaded yet.
			if(pre.ODIObjectState < 0) {ObjectStore.fetch(pre);}
			return this.pre.next;
		}
	}

	/**	Retorna o objeto posicionado no cursor */
	public Object elementoAtual() {
		Link link = cursor();
		if (link == null)
			return null;
		else {
				if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}
			return link.data;
		}
	}

	/**
	 * Retorna uma enumeracao atraves da lista (de data) */
	public Enumeration elementos()
  {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}
      // The enumeration starts at head and does not depend on or move the cursor.
      return new EnumeracaoDaLista(this.head);
  }

	/**	 Inclui um objeto no final da lista */
	public void inclui(Object data) {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}

		Link p = new Link(data, null);
		// On an empty list the new link becomes both head and tail.
		if (this.head == null) {
		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}

			this.tail = p;
		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}

			this.head = p;
		} else {
			Link link = this.tail;
			if((link.ODIObjectState & 2) != 0) {ObjectStore.dirty(link);}

			link.next = p;

		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}

			this.tail = p;
		}
		
		int len = this.len;
		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}

		this .len = len + 1;
	}

	/**
	 * Insere um valor na posição do cursor. */
	public void insere(final Object data) {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}

		// The new link points at the element currently under the cursor, so it is spliced in
		// before it.
		final Link dado = new Link(data, cursor());

		if (this.pre != null)
		{
			final Link link = this.pre;
			if((link.ODIObjectState & 2) != 0) {ObjectStore.dirty(link);}
			link.next = dado;
			// Inserting after the last element makes the new link the tail.
			if (this.pre == this.tail) {
				if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
				this.tail = dado;
			}
		}
		else
		{
			if (this.head == null) {
				if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
				this.tail = dado;
			}

			if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
			this.head = dado;
		}

		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
		// The cursor moves to just after the inserted element, so repeated insere calls keep
		// insertion order: 1, 2, 3 end up in that order.
		this.pre = dado;
		this.len += 1;
	}
      
	/**  DEBUG */
	public static void main(String[] a) {
      final ListaLigada l = new ListaLigada();
      for(int i = 1; i <= 10; i++)
          l.insere(new Integer(i));
      final Enumeration el = l.elementos();
      while(el.hasMoreElements())
          System.out.println(el.nextElement());
      l.reseta();
      while(l.temMaisElementos()) {
          l.remove();l.proximo();
      }
      l.reseta();
      while(l.temMaisElementos()) {
          System.out.println(l.proximo());
      }
	}

	/**
	 * Obtem o proximo dado do cursor. */
	public Object proximo() {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}
		// From a reset cursor, proximo returns the head element; later calls move one link forward
		// and return null once past the tail.
		if (this.pre == null)
		{
			if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
			this.pre = this.head;
		} else {
		      
			Link link = this.pre;
		if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}
			link = link.next;

		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
			this.pre= link;
		}

		if (this.pre == null)
			return null;
		else {
		      
			Link link = this.pre;
		if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}
			return link.data;
		}
	}
    
   /**
    * Remove o objeto posicionado no cursor e o retorna.
    * Retorna null se não houver elemento no cursor.
    * */
   public Object remove() 
    {
      if(ODIObjectState < 0) {ObjectStore.fetch(this);}
	// pre is not advanced, so after removal the cursor points at the element that followed the
	// removed one.
	final Link link = cursor();
	if (link == null)
	    return null;
	else {
	    // When the tail is removed, the previous link (null when removing the only element)
	    // becomes the new tail.
	    if (this.tail == link)
	      {
		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
		this.tail = this.pre;
	      }

		if (this.pre != null)
		{
			if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}

			final Link next = link.next;
			if((pre.ODIObjectState & 2) != 0) {ObjectStore.dirty(pre);}
			pre.next= next;
		}
		else
	    {
			if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}
		  
			final Link next = link.next;
			if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
			this.head = next;
	    }
		if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
		this.len--;

			if(link.ODIObjectState < 0) {ObjectStore.fetch(link);}
		return link.data;
	      }
    }
    
    /**
     * Define o cursor como nulo
     * */
    public void reseta() 
    {
	if((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
	// Only the cursor is cleared; the list contents stay the same.
	this.pre= null;
    }

    /**
     * Retorna o tamanho da lista
     * @return Qde de elementos
     * */
   public int tamanho () {
      if(ODIObjectState < 0) {ObjectStore.fetch(this);}
	  return this.len;
    }

    /**
     * Testa se existe elemento na posição do cursor
     * */
    public boolean temMaisElementos() {
	if (cursor() != null)
	    return true;
	else
	    return false;
    }

    public ObjectReference ODIgetRef()
    {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference objref)
    {
        this.ODIref = objref;
    }
    public byte ODIgetState()
    {
        return ODIObjectState;
    }
    public void ODIsetState(byte state)
    {
        this.ODIObjectState = state;
    }
//	Clone method
    protected synchronized Object clone() throws CloneNotSupportedException
    {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        ListaLigada co = (ListaLigada) super.clone();
        // The clone gets a new hash code and no store reference; the links themselves are shared
        // because super.clone is shallow.
        co.ODITheHashCode = co.ODIComputeHashCode();
        co.ODIref = null;
        co.ODIObjectState = 0;
        return co;
    }

//	Override the hashcode method
    public int hashCode()
    {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return ODITheHashCode;
    }

// Generate a hashcode
    private int ODIComputeHashCode()
    {
        return HashPersistent.getNextHashCode();
    }

    public ListaLigada(ClassInfo i) { }

// Initialize the fields
    public void initializeContents(GenericObject ODIlocalVOAccessibleObject)
    {
        // Indices 1 to 5 must match the order of the fields array in ListaLigadaClassInfo.
        ClassInfo ODIlocalVOAccessibleObjectClass = myOdiClassInfoInstance;
        ODITheHashCode =
            ODIlocalVOAccessibleObject.getIntField(1, ODIlocalVOAccessibleObjectClass);

        head =
            (Link) ODIlocalVOAccessibleObject.getClassField(2, ODIlocalVOAccessibleObjectClass);
        tail =
            (Link) ODIlocalVOAccessibleObject.getClassField(3, ODIlocalVOAccessibleObjectClass);
        pre =
            (Link) ODIlocalVOAccessibleObject.getClassField(4, ODIlocalVOAccessibleObjectClass);
        len =
            ODIlocalVOAccessibleObject.getIntField(5, ODIlocalVOAccessibleObjectClass);
    }
// Save the fields
    public void flushContents(GenericObject ODIlocalVOAccessibleObject)
    {
        ClassInfo ODIlocalVOAccessibleObjectClass = myOdiClassInfoInstance;
        ODIlocalVOAccessibleObject.setIntField(1,
            ODITheHashCode, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setClassField(2,
            head, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setClassField(3,
            tail, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setClassField(4,
            pre, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setIntField(5,
            len, ODIlocalVOAccessibleObjectClass);
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        head = null;
        tail = null;
        pre = null;
        len = 0;
    }

}
