package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements
        IntRepositorioTransacoes

{

    /**
     * Faz a busca do saldo inicial (credito/debito) de uma determinada data mais recente.
     * 
     * @param dataUltimaAltr data das ultimas operacoes Zero
     * @return CSIBigDecimal
     */
    public CSIBigDecimal buscaSaldoInicialUltTransZ( Data dataUltimaAltr )
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        CSIBigDecimal resposta = CSIBigDecimal.ZERO;
        CSIBigDecimal temp = null;
        boolean primeiraVez = true;
        Data primeiraData = null;

        if ( dataUltimaAltr != null )
        {

            String comando = null;
            PreparedStatement ps1 = null;
            ResultSet rs1 = null;

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {

                con = stmtAutoBegin.getConnection();

                Data dataUltimaAltrInicio = new Data( dataUltimaAltr );
                dataUltimaAltrInicio.setHora( new Hora( 0, 0, 0 ) );
                // data com hora zerada

                CSIDebug.println( "Data inicial::" + dataUltimaAltrInicio.toString() );

                comando = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_SALDO_INICIAL_MOV_FINANCEIRA" );

                CSIDebug.println( "Comando::" + comando );

                ps1 = con.prepareStatement( comando );

                ps1.setDate( 1, ConversorTiposBanco.toSqlDate( dataUltimaAltrInicio ) );

                rs1 = ps1.executeQuery();

                if ( rs1 != null ) // itere no resultset(pois ele contem mais de uma
                // linha)
                {

                    while ( rs1.next() )
                    {

                        if ( primeiraVez )
                        {

                            Data data = ConversorTiposBanco.transformaData( rs1.getDate( 1 ) );

                            primeiraData = data;

                            String valor = rs1.getString( 2 );

                            if ( valor != null )
                            {
                                temp = new CSIBigDecimal( valor );
                            }

                            String tipoPagamento = rs1.getString( 3 );

                            if ( tipoPagamento.equalsIgnoreCase( "PAGTO_ADIANTAMENTO" ) )
                            {
                                resposta = resposta.subtract( temp );
                            }
                            else
                            // qualquer outro PAGTO
                            {
                                resposta = resposta.add( temp );
                            }

                            primeiraVez = false;
                            consOK = true;

                        }
                        else
                        { // demais linhas: soma apenas as da mesma data da primeira

                            Data data = ConversorTiposBanco.transformaData( rs1.getDate( 1 ) );

                            if ( data.dataIgual( primeiraData ) )
                            {

                                String valor = rs1.getString( 2 );

                                if ( valor != null )
                                {
                                    temp = new CSIBigDecimal( valor );
                                }

                                String tipoPagamento = rs1.getString( 3 );

                                if ( tipoPagamento.equalsIgnoreCase( "PAGTO_ADIANTAMENTO" ) )
                                {
                                    resposta = resposta.subtract( temp );
                                }
                                else
                                // qualquer outro PAGTO
                                {
                                    resposta = resposta.add( temp );
                                }

                            }
                            else
                            { // ja achou as tuplas necessarias - termina while
                                break;
                            }

                        }
                    } // fim do while !rs1.eof

                }

            }
            catch ( ExcecaoObjetoInexistente e )
            {

                e.printStackTrace();
                throw new ExcecaoErroCAD( e );

            }
            catch ( SQLException e )
            {
                e.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada( comando, e );
                return null;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
            }
            finally
            {
                closeResultSet( rs1 );
                closeStatement( ps1 );
                procAutoBeginBusca( autoBegin, consOK );

            }

            if ( consOK )
            {

                CSIDebug.println( "Consulta OK" );
                return resposta;

            }
            else
            {

                CSIDebug.println( "Erro" );

                throw new ExcecaoObjetoInexistente();
                // resultset vazio

            }

        }
        else
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal( "Null value for Data Ultima Alteracao" ) );
        }

    }

    /**
     * Verifica se existe documento com o numero informado.
     * 
     * @param numDoc
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     **/
    public boolean verificaExistenciaDocumento( String numDoc )
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        boolean resposta = false;

        if ( numDoc != null )
        {

            String comando = null;
            PreparedStatement ps1 = null;
            ResultSet rs1 = null;

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {

                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate( "BUSCA_EXISTENCIA_NUM_DOC" );
                CSIDebug.println( "Comando::" + comando );

                ps1 = con.prepareStatement( comando );
                ps1.setString( 1, numDoc );

                rs1 = ps1.executeQuery();

                if ( rs1 != null )
                {

                    if ( rs1.next() )
                    {

                        resposta = true;
                        consOK = true;

                    }
                    else
                    {

                        resposta = false;
                        consOK = true;

                    }

                }

            }
            catch ( ExcecaoObjetoInexistente e )
            {

                e.printStackTrace();
                throw new ExcecaoErroCAD( e );

            }
            catch ( SQLException e )
            {
                e.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada( comando, e );
                return false;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
            }
            finally
            {
                closeResultSet( rs1 );
                closeStatement( ps1 );
                procAutoBeginBusca( autoBegin, consOK );
            }

            if ( consOK )
            {

                CSIDebug.println( "Consulta OK" );
                return resposta;

            }
            else
            {

                CSIDebug.println( "Erro" );

                throw new ExcecaoObjetoInexistente();

            }

        }
        else
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal( "Null value for Data Ultima Alteracao" ) );
        }

    }

    public ResultQueryLight buscarMonitoramentoConsultaGenerica( String codigoSeq, Data dataInicial,
            Data dataFinal, String[] codigoTipoOcorrencia, String[] idfProcessoPrincipal,
            String[] idfLocalizacao, String[] severidade, String ocorrenciaErro )
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {

        ResultQueryLight qryLight = new ResultQueryLight();

        QueryLineLigth qryLine = null;
        Connection cnx = null;
        ResultSet rset = null;
        PreparedStatement pstmt = null;

        String query = null;
        String sqlCodigoTipoOcorrencia = null;
        String sqlIdfProcessoPrincipal = null;
        String sqlIdfLocalizacao = null;
        String sqlSeveridade = null;
        String sqlCodigoSeq = null;
        String sqlOrderBy = null;

        String sqlCondicoes = null;

        String sqlCondicao1 = null;
        String sqlCondicao2 = null;
        String sqlCondicao3 = null;
        String sqlCondicao4 = null;
        String sqlCondicao5 = null;
        String sqlCondicao6 = null;
        String sqlCondicao7 = null;

        String idf_proc_principal = null;
        String descricao = null;
        String cod_tipo_ocorr = null;
        String descr_tipo_ocorr = null;
        String severidade_ocorr = null;
        String status = null;
        String idf_maquina_ocorr = null;
        String mensagem_ocorr = null;
        String nome_sistema = null;
        String idf_localizacao = null;
        String origem_msg = null;
        String data_hora_ocorr = null;
        String seq_ocorrencia = null;
        String codigo_loja_imp = null;
        boolean autoBegin = false;

        CSIDebug.println( "RepositorioTransacoesRelacional::buscaMonitoramentoConsultaGenerica" );

        try
        {

            query = GerenciadorTemplateStatement
                    .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA" );

            // os valores sao inseridos entre aspas simples no SQL; aspas internas sao duplicadas
            sqlCodigoTipoOcorrencia = "";
            sqlCondicao1 = " ";
            if ( codigoTipoOcorrencia != null )
            {
                for ( int i = 0; i < codigoTipoOcorrencia.length; i++ )
                {
                    sqlCodigoTipoOcorrencia = sqlCodigoTipoOcorrencia + "'"
                            + ( codigoTipoOcorrencia[i] == null ? null : codigoTipoOcorrencia[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlCodigoTipoOcorrencia = sqlCodigoTipoOcorrencia.substring( 0, sqlCodigoTipoOcorrencia.length() - 1 );
                sqlCondicao1 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1" );
                sqlCondicao1 = GerenciadorTemplateStatement.preencheString( sqlCondicao1, "?",
                        sqlCodigoTipoOcorrencia );
                sqlCondicao1 += " ";
            }

            sqlCondicao2 = " ";
            if ( dataInicial != null && dataFinal != null )
            {
                sqlCondicao2 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2" );
                sqlCondicao2 = GerenciadorTemplateStatement.preencheString( sqlCondicao2, "?1",
                        dataInicial.dataToString() );
                sqlCondicao2 = GerenciadorTemplateStatement.preencheString( sqlCondicao2, "?2",
                        dataFinal.dataToString() );
                sqlCondicao2 += " ";
            }

            sqlIdfProcessoPrincipal = "";
            sqlCondicao3 = " ";
            if ( idfProcessoPrincipal != null )
            {
                for ( int i = 0; i < idfProcessoPrincipal.length; i++ )
                {
                    sqlIdfProcessoPrincipal = sqlIdfProcessoPrincipal + "'"
                            + ( idfProcessoPrincipal[i] == null ? null : idfProcessoPrincipal[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlIdfProcessoPrincipal = sqlIdfProcessoPrincipal.substring( 0,
                        sqlIdfProcessoPrincipal.length() - 1 );
                sqlCondicao3 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3" );
                sqlCondicao3 = GerenciadorTemplateStatement.preencheString( sqlCondicao3, "?",
                        sqlIdfProcessoPrincipal );
                sqlCondicao3 += " ";
            }

            sqlIdfLocalizacao = "";
            sqlCondicao4 = " ";
            if ( idfLocalizacao != null )
            {
                for ( int i = 0; i < idfLocalizacao.length; i++ )
                {
                    sqlIdfLocalizacao = sqlIdfLocalizacao + "'"
                            + ( idfLocalizacao[i] == null ? null : idfLocalizacao[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlIdfLocalizacao = sqlIdfLocalizacao.substring( 0, sqlIdfLocalizacao.length() - 1 );
                sqlCondicao4 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4" );
                sqlCondicao4 = GerenciadorTemplateStatement.preencheString( sqlCondicao4, "?",
                        sqlIdfLocalizacao );
                sqlCondicao4 += " ";
            }

            sqlSeveridade = "";
            sqlCondicao5 = " ";
            if ( severidade != null )
            {
                for ( int i = 0; i < severidade.length; i++ )
                {
                    sqlSeveridade = sqlSeveridade + "'"
                            + ( severidade[i] == null ? null : severidade[i].replaceAll( "'", "''" ) ) + "' ,";
                }
                sqlSeveridade = sqlSeveridade.substring( 0, sqlSeveridade.length() - 1 );
                sqlCondicao5 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5" );
                sqlCondicao5 = GerenciadorTemplateStatement.preencheString( sqlCondicao5, "?",
                        sqlSeveridade );
                sqlCondicao5 += " ";
            }

            sqlCondicao6 = " ";

            sqlCodigoSeq = "";
            sqlCondicao7 = " ";
            if ( codigoSeq != null && codigoSeq.trim().length() > 0 )
            {
                sqlCodigoSeq = codigoSeq.replaceAll( "'", "''" );
                sqlCondicao7 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7" );
                sqlCondicao7 = GerenciadorTemplateStatement.preencheString( sqlCondicao7, "?",
                        sqlCodigoSeq );
                sqlCondicao7 += " ";
            }

            sqlOrderBy = GerenciadorTemplateStatement
                    .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY" );

            sqlCondicoes = sqlCondicao1 + sqlCondicao2 + sqlCondicao3 + sqlCondicao4 + sqlCondicao5
                    + sqlCondicao6 + sqlCondicao7 + sqlOrderBy;

            query = GerenciadorTemplateStatement.preencheString( query, "#CONDICOES#", sqlCondicoes );

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            autoBegin = stmtAutoBegin.getAutoBegin();

            cnx = stmtAutoBegin.getConnection();
            pstmt = cnx.prepareStatement( query );

            rset = pstmt.executeQuery();

            while ( rset.next() )
            {

                if ( rset.getString( "idf_proc_principal" ) != null )
                {
                    idf_proc_principal = rset.getString( "idf_proc_principal" ).trim();
                }
                else
                {
                    idf_proc_principal = "-";
                }

                if ( rset.getString( "descricao" ) != null )
                {
                    descricao = rset.getString( "descricao" ).trim();
                }
                else
                {
                    descricao = "-";
                }

                if ( rset.getString( "cod_tipo_ocorr" ) != null )
                {
                    cod_tipo_ocorr = rset.getString( "cod_tipo_ocorr" ).trim();
                }
                else
                {
                    cod_tipo_ocorr = "-";
                }

                if ( rset.getString( "descr_tipo_ocorr" ) != null )
                {
                    descr_tipo_ocorr = rset.getString( "descr_tipo_ocorr" ).trim();
                }
                else
                {
                    descr_tipo_ocorr = "-";
                }

                if ( rset.getString( "data_hora_ocorr" ) != null )
                {
                    data_hora_ocorr = rset.getString( "data_hora_ocorr" ).trim();
                }
                else
                {
                    data_hora_ocorr = "-";
                }

                if ( rset.getString( "severidade" ) != null )
                {
                    severidade_ocorr = rset.getString( "severidade" ).trim();
                }
                else
                {
                    severidade_ocorr = "-";
                }

                if ( rset.getString( "desc_status" ) != null )
                {
                    status = rset.getString( "desc_status" ).trim();
                }
                else
                {
                    status = "-";
                }

                if ( rset.getString( "idf_maquina_ocorr" ) != null )
                {
                    idf_maquina_ocorr = rset.getString( "idf_maquina_ocorr" ).trim();
                }
                else
                {
                    idf_maquina_ocorr = "-";
                }

                if ( rset.getString( "mensagem_ocorr" ) != null )
                {
                    mensagem_ocorr = rset.getString( "mensagem_ocorr" ).trim();
                }
                else
                {
                    mensagem_ocorr = "-";
                }

                if ( rset.getString( "nome_sistema" ) != null )
                {
                    nome_sistema = rset.getString( "nome_sistema" ).trim();
                }
                else
                {
                    nome_sistema = "-";
                }

                if ( rset.getString( "idf_localizacao" ) != null )
                {
                    idf_localizacao = rset.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    idf_localizacao = "-";
                }

                if ( rset.getString( "origem_msg" ) != null )
                {
                    origem_msg = rset.getString( "origem_msg" ).trim();
                }
                else
                {
                    origem_msg = "-";
                }

                if ( rset.getString( "seq_ocorrencia" ) != null )
                {
                    seq_ocorrencia = rset.getString( "seq_ocorrencia" ).trim();
                }
                else
                {
                    seq_ocorrencia = "-";
                }

                if ( rset.getString( "codigo_loja_imp" ) != null )
                {
                    codigo_loja_imp = rset.getString( "codigo_loja_imp" ).trim();
                }
                else
                {
                    codigo_loja_imp = "-";
                }
                qryLine = new QueryLineLigth();

                qryLine.adicionaColuna( idf_proc_principal );
                qryLine.adicionaColuna( descricao );
                qryLine.adicionaColuna( cod_tipo_ocorr );
                qryLine.adicionaColuna( descr_tipo_ocorr );
                qryLine.adicionaColuna( data_hora_ocorr );
                qryLine.adicionaColuna( severidade_ocorr );
                qryLine.adicionaColuna( status );
                qryLine.adicionaColuna( idf_maquina_ocorr );
                qryLine.adicionaColuna( mensagem_ocorr );
                qryLine.adicionaColuna( nome_sistema );
                qryLine.adicionaColuna( idf_localizacao );
                qryLine.adicionaColuna( origem_msg );
                qryLine.adicionaColuna( seq_ocorrencia );
                qryLine.adicionaColuna( codigo_loja_imp );

                qryLight.adicionaLinha( qryLine );

            }

        }
        catch ( ExcecaoObjetoInexistente e )
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD( e );
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada( query, e );
            qryLight = null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
        }
        finally
        {
            closeResultSet( rset );
            closeStatement( pstmt );
            closeConnectionAutoBegin( autoBegin );
        }

        return qryLight;

    }

    /**
     * Monitoramento de automacao comercial, busca os codigos das possiveis origens de gravacao
     * das mensagens de monitoramento
     * 
     * @param codOrigem codigo de origem a ser pesquisada
     * @return ResultQueryLight
     */
    public ResultQueryLight buscarMonitoramentoOrigemRequisicao( String codOrigem )
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {

        ResultQueryLight qryLight = new ResultQueryLight();
        QueryLineLigth qryLine = null;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        String template = null;
        String templateSql = null;

        String idfOrigem = null;
        String descricao = null;
        boolean autoBegin = false;

        CSIDebug.println( "RepositorioTransacoesRelacional::buscarMonitoramentoOrigemRequisicao" );

        template = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM";

        try
        {

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            autoBegin = stmtAutoBegin.getAutoBegin();

            templateSql = this.getTemplate( template );

            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement( templateSql );

            // Montagem da pesquisa
            if ( codOrigem != null )
            {
                psBusca.setString( 1, codOrigem );
            }

            resBusca = psBusca.executeQuery();

            while ( resBusca.next() )
            {

                if ( resBusca.getString( "idf_localizacao" ) != null )
                {
                    idfOrigem = resBusca.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    idfOrigem = "-";
                }

                if ( resBusca.getString( "idf_localizacao" ) != null )
                {
                    descricao = resBusca.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    descricao = "-";
                }

                qryLine = new QueryLineLigth();

                qryLine.adicionaColuna( idfOrigem );
                qryLine.adicionaColuna( descricao );

                qryLight.adicionaLinha( qryLine );
            }

        }
        catch ( SQLException e )
        {
            qryLight = null;

            getTratadorErrosSql().levantaExcecaoMapeada( "", e );
        }
        catch ( ExcecaoErroCAD e )
        {
            qryLight = null;
            throw e;
        }
        catch ( Exception e )
        {
            qryLight = null;
        }
        finally
        {
            closeResultSet( resBusca );
            closeStatement( psBusca );
            closeConnectionAutoBegin( autoBegin );
        }

        return qryLight;

    }

}
