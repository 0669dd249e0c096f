/*
 * Builds a new PedidoVenda from a change request (DadosPedidoVenda) in which each field has a
 * value and an "altera" flag, copying only the fields that are present and flagged. A fixed chain
 * of fields is mandatory, and the first one that is missing aborts the build with an
 * ExcecaoDadoInvalido carrying its own code. The existing payment set is replaced as a whole,
 * while item changes (inclusion, exclusion, alteration) are applied one by one in vector order to
 * the new order's item table. Checked exceptions raised by setters and by the code, payment and
 * item builder methods are rethrown as ExcecaoDadoInvalido, so callers catch one exception type
 * for rejected input.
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
 * Converts the generic DadosGerais form of an order change into a domain PedidoVenda and reports
 * each rejected field as ExcecaoDadoInvalido.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados
{
   // Monta um PedidoVenda a partir dos campos alterados de um DadosPedidoVenda,
   // incluindo pagamentos e as operacoes de inclusao, exclusao e alteracao de itens.
   private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
   {
      // instanceof is false for null, so a null argument or any other DadosGerais subtype skips
      // the whole build and ends at the TG40 error at the bottom.
      if ((dado != null) && (dado instanceof DadosPedidoVenda))
      {
         DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;
         PedidoVenda pedidoVenda = null;

         // Any field that is not flagged, or is flagged with a null value where no check is made,
         // keeps whatever the PedidoVenda constructor set.
         pedidoVenda = new PedidoVenda();
         
         Data dataInicioValidade = null;

         // The start-of-validity date is mandatory and, unlike every other field, is read through
         // the generic DadosGerais getter and checked only for a non-null value, not for the
         // altera flag.
         if ((dado.getDataInicioValidade() != null)
               && (dado.getDataInicioValidade().getValor() != null))
         {
            dataInicioValidade = dado.getDataInicioValidade().getValor();
            
            try
            {
            // ExcecaoDataInvalida from the setter is wrapped so that this method only throws the
            // exception types it declares.
            pedidoVenda.setDataInicioValidade(dataInicioValidade);
            } catch (ExcecaoDataInvalida e)
            {
               throw new ExcecaoDadoInvalido(e);
            }
         } else
         {
            throw new ExcecaoDadoInvalido("COMP009", null,
                  "Data de início de validade nao informada.");
         }

            // The order number is optional. When it is missing or unflagged, no error is raised
            // and the build goes on to the mandatory chain.
            if (dadosPedidoVenda.getNumeroPedido() != null
                  && dadosPedidoVenda.getNumeroPedido().getAltera())
               {
                  pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
               }
            
            // Each mandatory field opens a nested block, and its else branch raises that field's
            // code. The order is status (PVENDA006), component number (PVENDA005), store code
            // (PVENDA001), date (PVENDA002), client name and last-change user (both CL03),
            // discount type (PVENDA007), discount (PVENDA004) and sale type (PVENDA007). For
            // example, with the status flagged but the component number unflagged, the build stops
            // with PVENDA005 and nothing is returned.
            if (dadosPedidoVenda.getStatus() != null
                  && dadosPedidoVenda.getStatus().getAltera())
            {
               try
               {
                  // The setter's ExcecaoDadoInvalido is wrapped in a new ExcecaoDadoInvalido
                  // rather than passed on as is.
                  pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
                  
               } catch (ExcecaoDadoInvalido e)
               {
                  throw new ExcecaoDadoInvalido(e);
               }
               
               // Only checked once the status has been set. A missing or unflagged component
               // number raises PVENDA005 from the matching else branch.
               if (dadosPedidoVenda.getNumeroComponente() != null
                     && dadosPedidoVenda.getNumeroComponente().getAltera())
               {
                  try
                  {
                     pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
                     
                  } catch (ExcecaoDadoInvalido e)
                  {
                     throw new ExcecaoDadoInvalido(e);
                  }
                  
                  // A missing or unflagged store code raises PVENDA001.
                  if (dadosPedidoVenda.getCodigoLoja() != null
                        && dadosPedidoVenda.getCodigoLoja().getAltera())
                  {
                     try
                     {
                        pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
                        
                     } catch (ExcecaoDadoInvalido e)
                     {
                        throw new ExcecaoDadoInvalido(e);
                     }
                     
                     // A missing or unflagged date raises PVENDA002. The optional fields below are
                     // only reached after the date has been accepted.
                     if (dadosPedidoVenda.getData() != null
                           && dadosPedidoVenda.getData().getAltera())
                     {
                        try
                        {
                           pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
                           
                        } catch (ExcecaoDadoInvalido e)
                        {
                           throw new ExcecaoDadoInvalido(e);
                        }
                        
                        if (dadosPedidoVenda.getOperador() != null
                              && dadosPedidoVenda.getOperador().getAltera())
                        {
                           // O operador nao e repassado ao pedido
                        }

                        // The operator name, reason, partial delivery, credit and cheque release
                        // dates and last order change date are optional. Their setters are called
                        // outside any try block, so they are copied without any wrapping.
                        if (dadosPedidoVenda.getNomeOperador() != null
                              && dadosPedidoVenda.getNomeOperador().getAltera())
                        {
                           pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
                        }
                        
                        if (dadosPedidoVenda.getMotivo() != null
                              && dadosPedidoVenda.getMotivo().getAltera())
                        {
                           pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
                        }

                        if (dadosPedidoVenda.getEntregaParcial() != null
                              && dadosPedidoVenda.getEntregaParcial().getAltera())
                        {
                           pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
                        }
                        
                        if (dadosPedidoVenda.getDataLiberacaoCredito() != null
                              && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
                        {
                           pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
                        }

                        if (dadosPedidoVenda.getDataLiberacaoCheque() != null
                              && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
                        {
                           pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
                        }

                        // This order-level change date is a separate field from the
                        // dataUltimaAlteracao that is set further down, once the sale type has
                        // been accepted.
                        if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null
                              && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
                        {
                           pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
                        }
                                                
                        // The client name is mandatory (CL03). ExcecaoStringInvalido from the
                        // setter is wrapped like the other setter errors.
                        if (dadosPedidoVenda.getNomeCliente() != null
                              && dadosPedidoVenda.getNomeCliente().getAltera())
                        {
                           try
                           {
                              pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
                           } catch (ExcecaoStringInvalido e)
                           {
                              throw new ExcecaoDadoInvalido(e);
                           }
                           
                           // Optional. It is only copied once the client name has been accepted.
                           if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null
                                 && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
                           {
                              pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
                           }

                           if (dadosPedidoVenda.getClientePedido() != null
                                 && dadosPedidoVenda.getClientePedido().getAltera())
                           {
                              pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
                           }
                           
                           // The last-change user is mandatory and shares the CL03 code with the
                           // client name, so the error code alone does not tell which of the two
                           // was missing.
                           if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null
                                 && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
                           {
                              try
                              {
                                 // The built code may come back null. In that case the setter is
                                 // skipped, the field keeps its constructor value and no error is
                                 // raised.
                                 CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
                                 if (codUsuario != null)
                                    pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
                              } catch (ExcecaoCodigoInvalido e)
                              {
                                 throw new ExcecaoDadoInvalido(e);
                              } catch (ExcecaoTipoCalculoInvalido e)
                              {
                                 throw new ExcecaoDadoInvalido(e);
                              }

                              // The credit releaser is optional. If it is present, it goes through
                              // the same code-building and null-skip path as the last-change user,
                              // and both code exceptions are wrapped.
                              if (dadosPedidoVenda.getLiberadorCredito() != null
                                    && dadosPedidoVenda.getLiberadorCredito().getAltera())
                              {
                                 try
                                 {
                                    CodigoInterno codLiberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
                                    if (codLiberador != null)
                                       pedidoVenda.setLiberadorCredito(codLiberador);
                                 } catch (ExcecaoCodigoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 } catch (ExcecaoTipoCalculoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }
                              }

                              // The cheque releaser is optional and is handled exactly like the
                              // credit releaser.
                              if (dadosPedidoVenda.getLiberadorCheque() != null
                                    && dadosPedidoVenda.getLiberadorCheque().getAltera())
                              {
                                 try
                                 {
                                    CodigoInterno codLiberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
                                    if (codLiberador != null)
                                       pedidoVenda.setLiberadorCheque(codLiberador);
                                 } catch (ExcecaoCodigoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 } catch (ExcecaoTipoCalculoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }
                              }

                              // When flagged, the payments replace the order's payment set as a
                              // whole with a freshly built ConjuntoPagamentoPedido. Payments are
                              // not merged with any existing set.
                              if (dadosPedidoVenda.getPagamentos() != null
                                    && dadosPedidoVenda.getPagamentos().getAltera())
                              {
                                 ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
                                    
                                 Enumeration enumPagamentoPedido = 
                                    dadosPedidoVenda.getPagamentos().getValor().elements();
                                 
                                 // Each vector element is converted in turn and added to the new
                                 // set. A payment that the set considers a duplicate raises
                                 // ExcecaoObjetoJaExistente, which aborts the whole build.
                                 while (enumPagamentoPedido.hasMoreElements())
                                 {
                                    DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = 
                                       (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();
                                    PagamentoPedido pagamentoPedido = null;
                                    
                                    pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                                    
                                    try
                                    {
                                       pagamentos.inclui(pagamentoPedido);
                                    } catch (ExcecaoObjetoJaExistente e)
                                    {
                                       throw new ExcecaoDadoInvalido(e);
                                    }
                                 }

                                 pedidoVenda.setPagamentos(pagamentos);
                              }
                              
                              // The discount type is mandatory, and a missing one raises
                              // PVENDA007.
                              if (dadosPedidoVenda.getTipoDesconto() != null
                                    && dadosPedidoVenda.getTipoDesconto().getAltera())
                              {
                                 try
                                 {
                                    pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
                                 } catch (ExcecaoDadoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }

                                 // The discount is only checked after its type has been set, and a
                                 // missing one raises PVENDA004.
                                 if (dadosPedidoVenda.getDesconto() != null
                                       && dadosPedidoVenda.getDesconto().getAltera())
                                 {
                                    try
                                    {
                                       pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
                                    } catch (ExcecaoDadoInvalido e)
                                    {
                                       throw new ExcecaoDadoInvalido(e);
                                    }

                                    // The sale type is mandatory and raises PVENDA007, the same
                                    // code used for a missing discount type.
                                    if (dadosPedidoVenda.getTipoVenda() != null
                                          && dadosPedidoVenda.getTipoVenda().getAltera())
                                    {
                                       try
                                       {
                                          pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
                                       } catch (ExcecaoDadoInvalido e)
                                       {
                                          throw new ExcecaoDadoInvalido(e);
                                       }
                                       
                                       // Optional. ExcecaoDataInvalida from the setter is wrapped.
                                       if (dadosPedidoVenda.getDataUltimaAlteracao() != null
                                             && dadosPedidoVenda.getDataUltimaAlteracao().getAltera())
                                       {
                                          try
                                          {
                                             pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
                                          } catch (ExcecaoDataInvalida e)
                                          {
                                             throw new ExcecaoDadoInvalido(e);
                                          }
                                       }
                                       
                                       // Item changes are applied only when the item group, its
                                       // table flag and the table value are all present. Otherwise
                                       // the item table is left as the constructor built it.
                                       if (dadosPedidoVenda.getItensProduto() != null
                                             && dadosPedidoVenda.getItensProduto().getAltera())
                                       {
                                          if (dadosPedidoVenda.getItensProduto().getTabelaItens() != null
                                                && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
                                                && dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null)
                                          {
                                             Vector vItensPedido =
                                                dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                                             
                                             DadoOpcaoVetorItemPedido opItemPedido;
                                             if (vItensPedido != null)
                                             {
                                                // Operations are applied in vector order against the
                                                // same table, so later entries see the effect of
                                                // earlier ones. For example, [inclusao of item "3",
                                                // alteracao of item "3"] first adds item 3 and then
                                                // finds it and replaces it. In reverse order, the
                                                // alteration would find no item 3 and abort with an
                                                // error.
                                                for (int i = 0; i < vItensPedido.size(); i++)
                                                {
                                                   opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get(i);
                                                   // Only the exact strings "inclusao", "exclusao" and
                                                   // "alteracao" are acted on. An element with any
                                                   // other operation type is skipped without error.
                                                   if (opItemPedido.getTipoOperacao().equals("inclusao"))
                                                   {
                                                      try
                                                      {
                                                         // An item whose key is already in the table raises
                                                         // ExcecaoObjetoJaExistente and aborts the build.
                                                         pedidoVenda.getItensProduto().getTabelaItens()
                                                            .inclui(montaItemPedido(opItemPedido.getValor()));
                                                      } catch (ExcecaoObjetoJaExistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   } else
                                                   if (opItemPedido.getTipoOperacao().equals("exclusao"))
                                                   {
                                                      // Items are keyed by their item number, wrapped as a
                                                      // ChaveString. That key must already be in the
                                                      // table, or deleta raises ExcecaoObjetoInexistente.
                                                      ChaveString chaveItem =
                                                         new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                                      try
                                                      {
                                                         pedidoVenda.getItensProduto().getTabelaItens()
                                                            .deleta(chaveItem);
                                                      } catch (ExcecaoObjetoInexistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   } else
                                                   if (opItemPedido.getTipoOperacao().equals("alteracao"))
                                                   {
                                                      ChaveString chaveItem =
                                                         new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                                      
                                                      try
                                                      {
                                                         // The current item is looked up by key. A missing
                                                         // key raises ExcecaoObjetoInexistente, which becomes
                                                         // ExcecaoDadoInvalido.
                                                         ItemPedido nItem =
                                                            pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
                                                                                                                                                
                                                         // alteraItemPedido receives both the requested
                                                         // changes and the item currently in the table, and
                                                         // returns the item to store.
                                                         nItem = alteraItemPedido(opItemPedido.getValor(), nItem);

                                                         // Substitui o item antigo pelo alterado
                                                         pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                                         // The old entry must be deleted before inclusion
                                                         // because inclui rejects a key that is already
                                                         // present. If inclusion still fails, the exception
                                                         // propagates and the partly changed PedidoVenda is
                                                         // never returned.
                                                         pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
                                                      } catch (ExcecaoObjetoInexistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      } catch (ExcecaoObjetoJaExistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    } else
                                    {
                                       throw new ExcecaoDadoInvalido("PVENDA007");
                                    }
                                 } else
                                 {
                                    throw new ExcecaoDadoInvalido("PVENDA004");
                                 }
                              } else
                              {
                                 throw new ExcecaoDadoInvalido("PVENDA007");
                              }
                              
                           } else
                           {
                              throw new ExcecaoDadoInvalido("CL03");
                           }
                        } else
                        {
                           throw new ExcecaoDadoInvalido("CL03");
                        }
                     } else
                     {
                        throw new ExcecaoDadoInvalido("PVENDA002");
                     }
                  } else
                  {
                     throw new ExcecaoDadoInvalido("PVENDA001");
                  }
               } else
               {
                  throw new ExcecaoDadoInvalido("PVENDA005");
               }
            } else
            {
               throw new ExcecaoDadoInvalido("PVENDA006");
            }
         
         // This is reached only when every mandatory field in the chain has been accepted. Every
         // other path ends in an exception.
         return pedidoVenda;
      } else
      {
         // This is reached when the argument is null or is not a DadosPedidoVenda.
         throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
      }
   }
}
