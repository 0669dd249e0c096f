/*
 * Prints the TEF receipts held in the CMOS manager after card transactions. processa walks every
 * CTF response and collects customer and store receipt lines, with their amounts, into DadoCupom
 * lists. It then sends them to the fiscal printer manager as one merged receipt, as separate
 * comprovantes, or as CNF prints. Configuration parameters and the CMOS operation type decide
 * whether the first TEF is printed through imprimeCupomTEFVinculado, whether reduced printing
 * merges customer receipts, and whether a second copy is printed. The CMOS flag
 * naoImprimirCupomVinculado is read before printing, cleared after a successful run and set again
 * on printer errors; promotion lines are cleared from the CMOS once printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringPrinter;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 *
 * Esta classe tem o propósito de imprimir os cupons de TEF.
 *
 * Ela verifica nas respostas CTF quais são os cupons gerados, e os imprime na
 * respectiva impressora (fiscal ou não fiscal) com o valor correspondente.
 *
 */
public class MicImprimeCupomTEF extends MicVendaProduto {

    /**
     * Mensagem exibida quando o ANF não está incluído na impressora.
     */
    protected static final String ANF_NAO_INCLUIDO = "PDV267";

    /**
     * Pairs the lines of one TEF receipt with the amount the printer should record for it.
     * processa and the print helpers read the fields directly, and setCupom lets processa swap in
     * the merged lines of a single TEF.
     */
    protected class DadoCupom {
        
        /**
         * Receipt lines as handed to the constructor. The array reference is stored, so edits the
         * caller makes to that array later show up here too.
         */
        private String[] cupom;
        /**
         * Amount passed to imprimeComprovante. The only constructor always overwrites the zero
         * default, so a null argument leaves it null.
         */
        private CSIBigDecimal valor = CSIBigDecimal.getZero();
        
        public DadoCupom(String[] cupom, CSIBigDecimal valor) {
            this.cupom=cupom;
            this.valor=valor;
        }
        public String[] getCupom() {
            return cupom;
        }
        public CSIBigDecimal getValor() {
            return valor;
        }
		/**
		 * Replaces the lines but keeps the amount. Used when a single TEF's customer and store
		 * receipts are merged into the one receipt printed through imprimeCupomTEFVinculado.
		 */
		public void setCupom(String[] newCupom) {
			cupom = newCupom;
		}
    }

    /**
     * Verifica nas respostas CTF quais são os cupons gerados e os imprime na
     * respectiva impressora (fiscal ou não-fiscal) com o valor
     * correspondente.
     * 
     * @param componente
     *            Componente que está sendo controlado.
     * @param eventoTransicao
     *            Evento contendo informações sobre a operação.
     * @param macroOperacao
     *            Macrooperação que contém as microoperações sendo controladas.
     * @return Condição de saída da etapa.
     */
    public int processa(Componente componente,
            EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
       
        // Second-copy switch. It decides whether the single-TEF merge includes the customer
        // receipt and store header, and whether the second-copy print blocks run at all.
        boolean imprimirSegundaVia = false;
        // The labelled block only scopes the temporary string. The parameter counts as true only
        // when it reads exactly "true" after lowering case and trimming, so " TRUE " counts and
        // "yes" does not.
        lerParametroBoolean: {
            String booleano;
            booleano = ParametrosGeraisPDV.getDescricao("IMPRIMIR_SEGUNDA_VIA").toLowerCase()
                    .trim();
            imprimirSegundaVia = booleano.equals("true");
        }
        // Holds the store receipt of the last response processed. It is the text that
        // IND_IMPRESSAO_COMP_TEF_CF sends to the common printer.
        String[] linhasImpressasCF = null;

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraFiscalPDV imp = control
                .getGerenciadorImpressoraFiscal();
        // The cast expects the peripherals controller to hold the PDV CMOS manager. That manager
        // supplies the responses, flags, sale order and payment data used below.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        // Set only when receipts that include the promotion lines were printed. It is checked at
        // the end so the CMOS promotions are cleared and not printed again on the next run.
        boolean imprimiuLinhasPromocao = false;

        // When no TEF transactions are counted, nothing is printed and the method falls through to
        // return 0.
        if (cmos.getContTransTEF() > 0) {
            RespostaCTFCMOS respostaCTFCMOS = null;
            // The enumeration is taken before the flags are computed and is walked only once, in
            // the loop below.
            Enumeration respostasCTF = cmos.getRespostasCTF();
            String acumNaoFiscal = AcumuladoresNaoFiscais
                    .getDescricao("ANF03");
            String anfs[] = cmos.getAcumuladoresValidos();
            
            // Receipts are recorded against the ANF03 accumulator. If the printer does not list it
            // as valid, the error is reported, the operator must acknowledge the PDV267 message,
            // and the step ends with 0 without printing anything.
            if (!validaANF(acumNaoFiscal, anfs)) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                        "ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente
                                .getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    // Blocks until the operator acknowledges. A display or keyboard failure is
                    // only reported with ERRO9, and the method still returns 0.
                    control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    getNumeroTransacao(componente), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm,
                            "ERRO9");
                }
                return 0;
            }
            RespostaCTF resposta = null;
            // Customer and store receipts are kept in separate lists because they take different
            // printing paths after the loop.
            ArrayList cuponsCliente = new ArrayList();
            ArrayList cuponsLojista = new ArrayList();
            // Non-null only when vinculado printing is on and the first response had a customer
            // receipt.
            DadoCupom cupomPrimeiroTEF = null;
            boolean imprimeTEFReduzido = false;
            // In reduced mode, short first customer receipts are skipped in the loop, and customer
            // receipts are merged inside imprimeCuponsCliente.
            imprimeTEFReduzido = ParametrosGeraisPDV
                    .getDescricao("IMPRIME_TEF_REDUZIDO")
                    .toLowerCase().trim().equalsIgnoreCase("true");

            boolean imprimeTEFvinculado = false;
            // Starting value of the vinculado mode. The checks that follow can only turn it off,
            // never on.
            imprimeTEFvinculado = ParametrosGeraisPDV
                    .getDescricao("IMPRIME_TEF_VINCULADO")
                    .toLowerCase().trim().equalsIgnoreCase("true");
            // An empty array rather than null, so the later length checks need no null test.
            String[] linhasPromocoes = new String[0];
            CSIDebug.println("MicImprimeCupomTEF :: processa - cmos.getLinhasPromocoes() "+cmos.getLinhasPromocoes());
            // Promotion lines are flattened only when the CMOS holds a list. Otherwise the empty
            // array keeps every promotion branch below inactive.
            if (cmos.getLinhasPromocoes() != null)
                linhasPromocoes = recuperaLinhasPromocoesFornecedor(cmos);

            // A PRE_AUTORIZACAO event disables the vinculado print. The event itself may be null,
            // which is why it is checked first.
            if (eventoTransicao != null
                    && eventoTransicao.getIdEvento().equals("PRE_AUTORIZACAO")) {
                imprimeTEFvinculado = false;
            }
            String tipoOperacao = cmos.getTipoDeOperacao();
            // PAGAMENTO_NET_LOCK operations never print the first TEF through
            // imprimeCupomTEFVinculado.
            if (tipoOperacao != null
                    && tipoOperacao
                            .equals("PAGAMENTO_NET_LOCK")) {
                imprimeTEFvinculado = false;
            }
            // CREDITO_DIGITAL and PAGAMENTO_PENDENTE turn off both vinculado and reduced printing,
            // so every customer receipt is collected in full. They also mark the TEF as
            // cancellable in the CMOS.
            if (tipoOperacao != null
                    && (tipoOperacao
                            .equals("CREDITO_DIGITAL") || tipoOperacao
                            .equals("PAGAMENTO_PENDENTE"))) {
                imprimeTEFvinculado = false;
                imprimeTEFReduzido = false;

                try {
                    CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");
                    // A CMOS write failure is reported with ERRO3 but does not stop the printing.
                    cmos.setPodeCancelarTEF(true);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,
                            "ERRO3");
                }
            }
            
            // VENDA_CUPOM_NAO_FISCAL also marks the TEF as cancellable, but it leaves both print
            // modes as configured.
            if (tipoOperacao != null
                    && tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")) {
                try {
                    CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");
                    cmos.setPodeCancelarTEF(true);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,
                            "ERRO3");
                }
            }
            
            CSIDebug.println("MicImprimeCupomTEF :: processa() :: tipo de operacao  = " + tipoOperacao);
            // PAGAMENTO_CREDIARIO disables vinculado printing only; reduced mode stays as
            // configured.
            if (tipoOperacao != null
                    && tipoOperacao
                            .equals("PAGAMENTO_CREDIARIO")) {
                imprimeTEFvinculado = false;
            }
            // A printer error in an earlier run sets this CMOS flag, so the retry prints without
            // the vinculado receipt. The flag is cleared again after a successful print.
            if (cmos.getNaoImprimirCupomVinculado()) {
                imprimeTEFvinculado = false;
            }
            boolean primeiroTEF = true;
            // The single-response case decides whether the first TEF's customer and store receipts
            // are merged into one receipt.
            boolean tefUnico = cmos.getQuantidadeRespostasCTF() == 1;
            // cont gates reduced mode. Any operation type other than VENDA_CUPOM_FISCAL starts it
            // at 1, so every customer receipt is kept. For VENDA_CUPOM_FISCAL or a null type it
            // starts at 0.
            int cont=0;
            if (tipoOperacao!=null && !tipoOperacao.equals("VENDA_CUPOM_FISCAL")) {
            	cont++;
            }
            // Each response may carry a customer receipt, a store receipt, both or neither.
            // primeiroTEF is true only for the first response.
            while (respostasCTF.hasMoreElements()) {

                respostaCTFCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
                resposta = respostaCTFCMOS.getRespostaCTF();

                CSIDebug.println(resposta.getFormaPagamento(), 5);

                // Customer receipt path. The receipt may be skipped in reduced mode; otherwise it
                // becomes the vinculado receipt or is added to cuponsCliente.
                if (resposta.getCupomCliente() != null) {
                    String[] cupomCliente = resposta.getCupomCliente()
                            .getLinhasCupom();
                    
                    // A customer receipt longer than five lines raises cont, so it is printed even
                    // in reduced mode.
                    if (resposta.getCupomCliente()!=null 
                            && resposta.getCupomCliente().getLinhasCupom()!=null 
                            && resposta.getCupomCliente().getLinhasCupom().length>5) {
                        cont++;
                    }
                    // Worked case with reduced mode on and VENDA_CUPOM_FISCAL: the first
                    // response's 4-line receipt leaves cont at 0 and is skipped. cont then becomes
                    // 1 after that response, so the second response's receipt is kept whatever its
                    // length.
                    if (resposta.getCupomCliente() != null
                            && (!imprimeTEFReduzido || (imprimeTEFReduzido && cont > 0))) {
                        
                        // Adiciona o cupom do cliente no array de cupons
                        // desde
                        // que esteja configurado para imprimir todos os
                        // cupons
                        // TEF, ou esteja configurado para imprimir todos
                        // menos
                        // o primeiro cupom TEF
                        String token = MensagensPDV.getDescricao("TEF45");
                        // The TEF45 text is replaced by this empty string, which deletes it from
                        // the line. The edit is written back into the array obtained from
                        // getLinhasCupom.
                        String msgReimpressao = "";
                        for (int j = 0; j < cupomCliente.length; j++) {
                            String linha = cupomCliente[j];
                            // Only the first occurrence in each line is removed; a line holding
                            // the token twice keeps the second one.
                            int index = linha.indexOf(token);
                            if (index != -1) {
                                linha = linha.substring(0, index)
                                        + msgReimpressao
                                        + linha.substring(index + token.length());
                                cupomCliente[j] = linha;
                            }
                        }
                        // In vinculado mode, the first response's customer receipt is held apart
                        // instead of going into cuponsCliente. It is then printed alone or merged
                        // with the store receipt after the loop.
                        if (primeiroTEF && imprimeTEFvinculado) {
                            CSIDebug.println("MicImprimeCupomTEF :: processa - Adicionou TEF vinculado");
                            cupomPrimeiroTEF = new DadoCupom(cupomCliente, resposta.getValorTotal());
                        } else {
                            // For CREDITO_DIGITAL, the first receipt carries the credit digital
                            // amount from the CMOS instead of the response total. Later responses
                            // use their own totals.
                            if (tipoOperacao != null
                                    && tipoOperacao
                                            .equals("CREDITO_DIGITAL")
                                    && primeiroTEF) {
                                CSIDebug.println(new StringBuffer("cupom cliente ").append(cupomCliente.length)
                                        .toString());
                                DadosCreditoDigital dados = cmos
                                        .getDadosCreditoDigital();
                                DadoCupom dadoCupom = new DadoCupom(cupomCliente, dados.getValor());
                                cuponsCliente.add(dadoCupom);
                            }
                            else {
                                CSIDebug.println(new StringBuffer("cupom cliente ").append(cupomCliente.length)
                                        .toString());
                                DadoCupom dadoCupom = new DadoCupom(
                                        cupomCliente, resposta
                                                .getValorTotal());
                                cuponsCliente.add(dadoCupom);
                            }
                        }
                    }
                }

                // Store receipts are always collected, whatever the print modes are.
                if (resposta.getCupomLoja() != null) {
                    String[] cupomLoja = resposta.getCupomLoja()
                            .getLinhasCupom();
                    CSIDebug.println(new StringBuffer("cupom loja ").append(cupomLoja.length).toString());

                    // Adiciona o cupom do lojista no array de cupons
                    String token = MensagensPDV.getDescricao("TEF45");
                    String msgReimpressao = "";
                    for (int j = 0; j < cupomLoja.length; j++) {
                        String linha = cupomLoja[j];
                        int index = linha.indexOf(token);
                        if (index != -1) {
                            linha = linha.substring(0, index)
                                    + msgReimpressao
                                    + linha.substring(index + token.length());
                            cupomLoja[j] = linha;
                        }
                    }
                    // Promotion lines are appended to the first response's store receipt only.
                    // Example: 20 store lines and 7 promotion lines give a 27-line receipt, copied
                    // in that order.
                    if (primeiroTEF && linhasPromocoes.length > 0) {
                        String[] cupomLojista = new String[cupomLoja.length
                                + linhasPromocoes.length];
                        int i = 0;
                        for (i = 0; i < cupomLoja.length; i++)
                            cupomLojista[i] = cupomLoja[i];
                        // i continues from the end of the store lines, so the promotions follow
                        // them directly.
                        for (int n = 0; n < linhasPromocoes.length; n++)
                            cupomLojista[i++] = linhasPromocoes[n];
                        cupomLoja = cupomLojista;
                    }
                    
                   // The credit digital block is inserted after the promotions were appended. It
                   // therefore lands before them when the start token is among the store lines,
                   // and after them when the token is absent.
                   if(tipoOperacao != null && tipoOperacao
                           .equals("CREDITO_DIGITAL") && primeiroTEF){
                       cupomLoja = formataCupomCreditoDigital(componente,cupomLoja);
                   }
                   
                    // Same amount rule as for the customer receipt: the credit digital amount for
                    // the first store receipt, the response total otherwise.
                    if (tipoOperacao != null
                            && tipoOperacao
                            .equals("CREDITO_DIGITAL") && primeiroTEF) {
                        
                        DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
                        DadoCupom dadoCupom = new DadoCupom(
                                cupomLoja, dados.getValor());
                        cuponsLojista.add(dadoCupom);
                    } else {
                        DadoCupom dadoCupom = new DadoCupom(
                                cupomLoja, resposta.getValorTotal());
                        cuponsLojista.add(dadoCupom);
                    }
                    
                    // Overwritten by every response that has a store receipt, so only the last one
                    // reaches the common printer.
                    linhasImpressasCF = cupomLoja;
                }
                // Cleared after the first response, whether or not that response carried any
                // receipt.
                primeiroTEF = false;
                // Raised after each response with a customer receipt, so in reduced mode only the
                // first customer receipt can be skipped.
                if (resposta.getCupomCliente()!=null) {
                	cont++;
                }
            }

            {
                // Merges the single TEF's receipts into one; the store receipt must be at index 0
                // of cuponsLojista. Example with second copy on: a 30-line customer receipt, 5
                // blank lines, the 4-line header and a 30-line store receipt give 69 lines. With
                // second copy off, only the 30 store lines remain.
                if (tefUnico && cupomPrimeiroTEF != null) {
                    String[] cupomCliente = cupomPrimeiroTEF.getCupom();
                    String[] cupomLojista = ((DadoCupom) cuponsLojista.get(0))
                            .getCupom();
                    String[] linhasEmBranco = { "", "", "", "", "" };
                    String[] cabecalho = getCabecalhoComprovante(componente);
                    String[] cupomClienteLojista = null;
                    if (imprimirSegundaVia)
                        cupomClienteLojista = new String[cupomCliente.length
                                + linhasEmBranco.length
                                + cabecalho.length
                                + cupomLojista.length];
                    else
                        cupomClienteLojista = new String[cupomLojista.length];
                    int i = 0;
                    if (imprimirSegundaVia) {
                        for (int j = 0; j < cupomCliente.length; j++)
                            cupomClienteLojista[i++] = cupomCliente[j];
                        for (int m = 0; m < linhasEmBranco.length; m++)
                            cupomClienteLojista[i++] = linhasEmBranco[m];
                        for (int k = 0; k < cabecalho.length; k++)
                            cupomClienteLojista[i++] = cabecalho[k];
                        for (int j = 0; j < cupomLojista.length; j++)
                            cupomClienteLojista[i++] = cupomLojista[j];
                    } else {
                        for (int j = 0; j < cupomLojista.length; j++)
                            cupomClienteLojista[i++] = cupomLojista[j];
                    }
                    cupomPrimeiroTEF.setCupom(cupomClienteLojista);
                }
                // The payment form comes from the last response in the enumeration. With no
                // responses, or a null form, the COMPROVANTE parameter is used instead.
                String formaPagamento = null;
                if (resposta != null)
                    formaPagamento = resposta.getFormaPagamento();
                if (formaPagamento == null) {
                    formaPagamento = ParametrosGeraisPDV
                            .getDescricao("COMPROVANTE");
                }
                try {
                    try {
                        // PDV83 is shown to the operator before printing. Display errors are
                        // reported with ERRO9 and printing continues.
                        control.limpaDisplay("Operador");
                        control
                                .imprimeDisplayOperador(MensagensPDV
                                        .getDescricao("PDV83"), "");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                                .getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        ex, componente
                                                .getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm,
                                "ERRO9");
                    }

                    // The vinculado receipt is printed before any other receipt.
                    if (cupomPrimeiroTEF != null) {
                        // When the CMOS sale order has at least one item, only the first item's
                        // delivery form is checked. Code RD prints the receipt as not relative to
                        // the earlier sale; any other code, or no order, prints it as relative.
                        if (cmos.getPedidoVenda() != null
                                && cmos.getPedidoVenda().getItens() != null
                                && cmos.getPedidoVenda().getItens().elementos()
                                        .hasMoreElements()) {
                            boolean pagtoRelativoAVendaAnterior = true;
                            ItemPedido itemPedido = (ItemPedido) cmos
                                    .getPedidoVenda().getItens().elementos()
                                    .nextElement();
                            if (itemPedido
                                    .getFormaEntrega()
                                    .getCodForma()
                                    .equals(
                                            "RD")) {
                                pagtoRelativoAVendaAnterior = false;
                            }
                            imprimeCupomTEFVinculado(cupomPrimeiroTEF, imp,
                                    formaPagamento, acumNaoFiscal, cmos,
                                    pagtoRelativoAVendaAnterior);
                        } else {
                            imprimeCupomTEFVinculado(cupomPrimeiroTEF, imp,
                                    formaPagamento, acumNaoFiscal, cmos);
                        }
                        // Promotions are flagged as printed whenever this receipt went out and
                        // promotion lines exist, so the CMOS list is cleared at the end.
                        if (linhasPromocoes.length > 0)
                            imprimiuLinhasPromocao = true;
                    }

                    // CREDITO_DIGITAL path: store receipts go through imprimeCupons unless the
                    // single TEF was already merged into the vinculado receipt. Customer receipts
                    // are then printed as the second copy.
                    if (tipoOperacao != null
                            && tipoOperacao
                                    .equals("CREDITO_DIGITAL")) {
                        if (cuponsLojista.size() > 0
                                && (!tefUnico || cupomPrimeiroTEF == null))
                            imprimeCupons(cuponsLojista, imp, true,
                                    formaPagamento, acumNaoFiscal, cmos);
                        // imprime o comprovamente do cliente como segunda via
                        if (cuponsCliente.size() > 0 && imprimirSegundaVia) {
                            // When getEmiteLXEmGerencial is false, each customer receipt is
                            // printed as its own CNF, opened and closed around its lines.
                            // Otherwise imprimeCuponsCliente handles the reduced merging and
                            // splitting.
                            if (!imp.getEmiteLXEmGerencial()) {
                                for (Iterator it = cuponsCliente.iterator(); it.hasNext();) {
                                    DadoCupom dado = (DadoCupom)it.next();
                                    imp.iniciaCNF();
                                    for (int ind=0;ind<dado.cupom.length;ind++) {
                                        imp.imprimeTexto(dado.cupom[ind]);
                                    }
                                    imp.finalizaCNF();
                                }
                            } else {
                                imprimeCuponsCliente(cuponsCliente, imp,
                                    false, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());
                            }
                            
                            // Promotions count as printed here only when the store receipts were
                            // printed separately rather than merged.
                            if ((!tefUnico || cupomPrimeiroTEF == null)
                                    && linhasPromocoes.length > 0)
                                imprimiuLinhasPromocao = true;
                        }
                    } else {
                        // imprime a segunda via como copia do comprovante do
                        // lojista
                        if (cuponsCliente.size() > 0 && imprimirSegundaVia) {
                            // Other operations: the second copy is a copy of the store receipts.
                            // It prints only when customer receipts exist and the second-copy
                            // parameter is on, and in that case the store list is printed twice.
                            if (!imp.getEmiteLXEmGerencial()) {
                                for (Iterator it = cuponsLojista.iterator(); it.hasNext();) {
                                    DadoCupom dado = (DadoCupom)it.next();
                                    imp.iniciaCNF();
                                    for (int ind=0;ind<dado.cupom.length;ind++) {
                                        imp.imprimeTexto(dado.cupom[ind]);
                                    }
                                    imp.finalizaCNF();
                                }
                            } else {
                                imprimeCupons(cuponsLojista, imp, true,
                                    formaPagamento, acumNaoFiscal, cmos);
                            }
                            if ((!tefUnico || cupomPrimeiroTEF == null)
                                    && linhasPromocoes.length > 0)
                                imprimiuLinhasPromocao = true;
                        }

                        // Store receipts are printed here unless a single TEF was already merged
                        // into the vinculado receipt. Through imprimeCupons, only the last one is
                        // marked final.
                        if (cuponsLojista.size() > 0
                                && (!tefUnico || cupomPrimeiroTEF == null)) {
                            if (!imp.getEmiteLXEmGerencial()) {
                                for (Iterator it = cuponsLojista.iterator(); it.hasNext();) {
                                    DadoCupom dado = (DadoCupom)it.next();
                                    imp.iniciaCNF();
                                    for (int ind=0;ind<dado.cupom.length;ind++) {
                                        imp.imprimeTexto(dado.cupom[ind]);
                                    }
                                    imp.finalizaCNF();
                                }
                            } else {
                                imprimeCupons(cuponsLojista, imp, true,
                                    formaPagamento, acumNaoFiscal, cmos);
                            }
                        }
                    }
                    // When IND_IMPRESSAO_COMP_TEF_CF is true, PDV259 is displayed and the last
                    // store receipt is also printed on the common printer.
                    String indImpressaoTEFCF = ParametrosGeraisPDV
                            .getDescricao("IND_IMPRESSAO_COMP_TEF_CF");
                    if (indImpressaoTEFCF.equalsIgnoreCase("true")) {
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV
                                    .getDescricao("PDV259"), "");
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                                    .getTransacao(
                                            "Erro ocorrido no Display ou Teclado",
                                            ex, componente
                                                    .getEstadoMacroOperacao(),
                                            new String[] { this.getClass()
                                                    .getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm,
                                    "ERRO9");
                        }
                        imprimeCupomTEFCF(linhasImpressasCF);
                    }

                    // Reached only when every print above succeeded, so the next run may print the
                    // vinculado receipt again.
                    try {
                        // limpa a flag de nao imprimir o cupom vinculado
                        cmos.setNaoImprimirCupomVinculado(false);
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", ex, componente
                                        .getEstadoMacroOperacao(), new String[] { this
                                        .getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                    }

                } catch (ExcecaoErroFiscal e) {
                    // A fiscal printer error is reported with its code under
                    // ERRO_IMPR_COMPROVANTE. The CMOS is then told to skip the vinculado receipt
                    // next time, and the step exits with 2.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro Fiscal "
                                    + e.getCodigoErroFiscal(), e, componente
                                    .getEstadoMacroOperacao(), new String[] { this
                                    .getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,
                            "ERRO_IMPR_COMPROVANTE");
                    try {
                        cmos.setNaoImprimirCupomVinculado(true);
                    } catch (ExcecaoNaoLocal ex) {
                        transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", ex, componente
                                        .getEstadoMacroOperacao(), new String[] { this
                                        .getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                    }
                    return 2;
                } catch (ExcecaoCampoNaoEncontrado e) {
                    // A missing dictionary field is reported with ERRO18. The step ends with 0 and
                    // leaves the vinculado flag as it was.
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                            .getTransacao(
                                    "Campo do dicionário não encontrado", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,
                            "ERRO18");
                    return 0;
                } catch (ExcecaoNaoLocal e) {
                    // Other printer failures follow the fiscal-error path: report the error, set
                    // the skip flag, and return 2.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido na Impressora Fiscal", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,
                            "ERRO_IMPR_COMPROVANTE");
                    try {
                        cmos.setNaoImprimirCupomVinculado(true);
                    } catch (ExcecaoNaoLocal ex) {
                        transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", ex, componente
                                        .getEstadoMacroOperacao(), new String[] { this
                                        .getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                    }
                    return 2;
                }
            }

        }

        // Promotions are cleared by storing an empty list rather than null. The null check at the
        // start of the next run still passes and yields no lines.
        if (imprimiuLinhasPromocao) {
            try {
                cmos.setLinhasPromocoes(new ArrayList());
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        ex, componente.getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
            }
        }
        return 0;
    }

    /**
     * Linear search for anf in anfs using equals. A null accumulator or a null list gives false,
     * and the loop stops at the first match. Example: "X" in {"A","X"} is found on the second
     * pass.
     */
    protected final boolean validaANF(final String anf,final String anfs[]) {
        boolean isValido = false;
        CSIDebug.println(new StringBuffer(getClass().getName())
                .append(" :: validaANF :: acumulador = ").append(anf).toString());
        if (anf == null || anfs == null )return isValido;
        for (int i = 0; i < anfs.length  ; i++) {
            CSIDebug.println(new StringBuffer(getClass().getName())
                    .append(" :: validaANF :: acumulador valido = ").append(anfs[i]).toString());
            if (anf.equals(anfs[i])) {
                isValido = true;
                break;
            }
        }
        return isValido;
    }

    /**
     * Prints each receipt in the list as a comprovante. The CMOS skip flag, or any of the listed
     * operation types, turns the relative-to-sale flag off for every receipt. The final flag is
     * true only for the last receipt, and only when ultimoCupom is true and the CMOS holds no
     * campaign coupons. Example: three receipts, ultimoCupom true and zero campaign coupons give
     * false, false, true.
     */
    protected final void imprimeCupons(ArrayList cupons,
            GerenciadorImpressoraFiscalPDV imp, boolean ultimoCupom,
            String formaPagamento, String acum, GerenciadorCMOS cmos)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

        String tipoOperacao = cmos.getTipoDeOperacao();

        boolean cupomRelativoAVendaAnterior = true;

        if (cmos.getNaoImprimirCupomVinculado()
                || (tipoOperacao != null && (tipoOperacao
                        .equals("PAGAMENTO_NET_LOCK")
                || tipoOperacao.equals("CREDITO_DIGITAL")
                || tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")
                || tipoOperacao.equals("PAGAMENTO_CREDIARIO")
                || tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")
                || tipoOperacao.equals("MULTIPLAS_TRANSACOES")))) {

            cupomRelativoAVendaAnterior = false;
        }
                
        for (Iterator it = cupons.iterator(); it.hasNext();) {
            DadoCupom dado = (DadoCupom)it.next();
            imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior,
                    (ultimoCupom && !it.hasNext()) && (cmos.getQuantidadeCuponsCampanha() < 1), dado.valor, formaPagamento, acum);
        }
    }
    
    /**
     * Prints a vinculado receipt as relative to the earlier sale and as the final comprovante,
     * with the receipt's own amount.
     */
    protected final void imprimeCupomTEFVinculado(DadoCupom dado,
            GerenciadorImpressoraFiscalPDV imp, 
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

            imp.imprimeComprovante(dado.cupom, true, true, dado.valor, formaPagamento, acum);
            CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }
    
    /**
     * Same as the other overload, except the caller decides whether the receipt is relative to the
     * earlier sale. processa passes false when the first order item's delivery code is RD.
     */
    protected final void imprimeCupomTEFVinculado(DadoCupom dado,
            GerenciadorImpressoraFiscalPDV imp,
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos,
            boolean pagtoRelativoAVendaAnterior)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

            imp.imprimeComprovante(dado.cupom, pagtoRelativoAVendaAnterior,
                    true, dado.valor, formaPagamento, acum);
            CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }
    
    /**
     * Insere no cupom de credito digital as formas de pagamento e os dados do
     * cliente logo apos a linha do token de inicio.
     */
    protected String[] formataCupomCreditoDigital(Componente componente,String[] cupom) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
                .getCmos();
        ArrayList cupomAux = new ArrayList();
        String linha;
        int indice;
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        DadosCreditoDigital dados = cmos.getDadosCreditoDigital();

        // Fixed column widths for the payment lines: 17 characters for the printer's payment id
        // and 12 for the amount. Each field is cut or padded to exactly that width.
        int TAM_CAMPO_ID_FORMA = 17;
        int TAM_CAMPO_VALOR_FORMA = 12;

        // recebe o token de inicio para controle dentro do cupom
        String TOKEN_INIC_CRED_DIG = ParametrosGeraisPDV
                .getDescricao("TOKEN_INIC_CRED_DIG");
        ParametrosGeraisPDV.getDescricao("TOKEN_FIM_CRED_DIG");

        // percorre o cupom e adiciona todas as linhas ate o token ao cupomAux
        for (indice = 0, linha = ""; indice < cupom.length;) {
            // Lines are copied up to and including the first one that starts with the start token.
            // If no line does, the whole receipt is copied and the inserted block ends up at the
            // end.
            linha = cupom[indice];
            cupomAux.add(linha);
            indice++;
            if (linha.startsWith(TOKEN_INIC_CRED_DIG))
                break;
        }

        // adiciona uma linha em branco
        cupomAux.add("");

        // prefixo da primeira linha de forma de pagamento
        String pagoEm = MensagensPDV.getDescricao("PDV415");
        // A blank prefix as wide as PDV415, so the later payment lines align under the first.
        // Example: a 9-character PDV415 gives 9 spaces.
        String pagoEmVazia = ""; // usada quando houver mais que uma forma de
                                 // pagamento
        for (int i = 0; i < pagoEm.length(); i++)
            pagoEmVazia += " ";

        String idForma = "";
        String valorForma = "";

        // Receipts are read 1-based, from 1 up to getNumRecebimento inclusive. Zero receipts add
        // no payment lines but keep the blank lines around them.
        int numRecebimentos = cmos.getNumRecebimento();

        // adiciona a propria forma de pagamento
        for (int i = 1; i <= numRecebimentos; i++) {

            Recebimento rec = cmos.getRecebimento(i);

            // The net value is formatted with the configuration's internationalization parameters.
            valorForma = inter.numeroToString(rec.getValorLiquido());

            // Values longer than 12 characters are cut to their first 12. Shorter ones are padded
            // with spaces through StringUtil.completaString.
            if (valorForma.length() > TAM_CAMPO_VALOR_FORMA)
                valorForma = valorForma.substring(0, TAM_CAMPO_VALOR_FORMA);
            else
                valorForma = StringUtil.completaString(valorForma,
                        TAM_CAMPO_VALOR_FORMA, ' ', true);

            idForma = rec.getIdFormaImpressora();
            // The id is fitted the same way at 17 characters, with the opposite padding flag from
            // the value.
            if (idForma.length() > TAM_CAMPO_ID_FORMA)
                idForma = idForma.substring(0, TAM_CAMPO_ID_FORMA);
            else
                idForma = StringUtil.completaString(idForma,
                        TAM_CAMPO_ID_FORMA, ' ', false);

            // Example with two receipts: the first line is PDV415 plus id plus value, and the
            // second starts with the blank prefix instead, so both lines have the same length.
            if (i == 1)
                linha = pagoEm + idForma + valorForma;
            else
                linha = pagoEmVazia + idForma + valorForma;

            cupomAux.add(linha);
        }

        // adiciona uma linha em branco
        cupomAux.add("");

        // adiciona os dados do cliente
        cupomAux.add(MensagensPDV.getDescricao("PDV409"));
        cupomAux.add(MensagensPDV.getDescricao("PDV410"));
        cupomAux.add(MensagensPDV.getDescricao("PDV411"));
        // The phone line joins the DDD and number from the credit digital data with a dash.
        cupomAux.add(MensagensPDV.getDescricao("PDV412")
                + dados.getDdd() + "-" + dados.getTelefone());
        cupomAux.add("");
        cupomAux.add(MensagensPDV.getDescricao("PDV413"));
        cupomAux.add("        " + MensagensPDV.getDescricao("PDV414")); // 8 espacos
        cupomAux.add("");

        // acrescenta o restante do cupom TEF ao cupomAux
        for (; indice < cupom.length; indice++) {
            // Copying resumes at the line after the token, so no original line is lost or
            // repeated.
            linha = cupom[indice];
            cupomAux.add(linha);
        }

        // copia para retorno
        String[] retorno = new String[cupomAux.size()];
        // Copied element by element into a String array for the printer methods.
        for (int i = 0; i < retorno.length; i++)
            retorno[i] = (String) cupomAux.get(i);

        return retorno;
    }

    /**
     * Monta o cabecalho do comprovante com os dados da loja.
     */
    protected String[] getCabecalhoComprovante(Componente componente) {
        // Four lines: store name, street address, city-UF, and the PDV474/PDV475 tax line. If the
        // store lookup fails, all four stay empty, so the merged receipt still gets four header
        // lines.
        String[] cabecalho = { "", "", "", "" };
        Loja loja = null;
        try {
            loja = buscaLoja(componente);
        } catch (ExcecaoP2k e) {
            return cabecalho;
        }
        cabecalho[0] = loja.getNome();
        Endereco endereco = loja.getEndereco();
        // Without an address, the second and third lines stay empty.
        if (endereco != null) {
            cabecalho[1] = endereco.getTipoLogradouro() + " "
                    + endereco.getLogradouro() + ", " + endereco.getNumero()
                    + " - " + endereco.getBairro();
            cabecalho[2] = endereco.getCidade()
                    + "-" + endereco.getUF();
        }
        // The store's CGC must be non-null, since toString is called on it.
        cabecalho[3] = MensagensPDV.getDescricao("PDV474") + " " + loja.getCGC().toString() + "     "
                + MensagensPDV.getDescricao("PDV475") + " " + loja.getInscricaoEstadual();
        return cabecalho;
    }

    /**
     * @param linhasPromocoes
     * @param cupom
     */
    protected String[] insereLinhasPromocoesCupom(String[] linhasPromocoes,
            String[] cupom) {
        // Returns the same array when there are no promotion lines. Otherwise it returns a new one
        // holding the receipt, the promotions and two blank lines. Example: 10 receipt lines and 3
        // promotion lines give 15.
        String[] novoCupom = cupom;
        if (linhasPromocoes.length > 0) {
            String[] linhasEmBranco = { "", "" };
            novoCupom = new String[cupom.length + linhasPromocoes.length
                    + linhasEmBranco.length];
            int i = 0;
            for (int k = 0; k < cupom.length; k++)
                novoCupom[i++] = cupom[k];
            for (int j = 0; j < linhasPromocoes.length; j++)
                novoCupom[i++] = linhasPromocoes[j];
            for (int l = 0; l < linhasEmBranco.length; l++)
                novoCupom[i++] = linhasEmBranco[l];
            return novoCupom;
        }
        return novoCupom;
    }

    /**
     * @param cmos
     */
    protected String[] recuperaLinhasPromocoesFornecedor(GerenciadorCMOS cmos) {
        // Each list element is a String[] block. Blocks are flattened in order, with a blank line
        // after each. Example: blocks of 2 and 3 lines give 7 lines. j always equals the list
        // size, so add(j, ...) appends.
        ArrayList linhasPromocoes = cmos.getLinhasPromocoes();
        ArrayList arrayLinhas = new ArrayList();
        if (linhasPromocoes != null && linhasPromocoes.size() > 0) {
            for (int i = 0, j = 0; i < linhasPromocoes.size(); i++) {
                String[] linhas = (String[]) linhasPromocoes.get(i);
                for (int k = 0; k < linhas.length; k++)
                    arrayLinhas.add(j++, linhas[k]);
                arrayLinhas.add(j++, "");
            }
        }
        // An empty or null list gives an empty array, which processa treats as no promotions.
        String[] retorno = new String[arrayLinhas.size()];
        for (int i = 0; i < arrayLinhas.size(); i++)
            retorno[i] = (String) arrayLinhas.get(i);
        return retorno;
    }
    
    protected final void imprimeCuponsCliente(ArrayList cupons,
            GerenciadorImpressoraFiscalPDV imp, 
            boolean ultimoCupom,
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos,
            ParametrosInternacionalizacao inter)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {
        
        // Reduced mode is read again from the parameters rather than taken from processa.
        // processa's CREDITO_DIGITAL override therefore does not reach this method.
        boolean imprimeTEFReduzido = false;
        imprimeTEFReduzido = ParametrosGeraisPDV
                .getDescricao("IMPRIME_TEF_REDUZIDO")
                .toLowerCase().trim().equalsIgnoreCase("true");
        
        String tipoOperacao = cmos.getTipoDeOperacao();

        boolean cupomRelativoAVendaAnterior = true;
        
        CSIDebug.println("tipoOperacao = "+tipoOperacao);
        CSIDebug.println("cmos.getNaoImprimirCupomVinculado() = " + cmos.getNaoImprimirCupomVinculado());
        
        // The relative-to-sale flag follows the same rule as in imprimeCupons, over the same
        // operation types.
        if (cmos.getNaoImprimirCupomVinculado() ||
                (tipoOperacao != null && (tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
                tipoOperacao.equals("CREDITO_DIGITAL") ||
                tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL") ||
                tipoOperacao.equals("PAGAMENTO_CREDIARIO") ||
                tipoOperacao.equals("MULTIPLAS_TRANSACOES") ||
                tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")))) {
            
                cupomRelativoAVendaAnterior = false;
        }
    
        // Reduced mode merges every receipt into one list of non-blank lines. Each receipt is
        // followed by a PDV547 value line and a blank line, and the list is printed as one or more
        // comprovantes carrying the summed amount.
        if (imprimeTEFReduzido) {
            ArrayList linhas = new ArrayList();
            int tamanhoCupom = 0;
            DadoCupom dado = null;
            CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
            boolean primeiraIteracao = true;
            // primeiraIteracao turns false after the first receipt. So tamanhoCupom counts only
            // the first receipt's non-blank lines plus its two trailer lines, and that count is
            // used as the size of every receipt when splitting.
            for (Iterator it = cupons.iterator(); it
                    .hasNext(); primeiraIteracao = false) {
                dado = (DadoCupom) it.next();
                String[] cupom = dado.cupom;
                for (int i = 0; i < cupom.length; i++)
                    if (cupom[i].trim().length() > 0) {
                        linhas.add(cupom[i]);
                        if (primeiraIteracao) {
                            tamanhoCupom += 1;
                        }
                    }
                linhas.add(MensagensPDV.getDescricao("PDV547") + " " 
                        + inter.numeroToString(dado.getValor()));
                linhas.add("");
                if (primeiraIteracao) {
                    tamanhoCupom += 2;
                }
                valorTotal = valorTotal.add(dado.valor);
            }

            // Falls back to 200 lines when NUM_MAXIMO_LINHAS is missing or not an integer;
            // Integer.parseInt throws NumberFormatException for both null and non-numeric text.
            int numMaximoLinhas = 200;
            try {
                numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV
                        .getDescricao("NUM_MAXIMO_LINHAS"));
            } catch (NumberFormatException e) {
            }

            // If the lines fit in one comprovante, it is printed with the total amount. It is
            // final when ultimoCupom is true and there are no campaign coupons.
            if (linhas.size() <= numMaximoLinhas) {
                // imprime tudo
                String[] linhasStr = new String[linhas.size()];
                for (int i = 0; i < linhas.size(); i++) {
                    linhasStr[i] = (String) linhas.get(i);
                }
                imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior,
                        ultimoCupom && (cmos.getQuantidadeCuponsCampanha() < 1), valorTotal,
                        formaPagamento, acum);
            } else {
                // Splitting example: 15 receipts of 20 lines give 300 lines. With a 200-line
                // limit, numeroCupons is 15, numCupomMax is 10 and tamanho is 200, so numIteracoes
                // is 2 (15/10 = 1, remainder 5).
                int numeroCupons = linhas.size() / tamanhoCupom;
                int numCupomMax = numMaximoLinhas / tamanhoCupom;
                int tamanho = numCupomMax * tamanhoCupom;

                int numIteracoes = (numeroCupons / numCupomMax);
                if ((numeroCupons % numCupomMax) != 0) {
                    numIteracoes++;
                }
                int h = 0;
                // Each pass takes the next tamanho lines starting at h. After the first 200 lines,
                // tamanho drops to the 100 left, so the second pass prints the rest.
                for (int j = 0; j < numIteracoes; j++) {
                    String[] linhasStr = new String[tamanho];
                    for (int i = 0; i < tamanho; i++) {
                        linhasStr[i] = (String) linhas.get(h++);
                    }
                    // The amount is the total divided, at scale 4, by numeroCupons / numCupomMax
                    // in integer arithmetic. In the 15-receipt example that is 1, so each part
                    // carries the full total.
                    imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior,
                            ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1,
                            valorTotal.divide(
                                new CSIBigDecimal(""+(numeroCupons / numCupomMax)), 4),
                            formaPagamento, acum);
                    if ((linhas.size() - h) < tamanho) {
                        tamanho = (linhas.size() - h);
                    }
                }
            }
            
            return;
        }
        
        // Normal mode prints every receipt with its own amount, and only the last one can be
        // final.
        for (Iterator it = cupons.iterator(); it.hasNext();) {
            DadoCupom dado = (DadoCupom)it.next();
            imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior,
                    (ultimoCupom && !it.hasNext()) && cmos.getQuantidadeCuponsCampanha() < 1, dado.valor, formaPagamento, acum);
        }
    }
    
    /**
     * Imprime o cupom de TEF em uma impressora comum, por meio do
     * StringPrinter.
     * 
     * @param cupomCliente
     *            Linhas do cupom a imprimir.
     */
    protected final void imprimeCupomTEFCF(String[] cupomCliente) {
        // The lines are joined with newlines into one text and sent to StringPrinter in a single
        // print call, using the Courier font and fixed layout arguments.
        StringPrinter impressao = new StringPrinter(20, 20, 800, 550,
                "Courier", 0, 10);
        int linhasPorPagina = 35;
        String textoImpressao = "";
        for (int i = 0; i < cupomCliente.length; i++) {
            textoImpressao += cupomCliente[i] + "\n";
        }
        impressao.print(textoImpressao, "");

        CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - imprimi");
    }
}
