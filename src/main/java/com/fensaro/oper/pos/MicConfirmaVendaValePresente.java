/*
 * Scans the items registered in the current transaction held by the CMOS manager for products
 * whose merchandise key equals the gift-voucher code from the general parameters. Before the scan
 * it resets the voucher count on the CMOS manager to 0. Each matching item only writes a debug
 * line. The method returns 2 after reporting a failed CMOS cast and 0 otherwise, and the loop
 * never changes the result.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicConfirmaVendaValePresente extends MicroOperacao
{
  private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE";
  
  public int processa(Componente componente, EventoTransicaoEstado evento,
      ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = null;
    try
    {
      cmos = (GerenciadorCMOS) control.getCmos();
    }
    catch (ClassCastException e)
    {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
          getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    
    // Reset before the scan, so the count starts at 0 for this transaction.
    cmos.setNumeroValesCupom(0);
    
    String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
    
    Enumeration eventos = cmos.getConjuntoEventoTransacao().elementos();
    while(eventos.hasMoreElements())
    {
      EventoTransacao eventoAtual = (EventoTransacao) eventos.nextElement();
      // Only ItemRegistrado events carry an item; every other event kind is skipped.
      if(eventoAtual instanceof ItemRegistrado)
      {
        ItemTransacao item = ((ItemRegistrado) eventoAtual).getItem();
        // Each link from item to product to merchandise key is checked for null, so incomplete
        // items are passed over instead of throwing.
        if(item != null && item.getProduto() != null && item.getProduto().getMercadologico() != null)
        {
          ChaveString chaveMerc = (ChaveString)item.getProduto().getMercadologico();
          // The null check on the key value comes first because the comparison calls equals on it;
          // a null parameter value matches no item.
          if(chaveMerc.getValor() != null && chaveMerc.getValor().equals(mercadologicoVale))
          {
            CSIDebug.println("MicConfirmaVendaValePresente -> confirmando vale...");
          }
        }
      }
    }
    
    return 0;
  }
}
