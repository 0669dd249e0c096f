/*
 * Checks, before a store's day close runs, that the day may be closed, and records the close as in
 * progress. processa reads the closing date, store code and user key from the process parameters
 * and parses the date with the user's date pattern. Unless
 * ProcessoFechamentoDia.isAllComponentesIT returns true for that store and date, it then runs, in
 * turn, checkResumos, checkAberturaDia, atualizaStatusTransacaoFechamentoDia and
 * checkFechamentoDiaComponentes. Each step opens its own short transaction on one of the
 * concentrator's banks, reads or writes through the matching cadastro and commits. On failure it
 * tries a rollback and rethrows as ExcecaoErroCAD or ExcecaoNaoLocal. Components with neither a
 * Z-close transaction nor an INTERVENCAO_TECNICA situation become SEM_FECHAMENTO_Z restrictions on
 * the day-close transaction before FEC38 is raised.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementa a classe de check das pré-condições para o fechamento do dia
 */
public class MicroProcCheckPreCondicoesFD extends MicroProcesso {
    /**
     * Class descriptor from the com.odi library, looked up once when the class loads, using the
     * fully qualified class name as a string. That string must match the package and class name,
     * so it has to change with them. The ClassInfo constructor and the initializeContents and
     * flushContents hooks below belong to the same library contract.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcCheckPreCondicoesFD");

    /**
     * Construtor da classe
     * 
     * @param newCodigo
     */
    public MicroProcCheckPreCondicoesFD(String newCodigo) throws ExcecaoNaoLocal {
        // Passes the micro-process code straight to MicroProcesso; no other state is set here.
        super(newCodigo);
    }
    

    public static void main(String[] args) {
    }

    /**
     * Realiza o check de todas das pré-condições para o FD
     * 
     * @param parametrosExecucao
     * @throws ExcecaoNaoLocal
     */
    public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
        // Declared outside the try so they stay in scope for the whole method. Both are filled
        // only after the parameter lookup and the date parse succeed.
        Data data = null;
        String codigoLoja = "";

        try {
            CSIDebug.println("MicroProcCheckPreCondicoesFD -> processa -> INICIO");
            CSIDebug.println("MicroProcCheckPreCondicoesFD -> processa -> Recuperando os parâmetros de entrada");

            ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
            String nomeProcesso = ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA;
            ElementoParametrosProcesso elementoDataFechamento;
            ElementoParametrosProcesso elementoCodigoLoja;
            ElementoParametrosProcesso elementoCodigoUsuario;
            String codigoUsuario = "";

            try {
                // The three inputs are looked up under the day-close process id. They must have
                // been stored under ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA with exactly
                // the names dataFechamento, codLoja and chaveUsuario.
                elementoDataFechamento = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataFechamento");
                elementoCodigoLoja = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "codLoja");
                elementoCodigoUsuario = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "chaveUsuario");
            } catch (ExcecaoObjetoInexistente e) {
                // The first name that is absent stops the remaining lookups. The error is reported
                // as FEC08, which the outer catch of this method then hands to
                // TratamentoErroFechamentoDia.
                throw new ExcecaoNaoLocal(e, "FEC08", "", "Erro na busca de parâmetros necessários no Micro Processo Check Pré-condições.");
            }

            // The date pattern comes from the logged user's internationalization settings. The
            // same dataFechamento text can therefore parse differently for users with different
            // patterns.
            SessaoComponente sessao = parametrosExecucao.getSessao();
            Usuario adm = sessao.getUsuario();
            ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();

            try {
                String padraoData = inter.getPadraoData();
                // Data.recuperaData builds a Data from the text using that pattern. Text that does
                // not fit raises ExcecaoDataInvalida, reported below as FEC26. The store and user
                // values are cast to String, so they must be stored as strings.
                data = Data.recuperaData((String) elementoDataFechamento.getValor(), padraoData);
                codigoLoja = (String) elementoCodigoLoja.getValor();
                codigoUsuario = (String) elementoCodigoUsuario.getValor();
            } catch (ExcecaoDataInvalida edi) {
                throw new ExcecaoNaoLocal(edi, "FEC26", "", "Erro na construção da data a partir dos parâmetros de internacionalização do usuário, no Micro Processo Check Pre Condições.");
            }

            //processo onde nao há todos os componentes em IT
            if (!ProcessoFechamentoDia.isAllComponentesIT(parametrosExecucao.getConcentrador(), codigoLoja, data)) {
                /**
                 * Verifica a consistência de Vendas e Cartões
                 */
                checkResumos(parametrosExecucao.getConcentrador(), codigoLoja, data);
                /**
                 * Verifica se a transação de AD foi feita.
                 */
                checkAberturaDia(parametrosExecucao, codigoLoja, data);

                /**
                 * Se o processo continua, insere/atualiza a Transação de Fechamento de dia com status EM_ANDAMENTO.
                 */
                atualizaStatusTransacaoFechamentoDia(parametrosExecucao, codigoLoja, data, codigoUsuario);
                /**
                 * Verifica se a loja tem todos os componentes do tipo PDV ou Emissor de Notas
                 * fechados (Transação de Fechamento Z), ou o componente está no estado de intervenção técnica.
                 */
                checkFechamentoDiaComponentes(parametrosExecucao, codigoLoja, data);
            }
            // Reached after all four checks pass, or directly when isAllComponentesIT returned
            // true, in which case nothing is checked or written. The order matters.
            // atualizaStatusTransacaoFechamentoDia replaces the restriction set of an existing
            // day-close transaction with an empty one, so the restrictions that
            // checkFechamentoDiaComponentes adds afterwards are the current ones. A failure in
            // checkResumos or checkAberturaDia stops the process before
            // atualizaStatusTransacaoFechamentoDia runs.
            CSIDebug.println("MicroProcCheckPreCondicoesFD :: processa -> FIM");
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println("MicroProcCheckPreCondicoesFD -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
            e.printStackTrace();
            // FEC29, raised by atualizaStatusTransacaoFechamentoDia when the day-close transaction
            // already has status sucesso, bypasses the error treatment, and so does FEC31. Other
            // codes, such as FEC18 and FEC38, go through TratamentoErroFechamentoDia.tratarErro
            // first.
            if (!e.getCodigoInterno().equals("FEC29") && !e.getCodigoInterno().equals("FEC31")) {
                TratamentoErroFechamentoDia.tratarErro(parametrosExecucao, e);
            }
            CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Lança a exceção para a máquina de processos.");
            // The same exception object is rethrown, so the process engine sees the code and
            // action set by the failing check.
            throw (e);
        }
    }

    /**
     * Verifica se a loja tem todos os componentes do tipo PDV ou Emissor de Notas
     * fechados (Transação de Fechamento Z), ou o componente está no estado de intervenção técnica.
     * 
     * @param parametrosExecucao
     * @param codigoLoja
     * @param dataFechamento
     * @throws ExcecaoNaoLocal
     */
    public void checkFechamentoDiaComponentes(ParametrosExecucao parametrosExecucao, String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal {
        CSIDebug.println("MicroProcCheckPreCondicoesFD::checkFechamentoDiaComponentes ->Início");
        // The three banks used below all come from this concentrador. Each read runs in its own
        // begin/commit pair, so the three result sets are not read within one transaction.
        ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
        CadastroSituacaoComponente cadSituacao;
        ArrayList conjSitIntervencaoTecnica;
        CadastroConfComponentes catalogoConfigComp;
        ConfComponente componente;
        TransFechamentoZ transFz;
        TLog catalogoTrans;
        String chaveComponente;
        ArrayList conjTransFz;

        try {
            // The situation cadastro is read while a transaction is open on the store's resumo
            // bank. That bank's transaction brackets the buscaPorDataSituacao call below.
            cadSituacao = concentrador.getCadastroSituacaoComponentePorLoja(codigoLoja);
            concentrador.getCadastroBancoResumoPorLoja(codigoLoja).beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            try {
                // A rollback is attempted even though beginTransaction failed. Any error from it
                // is only printed, so the caller sees the begin failure wrapped in ExcecaoErroCAD.
                concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
        // Starts empty so that, when buscaPorDataSituacao raises ExcecaoObjetoInexistente, the
        // later loop finds no INTERVENCAO_TECNICA match. A found result is copied into an
        // ArrayList so it can be read by index.
        conjSitIntervencaoTecnica = new ArrayList();
        try {
            conjSitIntervencaoTecnica = new ArrayList(cadSituacao.buscaPorDataSituacao(codigoLoja, dataFechamento, "INTERVENCAO_TECNICA"));
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            // A storage error from the query aborts the whole check after a rollback attempt and
            // is rethrown as is, without wrapping.
            throw e;
        } catch (ExcecaoObjetoInexistente inexistente) {
        }

        try {
            // A failing commit is only printed and followed by a rollback attempt. The method then
            // goes on with the list it has already read.
            concentrador.getCadastroBancoResumoPorLoja(codigoLoja).commitTransaction();
        } catch (Exception eRollback) {
            eRollback.printStackTrace();
            try {
                concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        try {
            // Component configurations come from a cadastro and bank that take no store argument;
            // the store filter is applied by buscaPorLoja.
            catalogoConfigComp = concentrador.getCadastroComponentes();
            concentrador.getCadastroBancoConfComponente().beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
        Collection componentes = null;
        try {
            // The store code is wrapped in a ChaveString because buscaPorLoja takes a key object
            // rather than a plain String.
            componentes = catalogoConfigComp.buscaPorLoja(new ChaveString(codigoLoja));
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw (e);
        } catch (ExcecaoObjetoInexistente eoi) {
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            // A store with no configured components cannot be checked. The close stops with FEC33
            // and an empty message after the rollback attempt.
            throw new ExcecaoNaoLocal(eoi, "FEC33", "", "");
        }

        try {
            concentrador.getCadastroBancoConfComponente().commitTransaction();
        } catch (Exception eRollback) {
            eRollback.printStackTrace();
            try {
                concentrador.getCadastroBancoConfComponente().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        try {
            // Z-close transactions are read from the store's own transaction cadastro and bank, in
            // a third separate transaction.
            catalogoTrans = concentrador.getCadastroTransacoesPorLoja(codigoLoja);
            concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
        conjTransFz = new ArrayList();
        try {
            // Type 24 selects the transactions that the loop below casts to TransFechamentoZ. If
            // none exist for the store and date, the list stays empty, and every component of the
            // checked types then depends on the INTERVENCAO_TECNICA list alone.
            conjTransFz = new ArrayList(catalogoTrans.buscaTransacoesPorLojaDataTipo(codigoLoja, dataFechamento, 24));
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw e;
        } catch (ExcecaoObjetoInexistente inexistente) {
            //conjTransFz receberá um objeto vazio
            conjTransFz = new ArrayList();
        }

        try {
            concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).commitTransaction();
        } catch (Exception eRollback) {
            eRollback.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Percorre todos os componentes do tipo PDV ou Emissor de Notas Fiscais e verifica se existe Transação de Fechamento Z para este componente, ou o componente está no estado de intervenção técnica.");
        Iterator it = componentes.iterator();
        // Collects one label per blocking component, in iteration order. That order becomes the
        // order of the restrictions and of the names joined into complemento.
        ArrayList compNaoFechados = new ArrayList();
        boolean achouTransFz = false;
        while (it.hasNext()) {
            componente = (ConfComponente) it.next();
            String tipoComponente = componente.getTipo();
            CSIDebug.println(new StringBuffer("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Tipo do componente").append(tipoComponente).toString());
            // Only components whose getTipo is one of the four codes 10, 01, 05 or 06 are checked.
            // Components of any other type never reach compNaoFechados, so they never block the
            // close.
            if ((tipoComponente.equals("10")) || (tipoComponente.equals("01")) || (tipoComponente.equals("05")) || (tipoComponente.equals("06"))) {
                CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Componente PDV ou Emissor de Notas.");
                transFz = null;
                chaveComponente = null;
                // Reset for each component so that a match found for an earlier component does not
                // carry over.
                achouTransFz = false;
                CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Verifica se existe transação de fechamento Z para o componente");
                for (int i = 0; i < conjTransFz.size(); i++) {
                    transFz = (TransFechamentoZ) conjTransFz.get(i);
                    // Transactions with status excluida are skipped, so a deleted Z close does not
                    // count as closing the component.
                    if (!transFz.getStatus().equals("excluida")) {
                        chaveComponente = transFz.getCodigoLoja();
                        // The key is the transaction's store code followed directly by its PDV
                        // number, with no separator, and must equal the component's
                        // getChaveString. For store 12 and PDV 3 the key is 123.
                        chaveComponente = new StringBuffer(String.valueOf(chaveComponente)).append(transFz.getNumeroPDV()).toString();
                        CSIDebug.println(new StringBuffer("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Chave do componente que originou a Transação: ").append(chaveComponente).toString());
                        CSIDebug.println(new StringBuffer("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Chave do componente ").append(componente.getChaveString()).toString());
                        // The first matching transaction is enough: the scan breaks out and the
                        // component counts as closed.
                        if (chaveComponente.equals(componente.getChaveString())) {
                            CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Achou a Transação de fechamento Z do componente");
                            achouTransFz = true;
                            break;
                        }
                    }
                }
                // A component without a Z close is still excused if it appears in the
                // INTERVENCAO_TECNICA list read above.
                if (!achouTransFz) {
                    CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Não achou Transação de Fechamento Z co componente. Verifica se a situação do componente é INTERVENCAO_TECNICA");
                    boolean componenteEmIntervencaoTecnica = false;

                    for (int j = 0; j < conjSitIntervencaoTecnica.size(); j++) {
                        SituacaoComponente situacao = (SituacaoComponente) conjSitIntervencaoTecnica.get(j);
                        // Situations are matched on the component number only, not on the
                        // store-plus-PDV key used for Z closes. The list holds this store's
                        // situations because it was queried by codigoLoja.
                        if (situacao.getCodigoComponente().equals(componente.getNumeroComponente())) {
                            CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Componenente está em intervenção técnica");
                            componenteEmIntervencaoTecnica = true;
                            break;
                        }
                    }
                    if (!componenteEmIntervencaoTecnica) {
                        CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> componente não está fechado, e não está em intervenção técnica.");
                        // The label is the component type, a space, and the component number
                        // passed through StringUtil.completeStringZERO with width 3. Each label
                        // becomes the component field of one SEM_FECHAMENTO_Z restriction.
                        compNaoFechados.add(new StringBuffer(String.valueOf(componente.getTipo())).append(" ").append(StringUtil.completeStringZERO(componente.getNumeroComponente(), 3)).toString());
                    }
                }
            }
        }
        // With at least one blocking component, the restrictions are written and committed inside
        // insereRestricaoFechamento, and only afterwards is FEC38 thrown.
        if (compNaoFechados.size() > 0) {
            //criação das restrições de fechamento.
            insereRestricaoFechamento(concentrador, codigoLoja, compNaoFechados, dataFechamento);

            String complemento = "";
            // Joins the labels with a comma and a space and ends with a period, so labels A, B and
            // C give "A, B, C." and a single label A gives "A.". The size check above keeps size()
            // - 1 from pointing before the start of the list.
            for (int i = 0; i < compNaoFechados.size() - 1; i++) {
                complemento = new StringBuffer(String.valueOf(complemento)).append(compNaoFechados.get(i)).append(", ").toString();
            }
            complemento = new StringBuffer(String.valueOf(complemento)).append(compNaoFechados.get(compNaoFechados.size() - 1)).append(".").toString();

            {
                // If the constant ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2 is not found, the link
                // stays empty and the exception is still raised.
                String link = "";
                try {
                    link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
                } catch (ExcecaoObjetoInexistente inexistente) {
                }
                // Builds the date as day/month/year, with day and month each passed through
                // StringUtil.completeStringZERO with width 2 and the year appended as Data.getAno
                // returns it.
                String dataFec = new StringBuffer(String.valueOf(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(dataFechamento.getDia())).append("").toString(), 2))).append(
                        "/").
                        append(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(dataFechamento.getMes())).append("").toString(), 2)).append("/").
                        append(dataFechamento.getAno()).toString();
                // The parameters go to the inherited criarAcao in this order, date first and store
                // second, together with the link text.
                String[] params = new String[]{dataFec, codigoLoja};
                // FEC38 carries the result of criarAcao as its third argument and an empty
                // message. Since it is neither FEC29 nor FEC31, processa passes it to
                // TratamentoErroFechamentoDia.
                throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38", criarAcao(link, params), "");
            }
        }
        // Reached only when every checked component has a non-excluded Z-close transaction or an
        // INTERVENCAO_TECNICA situation.
        CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Fim");
    }

    /**
     * Este método é usado para setar o usuário que está realizando o processo de fechamento,
     * e o status da TRANSAÇÃO para EM_ANDAMENTO
     * 
     * @param parametrosExecucao
     * @param codigoLoja
     * @param dataFechamento
     * @param codigoUsuario
     * @throws ExcecaoNaoLocal
     */
    public void atualizaStatusTransacaoFechamentoDia(ParametrosExecucao parametrosExecucao, String codigoLoja, Data dataFechamento, String codigoUsuario) throws ExcecaoNaoLocal {
        CSIDebug.println("MicroProcCheckPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Início");
        Collection colTransacoes = null;
        ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
        // Declared outside the try so that every catch block below can roll back on it.
        CADBancoTransacoes bancoTransacoes = null;
        try {
            TLog cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(codigoLoja);
            bancoTransacoes = concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja);
            // Opened with argument 7, as in insereRestricaoFechamento and checkResumos;
            // checkFechamentoDiaComponentes and checkAberturaDia pass 6. This one transaction
            // covers the lookup, any status change and the insertion of a new day-close
            // transaction.
            bancoTransacoes.beginTransaction(7);
            try {
                // Type 66 selects the store's day-close transactions for the date, which are cast
                // below to TransFechamentoDia. When there are none, the cadastro raises
                // ExcecaoObjetoInexistente and the creation branch runs.
                colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codigoLoja, dataFechamento, 66);
                // At most one day-close transaction may exist per store and date. Two or more stop
                // the close with FEC18 after the rollback attempt.
                if (colTransacoes.size() > 1) {
                    //temos mais de um processo de fechamento de dia rodando ao mesmo tempo... chama a exceção FEC18
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"), "FEC18", "", "");
                }
                // After the size check this loop runs at most once.
                Iterator it = colTransacoes.iterator();
                while (it.hasNext()) {
                    /**
                     * Existe uma transação de Fechamento de Dia. Deve-se verificar o status atual dela.
                     * Status possíveis:
                     * -- insucesso, emAndamento : Neste caso, deve-se atualizar o usuario responsável pelo
                     * processo de fechamento que será realizado.
                     * -- sucesso : Neste caso, deve-se levantar a exceção FEC29.
                     */
                    TransFechamentoDia transacaoFechamento = (TransFechamentoDia) it.next();
                    // A transaction in insucesso or emAndamento can be retried: it takes the new
                    // user and is set to emAndamento. A status other than these and sucesso is
                    // left as it is, but its restrictions are still reset below.
                    if (transacaoFechamento.getStatusExecucao().equals("insucesso")
                            || transacaoFechamento.getStatusExecucao().equals("emAndamento")) {
                        transacaoFechamento.setUserFechamento(codigoUsuario);
                        try {
                            transacaoFechamento.setStatusExecucao("emAndamento");
                        } catch (ExcecaoStringInvalido esi) {
                            try {
                                bancoTransacoes.rollbackTransaction();
                            } catch (Exception eRollback) {
                                eRollback.printStackTrace();
                            }
                            throw new ExcecaoNaoLocal(esi, "FEC26", "", "Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
                        }
                    } else if (transacaoFechamento.getStatusExecucao().equals("sucesso")) {
                        // A day already closed with sucesso cannot be closed again. The rollback
                        // runs before FEC29 is thrown, and processa rethrows FEC29 without calling
                        // the error treatment.
                        try {
                            bancoTransacoes.rollbackTransaction();
                        } catch (Exception eRollback) {
                            eRollback.printStackTrace();
                        }
                        throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC29"), "FEC29", "", "");
                    }
                    // Replaces the restriction set with a new, empty ConjuntoRestricoesFechamento.
                    // Restrictions from an earlier attempt are therefore dropped before
                    // checkFechamentoDiaComponentes adds the current ones.
                    transacaoFechamento.setRestricoesFechamento(new ConjuntoRestricoesFechamento());
                }
            } catch (ExcecaoObjetoInexistente inexistente) {
                try {
                    /**
                     * A transacao de FD ainda nao existe. Deve-se cria-la e setar o usuário responsável pelo Fechamento
                     */
                    TransFechamentoDia transacaoFechamento = new TransFechamentoDia(Integer.parseInt(cadastroTransacoes.getIdentificadorPorLoja(codigoLoja)), dataFechamento, codigoLoja);
                    // The new transaction starts with processadoSP set, status emAndamento and the
                    // closing user, and is added to the cadastro inside the open transaction.
                    transacaoFechamento.setProcessadoSP(true);
                    transacaoFechamento.setStatusExecucao("emAndamento");
                    transacaoFechamento.setUserFechamento(codigoUsuario);
                    cadastroTransacoes.inclui(transacaoFechamento);
                } catch (ExcecaoStringInvalido esi) {
                    esi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(esi, "FEC26", "", "Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
                } catch (ExcecaoDataInvalida edi) {
                    edi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(edi, "FEC26", "", "Erro no momento de criar a Transação de Fechamento de dia.");
                } catch (ExcecaoObjetoJaExistente eoji) {
                    eoji.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    // EX19 covers inclui reporting the transaction as already present right after
                    // the lookup reported none.
                    throw new ExcecaoNaoLocal(eoji, "EX19", "", "Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");
                }
            }
            CSIDebug.println("MicroProcCheckPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Fim");
            // The commit is the last step, so the update or insertion is kept only when nothing
            // above threw.
            bancoTransacoes.commitTransaction();
        } catch (ExcecaoErroCAD ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            // Storage errors keep their type. The DAL transaction exceptions below are wrapped in
            // ExcecaoErroCAD after the rollback attempt.
            throw ecf;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADFatal ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADTransacaoEmAndamento comTrans) {
            comTrans.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(comTrans);
        } catch (ExcecaoCADOpcaoInvalida ecoi) {
            ecoi.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecoi);
        }
    }

    /**
     * Método do check da transação de abertura do dia
     * 
     * 
     * @param parametrosExecucao
     * @param codigoLoja
     * @param dataAbertura
     * @throws ExcecaoNaoLocal
     */
    public void checkAberturaDia(ParametrosExecucao parametrosExecucao, String codigoLoja, Data dataAbertura) throws ExcecaoNaoLocal {
        CSIDebug.println("MicroProcCheckPreCondicoesAD -> checkTransAberturaDia -> INICIO");
        ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
        CADBancoTransacoes bancoTransacoes = null;
        try {
            TLog cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(codigoLoja);
            bancoTransacoes = concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja);
            // The query runs in its own transaction, which is committed before the result is
            // evaluated, so FEC38 below is raised with no transaction of this method left open.
            bancoTransacoes.beginTransaction(6);
            // consultaTransacoesPorLojaNaData reports whether the store has transactions on the
            // date. A false result counts as the day not having been opened.
            boolean diaAberto = cadastroTransacoes.consultaTransacoesPorLojaNaData(codigoLoja, dataAbertura);
            bancoTransacoes.commitTransaction();
            if (!diaAberto) {
                // A missing opening is tolerated only when isAllComponentesIT is true for the
                // store and date. In processa this method is reached only after that same call
                // returned false, so there it is evaluated a second time.
                boolean allCompEmIT = ProcessoFechamentoDia.isAllComponentesIT(concentrador, codigoLoja, dataAbertura);
                if (!allCompEmIT) {
                    {
                        String link = "";
                        try {
                            // Uses the same link constant and date formatting as
                            // checkFechamentoDiaComponentes, so both failures raise FEC38 with the
                            // same kind of action.
                            link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
                        } catch (ExcecaoObjetoInexistente inexistente) {
                        }
                        String dataFec = new StringBuffer(String.valueOf(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(dataAbertura.getDia())).append("").toString(), 2))).append(
                                "/").
                                append(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(dataAbertura.getMes())).append("").toString(), 2)).append("/").
                                append(dataAbertura.getAno()).toString();
                        String[] params = new String[]{dataFec, codigoLoja};
                        throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38", criarAcao(link, params), "");
                    }
                }
            }
        } catch (ExcecaoErroCAD e) {
            try {
                // Rollback failures are only printed; the error passed up is the original one,
                // wrapped in ExcecaoErroCAD except for storage errors.
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw e;
        } catch (ExcecaoCADFatal ecf) {
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADTransacaoEmAndamento comTrans) {
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(comTrans);
        } catch (ExcecaoCADOpcaoInvalida ecoi) {
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecoi);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(semTrans);
        }
    }

    /**
     * Verifica a consistência dos resumos de vendas; se a base de resumos estiver vazia,
     * reprocessa as transações do dia.
     * 
     * @param conc
     * @param codLoja
     * @param data
     * @throws ExcecaoNaoLocal
     */
    public void checkResumos(ConcentradorCadastrosP2K conc, String codLoja, Data data) throws ExcecaoNaoLocal {
        try {
            // Both the resumo cadastro and its bank are taken per store, and the transaction is
            // opened with argument 7.
            CadastroResumo cadResumo = conc.getCadastroResumosPorLoja(codLoja);
            conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);
            try {
                // The return value is not used. A call that raises nothing is followed by a
                // commit, and no further work is done.
                cadResumo.buscaConsistenciaVendas(data, codLoja, 1, true);
                conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
            } catch (ExcecaoObjetoInexistente inexistente) {
                try {
                    // An ExcecaoObjetoInexistente leads to a rollback done silently, with nothing
                    // printed, before reprocessing.
                    conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                } catch (Exception eRollback) {
                }
                // Reprocessing runs after that rollback, outside any transaction opened here. It
                // covers the one-day Periodo from data to data, passes the store code for both
                // store arguments and gives BASE_RESUMOS_VAZIA as the reason.
                ProcessoFechamentoDia.reProcessarTransacoes(conc, codLoja, codLoja, new Periodo(data, data), "BASE_RESUMOS_VAZIA");
            }
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            // Storage errors pass up unchanged, and date errors become FEC26. The DAL transaction
            // exceptions below are wrapped as a plain ExcecaoNaoLocal rather than ExcecaoErroCAD
            // as in the other methods.
            throw e;
        } catch (ExcecaoDataFinalInvalida e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro no momento de setar a data do reprocessamento");
        } catch (ExcecaoDataInicialInvalida e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro no momento de setar a data do reprocessamento");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            } catch (Exception eRollback) {
            }
            throw new ExcecaoNaoLocal(e);
        }
    }


    /**
     * Método usado para inserir a restrição de fechamento de dia do tipo SEM_FECHAMENTO_Z
     * para cada componente informado, na Transação de Fechamento de Dia da loja.
     * 
     * @param conc
     * @param codigoLoja
     * @param componentes
     * @param dataFechamento
     * @throws ExcecaoNaoLocal
     */
    public void insereRestricaoFechamento(ConcentradorCadastrosP2K conc, String codigoLoja, ArrayList componentes, Data dataFechamento) throws ExcecaoNaoLocal {
        CSIDebug.println("MicroProcCheckPreCondicoesFD -> insereRestricaoFechamento -> Início");
        Collection colTransacoes = null;
        CADBancoTransacoes bancoTransacoes = null;
        try {
            TLog cadastroTransacoes = conc.getCadastroTransacoesPorLoja(codigoLoja);
            bancoTransacoes = conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
            // One transaction, opened with argument 7, covers the lookup, the added restrictions
            // and the update or insertion.
            bancoTransacoes.beginTransaction(7);
            try {
                // Uses the same type-66 lookup as atualizaStatusTransacaoFechamentoDia. In the
                // processa flow that method has just created or reset the day-close transaction
                // before this one runs.
                colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codigoLoja, dataFechamento, 66);
                // The same rule applies: more than one day-close transaction for the store and
                // date stops with FEC18.
                if (colTransacoes.size() > 1) {
                    //temos mais de um processo de fechamento de dia rodando ao mesmo tempo... chama a exceção FEC18
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"), "FEC18", "", "");
                }
                Iterator it = colTransacoes.iterator();
                while (it.hasNext()) {
                    TransFechamentoDia transacaoFechamento = (TransFechamentoDia) it.next();
                    // A null list adds no restriction, but the transaction is still updated.
                    if (componentes != null) {
                        for (int i = 0; i < componentes.size(); i++) {
                            String comp = (String) componentes.get(i);
                            try {
                                // Each label becomes one restriction of kind SEM_FECHAMENTO_Z for
                                // this store and date.
                                RestricaoFechamento restricao = new RestricaoFechamento(codigoLoja, dataFechamento, comp, "SEM_FECHAMENTO_Z");
                                // ExcecaoObjetoJaExistente is ignored, so a label already present
                                // is not added twice and does not stop the loop. The other
                                // restriction errors roll back and raise FEC26.
                                transacaoFechamento.incluiRestricaoFechamento(restricao);
                            } catch (ExcecaoRestricaoInvalida esi) {
                                esi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(esi, "FEC26", "", "");
                            } catch (ExcecaoStringInvalido esi) {
                                esi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(esi, "FEC26", "", "");
                            } catch (ExcecaoDataInvalida edi) {
                                edi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(edi, "FEC26", "", "");
                            } catch (ExcecaoObjetoJaExistente existente) {
                            }
                        }
                    }
                    // atualiza writes the changed transaction back through the cadastro. After the
                    // FEC18 check it runs at most once.
                    cadastroTransacoes.atualiza(transacaoFechamento);
                }
            } catch (ExcecaoObjetoInexistente inexistente) {
                try {
                    /**
                     * A transacao de FD ainda nao existe. Deve-se cria-la com as restrições de fechamento.
                     */
                    TransFechamentoDia transacaoFechamento = new TransFechamentoDia(Integer.parseInt(cadastroTransacoes.getIdentificadorPorLoja(codigoLoja)), dataFechamento, codigoLoja);
                    transacaoFechamento.setProcessadoSP(true);
                    transacaoFechamento.setStatusExecucao("emAndamento");
                    if (componentes != null) {
                        for (int i = 0; i < componentes.size(); i++) {
                            String comp = (String) componentes.get(i);
                            try {
                                RestricaoFechamento restricao = new RestricaoFechamento(codigoLoja, dataFechamento, comp, "SEM_FECHAMENTO_Z");
                                transacaoFechamento.incluiRestricaoFechamento(restricao);
                            } catch (ExcecaoRestricaoInvalida esi) {
                                esi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(esi, "FEC26", "", "");
                            } catch (ExcecaoStringInvalido esi) {
                                esi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(esi, "FEC26", "", "");
                            } catch (ExcecaoDataInvalida edi) {
                                edi.printStackTrace();
                                try {
                                    bancoTransacoes.rollbackTransaction();
                                } catch (Exception eRollback) {
                                    eRollback.printStackTrace();
                                }
                                throw new ExcecaoNaoLocal(edi, "FEC26", "", "");
                            } catch (ExcecaoObjetoJaExistente existente) {
                            }
                        }
                    }
                    cadastroTransacoes.inclui(transacaoFechamento);
                } catch (ExcecaoStringInvalido esi) {
                    esi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(esi, "FEC26", "", "Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
                } catch (ExcecaoDataInvalida edi) {
                    edi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(edi, "FEC26", "", "Erro no momento de criar a Transação de Fechamento de dia.");
                } catch (ExcecaoObjetoJaExistente eoji) {
                    eoji.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception eRollback) {
                        eRollback.printStackTrace();
                    }
                    throw new ExcecaoNaoLocal(eoji, "EX19", "", "Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");
                }
            }
            CSIDebug.println("MicroProcCheckPreCondicoesFD -> insereRestricaoFechamento -> Fim");
            // The commit comes only after every restriction is added and the transaction is saved.
            // An error earlier rolls all of them back together.
            bancoTransacoes.commitTransaction();
        } catch (ExcecaoErroCAD ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            // As in atualizaStatusTransacaoFechamentoDia, storage errors keep their type and DAL
            // transaction errors are wrapped in ExcecaoErroCAD.
            throw ecf;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADFatal ecf) {
            ecf.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADTransacaoEmAndamento comTrans) {
            comTrans.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(comTrans);
        } catch (ExcecaoCADOpcaoInvalida ecoi) {
            ecoi.printStackTrace();
            try {
                bancoTransacoes.rollbackTransaction();
            } catch (Exception eRollback) {
                eRollback.printStackTrace();
            }
            throw new ExcecaoErroCAD(ecoi);
        }
    }

    /**
     * Persistence hook that delegates to MicroProcesso; this class declares no instance fields of
     * its own to load.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = MicroProcCheckPreCondicoesFD.myOdiClassInfoInstance;
        super.initializeContents(object);
    }

    /**
     * Delegates writing to MicroProcesso, since there are no instance fields here to flush.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = MicroProcCheckPreCondicoesFD.myOdiClassInfoInstance;
        super.flushContents(object);
    }

    /**
     * Has nothing of its own to clear, so it leaves the clearing to the superclass.
     */
    public void clearContents() {
        super.clearContents();
    }

    /**
     * Takes the library's ClassInfo and passes it to MicroProcesso, instead of the micro-process
     * code taken by the other constructor.
     */
    public MicroProcCheckPreCondicoesFD(ClassInfo info) {
        super(info);
    }

}
