/*
 * Stores and loads merchandise-return records in a relational database through SQL templates
 * looked up by name. Each record is a header row keyed by NSU and store code, plus a set of item
 * rows. Writes (inclui, atualiza, exclui, atualizaStatus, sequence setup) run on the connection
 * returned by getMyConnection. Reads (busca, consulta, buscaChaveDevMercadPorTransVenda) run
 * through a StatementAutoBegin and report their outcome to procAutoBeginBusca. Two setPstmt
 * overloads bind header and item fields so that insert and update share one parameter layout, and
 * getDevolucaoMercadoria rebuilds the object with its items from the header and item result sets.
 * getIdentificador hands out the next number from a per-store sequence row, creating that row
 * first when it is missing.
 */
package com.fensaro.services.dal.relacional.devolucaoMercadoria;

import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.ItemDevolucao;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.devolucaoMercadorias.IntRepositorioDevolucaoMercadorias;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

/**
 * Template lookup, connection access, statement and result-set closing, SQL error mapping and
 * sequence reading come from RepositorioRelacionalGenerico; this class supplies the template keys
 * and the mapping between columns and fields.
 */
public class RepositorioDevolucaoMercadoriaRelacional extends RepositorioRelacionalGenerico
    implements IntRepositorioDevolucaoMercadorias {
    /**
     * Names of SQL templates fetched with getTemplate; every method binds parameters by position,
     * so each template's placeholder order must match the set calls that use it.
     */
    private static final String INSERT_DEV_MERCADORIA = "INSERT_DEV_MERCADORIA";
    private static final String INSERT_ITEM_DEV = "INSERT_ITEM_DEV";
    private static final String UPDATE_DEV_MERCADORIA = "UPDATE_DEV_MERCADORIA";
    private static final String UPDATE_ITEM_DEV = "UPDATE_ITEM_DEV";
    private static final String DELETE_DEV_MERCADORIA = "DELETE_DEV_MERCADORIA";
    private static final String DELETE_TODOS_ITEM_DEV = "DELETE_TODOS_ITEM_DEV";
    private static final String CONSULTA_DEV_MERCADORIA = "CONSULTA_DEV_MERCADORIA";
    private static final String BUSCA_DEV_MERCADORIA = "BUSCA_DEV_MERCADORIA";
    private static final String BUSCA_ITEM_DEV = "BUSCA_ITEM_DEV";

    private static final String COLSULTA_SEQUENCIAL = "COLSULTA_SEQUENCIAL";
    private static final String ATUALIZA_STATUS_DEV_DIA = "ATUALIZA_STATUS_DEV_DIA";
    private static final String INSERE_SEQUENCIAS_DEV_MERCADORIA = "INSERE_SEQUENCIAS_DEV_MERCADORIA";
    private static final String BUSCA_CHAVE_DEV_MERCAD_POR_CHTRANS = "BUSCA_CHAVE_DEV_MERCAD_POR_CHTRANS";
    /**
     * Prefix of every sequence code built in getIdentificador; the store code is appended after
     * it, and the prefix followed by "0000" is the fallback code.
     */
    private static final String IDF_SEQ_DEV_MERC = "1029";
    /**
     * Both bank identifiers go to the superclass; every write method reads them back through
     * getIdfBancoFisico and getIdfBancoLogico when asking for a connection.
     */
    public RepositorioDevolucaoMercadoriaRelacional(String idfBancoLogico, String idfBancoFisico)
        throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
    }

    /*
     * ATUALIZACAO
     */
    public void atualiza(DevolucaoMercadorias devMercadorias)
        throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente{

        // Replaces a stored return on one connection: the header row is updated through setPstmt,
        // then all item rows of the return are deleted and the current item list is inserted
        // again, so items are never updated in place. All three statements are closed in finally
        // whatever happened.
        PreparedStatement pstmtUpdate = null;
        PreparedStatement pstmtInclItemDev = null;
        PreparedStatement pstmtDelTodosItemDev = null;
        
        // comando always holds the template in use, so the SQL error mapper is told which
        // statement failed.
        String comando = getTemplate(UPDATE_DEV_MERCADORIA);

        try {
            // Update do objeto
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
            pstmtUpdate = con.prepareStatement(comando);
            pstmtUpdate = setPstmt(devMercadorias, pstmtUpdate);

            int qtdLinhas = pstmtUpdate.executeUpdate();

            // Zero rows updated means no header matched the store code and NSU bound at positions
            // 17 and 18, so the items are left untouched and the caller gets
            // ExcecaoObjetoInexistente.
            if (qtdLinhas == 0) {
                throw new ExcecaoObjetoInexistente();
            }
            
            // Exclui ItensDevolucao
            comando = getTemplate(DELETE_TODOS_ITEM_DEV);
            pstmtDelTodosItemDev = con.prepareStatement(comando);
            
            // The delete template takes NSU first and store code second, the reverse of the key
            // order used by the header update.
            pstmtDelTodosItemDev.setInt(1, devMercadorias.getNsu());
            pstmtDelTodosItemDev.setString(2, devMercadorias.getCodigoLoja());
            
            pstmtDelTodosItemDev.executeUpdate();
            
            // Percorre e inclui a lista de ItensDevolucao
            comando = getTemplate(INSERT_ITEM_DEV);
            
            // With a null or empty list the return ends up with no item rows, because the delete
            // above has already run.
            if ((devMercadorias.getItensDevolucao() != null)
                    && (devMercadorias.getItensDevolucao().tamanho() > 0)) {

                comando = getTemplate(INSERT_ITEM_DEV);
                pstmtInclItemDev = con.prepareStatement(comando);
                Enumeration enumItensDev = devMercadorias.getItensDevolucao()
                        .elementos();

                while (enumItensDev.hasMoreElements()) {
                    ItemDevolucao itemDev = (ItemDevolucao) enumItensDev.nextElement();

                    // Clearing gives each item a fresh set of bindings on the reused statement.
                    pstmtInclItemDev.clearParameters();
                    pstmtInclItemDev= setPstmt(itemDev,devMercadorias.getNsu(),
                            devMercadorias.getCodigoLoja(),pstmtInclItemDev);
                    
                    // One insert per item, in the order the list's enumeration yields them; a
                    // failure on any item stops the loop and goes to the SQLException handler.
                    pstmtInclItemDev.executeUpdate();
                }
            }

        } catch (ExcecaoObjetoInexistente ex) {
            // Rethrown unchanged ahead of the broader handlers so the caller still sees a missing
            // record rather than a wrapped error.
            throw ex;
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (SQLException ex) {
            // SQL failures are handed to the error mapper together with the text of the template
            // that failed.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
        } finally {
            closeStatement(pstmtUpdate);
            closeStatement(pstmtInclItemDev);
            closeStatement(pstmtDelTodosItemDev);
        }
    }
    
    
    /*
     * ATUALIZA STATUS 
     */
    public void atualizaStatus(String status, String codLoja, Data dataDevolucoes) throws ExcecaoErroCAD {

        // Runs one update bound with the new status, the store code and the date, in that order;
        // the count of changed rows is only printed for debugging, so zero matches is not treated
        // as an error.
        PreparedStatement pstmtUpdate = null;
        String comando = getTemplate(ATUALIZA_STATUS_DEV_DIA);

        try {
            // Update do objeto
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());

            pstmtUpdate = con.prepareStatement(comando);
            
            CSIDebug.println("atualizaStatus(" + status + "," + codLoja + "," + dataDevolucoes + ")");
            
            pstmtUpdate.setString(1, status);
            pstmtUpdate.setString(2, codLoja);
            pstmtUpdate.setDate(3, ConversorTiposBanco.toSqlDate(dataDevolucoes));

            int qtdAlter = pstmtUpdate.executeUpdate();
            
            CSIDebug.println("atualizaStatus()::qtdAlter: " + qtdAlter);
            
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (SQLException ex) {
            getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
        } finally {
            closeStatement(pstmtUpdate);
        }
    }
    
    /*
     * BUSCA CHAVE DEVOLUCAO POR CHAVE TRANSACAO VENDA 
     */
    public ChaveDevolucaoMercadorias buscaChaveDevMercadPorTransVenda(
            ChaveTransacao chTransacao)
        throws ExcecaoErroCAD, 
               ExcecaoObjetoInexistente {
        // Valida chave de busca
        if (chTransacao == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("",
                    "chave transacao nula"));
        }
        // Finds the return key linked to a sale transaction: the template is bound with the
        // transaction's store, PDV, date and number, and the first matching row's Nsu_Mercadoria
        // and Numero_Loja become the key.
        PreparedStatement psBusca = null;
        ResultSet resConsulta = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        // autoBegin and consOK are read back in finally by procAutoBeginBusca; consOK turns false
        // on every failing path, including the not-found case.
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        String comando = getTemplate(BUSCA_CHAVE_DEV_MERCAD_POR_CHTRANS);
        ChaveDevolucaoMercadorias chaDevMercad = null;
        try {
            psBusca = stmtAutoBegin.getPreparedStatement(comando);
            psBusca.setString(1,chTransacao.getCodigoLoja());
            psBusca.setString(2,chTransacao.getCodigoPdv());
            psBusca.setDate(3,ConversorTiposBanco.toSqlDate(chTransacao.getData()));
            psBusca.setInt(4,chTransacao.getNumero());
            resConsulta = psBusca.executeQuery();
            
            // Only the first row is read; with no row the method throws ExcecaoObjetoInexistente
            // instead of returning null.
            if (!resConsulta.next()) {
                consOK = false;
                throw new ExcecaoObjetoInexistente();
            }
            chaDevMercad = new ChaveDevolucaoMercadorias(
                        resConsulta.getInt("Nsu_Mercadoria"),
                        resConsulta.getString("Numero_Loja"));
        } catch (SQLException ex) {
            // Unlike the write methods, read failures are not sent through the SQL error mapper
            // but wrapped in ExcecaoLocal inside ExcecaoErroCAD.
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        return chaDevMercad;
    }

    /*
     * BUSCA CONSULTA
     *
     */
    public boolean consulta(ChaveDevolucaoMercadorias chave)
        throws ExcecaoErroCAD {
        // Valida chave de busca
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("",
                    "chave nula"));
        }
        // Answers whether a return exists for the key by reading the first column of the first row
        // as an int: a value of 1 gives true, while 0 or no row at all gives false.
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        String comando = getTemplate(CONSULTA_DEV_MERCADORIA);
        boolean result = false;
        try {
            psConsulta = stmtAutoBegin.getPreparedStatement(comando);
            psConsulta.setInt(1, chave.getNsu());
            psConsulta.setString(2, chave.getCodigoLoja());
            resConsulta = psConsulta.executeQuery();
            if (resConsulta.next()) {
                result = (resConsulta.getInt(1) > 0)?true:false;
            }
            else {
                result = false;
            }
        } catch (Exception ex) {
            // Every exception raised while preparing, running or reading the query is wrapped into
            // ExcecaoErroCAD after marking the read as failed.
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            procAutoBeginBusca(autoBegin, consOK);
        }
        return result;
    }
    

    /*
     * BUSCA DevolucaoMercadorias
     */
    public DevolucaoMercadorias busca(ChaveDevolucaoMercadorias chave)
        throws ExcecaoErroCAD, 
               ExcecaoObjetoInexistente {
        // Valida chave de busca
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("",
                    "chave nula"));
        }
        // Loads one return with its items. Both queries are bound with NSU then store code, and
        // both run before getDevolucaoMercadoria builds the object, so both result sets are open
        // at the same time.
        DevolucaoMercadorias devMerc = null;
        PreparedStatement pstmtBuscaDevMerc = null;
        PreparedStatement pstmtBuscaItensDev = null;
        ResultSet resDevMerc = null;
        ResultSet resItemDev = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;

        try {
            pstmtBuscaDevMerc = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_DEV_MERCADORIA));
            pstmtBuscaItensDev = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_ITEM_DEV));
            
            pstmtBuscaDevMerc.setInt(1,chave.getNsu());
            pstmtBuscaDevMerc.setString(2,chave.getCodigoLoja());
            
            pstmtBuscaItensDev.setInt(1,chave.getNsu());
            pstmtBuscaItensDev.setString(2,chave.getCodigoLoja());
            
            resDevMerc = pstmtBuscaDevMerc.executeQuery();
            resItemDev = pstmtBuscaItensDev.executeQuery();
            
            // Popula Objeto DevolucaoMercadorias
            devMerc = getDevolucaoMercadoria(resDevMerc,resItemDev);
            
        } catch (ExcecaoErroCAD ex) {
            // Errors already in the repository's own exception types pass through unchanged, and
            // anything else is wrapped; each path marks consOK false before leaving.
            consOK = false;
            throw ex;
        } catch (ExcecaoObjetoInexistente ex) {
            consOK = false;
            throw ex;
        } catch (Exception ex) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
        } finally {
            closeResultSet(resDevMerc);
            closeResultSet(resItemDev);
            closeStatement(pstmtBuscaDevMerc);
            closeStatement(pstmtBuscaItensDev);
            procAutoBeginBusca(autoBegin, consOK);
        }

        return devMerc;
    }

    /*
     * REMOVE DevolucaoMercadorias
     */
    public void exclui(ChaveDevolucaoMercadorias chave)
        throws ExcecaoErroCAD, 
               ExcecaoObjetoInexistente {
        // Deletes a return on the write connection: the items are removed first, then the header.
        // If no header row was deleted the caller gets ExcecaoObjetoInexistente, even though the
        // item delete has already run.
        PreparedStatement pstmtDel = null;
        PreparedStatement pstmtDelTodosItemDev = null;
        String comandoDel = "";
        
        try {

            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
            
            // Exclui ItensDevolucao
            comandoDel = getTemplate(DELETE_TODOS_ITEM_DEV);
            
            pstmtDelTodosItemDev = con.prepareStatement(comandoDel);
            
            pstmtDelTodosItemDev.setInt(1, chave.getNsu());
            pstmtDelTodosItemDev.setString(2, chave.getCodigoLoja());
            
            pstmtDelTodosItemDev.executeUpdate();
            
            // Removendo o objeto
            comandoDel = getTemplate(DELETE_DEV_MERCADORIA);
            
            pstmtDel = con.prepareStatement(comandoDel);
            pstmtDel.setInt(1, chave.getNsu());
            pstmtDel.setString(2, chave.getCodigoLoja());
            
            int qtdDel = pstmtDel.executeUpdate();
            
            if (qtdDel == 0) {
                throw new ExcecaoObjetoInexistente();
            }
            
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (SQLException ex) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoDel, ex);
        } finally {
            closeStatement(pstmtDel);
            closeStatement(pstmtDelTodosItemDev);
        }
    }

    /*
     * POPULA DEVOLUCAO
     */
    private DevolucaoMercadorias getDevolucaoMercadoria(ResultSet rsBuscaDevMerc, ResultSet rsBuscaItensDev)
        throws SQLException, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        
        // Builds the return from the first header row only, returning from inside the loop after
        // all item rows have been read into a new list; when the header set is empty it throws
        // ExcecaoObjetoInexistente.
        DevolucaoMercadorias devMercadoria = null;

        try {

            while (rsBuscaDevMerc.next()) {

                int     nsuMercad      = rsBuscaDevMerc.getInt("NSU_MERCADORIA");
                String  pdv            = rsBuscaDevMerc.getString("Numero_Pdv");
                String  numeroLoja     = rsBuscaDevMerc.getString("Numero_Loja");
                Data    dataDev        = ConversorTiposBanco.transformaDataComHora(rsBuscaDevMerc.getDate("Data_Devolucao"));
                // Amounts are read as strings and parsed into CSIBigDecimal; a null header amount
                // stays null, while null item amounts below become CSIBigDecimal.ZERO.
                CSIBigDecimal valorDev = rsBuscaDevMerc.getString("VALOR_DEVOLUCAO") != null ?
                                         new CSIBigDecimal(rsBuscaDevMerc.getString("VALOR_DEVOLUCAO")) : null;
                // Flag columns are stored as strings and turned into booleans by
                // ConversorTiposBanco, the reverse of the booleanToString calls in setPstmt.
                boolean isDevTicket    = ConversorTiposBanco.stringToBoolean(rsBuscaDevMerc.getString("Ind_Dev_Ticket"));
                boolean isDevEsp       = ConversorTiposBanco.stringToBoolean(rsBuscaDevMerc.getString("Ind_Dev_Esp"));
                String codDev          = rsBuscaDevMerc.getString("Cod_Devolucao");
                String codOper         = rsBuscaDevMerc.getString("Cod_Operador");
                String codUsuarioAut   = rsBuscaDevMerc.getString("Cod_Usuario_Aut");
                String codEventoAut    = rsBuscaDevMerc.getString("Cod_Evento_Aut");
                String statusDev       = rsBuscaDevMerc.getString("status");
                
                devMercadoria = new DevolucaoMercadorias(nsuMercad, pdv, dataDev,numeroLoja);
                devMercadoria.setStatus(statusDev);
                devMercadoria.setValorDevolucao(valorDev);
                devMercadoria.setDevolucaoComTicket(isDevTicket);
                devMercadoria.setDevolucaoPorEspecie(isDevEsp);
                devMercadoria.setCodigoDevolucao(codDev);
                // Operator and authorization codes are wrapped in ChaveString even when the column
                // value is null.
                devMercadoria.setChaveOperador(new ChaveString(codOper));
                devMercadoria.setUsuarioAutorizacao(new ChaveString(codUsuarioAut));
                devMercadoria.setEventoAutorizacao(new ChaveString(codEventoAut));

                ListaItensDevolucao listaItemDev = new ListaItensDevolucao();
                
                while(rsBuscaItensDev.next()){
                    
                    int seq                = rsBuscaItensDev.getInt("sequencial");
                    String codProduto      = rsBuscaItensDev.getString("Cod_Produto");
                    String descProduto     = rsBuscaItensDev.getString("Desc_Produto");
                    CSIBigDecimal custoUnitario = CSIBigDecimal.ZERO;
                    if(rsBuscaItensDev.getString("Custo_Unitario")!=null){
                        custoUnitario = new CSIBigDecimal(rsBuscaItensDev.getString("Custo_Unitario"));
                    }
                    CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
                    if(rsBuscaItensDev.getString("Quantidade")!=null){
                        quantidade    = new CSIBigDecimal(rsBuscaItensDev.getString("Quantidade"));
                    }
                    CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
                    if(rsBuscaItensDev.getString("Valor_Total")!=null){
                        valorTotal = new CSIBigDecimal(rsBuscaItensDev.getString("Valor_Total"));
                    }
                    String status          = rsBuscaItensDev.getString("Status");
                    
                    ItemDevolucao itemDev = new ItemDevolucao();
                    
                    itemDev.setSequencial(seq);
                    itemDev.setCodigoProduto(codProduto);
                    itemDev.setDescricaoProduto(descProduto);
                    itemDev.setValorUnitario(custoUnitario);
                    itemDev.setQuantidade(quantidade);
                    itemDev.setValorTotal(valorTotal);
                    itemDev.setStatus(status);
                    // Only the first character of Motivo_Devolucao is kept, matching setPstmt,
                    // which writes the reason back as a one-character string.
                    itemDev.setMotivoDevolucao(rsBuscaItensDev.getString("Motivo_Devolucao").charAt(0));

                    listaItemDev.inclui(itemDev);
                }
                
                devMercadoria.setItensDevolucao(listaItemDev);
                
                return devMercadoria;
            }
            // Reached only when the header query returned no row.
            throw new ExcecaoObjetoInexistente();

        } catch (ExcecaoObjetoInexistente ex) {
            throw ex;
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }
    
    /**
     * Returns the next identifier for a store's returns as a decimal string. It builds a sequence
     * code from the prefix and the store code, creates that code's counter row with value 0 when
     * it is missing, and then asks getProximoSequencial for the next value.
     */
    public String getIdentificador(String codLoja)
        throws ExcecaoErroCAD {
        if (codLoja == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ("Null value for COD_LOJA in GET LATEST SEQ operation"));
        }
        int codSeq;
        Connection con = null;
        try {
            con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        }

        try {
            String codSeqStr = IDF_SEQ_DEV_MERC;
            // For a store code that pads to "0059" the string becomes "10290059" and codSeq is
            // 10290059; any failure while padding or parsing, such as non-digit characters or a
            // value beyond int range, falls back to 10290000.
            String codNumLoja = StringUtil.completaString(codLoja,4,'0',true);
            codSeqStr = codSeqStr + codNumLoja;
            codSeq = Integer.parseInt(codSeqStr);
        } catch (Exception ex) {
            codSeq = Integer.parseInt(IDF_SEQ_DEV_MERC + "0000");
        }

        // The existence check and the insert are separate statements; a duplicate-row failure from
        // the insert is absorbed in wrappedIncluiUltSequencialLoja, so the method still reaches
        // getProximoSequencial.
        if (!wrappedConsultaUltSequencialLoja(codSeq, con)) {
            wrappedIncluiUltSequencialLoja(codSeq, con);
        }
        return String.valueOf(getProximoSequencial(codSeq, con));
    }
    
    /**
     * Binds all 18 header parameters for both INSERT_DEV_MERCADORIA and UPDATE_DEV_MERCADORIA.
     * Both templates must therefore take the data fields in positions 1 to 16 and the key, store
     * code then NSU, in 17 and 18. Returns the same statement it received.
     */
    private PreparedStatement setPstmt(DevolucaoMercadorias devMercadoria, PreparedStatement pstmt) throws SQLException, ExcecaoErroCAD{
        
        pstmt.setString(1, devMercadoria.getNumeroPDV());
        pstmt.setDate(2, ConversorTiposBanco.toSqlDate(devMercadoria.getData()));
        
        if(devMercadoria.getValorDevolucao() == null){

            // A null amount is written as SQL NULL; otherwise the CSIBigDecimal goes in as a
            // double.
            pstmt.setNull( 3, Types.DOUBLE);
        }else{
            pstmt.setDouble(3, devMercadoria.getValorDevolucao().doubleValue());
        }
        
        pstmt.setString(4, ConversorTiposBanco.booleanToString(devMercadoria.isDevolucaoComTicket()));
        pstmt.setString(5, ConversorTiposBanco.booleanToString(devMercadoria.isDevolucaoPorEspecie()));
        pstmt.setString(6, devMercadoria.getCodigoDevolucao());
        pstmt.setString(7, devMercadoria.getChaveOperador()==null?null:devMercadoria.getChaveOperador().toString());
        pstmt.setString(8, devMercadoria.getUsuarioAutorizacao()==null?null:devMercadoria.getUsuarioAutorizacao().toString());
        pstmt.setString(9, devMercadoria.getEventoAutorizacao()==null?null:devMercadoria.getEventoAutorizacao().toString());
                    
        // The last-change date is written through toSqlDateHoraZero, and the version number comes
        // from the ObjetoCadastro side of the object.
        pstmt.setDate(10, ConversorTiposBanco.toSqlDateHoraZero(((ObjetoCadastro)devMercadoria).getDataUltimaAlteracao()));
        pstmt.setInt(11, ((ObjetoCadastro)devMercadoria).getNumeroVersao());
        pstmt.setString(12, devMercadoria.getStatus());
        ChaveTransacao chTrans = devMercadoria.getChaveTransVenda();
        
        // Without a linked sale transaction, positions 13 to 16 are each set to NULL with its own
        // SQL type.
        if(chTrans != null){
            pstmt.setString(13, chTrans.getCodigoLoja());
            pstmt.setString(14, chTrans.getCodigoPdv());
            pstmt.setDate(15, ConversorTiposBanco.toSqlDate(chTrans.getData()));
            pstmt.setInt(16, chTrans.getNumero());

        }else{
            pstmt.setNull( 13, Types.VARCHAR);
            pstmt.setNull( 14, Types.VARCHAR);
            pstmt.setNull( 15, Types.DATE);
            pstmt.setNull( 16, Types.NUMERIC);
        }
        
        pstmt.setString(17, devMercadoria.getCodigoLoja());
        pstmt.setInt(18, devMercadoria.getNsu());

        return  pstmt;
    }
    
    /**
     * Binds the ten INSERT_ITEM_DEV parameters. Product data goes in 1 to 5, with SQL NULL for
     * missing amounts; then come the status, the item's sequential number, the parent return's NSU
     * and store code in 8 and 9, and the reason character in 10.
     */
    private PreparedStatement setPstmt(ItemDevolucao itemDev, long nsuMercadoria, String numLoja, PreparedStatement pstmt) throws SQLException, ExcecaoErroCAD{

        pstmt.setString(1, itemDev.getCodigoProduto());
        pstmt.setString(2, itemDev.getDescricaoProduto());

        if (itemDev.getValorUnitario() != null) {
            pstmt.setDouble(3, itemDev.getValorUnitario().doubleValue());
        }
        else {
            pstmt.setNull( 3, Types.DOUBLE);
        }

        if (itemDev.getQuantidade() != null) {
            pstmt.setDouble(4, itemDev.getQuantidade().doubleValue());
        }
        else {
            pstmt.setNull( 4, Types.DOUBLE);
        }

        if (itemDev.getValorTotal() != null) {
            pstmt.setDouble(5, itemDev.getValorTotal().doubleValue());
        }
        else {
            pstmt.setNull( 5, Types.DOUBLE);
        }
        
        pstmt.setString(6, itemDev.getStatus());
        pstmt.setLong(7, itemDev.getSequencial());
        pstmt.setLong(8, nsuMercadoria);
        pstmt.setString(9, numLoja);
        pstmt.setString(10, String.valueOf(itemDev.getMotivoDevolucao()));
        
        return  pstmt;
    }

    
    /** Retorna se ja possui um uma ultima requisicao para aquela loja. <br>
     * @param codSeq Codigo da Sequencial 
     * @param con Conexao
     * @return true se possui a loja, false caso contrario. 
     * @throws ExcecaoErroCAD Erro ao acessar o banco de dados.
     */
    private boolean wrappedConsultaUltSequencialLoja(int codSeq, Connection con)  throws ExcecaoErroCAD {
        PreparedStatement psCons = null;
        ResultSet rsCons = null;
        String comando = "";
        try {
            // comando is assigned inside the call so the mapper receives the template text when
            // preparing or executing fails.
            psCons = con.prepareStatement(comando = getTemplate(COLSULTA_SEQUENCIAL));
            psCons.setLong(1, codSeq);
            rsCons = psCons.executeQuery();
            
            // A first column above zero in the first row means the counter row exists; for example
            // 1 gives true, and 0 or no row gives false.
            if (rsCons.next()) {
                boolean existe = rsCons.getInt(1) > 0;
                return existe;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            // If the mapper returns instead of throwing, control falls through to the final return
            // false, which makes getIdentificador try to insert the row.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
        } catch (Exception ex) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
        } finally {
            closeResultSet(rsCons);
            closeStatement(psCons);
        }
        return false;
    }
    
    /** Insere a linha inicial das sequencias
     * @param codSeq Codigo Seq
     * @param con Conexao com o banco de dados
     * @throws ExcecaoErroCAD Erro no cadastro.
     */
    private void wrappedIncluiUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD {
        PreparedStatement psInsert = null;
        String comando = "";
        try {

            psInsert = con.prepareStatement(comando = getTemplate(INSERE_SEQUENCIAS_DEV_MERCADORIA));
            // Each new counter row starts at 0, before getProximoSequencial reads it.
            psInsert.setInt(1, codSeq);
            psInsert.setInt(2, 0);
            psInsert.executeUpdate();
        } catch (ExcecaoErroCAD ex) {
            throw ex;
        } catch (SQLException ex) {
            try {
                // An ExcecaoObjetoJaExistente raised by the mapper for a duplicate row is dropped,
                // so an already present counter row lets the caller go on as if the insert had
                // worked.
                getTratadorErrosSql().levantaExcecaoEmInclusao(comando, ex);
            }catch(ExcecaoObjetoJaExistente ex1){
                //não deve ocorrer
            }    
        } catch (Exception ex) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
        } finally {
            closeStatement(psInsert);
        }
    }
    /*
     * INCLUI DevolucaoMercadorias
     */
    public void inclui(DevolucaoMercadorias devMercadorias)
        throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente{

        // Inserts a new return on the write connection: the header row first, then one row per
        // item carrying the same NSU and store code. With a null or empty item list only the
        // header is written.
        PreparedStatement pstmtIncl = null;
        PreparedStatement pstmtInclItemDev = null;
      
        String comandoIncl = getTemplate(INSERT_DEV_MERCADORIA);

        try {

            // Inclusao do objeto
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
            
            pstmtIncl = con.prepareStatement(comandoIncl);
            pstmtIncl = setPstmt(devMercadorias, pstmtIncl);
            
            pstmtIncl.executeUpdate();
            
            if ((devMercadorias.getItensDevolucao() != null)
                    && (devMercadorias.getItensDevolucao().tamanho() > 0)){

                comandoIncl = getTemplate(INSERT_ITEM_DEV);
                pstmtInclItemDev = con.prepareStatement(comandoIncl);
                Enumeration enumItensDev = devMercadorias.getItensDevolucao()
                        .elementos();

                while (enumItensDev.hasMoreElements()) {
                    ItemDevolucao itemDev = (ItemDevolucao) enumItensDev.nextElement();

                    pstmtInclItemDev.clearParameters();
                    pstmtInclItemDev= setPstmt(itemDev,devMercadorias.getNsu(),
                            devMercadorias.getCodigoLoja(),pstmtInclItemDev);
                    pstmtInclItemDev.executeUpdate();
                }
            }
        } catch (ExcecaoLocal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (SQLException ex) {
            // Insert failures go through levantaExcecaoEmInclusao, which can throw
            // ExcecaoObjetoJaExistente; here that reaches the caller, unlike in
            // wrappedIncluiUltSequencialLoja.
            getTratadorErrosSql().levantaExcecaoEmInclusao(comandoIncl, ex);
        } finally {
            closeStatement(pstmtIncl);
            closeStatement(pstmtInclItemDev);
        }
    }
    
    /**
     * Manual run through FabricaDALEP: it opens a transaction, sets a status for one store and
     * day, commits, then looks up the return key for one sale transaction and prints it. Any
     * exception is printed and followed by a rollback, which is itself guarded so that its own
     * failure is only printed.
     */
    public static void main(String [] args){
        try{
            FabricaDALEP.getBancoEP().beginTransaction(7);
            FabricaDALEP.getCadastroDevolucaoMercadoria().atualizaStatus(
                    "03", "0059", new Data(21,7,2003));
            
            FabricaDALEP.getBancoEP().commitTransaction();    
            // The lookup runs after the commit, outside the transaction begun above.
            Object chave = FabricaDALEP.getCadastroDevolucaoMercadoria().buscaChaveDevMercadPorTransVenda(
                    new ChaveTransacao(new Data(20,8,2003),"71",52,"0001"));
            System.out.println("CHAVE DEV MERCAD: " + chave);
        } catch(Exception e){
            e.printStackTrace();
            try{
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }catch(Exception f){
                f.printStackTrace();
            }
        }
    }
}
