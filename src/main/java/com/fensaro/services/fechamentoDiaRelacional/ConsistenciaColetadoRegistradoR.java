/*
 * Checks, during a store's day close, that the cash collections read from the store's collections
 * file agree with those registered in the database, and fails the close when they do not. processa
 * runs the check only when the CONS_CONSIST_FECHAMENTO_COL_REG constant exists, then calls two
 * private validators. Each validator fetches registered totals through FabricaDALEP and passes
 * them, with the store and date, to realizaMergeEntreColetadoRegistrado, which joins file and
 * database rows on a component-plus-collection key and flags each divergent key. The class keeps
 * no fields, so every call works only from its arguments and the general parameters.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class ConsistenciaColetadoRegistradoR {
    /**
     * Turns the two validator results into close errors: FEC57 for a per-collection divergence and
     * FEC58 for a store-wide one. Any ExcecaoNaoLocal is first handed to the close error handler
     * and then rethrown to the caller.
     */
    public void processa(Data dataFechamento, String codigoLoja, SessaoComponente sessao)
          throws ExcecaoNaoLocal {

       // These flags start false, so when the check is switched off, neither validator runs and
       // processa returns without error.
       boolean validaConsistColeta = false;
       boolean validaConsistColetaLoja = false;
       boolean realizaConsist = false;

       try    {
				   CSIDebug.println("----------------------------------------------------");
				   CSIDebug.println("ConsistenciaColetadoRegistrado::processa::INICIO");
				   CSIDebug.println(" ----------------------------------------------------");

           //Valida se a rotina de consistência de coleta está ativa.
           if(ParametrosGerais.existeConstante("CONS_CONSIST_FECHAMENTO_COL_REG")) realizaConsist = true;
           else realizaConsist = false;

           CSIDebug.println("ConsistenciaColetadoRegistrado::processa::Flag realizaConsist: " + realizaConsist);

           //Valida a consistência da coleta se a flag estiver ATIVA.
           if(realizaConsist){

               // Both validators run before either result is tested, so the store-wide check is
               // computed even when the per-collection check has already failed; each one reads
               // and merges the collections file on its own.
               validaConsistColeta = validaConsistenciaColeta(codigoLoja,dataFechamento);
               validaConsistColetaLoja = validaConsistenciaColetaLoja(codigoLoja,dataFechamento);

               CSIDebug.println("ConsistenciaColetadoRegistrado::processa::Flag validaConsistColeta: " + validaConsistColeta);
               CSIDebug.println("ConsistenciaColetadoRegistrado::processa::Flag validaConsistColetaLoja: " + validaConsistColetaLoja);

	           // The per-collection check is tested first, so when both fail the caller sees
	           // FEC57, never FEC58.
	           if( !validaConsistColeta) {
	        	        throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC57"),
				                                              "FEC57", "", "");
	           }

               if( !validaConsistColetaLoja) {
	        	        throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC58"),
				                                                              "FEC58", "", "");
	           }

           }//FIM_realizaConsist

           CSIDebug.println(" ----------------------------------------------------");
           CSIDebug.println(" ConsistenciaColetadoRegistrado::processa::FIM");
           CSIDebug.println(" ----------------------------------------------------");

       }catch(ExcecaoNaoLocal e)    {

           CSIDebug.println(" -------------------------------------------------------------------------------");
           CSIDebug.println(" ConsistenciaColetadoRegistrado::processa::excecao::TratamentoErroFechamentoDiaR");
           CSIDebug.println(" -------------------------------------------------------------------------------");

           // The store, date and session go to TratamentoErroFechamentoDiaR before the same
           // exception is rethrown. This also covers EX50 and FEC26 raised inside the validators
           // and the merge.
           TratamentoErroFechamentoDiaR.tratarErro(codigoLoja,dataFechamento,sessao,e);
           throw e;

       }catch(Exception e)  {

           CSIDebug.println(" --------------------------------------------------------");
           CSIDebug.println(" ConsistenciaColetadoRegistrado::processa::excecao::Erro:");
           CSIDebug.println(" --------------------------------------------------------");
           e.printStackTrace();

       }//FIM_processa_Exception

   }//FIM_processa

  /**
   * Holds no state; it exists so callers can create an instance and call processa or the merge.
   */
  public ConsistenciaColetadoRegistradoR()
        throws ExcecaoNaoLocal {

   }//FIM_ConsistenciaColetadoRegistradoR


	/**
 	 * Efetua comparacao entre os valores coletados, lidos do arquivo de coletas da loja, e os valores
 	 * registrados, recebidos no resultQuery.
 	 *
 	 * Uma hashtable eh montada com os dados de coletas do arquivo filtrados por loja, data e componente. A
 	 * chave de entrada tem o formato <numero componente> + "-" + <numero coleta>, onde os numeros componentes e
 	 * numeros de coleta tem 3 e 6 posicoes respectivamente, completados com zeros a esquerda. O dado colocado nesta
 	 * hashtable eh um CSIBigDecimal com o valor coletado deste numero de coleta\componente.
 	 *
 	 * As linhas do resultQuery sao colocadas em uma segunda hashtable usando a mesma chave descrita acima. O VALOR
 	 * desta hashtable eh a linha (QueryLineLigth).
 	 *
 	 * A terceira hashtable eh montada possuindo tb a mesma chave, porem o valor dos itens nao tem importancia, pois
 	 * serah apenas usada para reunir as chaves das duas anteriores.
 	 *
 	 * Para cada chave, em ordem, eh montada uma linha com os dados registrados, o valor coletado, o valor registrado,
 	 * a diferenca e um indicador ("S"/"N") de divergencia.
 	 *
 	 * @param resQuery
 	 * @param loja
 	 * @throws ExcecaoNaoLocal
 	 */

	public ResultQueryLight realizaMergeEntreColetadoRegistrado(ResultQueryLight resQuery, String loja, Data data, String componente)
	    throws ExcecaoNaoLocal{


	    CSIDebug.println(new StringBuffer("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado(")
	                                          .append(resQuery)
	                                          .append(",")
	                                          .append(loja)
	                                          .append(",")
	                                          .append(data)
	                                          .append(",")
	                                          .append(componente)
	                                          .append(")")
	                                          .toString());


		// Output rows have ten columns: component, two registered fields, collection number, two
		// more registered fields, collected value, registered value, difference and the "S"/"N"
		// flag. The validators read columns 6, 7 and 9 by position.
		ResultQueryLight rsQueryComMerge = new ResultQueryLight();
		 String PREFIXO_COLETAS = "lcol";
         // Day and month are zero-padded to two digits so they match the fixed-width fields of the
         // file and fit the file name, e.g. day 7 becomes "07".
         String dia =  StringUtil.completeNumberZERO(data.getDia(),2);
         String mes =  StringUtil.completeNumberZERO(data.getMes(),2);
         // The year is compared as text against the four characters at file positions 3 to 7, so
         // it matches only when the date yields the same four-digit text.
         String ano =  new StringBuffer().append(data.getAno())
                                             .append("")
                                             .toString();

         Hashtable hashColetas    = new Hashtable();
		 Hashtable hashRegistrado = new Hashtable();
		 Hashtable hashGeral      = new Hashtable();

         File fileColetas       = null;
		 RandomAccessFile raf = null;

	     try{

            // The collections file is looked up in the directory named by the DIR_ARQS_TESOURARIA
            // parameter.
            String dirColedas = ParametrosGerais.getDescricao("DIR_ARQS_TESOURARIA");

			//Elimina o primeiro caracter quando a loja tem 4 posicoes
    		loja = loja.length() == 4 ? loja.substring(1) : loja;

    		//prepara componente para o filtro.
			componente = componente == null ? null : StringUtil.completeStringZERO(componente,3);

			 // The name is prefix, month, day, "." and store. For store "0123" on 7 March, the
			 // store is first cut to "123", giving "lcol0307.123".
			 String nomeArqColetas = new StringBuffer()
                                             .append(PREFIXO_COLETAS)
                                             .append(mes)
                                             .append(dia)
                                             .append(".")
                                             .append(loja)
                                             .toString();

             fileColetas = new File(dirColedas,nomeArqColetas);
			 // The file is opened read-only. If it does not exist, FileNotFoundException is
			 // reported below as EX50, and the finally block closes it on every path once opened.
			 raf = new RandomAccessFile(fileColetas,"r");

             //monta a hashtable com as informacoes do arquivo de coleta.
			 String linhaFile = null;

			 // readLine returns null at end of file, so an empty file yields an empty collections
			 // table and every registered row becomes a divergence.
			 while((linhaFile = raf.readLine()) != null){

			 	linhaFile = linhaFile.trim();

                // A trimmed line ending in "C" stops the reading, so any lines after it are
                // ignored.
                if(linhaFile.endsWith("C"))break;

			 	// Fixed-width layout: store 0-3, year 3-7, month 7-9, day 9-11, component 11-14,
			 	// collection number 14-20, integer part 20-28, cents 28-30. A trimmed line shorter
			 	// than 30 characters makes substring throw an unchecked exception that this method
			 	// does not catch.
			 	String lojaColeta    = linhaFile.substring( 0, 3  );
                 String anoColeta     = linhaFile.substring( 3, 7  );
                 String mesColeta     = linhaFile.substring( 7, 9  );
                 String diaColeta     = linhaFile.substring( 9, 11 );
                 String pdvColeta     = linhaFile.substring( 11,14  );
                 String numColeta     = linhaFile.substring( 14,20  );
                 String valIntColeta  = linhaFile.substring( 20,28  );
                 String valDecColeta  = linhaFile.substring( 28,30  );

                 // A line is kept only for the requested store and date, and for the requested
                 // component unless componente is null. The validators pass null, so every
                 // component is kept.
                 if(loja.equals(lojaColeta) && diaColeta.equals(dia) && mesColeta.equals(mes) && anoColeta.equals(ano) && ((componente == null) || (componente.equals(pdvColeta)))){

                 	//concatena a chave
                 	String chave = new StringBuffer().append(pdvColeta).append("-").append(numColeta).toString();

                 	//monta o valor da coleta juntando a parte inteira e a decimal
                 	CSIBigDecimal valorColetado = new CSIBigDecimal(new StringBuffer().append(valIntColeta).append(".").append(valDecColeta).toString());

                 	// A repeated key overwrites the earlier value, so only the last file line for
                 	// a component and collection counts. For example, integer "00001234" with
                 	// cents "56" is stored as 1234.56.
                 	hashColetas.put(chave, valorColetado);
         	        // hashGeral collects the union of file keys and database keys; its values are
         	        // never read.
         	        hashGeral.put(chave,   ""             );
        	     }/* fim - if */

			 }/* fim - while */


			 //percorre o resultQuery montando a hashRegistrado com a mesma chave
			 for (int i=0 ; i < resQuery.getQtdeLines() ; i++){

    	         QueryLineLigth qline  = resQuery.getLine(i);
    	         // Registered rows supply the component in column 0, the collection number in
    	         // column 3 and the registered value in column 6.
    	         String compRegistrado = (String)qline.getElemento(0);
    	         String numColetaRegistrado = (String)qline.getElemento(3);

				// Padding to six and three digits builds the same key as the file, e.g. component
				// "5" and collection "123" give "005-000123". A repeated key again keeps only the
				// last row.
				numColetaRegistrado    = StringUtil.completeStringZERO(numColetaRegistrado ,6);
    	        compRegistrado         = StringUtil.completeStringZERO(compRegistrado      ,3);

    	        String chaveRegistrado = new StringBuffer()
    	                                     .append(compRegistrado)
    	                                     .append("-")
    	                                     .append(numColetaRegistrado)
    	                                     .toString();

	            hashRegistrado.put(chaveRegistrado,qline );
        	    hashGeral.put(chaveRegistrado,"" );
        	 }/* fim - for */

        	 //percorre as chaves do hashGeral em ordem, montando uma linha para cada chave
        	 Enumeration enumChavesComCol = hashGeral.keys();

             ArrayList listaChavesCompCol = new ArrayList();

             while(enumChavesComCol.hasMoreElements()){
			 	listaChavesCompCol.add((String)enumChavesComCol.nextElement());
			 }/* fim - while */

             // Sorting the text keys gives numeric order only because both parts are zero-padded,
             // e.g. "005-000123" sorts before "010-000001".
             Collections.sort(listaChavesCompCol);
			 Iterator itChaves = listaChavesCompCol.iterator();

			 CSIDebug.println(new StringBuffer().append("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado()::listaChavesCompCol: ")
			 								   .append(listaChavesCompCol).toString());

			 CSIDebug.println(new StringBuffer().append("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado()::hashColetas.size(): ")
			 								   .append(hashColetas.size()).toString());

			 CSIDebug.println(new StringBuffer().append("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado()::hashGeral.size(): ")
			 								   .append(hashGeral.size()).toString());

			 CSIDebug.println(new StringBuffer().append("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado()::hashRegistrado.size(): ")
			 								   .append(hashRegistrado.size()).toString());

			 CSIDebug.println("SpGeradorConsultaR.realizaMergeEntreColetadoRegistrado()::realiza merge");

			 while(itChaves.hasNext()){

                boolean houveDiferenca = false;

				String chave = (String)itChaves.next();

				//Separa componente e coleta da chave
				String compChave  = chave.substring(0, chave.indexOf("-"));
				String coletaChave = chave.substring(chave.indexOf("-")+1);

			    //Recupera a linha da query
     	        QueryLineLigth linhaDadosReg = (QueryLineLigth)hashRegistrado.get(chave);
				CSIBigDecimal valorColetado  = (CSIBigDecimal)hashColetas.get(chave);

				// A key present on only one side is a divergence regardless of the amounts.
				houveDiferenca = linhaDadosReg == null || valorColetado == null;

				//Inclui os campos da QueryLine. Se nao houver um determinado campo, fica nulo.
				QueryLineLigth linhaQuery = new QueryLineLigth();

				try{
					// Leading zeros are dropped for display, "005" becomes "5". If the text is not
					// numeric, the padded form is kept silently.
					compChave         = String.valueOf(Integer.parseInt(compChave));
				}catch(Exception e){
				}//FIM_compChave

				linhaQuery.adicionaColuna(compChave);
				linhaQuery.adicionaColuna(linhaDadosReg == null ? null : linhaDadosReg.getElemento(1));
				linhaQuery.adicionaColuna(linhaDadosReg == null ? null : linhaDadosReg.getElemento(2));
				// Unlike the component, the collection number is parsed without a guard, so a
				// non-numeric number throws NumberFormatException out of the method.
				linhaQuery.adicionaColuna(String.valueOf(Integer.parseInt(coletaChave)));
				linhaQuery.adicionaColuna(linhaDadosReg == null ? null : linhaDadosReg.getElemento(4));
				linhaQuery.adicionaColuna(linhaDadosReg == null ? null : linhaDadosReg.getElemento(5));
				linhaQuery.adicionaColuna(valorColetado == null ? null : valorColetado);  //valor coletado
				// The registered value is added as it stands, null included, before the null is
				// replaced by zero for the arithmetic, so column 7 stays null for keys missing in
				// the database.
				CSIBigDecimal valorRegistrado = linhaDadosReg == null ? null : (CSIBigDecimal)linhaDadosReg.getElemento(6);
				linhaQuery.adicionaColuna(valorRegistrado);

				//Se houver algum valor nulo, usa ZERO
				valorRegistrado = valorRegistrado == null ? CSIBigDecimal.ZERO : valorRegistrado;
				valorColetado   = valorColetado    == null ? CSIBigDecimal.ZERO : valorColetado;

				// Difference is collected minus registered, e.g. 100.00 collected and 99.40
				// registered gives 0.60. A missing side counts as zero, so the difference equals
				// the other side.
				CSIBigDecimal valDiferenca = valorColetado.subtract(valorRegistrado);
				linhaQuery.adicionaColuna(valDiferenca);

				//Recupera a tolerancia por coleta pelo param
				CSIBigDecimal valTolerado = null;
				try{

					// The tolerance parameter is read again for each key, and a comma decimal
					// separator is turned into a point, so "0,50" becomes 0.50.
					String strTolerancia = ParametrosGerais.getDescricao("VALOR_TOLERANCIA_DIFS_REG_COL_POR_COLETA");
					strTolerancia        = strTolerancia.replace(',','.');
					valTolerado = new CSIBigDecimal(strTolerancia);
				}catch(Exception e){
                   // A missing or unparsable tolerance falls back to zero, making any nonzero
                   // difference a divergence.
                   valTolerado = CSIBigDecimal.ZERO;
				}

				//Valida se houve diferenca.
				houveDiferenca = houveDiferenca || (valDiferenca.abs().greater(valTolerado.abs()));
				linhaQuery.adicionaColuna(houveDiferenca ? "S" : "N");

				//coloca a linha dentro da estrutura
				rsQueryComMerge.adicionaLinha(linhaQuery);

			}

			return rsQueryComMerge;

		}catch(FileNotFoundException e){
         // A missing collections file is reported as EX50 with the system message; other read
         // errors are wrapped without a code.
         throw new ExcecaoNaoLocal(new ExcecaoLocal("EX50",e),"EX50","",e.getMessage());
		}catch(IOException e){
         throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
        }catch(ExcecaoLocal e){
          throw new ExcecaoNaoLocal(e);
		}finally{

		 	// A failure while closing is only printed, so it cannot replace the result or the
		 	// exception already in flight.
		 	if(raf != null) try{raf.close();} catch(Exception e){e.printStackTrace();}
	  }

	 }/* realizaMergeEntreColetadoRegistrado */

	 /**
	  * Metodo que irah validar a consistencia da coleta.   
	  * 
	  **/
	 private boolean validaConsistenciaColeta(String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente{

	     // Returns false as soon as any merged row carries the "S" flag; returns true when none
	     // does, including when the merge yields no rows at all.
	     String diferencaColeta     = null;     
	     boolean  validaConsist     = true;
	        
	     try{
	            
	         CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColeta -> Início");
	            
	         CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColeta()::chama - buscaTotaisPorSaidaOperador(")
	                                            .append(codigoLoja)
	                                            .append(",")
	                                            .append(dataFechamento)
	                                            .append(", null")
	                                            .toString());
	            
			 // The null third argument is passed through to buscaTotaisPorSaidaOperador, just as
			 // null is passed as the merge component, so the check covers the whole store for the
			 // day.
			 ResultQueryLight resQuery =
				       FabricaDALEP.getCadastroTransacoes().buscaTotaisPorSaidaOperador(codigoLoja, dataFechamento, null);
	            
			 CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColeta()::chama - realizaMergeEntreColetadoRegistrado(")
		                                        .append(codigoLoja)
		                                        .append(",")
		                                        .append(dataFechamento)
		                                        .append(", null")
		                                        .toString());
	            
			 ResultQueryLight resQueryConsist = realizaMergeEntreColetadoRegistrado(resQuery, codigoLoja, dataFechamento, null);
	            
			 for(int i =0; i < resQueryConsist.getQtdeLines(); i++){
	                
				//Linha do query que esta sendo lida.
				QueryLineLigth queryLine = resQueryConsist.getLine(i);
				  
				// Column 9 is the flag written by the merge, always "S" or "N", so the cast and
				// trim cannot meet a null there.
				diferencaColeta = (String) queryLine.getElemento(9);  
				  
				//Interrompe ao encontrar a primeira coleta com diferenca.
				if(diferencaColeta.trim().toUpperCase().equals("S")){
					CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColeta()::Identificado divergência entre coletado e registrado das coletas.");
					validaConsist = false;
				    break;
				}
			}

			CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColeta -> Fim");            
                         
			return validaConsist;
	        
	     }catch(ExcecaoObjetoInexistente e){
	         e.printStackTrace();
	         // A missing object is rethrown wrapped in ExcecaoErroCAD. That throw leaves this
	         // method and is not caught by the next catch clause.
	         throw new ExcecaoErroCAD(e);
		 }catch(ExcecaoErroCAD e){
		    e.printStackTrace();
			
            // The current transaction is rolled back before FEC26 is raised. A fatal error from
            // the rollback itself is ignored, so FEC26 is still the error reported.
            try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(ExcecaoCADFatal fatal){}
			
            validaConsist = false;
			  
            throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26",e));
	     }
	 }/* validaConsistenciaColeta */



	 /**
	  * Metodo que irah validar a consistencia da coleta por loja.   
	  * 
	  **/
	 private boolean validaConsistenciaColetaLoja(String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente{
        
	     // Performs the same per-collection scan as validaConsistenciaColeta, then, only if that
	     // passes, compares store-wide totals against the VALOR_TOLERANCIA_DIFS_REG_COL_POR_LOJA
	     // tolerance.
	     String diferencaColeta          = null; 
	     String toleranciaLoja           = null;     
	     boolean  validaConsist          = true;
	     CSIBigDecimal totalColetado     = CSIBigDecimal.getZero();
	     CSIBigDecimal totalRegistrado   = CSIBigDecimal.getZero();
	     CSIBigDecimal coletado          = CSIBigDecimal.getZero();
	     CSIBigDecimal registrado        = CSIBigDecimal.getZero();
	     CSIBigDecimal diferencaLoja     = CSIBigDecimal.getZero();
	     CSIBigDecimal toleradoLoja      = CSIBigDecimal.getZero();
	        
	     try{
	            
	         CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja -> Início");
	            
	         CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()::chama - buscaTotaisPorSaidaOperador(")
	                                            .append(codigoLoja)
	                                            .append(",")
	                                            .append(dataFechamento)
	                                            .append(", null")
	                                            .toString());
	            
			 ResultQueryLight resQuery =
				       FabricaDALEP.getCadastroTransacoes().buscaTotaisPorSaidaOperador(codigoLoja, dataFechamento, null);
	            
			 CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()::chama - realizaMergeEntreColetadoRegistrado(")
		                                        .append(codigoLoja)
		                                        .append(",")
		                                        .append(dataFechamento)
		                                        .append(", null")
		                                        .toString());
	            
			 ResultQueryLight resQueryConsist = realizaMergeEntreColetadoRegistrado(resQuery, codigoLoja, dataFechamento, null);
	            
			 for(int i =0; i < resQueryConsist.getQtdeLines(); i++){
	                
				//Linha do query que esta sendo lida.
				QueryLineLigth queryLine = resQueryConsist.getLine(i);
				  
				diferencaColeta = (String) queryLine.getElemento(9);  
				  
				//Interrompe ao encontrar a primeira coleta com diferenca.
				if(diferencaColeta.trim().toUpperCase().equals("S")){
					CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()::Identificado divergência entre coletado e registrado das coletas.");
					validaConsist = false;
					break;
				}
			}
			
			// When a single collection already diverges, the totals are not computed and false is
			// returned directly.
			if(validaConsist){

	             for(int i =0; i < resQueryConsist.getQtdeLines(); i++){
	                
					//Linha do query que esta sendo lida.
					QueryLineLigth queryLine = resQueryConsist.getLine(i);
					  
					// Columns 6 and 7 are the collected and registered values; nulls mark keys
					// missing on one side and are skipped, so they add nothing to the totals.
					coletado = (CSIBigDecimal) queryLine.getElemento(6);  
					registrado = (CSIBigDecimal) queryLine.getElemento(7);  

					if(coletado != null) totalColetado = totalColetado.add(coletado);
					
					if(registrado != null) totalRegistrado = totalRegistrado.add(registrado);
					  
				}
				
                // For example, 5000.00 collected and 4999.20 registered give a store difference of
                // 0.80.
                diferencaLoja = totalColetado.subtract(totalRegistrado);
				  
			    CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()")
                                             	   .append("::Totalcoletado: ")
					                               .append(totalColetado)
					                               .append("  -  ")
					                               .append("Totalregistrado: ")
					                               .append(totalRegistrado)
					                               .toString());
					                               
			    CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()")
					                                   .append("::Diferenca Loja: ")
					                                   .append(diferencaLoja)
					                                   .toString());
					                                           
                //Recupera a tolerancia total por loja pelo param
                try {
                    toleranciaLoja =
                            ParametrosGerais.getDescricao("VALOR_TOLERANCIA_DIFS_REG_COL_POR_LOJA");
                    // A comma decimal separator is turned into a point, so "1,00" becomes 1.00 and
                    // the 0.80 example above passes.
                    toleranciaLoja = toleranciaLoja.replace(',', '.');
                    toleradoLoja = new CSIBigDecimal(toleranciaLoja);
                } catch (Exception e) {
                    // Unlike the per-collection tolerance, a missing or unparsable store tolerance
                    // fails the check outright, not just drops the tolerance to zero.
                    toleradoLoja = CSIBigDecimal.ZERO;
                    validaConsist = false;
                }
     
                //Valida se houve diferenca.
				if(diferencaLoja.abs().greater(toleradoLoja.abs())){
					CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()::Identificado divergência entre coletado e registrado da loja.");
					validaConsist = false;
				}
		
			    CSIDebug.println(new StringBuffer().append("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja()")
													   .append("::Tolerado Loja: ")
					                                   .append(toleradoLoja)
					                                   .toString());
			
			}
			 
			CSIDebug.println("ConsistenciaColetadoRegistrado::validaConsistenciaColetaLoja -> Fim");            
                         
			return validaConsist;
	        
	     }catch(ExcecaoObjetoInexistente e){
	         e.printStackTrace();
	         throw new ExcecaoErroCAD(e);
		 }catch(ExcecaoErroCAD e){
		    e.printStackTrace();
			
            // The current transaction is rolled back and the failure is raised as FEC26, the same
            // handling as in the per-collection check.
            try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(ExcecaoCADFatal fatal){}
			
            validaConsist = false;
			  
            throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26",e));
	     }
	 }/* validaConsistenciaColetaLoja */

	


}//FIM_ConsistenciaColetadoRegistradoR
