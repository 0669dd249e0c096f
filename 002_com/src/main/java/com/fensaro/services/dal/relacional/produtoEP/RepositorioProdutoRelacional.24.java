package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.io.BufferedWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico 
                                          implements IntRepositorioProduto,
                                                     IntMapeadorResultSetObjeto, 
                                                     IntMapeadorResultSetDadosGerais,
                                                     IntMapeadorResultSetRegistro {
	
	
	/**
     * Metodo que gera uma lista com as linhas E2 do PAF para a loja especificada.
     */
	public Collection geraLinhasArquivoEstoquePorLoja(String codLoja) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
        String template = null;
        int retorno = 0;
        List resultado = new ArrayList();
        ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
                new ConstantesConfiguracao("parametrosGeraisP2K");
            
			con = getAcopladorAPIRel().getMyConnection(6, 
                    getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DO GERAR ARQUIVOS");
			long tempoInicio = System.currentTimeMillis();
			// The function must run first and on the same connection, because the query below
			// reads what it generated.
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			// Parameter 1 is the function's numeric status. Zero means failure, and the error text
			// comes back in parameter 6.
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
            csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
            // Parameters 4 and 5 filter by product codes or descriptions; both null selects every
            // product of the store.
            csProc.setNull(4, Types.VARCHAR);
            csProc.setNull(5, Types.VARCHAR);
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
            
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: " + 
                    (System.currentTimeMillis() - tempoInicio));

			// A zero status becomes a generic Exception so the last catch wraps it as
			// ExcecaoErroCAD with the function's message.
			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DO SELECT");
			
			tempoInicio = System.currentTimeMillis();			
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();

			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: " +
                    (System.currentTimeMillis() - tempoInicio));
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorLoja :: ANTES DA ITERACAO");
			while(rs.next()){
				// The generated data holds other record types too; only rows of type E2 are
				// returned. A null TIPO_REGISTRO would throw here and be wrapped as
				// ExcecaoErroCAD.
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			// The mapped handler is expected to throw. The return is reached only if it does not,
			// and then gives back whatever lines were collected so far.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Statements are closed in every path, but the connection from getMyConnection is not
			// closed here.
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}
    
	/**
	 * Metodo que gera uma lista com as linhas E2 do PAF para a loja e os codigos de produto
	 * especificados.
	 */
	public Collection geraLinhasArquivoEstoquePorCodigo(String codLoja, List codigosProdutos) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		List resultado = new ArrayList();
		ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
				new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6, 
					getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DO GERAR ARQUIVOS");
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
			csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			// Codes are sent as one pipe-separated string, for example [10, 20, 30] becomes
			// "10|20|30". An empty list sends an empty string, not null.
			csProc.setString(4, this.arrayToStringComCaractere(codigosProdutos,"|"));
			csProc.setNull(5, Types.VARCHAR);
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
			
			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DO SELECT");
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorCodigo :: ANTES DA ITERACAO");
			while(rs.next()){
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}

	/**
	 * Metodo que gera uma lista com as linhas E2 do PAF para a loja e as descricoes de produto
	 * especificadas.
	 */
	public Collection geraLinhasArquivoEstoquePorDescricao(String codLoja, List descricoesProdutos) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		List resultado = new ArrayList();
		ResultSet rs = null;
		
		try {
			ConstantesConfiguracao constConfigParamsP2k = 
				new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6, 
					getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DO GERAR ARQUIVOS");
			template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1, Types.NUMERIC);
			csProc.setString(2, codLoja);
			csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			csProc.setNull(4, Types.VARCHAR);
			// Descriptions are joined with "|" as well, so a description that contains a pipe
			// would be split into two entries by the receiving side.
			csProc.setString(5, this.arrayToStringComCaractere(descricoesProdutos,"|"));
			csProc.registerOutParameter(6, Types.VARCHAR);
			csProc.execute();
			retorno =  csProc.getInt(1);
			
			if(retorno == 0){
				String mensagem = csProc.getString(6);
				CSIDebug.println(mensagem);
				throw new Exception(mensagem);
			}
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DO SELECT");
			template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = psBusca.executeQuery();
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoEstoquePorDescricao :: ANTES DA ITERACAO");
			while(rs.next()){
				if (rs.getString("TIPO_REGISTRO").equals("E2")){
					resultado.add(rs.getString("REGISTRO"));
				}
			}
		} catch (SQLException e) {
			CSIDebug.println(e);
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resultado;
	}
	
	/**
	*  Metodo que escreve no writer todas as linhas do PAF geradas para a loja especificada.
	*/
	public boolean geraLinhasArquivoEstoquePorLoja(String codLoja, BufferedWriter bw) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setNull(4, Types.VARCHAR);
				csProc.setNull(5, Types.VARCHAR);
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
					
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				String lineSeparator = System.getProperty("line.separator");
		
				while(rs.next()){
					// A write failure raises IOException, which the generic catch wraps as
					// ExcecaoErroCAD.
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				// Reached only if the SQL error handler does not throw; it returns false even
				// though some lines may already be in the writer.
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			// This is set only after the inner block finishes without an exception or an early
			// return.
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}
	
	/**
	 * Metodo que escreve no writer todas as linhas do PAF geradas para a loja e os codigos
	 * de produto especificados.
	 */
	public boolean geraLinhasArquivoEstoquePorCodigo(String codLoja, List codigosProdutos, BufferedWriter bw) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setString(4, this.arrayToStringComCaractere(codigosProdutos,"|"));
				csProc.setNull(5, Types.VARCHAR);
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
				
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				String lineSeparator = System.getProperty("line.separator");
				
				while(rs.next()){
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}
	
	/**
	 * Metodo que escreve no writer todas as linhas do PAF geradas para a loja e as descricoes
	 * de produto especificadas.
	 */
	public boolean geraLinhasArquivoEstoquePorDescricao(String codLoja, List descricoesProdutos, BufferedWriter bw) throws ExcecaoErroCAD {
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		int retorno = 0;
		boolean resposta = false;
		ResultSet rs = null;
		
		try {
			try {
				ConstantesConfiguracao constConfigParamsP2k = 
					new ConstantesConfiguracao("parametrosGeraisP2K");
				
				con = getAcopladorAPIRel().getMyConnection(6, 
						getIdfBancoFisico(), getIdfBancoLogico());
				
				template = getTemplate("FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE");
				csProc = con.prepareCall(template);
				csProc.registerOutParameter(1, Types.NUMERIC);
				csProc.setString(2, codLoja);
				csProc.setString(3, constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				csProc.setNull(4, Types.VARCHAR);
				csProc.setString(5, this.arrayToStringComCaractere(descricoesProdutos,"|"));
				csProc.registerOutParameter(6, Types.VARCHAR);
				csProc.execute();
				retorno =  csProc.getInt(1);
				
				if(retorno == 0){
					String mensagem = csProc.getString(6);
					CSIDebug.println(mensagem);
					throw new Exception(mensagem);
				}
				
				template = getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = psBusca.executeQuery();
				
				String lineSeparator = System.getProperty("line.separator");
				
				while(rs.next()){
					bw.write(rs.getString("REGISTRO") + lineSeparator);
				}
			} catch (SQLException e) {
				CSIDebug.println(e);
				getTratadorErrosSql().levantaExcecaoMapeada(template, e);
				return resposta;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			
			resposta = true;
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			closeStatement(csProc);
		}
		
		return resposta;
	}
	
	/**
	 * Junta os elementos da lista em uma string, separados pelo caractere informado.
	 */
	private String arrayToStringComCaractere(List lista, String caractere) {

		String stringComPipe = "";
		String carac = "";
		
	    for (int i = 0; i < lista.size(); i++) {
	    	if (i > 0){
	    		carac = caractere;
	    	}
	    	stringComPipe = stringComPipe + carac + lista.get(i);
	    }
	
	    return stringComPipe;
	}

    /**
     * Returns an iterator over the products of the store, ordered by product code. The store code
     * must be numeric, since it is parsed with Integer.parseInt. The result set and statement are
     * handed to the iterator, so they are not closed here.
     */
    public IteratorConsultaRelacional getProdutosEstoquePorLoja(String codigoLoja) throws ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        
        try {
            Connection con = stmtAutoBegin.getConnection();
            
            
            template = getTemplate("CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO");
            
            // The template is left with an open parenthesis, and this suffix closes it before
            // ordering, so the template and this suffix must be changed together.
            template += ") ORDER BY P.COD_PROD";
            
            psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            psBusca.setInt(1, Integer.parseInt(codigoLoja));
            // Fetches 1000 rows per round trip because the result is read forward only through the
            // iterator.
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();

        } catch (SQLException e) {
            CSIDebug.println(e);
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
            
        } catch (Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Only the auto-begin connection handling is closed here; the statement and result set
            // stay open for the iterator.
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        
        IteratorConsultaRelacional iterator = null;
        
        try {
            // Any failure while building the iterator is swallowed, so callers receive null
            // instead of an exception.
            iterator = new IteratorConsultaRelacional(rs, psBusca, this, true); 
        } catch(Exception e) {}
        
        return iterator;    
    }
    
    /**
     * Reads the E3 data for one store and component; when executaProcedure is true the temporary
     * E3 data is regenerated first on the same connection. If several rows come back, each
     * overwrites the previous one, so the last row wins; with no rows the result is null.
     */
    public DadosFiscaisEstoque geraLinhaE3(String codLoja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
    	
    	PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        DadosFiscaisEstoque dadosFiscais = null;
        
        try {
        	Connection con = stmtAutoBegin.getConnection();
        	if(executaProcedure){
        		executaProcedureGeraE3(con, codLoja, componente, dataInicio, dataFim);
        	}
        	
        	psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_TMP_ECF_E3"));
        	psBusca.setString(1, codLoja);
        	psBusca.setString(2, componente);
        	rs = psBusca.executeQuery();
        	
        	while(rs.next()){
        		dadosFiscais = new DadosFiscaisEstoque();
        		DadoString numeroSerie = new DadoString();
        		numeroSerie.setValor(rs.getString("NUM_SERIE_ECF"));
        		dadosFiscais.setNumeroSerie(numeroSerie);
        		DadoString memoriaFiscalAdicional = new DadoString();
        		memoriaFiscalAdicional.setValor(rs.getString("MEMORIA_FISCAL_ADICIONAL"));
        		dadosFiscais.setMemoriaFiscalAdicional(memoriaFiscalAdicional); 
        		
        		DadoString tipoECF = new DadoString();
        		tipoECF.setValor(rs.getString("TIPO_ECF"));
        		dadosFiscais.setTipoECF(tipoECF);
        		
        		DadoString marcaECF = new DadoString();
        		marcaECF.setValor(rs.getString("MARCA_ECF"));
        		dadosFiscais.setMarcaECF(marcaECF);
          
        		DadoString modeloECF = new DadoString();
        		modeloECF.setValor(rs.getString("ID_MODELO_ECF"));
        		dadosFiscais.setModeloECF(modeloECF);
          
        		DadoData dataHoraEstoque = new DadoData();
        		// A null opening date leaves the DadoData without a value instead of failing the
        		// conversion.
        		if (rs.getDate("DATA_ABERTURA") != null) {
        			dataHoraEstoque.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("DATA_ABERTURA")));
        		}
        		dadosFiscais.setDataHoraEstoque(dataHoraEstoque);
        	}
        } catch (SQLException e) {
            CSIDebug.println(e);
            // template is never assigned in this method, so the error mapping receives null.
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            return dadosFiscais;
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
            
        } catch (Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
    	
    	return dadosFiscais;
    }
    
}
