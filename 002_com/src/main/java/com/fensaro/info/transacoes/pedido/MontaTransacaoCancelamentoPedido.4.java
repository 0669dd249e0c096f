/*
 * Applies a change request to a sales order that is already stored and returns that same order
 * object after changing it in place. Each input field is a wrapper carrying an altera flag and a
 * value, and only non-null, flagged fields are copied, so every other field keeps its stored
 * value. Payments and order items arrive as vectors of operations tagged "inclusao", "exclusao" or
 * "alteracao", applied in vector order to the stored collections by key. No field is changed
 * unless the request carries a flagged start-of-validity date that passes the check against the
 * stored one. Most failures from setters and from collection lookups are rethrown as
 * ExcecaoDadoInvalido, so the caller mostly handles one exception type for bad input.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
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
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Fulfils the IntManutencaoDados contract; the method shown here merges incoming order data into
 * an order that already exists, relying on the class's own helpers (montaCodigoInterno,
 * montaPagamentoPedido, alteraPagamentoPedido, montaItemPedido, alteraItemPedido) to build or
 * rewrite nested parts.
 */
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados
{
    /**
     * Precondition: obj must be a non-null DadosPedidoVenda, otherwise TG40 is thrown, and
     * jaCadastrado must be the stored order the changes apply to. The result is jaCadastrado
     * itself, not a copy, so a failure partway through can leave some fields already changed.
     */
    private PedidoVenda alteraPedidoVenda(DadosPedidoVenda obj, PedidoVenda jaCadastrado)
    throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoInexistente
    {
        //Verifica se a data de inicio de validade da alteracao e' depois da
        //data do objeto nas entradas. Se for, o objeto a ser reescrito ficaria
        //com a data de fim de validade antes da de inicio. Nao seria legivel
        //na pesquisa pela data atual (e'nula), mas ficaria registrado no passado
        //no sistema, podendo alterar outras transacoes ja efetuadas.

        if(obj != null && obj instanceof DadosPedidoVenda)
        {
            DadosPedidoVenda  obj1=(DadosPedidoVenda)obj;
            // Every field update sits inside this branch, so a request without a flagged
            // start-of-validity date is refused with PVENDA012 by the matching else near the end,
            // before any field is touched.
            if(obj1.getDataInicioValidade() != null && obj1.getDataInicioValidade().getAltera())
            {
                obj1.getDataInicioValidade().getValor();
                // The new start date is compared with the stored order's start date; if it falls
                // after it, PVENDA013 is thrown, and because this runs first the order is left
                // unchanged.
                if(obj1.getDataInicioValidade().getValor().depoisSemHora(jaCadastrado.getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido("PVENDA013");
                /* Verifica se entrada do numero do pedido a ser alterado, para setar.
                 */
                if(obj1.getNumeroPedido()!=null && obj1.getNumeroPedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setNumeroPedido(obj1.getNumeroPedido().getValor());

                /* Verifica se entrada do status do pedido a ser alterado, para setar.
                 */
                if(obj1.getStatus()!=null && obj1.getStatus().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setStatus(obj1.getStatus().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do numero do componente a auterar o pedido, para setar.
                 */
                if(obj1.getNumeroComponente()!=null && obj1.getNumeroComponente().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setNumeroComponente(obj1.getNumeroComponente().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do codigo da loja do pedido, para setar.
                 */
                if(obj1.getCodigoLoja()!=null && obj1.getCodigoLoja().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setCodigoLoja(obj1.getCodigoLoja().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da data do pedido alterado, para setar.
                 */
                if(obj1.getData()!=null && obj1.getData().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setData(obj1.getData().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do operador a ser alterado o pedido, para setar.
                 */
                if(obj1.getOperador()!=null && obj1.getOperador().getAltera())
                {
                    // The stored operator key object is reused rather than replaced: its value is
                    // overwritten with the text form of the new value and then set back on the
                    // order.
                    DadoChaveString opDado = (DadoChaveString)obj1.getOperador();
                    ChaveString operador = ((PedidoVenda)jaCadastrado).getOperador();

                    operador.setValor(opDado.getValor().toString());
                    ((PedidoVenda)jaCadastrado).setOperador(operador);
                }

                /* Verifica se entrada da nome do operador a ser alterado o pedido, para setar.
                 */
                if(obj1.getNomeOperador()!=null && obj1.getNomeOperador().getAltera())
                    ((PedidoVenda)jaCadastrado).setNomeOperador(obj1.getNomeOperador().getValor());

                /* Verifica se entrada do motivo do pedido, para setar.
                 */
                if(obj1.getMotivo()!=null && obj1.getMotivo().getAltera())
                    ((PedidoVenda)jaCadastrado).setMotivo(obj1.getMotivo().getValor());

                /* Verifica se entrada para entrega parcial do pedido, para setar.
                 */
                if(obj1.getEntregaParcial()!=null && obj1.getEntregaParcial().getAltera())
                    ((PedidoVenda)jaCadastrado).setEntregaParcial(obj1.getEntregaParcial().getValor());

                /* Verifica se entrada da data da liberacao de credito do pedido, para setar.
                 */
                if(obj1.getDataLiberacaoCredito()!=null && obj1.getDataLiberacaoCredito().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataLiberacaoCredito(obj1.getDataLiberacaoCredito().getValor());

                /* Verifica se entrada da data da liberacao do cheque do pedido, para setar.
                 */
                if(obj1.getDataLiberacaoCheque()!=null && obj1.getDataLiberacaoCheque().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataLiberacaoCheque(obj1.getDataLiberacaoCheque().getValor());


                /* Verifica se entrada da data da ultima alteracao do pedido, para setar.
                 */
                if(obj1.getDataUltimaAlteracaoPedido()!=null && obj1.getDataUltimaAlteracaoPedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataUltimaAlteracaoPedido(obj1.getDataUltimaAlteracaoPedido().getValor());

                /*Verifica se entrada do nome do responsavel pelo cliente do pedido, para setar.
                 */
                if(obj1.getNomeCliente()!=null && obj1.getNomeCliente().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setNomeCliente(obj1.getNomeCliente().getValor());
                    }
                    catch(ExcecaoStringInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da permissao da troca de vendedores do pedido, para setar.
                 */
                if(obj1.getPermiteVendedoreDiversos()!=null && obj1.getPermiteVendedoreDiversos().getAltera())
                    ((PedidoVenda)jaCadastrado).setPermiteVendedoreDiversos(obj1.getPermiteVendedoreDiversos().getValor());

                /* Verifica se entrada da numero do cliente do pedido, para setar.
                 */
                if(obj1.getClientePedido()!=null && obj1.getClientePedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setClientePedido(obj1.getClientePedido().getValor());

                /* Verifica se entrada do ultimo usuario a alterar o cadastro, para setar.
                 */
                if(obj1.getUsuarioUltimaAlteracao()!=null && obj1.getUsuarioUltimaAlteracao().getAltera())
                {
                    // Same pattern for the last-altering user: an existing code object is updated
                    // in place; when the order has none, a new one is built from the input with
                    // montaCodigoInterno. Either way it is set back, so a newly built code is
                    // attached to the order. Invalid code or calculation type becomes
                    // ExcecaoDadoInvalido.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getUsuarioUltimaAlteracao();
                    CodigoInterno usuario=((PedidoVenda)jaCadastrado).getUsuarioUltimaAlteracao();
                    try{
                        if(usuario!=null)
                             usuario.setCodigo(dadoCod.getCodigo());
                        else
                            usuario=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setUsuarioUltimaAlteracao(usuario);
                }

                /* Verifica se entrada do liberador do credito, para setar.
                 */
                if(obj1.getLiberadorCredito()!=null && obj1.getLiberadorCredito().getAltera())
                {
                    // Credit releaser follows the same update-or-build rule as the last-altering
                    // user above.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getLiberadorCredito();
                    CodigoInterno liberador=((PedidoVenda)jaCadastrado).getLiberadorCredito();
                    try{
                        if(liberador!=null)
                             liberador.setCodigo(dadoCod.getCodigo());
                        else
                            liberador=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setLiberadorCredito(liberador);
                }


                /* Verifica se entrada do liberador do cheque, para setar.
                 */
                if(obj1.getLiberadorCheque()!=null && obj1.getLiberadorCheque().getAltera())
                {
                    // Cheque releaser follows the same update-or-build rule; an existing code
                    // object is changed in place instead of being replaced.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getLiberadorCheque();
                    CodigoInterno liberador=((PedidoVenda)jaCadastrado).getLiberadorCheque();
                    try{
                        if(liberador!=null)
                             liberador.setCodigo(dadoCod.getCodigo());
                        else
                            liberador=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setLiberadorCheque(liberador);
                }

                /* Verifica se entrada de pagamentos do pedido de venda, para setar.
                 */
                if(obj1.getPagamentos()!=null && obj1.getPagamentos().getAltera())
                {
                    PagamentoPedido pagto;
                    PagamentoPedido novoPagto;
                    // The order's payment set may be null when it has no payments yet; it is only
                    // created on an inclusion, further down.
                    ConjuntoPagamentoPedido conjuntoPagtos=((PedidoVenda)jaCadastrado).getConjuntoPagamentos();
                    Enumeration vt=obj1.getPagamentos().getValor().elements();

                    // Operations run in vector order, so an exclusion followed by an inclusion
                    // with the same key replaces that payment, while the reverse order removes it.
                    while(vt.hasMoreElements())
                    {
                        DadoOpcaoVetorPagamentoPedido elemento;
                        elemento=(DadoOpcaoVetorPagamentoPedido)vt.nextElement();
                        // An element with no operation type, or with a type other than the three
                        // handled here, is skipped without error.
                        if(elemento.getTipoOperacao()!=null)
                            if(elemento.getTipoOperacao().equals("exclusao"))
                            {
                                try
                                {
                                    // Chave do pagamento: plano utilizado seguido do codigo do recebimento
                                    ChaveString chave=new ChaveString(elemento.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+elemento.getValor().getRecebimento().getCodigo());
                                    // The key is plain concatenation: plan value "A" and receipt
                                    // code "12" give "A12". Removing a key that is not in the set
                                    // aborts the whole change with ExcecaoDadoInvalido.
                                    conjuntoPagtos.deleta(chave);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(elemento.getTipoOperacao().equals("inclusao"))
                            {
                                try
                                {
                                   // The payment is built from the input data first; the set is
                                   // created only if the order had none, so orders without
                                   // payments can still gain one.
                                   novoPagto=montaPagamentoPedido(elemento.getValor());
                                   if(conjuntoPagtos==null)
                                       conjuntoPagtos=new ConjuntoPagamentoPedido();
                                   // A payment whose key is already present is silently ignored
                                   // here, unlike items, where a duplicate inclusion is an error.
                                   conjuntoPagtos.inclui(novoPagto);
                                }
                                catch(ExcecaoObjetoJaExistente err){}
                            }
                            else if(elemento.getTipoOperacao().equals("alteracao"))
                            {
                                try
                                {
                                    // The stored payment is fetched by the same plan-plus-code
                                    // key, rewritten with the input values by
                                    // alteraPagamentoPedido, then the old entry is removed before
                                    // the rewritten one is included, so the set keeps one entry
                                    // per key. A missing key or a clash on inclusion is rethrown
                                    // as ExcecaoDadoInvalido.
                                    ChaveString chave=new ChaveString(elemento.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+elemento.getValor().getRecebimento().getCodigo());
                                    pagto=conjuntoPagtos.busca(chave);
                                    pagto=alteraPagamentoPedido(elemento.getValor(),pagto);
                                    conjuntoPagtos.deleta(chave);
                                    conjuntoPagtos.inclui(pagto);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                    }
                    ((PedidoVenda)jaCadastrado).setPagamentos(conjuntoPagtos);
                }

                /* Verifica se entrada do tipo desconto, para setar.
                 */
                if(obj1.getTipoDesconto()!=null && obj1.getTipoDesconto().getAltera())
                    try{
                    ((PedidoVenda)jaCadastrado).setTipoDesconto(obj1.getTipoDesconto().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do valor de desconto do pedido, para setar.
                 */
                if(obj1.getDesconto()!=null && obj1.getDesconto().getAltera())
                    try{
                      ((PedidoVenda)jaCadastrado).setDesconto(obj1.getDesconto().getValor());
                      }
                      catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do tipo de venda do pedido, para setar.
                 */
                if(obj1.getTipoVenda()!=null && obj1.getTipoVenda().getAltera())
                    try{
                        ((PedidoVenda)jaCadastrado).setTipoVenda(obj1.getTipoVenda().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da data da ultima alteracao o cadastro, para setar.
                 */
                if(obj1.getDataUltimaAlteracao()!=null && obj1.getDataUltimaAlteracao().getAltera())
                    try {
                        ((ObjetoCadastro)jaCadastrado).setDataUltimaAlteracao(obj1.getDataUltimaAlteracao().getValor());
                    }
                    catch(ExcecaoDataInvalida err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada dos itens do pedido de venda, para setar.
                 */
                if(obj1.getItensProduto()!=null && obj1.getItensProduto().getAltera() &&
                   obj1.getItensProduto().getTabelaItens()!=null &&
                   obj1.getItensProduto().getTabelaItens().getAltera() &&
                   obj1.getItensProduto().getTabelaItens().getValor()!=null)
                {
                    // Items are processed only when both the items block and its inner table are
                    // flagged and the table value is present.
                    Vector vItensPedido=obj1.getItensProduto().getTabelaItens().getValor();
                    DadoOpcaoVetorItemPedido opItemPedido;
                    ItemPedido itemPedido;
                    if(vItensPedido!=null)
                    {
                        // Items are handled by index in vector order; each entry is applied
                        // directly to the stored order's item table, with no write-back step
                        // afterwards.
                        for(int i=0;i<vItensPedido.size();i++)
                        {
                            opItemPedido=(DadoOpcaoVetorItemPedido)vItensPedido.get(i);
                            // Inclusion builds the item with montaItemPedido; an item number
                            // already in the table is rejected with ExcecaoDadoInvalido.
                            if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
                            {
                                try
                                {
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                }
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
                            {
                                // Items are keyed by their item number value alone; deleting a
                                // number not in the table aborts the change with
                                // ExcecaoDadoInvalido.
                                ChaveString chaveItem=new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().deleta(chaveItem);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
                            {
                                // Alteration mirrors payments: fetch by item number, rewrite with
                                // alteraItemPedido, remove the old entry, then include the
                                // rewritten one under the same number.
                                ChaveString chaveItem=new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    itemPedido=((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().busca(chaveItem);
                                    itemPedido=alteraItemPedido(opItemPedido.getValor(),itemPedido);
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().deleta(chaveItem);
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().inclui(itemPedido);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                        }
                    }
                }
            }
            else throw new ExcecaoDadoInvalido("PVENDA012",null,"Data de início de validade não informada.");
        }
        else throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);

        // Returns the same instance that was passed in, so the caller's own reference already
        // shows every change applied above.
        return (PedidoVenda)jaCadastrado;
    }
}
