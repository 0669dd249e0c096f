/*
 * Fills the sales-order screen's dictionary fields from the order held by the AV component's CMOS
 * manager, then shows the main AV screen. processa drives the work: it checks the component types,
 * copies client and seller data, empties the item list and rebuilds it one row at a time through
 * atualizaItensPedido, then fills plan, form and totals. For the first payment it looks up the
 * plan and form through buscaPlano and buscaForma, each inside a short database transaction. Item
 * rows are fixed-width strings whose last five characters hold a sequence number, and every row is
 * renumbered each time a row is added.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Micro-operation with no fields of its own: everything it reads and writes lives in the
 * component's dictionary, configuration and CMOS order.
 */
public class MicAtualizaCamposPedido extends MicroOperacao {

    public MicAtualizaCamposPedido() {

    }

    /**
     * Builds one display row for itemPedido, appends it to the PRODUTOS_PEDIDOS_SIMPLIFICADO
     * array, then rewrites the sequence suffix of every row so the numbers follow list order. It
     * appends to whatever the array already holds, so processa must empty the array first;
     * otherwise rows from an earlier run would be kept and numbered along with the new ones. A
     * missing array field surfaces as ExcecaoCampoNaoEncontrado for processa to report.
     */
    private final void atualizaItensPedido(AV av, ItemPedido itemPedido) throws ExcecaoCampoNaoEncontrado {

        // These are the shared number-formatting settings. The mask is changed temporarily further
        // down, so this same object is the one that must be restored.
        ParametrosInternacionalizacao inter = av.getConfiguracao().getParametroInternacionalizacao();

        av.getGerenciadorFrames();
        Dicionario dic = av.getDicionario();
        ConjuntoCampo campos = dic.getConjuntoCampos();

        ItemTransacao itemTransacao = itemPedido.getItem();
        ProdutoTransacao produto = itemTransacao.getProduto();

        CampoArray cItensPedido = (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS_SIMPLIFICADO");
        ConjuntoCampo itens = null;
        if (produto == null) {
            itens = new ConjuntoCampo();
        } else {
            itens = cItensPedido.getConjuntoDeCampos();
        }

        // Each row is a composite holding a single complete field, INFORMACOES_ITEM_PEDIDO, whose
        // value is the whole concatenated line.
        CampoComposto cComposto = new CampoComposto();
        cComposto.setNome("PRODUTO_PEDIDO_SIMPLIFICADO");
        CampoCompleto campoInfoItem = new CampoCompleto();
        campoInfoItem.setNome("INFORMACOES_ITEM_PEDIDO");

        char complemento = ' ';
        String cod, desc, unid, vUnit, quant;
        String descont, vTotal, entrega, sequencial;
        // Column widths of the fixed-width row. When a description, unit or delivery code is cut,
        // a space is appended after the cut text. For example, a 30-character description becomes
        // its first 23 characters plus a space, 24 in all.
        int tamCampoCodigo = 14;
        int tamCampoDescricao = 23;
        int tamCampoUnidade = 7;
        int tamCampoValorUnit = 11;
        int tamCampoQuantidade = 11;
        int tamCampoDesconto = 12;
        int tamCampoValorTotal = 11;
        int tamCampoEntrega = 8;
        int tamCampoSequencial = 5;

        // ----- Armazenar o código de automação
        cod = produto.getCodigoAutomacao();
        // Long codes are cut to 14 characters before centring, so centring never starts from more
        // than the column width.
        if (cod.length() > tamCampoCodigo) {
            cod = cod.substring(0, tamCampoCodigo);
        }
        cod = StringUtil.centraliza(cod, tamCampoCodigo);
        // ----- Armazenar a descrição completa
        desc = produto.getDescricaoCompleta();
        if (desc.length() > tamCampoDescricao) {
            desc = desc.substring(0, tamCampoDescricao) + " ";
        } else {
            desc = StringUtil.completaString(desc, (tamCampoDescricao + 1), complemento, 4);
        }
        // ----- Armazenar a unidade de venda
        unid = "";
        // The unit column is filled only when the sale packaging, its unit and that unit's code
        // are all present. Otherwise unid stays empty, adds no characters to the row, and the
        // later columns move left.
        if (((produto.getEmbalagemVenda() != null) && (produto.getEmbalagemVenda().getUnidade() != null)) && (((ConstanteBDTransacao) produto.getEmbalagemVenda().getUnidade()).getCodigo() != null)) {
            unid = ((ConstanteBDTransacao) produto.getEmbalagemVenda().getUnidade()).getCodigo();
            if (unid.length() > tamCampoUnidade) {
                unid = unid.substring(0, tamCampoUnidade) + " ";
            } else {
                unid = StringUtil.centraliza(unid, (tamCampoUnidade + 1));
            }
        }
        // The quantity is read from the item cast to ItemGenerico and feeds both the line total
        // and the quantity column.
        CSIBigDecimal quantidade = ((ItemGenerico) itemTransacao).getQuantidade();
        // ----- Armazenar o valor unitário
        vUnit = inter.numeroToString(produto.getPrecoVenda());
        vUnit = StringUtil.completaString(vUnit, tamCampoValorUnit, complemento, 3);
        // ----- Armazenar o desconto
        descont = inter.numeroToString(itemPedido.getDescontoItem());
        descont = StringUtil.completaString(descont, tamCampoDesconto, complemento, 3);
        // ----- Armazenar o total
        vTotal = inter.numeroToString(((ItemGenerico) itemTransacao).getValorTotal().subtract(itemPedido.getDescontoItem().multiply(quantidade, 2, 4)));
        // vTotal is the item's total minus the per-unit discount times the quantity, with the
        // product kept at scale 2. For example, a 30.00 total with a 1.50 discount on 3 units
        // shows 25.50.
        vTotal = StringUtil.completaString(vTotal, tamCampoValorTotal, complemento, 3);

        // ----- Armazenar a forma de entrega
        entrega = itemPedido.getFormaEntrega().getCodForma();
        // Delivery codes longer than 8 are cut and followed by a space; shorter ones are centred
        // in 8.
        if (entrega.length() > tamCampoEntrega) {
            entrega = entrega.substring(0, tamCampoEntrega) + " ";
        } else {
            entrega = StringUtil.centraliza(entrega, tamCampoEntrega);
        }
        // ----- Armazenar o sequencial
        sequencial = (itens.size() + 1) + "";
        // The provisional sequence is the row's future position (current size + 1), filled with
        // '0' to three characters. The loop below recomputes it anyway, but the row must end in a
        // sequence column for that loop to strip.
        sequencial = StringUtil.completaString(sequencial, 3, '0', true);
        // A sequence longer than 5 characters is cut; a shorter one is centred in 5.
        if (sequencial.length() > tamCampoSequencial) {
            sequencial = sequencial.substring(0, tamCampoSequencial);
        } else {
            sequencial = StringUtil.centraliza(sequencial, tamCampoSequencial);
        }
        //Guardando mascara do número
        String mascaraDefault = inter.getPadraoNumero();
        //Ajustando a mascara para Z.ZZ9,999
        inter.setPadraoNumero("Z.ZZ9,999");
        // ----- Armazenar a quantidade
        quant = inter.numeroToString(quantidade);
        // The quantity above was formatted under the fixed mask Z.ZZ9,999 instead of the
        // configured pattern. The original mask is restored right after, before any other value
        // uses the shared parameters.
        quant = StringUtil.completaString(quant, tamCampoQuantidade, complemento, 3);
        //Voltando mascara original
        inter.setPadraoNumero(mascaraDefault);
        // The concatenation order here is the row layout. The renumbering loop depends on
        // sequencial being the last column.
        String informacoesItem = cod + desc + unid + vUnit + quant + descont + vTotal + entrega + sequencial;
        campoInfoItem.setValorAtual(informacoesItem);
        ConjuntoCampoUnitario conjCampoUnitario = cComposto.getConjuntoCamposUnitarios();
        conjCampoUnitario.inclui(campoInfoItem);
        // The new row goes after any rows added by earlier calls in the same run of processa.
        itens.inclui(cComposto);

        // Rows are copied into a new set in the same order, and that set then replaces the array's
        // contents.
        ConjuntoCampo newItens = new ConjuntoCampo();

        // Renumera o sequencial ao final de cada linha de item
        for (int i = 0; i < itens.size(); i++) {
            CampoComposto cc = (CampoComposto) itens.elementoEm(i);
            ConjuntoCampoUnitario ccu = cc.getConjuntoCamposUnitarios();
            CampoCompleto c = (CampoCompleto) ccu.getCampoUnitario("INFORMACOES_ITEM_PEDIDO");

            String valor = ((CampoDisplay) c).getValorAtual();
            // ----- Armazenar o sequencial
            String seq = (i + 1) + "";
            seq = StringUtil.completaString(seq, 3, '0', true);
            // Drops the last 5 characters, the old sequence column, before appending the new one.
            // This relies on every row in the array having been built by this method with the
            // sequence column last.
            valor = valor.substring(0, valor.length() - tamCampoSequencial);
            if (seq.length() > tamCampoSequencial) {
                seq = seq.substring(0, tamCampoSequencial);
            }
            // Unlike the first pass, centring here is applied even after a cut.
            seq = StringUtil.centraliza(seq, tamCampoSequencial);
            valor = valor + seq;
            ((CampoDisplay) c).setValorAtual(valor);
            newItens.inclui(cc);
        }
        // Stores the renumbered rows back in the array field.
        cItensPedido.setConjuntoDeCampos(newItens);
    }

    /**
     * Returns 2 once a cast error or a missing dictionary field has been reported. Otherwise it
     * returns 0 after filling the fields and showing the screen. A screen display failure is
     * reported but still returns 0.
     */
    @Override
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        // Both casts sit in one try. A component that is not an AV, or a CMOS that is not the AV
        // manager, becomes a single invalid-data error before any field is touched.
        try {
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) control.getCmos();
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
            return 2;
        }

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        Dicionario dic = av.getDicionario();
        ConjuntoCampo conj = dic.getConjuntoCampos();

        // The order shown on screen lives in the CMOS manager, and every value written below is
        // read from it.
        PedidoVenda pedidoVenda = cmos.getPedido();
        ItemPedido itemPedido = null;

        ClienteTransacao cliente = pedidoVenda.getClientePedido();

        // Client and seller fields are written only when the order has a client. With no client,
        // this method leaves them unchanged.
        if (cliente != null) {
            try {

                CampoCompleto cCodigoCliente = (CampoCompleto) conj.getCampo("CODIGO_CLIENTE");
                CampoCompleto cNomeCliente = (CampoCompleto) conj.getCampo("NOME_DO_CLIENTE");
                ((CampoDisplay) cCodigoCliente).setValorAtual(pedidoVenda.getClientePedido().getChaveString());
                ((CampoDisplay) cNomeCliente).setValorAtual(pedidoVenda.getClientePedido().getNome());

                // The seller code shown is the operator's toString value, and the name comes from
                // the order.
                CampoCompleto cCodigoVendedor = (CampoCompleto) conj.getCampo("VENDEDOR_PEDIDO");
                CampoCompleto cNomeVendedor = (CampoCompleto) conj.getCampo("NOME_VEND_PED");
                ((CampoDisplay) cCodigoVendedor).setValorAtual(pedidoVenda.getOperador().toString());
                ((CampoDisplay) cNomeVendedor).setValorAtual(pedidoVenda.getNomeOperador());
            } catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
                return 2;
            }
        }
        try {
            // The item array is replaced with an empty set because atualizaItensPedido appends to
            // its current contents. Without this, each run would add the order's items again.
            CampoArray cItens = (CampoArray) conj.getCampo("PRODUTOS_PEDIDOS_SIMPLIFICADO");
            ConjuntoCampo campoItens = new ConjuntoCampo();
            cItens.setConjuntoDeCampos(campoItens);

        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
            return 2;
        }
        InfoItemProdutos infoItens = pedidoVenda.getItensProduto();

        if (infoItens != null) {

            ConjuntoItemPedido itens = infoItens.getTabelaItens();

            if (itens != null) {
                // Items are visited in the set's sorted order, which becomes the row order and
                // numbering. A missing field stops the loop at once, and rows already added stay
                // in place.
                Vector v = itens.elementosOrdenados();
                for (int i = 0; i < v.size(); i++) {
                    itemPedido = (ItemPedido) v.elementAt(i);
                    try {
                        atualizaItensPedido(av, itemPedido);
                    } catch (ExcecaoCampoNaoEncontrado e) {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
                        return 2;
                    }
                }
            }
        }

        /* ------------------------------------- Dados Agregados ---------------------------------------*/
        try {
            // All eleven fields are looked up before anything is written, so a missing one aborts
            // before any aggregate value changes.
            CampoCompleto cSubTotal = (CampoCompleto) conj.getCampo("SUBTOTAL_PEDIDO");
            CampoCompleto cDescontoPedido = (CampoCompleto) conj.getCampo("DESCONTO_PEDIDO");
            CampoCompleto cTotal = (CampoCompleto) conj.getCampo("TOTAL_PEDIDO");
            CampoCompleto cCodigoForma = (CampoCompleto) conj.getCampo("FORMA_PEDIDO");
            CampoCompleto cDescricaoForma = (CampoCompleto) conj.getCampo("ID_FORMA");

            CampoCompleto cCodigoPlano = (CampoCompleto) conj.getCampo("PLANO_PEDIDO");
            CampoCompleto cDescricaoPlano = (CampoCompleto) conj.getCampo("DESCRICAO_PLANO_PAGAMENTO");
            CampoCompleto cValorPlanoForma = (CampoCompleto) conj.getCampo("VALOR_BRUTO_PLANO");
            CampoCompleto cEncargo = (CampoCompleto) conj.getCampo("ENCARGOS_PLANO");
            CampoCompleto cDescontoPlano = (CampoCompleto) conj.getCampo("DESCONTOS_PLANO");
            CampoCompleto cValorLiquido = (CampoCompleto) conj.getCampo("VALOR_LIQUIDO_PLANO");

            CSIBigDecimal totalPedido = pedidoVenda.getTotalPedido();
            // Accumulates the gross value of every payment in the order.
            CSIBigDecimal totalPagtos = CSIBigDecimal.getZero();

            ConjuntoPagamentoPedido conjunto = pedidoVenda.getConjuntoPagamentos();
            Vector vetor = conjunto.elementosOrdenados();
            // Every payment's gross value is summed, but plan and form details come only from the
            // first payment in sorted order. With no payments, the plan and form fields are left
            // unchanged and the subtotal equals the order total.
            for (int i = 0; i < vetor.size(); i++) {
                PagamentoPedido pagto = (PagamentoPedido) vetor.elementAt(i);

                Recebimento recebimento = pagto.getRecebimento();
                // Somente o primeiro pagamento tem plano e forma exibidos
                if (i == 0) {
                    try {
                        // The plan key is built from the receipt's plan number, while the form key
                        // is cast directly to ChaveInteira. If either lookup throws, the lookup
                        // itself has already reported the error, and the catch below blanks all
                        // eight plan and form fields instead of aborting.
                        PlanoPagamento plano = buscaPlano(av, new ChaveInteira(recebimento.getPlanoUtilizado()));
                        FormasRecebimento forma = buscaForma(av, (ChaveInteira) recebimento.getFormaRecebimentoAssociada());

                        ((CampoDisplay) cCodigoPlano).setValorAtual(new StringBuffer("").append(plano.getCodigo()).toString());
                        ((CampoDisplay) cDescricaoPlano).setValorAtual(plano.getNome());
                        ((CampoDisplay) cCodigoForma).setValorAtual(new StringBuffer("").append(forma.getCodigo()).toString());
                        ((CampoDisplay) cDescricaoForma).setValorAtual(forma.getDescricao());
                        // Gross, charges, discount and net amounts are shown exactly as the
                        // receipt holds them, formatted with the configured number mask.
                        CSIBigDecimal valorBruto = recebimento.getValorBruto();
                        CSIBigDecimal encargo = recebimento.getValorTotalEncargo();
                        CSIBigDecimal desconto = recebimento.getDesconto();
                        CSIBigDecimal valorLiquido = recebimento.getValorLiquido();
                        String valorBrutoStr = inter.numeroToString(valorBruto);
                        String encargoStr = inter.numeroToString(encargo);
                        String descontoStr = inter.numeroToString(desconto);
                        String valorLiquidoStr = inter.numeroToString(valorLiquido);
                        ((CampoDisplay) cValorPlanoForma).setValorAtual(valorBrutoStr);
                        ((CampoDisplay) cEncargo).setValorAtual(encargoStr);
                        ((CampoDisplay) cDescontoPlano).setValorAtual(descontoStr);
                        ((CampoDisplay) cValorLiquido).setValorAtual(valorLiquidoStr);
                    } catch (ExcecaoLocal | ExcecaoNaoLocal e) {
                        ((CampoDisplay) cCodigoPlano).setValorAtual("");
                        ((CampoDisplay) cDescricaoPlano).setValorAtual("");
                        ((CampoDisplay) cCodigoForma).setValorAtual("");
                        ((CampoDisplay) cDescricaoForma).setValorAtual("");
                        ((CampoDisplay) cValorPlanoForma).setValorAtual("");
                        ((CampoDisplay) cEncargo).setValorAtual("");
                        ((CampoDisplay) cDescontoPlano).setValorAtual("");
                        ((CampoDisplay) cValorLiquido).setValorAtual("");
                    }

                }
                // Every payment contributes here, not only the first one.
                CSIBigDecimal totPagto = pagto.getRecebimento().getValorBruto();
                totalPagtos = totalPagtos.add(totPagto);
            }
            // The subtotal is what the payments do not yet cover. For example, an order of 100.00
            // with payments of 60.00 and 25.00 shows 15.00, while the total field shows the full
            // 100.00.
            CSIBigDecimal subTotal = totalPedido.subtract(totalPagtos);
            CSIBigDecimal descontoPedido = pedidoVenda.getDesconto();
            // The total field repeats the order total read at the start of this block.
            CSIBigDecimal total = pedidoVenda.getTotalPedido();

            ((CampoDisplay) cSubTotal).setValorAtual(inter.numeroToString(subTotal));
            ((CampoDisplay) cDescontoPedido).setValorAtual(inter.numeroToString(descontoPedido));
            ((CampoDisplay) cTotal).setValorAtual(inter.numeroToString(total));
        } catch (ExcecaoCampoNaoEncontrado encontrado) {

            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
            return 2;
        }


        try {
            // The main AV screen is shown in its inverted form using the filled dictionary. A
            // failure is reported through the AV, but processa still returns 0 below.
            gerFrame.exibeTelaInvertida("telaprincipalav", dic);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
        }

        return 0;
    }

    /**
     * Looks up a receipt form by integer key inside a product-database transaction that brackets
     * only the lookup and commits on success. Every failure rolls back, ignores any rollback
     * error, reports through the AV and rethrows, so processa can blank the plan and form fields.
     */
    private FormasRecebimento buscaForma(AV av, Chave chave) throws ExcecaoLocal, ExcecaoNaoLocal {
        CADBancoProdutos bd = null;
        FormasRecebimento forma = null;
        try {
            CadastroFormasRecebimento cadForma = av.getConcentradorCadastros().getCadastroFormasRecebimento();
            bd = av.getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);
            forma = cadForma.busca((ChaveInteira) chave);
            bd.commitTransaction();

            return forma;
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ee) {
            }
            av.trataExcecaoMic("ERRO_FORMA_INEXISTENTE");
            CSIDebug.println("MicBuscaForma::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ee) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "ERRO_BD_FORMA");
            throw e;
        } catch (ExcecaoNaoLocal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ee) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "ERRO_BD_FORMA");
            throw e;
        }
    }//fim buscaForma

    /**
     * Same flow as buscaForma, but it reads from the payment-plan registry. A missing plan is
     * reported under ERRO_PLANO_INEXISTENTE, and other failures under TVP_MSG_ERRO_ACESSO_PLANOS,
     * then rethrown to processa.
     */
    private PlanoPagamento buscaPlano(AV av, Chave chave) throws ExcecaoLocal, ExcecaoNaoLocal {

        CADBancoProdutos bd = null;
        PlanoPagamento planoPagamento = null;

        try {
            CadastroPlanoPagamento cadPlanoPagamento = av.getConcentradorCadastros().getCadastroPlanoPagamento();
            bd = av.getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);
            planoPagamento = cadPlanoPagamento.busca((ChaveInteira) chave);
            bd.commitTransaction();

            return planoPagamento;
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ex) {
            }
            av.trataExcecaoMic("ERRO_PLANO_INEXISTENTE");
            CSIDebug.println("MicBuscaPlano::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ex) {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "TVP_MSG_ERRO_ACESSO_PLANOS");
            throw e;
        } catch (ExcecaoNaoLocal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "TVP_MSG_ERRO_ACESSO_PLANOS");
            throw e;
        }
    }//fim buscaPlano
}
