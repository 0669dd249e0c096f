/*
 * Holds the data of an individual person on top of Pessoa, with the CPF kept as the inherited
 * identification, and stores it through the com.odi persistence classes. Every getter of an own
 * field first calls ObjectStore.fetch when ODIObjectState is negative. Every setter calls
 * ObjectStore.dirty when bit 2 of that state is set. This way reads see stored values and writes
 * are recorded. initializeContents, flushContents and clearContents move the fourteen own fields
 * to and from a GenericObject by the positions listed in PessoaFisicaClassInfo, then hand over to
 * Pessoa.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Pessoa fisica, identificada por um CPF.
 */
public class PessoaFisica extends com.fensaro.info.identificacoes.Pessoa 
{
  private String naturalidade;
  private String conjuge;
  private String nacionalidade;
  private String pai;
  private String mae;
  private DadosProfissionais infoProfissional;
  
  /**
   * Stored as given with no range check at this level; a short holds -32768 to 32767.
   */
  private short numeroDependentes;
  private boolean residenciaPropria;
  
  
  /**
   * Only 'M' or 'F' reach this field through setSexo; it stays char 0 until then, and
   * clearContents puts it back to 0.
   */
  private char sexo;
  /**
   * A byte, so only -128 to 127 can be held; setTempoResidencia stores the value unchecked.
   */
  private byte tempoResidencia;
  
  private String estadoCivil;
  
  private Identidade identidade;
  
  private Data dataNascimento;
  
  /**
   * Starts at zero in the public constructors, and setAmortizacaoAluguel keeps it at two decimal
   * places.
   */
  private com.fensaro.util.CSIBigDecimal amortizacaoAluguel; 
  
  /**
   * Message code handed to ExcecaoCodigoInvalido when the CPF is null or the identification is not
   * a CPF.
   */
  private static final String MENSAGEM1 = "ID06";
  
  /**
   * Starts the rent amortization at zero so getAmortizacaoAluguel returns a value for a new
   * person; no CPF is set.
   */
  public PessoaFisica()
  { super();
    amortizacaoAluguel = CSIBigDecimal.getZero();
  }

  /**
   * The CPF goes in through the overridable setCPF, so a subclass version of it runs during
   * construction; a null CPF throws ExcecaoCodigoInvalido.
   */
  public PessoaFisica(com.fensaro.info.identificacoes.CPF cpf)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { super();
    amortizacaoAluguel = CSIBigDecimal.getZero();
    setCPF(cpf);
  }

  /**
   * Passes the name to the Pessoa constructor, then does the same as the CPF-only constructor.
   */
  public PessoaFisica(com.fensaro.info.identificacoes.CPF cpf, String nome)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { super(nome);
    amortizacaoAluguel = CSIBigDecimal.getZero();
    setCPF(cpf);
  }

  /**
   * Returns false for null or any object that is not a PessoaFisica, since instanceof fails for
   * both. Otherwise it is true only when Pessoa.equals holds and each own field and the CPF match
   * under Procedimentos.compara. The && chain stops at the first mismatch, and the getters fetch
   * the state of both objects before comparing.
   */
  public boolean equals( Object outraPessoaFisica)
  { boolean retorno = false;
    if ( outraPessoaFisica instanceof PessoaFisica)
    { PessoaFisica temp = (PessoaFisica) outraPessoaFisica;
      retorno =
        super.equals(temp) &&
        Procedimentos.compara(getNaturalidade(), temp.getNaturalidade()) &&
        Procedimentos.compara(getNacionalidade(), temp.getNacionalidade()) &&
        Procedimentos.compara(getDataNascimento(), temp.getDataNascimento()) &&
        Procedimentos.compara(getEstadoCivil(), temp.getEstadoCivil()) &&
        Procedimentos.compara(getSexo(), temp.getSexo()) &&
        Procedimentos.compara(getPai(), temp.getPai()) &&
        Procedimentos.compara(getMae(), temp.getMae()) &&
        Procedimentos.compara(getConjuge(), temp.getConjuge()) &&
        Procedimentos.compara(getInfoProfissional(), temp.getInfoProfissional()) &&
        Procedimentos.compara(getIdentidade(), temp.getIdentidade()) &&
        Procedimentos.compara(getAmortizacaoAluguel(), temp.getAmortizacaoAluguel()) &&
        Procedimentos.compara(getResidenciaPropria(), temp.getResidenciaPropria()) &&
        Procedimentos.compara(getNumeroDependentes(), temp.getNumeroDependentes()) &&
        Procedimentos.compara(getTempoResidencia(), temp.getTempoResidencia()) &&
        Procedimentos.compara(this.getCPF(), temp.getCPF());
    }
    return retorno;
  }

  /**
   * Like the other getters, loads the persistent state first when ODIObjectState is negative, so
   * the field is not read while still empty.
   */
  public com.fensaro.util.CSIBigDecimal getAmortizacaoAluguel()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return amortizacaoAluguel; }

  public String getConjuge()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return conjuge; }
  
  /**
   * Has no fetch of its own; it casts what Pessoa.getIdentificacao returns, which the setters here
   * only fill with a CPF.
   */
  public CPF getCPF()
  { return (CPF) this.getIdentificacao(); }
  
  public Data getDataNascimento()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return dataNascimento; }
  
  public String getEstadoCivil()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return estadoCivil; }
  
  public Identidade getIdentidade()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return identidade; }
  
  public DadosProfissionais getInfoProfissional()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return infoProfissional; }
  
  public String getMae()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return mae; }
  
  public String getNacionalidade()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return nacionalidade; }
  
  public String getNaturalidade()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return naturalidade; }
  
  public short getNumeroDependentes()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return numeroDependentes; }
  
  public String getPai()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return pai; }
  
  public boolean getResidenciaPropria()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return residenciaPropria; }
  
  public char getSexo()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return sexo; }
  
  public byte getTempoResidencia()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return tempoResidencia; }
  
  /**
   * Returns the same field as getResidenciaPropria; toString uses this form.
   */
  public boolean isResidenciaPropria()
  { if (ODIObjectState < 0) ObjectStore.fetch(this);
    return residenciaPropria; }
  
  public static void main(String[] args)
  {
  }
  
  /**
   * Marks the object dirty before the change, then stores the value rounded to two decimal places,
   * half up: 10.005 becomes 10.01 and 10.004 becomes 10.00. A null argument throws
   * NullPointerException from setScale, after the dirty mark.
   */
  public void setAmortizacaoAluguel(com.fensaro.util.CSIBigDecimal novaAmortizacaoAluguel)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    amortizacaoAluguel = novaAmortizacaoAluguel.setScale(2, java.math.BigDecimal.ROUND_HALF_UP); 
  }

  /**
   * As in the other plain setters, the value is stored as given, null included, after the dirty
   * mark; no validation happens at this level.
   */
  public void setConjuge(String novoConjuge)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    conjuge = novoConjuge; }

  /**
   * Rejects null with ExcecaoCodigoInvalido carrying MENSAGEM1. Storing, and any dirty marking, is
   * done by Pessoa.setIdentificacao.
   */
  public void setCPF(CPF cpf)
    throws ExcecaoCodigoInvalido,
      com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    if (cpf == null)
      throw new ExcecaoCodigoInvalido(MENSAGEM1);

    super.setIdentificacao(cpf);
  }

  public void setDataNascimento(Data novaDataNasc)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    dataNascimento = novaDataNasc; }

  public void setEstadoCivil(String novoEstadoCivil)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    estadoCivil = novoEstadoCivil; }

  public void setIdentidade(Identidade novaIdentidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    identidade = novaIdentidade; }

  /**
   * Accepts only a CPF: any other CodigoPessoa, and null since instanceof fails on it, throws
   * ExcecaoCodigoInvalido with MENSAGEM1. The cast value goes through setCPF rather than straight
   * to Pessoa, so a subclass override of setCPF also runs on this path.
   */
  public void setIdentificacao(CodigoPessoa novaIdentificacao)
    throws ExcecaoCodigoInvalido,
    com.fensaro.services.exceptions.ExcecaoDadoInvalido
  {
    if (!(novaIdentificacao instanceof CPF))
      throw new ExcecaoCodigoInvalido(MENSAGEM1);

    setCPF((CPF) novaIdentificacao);
  }

  public void setInfoProfissional(DadosProfissionais newInfoProfissional)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    infoProfissional = newInfoProfissional; }

  public void setMae(String novaMae)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    mae = novaMae; }

  public void setNacionalidade(String novaNacionalidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    nacionalidade = novaNacionalidade; }

  public void setNaturalidade(String novaNaturalidade)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    naturalidade = novaNaturalidade; }

  public void setNumeroDependentes(short novoNumDependentes)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    numeroDependentes = novoNumDependentes; }

  public void setPai(String novoPai)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    pai = novoPai; }

  public void setResidenciaPropria(boolean novoResidenciaPropria)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    residenciaPropria = novoResidenciaPropria; }

  /**
   * Aceita apenas 'M' ou 'F'; outros valores sao ignorados.
   */
  public void setSexo(char valorSexo)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { 
    // The fetch runs on every call, even when the value is then ignored.
    if (ODIObjectState < 0) ObjectStore.fetch(this);

    // Lower-case 'm' and 'f' are ignored too. An ignored value returns without error and does not
    // mark the object dirty; for example 'X' keeps whatever sexo held.
    if (valorSexo == 'M' || valorSexo == 'F')
    {
      if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
      sexo = valorSexo;
    }
  }

  public void setTempoResidencia(byte novoTempoResidencia)
    throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
  { if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    tempoResidencia = novoTempoResidencia; }
  
  /**
   * Retorna a representacao do objeto.
   */
  public String toString() 
  { StringBuffer sb = new StringBuffer();
    // Starts with the Pessoa text, then each field in a fixed order separated by commas. Only
    // conjuge, mae and pai carry labels, so the others are known by position alone. Values go
    // through the getters, so a hollow object is fetched first.
    sb.append("PessoaFisica[");
    sb.append(super.toString());
    sb.append(", conjuge=");
    sb.append(getConjuge());
    sb.append(",");
    sb.append(getDataNascimento());
    sb.append(",");
    sb.append(getEstadoCivil());
    sb.append(",");
    sb.append(getIdentidade());
    sb.append(",");
    sb.append(getInfoProfissional());
    sb.append(", mae=");
    sb.append(getMae());
    sb.append(", pai=");
    sb.append(getPai());
    sb.append(",");
    sb.append(getNacionalidade());
    sb.append(",");
    sb.append(getNaturalidade());
    sb.append(",");
    sb.append(getSexo());
    sb.append(",");
    sb.append(getAmortizacaoAluguel());
    sb.append(",");
    sb.append(getNumeroDependentes());
    sb.append(",");
    sb.append(getTempoResidencia());
    sb.append(",");
    sb.append(isResidenciaPropria());
    sb.append("]");
    return sb.toString();
  }
  // Following methods are the persistence implementation.
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.PessoaFisica");
  /**
   * Each number is the 1-based position of that field in the PessoaFisicaClassInfo list, and the
   * getter must match its declared kind; for example 3 is dataNascimento, read as a class field.
   * Own fields are filled before Pessoa's.
   */
  public void initializeContents(GenericObject object) {
    this.naturalidade = (String)object.getStringField(1,myOdiClassInfoInstance);
    this.nacionalidade = (String)object.getStringField(2,myOdiClassInfoInstance);
    this.dataNascimento = (Data)object.getClassField(3,myOdiClassInfoInstance);
    this.estadoCivil = (String)object.getStringField(4,myOdiClassInfoInstance);
    this.sexo = (char)object.getCharField(5,myOdiClassInfoInstance);
    this.pai = (String)object.getStringField(6,myOdiClassInfoInstance);
    this.mae = (String)object.getStringField(7,myOdiClassInfoInstance);
    this.conjuge = (String)object.getStringField(8,myOdiClassInfoInstance);
    this.infoProfissional = (DadosProfissionais)object.getClassField(9,myOdiClassInfoInstance);
    this.identidade = (Identidade)object.getClassField(10,myOdiClassInfoInstance);
    this.numeroDependentes = (short)object.getShortField(11,myOdiClassInfoInstance);
    this.residenciaPropria = (boolean)object.getBooleanField(12,myOdiClassInfoInstance);
    this.tempoResidencia = (byte)object.getByteField(13,myOdiClassInfoInstance);
    this.amortizacaoAluguel = (CSIBigDecimal)object.getClassField(14,myOdiClassInfoInstance);
    super.initializeContents(object);
  }
  /**
   * Writes by the same positions as initializeContents. Changing a number in one place without the
   * other, or in the field list, puts values in the wrong slot.
   */
  public void flushContents(GenericObject object) {
    object.setStringField(1, this.naturalidade,myOdiClassInfoInstance);
    object.setStringField(2, this.nacionalidade,myOdiClassInfoInstance);
    object.setClassField(3, this.dataNascimento,myOdiClassInfoInstance);
    object.setStringField(4, this.estadoCivil,myOdiClassInfoInstance);
    object.setCharField(5, this.sexo,myOdiClassInfoInstance);
    object.setStringField(6, this.pai,myOdiClassInfoInstance);
    object.setStringField(7, this.mae,myOdiClassInfoInstance);
    object.setStringField(8, this.conjuge,myOdiClassInfoInstance);
    object.setClassField(9, this.infoProfissional,myOdiClassInfoInstance);
    object.setClassField(10, this.identidade,myOdiClassInfoInstance);
    object.setShortField(11, this.numeroDependentes,myOdiClassInfoInstance);
    object.setBooleanField(12, this.residenciaPropria,myOdiClassInfoInstance);
    object.setByteField(13, this.tempoResidencia,myOdiClassInfoInstance);
    object.setClassField(14, this.amortizacaoAluguel,myOdiClassInfoInstance);
    super.flushContents(object);
  }
  /**
   * Resets every own field to null, zero or false. amortizacaoAluguel is then null rather than the
   * zero the public constructors set.
   */
  public void clearContents() {
    this.naturalidade = null;
    this.nacionalidade = null;
    this.dataNascimento = null;
    this.estadoCivil = null;
    this.sexo = (char)0;
    this.pai = null;
    this.mae = null;
    this.conjuge = null;
    this.infoProfissional = null;
    this.identidade = null;
    this.numeroDependentes = (short)0;
    this.residenciaPropria = (boolean)false;
    this.tempoResidencia = (byte)0;
    this.amortizacaoAluguel = null;
    super.clearContents();
  }
  /**
   * Used by PessoaFisicaClassInfo.create. It leaves every own field at its Java default,
   * amortizacaoAluguel null included, for initializeContents to fill.
   */
  public PessoaFisica(ClassInfo classInfo) {
    super(classInfo);
  }
}
