package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {
	
	/**
	 * Busca as restricoes de fechamento associadas a uma transacao.
	 * @param chaveTrans ChaveTransacao - chave da transacao
	 * @param conexao Connection - conexao obtida
	 * @return ConjuntoRestricoesFechamento
	 * @throws ExcecaoErroCAD
	 */
	private ConjuntoRestricoesFechamento buscaRestrFechto(ChaveTransacao chaveTrans, Connection conexao) throws ExcecaoErroCAD {
		ConjuntoRestricoesFechamento conjRest = new ConjuntoRestricoesFechamento();
		PreparedStatement statement = null;
		ResultSet resultado = null;
        String comandoConsulta = "";
        try {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESTR_FECHTO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
		}
		try {
			statement = conexao.prepareStatement(comandoConsulta);
            statement.clearParameters();
			statement.setString(1, chaveTrans.getCodigoLoja());
			statement.setString(2, chaveTrans.getCodigoPdv());
			statement.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
			statement.setInt(4, chaveTrans.getNumero());
			resultado = statement.executeQuery();
            while(resultado.next()) {
				// The key of each restriction uses store, date and PDV from the transaction plus
				// the type in column 8, so two rows of the same type collide; the later row
				// replaces the earlier one through delete and include.
				RestricaoFechamento restrFec = new RestricaoFechamento(chaveTrans.getCodigoLoja(), chaveTrans.getData(), chaveTrans.getCodigoPdv(), resultado.getString(8));
				String lojaRest = resultado.getString(5);
				Data dataRest = ConversorTiposBanco.transformaData(resultado.getDate(6));
				String comRest = resultado.getString(7);
				String tipoRest = resultado.getString(8);
				// The problems are read with the same connection as the outer query while its
				// result set is still open, so the driver has to allow more than one open
				// statement per connection.
				restrFec.setProblemasRestricoes(buscaProbFechto(chaveTrans, lojaRest, dataRest, comRest, tipoRest, conexao));
			    try {
			        conjRest.inclui(restrFec);
			    } catch (ExcecaoObjetoJaExistente e) {
			        try {
			            conjRest.deleta(restrFec.getChave());
			            conjRest.inclui(restrFec);
			        } catch (Exception e1) {
			            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
			        }
			    }
			}
        } catch (com.fensaro.services.exceptions.ExcecaoStringInvalido e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
        } catch (com.fensaro.info.datas.ExcecaoDataInvalida e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DA06", e));
		} catch (SQLException e) {
            // levantaExcecaoMapeada is expected to throw; if it returns, the method goes on and
            // returns whatever restrictions were read so far.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		return conjRest;
	}
	
	/**
	 * Procura a transacao de fechamento de dia de uma loja numa data.
	 * @param loja String - codigo da loja
	 * @param data Data
	 * @return TransFechamentoDia encontrada
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente se nao encontrada
	 */
	public TransFechamentoDia buscaTransFechDia(String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		TransFechamentoDia transFD = null;
		PreparedStatement statement = null;
		ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_TRANS_FD_LOJA_DATA");
    } catch (ExcecaoObjetoInexistente e) {
        throw new ExcecaoErroCAD(e);
		}
		try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
			statement.setString(1, loja);
			statement.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
			// Fixed transaction type code used by this query for the fechamento de dia.
			statement.setInt(3, 66);
			resultado = statement.executeQuery();
            // Only the first row is used; no row means the store has no fechamento de dia on that
            // date.
            if (resultado.next()) {
                transFD = new TransFechamentoDia(resultado.getInt("NSU"), ConversorTiposBanco.transformaData(resultado.getDate("Data_Transacao")), resultado.getString("Numero_Loja"));
                transFD.setIdExecucao(resultado.getString("ID_EXECUCAO"));
			    // An unreadable IND_PROC_AUTOMATICO flag is ignored and the automatic indicator
			    // keeps its default.
			    try {transFD.setAutomatico(ConversorTiposBanco.stringToBoolean(resultado.getString("IND_PROC_AUTOMATICO")));} catch (ExcecaoDadoInvalido e1) {}
                transFD.setStatusExecucao(resultado.getString("STATUS_EXECUCAO"));
			    transFD.setUserFechamento(resultado.getString("USUARIO_FECHAMENTO"));
			    // Restrictions are read before preencheDados, on the same connection as this
			    // query, so the result set stays positioned on the found row.
			    transFD.setRestricoesFechamento(buscaRestrFechto((ChaveTransacao)transFD.getChave(), statement.getConnection()));
			    transFD = (TransFechamentoDia) InstanciadorTransacao.getMyInstance().preencheDados(transFD, resultado);
                sucesso = true;
            } else throw new ExcecaoObjetoInexistente();
        } catch (com.fensaro.info.datas.ExcecaoDataInvalida e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DA06", e));
        } catch (com.fensaro.services.exceptions.ExcecaoStringInvalido e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
		} catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			// Always runs, also on failure; sucesso tells procAutoBeginBusca whether the search
			// ended normally.
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return transFD;
	}
	
    
    /**
     * Verifica se existe alguma transacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param tipo - tipo transacao
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaTransPorLojaDataTipo(String loja, Data data, int tipo) throws ExcecaoErroCAD {
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        boolean result = false;
        String comandoConsulta = "";
        try {
        	// A type of 0 means any type: the query without a type filter is used and only two
        	// parameters are bound.
        	if (tipo != 0) {
        		comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_DATA_TIPO");
        	} else {
        		comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_DATA");
        	}

        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());
        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Tipo = " + tipo);
        	
            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
            pStmtConsulta.clearParameters();
            pStmtConsulta.setString(1, loja);
            pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
        	if (tipo != 0) {
        		pStmtConsulta.setInt(3, tipo);
        	}
            resultSet = pStmtConsulta.executeQuery();
            int qtdLinhas = 0;
            // The query returns a count in column 1; an empty result counts as zero and gives
            // false.
            if (resultSet.next()) {
                qtdLinhas = resultSet.getInt(1);
            }
            if (qtdLinhas > 0) { result = true; }
            else { result = false; }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            // Close failures are ignored so that the connection below is still released.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e1) {
                }
            }
            if (pStmtConsulta != null) {
                try {
                    pStmtConsulta.close();
                } catch (Exception e1) {
                }                
            }
            closeConnectionAutoBegin(autoBegin);
        }
        return result;
    }
    
    /**
     * @param chave
     * @param isProcessadaEP
     * @throws ExcecaoObjetoInexistente
     */
    public void atualizaStatusEP(ChaveTransacao chave, boolean isProcessadaEP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Stores the flag as "S" or "N" in the EP processing column of the transaction.
        wrappedAtualizaTransacaoP2K(chave, "ALTER_PROC_EP", isProcessadaEP ? "S" : "N");
    }

    /**
     * Busca as transacoes de um componente numa data, dentro da faixa de NSU informada.
     * A transacao de fechamento Z, se houver, fica no fim da lista.
     */
    public List buscaPorComponenteData(String loja, String componente, Data data, int nsuInic, int nsuFim)
            throws ExcecaoErroCAD {
        Vector listaRet = new Vector();
        Vector listaNsuTipo = new Vector();
        PreparedStatement psTiposTrans = null;
        ResultSet rsTiposTrans = null;
        String template = "";
        // Starts as true so the finally still calls closeConnectionAutoBegin with true if
        // getStatementAutoBegin itself throws before the real flag is read.
        boolean autoBegin = true;
        TransFechamentoZ transFechoZ = null;
        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();
            template = getTemplate("BUSCA_POR_COMPONENTE_DATA");
            psTiposTrans = con.prepareStatement(template);
            psTiposTrans.setString(1, loja);
            psTiposTrans.setString(2, componente);
            psTiposTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            psTiposTrans.setInt(4, nsuInic);
            psTiposTrans.setInt(5, nsuFim);
            rsTiposTrans = psTiposTrans.executeQuery();
            while (rsTiposTrans.next()) {
                int tipoTrans = rsTiposTrans.getInt(1);
                long nsu = rsTiposTrans.getLong(2);
                listaNsuTipo.addElement(new NsuTipoTrans(nsu, tipoTrans));
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Only an ExcecaoErroCAD whose nested cause is itself an SQLException is re-mapped,
            // using the detail text of the inner exception as the statement text; any other
            // ExcecaoErroCAD is rethrown unchanged.
            if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null) {
                if (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        } catch (Exception e) {
            // The empty code marks a failure that is not SQL nor CAD, such as a template lookup
            // error, wrapped as a local exception.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsTiposTrans);
            closeStatement(psTiposTrans);
            closeConnectionAutoBegin(autoBegin);
        }
        // Tratando todos os tipos de transacao
        for (int i = 0; i < listaNsuTipo.size(); i++) {
            boolean autoBeginInterno = false;
            try {
                StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
                Connection con = stmtAutoBegin.getConnection();
                autoBeginInterno = stmtAutoBegin.getAutoBegin();
                NsuTipoTrans nsuTipo = (NsuTipoTrans) listaNsuTipo.elementAt(i);
                long nsu = nsuTipo.getNsu();
                int tipoTrans = nsuTipo.getTipo();
                // The NSU was read as long but the key holds an int, so a value above
                // Integer.MAX_VALUE would wrap around.
                ChaveTransacao chave = new ChaveTransacao(data, componente, (int) nsu, loja);
                IntMontadorTransacao montadorTrans = null;
                // A type with no mapped builder leaves montadorTrans null and the transaction is
                // skipped, so the returned list can hold fewer entries than NSUs found.
                try {
                    montadorTrans = getMontadorTransacao(tipoTrans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                }
                if (montadorTrans != null) {
                    Transacao trans = montadorTrans.buscaPorChave(chave, con);
                    // A fechamento Z is held back instead of added, so it ends up last in the
                    // list; if more than one is found, only the last one read is kept.
                    if (!(trans instanceof TransFechamentoZ)) {
                        listaRet.addElement(trans);
                    } else {
                        transFechoZ = (TransFechamentoZ) trans;
                    }
                }
            } catch (ExcecaoErroCAD e) {
                // Same unwrapping as the first phase: an SQLException buried two levels inside the
                // ExcecaoErroCAD is passed to the SQL error mapper, anything else is rethrown as
                // is.
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null) {
                    if (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                        template = e.getExcecaoOriginal().getDetalhe();
                        SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                        getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                    } else {
                        throw e;
                    }
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeConnectionAutoBegin(autoBeginInterno);
            }
        }
        // Appending here, after every other transaction, is what puts the fechamento Z at the end
        // of the list.
        if (transFechoZ != null) {
            listaRet.addElement(transFechoZ);
        }
        return listaRet;
    }
    
    
    /**
     * Verifica se existe alguma transacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param componente
     * @param tipo - tipo transacao
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaTransPorLojaDataTipoComp(String loja, Data data, int tipo, String componente) throws ExcecaoErroCAD {
    	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    	boolean autoBegin = stmtAutoBegin.getAutoBegin();
    	PreparedStatement pStmtConsulta = null;
    	ResultSet resultSet = null;
    	boolean result = false;
    	String comandoConsulta = "";
    	try {
    		// As in consultaTransPorLojaDataTipo, a type of 0 drops the type filter and binds only
    		// three parameters.
    		if (tipo != 0) {
    			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_COMPONENTE_DATA_TIPO");
    		} else {
    			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_COMPONENTE_DATA");
    		}

    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::comandoConsulta: " + comandoConsulta);
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Tipo = " + tipo);

    		pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
    		pStmtConsulta.clearParameters();
    		pStmtConsulta.setString(1, loja);
    		pStmtConsulta.setString(2, componente);
    		pStmtConsulta.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
    		if (tipo != 0) {
    			pStmtConsulta.setInt(4, tipo);
    		}
    		resultSet = pStmtConsulta.executeQuery();
    		int qtdLinhas = 0;
    		if (resultSet.next()) {
    			qtdLinhas = resultSet.getInt(1);
    		}
    		if (qtdLinhas > 0) { result = true; }
    		else { result = false; }
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoErroCAD(e);
    	} catch (SQLException e) {
    		getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    	} finally {
    		if (resultSet != null) {
    			try {
    				resultSet.close();
    			} catch (Exception e1) {
    			}
    		}
    		if (pStmtConsulta != null) {
    			try {
    				pStmtConsulta.close();
    			} catch (Exception e1) {
    			}                
    		}
    		closeConnectionAutoBegin(autoBegin);
    	}
    	return result;
    }

    /**
     * Marca a transacao como cancelada.
     * @param chave
     */
    public void marcaComoCancelada(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The status is written as the literal text "cancelada".
        wrappedAtualizaTransacaoP2K(chave, "ALTER_STATUS_TRANS", "cancelada");
    }

    /**
     * @param chave
     * @param codTemplate
     * @param valor1aOcorrencia
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    private void wrappedAtualizaTransacaoP2K(ChaveTransacao chave, String codTemplate, String valor1aOcorrencia)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if(chave != null) {
            String template = null;
            PreparedStatement ps = null;
            int rows = 0;
            try {
                // Takes its own connection and does not release it here; only the statement is
                // closed.
                Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
                template = GerenciadorTemplateStatement.getTemplate(codTemplate);
                ps = con.prepareStatement(template);
                // The first parameter is the new value and the key columns are bound starting at
                // position 2, in the order set by the wrapper.
                ps.setString(1, valor1aOcorrencia);
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 2);
                rows = ps.executeUpdate();
            } catch (SQLException e) {
                getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            } catch (ExcecaoLocal e) {
                throw new ExcecaoErroCAD(e);
            } finally {
                closeStatement(ps);
            }
            // Zero updated rows means no transaction matched the key. When the SQL mapper returns
            // without throwing, rows also stays 0, so the same exception is thrown.
            if (rows <= 0) {
                throw new ExcecaoObjetoInexistente();
            }
        } else {
            // A null key is an error, not a missing object.
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave"));
        }            
    }

    /**
     * Busca o maior NSU de um pdv numa loja e data.
     * @param loja
     * @param data
     * @param pdv
     * @return
     */
    public int buscaIdentificador(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int maxNsu = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            comandoConsulta = GerenciadorTemplateStatement
                    .getTemplate("BUSCA_IDENTIFICADOR");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin()
                    .getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            statement.setString(3, pdv);
            resultado = statement.executeQuery();
            // Assumes an aggregate query that always returns one row; SQL MAX with no match gives
            // NULL, which getInt reads as 0.
            if (resultado.next()) {
                maxNsu = resultado.getInt(1);
                sucesso = true;
            } else
                throw new ExcecaoObjetoInexistente();
        } catch (SQLException e) {
            getTratadorErrosSql()
                    .levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
        return maxNsu;
    }


    /**
     * Verifica se existe alguma movimentacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param comp - componente
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaMovLojaDataComp(String loja, Data data, String comp) throws ExcecaoErroCAD {
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        boolean result = false;
        String comandoConsulta = "";
        try {
            // A null component or "0" (spaces are trimmed) means any component and selects the
            // query without a component filter.
            if (comp == null || comp.trim().equals("0")) {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_MOV_LOJA_DATA");
            } else {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_MOV_LOJA_DATA_COMP");
            }

            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: comp = " + comp);
            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());

            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
            pStmtConsulta.clearParameters();
            // The parameter index moves along so that the date goes to position 2 without a
            // component and to position 3 with one.
            int i=1;
            pStmtConsulta.setString(i++, loja);
            // Must match the test above exactly, or the number of bound parameters would not match
            // the chosen template.
            if (comp!=null && !comp.trim().equals("0")) {
                CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: comp <> " + comp);
                pStmtConsulta.setString(i++, comp);
            }
            pStmtConsulta.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
            resultSet = pStmtConsulta.executeQuery();
            int qtdLinhas = 0;
            if (resultSet.next()) {
                qtdLinhas = resultSet.getInt(1);
            }
            if (qtdLinhas > 0) { result = true; }
            else { result = false; }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e1) {
                }
            }
            if (pStmtConsulta != null) {
                try {
                    pStmtConsulta.close();
                } catch (Exception e1) {
                }                
            }
            closeConnectionAutoBegin(autoBegin);
        }
        return result;
    }
}
