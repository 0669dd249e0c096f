/*
 * Answers three lookups for a client screen: component groups filtered by description with
 * optional paging, check-history entries shown as formatted CPF or CGC numbers, and the
 * identifiers of all receipt forms. Each method follows the same order: fetch a register and its
 * database object from getConcentradorCadastros(), open a transaction with beginTransaction(6),
 * run the query, then commit. After that, the two query methods turn the results into ResultQuery
 * rows of DadoString columns. They attach a FilaParametrosFormatacao whose column headers are
 * looked up by message key in the caller's locale. On CAD failures the transaction is rolled back
 * before an ExcecaoErroCAD is thrown.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements
		IntSpBuscaDadosGerais {
	
	/**
	 * While false, buscaIdentificadoresFormasRecebimento skips its whole event-authorization block
	 * and goes straight from opening the transaction to the query.
	 */
	private boolean realizaControleAcesso = false;
	/**
	 * These keys are passed to MensagensClient.getDescricao with the caller's locale to produce
	 * localized column headers for the result grids.
	 */
	private static String CONSULTA_LA_CODIGO = 
		"CONSULTA_LA_CODIGO";
		private static String CONSULTA_LA_DESC = 
			"CONSULTA_LA_DESC";
		private static String CONSULTA_LA_NOME = 
			"CONSULTA_LA_NOME";
		private static String CONSULTA_LA_TIPO = 
			"CONSULTA_LA_TIPO";
	
	
	/**
	 * Reads up to three optional positional parameters: description text, row count and start
	 * offset. Each present element is type-checked, and a wrong type throws ExcecaoErroCAD
	 * wrapping ExcecaoParametroInvalido. Elements beyond the third are ignored.
	 */
	public ResultQuery buscaGruposPorDescricao(Vector parametros,  
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val ="";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;
		QueryLine linha = null;
		System.out.println("cheguei em grupos");
		// Example: ["Mot", 10, 20] gives val "Mot", qtde 10 and inicio 20, while ["Mot", 10]
		// leaves inicio at 0 and an empty vector searches with val "".
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = (Integer) parametros.elementAt(1);
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = (Integer) parametros.elementAt(2);
		}
		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
        CADBancoConfComponente bd = null;
		try {
		    CadastroGrupoComponentes cadGrupos = getConcentradorCadastros().getCadastroGrupoComponentes();
            bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			
			Collection c = null;
            // The paged overload is used whenever a count was supplied, even if no start offset
            // was, in which case inicio stays 0. With only a description, or none, the unpaged
            // overload runs.
            if(parametros.size() > 1) {
                System.out.println("Vou buscar...Grupos");
			     c = cadGrupos.buscaPorDescricao(val,
							inicio, qtde, parametrosInt);	
			     System.out.println("Busquei.Grupos");
			}
			else {
			     c = cadGrupos.buscaPorDescricao(val,
			             parametrosInt);
			}
            // The commit comes before the rows are built, so the loop below works only on the
            // returned collection and not inside the transaction.
            bd.commitTransaction();

			Iterator interacao = c.iterator();
			DadoString d;
			while (interacao.hasNext()) {
                linha = new QueryLine();
				GrupoComponente f = 
					(GrupoComponente) interacao.next();
                // A group whose description is exactly "Componentes" is left out of the result.
                // Every other group becomes a two-column row: its code rendered as text, then its
                // description.
                if(!f.getDescricao().equals("Componentes")){
                    d = new DadoString();
    				d.setValor("" + f.getCodigo());
                    linha.adicionaColuna(d);
    				d = new DadoString();
    				d.setValor(f.getDescricao());
                	linha.adicionaColuna(d);
                	resposta.adicionaLinha(linha);
                }

			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The two format entries differ only in the third argument (20 for the code column, 80
			// for the description column) and in the header text.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p1);			   
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
	} catch (ExcecaoCADFatal e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
    	try{
    		bd.rollbackTransaction();
    	}catch(Exception f){}
    	throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
    	try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
    	try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		// Any failure while building the headers is discarded, leaving an empty result with no
		// formatting queue.
		try{	 
		   ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
		   fila.incluiParametros(p1);	
		   ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);	
		   fila.incluiParametros(p2);	   
		   resposta.setFilaParametrosFormatacao(fila);	 
		}catch(Exception f){}	
	} catch (ExcecaoDadoInvalido e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try{	 
        	ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
        	fila.incluiParametros(p1);	   
        	ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);	
        	fila.incluiParametros(p2);	   
        	resposta.setFilaParametrosFormatacao(fila);	        	
        }catch(Exception f){}
	}
	return resposta;
	}
	
	/**
	 * Loads every check history with no filter. Each history becomes one row: the formatted person
	 * code and a label telling which kind of code it is.
	 */
	public ResultQuery buscaHistoricoCheques(  
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		QueryLine linha = null;
		System.out.println("SPConsultaDados: buscaHistoricoCheques()");
		resposta = new ResultQuery();
		
		CADBancoInformacoesCredito bd = null;
		try {
			CadastroHistoricosCliente cadHistoricosCliente = getConcentradorCadastros().getCadastroHistoricosCliente();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
				
			bd.beginTransaction(6);
			Collection collection = cadHistoricosCliente.busca();
			bd.commitTransaction();
			System.out.println("Executou query historicos");
			
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				HistoricoCheques historico;
				DadoString dado;
				linha = new QueryLine();
				
				historico = (HistoricoCheques) iterator.next();
				dado = new DadoString();
								
				// The code's class chooses the mask. A CPF code needs at least 9 characters, and
				// any other code needs at least 12. A shorter code makes substring throw
				// StringIndexOutOfBoundsException, which none of the catch clauses below handle.
				CodigoPessoa codigo = historico.getCpfCgc();					
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;
				if(codigo instanceof CPF) {					
					// Example: code "123456789" with digit "09" becomes "123.456.789-09".
					result = codStr.substring(0,3)+"."+codStr.substring(3,6)+"."+codStr.substring(6,9)+"-"+digito;	
					isCpf = true;
				} 
				else {						
					// Example: code "112223330001" with digit "81" becomes "11.222.333/0001-81".
					result = codStr.substring(0,2)+"."+codStr.substring(2,5)+"."+codStr.substring(5,8)+"/"+codStr.substring(8,12)+"-"+digito;	
				}
				dado.setValor(result);		
				
				System.out.println("SpConsultaDados: buscaHistorico() -> "+dado.getValor());
				linha.adicionaColuna(dado);
				
				// The second column repeats the decision made above: "CPF" when the code was a CPF
				// instance, "CGC" for every other CodigoPessoa.
				DadoString dadoId = new DadoString();
				if(isCpf) {
					dadoId.setValor("CPF");
				}
				else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Column widths here are 30 and 70 instead of 20 and 80, and the second header uses
			// CONSULTA_LA_TIPO to match the label column.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p1);			   
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADTransacaoEmAndamento e) {
	    	try{
	    		bd.rollbackTransaction();
	    	}catch(Exception f){}
	    	throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADOpcaoInvalida e) {
	    	try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
	    	try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
	    } catch (ExcecaoObjetoInexistente e) {
	    	System.out.println("buscaHistorico() -> excecao obj inexistente");
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{	 
			   ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			   fila.incluiParametros(p1);	
			   ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
			   fila.incluiParametros(p2);	   
		       resposta.setFilaParametrosFormatacao(fila);	 
			}catch(Exception f){}
		} catch (ExcecaoDadoInvalido e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{	 
	        	ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
	        	fila.incluiParametros(p1);	   
	        	ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
	        	fila.incluiParametros(p2);	   
	        	resposta.setFilaParametrosFormatacao(fila);	        	
	        }catch(Exception f){}
	    }
		return resposta;
	}
	


	/**
	 * Returns the getIdForma value of every receipt form. The transaction is opened on the
	 * products database object from getCadastroBancoProdutos, not on one tied to the forms
	 * register.
	 */
	public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		String formasRecebimento[] = null;
		CadastroFormasRecebimento cadastroFormas; 
		try {
			 // The register is fetched before the transaction starts, so a failure here throws
			 // without any rollback being needed.
			 cadastroFormas = getConcentradorCadastros().getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} 
		

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// When enabled, builds an event name with montaEvento(4, 18) and checks it against the
		// session user's current function code. Every failure path rolls back first, so the
		// products transaction is never left open.
		if(realizaControleAcesso){
			String evento;
			try {
				evento = this.montaEvento(4, 18);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// ExcecaoNaoLocal is unwrapped, and the exception it carries is what gets wrapped
				// in ExcecaoErroCAD.
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());			
			}
            String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
            try {
            	if(!this.getControleEventos().autorizaOperacao(evento, codFuncao)){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
	            	}
					// A refused operation reaches the caller directly as
					// ExcecaoEventoNaoAutorizado with code "OP001", not wrapped in ExcecaoErroCAD.
					throw new ExcecaoEventoNaoAutorizado("OP001");				
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
            	throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
						
		}
		try{
			Collection col = cadastroFormas.busca();
			Iterator formas = col.iterator();
			// The array is sized from the collection and filled in iteration order. For example,
			// three forms give a length-3 array with index 0 holding the first identifier
			// returned.
			formasRecebimento = new String[col.size()];
			int contador = 0;
			while(formas.hasNext()){
				FormasRecebimento forma = (FormasRecebimento) formas.next();
				formasRecebimento[contador] = forma.getIdForma();
				contador++;
			}
		}catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e2) {
				throw new ExcecaoErroCAD(e2);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				throw new ExcecaoErroCAD(e2);
			}
			throw e;
		}catch(Exception e){
			e.printStackTrace();
		}
		// The commit closes the transaction opened above on every path that did not already roll
		// back, including after a swallowed exception.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return formasRecebimento;
	}

}
