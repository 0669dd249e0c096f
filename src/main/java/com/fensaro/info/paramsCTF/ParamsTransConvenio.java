/*
 * Carries the parameters of a card transaction and adds an origin type and a charges amount to the
 * fields inherited from ParamsTransCartao, persisting them through the com.odi ObjectStore API.
 * Depending on ODIObjectState, setters mark the object dirty and getters fetch its stored contents
 * first. getDado reads every field through those getters and copies it into a
 * DadoParamsTransConvenio. initializeContents, flushContents and clearContents move the two own
 * fields to and from a GenericObject by field number, then pass the inherited fields to the
 * superclass.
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

public class ParamsTransConvenio extends ParamsTransCartao {

	/**
	 * Origin type; it stays null unless set by the full constructor, setTipoOrigem or
	 * initializeContents, and a null value is left out of getDado.
	 */
	private String tipoOrigem;
	/**
	 * Charges amount, kept apart from the inherited valor; when null it is likewise left out of
	 * getDado.
	 */
	private CSIBigDecimal valorEncargos;
	
	private static final long serialVersionUID = 1628007783280463624L;

	/**
	 * @param tipoOrigem The tipoOrigem to set.
	 */
	public void setTipoOrigem(String tipoOrigem) {
		// ObjectStore.dirty runs before the write only when bit value 2 of ODIObjectState is set;
		// with that bit clear the field is simply assigned.
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.tipoOrigem = tipoOrigem;
	}
	/**
	 * @param valorEncargos The valorEncargos to set.
	 */
	public void setValorEncargos(CSIBigDecimal valorEncargos) {
		// Same dirty check as setTipoOrigem.
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.valorEncargos = valorEncargos;
	}
	/**
	 * @return Returns the tipoOrigem.
	 */
	public String getTipoOrigem() {
		// A negative ODIObjectState makes ObjectStore.fetch run before the field is read;
		// otherwise the in-memory value is returned as is.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tipoOrigem;
	}
	/**
	 * @return Returns the valorEncargos.
	 */
	public CSIBigDecimal getValorEncargos() {
		// Same fetch check as getTipoOrigem.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return valorEncargos;
	}
	
    /**<li><b>Descricao:</b> Dado de Interface </li> 
     * <li><b>Nome:</b> getDado </li>
     * @return Retorna o dado 
     */
    public DadoParamsTransCTF getDado()
    {
        // Cria o dado da classe
        DadoParamsTransConvenio dados = new DadoParamsTransConvenio();
        
        // Each reference field is read through its getter, so a fetch happens when needed, and it
        // is wrapped in its own Dado only when non-null; a null leaves that slot of the result
        // unset.
        if (getTipoOrigem() != null) 
        {
            DadoString dadoTipoOrigem = new DadoString();
            dadoTipoOrigem.setValor(getTipoOrigem());
            dados.setTipoOrigem(dadoTipoOrigem);
        }
        if (getValorEncargos() != null) 
        {
            DadoCSIBigDecimal dadoValorEncargos = new DadoCSIBigDecimal();
            dadoValorEncargos.setValor(getValorEncargos());
            dados.setValorEncargos(dadoValorEncargos);
        }
        
        // The int and boolean values are always wrapped because they cannot be null, so a number
        // never assigned shows up as 0.
        DadoInt dadoNumTransacao = new DadoInt();
        dadoNumTransacao.setValor(getNumTransacao());
        dados.setNumTransacao(dadoNumTransacao);
        if (getOperacao() != null) 
        {
            DadoString dadoOperacao = new DadoString();
            dadoOperacao.setValor(getOperacao());
            dados.setOperacao(dadoOperacao);
        }
        if (getNumDocumento() != null) 
        {
            DadoString dadoNumDocumento = new DadoString();
            dadoNumDocumento.setValor(getNumDocumento());
            dados.setNumDocumento(dadoNumDocumento);
        }
        
        DadoInt dadoCodigoMoeda = new DadoInt();
        dadoCodigoMoeda.setValor(getCodigoMoeda());
        dados.setCodigoMoeda(dadoCodigoMoeda);
        if (getValor() != null) 
        {
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(getValor());
            dados.setValor(dadoValor);
        }
        // The internal parameters are wrapped in DadoParametrosInternosCTF rather than in a
        // DadoString.
        if (getParamsInternos() != null) 
        {
            DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
            dadoParamsInternos.setValor(getParamsInternos());
            dados.setParamsInternos(dadoParamsInternos);
        }
        if (getBit62() != null) 
        {
            DadoString dadoBit62 = new DadoString();
            dadoBit62.setValor(getBit62());
            dados.setBit62(dadoBit62);
        }
        if (getCartao() != null) 
        {
            DadoString dadoCartao = new DadoString();
            dadoCartao.setValor(getCartao());
            dados.setCartao(dadoCartao);
        }
        if (getVencimentoCartao() != null) 
        {
            DadoString dadoVencimentoCartao = new DadoString();
            dadoVencimentoCartao.setValor(getVencimentoCartao());
            dados.setVencimentoCartao(dadoVencimentoCartao);
        }
        if (getNomeCliente() != null) 
        {
            DadoString dadoNomeCliente = new DadoString();
            dadoNomeCliente.setValor(getNomeCliente());
            dados.setNomeCliente(dadoNomeCliente);
        }
        if (getUltimos4Digitos() != null) 
        {
            DadoString dadoUltimos4Digitos = new DadoString();
            dadoUltimos4Digitos.setValor(getUltimos4Digitos());
            dados.setUltimos4Digitos(dadoUltimos4Digitos);
        }
        
        DadoBoolean dadoSolicit4UltimosDigitos = new DadoBoolean();
        dadoSolicit4UltimosDigitos.setValor(getSolicit4UltimosDigitos());
        dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);
        
        // Retorna o dado
        return dados;
    }
	/**
	 * CTOR
	 * @param numTrans
	 * @param oper
	 * @param numDoc
	 * @param codMoeda
	 * @param valor
	 * @param paramsCTF
	 * @param trilhaCartao
	 * @param vencCartao
	 * @param nomeCli
	 * @param ult4Dig
	 * @param solDig
	 * @param valorEncargos
	 * @param tipoOrigem
	 */
	public ParamsTransConvenio(
			int numTrans,
			String oper,
			String numDoc,
			int codMoeda,
			CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF,
			String trilhaCartao,
			String vencCartao,
			String nomeCli,
			String ult4Dig,
			boolean solDig,
			CSIBigDecimal valorEncargos,
			String tipoOrigem) {
		// The card fields go to ParamsTransCartao, and the two own fields are then assigned
		// directly, without the dirty check that the setters use.
		super(
			numTrans,
			oper,
			numDoc,
			codMoeda,
			valor,
			paramsCTF,
			trilhaCartao,
			vencCartao,
			nomeCli,
			ult4Dig,
			solDig);
		this.tipoOrigem = tipoOrigem;
		this.valorEncargos = valorEncargos;
	}
	/**
	 * Leaves both own fields null.
	 */
	public ParamsTransConvenio() {
		super();
	}
	/**
	 * Looked up by class name once, when the class loads; initializeContents and flushContents
	 * pass it along with each field number.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransConvenio");
	/**
	 * ParamsTransConvenioClassInfo.create builds instances through this constructor.
	 */
	public ParamsTransConvenio(ClassInfo classInfo) { super(classInfo); }
	// Field #1: Type = String   Name = tipoOrigem
	// Field #2: Type = CSIBigDecimal   Name = valorEncargos
	@Override public void initializeContents(GenericObject objectIn) {
		ClassInfo classInfo;
		classInfo = ParamsTransConvenio.myOdiClassInfoInstance;
		// Field numbers 1 and 2 follow the Field #1 and Field #2 order above; the own fields are
		// read before the superclass reads the inherited ones.
		this.tipoOrigem = (String)objectIn.getStringField(1, classInfo);
		this.valorEncargos = (CSIBigDecimal)objectIn.getClassField(2, classInfo);
		super.initializeContents(objectIn);
	}
	@Override public void flushContents(GenericObject objectIn) {
		ClassInfo classInfo;
		classInfo = ParamsTransConvenio.myOdiClassInfoInstance;
		// Writes the same two field numbers that initializeContents reads, then lets the
		// superclass write the inherited fields.
		objectIn.setStringField(1, (String)this.tipoOrigem, classInfo);
		objectIn.setClassField(2, this.valorEncargos, classInfo);
		super.flushContents(objectIn);
	}
	@Override public void clearContents() {
		// Clears only the two own fields; the superclass call clears the inherited ones.
		this.tipoOrigem = null;
		this.valorEncargos = null;
		super.clearContents();
	}

}
