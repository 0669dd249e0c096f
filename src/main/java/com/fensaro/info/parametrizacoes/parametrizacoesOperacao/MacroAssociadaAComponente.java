/*
 * Associates a macro key with a component identifier as an object persisted in the com.odi
 * ObjectStore. The constructor validates both inputs through private setters and then derives the
 * association key from the identifier alone, so the fields are set only at construction. Getters
 * fetch contents when the state byte is negative, and writes mark the object dirty when bit 0x2 is
 * set. initializeContents and flushContents map the four persistent fields by position, matching
 * MacroAssociadaAComponenteClassInfo.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MacroAssociadaAComponente implements Persistente, IPersistent
{

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Chave macroOp;
	private String idfComponente;
	private ChaveString chave;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get(
			"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente");

	/**
	 * Order matters: the identifier is checked first, so an invalid identifier throws before a
	 * null macro is noticed, and buildChave must run after setIdfComponente because it reads that
	 * identifier.
	 */
	public MacroAssociadaAComponente(Chave phMacro, String phIdfComponente)
		throws ExcecaoDadoInvalido
	{
		super();

		setIdfComponente(phIdfComponente);
		setMacroOp(phMacro);
		buildChave();
	}

	/**
	 * Monta a chave da associação.
	 */
	private void buildChave()
	{
		if ((ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);

		chave = new ChaveString(getIdfComponente());
	}

	public Chave getChave()
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return chave;
	}

	public String getChaveString()
	{
		return getChave().toString();
	}

	public String getIdfComponente()
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return idfComponente;
	}

	public Chave getMacroOp()
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return macroOp;
	}

	/**
	 * Validar o identificador do componente.
	 * @param newValue
	 * @throws ExcecaoDadoInvalido
	 */
	private void setIdfComponente(String newValue) throws ExcecaoDadoInvalido
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		if (newValue != null)
		{
			if ((newValue.equals("03")
				|| newValue.equals("01")
				|| newValue.equals("05")
				|| newValue.equals("04")
				|| newValue.equals("02")
				|| newValue.equals("00")))
			{
				if ((ODIObjectState & 0x2) != 0)
					ObjectStore.dirty(this);

				this.idfComponente = newValue;
			}
			else
			{
				throw new ExcecaoDadoInvalido();
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Rejects null with ExcecaoDadoInvalido; any non-null key is stored as given.
	 */
	private void setMacroOp(Chave newValue) throws ExcecaoDadoInvalido
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		if (newValue != null)
		{
			if ((ODIObjectState & 0x2) != 0)
				ObjectStore.dirty(this);

			this.macroOp = newValue;
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}

	public ObjectReference ODIgetRef()
	{
		return this.ODIref;
	}
	public void ODIsetRef(ObjectReference r)
	{
		this.ODIref = r;
	}
	public byte ODIgetState()
	{
		return this.ODIObjectState;
	}
	public void ODIsetState(byte s)
	{
		this.ODIObjectState = s;
	}
	/**
	 * A fresh hash code, no store reference and state 0 detach the shallow copy, though it still
	 * shares the same macro and key objects.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		MacroAssociadaAComponente obj = (MacroAssociadaAComponente)super.clone();

		obj.ODITheHashCode = obj.ODIComputeHashCode();

		obj.ODIref = null;
		obj.ODIObjectState = 0;
		return obj;
	}

	/**
	 * The hash comes from the counter at construction and is persisted; it is not derived from the
	 * fields.
	 */
	public int hashCode()
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}
	/**
	 * Positions 1 to 4 follow, counting from one, the field order in
	 * MacroAssociadaAComponenteClassInfo, and flushContents writes the same positions.
	 */
	public void initializeContents( GenericObject obj )
	{
		ClassInfo ci = MacroAssociadaAComponente.myOdiClassInfoInstance;
		/* initialize ODITheHashCode */
		this.ODITheHashCode = obj.getIntField( 1, ci );

		/* initialize macroOp */
		this.macroOp = (Chave)obj.getClassField( 2, ci );

		/* initialize idfComponente */
		this.idfComponente = obj.getStringField( 3, ci );

		/* initialize chave*/
		this.chave = (ChaveString)obj.getClassField(4, ci);
	}
	public void flushContents( GenericObject obj )
	{
		ClassInfo ci = MacroAssociadaAComponente.myOdiClassInfoInstance;
		/* flush ODITheHashCode */
		obj.setIntField( 1, this.ODITheHashCode, ci );

		/* flush macroOp */
		obj.setClassField( 2, this.macroOp, ci );

		/* flush idfComponente */
		obj.setStringField( 3, this.idfComponente, ci );

		/* flush chave */
		obj.setClassField(4, this.chave, ci );
	}
	/**
	 * Resets all four persistent fields to 0 or null.
	 */
	public void clearContents()
	{
		this.ODITheHashCode = 0;
		this.macroOp = null;
		this.idfComponente = null;
		this.chave = null;
	}

	/**
	 * Used by MacroAssociadaAComponenteClassInfo.create; it skips validation and leaves the fields
	 * null for initializeContents to fill.
	 */
	public MacroAssociadaAComponente(ClassInfo info)
	{
	}
}
