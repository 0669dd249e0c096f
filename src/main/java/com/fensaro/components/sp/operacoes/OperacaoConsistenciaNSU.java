package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Implementacao da operacao de consistencia de NSUs.
 *
 * <p>Verifica se os componentes enviaram todos os NSUs das transacoes que
 * ocorreram no dia e caso nao tenha sido, recolhe os NSUs nao enviados.
 */
public class OperacaoConsistenciaNSU extends OperacaoParametrizacaoSP {
    /** Cadastro de resumos. */
    private CadastroResumo resumos;

    /** Componente. */
    private SpRotinasOperacionais componente;

    /** Nao enviados. */
    private Hashtable naoEnviados;

    /** Transacoes inconsistentes. */
    private Hashtable transacoesInconsistentes;

    /** Processador de transacoes. */
    private SpProcTransacao spProTransacao;

    /**
     * Atualiza o resumo informando que houve problemas com os NSUs das
     * transacoes.
     *
     * @param data Data em que ocorreu o problema.
     *
     * @throws ExcecaoErroCAD Problemas no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     * @throws ExcecaoDiaNaoAberto Dia nao aberto.
     *
     */
    private void atualizaResumoFechamento(Data data) throws ExcecaoErroCAD,
        ExcecaoNaoLocal, ExcecaoDiaNaoAberto {
    }

    /**
     * Processa a operacao de consistencia de NSUs.
     *
     * <p>Verifica a consistencia dos NSUs e caso tenha sido encontrado algum
     * problema, entao atualiza o resumo e solicita ao componente o reenvio dos
     * NSUs nao recebidos.
     *
     * @param data Data em que sera realizada a consistencia de NSUs.
     * @param componente Componente que possui o resumo.
     *
     * @return True caso a consistencia nao tenha sido encontrado nenhum
     * problema e falso caso tenha encontrado algum nao consistecia.
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    public boolean processa(Data data, SpRotinasOperacionais componente)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
        //Atualizar o componente.
        this.componente = componente;
        // Starts as true so that a first check finding no problem returns true without any
        // recovery step.
        boolean consistido = true;

        try {

            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "processa() Vou iniciar o processa.");

            // The first check also refills naoEnviados and transacoesInconsistentes, which the
            // recovery step below works from.
            if (!verificaNsuTransacoes(data)) {
                CSIDebug.println("\n\nOperacaoConsistenciaNSU --> " +
                    "processa() Problemas na consistencia.\n\n");

                //Recuperar as transacoes
                recuperaNsuTransacoes(data);

                //Verificar se realmente as transacoes foram
                //enviadas para os componentes.
                consistido = verificaNsuTransacoes(data);

                // The summary is only updated when the check still fails after recovery, so a
                // problem fixed by recovery leaves no mark.
                if (!consistido) {
                    //Atualizar o resumo
                    atualizaResumoFechamento(data);
                }
            }
            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "processa() Retorno do processa: " + consistido);

            return consistido;
        } catch (ExcecaoDiaNaoAberto e) {
            CSIDebug.println(e);
            // ExcecaoDiaNaoAberto is not in this method's throws clause, so it is wrapped into
            // ExcecaoNaoLocal for the caller.
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Executa novamente as transacoes solicitando aos componentes os NSUs
     * nao recebidos.
     *
     * @param data Data da consistencia.
     *
     * @throws ExcecaoErroCAD Problemas no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private void recuperaNsuTransacoes(Data data)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
    }

    /**
     * Solicita a um componente o reenvio dos NSUs perdidos.
     *
     * @param data Data que estao faltando os NSUs.
     * @param codComponente Componente que possui os resumos.
     * @param codigos Codigos dos NSUs nao enviados.
     *
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private void recuperaTransacoesComponente(Data data, String codComponente,
        ConjuntoString codigos) throws ExcecaoErroCAD, ExcecaoNaoLocal {
    }

    /**
     * Verifica as transacoes.
     *
     * <p>Para cada componente existente, verifica se todos os NSUs das
     * transacoes ocorridas no dia foram recebidas.
     *
     * @param data Data do resumo.
     * @return True caso todos os NSUs tenham sido recebidos e False caso
     * contrario.
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Execao nao local.
     */
    private boolean verificaNsuTransacoes(Data data)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
        CSIDebug.println("OperacaoConsistenciaNSU --> "
            + "verificaNsuTransacoes() Vou iniciar a verificacao dos NSUs.", 3);

        //Processa o valor do consistido.
        boolean consistido = true;

        // Cadastros
        CADBancoResumo bdResumos = null;

        try {
            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "verificaNsuTransacoes() Vou iniciar os cadastros", 3);
            // Both cadastros are fetched before any transaction begins; a fatal failure here
            // leaves nothing to roll back.
            resumos = componente.getConcentradorCadastrosP2K()
                .getCadastroResumos();

            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "verificaNsuTransacoes() Vou iniciar os bancos", 3);
            bdResumos = componente.getConcentradorCadastrosP2K()
                .getCadastroBancoResumo();

        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "verificaNsuTransacoes() Vou iniciar as transacoes", 3);
            // The read runs inside a transaction that is committed right after the query, before
            // the loop runs.
            bdResumos.beginTransaction(6);

            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "verificaNsuTransacoes() Vou buscar os componentes", 3);

            Iterator iterResumos =
                resumos.buscaConsistenciaVendas(
                data,
                componente.getConfiguracao().getCodigoLoja(),
                1,
                true).iterator();

            bdResumos.commitTransaction();

            ResumoConsistencia resumo = null;

            //Percorre todos os resumos existentes
            CSIDebug.println("OperacaoConsistenciaNSU --> "
                + "verificaNsuTransacoes() Vou inciar o while", 3);

            // Both maps are recreated on every check, so results from an earlier check in processa
            // never carry over.
            naoEnviados = new Hashtable();
            transacoesInconsistentes = new Hashtable();

            while (iterResumos.hasNext()) {
                resumo = (ResumoConsistencia) iterResumos.next();

                CSIDebug.println("OperacaoConsistenciaNSU --> "
                    + "verificaNsuTransacoes() Verificando o resumo para o comp: "
                    + resumo.getComponente(), 3);

                // Each summary starts as consistent; any single failing summary turns the overall
                // result false.
                boolean isVazio = true;
                boolean ultimoNsuOk = true;

                //Verifica se o vetor de codigos nao enviados esta vazio.
                if (resumo.getNsuNaoEnviados().tamanho() > 0) {
                    CSIDebug.println("\n" +
                        "OperacaoConsistenciaNSU --> "
                        + "verificaNsuTransacoes() Existem NSUs nao enviados" +
                        "\n", 3);
                    isVazio = false;
                    naoEnviados.put(resumo.getComponente(),
                        resumo.getNsuNaoEnviados());
                }

                //Verificar o ultimo NSU.
                //Verificar se o NSU do ultimo resumo eh igual ao
                //registrado no componente.

                if (!(resumo.getSituacao().equals("CAIXA_FECHADO") ||
                    (resumo.getSituacao().equals("INTERVENCAO_TECNICA")))) {
                    ultimoNsuOk = verificaUltimoNsu(
                        resumo.getComponente(), data);
                }

                CSIDebug.println("OperacaoConsistenciaNSU --> "
                    + "verificaNsuTransacoes() isVazio: " +
                    isVazio, 3);

                //Acumular o resultado da consistencia.
                consistido = consistido && isVazio && ultimoNsuOk;
            }

        } catch (ExcecaoObjetoInexistente e) {

            // Rollback failures are swallowed so that the original exception is the one reported.
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            // No summaries for the day is treated as consistent: the method falls through and
            // returns true.
            CSIDebug.println("Nao existem componentes" + e);

            //Caso nao haja componentes, entao ela ja esta consistida.

        } catch (ExcecaoCADFatal e) {

            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoErroCAD e) {

            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw e;
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            CSIDebug.println(e);

            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            CSIDebug.println(e);

            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (RuntimeException e) {

            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            // Unchecked errors are turned into code FEC05 wrapped in ExcecaoNaoLocal, so callers
            // only see the declared exceptions.
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                "FEC05",
                "",
                "RuntimeException, consistencia NSU", e));
        }

        CSIDebug.println("\n\nOperacaoConsistenciaNSU --> "
            + "verificaNsuTransacoes() Valor de Consistido: "
            + consistido + "\n\n");
        return consistido;
    }
    /**
     * Verifica se o ultimo NSU do componente (registrado no proprio
     * componente) eh igual ao ultimo NSU registrado.
     *
     * @param codComponente Codigo do componente.
     * @param data Data da consistencia.
     *
     * @return True se os NSUs eram iguais e false caso contrario.
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private boolean verificaUltimoNsu(String codComponente, Data data)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
        boolean consistido = true;

        CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
            "-> Banco existente", 3);

        //Busca no componente o registro do ultimo NSU.
        CADBancoTransacoes bdTRansacoes = null;
        // Two stores are compared: the SP's own transaction log and the copy kept for the given
        // component.
        CADBancoTransacoes bdTRansacoesComp = null;

        TLog logTransacoes = null;
        TLog logTransacoesComp = null;

        try {
            CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                "-> Vou iniciar a recuperação.", 3);
            //Buscar o cadastro das transacoes do SP.
            logTransacoes = componente
                .getConcentradorCadastrosP2K().getCadastroTransacoes(
                data);

            //Buscar o cadastro das transacoes do componente.
            logTransacoesComp = componente
                .getConcentradorCadastrosP2K().getCadastroTransacoes(
                codComponente, data);

            CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                "-> Vou iniciar o banco", 3);

            //Iniciar o banco de dados de transacoes.
            bdTRansacoes = componente
                .getConcentradorCadastrosP2K().getCadastroBancoTransacoes(
                data);

            //Iniciar o banco de dados de transacoes.
            bdTRansacoesComp = componente
                .getConcentradorCadastrosP2K().getCadastroBancoTransacoes(
                codComponente, data);

            // Only the component store is reopened here, and only it is shut down after the
            // comparison.
            bdTRansacoesComp.reopen();

        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                "-> Vou iniciar as transacoes", 3);

            // The component transaction begins first, and on failure both are rolled back in the
            // order SP, then component.
            bdTRansacoesComp.beginTransaction(6);

            bdTRansacoes.beginTransaction(6);

            //Buscar no SP o ultimo NSU registrado.
            int nsuSP =
                logTransacoes.buscaUltimoNsu(
                codComponente, data);

            //Buscar no componente o registro de ultimo NSU.
            int nsuComp =
                logTransacoesComp.buscaUltimoNsu(
                codComponente, data);

            CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                "-> NSU do SP: " + nsuSP, 3);
            CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                "-> NSU do componentes: " + nsuComp, 3);

            // Both transactions are committed before the maps are changed, so a failed comparison
            // never leaves the stores in a transaction.
            bdTRansacoes.commitTransaction();
            bdTRansacoesComp.commitTransaction();

            //Se for componente > SP, ocorreu a falha de enviar todos os NSU.
            if (nsuComp > nsuSP) {
                CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                    "-> Erro - nsuComp > nsuSP", 3);

                // Reuses the set already filled from the summary, so NSUs from both sources end up
                // together for the component.
                ConjuntoString conjunto = (ConjuntoString) naoEnviados
                    .get(codComponente);

                //Caso o conjunto de nSUs nao tenha sido inicializado.
                if (conjunto == null) {
                    conjunto = new ConjuntoString();
                    naoEnviados.put(codComponente, conjunto);
                }

                // Every NSU after the SP's last up to the component's last counts as not sent; for
                // example SP 10 and component 13 add "11", "12" and "13".
                for (int i = nsuSP + 1; i <= nsuComp; i++) {
                    CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                        "-> Transacao nao enviada: " + i, 3);
                    //Incluir na lista de codigos
                    conjunto.inclui(Integer.toString(i));
                }

                consistido = false;

                //Caso seja SP > componente, o SP registrou NSUs a mais.
            } else if (nsuComp < nsuSP) {
                CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
                    "-> Erro - nsuComp < nsuSP", 3);

                // The SP ahead of the component cannot be recovered by resending, so only the
                // component code is recorded, as both key and value.
                transacoesInconsistentes.put(codComponente, codComponente);

                consistido = false;
            }

            //Desligar o acesso ao banco.
            bdTRansacoesComp.shutdown();

        } catch (ExcecaoCADFatal e) {

            // The component store is not shut down on these error paths, only on the successful
            // path.
            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoErroCAD e) {

            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw e;
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            CSIDebug.println(e);

            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            CSIDebug.println(e);

            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (RuntimeException e) {

            try {
                bdTRansacoes.rollbackTransaction();
                bdTRansacoesComp.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }

            // Unchecked errors become code FEC05 wrapped in ExcecaoNaoLocal, matching
            // verificaNsuTransacoes.
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                "FEC05",
                "",
                "RuntimeException, consistencia NSU", e));
        }

        CSIDebug.println("OperacaoConsistenciaNSU:verificaUltimoNsu " +
            "-> Valor de consistido: " + consistido, 3);
        return consistido;
    }
}
