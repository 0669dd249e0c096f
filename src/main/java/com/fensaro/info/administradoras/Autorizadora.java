/*
 * Persistent record of a card authorizer, holding a code, a name, a Van and a
 * ParametrosAutorizadora. Each getter calls ObjectStore.fetch when the state byte is negative, and
 * each setter calls ObjectStore.dirty when bit value 2 of that byte is set, before touching a
 * field. initializeContents, flushContents and clearContents move the five stored fields to and
 * from a GenericObject by slot number. The ClassInfo companion builds empty instances through the
 * ClassInfo constructor. getDado turns the record into a DadoAutorizadora, and touch reads every
 * field, including those of the van and parameters.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class Autorizadora implements Persistente, IPersistent {
	/**
	 * Fixed when the object is built or loaded and stored in slot 1, so hashCode never depends on
	 * codigo or nome.
	 */
	private int ODITheHashCode;

	private String codigo;
	private String nome;
	private Van van;
	private ParametrosAutorizadora parametrosAutorizadora;

	private static final long serialVersionUID = 5406392165677774693L;
	private transient ObjectReference ODIref; 																												// ODI
	/**
	 * Set through ODIsetState; a negative value makes getters fetch first, and bit value 2 makes
	 * setters mark the object dirty first.
	 */
	public transient byte ODIObjectState;																																	// ODI

	/**
	 * Draws a fresh hash code and leaves all four data fields null.
	 */
	Autorizadora()
		{
		this.ODITheHashCode = HashPersistent.getNextHashCode();
	}

	public Autorizadora(String cod, String nom)
		{
		this.ODITheHashCode = HashPersistent.getNextHashCode();
		this.codigo = cod;
		this.nome   = nom;
	}
	
	/**
	 * Builds a new object from codigo and nome, so it gets a new hash code, and makes it point to
	 * the same van and parameter objects rather than copies of them.
	 */
	public Autorizadora backup() 
		{		
		// Needed here because van and parametrosAutorizadora are read straight from the fields
		// below, not through their fetching getters.
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		

		Autorizadora back = new Autorizadora(getCodigo(), getNome() );
		if(this.parametrosAutorizadora != null)
			back.setParametrosAutorizadora( this.parametrosAutorizadora );
			
		if(this.van != null)
			back.setVan( this.van );

		return back;
	}

	/**
	 * Equal only when all four of codigo, nome, van and parametrosAutorizadora match under
	 * Procedimentos.compara, and each result is logged. Any non-Autorizadora, including null,
	 * gives false.
	 */
	public boolean equals(Object obj) {
		boolean retorno = false; 
		if (!(obj instanceof Autorizadora)) {
			CSIDebug.println("Autorizadora :: equals -> Nao eh Autorizadora");
			retorno = false;
		} else {
			Autorizadora aut = (Autorizadora) obj;
			
			boolean equalsCodigo = Procedimentos.compara(this.getCodigo(), aut.getCodigo());
			boolean equalsNome = Procedimentos.compara(this.getNome(), aut.getNome());
			boolean equalsVan = Procedimentos.compara(this.getVan(), aut.getVan());
			boolean equalsAutorizadora = Procedimentos.compara(this.getParametrosAutorizadora(), aut.getParametrosAutorizadora());
			
			CSIDebug.println("Autorizadora :: equals -> equals codigo = " + equalsCodigo );
			CSIDebug.println("Autorizadora :: equals -> equals nome = " + equalsNome);
			CSIDebug.println("Autorizadora :: equals -> equals Van = " + equalsVan);
			CSIDebug.println("Autorizadora :: equals -> equals autorizadora = " + equalsAutorizadora);
			
			retorno = equalsCodigo && equalsNome && equalsVan && equalsAutorizadora;			
		}
		return retorno;
	}

	/**
	 * The key is codigo wrapped in a ChaveString, so two records with the same code give
	 * equal-valued keys.
	 */
	public Chave getChave()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI

		return new ChaveString(this.codigo);
	}

	public String getChaveString()
		{
		return this.getChave().toString();
	}
	
	public String getCodigo()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI
		return this.codigo;
	}

	/**
	 * Retorna o objeto de transferencia para esse persistente.
	 */
	public DadoAutorizadora getDado() {
		// Each part of the transfer object is set only when its source field is non-null, so null
		// fields stay unset in the DadoAutorizadora.
		DadoAutorizadora dados = new DadoAutorizadora();

		if (this.getCodigo() != null) {
			DadoString dadoCodigo = new DadoString();
			dadoCodigo.setValor( this.getCodigo() );
			dados.setCodigo(dadoCodigo);			
		}

		if (this.getNome() != null) {
			DadoString dadoNome = new DadoString();
			dadoNome.setValor( this.getNome() );
			dados.setNome(dadoNome);			
		}
		
		if (this.getVan() != null) {
			DadoVan dadoVan = new DadoVan();
			dadoVan.setValor( this.getVan() );
			dados.setVan(dadoVan);			
		}
		
		// The parameters are converted by their own getDado instead of being wrapped like the van.
		if (this.getParametrosAutorizadora() != null) {
			DadoParametrosAutorizadora dadoParametrosAutorizadora = this.getParametrosAutorizadora().getDado();
			dados.setParametrosAutorizadora(dadoParametrosAutorizadora);			
		}
		
		return dados;
	}

	public String getNome()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI
		return this.nome;
	}

	public ParametrosAutorizadora getParametrosAutorizadora()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI
		return this.parametrosAutorizadora;
	}
	
	public Van getVan()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);		//ODI
		return this.van;
	}

	/**
	 * Private, so codigo, which backs the key, changes only through the constructor or
	 * initializeContents.
	 */
	private void setCodigo(String novoCodigo)
		{
		if ((ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				//ODI
		this.codigo = novoCodigo;
		}

	public void setNome(String novoNome)
		{
		if ((ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				//ODI
		this.nome = novoNome;
		}

	public void setParametrosAutorizadora(ParametrosAutorizadora novosParametros)
		{
		if ((ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				//ODI
		this.parametrosAutorizadora = novosParametros;
	}
	
	public void setVan(Van novaVan)
		{
		if ((ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				//ODI
		this.van = novaVan;
	}
	
	/**
	 * Reads every field through its getter so that each one has been fetched, then does the same
	 * for the van and the parameters when they are non-null.
	 */
	public void touch() {
		CSIDebug.println("Autorizadora::touch() - nome");
		this.getNome();
		
		CSIDebug.println("Autorizadora::touch() - codigo");
		this.getCodigo();
		
		if( this.getVan() != null ) {
			CSIDebug.println("Autorizadora::touch() - van");
			this.getVan().touch();
		}
		
		if( this.getParametrosAutorizadora() != null ) {
			CSIDebug.println("Autorizadora::touch() - parametrosAutorizadora");
			this.getParametrosAutorizadora().touch();
		}
	}

	
	public ObjectReference ODIgetRef() 
		{
		return this.ODIref;																																								// ODI
		}

	public void ODIsetRef(ObjectReference reference) 
		{
		this.ODIref = reference;																																					// ODI
		}

	public byte ODIgetState() 
	    { 
	    return this.ODIObjectState;																															// ODI
	    } 

	public void ODIsetState(byte estado) 
	    {  
	    this.ODIObjectState = estado;																																// ODI
	    }

	/**
	 * Fetches first so that super.clone copies loaded field values rather than unfetched ones.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

		Autorizadora autorizadora = (Autorizadora) super.clone();    				// ODI - precisou conhecer a classe

		// The copy gets its own hash code, a null store reference and state 0, so its getters skip
		// fetch and its setters skip dirty.
		autorizadora.ODITheHashCode = autorizadora.ODIComputeHashCode();		// ODI
		autorizadora.ODIref         = null;															// ODI
		autorizadora.ODIObjectState = 0;																		// ODI

		return autorizadora;
		}

	public int hashCode()
		{
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return ODITheHashCode;
		}

	private int ODIComputeHashCode() 
		{
		return HashPersistent.getNextHashCode();								// ODI
		}

	/**
	 * Looked up once by class name and used to address the slots in initializeContents and
	 * flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.Autorizadora");

	/**
	 * Slots 1 to 5 follow the order of the fields declared in AutorizadoraClassInfo, so a field
	 * added or moved there must also be changed here and in flushContents.
	 */
	public void initializeContents(GenericObject object)
		{
		ClassInfo myOdiClassInfoInstance = Autorizadora.myOdiClassInfoInstance; // ODI

		this.ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);


		this.codigo         = object.getStringField(2, myOdiClassInfoInstance);
		this.nome           = object.getStringField(3, myOdiClassInfoInstance);
		this.van            = (Van)object.getClassField(4, myOdiClassInfoInstance);
		this.parametrosAutorizadora            = (ParametrosAutorizadora)object.getClassField(5, myOdiClassInfoInstance);
		}

	/**
	 * Writes the same five slots that initializeContents reads, so the stored hash code survives a
	 * reload.
	 */
	public void flushContents(GenericObject object)
		{
		ClassInfo myOdiClassInfoInstance = Autorizadora.myOdiClassInfoInstance; // ODI

		object.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);

		object.setStringField(2, this.codigo, myOdiClassInfoInstance);
		object.setStringField(3, this.nome,   myOdiClassInfoInstance);
		object.setClassField(4, this.van,   myOdiClassInfoInstance);
		object.setClassField(5, this.parametrosAutorizadora,   myOdiClassInfoInstance);
		}

	public void clearContents()
		{
		// The hash code is cleared to 0 along with the four data fields.
		this.ODITheHashCode = 0;								// ODI  - todos os campos primitivos
		this.codigo         = null;
		this.nome           = null;
		this.van            = null;
		this.parametrosAutorizadora            = null;
		}

	// ODI - construtor usado por AutorizadoraClassInfo
	public Autorizadora(ClassInfo info)
		{
		// The info argument is unused, and initializeContents replaces this hash code with the one
		// stored in slot 1.
		this.ODITheHashCode = HashPersistent.getNextHashCode();
		}
} // ODI - end of persistent class declaration
