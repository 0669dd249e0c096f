/*
 * Stores and reads batch-entry records (EntradaProcessamento) in the ENTRADA_LOTE table. Most SQL
 * comes from named templates, and parameters are bound by position. Inserts go through inclui and
 * executeStatement, which write the payload as Java-serialized bytes and mark it with type "B".
 * Every row read goes through mapResultSetObjeto and getObjeto, which rebuild the payload in one
 * of two ways: by parsing a text column with a builder chosen by the cadastro code, or by running
 * a second query for the serialized bytes. List queries return a paging iterator that takes the
 * open statement and result set, while single-value queries get their statement from
 * StatementAutoBegin and release the connection according to its auto-begin flag.
 */
package com.fensaro.services.dal.relacional.entradaLote;

import com.fensaro.info.agrupamentoProdutos.MontaDadosAgrupamentoProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.fornecedores.MontaDadosProdutoFornecedor;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.mercadologicos.MontaDadosMercadologico;
import com.fensaro.info.multiploEANPorLoja.MontaDadosMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.MontaDadosPlanoPagamento;
import com.fensaro.info.produtos.MontaDadosProduto;
import com.fensaro.info.produtos.MontaDadosProdutoComposto;
import com.fensaro.info.produtos.desconto.MontaDadosProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.MontaDadosTipoDesconto;
import com.fensaro.info.produtos.desconto.MontaDadosTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.MontaDadosGarantiaComplementar;
import com.fensaro.info.produtos.vigenciaPreco.MontaDadosVigenciaPreco;
import com.fensaro.info.referenciasProduto.MontaDadosProdutoReferencia;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.MontaDadosCategoriaFiscalICMS;
import com.fensaro.info.tributos.MontaDadosFiguraFiscalICMS;
import com.fensaro.info.usuarios.MontaDadosUsuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.entradaLote.IntRepositorioEntradaLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implements IntMapeadorResultSetObjeto so it can pass itself to getNewEstruturaPaginacao as the
 * mapper that turns each row into an EntradaProcessamento.
 */
public class RepositorioEntradaLoteRelacional  extends RepositorioRelacionalGenerico implements IntRepositorioEntradaLote,IntMapeadorResultSetObjeto{

    /**
     * Keys resolved through getTemplate into SQL text; the parameter order bound in each method
     * must match the placeholders of the template with the same key.
     */
    private static final String TEMP_BUSCA_ENTRADA = "TEMP_BUSCA_ENTRADA";
    private static final String TEMP_BUSCA_ENTRADAS_NAO_PROCESSADAS = "TEMP_BUSCA_ENTRADAS_NAO_PROCESSADAS";
    private static final String TEMP_BUSCA_ENTRADAS_NAO_PROC_CADASTRO = "TEMP_BUSCA_ENTRADAS_NAO_PROC_CADASTRO";
    private static final String TEMP_INCLUI_ENTRADAS = "TEMP_INCLUI_ENTRADAS";
    private static final String TEMP_ATUALIZA_SITUACAO_ENTRADAS = "TEMP_ATUALIZA_SITUACAO_ENTRADAS";
    private static final String TEMP_EXCLUI_ENTRADAS_PROC_ATELOTE = "TEMP_EXCLUI_ENTRADAS_PROC_ATELOTE";
    private static final String TEMP_BUSCA_QTD_ENTRADAS = "TEMP_BUSCA_QTD_ENTRADAS";
    private static final String TEMP_BUSCA_MAX_ENTRADA = "TEMP_BUSCA_MAX_ENTRADA";
    private static final String TEMP_CONSULTA_ENTRADA_PROCESSADA = "TEMP_CONSULTA_ENTRADA_PROCESSADA";
    private static final String TEMP_BUSCA_NUM_ENTRADAS_NAO_PROCESSADAS = "TEMP_BUSCA_NUM_ENTRADAS_NAO_PROCESSADAS";
    /**
     * Values of the Tipo_Conteudo_Dado column: "T" marks a text payload in CONTEUDO_DADO_ASC, and
     * "B" marks serialized bytes in CONTEUDO_DADO; inserts here only ever write "B".
     */
    private static final String TIPO_DADO_ASC = "T";
    private static final String TIPO_DADO_BYTES = "B";
    private static final String TEMP_BUSCA_ENTRADAS_PROCESSADAS = "TEMP_BUSCA_ENTRADAS_PROCESSADAS";

    /**
     * The logical and physical database ids kept by the base class are reused by every
     * getMyConnection call below.
     */
    public RepositorioEntradaLoteRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
    }

    /**
     * Shorthand that targets non-special entries, so parameter 6 is bound to "N".
     */
    public void atualizaStatusEntradasNaoProc(String banco, boolean statusProcessada, int numLote, int entradaLimite) throws ExcecaoErroCAD{
        atualizaStatusEntradasNaoProc(banco, statusProcessada, numLote, entradaLimite, false);
    }
    
    /**
     * Sets the processed status and lot number on the unprocessed entries of one bank up to
     * entradaLimite, limited to special ("S") or ordinary ("N") entries.
     */
    public void atualizaStatusEntradasNaoProc(String banco, boolean statusProcessada, int numLote, int entradaLimite, boolean entradaEspecial) throws ExcecaoErroCAD{        
        PreparedStatement psAtualiza = null;
        String template = null;
        try{
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

            template = getTemplate(TEMP_ATUALIZA_SITUACAO_ENTRADAS);
                        
            psAtualiza = con.prepareStatement(template);
                   
            // Parameter 3 always gets the converted value of false, whatever the caller passes;
            // only parameters 1, 2, 4, 5 and 6 come from the arguments.
            psAtualiza.setString(1, ConversorTiposBanco.booleanToString(statusProcessada));
            psAtualiza.setInt(2, numLote);
            psAtualiza.setString(3, ConversorTiposBanco.booleanToString(false));
            psAtualiza.setString(4, banco);
            psAtualiza.setInt(5, entradaLimite);
            psAtualiza.setString(6, entradaEspecial ? "S" : "N");
            
            psAtualiza.executeUpdate();
        } catch (SQLException e) {
            // The SQL error is turned into a mapped exception together with the template text; the
            // explicit return leaves the method once the handler has run.
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return;
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            // Only the statement is closed here; the connection from getMyConnection is left to
            // its owner.
            closeStatement(psAtualiza);
        }
        
    }    
    
    /**
     * Shorthand that lists non-special entries, binding "N" as the second parameter.
     */
    public IteratorConsultaPaginada buscaEntradasNaoProcessadas(String nomeBanco) throws ExcecaoErroCAD {
        return buscaEntradasNaoProcessadas(nomeBanco, false);
    }

    
    /**
     * Returns a lazy paging iterator over the unprocessed entries of a bank, filtered by the
     * special-entry flag.
     */
    public IteratorConsultaPaginada buscaEntradasNaoProcessadas(String nomeBanco, boolean entradaEspecial) throws ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        String sEntradaEspecial;
        
        try{
            
            Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
            
            template = getTemplate(TEMP_BUSCA_ENTRADAS_NAO_PROCESSADAS);
            
            psBusca = con.prepareStatement(template);
            
            psBusca.setString(1, nomeBanco);
            sEntradaEspecial = entradaEspecial ? "S" : "N";  
            psBusca.setString(2, sEntradaEspecial);            
            rs = psBusca.executeQuery();
            
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        // The statement and result set stay open and pass to the paging structure, which maps rows
        // through this repository; closing them here would break the iteration.
        return getNewEstruturaPaginacao(rs, psBusca, this);
    }


	/**
	 * Same as buscaEntradasNaoProcessadas, but filters by cadastro number instead of the
	 * special-entry flag, and binds the bank name and then the cadastro.
	 */
	public IteratorConsultaPaginada buscaEntradasNaoProcessadasCadastro(String nomeBanco, int numeroCadastro)
			throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {

			Connection con = getAcopladorAPIRel().getMyConnection(6,
					getIdfBancoFisico(), getIdfBancoLogico());

			template = getTemplate(TEMP_BUSCA_ENTRADAS_NAO_PROC_CADASTRO);

			psBusca = con.prepareStatement(template);

			psBusca.setString(1, nomeBanco);
			psBusca.setInt(2, numeroCadastro);

			rs = psBusca.executeQuery();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);

		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return getNewEstruturaPaginacao(rs, psBusca, this);
	}

    /**
     * Reports the PROCESSADO flag of one entry, read from the first returned row; with no row it
     * throws ExcecaoObjetoInexistente instead of returning false.
     */
    public boolean entradaJaProcessada(int numEntrada)throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
        PreparedStatement psConsulta = null;
        String template = null;
        ResultSet rs = null;
        boolean processada = false;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        
        try{
            template = getTemplate(TEMP_CONSULTA_ENTRADA_PROCESSADA);
            psConsulta = stmtAutoBegin.getPreparedStatement(template);
            
            psConsulta.setInt(1, numEntrada);
            
            rs = psConsulta.executeQuery();
            
            if(rs.next()){
                processada =  ConversorTiposBanco.stringToBoolean(rs.getString("PROCESSADO"));
            }else{
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (SQLException e) {
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeResultSet(rs);
            closeStatement(psConsulta);
            // The connection is released according to the auto-begin flag of the same
            // StatementAutoBegin that supplied the statement.
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return processada;
    }    
    
    /**
     * Deletes the processed entries of a bank whose lot is up to the given number, binding the
     * bank name first and the lot second.
     */
    public void excluiEntradasProcessadasAteLote(String banco, int lote) throws ExcecaoErroCAD{
        PreparedStatement psAtualiza = null;
        String template = null;
        
        try{
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

            template = getTemplate(TEMP_EXCLUI_ENTRADAS_PROC_ATELOTE);
            
            psAtualiza = con.prepareStatement(template);
            
            psAtualiza.setString(1, banco);
            psAtualiza.setInt(2, lote);
            
            
            psAtualiza.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return;
        }catch(ExcecaoErroCAD e){
        	throw e;
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeStatement(psAtualiza);
        }
        
    }    
    
    
    /**
     * Binds the shared columns and runs the statement. Parameters 1 to 6 are always bound;
     * parameters 7 and 8 are bound only when inclusao is true, so a non-insert template must have
     * exactly six placeholders.
     */
    private void executeStatement(EntradaProcessamento objeto, String banco, PreparedStatement ps, boolean inclusao) throws Exception{
                ps.setInt(1, objeto.getOperacao());
                ps.setInt(2, objeto.getCadastro());
                ps.setString(3, banco);
                // The two boolean flags are stored as strings through ConversorTiposBanco, the
                // same converter that getObjeto uses to read them back.
                ps.setString(4, ConversorTiposBanco.booleanToString(objeto.getProcessado()));
                ps.setString(5, ConversorTiposBanco.booleanToString(objeto.getProcessadoComponente()));
                
                // Conteudo gravado sempre serializado em bytes
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(objeto.getDados());
                oos.close();
                byte[] dadoBytes = baos.toByteArray();
                baos.close();
                ByteArrayInputStream bais = new ByteArrayInputStream(dadoBytes);
                // Nothing has been read from the new stream, so available() equals the full length
                // of the serialized array.
                ps.setBinaryStream(6, bais, bais.available());
                
                if(inclusao){
                    // The "B" marker makes readers take the byte path in
                    // recuperaDadosGeraisWrapper.
                    ps.setString(7, TIPO_DADO_BYTES);
                    // The entry number is parsed from its string form; a non-numeric value raises
                    // NumberFormatException, which inclui wraps in ExcecaoErroCAD.
                    ps.setInt(8, Integer.parseInt(objeto.getNumeroEntrada()));
                }
            
            ps.executeUpdate();
            
    
            // The statement is closed here, after execution, so callers of executeStatement do not
            // close it themselves.
            closeStatement(ps);
            if(baos!=null)baos.close();
            if(oos!=null)oos.close();
            if(bais!=null)bais.close();
        
    }
    
    /**
     * Shorthand for ordinary entries, binding "N" as the special flag.
     */
    public int getMaxEntradaNaoProc(String banco)throws ExcecaoErroCAD{
        return getMaxEntradaNaoProc(banco, false);
    }
    
    /**
     * Returns the first column of the first row of the max-entry query for a bank and special
     * flag, or 0 when the query returns no row.
     */
    public int getMaxEntradaNaoProc(String banco, boolean entradaEspecial)throws ExcecaoErroCAD{
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        boolean autoBegin = getStatementAutoBegin().getAutoBegin();
        // Unlike the other readers, this one takes the raw connection from StatementAutoBegin and
        // prepares the statement on it directly.
        Connection con = getStatementAutoBegin().getConnection();
        
        int retorno = 0;
        String sEntradaEspecial;
        
        try{
            template = getTemplate(TEMP_BUSCA_MAX_ENTRADA);
            
            psBusca = con.prepareStatement(template);
            psBusca.setString(1, banco);
            sEntradaEspecial = entradaEspecial ? "S" : "N";  
            psBusca.setString(2, sEntradaEspecial);
            rs = psBusca.executeQuery();
            
            if(rs.next()){
                retorno = rs.getInt(1);
            }
            
            
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        }finally{
            
            closeResultSet(rs);
            closeStatement(psBusca);
            // Closes in reverse order of acquisition: the result set, then the statement, then the
            // auto-begin connection.
            closeConnectionAutoBegin(autoBegin);
        }
        
        return retorno;
        
    }
    
    /**
     * Builds an EntradaProcessamento from the current row. The number and the processed flags are
     * set after construction, so the only constructor inputs taken from the row are the operation,
     * the cadastro and the payload.
     */
    private EntradaProcessamento getObjeto(ResultSet rs) throws Exception{
        int numEntrada = rs.getInt("NUMERO_ENTRADA");
        int operacaoEntrada = rs.getInt("OPERACAO");
        int cadastro = rs.getInt("CADASTRO");
        boolean processado = ConversorTiposBanco.stringToBoolean(rs.getString("PROCESSADO"));
        boolean processadoComp = ConversorTiposBanco.stringToBoolean(rs.getString("PROCESSADO_COMP"));
        
        // The payload may trigger another query, by entry number, while this row's result set is
        // still open.
        DadosGerais dadosGerais = recuperaDadosGeraisWrapper(rs);        
        EntradaProcessamento entradaProcLote = new EntradaProcessamento(operacaoEntrada,cadastro,dadosGerais, false, false);
        entradaProcLote.setNumeroEntrada(numEntrada);
        entradaProcLote.setProcessado(processado);
        entradaProcLote.setProcessadoComponente(processadoComp);
        return entradaProcLote;
    }
    
       /**
        * Shorthand that counts only ordinary ("N") entries.
        */
       public int getQtdEntradasNaoProc(String banco)throws ExcecaoErroCAD{
        return getQtdEntradasNaoProc(banco, false);
    }
    
   
   /**
    * Counts the unprocessed entries of a bank with the given special flag, returning the first
    * column of the first row, or 0 when there is no row.
    */
   public int getQtdEntradasNaoProc(String banco, boolean isEntradaEspecial) throws ExcecaoErroCAD{
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        boolean autoBegin = getStatementAutoBegin().getAutoBegin();
        
        int retorno = 0;
        
        try{
            template = getTemplate(TEMP_BUSCA_QTD_ENTRADAS);
        	
            psBusca = getStatementAutoBegin().getPreparedStatement(template);
            
            psBusca.setString(1, banco);
            String entradaEspecial = isEntradaEspecial ? "S" : "N";  
            
            psBusca.setString(2, entradaEspecial);
            
            rs = psBusca.executeQuery();
            
            if(rs.next()){
                retorno = rs.getInt(1);
            }
            
            
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        }catch(ExcecaoErroCAD e){
            throw e;
        }finally{
            
            closeResultSet(rs);
            closeStatement(psBusca);
            closeConnectionAutoBegin(autoBegin);
        }
        
        return retorno;
        
    }    
    
    /**
     * Walks the unprocessed entries of a bank in query order and returns the NUMERO_ENTRADA of the
     * last row that fits in one page of tamPagina rows, or 0 if there are no rows or tamPagina is
     * 0 or less.
     */
    public int getUltEntBlocoNaoProc(String nomeBanco, int tamPagina) throws ExcecaoErroCAD{
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        boolean autoBegin = getStatementAutoBegin().getAutoBegin();
        
        int ultEntrada = 0;
        
        try{
            
            template = getTemplate(TEMP_BUSCA_NUM_ENTRADAS_NAO_PROCESSADAS);
            
            psBusca = getStatementAutoBegin().getPreparedStatement(template);
            psBusca.setString(1,nomeBanco);
            
            rs = psBusca.executeQuery();
            
            int contEntrada = 1;
            
            //seta a ultima entrada do bloco nao processada dentro do tamanho de pagina
            String deb = "RepositorioEntradaLoteRelacional.getUltEntBlocoNaoProc()::tamPagina: "+tamPagina;
            
            CSIDebug.println(deb);
            
            // rs.next() runs before the counter test, so the loop advances one row past the page
            // before it stops. With tamPagina 3 and rows 10, 11, 12, 13, the counter goes 1, 2, 3
            // and keeps 10, 11 and 12; on row 13 the test 4 <= 3 fails, so the result is 12.
            while ( (rs.next()) &&  (contEntrada++ <= tamPagina) ) {
                ultEntrada = rs.getInt("NUMERO_ENTRADA");
            }
            
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            
        }catch(ExcecaoErroCAD e){
            throw e;
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            
            closeResultSet(rs);
            closeStatement(psBusca);
            closeConnectionAutoBegin(autoBegin);
        }
        // The end trace is printed after the finally block, so it also reports 0 when the SQL
        // error handler returned without throwing.
        String deb = "RepositorioEntradaLoteRelacional.getUltEntBlocoNaoProc()::ultEntrada: "+ultEntrada+" FIM ";
        CSIDebug.println(deb);
        return ultEntrada;
    }
    
    
    /**
     * Inserts one entry for a bank. Operations 7, 8 and 9 are stored as 1, 3 and 5, with the
     * special flag written as a literal into the SQL instead of bound.
     */
    public void inclui(EntradaProcessamento entradaProc, String banco) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente{
        if(entradaProc == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for EntradaProcessamento in INSERT operation"));

                    PreparedStatement psInsert = null;
                    try{
                        Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
                        String template = GerenciadorTemplateStatement.getTemplate(TEMP_INCLUI_ENTRADAS);
                               
                        // The #DATA_FORMATADA# placeholder is filled with the current date
                        // formatted for ODBC before the statement is prepared.
                        template = ConversorTiposBanco.converteDataToODBCDate(template, "#DATA_FORMATADA#", new Data());
                                
                        // operacoes 7, 8 e 9 sao as variantes especiais de 1, 3 e 5
                        if((entradaProc.getOperacao() == 7) ||
                           (entradaProc.getOperacao() == 8) ||
                           (entradaProc.getOperacao() == 9)){
                            // The flag must be chosen before the switch below rewrites the
                            // operation; otherwise operation 7 would already be 1 and get 'N'.
                            // Only the first placeholder is replaced.
                            template = template.replaceFirst("#ENTRADA_ESPECIAL#","'S'");
                        }
                        else{
                            template = template.replaceFirst("#ENTRADA_ESPECIAL#","'N'");
                        }   
                                
                        // The rewrite changes the caller's object: after inserting operation 8,
                        // entradaProc.getOperacao() returns 3.
                        switch (entradaProc.getOperacao()) {
                        case 7: {
                            entradaProc.setOperacao(1);
                        	break;
                        }
                        case 8: {
                            entradaProc.setOperacao(3);
                        	break;
                        }
                        case 9: {
                            entradaProc.setOperacao(5);
                            break;
                        }
                        default:
                             break;
                        }
                                
                        
                        psInsert = con.prepareStatement(template);
                        
                        // With inclusao true, the "B" type and the parsed entry number are also
                        // bound as parameters 7 and 8.
                        executeStatement(entradaProc, banco, psInsert, true);
                     
                    } catch (SQLException e){
                        // Insert failures go to the insert-specific error mapper with an empty
                        // template string, not to levantaExcecaoMapeada.
                        getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
                    }
                    catch (Exception e) {
                        throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
                    }
                           
    }
    
    /**
     * Standalone entry point: it opens a transaction, prints every special unprocessed entry of
     * the "Comercial" bank through the paging iterator, commits, and on any error prints the trace
     * and tries a rollback before exiting.
     */
    public static void main(String[] args) {
        try{
            
            FabricaDALEP.getBancoEP().beginTransaction(6);
            
            IteratorConsultaPaginada itConsPag = FabricaDALEP.getCadastroEntradaLote().buscaEntradasNaoProcessadas("Comercial",true);
            
            // Each next() maps a row through mapResultSetObjeto, so a bad payload shows up here as
            // an exception and leads to the rollback.
            while (itConsPag.hasNext()) {
                EntradaProcessamento entLote = (EntradaProcessamento) itConsPag.next();
                System.out.println("Ent Lote, NumEnt: " + entLote.getNumeroEntrada() + 
                        ", cadastro: " + entLote.getCadastro() +
                        ", Dado: " +entLote.getDados());
                
            }
            
            FabricaDALEP.getBancoEP().commitTransaction();
            

        }catch(Exception e){
            e.printStackTrace();
            
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Exits the JVM on both the success path and the failure path.
        System.exit(0);
        
    }
    
    /**
     * The mapper hook used by the paging iterators; buscaEntrada also calls it directly on its
     * single row.
     */
    public Object mapResultSetObjeto(ResultSet rs)throws Exception{
        return getObjeto(rs);
    }
    
    /**
     * Parses the CONTEUDO_DADO_ASC text with the builder picked by the row's CADASTRO code; for
     * example, code 152 goes to MontaDadosProdutoReferencia.
     */
    private DadosGerais recuperaDadosGeraisFomAsc(ResultSet rs) throws Exception{
        String linhaAscDado = rs.getString("CONTEUDO_DADO_ASC");
        DadosGerais dadosGerais = null;
        
        int cadastro = rs.getInt("CADASTRO");
 
        switch (cadastro) {  
        case 5:
                    dadosGerais = MontaDadosUsuario.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
                    break;           
        case 7:
            dadosGerais = MontaDadosMercadologico.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;            
        case 9:
            dadosGerais = MontaDadosProduto.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
        case 151:
            dadosGerais = MontaDadosProdutoFornecedor.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;  
        case 152:
            dadosGerais = MontaDadosProdutoReferencia.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;  
        case 159:
            dadosGerais = MontaDadosVigenciaPreco.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;          
        case 153:
            dadosGerais = MontaDadosAgrupamentoProduto.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
        case 154:
            dadosGerais = MontaDadosMultiploEANPorLoja.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);  
            break;
        case 160:
            dadosGerais = MontaDadosTipoDesconto.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);    
            break;
        case 161:
            dadosGerais = MontaDadosTipoDescontoProdutoMercadologico.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
        case 149:
            dadosGerais = MontaDadosProdutoComposto.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);           
            break;
        case 162:
            dadosGerais = MontaDadosProdutoSemDesconto.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;            
        case 158:
            dadosGerais = MontaDadosGarantiaComplementar.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
            
        // Codes 12 and 150 share the ICMS fiscal category builder.
        case 12:
        case 150:
            dadosGerais = MontaDadosCategoriaFiscalICMS.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);  
            break;             
        case 41:   
            dadosGerais = MontaDadosFiguraFiscalICMS.getMyInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
            
        case 13:         
        // Codes 13 and 155 share the payment plan builder, which is obtained through getInstance
        // instead of getMyInstance.
        case 155:
            dadosGerais = MontaDadosPlanoPagamento.getInstance().montarDadosTextoEntradaLote(linhaAscDado);
            break;
        default:
            // Any code without a builder fails with ExcecaoErroCAD wrapping an ExcecaoCADFatal
            // that names the code.
            throw new ExcecaoErroCAD(new ExcecaoCADFatal("Não existe mapeador para o cadastro: " + cadastro));
        }
        
        return dadosGerais;
    }
    
    /**
     * Deserializes CONTEUDO_DADO with Java object serialization and casts the result to
     * DadosGerais; a SQL NULL column yields null rather than an error.
     */
    private DadosGerais recuperaDadosGeraisFomBytes(ResultSet rs) throws Exception{
        byte[] bytes = rs.getBytes("CONTEUDO_DADO");
        
        DadosGerais dadosGerais = null;
        if(bytes != null){
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // A stored object of another type fails here with ClassCastException, which the
            // callers wrap in ExcecaoErroCAD.
            dadosGerais = (DadosGerais) ois.readObject();
            
            // Errors while closing the streams are ignored, because the object has already been
            // read.
            try{
                if(bais!=null) bais.close();
                if(ois!=null) ois.close();
            } catch (IOException e) {
            }
        }
        
        return dadosGerais;
    }
    
   
    /**
     * Chooses how to rebuild the payload: "T" in any letter case takes the text path, and any
     * other value, including null or "B", takes the byte path by entry number.
     */
    private DadosGerais recuperaDadosGeraisWrapper(ResultSet rs) throws Exception{
        
        String tipoConteudo = rs.getString("Tipo_Conteudo_Dado");
        long numeroEntrada;
        DadosGerais dadosGerais;
        
        if((tipoConteudo != null)  && (tipoConteudo.equalsIgnoreCase(TIPO_DADO_ASC))){ 
            
            dadosGerais = recuperaDadosGeraisFomAsc(rs);
            
        }else{  //Se é BYTES
            
            // The entry number is read as an int and widened to long for the byte lookup.
            numeroEntrada = rs.getInt("NUMERO_ENTRADA");
            
            dadosGerais = buscaDadosGeraisBytesEntrada(numeroEntrada);
            
        }
        
        return dadosGerais;
        
    }
    
    /**
     * Returns a paging iterator over the processed entries of one cadastro from loteInicial on,
     * and prints the arguments to standard output first.
     */
    public IteratorConsultaPaginada buscaEntradasProcessadas(int cadastro, int loteInicial)
   	throws ExcecaoErroCAD{
   	System.out.println("RepEntLote::buscaEntradasProcessadas(" + cadastro + "," + loteInicial + ")");
   	PreparedStatement psBusca = null;
   	String template = null;
   	ResultSet rs = null;
   	try {
   		Connection con = getAcopladorAPIRel().getMyConnection(6,
   				getIdfBancoFisico(), getIdfBancoLogico());
   		template = getTemplate(TEMP_BUSCA_ENTRADAS_PROCESSADAS);
   		psBusca = con.prepareStatement(template);
   		psBusca.setInt(1, cadastro);
   		psBusca.setInt(2, loteInicial);
   		rs = psBusca.executeQuery();
   	} catch (SQLException e) {
   		getTratadorErrosSql().levantaExcecaoMapeada(template, e);			
   	} catch(ExcecaoErroCAD e){
        throw e;
	} catch (ExcecaoLocal e) {
   		throw new ExcecaoErroCAD(e);
   	} catch (Exception e) {
   		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
   	}
   	// As in the other list queries, the open statement and result set pass to the paging structure
   	// together with this repository as the row mapper.
   	return getNewEstruturaPaginacao(rs, psBusca, this);
   }    
    
    /**
     * Loads one entry by number and maps it fully, including its payload; a missing entry makes
     * this method throw ExcecaoErroCAD.
     */
    public EntradaProcessamento buscaEntrada(Long numeroEntrada) throws ExcecaoErroCAD {
        EntradaProcessamento resultado = null;      
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try{
            
            template = getTemplate(TEMP_BUSCA_ENTRADA);
            psBusca = stmtAutoBegin.getPreparedStatement(template);
            // intValue keeps only the low 32 bits, so a Long beyond the int range looks up a
            // different number.
            psBusca.setInt(1, numeroEntrada.intValue());
            rs = psBusca.executeQuery();
            if(rs.next()){
                resultado = (EntradaProcessamento) mapResultSetObjeto(rs);
            }else{
                // This exception is thrown inside the try, so one of the catches below wraps it in
                // ExcecaoErroCAD.
                throw new ExcecaoObjetoInexistente("Entrada lote " + numeroEntrada + "inexistente");
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return resultado;
        }catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeResultSet(rs);
            closeStatement(psBusca);
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return resultado;
        
    }
    
    /**
     * Reuses the TEMP_BUSCA_ENTRADA query but reads only the NUMERO_LOTE column, which avoids the
     * payload mapping that buscaEntrada does.
     */
    public int buscaNumeroLoteEntrada(Long numeroEntrada) throws ExcecaoErroCAD {
        // -1 is returned when the SQL error handler returns instead of throwing; a missing entry
        // is wrapped in ExcecaoErroCAD instead.
        int resultado = -1;      
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try{
            
            template = getTemplate(TEMP_BUSCA_ENTRADA);
            psBusca = stmtAutoBegin.getPreparedStatement(template);
            psBusca.setInt(1, numeroEntrada.intValue());
            rs = psBusca.executeQuery();
            if(rs.next()){
                resultado = rs.getInt("NUMERO_LOTE");
            }else{
                throw new ExcecaoObjetoInexistente("Entrada lote " + numeroEntrada + "inexistente");
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return resultado;
        }catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeResultSet(rs);
            closeStatement(psBusca);
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return resultado;
        
    }    
    
    /**
     * Second query of the byte path: it fetches only CONTEUDO_DADO for one entry and deserializes
     * it.
     */
    private DadosGerais buscaDadosGeraisBytesEntrada(long numeroEntrada) throws ExcecaoErroCAD{       
        PreparedStatement psBusca = null;
        ResultSet rs = null;
        DadosGerais resultado = null;     
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        String template=null;
        
        try{
            
            // The SQL is written inline instead of coming from a template, but still goes to the
            // error mapper under the template variable.
            template = "SELECT CONTEUDO_DADO FROM ENTRADA_LOTE WHERE NUMERO_ENTRADA = ?";
            psBusca = stmtAutoBegin.getPreparedStatement(template);
            // The number is bound with setLong, unlike the intValue binding in buscaEntrada and
            // buscaNumeroLoteEntrada.
            psBusca.setLong(1, numeroEntrada);
            rs = psBusca.executeQuery();
            if(rs.next()){
                resultado = recuperaDadosGeraisFomBytes(rs);
            }else{
                throw new ExcecaoObjetoInexistente("Entrada lote " + numeroEntrada + "inexistente");
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return resultado;
        }catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeResultSet(rs);
            closeStatement(psBusca);
            // The connection is released according to the auto-begin flag of this method's own
            // StatementAutoBegin, apart from the one held by the caller that is mapping the outer
            // row.
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return resultado;
        
    }    
}
