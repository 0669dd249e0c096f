/*
 * Holds the parameters of a cheque transaction as an object kept in the com.odi store: cheque
 * number, bank, branch, account, reference date, taxpayer id with its type code, and a password,
 * on top of the common ParamsTransCTF fields. Every getter calls ObjectStore.fetch when
 * ODIObjectState is negative, so the fields are loaded before they are returned.
 * initializeContents and flushContents map the eight fields to GenericObject indices 1 to 8, in
 * the order ParamsTransChequeClassInfo declares them, and clearContents resets them. getDado
 * converts the state into a DadoParamsTransCheque. Apart from the constructors and the store
 * callbacks, no method here changes a field.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransCheque extends ParamsTransCTF {
   private String numeroCheque;
   private String banco;
   private String agencia;
   private byte tipoCpf_Cgc; //1 ==cgc, 2 ==cpf
   private String contaCorrente;
   private Data dataReferencia;
   private String cpf_cgc;
   private String senha;

	/**
	 * These are the codes held by tipoCpf_Cgc. clearContents sets that field to 0, which matches
	 * neither code.
	 */
	public static byte TIPO_CPF = 2;
	public static byte TIPO_CGC = 1;

	private static final long serialVersionUID = 8394104140376322925L;

   /**
    * The six shared values go to ParamsTransCTF. The eight cheque fields are stored as given,
    * without any check, so tipoCpf_Cgc may hold a value other than TIPO_CPF or TIPO_CGC.
    */
   public ParamsTransCheque(int numTransacao, String operacao, String numDoc, int codMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, String numeroCheque, String banco, String agencia, byte tipoCpf_Cgc, String contaCorrente, Data dataReferencia, String cpf_cgc, String senha) {
      
      super( numTransacao, operacao, numDoc, codMoeda, valor, paramsInternos);
      
      this.numeroCheque = numeroCheque;
      this.banco = banco;
      this.agencia = agencia;
      this.tipoCpf_Cgc = tipoCpf_Cgc;
      this.contaCorrente = contaCorrente;
      this.dataReferencia = dataReferencia;
      this.cpf_cgc = cpf_cgc;
      this.senha = senha;

   }

      public String getAgencia() {
         // A negative ODIObjectState means the object is not loaded yet, so fetch fills its fields
         // before the read.
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.agencia;
      }

      public String getBanco() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.banco;
      }

      public String getContaCorrente() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.contaCorrente;
      }

      public String getCpf_cgc() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.cpf_cgc;
      }

	/**
	 * Builds the transfer object field by field. numTransacao, codigoMoeda and tipoCpf_Cgc are
	 * always wrapped, being primitives. Each object field, the password among them, is wrapped
	 * only when non-null. Example: a cheque with dataReferencia null and tipoCpf_Cgc 2 yields no
	 * DadoData entry and a DadoByte holding 2.
	 */
	public DadoParamsTransCTF getDado() {
		DadoParamsTransCheque dados =  new DadoParamsTransCheque();
		
		// numTransacao
		DadoInt dadoInt = new DadoInt();
		// Values are read through the getters, so any getter that fetches loads the object from
		// the store first.
		dadoInt.setValor(getNumTransacao());
		dados.setNumTransacao(dadoInt);
		
		// operacao
		if (this.getOperacao() != null) {
			DadoString dadoString = new DadoString();
			dadoString.setValor(this.getOperacao());
			dados.setOperacao(dadoString);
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
		
		// numeroCheque
		if (this.getNumeroCheque() != null) {
			DadoString dadoNumeroCheque = new DadoString();
			dadoNumeroCheque.setValor(getNumeroCheque());
			dados.setNumeroCheque(dadoNumeroCheque);
		}
		
		// banco
		if (this.getBanco() != null) {
			DadoString dadoBanco = new DadoString();
			dadoBanco.setValor(getBanco());
			dados.setBanco(dadoBanco);
		}
		
		// agencia
		if (this.getAgencia() != null) {
			DadoString dadoAgencia = new DadoString();
			dadoAgencia.setValor(getAgencia());
			dados.setAgencia(dadoAgencia);
		}
		
		// tipoCpf_Cgc
		DadoByte dadoTipoCpf_Cgc = new DadoByte();
		// A cleared object still sends a DadoByte, holding 0.
		dadoTipoCpf_Cgc.setValor(getTipoCpfCgc());
		dados.setTipoCpf_Cgc(dadoTipoCpf_Cgc);
		
		// contaCorrente
		if (this.getContaCorrente() != null) {
			DadoString dadoContaCorrente = new DadoString();
			dadoContaCorrente.setValor(getContaCorrente());
			dados.setContaCorrente(dadoContaCorrente);
		}
		
		// dataReferencia
		if (this.getDataReferencia() != null) {
			// The Data object is wrapped in a DadoData.
			DadoData dadoDataReferencia = new DadoData();
			dadoDataReferencia.setValor(getDataReferencia());
			dados.setDataReferencia(dadoDataReferencia);
		}
		
		// cpf_cgc
		if (this.getCpf_cgc() != null) {
			DadoString dadoCpf_cgc = new DadoString();
			dadoCpf_cgc.setValor(getCpf_cgc());
			dados.setCpf_cgc(dadoCpf_cgc);
		}
		
		// senha
		if (this.getSenha() != null) {
			DadoString dadoSenha = new DadoString();
			dadoSenha.setValor(getSenha());
			dados.setSenha(dadoSenha);
		}
		
		return dados;
	}

      public Data getDataReferencia() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.dataReferencia;
      }

      public String getNumeroCheque() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.numeroCheque;
      }

      public String getSenha() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.senha;
      }

      public byte getTipoCpfCgc() {
         if(ODIObjectState<0) ObjectStore.fetch(this);
            return this.tipoCpf_Cgc;
      }

   /**
    * Called by the store to load a blank instance. Indices 1 to 8 and their types must match
    * ParamsTransChequeClassInfo.
    */
   public void initializeContents(GenericObject __odi_contents) {
      this.numeroCheque = __odi_contents.getStringField(1, myOdiClassInfoInstance);
      this.banco = __odi_contents.getStringField(2, myOdiClassInfoInstance);
      this.agencia = __odi_contents.getStringField(3, myOdiClassInfoInstance);
      this.tipoCpf_Cgc = __odi_contents.getByteField(4, myOdiClassInfoInstance);
      this.contaCorrente = __odi_contents.getStringField(5, myOdiClassInfoInstance);
      // Index 6 is stored as a class field, so it comes back as an Object and is cast to Data.
      this.dataReferencia = (Data)__odi_contents.getClassField(6, myOdiClassInfoInstance);
      this.cpf_cgc = __odi_contents.getStringField(7, myOdiClassInfoInstance);
      this.senha = __odi_contents.getStringField(8, myOdiClassInfoInstance);
      // The superclass loads its own fields last, from the same GenericObject.
      super.initializeContents(__odi_contents);
   }

	/**
	 * Writes the same eight indices, with the same types, that initializeContents reads, then
	 * flushes the superclass fields.
	 */
	public void flushContents(GenericObject __odi_contents) {
		__odi_contents.setStringField(1, this.numeroCheque, myOdiClassInfoInstance);
		__odi_contents.setStringField(2, this.banco, myOdiClassInfoInstance);
		__odi_contents.setStringField(3, this.agencia, myOdiClassInfoInstance);
		__odi_contents.setByteField(4, this.tipoCpf_Cgc, myOdiClassInfoInstance);
		__odi_contents.setStringField(5, this.contaCorrente, myOdiClassInfoInstance);
		__odi_contents.setClassField(6, this.dataReferencia, myOdiClassInfoInstance);
		__odi_contents.setStringField(7, this.cpf_cgc, myOdiClassInfoInstance);
		__odi_contents.setStringField(8, this.senha, myOdiClassInfoInstance);
		super.flushContents(__odi_contents);
	}

   public void clearContents() {
      this.numeroCheque = null;
      this.banco = null;
      this.agencia = null;
      // A byte cannot be null, so the type code is reset to 0.
      this.tipoCpf_Cgc = 0;
      this.contaCorrente = null;
      this.dataReferencia = null;
      this.cpf_cgc = null;
      this.senha = null;
      super.clearContents();
   }

   /**
    * Allocation constructor used by ParamsTransChequeClassInfo.create. The fields stay unset until
    * initializeContents runs.
    */
   public ParamsTransCheque(ClassInfo __odi_ci) {
      super(__odi_ci);
   }

   /**
    * Looked up by the class name. Every field transfer in initializeContents and flushContents
    * uses it.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCheque");

}
