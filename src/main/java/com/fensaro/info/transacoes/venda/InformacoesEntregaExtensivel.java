/*
 * Keeps a sale's delivery details beyond those of InformacoesEntrega (telefone, cpfCgc, RG,
 * dataEntrega, turno and codigoMunicipio) as strings in slots of one persistent Object array,
 * addressed by the POS_ constants. Every accessor first fetches the entry when its state is
 * negative. Getters then fetch the array itself, and setters mark the array dirty before writing a
 * slot. Each ordinary constructor runs inicializaAtributos before any slot is touched, while the
 * ClassInfo constructor leaves the arrays to initializeContents. getDado extends the parent's
 * transfer object with telefone and cpfCgc.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class InformacoesEntregaExtensivel extends InformacoesEntrega
{
  /**
   * Holds the extra values by POS_ index. As a persistent object of its own, it is fetched on read
   * and dirtied on write separately from this entry.
   */
  private Object atributosObject[];

  private long atributosLong[];

  private boolean atributosBollean[];

  private static final long serialVersionUID = 3617859655414591539L;

  /**
   * Slot indexes into atributosObject; inicializaAtributos seeds each of these six slots with an
   * empty string.
   */
  private static final int POS_TELEFONE = 0;
  private static final int POS_CPF_CGC = 1;
  private static final int POS_RG = 2;
  private static final int POS_DATA_ENTREGA =3;
  private static final int POS_TURNO =4;
  private static final int POS_CODIGO_MUNICIPIO=5;

  /**
   * Starts from the DadoInformacoesEntrega the parent builds and adds telefone and cpfCgc as
   * DadoString values. A null value leaves that field unset, but after inicializaAtributos both
   * slots hold empty strings unless a caller stores null.
   */
  public DadoEventoTransacao getDado()
  {
    DadoInformacoesEntrega dados = (DadoInformacoesEntrega) super.getDado();

    if ( getTelefone() != null )
    {

      DadoString dadoTelefone = new DadoString();
      dadoTelefone.setValor(getTelefone());
      dados.setTelefone(dadoTelefone);

    }

    if ( getCpfCgc() != null )
    {
      DadoString dadoCpfCgc = new DadoString();
      dadoCpfCgc.setValor(getCpfCgc());
      dados.setCpfCgc(dadoCpfCgc);
    }


    return dados;
  }

  /**
   * Calls inicializaAtributos after the parent, so every named slot has a value before any getter
   * runs.
   */
  public InformacoesEntregaExtensivel(
    String nsu,
    Hora hora,
    Endereco enderecoEntrega)
    throws ExcecaoStringInvalido, ExcecaoHoraInvalida
  {
    super( nsu, hora, enderecoEntrega);
    inicializaAtributos();
  }

  public InformacoesEntregaExtensivel(
    String nsu,
    Hora hora,
    Endereco enderecoEntrega,
    String telefone,
    String cpfCgc)
    throws ExcecaoStringInvalido, ExcecaoHoraInvalida
  {
    super( nsu, hora, enderecoEntrega);

    // The array must exist before the two slots below are written. A null telefone or cpfCgc is
    // stored as given and later skipped by getDado.
    inicializaAtributos();

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_TELEFONE] = telefone;

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_CPF_CGC] = cpfCgc;

  }

  public String getCpfCgc()
  {
    // When the state is negative the entry is fetched first, so atributosObject refers to the
    // stored array.
    if (this.ODIObjectState < 0 )
    {
      ObjectStore.fetch(this);
    }

    // The array is fetched on its own before its slot is read, since it is a separate persistent
    // object.
    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_CPF_CGC];
  }

  public void setCpfCgc(String cpfCgc)
  {
    if (this.ODIObjectState < 0 )
    {
      ObjectStore.fetch(this);
    }

    // Only the array is marked dirty, not the entry, because the entry's reference to the array
    // does not change.
    ObjectStore.dirty(atributosObject);
    atributosObject[POS_CPF_CGC] = cpfCgc;
  }

  public String getTelefone()
  {
    if (this.ODIObjectState < 0 )
    {
      ObjectStore.fetch(this);
    }

    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_TELEFONE];
  }

  public String getRg()
  {
    if (this.ODIObjectState < 0 )
    {
      ObjectStore.fetch(this);
    }

    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_RG];
  }

  public void setTelefone(String telefone) {
    if (this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_TELEFONE] = telefone;

  }

  public void setRG(String rg) {
    if (this.ODIObjectState < 0)
      ObjectStore.fetch(this);

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_RG] = rg;
  }

  public String getDataEntrega()
  {
    if (this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_DATA_ENTREGA];
  }

  public void  setDataEntrega(String dataEntrega)
  {
    if (this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_DATA_ENTREGA] = dataEntrega;
  }

  public String getTurno()
  {
    if ( this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_TURNO];
  }

  public void setTurno(String turno)
  {
    if ( this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_TURNO] = turno;
  }

  public String getCodigoMunicipio()
  {
    if ( this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.fetch(this.atributosObject);
    return (String) atributosObject[POS_CODIGO_MUNICIPIO];
  }

  public void setCodigoMunicipio(String codigoMunicipio)
  {
    if ( this.ODIObjectState < 0 )
      ObjectStore.fetch(this);

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_CODIGO_MUNICIPIO] = codigoMunicipio;
  }

  /**
   * Replaces the attribute array, so the entry itself is dirtied first when state bit 2 is set.
   * The new array has eight slots: the six POS_ positions get empty strings and the other two stay
   * null.
   */
  private void inicializaAtributos()
  {
    if (((this.ODIObjectState) & 2) != 0) ObjectStore.dirty(this);
    this.atributosObject = new Object[8];

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_TELEFONE] = "";

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_CPF_CGC] = "";

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_RG] = "";

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_DATA_ENTREGA] = "";

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_TURNO] = "";

    ObjectStore.dirty(atributosObject);
    atributosObject[POS_CODIGO_MUNICIPIO] = "";


  }

  /**
   * Looked up by the full class name. The field numbers used below refer to the fields declared in
   * InformacoesEntregaExtensivelClassInfo.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel");

  /**
   * Reads the three array fields as numbers 1 to 3, in the order of
   * InformacoesEntregaExtensivelClassInfo, then lets the parent read its own fields.
   */
  public void initializeContents(GenericObject g) {
    atributosObject = (Object[]) g.getArrayField(1, myOdiClassInfoInstance);
    atributosLong = (long[]) g.getArrayField(2, myOdiClassInfoInstance);
    atributosBollean = (boolean[]) g.getArrayField(3, myOdiClassInfoInstance);
    super.initializeContents(g);
  }

  /**
   * Writes the same three fields under the numbers initializeContents reads, then the parent's.
   */
  public void flushContents(GenericObject g)
  {
    g.setArrayField(1, atributosObject, myOdiClassInfoInstance);
    g.setArrayField(2, atributosLong, myOdiClassInfoInstance);
    g.setArrayField(3, atributosBollean, myOdiClassInfoInstance);
    super.flushContents(g);
  }

  /**
   * Drops the array references before the parent clears its own fields.
   */
  public void clearContents()
  {
    atributosObject = null;
    atributosLong = null;
    atributosBollean = null;
    super.clearContents();
  }

  /**
   * Builds the empty shell returned by InformacoesEntregaExtensivelClassInfo.create(). It does not
   * call inicializaAtributos, so atributosObject stays null until initializeContents fills it.
   */
  public InformacoesEntregaExtensivel( ClassInfo myClassInfo )
  {
    super( myClassInfo );
  }
}
