/*
 * Holds the parameters of a card transaction as an object kept in the com.odi store: card, expiry,
 * customer name, last four digits and a flag asking for them, on top of the common ParamsTransCTF
 * fields. Getters call ObjectStore.fetch first when ODIObjectState is negative, and setters call
 * ObjectStore.dirty when bit 2 of that state is set. This loads the fields before a read and marks
 * the object modified before a write. initializeContents, flushContents and clearContents move the
 * five fields to and from a GenericObject by indices 1 to 5, in the order
 * ParamsTransCartaoClassInfo declares them. getDado copies the full state into a
 * DadoParamsTransCartao.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransCartao extends ParamsTransCTF {

   private String cartao;
   private String vencimentoCartao;
   private String nomeCliente;
   private String ultimos4Digitos;
   private boolean solicit4UltimosDigitos;

   private static final long serialVersionUID = -6011203568157115632L;

   /**
    * Used by subclasses and by the store path; every card field stays null or false.
    */
   protected ParamsTransCartao() {
      super();
   }

   public ParamsTransCartao(int numTransacao, String operacao, String numDoc, int codMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, String cartao, String vencimentoCartao, String nomeCliente, String ultimos4Digitos, boolean solicit4UltimosDigitos) {
      
      // The six shared values go to ParamsTransCTF first, and the card-specific fields are
      // assigned afterwards.
      super(numTransacao, operacao, numDoc, codMoeda, valor, paramsInternos);

      this.cartao = cartao;
      this.vencimentoCartao = vencimentoCartao;
      this.nomeCliente = nomeCliente;
      this.ultimos4Digitos = ultimos4Digitos;
      this.solicit4UltimosDigitos = solicit4UltimosDigitos;

   }

   public String getCartao() {
      // A negative state means the persistent fields are not loaded yet, so fetch fills them
      // before the field is read.
      if(ODIObjectState<0) ObjectStore.fetch(this);
   	   return this.cartao;
   }

	/**
	 * Builds the transfer object field by field. The int and boolean values (numTransacao,
	 * codigoMoeda, solicit4UltimosDigitos) are always wrapped. Each object value is wrapped only
	 * when it is non-null, so a null field leaves the matching setter uncalled. Example: with
	 * nomeCliente null and the flag false, the result has no nomeCliente entry but does carry a
	 * DadoBoolean holding false.
	 */
	public DadoParamsTransCTF getDado() {
		DadoParamsTransCartao dados =  new DadoParamsTransCartao();
		
		// numTransacao
		DadoInt dadoInt = new DadoInt();
		// Reads through the getters, not the fields, so the ones declared here fetch the object
		// from the store before use.
		dadoInt.setValor(getNumTransacao());
		dados.setNumTransacao(dadoInt);
		
		// operacao
		if (this.getOperacao() != null) {
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dados.setOperacao(dadoOperacao);
		}
		
		// numDocumento
		if (this.getNumDocumento() != null) {
			DadoString dadoString = new DadoString();
			dadoString.setValor(this.getNumDocumento());
			dados.setNumDocumento(dadoString);
		}
		
		// codigoMoeda
		DadoInt dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);
		
		// valor
		if (this.getValor() != null) {
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(getValor());
			dados.setValor(dadoValor);
		}
		
		// paramsInternos
		if (this.getParamsInternos() != null) {
			DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}
		
		// bit62
		if (this.getBit62() != null) {
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(getBit62());
			dados.setBit62(dadoBit62);
		}
		
		// cartao
		if (this.getCartao() != null) {
			DadoString dadoCartao = new DadoString();
			dadoCartao.setValor(getCartao());
			dados.setCartao(dadoCartao);
		}
		
		// vencimentoCartao
		if (this.getVencimentoCartao() != null) {
			DadoString dadoVencimentoCartao = new DadoString();
			dadoVencimentoCartao.setValor(getVencimentoCartao());
			dados.setVencimentoCartao(dadoVencimentoCartao);
		}
		
		// nomeCliente
		if (this.getNomeCliente() != null) {
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}
		
		// ultimos4Digitos
		if (this.getUltimos4Digitos() != null) {
			DadoString dadoUltimos4Digitos = new DadoString();
			dadoUltimos4Digitos.setValor(getUltimos4Digitos());
			dados.setUltimos4Digitos(dadoUltimos4Digitos);
		}
		
		// solicit4UltimosDigitos
		DadoBoolean dadoSolicit4UltimosDigitos = new DadoBoolean();
		// A primitive boolean cannot be null, so this entry is present even when the flag is
		// false.
		dadoSolicit4UltimosDigitos.setValor(getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);
		
		return dados;
	}

   public String getNomeCliente() {
      if(ODIObjectState<0) ObjectStore.fetch(this);
   	   return this.nomeCliente;
   }

   public boolean getSolicit4UltimosDigitos() {
      if(ODIObjectState<0) ObjectStore.fetch(this);
   	   return this.solicit4UltimosDigitos;
   }

   public String getUltimos4Digitos() {
      if(ODIObjectState<0) ObjectStore.fetch(this);
   	   return this.ultimos4Digitos;
   }

   public String getVencimentoCartao() {
      if(ODIObjectState<0) ObjectStore.fetch(this);
   	   return this.vencimentoCartao;
   }

   public void setCartao(String valor) {
      // Bit 2 of ODIObjectState triggers ObjectStore.dirty before the assignment, so flushContents
      // later writes the new value.
      if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
      this.cartao = valor;
   }

   public void setNomeCliente(String valor) {
      if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
      this.nomeCliente = valor;
   }

   public void setSolicit4UltimosDigitos(boolean valor) {
      if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
      this.solicit4UltimosDigitos = valor;
   }

   public void setUltimos4Digitos(String valor) {
      if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
      this.ultimos4Digitos = valor;
   }

   public void setVencimentoCartao(String valor) {
      if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
      this.vencimentoCartao = valor;
   }

	/**
	 * Sets only cartao and runs the no-argument ParamsTransCTF constructor, so every other field
	 * here keeps its default of null or false. No dirty call is made.
	 */
	public ParamsTransCartao(String trilhaCartao){
		this.cartao = trilhaCartao;
	}

   /**
    * Called by the store to load a blank instance created through the ClassInfo constructor.
    * Indices 1 to 5 follow the field order in ParamsTransCartaoClassInfo.
    */
   public void initializeContents(GenericObject __odi_contents) {
      this.cartao = __odi_contents.getStringField(1, myOdiClassInfoInstance);
      this.vencimentoCartao = __odi_contents.getStringField(2, myOdiClassInfoInstance);
      this.nomeCliente = __odi_contents.getStringField(3, myOdiClassInfoInstance);
      this.ultimos4Digitos = __odi_contents.getStringField(4, myOdiClassInfoInstance);
      this.solicit4UltimosDigitos = __odi_contents.getBooleanField(5, myOdiClassInfoInstance);
      // The superclass then loads its own fields from the same GenericObject.
      super.initializeContents(__odi_contents);
   }

	/**
	 * Mirror of initializeContents: the same indices and types, then the superclass fields.
	 */
	public void flushContents(GenericObject __odi_contents) {
		__odi_contents.setStringField(1, this.cartao, myOdiClassInfoInstance);
		__odi_contents.setStringField(2, this.vencimentoCartao, myOdiClassInfoInstance);
		__odi_contents.setStringField(3, this.nomeCliente, myOdiClassInfoInstance);
		__odi_contents.setStringField(4, this.ultimos4Digitos, myOdiClassInfoInstance);
		__odi_contents.setBooleanField(5, this.solicit4UltimosDigitos, myOdiClassInfoInstance);
		super.flushContents(__odi_contents);
	}

   /**
    * Resets every field to its Java default, 5 of them here and the rest in the superclass.
    */
   public void clearContents() {
      this.cartao = null;
      this.vencimentoCartao = null;
      this.nomeCliente = null;
      this.ultimos4Digitos = null;
      this.solicit4UltimosDigitos = false;
      super.clearContents();
   }

   /**
    * Allocation constructor used by ParamsTransCartaoClassInfo.create. The fields stay unset until
    * initializeContents runs.
    */
   public ParamsTransCartao(ClassInfo __odi_ci) {
      super(__odi_ci);
   }

   /**
    * Looked up by the class name. initializeContents and flushContents pass it on every field
    * access.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCartao");

}
