/*
 * Models a complementary warranty item read during a sale. It adds to ItemLido the warranty nsu,
 * code, value, sequence number, description, duration and quantity, plus the client name, cpfcgc,
 * address and phone. Every getter first lets the com.odi store load the object, and every setter
 * marks it changed before assigning. getDado extends ItemLido's DadoItemLido with the warranty
 * values and skips nulls and non-positive ints. initializeContents, flushContents and
 * clearContents map the eleven fields to and from the store, in the order listed by
 * ItemGarantiaComplementarClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Classe modela item garantia complementar na venda.
 */
public class ItemGarantiaComplementar extends ItemLido {

  private static final long serialVersionUID = 3544385929054730034L;

  /**
   * NSU do Item garantia
   *
   */
  private String nsuProdutoGarantia;

  /**
   * Cod Geral
   *
   */
  private CodGeral codGeral;

  /**
   * Valor do produto de Garantia
   *
   */
  private CSIBigDecimal valorGarantia;

  /**
   * Sequencial de garantia
   *
   */
  private int sequencialGarantia;

  /**
   * Descrição garantia
   *
   */
  private String descricao;

  /**
   * Tempo de garantia
   *
   */
  private int tempoGarantia;

  /**
   * Quantidade de itens da garantia
   *
   */
  private int quantidade;

  /**
   * Dados do Cliente
   *
   */
  private String nomeCliente;

  /**
   * Like the three client fields around it, this is set only through its setter or loaded from the
   * store; neither constructor fills it.
   */
  private CodigoPessoa cpfcgc;

  private Endereco endereco;

  private Telefone telefone;

  /**
   * Seta o nsu que representa o item de garantia
   * @param nsuItemGarantia NSU que representa o item de garantia
   */
  public ItemGarantiaComplementar(
      String nsu,
      Hora hora,
      String formaLeitura,
      String formaEntrega,
      Chave vendedor,
      String nsuItemGarantia,
      CodGeral codGeral,
      CSIBigDecimal valorGarantia,
      int codigo,
      String descricao,
      int tempoGarantia,
      int quantidade)
      throws
      ExcecaoStringInvalido,
      ExcecaoFormaLeituraInvalida,
      ExcecaoHoraInvalida,
      ExcecaoUsuarioInvalido {

    // The superclass constructor runs first, and any exception it throws stops construction before
    // a warranty field is set. The warranty arguments are then stored unchecked, so nulls and zero
    // or negative ints are kept.
    super(nsu, hora, formaLeitura, formaEntrega, vendedor);
    this.nsuProdutoGarantia = nsuItemGarantia;
    this.codGeral = codGeral;
    this.valorGarantia = valorGarantia;
    // The parameter named codigo becomes sequencialGarantia.
    this.sequencialGarantia = codigo;
    this.descricao = descricao;
    this.tempoGarantia = tempoGarantia;
    this.quantidade = quantidade;
  }

  /**
   * Leaves nsuProdutoGarantia null and quantidade 0, so getDado omits both; the ItemLido part
   * comes from the superclass no-argument constructor.
   */
  public ItemGarantiaComplementar(
      CodGeral codGeral,
      CSIBigDecimal valorGarantia,
      int codigo,
      String descricao,
      int tempoGarantia) {

    this.codGeral = codGeral;
    this.valorGarantia = valorGarantia;
    this.sequencialGarantia = codigo;
    this.descricao = descricao;
    this.tempoGarantia = tempoGarantia;
  }

  /**
   * Recupera o tempo da garantia
   * @return tempo da garantia
   */
  public int getTempoGarantia() {
    // A negative ODIObjectState triggers ObjectStore.fetch before the read; every getter in this
    // class repeats the check.
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return tempoGarantia;
  }

  /**
   * Set o tempo da garantia
   * @param tempoGarantia tempo da garantia
   */
  public void setTempoGarantia(int tempoGarantia) {
    // When the bit with value 2 of ODIObjectState is set, ObjectStore.dirty is called before the
    // assignment; every setter in this class follows the same pattern.
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.tempoGarantia = tempoGarantia;
  }

  /**
   * Recupera o codGeral
   * @return CodGeral
   */
  public CodGeral getCodGeral() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return codGeral;
  }

  /**
   * Set o codGeral
   * @param codGeral do item de garantia complementar
   */
  public void setCodGeral(CodGeral codGeral) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.codGeral = codGeral;
  }

  /**
   * Recupera o sequencial da garantia
   * @return int
   */
  public int getSequencialGarantia() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return sequencialGarantia;
  }

  /**
   * Set o sequencial da garantia
   * @param sequencial da garantia
   */
  public void setSequencialGarantia(int sequencial) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.sequencialGarantia = sequencial;
  }

  /**
   * Recupera a descricao da garantia
   * @return String
   */
  public String getDescricao() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return descricao;
  }

  /**
   * Set a descricao da garantia
   * @param descricao da garantia
   */
  public void setDescricao(String descricao) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.descricao = descricao;
  }

  /**
   * Recupera o Valor da Garantia
   * @return CSIBigDecimal
   */
  public CSIBigDecimal getValorGarantia() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return valorGarantia;
  }

  /**
   * Set o valor da garantia
   * @param valorGarantia valor da garantia
   */
  public void setValorGarantia(CSIBigDecimal valorGarantia) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.valorGarantia = valorGarantia;
  }

  /**
   * obtem o nsu do item de garantia
   * @return NSU do item
   */
  public String getNsuProdutoGarantia() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return nsuProdutoGarantia;
  }

  /**
   * Set o nsu do item
   * @param nsuItem NSU do item
   */
  public void setNsuProdutoGarantia(String nsuItem) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.nsuProdutoGarantia = nsuItem;
  }

  /**
   * Gera o dado respectivo
   * @return DadoItemLido
   */
  public DadoEventoTransacao getDado() {

    // Starts from ItemLido's data, so whatever ItemLido fills in is kept; the cast requires that
    // result to be a DadoItemLido.
    DadoItemLido dados = (DadoItemLido)super.getDado();
    if (this.getNsuProdutoGarantia() != null) {
      DadoString dadoNsuProdutoGarantia = new DadoString();
      dadoNsuProdutoGarantia.setValor(this.getNsuProdutoGarantia());
      dados.setNsuProdutoGarantia(dadoNsuProdutoGarantia);
    }
    if (this.getCodGeral() != null){
      DadoCodGeral dadoCodGeral = new DadoCodGeral();
      dadoCodGeral.setValor(this.getCodGeral());
      dados.setCodGeral(dadoCodGeral);
    }
    if (this.getValorGarantia() != null){
      DadoCSIBigDecimal dadoValorGarantia = new DadoCSIBigDecimal();
      dadoValorGarantia.setValor(this.getValorGarantia());
      dados.setValorGarantia(dadoValorGarantia);
    }
    // Ints are copied only when positive: a sequencial of 0, the value after clearContents, leaves
    // the field unset, and so does -1.
    if (this.getSequencialGarantia() > 0){
      DadoInt dadoSequencial = new DadoInt();
      dadoSequencial.setValor(this.getSequencialGarantia());
      dados.setSequencialGarantia(dadoSequencial);
    }
    if (this.getDescricao() != null){
      DadoString dadoDescricao = new DadoString();
      dadoDescricao.setValor(this.getDescricao());
      dados.setDescricao(dadoDescricao);
    }
    if (this.getTempoGarantia() > 0){
      DadoInt dadoTempoGarantia = new DadoInt();
      dadoTempoGarantia.setValor(this.getTempoGarantia());
      dados.setTempoGarantia(dadoTempoGarantia);
    }
    // With the five-argument constructor quantidade stays 0, so no quantidade is emitted; after
    // setQuantidade(3) the data carries 3.
    if (this.getQuantidade() > 0){
      DadoInt dadoQuantidade = new DadoInt();
      dadoQuantidade.setValor(getQuantidade());
      dados.setQuantidade(dadoQuantidade);
    }
    // The client fields are not put into the returned data; they are reached only through their
    // own getters.
    return dados;
  }

  public int getQuantidade() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return quantidade;
  }

  public void setQuantidade(int quantidade) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.quantidade = quantidade;
  }

  public String getNomeCliente() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return nomeCliente;
  }

  public void setNomeCliente(String nomeCliente) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.nomeCliente = nomeCliente;
  }

  public CodigoPessoa getCpfcgc() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return cpfcgc;
  }

  public void setCpfcgc(CodigoPessoa cpfcgc) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.cpfcgc = cpfcgc;
  }

  public Endereco getEndereco() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return endereco;
  }

  public void setEndereco(Endereco endereco) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.endereco = endereco;
  }

  public Telefone getTelefone() {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
    return telefone;
  }

  public void setTelefone(Telefone telefone) {
    if ((ODIObjectState & 2) != 0)
      com.odi.ObjectStore.dirty(this);
    this.telefone = telefone;
  }

  /**
   * Indices 1 to 11 below follow the order of the fields declared in
   * ItemGarantiaComplementarClassInfo, counting from 1: 1 is nsuProdutoGarantia and 11 is
   * telefone.
   */
  static  com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.ItemGarantiaComplementar");
  public void initializeContents(com.odi.GenericObject go)
  {
    nsuProdutoGarantia = go.getStringField(1, myOdiClassInfoInstance);
    // Class fields come back untyped and are cast to the declared type; a stored value of another
    // type throws ClassCastException.
    codGeral = (com.fensaro.info.identificacoes.CodGeral)go.getClassField(2, myOdiClassInfoInstance);
    valorGarantia = (com.fensaro.util.CSIBigDecimal)go.getClassField(3, myOdiClassInfoInstance);
    sequencialGarantia = go.getIntField(4, myOdiClassInfoInstance);
    descricao = go.getStringField(5, myOdiClassInfoInstance);
    tempoGarantia = go.getIntField(6, myOdiClassInfoInstance);
    quantidade = go.getIntField(7, myOdiClassInfoInstance);
    nomeCliente = go.getStringField(8, myOdiClassInfoInstance);
    cpfcgc = (com.fensaro.info.identificacoes.CodigoPessoa)go.getClassField(9, myOdiClassInfoInstance);
    endereco = (com.fensaro.info.tiposGerais.Endereco)go.getClassField(10, myOdiClassInfoInstance);
    telefone = (com.fensaro.info.tiposGerais.Telefone)go.getClassField(11, myOdiClassInfoInstance);
    // The superclass is filled after this class's fields; flushContents and clearContents keep the
    // same order.
    super.initializeContents(go);
  }
  public void flushContents(com.odi.GenericObject go)
  {
    // Each write must use the same index and field kind as the matching read in
    // initializeContents, or a value lands in the wrong slot.
    go.setStringField(1, nsuProdutoGarantia, myOdiClassInfoInstance);
    go.setClassField(2, codGeral, myOdiClassInfoInstance);
    go.setClassField(3, valorGarantia, myOdiClassInfoInstance);
    go.setIntField(4, sequencialGarantia, myOdiClassInfoInstance);
    go.setStringField(5, descricao, myOdiClassInfoInstance);
    go.setIntField(6, tempoGarantia, myOdiClassInfoInstance);
    go.setIntField(7, quantidade, myOdiClassInfoInstance);
    go.setStringField(8, nomeCliente, myOdiClassInfoInstance);
    go.setClassField(9, cpfcgc, myOdiClassInfoInstance);
    go.setClassField(10, endereco, myOdiClassInfoInstance);
    go.setClassField(11, telefone, myOdiClassInfoInstance);
    super.flushContents(go);
  }
  public void clearContents()
  {
    nsuProdutoGarantia = null;
    codGeral = null;
    valorGarantia = null;
    // Primitive fields go back to 0, which getDado treats as absent.
    sequencialGarantia = 0;
    descricao = null;
    tempoGarantia = 0;
    quantidade = 0;
    nomeCliente = null;
    cpfcgc = null;
    endereco = null;
    telefone = null;
    super.clearContents();
  }
  /**
   * Used by ItemGarantiaComplementarClassInfo.create for an empty instance that the store fills
   * later.
   */
  public ItemGarantiaComplementar(com.odi.ClassInfo myInfo) {
    super(myInfo);
  }

}
