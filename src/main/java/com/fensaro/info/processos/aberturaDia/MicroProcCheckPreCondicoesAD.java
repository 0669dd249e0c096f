/*
 * Decides whether a day opening may start for the requested date, as one micro-process step run
 * through processa. processa first calls checkTransAberturaDia. That method parses the
 * dataAbertura parameter and finds or creates the day-opening transaction for that date. It
 * refuses a date that is already in progress or already opened, and otherwise commits the
 * transaction as emAndamento. processa then calls checkDataAbertura, which compares the same date
 * with the movement date and the INTERVALO_MAXIMO setting. Any failure is wrapped in
 * ExcecaoNaoLocal, passed to TratamentoErroAberturaDia.tratarErro and rethrown.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Esta classe faz as verificações precisas para que o processo de abertura de
 * dia possa começar.
 */
public class MicroProcCheckPreCondicoesAD extends MicroProcesso {
    private static final String EXCECAO_DATA_INVALIDA = "DA17";
    /**
     * Codes carried by the exceptions raised below: checkTransAberturaDia raises ABERTURA01 and
     * ABERTURA02 for a transaction already emAndamento or already sucesso, and checkDataAbertura
     * raises ABERTURA03 and ABERTURA04 for the ordering and interval checks.
     */
    private static final String EXCECAO_ABERTURA_JA_EXISTENTE = "ABERTURA01";
    private static final String EXCECAO_DIA_JA_ABERTO = "ABERTURA02";
    private static final String EXCECAO_ABERTURA_ANTES = "ABERTURA03";
    private static final String EXCECAO_INTERVALO_MAIOR = "ABERTURA04";
    /**
     * Persistence metadata, looked up once by this class's fully qualified name;
     * MicroProcCheckPreCondicoesADClassInfo.create builds instances through the ClassInfo
     * constructor at the end of this class.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD");

    /**
     * Contrutor de <code>MicroProcCheckPreCondicoesAD</code>.
     *
     * @param newCodigo
     *            String. Ver classe pai.
     * @exception ExcecaoNaoLocal
     *                Ver classe pai.
     */
    public MicroProcCheckPreCondicoesAD(String newCodigo)
            throws ExcecaoNaoLocal {
        // Only passes the code on to MicroProcesso; apart from static constants and metadata this
        // class keeps no state of its own.
        super(newCodigo);
    }

    /**
     * Checa a correcao da data informada no momento da solicitacao da abertura
     * do dia. Compara essa data com a data de movimento do componente de
     * servicos. O resultado será encontrado se estiver de acordo com a
     * diferenca maxima entre as duas.
     *
     * @param parametrosExecucao
     *            ParametrosExecucao
     * @exception ExcecaoDataInvalida
     *                A diferença entre as datas e maior que a diferença máxima
     *                permitida ou a abertura e antes da data de movimento
     * @exception ExcecaoParametroInvalido
     *                Parametros ausentes ou intervalo maximo nao configurado
     */
    private void checkDataAbertura(ParametrosExecucao parametrosExecucao)
            throws ExcecaoParametroInvalido, ExcecaoDataInvalida,
            ExcecaoNaoLocal {
        CSIDebug
                .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                        + parametrosExecucao.getIdExecucao() + " INICIO");
        Data dataAbertura = null;
        if (parametrosExecucao != null) {
            CSIDebug
                    .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                            + parametrosExecucao.getIdExecucao()
                            + " parametrosExecucao!=null");
            ParametrosProcesso parametrosProcesso = parametrosExecucao
                    .getParametrosProcesso();
            parametrosProcesso.print();
            // The opening date is read again here rather than passed in from
            // checkTransAberturaDia; getDataAbertura lets a parse failure escape as
            // ExcecaoDataInvalida, which processa then wraps and reports.
            dataAbertura = getDataAbertura(parametrosExecucao);

            // Throws ExcecaoParametroInvalido when the process parameters hold no
            // SP_SUPORTE_COMPONENTES element for this process.
            Data dataMovimento = getDataMovimento(parametrosExecucao);
            try {
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " pegando Diferenca Maxima");
                // The maximum gap is stored as text in the general parameters; a value that is not
                // a decimal integer makes Integer.parseInt throw NumberFormatException, which is
                // unchecked and is not caught in this method.
                String intervaloMaximoS = ParametrosGerais
                        .getDescricao("INTERVALO_MAXIMO");

                int intervaloMaximo = (Integer.parseInt(intervaloMaximoS));
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " pegando Diferenca Maxima OK = "
                                + intervaloMaximo);

                boolean aberturaAntesMovimento = dataMovimento.antesSemHora(dataAbertura);
                // The interval test is strict: with INTERVALO_MAXIMO set to 3, a subtraiDatas
                // result of 3 passes and a result of 4 gives ABERTURA04.
                boolean maiorQueIntervaloMaximo = (dataAbertura.subtraiDatas(dataMovimento) > intervaloMaximo);

                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " Data Abertura ="
                                + dataAbertura.toString());
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " Data Movimento ="
                                + dataMovimento.toString());
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " aberturaAntesMovimento = "
                                + aberturaAntesMovimento);
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " maiorQueIntervaloMaximo = "
                                + maiorQueIntervaloMaximo);

                // Both flags are computed before either is tested, and the ordering flag is tested
                // first, so when both hold the error raised is ABERTURA03, not ABERTURA04.
                if (aberturaAntesMovimento)
                    throw new ExcecaoDataInvalida(EXCECAO_ABERTURA_ANTES);
                if (maiorQueIntervaloMaximo)
                    throw new ExcecaoDataInvalida(EXCECAO_INTERVALO_MAIOR);
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkDataAbertura -> "
                                + parametrosExecucao.getIdExecucao()
                                + " verificacao OK");

            } catch (ExcecaoObjetoInexistente e) {
                // Any ExcecaoObjetoInexistente raised inside this try is reported as a bare
                // ExcecaoParametroInvalido, and the original cause is dropped.
                throw new ExcecaoParametroInvalido();
            }

        }
        else {
            // Reached only when parametrosExecucao is null; processa already refuses null before
            // calling, so this branch is a second guard.
            throw new ExcecaoParametroInvalido();

        }
    }

    /**
     * Checa a existencia de uma transacao de abertura de dia para o mesmo dia.
     * Se ha uma transacao em andamento, ou se ja houve uma abertura para o mes
     * ma que esta sendo pedida agora, a abertura do dia nao pode ser efetuada.
     *
     * O status da transacao deve passar de não-iniciado para em-andamento.
     *
     * @param parametrosExecucao
     *            ParametrosExecucao
     * @exception ExcecaoParametroInvalido
     */
    private void checkTransAberturaDia(ParametrosExecucao parametrosExecucao)
            throws ExcecaoParametroInvalido, ExcecaoNaoLocal {
        CSIDebug
                .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                        + parametrosExecucao.getIdExecucao() + " INICIO");
        // The date is parsed with the same steps as getDataAbertura. Here, though, both a missing
        // element and an unparsable value are turned into ExcecaoParametroInvalido, and neither
        // surfaces as ExcecaoDataInvalida.
        ParametrosProcesso parametrosProcesso = parametrosExecucao
                .getParametrosProcesso();
        String nomeProcesso = parametrosProcesso.getNomeProcesso();

        ElementoParametrosProcesso elementoDataAbertura = null;
        Data dataAbertura = null;

        try {
            elementoDataAbertura = parametrosProcesso
                    .buscaElementoParametrosProcesso(nomeProcesso,
                            "dataAbertura");

        } catch (ExcecaoObjetoInexistente eobji) {
            throw new ExcecaoParametroInvalido(eobji);
        }

        SessaoComponente sessao = parametrosExecucao.getSessao();
        Usuario adm = sessao.getUsuario();
        ParametrosInternacionalizacao inter = adm
                .getParametrosInternacionalizacao();

        // Se for nulo, e um ser humano, deve considerar o default do sistema.
        if (inter == null) {
            // The built-in pattern is used only when the session user has no internationalization
            // settings; otherwise the user's own pattern decides how the dataAbertura text is
            // parsed, so the same text may parse differently for different users.
            inter = new ParametrosInternacionalizacao();
            inter.setPadraoData("dd/mm/yyyy"); // FIXME Colocar default do
            // sistema
        }

        String padraoData = inter.getPadraoData();
        try {
            // The parameter value is cast to String, so a value of any other type raises
            // ClassCastException, which none of the catches here handle.
            dataAbertura = Data.recuperaData((String)elementoDataAbertura.getValor(),
                    padraoData);
        } catch (ExcecaoDataInvalida edi) {
            throw new ExcecaoParametroInvalido(edi);

        }

        CSIDebug
                .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                        + parametrosExecucao.getIdExecucao()
                        + " data de abertura OK");

        ConcentradorCadastrosP2K concentrador = parametrosExecucao
                .getConcentrador();

        CSIDebug
                .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                        + parametrosExecucao.getIdExecucao()
                        + " concentrador = "
                        + concentrador);
        CADBancoTransacoes bancoTransacoes = null;

        try {
            // Both stores come from the same concentrador: cadastroTransacoes is used to search
            // for and insert the record, and bancoTransacoes opens, commits or rolls back the
            // database transaction around that work.
            TLog cadastroTransacoes = concentrador.getCadastroTransacoes();
            CSIDebug
                    .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                            + parametrosExecucao.getIdExecucao()
                            + " busquei cadastros");

            bancoTransacoes = concentrador.getCadastroBancoTransacoes();
            CSIDebug
                    .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                            + parametrosExecucao.getIdExecucao()
                            + " busquei banco");

            // Each refusal below rolls this transaction back before throwing, and each accepted
            // path ends by committing it.
            bancoTransacoes.beginTransaction(7);
            CSIDebug
                    .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                            + parametrosExecucao.getIdExecucao()
                            + " dei Begin Transaction");

            Transacao transacao;

            try {
                // The key is built from the opening date with the fixed values 0 and "SP"; the
                // record inserted when none is found is built from the same date, 0 and "SP".
                ChaveTransacao chaveTransacao = new ChaveTransacao(dataAbertura,
                        "SP", 0, "SP");
                transacao = cadastroTransacoes.busca(chaveTransacao);
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " busquei transacao");
                // A record under this key that is not a TransAberturaDia is refused with a
                // cause-less ExcecaoParametroInvalido; a null result from busca also fails
                // instanceof and takes this path.
                if (!(transacao instanceof TransAberturaDia)) {
                    bancoTransacoes.rollbackTransaction();

                    CSIDebug
                            .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                    + parametrosExecucao
                                            .getIdExecucao()
                                    + " Erro de Tipo de transacao ");

                    throw new ExcecaoParametroInvalido();

                }
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " transacao eh de abertura de dia");
                TransAberturaDia transacaoAbertura = (TransAberturaDia) transacao;

                // The status decides the outcome: emAndamento gives ABERTURA01 and sucesso gives
                // ABERTURA02. Any other value is overwritten with emAndamento and committed, so
                // the record is marked as taken before the rest of the opening runs.
                if (transacaoAbertura.getStatus().equals(
                        "emAndamento")) {
                    CSIDebug
                            .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                    + parametrosExecucao.getIdExecucao()
                                    + " EM_ANDAMENTO");
                    bancoTransacoes.rollbackTransaction();
                    throw new ExcecaoParametroInvalido(new ExcecaoLocal(
                            EXCECAO_ABERTURA_JA_EXISTENTE));
                }
                if (transacaoAbertura.getStatus().equals(
                        "sucesso")) {
                    CSIDebug
                            .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                    + parametrosExecucao.getIdExecucao()
                                    + " SUCESSO");
                    bancoTransacoes.rollbackTransaction();
                    throw new ExcecaoParametroInvalido(new ExcecaoLocal(
                            EXCECAO_DIA_JA_ABERTO));

                }
                transacaoAbertura.setStatus("emAndamento");

                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " Setei para EM_ANDAMENTO");

                // Commita antes de efetuar a operação.
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " Vou dar commit");

                // This commit happens before processa calls checkDataAbertura, so the emAndamento
                // status is already committed when the date-range checks run.
                bancoTransacoes.commitTransaction(1);
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " dei commit");

            } catch (ExcecaoObjetoInexistente eoi) {
                // busca signals through ExcecaoObjetoInexistente that no transaction exists for
                // the key, which is the case of a first opening for this date.
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " Transacao Nao Existe, vou inserir");
                try {
                    // The new record is inserted already emAndamento and committed below, leaving
                    // the same state as the existing-record path.
                    TransAberturaDia transacaoAbertura = new TransAberturaDia(
                            0, dataAbertura, "SP");

                    transacaoAbertura.setStatus("emAndamento");
                    CSIDebug
                            .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                    + parametrosExecucao.getIdExecucao()
                                    + " Setei status para EM_ANDAMENTO");

                    cadastroTransacoes.inclui(transacaoAbertura);
                    CSIDebug
                            .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                    + parametrosExecucao.getIdExecucao()
                                    + " inseri no banco");

                } catch (ExcecaoStringInvalido esi) {
                    // Each insert failure rolls back and ignores any error from the rollback
                    // itself, so the original failure is the one wrapped in
                    // ExcecaoParametroInvalido and returned to processa.
                    esi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception e1) {

                    }
                    throw new ExcecaoParametroInvalido(esi);

                } catch (ExcecaoDataInvalida edi) {
                    edi.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception e1) {

                    }
                    throw new ExcecaoParametroInvalido(edi);

                } catch (ExcecaoObjetoJaExistente eoji) {
                    eoji.printStackTrace();
                    try {
                        bancoTransacoes.rollbackTransaction();
                    } catch (Exception e1) {

                    }
                    throw new ExcecaoParametroInvalido(eoji);
                }

                bancoTransacoes.commitTransaction(1);
                CSIDebug
                        .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                                + parametrosExecucao.getIdExecucao()
                                + " dei commit 2");
            }

            CSIDebug
                    .println("MicroProcCheckPreCondicoesAD :: checkTransAberturaDia -> "
                            + parametrosExecucao.getIdExecucao() + " FIM");

        } catch (ExcecaoCADFatal ecf) {

            // Persistence-layer exceptions from any step in this method become ExcecaoErroCAD with
            // the original kept as cause, while ExcecaoStringInvalido becomes a bare
            // ExcecaoParametroInvalido.
            throw new ExcecaoErroCAD(ecf);
        } catch (ExcecaoCADTransacaoEmAndamento comTrans) {

            throw new ExcecaoErroCAD(comTrans);
        } catch (ExcecaoCADOpcaoInvalida ecoi) {

            throw new ExcecaoErroCAD(ecoi);
        } catch (ExcecaoStringInvalido esi) {

            throw new ExcecaoParametroInvalido();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {

            throw new ExcecaoErroCAD(semTrans);
        }

    }

    /**
     * Retorna a dataAbertura
     */
    private Data getDataAbertura(ParametrosExecucao parametrosExecucao)
            throws ExcecaoDataInvalida, ExcecaoParametroInvalido {
        // Parses the dataAbertura element with the session user's date pattern. Unlike
        // checkTransAberturaDia, it lets ExcecaoDataInvalida from Data.recuperaData propagate; a
        // missing element becomes ExcecaoParametroInvalido.
        ParametrosProcesso parametrosProcesso = parametrosExecucao
                .getParametrosProcesso();
        String nomeProcesso = parametrosProcesso.getNomeProcesso();

        ElementoParametrosProcesso elementoDataAbertura = null;
        Data dataAbertura = null;

        try {
            elementoDataAbertura = parametrosProcesso
                    .buscaElementoParametrosProcesso(nomeProcesso,
                            "dataAbertura");
            SessaoComponente sessao = parametrosExecucao.getSessao();
            Usuario adm = sessao.getUsuario();
            ParametrosInternacionalizacao inter = adm
                    .getParametrosInternacionalizacao();

            // Se for nulo, e um ser humano, deve considerar o default do
            // sistema.

            if (inter == null) {
                inter = new ParametrosInternacionalizacao();
                // FIXME Ficar de acordo com a forma de pegar as informacoes do
                // config
                inter.setPadraoData("dd/mm/yyyy");
            }

            String padraoData = inter.getPadraoData();

            dataAbertura = Data.recuperaData((String)elementoDataAbertura.getValor(),
                    padraoData);

            return dataAbertura;

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoParametroInvalido(e);
        }

    }

    /**
     * Retorna a dataMovimento
     */
    private Data getDataMovimento(ParametrosExecucao parametrosExecucao)
            throws ExcecaoDataInvalida, ExcecaoParametroInvalido {
        // Reads the movement date from the SpSuporteComponentes object stored as the
        // SP_SUPORTE_COMPONENTES process parameter; the value is cast directly, so any other type
        // raises ClassCastException.
        ParametrosProcesso parametrosProcesso = parametrosExecucao
                .getParametrosProcesso();
        String nomeProcesso = parametrosProcesso.getNomeProcesso();

        ElementoParametrosProcesso elementoSuporteComponente = null;
        SpSuporteComponentes spSuporteComponentes = null;

        Data dataMovimento = null;

        try {
            elementoSuporteComponente = parametrosProcesso
                    .buscaElementoParametrosProcesso(nomeProcesso,
                            SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
            spSuporteComponentes = (SpSuporteComponentes) elementoSuporteComponente
                    .getValor();
            dataMovimento = spSuporteComponentes.getDataMovimento();
            return dataMovimento;

        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoParametroInvalido(e);
        }

    }

    public static void main(String[] args) {

    }

    /**
     * Runs the transaction check before the date check, so a date already opened or in progress is
     * refused before any date comparison is made.
     */
    public void processa(ParametrosExecucao parametrosExecucao)
            throws ExcecaoNaoLocal {
        // idExecucao is computed in a null-safe way only so that the start message can be logged
        // before the null check below.
        String idExecucao = parametrosExecucao != null
                ? String.valueOf(parametrosExecucao.getIdExecucao()) : null;
        CSIDebug.println("MicroProcCheckPreCondicoesAD :: processa "
                + idExecucao + " -> INICIO da "
                + idExecucao);

        if (parametrosExecucao != null) {

            try {
                CSIDebug.println("MicroProcCheckPreCondicoesAD :: processa "
                        + parametrosExecucao.getIdExecucao()
                        + " -> Checa se dia ja foi aberto");
                checkTransAberturaDia(parametrosExecucao);
                checkDataAbertura(parametrosExecucao);
            } catch (ExcecaoDataInvalida edi) {
                ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(edi);
                TratamentoErroAberturaDia.tratarErro(parametrosExecucao,
                        excecao);
                throw excecao;
            } catch (ExcecaoParametroInvalido epi) {
                ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(epi);
                TratamentoErroAberturaDia.tratarErro(parametrosExecucao,
                        excecao);
                throw excecao;
            } catch (ExcecaoNaoLocal excecao) {
                TratamentoErroAberturaDia.tratarErro(parametrosExecucao,
                        excecao);
                throw excecao;
            }

            CSIDebug.println("MicroProcCheckPreCondicoesAD :: processa "
                    + parametrosExecucao.getIdExecucao() + " -> FIM da "
                    + parametrosExecucao.getIdExecucao());
        }
        else {
            // A null argument is refused without calling TratamentoErroAberturaDia.tratarErro,
            // unlike the failures handled above.
            CSIDebug.println("MicroProcCheckPreCondicoesAD :: processa "
                    + idExecucao
                    + " -> paramtros Execucao == NULL");
            ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(
                    new ExcecaoParametroInvalido());
            throw excecao;
        }
    }

    /**
     * The persistence hooks add nothing of their own and hand the object to the MicroProcesso
     * implementations; this class declares no persistent instance fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = MicroProcCheckPreCondicoesAD.myOdiClassInfoInstance;
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = MicroProcCheckPreCondicoesAD.myOdiClassInfoInstance;
        super.flushContents(object);
    }

    public void clearContents() {
        super.clearContents();
    }

    /**
     * Constructor used by MicroProcCheckPreCondicoesADClassInfo.create; unlike the String
     * constructor, it takes no process code.
     */
    public MicroProcCheckPreCondicoesAD(ClassInfo info) {
        super(info);
    }
}
