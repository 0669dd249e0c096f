/*
 * Rebuilds the current order's product items from the rows picked on the product selection screen.
 * The order's product list is cleared first. Then, for each ItemProdutoInfo, the product is looked
 * up in the product catalog inside a short database transaction. A ProdutoTransacao is built from
 * its fiscal, packaging and price data, wrapped in an ItemTransacao and an ItemPedido, and
 * inserted into the order. After the products, each warranty entry is turned into an ItemGarantia
 * carrying its percentage discount. Lookup and data errors are rethrown as ExcecaoTelaAbend; the
 * four-argument overload runs the same rebuild and then sets the order's several-sellers flag.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.ItemGarantia;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Screen output side of the product selection screen; all order, catalog, user and configuration
 * access goes through the AssistenteVendas handed to the superclass.
 */
public class SaidaTelaSelecaoProdutos extends SaidaDadosTela implements IntSaidaTelaSelecaoProdutos
{

public SaidaTelaSelecaoProdutos(AssistenteVendas av) throws ExcecaoDadoInvalido {
    super(av);
}

/**
 * The order's product items are cleared before any lookup. If an item fails halfway through, the
 * items already inserted stay in the order and the remaining ones are never added, so callers get
 * a partially rebuilt order together with the exception.
 */
public void atualizaItens(Enumeration itensP, Enumeration itensG, boolean formaEtrRL) throws ExcecaoTelaGenerica {

//limpando os itens de produtos do Pedido atual
getAV().getPedido().getItensProduto().limpaItemProduto();

    // Position counter used as each ItemPedido key ("0", "1", ...). It is advanced only after an
    // item has been fully inserted.
    int i=0;
    while (itensP.hasMoreElements()) {
        Produto prodAux = null;
        ItemProdutoInfo itemP = (ItemProdutoInfo)itensP.nextElement();
        String codProduto   = itemP.getCodigo();
        int quantidade      = itemP.getQntd();
        itemP.getValorDesc(); //valor nao utilizado
        CSIBigDecimal precoVenda     = itemP.getPrcAtual();
        CSIBigDecimal percDesc      = itemP.getPercDesc();

        CodGeral codigo = null;
        try {
            // Builds the catalog key from the row's code text. A bad check digit or a bad code
            // aborts the whole rebuild with the MSG_ERRO_PROG / 005 message.
            codigo = new CodGeral(codProduto);
        } catch (ExcecaoDigitoInvalido e1) {
            e1.printStackTrace();
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e1);
        } catch (ExcecaoCodigoInvalido e2) {
            e2.printStackTrace();
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e2);
        }

        try {
            CSIDebug.println("SaidaTelaSelecaoProduto:atualizaItens->Inicio do begin");
            // The transaction wraps only the catalog lookup and is committed right after it.
            // Everything below works on the already loaded Produto.
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            CSIDebug.println("SaidaTelaSelecaoProduto:atualizaItens->depois do begin");
            CSIDebug.println("SaidaTelaSelecaoProduto:atualizaItens->antes da busca");
            prodAux = getAV().getConcentradorCadastros().getCadastroProduto().busca(codigo);
            CSIDebug.println("SaidaTelaSelecaoProduto:atualizaItens->depois da busca");
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("SaidaTelaSelecaoProduto:atualizaItens->transação fechada");

            CodGeral cod = new CodGeral(prodAux.getChaveString());
            CodAutomacao codA = (CodAutomacao)prodAux.getCodigosAutomacao().busca(prodAux.getChave());

            String entrada=null;
            CategoriaFiscalFrenteLoja catFis = prodAux.getCategoriaFiscalFrenteLoja();
            FiguraFiscalISS fig=null;
            CSIBigDecimal perc = CSIBigDecimal.getZero();

            // With no fiscal category, entrada stays null. A category of type ICMS is queried with
            // "512" and the default local; any other type is cast to an ISS category. Situation
            // "T" makes entrada the tax percentage key; any other situation code is used as
            // entrada directly.
            if(catFis!=null) {
               if (((CategoriaFiscal)catFis).getTipo().equals("ICMS"))
                  fig=((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512",LocalFiscal.LOCAL_DEFAULT);
               else
                  fig=((CategoriaFiscalISS)catFis).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
                if(((FiguraFiscal)fig).getSituacaoTributaria().equals("T"))
                    entrada = ((FiguraFiscalISS)fig).getPercentualImposto().getChaveString();
                else
                    entrada = ((FiguraFiscal)fig).getSituacaoTributaria();
            }

            // Either packaging may be absent; its transaction form is then passed to
            // ProdutoTransacao as null.
            EmbalagemQuantidade embalagemCompra = prodAux.getEmbalagemCompra();
            EmbalagemQuantidadeTransacao embalagemCompraTransacao  = null;
            if(embalagemCompra != null)
                embalagemCompraTransacao = ((EmbalagemQuantidade)embalagemCompra).getEmbalagemQuantidadeTransacao();
            EmbalagemQuantidade embalagemVenda = (EmbalagemQuantidade)prodAux.getEmbalagemVenda(codA);
            EmbalagemQuantidadeTransacao embalagemVendaTransacao = null;
            if(embalagemVenda != null)
                embalagemVendaTransacao = ((EmbalagemQuantidade)embalagemVenda).getEmbalagemQuantidadeTransacao();

            // perc is always zero here, and entrada carries the fiscal code resolved above.
            ProdutoTransacao produtoT = new ProdutoTransacao( cod,
                                                                codA.getChaveString(),
                                                                ((Produto)prodAux).getCustoUnitario(),
                                                                ((Produto)prodAux).getDescricaoCompleta(),
                                                                embalagemCompraTransacao,
                                                                embalagemVendaTransacao,
                                                                ((Produto)prodAux).getMargemTeorica(),
                                                                ((Produto)prodAux).getMercadologico().getChave(),
                                                                perc,
                                                                ((Produto)prodAux).getPrecoCusto().getValor(),
                                                                ((Preco)((Produto)prodAux).getPrecoVenda()).getValor(),
                                                                ((Produto)prodAux).getQtdeUnitariaLiquida(),
                                                                ((Produto)prodAux).getTiposEntrega(),
                                                                entrada);

            CSIBigDecimal total = CSIBigDecimal.getZero();

            // Line total is unit price times quantity from the screen. For example, 12.50 with
            // quantity 3 gives 37.50. The discount is not subtracted here; it is set separately as
            // a percentage on the item.
            total  =  ((CSIBigDecimal)precoVenda).multiply(new CSIBigDecimal(Integer.toString(quantidade)));

            ItemTransacao itemTransacao = new ItemTransacao(  produtoT,
                                                              new CSIBigDecimal(new StringBuffer("").append( quantidade ).toString()),
                                                              precoVenda,
                                                              total );

            ((ItemGenerico)itemTransacao).setIndicadorDesconto("PERCENTUAL");
            ((ItemGenerico)itemTransacao).setDesconto(percDesc);
            ItemPedido itemPedido = new ItemPedido(new StringBuffer("").append(i).toString(), itemTransacao);
            // The seller comes from the user of the current order, not from the seller column of
            // the screen row.
            itemPedido.setVendedor((ChaveString)getAV().getUsuarioPedidoAtual().getChave());
            itemPedido.setNomeVendedor(getAV().getUsuarioPedidoAtual().getNome());
            // The item is inserted before the pickup option is set on it, so that option is set on
            // the item after insertion.
            getAV().getPedido().getItensProduto().inserirItemProduto(itemPedido);

            //Caso a forma de entrega retira na loja esteja habilitada deve-se marcar a forma de entrega
            //dos itens conforme a loja corrente
            if(formaEtrRL) {
                // Store pickup uses the store code from the component configuration for every
                // product item.
                itemPedido.setFormaEntrega(new RetiraLoja(((ConfComponente)getAV().getConfAV()).getCodigoLoja()));
            }

            i++;
        } catch (ExcecaoObjetoInexistente eoi) {
            // Rollback errors are swallowed so that the original lookup failure is the one
            // reported.
            try {
                //Fecha a transação aberta
                getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch(ExcecaoP2k p2k) {}
            // A product code with no catalog entry aborts with the MSG_ERRO_PROG / 005 message.
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005", eoi);
        } catch (ExcecaoP2k ep) {
            try {
                //Fecha a transação aberta
                getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch(ExcecaoP2k p2k) {}
            // Any other P2k failure is reported as a database access error with code 002.
            throw new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD","002", ep);
        }
    }

    // Warranty numbering restarts at zero, independent of the product positions.
    i=0;
    while (itensG.hasMoreElements()) {
        ItemGarantiaInfo itemG = (ItemGarantiaInfo)itensG.nextElement();
        ItemGarantia item = null;
        try {
            // Any ExcecaoDadoInvalido or ExcecaoStringInvalido raised while building or
            // configuring the warranty aborts with MSG_ERRO_PROG.
            item = new ItemGarantia(String.valueOf(i), itemG.getGarantia());
            item.setDesconto(itemG.getPercDesc());
            item.setTipoDesconto((byte) 0);
            i++;
        } catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
        } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
        }
    }
}

/**
 * The several-sellers flag is set only after the items rebuild without error. If the rebuild
 * throws, the flag keeps its previous value.
 */
public void atualizaItens(Enumeration itensP, Enumeration itensG, boolean vendedDiv, boolean formaEtrRL ) throws ExcecaoTelaGenerica {
    atualizaItens(itensP, itensG, formaEtrRL);
    getAV().getPedido().setPermiteVendedoreDiversos(vendedDiv);
}

public void geraTransacaoLOG() throws ExcecaoTelaGenerica {}

}
