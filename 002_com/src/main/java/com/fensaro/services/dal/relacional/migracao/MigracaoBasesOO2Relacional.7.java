/*
 * Copies registry data from an object-oriented store, reached through a ConcentradorCadastrosP2K,
 * into a relational base: menu options, component configurations, events, forms of receipt,
 * functions, component groups and currencies. Most migra methods follow one pattern. The whole
 * collection is read inside a short OO transaction that is committed before any writing. Each item
 * is then inserted in its own relational transaction, and duplicates are counted and rolled back.
 * The counts and elapsed time go to escreveRelatorioMigracao, and the emTransBaseOO/emTransBaseRel
 * flags tell trataErrrosMigracao which transactions were still open when a failure happened.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioEventos;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MigracaoBasesOO2Relacional {
	
	/**
	 * Shared by every migra method as the source of the OO registries and of the OO bank objects
	 * whose transactions wrap each read.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();

	/**
	 * Inclui (ou atualiza, se ja existir) a opcao de menu na base relacional e,
	 * recursivamente, todas as suas sub-opcoes.
	 * @param opcaoRaiz
	 */
	private void incluiTodaRaiz(OpcaoMenu opcaoRaiz) throws Exception {
		
		// coloca opcao raiz
		ConjuntoOpcaoMenu opcoesMenu = opcaoRaiz.getSubmenu();
		// Both the parent and the submenu may be null, so each is checked before use; a null
		// submenu is logged as zero branches.
		CSIDebug.println("--> incluindo opcao menu: " + opcaoRaiz.getChaveString() + 
		          "  PAI: " +  ( opcaoRaiz.getOpcaoPai() == null ? "null" : opcaoRaiz.getOpcaoPai().getCodigo() ) + 
		          ", qtd ramos: " + ( opcoesMenu == null ? 0 : opcoesMenu.tamanho() ) );
		// Insert is tried first; ExcecaoObjetoJaExistente switches to atualiza, so running the
		// migration again updates existing options instead of failing. Any other exception leaves
		// this method and stops the whole recursion.
		try {
	
			FabricaDALEP.getCadastroOpcaoMenu().inclui(opcaoRaiz, "P2K", "MigracaoBasesOO2Relacional",null,null);
			CSIDebug.println("--> opcao menu incluida com sucesso: " + opcaoRaiz.getChaveString());

		} catch ( ExcecaoObjetoJaExistente e ) {
			CSIDebug.println("--> opcao menu ja cadastrada: " + opcaoRaiz.getChaveString() + ", atualiza ");
			FabricaDALEP.getCadastroOpcaoMenu().atualiza(opcaoRaiz, "P2K", "MigracaoBasesOO2Relacional",null,null);
		}
		
		// se tem opcoes sub-menus, coloca elas recursivamente...
		if( opcoesMenu != null && opcoesMenu.tamanho() > 0 ) {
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

	    // The flags are set right after each beginTransaction and cleared after the matching
	    // commit, so the error handler can tell which side still has an open transaction.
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
				// The iterator is taken before the OO commit and consumed after it, so the
				// relational writes never run while the OO transaction is open.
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
						// One relational transaction per item means a duplicate rolls back only
						// that item and the loop goes on. Any other exception leaves the loop with
						// emTransBaseRel still true and reaches the outer Throwable handler.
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
					// Reset after every item so the next item starts with the flag clear, whether
					// it was committed or rolled back.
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
			// Elapsed time is shown in seconds with fractions; for example, 2500 ms becomes 2.5.
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1)/1000.0) + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			
		} catch ( Throwable e ) {
			// Throwable also catches Errors, so no failure in one registry escapes this method,
			// and the closing line below is always written.
			trataErrrosMigracao("CADASTRO_CONF_COMPONENTE", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO_CONF_COMPONENTE");
	}
	
	/**
	 * Este metodo transfere os cadastros de eventos da base OO para a base relacional
	 */
	private void migraCadastroEvento() {
		
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoOperacoes bancoOO = null;
		// Same read-then-insert-per-item pattern, but there is no ExcecaoObjetoInexistente catch
		// here: such an exception goes straight to trataErrrosMigracao.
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
				    // The description is cut to its first 50 characters; a 73-character text keeps
				    // characters 0 to 49. The change is made on the object itself through
				    // setDescricao before it is inserted.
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
	    
	    // Functions are migrated in two passes because a function may point to a superior that has
	    // not been inserted yet. The first pass inserts every function with no superior, and the
	    // second sets the superior column directly with SQL.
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
			
			// Unlike the other methods, the whole first pass shares one relational transaction.
			// Duplicates are only counted, with no rollback, so earlier inserts stay in the same
			// transaction.
			bdRelacional.beginTransaction(7);
			emTransBaseRel = true;
			
			// inclui sem a(s) funcao(oes) superior(es)...
			while ( iterator.hasNext() ) {
				
				Funcao funcao = (Funcao) iterator.next();
				// The superior is cleared on the object before inclui, so the inserted row carries
				// no superior reference.
				funcao.setFuncaoSuperior(null);
				try {
				    
					repRel.inclui( funcao, "P2K", "MigracaoBasesOO2Relacional", null, null);
					qtdIncl++;					
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes += 1;
				}
			}
			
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
			    
			    // The physical bank name is looked up under the key BANCO_EP of the DalRelacional
			    // configuration, and this lookup is repeated on every iteration.
			    String bancoFisico = new ConstantesConfiguracao("DalRelacional").getDescricao("BANCO_EP");			    
				Funcao funcao = (Funcao) iterator.next();
				
				// acesso direto ao banco de dados via JDBC
				Connection con = null;
				PreparedStatement ps= null;
				
				boolean deuErro = false;				
				try {
				    				    
					// The update bypasses the repository and uses a JDBC connection from
					// AcopladorBDRelacional, opened with the same value 7 that is passed to the
					// relational beginTransaction calls.
					con = AcopladorBDRelacional.getMyInstance().getMyConnection(7,bancoFisico,"BANCO_EP");
					
					// Functions with no superior are skipped; for the others, the superior's key
					// string is written into COD_PERFIL_SUP of the row whose CODIGO_PERFIL matches
					// this function's key.
					if ( funcao.getFuncaoSuperior() != null ) {
					    
						ps = con.prepareStatement("UPDATE PERFIL SET COD_PERFIL_SUP = ? WHERE CODIGO_PERFIL = ?");
						ps.setString(1, funcao.getFuncaoSuperior().getChaveString());
						ps.setString(2, funcao.getChaveString());
						int regAft = ps.executeUpdate();
						// When zero rows are affected, no row exists for this function's key. This
						// is only printed and is not raised as an error.
						if ( regAft <= 0)
						    System.out.println("FUNCAO A SER ATUALIZADA NAO FOI INCLUIDA: " + funcao.getChaveString());						
					}					
				} catch ( Throwable e ) {
					// On the first failure the error is reported with the relational flag only and
					// the loop stops. The commit after the loop still runs for the updates made
					// before it.
					deuErro = true;
					trataErrrosMigracao("CADASTRO_FUNCAO", e, emTransBaseRel);
					break;
				} finally {
				    // The statement is closed on every iteration, whether or not it succeeded, and
				    // errors on close are ignored.
				    if( ps != null ) {
				        try {
				            ps.close();
				        } catch ( Exception e ) {				            
				        }
				    }
				}
			}
			
			// This commit ends the relational transaction opened for the second pass, and the
			// counts reported afterwards come from the first pass only.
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
			// Same per-item pattern as the other registries. With no ExcecaoObjetoInexistente
			// catch, any exception from the read or from an insert other than a duplicate goes to
			// trataErrrosMigracao.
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
					// The rollback is guarded by the flag, which at this point is always true
					// because it is set right after beginTransaction.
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
}
