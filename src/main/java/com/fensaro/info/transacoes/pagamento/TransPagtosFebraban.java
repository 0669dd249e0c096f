/*
 * Represents a payment described by a DadosPagto, with type code 7, together with the recebimentos
 * used to pay it. The constructor demands a non-null recebimento and payment data and seeds the
 * set with that recebimento. deletaRecebimento refuses to remove the last one, so an object built
 * that way keeps at least one recebimento. The other recebimento methods pass straight through to
 * the set.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.ConjuntoRecebimento;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;


public class TransPagtosFebraban extends TransacaoComOperador
{
  private DadosPagto dadosPagamento;
  private ConjuntoRecebimento recebimentos;

  private static final String MENSAGEM = "TRPA08";

  public TransPagtosFebraban(int numeroTrans, String numeroPDV, Data dataHora, Chave operador, DadosPagto dadosPag,
    Recebimento rec, String loja)
    throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoDadosPagtoInvalido,
      ExcecaoRecebimentoInvalido
  {
    super(numeroTrans, numeroPDV, dataHora, operador, loja);
    // The recebimento is checked before the payment data, so when both are null
    // ExcecaoRecebimentoInvalido is the one thrown.
    if( rec == null )
      throw new ExcecaoRecebimentoInvalido();
    setDadosPagamento(dadosPag);
    recebimentos = new ConjuntoRecebimento();
    try
    {
      // Any duplicate report from the set becomes ExcecaoRecebimentoInvalido.
      incluiRecebimento(rec);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoRecebimentoInvalido();
    }
    tipoTransacao = 7;
  }

  public Recebimento buscaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente
  {
    return (Recebimento)recebimentos.busca(numeroRecebimento);
  }

  public boolean consultaRecebimento(Chave numeroRecebimento)
  {
    return recebimentos.consulta(numeroRecebimento);
  }

  public void deletaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
  {
    // The size is checked first: with one recebimento any key, known or not, gets
    // ExcecaoExclusaoInvalida with the TRPA08 message; with two or more an unknown key reaches
    // deleta and its ExcecaoObjetoInexistente.
    int qtd = recebimentos.tamanho();
    if( qtd <= 1 )
      throw new ExcecaoExclusaoInvalida(MENSAGEM);
    recebimentos.deleta(numeroRecebimento);
  }

  public Enumeration elementosRecebimento()
  {
    return recebimentos.elementos();
  }

  public DadosPagto getDadosPagamento()
  {
    return dadosPagamento;
  }

  public void incluiRecebimento(Recebimento rec)
    throws ExcecaoObjetoJaExistente
  {
    recebimentos.inclui(rec);
  }

  /**
   * Rejects null with ExcecaoDadosPagtoInvalido and otherwise keeps the given reference.
   */
  public void setDadosPagamento(DadosPagto novoValor)
    throws ExcecaoDadosPagtoInvalido
  {
    if( novoValor == null )
      throw new ExcecaoDadosPagtoInvalido();
    dadosPagamento = novoValor;
  }

  private TransPagtosFebraban()
  {
    tipoTransacao = 7;
  }
}
