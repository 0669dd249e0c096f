/*
 * Looks up the original transaction by the CMOS key inside a begin/commit pair on the transaction
 * database and copies the recebimento of each of its ItemPagamento events into the static list.
 * The list is shared state held in a public static field, so its contents last until the next run
 * of processa clears them. A return of 0 means the list is filled; any database failure or
 * unusable record returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Micro operacao da troca da forma de recebimento de uma transacao ja registrada
 * (ConstantesMicroOperacoesPDV.TROCA_FORMA_RECEBTO). Guarda os recebimentos da transacao
 * original (a chave original da CMOS), que MicAtualizacaoTotaisPagamento subtrai dos totais
 * depois de somar os recebimentos novos.
 */
public class MicTrocaFormaRecebto extends MicroOperacao
{
  /** Recebimentos da transacao original, na ordem dos seus itens de pagamento */
  public static Collection recebimentosTransOriginal = new ArrayList();

 /**
  * @return 0 com os recebimentos guardados, 2 quando a transacao original nao e lida
  */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
  {
    GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    // The list is cleared before the lookup, so either failure return leaves it empty instead of
    // holding the recebimentos of an earlier run.
    recebimentosTransOriginal.clear();
    Object trans = null;
    try
    {
      // An ExcecaoP2k from any of these three calls, the commit included, leads to the rollback
      // path below.
      componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
      trans = componente.getConcentradorCadastros().getCadastroTransacoes().busca(cmos.getChaveTransOri());
      componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
    }
    catch (ExcecaoP2k e)
    {
      try
      {
        // A failure of the rollback itself is dropped, so the database error that is reported is
        // still the one from the lookup.
        componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
      }
      catch (ExcecaoLocal ex) { }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transacoes",
                                                                   e,
                                                                   componente.getEstadoMacroOperacao(),
                                                                   new String[] {this.getClass().getName()},
                                                                   getNumeroTransacao(componente),
                                                                   componente.getConfiguracao().getNumeroComponente(),
                                                                   componente.getConfiguracao().getCodigoLoja());
      // The error is handed to the component under the tag ERRO5, and 2 is returned with the list
      // still empty.
      componente.trataExcecaoMic(transacaoErro, "ERRO5");
      return 2;
    }
    // instanceof is also false for null, so a key with no record and a record of another type both
    // end here with return 2.
    if (!(trans instanceof IntTransacaoItensPagamento))
    {
      CSIDebug.println("MicTrocaFormaRecebto::processa - transacao original nao encontrada: " + cmos.getChaveTransOri());
      return 2;
    }
    // Only ItemPagamento events are kept, in the order the enumeration yields them; every other
    // event type in the set is skipped.
    Enumeration eventos = ((IntTransacaoItensPagamento) trans).getConjuntoEventoTransacoes().elementos();
    while (eventos.hasMoreElements())
    {
      Object ev = eventos.nextElement();
      if (ev instanceof ItemPagamento)
      {
        recebimentosTransOriginal.add(((ItemPagamento) ev).getRecebimento());
      }
    }
    return 0;
  }
}
