/*
 * Loads one transaction by its key and builds a TransEntradaOperador from the matching row.
 * buscaPorChave assembles the query from four named templates, binds the key starting at position
 * 1, and reads only the first row. It constructs the object from the key, passes it through the
 * generic fillers for authorised transactions and for plain transactions, then sets the operator
 * code, change fund, two dates and version number from named columns. A missing row raises
 * ExcecaoObjetoInexistente, and database or template errors raise ExcecaoErroCAD. getMyInstance
 * returns the lazily created single instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MontadorTransChequeAvulso extends InstanciadorUtilGenerico implements IntMontadorTransacao {

    /**
     * Only instance, created on the first getMyInstance call.
     */
    private static MontadorTransChequeAvulso instanciaUnica;

    /**
     * Codes of the templates that buscaPorChave combines into its query. The first two and the
     * last supply fragments, and the third is the outer template they fill.
     */
    private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
    private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
    private static final String BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE =
            "BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE";
    private static final String WHERE_TABELAS_TRANS_ENT_OPERADOR =
            "WHERE_TABELAS_TRANS_ENT_OPERADOR";
    /**
     * Column labels read from the result row, so they must match the names the assembled query
     * returns.
     */
    private static final String COD_OPERADOR = "Cod_Operador";
    private static final String VALOR_FUNDO_TROCO = "Valor_Fundo_Troco";


    /**
     * Método que traz da base de dados da tabela correspondente a
     * Transaçao a transação a partir da chave passada como parâmetro
     *
     * @param con
     * @param chave
     * @return Objeto que contém informações da transação
     * @throws ExcecaoObjetoInexistente -
     *                 Caso a transação não exista na base de dados
     * @throws ExcecaoErroCAD -
     *                 Caso ocorra algum erro de comunicação com a base de dados
     */
    public Transacao buscaPorChave(ChaveTransacao chave, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        // Starts empty, so an error raised while the query is still being built is reported with
        // empty SQL text.
        String templateCorrente = "";
        // Column labels for the two dates and the version number read at the end of the row
        // mapping.
        String Data_Hora_Incl = "Data_Hora_Incl";
        String Data_Hora_Altr = "Data_Hora_Altr";
        String Numero_Versao = "Numero_Versao";
        TransEntradaOperador transacao = null;
        ChaveString chaveOperador = null;
        PreparedStatement pstmtTransEntOperador = null;
        ResultSet resTransEntOperador = null;
        try {
            // Fills the "%" markers of BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE with the table-name,
            // basic WHERE and operator-entry WHERE fragments, passed in that array order. Changing
            // any fragment template therefore changes this query.
            templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE, "%", new String[]{GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS), GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS), GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANS_ENT_OPERADOR)});
            System.out.println("MontadorTransPagto::buscaPorChave()::templateCorrente: " + templateCorrente);
            pstmtTransEntOperador = con.prepareStatement(templateCorrente);
            // Binds the key starting at position 1, so the assembled query must begin its
            // parameters with the key fields.
            pstmtTransEntOperador = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTransEntOperador, chave, 1);
            resTransEntOperador = pstmtTransEntOperador.executeQuery();

            // Only the first row is used, and any further rows matching the key are ignored.
            if (resTransEntOperador.next()) {
                // Cod_Operador becomes the operator key. It is passed to the constructor and set
                // again through setChaveOperador after the fillers run.
                chaveOperador = new ChaveString(resTransEntOperador.getString(COD_OPERADOR));

                // Built from the key's number, PDV code, date and store code, with a zero fund
                // that the Valor_Fundo_Troco value replaces further down.
                transacao = new TransEntradaOperador(chave.getNumero(), chave.getCodigoPdv(), chave.getData(), chaveOperador, new CSIBigDecimal("0"), chave.getCodigoLoja());
                // Both fillers run on the same row in this order, each returning the object it
                // filled. The casts require that they return a TransEntradaOperador.
                transacao = (TransEntradaOperador) InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados(transacao, resTransEntOperador);
                transacao = (TransEntradaOperador) InstanciadorTransacao.getMyInstance().preencheDados(transacao, resTransEntOperador);

                // Copied through its string form into CSIBigDecimal. These setters run after the
                // fillers, so these columns give the final values.
                transacao.setFundoTroco(new CSIBigDecimal(resTransEntOperador.getBigDecimal(VALOR_FUNDO_TROCO).toString()));
                transacao.setChaveOperador(chaveOperador);
                // Data_Hora_Incl and Data_Hora_Altr are read with getDate and converted by
                // ConversorTiposBanco.transformaData into the start-of-validity and last-change
                // dates.
                transacao.setDataInicioValidade(ConversorTiposBanco.transformaData(resTransEntOperador.getDate(Data_Hora_Incl)));
                transacao.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(resTransEntOperador.getDate(Data_Hora_Altr)));
                transacao.setNumeroVersao(resTransEntOperador.getInt(Numero_Versao));
            } else {
                // A key with no row is reported as ExcecaoObjetoInexistente, with the key in the
                // message.
                throw new ExcecaoObjetoInexistente("chave transacao: " + chave);
            }
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } catch (ExcecaoLocal e) {
            // An ExcecaoLocal raised in the try block is wrapped as it is, without adding the SQL
            // text.
            throw new ExcecaoErroCAD(e);
        } finally {
            // Both are closed on every path, including the no-row case. Either may still be null
            // if the query was never prepared or run.
            closeResultSet(resTransEntOperador);
            closeStatement(pstmtTransEntOperador);
        }
        System.out.println("MontadorTransPagto::buscaPorChave()::FIM: " + transacao);
        // Reached only after a row was found, because the else branch throws, so the returned
        // transaction is never null.
        return transacao;
    }


    // Test code. Not feature available.
    public static void main(String[] args) {
        java.sql.Connection con = null;
        try {
            TransEntradaOperador trans;
            Class.forName("oracle.jdbc.driver.OracleDriver");
            con = DriverManager.getConnection("jdbc:oracle:thin:@192.168.1.10:1521:csi02", "tstP2k", "<senha>");
            con.setAutoCommit(true);
            //transacao teste

            trans = (TransEntradaOperador) MontadorTransChequeAvulso.getMyInstance().buscaPorChave(new ChaveTransacao(new Data(7, 10, 2002), "1", 2086, "0002"), con);

            System.out.println("###############     INICIO    ###############");
            System.out.println("trans.getChaveString() =  " + trans.getChaveString());
            System.out.println("trans.getChaveOperador() = " + trans.getChaveOperador().toString());
            System.out.println("trans.getFundoTroco() = " + trans.getFundoTroco());
            System.out.println("trans.getDataInicioValidade = " + trans.getDataInicioValidade());
            System.out.println("trans.getDataUltimaAlteracao = " + trans.getDataUltimaAlteracao());
            System.out.println("trans.getTroco().getStatus() = " + trans.getStatus());
            System.out.println("################     FIM     #################");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Singleton

    public static MontadorTransChequeAvulso getMyInstance() {
        // Created on the first call and shared afterwards.
        if (instanciaUnica == null) {
            instanciaUnica = new MontadorTransChequeAvulso();
        }
        return instanciaUnica;
    }

    /**
     * Private, so getMyInstance is the only source of instances.
     */
    private MontadorTransChequeAvulso() {
    }
}
