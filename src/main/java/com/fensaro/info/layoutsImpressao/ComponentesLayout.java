package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Descricao:	Abstract class for managing the elements of a <code>LayoutImpressao</code>
 * The abstract class <code>ComponentesLayout</code> defines methods
 * generic and abstract used to get the attributes for all subclasses
 * that represents elements that correspond to a printable region.
 */

public abstract class ComponentesLayout implements Persistente, IPersistent
{

  /**
   * Row of the starting point of the graphic object
   */

  private double linhaInicil;

  /**
   * Column of the starting point of the graphic object
   */

  private double colunaInicial;

  /**
   * Key that uniquely identifies an instance.
   */

  private String codigo;

  /**
   * Row of the finishing point of the graphic object
   */

  private double linhaFinal;

  /**
   * Column of the finishing point of the graphic object
   */

  private double colunaFinal;

  /**
   * Private no-argument constructor, so subclasses must supply coordinates and code, or a
   * ClassInfo.
   */
  private ComponentesLayout()
  {
  }
  /**
   * Creates a new instance. New instances must be passed as parameters the
   * values of the class attributes.
   *
   * @param novaLinhaInicial  Row od the starting point of the graphic object
   * @param novaColunaInicial Column of the starting point of the graphic object
   * @param novaLinhaFinal   Row of the finishing point of the graphic object
   * @param novaColunaFinal  Column of the finishing point of the graphic object
   * @param novoCodigo   Key that uniquely identifies an instance.
   * @exception ExcecaoStringInvalido  When null key is passed.
   */

  public ComponentesLayout(double novaLinhaInicial, double novaColunaInicial,
                           double novaLinhaFinal, double novaColunaFinal,
                           String novoCodigo) throws ExcecaoStringInvalido
  {
    // The code is set first, so a null code throws before any coordinate is assigned.
    this.setCodigo(novoCodigo);
    this.setLinhaInicial(novaLinhaInicial);
    this.setColunaInicial(novaColunaInicial);
    this.setLinhaFinal(novaLinhaFinal);
    this.setColunaFinal(novaColunaFinal);
  }

  /**
   * Method to dump the object. This method is abstract in this class and
   * should be implemented in the subclasses.
   *
   * @param nivel  Indentation level to print the attrubutes.
   * @return String with the dumped object.
   */

  public abstract String dump(int nivel);

  /**
   * Method that compares two instances and returns true if they represent the
   * same object.
   *
   * @param obj  The object to be compared.
   * @return <code>true</code> if objects are equal. Otherwise <code>false</code>
   */

  public boolean equals(Object obj)
  {
    boolean retorno = false;

    if (!(obj instanceof ComponentesLayout))
    {
      retorno = false;
    }
    else
    {
      ComponentesLayout cl = (ComponentesLayout) obj;
      // Equality uses the code and all four coordinates; the hash code does not depend on them.
      retorno =
        Procedimentos.compara(this.getCodigo(), cl.getCodigo())
        && Procedimentos.compara(this.getColunaFinal(), cl.getColunaFinal())
        && Procedimentos.compara(this.getColunaInicial(), cl.getColunaInicial())
        && Procedimentos.compara(this.getLinhaFinal(), cl.getLinhaFinal())
        && Procedimentos.compara(this.getLinhaInicial(), cl.getLinhaInicial());
    }

    return retorno;
  }

  /**
   * Get the identifier of the object as a key built from the code.
   *
   * @return Key that uniquely identifies the object.
   */

  public Chave getChave()
  {
    // A new key object is built on every call from the current code.
    return new ChaveString(this.getCodigo());
  }

  /**
   * Get the identifier of the object as a String.
   *
   * @return Key that uniquely identifies the object as a String.
   */

  public String getChaveString()
  {
    return this.getChave().toString();
  }

  /**
   * Get the key of this instance.
   *
   * @return Key that identifies this instance.
   */

  public String getCodigo()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return codigo;
  }

  /**
   * Get the column of the finishing point of the graphic object.
   *
   * @return Column in which the graphic object ends.
   */

  public double getColunaFinal()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return colunaFinal;
  }

  /**
   * Get the column of the starting point of the graphic object.
   *
   * @return Column in which the graphic object starts.
   */

  public double getColunaInicial()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return colunaInicial;
  }

  /**
   * Get the row of the finishing point of the graphic object.
   *
   * @return Row in which the graphic object ends.
   */

  public double getLinhaFinal()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return linhaFinal;
  }

  /**
   * Get the row of the starting point of the graphic object.
   *
   * @return Row in which the graphic object starts.
   */

  public double getLinhaInicial()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // The field name linhaInicil is also the persisted field name in ComponentesLayoutClassInfo,
    // so renaming it means changing both.
    return linhaInicil;
  }

  /**
   * Empty entry point; running this class does nothing.
   */
  public static void main(String[] args) {

  }

  /**
   * Modify the key of the object. If the passed parameter is null trows an
   * exception.
   *
   * @param novoValor  New key. That is a String.
   * @exception ExcecaoStringInvalido  Null string was passed.
   */

  public void setCodigo(String novoValor) throws ExcecaoStringInvalido
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // Only null is rejected; an empty or duplicate code is accepted here.
    if (novoValor == null)
      throw new ExcecaoStringInvalido();

    // Unlike getCodigo, the coordinate setters below do not fetch first, so on a hollow object a
    // later fetch may replace the value just set.
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.codigo = novoValor;
  }

  /**
   * Modify the column of the finishing point of the graphic object.
   *
   * @param novoValor  New column.
   */

  public void setColunaFinal(double novoValor)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.colunaFinal = novoValor;
  }

  /**
   * Modify the column of the starting point of the graphic object.
   *
   * @param novoValor  New column.
   */

  public void setColunaInicial(double novoValor)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.colunaInicial = novoValor;
  }

  /**
   * Modify the row of the finishing point of the graphic object.
   *
   * @param novoValor  New row.
   */

  public void setLinhaFinal(double novoValor)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.linhaFinal = novoValor;
  }

  /**
   * Modify the row of the starting point of the graphic object.
   *
   * @param novoValor  New row.
   */

  public void setLinhaInicial(double novoValor)
  {
    if ((ODIObjectState & 2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.linhaInicil = novoValor;
  }

  /**
   * Returns a String containing the object, by calling the dump method that
   * must be implemented in subclasses.
   *
   * @return String with the object.
   */

  public String toString()
  {
    // Delegates to the subclass dump with indentation level 0.
    return (this.dump(0));
  }

	/**
	 * Method used when traversing a graph of persistent objects.
	 */

  public void touch()
  {
    // Loading the code is enough to fetch every field of this base class.
    this.getCodigo();
  }

  /**
   * ODI contents
   */

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponentesLayout");

  /**
   * An identity hash taken from a global counter and stored in the object, so it stays the same
   * across loads but does not agree with equals.
   */
  private int ODITheHashCode;

  private transient ObjectReference ODIref;
  /**
   * Sign and bit flags of this byte control fetching and dirty marking; the store sets them
   * through ODIsetState.
   */
  public transient byte ODIObjectState;

  public ObjectReference ODIgetRef()
  {
    return ODIref;
  }

  public void ODIsetRef(ObjectReference ref)
  {
    ODIref = ref;
  }

  public byte ODIgetState()
  {
    return ODIObjectState;
  }

  public void ODIsetState(byte state)
  {
    ODIObjectState = state;
  }

  /**
   * this method overrides Object.clone() so that the hashcode remains unique
   * among the clones.  It also sets the shallow clone's reference to null,
   * removing knowledge that it is stored in the ObjectStore.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {

    // Fetch before copying so the clone does not copy empty, unloaded fields.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    ComponentesLayout cloneObj = (ComponentesLayout)super.clone();
    // The clone gets a new hash code and loses its store reference and state, so it counts as a
    // new object that is not yet stored.
    cloneObj.ODITheHashCode = cloneObj.ODIComputeHashCode();
    cloneObj.ODIref = null;
    cloneObj.ODIObjectState = 0;
    return cloneObj;
  }

  public int hashCode()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject o)
  {
      // Indexes 1 to 6 must match the field order in ComponentesLayoutClassInfo.
      ODITheHashCode = (int)o.getIntField(1,myOdiClassInfoInstance);
      linhaInicil = (double)o.getDoubleField(2,myOdiClassInfoInstance);
      colunaInicial = (double)o.getDoubleField(3,myOdiClassInfoInstance);
      codigo = (String)o.getStringField(4,myOdiClassInfoInstance);
      linhaFinal = (double)o.getDoubleField(5,myOdiClassInfoInstance);
      colunaFinal = (double)o.getDoubleField(6,myOdiClassInfoInstance);
  }

  public void flushContents(GenericObject o)
  {
      o.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
      o.setDoubleField(2,linhaInicil,myOdiClassInfoInstance);
      o.setDoubleField(3,colunaInicial,myOdiClassInfoInstance);
      o.setStringField(4,codigo,myOdiClassInfoInstance);
      o.setDoubleField(5,linhaFinal,myOdiClassInfoInstance);
      o.setDoubleField(6,colunaFinal,myOdiClassInfoInstance);
  }

  public void clearContents()
  {
      // Resets every field to its default so the object is hollow until the next fetch.
      ODITheHashCode = 0;
      linhaInicil = 0.0;
      colunaInicial = 0.0;
      codigo = null;
      linhaFinal = 0.0;
      colunaFinal = 0.0;
  }


  /**
   * Constructor used by the store: it only assigns a new hash code, which initializeContents then
   * replaces with the stored one.
   */
  public ComponentesLayout(ClassInfo classInfo)
  {
      ODITheHashCode = HashPersistent.getNextHashCode();
  }
};
