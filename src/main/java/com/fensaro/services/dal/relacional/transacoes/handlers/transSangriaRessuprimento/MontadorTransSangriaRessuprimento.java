/*
 * Loads one sangria/ressuprimento transaction from the relational database by its transaction key
 * and builds a TransacaoSangriaRessuprimentoExtensivel from it. buscaPorChave runs two prepared
 * queries bound to the same key. The first query, assembled from several named SQL templates,
 * reads the transaction header row. The second reads per-form totals, which are sorted into sets
 * by their TIPO_SANGRIA column. Shared fillers for authorization and generic transaction data then
 * complete the object from the header row, and callers reach the class through the single instance
 * returned by getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class MontadorTransSangriaRessuprimento
   extends InstanciadorUtilGenerico
   implements IntMontadorTransacao {

   /**
    * Created lazily by getMyInstance and returned on every later call.
    */
   private   static  MontadorTransSangriaRessuprimento   instanciaUnica ;

   /**
    * Keys of SQL templates held by GerenciadorTemplateStatement, not SQL text themselves; the
    * header query is built from these two plus the two at 46 and 53.
    */
   private   static final   String   NOMES_TABELAS_BASICAS                         =  "NOMES_TABELAS_BASICAS" ;
   private   static final   String   WHERE_TABELAS_BASICAS                         =  "WHERE_TABELAS_BASICAS" ;
   /**
    * Column label read from the header row; the labels at 47-49, 50, 52, 54 and 55 are read from
    * the totals rows, while TIPO_OPERACAO comes from the header row.
    */
   private   static final   String   COD_OPERADOR                                  =  "Cod_Operador" ;
   private   static final   String   BUSCA_TOTAL_RECEBTO_S_R =  "BUSCA_TOTAL_RECEBTO_S_R";
   private   static final String BUSCA_TRANSACAO_SANGRIA_RESSUPRIMENTO = "BUSCA_TRANSACAO_SANGRIA_RESSUPRIMENTO";
   private   static final String COD_FORMA_UTILIZADA = "COD_FORMA_UTILIZADA";
   private   static final String COD_MOEDA_UTILIZADA = "COD_MOEDA_UTILIZADA";
   private   static final String ID_FORMA_UTILIZADA = "ID_FORMA_UTILIZADA";
   private   static final String QUANTIDADE = "QUANTIDADE";
   private   static final String TIPO_OPERACAO = "TIPO_OPERACAO";
   private   static final String VALOR = "VALOR";
   private   static final String WHERE_TABELAS_TRANSACAO_SANGRIA_RESSUPRIMENTO = "WHERE_TABELAS_TRANSACAO_SANGRIA_RESSUPRIMENTO";
   private   static final String VALOR_MOEDA_UTILIZADA = "VALOR_MOEDA_UTILIZADA";
   private   static final String TIPO_SANGRIA = "TIPO_SANGRIA";


      /**
       * Private so that instances are only made through getMyInstance.
       */
      private MontadorTransSangriaRessuprimento() {
         super();
      }

      /**
       * Returns the transaction whose header row matches the key, with its type-1 totals as the
       * main total set and its type-2 totals as the extra set. It throws ExcecaoObjetoInexistente
       * when no header row matches, and wraps any database or conversion failure in
       * ExcecaoErroCAD. The connection is owned by the caller and is not closed here, but both
       * statements and result sets are.
       */
      public Transacao buscaPorChave(   ChaveTransacao   chave,  
                                       Connection   con) 
                                       throws   ExcecaoObjetoInexistente ,
                                                 ExcecaoErroCAD {
         String   templateCorrente = "";

         TransacaoSangriaRessuprimentoExtensivel   transacao   = null;
         Transacao   transAx = null;
         ChaveString   chaveOperador   = null;
         PreparedStatement   pstmt   = null;   
         ResultSet   res   = null;   
         
         PreparedStatement pstmtTot = null;
         ResultSet resTot = null;                                  
         
         boolean achou = false;

         // The header query template has its '%' placeholders filled, in order, by the
         // table-names, basic-where and sangria-specific where templates; the key values are then
         // bound starting at parameter 1.
         try {
              //montando o select        
            //pega o template i.e. o select das tabelas basicas
              templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANSACAO_SANGRIA_RESSUPRIMENTO, "%",
                                     new String[]{GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
                                                        GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
                                                        GerenciadorTemplateStatement.
                                                           getTemplate(WHERE_TABELAS_TRANSACAO_SANGRIA_RESSUPRIMENTO)});    
                                                           
            //pegando o PrepredStatement
               pstmt = con.prepareStatement(templateCorrente);
            //setando as chaves
             pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, chave, 1);

             //executa a query
             res   = pstmt.executeQuery();
           

               // Only the first matching header row is used; the totals query is run only when
               // that row exists, so pstmtTot and resTot stay null on a miss.
               if (res.next()) {
                  //recuperando os totais de cada forma
                     String templateTot = "";
                         
                       templateTot = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_RECEBTO_S_R);
                       
                       // Kept current so that a SQLException from the totals query is reported
                       // with the totals SQL rather than the header SQL.
                       templateCorrente = templateTot;
                        pstmtTot =  con.prepareStatement(templateTot);
                       // The same key is bound again from parameter 1, so both templates must list
                       // their key parameters in the same order the wrapper fills them.
                       pstmtTot = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTot,chave,1);
                        resTot = pstmtTot.executeQuery();
                  //preenchendo o prototipo
                  ConjuntoTotalRecebimento   totsRec   = new   ConjuntoTotalRecebimento();
                  // Rows are split by TIPO_SANGRIA: "1" goes to totsRec, "2" to totsSangriaCCB,
                  // "3" to totsSangriaFinivest.
                  ConjuntoTotalRecebimento totsSangriaCCB = new ConjuntoTotalRecebimento() ;
                  ConjuntoTotalRecebimento totsSangriaFinivest = new ConjuntoTotalRecebimento() ;
                  TotalRecebimento totRec = null ;
                  // percorrendo o resultSet
                  while(resTot.next()){
                               // A fresh object per row, since each one is stored in a set.
                               totRec = new  TotalRecebimento();

                           // carreganto o Objeto Total Recebimento com os valore do Result SetAdicionando ao conjunto
                               totRec.setFormaAssociada(new ChaveInteira(Integer.parseInt(resTot.getString(COD_FORMA_UTILIZADA)))) ;
                               totRec.setIDForma(resTot.getString(ID_FORMA_UTILIZADA));
                               totRec.setMoedaUtilizada(resTot.getString(COD_MOEDA_UTILIZADA));
                               totRec.setQuantidade(resTot.getInt(QUANTIDADE));
                                totRec.setValor(new CSIBigDecimal(resTot.getString(VALOR)));
                              totRec.setValorMoedaUtilizada( new CSIBigDecimal(resTot.getString(VALOR_MOEDA_UTILIZADA)));
                               // Not trimmed, so a value such as " 1" matches none of the three
                               // cases and that row is dropped, as are rows where it is null or
                               // any other value.
                               String tipoSangria = resTot.getString(TIPO_SANGRIA);
                               System.out.println("MontadorTransSangriaRessuprimento::buscaPorChave()::tipoSangria"+tipoSangria);
                                   if(tipoSangria!=null && tipoSangria.equalsIgnoreCase("1")){
                                    try {
                                      System.out.println("MontadorTransSangriaRessuprimento::buscaPorChave()::TIPO_SANGRIA_GERAL");
                                       // A duplicate total only has its stack trace printed; the
                                       // row is skipped and the loop goes on with the next one.
                                       totsRec.inclui(totRec);
                                    } catch (ExcecaoObjetoJaExistente e) {
                                      e.printStackTrace();
                                    }
                                   }else if ( tipoSangria!=null &&  tipoSangria.equalsIgnoreCase("2")){
                                       try {
                                         System.out.println("MontadorTransSangriaRessuprimento::buscaPorChave()::TIPO_SANGRIA_CCB");
                                          totsSangriaCCB.inclui(totRec);
                                       } catch (ExcecaoObjetoJaExistente e) {
                                         e.printStackTrace();
                                       }
                                  }else if( tipoSangria!=null && tipoSangria.equalsIgnoreCase("3")){
                                      try {
                                        System.out.println("MontadorTransSangriaRessuprimento::buscaPorChave()::TIPO_SANGRIA_FINIVEST");
                                         totsSangriaFinivest.inclui(totRec);
                                      } catch (ExcecaoObjetoJaExistente e) {
                                        e.printStackTrace();
                                      }
                                }
                  }


                  // Trimmed to drop padding from fixed-width columns; a null value is passed on as
                  // null.
                  String   tipoOperacao=res.getString(TIPO_OPERACAO);
                  if(tipoOperacao!=null)
                     tipoOperacao=tipoOperacao.trim();
                  chaveOperador = new ChaveString(res.getString(COD_OPERADOR));
                  // Number, PDV code, date and store code come from the lookup key rather than
                  // from the row, so the object carries exactly the key the caller asked for.
                  transacao = new TransacaoSangriaRessuprimentoExtensivel(chave.getNumero(), chave.getCodigoPdv(),
                                  chave.getData(), chaveOperador, tipoOperacao, totsRec,chave.getCodigoLoja(),totsSangriaCCB);
                  transAx  = transacao;                
                  // Both fillers read the same header row; the later setters act on what the
                  // generic filler returns, while the method itself returns transacao.
                  transAx = InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados((TransacaoComAutorizacao)transAx,  res);
                  transAx = InstanciadorTransacao.getMyInstance().preencheDados(transacao,  res);        
                          ((ObjetoCadastro)transAx).setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
                          ((ObjetoCadastro)transAx).setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
                          ((ObjetoCadastro)transAx).setNumeroVersao(res.getInt("Numero_Versao"));
                  ((TransacaoSangriaRessuprimentoExtensivel) transAx).setDataDeposito(ConversorTiposBanco.transformaData(res.getDate("Data_Deposito")));
                  // Set last so that any failure while filling leaves it false and leads to an
                  // exception, not a half-built result.
                  achou = true;
               }  else {
                   achou   = false;
               }
         
         
         }catch (SQLException   sqle)   {
            // The message carries the SQL text of the last prepared template, 103 having switched
            // it to the totals query when that step was reached.
            throw   new   ExcecaoErroCAD(new   ExcecaoLocal("",   "",   templateCorrente,   sqle));
         }
         catch (Exception   e)   {
            // Covers non-SQL failures such as number parsing and casts; no SQL text is attached.
            throw   new   ExcecaoErroCAD(new   ExcecaoLocal("",  e));
         } finally {
            // Runs on success and on every failure, releasing result sets before their statements.
            closeResultSet(   res   );
            closeResultSet(   resTot   );
               closeStatement(   pstmt   );   
               closeStatement(   pstmtTot   );   
         }
 
         // Checked after the try so that ExcecaoObjetoInexistente reaches the caller directly
         // instead of being wrapped by the catch-all into ExcecaoErroCAD.
         if (achou)   {
            return   transacao; 
         }   else   {
            throw   new   ExcecaoObjetoInexistente();
         }

      }

      /**
       * Manual check: opens its own JDBC connection, looks up one fixed key through the singleton
       * and prints the operator key, both computed totals and the entries of the first two total
       * sets.
       */
      public static void main(String[] args) {
         Connection con = null;
         try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
           con = DriverManager.getConnection("jdbc:oracle:thin:@192.168.1.10:1521:csi02", "db_user", "<PASSWORD>");
            con.setAutoCommit(true);
            
                TransacaoSangriaRessuprimentoExtensivel   trans   = (TransacaoSangriaRessuprimentoExtensivel)MontadorTransSangriaRessuprimento.getMyInstance().buscaPorChave(
                                                                                 new ChaveTransacao(new Data(1,11,2004) , "19", 25, "0010"),con);
                  System.out.println( "###############     INICIO    ###############" );
                  System.out.println( "trans.getChaveString() =  " + ((TransacaoComOperador)trans).getChaveString() );
                  System.out.println( "trans.getChaveOperador() = " + ((TransacaoComOperador)trans).getChaveOperador().toString() );
                  System.out.println( "################     FIM     #################" );
                  System.out.println("Valor total - "+trans.calculaValorTotalSangriasRessuprimentos());
                  System.out.println("Valor total Extensivel - "+trans.calculaValorTotalSangriasRessuprimentosExtensivel());
               
                // Walks the type-1 set passed as the main total set when the object was built.
                Enumeration   enumeration   =  ((TransacaoSangriaRessuprimento)trans).getConjuntoTotalRecebimento().elementos();
                TotalRecebimento tot = null;
                while (enumeration.hasMoreElements()) {
                    tot = (TotalRecebimento)enumeration.nextElement();
                     System.out.println("getIDForma =  "+tot.getIDForma());
                    System.out.println("getValor =  "+tot.getValor());
                    System.out.println("getValor =  "+tot.getValor());
                    System.out.println("getValor =  "+tot.getValor());
                    System.out.println("getValorMoedaUtilizada =  "+tot.getValorMoedaUtilizada());
                }


                 // Walks the type-2 set, read back through the extensible type.
                 enumeration   =  trans.getConjuntoTotalRecebimentoSangriaCCB().elementos();
                while (enumeration.hasMoreElements()) {
                  tot = (TotalRecebimento)enumeration.nextElement();
                   System.out.println("getIDFormaEx =  "+tot.getIDForma());
                  System.out.println("getValorEx =  "+tot.getValor());
                  System.out.println("getValorEx =  "+tot.getValor());
                  System.out.println("getValorEx =  "+tot.getValor());
                  System.out.println("getValorMoedaUtilizadaEx =  "+tot.getValorMoedaUtilizada());
                }
           
                  
         } catch (Exception e) {
              e.printStackTrace();
         }

      }   

      

       /**
        * Creates the instance on the first call and returns that same instance afterwards.
        */
       public    static   MontadorTransSangriaRessuprimento getMyInstance()   {

          
          if   (MontadorTransSangriaRessuprimento.instanciaUnica == null)   {

             MontadorTransSangriaRessuprimento.instanciaUnica = new MontadorTransSangriaRessuprimento();

          } 

          return MontadorTransSangriaRessuprimento.instanciaUnica;

       }

    
}
