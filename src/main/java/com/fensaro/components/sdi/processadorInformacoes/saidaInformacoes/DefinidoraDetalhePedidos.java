/*
 * Builds the output detail list for a pedido transaction, in a fixed order: a copy of the first
 * type "1" detail, then one copy of the first type "2" detail for each entry in the pedido's item
 * table, then a copy of the first type "3" detail. Any other object is handed to
 * DefinidoraDetalhePadrao.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.pedido.DadoInfoItemProdutos;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.pedido.DadosTransacaoPedido;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;

import java.util.ArrayList;
import java.util.Vector;

/*
 * Definidora de Detalhes de Pedido, essa classe especifica
 * possui todo o mecanismo para repetir o detalhe de item a partir
 * da quantidade de itens existentes em um pedido.
 */

public class DefinidoraDetalhePedidos implements DefinidoraDetalhe
{

	/**
	 * Compared with getTipo() of each detail; each loop below copies only the first detail whose
	 * type matches, so duplicates of a type are ignored.
	 */
	private static final String CAMPO_TIPO_CABECALHO_PEDIDO = "1";
	private static final String CAMPO_TIPO_ITEM_PEDIDO = "2";
	private static final String CAMPO_TIPO_FIM_PEDIDO = "3";

	public DetalheSDI[] avaliaDetalhe(Object obj, DetalheSDI[] detalhe) throws ExcecaoNaoOcorreProcessamento {
        DetalheSDI[] detalhesRetorno = null;
		ArrayList arrayDetalhes = new ArrayList();
        if (obj instanceof DadosTransacaoPedido)
        {
        	DadosTransacaoPedido transPedido = (DadosTransacaoPedido)obj;
        	for(int i=0; i<detalhe.length ; i++)
            {
                if (detalhe[i].getTipo().equals(CAMPO_TIPO_CABECALHO_PEDIDO))
                {
                    arrayDetalhes.add(new DetalheSDI(detalhe[i]));
                    break;
                }
            }
        	for(int i=0; i<detalhe.length ; i++)
            {
                if (detalhe[i].getTipo().equals(CAMPO_TIPO_ITEM_PEDIDO))
                {
                    // If the pedido, its items, the item table or its value is null, no item
                    // detail is added. For a vector of three items, three copies are added.
                    if (transPedido.getPedido() != null && transPedido.getPedido().getItensProduto() != null)
                    {
                        DadoInfoItemProdutos itens = transPedido.getPedido().getItensProduto();
                        if (itens.getTabelaItens() != null && itens.getTabelaItens().getValor() != null)
                        {
                        	Vector v = itens.getTabelaItens().getValor();
                            for (int j=0; j<v.size(); j++)
                            {
                            	arrayDetalhes.add(new DetalheSDI(detalhe[i]));
                            }
                        }
                    }
                    break;
                }
            }
            for(int i=0; i<detalhe.length ; i++)
            {
                if (detalhe[i].getTipo().equals(CAMPO_TIPO_FIM_PEDIDO))
                {
                	arrayDetalhes.add(new DetalheSDI(detalhe[i]));
                    break;
                }
            }
        }
        else
        {
        	// The standard definidora's constructor reloads the configured specific definidoras
        	// into its shared static map before evaluating.
        	DefinidoraDetalhePadrao defDetPadrao = new DefinidoraDetalhePadrao();
        	detalhesRetorno = defDetPadrao.avaliaDetalhe(obj, detalhe);
        }
        // Delegated objects leave arrayDetalhes empty, so their result is kept. A
        // DadosTransacaoPedido with no matching type returns null.
        if (arrayDetalhes.size() > 0)
        {
            detalhesRetorno = new DetalheSDI[arrayDetalhes.size()];
            arrayDetalhes.toArray(detalhesRetorno);
        }
        return detalhesRetorno;
	}

}
