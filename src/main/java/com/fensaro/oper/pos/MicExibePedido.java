/*
 * Shows a stored sales order on the point-of-sale screen and asks the operator to confirm or
 * cancel it. processa accepts only a PDV component, reads the order kept in its CMOS manager and
 * passes it to exibeTela. exibeTela copies the order's header, items, payments and a total row
 * into dictionary fields, works out the amount still due or the change, and displays the "pedido"
 * screen. processa then waits for ENTRA or VOLTA: VOLTA clears the order from CMOS and returns 1,
 * any other key returns 0. An order with no items, or a failure while filling the screen, returns
 * without prompting.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

public class MicExibePedido extends MicroOperacao {
    /**
     * Names of fields looked up in the dictionary's field set; the two header fields are optional,
     * since exibeTela checks them for null before filling them.
     */
    private static final String NUM_PEDIDO = "NUMERO_PEDIDO";
    private static final String NOME_CLIENTE = "NOME_DO_CLIENTE";
    
    /**
     * Array field holding one composite row per order item; the row layout comes from the array's
     * structure, and DESCR_ITEM, QTDE and PRECO are matched by name against its unit fields.
     */
    private static final String ITENS_PEDIDOS = "ITENS_PEDIDOS";
    private static final String DESCR_ITEM = "DESCR_ITEM";
    private static final String QTDE = "QTDE";
    private static final String PRECO = "PRECO";
    
    /**
     * Array field holding one composite row per payment plus a final total row; FORMA_PAGTO and
     * VALOR_PAGTO are matched by name against the unit fields of its structure.
     */
    private static final String PAGAMENTOS = "PAGAMENTOS";
    private static final String FORMA_PAGTO = "FORMA_PAGTO";
    private static final String VALOR_PAGTO = "VALOR_PAGTO";
    
    /**
     * Single field set to the absolute difference between the payment total and the sale total.
     */
    private static final String A_RECEBER_OU_TROCO = "A_RECEBER_OU_TROCO";
    
    private static final String TELA = "pedido";

    private static final String PEDE_PEDIDO = "ENVRP16";
    private static final String PEDIDO_INVALIDO = "TRVE13";
    /**
     * Message keys resolved through MensagensPDV.getDescricao; the ENTRA and VOLTA texts are
     * joined to form the operator prompt.
     */
    private static final String ENTRA_CONF = "ENVRP22";
    private static final String VOLTA_CANC = "ENVRP23";

    public MicExibePedido() {
        super();
    }

    /**
     * Fills the dictionary from the order and shows screen TELA, returning 0 once it is shown, or
     * 1 with nothing shown when the order has no items. The items, payments and A_RECEBER_OU_TROCO
     * fields are cast without null checks, so the dictionary must contain them. The number pattern
     * in inter is changed for a moment while each item description is built, and then put back.
     */
    public final int exibeTela(Dicionario dic, PedidoVenda pedido, GerenciadorFramesCSI frames, ParametrosInternacionalizacao inter, Componente componente) throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido{
        CampoCompleto cNumPedido = (CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PEDIDO);
        CampoCompleto cNomeCliente = (CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_CLIENTE);
        if (cNumPedido != null)
            ((CampoDisplay)cNumPedido).setValorAtual(pedido.getChaveString());
        if (cNomeCliente != null)
            ((CampoDisplay)cNomeCliente).setValorAtual(pedido.getNomeCliente());
        // array dos itens do pedido
        CampoArray arrayItensPedidos = (CampoArray)dic.getConjuntoCampos().getCampo(ITENS_PEDIDOS);
        Campo estrutura = arrayItensPedidos.getEstrutura();
        // Collects one composite row per item; at the end it replaces the array's contents, so
        // rows already in the array are not kept.
        ConjuntoCampo valores = new ConjuntoCampo();
        CSIBigDecimal totalVenda = CSIBigDecimal.getZero();
        // Imprime itens do pedido
        Vector itens = pedido.getItens().elementosOrdenados();
        if (itens.size() > 0) {
            int nroItem = 0;
            // The index moves on only after a row has been added to valores.
            while (nroItem < itens.size()) {
                ItemPedido itemPedido = (ItemPedido)itens.elementAt(nroItem);
                // campo composto do array de itens do pedido
                CampoComposto dadosItemPedido = null;
                if (estrutura != null && estrutura instanceof CampoComposto) {
                    ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
                    ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
                    // para cada CampoUnitario cria-se um novo CampoCompleto a partir do original
                    // para poder atualizar o valor a ser exibido e incluilo no array
                    Enumeration campos = composto.elementos();
                    CampoUnitario cpUnitario = null;
                    CampoCompleto cpCompleto = null;
                    while (campos.hasMoreElements()) {
                        Campo campo = (Campo)campos.nextElement();
                        if (campo instanceof CampoUnitario) {
                            cpUnitario = (CampoUnitario)campo;
                            // Each row gets new field objects copied from the template. If the
                            // template fields were filled and added directly, every row would
                            // share the same instances and would show whatever value was set last.
                            cpCompleto = new CampoCompleto();// cria-se um novo
                            ((Campo)cpCompleto).setNome(((Campo)cpUnitario).getNome());
                            ((Campo)cpCompleto).setDescricao(((Campo)cpUnitario).getDescricao());
                            ((Campo)cpCompleto).setCategoria(((Campo)cpUnitario).getCategoria());
                            // DESCR_ITEM gets a whole formatted line: a 20-character description,
                            // the quantity padded to 10 characters and the price padded to 12,
                            // with single spaces between them. The three name checks are separate,
                            // so a template field that matches none of them is still added, with
                            // no value set.
                            if (((Campo)cpCompleto).getNome().equals(DESCR_ITEM)) {
                                String descricao = itemPedido.getItem().getProduto().getDescricaoCompleta();
                                // An item with a null or empty description uses the text of
                                // message CONSIT02 instead.
                                if (descricao == null || descricao.length() == 0)
                                    descricao = MensagensPDV.getDescricao("CONSIT02");
                                // Descriptions longer than 20 characters are cut to their first
                                // 20, and shorter ones are padded to 20, so the quantity and price
                                // columns start at the same place on every row.
                                if (descricao.length() > 20)
                                    descricao = descricao.substring(0, 20);
                                descricao = StringUtil.completaString(descricao, 20, ' ', false);

                                // The pattern in inter is shared, so it is saved, set to the
                                // quantity mask for this one call, and restored straight away; the
                                // separate QTDE and PRECO fields and all later values are
                                // formatted with the default pattern.
                                String mascaraDefault = inter.getPadraoNumero();
                                inter.setPadraoNumero("Z.ZZ9,999");
                                String quant = inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getQuantidade());
                                inter.setPadraoNumero(mascaraDefault);
                                quant = StringUtil.completaString(quant, 10, ' ', true);
                                String strPreco =
                                    StringUtil.completaString(
                                        inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getPrecoPraticado()),
                                        12,
                                        ' ',
                                        true);

                                ((CampoDisplay)cpCompleto).setValorAtual(
                                    descricao + " " + quant + " " + strPreco);
                                
                                // Writes the formatted row to standard output for tracing. The
                                // space between quantity and price is left out here, unlike the
                                // value set on the field.
                                System.out.println("descricao = " + descricao + " " + quant + strPreco);
                            }

                            if (((Campo)cpCompleto).getNome().equals(QTDE))
                                ((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getQuantidade()));

                            if (((Campo)cpCompleto).getNome().equals(PRECO))
                                ((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getPrecoPraticado()));

                        }
                        if (cpCompleto != null)
                            valoresUnitarios.inclui(cpCompleto);//adiciona o novo CampoCompleto criado
                    }

                    // Adds each item's quantity times price to the sale total, rounded by
                    // inter.arredonda for every item before it is summed; for example, 2 units at
                    // 1,50 add 3,00. This happens only when the structure is composite.
                    totalVenda = totalVenda.add(
                        inter.arredonda(((ItemGenerico)itemPedido.getItem()).getQuantidade().multiply(
                        ((ItemGenerico)itemPedido.getItem()).getPrecoPraticado())));

                    dadosItemPedido = new CampoComposto();
                    ((Campo)dadosItemPedido).setNome(estrutura.getNome());
                    ((Campo)dadosItemPedido).setDescricao(estrutura.getDescricao());
                    dadosItemPedido.setConjuntoCamposUnitarios(valoresUnitarios);
                }
                if (dadosItemPedido != null) {
                    valores.inclui(dadosItemPedido);
                    nroItem++;
                }
            }
            // Replaces the items array's contents with the rows built above.
            arrayItensPedidos.setConjuntoDeCampos(valores);
            // exibe formas de pagamentos
            CampoArray arrayPagamentos = (CampoArray)dic.getConjuntoCampos().getCampo(PAGAMENTOS);
            estrutura = arrayPagamentos.getEstrutura();
            valores = new ConjuntoCampo();
            // The payment total starts at zero and stays zero when the payments structure is not
            // composite; in that case the payments array is left as it is.
            CSIBigDecimal totalPagto = CSIBigDecimal.getZero();
            // campo composto do array de pagamentos
            if (estrutura != null && estrutura instanceof CampoComposto) {
                CampoUnitario cpUnitario = null;
                CampoCompleto cpCompleto = null;
                ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
                // idem para as formas de pagamento
                Vector pagamentos = pedido.getPagamentos();
                // A null payments Vector is treated the same as an empty one: no payment rows are
                // added, but the total row below is still added.
                if (pagamentos != null && pagamentos.size() > 0) {
                    int nroPagto = 0;
                    while (nroPagto < pagamentos.size()) {
                        PagamentoPedido pagto = (PagamentoPedido)pagamentos.elementAt(nroPagto);
                        // pesquisamos o plano no banco de dados
                        PlanoPagamento plano = null;
                        // Each payment's plan is read from the database by the plan code recorded
                        // on its receipt, so the plan name can be shown next to the payment form.
                        ChaveInteira chave = new ChaveInteira(pagto.getRecebimento().getPlanoUtilizado());
                        ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
                        try {
                            // The lookup runs inside a transaction on the product database and is
                            // committed once the plan is found.
                            ccc.getCadastroBancoProdutos().beginTransaction(6);
                            plano = ccc.getCadastroPlanoPagamento().busca(chave);
                            ccc.getCadastroBancoProdutos().commitTransaction();
                        }
                        catch (ExcecaoLocal e) {
                            // Exceptions thrown by the rollback are ignored, so the error that
                            // gets reported is the original lookup failure under code ERRO12; if
                            // trataExcecaoMic returns, plano is still null.
                            try {
                                ccc.getCadastroBancoProdutos().rollbackTransaction();
                            } catch (Exception e1) {
                                /* já está sendo tratada exceção */
                            }
                            TransacaoErroBd transacaoErroBd =
                                TransacaoErroBd.getTransacao(
                                    "Erro no acesso ao banco de produtos",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
                        } catch (ExcecaoNaoLocal e) {
                            // Same handling as above for non-local failures: roll back, ignore any
                            // rollback error, report under ERRO12.
                            try {
                                ccc.getCadastroBancoProdutos().rollbackTransaction();
                            } catch (Exception e1) {
                                /* já está sendo tratada exceção */
                            }
                            TransacaoErroBd transacaoErroBd =
                                TransacaoErroBd.getTransacao(
                                    "Erro no acesso ao banco de produtos",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
                        }

                        CampoComposto dadosPagamento = null;
                        ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
                        Enumeration campos = composto.elementos();
                        cpUnitario = null; // CampoUnitario
                        cpCompleto = null; // CampoCompleto que poderá ser exibido
                        while (campos.hasMoreElements()) {
                            Campo campo = (Campo)campos.nextElement();
                            if (campo instanceof CampoUnitario) {
                                cpUnitario = (CampoUnitario)campo;
                                cpCompleto = new CampoCompleto(); // cria-se um novo
                                ((Campo)cpCompleto).setNome(((Campo)cpUnitario).getNome());
                                ((Campo)cpCompleto).setDescricao(((Campo)cpUnitario).getDescricao());
                                ((Campo)cpCompleto).setCategoria(((Campo)cpUnitario).getCategoria());
                                // FORMA_PAGTO shows the receipt's printer payment-form id followed
                                // by the plan name, and VALOR_PAGTO shows the receipt's gross
                                // value.
                                if (((Campo)cpCompleto).getNome().equals(FORMA_PAGTO))
                                    ((CampoDisplay)cpCompleto).setValorAtual(
                                        pagto.getRecebimento().getIdFormaImpressora() + " " + plano.getNome());
                                else if (((Campo)cpCompleto).getNome().equals(VALOR_PAGTO))
                                    ((CampoDisplay)cpCompleto).setValorAtual(
                                        inter.numeroToString(((PagamentoPedido)pagto).getRecebimento().getValorBruto()));
                            }
                            if (cpCompleto != null)
                                valoresUnitarios.inclui(cpCompleto);// adiciona o novo CampoCompleto criado
                        }
                        
                        // Adds each payment's gross value, rounded by inter.arredonda, to the
                        // payment total; for example, 10,00 and 5,50 add up to 15,50.
                        totalPagto = totalPagto.add(inter.arredonda(((PagamentoPedido)pagto).getRecebimento().getValorBruto()));
                        
                        dadosPagamento = new CampoComposto();
                        ((Campo)dadosPagamento).setNome(estrutura.getNome());
                        ((Campo)dadosPagamento).setDescricao(estrutura.getDescricao());
                        dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
                        if (dadosPagamento != null) {
                            valores.inclui(dadosPagamento);
                            nroPagto++;
                        }
                    }
                }
                
                // imprime o valor total do pagamento
                ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
                // Builds one more row from the same template for the total. Its FORMA_PAGTO reads
                // "TOTAL" and its VALOR_PAGTO holds the payment total, but only when that total is
                // above zero; otherwise the row is added with its fields left empty.
                Enumeration campos = composto.elementos();
                while (campos.hasMoreElements()) {
                    Campo campo = (Campo)campos.nextElement();
                    if (campo instanceof CampoUnitario) {
                        cpUnitario = (CampoUnitario)campo;
                        cpCompleto = new CampoCompleto(); // cria-se um novo
                        ((Campo)cpCompleto).setNome(((Campo)cpUnitario).getNome());
                        ((Campo)cpCompleto).setDescricao(((Campo)cpUnitario).getDescricao());
                        ((Campo)cpCompleto).setCategoria(((Campo)cpUnitario).getCategoria());
                        if (totalPagto != null && totalPagto.greater(CSIBigDecimal.getZero())) {
                            if (((Campo)cpCompleto).getNome().equals(FORMA_PAGTO))
                                ((CampoDisplay)cpCompleto).setValorAtual("TOTAL");
                            else if (((Campo)cpCompleto).getNome().equals(VALOR_PAGTO))
                                ((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(totalPagto));
                        }
                    }
                    if (cpCompleto != null)
                        valoresUnitarios.inclui(cpCompleto);// adiciona o novo CampoCompleto criado
                }
                
                CampoComposto dadosPagamento = new CampoComposto();
                ((Campo)dadosPagamento).setNome(estrutura.getNome());
                ((Campo)dadosPagamento).setDescricao(estrutura.getDescricao());
                dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
                if (dadosPagamento != null)
                    valores.inclui(dadosPagamento);
                
                // Replaces the payments array's contents with the payment rows followed by the
                // total row.
                arrayPagamentos.setConjuntoDeCampos(valores);
            }
            
            // Both totals are logged. The field set next always gets a value that is not negative:
            // sale 10,00 and payments 15,00 give 5,00 (change), sale 10,00 and payments 4,00 give
            // 6,00 (still to receive), and equal totals give 0.
            CSIDebug.println("totalPagto = " + totalPagto);
            CSIDebug.println("totalVenda = " + totalVenda);
            
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(A_RECEBER_OU_TROCO)).setValorAtual(
                    inter.numeroToString(totalPagto.greater(totalVenda) ? totalPagto.subtract(totalVenda) : totalVenda.subtract(totalPagto)));

            // The screen is displayed only after every field has been filled.
            frames.exibeTela(TELA, dic);
            return 0;
        }
        // Reached only when the order has no items: no fields are filled and no screen is shown.
        return 1;    
    }
    
    /**
     * Runs the show-order step for a PDV and returns 0 to continue or a non-zero value to take the
     * error exit. Any other kind of component is reported under ERRO18 and gets 1.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        if( componente instanceof PDV ) {
            PDV pdv = (PDV)componente;
            ControladorPerifericos control = pdv.getPerifericos();
            // The order to show is the one held by the CMOS manager behind the PDV's peripherals.
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
            PedidoVenda pedidoVenda = cmos.getPedidoVenda();
            pedidoVenda.getChaveString();
            // Keeps -1 when exibeTela throws, so a failure on screen is returned as a non-zero
            // result.
            int resultado = -1;
            // exibe tela
            try {
                resultado = exibeTela(pdv.getDicionario(), pedidoVenda, pdv.getGerenciadorFrames(), pdv.getConfiguracao().getParametroInternacionalizacao(), componente);
            }
            catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
            }
            catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
            }
            
            // Returns 1 for an order with no items, or -1 after an exception, without prompting
            // the operator.
            if (resultado != 0)
                return resultado;// erro na exibição no display

            // teclado
            EventoTeclado ev=null;
            try {
                // The operator display is cleared before the prompt, which allows only the ENTRA
                // and VOLTA keys.
                control.limpaDisplay("Operador");
                
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ENTRA_CONF) + MensagensPDV.getDescricao(VOLTA_CANC),"",new String[]{"ENTRA", "VOLTA"});
                // Blocks until the keyboard returns an event, and casts the event to
                // EventoTeclado.
                ev=(EventoTeclado)control.leDados(new long[]{1L});
            } catch (ExcecaoNaoLocal e) {
                // Display or keyboard failures are reported as peripheral errors under code ERRO9.
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
            }
            // Only the VOLTA key cancels; any other finishing key is handled as a confirmation and
            // returns 0.
            String tecla=ev.getTeclaFinalizadora();
            if (tecla.equals("VOLTA")) {
                try {
                    // Cancelling removes the order from CMOS. A CMOS failure is reported under
                    // ERRO3, and the method still returns 1.
                    cmos.setPedidoVenda(null, null);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                }
                return 1;//como Volta foi pressionado, altera a saída para [ERRO]
            }
            else
                return 0;//como Entra foi pressionado, continua na mesma linha de sucesso
        }
        else {
            // Any component that is not a PDV is reported as an invalid cast under ERRO18.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
    }
}
