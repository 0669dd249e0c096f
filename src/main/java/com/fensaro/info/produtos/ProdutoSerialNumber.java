/*
 * Holds one serial number of a product at a store as a persistent object in the ODI object store,
 * together with its status and the last transaction that used it. The constructor validates the
 * product code, store code and serial number, starts the status at 0 and builds the composite key
 * from those same three values. Every getter first loads the object's contents when its state is
 * negative, and setters mark it dirty when state bit 2 is set. initializeContents and
 * flushContents move the six fields through slots numbered in the order listed by
 * ProdutoSerialNumberClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ProdutoSerialNumber extends ObjetoCadastro 
{
	private String codigoLoja;
	private String serialNumber;	
	private CodGeral codigoProduto; //Produto pai ao qual esta lincado o numero de serie
	private ChaveTransacao transUtilizadora; //ultima transacao que utilizou o numero de serie
	private ChaveProdutoSerialNumber chave; //chave composta para cumprimento de integridade da classe no odi
	private byte statusSerialNumber; //status do numero de serie: 0, 1 ou 2
	
	/**
	 * Widths used by getLojaCodProdutoNumSerial to zero-fill the store code, product code and
	 * serial number.
	 */
	public final static int TAM_COD_LOJA = 5;
	public final static int TAM_COD_PROD = 15;
	public final static int TAM_NUM_SERIAL = 18;
	
	public ProdutoSerialNumber(CodGeral codProduto, String codLoja, String serialNumber) throws ExcecaoDadoInvalido 
	{
		super();		
		// The setters run before the key is built, so a null product code, store code or serial
		// number throws ExcecaoDadoInvalido and no key is created; transUtilizadora stays null
		// until setTransUtilizadora is called.
		this.setCodigoProduto(codProduto);
		this.setCodigoLoja(codLoja);
		this.setSerialNumber(serialNumber);
		this.setStatusSerialNumber((byte) 0);
		
		//chave composta para cumprimento de integridade da classe no odi
		this.chave = new ChaveProdutoSerialNumber(codProduto, codLoja, serialNumber);
	}

	public Chave getChave() 
	{
		// A negative state means the contents have not been loaded from the store yet, so
		// ObjectStore.fetch loads them before the field is read; every other accessor here repeats
		// this check.
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return chave;
	}
	
	/**
	 * Relies on chave having been set by the constructor or by initializeContents; after
	 * clearContents the field is null and toString would throw NullPointerException.
	 */
	public String getChaveString() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return chave.toString();
	}

	public String getCodigoLoja() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return codigoLoja;
	}

	public CodGeral getCodigoProduto() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return codigoProduto;
	}

	public String getSerialNumber() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return serialNumber;
	}

	public byte getStatusSerialNumber() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return statusSerialNumber;
	}

	public ChaveTransacao getTransUtilizadora() 
	{
		if(ODIObjectState < 0) 
			ObjectStore.fetch(this);

		return transUtilizadora;
	}

	/**
	 * The three identity setters are private, so only the constructor assigns store code, product
	 * code and serial number, and they stay consistent with the key built from them.
	 */
	private void setCodigoLoja(String newCodigoLoja) throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState < 0) 
			ObjectStore.fetch(this);
		
		// Null is rejected with an empty message, while an empty string is accepted.
		if(newCodigoLoja == null)
			throw new ExcecaoDadoInvalido("");
				
		// When bit 2 of the state is set, the store is told the object changed before the field is
		// assigned, so the new value is written on the next flush.
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		codigoLoja = newCodigoLoja;
	}

	private void setCodigoProduto(CodGeral newCodigoProduto) throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState < 0) 
			ObjectStore.fetch(this);

		if(newCodigoProduto == null)
			throw new ExcecaoDadoInvalido("");
		
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		codigoProduto = newCodigoProduto;
	}

	private void setSerialNumber(String newSerialNumber) throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState < 0) 
			ObjectStore.fetch(this);
		
		if(newSerialNumber == null)
			throw new ExcecaoDadoInvalido("");
		
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		serialNumber = newSerialNumber;
	}

	public void setStatusSerialNumber(byte novoValor) throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState < 0) 
			ObjectStore.fetch(this);

		// Only 0, 1 and 2 are valid; for example 3 throws and the status keeps its old value.
		if(novoValor!=0 && novoValor!=1 && novoValor!=2)
			throw new ExcecaoDadoInvalido("");

		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		statusSerialNumber = novoValor;
	}

	/**
	 * Unlike the other setters this one neither fetches nor validates, so null is accepted and
	 * clears the last using transaction.
	 */
	public void setTransUtilizadora(ChaveTransacao newTransUtilizadora) 
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		transUtilizadora = newTransUtilizadora;
	}
	
	/**
	 * Copies each field into its wrapper through the getters, so the object is loaded first; the
	 * transaction wrapper is created even when transUtilizadora is null.
	 */
	public DadosGerais getDados() 
	{
		DadosProdutoSerialNumber dados = new DadosProdutoSerialNumber();

		DadoCodGeral dadoCodGeral = new DadoCodGeral();
		dadoCodGeral.setValor(this.getCodigoProduto());
		dados.setCodigoProduto(dadoCodGeral);

		DadoString dadoLoja = new DadoString();
		dadoLoja.setValor(this.getCodigoLoja());
		dados.setCodigoLoja(dadoLoja);

		DadoString dadoSerial = new DadoString();
		dadoSerial.setValor(this.getSerialNumber());
		dados.setSerialNumber(dadoSerial);		

		DadoByte dadoStatusSerial = new DadoByte();
		dadoStatusSerial.setValor(this.getStatusSerialNumber());
		dados.setStatusSerialNumber(dadoStatusSerial);
		
		DadoChaveTransacao dadoChaveTrans = new DadoChaveTransacao();
		dadoChaveTrans.setValor(this.getTransUtilizadora());
		dados.setTransUtilizadora(dadoChaveTrans);

		// The version number comes from the inherited getNumeroVersao and travels with the data.
		dados.setNumeroVersao(this.getNumeroVersao());

		return dados;  
	}

	/**
	 * Reads every field through its getter so the object is loaded, and touches the nested product
	 * code and transaction key when present so they are loaded too.
	 */
	public void touch() 
	{
		 getCodigoLoja();
		 getSerialNumber(); 
		 getStatusSerialNumber(); 
		 
		 if(getCodigoProduto() != null)
			 getCodigoProduto().touch();
		 
		 if(getTransUtilizadora() != null)
			 getTransUtilizadora().touch();
	}
	
	/**
	 * Metodo que retorna uma string contendo a juncao da chave que codifica o objeto ProdutoSerialNumber
	 * de acordo a regra Cod loja + cod produto + serial number completo (com os zeros inicias) 
	 */
	public String getLojaCodProdutoNumSerial()
	{
		String codLoja = this.getCodigoLoja();
		// Assumes codigoProduto is a Codigo; any other CodGeral makes this cast throw
		// ClassCastException.
		String codProd = ((Codigo) this.getCodigoProduto()).getCodigo();
		String strSeriaNumber = this.getSerialNumber();
		
		// Null parts become empty strings so completeStringZERO never receives null.
		String cdLojaSTR = codLoja == null?"":codLoja;
		String codProdSTR = codProd==null?"":codProd;
		String numSerialSTR = strSeriaNumber==null?"":strSeriaNumber;
		
		// Following the leading-zero rule in the description above, store "12" becomes "00012",
		// and product and serial number are filled to 15 and 18 characters the same way.
		cdLojaSTR = StringUtil.completeStringZERO(cdLojaSTR,ProdutoSerialNumber.TAM_COD_LOJA);
		codProdSTR = StringUtil.completeStringZERO(codProdSTR,ProdutoSerialNumber.TAM_COD_PROD);
		numSerialSTR = StringUtil.completeStringZERO(numSerialSTR,ProdutoSerialNumber.TAM_NUM_SERIAL);
		
		// The parts are joined as store-product-serial, e.g.
		// "00012-000000000000345-000000000000000009" for store 12, product 345 and serial 9.
		String retorno = new StringBuffer(cdLojaSTR).append("-").append(codProdSTR).append("-").append(numSerialSTR).toString();		
		
		return retorno;
	}

	/**
	 * Called by the store to fill a loaded object; slots 1 to 6 follow the order of the fields in
	 * ProdutoSerialNumberClassInfo, and the superclass then loads its own fields.
	 */
	public void initializeContents(GenericObject obj) 
	{
		codigoLoja = obj.getStringField(1, myOdiClassInfoInstance);
		serialNumber = obj.getStringField(2, myOdiClassInfoInstance);
		codigoProduto = (CodGeral) obj.getClassField(3, myOdiClassInfoInstance);
		transUtilizadora = (ChaveTransacao) obj.getClassField(4, myOdiClassInfoInstance);
		chave =(ChaveProdutoSerialNumber) obj.getClassField(5, myOdiClassInfoInstance);
		statusSerialNumber = obj.getByteField(6, myOdiClassInfoInstance);
	super.initializeContents(obj);
	}

	/**
	 * Writes the same six slots in the same order as initializeContents; adding or reordering a
	 * field means changing both methods and the field list together.
	 */
	public void flushContents(GenericObject obj) 
	{
		obj.setStringField(1, codigoLoja, myOdiClassInfoInstance);
		obj.setStringField(2, serialNumber, myOdiClassInfoInstance);
		obj.setClassField(3, codigoProduto, myOdiClassInfoInstance);
		obj.setClassField(4, transUtilizadora, myOdiClassInfoInstance);
		obj.setClassField(5, chave, myOdiClassInfoInstance);
		obj.setByteField(6, statusSerialNumber, myOdiClassInfoInstance);
	super.flushContents(obj);
	}

	/**
	 * Resets every field to its default before the superclass clears its own state.
	 */
	public void clearContents() 
	{
		codigoLoja = null;
		serialNumber = null;
		codigoProduto = null;
		transUtilizadora = null;
		chave = null;
		statusSerialNumber = 0;
	super.clearContents();
	}
	/**
	 * Descriptor looked up by class name and passed to every slot read and write above.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoSerialNumber");

	/**
	 * Used by ProdutoSerialNumberClassInfo.create to make an empty instance that the store then
	 * fills through initializeContents, bypassing the validation in the other constructor.
	 */
	public ProdutoSerialNumber(ClassInfo obj) 
	{
		super(obj);
	}
}
