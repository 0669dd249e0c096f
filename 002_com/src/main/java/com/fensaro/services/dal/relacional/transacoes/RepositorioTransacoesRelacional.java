package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.components.sc.logAuditoria.ControladorLoginAuditoria;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerAltrTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerDelTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerAltrTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransTroca;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.ChainOfResponsibilityEngine;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    private static final String DATA_TRANSACAO2 = "DATA_TRANSACAO";
    private static final String COD_RECIBO = "COD_RECIBO";
    private static final String NSU2 = "NSU";
    /**
     * *** CACHE DE OBJETOS *** chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesInclusao = new Hashtable(); // hashtable de handlers
    /**
     * chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesDelecao = new Hashtable();
    // fim cache
    // consultas
    private static final String CONSULTA_CRZ_CRO_VENDA_BRUTA = "CONSULTA_CRZ_CRO_VENDA_BRUTA";
    private static final String BUSCA_RECIBOS_PAF = "BUSCA_RECIBOS_PAF";

    // fim consultas
    /**
     * Método construtor da classe RepositorioTransacoesRelacional.
     * @exception ExcecaoErroCAD Exceção gerada quando há problema de conectividade com a base de dados.
     */
    public RepositorioTransacoesRelacional(String idfBancoLogico,
            String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        // Error codes are set up right after the base class has built the connection data, so the
        // mappings used by the error handling in the methods below are in place before any of them
        // is called.
        inicializaCodsErros();
    }

    /**
     * <p>
     * <b>Este metodo atualiza no banco de dados a transacao <code>transacaoAtualizada</code>, a qual eh a nova versao da transacao que possui a mesma
     * chave que <code>transacaoAtualizada</code></b>.
     * </p>
     * @param transacaoAtualizada é a transacao a ser atualizada no banco de dados.
     * @throws ExcecaoObjetoInexistente se a transacao <code>transacaoAtualizada</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void atualiza(final Transacao transacaoAtualizada) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());

            // CONSTROI A CADEIA DE HANDLERS
            final ChaveTransacao chave = (ChaveTransacao) transacaoAtualizada.getChave();
            // A type of -1 is the marker for "no row with this key"; it is turned into
            // ExcecaoObjetoInexistente before any handler chain is built, so the chain never runs
            // against a missing transaction.
            final int tipoTrans = getTipoTransacao(chave, con);
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }

            // The handler chain is chosen by the type read from the database, not by the runtime
            // class of the object passed in.
            final HandlerChangeDBState[] chainOfHandlers =
                    getChainAlteracao(tipoTrans);

            // PROCESSA A ALTERACAO
            ChainOfResponsibilityEngine.processaAlteracao(chainOfHandlers,
                    transacaoAtualizada,
                    con);

        } catch (final ExcecaoErroCAD e) {

            // Only an ExcecaoErroCAD that wraps another exception that itself wraps a SQLException
            // is translated; the wrapper's detail is passed on as the statement template, so the
            // mapped exception can name the statement that failed. Any other ExcecaoErroCAD is
            // rethrown unchanged.
            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final ExcecaoLocal e) {
            // Any other local exception raised while building or running the chain leaves as
            // ExcecaoErroCAD, which keeps the declared exceptions of this method to the two in its
            // signature.
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * <p>
     * <b>Este metodo atualiza no banco de dados o cupom de uma Transação Troca identificada pela chave
     * passada como parametro</b>.
     * </p>
     * @param chave é a chave de uma transacao do tipo troca no banco de dados.
     * @param numCupom é o numero do cupom a ser gravado.
     * @param status é o status da transmissao do cupom.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave passada como parametro nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void atualizaTrocaImpressao(final ChaveTransacao chave,
            final int numCupom,
            final int status,
            final int numValeTroca,
            final String nomeOperadorCancelamento,
            final String nomeOperadorAutorizacaoCancelamento,
            final String codigoOperadorCancelamento,
            final String codigoOperadorAutorizacaoCancelamento) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {

        // The statement is declared outside the try so it stays in scope across the whole block;
        // it is closed only on the success path.
        PreparedStatement stmt = null;
        try { // GERENCIA TRANSACOES
            final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
            final Connection con = stmtAutBegin.getConnection();
            final String template = GerenciadorTemplateStatement.getTemplate(
                    "UPDATE_TRANSACAO_TROCA");
            stmt = con.prepareStatement(template);
            stmt.setInt(1, status);
            stmt.setInt(2, numCupom);
            stmt.setInt(3, numValeTroca);
            stmt.setString(4, nomeOperadorCancelamento);
            stmt.setString(5, nomeOperadorAutorizacaoCancelamento);
            stmt.setString(6, codigoOperadorCancelamento);
            stmt.setString(7, codigoOperadorAutorizacaoCancelamento);
            // The transaction type is fixed here, so this update only ever matches rows of that
            // one type, whatever the type of the transaction the key belongs to.
            stmt.setString(8, "00001"); // IND_TIPO_TRANS
            stmt.setString(9, chave.getCodigoLoja());
            stmt.setString(10, chave.getCodigoPdv());
            // Parameters 9 to 12 are the four parts of the key (store, PDV, date, number); their
            // order must match the placeholders in the UPDATE_TRANSACAO_TROCA template, and so
            // must the order of the seven values set before them.
            stmt.setDate(11, ConversorTiposBanco.toSqlDate(chave.getData()));
            stmt.setInt(12, chave.getNumero());

            // No row count is checked, so a key that matches no row ends without an exception.
            stmt.executeQuery();
            stmt.close();

        } catch (final ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final SQLException e) {
            // A SQLException raised while preparing or running the update is not rethrown; the
            // caller sees a normal return.
            e.getStackTrace();
        }

    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para alterar
     * uma transacao com Descricao de Erro
     *
     * @return
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransErro() {
        // Handler order matters: the transaction row is updated first, then the error detail, and
        // the exception and detail records are deleted before being inserted again, so an update
        // replaces the old records instead of adding to them.
        final HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
        chain[0] = HandlerAlterTransacao.getMyInstance();
        chain[1] = HandlerAltrTransErro.getMyInstance();
        chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();

        return chain;
    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para alterar
     * uma transacao com Pedido
     *
     * @return
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransPedido() {

        final HandlerChangeDBState[]
                chain = new HandlerChangeDBState[4];
        // Same order as the error chain, with the order-specific handler in second place.
        chain[0] = HandlerAlterTransacao.getMyInstance();
        chain[1] = HandlerAltrTransPedido.getMyInstance();
        chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();

        return chain;
    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para excluir
     * uma transacao com Descricao de Erro
     *
     * @return
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransErro() {
        // Deletion runs in the reverse order of the inclusion data: dependent exception and detail
        // records first, then the error record, and the transaction row last, so rows that refer
        // to the transaction are gone before the row itself is removed.
        final HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
        chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[1] = HandlerDelTransErro.getMyInstance();
        chain[2] = HandlerDelTransacao.getMyInstance();

        return chain;
    }

    /**
     * <p>
     * <b>Este metodo retorna a transação identificada pela chave passada como parametro caso ela esteja no banco de dados,
     * </b>lançando uma excecao em caso contrario.
     * </p>
     * <p>
     * <ol>
     * <li>A transacao é montada pelo montador correspondente ao seu tipo.</li>
     * </ol>
     * </p>
     * @param chave a chave da transacao a ser buscada.
     * @return a transacao identificada por <code>chave</code>.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public Transacao busca(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        Transacao transacaoBuscada = null;
        // Defaults to true so the finally block still has a value if obtaining the auto-begin
        // statement throws.
        boolean autoBegin = true;
        try {
            // GERENCIA TRANSACOES
            final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
            final Connection con = stmtAutBegin.getConnection();
            autoBegin = stmtAutBegin.getAutoBegin();

            // BUSCA A TRANSACAO PELA CHAVE
            final int tipoTrans = getTipoTransacao(chave, con);
            // As in atualiza, -1 from getTipoTransacao means no transaction has this key.
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }
            IntMontadorTransacao montadorTrans = null;

            try {
                // A failure to find a builder for the type is reported as a data access error, not
                // as a missing object.
                montadorTrans = getMontadorTransacao(tipoTrans);
            } catch (final ExcecaoLocal e) {
                throw new ExcecaoErroCAD(e);
            }
            transacaoBuscada = montadorTrans.buscaPorChave(chave, con);

        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } finally {
            // Runs on every exit path, including the not-found case, so the connection is released
            // according to whether this call began it.
            closeConnectionAutoBegin(autoBegin);
        }
        return transacaoBuscada;

    }

    /**
     * <p>
     * <b>Este metodo retorna a transação de Troca identificada pela chave passada como parametro caso ela esteja no banco de dados,
     * </b>lançando uma excecao em caso contrario.
     * </p>
     * @param chave a chave da transacao de troca a ser buscada.
     * @return a transacao de troca identificada por <code>chave</code>.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public Transacao buscarTransacaoTroca(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {

        // busca a transacao ja montada (com todos os seus atributos) pela classe Repositorio
        final Transacao transacao = busca(chave);

        // This connection is not closed through closeConnectionAutoBegin in this method, unlike in
        // busca and consulta.
        final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
        final Connection con = stmtAutBegin.getConnection();

        IntMontadorTroca montadorTrans = null;
        montadorTrans = MontadorTransTroca.getMyInstance();
        // The cast requires the stored transaction to be a TransVendaComPedido; a key of any other
        // kind fails here with a ClassCastException.
        final Transacao transacaoBuscada = montadorTrans.buscaPorChave(chave,
                (TransVendaComPedido) transacao,
                con);

        return transacaoBuscada;

    }

    /**
     * <p>
     * <b>Este metodo retorna TRUE se existe uma transacao na base de dados com a chave <code>chave</code></b>.
     * </p>
     * @param chave a chave da transacao a ser verificada.
     * @return <code>true</code> se existe uma transacao na base de dados com a chave <code>chave</code>, <code>false</code> em
     * caso contrario.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public boolean consulta(final ChaveTransacao chave) throws ExcecaoErroCAD {

        boolean achou = false;
        final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            // Existence is checked by whether a type can be read for the key; -1 is the only value
            // that means absent.
            achou = (getTipoTransacao(chave, stmtAutoBegin.getConnection()) != -1);
        } finally {
            // Always closes according to the auto-begin flag, even when the lookup throws.
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return achou;

    }

    /**
     * <p>
     * <b>Este metodo exclui do banco de dados a transacao identificada pela chave <code>chave</code></b>.
     * </p>
     * <p>
     * <ol>
     * <li>A exclusao é feita pela cadeia de handlers correspondente ao tipo da transacao.</li>
     * </ol>
     * </p>
     * @param chave a chave da transacao a ser excluida.
     * @throws ExcecaoObjetoInexistente se a transacao identificada por <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoIntegridadeReferencial se a transacao nao pode ser excluida pois existe algum registro referenciando-a.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void exclui(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoIntegridadeReferencial {

        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());
            // A missing key is reported before any handler runs, so deletion never reaches the
            // chain for a nonexistent row.
            final int tipoTrans = getTipoTransacao(chave, con);
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }

            // BUSCA A CADEIA DE HANDLERS PARA EFETUAR A EXCLUSAO
            final HandlerDeleteFromDb[] chainOfHandlers = getChainExclusao(tipoTrans);

            // PROCESSA A EXCLUSAO
            ChainOfResponsibilityEngine.processaExclusao(chainOfHandlers,
                    chave,
                    con);

        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                // On deletion a SQL error is mapped using the foreign-key table mapFkCodErrosExcl,
                // so a rejection caused by a referencing row can be raised as
                // ExcecaoIntegridadeReferencial.
                getTratadorErrosSql().levantaExcecaoEmExclusao(template,
                        sqle,
                        mapFkCodErrosExcl);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }

    }

    /**
     * <p>
     * <b>Este metodo persiste a transacao <code>novaTransacao</code> no banco de dados.<b>
     * </p>
     * <p>
     * <ol>
     * <li>O mecanismo para incluir a informacao na base de dados eh o "Chain Of Responsibility".</li>
     * </ol>
     * </p>
     * @param novaTransacao a transacao a ser incluida no banco de dados.
     * @throws ExcecaoObjetoJaExistente se a inclusao da transacao <code>novaTransacao</code> viola um registro ja existente.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void inclui(final Transacao novaTransacao) throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente {
        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacoesRelacional::inclusao::chamando : getChainIncl(").append(
                    novaTransacao).append(")").toString());

            // CONSTROI A CADEIA DE HANDLERS
            final HandlerObject2Db[] chainOfHandlers = getChainIncl(novaTransacao);
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacoesRelacional::inclusao::chamando::chainOfHandlers: ").append(
                    chainOfHandlers).append(" para transacao ").append(novaTransacao).toString());
            // PROCESSA A CADEIA DE HANDLERS
            ChainOfResponsibilityEngine.processaInclusao(chainOfHandlers,
                    novaTransacao,
                    con);

            CSIDebug.println("RepositorioTransacoesRelacional::inclusao::chamando::deposis de processar");
            CSIDebug.println("RepositorioTransacoesRelacional::inicia validação de login");
            // Recording audit logins comes after the handler chain succeeded, so a failed
            // inclusion never logs a successful login. This call cannot make inclui fail: errors
            // inside it are caught and only printed.
            insereTentativaLoginSucesso(novaTransacao);
            CSIDebug.println("RepositorioTransacoesRelacional::validação de login concluída");
        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                // The transaction key is appended to the template text so the raised exception
                // identifies which record collided.
                getTratadorErrosSql().levantaExcecaoEmInclusao(new StringBuffer().append(template).append(
                        " - Chave: ").append(novaTransacao.getChaveString()).toString(),
                        sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Metodo que faz a validação da necessidade de inserir uma
     * tentativa de login realizada com sucesso vinda da transação
     *
     * @param transacao
     */
    private void insereTentativaLoginSucesso(final Transacao transacao) {
        try {
            final ControladorLoginAuditoria controlador = new ControladorLoginAuditoria();

            CSIVector logins = null;

            // Only these transaction types carry validated audit logins. Each case also checks the
            // runtime class, so an object of an unexpected class with a matching type code is
            // skipped instead of causing a ClassCastException.
            switch (transacao.getTipoTransacao()) {

                case 10:
                    if (transacao instanceof TransVendaComPedidoExtensivel) {
                        logins = ((TransVendaComPedidoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 20:
                    if (transacao instanceof TransEntradaOperadorExtensivel) {
                        logins = ((TransEntradaOperadorExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 22:
                    if (transacao instanceof TransacaoSangriaRessuprimentoExtensivel) {
                        logins = ((TransacaoSangriaRessuprimentoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 26:
                    if (transacao instanceof TransacaoPausaExtensivel) {
                        logins = ((TransacaoPausaExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 70:
                    if (transacao instanceof TransacaoDeCancelamentoExtensivel) {
                        logins = ((TransacaoDeCancelamentoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;

                // These three types share one class that holds the logins.
                case 81:
                case 90:
                case 91:
                    if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) {
                        logins = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;

                default:
                    logins = null;
                    break;
            }

            // A null list, from an unlisted type or a class mismatch, records nothing; an empty
            // list does the same.
            if (logins != null) {
                for (int i = 0; i < logins.size(); i++) {
                    // Each element is cast to String, so the list must contain only login strings.
                    // An element of another type throws, is caught below, and stops the remaining
                    // logins from being recorded.
                    controlador.inserirTentativaCerta((String) logins.get(i));
                }
            }
        } catch (final Throwable e) {
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacaoRelacional :: Erro ao tentar informar os logins validados :: ").append(e.getMessage()).toString());
        }
    }

    /**
     * chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesAlteracao = new Hashtable();
    public static final String DATA_TRANSACAO = "Data_Transacao";
    public static final String ID_EXECUCAO = "ID_EXECUCAO";
    public static final String IND_PROC_AUTOMATICO = "IND_PROC_AUTOMATICO";
    public static final String NSU = "NSU";
    public static final String NUMERO_LOJA = "Numero_Loja";
    public static final String STATUS_EXECUCAO = "STATUS_EXECUCAO";
    public static final String USUARIO_FECHAMENTO = "USUARIO_FECHAMENTO";
    public static final String NOME = "NOME";
    public static final String ATU_STATUS_LG_FECHTO = "ATU_STATUS_LG_FECHTO";
    static final String BUSCA_VERSAO_REG_TRANS = "BUSCA_VERSAO_REG_TRANS";
    static final String BUSCA_TRANSACOES_LOJA_DATA_TIPO = "BUSCA_TRANSACOES_LOJA_DATA_TIPO";
    static final String BUSCA_TRANSACOES_CPF_TIPO_STATUS = "BUSCA_TRANSACOES_CPF_TIPO_STATUS";
    public static final String COD_COMPONENTE = "COD_COMPONENTE";
    public static final String TEMP_BUSCA_CREDITO_DIGITAL = "TEMP_BUSCA_CREDITO_DIGITAL";
    public static final String TEMP_BUSCA_CARTAO_PRE_PAGO = "TEMP_BUSCA_CARTAO_PRE_PAGO";
    public static final String BUSCA_CANCELAMENTO_VENDAS = "BUSCA_CANCELAMENTO_VENDAS";
    public static final String BUSCA_CANCELAMENTOS = "BUSCA_CANCELAMENTOS";
    public static final String BUSCA_CANCELAMENTOS_COMP = "BUSCA_CANCELAMENTOS_COMP";
    public static final String BUSCA_CANCELAMENTOS_COMP_CUPOM = "BUSCA_CANCELAMENTOS_COMP_CUPOM";
    public static final String BUSCA_CANCELAMENTOS_CUPOM = "BUSCA_CANCELAMENTOS_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO = "BUSCA_ITENS_PAGTOS_TPAGTO";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_COMP = "BUSCA_ITENS_PAGTOS_TPAGTO_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM = "BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA = "BUSCA_ITENS_PAGTOS_TVENDA";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_COMP = "BUSCA_ITENS_PAGTOS_TVENDA_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI = "BUSCA_ITENS_PAGTOS_TVENDA_RI";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP = "BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM";
    public static final String BUSCA_LOGS_PAGTO = "BUSCA_LOGS_PAGTO";
    public static final String BUSCA_LOGS_PAGTO_COMP = "BUSCA_LOGS_PAGTO_COMP";
    public static final String BUSCA_LOGS_PAGTO_COMP_CUPOM = "BUSCA_LOGS_PAGTO_COMP_CUPOM";
    public static final String BUSCA_LOGS_PAGTO_CUPOM = "BUSCA_LOGS_PAGTO_CUPOM";
    public static final String BUSCA_LOGS_VENDA = "BUSCA_LOGS_VENDA";
    public static final String BUSCA_LOGS_VENDA_COMP = "BUSCA_LOGS_VENDA_COMP";
    public static final String BUSCA_LOGS_VENDA_COMP_CUPOM = "BUSCA_LOGS_VENDA_COMP_CUPOM";
    public static final String BUSCA_LOGS_VENDA_CUPOM = "BUSCA_LOGS_VENDA_CUPOM";
    public static final String BUSCA_LOGS_VENDA_INDEV = "BUSCA_LOGS_VENDA_INDEV";
    public static final String BUSCA_LOGS_VENDA_INDEV_COMP = "BUSCA_LOGS_VENDA_INDEV_COMP";
    public static final String BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM = "BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM";
    public static final String BUSCA_LOGS_VENDA_INDEV_CUPOM = "BUSCA_LOGS_VENDA_INDEV_CUPOM";

    /**
     * Foreign-key to error-code map used when translating deletion failures; it is not assigned in
     * this class, so it must be filled by the inherited initialisation before exclui runs.
     */
    private Hashtable mapFkCodErrosExcl;

}
