/*
 * Holds a persistent generic restriction that ties a client id to an idFormaRecebimento value with
 * an optional status string, keyed by the client id. Getters fetch stored state when it is not
 * loaded, and setters mark the object dirty before writing. initializeContents, flushContents and
 * clearContents exchange the three fields with the store's generic record in
 * RestricoesGenericoClassInfo's order. getDados builds the transfer form, version number included,
 * and backup makes a detached copy.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class RestricoesGenerico extends ObjetoCadastro
  implements IntDados { 
  private int idCliente;
  private int idFormaRecebimento;
  private String status; 
 
  /**
   * Assigns the fields directly with no checks, so status may be null and either id may be any
   * int, including zero or a negative value.
   */
  public RestricoesGenerico (int idCliente, int idFormaRecebimento, String status) {
    this.idCliente = idCliente;
    this.idFormaRecebimento = idFormaRecebimento;
    this.status = status;
  }

  /**
   * Copies both ints and makes a new String for status, keeping null as null. The copy sets no
   * dates and no version number.
   */
  public RestricoesGenerico backup() {
      int codCliente = this.getIdCliente();
      int forma = this.getIdFormaRecebimento();
      String s= this.getStatus() == null ? null : new String(this.getStatus());
      RestricoesGenerico restr = new RestricoesGenerico (codCliente, forma, s);
      return restr;
  }
   
  public Chave getChave() {
     if (super.ODIObjectState < 0)
       ObjectStore.fetch(this);
     // The key is the decimal text of idCliente: 42 gives "42" and -7 gives "-7".
     return new ChaveString(Integer.toString(idCliente));
  }
  
  /**
   * Returns the same idCliente as a plain int for callers that need a numeric key.
   */
  public int getChaveInteira() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return idCliente;
  }

  public String getChaveString() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return Integer.toString(idCliente);
  }

  public DadosGerais getDados() {
      DadosRestricoesGenerico dados = new DadosRestricoesGenerico();
      DadoInt dadoIdCliente = new DadoInt();
      dadoIdCliente.setValor(this.getIdCliente());
      dados.setIdCliente(dadoIdCliente);
      DadoInt dadoIdFormaRecebimento = new DadoInt();
      dadoIdFormaRecebimento.setValor(this.getIdFormaRecebimento());
      dados.setIdFormaRecebimento(dadoIdFormaRecebimento);
      // Status is added only when non-null, while both ids are always added, so an id of zero
      // still appears in the result.
      if (this.getStatus() != null)  {
          DadoString dadoStatus = new DadoString();
          dadoStatus.setValor(this.getStatus());
          dados.setStatus(dadoStatus);
      }

      if (this.getDataUltimaAlteracao() != null) {
          DadoData dadoDataUltAlteracao = new DadoData();
          dadoDataUltAlteracao.setValor(this.getDataUltimaAlteracao());
          dados.setDataUltimaAlteracao(dadoDataUltAlteracao);
      }

      if (this.getDataInicioValidade() != null) {
          DadoData dadoDataInicioValidade = new DadoData();
          dadoDataInicioValidade.setValor(this.getDataInicioValidade());
          dados.setDataInicioValidade(dadoDataInicioValidade);
      }

      // Unlike the dates, the version number is copied with no presence check.
      dados.setNumeroVersao(this.getNumeroVersao());
      return dados;
  }

  public int getIdCliente() {
    // load the persistent state before reading
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.idCliente;
  }
  
  public int getIdFormaRecebimento() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.idFormaRecebimento;
  }
    
  public String getStatus() {
    if (super.ODIObjectState < 0)
      ObjectStore.fetch(this);
    return this.status;
  }

  /**
   * The setters do not fetch first. They mark the object dirty only when that state bit is set,
   * then overwrite the field.
   */
  public void setIdCliente(int idCliente) {
    // mark the persistent object as modified
    if ((super.ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    this.idCliente = idCliente;
  }

  public void setIdFormaRecebimento(int idFormaRecebimento) {
      if ((super.ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      this.idFormaRecebimento = idFormaRecebimento;
  }

  public void setStatus(String status) {
      if ((super.ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      this.status = status;
  }
    
  /**
   * getChaveString stands in for reading idCliente. Together with the other getters it forces
   * every field to be fetched, and touch is passed on to whichever dates exist.
   */
  public void touch() {
    this.getChaveString();
    this.getIdFormaRecebimento();
    this.getStatus();
    
    if (this.getDataUltimaAlteracao() != null)
      this.getDataUltimaAlteracao().touch();
    if (this.getDataInicioValidade() != null)
      this.getDataInicioValidade().touch();
  }
  
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
        "com.fensaro.info.informacoesCredito.RestricoesGenerico");


    // field numbers follow the order in RestricoesGenericoClassInfo, starting at 1
    public void initializeContents(GenericObject go) {
        // Slot 1 is idCliente, slot 2 idFormaRecebimento and slot 3 status, matching the fields
        // array. The superclass then loads its own fields.
        idCliente = go.getIntField(
            1, myOdiClassInfoInstance);
        idFormaRecebimento = go.getIntField(
            2,
            myOdiClassInfoInstance);
        status = (java.lang.String)go.getStringField(
            3,
            myOdiClassInfoInstance);
        super.initializeContents(go);

    }

    public void flushContents(GenericObject go) {
        go.setIntField(1,
            idCliente, myOdiClassInfoInstance);
        go.setIntField(2,
            idFormaRecebimento, myOdiClassInfoInstance);
        go.setStringField(3, status,
            myOdiClassInfoInstance);
        super.flushContents(go);

    }

    public void clearContents() {
        // Ints cannot be null, so they reset to zero, which cannot be told apart from a stored id
        // of zero.
        idCliente = 0;
        idFormaRecebimento = 0;
        status = null;
        super.clearContents();

    }

    /**
     * Used by RestricoesGenericoClassInfo.create; it sets no fields itself.
     */
    public RestricoesGenerico(ClassInfo dci) {
        super(dci);
    }

}
