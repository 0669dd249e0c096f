/*
 * Identifies an update by target module and numeric version, both parsed from a text of the form
 * name_version. Equality looks only at the module (ignoring case) and the version, so two
 * identifiers with different patch names are equal. MapaAtualizacoes relies on this equals to find
 * its keys.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoIdentificadorInvalido;
import com.fensaro.util.StringUtil;

import java.io.Serializable;

public class IdentificadorAtualizacao implements Serializable{

	private int versao;

	private String moduloAlvo;

	public static final String PDV = "PDV";                
	public static final String SP = "SP";
	public static final String EP = "EP";

	public static final int CASAS_VERSAO = 3;

	private String nomePatch;

	public static final String SEPARADOR_VERSAO = "_";
	
	private static final long serialVersionUID = -2799213754417669010L;

	public int getVersao(){
		return this.versao;
	}
	
	public String getModuloAlvo(){
		return this.moduloAlvo;
	}
	
	public boolean equals(Object objeto){
		boolean retorno = false;
		if(objeto instanceof IdentificadorAtualizacao){
			IdentificadorAtualizacao ident = (IdentificadorAtualizacao)objeto;
			if(this.getModuloAlvo().equalsIgnoreCase(ident.getModuloAlvo())){
				if(this.getVersao() == ident.getVersao()){
					retorno = true;
				}
			}
		}
		return retorno;
	}
	
	/**
	 * Splits at the last underscore: "atualiza_pdv_012" gives nomePatch "atualiza_pdv" and versao
	 * 12. Text with no underscore, a non-numeric or negative version, or an empty target is
	 * rejected.
	 */
	public IdentificadorAtualizacao(String patchVersao, String alvo) throws ExcecaoIdentificadorInvalido{
		int pos = patchVersao.lastIndexOf("_");
		
		if(pos < 0){
			throw new ExcecaoIdentificadorInvalido("EXC005");
		}

		String verString = patchVersao.substring(pos + 1);
		
		int ver = -1;
		try{
			ver = Integer.parseInt(verString);
		}catch (NumberFormatException numExc){
			throw new ExcecaoIdentificadorInvalido("EXC005");
		}
		if(ver < 0){
			throw new ExcecaoIdentificadorInvalido("EXC005");
		}
		if(alvo == null || alvo.equals("")){
			throw new ExcecaoIdentificadorInvalido("EXC006");
		}		

		this.versao = ver;
		this.nomePatch = patchVersao.substring(0,pos);
		this.moduloAlvo = alvo; 
	}
	
	/**
	 * Used to rebuild a name_version text from an identifier, as in
	 * LeitorConfiguracoesAtualizacao.atualizarMapaAtualizacao.
	 */
	public static String formataVersao(String versao){
		return StringUtil.completaString(versao, CASAS_VERSAO, '0', true);
	}
	
	public String getNomePatch(){
		return this.nomePatch;
	}	
		
}
