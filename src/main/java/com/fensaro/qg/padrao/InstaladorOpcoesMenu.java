/*
 * Installs menu options into the registry store, with the first command-line argument choosing the
 * target. For the PDV target it loads the function list, makes sure a root "pdv" option exists,
 * and builds one final option per PDV state. Each state's option holds the access events of that
 * state's macro-operations that need authorization. It then saves the non-empty options, each with
 * an all-functions access entry at the front. All registries come from one
 * ConcentradorCadastrosP2K, which is created lazily unless set first with setConcentrador.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class InstaladorOpcoesMenu 
{
	/**
	 * Every registry lookup in this class goes through this instance; it stays null until
	 * getConcentrador builds a default or setConcentrador supplies one, so a concentrator set
	 * before instalarBase is the one used.
	 */
	ConcentradorCadastrosP2K concentradorCadastros = null;
	/**
	 * Holds the function collection fetched by instalarOpcoesMenuPDV and stays null until that
	 * method has loaded it.
	 */
	Collection funcoes = null;

	public InstaladorOpcoesMenu()
	{
	}

	/**
	 * Builds the concentrator on the first call and returns that same object on every later call,
	 * so all registries below are fetched from one concentrator.
	 */
	public ConcentradorCadastrosP2K getConcentrador()
	{
		if(concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosP2K();
		}
		return concentradorCadastros;
	}

	private static CSIBigDecimal getLimiteAutorizacaoPDV()
	{
		return new CSIBigDecimal("20000",2);
	}

	private void habilitaFuncoes(Collection colecao,AcessibilidadeEventos acessibilidadeEv)
		throws
			ExcecaoObjetoJaExistente
	{
		Iterator it = colecao.iterator();
		
		while(it.hasNext())
		{
			Funcao f = (Funcao)it.next();
			acessibilidadeEv.habilitaFuncao(f.getCodigo());
		}
	}
	
	/**
	 * Builds one fresh access entry with every function code in colecao enabled, then inserts it
	 * at index 0 of the option's access list, ahead of any event entries added before. Each
	 * element must be a Funcao or the cast fails; if habilitaFuncao throws
	 * ExcecaoObjetoJaExistente, the loop stops and the entry is never attached.
	 */
	private void habilitaFuncoes(Collection colecao,OpcaoMenu opc)
		throws
			ExcecaoObjetoJaExistente
	{
		Iterator it = colecao.iterator();
		AcessibilidadeEventos acessibilidadeEv = new AcessibilidadeEventos();
		
		while(it.hasNext())
		{
			Funcao f = (Funcao)it.next();
			acessibilidadeEv.habilitaFuncao(f.getCodigo());
		}
		
		opc.getAcessoOpcaoMenu().incluiElementoEm(acessibilidadeEv,0);
	}

	private void habilitaFuncoesComLimite(Collection colecao,AcessibilidadeEventos acessibilidadeEv,CSIBigDecimal limite)
		throws
			ExcecaoObjetoJaExistente
	{
		Iterator it = colecao.iterator();
		
		while(it.hasNext())
		{
			Funcao f = (Funcao)it.next();
			acessibilidadeEv.habilitaFuncaoComLimite(f.getCodigo(),limite);
		}
	}

	private void incluiOperacoes(OpcaoMenuFinal opcao, int tipoCadastro)
		throws
			ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##INICIO##");
		
		try
		{
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			
			try
			{
				// Evento de INCLUSÃO
				Eventos eventoIncluir = cadastroEventos.busca(new ChaveString(
						montaEvento("00","01",1,tipoCadastro)
					));
				
				AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
				acessoEventoIncluir.setEventos(eventoIncluir);
				
				if(funcoes!=null)
					habilitaFuncoes(funcoes,acessoEventoIncluir);

				// Evento de Alteracao
				Eventos eventoAlterar = cadastroEventos.busca(new ChaveString(
						montaEvento("00","01",3,tipoCadastro)
					));
				
				AcessibilidadeEventos acessoEventoAlterar = new AcessibilidadeEventos();
				acessoEventoAlterar.setEventos(eventoAlterar);
				
				if(funcoes!=null)
					habilitaFuncoes(funcoes,acessoEventoAlterar);
				
				// Evento de Exclusao
				Eventos eventoExcluir = cadastroEventos.busca(new ChaveString(
						montaEvento("00","01",2,tipoCadastro)
					));
				
				AcessibilidadeEventos acessoEventoExcluir = new AcessibilidadeEventos();
				acessoEventoExcluir.setEventos(eventoExcluir);
				
				if(funcoes!=null)
					habilitaFuncoes(funcoes,acessoEventoExcluir);
				
				// Evento de Busca
				Eventos eventoBuscar = cadastroEventos.busca(new ChaveString(
						montaEvento("00","01",4,tipoCadastro)
					));
				
				AcessibilidadeEventos acessoEventoBuscar = new AcessibilidadeEventos();
				acessoEventoBuscar.setEventos(eventoBuscar);
				
				if(funcoes!=null)
					habilitaFuncoes(funcoes,acessoEventoBuscar);
				
				// Agora os eventos a serem habilitados estao configurados.
				// Eh preciso adicionar as ponteiras das operaçoes na opcao de menu.
				opcao.incluiOperacao(acessoEventoIncluir);
				opcao.incluiOperacao(acessoEventoAlterar);
				opcao.incluiOperacao(acessoEventoExcluir);
				opcao.incluiOperacao(acessoEventoBuscar);

			}
			catch (Exception f)
			{
				f.printStackTrace();
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Erro no carregamento das operacoes das opcoes de menu finais.")
				);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##FIM##");
	}

	private void instalarOpcoesMenuGESCOM()
		throws
			ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##INICIO##");
	}

	private void instalarOpcoesMenuPDV()
		throws
			ExcecaoErroCAD
	{
		System.out.println("#### instalarOpcoesMenuPDV() ##INICIO##");
		
		try
		{
			CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();
			getConcentrador().getCadastroEventos();
			getConcentrador().getCadastroEstadosMacroOperacoes();
			
			// The function list is read in its own transaction on the products registry and
			// committed before the operations transaction opens, so this method never holds both
			// open together.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(6);
				Collection colecao = getConcentrador().getCadastroFuncoes().buscaPorDescricao
									("",new ParametrosInternacionalizacao());
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			funcoes = colecao;
			
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			
			Collection estados = getConcentrador().getCadastroEstadosPDV().busca();
			
			// Slot 0 holds the root pdv option and slots 1 to n hold one option per state, so
			// three states give an array of length four.
			OpcaoMenu opcoes[] = new OpcaoMenu[estados.size()+1];
			opcoes[0]=null;
			
			try
			{
				// An existing root is reused; otherwise it is created and saved at once, before
				// any state option is built with it as parent.
				opcoes[0] = cadastroOpcoes.busca(new ChaveString("pdv"));
			}
			catch(ExcecaoObjetoInexistente e)
			{
				opcoes[0] = new OpcaoMenu("pdv");
				opcoes[0].setDescricaoAcesso("PDV");
				cadastroOpcoes.inclui(opcoes[0]);
			}
			
			Iterator iter = estados.iterator();
			int indice = 1;
			int cont = 0;
			while(iter.hasNext())
			{
				// inicio ensures the state's option is fetched or created only on the first
				// macro-operation, so each state gets a single option object however many macros
				// it has.
				boolean inicio=true;
				EstadoPDV estado = (EstadoPDV)iter.next();
				try
				{
					Collection estMacros = getConcentrador().getCadastroEstadosMacroOperacoes().buscaPorEstadoInicial(estado.getEstado());
					System.out.println("> Estado:"+MensagensClient.getDescricao(estado.getEstado()));
					Iterator iterMacros = estMacros.iterator();
					while(iterMacros.hasNext())
					{
						EstadoMacroOperacao estMacro = (EstadoMacroOperacao)iterMacros.next();
						if(inicio)
						{
							try
							{
								opcoes[indice] = cadastroOpcoes.busca(new ChaveString(estado.getEstado()));
							}
							catch(ExcecaoObjetoInexistente ex) 
							{
								// A state with no stored option gets a new final option under the
								// root.
								opcoes[indice] = new OpcaoMenuFinal(opcoes[0], estado.getEstado());
							}
							opcoes[indice].setDescricaoAcesso(MensagensClient.getDescricao(estado.getEstado()));
							inicio = false;
						}
						// Only macros whose current state is this state and that need
						// authorization count toward cont; existeElemento keeps their events from
						// being added twice. Any other macro has its events removed if present,
						// which matters for an option loaded from the store.
						if((estMacro.getEstadoAtual().getEstado().equals(estado.getEstado())) && (estMacro.isPrecisaAutorizar()))
						{
							cont++;
							System.out.println(" "+cont+">> inserindo EstadoMacro:"+estMacro.getDescricaoMacroOperacao());
							AcessibilidadeEventos acessoEv = estMacro.getAcessibilidadeEventos();
							// Entries with no access object or no events are only logged and
							// neither added nor removed.
							if((acessoEv != null) && (acessoEv.getEventos() != null))
							{
								if(!((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().existeElemento(acessoEv))
									((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().incluiElemento(acessoEv);
							}
							else
								System.out.println(" *** EstadoMacro - ALGO ERRADO -> acessoEv:"+acessoEv);
						}
						else
						{
							AcessibilidadeEventos acessoEv = estMacro.getAcessibilidadeEventos();
							if((acessoEv != null) && (acessoEv.getEventos() != null))
							{
								if(((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().existeElemento(acessoEv))
								{
									System.out.println(" "+cont+">> removendo EstadoMacro:"+estMacro.getDescricaoMacroOperacao());
									((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().excluiElemento(acessoEv);
								}
							}
							else
								System.out.println(" *** EstadoMacro - ALGO ERRADO -> acessoEv:"+acessoEv);
						}
					}
					// A state with no authorizing macro is deleted from the root's submenu by key
					// and its slot cleared, so the save loop skips it.
					if(cont == 0)
					{
						opcoes[0].getSubmenu().deleta(opcoes[indice].getChave());
						opcoes[indice]=null;
					}
					// indice advances only when the macro lookup succeeded; when
					// buscaPorEstadoInicial throws, the next state reuses the same slot. Example:
					// states A, B, C with 2 authorizing macros, a failed lookup and 1 authorizing
					// macro fill slots 1 and 2 and leave slot 3 null.
					indice++;
					cont = 0;
					System.out.println("");
				}
				catch(ExcecaoObjetoInexistente inexistente)
				{
					// Estado sem macro-operacoes: fica fora do menu.
				}
			}
			System.out.println("");
			System.out.println("");
			// Every non-null slot, the root included, is passed to inclui; habilitaFuncoes follows
			// inclui in the same try, so only an option that was just saved gets the all-functions
			// entry.
			for(int i=0;i<opcoes.length;i++)
				if(opcoes[i] != null)
				{
					System.out.print(">> opcao do menu "+opcoes[i].getDescricaoAcesso());
					
					try
					{
						cadastroOpcoes.inclui(opcoes[i]);
						
						habilitaFuncoes(colecao,opcoes[i]);
						
						System.out.println(" - INSERIDO");
						
					}
					//Fim try
					catch(ExcecaoObjetoJaExistente e)
					{
							// Reached when inclui finds the option already stored, and also when
							// habilitaFuncoes throws the same exception, so one message covers
							// both cases.
							System.out.println(" - JA EXISTE");
					}
					//Fim catch
				}
			// The operations transaction is committed only when the whole save loop finished
			// without a thrown exception.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		}//Fim try
		catch (ExcecaoCADFatal e)
		{
			// These four registry exceptions are passed unchanged as the cause of ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}//Fim catch
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}//Fim catch
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}//Fim catch
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}//Fim catch
		catch (ExcecaoP2k f)
		{
			CSIDebug.println(f);
			// Remaining ExcecaoP2k cases are written to CSIDebug and replaced by
			// ExcecaoLocal("EX15"), so the caller never receives the original exception.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
		}//Fim catch
		System.out.println("#### instalarOpcoesMenuPDV() ##FIM##");
		
	}

	private void instalarOpcoesMenuSP()
		throws
			ExcecaoErroCAD
	{
	}

	/**
	 * Builds the key as componente, "01", operacao, "000" and cadastro, padding each part shorter
	 * than four characters with '0' through StringUtil.completaString; with no part over four
	 * characters the key is 4+2+4+3+4 = 17 long, and tipoOperacao 3 supplies "3" padded to four.
	 * Types missing from the IntConstantesLote lists end in ExcecaoLocal("Evento
	 * Invalido!!!!!!!").
	 */
	private String montaEvento(String tipoComponente, String grupoOperacoes, int tipoOperacao, int tipoCadastro)
		throws
			ExcecaoLocal
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##INICIO##");
				
		try
		{
			String evento = null;
				Vector op = IntConstantesLote.getTiposOperacao();
				Vector cad = IntConstantesLote.getTiposCadastro();
				grupoOperacoes = "01";
				// Valida Parametros.
				if(!op.contains(new Integer(tipoOperacao )))
					throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
				
				if(!cad.contains(new Integer(tipoCadastro)))
					throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
				
				int maxComp = 4;
				int maxOp = 4;
				int maxCad = 4;
				String componente = tipoComponente;
				
				if (componente.length() < maxComp)
					componente = StringUtil.completaString(componente, maxComp, '0', true);
				
				String operacao = (new Integer(tipoOperacao)).toString();
				
				if (operacao.length() < maxOp)
					operacao = StringUtil.completaString(operacao, maxOp, '0', true);
				
				String cadastro = (new Integer(tipoCadastro)).toString();
				
				if (cadastro.length() < maxCad)
					cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
				
				evento = componente + grupoOperacoes + operacao + "000" + cadastro;
				CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##FIM##");
				return evento;
		}
		catch (ExcecaoNaoLocal e)
		{
				throw new ExcecaoLocal("Evento Invalido!!!!!!!");
		}//Fim catch
	}
	
	public void setConcentrador(ConcentradorCadastrosP2K novoConcentrador)
	{
		concentradorCadastros = novoConcentrador;
	}

	/**
	 * Values 1, 2 and 3 select the SP, PDV and GESCOM installers; any other value only writes the
	 * start and end debug lines.
	 */
	public void instalarBase(int opcao) throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorOpcoesMenu.instalarBase() ##INICIO##");
		if (opcao ==1)
		{
			CSIDebug.println ("\tInstalando Opcoes de menu SP");
			instalarOpcoesMenuSP();
		}
		else if (opcao== 2)
		{
			CSIDebug.println("\tInstalando Opcoes para PDV");
			instalarOpcoesMenuPDV();
		}
		else if (opcao == 3)
		{
			CSIDebug.println("\tInstalando Opcoes do GESCOM");
			instalarOpcoesMenuGESCOM();
		}//Fim if ... elseif
		CSIDebug.println("#### InstaladorOpcoesMenu.instalarBase() ##FIM##");
	}

	/**
	 * Only an exact first argument of 1, 2 or 3 runs an installation; no argument or any other
	 * value prints the parameter list instead. Any Throwable is printed, and System.exit(0)
	 * follows in every case.
	 */
	public static void main(String[] args)
	{
		try
		{
			String opcao ="";
			if (args.length >0)
			{
				opcao = args[0];
				if (opcao.equals("1") || opcao.equals("2") || opcao.equals("3"))
				{
					InstaladorOpcoesMenu instaladorOpcoesMenu = new InstaladorOpcoesMenu();
					instaladorOpcoesMenu.instalarBase(Integer.parseInt(opcao));
				}
				else
					opcao = "0";//Forca a exibir o menu.
			}//Fim if
			if(opcao.equals("0") || opcao.equals(""))
			{
				CSIDebug.println("Parametros");
				CSIDebug.println("1 - Menu do SP");
				CSIDebug.println("2 - Menu do PDV");
				CSIDebug.println("3 - Menu do GESCOMP");
			}//Fim if
		}//Fim try
		catch (Throwable e)
		{
			e.printStackTrace();
		}//Fim catch
		System.exit(0);
	}
}
