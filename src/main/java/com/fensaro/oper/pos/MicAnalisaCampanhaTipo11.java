/*
 * Works out the discount for the campaigns stored under key "11" of the CMOS campaign map, using
 * the authorizing forms of the revolving receipt event. Each such campaign whose payment-form and
 * authorizer pair matches one of those forms gets a discount, capped by its own limits. The
 * discounts are added to the campaigns' existing discount values. The matched campaigns replace
 * the list held under key "11". The purchase value and the last computed discount are written back
 * to the CMOS. getValorCampanha10Gatilho11 supplies the part of the trigger items' value already
 * discounted by the campaigns under key "10", so that discount is not counted twice.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.Gatilho;
import com.fensaro.info.campanhas.Premio;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.FormaAutorizadora;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Analisa a Campanha do Tipo 11.
 */
public class MicAnalisaCampanhaTipo11 extends MicroOperacao
{
   /**
    * Map keys are the string forms of the numbers, so they match the String keys of
    * getMapaCampanhasOnda5.
    */
   private static String TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO = String.valueOf( 10 );
   private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String.valueOf( 11 );

   /**
    * Returns 2 when the peripheral is not a GerenciadorCMOS. Otherwise it always returns 0,
    * because any exception raised while analysing is only printed.
    */
   public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal
   {
     GerenciadorCMOS cmos = null;

     try
     {
         cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
     }
     catch( ClassCastException e )
     {
        return 2; //nao eh um componente consistente.
     }

     try
     {
       boolean foiAlterado = false;

       Enumeration enumFormaAut = null;

       // Without a revolving receipt event the enumeration stays null and nothing is analysed.
       if ( cmos.getEventoRecebimentoRotativo() != null ) {
         enumFormaAut = (cmos.getEventoRecebimentoRotativo()).getFormasAutorizadora().elementos();
       }

       FormaAutorizadora _formaAut = null;
       ArrayList colecaoFormas = new ArrayList();

       if (enumFormaAut != null)
       {
          while ( enumFormaAut.hasMoreElements() )
          {
             _formaAut = (FormaAutorizadora) enumFormaAut.nextElement();
             // Keys are collected in the same "formaPagamento-autorizadora" form that is built for
             // each campaign below, so a plain contains() does the matching.
             colecaoFormas.add(_formaAut.getChaveString());
          }

          // PERCORRE AS CAMPANHAS DISPONIBILIZADAS
          HashMap mapaAcoes = cmos.getMapaCampanhasOnda5();

          if ( ( mapaAcoes != null ) && ( ! mapaAcoes.isEmpty() ) )
          {
             Iterator iteAcao  = mapaAcoes.keySet().iterator();

             while ( iteAcao.hasNext() )
             {
               String idAcao = (String) iteAcao.next();

               // Only the entry under key "11" is processed. Replacing its value later does not
               // change the map's structure, so this key iterator stays valid.
               if ( TIPO_PRIMEIRA_COMPRA_BANDEIRADO.equals( idAcao ) )
               {
                 List colecao  = (List) mapaAcoes.get( TIPO_PRIMEIRA_COMPRA_BANDEIRADO );

                 Iterator ite  = colecao.iterator();
                 CampanhaAcionada campanhaAcionada = null;

                 // These values carry over from one matched campaign to the next. In particular,
                 // valorMaximoDesconto starts at 100 and keeps the previous campaign's limit if
                 // the next lookup throws.
                 CSIBigDecimal valorMaximoDesconto = CSIBigDecimal.CEM;
                 CSIBigDecimal valorRecebimento = cmos.getValorTransicao();
                 CSIBigDecimal valorCmos = CSIBigDecimal.ZERO;
                 CSIBigDecimal valorTotalItens = CSIBigDecimal.ZERO;
                 CSIBigDecimal valor = CSIBigDecimal.ZERO;
                 CSIBigDecimal valorSomaCmosPremioAtual = CSIBigDecimal.ZERO;
                 CSIBigDecimal percentualDesconto = CSIBigDecimal.UM;
                 ArrayList colecaoCampanhasAcionadas = new ArrayList();

                 CSIBigDecimal valorCompra = CSIBigDecimal.ZERO;

                 while ( ite.hasNext() )
                 {
                   // Campaigns whose form/authorizer pair is not among the receipt's forms are
                   // only logged. They are then left out of the rebuilt list.
                   campanhaAcionada = (CampanhaAcionada) ite.next();

                   // UTILIZA APENAS AS FORMAS AUTORIZADORAS DO RECEBIMENTO ROTATIVO
                   if( colecaoFormas.contains( new StringBuffer().append( campanhaAcionada.getCampanha().getFormaPagamento() ).append( "-" ).append( campanhaAcionada.getCampanha().getAutorizadora() ).toString() ) )
                   {
                      // TEM QUE VERIFICAR ALGUM LIMITADOR DE VALOR
                      try
                      {
                        valorMaximoDesconto = campanhaAcionada.getCampanha().getValorLimiteDesconto();
                      }
                      catch( Exception e )
                      {
                        CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: NAO FOI ENCONTRADO O VALOR DE LIMITE DE DESCONTO, VAI USAR 100." );
                      }

                      // valorCmos is the discount this campaign already holds, with null read as
                      // zero. The new amount is limited so that the total stays within the caps.
                      valorCmos = campanhaAcionada.getDescontoValor();
                      if( valorCmos == null )
                         valorCmos = CSIBigDecimal.ZERO;

                      percentualDesconto = campanhaAcionada.getCampanha().getPercentualDesconto();

                      // The share of the transaction value this campaign could pay, at two
                      // decimals. For example, 200 at 10% gives 20.
                      valorRecebimento = cmos.getValorTransicao().multiply( percentualDesconto, 2, 1 ).divide( CSIBigDecimal.CEM, 2, 1 );

                      // subtrai os ITENS PLUS
                      if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater( CSIBigDecimal.ZERO ))
                      {
                        // The sum of the add-on service and freight values, which is taken out of
                        // the sale total. The sale-wide discount is then spread only over the real
                        // goods.
                        CSIBigDecimal valorPfin = cmos.getValorGarantiaComplementar().add( cmos.getValorCasaMobiliada().add( cmos.getValorInstalaBem().add( cmos.getValorAssistenciaComputador().add( cmos.getValorSeguroRouboPortateis().add( cmos.getValorFrete() ) ) ) ) );
                        CSIBigDecimal totalReal = cmos.getValorTotal().subtract( valorPfin );

                             // valor dos gatilhos menos o desconto ja aplicado pelas campanhas do nivel 10
                             CSIBigDecimal valorProdutosGatilhos = campanhaAcionada.getValorSomatorioGatilho().subtract( getValorCampanha10Gatilho11( cmos ) );

                                                                        CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: valorProdutosGatilhos :: " + valorProdutosGatilhos );

                             // The triggers' share of the real total as a percentage with 7
                             // decimals. For example, triggers 400 of a real total 1000 give 40. A
                             // zero real total makes this divide fail, and the outer catch then
                             // ends the analysis.
                             CSIBigDecimal percentualGatilho = ( valorProdutosGatilhos.multiply( CSIBigDecimal.CEM ).divide( totalReal, 7 ) );
                                                                        CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: percentualGatilho :: " + percentualGatilho );

                             // The part of the sale discount proportional to the triggers. For
                             // example, a 50 discount at 40% gives 20, so valorTotalItens becomes
                             // 400 - 20 = 380.
                             CSIBigDecimal valorDesconto = cmos.getDescontoVenda().multiply( percentualGatilho , 2, 1 ).divide( CSIBigDecimal.CEM, 2, 1 );
                                                                        CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: valorDesconto :: " + valorDesconto );

                             valorTotalItens = valorProdutosGatilhos.subtract( valorDesconto );
                                                                        CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: valorTotalItens :: " + valorTotalItens );
                      }
                      else
                         valorTotalItens = campanhaAcionada.getValorSomatorioGatilho().subtract( getValorCampanha10Gatilho11( cmos ) );

                      // valor limite
                      CSIBigDecimal valorLimite = valorTotalItens.multiply( percentualDesconto, 2, 1 ).divide( CSIBigDecimal.CEM, 2, 1 );
                      CSIBigDecimal premioUtilizado = CSIBigDecimal.ZERO;

                      // The smaller of the trigger-based limit and the transaction share is used.
                      // For example, with a limit of 38 and a share of 20, premioUtilizado is 20
                      // and valorCompra is the whole transaction value. Otherwise the limit and
                      // the trigger value are used.
                      if ( valorLimite.greater( valorRecebimento ) )
                      {
                        premioUtilizado = valorRecebimento;
                        valorCompra = cmos.getValorTransicao();
                      }
                      else
                      {
                        premioUtilizado = valorLimite;
                        valorCompra = valorTotalItens;
                      }

                      // Existing discount plus the new prize. For example, with 30 already granted
                      // and 20 new, the total of 50 exceeds the limit of 38, so valor becomes 38 -
                      // 30 = 8.
                      valorSomaCmosPremioAtual = valorCmos.add( premioUtilizado );
                      valor = premioUtilizado;

                      // verifica o limite porque pode ter alterado o valor complessivo
                      if ( valorSomaCmosPremioAtual.greater( valorLimite ) )
                      {
                        valor = valorLimite.subtract( valorCmos );
                      }

                      valorSomaCmosPremioAtual = valorCmos.add( valor );

                      // verifica o limitador.
                      if ( valorSomaCmosPremioAtual.greater( valorMaximoDesconto ) )
                      {
                        // The campaign's absolute cap is applied last, over the amount already
                        // trimmed by valorLimite.
                        valor = valorMaximoDesconto.subtract( valorCmos );
                      }

                      // The new amount is added to any discount the campaign already had, not
                      // written over it.
                      if ( campanhaAcionada.getDescontoValor() == null )
                      {
                        campanhaAcionada.setDescontoValor( valor );
                      }
                      else
                      {
                        campanhaAcionada.setDescontoValor( campanhaAcionada.getDescontoValor().add( valor ) );
                      }

                      // Removing first keeps each campaign at most once in the rebuilt list, as
                      // judged by its equals.
                      colecaoCampanhasAcionadas.remove( campanhaAcionada );
                      colecaoCampanhasAcionadas.add( campanhaAcionada );

                      foiAlterado = true;
                   }
                   else
                      CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: processa :: campanha tem os requisitos :: " ).append( campanhaAcionada.getCampanha().getFormaPagamento() ).append("-").append( campanhaAcionada.getCampanha().getAutorizadora() ).toString() );
                 }

                 if (foiAlterado)
                 {
                    // The list under key "11" is replaced by only the matched campaigns, and the
                    // map is stored back on the CMOS.
                    mapaAcoes.put( TIPO_PRIMEIRA_COMPRA_BANDEIRADO, colecaoCampanhasAcionadas );
                    cmos.setMapaCampanhasOnda5( mapaAcoes );
                 }
                 else
                    CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: processa :: N\u00c3O ATENDEU OS REQUISITOS :: " ).append( _formaAut.getChaveString() ).toString() );

                 CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: processa :: chave transacao :: " ).append( cmos.getChaveTransacao() ).toString() );

                 // Both setters run even when nothing matched. In that case they receive the zero
                 // values from the start of the block. When several campaigns matched, they
                 // receive the last campaign's values.
                 cmos.setValorCompraPrimeiraCompra( valorCompra );
                 CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: processa :: valor da compra :: " ).append( valorCompra ).toString() );
                 cmos.setValorDescontoFaturaPrimeiraCompra( valor );
                 CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: processa :: valor campanha :: " ).append( valor ).toString() );
               }
             }
          }
       }
       else
          CSIDebug.println( "MicAnalisaCampanhaTipo11 :: processa :: EVENTO SELECIONADO NAO EH ROTATIVO" );
     }
     catch(Exception e)
     {
       // Any failure during the analysis is only printed, and processing still reports 0.
       CSIDebug.println( e );
     }

     return 0;
   }

   /**
    * Returns the discount already given by campaigns under key "10" on items that are also
    * triggers of campaigns under key "11". It returns zero when there is no key "10" or no
    * overlap.
    */
   protected CSIBigDecimal getValorCampanha10Gatilho11( GerenciadorCMOS cmos )
   {
     Hashtable hashProdutoCampanha10 = new Hashtable( );
     ArrayList colecaoNsuGatilho = new ArrayList();

     Iterator iteCampanhaOnda5 = null;
     Premio _premio = null;
     Gatilho _gatilho = null;
     CSIBigDecimal valor = null;
     CampanhaAcionada campanhaAcionada = null;

     String nsuItem = "";
     ItemRegistrado itemRegistrado = null;
     CSIBigDecimal valorDescontoJaExistente = CSIBigDecimal.ZERO;

     // Without key "10" both collections stay empty, so the final sum is zero.
     if ((cmos.getMapaCampanhasOnda5() != null) && cmos.getMapaCampanhasOnda5().containsKey(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO))
     {
        ArrayList colecaoCampanhasAcionadas10 = (ArrayList) cmos.getMapaCampanhasOnda5().get(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO);

        Iterator ite = colecaoCampanhasAcionadas10.iterator();

        while ( ite.hasNext() )
        {
          campanhaAcionada = (CampanhaAcionada) ite.next();

          // recupera os premios
          iteCampanhaOnda5 = campanhaAcionada.getListaPremios().iterator();

          while ( iteCampanhaOnda5.hasNext() )
          {
            _premio = (Premio) iteCampanhaOnda5.next();
            try
            {
              // The prize's NSU string is parsed to find the registered item. A non-numeric NSU, a
              // missing event, or an event that is not an ItemRegistrado all fall to zero.
              itemRegistrado = (ItemRegistrado) cmos.getEventoTransacao( Integer.parseInt( _premio.getNsuEventoTransacao() ) );
              valorDescontoJaExistente = itemRegistrado.getItem().getDesconto();
            }
            catch( Exception e )
            {
              valorDescontoJaExistente = CSIBigDecimal.ZERO;
            }

            // The difference between the item's discount and the prize's unit discount, as a
            // non-negative value. For example, 15 and 5 give 10. With the zero fallback, the
            // result is the unit discount itself.
            valorDescontoJaExistente = valorDescontoJaExistente.subtract( _premio.getDescontoUnitario() ).abs();

            // Prizes and triggers that share an NSU add into one entry per item.
            if ( hashProdutoCampanha10.containsKey( _premio.getNsuEventoTransacao() ) )
              valor = valorDescontoJaExistente.add( (CSIBigDecimal) hashProdutoCampanha10.get( _premio.getNsuEventoTransacao() ) );
            else
              valor = valorDescontoJaExistente;

            hashProdutoCampanha10.put( _premio.getNsuEventoTransacao(), valor );
          }

          // recupera os gatilhos
          iteCampanhaOnda5 = campanhaAcionada.getListaGatilhos().iterator();

          while ( iteCampanhaOnda5.hasNext() )
          {
            _gatilho = (Gatilho) iteCampanhaOnda5.next();

            try
            {
              itemRegistrado = (ItemRegistrado) cmos.getEventoTransacao( Integer.parseInt( _gatilho.getNsuEventoTransacao() ) );
              valorDescontoJaExistente = itemRegistrado.getItem().getDesconto();
            }
            catch( Exception e )
            {
              valorDescontoJaExistente = CSIBigDecimal.ZERO;
            }

            valorDescontoJaExistente = valorDescontoJaExistente.subtract( _gatilho.getDescontoUnitario() ).abs();

            if ( hashProdutoCampanha10.containsKey( _gatilho.getNsuEventoTransacao() ) )
              valor = valorDescontoJaExistente.add( (CSIBigDecimal) hashProdutoCampanha10.get( _gatilho.getNsuEventoTransacao() ) );
            else
              valor = valorDescontoJaExistente;

            hashProdutoCampanha10.put( _gatilho.getNsuEventoTransacao(), valor );
          }
        }

        // pega os gatilhos da primeira compra bandeirado. dessa maneira, caso tenha uma campanha 10
        // cujo o prêmio eh igual o gatilho da 11, nao vai ter o desconto descontado por duas vezes.
        if (cmos.getMapaCampanhasOnda5().containsKey(TIPO_PRIMEIRA_COMPRA_BANDEIRADO))
        {
           // Collects the NSUs of every trigger in the campaigns under key "11". Only these items
           // count toward the returned value.
           ArrayList colecaoCampanhasAcionadas11 = (ArrayList) cmos.getMapaCampanhasOnda5().get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);

           Iterator iteCampanhasAcionadas11 = colecaoCampanhasAcionadas11.iterator();
           while ( iteCampanhasAcionadas11.hasNext() )
           {
             campanhaAcionada = (CampanhaAcionada) iteCampanhasAcionadas11.next();
             iteCampanhaOnda5 = campanhaAcionada.getListaGatilhos().iterator();

             while ( iteCampanhaOnda5.hasNext() )
             {
               _gatilho = (Gatilho) iteCampanhaOnda5.next();
               colecaoNsuGatilho.add( _gatilho.getNsuEventoTransacao() );
             }
           }
        }
     } // END if

     // soma apenas os descontos dos itens que tambem sao gatilhos da campanha 11
     valor = CSIBigDecimal.ZERO;
     // Adds the key "10" amount of each item whose NSU is also a trigger of key "11". For example,
     // items "7" → 10 and "9" → 4, with only "7" as a trigger, return 10.
     Enumeration chaves = hashProdutoCampanha10.keys( );
     while ( chaves.hasMoreElements() )
     {
       nsuItem = (String) chaves.nextElement();

       if ( colecaoNsuGatilho.contains( nsuItem ) )
         valor = valor.add( (CSIBigDecimal) hashProdutoCampanha10.get( nsuItem ) );
     }

     CSIDebug.println( new StringBuffer().append( "MicAnalisaCampanhaTipo11 :: getValorCampanha10Gatilho11 :: valor :: " ).append( valor ).toString() );

     return valor;
   }
}
