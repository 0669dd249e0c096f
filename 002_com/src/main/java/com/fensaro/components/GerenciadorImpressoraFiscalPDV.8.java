/*
 * Prints a consumer receipt for an electronic consumer invoice (NFC-e) on the PDV's printer as one
 * non-fiscal report. It takes store details from the configuration and the invoice data from
 * AnalisadorDANFCeEcologica. It also reads sale state kept in the GerenciadorCMOS held by the
 * peripherals controller: products, pedido items, payments, TEF responses and totals. Output runs
 * in a fixed order between gerenciador.iniciaCNF and gerenciador.finalizaCNF: header, item lines
 * (unless eco mode is on), totals and payments, tax message, access key, consumer, protocol and
 * NSU.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.EmuladorImpressoraUtil;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Fiscal printer manager that adds NFC-e receipt printing to GerenciadorImpressoraPDV and uses the
 * inherited componente and gerenciador fields.
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV
{
    /**
     * Store identity fields are static, so every instance shares them, and each call to
     * imprimeDANFENFCeEcologica overwrites them from the store configuration before anything is
     * printed.
     */
    private static String nomeEmpresa;
    private static String[] endereco;
    private static String cnpj;
    private static String ie;
    private static String nomeLoja;
    private static String codigoLoja;

    /**
     * Returns true only when the whole receipt, including finalizaCNF, runs without throwing. It
     * returns false when no usable invoice is available or when any failure reaches the outer
     * catch, and in that case finalizaCNF is not called.
     */
    public boolean imprimeDANFENFCeEcologica(TransVendaComPedidoExtensivel transacao)
    {
        // Holds the TEF response of the current payment and is reset to null for each payment in
        // the payment loop.
        RespostaCTF respostaCTF = null;

        // The CMOS is reached through the peripherals controller and cast to GerenciadorCMOS, so a
        // controller returning another CMOS type throws here, before the try block.
        ControladorPerifericos control  = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosNFCE param = cmos.getParametrosNFCe();

        nomeEmpresa = componente.getConfiguracao().getLoja().getNomeFantasia();
        nomeLoja = componente.getConfiguracao().getLoja().getNome();
        codigoLoja = componente.getConfiguracao().getLoja().getCodigo();

        // Builds two address lines: street type, street and number on the first, then district,
        // city and state on the second.
        String[] enderecoRec = new String[2];
        enderecoRec[0] = componente.getConfiguracao().getLoja().getEndereco().getTipoLogradouro() + " " + componente.getConfiguracao().getLoja().getEndereco().getLogradouro() + ", " + componente.getConfiguracao().getLoja().getEndereco().getNumero();
        enderecoRec[1] = componente.getConfiguracao().getLoja().getEndereco().getBairro() + ", " + componente.getConfiguracao().getLoja().getEndereco().getCidade() + " - " + componente.getConfiguracao().getLoja().getEndereco().getUF();
        endereco = enderecoRec;
        cnpj = componente.getConfiguracao().getLoja().getCGC().getChaveString();
        ie = componente.getConfiguracao().getLoja().getInscricaoEstadual();

        try
        {
            // Syncs the CMOS NFC-e number with the last note issued for the store's CNPJ and this
            // component number. Any failure is only logged, and printing goes on with whatever
            // number the CMOS already had.
            cmos.setNumeroNFCe(AnalisadorDANFCeEcologica.getMyInstance().getUltimaNota(componente), AnalisadorDANFCeEcologica.recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente());
        }
        catch(Throwable e)
        {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: imprimeDANFENFCeEcologica :: Erro ao buscar a \u00faltima NFCe emitida pela serie");
        }

        // An invoice is printed only when one is returned and its client action code equals 1.
        // Otherwise the operator display shows a message and the method returns false without
        // opening a report.
        DadosDANFENFCeEcologica danfe = AnalisadorDANFCeEcologica.getMyInstance().solicitaDANFE(componente);
        if (danfe == null || danfe.getAcaoMIDeClient() != 1)
        {
            try
            {
                // A display failure is ignored, so the method still returns false instead of
                // throwing.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
            }
            catch (ExcecaoNaoLocal e1)
            {
            }
            return false;
        }

        // Falls back to zero when the transaction has no average tax total, so the IBPT message
        // always has a number to show.
        CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;
        if (transacao.getValorTotalImpostoMedio() != null)
            valorImposto = transacao.getValorTotalImpostoMedio();

        // The separator is a run of dashes as wide as the printer's maximum text line.
        String separador = StringUtil.completaString("", gerenciador.getTamanhoMaximoLinhaTexto(), '-', false);
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        try
        {
            // Opens the non-fiscal report. Every imprimeTexto call below belongs to it until
            // finalizaCNF.
            gerenciador.iniciaCNF(RelatoriosGerenciais.getDescricao("RG13"));

            // The header text comes from the emulator parameter; when it is missing or blank, a
            // fixed "CUPOM DE VENDA" banner is printed instead.
            String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscal");
            if(header != null && header.trim().length() != 0)
            {
                header = replace(header);

                String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                String linha;

                // The loop stops at lines.length - 1, so the last element returned by
                // getParameterLines is never printed. Each line printed is centred to the printer
                // width.
                for(int ct = 0; ct < lines.length - 1; ct++)
                {
                    linha = centralizaLinha(lines, ct,gerenciador.getTamanhoMaximoLinhaTexto());
                    gerenciador.imprimeTexto(linha);
                }

                    // The three DANFE title lines are printed only together with a configured
                    // header.
                    gerenciador.imprimeTexto(separador);
                    gerenciador.imprimeTexto(StringUtil.centraliza("DANFE NFC-e Documento Auxiliar", gerenciador.getTamanhoMaximoLinhaTexto()));
                    gerenciador.imprimeTexto(StringUtil.centraliza("da Nota Fiscal de Consumidor Eletronica", gerenciador.getTamanhoMaximoLinhaTexto()));
                    gerenciador.imprimeTexto(StringUtil.centraliza("Nao Permite aproveitamento de credito de ICMS", gerenciador.getTamanhoMaximoLinhaTexto()));
            }
            else
            {
                gerenciador.imprimeTexto("******************************************");
                gerenciador.imprimeTexto("              CUPOM DE VENDA              ");
                gerenciador.imprimeTexto("******************************************");
            }
                gerenciador.imprimeTexto(separador);

            // Eco mode is on only when the constant exists and its value is "true", ignoring case.
            // In eco mode the whole item listing below is skipped and printing goes straight to
            // the totals.
            boolean isModoEcologico = ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_MODO_ECOLOGICO") &&
                                      ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_MODO_ECOLOGICO").equalsIgnoreCase("true");
            if(!isModoEcologico)
            {
                gerenciador.imprimeTexto("ITEM CODIGO          DESCRICAO                         ");
                gerenciador.imprimeTexto("          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)");
                gerenciador.imprimeTexto(separador);

                // Walks every event of the transaction in its stored order. Only ItemNaoCadastrado
                // and ItemRegistrado events print anything, and events of any other type are
                // passed over.
                Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
                EventoTransacao ev;
                ItemRegistrado item = null;
                ItemNaoCadastrado itemNaoCad = null;

                ProdutoTransacao prod;
                String entrada;
                CSIBigDecimal percTrib;

                // Running item number printed on each line. It grows only when an item is actually
                // printed, so cancelled or failed items leave no gaps.
                int numItem = 1;

                while(en.hasMoreElements())
                {
                    item = null;
                    itemNaoCad = null;

                    ev = (EventoTransacao) en.nextElement();
                    prod = null;

                    // Every path out of this block either continues the loop or throws, so an
                    // ItemNaoCadastrado is never also handled by the ItemRegistrado branch below.
                    if (ev instanceof ItemNaoCadastrado)
                    {
                        String uf = "";

                        try
                        {
                            // The state is looked up before the cancelled check. If the lookup
                            // fails, the item is skipped without any error report.
                            uf = buscaUF(componente);
                        }
                        catch(ExcecaoP2k e)
                        {
                            continue;
                        }

                        itemNaoCad = (ItemNaoCadastrado) ev;

                        // Product data, product code and mercadological code for this item come
                        // from the CMOS's current product, not from the event; only quantity,
                        // price and status come from the event.
                        Produto prod1 = cmos.getProduto();
                        CodAutomacao codAutomacao = null;
                        if(itemNaoCad.getStatus().equals("cancelada")) continue;

                        try
                        {
                            // An invalid product code is reported through trataExcecaoMic with
                            // "ERRO11", and the item is skipped.
                            codAutomacao = geraCodigoAutomacao(cmos.getCodigoProduto());
                        }
                        catch(ExcecaoCodAutomacaoInvalido ex)
                        {
                            TransacaoErroRN transacaoErroRN = TransacaoErroRN.getTransacao("Produto Inv\u00e1lido",ex,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroRN, "ERRO11");
                            continue;
                        }

                        try
                        {
                            // Builds the transaction product using the tax percentage and printer
                            // entry found for the store's state.
                            prod = prod1.getProdutoTransacao(codAutomacao,
                                                buscaPercentual(prod1, uf),
                                                buscaEntrada(prod1, uf), null,  null, null);
                            // With USA_DESCRICAO_PRODUTO_COMPACTA set to true, the compact
                            // description replaces the full one on the printed line.
                            if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") &&
                               new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")).booleanValue())
                            {
                                prod.setDescricaoCompleta(prod1.getDescricaoCompacta());
                            }

                            entrada = prod.getEntradaImpressora();
                            percTrib = prod.getPercentualTributacao();

                            // A missing tax percentage is printed as zero.
                            if (percTrib == null)
                            {
                                percTrib = CSIBigDecimal.ZERO;
                            }

                            CSIBigDecimal quantidade = itemNaoCad.getQuantidade();
                            CSIBigDecimal desconto = CSIBigDecimal.getZero();
                            CSIBigDecimal pPrat = itemNaoCad.getPrecoPraticado();
                            // The unit price is rounded to two decimals, and the line total is
                            // quantity times that price, also at two decimals. For example,
                            // quantity 2 and price 4.50 give a total of 9.00.
                            CSIBigDecimal aux1 = pPrat.add(desconto);
                            aux1 = aux1.setScale(2, 4);
                            CSIBigDecimal aux2 = quantidade.multiply(aux1, 2, 4);
                            CSIBigDecimal aux3 = desconto.multiply(quantidade, 2, 4);

                            // Preparando a string de venda para a emissão do comprovante
                            String detalheVenda1 = StringUtil.completeStringZERO("" + numItem, 3);
                            // Each detail line is cut to the printer width so it never wraps.
                            if(detalheVenda1.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda1 = detalheVenda1.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            // The second line holds the mercadological code, zero-padded to 14
                            // characters, then two spaces and the description.
                            String detalheVenda2 = StringUtil.completeStringZERO(cmos.getMercadologico().getCodMercadologico(), 14) + "  " +  prod.getDescricaoCompleta().trim();
                            if(detalheVenda2.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda2 = detalheVenda2.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            String detalheVenda3_1 =  "    " + quantidade.toString() + " UNIDADE X " + aux1.toString() +  "    " +  entrada + " " + StringUtil.formatarValor(percTrib, 2, ',', '.');
                            // The line total is padded with spaces to the width left after the
                            // quantity and price text. For example, with a 48-column printer and a
                            // 30-character first part, the total gets 18 columns, so both parts
                            // fill exactly one line.
                            String detalheVenda3_2 =  StringUtil.completaString(aux2.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - detalheVenda3_1.length(), ' ', true);
                            String detalheVenda4 = null;
                            if (aux3.greater(CSIBigDecimal.ZERO))
                            {
                               String ini = "desconto item " + StringUtil.completeStringZERO("" + numItem, 3);
                               detalheVenda4 = StringUtil.completaString("-" + aux3.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - ini.length(), ' ', true);
                            }

                            numItem++;

                            gerenciador.imprimeTexto(detalheVenda1);
                            gerenciador.imprimeTexto(detalheVenda2);
                            gerenciador.imprimeTexto( detalheVenda3_1 + detalheVenda3_2);
                            if( detalheVenda4 != null ) gerenciador.imprimeTexto( detalheVenda1.substring(0, gerenciador.getTamanhoMaximoLinhaTexto()-1) );
                            // After printing, the loop moves to the next event and skips the
                            // registered-item check.
                            continue;
                        }
                        catch(ExcecaoFiguraFiscalInexistente exc)
                        {
                            // Invalid fiscal figure or category errors are reported with "PDV175"
                            // and fiscal printer errors with "ERRO_VENDE_PRODUTO". In each case
                            // only this item is dropped and the listing goes on.
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Figura Fiscal Inv\u00e1lida",exc,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "PDV175");
                            continue;
                        }
                        catch(ExcecaoCategoriaFiscalInvalida exc)
                        {
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inv\u00e1lida",exc , componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "PDV175");
                            continue;
                        }
                        catch(ExcecaoErroFiscal exce)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+exce.getCodigoErroFiscal(), exce, componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
                            continue;
                        }
                    }

                    if (ev instanceof ItemRegistrado)
                    {
                        item = (ItemRegistrado) ev;
                        // Cancelled items are skipped before any lookup or numbering.
                        if( item.getStatus().equals("cancelada")) continue;

                        prod = item.getItem().getProduto();

                        // The product text for the second line comes from defineLinhaProdutoNormal
                        // using the CMOS serial number.
                        String linhaProd  = defineLinhaProdutoNormal(prod, cmos.getSerialNumber());

                        // For special products, the printer entry is taken from the wrapped
                        // product, not from the wrapper.
                        if (prod instanceof ProdutoEspecialTransacao)
                        {
                            entrada = ((ProdutoEspecialTransacao) prod).getProduto().getEntradaImpressora();
                        }
                        else
                        {
                            entrada = prod.getEntradaImpressora();
                        }

                        percTrib = prod.getPercentualTributacao();

                        if (percTrib == null)
                        {
                            percTrib = CSIBigDecimal.ZERO;
                        }

                        ItemTransacao itemAux = item.getItem();
                        CSIBigDecimal quantidade = itemAux.getQuantidade();
                        CSIBigDecimal desconto = itemAux.getDesconto();
                        CSIBigDecimal pPrat = itemAux.getPrecoPraticado();
                        CSIBigDecimal prTotal = itemAux.getValorTotal();
                        CSIBigDecimal prUnit = CSIBigDecimal.getZero();
                        String indicadorDesconto = itemAux.getIndicadorDesconto();
                        String vendedorItemPedido = null;

                        // Procedence "05" means the values come from the sale order. The order
                        // item is picked by the CMOS item-order counter, not by the event.
                        String procedenciaVenda = cmos.getProcedenciaVenda();
                        if (procedenciaVenda != null && procedenciaVenda.equals("05"))
                        {
                            int nroItem = cmos.getContadorItemPedidoVenda();

                            PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                            // Takes the item at that counter position among the order's items in
                            // sorted order. A counter outside the list throws, and the throw
                            // escapes to the outer catch, which ends the method with false.
                            ItemPedido itemPed = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);

                            ItemTransacao itemTransPed = itemPed.getItem();

                            quantidade = itemTransPed.getQuantidade();
                            desconto = itemTransPed.getDesconto();
                            // An order item with a seller value overrides the default seller code
                            // on the first line, with zeros added on the left by
                            // StringUtil.zerosEsquerda.
                            if (itemPed.getVendedor() != null && itemPed.getVendedor().getValor() != null){
                                vendedorItemPedido = itemPed.getVendedor().getValor();
                                vendedorItemPedido = StringUtil.zerosEsquerda(vendedorItemPedido);
                            }

                            // Both branches read the same price and total from the order item, so
                            // IMPRIMIR_DESCONTO does not change what is printed.
                            boolean imprimirDesconto = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("IMPRIMIR_DESCONTO")).booleanValue();

                            if(imprimirDesconto)
                            {
                                pPrat = itemTransPed.getPrecoPraticado();
                                prTotal = itemTransPed.getValorTotal();
                            }
                            else
                            {
                                pPrat = itemTransPed.getPrecoPraticado();
                                prTotal = itemTransPed.getValorTotal();
                            }
                            indicadorDesconto = itemTransPed.getIndicadorDesconto();
                            // Order items with no discount indicator default to "ABSOLUTO", and
                            // their unit price is set to two decimals.
                            if (indicadorDesconto == null)
                                indicadorDesconto = "ABSOLUTO";
                            prUnit = pPrat;
                            prUnit = prUnit.setScale(2, 4);
                        }
                        else
                        {
                            // Outside an order, all values come from the registered item's own
                            // ItemTransacao.
                            quantidade = itemAux.getQuantidade();
                            desconto = itemAux.getDesconto();
                            pPrat = itemAux.getPrecoPraticado();
                            prTotal = itemAux.getValorTotal();
                            indicadorDesconto = itemAux.getIndicadorDesconto();
                            prUnit = pPrat;
                        }
                        // The unit description stays empty unless the product has a sale package
                        // with a unit.
                        String descricaoUnidade = "";
                        if ((prod.getEmbalagemVenda() != null) && (prod.getEmbalagemVenda().getUnidade() != null))
                            descricaoUnidade =  prod.getEmbalagemVenda().getUnidade().getDescricao();

                        String codVendedor = null;
                        // The seller code is the PDV683 message followed by either the order
                        // item's seller or CODIGO_VENDEDOR_DEFAULT, or an empty string when that
                        // constant is absent.
                        if(ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT"))
                            codVendedor = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
                        else
                            codVendedor = "";

                        if (vendedorItemPedido == null)
                        {
                            codVendedor = MensagensPDV.getDescricao("PDV683")+codVendedor;
                        }
                        else
                        {
                            codVendedor = MensagensPDV.getDescricao("PDV683")+vendedorItemPedido;
                        }

                        try
                        {
                            // Only the first printed item carries the seller code; later items get
                            // an empty code.
                            if (numItem > 1)
                            {
                                codVendedor = "";
                            }

                            // Preparando a string de venda para a emissão do comprovante
                            String detalheVenda1 = StringUtil.completeStringZERO("" + numItem, 3) + "  " + codVendedor;
                            if(detalheVenda1.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda1 = detalheVenda1.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            // The second line is the automation code, zero-padded to 14
                            // characters, then the product text, cut to the printer width.
                            String detalheVenda2 = StringUtil.completeStringZERO(prod.getCodigoAutomacao(), 14) + "  " +  linhaProd;
                            if(detalheVenda2.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda2 = detalheVenda2.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());
                            // The first part holds quantity, unit, unit price, tax entry and the
                            // tax percentage formatted with comma decimals; the total then fills
                            // the remaining width.
                            String detalheVenda3_1 =  "    " + quantidade.toString() + "  " +  descricaoUnidade + " X " + prUnit.toString() +  "    " +  entrada + " " + StringUtil.formatarValor(percTrib, 2, ',', '.');
                            String detalheVenda3_2 =  StringUtil.completaString(prTotal.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - detalheVenda3_1.length(), ' ', true);
                            String detalheVenda4 = null;
                            // A discount line is built only when the discount is above zero.
                            if (desconto.greater(CSIBigDecimal.ZERO))
                            {
                               String ini = "desconto item " + StringUtil.completeStringZERO("" + numItem, 3);
                               detalheVenda4 = StringUtil.completaString("-" + desconto.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - ini.length(), ' ', true);
                            }
                            // The first item prints its number and seller on a line of their own.
                            // Later items put the number in front of the product line, and that
                            // combined line is not cut to width again.
                            if( numItem == 1 )
                            {
                                gerenciador.imprimeTexto(detalheVenda1);
                            }
                            else
                            {
                                detalheVenda2 = detalheVenda1 + detalheVenda2;
                            }
                            gerenciador.imprimeTexto(detalheVenda2);
                            gerenciador.imprimeTexto(detalheVenda3_1 + detalheVenda3_2);
                            // The counter moves only after the product and price lines have
                            // printed without error.
                            numItem++;
                            if( detalheVenda4 != null )
                            {
                                gerenciador.imprimeTexto(detalheVenda4);
                            }
                        }
                        catch(ExcecaoErroFiscal exce)
                        {
                            // Fiscal printer errors are reported with "ERRO_VENDE_PRODUTO" and any
                            // other failure with "ERRO10". Both are handled here, so one bad item
                            // never aborts the receipt.
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+exce.getCodigoErroFiscal(), exce, componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
                        }
                        catch(Throwable t)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",new ExcecaoLocal("",t), componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO10");
                        }
                    }
                }

                gerenciador.imprimeTexto(separador);
            }

            // The item count printed is the invoice's own count, padded to three digits, not a
            // count of the lines listed above.
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_QTD_TOTAL_ITENS"),StringUtil.completeNumberZERO(danfe.getQuantidadeItem(),3),gerenciador.getTamanhoMaximoLinhaTexto()));
            // The total printed is the invoice total minus the invoice discount.
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_VALOR_TOTAL"),inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())),gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_FORMA_PAGAMENTO"),MensagensPDV.getDescricao("TITULO_DANFE_VALOR_PAGO"),gerenciador.getTamanhoMaximoLinhaTexto()));
            // Sum of every emulator payment, used later to work out the change.
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;

            String linhasAdicionais = null;
            EmuladorMeioPagamento pagamento;

            // With split payments, each one gets its own line and optional TEF lines. Without
            // them, a single line shows the invoice's net total.
            if (cmos.getPagamentosRateadosEmulador() != null &&
                    cmos.getPagamentosRateadosEmulador().size() > 0)
            {
               for(int i = 0 ; i < cmos.getPagamentosRateadosEmulador().size() ; i++)
               {
                  pagamento = (EmuladorMeioPagamento)cmos.getPagamentosRateadosEmulador().get(i);
                  respostaCTF = null;
                  // Receipts are numbered from 1 while the payment list starts at 0, so payment i
                  // is matched with receipt and TEF response i+1.
                  if (cmos.getNumRecebimento() > 0)
                  {
                     Recebimento rec = cmos.getRecebimento(i+1);
                     // A TEF response is looked up only for a cash receipt wrapping a TEF receipt,
                     // or for a credit receipt; other receipts leave it null.
                     if (rec instanceof RecebimentoAVista)
                     {
                        rec = ((RecebimentoAVista)rec).getRecebimento();
                        if (rec instanceof RecebimentoTEF)
                        {
                           RespostaCTFCMOS respostaCTFCMOS;
                           respostaCTFCMOS = cmos.getRespostaCTF(i+1);
                           if (respostaCTFCMOS != null)
                           {
                              respostaCTF = respostaCTFCMOS.getRespostaCTF();
                           }
                        }
                     }
                     else if (rec instanceof RecebimentoAPrazo)
                     {
                        RespostaCTFCMOS respostaCTFCMOS;
                        respostaCTFCMOS = cmos.getRespostaCTF(i+1);
                        if (respostaCTFCMOS != null)
                        {
                           respostaCTF = respostaCTFCMOS.getRespostaCTF();
                        }
                     }
                  }
                  // Called even when no TEF response was found. Its text is printed only when it
                  // is non-null and not empty.
                  linhasAdicionais = impressaoTefReduzido(true, respostaCTF);
                  valorPago = valorPago.add(pagamento.getValorPagamento());

                  gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(
                  pagamento.getCodigoMeioPagamento(),
                  inter.numeroToString(pagamento.getValorPagamento()),
                  gerenciador.getTamanhoMaximoLinhaTexto())
               );
               if (linhasAdicionais != null && !linhasAdicionais.equals(""))
                  gerenciador.imprimeTexto(linhasAdicionais);
            }
            
              // Change is the amount paid minus the net fiscal total: sale total less sale
              // discount less the non-fiscal total. For example, paying 50.00 on a 42.00 total
              // with a 2.00 discount and no non-fiscal items gives 10.00. It is printed only when
              // above zero.
              CSIBigDecimal valorTroco = valorPago.subtract(cmos.getValorTotal().subtract(cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal())); 
              if (valorTroco.greater(CSIBigDecimal.ZERO)){  
                gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("PDV240"),inter.numeroToString(valorTroco),gerenciador.getTamanhoMaximoLinhaTexto()));
              } 
             }
             else
             {
                // Without split payments, only one line is printed, showing the invoice net total.
                // No change is computed.
                gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("BORDERO10"),inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())),gerenciador.getTamanhoMaximoLinhaTexto()));
             }

             gerenciador.imprimeTexto(separador);

            /* PEGA MENSAGEM IBPT */
            String msgFonteIBPT = "";
            // If the IBPT source text cannot be looked up, the fixed "Fonte IBPT" text is used
            // instead.
            try
            {
                msgFonteIBPT = MensagensPDV.getDescricao("TEXTO_FONTE_IBPT");
            }
            catch (Exception e)
            {
                msgFonteIBPT = "Fonte IBPT";
            }
            /* FIM MSG IBPT */

            /* MSG IMPOSTOS MSG IBPT */
            String msg = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL");
            // Appends the average tax value, formatted with the configured number format, and the
            // source text to the tax message.
            msg = msg + " R$" + inter.numeroToString(valorImposto) + " " + msgFonteIBPT;
            gerenciador.imprimeTexto(msg);

            /* FIM MSG IMPOSTOS MSG IBPT */

            // Adicionando a linha de separacao
            gerenciador.imprimeTexto(separador);

             /* MSG MD5 */
            if (ParametrosGeraisPDV.existeConstante("IMPRIME_MD5_PAF_ECF") && ParametrosGeraisPDV.getDescricao("IMPRIME_MD5_PAF_ECF").equalsIgnoreCase("true"))
            {
                // When IMPRIME_MD5_PAF_ECF is "true", every promotional line kept in the CMOS is
                // printed in order.
                ArrayList linhasPromociDANFE = cmos.getLinhasPromocionaisDANFE();
                for( int j=0 ; j < linhasPromociDANFE.size() ; j++ )
                    gerenciador.imprimeTexto((String)linhasPromociDANFE.get(j));
            }
             /* FIM MSG MD5 */

            // Adicionando a linha de separacao
            gerenciador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
            gerenciador.imprimeTexto(separador);

            // Prints the test-environment notice only when NFC-e parameters exist and their
            // environment type is "2".
            if(param != null && param.getTipoAmbienteNFCE().equalsIgnoreCase("2"))
            {
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_AMBIENTE_HOMOLOGACAO"), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            // Prints the note number, zero-padded to 9 characters, the series, padded to 3, and
            // the issue date and time, all centred on one line.
            gerenciador.imprimeTexto(StringUtil.centraliza("Numero " + StringUtil.completaString(danfe.getNumero(), 9, '0', true) + " Serie " + StringUtil.completaString(danfe.getSerie() , 3, '0', true) + " Emissao " + StringUtil.formatarData(danfe.getData()) + " " + StringUtil.formatarHora(danfe.getData().getHora()), gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"));

            gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_CHAVE_DE_ACESSO") + " " + danfe.getUrl(), gerenciador.getTamanhoMaximoLinhaTexto()));
            String chave = "";
            // Splits the key into groups of four characters, each followed by a space. For
            // example, "12345678" becomes "1234 5678 ". The key length must be a multiple of four,
            // or charAt throws and the outer catch returns false.
            for(int i = 0; i < danfe.getChave().length(); i += 4)
            {
                chave += danfe.getChave().charAt(i);
                chave += danfe.getChave().charAt(i + 1);
                chave += danfe.getChave().charAt(i + 2);
                chave += danfe.getChave().charAt(i + 3);
                chave += " ";
            }
            // Prints the access-key text from getChaveAcesso, then the grouped key built above on
            // a second line.
            gerenciador.imprimeTexto(StringUtil.centraliza(danfe.getChaveAcesso(), gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(StringUtil.centraliza(chave, gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(separador);


            // With a consumer document on the invoice, the consumer block prints the document and
            // address; without one, only the unidentified-consumer text is printed.
            if(danfe.getCpfCnpj() != null && !danfe.getCpfCnpj().equals(""))
            {
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_CONSUMIDOR"), gerenciador.getTamanhoMaximoLinhaTexto()));

                String textoCPFConsumidor = "";
                // The type returned by validaCpfCgc picks the label and format: CPF, CNPJ, or a
                // plain ID label with the raw value.
                if(CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CPF)
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_CPF") + " " + CpfCnpjUtil.formatarCpf(danfe.getCpfCnpj()) + " ";
                }
                else if(CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CGC)
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_CNPJ") + " " + CpfCnpjUtil.formatarCnpj(danfe.getCpfCnpj()) + " ";
                }
                else
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_ID") + " " + danfe.getCpfCnpj() + " ";
                }

                if(danfe.getConsumidor() != null)
                {
                    textoCPFConsumidor += danfe.getConsumidor().trim();
                }

                gerenciador.imprimeTexto(StringUtil.centraliza(textoCPFConsumidor, gerenciador.getTamanhoMaximoLinhaTexto()));

                // This local string shadows the static endereco field inside this block. Each
                // address part is added only when present, and the house number only when
                // positive.
                String endereco = "";
                if(danfe.getEndereco() != null && danfe.getEndereco().getLogradouro() != null && !danfe.getEndereco().getLogradouro().equals(""))
                {
                    endereco += danfe.getEndereco().getLogradouro().trim();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getNumero() > 0)
                {
                    endereco += ", " + danfe.getEndereco().getNumero();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getBairro() != null)
                {
                    endereco += ", " + danfe.getEndereco().getBairro().trim();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getCidade() != null)
                {
                    endereco += ", " + danfe.getEndereco().getCidade().trim();
                }

                // The address line is skipped when it is empty or equal to "N/I".
                if(!endereco.equals("") && !endereco.equals("N/I"))
                {
                    gerenciador.imprimeTexto(StringUtil.centraliza(endereco, gerenciador.getTamanhoMaximoLinhaTexto()));
                }
            }
            else
            {
                gerenciador.imprimeTexto(StringUtil.centraliza(danfe.getConsumidorNaoIdentificado(), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            gerenciador.imprimeTexto(separador);

            // The authorization protocol and its date and time are printed only when the invoice
            // has a non-empty protocol.
            if(danfe.getProtocoloAutorizacao() != null && !danfe.getProtocoloAutorizacao().equals(""))
            {
                gerenciador.imprimeTexto("");
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_PROTOCOLO_AUTORIZACAO") + " " + danfe.getProtocoloAutorizacao(), gerenciador.getTamanhoMaximoLinhaTexto()));
                gerenciador.imprimeTexto(StringUtil.centraliza(StringUtil.formatarData(danfe.getData()) + " " + StringUtil.formatarHora(danfe.getData().getHora()), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            gerenciador.imprimeTexto(separador);


            // componente must be a PDV here; otherwise the cast throws and the method returns
            // false.
            gerenciador.imprimeTexto(((PDV)componente).getNsuOperAut(cmos.getNumeroTransacao(), gerenciador.getTamanhoMaximoLinhaTexto()));
            // Closes the report; reaching this line is the only way the method returns true.
            gerenciador.finalizaCNF();
            return true;
        }
        catch(Throwable e)
        {
            // Any failure after the invoice check, from item numbering to the final NSU line, is
            // swallowed here and reported only as false.
            return false;
        }
    }
}
