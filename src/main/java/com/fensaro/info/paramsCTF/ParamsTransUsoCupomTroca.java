/*
 * Carries the ParamsTransCTF base values plus ten fields, and converts itself into a
 * DadoParamsTransUsoCupomTroca through getDado. The full constructor fills the base values and
 * eight of the fields; numeroCupom and numTransacaoTEF are set only through their setters. getDado
 * then copies most base and subclass values into Dado* holders, one holder per value.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;

public class ParamsTransUsoCupomTroca extends ParamsTransCTF {

	/**
	 * Fixed so serialized instances keep deserializing across builds.
	 */
	private static final long serialVersionUID = 3536620171234542451L;

	private int numeroCupom;
	private int numTransacaoTEF;
	private String cpf;
	private Data dataNascimentoCliente;
	private String mac;
	private Data dataCodigoBarras;
	private long numValeTroca;
	private String operador;
	private String operadorAutorizacao;
	private long nsuSensibilizacao;
	
	
	/**
	 * Builds the transfer object value by value. Object values (Strings, Data, valor,
	 * paramsInternos, bit62) are wrapped only when non-null, so a null leaves that entry unset in
	 * d rather than holding a null. numeroCupom and numTransacaoTEF are not copied into the
	 * result.
	 */
	public DadoParamsTransCTF getDado() {
		DadoParamsTransUsoCupomTroca d = new DadoParamsTransUsoCupomTroca();
		
		if (getCpf()!=null) {
			DadoString dc = new DadoString();
			dc.setValor(this.getCpf());
			d.setCpf(dc);
		}
		
		if (this.getDataNascimentoCliente()!=null) {
			DadoData dc = new DadoData();
			dc.setValor(this.getDataNascimentoCliente());
			d.setDataNascimentoCliente(dc);
		}
		
		if (this.getMac()!=null) {
			DadoString dc = new DadoString();
			dc.setValor(this.getMac());
			d.setMac(dc);
		}
		
		if(this.getDataCodigoBarras()!=null)
		{
			DadoData dc = new DadoData();
			dc.setValor(this.getDataCodigoBarras());
			d.setDataCodigoBarras(dc);
		}
		
		
		// Primitive values are always wrapped, with no null test: a numValeTroca of 0 yields a
		// DadoLong holding 0, not an absent entry. The same holds for numTransacao, codigoMoeda
		// and nsuSensibilizacao below.
		DadoLong dl = new DadoLong();
		dl.setValor(this.getNumValeTroca());
		d.setNumValeTroca(dl);
		
		DadoInt dc = new DadoInt();
		// numTransacao comes from the base class, not from numTransacaoTEF.
		dc.setValor(this.getNumTransacao());
		d.setNumTransacao(dc);
		
		if (getOperacao()!=null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getOperacao());
			d.setOperacao(ds);
		}
		
		if (getOperador()!=null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getOperador());
			d.setOperador(ds);
		}
		
		if (getOperadorAutorizacao()!=null)
		{
			DadoString ds = new DadoString();
			ds.setValor(this.getOperadorAutorizacao());
			d.setOperadorAutorizacao(ds);
		}
			
		if (getNumDocumento()!=null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getNumDocumento());
			d.setNumDocumento(ds);
		}
		
		DadoInt di = new DadoInt();
		di.setValor(this.getCodigoMoeda());
		d.setCodigoMoeda(di);
		
		if (this.getValor()!=null) {
			DadoCSIBigDecimal dv = new DadoCSIBigDecimal();
			dv.setValor(this.getValor());
			d.setValor(dv);
		}
		
		DadoLong dal = new DadoLong();
		dal.setValor(getNsuSensibilizacao());
		d.setNsuSensibilizacao(dal);
		
		if (this.getParamsInternos()!=null) {
			DadoParametrosInternosCTF dp = new DadoParametrosInternosCTF();
			dp.setValor(this.getParamsInternos());
			d.setParamsInternos(dp);
		}
		
		if (this.getBit62()!=null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getBit62());
			d.setBit62(ds);
		}
		
		return d;
	}
	
	public int getNumeroCupom() {
		return numeroCupom;
	}
	
	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}
	
	public int getNumTransacaoTEF() {
		return numTransacaoTEF;
	}
	
	public void setNumTransacaoTEF(int numTransacaoTEF) {
		this.numTransacaoTEF = numTransacaoTEF;
	}
	
	public String getCpf() {
		return cpf;
	}
	
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	
	public Data getDataNascimentoCliente() {
		return dataNascimentoCliente;
	}
	
	public void setDataNascimentoCliente(Data dataNascimentoCliente) {
		this.dataNascimentoCliente = dataNascimentoCliente;
	}
	
	public String getMac() {
		return mac;
	}
	
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public Data getDataCodigoBarras() {
		return dataCodigoBarras;
	}

	public void setDataCodigoBarras(Data dataCodigoBarras) {
		this.dataCodigoBarras = dataCodigoBarras;
	}

	public long getNumValeTroca() {
		return numValeTroca;
	}

	public void setNumValeTroca(long numValeTroca) {
		this.numValeTroca = numValeTroca;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	public String getOperadorAutorizacao() {
		return operadorAutorizacao;
	}

	public void setOperadorAutorizacao(String operadorAutorizacao) {
		this.operadorAutorizacao = operadorAutorizacao;
	}

	public long getNsuSensibilizacao() {
		return nsuSensibilizacao;
	}

	public void setNsuSensibilizacao(long nsuSensibilizacao) {
		this.nsuSensibilizacao = nsuSensibilizacao;
	}

	/**
	 * Passes the first six arguments to the ParamsTransCTF constructor, then stores the eight
	 * subclass arguments; numeroCupom and numTransacaoTEF stay 0 until their setters are called.
	 */
	public ParamsTransUsoCupomTroca(int numTrans, String oper, String numDoc,
			int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String cpf,
			Data dataNascimentoCliente, String mac,Data dataCodigoBarras,long numValeTroca,
			String operador,String operadorAutorizacao,long nsuSensibilizacao) {
		
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		
		this.cpf = cpf;
		this.dataNascimentoCliente = dataNascimentoCliente;
		this.mac=mac;
		this.dataCodigoBarras = dataCodigoBarras;
		this.numValeTroca=numValeTroca;
		this.operador=operador;
		this.operadorAutorizacao=operadorAutorizacao;
		this.nsuSensibilizacao=nsuSensibilizacao;
	}

	/**
	 * Leaves all fields at their Java defaults (null or 0), so getDado on such an instance wraps
	 * only the primitive values, each as 0, plus any base values that are present.
	 */
	public ParamsTransUsoCupomTroca() {

	}

}
