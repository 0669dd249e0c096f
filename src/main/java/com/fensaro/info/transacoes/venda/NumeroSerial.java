/*
 * Persistent serial number stored as one string of the form "sapPart#serialPart", where the
 * literal "null" marks a missing part. The getters split the string at the first "#". The setters
 * rebuild it while keeping the other part. Equality and the key use only the serial part.
 * Persistence follows the store pattern: fetch when the state byte is negative, and dirty before a
 * write when bit 2 is set.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class NumeroSerial implements Persistente, IPersistent
{
	private String numeroSerial;
	private static final String SEPARADOR = "#";

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * On a fresh object the field is null, so setNumeroSerial stores "#" plus the value. For
	 * example, "12" becomes "#12", and a null value becomes "#null".
	 */
	public NumeroSerial(String aNumeroSerial) throws ExcecaoCodigoInvalido
	{
		if (validarValor(aNumeroSerial))
		{
			setNumeroSerial(aNumeroSerial);
		}
	}

	/**
	 * Overridable check run before the constructor stores the value. This implementation accepts
	 * every input, including null.
	 */
	protected boolean validarValor(String aNumeroSerial)
	{
		return true;
	}

	/**
	 * Only the serial parts are compared, through Procedimentos.compara. Two objects with
	 * different SAP parts but the same serial part are equal.
	 */
	public boolean equals(Object aObjeto)
	{
		if (aObjeto instanceof NumeroSerial)
		{
			NumeroSerial serial = (NumeroSerial) aObjeto;
			return Procedimentos.compara(getNumeroSerial(), serial.getNumeroSerial());
		} else
			return false;
	}

	public Chave getChave()
	{
		return new ChaveString(getNumeroSerial());
	}

	public String getChaveString()
	{
		return getChave().toString();
	}

	public String toString()
	{
		return getNumeroSerial();
	}

	/**
	 * Returns the text after the first "#". For example, "A#12" gives "12", and "#null" gives
	 * null. A lone "#" gives "", through the posicao == 0 branch. "A#", with nothing after the
	 * separator, gives null. A string with no "#" is returned whole.
	 */
	public String getNumeroSerial()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		String retorno = null;
		if (this.numeroSerial != null)
		{
			int posicao = this.numeroSerial.indexOf(NumeroSerial.SEPARADOR);
			if (posicao != -1) {
				if (posicao == 0)
					retorno = "";
				if (posicao < this.numeroSerial.length() - 1) {
					retorno = this.numeroSerial.substring(posicao + 1);
					if (retorno.equals("null"))
						retorno = null;
				}
			}
			else
				retorno = this.numeroSerial;
		}
		return retorno;
	}

	/**
	 * Returns the text before the first "#". For example, "A#12" gives "A", "#12" gives "", and
	 * "null#12" gives null. A string with no separator gives null.
	 */
	public String getNumeroSerialSAP()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		String retorno = null;
		if (this.numeroSerial != null)
		{
			int posicao = this.numeroSerial.indexOf(NumeroSerial.SEPARADOR);
			if (posicao == 0)
			{
				retorno = "";
			}
			if (posicao > 0)
			{
				retorno = this.numeroSerial.substring(0, posicao);
				if (retorno.equals("null"))
					retorno = null;
			}
		}
		return retorno;
	}

	/**
	 * Console run that prints the key and SAP part for combinations of empty, short, and null
	 * serial and SAP values, wrapped in "->" and "<-" so empty strings are visible.
	 */
	public static void main(String[] args)
	{
		try
		{
			NumeroSerial numero = new NumeroSerial("");
			System.out.println("->" + numero.getChaveString() + "<-");
			numero = new NumeroSerial("1");
			System.out.println("->" + numero.getChaveString() + "<-");
			numero = new NumeroSerial("12");
			System.out.println("->" + numero.getChaveString() + "<-");
			numero = new NumeroSerial("1");
			numero.setNumeroSerialSAP("");
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
			numero = new NumeroSerial("");
			numero.setNumeroSerialSAP("");
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
			numero = new NumeroSerial("1");
			numero.setNumeroSerialSAP("1");
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
			numero = new NumeroSerial("12");
			numero.setNumeroSerialSAP("12");
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
			numero = new NumeroSerial("1");
			numero.setNumeroSerialSAP(null);
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
			numero = new NumeroSerial((String) null);
			numero.setNumeroSerialSAP(null);
			System.out.println("->" + numero.getChaveString() + "<-");
			System.out.println("->" + numero.getNumeroSerialSAP() + "<-");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the SAP prefix only when "#" appears after position 0. For example, "A#1" set to "2"
	 * becomes "A#2", and set to null becomes "A#". Otherwise the whole stored text is replaced by
	 * "#" plus the value.
	 */
	public void setNumeroSerial(String aNumeroSerial)
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (this.numeroSerial != null)
		{
			int posicao = this.numeroSerial.indexOf(NumeroSerial.SEPARADOR);
			if (posicao > 0)
			{
				if (aNumeroSerial != null)
				{
					if ((ODIObjectState & 2) != 0)
						ObjectStore.dirty(this);
					
					this.numeroSerial = this.numeroSerial.substring(0, posicao) +
										NumeroSerial.SEPARADOR + aNumeroSerial;
				} else
				{
					if ((ODIObjectState & 2) != 0)
						ObjectStore.dirty(this);
					this.numeroSerial = this.numeroSerial.substring(0, posicao) +
										NumeroSerial.SEPARADOR;
				}
			}
			else
			{
				if (aNumeroSerial != null)
				{
					if ((ODIObjectState & 2) != 0)
						ObjectStore.dirty(this);
					this.numeroSerial = NumeroSerial.SEPARADOR + aNumeroSerial;
				} else
				{
					if ((ODIObjectState & 2) != 0)
						ObjectStore.dirty(this);
					this.numeroSerial = NumeroSerial.SEPARADOR;
				}
			}
		} else
		{
			if (aNumeroSerial != null)
			{
				if ((ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);
				this.numeroSerial = NumeroSerial.SEPARADOR + aNumeroSerial;
			} else
			{
				if ((ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);
				this.numeroSerial = NumeroSerial.SEPARADOR + "null";
			}
		}
	}

	/**
	 * Keeps the text after the separator as the serial part; it is empty when there is no "#" or
	 * nothing follows it. A null SAP value is written as the literal "null". For example, "#12"
	 * with "A" becomes "A#12", and "#1" with "" becomes "#1".
	 */
	public void setNumeroSerialSAP(String aNumeroSerialSAP)
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		String strTemp = "";
		if (this.numeroSerial != null)
		{
			int posicao = this.numeroSerial.indexOf(NumeroSerial.SEPARADOR);
			if (posicao != -1 && (posicao < this.numeroSerial.length() - 1))
			{
				strTemp = this.numeroSerial.substring(posicao + 1);
			}
		}
		if (aNumeroSerialSAP != null)
		{
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			this.numeroSerial = aNumeroSerialSAP + NumeroSerial.SEPARADOR +
								strTemp;
		} else
		{
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			this.numeroSerial = "null" + NumeroSerial.SEPARADOR + strTemp;
		}
	}
	private static final long serialVersionUID = 517334486339617039L;

	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo
   			.get("com.fensaro.info.transacoes.venda.NumeroSerial");

	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(ObjectReference aref)
	{
		ODIref = aref;
	}

	public byte ODIgetState()
	{
		return ODIObjectState;
	}



	public void ODIsetState(byte astate)
	{
		ODIObjectState = astate;
	}

	/**
	 * Fetches first so the copy has the loaded string. The copy then gets a new hash code, a null
	 * reference and state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		NumeroSerial cloned = (NumeroSerial) super.clone();
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null; 
		cloned.ODIObjectState = 0; 
		return cloned;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		int myhashCode = HashPersistent.getNextHashCode();
		return myhashCode;
	}

	/**
	 * Slot 1 holds the hash code and slot 2 the combined string, in the order of
	 * NumeroSerialClassInfo.fields.
	 */
	public void initializeContents(GenericObject adata)
	{
		ClassInfo cinfo = NumeroSerial.myOdiClassInfoInstance ;
		ODITheHashCode = adata.getIntField(1, cinfo);
		numeroSerial = adata.getStringField(2, cinfo);

	}

	public void flushContents(GenericObject adata)
	{
		ClassInfo cinfo = NumeroSerial.myOdiClassInfoInstance ;
		adata.setIntField(1, ODITheHashCode, cinfo);
		adata.setStringField(2, numeroSerial, cinfo);

	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		numeroSerial = null;
	}

	

	/**
	 * Constructor used by NumeroSerialClassInfo.create. It leaves fields empty for
	 * initializeContents.
	 */
	public NumeroSerial(ClassInfo info) {}
	
}
