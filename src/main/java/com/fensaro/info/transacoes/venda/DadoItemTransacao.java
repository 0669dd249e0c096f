/*
 * Holds one item of a sale or return transaction: the product, discount type, serial number, order
 * number, sequence number and complementary-warranty details. Its accessors read and write the
 * fields directly, without the com.odi fetch or dirty calls used elsewhere in this package. Only
 * produto, numeroSerial, numeroPedido and numeroSequencial go through the slot methods; the other
 * fields stay in memory only. setProduto, setNumeroSerial and setTipoDesconto also raise the
 * inherited setAltera flag.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Classe que implementa os dados relativos a um item de uma transacao de
 * vendas ou devoluções.
 */
public class DadoItemTransacao extends DadoItemGenerico {
	
	private static final long serialVersionUID = -5091730498651837836L;
	
	/**
	 * Only the four fields listed in DadoItemTransacaoClassInfo have slots. tipoDesconto and the
	 * five warranty fields are not touched by initializeContents, flushContents or clearContents.
	 */
	private DadoProdutoTransacao produto;
	private DadoString tipoDesconto;
	private DadoLong tipoGarantiaComplementar;
	private DadoLong qtdeGarantiaComplementar;
	private DadoLong tempoGarantiaComplementar;
	private DadoString descGarantiaComplementar;
	private DadoCSIBigDecimal valorGarantiaComplementar;
	
	private DadoNumeroSerial numeroSerial;

	private DadoString numeroPedido;
	private DadoInt numeroSequencial;

public DadoProdutoTransacao getProduto() {
	return produto;
}

public DadoString getTipoDesconto() {
	return tipoDesconto;
}

/**
 * The change flag is raised after the assignment. setNumeroSerial and setTipoDesconto do the same.
 */
public void setProduto(DadoProdutoTransacao novoValor) {
	produto = novoValor;
	setAltera(true);
}

public DadoNumeroSerial getNumeroSerial() {
	return numeroSerial;
}

public void setNumeroSerial(DadoNumeroSerial novoNumeroSerial) {
	numeroSerial = novoNumeroSerial;
	setAltera(true);
}

public DadoString getNumeroPedido() {
	return numeroPedido;
}

public DadoInt getNumeroSequencial() {
	return numeroSequencial;
}

/**
 * Unlike setProduto, this setter and the warranty setters below leave the setAltera flag
 * unchanged.
 */
public void setNumeroPedido(DadoString numPedido) {
	numeroPedido = numPedido;
}

public void setNumeroSequencial(DadoInt numSeq) {
	numeroSequencial = numSeq;
}

public void setTipoDesconto(DadoString novoValor) {
	tipoDesconto = novoValor;
	setAltera(true);
}

	public DadoString getDescGarantiaComplementar() {
		return descGarantiaComplementar;
	}

	public DadoLong getQtdeGarantiaComplementar() {
		return qtdeGarantiaComplementar;
	}

	public DadoLong getTempoGarantiaComplementar() {
		return tempoGarantiaComplementar;
	}

	public DadoLong getTipoGarantiaComplementar() {
		return tipoGarantiaComplementar;
	}

	public void setDescGarantiaComplementar(DadoString string) {
		descGarantiaComplementar = string;
	}

	public void setQtdeGarantiaComplementar(DadoLong long1) {
		qtdeGarantiaComplementar = long1;
	}

	public void setTempoGarantiaComplementar(DadoLong long1) {
		tempoGarantiaComplementar = long1;
	}

	public void setTipoGarantiaComplementar(DadoLong long1) {
		tipoGarantiaComplementar = long1;
	}

	public DadoCSIBigDecimal getValorGarantiaComplementar() {
		return valorGarantiaComplementar;
	}

	public void setValorGarantiaComplementar(DadoCSIBigDecimal bigdecimal) {
		valorGarantiaComplementar = bigdecimal;
	}


	/**
	 * Passed with each slot number 1 to 4, so the slots are resolved against this class's
	 * descriptor and not a superclass's.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoItemTransacao");

	/**
	 * Slot numbers follow DadoItemTransacaoClassInfo: produto, numeroSerial, numeroPedido and
	 * numeroSequencial.
	 */
	public void initializeContents(GenericObject go) {
		produto = (DadoProdutoTransacao) go.getClassField(1, myOdiClassInfoInstance);
		numeroSerial = (DadoNumeroSerial) go.getClassField(2, myOdiClassInfoInstance);
		numeroPedido = (DadoString) go.getClassField(3, myOdiClassInfoInstance);
		numeroSequencial = (DadoInt) go.getClassField(4, myOdiClassInfoInstance);
		super.initializeContents(go);
	}

	/**
	 * Writes the four stored fields to slots 1 to 4, in the same order initializeContents reads
	 * them, and only then calls the superclass.
	 */
	public void flushContents(GenericObject go) {
		go.setClassField(1, produto, myOdiClassInfoInstance);
		go.setClassField(2, numeroSerial, myOdiClassInfoInstance);
		go.setClassField(3, numeroPedido, myOdiClassInfoInstance);
		go.setClassField(4, numeroSequencial, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	/**
	 * Nulls only the four stored fields. tipoDesconto and the warranty fields keep their values
	 * through this call.
	 */
	public void clearContents() {
		produto = null;
		numeroSerial = null;
		numeroPedido = null;
		numeroSequencial = null;
		super.clearContents();
	}

	public DadoItemTransacao() {
	}

	/**
	 * DadoItemTransacaoClassInfo.create builds instances through this constructor.
	 */
	public DadoItemTransacao(ClassInfo classInfo) {
		super(classInfo);
	}
}
