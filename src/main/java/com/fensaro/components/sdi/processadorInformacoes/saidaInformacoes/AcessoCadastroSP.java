/*
 * Serves registry records to a data-output consumer by turning numeric registry codes into calls
 * on the DAL factories FabricaDALGeral and FabricaDALEP. busca fetches one record by key,
 * buscaPorCadastro fetches one page of a whole registry, and the other public methods answer
 * filtered queries by store, change date or store and day. Paged lists copy the DAL result into an
 * ArrayList and cut out a block of tamBloco items, through fazPagina or identical inline code.
 * setTamanhoBloco must therefore be called with a positive size before any paged call. Within this
 * class, nivelSecao (loaded by the constructor) and secao are used only by separaSecoes.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.constantes.TabelaFormasRecebimento;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AcessoCadastroSP
	implements
		AcessoDadosSaida {
		
			/**
			 * Page size used by every paged query. It starts at 0, and with 0 each paged call
			 * computes fim equal to inicio and throws ExcecaoObjetoInexistente until
			 * setTamanhoBloco sets a positive value.
			 */
			private int tamBloco;
			/**
			 * Reused result holder for separaSecoes: it is cleared and refilled on each call, so a
			 * collection returned earlier changes when that method runs again.
			 */
			private Vector secao = new Vector();
			/**
			 * Level order that marks a mercadologico as a section. It is set in the constructor
			 * and stays 0 if the constant lookup fails.
			 */
			public int nivelSecao;
            /**
             * Key looked up in TabelaFormasRecebimento by the constructor; the description of that
             * constant is parsed as the section level.
             */
            public final static String NIVEL_SECAO = "NIVELSECAO";
			
			/**
			 * Single-record lookup. The registry code from chDados selects a private finder, which
			 * gets chDados.getChave(), and the found object is returned as a plain Object that
			 * callers must cast to the registry's type. Finder exceptions pass through unchanged,
			 * and a code with no case raises ExcecaoCadastroInvalido instead of returning null.
			 */
			public Object busca(ChaveDados chDados)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoCadastroInvalido {
				
				Object obj = null;
			
				CSIDebug.println("AcessoCadastroSP =====> busca()::chDados.getCadastro(): " + chDados.getCadastro());
				
					switch(chDados.getCadastro())
						{
						
	                          // Each case forwards only the key; the code itself is not passed on,
	                          // so two codes mapped to the same finder give identical results for
	                          // the same key.
	                          case 55:
	                              obj = buscaBanco(chDados.getChave());
	                              break;
	                          
	                        case 53:
								obj = buscaLoja(chDados.getChave());
							break;
							
						case 5:
							obj = buscaUsuario(chDados.getChave());
							break;
							
						case 6:
							obj = buscaFuncao(chDados.getChave());
							break;
							
						case 7:
							obj = buscaMercadologico(chDados.getChave());
							break;
							
						// Code 51 goes to buscaSecao, which reads the same mercadologico store as
						// code 7 and applies no section filter.
						case 51:
							obj = buscaSecao(chDados.getChave()); 
							break;
							
						case 8:
							obj = buscaNivelMercadologico(chDados.getChave()); 
							break;
							
						case 10:
							obj = buscaTipoProduto(chDados.getChave());
							break;


						case 15:
							obj = buscaEvento(chDados.getChave());
                            break;
						
						case 18:
							obj = buscaFormasRecebimento(chDados.getChave());
							break;							
						
						case 38:
							obj = buscaSituacaoComponente(chDados.getChave());
							break;							
							
						// Codes 36 and 146 both go to buscaTransacao, which requires the key to be
						// a ChaveTransacao.
						case 36:
							obj = buscaTransacao(chDados.getChave());
							break;
							
						// Codes 54 and 61 through 65 all resolve through buscaOpcaoMenu, so every
						// one of them reads the menu-option store.
						case 54:
							obj = buscaOpcaoMenu(chDados.getChave());
							break;
					        case 61:
					            obj = buscaOpcaoMenu(chDados.getChave());
					            break;
					        case 62:
					            obj = buscaOpcaoMenu(chDados.getChave());
					            break;
					        case 63:
					            obj = buscaOpcaoMenu(chDados.getChave());
					            break;
					        case 64:
					            obj = buscaOpcaoMenu(chDados.getChave());
                              break;
                          case 65:
                              obj = buscaOpcaoMenu(chDados.getChave());
                              break;
						
						case 146:
							obj = buscaTransacao(chDados.getChave());
							break;
							
						case 23:
							obj = buscaUnidadeEmbalagem(chDados.getChave());
							break;

						case 22:
							obj = buscaUnidadeQuantidade(chDados.getChave());
							break;

						case 34:
							obj = buscaConfComponente(chDados.getChave());
							break;

						case 33:
							obj = buscaGrupoComponente(chDados.getChave());
							break;
						
						case 12:
							obj = buscaCategoriaFiscal(chDados.getChave());
							break;
							
						case 40:
							obj = buscaLocalFiscal(chDados.getChave());
							break;
							
						case 41:
							obj = buscaFiguraFiscal(chDados.getChave());
							break;
							
						case 39:
							obj = buscaNaturezaOperacao(chDados.getChave());
							break;
							
						case 35:
							obj = buscaPercentualImpostoComCodigo(chDados.getChave());
							break;
							
						case 13:
							obj = buscaPlanoPagamento(chDados.getChave());
							break;
							
						case 19:
							obj = buscaLayoutImpressao(chDados.getChave());
							break;
							
						// Codes not listed above, including those that buscaPorCadastro accepts
						// such as 21, end here with ExcecaoCadastroInvalido.
						default: 
							CSIDebug.println("AcessoCadastroSP =====> busca() =====> new ExcecaoCadastroInvalido()");
							throw new ExcecaoCadastroInvalido();
						}
					
					CSIDebug.println("AcessoCadastroSP =====> busca() =====> Retorna o objeto");
					return obj;
				}

                    /**
                     * Each private single finder below passes the key straight to the matching DAL
                     * registry. Whether a missing record throws ExcecaoObjetoInexistente is
                     * decided by that registry.
                     */
                    private Banco buscaBanco(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
                        return FabricaDALGeral.getCadastroBanco().busca(ch);
                    }
                    		
                    		/**
                    		 * Loads every bank, copies the result into an ArrayList so that
                    		 * subList can be taken, and returns one page through fazPagina.
                    		 */
                    		public Collection buscaBancos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                    		List retorno = new ArrayList(FabricaDALGeral.getCadastroBanco().busca());
                    		
                    		return fazPagina(retorno,numPagina);
                    		}

	

				private CategoriaFiscal buscaCategoriaFiscal(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroCategoriaFiscal().busca(ch);
				}
		
				/**
				 * Same copy-then-page pattern as buscaBancos; an empty registry or a page past the
				 * end throws ExcecaoObjetoInexistente from fazPagina.
				 */
				public Collection buscaCategoriasFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroCategoriaFiscal().busca());
		
				return fazPagina(retorno,numPagina);
				}



				private ConfComponente buscaConfComponente(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroConfComponente().busca(ch);
				}
		
				public Collection buscaConfiguracoesComponentes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroConfComponente().busca());
		
				return fazPagina(retorno,numPagina);
				}


				private Eventos buscaEvento(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroEventos().busca(ch);
				}
		
				public Collection buscaEventos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroEventos().busca());
		
				return fazPagina(retorno,numPagina);
				}		


				private FiguraFiscal buscaFiguraFiscal(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroFiguraFiscal().busca(ch);
				}
		
				public Collection buscaFigurasFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroFiguraFiscal().busca());
		
				return fazPagina(retorno,numPagina);
				}

				/**
				 * Overload of the private key finder of the same name: an int argument selects
				 * this paged list of every receiving form, while a Chave selects the single
				 * lookup.
				 */
				public Collection buscaFormasRecebimento(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				
				List retorno = new ArrayList(FabricaDALGeral.getCadastroRecebimentos().busca());
		
				return fazPagina(retorno,numPagina);
				}

				/**
				 * Reached from busca for code 18; it shares its name with the paged list above and
				 * differs only by parameter type.
				 */
				private FormasRecebimento buscaFormasRecebimento(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroRecebimentos().busca(ch);
				}


				/**
				 * Functions are read from the user-profile registry (getCadastroPerfilUsuario),
				 * which is the source for both the single and the paged lookup.
				 */
				private Funcao buscaFuncao(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroPerfilUsuario().busca(ch);
				}
		
                public Collection buscaFuncoes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

                List retorno = new ArrayList(FabricaDALGeral.getCadastroPerfilUsuario().busca());
		
                return fazPagina(retorno,numPagina);
                }

				/**
				 * Scans every function in memory, not a page, and returns an ArrayList. Unlike the
				 * paged methods it returns an empty list instead of throwing when nothing matches.
				 */
				public Collection buscaFuncoesPorPeriodo(Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {				
				Iterator retorno = FabricaDALGeral.getCadastroPerfilUsuario().busca().iterator();
				
				ArrayList listaRetorno = new ArrayList();				
				Funcao func;
				
				while (retorno.hasNext()) {
					func = ((Funcao) retorno.next());
					Data dataUltAlter = ((ObjetoCadastro)func).getDataUltimaAlteracao();	
					// Items whose last-change date is null are skipped. The rest are kept only
					// when antesSemHora(dataInicial) and depoisSemHora(dataFinal) both hold for
					// that date, both compared without the time of day.
					if ((dataUltAlter != null) && dataUltAlter.antesSemHora(dataInicial) && dataUltAlter.depoisSemHora(dataFinal)) {
						listaRetorno.add(func);
					}
				}
				
				return listaRetorno;				
				}
				


				private GrupoComponente buscaGrupoComponente(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroGrupoComponente().busca(ch);
				}
		
				public Collection buscaGruposComponentes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroGrupoComponente().busca());
		
				return fazPagina(retorno,numPagina);
				}
                
                
				private Layout buscaLayoutImpressao(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroLayout().busca(ch);
				}
		
				public Collection buscaLayoutsImpressao(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroLayout().busca());
		
				return fazPagina(retorno,numPagina);
				}				

				public Collection buscaLocaisFiscais(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroLocalFiscal().busca());
		
				return fazPagina(retorno,numPagina);
				}
		
				private LocalFiscal buscaLocalFiscal(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroLocalFiscal().busca(ch);
				}		

				/**
				 * The key is cast to ChaveString before the DAL call, so passing any other Chave
				 * type fails with ClassCastException.
				 */
				private Loja buscaLoja(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					Loja retorno = null;
					CSIDebug.println("AcessoCadastroSP =====> buscaLoja()");		
					retorno = FabricaDALGeral.getCadastroLojas().busca((ChaveString)(ch));
					CSIDebug.println("AcessoCadastroSP =====> buscaLoja() =====> Buscou o objeto no banco de dados...");
					return retorno;
				}

				public Collection buscaLojas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					List retorno = new ArrayList(FabricaDALGeral.getCadastroLojas().busca());
	
				return fazPagina(retorno,numPagina);
				}
                
				private Mercadologico buscaMercadologico(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroMercadologico().busca(ch);
				}
		
				public Collection buscaMercadologicos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroMercadologico().busca());
		
				return fazPagina(retorno,numPagina);
				}
				
				/**
				 * Public single lookup that is not reachable through busca. The DAL result is cast
				 * to Moeda.
				 */
				public Moeda buscaMoeda(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
					return (Moeda) FabricaDALGeral.getCadastroMoeda().busca(ch);					
				}
				
                public Collection buscaMoedas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                List retorno = new ArrayList(FabricaDALGeral.getCadastroMoeda().busca());

                return fazPagina(retorno,numPagina);
                }

				private NaturezaOperacao buscaNaturezaOperacao(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroNaturezaOperacao().busca(ch);
				}
		
				public Collection buscaNaturezasOperacao(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroNaturezaOperacao().busca());
		
				return fazPagina(retorno,numPagina);
				}
		
				public Collection buscaNiveisMercadologicos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroNivelmercadologico().busca());
		
				return fazPagina(retorno,numPagina);
				}

				private NivelMercadologico buscaNivelMercadologico(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroNivelmercadologico().busca(ch);
				}
		
				/**
				 * Shared target of busca codes 54 and 61 through 65.
				 */
				private OpcaoMenu buscaOpcaoMenu(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroOpcaoMenu().busca(ch);
				}
		
				public Collection buscaOpcoesMenu(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroOpcaoMenu().busca());
		
				return fazPagina(retorno,numPagina);
				}						

	/**
	 * Same in-memory date filter as buscaFuncoesPorPeriodo, applied to menu options: null change
	 * dates are skipped and an empty result is returned as an empty list.
	 */
	public Collection buscaOpcoesMenuPorPeriodo(Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {				
				Iterator retorno = FabricaDALGeral.getCadastroOpcaoMenu().busca().iterator();
				
				ArrayList listaRetorno = new ArrayList();				
				OpcaoMenu opcao;
				
				while (retorno.hasNext()) {
					opcao = ((OpcaoMenu) retorno.next());
					Data dataUltAlter = ((ObjetoCadastro)opcao).getDataUltimaAlteracao();	
					if ((dataUltAlter != null) && dataUltAlter.antesSemHora(dataInicial) && dataUltAlter.depoisSemHora(dataFinal)) {
						listaRetorno.add(opcao);
					}
				}
				
				return listaRetorno;				
	}


				public Collection buscaPercentuaisImposto(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroPercentualImposto().busca());
		
				return fazPagina(retorno,numPagina);
				}										
		
				/**
				 * Reached from busca code 35; it reads the same percentual-imposto registry that
				 * buscaPercentuaisImposto pages.
				 */
				private PercentualImpostoComCodigo buscaPercentualImpostoComCodigo(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroPercentualImposto().busca(ch);
				}

				public Collection buscaPlanejamentosVendas(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroPlanejamentoVendas().busca());
		
				return fazPagina(retorno,numPagina);
				}																						
		
				/**
				 * Single sales-plan lookup; busca has no case that calls it.
				 */
				private PlanejamentoVendas buscaPlanejamentoVendas(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroPlanejamentoVendas().busca(ch);
				}

				/**
				 * Shared by buscaPlanoPagamento, which busca reaches for code 13.
				 */
				private PlanoPagamento buscaPlano(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroPlanosPagamento().busca(ch);
				}		

				private PlanoPagamento buscaPlanoPagamento(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return buscaPlano(ch);
				}
		
				public Collection buscaPlanos(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				List retorno = new ArrayList(FabricaDALGeral.getCadastroPlanosPagamento().busca());
		
				return fazPagina(retorno,numPagina);
				}

			
			/**
			 * Full-registry lookup by code, one page at a time. Each case calls the matching list
			 * method with numPagina, and the paging exceptions of that method propagate.
			 * dataTransacao is used only by code 36. A code with no case leaves objetos null, so
			 * this method returns null where busca would throw.
			 */
			public Collection buscaPorCadastro(int cadastro, int numPagina, Data dataTransacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
				
                Collection objetos = null;
				switch(cadastro){

						case 55 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Bancos...");
							objetos = buscaBancos(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Bancos ok!");
							break;	
                        
						case 12 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Categoria Fiscal...");
							objetos = buscaCategoriasFiscais(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Categoria Fiscal ok!");
							break;
							
						case 15 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Eventos...");
							objetos = buscaEventos(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Eventos ok!");
							break;	
							
						case 41 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Figura Fiscal...");
							objetos = buscaFigurasFiscais(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Figura Fiscal ok!");
							break;

						case 18:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca formas...");
							objetos = buscaFormasRecebimento(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca formas ok!");
							break;
							
						case 6:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca funcoes...");
							objetos = buscaFuncoes(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca funcoes ok!");
							break;	
                            
                        case 19:
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Layouts de Impressao...");
                            objetos = buscaLayoutsImpressao(numPagina);
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Layouts de Impressao ok!");
                            break;
							
						case 40 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Local Fiscal...");
							objetos = buscaLocaisFiscais(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Local Fiscal ok!");
							break;
                            
                        case 53 :
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Lojas...");
                            objetos = buscaLojas(numPagina);
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Lojas ok!");
                            break;								
	
						case 7: 
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca mercadologicos...");
							objetos = buscaMercadologicos(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca mercadologicos ok!");
							break;	
	


						case 8:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca niveis mercadologicos...");
							objetos = buscaNiveisMercadologicos(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca niveis mercadologicos ok!");
							break;
							
						case 54:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca opcoes menu...");
	                          objetos = buscaOpcoesMenu(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca opcoes menu ok!");
	                          break;
	                        
						case 35:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Percentual Imposto...");
							objetos = buscaPercentuaisImposto(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Percentual Imposto ok!");
							break;
							
						case 39:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Natureza Operacao...");
							objetos = buscaNaturezasOperacao(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Natureza Operacao ok!");
							break;
						
						case 13: 
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca planos...");
							objetos = buscaPlanos(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca planos ok!");
							break;
							
						// Code 51 pages the full mercadologico list, the same data that code 7
						// returns.
						case 51:		
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca secao...");
							objetos = buscaSecoes(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Secao ok!");
							break;									
		
						case 10:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Tipo de Produto...");
							objetos = buscaTiposProduto(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Tipo de Produto ok!");
							break;	
		  			// The date is only logged here before it is passed to buscaTransacoesVenda,
		  			// and the result of that call is returned as is.
		  			case 36:
						CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca transacoes de venda...");
						if (dataTransacao != null)			
							CSIDebug.println("\t\t=====> Data <> null..." + dataTransacao.toString());
						else CSIDebug.println("\t\t=====> Data \u00e9 null...");
						objetos = buscaTransacoesVenda(numPagina, dataTransacao);
	  					break;
	  					
						case 23 :
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Unidade Embalagem...");
							objetos = buscaUnidadesEmbalagem(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Unidade Embalagem ok!");
							break;	
										
						case 22:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Unidade Quantidade...");
							objetos = buscaUnidadesQuantidade(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Unidade Quantidade ok!");
							break;	
							
						case 34:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca ConfComponente...");
							objetos = buscaConfiguracoesComponentes(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca ConfComponente ok!");
							break;	

						case 33:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Grupo Componente...");
							objetos = buscaGruposComponentes(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Grupo Componente ok!");
							break;	
							
						case 5:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca usuarios...");
							objetos = buscaUsuarios(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca usuarios ok!");
							break;			
							
                        case 21:
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca moedas...");
                            objetos = buscaMoedas(numPagina);
                            CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca moedas ok!");
                            break;
                            
						// In this method code 64 lists sales plans, whereas busca maps the same
						// code to a menu-option lookup.
						case 64:
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Planejamento VEndas...");
							objetos = buscaPlanejamentosVendas(numPagina);
							CSIDebug.println("\t\t=====> AcessoCadastroSP.buscaPorCadastro() =====> busca Planejamento VEndas ok!");
							break;
	
				}
				return objetos;
			}
	
		
			/**
			 * Builds a daily validity from data and a summary key from the fixed value 9, that
			 * validity, the store and a null fourth part. The single DAL result is wrapped in a
			 * one-element Vector so callers get a Collection.
			 */
			public Collection buscaResumoMapaResumo(Data data, String loja) throws ExcecaoErroCAD ,ExcecaoObjetoInexistente{
				
				CSIDebug.println("#### AcessoCadastroSP :: buscaResumoMapaResumo() -> #### INICIO ####");
				Collection retorno = new Vector();
				ChaveResumo chave = null;
				VigenciaDiaria vigencia = null;
				vigencia = new VigenciaDiaria(data);
				chave = new ChaveResumo(9, vigencia, loja, null);
				retorno.add(FabricaDALEP.getCadastroResumoMapaResumoECF().busca(chave));			
				
				return retorno;
			}
		
		
			/**
			 * Delegates the whole date and store range to the summary registry; any paging or
			 * emptiness rule belongs to that DAL method.
			 */
			public Collection buscaResumoRecebimentos(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) throws ExcecaoErroCAD ,ExcecaoObjetoInexistente{
				
				CSIDebug.println("#### AcessoCadastroSP :: buscaResumoRecebimento() -> #### INICIO ####");
				
				return FabricaDALEP.getCadastroResumo().buscaResumosRecebimentosNoPeriodo(dataInicio, dataFim, lojaInicio, lojaFim);
			}	
		
		
				
				/**
				 * Despite its name it returns any mercadologico that matches the key, with no
				 * check on its level.
				 */
				private Mercadologico buscaSecao(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					CSIDebug.println("AcessoCadastroSP =====> buscaSecao(Chave)");
					return FabricaDALGeral.getCadastroMercadologico().busca(ch);
				}
		
				/**
				 * Pages the same unfiltered mercadologico list as buscaMercadologicos;
				 * separaSecoes is not applied here.
				 */
				public Collection buscaSecoes(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					List retorno = new ArrayList(FabricaDALGeral.getCadastroMercadologico().busca());
					return fazPagina(retorno,numPagina);
				}
		
				/**
				 * Requires a ChaveSituacaoComponente key and reads from FabricaDALEP rather than
				 * FabricaDALGeral.
				 */
				private SituacaoComponente buscaSituacaoComponente(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALEP.getCadastroSituacaoComponente().busca((ChaveSituacaoComponente)ch);
				}
		
				private TipoProduto buscaTipoProduto(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroTipoProduto().busca(ch);
				}
		
				/**
				 * Inline copy of the fazPagina paging. Example with a block size of 10 and 25
				 * types: page 3 gives inicio 20 and fim 25, so 5 items; page 4 gives inicio 30 and
				 * fim 25 and throws.
				 */
				public Collection buscaTiposProduto(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					List retorno = new ArrayList(FabricaDALGeral.getCadastroTipoProduto().busca());
					
					int inicio = (numPagina-1) * getTamanhoBloco();
					int fim = Math.min(retorno.size(), (inicio + getTamanhoBloco()));
					if (fim <= inicio) throw new ExcecaoObjetoInexistente();
						
					return retorno.subList(inicio, fim);				
				}
				
				/**
				 * The key must be a ChaveTransacao, and the lookup goes to the FabricaDALEP
				 * transaction registry.
				 */
				private Transacao buscaTransacao(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALEP.getCadastroTransacoes().busca((ChaveTransacao)ch);
				}

				/**
				 * Returns retorno as it stands, which is null.
				 */
				public Collection buscaTransacoesVenda(int numPagina, Data dataTransacoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					Collection retorno = null;
					
			
					return retorno;
				}

				/**
				 * Both unit finders return database constant types from FabricaDALGeral, reached
				 * from busca codes 23 and 22.
				 */
				private ConstanteBDUnidadeEmbalagem buscaUnidadeEmbalagem(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroUnidadeEmbalagem().busca(ch);
				}
		
				private ConstanteBDUnidadeQuantidadeProduto buscaUnidadeQuantidade(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroUnidadeQtdProduto().busca(ch);
				}
		
				/**
				 * Pages unit-of-packaging constants with the same arithmetic as fazPagina,
				 * including the throw once the page starts at or past the end.
				 */
				public Collection buscaUnidadesEmbalagem(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					List retorno = new ArrayList(FabricaDALGeral.getCadastroUnidadeEmbalagem().busca());
					
					int inicio = (numPagina-1) * getTamanhoBloco();
					int fim = Math.min(retorno.size(), (inicio + getTamanhoBloco()));
					if (fim <= inicio) throw new ExcecaoObjetoInexistente();
						
					return retorno.subList(inicio, fim);		
				}
		
				/**
				 * Same inline paging for quantity units; the returned subList is a view over the
				 * local ArrayList copy.
				 */
				public Collection buscaUnidadesQuantidade(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				
				List retorno = new ArrayList(FabricaDALGeral.getCadastroUnidadeQtdProduto().busca());
				
				int inicio = (numPagina-1) * getTamanhoBloco();
				int fim = Math.min(retorno.size(), (inicio + getTamanhoBloco()));
				if (fim <= inicio) throw new ExcecaoObjetoInexistente();
				return retorno.subList(inicio, fim);
				}
		
				/**
				 * Reached from busca code 5.
				 */
				private Usuario buscaUsuario(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALGeral.getCadastroUsuario().busca(ch);
				}

                /**
                 * Unlike the other paged lists, paging is done by the DAL: the block size and page
                 * number are passed to buscaPaginada, and nothing is copied here.
                 */
                public Collection buscaUsuarios(int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                    return FabricaDALGeral.getCadastroUsuario().buscaPaginada(getTamanhoBloco(), numPagina);
                }
     
                /**
                 * Loads every user and keeps those whose store codes contain loja, compared
                 * without regard to case. Each user is added at most once because the inner loop
                 * breaks on the first match. A null loja raises NullPointerException at the first
                 * comparison.
                 */
                public Collection buscaUsuariosPorLoja(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                    
                    List usuariosRetorno = new ArrayList();
                    Iterator itUsuarios = FabricaDALGeral.getCadastroUsuario().busca().iterator();
                    
                    while (itUsuarios.hasNext()) {            
                        Usuario usuario = (Usuario) itUsuarios.next();
                        
                        // getCodigoLojas is read through the ObjetoCadastro cast, and the loop
                        // expects it to return a non-null array.
                        String[] codsLojas = ((ObjetoCadastro)usuario).getCodigoLojas();
                        
                        for (int i = 0; i < codsLojas.length; i++) {
                            if( loja.equalsIgnoreCase(codsLojas[i]) ){
                                usuariosRetorno.add(usuario);
                                break;
                            }
                        }
                        
                        
                    }

					
                    // An empty match list is reported as ExcecaoObjetoInexistente, unlike the
                    // PorPeriodo methods above, which return an empty list.
                    if (usuariosRetorno.isEmpty()) {
                        throw new ExcecaoObjetoInexistente();
                    } else {
                        return usuariosRetorno;
                    }

                }

                /**
                 * Selects users with the same store match as buscaUsuariosPorLoja, breaking after
                 * the first matching code and throwing ExcecaoObjetoInexistente when no user
                 * matches.
                 */
                public Collection buscaUsuariosPorPeriodoLoja(String loja, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
                                
                    List usuariosRetorno = new ArrayList();
                    Iterator itUsuarios = FabricaDALGeral.getCadastroUsuario().busca().iterator();
                    
                    while (itUsuarios.hasNext()) {            
                        Usuario usuario = (Usuario) itUsuarios.next();
                        
                        String[] codsLojas = ((ObjetoCadastro)usuario).getCodigoLojas();
                        
                        for (int i = 0; i < codsLojas.length; i++) {
                            if( loja.equalsIgnoreCase(codsLojas[i]) ){
                                usuariosRetorno.add(usuario);
                                break;
                            }
                        }
                        
                        
                    }

					
                    if (usuariosRetorno.isEmpty()) {
                        throw new ExcecaoObjetoInexistente();
                    } else {
                        return usuariosRetorno;
                    }
                                

                }
				

				/**
				 * Read by every paged method at call time, so changing it between calls changes
				 * the page boundaries of later calls.
				 */
				public int getTamanhoBloco() {
					return tamBloco;
				}

				/**
				 * Filters a mercadologico collection down to sections, meaning the items whose
				 * level order equals nivelSecao. The returned collection is the shared secao
				 * field, not a new one.
				 */
				private Collection separaSecoes(Collection mercadologicos) throws ExcecaoObjetoInexistente{
					CSIDebug.println("AcessoCadastrosSP:separaSecoes:Nível do Mercadologico que é secao..."+nivelSecao);
					CSIDebug.println("AcessoCadastrosSP:separa "+mercadologicos.size());
					// Clearing first drops the previous call's sections, so the result holds only
					// matches from this input.
					secao.clear();
					Iterator iMerc = mercadologicos.iterator();
					while (iMerc.hasNext()) {
						Mercadologico mercad = (Mercadologico) iMerc.next();
						CSIDebug.println("Mercadológico "+mercad.getCodMercadologico()+" "+mercad.getDescricaoCompacta());
						// Each item must have a non-null level, since getNivel().getOrdemNivel()
						// is called on every element without a check.
						if (mercad.getNivel().getOrdemNivel()==nivelSecao) { 
							secao.add(mercad);
							CSIDebug.println("esse acima é Secao");
						}
					}
					
					CSIDebug.println("Estou retornando uma colecao de secoes de tam..."+secao.size());
					return secao;
				}
				/**
				 * Must be set to a positive size before any paged query. For example, 50 makes
				 * page 1 hold items 0 to 49 and page 2 items 50 to 99.
				 */
				public void setTamanhoBloco(int tamBloco) {
					this.tamBloco = tamBloco;
				}

				/**
				 * The key must be a CodGeral, and the product is read from the FabricaDALEP
				 * product registry.
				 */
				public ProdutoEP buscaProduto(Chave ch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
					return FabricaDALEP.getCadastroProduto().busca((CodGeral)ch);
				}

				/**
				 * Collects a store's payment transactions for one day that count as
				 * negotiated-account payments. It loads non-cancelled transactions of type 67
				 * through the DAL, keeps TransacaoPagamento instances, and for each payment info
				 * of type 1 adds the transaction when no payment item uses the form "CH PRE
				 * DATADO". It throws ExcecaoObjetoInexistente when nothing qualifies.
				 */
				public Collection buscaTransacoesPagamentoContaNegociada(String codLoja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
					CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- INICIO");
					Collection tranPagamentos = null;
					Vector tranContNegs = new Vector();
					try {
						// The type code 67 is passed as given; cancellation is also rechecked
						// below through the status string.
						tranPagamentos = FabricaDALEP.getCadastroTransacoes().buscaTransacoesPorLojaDataTipoNaoCanc(codLoja, data, 67);
						Iterator it = tranPagamentos.iterator();
						while(it.hasNext()){
							Transacao transacao = (Transacao)it.next();
							// The status is compared to the literal "cancelada", so getStatus must
							// not return null here.
							if (!transacao.getStatus().equals("cancelada")) {
								if(transacao instanceof TransacaoPagamento){
									CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- TRANSACAO PAGAMENTO");
									// Both enumerations are taken once per transaction. The item
									// enumeration is consumed while it is scanned, so it is walked
									// only as far as the first type-1 payment info needs.
									Enumeration enuTrans = ((TransacaoPagamento)transacao).elementosInformacoesPagamento();
									Enumeration recebimentos = ((TransacaoPagamento)transacao).elementosItensPagamento();
									while(enuTrans.hasMoreElements()){
										InformacoesPagamento infoPag = (InformacoesPagamento)enuTrans.nextElement();
										// Only payment infos of type 1 lead to the cheque check;
										// transactions with no such info are never added.
										if(infoPag.getTipoPagamento() == 1){
											boolean temChequePre = false;
											// Only ItemPagamento events are checked. The scan
											// stops at the first receiving whose printer form id
											// equals "CH PRE DATADO" regardless of case, and
											// getIdFormaImpressora must return a non-null value.
											while(recebimentos.hasMoreElements()){
												EventoTransacao evento = (EventoTransacao)recebimentos.nextElement();
												if(evento instanceof ItemPagamento){
													ItemPagamento itPgto = (ItemPagamento)evento;
													Recebimento receb = itPgto.getRecebimento();
													String idForma = receb.getIdFormaImpressora();
													CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- ID FORMA = " +
														idForma);
													if(idForma.equalsIgnoreCase("CH PRE DATADO")){
														temChequePre= true;
														CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- EH CONTA NEGOCIADA COM CHEQUE PRE");
														break;
													}
												}
											}
											// The transaction is added once for each type-1
											// payment info that finds no post-dated cheque.
											if(temChequePre == false){
												CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- EH CONTA NEGOCIADA");
												tranContNegs.add(transacao);
											}
										}
									}
								}
							}else {
								CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- TRANSACAO DE PAGAMENTO CANCELADA");
							}
						}
					}catch (ExcecaoObjetoInexistente e) {
						throw e;
					}catch (ExcecaoErroCAD e) {
						throw e;
					} 
					// An empty result is signalled with ExcecaoObjetoInexistente rather than an
					// empty Vector.
					if (tranContNegs.size() == 0){
							throw new ExcecaoObjetoInexistente();
					}
					CSIDebug.println("buscaTransacoesPagamentoContaNegociada --- FIM : "+tranContNegs.size());
					return tranContNegs;
				}
				
				/**
				 * Wraps the single day-closing transaction that the DAL finds for codLoja on
				 * dataIni in a one-element ArrayList.
				 */
				public Collection buscaTransacoesFechamentoPorLojaDatas(String codLoja, Data dataIni, Data dataFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
					Collection retorno = new ArrayList();
					retorno.add(FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja, dataIni));
					return retorno;
				}
				
				/**
				 * Returns the DAL's answer for codLoja and data with the fixed argument "0"; the
				 * method only reports a boolean and loads no transactions.
				 */
				public boolean consultaTransacoesAberturaPorLojaDatas(String codLoja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
					return FabricaDALEP.getCadastroTransacoes().consultaMovLojaDataComp(codLoja, data, "0");
				}
				
				/**
				 * Reads the section level from a constants table. If the constant is missing, the
				 * exception is only logged and nivelSecao stays 0. A description that is not an
				 * integer makes Integer.parseInt throw NumberFormatException out of the
				 * constructor.
				 */
				public AcessoCadastroSP() {
					try {
						nivelSecao = Integer.parseInt(TabelaFormasRecebimento.getConstante(NIVEL_SECAO).getDescricao());
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}
				}
				
                /**
                 * Cuts page numPagina, counted from 1, out of the list. Example with tamBloco 20
                 * and 45 items: page 3 gives inicio 40 and fim min(45, 60) = 45, so 5 items are
                 * returned; page 4 gives inicio 60 and fim 45 and throws.
                 */
                private Collection fazPagina(final List listaObjetos, final int numPagina) throws ExcecaoErroCAD,
                        ExcecaoObjetoInexistente {
                
                    // A page number below 1 makes inicio negative. When fim is still above it,
                    // subList then throws IndexOutOfBoundsException instead of
                    // ExcecaoObjetoInexistente.
                    final int inicio = (numPagina - 1) * getTamanhoBloco();
                    final int fim = Math.min(listaObjetos.size(), inicio + getTamanhoBloco());
                    // fim <= inicio covers an empty list, a page past the end and a block size of
                    // 0, and all three are reported as a missing object.
                    if (fim <= inicio) throw new ExcecaoObjetoInexistente();
                    // The result is a subList view backed by the caller's list. Structural changes
                    // to that list afterwards invalidate the returned page.
                    return listaObjetos.subList(inicio, fim);
                }
}
