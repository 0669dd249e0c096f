package com.fensaro.services.dal.relacional.tiposGenericos;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TimesOutBDRel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.util.EstruturaPaginaRelacional;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.FactoryErrorCodHolder;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.TratadorErrosDalSql;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

/**
 *
 * Diante da necessidade de uma API proxima do ambiente transacional por um lado, e ao mesmo tempo
 * amigavel para o aprompt por outro, esta classe tenta abstrair ao maximo aspectos gratuitos de uma
 * API para o acesso ao SGBD relacional, facilitando desta forma o uso, alem de centralizar pontos de
 * multithread - sincronizacao. Todas as demais classes que implementam APIs para o Relacional devem
 * necessariamente herdar desta.
 * 
 * 
 */
public abstract class RepositorioRelacionalGenerico implements IntRepositorioGeral {

	private AcopladorBDRelacional acopladorAPIRel;
	private String idfBancoFisico;
	private String idfBancoLogico;
	private TratadorErrosDalSql tratadorErrosSql;

	private static final String SP_PROXIMO_SEQUENCIAL = "SP_PROXIMO_SEQUENCIAL";
	private static final String NOME_CAMPO_NUM_VERSAO = "NUMERO_VERSAO";

	/*
	 * Quando este parametro existe nas constantes gerais, o processo de obtencao
	 * dos sequenciais devera ser executado via select-update.
	 */
	private final String ATUALIZA_SEQUENCIAIS_VIA_SELECT_UPDATE = "ATUALIZA_SEQUENCIAIS_VIA_SELECT_UPDATE";
	
	private static final String CONSULTA_VAL_SEQUENCIAL = "CONSULTA_VAL_SEQUENCIAL";
	private static final String INCREMENTA_SEQUENCIAL = "INCREMENTA_SEQUENCIAL";

	static Class classeDate;
	
	/**
	 * classe responsavel pela autorizacao de execucao de uma operacao
	 * uma vez que este e o responsavel por abrir ou nao transacao
	 * acompanhada das informacoes cabiveis
	 */
	public class StatementAutoBegin {
		private boolean autoBegin;
		private Statement statement;
		private Connection conn;

		public boolean getAutoBegin() {
			return autoBegin;
		}

		/**
		 * The plain Statement is created lazily and reused on later calls. getPreparedStatement
		 * creates a new statement on each call, and the caller must close it.
		 */
		public Statement getStatement() throws SQLException {
			if (statement == null) {
				statement = conn.createStatement();
			}
			return statement;
		}

		public PreparedStatement getPreparedStatement(String comandoSql) throws SQLException {
			return conn.prepareStatement(comandoSql);
		}
		

		public Connection getConnection() {
			return conn;
		}

		StatementAutoBegin(boolean autoBegin, Connection conn) {
			this.autoBegin = autoBegin;
			this.conn = conn;
		}
	}
	

    
	/**
	 * The error-code holder is resolved from the physical bank identifier at construction time. If
	 * no holder exists for that bank, construction fails with ExcecaoErroCAD.
	 */
	protected RepositorioRelacionalGenerico(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		acopladorAPIRel = AcopladorBDRelacional.getMyInstance();
		setIdfBancoLogico(idfBancoLogico);
		setIdfBancoFisico(idfBancoFisico);
		try {
			tratadorErrosSql = new TratadorErrosDalSql(FactoryErrorCodHolder.getErroCodHolder(getIdfBancoFisico()));
		}catch(ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD(e);
		}
	}

    
	protected AcopladorBDRelacional getAcopladorAPIRel() {
		return acopladorAPIRel;
	}

    
	protected String getIdfBancoFisico() {
		return idfBancoFisico;
	}

    
	protected String getIdfBancoLogico() {
		return idfBancoLogico;
	}

    
	/**
	 * Returns the connection wrapped with the auto-begin flag. Callers must pass getAutoBegin() to
	 * procAutoBeginBusca or closeConnectionAutoBegin, usually in a finally block, or the
	 * transaction opened here stays open.
	 */
	protected StatementAutoBegin getStatementAutoBegin() throws ExcecaoErroCAD {
		Connection con = null;
		boolean autoBegin = false;

		try {
			// 999: nenhuma transacao aberta para o banco
			if (acopladorAPIRel.getStatusTransacao(getIdfBancoLogico(), getIdfBancoFisico()) == 999) {
				acopladorAPIRel.beginTransaction(6, getIdfBancoFisico(), getIdfBancoLogico(), getTimeOutBancoLogico());
				autoBegin = true;
			}
			con = acopladorAPIRel.getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			StatementAutoBegin retorno = new StatementAutoBegin(autoBegin, con);
			return retorno;
		} catch (ExcecaoLocal e) {
			// A transaction is rolled back only if it was opened in this call; a transaction the
			// caller already had is left untouched when getting the connection fails.
			if (autoBegin) {
				try {
					acopladorAPIRel.rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
				} catch (Exception ex) {
				}
			}
			throw new ExcecaoErroCAD(e);
		}
	}

    
	private void setIdfBancoFisico(String newIdfBancoFisico) {
		idfBancoFisico = newIdfBancoFisico;
	}

    
	private void setIdfBancoLogico(String newIdfBancoLogico) {
		idfBancoLogico = newIdfBancoLogico;
	}

	public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave) throws ExcecaoCADFatal, ExcecaoObjetoInexistente{
        	
		if (chave == null) {
			throw new ExcecaoCADFatal("Null value for chave in RECORD VERSION CHECKING operation");
		}

		// An empty template code means the relational mapper does no version check here, so the
		// record is reported as not updated and no query is run. Subclasses turn the check on by
		// overriding getCodigoTemplateChecaVersao and preencheValoresChave together.
		if (getCodigoTemplateChecaVersao().trim().equals("")) {
			//Versao nao tratada para mapeador relacional
			//Fazer checking de versao plugado no repositorio
			//especializado (que sabera tratar os requisitos)
			return true;
		}

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		boolean autoBegin = false;
		boolean consOK = true;
		boolean existe = true;
		boolean res = true;

		try {
			String comando = getTemplate(getCodigoTemplateChecaVersao());
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(comando);
			preencheValoresChave(chave, psConsulta);

			resConsulta = psConsulta.executeQuery();

			if (resConsulta.next()) {
				// Versions are compared only when a row comes back: a matching number gives true,
				// any other gives false. When no row is found, existe is cleared and
				// ExcecaoObjetoInexistente is thrown only after the finally block has closed the
				// statement and ended any auto-begun transaction.
				res = (resConsulta.getInt(1) == versaoEmAtualizacao);
			} else {
				existe = false;
			}
		} 
		catch (SQLException e) {
			// The mapped exception is rethrown as ExcecaoCADFatal; the return false below runs
			// only if levantaExcecaoMapeada returns without throwing. consOK stays true on this
			// path, so an auto-begun transaction is committed rather than rolled back.
			try {
				getTratadorErrosSql().levantaExcecaoMapeada("", e);
			} catch (ExcecaoErroCAD ex) {
				throw new ExcecaoCADFatal("", ex);
			}
			return false;
		}  catch (Exception e) {
			consOK = false;
			throw new ExcecaoCADFatal("", e);
		} finally {
				closeResultSet(resConsulta);
                closeStatement(psConsulta);
                
				// Failures while ending the auto-begun transaction are swallowed so that they
				// never hide the exception or result produced by the try block.
				try {
					procAutoBeginBusca(autoBegin, consOK);
				} catch (Exception ee) {
				}

		}

		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return res;
	}

        
	private long getTimeOutBancoLogico() {
		// Falls back to 3000 when TimesOutBDRel has no parseable value for the logical bank. The
		// stack trace is printed and construction is not interrupted.
		long timeOut = 3000L;
		try {
			timeOut = Integer.parseInt(TimesOutBDRel.getDescricao(idfBancoLogico));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeOut;
	}

	private Dado getDado(Object valorDado) throws ExcecaoErroCAD {

		Dado dadoRetorno;
		if (valorDado != null) {
			if (valorDado instanceof java.math.BigDecimal) {
				DadoCSIBigDecimal dadoCSIBigDecimal = new DadoCSIBigDecimal();
				// The CSIBigDecimal is built from the decimal's string form, for example "12.50",
				// so the scale read from the database is kept.
				dadoCSIBigDecimal.setValor(new CSIBigDecimal(valorDado+""));
				dadoRetorno = dadoCSIBigDecimal;
			} else if (valorDado instanceof String) {
				DadoString dadoStr = new DadoString();
				dadoStr.setValor((String) valorDado);
				dadoRetorno = dadoStr;
			} else if ( (classeDate == null ? (classeDate = carregaClasse("java.util.Date")) : classeDate).isInstance(valorDado) ) {
				Date objetoDate = (Date) valorDado;
				DadoData dadoData = new DadoData();
				// Only the millisecond instant is kept and passed through java.sql.Date before
				// conversion to the CSI Data type.
				dadoData.setValor(transformaData(new java.sql.Date(objetoDate.getTime())));
				dadoRetorno = dadoData;
			}
			else if (valorDado instanceof Boolean) {
				DadoBoolean dadoBoolean = new DadoBoolean();
				dadoBoolean.setValor((Boolean)valorDado);
				dadoRetorno = dadoBoolean;
			}
			else {
				// Types other than BigDecimal, String, Date and Boolean are rejected, so an
				// Integer or Long column makes the whole row fail. A null column value maps to a
				// null Dado.
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("tipo valor ainda nao suportado: " + valorDado.getClass().getName()+"valorDado: "+valorDado));
			}
		} else {
			dadoRetorno = null;
		}

		return dadoRetorno;
	}

	
	/**
	 * @param nomesColunas nomes das colunas do set.
	 * @param resultSetEntrada
	 * @return
	 */
	protected QueryLine montaResultQuery(String[] nomesColunas, ResultSet resultSetEntrada)
			throws ExcecaoErroCAD {

        QueryLine linhaTemp = null;
        String nomeColunaTemp = null;
        
		try {
			linhaTemp = new QueryLine();
			for (int i = 0; i < nomesColunas.length; i++) {
				nomeColunaTemp = nomesColunas[i];
				Object objetoColuna = resultSetEntrada.getObject(nomeColunaTemp);
				linhaTemp.adicionaColuna(getDado(objetoColuna));
			}
		}
		catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("","Nome Coluna" + nomeColunaTemp,e));
		}

		return linhaTemp;
	}

	/**
	 * Coloca o valor Integer no Preparement Statement para ps.setNull caso o valor seja null
	 * caso contrario, utiliza o setInt.
	 * Util para facilitar o uso de Integers (wrappers) em PreparementStatment. Em algumas APIs eh
	 * necessario utilizar setNull passando o tipo do dado (p.ex.: int=4). Nesta situacao, para
	 * nao duplicar tal verificacao, usar este metodo
	 * @param ps
	 * @param posicao
	 * @param valor
	 * @throws SQLException
	 *
	 */
	protected void setIntPreparementStatement(PreparedStatement ps, int posicao, Integer valor) throws SQLException {

		if (valor == null) {
			ps.setNull(posicao, Types.INTEGER);
		} else {
			ps.setInt(posicao, valor.intValue());
		}

	}

	/**
	 * Coloca o valor Long no Preparement Statement para ps.setNull caso o valor seja null
	 * caso contrario, utiliza o setLong.
	 * Util para facilitar o uso de Integers (wrappers) em PreparementStatment. Em algumas APIs eh
	 * necessario utilizar setNull passando o tipo do dado (p.ex.: int=4). Nesta situacao, para
	 * nao duplicar tal verificacao, usar este metodo
	 * @param ps
	 * @param posicao
	 * @param valor
	 * @throws SQLException
	 */
	protected void setLongPreparementStatement(PreparedStatement ps, int posicao, Long valor) throws SQLException {

		if (valor == null) {
			// A null Long is bound as Types.INTEGER, the same SQL type used for null Integers.
			ps.setNull(posicao, Types.INTEGER);
		} else {
			ps.setLong(posicao, valor.longValue());
		}
	}

	/**
	 * Transforma uma data no formato CSI para java.sql.Date
	 * 
	 * @param dataCSI Data no formato CSI
	 * @return
	 */
	protected java.sql.Date toSqlDate(Data dataCSI) throws ExcecaoErroCAD {
		return ConversorTiposBanco.toSqlDate(dataCSI);
	} 
    
 	/**
 	 * Builds an SQL IN-style tuple as literal text. With quotes, single quotes are doubled, so
 	 * {"a","O'B"} gives ('a','O''B'); without quotes, {"1","2"} gives (1,2). A null or empty array
 	 * gives "", and a null element is written as the word null, inside quotes when usaAspas is
 	 * true.
 	 */
 	protected String getTuplaValores(String[] valores, boolean usaAspas) throws ExcecaoErroCAD{ 
 		
 		StringBuffer strBuffer = new StringBuffer();

 		if ((valores != null) && (valores.length > 0)){

 			strBuffer.append("(");
 			int qtdValores = valores.length;
 			
 			for (int i = 0; i < qtdValores; i++) {
 				String valorCorrente = (String) valores[i];
 				if (usaAspas){
 					if (valorCorrente != null) {
 						valorCorrente = valorCorrente.replace("'", "''");
 					}
 					if (i > 0) {
 						strBuffer.append(",'");
 						strBuffer.append(valorCorrente);
 						strBuffer.append("'");
 					} else {
 						strBuffer.append("'");
 						strBuffer.append(valorCorrente);
 						strBuffer.append("'");
 					}
 				} else {
 					if (i > 0) {
 						strBuffer.append(",");
 						strBuffer.append(valorCorrente);
 					} else {
 						strBuffer.append(valorCorrente);
 					}
 				}
 			}
 			
 			strBuffer.append(")");
 		}

 		return strBuffer.toString();
 	}
 	
 	/**
	 * @param nomesColunas nomes das colunas do set.
	 * @param resultSetEntrada
	 * @return
	 */
	protected QueryLineLigth montaQueryLineLigth(String[] nomesColunas, ResultSet resultSetEntrada) throws ExcecaoErroCAD {

        QueryLineLigth linhaTemp = null;
        String nomeColunaTemp = null;
        
		try {
			linhaTemp = new QueryLineLigth();
			for (int i = 0; i < nomesColunas.length; i++) {
				nomeColunaTemp = nomesColunas[i];
				Object objetoColuna = resultSetEntrada.getObject(nomeColunaTemp);

                // Unlike montaResultQuery, other column types are added as returned by the driver
                // and nothing is rejected. Only BigDecimal and Date values are converted.
                if (objetoColuna instanceof java.math.BigDecimal){
                    BigDecimal objBigDecimal = (BigDecimal)objetoColuna;
				    objetoColuna = new CSIBigDecimal(objBigDecimal.toString());
                }else if (objetoColuna instanceof java.util.Date){
                    Date objetoDate = (Date)objetoColuna;
                    objetoColuna = transformaData(new java.sql.Date(objetoDate.getTime()));
                }
				linhaTemp.adicionaColuna(objetoColuna); 
			}
		}
		catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("","Nome Coluna" + nomeColunaTemp,e));
		} 

		return linhaTemp;
	}
    
    protected TratadorErrosDalSql getTratadorErrosSql(){
        return tratadorErrosSql;
    }

	public static void main(String[] args) {
		try {

			// Manual check that a date survives conversion to SQL date and back to the CSI Data
			// type; empty bank identifiers are passed to a concrete repository.
			com.fensaro.services.dal.relacional.totalizadores.RepositorioRelacionalSaldoMovimento repGen = new com.fensaro.services.dal.relacional.totalizadores.RepositorioRelacionalSaldoMovimento("","");
			Data dataCSI = null;

			java.sql.Date dataSql = ConversorTiposBanco.toSqlDate(new Data()); //Hoje
			System.out.println("---> Data SQL: " + dataSql);

			dataCSI = new Data(repGen.transformaData(dataSql));

			System.out.println("---> Data CSI: " + dataCSI.dataToString());
			System.out.println("---> Data CSI: " + new java.sql.Date(dataCSI.valorMilissegundos()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    protected void closeResultSet(ResultSet rs) {
        
        if (rs != null) {
            try {
              rs.close();
            } catch (Exception e) {
            }
        }
    }
    
    protected void closeResultSets(ResultSet[] rs) {
        if (rs != null){
            for (int i = 0; i < rs.length; i++) {
                closeResultSet(rs[i]);
            }
        }
    }

	
	/**
	 * dada a asserttiva de usar auto begin nos metodos de busca, efetiva o commit, caso
	 * auto comit tenha sido utilizado e nada de errado tenha acontecido. Caso contrario, faz
	 * o rollback, se tiver sido utilizado auto begin
	 * @param autoBegin
	 * @param consOK: true caso todo o processo de busca tenha sido bem sucedido sem excecoes 
	 * @throws ExcecaoErroCAD
	 */
	protected void procAutoBeginBusca(boolean autoBegin, boolean consOK) throws ExcecaoErroCAD{
		// This does nothing unless the caller opened the transaction. When the commit fails, a
		// rollback is attempted and the original commit error is rethrown; a rollback after a
		// failed search never throws.
		if (autoBegin) {
			if(consOK) {
				try{
					getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());
				}catch (ExcecaoLocal e) {
					try{
						getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}catch (Exception ex) {
					}
					
					throw new ExcecaoErroCAD(e);			
				}		
			}else {
				try{
					getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
				}catch (Exception ex) {
				}
			}
		}
	}

	   /**
	    * Fecha conexao base por meio de commit (rollback em caso de falha) - util em procedimentos auto begin
	    * @param autoBegin
	    * @throws ExcecaoErroCAD
	    */
	   protected void closeConnectionAutoBegin(boolean autoBegin) throws ExcecaoErroCAD{
	       // Commits only a transaction this caller auto-began, and rolls back on commit failure.
	       // There is no path that rolls back without first trying a commit.
	       if (autoBegin) {
	           try{
	               getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());
	           }catch (ExcecaoLocal e) {
	               try{
	                   getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
	               }catch (Exception ex) {
	               }
	   			throw new ExcecaoErroCAD(e);			
	           }		               		               
	       }
	   }

    
    protected void closeStatement(Statement stmt) {
        
        if (stmt != null) {
            try {
            	stmt.close();
             	// Setting the parameter to null affects only the local copy; the caller's
             	// reference still points to the closed statement. The same holds for the array in
             	// closeStatements and for conn in closeConnection.
             	stmt = null;
            } catch (Exception e) {
            }
        }
    }

    
    protected void closeStatements(Statement[] stmts) {
        
        if (stmts != null) {
            for(int i=0; i < stmts.length; i++) {
                closeStatement(stmts[i]);
            }
            stmts = null;
        }
    }

    
    protected Data transformaData(java.util.Date dataJava) throws ExcecaoErroCAD {
		return ConversorTiposBanco.transformaData(dataJava);
	}
    
    
    protected EstruturaPaginaRelacional getNewEstruturaPaginacao(ResultSet rs, Statement stmt, IntMapeadorResultSetObjeto mapeador) throws ExcecaoErroCAD {
        
        try {
            return new EstruturaPaginaRelacional(rs, stmt, mapeador);
        } catch(ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    protected EstruturaPaginaRelacional getNewEstruturaPaginacao(ResultSet rs, Statement stmt, IntMapeadorResultSetObjeto mapeador, boolean usarContadorLinhas) throws ExcecaoErroCAD {
        
        try {
            return new EstruturaPaginaRelacional(rs, stmt, mapeador, usarContadorLinhas);
        } catch(ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

	/**
	 * Obtém a próxima constante sequencial de uma determinada tabela
	 * @param idfTabela
	 * @return
	 */
	protected long getProximoSequencial(int idfTabela, Connection con) throws ExcecaoErroCAD {
		long proxSeq;

		/*
		 * Verifica se a obtencao dos sequenciais sera via select-update (novo)
		 * Ou via procedure (antigo) - Default
		 */
		try {
			// The select-update path runs only when the constant exists in ParametrosGerais;
			// otherwise the stored procedure is used. An ErroP2k raised while checking the
			// constant also falls back to the procedure.
			if(ParametrosGerais.existeConstante(ATUALIZA_SEQUENCIAIS_VIA_SELECT_UPDATE)) {
				proxSeq = getProximoSequencial_ViaSelect(idfTabela, con);
			}else {
				proxSeq = getProximoSequencial_ViaProcedure(idfTabela, con);				
			}
		}catch(ErroP2k e) { //Nao deve acontecer
			proxSeq = getProximoSequencial_ViaProcedure(idfTabela, con);
		}

		return proxSeq;
	}

    
	/**
	 * Retorna o Template de SQL informado no Properties:
	 * Ex.: consultaPerfisAtivos=select * from "+"empresas
	 * consultaPerfisAtivos -> código-identificador ao valor
	 * select * from "+"empresas -> SQL simples, sem variáveis de BIND
	 * @param codTemplate
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	protected String getTemplate(String codTemplate) throws ExcecaoErroCAD {
        
		try {
            String sql = GerenciadorTemplateStatement.getTemplate(codTemplate);
            return sql;
		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

    
	/**
	 * @return codigo de template que contenha query SQL que ira fornecer o numero de versao do registro
	 * a ser atualizado.
	 */	
	protected String getCodigoTemplateChecaVersao(){
		return "";
	}

        
	protected String getNomeCampoVersao(){
		return NOME_CAMPO_NUM_VERSAO;
	}

        
	/**
	 * Preenche os valores da chave em psConsulta. A ordem de preenchimento eh em funcao do template para
	 * checagem de versao associado ao objeto na classe especializada.
	 * @param chave <Chave> contendo os valores dos atributos que compoem a chave 
	 * @param psConsulta PreparedStatement a ser preenchido
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement psConsulta) throws ExcecaoErroCAD{
		return;
	}
    
    protected long getProximoSequencial_ViaProcedure(int idfTabela, Connection con) throws ExcecaoErroCAD {
    	
        long proxSeq = 0;

        CallableStatement calStmt = null;
        String comando = "";
        // The transaction check runs before the call, but the CallableStatement is prepared on the
        // connection passed in, not on the one held by stmtAutoBegin. When this call auto-begins,
        // the finally block commits that transaction after the procedure runs.
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK    = true;
			
        try {
        	//Busca e executa a procedure que retorna o proximo sequencial.
        	comando  = GerenciadorTemplateStatement.getTemplate(SP_PROXIMO_SEQUENCIAL);
        	calStmt = con.prepareCall(comando);
        	calStmt.setInt(1,idfTabela);
        	// Parameter 1 is the table identifier and parameter 2 is the NUMERIC output read back
        	// as a long.
        	calStmt.registerOutParameter(2,java.sql.Types.NUMERIC);
        	calStmt.execute();
        	proxSeq = calStmt.getLong(2);
        }catch(ExcecaoObjetoInexistente e) {
        		throw new ExcecaoErroCAD(e);
        }catch (SQLException e) {
        	// levantaExcecaoMapeada is expected to throw; if it returns instead, proxSeq keeps its
        	// initial 0.
        	getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }finally{
            closeStatement(calStmt);
			procAutoBeginBusca(autoBegin, consOK);
        }
        return proxSeq;
    }

    private long getProximoSequencial_ViaSelect(int idfTabela, Connection con) throws ExcecaoErroCAD {

    	long proxSeq = 0;

    	PreparedStatement pstmtSelect   = null;
        ResultSet rsSelectSeq 			= null;
    	PreparedStatement pstmtUpdate   = null;
        
    	String comando = "";
    	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    	boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK    = true;
			
        try {

        	//Obter sequencial corrente
            comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_VAL_SEQUENCIAL);
            pstmtSelect = con.prepareStatement(comando);
            pstmtSelect.setInt(1,idfTabela);
            rsSelectSeq = pstmtSelect.executeQuery();

            if(rsSelectSeq.next()) {
            	proxSeq = rsSelectSeq.getLong("valor_sequencial");
            }else { //O registro deve ja estar previamente incluido
            	throw new ExcecaoErroCAD(new ExcecaoCADFatal("Nao existe entrada na tabela de sequenciais para o identificador: "+idfTabela));
            }

            //Incrementar sequencial
            proxSeq+=1;
            comando  = GerenciadorTemplateStatement.getTemplate(INCREMENTA_SEQUENCIAL);
        	pstmtUpdate = con.prepareStatement(comando);
            pstmtUpdate.setInt(1,idfTabela);
        	pstmtUpdate.execute();

        }catch(ExcecaoObjetoInexistente e) {
    		throw new ExcecaoErroCAD(e);
        }catch (SQLException e) {
        	getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }catch (Throwable e){
        	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            // Resources are closed before the transaction is ended. Because consOK is never
            // cleared, an auto-begun transaction is committed here, and a commit failure rolls
            // back and throws from the finally block.
            closeResultSet(rsSelectSeq);
            closeStatement(pstmtSelect);
            closeStatement(pstmtUpdate);
			procAutoBeginBusca(autoBegin, consOK);
        }
        
        return proxSeq;         

    }
	
	
	/***
	 * Fecha conexao
	 * @param conn
	 */
	protected void closeConnection(Connection conn){
		
		if (conn != null){
			try {
				conn.close();
				conn = null;
			} catch (SQLException erro){
				CSIDebug.println(getClass().getName() + " :: ERRO :: " + erro);
				conn = null;
			}	
		}
	}

	
	/**
	 * Da commit na conexao
	 * @param conn
	 */
	protected void commit(Connection conn) throws ExcecaoErroCAD{
		
		// A null connection is ignored. A commit failure is rethrown, unlike rollback below, which
		// only logs.
		if (conn != null){
			try {
				conn.commit();
			} catch(SQLException erro) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}

		}
	}


	/**
	 * Da rollback na conexao
	 * @param conn
	 */
	protected void rollback(Connection conn){
		
		if (conn != null){
			try {
				conn.rollback();
			} catch (SQLException erro){
				CSIDebug.println(getClass().getName() + " :: ERRO :: " + erro);
				conn = null;
			}
		}
	}    
	
	/**
	 * A missing class is turned into NoClassDefFoundError, an Error, so getDado does not have to
	 * declare it.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    
}
