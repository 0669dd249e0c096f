package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Builds the query results for this component: each method returns a ResultQuery whose rows hold
 * DadoString columns, plus a FilaParametrosFormatacao with one entry per column, in the same
 * order.
 */
public class BuscaDadosGeraisAV {
	
	/**
	 * These are message keys, not display text. MensagensClient turns each into a column header
	 * for the caller's locale.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO"; //$NON-NLS-1$
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC"; //$NON-NLS-1$
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME"; //$NON-NLS-1$
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD"; //$NON-NLS-1$
	private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO"; //$NON-NLS-1$


	/**	 
	 * Busca paginada de produtos normais, filtrando pela descrição
	 * quando ela for informada. Monta as linhas das tres paginas da
	 * estrutura de paginação e a fila de parametros de formatação.
	 */
	private ResultQuery buscaProdutosNormaisPorDescPaginada( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		// o primeiro elemento do vetor de entrada é a descrição e o último
		// é um outro vetor com os parametros de paginação (valores Integer):
		// 1 posição: página que irá ser buscada
		// 2 posição: numero de elementos por pagina
		
		// pegar descrição
		String desc = (String) parametros.firstElement();
		
		// pegar parametros de paginação
		Vector paramPaginacao = (Vector) parametros.lastElement();
		
		// numero de pagina para busca
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		
		// elementos por página
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		
		// inicializando
		CADBancoProdutos bd = null;
		// This is reassigned in the ExcecaoObjetoInexistente and ExcecaoDadoInvalido handlers, so
		// those paths return a fresh, row-less result with only the column headers.
		ResultQueryComPaginacao respostaBusca = null;
		
		// realizando busca propriamente dita
		try
		{
			// cad produto
			CadastroProduto cadProd = this.getConcentradorCadastros().getCadastroProduto();
			
			// banco da subaplicação
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// inicializando o Result
			respostaBusca = new ResultQueryComPaginacao();
			
			// iniciando uma transação nova
			bd.beginTransaction( 6 );
			
			// estrutura de pagina
			EstruturaPagina estruturaPagina = null; 
			
			// verificar se possuimos descrição
			if( desc == null || desc.trim().equals("") ) //$NON-NLS-1$
			{
				// não possuimos descrição ( para saber quais paginas iremos ter )
				
				// pegar estrutura de pagina
				estruturaPagina = cadProd.buscaPaginada( 2,
														 numElementos,                  	// qtd de elementos por pagina
														 numPagina,                         // qual pagina vizualizaremos no momento
														 3 );
			}
			else
			{
				// possuimos descrição ( para saber quais paginas iremos ter )
				
				// pegar estrutura de pagina
				estruturaPagina = cadProd.buscaPaginadaFiltro( numElementos, 					// qtd de elementos por pagina
															   desc,                            // filtro
															   numPagina,  						// qual pagina vizualizaremos no momento
															   parametrosInt,					// parametros de internacionalizacao
															   3 );
			} // fim do else
			
			// fechar transação
			bd.commitTransaction();
			
			// pegar numero de paginas
			respostaBusca.setNumeroDePaginas( estruturaPagina.getNumTotalPaginas() );
			
			// setando qual pagina foi trasmitida
			respostaBusca.setNumPaginaBuscada( estruturaPagina.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) );
			
			// pegar posição do elemento da pagina solicitada
			respostaBusca.setPosConsultaPagina( estruturaPagina.getPosElementoPagina() );
			
			// percorrendo todas as paginas da estrutura ( caso necessario )
			for ( int i= EstruturaPagina.PRIMEIRA_PAGINA; i<= EstruturaPagina.TERCEIRA_PAGINA; i++ )
			{
				// pegar pagina n
				Collection collection = estruturaPagina.getPagina(i);
				
				// null
				if( collection == null ) continue;
					
				// dai continuar o trabalho do metodo
				Iterator iterator = collection.iterator();
				
				// transformado os produtos encontrados em uma estrutura que o ar entenda
				QueryLine linha;
				
				// varrendo a busca para encontrar os dados, e ir montando o retorno
				while ( iterator.hasNext() ) // enquanto tiver objetos para retorno
				{
					// criando uma linha para retorno
					linha = new QueryLine();
					
					// The while loop below runs exactly once per product because the first
					// statement inside it clears this flag. It only groups the row-building steps.
					boolean primeira = true;
					
					// pegando referencia para o produto
					Produto prod = (Produto)iterator.next();
					
					// apenas produtos do tipo 0 entram no resultado
					if (prod.tipo() != 0)
						continue;
					
					// primeira vez
					while (primeira)		
					{
						// Clearing the flag first guarantees a single pass even when a later step
						// throws.
						primeira = false;
						// setar dados para codigo
						String codProd = 	prod.getNscu().getCodigo() + 
											"-" +  //$NON-NLS-1$
											prod.getNscu().getDigitoVerificador(); 
						// Column 1 is the code and check digit joined by a dash, e.g. code 123 and
						// digit 4 give "123-4".
						DadoString dadoCodigoProd = new DadoString();
						dadoCodigoProd.setValor( codProd );
						
						// desc com layout
						String descProd = prod.getDescricaoCompleta();
						DadoString dadoDescProd = new DadoString();
						dadoDescProd.setValor( descProd );
						
						// QTD
						DadoString dadoQtd = new DadoString();
						// Stays empty when the net unit quantity is zero, so the quantity column
						// shows nothing rather than "0".
						String valor = ""; //$NON-NLS-1$
						
						// Não tem qtde cadastrada
						if( prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) )
						{
							// The comparison uses equals against CSIBigDecimal.getZero(), so the
							// result depends on how that class defines equality for zero.
							dadoQtd.setValor( valor );
						}
						else
						{
							// tem qtde cadastrada --> manipular visual
							
							// qtd de casas decimais
							int qtdCasasDecimais = 3;
							
							// setar separador decimal
							String separadorDecimal =  CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							
							// pegar visualização da qtd unidade
							String unidadeQtd = ""; //$NON-NLS-1$
							
							// transformar para string
							valor =  String.valueOf( prod.getQtdeUnitariaLiquida() );
							
							// pegar indice do ponto
							int indicePonto = valor.indexOf( "." ); //$NON-NLS-1$
							
							// pegar antes do ponto
							String antesDoPonto = valor.substring( 0, indicePonto );
							// The integer part is reformatted below by StringUtil.completaString
							// to a width of 4 with spaces.
							String antesDoPontoFormatado = antesDoPonto;
							
							// pegar depois do ponto
							String depoisDoPonto = valor.substring( indicePonto + 1, valor.length() );
							// This always ends up with exactly 3 digits: longer fractions are cut,
							// shorter ones are filled with '0'.
							String depoisDoPontoFormatado;
							// This step relies on String.valueOf of the quantity containing a '.'.
							// If it had none, indexOf would return -1 and substring(0, -1) would
							// throw.
							int tamDepoisDoPonto = depoisDoPonto.length();
							
							// diferença entre as casas decimais depois do ponto e as definidas para exibição
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							
							// verificar se a diferença encontrada é maior ou igual a zero
							if( diferenca >= 0 )
							{
								// fazer o corte das casas decimais
								depoisDoPontoFormatado =  depoisDoPonto.substring( 0, qtdCasasDecimais );  		
							}
							else
							{
								// qdo entrarmos aqui temos depois do ponto
								// casas decimais menores do que definido para exibição
								
								// realizando o calculo correto da diferenca
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								// In this branch the shortfall is filled in. For example, "12.5"
								// has 1 decimal, so diferenca = 3 - 1 = 2 and two '0' characters
								// are added to reach 3 digits.
								depoisDoPontoFormatado =  depoisDoPonto;
								
								// fazendo a diferenca de casas
								depoisDoPontoFormatado = StringUtil.completaString( depoisDoPontoFormatado,   
																  				    diferenca,  
																  					'0',   
																  					4 );  
							}
							
							// completando para terem 4 posições antes do ponto
							antesDoPontoFormatado = StringUtil.completaString( antesDoPontoFormatado,   
																			   4,  
																			   ' ',   
																			   3 );  
							
							// formando string inicial
							valor = antesDoPontoFormatado + separadorDecimal +  depoisDoPontoFormatado; 
							
							// Example: 12.34567 becomes "12" padded to 4 wide, then the locale's
							// decimal separator, then "345", then a space and the unit
							// description. The extra digits are cut, not rounded.
							unidadeQtd = valor + " " + prod.getUnidadeQtde().getDescricao();  //$NON-NLS-1$
							
							// set coluna de unidade de qtd
							dadoQtd.setValor( unidadeQtd );
						} // fim do else
						
						// pegar 1º cd de automacao
						CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
						
						// pegar código de automação
						DadoString dadoCodAutoProd = new DadoString();
						// This uses only the first automation code in the product's collection.
						// nextElement() requires at least one code to be registered.
						dadoCodAutoProd.setValor( cod.getCodigo() + "-" + cod.getDigito() );  //$NON-NLS-1$
						
						// adicionando todas as colunas
						linha.adicionaColuna( dadoCodigoProd );
						// The row's column order (code, description, quantity/unit, automation
						// code) must match the order of the four ParametrosFormatacao added to
						// filaParams below.
						linha.adicionaColuna( dadoDescProd );
						linha.adicionaColuna( dadoQtd );
						linha.adicionaColuna( dadoCodAutoProd );
						
						// adiciona linha que acabou de montar a pagina solicitada
						respostaBusca.adicionaLinha( i, linha );
					} // FIM DO enquanto primeira entrada
				} // FIM DO PERCORRENDO PAGINA
			} // FIM DO PERCORRENDO ESTRUTURA
				
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// codigo
			ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
					0,
					0,
					10, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
					false );
			
			// adicionando parametros
			filaParams.incluiParametros( pCodigo );
			
			// Descrição
			ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
					0,
					0,
					50, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
					false );
			
			// adiconando parametro
			filaParams.incluiParametros( pDescricao );
			
			// Quantidade / Unidade
			ParametrosFormatacao pQtd = new ParametrosFormatacao( 
					0,
					0,
					15, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
					false );
			
			// adicionado parametro
			filaParams.incluiParametros( pQtd );
			
			// Código de automacao
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
					0,
					0,
					25, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
					false);
			
			// adicionando parametro
			filaParams.incluiParametros( pCodAuto );
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}
		catch ( ExcecaoCADFatal e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Rollback errors are swallowed so that the original CAD exception is the one the
			// caller receives, wrapped in ExcecaoErroCAD.
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}			
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// When nothing is found, no error is raised. The caller gets an empty result that
			// still carries the four column headers.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			
			// inicializando o Result, porém vazio
			respostaBusca = new ResultQueryComPaginacao();
			
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// An ExcecaoDadoInvalido while building headers is ignored, so the queue may hold
			// fewer than four entries. It is still attached to the result.
			try
			{
				// codigo
				ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
						0,
						0,
						10, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
						false );
				
				// adicionando parametros
				filaParams.incluiParametros( pCodigo );
				
				// Descrição
				ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
						0,
						0,
						50, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), 
						false );
				
				// adiconando parametro
				filaParams.incluiParametros( pDescricao );
				
				// Quantidade / Unidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao( 
						0,
						0,
						15,
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ), 
						false );
				
				// adicionado parametro
				filaParams.incluiParametros( pQtd );
				
				// Código de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
						0,
						0,
						25, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
						false);
				
				// adicionando parametro
				filaParams.incluiParametros( pCodAuto );
			}
			catch (ExcecaoDadoInvalido x) {}
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}	
		catch ( ExcecaoDadoInvalido e )
		{
			// Invalid data is handled the same way as no match: roll back, then return an empty
			// result with headers.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// inicializando o Result, porém vazio
			respostaBusca = new ResultQueryComPaginacao();
			
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// As in the handler above, header-building failures are ignored, and a partial queue
			// is still set on the result.
			try
			{
				// codigo
				ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
						0,
						0,
						10, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
						false );
				
				// adicionando parametros
				filaParams.incluiParametros( pCodigo );
				
				// Descrição
				ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
						0,
						0,
						50, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), 
						false );
				
				// adiconando parametro
				filaParams.incluiParametros( pDescricao );
				
				// Quantidade / Unidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao( 
						0,
						0,
						15, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ), 
						false );
				
				// adicionado parametro
				filaParams.incluiParametros( pQtd );
				
				// Código de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
						0,
						0,
						25, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
						false);
				
				// adicionando parametro
				filaParams.incluiParametros( pCodAuto );
			}
			catch (ExcecaoDadoInvalido x) {}
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
			
		}
		
		// retornar o resultGet
		return respostaBusca;
	}	
	
	
	/**
	 * Searches product types by description and returns a two-column result (code, description).
	 * Vector layout: index 0 is the description String, index 1 the quantity as an Integer, index
	 * 2 the start position as an Integer. Every element is optional.
	 */
	private ResultQuery buscaTipoProdutoPorDesc( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		// With an empty vector the search runs with an empty description and the non-paginated
		// overload.
		String val = ""; //$NON-NLS-1$
		int inicio = 0;
		int qtde = 0;
		if (parametros.size() >= 1)
		{
			// Types are checked before casting, so a wrong element type surfaces as
			// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD, not as a ClassCastException.
			if (! (parametros.elementAt(0) instanceof String) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2)
		{
			if (! (parametros.elementAt(1) instanceof Integer) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			// Index 1 is the quantity and index 2 is the start position. This order differs from
			// the order of the buscaPorDescricao arguments only in naming; the values pass through
			// as read.
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3)
		{
			if (! (parametros.elementAt(2) instanceof Integer) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados"); //$NON-NLS-1$

		// chamar lista e montar o result
		CADBancoProdutos bd = null;
		// The catches below use the same pattern as the paged product search: CAD errors roll back
		// and rethrow, while no match or invalid data return an empty result with headers.
		try
		{
			// criar cads
			CadastroTipoProduto cadTipoProduto = this.getConcentradorCadastros().getCadastroTipoProduto();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// começar banco de dados
			bd.beginTransaction( 6 );
			System.out.println("Passou por craicao de bds"); //$NON-NLS-1$
			
			// pegar tipos produto referente a busca
			Collection collection;

			// Two or more elements select the paged overload. With exactly two, inicio stays 0.
			if (parametros.size() > 1)
			{
				System.out.println("Vou buscar..."); //$NON-NLS-1$
				collection = cadTipoProduto.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei."); //$NON-NLS-1$
			}
			else
			{
				collection = cadTipoProduto.buscaPorDescricao(val, parametrosInt);
			}

			bd.commitTransaction();
			System.out.println("Executou query"); //$NON-NLS-1$
			// The collection is iterated after the commit, so it must not depend on the
			// transaction still being open.
			Iterator iterator = collection.iterator();
			QueryLine linha;
			while (iterator.hasNext()) {
				linha = new QueryLine();
				TipoProduto tipoProduto = (TipoProduto) iterator.next();
				DadoString ds1 = new DadoString(); 
				ds1.setValor( tipoProduto.getCodigo() ); 
				linha.adicionaColuna( ds1 );
				
				DadoString ds2 = new DadoString(); 
				ds2.setValor( tipoProduto.getDescricao() ); 
				linha.adicionaColuna( ds2 );
				
				// adicionando nova linha no avulso
				resposta.adicionaLinha( linha );
			}
			// Two headers, with widths 20 and 80, in the same order as the code and description
			// columns added above.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
				0, 1, 
				20, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p1 );
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
				0, 1, 
				80, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p2 );
			
			resposta.setFilaParametrosFormatacao( fila );
		}
		catch ( ExcecaoCADFatal e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e1 )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e1 );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// The rollback error is ignored, and an empty result with headers replaces any rows
			// gathered so far.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// erro de objeto inexistente : criar result vazio		
			resposta = new ResultQuery();
			// Any exception while building the headers is swallowed. In that case
			// setFilaParametrosFormatacao may never run, leaving the result without a queue.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
			// FINAL DO TRATAMENTO DO CAD
		}
		catch ( ExcecaoDadoInvalido e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Erro de dado invalido: criar resultado vazio
			resposta = new ResultQuery();
			// Same as the no-match branch: on failure the result may be returned without a
			// formatting queue.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
		}
		
		return resposta;
	}
	
	
	/**
	 * Lists users by function as a two-column result (code, name). Index 0, when present, must be
	 * a ChaveString.
	 */
	private ResultQuery buscaUsuariosPorFuncao( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		// Stays null when the vector is empty, and null is then passed straight to buscaPorFuncao.
		ChaveString val = null;
		ResultQuery resposta = null;
		System.out.println("cheguei"); //$NON-NLS-1$
		if (parametros.size() >= 1)
		{
			if (! (parametros.elementAt(0) instanceof ChaveString) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			val = (ChaveString) parametros.elementAt(0);
		}


		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados"); //$NON-NLS-1$

		// chamar lista e montar o result
		CADBancoProdutos bd = null;
		try
		{
			// criar cads
			CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
			// The user search runs inside a transaction on the product bank, the same one the
			// other searches use.
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// começar banco de dados
			bd.beginTransaction( 6 );
			System.out.println("Passou por craicao de bds"); //$NON-NLS-1$
			
			// pegar usuarios referentes a busca
			Collection c; 
			System.out.println("Vou buscar..."); //$NON-NLS-1$
			c = cadUsuario.buscaPorFuncao(val, parametrosInt );
			System.out.println("Busquei."); //$NON-NLS-1$

			bd.commitTransaction();
			System.out.println("Executou query"); //$NON-NLS-1$
			// Rows are built from the collection after the commit, one row per Usuario, with the
			// code first and the name second.
			Iterator interacao = c.iterator();
			QueryLine linha;
			while (interacao.hasNext()) {
				linha = new QueryLine();
				Usuario u = (Usuario) interacao.next();
				DadoString d = new DadoString(); 
				d.setValor( u.getCodigo() ); 
				linha.adicionaColuna( d );
				
				DadoString d2 = new DadoString(); 
				d2.setValor( u.getNome() ); 
				linha.adicionaColuna( d2 );
				
				// adicionando nova linha no avulso
				resposta.adicionaLinha( linha );
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
				0, 1, 
				20, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p1 );
			
			// The second header uses CONSULTA_LA_NOME, matching the name column, unlike the type
			// search, which uses CONSULTA_LA_DESC.
			ParametrosFormatacao p2 = new ParametrosFormatacao(
				0, 1, 
				80, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p2 );
			
			resposta.setFilaParametrosFormatacao( fila );
		}
		catch ( ExcecaoCADFatal e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e1 )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e1 );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// When no user is found, the method rolls back and returns an empty result with the
			// same two headers instead of throwing.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// erro de objeto inexistente : criar result vazio		
			resposta = new ResultQuery();
			// Any exception from header building is swallowed. If it happens before
			// setFilaParametrosFormatacao, the result carries no queue.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
			// FINAL DO TRATAMENTO DO CAD
		}
		catch ( ExcecaoDadoInvalido e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Erro de dado invalido: criar resultado vazio
			resposta = new ResultQuery();
			// Invalid data is treated like no match: the result is empty, and the queue may be
			// missing if header building fails.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
		}
		
		return resposta;
	}

}
