/*
 * Bordero is a movement that groups other movements by their string keys and records where they
 * were deposited: bank, branch, account and the deposit and confirmation dates. Keys enter and
 * leave the list through incluiMovimento and excluiMovimento. getMovimentos walks that list, and
 * getDados uses it when it copies the whole bordero into a DadosBordero. getDados wraps each field
 * in its own Dado holder and adds one "inclusao" entry per key. The two static methods convert
 * status strings to the byte codes used in that transfer object and back.
 */
package com.fensaro.info.movimento;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Bordero extends Movimento {

	private long numeroBordero;
	private Data dataConfirmacao;
	private Data dataDeposito;
	private String banco;
	private String conta;
	private String agencia;
	private String dp6;
	/**
	 * Holds movement keys as Strings in insertion order; getDados casts every element to String,
	 * so any other element type fails there with ClassCastException.
	 */
	private ArrayList chavesDosMovimentos = new ArrayList();
	
	public String getAgencia() {
		return agencia;
	}
	public String getBanco() {
		return banco;
	}
	public String getConta() {
		return conta;
	}
	public Data getDataConfirmacao() {
		return dataConfirmacao;
	}
	public Data getDataDeposito() {
		return dataDeposito;
	}
	public String getDp6() {
		return dp6;
	}
	public long getNumeroBordero() {
		return numeroBordero;
	}
	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}
	public void setBanco(String banco) {
		this.banco = banco;
	}
	public void setConta(String conta) {
		this.conta = conta;
	}
	public void setDataConfirmacao(Data dataConfirmacao) {
		this.dataConfirmacao = dataConfirmacao;
	}
	public void setDataDeposito(Data dataDeposito) {
		this.dataDeposito = dataDeposito;
	}
	public void setDp6(String dp6) {
		this.dp6 = dp6;
	}
	public void setNumeroBordero(long numeroBordero) {
		this.numeroBordero = numeroBordero;
	}
	
	
	
	
	/**
	 * Removes only the first element equal to the key and returns false when the key is not in the
	 * list.
	 */
	public boolean excluiMovimento(String chaveMovimento){
		return chavesDosMovimentos.remove(chaveMovimento);
	}
	/**
	 * Joins bank, branch and account with "-", writing "*" for each one that is null; for example
	 * bank "001", branch null and account "123" give "001-*-123".
	 */
	public String getBancoAgenciaContaDV() {
		return 
		(new StringBuffer(String.valueOf((this.getBanco()==null)?"*":this.getBanco())))
		.append("-")
		.append((this.getAgencia()==null)?"*":this.getAgencia())
		.append("-")
		.append((this.getConta()==null)?"*":this.getConta())
		.toString();
	}
	
	/**
	 * Returns the list itself, not a copy, so changes made by the caller change this bordero's
	 * keys.
	 */
	public ArrayList getChavesDosMovimentos() {
		return chavesDosMovimentos;
	}
	
	/**
	 * Builds a new DadosBordero, copying each field into a fresh Dado wrapper; the last-change
	 * date, validity start and version number come from inherited getters, and the bordero date is
	 * the movement date.
	 */
	public DadosBordero getDados() {
		DadosBordero db = new DadosBordero();
		
		DadoData dataUltAlt = new DadoData();
		dataUltAlt.setValor(this.getDataUltimaAlteracao());
		db.setDataUltimaAlteracao(dataUltAlt);

		DadoData dataVal = new DadoData();
		dataVal.setValor(this.getDataInicioValidade());
		db.setDataInicioValidade(dataVal);
		
		db.setNumeroVersao(this.getNumeroVersao());
		
		DadoData dataBord = new DadoData();
		dataBord.setValor(this.getDataMovimento());
		db.setDataBordero(dataBord);

		DadoString codLoj = new DadoString();
		codLoj.setValor(this.getLoja());
		db.setCodLoja(codLoj);
		
		DadoString codForma =  new DadoString();
		codForma.setValor(this.getCodigoForma());
		db.setCodFormaAssociada(codForma);
		
		DadoByte status =  new DadoByte();
		// Only CANCELADO, DEPOSITADO and EM_TRANSITO map to codes 4, 2 and 3; any other status,
		// including null, is stored as -1.
		status.setValor(mapeiaStatusStringToByte(this.getStatus()));
		db.setStatusBordero(status);
		
		DadoLong numero = new DadoLong();
		numero.setValor(this.getNumeroBordero());
		db.setNumeroBordero(numero);

		DadoData dtDep = new DadoData();
		dtDep.setValor(this.getDataDeposito());
		db.setDataDeposito(dtDep);

		DadoData dtConf = new DadoData();
		dtConf.setValor(this.getDataConfirmacao());
		db.setDataConfirmacao(dtConf);
		
		// These two are filled only after the deposit fields are set, by the loop that walks the
		// movement keys.
		DadoVetor dv = new DadoVetor();
		Vector titulosVec = new Vector();
		
		DadoString dAgenciaDeposito = new DadoString();
		dAgenciaDeposito.setValor(this.getAgencia());
		db.setAgenciaDeposito(dAgenciaDeposito);
		
		DadoString dBanco = new DadoString();
		dBanco.setValor(this.getBanco());
		db.setBancoDeposito(dBanco);

		DadoString dConta = new DadoString();
		dConta.setValor(this.getConta());
		db.setContaDeposito(dConta);
		
		DadoString dDp6 = new DadoString();
		dDp6.setValor(this.getDp6());
		db.setDp6(dDp6);
		
		DadoCSIBigDecimal dValor = new DadoCSIBigDecimal();
		dValor.setValor(this.getValor());
		db.setValor(dValor);
		
		// Each key becomes one entry marked "inclusao", in the list's order; an empty list gives
		// an empty vector, not a null one.
		for (Iterator iterator = this.getMovimentos(); iterator.hasNext();) {
			String chaveMovimento = (String)iterator.next();
			DadoOpcaoVetorTituloCredito dovtc = new DadoOpcaoVetorTituloCredito();
			dovtc.setTipoOperacao("inclusao");
			try {
				// The key's bytes use the platform default charset; if setting them fails, the
				// error is only printed and the entry is still added.
				dovtc.setValorBytes(chaveMovimento.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			titulosVec.add(dovtc);
		}
		dv.setValor(titulosVec);
		db.setCodigosTitulos(dv);
		
		return db;
		
	}
	
	public Iterator getMovimentos() {
		return chavesDosMovimentos.iterator();
	}
	
	public void incluiMovimento(String chaveMovimento){
		chavesDosMovimentos.add(chaveMovimento);
	}
	
	/**
	 * Reverse mapping: 1 gives NAO_DEPOSITADO, 2 DEPOSITADO, 3 EM_TRANSITO, 4 CANCELADO; any other
	 * byte, such as -1, gives null.
	 */
	public static String mapeiaStatusByteToString(byte status){
		if(status==4){
			return "CANCELADO";
		}else
			if(status==2){
				return "DEPOSITADO";
			}else
				if(status==3){
					return "EM_TRANSITO";
				}else
					if(status==1){
						return "NAO_DEPOSITADO";
					}
		return null;		
	}
	
	public static byte mapeiaStatusStringToByte(String status){
		if(status!=null){
			if(status.equals("CANCELADO")){
				return 4;
			}else
				if(status.equals("DEPOSITADO")){
					return 2;
				}else
					if(status.equals("EM_TRANSITO")){
						return 3;
					}				
		}
		return -1;		
		
	}
	

	/**
	 * Replaces the list reference, so later include, remove and getDados calls act on the list
	 * passed in; passing null makes getMovimentos and getDados throw NullPointerException.
	 */
	public void setChavesDosMovimentos(ArrayList newChavesDosMovimentos) {
		chavesDosMovimentos = newChavesDosMovimentos;
	}
	
}
