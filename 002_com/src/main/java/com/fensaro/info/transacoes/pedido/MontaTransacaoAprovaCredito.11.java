/*
 * Builds a PedidoVenda from a DadosPedidoVenda whose fields each carry an altera flag and a value.
 * montaPedidoVenda copies each flagged field onto a new order and throws ExcecaoDadoInvalido with
 * a code when a required field is absent or unflagged. It also rewraps checked errors from setters
 * and helpers as that same exception. User codes go through montaCodigoInterno, payments through
 * montaPagamentoPedido into a ConjuntoPagamentoPedido, and item entries are replayed as inclusion,
 * exclusion or alteration operations against the order's item table with montaItemPedido and
 * alteraItemPedido. Fields are checked in a fixed order, so the first missing required field
 * decides which code is thrown.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Declared as an IntManutencaoDados implementation; the shown member is the private builder that
 * turns generic input data into a sales order.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados
{
    /**
     * Montar o objeto Pedido de Venda a ser inserido.
     * @param dado dados do pedido de venda
     * @return o pedido de venda montado
     */
    private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Rejects null and any DadosGerais that is not a DadosPedidoVenda with code TG40 before
        // the cast below, so that cast cannot raise a ClassCastException.
        if ((dado == null) || (!(dado instanceof DadosPedidoVenda)))
        {
            throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
        }
        //TODO verificar data final
        DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
        // The order starts empty; every later step either sets one of its fields or aborts the
        // whole build by throwing, so a caller never receives a half-filled order.
        PedidoVenda pedidoVenda = null;
        pedidoVenda = new PedidoVenda();
        Data dataInicioValidade = null;
        // Unlike the other fields, the start-of-validity date is required whether or not its
        // altera flag is set; only the wrapper and its value must be non-null.
        if ((dado.getDataInicioValidade() != null) && (dado.getDataInicioValidade().getValor() != null))
        {
            dataInicioValidade = dado.getDataInicioValidade().getValor();
        }
        else
        {
            // Code COMP009 with a message is thrown when either the wrapper or its value is null.
            throw new ExcecaoDadoInvalido("COMP009", null, "Data de início de validade nao informada.");
        }
        // setDataInicioValidade may reject the date with ExcecaoDataInvalida, which is rewrapped
        // so the method only declares ExcecaoErroCAD and ExcecaoDadoInvalido.
        try
        {
            pedidoVenda.setDataInicioValidade(dataInicioValidade);
        }
        catch (ExcecaoDataInvalida e)
        {
            throw new ExcecaoDadoInvalido(e);
        }
        // The order number is optional: when absent or unflagged the order keeps whatever number
        // PedidoVenda starts with, and no error is raised.
        if ((dadosPedidoVenda.getNumeroPedido() != null) && (dadosPedidoVenda.getNumeroPedido().getAltera() == true))
        {
            pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
        }
        // Status is required; a null wrapper or a false altera flag both lead to code PVENDA006,
        // even if a value is present.
        if ((dadosPedidoVenda.getStatus() != null) && (dadosPedidoVenda.getStatus().getAltera() == true))
        {
            try
            {
                pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA006");
        }
        // Component number is required and reports PVENDA005 when missing or unflagged; a value
        // the setter refuses surfaces as a rewrapped ExcecaoDadoInvalido instead.
        if ((dadosPedidoVenda.getNumeroComponente() != null) && (dadosPedidoVenda.getNumeroComponente().getAltera() == true))
        {
            try
            {
                pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA005");
        }
        // Store code is required with code PVENDA001; the same flag-and-value rule applies.
        if ((dadosPedidoVenda.getCodigoLoja() != null) && (dadosPedidoVenda.getCodigoLoja().getAltera() == true))
        {
            try
            {
                pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA001");
        }
        // The order date is required with code PVENDA002.
        if ((dadosPedidoVenda.getData() != null) && (dadosPedidoVenda.getData().getAltera() == true))
        {
            try
            {
                pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA002");
        }
        // An operator flagged for change is accepted here but nothing is copied onto the order.
        if ((dadosPedidoVenda.getOperador() != null) && (dadosPedidoVenda.getOperador().getAltera()))
        {
            //TODO operador
        }

        // From here to the customer name, each field is optional and copied only when its wrapper
        // is non-null and flagged; skipped fields keep the order's initial values.
        if ((dadosPedidoVenda.getNomeOperador() != null) && (dadosPedidoVenda.getNomeOperador().getAltera() == true))
        {
            pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
        }
        if ((dadosPedidoVenda.getMotivo() != null) && (dadosPedidoVenda.getMotivo().getAltera() == true))
        {
            pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
        }
        if ((dadosPedidoVenda.getEntregaParcial() != null) && (dadosPedidoVenda.getEntregaParcial().getAltera() == true))
        {
            pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
        }
        if ((dadosPedidoVenda.getDataLiberacaoCredito() != null) && (dadosPedidoVenda.getDataLiberacaoCredito().getAltera() == true))
        {
            pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
        }
        if ((dadosPedidoVenda.getDataLiberacaoCheque() != null) && (dadosPedidoVenda.getDataLiberacaoCheque().getAltera() == true))
        {
            pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
        }
        if ((dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null) && (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera() == true))
        {
            pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
        }
        // Customer name is required with code CL03; ExcecaoStringInvalido from the setter is
        // rewrapped as ExcecaoDadoInvalido.
        if ((dadosPedidoVenda.getNomeCliente() != null) && (dadosPedidoVenda.getNomeCliente().getAltera() == true))
        {
            try
            {
                pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("CL03");
        }
        // The two fields that follow are optional and copied as they stand when flagged.
        if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera() == true))
        {
            pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
        }
        if ((dadosPedidoVenda.getClientePedido() != null) && (dadosPedidoVenda.getClientePedido().getAltera() == true))
        {
            pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
        }
        // The last-change user is required; when missing or unflagged the build fails with code
        // CL03.
        if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && ((dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())))
        {
            try
            {
                // montaCodigoInterno turns the wrapped value into a CodigoInterno; a null result
                // leaves the field unset without failing, while its code and calculation-type
                // errors are rewrapped.
                CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
                if (codUsuario != null)
                {
                    pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("CL03");
        }
        // The credit releaser is optional and follows the same conversion as the last-change user:
        // a null CodigoInterno is ignored, and conversion errors abort the build.
        if ((dadosPedidoVenda.getLiberadorCredito() != null) && ((dadosPedidoVenda.getLiberadorCredito().getAltera())))
        {
            try
            {
                CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
                if (liberador != null)
                {
                    pedidoVenda.setLiberadorCredito(liberador);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
       }
        // The cheque releaser is optional and uses the same conversion, null handling and error
        // rewrapping as the credit releaser.
        if ((dadosPedidoVenda.getLiberadorCheque() != null) && ((dadosPedidoVenda.getLiberadorCheque().getAltera())))
        {
            try
            {
                CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
                if (liberador != null)
                {
                    pedidoVenda.setLiberadorCheque(liberador);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }

        // Payments are optional; when flagged, each vector element is converted and collected
        // before anything is set on the order.
        if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera() == true))
        {
            // A fresh set is built each time, so a flagged but empty vector still gives the order
            // an empty ConjuntoPagamentoPedido rather than leaving the field untouched.
            ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
            // Every element is cast to DadoOpcaoVetorPagamentoPedido; the operation type of each
            // element is not consulted, so all entries are treated as inclusions.
            Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
            while (enumPagamentoPedido.hasMoreElements())
            {
                DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
                PagamentoPedido pagamentoPedido = null;
                // montaPagamentoPedido builds one payment from the element's value; its own
                // ExcecaoDadoInvalido propagates unchanged.
                pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                try
                {
                    // A payment that the set already holds raises ExcecaoObjetoJaExistente, which
                    // aborts the build; two equal entries in the input therefore fail rather than
                    // merge.
                    pagamentos.inclui(pagamentoPedido);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            // The set is attached only after every payment was added, so a failure on the third
            // payment means no payments reach the order.
            pedidoVenda.setPagamentos(pagamentos);
        }
        // Discount type is required and reports PVENDA007 when missing or unflagged.
        if ((dadosPedidoVenda.getTipoDesconto() != null) && (dadosPedidoVenda.getTipoDesconto().getAltera() == true))
        {
            try
            {
                pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA007");
        }


        // Discount value is required with code PVENDA004; it is set after the discount type, so
        // the type is already on the order when the value is applied.
        if ((dadosPedidoVenda.getDesconto() != null) && (dadosPedidoVenda.getDesconto().getAltera() == true))
        {
            try
            {
                pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA004");
        }
        // Sale type is required; its missing-field code is PVENDA007, the same code the discount
        // type uses.
        if ((dadosPedidoVenda.getTipoVenda() != null) && (dadosPedidoVenda.getTipoVenda().getAltera() == true))
        {
            try
            {
                pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA007");
        }
        // The date of last change is optional; an invalid date is rewrapped from
        // ExcecaoDataInvalida.
        if ((dadosPedidoVenda.getDataUltimaAlteracao() != null) && (dadosPedidoVenda.getDataUltimaAlteracao().getAltera() == true))
        {
            try
            {
                pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
            }
            catch (ExcecaoDataInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        // Item changes are applied only when both the items wrapper and its item table wrapper are
        // flagged and the table value is non-null.
        if ((dadosPedidoVenda.getItensProduto() != null) && (dadosPedidoVenda.getItensProduto().getAltera()))
        {
            if ((dadosPedidoVenda.getItensProduto().getTabelaItens() != null) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() == true))
            {
                if (dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null)
                {
                    Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                    if (vItensPedido != null)
                    {   
                    	// Entries are applied in vector order, and the order matters: for item
                    	// "1", an inclusion followed by an exclusion leaves no item, while the
                    	// reverse order first fails on the missing key.
                    	for(int i = 0; i < vItensPedido.size(); i++)
                        {
                    		DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
                            // The operation type is compared to the exact strings "inclusao",
                            // "exclusao" and "alteracao"; any other value makes the entry skip
                            // silently.
                            if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
                            {
                                //TODO verificar RN de inclusao de Item
                            	try
                            	{
                                    // montaItemPedido builds the item; if the table already holds
                                    // its key, ExcecaoObjetoJaExistente aborts the build.
                                    pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                }
                                catch (ExcecaoObjetoJaExistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                            else if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
                            {
                                // Exclusion and alteration locate the item only by its number,
                                // wrapped as a ChaveString; other fields of the entry do not
                                // affect which item is chosen.
                                ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try 
                                {
                                    // Removing a number that is not in the table raises
                                    // ExcecaoObjetoInexistente, rewrapped as an invalid-data
                                    // error.
                                    pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                }
                                catch (ExcecaoObjetoInexistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                            else if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
                            {
                                ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    // busca fails with ExcecaoObjetoInexistente when the number is
                                    // absent, so an alteration can only target an item already in
                                    // the table.
                                    ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
                                    // alteraItemPedido merges the entry's values into the found
                                    // item and returns the item to store.
                                    nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
                                    // The old item is removed before the altered one is inserted;
                                    // reversing these two calls would make inclui see the same key
                                    // twice and throw ExcecaoObjetoJaExistente.
                                    pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                    pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
                                }
                                catch (ExcecaoObjetoInexistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                                catch (ExcecaoObjetoJaExistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                        }	//fim for
                    }	// fim if vItensPedido != null
                }	//fim if getValor()
            }	//fim if getTabela()
        }	//fim if getItens()
        // Reached only when every required field was present and every conversion and item
        // operation succeeded.
        return pedidoVenda;
    }
	
}
