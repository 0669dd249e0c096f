/*
 * Writes the customer attached to a sale, or to a cancellation, annulment, return or exchange
 * transaction, into relational tables through JDBC. It writes one customer row, then up to two
 * address rows and up to three phone rows. executeObject2DB takes the customer and the transaction
 * key from the object. For each row it loads a named SQL template, prepares a statement on the
 * caller's connection, binds parameters through the preencher helpers and runs the insert. Each
 * helper binds its columns in both branches, writing typed NULLs for data the person or customer
 * type does not have. Any SQLException is wrapped in ExcecaoErroCAD with the template text, and
 * each statement is closed in a finally block.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Keeps no per-call state; all data arrives as method arguments, so the one shared instance serves
 * every call. The COL_ constants are 1-based parameter positions in three different statements,
 * which is why positions 1 to 3 appear again in each group.
 */
public class HandlerInclClienteVendaEndFone2 extends HandlerObject2Db{

    /**
     * Created by the first getMyInstance call and returned unchanged on every later call.
     */
    private static HandlerInclClienteVendaEndFone2 singleton;

    /**
     * Parameter positions of the INSERT_CLIENTE_VENDA statement. The key wrapper is given position
     * 2, and this class binds nothing at positions 3 to 5, between that start and the next
     * constant, 6. If the template's column order changes, these numbers must change with it.
     */
    private static final int COL_CHAVE_STRING = 1;
    private static final int COL_CHAVE_TRANSACAO = 2;
    private static final int COL_CODIGO_EXTERNO = 6;
    private static final int COL_DATA_ULTIMA_MOVIMENTACAO = 7;
    private static final int COL_VALOR_LIMITE_COMPRAS = 8;
    private static final int COL_NOME = 9;
    private static final int COL_NOME_FANTASIA = 10;

    /**
     * Columns only a PessoaFisica fills; any other person, or none, gets NULLs here. This block
     * runs from 11 to 18 and then continues at 31 to 34 below, because declaration order does not
     * follow position order.
     */
    private static final int COL_NACIONALIDADE = 11;
    private static final int COL_NATURALIDADE = 12;
    private static final int COL_DATA_NASCIMENTO = 13;
    private static final int COL_ESTADO_CIVIL = 14;
    private static final int COL_SEXO = 15;
    private static final int COL_PAI = 16;
    private static final int COL_MAE = 17;
    private static final int COL_CONJUGE = 18;

    /**
     * Household data sits at the tail positions 31 to 34, although it is declared between the
     * person block and the professional block at 19.
     */
    private static final int COL_NUMERO_DEPENDENTES = 31;
	private static final int COL_RESIDENCIA_PROPRIA = 32;
	private static final int COL_TEMPO_RESIDENCIA = 33;
	private static final int COL_AMORTIZACAO_ALUGUEL = 34;



    /**
     * Professional data, positions 19 to 26, taken from the DadosProfissionais of a PessoaFisica.
     */
    private static final int COL_CARTEIRA_PROFISSIONAL = 19;
    private static final int COL_DATA_ADMISSAO = 20;
    private static final int COL_SERIE_CARTEIRA = 21;
    private static final int COL_CARGO = 22;
    private static final int COL_SALARIO = 23;
    private static final int COL_RENDAS = 24;
    private static final int COL_COMPROVANTE = 25;
    private static final int COL_DATA_REF_SALARIO = 26;



    /**
     * Identity document positions 27 to 30, taken from the Identidade of a PessoaFisica.
     */
    private static final int COL_NUMERO = 27;
    private static final int COL_DATA_EMISSAO = 28;
    private static final int COL_ORGAO_EXPEDIDOR = 29;
    private static final int COL_ESTADO_EMISSAO = 30;

	/**
	 * Company registration positions 35 to 37, filled only for a PessoaJuridica.
	 */
	private static final int COL_INSCRICAO_ESTADUAL = 35;
	private static final int COL_INSCRICAO_MUNICIPAL = 36;
	private static final int COL_TIPO_INSCR_ESTADUAL = 37;

    /**
     * Positions 38 to 42, filled only when the customer is a ClienteTransacaoExtensivel. Position
     * 42 takes the long from getModoIdentificacaoCliente.
     */
    private static final int COL_CLI_TRANS_EXT_ID_CLIENTE = 38;
    private static final int COL_CLI_TRANS_EXT_VAL_AUTONOMIA_VENDA = 39;
    private static final int COL_CLI_TRANS_EXT_VAL_LIMITE_VENDA = 40;
    private static final int COL_CLI_TRANS_EXT_NUM_CONTRATO = 41;
    private static final int COL_CLI_TRANS_EXT_TIPO_DOCTO_CLIENTE = 42;


    /**
     * Parameter positions of the INSERT_END_CLI_VENDA statement, numbered from 1 apart from the
     * customer statement. The transaction key starts at 3, and nothing is bound at 4 to 6.
     */
    private static final int COL_END_CHAVE_STRING = 1;
    private static final int COL_END_SEQUENCIAL = 2;
    private static final int COL_END_CHAVE_TRANSACAO = 3;
    private static final int COL_END_TIPO_LOGRADOURO = 7;
    private static final int COL_END_LOGRADOURO = 8;
    private static final int COL_END_NUMERO = 9;
    private static final int COL_END_COMPLEMENTO = 10;
    private static final int COL_END_BAIRRO = 11;
    private static final int COL_END_CIDADE = 12;
    private static final int COL_END_PAIS = 13;
    private static final int COL_END_UF = 14;
    private static final int COL_END_CEP = 15;
    private static final int COL_END_TIPO_ENDERECO = 16;
    private static final int COL_COD_MUNICIPIO = 17;




    /**
     * Parameter positions of the INSERT_FONE_CLI_VENDA statement, laid out like the address
     * statement: customer key string 1, sequence 2, transaction key from 3, phone fields from 7.
     */
    private static final int COL_FONE_CHAVE_STRING = 1;
    private static final int COL_FONE_SEQUENCIAL = 2;
    private static final int COL_FONE_CHAVE_TRANSACAO = 3;
    private static final int COL_FONE_DDD = 7;
    private static final int COL_FONE_NUMERO = 8;
    private static final int COL_FONE_RAMAL = 9;
    private static final int COL_FONE_TIPO = 10;


    /**
     * Creates the shared instance on the first call only; every later call returns that same
     * object.
     */
    public static HandlerInclClienteVendaEndFone2 getMyInstance() {
        if (singleton == null) {
            singleton = new HandlerInclClienteVendaEndFone2();
        }

        return singleton;
    }

    /**
     * Only TransacaoCancAnulaDevTroca and TransacaoVenda are recognised. For any other
     * ObjetoCadastro, or a transaction whose customer is null, nothing is written and no exception
     * is raised. The customer row is inserted first, so an SQLException there throws
     * ExcecaoErroCAD before any address or phone row is tried. The connection is used but never
     * closed, committed or rolled back here.
     */
    public void executeObject2DB(ObjetoCadastro objetoCadastro,
                                 Connection conexaoBanco) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
                                                                 ExcecaoObjetoInexistente {

        ClienteTransacao clienteTransacao = null;
        Chave chaveTransacao = null;

        // The cancellation type is tested first, so an object that is an instance of both types
        // takes this branch. Both branches read the same two values.
        if (objetoCadastro instanceof TransacaoCancAnulaDevTroca) {
            TransacaoCancAnulaDevTroca transacao = (TransacaoCancAnulaDevTroca) objetoCadastro;
            clienteTransacao = transacao.getClienteTransacao();
            chaveTransacao = transacao.getChave();
        } else if (objetoCadastro instanceof TransacaoVenda) {
            TransacaoVenda transacao = (TransacaoVenda) objetoCadastro;
            clienteTransacao = transacao.getClienteTransacao();
            chaveTransacao = transacao.getChave();
        }

        if (clienteTransacao != null) {

            // Declared outside the try so the catch block can pass the SQL text into ExcecaoLocal.
            String template = null;
            PreparedStatement statement = null;
            try {
                // Each insert fetches the named SQL text and prepares a new statement on the
                // caller's connection; this class caches nothing between calls.
                template = GerenciadorTemplateStatement.getTemplate("INSERT_CLIENTE_VENDA");

                statement = conexaoBanco.prepareStatement(template);

                // The two fill calls write disjoint positions, up to 37 and 38 to 42, into the
                // same statement, so both must run before executeUpdate.
                this.preencherClienteTransacao(statement, clienteTransacao,
                                               chaveTransacao);
                this.preencherColunasClienteTransacaoExtensivel(statement,
                                                                clienteTransacao);


                // Single-row insert; the returned update count is ignored.
                statement.executeUpdate();
                statement.clearParameters();

            } catch (SQLException sqle) {
                // Both message arguments are empty strings; the template text and the original
                // SQLException travel inside ExcecaoLocal, wrapped in ExcecaoErroCAD.
                ExcecaoLocal excecaoLocal =
                    new ExcecaoLocal("", "", template,
                                     sqle);
                throw new ExcecaoErroCAD(excecaoLocal);

            } finally {
                // Runs on success and on failure, so the statement is released even when binding
                // or the insert throws.
                this.closeStatement(statement);
            }

            // the sequence number advances even when an address or phone is absent
            Endereco endereco = null;
            int sequencialEndereco = 0;
            String tipoEndereco = null;

            // The commercial address takes sequence 1 and the residential address sequence 2. With
            // only a residential address, the single row written carries sequence 2, not 1.
            endereco = clienteTransacao.getEnderecoComercial();
            sequencialEndereco++;
            tipoEndereco = "COMERCIAL";

            if (endereco != null) {
                this.inserirEndereco(clienteTransacao, chaveTransacao,
                                     endereco, sequencialEndereco,
                                     tipoEndereco, conexaoBanco);
            }

            endereco = clienteTransacao.getEndereco();
            sequencialEndereco++;
            tipoEndereco = "RESIDENCIAL";

            if (endereco != null) {
                this.inserirEndereco(clienteTransacao, chaveTransacao,
                                     endereco, sequencialEndereco,
                                     tipoEndereco, conexaoBanco);
            }

            Telefone telefone = null;
            int sequencialTelefone = 0;
            String tipoTelefone = null;

            // Phone sequences are fixed by slot: fax 1, telefone1 2, telefone2 3. A customer with
            // only telefone2 gets one phone row, with sequence 3. Fax rows get type "F".
            telefone = clienteTransacao.getFax();
            sequencialTelefone++;
            tipoTelefone = "F";

            if (telefone != null) {
                this.inserirTelefone(clienteTransacao, chaveTransacao,
                                     telefone, sequencialTelefone,
                                     tipoTelefone, conexaoBanco);

            }

            telefone = clienteTransacao.getTelefone1();
            sequencialTelefone++;
            tipoTelefone = "N";

            if (telefone != null) {
                this.inserirTelefone(clienteTransacao, chaveTransacao,
                                     telefone, sequencialTelefone,
                                     tipoTelefone, conexaoBanco);

            }

            // Uses the same type "N" as telefone1; the two rows differ only by sequence, 2 versus
            // 3.
            telefone = clienteTransacao.getTelefone2();
            sequencialTelefone++;
            tipoTelefone = "N";

            if (telefone != null) {
                this.inserirTelefone(clienteTransacao, chaveTransacao,
                                     telefone, sequencialTelefone,
                                     tipoTelefone, conexaoBanco);
            }

        }

    }

    /**
     * Inserts one address row with its own prepared statement, so each address costs a template
     * lookup and a prepare. The sequence and type string come from executeObject2DB. A failure
     * surfaces as ExcecaoErroCAD carrying the address template text, and the statement is closed
     * in finally either way.
     */
    private void inserirEndereco(ClienteTransacao clienteTransacao,
                                 Chave chaveTransacao, Endereco endereco,
                                 int sequencial, String tipoEndereco,
                                 Connection conexaoBanco) throws ExcecaoErroCAD,
                                                                 ExcecaoObjetoInexistente {

        PreparedStatement statement = null;
        String template = null;

        try {
            template = GerenciadorTemplateStatement.getTemplate("INSERT_END_CLI_VENDA");
            statement = conexaoBanco.prepareStatement(template);

            this.preencherEndereco(statement, clienteTransacao,
                                   chaveTransacao, endereco, sequencial,
                                   tipoEndereco);

            statement.executeUpdate();
            statement.clearParameters();

        } catch (SQLException sqle) {
            ExcecaoLocal excecaoLocal =
                new ExcecaoLocal("", "", template,
                                 sqle);
            throw new ExcecaoErroCAD(excecaoLocal);
        } finally {
            this.closeStatement(statement);
        }

    }

    /**
     * Phone counterpart of inserirEndereco, using the INSERT_FONE_CLI_VENDA template. It follows
     * the same prepare, bind, execute and close cycle and wraps an SQLException the same way.
     */
    private void inserirTelefone(ClienteTransacao clienteTransacao,
                                 Chave chaveTransacao, Telefone telefone,
                                 int sequencial, String tipoTelefone,
                                 Connection conexaoBanco) throws ExcecaoErroCAD,
                                                                 ExcecaoObjetoInexistente {

        PreparedStatement statement = null;
        String template = null;

        try {
            template = GerenciadorTemplateStatement.getTemplate("INSERT_FONE_CLI_VENDA");
            statement = conexaoBanco.prepareStatement(template);

            this.preencherTelefone(statement, clienteTransacao,
                                   chaveTransacao, telefone, sequencial,
                                   tipoTelefone);

            statement.executeUpdate();
            statement.clearParameters();

        } catch (SQLException sqle) {
            ExcecaoLocal excecaoLocal =
                new ExcecaoLocal("", "", template,
                                 sqle);
            throw new ExcecaoErroCAD(excecaoLocal);
        } finally {
            this.closeStatement(statement);
        }

    }

    /**
     * Binds the base customer columns: 1, the key from 2, and 6 to 10. It then passes the same
     * Pessoa to four helpers that together cover 11 to 37. getPessoa is dereferenced for the trade
     * name with no null check, so a customer must have a person, or a NullPointerException is
     * thrown here.
     */
    private void preencherClienteTransacao(PreparedStatement statement,
                                           ClienteTransacao clienteTransacao,
                                           Chave chaveTransacao) throws ExcecaoErroCAD,
                                                                        SQLException {


        String chaveString = clienteTransacao.getChaveString();
        String codigoExterno = clienteTransacao.getCodigoExterno();
        Data dataUltimaMovimentacao =
            clienteTransacao.getDataUltimaMovimentacao();
        CSIBigDecimal valorLimiteCompras =
            clienteTransacao.getValorLimiteCompras();
        String nome = clienteTransacao.getNome();
        String nomeFantasia = clienteTransacao.getPessoa().getNomeFantasia();

        // The shared wrapper binds the transaction key starting at position 2. It is reused for
        // the address and phone rows, starting at position 3 there.
        PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement,
                                                                               chaveTransacao,
                                                                               HandlerInclClienteVendaEndFone2.COL_CHAVE_TRANSACAO);


        // The customer's key string at position 1 is also written at position 1 of each address
        // and phone row, linking those rows to this customer row together with the transaction
        // key.
        this.setString(HandlerInclClienteVendaEndFone2.COL_CHAVE_STRING,
                       statement, chaveString);
        this.setString(HandlerInclClienteVendaEndFone2.COL_CODIGO_EXTERNO,
                       statement, codigoExterno);
        this.setData(HandlerInclClienteVendaEndFone2.COL_DATA_ULTIMA_MOVIMENTACAO,
                     statement, dataUltimaMovimentacao);
        this.setCSIBigDecimal(HandlerInclClienteVendaEndFone2.COL_VALOR_LIMITE_COMPRAS,
                              statement, valorLimiteCompras);
        this.setString(HandlerInclClienteVendaEndFone2.COL_NOME, statement,
                       nome);
        this.setString(HandlerInclClienteVendaEndFone2.COL_NOME_FANTASIA,
                       statement, nomeFantasia);

        // Each helper binds values in one branch and NULLs in the other, so positions 11 to 37 all
        // get a value for any person type. For example, a PessoaJuridica yields NULLs in 11 to 34
        // and its registrations in 35 to 37.
        Pessoa pessoa = clienteTransacao.getPessoa();
        preencherPessoaFisica(statement, pessoa);
        preencherDadosProfissionais(statement, pessoa);
        preencherIdentidade(statement, pessoa);
        preencherPessoaJuridica(statement, pessoa);

    }

    /**
     * Binds positions 11 to 18 and 31 to 34 from a PessoaFisica, or typed NULLs in all twelve when
     * pessoa is null or of another type.
     */
    private void preencherPessoaFisica(PreparedStatement statement, Pessoa pessoa) throws ExcecaoErroCAD, SQLException {

        if (pessoa != null && pessoa instanceof PessoaFisica) {

            PessoaFisica pessoaFisica = (PessoaFisica) pessoa;

            String nacionalidade = pessoaFisica.getNacionalidade();
            String naturalidade = pessoaFisica.getNaturalidade();
            Data dataNascimento = pessoaFisica.getDataNascimento();
            String estadoCivil = pessoaFisica.getEstadoCivil();
            char sexo = pessoaFisica.getSexo();
            // Concatenating with an empty string turns the char into a one-character string; for
            // example, 'M' becomes "M".
            String sexoString = "" + sexo;
            String pai = pessoaFisica.getPai();
            String mae = pessoaFisica.getMae();
            String conjuge = pessoaFisica.getConjuge();

            // Dependents and residence time are primitive ints, so a PessoaFisica always writes a
            // number here, 0 included; only the else branch writes NULL.
            int numeroDependentes = pessoaFisica.getNumeroDependentes();
            boolean residenciaPropria = pessoaFisica.isResidenciaPropria();
            // The boolean is stored as the string ConversorTiposBanco produces, the same
            // conversion used later for the income-proof flag.
            String residenciaPropriaString = ConversorTiposBanco.booleanToString(residenciaPropria);
            int tempoResidencia = pessoaFisica.getTempoResidencia();
            CSIBigDecimal amortizacaoAluguel = pessoaFisica.getAmortizacaoAluguel();

            this.setString(HandlerInclClienteVendaEndFone2.COL_NACIONALIDADE,
                           statement, nacionalidade);
            this.setString(HandlerInclClienteVendaEndFone2.COL_NATURALIDADE, statement,
                           naturalidade);
            this.setData(HandlerInclClienteVendaEndFone2.COL_DATA_NASCIMENTO, statement, dataNascimento);
            this.setString(HandlerInclClienteVendaEndFone2.COL_ESTADO_CIVIL, statement,
                           estadoCivil);
            this.setString(HandlerInclClienteVendaEndFone2.COL_SEXO, statement, sexoString);
            this.setString(HandlerInclClienteVendaEndFone2.COL_PAI, statement, pai);
            this.setString(HandlerInclClienteVendaEndFone2.COL_MAE, statement, mae);
            this.setString(HandlerInclClienteVendaEndFone2.COL_CONJUGE, statement, conjuge);


            statement.setInt(COL_NUMERO_DEPENDENTES, numeroDependentes);
            this.setString(COL_RESIDENCIA_PROPRIA, statement, residenciaPropriaString);
            statement.setInt(COL_TEMPO_RESIDENCIA, tempoResidencia);
            this.setCSIBigDecimal(COL_AMORTIZACAO_ALUGUEL, statement, amortizacaoAluguel);

        } else {
            // Each of the twelve columns bound in the branch above gets a typed NULL here, so none
            // of these positions is left unset.
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_NACIONALIDADE,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_NATURALIDADE,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_DATA_NASCIMENTO,
                              Types.DATE);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_ESTADO_CIVIL,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_SEXO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_PAI,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_MAE,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_CONJUGE,
                              Types.VARCHAR);

            statement.setNull(HandlerInclClienteVendaEndFone2.COL_NUMERO_DEPENDENTES,
                              Types.INTEGER);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_RESIDENCIA_PROPRIA,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_TEMPO_RESIDENCIA,
                              Types.INTEGER);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_AMORTIZACAO_ALUGUEL,
                              Types.DOUBLE);
        }
    }


    /**
     * Binds positions 19 to 26 only for a PessoaFisica whose getInfoProfissional is non-null.
     * Otherwise all eight get NULL, including for a PessoaFisica that has no professional data.
     */
    private void preencherDadosProfissionais(PreparedStatement statement, Pessoa pessoa) throws ExcecaoErroCAD,
                                                                                      SQLException {

        DadosProfissionais dadosProfissionais = null;
        // haDados becomes true only after dadosProfissionais is seen to be non-null, so the
        // getters below never run on null.
        boolean haDados =false;

        if (pessoa != null && pessoa instanceof PessoaFisica) {
            PessoaFisica pessoaFisica = (PessoaFisica) pessoa;
            dadosProfissionais = pessoaFisica.getInfoProfissional();
            if (dadosProfissionais != null){
                haDados = true;
            }
        }

        if (haDados) {
            String carteiraProfissional = dadosProfissionais.getCarteiraProfissional();
            Data dataAdmissao = dadosProfissionais.getDataAdmissao();
            String serieCarteira = dadosProfissionais.getSerieCarteira();
            String cargo = dadosProfissionais.getCargo();
            CSIBigDecimal salario = dadosProfissionais.getSalario();
            CSIBigDecimal rendas = dadosProfissionais.getRendas();
            // comprovante is a primitive boolean, so it is converted and bound whenever
            // professional data exists.
            boolean comprovante = dadosProfissionais.getComprovante();
            String comprovanteString = ConversorTiposBanco.booleanToString(comprovante);
            Data dataRefSalario = dadosProfissionais.getDataRefSalario();

            this.setString(COL_CARTEIRA_PROFISSIONAL, statement, carteiraProfissional);
            this.setData(COL_DATA_ADMISSAO, statement, dataAdmissao);
            this.setString(COL_SERIE_CARTEIRA, statement, serieCarteira);
            this.setString(COL_CARGO, statement, cargo);
            this.setCSIBigDecimal(COL_SALARIO, statement, salario);
            this.setCSIBigDecimal(COL_RENDAS, statement, rendas);
            this.setString(COL_COMPROVANTE, statement, comprovanteString);
            this.setData(COL_DATA_REF_SALARIO, statement, dataRefSalario);

        } else {
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_CARTEIRA_PROFISSIONAL,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_DATA_ADMISSAO,
                              Types.DATE);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_SERIE_CARTEIRA,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_CARGO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_SALARIO,
                              Types.DOUBLE);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_RENDAS,
                              Types.DOUBLE);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_COMPROVANTE,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_DATA_REF_SALARIO,
                              Types.DATE);

        }
    }


    /**
     * Same pattern for the identity positions 27 to 30: values only for a PessoaFisica whose
     * getIdentidade is non-null, otherwise NULLs in all four.
     */
    private void preencherIdentidade(PreparedStatement statement, Pessoa pessoa) throws ExcecaoErroCAD,
                                                                                          SQLException {

        Identidade identidade = null;
        boolean haDados =false;

        if (pessoa != null && pessoa instanceof PessoaFisica) {
            PessoaFisica pessoaFisica = (PessoaFisica) pessoa;
            identidade = pessoaFisica.getIdentidade();
            if (identidade != null){
                haDados = true;
            }
        }

        if (haDados) {
            String numero = identidade.getNumero();
            Data dataEmissao =identidade.getDataEmissao();
            String orgaoExpedidor = identidade.getOrgaoExpedidor();
            String estadoEmissao = identidade.getEstadoEmissao();

            this.setString(COL_NUMERO, statement, numero);
            this.setData(COL_DATA_EMISSAO, statement, dataEmissao);
            this.setString(COL_ORGAO_EXPEDIDOR, statement, orgaoExpedidor);
            this.setString(COL_ESTADO_EMISSAO, statement, estadoEmissao);

        } else {
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_NUMERO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_DATA_EMISSAO,
                              Types.DATE);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_ORGAO_EXPEDIDOR,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_ESTADO_EMISSAO,
                              Types.VARCHAR);

        }
    }


    /**
     * Binds positions 35 to 37 from a PessoaJuridica, or typed NULLs for a null person or any
     * other person type.
     */
    private void preencherPessoaJuridica(PreparedStatement statement, Pessoa pessoa) throws SQLException {

        if (pessoa != null && pessoa instanceof PessoaJuridica) {

            PessoaJuridica pessoaJuridica = (PessoaJuridica) pessoa;

            String inscricaoEstadual = pessoaJuridica.getInscricaoEstadual();
            String inscricaoMunicipal = pessoaJuridica.getInscricaoMunicipal();
            String tipoInscrEstadual = pessoaJuridica.getTipoInscrEstadual();

            this.setString(COL_INSCRICAO_ESTADUAL, statement, inscricaoEstadual);
            this.setString(COL_INSCRICAO_MUNICIPAL, statement, inscricaoMunicipal);
            this.setString(COL_TIPO_INSCR_ESTADUAL, statement, tipoInscrEstadual);

        } else {
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_INSCRICAO_ESTADUAL,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_INSCRICAO_MUNICIPAL,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_TIPO_INSCR_ESTADUAL,
                              Types.VARCHAR);

        }

    }

    /**
     * Binds positions 38 to 42 when the customer is a ClienteTransacaoExtensivel, otherwise typed
     * NULLs in all five. Identification and contract number go through statement.setString
     * directly, not this class's setString helper.
     */
    private void
        preencherColunasClienteTransacaoExtensivel(PreparedStatement statement,
                                                   ClienteTransacao cliente) throws SQLException {
        if (cliente instanceof ClienteTransacaoExtensivel) {

            ClienteTransacaoExtensivel clienteExtensivel =
                (ClienteTransacaoExtensivel) cliente;

            String identificacaoCliente =
                clienteExtensivel.getIdentificacaoCliente();
            CSIBigDecimal valorAutonomiaVenda =
                clienteExtensivel.getValorAutonomiaVenda();
            CSIBigDecimal valorLimiteVenda =
                clienteExtensivel.getValorLimiteVenda();
            String numContrato = clienteExtensivel.getNumContrato();
            // A primitive long, so an extensible customer always writes a number at position 42.
            long modoIdentificacaoCliente =
                clienteExtensivel.getModoIdentificacaoCliente();

            statement.setString(COL_CLI_TRANS_EXT_ID_CLIENTE,
                                identificacaoCliente);

            this.setCSIBigDecimal(COL_CLI_TRANS_EXT_VAL_AUTONOMIA_VENDA,
                                  statement, valorAutonomiaVenda);
            this.setCSIBigDecimal(COL_CLI_TRANS_EXT_VAL_LIMITE_VENDA, statement,
                                  valorLimiteVenda);

            statement.setString(COL_CLI_TRANS_EXT_NUM_CONTRATO, numContrato);
            statement.setLong(COL_CLI_TRANS_EXT_TIPO_DOCTO_CLIENTE,
                              modoIdentificacaoCliente);
        } else {
            statement.setNull(COL_CLI_TRANS_EXT_ID_CLIENTE,
                              Types.VARCHAR);
            statement.setNull(COL_CLI_TRANS_EXT_VAL_AUTONOMIA_VENDA,
                              Types.DOUBLE);
            statement.setNull(COL_CLI_TRANS_EXT_VAL_LIMITE_VENDA,
                              Types.DOUBLE);
            statement.setNull(COL_CLI_TRANS_EXT_NUM_CONTRATO,
                              Types.VARCHAR);
            statement.setNull(COL_CLI_TRANS_EXT_TIPO_DOCTO_CLIENTE,
                              Types.INTEGER);

        }

    }

    /**
     * Binds one address row: customer key string at 1, sequence at 2, transaction key from 3, and
     * address fields 7 to 17.
     */
    private void preencherEndereco(PreparedStatement statement,
                                   ClienteTransacao clienteTransacao,
                                   Chave chaveTransacao, Endereco endereco,
                                   int sequencial,
                                   String tipoEndereco) throws SQLException,
                                                               ExcecaoErroCAD {

        if (endereco != null) {

            String chaveString = clienteTransacao.getChaveString();
            String tipoLogradouro = endereco.getTipoLogradouro();
            String logradouro = endereco.getLogradouro();
            int numero = endereco.getNumero();
            // The numeric complement gives the default text; for example, 12 becomes "12" and 0
            // becomes "0".
            int complemento = endereco.getComplemento();
            String complementoString = String.valueOf(complemento);
            String bairro = endereco.getBairro();
            String cidade = endereco.getCidade();
            String pais = endereco.getPais();
            String uf = endereco.getUF();
            String cep = endereco.getCEP();
            // A plain Endereco binds an empty string, not NULL, at position 17.
            String codMunicipio = "";

            // For an EnderecoExtensivel, the municipality code replaces the empty default, and a
            // non-empty text complement replaces the numeric one. For example, complement 0 with
            // text "Bloco B" binds "Bloco B", while a null or empty text keeps "0".
            if (endereco instanceof EnderecoExtensivel) {
                codMunicipio =
                        ((EnderecoExtensivel) endereco).getCodigoMunicipio();
                if(((EnderecoExtensivel)endereco).getComplementoString()!=null
                && ((EnderecoExtensivel)endereco).getComplementoString().length()>0){
                    complementoString = ((EnderecoExtensivel) endereco).getComplementoString();
                }
            }

            // Transaction key bound from position 3, after the customer key string at 1 and the
            // sequence at 2.
            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement,
                                                                                   chaveTransacao,
                                                                                   HandlerInclClienteVendaEndFone2.COL_END_CHAVE_TRANSACAO);

            this.setString(HandlerInclClienteVendaEndFone2.COL_END_CHAVE_STRING,
                           statement, chaveString);
            statement.setInt(HandlerInclClienteVendaEndFone2.COL_END_SEQUENCIAL, sequencial);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_TIPO_LOGRADOURO,
                           statement, tipoLogradouro);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_LOGRADOURO, statement,
                           logradouro);
            statement.setInt(HandlerInclClienteVendaEndFone2.COL_END_NUMERO, numero);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_COMPLEMENTO, statement,
                           complementoString);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_BAIRRO, statement, bairro);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_CIDADE, statement, cidade);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_PAIS, statement, pais);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_UF, statement, uf);
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_CEP, statement, cep);
            // tipoEndereco is the literal chosen by executeObject2DB: COMERCIAL for the commercial
            // slot, RESIDENCIAL for the other.
            this.setString(HandlerInclClienteVendaEndFone2.COL_END_TIPO_ENDERECO, statement,
                           tipoEndereco);
            this.setString(HandlerInclClienteVendaEndFone2.COL_COD_MUNICIPIO, statement,
                           codMunicipio);


        } else {

            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_CHAVE_STRING,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_SEQUENCIAL,
                              Types.INTEGER);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_TIPO_LOGRADOURO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_LOGRADOURO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_NUMERO,
                              Types.INTEGER);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_COMPLEMENTO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_BAIRRO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_CIDADE,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_PAIS,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_UF,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_CEP,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_END_TIPO_ENDERECO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_COD_MUNICIPIO,
                              Types.VARCHAR);
        }
    }

    /**
     * Binds one phone row: customer key string at 1, sequence at 2, transaction key from 3, then
     * DDD, number, extension and type at 7 to 10.
     */
    private void preencherTelefone(PreparedStatement statement,
                                   ClienteTransacao clienteTransacao,
                                   Chave chaveTransacao, Telefone telefone,
                                   int sequencial,
                                   String tipoTelefone) throws ExcecaoErroCAD,
                                                               SQLException {

        if (telefone != null) {
            String chaveString = clienteTransacao.getChaveString();
            String ddd = telefone.getDDD();
            String numero = telefone.getNumero();
            // DDD, number and extension are strings and are bound as returned, with no conversion.
            String ramal = telefone.getRamal();

            this.setString(HandlerInclClienteVendaEndFone2.COL_FONE_CHAVE_STRING,
                           statement, chaveString);
            statement.setInt(HandlerInclClienteVendaEndFone2.COL_FONE_SEQUENCIAL,
                             sequencial);

            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement,
                                                                                   chaveTransacao,
                                                                                   HandlerInclClienteVendaEndFone2.COL_FONE_CHAVE_TRANSACAO);

            this.setString(HandlerInclClienteVendaEndFone2.COL_FONE_DDD, statement, ddd);
            this.setString(HandlerInclClienteVendaEndFone2.COL_FONE_NUMERO, statement,
                           numero);
            this.setString(HandlerInclClienteVendaEndFone2.COL_FONE_RAMAL, statement,
                           ramal);
            // tipoTelefone is "F" for the fax slot and "N" for both regular phone slots, as set in
            // executeObject2DB.
            this.setString(HandlerInclClienteVendaEndFone2.COL_FONE_TIPO, statement, tipoTelefone);


        } else {

            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_CHAVE_STRING,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_SEQUENCIAL,
                              Types.INTEGER);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_DDD,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_NUMERO,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_RAMAL,
                              Types.VARCHAR);
            statement.setNull(HandlerInclClienteVendaEndFone2.COL_FONE_TIPO,
                              Types.VARCHAR);
        }
    }


}
