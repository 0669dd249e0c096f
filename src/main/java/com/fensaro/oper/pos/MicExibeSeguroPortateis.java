/*
 * Offers the portable-insurance extended warranties for the product held in the CMOS and records
 * the one the operator picks. processa gets the filtered warranty list from buscarSeguroPortateis,
 * prices each warranty through the financial-product range tables, shows the selection screen and,
 * on OK, builds a DadosGarantiaComplementar that is added to the CMOS. It returns 0 after a sale,
 * 2 when range pricing fails and 1 in every other case. In the stand-alone VENDA_GARANTIA state
 * the warranty value is also added to the sale totals, and the product's reference price comes
 * from the remote host via buscarPrecoMinimoMaximo, after montaProdutoAgrupado climbs a grouped
 * product to a priced parent. Those two helpers read the componente field, so processa must run
 * first and set it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeSeguroPortateis;
import com.fensaro.components.pointOfSale.screens.TelaExibeSeguroPortateis;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.valeTroca.MensagemConsultaVigenciaPreco;
import com.fensaro.info.mensagens.valeTroca.MensagemRespostaConsultaVigenciaPreco;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Micro-operacao que exibe e registra as garantias do tipo seguro portateis do produto.
 *
 */
public class MicExibeSeguroPortateis extends MicroOperacao
{

    /** Constante utilizada no debug do sistema.*/
    private static final String DEBUG_TEXTO = "MicExibeSeguroPortateis :: ";
    /** Constante que recebe a descricao da mensagem SERVIDOR_SEM_COMUNICACAO */
    private static final String SERVIDOR_SEM_COMUNICACAO = MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO");
    /** O componente de controle de processo.*/
    private Componente componente;
    /** Indicador de nivel de agrupamento (produto agrupado).*/
    private static int nivelAgrupamento = 0;

    /**
     * Exibe as garantias de seguro portateis do produto e registra a garantia escolhida.
     *
     * @param componente
     * @param evento
     * @param macroOperacao
     * @return alternativa de saida
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        // Kept in the field because montaProdutoAgrupado and buscarPrecoMinimoMaximo read
        // componente instead of taking it as a parameter; it must be set before either of them
        // runs.
        this.componente = componente;

        // The CMOS holds the item being sold (product, quantity, price, discount, state) and the
        // sale totals, and most decisions below read or update it.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        PDV pdv = (PDV) componente;

        ControladorPerifericos control = componente.getPerifericos();
        CSIDebug.println("MicExibeSeguroPortateis:: INICIO");

        int qtdOuvinte = control.getGerenciadorImpressora().getQtdOuvinteTextImpressao();
        
        String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		// new Boolean yields true only for the text "true" in any letter case, so a null or other
		// value leaves the listener off. The count check keeps repeated runs from registering the
		// PDV twice.
		if(qtdOuvinte == 0 && new Boolean(param))
        {
            control.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(pdv);
        }

        // Holds the warranties in force, already reduced to the portable-insurance types, or null
        // when the lookup was skipped or failed.
        Vector vetor = null;

        // Busca as informacoes para a tela de selecao de tipos de garantia complementar.
        vetor = buscarSeguroPortateis(componente);

        // The screen and its result stay null on the empty-list path, which falls through to the
        // final return 1.
        TelaExibeSeguroPortateis telaCadastro = null;
        RetornoTelaExibeSeguroPortateis retornoTela = null;

        // Obtendo o produto do CMOS. 
        Produto produto = cmos.getProduto();

        // Essa variavel indica se a acao do usuario foi Venda_Garantia 
        boolean verificaGarantiaAvulsa = false;

        // Codigo de automacao e descricao do produto
        String codigoProduto = "";
        String descricao = "";

        // Essa eh o valor do produto
        CSIBigDecimal valorProduto = CSIBigDecimal.ZERO;

        // With no warranty to offer, a normal sale shows nothing. In stand-alone warranty sale the
        // chosen product is cleared so the operator starts again. Both cases end with return 1.
        if((vetor == null || (vetor != null && vetor.size() < 1)))
        {
            if((cmos.getEstado() != null)
                && ((cmos.getEstado().getEstado()).equalsIgnoreCase("VENDA_GARANTIA")))
            {
                try
                {
                    // Se o tipo de motivo escolhido for VENDA_GARANTIA, manda a
                    // mensagem de que no produto selecionado nao existem garantias.
                    cmos.setProduto(null);
                    cmos.setCodigoProduto(null);
                    // Clears both displays and waits for the operator to go back after the
                    // no-warranty message. A failure anywhere in this block is swallowed, so the
                    // method still returns 1.
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PRODUTO_SEM_GARANTIA"), "", "");
                }
                catch(ExcecaoNaoLocal e)
                {
                    // Nao faz nada.
                }
            }
        }
        else
        {
            // Obtendo a quantidade vendida.
            CSIBigDecimal quant = CSIBigDecimal.getZero();

            // quant defaults to zero when the CMOS has no quantity. Its intValue is only passed to
            // the stand-alone warranty screen.
            if(cmos.getQuantidade() != null)
            {
                quant = cmos.getQuantidade();
            }

            // Obtendo a descricao do Produto
            if((produto != null) && (produto.getDescricaoCompacta() != null))
            {
                descricao = produto.getDescricaoCompacta();
            }

            // Criando as variaveis necessarias para uso dos analisadores.

            ArrayList colecaoGrupoFaixa;
            FaixaValorProdutoFinanceiro faixa = null;
            ValorVigenciaGrupoFaixa grupoFaixa = null;

            // Criando coleção que recebera as garantias com o valor calculado
            // de acordo com a faixa de garantia.
            Vector vectorCalculado = new Vector();

            if((vetor != null) && (vetor.size() > 0))
            {
                GarantiaComplementarExtensivel garantia = null;

                // Each warranty is priced against the sale value. Only warranties whose range
                // value is above zero reach vectorCalculado and appear on screen, each marked with
                // indicadorOferta 1.
                for(Iterator iterator1 = vetor.iterator(); iterator1.hasNext();)
                {
                    garantia = (GarantiaComplementarExtensivel) iterator1.next();

                    CSIBigDecimal precoUnitario = cmos.getInformacoesProduto().getPrecoTotal();
                    CSIBigDecimal quantidade = cmos.getQuantidade();

                    // valorProduto is recomputed on every pass from getPrecoTotal times the CMOS
                    // quantity, passing 2 and 4 to multiply. For example, 150.00 and quantity 2
                    // give 300.00, and a 20.00 discount then leaves 280.00. After the loop it
                    // keeps the last warranty's value, which is later stored in a normal-sale
                    // record.
                    valorProduto = precoUnitario.multiply(quantidade, 2, 4);

                    // The sale discount is taken off only for warranties flagged to use it and
                    // only when it is positive, so warranties in one list can be priced on
                    // different bases.
                    if(garantia.isUtilizaDesconto() && (cmos.getDescontoVenda() != null)
                        && (cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)))
                    {
                        valorProduto = valorProduto.subtract(cmos.getDescontoVenda());
                    }

                    CSIDebug.println("MicExibeSeguroPortateis:: ValorProduto " + valorProduto);
                    CSIDebug.println("MicExibeSeguroPortateis:: CodigoGrupo " + garantia.getCodigoGrupo());

                    // Any exception in the range lookup, including a group code that does not
                    // parse as a Long, ends the whole method with 2 instead of skipping just this
                    // warranty.
                    try
                    {
                        // Busca Grupo Faixa e verifica se a Faixa a qual pertence.
                        colecaoGrupoFaixa = AnalisadorProdutoFinanceiro.getInstancia()
                            .buscaGrupoFaixaProdutoFinanceiro(componente, cmos,
                                (Long.valueOf(garantia.getCodigoGrupo() + "")));

                        // Finds, among the group's ranges, the range that covers valorProduto; the
                        // group code reaches the lookup as a Long built from its string form.
                        faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente,
                                valorProduto, colecaoGrupoFaixa);

                        CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa " + faixa);

                        // A missing range or range collection for any single warranty ends the
                        // method with 2, so no screen is shown even if other warranties were
                        // priced.
                        if((faixa == null) || (colecaoGrupoFaixa == null))
                        {
                            CSIDebug.println("MicExibeSeguroPortateis:: Faixa ou GrupoFaixa == null " + "Faixa: " + faixa
                                + " GrupoFaixa" + grupoFaixa);
                            CSIDebug.println("MicExibeSeguroPortateis:: return ALTERNATIVA_DOIS");
                            return 2;
                        }
                        else
                        {
                            // Reads the value for this group and range pair. A value of zero hides
                            // the warranty without any error.
                            grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().getGrupoFaixa(
                                    (Long.valueOf(garantia.getCodigoGrupo() + "")),
                                    (Long.valueOf(faixa.getCodigo() + "")), colecaoGrupoFaixa);

                            // The setters change the object taken from vetor, and that same object
                            // is what vectorCalculado and the screen receive.
                            if(grupoFaixa.getValor().greater(CSIBigDecimal.ZERO))
                            {
                                garantia.setValorGarantia(grupoFaixa.getValor());
                                garantia.setIndicadorOferta(1);
                                vectorCalculado.add(garantia);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        CSIDebug.println("MicExibeSeguroPortateis:: Erro na busca de Faixa e Grupo Faixa");
                        CSIDebug.println("MicExibeSeguroPortateis:: erro Exception" + e);
                        return 2;
                    }
                }
            }

            // codigoProduto stays an empty string when the CMOS has no product information or
            // automation code; the stand-alone branch later cuts its last character.
            if((cmos.getInformacoesProduto() != null)
                && (cmos.getInformacoesProduto().getCodigoAutomacao() != null))
            {
                codigoProduto = cmos.getInformacoesProduto().getCodigoAutomacao();
            }

            // Bloqueia a venda de garantia fora da venda avulsa de garantia.
            if(((((ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL")).equals("true"))))
                && (cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null)
                && !(cmos.getEstado().getEstado()).equals("VENDA_GARANTIA"))
            {
                // When BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is exactly "true", warranty sale is
                // forbidden outside VENDA_GARANTIA: the operator sees two lines and the method
                // returns 1 without a screen. This check runs after pricing, so a pricing failure
                // still returns 2 first.
                control.limpaDisplay("Ambos");

                control.imprimeDisplayOperador(MensagensPDV.getDescricao("VENDA_GARANTIA_SOMENTE_AVULSA"), "", 0, 0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV148"), "", 1, 0);

                String tecla;

                do
                {
                    // Keeps reading the keyboard until the finalizing key is VOLTA; any other key
                    // is ignored.
                    EventoTeclado evTec = (EventoTeclado) control.leDados(new long[]
                    {
                        1L
                    });
                    tecla = evTec.getTeclaFinalizadora();
                }
                while(!tecla.equals("VOLTA"));

                return 1;
            }

            if((cmos.getEstado() != null)
                && ((cmos.getEstado().getEstado()).equalsIgnoreCase("VENDA_GARANTIA")))
            {
                // Stand-alone warranty sale uses the screen variant that also receives the
                // quantity and the product description. verificaGarantiaAvulsa records this path
                // for the branch that builds the record.
                telaCadastro = new TelaExibeSeguroPortateis(componente.getGerenciadorFrames().getFrame(), true,
                        vectorCalculado, componente, quant.intValue(), descricao, true);
                retornoTela = telaCadastro.play();
                verificaGarantiaAvulsa = true;
            }
            else
            {
                // Within a normal sale the screen receives only the priced list.
                telaCadastro = new TelaExibeSeguroPortateis(componente.getGerenciadorFrames().getFrame(), true,
                        vectorCalculado, componente);
                retornoTela = telaCadastro.play();
            }

            // A sale is recorded only when the screen returned OK together with a chosen warranty;
            // any other result goes to the else branch below.
            if((retornoTela != null) && (retornoTela.getGarantiaComplementar() != null)
                && (retornoTela.getTipoRetorno() == TelaExibeSeguroPortateis.RETORNO_BUTTON_OK))
            {
                GarantiaComplementar garantia = retornoTela.getGarantiaComplementar();

                // Converte para formato de moeda (duas casas decimais).
                try
                {
                    // Rebuilds the value from its text with two decimals. If this throws, the
                    // value is left as it was and the sale goes on.
                    garantia.setValorGarantia(new CSIBigDecimal(garantia.getValorGarantia().toString(), 2));
                }
                catch(Exception e)
                {
                }

                // Obtem a quantidade vendida de acordo com o cmos ou nao.
                int quantidadeVendida = 1;

                // Defaults to one unit when the CMOS has no quantity; otherwise the intValue of
                // the CMOS quantity is used.
                if(cmos.getQuantidade() != null)
                {
                    quantidadeVendida = cmos.getQuantidade().intValue();
                }

                CSIDebug.println(DEBUG_TEXTO + "processa :: Valor da garantia para ser adicionado::"
                    + garantia.getValorGarantia());
                CSIDebug.println(DEBUG_TEXTO + "processa :: Quantidade Vendida" + quantidadeVendida);

                if((cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null)
                    && ((cmos.getEstado().getEstado()).equalsIgnoreCase("VENDA_GARANTIA")))
                {
                    // In stand-alone sale the warranty is itself the item sold, so its value is
                    // added to five CMOS totals once per unit. A 25.00 warranty with quantity 3
                    // adds 75.00 to each total. A normal sale leaves the totals untouched here.
                    for(int i = 0; i < quantidadeVendida; i++)
                    {
                        // Soma o valor da garantia aos totais da venda.
                        cmos.setTotalDivida(cmos.getTotalDivida().add(garantia.getValorGarantia()));
                        cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(garantia.getValorGarantia()));
                        cmos.setValorTotal(cmos.getValorTotal().add(garantia.getValorGarantia()));
                        cmos.setValorPagamento(cmos.getValorPagamento().add(garantia.getValorGarantia()));
                        cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(
                                garantia.getValorGarantia()));
                    }
                }

                // Obtem o vendedor de acordo com o cmos ou nao.
                String codigoVendedor = "";
                // An absent seller or seller key leaves an empty seller code in the record.
                if((cmos.getVendedor() != null) && (cmos.getVendedor().getChaveString() != null))
                {
                    codigoVendedor = cmos.getVendedor().getChaveString();
                }

                // Cria a GarantiaComplementar.
                DadosGarantiaComplementar dados = null;

                // Normal sale: the record refers to the product already on the receipt and carries
                // the product's own code, the printer's current receipt number and financed-sale
                // type "1".
                if(!verificaGarantiaAvulsa)
                {
                    dados = new DadosGarantiaComplementar(garantia, codigoVendedor, descricao, produto.getCodigo(),
                            quantidadeVendida);

                    int numCupom = 0;

                    try
                    {
                        // If reading the receipt number fails, the error goes to trataExcecaoMic
                        // with code ERRO4; if that call returns, the number stays 0.
                        numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
                    }
                    catch(ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    }

                    dados.setNumeroCupom(numCupom);
                    dados.setTipoVendaFinanciada("1");
                    dados.setValorProdutoGarantia(valorProduto);
                    // The first element of the product's automation codes becomes the product code
                    // in the record.
                    dados.setCodigoAutomacaoProduto(((CodAutomacao) produto.getCodigosAutomacao().elementos()
                            .nextElement()).getCodigo());
                    // The CMOS transaction event counter is stored as the item NSU, tying the
                    // warranty to the current item.
                    dados.setNsuItem(String.valueOf(cmos.getContadorEventoTransacao()));
                }
                else
                {
                    // Stand-alone sale: the product is not on the receipt, so its value comes from
                    // the remote price service and the receipt number is projected ahead.
                    dados = new DadosGarantiaComplementar(garantia, codigoVendedor, descricao, codigoProduto,
                            quantidadeVendida);

                    // Utilizando o produto que esta sendo vendido para pesquisar
                    // o preco Minimo e o Maximo na agencia.
                    CSIBigDecimal valorPraticadoProduto = CSIBigDecimal.ZERO;
                    try
                    {
                        // Drops the last character of the automation code for the price query, so
                        // "1234567" becomes "123456". An empty code makes substring throw; the
                        // catch below absorbs it and the value stays zero.
                        String codigoPreco = codigoProduto.substring(0, codigoProduto.length() - 1);

                        if(produto != null)
                        {
                            Produto produtoPai = null;

                            // Se for produto agrupado faz a busca pelo produto
                            // pai para consultar o preco na agencia.
                            if((produto.getPaisFabricacao()).equals("9"))
                            {
                                // A paisFabricacao of "9" marks a grouped product. Its price is
                                // queried for the parent found by montaProdutoAgrupado, and the
                                // parent's full first automation code replaces codigoPreco without
                                // the cut above.
                                CSIDebug.println(DEBUG_TEXTO + "Produto agrupado: " + codigoProduto
                                    + ". Pesquisando o produto pai...");

                                // Metodo que monta o produto agrupado quebrando o relacionamento.
                                try
                                {
                                    // montaProdutoAgrupado returns the product itself when there
                                    // is no parent, so codigoPreco then becomes the product's own
                                    // full code. A failure is only logged and leaves produtoPai
                                    // null, which keeps the cut code.
                                    produtoPai = montaProdutoAgrupado(produto);
                                    if(produtoPai != null)
                                    {
                                        codigoPreco = ((CodAutomacao) produtoPai.getCodigosAutomacao().elementos()
                                                .nextElement()).getCodigo();
                                    }
                                    else
                                    {
                                        CSIDebug.println(DEBUG_TEXTO + "Produto pai não encontrado");
                                    }
                                }
                                catch(Exception e)
                                {
                                    gravarTraceErro(e);
                                }
                            }

                            // From here produto and codigoProduto refer to the parent, so the
                            // automation code stored in the record is the parent's.
                            if(produtoPai != null)
                            {
                                produto = produtoPai;
                                CSIDebug.println(DEBUG_TEXTO + "Produto digitado: " + codigoProduto);
                                CSIDebug.println(DEBUG_TEXTO + "Produto pai.....: " + codigoPreco);
                                codigoProduto = codigoPreco;
                            }

                            // Cria somente uma classe ProdutoTroca para fazer as pesquisas na agencia.
                            // Esta utilizando para o preco de venda e nao de troca.
                            ProdutoTroca prod = new ProdutoTroca(produto);
                            // ProdutoTroca serves here only as a holder for the queried limits,
                            // carrying the product or parent code.
                            prod.setCodigo(codigoProduto);

                            // Synchronous query to the remote host. A null result means the call
                            // failed and was logged.
                            MensagemRespostaConsultaVigenciaPreco precos = buscarPrecoMinimoMaximo(codigoPreco);

                            if((precos != null) && (!precos.isOcorreuErro()))
                            {
                                // A minimum price equal to zero shows a warning dialog but does
                                // not stop the sale; the limits are still copied.
                                if((precos.getDadosVigenciaPrecoProduto().getPrecoMinimo()).equals(CSIBigDecimal.ZERO))
                                {
                                    CSIDebug.println(DEBUG_TEXTO + "Preço menor ou igual a ZERO: " + prod.getCodigo());
                                    exibirMensagemErro("Preço menor ou igual a ZERO");
                                }

                                // The value recorded for the product is the maximum price
                                // returned, not the minimum.
                                prod.setValorMinimo((precos.getDadosVigenciaPrecoProduto().getPrecoMinimo()).getValor());
                                prod.setValorMaximo((precos.getDadosVigenciaPrecoProduto().getPrecoMaximo()).getValor());

                                CSIDebug.println(DEBUG_TEXTO + "Valores Mínimo e Máximo para: " + prod.getCodigo());
                                CSIDebug.println(DEBUG_TEXTO + "Valor Mínimo: " + prod.getValorMinimo());
                                CSIDebug.println(DEBUG_TEXTO + "Valor Máximo: " + prod.getValorMaximo());

                                // Valor a ser gravado.
                                valorPraticadoProduto = prod.getValorMaximo();
                            }
                            else
                            {
                                // When the host gives no answer or reports an error, the recorded
                                // value falls back to getValorUnitario of the holder.
                                if(precos == null)
                                {
                                    CSIDebug.println(DEBUG_TEXTO + "Preço não encontrado para o produto: "
                                        + prod.getCodigo());
                                }
                                else
                                {
                                    CSIDebug.println(DEBUG_TEXTO + "Erro ao pesquisar o preço do produto: "
                                        + prod.getCodigo());
                                }

                                // TODO Verficar qual a regra quando a agencia n consegue trazer os limites de preço devido a comunicação 
                                valorPraticadoProduto = prod.getValorUnitario();
                            }
                        }
                        else
                        {
                            // TODO Verficar qual a regra quando n encontrar o produto.
                            valorPraticadoProduto = CSIBigDecimal.ZERO;
                        }

                    }
                    catch(Exception e)
                    {
                        // TODO Verficar qual a regra quando a agencia n consegue trazer os limites de preço devido a comunicação 
                    }

                    int numCupom = 0;

                    try
                    {
                        // Same receipt-number read and error handling as in the normal-sale
                        // branch.
                        numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
                    }
                    catch(ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    }

                    // Avanca o numero do cupom conforme a quantidade de garantias ja incluidas, para nao repetir numCupom.
                    int qtdGarantias = cmos.getGarantiasComplementares().size();

                    // Projects a number past the current receipt: current plus 2, plus 2 for each
                    // warranty already in the CMOS. With current 100 and one warranty already
                    // listed this gives 104, and the next warranty gets 106.
                    dados.setNumeroCupom((numCupom + 2) + (2 * qtdGarantias));
                    dados.setValorProdutoGarantia(valorPraticadoProduto);
                    // Type "2" marks stand-alone sale, against "1" in the normal-sale branch.
                    dados.setTipoVendaFinanciada("2");
                    dados.setCodigoAutomacaoProduto(((CodAutomacao) produto.getCodigosAutomacao().elementos()
                            .nextElement()).getCodigo());
                }

                // Informando o numero do canal de autorizacao.
                dados.setCanalAutorizacao("01");

                // Setando que o kit de seguro esta liberado para venda apos a venda do produto que pode agrega-lo.
                cmos.setVendeuGarantiaUltimoProdutoRegist(true);

                // Atualizando a quantidade de produtos financeiros vendidos.
                cmos.setQtdProdutoFinanceiroUltimoProdutoRegist((cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() + 1));

	           // Comma-split list of portable-insurance type codes. split does not trim, so spaces
	           // around the commas become part of the codes.
	           String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
               List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

               try
               {
                    // The record is flagged as an offer only when the CMOS has a warranty list and
                    // the chosen warranty's type is one of the listed codes.
                    if((cmos.getGarantiasComplementares() != null)
                        && (colecaoSeguroPortateis.contains(garantia.getTipoGarantia())))
                    {
                        dados.setIndicadorOferta(1);
                    }

                    // A failure to add the line is only logged. The method still returns 0, and
                    // the totals and flags set above stay changed.
                    cmos.incluiLinhaGarantiasComplementares(dados);
                }
                catch(ExcecaoNaoLocal e)
                {
                    CSIDebug.println(DEBUG_TEXTO + "processa :: ExcecacaoNaoLocal ::" + e);
                }

                // 0 tells the caller that a warranty was sold.
                return 0;
            }
            else
            {
                // Cancel clears the product only in stand-alone sale, so a normal sale keeps its
                // item. Both cancel and any other non-OK result mark that no warranty was sold for
                // the last product and return 1.
                if(retornoTela.getTipoRetorno() == TelaExibeSeguroPortateis.RETORNO_BUTTON_CANCEL)
                {
                    CSIDebug.println("------  Cancelou a tela que exibe as garantias de"
                        + " compra garantia -----");

                    // Se for garantia avulsa limpa o produto selecionado.
                    if((cmos.getEstado() != null)
                        && ((cmos.getEstado().getEstado()).equalsIgnoreCase("VENDA_GARANTIA")))
                    {
                        try
                        {
                            cmos.setProduto(null);
                            cmos.setCodigoProduto(null);
                        }
                        catch(ExcecaoNaoLocal e)
                        {
                        }
                    }

                    // Setando que o kit de seguro nao esta liberado para venda apos o cancelamento de sua exibicao.
                    cmos.setVendeuGarantiaUltimoProdutoRegist(false);

                    return 1;
                }
                else
                {
                    // Setando que o kit de seguro nao esta liberado para venda.
                    cmos.setVendeuGarantiaUltimoProdutoRegist(false);

                    return 1;
                }
            }
        }
        // Reached only from the empty-list path, because every branch of the non-empty path
        // returns earlier.
        return 1;
    }

    /**
     * Busca as garantias complementares vigentes do produto do CMOS, mantendo apenas
     * as do tipo seguro portateis.
     *
     * @param componente
     * @return Vector com as garantias, ou null
     */
    public Vector buscarSeguroPortateis(Componente componente)
    {
        // Returns null without querying when the order action is "L". Otherwise it loads the
        // warranties in force at the transaction date for the product's NSCU and filters them in
        // place.
        GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());

        // Com acao de pedido "L" a consulta de garantias nao e realizada.
        if(((cmos.getAcaoPedido() != null)) && cmos.getAcaoPedido().equals("L"))
        {
            return null;
        }

        Produto produto = cmos.getProduto();

        Vector vetorGarantiaComplementar = null;

        CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

        // The read runs inside a transaction numbered 6 on the warranty database. Any exception,
        // including one from a null product, is logged and rolled back, and the result stays null
        // or whatever the query had already returned.
        try
        {
            // Obtendo Cadastro Banco Garantia Complementar.
            cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();

            // Obtendo Cadastro Garantia Complementar.
            CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros()
                .getCadastroGarantiaComplementar();

            CSIDebug.println("MicExibeSeguroPortateis:: buscaGarantiaComplementar:: ChaveString: "
                + produto.getChaveString());

            // Capturando a data da transacao para passar ao metodo que lista as garantias complementares vigentes para
            // aquele data.
            Data data = cmos.getChaveTransacao().getData();

            // Iniciando transacao.
            cadBanGarantiaComplementar.beginTransaction(6);

            // Buscando no banco todas as garantias complemenatares vigentes para a data passada.
            vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data);

            // Commitando transacao.
            cadBanGarantiaComplementar.commitTransaction();
        }
        catch(Exception e)
        {
            CSIDebug.println("MicExibeSeguroPortateis:: Excecao:: buscaGarantiaComplementar ::" + e);

            // Em caso de excecao ocorrida no metodo de busca, realiza um rollback.
            try
            {
                // Rollback errors are ignored; the filter below copes with a null list.
                cadBanGarantiaComplementar.rollbackTransaction();
            }
            catch(Exception ex)
            {
                ;
            }
        }

        GarantiaComplementar garantia = null;

        // Recebe os codigos que identificam o tipo de seguro.
        String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");

        // Adiciona na lista o respectivo conjunto de codigos do tipo de seguro.
        List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

        int n = 0;
        // Removes non-matching entries in place. The index moves only when an entry is kept,
        // because remove shifts the next entry into the same slot. Types [X, Y, X] with the list
        // "X" end as [X, X].
        while((vetorGarantiaComplementar != null) && (n < vetorGarantiaComplementar.size()))
        {
            garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);
            // Only GarantiaComplementarExtensivel entries can match, since the type code is read
            // from that subtype; plain GarantiaComplementar entries are dropped.
            if((garantia instanceof GarantiaComplementarExtensivel)
                && colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel) garantia).getTipoGarantia()))
            {
                n++;
            }
            else
            {
                // Oculta o tipo de seguro caso n seja do tipo Seguro Portateis.
                vetorGarantiaComplementar.remove(n);
            }

        }

        // Can be null or empty, and processa treats both as nothing to offer.
        return vetorGarantiaComplementar;
    }

    /**
     * Metodo que monta o produto agrupado quebrando o relacionamento apenas caso o objeto produto
     * que eh passado seja agrupado.
     *
     * @param prod
     * @return Produto
     * @throws ExcecaoLocal
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoObjetoInexistente
     */
    private Produto montaProdutoAgrupado(Produto prod)
        throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente
    {
        // Climbs from a grouped product to its parent, recursing until a parent with a nonzero
        // price in force is reached. The static counter grows on each call across all instances,
        // is never reset and is only printed.
        CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Nível: " + ++nivelAgrupamento + " Codigo: "
            + prod.getCodigo());
        Produto produtoPai = null;
        // Composite relations are looked up for this store code.
        String loja = componente.getConfiguracao().getLoja().getCodigo();
        VigenciaPreco vigenciaPreco = new VigenciaPreco();

        // Used only to rebuild the check digit of the fallback price code below.
        AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();

        CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
        CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
        CADBancoVigenciaPreco cadBancoVigPreco = componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco();
        CadastroVigenciaPreco cadVigPreco = componente.getConcentradorCadastros().getCadastroVigenciaPreco();

        try
        {
            CodGeral[] relsProdutoComposto;

            // Each lookup runs in its own short transaction numbered 6, which is committed before
            // the next one starts.
            cadBanco.beginTransaction(6);
            relsProdutoComposto = cadRel.buscaCompostosDoElemento(prod.getNscu(), loja);
            cadBanco.commitTransaction();

            // A null relation list means no parent is read, and produtoPai stays null.
            if((relsProdutoComposto == null))
            {
                // Sem relacionamento de produto composto, nao ha produto pai.
            }
            else
            {
                // Lista de CodGeral composta de apenas um elemento. Se a lista estiver vazia
                // ou o elemento for nulo, retorna o produto sem produto pai associado.
                if((relsProdutoComposto.length <= 0) || relsProdutoComposto[0] == null)
                {
                    CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Produto sem produto pai associado!");
                    // Returns the product itself, not null, so processa treats it as its own
                    // parent and queries its full first automation code.
                    return prod;
                }
                else
                {
                    CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - iniciando busca do produto pai.");

                    // Produto tem produto pai associado.
                    CodGeral relProdutoComposto = relsProdutoComposto[0];

                    // Recupera o produto pai no catalogo geral.
                    cadBanco.beginTransaction(6);
                    // Only the first composite relation is used to fetch the parent product.
                    produtoPai = cad.buscaPDV(relProdutoComposto);

                    cadBanco.commitTransaction();

                    // The price transaction opens even when the parent has no automation code, and
                    // it is committed at the end of this block.
                    cadBancoVigPreco.beginTransaction(6);

                    // Obtem o código de automação do pai para fazer a busca do preco.
                    CodAutomacao cod = null;

                    // The price lookup uses the parent's first automation code. With none,
                    // vigenciaPreco stays the fresh VigenciaPreco created above.
                    if(produtoPai.getCodigosAutomacao().elementos().hasMoreElements())
                    {
                        cod = ((CodAutomacao) produtoPai.getCodigosAutomacao().elementos().nextElement());
                    }

                    try
                    {
                        // Somente realiza a busca de preco caso exista cod. automacao associado ao produto pai.              
                        if(cod != null)
                        {
                            try
                            {
                                CSIDebug.println(DEBUG_TEXTO
                                    + "montaProdutoAgrupado - cod. automacao (produto pai) = " + cod.getCodigo());

                                CSIDebug.println(DEBUG_TEXTO + "Consultando precoVigencia - codSemDig: "
                                    + cod.getCodigo());

                                // Price in force at the movement date for that code.
                                vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(
                                    componente.getDataMovimento(), (cod.getCodigo() + ""));
                            }
                            catch(ExcecaoNaoLocal e)
                            {
                                // On ExcecaoNaoLocal the lookup is retried with a generic code:
                                // the first six characters plus "000" and a new modulus 11 check
                                // digit. For example, "123456789" becomes "123456000" followed by
                                // the digit from criaDigitoVerificador. A code shorter than six
                                // characters throws here and lands in the outer catch.
                                String codigoSDeclinado = cod.getCodigo().substring(0, 6) + "000";
                                codigoSDeclinado = codigoSDeclinado + ""
                                    + al.criaDigitoVerificador(codigoSDeclinado);

                                CSIDebug.println(DEBUG_TEXTO + " .CodigoSemDeclinacao - " + codigoSDeclinado);

                                vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(
                                    componente.getDataMovimento(), codigoSDeclinado);
                            }
                        }
                        else
                        {
                            CSIDebug.println(DEBUG_TEXTO
                                + "montaProdutoAgrupado - cod. automacao (produto pai) = null");
                        }
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        // Um problema ocorreu na busca do preco vigencia do produto pai.
                        // Faz um rollback da requisicao.
                        try
                        {
                            // A missing price record rolls back the price transaction, and the
                            // commit below is still called afterwards.
                            cadBancoVigPreco.rollbackTransaction();
                        }
                        catch(Exception ex)
                        {
                            gravarTraceErro(ex);
                        }
                    }
                    cadBancoVigPreco.commitTransaction();

                }
            }

        }
        catch(Exception e)
        {
            try
            {
                // Any other failure rolls back both transactions, each rollback guarded on its
                // own, and returns the product itself as its parent.
                cadBancoVigPreco.rollbackTransaction();
            }
            catch(Exception ex)
            {
                gravarTraceErro(ex);
            }

            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(Exception ex)
            {
                gravarTraceErro(ex);
            }

            CSIDebug.println("MicExibeSeguroPortateis.montaProdutoAgrupado - Produto sem produto pai associado!");
            return prod;
        }

        // A parent with no price or a zero price cannot be used for pricing, so the search
        // continues from that parent; the first ancestor with a nonzero price is returned.
        if((vigenciaPreco.getPreco() == null)
            || ((vigenciaPreco.getPreco() != null) && ((vigenciaPreco.getPreco()).equals(CSIBigDecimal.ZERO))))
        {
            CSIDebug.println(DEBUG_TEXTO + "montaProdutoAgrupado - Realizando busca recursiva.");
            produtoPai = montaProdutoAgrupado(produtoPai);
        }
        return produtoPai;
    }

    /**
     * Writes the exception text and then the exception itself to CSIDebug.
     */
    private void gravarTraceErro(Exception e)
    {
        CSIDebug.println(DEBUG_TEXTO + e.toString());
        CSIDebug.println(e);
    }

    /**
     * Sends a price-validity query for the store and code to the host named by the IP and PORTA
     * upload parameters and waits up to TIMEOUT_TX for the reply. Each listed failure is logged
     * and gives null; only a timeout also warns the operator. A TIMEOUT_TX that is not a number
     * throws NumberFormatException to the caller.
     */
    private MensagemRespostaConsultaVigenciaPreco buscarPrecoMinimoMaximo(String codigoProduto)
    {
        try
        {
            String endereco = ParametrosUploadTransacao.getDescricao("IP");
            String porta = ParametrosUploadTransacao.getDescricao("PORTA");
            Servico servico = new Servico(new Host(endereco), porta);

            MensagemConsultaVigenciaPreco msg = new MensagemConsultaVigenciaPreco(componente.getConfiguracao()
                .getCodigoLoja(), codigoProduto);

            // The reply is cast to MensagemRespostaConsultaVigenciaPreco; the caller checks
            // isOcorreuErro for errors reported inside the reply.
            return (MensagemRespostaConsultaVigenciaPreco) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Long
                .parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX")));

        }
        catch(ExcecaoParametroInvalido e)
        {
            gravarTraceErro(e);
        }
        catch(ExcecaoDadoInvalido e)
        {
            gravarTraceErro(e);
        }
        catch(TimeoutException e)
        {
            // Only a timeout shows the no-communication message, whose text was resolved once when
            // the class loaded.
            gravarTraceErro(e);
            exibirMensagemErro(SERVIDOR_SEM_COMUNICACAO);
        }
        catch(ExcecaoObjetoInexistente e)
        {
            gravarTraceErro(e);
        }
        catch(ExcecaoErroEnvioMensagem e)
        {
            gravarTraceErro(e);
        }
        return null;
    }

    private void exibirMensagemErro(String msg)
    {
        // Modal warning dialog with no parent frame; it blocks the calling thread until the
        // operator closes it.
        JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.WARNING_MESSAGE);
    }
}
