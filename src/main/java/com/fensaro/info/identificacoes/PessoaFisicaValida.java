/*
 * Puts a validation step in front of the setters of PessoaFisica. Each overridden setter first
 * hands the new value to the IntValidaPessoaFisica held in dinamicValida, which can throw to stop
 * the change. Only then does it call the inherited setter. The validator is chosen per object
 * through setValida, with a shared ValidaPessoaFisicaPadrao as the default. It is stored with the
 * object as an interface field, so it comes back after loading. Setters for the Pessoa parts, such
 * as name, address and phones, are checked the same way.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Este tipo de pessoa fisica ja faz uso da interface de validacao.
 */
public class PessoaFisicaValida extends com.fensaro.info.identificacoes.PessoaFisica 
{
  /**
   * One default validator shared by every instance that does not get its own; being static, it is
   * not among the persisted fields.
   */
  protected static final com.fensaro.info.identificacoes.IntValidaPessoaFisica staticValida = new ValidaPessoaFisicaPadrao();
  
  /**
   * The validator every setter consults; persisted as interface field 1 in
   * PessoaFisicaValidaClassInfo.
   */
  protected IntValidaPessoaFisica dinamicValida;
  
  /**
   * super() sets no CPF, so no CPF check runs here; the shared default validator is then
   * installed.
   */
  public PessoaFisicaValida()
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    super();
    setValida(staticValida);
  }

  /**
   * The CPF is set through the PessoaFisica constructor first, and the default validator is
   * installed afterwards.
   */
  public PessoaFisicaValida(com.fensaro.info.identificacoes.CPF cpf)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
      ExcecaoCodigoInvalido
  {
    super(cpf);
    setValida(staticValida);
  }

  /**
   * Same as above with a caller-chosen validator; setValida rejects null here with
   * ExcecaoDadoInvalido.
   */
  public PessoaFisicaValida(CPF cpf, IntValidaPessoaFisica valida)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
      ExcecaoCodigoInvalido
  {
    super(cpf);
    setValida(valida);
  }

  public PessoaFisicaValida(CPF cpf, String nome)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    super(cpf, nome);
    setValida(staticValida);
  }

  public PessoaFisicaValida(CPF cpf, String nome, IntValidaPessoaFisica valida)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido,
      ExcecaoCodigoInvalido
  {
    super(cpf, nome);
    setValida(valida);
  }

  /**
   * Calls the no-argument PessoaFisica constructor implicitly, so the object starts with zero
   * amortization and no CPF.
   */
  public PessoaFisicaValida(IntValidaPessoaFisica valida)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    setValida(valida);
  }

  /**
   * Loads persisted state first, so a validator saved with the object is the one used after
   * loading.
   */
  protected IntValidaPessoaFisica getValidaFisica()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return dinamicValida; }

  /**
   * The validator sees the unrounded value; PessoaFisica rounds it to two decimals only after the
   * check passes.
   */
  public void setAmortizacaoAluguel(com.fensaro.util.CSIBigDecimal novaAmortizacaoAluguel)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaAmortizacaoAluguel(novaAmortizacaoAluguel);
    super.setAmortizacaoAluguel(novaAmortizacaoAluguel);
  }

  /**
   * The same holds for every setter below: if the validator throws, the inherited setter never
   * runs, so the field keeps its value and the object is not marked dirty.
   */
  public void setConjuge(String novoConjuge)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaConjuge(novoConjuge);
    super.setConjuge(novoConjuge);
  }

  /**
   * Also reached from setIdentificacao through PessoaFisica, so a CPF set that way is checked by
   * both validaIdentificacao and validaCPF.
   */
  public void setCPF(com.fensaro.info.identificacoes.CPF cpf)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaCPF(cpf);
    super.setCPF(cpf);
  }

  public void setDataNascimento(com.fensaro.info.datas.Data novaDataNasc)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaDataNascimento(novaDataNasc);
    super.setDataNascimento(novaDataNasc);
  }

  /**
   * Endereco, nome, nomeFantasia and the two phones belong to Pessoa. They pass through the same
   * validator before the inherited setter.
   */
  public void setEndereco(com.fensaro.info.tiposGerais.Endereco novoEndereco)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaEndereco(novoEndereco);
    super.setEndereco(novoEndereco);
  }

  public void setEstadoCivil(String novoEstadoCivil)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaEstadoCivil(novoEstadoCivil);
    super.setEstadoCivil(novoEstadoCivil);
  }

  public void setIdentidade(com.fensaro.info.identificacoes.Identidade novaIdentidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaIdentidade(novaIdentidade);
    super.setIdentidade(novaIdentidade);
  }

  /**
   * Runs validaIdentificacao, then PessoaFisica.setIdentificacao. That requires a CPF and calls
   * the setCPF above, which adds validaCPF.
   */
  public void setIdentificacao(com.fensaro.info.identificacoes.CodigoPessoa novaIdentificacao)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaIdentificacao(novaIdentificacao);
    super.setIdentificacao(novaIdentificacao);
  }

  public void setInfoProfissional(com.fensaro.info.identificacoes.DadosProfissionais newInfoProfissional)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaInfoProfissional(newInfoProfissional);
    super.setInfoProfissional(newInfoProfissional);
  }

  public void setMae(String novaMae)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaMae(novaMae);
    super.setMae(novaMae);
  }

  public void setNacionalidade(String novaNacionalidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaNacionalidade(novaNacionalidade);
    super.setNacionalidade(novaNacionalidade);
  }

  public void setNaturalidade(String novaNaturalidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaNaturalidade(novaNaturalidade);
    super.setNaturalidade(novaNaturalidade);
  }

  public void setNome(String novoNome)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    getValidaFisica().validaNome(novoNome);
    super.setNome(novoNome);
  }

  public void setNomeFantasia(String novoNomeFantasia)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaNomeFantasia(novoNomeFantasia);
    super.setNomeFantasia(novoNomeFantasia);
  }

  public void setNumeroDependentes(short novoNumDependentes)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaNumeroDependentes(novoNumDependentes);
    super.setNumeroDependentes(novoNumDependentes);
  }

  public void setPai(String novoPai)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaPai(novoPai);
    super.setPai(novoPai);
  }

  public void setResidenciaPropria(boolean novoResidenciaPropria)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaResidenciaPropria(novoResidenciaPropria);
    super.setResidenciaPropria(novoResidenciaPropria);
  }

  /**
   * validaSexo sees the raw character. If it lets another value through, PessoaFisica.setSexo
   * still keeps only 'M' or 'F' and ignores the rest.
   */
  public void setSexo(char valorSexo)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaSexo(valorSexo);
    super.setSexo(valorSexo);
  }

  public void setTelefone(com.fensaro.info.tiposGerais.Telefone novoTelefone)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    getValidaFisica().validaTelefone(novoTelefone);
    super.setTelefone(novoTelefone);
  }

  public void setTelefone2(com.fensaro.info.tiposGerais.Telefone novoTelefone)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    getValidaFisica().validaTelefone2(novoTelefone);
    super.setTelefone2(novoTelefone);
  }

  public void setTempoResidencia(byte novoTempoResidencia)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    getValidaFisica().validaTempoResidencia(novoTempoResidencia);
    super.setTempoResidencia(novoTempoResidencia);
  }

  /**
   * Takes the wider IntValidaPessoa type but accepts only an IntValidaPessoaFisica. Anything else,
   * null included since instanceof is false for it, throws ExcecaoDadoInvalido.
   */
  public void setValida(com.fensaro.info.identificacoes.IntValidaPessoa novoValida)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    if (ODIObjectState < 0) ObjectStore.fetch(this);

    if (!(novoValida instanceof com.fensaro.info.identificacoes.IntValidaPessoaFisica))
      throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();

    // The dirty mark comes only after the type check, so a rejected validator leaves the stored
    // object unchanged.
    if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);

    if (novoValida != null)
      dinamicValida = (com.fensaro.info.identificacoes.IntValidaPessoaFisica)novoValida;
    else
      dinamicValida = staticValida;
  }
  // Following methods are the persistence implementation.
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.PessoaFisicaValida");
  /**
   * Restores the stored validator before the PessoaFisica fields.
   */
  public void initializeContents(GenericObject object) {
    this.dinamicValida = (IntValidaPessoaFisica)object.getInterfaceField(1,myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  /**
   * Saves the validator as interface field 1, then the inherited fields.
   */
  public void flushContents(GenericObject object) {
    object.setInterfaceField(1, this.dinamicValida,myOdiClassInfoInstance);
    super.flushContents(object);
  }
  /**
   * Drops the validator with the rest of the state; until it is loaded again or set, the setters
   * have no validator to call.
   */
  public void clearContents() {
    this.dinamicValida = null;
    super.clearContents();
  }
  /**
   * Used by PessoaFisicaValidaClassInfo.create; it installs no validator, and dinamicValida is
   * filled by initializeContents.
   */
  public PessoaFisicaValida(ClassInfo classInfo) {
    super(classInfo);
  }
}
