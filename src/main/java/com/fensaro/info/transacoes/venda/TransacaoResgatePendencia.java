/*
 * Records a type 13 transaction that recovers a pending entry by key and keeps a set of discarded
 * read items. The public constructor rejects a null key with ExcecaoTransPendenciaInvalido, then
 * creates the item set empty. Each item method passes straight to ConjuntoItemLido, so lookup,
 * inclusion, removal and enumeration follow that set's rules for missing and duplicate keys.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

public class TransacaoResgatePendencia extends TransacaoComOperador
{
    private Chave pendenciaResgatada;

    private ConjuntoItemLido itensDescartados;

    public TransacaoResgatePendencia(int numero, String pdv, Data dataTransacao,
      Chave operador, Chave nPendenciaResgatada, String numeroLoja)
      throws ExcecaoStringInvalido, ExcecaoDataInvalida,
      ExcecaoTransPendenciaInvalido
    {
        super(numero, pdv, dataTransacao, operador, numeroLoja);

        this.setPendenciaResgatada(nPendenciaResgatada);
        // This runs after the key check, so a null key throws before any item set is created.
        itensDescartados = new ConjuntoItemLido();
        tipoTransacao = 13;
    }

    public ItemLido buscaItem(Chave chave)
      throws ExcecaoObjetoInexistente
    {
        return itensDescartados.busca(chave);
    }

    public boolean consultaItem(Chave chave)
    {
        return itensDescartados.consulta(chave);
    }

    public void deletaItem(Chave chave)
      throws ExcecaoObjetoInexistente
    {
        itensDescartados.deleta(chave);
    }

    public Enumeration elementosItem()
    {
        return itensDescartados.elementos();
    }

    public Chave getPendenciaResgatada()
    {
        return pendenciaResgatada;
    }

    public void incluiItem(ItemLido item)
      throws ExcecaoObjetoJaExistente
    {
        itensDescartados.inclui(item);
    }

    public void setPendenciaResgatada(Chave novoValor)
      throws ExcecaoTransPendenciaInvalido
    {
        if (novoValor == null)
        {
            throw new ExcecaoTransPendenciaInvalido();
        }
        this.pendenciaResgatada = novoValor;
    }

    /**
     * The private constructor sets only the type code, so the item set and the pending key stay
     * null.
     */
    private TransacaoResgatePendencia()
    {
        tipoTransacao = 13;
    }
}
