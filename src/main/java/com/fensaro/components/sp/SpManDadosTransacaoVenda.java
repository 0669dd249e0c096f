/*
 * Forwards IntSpManDados operations to a MontaTransVendaComPedidoR owned by one lazily created
 * instance. inclui, altera and exclui delegate to the monta's inclui, atualiza and exclui. If the
 * monta constructor throws, the cause is kept in exInicializacao and monta remains null. Every
 * operation then throws ExcecaoErroCAD wrapping an ExcecaoLocal with that cause.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.venda.MontaTransVendaComPedidoR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class SpManDadosTransacaoVenda
  implements IntSpManDados
{
  private static SpManDadosTransacaoVenda myInstance;
  private MontaTransVendaComPedidoR monta;
  private Exception exInicializacao;

  /**
   * The exception is held instead of propagated so getMyInstance returns normally. Since that
   * instance is reused, a failed setup is never retried and each later call reports the same
   * stored cause.
   */
  private SpManDadosTransacaoVenda()
  {
    try
    {
      monta = new MontaTransVendaComPedidoR();
    }catch (Exception e)
    {
      this.exInicializacao = e;
    }
  }

  public void altera(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
    if(this.monta != null)
    {
      this.monta.atualiza(dados, false);
    }
    else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS VENDA", this.exInicializacao));
  }


  public void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    if(this.monta != null)
    {
      this.monta.exclui(dados);
    }
    else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS VENDA", this.exInicializacao));
  }

  /**
   * Synchronized so concurrent first callers share one instance rather than each constructing its
   * own monta.
   */
  public static synchronized SpManDadosTransacaoVenda getMyInstance()
  {
    if(myInstance==null)
    {
      myInstance = new SpManDadosTransacaoVenda();
    }
    return (myInstance);
  }


  public void inclui(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
  {
    if(this.monta != null)
    {
      this.monta.inclui(dados);
    }
    else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS VENDA", this.exInicializacao));
  }
}
