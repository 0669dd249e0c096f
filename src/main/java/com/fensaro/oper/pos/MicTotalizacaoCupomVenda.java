/*
 * Closes the sale receipt on the fiscal printer: processa takes the CMOS manager from the
 * component's peripherals and reads the totals and discounts stored there. It then sends the net
 * total and the combined discount to the printer's totalizaCupom. Before that it walks the stored
 * sale, sums each non-cancelled item's net value per printer tax entry, adds those sums onto a
 * copy of the CMOS printer tax totals and writes the result back as the initial tax map. After a
 * successful totalization it resets the CMOS receipt-print counter; the result is 0 on success and
 * 1 on a handled failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class MicTotalizacaoCupomVenda extends MicroOperacao {

  /**
   * Each handled failure is reported through trataExcecaoMic with a transaction holding the class
   * name, transaction number, component number and store code. A failure while building the tax
   * map is only logged and does not stop the totalization.
   */
  public final int processa(Componente componente
    , EventoTransicaoEstado eventoTransicaoEstado
    , ParametroMacroOperacao parametroMacroOperacao) {

    
    ControladorPerifericos perif = componente.getPerifericos();
    GerenciadorCMOS cmos = null;
    try {
      // The peripherals' CMOS must be a GerenciadorCMOS; otherwise an invalid-data transaction is
      // raised with ERRO18 and nothing else runs.
      cmos = (GerenciadorCMOS) perif.getCmos();
    } catch (ClassCastException cce) {
      TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
        "Cast inválido", new ExcecaoObjetoInvalido()
        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
        , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
      return 1;
    }

    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
    CSIBigDecimal valorTotal = cmos.getValorTotal();
    CSIBigDecimal totalDesconto = cmos.getTotalDesconto();
    CSIBigDecimal descontoVenda = cmos.getDescontoVenda();
    CSIBigDecimal totalNaoFiscal = cmos.getTotalNaoFiscal();
    // Non-fiscal items are excluded from what the printer totals: valorTotal 120.00 with
    // totalNaoFiscal 20.00 gives 100.00.
    CSIBigDecimal total = valorTotal.subtract(totalNaoFiscal);
    CSIBigDecimal totalDesc = totalDesconto;
    CSIBigDecimal descVenda = descontoVenda;


    try {
        String chave = "";
        HashMap mapaTributacaoTotal = new HashMap();
        CSIBigDecimal valorTributacao 	= null;
        CSIBigDecimal valorDesconto		= null;
        CSIBigDecimal quantidade		= null;



      // The sale is found by the key kept in the CMOS; its events mix registered items with other
      // kinds, and only ItemRegistrado entries are counted.
      Transacao transacao = AnalisadorTransacao.buscaTransacaoLocal(componente, cmos.getChaveTransacao());
      Enumeration enume = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();
      while (enume.hasMoreElements())
      {
      	// Reset for each event so one item's value never carries into the next; sums across items
      	// happen only through the map.
      	valorTributacao 		= new CSIBigDecimal("0.00");
      	Object obj = enume.nextElement();
        if (obj instanceof ItemRegistrado)
        {
          ItemRegistrado itemRegistrado = (ItemRegistrado)obj;
          if (itemRegistrado.getStatus().equals("cancelada"))
          {
            continue;
          }
          chave = itemRegistrado.getItem().getProduto().getEntradaImpressora();
          trace("CHAVE TRIBUTACAO :: "+chave);
          valorTributacao = valorTributacao.add(itemRegistrado.getItem().getPrecoPraticado());
          trace("VALOR PRECO PRATICADO :: "+valorTributacao);
          quantidade = itemRegistrado.getItem().getQuantidade();
          trace("QUANTIDADE :: "+quantidade);
          // Price times quantity with scale 2 and ROUND_DOWN, then minus the item discount: price
          // 2.50, quantity 1.235, discount 0.08 gives 3.0875, cut to 3.08, then 3.00.
          valorTributacao = valorTributacao.multiply(quantidade, 2, BigDecimal.ROUND_DOWN);
          valorDesconto = itemRegistrado.getItem().getDesconto();
          trace("VALOR DESCONTO :: "+valorDesconto);
          valorTributacao = valorTributacao.subtract(valorDesconto);
          trace("valorTributacao.subtract(valorDesconto) :: "+valorTributacao);

          // Items on the same printer entry accumulate: items of 3.00 and 4.50 under one key leave
          // 7.50 there.
          if (mapaTributacaoTotal.containsKey(chave)) {
            valorTributacao = valorTributacao.add((CSIBigDecimal)mapaTributacaoTotal.get(chave));
          }

          trace("CHAVE TRIBUTACAO       :: "+chave);
          trace("VALOR TRIBUTACAO FINAL :: "+valorTributacao);
          mapaTributacaoTotal.put(chave, valorTributacao);
        }
      }

      
      

      
      // Works on a new HashMap so the map returned by the CMOS is not changed in place; the totals
      // reach the CMOS only through the setter below.
      HashMap hashInicial = new HashMap(cmos.getMapaLeituraTodosTotaisTributacaoImpressora());
      trace("processa :: hashInicial :: INICIAL :: "+hashInicial);

        Iterator ite = mapaTributacaoTotal.keySet().iterator();
        CSIBigDecimal valorInicial = null;
        while (ite.hasNext())
        {
          chave = (String)ite.next();
          valorTributacao = (CSIBigDecimal)mapaTributacaoTotal.get(chave);
          // A key the printer has no reading for starts from zero, so this sale's value becomes
          // its whole initial total.
          if (hashInicial.containsKey(chave))
          {
            valorInicial = (CSIBigDecimal)hashInicial.get(chave);
          }
          else
          {
            valorInicial = CSIBigDecimal.ZERO;
          }
          valorInicial = valorInicial.add(valorTributacao);
          hashInicial.put(chave, valorInicial);
        }
      
      
      cmos.setMapaLeituraTodosTotaisTributacaoInicial(hashInicial);
      trace("processa :: hashInicial :: FINAL :: "+hashInicial);
    }
    catch (ExcecaoNaoLocal enl)
    {
        // Only logged: the receipt is still totalized when the transaction or the CMOS map could
        // not be read or written.
        trace("processa :: ERRO :: "+enl);
        CSIDebug.println(enl);
    }



    trace("totalNaoFiscal = "+totalNaoFiscal);
    trace("inter.arredonda(total) = "+inter.arredonda(total));
    trace("inter.arredonda(descVenda).add(inter.arredonda(totalDesc)) = "+inter.arredonda(descVenda).add(inter.arredonda(totalDesc)));
    
    try {
      // Each discount is rounded on its own before adding, so the printer gets the sum of two
      // rounded values, not a rounded sum.
      perif.getGerenciadorImpressora().totalizaCupom(inter.arredonda(total)
        , inter.arredonda(descVenda).add(inter.arredonda(totalDesc))
        , MensagensPDV.getDescricao("PDV08"));
    } catch (ExcecaoErroFiscal eef) {
      // The printer's fiscal error code is appended to the message; trataErroFiscal then shows the
      // totalization error, and a failure there is reported separately with ERRO9.
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido na Impressora Fiscal" + eef.getCodigoErroFiscal(), eef
        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
        , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroPerifericos);

      try {
        perif.trataErroFiscal(MensagensPDV.getDescricao("ERRO_TOT_CUPOM"));
      } catch (ExcecaoNaoLocal enl) {
        transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display ou Teclado", enl
          , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
          , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
          , componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO9");
      }
    return 1;

    }catch (ExcecaoNaoLocal enl) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
      "Erro ocorrido na Impressora Fiscal", enl
      , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
      , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
      , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO4");
      return 1;
   }

    try
    {
      // Runs only after the printer accepted the totalization, so a CMOS failure here returns 1
      // although the receipt was already totalized.
      cmos.setContadorImpressaoRecebimentos(0);
    }
    catch (ExcecaoNaoLocal enl)
    {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido na CMOS", enl.getExcecaoOriginal()
        , componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}
        , getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente()
        , componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErroPerifericos);
      return 1;
    }

    return 0;
  }


  /**
   * Prefixes debug output with the class name; null text prints nothing.
   */
  private void trace(String texto)
  {
    if (texto != null)
    {
      CSIDebug.println("MicTotalizacaoCupomVenda :: "+texto);
    }
  }

}
