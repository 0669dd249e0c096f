/*
 * Turns the current line of a sales order held in the CMOS manager into a registered sale event,
 * with fiscal, warranty, customer, seller and serial data attached. processa reads the product,
 * quantity, price and order from GerenciadorCMOS and builds an
 * ItemPedidoTransacaoEntregaFuturaExtensivel. It wraps that item in an ItemRegistradoExtensivel,
 * or uses an ItemNaoCadastrado instead, and writes it into consecutive CMOS event slots, preceded
 * by an ItemCancelado when the order line is cancelled. buscaProduto, buscaProdutoRemoto and
 * buscaMultiploEANPorLoja supply catalogue data, falling back to a remote product service when a
 * parameter allows it. Handled failures return 2, usually after reporting through
 * componente.trataExcecaoMic; success returns 0 or 1 depending on the delivery form.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.identificacaoIMEI.ImeiProduto;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * Order-item variant of MicIncluiItem. It uses helpers and state it does not declare itself:
 * buscaPercentual, buscaEntrada, buscaUF, geraCodigoAutomacao, getNumeroTransacao and the shared
 * error fields transacaoErroGenerico and codigoMensagemGenerico, which buscaProduto fills and
 * processa reads.
 */
public class MicIncluiItemPedido extends MicIncluiItem {

	/**
	 * Key of the general PDV parameter whose description, trimmed and compared with "true"
	 * ignoring case, enables the CEST/NCM lookup in the non-emulated fiscal branch of processa.
	 */
	public static final String ATIVACAO_CONVENIO_25_ECF = 
		"ATIVACAO_CONVENIO_25_ECF";
	
    /**
     * Returns 2 on any handled error. Otherwise it returns 1 when the delivery form is "RD" or
     * "LE", after adding the item total to the CMOS payment value, and 0 for "RL" or any other
     * code. Precondition: the CMOS holds a product, quantity, price and tax information. On the
     * normal path it also holds an order whose ordered item list has an entry at
     * getContadorItemPedidoVenda().
     */
    public final int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao )
    {
    	GerenciadorCMOS cmos;
    	
        try
        {
            // The peripherals' CMOS must be a GerenciadorCMOS; any other implementation is
            // reported with ERRO18 before any state is touched.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        }
        catch( ClassCastException e )
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
                                                                                new ExcecaoObjetoInvalido(),
                                                                                componente.getEstadoMacroOperacao(),
                                                                                new String[] {getClass().getName()},
                                                                                componente.getNumeroTransacao(),
                                                                                componente.getConfiguracao().getNumeroComponente(),
                                                                                componente.getConfiguracao().getCodigoLoja() );
            
            componente.trataExcecaoMic(transacaoErro,"ERRO18" );
            
            return 2;
        }

        Produto prod = cmos.getProduto();
        prod.apagaAtributos();
        CSIBigDecimal quantidade = cmos.getQuantidade();
        CSIBigDecimal precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
        // Gross line total before discount, handed to the item constructor; for example a unit
        // price of 2.50 times a quantity of 3 gives 7.50.
        CSIBigDecimal precoTotal = precoUnitario.multiply( quantidade );
        CSIBigDecimal valTributos = cmos.getInformacoesTributo().getValorTributos();
        CSIBigDecimal pontos = CSIBigDecimal.getZero();
        // Per-unit discount from the CMOS; applied to the item after its total is read, and
        // multiplied by the quantity again for "RD"/"LE" deliveries at the end.
        CSIBigDecimal valorDesconto = cmos.getDescontoVenda();

        Hora hora = componente.getDataAtual().getHora();
        // Next free event slot. If the last sale event was 41 this gives 42: the item's NSU is
        // "42", unless the line is cancelled, in which case the cancellation takes 42 and the item
        // moves to 43.
        int contadorEventoTransacao = cmos. getUltimaTransVenda() + 1;

        // Position of the order line being processed inside the order's ordered item list; it is
        // used twice, at the initial read and again when the order data is copied.
        int nroItem = cmos.getContadorItemPedidoVenda();

        // Stays "RL" when there is no order or the order line has no FormaEntrega, which sends the
        // method down the return-0 path at the end.
        String formaEntrega = "RL"; //Ass em caso de erro

        // Read once here so both fiscal branches below see the same activation value.
        String convenioAtivo = 
                ParametrosGeraisPDV.getDescricao(ATIVACAO_CONVENIO_25_ECF);
        
        ItemCancelado itemCanc = null;
        ItemLido itemReg = null;
        String uf = "";

        try
        {
          // The state code drives every buscaPercentual and buscaEntrada call below, so nothing is
          // built until it is known.
          uf = buscaUF( componente );
        }
        catch( ExcecaoP2k e )
        {
            // The generic error is reported only when some earlier call has set it, as
            // buscaProduto does on database errors; otherwise this path returns 2 without any
            // message.
            if( transacaoErroGenerico != null && codigoMensagemGenerico != null )
            {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            }

            return 2;
        }

        CSIBigDecimal valorTotal;

        try
        {
            String nsu = String.valueOf( contadorEventoTransacao );
            String fonte = cmos.getFonte();
            String formaLeitura = cmos.getFormaLeitura();
            CSIBigDecimal quantidadeDisponivel = CSIBigDecimal.getZero();
            CSIBigDecimal quantidadeEntregaFutura = CSIBigDecimal.getZero();
            PedidoVenda pedidoVenda = cmos.getPedidoVenda();
            ItemPedido itemPedido = null;
            String autTipoDesc = "";
            // Stays false unless the CMOS is in ESTADO_CANCELAMENTO_PEDIDO and the order cannot be
            // found in today's sales log; when true, warranty and customer data are not copied
            // onto the item.
            boolean isCancelamentoForaDia = false;

            if (pedidoVenda != null)
            {
            	if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO"))
            	{
	            	isCancelamentoForaDia = verificaCancelamentoForaDia(componente, pedidoVenda.getNumeroPedido() + "");
            	}
            	
                // nroItem must be a valid index into the ordered items; the element read here is
                // the one whose delivery, quantities, situation, sequence and seller are used for
                // the whole item.
                itemPedido = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt( nroItem );
                FormaEntrega fe = itemPedido.getFormaEntrega();

                if( fe != null )
                    formaEntrega = fe.getCodForma();

                // Available and future-delivery quantities are read only for future-delivery order
                // items; for any other kind both stay zero.
                if( itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFutura )
                {
                    quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura) itemPedido.getItem()).getQuantidadeDisponivel();
                    quantidadeEntregaFutura = ((ItemPedidoTransacaoEntregaFutura) itemPedido.getItem()).getQuantidadeEntregaFutura();
                    
                    if( itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel )
                    {
                        ItemPedidoTransacaoEntregaFuturaExtensivel itemFutExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel) itemPedido.getItem();

                        // The discount type is kept aside and applied to the new item only after
                        // setDesconto, and only when it is non-empty.
                        if (itemFutExtensivel != null && itemFutExtensivel.getTipoDesconto() != null)
                            autTipoDesc = itemFutExtensivel.getTipoDesconto();
                    }
                }
            }

            // Both sets stay empty for a simple product; they are filled only for a
            // ProdutoAgregado or a Cesta and then passed to getProdutoTransacao, which receives
            // the components through them.
            ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
            ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();

            if( prod instanceof ProdutoAgregado || prod instanceof Cesta )
            {
                if( prod instanceof ProdutoAgregado )
                {
                    // Each component of an aggregate becomes its own transaction product with code
                    // "0" and its own fiscal percentage and printer entry for uf. A duplicate
                    // component aborts with ERRO18, and a missing fiscal category or figure aborts
                    // with PDV175.
                    Enumeration e = ((ProdutoAgregado) prod).consultaProduto();
                    while( e.hasMoreElements() )
                    {
                        Produto subProd = (Produto) (Produto) e.nextElement();
                        try
                        {
                            prodsTrans.inclui( subProd.getProdutoTransacao( new CodAutomacao( "0" ),
                                                                            super.buscaPercentual( subProd, uf ),
                                                                            super.buscaEntrada( subProd, uf ),
                                                                            null, null, null ) );
                        }
                        catch( ExcecaoObjetoJaExistente ex )
                        {
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto já existente",
                                                                                            ex,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {getClass().getName()},
                                                                                            componente.getNumeroTransacao(),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja() );

                            componente.trataExcecaoMic(transacaoErro,"ERRO18" );

                            return 2;
                        }
                        catch( ExcecaoCategoriaFiscalInvalida ex )
                        {
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
                                                                                          ex,
                                                                                          componente.getEstadoMacroOperacao(),
                                                                                          new String[] {getClass().getName()},
                                                                                          componente.getNumeroTransacao(),
                                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());

                            componente.trataExcecaoMic(transacaoErro,"PDV175" );

                            return 2;
                        }
                        catch( ExcecaoFiguraFiscalInexistente ex )
                        {
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
                                                                                          ex,
                                                                                          componente.getEstadoMacroOperacao(),
                                                                                          new String[] {getClass().getName()},
                                                                                          componente.getNumeroTransacao(),
                                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                                          componente.getConfiguracao().getCodigoLoja());

                            componente.trataExcecaoMic(transacaoErro,"PDV175" );

                            return 2;
                        }
                    }
                }
                else
                {
                    // Each basket entry is wrapped with its discount, quantity and basket
                    // description. Fiscal exceptions raised in this loop are not caught locally;
                    // they reach the outer catches of processa and end with the same PDV175
                    // report.
                    Enumeration e = ((Cesta) prod).consultaProduto();
                    while( e.hasMoreElements() )
                    {
                        ProdutoDescontoAcrescimo prodDesc = (ProdutoDescontoAcrescimo) e.nextElement();
                        ProdutoTransacao prodTrans =
                                prodDesc.getProduto().getProdutoTransacao( new CodAutomacao( "0" ),
                                                                           super.buscaPercentual( prodDesc.getProduto(), uf ),
                                                                           super.buscaEntrada( prodDesc.getProduto(), uf ),
                                                                           null, null, null );
                        ProdutoTransDescAcrescimo prodTransDesc = new ProdutoTransDescAcrescimo( prodTrans, prodDesc.getDesconto() );
                        prodTransDesc.setQtde( prodDesc.getQtde() );
                        prodTransDesc.setDescricaoCesta( prodDesc.getDescricaoCesta() );
                        try
                        {
                            prodsTransDesc.inclui( prodTransDesc );
                        }
                        catch( ExcecaoObjetoJaExistente ex )
                        {
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto já existente",
                                                                                     ex,
                                                                                     componente.getEstadoMacroOperacao(),
                                                                                     new String[] {getClass().getName()},
                                                                                     componente.getNumeroTransacao(),
                                                                                     componente.getConfiguracao().getNumeroComponente(),
                                                                                     componente.getConfiguracao().getCodigoLoja() );

                            componente.trataExcecaoMic(transacaoErro,"ERRO18" );

                            return 2;
                        }
                    }
                }
            }

            // prodEsp is never assigned in this method, so getProdutoTransacao always receives
            // null for it here.
            ProdutoTransacao prodEsp = null;
            CSIBigDecimal perc = CSIBigDecimal.getZero();
            String entr = "";

            try
            {
                // Fiscal percentage and printer entry for the main product itself. If either
                // lookup fails, perc stays zero and entr stays empty.
                perc = super.buscaPercentual( prod, uf );
                entr = super.buscaEntrada( prod, uf );
            }
            catch( ExcecaoCategoriaFiscalInvalida e )
            {
                // A basket that details its units on the receipt tolerates missing fiscal data and
                // continues with zero percentage and empty entry; any other product aborts with
                // PDV175.
                if( (prod instanceof Cesta) && ((Cesta) prod).getDetalharUnidadesCupom() )
                {
                }
                else
                {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
                                                                                  e,
                                                                                  componente.getEstadoMacroOperacao(),
                                                                                  new String[] {getClass().getName()},
                                                                                  componente.getNumeroTransacao(),
                                                                                  componente.getConfiguracao().getNumeroComponente(),
                                                                                  componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro,"PDV175" );

                    return 2;
                }
            }
            catch( ExcecaoFiguraFiscalInexistente e )
            {
                if( (prod instanceof Cesta) && ((Cesta) prod).getDetalharUnidadesCupom() )
                {
                }
                else
                {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
                                                                                  e,
                                                                                  componente.getEstadoMacroOperacao(),
                                                                                  new String[] {getClass().getName()},
                                                                                  componente.getNumeroTransacao(),
                                                                                  componente.getConfiguracao().getNumeroComponente(),
                                                                                  componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro,"PDV175" );

                    return 2;
                }
            }

            ItemPedidoTransacaoEntregaFuturaExtensivel item = null;

            ProdutoTransacao prod1 = null;


            String codigoProduto = cmos.getCodigoProduto();
            CodAutomacao codAutomacao = null;
            // When the CMOS carries no product code, codAutomacao stays null and the transaction
            // product is built with code "0" in the else branch.
            if (codigoProduto != null)
            {
				CSIDebug.println ("MicIncluiItem :: processa() :: codigo do produto nao eh nulo",3);
                try
                {
                    // A code that geraCodigoAutomacao rejects ends the method with ERRO18 before
                    // any product is built.
                    codAutomacao = geraCodigoAutomacao(codigoProduto);
                }
                catch(ExcecaoCodAutomacaoInvalido e)
                {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Produto Inválido",
                                                                                  e,
                                                                                  componente.getEstadoMacroOperacao(),
                                                                                  new String[] {getClass().getName()},
                                                                                  componente.getNumeroTransacao(),
                                                                                  componente.getConfiguracao().getNumeroComponente(),
                                                                                  componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro,"ERRO18" );

                    return 2;
                }
                CSIDebug.println("consulta cadastro de produtos = " + new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_CADASTRO_PRODUTOS")).booleanValue());
                // new Boolean(String) is true only for "true" ignoring case, so a missing or other
                // value falls to the else branch, which reuses the order line's own product
                // instead of the catalogue one.
                if(new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_CADASTRO_PRODUTOS")))
                {
                    prod1 = prod.getProdutoTransacao (codAutomacao, perc, entr, prodEsp, prodsTrans, prodsTransDesc );

					// When the USA_DESCRICAO_PRODUTO_COMPACTA constant exists, the compact
					// description replaces the complete description on the transaction product.
					if ( ParametrosGeraisPDV.existeConstante( "USA_DESCRICAO_PRODUTO_COMPACTA" ) && new Boolean(ParametrosGeraisPDV.existeConstante( "USA_DESCRICAO_PRODUTO_COMPACTA" )))
						prod1.setDescricaoCompleta(prod.getDescricaoCompacta());

                    prod1.setCodigoExterno(prod.getCodigoExterno());					
                }
                else
                {
					// The reused order product only gets its printer entry overwritten. The debug
					// lines below dereference its sale packaging and unit, so both must be present
					// on this path.
					prod1 = itemPedido.getItem().getProduto();
					prod1.setEntradaImpressora(entr);
					CSIDebug.println("prod1.getEmbalagemVenda() " + prod1.getEmbalagemVenda());
					CSIDebug.println("prod1.getEmbalagemVenda().getUnidade() " + prod1.getEmbalagemVenda().getUnidade());
					CSIDebug.println("prod1.getEmbalagemVenda().getUnidade().getDescricao() " + prod1.getEmbalagemVenda().getUnidade().getDescricao());
						
                }
            }
            else
            {
                CSIDebug.println("MicIncluiItem :: processa() :: codigo do produto eh nulo", 3);
                prod1 = prod.getProdutoTransacao (new CodAutomacao ("0"), perc, entr, prodEsp, prodsTrans, prodsTransDesc );

				if ( ParametrosGeraisPDV.existeConstante( "USA_DESCRICAO_PRODUTO_COMPACTA" ) && new Boolean(ParametrosGeraisPDV.existeConstante( "USA_DESCRICAO_PRODUTO_COMPACTA" )))
					prod1.setDescricaoCompleta(prod.getDescricaoCompacta());

                prod1.setCodigoExterno(prod.getCodigoExterno());					
            }

			try
			{
				CSIDebug.println("MicIncluiItemPedido:: Inicio da Busca do Codigo Externo");
				// Two separate buscaProduto calls, each opening its own database transaction,
				// refresh the external code and the NSCU. Any exception is only logged, so the
				// external code set just above survives a failed lookup.
				prod1.setCodigoExterno(buscaProduto(codAutomacao,componente).getCodigoExterno());

                prod1.setNscu(buscaProduto(codAutomacao,componente).getNscu());

				CSIDebug.println("MicIncluiItemPedido:: setou o codigo externo");
			}
			catch (Exception e)
			{
				CSIDebug.println("MicIncluiItemPedido:: buscaProduto() :: Exception " + e);
			}

             
            // The discount is not passed here; it is set after valorTotal has been read, so
            // valorTotal reflects price times quantity as the item computes it.
            item = new ItemPedidoTransacaoEntregaFuturaExtensivel( prod1, quantidade, precoUnitario, precoTotal, null );
            item.setQuantidadeDisponivel( quantidadeDisponivel );
            item.setQuantidadeEntregaFutura( quantidadeEntregaFutura );
            // The situation is copied first because a situation of "CA" both suppresses the
            // warranty copy below and triggers the cancellation event later.
            item.setSituacaoItem( itemPedido.getSituacao() );
            // copia para o item os dados de entrega e de garantia do item do pedido
            if (itemPedido.getItem() != null &&
                itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)               
            {
            // Delivery date, window and message are copied for every extensible order item,
            // whether or not the line is cancelled.
            ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemPedido.getItem();
            try
            {
				item.setMapCupomsCertificados(itemExtensivel.getMapCupomsCertificados());
				item.setDataPrevistaEntrega(itemExtensivel.getDataPrevistaEntrega());
				item.setHoraInicialEntrega(itemExtensivel.getHoraInicialEntrega());
				item.setHoraFinalEntrega(itemExtensivel.getHoraFinalEntrega());
				item.setMSGEntrega(itemExtensivel.getMSGEntrega());
				
                // The empty branch means warranty, insurance and customer fields stay unset when
                // the order is cancelled outside its day or the line is already cancelled.
                if (isCancelamentoForaDia || (item.getSituacaoItem() != null && item.getSituacaoItem().equals("CA")))
                {
                }
                else
                {
					item.setDescricaoGarantiaComplementar(itemExtensivel.getDescricaoGarantiaComplementar());
					// Quantity, validity time and warranty type are narrowed to int by the casts
					// before being stored on the new item.
					item.setQtdeGarantiaComplementar((int)itemExtensivel.getQtdeGarantiaComplementar());
					item.setTempoValidadeGarantiaComplementar(
						(int) itemExtensivel.getTempoValidadeGarantiaComplementar());
					item.setValorGarantiaComplementar(
						itemExtensivel.getValorGarantiaComplementar());
					item.setTipoGarantiaComplementar((int) itemExtensivel.getTipoGarantiaComplementar());
					//SEGURO
					try
					{
						// Each insurance and authorisation field has its own try so that a failing
						// getter only replaces that one value with zero or an empty string; the
						// remaining fields are still copied.
						item.setValorPercentualProlabore(itemExtensivel.getValorPercentualProlabore());
					}
					catch (Exception e) 
					{
						item.setValorPercentualProlabore(CSIBigDecimal.ZERO);
					}
					
					try
					{
						item.setValorPremioGarantia(itemExtensivel.getValorPremioGarantia());
					}
					catch (Exception e) 
					{
						item.setValorPremioGarantia(CSIBigDecimal.ZERO);
					}
					
					try
					{
						item.setPrazoGarantiaVigenciaSeguro(itemExtensivel.getPrazoGarantiaVigenciaSeguro());
					}
					catch (Exception e) 
					{
						item.setPrazoGarantiaVigenciaSeguro(0);
					}                    

					try
					{
						item.setChapaVendedorGarantiaComplementar(itemExtensivel.getChapaVendedorGarantiaComplementar());
					}
					catch (Exception e) 
					{
						item.setChapaVendedorGarantiaComplementar(0);
					}                    

					try
					{
						item.setBilheteGarantia(itemExtensivel.getBilheteGarantia());
					}
					catch (Exception e) 
					{
						item.setBilheteGarantia("");
					}                    

					try
					{
						item.setCertificadoGarantia(itemExtensivel.getCertificadoGarantia());
					}
					catch (Exception e) 
					{
						item.setCertificadoGarantia("");
					}
					
					try
					{
						item.setNsuAutorizadorGarantia(itemExtensivel.getNsuAutorizadorGarantia());
					}
					catch (Exception e) 
					{
						item.setNsuAutorizadorGarantia("");
					}                    

					try
					{
						item.setDataAutorizacaoGarantia(itemExtensivel.getDataAutorizacaoGarantia());
					}
					catch (Exception e) 
					{
						item.setDataAutorizacaoGarantia("");
					}
					
					try
					{
						item.setCanalAutorizacaoGarantia(itemExtensivel.getCanalAutorizacaoGarantia());
					}
					catch (Exception e) 
					{
						item.setCanalAutorizacaoGarantia("");
					}                   

					//************************************************************************//
					//       INSERE NOME DO CLIENTE/CNPJ_CPF/ENDERECO DA GARANTIA			  //
					//************************************************************************//
					ClienteTransacao cliente = pedidoVenda.getClientePedido();
					
					// Customer data comes from the order, not from the line. With no customer on
					// the order, only a trace is written and the warranty customer fields stay
					// unset.
					if (cliente != null)
					{
						trace("processa :: CLIENTE DO PEDIDO INFORMADO");
						
						String nomeCliente = cliente.getNome();
						
						// A null name becomes ""; otherwise it is trimmed before being stored as
						// the warranty holder name.
						if (nomeCliente == null)
						 nomeCliente = "";
						else               
						 nomeCliente = (cliente.getNome()).trim();
						   
						trace("processa :: PEDIDO :: NOME CLIENTE = " + nomeCliente);
						   					   
						item.setNomeClienteGarantia(nomeCliente);
					
						String cpf = "";
						// The document number is the CodigoPessoa's string form; it is "" when the
						// customer has none.
						CodigoPessoa pessoa = cliente.getCodigoPessoa();

						if (pessoa != null)
						  cpf = pessoa.toString();

						trace("processa :: PEDIDO :: CPF CLIENTE = " + cpf);

						item.setCNPJ_CPFGarantia(cpf);   
						  
					   Endereco endereco = cliente.getEndereco();
					   
					   // Each address part is trimmed on its own; parts that are null are passed
					   // through as null rather than replaced by "".
					   if (endereco != null)   
					   {
						 String logradouro = endereco.getLogradouro();
						 String bairro = endereco.getBairro();
						 String siglaUF = endereco.getUF();
						 String cidade = endereco.getCidade();

						 if (logradouro != null)   
						   logradouro = logradouro.trim();

						 if (bairro != null)   
						   bairro = bairro.trim();

						 if (siglaUF != null)   
						   siglaUF = siglaUF.trim();

						 if (cidade != null)   
						   cidade = cidade.trim();

						 trace("processa :: PEDIDO :: LOGRADOURO CLIENTE = " + logradouro);
						 trace("processa :: PEDIDO :: BAIRRO CLIENTE     = " + bairro);
						 trace("processa :: PEDIDO :: SIGLA UF CLIENTE   = " + siglaUF);
						 trace("processa :: PEDIDO :: CIDADE CLIENTE     = " + cidade);

						 item.setEnderecoGarantia(logradouro);   

						 item.setBairroGarantia(bairro);   

						 item.setSiglaUFGarantia(siglaUF);   

						 item.setCidadeGarantia(cidade);   
					   }
					   
					   Telefone telefone = cliente.getTelefone1();
					   
					   if (telefone != null)   
					   {
						 // The phone is DDD followed by number, with no separator; DDD "11" and
						 // number "12345678" give "1112345678". The phone is stored only when the
						 // number is non-blank, so a DDD alone is never stored.
						 String fone = "";
						 String ddd = telefone.getDDD();
						 String numero = telefone.getNumero();

						 if (ddd != null && !ddd.trim().equals(""))
						   fone += ddd;
						  
						 if (numero != null && !numero.trim().equals(""))
						 {
						   fone += numero;
							 
						   trace("processa :: PEDIDO :: TELEFONE CLIENTE = " + fone);
							 
						   item.setFoneGarantia(fone);   
						 }                   
					   }					   
					}
					else   
					  trace("processa :: CLIENTE DO PEDIDO NAO INFORMADO");   
                }//fim else (isCancelamentoForaDia || item cancelado)
					
	                // Discount indicator and campaign code are copied even for cancelled lines,
	                // since they sit outside the skipped branch.
	                item.setIndicadorDesconto(itemExtensivel.getIndicadorDesconto());
					item.setCodigoCampanha(itemExtensivel.getCodigoCampanha());
             }//FIM DO TRY
             catch(Exception e)
             {
             	// Any exception in this block stops the remaining copies, is only logged, and
             	// processing continues with a partially filled item.
             	CSIDebug.println("MicIncluiItemPedido::Não setei informações de garantia complementar do pedido!");
             	CSIDebug.println( e );
             }//FIM DO CATCH
         	}//fim do if (itemPedido)
            
           // Read before setDesconto; the "RD"/"LE" branch adds the discount times quantity back
           // onto this value.
           valorTotal = item.getValorTotal();

           item.setDesconto( valorDesconto );

           if (autTipoDesc != null && !autTipoDesc.equals(""))
             item.setTipoDesconto(autTipoDesc);

           ChaveString vendedorPedido = null;

           if( pedidoVenda != null )
           {
               // itemPed is the same element as itemPedido, re-read from the same index, so
               // seller, sequence number and delivery form all come from one order line.
               ItemPedido itemPed = (ItemPedido) (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt( nroItem );
               
               vendedorPedido = itemPedido.getVendedor(); 
               item.setNumeroSequencial(itemPed.getItem().getNumeroSequencial());
               item.setNumeroPedido( pedidoVenda.getNumeroPedido() + "" );
               item.setFormaEntrega(itemPed.getFormaEntrega()); 

               // fora do modo fiscal emulado / fluxo DANFE, ou entrega diferente de RL sem acao de leitura:
               // so completa CEST/NCM quando o convenio estiver ativo; nos demais casos completa os dados fiscais
               if ((!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && !cmos.getIsFluxoGeraDANFEECF())
                   || ((cmos.getAcaoPedido() == null || !cmos.getAcaoPedido().equalsIgnoreCase("L"))
                       && item.getFormaEntrega() != null && !item.getFormaEntrega().getCodForma().equals("RL")))
               {
               	// Emulated mode can still reach this block through the second half of the
               	// condition; then this test fails and the item keeps its fiscal data untouched.
               	if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && convenioAtivo.trim().equalsIgnoreCase("true"))
               	{
       		            Produto prodExtenxivel = null;
    				    try
    				    {
    					  CSIDebug.println("MicIncluiItemPedido:: Inicio da Busca do Codigo" + item.getProduto().getCodigo());
    					  
    					  CodAutomacao codigoAutomacao = new CodAutomacao(item.getProduto().getCodigo());
    					  
    					  prodExtenxivel = buscaProduto( codigoAutomacao, componente );
    					  
    					  CSIDebug.println("MicIncluiItemPedido:: setou o codigo externo");
    				    }
    				    catch (Exception e)
    				    {
    					  CSIDebug.println("MicIncluiItemPedido:: processa() :: Exception " + e);
    				    } 
    				    
						// Only a ProdutoExtensivel carries CEST and NCM. A failed lookup leaves
						// prodExtenxivel null and the item's values unchanged; otherwise both
						// values overwrite whatever the item had.
						if (prodExtenxivel != null && prodExtenxivel instanceof ProdutoExtensivel)
				  		{
							String codCest = "";
							long ncm = 0;
							
						    codCest = ((ProdutoExtensivel) prodExtenxivel).getCodCest();
							ncm = ((ProdutoExtensivel) prodExtenxivel).getNCM();
							
		    				CSIDebug.println("MicIncluiItemPedido :: processa() :: SETANDO O VALOR CEST NO PRODUTO TRANS ::" + codCest);
		    				((ProdutoTransacaoExtensivel)item.getProduto()).setCodCest(codCest);
		    				((ProdutoTransacaoExtensivel)item.getProduto()).setNCM(ncm);
    				    }
               		}              		
               }
               else
               {
                   	Produto prodExtenxivel = null;
    				try
    				{
    					CSIDebug.println("MicIncluiItemPedido:: Inicio da Busca do Produto." + item.getProduto().getCodigo());
    					// This path looks the product up through AnalisadorProdutos rather than
    					// buscaProduto; a failure is only logged and leads to the zeroed branch
    					// below.
    					prodExtenxivel = AnalisadorProdutos.buscaProduto(componente,codAutomacao.getCodigo());
    					CSIDebug.println("MicIncluiItemPedido:: Recuperou o Produto");
    				}
    				catch (Exception e)
    				{
    					CSIDebug.println("MicIncluiItemPedido:: processa() :: Exception " + e);
    				}
    				
    				CSIBigDecimal aliquotaPIS = null;
    				CSIBigDecimal aliquotaCOFINS = null;
    				String cfop = "";
    				String cstPis = "";
    				String cstCofins = "";
    				String codCest = "";
    				String flagKit = null;
					// The NCM already on the transaction product is captured first; the catalogue
					// NCM replaces it only when it is zero.
					long ncm = ((ProdutoTransacaoExtensivel)item.getProduto()).getNCM();
    				if (prodExtenxivel != null && prodExtenxivel instanceof ProdutoExtensivel)
    				{
    					cfop = ((ProdutoExtensivel) prodExtenxivel).getCfop();
    					((ProdutoTransacaoExtensivel)item.getProduto()).getAliquotaCofins();
    					((ProdutoTransacaoExtensivel)item.getProduto()).getAliquotaPis();
    					codCest = ((ProdutoExtensivel) prodExtenxivel).getCodCest();
    					HashMap hashPisCofins = AnalisadorProdutos.getMyInstance().buscaPisCofinsProduto(prodExtenxivel);
    					
    					// Both codes are padded with '0' to two characters so they can be compared
    					// with the two-digit codes tested below.
    					cstPis = StringUtil.completaString(((ProdutoExtensivel) prodExtenxivel).getCstPis(),2,'0',true);
    					cstCofins = StringUtil.completaString(((ProdutoExtensivel) prodExtenxivel).getCstCofins(),2,'0',true);
    					
    					// A CST of "04" or "06" forces a zero rate. Any other CST takes the rate
    					// stored under "PIS" or "COFINS" in the map from buscaPisCofinsProduto,
    					// which is null when that key is absent.
    					aliquotaPIS =  (cstPis != null && (cstPis.equalsIgnoreCase("04") || cstPis.equalsIgnoreCase("06"))) ? CSIBigDecimal.ZERO : (CSIBigDecimal)hashPisCofins.get("PIS");
    					aliquotaCOFINS =  (cstCofins != null && (cstCofins.equalsIgnoreCase("04") || cstCofins.equalsIgnoreCase("06"))) ? CSIBigDecimal.ZERO : (CSIBigDecimal)hashPisCofins.get("COFINS");
    					
    					flagKit = ((ProdutoExtensivel) prodExtenxivel).getFlagKit();
    					
    					CSIDebug.println("MicIncluiItemPedido:: processa() :: setou NCM/CST/TIPO ORIGEM - ProdutoExtensivel");
    					((ProdutoTransacaoExtensivel)item.getProduto()).setCST(((ProdutoExtensivel) prodExtenxivel).getCST());
    					((ProdutoTransacaoExtensivel)item.getProduto()).setTipoOrigem(((ProdutoExtensivel) prodExtenxivel).getTipoOrigem());
    					((ProdutoTransacaoExtensivel)item.getProduto()).setCodCest(codCest);
    					((ProdutoTransacaoExtensivel)item.getProduto()).setFlagKit(flagKit);
    					
    					// Only fields still null on the transaction product are filled, so values
    					// that came with the order win. Each PIS/COFINS fill also sets the CMOS
    					// existeImpostoPedido flag to false, marking that at least one tax value
    					// came from the catalogue.
    					if (((ProdutoTransacaoExtensivel)item.getProduto()).getCfop() == null)
        					((ProdutoTransacaoExtensivel)item.getProduto()).setCfop(cfop); 
    					
										if (ncm == 0)
				              ((ProdutoTransacaoExtensivel)item.getProduto()).setNCM(((ProdutoExtensivel) prodExtenxivel).getNCM());
										
										if (((ProdutoTransacaoExtensivel)item.getProduto()).getCstPis() == null)
										{
											cmos.setExisteImpostoPedido(false);
											((ProdutoTransacaoExtensivel)item.getProduto()).setCstPis(cstPis);
										}	
										
										if (((ProdutoTransacaoExtensivel)item.getProduto()).getCstCofins() == null)
										{
											cmos.setExisteImpostoPedido(false);
											((ProdutoTransacaoExtensivel)item.getProduto()).setCstCofins(cstCofins);
										}	
										
										if (((ProdutoTransacaoExtensivel)item.getProduto()).getAliquotaPis() == null)
										{
											cmos.setExisteImpostoPedido(false);
											((ProdutoTransacaoExtensivel)item.getProduto()).setAliquotaPis(aliquotaPIS);
										}	
										
										if (((ProdutoTransacaoExtensivel)item.getProduto()).getAliquotaCofins() ==null)
										{
											cmos.setExisteImpostoPedido(false);
											((ProdutoTransacaoExtensivel)item.getProduto()).setAliquotaCofins(aliquotaCOFINS);
										}
    				}
    				else
    				{ 
    					// Without an extensible catalogue product, NCM and CST become 0 and origin
    					// "0", discarding what the item held.
    					CSIDebug.println("MicIncluiItemPedido:: processa() :: setou NCM/CST/TIPO ORIGEM - ZERADO");
    					((ProdutoTransacaoExtensivel)item.getProduto()).setNCM(0);
    					((ProdutoTransacaoExtensivel)item.getProduto()).setCST(0);
    					((ProdutoTransacaoExtensivel)item.getProduto()).setTipoOrigem("0");
    				}
    				// Defaults to 3 when the parameter is missing or not an integer. 1 gives
    				// indicator "A", 2 gives "I" and 3 gives "E"; any other integer leaves the
    				// indicator as it was.
    				int tipoCodigoImpressao = 3;
    				if (ParametrosGeraisPDV.existeConstante("TIPO_CODIGO_IMPRESSAO"))
    				{   
    					try
    					{   
    						tipoCodigoImpressao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CODIGO_IMPRESSAO"));
    					}
    					catch (NumberFormatException nfe)
    					{
    						tipoCodigoImpressao = 3;
    					}
    				}
    				
    				switch (tipoCodigoImpressao)
    				{
    					case 1:
    						((ProdutoTransacaoExtensivel)item.getProduto()).setIndicadorCodigoImpresso("A");
    						break;
    					case 2:
    						((ProdutoTransacaoExtensivel)item.getProduto()).setIndicadorCodigoImpresso("I");
    						break;
    					case 3:
    						((ProdutoTransacaoExtensivel)item.getProduto()).setIndicadorCodigoImpresso("E");
    						break;
    				}
               }
			}
            else
            {
           		// Without an order the item carries sequence 0 and order number "0".
           		item.setNumeroSequencial(0);
           		item.setNumeroPedido( "0" );
            }

            // Seller priority: the order line's seller key first. Failing that, the operator's
            // seller from the CMOS, which is cast to UsuarioFuncionario. Failing both, no key is
            // attached.
            Usuario vendedor = cmos.getVendedor();
            boolean isNaoCadastrado = cmos.getInformacoesProduto().getIsNaoCadastrado();

            ChaveString chaveVendedor = null;

            if (vendedorPedido != null)
                chaveVendedor = vendedorPedido;
            else if (vendedor != null)
            {
                // GRAVAR_LOGIN_ALFA set to "true" stores the seller's login; any other value
                // stores the seller's own key string.
                boolean gravarVendedorAlfa = new Boolean(ParametrosGeraisPDV.getDescricao("GRAVAR_LOGIN_ALFA")).booleanValue();
    	        if (gravarVendedorAlfa)
    	            chaveVendedor = new ChaveString(((UsuarioFuncionario) vendedor).getLogin());
    	        else
                chaveVendedor = new ChaveString( ((UsuarioFuncionario) vendedor).getChaveString() );
            }

            // For an item flagged as not registered, the built order item is not attached. The
            // event records the merchandise section, its transaction data for uf, quantity, unit
            // price and printer entry instead.
            if( isNaoCadastrado )
            {
                Mercadologico secao = cmos.getMercadologico();
                String codMercadologico = secao.getCodMercadologico();
                itemReg = new ItemNaoCadastrado( nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico, secao.getMercadologioTransacao( uf ), quantidade, precoUnitario );
                ((ItemNaoCadastrado) itemReg).setEntrada( super.buscaEntrada( prod, uf ) );
            }
            else
            {
                // Registered items wrap the built order item together with the delivery form; the
                // seller key is attached only when one was found.
                if( chaveVendedor != null )
                    itemReg = new ItemRegistradoExtensivel( nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.getZero(), item, true, chaveVendedor );
                else
                    itemReg = new ItemRegistradoExtensivel( nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.getZero(), item, true );
            }

            // A cancelled line is written as a cancelled sale plus a cancellation event. With
            // contadorEventoTransacao 42, the item's NSU becomes "43" and the ItemCancelado gets
            // NSU "42", referencing "43".
            if( itemPedido.getSituacao() != null && itemPedido.getSituacao().equals( "CA" ) )
            {
                itemReg.setStatus( "cancelada" );
                itemReg.setNSU( (contadorEventoTransacao + 1) + "" );

                String nsuItemCanc = itemReg.getNsu();
                try
                {
                    itemCanc = new ItemCancelado( String.valueOf( contadorEventoTransacao ), hora, nsuItemCanc );
                }
                catch( ExcecaoLocal e )
                {
                        // Unlike the other handlers, this one takes the transaction number from
                        // the inherited getNumeroTransacao helper.
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
                                                                            e,
                                                                            componente.getEstadoMacroOperacao(),
                                                                            new String[] {getClass().getName()},
                                                                            getNumeroTransacao( componente ),
                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                            componente.getConfiguracao().getCodigoLoja() );

                        componente.trataExcecaoMic(transacaoErro,"ERRO18" );

                        return 2;
                }
            }

            /**
            * define o numero de seria do item conforme definicao, se o
             * GerenciadorCMOS conter um serial, este devera ser copiado,
             * caso o serial nao existir devera inserir um item do tipo
             * NumeroSerial vazio
             */
            String serialNumber = cmos.getSerialNumber();
            NumeroSerial numeroSerial = null;

            // Any non-empty CMOS serial is copied with its SAP serial, and the CMOS serial counter
            // is raised by one per item. The debug line prints the value before the increment. A
            // CMOS write failure aborts with ERRO3.
            if( serialNumber != null && serialNumber.length() > 0 )
            {
                CSIDebug.println("MicIncluiItem :: processa() :: Vai inclui o serial number" + serialNumber + " no item transacao");
                numeroSerial = new NumeroSerial( serialNumber );
                numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
                // Toda vez que incluir um serial devera armazenar que trabalhou com serial
                try
                {
                    int quantidadeSerialNumber= cmos.getFlagSerialNumber();
                    cmos.setFlagSerialNumber(quantidadeSerialNumber + 1);

                    CSIDebug.println("MicIncluiItem :: processa() :: Atualizei a flag serialNumber na CMOS para " + quantidadeSerialNumber,3);
                }
                catch ( ExcecaoNaoLocal e )
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                                                                   e,
                                                                                                   componente.getEstadoMacroOperacao(),
                                                                                                   new String[] {getClass().getName()},
                                                                                                   componente.getNumeroTransacao(),
                                                                                                   componente.getConfiguracao().getNumeroComponente(),
                                                                                                   componente.getConfiguracao().getCodigoLoja());
                
                    componente.trataExcecaoMic(transacaoErro,"ERRO3");

                    return 2;
                }
            }
            else
                numeroSerial = new NumeroSerial("");

            // A typed IMEI registered for this line's sequence number overrides the serial chosen
            // above, marks on the product whether it was scanned, and is written back as the CMOS
            // serial.
            if(cmos.getHashCodigoImeiDigitacao() != null)
            {
                // The map key is the item's sequence number padded with zeros to three characters,
                // so it must match the form used when the map was filled.
                String numero = StringUtil.completeStringZERO( item.getNumeroSequencial()+"", 3 );
                ImeiProduto imeiProduto = null;
                if ( cmos.getHashCodigoImeiDigitacao().containsKey( numero ) )
                {
                    imeiProduto = (ImeiProduto) cmos.getHashCodigoImeiDigitacao().get( numero );
                    item.setNumeroSerial( new NumeroSerial( imeiProduto.getCodigo() ) );
                    ((ProdutoTransacaoExtensivel)item.getProduto()).setIndDigitacaoIMEI(imeiProduto.getFoiBipado());
                    CSIDebug.println("MicIncluiItemPedido :: processa :: FLAG se foi digitado" + imeiProduto);
                    try {
                        cmos.setSerialNumber(imeiProduto.getCodigo());
                    }
                    catch(ExcecaoNaoLocal e) {
                        // A failure to store the IMEI in the CMOS is only logged; the item keeps
                        // the IMEI either way.
                        CSIDebug.println(e);
                    }
                }
                else
                {
                    item.setNumeroSerial( numeroSerial );
                }
            }
            else
            {
                item.setNumeroSerial( numeroSerial );
            }
        }
        catch( ExcecaoCategoriaFiscalInvalida e )
        {
            // Fiscal errors raised anywhere in the build, including the basket loop, end here with
            // PDV175.
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
                                                                          e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[] {getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,"PDV175" );

            return 2;
        }
        catch( ExcecaoFiguraFiscalInexistente e )
        {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
                                                                          e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[] {getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,"PDV175" );

            return 2;
        }
       catch (ExcecaoLocal e)
       {
           // Other local errors from constructors and lookups end here with ERRO18; no event has
           // been written yet at this point.
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {getClass().getName()},
                                                                                            componente.getNumeroTransacao(),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());

           componente.trataExcecaoMic(transacaoErro,"ERRO18");

           return 2;
       }
        

        try
        {
            // diferenca shifts the item one slot later when a cancellation event occupies
            // contadorEventoTransacao.
            int diferenca = 0;

            if (itemCanc != null)
            {
                diferenca = 1;
                // Without a cancellation the item gets slot 42 and the counter becomes 43. With
                // one, the cancellation takes 42, the item 43, and the counter ends at 44.
                cmos.setEventoTransacao( contadorEventoTransacao, itemCanc );
                cmos.setUltimaTransVenda( contadorEventoTransacao );
                cmos.setContadorEventoTransacao( contadorEventoTransacao+1 );
            }

            // The item event is skipped when the original transaction key equals the last sale
            // transaction key, both non-null. A cancellation event, if built, is still written in
            // that case.
            if (!((cmos.getChaveTransOri() != null && cmos.getChaveUltimaTransacaoVenda() != null)
                 && cmos.getChaveTransOri().equals(cmos.getChaveUltimaTransacaoVenda())))
            {
                cmos.setEventoTransacao( contadorEventoTransacao + diferenca, itemReg);
                cmos.setUltimaTransVenda( contadorEventoTransacao + diferenca );
                cmos.setContadorEventoTransacao( (contadorEventoTransacao+1) + diferenca);
            }

            // The delivery form decides the return code: "RL" returns 0, "RD" or "LE" returns 1,
            // and any other code also returns 0.
            if (formaEntrega.equals("RL"))
            {
                CSIDebug.println(">>>>>>> retorno DEFAULT " + formaEntrega);
                
                return 0;
            }
            else if (formaEntrega.equals("RD") || formaEntrega.equals("LE"))
            {
                // Adds back the discount the item total left out: valorTotal 90, discount 5 and
                // quantity 2 add 100 to the CMOS payment value.
                CSIBigDecimal totalItem = valorTotal;
                if (valorDesconto != null)
                    totalItem = valorTotal.add(valorDesconto.multiply(quantidade));

                cmos.setValorPagamento(cmos.getValorPagamento().add(totalItem));

                CSIDebug.println(">>>>>>> retorno ALTE_UM " + formaEntrega);
                
                return 1;
            }
            
            return 0;
        }
        catch( ExcecaoNaoLocal e )
        {
            // A CMOS write failure after an event may already have been stored is reported with
            // ERRO3.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
                                                                              e,
                                                                              componente.getEstadoMacroOperacao(),
                                                                              new String[] {getClass().getName()},
                                                                              componente.getNumeroTransacao(),
                                                                              componente.getConfiguracao().getNumeroComponente(),
                                                                              componente.getConfiguracao().getCodigoLoja() );

            componente.trataExcecaoMic(transacaoErro,"ERRO3" );

            return 2;
        }
    }

    /**
     * Returns false when the order is found in the sales log for this store and movement date, and
     * true when the lookup throws for any reason, whether not found or a database error.
     */
    private boolean verificaCancelamentoForaDia( Componente componente, String numeroPedido )
    {
        boolean retorno = true;
        
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The transaction is opened on the transactions database, while the search goes
            // through the TLogVenda from the same concentrator.
            cadBanco.beginTransaction( 6 );
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
            // The order number is padded with '0' to ten characters before the search.
            tlogVenda.buscaTransacaoPedido(componente.getConfiguracao().getCodigoLoja(),componente.getDataMovimento(),StringUtil.completaString(numeroPedido+"",10,'0',true));
            cadBanco.commitTransaction();
            retorno = false;
        }
        catch( Exception e )
        {
            retorno = true;
            try
            {   
                // Rollback failures are ignored, so the method always returns a boolean and never
                // throws.
                cadBanco.rollbackTransaction();
            }
            catch( Exception ef ) { }
        }
        return retorno;
    }  
    
    /**
     * Looks the product up locally inside one products-database transaction. When the product is
     * not found, it may try the remote service instead. ExcecaoObjetoInexistente and local errors
     * are rethrown. Non-local errors also set the inherited generic error fields, so processa can
     * report ERRO12 when buscaUF fails.
     */
    public Produto buscaProduto( CodAutomacao codAutomacao, Componente componente ) throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        Produto prod = null;

        boolean deuRollBack = false;

        CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
        
        CSIDebug.println("MicIncluiItemPedido:: buscaProduto() INICIO");

        try
        {
            cadBanco.beginTransaction( 6 );

            try
            {
                prod = cad.buscaPorCodAutomacaoPDV( codAutomacao );

                CSIDebug.println("MicIncluiItemPedido:: pesquisou na base oo");
                
                // Both parameters must be "true", ignoring case and spaces, before the
                // multiple-EAN check applies; otherwise any product found locally is accepted.
                boolean apenasProdEAN = ((ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN")).toLowerCase().trim()).equals("true");        
                boolean buscaEAN = ((ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN")).toLowerCase().trim()).equals("true");

                if(buscaEAN && apenasProdEAN)
                {
                    // A local hit without a multiple-EAN record for this store is treated as not
                    // found, joining the remote-fallback path below.
                    if(!buscaMultiploEANPorLoja(codAutomacao, componente))
                    {
                        CSIDebug.println("MicIncluiItemPedido::produto não existe na base buscaMultiploEANPorLoja");                            
                        
                        throw new ExcecaoObjetoInexistente(); 
                    }
                }
            }
            catch( ExcecaoObjetoInexistente e )
            {
                CSIDebug.println("MicIncluiItemPedido:: ExcecaoObjetoInexistente ::" + e  );
                
                try
                {
                    // The flag is set before the rollback so that the commit further down is
                    // skipped even if the rollback itself fails.
                    deuRollBack = true;
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }
                catch( Exception ex )
                {
                }

                // Unless CONSULTA_PRODUTO_EP is "true", a local miss is final and reaches the
                // caller as ExcecaoObjetoInexistente.
                if( !(new Boolean( ParametrosGeraisPDV.getDescricao( "CONSULTA_PRODUTO_EP" ) )).booleanValue() )
                {
                    CSIDebug.println("MicIncluiItemPedido:: ExcecaoObjetoInexistente");
                    throw new ExcecaoObjetoInexistente();
                }
                {
                    // This block runs only when the parameter is "true", because the if above
                    // always throws; a remote failure propagates as ExcecaoObjetoInexistente.
                    CSIDebug.println("MicIncluiItemPedido:: buscaProdutoRemoto()");
                    prod = buscaProdutoRemoto( componente, codAutomacao );
                }
            }

            if( !deuRollBack )
                cadBanco.commitTransaction();
        }
        catch( ExcecaoObjetoInexistente e )
        {
            // Rethrown as is, without the extra rollback done for other local errors.
            throw e;
        }
        catch( ExcecaoLocal e )
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch( Exception ex )
            {
            }

            throw e;
        }
        catch( ExcecaoNaoLocal e )
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
           
            // The prepared error is stored rather than reported, so a later caller that checks the
            // generic fields decides whether to show it.
            transacaoErroGenerico = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
                                                                                 e,
                                                                                 componente.getEstadoMacroOperacao(),
                                                                                 new String[] {getClass().getName()},
                                                                                 getNumeroTransacao( componente ),
                                                                                 componente.getConfiguracao().getNumeroComponente(),
                                                                                 componente.getConfiguracao().getCodigoLoja() );

            codigoMensagemGenerico = "ERRO12";

            throw e;
        }

        CSIDebug.println("MicIncluiItemPedido:: buscaProduto() FIM");	    
        return prod;
    }
    
    /**
     * Shows message PDV83 on the operator display, then asks the remote product service for a full
     * product query. The service's address, port and timeout come from the IP_EP, PORTA_EP and
     * TIMEOUT parameters.
     */
    private Produto buscaProdutoRemoto( Componente componente, CodAutomacao codigo ) throws ExcecaoObjetoInexistente
    {
        Produto prod = null;

		CSIDebug.println("MicIncluiItemPedido:: buscaProdutoRemoto() INICIO");	        

        try
        {
            componente.getPerifericos().limpaDisplay( "Operador" );
            componente.getPerifericos().imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV83" ), "" );
            String ip = ParametrosGeraisPDV.getDescricao( "IP_EP" );
            String porta = ParametrosGeraisPDV.getDescricao( "PORTA_EP" );
            // A TIMEOUT that is not a valid long throws here and, like any other failure in this
            // block, becomes ExcecaoObjetoInexistente.
            long timeout = Long.parseLong( ParametrosGeraisPDV.getDescricao( "TIMEOUT" ) );
            MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto( codigo, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_CHEIA );

            RespostaSolicitacaoProduto respostaSolicitacaoProduto =
                            (RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata( mensagemSolicitacao,
                                                                                                  new Servico( new Host( ip ), porta ),
                                                                                                  timeout );
            prod = respostaSolicitacaoProduto.getProduto();
        }
        catch( Exception ex )
        {
            CSIDebug.println("MicIncluiItemPedido:: Exception() " + ex);
            // Network, parsing and display failures are all turned into "not found", so the caller
            // cannot tell them apart from a genuine miss.
            throw new ExcecaoObjetoInexistente();
        }

        // A reply without a product is also treated as not found.
        if( prod == null )
		{
            CSIDebug.println("MicIncluiItemPedido:: prod = null");	        	    
            throw new ExcecaoObjetoInexistente();
		}

        CSIDebug.println("MicIncluiItemPedido:: buscaProdutoRemoto() FIM");	    
        return prod;
    }    
    
    /**
     * Returns true only when a multiple-EAN record for this automation code and this store exists;
     * any exception counts as false.
     */
    private boolean buscaMultiploEANPorLoja(CodAutomacao codAut, Componente componente)
    {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        CADBancoRelacionamentosProduto cadBanco = null;
        boolean resposta = false;
        try 
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
            CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
            cadBanco.beginTransaction(6);
            
            // The lookup key combines the automation code with the configured store code, so a
            // record for another store does not match.
            Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
            
            CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult=" + chaveMult.toString());
            resposta = cad.consulta(chaveMult);
            
            cadBanco.commitTransaction();                        
        } 
        catch(Exception e) 
        {
            resposta = false;
            try 
            {
                // Rollback errors are ignored; when the exception came before cadBanco was
                // assigned, the rollback call itself fails and is also ignored.
                cadBanco.rollbackTransaction();
            } 
            catch(Exception ex) { }
            CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
        }
        
        return resposta;
    }    
    
    /**
     * Prefixes every trace line with the class name so warranty-copy traces from processa can be
     * told apart in the shared debug output.
     */
    private void trace(String msg)
    {
        CSIDebug.println("MicIncluiItemPedido :: " + msg);
    }
}
