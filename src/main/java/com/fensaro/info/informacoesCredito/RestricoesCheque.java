/*
 * Holds a persistent cheque restriction made of a person code (CPF or CGC), which serves as its
 * own key, and a status string. Getters load stored state through ObjectStore.fetch when the
 * object is not yet loaded, and setters mark it dirty before writing. initializeContents,
 * flushContents and clearContents move the two fields to and from the store's generic record in
 * the order RestricoesChequeClassInfo declares. getDados builds a transfer form and backup builds
 * a detached copy.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class RestricoesCheque extends ObjetoCadastro
    implements IntDados {
    private CodigoPessoa cpfCgc;
    private String status;
  
  /**
   * Both fields go through the setters, so a null code or a null status makes construction throw.
   */
  public RestricoesCheque(CodigoPessoa cpfCgc, String status) 
    throws ExcecaoCodigoPessoaInvalido, ExcecaoEventoDeStatusInvalido {
    setCpfCgc(cpfCgc);
    setStatus(status);
  }

  /**
   * Rebuilds the code as a new CPF or CGC from its number and check digit. Any other CodigoPessoa
   * leaves cod null, so the constructor throws, the exception is swallowed and the method returns
   * null.
   */
  public RestricoesCheque backup() {
      CodigoPessoa cod = null;
      RestricoesCheque r = null;
      try {
          if (getCpfCgc() instanceof CPF) {
            cod = (CodigoPessoa) new CPF (((Codigo)getCpfCgc()).getCodigo(), ((Codigo)getCpfCgc()).getDigitoVerificador());
          }
          else if (getCpfCgc () instanceof CGC) {
              cod = (CodigoPessoa) new CGC (((Codigo)getCpfCgc()).getCodigo(), ((Codigo)getCpfCgc()).getDigitoVerificador());
          }
      } catch (Exception e) {}
      try {
          r = new RestricoesCheque (cod, getStatus());
      } catch (Exception e) {}
      return r;
  }

  /**
   * The key is the very object held in cpfCgc, not a copy.
   */
  public Chave getChave() {
    return this.getCpfCgc();
  }
  
  public String getChaveString() {
    return getChave().toString();
  }
  
  public CodigoPessoa getCpfCgc() {
    // load the persistent state before reading
    if (super.ODIObjectState < 0)
        ObjectStore.fetch(this);
    return this.cpfCgc;
  }
  
  public DadosGerais getDados() {
      DadosRestricoesCheques dados = new DadosRestricoesCheques();
      DadoCodigoPessoa dadoCodigoPessoa = new DadoCodigoPessoa();
      DadoString status = new DadoString();
      DadoData dadoData = new DadoData();
      dadoCodigoPessoa.setValor(getCpfCgc());
      status.setValor(getStatus());
      dados.setCpfCgc(dadoCodigoPessoa);
      dados.setStatus(status);
      
      // Each date is added only when present, so a record without it leaves that entry unset in
      // the result.
      if (this.getDataUltimaAlteracao() != null) {
          dadoData.setValor(this.getDataUltimaAlteracao());
          dados.setDataUltimaAlteracao(dadoData);
      }
      
      if (this.getDataInicioValidade() != null) {
          dadoData.setValor(this.getDataInicioValidade());
          dados.setDataInicioValidade(dadoData);
      }
      return dados;
  }  
  
  public String getStatus() {
    if (super.ODIObjectState < 0)
        ObjectStore.fetch(this);
    return this.status;
  }
  
  /**
   * Being private, the code is set only at construction. Null is rejected before the object is
   * marked dirty, so a failed call leaves the stored state untouched.
   */
  private void setCpfCgc(CodigoPessoa cpfCgc)
    throws ExcecaoCodigoPessoaInvalido {
    if (super.ODIObjectState < 0)
        ObjectStore.fetch(this);
    if (cpfCgc == null)
        throw new ExcecaoCodigoPessoaInvalido();
    // mark the persistent object as modified
    if ((super.ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
    this.cpfCgc = cpfCgc;
  }

  public void setStatus(String status) 
    throws ExcecaoEventoDeStatusInvalido {
    if (super.ODIObjectState < 0)
        ObjectStore.fetch(this);
    if (status == null)
        throw new ExcecaoEventoDeStatusInvalido();
    if ((super.ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
    this.status =status;
  }
  
  /**
   * Reads every field through its getter so that each one is fetched, including the code's number
   * and check digit, and passes touch on to whichever dates exist. The cast assumes the code is a
   * Codigo.
   */
  public void touch() {
    this.getStatus();
    ((Codigo)(this.getCpfCgc())).getCodigo();
    ((Codigo)(this.getCpfCgc())).getDigitoVerificador();

    if (this.getDataUltimaAlteracao() != null)
      this.getDataUltimaAlteracao().touch();

    if (this.getDataInicioValidade() != null)
      this.getDataInicioValidade().touch();
  }

    /**
     * Looked up by class name once, when the class loads. The field accessors below use it to
     * address slots in the generic record.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
        "com.fensaro.info.informacoesCredito.RestricoesCheque");

    // field numbers follow the order in RestricoesChequeClassInfo, starting at 1
    public void initializeContents(GenericObject go) {
        cpfCgc = (com.fensaro.info.identificacoes.CodigoPessoa)go
            .getClassField(1,
            myOdiClassInfoInstance);
        status = (java.lang.String)go.getStringField(
            2,
            myOdiClassInfoInstance);
        super.initializeContents(go);

    }

    public void flushContents(GenericObject go) {
        go.setClassField(
            1, cpfCgc, myOdiClassInfoInstance);
        go.setStringField(
            2, status, myOdiClassInfoInstance);
        super.flushContents(go);

    }

    /**
     * Drops both references so the object holds no stored values until its fields are loaded
     * again.
     */
    public void clearContents() {
        cpfCgc = null;
        status = null;
        super.clearContents();

    }

    /**
     * Used by RestricoesChequeClassInfo.create; it sets no fields itself.
     */
    public RestricoesCheque(ClassInfo dci) {
        super(dci);
    }

}
