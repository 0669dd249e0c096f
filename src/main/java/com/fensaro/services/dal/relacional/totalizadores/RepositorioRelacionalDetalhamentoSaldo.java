package com.fensaro.services.dal.relacional.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class RepositorioRelacionalDetalhamentoSaldo extends RepositorioRelacionalGenerico implements
                IntRepositorioDetalhamentoSaldo {

        //Definicoes dos nomes dos templateStatement
        private static final String ATUALIZA_MOV_DET_SALDO = "ATUALIZA_MOV_DET_SALDO";
        private static final String BUSCA_MOV_DET_SALDO = "BUSCA_MOV_DET_SALDO";
        private static final String CONSULTA_MOV_DET_SALDO = "CONSULTA_MOV_DET_SALDO";
        private static final String FORMATA_COD_FORMA_MOV_DET_SALDO = "FORMATA_COD_FORMA_MOV_DET_SALDO";
        private static final String INSERT_MOV_DET_SALDO = "INSERT_MOV_DET_SALDO";       
        private static final String BUSCA_DET_SALDO_ATE_DATA = "BUSCA_DET_SALDO_ATE_DATA";       
        private static final String BUSCA_DET_SALDO_ENTRE_DATA = "BUSCA_DET_SALDO_ENTRE_DATA";

        //metodos publicos        
        /***************************************************************************
         * Metodo para atualizar o registro acumulado de detalhamento de saldo
         * com informacoes repassadas em uma estrutura e um saldo.
         * 
         * @param chaveDetalhamento
         *          Estrutura contendo a chave de busca do registro para efetuar a 
         *          atualizacao
         * @param saldo
         *          Valor acumulado a ser atualizado para o registro
         * 
         **************************************************************************/
        public void atualizaDetalhamentoSaldo(ChaveDetalhamentoSaldo chaveDetalhamento,
                        CSIBigDecimal saldo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

                Connection con = null;

                String stmtUpdate = null;
                PreparedStatement pStmt = null;
                try {
                        con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

                        stmtUpdate = getSQLAtualiza();

                        pStmt = con.prepareStatement(stmtUpdate);
                        pStmt.setBigDecimal(1, new BigDecimal(saldo.toString()));
                        pStmt.setDate(2, toSqlDate(chaveDetalhamento.getData()));
                        pStmt.setString(3, chaveDetalhamento.getLoja().trim());
                        pStmt.setString(4, chaveDetalhamento.getCodigoForma());
                        pStmt.setString(5, chaveDetalhamento.getStatus());
                        pStmt.setString(6, chaveDetalhamento.getDetForma());
                        pStmt.setInt(7, Integer.parseInt(chaveDetalhamento.getCodPlano()));
                        pStmt.setString(8, chaveDetalhamento.getDetPlano());

                        int ret = 0;
                        ret = pStmt.executeUpdate();
                        if (ret == 0)
                                throw new ExcecaoObjetoInexistente();
                } catch (ExcecaoObjetoInexistente e) {
                        throw e;
                } catch (ExcecaoLocal e) {
                        throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
                } catch (SQLException e) {
                        if (stmtUpdate == null)
                                throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new ExcecaoLocal("", e));
                        throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new ExcecaoCADFatal("",
                                        stmtUpdate, e));
                } finally {
                        closeStatement(pStmt);
                }
        }

        /***************************************************************************
         * Metodo para buscar os registros acumulados conforme parametros passados
         * por parametro  
         * 
         * @param loja
         *          String - Loja que sera realizado a busca 
         * @param formas
         *          Array com as formas de pagamento que deverao ser consideradas 
         *          para a totalizacoes
         * @param dataMovto
         *          Data especificando o dia em que deseja obter os registros
         * @param status
         *          String - Status dos registros que serao buscados
         * @return
         *          Colecao de DetalhamentoSaldo com os registros retornados
         **************************************************************************/
        public Collection buscaDetalhamentosSaldo(String loja, String[] formas, Data dataMovto,
                        String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                Collection res;
                Connection conn = null;
                PreparedStatement pStmt = null;
                ResultSet rs = null;
                
                //StatementAutoBegin
                StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
                //variaveis para tratamento do autoBegin
                boolean autoBegin = stmtAutoBegin.getAutoBegin();
                boolean consOk = false;
                
                //variaveis para a busca
                String stmtConsulta = "";
                String sqlFormas = formataRepeticaoTemplate(FORMATA_COD_FORMA_MOV_DET_SALDO, ",",
                                formas);

                //obtenho o sql com os dados
                stmtConsulta = getSQLBusca();

                try{
                        stmtConsulta = GerenciadorTemplateStatement.preencheString(stmtConsulta, "$codsFormas$", sqlFormas);

                         // obtem conexao do objeto de autoBegin
                        conn = stmtAutoBegin.getConnection();

                        //Criando o PreparedStatement
                        pStmt = conn.prepareStatement(stmtConsulta);
                        
                        //SETANDO PARAMETROS DA BUSCA
                        pStmt.setString(1, loja);
                        pStmt.setDate(2, toSqlDate(dataMovto));
                        pStmt.setString(3, status);

                        //EXECUTANDO SQL ATRAVES DO PSTMT
                        rs = pStmt.executeQuery();
                        
                        //Montando o resultado
                        res = criaDetalhementoSaldo(rs);
                        
                        //Validando o resultado
                        if(res.size() == 0){
                                consOk = false;
                                throw new ExcecaoObjetoInexistente();
                        }
                        consOk = true;
                }catch(ExcecaoObjetoInexistente e){
                        throw e;
                }catch(SQLException e){
                        throw new ExcecaoErroCAD(new ExcecaoCADFatal(e));
                }catch(ExcecaoLocal e){
                        throw new ExcecaoErroCAD(e);
                }finally{
                        //FECHA RESULSET        
                        closeResultSet(rs);
        
                        //FECHA PREPARED STATEMENT        
                        closeStatement(pStmt);
                        
                        //CONClUI PROCESSO DE AUTO BEGIN        
                        procAutoBeginBusca(autoBegin, consOk);
                }

                // Colecao de DetalhamentoSaldo com os registros retornados
                return res;
        }

        /***************************************************************************
         * Metodo para realizar a consulta se existe um determinado registro de 
         * acumulo de detalhamento de saldo.
         * 
         * @param chaveDetalhamento
         *          Estrutura ChaveDetalhamentoSaldo contendo os dados para busca do 
         *          registro na base
         **************************************************************************/
        public boolean consultaDetalhamentoSaldo(ChaveDetalhamentoSaldo chaveDetalhamento)
                        throws ExcecaoErroCAD {

                Connection conn = null;
                PreparedStatement pStmt = null;
                ResultSet rs = null;
                String stmtConsulta = "";
                
                //StatementAutoBegin
                StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

                //variaveis para tratamento do autoBegin
                boolean autoBegin = stmtAutoBegin.getAutoBegin();
                boolean consOk = false;
                try {
                        //obtenho o sql com os dados        
                        stmtConsulta = getSQLConsulta();

                        // obtem conexao do objeto de autoBegin
                        conn = stmtAutoBegin.getConnection();

                        // obtem o objetos necessario para executar sql de consulta
                        pStmt = conn.prepareStatement(stmtConsulta);

                        // setando os parametros da consulta
                        pStmt.setDate(1, toSqlDate(chaveDetalhamento.getData()));
                        pStmt.setString(2, chaveDetalhamento.getLoja());
                        pStmt.setString(3, chaveDetalhamento.getCodigoForma());
                        pStmt.setString(4, chaveDetalhamento.getStatus());
                        pStmt.setString(5, chaveDetalhamento.getDetForma());
                        pStmt.setInt(6, Integer.parseInt(chaveDetalhamento.getCodPlano()));
                        pStmt.setString(7, chaveDetalhamento.getDetPlano());

                        // executa consulta
                        rs = pStmt.executeQuery();

                        boolean existe = false;

                        // verifica se a contagem retornada indica registro existente
                        if (rs.next())
                                existe = (rs.getInt(1) > 0);

                        consOk = true;
                        return existe;
                } catch (SQLException e) {
                        throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new ExcecaoCADFatal(e));
                }finally{
                        //FECHA RESULSET        
                        closeResultSet(rs);
        
                        //FECHA PREPARED STATEMENT        
                        closeStatement(pStmt);
                        
                        //CONClUI PROCESSO DE AUTO BEGIN        
                        procAutoBeginBusca(autoBegin, consOk);
                }
        }

        /***************************************************************************
         * Metodo para insercao de um novo registro para ser acumulado 
         * 
         * @param detalhamentoSaldo
         *          Estrutura DetalhamentoSaldo contendo os dados para inclusão
         **************************************************************************/
        public void inclui(DetalhamentoSaldo detalhamentoSaldo) throws ExcecaoErroCAD,
                        ExcecaoObjetoJaExistente {
                Connection con = null;

                String stmtInsert = null;
                PreparedStatement pStmt = null;

                try {
                        con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
                        String detForma = detalhamentoSaldo.getDetForma();
                        stmtInsert = getSQLInsert();
                        pStmt = con.prepareStatement(stmtInsert);
                        pStmt.setDate(1, toSqlDate(detalhamentoSaldo.getData()));
                        pStmt.setString(2, detalhamentoSaldo.getLoja());
                        pStmt.setString(3, detalhamentoSaldo.getCodigoForma());
                        pStmt.setString(4, detalhamentoSaldo.getStatus());
                        pStmt
                                        .setString(
                                                        5,
                                                        ((detForma == null) || (detForma.trim().length() == 0)) ? " "
                                                                        : detalhamentoSaldo
                                                                                        .getDetForma());
                        String codPlanoStr = detalhamentoSaldo.getCodPlano();
                        int codPlano = ((((codPlanoStr == null) || (codPlanoStr.trim().length() == 0))) ? 0
                                        : Integer.parseInt(codPlanoStr));
                        pStmt.setInt(6, codPlano);
                        pStmt.setString(7, detalhamentoSaldo.getDetPlano());
                        pStmt.setBigDecimal(8, new BigDecimal(detalhamentoSaldo.getValor().toString()));
                        Data hoje = new Data();
                        pStmt.setDate(9, ConversorTiposBanco.toSqlDate(hoje));
                        pStmt.setDate(10, ConversorTiposBanco.toSqlDate(hoje));
                        pStmt.setInt(11, 0);
                        pStmt.setDate(12, new java.sql.Date(hoje.valorMilissegundos()));
                        pStmt.executeUpdate();
                } catch (ExcecaoLocal e) {
                        throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
                } catch (SQLException e) {
                        if (stmtInsert == null) {
                                getTratadorErrosSql().levantaExcecaoEmInclusao(e);
                        } else {
                                getTratadorErrosSql().levantaExcecaoEmInclusao(stmtInsert, e);
                        }
                } finally {
                        closeStatement(pStmt);
                }
        }

        public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave)
                        throws ExcecaoCADFatal, ExcecaoObjetoInexistente {
                return false;
        }

        public RepositorioRelacionalDetalhamentoSaldo(String idfBancoLogico, String idfBancoFisico)
                        throws ExcecaoErroCAD {
                super(idfBancoLogico, idfBancoFisico);
        }

        private Collection criaDetalhementoSaldo(ResultSet rs) throws SQLException, ExcecaoErroCAD {
                ArrayList resultado = new ArrayList();

                while(rs.next()){
                        DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
                        
                        Date data = rs.getDate(1);
                        detSaldo.setData(transformaData(data));
                        
                        detSaldo.setLoja(rs.getString(2));
                        detSaldo.setCodigoForma(rs.getString(3));
                        detSaldo.setStatus(rs.getString(4));
                        detSaldo.setDetForma(rs.getString(5));
                        detSaldo.setCodPlano((new StringBuffer()).append("").append(rs.getInt(6))
                                        .toString());
                        detSaldo.setDetPlano(rs.getString(7));
                        detSaldo.setValor(new CSIBigDecimal(rs.getString(8)));
                        
                        resultado.add(detSaldo);
                }

                return resultado;
        }

        private String formataRepeticaoTemplate(String templateFormato, String delimitador,
                        String[] repeticao) throws ExcecaoErroCAD {

                try {

                        String res = "";

                        //Pega um a um interpreta o template com o dado 'i' 
                        for (int i = 0; i < repeticao.length; i++) {
                                //Formata o template com o dado
                                res = res
                                                + GerenciadorTemplateStatement
                                                                .preencheTemplate(templateFormato, "?",
                                                                                new String[] { repeticao[i] });

                                //Se ainda restarem dados no vetor ha a necessidade de adicionar delimitador para os sql
                                if (i + 1 < repeticao.length) {
                                        res = res + delimitador;
                                }
                        }
                        return res;
                } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                        throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
                }
        }

        //Duplica as aspas simples para que o valor nao encerre o literal SQL
        private static String escapaAspas(String valor) {
                return valor == null ? null : valor.replace("'", "''");
        }

        protected String getFullClassNameObjetoCadastro() {
                return "";
        }

        protected Hashtable[] getMapChavesValores(Chave chave) {
                return null;
        }

        protected String getNomeLayout() {
                return "";
        }

		final String TRUE = "1 = 1";
		/* (non-Javadoc)
		 * @see com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo#buscaDetalhamentosSaldoAcumuladoAteData(java.lang.String[], java.lang.String[], com.fensaro.info.datas.Data, java.lang.String[])
		 */
		public ResultQueryLight buscaDetalhamentosSaldoAcumuladoAteData(String[] lojas,
				String[] formas, Data dataMovto, String[] status)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			
			//defino nomes para facilitar localizacao de comparacoes
			String COMP_COD_LOJAS = "$COMP_COD_LOJAS$";
			String COMP_COD_FORMAS = "$COMP_COD_FORMAS$";
			String COMP_COD_STATUS = "$COMP_COD_STATUS$";

			
			//Busca do autoBegin opcionalmente
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			
			//valida busca do autobegin
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOk = false;
   		    PreparedStatement pstmt = null;
		    ResultQueryLight resQueryLigth = new ResultQueryLight();  
		    ResultSet rs = null;
		    
		    //Defini o nome das colunas da busca, para nao precisa possuir a cada nova coluna alterar o metodo
            String[] nomesColunas = 
            {
						"codigo_forma", //cod da forma           
				"status",		//status
				"det_forma",			//descricao da forma 
				"codigo_plano_pagto",	//cod do plano de pagamento
				"det_plano",			//descricao plano		
				"valorSomado"			//valor somado nas datas
            };
            
            String sqlBusca = "";
            
			try{					     	
		        //obtenho o template da consulta
		    	sqlBusca = GerenciadorTemplateStatement.getTemplate(BUSCA_DET_SALDO_ATE_DATA);

		    	//--------------------------------------------------------------------------
		    	//---- Formato a query conforme lojas passadas pelo usuario para a busca
		    	//--------------------------------------------------------------------------
		    	StringBuffer comparacaoLojas = new StringBuffer("");
		    	
		    	//Se lojas passadas nao for null e tiver tamanho maior que zero, eh feita a comparacao
		    	if(lojas != null && lojas.length > 0)
		    	{
		    		//comeco filtro
			    	comparacaoLojas.append("NUMERO_LOJA in (");
			    	
			    	//laco para criar comparacao das lojas
			    	for(int i=0; i<lojas.length; i++)
			    	{
			    		//Se for a primeira loja
			    		if(i==0)
			    		{
			    			comparacaoLojas.append("'");
			    			comparacaoLojas.append(escapaAspas(lojas[i]));
			    			comparacaoLojas.append("'");
			    		}
			    		else //Se for a prox loja
			    		{
			    			comparacaoLojas.append(",'");
			    			comparacaoLojas.append(escapaAspas(lojas[i]));
			    			comparacaoLojas.append("'");
			    		}
			    	}
			    	
			    	//Termino filtro
			    	comparacaoLojas.append(")");
		    	}
		    	else //senao nao sera usada filtragem
		    	{
		    		comparacaoLojas.append(TRUE);
		    	}

		    	//preencho o parametro de comparacao com as lojas conforme procedido acima
		    	sqlBusca = GerenciadorTemplateStatement.preencheString(sqlBusca.toString(), COMP_COD_LOJAS, comparacaoLojas.toString());
		    	
				//--------------------------------------------------------------------------
		    	//---- Formato a query conforme formas passadas pelo usuario para a busca
		    	//--------------------------------------------------------------------------
		    	StringBuffer comparacaoCodFormas = new StringBuffer("");

		    	//Se formas passadas nao for null e tiver tamanho maior que zero, eh feita a comparacao
		    	if(formas != null && formas.length > 0)
		    	{
			    	//comeco filtro
			    	comparacaoCodFormas.append("CODIGO_FORMA in (");
			    	
			    	//laco para criar comparacao das formas
			    	for(int i=0; i<formas.length; i++)
			    	{
			    		//Se for a primeira forma
			    		if(i==0)
			    		{
			    			comparacaoCodFormas.append("'");
			    			comparacaoCodFormas.append(escapaAspas(formas[i]));
			    			comparacaoCodFormas.append("'");
			    		}
			    		else //Se for a prox forma
			    		{
			    			comparacaoCodFormas.append(",'");
			    			comparacaoCodFormas.append(escapaAspas(formas[i]));
			    			comparacaoCodFormas.append("'");
			    		}
			    	}
			    		    	
			    	//Termino filtro
			    	comparacaoCodFormas.append(")");
		    	}
		    	else //senao nao sera usada filtragem
		    	{
		    		comparacaoCodFormas.append(TRUE);
		    	}

				//preencho o parametro de comparacao com as formas conforme procedido acima
		    	sqlBusca = GerenciadorTemplateStatement.preencheString(sqlBusca.toString(), COMP_COD_FORMAS, comparacaoCodFormas.toString());
		    	
				//--------------------------------------------------------------------------
		    	//---- Formato a query conforme status passadas pelo usuario para a busca
		    	//--------------------------------------------------------------------------
		    	StringBuffer comparacaoStatus = new StringBuffer("");

		    	//Se status passados nao for null e tiver tamanho maior que zero, eh feita a comparacao
		    	if(status != null && status.length > 0)
		    	{
			    	//comeco filtro
		    		comparacaoStatus.append("STATUS in (");
			    	
			    	//laco para criar comparacao dos status
			    	for(int i=0; i<status.length; i++)
			    	{
			    		//Se for o primeiro status
			    		if(i==0)
			    		{
			    			comparacaoStatus.append("'");
			    			comparacaoStatus.append(escapaAspas(status[i]));
			    			comparacaoStatus.append("'");
			    		}
			    		else //Se for o prox status
			    		{
			    			comparacaoStatus.append(",'");
			    			comparacaoStatus.append(escapaAspas(status[i]));
			    			comparacaoStatus.append("'");
			    		}
			    	}
			    		    		    	
			    	//Termino filtro
			    	comparacaoStatus.append(")");
		    	}
		    	else //senao nao sera usada filtragem
		    	{
		    		comparacaoStatus.append(TRUE);
		    	}

		    	//preencho o parametro de comparacao com os status conforme procedido acima
		    	sqlBusca = GerenciadorTemplateStatement.preencheString(sqlBusca.toString(), COMP_COD_STATUS, comparacaoStatus.toString());
		    	
		    	CSIDebug.println("RepositoriorelacionalSaldofin::sqlBusca:4 " + sqlBusca);
		    	
		        // obtem conexao do objeto de autoBegin
		        Connection conn = stmtAutoBegin.getConnection();
		        
		        // prepara o statement para execucao
		        pstmt = conn.prepareStatement(sqlBusca);
		        
		        //PARAMETROS
		        //---FROM data 
		        pstmt.setDate(1, toSqlDate(dataMovto));
		        
		        //Executo Query
		        rs = pstmt.executeQuery();
		        
		        //variavel auxiliar utilizadas nos lacos para montagem da query light
		        QueryLineLigth linhaQuery = null;

		        //Efetuo leitura do resultado da busca
	        	while(rs.next()){
	        		//executo a montagem de cada linha da query que sera adicionada
	        		linhaQuery = montaQueryLineLigth(nomesColunas, rs);
	        		//adiciono linha aos resultados 
	        		resQueryLigth.adicionaLinha(linhaQuery);
	        	}

	        	//valida o resultado
	        	if(resQueryLigth.getQtdeLines() == 0)
	        	{
	        		consOk = false;
	        		throw new ExcecaoObjetoInexistente();
	        	}
	        	consOk = true;
	        	
            }catch(ExcecaoObjetoInexistente e){
            	throw e;
			}catch(SQLException e){
			    throw new ExcecaoErroCAD(new ExcecaoCADFatal("", sqlBusca, e));
            }catch(ExcecaoLocal e){
            	throw new ExcecaoErroCAD(e);	
			}finally{
				//FECHA RESULSET		
				closeResultSet(rs);

				//FECHA PREPARED STATEMENT		
				closeStatement(pstmt);
				
				//CONClUI PROCESSO DE AUTO BEGIN		
				procAutoBeginBusca(autoBegin, consOk);
			}
			
			// retorna colecao de acordo com resultado da pesquisa
			return resQueryLigth;
 
		}

		/* (non-Javadoc)
		 * @see com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo#buscaDetalhamentosSaldoAgrupandoNoPeriodo(java.lang.String[], com.fensaro.info.datas.Data, com.fensaro.info.datas.Data, java.lang.String)
		 */
		public ResultQueryLight buscaDetalhamentosSaldoAgrupandoNoPeriodo(String[] lojas,
				Data dataMovtoInicial, Data dataMovtoFinal,
				String status) throws ExcecaoErroCAD,
				ExcecaoObjetoInexistente {
			
			//defino nomes para facilitar localizacao de comparacoes
			String COMP_COD_LOJAS = "$COMP_COD_LOJAS$";

			
			//Busca do autoBegin opcionalmente
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			
			//valida busca do autobegin
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOk = false;
   		    PreparedStatement pstmt = null;
		    ResultQueryLight resQueryLigth = new ResultQueryLight();  
		    ResultSet rs = null;
		    
		    //Defini o nome das colunas da busca, para nao precisa possuir a cada nova coluna alterar o metodo
            String[] nomesColunas = 
            {
					"codigo_forma", //cod da forma           
					"status",		//status
					"det_forma",			//descricao da forma 
					"codigo_plano_pagto",	//cod do plano de pagamento
					"det_plano",			//descricao plano		
					"valorSomado"			//valor somado nas datas
            };
            
            String sqlBusca = "";
            
			try{					     	
		        //obtenho o template da consulta
		    	sqlBusca = GerenciadorTemplateStatement.getTemplate(BUSCA_DET_SALDO_ENTRE_DATA);

		    	//--------------------------------------------------------------------------
		    	//---- Formato a query conforme lojas passadas pelo usuario para a busca
		    	//--------------------------------------------------------------------------
		    	StringBuffer comparacaoLojas = new StringBuffer("");
		    	
		    	//Se lojas passadas nao for null e tiver tamanho maior que zero, eh feita a comparacao
		    	if(lojas != null && lojas.length > 0)
		    	{
		    		//comeco filtro
			    	comparacaoLojas.append("NUMERO_LOJA in (");
			    	
			    	//laco para criar comparacao das lojas
			    	for(int i=0; i<lojas.length; i++)
			    	{
			    		//Se for a primeira loja
			    		if(i==0)
			    		{
			    			comparacaoLojas.append("'");
			    			comparacaoLojas.append(escapaAspas(lojas[i]));
			    			comparacaoLojas.append("'");
			    		}
			    		else //Se for a prox loja
			    		{
			    			comparacaoLojas.append(",'");
			    			comparacaoLojas.append(escapaAspas(lojas[i]));
			    			comparacaoLojas.append("'");
			    		}
			    	}
			    	
			    	//Termino filtro
			    	comparacaoLojas.append(")");
		    	}
		    	else //senao nao sera usada filtragem
		    	{
		    		comparacaoLojas.append(TRUE);
		    	}

		    	//preencho o parametro de comparacao com as lojas conforme procedido acima
		    	sqlBusca = GerenciadorTemplateStatement.preencheString(sqlBusca, COMP_COD_LOJAS, comparacaoLojas.toString());
		    	
		        // obtem conexao do objeto de autoBegin
		        Connection conn = stmtAutoBegin.getConnection();
		        
		        // prepara o statement para execucao
		        pstmt = conn.prepareStatement(sqlBusca);
		        
		        //PARAMETROS
		        //---FROM data 
		        pstmt.setDate(1, toSqlDate(dataMovtoInicial));
		        pstmt.setDate(2, toSqlDate(dataMovtoFinal));
		        pstmt.setString(3, status);
		        
		        //Executo Query
		        rs = pstmt.executeQuery();
		        
		        //variavel auxiliar utilizadas nos lacos para montagem da query light
		        QueryLineLigth linhaQuery = null;

		        //Efetuo leitura do resultado da busca
	        	while(rs.next()){
	        		//executo a montagem de cada linha da query que sera adicionada
	        		linhaQuery = montaQueryLineLigth(nomesColunas, rs);
	        		//adiciono linha aos resultados 
	        		resQueryLigth.adicionaLinha(linhaQuery);
	        	}

	        	//valida o resultado
	        	if(resQueryLigth.getQtdeLines() == 0)
	        	{
	        		consOk = false;
	        		throw new ExcecaoObjetoInexistente();
	        	}
	        	consOk = true;
	        	
            }catch(ExcecaoObjetoInexistente e){
            	throw e;
			}catch(SQLException e){
			    throw new ExcecaoErroCAD(new ExcecaoCADFatal("", sqlBusca, e));
            }catch(ExcecaoLocal e){
            	throw new ExcecaoErroCAD(e);	
			}finally{
				//FECHA RESULSET		
				closeResultSet(rs);

				//FECHA PREPARED STATEMENT		
				closeStatement(pstmt);
				
				//CONClUI PROCESSO DE AUTO BEGIN		
				procAutoBeginBusca(autoBegin, consOk);
			}
			
			// retorna colecao de acordo com resultado da pesquisa
			return resQueryLigth;
		}       
    
        /***********************************************************************************
         * Recupera o template statement relacionado a atualizacao dos detalhamentos de
         * saldo que possuiam determinados dados
         * 
         * @return
         *                  String com template statement para atualizacao dos registros
         **********************************************************************************/ 
        private String getSQLAtualiza() throws ExcecaoErroCAD
        {    
            try {
                String sql = GerenciadorTemplateStatement.getTemplate(ATUALIZA_MOV_DET_SALDO);
                return sql;
            } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                    throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
            }
        }

        /***********************************************************************************
         * Recupera o template statement relacionado a busca dos detalhamentos de          
         * saldo com os parametros informados pelo usuario
         * 
         * @return
         *                  String com template statement para busca
         **********************************************************************************/ 
        private String getSQLBusca() throws ExcecaoErroCAD
        {    
            try {
                String sql = GerenciadorTemplateStatement.getTemplate(BUSCA_MOV_DET_SALDO);
                return sql;
            } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                    throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
            }
        }
        
        /***********************************************************************************
         * Recupera o template statement relacionado a consulta de um determinado registro 
         * de detalhamento de saldo
         * 
         * @return
         *                  String com template statement para consulta do registro
         **********************************************************************************/    
        private String getSQLConsulta() throws ExcecaoErroCAD
        {                                                    
            try {
                String sql = GerenciadorTemplateStatement.getTemplate(CONSULTA_MOV_DET_SALDO);
                return sql;
            } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
            }
        }
        
        /***********************************************************************************
         * Recupera o template statement relacionado a insercao de um novo de detalhamento 
         * de saldo a ser acumulado.
         * 
         * @return
         *                  String com template statement para insercao
         **********************************************************************************/    
        private String getSQLInsert() throws ExcecaoErroCAD
        {                                                    
            try {
                String sql = GerenciadorTemplateStatement.getTemplate(INSERT_MOV_DET_SALDO);
                return sql;
            } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
                throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
            }
        }
}
