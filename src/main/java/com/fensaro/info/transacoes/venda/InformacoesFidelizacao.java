/*
 * Records a sale's loyalty data (customer name, card number and coupon discount value) on top of
 * the nsu and hora kept by EventoTransacao. Getters fetch the object when its state is negative,
 * and setters mark it dirty when state bit 2 is set. initializeContents, flushContents and
 * clearContents move the three fields to and from the store under the numbers set by
 * InformacoesFidelizacaoClassInfo. getDado turns the current values into a
 * DadoInformacoesFidelizacao.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class InformacoesFidelizacao extends EventoTransacao
{
    private String nomeCliente;
    private String numeroCartao;

    private CSIBigDecimal valorDescontoCupom;



  private static final long serialVersionUID = 8094956439275089355L;

  /**
   * Builds a fresh DadoInformacoesFidelizacao, wrapping each non-null value in its Dado type. A
   * null value leaves that field of the result unset, so an instance built only with a card number
   * yields nsu, hora and numeroCartao.
   */
  public DadoEventoTransacao getDado()
  {
   DadoInformacoesFidelizacao dados = new DadoInformacoesFidelizacao();

   if (getNsu() != null)
   {
     DadoString dadoNsu = new DadoString();
     dadoNsu.setValor(getNsu());
     dados.setNsu(dadoNsu);
   }
   if (getHora() != null)
   {
     DadoHora dadoHora = new DadoHora();
     dadoHora.setValor(getHora());
     dados.setHora(dadoHora);
   }

   if (getNomeCliente() != null)
   {
     DadoString dadoNomeCliente = new DadoString();
     dadoNomeCliente.setValor(getNomeCliente());
     dados.setNomeCliente(dadoNomeCliente);
   }
   if (getNumeroCartao() != null)
   {
    DadoString dadoNumeroCartao = new DadoString();
    dadoNumeroCartao.setValor(getNumeroCartao());
    dados.setNumeroCartao(dadoNumeroCartao);
   }
   if (getValorDescontoCupom() != null)
   {
    DadoCSIBigDecimal dadoValorDescontoCupom = new DadoCSIBigDecimal();
    dadoValorDescontoCupom.setValor(getValorDescontoCupom());
    dados.setValorDescontoCupom(dadoValorDescontoCupom);
   }

   return dados;
  }

  /**
   * Private no-argument constructor, so outside code must use one of the constructors below.
   */
  private InformacoesFidelizacao()
  {
    super();
  }


  /**
   * Only numeroCartao is set here. nomeCliente and valorDescontoCupom stay null until their
   * setters run, and getDado omits them meanwhile.
   */
  public InformacoesFidelizacao(
    String nsu,
    Hora hora,
    String numeroCartao)
    throws ExcecaoStringInvalido, ExcecaoHoraInvalida
  {
    super(nsu, hora);
    this.numeroCartao = numeroCartao;
  }

  public String getNomeCliente()
  {
    if (this.ODIObjectState < 0)
    {ObjectStore.fetch(this);}
    return nomeCliente;
  }

  public String getNumeroCartao()
  {
    if (this.ODIObjectState < 0)
    {ObjectStore.fetch(this);}
    return numeroCartao;
  }

  public CSIBigDecimal getValorDescontoCupom()
  {
    if (this.ODIObjectState < 0)
    {ObjectStore.fetch(this);}
    return valorDescontoCupom;
  }

  /**
   * Marks the object dirty before the write when state bit 2 is set; no fetch is made first.
   */
  public void setNomeCliente(String newNomeCliente)
   {
    if (((this.ODIObjectState) & 2) != 0) ObjectStore.dirty(this);
    nomeCliente = newNomeCliente;
  }


  public void setNumeroCartao(String newNumeroCartao)
  {
    if (((this.ODIObjectState) & 2) != 0) ObjectStore.dirty(this);
    numeroCartao = newNumeroCartao;
  }

  public void setValorDescontoCupom(CSIBigDecimal newValorDescontoCupom)
  {
    if (((this.ODIObjectState) & 2) != 0) ObjectStore.dirty(this);
    valorDescontoCupom = newValorDescontoCupom;
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.InformacoesFidelizacao");

  /**
   * Reads fields 1 to 3 in the order declared by InformacoesFidelizacaoClassInfo, then the
   * parent's fields.
   */
  public void initializeContents(GenericObject g)
  {
    nomeCliente = (String)g.getStringField(1, myOdiClassInfoInstance);
    numeroCartao = (String)g.getStringField(2, myOdiClassInfoInstance);
    valorDescontoCupom = (CSIBigDecimal) g.getClassField(3, myOdiClassInfoInstance);

    super.initializeContents(g);

  }

  /**
   * Writes the same numbered fields back before the parent flushes its own.
   */
  public void flushContents(GenericObject g)
  {

    g.setStringField(1, nomeCliente, myOdiClassInfoInstance);
    g.setStringField(2, numeroCartao, myOdiClassInfoInstance);
    g.setClassField(3, valorDescontoCupom, myOdiClassInfoInstance);


    super.flushContents(g);
  }

  public void clearContents()
  {
    nomeCliente = null;
    numeroCartao = null;
    valorDescontoCupom = null;
    super.clearContents();
  }

  /**
   * Creates the empty instance returned by InformacoesFidelizacaoClassInfo.create();
   * initializeContents fills its fields later.
   */
  public InformacoesFidelizacao( ClassInfo myClassInfo )
  {
    super(myClassInfo);
  }
}
