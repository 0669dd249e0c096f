/*
 * Runs a recurring batch that reconciles NFC-e records in a relational database with status
 * queries and cancellation requests made through AnalisadorDANFCeEcologica. main schedules a
 * TimerTask that, on each tick, calls atualizaNotasInutilizadas, then atualizaTransVenda, then
 * cancelarPuloSequenciaNotas; atualizaTransVenda hands the transactions it updated to
 * atualizaP2KCabTransacao. Each of these opens its own connection through
 * GerenciadorConexaoBdRelacional, commits row by row and closes the connection in finally. Each
 * then backs up and restarts the CSIDebug log, so one tick produces several log backups. Per-store
 * settings come from consultarParametrosNFCE and are turned into a ParametrosNFCE by
 * recuperaParametrosNFCE, while day limits, the run hour and the interval come from
 * ParametrosGerais.
 */
package com.fensaro.services.AtualizadorNotasNfce;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds no instance state, and the only mutable field is the static DEBUG prefix, so every method
 * can run on the single instance the timer task keeps.
 */
public class AtualizadorNotasNfce {
	private static final String DEBUG_TEXTO = "AtualizadorNotasNfce :: ";
	/**
	 * Log prefix that cancelarPuloSequenciaNotas overwrites on every call; it is static, so it is
	 * shared by all instances.
	 */
	private static String DEBUG = "";
	/**
	 * Letters written to statusNfe through hashStatus in atualizaNotasInutilizadas.
	 */
	private static final String CANCELADA = "C";
	private static final String INUTILIZADA = "I";
	
	/**
	 * Queries the status of each contingency transaction from the last qtdDias days and, when a
	 * protocol number comes back, stores the protocol, status, reason and action on the row. Rows
	 * are committed one at a time, so a failure on a later row leaves earlier commits in place.
	 * Each updated transaction is collected and, after this connection is closed and the log
	 * rotated, handed to atualizaP2KCabTransacao.
	 */
	public void atualizaTransVenda()
	{
		Connection con = null;
    	GerenciadorConexaoBdRelacional gerenciadorBd = null;
    	// Declared outside the try so it outlives the finally block and still reaches
    	// atualizaP2KCabTransacao when the loop stops early with an exception.
    	ArrayList colecaoP2KCabTransacao = new ArrayList();
		try
		{
			NFCeResponse resposta = null; 
    	    ParametrosNFCE parametros = null;
    	    TransVendaNfceContigencia transacao = null;
    	    int qtdDias = 0;
    	    
    	    //recupera o total de dias para ser pesquisada a nota de contigencia
    	    try 
			{
				// If the parameter is missing or not a number, qtdDias stays 0 and is still passed
				// to the query.
				qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("LIMITE_DIAS_ATUALIZACAO_NOTA_NFCE").trim());
			}
	    	catch(Exception e)
			{
				CSIDebug.println(DEBUG_TEXTO+" ::atualizaTransVenda: erro carregar parametro dias "+e);
			}
			CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas: qtdDias "+qtdDias);
			
    	    //recupera a conexao
    	    gerenciadorBd = new GerenciadorConexaoBdRelacional();
	  		con = gerenciadorBd.abreConexao();
	  		
    	    //consulta as transacoes em contigencia
	  		ArrayList transacoes = gerenciadorBd.consultaTransContingencia(con, qtdDias);
 	    	Iterator it = transacoes.iterator();
 	    	
 	    	int cont = 0;
 	    	int contTrans = 0;
 	    	
 	    	CSIDebug.println(DEBUG_TEXTO+" ::atualizaTransVenda ::QTD TRANSACAO RETORNADA ::"+transacoes.size());
 	    	
 	    	// Maps a store number to that store's own parameter map; transactions of stores absent
 	    	// from it are skipped before any remote call.
 	    	HashMap mapParametros = gerenciadorBd.consultarParametrosNFCE(con);
 	    	
			// cont counts commits, while contTrans counts transactions of configured stores
			// whether or not they got a protocol; transactions of skipped stores add to neither.
			while (it.hasNext())
			{	
				transacao = (TransVendaNfceContigencia)it.next();
    	    			    	    		    	    
    	    	CSIDebug.println(DEBUG_TEXTO+"--------------------- :: ChaveTransacao :: "+transacao.getDataTransacao().dataToString()+","+transacao.getNsu()+","+transacao.getCodComponente()+","+transacao.getNumeroLoja()+" :: "+transacao.getNumeroNfe()+" ---------------------");
    	    	    			 
    	    	if(mapParametros.containsKey(transacao.getNumeroLoja()))
    	    	{
	    	    	//recupera os parametros de configuracao da nfce
	    	    	parametros = recuperaParametrosNFCE((HashMap)mapParametros.get(transacao.getNumeroLoja()));
	    	    	
	    			//chamada do mid para validacao da nota com contigencia
		    		resposta = AnalisadorDANFCeEcologica.getMyInstance().obtemRespostaConsultaNFCeStatus(parametros, transacao.getCpfCnpjNfe(), new Integer(transacao.getNumeroNfe()), new Integer(transacao.getSerieNfe()), new Integer(transacao.getAcaoMideClient()));
		    		
		    		//atualiza a transcao
		    		if(resposta != null && resposta.getNumProtocolo() != null && !resposta.getNumProtocolo().equals(""))
		    		{
		    			CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: //Nfce Autorizada\\ :: "+resposta.getNumProtocolo()+" :: "+resposta.getCodStatus()+" :: "+resposta.getMotivo()+" :: "+resposta.getAcao().intValue());
		    			
		    			transacao.setProtocoloAutNfe(resposta.getNumProtocolo());
		    			transacao.setStatusAutNfe(resposta.getCodStatus());
		    			transacao.setMotivoAutNfe(resposta.getMotivo());
		    			transacao.setAcaoMideClient(resposta.getAcao());
		    			
		    			try
		    			{
		    				// Added before the update, so the transaction is forwarded to
		    				// atualizaP2KCabTransacao even if the update or commit below throws.
		    				colecaoP2KCabTransacao.add(transacao);
		    				
		    				gerenciadorBd.atualizaTransContingencia(con, transacao);
		    				con.commit();
		    				cont++;
		    				CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: commit:: realizado");
		    			}			
						catch(SQLException e)
			  			{
							// A SQL error on a connection that is still open is only logged, and
							// the loop moves on to the next transaction. If the connection is
							// closed, one reopen is tried; when that also fails, rethrowing ends
							// the whole loop through the outer catch. The failed transaction is
							// not retried on the new connection.
							CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: Erro de conexao.");
							
							if(con == null || con.isClosed())
							{
								CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: Vou tentar abrir outra conexao.");
								con = gerenciadorBd.abreConexao();
								
								if(con == null || con.isClosed())
								{
									CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: Nao consegui abrir nova conexao.");
									throw e;
								}
							}
							
			  			}
			  			catch(Exception e)
			  			{
			  				// con.rollback can itself throw SQLException, which would end the loop
			  				// through the outer catch.
			  				CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: Exception commit::"+e);
			  				if(con != null)
			  					con.rollback();
			  			}
		    		}
		    		else
		    		{
		    			CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: ChaveTransacao Contingencia :: NOTA SEM STATUS DEFINITIVO");
		    		}
    	    	}
    	    	else
    	    	{
    	    		CSIDebug.println(DEBUG_TEXTO+" :: atualizaTransVenda :: NAO EXISTE CONFIGURACAO PARA A LOJA ::"+transacao.getNumeroLoja());
    	    		continue;
    	    	}
	    		contTrans++;
	    		CSIDebug.println(DEBUG_TEXTO+" |||CONTADOR DE REGISTRO||| "+contTrans);
	    		CSIDebug.println(DEBUG_TEXTO+"---------------------------------------------------------------------------------------");
    	    }
			
			CSIDebug.println(DEBUG_TEXTO+" |||QTD NFCE AUTORIZADA||| "+cont);
			
			if(cont == 0)
			{
				CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::");
				CSIDebug.println("::::::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::::::");
			}
			
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: FIM DO PROCESSO ATUALIZADOR_NOTAS_NFCE :::::::::::::::");
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: AGUARDANDO NOVA CHAMADA DO SERVICO :::::::::::::::");
		}
		catch(Exception e)
		{
			CSIDebug.println(DEBUG_TEXTO+" ::atualizaTransVenda:: "+e);
			CSIDebug.println(e);
		}
		finally
		{
			// Runs on every exit, including after an exception, so the connection is closed before
			// the log is backed up.
			if(gerenciadorBd!=null)
		    	gerenciadorBd.fechaConexao(con);
			
			//grava o backup do CSIDebug e reinicia o log
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: REALIZANDO BACKUP DOS TRACES :::::::::::::::");
			try 
			{
				QGGravaCSIDebug.gravaDebug();
				System.out.println("Criando backup do CSIDebug do AtualizadorNotasNfce");
			} 
			catch (Throwable e) 
			{
				System.out.println("Nao conseguiu gravar o CSIDebug do AtualizadorNotasNfce");
				e.printStackTrace();
			}
			
			// Restarts the log under the same file name after the backup, so the next step's
			// messages start a fresh log.
			CSIDebug.inicializaDebug(CSIDebug.nomeArquivo);
		}
		
		   // Runs after the finally block and outside the try, so it executes even if the loop
		   // above failed. With an empty collection it still opens a connection, logs a count of 0
		   // and rotates the log again.
		   atualizaP2KCabTransacao(colecaoP2KCabTransacao);
	}
	
	//P2K_CAB_TRANSACAO
	private void atualizaP2KCabTransacao(ArrayList colecaoP2KCabTransacao)
	{
		// Writes each transaction authorised in atualizaTransVenda through
		// atualizaP2kCabTransacaoContingencia on a connection of its own, committing once per row.
		// Errors are handled as in atualizaTransVenda: a SQL error on an open connection skips
		// that row, and a closed connection gets one reopen attempt.
		Connection con = null;
    	GerenciadorConexaoBdRelacional gerenciadorBd = null;
    	   		
		try
		{
			TransVendaNfceContigencia transacao = null;
    	    	    	    
    	    //recupera a conexao
    	    gerenciadorBd = new GerenciadorConexaoBdRelacional();
	  		con = gerenciadorBd.abreConexao();
	  		
 	    	Iterator it = colecaoP2KCabTransacao.iterator();
 	    	
 	    	int cont = 0;
 	    	int contTrans = 0;
 	    	
 	    	CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao ::QTD TRANSACAO RETORNADA ::"+colecaoP2KCabTransacao.size());
 	    	
			while (it.hasNext())
			{	
				CSIDebug.println(DEBUG_TEXTO+"---------------------------------------------------------------------------------------");
				
				transacao = (TransVendaNfceContigencia)it.next();

    	    	try
    			{
    				gerenciadorBd.atualizaP2kCabTransacaoContingencia(con, transacao);
    				con.commit();
    				cont++;
    				CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao :: commit:: realizado");
    			}
				
				catch(SQLException e)
	  			{
					CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao :: Erro de conexao.");
					
					if(con == null || con.isClosed())
					{
						CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao :: Vou tentar abrir outra conexao.");
						con = gerenciadorBd.abreConexao();
						
						if(con == null || con.isClosed())
						{
							CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao :: Nao consegui abrir nova conexao.");
							// Rethrowing here leaves the remaining transactions unwritten; the
							// outer catch logs it and the finally block still closes and rotates.
							throw e;
						}
					}
					
	  			}
	  			catch(Exception e)
	  			{
	  				CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao :: Exception commit::"+e);
	  				if(con != null)
	  					con.rollback();
	  			}
    	    	
	    		contTrans++;
	    		CSIDebug.println(DEBUG_TEXTO+" |||CONTADOR DE REGISTRO||| "+contTrans);
	    		CSIDebug.println(DEBUG_TEXTO+"---------------------------------------------------------------------------------------");
    	    }
			
			CSIDebug.println(DEBUG_TEXTO+" |||QTD NFCE AUTORIZADA||| "+cont);
			
			if(cont == 0)
			{
				CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::");
				CSIDebug.println("::::::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::::::");
			}
			
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: FIM DO PROCESSO ATUALIZADOR_NOTAS_NFCE :::::::::::::::");
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: AGUARDANDO NOVA CHAMADA DO SERVICO :::::::::::::::");
		}
		catch(Exception e)
		{
			CSIDebug.println(DEBUG_TEXTO+" ::atualizaP2KCabTransacao:: "+e);
			CSIDebug.println(e);
		}
		finally
		{
			if(gerenciadorBd!=null)
		    	gerenciadorBd.fechaConexao(con);
			
			//grava o backup do CSIDebug e reinicia o log
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: REALIZANDO BACKUP DOS TRACES :::::::::::::::");
			try 
			{
				QGGravaCSIDebug.gravaDebug();
				System.out.println("Criando backup do CSIDebug do AtualizadorNotasNfce");
			} 
			catch (Throwable e) 
			{
				System.out.println("Nao conseguiu gravar o CSIDebug do AtualizadorNotasNfce");
				e.printStackTrace();
			}
			
			CSIDebug.inicializaDebug(CSIDebug.nomeArquivo);
		}
	}

	/**
	 * Checks each note returned by consultaNotasInutilizadas for the last qtdDias days. It either
	 * records the final status on the row or, when the response has no recognised status, asks
	 * AnalisadorDANFCeEcologica to schedule a cancellation.
	 */
	private void atualizaNotasInutilizadas()
	{
		Connection con = null;
    	GerenciadorConexaoBdRelacional gerenciadorBd = null;
		try
		{
			NFCeResponse resposta = null; 
    	    ParametrosNFCE parametros = null;
    	    TransVendaNfceContigencia transacao = null;
    	    int qtdDias = 0;
    	    
    	    //recupera o total de dias para ser consultada a nota inutilizada
    	    try 
			{
				qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("LIMITE_DIAS_ATUALIZACAO_NOTA_NFCE").trim());
			}
	    	catch(Exception e)
			{
				CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas: erro carregar parametro dias "+e);
			}
			CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas: qtdDias "+qtdDias);
			
    	    //recupera a conexao
    	    gerenciadorBd = new GerenciadorConexaoBdRelacional();
	  		con = gerenciadorBd.abreConexao();
	  		
	  		// Response status codes that count as final, each mapped to the letter stored in
	  		// statusNfe. A code not listed here, or a null or empty code, sends the note to the
	  		// cancellation branch; for example, a code of 102 stores I.
	  		Hashtable hashStatus = new Hashtable();
	  		hashStatus.put("M0026",CANCELADA);
	  		hashStatus.put("135",CANCELADA);
	  		hashStatus.put("151",CANCELADA);
	  		hashStatus.put("155",CANCELADA);
	  		
	  		hashStatus.put("M0025",INUTILIZADA);
	  		hashStatus.put("102",INUTILIZADA);
	  				
    	    //consulta as transacoes com notas inutilizadas
	  		ArrayList transacoes = gerenciadorBd.consultaNotasInutilizadas(con, qtdDias);
 	    	Iterator it = transacoes.iterator();
 	    	
 	    	int cont = 0;
 	    	int contTrans = 0;
 	    	
 	    	CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas ::QTD TRANSACAO RETORNADA ::"+transacoes.size());
 	    	
 	    	HashMap mapParametros = gerenciadorBd.consultarParametrosNFCE(con);
 	    	
			while (it.hasNext())
			{	
				transacao = (TransVendaNfceContigencia)it.next();
    	    			    	    		    	    
    	    	CSIDebug.println(DEBUG_TEXTO+"--------------------- :: ChaveTransacao :: "+transacao.getDataTransacao().dataToString()+","+transacao.getNsu()+","+transacao.getCodComponente()+","+transacao.getNumeroLoja()+" :: "+transacao.getNumeroNfe()+" ---------------------");
    	    	    			 
    	    	if(mapParametros.containsKey(transacao.getNumeroLoja()))
    	    	{
	    	    	//recupera os parametros de configuracao da nfce
	    	    	parametros = recuperaParametrosNFCE((HashMap)mapParametros.get(transacao.getNumeroLoja()));
	    	    	
	    			//chamada do mid para validacao notas inulizadas
		    		resposta = AnalisadorDANFCeEcologica.getMyInstance().obtemRespostaConsultaNFCeStatus(parametros, parametros.getCnpjEmitenteNFCE(), new Integer(transacao.getNumeroNfe()), new Integer(transacao.getCodComponente()), new Integer(transacao.getAcaoMideClient()));
		    		
		    		//atualiza a transcao
		    		if(resposta != null && resposta.getCodStatus() != null && !resposta.getCodStatus().equals("") && hashStatus.containsKey(resposta.getCodStatus()))
		    		{
		    			CSIDebug.println(DEBUG_TEXTO+" :: atualizaNotasInutilizadas :: //Nfce Inutilizada\\ :: "+resposta.getNumProtocolo()+" :: "+resposta.getCodStatus()+" :: "+resposta.getMotivo()+" :: "+resposta.getChaveNFe()+" :: "+resposta.getAcao().intValue());
		    			
		    			transacao.setProtocoloAutNfe(resposta.getNumProtocolo());
		    			transacao.setStatusAutNfe(resposta.getCodStatus());
		    			transacao.setMotivoAutNfe(resposta.getMotivo());
		    			transacao.setChaveNfce(resposta.getChaveNFe());
		    			// The condition above guarantees the code is a key of hashStatus, so this
		    			// lookup always yields C or I.
		    			transacao.setStatusNfe((String)hashStatus.get(resposta.getCodStatus()));
		    			transacao.setAcaoMideClient(resposta.getAcao());
		    			
		    			CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas ::"+resposta.getChaveNFe()+" ::"+resposta.getCodSat()+" ::"+resposta.getCodStatus()+" ::"+resposta.getDanfe()+" ::"+resposta.getDhRetorno()+" ::"+resposta.getID()+" ::"+resposta.getNumProtocolo()+" ::"+resposta.getNumeroNotaAutorizada()+" ::"+resposta.getTipoAmb()+" ::"+resposta.getTipoOperacao()+" ::"+resposta.getCodSat()+" ::"+resposta.getAcao());
		    			
		    			try
		    			{
		    				// Saves the protocol, status, reason, access key, status letter and
		    				// action set above in one commit per note.
		    				gerenciadorBd.atualizaTransStatusNfce(con, transacao);
		    				con.commit();
		    				cont++;
		    				CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas :: commit:: realizado");
		    			}
						catch(SQLException e)
			  			{
							CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas :: Erro de conexao.");
							
							if(con == null || con.isClosed())
							{
								CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas :: Vou tentar abrir outra conexao.");
								con = gerenciadorBd.abreConexao();
								
								if(con == null || con.isClosed())
								{
									CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas :: Nao consegui abrir nova conexao.");
									throw e;
								}
							}
							
			  			}
			  			catch(Exception e)
			  			{
			  				CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas :: Exception commit::"+e);
			  				if(con != null)
			  					con.rollback();
			  			}
		    		}
		    		else
		    		{
	    				// Reached for any response without a recognised status, including a null
	    				// response. The cancellation request is not counted in cont, and nothing
	    				// is written to the database on this path.
	    				CSIDebug.println(DEBUG_TEXTO+" :: atualizaNotasInutilizadas :: Ira agendar o cancelamento da nota :: -------------- ::::"+transacao.getNumeroNfe()+"::"+transacao.getCodComponente()+"::"+parametros.getCnpjEmitenteNFCE());
	    				//agenda nota para cancelamento
	    				AnalisadorDANFCeEcologica.getMyInstance().cancelaDANFE(parametros, new Integer(transacao.getNumeroNfe()) , new Integer(transacao.getCodComponente()) , parametros.getCnpjEmitenteNFCE(), "Nota cancelada/inutilizada por power off");
		    		}
    	    	}
    	    	else
    	    	{
    	    		CSIDebug.println(DEBUG_TEXTO+" :: atualizaNotasInutilizadas :: NAO EXISTE CONFIGURACAO PARA A LOJA ::"+transacao.getNumeroLoja());
    	    		continue;
    	    	}
	    		contTrans++;
	    		CSIDebug.println(DEBUG_TEXTO+" |||CONTADOR DE REGISTRO||| "+contTrans);
	    		CSIDebug.println(DEBUG_TEXTO+"---------------------------------------------------------------------------------------");
    	    }
			
			CSIDebug.println(DEBUG_TEXTO+" |||QTD NFCE AUTORIZADA||| "+cont);
			
			if(cont == 0)
			{
				CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::");
				CSIDebug.println("::::::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::::::");
			}
			
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: FIM DO PROCESSO ATUALIZADOR_NOTAS_NFCE INUTILIZADAS :::::::::::::::");
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: AGUARDANDO NOVA CHAMADA DO SERVICO :::::::::::::::");
		}
		catch(Exception e)
		{
			CSIDebug.println(DEBUG_TEXTO+" ::atualizaNotasInutilizadas:: "+e);
			CSIDebug.println(e);
		}
		finally
		{
			if(gerenciadorBd!=null)
		    	gerenciadorBd.fechaConexao(con);
			
			//grava o backup do CSIDebug e reinicia o log
			CSIDebug.println(DEBUG_TEXTO+" ::::::::::::::: REALIZANDO BACKUP DOS TRACES :::::::::::::::");
			try 
			{
				QGGravaCSIDebug.gravaDebug();
				System.out.println("Criando backup do CSIDebug do AtualizadorNotasNfce");
			} 
			catch (Throwable e) 
			{
				System.out.println("Nao conseguiu gravar o CSIDebug do AtualizadorNotasNfce");
				e.printStackTrace();
			}
			
			CSIDebug.inicializaDebug(CSIDebug.nomeArquivo);
		}
	}
	/**
	 * Metodo que agenda o cancelamento das notas que pularam uma sequencia
	 */
	private void cancelarPuloSequenciaNotas() {
		
		// Inserts status rows with action code 7 for every note number skipped after an
		// out-of-sequence note, but only during the configured hour. DEBUG is overwritten first,
		// so every log line of this method carries its name.
		DEBUG = DEBUG_TEXTO+" :: cancelarPuloSequenciaNotas :: ";
		Connection con = null;
		GerenciadorConexaoBdRelacional gerenciadorBd = null;
		
		try {
			// Stays -1 when the parameter can't be parsed, and the hour comparison below is then
			// made against -1.
			int horaInicioEqualizacao = -1;
			
			//recupera a hora inicio do processo de cancelamento de equalizacao de notas
			  try 
			   {
					horaInicioEqualizacao = Integer.parseInt(ParametrosGerais.getDescricao("HORA_INICIO_EQUALIZACAO_NOTAS_FORA_SEQUENCIA").trim());
			   }
		    	catch(Exception e)
				{
					CSIDebug.println(DEBUG+"erro carregar parametro hora inicio "+e);
				}
			
				//recupera a hora do sistema
				int horaSistema = new Data().getHora().getHoras();
				CSIDebug.println(DEBUG+"Hora Parameto :: "+horaInicioEqualizacao+" :: Hora Sistema :: "+horaSistema);
				
				//verifica se e a hora de realizar o processo de cancelamento das notas
				if (horaSistema == horaInicioEqualizacao) {
					TransNotasForaSequencia transacao = null;  
		    	    int qtdDias = 0;
		    	    
		    	    //recupera o total de dias para ser consultada a nota fora de sequencia
		    	    try 
					{
						qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QUANTIDADE_DIAS_NOTAS_FORA_SEQUENCIA").trim());
					}
			    	catch(Exception e)
					{
			    		// Falls back to 60 days here, whereas the other steps fall back to 0.
			    		qtdDias = 60;
						CSIDebug.println(DEBUG+"erro carregar parametro dias "+e);
					}
					CSIDebug.println(DEBUG+"qtdDias "+qtdDias);
					
		    	    //recupera a conexao
		    	    gerenciadorBd = new GerenciadorConexaoBdRelacional();
			  		con = gerenciadorBd.abreConexao();
			  		
	    	    //consulta as transacoes com notas fora de sequencia
		  		ArrayList transacoes = gerenciadorBd.consultaNotasForaSequencia(con, qtdDias);
	 	    	Iterator it = transacoes.iterator();
	 	    	
	 	    	int cont = 0;
	 	    	int contTrans = 0;
	 	    	
	 	    	CSIDebug.println(DEBUG+"QTD TRANSACAO RETORNADA ::"+transacoes.size());
	 	    	
	 	    	HashMap mapParametros = gerenciadorBd.consultarParametrosNFCE(con);
 	    	
	 	    	TransVendaNfceContigencia transContNfce = null;
	 	    	
				while (it.hasNext())
				{	
					transacao = (TransNotasForaSequencia)it.next();
	    	    			    	    		    	    
	    	    	CSIDebug.println(DEBUG+"--------------------- :: Nota :: "+transacao+" ---------------------");
	    	    			
	    	    	// Pads the store number with completeStringZERO to width 4 before the lookup;
	    	    	// the other steps look up getNumeroLoja() unchanged.
	    	    	if(mapParametros.containsKey(StringUtil.completeStringZERO(transacao.getNumeroLoja(),4)))
	    	    	{
		    			int numeroNotaInutilizar = 0;
		    			
		    			// Creates one row per missing number after getNumeroNfce(). With
		    			// getNumeroNfce() 100 and getDiferenca() 3, rows are inserted for 101, 102
		    			// and 103. A difference of 0 or less inserts nothing but still counts the
		    			// record in contTrans.
		    			for (int n = 1; n <= transacao.getDiferenca(); n++) 
		    			{
		    				numeroNotaInutilizar = transacao.getNumeroNfce() + n;
		    				CSIDebug.println(DEBUG+"Ira agendar o cancelamento da nota :: -------------- ::"+"::"+numeroNotaInutilizar+"::"+transacao.getCodComponente());
		    				// Each new row copies the store, component, date and NSU of the
		    				// out-of-sequence record, so all rows for one gap differ only in the
		    				// note number.
		    				transContNfce = new TransVendaNfceContigencia();
		    				transContNfce.setNumeroLoja(transacao.getNumeroLoja());
		    				transContNfce.setCodComponente(transacao.getCodComponente());
		    				transContNfce.setDataTransacao(transacao.getDataTransacao());
		    				transContNfce.setNsu(transacao.getNsu());
		    				transContNfce.setNumeroNfe(numeroNotaInutilizar);
		    				transContNfce.setAcaoMideClient(7);
		    				
		    				try
			    			{
			    				gerenciadorBd.incluirTransStatusNfce(con, transContNfce);
			    				con.commit();
			    				cont++;
			    				CSIDebug.println(DEBUG+" :: commit:: realizado");
			    			}
							catch(SQLException e)
				  			{
								// A SQL error on an open connection skips only this note number,
								// and the loop continues with the next n.
								CSIDebug.println(DEBUG+" :: Erro de conexao.");
								
								if(con == null || con.isClosed())
								{
									CSIDebug.println(DEBUG+" :: Vou tentar abrir outra conexao.");
									con = gerenciadorBd.abreConexao();
									
									if(con == null || con.isClosed())
									{
										CSIDebug.println(DEBUG+" :: Nao consegui abrir nova conexao.");
										throw e;
									}
								}
								
				  			}
				  			catch(Exception e)
				  			{
				  				CSIDebug.println(DEBUG+" :: Exception commit::"+e);
				  				if(con != null)
				  					con.rollback();
				  			}
		    			}
	    	    	}
	    	    	else
	    	    	{
	    	    		CSIDebug.println(DEBUG+" :: NAO EXISTE CONFIGURACAO PARA A LOJA :: "+transacao.getNumeroLoja());
	    	    		continue;
	    	    	}
		    		contTrans++;
		    		CSIDebug.println(DEBUG+" |||CONTADOR DE REGISTRO||| "+contTrans);
		    		CSIDebug.println(DEBUG+"---------------------------------------------------------------------------------------");
	    	    }
				
				CSIDebug.println(DEBUG+" |||QTD NFCE AUTORIZADA||| "+cont);
				
				if(cont == 0)
				{
					CSIDebug.println(DEBUG+" ::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::");
					CSIDebug.println("::::::::::::::::::: O PROCESSO NAO ENCONTROU TRANSACOES EM CONTINGENCIA:::::::::::::::::::");
				}
				
				CSIDebug.println(DEBUG+" ::::::::::::::: FIM DO PROCESSO ATUALIZADOR_NOTAS_NFCE INUTILIZADAS :::::::::::::::");
				CSIDebug.println(DEBUG+" ::::::::::::::: AGUARDANDO NOVA CHAMADA DO SERVICO :::::::::::::::");
			} else {
				CSIDebug.println(DEBUG+"Nao ira equalizar as notas, fora do horario.");
			}
		} catch (Exception e) {
			CSIDebug.println(DEBUG+e);
			CSIDebug.println(e);
		} finally {
			if(gerenciadorBd!=null)
		    	gerenciadorBd.fechaConexao(con);
			
			//grava o backup do CSIDebug e reinicia o log
			CSIDebug.println(DEBUG+" ::::::::::::::: REALIZANDO BACKUP DOS TRACES :::::::::::::::");
			try 
			{
				QGGravaCSIDebug.gravaDebug();
				System.out.println("Criando backup do CSIDebug do AtualizadorNotasNfce");
			} 
			catch (Throwable e) 
			{
				System.out.println("Nao conseguiu gravar o CSIDebug do AtualizadorNotasNfce");
				e.printStackTrace();
			}
			
			CSIDebug.inicializaDebug(CSIDebug.nomeArquivo);
		}
	}
	
	/**
	 * Backs up the existing log, reads the run interval and starts a Timer that runs the three
	 * steps at a fixed rate, beginning immediately. new Timer() uses a non-daemon thread, so the
	 * process keeps running after main returns.
	 */
	public static void main(String[] args) 
	{
		//grava o backup do CSIDebug
		try 
		{
			QGGravaCSIDebug.gravaDebug();
			System.out.println("Criando backup do CSIDebug do AtualizadorNotasNfce");
		} 
		catch (Throwable e) 
		{
			System.out.println("Nao conseguiu gravar o CSIDebug do AtualizadorNotasNfce");
			e.printStackTrace();
		}
		
		CSIDebug.println("AtualizadorNotasNfce :: ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::: :::::::::::::::");
		CSIDebug.println("AtualizadorNotasNfce :: ::::::::::::::: INICIALIZACAO DO SERVICO ATUALIZADOR_NOTAS_NFCE :::::::::::::::");
		CSIDebug.println("AtualizadorNotasNfce :: ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::: :::::::::::::::");
		
		System.out.println("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		System.out.println("::::::::::::::::::::: INICIALIZACAO DO SERVICO ATUALIZADOR_NOTAS_NFCE ::::::::::::::::::");
		System.out.println("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::: ::::::::::::::::::");
		
		//define o tempo de recorrencia da chamada do processo
		int delay = 0; 
		
		//recupera o intervalo de recorrencia
		long interval = 1800000L; //1800000 = 30min
    	try 
		{
			// The value is in milliseconds, as scheduleAtFixedRate expects; when it is missing or
			// not a number, the 1800000 ms default stays.
			interval = Long.parseLong(ParametrosGerais.getDescricao("TIME_ATUALIZACAO_NOTA_NFCE").trim());
		}
    	catch(Exception e)
		{
			CSIDebug.println("AtualizadorNotasNfce ::  ::main: erro carregar parametro "+e);
		}
		    	
    	// The task keeps one AtualizadorNotasNfce and reuses it on every tick. The three steps run
    	// in sequence on the single timer thread, so two ticks never overlap.
    	TimerTask tasknew = new TimerTask() 
    	{
    		AtualizadorNotasNfce atualizador = new AtualizadorNotasNfce(); 
    		
			public void run() 
			{
				//atualiza as notas inutilizadas
				atualizador.atualizaNotasInutilizadas();
				//atualiza as notas com contingencia
				atualizador.atualizaTransVenda();
				//equalizar as notas que pularam sequencia
				atualizador.cancelarPuloSequenciaNotas();
	    }
	};
    
    Timer timer = new Timer();
		// At a fixed rate, a tick that runs longer than the interval delays the next ones, which
		// then run back to back to catch up. An interval of 0 or less makes this call throw
		// IllegalArgumentException, which main does not catch.
		timer.scheduleAtFixedRate(tasknew, delay , interval);
	}
	
	/**
	 * Builds a ParametrosNFCE from one store's key/value map, trimming both key and value. A null
	 * or empty map returns a new ParametrosNFCE with nothing set, not even the fixed SAT values
	 * added after the loop.
	 */
	private ParametrosNFCE recuperaParametrosNFCE(HashMap mapParametros)
	{
		boolean flagParamValidos = true;
		ParametrosNFCE paramNFCE = new ParametrosNFCE();
		CSIDebug.println(DEBUG_TEXTO+" ::recuperaParametrosNFCE :: INICIO :: ");
		
		try
		{
			if(mapParametros != null && !mapParametros.isEmpty())
			{
				CSIDebug.println(DEBUG_TEXTO+" ::recuperaParametrosNFCE :: PARAMETROS RECUPERADOS NFCE :: "+mapParametros);
				
				Iterator it = mapParametros.entrySet().iterator();
				
				while (it.hasNext()) 
				{
					Map.Entry parametro = (Map.Entry) it.next();
					
					// A non-String key or value makes the cast throw, and a null value throws on
					// trim. Either one ends the loop in the catch below, and the object is
					// returned with whatever was set before it.
					String chave = ((String)parametro.getKey()).trim();
					String valor = ((String)parametro.getValue()).trim();
	
					if(chave.equals("MODALIDADE_OPERACAO_NFCE"))
						paramNFCE.setModalidadeOperacaoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_AGENT_HOST"))
						paramNFCE.setAgentHostNFCE(valor);	
					else if(chave.equals("PARAM_NFCE_AGENT_PORTA"))	
						paramNFCE.setAgentPortaNFCE(valor);
					else if(chave.equals("PARAM_NFCE_APPLICATION_ID_MID"))	
						paramNFCE.setAplicationIdMidNFCE(valor);
					else if(chave.equals("PARAM_NFCE_AUTORIZA_OFF"))	
						paramNFCE.setAutorizaOffNFCE(valor);
					else if(chave.equals("PARAM_NFCE_CNPJ_EMITENTE"))	
						paramNFCE.setCnpjEmitenteNFCE(valor);
					else if(chave.equals("PARAM_NFCE_CST_CSON"))	
						paramNFCE.setCst_csonNFCE(valor);
					else if(chave.equals("PARAM_NFCE_DIRETORIO_LOG"))	
						paramNFCE.setDiretorioLogNFCE(valor);
					else if(chave.equals("PARAM_NFCE_FINALIDADE"))	
						paramNFCE.setFinalidadeNFCE(valor);
					else if(chave.equals("PARAM_NFCE_INTERVALO_BACKUP_OFFLINE_SEG"))	
						paramNFCE.setIntervaloBackupOfflineSegNFCE(valor);
					else if(chave.equals("PARAM_NFCE_INTERVALO_ENVIO_OFFLINE_MIN"))	
						paramNFCE.setIntervaloEnvioOfflineMinNFCE(valor);
					else if(chave.equals("PARAM_NFCE_JUSTIFICATIVA"))	
						paramNFCE.setJustificativaNFCE(valor);
					else if(chave.equals("PARAM_NFCE_NATUREZA_OPERACAO"))	
						paramNFCE.setNaturezaOperacaoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_NIVEL_LOG"))	
						paramNFCE.setNivelLogNFCE(valor);
					else if(chave.equals("PARAM_NFCE_NUM_SEQ_EVENTO"))	
						paramNFCE.setNumSeqEventoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_SENHA_MID"))	
					{
						// Only the MID password, URL and user are mandatory, and an empty trimmed
						// value for any of them stops the loop at once. Because HashMap iteration
						// order is unspecified, which other keys were already applied at that
						// point is not fixed.
						if(!valor.equalsIgnoreCase(""))
							paramNFCE.setSenhaMidNFCE(valor);
						else
						{
							flagParamValidos = false;
							break;
						}
					}
					else if(chave.equals("PARAM_NFCE_TIPO_AMBIENTE"))	
						paramNFCE.setTipoAmbienteNFCE(valor);
					else if(chave.equals("PARAM_NFCE_TIPO_EMISSAO"))	
						paramNFCE.setTipoEmissaoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_TIPO_EVENTO"))	
						paramNFCE.setTipoEventoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_TIPO_IMPRESSAO"))	
						paramNFCE.setTipoImpressaoNFCE(valor);
					else if(chave.equals("PARAM_NFCE_TIPO_MID"))	
						paramNFCE.setTipoMidNFCE(valor);
					else if(chave.equals("PARAM_NFCE_URL_MID"))
					{	
						if(!valor.equalsIgnoreCase(""))
							paramNFCE.setUrlMidNFCE(valor);
						else
						{
							flagParamValidos = false;
							break;
						}
					}	
					else if(chave.equals("PARAM_NFCE_USUARIO_MID"))	
					{
	
						if(!valor.equalsIgnoreCase(""))
							paramNFCE.setUsuarioMidNFCE(valor);
						else
						{
							flagParamValidos = false;
							break;
						}
					}	
					else if(chave.equals("PARAM_NFCE_VERSAO"))	
						paramNFCE.setVersaoNFCE(valor);
					else
						CSIDebug.println(DEBUG_TEXTO+" ::recuperaParametrosNFCE :: PARAMETRO = "+chave+" :: NAO CONFIGURADO "+"VALOR = "+valor);
				}
				
				// Set after the loop for every non-empty map, even when the loop ended early on a
				// blank mandatory key.
				paramNFCE.setFabricanteSAT("sweda");
				paramNFCE.setPermiteAgendarCancelamento("true");
		
				// The same paramNFCE is returned whether flagParamValidos is true or false, so
				// callers cannot tell the two apart; the false path only adds the FIM log line.
				if (flagParamValidos)
					return paramNFCE;
			}
		}
		catch(Exception e4)
		{
			CSIDebug.println(DEBUG_TEXTO+" ::recuperaParametrosNFCE :: Exception - e4 "+e4);
		}

		CSIDebug.println(DEBUG_TEXTO+" ::recuperaParametrosNFCE :: FIM :: ");
		// Falha na Recuperação de Parâmetros.
		return paramNFCE;
	}
}
