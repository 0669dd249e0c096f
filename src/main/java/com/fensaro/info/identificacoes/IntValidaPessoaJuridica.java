/*
 * Declares checks for a legal-entity record. Each check takes one value and throws
 * ExcecaoDadoInvalido when that value is rejected. The interface extends IntValidaPessoa and is
 * Serializable.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

public interface IntValidaPessoaJuridica extends IntValidaPessoa, Serializable {
	
	
    public void validaRazaoSocial(String razaoSocial) throws ExcecaoDadoInvalido ;
    
    public void validaCGC(CGC cgc) throws ExcecaoDadoInvalido ;
    
    public void validaInscricaoMunicipal(String inscricaoMunicipal) throws ExcecaoDadoInvalido ;
    
    public void validaInscricaoEstadual(String inscricaoEstadual) throws ExcecaoDadoInvalido ;
    
    public void validaTipoInscrEstadual(String tipoInscrEstadual) throws ExcecaoDadoInvalido ;
	
    public void validaIdentificacao(CodigoPessoa identificacao) throws ExcecaoDadoInvalido;
}
