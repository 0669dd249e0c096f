/*
 * Prints the receipt for an order whose status is COTACAO on the fiscal printer. For any other
 * status it prints nothing and only returns a code chosen from a general parameter. processa casts
 * the component, the CMOS manager and the printer, reads the print mode and line limit, and asks
 * the operator to confirm. It then loads layout "026", fills the general and item fields of the
 * dictionary, and checks the accumulator against those the printer reports. atualizaCamposItens
 * writes the order items into the dictionary's MERCADORIAS array and the order total into
 * TOTAL_PEDIDO, so it must run before the printer reads the dictionary. Each caught error is
 * handed to trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;

/**
 * <P>Descricao : Imprime um Comprovante referente a reserva dos itens do pedido ou o pedido
 */
public class MicImprimeComprovanteCotacao extends MicImprimeComprovanteRDM
{
    /**
     * 
     * Realiza impressao de cupom.
     * 
     *  
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        // The CMOS manager, printer and AV view are assigned inside the try below, so a component
        // or peripheral of the wrong type becomes a handled error instead of an uncaught
        // ClassCastException.
        GerenciadorCMOSAv cmos = null;
        GerenciadorImpressoraPDV imp = null;
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        ControladorPerifericos control = componente.getPerifericos();
        AV av = null;
        try
        {
            // All three casts share one catch; a failure in any of them reports "Cast inválido"
            // and returns 2 before the order is read.
            av = (AV)componente;
            cmos = (GerenciadorCMOSAv)control.getCmos();
            imp = control.getGerenciadorImpressora();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]
            {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
            return 2;
        }

        // The order comes from the CMOS manager, not from the component, and its status decides
        // which branch runs.
        PedidoVenda pedido = cmos.getPedido();

        /*
         * USADO PARA VERIFICAR SE A IMPRESSÃO SERÁ EM UM RELATÓRIO, EM UM COMPROVANTE OU NÃO SERÁ IMPRESSA
         */
        int modoImpressao = 0;
        // These defaults apply when a parameter is not numeric: mode 0, which prints nothing, and
        // a limit of 200 lines.
        int numMaximoLinhas = 200;

        // Both values are parsed in one try. A non-numeric MODO_IMPRESSAO skips parsing
        // NUM_MAXIMO_LINHAS and leaves it at 200, while a non-numeric NUM_MAXIMO_LINHAS keeps a
        // mode that was already parsed.
        try
        {
            modoImpressao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("MODO_IMPRESSAO"));
            numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
        }
        catch (NumberFormatException e)
        {
        }

        /*
         * Define as diretivas para impressão ou não do comprovante.
         * 0 - Não Imprime o comprovante
         * 1 - Imprime o comprovante
         */

        String status = pedido.getStatus();

        CSIDebug.println("MicImprimeComprovanteCotacao::processao::STATUS = " + status);

        // Only COTACAO goes through printing, and the comparison is case-sensitive, unlike the
        // LIBERADO_CAIXA check in the other branch.
        if (status.equals("COTACAO"))
        {
            //checagem de impressão via caixa de mensagem
            if (modoImpressao != 1)
            {
                //nao será impresso nada
                return 1;
            }
            else
            {
                // Mode 1 still needs the operator to confirm through the AV message box; a refusal
                // returns 0 before the layout is loaded or anything is printed.
                if ((modoImpressao == 1) && (av.confirmaOperacao("CONFIRMACAO_GERACAO_RELATORIO") == false))
                    return 0;
            }

            //instancia layout
            Layout layout;
            // The layout lookup runs inside a product-database transaction, which is committed
            // once the layout is found.
            try
            {
                CADBancoProdutos cad = concentrador.getCadastroBancoProdutos();
                cad.beginTransaction(6);
                layout = concentrador.getCadastroLayout().busca(new ChaveString("026"));
                cad.commitTransaction();
            }
            catch (ExcecaoP2k e)
            {
                //Erro ao acessar cadastro de produtos
                try
                {
                    // A failure of the rollback itself is ignored, so the original database error
                    // is still the one reported, with key ERRO12.
                    concentrador.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (ExcecaoCAD e1)
                {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 2;
            }

            //completando dados do layout a partir do dicionario
            Dicionario dic = null;
            // The total is captured before any field is filled; it is the value given to
            // imprimeLinhasComprovante, while abreComprovante reads getTotalPedido again.
            CSIBigDecimal valorComprovante = pedido.getTotalPedido();
            try
            {
                dic = av.getDicionario();

                ConfComponente conf = componente.getConfiguracao();
                conf.getLoja();

                //set campos gerais
                ConjuntoComponentesLayout comps = layout.getComponentes();

                ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

                // The transaction number from the CMOS manager becomes the first general value.
                int nsu = cmos.getNumeroTransacao();
                String operador = pedido.getOperador().toString();
                String autorizador = operador; // Por padrão, o autorizador é o próprio operador
                CSIVector autorizacoes = ((PedidoVendaComAutorizacao)pedido).getVetorParametrosAutorizacao();

                // A null or empty authorization vector keeps the operator as the authorizer.
                if (autorizacoes != null)
                {
                    if (autorizacoes.size() > 0) // Usa apenas a primeira autorização
                    {
                        ParametrosAutorizacao autorizacao = (ParametrosAutorizacao)autorizacoes.elementAt(0);
                        // Obtem autorizador
                        autorizador = autorizacao.getUsuario().toString();
                    }
                }
                // Position matters here: atualizaCamposGerais receives the transaction number,
                // then the operator, then the authorizer.
                String[] valores =
                {String.valueOf(nsu), operador, autorizador };

                // General fields are filled before item fields, and both write into the same
                // dictionary that the printer reads later.
                atualizaCamposGerais(comps, dic, conf, av, 0, valores);

                //set campos itens
                atualizaCamposItens(comps, dic, pedido, inter);
            }
            catch (ExcecaoCampoNaoEncontrado e)
            {
                //Erro ao obter campo do dicionario.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
                return 2;
            }
            catch (ExcecaoP2k e)
            {
                //Erro ao preencher campos.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
                return 2;
            }

            //obtem ANF desejada
            String ANF = AcumuladoresNaoFiscais.getDescricao("ANF06");

            //obtendo ANFs da impressora
            String[] anfs = cmos.getAcumuladoresValidos();

            //impressão no comprovante valida
            if (!validaANF(ANF, anfs))
            {
                // Reached when the ANF06 accumulator is not among the accumulators the CMOS
                // manager reports as valid, so nothing is sent to the printer.
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // This handler passes no message key, unlike the others in this method.
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }

            try
            {
                //obtem texto
                String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");

                // Each item counts as two lines. With the default limit of 200, 100 items give 200
                // and still print as a receipt, while 101 items give 202 and switch to
                // imprimeCupomTexto with the same layout and dictionary.
                if ((pedido.getItensProduto().tamanho() * 2) > numMaximoLinhas)
                {
                    imp.imprimeCupomTexto(layout, dic);
                }
                else
                {
                    // The receipt is opened, filled and finalized in this order, all with the same
                    // flags, the same ANF and the payment text from COMPROVANTE.
                    imp.abreComprovante(false, true, pedido.getTotalPedido(), formaUsada, ANF);
                    imp.imprimeLinhasComprovante(layout, dic, false, true, valorComprovante, formaUsada, ANF);
                    imp.finalizaComprovante(false, true);
                }
                // Both print paths return 0.
                return 0;
            }
            catch (ExcecaoCampoNaoEncontrado e)
            {
                //Erro ao obter campo do dicionario.
                TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO_DADO_INVALIDO");
                return 2;
            }
            catch (ExcecaoP2k e)
            {
                //Erro inesperado ao tentar imprimir o comprovante
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // Any other failure while printing is reported as a peripheral error with key
                // ERRO_IMPR_COMPROVANTE.
                componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
                return 2;
            }
        }
        else
        // if status não corresponder a COTACAO
        {
            //decide por si só, o que deve imprimir
            String indImpressaoRelatorioPedido = ParametrosGeraisPDV.getDescricao("HABILITA_IMPRESSAO_RELATORIO_PEDIDO");
            // The result is 1 only when HABILITA_IMPRESSAO_RELATORIO_PEDIDO is "true" in any case
            // and the status is LIBERADO_CAIXA in any case. For example, flag "TRUE" with status
            // "liberado_caixa" returns 1, and flag "true" with any other status returns 0.
            if (indImpressaoRelatorioPedido.equalsIgnoreCase("true") && status.equalsIgnoreCase("LIBERADO_CAIXA"))
                return 1;
            else
                return 0;
        }
    }

    /**
     * 
     * Atualiza dados dos itens no layout
     * 
     */
    private final void atualizaCamposItens(ConjuntoComponentesLayout comps, Dicionario dic, PedidoVenda pedido, ParametrosInternacionalizacao inter) throws ExcecaoCampoNaoEncontrado,
            ExcecaoNaoLocal
    {
        // A null layout component set leaves the dictionary unchanged.
        if (comps != null)
        {
            // Item records are built only when the layout uses MERCADORIAS and the array's element
            // structure is a CampoComposto; otherwise the array keeps its current contents.
            if (comps.consulta(new ChaveString("MERCADORIAS")))
            {
                CampoArray arrayRecs = (CampoArray)dic.getConjuntoCampos().getCampo("MERCADORIAS");
                Campo estrutura = arrayRecs.getEstrutura();
                ConjuntoCampo valores = new ConjuntoCampo();
                Enumeration itens = pedido.getItensProduto().elementos();
                ItemPedido item = null;
                ProdutoTransacao produto = null;
                if ((estrutura != null) && (estrutura instanceof CampoComposto))
                {
                    CampoComposto itemCampo = null;
                    while (itens.hasMoreElements())
                    {
                        itemCampo = null;
                        item = (ItemPedido)itens.nextElement();
                        produto = item.getItem().getProduto();
                        // The structure's unit fields act as a template, and each item gets fresh
                        // CampoCompleto copies so one item's values do not overwrite another's.
                        ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
                        ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
                        Enumeration campos = composto.elementos();
                        CampoUnitario cpUnitario = null;
                        CampoCompleto cpCompleto = null;
                        while (campos.hasMoreElements())
                        {
                            Campo campo = (Campo)campos.nextElement();
                            if (campo instanceof CampoUnitario)
                            {
                                cpUnitario = (CampoUnitario)campo;
                                CSIDebug.println("  " + cpUnitario.getNome());
                                cpCompleto = new CampoCompleto();
                                cpCompleto.setNome(cpUnitario.getNome());
                                cpCompleto.setDescricao(cpUnitario.getDescricao());
                                cpCompleto.setCategoria(cpUnitario.getCategoria());
                                // Each copy is filled by its name through completaLinha with a
                                // width and a space filler; names not tested below get no value.
                                if (cpCompleto.getNome().equals("DESCRICAO"))
                                    cpCompleto.setValorAtual(completaLinha(produto.getDescricaoCompleta(), 17, " ", false));
                                if (cpCompleto.getNome().equals("VALOR_UNITARIO"))
                                    cpCompleto.setValorAtual(completaLinha(inter.numeroToString(produto.getPrecoVenda()), 9, " ", true));
                                if (cpCompleto.getNome().equals("QTDE"))
                                {
                                    //salva padrao
                                    CSIBigDecimal quantidade = item.getItem().getQuantidade();
                                    String mascaraDefault = inter.getPadraoNumero();
                                    // The internationalization mask is swapped for quantity
                                    // formatting and restored right after, so numbers formatted
                                    // later through inter use the original mask again.
                                    inter.setPadraoNumero("Z.ZZ9,999");
                                    String quant = inter.numeroToString(quantidade);
                                    //recupera padrao
                                    inter.setPadraoNumero(mascaraDefault);
                                    cpCompleto.setValorAtual(completaLinha(quant, 9, " ", true));
                                }
                                if (cpCompleto.getNome().equals("CODIGO"))
                                    cpCompleto.setValorAtual(completaLinha(produto.getCodigoAutomacao(), 17, " ", false));
                                // DESCONTO shows the item discount plus the prorated discount as
                                // stored, without multiplying by quantity.
                                if (cpCompleto.getNome().equals("DESCONTO"))
                                    cpCompleto.setValorAtual(completaLinha(inter.numeroToString(item.getDescontoItem().add(item.getDescontoRateado())), 9, " ", true));
                                if (cpCompleto.getNome().equals("VALOR_TOTAL"))
                                {
                                    CSIBigDecimal quantidade = item.getItem().getQuantidade();
                                    // The line total is valorTotal minus the sum of both discounts
                                    // times quantity. For example, a total of 30.00 with discounts
                                    // 1.00 and 0.50 and quantity 3 gives 30.00 minus 4.50, which
                                    // is 25.50.
                                    String totalItem = inter.numeroToString(item.getItem().getValorTotal().subtract((item.getDescontoItem().add(item.getDescontoRateado())).multiply(quantidade, 2, 4)));
                                    cpCompleto.setValorAtual(completaLinha(totalItem, 9, " ", true));
                                }
                            }
                            valoresUnitarios.inclui(cpCompleto);
                        }
                        // Each record takes the structure's name and description plus the unit
                        // fields filled for this item.
                        itemCampo = new CampoComposto();
                        itemCampo.setNome(estrutura.getNome());
                        itemCampo.setDescricao(estrutura.getDescricao());
                        itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);
                        if (itemCampo != null)
                            valores.inclui(itemCampo);
                    }
                    // Replaces the array's records with one record per order item, in the order
                    // the item enumeration returns them.
                    arrayRecs.setConjuntoDeCampos(valores);
                }
            }
            // The order total is written whether or not the layout uses MERCADORIAS, with width
            // 17.
            if (comps.consulta(new ChaveString("TOTAL_PEDIDO")))
            {
                ((CampoCompleto)dic.getConjuntoCampos().getCampo("TOTAL_PEDIDO")).setValorAtual(completaLinha(inter.numeroToString(pedido.getTotalPedido()), 17, " ", true));
            }
        }
    }
}
