/*
 * Reads and writes fiscal data through JDBC statements built from named SQL templates taken from
 * GerenciadorTemplateStatement. It covers the accumulated change-payment total, the
 * per-payment-form values of a cancelled sale, the stock fiscal data of a store, row-to-record
 * mapping for the R10, R11, R50 and R53 registers, and an iterator over R54 movements. The methods
 * that run SQL themselves obtain a StatementAutoBegin from the base class, bind parameters by
 * position and close the result set and statement in finally. The two queries also record the
 * auto-begin flag before the try and pass it, with a success flag, to procAutoBeginBusca. An
 * SQLException is handed to the mapped-error handler, and any other exception is wrapped in
 * ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R10;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R11;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R50;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R53;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the fiscal repository and as a result-set mapper, and inherits statement,
 * connection and error-handler helpers from RepositorioRelacionalGenerico.
 */
public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico
                                         implements IntRepositorioFiscal,
                                                    IntMapeadorResultSetDadosGerais
{

/**
 * atualizaMeiosPagtoTroco.
 * Atualiza o valor acumulado do troco da loja e do componente
 * na data de acumulação.
 */    
    public void atualizaMeiosPagtoTroco( MenuFiscMeiosPagto meiosPagtoTroco ) throws ExcecaoObjetoInexistente,
                                                                                ExcecaoErroCAD
    {
        // A null argument is rejected before any connection work, so no statement is opened and
        // the finally block is never reached for this case.
        if ( meiosPagtoTroco == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <==="
                                                      + "Valor nulo no MenuFiscMeiosPagto no método atualizaMeiosPagtoTroco" 
                                                      ) );
        }
        // The StatementAutoBegin wrapper supplies the connection used below, so the update takes
        // part in whatever transaction handling the wrapper manages.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psAtualiza = null;
        try {
            Connection con = stmtAutoBegin.getConnection();
            // The SQL text comes from the template registry by key, so the placeholder order bound
            // below must match that template.
            String template = GerenciadorTemplateStatement.getTemplate("UPDATE_MENU_FISC_MEIOS_PAGTO_TROCO");
            psAtualiza = con.prepareStatement(template);
            // The accumulation date is converted to java.sql.Date before binding, so only the date
            // part is sent as the key.
            Date dataAcumulacao = ConversorTiposBanco.toSqlDate( meiosPagtoTroco.getDataAcumulacao() );
            // Positions 1 to 4 bind the new accumulated value, then store, component and
            // accumulation date. These are the SET value followed by the three key columns that
            // identify the row.
            psAtualiza.setBigDecimal(1, meiosPagtoTroco.getValorAcumulado());
            psAtualiza.setString(2, meiosPagtoTroco.getNumeroLoja());
            psAtualiza.setString(3, meiosPagtoTroco.getCodigoComponente());
            psAtualiza.setDate(4,dataAcumulacao);
            // The affected-row count is ignored, so an update that matches no row completes
            // without any error.
            psAtualiza.executeUpdate();
            // Clears the bound values before the statement is closed in finally. It has no effect
            // on the result of this call.
            psAtualiza.clearParameters();
        }
        catch(SQLException e) 
        {
            // The SQL error is passed to the shared mapper. If that call returns instead of
            // throwing, the method returns normally and the caller sees no error.
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return;
        }
        catch(Exception e) 
        {
            // Any non-SQL failure, including a failure to look up the template or convert the
            // date, is wrapped in ExcecaoErroCAD with an empty message.
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally {
            // Runs on success and on every failure path so the prepared statement is released. If
            // the null check threw first, psAtualiza is still null here.
            closeStatement( psAtualiza );
        }
 
    }
    
/**
 * Busca os valores de cada forma de pagamento da venda cancelada, pela loja,
 * componente, data de acumulação e NSU.
 * @return Map ( integer indicando a forma, BigDecimal valor ) 
 */    
    public Map buscaDadosCancelamentoVenda(
                                            String numeroLoja,
                                            String codigoComponente, 
                                            String tipoDocumento,
                                            Data dataAcumulacao,
                                            String nsu ) 
                                                 throws ExcecaoObjetoInexistente,
                                                        ExcecaoErroCAD
    {
        // Only the store number is checked for null. The other key values are bound as given.
        if ( numeroLoja == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <=== "
                                                      + "Valor nulo na Chave no método buscaDadosCancelamentoVenda" 
                                                      ) );
        }
        // The map starts empty, so a sale with no matching rows returns an empty map rather than
        // null.
        Map mapRetorno = new HashMap();
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        // The auto-begin flag is read before the query runs, so procAutoBeginBusca in finally sees
        // the state that held when the method was entered.
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        // Stays true unless a catch block runs, and tells procAutoBeginBusca whether the query
        // succeeded.
        boolean consOK = true;
        try 
        {
            getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("SELECT_MENU_FISC_MEIOS_PAGTO_CANCEL"));
            Date data = ConversorTiposBanco.toSqlDate( dataAcumulacao );
            // Binding order is store, component, accumulation date, NSU, matching the four
            // placeholders of the cancel-query template.
            psBusca.setString(1, numeroLoja );
            psBusca.setString(2, codigoComponente);
            psBusca.setDate( 3, data );
            psBusca.setString(4, nsu );

            resBusca = psBusca.executeQuery();
            // Each row adds one entry keyed by its FORMA value. A later row with the same form
            // replaces the earlier one. For example, rows (1, 10.00) and (1, 5.00) leave {1=5.00}.
            while( resBusca.next() ) {
                // getInt returns 0 for a SQL NULL form, so such a row is stored under key 0.
                Integer forma = new Integer(resBusca.getInt( "FORMA") );
                BigDecimal valor = resBusca.getBigDecimal( "VALOR" );
                mapRetorno.put( forma, valor );
            }
        }
        catch(SQLException e) 
        {
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            // If the mapped-error handler returns, the caller receives null. This differs from the
            // empty map returned when no rows match.
            return null;
        }
        catch(Exception e) 
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally
        {
            // The result set is closed before its statement, and only then is the auto-begin
            // cleanup run with the success flag.
            closeResultSet(resBusca);  
            closeStatement(psBusca);    
            procAutoBeginBusca(autoBegin, consOK);           
        }   
        return mapRetorno;
    }
    /**
     * consultaDadosFiscaisEstoque.
     * Retorna os dados fiscais do estoque, localizando pela loja.
     */
    
  public DadosFiscaisEstoque consultaDadosFiscaisEstoque(String loja)
                               throws ExcecaoObjetoInexistente,
                                      ExcecaoErroCAD
    {
        // A null store is rejected before any statement is prepared.
        if ( loja == null ) {
            throw new ExcecaoErroCAD( new ExcecaoLocal( " ===> RepositorioFiscalRelacional <=== "
                                                       + "Valor nulo da loja no método busca"));
        }
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        // Stays null when the query returns no rows, so callers must handle a null result.
        DadosFiscaisEstoque dadosFiscais = null;
        try {
            getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(
                                                               "BUSCA_DADOS_FISCAIS_ESTOQUE"));
            psBusca.setString(1, loja);  
            resBusca = psBusca.executeQuery();            
            // Each row builds a fresh DadosFiscaisEstoque and assigns it to the same variable, so
            // when several rows match, only the last one is returned.
            while(resBusca.next()) 
            {
                dadosFiscais = new DadosFiscaisEstoque();
                
                // Seta o número de série
                DadoString numeroSerie = new DadoString();
                numeroSerie.setValor( resBusca.getString("num_serie_ecf"));
                dadosFiscais.setNumeroSerie(numeroSerie);
                
                // Seta Memória Fiscal Adicional
                DadoString memoriaFiscalAdicional = new DadoString();
                memoriaFiscalAdicional.setValor( resBusca.getString( "memoria_fiscal_adicional")); 
                dadosFiscais.setMemoriaFiscalAdicional(memoriaFiscalAdicional); 
                
                // Seta tipo de ECF
                DadoString tipoECF = new DadoString();
                tipoECF.setValor(resBusca.getString("tipo_ecf"));
                dadosFiscais.setTipoECF(tipoECF);
                
                // Seta Marca de ECF
                DadoString marcaECF = new DadoString();
                marcaECF.setValor(resBusca.getString("marca_ecf"));
                dadosFiscais.setMarcaECF(marcaECF);
                
                // Seta Modelo de ECF
                DadoString modeloECF = new DadoString();
                modeloECF.setValor(resBusca.getString("id_modelo_ecf"));
                dadosFiscais.setModeloECF(modeloECF);
                
                // Seta Data e hora do estoque
                DadoData dataHoraEstoque = new DadoData();
                // The date column is checked for null first. When it is null, the timestamp is
                // never read and the DadoData is stored without a value.
                if ( resBusca.getDate("data_hora_abert") != null )
                {
                    // The timestamp is read, not the date, so the time of day is kept in the
                    // converted value.
                    dataHoraEstoque.setValor(ConversorTiposBanco.transformaDataComHora
                                                            (resBusca.getTimestamp("data_hora_abert")));
                }
                dadosFiscais.setDataHoraEstoque(dataHoraEstoque);
                
                // Seta o flag que verifica se a abertura de caixa foi alterada
                DadoBoolean flagAlteradoAbeCaixa = new DadoBoolean();
                // The flag is true only for exactly "S". Null, "N", lowercase "s" or any other
                // text all give false.
                if ((resBusca.getString("flag_alterado_abe_caixa") != null ) 
                     && (resBusca.getString("flag_alterado_abe_caixa").equals("S") ) )
                {    
                   flagAlteradoAbeCaixa.setValor(true);
                }
                else
                {    
                   flagAlteradoAbeCaixa.setValor(false);
                }
                dadosFiscais.setFlagAlteradoAbeCaixa(flagAlteradoAbeCaixa);
                
                // Seta o flag que verifica se dados fiscais foram alterados
                DadoBoolean flagAlteradoDadosFiscais = new DadoBoolean();
                // Uses the same rule as the cash-opening flag: only an exact "S" sets true.
                if (( resBusca.getString("flag_alterado_dados_fiscais") != null ) 
                   && ( resBusca.getString("flag_alterado_dados_fiscais").equals("S") ) )
                {    
                   flagAlteradoDadosFiscais.setValor(true);
                }
                else
                {    
                   flagAlteradoDadosFiscais.setValor(false);
                }
                dadosFiscais.setFlagAlteradoDadosFiscais(flagAlteradoDadosFiscais);
            }
        }
        catch(SQLException e) 
        {
            consOK = false;
            // If the handler returns, the method returns null, which a caller cannot tell apart
            // from "no rows".
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
        }
        catch(Exception e) 
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("",e));
        }
        finally
        {
            closeResultSet(resBusca);  
            closeStatement(psBusca);    
            procAutoBeginBusca(autoBegin, consOK);           
        }   
        // Either null when no rows matched, or the object built from the last row read.
        return dadosFiscais;
    }


    /**
     * Copies one row into an R10 record, wrapping each column in a DadoLong or DadoString. It
     * reads only the current row, so the caller must have already called next(). By JDBC rules,
     * getLong yields 0 for SQL NULL, so a missing CNPJ/CPF or fax becomes 0 rather than absent.
     */
    private void preencheDadosMovimentoPeriodoR10(ResultSet rs, DadosFiscalMovimentoPeriodo_R10 dados) throws SQLException
    {
        DadoLong cnpj = new DadoLong();
        cnpj.setValor(rs.getLong("cnpj_cpf") );
        dados.setCnpjUsuario(cnpj);
        
        DadoString ieUsuario = new DadoString();
        ieUsuario.setValor(rs.getString("inscr_estadual") );
        dados.setIeUsuario(ieUsuario);
        
        DadoString nomeContribuinte = new DadoString();
        nomeContribuinte.setValor(rs.getString("nome_pessoa") );
        dados.setNomeContribuinte(nomeContribuinte);
        
        DadoString municipio = new DadoString();
        municipio.setValor(rs.getString("cidade") );
        dados.setMunicipio(municipio);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("sigla_uf") );
        dados.setUf(uf);
        
        DadoLong fax = new DadoLong();
        fax.setValor(rs.getLong("fax") );
        dados.setFax(fax);
        
        DadoString codigoConvenio = new DadoString();
        codigoConvenio.setValor(rs.getString("codigo_convenio") );
        dados.setCodigoConvenio(codigoConvenio);
        
        DadoString codigoNatureza = new DadoString();
        codigoNatureza.setValor(rs.getString("codigo_natureza") );
        dados.setCodigoNatureza(codigoNatureza);
        
        DadoString codigoFinalidade = new DadoString();
        codigoFinalidade.setValor(rs.getString("codigo_finalidade") );
        dados.setCodigoFinalidade(codigoFinalidade);
    }
    
    /**
     * Fills the address and contact part of an R11 record from the current row. A NULL street
     * number or postal code is read as 0 because getLong is used.
     */
    private void preencheDadosMovimentoPeriodoR11(ResultSet rs, DadosFiscalMovimentoPeriodo_R11 dados) throws SQLException
    {
        DadoString logradouro = new DadoString();
        logradouro.setValor(rs.getString("logradouro") );
        dados.setLogradouro(logradouro);
        
        DadoLong numero = new DadoLong();
        numero.setValor(rs.getLong("numero") );
        dados.setNumero(numero);
        
        DadoString complemento = new DadoString();
        complemento.setValor(rs.getString("complemento") );
        dados.setComplemento(complemento);
        
        DadoString bairro = new DadoString();
        bairro.setValor(rs.getString("bairro") );
        dados.setBairro(bairro);
        
        DadoLong cep = new DadoLong();
        cep.setValor(rs.getLong("cep") );
        dados.setCep(cep);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("sigla_uf") );
        dados.setUf(uf);
        
        DadoString nomeContato = new DadoString();
        nomeContato.setValor(rs.getString("contato") );
        dados.setNomeContato(nomeContato);
        
        DadoString telefone = new DadoString();
        telefone.setValor(rs.getString("telefone") );
        dados.setTelefone(telefone);
    }
    
    /**
     * Maps the current row into an R50 record. The column names are the upper-case aliases of the
     * movement query, so they must match that query exactly. Value, tax base, ICMS, exempt and
     * other amounts, and the rate, are all read as long.
     */
    private void preencheDadosMovimentoPeriodoR50(ResultSet rs, DadosFiscalMovimentoPeriodo_R50 dados) throws SQLException, ExcecaoErroCAD
    {
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE") );
        dados.setCnpjRemetente(cnpjRemetente);
        
        DadoString insEstRemetente = new DadoString();
        insEstRemetente.setValor(rs.getString("INSESTREMETENTE") );
        dados.setInsEstRemetente(insEstRemetente);
        
        
        DadoData dtEmiRem = new DadoData();
        // The emission/receipt date is converted from java.sql.Date through
        // ConversorTiposBanco.transformaData. How a NULL column is handled depends on that
        // converter.
        dtEmiRem.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATAEMIRECEB")));
        dados.setDataEmiReceb(dtEmiRem);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("UF") );
        dados.setUf(uf);
        
        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF") );
        dados.setModeloNF(modeloNF);
        
        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE") );
        dados.setSerieNF(serieNF);
        
        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA") );
        dados.setNumeroNF(numeroNF);
        
        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP") );
        dados.setCfop(cfop);
        
        DadoString emitenteNF = new DadoString();
        emitenteNF.setValor(rs.getString("EMITENTE") );
        dados.setEmitenteNF(emitenteNF);
        
        DadoLong valorTotal = new DadoLong();
        valorTotal.setValor(rs.getLong("VALOR_TOTAL") );
        dados.setValorTotal(valorTotal);
        
        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("VALOR_BASEICMS") );
        dados.setBaseCalculoICMS(baseCalculoICMS);
        
        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("VALOR_ICMS") );
        dados.setValorICMS(valorICMS);
        
        DadoLong isentaNaoTributada = new DadoLong();
        isentaNaoTributada.setValor(rs.getLong("VALOR_ISENTO") );
        dados.setIsentaNaoTributada(isentaNaoTributada);
        
        DadoLong vlNaoConfDebCre = new DadoLong();
        vlNaoConfDebCre.setValor(rs.getLong("VALOR_OUTRAS") );
        dados.setVlNaoConfDebCre(vlNaoConfDebCre);
        
        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("ALIQ_ICMS") );
        dados.setAliquotaICMS(aliquotaICMS);
        
        DadoString situacaoNF = new DadoString();
        situacaoNF.setValor(rs.getString("SITUACAO") );
        dados.setSituacaoNF(situacaoNF);
         
    }

    /**
     * Maps the current row into an R53 record. It shares the key columns with R50, but stores the
     * retained-ICMS base and value, ancillary expenses and the anticipation code instead of the
     * R50 totals. Several setters have names that differ from R50's for the same columns.
     */
    private void preencheDadosMovimentoPeriodoR53(ResultSet rs, DadosFiscalMovimentoPeriodo_R53 dados) throws SQLException, ExcecaoErroCAD
    {
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE") );
        dados.setCnpjRemetente(cnpjRemetente);
        
        DadoString insEstRemetente = new DadoString();
        insEstRemetente.setValor(rs.getString("INSESTREMETENTE") );
        dados.setInscricaoEstadual(insEstRemetente);
        
        DadoData dtEmiRem = new DadoData();
        // Uses the same date conversion as R50, so both registers represent the emission/receipt
        // date the same way.
        dtEmiRem.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATAEMIRECEB")));
        dados.setDtEmiRecebimento(dtEmiRem);
        
        DadoString uf = new DadoString();
        uf.setValor(rs.getString("UF") );
        dados.setUf(uf);
        
        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF") );
        dados.setModeloNF(modeloNF);
        
        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE") );
        dados.setSerieNF(serieNF);
        
        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA") );
        dados.setNumeroNF(numeroNF);
        
        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP") );
        dados.setCfop(cfop);
        
        DadoString emitenteNF = new DadoString();
        emitenteNF.setValor(rs.getString("EMITENTE") );
        dados.setEmitente(emitenteNF);
        
        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("VALOR_BASE_ICMS_RET") );
        dados.setBaseICMSSubTrib(baseCalculoICMS);
        
        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("VALOR_ICMS_RET") );
        dados.setIcmsRetido(valorICMS);
        
        DadoLong despAcessorias = new DadoLong();
        despAcessorias.setValor(rs.getLong("VALOR_DESPESAS_ACESSORIAS") );
        dados.setDespAcessorias(despAcessorias);
        
        DadoString situacaoNF = new DadoString();
        situacaoNF.setValor(rs.getString("SITUACAO") );
        dados.setSituacao(situacaoNF);
        
        DadoString codAntecipacao = new DadoString();
        codAntecipacao.setValor(rs.getString("CODANTECIPACAO") );
        dados.setCodAntecipacao(codAntecipacao);
         
    }
    
    /***
     * Busca os movimentos do registro 54 da loja e do componente entre uma data inicial
     * e uma data final.
     * @return IteratorConsultaRelacional com os movimentos, ou null em caso de erro
     */
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R54(String loja, String componente, Data dataInicio, Data dataFim) throws ExcecaoErroCAD
    {
        IteratorConsultaRelacional iterator = null;
        try
        {
              // All query work is delegated, with the R54 template key selecting the SQL. The
              // iterator holds the open query for the caller to walk.
              iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R54");

        }
        catch(Exception e) 
        {
            // Any exception is only printed through CSIDebug and not rethrown, so failure shows up
            // to the caller as a null iterator.
            CSIDebug.println(e); 
        } 
        
        // Null when the query failed, otherwise the iterator produced for the R54 template.
        return iterator;
        
    }

}
