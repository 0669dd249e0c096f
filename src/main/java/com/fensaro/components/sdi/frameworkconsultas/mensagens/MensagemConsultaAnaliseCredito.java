/*
 * Holds the inputs of a credit analysis query on top of the store and component numbers kept by
 * MensagemConsultaSDI; each getter returns and each setter stores its value exactly as given, with
 * no checks or conversion.
 */
package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

public class MensagemConsultaAnaliseCredito extends MensagemConsultaSDI {
	/**
	 * Stays null until setValTotal is called, while the long and int fields below read as zero
	 * until set, so a zero cannot be told apart from a value that was never filled in.
	 */
	private CSIBigDecimal valTotal;
	private long codCliente;
	private static final long serialVersionUID = 7280913097744994046L;
	private long codEmpresa;
	private int codFil;
	private long codFuncionario;
	private Data data;
	private int empresa;
	/**
	 * Instalments are kept as raw text and are never parsed here.
	 */
	private String parcelas;
	private long pedido;

	public CSIBigDecimal getValTotal() {
		return valTotal;
	}

	public void setValTotal(CSIBigDecimal newValTotal) {
		valTotal = newValTotal;
	}

	public long getCodCliente() {
		return codCliente;
	}

	public long getCodEmpresa() {
		return codEmpresa;
	}

	public int getCodFil() {
		return codFil;
	}

	public long getCodFuncionario() {
		return codFuncionario;
	}

	public Data getData() {
		return data;
	}

	public int getEmpresa() {
		return empresa;
	}

	public String getParcelas() {
		return parcelas;
	}

	public long getPedido() {
		return pedido;
	}

	public void setCodCliente(long newCodCliente) {
		codCliente = newCodCliente;
	}

	public void setCodEmpresa(long codEmpresa) {
		this.codEmpresa = codEmpresa;
	}

	public void setCodFil(int valor) {
		this.codFil = valor;
	}

	public void setCodFuncionario(long codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public void setData(Data valor) {
		this.data = valor;
	}

	public void setEmpresa(int valor) {
		this.empresa = valor;
	}

	public void setParcelas(String valor) {
		this.parcelas = valor;
	}

	public void setPedido(long valor) {
		this.pedido = valor;
	}
}
