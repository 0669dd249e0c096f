package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Adds individual-person checks to IntValidaPessoa. Each method throws ExcecaoDadoInvalido to
 * reject a value.
 */
public interface IntValidaPessoaFisica
    extends IntValidaPessoa, java.io.Serializable
{
    /**
     * validaAmortizacaoAluguel
     *
     * @param amortizacaoAluguel
     * @exception ExcecaoDadoInvalido
     */
    public void validaAmortizacaoAluguel(com.fensaro.util.CSIBigDecimal amortizacaoAluguel)
        throws ExcecaoDadoInvalido;
    /**
     * validaConjuge
     *
     * @param conjuge
     * @exception ExcecaoDadoInvalido
     */
    public void validaConjuge(String conjuge)
        throws ExcecaoDadoInvalido;
    /**
     * validaCPF
     *
     * @param cpf
     * @exception ExcecaoDadoInvalido
     */
    public void validaCPF(CPF cpf)
        throws ExcecaoDadoInvalido;
    /**
     * validaDataNascimento
     *
     * @param dataNascimento
     * @exception ExcecaoDadoInvalido
     */
    public void validaDataNascimento(com.fensaro.info.datas.Data dataNascimento)
        throws ExcecaoDadoInvalido;
    /**
     * validaEstadoCivil
     *
     * @param estadoCivil
     * @exception ExcecaoDadoInvalido
     */
    public void validaEstadoCivil(String estadoCivil)
        throws ExcecaoDadoInvalido;
    /**
     * validaIdentidade
     *
     * @param identidade
     * @exception ExcecaoDadoInvalido
     */
    public void validaIdentidade(Identidade identidade)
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
     * validaInfoProfissional
     *
     * @param dadosProfissionais
     * @exception ExcecaoDadoInvalido
     */
    public void validaInfoProfissional(DadosProfissionais dadosProfissionais)
        throws ExcecaoDadoInvalido;
    /**
     * validaMae
     *
     * @param mae
     * @exception ExcecaoDadoInvalido
     */
    public void validaMae(String mae)
        throws ExcecaoDadoInvalido;
    /**
     * validaNacionalidade
     *
     * @param nacionalidade
     * @exception ExcecaoDadoInvalido
     */
    public void validaNacionalidade(String nacionalidade)
        throws ExcecaoDadoInvalido;
    /**
     * validaNaturalidade
     *
     * @param naturalidade
     * @exception ExcecaoDadoInvalido
     */
    public void validaNaturalidade(String naturalidade)
        throws ExcecaoDadoInvalido;
    /**
     * validaNumeroDependentes
     *
     * @param numeroDependentes
     * @exception ExcecaoDadoInvalido
     */
    public void validaNumeroDependentes(short numeroDependentes)
        throws ExcecaoDadoInvalido;
    /**
     * validaPai
     *
     * @param pai
     * @exception ExcecaoDadoInvalido
     */
    public void validaPai(String pai)
        throws ExcecaoDadoInvalido;
    /**
     * validaResidenciaPropria
     *
     * @param residenciaPropria
     * @exception ExcecaoDadoInvalido
     */
    public void validaResidenciaPropria(boolean residenciaPropria)
        throws ExcecaoDadoInvalido;
    /**
     * validaSexo
     *
     * @param sexo
     * @exception ExcecaoDadoInvalido
     */
    public void validaSexo(char sexo)
        throws ExcecaoDadoInvalido;
    /**
     * validaTempoResidencia
     *
     * @param tempoResidencia
     * @exception ExcecaoDadoInvalido
     */
    public void validaTempoResidencia(byte tempoResidencia)
        throws ExcecaoDadoInvalido;
}
