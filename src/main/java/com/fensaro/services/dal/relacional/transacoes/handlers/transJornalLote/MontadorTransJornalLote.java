/*
 * Rebuilds a TransacaoJornalLote from the database given its ChaveTransacao. buscaPorChave runs
 * two queries, each built by substituting a WHERE template into the "%" slot of a base template
 * and binding the key from parameter 1. The first query yields one row per cadastro summary and
 * supplies the header fields from its first row; the second yields the detail lines. Any failure,
 * including the not-found case, is caught inside buscaPorChave and ends in a printed stack trace,
 * not a thrown exception. main repeats lookups over consecutive numbers for manual testing.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MontadorTransJornalLote extends InstanciadorUtilGenerico implements IntMontadorTransacao {
    /**
     * Singleton; the private constructor leaves getMyInstance as the only way to obtain an
     * instance.
     */
    private static MontadorTransJornalLote instanciaUnica;

    //	  templates para a busca da transacao JornalLote e de seus detalhes
    private static final String BUSCA_TRANSACAO_JORNAL_LOTE = "BUSCA_TRANSACAO_JORNAL_LOTE";
    private static final String BUSCA_DETALHE_JORNAL_LOTE = "BUSCA_DETALHE_JORNAL_LOTE";
    private static final String WHERE_TABELAS_TRANSACAO_JORNAL_LOTE = "WHERE_TABELAS_TRANSACAO_JORNAL_LOTE";
    private static final String WHERE_TABELAS_DETALHE_JORNAL_LOTE = "WHERE_TABELAS_DETALHE_JORNAL_LOTE";
    private static final String NUMERO_LOTE = "NUMERO_LOTE";

    private MontadorTransJornalLote() {}
	
	/**
	 * Busca uma transacao JornalLote dada sua chave no banco.
	 *
	 * @return Transacao - caso encontrada
	 * @return null - caso nao encontrada
	 * @param chave é um objeto do tipo ChaveTransacao.
	 * @param con é a Connection.aberta.
	 */
  public Transacao buscaPorChave( ChaveTransacao chave,
                                   Connection con)
                                        throws ExcecaoObjetoInexistente,
                                               ExcecaoErroCAD {

    // Column labels for the header fields, read only from the first summary row.
    String templateCorrente = "";
    String Data_Hora_Incl = "Data_Hora_Incl";
    String Data_Hora_Altr = "Data_Hora_Altr";
    String Numero_Versao = "Numero_Versao";

    //definicao da transacao retornada pelo metodo
    TransacaoJornalLote transacao = null;

    PreparedStatement pstmt = null;
    ResultSet res = null;
    try {

    	 // Substitutes the WHERE_TABELAS_TRANSACAO_JORNAL_LOTE template text for the "%" slot in
    	 // the base query.
    	 templateCorrente = GerenciadorTemplateStatement.
                                      preencheTemplate(
                                          BUSCA_TRANSACAO_JORNAL_LOTE,
                                          "%",
                                          new String[]
                                          { GerenciadorTemplateStatement.
	                                 			getTemplate(
    	                             		             	WHERE_TABELAS_TRANSACAO_JORNAL_LOTE)
        	                               }
                                              );
 					CSIDebug.println(
           	"MontadorTransJornalLote::buscaPorChave()::templateCorrente: "+
               			     				templateCorrente);

      pstmt = con.prepareStatement(
      						templateCorrente,
   							ResultSet.TYPE_FORWARD_ONLY,
								ResultSet.CONCUR_READ_ONLY);

  		// Binds the key values starting at parameter 1 and returns the statement that is then
  		// executed.
  		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
        	                       setaValoresChave(
            		                   pstmt,
                    		           chave,
                            		   1
                              			);

			res = pstmt.executeQuery();
			CSIVector resumos = new CSIVector();
			int ind = 0;
			while (res.next()) {
			  // The header is built only on the first row, with null summary and detail lists that
			  // are filled in afterwards. Later rows share the same header and add only summaries.
			  if (ind==0) {
			      transacao = new TransacaoJornalLote(chave.getNumero(), chave.getCodigoPdv(),
			                                          chave.getData(), chave.getCodigoLoja(), res.getInt(NUMERO_LOTE), null, null);
    				transacao.setDataInicioValidade(
            ConversorTiposBanco.transformaData(
                res.getDate(Data_Hora_Incl)));

			      transacao.setDataUltimaAlteracao(
    				ConversorTiposBanco.transformaData(
                                   res.getDate(Data_Hora_Altr)));
			      transacao.setNumeroVersao(res.getInt(Numero_Versao));
                transacao.setNumeroLote(res.getInt("numero_lote"));
               			}
                ind++;
				// Every row, the first included, yields one summary. For example, 3 result rows
				// give one transaction holding 3 ResumoJornalLoteCadastro objects.
				ResumoJornalLoteCadastro resumo = new ResumoJornalLoteCadastro(
                    res.getInt("cod_cadastro"), res.getInt("qtde_entradas_ok"), 
                    res.getInt("qtde_entradas_erro"));
                resumos.addElement(resumo);
            }
		// No rows means the key is unknown. This throw is caught by the Throwable handler below,
		// so the caller receives null, not ExcecaoObjetoInexistente.
		if (ind==0) {
			throw new ExcecaoObjetoInexistente("chave transacao: "+chave);
			}
        // Closes the first query's resources before the variables are reused for the detail query;
        // the finally block then closes only the second pair.
        closeResultSet(res);
        closeStatement(pstmt);

        // transacao is set whenever at least one summary row was read, so this branch runs for
        // every key that was found.
        if (transacao!=null) {
    	    transacao.setResumosCadastros(resumos);
	        // Same substitution as before, but using the detail WHERE template; the same key is
	        // bound again.
	        templateCorrente = GerenciadorTemplateStatement.
                                      preencheTemplate(
                                          BUSCA_DETALHE_JORNAL_LOTE,
                                          "%",
                                          new String[]
                                          { GerenciadorTemplateStatement.
	                                 			getTemplate(
    	                             		             	WHERE_TABELAS_DETALHE_JORNAL_LOTE)
        	                               }
                                              );
 					CSIDebug.println(
           	"MontadorTransJornalLote::buscaPorChave()::templateCorrente: "+
               			     				templateCorrente);

      pstmt = con.prepareStatement(
      						templateCorrente,
   							ResultSet.TYPE_FORWARD_ONLY,
								ResultSet.CONCUR_READ_ONLY);

  		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
        	                       setaValoresChave(
            		                   pstmt,
                    		           chave,
                            		   1
                              			);

			res = pstmt.executeQuery();
			CSIVector detalhes = new CSIVector();
			while (res.next()) {
				DetalheJornalLote detalhe = new DetalheJornalLote(
                        res.getString("cod_detalhe"), res.getString("detalhe"), 
                        res.getString("numero_entrada"));
								// The object key is copied from the stored detail row as read and
								// is not looked up again.
								detalhe.setChaveObjetoEntradaLote(res.getString("chave_objeto_entrada"));
                detalhes.addElement(detalhe);
            }
			// A transaction with no detail rows gets an empty list, never null.
			transacao.setDetalhesJornalLote(detalhes);
      	}
				} catch (Throwable e) {
	    			e.printStackTrace();
	    		} finally {
		closeResultSet(res);
    closeStatement(pstmt);
	    		}

      System.out.println("MontadorTransJornalLote::buscaPorChave()::FIM: "+transacao);
    return transacao;

  }

   /**
    * Test driver: args 0 to 2 build the Data, args 3 and 5 are the other key parts, and args 4 is
    * the starting number.
    */
   public static void main(String args[]){
        Connection con = null;
        try{
            Class.forName("oracle.jdbc.driver.OracleDriver");
            con = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:ORA92","USUARIO_EXEMPLO", "SENHA_AQUI");
            con.setAutoCommit(true);
            TransacaoJornalLote trans = null;
            Data data = new Data();
            String comp = "";
            String loja = "";
            data = new Data(Integer.parseInt(args[0]),Integer.parseInt(args[1]),Integer.parseInt(args[2]));
            comp = args[3];
            int nsu = Integer.parseInt(args[4]);
            loja = args[5];
            System.out.println("###############     INICIO    ###############");
            // The number is incremented before each lookup, so with a starting value of 100 the
            // keys tried are 101 through 10100.
            for(int x = 0; x < 10000; x++) {
                nsu++;
                try {
                 System.out.println("nsu " + nsu);
                 // A missing key returns null, so the prints below throw NullPointerException,
                 // which the empty catch absorbs before moving on.
                 trans = (TransacaoJornalLote)MontadorTransJornalLote.getMyInstance().buscaPorChave(new ChaveTransacao(data, comp, nsu, loja), con);
                 System.out.println("trans.getChaveString()       =  " + trans.getChaveString());
                 System.out.println("trans.getNumeroLote()        =  " + trans.getNumeroLote());
                } catch(Exception e) {}                 
            }
            System.out.println("################     FIM     #################");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

  /**
   * Lazily creates the single instance on the first call and returns that same object on every
   * later call.
   */
  public static MontadorTransJornalLote getMyInstance() {
              if (instanciaUnica == null) {
                 instanciaUnica = new MontadorTransJornalLote();
              }
           		return instanciaUnica;
          }
}
