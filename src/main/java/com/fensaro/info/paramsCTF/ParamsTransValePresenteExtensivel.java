/*
 * Holds the gift-voucher transaction parameters inherited from ParamsTransValePresente plus a set
 * of loyalty and operator fields, and turns them into a DadoParamsTransValePresente through
 * getDados. The extra fields live in one persisted Object array, atributosObject, addressed by the
 * OBJECT_POS constants, so each getter and setter touches only its own slot. Getters first load
 * this object when ODIObjectState is negative and then call ObjectStore.fetch on the array;
 * setters load this object and then call ObjectStore.dirty on the array before writing.
 * Persistence moves the three arrays through initializeContents and flushContents, in the field
 * order that ParamsTransValePresenteExtensivelClassInfo declares.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

/**
 * Classe que representa os parametros da Transacao CTF Extensível que necessita conter um vale presente.
 */
public class ParamsTransValePresenteExtensivel extends ParamsTransValePresente {
	
	private static final long serialVersionUID = 3645683709742775633L;
	
	/**
	 * Armazena os atributos do tipo Boolean.
	 */
	private boolean[] atributosBoolean;

	 /**
	  * Armazena os atributos do tipo Long.
	  */
	 private long[] atributosLong;

	 /**
	  * Armazena os atributos do tipo Object.
	  */
	 private Object[] atributosObject;

	/**
	 * Slot indexes into atributosObject, from 0 to 7; each must stay below the length 8 that
	 * inicializaArrays allocates, or the matching getter and setter throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int OBJECT_POS_SALDO_ATUAL_PONTOS_CLI_FIDELIZACAO = 0;
	private static final int OBJECT_POS_CPF_CLIENTE_FIDELIZADO = 1;
	private static final int OBJECT_POS_NUMERO_CARTAO_FIDELIZACAO = 2;
	private static final int OBJECT_POS_CODIGO_AUTOMACAO_PRODUTO = 3;
	private static final int OBJECT_POS_IS_RESGATE_PREMIO_FIDELIZACAO = 4;
	private static final int OBJECT_POS_CODIGO_INTERNO_PRODUTO = 5;
	private static final int OBJECT_POS_MATRICULA_FISCAL = 6;
	private static final int OBJECT_POS_MATRICULA_OPERADOR = 7;
	
	 /**
	  * metodo construtor para ParamsTransValePresenteExtensivel.
	  */
	 public ParamsTransValePresenteExtensivel(int numTransacao, String operacao, String numDocumento, int codigoMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsCTF, String valePresente, int quantidade, String valeInicial, String valeFinal, String eanVale, int numeroCupom, int mesValidade, int anoValidade) {
		 super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsCTF, valePresente, quantidade, valeInicial, valeFinal, eanVale, numeroCupom, mesValidade, anoValidade);
		 // Allocates the empty slot array, so every extra getter returns null, 0 or false until
		 // its setter runs.
		 inicializaArrays();
	 }

	 public ParamsTransValePresenteExtensivel() {
		 super();
		 inicializaArrays();
	 }	 
	 
	 // Retorna um dado de parametros para a Transacao CTF
	 public DadoParamsTransValePresente getDados() {
		 // The parent's getDado builds a DadoParamsTransValePresente, so the cast holds; the
		 // loyalty fields are then added on top of the voucher and base transaction fields it
		 // already filled.
		 DadoParamsTransValePresente dados = (DadoParamsTransValePresente)super.getDado();
		 
		 // A balance of 0, which is also what the getter returns for an unset slot, or a negative
		 // balance is left out of the result; for example 150 points is sent, 0 is not.
		 if(getSaldoAtualPontosCliFidelizacao() > 0)	{
			 DadoLong dadoLong = new DadoLong();
			 dadoLong.setValor(getSaldoAtualPontosCliFidelizacao());
			 dados.setSaldoAtualPontosCliFidelizacao(dadoLong);
		 }
		 // Verifica se cpfClienteFidelizado nao eh nulo.
		 if(getCpfClienteFidelizacao() != null) {
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getCpfClienteFidelizacao());
			 dados.setCpfClienteFidelizacao(dadoString);
		 }
		 // Verifica se numeroCartaoFidelizacao nao eh nulo.
		 if(getNumeroCartaoFidelizacao() != null)	{
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getNumeroCartaoFidelizacao());
			 dados.setNumeroCartaoFidelizacao(dadoString);
		 }
		 // Verifica se codigoAutomacaoProduto nao eh nulo.
		 if(getCodigoAutomacaoProduto() != null)	{
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getCodigoAutomacaoProduto());
			 dados.setCodigoAutomacaoProduto(dadoString);
		 }
		 // Verifica se codigoInternoProduto nao eh nulo.
		 if(getCodigoInternoProduto() != null)	{
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getCodigoInternoProduto());
			 dados.setCodigoInternoProduto(dadoString);
		 }
		 // Verifica se matriculaFiscal nao eh nulo.
		 if(getMatriculaFiscal() != null)	{
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getMatriculaFiscal());
			 dados.setMatriculaFiscal(dadoString);
		 }
		 // Verifica se matriculaOperador nao eh nulo.
		 if(getMatriculaOperador() != null)	{
			 DadoString dadoString = new DadoString();
			 dadoString.setValor(getMatriculaOperador());
			 dados.setMatriculaOperador(dadoString);
		 }

		 // Unlike the other extra fields, the redemption flag is always sent, as false when the
		 // slot was never set.
		 DadoBoolean dadoIsResgatePremioFidelizacao = new DadoBoolean();
		 dadoIsResgatePremioFidelizacao.setValor(getIsResgatePremioFidelizacao());
		 dados.setIsResgatePremioFidelizacao(dadoIsResgatePremioFidelizacao);
		 
		 return dados;
	 }

	 private void inicializaArrays() {
		 // Marks this object modified in the store when bit 2 of ODIObjectState is set, before the
		 // array field is replaced.
		 if ((this.ODIObjectState & 2) != 0) {
			 ObjectStore.dirty(this);
		 }

		 // Eight slots, one per OBJECT_POS constant; the ClassInfo constructor does not call this
		 // method, so instances created by the store get their array from initializeContents
		 // instead.
		 atributosObject = new Object[8];
	 }

	 /** 
	  * Retorna o saldo atual de pontos de fidelizacao do cliente.
	  */
	 public long getSaldoAtualPontosCliFidelizacao() {

		 // Loads this object's fields first when ODIObjectState is negative, so atributosObject is
		 // populated before the array itself is fetched and indexed.
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.fetch(atributosObject); 
		 Long saldo = (Long) atributosObject[OBJECT_POS_SALDO_ATUAL_PONTOS_CLI_FIDELIZACAO];
		 // An unset slot yields 0, which getDados treats the same as no balance.
		 return saldo != null ? saldo.longValue() : 0L;
	 }

	 public String getCpfClienteFidelizacao() {
		 
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.fetch(atributosObject); 
		 return (String) atributosObject[OBJECT_POS_CPF_CLIENTE_FIDELIZADO];
	 }
	 
	 public String getNumeroCartaoFidelizacao() {
		 
		 if ( this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.fetch(atributosObject); 
		 return (String) atributosObject[OBJECT_POS_NUMERO_CARTAO_FIDELIZACAO];
	 }
	 
	 public String getCodigoAutomacaoProduto() {	   	
		 if (this.ODIObjectState < 0) {		   		 		
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.fetch(atributosObject);	    
		 return (String) atributosObject[OBJECT_POS_CODIGO_AUTOMACAO_PRODUTO];
	 }

	 public String getCodigoInternoProduto() {	   	
		 if (this.ODIObjectState < 0) {		   		 		
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.fetch(atributosObject);	    
		 return (String) atributosObject[OBJECT_POS_CODIGO_INTERNO_PRODUTO];
	 }

	 /**
	  * Indica se a transacao eh um resgate de premio de fidelizacao.
	  */	 
	 public boolean getIsResgatePremioFidelizacao() {	    
		 if (this.ODIObjectState < 0) {		   		 		
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.fetch(atributosObject);	    
		 Boolean resgate = (Boolean) atributosObject[OBJECT_POS_IS_RESGATE_PREMIO_FIDELIZACAO];
		 // A null slot, meaning the flag was never set, reads as false rather than failing on
		 // unboxing.
		 return resgate != null && resgate.booleanValue();
	 }
	 
	 /**
	  * Retorna a matricula do fiscal.
	  */
	 public String getMatriculaFiscal() {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.fetch(atributosObject);
		 return (String) atributosObject[OBJECT_POS_MATRICULA_FISCAL];
	 }


	 /**
	  * Retorna a matricula do operador.
	  */
	 public String getMatriculaOperador() {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.fetch(atributosObject);
		 return (String) atributosObject[OBJECT_POS_MATRICULA_OPERADOR];
	 }

	 /** 
	  * @see ParamsTransValePresenteExtensivel#getSaldoAtualPontosCliFidelizacao
	  */
	 public void setSaldoAtualPontosCliFidelizacao(long saldoAtualPontosCliFidelizacao) {

		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 // Only the array is marked dirty, because the write changes an element of atributosObject
		 // and not the field holding it.
		 ObjectStore.dirty(atributosObject); 
		 // The slot holds a boxed Long, which getSaldoAtualPontosCliFidelizacao casts back;
		 // storing another type here would make that cast fail.
		 atributosObject[OBJECT_POS_SALDO_ATUAL_PONTOS_CLI_FIDELIZACAO] = new Long(saldoAtualPontosCliFidelizacao);
	 }

	 /** 
	  * @see ParamsTransValePresenteExtensivel#getCpfClienteFidelizacao
	  */
	 public void setCpfClienteFidelizacao(String cpfClienteFidelizacao) {
		 
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.dirty(atributosObject); 
		 atributosObject[OBJECT_POS_CPF_CLIENTE_FIDELIZADO] = cpfClienteFidelizacao;
	 }

	 /** 
	  * @see ParamsTransValePresenteExtensivel#getNumeroCartaoFidelizacao
	  */
	 public void setNumeroCartaoFidelizacao(String numeroCartaoFidelizacao) {
		 
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.dirty(atributosObject); 
		 atributosObject[OBJECT_POS_NUMERO_CARTAO_FIDELIZACAO] = numeroCartaoFidelizacao;
	 }
	 
	 public void setCodigoAutomacaoProduto(String codigoAutomacaoProduto) {	   	
		 if (this.ODIObjectState < 0) {		   		 		
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.dirty(atributosObject);
		 // Seta o codigo de automacao de produto.
		 atributosObject[OBJECT_POS_CODIGO_AUTOMACAO_PRODUTO] = codigoAutomacaoProduto;
	 }
	 
	 public void setCodigoInternoProduto(String codigoInternoProduto) {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);
		 }
		 ObjectStore.dirty(atributosObject);
		 // Seta o codigo interno de produto.
		 atributosObject[OBJECT_POS_CODIGO_INTERNO_PRODUTO] = codigoInternoProduto;
	 }	 
	 
	 /**
	  * @see ParamsTransValePresenteExtensivel#getIsResgatePremioFidelizacao
	  */
	 public void setIsResgatePremioFidelizacao(boolean isResgatePremioFidelizacao) {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.dirty(atributosObject);	    
		 // Stored as a boxed Boolean to match the cast in getIsResgatePremioFidelizacao.
		 atributosObject[OBJECT_POS_IS_RESGATE_PREMIO_FIDELIZACAO] = new Boolean(isResgatePremioFidelizacao);
	 }

	 /**
	  * @see ParamsTransValePresenteExtensivel#getMatriculaFiscal
	  */
	 public void setMatriculaFiscal(String matriculaFiscal) {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.dirty(atributosObject);
		 atributosObject[OBJECT_POS_MATRICULA_FISCAL] = matriculaFiscal;
	 }

	 /**
	  * @see ParamsTransValePresenteExtensivel#getMatriculaOperador
	  */
	 public void setMatriculaOperador(String matriculaOperador) {
		 if (this.ODIObjectState < 0) {
			 ObjectStore.fetch(this);		 		
		 }    	
		 ObjectStore.dirty(atributosObject);	    
		 atributosObject[OBJECT_POS_MATRICULA_OPERADOR] = matriculaOperador;
	 }

	 /**
	  * Class descriptor looked up by this class's name and used to address the numbered fields in
	  * initializeContents and flushContents.
	  */
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransValePresenteExtensivel");

	 /**
	  * Constructor used by ParamsTransValePresenteExtensivelClassInfo.create; it leaves
	  * atributosObject unallocated until initializeContents fills it from the store.
	  */
	 public ParamsTransValePresenteExtensivel(com.odi.ClassInfo ci)
	 {
		 super(ci);
	 }


	 @Override
	 public void initializeContents(com.odi.GenericObject o)
	 {
		 com.odi.ClassInfo myCI = myOdiClassInfoInstance;

		 // Field numbers 1 to 3 follow the order atributosBoolean, atributosLong, atributosObject
		 // declared in ParamsTransValePresenteExtensivelClassInfo; the parent's fields are loaded
		 // afterwards by the super call.
		 atributosBoolean = (boolean[]) o.getArrayField(1,myCI);
		 atributosLong = (long[]) o.getArrayField(2,myCI);
		 atributosObject = (Object[]) o.getArrayField(3,myCI);

		 super.initializeContents(o);
	 }

	 @Override
	 public void flushContents(com.odi.GenericObject o)
	 {
		 com.odi.ClassInfo myCI = myOdiClassInfoInstance;

		 // Writes the three arrays under the same field numbers initializeContents reads, then
		 // lets the parent write its own fields.
		 o.setArrayField(1,atributosBoolean, myCI);
		 o.setArrayField(2,atributosLong, myCI);
		 o.setArrayField(3,atributosObject, myCI);

		 super.flushContents(o);
	 }

	 @Override
	 public void clearContents()
	 {
		 // Resets the three arrays to null and then the parent's fields, the reverse of what
		 // initializeContents loads.
		 atributosBoolean = null;
		 atributosLong = null;
		 atributosObject = null;

		 super.clearContents();
	 }


}
