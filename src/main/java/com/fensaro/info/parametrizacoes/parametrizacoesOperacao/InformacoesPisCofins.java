/*
 * Holds PIS and COFINS amounts and a product value, together with the two rates, two message codes
 * and an item mark, as an object the com.odi ObjectStore can persist. adicionaValores and
 * subtraiValores change only the three amounts. getChave builds a key from the two rates and two
 * codes alone, so entries that share those map to one key. Every getter first checks the
 * persistence state byte and may call ObjectStore.fetch, and both mutating methods may call
 * ObjectStore.dirty before writing. initializeContents and flushContents move the fields to and
 * from the store by position, matching InformacoesPisCofinsClassInfo.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class InformacoesPisCofins implements Persistente, IPersistent
{
	/**
	 * Identity hash taken from HashPersistent's counter at construction, not from field values; it
	 * is stored as persistent field 1 so a reloaded object keeps the same hashCode.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private CSIBigDecimal aliquotaCofins;
	private CSIBigDecimal aliquotaPis;
	private String codigoMsgCofins;
	private String codigoMsgPis;
	private String marcaItem;
	private static final long serialVersionUID = 4902781742959597440L;
	private CSIBigDecimal valorCofins;
	private CSIBigDecimal valorPis;
	private CSIBigDecimal valorProduto;

	private transient ObjectReference ODIref;
	/**
	 * State byte written by the store through ODIsetState; the code treats a negative value as
	 * needing ObjectStore.fetch before field reads, and bit 0x2 as needing ObjectStore.dirty
	 * before field writes.
	 */
	public transient byte ODIObjectState;
	/**
	 * Looked up once by fully qualified class name when the class loads; initializeContents and
	 * flushContents pass it on every positional field access.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
		.get(
			"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins");

	/**
	 * Copy constructor: after the zero defaults are set, every field is replaced with the source's
	 * value. The copy therefore shares the source's CSIBigDecimal and String objects rather than
	 * copying them. A null source throws NullPointerException, and the copy gets its own new hash
	 * code from the field initializer.
	 */
	public InformacoesPisCofins(InformacoesPisCofins infoPisCofins)
	{
		aliquotaCofins = CSIBigDecimal.getZero();
		aliquotaPis = CSIBigDecimal.getZero();
		valorCofins = CSIBigDecimal.getZero();
		valorPis = CSIBigDecimal.getZero();
		valorProduto = CSIBigDecimal.getZero();
		this.valorPis = infoPisCofins.getValorPis();
		this.valorCofins = infoPisCofins.getValorCofins();
		this.valorProduto = infoPisCofins.getValorProduto();
		this.aliquotaPis = infoPisCofins.getAliquotaPis();
		this.aliquotaCofins = infoPisCofins.getAliquotaCofins();
		this.codigoMsgPis = infoPisCofins.getCodigoMsgPis();
		this.codigoMsgCofins = infoPisCofins.getCodigoMsgCofins();
		this.marcaItem = infoPisCofins.getMarcaItem();
	}

	/**
	 * Each argument is stored as given and replaces the zero default, so a null amount passed here
	 * stays null in the object.
	 */
	public InformacoesPisCofins
		(
			CSIBigDecimal valorPis,
			CSIBigDecimal valorCofins,
			CSIBigDecimal valorProduto,
			CSIBigDecimal aliquotaPis,
			CSIBigDecimal aliquotaCofins,
			String codigoMsgPis,
			String codigoMsgCofins,
			String marcaItem)
	{
		super();
		this.aliquotaCofins = CSIBigDecimal.getZero();
		this.aliquotaPis = CSIBigDecimal.getZero();
		this.valorCofins = CSIBigDecimal.getZero();
		this.valorPis = CSIBigDecimal.getZero();
		this.valorProduto = CSIBigDecimal.getZero();
		this.valorPis = valorPis;
		this.valorCofins = valorCofins;
		this.valorProduto = valorProduto;
		this.aliquotaPis = aliquotaPis;
		this.aliquotaCofins = aliquotaCofins;
		this.codigoMsgPis = codigoMsgPis;
		this.codigoMsgCofins = codigoMsgCofins;
		this.marcaItem = marcaItem;
	}

	/**
	 * Adds the other entry's three amounts to this one's and leaves the rates, codes and item mark
	 * unchanged. For example, a PIS amount of 1.65 plus 0.33 leaves 1.98 here, and the COFINS
	 * amount and product value are summed the same way.
	 */
	public void adicionaValores( InformacoesPisCofins info )
	{
		// Marks the object modified in the store before the fields change, so the new sums are
		// written back.
		if( (ODIObjectState & 2) != 0 )
		{
			ObjectStore.dirty( this );
		}

		CSIDebug.println( "InformacoesPisCofins.adicionaValores -> " +
		"ValorPis=" + info.getValorPis() + " " +
		"ValorCofins=" + info.getValorCofins() + " " +
		"ValorProd=" + info.getValorProduto() );

		valorPis = valorPis.add( info.getValorPis() );
		valorCofins = valorCofins.add( info.getValorCofins() );
		valorProduto = valorProduto.add( info.getValorProduto() );
	}

	public CSIBigDecimal getAliquotaCofins()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return aliquotaCofins;
	}

	public CSIBigDecimal getAliquotaPis()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return aliquotaPis;
	}

	/**
	 * Joins the text of the PIS rate, the COFINS rate, the PIS code and the COFINS code with no
	 * separator, and a null code appends "null". With parts printing as 1.65, 7.60, 01 and 02, the
	 * key is 1.657.600102. Amounts and item mark are left out, so entries that differ only in
	 * those get the same key.
	 */
	public Chave getChave()
	{
		String s =
			new StringBuffer()
				.append( getAliquotaPis().toString() )
				.append( getAliquotaCofins().toString() )
				.append( getCodigoMsgPis() )
				.append( getCodigoMsgCofins() )
				.toString();

		CSIDebug.println( "InformacoesPisCofins.getChave()=" + s );

		return new ChaveString( s );
	}

	/**
	 * Uses getChave, so it also writes that method's debug line.
	 */
	public String getChaveString()
	{
		return getChave().toString();
	}

	public String getCodigoMsgCofins()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return codigoMsgCofins;
	}

	public String getCodigoMsgPis()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return codigoMsgPis;
	}

	public String getMarcaItem()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return marcaItem;
	}

	public CSIBigDecimal getValorCofins()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return valorCofins;
	}

	public CSIBigDecimal getValorPis()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return valorPis;
	}

	public CSIBigDecimal getValorProduto()
	{
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return valorProduto;
	}

	/**
	 * Mirror of adicionaValores that subtracts the other entry's three amounts; for example, a PIS
	 * amount of 1.98 minus 0.33 leaves 1.65. Nothing here stops a total from going below zero.
	 */
	public void subtraiValores( InformacoesPisCofins info )
	{
		if( (ODIObjectState & 2) != 0 )
		{
			ObjectStore.dirty( this );
		}

		CSIDebug.println( "InformacoesPisCofins.subtraiValores -> " +
		"ValorPis=" + info.getValorPis() + " " +
		"ValorCofins=" + info.getValorCofins() + " " +
		"ValorProd=" + info.getValorProduto() );

		valorPis = valorPis.subtract( info.getValorPis() );
		valorCofins = valorCofins.subtract( info.getValorCofins() );
		valorProduto = valorProduto.subtract( info.getValorProduto() );
	}

	public ObjectReference ODIgetRef()
	{
		return this.ODIref;
	}

	public void ODIsetRef( ObjectReference ref )
	{
		this.ODIref = ref;
	}

	public byte ODIgetState()
	{
		return this.ODIObjectState;
	}

	public void ODIsetState( byte s )
	{
		this.ODIObjectState = s;
	}

	/**
	 * Fetches first so the shallow copy carries loaded field values. It then gives the copy a
	 * fresh hash code, no store reference and state 0, detaching it from this object's store
	 * reference.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if( this.ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		InformacoesPisCofins obj = (InformacoesPisCofins)super.clone();
		obj.ODITheHashCode = obj.ODIComputeHashCode();
		obj.ODIref = null;
		obj.ODIObjectState = 0;
		return obj;
	}

	/**
	 * Returns the counter-based hash rather than one derived from the fields; fetching first makes
	 * a reloaded object report its persisted value.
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
	 * Called with a store record to fill the fields. Positions 1 to 9 follow, counting from one,
	 * the order of the fields array in InformacoesPisCofinsClassInfo, so a field that is added or
	 * moved must change that array, this method and flushContents together.
	 */
	public void initializeContents( GenericObject obj )
	{
		ClassInfo ci = InformacoesPisCofins.myOdiClassInfoInstance;
		/* initialize ODITheHashCode */
		this.ODITheHashCode = obj.getIntField( 1, ci );
		/* initialize aliquotaCofins */
		this.aliquotaCofins =
			(CSIBigDecimal)obj.getClassField( 2, ci );
		/* initialize aliquotaPis */
		this.aliquotaPis = (CSIBigDecimal)obj.getClassField( 3, ci );
		/* initialize codigoMsgCofins */
		this.codigoMsgCofins = obj.getStringField( 4, ci );
		/* initialize codigoMsgPis */
		this.codigoMsgPis = obj.getStringField( 5, ci );
		/* initialize marcaItem */
		this.marcaItem = obj.getStringField( 6, ci );
		/* initialize valorCofins */
		this.valorCofins = (CSIBigDecimal)obj.getClassField( 7, ci );
		/* initialize valorPis */
		this.valorPis = (CSIBigDecimal)obj.getClassField( 8, ci );
		/* initialize valorProduto */
		this.valorProduto = (CSIBigDecimal)obj.getClassField( 9, ci );
	}

	/**
	 * Writes each field back at the same position that initializeContents reads it from.
	 */
	public void flushContents( GenericObject obj )
	{
		ClassInfo ci = InformacoesPisCofins.myOdiClassInfoInstance;
		/* flush ODITheHashCode */
		obj.setIntField( 1, this.ODITheHashCode, ci );
		/* flush aliquotaCofins */
		obj.setClassField( 2, this.aliquotaCofins, ci );
		/* flush aliquotaPis */
		obj.setClassField( 3, this.aliquotaPis, ci );
		/* flush codigoMsgCofins */
		obj.setStringField( 4, this.codigoMsgCofins, ci );
		/* flush codigoMsgPis */
		obj.setStringField( 5, this.codigoMsgPis, ci );
		/* flush marcaItem */
		obj.setStringField( 6, this.marcaItem, ci );
		/* flush valorCofins */
		obj.setClassField( 7, this.valorCofins, ci );
		/* flush valorPis */
		obj.setClassField( 8, this.valorPis, ci );
		/* flush valorProduto */
		obj.setClassField( 9, this.valorProduto, ci );
	}

	/**
	 * Resets every field to 0 or null, which is emptier than a new instance from the ClassInfo
	 * constructor, since that one still gets an initializer hash code.
	 */
	public void clearContents()
	{
		this.ODITheHashCode = 0;
		this.aliquotaCofins = null;
		this.aliquotaPis = null;
		this.codigoMsgCofins = null;
		this.codigoMsgPis = null;
		this.marcaItem = null;
		this.valorCofins = null;
		this.valorPis = null;
		this.valorProduto = null;
	}

	/**
	 * Used by InformacoesPisCofinsClassInfo.create; only the initializer hash is set, and the
	 * value fields stay null for initializeContents to fill.
	 */
	public InformacoesPisCofins( ClassInfo info )
	{
	}
}
