/*
 * Prints the receipt for an assisted sale on a point-of-sale component and records the coupon in
 * the sale's transaction log. processa first checks that the component is a PDV. If the CMOS flag
 * says the coupon number has not been recorded yet, it does four things in order: it checks the
 * non-fiscal accumulator, prints an empty non-fiscal voucher, reads the coupon number the printer
 * assigned, and writes the coupon and order number into the stored sale inside a database
 * transaction. It then sets the CMOS flag. After that, impressaoVendaAssistida builds a text
 * report from the CMOS events, payment totals and customer data into the relatorio field, and
 * processa sends that text to a StringPrinter. Every failure is handed to trataExcecaoMic and ends
 * with return value 1; success returns 0. The fields numCupom, numPedido and relatorio carry state
 * from processa into the report builder.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.reports.GerenciadorRelatorio;
import com.fensaro.components.pointOfSale.reports.MatrizRelatorio;
import com.fensaro.components.pointOfSale.reports.UnidadeRelatorio;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringPrinter;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Este Micro-Processador é responsável por solicitar a impressão completa dos itens comprados. (CUPOM)
 */
public class MicImprimeVendaAssistida extends MicImprimeTransacoesVendaAssistida{

    /**
     * Comparador utilizado para ordenar os totais de recebimento pelo valor.
     */
    class Comparador implements Comparator {
        /**
         * Orders payment totals by ascending value only: it returns -1 when the first value is
         * lesser, 0 when the two are equal by CSIBigDecimal.equals, and 1 otherwise. For 50.00 and
         * 20.00 it returns 1, so Arrays.sort places the 20.00 payment first.
         */
        public int compare(Object totRec1, Object totRec2) {
            CSIBigDecimal v1 = ((TotalRecebimento) totRec1).getValor();
            CSIBigDecimal v2 = ((TotalRecebimento) totRec2).getValor();
             if (v1.lesser(v2)){
                    return -1;
             }else if(v1.equals(v2)){
                    return 0;
             }else{
                    return 1;
               }
        }
        public boolean equals(TotalRecebimento totRec2) {
            return this.equals(totRec2);
        }
    }

/**
 * Construtor.
 */
public MicImprimeVendaAssistida(){
}//Fim do Construtor.


/**
 * Imprime o cupom não fiscal da venda assistida, grava o número do
 * cupom e do pedido no TLOG de venda e gera o relatório da venda.
 */
    public int processa(Componente componente, EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao){

        // Every later step needs PDV-only configuration and the GerenciadorCMOS peripherals. Any
        // other component goes to the else branch, which reports an invalid cast as ERRO18 and
        // returns 1 without printing anything.
        if (componente instanceof PDV){
            PDV pdv = (PDV)componente;

            ControladorPerifericos control = componente.getPerifericos();
            ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
            //Busca CMOS.
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

            // The three slots hold the customer name, the formatted CPF/CGC line and the address
            // line. They start as empty strings, and the report prints the customer block only
            // when at least one slot is non-empty. They stay empty when the sale has no customer
            // or when the recording block is skipped.
            String[] dadosCliente = {"", "", ""};
            // Stays 0 unless the recording block below reads the transaction number. When the
            // coupon was already recorded on an earlier call, the receipt therefore shows NSU 0.
            int nsuTransacao = 0;
            // Snapshot of the CMOS sold-item count taken on entry. Every failure path after the
            // printer call writes this value back with setNumItensVendidos, so the CMOS count is
            // restored to what it was at entry before returning 1.
            int contItensImpr = cmos.getNumItensVendidos();
            //Se o número do cupom ainda não foi gravado na CMOS
            if (!cmos.getNumeroCupomGravado()){
                //Faz a impressão. (CUPOM Não Fiscal.)
                try{
                    //Imprime o cupom não fiscal de início de assitida.
                    String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
                    String[] anfs = cmos.getAcumuladoresValidos();
                    // The ANF03 accumulator must appear among the accumulators the CMOS reports as
                    // valid for the printer. When validaANF rejects it, nothing is printed: the
                    // error is logged, and the operator has to acknowledge a message before the
                    // method returns 1.
                    if (!validaANF(ANF, anfs)){
                        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                            "ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        // This call passes no error code, unlike the other handlers in this
                        // method, which all name one such as ERRO18 or ERRO4.
                        componente.trataExcecaoMic(transacaoErro);

						try{
							//Fecha o ERRO.
							control.esperaVolta(
								MensagensPDV.getDescricao("PDV267"), "", "");
							//O botão VOLTA foi pressionado. Deve anular a transação e voltar para o estado livre.
							return 1;
						}catch (ExcecaoNaoLocal e){
							// A display or keyboard failure while waiting for the acknowledgement
							// is reported as ERRO9. The method still returns 1, so the sale leaves
							// this step the same way as when the operator acknowledges.
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
							return 1;
						}
                    }

                    // The same payment-form description and ANF are passed to the open, print and
                    // finalize calls, so all three refer to one non-fiscal voucher.
                    String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                    // The voucher is opened only when the CMOS says none is open, so a second pass
                    // through this code does not try to open it again. It is opened with the
                    // sale's total value from the CMOS.
                    if (!cmos.getComprovanteAberto()){
                        componente.getPerifericos().getGerenciadorImpressora().abreComprovante(
                            false, true, cmos.getValorTotal(), formaUsada, ANF);
                    }
                    // A single empty line with a zero amount is printed. The voucher exists to
                    // obtain a coupon number from the printer, not to list items; the items go
                    // into the text report built later.
                    String[] texto = {""};
                    componente.getPerifericos().getGerenciadorImpressora().imprimeLinhasComprovante(
                        texto, false, true, CSIBigDecimal.getZero(), formaUsada, ANF);
                    componente.getPerifericos().getGerenciadorImpressora().finalizaComprovante(
                        false, true);
                    // Clearing the flag after finalizaComprovante lets the next call open a new
                    // voucher. Because an exception in the calls above jumps past this line, the
                    // flag stays set whenever finalizing did not complete.
                    cmos.setComprovanteAberto(false);
                    // The number is read only after the voucher is finalized. It feeds numPedido
                    // below and the coupon line in the report header, and it is stored in a field
                    // so the report builder can reach it.
                    numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
                }catch (ExcecaoCampoNaoEncontrado e){
                    // Raised by the dictionary lookups such as getDescricao. It is reported as
                    // ERRO18, and this path does not write the item count back to the CMOS.
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;
                }catch (ExcecaoNaoLocal e){
                    // A fiscal printer failure is reported as ERRO4. The CMOS item count is then
                    // restored, and if that CMOS write also fails it is reported separately as
                    // ERRO3 before returning 1.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    try{
                        cmos.setNumItensVendidos(contItensImpr);
                    }catch (ExcecaoNaoLocal ex){
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                    }
                    return 1;
                }

                //Gravar o numero do pedido e o numero do Cupom no TLOG de Venda.
                //Número do pedido será NúmXLOJA + NToCUPOM.
                String numLoja = componente.getConfiguracao().getCodigoLoja();
                // The order number is the store code padded with '0' to 4 characters, followed by
                // the coupon number padded with '0' to 6. With store "12", coupon 345 and left
                // padding, this gives "0012000345". The same value is stamped on each registered
                // item and checked before the header prints the coupon line.
                numPedido = StringUtil.completaString(numLoja, 4, '0', true) +
                            StringUtil.completaString("" + numCupom, 6, '0', true);


                // Gravando em transaçoes de venda.
                CADBancoTransacoes cadBanco = null;
                // Both transaction registries are fetched before the database transaction starts.
                // A fatal registry error is reported as ERRO13 and restores the CMOS item count.
                ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
                TLog tlog = null;
                TLogVenda tlogVenda = null;

                try{
                    tlog = concentrador.getCadastroTransacoes();
                    tlogVenda = concentrador.getCadastroTransacoesVenda();
                }catch (ExcecaoCADFatal e){
                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO13");
                    try{
                        cmos.setNumItensVendidos(contItensImpr);
                    }catch (ExcecaoNaoLocal ex){
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                    }
                    return 1;
                }

                // The lookup, the field updates and atualiza all run between beginTransaction and
                // commitTransaction. Either exception type rolls back, so the stored sale never
                // keeps a coupon number without its order number.
                try{
                    cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                    cadBanco.beginTransaction(7);

                    ChaveTransacao chaveTrans = cmos.getChaveTransacao();
                    TransVendaComPedido trans = null;
                    // The sale is found with the transaction key kept in the CMOS and is cast to
                    // TransVendaComPedido. This step requires that the stored sale is an
                    // order-based sale.
                    trans = (TransVendaComPedido)tlogVenda.busca(chaveTrans);
                    trans.setNumeroCupom(numCupom);
                    TransVendaComPedido pedido = trans;
                    trans.setTipoCupom("não-fiscal"); //$NON-NLS-1$
                    ConjuntoString pedidos = new ConjuntoString();
                    // A new set holding only this order number replaces the sale's processed
                    // orders instead of being added to any existing set.
                    pedidos.inclui(numPedido);
                    trans.setPedidosProcessados(pedidos);
                    // The transaction number becomes the NSU printed on the last line of the
                    // report.
                    nsuTransacao = trans.getNumero();
                    // Customer lines are filled only when the sale has a customer. The address is
                    // formatted to 85 columns, the same width as the report.
                    if (trans.getClienteTransacao() != null){//Tem cliente associado...

                        dadosCliente[0] = trans.getClienteTransacao().getNome();
                        dadosCliente[1] = this.formataLinhaCpfCgcCliente(
                            trans.getClienteTransacao().getCodigoPessoa().getCodigo(),
                            trans.getClienteTransacao().getCodigoPessoa().getDigitoVerificador());
                        dadosCliente[2] = formataLinhaEnderecoCliente(85,
                            trans.getClienteTransacao().getEnderecoComercial());

                    }
                    // atualiza writes the modified sale back, and commitTransaction then makes the
                    // change permanent.
                    tlogVenda.atualiza(trans);

                    cadBanco.commitTransaction();
                }catch (ExcecaoLocal e){
                    try{
                        // Rollback errors are swallowed so that the original database error is the
                        // one reported as ERRO13.
                        cadBanco.rollbackTransaction();
                    }catch (Exception ex){}
                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO13");
                    try{
                        cmos.setNumItensVendidos(contItensImpr);
                    }catch (ExcecaoNaoLocal ex){
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                }
                    return 1;
                }catch (ExcecaoNaoLocal e){
                    try{
                        cadBanco.rollbackTransaction();
                    }catch (Exception ex){}
                    // This branch handles peripheral-level errors raised inside the database block
                    // the same way as local ones: rollback, ERRO13, restore the item count, return
                    // 1.
                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO13");
                    try{
                        cmos.setNumItensVendidos(contItensImpr);
                    }catch (ExcecaoNaoLocal ex){
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                    }
                    return 1;
                }

                try{
                    // The flag is set only after the commit. If anything stops the flow before
                    // this line, the next call prints a new voucher and records the sale again.
                    // Once the flag is set, later calls skip straight to building and printing the
                    // report.
                    cmos.setNumeroCupomGravado(true);
                }catch (ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    // A failure to set the flag is reported as ERRO3, and the method returns 1
                    // even though the database commit has already succeeded.
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    try{
                        cmos.setNumItensVendidos(contItensImpr);
                    }catch (ExcecaoNaoLocal ex){
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                    }
                    return 1;
                }
            }//Se já fez a atualização acima, vai direto pra impressão
            // Builds the report text into relatorio. Its 0 or 1 result becomes the return value of
            // processa.
            int retorno = impressaoVendaAssistida(nsuTransacao, dadosCliente, componente, cmos, control, inter);
            // The report text is written to debug output between banner lines before it is
            // printed.
            CSIDebug.println("\n\n\n\n\n\n\n\n\n\n\n***************************************");
            CSIDebug.println(relatorio);
            CSIDebug.println("***************************************\n\n\n\n\n\n\n\n\n\n\n");

            // The report is sent to the printer whatever retorno holds. When the builder fails
            // partway, relatorio is printed as it stood before the failed call.
            StringPrinter impressao = new StringPrinter(20,20,800,750,"Courier",0,10);
            impressao.setRetirarDaAlturaDaFonte(5);
            // The print job uses the same message text as the centred title at the top of the
            // report.
            impressao.print(relatorio, MensagensPDV.getDescricao("PDV270"));

            return retorno;
        }else{
            // Reached for any component that is not a PDV.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
    }


    //Imprime CUPOM VENDA ASSISTIDA
    private String numPedido = "";
    /**
     * Holds the report text. impressaoVendaAssistida appends to it with +=, and processa prints it
     * afterwards.
     */
    private String relatorio = "";
    /**
     * Builds the report in sections on one 85-column GerenciadorRelatorio: a header, the item grid
     * (registered items, then cancelled ones, then the operation total), payments and totals,
     * optional customer lines, and the NSU line with the upload status. ExcecaoLocal from any
     * matrix section, or a missing CMOS event, returns 1 with ERRO18 and appends nothing to
     * relatorio. On success it appends the finished text and returns 0.
     */
    private int impressaoVendaAssistida(int numeroTransacao, String[] dadosCliente,
            Componente componente, GerenciadorCMOS cmos, ControladorPerifericos control,
            ParametrosInternacionalizacao inter){

        // 85 is the line width that every section below uses for its text and column totals.
        GerenciadorRelatorio ger = new GerenciadorRelatorio(85, 100);
        MatrizRelatorio matrizCabecalho = null;
        MatrizRelatorio matrizItens = null;
        MatrizRelatorio matrizRecebimentos = null;
        MatrizRelatorio matrizTotais = null;
        String loja = componente.getConfiguracao().getCodigoLoja();
        Data dataMovimento = componente.getDataMovimento();
        // The operator code comes from the CMOS, not from the component configuration.
        String operador = cmos.getOperador().getCodigo();

        try{

            ger.inserirTexto(MensagensPDV.getDescricao("PDV270"), 85,
                UnidadeRelatorio.CENTER);

            // The header is a single-column grid named "cab", 85 characters wide. Each
            // inserirItemRelatorio on that column adds one row.
            matrizCabecalho = new MatrizRelatorio(
                MatrizRelatorio.TIPO_GRADE_SUPERIOR, "-", false);
            matrizCabecalho.inserirItemCabecalho("cab", "", UnidadeRelatorio.LEFT,
                85);
            //Linha Loja
            matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao("PDV271") + ":" + loja);
            //Linha Data do movimento
            matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao("PDV272") + ":"
                    + inter.dataToString(dataMovimento));

            //Linha Operador
            matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao("PDV273") + ":" + operador);
            //Linha Número do Cupom
            if (!numPedido.equals("")){
                // The coupon line is added only once numPedido is non-empty, that is, once this
                // instance has built an order number in processa.
                matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao("PDV353") + ":" + numCupom);
            }
            ger.inserirRelatorio(matrizCabecalho);

        }catch (ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Dado inválido", e,
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        // The event index and current event are declared outside the loop because the
        // cancelled-item pass below reuses eventoOcorrido.
        int numEvento = 0;
        EventoTransacao eventoOcorrido = null;
        Vector cancelados = new Vector();

        // The item grid has five columns. Their widths add up to 85: 32 + 8 + 15 + 15 + 15.
        try{
            //Início das TABs de ITENS.
            matrizItens = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_SUPERIOR, "-", true);
            //Definição dos cabeçalhos de Itens.
            matrizItens.inserirItemCabecalho("item1", MensagensPDV.getDescricao("PDV274"),
                UnidadeRelatorio.LEFT, 32); //DESCRIÇÃO/PRODUTO
            matrizItens.inserirItemCabecalho("item2", MensagensPDV.getDescricao("PDV275"),
                UnidadeRelatorio.RIGHT, 8); //QTD
            matrizItens.inserirItemCabecalho("item3", MensagensPDV.getDescricao("PDV276"),
                UnidadeRelatorio.RIGHT, 15); //VALOR UNITÁRIO
            matrizItens.inserirItemCabecalho("item4", MensagensPDV.getDescricao("PDV277"),
                UnidadeRelatorio.RIGHT, 15); //TOTAL
            matrizItens.inserirItemCabecalho("item5", MensagensPDV.getDescricao("PDV278"),
                UnidadeRelatorio.LEFT, 15);//CÓDIGO/ARTIGO

            // Percorre os eventos da transação gravados na CMOS.
            for (; numEvento < cmos.getContadorEventoTransacao(); numEvento++) {
                // CMOS events are keyed by the decimal string of their index. A counter of 3 means
                // keys "0", "1" and "2". A missing key aborts the report as ERRO18.
                try{
                    eventoOcorrido = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(numEvento)));
                }catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;
                }

                // Each registered item is stamped with the current order number and fills one grid
                // row, one value per column, in column order. Filling columns unevenly would
                // misalign the rows after it.
                if (eventoOcorrido instanceof ItemRegistrado){
                        ((ItemRegistrado)eventoOcorrido).getItem().setNumeroPedido(this.numPedido);
                    CSIBigDecimal desconto = ((ItemRegistrado)eventoOcorrido).getItem().getDesconto();
                    //Imprime dados do Produto.
                    try{
                        matrizItens.inserirItemRelatorio("item1",
                            ((ItemRegistrado)eventoOcorrido).getItem().getProduto().getCodigoAutomacao()
                            + " " + ((ItemRegistrado)eventoOcorrido).getItem().getProduto().getDescricaoCompleta());
                        matrizItens.inserirItemRelatorio("item2",
                            inter.numeroToString(((ItemRegistrado)eventoOcorrido).getItem().getQuantidade()));
                        matrizItens.inserirItemRelatorio("item3",
                            inter.numeroToString(((ItemRegistrado)eventoOcorrido).getItem().getPrecoPraticado()));
                        matrizItens.inserirItemRelatorio("item4",
                            inter.numeroToString(((ItemRegistrado)eventoOcorrido).getItem().getValorTotal()));
                        matrizItens.inserirItemRelatorio("item5",
                            ((ItemRegistrado)eventoOcorrido).getItem().getProduto().getCodigoExterno());
                        // A discount row is added under the item only when the discount is above
                        // zero. It shows the discount as a negative amount in the total column.
                        if (desconto.greater(CSIBigDecimal.getZero())){
                            matrizItens.inserirItemRelatorio("item1",
                                MensagensPDV.getDescricao("PDV279"));//DESCONTO
                            matrizItens.inserirItemRelatorio("item2", "");//QTD
                            matrizItens.inserirItemRelatorio("item3", "");//VALOR UNITÁRIO
                            matrizItens.inserirItemRelatorio("item4", "-" + inter.numeroToString(desconto));//TOTAL
                            matrizItens.inserirItemRelatorio("item5", "");//CÓDIGO/ARTIGO
                        }
                    }catch (Exception e){
                        // An exception while adding one item's cells is only printed, and the loop
                        // moves on to the next event.
                        e.printStackTrace();
                    }
                } else if (eventoOcorrido instanceof ItemCancelado){
                    // A cancellation event stores the key of the registration event it cancels.
                    // The second pass uses that key to print the original item.
                    cancelados.addElement(((ItemCancelado)eventoOcorrido).getItemCancelado());
                }
            }//Fim do laço
            // Cancelled items are listed after all registered items, under a heading row whose
            // other four cells are blank.
            if (cancelados.size() > 0){
                matrizItens.inserirItemRelatorio("item1", MensagensPDV.getDescricao("PDV280"));//CANCELADOS
                matrizItens.inserirItemRelatorio("item2", "");//QTD
                matrizItens.inserirItemRelatorio("item3", "");//VALOR UNITÁRIO
                matrizItens.inserirItemRelatorio("item4", "");//TOTAL
                matrizItens.inserirItemRelatorio("item5", "");//CÓDIGO/ARTIGO
                ItemRegistrado canc = null;
                for (int quantosCanc = 0; quantosCanc < cancelados.size(); quantosCanc++){
                    try{
                        // Each stored key is looked up again in the CMOS. Only registration events
                        // are printed, with the item total shown as negative. A missing key aborts
                        // as ERRO18.
                        eventoOcorrido = cmos.buscaEventoTransacao(
                            new ChaveString((String)cancelados.elementAt(quantosCanc)));
                    }catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        return 1;
                    }
                    if (eventoOcorrido instanceof ItemRegistrado){
                        canc = (ItemRegistrado)eventoOcorrido;
                        matrizItens.inserirItemRelatorio("item1", canc.getItem().getProduto().getCodigoAutomacao() +
                            " " + canc.getItem().getProduto().getDescricaoCompleta());//DESCRIÇÃO/PRODUTO
                        matrizItens.inserirItemRelatorio("item2", inter.numeroToString(canc.getItem().getQuantidade()));//QTD
                        matrizItens.inserirItemRelatorio("item3", inter.numeroToString(canc.getItem().getPrecoPraticado()));//VALOR UNITÁRIO
                        matrizItens.inserirItemRelatorio("item4", "-" +
                            inter.numeroToString(canc.getItem().getValorTotal()));//TOTAL
                        matrizItens.inserirItemRelatorio("item5", canc.getItem().getProduto().getCodigoExterno());//CÓDIGO/ARTIGO
                    }
                }//fim do for.
            }//fim do if.
            //Total da operação.
            matrizItens.inserirItemRelatorio("item1", "");//DESCRIÇÃO/PRODUTO
            // The operation total row puts its label in the unit-price column and the CMOS sale
            // total in the total column.
            matrizItens.inserirItemRelatorio("item2", "");//QTD
            matrizItens.inserirItemRelatorio("item3", MensagensPDV.getDescricao("PDV281"));//TOTAL DA OPERAÇÃO
            matrizItens.inserirItemRelatorio("item4", inter.numeroToString(cmos.getValorTotal()));//VALOR
            matrizItens.inserirItemRelatorio("item5", "");//CÓDIGO/ARTIGO
            // The item grid is added to the report only after the total row, so a failure in any
            // earlier step leaves it out.
            ger.inserirRelatorio(matrizItens);

        }catch (ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Dado inválido", e,
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        //Impressão do recebimento
        TotalOperacao totalOperacoes = cmos.getTotalOperacao();
        // Payment totals are copied into an array, using the collection's size, so they can be
        // sorted by value with Comparador.
        Enumeration tots = totalOperacoes.listaTotaisRecebimentos();
        int tamanho = totalOperacoes.getTotaisRecebimentos().tamanho();

        Object[] recebimentos = Procedimentos.toArray(tots, tamanho);

        Arrays.sort(recebimentos, new Comparador());

        int quantRecebimentos = 0;
        TotalRecebimento totRecebimento;
        CSIBigDecimal recebido = CSIBigDecimal.getZero();

        //Adiciona o total de recebimentos (Dinheiro, CHEQUES, TEFs)/*Lista de Pagamentos*/
        try{
            // When there are no payments, both the payment list and the totals grid are left out,
            // so no total or change line appears.
            if (recebimentos.length > 0){
                matrizRecebimentos = new MatrizRelatorio(
                    MatrizRelatorio.TIPO_GRADE_AUSENTE, "-", false);
                matrizRecebimentos.inserirItemCabecalho("form1", "", UnidadeRelatorio.LEFT, 70);
                matrizRecebimentos.inserirItemCabecalho("form2", "", UnidadeRelatorio.RIGHT, 15);
                for (;quantRecebimentos < recebimentos.length; quantRecebimentos++){
                    totRecebimento = (TotalRecebimento)recebimentos[quantRecebimentos];
                    // recebido is the sum of all payments. Payments of 20.00 and 50.00 list in
                    // that order and give a TOTAL of 70.00.
                    recebido = recebido.add(totRecebimento.getValor());
                    matrizRecebimentos.inserirItemRelatorio("form1", totRecebimento.getIDForma());
                    matrizRecebimentos.inserirItemRelatorio("form2", inter.numeroToString(totRecebimento.getValor()));
                }
                ger.inserirRelatorio(matrizRecebimentos);
                ger.inserirLinhaSeparadora(" ", 85);
                // The totals grid reuses the 70 + 15 column split of the payment list so the
                // amounts line up under each other.
                matrizTotais = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_AUSENTE, "-", false);
                matrizTotais.inserirItemCabecalho("tot1", "", UnidadeRelatorio.LEFT, 70);
                matrizTotais.inserirItemCabecalho("tot2", "", UnidadeRelatorio.RIGHT, 15);
                matrizTotais.inserirItemRelatorio("tot1", MensagensPDV.getDescricao("PDV282"));//TOTAL
                matrizTotais.inserirItemRelatorio("tot2", inter.numeroToString(recebido));//VALOR
                // The change line is added only when the change stored in the CMOS is above zero.
                CSIBigDecimal troco = cmos.getTrocoRecebimento();
                if (troco.greater(CSIBigDecimal.getZero())){
                    matrizTotais.inserirItemRelatorio("tot1", MensagensPDV.getDescricao("PDV283"));//TROCO
                    matrizTotais.inserirItemRelatorio("tot2", inter.numeroToString(troco));//VALOR
                }
                ger.inserirRelatorio(matrizTotais);
            }
        }catch (ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Dado inválido", e,
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        //Início da impressao dos dados sobre o CLIENTE.
        if (!dadosCliente[0].equals("") ||
            !dadosCliente[1].equals("") ||
            !dadosCliente[2].equals("")){
            //só imprime se tiver algum dado do cliente.
            ger.inserirLinhaSeparadora(" ", 85);
            // Each customer line is added only when its slot is non-empty. The address line is
            // given width 190 instead of 85.
            if (!dadosCliente[0].equals("")){//Linha com Dados sobre o Cliente
                ger.inserirTexto(dadosCliente[0], 85, MatrizRelatorio.LEFT);
            }
            if (!dadosCliente[1].equals("")){
                ger.inserirTexto(dadosCliente[1], 85, MatrizRelatorio.LEFT);
            }
            if (!dadosCliente[2].equals("")){
                ger.inserirTexto(dadosCliente[2], 190, MatrizRelatorio.LEFT);
            }
        }
        //IMPRESSÃO DA LINHA VENDA ASSISTIDA.
        String nsu = MensagensPDV.getDescricao("PDV234") + ": " + numeroTransacao;
        // The status text depends on getStatusUploadServer: one message when it is true, the other
        // when it is false.
        String onLine = MensagensPDV.getDescricao("PDV265");
		if (!componente.getStatusUploadServer()) {
			onLine = MensagensPDV.getDescricao("PDV266");
        }
        ger.inserirLinhaSeparadora(" ", 85);
        // The final line joins the NSU label and number with the status, for example the NSU
        // label, ": 1234", two spaces, then the status text.
        ger.inserirTexto(nsu + "  " + onLine, 85,
            MatrizRelatorio.LEFT);

        try{
            // The finished text is appended to relatorio, not assigned, and 0 tells processa that
            // the build succeeded.
            relatorio += ger.getRelatorio();
            return 0;
        }catch (ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Dado inválido", e,
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
    }

    //Armazena o número do cupom para ser utilizado na transação de Venda Pedido.
    private int numCupom = 0;

}
