package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.utilities.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioEventos;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import java.util.Enumeration;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import java.sql.Connection;
import java.sql.Statement;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import java.sql.PreparedStatement;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioNumeracaoLote;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;

public class MigracaoBasesOO2Relacional
{
	/**
	 * Report text built up by every migra and exclui method through the escreveRelatorioMigracao
	 * overloads; main prints it once, after all chosen methods have run, so none of it reaches the
	 * console before the end.
	 */
	private StringBuffer 				 	relatorioMigracao = new StringBuffer();
	/**
	 * Entry point to the object-base cadastros and to the banco handles whose transactions wrap
	 * every read from them; one instance serves the whole run.
	 */
	private ConcentradorCadastrosP2K 		concP2k = new ConcentradorCadastrosP2K();
	/**
	 * Referential-integrity exceptions caught by the exclui methods, kept in step with
	 * vetorChavesErroIntRef: each catch adds the exception here and the key of the same record
	 * there, so index i of both vectors describes one failure.
	 */
	private Vector						  	vetorExcecaoIntRef;
	/**
	 * Keys paired by position with vetorExcecaoIntRef. Both vectors are emptied only by the
	 * two-vector escreveRelatorioMigracao overload, which each exclui method calls on its normal
	 * path, so entries a method leaves behind when it ends through its Throwable handler are
	 * counted by the next exclui method.
	 */
	private Vector							vetorChavesErroIntRef;
	/**
	 * Line separator appended after each report entry and after each stack-trace line.
	 */
	private static final String 			PULA_LINHA = "\n";
	/**
	 * Logger for the migracao category; its log name is built once, when the object is created,
	 * from the string form of a new Data.
	 */
	private Logger							logger = Logger.createLogger(new String[]{"migracao"}, new String[]{"logMigracao-" + new Data()});

	private static final String				MT = "MT";
	private static final String				ME = "ME";
	
	private static final String				ET = "ET";
	private static final String				EE = "EE";

	// CADASTROS PARA MIGRACAO
	private static final int CADASTRO_LOJAS = 0, 
							 CADASTRO_LOCAL_FISCAL = 1,
							 CADASTRO_PERCENTUAL_IMPOSTO = 2,
							 CADASTRO_NATUREZA_OPERACAO = 3,
							 CADASTRO_FIGURA_FISCAL = 4,
							 CADASTRO_CATEGORIA_FISCAL = 5,
							 CADASTRO_FUNCAO = 6,
							 CADASTRO_USUARIO = 7,
							 CADASTRO_LAYOUT_IMPRESSAO = 8,
							 CADASTRO_UND_EMBALAGEM = 9,
							 CADASTRO_UND_QUANTIDADE = 10,
							 CADASTRO_BANCO = 11,
							 CADASTRO_NIVEM_MERC = 12,
							 CADASTRO_MERCADOLOGICO = 13,
							 CADASTRO_OPCAO_MENU = 14,
							 CADASTRO_TIPO_PRODUTO = 15,
							 CADASTRO_PRODUTO = 16,
							 CADASTRO_MOEDA = 17,
							 CADASTRO_EVENTOS = 18,
							 CADASTRO_FORMAS_RECEBIMENTO = 19,
							 CADASTRO_PLANO_PAGAMENTO = 20,
							 CADASTRO_GRUPO_COMPONENTE = 21,
							 CADASTRO_CONF_COMPONENTE = 22,
							 CADASTRO_NUMERACAO_LOTE = 23,
							 CADASTRO_MAPEAMENTO_LOTE_BANCO = 24;
	
	/**
	 * Both failure vectors start empty and are shared by every exclui method of this instance;
	 * main uses a single instance for the whole run.
	 */
	public MigracaoBasesOO2Relacional() 
	{
		vetorExcecaoIntRef	   = new Vector();
		vetorChavesErroIntRef  = new Vector();
	}	
/*--------------------------------------------------------------
 * M E T O D O S   P R I V A D O S
 *--------------------------------------------------------------*/	
	private void escreveRelatorioMigracao(String log)
	{
		// Each entry is followed by PULA_LINHA, so one-line entries print one per line while
		// multi-line text such as a stack trace keeps its own breaks.
		relatorioMigracao.append(log);
		relatorioMigracao.append(PULA_LINHA);
	}
	
	/**
	 * Deletes every banco from the relational base. The full list is read once before the first
	 * deletion, then each record is deleted and committed in its own transaction, so a record that
	 * cannot be deleted leaves the others deleted. A referential-integrity failure is stored with
	 * its key and the loop goes on; any other exception leaves the loop and is handled once at
	 * method level. The report gets the number deleted, the elapsed time and the failures.
	 */
	private void excluiCadastroBancos()
	{
	    // emTransBaseRel tells the error handlers whether a relational transaction may be open; it
	    // is set only after beginTransaction returns, so a failure inside beginTransaction itself
	    // never leads to a rollback.
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE BANCOS" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        // Transactions are controlled through bdRel while the deletions go through repRel;
	        // both come from the relational factories.
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioBancos repRel = FabricaDALGeral.getCadastroBanco();
	        // busca runs once, outside any per-record transaction, and the loop walks that result
	        // while the records are deleted.
	        Iterator iterator = repRel.busca().iterator();
	        Banco objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Banco ) iterator.next();
	            
				try
				{
		            // One transaction per record: the commit makes this deletion permanent before
		            // the next record is attempted.
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					// Added right after the exception so both vectors keep the same length and
					// order.
					vetorChavesErroIntRef.add(objeto.getChave());
							
				    // The flag is still true from this record's beginTransaction, so the partial
				    // deletion is undone before the loop moves on.
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    // Elapsed seconds with a fractional part: 2350 ms gives 2350 / 1000 = 2.35, the cast
     	    // to double keeping the decimals that long division would drop.
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    // The size is read before the failures are printed and cleared, so it counts this
     	    // method's failures plus any left in the vector by an earlier method that did not
     	    // reach its clearing step.
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			// Writes one key and one stack trace per failure, then empties both vectors for the
 			// next method.
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        // Reached by any exception other than a referential-integrity one, including one
 	        // thrown by busca; the three-argument handler rolls back the relational transaction
 	        // when the flag is set and writes the cadastro label and the stack trace.
 	        trataErrrosMigracao( "CADASTRO_BANCO", e, emTransBaseRel );
 	    }

 	    // Written on both the normal and the error path, so every section opened in the report is
 	    // closed.
 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE BANCOS" );
	}
	
	/**
	 * Deletes every layout de impressao from the relational base with the steps of
	 * excluiCadastroBancos: one transaction per record, referential-integrity failures collected
	 * with their keys, any other exception ending the method through trataErrrosMigracao.
	 */
	private void excluiCadastroLayoutImpressao()
	{
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE LAYOUTS IMPRESSAO" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioLayout repRel = FabricaDALGeral.getCadastroLayout();
	        Iterator iterator = repRel.busca().iterator();
	        Layout objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Layout ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
							
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_LAYOUT_IMPRESSAO", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE LAYOUTS IMPRESSAO" );
	}
	
	/**
	 * Deletes every mercadologico from the relational base with the per-record transaction steps
	 * of excluiCadastroBancos; the ET sequence in main runs it right before
	 * excluiCadastroNivelMercadologico.
	 */
	private void excluiCadastroMercadologico()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE MERCADOLOGICO" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioMercadologico repRel = FabricaDALGeral.getCadastroMercadologico();
	        Iterator iterator = repRel.busca().iterator();
	        Mercadologico objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Mercadologico ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_MERCADOLOGICO", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE MERCADOLOGICO" );
	}
	
	/**
	 * Deletes the relational menu options branch by branch. Each object from buscaHieraquia is
	 * handed to excluiRamoRaiz, which removes it together with its whole submenu, and all
	 * deletions of a branch share one transaction, so a failure anywhere in the branch restores
	 * the complete branch.
	 */
	private void excluiCadastroOpcaoMenu()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE OPCAO MENU" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioOpcaoMenu repRel = FabricaDALGeral.getCadastroOpcaoMenu();
	        // The loop relies on these objects carrying their submenus, since excluiRamoRaiz finds
	        // the options to delete only through getSubmenu.
	        Iterator iterator = repRel.buscaHieraquia().iterator();
	        OpcaoMenu objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( OpcaoMenu ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;

					// Exclui todo o ramo a partir da opcao raiz
				    excluiRamoRaiz(objeto);
				    // Counts branches, not options: a root with four descendants adds 1, which is
				    // why the report line says RAMOS.
				    qtdExcl++;
					
					bdRel.commitTransaction();					
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					// The stored key is the branch root's, even when the integrity failure came
					// from a descendant deleted inside excluiRamoRaiz.
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD RAMOS EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_OPCAO_MENU", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE OPCAO MENU" );
	}
	
	/**
	 * Deletes every unidade de embalagem from the relational base with the per-record transaction
	 * steps of excluiCadastroBancos.
	 */
	private void excluiCadastroUnidadeEmbalagem()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE UNIDADE EMBALAGEM" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioUnidadeEmbalagem repRel = FabricaDALGeral.getCadastroUnidadeEmbalagem();
	        Iterator iterator = repRel.busca().iterator();
	        ConstanteBDUnidadeEmbalagem	objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = (ConstanteBDUnidadeEmbalagem) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_UND_EMBALAGEM", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE UNIDADE EMBALAGEM" );
	}
	
	/**
	 * Deletes every unidade de quantidade from the relational base with the per-record steps of
	 * excluiCadastroBancos; only its method-level error handling differs, as noted at that catch.
	 */
	private void excluiCadastroUnidadeQuantidade()
	{
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE UNIDADE QUANTIDADE" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

 	        IntRepositorioUnidadeQtdProduto	repRel = FabricaDALGeral.getCadastroUnidadeQtdProduto();
	        Iterator iterator = repRel.busca().iterator();
	        ConstanteBDUnidadeQuantidadeProduto objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = (ConstanteBDUnidadeQuantidadeProduto) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        // Uses the five-argument handler with the object-base flag false and a null banco, so
 	        // only the relational rollback can run; the cadastro label written to the report is
 	        // the constant's number, 10, rather than a name.
 	        this.trataErrrosMigracao( String.valueOf( CADASTRO_UND_QUANTIDADE ), e, emTransBaseOO, emTransBaseRel, bancoProdOO );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE UNIDADE QUANTIDADE" );
	}
	
	/*-------------------------------------------------------------------------------------------------------
	 * M E T O D O S   U T I L I T A R I O S
	 *-------------------------------------------------------------------------------------------------------*/
    private Logger getLogger()
	{
        return logger;
	}
	
	/**
	 * Turns a throwable's printed stack trace into report text: the trace is printed into an
	 * in-memory byte buffer, read back line by line and rejoined with PULA_LINHA between a fixed
	 * header and footer.
	 */
	private StringBuffer getStackTrace(Throwable tb)
	{
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);
		// Closing the PrintWriter flushes its buffer into byteArrayOut; without it toByteArray
		// below could return an incomplete trace.
		printWriter.close();
		
		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
		// The reader decodes with the platform default charset, the same one the PrintWriter
		// encoded with, so the text comes back unchanged.
		InputStreamReader 	 inputReader    = new InputStreamReader(byteArrayInput);
		
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		
		String linha;		
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:\n");
		
		try
		{
			// Reading line by line turns whatever line endings printStackTrace wrote into
			// PULA_LINHA. The IOException catch below is empty; the source is an in-memory array,
			// and any lines read before a failure stay in the result.
			linha = lineReader.readLine();
			while ( linha != null )
			{
				linhas.append(linha);
				linhas.append(PULA_LINHA);
				linha = lineReader.readLine();
			}
		}
		catch (IOException e)
		{
		}
		
		// Header and footer mark where each trace starts and ends when several traces follow one
		// another in the report.
		linhas.append("\nEnd of Exception Info.\n");
		return linhas;
	}
	
	/**
	 * Prints the numbered list of record kinds for the ME and EE prompts. The numbers match the
	 * CADASTRO_ constants, but main compares the typed text with literal numbers, so a change to a
	 * number must be made here, in the constant and in both if-else chains of main.
	 */
	private static void informaOpcoesCadastro()
	{
		System.out.println( "**** OPCOES: *******************************************************" );
		System.out.println( "**** 0 --> CADASTRO_LOJAS" );
		System.out.println( "**** 1 --> CADASTRO_LOCAL_FISCAL" );
		System.out.println( "**** 2 --> CADASTRO_PERCENTUAL_IMPOSTO" );
		System.out.println( "**** 3 --> CADASTRO_NATUREZA_OPERACAO" );
		System.out.println( "**** 4 --> CADASTRO_FIGURA_FISCAL" );
		System.out.println( "**** 5 --> CADASTRO_CATEGORIA_FISCAL" );
		System.out.println( "**** 6 --> CADASTRO_FUNCAO" );
		System.out.println( "**** 7 --> CADASTRO_USUARIO" );
		System.out.println( "**** 8 --> CADASTRO_LAYOUT_IMPRESSAO" );
		System.out.println( "**** 9 --> CADASTRO_UND_EMBALAGEM" );
		System.out.println( "**** 10 --> CADASTRO_UND_QUANTIDADE" );
		System.out.println( "**** 11 --> CADASTRO_BANCO" );
		System.out.println( "**** 12 --> CADASTRO_NIVEM_MERC" );
		System.out.println( "**** 13 --> CADASTRO_MERCADOLOGICO" );
		System.out.println( "**** 14 --> CADASTRO_OPCAO_MENU" );
		System.out.println( "**** 15 --> CADASTRO_TIPO_PRODUTO" );
		System.out.println( "**** 16 --> CADASTRO_PRODUTO" );
		System.out.println( "**** 17 --> CADASTRO_MOEDA" );
		System.out.println( "**** 18 --> CADASTRO_EVENTOS" );
		System.out.println( "**** 19 --> CADASTRO_FORMAS_RECEBIMENTO" );
		System.out.println( "**** 20 --> CADASTRO_PLANO_PAGAMENTO" );
		System.out.println( "**** 21 --> CADASTRO_GRUPO_COMPONENTE" );
		System.out.println( "**** 22 --> CADASTRO_CONF_COMPONENTE" );
		System.out.println( "**** 23 --> CADASTRO_NUMERACAO_LOTE" );
		System.out.println( "**** 24 --> CADASTRO_MAPEAMENTO_LOTE_BANCO" );
    }

  /**
   * LE PARAMETRO DA ENTRADA PADRAO
   * @return opcao digitada, sem espacos nem quebra de linha
   */
  private static String leParametroEntrada() {
    
    String paramStrCad = "";
    
    try{
      // A single read of at most 50 bytes: a longer line is cut, and its remaining bytes stay in
      // System.in, where the next call to this method reads them.
      byte param[] = new byte[50];
      // read returns -1 at end of input, so the loop below does not run and the method returns an
      // empty string.
      int qtdBytes = System.in.read(param);
      // the line ending is removed by the trim below
      for (int i = 0; i < qtdBytes; i++){
        // Each byte becomes a char on its own, without decoding: the bytes M, T and a line feed
        // give MT followed by the line feed, but a byte above 127 is sign-extended, so
        // (char)(byte)0xC3 is U+FFC3 rather than a letter; only ASCII option codes come through
        // unchanged.
        paramStrCad = paramStrCad + (char) param[i];
      }
    }catch(Exception e){
      // On a read failure the trace goes to standard error and the still empty result later fails
      // main's validation.
      e.printStackTrace();
    }
    paramStrCad = paramStrCad.trim();
    System.out.println("** OPCAO DIGITADA: " + paramStrCad);
    
    return paramStrCad; 
    
  }

  /**
   * Asks for MT, ME, ET or EE, runs the matching migra or exclui methods on one
   * MigracaoBasesOO2Relacional instance, prints the accumulated report and exits. Each called
   * method catches its own failures, so a failing record kind is reported and the sequence goes on
   * with the next one.
   */
  public static void main(String[] args) {
    
    System.out.println("********************************************************************");
    System.out.println("******************MIGRA BASES OO PARA BANCO RELACIONAL**************");
    System.out.println("********************************************************************");
    System.out.println("**** OPCOES: *******************************************************");
    System.out.println("** MT ------> MIGRA TODOS OS CADASTROS");
    System.out.println("** ME ------> MIGRA CADASTRO ESPECIFICADO");
    System.out.println("** ET ------> EXCLUI TODOS OS CADASTROS RELACIONAIS MIGRADOS");
    System.out.println("** EE ------> EXCLUI CADASTRO RELACIONAL ESPECIFICADO");
    System.out.print("** DIGITE OPCAO: ");
    
    // leParametroEntrada returns trimmed text and never null, so the checks below act on exactly
    // what was typed.
    String paramStr = leParametroEntrada();
    
    // Created before validation, so the logger and the ConcentradorCadastrosP2K are built even
    // when the option turns out invalid.
    MigracaoBasesOO2Relacional mig =  new MigracaoBasesOO2Relacional();
    
    // Accepts exactly two characters forming one of the four options, in any case: mt and Me pass,
    // while MTX, M or an empty line lead to the exit below.
    if (paramStr == null || paramStr.trim().length() != 2 || 
        (!paramStr.equalsIgnoreCase("MT") &&
         !paramStr.equalsIgnoreCase("ME") &&
         !paramStr.equalsIgnoreCase("ET") &&
         !paramStr.equalsIgnoreCase("EE"))){
      System.out.println("** OPCAO DIGITADA FOI INVALIDA ");
      // Exit status 1, the same status the normal end of main uses.
      System.exit(1);
    } 
    
    // MT migrates in a fixed order, for example niveis mercadologicos before mercadologicos,
    // fiscal cadastros and tipos de produto before produtos, and numeracao de lote before
    // mapeamento lote banco. Lojas are not part of it: usuarios, produtos and planos de pagamento
    // drop every store code the relational lojas cadastro lacks, so the lojas must already be
    // there, for example through ME with option 0, for those store links to be kept.
    if (paramStr.equalsIgnoreCase("MT")){
      
      mig.migraCadastroFuncoes();
      mig.migraCadastroUsuario();
      mig.migraCadastroLayoutImpressao();
      mig.migraCadastroUnidadeEmbalagem();
      mig.migraCadastroUnidadeQuantidade();
      mig.migraCadastroBancos();
      mig.migraCadastroNivelMercadologico();
      mig.migraCadastroMercadologico();
      mig.migraCadastroOpcaoMenu();
      mig.migraCadastroLocalFiscal();
      mig.migraCadastroPercentualImposto();
      mig.migraCadastroNaturezaOperacao();
      mig.migraCadastroCategoriaFiscal();
      mig.migraCadastroFiguraFiscal();
      mig.migraCadastroTipoProduto();
      mig.migraCadastroProduto();
      mig.migraCadastroMoeda();
      mig.migraCadastroEvento();
      mig.migraCadastroFormasRecebimentos();
      mig.migraCadastroPlanosPagamentos();
      mig.migraCadastroGrupoComponente();
      mig.migraCadastroConfComponente();
      mig.migraCadastroNumeracaoLote();
      mig.migraCadastroMapeamentoLoteBanco();

    }else if (paramStr.equalsIgnoreCase("ME")){
      
      // ME prints the numbered menu and runs only the migra method for the number typed.
      System.out.println("****ESCOLHA O CADASTRO A SER MIGRADO *******************************");
      informaOpcoesCadastro(); 
      
      System.out.print("** DIGITE OPCAO CADASTRO: ");
      String paramStrCad = leParametroEntrada();
      
      // Exact text comparison: 7 matches, but 07 or 7.0 do not. Every number from 0 to 24 has
      // exactly one branch, though not in numeric order, and option 0 (lojas) is reachable only
      // here and in EE.
      if (paramStrCad.equalsIgnoreCase(String.valueOf(0))){
        mig.migraCadastroLojas();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(7))){
        mig.migraCadastroUsuario();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(8))){
        mig.migraCadastroLayoutImpressao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(9))){
        mig.migraCadastroUnidadeEmbalagem();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(10))){
        mig.migraCadastroUnidadeQuantidade();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(11))){
        mig.migraCadastroBancos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(12))){
        mig.migraCadastroNivelMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(13))){
        mig.migraCadastroMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(14))){
        mig.migraCadastroOpcaoMenu();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(1))){
        mig.migraCadastroLocalFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(2))){
        mig.migraCadastroPercentualImposto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(3))){
        mig.migraCadastroNaturezaOperacao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(4))){
        mig.migraCadastroFiguraFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(5))){
        mig.migraCadastroCategoriaFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(15))){
        mig.migraCadastroTipoProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(16))){
        mig.migraCadastroProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(17))){
        mig.migraCadastroMoeda();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(18))){
        mig.migraCadastroEvento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(19))){
        mig.migraCadastroFormasRecebimentos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(6))){
        mig.migraCadastroFuncoes();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(20))){
        mig.migraCadastroPlanosPagamentos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(22))){
        mig.migraCadastroConfComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(21))){
        mig.migraCadastroGrupoComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(23))){
        mig.migraCadastroNumeracaoLote();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(24))){
        mig.migraCadastroMapeamentoLoteBanco();
      }else{
        // Any other text ends the program with status 1 before the report is printed.
        System.out.println("****** OPCAO DIGITADA DE CADASTRO FOI INVALIDA ");
        System.exit(1);
      }
      
    }else if (paramStr.equalsIgnoreCase("ET")){
      
      // ET deletes roughly in the reverse of MT's order, so records that may refer to others go
      // first, for instance mapeamentos before numeracao de lote and usuarios before funcoes. A
      // record that is still referenced is not deleted and appears in the report with its key.
      // Lojas are not deleted here; EE with option 0 does that.
      mig.excluiCadastroMapeamentoLoteBanco();
      mig.excluiCadastroNumeracaoLote();
      mig.excluiCadastroConfComponente();
      mig.excluiCadastroGrupoComponente();
      mig.excluiCadastroEventos();
      mig.excluiCadastroPlanoPagamento();
      mig.excluiCadastroFormasRecebimento();
      mig.excluiCadastroMoeda();
      mig.excluiCadastroProduto();
      mig.excluiCadastroTipoProduto();
      mig.excluiCadastroCategoriaFiscal();
      mig.excluiCadastroFiguraFiscal();
      mig.excluiCadastroNaturezaOperacao();
      mig.excluiCadastroPercentualImposto();
      mig.excluiCadastroLocalFiscal();
      mig.excluiCadastroOpcaoMenu();
      mig.excluiCadastroMercadologico();
      mig.excluiCadastroNivelMercadologico();
      mig.excluiCadastroBancos();
      mig.excluiCadastroUnidadeQuantidade();
      mig.excluiCadastroUnidadeEmbalagem();
      mig.excluiCadastroLayoutImpressao();
      mig.excluiCadastroUsuario();
      mig.excluiCadastroFuncoes();
      
    }else if (paramStr.equalsIgnoreCase("EE")){
      
      // EE mirrors ME with the same menu numbers, calling the exclui method instead of the migra
      // one.
      System.out.println("****ESCOLHA O CADASTRO A SER EXCLUIDO*******************************");
      informaOpcoesCadastro(); 
      
      System.out.print("** DIGITE OPCAO CADASTRO: ");
      String paramStrCad = leParametroEntrada();
      
      if (paramStrCad.equalsIgnoreCase(String.valueOf(0))){
        mig.excluiCadastroLojas();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(20))){
        mig.excluiCadastroPlanoPagamento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(7))){
        mig.excluiCadastroUsuario();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(8))){
        mig.excluiCadastroLayoutImpressao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(9))){
        mig.excluiCadastroUnidadeEmbalagem();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(10))){
        mig.excluiCadastroUnidadeQuantidade();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(11))){
        mig.excluiCadastroBancos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(12))){
        mig.excluiCadastroNivelMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(13))){
        mig.excluiCadastroMercadologico();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(14))){
        mig.excluiCadastroOpcaoMenu();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(1))){
        mig.excluiCadastroLocalFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(2))){
        mig.excluiCadastroPercentualImposto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(3))){
        mig.excluiCadastroNaturezaOperacao();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(4))){
        mig.excluiCadastroFiguraFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(5))){
        mig.excluiCadastroCategoriaFiscal();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(15))){
        mig.excluiCadastroTipoProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(16))){
        mig.excluiCadastroProduto();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(18))){
        mig.excluiCadastroEventos();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(17))){
        mig.excluiCadastroMoeda();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(19))){
        mig.excluiCadastroFormasRecebimento();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(6))){
        mig.excluiCadastroFuncoes();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(21))){
        mig.excluiCadastroGrupoComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(22))){
        mig.excluiCadastroConfComponente();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(23))){
        mig.excluiCadastroNumeracaoLote();
      }else if (paramStrCad.equalsIgnoreCase(String.valueOf(24))){
        mig.excluiCadastroMapeamentoLoteBanco();
      }else{
        // As in ME, unknown text ends the program with status 1 and no report.
        System.out.println("****** OPCAO DIGITADA DE CADASTRO FOI INVALIDA ");
        System.exit(1);
      }      
    }

    System.out.println();
    System.out.println("**** RELATORIO MIGRACAO: *******************************************************");
    // The report holds one block per method that ran, each opened and closed by its INICIO and FIM
    // lines.
    System.out.println(mig.relatorioMigracao);
    System.out.println("********************************************************************************");
    
    // Exits with status 1, the same value used when an option is invalid.
    System.exit(1);
  }

  /**
   * MIGRA CADASTRO DE BANCOS
   *
   */
  private void migraCadastroBancos(){
    
    // Copies every banco from the object base to the relational base. The source set is read with
    // busca inside a transaction on the produtos banco handle, which is committed before any
    // insert; then each object is inserted and committed in its own relational transaction. An
    // object the relational side already has makes inclui throw ExcecaoObjetoJaExistente, which is
    // counted and rolled back, so the method can run again over a partly migrated base. Any other
    // exception ends the method through trataErrrosMigracao.
    boolean emTransBaseOO = false;
    boolean emTransBaseRel = false;
    
    // Declared outside the try so the error handler can roll back the object-base transaction; it
    // stays null until the handle is fetched, and emTransBaseOO is only set after that, so the
    // handler never uses it while null.
    CADBancoProdutos bancoProdOO = null;
    
    escreveRelatorioMigracao("****** INICIO - INCLUI CADASTRO DE BANCOS");
    long t1 = System.currentTimeMillis();
    Collection colecao  = null;
    int qtdIncl = 0;
    int qtdJaExistentes = 0;
    
    try{
      
      IntBancoEP bdRel = FabricaDALEP.getBancoEP();
      IntRepositorioBancos repRel = FabricaDALGeral.getCadastroBanco();
      
      CadastroBanco cadOO = concP2k.getCadastroBanco();
      // The banco cadastro is read under the transactions of the produtos banco handle.
      bancoProdOO = concP2k.getCadastroBancoProdutos();
      
      // The object-base transaction is opened with 6 here, while every relational transaction in
      // this class is opened with 7.
      bancoProdOO.beginTransaction(6);
      
      emTransBaseOO = true;
      
      colecao = cadOO.busca();
      
      // The iterator is taken before the commit and walked after it, so the inserts run outside
      // any object-base transaction.
      Iterator iterator = colecao.iterator();

      bancoProdOO.commitTransaction();
      
      emTransBaseOO = false;

      Banco objeto = null;
      
      while (iterator.hasNext()){
        
        objeto = (Banco) iterator.next();

        try{
          
          bdRel.beginTransaction(7);
          emTransBaseRel = true;
          
          repRel.inclui(objeto);
          
          qtdIncl++;
          
          bdRel.commitTransaction();
          
        }catch(ExcecaoObjetoJaExistente e){
          
          // Duplicates are only counted; the report shows their total, not their keys.
          qtdJaExistentes++;
          
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }
        
        // Reset after each object so an exception in the next iteration, before its own
        // beginTransaction, does not roll back a transaction that was already committed.
        emTransBaseRel = false;
        
      }
      
      // Elapsed seconds as a double: 61200 ms gives 61.2.
      escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
      escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
      
    }catch(Throwable e){
      // The five-argument handler rolls back whichever side has its flag set and writes the
      // cadastro label and trace; the totals lines above are not written on this path.
      trataErrrosMigracao("CADASTRO_BANCO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
      
    }
    
    escreveRelatorioMigracao("****** FIM - INCLUI CADASTRO DE BANCOS");
    
  }

  /**
   * MIGRA CADASTRO DE LAYOUT IMPRESSAO
   *
   */
  private void migraCadastroLayoutImpressao(){
    
    // Copies every layout de impressao from the object base with the read-then-insert steps of
    // migraCadastroBancos, plus debug output and one more tolerated error type.
    boolean emTransBaseOO = false;
    boolean emTransBaseRel = false;
    
    CADBancoProdutos bancoProdOO = null;
    
    escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE LAYOUTS IMPRESSAO");
    long t1 = System.currentTimeMillis();
    Collection colecao  = null;
    int qtdIncl = 0;
    int qtdJaExistentes = 0;
    
    try{
      
      IntBancoEP bdRel = FabricaDALEP.getBancoEP();
      IntRepositorioLayout repRel = FabricaDALGeral.getCadastroLayout();
      
      CadastroLayout cadOO = concP2k.getCadastroLayout();
      bancoProdOO = concP2k.getCadastroBancoProdutos();
      
      bancoProdOO.beginTransaction(6);
      
      emTransBaseOO = true;
      
      colecao = cadOO.busca();

      // Debug line with the size of the set read from the object base, for comparison with the
      // totals in the report.
      CSIDebug.println("migraCadsatrosLayoutImp::QTD BUSCADOS NO OO: " + colecao.size());
      
      Iterator iterator = colecao.iterator();
      
      bancoProdOO.commitTransaction();
      
      emTransBaseOO = false;
      
      Layout objeto = null;
      
      while (iterator.hasNext()){
        
        objeto = (Layout) iterator.next();
        
        try{
          
          bdRel.beginTransaction(7);
          emTransBaseRel = true;
          
          repRel.inclui(objeto);
          
          qtdIncl++;
          
          bdRel.commitTransaction();
          
        }catch(ExcecaoObjetoJaExistente e){
          
          qtdJaExistentes++;
          
          // The debug output names each duplicate key, which the report does not carry.
          CSIDebug.println("migraCadsatrosLayoutImp::JA EXISTENTE: " + objeto.getChave());
          
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }catch(ExcecaoErroCAD e){
          
          // An ExcecaoErroCAD skips only this layout: the trace goes to standard error, the insert
          // is rolled back and the layout is counted neither as included nor as already existing,
          // so the two totals can add up to less than the source size.
          e.printStackTrace();
          
          if (emTransBaseRel) bdRel.rollbackTransaction();
          
        }
        
        emTransBaseRel = false;
        
      }
      
      escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
      escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
      
    }catch(Throwable e){
      trataErrrosMigracao("CADASTRO_LAYOUT_IMPRESSAO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
    }
    
    escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE LAYOUTS IMPRESSAO");
    
  }

	/**
	 * Copies mercadologicos from the object base 50 at a time, each page read in its own
	 * object-base transaction and each object inserted in its own relational transaction. The
	 * outer loop has no exit condition of its own, and only the ExcecaoObjetoInexistente catch
	 * writes the totals.
	 */
	private void migraCadastroMercadologico() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE MERCADOLOGICO");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioMercadologico repRel = FabricaDALGeral.getCadastroMercadologico();
						
			CadastroMercadologico cadOO = concP2k.getCadastroMercadologico();
			bancoProdOO = concP2k.getCadastroBancoProdutos();

			int pagina = 0;
			try {
				// a paginacao termina quando buscaTodosPaginada lanca ExcecaoObjetoInexistente
				while(true) {
					// A new object-base transaction per page, committed as soon as the page is
					// fetched and before its objects are inserted.
					bancoProdOO.beginTransaction(6);
					emTransBaseOO = true;
					
					// pagina is post-incremented, so the first call reads page 0; with 120
					// objects, pages 0, 1 and 2 return 50, 50 and 20, and qtdIncl and
					// qtdJaExistentes keep growing across pages.
					colecao = cadOO.buscaTodosPaginada(50,pagina++);
					Iterator iterator = colecao.iterator();
					bancoProdOO.commitTransaction();
					
					emTransBaseOO = false;
					Mercadologico objeto = null;
					while(iterator.hasNext()) {
						objeto = (Mercadologico)iterator.next();
						
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							
							qtdIncl += 1;
							bdRel.commitTransaction();											
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes += 1;
							if (emTransBaseRel)
								bdRel.rollbackTransaction();
						}
						emTransBaseRel = false;
					}
				}
				
			} catch (ExcecaoObjetoInexistente e) {
				// The exception may come from inside the paged read while the object-base
				// transaction is still open; that transaction is rolled back, and a failed
				// rollback is only printed so the totals are still written.
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				// Totals are written only inside this catch: if another exception ends the method,
				// the outer handler writes the trace but no counts.
				escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
				escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_MERCADOLOGICO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE MERCADOLOGICO");		
	}	

	/**
	 * Copies the menu tree from the operacoes object base. The roots are read in one object-base
	 * transaction; each root is then inserted with its whole submenu by incluiTodaRaiz inside a
	 * single relational transaction, so a failure in any option of a branch undoes the whole
	 * branch.
	 */
	private void migraCadastroOpcaoMenu() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoOperacoes bancoOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE OPCAO MENU");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			// The inserts themselves go through FabricaDALEP.getCadastroOpcaoMenu inside
			// incluiTodaRaiz.
			FabricaDALGeral.getCadastroOpcaoMenu();
						
			CadastroOpcaoMenu cadOO = concP2k.getCadastroOpcaoMenu();
			// Menu options are read under the operacoes banco handle, not the produtos one used by
			// most other migrations.
			bancoOO = concP2k.getCadastroBancoOperacoes();

			int pagina = 0;
			bancoOO.beginTransaction(6);
			emTransBaseOO = true;
			
			// The objects returned are treated as roots; their descendants are reached through
			// getSubmenu during the insert.
			colecao = cadOO.buscaRaizes(1);
			Iterator iterator = colecao.iterator();
			bancoOO.commitTransaction();
			
			emTransBaseOO = false;
			OpcaoMenu objeto = null;
			while(iterator.hasNext()) {
				objeto = (OpcaoMenu)iterator.next();
				
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					incluiTodaRaiz(objeto);
					bdRel.commitTransaction();											
					
					// Counted only after the commit succeeds, so the total is of committed
					// branches, shown as RAIZES in the report.
					qtdIncl += 1;							
				} catch (ExcecaoObjetoJaExistente e) {
					// incluiTodaRaiz already turns a duplicate option into an update, so this
					// count only grows when ExcecaoObjetoJaExistente escapes from it.
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD RAIZES INCLUIDAS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_OPCAO_MENU", e, emTransBaseOO, emTransBaseRel, bancoOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO_OPCAO_MENU");		
	}		

	private void migraCadastroPlanejamentoVendas_BKP() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoResumo bancoResPorLoja = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PLANEJAMENTO VENDAS");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPlanejamentoVendas repRel = FabricaDALGeral.getCadastroPlanejamentoVendas();
						
			Collection colLojas = null;
			// The store list is read under the lojas banco handle; ExcecaoObjetoInexistente leaves
			// colLojas null, and the null check below then skips the per-store work.
			try {
				concP2k.getCadastroBancoLojas().beginTransaction(6);
				colLojas = concP2k.getCadastroLoja().busca();
				concP2k.getCadastroBancoLojas().commitTransaction();
			} catch (ExcecaoObjetoInexistente e) {
				try {
					concP2k.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			if (colLojas != null && !colLojas.isEmpty()) {
				Loja loja = null;
				for (Iterator itLojas = colLojas.iterator(); itLojas.hasNext(); ) {
					loja = (Loja)itLojas.next();
					concP2k.getCadastroPlanejamentoVendasPorLoja(loja.getChaveString());
					bancoResPorLoja = concP2k.getCadastroBancoResumoPorLoja(loja.getChaveString());

					bancoResPorLoja.beginTransaction(6);
					emTransBaseOO = true;
					
					Iterator iterator = colecao.iterator();
					bancoResPorLoja.commitTransaction();
					
					emTransBaseOO = false;
					PlanejamentoVendas objeto = null;
					while(iterator.hasNext()) {
						objeto = (PlanejamentoVendas)iterator.next();
						
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							
							qtdIncl += 1;
							bdRel.commitTransaction();											
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes += 1;
							if (emTransBaseRel)
								bdRel.rollbackTransaction();
						}
						emTransBaseRel = false;
					}
					escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
					escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
				}
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_UND_EMBALAGEM", e, emTransBaseOO, emTransBaseRel, bancoResPorLoja);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PLANEJAMENTO VENDAS");		
	}		

	/**
	 * Copies every unidade de embalagem from the object base with the steps of
	 * migraCadastroBancos: one object-base read transaction, then one relational transaction per
	 * object, duplicates counted and rolled back.
	 */
	private void migraCadastroUnidadeEmbalagem() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE UNIDADE EMBALAGEM");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioUnidadeEmbalagem repRel = FabricaDALGeral.getCadastroUnidadeEmbalagem();
						
			CadastroConstanteBDUnidadeEmbalagem cadOO = concP2k.getCadastroConstanteBDUnidadeEmbalagem();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			
			bancoProdOO.beginTransaction(6);
			emTransBaseOO = true;
			
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoProdOO.commitTransaction();
					
			emTransBaseOO = false;
			ConstanteBDUnidadeEmbalagem objeto = null;
			while(iterator.hasNext()) {
				objeto = (ConstanteBDUnidadeEmbalagem)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.inclui(objeto);
						
					qtdIncl += 1;
					bdRel.commitTransaction();											
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_UND_EMBALAGEM", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
	}
	escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE UNIDADE EMBALAGEM");		
	
	}	

	/**
	 * Copies every unidade de quantidade the same way as migraCadastroUnidadeEmbalagem; both read
	 * under the produtos banco handle.
	 */
	private void migraCadastroUnidadeQuantidade() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE UNIDADE QUANTIDADE");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioUnidadeQtdProduto repRel = FabricaDALGeral.getCadastroUnidadeQtdProduto();
						
			CadastroConstanteBDUnidadeQuantidadeProduto cadOO = concP2k.getCadastroConstanteBDUnidadeQuantidadeProduto();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			
			bancoProdOO.beginTransaction(6);
			emTransBaseOO = true;
			
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoProdOO.commitTransaction();
					
			emTransBaseOO = false;
			ConstanteBDUnidadeQuantidadeProduto objeto = null;
			while(iterator.hasNext()) {
				objeto = (ConstanteBDUnidadeQuantidadeProduto)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.inclui(objeto);
						
					qtdIncl += 1;
					bdRel.commitTransaction();											
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_UND_QUANTIDADE", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
	}
	escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE UNIDADE QUANIDADE");		
	
	}	

	/**
	 * Error handler for the exclui methods, which touch only the relational base: rolls back when
	 * the caller's flag says a relational transaction may be open, then writes the cadastro label
	 * and the stack trace to the report.
	 */
	private void trataErrrosMigracao(String cadastro, Throwable e, boolean emTransBaseRel) {
		if (emTransBaseRel) {
			try {
				// Rolls back through a handle fetched again from FabricaDALEP instead of the
				// caller's bdRel, which is why no handle is passed in.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				// A rollback failure is only printed to standard error so the report entry below
				// is still written.
				e2.printStackTrace();
			}
		}
		escreveRelatorioMigracao("CADASTRO: " + cadastro);
		escreveRelatorioMigracao(getStackTrace(e).toString());
	}

	/**
	 * Error handler for the migra methods: rolls back the object-base transaction through bancoOO
	 * and the relational one through FabricaDALEP when their flags are set, then writes the label
	 * and trace. Any of the banco handles can be passed because the parameter is the common
	 * BancoDAL type.
	 */
	private void trataErrrosMigracao(String cadastro, Throwable e, boolean emTransBaseOO, boolean emTransBaseRel, BancoDAL bancoOO) {
		if (emTransBaseOO) {
			try {
				// Callers set emTransBaseOO only after the handle is assigned and its transaction
				// begun, so a null bancoOO never reaches this call.
				bancoOO.rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (emTransBaseRel) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		escreveRelatorioMigracao("CADASTRO: " + cadastro);
		escreveRelatorioMigracao(getStackTrace(e).toString());
	}

	/**
	 * Deletes every categoria fiscal from the relational base, one transaction per record,
	 * collecting referential-integrity failures with their keys as excluiCadastroBancos does.
	 */
	private void excluiCadastroCategoriaFiscal() {
		boolean emTransBaseRel = false;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE CATEGORIA FISCAL");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioCategoriaFiscal repRel = FabricaDALGeral.getCadastroCategoriaFiscal();
						
			colecao = repRel.busca();
			Iterator iterator = colecao.iterator();
						
			CategoriaFiscal objeto = null;
			while(iterator.hasNext()) {
				objeto = (CategoriaFiscal)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
						
					qtdExcl += 1;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_CATEGORIA_FISCAL", e, emTransBaseRel);
	}
	escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE CATEGORIA FISCAL");		
}

	/**
	 * Deletes every figura fiscal with the per-record steps of excluiCadastroCategoriaFiscal; ET
	 * runs it after categorias fiscais and before naturezas de operacao.
	 */
	private void excluiCadastroFiguraFiscal() {
		boolean emTransBaseRel = false;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FIGURA FISCAL");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral.getCadastroFiguraFiscal();
						
			colecao = repRel.busca();
			Iterator iterator = colecao.iterator();
						
			FiguraFiscal objeto = null;
			while(iterator.hasNext()) {
				objeto = (FiguraFiscal)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
						
					qtdExcl += 1;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseRel);
	}
	escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA FISCAL");		
}

	/**
	 * Deletes every local fiscal from the relational base, one committed transaction per record;
	 * ET runs it last among the fiscal cadastros.
	 */
	private void excluiCadastroLocalFiscal() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE LOCAL FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioLocalFiscal repRel = FabricaDALGeral
					.getCadastroLocalFiscal();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				LocalFiscal objeto = (LocalFiscal) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_LOCAL_FISCAL", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE LOCAL FISCAL");
	}

	/**
	 * Deletes every natureza de operacao, one committed transaction per record, with
	 * referential-integrity failures kept for the report.
	 */
	private void excluiCadastroNaturezaOperacao() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NATUREZA OPERACAO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioNaturezaOperacao repRel = FabricaDALGeral
					.getCadastroNaturezaOperacao();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				NaturezaOperacao objeto = (NaturezaOperacao) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_NATUREZA_OPERACAO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NATUREZA OPERACAO");
	}

	/**
	 * Deletes every percentual de imposto, each record in its own relational transaction; records
	 * still referenced are reported with their keys.
	 */
	private void excluiCadastroPercentualImposto() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PERCENTUAL IMPOSTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPercentualImposto repRel = FabricaDALGeral
					.getCadastroPercentualImposto();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				PercentualImpostoComCodigo objeto = (PercentualImpostoComCodigo) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PERCENTUAL_IMPOSTO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PERCENTUAL IMPOSTO");
	}

	/**
	 * Deletes every tipo de produto, one transaction per record; ET runs it right after
	 * excluiCadastroProduto.
	 */
	private void excluiCadastroTipoProduto() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE TIPO PRODUTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioTipoProduto repRel = FabricaDALGeral
					.getCadastroTipoProduto();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				TipoProduto objeto = (TipoProduto) iterator
						.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_TIPO_PRODUTO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE TIPO PRODUTO");
	}

	/**
	 * Copies every categoria fiscal from the object base. Unlike migraCadastroBancos, an
	 * ExcecaoObjetoInexistente, whether thrown by the read or by an insert, is caught inside the
	 * method: it ends the copy early, rolls back an open object-base read, and the totals reached
	 * so far are still written.
	 */
	private void migraCadastroCategoriaFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE CATEGORIA FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioCategoriaFiscal repRel = FabricaDALGeral
					.getCadastroCategoriaFiscal();
			CadastroCategoriasFiscais cadOO = concP2k
					.getCadastroCategoriasFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					CategoriaFiscal objeto = (CategoriaFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			// Written after the inner try, so the totals appear both after a full copy and after
			// an ExcecaoObjetoInexistente.
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_CATEGORIA_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE CATEGORIA FISCAL");
	}

	/**
	 * Copies every figura fiscal with the steps of migraCadastroCategoriaFiscal, including the
	 * early end on ExcecaoObjetoInexistente with totals still reported.
	 */
	private void migraCadastroFiguraFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FIGURA FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral
					.getCadastroFiguraFiscal();
			CadastroFigurasFiscais cadOO = concP2k.getCadastroFigurasFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					FiguraFiscal objeto = (FiguraFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Copies every local fiscal the way migraCadastroCategoriaFiscal copies categorias; MT runs it
	 * first among the fiscal cadastros.
	 */
	private void migraCadastroLocalFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE LOCAL FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioLocalFiscal repRel = FabricaDALGeral
					.getCadastroLocalFiscal();
			CadastroLocaisFiscais cadOO = concP2k.getCadastroLocaisFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					LocalFiscal objeto = (LocalFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_LOCAL_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE LOCAL FISCAL");
	}

	/**
	 * Copies every natureza de operacao with the single read and per-object inserts of
	 * migraCadastroCategoriaFiscal, under the produtos banco handle.
	 */
	private void migraCadastroNaturezaOperacao() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE NATUREZA OPERACAO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioNaturezaOperacao repRel = FabricaDALGeral
					.getCadastroNaturezaOperacao();
			CadastroNaturezasOperacao cadOO = concP2k.getCadastroNaturezasOperacao();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					NaturezaOperacao objeto = (NaturezaOperacao) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PNATUREZA_OPERACAO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE NATUREZA OPERACAO");
	}

	/**
	 * Copies every percentual de imposto with one object-base read and one relational transaction
	 * per object; an ExcecaoObjetoInexistente ends the copy early and the totals are still
	 * written.
	 */
	private void migraCadastroPercentualImposto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PERCENTUAL IMPOSTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPercentualImposto repRel = FabricaDALGeral.getCadastroPercentualImposto();

			CadastroPercentuaisImpostos cadOO = this.concP2k.getCadastroPercentuais();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();

			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca(); 
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;

				PercentualImpostoComCodigo objeto = null;

				while( iterator.hasNext() ) {
					objeto = (PercentualImpostoComCodigo) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					}
					catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction();
						}
					}
					emTransBaseRel = false;
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PERCENTUAL_IMPOSTO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PERCENTUAL IMPOSTO");
	}

	/**
	 * Copies produtos from the object base one page at a time. For each product, store entries
	 * whose store code is missing from the relational lojas cadastro are removed first, then its
	 * dados are inserted in a relational transaction of their own. Unlike the other migrations,
	 * any failure of a single product is caught, printed and rolled back, so only the page read or
	 * an object-base failure can stop the run.
	 */
	private void migraCadastroProduto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PRODUTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try 
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			// Products are written through FabricaDALEP's repository, which is given
			// DadosProdutoEP below.
			IntRepositorioProduto repRel = FabricaDALEP.getCadastroProduto();

			CadastroProdutoEP cadOO = this.concP2k.getCadastroProduto();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();
			
			int pagina = 0;
			try {
				// Busca paginada ate que a base OO lance ExcecaoObjetoInexistente
				while (true) {
					// This page's object-base transaction stays open while its products are
					// inserted and is committed only after the page, at the end of the outer loop.
					bancoProdOO.beginTransaction(7);
					emTransBaseOO = true;
					// Page numbers start at 0: with 130 products the calls return 50, 50 and 30
					// before the page after them.
					colecao = cadOO.buscaTodosProdutosPaginada(50, pagina++); 
					Iterator iterator = colecao.iterator();
					CSIDebug.println("QTD Produtos buscados: " + colecao.size());
					emTransBaseOO = false;

					ProdutoEP objeto = null;

					while( iterator.hasNext() ) {
						objeto = (ProdutoEP) iterator.next();
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							
						
							// Store codes are collected first and removed only after the
							// enumeration ends, so the set being enumerated is not changed during
							// the walk.
							Vector lojasASeremRemovidas = new Vector(); 
							Enumeration enumerationLojasAssoc = objeto.getConjuntoInfProdDepLoja().elementos();
							// A null enumeration is treated as a product with no store entries.
							while (enumerationLojasAssoc != null && enumerationLojasAssoc.hasMoreElements()) {
								InfProdDepLoja infProdDepLoja = (InfProdDepLoja) enumerationLojasAssoc.nextElement();
				    			String codLoja = infProdDepLoja.getCodigoLoja();
				    			ChaveString chaveLoja = new ChaveString(codLoja);
				    			// Each store is looked up in the relational lojas cadastro: for a
				    			// product linked to stores 001, 002 and 003 of which only 001
				    			// exists there, the entries for 002 and 003 are dropped before the
				    			// insert.
				    			boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(chaveLoja);
				    			
				    			if (lojaExiste == false) {
				    				lojasASeremRemovidas.add(chaveLoja);
				    			}
							}
							
							for (int i = 0; i < lojasASeremRemovidas.size(); i++) {
								objeto.getConjuntoInfProdDepLoja().deleta((ChaveString) lojasASeremRemovidas.get(i));
							}
							
							// Only the product's dados are inserted, after the store filtering
							// above changed the object.
							repRel.inclui((DadosProdutoEP) objeto.getDados());
							
							qtdIncl++;
							bdRel.commitTransaction();
						}
						
						catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes++;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction();
							}
						}
	
						catch (Throwable e)
						{
							// Any other failure of this product, including one in the store
							// lookup, is printed to standard error and rolled back; the product is
							// counted in neither total and the page goes on.
							e.printStackTrace();
							if (emTransBaseRel) {
								bdRel.rollbackTransaction();
							}
						}

						emTransBaseRel = false;
					}
					// Ends the page's object-base transaction after all its products were handled.
					bancoProdOO.commitTransaction();
				}
			}
			
			catch (ExcecaoObjetoInexistente e) 
			{
				if (emTransBaseOO) 
				{
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				
				// As in the other paged migrations, the totals are written only on the
				// ExcecaoObjetoInexistente path.
				this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
				this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PRODUTOS", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PRODUTOS");
	}

	/**
	 * Copies every tipo de produto with the single read and per-object inserts of
	 * migraCadastroCategoriaFiscal; MT runs it just before produtos.
	 */
	private void migraCadastroTipoProduto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE TIPO PRODUTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioTipoProduto repRel = FabricaDALGeral.getCadastroTipoProduto();

			CadastroTipoProduto cadOO = this.concP2k.getCadastroTipoProduto();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();
			
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca(); 
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;

				TipoProduto objeto = null;

				while( iterator.hasNext() ) {
					objeto = (TipoProduto) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					}
					catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction();
						}
					}
					emTransBaseRel = false;
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_TIPO_PRODUTO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE TIPO PRODUTO");
	}

	/**
	 * Deletes every configuracao de componente, each in its own relational transaction, collecting
	 * referential-integrity failures with their keys; ET runs it right before the grupos de
	 * componente.
	 */
	private void excluiCadastroConfComponente() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE CONF COMPONENTE");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl		 	 	 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioConfComponente repRel = FabricaDALGeral.getCadastroConfComponente();

			Iterator  iterator = repRel.busca().iterator();

			ConfComponente objeto = null;

			while( iterator.hasNext() ) {
				objeto = (ConfComponente) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_GRUPO_COMPONENTE", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE CONF COMPONENTE");
	}

	/**
	 * Deletes every evento from the relational base with one transaction per record and
	 * referential-integrity failures kept for the report.
	 */
	private void excluiCadastroEventos() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE EVENTOS");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioEventos repRel = FabricaDALGeral.getCadastroEventos();

			Iterator iterator = repRel.busca().iterator();

			Eventos objeto = null;
			
			while( iterator.hasNext() ) {
				objeto = (Eventos) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_EVENTOS", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA EVENTOS");
	}

	/**
	 * Deletes every figura fiscal through the figura fiscal repository with the same steps as
	 * excluiCadastroFiguraFiscal, and writes the same FIGURA FISCAL report lines.
	 */
	private void excluiCadastroFiguraFun() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FIGURA FISCAL");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral.getCadastroFiguraFiscal();

			Iterator iterator = repRel.busca().iterator(); 

			FiguraFiscal objeto = null;
			
			while( iterator.hasNext() ) {
				objeto = (FiguraFiscal) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Deletes every forma de recebimento through the relacional recebimentos repository, one
	 * transaction per record.
	 */
	private void excluiCadastroFormasRecebimento() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FORMAS RECEBIMENTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioRecebimentosRelacional repRel = FabricaDALGeral.getCadastroRecebimentos();

			Iterator iterator = repRel.busca().iterator();

			FormasRecebimento objeto = null;
			
			while( iterator.hasNext() ) 
			{
				objeto = (FormasRecebimento) iterator.next();
				try 
				{
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) 
				{
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) 
					{
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			
			if (vetorExcecaoIntRef.isEmpty() == false) 
			{
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FORMAS_RECEBIMENTO", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FORMAS RECEBIMENTO");
	}

	/**
	 * Exclui os regstros da tabela PERFIL da base relacional.
	 */
	private void excluiCadastroFuncoes()
	{
		// Works directly with SQL instead of deleting funcoes one by one: one relational
		// transaction is begun through the EP banco, every superior reference is cleared and then
		// all rows go with a single statement. The outcome is committed or rolled back as a whole.
		boolean emTransBaseRel = false ;
		boolean deuErro 		 = false ;
		
			IntBancoEP		banco	= null ;			
			Connection		con		= null ;
			Statement		stDel	= null ;
			Statement		stUpd = null ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FUNCAO") ;
		try
		{
			banco = FabricaDALEP.getBancoEP() ;
			// If beginning the transaction fails, the handler runs with the flag still false, so
			// nothing is rolled back and the SQL block below is skipped.
			banco.beginTransaction(7) ;
			emTransBaseRel = true ;
		}
		catch (Exception e)
		{				
			trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
		}

		if (emTransBaseRel)
		{
			try
			{
				int qtdExcl = 0 ;
				long t1 = System.currentTimeMillis() ;
	
				// The connection comes from AcopladorBDRelacional with the same 7 used for the
				// relational transactions and fixed names for the physical and logical bases.
				con = AcopladorBDRelacional.getMyInstance().getMyConnection(7, "BANCO_ORACLE", "BANCO_EP") ;

				stUpd	= con.createStatement() ;
				// Clearing COD_PERFIL_SUP first removes every link from one PERFIL row to another,
				// so the DELETE below cannot fail on a row that still points at another PERFIL
				// row.
				stUpd.executeUpdate("UPDATE PERFIL SET COD_PERFIL_SUP = null") ;

				stDel   = con.createStatement() ;
				// executeUpdate returns the number of rows deleted, which is what the report
				// shows; a table of 12 funcoes reports 12.
				qtdExcl = stDel.executeUpdate("DELETE FROM PERFIL") ;
				
				escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;

			}
			catch (Throwable e)
			{				
				// The flag makes the code after the finally block roll back instead of committing.
				deuErro = true ;
				trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
			}
			finally
			{
				// Both statements are closed whether or not the SQL succeeded, and close errors
				// are ignored.
				if (stUpd != null)
				{
					try
					{
						stUpd.close() ;
					}
					catch (Exception e)
					{
					}
				}
				if (stDel != null)
				{
					try
					{
						stDel.close() ;
					}
					catch (Exception e)
					{
					}
				}
			}
			
			if (deuErro)
			{
				// Rollback after an SQL failure; the trace was already written by the handler
				// above.
				banco.rollbackTransaction() ;
				
			}
			else
			{
				try
				{
					// A failed commit is rolled back and reported like an SQL failure.
					banco.commitTransaction() ;
				}
				catch (Exception e)
				{
					banco.rollbackTransaction() ;
					trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel) ;
				}
			}
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FUNCAO") ;
	}

	/**
	 * Exclui os regstros dos objetos do tipo "OpcaoMenu" do cadastro de
	 * grupo componente da base relacional.
	 */
	private void excluiCadastroGrupoComponente()
	{
		// Deletes every grupo de componente from the relational base, one transaction per record,
		// using only each object's key for the deletion and collecting referential-integrity
		// failures for the report.
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE GRUPO COMPONENTE") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioGrupoComponente repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroGrupoComponente() ;			
			iterator 	= repRel.busca().iterator() ;
			OpcaoMenu objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (OpcaoMenu) iterator.next() ;
				try
				{
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;

			if (!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_GRUPO_COMPONENTE", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE GRUPO COMPONENTE") ;
	}	

	/**
	 * Exclui os regstros dos objetos do tipo "Moeda" da base relacional.
	 */
	private void excluiCadastroMoeda()
	{
		// Deletes every moeda from the relational base, one transaction per record; ET runs it
		// after the formas de recebimento.
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE MOEDA") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioMoeda repRel = null ;
		int qtdExcl = 0 ; 
		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroMoeda() ;
			iterator 	= repRel.busca().iterator() ;
			Moeda objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (Moeda) iterator.next() ;
				try
				{
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_MOEDA", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO_MOEDA") ;
	}

	/**
	 * Exclui os registros dos objetos do tipo "NivelMercadologico" da
	 * base relacional.
	 */
	private void excluiCadastroNivelMercadologico()
	{
		// Deletes every nivel mercadologico one transaction at a time; ET runs it after
		// excluiCadastroMercadologico, so a nivel still referenced by a remaining mercadologico
		// shows up as a reported integrity failure.
		boolean emTransBaseRel = false ;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NIVEL MERCADOLOGICO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioNivelMercadologico repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroNivelmercadologico() ;
			iterator 	= repRel.busca().iterator() ;
			NivelMercadologico objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (NivelMercadologico) iterator.next() ;
				try
				{
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_NIVEL_MERCADOLOGICO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NIVEL MERCADOLOGICO") ;
	}

	/**
	 * Exclui os regstros dos objetos do tipo "PlanejamentoVendas" da
	 * base relacional.
	 */
	private void excluiCadastroPlanejamentoVendas()
	{
		// Deletes every planejamento de vendas from the relational base with the per-record
		// transaction steps used by the other exclui methods.
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PLANEJAMENTO VENDAS") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioPlanejamentoVendas repRel = null ;
		int qtdExcl = 0 ; 
		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroPlanejamentoVendas() ;
			
			iterator 	= repRel.busca().iterator() ;
			PlanejamentoVendas objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (PlanejamentoVendas) iterator.next() ;
				try
				{
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PLANEJAMENTO_VENDAS", e, emTransBaseRel) ;
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PLANEJAMENTO VENDAS") ;
	}

	/**
	 *  Exclui os regstros dos objetos do tipo "PlanoPagamento" da
	 * base relacional.
	 */
	private void excluiCadastroPlanoPagamento()
	{
		// Deletes every plano de pagamento, one transaction per record, collecting
		// referential-integrity failures with their keys.
		boolean emTransBaseRel = false ;

		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PLANO PAGAMENTO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioPlanosPagamento repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroPlanosPagamento() ;
			iterator 	= repRel.busca().iterator() ;
			PlanoPagamento objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (PlanoPagamento) iterator.next() ;
				try
				{
					bdRel.beginTransaction(7) ;
					emTransBaseRel = true ;
					repRel.exclui(objeto.getChave()) ;
					qtdExcl++ ;
					bdRel.commitTransaction() ;
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
					vetorExcecaoIntRef.add(e) ;
					vetorChavesErroIntRef.add(objeto.getChave()) ;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction() ;
					}
				}
			}
			emTransBaseRel = false ;
			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PLANO_PAGAMENTO", e, emTransBaseRel) ;		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PLANO PAGAMENTO") ;
	}

	/**
	 * Exclui os regstros dos objetos do tipo "ProdutoEP" da base relacional,
	 * todos numa unica transacao.
	 */
	private void excluiCadastroProduto()
	{
		// Nothing commits until the loop ends, and no exception is caught per product, so one
		// failure rolls back every deletion made so far through the Throwable handler. qtdExcl
		// counts products removed before the commit.
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PRODUTO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioProduto repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALEP.getCadastroProduto() ;
			bdRel.beginTransaction(7) ;
			// The paged iterator is opened after beginTransaction, inside the transaction that the
			// single commit after the loop ends.
			IteratorConsultaPaginada iterator = repRel.buscaPaginada() ;
			ProdutoEP objeto = null ;

			while (iterator.hasNext())
			{
				objeto = (ProdutoEP) iterator.next() ;
				emTransBaseRel = true ;
				// The key is cast to CodGeral, the key type this repository's exclui takes.
				repRel.exclui((CodGeral) objeto.getChave()) ;
				qtdExcl++ ;
			}
			bdRel.commitTransaction() ;
			emTransBaseRel = false ;

			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			// This method adds nothing to the failure vectors, so the count shown is only what
			// earlier methods left there.
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PRODUTO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PRODUTO") ;
	}

	/**
	 * Exclui os registros dos objetos do tipo "Usuario" da base relacional,
	 * buscando-os em paginas de 50 ate nao haver mais objetos.
	 */
	private void excluiCadastroUsuario()
	{
		// Each page is fetched only after the previous page's users were deleted, and each user is
		// deleted in its own transaction; referential-integrity failures are collected with their
		// keys as in the other exclui methods.
		boolean emTransBaseRel = false ;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE USUARIO") ;
		long t1 = System.currentTimeMillis() ;
		
		Collection colecao			= null ;
		Iterator  				iterator	= null ;
		IntBancoEP 				bdRel	= null ;
		IntRepositorioUsuario repRel = null ;
		int qtdExcl = 0 ; 

		try
		{
			bdRel	= FabricaDALEP.getBancoEP() ;
			repRel 	= FabricaDALGeral.getCadastroUsuario() ;
			// Pages are counted from 1 here, while the paged migrations start at 0.
			int pagina = 1 ;
			boolean terminou = false ;
			while (!terminou)
			{
				try
				{
					iterator = repRel.buscaPaginada(50, pagina++).iterator() ;
					
					Usuario objeto = null ;
					while (iterator.hasNext())
					{
						objeto = (Usuario) iterator.next() ;
			
						try
						{
							bdRel.beginTransaction(7) ;
							emTransBaseRel = true ;
							
							// Console trace of the repository and of each key just before its
							// deletion.
							System.out.println("excluiCadastroUsuario()::repRel: " + repRel) ;
							System.out.println("excluiCadastroUsuario()::repRel.exclui(" + objeto.getChave() + ")") ;
							repRel.exclui(objeto.getChave()) ;
							qtdExcl++ ;
							bdRel.commitTransaction() ;
							
						}
						catch (ExcecaoIntegridadeReferencial e) {
							vetorExcecaoIntRef.add(e) ;
							vetorChavesErroIntRef.add(objeto.getChave()) ;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction() ;
							}
						}
					}
				} catch (ExcecaoObjetoInexistente e) {
					// Nao ha mais paginas de usuarios
					e.printStackTrace() ;
					// The end of the pages is also printed to standard error before the loop
					// stops.
					terminou = true ;
					
				}
			}
			emTransBaseRel = false ;
			
			escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)") ;				
			escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size()) ;
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao( vetorChavesErroIntRef, vetorExcecaoIntRef) ;
			}
			
		}
		catch (Throwable e) {
			// The trace goes to standard error as well as to the report.
			e.printStackTrace() ;
			trataErrrosMigracao("CADASTRO_USUARIO", e, emTransBaseRel) ;		
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE USUARIO") ;
	}

	/**
	 * Exclui recursivamente a opcao de menu e todas as opcoes do seu submenu,
	 * comecando pelas folhas.
	 */
	private void excluiRamoRaiz(OpcaoMenu opcaoRaiz)
	throws Exception
	{
		// For a root A whose submenu holds B, and B's submenu holds C, the calls delete C, then B,
		// then A. An exception from any deletion propagates at once, leaving later siblings
		// untouched, and the caller rolls the whole branch back.
		ConjuntoOpcaoMenu opcoesMenu = opcaoRaiz.getSubmenu() ;
		if (opcoesMenu != null && opcoesMenu.tamanho()> 0)
		{
			OpcaoMenu opMenuFilho = null ;
			Enumeration enumerationSubMenus = opcoesMenu.elementos() ;
			while (enumerationSubMenus.hasMoreElements())
			{
				opMenuFilho = (OpcaoMenu) enumerationSubMenus.nextElement() ;
				excluiRamoRaiz(opMenuFilho) ;
			}
		}
		CSIDebug.println("--> excluindo opcao menu: "+opcaoRaiz.getChaveString()+"  PAI: "+(opcaoRaiz.getOpcaoPai() == null ? "null" : opcaoRaiz.getOpcaoPai().getCodigo())) ;
		// Deletes through FabricaDALEP's menu repository by the option's key.
		FabricaDALEP.getCadastroOpcaoMenu().exclui(opcaoRaiz.getChave()) ;

	}

	/**
	 * Inclui (ou atualiza, se ja existir) a opcao de menu na base relacional e,
	 * recursivamente, todas as suas sub-opcoes.
	 * @param opcaoRaiz
	 */
	private void incluiTodaRaiz(OpcaoMenu opcaoRaiz) throws Exception {
		
		// coloca opcao raiz
		ConjuntoOpcaoMenu opcoesMenu = opcaoRaiz.getSubmenu();
		CSIDebug.println("--> incluindo opcao menu: " + opcaoRaiz.getChaveString() + 
		          "  PAI: " +  ( opcaoRaiz.getOpcaoPai() == null ? "null" : opcaoRaiz.getOpcaoPai().getCodigo() ) + 
		          ", qtd ramos: " + ( opcoesMenu == null ? 0 : opcoesMenu.tamanho() ) );
		// The option is written before recursing, so a parent is always stored before its
		// children: for A with child B and grandchild C the order is A, B, C. Because an existing
		// option is updated with the same arguments, rerunning the migration refreshes options
		// instead of failing on them.
		try {
	
			FabricaDALEP.getCadastroOpcaoMenu().inclui(opcaoRaiz, "P2K", "MigracaoBasesOO2Relacional",null,null);
			CSIDebug.println("--> opcao menu incluida com sucesso: " + opcaoRaiz.getChaveString());

		} catch ( ExcecaoObjetoJaExistente e ) {
			CSIDebug.println("--> opcao menu ja cadastrada: " + opcaoRaiz.getChaveString() + ", atualiza ");
			FabricaDALEP.getCadastroOpcaoMenu().atualiza(opcaoRaiz, "P2K", "MigracaoBasesOO2Relacional",null,null);
		}
		
		// se tem opcoes sub-menus, coloca elas recursivamente...
		if( opcoesMenu != null && opcoesMenu.tamanho() > 0 ) {
			// Recursion depth equals the depth of the menu tree; each child's own submenu is
			// handled by the recursive call.
			Enumeration enumerationSubMenus = opcoesMenu.elementos();
			while ( enumerationSubMenus.hasMoreElements() ) {
				OpcaoMenu opMenuFilho = (OpcaoMenu) enumerationSubMenus.nextElement();
				incluiTodaRaiz(opMenuFilho);
			}
		}
	}

	/**
	 * Este metodo transfere os cadastros de componentes da base OO para a base relacional
	 */
	private void migraCadastroConfComponente() {

	    // Reads under the confComponente banco handle, then inserts each object in its own
	    // relational transaction with duplicates counted; an ExcecaoObjetoInexistente ends the
	    // copy early with the totals still written.
	    boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoConfComponente bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO_CONF_COMPONENTE");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioConfComponente repRel = FabricaDALGeral.getCadastroConfComponente();
			CadastroConfComponentes cadOO = concP2k.getCadastroComponentes();
			bancoProdOO = concP2k.getCadastroBancoConfComponente();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				ConfComponente objeto = null;
				while ( iterator.hasNext() ) {
					objeto = (ConfComponente) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl += 1;
						bdRel.commitTransaction();
					} catch ( ExcecaoObjetoJaExistente e ) {
						qtdJaExistentes += 1;
						if ( emTransBaseRel )
							bdRel.rollbackTransaction();	
					}
					emTransBaseRel = false;
				}
			} catch ( ExcecaoObjetoInexistente e ) {
			    if ( emTransBaseOO ) {
			    	try {
			    		bancoProdOO.rollbackTransaction();
			    		
			    	} catch ( Exception e2 ) {
			    		e2.printStackTrace();
			    	}
			    }
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			
		} catch ( Throwable e ) {
			trataErrrosMigracao("CADASTRO_CONF_COMPONENTE", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO_CONF_COMPONENTE");
	}

	/**
	 * Este metodo transfere os cadastros de eventos da base OO para a base relacional
	 */
	private void migraCadastroEvento() {
		
		// Copies every evento read under the operacoes banco handle. Before each insert the
		// description is cut to its first 50 characters, changing the object read from the source
		// in place.
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoOperacoes bancoOO = null;
		escreveRelatorioMigracao("****** INICIO - INCLUI CADASTRO DE BANCOS");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioEventos repRelEv = FabricaDALGeral.getCadastroEventos();
			CadastroEventos cadOO = concP2k.getCadastroEventos();
			bancoOO = concP2k.getCadastroBancoOperacoes();
			
			bancoOO.beginTransaction(6);
			emTransBaseOO = true;
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoOO.commitTransaction();
			emTransBaseOO = false;
			Eventos objeto = null;
			while ( iterator.hasNext() ) {
			    objeto = (Eventos) iterator.next();
			    CSIDebug.println("Incuindo Evento: " + objeto.getChave() +", evento: " + objeto);
			    try {
				    bdRel.beginTransaction(7);
				    emTransBaseRel = true;
				    String descricao = objeto.getDescricao();
				    // A description of 63 characters becomes substring(0, 50), characters 0 to 49;
				    // one of exactly 50 characters, or a null one, is left as it is.
				    if (descricao != null && descricao.length() > 50) {
				        descricao = descricao.substring(0,50);
				        objeto.setDescricao(descricao); // reduz o tamanho da descricao para caber
				        											// no campo da tabela
				    }
				    repRelEv.inclui(objeto);
				    qtdIncl += 1;
				    bdRel.commitTransaction();
			    } catch ( ExcecaoObjetoJaExistente e ) {
			        qtdJaExistentes += 1;
			        if ( emTransBaseRel )
			            bdRel.rollbackTransaction();
			    }
			    emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0)
			        + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch ( Throwable e ) {
		    trataErrrosMigracao("CADASTRO_EVENTOS", e, emTransBaseOO, emTransBaseRel, bancoOO);
		}
		escreveRelatorioMigracao("****** FIM - INCLUI CADASTRO DE EVENTOS");
	}

	/**
	 * Este metodo transfere os cadastros de formas de recebimento da base OO para a base relacional
	 */
	private void migraCadastroFormasRecebimentos() {
		
		// Copies every forma de recebimento with one object-base read and one relational
		// transaction per object, duplicates counted and rolled back.
		boolean emTransBaseOO = false;
	    boolean emTransBaseRel = false;
	    CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FORMAS RECEBIMENTO");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioRecebimentosRelacional repRel = FabricaDALGeral.getCadastroRecebimentos();
			CadastroFormasRecebimento cadOO = concP2k.getCadastroFormasRecebimento();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				FormasRecebimento objeto = null;
				while ( iterator.hasNext() ) {
					objeto = (FormasRecebimento) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl += 1;
						bdRel.commitTransaction();
					} catch ( ExcecaoObjetoJaExistente e ) {
						qtdJaExistentes += 1;
						if ( emTransBaseRel )
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch ( ExcecaoObjetoInexistente e ) {
			    if ( emTransBaseOO ) {
			    	try {
			    		bancoProdOO.rollbackTransaction();
			    		
			    	} catch ( Exception e2 ) {
			    		e2.printStackTrace();
			    	}
			    }
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " +((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);	
		} catch ( Throwable e ) {
		    trataErrrosMigracao("CADASTRO_FORMAS_RECEBIMENTO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FORMAS RECEBIMENTO");
	}

	/**
	 * Este metodo transfere os cadastros de funcoes da base OO para a base relacional
	 */
	private void migraCadastroFuncoes() {
	    
	    // Copies funcoes in two passes so an insert never needs its superior to exist yet. The
	    // first pass inserts all funcoes without their superior, in one relational transaction;
	    // the second reads them again and writes each superior link with an SQL UPDATE on PERFIL,
	    // also in one transaction.
	    boolean emTransBaseOO = false;
	    boolean emTransBaseRel = false;
	    CADBancoProdutos bancoProdutosOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FUNCOES");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		IntBancoEP bdRelacional = null;
		try {
		    
		    bdRelacional = FabricaDALEP.getBancoEP();
			IntRepositorioPerfilUsuario repRel = FabricaDALGeral.getCadastroPerfilUsuario();
			CadastroFuncoes cadOO = concP2k.getCadastroFuncoes();
			bancoProdutosOO = concP2k.getCadastroBancoProdutos();
			
			bancoProdutosOO.beginTransaction(6);
			emTransBaseOO = true;
			colecao = cadOO.busca();
			
			Iterator iterator = colecao.iterator();
			bancoProdutosOO.commitTransaction();
			emTransBaseOO = false;
			
			bdRelacional.beginTransaction(7);
			emTransBaseRel = true;
			
			// inclui sem a(s) funcao(oes) superior(es)...
			while ( iterator.hasNext() ) {
				
				Funcao funcao = (Funcao) iterator.next();
				// The superior is cleared on the objects of this first read; the second pass gets
				// funcoes with their superiors from a fresh read of the object base.
				funcao.setFuncaoSuperior(null);
				try {
				    
					// The fixed string arguments and the two nulls are passed unchanged for every
					// funcao.
					repRel.inclui( funcao, "P2K", "MigracaoBasesOO2Relacional", null, null);
					qtdIncl++;					
				} catch (ExcecaoObjetoJaExistente e) {
					// A duplicate is counted without rollback: the pass shares one transaction, so
					// earlier inserts stay pending and the loop continues.
					qtdJaExistentes += 1;
				}
			}
			
			// Commits every first-pass insert at once.
			bdRelacional.commitTransaction();
			emTransBaseRel = false;
			
			// busca novamente as funcoes e reinicializa o iterator... 
			bancoProdutosOO.beginTransaction(6);
			emTransBaseOO = true;
			colecao = cadOO.busca();		
			iterator = colecao.iterator();
			bancoProdutosOO.commitTransaction();
			emTransBaseOO = false;
			
			// atualiza a funcao superior...
			bdRelacional.beginTransaction(7);
			emTransBaseRel = true;
			
			while ( iterator.hasNext() ) {
			    
			    // The physical base name is read from the DALRelacional configuration on each
			    // iteration and passed when asking for the connection.
			    String bancoFisico = new ConstantesConfiguracao("DALRelacional").getDescricao("BANCO_EP");			    
				Funcao funcao = (Funcao) iterator.next();
				
				// acesso direto ao banco de dados via JDBC
				Connection con = null;
				PreparedStatement ps= null;
				
				boolean deuErro = false;				
				try {
				    				    
					// A connection is requested on every iteration; only the prepared statement is
					// closed in the finally block.
					con = AcopladorBDRelacional.getMyInstance().getMyConnection(7,bancoFisico,"BANCO_EP");
					
					if ( funcao.getFuncaoSuperior() != null ) {
					    
						// Sets COD_PERFIL_SUP of the funcao's row to its superior's key; funcoes
						// without a superior issue no statement. For funcao 20 under funcao 10,
						// the parameters are 10 and 20.
						ps = con.prepareStatement("UPDATE PERFIL SET COD_PERFIL_SUP = ? WHERE CODIGO_PERFIL = ?");
						ps.setString(1, funcao.getFuncaoSuperior().getChaveString());
						ps.setString(2, funcao.getChaveString());
						int regAft = ps.executeUpdate();
						// Zero rows means no PERFIL row has this funcao's key; it is printed to
						// the console only, not added to the report.
						if ( regAft <= 0)
						    System.out.println("FUNCAO A SER ATUALIZADA NAO FOI INCLUIDA: " + funcao.getChaveString());						
					}					
				} catch ( Throwable e ) {
					// The first failed UPDATE is reported and stops the pass; the commit below
					// still runs for the updates done before it.
					deuErro = true;
					trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel);
					break;
				} finally {
				    if( ps != null ) {
				        try {
				            ps.close();
				        } catch ( Exception e ) {				            
				        }
				    }
				}
			}
			
			// Commits all superior links of the second pass together.
			bdRelacional.commitTransaction();
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			
		} catch ( Throwable e ) {			
		    trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdutosOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Este metodo transfere os grupos de componentes da base OO para a base relacional
	 */
	private void migraCadastroGrupoComponente() {

		// Copies every grupo de componente read under the confComponente banco handle, one
		// relational transaction per object; MT runs it right before the configuracoes de
		// componente.
		boolean emTransBaseOO = false;
	    boolean emTransBaseRel = false;
	    CADBancoConfComponente bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO_GRUPO_COMPONENTE");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioGrupoComponente repRel = FabricaDALGeral.getCadastroGrupoComponente();
			CadastroGrupoComponentes cadOO = concP2k.getCadastroGrupoComponentes();
			bancoProdOO = concP2k.getCadastroBancoConfComponente();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				GrupoComponente objeto = null;
				while ( iterator.hasNext() ) {
					objeto = (GrupoComponente) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl += 1;
						bdRel.commitTransaction();
					} catch ( ExcecaoObjetoJaExistente e ) {
						qtdJaExistentes += 1;
						if ( emTransBaseRel )
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch ( ExcecaoObjetoInexistente e ) {
			    if ( emTransBaseOO ) {
			    	try {
			    		bancoProdOO.rollbackTransaction();
			    		
			    	} catch ( Exception e2 ) {
			    		e2.printStackTrace();
			    	}
			    }
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			
		} catch ( Throwable e ) {
			trataErrrosMigracao("CADASTRO_GRUPO_COMPONENTE", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO_GRUPO_COMPONENTE");
	}

	/**
	 * Este metodo transfere os cadastros de moedas da base OO para a base relacional
	 */
	private void migraCadastroMoeda() {

	    // Copies every moeda with one object-base read and one relational transaction per object;
	    // an exception other than a duplicate ends the method.
	    boolean emTransBaseOO = false;
	    boolean emTransBaseRel = false;
	    CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE MOEDA");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioMoeda repRel = FabricaDALGeral.getCadastroMoeda();
			CadastroMoedas cadOO = concP2k.getCadastroMoeda();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			bancoProdOO.beginTransaction(6);
			emTransBaseOO = true;
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoProdOO.commitTransaction();
			emTransBaseOO = false;
			Moeda objeto = null;
			while ( iterator.hasNext() ) {
				objeto = (Moeda) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.inclui(objeto);
					qtdIncl += 1;
					bdRel.commitTransaction();
				} catch ( ExcecaoObjetoJaExistente e ) {
					qtdJaExistentes += 1;
					if ( emTransBaseRel )
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " +((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);			
		} catch ( Throwable e ) {
			trataErrrosMigracao("CADASTRO_MOEDA", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE MOEDA");
	}

	/**
	 * Copies niveis mercadologicos after sorting them by ordem nivel, so they reach the relational
	 * repository in ascending order of that number.
	 */
	private void migraCadastroNivelMercadologico () {


		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE NIVEL MERCADOLOGICO");
		long t1 = System.currentTimeMillis();

		List colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioNivelMercadologico repRel = FabricaDALGeral
					.getCadastroNivelmercadologico ();
			CadastroNivelMercadologico cadOO = concP2k.getCadastroNivelMercadologico ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			bancoProdOO.beginTransaction (6);
			emTransBaseOO = true;
			// Copied into an ArrayList so the list can be sorted without touching the collection
			// busca returned.
			colecao = new ArrayList (cadOO.busca ());
			
			
			Collections.sort (colecao, new Comparator () {
				public int compare (Object obj1, Object obj2) {
					NivelMercadologico n1 = (NivelMercadologico) obj1;
					NivelMercadologico n2 = (NivelMercadologico) obj2;
					// Ascending by ordem nivel: levels with orders 3, 1, 2 are inserted as 1, 2,
					// 3; the subtraction gives a negative, zero or positive result for these small
					// order values.
					return n1.getOrdemNivel() - n2.getOrdemNivel();
				}
			});
			
			Iterator iterator = colecao.iterator ();
			bancoProdOO.commitTransaction ();
			emTransBaseOO = false;
			NivelMercadologico objeto = null;
			while (iterator.hasNext ()) {
				objeto = (NivelMercadologico) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					// Debug line with the level's key and the ordem of the level below it, or
					// null.
					CSIDebug.println ("--- " + objeto.getChaveString() + ",inferior: " + (objeto.getNivelInferior() == null ? "null" : objeto.getNivelInferior().getOrdemNivel () + ""));
					repRel.inclui (objeto);
					qtdIncl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes++;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "	+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_NIVEM_MERC", e, emTransBaseOO, emTransBaseRel,
					bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE NIVEL MERCADOLOGICO");
	}

	/**
	 * Copies planos de pagamento. For each plan, store codes missing from the relational lojas
	 * cadastro are removed first. For a PlanosAPrazo, every plan referenced by its entrada that
	 * the relational base lacks is read from the object base, filtered the same way and inserted
	 * in the same relational transaction, before the plan itself.
	 */
	private void migraCadastroPlanosPagamentos () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE PLANO PAGAMENTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioPlanosPagamento repRel = FabricaDALGeral
					.getCadastroPlanosPagamento ();
			CadastroPlanoPagamento cadOO = concP2k.getCadastroPlanoPagamento ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction (6);
				emTransBaseOO = true;
				colecao = cadOO.busca ();
				Iterator iterator = colecao.iterator ();
				bancoProdOO.commitTransaction ();
				emTransBaseOO = false;
				PlanoPagamento objeto = null;
				while (iterator.hasNext ()) {
					objeto = (PlanoPagamento) iterator.next ();
					Vector lojasASeremRemovidas = new Vector();
					String[] codsLojas = objeto.getCodigoLojas();
					// The loop condition also covers a plan with no store array.
					for(int i=0;codsLojas != null && i<codsLojas.length;i++){
						String codLoja = codsLojas[i];
						boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
						if(!lojaExiste){
							lojasASeremRemovidas.add(codLoja);
						}
					}
					// Removal waits until every code has been checked.
					for(int i = 0;i<lojasASeremRemovidas.size();i++){
						objeto.removeLoja((String)lojasASeremRemovidas.get(i));
					}
					System.out.println();
					try {
						bdRel.beginTransaction (7);
						emTransBaseRel = true;
						// Only a PlanosAPrazo can carry entrada plans; for other plans this block
						// is skipped and the plan is inserted directly.
						if (objeto instanceof PlanosAPrazo) {
							PlanosAPrazo planPrazo = (PlanosAPrazo) objeto;
							Entrada entrada = planPrazo.getPercentualValorAVista();
							if (entrada != null) {
								Enumeration enumeration = entrada.consultaChavesPlanos();
								while (enumeration.hasMoreElements()) {
									Chave chPlan  = (Chave) enumeration.nextElement();
									System.out.println("Entrada: "+ chPlan);
									// The boolean from consulta decides whether the entrada plan
									// is copied here; plans already in the relational base are
									// left alone.
									boolean jaExisteEntrada = repRel.consulta (chPlan);
									System.out.println("Entrada: "+ chPlan +", jaExisteEntrada: "+ jaExisteEntrada) ;
									if (!jaExisteEntrada) {
										// A short object-base transaction opened inside the
										// relational one, only for reading this entrada plan.
										bancoProdOO.beginTransaction (6);
										// The key's text is parsed as an int: a key printing as 12
										// becomes ChaveInteira(12); text that is not a number
										// throws NumberFormatException, which ends the method
										// through the outer handler.
										PlanoPagamento planEntrada = cadOO.busca (
												new ChaveInteira (Integer
														.parseInt (chPlan.toString ())));
										bancoProdOO.commitTransaction ();
										System.out.print("Entrada do OO: "
												+ planEntrada.getChave () + ", planEntrada: "
												+ planEntrada);
										lojasASeremRemovidas = new Vector();
										codsLojas = planEntrada.getCodigoLojas();
										for(int i=0;i<codsLojas.length;i++){
											String codLoja = codsLojas[i];
											boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
											if(!lojaExiste){
												lojasASeremRemovidas.add(codLoja);
											}
										}
										for(int i = 0;i<lojasASeremRemovidas.size();i++){
											planEntrada.removeLoja((String)lojasASeremRemovidas.get(i));
										}
										// Inserted inside the same relational transaction, so a
										// rollback of the main plan also undoes it. If the source
										// list contains this entrada plan too, its own turn later
										// finds it stored and counts it as already existing.
										repRel.inclui (planEntrada);
									}
								}
							}
						}
						repRel.inclui (objeto);
						qtdIncl++;
						bdRel.commitTransaction ();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction ();
						}
					} catch (ExcecaoErroCAD e) {
						// Only error code PL50 is tolerated: the plan is rolled back and counted
						// in neither total; any other ExcecaoErroCAD is rethrown and ends the
						// method through the outer handler.
						if(!e.getCodigo().equals("PL50"))
						{
							throw e;
						}
						if (emTransBaseRel) {
							bdRel.rollbackTransaction ();
						}
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction ();
					} catch (Exception e2) {
						e2.printStackTrace ();
					}
				}
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "	+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_PLANO_PAGAMENTO", e, emTransBaseOO, emTransBaseRel,bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE PLANO PAGAMENTO");
	}

	/**
	 * Copies usuarios in pages of 50, removing store codes that the relational lojas cadastro
	 * lacks before each insert. An ExcecaoErroCAD with code US38 skips the user; any other one
	 * ends the method.
	 */
	private void migraCadastroUsuario () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE USUARIO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;															 
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			// Users are written through FabricaDALEP's repository, whose inclui takes the fixed
			// strings and two nulls below.
			IntRepositorioUsuario repRel = FabricaDALEP.getCadastroUsuario ();
			CadastroUsuarios cadOO = concP2k.getCadastroUsuarios ();

			bancoProdOO = concP2k.getCadastroBancoProdutos ();
			int pagina = 0;
			try {
				while (true) {
					bancoProdOO.beginTransaction (6);
					emTransBaseOO = true;
					// Page 0 is read first; the loop ends only when a page call throws
					// ExcecaoObjetoInexistente, the path that writes the totals.
					colecao = cadOO.buscaTodosPaginada (50, pagina++);
					Iterator iterator = colecao.iterator ();
					bancoProdOO.commitTransaction ();
					emTransBaseOO = false;
					Usuario objeto = null;
					while (iterator.hasNext ()) {
						objeto = (Usuario) iterator.next ();
						try {
							bdRel.beginTransaction (7);
							// The relational transaction is begun before the store lookups, so
							// they run inside it.
							Vector lojasASeremRemovidas = new Vector();
							// The store codes are collected while enumerating and removed
							// afterwards, so the enumeration is not disturbed.
							Enumeration enumerationLojasAssoc = objeto.getLojasAssociado();
							while(enumerationLojasAssoc != null && enumerationLojasAssoc.hasMoreElements()){
								String codLoja = (String)enumerationLojasAssoc.nextElement();
								boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(new ChaveString(codLoja));
								if(!lojaExiste){
									lojasASeremRemovidas.add(codLoja);
								}
							}
							for(int i = 0;i<lojasASeremRemovidas.size();i++){
								objeto.removeLoja((String)lojasASeremRemovidas.get(i));
							}
							emTransBaseRel = true;
							repRel.inclui (objeto, "P2K","MigracaoBasesOO2Relacional",null,null);
							qtdIncl++;
							bdRel.commitTransaction ();
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes++;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction ();
							}
						} catch (ExcecaoErroCAD e) {
							if (emTransBaseRel) {
								bdRel.rollbackTransaction ();
							}
							// US38 is rolled back, printed and skipped without being counted; any
							// other code is rethrown to the outer handler after the rollback
							// above.
							if(!e.getCodigo().equals("US38"))
							{
								throw e;
							}
							e.printStackTrace ();
						}
						emTransBaseRel = false;
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction ();
					} catch (Exception e2) {
						e2.printStackTrace ();
					}
				}

				escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: "+ ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
				escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: "	+ qtdJaExistentes);
			}
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_USUARIO", e, emTransBaseOO, emTransBaseRel,
					bancoProdOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE USUARIO");
	}

	/**
	 * Deletes every loja from the relational base, one transaction per store, with
	 * referential-integrity failures kept for the report.
	 */
	private void excluiCadastroLojas () {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao ("****** INICIO - EXCLUI CADASTRO DE LOJAS");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioLojas repRel = FabricaDALGeral.getCadastroLojas ();
			// Iterating over a new Vector copy means the loop walks its own list of stores,
			// independent of the collection busca returned.
			Iterator iterator = new Vector (repRel.busca ()).iterator ();
			Loja objeto = null;
			while (iterator.hasNext ()) {
				objeto = (Loja) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					// The key is cast to ChaveString, the key type this repository's exclui takes.
					repRel.exclui ((ChaveString) objeto.getChave ());
					qtdExcl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add (e);
					vetorChavesErroIntRef.add (objeto.getChave ());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
			}
			emTransBaseRel = false;
			escreveRelatorioMigracao ("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD ERROS INTEGRIDADE REFERENCIAL: " +vetorExcecaoIntRef.size ());
			if (!vetorExcecaoIntRef.isEmpty ()) {
				escreveRelatorioMigracao (vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_LOJAS", e, emTransBaseRel);
		}
		escreveRelatorioMigracao ("****** FIM - EXCLUI CADASTRO DE LOJAS");
	}

	/**
	 * Copies every loja read under the lojas banco handle; only the store's dados, cast to
	 * DadosLoja, are inserted, one relational transaction per store.
	 */
	private void migraCadastroLojas () {

		boolean emTransBaseOO = false, emTransBaseRel = false;
		CADBancoLojas bancoLojasOO = null;
		escreveRelatorioMigracao ("****** INICIO - MIGRA CADASTRO DE LOJAS");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0, qtdJaExistentes = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP ();
			IntRepositorioLojas repRel = FabricaDALGeral.getCadastroLojas ();
			CadastroLoja cadOO = concP2k.getCadastroLoja ();

			bancoLojasOO = concP2k.getCadastroBancoLojas ();
			bancoLojasOO.beginTransaction (6);
			emTransBaseOO = true;
			colecao = cadOO.busca ();
			Iterator iterator = colecao.iterator ();
			bancoLojasOO.commitTransaction ();
			emTransBaseOO = false;
			Loja objeto = null;
			while (iterator.hasNext ()) {
				objeto = (Loja) iterator.next ();
				try {
					bdRel.beginTransaction (7);
					emTransBaseRel = true;
					repRel.inclui ((DadosLoja) objeto.getDados ());
					qtdIncl++;
					bdRel.commitTransaction ();
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes++;
					if (emTransBaseRel) {
						bdRel.rollbackTransaction ();
					}
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao ("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " +((System.currentTimeMillis () - t1) / 1000.0) + "(Seg.)");
			escreveRelatorioMigracao ("QTD OBJETOS JA EXISTENTES: "+ qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao ("CADASTRO_LOJAS", e, emTransBaseOO, emTransBaseRel,
					bancoLojasOO);
		}

		escreveRelatorioMigracao ("****** FIM - MIGRA CADASTRO DE LOJAS");
	}

	/**
	 * Adds to the returned vector the funcao at the top of each input funcao's chain, once per
	 * input funcao: for A at the top, B under A and C under B, the input [C, B] returns [A, A].
	 * The hashtable keeps only the first funcao seen for each key.
	 */
	private Vector escreveRelatorioMigracao (Vector funcoes) {

		Hashtable funcoesSemNivelSupAx = new Hashtable();
		Vector proximaLista = new Vector();
		
		
		for(int i=0;i<funcoes.size();i++){
			Funcao funcao = (Funcao)funcoes.elementAt(i);
			Funcao funcaoSup = null;
			Funcao funcaoLaco = funcao;
			// Sobe na hierarquia ate a funcao sem funcao superior
			do{
				funcaoSup = funcaoLaco.getFuncaoSuperior();
				if(funcaoSup == null){
					funcaoLaco.setFuncaoSuperior(null);
					proximaLista.addElement(funcaoLaco);
					if(funcoesSemNivelSupAx.get(funcaoLaco.getChaveString()) == null){
						funcoesSemNivelSupAx.put(funcaoLaco.getChaveString(), funcaoLaco);
					}
				}else{
					funcaoLaco = funcaoSup;
				}
			}while(funcaoSup != null);
		}
		return proximaLista;
	}

	/**
	 * Deletes funcoes through the perfil repository in repeated full passes; each pass reads all
	 * remaining funcoes and deletes them one transaction at a time, rolling back each failed one.
	 */
	private void excluiCadastroFuncoesOld()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FUNCAO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			
			IntRepositorioPerfilUsuario repRel =
					    FabricaDALGeral.getCadastroPerfilUsuario();
			
			
			
			Funcao objeto = null;
			boolean houveErroIntRefFuncSup = true;
			// A pass over 10 funcoes that deletes 8 and gets INTREF_GRUPO_USUARIO for the other 2
			// is followed by a pass that reads and retries those 2; the loop stops after a pass
			// without that code.
			while(houveErroIntRefFuncSup)//estros while serve exclar as funcoes filhas caso elas comecem a ser excluidas antes das mestre.
			{
				Iterator iterator = repRel.busca().iterator();
				houveErroIntRefFuncSup = false;
				while(iterator.hasNext())
				{
					
					objeto = (Funcao) iterator.next();
					try{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.exclui(objeto.getChave());
							qtdExcl++;
						bdRel.commitTransaction();
					}catch(ExcecaoIntegridadeReferencial e)
					{
						// Only INTREF_GRUPO_USUARIO asks for another pass; failures with that code
						// are not added to the report vectors, while every other code is collected
						// with its key.
						if(!e.getCodigo().equalsIgnoreCase("INTREF_GRUPO_USUARIO"))
						{
							vetorExcecaoIntRef.add(e);
							vetorChavesErroIntRef.add(objeto.getChave());
						}
						else
						{
							houveErroIntRefFuncSup = true;						
						}
						  
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_FUNCAO",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FUNCAO");  
	}

	/**
	 * Copies funcoes so that each is inserted only after its superior, moving up the superior
	 * chain when needed. hashFunc_FuncInf remembers, under a superior's key, the funcao waiting
	 * for it, and after an insert the chain is followed back down through that table.
	 */
	private void migraCadastroFuncoesOld()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FUNCOES");
		long t1 = System.currentTimeMillis();
		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioPerfilUsuario repRel =
					    FabricaDALGeral.getCadastroPerfilUsuario();
			
			Funcao objOO = null;
						
			CadastroFuncoes cadOO = concP2k.getCadastroFuncoes();
								
			bancoProdOO = concP2k.getCadastroBancoProdutos();

			int pagina = 0;
			try
			{ 
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				
				Collection colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				
				//Regra para guardar referencia aos antigos filhos das funcoes, para serem revinculados na migracao.
				Hashtable hashFunc_FuncInf = new Hashtable();
				Funcao funcSup = null;
				
				while (iterator.hasNext())
				{
					boolean continua = true;
					objOO = (Funcao)iterator.next();
					try
					{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							
							// Trace for C under B under A, none stored yet: C's superior B is
							// missing, so C is stored under B's key and the loop moves to B; B is
							// stored under A's key and it moves to A; A has no superior and is
							// inserted, then the table leads to B and then C, both inserted; C has
							// no waiting entry, so continua becomes false and the do-while ends.
							// While the loop is only moving up, continua stays true from its
							// initial value.
							do
							{
								funcSup = objOO.getFuncaoSuperior(); 
								//se a funcao possuir funcao superior e esta nao estiver cadastrada esta entra no if
								if(funcSup != null && !repRel.consulta(funcSup.getChave()))
								{
									//referencia a funcao filha e guardada para ser posteriormente revinculada
									hashFunc_FuncInf.put(funcSup.getChaveString(), objOO);
								
									//sera colocada no processo de migratacao a funcao superior antes que a funcao filha tente ser vinculada a sua 
									//nova superior.
									objOO=funcSup;
									
								}
								else
								{
									// Inserting only when consulta reports the funcao absent
									// avoids ExcecaoObjetoJaExistente for one already added
									// earlier in the run as someone's superior.
									if(!repRel.consulta(objOO.getChave()))
									{
										repRel.inclui(objOO,"P2K","MigracaoBasesOO2Relacional",null,null);
										qtdIncl++;
									}
									
									//funcoes pais estao antes dos filhos na colecao, para manter a logica das funcoes pais serem
									//incluidas antes das filhas, da mesma forma a condicao abaixo trata funcoes filhas.
									while(continua=hashFunc_FuncInf.containsKey(objOO.getChaveString()))
									{
										objOO = (Funcao)hashFunc_FuncInf.get(objOO.getChaveString());
										if(!repRel.consulta(objOO.getChave()))
										{	
											repRel.inclui(objOO,"P2K","MigracaoBasesOO2Relacional",null,null);
											qtdIncl++;
										}
									}
								}
							}while(continua);																
						
						// One relational transaction covers the whole chain inserted for this
						// funcao.
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				if (emTransBaseOO)
				{
					try
					{
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL",e,emTransBaseOO,emTransBaseRel,bancoProdOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Writes a CADASTRO header followed by the stack trace of each exception in the vector; unlike
	 * the two-vector overload it leaves the vector as it is.
	 */
	private void escreveRelatorioMigracao(String cadastro,Vector vetorExcecoes)
	{
		escreveRelatorioMigracao(new StringBuffer()							 
								.append("CADASTRO: ")
								.append(cadastro)
								.toString());
		for(int i=0;i<vetorExcecoes.size();i++)
		{		
			this.relatorioMigracao.append(getStackTrace(((Throwable)vetorExcecoes.get(i))));
			this.relatorioMigracao.append('\n');
		}		
	}	

	/**
	 * Prints the failures collected by an exclui method: for each index, the key from the first
	 * vector and the trace from the second. The loop runs over the exceptions, so the key vector
	 * must be at least as long; the exclui methods always add to both together.
	 */
	private void escreveRelatorioMigracao(Vector vetorChavesErroIntRef,Vector vetorExcecoes)
	{
		for(int i=0;i<vetorExcecoes.size();i++)
		{
			this.relatorioMigracao.append(new StringBuffer()
												.append("CHAVE: ")
												.append(vetorChavesErroIntRef.get(i))
												.toString());
			this.relatorioMigracao.append('\n');
			this.relatorioMigracao.append(getStackTrace(((Throwable)vetorExcecoes.get(i))));
			this.relatorioMigracao.append('\n');
			
		}
		// Clearing here keeps one method's failures out of the next method's report.
		vetorChavesErroIntRef.clear();
		vetorExcecoes.clear();
	}

	/**
	 * Deletes every numeracao de lote, one transaction per record. No exception is caught per
	 * record, so the first failure of any kind ends the loop; the handler rolls back that record's
	 * transaction, while earlier deletions stay committed.
	 */
	private void excluiCadastroNumeracaoLote()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NUMERACAO LOTE");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
						
			IntRepositorioNumeracaoLote repRel =
					    FabricaDALGeral.getCadastroNumeracaoLote();
			
			Iterator iterator = repRel.busca().iterator();
			NumerosLoteComponente objeto = null;
			while(iterator.hasNext())
			{
				objeto = (NumerosLoteComponente) iterator.next();
				
					bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// The key is cast to ChaveString for this repository's exclui.
						repRel.exclui((ChaveString)objeto.getChave());
						qtdExcl++;
					bdRel.commitTransaction();
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_NUMERACAO_LOTE",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NUMERACAO LOTE");  
	}

	/**
	 * Copies numeracoes de lote read under the numeracao de lote banco handle, plus one record
	 * built here with the key EP, inserting each in its own relational transaction with duplicates
	 * counted.
	 */
	private void migraCadastroNumeracaoLote()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoNumeracaoLote bancoNumLoteOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE NUMERACAO DE LOTE");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioNumeracaoLote repRel =
					    FabricaDALGeral.getCadastroNumeracaoLote();
			
			CadastroNumeroLoteComponente cadOO = concP2k.getCadastroNumeracaoLote();
			
			bancoNumLoteOO = concP2k.getCadastroBancoNumeracaoLote();

			int pagina = 0;
			try
			{ 
				bancoNumLoteOO.beginTransaction(6);
				emTransBaseOO = true;
				
				colecao = cadOO.busca();
				
				//o lote do EP e migrado junto, com a numeracao geral do dia
				NumerosLoteComponente loteEp = new NumerosLoteComponente(new ChaveString("EP"));
				// The value from getULGHoje is cast to int before being stored in the EP record.
				loteEp.setULEHoje((int)cadOO.getULGHoje());
				// Added to the collection busca returned, so the EP record goes through the same
				// insert loop as the others.
				colecao.add(loteEp);
				
				Iterator iterator = colecao.iterator();
				
				emTransBaseOO = false;
				bdRel.beginTransaction(7);
				bdRel.commitTransaction();
				// The object-base transaction ends here, after the EP record was built from cadOO.
				bancoNumLoteOO.commitTransaction();
				
				NumerosLoteComponente objeto = null;
				while (iterator.hasNext())
				{
					objeto = (NumerosLoteComponente)iterator.next();
					try
					{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							qtdIncl++;
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				if (emTransBaseOO)
				{
					try
					{
						bancoNumLoteOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_NUMERACAO_LOTE",e,emTransBaseOO,emTransBaseRel,bancoNumLoteOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE NUMERACAO LOTE");
	}

	/**
	 * Deletes every mapeamento lote banco, one transaction per record; as in
	 * excluiCadastroNumeracaoLote, any exception ends the loop. ET runs it first of all.
	 */
	private void excluiCadastroMapeamentoLoteBanco()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE MAPEAMENTO LOTE BANCO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
						
			IntRepositorioMapeamentoLoteBanco repRel =
					    FabricaDALGeral.getCadastroMapeamentoLoteBanco();
			
			Iterator iterator = repRel.busca().iterator();
			MapeamentoLoteBanco objeto = null;
			while(iterator.hasNext())
			{
				objeto = (MapeamentoLoteBanco) iterator.next();
				
					bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// The key is cast to ChaveString for this repository's exclui.
						repRel.exclui((ChaveString)objeto.getChave());
						qtdExcl++;
					bdRel.commitTransaction();
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_MAPEAMENTO_LOTE_BANCO",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE MAPEAMENTO LOTE BANCO");  
	}

	/**
	 * Copies every mapeamento lote banco, read under the same numeracao de lote banco handle as
	 * migraCadastroNumeracaoLote, with one relational transaction per object; MT runs it last.
	 */
	private void migraCadastroMapeamentoLoteBanco()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoNumeracaoLote bancoNumLoteOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE MAPEAMENTO LOTE BANCO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioMapeamentoLoteBanco repRel =
					    FabricaDALGeral.getCadastroMapeamentoLoteBanco();
			
			CadastroMapeamentoLoteBanco cadOO = concP2k.getCadastroMapeamentoLoteBanco();
			
			bancoNumLoteOO = concP2k.getCadastroBancoNumeracaoLote();

			int pagina = 0;
			try
			{ 
				bancoNumLoteOO.beginTransaction(6);
				emTransBaseOO = true;
				
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				
				bancoNumLoteOO.commitTransaction();
				emTransBaseOO = false;
				
				MapeamentoLoteBanco objeto = null;
				while (iterator.hasNext())
				{
					objeto = (MapeamentoLoteBanco)iterator.next();
					try
					{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							qtdIncl++;
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				if (emTransBaseOO)
				{
					try
					{
						bancoNumLoteOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_MAPEAMENTO_LOTE_BANCO",e,emTransBaseOO,emTransBaseRel,bancoNumLoteOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE MAPEAMENTO LOTE BANCO");
	}
}
