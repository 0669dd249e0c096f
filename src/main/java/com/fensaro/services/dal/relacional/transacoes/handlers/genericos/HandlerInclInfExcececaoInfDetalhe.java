/*
 * Writes a transaction's exception reports and their detail lines. A query keyed by the
 * transaction finds the next free report sequence. Each report in the set is then inserted with
 * consecutive sequence numbers, followed by up to two of its detail lines carrying the same
 * sequence and a line index. Text values are cut to column limits before binding, and any
 * SQLException is rethrown as ExcecaoErroCAD with the template that was executing. Non-Transacao
 * objects and transactions with a null or empty report set write nothing.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Inclui os informes de exceção de uma transação e seus detalhes.
 */
public class HandlerInclInfExcececaoInfDetalhe extends HandlerObject2Db 
{
	private static HandlerObject2Db handlerInstance = null;
	private static final String BUSCA_PROX_SEQ_INF_EXCECAO = "BUSCA_PROX_SEQ_INF_EXCECAO";
	
	private HandlerInclInfExcececaoInfDetalhe()
	{
		
	}
	
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente,Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if(transacaoPersistente instanceof Transacao)
		{
		    PreparedStatement pstmtBuscaProxSeqInfExcecao = null;
			PreparedStatement pstmtInfExc = null;
		    PreparedStatement pstmtInfDet = null;
			ResultSet rsBuscaProxSeqInfExcecao = null;
		    String templateCorrente = "";
			String templateInfExcecao = "";
		    String templateInfDetalhes = "";
		    InformeExcecao infExcecaoCorrente = null; 
		    ChaveTransacao chaveTrans = null;
			ConjuntoInformeExcecao conjInfExcecao = null;
			
			
			try
			{
			    Transacao transacao = (Transacao)transacaoPersistente;
			    chaveTrans = (ChaveTransacao)transacao.getChave();
				conjInfExcecao = transacao.getInformeExcecao();
			
				// Returning here comes before any statement is prepared, so a transaction without
				// reports runs no SQL.
				if((conjInfExcecao == null) || (conjInfExcecao.tamanho() <= 0)) return;			

				pstmtInfExc = conexaoBanco.prepareStatement(templateInfExcecao	= GerenciadorTemplateStatement.getTemplate("INSERT_INF_EXCECAO"));						
				pstmtInfDet = conexaoBanco.prepareStatement(templateInfDetalhes	= GerenciadorTemplateStatement.getTemplate("INSERT_INF_DETALHE"));						
				
				pstmtBuscaProxSeqInfExcecao = conexaoBanco.prepareStatement(templateCorrente	= GerenciadorTemplateStatement.getTemplate(BUSCA_PROX_SEQ_INF_EXCECAO));						
				// The sequence lookup is filtered by the transaction key, bound from the first
				// parameter.
				pstmtBuscaProxSeqInfExcecao = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtBuscaProxSeqInfExcecao,chaveTrans,1);
				
				rsBuscaProxSeqInfExcecao = pstmtBuscaProxSeqInfExcecao.executeQuery();
				
				// Falls back to 1 when the query returns no row; otherwise the first column is
				// taken as the start, e.g. a value of 4 numbers three reports 4, 5 and 6.
				int seqInfExcecao = 1;
				
				if(rsBuscaProxSeqInfExcecao.next())
				{
				    seqInfExcecao = rsBuscaProxSeqInfExcecao.getInt(1);
				}
				
				Enumeration enumInfExcecoes = conjInfExcecao.elementos();
				transacao.getCodigoLoja();
				transacao.getNumeroPDV();
				ConversorTiposBanco.toSqlDate(transacao.getData());
				transacao.getNumero();
				
				String[] infDetTemp = null;
							
				while (enumInfExcecoes.hasMoreElements() )
				{
					// templateCorrente is switched before each phase so a failure is reported with
					// the SQL of the statement actually running.
					templateCorrente = templateInfExcecao;					
				    pstmtInfExc.clearParameters();

				    infExcecaoCorrente = (InformeExcecao)enumInfExcecoes.nextElement();               
				    	
				    pstmtInfExc.setInt(1,seqInfExcecao);
					// Key values go from position 2, after the sequence in position 1; columns 6
					// to 10 follow.
					pstmtInfExc = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtInfExc,chaveTrans,2);
					String nomeExcecao = infExcecaoCorrente.getNomeExcecao();
					// Each text is cut to its column size before binding; a 600-character name
					// keeps its first 500, and null stays null.
					pstmtInfExc.setString(6, (nomeExcecao!=null)?nomeExcecao.substring(0, Math.min(500, nomeExcecao.length())):null);
					String codMensagem = infExcecaoCorrente.getCodigoMensagem();
					pstmtInfExc.setString(7, (codMensagem!=null)?codMensagem.substring(0, Math.min(255, codMensagem.length())):null);
					String coplemento = infExcecaoCorrente.getComplemento();
					pstmtInfExc.setString(8, (coplemento!=null)?coplemento.substring(0, Math.min(500, coplemento.length())):null);
					pstmtInfExc.setTime(9,ConversorTiposBanco.toSqlTime(infExcecaoCorrente.getHora()));
					
					// Only ErroExecucao reports carry an execution id, cut to 100 characters; all
					// others bind NULL in position 10.
					if(infExcecaoCorrente instanceof ErroExecucao)
					{
						String idExec = ((ErroExecucao)infExcecaoCorrente).getIdExecucao();
						pstmtInfExc.setString(10, (idExec!=null)?idExec.substring(0, Math.min(100, idExec.length())):null);
					}
					else
					{
						pstmtInfExc.setString(10, null );
					}
					
					pstmtInfExc.execute();
					
					infDetTemp = infExcecaoCorrente.getInformacoesDetalhe();
					
					if((infDetTemp != null) && (infDetTemp.length > 0))
					{
						templateCorrente = templateInfDetalhes;			   								
						// Caps the detail rows per report: with three details only indexes 1 and 2
						// are written, the loop breaking after the second.
						int qtdMaxDetalhesMapeados = 2;
	
					    for(int i=0;i<infDetTemp.length;i++)
						{
						    pstmtInfDet.clearParameters();
		
							// Details share the report's sequence, with the 1-based line index in
							// position 6 and the text cut to 1000 characters.
							pstmtInfDet.setInt(1,seqInfExcecao);
							pstmtInfDet = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtInfDet,chaveTrans,2);
							pstmtInfDet.setInt(6, (i + 1));
							String detalhe = infDetTemp[i];
							pstmtInfDet.setString(7, (detalhe!=null)?detalhe.substring(0, Math.min(1000, detalhe.length())):null);
							pstmtInfDet.execute();
							if(i + 1 ==  qtdMaxDetalhesMapeados ) break;
						}                
					}
													
					// Advances only after the report and its details are written, giving the next
					// report its own number.
					seqInfExcecao = seqInfExcecao + 1;
				}
			}
			catch(SQLException sqle)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally
			{
				// Releases the statements and the sequence result set whether the loop finished or
				// failed; errors closing the result set are swallowed.
				closeStatement(pstmtBuscaProxSeqInfExcecao );
				closeStatement(pstmtInfExc);
			    closeStatement(pstmtInfDet);
				
				if(rsBuscaProxSeqInfExcecao != null)
				{
				    try{rsBuscaProxSeqInfExcecao.close();}catch(Exception e){};
				}
			}
		}
	}

	public static HandlerObject2Db getMyInstance()
	{
		if(handlerInstance == null)
		{
			handlerInstance = new HandlerInclInfExcececaoInfDetalhe();
		}
		return handlerInstance;
	}
}
