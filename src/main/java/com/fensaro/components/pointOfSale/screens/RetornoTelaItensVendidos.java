/*
 * Serializable holder for item data a caller reads back: a button code, a coupon number, a
 * ValeTroca, an authorization flag and several Vectors of product data, two of them tied to
 * guarantees. Vector getters return the stored reference, so a caller editing it edits this
 * object. Setters replace the reference and detach any Vector read before. No check links the
 * Vectors, so keeping descricaoProduto, codigoProduto, quantidadeGarantia and the rest aligned by
 * index is up to the code that fills them.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.util.CSIVector;

import java.io.Serializable;
import java.util.Vector;

public class RetornoTelaItensVendidos implements Serializable{
	
	/**
	 * Serialization matches streams by this value. Elements in the Vectors and any non-null
	 * ValeTroca must be serializable too, or writing throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private int numeroCupom = 0;
	/**
	 * Starts empty and grows through incluiElemento; setValor(v) sends later appends to v.
	 */
	private Vector vetor = new Vector();
	private CSIVector informacoesProduto = new CSIVector();
	private boolean pedirAutorizacao = false;
	private ValeTroca valeTroca;
	private int tipoRetorno = 0;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	private Vector vetorItensPagamentos = new Vector();
	
	/**
	 * Separate from quantidadeGarantia; setting one leaves the other untouched.
	 */
	private Vector vetorGarantiasObtidas = new Vector(); 
		
	private Vector descricaoProduto = new Vector();
	private Vector codigoProduto = new Vector();
	private Vector quantidadeGarantia = new Vector();
	
	private Vector nscuProduto = new Vector();
	
	private Vector codigoAutomacao = new Vector();
	
	private Vector nsuProduto = new Vector();

	/**
	 * Public field that also has accessors; both reach the same Vector.
	 */
	public Vector itensRegistradosSelecionados = new Vector();
		
	public CSIVector getInformacoesProduto() {
		return informacoesProduto;
	}

	public void setInformacoesProduto(CSIVector informacoesProduto) {
		this.informacoesProduto = informacoesProduto;
	}

	public boolean isPedirAutorizacao() {
		return pedirAutorizacao;
	}
	
	public void setPedirAutorizacao(boolean pedirAutorizacao) {
		this.pedirAutorizacao = pedirAutorizacao;
	}
	
	public ValeTroca getValeTroca() {
		return valeTroca;
	}
	
	public void setValeTroca(ValeTroca valeTroca) {
		this.valeTroca = valeTroca;
	}
	
	public int getTipoRetorno() {
		return tipoRetorno;
	}
	
	public Vector getValor() {
		return vetor;
	}
	
	public void incluiElemento(Object objeto) {
		vetor.add(objeto);
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
	
	public void setValor(Vector novoVetor) {
		vetor = novoVetor;
	}

	public Vector getVetorItensPagamentos() {
		return vetorItensPagamentos;
	}
	

	public void setVetorItensPagamentos(Vector vetorItensPagamentos) {
		this.vetorItensPagamentos = vetorItensPagamentos;
	}



	public Vector getVetorGarantiasObtidas() {
		return vetorGarantiasObtidas;
	}

	

	/**
	 * Stores the given reference as is, null included, so getVetorGarantiasObtidas can later
	 * return null.
	 */
	public void setVetorGarantiasObtidas(Vector vetorGarantias) {
		this.vetorGarantiasObtidas = vetorGarantias;
	}

	public Vector getDescricaoProduto() {
		return descricaoProduto;
	}

	

	public void setDescricaoProduto(Vector descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Vector getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(Vector codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	
	

	public Vector getNscuProduto() {
		return nscuProduto;
	}

	

	public void setNscuProduto(Vector nscuProduto) {
		this.nscuProduto = nscuProduto;
	}
	
	public Vector getQuantidadeGarantia() {
		return quantidadeGarantia;
	}

	public void setQuantidadeGarantia(Vector quantidadeGarantia) {
		this.quantidadeGarantia = quantidadeGarantia;
	}
	

	public Vector getItensRegistradosSelecionados() {
		return itensRegistradosSelecionados;
	}
	public void setItensRegistradosSelecionados(Vector itensRegistradosSelecionados) {
		this.itensRegistradosSelecionados = itensRegistradosSelecionados;
	}
	
	public int getNumeroCupom() {
		return numeroCupom;
	}
	
	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}
	
	public Vector getCodigoAutomacao() {
		return codigoAutomacao;
	}
	public void setCodigoAutomacao(Vector codigoAutomacao) {
		this.codigoAutomacao = codigoAutomacao;
	}

	public Vector getNsuProduto() {
		return nsuProduto;
	}

	public void setNsuProduto(Vector nsuProduto) {
		this.nsuProduto = nsuProduto;
	}
}
