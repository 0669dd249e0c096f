/*
 * Converts one column of a product row into a DadoString for the product-selection table: the
 * product code, the full description, the sale price or the status description. The column is
 * chosen by one of four int constants. The class only offers a static method and is never
 * instantiated.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public abstract class CampoProduto {
    /**
     * DataSourceProdutos passes its column index straight through, so these values are the table's
     * column numbers, 0 to 3.
     */
    public static final int CAMPO_CODIGO = 0;
    public static final int CAMPO_DESCRICAO = 1;
    public static final int CAMPO_PRECO = 2;
    public static final int CAMPO_SITUACAO = 3;

    /**
     * Builds a new DadoString on every call; any campo other than the four constants raises
     * ExcecaoInvalidColumn, and p must be non-null.
     */
    public static Dado getCampo(Produto p, int campo,
            ParametrosInternacionalizacao param)
            throws ExcecaoInvalidColumn {
        Dado retorno = null;
        switch (campo) {
            case CAMPO_CODIGO:
                DadoString dado = new DadoString();
                dado.setValor(p.getCodigo());
                retorno = dado;
                break;
            case CAMPO_DESCRICAO:
                DadoString d = new DadoString();
                d.setValor(p.getDescricaoCompleta());
                retorno = d;
                break;
            case CAMPO_PRECO:
                DadoString valor = new DadoString();
                // With no internationalization parameters, the price is printed with
                // String.valueOf; otherwise numeroToString formats it. Either way, getPrecoVenda's
                // result must be a Preco.
                if (param == null)
                    valor.setValor(
                            String.valueOf(
                                ((Preco)p.getPrecoVenda()).getValor()));
                else
					valor.setValor(param.numeroToString(
					        ((Preco)p.getPrecoVenda()).getValor()));
				retorno = valor;
                break;
            case CAMPO_SITUACAO:
                DadoString data = new DadoString();
            // A product with no status shows an empty string; a status code unknown to
            // TiposSituacoesProduto is logged and reported as an invalid column.
            if (p.getSituacao() != null) {
                try{
                    data.setValor(TiposSituacoesProduto.getDescricao(
                            p.getSituacao().getCodigo()));
                } catch(ExcecaoObjetoInexistente e){
                    CSIDebug.println(e,4);
                    throw new ExcecaoInvalidColumn();
                }
            }
            else
                data.setValor("");

            retorno = data;
            break;
            default:
                throw new ExcecaoInvalidColumn();
        }
        return retorno;
    }
}
