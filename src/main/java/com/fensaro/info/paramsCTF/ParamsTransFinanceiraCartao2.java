/*
 * Holds extra card-transaction parameters on top of ParamsTransFinanceiraCartao and keeps them in
 * an ODI object store. Every getter here calls ObjectStore.fetch first when ODIObjectState is
 * negative. Every setter calls ObjectStore.dirty first when the 2 bit of ODIObjectState is set, so
 * reads and writes go through the store. initializeContents, flushContents and clearContents move
 * the ten added fields to and from a GenericObject by index, then hand off to the superclass.
 * getDado copies the whole state, inherited values included, into a
 * DadoParamsTransFinanceiraCartao2 transfer object.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Parƒmetros Especiosos para Transa‚äes Financeiras de CartŠo do CTF
 */
public class ParamsTransFinanceiraCartao2 extends ParamsTransFinanceiraCartao {

	private int wflags;
	private int tipoCartao;
	private String numeroCartaoExterno;
	private String cvv2;
	/**
	 * Starts at zero, but the constructor overwrites it with its argument, which may be null, and
	 * clearContents sets it to null, which is why getDado checks it for null.
	 */
	private CSIBigDecimal taxaEmbarque = CSIBigDecimal.getZero();
	private CSIBigDecimal valorSaque = CSIBigDecimal.getZero();
	private Data dataVencimento = new Data();
	private char planoPagamento;
	/**
	 * Not a constructor argument: it stays 0 until setNumParcelas is called or initializeContents
	 * loads it from the store.
	 */
	private int numParcelas;
	private String trilhaUm;
	private static final long serialVersionUID = 1862381602016050975L;

	/**
	 * Passes the shared transaction, card and PIN values to the superclass first, then assigns the
	 * added fields through the setters, so each write goes through the same dirty check as any
	 * later change.
	 */
	public ParamsTransFinanceiraCartao2(int numTransacao, String operacao, String numDocumento, int codigoMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsInternos, String cartao, String vencimentoCartao, String nomeCliente, 
			String ultimos4Digitos, boolean solicit4UltimosDigitos, String senha, int tamanhoSenha,
			boolean precisaSenha, CSIBigDecimal taxaServico, int wflags, int tipoCartao, String numeroCartaoExterno, 
			CSIBigDecimal taxaEmbarque, String codSegurancaWicar, CSIBigDecimal valorSaque, Data dataVencimento, 
			char planoPagamento, String trilhaUm) {
		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos, 
				cartao,vencimentoCartao, nomeCliente, ultimos4Digitos, solicit4UltimosDigitos,
				senha, tamanhoSenha, precisaSenha, taxaServico);
		setWflags(wflags);
		setTipoCartao(tipoCartao);
		setNumeroCartaoExterno(numeroCartaoExterno);
		setTaxaEmbarque(taxaEmbarque);
		// The cvv2 field is filled from the codSegurancaWicar argument; there is no parameter
		// named cvv2.
		setCvv2(codSegurancaWicar);
		setValorSaque(valorSaque);
		setDataVencimento(dataVencimento);
		setPlanoPagamento(planoPagamento);	
		setTrilhaUm(trilhaUm);
	}

	/**
	 * ParamsTransFinanceiraCartao2ClassInfo.create calls this; it sets no field itself, so the
	 * added fields keep their declaration defaults until initializeContents fills them.
	 */
	public ParamsTransFinanceiraCartao2(ClassInfo classInfo) {
		super(classInfo);
	}

	public String getCvv2() 
	{
		// A negative state makes fetch run before the field is read, so the value returned is the
		// one held in the store.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cvv2;
	}

	/**
	 * Reads every value through its getter, so a not-yet-loaded instance is fetched first.
	 * Primitive values (ints, booleans and the plan char) are always wrapped and set, even when 0
	 * or false. Reference values are wrapped only when non-null. For example, an instance built
	 * with a null trilhaUm leaves setTrilhaUm on dados uncalled rather than setting it to a
	 * wrapped null.
	 */
	public DadoParamsTransCTF getDado() {
		DadoInt dadoNumTransacao;
		DadoString dadoOperacao;
		DadoString dadoBit62;
		DadoString dadoCartao;
		DadoString dadoVencimentoCartao;
		DadoString dadoNomeCliente;
		DadoInt dadoTamanhoSenha;
		DadoParametrosInternosCTF dadoParamsInternos;
		DadoString dadoSenha;
		DadoCSIBigDecimal dadoTaxaServico;
		DadoString dadoFormaPagamento;
		DadoInt dadoAlgorLeituraSenhaPin;
		DadoBoolean dadoPrecisaSenha;
		DadoInt dadoCodigoMoeda;
		DadoString dadoNumDocumento;
		DadoBoolean dadoSolicit4UltimosDigitos;
		DadoString dadoUltimos4Digitos;
		DadoCSIBigDecimal dadoValor;
		DadoInt dadoWflags;
		DadoInt dadoTipoCartao;
		DadoString dadoNumeroCartaoExterno;
		DadoCSIBigDecimal dadoTaxaEmbarque;
		DadoString dadoCvv2;

		// Declared as the subclass type so the card-specific setters below can be reached; it is
		// returned through the DadoParamsTransCTF return type.
		DadoParamsTransFinanceiraCartao2 dados = new DadoParamsTransFinanceiraCartao2();

		dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(this.getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);

		if (this.getOperacao() != null) {
			dadoOperacao = new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dados.setOperacao(dadoOperacao);
		}

		if (this.getNumDocumento() != null) {
			dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(this.getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}

		dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(this.getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);
                
		if (this.getValor() != null) {
			dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			dados.setValor(dadoValor);
		}

		if (this.getParamsInternos() != null) {
			dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(this.getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}

		if (this.getBit62() != null) {
			dadoBit62 = new DadoString();
			dadoBit62.setValor(this.getBit62());
			dados.setBit62(dadoBit62);
		}

		if (this.getCartao() != null) {
			dadoCartao = new DadoString();
			dadoCartao.setValor(this.getCartao());
			dados.setCartao(dadoCartao);
		}

		if (this.getVencimentoCartao() != null) {
			dadoVencimentoCartao = new DadoString();
			dadoVencimentoCartao.setValor(this.getVencimentoCartao());
			dados.setVencimentoCartao(dadoVencimentoCartao);
		}

		if (this.getNomeCliente() != null) {
			dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(this.getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}

		if (this.getUltimos4Digitos() != null) {
			dadoUltimos4Digitos = new DadoString();
			dadoUltimos4Digitos.setValor(this.getUltimos4Digitos());
			dados.setUltimos4Digitos(dadoUltimos4Digitos);
		}

		dadoSolicit4UltimosDigitos = new DadoBoolean();
		dadoSolicit4UltimosDigitos.setValor(this.getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);

		if (this.getSenha() != null) {
			dadoSenha = new DadoString();
			dadoSenha.setValor(this.getSenha());
			dados.setSenha(dadoSenha);
		}

		dadoPrecisaSenha = new DadoBoolean();
		dadoPrecisaSenha.setValor(this.getPrecisaSenha());
		dados.setPrecisaSenha(dadoPrecisaSenha);

		dadoTamanhoSenha = new DadoInt();
		dadoTamanhoSenha.setValor(this.getTamanhoSenha());
		dados.setTamanhoSenha(dadoTamanhoSenha);

		if (this.getTaxaServico() != null) {
			dadoTaxaServico = new DadoCSIBigDecimal();
			dadoTaxaServico.setValor(this.getTaxaServico());
			dados.setTaxaServico(dadoTaxaServico);
		}

		if (this.getFormaPagamento() != null) {
			dadoFormaPagamento = new DadoString();
			dadoFormaPagamento.setValor(this.getFormaPagamento());
			dados.setFormaPagamento(dadoFormaPagamento);
		}

		dadoAlgorLeituraSenhaPin = new DadoInt();
		dadoAlgorLeituraSenhaPin.setValor(this.getAlgorLeituraSenhaPin());
		dados.setAlgorLeituraSenhaPin(dadoAlgorLeituraSenhaPin);

		dadoWflags = new DadoInt();
		dadoWflags.setValor(this.getWflags());
		dados.setWflags(dadoWflags);

		dadoTipoCartao = new DadoInt();
		dadoTipoCartao.setValor(this.getTipoCartao());
		dados.setTipoCartao(dadoTipoCartao);

		if (this.getNumeroCartaoExterno() != null) {
			dadoNumeroCartaoExterno = new DadoString();
			dadoNumeroCartaoExterno.setValor(this.getNumeroCartaoExterno());
			dados.setNumeroCartaoExterno(dadoNumeroCartaoExterno);
		}

		if (this.getTaxaEmbarque() != null) {
			dadoTaxaEmbarque = new DadoCSIBigDecimal();
			dadoTaxaEmbarque.setValor(this.getTaxaEmbarque());
			dados.setTaxaEmbarque(dadoTaxaEmbarque);
		}

		if (this.getCvv2() != null) {
			dadoCvv2 = new DadoString();
			dadoCvv2.setValor(this.getCvv2());
			dados.setCvv2(dadoCvv2);
		}

		if (this.getValorSaque() != null) {
			DadoCSIBigDecimal dadoValorSaque = new DadoCSIBigDecimal();
			dadoValorSaque.setValor(this.getValorSaque());
			dados.setValorSaque(dadoValorSaque);
		}

		if (this.getDataVencimento() != null) {
			DadoData dadoDataVencimento = new DadoData();
			dadoDataVencimento.setValor(this.getDataVencimento());
			dados.setDataVencimento(dadoDataVencimento);
		}

		DadoChar dadoPlanoPagamento = new DadoChar();
		dadoPlanoPagamento.setValor(this.getPlanoPagamento());
		dados.setPlanoPagamento(dadoPlanoPagamento);

		if (this.getTrilhaUm() != null) {
			DadoString dadoTrilhaUm = new DadoString();
			dadoTrilhaUm.setValor(this.getTrilhaUm());
			dados.setTrilhaUm(dadoTrilhaUm);
		}
		
		// Read through getNumparcelas, with a lower-case p, and always set, so an instance with no
		// instalments still carries a DadoInt holding 0.
		DadoInt dadoNumParcelas = new DadoInt();
		dadoNumParcelas.setValor(this.getNumparcelas());
		dados.setNumParcelas(dadoNumParcelas);
		
		return dados;
	}

	public Data getDataVencimento() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataVencimento;
	}

	public String getNumeroCartaoExterno() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCartaoExterno;
	}

	public char getPlanoPagamento() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return planoPagamento;
	}

	public CSIBigDecimal getTaxaEmbarque() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return taxaEmbarque;
	}

	public int getTipoCartao() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoCartao;
	}

	public String getTrilhaUm() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return trilhaUm;
	}

	public CSIBigDecimal getValorSaque() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorSaque;
	}

	public int getWflags() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return wflags;
	}

	/**
	 * The dirty call comes before the assignment so the store records the object as changed and
	 * flushContents later writes the new value; every setter below repeats this guard.
	 */
	public void setCvv2(String newCvv2) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			cvv2 = newCvv2;
	}

	public void setDataVencimento(Data newDataVencimento) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			dataVencimento = newDataVencimento;
	}

	public void setNumeroCartaoExterno(String newNumeroCartaoExterno) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			numeroCartaoExterno = newNumeroCartaoExterno;
	}

	public void setPlanoPagamento(char newPlanoPagamento) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			planoPagamento = newPlanoPagamento;
	}

	public void setTaxaEmbarque(CSIBigDecimal newTaxaEmbarque) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			taxaEmbarque = newTaxaEmbarque;
	}

	public void setTipoCartao(int newTipoCartao) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			tipoCartao = newTipoCartao;
	}

	public void setTrilhaUm(String newTrilhaUm) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			trilhaUm = newTrilhaUm;
	}

	public void setValorSaque(CSIBigDecimal newValorSaque) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			valorSaque = newValorSaque;
	}

	public void setWflags(int newWflags) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			wflags = newWflags;
	}

	/**
	 * getDado depends on this exact name, getNumparcelas, while the matching setter is
	 * setNumParcelas.
	 */
	public int getNumparcelas() 
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numParcelas;
	}
	
	public void setNumParcelas(int num) 
	{
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			numParcelas = num;
	}
	
	
	/**
	 * Looked up by a literal class name, so renaming or moving the class needs this string
	 * changed. It is passed to each indexed GenericObject accessor below so the indexes refer to
	 * this class's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2");
	
	// Field indexes follow the order declared in ParamsTransFinanceiraCartao2ClassInfo
	public void initializeContents(GenericObject inContents) {


		// Index 1 is wflags, the first entry of the field array in
		// ParamsTransFinanceiraCartao2ClassInfo, and each later index follows that array up to 10
		// for trilhaUm. Reordering either side alone loads values into the wrong fields.
		this.wflags = inContents.getIntField(1, myOdiClassInfoInstance);
		this.tipoCartao = inContents.getIntField(2, myOdiClassInfoInstance);
		this.numeroCartaoExterno = inContents.getStringField(3, myOdiClassInfoInstance);
		this.cvv2 = inContents.getStringField(4, myOdiClassInfoInstance);
		// Class-typed fields come back untyped and are cast here; a stored value of another type
		// would throw ClassCastException.
		this.taxaEmbarque = (CSIBigDecimal) inContents.getClassField(5, myOdiClassInfoInstance);
		this.valorSaque = (CSIBigDecimal) inContents.getClassField(6, myOdiClassInfoInstance);
		this.dataVencimento = (Data) inContents.getClassField(7, myOdiClassInfoInstance);
		this.planoPagamento = inContents.getCharField(8, myOdiClassInfoInstance);
		this.numParcelas = inContents.getIntField(9, myOdiClassInfoInstance);
		this.trilhaUm = inContents.getStringField(10, myOdiClassInfoInstance);
	
		// The superclass loads its own fields only after this class's ten are set.
		super.initializeContents(inContents);
	}

	/**
	 * Must write the same ten indexes, with the same field types, that initializeContents reads,
	 * or a stored object reloads with its values shifted; the superclass's fields are written
	 * afterwards.
	 */
	public void flushContents(GenericObject outContents) {

		outContents.setIntField(1, this.wflags, myOdiClassInfoInstance);
		outContents.setIntField(2, this.tipoCartao, myOdiClassInfoInstance);
		outContents.setStringField(3, this.numeroCartaoExterno, myOdiClassInfoInstance);
		outContents.setStringField(4, this.cvv2, myOdiClassInfoInstance);
		outContents.setClassField(5, this.taxaEmbarque, myOdiClassInfoInstance);
		outContents.setClassField(6, this.valorSaque, myOdiClassInfoInstance);
		outContents.setClassField(7, this.dataVencimento, myOdiClassInfoInstance);
		outContents.setCharField(8, this.planoPagamento, myOdiClassInfoInstance);
		outContents.setIntField(9, this.numParcelas, myOdiClassInfoInstance);
		outContents.setStringField(10, this.trilhaUm, myOdiClassInfoInstance);
		
		super.flushContents(outContents);
	}

	/**
	 * Leaves the reference fields null rather than the zero and new-date defaults from the
	 * declarations, so any reader after this must cope with null.
	 */
	public void clearContents() {


		this.wflags = 0;
		this.tipoCartao = 0;
		this.numeroCartaoExterno = null;
		this.cvv2 = null;
		this.taxaEmbarque = null;
		this.valorSaque = null;
		this.dataVencimento = null;
		// This is char 0, the NUL character, not the digit '0'.
		this.planoPagamento = 0;
		this.numParcelas = 0;
		this.trilhaUm = null;
				
		super.clearContents();
	}

}
