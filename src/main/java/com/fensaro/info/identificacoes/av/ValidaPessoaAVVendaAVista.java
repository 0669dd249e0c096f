/*
 * Implements the natural-person validation contract with empty method bodies. Every value passed
 * in is accepted as given and no ExcecaoDadoInvalido is thrown, whether it is a name, a CPF, a
 * number of dependants or a residence time. The class keeps no fields, so its methods may be
 * called in any order and one instance may be shared.
 */
package com.fensaro.info.identificacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.IntValidaPessoaFisica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class ValidaPessoaAVVendaAVista implements IntValidaPessoaFisica{

  /**
   * There is no state to set up, so the default constructor is all a caller needs.
   */
  public ValidaPessoaAVVendaAVista() {
  }

  public void validaAmortizacaoAluguel(CSIBigDecimal novaAmortizacaoAluguel)
    throws ExcecaoDadoInvalido {
  }

  public void validaConjuge(String novoConjuge)
    throws ExcecaoDadoInvalido {
  }

  public void validaCPF(CPF cpf)
    throws ExcecaoDadoInvalido {
  }

  public void validaDataNascimento(Data novaDataNascimento)
    throws ExcecaoDadoInvalido {
  }

  public void validaEndereco(Endereco novoEndereco)
    throws ExcecaoDadoInvalido {
  }

  public void validaEstadoCivil(String novoEstadoCivil)
    throws ExcecaoDadoInvalido {
  }

  public void validaIdentidade(Identidade novaIdentidade)
    throws ExcecaoDadoInvalido {
  }

  public void validaIdentificacao(CodigoPessoa novaIdentificacao)
    throws ExcecaoDadoInvalido {
  }

  public void validaInfoProfissional(DadosProfissionais newInfoProfissional)
    throws ExcecaoDadoInvalido {
  }

  public void validaMae(String novaMae)
    throws ExcecaoDadoInvalido {
  }

  public void validaNacionalidade(String novaNacionalidade)
    throws ExcecaoDadoInvalido {
  }

  public void validaNaturalidade(String novaNaturalidade)
    throws ExcecaoDadoInvalido {
  }

  public void validaNome(String novoNome)
    throws ExcecaoDadoInvalido {
  }

  public void validaNomeFantasia(String novoNomeFantasia)
    throws ExcecaoDadoInvalido {
  }

  /**
   * Any short is accepted, including zero and negative values.
   */
  public void validaNumeroDependentes(short novoNumDependentes)
    throws ExcecaoDadoInvalido {
  }

  public void validaPai(String novoPai)
    throws ExcecaoDadoInvalido {
  }

  /**
   * Both true and false pass.
   */
  public void validaResidenciaPropria(boolean novoResidenciaPropria)
    throws ExcecaoDadoInvalido {
  }

  /**
   * Every char passes, including characters that are not letters.
   */
  public void validaSexo(char valorSexo)
    throws ExcecaoDadoInvalido {
  }

  /**
   * Accepts any Telefone, null included, as validaTelefone2 also does.
   */
  public void validaTelefone(Telefone novoTelefone)
    throws ExcecaoDadoInvalido {
  }

  public void validaTelefone2(Telefone novoTelefone)
    throws ExcecaoDadoInvalido {
  }

  /**
   * A byte ranges from -128 to 127, and every value in that range is accepted.
   */
  public void validaTempoResidencia(byte novoTempoResidencia)
    throws ExcecaoDadoInvalido {
  }

}
