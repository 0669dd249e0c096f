package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Checks on the parts of a person's record. Each method signals a rejected value by throwing
 * ExcecaoDadoInvalido.
 */
public interface IntValidaPessoa
    extends java.io.Serializable
{
    /**
     * validaEndereco
     *
     * @param endereco
     * @exception ExcecaoDadoInvalido
     */
    public void validaEndereco(Endereco endereco)
        throws ExcecaoDadoInvalido;
    /**
     * validaIdentificacao
     *
     * @param identificacao
     * @exception ExcecaoDadoInvalido
     */
    public void validaIdentificacao(CodigoPessoa identificacao)
        throws ExcecaoDadoInvalido;
    /**
     * validaNome
     *
     * @param nome
     * @exception ExcecaoDadoInvalido
     */
    public void validaNome(String nome)
        throws ExcecaoDadoInvalido;
    /**
     * validaNomeFantasia
     *
     * @param nomeFantasia
     * @exception ExcecaoDadoInvalido
     */
    public void validaNomeFantasia(String nomeFantasia)
        throws ExcecaoDadoInvalido;
    /**
     * validaTelefone
     *
     * @param telefone
     * @exception ExcecaoDadoInvalido
     */
    public void validaTelefone(Telefone telefone)
        throws ExcecaoDadoInvalido;
    /**
     * validaTelefone2
     *
     * @param segundoTelefone
     * @exception ExcecaoDadoInvalido
     */
    public void validaTelefone2(Telefone segundoTelefone)
        throws ExcecaoDadoInvalido;
}
