/*
 * Lists the registered events of one type as a two-column query result of code and description,
 * with localized column headers, for transmission to the CSIManager. The method checks the types
 * in the parameter vector, opens a transaction on the operations database from the inherited
 * register hub, asks the events register for the matching events, commits, and turns each event
 * into one row. Database and transaction errors roll back and are rethrown wrapped in
 * ExcecaoErroCAD. A missing object or invalid data instead yields an empty result that still
 * carries the column formatting.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements
                IntSpBuscaDadosGerais
{
        
        /**
         * String utilizada para pegar do arquivo _properties.
         */        
        private static String CONSULTA_LA_CODIGO="CONSULTA_LA_CODIGO";
        
        /**
         * String utilizada para pegar do arquivo _properties.
         */                
        private static String CONSULTA_LA_DESC="CONSULTA_LA_DESC";
        
        /**
         * Este metodo traz todos os eventos cadastrados, dado um filtro de um tipo.
         * 
         * @param parametros - tipo vector.<br>
         *                <table border=1>
         *                        
         *                <tr>
         *                <td>Vector.elementAt(0)</td>
         *                <td>String</td>
         *                <td>Tipo do evento</td>
         *                </tr>
         *
         *                <tr>
         *                <td>Vector.elementAt(1)</td>
         *                <td>Integer</td>
         *                <td>Codigo inicial do evento</td>
         *                </tr>
         *                
         *                <tr>
         *                <td>Vector.elementAt(2)</td>
         *                <td>Integer</td>
         *                <td>Codigo final do evento</td>
         *                </tr>
         *                
         *                </table><br>
         *                Obs:<br>
         *                <i>Se no maximo o primeiro parametro for informado, retorna todos os eventos
         *                com o tipo informado.
         *                </i>
         *                
         * @param parametrosInt - tipo ParametrosInternacionalizacao. <br>
         *                 <table border=1>
         *                 
         *                 <tr>
         *                 <td>ParametrosInternacionalizacao.getLocale()</td>
         * 				   <td>Locale</td>
         *                 <td>Contem o locale e o idioma de uma determinada região.</td>
         *                 </tr>
         *                 <tr>
         *                 <td>ParametrosInternacionalizacao.getIdioma()</td>
         *                 <td>String</td>
         *                 <td>Idioma do locale (2 posições).</td>
         *                 </tr>
         *                 </table>
         *                 
         * @return ResultQuery    - Traz todas as informações cadastradas e é utilizada para
         *                                         trasmissão dos dados para o CSIManager.
         *                                         
         * @throws ExcecaoErroCAD
         */
        public ResultQuery buscaEventoPorTipo(Vector parametros,
                        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
        {
                // Stays -1 when the vector is empty, and that value is then passed as the type to
                // buscaPorTipo, e.g. an empty vector leads to buscaPorTipo(-1, parametrosInt).
                int val = -1;
                CSIDebug.println("Busca de eventos por tipo");
                // Only the first element is copied into val; the second and third are type-checked
                // below but not used by the lookup in this method.
                if (parametros.size()>=1)
                {
                        if (!(parametros.elementAt(0) instanceof String))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                        val = ( (Integer) parametros.elementAt(0) ).intValue();
                }

                // A non-Integer in position 1 or 2 stops the call before any transaction is
                // opened, so no rollback is needed on these throws.
                if (parametros.size()>=2)
                {
                        if (!(parametros.elementAt(1) instanceof Integer))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                }

                if (parametros.size()>=3)
                {
                        if (!(parametros.elementAt(2) instanceof Integer))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                }
                

	            // Created outside the try so the missing-object and invalid-data handlers can
	            // replace it and still reach the single return at the end.
	            ResultQuery resposta = new ResultQuery();
	            CSIDebug.println("SPConsultaDados: buscaEventoPorTipo() - Comecar banco de dados");	                
	            // Declared outside the try so every catch block can reach it to roll back.
	            CADBancoOperacoes bd = null;
	            try
	            {
	                CadastroEventos cadEventos = getConcentradorCadastros().getCadastroEventos();
	                bd = getConcentradorCadastros().getCadastroBancoOperacoes();

	                // The lookup runs inside this transaction, and each catch block below rolls it
	                // back before rethrowing or returning.
	                bd.beginTransaction(6);
	                
	                System.out.println("Passou por craicao de bds");
	                
	                Collection collection = null;
	                // Only a vector of zero or one element reaches buscaPorTipo; with two or more,
	                // the collection is left as set above.
	                if (parametros.size()>1)
	                {
	                    // nenhuma busca e feita neste caso; a colecao continua nula
	                    System.out.println("Vou buscar...");	                	
	                    System.out.println("Busquei.");	                	
	                }
	                else
	                {
	                    collection = cadEventos.buscaPorTipo(val,parametrosInt);
	                }

                    // The commit comes before rows are built, so an exception raised while filling
                    // the result still goes to the catch blocks, where a failed rollback is
                    // ignored.
                    bd.commitTransaction();
                    
	                System.out.println("Executou query");
	                
	                // Each Eventos becomes one QueryLine whose columns are added as code, then
	                // description; this order must match the order of the two formatting entries
	                // added below.
	                Iterator iterator = collection.iterator();
	                while(iterator.hasNext())
	                {
	                        QueryLine linha = new QueryLine();
	                        Eventos evento = (Eventos)iterator.next();     
	                        
	                        DadoString ds1 = new DadoString();
	                        ds1.setValor(evento.getCodigo());
	                        linha.adicionaColuna(ds1);
	                        
	                        DadoString ds2 = new DadoString();
	                        ds2.setValor(evento.getDescricao());
	                        linha.adicionaColuna(ds2);
	                        
	                        resposta.adicionaLinha(linha);
	                }
	                // The formatting queue is attached after all rows are added, and its entries
	                // apply to the columns in the order they are queued.
	                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                // The two entries differ only in the third argument, 20 here and 80 for the
	                // description, and in the header key; the other arguments are the same for
	                // both columns.
	                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
	                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                fila.incluiParametros(p1);

	                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
	                        MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                fila.incluiParametros(p2);
	                
	                resposta.setFilaParametrosFormatacao(fila);                
	                
	            }
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
	            {
	                try
	                {
	                    // Swallowing a rollback failure here ensures the original CAD exception e,
	                    // not the rollback error, is the one propagated.
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e1)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e1);                
	            }		        	              
	            catch (ExcecaoObjetoInexistente e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }	                
	                //@todo se tiver mais de 2 parametros não dá ok?
	                resposta = new ResultQuery();
	                // If building the formatting fails, the error is ignored and the empty
	                // ResultQuery is returned without a formatting queue.
	                try
	                {
	                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                    ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p1);
	                 
	                    ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p2);

	                    resposta.setFilaParametrosFormatacao(fila);                    
	                }
	                catch (Exception f)
	                {
	                }
	            }
	            catch (ExcecaoDadoInvalido e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }	                
	                //@todo se tiver mais de 2 parametros não dá ok?
	                resposta = new ResultQuery();
	                // As in the missing-object case, a failure while building the headers is
	                // swallowed and the bare empty result is returned.
	                try
	                {
	                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                    ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p1);
	                 
	                    ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p2);

	                    resposta.setFilaParametrosFormatacao(fila);                    
	                }
	                catch (Exception p)
	                {
	                }
	            }	            
	        

        
                // Either the rows built from the found events, or an empty result from the
                // missing-object or invalid-data handlers; every other caught error leaves the
                // method by throwing instead.
                return resposta;
        }
        
}
