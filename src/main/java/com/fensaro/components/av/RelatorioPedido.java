/*
 * Builds and prints a fixed-width text report of a sales order. The constructor does all the work:
 * it fetches localized labels, looks up the operator, payment plans and receipt forms through the
 * register concentrator, formats each cell with completaString, and passes each row to
 * imprimeLinha. imprimeLinha buffers rows in linhas and hands the buffer to the ImpressaoCSI
 * printer when the page size is reached, or when it is called with null, which the constructor
 * does last to flush what remains. Every column width comes from the FormatacaoRelatorioPedido
 * passed in, and the four fields must be assigned before the first row is printed.
 */
package com.fensaro.components.av;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.ImpressaoCSI;
import com.fensaro.info.pedido.FormatacaoRelatorioPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class RelatorioPedido {

    /**
     * Column widths for every label and value cell; set from the constructor argument before any
     * row is built.
     */
    private  FormatacaoRelatorioPedido formato;

    /**
     * Alignment codes for completaString: DIREITA pads on the left so the text ends at the right
     * edge, ESQUERDA pads on the right, and CENTRO alternates sides starting on the left.
     */
    private static final int ALINHA_DIREITA = 0;
    private static final int ALINHA_ESQUERDA = 1;
    private static final int ALINHA_CENTRO = 2;


    /**
     * Message keys sent together to getMsgs and later resolved with consts.busca to get the
     * localized text for each label.
     */
    private static final String PONTO_FRIO = "RELPED_NOME";
    private static final String LOJA = "RELPED_LOJA";
    private static final String PEDIDO = "RELPED_PEDIDO";
    private static final String VENDEDOR = "RELPED_VENDEDOR";
    private static final String STATUS = "RELPED_STATUS";
    private static final String TIPO_VENDA = "RELPED_TIPO";
    private static final String CLIENTE = "RELPED_CLIENTE";
    private static final String PLANOS = "RELPED_PLANOS";
    private static final String FORMAS = "RELPED_FORMAS";
    private static final String VALOR = "RELPED_VALOR";
    private static final String PRODUTOS = "RELPED_PRODUTOS";
    private static final String CODIGO_INTERNO = "RELPED_CODIGO_INTERNO";
    private static final String DESCRICAO = "RELPED_DESCRICAO";
    private static final String PRECO_UNITARIO = "RELPED_PRECO_UNITARIO";
    private static final String QUANTIDADE = "RELPED_QUANTIDADE";
    private static final String DESCONTO = "RELPED_DESCONTO";
    private static final String VALOR_DESCONTO = "RELPED_VALOR_ABSOLUTO";
    private static final String TOTAL_VENDA = "RELPED_TOTAL_VENDA";

    /**
     * Page height in lines; imprimeLinha sends the buffer to the printer once it holds this many
     * lines.
     */
    private int linhasPagina;

    /**
     * Lines accumulated for the next call to the printer.
     */
    private VetorString linhas;

    /**
     * Printer that receives each batch of lines as a String array.
     */
    private ImpressaoCSI impressao;


    // Trunca ou completa com espacos ate o tamanho informado, conforme o alinhamento
    private String completaString( String aux, int size, int pos )
    {
        // Longer text is cut to its first size characters, e.g. "abcdef" with size 4 gives "abcd";
        // text of exactly size characters is returned unchanged.
        if( aux.length() > size )
            return aux.substring( 0, size );
        else
            if( aux.length() < size )
            {
                String aux2 = new String( aux );
                int posicao = 0; // Direita

                // Any code other than ALINHA_DIREITA leaves posicao at 0, so spaces are appended
                // and the text ends up left-aligned.
                if( ( pos == ALINHA_ESQUERDA ) || ( pos == ALINHA_CENTRO ) )
                    posicao = 0; // Direita
                else
                    if( pos == ALINHA_DIREITA )
                        posicao = 1;                 // Esquerda

                // One space is added per missing character; for ALINHA_CENTRO posicao flips before
                // each space, so "ab" with size 5 is padded left, right, left and becomes "  ab ".
                for( int i = aux.length(); i < size; i++ )
                {
                    if( pos == ALINHA_CENTRO )
                        posicao = ( posicao == 0 ) ? 1 : 0;

                    if( posicao == 0 )
                        aux2 = aux2 + " ";
                    else
                        aux2 = new String( " " ) + aux2;
                }
                return aux2;
            }
        return aux;
    }


    // Acumula a linha e imprime ao completar a pagina ou ao receber null;
    // retorna true quando a proxima linha completa a pagina
    private boolean imprimeLinha( String linha )
    {
        // A null line adds nothing and only forces the buffered lines out.
        if( linha != null )
            linhas.inclui( linha );

        // Prints on an explicit null or once the buffer reaches the page size; the buffered lines
        // are copied into an array in enumeration order, since imprimeLinhas is given a String
        // array.
        if( ( linha == null ) || ( linhas.tamanho() >= linhasPagina ) )
        {
            Enumeration e = (Enumeration)linhas.elementos();

            String[] aux = new String[linhas.tamanho()];
            int cont = 0;
            while( e.hasMoreElements() )
                aux[cont++] = (String)e.nextElement();

            impressao.imprimeLinhas( aux );
        }

        // Tells the caller that the next line will fill the page, e.g. with linhasPagina 60 this
        // is true once 59 lines are buffered; the item loop uses it to repeat the column header.
        if( ( linhas.tamanho() + 1 ) >= linhasPagina )
            return true;
        else
            return false;
    }

    public static void main( String[] args )
    {
    }



    /**
     * Constructor for RelatorioPedido.
     */
    public RelatorioPedido( PedidoVenda pedido, ParametrosInternacionalizacao intern, ImpressaoCSI impressora, int tamanhoPagina,
                                 FormatacaoRelatorioPedido formatacao, InterfaceInternacionalizacao intIntern, SessaoComponente sessao,  ConcentradorCadastrosComponente concCadastros )
throws  ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida
    {
        // All labels are fetched in one call; the order's own status is added as a key so that its
        // text can be translated further down.
        ColecaoConstante consts = intIntern.getMsgs( 27, new String[]{PONTO_FRIO, LOJA,
                                                          PEDIDO, VENDEDOR, STATUS, TIPO_VENDA, CLIENTE,
                                                          PLANOS, FORMAS, VALOR, PRODUTOS,
                                                          CODIGO_INTERNO, DESCRICAO, PRECO_UNITARIO, QUANTIDADE, DESCONTO, VALOR_DESCONTO, pedido.getStatus() }, sessao );

        // Order code is the store code, the component number and the order number joined by dots,
        // with the order number passed through StringUtil.completaString with width 8 and fill
        // character '0'.
        String codPedido =   pedido.getCodigoLoja()+"."+pedido.getNumeroComponente()+"."+
                              StringUtil.completaString(String.valueOf(pedido.getNumeroPedido()),8,'0',true);

        // Guarda o formato da impressao
        formato = formatacao;

        // Cria a colecao de linhas
        linhas = new VetorString();

        // Quantidade de linhas por pagina
        linhasPagina = tamanhoPagina;

        // Componente de acesso a impressora
        impressao = impressora;

        // Imprime cabecalho do relatorio

        // Identificacao da Loja, Pedido, Ponto frio e nome do operador
        String codigoOperador = pedido.getOperador().getValor();
        // The operator code stored in the order is the key for the user lookup, whose name is
        // printed after the seller label.
        ChaveString chaveString = new ChaveString( codigoOperador );

        Usuario usuario = null;

        try
        {
          // The lookup runs in its own transaction on the products database component, opened with
          // option 6 and committed right after the search.
          concCadastros.getCadastroBancoProdutos().beginTransaction(6);
          usuario = concCadastros.getCadastroUsuarios().busca(chaveString);
          concCadastros.getCadastroBancoProdutos().commitTransaction();
        }
        catch (ExcecaoErroCAD exc)
        {
           // Each of the five register exceptions is handled the same way: the transaction is
           // rolled back and construction continues instead of passing the error on.
           concCadastros.getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (ExcecaoCADFatal exc)
        {
           concCadastros.getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (ExcecaoCADOpcaoInvalida exc)
        {
           concCadastros.getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (ExcecaoCADTransacaoEmAndamento exc)
        {
           concCadastros.getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento exc)
        {
           concCadastros.getCadastroBancoProdutos().rollbackTransaction();
        }

        String nomeOp = usuario.getNome();

        // The first line printed is a repeating 1-to-0 digit sequence that numbers the columns.
        imprimeLinha( "1234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890" );
        
        // Header line: current date and time in the locale format, the centered report name label,
        // and the store label followed by the store code, each cut or padded to its configured
        // width.
        imprimeLinha(intern.dataToString(new Data()) + " "+
                     intern.horaToString(new Hora()) + " "+
                     completaString( consts.busca( PONTO_FRIO ), formato.getTamanhoNomeLoja(), ALINHA_CENTRO ) + " " +
                     completaString( consts.busca( LOJA ) + pedido.getCodigoLoja(), formato.getTamanhoLabelLoja(),    ALINHA_ESQUERDA ) );
        // Blank lines separate the header blocks and count toward the page size like any other
        // line.
        imprimeLinha( "" );
        // Order code, then the seller shown as operator code, a dash and the user name found
        // above.
        imprimeLinha( completaString( consts.busca( PEDIDO ) + codPedido, formato.getTamanhoLabelPedido(),     ALINHA_ESQUERDA ) + " " +
                      completaString( consts.busca( VENDEDOR ) + pedido.getOperador().getValor()+"-"+nomeOp, formato.getTamanhoLabelVendedor(),  ALINHA_ESQUERDA ) );
        imprimeLinha( "" );

        String status = pedido.getStatus();
        // A missing status prints as empty text; otherwise the status value itself is the message
        // key that consts translates.
        if(status == null)
                  status = "";
        else
                  status = consts.busca(status);

        // Status, Tipo de venda
        imprimeLinha( completaString( consts.busca( STATUS ) +  status, formato.getTamanhoLabelStatus(), ALINHA_ESQUERDA ) + " " +
                      completaString( consts.busca( TIPO_VENDA ), formato.getTamanhoLabelTipoVenda(), ALINHA_ESQUERDA ) );
        // The client line is not padded, so its length depends on the client name.
        imprimeLinha( consts.busca( CLIENTE ) + pedido.getNomeCliente() );

        // Plano, Forma de recebimento, e Valor
        if( pedido.getPagamentos() != null )
        {
            // The payment block is printed only when the order has a payment collection; an empty
            // collection still prints the blank line and the column header.
            imprimeLinha( "" );
            imprimeLinha( completaString( consts.busca( PLANOS ),     formato.getTamanhoLabelPlanos(),             ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( FORMAS ), formato.getTamanhoLabelFormasRecebimento(), ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( VALOR ),    formato.getTamanhoLabelValor(),               ALINHA_DIREITA ) );

            Enumeration e = pedido.getPagamentos().elements();
            while( e.hasMoreElements() )
            {
                PagamentoPedido  pagamentoPedido = (PagamentoPedido)e.nextElement();

                FormasRecebimento f = null;
                try
                {
                    // The receipt's associated form must be a ChaveInteira, which is the key into
                    // the receipt-forms register.
                    Object obj = pagamentoPedido.getRecebimento().getFormaRecebimentoAssociada();
                    ChaveInteira chave = (ChaveInteira)obj;

                    concCadastros.getCadastroBancoProdutos().beginTransaction(6);
                    f = (FormasRecebimento)concCadastros.getCadastroFormasRecebimento().busca(chave);
                    concCadastros.getCadastroBancoProdutos().commitTransaction();
                }
                catch (ExcecaoErroCAD exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADFatal exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADOpcaoInvalida exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADTransacaoEmAndamento exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }

                PlanoPagamento p = null;

                try
                {
                    // The plan number used by the receipt is wrapped in a ChaveInteira to look up
                    // the payment plan, in a separate transaction from the form lookup.
                    ChaveInteira chave = new ChaveInteira(pagamentoPedido.getRecebimento().getPlanoUtilizado());

                    concCadastros.getCadastroBancoProdutos().beginTransaction(6);
                    p = (PlanoPagamento)concCadastros.getCadastroPlanoPagamento().busca(chave);
                    concCadastros.getCadastroBancoProdutos().commitTransaction();
                }
                catch (ExcecaoErroCAD exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADFatal exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADOpcaoInvalida exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADTransacaoEmAndamento exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento exc)
                {
                    concCadastros.getCadastroBancoProdutos().rollbackTransaction();
                }

                // Row: plan number and name, form code and description, then the gross value
                // right-aligned under the value label.
                imprimeLinha( completaString( String.valueOf(pagamentoPedido.getRecebimento().getPlanoUtilizado()) + "-" + p.getNome(),                    formato.getTamanhoLabelPlanos(),             ALINHA_ESQUERDA ) + " " +
                              completaString( String.valueOf(f.getCodigo()) + "-" + f.getDescricao(),                formato.getTamanhoLabelFormasRecebimento(), ALINHA_ESQUERDA ) + " " + 
                              completaString( intern.numeroToString(pagamentoPedido.getRecebimento().getValorBruto()), formato.getTamanhoLabelValor(),               ALINHA_DIREITA ) );
            }

        }

        // Produtos
        if( pedido.getItens() != null )
        {
            // The products block is printed only when the order has an item collection.
            imprimeLinha( "" );
            imprimeLinha( consts.busca( PRODUTOS ) );
            // Column header for the item rows; the same text is printed again whenever a page is
            // about to fill.
            imprimeLinha( completaString( consts.busca( CODIGO_INTERNO ),  formato.getTamanhoLabelCodigoInterno(), ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( DESCRICAO ),  formato.getTamanhoLabelDescricao(),      ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( PRECO_UNITARIO ), formato.getTamanhoLabelPrecoUnitario(), ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( QUANTIDADE ),   formato.getTamanhoLabelQuantidade(),    ALINHA_ESQUERDA ) + " "+
                          completaString( consts.busca( DESCONTO ), formato.getTamanhoLabelDesconto(),    ALINHA_ESQUERDA ) + " "+
                          completaString( consts.busca( VALOR_DESCONTO), formato.getTamanhoLabelValorDesconto(),  ALINHA_ESQUERDA ));

            Enumeration e = pedido.getItens().elementos();
            while( e.hasMoreElements() )
            {
                ItemPedido item = (ItemPedido)e.nextElement();
                // Each item row takes the code and full description from the product, and the
                // price, quantity, discount percent and absolute discount from the item cast to
                // ItemGenerico, with the numbers right-aligned; when imprimeLinha reports that the
                // page is about to fill, the column header is printed as the next line.
                if( imprimeLinha( completaString( item.getItem().getProduto().getCodigo(),          formato.getTamanhoLabelCodigoInterno(), ALINHA_ESQUERDA ) + " " +
                                  completaString( item.getItem().getProduto().getDescricaoCompleta(),   formato.getTamanhoLabelDescricao(),    ALINHA_ESQUERDA ) + " " +
                                  completaString( intern.numeroToString( ((ItemGenerico)item.getItem()).getPrecoPraticado()),   formato.getTamanhoLabelPrecoUnitario(), ALINHA_DIREITA ) + " " +
                                  completaString( intern.numeroToString( ((ItemGenerico)item.getItem()).getQuantidade()),   formato.getTamanhoLabelQuantidade(),    ALINHA_DIREITA ) + " " +
                                  completaString( intern.numeroToString( ((ItemGenerico)item.getItem()).getPercentualDesconto()), formato.getTamanhoLabelDesconto(), ALINHA_DIREITA ) + " " +
                                  completaString( intern.numeroToString( ((ItemGenerico)item.getItem()).getDescontoAbsoluto()), formato.getTamanhoLabelValorDesconto(),  ALINHA_DIREITA )))
                    imprimeLinha( completaString( consts.busca( CODIGO_INTERNO ),  formato.getTamanhoLabelCodigoInterno(), ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( DESCRICAO ),  formato.getTamanhoLabelDescricao(),      ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( PRECO_UNITARIO ), formato.getTamanhoLabelPrecoUnitario(), ALINHA_ESQUERDA ) + " " +
                          completaString( consts.busca( QUANTIDADE ),   formato.getTamanhoLabelQuantidade(),    ALINHA_ESQUERDA ) + " "+
                          completaString( consts.busca( DESCONTO ), formato.getTamanhoLabelDesconto(),    ALINHA_ESQUERDA ) + " "+
                          completaString( consts.busca( VALOR_DESCONTO ),  formato.getTamanhoLabelValorDesconto(),  ALINHA_ESQUERDA ));

            }
        }

        // Null sends whatever lines are still buffered to the printer.
        imprimeLinha( null );
    }
}
