/*
 * Represents a payment of installments of a carne, with type code 4. It holds the carne number,
 * charges, an optional MAC, the recebimentos that paid it and the parcelas paid. The constructor
 * requires one recebimento and one parcela and puts each in its own set, and deletaParcela and
 * deletaRecebimento refuse to remove the last element of a set, so an object built through that
 * constructor keeps at least one of each. Lookups, checks and enumeration delegate straight to the
 * two sets.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ExcecaoParcelaInvalida;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.ConjuntoRecebimento;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class TransPagtoCrediario extends TransacaoComOperador
{
  private String numeroCarne;
  private CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();
  private String MAC;
  private ConjuntoRecebimento recebimentos;
  private ConjuntoParcela parcelasPagas;

  /**
   * Message code passed to ExcecaoExclusaoInvalida when a delete would empty a set.
   */
  private static final String MENSAGEM = "TRPA08";

  public TransPagtoCrediario(int numeroTrans, String numeroPDV, Data dataHora, Chave operador, String numeroCarne, Recebimento rec,
    Parcela parc, String loja)
    throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoParcelaInvalida,
      ExcecaoRecebimentoInvalido, ExcecaoNumeroCarneInvalido
  {
    super(numeroTrans, numeroPDV, dataHora, operador, loja);
    // The null checks run before the carne number is validated, so a null recebimento is reported
    // ahead of a null parcela or carne number.
    if( rec == null )
      throw new ExcecaoRecebimentoInvalido();
    if( parc == null )
      throw new ExcecaoParcelaInvalida();
    setNumeroCarne(numeroCarne);
    recebimentos = new ConjuntoRecebimento();
    parcelasPagas = new ConjuntoParcela();
    // A duplicate report from the set is turned into ExcecaoRecebimentoInvalido, keeping
    // ExcecaoObjetoJaExistente out of the constructor's throws list.
    try
    {
      incluiRecebimento(rec);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoRecebimentoInvalido();
    }
    try
    {
      // Same conversion for the parcela, reported as ExcecaoParcelaInvalida.
      incluiParcela(parc);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoParcelaInvalida();
    }
    tipoTransacao = 4;
  }

  public Parcela buscaParcela(Chave numero)
    throws ExcecaoObjetoInexistente
  {
    return (Parcela)parcelasPagas.busca(numero);
  }

  public Recebimento buscaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente
  {
    return (Recebimento)recebimentos.busca(numeroRecebimento);
  }

  public boolean consultaParcela(Chave numero)
  {
    return parcelasPagas.consulta(numero);
  }

  public boolean consultaRecebimento(Chave numeroRecebimento)
  {
    return recebimentos.consulta(numeroRecebimento);
  }

  public void deletaParcela(Chave numero)
    throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
  {
    // The size is checked before the key is looked up: with one parcela even an unknown key gets
    // ExcecaoExclusaoInvalida, while with two or more an unknown key reaches deleta and its
    // ExcecaoObjetoInexistente. Example: starting from 3 parcelas, two deletes leave 1 and a third
    // delete throws.
    int qtd = parcelasPagas.tamanho();
    if( qtd <= 1 )
      throw new ExcecaoExclusaoInvalida(MENSAGEM);
    parcelasPagas.deleta(numero);
  }

  public void deletaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
  {
    // Same rule as deletaParcela, applied to the recebimentos.
    int qtd = recebimentos.tamanho();
    if( qtd <= 1 )
      throw new ExcecaoExclusaoInvalida(MENSAGEM);
    recebimentos.deleta(numeroRecebimento);
  }

  public Enumeration elementosParcela()
  {
    return parcelasPagas.elementos();
  }

  public Enumeration elementosRecebimento()
  {
    return recebimentos.elementos();
  }

  public String getMAC()
  {
    return MAC;
  }

  public String getNumeroCarne()
  {
    return numeroCarne;
  }

  public CSIBigDecimal getValorEncargos()
  {
    return valorEncargos;
  }

  public void incluiParcela(Parcela parc)
    throws ExcecaoObjetoJaExistente
  {
    parcelasPagas.inclui(parc);
  }

  public void incluiRecebimento(Recebimento rec)
    throws ExcecaoObjetoJaExistente
  {
    recebimentos.inclui(rec);
  }


  public void setMAC(String mac)
  {
    this.MAC = mac;
  }

  public void setNumeroCarne(String numero)
    throws ExcecaoNumeroCarneInvalido
  {
    if( numero == null )
      throw new ExcecaoNumeroCarneInvalido();
    numeroCarne = numero;
  }

  public void setValorEncargos(CSIBigDecimal encargos)
  {
    // Rounded to scale 2 with rounding mode 4 before storing; a null argument throws
    // NullPointerException.
    this.valorEncargos = encargos.setScale(2, 4);
  }

  /**
   * Sets only the type code; both sets stay null, so the one-element rule is not set up for
   * objects made this way.
   */
  private TransPagtoCrediario()
  {
    tipoTransacao = 4;
  }
}
