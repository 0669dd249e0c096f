/*
 * Applies a percentage discount, typed by the operator, to the item currently held in the POS CMOS
 * state. The single processa method prompts on the operator display and reads keyboard entries in
 * a loop. The loop ends when ENTRA gives a positive value within the configured coupon maximum, or
 * when VOLTA is pressed. It then derives a per-unit discount, subtracts that discount times the
 * quantity from the running totals, and writes the reduced unit price back into the product
 * information. Baskets that detail their units, and aggregated products, are priced component by
 * component; other products fall back to unit price times the fraction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * A MicroOperacao with no instance state: each call works only from the CMOS, the peripherals and
 * the configuration it reads.
 */
public class MicValorPorcentagemDescontoVendaAssistida extends MicroOperacao{
    
    /**
     * Message keys resolved through MensagensPDV.getDescricao; this one is shown after the item is
     * cancelled from the too-small-discount prompt.
     */
    private static final String MENSAGEM_QTD_X_COD    = "PDV07";

    /**
     * Shown when the entry cannot be parsed or exceeds the configured maximum.
     */
    private static final String ERRO_VALOR            = "PDV25";
    /**
     * Initial prompt asking for the discount percentage.
     */
    private static final String DESCONTO_PERCENTUAL = "PDV24";
    /**
     * Shown when the computed discount is zero; the next key decides whether the item is
     * cancelled.
     */
    private static final String PORCENTAGEM_PEQUENA = "PDV178";

    /**
     * Returns 0 once a discount has been recorded, and 1 if the operator leaves the entry prompt
     * with VOLTA. Returns 2 after a reported failure, an invalid basket entry or a cancelled item.
     * The current product, its quantity and its InformacoesProduto are all read from the CMOS, so
     * they must be in place before the call.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parDados) {
        GerenciadorCMOS cmos = null;
        
        ControladorPerifericos control = componente.getPerifericos();
        try{
            // The controller's CMOS must be the POS GerenciadorCMOS; any other type is reported as
            // an invalid cast with ERRO18 and nothing is changed.
            cmos = (GerenciadorCMOS)control.getCmos();
        }catch(ClassCastException e){
            // Each failure path builds an error transaction carrying the macro-operation state,
            // this class name, the transaction number, the component number and the store code,
            // then hands it to trataExcecaoMic with an error code and returns 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido"
                                                                                        ,new ExcecaoObjetoInvalido()
                                                                                        ,componente.getEstadoMacroOperacao()
                                                                                        ,new String[]{getClass().getName()}
                                                                                        ,getNumeroTransacao(componente)
                                                                                        ,componente.getConfiguracao().getNumeroComponente()
                                                                                        ,componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
            return 2;
        }
        boolean continua = true;
        String sValor = "";
        // retorno stays 1 unless the recording step sets it to 0, so leaving the loop through
        // VOLTA at the entry prompt returns 1.
        int retorno = 1;
        CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();
        CSIBigDecimal dValor = CSIBigDecimal.getZero();
        
        // Locale parameters parse the typed text, pass numbers through reduzPotenciaNum and round
        // the fallback discount.
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        CSIBigDecimal descParam = CSIBigDecimal.getZero();
        // The configured coupon maximum is the upper bound for an accepted entry; it goes through
        // reduzPotenciaNum before any entry is compared with it.
        descParam = componente.getConfiguracao().getDescontoCupomMax();
        descParam = inter.reduzPotenciaNum(descParam);

        // infoProd is read once here; the recording step changes this same object and stores it
        // back with setInformacoesProduto.
        InformacoesProduto infoProd = cmos.getInformacoesProduto();
        try{
        // The prompt is drawn once before the loop; a zero or negative entry later leaves whatever
        // the display last showed.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(DESCONTO_PERCENTUAL)
                                                    ,"Z.ZZZ.ZZ9,99" );
        }catch (ExcecaoNaoLocal e) {
            // A display failure before the loop is reported as ERRO2, with nothing changed.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display"
                                                                                ,e
                                                                                ,componente.getEstadoMacroOperacao()
                                                                                ,new String[]{getClass().getName()}
                                                                                ,getNumeroTransacao(componente)
                                                                                ,componente.getConfiguracao().getNumeroComponente()
                                                                                ,componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO2");
            return 2;
        }

        dValor = CSIBigDecimal.getZero();

        // Each pass reads one keyboard event; only ENTRA and VOLTA are acted on, and any other
        // finishing key just reads again.
        while (continua){
            EventoTeclado teclado;
            try{
                teclado = (EventoTeclado)control.leDados(new long[] {1L});
            }catch (ExcecaoNaoLocal e) {
                // A keyboard read failure ends the operation with ERRO8.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado"
                                                                                    ,e
                                                                                    ,componente.getEstadoMacroOperacao()
                                                                                    ,new String[]{getClass().getName()}
                                                                                    ,getNumeroTransacao(componente)
                                                                                    ,componente.getConfiguracao().getNumeroComponente()
                                                                                    ,componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO8");
                return 2;
            }
            if (teclado.getTeclaFinalizadora().equals("ENTRA")){
                sValor = teclado.getStringLida();
                
                try{
                    //Transforma string num CSIBigDecimal.
                    dValor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
                    dValor = inter.reduzPotenciaNum(dValor);
                }catch(NumberFormatException e){
                   // When the text cannot be parsed, the ERRO_VALOR message replaces the prompt; a
                   // display failure here is reported as ERRO2.
                   try{
                   control.limpaDisplay("Operador");
                   control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(ERRO_VALOR),"Z.ZZZ.ZZ9,99" );
                   dValor = descParam;
                   }catch (ExcecaoNaoLocal ex) {
                       TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display"
                                                                                           ,ex
                                                                                           ,componente.getEstadoMacroOperacao()
                                                                                           ,new String[]{getClass().getName()}
                                                                                           ,getNumeroTransacao(componente)
                                                                                           ,componente.getConfiguracao().getNumeroComponente()
                                                                                           ,componente.getConfiguracao().getCodigoLoja());
                       componente.trataExcecaoMic(transacaoErro,"ERRO2");
                       return 2;                           
                   }
                }  
                
                //O desconto não pode ser zero.
                if (dValor.greater(CSIBigDecimal.getZero())){ 
                     //Desconto não pode ser maior que o que está parametrizado.
                     if (dValor.lesserOrEquals(descParam)){
                           
                           //Implementa todo o cálculo do desconto percentual.  
                           CSIBigDecimal quant = cmos.getQuantidade();
                           // prUnitario is the unit price before discount; valorDesconto is later
                           // derived either as its drop to precoUnitario or as a fraction of it.
                           CSIBigDecimal prUnitario = infoProd.getPrecoUnitario();
                           CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
                           CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
                
                           Produto produto = cmos.getProduto();
                
                           // Component pricing is used only for aggregated products and for
                           // baskets that detail their units on the coupon; any other product
                           // leaves valorDesconto at zero here and takes the fallback below.
                           if( (produto instanceof ProdutoAgregado) || ((produto instanceof Cesta) && ((Cesta)produto).getDetalharUnidadesCupom() )){
                               if((produto instanceof Cesta) && ((Cesta)produto).getDetalharUnidadesCupom() ){
                                   CSIBigDecimal precoCesta = ((Preco)(produto.getPrecoVenda())).getValor();
                                   CSIBigDecimal descontoPerCesta = ((Cesta)produto).getDescontoAcrescimoPercentual();
                                   CSIBigDecimal descontoValCesta = ((Cesta)produto).getDescontoAcrescimo();
                                   // precoSemDescVal is the basket price with its value adjustment
                                   // taken out, used as the base when that value is turned into a
                                   // rate.
                                   CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
                                    
                                   // Each basket entry adds qtdeItem times its adjusted price, so
                                   // precoUnitario ends as the sum over entries; an entry priced
                                   // 10.00 with quantity 2 and no other adjustment, at dValor
                                   // 0.10, adds 2 × 9.00 = 18.00.
                                   Enumeration prodsDescAcresc = ((Cesta)produto).getProdutos().elementos();  
                                   while(prodsDescAcresc.hasMoreElements()){
                                       ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
                                       //Verifica se possui desconto valor
                                       CSIBigDecimal precoItem = ((Preco)(prodDescAcresc.getProduto().getPrecoVenda())).getValor();
                                       CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
                                       CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
                                       CSIBigDecimal aux = CSIBigDecimal.getZero();
                    
                                       // The entry's own adjustment is its value when that is
                                       // nonzero, otherwise its percentage divided by 100 times
                                       // the item price, so 5 percent of 20.00 gives 1.00; it is
                                       // later added to precoItem, so its sign sets the direction.
                                       if(!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.getZero())){
                                           descAcresc = prodDescAcresc.getDesconto().getValor();
                                       }else if(!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.getZero())){
                                           aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
                                           descAcresc = aux.multiply(precoItem ,2,4);
                                       }
                                       //Verifica se possui acréscimo valor na cesta
                                       if(!descontoValCesta.equals(CSIBigDecimal.getZero())){
                                           
                                           // The basket value is turned into a rate: a basket
                                           // price of 50.00 with a value of 5.00 gives
                                           // precoSemDescVal 45.00 and 500.00 / 45.00 = 11.11,
                                           // i.e. 0.1111 after movePointLeft(2).
                                           CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal,2);
                                           aux = descValPerc.movePointLeft(2);
                                           // Rates compound: when the entry already has an
                                           // adjustment, the rate applies to precoItem plus that
                                           // adjustment rather than to precoItem alone.
                                           if(!descAcresc.equals(CSIBigDecimal.getZero())){
                                               CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                               descAcresc = descAcresc.add(aux.multiply(precoItemTemp ,2,4));
                                           }else descAcresc = descAcresc.add(aux.multiply(precoItem ,2,4));
                                       //Verifica se possui acréscimo percentual na cesta
                                       }else if(!descontoPerCesta.equals(CSIBigDecimal.getZero())){
                                           // The basket percentage is only used when the basket
                                           // has no value adjustment, and is compounded the same
                                           // way.
                                           aux = descontoPerCesta.movePointLeft(2);
                                           if(!descAcresc.equals(CSIBigDecimal.getZero())){
                                               CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                               descAcresc = descAcresc.add(aux.multiply(precoItemTemp ,2,4));
                                           }else descAcresc = descAcresc.add(aux.multiply(precoItem ,2,4));
                                       }                    

                                       // The operator's value is applied last, negated and used as
                                       // a fraction as it stands, on the already adjusted price:
                                       // price 10.00 with an entry adjustment of -1.00 and dValor
                                       // 0.10 gives -1.00 + (-0.10 × 9.00) = -1.90, so the entry's
                                       // unit becomes 8.10.
                                       aux = dValor.negative();
                                       if(!descAcresc.equals(CSIBigDecimal.getZero())){
                                           CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                           descAcresc = descAcresc.add(aux.multiply(precoItemTemp ,2,4));
                                       }else descAcresc = descAcresc.add(aux.multiply(precoItem ,2,4));
                                       
                                       // A zero price or zero quantity on any entry stops the
                                       // whole discount with ERRO1 before that entry is added, and
                                       // no CMOS field has been changed yet.
                                       if(precoItem.equals(CSIBigDecimal.getZero()) || qtdeItem.equals(CSIBigDecimal.getZero())){
                                           TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido"
                                                                                                ,new ExcecaoObjetoInvalido()
                                                                                                ,componente.getEstadoMacroOperacao()
                                                                                                ,new String[]{getClass().getName()}
                                                                                                ,getNumeroTransacao(componente)
                                                                                                ,componente.getConfiguracao().getNumeroComponente()
                                                                                                ,componente.getConfiguracao().getCodigoLoja());
                                           componente.trataExcecaoMic(transacaoErro,"ERRO1");
                                           return 2;
                                       }
                                       precoUnitario = precoUnitario.add( qtdeItem.multiply (precoItem.add(descAcresc),2,4));
                                   }
                               }else{
                                    // Reached only for a ProdutoAgregado, since the outer test
                                    // holds and the detailed-basket test does not; descPerc is the
                                    // fraction kept, e.g. 1 - 0.10 = 0.90.
                                    CSIBigDecimal descPerc = CSIBigDecimal.getUm().subtract(dValor);
                                    CSIBigDecimal precoPai = ((Preco)((ProdutoAgregado)produto).getPrecoVenda()).getValor();
                                    CSIBigDecimal precoAgregado = CSIBigDecimal.getZero();
                                    CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
                                    Produto prodAgreg = null;
                                    // Each component is charged at its price times descPerc, and
                                    // its price is summed so the parent's own share can be
                                    // isolated afterwards.
                                    Enumeration e = ((ProdutoAgregado)produto).consultaProduto();
                                    while (e.hasMoreElements())
                                    {
                                       prodAgreg = (Produto)e.nextElement();
                                       precoAgregado = ((Preco)(prodAgreg.getPrecoVenda())).getValor();
                                       precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc,2,4));
                                       precoAgregados = precoAgregados.add(precoAgregado);
                                    }

                                    // The parent keeps only the part of its price not covered by
                                    // components, discounted at the same rate: parent 30.00 with
                                    // components 10.00 and 5.00 gives 9.00 + 4.50 + 15.00 × 0.90 =
                                    // 27.00.
                                    precoPai = precoPai.subtract(precoAgregados);
                                    precoUnitario = precoUnitario.add(precoPai.multiply(descPerc,2,4));                               
                               }
                    
                                // The per-unit discount is the drop from the current unit price,
                                // 3.00 for prUnitario 30.00 in the example above; if precoUnitario
                                // equals prUnitario the result is zero and the fallback applies.
                                valorDesconto = prUnitario.subtract(precoUnitario);
                                                  
                           } // if ((produto instanceof ProdutoAgregado) || ((produto instanceof Cesta) && ...   
                           
                           //E se o cálculo acima não calculou o desconto?
                           if (valorDesconto.equals(CSIBigDecimal.getZero()))
                           {
                               // Fallback for plain products, or when component pricing gave zero:
                               // the unit price times the fraction, rounded by the locale
                               // parameters, e.g. 12.50 × 0.10 = 1.25.
                               valorDesconto = inter.arredonda(prUnitario.multiply(dValor));
                           }
                           
                           //Não pode acontecer de desconto ficar zero. Neste caso exibe uma mensagem
                           //de erro e, com VOLTA, cancela o item.
                           if (valorDesconto.equals(CSIBigDecimal.getZero()))
                           {
                               // With the discount still zero, the operator is told and one key is
                               // read: VOLTA cancels the item, and any other key goes on to the
                               // recording step with valorDesconto at zero.
                               try{                                        
                                   control.limpaDisplay("Operador");
                                   control.imprimeDisplayOperador(MensagensPDV.getDescricao(PORCENTAGEM_PEQUENA),""); 
                                   teclado = (EventoTeclado)control.leDados(new long[] {1L});
                               }catch (ExcecaoNaoLocal e) {
                                   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado"
                                                                                                       ,e
                                                                                                       ,componente.getEstadoMacroOperacao()
                                                                                                       ,new String[]{getClass().getName()}
                                                                                                       ,getNumeroTransacao(componente)
                                                                                                       ,componente.getConfiguracao().getNumeroComponente()
                                                                                                       ,componente.getConfiguracao().getCodigoLoja());
                                   componente.trataExcecaoMic(transacaoErro,"ERRO9");
                                   return 2;
                               }
                               if(teclado.getTeclaFinalizadora().equals("VOLTA")) {
                                   // Cancelling lowers the operator's VENDA_CUPOM_NAO_FISCAL item
                                   // count, rolls back the quantity counters and returns 2;
                                   // totalDivida and valorTotal are not touched on this path.
                                   continua = false;
                    
                                   cmos.getProduto();
                                   cmos.getContadorEventoTransacao();
                                   infoProd.getPrecoTotal();
                                   cmos.getQuantidade();
                                   ConjuntoTotalOperador totais1 = null;
                                   TotalOperador tOperador = null;
                                   TotalOperacao tOperacao = null;
                    
                                   // The differentiator key selects, together with the operator's
                                   // key, which operator total is looked up.
                                   int tipo1 = cmos.getDiferenciadorChave();

                                   try{
                                          totais1 = cmos.getConjuntoTotalOperador();
                                          // A missing operator or operation total raises
                                          // ExcecaoLocal and is reported as ERRO18 before any CMOS
                                          // field is changed.
                                          tOperador = totais1.buscaOtimizada(cmos.getOperador().getChave(), tipo1);
                                          tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                                          tOperacao.setNumeroItens(tOperacao.getNumeroItens()-1);
                                   }catch (ExcecaoLocal e){
                                       TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido"
                                                                                                           ,e
                                                                                                           ,componente.getEstadoMacroOperacao()
                                                                                                           ,new String[]{getClass().getName()}
                                                                                                           ,getNumeroTransacao(componente)
                                                                                                           ,componente.getConfiguracao().getNumeroComponente()
                                                                                                           ,componente.getConfiguracao().getCodigoLoja());
                                       componente.trataExcecaoMic(transacaoErro,"ERRO18");
                                       return 2;
                                   }

                                   try{
                                   totais1.atualizaElemento(tOperador, tipo1);
                                   } catch(ExcecaoLocal e){
                                   }
                    
                                  try{
                                   // The updated totals are stored first; then the item-quantity
                                   // counter loses this item's quantity and the pending quantity
                                   // goes back to 1 for the next item.
                                   cmos.setConjuntoTotalOperador(totais1);
                                   cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade()));                    
                                   cmos.setQuantidade(CSIBigDecimal.getUm());

                                   // The saved power-off display message, its type and its mask
                                   // are cleared, and the last-product information is dropped.
                                   cmos.setMsgDiplayPowerOff(null);
                                   cmos.setTipoMsgDiplayPowerOff(null);
                                   cmos.setMascaraDiplayPowerOff(null);

                                   cmos.setInformacoesProduto(infoProd);
                                   cmos.setInformacoesUltimoProduto(null);
                                  }catch (ExcecaoNaoLocal e) {
                                      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS"
                                                                                                          ,e
                                                                                                          ,componente.getEstadoMacroOperacao()
                                                                                                          ,new String[]{getClass().getName()}
                                                                                                          ,getNumeroTransacao(componente)
                                                                                                          ,componente.getConfiguracao().getNumeroComponente()
                                                                                                          ,componente.getConfiguracao().getCodigoLoja());
                                      componente.trataExcecaoMic(transacaoErro,"ERRO3");
                                      return 2;
                                  }       

                                  try{
                                   // The quantity-times-code prompt is shown and 2 is returned
                                   // from inside the try; a display failure also returns 2,
                                   // reported as ERRO2.
                                   control.limpaDisplay("Operador");
                                   control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD)
                                                                 ,"ZZZZZZZZZZZZZZ" );
                                   return 2;
                                  }catch (ExcecaoNaoLocal e) {
                                      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display"
                                                                                                          ,e
                                                                                                          ,componente.getEstadoMacroOperacao()
                                                                                                          ,new String[]{getClass().getName()}
                                                                                                          ,getNumeroTransacao(componente)
                                                                                                          ,componente.getConfiguracao().getNumeroComponente()
                                                                                                          ,componente.getConfiguracao().getCodigoLoja());
                                      componente.trataExcecaoMic(transacaoErro,"ERRO2");
                                      return 2;
                                  }

                               } // se a tecla for VOLTA.                                     
                           } // if (valorDesconto.equals(CSIBigDecimal.getZero()))                                 
                           
                            try{          
                                // The discount stored in the CMOS is per unit, while the totals
                                // lose the per-unit discount times the quantity: 1.25 with
                                // quantity 3 takes 3.75 off both totalDivida and valorTotal.
                                cmos.setDescontoVenda(valorDesconto);

                                CSIBigDecimal prUnitarioDes = prUnitario.subtract(valorDesconto);
                                CSIBigDecimal descontoTotal = valorDesconto.multiply(quant,2,4);
                                cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
                                cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
                                // precoTotal keeps its value and is only set to two decimal
                                // places; only the unit price is lowered in infoProd.
                                precoTotal = infoProd.getPrecoTotal();
                                precoTotal = precoTotal.setScale(2,4);

                                infoProd.setPrecoUnitario(prUnitarioDes);
                                infoProd.setPrecoTotal(precoTotal);

                                cmos.setInformacoesProduto(infoProd);

                                // Ending the loop with retorno 0 is the only way this method
                                // returns 0.
                                continua = false;
                                retorno = 0;
                            }catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS"
                                                                                                    ,e
                                                                                                    ,componente.getEstadoMacroOperacao()
                                                                                                    ,new String[]{getClass().getName()}
                                                                                                    ,getNumeroTransacao(componente)
                                                                                                    ,componente.getConfiguracao().getNumeroComponente()
                                                                                                    ,componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,"ERRO3");
                                return 2;
                            }
                     }else{//se o desconto está maior que o parâmetro cadastrado.
                           try{                                        
                           // Entries above the configured maximum show ERRO_VALOR and the loop
                           // waits for a new entry; entries of zero or below are passed over with
                           // no message.
                           control.limpaDisplay("Operador");
                           control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(ERRO_VALOR),"Z.ZZZ.ZZ9,99" );
                           }catch (ExcecaoNaoLocal e) {
                               TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display"
                                                                                                   ,e
                                                                                                   ,componente.getEstadoMacroOperacao()
                                                                                                   ,new String[]{getClass().getName()}
                                                                                                   ,getNumeroTransacao(componente)
                                                                                                   ,componente.getConfiguracao().getNumeroComponente()
                                                                                                   ,componente.getConfiguracao().getCodigoLoja());
                               componente.trataExcecaoMic(transacaoErro,"ERRO2");
                               return 2;
                           }                            
                     }
                }
           }else
               if (teclado.getTeclaFinalizadora().equals("VOLTA")){
                   // VOLTA at the entry prompt ends the loop with retorno still 1 and nothing
                   // written to the CMOS.
                   continua = false;
               }
          }
        return retorno;
    }
}
