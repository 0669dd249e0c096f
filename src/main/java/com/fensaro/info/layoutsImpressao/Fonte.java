package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.IPersistent;

import java.awt.Font;
import java.io.Serializable;

/**
 * Persistent font description holding the name, AWT style and point size separately so it can be
 * stored and rebuilt into a java.awt.Font on demand.
 */
public class Fonte implements Serializable, IPersistent
{
  private String		nome;
  private int			estilo;
  private int			tamanho;
  

  /**
   * Unused by the shown code; the persistence layer builds instances through the ClassInfo
   * constructor instead.
   */
  private Fonte()
  {	}
  
  /**
   * Never throws: a null font, or any exception from the setters, leaves the defaults "monospace",
   * plain, size 9.
   */
  public Fonte(Font fonte)
  {
	try
	{
		if(fonte != null)
		{
		  this.setNome(fonte.getName());
		  this.setEstilo(fonte.getStyle());
		  this.setTamanho(fonte.getSize());
		}
		else
		{
		  this.setNome("monospace");
		  this.setEstilo(Font.PLAIN);
		  this.setTamanho(9);
		}
	}
	catch(Exception e)
	{
	  // Fields are assigned directly here so this fallback cannot itself throw.
	  nome = "monospace";
	  estilo = Font.PLAIN;
	  tamanho = 9;
	}
  }
  
  /**
   * Each setter validates in turn, so a bad name fails before style and size are touched.
   */
  public Fonte(String novoNome, int novoEstilo, int novoTamanho) throws ExcecaoStringInvalido, ExcecaoInteiroInvalido
  {
	this.setNome(novoNome);
	this.setEstilo(novoEstilo);
	this.setTamanho(novoTamanho);
  }
  
  /**
   * Retorna o estilo da fonte (Font.BOLD, Font.ITALIC, Font.PLAIN).
   */
  public int getEstilo()
  {
	// A negative state means the persistent fields have not been loaded yet, so they are fetched
	// before reading.
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	
	return(estilo);
  }

  /**
   * Retorna a fonte para ser usada em componentes ou para ajustar em componentes definodos pelo sistema.
   */
  public Font getFont()
  {
	// Builds a new Font on every call; callers get a fresh object each time.
	return(new Font(this.getNome(),this.getEstilo(),this.getTamanho()));
  }
  
  /**
   * Retorna o nome da fonte ('Dialog', 'Courier', etc.).
   */
  public String getNome()
  {
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	
	return(nome);
  }
  
  /**
   * Retorna o tamanho (em pontos) da fonte.
   */
  public int getTamanho()
  {
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	return(tamanho);
  }
  
  /**
   * Seta o estilo da fonte (Font.BOLD, Font.ITALIC, Font.PLAIN).
   */
  public void setEstilo(int newEstilo) throws ExcecaoInteiroInvalido
  {
        if (this.ODIObjectState < 0)
        com.odi.ObjectStore.fetch(this);
	// Accepts 0 to 3, the values Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC can combine to.
	if(newEstilo >= 0 && newEstilo <= 3)
	{
		  // Marks the object dirty before changing it when state bit 2 is set, so the store writes
		  // the new value.
		  if ((this.ODIObjectState & 2) != 0)
		  com.odi.ObjectStore.dirty(this);

		  estilo = newEstilo;
	}
		  else
		  {
			throw new ExcecaoInteiroInvalido("FONT01"); //estilo de fonte invalido.
		  }
  }
  
  /**
   * Seta a fonte para ser usada em componentes ou para ajustar em componentes definodos pelo sistema.
   */
  public void setFont(Font newFont)
  {
	// Any setter that rejects a value stops the rest, so a partly applied font can remain;
	// rejections are swallowed. A null font throws NullPointerException, which is not caught.
	try
	{
		this.setNome(newFont.getName());
		this.setEstilo(newFont.getStyle());
		this.setTamanho(newFont.getSize());
	} catch(ExcecaoStringInvalido | ExcecaoInteiroInvalido e)
	{
	}
  }
  
  /**
   * Seta o nome da fonte (nome nao pode ser nulo).
   */
  public void setNome(String newNome) throws ExcecaoStringInvalido
  {
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	// The empty-string test compares references, so only the interned "" literal is rejected.
	if(newNome != null && newNome != "")
	{

	  if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);

	  nome = newNome;
	}
	else throw new ExcecaoStringInvalido("FONT02"); //nome de fonte invalido.

  }
  
  /**
   * Seta o tamanho da fonte em pontos (tamanho somente pode ser positivo).
   */
  public void setTamanho(int newTamanho) throws ExcecaoInteiroInvalido
  {
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	// Zero and negative sizes are rejected.
	if(newTamanho > 0)
	{
	  if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);

	  tamanho = newTamanho;
	}
	else throw new ExcecaoInteiroInvalido("FONT03"); //tamanho de fonte invalido.
  }
  
  /* OBJECTSTORE (com.odi) SPECIFIC ************************************************************/
  private transient com.odi.imp.ObjectReference ODIref;

  public transient byte ODIObjectState;

  public com.odi.imp.ObjectReference ODIgetRef()
  {
	return this.ODIref;
  }

  public void ODIsetRef(com.odi.imp.ObjectReference objRef)
  {
	this.ODIref = objRef;
  }

  public byte ODIgetState()
  {
	return this.ODIObjectState;
  }

  public void ODIsetState(byte state)
  {
	this.ODIObjectState = state;
  }

  protected synchronized Object clone() throws CloneNotSupportedException
  {

	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	// The clone gets its own hash code and a cleared reference and state, so it is not linked to
	// the stored original.
	Fonte newClone = (Fonte)super.clone();
	newClone.ODITheHashCode = newClone.ODIComputeHashCode();

	newClone.ODIref = null;
	newClone.ODIObjectState = 0;

	return(newClone);
  }

  /**
   * Hash code is assigned once per instance and persisted, so it stays stable across loads instead
   * of depending on field values.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  public int hashCode()
  {
	if (this.ODIObjectState < 0)
	com.odi.ObjectStore.fetch(this);
	return this.ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
	return(com.odi.util.HashPersistent.getNextHashCode());
  }

	public void initializeContents(com.odi.GenericObject go)
	{
	  com.odi.ClassInfo ci = myOdiClassInfoInstance;

	  // Field indices 1 to 4 must match the order of the array in FonteClassInfo.
	  this.ODITheHashCode = go.getIntField(1,ci);
	  this.nome = go.getStringField(2,ci);
	  this.estilo = go.getIntField(3,ci);
	  this.tamanho = go.getIntField(4,ci);

	}

	public void flushContents(com.odi.GenericObject go)
	{
	  com.odi.ClassInfo ci = myOdiClassInfoInstance;

	  go.setIntField(1,this.ODITheHashCode,ci);
	  go.setStringField(2,this.nome,ci);
	  go.setIntField(3,this.estilo,ci);
	  go.setIntField(4,this.tamanho,ci);

	}

	public void clearContents()
	{

	  this.ODITheHashCode = 0;
	  this.nome = null;
	  this.estilo = 0;
	  this.tamanho = 0;

	}

	/**
	 * Used only by FonteClassInfo.create; fields are left empty until initializeContents fills
	 * them.
	 */
	public Fonte(com.odi.ClassInfo info)
	{
	}

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static
	{
	  myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.layoutsImpressao.Fonte");


	}
}
