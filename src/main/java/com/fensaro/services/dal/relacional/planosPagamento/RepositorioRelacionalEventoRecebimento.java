/*
 * Persists payment-receipt events: one main row per event plus child association rows for plans,
 * day-of-month intervals, weekdays, stores, profiles, merchandise categories, products,
 * form/authorizer pairs with card types, BINs and PDV operations. All SQL text is fetched by key
 * from a template store rather than written inline. On the write side, inclui and atualiza bind
 * the main row through setCamposEvento and then write each child table through the insereRel*
 * helpers; exclui and atualiza first delete the event's child rows by its internal code. These
 * three writes run on the connection from getMyConnection and roll that transaction back when a
 * step fails. Reads take a StatementAutoBegin and release it through closeConnectionAutoBegin;
 * busca rebuilds the full object query by query.
 */
package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoPeriodoInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.planosPagamentos.AcessibilidadeEventoRecebimento;
import com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin;
import com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoBin;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.EventoRecebimentoOperacao;
import com.fensaro.info.planosPagamentos.ExcecaoValorMaximoInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoValorMinimoInvalido;
import com.fensaro.info.planosPagamentos.FormaAutorizadora;
import com.fensaro.info.planosPagamentos.FormaAutorizadoraExtensivel;
import com.fensaro.info.planosPagamentos.OperacaoPDV;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioEventoRecebimento;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioOperacaoPDV;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* Classe com as funções relacionais de EventoRecebimento.
*/
public class RepositorioRelacionalEventoRecebimento extends RepositorioRelacionalGenerico 
	implements IntRepositorioEventoRecebimento {	
	
	/**
	 * Maps constraint names to message codes. inicializaHashCodsErro fills it once from the
	 * constructor. The same table is handed to the SQL error handler by atualiza, exclui and
	 * inclui, so a constraint violation in any of them is reported under the code listed here. It
	 * is null until the constructor has run.
	 */
	private Hashtable map_fk_codMens_inclAltr;
	/**
	 * Each constant holds its own name and is only a lookup key for getTemplate, which returns the
	 * SQL text. Renaming a value therefore requires the same key to exist in the template store.
	 * The parameter positions each template expects are fixed by the code that binds it, not by
	 * this list.
	 */
	private static final String INSERT_EVENTO_RECEBIMENTO = "INSERT_EVENTO_RECEBIMENTO";
	private static final String INSERT_EVENTOREC_PLANO = "INSERT_EVENTOREC_PLANO";
	private static final String INSERT_EVENTOREC_INTERV_DIAS = "INSERT_EVENTOREC_INTERV_DIAS";
	private static final String INSERT_EVENTOREC_SEMANA = "INSERT_EVENTOREC_SEMANA";
	private static final String INSERT_EVENTOREC_LOJA = "INSERT_EVENTOREC_LOJA";
	private static final String INSERT_EVENTOREC_PERFIL = "INSERT_EVENTOREC_PERFIL";
	private static final String INSERT_EVENTOREC_MERCADOLOGICO = "INSERT_EVENTOREC_MERCADOLOGICO";
	private static final String INSERT_EVENTOREC_PRODUTO = "INSERT_EVENTOREC_PRODUTO";
	private static final String INSERT_EVENTOREC_FORMA_AUT = "INSERT_EVENTOREC_FORMA_AUT";
	private static final String INSERT_EVENTOREC_BINS = "INSERT_EVENTOREC_BINS";
	private static final String INSERT_EVENTOREC_OPERPDV = "INSERT_EVENTOREC_OPERPDV";
	private static final String UPDATE_EVENTO_RECEBIMENTO = "UPDATE_EVENTO_RECEBIMENTO";
	private static final String BUSCA_EVENTO_RECEBIMENTO_CV = "BUSCA_EVENTO_RECEBIMENTO_CV";
	private static final String BUSCA_EVENTO_RECEBIMENTO_SV = "BUSCA_EVENTO_RECEBIMENTO_SV";
	private static final String BUSCA_EVENTOREC_PLANO = "BUSCA_EVENTOREC_PLANO";
	private static final String BUSCA_EVENTOREC_INTERV_DIAS = "BUSCA_EVENTOREC_INTERV_DIAS";
	private static final String BUSCA_EVENTOREC_SEMANA = "BUSCA_EVENTOREC_SEMANA";
	private static final String BUSCA_EVENTOREC_LOJA = "BUSCA_EVENTOREC_LOJA";
	private static final String BUSCA_EVENTOREC_PERFIL = "BUSCA_EVENTOREC_PERFIL";
	private static final String BUSCA_EVENTOREC_MERCADOLOGICO = "BUSCA_EVENTOREC_MERCADOLOGICO";
	private static final String BUSCA_EVENTOREC_PRODUTO = "BUSCA_EVENTOREC_PRODUTO";
	private static final String BUSCA_EVENTOREC_FORMA_AUT = "BUSCA_EVENTOREC_FORMA_AUT";
	private static final String BUSCA_QTD_EVENTOS_MESMO_COD_MANUAL = "BUSCA_QTD_EVENTOS_MESMO_COD_MANUAL";
	private static final String BUSCA_EVENTOREC_BIN_AUT = "BUSCA_EVENTOREC_BIN_AUT";
	private static final String BUSCA_EVENTOREC_OPERACAO = "BUSCA_EVENTOREC_OPERACAO";
	private static final String BUSCA_AUTORIZADORAS = "BUSCA_AUTORIZADORAS";
	private static final String BUSCA_EVENTOREC_PORNOME = "BUSCA_EVENTOREC_PORNOME";
	private static final String BUSCA_EVENTOREC_PORCODMANUAL = "BUSCA_EVENTOREC_PORCODMANUAL";
	private static final String BUSCA_VERSAO_REG_EVREC = "BUSCA_VERSAO_REG_EVREC";
	private static final String BUSCA_CHAVES_EVENTOS_RECEBIMENTO = "BUSCA_CHAVES_EVENTOS_RECEBIMENTO";
	
	/**
	 * Every DELETE_EVENTOREC_* template is bound with a single parameter, the event's internal
	 * code. Both exclui and atualiza rely on that single position.
	 */
	private static final String DELETE_EVENTO_RECEBIMENTO = "DELETE_EVENTO_RECEBIMENTO";
	private static final String DELETE_EVENTOREC_PLANO = "DELETE_EVENTOREC_PLANO";
	private static final String DELETE_EVENTOREC_INTERV_DIAS = "DELETE_EVENTOREC_INTERV_DIAS";
	private static final String DELETE_EVENTOREC_SEMANA = "DELETE_EVENTOREC_SEMANA";
	private static final String DELETE_EVENTOREC_LOJA = "DELETE_EVENTOREC_LOJA";
	private static final String DELETE_EVENTOREC_PERFIL = "DELETE_EVENTOREC_PERFIL";
	private static final String DELETE_EVENTOREC_MERCADOLOGICO = "DELETE_EVENTOREC_MERCADOLOGICO";
	private static final String DELETE_EVENTOREC_PRODUTO = "DELETE_EVENTOREC_PRODUTO";
	private static final String DELETE_EVENTOREC_FORMA_AUT = "DELETE_EVENTOREC_FORMA_AUT";
	private static final String DELETE_EVENTOREC_BINS = "DELETE_EVENTOREC_BINS";
	private static final String DELETE_EVENTOREC_OPERPDV = "DELETE_EVENTOREC_OPERPDV";
	/**
	 * These keys back the existence and lookup queries. The consulta overloads and the first phase
	 * of inclui choose among them depending on which arguments are present.
	 */
	private static final String CONSULTA_EVENTOREC = "CONSULTA_EVENTOREC";
	private static final String CONSULTA_EVENTOREC_INI_VALIDADE = "CONSULTA_EVENTOREC_INI_VALIDADE";
	private static final String CONSULTA_EVENTOREC_CODIGO_MANUAL = "CONSULTA_EVENTOREC_CODIGO_MANUAL";
	private static final String CONSULTA_EVENTOREC_INI_VALIDADE_NULL = "CONSULTA_EVENTOREC_INI_VALIDADE_NULL";
	private static final String CONSULTA_EVENTOREC_ID = "CONSULTA_EVENTOREC_ID";
	private static final String SELECT_ID_EVENTO_RECEBIMENTO = "SELECT_ID_EVENTO_RECEBIMENTO";
	private static final String SELECT_ID_MAX_EVENTO_RECEBIMENTO = "SELECT_ID_MAX_EVENTO_RECEBIMENTO";
	private static final String CONSULTA_COMPORTAMENTO_TP_EVENTO = "CONSULTA_COMPORTAMENTO_TP_EVENTO";
	private static final String BUSCA_EVENTOS_POR_PLANO = "BUSCA_EVENTOS_POR_PLANO";
	private static final String BUSCA_TIPO_CARTAO = "BUSCA_TIPO_CARTAO";
	
	/**
	 * Construtor para acesso concorrente de um banco lógico a um físico.
	 * 
	 * @param idfBancoLogico Identificador do banco lógico.
	 * @param idfBancoFisico Identificador do banco físico.
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioRelacionalEventoRecebimento( String idfBancoLogico, 
												   String idfBancoFisico )
	throws ExcecaoErroCAD
	{
		// The base class stores the logical and physical bank identifiers before the error map is
		// built. Every connection, rollback and nested repository in this class reads those
		// identifiers back later.
		super( idfBancoLogico, idfBancoFisico );
		inicializaHashCodsErro();
	}
	
	/**
	* Atualiza os dados de um objeto EventoRecebimento.
	*
	* @param eventoRecb Novos dados a serem atualizados no objeto.
	*
	* @throws ExcecaoObjetoInexistente
	* @throws ExcecaoErroCAD
	* @throws ExcecaoAssociacaoPlanoComEventoNaoPermitida 
	*/
	public void atualiza( EventoRecebimentoExtensivel eventoRecb ) 
	throws ExcecaoObjetoInexistente, 
		   ExcecaoErroCAD,
		   ExcecaoAssociacaoPlanoComEventoNaoPermitida
	{
		// A null event is reported as a data-layer error before any connection is requested, so
		// nothing is written or rolled back.
		if (eventoRecb==null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for eventoRecb in UPDATE operation"));

		PreparedStatement psDeletePlanos=null, psDeleteFormAut=null, psDeleteMercs=null, 
		                  psDeletePerfil=null, psDeleteProd=null,
					      psDeleteLoja=null, psDeleteDiasSemana=null, 
		                  psDeleteIntervalosDias = null;
		PreparedStatement psDeleteBins=null, psDeleteOperacao=null;
		PreparedStatement psRelEventoBins=null, psRelEventoOperacao=null, 
						psRelEventoPlano=null, psRelEventoFormaAut=null, 
						psRelEventoMercad=null, psRelEventoPerfil=null,
						psRelEventoProd=null, psRelEventoLoja=null, 
						psRelEventoSemana=null, psRelEventoInterDiasMes=null,
						psUpdateEventoReceb=null;
		String comando="";
		int rows=0;
		try
		{
			// This is the shared transactional connection. No commit happens in this method, so
			// every statement below becomes part of the caller's transaction or of the rollback
			// done in the catch blocks.
			Connection con = getAcopladorAPIRel().getMyConnection( 7,
																   getIdfBancoFisico(),
																   getIdfBancoLogico() );

	    	// Analisar o corte/juros para a atualização do evento.
	    	AnalisadorPlanosEventos.getMyInstance().verificaTipoCorteModalidadeJuros(eventoRecb);

			comando = super.getTemplate(UPDATE_EVENTO_RECEBIMENTO);
			psUpdateEventoReceb = con.prepareStatement(comando);
			// With ehIncl false, setCamposEvento binds parameters 1 to 21 and leaves 22 unset. The
			// UPDATE template must therefore use exactly the first 21 positions, with the event
			// code at 21.
			setCamposEvento(eventoRecb,psUpdateEventoReceb,false);		
			// This is the number of main rows changed. Zero means no event has this code: the
			// children are then left untouched, and the check after the finally block rolls back
			// and throws ExcecaoObjetoInexistente.
			rows=psUpdateEventoReceb.executeUpdate();
			
			// Each child table is replaced wholesale: all rows for the event code are deleted,
			// then the object's current collection is inserted. Doing the delete first for each
			// table leaves exactly the object's present items, with no mix of old and new.
			if (rows > 0)
			{
				// Excluindo e atualizando os dados de PLANOS_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_PLANO);
				psDeletePlanos=con.prepareStatement(comando);
				// Child rows are keyed by getCodigo(), the internal event code, never by the
				// manual code.
				psDeletePlanos.setInt(1, eventoRecb.getCodigo());
				psDeletePlanos.executeUpdate();
				
				// Inserindo dados em PLANOS_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_PLANO);
				psRelEventoPlano=con.prepareStatement(comando);
				// insereRelEventoPlano runs one INSERT per plan key. When the event has no plans,
				// this table simply stays empty for the event after the delete above.
				insereRelEventoPlano(eventoRecb,psRelEventoPlano);

				// Excluindo e atualizando os dados de FORMAS_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_FORMA_AUT);
				psDeleteFormAut=con.prepareStatement(comando);
				psDeleteFormAut.setInt(1, eventoRecb.getCodigo());
				psDeleteFormAut.executeUpdate();
				
				// Inserindo dados em FORMAS_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_FORMA_AUT);
				psRelEventoFormaAut=con.prepareStatement(comando);
				// Card types are expanded here into one row per form, authorizer and card type, as
				// shown in insereRelEventoFormaAut.
				insereRelEventoFormaAut(eventoRecb,psRelEventoFormaAut);
				
				// Excluindo e atualizando os dados de MERC_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_MERCADOLOGICO);
				psDeleteMercs=con.prepareStatement(comando);
				psDeleteMercs.setInt(1, eventoRecb.getCodigo());
				psDeleteMercs.executeUpdate();
				
				// Inserindo dados em MERC_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_MERCADOLOGICO);
				psRelEventoMercad=con.prepareStatement(comando);
				insereRelEventoMercadologico(eventoRecb, psRelEventoMercad);

				// Excluindo e atualizando os dados de PERFIS_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_PERFIL);
				psDeletePerfil=con.prepareStatement(comando);
				psDeletePerfil.setInt(1, eventoRecb.getCodigo());
				psDeletePerfil.executeUpdate();
				
				// Inserindo dados em PERFIS_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_PERFIL);
				psRelEventoPerfil=con.prepareStatement(comando);
				insereRelEventoPerfil(eventoRecb,psRelEventoPerfil);

				// Excluindo e atualizando os dados de PROD_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_PRODUTO);
				psDeleteProd=con.prepareStatement(comando);
				psDeleteProd.setInt(1, eventoRecb.getCodigo());
				psDeleteProd.executeUpdate();
				
				// Inserindo dados em PROD_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_PRODUTO);
				psRelEventoProd=con.prepareStatement(comando);
				insereRelEventoProduto(eventoRecb, psRelEventoProd);

				// Excluindo e atualizando os dados de LOJAS_EVENTOSREC
				comando=super.getTemplate(DELETE_EVENTOREC_LOJA);
				psDeleteLoja=con.prepareStatement(comando);
				psDeleteLoja.setInt(1, eventoRecb.getCodigo());
				psDeleteLoja.executeUpdate();
				
				// Inserindo dados em LOJAS_EVENTOSREC
				comando=super.getTemplate(INSERT_EVENTOREC_LOJA);
				psRelEventoLoja=con.prepareStatement(comando);
				insereRelEventoLoja(eventoRecb,psRelEventoLoja);

				// Excluindo e atualizando os dados de EV_DIA_SEMANA
				comando=super.getTemplate(DELETE_EVENTOREC_SEMANA);
				psDeleteDiasSemana=con.prepareStatement(comando);
				psDeleteDiasSemana.setInt(1, eventoRecb.getCodigo());
				psDeleteDiasSemana.executeUpdate();
				
				// Inserindo dados em EV_DIA_SEMANA
				comando=super.getTemplate(INSERT_EVENTOREC_SEMANA);
				psRelEventoSemana=con.prepareStatement(comando);
				insereRelEventoDiasSemana(eventoRecb, psRelEventoSemana);

				// Excluindo e atualizando os dados de INTERV_DIAS_EVENTO
				comando=super.getTemplate(DELETE_EVENTOREC_INTERV_DIAS);
				psDeleteIntervalosDias=con.prepareStatement(comando);
				psDeleteIntervalosDias.setInt(1, eventoRecb.getCodigo());
				psDeleteIntervalosDias.executeUpdate();
				
				// Inserindo dados em INTERV_DIAS_EVENTO
				comando=super.getTemplate(INSERT_EVENTOREC_INTERV_DIAS);
				psRelEventoInterDiasMes=con.prepareStatement(comando);
				insereRelEventoIntervalorDias(eventoRecb, psRelEventoInterDiasMes);

				// Excluindo e atualizando os dados de CANAL_EV_REC_BIN
				comando = super.getTemplate(DELETE_EVENTOREC_BINS);
				psDeleteBins = con.prepareStatement(comando);
				psDeleteBins.setInt(1, eventoRecb.getCodigo());
				psDeleteBins.executeUpdate();
			
				// Inserindo dados em CANAL_EV_REC_BIN
				comando = super.getTemplate(INSERT_EVENTOREC_BINS);
				psRelEventoBins = con.prepareStatement(comando);
				insereRelEventoBins(eventoRecb, psRelEventoBins);

				// Excluindo e atualizando os dados de EVENTOREC_OPERPDV
				comando = super.getTemplate(DELETE_EVENTOREC_OPERPDV);
				psDeleteOperacao = con.prepareStatement(comando);
				psDeleteOperacao.setInt(1, eventoRecb.getCodigo());
				psDeleteOperacao.executeUpdate();

				// Inserindo dados em EVENTOREC_OPERPDV
				comando = super.getTemplate(INSERT_EVENTOREC_OPERPDV);
				psRelEventoOperacao = con.prepareStatement(comando);
				// The operation step looks up each PDV operation in another repository. A lookup
				// failure lands in one of the catch blocks below and rolls back everything done
				// above.
				insereRelEventoOperacao(eventoRecb, psRelEventoOperacao);
			}			
		}
		catch (SQLException e)
		{
			// The transaction is rolled back before the SQL error is translated. A failure of the
			// rollback itself is only logged, so the SQL error stays the one reported.
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
			// The unique-key check runs first with the event's own existence code.
			// levantaExcecaoMapeada then receives comando, which is reassigned before every
			// prepare and so names the template that failed, together with the constraint map.
			getTratadorErrosSql().levantaExcecaoUniqueKey("EV_REC_EXISTENTE", e);
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e, map_fk_codMens_inclAltr);			
		}
      	catch (ExcecaoAssociacaoPlanoComEventoNaoPermitida e) {
			try {
				getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),
						getIdfBancoLogico());
			} catch (ExcecaoCAD erro) {
				CSIDebug.println(erro);
			}
			throw e;
		}	
		catch (ExcecaoLocal e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
			// An ExcecaoLocal is wrapped directly. Any other exception is first wrapped in an
			// ExcecaoLocal with an empty message, so callers always receive ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}				
		catch (Exception e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		}
		finally
		{
			// Statements for steps that were never reached are still null here when an earlier
			// step failed.
			closeStatement(psDeletePlanos);
			closeStatement(psDeleteFormAut);
			closeStatement(psDeleteMercs);
			closeStatement(psDeletePerfil);
			closeStatement(psDeleteProd);
			closeStatement(psDeleteLoja);
			closeStatement(psDeleteDiasSemana);
			closeStatement(psDeleteIntervalosDias);
			closeStatement(psRelEventoPlano);
			closeStatement(psRelEventoFormaAut);
			closeStatement(psRelEventoMercad);
			closeStatement(psRelEventoPerfil);
			closeStatement(psRelEventoProd);
			closeStatement(psRelEventoLoja);
			closeStatement(psRelEventoSemana);
			closeStatement(psRelEventoInterDiasMes);
			closeStatement(psUpdateEventoReceb);
			closeStatement(psDeleteBins);
			closeStatement(psDeleteOperacao);
			closeStatement(psRelEventoBins);
			closeStatement(psRelEventoOperacao);
		}
		// This runs after the finally block, so all statements are already closed. A zero count
		// from the main UPDATE undoes the transaction and reports the event as missing.
		if (rows == 0)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
			throw new ExcecaoObjetoInexistente();				
		}
	}
	
	/**
	 * Returns the events linked to a plan, with only their main-row fields loaded and no child
	 * collections. Because isCarregaTela is false, tipoEvento is replaced by the looked-up
	 * behaviour type. When no row matches, ExcecaoObjetoInexistente is thrown.
	 */
	public Collection buscaEventoPorPlano(int codPlano)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		Collection retorno = new Vector();
		boolean existe = false;
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		// The auto-begin state is captured before the try block so the finally block can pass it
		// on. This method prepares its statement from the connection directly instead of through
		// stmtAutoBegin.getPreparedStatement.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			
			String template = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOS_POR_PLANO); 
			psBusca = con.prepareStatement(template);
			psBusca.setInt(1, codPlano);
			
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				// Each row goes through carregaEventoRecebimento, which runs one extra query per
				// event for the behaviour type.
				retorno.add(carregaEventoRecebimento(resBusca, false));
				existe = true;
			}
			
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		} finally {
			
			closeResultSet(resBusca);
			closeStatement(psBusca);
			
			// Unlike the other reads, release goes through procAutoBeginBusca, which is also told
			// whether any row was found.
			procAutoBeginBusca(autoBegin, existe);
		}
		
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		
		return retorno;
		
	}
	
	public EventoRecebimentoExtensivel busca(ChaveInteira chave, Periodo validade)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Loads the full event without screen mode, so tipoEvento is replaced by the behaviour
		// type from buscaComportamentoTipoEvento.
		return busca(chave, validade, false);
	}
	
	/**
	 * Loads one event and all its child collections. chave is bound as parameter 1 of the main
	 * query. Every child query is then bound with the Cod_Evento read from that row, so the key
	 * passed in and the internal code need not be the same number; busca() passes manual codes
	 * here. isCarregaTela only decides which tipoEvento is kept.
	 */
	public EventoRecebimentoExtensivel busca(ChaveInteira chave, Periodo validade, boolean isCarregaTela) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (chave==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for EventoRecebimento chave in SEARCH operation"));
		
		EventoRecebimentoExtensivel eventRec = null;
		PreparedStatement psBuscaEvento=null, psBuscaEventoPlano=null, psBuscaEventoIntervDias=null,
						  psBuscaEventoDiasSem=null, psBuscaEventoLoja=null, psBuscaEventoPerfil=null,
						  psBuscaEventoMerc=null, psBuscaEventoProd=null, psBuscaEventoForma=null,
						  psBuscaEventoBin=null, psBuscaEventoOperacao=null;
		ResultSet rsBuscaEvento=null, rsBuscaEventoPlano=null, rsBuscaEventoIntervDias=null, 
				  rsBuscaEventoDiasSem=null, rsBuscaEventoLoja=null, rsBuscaEventoPerfil=null, 
				  rsBuscaEventoMerc=null, rsBuscaEventoProd=null, rsBuscaEventoForma=null,
				  rsBuscaEventoBin=null, rsBuscaEventoOperacao=null;
		String comando="";
		int idEventoRecebimento=0;
		boolean autoBegin = false;
		
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
	
			Data dtIniVal = null, dtFimVal = null;
			// When a validity period is given, the CV template is used with the period's start
			// date as parameter 2. The end date is not bound. A period without a start date is
			// rejected before the query runs.
			if (validade!=null) {
				comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTO_RECEBIMENTO_CV);			
                                dtIniVal = validade.getInicio();
                                if (dtIniVal == null)
                                        throw new ExcecaoErroCAD(
                                                        new ExcecaoPeriodoInvalido(BUSCA_EVENTO_RECEBIMENTO_CV));
                                psBuscaEvento=stmtAutoBegin.getPreparedStatement(comando);
                                psBuscaEvento.setInt(1, chave.getValor());				
                                psBuscaEvento.setDate(2, ConversorTiposBanco.toSqlDate(dtIniVal));
			}
			else {
				comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTO_RECEBIMENTO_SV);
				psBuscaEvento=stmtAutoBegin.getPreparedStatement(comando);
				psBuscaEvento.setInt(1, chave.getValor());				
			}
			
			rsBuscaEvento=psBuscaEvento.executeQuery();
			
			// No main row means the event does not exist. The first catch block rethrows this
			// exception as is; otherwise the generic catch would wrap it into ExcecaoErroCAD.
			if ( !rsBuscaEvento.next() ) {
				throw new ExcecaoObjetoInexistente();
			}
			
			// Only the current row is read. If the main query returns several rows, the first one
			// wins.
			eventRec = carregaEventoRecebimento(rsBuscaEvento, isCarregaTela);			
			idEventoRecebimento = eventRec.getCodigo();
			
			// Consultando os planos de um EventoRecebimento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_PLANO);
			psBuscaEventoPlano=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoPlano.setInt(1,idEventoRecebimento);
			rsBuscaEventoPlano=psBuscaEventoPlano.executeQuery();
			while (rsBuscaEventoPlano.next()) {
				ChaveInteira chavePlano = new ChaveInteira(rsBuscaEventoPlano.getInt("Codigo_Plano_Pagto"));
				String nomePlano	 = rsBuscaEventoPlano.getString("Nome");
				eventRec.inserePlanoPagamento(chavePlano, nomePlano);
			}
			
			// Consultando os intervalos de dias do mês  de um EventoRecebimento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_INTERV_DIAS);
			psBuscaEventoIntervDias=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoIntervDias.setInt(1,idEventoRecebimento);
			rsBuscaEventoIntervDias=psBuscaEventoIntervDias.executeQuery();
			while (rsBuscaEventoIntervDias.next()) {
				int ini = rsBuscaEventoIntervDias.getInt("Data_Inicio");
				int fim = rsBuscaEventoIntervDias.getInt("Data_Fim");				
				IntervaloDias intervDias = new IntervaloDias(ini, fim);
				eventRec.incluiIntervalosDias(intervDias);
			}

			// Consultando os dias da semana de um EventoRecebimento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_SEMANA);
			psBuscaEventoDiasSem=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoDiasSem.setInt(1,idEventoRecebimento);
			rsBuscaEventoDiasSem=psBuscaEventoDiasSem.executeQuery();
			// The weekday code stored in each row is turned back into a DiaDaSemana through
			// Semana.getDia.
			Semana semana = new Semana();
			while (rsBuscaEventoDiasSem.next()) {
				eventRec.incluiDiaDaSemana(semana.getDia(rsBuscaEventoDiasSem.getInt("Codigo_Dia_Semana")));
			}
			
			// Consultando as lojas de um EventoRecebimento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_LOJA);
			psBuscaEventoLoja=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoLoja.setInt(1,idEventoRecebimento);
			rsBuscaEventoLoja=psBuscaEventoLoja.executeQuery();
			while (rsBuscaEventoLoja.next()) {
				eventRec.insereLoja(rsBuscaEventoLoja.getString("Numero_loja"));
			}
			
			// Consultando os perfis de acesso associados ao evento 
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_PERFIL);
			psBuscaEventoPerfil=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoPerfil.setInt(1,idEventoRecebimento);
			rsBuscaEventoPerfil=psBuscaEventoPerfil.executeQuery();
			while (rsBuscaEventoPerfil.next()) {
				String descFunc = rsBuscaEventoPerfil.getString("Descricao");
				String codPerf  = rsBuscaEventoPerfil.getString("Codigo_Perfil");
				// Access flags for profiles, categories and products are stored as strings and
				// converted through stringToBoolean. This mirrors booleanToString on the insert
				// side.
				boolean indAcesso = ConversorTiposBanco.stringToBoolean(rsBuscaEventoPerfil.getString("Ind_Acesso"));
				Funcao func = new Funcao(descFunc, codPerf);
				AcessoFuncao acFunc = new AcessoFuncao(func, indAcesso);
				eventRec.getAcessibilidade().incluiFuncao(acFunc);
			}
			
			// Consultando os mercadologicos associados ao evento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_MERCADOLOGICO);
			psBuscaEventoMerc=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoMerc.setInt(1,idEventoRecebimento);
			rsBuscaEventoMerc=psBuscaEventoMerc.executeQuery();
			while (rsBuscaEventoMerc.next()) {
				// carregando o mercadologico
				Mercadologico merc = new Mercadologico(rsBuscaEventoMerc.getString("Cod_Mercadologico"));
				merc.setDescricaoCompleta(rsBuscaEventoMerc.getString("Descricao_Completa"));
				merc.setDescricaoCompacta(rsBuscaEventoMerc.getString("Descricao_Simples"));

				// carregando a acessibilidade do evento ao mercadologico
				boolean indAcesso= ConversorTiposBanco.stringToBoolean(rsBuscaEventoMerc.getString("Ind_Acesso"));
				eventRec.getAcessibilidade().incluiMercadologico(new AcessoMercadologico(merc, indAcesso));
			}				

			// Consultando os produtos associados ao evento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_PRODUTO);
			psBuscaEventoProd=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoProd.setInt(1,idEventoRecebimento);
			rsBuscaEventoProd=psBuscaEventoProd.executeQuery();
			while (rsBuscaEventoProd.next()) {
				// carregando o produto
				String codProd = rsBuscaEventoProd.getString("codigo_externo");
				String descCompleta = rsBuscaEventoProd.getString("Descricao_Completa");

				// carregando a acessibilidade do evento ao Produto
				boolean indAcesso= ConversorTiposBanco.stringToBoolean(rsBuscaEventoProd.getString("Ind_Acesso"));
				AcessoProduto acProd = new AcessoProduto(codProd, descCompleta, indAcesso);
				eventRec.getAcessibilidade().incluiProduto(acProd);	
			}
			
			// Consultando a forma e a autorizadora associada ao evento
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_FORMA_AUT);
			psBuscaEventoForma=stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoForma.setInt(1,idEventoRecebimento);
			rsBuscaEventoForma=psBuscaEventoForma.executeQuery();
			// Rows for the same form and authorizer must arrive next to each other. Each run of
			// equal pairs becomes one FormaAutorizadoraExtensivel that collects every row's
			// tipo_cartao. For example, rows (1,A,t1), (1,A,t2), (2,B,t3) yield (1,A,[t1,t2]) and
			// (2,B,[t3]). The starting values -1 and "" make the first row open a new group. A
			// pair that reappears later, separated by another pair, yields a second object.
			FormaAutorizadoraExtensivel formaAut = null;		
			ChaveInteira codFormaRec = new ChaveInteira(-1);
			ChaveString codAut = new ChaveString("");
			ChaveInteira codFormaRecAux = null;
			ChaveString codAutAux = null;
			CSIVector tiposCartao = new CSIVector();
			while (rsBuscaEventoForma.next()) {
				// carregando a forma de recebimento
				codFormaRecAux = new ChaveInteira(rsBuscaEventoForma.getInt("Codigo_Forma_Recb"));
				codAutAux = new ChaveString(rsBuscaEventoForma.getString("Cod_Autorizadora"));
									
				if (codFormaRec.equals(codFormaRecAux) && codAut.equals(codAutAux)) {
					tiposCartao.add(rsBuscaEventoForma.getString("tipo_cartao"));
				}
						
				else {
					// A change of pair closes the previous group: its card-type list is attached,
					// the object is added to the event, and a new list is started.
					if (formaAut != null) {
						formaAut.setCodTipoCartao(tiposCartao);
						eventRec.insereFormaAutorizadora(formaAut);
						tiposCartao = new CSIVector();
					}
					formaAut = new FormaAutorizadoraExtensivel(codFormaRecAux, codAutAux);
					codFormaRec = codFormaRecAux;
					codAut = codAutAux;
					formaAut.setNomeForma(rsBuscaEventoForma.getString("nomeForma"));
					formaAut.setNomeAutorizadora(rsBuscaEventoForma.getString("nomeAutorizadora"));
					tiposCartao.add(rsBuscaEventoForma.getString("tipo_cartao"));					
				}
			}			
			
			// The last group is flushed after the loop. With no rows at all, no form is added.
			if (formaAut != null) {
				formaAut.setCodTipoCartao(tiposCartao);
				eventRec.insereFormaAutorizadora(formaAut);
			}

			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_BIN_AUT);
			psBuscaEventoBin = stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoBin.setInt(1, idEventoRecebimento);
			rsBuscaEventoBin = psBuscaEventoBin.executeQuery();
			String indAcesso = null;
			Boolean novoIndAcesso = null;
			ConjuntoEventoRecebimentoBin bins = new ConjuntoEventoRecebimentoBin();
			EventoRecebimentoBin recBin = null;
			ChaveString novaBin = null;
			while (rsBuscaEventoBin.next()) {
				// criando chave para o bin
				novaBin = new ChaveString(rsBuscaEventoBin.getString("Bin"));

				// recuperando o indicador de acesso do bin
				indAcesso = rsBuscaEventoBin.getString("IND_Acesso");
				novoIndAcesso = null;
				// "S" in any letter case grants access, and any other value denies it. A NULL
				// column makes equalsIgnoreCase throw; the generic catch then turns that into
				// ExcecaoErroCAD.
				if (indAcesso.equalsIgnoreCase("S")) {
					novoIndAcesso = new Boolean(true);
				}
				else {
					novoIndAcesso = new Boolean(false);
				}
				
				// criando o objeto de evento recebimento bin.
				recBin = new EventoRecebimentoBin(novaBin, novoIndAcesso, null, null);
				// incluindo o bin na lista.
				bins.inclui(recBin);				
			}
			// associando a lista de bins ao evento
			eventRec.setBin(bins);

			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_OPERACAO);
			psBuscaEventoOperacao = stmtAutoBegin.getPreparedStatement(comando);
			psBuscaEventoOperacao.setInt(1, idEventoRecebimento);
			rsBuscaEventoOperacao = psBuscaEventoOperacao.executeQuery();
			EventoRecebimentoOperacao recOperacao = null;
			ConjuntoEventoRecebimentoOperacao operacoes = new ConjuntoEventoRecebimentoOperacao();
			ChaveString codOperacao = null;
			while (rsBuscaEventoOperacao.next()) {					
				// Only the operation's code string is loaded. The insert side resolves that code
				// to a numeric identifier before writing.
				codOperacao = new ChaveString(rsBuscaEventoOperacao.getString("Codigo"));				
				recOperacao = new EventoRecebimentoOperacao(codOperacao);
				operacoes.inclui(recOperacao);
			}
			eventRec.setOperacao(operacoes);
		} catch (ExcecaoObjetoInexistente e) {
			throw e;			
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(rsBuscaEvento);
			closeResultSet(rsBuscaEventoPlano);
			closeResultSet(rsBuscaEventoIntervDias);
			closeResultSet(rsBuscaEventoDiasSem);
			closeResultSet(rsBuscaEventoLoja);
			closeResultSet(rsBuscaEventoPerfil);
			closeResultSet(rsBuscaEventoMerc);
			closeResultSet(rsBuscaEventoProd);
			closeResultSet(rsBuscaEventoForma);
			closeResultSet(rsBuscaEventoBin);
			closeResultSet(rsBuscaEventoOperacao);
			closeStatement(psBuscaEvento);
			closeStatement(psBuscaEventoPlano);
			closeStatement(psBuscaEventoIntervDias);			
			closeStatement(psBuscaEventoDiasSem);
			closeStatement(psBuscaEventoLoja);
			closeStatement(psBuscaEventoPerfil);
			closeStatement(psBuscaEventoMerc);
			closeStatement(psBuscaEventoProd);
			closeStatement(psBuscaEventoForma);
			closeStatement(psBuscaEventoBin);
			closeStatement(psBuscaEventoOperacao);
			// This pairs with getStatementAutoBegin above. autoBegin stays false if obtaining the
			// StatementAutoBegin failed.
			closeConnectionAutoBegin(autoBegin);
		}
		return eventRec;
	}

	/**
	 * Builds an event from the current row alone, without child collections. Validity is set only
	 * when both dates are present. Decimal limits are parsed from their string form, and columns
	 * that are NULL leave the field unset. tipoEvento is first set from the raw column and then,
	 * unless isCarregaTela is true, replaced by the behaviour type; produtoCredito always comes
	 * from that lookup.
	 */
	private EventoRecebimentoExtensivel carregaEventoRecebimento(ResultSet rsBuscaEvento, 
				boolean isCarregaTela)
	throws ExcecaoValorMinimoInvalido, NumberFormatException, ExcecaoErroCAD, SQLException, 
			ExcecaoDataInicialInvalida, ExcecaoDataFinalInvalida, ExcecaoDadoInvalido, 
			ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido {
		
		EventoRecebimentoExtensivel eventRec = null;
		
		int idEventoRecebimento = rsBuscaEvento.getInt("Cod_Evento");
		String nome = rsBuscaEvento.getString("Nome");
		Data dataIni = ConversorTiposBanco.transformaData(rsBuscaEvento.getDate("Data_Ini_Val"));
		Data dataFim = ConversorTiposBanco.transformaData(rsBuscaEvento.getDate("Data_Fim_Val"));

		Periodo validade = null;
		// If either date is NULL the event has no validity period at all, even when the other date
		// is set.
		if ((dataIni!=null)&&(dataFim!=null))
			validade = new Periodo(dataIni, dataFim);

		eventRec = new EventoRecebimentoExtensivel(nome, idEventoRecebimento, validade);
		eventRec.setCodigoManual(rsBuscaEvento.getInt("Cod_Manual_Evento"));
		eventRec.setPeso(rsBuscaEvento.getInt("Peso"));
		eventRec.setHabilitado(ConversorTiposBanco.stringToBoolean(rsBuscaEvento.getString("Habilitado")));
		
		// Amounts are read as strings, so SQL NULL stays distinguishable from zero and the decimal
		// text is parsed into CSIBigDecimal without going through a double.
		String valMinUtlStr = rsBuscaEvento.getString("Val_Min_Utilizado");

		if (valMinUtlStr!=null) {
			eventRec.setValorMinimoUtilizacao(new CSIBigDecimal(valMinUtlStr));
		}
		String valMaxUtlStr = rsBuscaEvento.getString("Val_Max_Utilizado");
		if (valMaxUtlStr!=null) {
			eventRec.setValorMaximoUtilizacao(new CSIBigDecimal(valMaxUtlStr));
		}
		String valMinParcStr = rsBuscaEvento.getString("Val_Min_Parcelas");
		if (valMinParcStr!=null) {
			eventRec.setValorMinimoParcela(new CSIBigDecimal(valMinParcStr));
		}
		boolean todosMercadologicos = ConversorTiposBanco.stringToBoolean(rsBuscaEvento.getString("Todos_Merc"));
		eventRec.getAcessibilidade().setTodosMercadologicos(todosMercadologicos);
		boolean todosProdutos = ConversorTiposBanco.stringToBoolean(rsBuscaEvento.getString("Todos_Prod"));
		eventRec.getAcessibilidade().setTodosProdutos(todosProdutos);
		boolean todasFuncoes = ConversorTiposBanco.stringToBoolean(rsBuscaEvento.getString("Todos_Func"));
		eventRec.getAcessibilidade().setTodasFuncoes(todasFuncoes);
		eventRec.setNumeroVersao(rsBuscaEvento.getInt("Numero_Versao"));
		eventRec.setTipoEvento(rsBuscaEvento.getInt("Tipo_Evento"));
		
		// This runs one extra query per loaded event. When the type has no row, both results are
		// 0, so outside screen mode tipoEvento becomes 0 and produtoCredito is 0. In screen mode
		// the raw Tipo_Evento value from the row is kept.
		int[] resultados = buscaComportamentoTipoEvento(rsBuscaEvento.getInt("Tipo_Evento")); // resultado[0] = tipo, resultado[1] = produtoCredito
		if (!isCarregaTela)
			eventRec.setTipoEvento(resultados[0]);
 		eventRec.setProdutoCredito(resultados[1]);

		eventRec.setTipoPessoa(rsBuscaEvento.getInt("Tipo_Pessoa"));
		eventRec.setEventoOculto(ConversorTiposBanco.stringToBoolean(rsBuscaEvento.getString("Oculto")));
		// getObject is used to detect SQL NULL, since getInt would return 0 for NULL. A missing
		// limit or cut type is stored as -1, and setCamposEvento writes that -1 back as a plain
		// integer.
		if ( rsBuscaEvento.getObject("Tipo_Limite") != null )
			eventRec.setTipoLimite(rsBuscaEvento.getInt("Tipo_Limite"));
		else 
			eventRec.setTipoLimite(-1);
		if ( rsBuscaEvento.getObject("Tipo_Corte") != null )
			eventRec.setTipoCorte(rsBuscaEvento.getInt("Tipo_Corte"));
		else
			eventRec.setTipoCorte(-1);
	
		eventRec.setValidaLimite(rsBuscaEvento.getString("Valida_Limite"));
		
		return eventRec;
	}

	/**
	 * Returns columns 1 and 2 of the first row as {type, credit product}, or {0, 0} when there is
	 * no row. It opens its own StatementAutoBegin even when called from inside busca.
	 */
	private int[] buscaComportamentoTipoEvento(int tipoEvento) throws ExcecaoErroCAD {
		int[] result = new int[2];

		PreparedStatement psConsComportamentoTipoEvento = null;
		ResultSet rsConsulta = null;
		String comando="";
		boolean autoBegin = false;
		
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			comando= GerenciadorTemplateStatement.getTemplate(CONSULTA_COMPORTAMENTO_TP_EVENTO);	
			psConsComportamentoTipoEvento = stmtAutoBegin.getPreparedStatement(comando);
			psConsComportamentoTipoEvento.setInt(1, tipoEvento);
			
			rsConsulta=psConsComportamentoTipoEvento.executeQuery();
			if ( rsConsulta.next() ) {
				result[0] = rsConsulta.getInt(1);
				result[1] = rsConsulta.getInt(2);
			}
			
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(e.getMessage(), e));
		} 
		finally
		{
			closeResultSet(rsConsulta);
			closeStatement(psConsComportamentoTipoEvento);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return result;
	}

	/**
	* Faz uma consulta por um objeto EventoRecebimento.
	*
	* @param codigo Chave do objeto.
	*
	* @return <b>true</b> - Se o objeto EventoRecebimento foi encontrado, <b>false</b> caso contrário.
	*
	* @throws ExcecaoErroCAD
	*/
	public boolean consulta (ChaveInteira codigo, ChaveInteira codigoManual, Periodo validade)
	throws ExcecaoErroCAD
	{
		// Reports whether a matching event exists. A positive codigo is checked by id alone.
		// Otherwise codigoManual is required and is checked together with the validity dates. In
		// both cases the result is true only when the first column of the first row is greater
		// than zero.
		boolean result=false;
		PreparedStatement psConsultaEvento=null;
		ResultSet rsConsulta=null;
		String comando = "";
		boolean autoBegin = false;
		
		// A null or non-positive codigo selects the manual-code path. A null codigoManual on that
		// path is an error rather than false.
		if ( codigo != null && codigo.getValor() > 0 ) {
			try
			{
				StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();
				
				comando= GerenciadorTemplateStatement.getTemplate(CONSULTA_EVENTOREC_ID);
				psConsultaEvento = stmtAutoBegin.getPreparedStatement(comando);
				psConsultaEvento.setInt(1,codigo.getValor());
				rsConsulta=psConsultaEvento.executeQuery();
				if ( rsConsulta.next() )
					result = rsConsulta.getInt(1) > 0;
			}
			catch (SQLException e)
			{
				getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			finally
			{
				closeResultSet(rsConsulta);
				closeStatement(psConsultaEvento);
				closeConnectionAutoBegin(autoBegin);
			}
		}
		else {
			if ( codigoManual == null ) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in SEARCH operation"));
			}
			else {			
				try
				{
					StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
					autoBegin = stmtAutoBegin.getAutoBegin();
					
					comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_EVENTOREC);
					psConsultaEvento = stmtAutoBegin.getPreparedStatement(comando);
					psConsultaEvento.setInt(1,codigoManual.getValor());
					// Each missing date is bound as SQL NULL of type DATE, so the template always
					// receives three parameters, whether or not a period was passed.
					Data dtIniVal = null, dtFimVal = null;
					if ( validade != null ) {
						dtIniVal = validade.getInicio();
						dtFimVal = validade.getFim();
					}
					if (dtIniVal == null)
						psConsultaEvento.setNull(2, Types.DATE);				
					else 
						psConsultaEvento.setDate(2, ConversorTiposBanco.toSqlDate(dtIniVal));		
				
					if (dtFimVal == null)
						psConsultaEvento.setNull(3, Types.DATE);				
					else
						psConsultaEvento.setDate(3, ConversorTiposBanco.toSqlDate(dtFimVal));				
				
					rsConsulta=psConsultaEvento.executeQuery();
					if ( rsConsulta.next() )
						result=rsConsulta.getInt(1)>0;
				}
				catch (SQLException e)
				{
				getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
				}
				catch (Exception e)
				{
					throw new ExcecaoErroCAD(new ExcecaoLocal(e.getMessage(), e));
				}
				finally
				{
					closeResultSet(rsConsulta);
					closeStatement(psConsultaEvento);
					closeConnectionAutoBegin(autoBegin);
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Retorna o códido do evento de recebimento, baseado no código manual.
	 * 
	 * @param codigoManual Código manual.
	 * @param dataInicio Data de início de validade do evento de recebimento.
	 * 
	 * @return Identificador do evento de recebimento.
	 *  
	 * @throws ExcecaoErroCAD
	 */
	public int consulta(ChaveInteira codigoManual, Data dataInicio)
	throws ExcecaoErroCAD {
		// Returns the first column of the first row, or 0 when nothing matches. codigoManual is
		// always bound as parameter 1. The start date becomes parameter 2 only on the
		// CONSULTA_EVENTOREC_INI_VALIDADE path.
		int result = 0;
		PreparedStatement psConsultaEvento = null;
		ResultSet rsConsulta = null;
		String comando = "";
		boolean autoBegin = false;
		
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			Data dtIniVal = null;
			
			// The start-date template is fetched first and replaced by CONSULTA_EVENTOREC_ID when
			// no date is given; in that case only one parameter is bound.
			comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_EVENTOREC_INI_VALIDADE);
			
			if (dataInicio == null) {
				comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_EVENTOREC_ID);
			}
			else {				
				dtIniVal = dataInicio;
			}
			
			psConsultaEvento = stmtAutoBegin.getPreparedStatement(comando);
			psConsultaEvento.setInt(1, codigoManual.getValor());
			
			if (dtIniVal != null) {
				psConsultaEvento.setDate(2, ConversorTiposBanco.toSqlDate(dtIniVal));
			}
			rsConsulta = psConsultaEvento.executeQuery();
			if (rsConsulta.next()) {
				result = rsConsulta.getInt(1);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(e.getMessage(), e));
		}
		finally
		{
			closeResultSet(rsConsulta);
			closeStatement(psConsultaEvento);
			closeConnectionAutoBegin(autoBegin);
		}
		return result;
	}
	
	
	
	/**
	* Remove um objeto EventoRecebimento.
	*
	* @param chaveEventoRecebimento Chave do objeto.
	* 
	* @throws ExcecaoErroCAD
	* @throws ExcecaoObjetoInexistente
	* @throws ExcecaoIntegridadeReferencial
	*/
	public void exclui(ChaveInteira chaveEventoRecebimento) 
	throws ExcecaoErroCAD, 
		   ExcecaoObjetoInexistente,
		   ExcecaoIntegridadeReferencial
	{
		// Child tables are cleared before the main row, so no child rows are left pointing at a
		// removed event. Only the final DELETE's count decides success. When it is zero,
		// ExcecaoObjetoInexistente is thrown after the finally block without a rollback, so the
		// child deletions stay in the caller's transaction.
		if (chaveEventoRecebimento==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for EventoRecebimento chaveEventoRecebimento in DELETE operation"));

		PreparedStatement psDeletePlanos = null, psDeleteFormAut = null, psDeleteMercs = null, 
                          psDeletePerfil = null, psDeleteProd = null,
                          psDeleteLoja = null, psDeleteDiasSemana = null, psDeleteIntervalosDias = null; 
		PreparedStatement psDeleteOperacoes = null, psDeleteBins = null;
        PreparedStatement psDeleteEvRec=null; 

    	int rows=0;
    	String comando="";
        try {
            Connection con = getAcopladorAPIRel().getMyConnection( 7,
			   													   getIdfBancoFisico(),
        			                                               getIdfBancoLogico() );

        	// Excluindo os dados de PLANOS_EVENTOSREC
            comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_PLANO);
        	psDeletePlanos= con.prepareStatement(comando);
        	psDeletePlanos.setInt(1, chaveEventoRecebimento.getValor());
        	psDeletePlanos.executeUpdate();
        	
        	// Excluindo os dados em FORMAS_EVENTOSREC
            comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_FORMA_AUT);
        	psDeleteFormAut= con.prepareStatement(comando);
        	psDeleteFormAut.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteFormAut.executeUpdate();

        	// Excluindo os dados de MERC_EVENTOSREC
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_MERCADOLOGICO);
        	psDeleteMercs= con.prepareStatement(comando);
        	psDeleteMercs.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteMercs.executeUpdate();

        	// Excluindo os dados de PERFIS_EVENTOSREC
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_PERFIL);
        	psDeletePerfil= con.prepareStatement(comando);
        	psDeletePerfil.setInt(1, chaveEventoRecebimento.getValor());
        	psDeletePerfil.executeUpdate();

        	// Excluindo os dados de PROD_EVENTOSREC
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_PRODUTO);
        	psDeleteProd= con.prepareStatement(comando);
        	psDeleteProd.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteProd.executeUpdate();

        	// Excluindo os dados de LOJAS_EVENTOSREC
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_LOJA);
        	psDeleteLoja= con.prepareStatement(comando);
        	psDeleteLoja.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteLoja.executeUpdate();

        	// Excluindo os dados de EV_DIA_SEMANA
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_SEMANA);
        	psDeleteDiasSemana= con.prepareStatement(comando);
        	psDeleteDiasSemana.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteDiasSemana.executeUpdate();

        	// Excluindo os dados de INTERV_DIAS_EVENTO
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_INTERV_DIAS);
        	psDeleteIntervalosDias= con.prepareStatement(comando);
        	psDeleteIntervalosDias.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteIntervalosDias.executeUpdate();

        	// Excluindo os dados de CANAL_EV_REC_BIN
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_BINS);
        	psDeleteBins = con.prepareStatement(comando);
        	psDeleteBins.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteBins.executeUpdate();

        	// Excluindo os dados de EVENTOREC_OPERPDV
        	comando = GerenciadorTemplateStatement.getTemplate(DELETE_EVENTOREC_OPERPDV);
        	psDeleteOperacoes = con.prepareStatement(comando);
        	psDeleteOperacoes.setInt(1, chaveEventoRecebimento.getValor());
        	psDeleteOperacoes.executeUpdate();
        	
        	// Excluindo o evento recebimento
	    	comando=GerenciadorTemplateStatement.getTemplate(DELETE_EVENTO_RECEBIMENTO);
        	psDeleteEvRec=con.prepareStatement(comando);
        	psDeleteEvRec.setInt(1, chaveEventoRecebimento.getValor());
        	rows=psDeleteEvRec.executeUpdate();
        }
        catch (SQLException e)
        {
            try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
		    // The exclusion variant of the error handler receives the failing template and the
		    // constraint map. A delete blocked by a constraint is therefore reported under the
		    // mapped code.
		    getTratadorErrosSql().levantaExcecaoEmExclusao(comando, e, map_fk_codMens_inclAltr);
        }
		catch (ExcecaoLocal e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
			throw new ExcecaoErroCAD(e);
		}				
		catch (Exception e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
  			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psDeletePlanos);		
			closeStatement(psDeleteFormAut);
			closeStatement(psDeleteMercs);
			closeStatement(psDeletePerfil);
			closeStatement(psDeleteProd);
			closeStatement(psDeleteLoja);
			closeStatement(psDeleteDiasSemana);
			closeStatement(psDeleteIntervalosDias);
			closeStatement(psDeleteBins);
			closeStatement(psDeleteOperacoes);
			closeStatement(psDeleteEvRec);
		}
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	* Verifica se um novo identificador de um objeto do tipo EventoRecebimento esta disponivel.
	*
	* @return Um identificador disponivel.
	*
	* @throws ExcecaoErroCAD
	*/
	public int getIdentificador() throws ExcecaoErroCAD {
		// Returns the first column of the SELECT_ID_MAX template, described by the inline comment
		// as the highest existing event code. A missing row is turned into an exception. Every
		// failure, SQL errors included, is wrapped in ExcecaoErroCAD without going through the SQL
		// error map.
		int identificador = 0;
		PreparedStatement psSelectIDEventoRecebimento = null;
		ResultSet rsSelectIDEventoRecebimento = null;
		try
		{	
			Connection con = getAcopladorAPIRel().getMyConnection(7,
                                                                  getIdfBancoFisico(),
                                                                  getIdfBancoLogico());
			String template = GerenciadorTemplateStatement.getTemplate(SELECT_ID_MAX_EVENTO_RECEBIMENTO);
			
			psSelectIDEventoRecebimento = con.prepareStatement(template);			
				rsSelectIDEventoRecebimento = psSelectIDEventoRecebimento.executeQuery();

			// An empty result set counts as a failure, not as 0.
			if (rsSelectIDEventoRecebimento != null && rsSelectIDEventoRecebimento.next()) {
				// identificador é o maior identificador de Codigos de EventoRecebimentos existente no banco.
				identificador = rsSelectIDEventoRecebimento.getInt(1);
			} else throw new Exception();
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		}
		finally
		{
			closeResultSet(rsSelectIDEventoRecebimento);
			closeStatement(psSelectIDEventoRecebimento);		
		}		
		return identificador;
	}

	/**
	 * Inclui um objeto Evento de Recebimento.
	 * @param eventoRecebimento Objeto Evento de Recebimento a ser incluído.
	 *
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoAssociacaoPlanoComEventoNaoPermitida 
	 */
	public void inclui(EventoRecebimentoExtensivel eventoRecebimento) 
	throws ExcecaoErroCAD, 
		   ExcecaoObjetoJaExistente, ExcecaoAssociacaoPlanoComEventoNaoPermitida
	{
		// Inserting works in two phases. First, every existing event with the same manual code is
		// removed through exclui, so inclui replaces all earlier versions. Then the new main row
		// and its children are written on the transactional connection. Only the second phase
		// rolls back on failure; a failure in the first phase is wrapped without rollback.
		if (eventoRecebimento == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for EventoRecebimento in INSERT operation"));

		String template = "";
		PreparedStatement psInsert = null;
		PreparedStatement psRelEventoPlano=null, psRelEventoInterDiasMes = null, psRelEventoSemana = null, 
		                  psRelEventoLoja=null, psRelEventoPerfil=null, psRelEventoMercad=null, 
						  psRelEventoProd=null, psRelEventoFormaAut=null;
        PreparedStatement psRelEventoBins = null, psRelEventoOperPDV = null;
		PreparedStatement psSelectIDEventoRecebimento = null;
		
		PreparedStatement psConsultaEvento=null;
		ResultSet rsConsulta=null;
		String comando = "";
		boolean autoBegin = false;

		// This initial value is only a placeholder. The loop below reassigns it before each
		// deletion, and it is not used afterwards.
		ChaveInteira codigo = new ChaveInteira(eventoRecebimento.getCodigoManual());
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			Data dtIniVal = null;
			           
			comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_EVENTOREC_CODIGO_MANUAL);
			psConsultaEvento = stmtAutoBegin.getPreparedStatement(comando);
			psConsultaEvento.setInt(1,eventoRecebimento.getCodigoManual());
													  
			rsConsulta=psConsultaEvento.executeQuery();
			
			// Exclui os eventos já existentes com o mesmo código manual
			while ( rsConsulta.next() )
			{
				// The first column is the internal code passed to exclui. If exclui reports the
				// event missing, the generic catch wraps that and insertion stops.
				codigo = new ChaveInteira(rsConsulta.getInt(1));
				exclui(codigo);
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(e.getMessage(), e));
		}
		finally
		{
			closeResultSet(rsConsulta);
			closeStatement(psConsultaEvento);
			closeConnectionAutoBegin(autoBegin);
		}
    	
            try
            {
                Connection con = getAcopladorAPIRel().getMyConnection(7,
                        													  getIdfBancoFisico(),
                        													  getIdfBancoLogico());

				// VERIFICANDO BLOQUEIO POR TIPO DE CORTE E MODALIDADE DE JUROS
		        AnalisadorPlanosEventos.getMyInstance().verificaTipoCorteModalidadeJuros(eventoRecebimento);

                // Inserindo novo EventoRecebimento
        		template = GerenciadorTemplateStatement.getTemplate(INSERT_EVENTO_RECEBIMENTO);
                psInsert = con.prepareStatement(template);
                // With ehIncl true, positions 14 and 22 both receive today's date. The event code
                // at position 21 must already be set on the object, because inclui does not
                // generate it.
                setCamposEvento(eventoRecebimento,psInsert,true);
        		// The main row goes first because every child insert below writes its code.
        		psInsert.executeUpdate();

        		// Inserindo dados em RELAC PLANO_EVENTOREC
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_PLANO);
        		psRelEventoPlano=con.prepareStatement(template);
        		insereRelEventoPlano(eventoRecebimento, psRelEventoPlano);

        		// Inserindo dados em RELAC INTERV_DIASMES
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_INTERV_DIAS);
        		psRelEventoInterDiasMes=con.prepareStatement(template);
        		insereRelEventoIntervalorDias(eventoRecebimento, psRelEventoInterDiasMes);

        		// Inserindo dados em RELAC EVENTOREC_SEMANA
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_SEMANA);
        		psRelEventoSemana=con.prepareStatement(template);
        		insereRelEventoDiasSemana(eventoRecebimento, psRelEventoSemana);

        		// Inserindo dados em RELAC EVENTOREC_LOJA
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_LOJA);
        		psRelEventoLoja=con.prepareStatement(template);
        		insereRelEventoLoja(eventoRecebimento, psRelEventoLoja);

        		// Inserindo dados em RELAC EVENTOREC_PERFIL
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_PERFIL);
        		psRelEventoPerfil=con.prepareStatement(template);
        		insereRelEventoPerfil(eventoRecebimento, psRelEventoPerfil);

        		// Inserindo dados em RELAC EVENTOREC_MERCS
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_MERCADOLOGICO);
        		psRelEventoMercad=con.prepareStatement(template);
        		insereRelEventoMercadologico(eventoRecebimento, psRelEventoMercad);

        		// Inserindo dados em RELAC EVENTOREC_PROD
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_PRODUTO);
        		psRelEventoProd=con.prepareStatement(template);
        		insereRelEventoProduto(eventoRecebimento, psRelEventoProd);

        		// Inserindo dados em RELAC EVENTOREC_FORMAUT
        		template=GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_FORMA_AUT);
        		psRelEventoFormaAut=con.prepareStatement(template);
        		insereRelEventoFormaAut(eventoRecebimento, psRelEventoFormaAut);

        		// Inserindo dados em RELAC EVENTOREC_BINS
        		template = GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_BINS);
        		psRelEventoBins = con.prepareStatement(template);
        		insereRelEventoBins(eventoRecebimento, psRelEventoBins);

        		// Inserindo dados em RELAC EVENTOREC_OPERPDV
        		template = GerenciadorTemplateStatement.getTemplate(INSERT_EVENTOREC_OPERPDV);
        		psRelEventoOperPDV = con.prepareStatement(template);
        		insereRelEventoOperacao(eventoRecebimento, psRelEventoOperPDV);
            }
            catch (SQLException e)
            {
				try
				{
					getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
					        								  getIdfBancoLogico() );	
				} catch (Exception erro) { CSIDebug.println(erro); }
				// As in atualiza, the unique-key check runs first. The inclusion variant of the
				// handler then receives the template of the failing statement and the constraint
				// map.
				getTratadorErrosSql().levantaExcecaoUniqueKey("EV_REC_EXISTENTE", e);
            	getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_inclAltr);
            }
    		catch (ExcecaoAssociacaoPlanoComEventoNaoPermitida e) {
    			try {
    				getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),
    						getIdfBancoLogico());
    			} catch (ExcecaoCAD erro) {
    				CSIDebug.println(erro);
    			}
    			throw e;
    		}	
		catch (ExcecaoLocal e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
  			throw new ExcecaoErroCAD(e);
  		}
		catch (Exception e)
		{
			try
			{
				getAcopladorAPIRel().rollbackTransaction( getIdfBancoFisico(),
                        								  getIdfBancoLogico() );	
			} catch (Exception erro) { CSIDebug.println(erro); }
  			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			// psSelectIDEventoRecebimento is never assigned in this method, so it reaches this
			// call as null.
			closeStatements( new Statement[]
	            { psInsert, psRelEventoPlano, psRelEventoInterDiasMes, psRelEventoSemana, psRelEventoLoja, 
	              psRelEventoPerfil, psRelEventoMercad, psRelEventoProd, psRelEventoFormaAut,
	              psRelEventoBins, psRelEventoOperPDV, 
	              psSelectIDEventoRecebimento } );
            closeStatement(psInsert);
		}
	}

	private void validarAssociacaoEventoPlano(EventoRecebimentoExtensivel evento) {}

    private void inicializaHashCodsErro()
    {
        // Keys are constraint names and values are message codes for the SQL error handler. A
        // constraint that is not listed gets no code from this table.
        map_fk_codMens_inclAltr = new Hashtable();

        // FK_MERCEV_MERC Erro nao definido
        // FK_MERCEV_SUBGRMERC Erro nao definido
        // FK_MERCEV_FAMILIA Erro nao definido
        // FK_MERCEV_SERVICO Erro nao definido
        map_fk_codMens_inclAltr.put("Fk_Form_FormAut","EVREC01");
        map_fk_codMens_inclAltr.put("Fk_EvLj_Lj","EVREC02");
        map_fk_codMens_inclAltr.put("Fk_PerfER_Perf","EVREC03");
        map_fk_codMens_inclAltr.put("Fk_MercEv_Merc","EVREC04");
        map_fk_codMens_inclAltr.put("Fk_ProdEv_Prod","EVREC05");
        map_fk_codMens_inclAltr.put("Fk_EvPlan_Plan","EVREC06");
        map_fk_codMens_inclAltr.put("Fk_Aut_FormAut","EVREC07");
        map_fk_codMens_inclAltr.put("UK_EVENTO_RECEBIMENTO_001","EVREC08");
    }

	/**
	 * Writes one row per weekday as (event code, weekday code). A null weekday set writes nothing.
	 * clearParameters before each row keeps values from the previous row from leaking into the
	 * next.
	 */
	private void insereRelEventoDiasSemana(EventoRecebimento eventoRecebimento,
										   PreparedStatement psRelEventoDiasSemana)
	throws SQLException {

    	if (eventoRecebimento.getDiasValidos() != null) {
        	int codEvento = eventoRecebimento.getCodigo();
        	Enumeration enumDiasSemana = eventoRecebimento.getDiasValidos().elementos();
    		DiaDaSemana diaDaSemana;

    		while (enumDiasSemana.hasMoreElements())
    		{
    		    diaDaSemana = (DiaDaSemana) enumDiasSemana.nextElement();
                psRelEventoDiasSemana.clearParameters();
                psRelEventoDiasSemana.setInt(1, codEvento);
                psRelEventoDiasSemana.setInt(2, diaDaSemana.getCodigo());
                psRelEventoDiasSemana.executeUpdate();
    	    }
    	}
    }

	/**
	 * Writes one row per form, authorizer and card type. For a FormaAutorizadoraExtensivel, each
	 * card type becomes its own row, and a null entry is written as "0". A form without card
	 * types, or of the plain type, gets a single row with "0". For example, form 3, authorizer "A"
	 * with types [t1, null] produces (cod,3,"A","t1") and (cod,3,"A","0").
	 */
	private void insereRelEventoFormaAut(EventoRecebimento eventoRecebimento,
										 PreparedStatement psRelEventoFormAut)
	throws SQLException {
    	ConjuntoFormaAutorizadora conjFormaAut = eventoRecebimento.getFormasAutorizadora();

    	if ((conjFormaAut != null)&&( conjFormaAut.tamanho() > 0 ))
    	{
    		int codEvento = eventoRecebimento.getCodigo();

    		Enumeration enumFormasAut = conjFormaAut.elementos();
    		FormaAutorizadora formaAut;

    		while (enumFormasAut.hasMoreElements())
    		{
    			formaAut = (FormaAutorizadora) enumFormasAut.nextElement();
        		psRelEventoFormAut.clearParameters();
    			psRelEventoFormAut.setInt(1, codEvento);
    			psRelEventoFormAut.setInt(2, formaAut.getForma().getValor());
    			// The authorizer key is written through its toString form.
    			psRelEventoFormAut.setString(3, formaAut.getAutorizadora().toString());
			
    			if (formaAut instanceof FormaAutorizadoraExtensivel) {
    				CSIVector tiposCartao = ((FormaAutorizadoraExtensivel)formaAut).getCodTipoCartao();
    				if (tiposCartao != null && tiposCartao.size() > 0) {
    					for (int i = 0; i < tiposCartao.size(); i++) {
    						String tipoCartao = (String)tiposCartao.get(i);
    						tipoCartao = tipoCartao == null ? "0" : tipoCartao;
    						// Only parameter 4 changes inside this loop. Parameters 1 to 3 stay
    						// bound from above for each executeUpdate of the same form.
    						psRelEventoFormAut.setString(4, tipoCartao);
    						psRelEventoFormAut.executeUpdate();
    					}
    				}
    				else {
    					psRelEventoFormAut.setString(4, "0");
						psRelEventoFormAut.executeUpdate();
    				}
    			}
    			else {
					psRelEventoFormAut.setString(4, "0");
					psRelEventoFormAut.executeUpdate();
    			}
    		}
    	}
    }    

	/**
	 * Writes one row per day-of-month interval as (event code, first day, last day). When the
	 * interval set is null, nothing is written.
	 */
	private void insereRelEventoIntervalorDias(EventoRecebimento eventoRecebimento, 
											   PreparedStatement psRelEventoDias)
	throws SQLException {

    	if (eventoRecebimento.getIntervalosDiasMesValido() != null) 
    	{
        	int codEvento = eventoRecebimento.getCodigo();

        	Enumeration enumIntervDias = eventoRecebimento.getIntervalosDiasMesValido().elementos();
        	IntervaloDias intervDias;
    		while (enumIntervDias.hasMoreElements())
    		{

    		    intervDias = (IntervaloDias) enumIntervDias.nextElement();
                psRelEventoDias.clearParameters();
                psRelEventoDias.setInt(1, codEvento);
                psRelEventoDias.setInt(2, intervDias.getDiaInicio());
                psRelEventoDias.setInt(3, intervDias.getDiaFim());
                psRelEventoDias.executeUpdate();
    	    }
    	}
    }

	/**
	 * Writes one row per store code. A null or empty array writes nothing.
	 */
	private void insereRelEventoLoja(EventoRecebimento eventoRecebimento, 
									 PreparedStatement psRelEventoLoja)
	throws SQLException {
		
    	String[] codsLoja = eventoRecebimento.getCodigoLojas();

    	if ((codsLoja != null)&&( codsLoja.length > 0 ))
		{
    		int codEvento = eventoRecebimento.getCodigo();

    		for (int i=0; i<codsLoja.length; i++)
    		{
        		psRelEventoLoja.clearParameters();
    			psRelEventoLoja.setInt(1, codEvento);
    			psRelEventoLoja.setString(2, codsLoja[i]);
    			psRelEventoLoja.executeUpdate();
    		}
    	}
    }

    /**
     * Writes one row per BIN as (event code, BIN, NULL, access flag). Parameter 3 is always bound
     * as NULL. The flag is converted with booleanToString, the inverse of the "S" test used when
     * loading.
     */
    private void insereRelEventoBins(EventoRecebimentoExtensivel eventoRecebimento,
    								 PreparedStatement psRelEventoBins)
    throws SQLException {
    	
    	ConjuntoEventoRecebimentoBin bins = eventoRecebimento.getBins();
    	int codEvento = 0;
    	
    	if ((bins != null)&&(bins.tamanho() > 0))
    	{
			codEvento = eventoRecebimento.getCodigo();

			EventoRecebimentoBin evRecBin = null;
			Enumeration eBins = bins.elementos();
			while (eBins.hasMoreElements())
			{
				evRecBin = (EventoRecebimentoBin)eBins.nextElement();
				psRelEventoBins.clearParameters();
				psRelEventoBins.setInt(1, codEvento);
				psRelEventoBins.setString(2, evRecBin.getBin().getValor());
				psRelEventoBins.setString(3, null);
				psRelEventoBins.setString(4, ConversorTiposBanco.booleanToString(evRecBin.getIndAcesso()));
				psRelEventoBins.executeUpdate();
			}
		}
    }
    
    /**
     * Each operation is stored by the numeric identifier of its PDV operation, not by its code.
     * The code is resolved through a new RepositorioRelacionalOperacaoPDV that uses the same bank
     * identifiers. An unknown code makes buscaPorChave throw, which aborts the caller's write and
     * triggers its rollback.
     */
    private void insereRelEventoOperacao(EventoRecebimentoExtensivel eventoRecebimento,
    									 PreparedStatement psRelEventoOperacao)
    throws SQLException, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		ConjuntoEventoRecebimentoOperacao operacoes = eventoRecebimento.getOperacoes();
		int codEvento = 0;

		if ((operacoes != null)&&(operacoes.tamanho() >0))
		{
			codEvento = eventoRecebimento.getCodigo();

			EventoRecebimentoOperacao evRecOperPDV = null;
			Enumeration eOperPDV = operacoes.elementos();
			// The constructor takes (logical, physical), the same argument order as this class's
			// own constructor.
			IntRepositorioOperacaoPDV repOperPDV = new RepositorioRelacionalOperacaoPDV(getIdfBancoLogico(), getIdfBancoFisico());
			ChaveString codigoOperacaoPDV = null;
			OperacaoPDV operPDV = null;
			while (eOperPDV.hasMoreElements())
			{
				evRecOperPDV = (EventoRecebimentoOperacao)eOperPDV.nextElement();
				codigoOperacaoPDV = new ChaveString(evRecOperPDV.getChaveString());
				operPDV = repOperPDV.buscaPorChave(codigoOperacaoPDV);

				psRelEventoOperacao.clearParameters();
				psRelEventoOperacao.setInt(1, codEvento);
				psRelEventoOperacao.setInt(2, operPDV.getIdentificador());
				psRelEventoOperacao.executeUpdate();
			}
		}
    }

	/**
	 * Método responsável por cadastrar no banco de dados a associação entre os mercadológicos e o evento
	 * de recebimento.
	 * @param eventoRecebimento
	 * @param psRelEventoMercs
	 */
	private void insereRelEventoMercadologico(EventoRecebimento eventoRecebimento,
											  PreparedStatement psRelEventoMercs)
	throws SQLException {

		// Writes (event code, category key string, access flag) for each accessible category. When
		// there are none, nothing is written.
		if (eventoRecebimento.getAcessibilidade().tamanhoMercadologicos() > 0) {
		    int codEvento = eventoRecebimento.getCodigo();
		    Enumeration enumEventoMercs = eventoRecebimento.getAcessibilidade().consultaMercadologicos();
		    AcessoMercadologico acessoMercad;

		    while (enumEventoMercs.hasMoreElements())
			{
			    acessoMercad = (AcessoMercadologico) enumEventoMercs.nextElement();
			    psRelEventoMercs.clearParameters();
			    psRelEventoMercs.setInt(1, codEvento);
			    psRelEventoMercs.setString(2, acessoMercad.getMercadologico().getChaveString());
			    psRelEventoMercs.setString(3, ConversorTiposBanco.booleanToString(acessoMercad.getAcesso()));
			    psRelEventoMercs.executeUpdate();
		    }
		}
    }

	/**
	 * Método responsável por cadastrar no banco de dados a associação entre as alçadas e o evento
	 * de recebimento.
	 * @param eventoRecebimento
	 * @param psRelEventoPerfis
	 */
	private void insereRelEventoPerfil(EventoRecebimento eventoRecebimento,
									   PreparedStatement psRelEventoPerfis) 
	throws SQLException {

    	// Writes (event code, profile key string, access flag) for each profile in the
    	// accessibility data.
    	if (eventoRecebimento.getAcessibilidade().tamanhoFuncoes() > 0) {
    		int codEvento = eventoRecebimento.getCodigo();
    		
    		Enumeration enumEventoPerfil = eventoRecebimento.getAcessibilidade().consultaFuncoes();	    
    		AcessoFuncao acessoFuncao;
    		
    		while (enumEventoPerfil.hasMoreElements())
    		{
    			acessoFuncao = (AcessoFuncao) enumEventoPerfil.nextElement();
    			psRelEventoPerfis.clearParameters();
    			psRelEventoPerfis.setInt(1, codEvento);
    			psRelEventoPerfis.setString(2, acessoFuncao.getFuncao().getChaveString());
    			psRelEventoPerfis.setString(3, ConversorTiposBanco.booleanToString(acessoFuncao.getAcesso()));	
    			psRelEventoPerfis.executeUpdate();
    		}
    	}
	}

	/**
	 * Método responsável por cadastrar no banco de dados a associação entre os Planos de Pagamento e o evento
	 * de recebimento.
	 * @param eventoRecebimento
	 * @param psRelEventoPlano
	 */
	private void insereRelEventoPlano(EventoRecebimento eventoRecebimento, 
									  PreparedStatement psRelEventoPlano)
	throws SQLException {

    	// Writes (event code, plan key) for each plan. A null plan collection writes nothing.
    	if (eventoRecebimento.getPlanos() != null) {
    		int codEvento = eventoRecebimento.getCodigo();

    		Enumeration enumPlanos = eventoRecebimento.getPlanos().elementos();
    		ChaveInteira chPlano;
    		while (enumPlanos.hasMoreElements())
    		{
    		    chPlano = (ChaveInteira) enumPlanos.nextElement();
    		    psRelEventoPlano.clearParameters();
    		    psRelEventoPlano.setInt(1, codEvento);
    		    psRelEventoPlano.setInt(2, chPlano.getValor());
    		    psRelEventoPlano.executeUpdate();
    		}
		}
	}

	/**
	 * Método responsável por cadastrar no banco de dados a associação entre os produtos e o evento
	 * de recebimento.
	 * @param eventoRecebimento
	 * @param psRelEventoProdutos
	 */
	private void insereRelEventoProduto(EventoRecebimento eventoRecebimento,
										PreparedStatement psRelEventoProdutos)
	throws SQLException {

    	// Product codes are written after a transformation: the last character is dropped, then
    	// leading zeros are stripped. For example, "0001234" becomes "000123" and then "123".
    	if (eventoRecebimento.getAcessibilidade().tamanhoProdutos() > 0) {
    		int codEvento = eventoRecebimento.getCodigo();
    		Enumeration enumEventoProds = eventoRecebimento.getAcessibilidade().consultaProdutos();
    		AcessoProduto acessoProd;

    		while (enumEventoProds.hasMoreElements())
    		{
    		    acessoProd = (AcessoProduto) enumEventoProds.nextElement();
    		    psRelEventoProdutos.clearParameters();
    		    psRelEventoProdutos.setInt(1, codEvento);
				String codProd = acessoProd.getCodProduto();
				// descarta o último caractere e os zeros à esquerda
				codProd = codProd.substring(0, codProd.length()-1);
				char[] codComZero = codProd.toCharArray();
				for(int i=0; i<codComZero.length; i++){
					if(codComZero[i] != '0'){
						codProd = codProd.substring(i, codProd.length());
						break;
					}
				}
    		    psRelEventoProdutos.setString(2, codProd);
    		    psRelEventoProdutos.setString(3, ConversorTiposBanco.booleanToString(acessoProd.getAcesso()));
    		    psRelEventoProdutos.executeUpdate();
    		}
    	}
    }
    
	/**
	 * Loads every event through the DAL factory. On any failure it prints the stack trace and
	 * rolls back the factory's bank transaction.
	 */
	public static void main(String[] args) {
		try {
			FabricaDALEP.getCadastroEventoRecebimento().busca();			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

    /**
     * Binds parameters in this order: 1 manual code, 2 name, 3 weight, 4 enabled, 5 and 6 minimum
     * and maximum use amounts, 7 and 8 validity dates, 9 minimum instalment, 10 to 12 the "all"
     * flags, 13 version, 14 today, 15 event type, 16 person type, 17 hidden, 18 limit type, 19 cut
     * type, 20 limit validation, 21 event code, and 22 today on insert only. The INSERT and UPDATE
     * templates must follow this order. The same statement is returned.
     */
    private PreparedStatement setCamposEvento( EventoRecebimentoExtensivel eventoRecebimento, 
    										   PreparedStatement pstmt, 
											   boolean ehIncl )
    throws SQLException, ExcecaoErroCAD {
        //Num_Manual_Evento
        pstmt.setInt(1, eventoRecebimento.getCodigoManual());
        //Nome                    
        pstmt.setString(2, eventoRecebimento.getNome());
        //Peso
        pstmt.setInt(3, eventoRecebimento.getPeso());
        //Habilitado
        pstmt.setString(4, ConversorTiposBanco.booleanToString(eventoRecebimento.getHabilitado()));
        //Valor_Minimo
        if (eventoRecebimento.getValorMinimoUtilizacao() == null)
            pstmt.setNull(5, Types.DOUBLE);
        else
            pstmt.setDouble(5, eventoRecebimento.getValorMinimoUtilizacao().doubleValue());
        //Valor_Maximo
        if (eventoRecebimento.getValorMaximoUtilizacao() == null)
            pstmt.setNull(6, Types.DOUBLE);
        else
            pstmt.setDouble(6, eventoRecebimento.getValorMaximoUtilizacao().doubleValue());
        //Periodo
        Periodo periodo = eventoRecebimento.getValidade();
        // With a period, both its start and end dates are bound. Without one, positions 7 and 8
        // are bound as SQL NULL.
        if ( periodo != null ) {
            pstmt.setDate(7, ConversorTiposBanco.toSqlDate(periodo.getInicio()));
            pstmt.setDate(8, ConversorTiposBanco.toSqlDate(periodo.getFim()));
        }
        else {
            pstmt.setNull(7, Types.DATE);
			pstmt.setNull(8, Types.DATE);
        }
		if (eventoRecebimento.getValorMinimoParcela() == null)
			pstmt.setNull(9, Types.DOUBLE);
		else
            pstmt.setDouble(9, (eventoRecebimento.getValorMinimoParcela()).doubleValue());

		AcessibilidadeEventoRecebimento ecessibilidade = eventoRecebimento.getAcessibilidade();
        
        // When the event has no accessibility object, all three "all" flags are written as false.
        if (ecessibilidade != null)
        {
            pstmt.setString(10, ConversorTiposBanco.booleanToString(ecessibilidade.isTodosMercadologicos()));
            pstmt.setString(11, ConversorTiposBanco.booleanToString(ecessibilidade.isTodosProdutos()));
            //Todas_Alcadas
            pstmt.setString(12, ConversorTiposBanco.booleanToString(ecessibilidade.isTodasFuncoes()));
        }
        else
        {
            pstmt.setString(10, ConversorTiposBanco.booleanToString(false));
            pstmt.setString(11, ConversorTiposBanco.booleanToString(false));
            pstmt.setString(12, ConversorTiposBanco.booleanToString(false));
        }
        
        //Numero_Versao
        pstmt.setInt(13, eventoRecebimento.getNumeroVersao());
        //Data_Inclusao e Data_Alteracao
        if (ehIncl) {
            // A single Data instance feeds both positions, so on insert the two dates stored at 14
            // and 22 are identical.
            Data dtAtual = new Data();
            pstmt.setDate(14, ConversorTiposBanco.toSqlDate(dtAtual));
            pstmt.setDate(22, ConversorTiposBanco.toSqlDate(dtAtual));
        }
        else {
            // On update only position 14 is refreshed, and position 22 is left unbound.
            pstmt.setDate(14, ConversorTiposBanco.toSqlDate(new Data()));
        }
        //Tipo_Evento
        pstmt.setInt(15, eventoRecebimento.getTipoEvento());
        pstmt.setInt(16, eventoRecebimento.getTipoPessoa());
        
        pstmt.setString(17, ConversorTiposBanco.booleanToString(eventoRecebimento.getEventoOculto()));
        
        pstmt.setInt(18, eventoRecebimento.getTipoLimite());
        pstmt.setInt(19, eventoRecebimento.getTipoCorte());
	
		pstmt.setString(20, eventoRecebimento.getValidaLimite());

        //Cod_Evento
        pstmt.setInt(21, eventoRecebimento.getCodigo());

			
        return pstmt;
    }

	/**
	 * Returns two parallel arrays: index 0 holds authorizer codes, and index 1 holds "code - name"
	 * labels at the same positions. Rows whose code is "XX" are left out. With no rows, both
	 * arrays have length 0. A missing template is reported as ExcecaoErroCAD before any statement
	 * is prepared.
	 */
	public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
		String[][] retorno = {new String[0],new String[0]};
		String COD_AUTORIZADORA = "Cod_autorizadora", NOME_AUTORIZADORA = "Nome";
		String template = "";
		
		try {
			template = GerenciadorTemplateStatement.getTemplate(BUSCA_AUTORIZADORAS);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		
		PreparedStatement psBusca=null;
		ResultSet rsBusca=null;
		// This is obtained outside the try block. The finally block asks it for getAutoBegin again
		// rather than keeping a saved value.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try
		{
			psBusca = stmtAutoBegin.getPreparedStatement(template);
			rsBusca = psBusca.executeQuery();
			
			ArrayList listCods = new ArrayList();			
			ArrayList listCodsNomes = new ArrayList();
			
			while ( rsBusca.next() ) {
				String codAut = rsBusca.getString(COD_AUTORIZADORA);
				if (!codAut.equals("XX")) {
					listCods.add(codAut);
					listCodsNomes.add(codAut + " - " + rsBusca.getString(NOME_AUTORIZADORA));
				}
			}
			
			int qtdAuts = listCods.size();
			retorno = new String[2][qtdAuts];
			for (int i = 0; i < qtdAuts; i++) {
				retorno[0][i] = (String)listCods.get(i);
				retorno[1][i] = (String)listCodsNomes.get(i);
			}
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return retorno;
	}
	
	/**
	 * Returns parallel arrays of card-type codes and labels. Each label is the brand and variant
	 * descriptions joined with a space. Because of string concatenation, a NULL description
	 * appears as the text "null" in the label. With no rows, both arrays are empty.
	 */
	public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
		String[][] retorno = {new String[0],new String[0]};
		CSIDebug.println("RepositorioRelacionalEventoRecebimento::buscaTiposCartaoCombo:: --> INICIO");
		String CODIGO = "CODIGO", DESCRICAO_BANDEIRA = "DESCRICAO_BANDEIRA", 
			DESCRICAO_VARIANTE = "DESCRICAO_VARIANTE";
		String template = "";
		
		try {
			template = GerenciadorTemplateStatement.getTemplate(BUSCA_TIPO_CARTAO);
			CSIDebug.println("RepositorioRelacionalEventoRecebimento::buscaTiposCartaoCombo:: --> template = " + template);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		
		PreparedStatement psBusca=null;
		ResultSet rsBusca=null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try
		{
			psBusca = stmtAutoBegin.getPreparedStatement(template);
			rsBusca = psBusca.executeQuery();
			
			ArrayList listCodigos = new ArrayList();
			ArrayList listDescricoes = new ArrayList();
			
			while ( rsBusca.next() ) {
				CSIDebug.println("RepositorioRelacionalEventoRecebimento::buscaTiposCartaoCombo:: --> tem dados");
				String codAut = rsBusca.getString(CODIGO);
				listCodigos.add(codAut);
				
				String descrBandeira = rsBusca.getString(DESCRICAO_BANDEIRA);
				String descrVariante = rsBusca.getString(DESCRICAO_VARIANTE);
				listDescricoes.add(descrBandeira + " " + descrVariante); 
			}
			
			CSIDebug.println("RepositorioRelacionalEventoRecebimento::buscaTiposCartaoCombo:: --> fim");
			
			int qtdAuts = listCodigos.size();
			retorno = new String[2][qtdAuts];
			CSIDebug.println("RepositorioRelacionalEventoRecebimento::buscaTiposCartaoCombo:: --> qtdAuts = " + qtdAuts);
			for (int i = 0; i < qtdAuts; i++) {
				retorno[0][i] = (String)listCodigos.get(i);
				retorno[1][i] = (String)listDescricoes.get(i);
			}
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return retorno;
	}
	
	/**
	 * Searches by name prefix: the name plus "%" is bound, so a null or empty name binds just "%".
	 * Each row becomes a QueryLine with four string columns: manual code, name, start date and end
	 * date, the dates taken as returned by getString. An empty result raises
	 * ExcecaoObjetoInexistente.
	 */
	public ResultQuery buscaEventoRecebimentoPorNome(String nome) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ResultQuery retorno = new ResultQuery();
		QueryLine linha=null;
		nome = (nome==null)?"":nome;
		String template = "";
		
		try {
			template = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_PORNOME);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		
		PreparedStatement psBusca=null;
		ResultSet rsBusca=null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();	
		try
		{
			psBusca = stmtAutoBegin.getPreparedStatement(template);
			psBusca.setString(1, nome + "%");
			rsBusca = psBusca.executeQuery();
			
			while ( rsBusca.next() )
			{
				linha = new QueryLine();
				DadoString dsCodManual = new DadoString();
				dsCodManual.setValor(rsBusca.getInt(1) + "");
				linha.adicionaColuna(dsCodManual);
				DadoString dsNome = new DadoString();
				dsNome.setValor(rsBusca.getString(2));
				linha.adicionaColuna(dsNome);
				DadoString dsDtIniVal = new DadoString();
				dsDtIniVal.setValor(rsBusca.getString(3));
				linha.adicionaColuna(dsDtIniVal);
				DadoString dsDtFimVal = new DadoString();
				dsDtFimVal.setValor(rsBusca.getString(4));
				linha.adicionaColuna(dsDtFimVal);
				
				retorno.adicionaLinha(linha);
			}
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		if ( retorno.getQtdeLines() == 0 ) {
			throw new ExcecaoObjetoInexistente();
		} 
		
		return retorno;
	}
	
	public ResultQuery buscaEventoRecebimentoPorCodigoManual(String codigoManual) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		int cod_man_evento=0;
		
		// A null or blank code is searched as 0. A non-numeric code throws NumberFormatException
		// here, before any database access, and it is not wrapped.
		if (codigoManual!=null && codigoManual.trim().length()>0)
			cod_man_evento = Integer.parseInt(codigoManual);
		
		ResultQuery retorno = new ResultQuery();
		QueryLine linha=null;
		String template = "";
		
		try {
			template = GerenciadorTemplateStatement.getTemplate(BUSCA_EVENTOREC_PORCODMANUAL);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		
		PreparedStatement psBusca=null;
		ResultSet rsBusca=null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();	
		try
		{
			psBusca = stmtAutoBegin.getPreparedStatement(template);
			psBusca.setInt(1, cod_man_evento);
			rsBusca = psBusca.executeQuery();
			
			// Rows are converted exactly as in buscaEventoRecebimentoPorNome, into four string
			// columns.
			while ( rsBusca.next() )
			{
				linha = new QueryLine();
				DadoString dsCodManual = new DadoString();
				dsCodManual.setValor(rsBusca.getInt(1) + "");
				linha.adicionaColuna(dsCodManual);
				DadoString dsNome = new DadoString();
				dsNome.setValor(rsBusca.getString(2));
				linha.adicionaColuna(dsNome);
				DadoString dsDtIniVal = new DadoString();
				dsDtIniVal.setValor(rsBusca.getString(3));
				linha.adicionaColuna(dsDtIniVal);
				DadoString dsDtFimVal = new DadoString();
				dsDtFimVal.setValor(rsBusca.getString(4));
				linha.adicionaColuna(dsDtFimVal);
				
				retorno.adicionaLinha(linha);
			}
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		if ( retorno.getQtdeLines() == 0 ) {
			throw new ExcecaoObjetoInexistente();
		} 
		
		return retorno;
	}

	protected String getCodigoTemplateChecaVersao()
	{
		// Tells the generic base class which template key to use under
		// getCodigoTemplateChecaVersao. preencheValoresChave binds the key for that template.
		return BUSCA_VERSAO_REG_EVREC;
	}
	
	protected void preencheValoresChave(Chave chave, 
										PreparedStatement ps)
	throws ExcecaoErroCAD
	{
		// Only an integer key is accepted, and it is bound as parameter 1. Any other key type is
		// rejected with ExcecaoErroCAD.
		if (chave instanceof ChaveInteira)
		{
			ChaveInteira ci = (ChaveInteira)chave;
			try {
				ps.setInt(1,ci.getValor());
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for EventoRecebimento in Preenche Valores Chave"));
	}

	/**
	 * Método que retorna todos os eventos de recebimento existentes na base de dados.
	 *
	 * @return Coleção com todos os eventos de recebimento presentes na base de dados.
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Loads every event. It reads the manual code and validity of each key row, then calls the
		// full busca for each one, so every event costs a complete set of child queries. A row
		// with only one date passes a null period, which selects the SV template.
		PreparedStatement psBuscaChavesEvento = null;
		ResultSet rsBuscaChavesEvento = null;
		String comando = "";
		boolean autoBegin = false;
		ArrayList listaEventos = new ArrayList(); 
			                
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			comando = GerenciadorTemplateStatement.getTemplate(BUSCA_CHAVES_EVENTOS_RECEBIMENTO);
			psBuscaChavesEvento = stmtAutoBegin.getPreparedStatement(comando);						
			rsBuscaChavesEvento = psBuscaChavesEvento.executeQuery();
			while ( rsBuscaChavesEvento.next() ) {			          
				ChaveInteira	 codManualEvento = new ChaveInteira(rsBuscaChavesEvento.getInt("COD_MANUAL_EVENTO"));				
				Data dataIni = ConversorTiposBanco.transformaData(rsBuscaChavesEvento.getDate("Data_Ini_Val"));
				Data dataFim = ConversorTiposBanco.transformaData(rsBuscaChavesEvento.getDate("Data_Fim_Val"));				
				Periodo validade = null;				
				if ((dataIni!=null)&&(dataFim!=null))
					validade = new Periodo(dataIni, dataFim);				
				listaEventos.add(busca(codManualEvento, validade));
			}	
		} catch ( ExcecaoObjetoInexistente e ) {			
			// If any single event cannot be loaded, the whole listing fails with ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBuscaChavesEvento);
			closeStatement(psBuscaChavesEvento);
			closeConnectionAutoBegin(autoBegin);
		}
		
		// No key rows at all means not found, rather than an empty collection.
		if (listaEventos.isEmpty() ) {			
			throw new ExcecaoObjetoInexistente();
		}
		return listaEventos;
	}

    /**
     * Busca a quantidade de eventos com o mesmo código manual.
     *
     * @param chave Chave com o Codigo Manual do evento
     *
     * @return int Quantidade de eventos com o mesmo código manual
     * @throws ExcecaoErroCAD
     */
	public int getQtdEventosComAmbiguidadeCodigoManual(ChaveInteira chave) throws ExcecaoErroCAD {
		PreparedStatement psBuscaChavesEvento = null;
		ResultSet rsBuscaChavesEvento = null;
		boolean autoBegin = false;
		int qtd=0;
		
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			psBuscaChavesEvento = stmtAutoBegin.getPreparedStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_QTD_EVENTOS_MESMO_COD_MANUAL));						
			
			// The manual code is bound as a string, so the template compares it as text.
			psBuscaChavesEvento.setString(1, chave.getValor()+"");
			rsBuscaChavesEvento = psBuscaChavesEvento.executeQuery();
			
			if ( rsBuscaChavesEvento.next() )
				qtd = rsBuscaChavesEvento.getInt(1);
				
		} catch (Exception e) {
			// Any failure is logged and reported as 0, so the caller cannot tell an error apart
			// from having no duplicates.
			CSIDebug.println(e);
			qtd = 0;
		} finally {
			closeResultSet(rsBuscaChavesEvento);
			closeStatement(psBuscaChavesEvento);
			closeConnectionAutoBegin(autoBegin);
		}
		return qtd;
	}

	/**
	 * Returns the first column of the SELECT_ID_EVENTO_RECEBIMENTO query, or 0 when it returns no
	 * row. A connection failure is wrapped with its own error code. SQL errors go through the
	 * mapped error handler.
	 */
	public int getCodEventoSequence() throws ExcecaoErroCAD
	{
		int cod_evento = 0;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String comando="";
		
		try
		{
			con = super.getAcopladorAPIRel().getMyConnection(7, 
				 									   		super.getIdfBancoFisico(),
				 									   		getIdfBancoLogico());
			comando = super.getTemplate(SELECT_ID_EVENTO_RECEBIMENTO);			
			stmt = con.prepareStatement(comando);
			rs = stmt.executeQuery();
			// When the query returns no row, the method returns 0 instead of raising an error.
			if ( rs.next() )
				cod_evento = rs.getInt(1);
		}
		catch (ExcecaoCAD erro)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(erro.getCodigo(),erro));
		}
		catch (SQLException erro)
		{
		    super.getTratadorErrosSql().levantaExcecaoMapeada(comando,erro);
		}
		finally
		{
			super.closeResultSet(rs);
			super.closeStatement(stmt);
			// The connection belongs to the caller's transaction (getMyConnection), which commits
			// it; closing it here made that commit fail, so the screen never got the new code.
		}
		
		return cod_evento;
	}
}
