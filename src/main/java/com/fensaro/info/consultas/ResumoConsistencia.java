/*
 * Keeps a per-store, per-period consistency summary for one component and classifies its cash
 * state by comparing totals gathered from separate kinds of transaction. Each transaction enters
 * through atualizaResumo, which dispatches on its type code to a handler that adds (sinal 1) or
 * subtracts (sinal -1) its amounts in one of five keyed sets or in the single Fz total. Unless the
 * caller turns it off, verificaConsistencia then runs. It compares the Fz receipts with the Fx
 * receipts and with the logged sales plus payments, and writes situacao and consistido. zeraTotais
 * clears the accumulated totals for reuse. The field accessors load the object from the ODI object
 * store when its state is negative and mark it dirty before a write, while initializeContents,
 * flushContents and clearContents map the fields to numbered persistent slots.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Extends Resumo with a component id and the totals needed to compare closing reports; loja,
 * vigencia and the base persistence hooks come from the superclass and are chained through super.
 */
public class ResumoConsistencia
  extends Resumo
{
  /**
   * Starts true and is rewritten on every run of verificaConsistencia; it is true only when the
   * totals agree with a Fz present, or when the state is INTERVENCAO_TECNICA.
   */
  private boolean consistido;
  /**
   * Part of the key built by getChave and the only field compareTo orders by; setComponente does
   * not validate it.
   */
  private String componente;
  /**
   * Only "01" or "06" get through setTipoComponente, which the constructor also calls.
   */
  private String tipoComponente;
  /**
   * Holds one of the nine state strings declared below, since setSituacao rejects anything else;
   * clearContents can still leave it null.
   */
  private String situacao;
  /**
   * Set to 0 by the constructor and by zeraTotais; otherwise it changes only through its setter.
   */
  private int nsuUltimaTransacao;
  private ConjuntoString nsuNaoEnviados;
  /**
   * Holds the numbers of type-12 transactions as decimal strings; each number is added at most
   * once, and a reversal with sinal -1 does not remove it.
   */
  private ConjuntoString nsuCancelados;
  /**
   * The state strings accepted by setSituacao. verificaConsistencia picks among CAIXA_FECHADO,
   * CAIXA_ABERTO, CAIXA_SEM_MOVIMENTO, FECHZ_DIFERENTE_FECHX and FECHZ_DIFERENTE_LOGVENDA, and
   * leaves INTERVENCAO_TECNICA in place.
   */
  public static final String CAIXA_FECHADO = "CAIXA_FECHADO";
  public static final String INTERVENCAO_TECNICA = "INTERVENCAO_TECNICA";
  public static final String CAIXA_ABERTO = "CAIXA_ABERTO";
  public static final String CAIXA_SEM_MOVIMENTO = "CAIXA_SEM_MOVIMENTO";
  public static final String FECHZ_DIFERENTE_FECHX = "FECHZ_DIFERENTE_FECHX";
  public static final String FECHZ_DIFERENTE_LOGVENDA = "FECHZ_DIFERENTE_LOGVENDA";
  public static final String FECHZ_DIFERENTE_FECHFISCAL = "FECHZ_DIFERENTE_FECHFISCAL";
  public static final String FECHZ_DIFERENTE_TOTAL_IMPOSTO = "FECHZ_DIFERENTE_TOTAL_IMPOSTO";
  public static final String FECHZ_DIFERENTE_GT = "FECHZ_DIFERENTE_GT";
  /**
   * Error codes carried by ExcecaoTipoComponenteInvalido and ExcecaoSituacaoInvalida respectively.
   */
  public static final String COMP003 = "COMP003";
  public static final String COMP004 = "COMP004";
  /**
   * Each set is keyed by the transaction number as a string, so a second transaction with the same
   * number is merged into the existing entry and not stored separately.
   */
  private ConjuntoTotalEntradaOperador totalEntOp;
  private ConjuntoTotalFx totalFx;
  /**
   * The single closing total; it stays null until the first type-24 transaction arrives, which is
   * why every reader here checks it for null.
   */
  private TotalFz totalFz;
  private ConjuntoTotalSangriaRessuprimento totalSangria;
  private ConjuntoTotalVenda totalVenda;
  private ConjuntoTotalPagamento totalPagamento;
  private static final long serialVersionUID = -32596693637190435L;
  /**
   * Class metadata looked up once in the static block and passed to every numbered slot access in
   * initializeContents and flushContents.
   */
  static ClassInfo myOdiClassInfoInstance;
  
  /**
   * Starts an empty summary in CAIXA_SEM_MOVIMENTO with consistido true and totalFz null.
   * tipoComponente is set last through its validating setter, so any value other than "01" or "06"
   * makes construction throw ExcecaoTipoComponenteInvalido.
   */
  public ResumoConsistencia(String componente, String tipoComponente, String loja, VigenciaDiaria vigencia)
    throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoTipoComponenteInvalido
  {
    super(loja, vigencia);
    this.consistido = true;
    this.situacao = "CAIXA_SEM_MOVIMENTO";
    this.nsuUltimaTransacao = 0;
    this.nsuNaoEnviados = new ConjuntoString();
    this.nsuCancelados = new ConjuntoString();
    this.totalEntOp = new ConjuntoTotalEntradaOperador();
    this.totalFx = new ConjuntoTotalFx();
    this.totalSangria = new ConjuntoTotalSangriaRessuprimento();
    this.totalVenda = new ConjuntoTotalVenda();
    this.totalPagamento = new ConjuntoTotalPagamento();
    setComponente(componente);
    setTipoComponente(tipoComponente);
  }
  
  /**
   * Applies the transaction and always runs the consistency check afterwards; sinal 1 adds the
   * transaction's amounts and -1 subtracts them.
   */
  public void atualizaResumo(Transacao trans, int sinal)
    throws ExcecaoNaoLocal
  {
    atualizaResumoWrapped(trans, sinal, true);
  }
  
  /**
   * Adds up the discount of every operation total of the day and returns it at scale two; an empty
   * list gives zero.
   */
  private CSIBigDecimal calculaTotalDesconto(TransFechamentoZ trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration operacoes = trans.getTotalDia().getTotaisOperacoes().elementos();
    while (operacoes.hasMoreElements())
    {
      TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
      totalRetorno = totalRetorno.add(operacao.getValorDescontos());
    }
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Same walk as calculaTotalDesconto, but it adds up the encargos.
   */
  private CSIBigDecimal calculaTotalEncargo(TransFechamentoZ trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration operacoes = trans.getTotalDia().getTotaisOperacoes().elementos();
    while (operacoes.hasMoreElements())
    {
      TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
      totalRetorno = totalRetorno.add(operacao.getValorEncargos());
    }
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Takes the gross sale from the fiscal data and only rescales it to two decimals.
   */
  private CSIBigDecimal calculaTotalFiscal(TransFechamentoZ trans)
  {
    CSIBigDecimal totalRetorno = trans.getDadosFiscais().getVendaBruta();
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Adds up the gross value of every tax total of the day, at scale two.
   */
  private CSIBigDecimal calculaTotalImposto(TransFechamentoZ trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration impostos = trans.getTotalDia().getTotaisImposto().elementos();
    while (impostos.hasMoreElements())
    {
      TotalImposto imposto = (TotalImposto)impostos.nextElement();
      totalRetorno = totalRetorno.add(imposto.getValorBruto());
    }
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Rebuilds a sale's value from its events. A registered item adds quantity times practised price
   * minus discount, a cancelled item subtracts the value of the registered item it names, and an
   * unregistered item adds quantity times price with no discount. Other events are ignored.
   * Example: 2 x 5.00 less 1.00 plus 1 x 3.00 gives 12.00, and cancelling the first item brings it
   * to 3.00.
   */
  private CSIBigDecimal calculaTotalVenda(TransacaoVenda trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration eventos = trans.listaEventos();
    while (eventos.hasMoreElements())
    {
      CSIBigDecimal totalItem = CSIBigDecimal.getZero();
      EventoTransacao evento = (EventoTransacao)eventos.nextElement();
      if ((evento instanceof ItemRegistrado))
      {
        ItemRegistrado item = (ItemRegistrado)evento;
        totalItem = item.getItem().getQuantidade().multiply(item.getItem().getPrecoPraticado()).subtract(item.getItem().getDesconto());
        
        totalRetorno = totalRetorno.add(totalItem);
      }
      else if ((evento instanceof ItemCancelado))
      {
        ItemCancelado itemCancelado = (ItemCancelado)evento;
        // When the named item cannot be found, totalItem stays zero, so the cancellation subtracts
        // nothing.
        try
        {
          ItemRegistrado item = (ItemRegistrado)trans.getConjuntoEventoTransacoes().busca(new ChaveString(itemCancelado.getItemCancelado()));
          
          totalItem = item.getItem().getQuantidade().multiply(item.getItem().getPrecoPraticado()).subtract(item.getItem().getDesconto());
        }
        catch (ExcecaoObjetoInexistente e) {}
        totalRetorno = totalRetorno.subtract(totalItem);
      }
      else if ((evento instanceof ItemNaoCadastrado))
      {
        ItemNaoCadastrado item = (ItemNaoCadastrado)evento;
        totalItem = item.getQuantidade().multiply(item.getPrecoPraticado());
        
        totalRetorno = totalRetorno.add(totalItem);
      }
    }
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Adds receipts only from operations of type VENDA_CUPOM_FISCAL or VENDA_CUPOM_NAO_FISCAL, then
   * subtracts the operator's change fund. Example: receipts of 120.00 and 30.00 with a fund of
   * 50.00 give 100.00.
   */
  private CSIBigDecimal calculaTotalX(TransSaidaOperador trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration operacoes = trans.getTotalOperador().listaTotaisOperacoes();
    while (operacoes.hasMoreElements())
    {
      TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
      if ((operacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) || (operacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")))
      {
        Enumeration recebimentos = operacao.listaTotaisRecebimentos();
        while (recebimentos.hasMoreElements())
        {
          TotalRecebimento recebimento = (TotalRecebimento)recebimentos.nextElement();
          totalRetorno = totalRetorno.add(recebimento.getValor());
        }
      }
    }
    totalRetorno = totalRetorno.subtract(trans.getTotalOperador().getFundoTroco());
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Unlike calculaTotalX, this adds the receipts of every operation whatever its type, and then
   * subtracts the Fz change fund.
   */
  private CSIBigDecimal calculaTotalZ(TransFechamentoZ trans)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration operacoes = trans.getTotalDia().getTotaisOperacoes().elementos();
    while (operacoes.hasMoreElements())
    {
      TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
      Enumeration recebimentos = operacao.listaTotaisRecebimentos();
      while (recebimentos.hasMoreElements())
      {
        TotalRecebimento recebimento = (TotalRecebimento)recebimentos.nextElement();
        totalRetorno = totalRetorno.add(recebimento.getValor());
      }
    }
    totalRetorno = totalRetorno.subtract(trans.getFundoTroco());
    return totalRetorno.setScale(2, 4);
  }
  
  /**
   * Orders by the componente string alone and never reads tipoComparacao; the argument must be a
   * ResumoConsistencia, or the cast throws ClassCastException.
   */
  public int compareTo(Resumo resumo, int tipoComparacao)
  {
    int retorno = 0;
    ResumoConsistencia resumo1 = this;
    ResumoConsistencia resumo2 = (ResumoConsistencia)resumo;
    
    retorno = resumo1.getComponente().compareTo(resumo2.getComponente());
    
    return retorno;
  }
  
  /**
   * Built from the fixed type, the period, the store and the component, so two summaries with the
   * same type, period and store are told apart only by componente.
   */
  public Chave getChave()
  {
    return new ChaveResumo(getTipo(), getVigencia(), getLoja(), getComponente());
  }
  
  public String getComponente()
  {
    // Loads the persistent state from the object store before reading
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.componente;
  }
  
  public ConjuntoString getNsuNaoEnviados()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.nsuNaoEnviados;
  }
  
  public int getNsuUltimaTransacao()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.nsuUltimaTransacao;
  }
  
  public String getSituacao()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.situacao;
  }
  
  /**
   * Constant type code that getChave puts into the key.
   */
  public int getTipo()
  {
    return 7;
  }
  
  public String getTipoComponente()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.tipoComponente;
  }
  
  /**
   * True only when the period's date is the same day as data and the store matches; the period
   * must be a VigenciaDiaria, or the cast throws.
   */
  public boolean isConsistenciaVendas(Data data, String loja)
  {
    if ((((VigenciaDiaria)getVigencia()).getData().dataIgual(data)) && (getLoja().equals(loja))) {
      return true;
    }
    return false;
  }
  
  public boolean isConsistido()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.consistido;
  }
  
  public void setComponente(String componente)
  {
    // Marks the persistent object as modified before writing
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.componente = componente;
  }
  
  public void setConsistido(boolean consistido)
  {
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.consistido = consistido;
  }
  
  public void setNsuUltimaTransacao(int newNsuUltimaTransacao)
  {
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.nsuUltimaTransacao = newNsuUltimaTransacao;
  }
  
  /**
   * The value is checked against the nine state strings before anything is written, so a rejected
   * value leaves both situacao and the dirty mark unchanged. A null argument throws
   * NullPointerException at the first equals.
   */
  public void setSituacao(String situacao)
    throws ExcecaoSituacaoInvalida
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if ((!situacao.equals("CAIXA_ABERTO")) && (!situacao.equals("INTERVENCAO_TECNICA")) && 
      (!situacao.equals("CAIXA_FECHADO")) && (!situacao.equals("CAIXA_SEM_MOVIMENTO")) && 
      (!situacao.equals("FECHZ_DIFERENTE_FECHFISCAL")) && (!situacao.equals("FECHZ_DIFERENTE_FECHX")) && 
      (!situacao.equals("FECHZ_DIFERENTE_LOGVENDA")) && (!situacao.equals("FECHZ_DIFERENTE_GT")) && 
      (!situacao.equals("FECHZ_DIFERENTE_TOTAL_IMPOSTO"))) {
      throw new ExcecaoSituacaoInvalida("COMP004", "", new StringBuffer().append("A situa\u00e7\u00e3o do componente deve ser CAIXA ABERTO ou INTERVENCAO TECNICA ou CAIXA FECHADO ou CAIXA SEM MOVIMENTO ou FECHZ DIFERENTE FECHFISCAL ou FECHZ DIFERENTE FECHX ou FECHZ_DIFERENTE_GT ou INCONSISTENTE. A situa\u00e7\u00e3o do componente \u00e9: ").append(situacao).toString());
    }
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.situacao = situacao;
  }
  
  /**
   * Anything other than "01" or "06" throws with code COMP003, and null throws
   * NullPointerException before the field is touched.
   */
  public void setTipoComponente(String newTipoComponente)
    throws ExcecaoTipoComponenteInvalido
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if ((!newTipoComponente.equals("01")) && (!newTipoComponente.equals("06"))) {
      throw new ExcecaoTipoComponenteInvalido("COMP003", "", "O componente deve ser do tipoPDV ou EMISSOR DE NOTAS");
    }
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.tipoComponente = newTipoComponente;
  }
  
  /**
   * Derives situacao and consistido from three sums: the Fz receipts (zero while totalFz is null),
   * the receipts of all Fx entries, and the logged sales plus the logged payments. The branches
   * are tried in order and the first one that matches wins, so moving a branch changes which state
   * wins when several conditions hold at once.
   */
  public void verificaConsistencia()
    throws ExcecaoSituacaoInvalida
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    CSIBigDecimal totalVendasFz = CSIBigDecimal.getZero();
    if (this.totalFz != null) {
      totalVendasFz = this.totalFz.calculaValorTotalRecebimentos();
    }
    CSIBigDecimal totalVendasFx = calculaTotalVendasFX(this.totalFx);
    CSIBigDecimal totalVendas = calculaTotalVendas(this.totalVenda);
    CSIBigDecimal totalPagamentos = calculaTotalPagamentos(this.totalPagamento);
    CSIBigDecimal totalLogVendas = totalVendas.add(totalPagamentos);
    CSIBigDecimal totalFiscal = CSIBigDecimal.getZero();
    if (this.totalFz != null) {
      totalFiscal = this.totalFz.getTotalFiscal();
    }
    CSIBigDecimal totalImposto = CSIBigDecimal.getZero();
    if (this.totalFz != null) {
      totalImposto = this.totalFz.getValorTotalImposto();
    }
    // The differences are absolute, so the direction of a mismatch does not matter. Example: Fz
    // 100.00 against Fx 100.00 and a log of 95.00 gives dif1 0 and dif2 5.00, which selects
    // FECHZ_DIFERENTE_LOGVENDA.
    CSIBigDecimal dif1 = totalVendasFz.subtract(totalVendasFx).abs();
    CSIBigDecimal dif2 = totalVendasFz.subtract(totalLogVendas).abs();
    CSIBigDecimal dif3 = totalVendasFx.subtract(totalLogVendas).abs();
    // A summary in INTERVENCAO_TECNICA stays there however the totals compare; only setSituacao or
    // zeraTotais can move it out.
    if (getSituacao().equals("INTERVENCAO_TECNICA"))
    {
      setConsistido(true);
    }
    else if ((dif1.greater(CSIBigDecimal.getZero())) && (!totalVendasFz.equals(CSIBigDecimal.getZero())))
    {
      // Reached only when the Fz total is non-zero, so a missing or zero Fz never produces a
      // mismatch state.
      setSituacao("FECHZ_DIFERENTE_FECHX");
      setConsistido(false);
    }
    else if ((dif2.greater(CSIBigDecimal.getZero())) && (!totalVendasFz.equals(CSIBigDecimal.getZero())))
    {
      setSituacao("FECHZ_DIFERENTE_LOGVENDA");
      setConsistido(false);
    }
    else if ((dif1.equals(CSIBigDecimal.getZero())) && (dif2.equals(CSIBigDecimal.getZero())) && (this.totalFz != null))
    {
      // This is tested before CAIXA_SEM_MOVIMENTO, so a Fz with zero receipts and no other
      // movement counts as closed, not as without movement.
      setSituacao("CAIXA_FECHADO");
      setConsistido(true);
    }
    else if ((totalVendasFz.equals(CSIBigDecimal.getZero())) && (totalVendasFx.equals(CSIBigDecimal.getZero())) && (totalLogVendas.equals(CSIBigDecimal.getZero())))
    {
      setSituacao("CAIXA_SEM_MOVIMENTO");
      setConsistido(false);
    }
    else
    {
      // Example: no Fz, Fx 50.00 and a log of 50.00. Both mismatch branches need a non-zero Fz and
      // dif1 is 50.00, so the till is reported as open.
      setSituacao("CAIXA_ABERTO");
      setConsistido(false);
    }
  }
  
  private boolean verificaNsuTransacao(Transacao trans)
  {
    return true;
  }
  
  /**
   * Clears the accumulated state so the summary can be reused. situacao goes back to
   * CAIXA_SEM_MOVIMENTO, the Fz amounts and receipt map are zeroed when a Fz exists, the sales and
   * Fx sets zero their receipts, and the NSU fields start over empty. consistido is left as it
   * was.
   */
  public void zeraTotais()
    throws ExcecaoSituacaoInvalida
  {
    // This single dirty mark also covers the direct writes to the NSU fields at the end, which do
    // not go through their setters.
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    setSituacao("CAIXA_SEM_MOVIMENTO");
    
    if (this.totalFz != null)
    {
      this.totalFz.setTotalDesconto(new CSIBigDecimal(0L, 2));
      this.totalFz.setTotalEncargo(new CSIBigDecimal(0L, 2));
      this.totalFz.setTotalFiscal(new CSIBigDecimal(0L, 2));
      this.totalFz.setValorTotalImposto(new CSIBigDecimal(0L, 2));
    }
    
    this.totalVenda.zeraTotaisRecebimento();
    this.totalFx.zeraTotaisRecebimento();
    if (this.totalFz != null) {
      this.totalFz.setFzRecebimentos(new CSIHashMap());
    }
    
    this.nsuUltimaTransacao = 0;
    this.nsuNaoEnviados = new ConjuntoString();
    this.nsuCancelados = new ConjuntoString();
  }
  
  /**
   * Upserts the Fx entry for the transaction's number: it is fetched or created, its time,
   * component and operator are overwritten with this transaction's, and sinal times the client
   * count, change fund, sangria map and receipt map is added. The transaction must be a
   * TransSaidaOperador, or the casts throw.
   */
  private void atualizaTotalFx(Transacao trans, CSIBigDecimal sinalBigDecimal, int sinalInt)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    TotalFx totalFxTrans = null;
    try
    {
      totalFxTrans = this.totalFx.busca(new ChaveString(Integer.toString(trans.getNumero())));
    }
    catch (ExcecaoObjetoInexistente e)
    {
      totalFxTrans = new TotalFx(trans.getNumero());
    }
    totalFxTrans.setFxHora(trans.getData().getHora());
    totalFxTrans.setNumeroComponente(trans.getNumeroPDV());
    totalFxTrans.setChaveOperador(((TransSaidaOperador)trans).getChaveOperador());
    totalFxTrans.setFxTotalClientes(totalFxTrans.getFxTotalClientes() + sinalInt * ((TransSaidaOperador)trans).getTotalClientes());
    
    totalFxTrans.setFxFundoTroco(totalFxTrans.getFxFundoTroco().add(sinalBigDecimal.multiply(((TransSaidaOperador)trans).getTotalOperador().getFundoTroco())));
    
    CSIHashMap sangriasFx = ((TransSaidaOperador)trans).calculaTotalSangrado();
    totalFxTrans.acumulaSangriasFx(sangriasFx, sinalBigDecimal);
    
    CSIHashMap recebimentosFx = ((TransSaidaOperador)trans).calculaTotalRecebimentos();
    totalFxTrans.acumulaTotalFx(recebimentosFx, sinalBigDecimal);
    // busca has already returned any existing entry, so an insert that finds the key taken becomes
    // a delete followed by an insert of the updated object; a failure in that step is rethrown as
    // ExcecaoNaoLocal with RES041.
    try
    {
      this.totalFx.inclui(totalFxTrans);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      try
      {
        this.totalFx.deleta(totalFxTrans.getChave());
        this.totalFx.inclui(totalFxTrans);
      }
      catch (Exception e1)
      {
        throw new ExcecaoNaoLocal(new ExcecaoConjuntoInvalido(), "RES041", "", "Ao atualizar um ConjuntoTotalFx, foi realizado uma opera\u00e7\u00e3o inv\u00e1lida.");
      }
    }
  }
  
  /**
   * Keeps the single Fz total. The amounts (clients, change fund, cancellations, GT, sangrias,
   * receipts, gross sale, tax, discount, encargo) add sinal times the transaction's value. Number,
   * time, initial coupon, the tax set, fiscal data and day totals are overwritten with the latest
   * transaction's, so a reversal with -1 undoes only the sums.
   */
  private void atualizaTotalFz(Transacao trans, CSIBigDecimal sinalBigDecimal, int sinalInt)
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Only this branch assigns the field itself, hence the dirty mark here; later changes go
    // through TotalFz's own setters.
    if (this.totalFz == null) {
      if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
      }
      this.totalFz = new TotalFz(trans.getNumero());
    } else {
      this.totalFz.setNumero(trans.getNumero());
    }
    this.totalFz.setNumeroComponente(trans.getNumeroPDV());
    this.totalFz.setFzHora(trans.getData().getHora());
    this.totalFz.setFzTotalClientes(this.totalFz.getFzTotalClientes() + sinalInt * ((TransFechamentoZ)trans).getTotalClientes());
    
    this.totalFz.setFzFundoTroco(this.totalFz.getFzFundoTroco().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).getFundoTroco())));
    
    this.totalFz.setFzCupomInicial(((TransFechamentoZ)trans).getDadosFiscais().getCupomInicioDia());
    this.totalFz.setFzCancelamentos(this.totalFz.getFzCancelamentos().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).getDadosFiscais().getTotalValorCancelado())));
    
    this.totalFz.setFzGT(this.totalFz.getFzGT().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).getDadosFiscais().getGtDia())));
    
    CSIHashMap sangriasFz = ((TransFechamentoZ)trans).calculaTotalSangrado();
    this.totalFz.acumulaTotalSangria(sangriasFz, sinalBigDecimal);
    
    CSIHashMap recebimentosFz = ((TransFechamentoZ)trans).calculaTotalRecebimentos();
    this.totalFz.acumulaTotalFz(recebimentosFz, sinalBigDecimal);
    
    this.totalFz.setTotalFiscal(this.totalFz.getTotalFiscal().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).getDadosFiscais().getVendaBruta())));
    
    this.totalFz.setTotalImposto(((TransFechamentoZ)trans).getTotalDia().getTotaisImposto());
    
    this.totalFz.setValorTotalImposto(this.totalFz.getValorTotalImposto().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).calculaTotalImposto())));
    
    this.totalFz.setTotalDesconto(this.totalFz.getTotalDesconto().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).calculaTotalDesconto())));
    
    this.totalFz.setTotalEncargo(this.totalFz.getTotalEncargo().add(sinalBigDecimal.multiply(((TransFechamentoZ)trans).calculaTotalEncargo())));
    
    this.totalFz.setDadosFiscais(((TransFechamentoZ)trans).getDadosFiscais());
    this.totalFz.setTotalDia(((TransFechamentoZ)trans).getTotalDia());
  }
  
  /**
   * Upserts the operator-entry total for the transaction's number. It adds sinal times the opening
   * change fund and keeps the latest time and operator key. The transaction must be a
   * TransEntradaOperador.
   */
  private void atualizaTotalOperador(Transacao trans, CSIBigDecimal sinalBigDecimal, int sinalInt)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    TotalEntradaOperador totalOpTrans = null;
    try
    {
      totalOpTrans = this.totalEntOp.busca(new ChaveString(Integer.toString(trans.getNumero())));
    }
    catch (ExcecaoObjetoInexistente e)
    {
      totalOpTrans = new TotalEntradaOperador(trans.getNumero());
    }
    totalOpTrans.setNumeroComponente(trans.getNumeroPDV());
    totalOpTrans.setHora(trans.getData().getHora());
    totalOpTrans.setFundoTroco(totalOpTrans.getFundoTroco().add(sinalBigDecimal.multiply(((TransEntradaOperador)trans).getFundoTroco())));
    
    totalOpTrans.setChaveOperador(((TransEntradaOperador)trans).getChaveOperador());
    try
    {
      this.totalEntOp.inclui(totalOpTrans);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      try
      {
        this.totalEntOp.deleta(totalOpTrans.getChave());
        this.totalEntOp.inclui(totalOpTrans);
      }
      catch (Exception e1)
      {
        throw new ExcecaoNaoLocal(new ExcecaoConjuntoInvalido(), "RES041", "", "Ao atualizar um ConjuntoTotalVendas, foi realizado uma opera\u00e7\u00e3o inv\u00e1lida.");
      }
    }
  }
  
  /**
   * Only transactions whose tipo is exactly "Sangria" are recorded; any other tipo leaves the set
   * as it is, whether the sinal is 1 or -1.
   */
  private void atualizaTotalSangria(Transacao trans, CSIBigDecimal sinalBigDecimal)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (((TransacaoSangriaRessuprimento)trans).getTipo().equals("Sangria"))
    {
      TotalSangriaRessuprimento totalSangriaTrans = null;
      try
      {
        totalSangriaTrans = this.totalSangria.busca(new ChaveString(Integer.toString(trans.getNumero())));
      }
      catch (ExcecaoObjetoInexistente e)
      {
        totalSangriaTrans = new TotalSangriaRessuprimento(trans.getNumero());
      }
      totalSangriaTrans.setNumeroComponente(trans.getNumeroPDV());
      totalSangriaTrans.setHora(trans.getData().getHora());
      totalSangriaTrans.setTipo(((TransacaoSangriaRessuprimento)trans).getTipo());
      
      CSIHashMap sangrias = ((TransacaoSangriaRessuprimento)trans).calculaTotalSangriasRessuprimentos();
      totalSangriaTrans.acumulaTotalSangria(sangrias, sinalBigDecimal);
      try
      {
        this.totalSangria.inclui(totalSangriaTrans);
      }
      catch (ExcecaoObjetoJaExistente e)
      {
        try
        {
          this.totalSangria.deleta(totalSangriaTrans.getChave());
          this.totalSangria.inclui(totalSangriaTrans);
        }
        catch (Exception e1)
        {
          throw new ExcecaoNaoLocal(new ExcecaoConjuntoInvalido(), "RES041", "", "Ao atualizar um ConjuntoTotalSangria, foi realizado uma opera\u00e7\u00e3o inv\u00e1lida.");
        }
      }
    }
  }
  
  /**
   * A type-10 transaction is read as a TransacaoVenda, using its own receipts and sale value. Any
   * other type is cast to TransacaoPagamento and totalled with the helper methods further down.
   * The log total grows by sinal times that value, and the receipt map accumulates the same way.
   */
  private void atualizaTotalVenda(Transacao trans, CSIBigDecimal sinalBigDecimal)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    TotalVenda totalVendasTrans = null;
    try
    {
      totalVendasTrans = this.totalVenda.busca(new ChaveString(Integer.toString(trans.getNumero())));
    }
    catch (ExcecaoObjetoInexistente e)
    {
      totalVendasTrans = new TotalVenda(trans.getNumero());
    }
    totalVendasTrans.setNumeroComponente(trans.getNumeroPDV());
    totalVendasTrans.setVendaHora(trans.getData().getHora());
    
    CSIHashMap recebimentos = null;
    if (trans.getTipoTransacao() == 10)
    {
      TransacaoVenda transVenda = (TransacaoVenda)trans;
      totalVendasTrans.setChaveOperador(transVenda.getChaveOperador());
      recebimentos = transVenda.calculaTotalRecebimentos();
      totalVendasTrans.setTotalLogVendas(totalVendasTrans.getTotalLogVendas().add(sinalBigDecimal.multiply(transVenda.calculaValorVendas())));
    }
    else
    {
      TransacaoPagamento transPagamento = (TransacaoPagamento)trans;
      totalVendasTrans.setChaveOperador(transPagamento.getChaveOperador());
      recebimentos = calculaTotalRecebimentosTransPagamento(transPagamento);
      totalVendasTrans.setTotalLogVendas(totalVendasTrans.getTotalLogVendas().add(sinalBigDecimal.multiply(calculaValorVendasTransPagamento(transPagamento))));
    }
    totalVendasTrans.acumulaTotalVendas(recebimentos, sinalBigDecimal);
    try
    {
      this.totalVenda.inclui(totalVendasTrans);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      try
      {
        this.totalVenda.deleta(totalVendasTrans.getChave());
        this.totalVenda.inclui(totalVendasTrans);
      }
      catch (Exception e1)
      {
        throw new ExcecaoNaoLocal(new ExcecaoConjuntoInvalido(), "RES041", "", "Ao atualizar um ConjuntoTotalVendas, foi realizado uma opera\u00e7\u00e3o inv\u00e1lida.");
      }
    }
  }
  
  /**
   * Among the operator entries whose operator key matches the Fx entry's, this returns the one
   * with the earliest time that is still after the Fx time. Example: an Fx at 14:00 with entries
   * at 08:00, 15:00 and 16:30 returns the 15:00 entry. A null set, an empty set or no later entry
   * all throw ExcecaoObjetoInexistente.
   */
  public TotalEntradaOperador buscaTotalEntOp(TotalFx totalFx)
    throws ExcecaoObjetoInexistente
  {
    TotalEntradaOperador totalEntOperador = null;
    
    ConjuntoTotalEntradaOperador conjTotalEntOp = getTotalEntOp();
    if (conjTotalEntOp != null)
    {
      if (conjTotalEntOp.tamanho() > 0)
      {
        Enumeration totaisEntOp = conjTotalEntOp.elementos();
        while (totaisEntOp.hasMoreElements())
        {
          TotalEntradaOperador totalEntOpTemp = (TotalEntradaOperador)totaisEntOp.nextElement();
          // Keys are compared through their toString text, so two separate key objects with the
          // same text count as the same operator.
          if (totalEntOpTemp.getChaveOperador().toString().equals(totalFx.getChaveOperador().toString()))
          {
            if (totalEntOperador == null)
            {
              if (totalEntOpTemp.getHora().depois(totalFx.getFxHora())) {
                totalEntOperador = totalEntOpTemp;
              }
            }
            else if ((totalEntOpTemp.getHora().depois(totalFx.getFxHora())) && (totalEntOpTemp.getHora().antes(totalEntOperador.getHora()))) {
              totalEntOperador = totalEntOpTemp;
            }
          }
        }
        if (totalEntOperador == null) {
          throw new ExcecaoObjetoInexistente();
        }
        return totalEntOperador;
      }
      throw new ExcecaoObjetoInexistente();
    }
    throw new ExcecaoObjetoInexistente();
  }
  
  /**
   * Adds every value in the maps of Ressuprimento entries whose time lies between the operator
   * entry and the Fx, as judged by depois and antes. Example: entry at 08:00, Fx at 14:00, and a
   * 10:00 entry holding 50.00 and 20.00 give 70.00, while a 15:00 entry is skipped. Returns zero,
   * not rescaled, when nothing qualifies.
   */
  public CSIBigDecimal buscaTotalRess(TotalEntradaOperador totalEntOperador, TotalFx totalFx)
  {
    CSIBigDecimal totalRessuprido = CSIBigDecimal.getZero();
    
    ConjuntoTotalSangriaRessuprimento conjSangriaRessup = getTotalSangriaRessuprimento();
    if ((conjSangriaRessup != null) && (conjSangriaRessup.tamanho() > 0))
    {
      Enumeration totaisSangriaRessup = conjSangriaRessup.elementos();
      while (totaisSangriaRessup.hasMoreElements())
      {
        TotalSangriaRessuprimento totalSangriaRessup = (TotalSangriaRessuprimento)totaisSangriaRessup.nextElement();
        if ((totalSangriaRessup.getTipo().equals("Ressuprimento")) && 
          (totalSangriaRessup.getHora().depois(totalEntOperador.getHora())) && 
          (totalSangriaRessup.getHora().antes(totalFx.getFxHora())))
        {
          CSIHashMap recebimentos = totalSangriaRessup.getSangriaValor();
          if (recebimentos != null)
          {
            Enumeration keys = recebimentos.keys();
            while (keys.hasMoreElements())
            {
              String key = (String)keys.nextElement();
              CSIBigDecimal valor = (CSIBigDecimal)recebimentos.get(key);
              totalRessuprido = totalRessuprido.add(valor);
            }
          }
        }
      }
    }
    return totalRessuprido;
  }
  
  /**
   * Sums the logged sale value of every sales entry; an empty set gives zero, and the result is
   * not rescaled.
   */
  private CSIBigDecimal calculaTotalVendas(ConjuntoTotalVenda conjTotalVenda)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration enTotaisVenda = conjTotalVenda.elementos();
    while (enTotaisVenda.hasMoreElements())
    {
      TotalVenda elTotalVenda = (TotalVenda)enTotaisVenda.nextElement();
      
      totalRetorno = totalRetorno.add(elTotalVenda.getTotalLogVendas());
    }
    return totalRetorno;
  }
  
  /**
   * Sums the receipts of every Fx entry and rescales the result to two decimals; this is the Fx
   * side of verificaConsistencia.
   */
  private CSIBigDecimal calculaTotalVendasFX(ConjuntoTotalFx conjTotalFx)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration enTotaisFx = conjTotalFx.elementos();
    while (enTotaisFx.hasMoreElements())
    {
      TotalFx elTotalFx = (TotalFx)enTotaisFx.nextElement();
      CSIBigDecimal valorRecebimento = elTotalFx.calculaValorTotalRecebimentos();
      totalRetorno = totalRetorno.add(valorRecebimento);
    }
    return totalRetorno.setScale(2, 4);
  }

public ConjuntoString getNsuCancelados() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.nsuCancelados;
}

public ConjuntoTotalEntradaOperador getTotalEntOp() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.totalEntOp;
}

public ConjuntoTotalFx getTotalFx() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.totalFx;
}

/**
 * Returns null until a Fz transaction has been applied, so callers must check it.
 */
public TotalFz getTotalFz() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.totalFz;
}

public ConjuntoTotalSangriaRessuprimento getTotalSangriaRessuprimento() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.totalSangria;
}

public ConjuntoTotalVenda getTotalVenda() {
	if (((ObjetoCadastro)this).ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return this.totalVenda;
}

public void setNsuCancelados(ConjuntoString newNsuCancelados) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.nsuCancelados = newNsuCancelados;
}

public void setNsuNaoEnviados(ConjuntoString newNsuNaoEnviados) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.nsuNaoEnviados = newNsuNaoEnviados;
}

public void setTotalEntOp(ConjuntoTotalEntradaOperador newTotalEntOp) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.totalEntOp = newTotalEntOp;
}

public void setTotalFx(ConjuntoTotalFx newTotalFx) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.totalFx = newTotalFx;
}

public void setTotalFz(TotalFz newTotalFz) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.totalFz = newTotalFz;
}

public void setTotalSangriaRessuprimento(ConjuntoTotalSangriaRessuprimento newTotalSangria) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.totalSangria = newTotalSangria;
}

public void setTotalVenda(ConjuntoTotalVenda newTotalVenda) {
	if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.totalVenda = newTotalVenda;
}
		
  /**
   * Adds every value in a receipt map, whatever its key; a map with no keys gives zero.
   */
  private CSIBigDecimal calculaTotalVendasHashtable(CSIHashMap totalRecebimentos)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration formasRec = totalRecebimentos.keys();
    String rec = "";
    while (formasRec.hasMoreElements())
    {
      rec = (String)formasRec.nextElement();
      CSIBigDecimal valor = (CSIBigDecimal)totalRecebimentos.get(rec);
      totalRetorno = totalRetorno.add(valor);
    }
    return totalRetorno;
  }
  
  public CSIBigDecimal getTotalFiscal()
  {
    return CSIBigDecimal.ZERO;
  }
  
  public CSIBigDecimal getTotalImposto()
  {
    return CSIBigDecimal.ZERO;
  }
  
  public CSIBigDecimal getTotalLogVendas()
  {
    return CSIBigDecimal.ZERO;
  }
  
  public CSIBigDecimal getTotalX()
  {
    return CSIBigDecimal.ZERO;
  }
  
  public CSIBigDecimal getTotalZ()
  {
    return CSIBigDecimal.ZERO;
  }
  
  /**
   * Groups the gross value of each payment item by getIdFormaImpressora: the first item for an id
   * is stored as it is, and later items are added to it. Example: two items of 10.00 and 5.50 with
   * the same id give one entry of 15.50. Non-payment events are skipped, and a null item set gives
   * an empty map.
   */
  public CSIHashMap calculaTotalRecebimentosTransPagamento(TransacaoPagamento transPagamento)
  {
    CSIHashMap totalRecebimentos = new CSIHashMap();
    ConjuntoEventoTransacao conjEventoTr = transPagamento.getItensPagamento();
    if (conjEventoTr != null)
    {
      Enumeration eventos = conjEventoTr.elementos();
      while (eventos.hasMoreElements())
      {
        EventoTransacao evento = (EventoTransacao)eventos.nextElement();
        if ((evento instanceof ItemPagamento))
        {
          Recebimento recebimento = ((ItemPagamento)evento).getRecebimento();
          if (totalRecebimentos.get(recebimento.getIdFormaImpressora()) == null)
          {
            CSIBigDecimal valorBruto = recebimento.getValorBruto();
            totalRecebimentos.put(recebimento.getIdFormaImpressora(), valorBruto);
          }
          else
          {
            CSIBigDecimal valor = (CSIBigDecimal)totalRecebimentos.get(recebimento.getIdFormaImpressora());
            CSIBigDecimal valorBruto = recebimento.getValorBruto();
            valor = valor.add(valorBruto);
            
            totalRecebimentos.put(recebimento.getIdFormaImpressora(), valor);
          }
        }
      }
    }
    return totalRecebimentos;
  }
  
  /**
   * Adds the getValorBrutoMoedaUtilizada amount of each payment item, not the getValorBruto used
   * by the grouping above, then subtracts the change when there is any. Example: 50.00 and 20.00
   * paid with 3.50 change give 66.50. Requires a non-null item set.
   */
  public CSIBigDecimal calculaValorVendasTransPagamento(TransacaoPagamento transPagamento)
  {
    Enumeration conjuntoEventoTransacao = transPagamento.getItensPagamento().elementos();
    CSIBigDecimal valVendas = CSIBigDecimal.getZero();
    while (conjuntoEventoTransacao.hasMoreElements())
    {
      EventoTransacao eventoTransacao = (EventoTransacao)conjuntoEventoTransacao.nextElement();
      if ((eventoTransacao instanceof ItemPagamento))
      {
        CSIBigDecimal valorBrutoMoedaUtilizada = ((ItemPagamento)eventoTransacao).getRecebimento().getValorBrutoMoedaUtilizada();
        valVendas = valVendas.add(valorBrutoMoedaUtilizada);
      }
    }
    if (transPagamento.getTroco() != null) {
      valVendas = valVendas.subtract(transPagamento.getTroco().getValor());
    }
    return valVendas.setScale(2, 4);
  }
  
  /**
   * Upserts the payment entry for the transaction's number. When the first payment info has
   * tipoPagamento 3, only the operator key is recorded and no amount is added. Otherwise the log
   * total and the receipt map add sinal times the values from the two helpers above.
   */
  private void atualizaTotalPagamento(Transacao trans, CSIBigDecimal sinalBigDecimal)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    TotalPagamento totalPagamentoTrans = null;
    try
    {
      totalPagamentoTrans = this.totalPagamento.busca(new ChaveString(Integer.toString(trans.getNumero())));
    }
    catch (ExcecaoObjetoInexistente e)
    {
      totalPagamentoTrans = new TotalPagamento(trans.getNumero());
    }
    totalPagamentoTrans.setNumeroComponente(trans.getNumeroPDV());
    totalPagamentoTrans.setVendaHora(trans.getData().getHora());
    
    TransacaoPagamento transPagamento = (TransacaoPagamento)trans;
    boolean reembolso = false;
    try
    {
      Enumeration enInfosPag = transPagamento.getInfoPagamentos().elementos();
      if (enInfosPag.hasMoreElements())
      {
        InformacoesPagamento infoPg = (InformacoesPagamento)enInfosPag.nextElement();
        if (infoPg.getTipoPagamento() == 3) {
          reembolso = true;
        }
      }
      totalPagamentoTrans.setChaveOperador(transPagamento.getChaveOperador());
      if (!reembolso)
      {
        CSIHashMap recebimentos = calculaTotalRecebimentosTransPagamento(transPagamento);
        totalPagamentoTrans.setTotalLogPagamentos(totalPagamentoTrans.getTotalLogPagamentos().add(sinalBigDecimal.multiply(calculaValorVendasTransPagamento(transPagamento))));
        
        totalPagamentoTrans.acumulaTotalVendas(recebimentos, sinalBigDecimal);
      }
    }
    catch (Exception e)
    {
      // Any failure while reading the payment is printed and swallowed, so the entry is still
      // stored with whatever had been set before the failure.
      e.printStackTrace();
    }
    try
    {
      this.totalPagamento.inclui(totalPagamentoTrans);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      try
      {
        this.totalPagamento.deleta(totalPagamentoTrans.getChave());
        this.totalPagamento.inclui(totalPagamentoTrans);
      }
      catch (Exception e1)
      {
        throw new ExcecaoNaoLocal(new ExcecaoConjuntoInvalido(), "RES041", "", "Ao atualizar um ConjuntoTotalPagamentos, foi realizado uma opera\u00e7\u00e3o inv\u00e1lida.");
      }
    }
  }
  
  /**
   * Sums the logged payment value of every payment entry; verificaConsistencia adds this to the
   * sales log to form the log side of the comparison.
   */
  private CSIBigDecimal calculaTotalPagamentos(ConjuntoTotalPagamento conjTotalPagamento)
  {
    CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
    Enumeration enTotaisPagamento = conjTotalPagamento.elementos();
    while (enTotaisPagamento.hasMoreElements())
    {
      TotalPagamento elTotalPagamento = (TotalPagamento)enTotaisPagamento.nextElement();
      
      totalRetorno = totalRetorno.add(elTotalPagamento.getTotalLogPagamentos());
    }
    return totalRetorno;
  }
  
  public ConjuntoTotalPagamento getTotalPagamento()
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.totalPagamento;
  }
  
  public void setTotalPagamento(ConjuntoTotalPagamento newTotalPagamento)
  {
    if ((((ObjetoCadastro)this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.totalPagamento = newTotalPagamento;
  }
  
  
  /**
   * Passing false skips the consistency check, leaving situacao and consistido unchanged until the
   * check is run by some later call.
   */
  public void atualizaResumo(Transacao trans, int sinal, boolean verificaConsistencia)
    throws ExcecaoNaoLocal
  {
    atualizaResumoWrapped(trans, sinal, verificaConsistencia);
  }
  
  /**
   * Converts sinal to a decimal multiplier, sends the transaction by its type code to exactly one
   * handler, and then recomputes the state if verificaCons is set. A type code not listed here
   * updates nothing but still triggers the check.
   */
  private void atualizaResumoWrapped(Transacao trans, int sinal, boolean verificaCons)
    throws ExcecaoNaoLocal
  {
    if (((ObjetoCadastro)this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Built from the decimal text of sinal, so 1 gives a multiplier of 1 and -1 gives -1; applying
    // a transaction with 1 and then with -1 returns every accumulated sum to its earlier value.
    CSIBigDecimal sinalBigDecimal = new CSIBigDecimal(String.valueOf(sinal));
    int sinalInt = sinal * 1;
    if (verificaNsuTransacao(trans))
    {
      if (trans.getTipoTransacao() == 24) {
        atualizaTotalFz(trans, sinalBigDecimal, sinalInt);
      } else if (trans.getTipoTransacao() == 25) {
        atualizaTotalFx(trans, sinalBigDecimal, sinalInt);
      } else if (trans.getTipoTransacao() == 10) {
        atualizaTotalVenda(trans, sinalBigDecimal);
      } else if (trans.getTipoTransacao() == 67) {
        atualizaTotalPagamento(trans, sinalBigDecimal);
      } else if (trans.getTipoTransacao() == 20) {
        atualizaTotalOperador(trans, sinalBigDecimal, sinalInt);
      } else if (trans.getTipoTransacao() == 22) {
        atualizaTotalSangria(trans, sinalBigDecimal);
      } else if ((trans.getTipoTransacao() == 12) && (!this.nsuCancelados.consulta(Integer.toString(trans.getNumero())))) {
        this.nsuCancelados.inclui(Integer.toString(trans.getNumero()));
      }
      if (verificaCons) {
        try
        {
          verificaConsistencia();
        }
        catch (ExcecaoSituacaoInvalida e)
        {
          // An invalid state set by the check is printed and then rethrown, wrapped as
          // ExcecaoNaoLocal with RES043.
          e.printStackTrace();
          throw new ExcecaoNaoLocal(e, "RES043", "", "Durante a gera\u00e7\u00e3o do Resumo Consist\u00eancia, foi realizado a verifica\u00e7\u00e3o da consist\u00eancia do resumo e foi setado uma Situa\u00e7\u00e3o inv\u00e1lida.");
        }
      }
    }
  }
  
  /**
   * Reads slots 1 to 13 in field order and then lets the base class read its own; the slot numbers
   * must stay aligned with flushContents and with the stored class layout.
   */
  public void initializeContents(GenericObject object)
  {
    ClassInfo myOdiClassInfoInstance = ResumoConsistencia.myOdiClassInfoInstance;
    this.consistido = object.getBooleanField(1, myOdiClassInfoInstance);
    this.componente = object.getStringField(2, myOdiClassInfoInstance);
    this.tipoComponente = object.getStringField(3, myOdiClassInfoInstance);
    this.situacao = object.getStringField(4, myOdiClassInfoInstance);
    this.nsuUltimaTransacao = object.getIntField(5, myOdiClassInfoInstance);
    this.nsuNaoEnviados = ((ConjuntoString)object.getClassField(6, myOdiClassInfoInstance));
    this.nsuCancelados = ((ConjuntoString)object.getClassField(7, myOdiClassInfoInstance));
    this.totalEntOp = ((ConjuntoTotalEntradaOperador)object.getClassField(8, myOdiClassInfoInstance));
    this.totalFx = ((ConjuntoTotalFx)object.getClassField(9, myOdiClassInfoInstance));
    this.totalFz = ((TotalFz)object.getClassField(10, myOdiClassInfoInstance));
    this.totalSangria = ((ConjuntoTotalSangriaRessuprimento)object.getClassField(11, myOdiClassInfoInstance));
    this.totalVenda = ((ConjuntoTotalVenda)object.getClassField(12, myOdiClassInfoInstance));
    this.totalPagamento = ((ConjuntoTotalPagamento)object.getClassField(13, myOdiClassInfoInstance));
    ResumoConsistencia.super.initializeContents(object);
  }
  
  /**
   * Writes the same thirteen slots that initializeContents reads, in the same order, and then the
   * base class's fields.
   */
  public void flushContents(GenericObject object)
  {
    ClassInfo myOdiClassInfoInstance = ResumoConsistencia.myOdiClassInfoInstance;
    object.setBooleanField(1, this.consistido, myOdiClassInfoInstance);
    object.setStringField(2, this.componente, myOdiClassInfoInstance);
    object.setStringField(3, this.tipoComponente, myOdiClassInfoInstance);
    object.setStringField(4, this.situacao, myOdiClassInfoInstance);
    object.setIntField(5, this.nsuUltimaTransacao, myOdiClassInfoInstance);
    object.setClassField(6, this.nsuNaoEnviados, myOdiClassInfoInstance);
    object.setClassField(7, this.nsuCancelados, myOdiClassInfoInstance);
    object.setClassField(8, this.totalEntOp, myOdiClassInfoInstance);
    object.setClassField(9, this.totalFx, myOdiClassInfoInstance);
    object.setClassField(10, this.totalFz, myOdiClassInfoInstance);
    object.setClassField(11, this.totalSangria, myOdiClassInfoInstance);
    object.setClassField(12, this.totalVenda, myOdiClassInfoInstance);
    object.setClassField(13, this.totalPagamento, myOdiClassInfoInstance);
    ResumoConsistencia.super.flushContents(object);
  }
  
  /**
   * Nulls every field, so the strings and sets must be restored by initializeContents before the
   * update or check methods dereference them.
   */
  public void clearContents()
  {
    this.consistido = false;
    this.componente = null;
    this.tipoComponente = null;
    this.situacao = null;
    this.nsuUltimaTransacao = 0;
    this.nsuNaoEnviados = null;
    this.nsuCancelados = null;
    this.totalEntOp = null;
    this.totalFx = null;
    this.totalFz = null;
    this.totalSangria = null;
    this.totalVenda = null;
    this.totalPagamento = null;
    ResumoConsistencia.super.clearContents();
  }
  
  /**
   * Takes only the class metadata and sets none of this class's fields; initializeContents is what
   * fills them.
   */
  public ResumoConsistencia(ClassInfo info)
  {
    super(info);
  }
  
  /**
   * Looks up the metadata by the class's fully qualified name, so moving or renaming the class
   * means changing this string too.
   */
  static
  {
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoConsistencia");
  }
}
