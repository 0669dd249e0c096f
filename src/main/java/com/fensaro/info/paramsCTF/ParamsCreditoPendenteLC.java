/*
 * Holds coupon, operator, product, list, client and transaction data of one pending-credit request
 * next to the common values that ParamsTransCTF receives from the constructor. All numbers,
 * including the product price, are plain ints and the client CPF is a string; the constructor
 * stores them unchanged and the one-line accessors read or replace them.
 * limpaParamsTransSensCupomTroca resets most of them afterwards.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

public class ParamsCreditoPendenteLC extends ParamsTransCTF
{

	private static final long serialVersionUID = -2715743102428037742L;
	
	private int numeroCupom;
	private int matOperador;
	private int matDoFiscal;
	private int codigoInternoProduto;
	private int codAutoProduto;
	/**
	 * An int rather than a CSIBigDecimal like the inherited amount, so it holds whole units only,
	 * in whatever scale the caller uses.
	 */
	private int precoProduto;
	private int numeroUnidade;
	private int idLista;
	private String cpfCliente;
	private int numeroTransacao;

	
	/**
	 * Passes the first six arguments to ParamsTransCTF and stores the other ten as given, in field
	 * order, with no checks.
	 */
	public ParamsCreditoPendenteLC(int numTrans, String oper, String numDoc,
											 int codMoeda, CSIBigDecimal valor,
											 ParametrosInternosCTF paramsCTF,
											 int numeroCupom,
											 int matOperador,
											 int matDoFiscal,
											 int codigoInternoProduto,
											 int codAutoProduto,
											 int precoProduto,
											 int numeroUnidade,
											 int idLista,
											 String cpfCliente,
											 int numeroTransacao )
	{
		super(numTrans, oper, numDoc, codMoeda,valor, paramsCTF);
		this.numeroCupom=numeroCupom;
		this.matOperador=matOperador;
		this.matDoFiscal=matDoFiscal;
		this.codigoInternoProduto=codigoInternoProduto;
		this.codAutoProduto=codAutoProduto;
		this.precoProduto=precoProduto;
		this.numeroUnidade=numeroUnidade;
		this.idLista=idLista;
		this.cpfCliente=cpfCliente;
		this.numeroTransacao=numeroTransacao;

	}	

	/**
	 * Zeroes every field except matOperador, which keeps its value, and sets cpfCliente to an
	 * empty string rather than null, so getCpfCliente returns "" after this call unless a setter
	 * changes it.
	 */
	public void limpaParamsTransSensCupomTroca()
	{
		this.numeroCupom=0;				
		this.matDoFiscal=0;
		this.codigoInternoProduto=0;
		this.codAutoProduto=0;
		this.precoProduto=0;
		this.numeroUnidade=0;
		this.idLista=0;
		this.cpfCliente="";
		this.numeroTransacao=0;
	}
		
	/**
	 * One-line accessors with no checks; a zero or negative value is stored as is.
	 */
	public int getNumeroCupom() { return numeroCupom; }
 	public void setNumeroCupom(int numeroCupom) { this.numeroCupom = numeroCupom; }
	
	public int getMatOperador() { return matOperador; }
 	public void setMatOperador(int matOperador) { this.matOperador = matOperador; }
	
	public int getMatDoFiscal() { return matDoFiscal; }
 	public void setMatDoFiscal(int matDoFiscal) { this.matDoFiscal = matDoFiscal; }
	
	public int getCodigoInternoProduto() { return codigoInternoProduto; }
 	public void setCodigoInternoProduto(int codigoInternoProduto) { this.codigoInternoProduto = codigoInternoProduto; }
	
	public int getCodAutoProduto() { return codAutoProduto; }
 	public void setCodAutoProduto(int codAutoProduto) { this.codAutoProduto = codAutoProduto; }
	
	public int getPrecoProduto() { return precoProduto; }
 	public void setPrecoProduto(int precoProduto) { this.precoProduto = precoProduto; }
	
	public int getNumeroUnidade() { return numeroUnidade; }
 	public void setNumeroUnidade(int numeroUnidade) { this.numeroUnidade = numeroUnidade; }
	
	public int getIdLista() { return idLista; }
 	public void setIdLista(int idLista) { this.idLista = idLista; }
	
	public String getCpfCliente() { return cpfCliente; }
 	public void setCpfCliente(String cpfCliente) { this.cpfCliente = cpfCliente; }
	
	public int getNumeroTransacao() { return numeroTransacao; }
 	public void setNumeroTransacao(int numeroTransacao) { this.numeroTransacao = numeroTransacao; }
	

}
