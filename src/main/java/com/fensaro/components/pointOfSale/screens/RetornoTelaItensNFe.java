/*
 * Serializable holder for data a caller reads back after item selection: a button code in
 * tipoRetorno, a coupon number, a ValeTroca, an authorization flag and several Vectors of product
 * data. Every Vector getter hands out the stored reference itself, so changes made through it show
 * up here. Every setter swaps the reference, so a Vector fetched earlier is no longer linked to
 * this object. Nothing here keeps the product Vectors the same length or aligned by index; the
 * code that fills them must do that.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.util.CSIVector;

import java.io.Serializable;
import java.util.Vector;


public class RetornoTelaItensNFe implements Serializable{
	
	/**
	 * Serialization matches stored streams by this value, so keep it when fields change
	 * compatibly. Objects placed in the Vectors must also be serializable, or writing throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private int numeroCupom = 0;
	/**
	 * Starts empty and incluiElemento appends here, so after setValor(v) later calls add to v, not
	 * to the old Vector.
	 */
	private Vector vetor = new Vector();
	private CSIVector informacoesProduto = new CSIVector();
	private boolean pedirAutorizacao = false;
	/**
	 * Null until setValeTroca runs.
	 */
	private ValeTroca valeTroca;
	private int tipoRetorno = 0;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	private Vector vetorItensPagamentos = new Vector();
	
	private Vector descricaoProduto = new Vector();
	private Vector codigoProduto = new Vector();
	
	private Vector nscuProduto = new Vector();
	
	private Vector codigoAutomacao = new Vector();
	
	private Vector nsuProduto = new Vector();
	
	/**
	 * Public as well as behind accessors; both routes reach the same Vector.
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
