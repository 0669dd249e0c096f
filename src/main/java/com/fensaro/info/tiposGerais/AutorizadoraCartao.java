/*
 * Holds a card authorizer's code, name, brand number and cnpj. parse reads these from a
 * comma-separated line and toString writes them back separated by pipes. No value is validated, so
 * the string fields may be null.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.StringTokenizer;

public class AutorizadoraCartao implements Comparable, Serializable {
	
	private static final long serialVersionUID = -7757273520443694770L;

	private String codAutorizadora;
	private String nome;
	private int codBandeira;
	private String cnpj;
	
	
	public AutorizadoraCartao(String codAutorizadora, String nome, int codBandeira, String cnpj){
		super();
		this.codAutorizadora = codAutorizadora;
		this.nome = nome;
		this.codBandeira = codBandeira;
		this.cnpj = cnpj;
	}
	
	public String getCodAutorizadora() {
		return codAutorizadora;
	}
	public void setCodAutorizadora(String codAutorizadora) {
		this.codAutorizadora = codAutorizadora;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public int getCodBandeira() {
		return codBandeira;
	}
	public void setCodBandeira(int codBandeira) {
		this.codBandeira = codBandeira;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	
	/**
	 * Reads the first four comma-separated tokens in order: code, name, brand number and cnpj,
	 * each passed through StringUtil.allTrim; tokens past the fourth are ignored. StringTokenizer
	 * skips empty fields, so "A1,,3,X" gives code A1, name 3 and the brand token X, which makes
	 * Integer.parseInt throw NumberFormatException. Fewer than four tokens throw
	 * NoSuchElementException.
	 */
	public static AutorizadoraCartao parse(String autorizadoraCartaoString) throws ExcecaoParametroInvalido, ParseException  {
		StringTokenizer sTokenizer = new StringTokenizer(autorizadoraCartaoString,",");
		String codAutorizadora = StringUtil.allTrim(sTokenizer.nextToken());
		String nome = StringUtil.allTrim(sTokenizer.nextToken());	
		int codBandeira = Integer.parseInt(StringUtil.allTrim(sTokenizer.nextToken()));
		String cnpj = StringUtil.allTrim(sTokenizer.nextToken());
		AutorizadoraCartao autorizadoraCartao = new AutorizadoraCartao(codAutorizadora, nome, codBandeira, cnpj);
		return autorizadoraCartao;
	}

	/**
	 * Reports every pair as equal, whatever the argument.
	 */
	public int compareTo(Object o) {
		return 0;
	}
    
	/**
	 * For example, code A1, name Nome, brand 3 and cnpj 123 give "A1 | Nome | 3 | 123".
	 */
	public String toString(){
		return this.getCodAutorizadora()+" | "+this.getNome()+" | "+this.getCodBandeira()+ " | "+this.getCnpj();
	}
}
