/*
 * Persistent transaction record of type 95 that carries thirteen card, insurance, seller, date and
 * coupon fields, which ObjectStore moves in and out through initializeContents and flushContents.
 * Every getter calls ObjectStore.fetch before reading its field when ODIObjectState is negative.
 * Every setter calls ObjectStore.dirty before assigning when bit 2 of that state is set. The slot
 * numbers used to read and write the fields follow the order of the fields array in
 * TransacaoSeguroPerdaRouboClassInfo, whose create method builds instances through the ClassInfo
 * constructor at the end of this class.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransacaoSeguroPerdaRoubo extends Transacao
{
	private String		codigoCartao;
	private String		digitoCartao;
	private String		cartaoBandeirado;
	private String		codigoSeguro;
	private String		codigoVendedor;
	private CSIBigDecimal	valorSeguro;
	private String		numeroCertificado;
	private String		numeroSorte;
	private String		numeroSerie;
	private Data		dataAdesao;
	private Data		dataVctoParcela;
	private boolean		flagPagtoParcela;
    private int			nsuCupomOriginal;
	
	/**
	 * Construtor
	 * 
	 * @param numeroSequencial
	 * @param identificacaoEquipamento
	 * @param data
	 * @param lojaAtual
	 * @throws ExcecaoP2k
	 */
	public TransacaoSeguroPerdaRoubo(int numeroSequencial, String identificacaoEquipamento, Data data, String lojaAtual)
			throws ExcecaoP2k
	{
		super (numeroSequencial, identificacaoEquipamento, data, lojaAtual);
		// Assigned after the superclass constructor returns, so an object built here reports type
		// 95 whatever the parent stored; the ClassInfo constructor below makes no such assignment.
		tipoTransacao = 95;
	}
	
	/**
	 * The field is read only after the state check: a negative ODIObjectState makes
	 * ObjectStore.fetch run first, so the field is loaded before its value is returned; every
	 * other getter here follows the same steps.
	 */
	public String getCartaoBandeirado()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return cartaoBandeirado;
	}

	/**
	 * ObjectStore.dirty runs before the assignment and only when (ODIObjectState & 2) is non-zero;
	 * with that bit clear the field changes in memory with no dirty call, and each setter below
	 * works the same way.
	 */
	public void setCartaoBandeirado(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		cartaoBandeirado = string;
	}
	
	public String getCodigoCartao()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return codigoCartao;
	}

	public void setCodigoCartao(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		codigoCartao = string;
	}

	public String getCodigoSeguro()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return codigoSeguro;
	}

	public void setCodigoSeguro(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		codigoSeguro = string;
	}

	public String getCodigoVendedor()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return codigoVendedor;
	}

	public void setCodigoVendedor(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		codigoVendedor = string;
	}

	public Data getDataAdesao()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return dataAdesao;
	}

	public void setDataAdesao(Data data)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		dataAdesao = data;
	}

	public Data getDataVctoParcela()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return dataVctoParcela;
	}

	public void setDataVctoParcela(Data data)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		dataVctoParcela = data;
	}

	public String getDigitoCartao()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return digitoCartao;
	}

	public void setDigitoCartao(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		digitoCartao = string;
	}

	public boolean getFlagPagtoParcela()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return flagPagtoParcela;
	}

	public void setFlagPagtoParcela(boolean b)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		flagPagtoParcela = b;
	}

	/**
	 * Returns 0 for an object that was never given a value or has gone through clearContents.
	 */
	public int getNsuCupomOriginal()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return nsuCupomOriginal;
	}

	public void setNsuCupomOriginal(int nsuCupomOriginal)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		this.nsuCupomOriginal = nsuCupomOriginal;
	}
	
	public String getNumeroCertificado()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return numeroCertificado;
	}

	public void setNumeroCertificado(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		numeroCertificado = string;
	}

	public String getNumeroSerie()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return numeroSerie;
	}

	public void setNumeroSerie(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		numeroSerie = string;
	}

	public String getNumeroSorte()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return numeroSorte;
	}
	
	public void setNumeroSorte(String string)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		numeroSorte = string;
	}

	public CSIBigDecimal getValorSeguro()
	{
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch (this);
		return valorSeguro;
	}

	public void setValorSeguro(CSIBigDecimal bigDecimal)
	{
		if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
			ObjectStore.dirty (this);
		valorSeguro = bigDecimal;
	}

	/**
	 * @see com.odi.IPersistent#initializeContents(GenericObject)
	 */
	public void initializeContents(GenericObject os)
	{
		// Slots 1 to 13 are read in the order of the ClassInfo fields array, from codigoCartao at
		// 1 to nsuCupomOriginal at 13; moving an entry in one place but not the other would load
		// values into the wrong fields or make a cast fail.
		ClassInfo ci = myOdiClassInfoInstance;
		codigoCartao = os.getStringField(1, ci);
		digitoCartao = os.getStringField(2, ci);
		cartaoBandeirado = os.getStringField(3, ci);
		codigoSeguro = os.getStringField(4, ci);
		codigoVendedor = os.getStringField(5, ci);
		// getClassField returns a plain object, so this cast relies on slot 6 having been written
		// from valorSeguro by flushContents.
		valorSeguro = (CSIBigDecimal)os.getClassField(6, ci);
		numeroCertificado = os.getStringField(7, ci);
		numeroSorte = os.getStringField(8, ci);
		numeroSerie = os.getStringField(9, ci);
		dataAdesao = (Data)os.getClassField(10, ci);
		dataVctoParcela = (Data)os.getClassField(11, ci);
		flagPagtoParcela = os.getBooleanField(12, ci);
		nsuCupomOriginal = os.getIntField(13,ci);
		// The parent's fields are read only after all thirteen fields of this class are set.
		super.initializeContents(os);
	}

	/**
	 * @see com.odi.IPersistent#flushContents(GenericObject)
	 */
	public void flushContents(GenericObject os)
	{
		// Uses the same thirteen slot numbers as initializeContents, and each setter matches the
		// kind of entry at that position in the ClassInfo array: string, class, boolean or int.
		ClassInfo ci = myOdiClassInfoInstance;
		os.setStringField(1, codigoCartao, ci);
		os.setStringField(2, digitoCartao, ci);
		os.setStringField(3, cartaoBandeirado, ci);
		os.setStringField(4, codigoSeguro, ci);
		os.setStringField(5, codigoVendedor, ci);		
		os.setClassField(6, valorSeguro, ci);
		os.setStringField(7, numeroCertificado, ci);		
		os.setStringField(8, numeroSorte, ci);
		os.setStringField(9, numeroSerie, ci);
		os.setClassField(10, dataAdesao, ci);
		os.setClassField(11, dataVctoParcela, ci);
		os.setBooleanField(12, flagPagtoParcela, ci);
		os.setIntField(13, nsuCupomOriginal, ci);
		// The parent writes its own fields after this class has written its thirteen.
		super.flushContents(os);
	}

	/*
	 * @see com.odi.IPersistent#clearContents()
	 */
	public void clearContents()
	{
		// Drops every reference and resets the boolean to false and the int to 0, the same values
		// a new Java field starts with, before the parent clears its own fields.
		codigoCartao			= null;
		digitoCartao			= null;
		cartaoBandeirado		= null;
		codigoSeguro			= null;
		codigoVendedor			= null;
		valorSeguro				= null;
		numeroCertificado		= null;
		numeroSorte				= null;
		numeroSerie				= null;
		dataAdesao				= null;
		dataVctoParcela			= null;
		flagPagtoParcela		= false;
		nsuCupomOriginal		= 0;
		
		super.clearContents ();
	}
	
	/**
	 * Looked up once by class name when the class loads and shared by initializeContents and
	 * flushContents; the string must equal this class's full name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo");
	private static final long serialVersionUID = -1396445197212271239L;
	
	/**
	 * @param ci
	 */
	public TransacaoSeguroPerdaRoubo(ClassInfo ci)
	{
		// Called from TransacaoSeguroPerdaRouboClassInfo.create; unlike the other constructor it
		// sets neither the type code nor any field.
		super (ci);
	}
		
}
