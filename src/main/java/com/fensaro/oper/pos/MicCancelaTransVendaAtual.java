/*
 * Cancels the sale currently open on the point of sale and clears its working state. The component
 * must be a PDV; otherwise the operation reports ERRO18 and stops. Inside one database transaction
 * it loads the last sale using the key held in CMOS. It walks that sale's events, counting read
 * items that are not cancelled and adding up their quantities, and it deletes the payment events.
 * It then marks the sale "cancelada", records the cancellation in CMOS and the cancellation
 * totalizer, and commits. After that it lowers the operator's "VENDA_CUPOM_FISCAL" item total,
 * frees the serial numbers, resets the CMOS sale fields and notifies the order-rescue handler. It
 * returns 2 on cast, database or totals errors, 1 on a CMOS reset failure or when an associate
 * sale was open, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <P>Cancela a transação de venda atual.</P>
 * @see MicCancelaTransVenda
 */
public class MicCancelaTransVendaAtual extends MicCancelaTransVenda
{    
    /**
     *  Metodo principal executado pela MicroOperacao.
     *  @param cmp Componente
     *  @param ev  EventoTransicaoEstado
     *  @param macroOperacao ParametroMacroOperacao
     *  @return int
     */
    public final int processa( final Componente cmp,
     final EventoTransicaoEstado ev, final ParametroMacroOperacao macroOperacao )
    {        
        // Counts read items whose status is not "cancelada". The count is subtracted from the
        // operator's item total after the commit.
        int numeroItensVendido = 0;        
        // Atualização do log do operador e do log principal. 
        ConjuntoTotalOperador totais = null;
        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;        
        // Operator item total left after the subtraction. It is written back to CMOS as the
        // current item count.
        int numeroItens = 0;
        // Sum of the quantities of non-cancelled items. It is subtracted from the CMOS quantity
        // counter when the state is reset.
        CSIBigDecimal quantidadeItens = CSIBigDecimal.getZero();
        
        ControladorPerifericos control = cmp.getPerifericos();        
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        PDV pdv = null;
        String loja = cmp.getConfiguracao().getCodigoLoja();
        String numComp = String.valueOf( cmp.getConfiguracao().getNumeroComponente() );
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
         
        // Verifica se tem venda associado em aberto
        boolean emVendaAssociado = cmos.getEmVendaAssociado();
        
        // The cast is checked before any database work, so a failure here has nothing to roll back
        // and only reports ERRO18.
        try
        {
            // Cast para PDV.
            pdv = (PDV)cmp;
        }
        catch ( ClassCastException e )
        {
            CSIDebug.println( "MicCancelaTransVendaAtual :: processa -> ClassCastExcedption1" );
            
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
            ( "Cast inválido", new ExcecaoObjetoInvalido(),
             cmp.getEstadoMacroOperacao(), new String[] { getClass().getName() },
              getNumeroTransacao( cmp ), numComp, loja );
            
            cmp.trataExcecaoMic( transacaoErro, "ERRO18" );
            
            // TODO - Verificar o retorno de uma micro operação em exceção
            return 2;
        }

        ConcentradorCadastrosComponente concentrador = cmp.getConcentradorCadastros();        
        CADBancoTransacoes cadBanco = null;        
        TransacaoVenda trans = null;
        try
        {
            cadBanco = cmp.getConcentradorCadastros().getCadastroBancoTransacoes();

            // Every catch block of this try rolls this transaction back. Only the normal path
            // reaches commitTransaction.
            cadBanco.beginTransaction( 7 );

            concentrador.getCadastroTransacoes();
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();                                  
            // The sale to cancel is found through the last-sale key kept in CMOS. The same key is
            // stored again below as the cancelled-sale key.
            ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
            // If the stored record is not a TransacaoVenda, the ClassCastException handler below
            // rolls back and returns 2.
            trans = (TransacaoVenda)tlogVenda.busca( chaveTrans );
            
            //Recupera os itens lidos da última transação de venda
            ConjuntoEventoTransacao conjTemp = trans.getConjuntoEventoTransacoes();
            Enumeration enumerationTemp = null;
            EventoTransacao evTemp = null;
            ItemLido itemLidoTemp = null;
            ItemRegistrado itemRegTemp = null;
            ItemNaoCadastrado itemNaoCadTemp = null;
           
            NumeroSerial numSerTemp = null;
            String status = null;
            
            // A sale with no event set skips the loop, so both counters stay at zero and the sale
            // is still marked cancelled.
            if(conjTemp != null)
            { 
                enumerationTemp = conjTemp.elementos();
            
                while(enumerationTemp.hasMoreElements())
                {
                    evTemp = (EventoTransacao)enumerationTemp.nextElement();
                    
                    if(evTemp != null)
                    {
                        conjTemp.busca( evTemp.getChave() );
                        
                        // Read items feed the counters; of the other events, only payments are
                        // handled.
                        if(evTemp instanceof ItemLido)
                        {
                            itemLidoTemp = (ItemLido) evTemp;

                            //Pega status do ItemLido
                            status = itemLidoTemp.getStatus();
                            
                            // Example: three read items, one of them "cancelada", give
                            // numeroItensVendido = 2.
                            if(!(status.equals( "cancelada" )))
                            {
                                numeroItensVendido++;                                                                          
                            }                            
                            // Registered items add to the quantity sum only when not cancelled.
                            // Variable-weight products are handled differently in the next step.
                            if(itemLidoTemp instanceof ItemRegistrado){
                               
                                itemRegTemp = (ItemRegistrado)itemLidoTemp;
                                
                                //Acerta valores somente se o item não estiver em status cancelada
                                if(!(status.equals( "cancelada" )))
                                {
                            		boolean ePesoVariavel = false;
                            		
									ArrayList prodsPesoVariavel = cmos.getProdsPesoVariavel();
									// A product whose automation code is in the CMOS
									// variable-weight list counts as one unit whatever its
									// quantity. Example: a weighed item of 1.250 adds 1 and a
									// normal item of quantity 3 adds 3, so quantidadeItens is 4.
									ePesoVariavel = prodsPesoVariavel.contains(itemRegTemp.getItem().getProduto().getCodigoAutomacao());
									
									if( ePesoVariavel )
									{
										quantidadeItens = quantidadeItens.add( CSIBigDecimal.getUm() );
									}
									else
									{
										quantidadeItens = quantidadeItens.add( itemRegTemp.getItem().getQuantidade() );
									}
                                }

                                    // Consulta informações do item (os retornos não são usados)
                                    if (itemRegTemp != null && itemRegTemp.getItem() != null){
                                            if( (numSerTemp = itemRegTemp.getItem().getNumeroSerial()) != null)
                                                numSerTemp.getChaveString();

                                            if( itemRegTemp.getItem().getProduto() != null && 
                                                itemRegTemp.getItem().getProduto().getNscu() != null){
                                                    itemRegTemp.getItem().getProduto().getNscu().getCodigo();
                                                    itemRegTemp.getItem().getProduto().getNscu().getDigitoVerificador();
                                            }
                                    }
                            }
                            else
                            {
                                // Unregistered items carry their own quantity and add it when not
                                // cancelled.
                                if(itemLidoTemp instanceof ItemNaoCadastrado){
                                    itemNaoCadTemp = (ItemNaoCadastrado)itemLidoTemp;
                                    if( !status.equals( "cancelada" ) )
                                    {
                                        quantidadeItens = quantidadeItens.add(itemNaoCadTemp.getQuantidade() );
                                    }
                                }   
                            }
                        }
                        else
                        {
                            // Payment events are removed from the sale before it is saved, so the
                            // cancelled sale is stored without payments.
                            if( evTemp instanceof ItemPagamento )
                            {
                                    CSIDebug.println(
                                        "MicCancelaTransVendaAtual :: processa -> DeletaPagamento=" + evTemp.getChaveString() );
                                    // Deleta o pagamento da transação
                                    trans.deletaEvento( evTemp.getChaveString() );
                            }
                        }                        
                   }
                }                
            }
               
            // venda and trans refer to the same object; the changes below apply to the sale that
            // was loaded.
            TransacaoVenda venda = trans;
            venda.setStatus("cancelada");
            // Recuperar a autorizacao do usuario do cmos
            AutorizacaoUsuario autorizacao = null;
            // The authorizing user comes from the CMOS authorization when the macro-operation
            // state requires one, and otherwise from the operator's login authorization.
            if ( cmp.getEstadoMacroOperacao().isPrecisaAutorizar() )
            {
                autorizacao = cmos.getAutorizacaoUsuario();
            }
            else
            {
                autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
            }
            if(autorizacao != null)
                venda.setUsuarioAutorizacao( autorizacao.getChave() );
             
            // A coupon number of 0 means none was recorded yet, so the printer's current coupon
            // number is read and stored.
            if(venda.getNumeroCupom() == 0)
                venda.setNumeroCupom( imp.getLeituraNumeroCupom() ); 
            // Saves the cancelled status, authorizing user and coupon number within the open
            // database transaction.
            tlogVenda.atualiza( venda );
            
            // Failures while recording the cancellation in CMOS are ignored so that the database
            // update still commits.
            try
            {  
                // Acumula resultado em variável informando que uma venda foi cancelada.
                cmos.setChaveTransVendaCanc( chaveTrans );
                cmos.setChaveTransacao( chaveTrans );
                // Adds this coupon's total to the running total of cancelled coupons.
                cmos.setTotalCuponsCancelados( 
                cmos.getTotalCuponsCancelados().add( trans.getValorTotalCupom() ) );
            }
            catch ( ExcecaoNaoLocal ex4 )
            {
                // Ignorada.
            }            
            // A failure here is reported as ERRO3, but processing continues to the commit.
            try 
            {
                //Atualiza do tipo de totalizador.
                atualizaTotalCancelamento( cmos, venda );
            }
            catch(ExcecaoP2k e)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
                ("Erro ocorrido na CMOS", e, cmp.getEstadoMacroOperacao(),
                new String[] { getClass().getName() }, getNumeroTransacao( cmp ),
                cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja() );
                    
                cmp.trataExcecaoMic( transacaoErro, "ERRO3" );      
            }
            
           // Reached only when no database or cast exception escaped the steps above. From here
           // on, the sale stays cancelled in the database even if a later step returns an error.
           cadBanco.commitTransaction();
        }    
       
        catch(ExcecaoLocal e)
        {            
            try{
               // Rollback failures are swallowed so the original error is still reported.
               cadBanco.rollbackTransaction();
            }
            catch(Exception e2){}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
            ( "Erro no acesso ao banco de transações", e, cmp.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao( cmp ), numComp, loja );
            
            cmp.trataExcecaoMic( transacaoErro, "ERRO13" );            
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoLocal1");
            // Database errors return 2 before any CMOS counters or sale state are reset.
            return 2;
        }
        
        catch(ExcecaoNaoLocal e)
        {      
            try{
               cadBanco.rollbackTransaction();
            }
            catch(Exception e2){}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
            ( "Erro no acesso ao banco de transações", e, cmp.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao( cmp ), numComp, loja );
            
            cmp.trataExcecaoMic( transacaoErro, "ERRO13" );
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal2");
            return 2;
        }
        
        catch(ClassCastException e)
        {
            try{
               cadBanco.rollbackTransaction();
            }
            catch(Exception e2){}
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
            ( "Cast inválido", new ExcecaoObjetoInvalido(),
            cmp.getEstadoMacroOperacao(), new String[] { getClass().getName() },
            getNumeroTransacao( cmp ), numComp, loja );
            
            cmp.trataExcecaoMic( transacaoErro, "ERRO18" );            
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ClassCasException2");
            return 2;            
         }

        CSIDebug.println("MicCancelaTransVendaAtual :: processa -> Numero de itens vendidos e nao cancelados ="+numeroItensVendido);
         
        // The same differentiator is used to look up the operator total and to write it back.
        int diferenciador = cmos.getDiferenciadorChave();
        try
        {
            totais = cmos.getConjuntoTotalOperador();
                  
            // Pega o total do operador
            tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(), 
            diferenciador );
                
            // Only the fiscal-coupon sale total of this operator is adjusted.
            tOperacao = tOperador.buscaOtimizadaTotalOperacao
            ( "VENDA_CUPOM_FISCAL" );
                  
            // Example: a total of 10 items with numeroItensVendido = 4 leaves 6, which is later
            // stored in CMOS as the item count.
            tOperacao.setNumeroItens( tOperacao.getNumeroItens() - numeroItensVendido );
            numeroItens = tOperacao.getNumeroItens();   
        }
        catch ( ExcecaoLocal e )
        {
            // A totals lookup failure returns 2 after the commit, so the CMOS sale state is not
            // reset on this path.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
            ( "Dado inválido", e, cmp.getEstadoMacroOperacao(), new String[] { getClass().getName() },
            getNumeroTransacao( cmp ), cmp.getConfiguracao().getNumeroComponente(),
            cmp.getConfiguracao().getCodigoLoja() );
           
            cmp.trataExcecaoMic( transacaoErro, "ERRO18" );
            return 2;
        }
           
        try
        {                   
            // The adjusted operator total is written back to CMOS. Failures are ignored, so the
            // reset below still runs.
            totais.atualizaElemento(tOperador, diferenciador);
        }catch(ExcecaoLocal e){}        
            // Inicializa as informações utilizadas para a criação da transação de Venda
            // para servir a próxima transação de cupom.
        try
        {
            // Libera os números de seriais utilizados na transação
            liberaSerialNumber( cmp, trans, loja );
                                    
            cmos.setTotalDivida(CSIBigDecimal.getZero());
            cmos.setValorTotal(CSIBigDecimal.getZero());
             
            // Example: a CMOS quantity of 7 with quantidadeItens = 4 leaves 3.
            cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().subtract(quantidadeItens));
            cmos.setNumeroItens(numeroItens);
            
            // From here on, the per-coupon fields are cleared so that the next coupon starts with
            // empty events, payments, customer data and totals.
            cmos.limpaEventoTransacao();
            cmos.setColecaoCampanhas( new Vector() );
            cmos.setContadorEventoTransacao(0);
            cmos.setDescontoVenda(CSIBigDecimal.getZero());
            cmos.setConjuntoParcela(null);
            cmos.setMoeda(null);
            cmos.setForma(null);
            cmos.setPlanoPagamento(null);
            
            // Entrada acumulada, Desconto Venda zerados
            cmos.setEntradaAcumulada(CSIBigDecimal.getZero());
            cmos.setTotalDesconto(CSIBigDecimal.getZero());
            cmos.setTotalDivida(CSIBigDecimal.getZero());
            cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
            cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
            cmos.setValorTotal(CSIBigDecimal.getZero());
            // Data Inicio Cupom
            cmos.setDataInicioCupom( null );
            cmos.removeRecebimentos();
            // The cancelled-sale key and the last-sale key set earlier in this call are cleared,
            // so CMOS no longer points at the cancelled transaction.
            cmos.setChaveTransVendaCanc(null);
            cmos.setChaveUltimaTransacaoVenda( null );
            // Seta podeCancelar como false
            cmos.setPodeCancelar( false );
            cmos.setPodeCancelarTEF( false );
            // The coupon is marked closed, and cancelling is disabled for both the sale and TEF.
            cmos.setCupomAberto( false );
            cmos.setPedidoPapaFila( null );
            // Zera o total bruto recebido
            cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
            cmos.setPedidoVenda(null, null);
            cmos.removePedidosVenda();          
            cmos.setNumeroCupomGravado( false );
            cmos.setTotalBrutoRecebido( CSIBigDecimal.getZero() );
            // -1 is stored as the sale transaction number, matching the other cleared fields.
            cmos.setNumeroTransVenda(-1);
            cmos.setFlagSerialNumber(0);
            cmos.setVendaPedido(false);
            cmos.setTelefone( null );
            cmos.setCpfCgc( null );
            cmos.setIdentidade( null );
            // Seta contador de pagamentos para zero
            cmos.setContadorPagamentos( 0 );
            // Limpa as informacoes de pagamentos
            cmos.setInformacoesPagamento( null );
            // Seta o numeroDocumento de pagamento
            cmos.setNumDoctoPagamento(null); 
            // Seta o tipo de Operacao
            cmos.setTipoDeOperacao( null );
            // Seta o nome do cliente (ECF)
            cmos.setNomeCliente( null );
            // Seta o CPFCGC do cliente
            cmos.setCpfCgcCliente( null );
            // Seta o endereco do cliente
            cmos.setEnderecoCliente( null );
            
            cmos.setCodigoExterno( null );
            // Limpa conjunto de linhas em numero de serie utilizados no cupom
            cmos.excluiLinhasEmEsnUtilizados();
            cmos.setNumItensVendidos( 0 );
            cmos.setDescontosSobreposicao( null );
            // Devolução de mercadorias
            cmos.setDevolucaoMercadorias( null );
            // The exchange-voucher payment code is set to -1, together with the other exchange
            // fields cleared next to it.
            cmos.setCodigoFormaValeTroca( -1 );
            // Set false no recebimento do vale troca.
            cmos.setRecebimentoValeTroca( false );
            cmos.setFuncaoTroca( 0 );
            //Setando coleção de descontos de associado com null
            
            cmos.setDescontosAssociado( null ); 
            //setar zero nos descontos de associado
            cmos.setValorComEvento( CSIBigDecimal.getZero() );
            cmos.setValorSemEvento( CSIBigDecimal.getZero() ); 
            
            // Seta o modo vendas associado como falso
            cmos.setEmVendaAssociado( false ); 
            // Setar como null o evento de recebimento
            cmos.setEventoRecebimento( null );
            cmos.limpaFilaEventosRecebimento();
            cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
            // Zera o mapa de item com valor a receber
            cmos.setMapItemValorAReceber( null );
            cmos.setDescontosSobreposicao( null );
            cmos.setItensComSN( null );
            cmos.setPedidoHibrido( false );
            
            // seta hash dadosPagamentoCrediario como null
            cmos.setDadosPagamentoCrediario( null );
            
            cmos.setConjuntoDadosPagamentoCrediario( null );
            
            // Zera o contador de transações TEF
            cmos.zeraContadorTransTEF();
            
            //Setando informação de Entrega
            cmos.setInformacaoEntrega(null);
            //Zerando conjunto de linhas de garantias complementares
            cmos.excluiLinhaGarantiasComplementares();
            
            // Zera os valores de pagamento
            cmos.setValorPagamento(CSIBigDecimal.ZERO);
            cmos.setValorTemporario(CSIBigDecimal.ZERO);
        }
        catch(ExcecaoNaoLocal e)
        {                       
            // A CMOS failure during the reset is reported as ERRO3 and returns 1. The finally
            // block below still runs first.
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal1");
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
            ( "Erro ocorrido na CMOS", e, cmp.getEstadoMacroOperacao(), new String[]
            { getClass().getName() }, getNumeroTransacao( cmp ),
            cmp.getConfiguracao().getNumeroComponente(), cmp.getConfiguracao().getCodigoLoja() );
            
            cmp.trataExcecaoMic( transacaoErro, "ERRO3" );
            return 1;
        }
        finally
        {
            // Notifica o tratador de resgate de pedido.
            if( cmp.getTratadorMsgResgatePedido() != null )
            {
                // The handler is notified only on paths that reach this try, meaning success or a
                // reset failure. Earlier error returns skip it. Synchronizing on the handler is
                // needed because notifyAll must be called while holding its monitor.
                synchronized( cmp.getTratadorMsgResgatePedido() )
                {
                    // Sets the status code on the handler, then wakes every thread waiting on its
                    // monitor.
                    cmp.getTratadorMsgResgatePedido().setStatusProcessamento( "13" );
                    cmp.getTratadorMsgResgatePedido().notifyAll();
                }
            }
        }
        //Retorna 1 quando, no momento do cancelamento da transação, o operador estava em estado de 
        //autorização de venda associado
        if(emVendaAssociado)
        {
            return 1;
        }
        
        // Normal completion without an open associate sale.
        return 0;
    }
}
