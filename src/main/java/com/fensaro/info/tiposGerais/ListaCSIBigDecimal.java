package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
	Lista de CSIBigDecimals.

	Serve p/ controle de listas de <i>big decimals</i>.
	@see CSIBigDecimal
*/
public class ListaCSIBigDecimal implements IPersistent {

	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private CSIBigDecimal[] lista;
	private int tamanho;

	private transient ObjectReference ODIref; // Temporary reference to my DBObject
	public transient byte ODIObjectState; // Temporary state indicator

	static ClassInfo myOdiClassInfoInstance;
	static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ListaCSIBigDecimal");
  }

	/**
	 * Constuct a new ListaCSIBigDecimal with a default capacity.
	 */
	public ListaCSIBigDecimal() {
		this(16);
	}

	/**
		Contrutor com capacidade inicial (mínimo de 5).
	*/
	public ListaCSIBigDecimal(int tamanhoInicial) {
		super();
		if (tamanhoInicial < 5)
			tamanhoInicial = 5;

		this.lista = new CSIBigDecimal[tamanhoInicial];
		tamanho = 0;
	}

	/**
		Checa os limites do <i>array</i>.
	*/
public void checaLimites(int indice ) {
	// A negative ODIObjectState means the fields are not loaded yet, so they are fetched before
	// tamanho is read.
	if(ODIObjectState < 0) {ObjectStore.fetch(this);}

		if (indice < 0)
			throw new ArrayIndexOutOfBoundsException(indice);

		if (indice >= tamanho) {
			throw(new ArrayIndexOutOfBoundsException(
					new StringBuffer().append(indice).append(" >= ").append(tamanho).toString()
				));
			}
}

private void garanteTamanho(int capacidadeMinima) {
		if(ODIObjectState < 0) {ObjectStore.fetch(this);}
	// Capacity grows only when the backing array is smaller than requested; the first tamanho
	// slots are copied, so with tamanho 16 and capacidadeMinima 32 the new array has 32 slots and
	// 16 filled.
	if (this .lista.length < capacidadeMinima) {
		CSIBigDecimal[] novo = new CSIBigDecimal[capacidadeMinima];
		CSIBigDecimal[] lista = this.lista;
		com.odi.ObjectStore.fetch(lista);
		com.odi.ObjectStore.dirty(novo);
		System.arraycopy(lista, 0, novo, 0, tamanho);
// The owning object is marked dirty before lista is reassigned, so the store records the switch to
// the new array.
if((ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
		this.lista = novo;
	}
}

public static void main(String[] s) {
}

public void removeElementAt(int indice) {
if((ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}
	checaLimites(indice);
	CSIBigDecimal[] lista = this.lista;
	com.odi.ObjectStore.fetch(lista);

	CSIBigDecimal[] lista1 = this.lista;
	com.odi.ObjectStore.dirty(lista1);

	// Shifts every element after indice one slot left in place; removing index 2 from a list of 5
	// copies 2 elements (indices 3 and 4 to 2 and 3).
	System.arraycopy(lista, indice + 1, lista1, indice, tamanho - indice - 1);
	// The last occupied slot keeps its old reference; only tamanho marks the logical end.
	tamanho--;
}

/**
	Retorna o tamanho da lista. Pode ser usado no controle de <i>loops</i> for num vetor.
	@return Tamanho do vetor.
*/
public int size() {
	if(ODIObjectState < 0) {ObjectStore.fetch(this);};
	return this.tamanho;
}

/**
	Inclui um CSIBigDecimal no final da lista.
	Garante o tamanho correto do array interno e copia o valor para o array.
	@param string Valor a ser inserido.
	@see #garanteTamanho
*/
public void addElement(CSIBigDecimal string) {
	if(ODIObjectState < 0) {ObjectStore.fetch(this);};

	// Doubles capacity when full: 16 slots become 32 on the 17th insertion. The minimum capacity
	// of 5 keeps tamanho * 2 above tamanho.
	if (this .tamanho == this .lista.length)
		garanteTamanho(this .tamanho * 2);

	CSIBigDecimal[] listaDaPessoa = this .lista;
	int tamNovo = tamanho + 1;

// The owner is dirtied before tamanho changes, and the array is dirtied before the slot is
// written, so the store sees both changes.
if((ODIObjectState & 2) != 0) {com.odi.ObjectStore.dirty(this);}

	this .tamanho = tamNovo;

	com.odi.ObjectStore.dirty(listaDaPessoa);

	listaDaPessoa[tamNovo - 1] = string;
}

/**
	Retorna um CSIBigDecimal armazenado na lista a partir de seu indice.
	@param i Índice do elemento.
	@return Referencia ao CSIBigDecimal de índice i.
*/
public CSIBigDecimal elementAt(int i) {
	if(ODIObjectState < 0) {ObjectStore.fetch(this);};
	checaLimites(i);

	CSIBigDecimal[] lista = this.lista;
	com.odi.ObjectStore.fetch(lista);

	return lista[i];
}

/**
	Retorna a primeira ocorrência de um CSIBigDecimal na lista, a partir de seu valor.
	OBS: Utiliza o método <i>equals</i> (neste caso, o da classe CSIBigDecimal), logo a comparação é feita pelo conteúdo e não pela referência.
	@param string Valor a ser pesquisado.
	@return Índice do elemento. -1 se não encontrar.
*/
public int indexOf(CSIBigDecimal string) {
	if(ODIObjectState < 0) {ObjectStore.fetch(this);};

	int i = 0;
	int j = -1;
	CSIBigDecimal[] a = null;

	// Only the first tamanho slots are searched; slots beyond it may hold stale references.
	for (i = 0; i < tamanho; i++) {
		CSIBigDecimal[] b = this .lista;
		if (b != a) {
			com.odi.ObjectStore.fetch(b);
			a = b;
		}

		// A null argument throws NullPointerException here when the list is not empty; on an empty
		// list -1 is returned.
		if (string.equals(a[i])) {
			j = i;
			break;
		}
	}

	return j;
}

    //ODI bookkeeping methods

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
        // The clone gets a fresh hash code and no store reference or state, so it is treated as a
        // new object. The array is shared with the original because super.clone is shallow.
        ListaCSIBigDecimal co = (ListaCSIBigDecimal) super.clone();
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

    /**
     * Used by ListaCSIBigDecimalClassInfo.create; fields are filled later through
     * initializeContents.
     */
    public ListaCSIBigDecimal(ClassInfo i) { }

// Initialize the fields
    public void initializeContents(GenericObject ODIlocalVOAccessibleObject)
    {
        // Field indices 1, 2 and 3 follow the order of the fields array in
        // ListaCSIBigDecimalClassInfo; changing one requires changing the other.
        ClassInfo ODIlocalVOAccessibleObjectClass = myOdiClassInfoInstance;
        ODITheHashCode =
            ODIlocalVOAccessibleObject.getIntField(1, ODIlocalVOAccessibleObjectClass);

        lista =
            (CSIBigDecimal[]) ODIlocalVOAccessibleObject.getArrayField(2, ODIlocalVOAccessibleObjectClass);
        tamanho =
            ODIlocalVOAccessibleObject.getIntField(3, ODIlocalVOAccessibleObjectClass);
    }
// Save the fields
    public void flushContents(GenericObject ODIlocalVOAccessibleObject)
    {
        ClassInfo ODIlocalVOAccessibleObjectClass = myOdiClassInfoInstance;
        ODIlocalVOAccessibleObject.setIntField(1,
            ODITheHashCode, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setArrayField(2,
            lista, ODIlocalVOAccessibleObjectClass);
        ODIlocalVOAccessibleObject.setIntField(3,
            tamanho, ODIlocalVOAccessibleObjectClass);
    }

    public void clearContents()
    {
        // Resets to a blank state; lista becomes null, so it must be reloaded before use.
        ODITheHashCode = 0;
        lista = null;
        tamanho = 0;
    }

}
