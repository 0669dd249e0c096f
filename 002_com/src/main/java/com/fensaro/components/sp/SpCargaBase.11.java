/*
 * Loads store data, read from the general EP database through FabricaDALEP, into per-store
 * databases: menu option trees, composite product relations, complementary warranties and
 * mercadological product discount types. Each loader checks continuaProcessamento, updates the
 * status monitor, walks a paged query, inserts record by record and counts failures, committing
 * per block or at the end. The criar methods build a per-store database object from a database URL
 * and a store code and wrap it in the Cadastro that the matching gerarBase method writes to, so a
 * criar call must come before its gerarBase. The buscar methods open a short transaction on the EP
 * database only to obtain the paged iterator.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.produtos.MontaRelProdutoComposto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfaces.desconto.IntRepositorioTipoDesconto;
import com.fensaro.services.dal.interfaces.descontoProdutoMercadologico.IntRepositorioTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.interfaces.garantiaComplementar.IntRepositorioGarantiaComplementar;
import com.fensaro.services.dal.interfaces.kit.IntRepositorioItemKitNCM;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.dal.kit.CADItemKitNCM;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.desconto.CADTipoDesconto;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.CADTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.produtos.garantiaComplementar.CADGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Iterator;

public class SpCargaBase extends SP
{

	/**
	 * Receives progress and cancellation text for lojaAuxiliar, built from the STATUS_CB keys
	 * below.
	 */
	private MonitorStatusCargaBase monStatusCargaBase;

	/**
	 * Message keys, not text: they are resolved through Mensagens.getDescricao before being shown.
	 */
	private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
	private static String STATUS_CB_OPCAO_MENU = "STATUS_CB_OPCAO_MENU";
	/**
	 * Inserts each composite product relation read in incluiRelProdutoComposto.
	 */
	private MontaRelProdutoComposto montaRelProdComp;
	private static String STATUS_CB_PROD_COMPOSTO = "STATUS_CB_PROD_COMPOSTO";
	/**
	 * The Cadastro and CADBanco pairs below are set by the criar methods and used by the gerarBase
	 * methods, so they are null until the matching criar call has run.
	 */
	private CadastroGarantiaComplementar cadastroGarantiaComplementar;
	private CADBancoGarantiaComplementar bancoGarantiaComplementar;
	private CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico;
	private CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico;
	private CadastroTipoDesconto cadastroTipoDesconto;
	private CadastroItemKitNCM cadastroItemKitNCM;
	private CADBancoTipoDesconto bancoTipoDesconto;
	private CADBancoItemKitNCM bancoItemKitNCM;
	private String nomeCadastro;
	/**
	 * Store code used for cancellation checks and status updates in incluiOpcoesMenu and
	 * incluiRelProdutoComposto, independent of the codLoja those methods query.
	 */
	private String lojaAuxiliar;

	private CADBancoProdutos bancoProdutos;
	
	//Indica se a carga base importa a garantia complementar de todas as lojas
	private boolean importaGarantiaTodasLojas = false;
	
	private CADBancoLojas bancoLojas;

	/**
	 * Two parts joined with no separator and then given an extension in excluiBaseOperacoes, so
	 * any path separator must already end the first element.
	 */
	private String[] atribsBaseOperacoes = new String[2];
	private CADBancoOperacoes bancoOperacoes;
 
 
	
	
	
	/**
	 * Copies each root menu option tree into the operations and products databases inside one
	 * transaction per database: either every tree that did not fail is committed, or both are
	 * rolled back when the error tolerance is exceeded or any other exception escapes.
	 */
	private void incluiOpcoesMenu() throws Exception
	{
		logger( "SpCargaBase::incluiOpcoesMenu() -> inicio" );
		if( continuaProcessamento( lojaAuxiliar ) )
		{
			monStatusCargaBase.atualizaStatusProcCargaBase(
				lojaAuxiliar,
				Mensagens.getDescricao( STATUS_CB_OPCAO_MENU ) );
			
			int qtdMigrados = 0;
			int qtdErros = 0;
			// Failure limit for this load, looked up under the OPCOESMENU key.
			int qtdMaximaErros = getQuantidadeMaximaErros( "OPCOESMENU" );
			try
			{

				Iterator itOpMenusRaizes = null;
				itOpMenusRaizes =
					FabricaDALEP
						.getCadastroOpcaoMenu()
						.buscaHieraquia()
						.iterator();
				

				// Both transactions are opened before the loop, so all trees share one commit at
				// the end.
				bancoOperacoes.beginTransaction( 7 );

				bancoProdutos.beginTransaction( 6 );

				while( itOpMenusRaizes.hasNext() )
				{
					OpcaoMenu opMenu = (OpcaoMenu) itOpMenusRaizes.next();

					try
					{
						CSIDebug.println(
							"SPCargaBase::incluiOpcoesMenu()::incluiArvoreOpcoesMenu("
								+ opMenu.getChaveString()
								+ ")" );
						qtdMigrados = incluiArvoreOpcoesMenu( opMenu );

					} catch( Exception e )
					{
						qtdErros++;
						logger(
							"SpCargaBase::incluiOpcoesMenu() -> ERRO na arvore: "
								+ opMenu.getChaveString());
						logger( e );

						// Failures are counted per tree; with a limit of 3 the first three failing
						// trees are only logged, and the fourth throws ExcecaoToleranciaExcedida,
						// which the outer catch turns into a rollback of both databases.
						if( qtdErros > qtdMaximaErros )
						{
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}

				bancoOperacoes.commitTransaction();
				bancoProdutos.commitTransaction();

			} catch( Exception e )
			{
				// Each rollback has its own try, so a failure rolling back operations still lets
				// products be rolled back; the original exception is then rethrown.
				try {
					bancoOperacoes.rollbackTransaction();
				}
				catch( Exception ee )
				{
					// ignorando rollback
				}
				
				try
				{
				 	bancoProdutos.rollbackTransaction();
				}
				catch( Exception ee )
				{
					// ignorando rollback
			 	} 
			    
					logger( "SpCargaBase::incluiOpcoesMenu() -> ERRO" );
				logger( e );
				throw e;
			}

			logger(
				"SpCargaBase::incluiOpcoesMenu() -> fim - QTD Migrados: " + qtdMigrados 
				);
			
			logger(
				"SpCargaBase::incluiOpcoesMenu() -> fim - QTD Erros: " + qtdErros);
		}
	}
	
	
	
	
	/**
	 * Reads the composite product relations of codLoja page by page inside an EP transaction and
	 * inserts them through montaRelProdComp, committing the products and stores databases every
	 * block of records; individual failures are counted but never stop the load.
	 */
	private void incluiRelProdutoComposto(String codLoja)
	{
		logger( "SpCargaBase::incluiRelProdutoComposto() -> INICIO" );
		if( continuaProcessamento( lojaAuxiliar ) )
		{
			monStatusCargaBase.atualizaStatusProcCargaBase(
				lojaAuxiliar,
				Mensagens.getDescricao( STATUS_CB_PROD_COMPOSTO ) );
			
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try
			{
				FabricaDALEP.getBancoEP().beginTransaction( 6 );

				IteratorConsultaPaginada iterator = 
						FabricaDALEP.getCadastroRelProdutoComposto().buscaPaginadaPorLoja(codLoja);

				// With no iterator, the loop and the cancellation handling are skipped and the EP
				// transaction is simply committed.
				if (iterator!= null)
				{
					zerarContadoresRegistros();
					
					String nomeCadastro = Mensagens.getDescricao(
							"CARGA_BASE_CADASTRO_REL_PRODUTO_COMPOSTO");
					
					setNomeCadastro(nomeCadastro);
					
					boolean temProximo = iterator.hasNext();
					
					// Cancellation is checked before every record, so a stop request halts the
					// load between records.
					while (temProximo && continuaProcessamento( lojaAuxiliar ))
					{
						RelProdutoComposto rel = (RelProdutoComposto)iterator.next();
						
						// A zero counter marks the start of a block, so transactions are opened on
						// the first record and again after every commit.
						if (cont == 0)
						{
							bancoProdutos.beginTransaction( 7 );

							bancoLojas.beginTransaction( 6 );
						}	

						try
						{

							montaRelProdComp.inclui(rel.getDados());

							qtdMigrados++;
							exibirMensagemProgresso( 1 );
														
						} catch (Exception e)
						{	
							// Unlike incluiOpcoesMenu, there is no error limit here; a failed
							// record is logged, reported with progress code 2 and the loop
							// continues.
							qtdErros++ ;
							logger( "SpCargaBase::incluiRelProdutoComposto() -> ERRO ");
							logger(e);

							exibirMensagemProgresso( 2 );
						}
	
						cont++;
						temProximo = iterator.hasNext();
						
						// confirma a cada bloco de registros ou ao fim da consulta
						if 
						( (cont > 1000) || (temProximo == false) )
						{
							CSIDebug.println("SpCargaBase -> incluiRelProdutoComposto -> VOU DAR COMMIT TRANSACTION");
							bancoProdutos.commitTransaction();

							bancoLojas.commitTransaction();

							cont = 0;	
						}
					}
						
					// After a cancellation the block still open is rolled back, so records
					// inserted since the last commit are lost while earlier blocks stay committed;
					// rollback errors are ignored.
					if (! continuaProcessamento( lojaAuxiliar ))
					{
						try
						{
							bancoProdutos.rollbackTransaction();

							bancoLojas.rollbackTransaction();

						}
						catch( Exception e )
						{
							// ignorando rollback
						}
							
						monStatusCargaBase.atualizaStatusProcCargaBase(
								lojaAuxiliar,
									Mensagens.getDescricao( STATUS_CB_CANCELAMENTO ) );
					}
				}
				
				FabricaDALEP.getBancoEP().commitTransaction();
				
				exibirMensagemTermino();
				
			} catch( Exception e )
			{
				try {
					// On any failure the EP transaction is committed, the exception is logged and
					// not rethrown, so the caller sees normal completion.
					FabricaDALEP.getBancoEP().commitTransaction();
				}
				catch( Exception ee )
				{
					ee.printStackTrace();
				}
							
							
					logger( "SpCargaBase::incluiRelProdutoComposto() -> ERRO CONVERTENDO" );
				logger( e );
			}
			
			logger(
				"SpCargaBase::incluiRelProdutoComposto() -> fim - QTD Migrados: " + qtdMigrados );
			
			logger(
				"SpCargaBase::incluiRelProdutoComposto() -> fim - QTD Erros: " + qtdErros );
				} else
					{
						logger("SpCargaBase::incluiRelProdutoComposto() -> Processo Cancelado");
					}
	}
	
	
	
	
	
	
	/**
	 * Deletes the .odb, .odt and .odf files of the operations base named by atribsBaseOperacoes; a
	 * file that does not exist is skipped and the result of delete is not checked.
	 */
	private void excluiBaseOperacoes() throws Exception {
		logger( "SpCargaBase::excluiBaseOperacoes() -> inicio" );
		File odbOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odb");
		File odtOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odt");
		File odfOperacoes =
			new File(
				atribsBaseOperacoes[0]
					+ atribsBaseOperacoes[1]
					+ ".odf");
		if( odbOperacoes.exists() )
		{
			odbOperacoes.delete();
		}
		if( odfOperacoes.exists() )
		{
			odfOperacoes.delete();
		}
		if( odtOperacoes.exists() )
		{
			odtOperacoes.delete();
		}
		logger( "SpCargaBase::excluiBaseOperacoes() -> base excluida");
	}










/**
 * Método construirCaminhoBase.
 * Extrai o caminho de um banco.
 */
public static String construirCaminhoBase(String urlBanco, String loja)
{
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string antes do caterer
	String diretorioUrl = urlBanco.substring(0, indiceSeparador);	
	//Montar caminho para o banco de dados
	String caminho = diretorioUrl + File.separator + loja + File.separator;
	//Retornar caminho para o banco de dados.
	return caminho;
}




/**
 * Método criarCadastroGarantiaComplementar.
 */
private void criarCadastroGarantiaComplementar(String urlBanco, String loja)
					throws ExcecaoCADFatal	
{
	// For a URL such as /dados/base with separator /, the directory becomes /dados/0001/ for store
	// 0001 and the name becomes base, so each store gets a database of the same name in its own
	// subdirectory; a URL with no separator makes substring throw StringIndexOutOfBoundsException.
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoGarantiaComplementar = new CADBancoGarantiaComplementar(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoGarantiaComplementar.isOpened())
	{
		// A database that the constructor left closed is reopened before the CAD layer is wrapped
		// around it.
		bancoGarantiaComplementar.reopen();
	}
				
	//criar cadastro			
	CADGarantiaComplementar cadGarantiaComplementar = new CADGarantiaComplementar(
					bancoGarantiaComplementar);
	
	// This Cadastro is what gerarBaseGarantiaComplementar writes to.
	cadastroGarantiaComplementar = new CadastroGarantiaComplementar(
				cadGarantiaComplementar);	
	
}




/**
 * The transaction opened here covers only the creation of the query; the iterator is returned
 * after the commit, so later pages are read outside it.
 */
private IteratorConsultaPaginada buscarGarantiaComplementarPorLoja(String codigoLoja)
												throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioGarantiaComplementar repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroGarantiaComplementar();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginadaPorLoja(codigoLoja);
		banco.commitTransaction();
	} catch( Exception e )
	{
		// Rolls back and rethrows; if the rollback itself throws, that exception replaces the
		// original one.
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
	
}



/**
 * Requires criarCadastroGarantiaComplementar to have run first, since it writes through
 * cadastroGarantiaComplementar and bancoGarantiaComplementar.
 */
private void gerarBaseGarantiaComplementar(String codigoLoja) throws Exception
{
	zerarContadoresRegistros();
	
	String nomeCadastro = Mensagens.getDescricao(
					"CARGA_BASE_CADASTRO_GARANTIA_COMPLEMENTAR");

	setNomeCadastro(nomeCadastro);
	
	IteratorConsultaPaginada iterador = null;
	
	// When the flag is set, the query uses the fixed code 0999 instead of the target store.
	if ( this.importaGarantiaTodasLojas ) {
		iterador = buscarGarantiaComplementarPorLoja("0999");
	}else {
		iterador = buscarGarantiaComplementarPorLoja(codigoLoja);
	}

	int indiceObjeto = 0;			

	while ( iterador.hasNext() && continuaProcessamento( codigoLoja ) )
	{
				GarantiaComplementar garantiaComplementar = 
						(GarantiaComplementar)iterador.next();

				try
				{
					// The transaction helpers receive the count of records inserted so far, which
					// advances only on success.
					abrirTransacao(bancoGarantiaComplementar, indiceObjeto);
					
					// The record is stamped with the target store code before insertion, including
					// records read under the 0999 code.
					garantiaComplementar.setCodigoLoja(codigoLoja);
					
					cadastroGarantiaComplementar.inclui(garantiaComplementar);

					fecharTransacao(bancoGarantiaComplementar, indiceObjeto);
						
					indiceObjeto++;

					exibirMensagemProgresso( 1 );
						
				} 	catch (ExcecaoErroCAD e)
					{
						CSIDebug.println(e);
						e.printStackTrace();

						exibirMensagemProgresso( 2 );
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						CSIDebug.println(e);
						e.printStackTrace();

						exibirMensagemProgresso( 2 );
					}
	
	}
		
	// Index of the last successful insert, -1 when nothing was inserted.
	int ultimoObjetoInserido = indiceObjeto - 1;
	
	fecharUltimaTransacao(bancoGarantiaComplementar, ultimoObjetoInserido);

}





/**
 * Método criarCadastroTipoDescontoProdutoMercadologico.
 */
private void criarCadastroTipoDescontoProdutoMercadologico(String urlBanco,
																 String loja) 
																  throws ExcecaoCADFatal
																  {
	// Same path derivation as criarCadastroGarantiaComplementar, here for the mercadological
	// discount type database.
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoTipoDescontoProdutoMercadologico = new CADBancoTipoDescontoProdutoMercadologico
																		(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoTipoDescontoProdutoMercadologico.isOpened())
	{
		bancoTipoDescontoProdutoMercadologico.reopen();
	}
				
	//criar cadastro			
	CADTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico = new CADTipoDescontoProdutoMercadologico(
					bancoTipoDescontoProdutoMercadologico);
	
	cadastroTipoDescontoProdutoMercadologico = 
					new CadastroTipoDescontoProdutoMercadologico(cadTipoDescontoProdutoMercadologico);
	
}






/**
 * Same pattern as buscarGarantiaComplementarPorLoja: a transaction around query creation only,
 * rolled back and rethrown on failure.
 */
private IteratorConsultaPaginada buscarTipoDescontoProdutoMercadologicoPorLoja(String codigoLoja)
												throws Exception
{
	IntBancoEP banco = null;
	
	IntRepositorioTipoDescontoProdutoMercadologico repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroTipoDescontoProdutoMercadologico();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginadaPorLoja(codigoLoja);
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}




/**
 * Copies the store's mercadological discount types, keeping only those selected by comparing their
 * start and end dates with data; requires criarCadastroTipoDescontoProdutoMercadologico to have
 * run first.
 */
private void gerarBaseTipoDescontoProdutoMercadologico(String codigoLoja) throws Exception
{
	zerarContadoresRegistros();
	
	String nomeCadastro = Mensagens.getDescricao(
						"CARGA_BASE_CADASTRO_TIPO_DESC_PROD_MERC");

	setNomeCadastro(nomeCadastro);
	
	IteratorConsultaPaginada iterador =	
							buscarTipoDescontoProdutoMercadologicoPorLoja(codigoLoja);

	int indiceObjeto = 0;
	// Built once, so every record in this run is compared against the same date.
	Data data = new Data();			

	while ( iterador.hasNext() && continuaProcessamento( codigoLoja ) )
	{
		TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico = 
						( TipoDescontoProdutoMercadologico )iterador.next();

		try
		{
			
			// Remains false when none of the date comparisons below matches, which skips the
			// record.
			boolean flag = false;
			
			/*--- Verificando se a data de inicio já foi atingida ---*/
			if(	data.depois	( tipoDescontoProdutoMercadologico.getDataInicio() ) ||
				data.dataIgual ( tipoDescontoProdutoMercadologico.getDataInicio() ) )
			{
				flag = true;
				
			} else 
			
			/*--- Data de inicio futura: decide pela data fim ---*/
			if( data.antes ( tipoDescontoProdutoMercadologico.getDataInicio() ))
			{
				// With a start after data, a record is skipped when its end is also after data and
				// kept when its end is missing, equal to data or before it; for example start and
				// end both five days after data skips it, while a later start with no end keeps
				// it.
				if( ( tipoDescontoProdutoMercadologico.getDataFim() != null) &&
					( data.antes( tipoDescontoProdutoMercadologico.getDataFim() ) ) )
				{
					flag = false;
					
				} else
				
				if((tipoDescontoProdutoMercadologico.getDataFim() != null )&&
					(data.depois ( tipoDescontoProdutoMercadologico.getDataFim())))
				{
					flag = true;
				} else
				
				if( ( tipoDescontoProdutoMercadologico.getDataFim() == null ) ||
					( data.dataIgual( tipoDescontoProdutoMercadologico.getDataFim() ) ) )
				{
					flag = true;
				}
			}
			
			// Skipped records are neither inserted nor reported in progress, and they do not
			// advance indiceObjeto.
			if( flag )
			{
				abrirTransacao( bancoTipoDescontoProdutoMercadologico, indiceObjeto );
					
				cadastroTipoDescontoProdutoMercadologico.inclui(
					tipoDescontoProdutoMercadologico );
				
				fecharTransacao( bancoTipoDescontoProdutoMercadologico, indiceObjeto );
					
				indiceObjeto++;
				
				exibirMensagemProgresso( 1 );
			}
			
		} catch (ExcecaoErroCAD e)
			{
			    CSIDebug.println(e);
			    e.printStackTrace();
			
			    exibirMensagemProgresso( 2 );
		    }
		     catch (ExcecaoObjetoJaExistente e)
			{
			    CSIDebug.println(e);
			    e.printStackTrace();
			
			    exibirMensagemProgresso( 2 );
			}
	}
		
	// Here the final close receives the number of inserted records, not the last index.
	int ultimoObjetoInserido = indiceObjeto;
	
	fecharUltimaTransacao(bancoTipoDescontoProdutoMercadologico, ultimoObjetoInserido);
	
}



/**
 * Método criarCadastroTipoDesconto.
 */
private void criarCadastroTipoDesconto(String urlBanco, String loja)
																  throws ExcecaoCADFatal
{
	// Same construction as the other criar methods, here producing cadastroTipoDesconto and
	// bancoTipoDesconto.
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoTipoDesconto = new CADBancoTipoDesconto(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoTipoDesconto.isOpened())
	{
		bancoTipoDesconto.reopen();
	}
				
	//criar cadastro			
	CADTipoDesconto cadTipoDesconto = new CADTipoDesconto(
					bancoTipoDesconto);
	
	cadastroTipoDesconto = new CadastroTipoDesconto(
				cadTipoDesconto);
	
}


/**
 * Método criarCadastroItemKitNCM.
 */
private void criarCadastroItemKitNCM(String urlBanco, String loja) 
																  throws ExcecaoCADFatal
{
	// Same construction as the other criar methods, here producing cadastroItemKitNCM and
	// bancoItemKitNCM.
	String diretorioBanco = construirCaminhoBase(urlBanco, loja);					
	//Pegar o último caterer File.separator
	int indiceSeparador = urlBanco.lastIndexOf(File.separator);
	//Pegar a string depois do caterer
	String nomeBanco = urlBanco.substring(indiceSeparador + 1);
	
	//Criar banco
	bancoItemKitNCM = new CADBancoItemKitNCM(diretorioBanco, nomeBanco);
	
	//Abrir o banco de dados	
	if (!bancoItemKitNCM.isOpened())
	{
		bancoItemKitNCM.reopen();
	}
				
	//criar cadastro			
	CADItemKitNCM cadItemKitNCM = new CADItemKitNCM(
					bancoItemKitNCM);
	
	cadastroItemKitNCM = new CadastroItemKitNCM(
				cadItemKitNCM);
	
}








/**
 * Método buscarTipoDesconto.
 */
private IteratorConsultaPaginada buscarTipoDesconto() throws Exception
{
	// Same pattern as the other buscar methods, but the query has no store filter.
	IntBancoEP banco = null;
	
	IntRepositorioTipoDesconto repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroTipoDesconto();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}





/**
 * Método buscarItemLKitNCM.
 */
private IteratorConsultaPaginada buscarItemLKitNCM() throws Exception
{
	// Same pattern as buscarTipoDesconto, for the NCM kit item repository, with no store filter.
	IntBancoEP banco = null;
	
	IntRepositorioItemKitNCM repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroItemKitNCM();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}




/**
 * Método buscarCampanha.
 */
private IteratorConsultaPaginada buscarCampanha() throws Exception
{
	// Same pattern as buscarTipoDesconto, for the campaigns repository, with no store filter.
	IntBancoEP banco = null;
	
	IntRepositorioCampanhas repositorio = null;
	IteratorConsultaPaginada iterador = null;

	try
	{
		banco = FabricaDALEP.getBancoEP();
		repositorio = FabricaDALEP.getCadastroCampanhas();
	} catch( Exception e )
	{
		e.printStackTrace();
		throw e;
	}

	try
	{
		banco.beginTransaction(31);
		iterador = repositorio.buscaPaginada();
		banco.commitTransaction();
	} catch( Exception e )
	{
		banco.rollbackTransaction();
		e.printStackTrace();
		throw e;
	}
	return iterador;
}

}
