package com.fensaro.services.dal.relacional.parametrizacoesOperacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioMacroOperacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

/**
 * Classe RepositorioMacroOperacaoRelacional implementa um repositório relacional para MacroOperacao, armazenando seus objetos num banco relacional.
 */

public class RepositorioMacroOperacaoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioMacroOperacao
{

    private static final String BUSCA_ELEM_FLUXO_FILHO   = "BUSCA_ELEM_FLUXO_FILHO";
    private static final String BUSCA_ELEM_FLUXO_PAI     = "BUSCA_ELEM_FLUXO_PAI";
    private static final String BUSCA_MACRO_OPERACAO     = "BUSCA_MACRO_OPERACAO";
    private static final String BUSCA_TODOS_MACRO_OPERACAO     = "BUSCA_TODOS_MACRO_OPERACAO";
    private static final String CONSULTA_MACRO_OPERACAO     = "CONSULTA_MACRO_OPERACAO";
    private static final String DELETE_MACRO_OPERACAO        = "DELETE_MACRO_OPERACAO";
    private static final String INSERT_ELEMENTO_FLUXO             = "INSERT_ELEMENTO_FLUXO";
    private static final String INSERT_MACRO_OPERACAO             = "INSERT_MACRO_OPERACAO";
    private static final String UPDATE_MACRO_OPERACAO     = "UPDATE_MACRO_OPERACAO";

    /**
    * Constrói um repositório relacional. Neste caso,
    * todas as operações sobre o repositório serão feitas no banco relacional de nome idfBancoFisico.
    * @param idfBancoLogico identificação do banco lógico
    * @param idfBancoFisico identificação do banco relacional
    */

    public RepositorioMacroOperacaoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);
    }

    /**
     * Listar todas as macro operações
     * @return Collection Macro Operações Pesquisada
     * @throws ExcecaoObjetoInexistente caso a macro operação não exista
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     */
    
    public Collection busca() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
    	 try {
    		Collection retorno = new Vector();
 		    PreparedStatement psBusca = null;
 		    ResultSet resBusca = null;
 		    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
 		    boolean autoBegin = stmtAutoBegin.getAutoBegin();
 		    boolean consOK = true;
 		    MacroOperacao opcao = null;
 		    boolean existe = false;
 		 try {
 			Connection con = stmtAutoBegin.getConnection();
 			psBusca = con .prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_MACRO_OPERACAO));
 			resBusca = psBusca.executeQuery();
 			while (resBusca.next()) {
 				opcao = getObjeto(resBusca);
 				retorno.add(opcao);
				existe = true;
 			}
 	    	// An empty table counts as a failed query for the auto-begin handling and then becomes
 	    	// ExcecaoObjetoInexistente, never an empty collection.
 	    	if(!existe)
 	    		consOK = false;
 		} catch (SQLException eSql) {
 			// The mapped-exception helper is expected to throw; the return null is reached only if
 			// it does not.
 			getTratadorErrosSql().levantaExcecaoMapeada("", eSql);
 			return null;
 		} catch (Exception eGeral) {
 			consOK = false;
 			throw new ExcecaoErroCAD(new ExcecaoLocal("", eGeral));
 		} finally {
 			closeResultSet(resBusca);
 			closeStatement(psBusca);
 			// The finally block runs after a value is returned from the loop too, so auto-begin
 			// handling always sees the final consOK. It is false when nothing was found or on a
 			// non-SQL error.
 			procAutoBeginBusca(autoBegin, consOK);
 		}
 		if (!existe)
 			throw new ExcecaoObjetoInexistente();
 		return (Collection) retorno;
 		 }catch ( Throwable erroInesperado ) { 
     		 throw relancaErro( erroInesperado ); 
     	 }//--fim do try global
	}

    /**
     * Verificar se a macro operação existe
     * @param chave Chave string com o código da macro operação
     * @return boolean Existe ou Não
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     */

    public boolean consulta (Chave chave) throws ExcecaoErroCAD
    {
    	 try {
    		 if (chave == null) {
    			 throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MacroOperacao ChaveString in EXISTS operation"));
    		 }
    		 if (!(chave instanceof ChaveString))
    			 return false;
    		 ChaveString chaveString = (ChaveString) chave;
    		 PreparedStatement psConsulta = null;
    		 ResultSet resConsulta = null;
    		 StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    		 boolean autoBegin = stmtAutoBegin.getAutoBegin();
    		 boolean consOK = true;
    		 try {
    			 Connection con = stmtAutoBegin.getConnection();
    			 psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(CONSULTA_MACRO_OPERACAO));
    			 psConsulta.setString(1, chaveString.getValor());
    			 resConsulta = psConsulta.executeQuery();
    			 if (resConsulta.next()) {
    				 // The query is expected to return a count in column 1. Any value above zero
    				 // counts as existing, and a missing row counts as not existing.
    				 return resConsulta.getInt(1) > 0;
    			 } else {
    				 return false;
    			 }
    		 } catch (SQLException eSql) {
    			 getTratadorErrosSql().levantaExcecaoMapeada("", eSql);
    			 // A mapped SQL error is expected to throw. If it does not, the lookup reports
    			 // false.
    			 return false;
    		 } catch (Exception eGeral) {
    			 consOK = false;
    			 throw new ExcecaoErroCAD(new ExcecaoLocal("", eGeral));
    		 } finally {
    			 closeResultSet(resConsulta);
    			 closeStatement(psConsulta);
    			 procAutoBeginBusca(autoBegin, consOK);
    		 }
    	 }catch ( Throwable erroInesperado ) { 
    		 throw relancaErro( erroInesperado ); 
    	 }//--fim do try global
    }

    /**
     * Excluir uma macro operação
     * @param chave chave string com o código da macro operação
     * @throws ExcecaoObjetoInexistente caso a macro operação não exista
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     * @throws ExcecaoIntegridadeReferencial Erro de integridade referencial
     */
    
    public void exclui (Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
    {
        if (chave == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MacroOperacao ChaveString in DELETE operation"));
        }
        if (!(chave instanceof ChaveString))
        {
            throw new ExcecaoObjetoInexistente();
        }
        ChaveString chaveString = (ChaveString) chave;
        PreparedStatement psDelete = null;
        int rows = 0;
        try
        {
          
        	// Writes take a connection straight from the coupler and bypass the auto-begin wrapper
        	// used by the reads, so no procAutoBeginBusca is done here.
        	Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(),this.getIdfBancoLogico());
            psDelete = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_MACRO_OPERACAO));
            psDelete.setString(1, chaveString.getValor());
            rows = psDelete.executeUpdate();
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
        }
        catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeStatement(psDelete);
        }
        // Zero affected rows means the key was not found. This check is reached only when no
        // exception escaped the try block.
        if (rows == 0)
        {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Método principal da classe.
     */

    public static void main(String[] args)
    {
    }
    /**
     * Define um campo CSIBigDecimal
     * @param indice Posição do campo no statement
     * @param pstmt Statement ainda não executado
     * @param valor Valor a ser configurado no campo
     * @return PreparedStatement O próprio statement recebido
     * @throws SQLException Exception genérica do Banco
     */
    
    private PreparedStatement setCSIBigDecimal(int indice, PreparedStatement pstmt, CSIBigDecimal valor) throws SQLException {
     
    	
       // The value is sent as a double, so decimal digits beyond double precision are lost. Null
       // becomes SQL NULL of type DOUBLE.
       if(valor != null){
      		pstmt.setDouble(indice,valor.doubleValue());
	   } else{
		 pstmt.setNull(indice,Types.DOUBLE);
      }
      return pstmt;
    }

    /**
     * Altera uma macro operação
     * @param objeto MacroOperacao Objeto macro operação
     * @throws ExcecaoObjetoInexistente Exceção caso a macro operação não exista
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     */
    
    public void atualiza (MacroOperacao objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        if (objeto == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MacroOperacao in UPDATE operation"));
        }
        PreparedStatement psUpdate = null;
        int rows = 0;
        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(),this.getIdfBancoLogico());
            String template   = GerenciadorTemplateStatement.getTemplate(UPDATE_MACRO_OPERACAO);
            psUpdate = con.prepareStatement(template);
            setCampos(objeto, psUpdate, false);
            rows = psUpdate.executeUpdate();
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        }
        catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeStatement(psUpdate);
        }
        // When the update matches no row, including one where the WHERE clause checks the version,
        // it is reported as nonexistent, not as a conflict.
        if (rows == 0)
        {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Busca uma macro operação
     * @param chave ChaveString Código da macro operação
     * @return MacroOperacao Objeto macro operação passada por chave
     * @throws ExcecaoObjetoInexistente Exceção caso a macro operação não exista
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     */

    public MacroOperacao busca (Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
    	 try {
    		MacroOperacao objRet = null;
 		    if (chave == null) {
 		    	 throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MacroOperacao ChaveString in SEARCH operation"));
 		    }
 		    if (!(chave instanceof ChaveString)) {
 		    	throw new ExcecaoObjetoInexistente();
 		    }
 		    ChaveString chaveString = (ChaveString) chave;
 		    PreparedStatement psBusca = null;
 		    ResultSet resBusca = null;
 		    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
 		    boolean autoBegin = stmtAutoBegin.getAutoBegin();
 		    boolean consOK = true;
 		    boolean existe = false;
 		    try {
 		    	Connection con = stmtAutoBegin.getConnection();
 		    	psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_MACRO_OPERACAO));
 		    	psBusca.setString(1, chaveString.getValor());
 		    	resBusca = psBusca.executeQuery();
 		    	if (resBusca.next()) {
 		    		objRet = getObjeto(resBusca);
 		    		existe = true;
 		    	} else {
 		    		// A missing row also marks consOK false, so auto-begin handling treats "not
 		    		// found" the same as a failed query.
 		    		consOK = false;
	    				existe = false;
 		    	}
 		    } catch (SQLException eSql) {
 		    	getTratadorErrosSql().levantaExcecaoMapeada("", eSql);
 		    	return null;
 		    } catch (Exception eGeral) {
 		    	consOK = false;
 		    	throw new ExcecaoErroCAD(new ExcecaoLocal("", eGeral));
 		    } finally {
 		    	closeResultSet(resBusca);
 		    	closeStatement(psBusca);
 		    	procAutoBeginBusca(autoBegin, consOK);
 		    }
 		    if (!existe)
 		    	throw new ExcecaoObjetoInexistente();
    		return objRet;
    	 }catch ( Throwable erroInesperado ) { 
   		 throw relancaErro( erroInesperado ); 
   	 }//--fim do try global
    }

    /**
     * Busca um elemento de fluxo da macro operação
     * @param chave ChaveString Código do elemento de fluxo da macro operação
     * @param ehPai true para buscar o elemento pai, false para buscar um elemento filho
     * @return ElementoFluxo Objeto elemento de fluxo
     * @throws ExcecaoObjetoInexistente Exceção caso o elemento de fluxo não exista
     * @throws ExcecaoErroCAD Exceção genérica do CAD
     */

    public ElementoFluxo buscaElementoFluxo (Chave chave, boolean ehPai) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
    	 try {
    		ElementoFluxo objRet = null;
 		    ElementoFluxo fluxoDefault = null;
 		    ElementoFluxo fluxoAltrn1 = null;
 		    ElementoFluxo fluxoAltrn2 = null;
 		    if (chave == null) {
 		    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ElementoFluxo ChaveString in SEARCH operation"));
 		    }
 		    if (!(chave instanceof ChaveString))
 	    		throw new ExcecaoObjetoInexistente();
 		    ChaveString chaveString = (ChaveString) chave;
 		    PreparedStatement psBusca = null;
 		    ResultSet resBusca = null;
 		    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
 		    boolean autoBegin = stmtAutoBegin.getAutoBegin();
 		    boolean consOK = true;
 		    boolean existe = false;
 		    try {
 		    	Connection con = stmtAutoBegin.getConnection();
 		    	// Only the root is searched with the parent template; every child reached from it
 		    	// uses the child template, since the recursive calls below pass false.
 		    	if (ehPai) {
 		    		psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_ELEM_FLUXO_PAI));
 		    	} else {
 		    		psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_ELEM_FLUXO_FILHO));
 		    	}
 		    	psBusca.setString(1, chaveString.getValor());
 		    	resBusca = psBusca.executeQuery();
 		    	if (resBusca.next()) {
 		    		String operacao            = resBusca.getString("DESCRICAO");
 	    			String codigo              = resBusca.getString("COD_ELEMENTO_FLUXO");
 	    			// The column is read twice, once for the null test and once for the key. A
 	    			// non-null code whose child row is missing makes the recursive call throw
 	    			// ExcecaoObjetoInexistente, which fails the whole parent lookup.
 	    			if (resBusca.getString("COD_FLUXO_DEFAULT") != null) {
 	    				// Recursion follows COD_FLUXO_DEFAULT, COD_FLUXO_ALTRN1 and
 	    				// COD_FLUXO_ALTRN2 depth first. A cycle among these codes in the table
 	    				// recurses with no depth limit, and each level holds its own open
 	    				// statement until its children return.
 	    				fluxoDefault = buscaElementoFluxo(new ChaveString(resBusca.getString("COD_FLUXO_DEFAULT")), false);
 	    			}
 	    			if (resBusca.getString("COD_FLUXO_ALTRN1") != null) {
 	    				fluxoAltrn1  = buscaElementoFluxo(new ChaveString(resBusca.getString("COD_FLUXO_ALTRN1")), false);
 	    			}
 	    			if (resBusca.getString("COD_FLUXO_ALTRN2") != null) {
 	    				fluxoAltrn2  = buscaElementoFluxo(new ChaveString(resBusca.getString("COD_FLUXO_ALTRN2")), false);
 	    			}
 	    			objRet = new ElementoFluxo(codigo,fluxoDefault,fluxoAltrn1,fluxoAltrn2,operacao);
 	    			existe = true;
 		    	} else {
 		    		consOK = false;
 		    		existe = false;
 		    	}
 		    } catch (SQLException eSql) {
 		    	getTratadorErrosSql().levantaExcecaoMapeada("", eSql);
 		    	return null;
 		    } catch (Exception eGeral) {
 		    	consOK = false;
 		    	throw new ExcecaoErroCAD(new ExcecaoLocal("", eGeral));
 		    } finally {
 		    	closeResultSet(resBusca);
 		    	closeStatement(psBusca);
 		    	procAutoBeginBusca(autoBegin, consOK);
 		    }
 		    if (!existe)
 			    throw new ExcecaoObjetoInexistente();
    		return objRet;
    	 }catch ( Throwable erroInesperado ) { 
    		 throw relancaErro( erroInesperado ); 
    	 }//--fim do try global
    }

    /**
     * Método que setas o objeto macro operação
     * @param ResultSet rs Resultado da requisição da tabela
     * @throws Exception genérica
     * @return MacroOperacao Retorno o MacroOperacao Objeto
     */

    private MacroOperacao getObjeto (ResultSet rs) throws Exception
    {
    	MacroOperacao   objRet             = null;
    	String          codigoOperacao     = null;
    	ElementoFluxo   fluxo              = null;
    	codigoOperacao = rs.getString("COD_MACRO_OPERACAO");
    	// The value read here is discarded; the read only touches the column.
    	rs.getString("OPERACAO");
    	// Each macro operation row triggers a nested query for its root flow element, and that
    	// recurses through the whole tree, so listing N operations opens at least N extra
    	// statements on the same connection while the outer ResultSet is still open.
    	fluxo = buscaElementoFluxo(new ChaveString(rs.getString("COD_ELEMENTO_FLUXO")), true);
    	objRet = new MacroOperacao(codigoOperacao, fluxo);
    	// Reading DATA_HORA_ALTR with getDate drops the time of day.
    	objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate("DATA_INIC_VALIDADE")));
    	objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate("DATA_HORA_ALTR")));
    	objRet.setNumeroVersao(rs.getInt("NUMERO_VERSAO"));
    	return objRet;
    }

    /**
     * Insere uma macro operação
     * @param objeto MacroOperacao Macro operação a ser incluída.
     * @throws ExcecaoObjetoJaExistente Exceção lançada caso a macro operação já exista.
     * @throws ExcecaoErroCAD
     */

    public void inclui (MacroOperacao objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {
        if (objeto == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MacroOperacao in INSERT operation"));
        }
        PreparedStatement psInsert = null;
        try {
        	Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(),this.getIdfBancoLogico());
            String template   = GerenciadorTemplateStatement.getTemplate(INSERT_MACRO_OPERACAO);
            psInsert = con.prepareStatement(template);
            setCampos(objeto, psInsert, true);
            psInsert.executeUpdate();

            // Recupera o fluxo associado
            objeto.getFluxo();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        } catch (Exception e) {
        	e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(psInsert);
        }
    }

    /**
     * Insere um elemento de fluxo da macro operação
     * @param con Conexão usada na inclusão
     * @param objetoPai ElementoFluxo Elemento de fluxo pai, ou null.
     * @param objeto ElementoFluxo Árvore de elementos de fluxo a ser incluída.
     * @param codMacro Código da macro operação.
     * @param desc Descrição do elemento de fluxo.
     * @throws ExcecaoObjetoJaExistente Exceção lançada caso o elemento de fluxo já exista.
     * @throws ExcecaoErroCAD
     */

    public void incluiElementoFluxo (Connection con, ElementoFluxo objetoPai, ElementoFluxo objeto, String codMacro, String desc) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {
        if (objeto == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ElementoFluxo in INSERT operation"));
        }
        PreparedStatement psInsert = null;
        try
        {
            String template = GerenciadorTemplateStatement.getTemplate(INSERT_ELEMENTO_FLUXO);
            // Prints the template to stdout on every node inserted.
            System.out.println("%%%%%%%%%%%%% " + template);
            psInsert = con.prepareStatement(template);

            // Cria antes os filhos
            if (objeto.getOpcaoDefault() != null)
            {
                // Inclui a opção default
                incluiElementoFluxo(con, objeto, objeto.getOpcaoDefault(), codMacro, desc);
            }

            if (objeto.getAlternativaUm() != null)
            {
                // Inclui a alternativa um
                incluiElementoFluxo(con, objeto, objeto.getAlternativaUm(), codMacro, desc);
            }

            if (objeto.getAlternativaDois() != null)
            {
                // Inclui a alternativa dois
                incluiElementoFluxo(con, objeto, objeto.getAlternativaDois(), codMacro, desc);
            }

            psInsert.setString(1, codMacro);
            psInsert.setString(2, desc);
            if (objetoPai != null)
            {
                // Parameter 3 holds the parent's key, or an empty string for the root, so the root
                // row is stored with "" rather than NULL. Every later parameter is one position
                // higher than in the four-argument overload.
                psInsert.setString(3, objetoPai.getChaveString());
            }
            else
            {
                psInsert.setString(3, "");
            }
            psInsert.setString(4, objeto.getCodigo());
            psInsert.setString(5, objeto.getOperacao());

            if (objeto.getOpcaoDefault() != null)
            {
                psInsert.setString(6, objeto.getOpcaoDefault().getCodigo());
            }
            else
            {
                // setString with null binds SQL NULL, which lets the reader skip a missing branch
                // through its != null check.
                psInsert.setString(6, null);
            }

            if (objeto.getAlternativaUm() != null)
            {
                psInsert.setString(7, objeto.getAlternativaUm().getCodigo());
            }
            else
            {
                psInsert.setString(7, null);
            }

            if (objeto.getAlternativaDois() != null)
            {
                psInsert.setString(8, objeto.getAlternativaDois().getCodigo());
            }
            else
            {
                psInsert.setString(8, null);
            }

            // Realiza a inclusão do elemento de fluxo pai
            psInsert.executeUpdate();
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeStatement(psInsert);
        }
    }

    /**
     * Insere um elemento de fluxo da macro operação
     * @param con Conexão usada na inclusão
     * @param objeto ElementoFluxo a ser incluído
     * @param codMacro Código da macro operação.
     * @param desc Descrição do elemento de fluxo.
     * @throws ExcecaoObjetoJaExistente Exceção lançada caso o elemento de fluxo já exista.
     * @throws ExcecaoErroCAD
     */

    public void incluiElementoFluxo (Connection con, ElementoFluxo objeto, String codMacro, String desc) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {
        if (objeto == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ElementoFluxo in INSERT operation"));
        }
        PreparedStatement psInsert = null;
        try
        {
            String template = GerenciadorTemplateStatement.getTemplate(INSERT_ELEMENTO_FLUXO);
            System.out.println("%%%%%%%%%%%%% " + template);
            psInsert = con.prepareStatement(template);

            // Cria antes os filhos
            if (objeto.getOpcaoDefault() != null)
            {
                // Inclui a opção default
                incluiElementoFluxo(con, objeto.getOpcaoDefault(), codMacro, desc);
            }

            if (objeto.getAlternativaUm() != null)
            {
                // Inclui a alternativa um
                incluiElementoFluxo(con, objeto.getAlternativaUm(), codMacro, desc);
            }

            if (objeto.getAlternativaDois() != null)
            {
                // Inclui a alternativa dois
                incluiElementoFluxo(con, objeto.getAlternativaDois(), codMacro, desc);
            }

            // This overload binds no parent column, so the template must have exactly seven
            // placeholders here. The eight-argument overload uses the same INSERT_ELEMENTO_FLUXO
            // template with eight, so at most one of the two overloads can match the template
            // text.
            psInsert.setString(1, codMacro);
            psInsert.setString(2, desc);
            psInsert.setString(3, objeto.getCodigo());
            psInsert.setString(4, objeto.getOperacao());

            if (objeto.getOpcaoDefault() != null)
            {
                psInsert.setString(5, objeto.getOpcaoDefault().getCodigo());
            }
            else
            {
                psInsert.setString(5, null);
            }

            if (objeto.getAlternativaUm() != null)
            {
                psInsert.setString(6, objeto.getAlternativaUm().getCodigo());
            }
            else
            {
                psInsert.setString(6, null);
            }

            if (objeto.getAlternativaDois() != null)
            {
                psInsert.setString(7, objeto.getAlternativaDois().getCodigo());
            }
            else
            {
                psInsert.setString(7, null);
            }

            // Realiza a inclusão do elemento de fluxo pai
            psInsert.executeUpdate();
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeStatement(psInsert);
        }
    }

    /**
     * Método que setas os campos do Objeto macro operação
     * @param MacroOperacao objeto Objeto com a macro operação
     * @param PreparedStatement ps Statement a ser preenchido
     * @param boolean inclusao Indica se a operação é de inclusão
     * @throws Exception genérica
     */
    private void setCampos (MacroOperacao objeto, PreparedStatement ps, boolean inclusao) throws Exception
    {
        int     posicao       = 1;
        // A single timestamp is taken so that every date defaulted in one call gets the same
        // value.
        long    dataSistema   = System.currentTimeMillis();
        java.sql.Date dataInclusao = new java.sql.Date (dataSistema);

        //Fluxo
        ps.setString(posicao++, objeto.getFluxo().getCodigo());

        ps.setInt(posicao++, objeto.getNumeroVersao());

        com.fensaro.info.datas.Data inicioValidade = objeto.getDataInicioValidade();

        // Parameter positions move with the mode. An insert binds: flow code, version, validity
        // start, inclusion date, last change, key, description, which is 7 values. An update skips
        // the validity start and binds 6, so the UPDATE template must expect one fewer
        // placeholder.
        if (inclusao && inicioValidade != null)
        {
            ps.setDate(posicao++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
        }
        else if (inclusao && inicioValidade == null)
        {
            // With no validity start on insert, the current date is stored as the start, so the
            // start and the inclusion date match.
            ps.setDate(posicao++, dataInclusao);
        }

        // This is always the current time truncated to a java.sql.Date. It is bound on both insert
        // and update, so an update also overwrites this column with today.
        ps.setDate(posicao++, dataInclusao);

        com.fensaro.info.datas.Data ultimaAlteracao = objeto.getDataUltimaAlteracao();

        if (ultimaAlteracao != null)
        {
            ps.setDate(posicao++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
        }
        else
        {
            ps.setDate(posicao++, dataInclusao);
        }

        ps.setString(posicao++, objeto.getChaveString());
        ps.setString(posicao++, objeto.getDescricao());
    }
    //Retornar excessao de massa sem poluir o fluxo de excessao da camada.---------
    private static <T extends Throwable> RuntimeException   relancaErro( Throwable erro ) throws T { 
    	// Sneaky rethrow: the unchecked cast to the type parameter lets any Throwable, checked
    	// ones included, leave a method that declares only ExcecaoErroCAD or
    	// ExcecaoObjetoInexistente, with its original type and stack intact. The call site's
    	// "throw" only satisfies the compiler; this method never returns.
    	throw (T)erro; 
    }
}//--fim da classe RepositorioMacroOperacaoRelacional.
