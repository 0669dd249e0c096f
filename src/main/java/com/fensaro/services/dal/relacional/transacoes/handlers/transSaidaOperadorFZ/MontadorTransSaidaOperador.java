/*
 * Loads an operator-exit transaction by its transaction key from a relational database, together
 * with all of its operator totals. buscaPorChave runs one main query, and the row it returns
 * decides whether the plain or the analytic transaction type is built. The generic transaction
 * fillers then copy the common columns into it. Follow-up queries, each bound to the same key,
 * gather per-authorizer totals (analytic type only), loyalty totals, per-operation totals and
 * three kinds of sangria totals. Except for the per-authorizer set, all of these land on one
 * TotalOperadorExtensivel that is attached to the transaction last. Callers obtain the shared
 * instance through getMyInstance, and main runs a lookup against a live connection and prints the
 * result.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Implements IntMontadorTransacao for operator-exit transactions and uses the closeResultSet and
 * closeStatement helpers that it inherits from InstanciadorUtilGenerico instead of defining its
 * own.
 */
public class MontadorTransSaidaOperador extends InstanciadorUtilGenerico
	implements IntMontadorTransacao {

	/**
	 * Shared instance, created on the first call to getMyInstance and returned by every later
	 * call.
	 */
	private static MontadorTransSaidaOperador instanciaUnica;

	/**
	 * Keys of statement templates held by GerenciadorTemplateStatement; buscaPorChave looks up its
	 * SQL text through the keys it passes to getTemplate and preencheTemplate.
	 */
	static final String BUSCA_FZ_POR_CHAVE = "BUSCA_FZ_POR_CHAVE";
        static final String BUSCA_TOTAL_OPERACAO_RECBTO = "BUSCA_TOTAL_OPERACAO_RECBTO";
        static final String BUSCA_TOTAL_FIDELIZACAO = "BUSCA_TOTAL_FIDELIZACAO";
        static final String BUSCA_TOTAL_IMPOSTO = "BUSCA_TOTAL_IMPOSTO";
        static final String BUSCA_DADOS_FISCAIS = "BUSCA_DADOS_FISCAIS";
	static final String FUNDO_TROCO = "FUNDO_TROCO";
        static final String LABELS_TRANS_INFEX_INFDET = "LABELS_TRANS_INFEX_INFDET";
        static final String LABELS_TRANS_SAIDA_FZ = "LABELS_TRANS_SAIDA_FZ";
        static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
        static final String QTD_TOTAL_CLIENTES = "QTD_TOTAL_CLIENTES";
        static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
        static final String WHERE_TABELAS_TRANS_SAIDA_FZ = "WHERE_TABELAS_TRANS_SAIDA_FZ";

        static final String BUSCA_TOTAL_SECAO = "BUSCA_TOTAL_SECAO";
        static final String BUSCA_TOTAL_RECEBTO = "BUSCA_TOTAL_RECEBTO";
        static final String BUSCA_TOTAL_POR_AUTORIZADORA = "BUSCA_TOTAL_POR_AUTORIZADORA";


	/**
	 * Private, so the only way to get an instance is getMyInstance.
	 */
	private MontadorTransSaidaOperador() {
	}

	/**
	 * Returns the transaction identified by chave, using the caller's connection and never closing
	 * it. Throws ExcecaoObjetoInexistente when the main query finds no row, and wraps SQL and
	 * template failures in ExcecaoErroCAD.
	 */
	public Transacao buscaPorChave(ChaveTransacao chave, Connection con)
		throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		TransSaidaOperador transSaidaOperador = null;
		// Holds the SQL text of the statement most recently prepared. Each follow-up prepare
		// reassigns it inline, so the SQLException handler can report the query that was in use
		// when the failure happened.
		String templateCorrente = "";
		PreparedStatement pstmtTransBasico = null, pstmtTotalFidel = null,
                        pstmtTotaisOperacao = null;
                PreparedStatement pstmtTotalRecebto = null, pstmtTotalPorAutorizadora = null;
                ResultSet resBasico = null, resTotaisFidel = null, resTotaisOperacao = null,
                          resTotalRecebto = null, resTotalRecebtoCCB = null,
                          resTotalRecebtoFinivest = null,resTotalPorAutorizadora = null;

		// Becomes true only once every follow-up query has filled the totals; it is read after the
		// finally block to decide between returning the object and throwing.
		boolean achou = false;
                TotalOperadorExtensivel totalOperador = null;

		try {

      // Builds the main query from the BUSCA_FZ_POR_CHAVE template, passing "%" and three
      // fragments taken from other templates: the basic table names and two WHERE clauses.
      templateCorrente = GerenciadorTemplateStatement.preencheTemplate(
				BUSCA_FZ_POR_CHAVE,
                                "%",
				new String[] {
                GerenciadorTemplateStatement.getTemplate(
                                    NOMES_TABELAS_BASICAS),
				      GerenciadorTemplateStatement.getTemplate(
					WHERE_TABELAS_BASICAS),
				      GerenciadorTemplateStatement.getTemplate(
					WHERE_TABELAS_TRANS_SAIDA_FZ)});

                      CSIDebug.println("MontadorTransSaidaOper::buscaPorChave()::templateCorrente: "+templateCorrente);

			pstmtTransBasico = con.prepareStatement(templateCorrente);

			// Binds the key values starting at parameter index 1; every follow-up statement goes
			// through the same helper, so all queries filter on the same transaction key.
			pstmtTransBasico =
				PreeencheValoresChaveTransacaoWrapper.getMyInstance()
				.setaValoresChave(
				pstmtTransBasico,
				chave, 1);

		   resBasico = pstmtTransBasico.executeQuery();
		
                // Only the first row is read; with no row at all, nothing is built and the method
                // ends by throwing ExcecaoObjetoInexistente.
                if (resBasico.next()) {

                    
                    // This column selects which transaction class is instantiated below.
                    String tipoTransSaida = resBasico.getString("Tipo_Trans_Saida");

                    // Ambos possuem
                    Chave operador = new ChaveString(resBasico.getString("Cod_Operador_Aut"));

                    // Instanciando TotalOperadorExtensivel

                    String troco = resBasico.getString("Fundo_Troco");
                    // A NULL change fund becomes zero: a NULL Fundo_Troco gives a fundoTroco of 0
                    // instead of a parse of null.
                    CSIBigDecimal fundoTroco = new CSIBigDecimal(troco == null? "0" : troco);

                    // JDBC getInt returns 0 for SQL NULL, so a missing client count reads as 0.
                    int total = resBasico.getInt("Qtd_Total_Clientes");

                    // Created before the transaction so it can be handed to either constructor;
                    // the sections below fill it with loyalty, operation and sangria totals, and
                    // it is set on the transaction again once they are filled.
                    totalOperador = new TotalOperadorExtensivel(resBasico.getString("Cod_Operador_Aut"),
                                   fundoTroco);

                    // Instanciara Transsaida
                    if(tipoTransSaida == null || tipoTransSaida.equalsIgnoreCase("0")) {
                        // A NULL Tipo_Trans_Saida or the value "0" selects the plain
                        // TransSaidaOperador.
                        transSaidaOperador = new TransSaidaOperador(
                            chave.getNumero(), // Num transacao
                            chave.getCodigoPdv(), // cod PDV
                            chave.getData(), // data
                            operador, // operador
                            total, // total clientes
                            totalOperador, chave.getCodigoLoja());
                        CSIDebug.println("MontadorTransSaidaOper::Instanciei tipo - TransSaidaOperador");
                   } else {
                       if(tipoTransSaida.equalsIgnoreCase("1")) {
                            // The value "1" selects the analytic subclass. It starts with an empty
                            // per-authorizer set and three zero amounts, which the analytic block
                            // below may replace with values from the same row.
                            transSaidaOperador = new TransSaidaOperadorAnalitica(
                            chave.getNumero(), // Num transacao
                            chave.getCodigoPdv(), // cod PDV
                            chave.getData(), // data
                            operador, // operador
                            total, // total clientes
                            totalOperador, chave.getCodigoLoja(),
                            new ConjuntoTotalPorAutorizadora(),
                                CSIBigDecimal.ZERO,
                                CSIBigDecimal.ZERO,
                                CSIBigDecimal.ZERO);
                            CSIDebug.println("MontadorTransSaidaOper::Instanciei tipo - TransSaidaOperadorAnalitica");
                        }
                    }
                    
          			// The same row goes first through the authorization filler and then through
          			// the generic transaction filler; each one returns the object it filled, which
          			// is cast back to TransSaidaOperador.
          			transSaidaOperador =
            (TransSaidaOperador) InstanciadorTransacaoComAutorizacao.
					getMyInstance()
					.preencheDados(transSaidaOperador, resBasico);

                                        

                                        
                                 // Runs after the authorization filler. The event and user
                                 // authorization keys are set straight from the row after both
                                 // fillers, so the values read here are the ones the returned
                                 // object carries.
                                 transSaidaOperador =
                                        (TransSaidaOperador) InstanciadorTransacao.getMyInstance()
				.preencheDados(transSaidaOperador, resBasico);

                    // Atualizando no transsaidaoperador                 
                    ( (TransacaoComAutorizacao) transSaidaOperador)
                                    .setEventoAutorizacao(new ChaveString(resBasico.
                                                            getString("Cod_Evento_Aut")));
                    ( (TransacaoComAutorizacao) transSaidaOperador)
                        .setUsuarioAutorizacao(new ChaveString(resBasico.getString("Cod_Usuario_Aut")));

                    // Instancio no caso informacoes Analiticas
                    if (transSaidaOperador instanceof TransSaidaOperadorAnalitica) {


                        // Each optional analytic amount is parsed only when its column is
                        // non-NULL, so a NULL column keeps whatever value the constructor set.
                        String valCanc = resBasico.getString("Val_Canc_Operador");
                        if(valCanc != null) {
                            ((TransSaidaOperadorAnalitica) transSaidaOperador).setValCancelamentosOperador(new CSIBigDecimal(
                                valCanc));
                        }
                        
                        // Same rule as the cancellation value: a NULL GT_Inicial_Oper leaves the
                        // initial grand total untouched.
                        String gtInicial = resBasico.getString("GT_Inicial_Oper");
                        if (gtInicial != null)
                            ( (TransSaidaOperadorAnalitica) transSaidaOperador).
                                setGTInicialOperador(new CSIBigDecimal(gtInicial));

                        String gtFinal = resBasico.getString("GT_Final_Oper");
                        if (gtFinal != null)
                            ( (TransSaidaOperadorAnalitica) transSaidaOperador).
                                setGTFinalOperador(new CSIBigDecimal(gtFinal));

                        ((TransSaidaOperadorAnalitica) transSaidaOperador).setNumeroCupom(resBasico.getInt("Num_Cupom"));


                        //------------Total por autorizadora-------------------------------

                        pstmtTotalPorAutorizadora = con.prepareStatement(
                            templateCorrente =
                                GerenciadorTemplateStatement.
                                getTemplate(
                                    BUSCA_TOTAL_POR_AUTORIZADORA));
                        // Only the analytic type runs this query. Its rows, built by
                        // criaConjTotalPorAutorizadora, replace the empty set that the constructor
                        // received.
                        pstmtTotalPorAutorizadora =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                        .setaValoresChave(
                            pstmtTotalPorAutorizadora,
                            chave, 1);

                        resTotalPorAutorizadora = pstmtTotalPorAutorizadora.executeQuery();
                        
                    ((TransSaidaOperadorAnalitica) transSaidaOperador).setConjuntoTotalPorAutorizadora(
                            criaConjTotalPorAutorizadora(resTotalPorAutorizadora));
                    }
                        
                        
                                                                //------------ Fidelizacao -----------------------------------------

                    pstmtTotalFidel = con.prepareStatement(
                            templateCorrente =
                        GerenciadorTemplateStatement.getTemplate(
                            BUSCA_TOTAL_FIDELIZACAO));
                    // Loyalty totals use the BUSCA_TOTAL_FIDELIZACAO template bound to the same
                    // key; InstanciadorTotalDias turns the rows into the set stored on the
                    // operator totals.
                    pstmtTotalFidel =
                        PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                .setaValoresChave(
                    pstmtTotalFidel,
                    chave, 1);

                    resTotaisFidel = pstmtTotalFidel.executeQuery();
                    ( (TotalOperador)totalOperador).setTotaisFidelizacao(InstanciadorTotalDias.
                                getMyInstance().criaConjTotalFidelizacao(resTotaisFidel));




                        //------------ Totais por Operacao -----------------------------------------

                    pstmtTotaisOperacao =
                      con.prepareStatement(
                          templateCorrente =
                      GerenciadorTemplateStatement.
                      getTemplate(
                          BUSCA_TOTAL_OPERACAO_RECBTO));
                    // Per-operation totals follow the same pattern: template
                    // BUSCA_TOTAL_OPERACAO_RECBTO, key bound from index 1, rows converted by
                    // InstanciadorTotalDias.
                    pstmtTotaisOperacao =
                      PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                  .setaValoresChave(
                      pstmtTotaisOperacao,
                      chave, 1);
                    resTotaisOperacao = pstmtTotaisOperacao.executeQuery();

           // At this point templateCorrente holds the per-operation template text, because it was
           // the last one assigned.
           System.out.println("InstanciadorTransSaiOP::buscaPorChave()::templateCorrente: "+templateCorrente);


                    ( (TotalOperador)totalOperador).
                         setTotaisOperacoes(
                              InstanciadorTotalDias.
                              getMyInstance().
                              criaConjTotalOperacao(
                                  resTotaisOperacao));



                        //------------ Recebimentos -----------------------------------------

                    pstmtTotalRecebto =
                      con.prepareStatement(
                          templateCorrente =
                      GerenciadorTemplateStatement.
                      getTemplate(
                          BUSCA_TOTAL_RECEBTO));

                    // This statement is bound to the key once and then executed three times,
                    // changing only parameter 5 between runs. The value "1" yields the rows for
                    // setTotaisSangrias, and "2" and "3" yield the rows for the two other sangria
                    // setters below.
                    pstmtTotalRecebto =
                      PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                  .setaValoresChave(
                      pstmtTotalRecebto,
            chave, 1);
          // Parameter 5 is the receipt filter and is set after the key values have been bound.
          pstmtTotalRecebto.setString(5, "1");

                    resTotalRecebto = pstmtTotalRecebto.executeQuery();

		
          		((TotalOperador)totalOperador).setTotaisSangrias(
                                   InstanciadorTotalDias.
                                   getMyInstance().criaConjTotalRecbto(resTotalRecebto));
                                
            
                                

                  // Totais das Sangrias relacionadas ao CCB
                  pstmtTotalRecebto.setString(5, "2");


                  // Setting parameter 5 again on the same prepared statement keeps the key values
                  // bound earlier, because JDBC parameters stay set until they are changed or
                  // cleared.
                  resTotalRecebtoCCB = pstmtTotalRecebto.executeQuery();

                    // Each run's rows go through the same criaConjTotalPorAutorizadora-style
                    // converter, criaConjTotalRecbto on InstanciadorTotalDias, so all three
                    // sangria sets share one row format.
                    totalOperador.setTotaisSangriasCCB(InstanciadorTotalDias.
                                   getMyInstance().criaConjTotalRecbto(resTotalRecebtoCCB));

                  // Totais das Sangrias relacionadas ao Finivest
                  pstmtTotalRecebto.setString(5, "3");

                  resTotalRecebtoCCB = pstmtTotalRecebto.executeQuery();

                    totalOperador.setTotaisSangriasFinivest(InstanciadorTotalDias.
                                   getMyInstance().criaConjTotalRecbto(resTotalRecebtoCCB));


                    // Attaches the operator totals only after every set on them has been filled.
                    transSaidaOperador.setTotalOperador(totalOperador);

                    // Reached only when every query above succeeded; any exception skips it and
                    // leaves through a catch clause instead.
                    achou = true;
				} else {
					// No row for the key: the object stays null and the check after cleanup
					// throws.
					achou = false;
		}
		} catch (SQLException sqle) {
			// Wraps the SQL error together with the text of the statement in use when it occurred;
			// the first two fields of ExcecaoLocal are left empty.
			throw new ExcecaoErroCAD(
				new ExcecaoLocal(
					"",
					"",
					templateCorrente, sqle));
		} catch (ExcecaoLocal e) {
			// Template lookups and the fillers raise ExcecaoLocal, which is rethrown wrapped in
			// ExcecaoErroCAD, the method's declared failure type.
			throw new ExcecaoErroCAD(e);
		} finally {
			// Runs on every path, including a missing row and a failed query, so every result set
			// and statement variable declared above is handed to the inherited close helpers.
			closeResultSet(resBasico);
                        closeResultSet(resTotalPorAutorizadora);
     		closeResultSet(resTotaisFidel);
     		closeResultSet(resTotaisOperacao);
     		closeResultSet(resTotalRecebto);
                closeResultSet(resTotalRecebtoCCB);
         closeResultSet(resTotalRecebtoFinivest);

     		closeStatement(pstmtTotaisOperacao);
     		closeStatement(pstmtTotalFidel);
     		closeStatement(pstmtTotalRecebto);
                closeStatement(pstmtTotalPorAutorizadora);
			closeStatement(pstmtTransBasico);

		}

		// Prints the object before the found check, so a missing row prints null.
		System.out.println("transSaidaOperador::buscaPorChave()::FIM: "+transSaidaOperador);
		
		// The not-found exception is raised only after the finally block has released the
		// statements and result sets.
		if (achou) {
			return transSaidaOperador;
		} else {
			System.out.println("MontadorTransSaidaOperador::buscaPorChave()::objeto inexistente");
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	
	
	
	
	

	/**
	 * Manual check. It loads the JDBC driver, opens a connection, fetches one transaction by a
	 * fixed key and prints its fields, plus the per-authorizer totals when the result is analytic.
	 * Any exception, including a missing transaction, is caught and its stack trace printed.
	 */
	public static void main(String[] args) {
        Connection con = null;

		try {

			Class.forName("oracle.jdbc.driver.OracleDriver");
                              con = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:sid01", "USUARIO", "SENHA");


			con.setAutoCommit(true);

			// Goes through getMyInstance because the constructor is private.
			MontadorTransSaidaOperador m = getMyInstance();

			// BUSCA POR CHAVE
		  TransSaidaOperador transSaida = (TransSaidaOperador)m.buscaPorChave(
				new ChaveTransacao(
				new Data(4, 5, 2004), "14", 13, "0001"),
				con);


			System.out.println("transSaida.getChaveString(): "+transSaida.getChaveString());
			System.out.println("transSaida.getData(): "+transSaida.getData());
			System.out.println("transSaida.getDataAbertura(): "+transSaida.getDataAbertura());
			System.out.println("transSaida.getDataInicioValidade(): "+transSaida.getDataInicioValidade());
			System.out.println("transSaida.isProcessadoSP(): "+transSaida.isProcessadoSP());

			System.out.println("transSaida.getEventoAutorizacao(): "+transSaida.getEventoAutorizacao());
			System.out.println("transSaida.getGenerico(): "+transSaida.getGenerico());
			System.out.println("transSaida.getNumeroVersao(): "+transSaida.getNumeroVersao());
			System.out.println("transSaida.getOrigemTransacao(): "+transSaida.getOrigemTransacao());
			System.out.println("transSaida.getStatus(): "+transSaida.getStatus());
			System.out.println("transSaida.getTipoTransacao(): "+transSaida.getTipoTransacao());
			System.out.println("transSaida.getTotalClientes(): "+transSaida.getTotalClientes());
			System.out.println("transSaida.getUsuarioAutorizacao(): "+transSaida.getUsuarioAutorizacao());

                        // The analytic-only amounts, cupom number and per-authorizer totals exist
                        // only on TransSaidaOperadorAnalitica, so they are printed only after this
                        // type check.
                        if (transSaida instanceof TransSaidaOperadorAnalitica) {
                            System.out.println( "transSaida.getValCancelamentosOperador(): "+((TransSaidaOperadorAnalitica) transSaida).getValCancelamentosOperador());
                            System.out.println("transSaida.getGTInicialOperador(): "+((TransSaidaOperadorAnalitica) transSaida).getGTInicialOperador());
                            System.out.println("transSaida.getGTFinalOperador(): "+((TransSaidaOperadorAnalitica) transSaida).getGTFinalOperador());
                            System.out.println("transSaida.getNumeroCupom(): "+((TransSaidaOperadorAnalitica) transSaida).getNumeroCupom());

                                                        System.out.println("################ AURORIZADORA #################");

                            
                            
                            

				ConjuntoTotalPorAutorizadora cjFidel =
					((TransSaidaOperadorAnalitica) transSaida).getConjuntoTotalPorAutorizadora();

			TotalPorAutorizadora totFidel;


                // Skips the loop when the analytic object holds no per-authorizer set.
                if( cjFidel != null) {

				Enumeration enumFidel = cjFidel.elementos();


                                    System.out.println(" enumFidel = "+enumFidel);
			
				// Prints every field of each TotalPorAutorizadora in the order the set enumerates
				// them.
				while (enumFidel.hasMoreElements()) {
				  totFidel =
					  (TotalPorAutorizadora) enumFidel.nextElement();
					  System.out.println("totFidel = "+totFidel.getCodigoAutorizadora());
					  System.out.println("totFidel = "+totFidel.getFormaAssociada());
					  System.out.println("totFidel = "+totFidel.getFormaTEF());
					  System.out.println("totFidel = "+totFidel.getMoedaUtilizada());
					  System.out.println("totFidel = "+totFidel.getNomeAutorizadora());
					  System.out.println("totFidel = "+totFidel.getValor());
					  System.out.println("totFidel = "+totFidel.getValorMoedaUtilizada());

				}
                }

				System.out.println("################     FIM     #################");


      }


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Creates the instance on the first call and returns that same one on every later call.
		 */
		public static MontadorTransSaidaOperador getMyInstance() {
		if (instanciaUnica == null) {
			instanciaUnica = new MontadorTransSaidaOperador();
		}
		return instanciaUnica;
	}

          /**
           * Turns every row of the per-authorizer result set into a TotalPorAutorizadora and adds
           * it to a new set. If the result set has no rows, the set returned is empty. The caller
           * keeps ownership of res, which is not closed here.
           */
          public ConjuntoTotalPorAutorizadora criaConjTotalPorAutorizadora(ResultSet res)
      throws ExcecaoErroCAD {
      ConjuntoTotalPorAutorizadora conjunto = new ConjuntoTotalPorAutorizadora();
      // Stays empty, so the SQLException message reads "COLUNA CORRENTE = " with nothing after it.
      String colunaCorrente = "";
      try {
          String valRecebimento;
        while (res.next()) {
          TotalPorAutorizadora total = new TotalPorAutorizadora();

          String moedaUtilizada = res.getString("MOEDA_UTILIZADA");
          // Text fields are set only when the column is neither NULL nor empty; for example, a
          // MOEDA_UTILIZADA of "" leaves the currency at whatever a new TotalPorAutorizadora
          // holds.
          if (moedaUtilizada != null && !moedaUtilizada.equalsIgnoreCase(""))
            total.setMoedaUtilizada(moedaUtilizada);

          String codAutorizadora = res.getString("COD_AUTORIZADORA");
          if (codAutorizadora != null && !codAutorizadora.equalsIgnoreCase(""))
            total.setCodigoAutorizadora(codAutorizadora);

          String nomeAutorizadora = res.getString("NOME_AUTORIZADORA");
          if (nomeAutorizadora != null && !nomeAutorizadora.equalsIgnoreCase(""))
            total.setNomeAutorizadora(nomeAutorizadora);

          valRecebimento = res.getString("VALOR_RECEBIMENTO");
          // Amounts default to zero: a NULL VALOR_RECEBIMENTO gives a value of 0 rather than a
          // parse of null, and VALOR_MOEDA_UTILIZADA below follows the same rule.
          total.setValor(new CSIBigDecimal(valRecebimento == null ? "0" :
                                           valRecebimento));

          String valMoeda = res.getString("VALOR_MOEDA_UTILIZADA");
          total.setValorMoedaUtilizada(new CSIBigDecimal(valMoeda == null ? "0" :
                                           valMoeda));


          // Unlike the text fields, the associated form is always wrapped in a ChaveString, even
          // when the column is NULL.
          total.setFormaAssociada(new ChaveString(res.getString("FORMA_ASSOCIADA")));
          // getInt returns 0 for a NULL IND_FORMA_TEF, so a missing flag reads as 0.
          total.setFormaTEF(res.getInt("IND_FORMA_TEF"));
          conjunto.inclui(total);
        }
        return conjunto;
      } catch (SQLException sqle) {
          // SQL errors are wrapped with their cause, matching the way buscaPorChave reports
          // failures.
          throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " +colunaCorrente, sqle));
      } catch (ExcecaoLocal e) {
        throw new ExcecaoErroCAD(e);
      }
    }
		
		
}
