/*
 * Holds two int limits and five amounts rounded to two decimals, as an object persisted through
 * the ObjectStore API. Every getter calls ObjectStore.fetch while the state byte is negative, and
 * every setter calls ObjectStore.dirty when bit 2 of that byte is set, before touching the field.
 * initializeContents, flushContents and clearContents move all eight persistent fields, hash code
 * included, to and from a GenericObject by indexes that follow the fields array of
 * ParametrosAcatamentoChequesClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class ParametrosAcatamentoCheques implements Serializable, IPersistent
{
	/**
	 * Value returned by hashCode. The instance initializer draws it from HashPersistent for every
	 * constructor, and initializeContents replaces it with the stored value, so it is not derived
	 * from the fields compared in equals.
	 */
	private int ODITheHashCode;

	{
		ODITheHashCode = HashPersistent.getNextHashCode();
	}

	/**
	 * All five amounts start at zero rather than null, so a fresh object can go through backup and
	 * the amount setters without a null reaching setScale; the two int limits keep their default
	 * of 0.
	 */
	public ParametrosAcatamentoCheques()
	{
		valorMinimoAcataAprovacaoHistoricoCheques = CSIBigDecimal.getZero();
		valorMinimoAcataAprovacaoListaRestritivaCheques = CSIBigDecimal.getZero();
		valorMinimoAcataAprovacaoCTF = CSIBigDecimal.getZero();
		valorMinimoAcataAprovacaoListaRestritivaCartao = CSIBigDecimal.getZero();
		limiteValorAcumuladoCheques = CSIBigDecimal.getZero();
	}

	/**
	 * Builds a detached copy by passing each getter result into the matching setter of a new
	 * instance, so the copy has its own hash code and state 0, and each amount is rounded again. A
	 * null amount, as left by clearContents or the ClassInfo constructor, makes the setter throw
	 * NullPointerException.
	 */
	public ParametrosAcatamentoCheques backup()
	{
		ParametrosAcatamentoCheques resultado = null;
		
		resultado = new ParametrosAcatamentoCheques();		
		resultado.setLimiteChequesRegistrados(this.getLimiteChequesRegistrados());
		resultado.setLimiteNumeroChequesEmitidos(this.getLimiteNumeroChequesEmitidos());
		resultado.setLimiteValorAcumuladoCheques(this.getLimiteValorAcumuladoCheques());
		resultado.setValorMinimoAcataAprovacaoCTF(this.getValorMinimoAcataAprovacaoCTF());
		resultado.setValorMinimoAcataAprovacaoHistoricoCheques(this.getValorMinimoAcataAprovacaoHistoricoCheques());
		resultado.setValorMinimoAcataAprovacaoListaRestritivaCartao(this.getValorMinimoAcataAprovacaoListaRestritivaCartao());
		resultado.setValorMinimoAcataAprovacaoListaRestritivaCheques(this.getValorMinimoAcataAprovacaoListaRestritivaCheques());
		
		return resultado;
	}

	/**
	 * True only for another ParametrosAcatamentoCheques whose seven value fields all match under
	 * Procedimentos.compara; the && chain stops at the first mismatch, and null fails the
	 * instanceof test. The hash code takes no part.
	 */
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ParametrosAcatamentoCheques))
		{
			retorno = false;
		}
		else
		{
			ParametrosAcatamentoCheques f = (ParametrosAcatamentoCheques) obj;
			retorno = Procedimentos.compara(this.getLimiteChequesRegistrados(), f.getLimiteChequesRegistrados()) &&
					Procedimentos.compara(this.getLimiteNumeroChequesEmitidos(), f.getLimiteNumeroChequesEmitidos()) &&
					Procedimentos.compara(this.getLimiteValorAcumuladoCheques(), f.getLimiteValorAcumuladoCheques()) &&
					Procedimentos.compara(this.getValorMinimoAcataAprovacaoCTF(), f.getValorMinimoAcataAprovacaoCTF()) &&
					Procedimentos.compara(this.getValorMinimoAcataAprovacaoHistoricoCheques(),f.getValorMinimoAcataAprovacaoHistoricoCheques()) &&
					Procedimentos.compara(this.getValorMinimoAcataAprovacaoListaRestritivaCartao(),f.getValorMinimoAcataAprovacaoListaRestritivaCartao()) &&
					Procedimentos.compara(this.getValorMinimoAcataAprovacaoListaRestritivaCheques(),f.getValorMinimoAcataAprovacaoListaRestritivaCheques());
							}
		return retorno;
	}

	private com.fensaro.util.CSIBigDecimal valorMinimoAcataAprovacaoHistoricoCheques;

	/**
	 * The fetch before the read loads the contents when the state byte is negative; the same guard
	 * precedes every getter below.
	 */
	public int getLimiteChequesRegistrados()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.limiteChequesRegistrados;
	}

	public int getLimiteNumeroChequesEmitidos()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.limiteNumeroChequesEmitidos;
	}

	public com.fensaro.util.CSIBigDecimal getLimiteValorAcumuladoCheques()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.limiteValorAcumuladoCheques;
	}

	public com.fensaro.util.CSIBigDecimal getValorMinimoAcataAprovacaoCTF()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.valorMinimoAcataAprovacaoCTF;
	}

	public com.fensaro.util.CSIBigDecimal getValorMinimoAcataAprovacaoHistoricoCheques()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.valorMinimoAcataAprovacaoHistoricoCheques;
	}

	public com.fensaro.util.CSIBigDecimal getValorMinimoAcataAprovacaoListaRestritivaCartao()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.valorMinimoAcataAprovacaoListaRestritivaCartao;
	}

	public com.fensaro.util.CSIBigDecimal getValorMinimoAcataAprovacaoListaRestritivaCheques()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return this.valorMinimoAcataAprovacaoListaRestritivaCheques;
	}

	/**
	 * Calls ObjectStore.dirty before the assignment whenever bit 2 of the state byte is set, so an
	 * object with state 0 skips the call. Every setter below keeps this order.
	 */
	public void setLimiteChequesRegistrados(int newLimite)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.limiteChequesRegistrados = newLimite;
	}

	public void setLimiteNumeroChequesEmitidos(int newLimite)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.limiteNumeroChequesEmitidos = newLimite;
	}

	/**
	 * Stores the amount at scale 2 with ROUND_HALF_UP, which turns 10.005 into 10.01 and 10.004
	 * into 10.00; a null argument throws NullPointerException. The other four amount setters round
	 * the same way.
	 */
	public void setLimiteValorAcumuladoCheques(CSIBigDecimal newLimite)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.limiteValorAcumuladoCheques = newLimite.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
	}

	public void setValorMinimoAcataAprovacaoCTF(CSIBigDecimal newValor)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valorMinimoAcataAprovacaoCTF = newValor.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
	}

	public void setValorMinimoAcataAprovacaoHistoricoCheques(CSIBigDecimal newValor)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valorMinimoAcataAprovacaoHistoricoCheques = newValor.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
	}

	public void setValorMinimoAcataAprovacaoListaRestritivaCartao(CSIBigDecimal newValor)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valorMinimoAcataAprovacaoListaRestritivaCartao = newValor.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
			}

	public void setValorMinimoAcataAprovacaoListaRestritivaCheques(CSIBigDecimal newValor)
	{
		if ((this.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.valorMinimoAcataAprovacaoListaRestritivaCheques = newValor.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Reads every field through its getter so a negative state triggers the fetch, then calls
	 * touch on each non-null amount to reach the nested decimals. Each amount getter runs twice,
	 * once for the null test and once for the call.
	 */
	public void touch()
	{
		getLimiteChequesRegistrados();
		getLimiteNumeroChequesEmitidos();
		if(getLimiteValorAcumuladoCheques() != null)
		getLimiteValorAcumuladoCheques().touch();
		if(getValorMinimoAcataAprovacaoCTF() != null)
		getValorMinimoAcataAprovacaoCTF().touch();
		if(getValorMinimoAcataAprovacaoHistoricoCheques() != null)
		getValorMinimoAcataAprovacaoHistoricoCheques().touch();
		if(getValorMinimoAcataAprovacaoListaRestritivaCartao() != null)
		getValorMinimoAcataAprovacaoListaRestritivaCartao().touch();
		if(getValorMinimoAcataAprovacaoListaRestritivaCheques() != null)
		getValorMinimoAcataAprovacaoListaRestritivaCheques().touch();
	}

	/**
	 * Used by ParametrosAcatamentoChequesClassInfo.create. Unlike the no-argument constructor it
	 * leaves all five amounts null; only the instance initializer runs, giving a hash code that
	 * initializeContents overwrites when called.
	 */
	public ParametrosAcatamentoCheques(ClassInfo ODIClassInfo)
	{
	}

	private com.fensaro.util.CSIBigDecimal valorMinimoAcataAprovacaoListaRestritivaCheques;
	private com.fensaro.util.CSIBigDecimal valorMinimoAcataAprovacaoCTF;
	private com.fensaro.util.CSIBigDecimal valorMinimoAcataAprovacaoListaRestritivaCartao;
	private com.fensaro.util.CSIBigDecimal limiteValorAcumuladoCheques;
	private int limiteNumeroChequesEmitidos;
	private int limiteChequesRegistrados;

	/**
	 * Both are transient, so Java serialization skips them and a deserialized object comes back
	 * with no reference and state 0.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	public ObjectReference ODIgetRef()
	{
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference reference)
	{
		this.ODIref = reference;
	}

	public byte ODIgetState()
	{
		return this.ODIObjectState;
	}

	public void ODIsetState(byte state)
	{
		this.ODIObjectState = state;
	}

	/**
	 * Fetches first so the shallow copy from Object.clone carries loaded values, then gives the
	 * copy a new hash code, no reference and state 0, so its accessors neither fetch nor mark
	 * dirty. The amount objects are shared between original and copy.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		ParametrosAcatamentoCheques ODIcopy = (ParametrosAcatamentoCheques) super.clone();
		ODIcopy.ODITheHashCode = ODIcopy.ODIComputeHashCode();
		ODIcopy.ODIref = null;
		ODIcopy.ODIObjectState = 0;
		return ODIcopy;
	}

	/**
	 * Fetches before returning so the stored hash code is loaded while the state byte is negative.
	 */
	public int hashCode()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Looked up once by class name and used as the layout for every field index below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.ParametrosAcatamentoCheques");

	/**
	 * Index 1 is the hash code; each index is the field's position in the ClassInfo fields array
	 * plus one, so reordering that array without changing these indexes swaps fields.
	 */
	public void initializeContents(GenericObject ODIgo)
	{
		ClassInfo realClassInfoInstance = myOdiClassInfoInstance;
		this.ODITheHashCode = ODIgo.getIntField(1, realClassInfoInstance);
		this.valorMinimoAcataAprovacaoHistoricoCheques = (com.fensaro.util.CSIBigDecimal) ODIgo.getClassField(2, realClassInfoInstance);
		this.valorMinimoAcataAprovacaoListaRestritivaCheques = (com.fensaro.util.CSIBigDecimal) ODIgo.getClassField(3, realClassInfoInstance);
		this.valorMinimoAcataAprovacaoCTF = (com.fensaro.util.CSIBigDecimal) ODIgo.getClassField(4, realClassInfoInstance);
		this.valorMinimoAcataAprovacaoListaRestritivaCartao = (com.fensaro.util.CSIBigDecimal) ODIgo.getClassField(5, realClassInfoInstance);
		this.limiteValorAcumuladoCheques = (com.fensaro.util.CSIBigDecimal) ODIgo.getClassField(6, realClassInfoInstance);
		this.limiteNumeroChequesEmitidos = ODIgo.getIntField(7, realClassInfoInstance);
		this.limiteChequesRegistrados = ODIgo.getIntField(8, realClassInfoInstance);
	}

	/**
	 * Writes the same eight fields with the same indexes, so it must stay in step with
	 * initializeContents.
	 */
	public void flushContents(GenericObject ODIgo)
	{
		ClassInfo realClassInfoInstance = myOdiClassInfoInstance;
		ODIgo.setIntField(1, this.ODITheHashCode, realClassInfoInstance);
		ODIgo.setClassField(2, this.valorMinimoAcataAprovacaoHistoricoCheques, realClassInfoInstance);
		ODIgo.setClassField(3, this.valorMinimoAcataAprovacaoListaRestritivaCheques, realClassInfoInstance);
		ODIgo.setClassField(4, this.valorMinimoAcataAprovacaoCTF, realClassInfoInstance);
		ODIgo.setClassField(5, this.valorMinimoAcataAprovacaoListaRestritivaCartao, realClassInfoInstance);
		ODIgo.setClassField(6, this.limiteValorAcumuladoCheques, realClassInfoInstance);
		ODIgo.setIntField(7, this.limiteNumeroChequesEmitidos, realClassInfoInstance);
		ODIgo.setIntField(8, this.limiteChequesRegistrados, realClassInfoInstance);
	}

	/**
	 * Resets every persistent field, hash code included, to 0 or null; afterwards the amount
	 * getters return null, which touch skips.
	 */
	public void clearContents()
	{
		this.ODITheHashCode = 0;
		this.valorMinimoAcataAprovacaoHistoricoCheques = null;
		this.valorMinimoAcataAprovacaoListaRestritivaCheques = null;
		this.valorMinimoAcataAprovacaoCTF = null;
		this.valorMinimoAcataAprovacaoListaRestritivaCartao = null;
		this.limiteValorAcumuladoCheques = null;
		this.limiteNumeroChequesEmitidos = 0;
		this.limiteChequesRegistrados = 0;
	}
}
