package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

/**
 * Classe que representa os parametros da transacao realizada com um vale presente.
 */
public class ParamsTransValePresente extends ParamsTransCTF
{
	
	/**
	 * Serialization version for this class. Changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 3536620071234542451L;



	/**
	 * Codigo do vale Presente.
	 */
	private String valePresente;

	/**
	 * Este atributo indica qual a quantidade do vale-presente informado em 
	 * "valePresente" que devera ser consumida.
	 */
	private int quantidade;

	/**
	 * Se a transacao utiliza um range de vales-presentes, valeInicial eh o primeiro 
	 * vale-presente do range.
	 */
	private String valeInicial;

	/**
	 * Se a transacao utiliza um range de vales-presentes, valeFinal eh o ultimo
	 * vale-presente utilizado na transacao.
	 */
	private String valeFinal;

	/**
	 * EAN do vale. Caso o vale-presente seja um EAN, campo deve ser utilizado para transportar
	 * o EAN do vale-presente informado.
	 */
	private String eanVale;

	/**
	 * Numero de cupom.
	  */
	private int numeroCupom;

	/**
	 * Mes de validade do vale-presente.
	 */
	private int mesValidade;

	/**
	 * Ano de validade do vale-presente.
	 */
	private int anoValidade;

	/**
	 * Identificador da transacao feita no TEFServer.
	 */
	private int numTransacaoTEF;

	/**
	 * Builds a complete gift-voucher transaction. numTransacaoTEF is not a parameter and stays 0
	 * until setNumTransacaoTEF is called.
	 */
	public ParamsTransValePresente(int numTransacao, String operacao, String numDocumento, int codigoMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, String valePresente, int quantidade, String valeInicial, String valeFinal, String eanVale, int numeroCupom, int mesValidade, int anoValidade) 
	{
		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos);
		this.valePresente = valePresente;
		this.quantidade = quantidade;
		this.valeInicial = valeInicial;
		this.valeFinal = valeFinal;
		this.eanVale = eanVale;
		this.numeroCupom = numeroCupom;
		this.mesValidade = mesValidade;
		this.anoValidade = anoValidade; 
	}

	/**
	 * No-argument constructor. All voucher fields start at 0 or null.
	 */
	public ParamsTransValePresente() {
		super();
	}

	/**
	 * Este metodo retorna os dados do vale presente.
	 */
	public DadoParamsTransCTF getDado(){
		// Always a DadoParamsTransValePresente, so the subclass can cast the result back to that
		// type. numTransacaoTEF, mesValidade and anoValidade are not copied into it.
		DadoParamsTransValePresente dados = new DadoParamsTransValePresente();
		
		// Verifica se valePresente nao eh nulo.
		if(getValePresente() != null){
			// String and object fields are copied only when non-null, so an unset field is left
			// absent in the result rather than wrapped as null.
			DadoString dadoValePresente = new DadoString();
			dadoValePresente.setValor(getValePresente());
			dados.setValePresente(dadoValePresente);
		}
		
		// Int fields are always copied, so a quantity of 0 is sent the same way as any other
		// value.
		DadoInt dadoQtd = new DadoInt();
		dadoQtd.setValor(getQuantidade());
		dados.setQuantidade(dadoQtd);
		
		// Verifica se valeInicial nao eh nulo.
		if(getValeInicial() != null){
			DadoString dadoValeIncial = new DadoString();
			dadoValeIncial.setValor(getValeInicial());
			dados.setValeInicial(dadoValeIncial);
		}
		
		// Verifica se valeFinal nao eh nulo.
		if(getValeFinal() != null){
			DadoString dadoValeFinal = new DadoString();
			dadoValeFinal.setValor(getValeFinal());
			dados.setValeFinal(dadoValeFinal);
		}
		
		// Verifica se eanVale nao eh nulo.
		if(getEanVale() != null){
			DadoString dadoEAN = new DadoString();
			dadoEAN.setValor(getEanVale());
			dados.setEanVale(dadoEAN);
		}
		
		DadoInt dadoNumero = new DadoInt();
		dadoNumero.setValor(getNumeroCupom());
		dados.setNumeroCupom(dadoNumero);
		
		DadoInt dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);
		
		// Verifica se operacao nao eh nulo.
		if(getOperacao() != null){
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(getOperacao());
			dados.setOperacao(dadoOperacao);
		}
		
		// Verifica se numDocumento nao eh nulo.
		if(getNumDocumento() != null){
			DadoString dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}
		
		DadoInt dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);
		
		// Verifica se valor nao eh nulo.
		if(getValor() != null){
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(getValor());
			dados.setValor(dadoValor);
		}
		
		// Verifica se paramsInternos nao eh nulo.
		if(getParamsInternos() != null){
			DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}
		
		// Verifica se bit62 nao eh nulo.
		if(getBit62() != null){
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(getBit62());
			dados.setBit62(dadoBit62);
		}
		
		return dados;
	}
	
	/**
	 * Retorna o ano da validade do vale-presente informado em valePresente/valeInicial/valeFinal.
	 */
	public int getAnoValidade() {
		
		// A negative state means the persistent contents are not loaded yet, so they are fetched
		// before the field is read. Every getter below follows this rule.
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return anoValidade;
	
	}

	/**
	 * @see ParamsTransValePresente#eanVale
	 */
	public String getEanVale() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return eanVale;
	
	}

	/**
	 * Retorna o mes da validade do vale-presente informado em valePresente/valeInicial/valeFinal.
	 */
	public int getMesValidade() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return mesValidade;
	
	}

	/**
	 * @see ParamsTransValePresente#numeroCupom
	 */
	public int getNumeroCupom() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numeroCupom;
	
	}

	/**
	 * Identificador da transacao no TEF.
	 */
	public int getNumTransacaoTEF() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numTransacaoTEF;
	
	}

	/**
	 * @see ParamsTransValePresente#quantidade
	 */
	public int getQuantidade() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return quantidade;
	
	}

	/**
	 * @see ParamsTransValePresente#valeFinal
	 */
	public String getValeFinal() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valeFinal;
	
	}

	/**
	 * @see ParamsTransValePresente#valeInicial
	 */
	public String getValeInicial() {
		
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valeInicial;
	
	}

	/**
	 * @see ParamsTransValePresente#anoValidade
	 */
	public void setAnoValidade(int newAnoValidade) {
		
		// When bit 2 of the state is set, the object is marked modified before the write so the
		// change is flushed. Every setter below follows this rule.
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		anoValidade = newAnoValidade;
	
	}

	/**
	 * @see ParamsTransValePresente#eanVale
	 */
	public void setEanVale(String newEanVale) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		eanVale = newEanVale;
	
	}

	/**
	 * @see ParamsTransValePresente#mesValidade
	 */
	public void setMesValidade(int newMesValidade) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		mesValidade = newMesValidade;
	
	}

	/**
	 * @see ParamsTransValePresente#numeroCupom
	 */
	public void setNumeroCupom(int newNumeroCupom) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		numeroCupom = newNumeroCupom;
	
	}

	/**
	 * @see ParamsTransValePresente#numTransacaoTEF
	 */
	public void setNumTransacaoTEF(int newNumTransacaoTEF) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		numTransacaoTEF = newNumTransacaoTEF;
	
	}

	/**
	 * @see ParamsTransValePresente#quantidade
	 */
	public void setQuantidade(int newQuantidade) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		quantidade = newQuantidade;
	
	}

	/**
	 * @see ParamsTransValePresente#valeFinal
	 */
	public void setValeFinal(String newValeFinal) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		valeFinal = newValeFinal;
	
	}

	/**
	 * @see ParamsTransValePresente#valeInicial
	 */
	public void setValeInicial(String newValeInicial) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		valeInicial = newValeInicial;
	
	}

	/**
	 * Looked up by class name, so renaming or moving the class breaks this lookup.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransValePresente");

	/**
	 * Used by the ClassInfo factory to create an empty instance. The fields are then filled by
	 * initializeContents.
	 */
	public ParamsTransValePresente(com.odi.ClassInfo ci)
	{
		super(ci);
	}


	/**
	 * @see ParamsTransValePresente#valePresente
	 */
	public String getValePresente() {
	
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valePresente;
	
	}

	/**
	 * @see ParamsTransValePresente#valePresente
	 */
	public void setValePresente(String newValePresente) {
		
		if ((ODIObjectState&2) != 0) { ObjectStore.dirty(this); }
		valePresente = newValePresente;
	
	}

	public void initializeContents(com.odi.GenericObject o)
	{
		com.odi.ClassInfo myCI = myOdiClassInfoInstance;

		// Indexes 1 to 9 follow the order of the fields array in ParamsTransValePresenteClassInfo.
		// A new field must use the same index here, in flushContents and in that array.
		anoValidade = o.getIntField(1,myCI);
		eanVale = o.getStringField(2,myCI);
		mesValidade = o.getIntField(3,myCI);
		numeroCupom = o.getIntField(4,myCI);
		numTransacaoTEF = o.getIntField(5,myCI);
		quantidade = o.getIntField(6,myCI);
		valeFinal = o.getStringField(7,myCI);
		valeInicial = o.getStringField(8,myCI);
		valePresente = o.getStringField(9,myCI);

		// This class's own fields are read first, then the superclass reads its own fields.
		super.initializeContents(o);
	}

	public void flushContents(com.odi.GenericObject o)
	{
		com.odi.ClassInfo myCI = myOdiClassInfoInstance;

		// Written in the same index order that initializeContents reads.
		o.setIntField(1,anoValidade, myCI);
		o.setStringField(2,eanVale, myCI);
		o.setIntField(3,mesValidade, myCI);
		o.setIntField(4,numeroCupom, myCI);
		o.setIntField(5,numTransacaoTEF, myCI);
		o.setIntField(6,quantidade, myCI);
		o.setStringField(7,valeFinal, myCI);
		o.setStringField(8,valeInicial, myCI);
		o.setStringField(9,valePresente, myCI);

		super.flushContents(o);
	}

	public void clearContents()
	{
		// Resets every field to its Java default, then lets the superclass reset its own fields.
		anoValidade = 0;
		eanVale = null;
		mesValidade = 0;
		numeroCupom = 0;
		numTransacaoTEF = 0;
		quantidade = 0;
		valeFinal = null;
		valeInicial = null;
		valePresente = null;

		super.clearContents();
	}


}
