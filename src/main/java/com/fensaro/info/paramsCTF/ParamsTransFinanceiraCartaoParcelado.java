/*
 * Holds persistent parameters for a card transaction paid in parcels, adding valorEntrada,
 * dataReferencia and a ConjuntoParcela to the inherited card fields. Each getter loads the object
 * from the store when its state is negative. getDado copies the inherited and own state into a
 * DadoParamsTransFinanceiraCartaoParcelado. initializeContents, flushContents and clearContents
 * handle the three own fields first and then call the superclass for the inherited ones.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class ParamsTransFinanceiraCartaoParcelado
	extends ParamsTransFinanceiraCartao {
	/**
	 * Looked up once and shared by all instances; passing it to getClassField and setClassField
	 * makes the indexes refer to this class's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado");
	private CSIBigDecimal valorEntrada;
	private Data dataReferencia;
	private ConjuntoParcela parcelas;

	/**
	 * The ClassInfo-only form that the ClassInfo create() methods call; the own fields stay null
	 * until initializeContents sets them.
	 */
	public ParamsTransFinanceiraCartaoParcelado(ClassInfo classInfo) {
		super(classInfo);
	}

	/**
	 * The first fifteen arguments go unchanged to the superclass; the last three are stored as
	 * given, so a null argument leaves that field null.
	 */
	public ParamsTransFinanceiraCartaoParcelado(
		int numTransacao,
		String operacao,
		String numDocumento,
		int codigoMoeda,
		CSIBigDecimal valor,
		ParametrosInternosCTF paramsInternos,
		String cartao,
		String vencimentoCartao,
		String nomeCliente,
		String ultimos4Digitos,
		boolean solicit4UltimosDigitos,
		String senha,
		int tamanhoSenha,
		boolean precisaSenha,
		CSIBigDecimal taxaServico,
		CSIBigDecimal valorEntrada,
		Data dataReferencia,
		ConjuntoParcela parcelas
) {

		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos, cartao, vencimentoCartao, nomeCliente, ultimos4Digitos, solicit4UltimosDigitos, senha, tamanhoSenha, precisaSenha, taxaServico);

		this.valorEntrada = CSIBigDecimal.getZero();
		this.valorEntrada = valorEntrada;
		this.dataReferencia = dataReferencia;
		this.parcelas = parcelas;
	}

	/**
	 * Returns the ConjuntoParcela itself, where getParcelas returns only an enumeration of its
	 * elements.
	 */
	public ConjuntoParcela getConjuntoParcelas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return parcelas;
	}

	/**
	 * Object-valued fields are copied only when non-null, so a null leaves that setter on dado
	 * uncalled; int and boolean fields are always copied. Every value is read through a getter, so
	 * an unloaded object is fetched before it is copied.
	 */
	public DadoParamsTransCTF getDado() {
		DadoParamsTransFinanceiraCartaoParcelado dado =
			new DadoParamsTransFinanceiraCartaoParcelado();

		DadoInt dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(this.getNumTransacao());
		dado.setNumTransacao(dadoNumTransacao);

		if (this.getOperacao() != null) {
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dado.setOperacao(dadoOperacao);
		};

		if (this.getNumDocumento() != null) {
			DadoString dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(this.getNumDocumento());
			dado.setNumDocumento(dadoNumDocumento);
		};

		DadoInt dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(this.getCodigoMoeda());
		dado.setCodigoMoeda(dadoCodigoMoeda);

		if (this.getValor() != null) {
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			dado.setValor(dadoValor);
		};

		if (this.getParamsInternos() != null) {
			DadoParametrosInternosCTF dadoParamsInternos =
				new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(this.getParamsInternos());
			dado.setParamsInternos(dadoParamsInternos);
		};

		if (this.getBit62() != null) {
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(this.getBit62());
			dado.setBit62(dadoBit62);
		};

		if (this.getCartao() != null) {
			DadoString dadoCartao = new DadoString();
			dadoCartao.setValor(this.getCartao());
			dado.setCartao(dadoCartao);
		};

		if (this.getVencimentoCartao() != null) {
			DadoString dadoVencimentoCartao = new DadoString();
			dadoVencimentoCartao.setValor(this.getVencimentoCartao());
			dado.setVencimentoCartao(dadoVencimentoCartao);
		};

		if (this.getNomeCliente() != null) {
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(this.getNomeCliente());
			dado.setNomeCliente(dadoNomeCliente);
		};

		if (this.getUltimos4Digitos() != null) {
			DadoString dadoUltimos4Digitos = new DadoString();
			dadoUltimos4Digitos.setValor(this.getUltimos4Digitos());
			dado.setUltimos4Digitos(dadoUltimos4Digitos);
		};

		DadoBoolean dadoSolicit4UltimosDigitos = new DadoBoolean();
		dadoSolicit4UltimosDigitos.setValor(this.getSolicit4UltimosDigitos());
		dado.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);

		if (this.getSenha() != null) {
			DadoString dadoSenha = new DadoString();
			dadoSenha.setValor(this.getSenha());
			dado.setSenha(dadoSenha);
		};

		DadoBoolean dadoPrecisaSenha = new DadoBoolean();
		dadoPrecisaSenha.setValor(this.getPrecisaSenha());
		dado.setPrecisaSenha(dadoPrecisaSenha);

		DadoInt dadoTamanhoSenha = new DadoInt();
		dadoTamanhoSenha.setValor(this.getTamanhoSenha());
		dado.setTamanhoSenha(dadoTamanhoSenha);

		if (this.getTaxaServico() != null) {
			DadoCSIBigDecimal dadoTaxaServico = new DadoCSIBigDecimal();
			dadoTaxaServico.setValor(this.getTaxaServico());
			dado.setTaxaServico(dadoTaxaServico);
		};

		if (this.getFormaPagamento() != null) {
			DadoString dadoFormaPagamento = new DadoString();
			dadoFormaPagamento.setValor(this.getFormaPagamento());
			dado.setFormaPagamento(dadoFormaPagamento);
		};

		DadoInt dadoAlgorLeituraSenhaPin = new DadoInt();
		dadoAlgorLeituraSenhaPin.setValor(this.getAlgorLeituraSenhaPin());
		dado.setAlgorLeituraSenhaPin(dadoAlgorLeituraSenhaPin);

		if (this.getValorEntrada() != null) {
			DadoCSIBigDecimal dadoValorEntrada = new DadoCSIBigDecimal();
			dadoValorEntrada.setValor(this.getValorEntrada());
			dado.setValorEntrada(dadoValorEntrada);
		};

		if (this.getDataReferencia() != null) {
			DadoData dadoDataReferencia = new DadoData();
			dadoDataReferencia.setValor(this.getDataReferencia());
			dado.setDataReferencia(dadoDataReferencia);
		};

		// Each Parcela gets its own DadoOpcaoVetorParcela and is added in enumeration order, so
		// three parcels give a three-element vector in the same order.
		if (this.getParcelas() != null) {
			DadoVetor dadoVetorParcelas = new DadoVetor();
			Vector vectorParcelas = new Vector();
			Enumeration enumerationParcelas = this.getParcelas();
			while (enumerationParcelas.hasMoreElements()) {
				DadoOpcaoVetorParcela dadoOpcaoVetorParcelas =
					new DadoOpcaoVetorParcela();
				// Every element must be a Parcela, or the cast throws ClassCastException.
				dadoOpcaoVetorParcelas.setValor(
					(Parcela) enumerationParcelas.nextElement());
				vectorParcelas.add(dadoOpcaoVetorParcelas);
			}
			dadoVetorParcelas.setValor(vectorParcelas);
			dado.setParcelas(dadoVetorParcelas);
		};

		return dado;
	}

	public Data getDataReferencia() {

		// A negative ODIObjectState means the stored fields are not loaded yet, so fetch loads
		// them before the field is read.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return dataReferencia;
	}

	public Enumeration getParcelas() {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return parcelas.elementos();
	}

	public CSIBigDecimal getValorEntrada() {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return valorEntrada;
	}

	/**
	 * Indexes 1 to 3 must match this class's registered field list and the indexes used in
	 * flushContents.
	 */
	public void initializeContents(GenericObject theObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		this.valorEntrada = (CSIBigDecimal)theObject.getClassField(1,classInfo);
		this.dataReferencia = (Data)theObject.getClassField(2,classInfo);
		this.parcelas = (ConjuntoParcela)theObject.getClassField(3,classInfo);
		super.initializeContents(theObject);
	}

	/**
	 * Writes the three own fields at the indexes that initializeContents reads, then lets the
	 * superclass write the inherited fields.
	 */
	public void flushContents(GenericObject theObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		theObject.setClassField(1,this.valorEntrada,classInfo);
		theObject.setClassField(2,this.dataReferencia,classInfo);
		theObject.setClassField(3,this.parcelas,classInfo);
		super.flushContents(theObject);
	}

	/**
	 * A field added to this class needs a line here, in initializeContents and in flushContents.
	 */
	public void clearContents() {
		this.valorEntrada = null;
		this.dataReferencia = null;
		this.parcelas = null;
		super.clearContents();
	}
}
