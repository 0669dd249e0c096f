package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIVector;
import com.odi.ObjectStore;

/**
 * Persistent trailer record holding an ordered list of file fields.
 */
public class RodapeSDI extends RegistroIdentificacao
{
	
	//Atributo... Vetor para os componentes ...
	private CSIVector camposArquivo; //CampoArquivo
	
	//Ligacao com a pertence...
	private ConjuntoValores registros;

public RodapeSDI()
{
	super();
	// An empty vector, so a new trailer never starts with a null list.
	camposArquivo = new CSIVector();
}


/**
 * A null array throws NullPointerException; an empty one skips the fetch and leaves the list
 * empty.
 */
public RodapeSDI(CampoArquivo[] listaCampo)
{
	super();
	camposArquivo = new CSIVector();
	// carrega o array persistente antes de ler seus elementos
	if (listaCampo.length > 0)
	{
		// The array may be persistent, so it is fetched before its elements are read.
		ObjectStore.fetch(listaCampo);
	}
	int i;
	for(i=0; i<listaCampo.length;i++)
	{
	 	camposArquivo.addElement(listaCampo[i]);
	}
}


/**
 * @return ConjuntoValores
 */
public ConjuntoValores getConjuntoValores() 
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return registros;
}



/**
 * @return com.fensaro.info.sdi.layouts.CampoArquivo[]
 */
public CampoArquivo[] getListaCampo()
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Returns a copy, so changes to the array do not reach the stored list.
	CampoArquivo[] temp = new CampoArquivo[camposArquivo.size()];
	camposArquivo.copyInto(temp);
	return temp;
}



public void insereCampo(CampoArquivo novoCampo)
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	camposArquivo.addElement(novoCampo);
}


/**
 * pos may be from 0 up to the current size; anything else throws.
 */
public void insereCampo(CampoArquivo novoCampo,int pos)
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Adds to the list without calling dirty, so the change relies on the vector being persistent
	// itself.
	camposArquivo.insertElementAt(novoCampo,pos);
}


public CampoArquivo removeCampo(int pos)
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// An invalid pos throws before anything is removed.
	CampoArquivo temp = (CampoArquivo) camposArquivo.elementAt(pos);	
	camposArquivo.removeElementAt(pos);
	return temp;
}


public void removeCampo(CampoArquivo novoCampo)
{
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Removes only the first equal element and does nothing when it is absent.
	camposArquivo.removeElement(novoCampo);
}


public void setConjuntoValores(ConjuntoValores novoConjunto)
{
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	registros = novoConjunto;
}
/**
 * Initializes the logical contents of this object from the short-term expression.
 *
 * @param odiStore The short-term expression.
 */

public void initializeContents(com.odi.GenericObject odiStore)
{
    final com.odi.ClassInfo cachedClassInfo = myOdiClassInfoInstance;

    // Field numbers must match RodapeSDIClassInfo.fields.
    camposArquivo = (com.fensaro.util.CSIVector)odiStore.getClassField(1, cachedClassInfo);

    registros = (ConjuntoValores)odiStore.getClassField(2, cachedClassInfo);

    super.initializeContents(odiStore);
}
   /**
   * The instance of ClassInfo to be associated with instances of this class
   */

static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.sdi.layouts.RodapeSDI");
   /**
   * Writes the contents of this object to its short-term expression.
   *
   * @param odiStore The short-term expression.
   */

public void flushContents(com.odi.GenericObject odiStore)
{
    final com.odi.ClassInfo cachedClassInfo = myOdiClassInfoInstance;

    odiStore.setClassField(1, camposArquivo, cachedClassInfo);

    odiStore.setClassField(2, registros, cachedClassInfo);

    super.flushContents(odiStore);
}
   /**
   * Clears all the logical fields of this object; used by SWizard to clear the contents of an object returned via an 'lvalue'.
   */

public void clearContents()
{        camposArquivo = null;
         registros = null;

    super.clearContents();
}
   /**
   * Constructs a new object with the specified ClassInfo instance. This constructor is used by ClassInfo.create().
   */

public RodapeSDI(com.odi.ClassInfo classInfo)
{
    super(classInfo);
}
}
