/*
 * Stores and reads currency records in a relational table, running SQL text that getTemplate
 * returns for each command code. The read methods consulta, busca and buscaPorNome run on the
 * connection from getStatementAutoBegin and always pass the auto-begin flag and a success flag to
 * procAutoBeginBusca in a finally block; inclui, atualiza, exclui and getIdentificador take their
 * connection from getAcopladorAPIRel instead. getObjeto turns each result row into a MoedaSimples
 * or a Moeda according to the TIPO_MOEDA column. setCampos binds statement parameters in the fixed
 * order the insert and update templates expect. SQLExceptions go to getTratadorErrosSql for
 * mapping, and any other exception is wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.moedas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Relies on RepositorioRelacionalGenerico for templates, connections, sequence numbers and the
 * close helpers; the two protected methods near the end give it the version-check template code
 * and bind a key.
 */
public class RepositorioMoeda extends RepositorioRelacionalGenerico implements IntRepositorioMoeda { 
    /**
     * Command codes handed to getTemplate, which returns the SQL text prepared for each operation.
     */
    static final String BUSCA_MOEDA = "BUSCA_MOEDA";
    static final String BUSCA_MOEDA_TODOS = "BUSCA_MOEDA_TODOS";
    static final String CONSULTA_MOEDA = "CONSULTA_MOEDA";
    static final String DELETE_MOEDA = "DELETE_MOEDA";
    static final String INSERT_MOEDA = "INSERT_MOEDA";
    /**
     * Values stored in TIPO_MOEDA: setCampos writes one of them as parameter 1, and getObjeto
     * compares them case-insensitively to choose which class to build.
     */
    static final String MOEDA = "M";
    static final String MOEDA_SIMPLES = "S";
    static final String UPDATE_MOEDA = "UPDATE_MOEDA";
    static final String BUSCA_MOEDA_POR_NOME = "BUSCA_MOEDA_POR_NOME";
    static final String BUSCA_VERSAO_REG_MOEDA = "BUSCA_VERSAO_REG_MOEDA";

    // Foreing Keys
    static final String COD_ERRO_FK_EXC_MOEDA = "INTREF_MOEDA_FORMASRECEBIMENTO";
    static final String FK_MOEDA_COMPONENTE_EXC = "fk_Moed_Comp_Moed";
    static final String FK_MOEDA_FORMA_EXC = ""; 
    static final String FK_MOEDA_PAIS_EXC = ""; 

    /**
     * Passed to getProximoSequencial by getIdentificador to pick the sequence.
     */
    static final int IDF_TB_MOEDA = 1007; // Tabela Moeda

    public RepositorioMoeda(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
    }

    /**
     * Reports whether a currency code exists by reading a number from the first column of the
     * first row; a null key throws, and a key that is not a ChaveString gives false without
     * touching the database.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
        if (chave == null) { 
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda ChaveString in EXISTS operation"));
        } 
        // Unlike busca and exclui, which throw ExcecaoObjetoInexistente for a foreign key type,
        // this only answers false.
        if (chave instanceof ChaveString == false) { 
            return false;
        } 
        ChaveString chaveLocal = (ChaveString)chave;
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;
        // Taken before the try so the finally block can always hand the original auto-begin flag
        // to procAutoBeginBusca.
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psConsulta = con.prepareStatement(getTemplate(CONSULTA_MOEDA));
            psConsulta.setString(1,chaveLocal.getValor());
            resConsulta = psConsulta.executeQuery();
            // No row means false; otherwise a count of 0 gives false and a count of 1 or more
            // gives true.
            if (resConsulta.next() == false) return false;
            return (resConsulta.getInt(1) > 0);
        } catch (SQLException e) {
            // If the mapper returns instead of throwing, the caller gets false.
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return false;
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally { 
    	    closeResultSet(resConsulta);
    		closeStatement(psConsulta);
    		// consOK is still true when no row came back; only a non-SQL exception sets it false,
    		// which differs from busca.
    		procAutoBeginBusca(autoBegin,consOK);                 
        }
    }

    /**
     * Deletes the row for the code in a ChaveString key and throws ExcecaoObjetoInexistente when
     * no row was removed.
     */
    public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
        if (chave == null) { 
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda Chave in DELETE operation"));
        } 

        if (chave instanceof ChaveString == false) throw new ExcecaoObjetoInexistente();
        ChaveString chaveDel = (ChaveString)chave;        
        PreparedStatement psDelete = null;
        int rows = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psDelete = con.prepareStatement(getTemplate(DELETE_MOEDA));
            psDelete.setString(1,chaveDel.getValor());
            rows = psDelete.executeUpdate();
        } catch (SQLException e) {
            // The constraint-to-error-code table is passed along so the handler can turn a
            // constraint name into an application error code.
            getTratadorErrosSql().levantaExcecaoEmExclusao("",e,TAB_FK_COD_ERRO);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally {
            closeStatement(psDelete);
        }
        // rows is still 0 if the SQLException handler returned without throwing, so that path also
        // ends in ExcecaoObjetoInexistente.
        if (rows == 0) throw new ExcecaoObjetoInexistente();
    }
    /**
     * Lists every currency as a Vector; an empty table throws ExcecaoObjetoInexistente and does
     * not return an empty collection.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        return wrapppedBusca(BUSCA_MOEDA_TODOS,null);
    }
    
    /**
     * Manual run: reads currency "001" through ConcentradorCadastrosP2K, then inserts, updates,
     * checks, lists and looks it up in this repository, each in its own transaction; any step that
     * throws is printed and rolled back, and the next step still runs.
     */
    public static void main(String [] args){
        String CHAVE = "001";
    	try{
    	    ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
    	    
    	    IntRepositorioMoeda repositorio          = FabricaDALGeral.getCadastroMoeda();
            IntBancoProdutos bd                      = FabricaDALGeral.getBancoProdutos();
            Moeda moeda = null;;
            
            concP2k.getCadastroBancoProdutos().beginTransaction(6) ;

            moeda = concP2k.getCadastroMoeda().busca(new ChaveString("001"));
            
            concP2k.getCadastroBancoProdutos().commitTransaction();  
            
            System.out.println("\n"+ ":::: Peguei a Moeda do OO: "+ moeda);

            try {
                System.out.println("\n"+ ":::: Iniciando inclusão MOEDA no relacional: "+ moeda);
                bd.beginTransaction(7);
                repositorio.inclui(moeda);
                bd.commitTransaction();
                System.out.println("\n:::::: Acabei de Incluir a Moeda no Banco Relacional");
            } catch (Exception e) {
            	System.out.println(""+ "\n:::::: (Inclusao) Ja existe no banco....");
    			e.printStackTrace();
			  	bd.rollbackTransaction();
            }
            try {
                System.out.println(""+ "\n:::: Iniciando alteração MOEDA no relacional: "+ moeda);
                bd.beginTransaction(7);
                repositorio.atualiza(moeda);
                bd.commitTransaction();
                System.out.println("\n:::::: Acabei de Alterar MOEDAl no Banco Relacional");                
            } catch (Exception e) {
            	System.out.println(""+ "\n::::::  (Atualizacao) Nao existe no banco....");
    			e.printStackTrace();
			  	bd.rollbackTransaction();
            }

            try {
                System.out.println(""+ "\n:::: Iniciando consulta de MOEDA no relacional: ");
                bd.beginTransaction(6);
                System.out.println("Existe Moeda: "+ repositorio.consulta(new ChaveString("001")));
                bd.commitTransaction();
            } catch (Exception e) {
            	System.out.println(""+ "\n::::::  Nao existe no banco....");
    			e.printStackTrace();
			  	bd.rollbackTransaction();
            }
            
            try {
                System.out.println(""+ "\n:::: Iniciando consulta MOEDA geral no relacional: "+ moeda);
                bd.beginTransaction(6);
                bd.commitTransaction();
                Vector resposta = (Vector)repositorio.busca();
                
                
                // Every element is printed as a MoedaSimples, and the extra text fields only when
                // the element is a full Moeda.
                for(int i=0; i<resposta.size(); i++){
                    MoedaSimples novo = (MoedaSimples)resposta.elementAt(i);
                    System.out.println(""+ "\n:::::: Busquei Moeda no Banco Relacional");
                    System.out.println(""+ "\n:::::: Codigo: " + novo.getCodigo());
                    System.out.println(""+ "\n:::::: Data validade: " + novo.getDataInicioValidade().toString());
                    System.out.println(""+ "\n:::::: Data alteracao: " + novo.getDataUltimaAlteracao().toString());
                    System.out.println(""+ "\n:::::: Numero Versao: " + novo.getNumeroVersao());
                    System.out.println(""+ "\n:::::: Valor Conversao: " + novo.getValorConversao().toString());
                    
                    if(novo instanceof Moeda){
                        Moeda nova = (Moeda)novo;
                        System.out.println(""+ "\n:::::: Descricao: " + nova.getDescricao());
                        System.out.println(""+ "\n:::::: Mascara: " + nova.getMascara());
                        System.out.println(""+ "\n:::::: Nome: " + nova.getNome());
                        System.out.println(""+ "\n:::::: Nome Fracao: " + nova.getNomeFracao());
                        System.out.println(""+ "\n:::::: Nome Fracao Plural: " + nova.getNomeFracaoPlural());
                        System.out.println(""+ "\n:::::: Nome Plural: " + nova.getNomePlural());
                        System.out.println(""+ "\n:::::: Simbolo: " + nova.getSimbolo());                        
                    }
                }
            } catch (Exception e) {
            	System.out.println(""+ "\n::::::  (Delecao) Nao existe no banco....");
    			e.printStackTrace();
			  	bd.rollbackTransaction();
            }
            
            try {
                System.out.println(""+ "\n:::: Iniciando busca de MOEDA no relacional: "+ moeda);
                bd.beginTransaction(6);
                MoedaSimples novo = (MoedaSimples)repositorio.busca(new ChaveString("001"));
                bd.commitTransaction();
                System.out.println(""+ "\n:::::: Busquei Moeda no Banco Relacional");
                System.out.println(""+ "\n:::::: Codigo: " + novo.getCodigo());
                System.out.println(""+ "\n:::::: Data validade: " + novo.getDataInicioValidade().toString());
                System.out.println(""+ "\n:::::: Data alteracao: " + novo.getDataUltimaAlteracao().toString());
                System.out.println(""+ "\n:::::: Numero Versao: " + novo.getNumeroVersao());
                System.out.println(""+ "\n:::::: Valor Conversao: " + novo.getValorConversao().toString());
                
                if(novo instanceof Moeda){
                    Moeda nova = (Moeda)novo;
                    System.out.println(""+ "\n:::::: Descricao: " + nova.getDescricao());
                    System.out.println(""+ "\n:::::: Mascara: " + nova.getMascara());
                    System.out.println(""+ "\n:::::: Nome: " + nova.getNome());
                    System.out.println(""+ "\n:::::: Nome Fracao: " + nova.getNomeFracao());
                    System.out.println(""+ "\n:::::: Nome Fracao Plural: " + nova.getNomeFracaoPlural());
                    System.out.println(""+ "\n:::::: Nome Plural: " + nova.getNomePlural());
                    System.out.println(""+ "\n:::::: Simbolo: " + nova.getSimbolo());                        
                }
            } catch (Exception e) {
            	System.out.println(""+ "\n::::::  Nao existe no banco....");
    			e.printStackTrace();
			  	bd.rollbackTransaction();
            }
            
        } catch (Exception e){
            e.printStackTrace();
        }
    }    
    
    /**
     * Updates the row whose code is bound last by setCampos; with inclusao false, no
     * start-of-validity date is bound, so the update template takes 13 parameters.
     */
    public void atualiza(MoedaSimples elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (elemento == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda in UPDATE operation"));
        }
        PreparedStatement psUpdate = null;
        int rows = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psUpdate = con.prepareStatement(getTemplate(UPDATE_MOEDA));
            setCampos(elemento,psUpdate,false);
            rows = psUpdate.executeUpdate();

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally {
    		closeStatement(psUpdate);
        }
        // Zero affected rows, including the case where the SQL handler returned without throwing,
        // is reported as a missing currency.
        if (rows == 0) throw new ExcecaoObjetoInexistente();
    }
    /**
     * Loads one currency by code. A row whose TIPO_MOEDA is neither "M" nor "S" makes getObjeto
     * return null, and that null is returned as is.
     */
    public MoedaSimples busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (chave == null) { 
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MOeda ChaveString in SEARCH operation"));
        } 
        if (chave instanceof ChaveString == false) {
            throw new ExcecaoObjetoInexistente();
        } 
        MoedaSimples moeda = null;
        ChaveString chaveLocal = (ChaveString)chave;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(BUSCA_MOEDA));
            psBusca.setString(1,chaveLocal.getValor());
            resBusca = psBusca.executeQuery();
            if (resBusca.next()) {
			    moeda = getObjeto(resBusca);
			    existe = true;
            } else {
            	// A missing row is passed to procAutoBeginBusca as an unsuccessful read.
            	consOK = false;
		        existe = false;
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
        } catch (Exception e) {
            consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally { 
	    	closeResultSet(resBusca);
	  		closeStatement(psBusca);
    		procAutoBeginBusca(autoBegin,consOK);                 
        }
        // Thrown after the finally block, so the statement is already closed and
        // procAutoBeginBusca has already run.
        if (!existe) throw new ExcecaoObjetoInexistente();
        return moeda;
    }
    
    /**
     * Column labels read by getObjeto through ResultSet getters that take a name.
     */
    static final private String CODIGO_MOEDA = "CODIGO_MOEDA";
    static final private String TIPO_MOEDA = "TIPO_MOEDA";
    static final private String NOME = "NOME";
    static final private String DESCRICAO = "DESCRICAO";
    static final private String NOME_PLURAL = "NOME_PLURAL";
    static final private String SIMBOLO_MOEDA = "SIMBOLO_MOEDA";
    static final private String NOME_FRACAO = "NOME_FRACAO";
    static final private String NOME_FRACAO_PLURAL = "NOME_FRACAO_PLURAL";
    static final private String MASCARA = "MASCARA";
    static final private String VALOR_CONV_DEFAULT = "VALOR_CONV_DEFAULT";
    static final private String NUMERO_VERSAO = "NUMERO_VERSAO";
    static final private String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";   
    static final private String DATA_HORA_ALT = "DATA_HORA_ALTR";     

    /**
     * Reads the columns both types share first, then builds the object by type: "S" gives a
     * MoedaSimples with code, dates, version and conversion value; "M" also fills the seven text
     * fields. Any other value, including SQL NULL, returns null, because equalsIgnoreCase(null) is
     * false. Example: tipo "m" matches MOEDA and yields a Moeda.
     */
    private MoedaSimples getObjeto(ResultSet rs) throws Exception {
        
        String descricao = rs.getString(DESCRICAO);
        String codigo = rs.getString(CODIGO_MOEDA);
        String tipo = rs.getString(TIPO_MOEDA);
        int numeroVersao = rs.getInt(NUMERO_VERSAO);
        // The conversion value is read as text and turned into a CSIBigDecimal; SQL NULL is kept
        // as a null value, not zero.
        String valor = rs.getString(VALOR_CONV_DEFAULT);
        
        if(MOEDA_SIMPLES.equalsIgnoreCase(tipo)){
            MoedaSimples moeda = new MoedaSimples();
            moeda.setCodigo(codigo);
            moeda.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
            moeda.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));  
            moeda.setNumeroVersao(numeroVersao);
            if(valor != null)
                moeda.setValorConversao(new CSIBigDecimal(valor));
            else
                moeda.setValorConversao(null);                
            return moeda;
        }else if(MOEDA.equalsIgnoreCase(tipo)){
            Moeda moeda = new Moeda();
            moeda.setCodigo(codigo);
            moeda.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
            moeda.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
            moeda.setDescricao(descricao);
            moeda.setMascara(rs.getString(MASCARA));
            moeda.setNome(rs.getString(NOME));
            moeda.setNomeFracao(rs.getString(NOME_FRACAO));
            moeda.setNomeFracaoPlural(rs.getString(NOME_FRACAO_PLURAL));
            moeda.setNomePlural(rs.getString(NOME_PLURAL));
            moeda.setNumeroVersao(numeroVersao);
            moeda.setSimbolo(rs.getString(SIMBOLO_MOEDA));
            if(valor != null)
                moeda.setValorConversao(new CSIBigDecimal(valor));
            else
                moeda.setValorConversao(null);                
            return moeda;
        }
        return null;
    }

    /**
     * Inserts the currency with inclusao true, so the start-of-validity date is bound as well. A
     * duplicate or constraint error goes to levantaExcecaoEmInclusao, and the affected-row count
     * is not checked.
     */
    public void inclui(MoedaSimples elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if (elemento == null) { 
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for FuncaoPerfilUsuario in INSERT operation"));
        } 
        PreparedStatement psInsert = null;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psInsert = con.prepareStatement(getTemplate(INSERT_MOEDA));
            setCampos(elemento,psInsert,true);
            psInsert.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao("",e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally { 
    		closeStatement(psInsert);
        }
    }    

    /**
     * Binds parameters in this order: 1 type, 2 to 8 the text fields, 9 conversion value, 10
     * version, then on insert only the start-of-validity date, then today's date, the last-change
     * date and finally the code. Insert binds 14 parameters and update binds 13.
     */
    private void setCampos(MoedaSimples elemento, PreparedStatement ps, boolean inclusao) throws Exception {
        int i = 1;
        // Today's date is computed once so every slot that falls back to it gets the same value.
        Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
        if(elemento instanceof Moeda){
            Moeda moeda = (Moeda)elemento;
            ps.setString(i++,MOEDA);
            ps.setString(i++,moeda.getNome());
            ps.setString(i++,moeda.getDescricao());
            ps.setString(i++,moeda.getNomePlural());
            ps.setString(i++,moeda.getSimbolo());
            ps.setString(i++,moeda.getNomeFracao());
            ps.setString(i++,moeda.getNomeFracaoPlural());
            ps.setString(i++,moeda.getMascara());
            // A null conversion value makes toString throw NullPointerException, which inclui and
            // atualiza rethrow wrapped in ExcecaoErroCAD.
            ps.setBigDecimal(i++, new BigDecimal(moeda.getValorConversao().toString()));
            ps.setInt(i++,moeda.getNumeroVersao());            
        }else{
            ps.setString(i++,MOEDA_SIMPLES);
            // A simple currency binds SQL NULL for the seven text columns, so the later parameter
            // positions match the Moeda branch.
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setString(i++,null);
            ps.setBigDecimal(i++, new BigDecimal(elemento.getValorConversao().toString()));
            ps.setInt(i++,elemento.getNumeroVersao());
        }

		Data inicioValidade = elemento.getDataInicioValidade();
		// Only on insert: the element's start date if set, otherwise today; on update nothing is
		// bound here and the next index stays at 11.
		if(inclusao && inicioValidade != null)
        	ps.setDate(i++,ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
		else if(inclusao && inicioValidade == null)
        	ps.setDate(i++,dataInclusao);

        // Bound on both insert and update, always with today's date.
        ps.setDate(i++,dataInclusao); 
        
        // sem data de alteração (p. ex. registro ainda não gravado) usa-se a data atual
        Data ultimaAlteracao = elemento.getDataUltimaAlteracao();
        if(ultimaAlteracao != null){
		    ps.setDate(i++,ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
        }else{
            ps.setDate(i++,dataInclusao);
        }

    	// The code is the last parameter in both templates, position 14 on insert and 13 on
    	// update.
    	ps.setString(i++,elemento.getCodigo()); 
    }

    /**
     * Maps the constraint name held in FK_MOEDA_FORMA_EXC to COD_ERRO_FK_EXC_MOEDA; exclui passes
     * it to the delete error handler.
     */
    static final Hashtable TAB_FK_COD_ERRO = new Hashtable();
    static {
        TAB_FK_COD_ERRO.put(FK_MOEDA_FORMA_EXC, COD_ERRO_FK_EXC_MOEDA);
    }

    /**
     * Appends '%' to the given text, so "Re" is bound as "Re%", which in a LIKE comparison matches
     * any name that starts with "Re". A null name throws, and no match throws
     * ExcecaoObjetoInexistente.
     */
    public Collection buscaPorNome(String nome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (nome == null) { 
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda nome in SEARCH BY NAME operation"));
        } 
        return wrapppedBusca(BUSCA_MOEDA_POR_NOME, new String[]{nome+'%'});
    }

    /**
     * Command code of the template that reads a record's version.
     */
    protected String getCodigoTemplateChecaVersao() {
        return BUSCA_VERSAO_REG_MOEDA;
    }
    
    /**
     * Takes the next value of the IDF_TB_MOEDA sequence and returns it as a decimal string, so 42
     * becomes "42"; any failure is wrapped in ExcecaoErroCAD.
     */
    public String getIdentificador()  throws ExcecaoErroCAD {
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            long idf = getProximoSequencial(IDF_TB_MOEDA, con);
            return String.valueOf(idf);
        }catch(Exception ex){
            throw new ExcecaoErroCAD(new ExcecaoLocal("",ex));
        }
    }    
    
    /**
     * Binds the code as parameter 1; any key other than a ChaveString, null included, throws
     * ExcecaoErroCAD.
     */
    protected void preencheValoresChave(Chave chave, PreparedStatement ps)  throws ExcecaoErroCAD {
        if (chave instanceof ChaveString) {
        	ChaveString cs = (ChaveString)chave;
            try {
				ps.setString(1,cs.getValor());
			} catch(SQLException ex) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
			}
        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave"));
        }
    }
    /**
     * Shared by busca() and buscaPorNome: binds each string in parametros to positions 1 through
     * n, binding nothing for a null or empty array, and adds getObjeto's result for every row,
     * including null for an unknown type. Zero rows throw ExcecaoObjetoInexistente after cleanup.
     * If the SQL handler returns instead of throwing, the result is null.
     */
    private Collection wrapppedBusca(String codComando, String[] parametros)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        MoedaSimples moeda = null;
        Collection colecao = new Vector();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(codComando));
            if (parametros != null && parametros.length != 0) {
                for (int i = 0 ; i < parametros.length ; i++) {
                    psBusca.setString(i+1,parametros[i]);
                }
            }
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
 				moeda = getObjeto(resBusca);
				colecao.add(moeda);
                existe = true;
            }
            // As in busca, an empty result reaches procAutoBeginBusca as an unsuccessful read.
            if (!existe) {
            	consOK = false;
		        existe = false;
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
        } catch (Exception e) {
            consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally { 
	        closeResultSet(resBusca);
    		closeStatement(psBusca);
	    	procAutoBeginBusca(autoBegin,consOK);                 
        }
		if (!existe) throw new ExcecaoObjetoInexistente();
        return colecao;

    }
}
