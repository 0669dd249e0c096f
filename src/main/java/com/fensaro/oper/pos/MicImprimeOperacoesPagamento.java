/*
 * Prints a report of the day's payment and cancellation transactions for one store and
 * point-of-sale terminal on the fiscal printer. `processa` checks the printer's critical-period
 * status and the partial-close state, then reads the movement date's transactions inside a
 * database transaction. It keeps only payment and cancellation records, sorts them by number, and
 * hands them to `imprimeRelatorio`. `imprimeRelatorio` turns each one into two-column lines, using
 * `ajustaLinhaImpressao` to fit the text to the header widths. Each abort path reports through
 * `trataExcecaoMic` or logs the problem, then returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Micro-operation that runs inside a macro-operation: it reads state from the `Componente`, drives
 * the operator display and printer, and signals its outcome only through the int returned by
 * `processa`.
 */
public class MicImprimeOperacoesPagamento extends MicroOperacao {

    /**
     * Message key for the "no transactions found" case. It is used both as the operator message
     * and as the code passed to `trataExcecaoMic`.
     */
    private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV1022";

    /**
     * Message key whose description is passed to `trataExcecaoMic` when the transaction search
     * raises `ExcecaoCADFatal`.
     */
    private static final String ERRO_ACESSO_TRANSACOES = "PDV168";

    /**
     * Message key for the number column title in the first half of the header. The data rows place
     * the transaction number under it.
     */
    protected static final String NSU = "PDV234";

    /**
     * Length an identification must have, in a crediário payment or its cancellation, to be
     * labelled with the special-receipt message instead of a rotativo one.
     */
    protected static final int TAMANHO_CAMPO_ESPECIAL = 11;

    /**
     * Label keys for crediário receipts. The pairs below hold the matching cancellation labels.
     * Each is resolved through `MensagensPDV` and printed only when it differs from the label of
     * the previous row.
     */
    protected static final String REC_ESPECIAL = "PDV1017";

    protected static final String REC_ROTATIVO = "PDV1018";

    protected static final String REC_NOVO_ROTATIVO = "PDV1018_1";

    protected static final String CANC_REC_ESPECIAL = "PDV1019";

    protected static final String CANC_REC_ROTATIVO = "PDV1023";

    protected static final String CANC_REC_NOVO_ROTATIVO = "PDV1023_1";

    /**
     * Returns 0 once the report has been printed, and 2 on every path that stops early. The order
     * is fixed: casts and the critical-period check first, then the partial-close check, the
     * database read, filtering, sorting, the display message, and finally printing. A failure at
     * any step prevents the later ones.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        //Inicia
        CSIDebug.println("MicImprimeOperacoesPagamento :: processa :: INÍCIO");

        //Carrega os perifericos
        ControladorPerifericos control = componente.getPerifericos();
        // The printer manager serves two purposes here: it feeds the critical-period check and it
        // prints the report itself.
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        //Faz cast da classe PDV
        PDV pdv = null;
        // `imprimeRelatorio` and the transaction search both need the `PDV` view, for the movement
        // date. A component that is not a `PDV` is reported with code ERRO18 and ends the
        // operation.
        try {
            pdv = ((PDV) componente);
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;

        }

        //Pega a configuração
        ConfComponente conf = componente.getConfiguracao();

        //Configura as variáveis necessárias à medida de segurança
        GerenciadorCMOS cmos = null;
        int status;
        // The CMOS manager supplies the terminal state and the event counter for the
        // critical-period check. It must be a `GerenciadorCMOS`; otherwise the same ERRO18
        // handling applies.
        try {
        	cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;            
        }
        

        //Chama a rotina de verificação da Medida de segurança do sistema
        status = MicVerificaPeriodoCritico.verificaPeridoCritico(cmos.getEstado().getEstado(), componente.getDataMovimento(), 
        		imp.getEstadoFiscal(), imp.getLeituraDataAtual(), imp.getLeituraDataUltimaAbertura(), cmos.getContadorEventoTransacao());

        //Não permite relatórios após o período crítico
        if (status == 2) {
            // When the critical-period check returns 2, the report is refused unless the printer
            // states that it supports reports while a reduction is required. In that case
            // execution falls through to the remaining checks.
            if(!imp.getSuportaRelatQuandoReducaoRequerida()) {
                CSIDebug.println("MicImprimeOperacoesPagamento :: processa -> impressora apos periodo critico");
                CSIDebug.println("MicImprimeOperacoesPagamento :: processa -> relatorio nao permitdo");
                return 2;
            }
            
        }

        //Verifica se o parâmetro IMPRIME_TRANSACOES_FZ está true.
        //Se sim, o relatório é permitido mesmo com o PDV em estado FECHADO_PARCIAL
        boolean imprimeRelatorioNoFZ = false;
        // The general parameter enables printing in the FECHADO_PARCIAL state only when its
        // description equals "true", ignoring case. A missing parameter, any other text, or null
        // leaves `imprimeRelatorioNoFZ` false.
        String parametro = ParametrosGeraisPDV.getDescricao("IMPRIME_TRANSACOES_FZ");
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa :: IMPRIME_TRANSACOES_FZ = " + parametro);
        if (parametro != null && !parametro.startsWith("MsgNotFound") && parametro.equalsIgnoreCase("true"))
            imprimeRelatorioNoFZ = true;

        CSIDebug.println("MicImprimeOperacoesPagamento:: processa :: IMPRIME_TRANSACOES_FZ Depois = " + parametro);
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa cmos:: " +cmos);                
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa cmos.getEstado(:: " +cmos.getEstado());
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa cmos.getEstado().getEstado():: " +cmos.getEstado().getEstado());        
        
        // In the FECHADO_PARCIAL state (case-insensitive), the report stops with 2 unless the
        // parameter above was "true". Any other state continues to the search.
        if (cmos != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("FECHADO_PARCIAL")){
            CSIDebug.println("entrou no if");
            CSIDebug.println("entrou"+!imprimeRelatorioNoFZ);
            if(!imprimeRelatorioNoFZ){
                CSIDebug.println("entrou segundo if");
                CSIDebug.println("MicImprimeOperacoesPagamento:: processa :: Em ESTADO_FECHADO_PARCIAL mas IMPRIME_TRANSACOES_FZ está falso");
                return 2;
            }
        }

        //Busca as transações
        CADBancoTransacoes cadTransacoes = null;
        Collection transacoesRetornadas = null;
        try{
            // Failing to obtain the transaction-database registry is reported as ERRO13 before any
            // database transaction has been opened, so there is nothing to roll back here.
            cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
        }catch(ExcecaoLocal e){
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
        try {
            // The search runs between `beginTransaction` and `commitTransaction`. Each failure
            // path below rolls back first, and ignores any error from the rollback so that the
            // original error is the one reported.
            cadTransacoes.beginTransaction(6);
            try {
                //Transação iniciada
                CSIDebug.println("MicImprimeOperacoesPagamento:: processa - vai buscar");
                // Fetches the ordered transactions for this store, component number and the PDV's
                // movement date. An `ExcecaoObjetoInexistente` from this call is reported as "not
                // found" rather than as a database error.
                transacoesRetornadas = componente.getConcentradorCadastros().getCadastroTransacoes().buscaTransacoesPorLojaComponenteDataOrdenada(conf.getCodigoLoja(), conf.getNumeroComponente(),
                        pdv.getDataMovimento());
                CSIDebug.println("MicImprimeOperacoesPagamento:: processa - buscou");
            }
            catch (ExcecaoObjetoInexistente e) {
                try {
                    cadTransacoes.rollbackTransaction();
                }
                catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
                return 2;
            }
            catch (ExcecaoCADFatal e) {
                try {
                    cadTransacoes.rollbackTransaction();
                }
                catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {
                        getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
                return 2;
            }
        	// The commit is reached only when the search succeeded. If the commit throws
        	// `ExcecaoLocal` or `ExcecaoNaoLocal`, the outer catches roll back and report ERRO13.
        	cadTransacoes.commitTransaction();
        }
        catch (ExcecaoLocal e) {
            try {
                cadTransacoes.rollbackTransaction();
            }
            catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
        catch (ExcecaoNaoLocal e) {
            try {
                cadTransacoes.rollbackTransaction();
            }
            catch (ExcecaoLocal g) {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }



        //Separa as transações de pagamento e de cancelamento
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa - vai ordenar " + transacoesRetornadas.size());

        // Builds the report set from the search result, keeping only `TransacaoPagamento` and
        // `TransacaoDeCancelamento` instances. Nulls and every other transaction type are dropped.
        // For example, 5 results of which 2 are payments and 1 a cancellation leave 3 entries.
        Object[] arrayTrans = transacoesRetornadas.toArray();
        Vector transacoes = new Vector();

        for (int i = 0; i < arrayTrans.length; i++) {

            Object o = arrayTrans[i];

            if (o != null) {

                if (o instanceof TransacaoPagamento) {

                    //Se for de pagamento coloca no Vetor de transacoes de pagamento
                    transacoes.add(o);
                }
                else if (o instanceof TransacaoDeCancelamento) {

                    //Se refere a um cancelamento eh considerada como uma transação de pagamento
                    transacoes.add(o);

                }
            }
        }

        //Verifica se foi encontrada alguma transação
        if (transacoes.isEmpty()) {
            // With nothing to print, the operator display is cleared and the not-found message
            // waits for the operator. The method returns 2 whether or not the display call fails;
            // a display failure is additionally reported as ERRO10.
            CSIDebug.println("MicImprimeOperacoesPagamento:: processa - conjunto vazio");
            try {
                control.limpaDisplay("Operador");
                control.esperaVolta(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "", "");
                return 2;
            }
            catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }
        }

        //Mensagem de quantidade de transacoes de pagto encontradas
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa - quantidade de transações de pagamento " + transacoes.size());

        //Ordena as transacoes
        Object[] transacoesPagOrdenadas = transacoes.toArray();
        // `Arrays.sort` on objects is stable. The second sort, by number, therefore decides the
        // final order, and the payment-type sort only breaks ties between equal numbers. A
        // cancellation's type never moves it in the first sort, because that comparator returns 0
        // for it.
        Arrays.sort(transacoesPagOrdenadas, new ComparadorPagamentoTipo());
        Arrays.sort(transacoesPagOrdenadas, new ComparadorPagamentoNsu());

        try {
            control.limpaDisplay("Operador");
            // Shows the PDV83 message to the operator before printing starts. A display failure
            // aborts with ERRO9 before the printer is touched.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        }
        catch (ExcecaoNaoLocal ex) {

            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        // The printing steps run in a fixed order: open the non-fiscal receipt, write the report,
        // close the receipt. Any exception, from any of the three, is only logged and yields 2,
        // and `finalizaCNF` is skipped if an earlier step threw.
        try {

            //Imprime o Relatorio
            imp.iniciaCNF();
            imprimeRelatorio(pdv, imp, transacoesPagOrdenadas);
            imp.finalizaCNF();
        }
        catch (Exception e) {
            CSIDebug.println(e);
            return 2;
        }

        //Mensagem de relatório impresso
        CSIDebug.println("MicImprimeOperacoesPagamento:: processa - imprimi");

        //Finaliza
        CSIDebug.println("MicImprimeOperacoesPagamento :: processa :: FIM");

        //Retorna
        return 0;

    }

    /**
     * Orders transactions by `getNumero` ascending. It casts both arguments to `Transacao`, which
     * holds for every element that `processa` puts in the array.
     */
    class ComparadorPagamentoNsu implements Comparator {

        public int compare(Object pagam1, Object pagam2) {
            int v1 = ((Transacao) pagam1).getNumero();
            int v2 = ((Transacao) pagam2).getNumero();
            if (v1 < v2)
                return -1;
            else if (v1 > v2)
                return 1;
            else
                return 0;
        }

        public boolean equals(Transacao pagam2) {
            return (super.equals(pagam2));
        }

    }

    /**
     * Orders two payments by `getTipoPagto` ascending. Any pair that includes a non-payment
     * compares as equal, so cancellations keep their relative position in this pass.
     */
    class ComparadorPagamentoTipo implements Comparator {

        public int compare(Object pagam1, Object pagam2) {

            if (pagam1 instanceof TransacaoPagamento && pagam2 instanceof TransacaoPagamento) {
                int v1 = ((TransacaoPagamento) pagam1).getTipoPagto();
                int v2 = ((TransacaoPagamento) pagam2).getTipoPagto();
                if (v1 < v2)
                    return -1;
                else if (v1 > v2)
                    return 1;
                else
                    return 0;
            }
            else
                return 0;
        }

        public boolean equals(Transacao pagam2) {
            return (super.equals(pagam2));
        }

    }



    /**
     * Orders identification strings by length only, shortest first. Because `Arrays.sort` is
     * stable, strings of equal length keep the order in which the `HashMap` key set produced them.
     */
    class ComparadorEspecialRotativo implements Comparator {

        public int compare(Object pagam1, Object pagam2) {
        	int v1 = ((String) pagam1).length();
            int v2 = ((String) pagam2).length();
            if (v1 < v2)
            	return -1;
            else if (v1 > v2)
            	return 1;
            else
            	return 0;
        }

        public boolean equals(TransacaoPagamento pagam2) {
            return (super.equals(pagam2));
        }

    }

    /**
     * Fits two texts into `tamanhoLinha` columns: `parte1` goes on the left and `parte2` is
     * right-aligned. If `parte1` alone overflows, `parte2` is dropped; if both together overflow,
     * `parte2` is cut. Example: width 10 with "AB" and "123" gives "AB" plus 5 spaces plus "123".
     * Width 5 with "ABC" and "1234" gives "ABC12".
     */
    private String ajustaLinhaImpressao(String parte1, String parte2, int tamanhoLinha) {
        String linhaImpressao = "";
        int diferenca = 0;

        // The trims run outside the try block, so a null argument throws to the caller instead of
        // reaching the fallback below.
        parte1 = parte1.trim();
        parte2 = parte2.trim();

        try {
            // `diferenca` first holds the room left after `parte1`, then the room left after both
            // parts. A negative value in either case means the text must be cut.
            diferenca = tamanhoLinha - parte1.length();
            if (diferenca < 0) {
                linhaImpressao = parte1.substring(0, tamanhoLinha);
            }
            else {
                diferenca -= parte2.length();
                if (diferenca < 0) {
                    linhaImpressao = parte1 + parte2.substring(0, parte2.length() + diferenca);
                }
                else {
                    linhaImpressao = parte1 + StringUtil.copia(" ", diferenca) + parte2;
                }
            }
        }
        catch (Exception e) {
            // Any exception while building the line, including one raised by `StringUtil.copia`,
            // falls back to both parts joined by a single space, with no width limit.
            linhaImpressao = parte1 + " " + parte2;
        }

        return linhaImpressao;
    }

    /**
     * Writes the report body into an already opened non-fiscal receipt: a date line, the column
     * titles, a dashed rule, then one or more lines per transaction. The text for each transaction
     * is produced inside its own try block, so an exception there is logged and the loop moves on.
     * Lines already sent to the printer for that transaction remain on paper.
     */
    private void imprimeRelatorio(PDV pdv, GerenciadorImpressoraPDV imp, Object[] transacoes) throws ExcecaoP2k {
        //Inicia
        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - INÍCIO");
        
        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - transacoes = " + transacoes);

        // The rule starts with one dash and adds `tamanhoLinha - 1` more, giving exactly
        // `tamanhoLinha` dashes. A width of 0 or less still gives a single dash.
        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
        String linhaTracejada = "-";
        for(int i=0; i<tamanhoLinha-1; i++) {
            linhaTracejada += "-";
        }

        /**
         * Monta a linha com a data movimento */
        Data dataMovimento = pdv.getDataMovimento();
        // Day, month and year are concatenated as `Data` returns them, with no zero padding added
        // here.
        String dataMov = " " + dataMovimento.getDia() + "/"
        + dataMovimento.getMes() + "/" + dataMovimento.getAno();

        imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("PDV1009") + dataMov, tamanhoLinha));

        /**
         * Imprime os títulos das colunas */
        
        String cabecalhoPrimeraParte = MensagensPDV.getDescricao("PDV1015") + "            " + MensagensPDV.getDescricao(NSU);
        // The lengths of the two header halves set the column widths for every data row. The first
        // half (type label and number) and the second half (identification and value) are each
        // passed as `tamanhoLinha` to `ajustaLinhaImpressao`.
        String cabecalhoSegundaParte = MensagensPDV.getDescricao("PDV1016") + "    " + MensagensPDV.getDescricao("PDV230");
        
        imp.imprimeTexto(cabecalhoPrimeraParte + "  " + cabecalhoSegundaParte);
        imp.imprimeTexto(linhaTracejada);
        
        // Holds the last label printed, and carries over between transactions. A row whose label
        // equals it prints a blank label, so a run of same-typed rows shows the label once. This
        // depends on the rows being adjacent in the sorted array.
        String campoTransacaoAnterior = "";                

        if (transacoes != null) {

            //Cria as linhas do cupom com os valores
            for (int i = 0; i < transacoes.length; i++) {

                try {
                                        
                    // Payment branch: the label comes from the type of the first payment detail.
                    // Each distinct identification then yields one line with the transaction
                    // number and that identification's value.
                    if (transacoes[i] instanceof TransacaoPagamento) {
                        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - TRANSACAO DE PAGAMENTO");
                        TransacaoPagamento transPagto = (TransacaoPagamento) transacoes[i];
                        
                        ConjuntoInformacoesPagamento conjunto = transPagto.getInfoPagamentos();
                        Enumeration elementos = conjunto.elementos();
                        int tipoPagamento = 0;
                        // Only the first detail decides the type. A payment with no details keeps
                        // type 0, which is then looked up through `buscaTipoOperacaoParaPagto`
                        // like any other code.
                        if (elementos.hasMoreElements()) {
                            InformacoesPagamento info = (InformacoesPagamento) elementos.nextElement();
                            tipoPagamento = info.getTipoPagamento();
                        }
                        
                        String campoTransacao = "";
                        String tipoTransacao = "";
                        // Types 25, 29 and 26 map directly to fixed `TiposOperacao` labels. In
                        // these cases `tipoTransacao` stays empty, so the crediário grouping below
                        // never applies to them.
                        if (tipoPagamento == 25)
                            campoTransacao = TiposOperacao.getDescricao("CANCELAMENTO_CARTAO_PRESENTE");
                        else if (tipoPagamento == 29)
                            campoTransacao = TiposOperacao.getDescricao("CANCELAMENTO_NOVO_CARTAO_PRESENTE");
                        else if (tipoPagamento == 26)
                            campoTransacao = TiposOperacao.getDescricao("CANC_PAGAMENTO_PENDENTE");
                        else {
                            // For all other types the payment code is first mapped to an operation
                            // key, and that key is then mapped to its label. `tipoTransacao` keeps
                            // the key for the crediário checks below.
                            tipoTransacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoPagamento);
                            campoTransacao = TiposOperacao.getDescricao(tipoTransacao);
                        }
                        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoTransacao = " + campoTransacao);
                        
                        int campoNsu = transPagto.getNumero();
                        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoNsu = " + campoNsu);
                        
                        String campoIdentificacao = "";
                        String campoValor = "";
                        
                        ConjuntoInformacoesPagamento conjuntoInformacoes = transPagto.getInfoPagamentos();
                        Enumeration elementos2 = conjuntoInformacoes.elementos();
                        // Maps identification to "value#document". When two details share an
                        // identification, only the first is kept. For example, a value of 150.50
                        // with document "0" is stored as "150.50#0".
                        HashMap identificacaoValor = new HashMap();
                        
                        while (elementos2.hasMoreElements()) {
                            InformacoesPagamento info = (InformacoesPagamento) elementos2.nextElement();
                            CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - " + info);
                            if (info != null) {                                
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - info.getNumeroDoc() = " + info.getNumeroDoc());
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - tipoTransacao = " + tipoTransacao);
                                // Document numbers "0" and "1" are not used as identification; the
                                // customer number is shown instead. Any other document number is
                                // printed as is.
                                if(! (info.getNumeroDoc().equalsIgnoreCase("0") || info.getNumeroDoc().equalsIgnoreCase("1")) )
                                    campoIdentificacao = info.getNumeroDoc();
                                else
                                    campoIdentificacao = info.getNumeroCliente();
                                // `campoValor` is declared outside the loop. A detail with a null
                                // value therefore reuses the value of the previous detail, or the
                                // empty string for the first one.
                                if (info.getValorPagamento() != null)
                                    campoValor = info.getValorPagamento().toString();
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoIdentificao = " + campoIdentificacao);
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoValor = " + campoValor);
                                if (!identificacaoValor.containsKey(campoIdentificacao)) {
                                    CSIDebug.println("campoIdentificao = " + campoIdentificacao + " INCLUÍDO");                                    
                                    CSIDebug.println("campoValor = " + campoValor + " INCLUÍDO");
                                    // The document number is stored alongside the value because
                                    // the crediário labelling below needs it after the map has
                                    // been keyed by identification.
                                    identificacaoValor.put(campoIdentificacao, campoValor + "#"+info.getNumeroDoc());
                                }                                    
                            }
                        }

                        Set chaves =  identificacaoValor.keySet();
                        Object identificacoes[] = chaves.toArray();
                        //Verificar dependendo dos tipos
                        if(tipoTransacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
                            // Only crediário payments are reordered, by identification length.
                            // Other types print in the key-set order of the `HashMap`.
                            Arrays.sort(identificacoes, new ComparadorEspecialRotativo());
                        }
                        
                        if (!chaves.isEmpty()) {
                            for (int j = 0; j < identificacoes.length; j++) {
                                String ident = (String) identificacoes[j];
                                String valorEDocumento = (String)identificacaoValor.get(ident);
                                
                                // `StringTokenizer` skips empty tokens. An empty value would make
                                // the document number the first token, and the second
                                // `nextElement` would then throw. That exception is caught by the
                                // per-transaction catch, which ends this transaction's lines.
                                StringTokenizer stringTokenizer = new StringTokenizer(valorEDocumento, "#");
                                String valor = stringTokenizer.nextElement().toString();
                                valor =  StringUtil.numeroToString(new CSIBigDecimal(valor),2,0,",","", false);

                                String documento = stringTokenizer.nextElement().toString();                                                                
                                
                                // Crediário lines are labelled per identification. An
                                // identification of length `TAMANHO_CAMPO_ESPECIAL` gets the
                                // special label. Otherwise, document "0" gets the rotativo label
                                // and any other document the new-rotativo label. Each label prints
                                // only on the first line of its run.
                                if(tipoTransacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
                                    if(ident.length() == TAMANHO_CAMPO_ESPECIAL) {
                                        if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(REC_ESPECIAL)))
                                            campoTransacao = "";
                                        else {
                                            campoTransacao = MensagensPDV.getDescricao(REC_ESPECIAL);
                                            campoTransacaoAnterior = campoTransacao;
                                        }
                                    } else {
                                        // Document "0" is the stored document number from the map,
                                        // not the customer number that replaced it as
                                        // identification.
                                        if(documento.equals("0")) {
                                            // o recebimento é uma receita do tipo rotativo.
                                            if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(REC_ROTATIVO)))
                                                campoTransacao = "";
                                            else {
                                                campoTransacao = MensagensPDV.getDescricao(REC_ROTATIVO);
                                                campoTransacaoAnterior = campoTransacao; 
                                            }
                                        } else {
                                            // o recebimento é uma receita do tipo novo rotativo.
                                            if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(REC_NOVO_ROTATIVO)))
                                                campoTransacao = "";
                                            else {
                                                campoTransacao = MensagensPDV.getDescricao(REC_NOVO_ROTATIVO); 
                                                campoTransacaoAnterior = campoTransacao;
                                            }
                                        }
                                    }
                                } else {
                                    // Non-crediário lines reuse the transaction label. It is
                                    // blanked when it matches the previous row, so only the first
                                    // row of a run shows the label.
                                    if(campoTransacao.equalsIgnoreCase(campoTransacaoAnterior))
                                        campoTransacao = "";
                                    else
                                        campoTransacaoAnterior = campoTransacao;
                                }

                                String primeiroBloco = "";
                                String segundoBloco = "";
                                try {
                                    // Labels are cut to 19 characters first. A shorter label makes
                                    // `substring` throw, and the fallback passes the whole label
                                    // instead. An empty label also takes the fallback.
                                    primeiroBloco = ajustaLinhaImpressao(campoTransacao.substring(0, 19), "" + campoNsu, cabecalhoPrimeraParte.length());
                                }
                                catch (Exception e) {
                                    primeiroBloco = ajustaLinhaImpressao(campoTransacao, "" + campoNsu, cabecalhoPrimeraParte.length());
                                }
                                try {
                                    // Identifications are cut to 14 characters in the same way:
                                    // shorter ones make `substring` throw and are passed whole by
                                    // the fallback.
                                    segundoBloco = ajustaLinhaImpressao(ident.substring(0, 14), valor, cabecalhoSegundaParte.length());
                                }
                                catch (Exception e) {
                                    segundoBloco = ajustaLinhaImpressao(ident, valor, cabecalhoSegundaParte.length());
                                }

                                CSIDebug.println("Linhas impressas:");
                                CSIDebug.println(primeiroBloco + "  " + segundoBloco);
                                // The two blocks are joined by two spaces, matching the join used
                                // for the header, so the columns line up under the titles.
                                imp.imprimeTexto(primeiroBloco + "  " + segundoBloco);
                            }
                        }
                    } else if (transacoes[i] instanceof TransacaoDeCancelamento) {
                        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - TRANSACAO DE CANCELAMENTO");
                        TransacaoDeCancelamento transCancelamento = (TransacaoDeCancelamento) transacoes[i];
                        
                        String campoTransacao = "";
                        // Cancellation branch: the cancelled payment's details and type are taken
                        // from the payment in this same report whose key matches. If none matches,
                        // `conjunto` stays the freshly constructed set and the label stays empty.
                        Chave chaveTransCancelada=transCancelamento.getChaveTransacaoCancelada();
                        ConjuntoInformacoesPagamento conjunto = new ConjuntoInformacoesPagamento();
                        String tipoTransacao = "";
                        //Encontra na transacoes a transacao que esta sendo cancelada    
                        for (int j = 0; j < transacoes.length; j++) {
                        	
                        	if (transacoes[j] instanceof TransacaoPagamento) {
                        		 TransacaoPagamento transacaoPagto = (TransacaoPagamento)transacoes[j];
                        	 
	                        	// Keys are compared through their `toString` forms, ignoring case.
	                        	// The search stops at the first matching payment, because every
	                        	// outcome of the label choice ends with `break`.
	                        	if(transacaoPagto.getChave().toString().equalsIgnoreCase(chaveTransCancelada.toString()))
	                        	{
	                        		 conjunto = transacaoPagto.getInfoPagamentos();
	                        		 Enumeration elementos = conjunto.elementos();
	                        		 
	                                 int tipoPag = 0;
	                                 if (elementos.hasMoreElements()) {
	                                     InformacoesPagamento info = (InformacoesPagamento) elementos.nextElement();
	                                     tipoPag = info.getTipoPagamento();
	                                 }
	                                 
	                                 tipoTransacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoPag);
	                                 String tipoOperacao = TiposOperacao.getDescricao(tipoTransacao);
	                                 CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - tipoOperacao = " + tipoOperacao);
	                                 // The cancellation label is chosen by comparing the
	                                 // description of the matched payment's type with these names,
	                                 // case-insensitively. A description that matches none of them
	                                 // leaves the label empty.
	                                 if(tipoOperacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO"))
	                                 {
	                                	 campoTransacao = TiposOperacao.getDescricao("CANC_PAGAMENTO_CREDIARIO");
	                                	 break;
	                                 } else if (tipoOperacao.equalsIgnoreCase("CREDITO_PESSOAL"))
	                                 {
	                                	 campoTransacao = TiposOperacao.getDescricao("ESTORNO_CREDITO_PESSOAL");
	                                	 break;
	                                 } else if(tipoOperacao.equalsIgnoreCase("SEGURO_PREVIDENTE")) {
	                                	 campoTransacao = TiposOperacao.getDescricao("SEGURO_PREVIDENTE");
	                                	 break;
	                                 } else if(tipoOperacao.equalsIgnoreCase("CONTRATO_AVULSO")) {
	                                	 campoTransacao = TiposOperacao.getDescricao("ESTORNO_CONTRATO_AVULSO");
	                                	 break;
	                                 } else if(tipoOperacao.equalsIgnoreCase("COMPRA_VALE")) {
	                                	 campoTransacao = TiposOperacao.getDescricao("CANCELAMENTO_CARTAO_PRESENTE");
	                                	 break;
	                                 } else if (tipoOperacao.equalsIgnoreCase("CORRESPONDENTE BANCARIO") || tipoOperacao.equalsIgnoreCase("PAGAMENTO_TITULO")) {
	                                	 campoTransacao = TiposOperacao.getDescricao("CANCELAMENTO_CORRESP_BANCARIO");
	                                	 break;
	                                 } else if (tipoOperacao.equalsIgnoreCase("COMPRA_NOVO_VALE")) {
	                                	 campoTransacao = TiposOperacao.getDescricao("CANCELAMENTO_NOVO_CARTAO_PRESENTE");
	                                	 break;
	                                 }
	                                 else
	                                	 break;
	                        	}
                        	}                        	
                        }
                                               
                        // Cancellation lines show the cancellation's own number, while the
                        // identifications and values come from the cancelled payment's details.
                        int campoNsu = transCancelamento.getNumero();
                        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoNsu = " + campoNsu);
                        
                        String campoIdentificacao = "";
                        String campoValor ="";
                        
                        // The details are grouped exactly as in the payment branch: the first
                        // occurrence of each identification wins, and document numbers "0" and "1"
                        // fall back to the customer number.
                        Enumeration elementos2 = conjunto.elementos();
                        HashMap identificacaoValor = new HashMap();
                        
                        while (elementos2.hasMoreElements()) {
                            InformacoesPagamento info = (InformacoesPagamento) elementos2.nextElement();
                            CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - " + info);
                            if (info != null) {                                
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - info.getNumeroDoc() = " + info.getNumeroDoc());
                                if(! (info.getNumeroDoc().equalsIgnoreCase("0") || info.getNumeroDoc().equalsIgnoreCase("1")) )
                                    campoIdentificacao = info.getNumeroDoc();
                                else
                                    campoIdentificacao = info.getNumeroCliente();
                                if (info.getValorPagamento() != null) campoValor = info.getValorPagamento().toString();
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoIdentificao = " + campoIdentificacao);
                                CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - campoValor = " + campoValor);
                                if (!identificacaoValor.containsKey(campoIdentificacao)) {
                                    CSIDebug.println("campoIdentificao = " + campoIdentificacao + " INCLUÍDO");                                    
                                    CSIDebug.println("campoValor = " + campoValor + " INCLUÍDO");
                                    identificacaoValor.put(campoIdentificacao, campoValor + "#"+info.getNumeroDoc());
                                }                                    
                            }
                        }

                        Set chaves =  identificacaoValor.keySet();
                        Object identificacoes[] = chaves.toArray();
                        //Verificar dependendo dos tipos
                        if(tipoTransacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
                            Arrays.sort(identificacoes, new ComparadorEspecialRotativo());
                        }
                        
                        if (!chaves.isEmpty()) {
                            for (int j = 0; j < identificacoes.length; j++) {
                                String ident = (String) identificacoes[j];
                                String valorEDocumento = (String)identificacaoValor.get(ident);
                                
                                StringTokenizer stringTokenizer = new StringTokenizer(valorEDocumento, "#");
                                String valor = stringTokenizer.nextElement().toString();
                                valor =  StringUtil.numeroToString(new CSIBigDecimal(valor),2,0,",","", false);

                                String documento = stringTokenizer.nextElement().toString();                                                                
                                
                                // Crediário cancellations follow the same length and document
                                // rules as payments, but use the CANC_ labels. Because
                                // `campoTransacaoAnterior` is shared, a cancellation label never
                                // blanks a payment label, or the reverse, unless the two resolve
                                // to the same text.
                                if(tipoTransacao.equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
                                    if(ident.length() == TAMANHO_CAMPO_ESPECIAL) {
                                        if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(CANC_REC_ESPECIAL)))
                                        	campoTransacao = "";
                                        else {
                                        	campoTransacao = MensagensPDV.getDescricao(CANC_REC_ESPECIAL);
                                            campoTransacaoAnterior = campoTransacao;
                                        }
                                    } else {
                                        if(documento.equals("0")) {
                                            // o recebimento é uma receita do tipo rotativo.
                                            if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(CANC_REC_ROTATIVO)))
                                                campoTransacao = "";
                                            else {
                                            	campoTransacao = MensagensPDV.getDescricao(CANC_REC_ROTATIVO);
                                                campoTransacaoAnterior = campoTransacao; 
                                            }
                                        } else {
                                            // o recebimento é uma receita do tipo novo rotativo.
                                            if(campoTransacaoAnterior.equalsIgnoreCase(MensagensPDV.getDescricao(CANC_REC_NOVO_ROTATIVO)))
                                                campoTransacao = "";
                                            else {
                                            	campoTransacao = MensagensPDV.getDescricao(CANC_REC_NOVO_ROTATIVO); 
                                                campoTransacaoAnterior = campoTransacao;
                                            }
                                        }
                                    }
                                } else {
                                    if(campoTransacao.equalsIgnoreCase(campoTransacaoAnterior))
                                    	campoTransacao = "";
                                    else
                                        campoTransacaoAnterior = campoTransacao;
                                }

                                String primeiroBloco = "";
                                String segundoBloco = "";
                                try {
                                    // Cancellation rows use the same 19 and 14 character cuts, the
                                    // same fallbacks and the same header widths as payment rows,
                                    // so both kinds share one column layout.
                                    primeiroBloco = ajustaLinhaImpressao(campoTransacao.substring(0, 19), "" + campoNsu, cabecalhoPrimeraParte.length());
                                }
                                catch (Exception e) {
                                    primeiroBloco = ajustaLinhaImpressao(campoTransacao, "" + campoNsu, cabecalhoPrimeraParte.length());
                                }
                                try {
                                    segundoBloco = ajustaLinhaImpressao(ident.substring(0, 14), valor, cabecalhoSegundaParte.length());
                                }
                                catch (Exception e) {
                                    segundoBloco = ajustaLinhaImpressao(ident, valor, cabecalhoSegundaParte.length());
                                }

                                CSIDebug.println("Linhas impressas:");
                                CSIDebug.println(primeiroBloco + "  " + segundoBloco);
                                imp.imprimeTexto(primeiroBloco + "  " + segundoBloco);
                            }
                        }
                        
                    }

                }
                catch (Exception e) {
                    // The exception is only logged. The next transaction is still printed, and the
                    // failure never reaches `processa`, which still returns 0 if the receipt opens
                    // and closes normally.
                    CSIDebug.println(e);
                }
            }
        }

        //Finaliza
        CSIDebug.println("MicImprimeOperacoesPagamento :: imprimeRelatorio - FIM");
    }

}
