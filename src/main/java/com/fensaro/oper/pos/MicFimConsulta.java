/*
 * Ends a product lookup at the point of sale. It first prompts the operator and reads one key to
 * pick the return value. It then records the lookup in the terminal's CMOS data. A lookup with no
 * events yet opens and stores a new lookup transaction in the database. Any later lookup is
 * appended as an item in the CMOS event list. Last, it moves the current product into the "last
 * product" slots and clears the current ones for the next read. Each failure is reported through
 * `trataExcecaoMic` and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
import com.fensaro.info.transacoes.venda.ConsultaItem;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Essa classe tem como responsabilidade verificar a escolha e controlar a
 * continuidade do processo.
 */
public class MicFimConsulta extends MicroOperacao {

    /**
     * Message key that `MensagensPDV.getDescricao` turns into the prompt shown before the key is
     * read.
     */
    private static String MSG1 = "ENOP65";
    private static final String ERRO_ACESSO_TRANSACOES = "PDV168";

    /**
     * Solicita a informação ao usuário
     * 
     * @param componente
     *                    componente a ser executado
     * @param eventoTransicao
     *                    evento de transição de estado
     * @param macroOperacao
     *                    parâmetro
     * 
     * @return código de retorno da execução da operação
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        // Holds only the keyboard outcome: 0 for VOLTA and 1 for any other finishing key; error
        // paths return 2 directly instead of using it.
        int retorno = 0;
        ControladorPerifericos perifericos = componente.getPerifericos();
        String loja = componente.getConfiguracao().getCodigoLoja();
        GerenciadorCMOS cmos;
        try {
            // If the CMOS object is not a `GerenciadorCMOS`, the cast fails before anything is
            // displayed or recorded, and the method ends with ERRO18.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (java.lang.ClassCastException err) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            // ERRO18 goes with the invalid-data transaction; the value 2 is the error result every
            // failure path in this method returns.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // dados do display
        try {

            // The operator display is cleared so the prompt does not mix with text left by the
            // previous step.
            perifericos.limpaDisplay("Operador");
            perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG1),
                    "");

            // leitura do teclado
            EventoTeclado ev = (EventoTeclado) perifericos.leDados(new long[] { 1L });

            // The finishing key only sets the return value; the recording steps below run for
            // VOLTA and for every other key alike.
            String tecla = ev.getTeclaFinalizadora();
            if (tecla.equals("VOLTA")) {
                retorno = 0;
            } else {
                perifericos
                        .limpaDisplay("Operador");
                // For any key other than VOLTA, the PDV121 text replaces the prompt before the
                // lookup is recorded.
                perifericos.imprimeDisplayOperador(MensagensPDV
                        .getDescricao("PDV121"),
                        "ZZZZZZZZZZZZZZ");
                retorno = 1;
            }

        } catch (ExcecaoNaoLocal err) {
            // A display or keyboard failure stops here with ERRO9, before the database or CMOS is
            // touched, so nothing of this lookup is recorded.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display ou Teclado", err,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }

        // trabalho com o banco
        Hora hora = componente.getDataAtual().getHora();
        // Read before the branch below, so it is the counter value before any increment; with a
        // counter of 3 the item is stored under "3" and the counter then becomes 4.
        String nsu = String.valueOf(cmos.getContadorEventoTransacao());
        Produto prod = cmos.getProduto();

        CADBancoTransacoes cadBancoTrans;
        try {
            // If the transaction store cannot be obtained, no database transaction has begun yet,
            // so this path reports ERRO13 without a rollback.
            cadBancoTrans = componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
        } catch (ExcecaoLocal exBd) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações", exBd, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, componente
                            .getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }

        // A new lookup transaction is created only when no event has been counted yet and the CMOS
        // state is neither closed-lookup state. For example, a counter of 0 with state
        // CONSULTA_FECHADO goes to the else branch, and the item is stored at slot 0.
        if ((cmos.getContadorEventoTransacao() == 0)
                && !(cmos.getEstado().getEstado().equals(
                        "CONSULTA_FECHADO"))
                && !(cmos.getEstado().getEstado().equals(
                        "CONSULTA_FECHADO_PARCIAL"))) {
            try {
                // Opens a database transaction so that the insert below and the commit form one
                // unit; the insert failure path and the outer catches roll it back before
                // reporting.
                cadBancoTrans
                        .beginTransaction(7);
                TLog cad = componente.getConcentradorCadastros()
                        .getCadastroTransacoes();
                // The new transaction number comes from the store-scoped identifier, which arrives
                // as a decimal string.
                int numTrans = Integer.parseInt(cad
                        .getIdentificadorPorLoja(loja));
                String numComp = String.valueOf(componente.getConfiguracao()
                        .getNumeroComponente());
                Data dataTrans = componente.getDataMovimento();
                Data dataMov = componente.getDataMovimento();
                dataMov.setHora(dataTrans.getHora());
                // The CMOS operator's key, the CMOS product's nscu and the store code identify the
                // lookup transaction built below.
                Usuario operTrans = cmos.getOperador();

                TransConsultaProduto transacao = new TransConsultaProduto(
                        numTrans, numComp, dataMov, operTrans.getChave(), prod
                                .getNscu(), loja);
                transacao.setDataAbertura(componente.getDataMovimento());

                try {
                    // If the insert fails, the open transaction is rolled back and ERRO13 is
                    // reported.
                    cad.inclui(transacao);
                } catch (ExcecaoLocal exBd) {
                    try {
                        // Rollback errors are ignored so the insert error, not the rollback error,
                        // is the one reported.
                        cadBancoTrans.rollbackTransaction();
                    } catch (ExcecaoLocal exRoll) {

                    }
                    TransacaoErroBd transacaoErro = TransacaoErroBd
                            .getTransacao("Erro no acesso ao banco de transações",
                                    exBd, componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO13");
                    return 2;
                }

                try {

                    // The new transaction's key is kept in the CMOS before the commit; if the CMOS
                    // write fails, ERRO3 is reported and the method returns 2.
                    cmos.setChaveTransacao((ChaveTransacao) transacao
                            .getChave());
                } catch (ExcecaoNaoLocal err) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro ocorrido na CMOS", err,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }

                // The commit is reached only after both the insert and the CMOS key write have
                // succeeded.
                cadBancoTrans.commitTransaction();

            } catch (ExcecaoLocal exBd) {
                // `ExcecaoLocal` can come from begin, the identifier lookup or the commit; the
                // transaction is rolled back, any rollback error is ignored, and ERRO13 is
                // reported.
                try {
                    cadBancoTrans.rollbackTransaction();
                } catch (ExcecaoLocal exRoll) {

                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações", exBd,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            } catch (ExcecaoErroCAD errCad) {
                // A registry error (`ExcecaoErroCAD`) gets the same rollback and the same ERRO13
                // report as a database error.
                try {
                    cadBancoTrans.rollbackTransaction();
                } catch (ExcecaoLocal exRoll) {

                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações", errCad,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            }

        } else {

            ConsultaItem consItem = null;

            try {
                // The item pairs the pre-increment counter text, the current time and the product
                // nscu; if the item cannot be built, ERRO18 is reported.
                consItem = new ConsultaItem(nsu, hora, prod.getNscu());
            } catch (ExcecaoLocal exBd) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Dado inválido", exBd, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            try {
                // The slot index is the old counter, and only afterwards are the looked-up item
                // count and the counter raised by one; with the counter at 2, slot 2 is filled and
                // the counter becomes 3.
                cmos.setEventoTransacao(cmos.getContadorEventoTransacao(),
                        consItem);
                cmos.setNumItensConsultados(cmos.getNumItensConsultados() + 1);
                cmos.setContadorEventoTransacao(cmos
                        .getContadorEventoTransacao() + 1);
            } catch (ExcecaoNaoLocal err) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", err, componente
                                .getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }

        }


        // inicializando a cmos para escrita
        try {
            // The quantity is saved as the overlap quantity before it is reset to one below;
            // reversing the order would always save one.
            cmos.setQtdeSobreposicao(cmos.getQuantidade());
        } catch (ExcecaoNaoLocal err) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", err, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, componente
                            .getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        String cod = cmos.getCodigoProduto();
        InformacoesProduto info = cmos.getInformacoesProduto();
        // When there is no product information, nothing is tagged, and null is stored as the last
        // product's information.
        if (info != null) {
            info.setCodigoAutomacao(cod);
        }

        try {
            // The current product becomes the "last product", and the code, the information and
            // the serial-number request are cleared so the next read starts empty.
            cmos.setInformacoesUltimoProduto(info);
            cmos.setCodigoProduto(null);
            cmos.setInformacoesProduto(null);
            cmos.setSolicitaSerialNumber(false);
            // Quantity goes back to one, so the debug line below always prints that value.
            cmos.setQuantidade(CSIBigDecimal.getUm());
        } catch (ExcecaoNaoLocal err) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", err, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, componente
                            .getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        CSIDebug
                .println("MicFimConsulta.processa - quantidade = "
                        + cmos.getQuantidade());
        // Returns 0 after VOLTA or 1 otherwise; all error cases have already returned 2.
        return retorno;
    }
}
