package com.fensaro.components;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeEventosComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDesconto;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GerenciadorAutorizacoes
{

	private static final String MENSAGEM2 = "GERAUT01";
	/**
	 * Keys passed to MensagensPDV.getDescricao; the fetched text is prefixed to an authorizer
	 * function's description to build the card-number and registration prompts.
	 */
	private static final String PEDE_NUM_FISCAL = "PDV74";
	private static final String PEDE_MAT_FISCAL = "PDV75";
	protected static final String SENHA_EXPIRADA = "PDV180";
	
	/**
	 * Movement date of the component, captured at the start of every public entry point except
	 * processaAutorizacao(es); getDataMovimento returns it, and it is null before the first such
	 * call.
	 */
	private Data dataComponente;
	/**
	 * Password validity date of a user who was read. The function-based entry points set it once
	 * that user's expiry check has passed, and leUsuarioMacroFlat sets it only when the user is
	 * granted. It keeps its previous value when a call returns early.
	 */
	private Data dataExpiraSenha;		

	/**
	 * Asks the event accessibilities, through verificaAcessoFuncaoComLimite, whether the function
	 * whose key is given may perform the event with this value; the comparison against any limit
	 * happens inside that call.
	 */
	protected boolean limiteFuncaoOk(AcessibilidadeEventos acesso, ChaveString chave, CSIBigDecimal valor)
	{
		boolean consulta = false;
		CSIBigDecimal limite = null;
		
		consulta = acesso.verificaAcessoFuncaoComLimite(chave.getValor(), valor);
		
		return consulta;
	}

	/**
	 * Processa a autorizacao de um unico acesso com o valor informado.
	 */
	public AutorizacaoUsuario processaAutorizacao(AcessibilidadeEventos acesso,
			boolean precisaAutorizacao, CSIBigDecimal valor,
			Usuario usuario)
	{
		// Wraps the single accessibility and its value into one AcessibilidadeEventosComLimite and
		// delegates to the array overload. The result follows the same rules: it is granted only
		// if the user's function passes the limit check for that value, or if no authorization is
		// needed.
		AcessibilidadeEventosComLimite acessoComLimite = new AcessibilidadeEventosComLimite(valor, acesso);
		
		return processaAutorizacao(new AcessibilidadeEventosComLimite[]{ acessoComLimite }, precisaAutorizacao, usuario);
	}

	/**
	 * Retorna as acessibilidades comuns a todos os acessos, incluindo sempre a do administrador.
	 */
	protected VetorCSI getAcessibilidade(AcessibilidadeEventosComLimite[] conjAcessos)
	{
		// Builds an intersection in two passes. The first pass collects every profile of every
		// event, keyed by function code, so a later duplicate replaces an earlier one. The second
		// pass keeps only the codes that every event accepts through verificaAcessoFuncao.
		// Example: event A allowing functions 5 and 7 and event B allowing 7 yield {7} plus "2".
		// The array must not be null, because its length is read directly; an empty array yields
		// only "2".
		VetorCSI acessos = new VetorCSI();
		
		int tamanho = conjAcessos.length;
		Hashtable perfis = new Hashtable(); // cada chave sera' o codigo de uma funcao
		
		for (int i = 0 ; (i < tamanho) ; ++i)
		{
			AcessibilidadeEventosComLimite acesso = conjAcessos[i];
			Enumeration aux = acesso.getAcessibilidadeEventos().getAcessibilidade().elementos();
			
			// para cada perfil com acessibilidade no conjunto de eventos
			while (aux.hasMoreElements())
			{
				AcessibilidadeOpcao perfil = (AcessibilidadeOpcao)aux.nextElement();
				perfis.put(perfil.getFuncao(), perfil);
			}
		}

		// A code survives only if the AND over all events stays true; the profile stored for it is
		// whichever object the first pass left in the table.
		Enumeration aux = perfis.keys();
		CSIDebug.println("          **** perfis: ");
		while ( aux.hasMoreElements() )
		{
			String perfil = (String) aux.nextElement(); // funcao
			boolean todos = true; // todosTemAcesso a funcao

			for ( int i = 0; i < tamanho; ++i )
			{
				AcessibilidadeEventosComLimite acesso = conjAcessos[ i ];
				todos = todos && acesso.getAcessibilidadeEventos().verificaAcessoFuncao( perfil );
			}
			
			if ( todos == true )
			{
				CSIDebug.println("          >> " + perfil);
				acessos.incluiElemento( ( AcessibilidadeOpcao ) perfis.get( perfil ) );
			}
		}
		
		// Permitir todos os acessos do Administrador.
		AcessibilidadeOpcao adm = new AcessibilidadeOpcao("2"); // funcao do administrador
		// Appended after the intersection, so the result is never empty and the administrator
		// function is always a candidate, even when no event lists it.
		if (acessos.existeElemento(adm) == false)
			acessos.incluiElemento(adm);

		return acessos;
	}

	/**
	 * Grants when precisaAutorizacao is false, or when every entry passes the limit check for the
	 * user's current function. Either way the user's internal code is recorded as autorizador.
	 */
	public AutorizacaoUsuario processaAutorizacao(AcessibilidadeEventosComLimite[] conjAcessoComLimite,
			boolean precisaAutorizacao, Usuario usuario)
	{
		AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
		// Deve autorizar ?
		if (precisaAutorizacao)
		{
			// eh um conjunto de funcoes ?
			boolean autorizado = false;
			int tamanho = conjAcessoComLimite.length;

			// An empty array leaves autorizado false, so a required authorization over no events
			// is refused.
			if (tamanho > 0)
			{
				autorizado = true;
				for (int i = 0; i < tamanho ; i++)
				{
					AcessibilidadeEventosComLimite acessoComLimite = conjAcessoComLimite[ i ];

					// O limite de desconto da funcao exercida e' aplicado as acessibilidades.
					Funcao funcao = usuario.getFuncaoExercida();
					CSIBigDecimal valor = null;

					CSIDebug.println( "com.fensaro.components.GerenciadorAutorizacoes :: processaAutorizacao() :: funcao " + funcao  );
					CSIBigDecimal limite = CSIBigDecimal.getZero();
					
					if ( funcao instanceof FuncaoComDesconto )
					{
						// The limit is the function's maximum discount; a function that is not a
						// FuncaoComDesconto keeps a zero limit and skips the rewrite.
						limite = ((FuncaoComDesconto) funcao).getDescontoMaximo();
						
						VetorCSI acessos =  acessoComLimite.getAcessibilidadeEventos().getAcessibilidade();
						AcessibilidadeOpcao acesso = null;
						
						if ( acessos != null )
						{
							// Replaces each option in place with an AcessibilidadeComLimite that
							// carries the same function code and the discount limit. Removing and
							// reinserting at position j keeps the size and order unchanged, so the
							// loop index stays valid.
							for ( int j = 0; j < acessos.tamanho(); j++ )
							{
								acesso = ( AcessibilidadeOpcao ) acessos.buscaPelaPosicao( j );
								acessos.excluiEm( j );
								acesso = new AcessibilidadeComLimite( acesso.getFuncao(), limite );
								
								acessos.incluiElementoEm( acesso, j );
							}
							
							// If there were no options to rewrite, a single option for the user's
							// own function code with the limit is inserted.
							if ( acessos.tamanho() == 0 )
							{
								CSIDebug.println( "com.fensaro.components.GerenciadorAutorizacoes :: processaAutorizacao() :: Inserindo acessibilidade Default" );
								acesso = new AcessibilidadeComLimite( funcao.getCodigo(), limite );
								acessos.incluiElemento( acesso );
							}

						}
						else
						{
							CSIDebug.println( "com.fensaro.components.GerenciadorAutorizacoes :: processaAutorizacao() :: Criando conjunto de acessibilidade e inserindo acessibilidade Default" );
							acessos = new VetorCSI();
							acesso = new AcessibilidadeComLimite( funcao.getCodigo(), limite );
							acessos.incluiElemento( acesso );
						}

					}


					
					// tipo 0: desconto maximo em percentual
					if ( ( funcao instanceof FuncaoComDesconto ) && ( ( (FuncaoComDesconto) funcao ).getTipoDescontoMaximo() == 0) )
						valor = acessoComLimite.getValorPercentual();
					else 
						valor = acessoComLimite.getValor();

					// The value chosen above is the entry's percentage when the function's maximum
					// discount is of type 0, and its absolute value otherwise; for example, 10
					// percent is checked instead of the amount it represents. A missing value
					// becomes zero, so it is checked as no discount at all.
					if (valor == null)
					{
						valor = CSIBigDecimal.getZero();	
					}


					CSIDebug.println( "com.fensaro.components.GerenciadorAutorizacoes :: processaAutorizacao() :: limite " + limite );
					CSIDebug.println( "com.fensaro.components.GerenciadorAutorizacoes :: processaAutorizacao() :: valor " + valor );
	

					// This is a short-circuit AND: once an entry fails, later entries still get
					// the rewrite but skip the limit call. The function key is cast to
					// ChaveString, so getChave must return one.
					autorizado = autorizado && limiteFuncaoOk( acessoComLimite.getAcessibilidadeEventos(), (ChaveString)funcao.getChave(), valor );
				}
			}
			// The evaluated user is recorded even when the result is a refusal; callers look at
			// the flag, not the autorizador, to tell grant from refusal apart.
			autorizacao.setAutorizador(usuario.getCodigoInterno());
			autorizacao.setRequerAutorizacao(autorizado);

			return autorizacao;
		}
		else
		{
			// No authorization needed: the call grants as the given user without consulting any
			// limit.
			autorizacao.setAutorizador(usuario.getCodigoInterno());
			autorizacao.setRequerAutorizacao(true);
			return autorizacao;
		}
	}

	/**
	 * Returns true only when the array is non-empty and every event's accessibility accepts the
	 * function's key. The loop stops at the first refusal; for example, three events where the
	 * second refuses give false after two checks.
	 */
	protected boolean verificaAcessoFuncao(AcessibilidadeEventosComLimite[] conjAcessos, Funcao funcao)
	{
		boolean autorizado = false;
		int tamanho = conjAcessos.length;
		int i = 0;

		if (tamanho > 0)
		{

			autorizado = true;
			
			// todos os elementos precisam autorizar o usuario
			while (i < tamanho && autorizado)
			{
				AcessibilidadeEventosComLimite acesso = conjAcessos[i];
				autorizado = autorizado && acesso.getAcessibilidadeEventos().verificaAcessoFuncao(funcao.getChaveString());

				++i;
			}
		}

		return autorizado;
	}

	protected boolean verificaAcessoUsuario(AcessibilidadeEventosComLimite[] conjAcessos, Usuario usuario)
	{
		// The user is judged solely by the function currently exercised.
		return verificaAcessoFuncao(conjAcessos, usuario.getFuncaoExercida());
	}

	/**
	 * Returns one authorization per event. If the logged user's function accepts every event, each
	 * entry is checked against that user's limits, and if any entry is refused another user is
	 * prompted for. Otherwise, or with no logged user, a candidate function is chosen only to
	 * label the prompt, and the entered user is evaluated. Returns null when no user is entered;
	 * throws ExcecaoSenhaExpirada for an expired password and ExcecaoNaoLocal when the product
	 * bank cannot be reached.
	 */
	public AutorizacaoUsuario[] autorizacoes( Usuario usuario, AcessibilidadeEventosComLimite[] conjAcessosComLimite, boolean precisaAutorizador,
											  Componente componente, String descMac, GerenciadorUsuario gerUsuario  )
		throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		dataComponente = componente.getDataMovimento();
		int tamanho = 0;

		if ( conjAcessosComLimite != null )
			tamanho = conjAcessosComLimite.length;

		new ChaveEstadoMacroOperacaoFlat(	componente.getEstadoMacroOperacao().getChaveEstadoMacroOperacao().getEstadoAtual().getChaveString(),
											componente.getEstadoMacroOperacao().getChaveEstadoMacroOperacao().getMacroOperacao() );

		// One slot per event; the slots are filled by processaAutorizacoes on the paths below.
		AutorizacaoUsuario[] autorizacao = new AutorizacaoUsuario[tamanho];

		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();
		componente.getConfiguracao().getParametroInternacionalizacao();

		// With no logged user, autorizar stays true, so an authorizer is always prompted for.
		boolean autorizar = true;
		if (usuario != null)
		{
			autorizar = !verificaAcessoUsuario(conjAcessosComLimite, usuario);
		}

		CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> usuario " + usuario );
		CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> tem acesso " + !autorizar );

		// Computed before branching because both the candidate search and the has-access branch
		// use it; it always contains at least the administrator function.
		VetorCSI acessos = getAcessibilidade(conjAcessosComLimite);

		// Se o usuario nao tem acesso, procura um autorizador
		if (autorizar)
		{
			CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> autorizar");

			CADBancoProdutos cadBanco;
			try
			{
				// A local failure while reaching the product bank is rethrown as ExcecaoNaoLocal
				// before any user is prompted.
				cadBanco = concCadComponente.getCadastroBancoProdutos();				 
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoNaoLocal(e);
			} 
			
			Funcao funcao = null;
			Funcao funcaoSup = null;
			String desc = "";
			Collection usuarios = null;
			
			// Procura um superior do usuario que tenha acesso e possua usuarios
			if (usuario != null)
			{
				CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> 2");
				// Climbs from the user's immediate superior. The first function that accepts every
				// event and has at least one user supplies the prompt description, and the climb
				// stops there. Example: the user is in C; C's superior B refuses an event; B's
				// superior A accepts all events and has users; the prompt names A.
				funcaoSup = (Funcao)usuario.getFuncaoExercida().getFuncaoSuperior();
				while (funcaoSup != null)
				{
					// buscar acessos da funcao
					boolean supAutorizado = verificaAcessoFuncao(conjAcessosComLimite, funcaoSup);
					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> usuario sup cod " + funcaoSup.getCodigo() + " autorizado " + supAutorizado );
					if (supAutorizado)
					{
						usuarios = buscaUsuariosPorFuncao(funcaoSup.getChave(),  componente);
						if ((usuarios != null) && (!usuarios.isEmpty()))
						{
							desc = funcaoSup.getDescricao();
							CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> desc = " + desc);
							// Cleared so the lower-function search below is skipped; the prompt
							// and the user read happen either way.
							autorizar = false;
							break;
						}
						else
						{
							funcaoSup = funcaoSup.getFuncaoSuperior();
						}
					}
					else
					{
						funcaoSup = funcaoSup.getFuncaoSuperior();
					}
				}
			}

			// se nao encontrou autorizador procura uma funcao inferior
			if (autorizar)
			{
				CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> nao encontrou superior que autorize");

				Enumeration enumeration = acessos.elementos();
				AcessibilidadeOpcao acess = null;
				ChaveString codigoFuncao = null;
				funcaoSup = null;
				Chave chave = null;
				
				// Fallback when no superior qualified. Each common-accessibility function code is
				// loaded from the register and mapped to its depth, which is the number of
				// superiors above it; a function whose chain goes through S1 and then S2 has depth
				// 2. Codes missing from the register are left out.
				Hashtable funcoesQuantSup = new Hashtable();
				int superiores = 0;

				while (enumeration.hasMoreElements())
				{
					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> buscando superiores");
					acess = (AcessibilidadeOpcao)enumeration.nextElement();
					codigoFuncao = new ChaveString(acess.getFuncao());
					funcao = buscaFuncao(codigoFuncao,  componente);
					if (funcao != null)
					{
						funcaoSup = funcao.getFuncaoSuperior();
		
						while (funcaoSup != null)
						{
							++superiores;
							funcaoSup = funcaoSup.getFuncaoSuperior();
						}
						funcoesQuantSup.put(funcao, new Integer(superiores));
						superiores = 0;
					}
				}


				Enumeration funcoes = funcoesQuantSup.keys();
				Funcao fAux = null;
				Funcao funcaoMaisInf = null;
				int maior = 0;
				Enumeration quantSup = funcoesQuantSup.elements();

				// Pairs each function with its depth by advancing keys() and elements() of the
				// same unmodified table together, and keeps the deepest function that has users.
				// Because the test is >=, a tie goes to the one enumerated later. If no candidate
				// has users, desc stays empty and the prompt carries no function name.
				while (quantSup.hasMoreElements())
				{
					superiores = ((Integer)quantSup.nextElement()).intValue();
					fAux = (Funcao)funcoes.nextElement();
					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> perfil inferior=" + fAux.getChaveString() + " quant=" + superiores);
					if (superiores >= maior)
					{
						usuarios = buscaUsuariosPorFuncao(fAux.getChave(), componente);
						if ((usuarios != null) && (!usuarios.isEmpty()))
						{
							maior = superiores;
							funcaoMaisInf = fAux;
						}
					}
				}
				if (funcaoMaisInf != null)
				{
					desc = funcaoMaisInf.getDescricao();
					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> desc = " + desc);
				}
			}

			CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> perfil selecionado " + desc);
			// The prompts are set on gerUsuario before leUsuario is called; each one combines a
			// message text with the chosen function description.
			gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao(PEDE_NUM_FISCAL) + desc);
			gerUsuario.setMsgMatricula(MensagensPDV.getDescricao(PEDE_MAT_FISCAL) + desc);
			Usuario user = gerUsuario.leUsuario( componente, descMac, null );
			
			// No user was entered: the whole call returns null instead of an array, so callers
			// must handle null.
			if (user == null)
			{
				CSIDebug.println(">>>>> usuario null ");
				return null;
			}
			
			// The password is checked before the entered user is evaluated, so an expired password
			// raises ExcecaoSenhaExpirada instead of producing refusals.
			if ( user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()) )
			{
				throw new ExcecaoSenhaExpirada();
			}
				
			CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes - user.getChaveString() = " + user.getChaveString());

			// The entered user is evaluated per event with their own function's limits; whether
			// they rank above the logged user is not checked here.
			autorizacao = processaAutorizacoes( conjAcessosComLimite, precisaAutorizador, user );
		}
		else // Se tem autorizacao tambem deve testar se o cara realmente tem acesso
//			A verificacao deve ocorrer pois o cara pode ter uma opcao valida e
//			todas as outras nao
		{
			CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> nao autorizar");

			// The logged user's own password is checked before the limits, so an expired password
			// stops the call even though the user has access to every event.
			if ( acessos.elementos().hasMoreElements() )
			{
				// Verifica se a senha do usuario esta expirada
				if (usuario.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()))
				{
					throw new ExcecaoSenhaExpirada();
				}
					
				CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes - usuario.getChaveString() = " + usuario.getChaveString());

				// Each event is rechecked against the logged user's discount limits, since
				// accepting the function does not by itself put the value within the limit.
				autorizacao = processaAutorizacoes( conjAcessosComLimite, precisaAutorizador, usuario );
				// verifica se alguma autorizacao foi negada
				boolean naoRequerAutorizacao = false;
				// Stops at the first entry whose flag is false; a single refusal sends the whole
				// set to another user.
				for (int i = 0; ((i < tamanho) && (!naoRequerAutorizacao)) ; i++)
				{
					naoRequerAutorizacao = !autorizacao[i].getRequerAutorizacao();
				}

				if (naoRequerAutorizacao)
				{
					// eu preciso ir no funcao superior ao usuario logado e obter um usuario que seja superior 

					CADBancoProdutos cadBanco;
					try
					{
						cadBanco = concCadComponente.getCadastroBancoProdutos();			 
					}
					catch (ExcecaoLocal e)
					{
						throw new ExcecaoNaoLocal(e);
					}
					
					Funcao funcao = null;
					Funcao funcaoSup = null;
					ChaveString codigoFuncao = null;
					Chave chave = null;
					String desc = "";
					
					Collection usuarios = null;
					
					// Procura um superior do usuario que tenha acesso e possua usuarios
					if (usuario != null)
					{
						// Same superior climb as in the branch for a user without access.
						funcaoSup = (Funcao)usuario.getFuncaoExercida().getFuncaoSuperior();

						while (funcaoSup != null)
						{
							// buscar acessos da funcao
							boolean supAutorizado = verificaAcessoFuncao(conjAcessosComLimite, funcaoSup);
							CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> usuario sup cod " + funcaoSup.getCodigo() + " autorizado " + supAutorizado );
							if (supAutorizado)
							{
								usuarios = buscaUsuariosPorFuncao(funcaoSup.getChave(),  componente);
								if ((usuarios != null) && (!usuarios.isEmpty()))
								{
									desc = funcaoSup.getDescricao();
									autorizar = false;
									break;
								}
								else
								{
									funcaoSup = funcaoSup.getFuncaoSuperior();
								}
							}
							else
							{
								funcaoSup = funcaoSup.getFuncaoSuperior();
							}
						}
					}
	
			// se nao encontrou autorizador procura uma funcao inferior
					if (autorizar)
					{
						Enumeration enumeration = acessos.elementos();
						AcessibilidadeOpcao acess = null;
						codigoFuncao = null;
						funcaoSup = null;
						chave = null;
				
						Hashtable funcoesQuantSup = new Hashtable();
						int superiores = 0;
						while (enumeration.hasMoreElements())
						{
							acess = (AcessibilidadeOpcao)enumeration.nextElement();
							codigoFuncao = new ChaveString(acess.getFuncao());
							funcao = buscaFuncao(codigoFuncao, componente);
							
							if (funcao != null)
							{
								funcaoSup = funcao.getFuncaoSuperior();
		
								while (funcaoSup != null)
								{
									++superiores;
									funcaoSup = funcaoSup.getFuncaoSuperior();
								}
		
								funcoesQuantSup.put(funcao, new Integer(superiores));
								superiores = 0;
							}
						}


						Enumeration funcoes = funcoesQuantSup.keys();
						Funcao fAux = null;
						Funcao funcaoMaisInf = null;
						int maior = 0;
				
						Enumeration quantSup = funcoesQuantSup.elements();
						while (quantSup.hasMoreElements())
						{
							superiores = ((Integer)quantSup.nextElement()).intValue();
							fAux = (Funcao)funcoes.nextElement();
							CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> perfil inferior=" + fAux.getChaveString() + " quant=" + superiores);
							if (superiores >= maior)
							{
								usuarios = buscaUsuariosPorFuncao(fAux.getChave(),  componente);
								if ((usuarios != null) && (!usuarios.isEmpty()))
								{
									maior = superiores;
									funcaoMaisInf = fAux;
								}
							}
						}
						if (funcaoMaisInf != null)
						{
							desc = funcaoMaisInf.getDescricao();
						}
					}

					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes -> perfil selecionado " + desc);
					gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao(PEDE_NUM_FISCAL) + desc);
					gerUsuario.setMsgMatricula(MensagensPDV.getDescricao(PEDE_MAT_FISCAL) + desc);
					Usuario user = gerUsuario.leUsuario( componente, descMac, null );
			
					if (user == null)
					{
						CSIDebug.println(">>>>> usuario null ");
						return null;
					}
					if (user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()))
						throw new ExcecaoSenhaExpirada();
				
					CSIDebug.println("GerenciadorAutorizacoes :: autorizacoes - user.getChaveString = " + user.getChaveString());
					// The user read here replaces the logged user for every event, including the
					// events the logged user had already passed.
					autorizacao = processaAutorizacoes( conjAcessosComLimite, precisaAutorizador, user );
				}
			}
			else
			{
				for (int i = 0; i < tamanho; ++i)
				{
					autorizacao[i].setAutorizador(usuario.getCodigoInterno());
					autorizacao[i].setRequerAutorizacao(true);
				}
			}
		}
				
		return autorizacao;
	}

	/**
	 * Loads a function by key from the function register inside a product-bank transaction.
	 * Returns null, after a rollback, when the function does not exist. Register failures are
	 * rolled back and rethrown as ExcecaoErroCAD, and local failures while reaching the bank
	 * become ExcecaoNaoLocal. The key must be a ChaveString.
	 */
	protected Funcao buscaFuncao(Chave chave, Componente componente) throws ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;
		Funcao funcao = null;
		
		try
		{
			cadBanco = concCadComponente.getCadastroBancoProdutos();				 
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
			funcao = concCadComponente.getCadastroFuncoes().busca((ChaveString)chave);
			concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			try
			{
				// Rollback failures are swallowed, so the caller sees the original outcome: either
				// null or the rethrown error.
				concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
		}
		catch ( ExcecaoCAD e )
		{
			try
			{
				concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
			throw new ExcecaoErroCAD( e );
		}
		catch (ExcecaoNaoLocal e)
		{
			throw e;
		}
		
		return funcao;
	}

	/**
	 * Lists the users of a function inside a transaction, passing the internationalization
	 * parameter to the register. A missing function yields null, which callers treat like an empty
	 * collection. Local failures are rolled back and wrapped in ExcecaoNaoLocal; non-local ones
	 * are rolled back and rethrown.
	 */
	protected Collection buscaUsuariosPorFuncao(Chave chave, Componente componente) throws ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;
		Collection usuarios = null;
		
		try
		{
			cadBanco = concCadComponente.getCadastroBancoProdutos();			 
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			cadBanco.beginTransaction(6);
			usuarios = concCadComponente.getCadastroUsuarios().buscaPorFuncao((ChaveString)chave, componente.getConfiguracao().getParametroInternacionalizacao() );
			cadBanco.commitTransaction();
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
			throw e;
		}
		return usuarios;
	}

	/**
	 * Processa uma autorizacao para cada acesso do conjunto.
	 */
	public AutorizacaoUsuario[] processaAutorizacoes(AcessibilidadeEventosComLimite[] conjAcessoComLimite,
			boolean precisaAutorizacao, Usuario usuario)
	{
		int tamanho = 0;

		if ( conjAcessoComLimite != null )
			tamanho = conjAcessoComLimite.length;

		// Each event is evaluated alone by wrapping it in a one-element array, so, unlike the
		// array overload of processaAutorizacao, one failing event does not refuse the others. A
		// null array yields an empty result.
		AutorizacaoUsuario[] autorizacao = new AutorizacaoUsuario[tamanho];

		for (int i = 0; i < tamanho; i++)
		{	
			autorizacao[i] = processaAutorizacao(new AcessibilidadeEventosComLimite[]{conjAcessoComLimite[i]} , precisaAutorizacao, usuario  );
		}
		
		return autorizacao;

	}

	public Data getDataMovimento()
	{
		return dataComponente;
	}
	

	public Data getDataValidadeSenha()
	{
		return dataExpiraSenha;
	}

	protected boolean validaLojaUsuario(Usuario usuario)
	{
		// Looks for the store code configured under "codigoLoja" among the user's associated
		// stores, ignoring case. A user with no associations (ExcecaoObjetoInexistente) or with no
		// match yields false.
		boolean achou = false;

		try
		{

			Enumeration lojasAssociadas = usuario.getLojasAssociado();

			String loja = ConstantesLoja.getDescricao("codigoLoja");
			CSIDebug.println("GerenciadorAutorizacoes::validaLojaUsuario::Loja - " + loja);

			String temp;

			while ( lojasAssociadas.hasMoreElements() )
			{
				temp = ( String ) lojasAssociadas.nextElement();

				if ( temp.equalsIgnoreCase( loja ) )
				{
					achou = true;
					break;
				}

			}
		}
		catch (ExcecaoObjetoInexistente eoi)
		{}

		CSIDebug.println("GerenciadorAutorizacoes::validaLojaUsuario::Resposta - " + achou);

		return achou;
	}

	/**
	 * Authorizes against one function key. If the logged user exercises that function, they become
	 * the authorizer without any prompt. Otherwise another user is read: they are granted when
	 * their function is that key or ranks above it according to the register, and refused
	 * otherwise, with that user still recorded. Returns null when the function is unknown, the key
	 * or the logged user is null, or no user is entered.
	 */
	public AutorizacaoUsuario autorizacaoSoPorFuncao( Usuario usuario, String autorizador, PDV componente, String descMac,
													  GerenciadorUsuario gerUsuario )
		throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao -  INICIO ");
		
		dataComponente = componente.getDataMovimento();
		AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;
		componente.getConfiguracao().getParametroInternacionalizacao();

		String descFuncao = "";
		// Looked up first so its description can label the prompts; an unknown key ends the call
		// with null before anything is shown.
		Funcao funcao = buscaFuncao( new ChaveString(autorizador), componente );
		
		if (funcao != null)
		{
			descFuncao = descFuncao + (funcao.getDescricao() == null ? "" : funcao.getDescricao());
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - função do autorizador = " + descFuncao);

			gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao( PEDE_NUM_FISCAL ) + descFuncao );
			gerUsuario.setMsgMatricula(MensagensPDV.getDescricao( PEDE_MAT_FISCAL ) + descFuncao );

			if ((autorizador != null) && (usuario != null))
			{
				if   (usuario.getFuncaoExercida().getChaveString().equals(autorizador))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(true);
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do usuario = funcao do autorizador");
					
					return autorizacao;
				}
			
				Usuario user = gerUsuario.leUsuario( componente, descMac, null );

				if (user == null)
				{
					CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - usuario null ");
					return null;
				}
				
				// An expired password aborts with ExcecaoSenhaExpirada before the function check,
				// so such a user is never recorded as autorizador.
				if (user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()) )
				{
					throw new ExcecaoSenhaExpirada();
				}
					
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao::Senha expirada em: " + user.getDataFinalValidadeSenha());
				// Stored even if the function check below refuses this user.
				dataExpiraSenha = user.getDataFinalValidadeSenha();				
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do usuario = " + usuario.getFuncaoExercida().getChaveString());
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do autorizador = " + usuario.getFuncaoExercida().getChaveString());
				
				if (user.getFuncaoExercida().getChaveString().equals(autorizador))
				{
					autorizacao.setAutorizador(user.getCodigoInterno());
					autorizacao.setRequerAutorizacao(true);
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: autorizacao ok");
				}
				else
				{
					boolean eSuperior = false;
					try
					{
						cadBanco = concCadComponente.getCadastroBancoProdutos();
					}
					catch (ExcecaoLocal e)
					{
						throw new ExcecaoNaoLocal(e);
					}
					
					try
					{
						concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
						// getESuperior reports whether the entered user's function ranks above the
						// required one. A missing record leaves eSuperior false, so the user is
						// refused; other register errors propagate as ExcecaoErroCAD.
						eSuperior = concCadComponente.getCadastroFuncoes().getESuperior((ChaveString)user.getFuncaoExercida().getChave(), new ChaveString(autorizador));
						concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
					}
					catch ( ExcecaoObjetoInexistente e )
					{
						try
						{
							concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
						}
						catch ( ExcecaoCAD e1 )
						{
						}
					}
					catch ( ExcecaoCAD e )
					{
						try
						{
							concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
						}
						catch ( ExcecaoCAD e1 )
						{
						}
						throw new ExcecaoErroCAD( e );
					}
					catch (ExcecaoNaoLocal e)
					{
						throw e;
					} 

					if (eSuperior)
					{
						CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: perfil usuário superior a perfil autorizador");
						autorizacao.setAutorizador(user.getCodigoInterno());
						autorizacao.setRequerAutorizacao(true);
					}
					else
					{
						CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: perfil usuário NÃO é superior ao perfil autorizador");
						// A refusal still names the entered user as autorizador; only the flag
						// marks the denial.
						autorizacao.setAutorizador(user.getCodigoInterno());
						autorizacao.setRequerAutorizacao(false);
					}
				}
			}
			else
			{
				CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - autorizador ou usuário null ");
				return null;
			}
		}
		else
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - não achou função do autorizador ");
			return null;
		}

		
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao -  FIM ");

		return autorizacao;
	}




	/**
	 * Makes the same decision as autorizacaoSoPorFuncao, but reads the other user through
	 * leUsuarioLc. That call receives the card-number prompt text just set on gerUsuario, instead
	 * of a macro description.
	 */
	public AutorizacaoUsuario autorizacaoSoPorFuncaoLcOff( Usuario usuario, String autorizador, PDV componente,
														   GerenciadorUsuario gerUsuario )
		throws ExcecaoSenhaExpirada, ExcecaoNaoLocal, Exception
	{
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao -  INICIO ");
		
		dataComponente = componente.getDataMovimento();
		AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;
		componente.getConfiguracao().getParametroInternacionalizacao();

		String descFuncao = "";
		Funcao funcao = buscaFuncao( new ChaveString(autorizador), componente );
		
		if (funcao != null)
		{
			descFuncao = descFuncao + (funcao.getDescricao() == null ? "" : funcao.getDescricao());
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - função do autorizador = " + descFuncao);

			gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao( PEDE_NUM_FISCAL ) + descFuncao );
			gerUsuario.setMsgMatricula(MensagensPDV.getDescricao( PEDE_MAT_FISCAL ) + descFuncao );

			if ((autorizador != null) && (usuario != null))
			{
				if   (usuario.getFuncaoExercida().getChaveString().equals(autorizador))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(true);
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do usuario = funcao do autorizador");
					
					return autorizacao;
				}
			
				// The card-number text is taken back from gerUsuario, so the setters above must
				// run before this read.
				Usuario user = gerUsuario.leUsuarioLc( componente, null, gerUsuario.getMsgNumCartao() );

				if (user == null)
				{
					CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - usuario null ");
					return null;
				}
				
				if (user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()) )
				{
					throw new ExcecaoSenhaExpirada();
				}
					
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao::Senha expirada em: " + user.getDataFinalValidadeSenha());
				dataExpiraSenha = user.getDataFinalValidadeSenha();				
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do usuario = " + usuario.getFuncaoExercida().getChaveString());
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: funcao do autorizador = " + usuario.getFuncaoExercida().getChaveString());
				
				if (user.getFuncaoExercida().getChaveString().equals(autorizador))
				{
					autorizacao.setAutorizador(user.getCodigoInterno());
					autorizacao.setRequerAutorizacao(true);
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: autorizacao ok");
				}
				else
				{
					boolean eSuperior = false;
					try
					{
						cadBanco = concCadComponente.getCadastroBancoProdutos();
					}
					catch (ExcecaoLocal e)
					{
						throw new ExcecaoNaoLocal(e);
					}
					
					try
					{
						concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
						// Same superiority test and register error handling as in
						// autorizacaoSoPorFuncao.
						eSuperior = concCadComponente.getCadastroFuncoes().getESuperior((ChaveString)user.getFuncaoExercida().getChave(), new ChaveString(autorizador));
						concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
					}
					catch ( ExcecaoObjetoInexistente e )
					{
						try
						{
							concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
						}
						catch ( ExcecaoCAD e1 )
						{
						}
					}
					catch ( ExcecaoCAD e )
					{
						try
						{
							concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
						}
						catch ( ExcecaoCAD e1 )
						{
						}
						throw new ExcecaoErroCAD( e );
					}
					catch (ExcecaoNaoLocal e)
					{
						throw e;
					} 

					if (eSuperior)
					{
						CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: perfil usuário superior a perfil autorizador");
						autorizacao.setAutorizador(user.getCodigoInterno());
						autorizacao.setRequerAutorizacao(true);
					}
					else
					{
						CSIDebug.println("GerenciadorAutorizacao::autorizacaoSoPorFuncao:: perfil usuário NÃO é superior ao perfil autorizador");
						autorizacao.setAutorizador(user.getCodigoInterno());
						autorizacao.setRequerAutorizacao(false);
					}
				}
			}
			else
			{
				CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - autorizador ou usuário null ");
				return null;
			}
		}
		else
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao - não achou função do autorizador ");
			return null;
		}

		
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao -  FIM ");

		return autorizacao;
	}


	/**
	 * Always prompts for a user; there is no shortcut for a logged user. The entered user is
	 * granted when their function is "2" or ranks above it according to the register. Returns null
	 * if "2" is not in the register or no user is entered.
	 */
	public AutorizacaoUsuario autorizacaoAdministrador(PDV componente,
			String descMac, GerenciadorUsuario gerUsuario) throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoAdministrador -  INICIO ");
		
		String autorizador = "2"; // funcao do administrador
		
		dataComponente = componente.getDataMovimento();
		AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;

		String descFuncao = "";
		Funcao funcao = buscaFuncao( new ChaveString(autorizador), componente );
		
		if (funcao != null)
		{
			descFuncao = descFuncao + (funcao.getDescricao() == null ? "" : funcao.getDescricao());
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoAdministrador - função do autorizador = " + descFuncao);

			gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao( PEDE_NUM_FISCAL ) + descFuncao );
			gerUsuario.setMsgMatricula(MensagensPDV.getDescricao( PEDE_MAT_FISCAL ) + descFuncao );

			Usuario user = gerUsuario.leUsuario( componente, descMac, null );

			if (user == null)
			{
				CSIDebug.println("GerenciadorAutorizacoes::autorizacaoAdministrador - usuario null ");
				return null;
			}
			
			if (user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()) )
			{
				throw new ExcecaoSenhaExpirada();
			}
				
			CSIDebug.println("GerenciadorAutorizacao::autorizacaoAdministrador::Senha expirada em: " + user.getDataFinalValidadeSenha());
			dataExpiraSenha = user.getDataFinalValidadeSenha();				
			
			if (user.getFuncaoExercida().getChaveString().equals(autorizador))
			{
				autorizacao.setAutorizador(user.getCodigoInterno());
				autorizacao.setRequerAutorizacao(true);
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoAdministrador:: autorizacao ok");
			}
			else
			{
				boolean eSuperior = false;
				try
				{
					cadBanco = concCadComponente.getCadastroBancoProdutos();
				}
				catch (ExcecaoLocal e)
				{
					throw new ExcecaoNaoLocal(e);
				}
				
				try
				{
					concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
					eSuperior = concCadComponente.getCadastroFuncoes().getESuperior((ChaveString)user.getFuncaoExercida().getChave(), new ChaveString(autorizador));
					concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
				}
				catch ( ExcecaoObjetoInexistente e )
				{
					try
					{
						concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
					}
					catch ( ExcecaoCAD e1 )
					{
					}
				}
				catch ( ExcecaoCAD e )
				{
					try
					{
						concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
					}
					catch ( ExcecaoCAD e1 )
					{
					}
					throw new ExcecaoErroCAD( e );
				}
				catch (ExcecaoNaoLocal e)
				{
					throw e;
				} 

				// Either way the entered user is recorded; only the flag distinguishes a grant
				// from a refusal.
				if (eSuperior)
				{
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoAdministrador:: perfil usuário superior a perfil autorizador");
					autorizacao.setAutorizador(user.getCodigoInterno());
					autorizacao.setRequerAutorizacao(true);
				}
				else
				{
					CSIDebug.println("GerenciadorAutorizacao::autorizacaoAdministrador:: perfil usuário NÃO é superior ao perfil autorizador");
					autorizacao.setAutorizador(user.getCodigoInterno());
					autorizacao.setRequerAutorizacao(false);
				}
			}
		}
		else
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoAdministrador - não achou função do autorizador ");
			return null;
		}

		
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoSoPorFuncao -  FIM ");

		return autorizacao;
	}

/**
 * Autoriza a transação caso a função do usuário ou uma de suas superiores esteja entre as funções
 * autorizadoras (lista separada por vírgulas).
 * Caso contrário oferece uma tela para a entrada do Autorizador e valida a senha e função.
 */

	public AutorizacaoUsuario autorizacaoFuncoesParametrizadas(
			Usuario usuario, String autorizadores, PDV componente,
			String descMac, GerenciadorUsuario gerUsuario) throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas -  INICIO ");
		dataComponente = componente.getDataMovimento();
		AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		CADBancoProdutos cadBanco;

		componente.getConfiguracao().getParametroInternacionalizacao();

		// A logged user is required, because the search for an authorizing function starts from
		// their function.
		if (usuario == null)
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas - autorizador ou usuário null ");
			return null;
		}
		String descFuncao = "";
		Funcao funcaoAutorizadora = null;
		// The user's function is reloaded from the register by key, so the membership test and the
		// climb below start from the register's record.
		Funcao funcao = buscaFuncao( new ChaveString(usuario.getFuncaoExercida().getChaveString()), componente );
		
		if (funcao == null)
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas - função null ");
			return null;
		}
	
		// Se o usuário logado já possuir as permissões necessárias então já autoriza.
		if (pertence(funcao.getChaveString(), autorizadores))
		{
			autorizacao.setAutorizador(usuario.getCodigoInterno());
			autorizacao.setRequerAutorizacao(true);
			CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas:: funcao do usuario é autorizadora");
			
			return autorizacao;
		}
		
		
		// Procura entre as funcoes superiores uma que seja autorizadora.
		while(funcaoAutorizadora == null)
		{
			String chaveFuncaoSuperior = null;
			Funcao funcaoSuperiorTemp = null;
			
			// The search ends at the top of the chain, leaving funcaoAutorizadora null, so the
			// call returns null without prompting.
			if (funcao == null || funcao.getFuncaoSuperior() == null)
				break;					

			
			try
			{
				concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
				// The superior is looked up in the register by key twice, once for its key and
				// once for the object used as the authorizing function.
				chaveFuncaoSuperior  = (concCadComponente.getCadastroFuncoes().busca((ChaveString)(new ChaveString(funcao.getFuncaoSuperior().getChaveString()))).getChaveString());
				funcaoSuperiorTemp = concCadComponente.getCadastroFuncoes().busca((ChaveString)(new ChaveString(funcao.getFuncaoSuperior().getChaveString())));
				concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
				
			}
			catch ( ExcecaoObjetoInexistente e )
			{
				try
				{
					concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch ( ExcecaoCAD e1 )
				{
				}
			}
			catch ( ExcecaoCAD e )
			{
				try
				{
					concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch ( ExcecaoCAD e1 )
				{
				}
				throw new ExcecaoErroCAD( e );
			}
			catch (ExcecaoNaoLocal e)
			{
				throw e;
			} 

			// A superior found in the list stops the climb; otherwise the climb moves one level up
			// the in-memory chain. Example: with the list "3,5" and the chain 9 to 7 to 5,
			// function 7 is passed over and 5 becomes the authorizing function.
			if (chaveFuncaoSuperior != null && pertence(chaveFuncaoSuperior, autorizadores))
			{
				funcaoAutorizadora = funcaoSuperiorTemp;
			}
			else if (chaveFuncaoSuperior != null)
			{
				funcao = funcao.getFuncaoSuperior();
			}
		}
		
//		Caso exista uma função autorizadora superior mostra a tela de autorização.
		if (funcaoAutorizadora != null)
		{
			descFuncao = descFuncao + (funcaoAutorizadora.getDescricao() == null ? "" : funcaoAutorizadora.getDescricao());
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas - função do autorizador = " + descFuncao);

			

			gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao( PEDE_NUM_FISCAL ) + descFuncao );
			gerUsuario.setMsgMatricula(MensagensPDV.getDescricao( PEDE_MAT_FISCAL ) + descFuncao );

			Usuario user = gerUsuario.leUsuario( componente, descMac, null );

			if (user == null)
			{
				CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas - usuario null ");
				return null;
			}
			
//			Verifica se a senha está expirada.
			if (user.getDataFinalValidadeSenha().depoisSemHora(componente.getDataMovimento()) )
			{
				throw new ExcecaoSenhaExpirada();
			}
				
			CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas::Senha expirada em: " + user.getDataFinalValidadeSenha());
			dataExpiraSenha = user.getDataFinalValidadeSenha();				
			CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas:: funcao do usuario = " + usuario.getFuncaoExercida().getChaveString());
			CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas:: funcao do autorizador = " + usuario.getFuncaoExercida().getChaveString());
			
			// The entered user is granted when their function key is in the list. Any other
			// function, even a superior of the authorizing one, is refused, with the user still
			// recorded.
			if   (user.getFuncaoExercida().getChaveString().equals(funcaoAutorizadora) ||
				  pertence(user.getFuncaoExercida().getChaveString(), autorizadores))
			{
				autorizacao.setAutorizador(user.getCodigoInterno());
				autorizacao.setRequerAutorizacao(true);
				CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas:: autorizacao ok");
			}
				else
				{
						CSIDebug.println("GerenciadorAutorizacao::autorizacaoFuncoesParametrizadas:: perfil usuário NÃO é perfil autorizador");
						autorizacao.setAutorizador(user.getCodigoInterno());
						autorizacao.setRequerAutorizacao(false);
				}
		}
		else
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas - não achou função do autorizador ");
			return null;
		}
				
		CSIDebug.println("GerenciadorAutorizacoes::autorizacaoFuncoesParametrizadas -  FIM ");

		return autorizacao;
	}


	/**
	 * Splits conjunto on commas and compares each token exactly with valor, without trimming. So
	 * pertence("5", "3,5") is true but pertence("5", "3, 5") is false; a null or blank list
	 * contains nothing.
	 */
	private boolean pertence(String valor, String conjunto)
	{
		if ((conjunto == null) || (conjunto.trim().equals("")))
			return false;

		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
			
		while ( parametros.hasMoreTokens() )
		{
			if ( parametros.nextToken().equals(valor) )
				return true;
		}

		return false;		
	}

	/**
	 * Finds the function that must authorize and reads a user. The entered user is granted if
	 * validaUsuario accepts them or their function is "2"; otherwise a refusal with no autorizador
	 * is returned. Returns null when no authorizing function is found, no user is entered, or
	 * reading fails with ExcecaoNaoLocal, which is only printed.
	 */
	private AutorizacaoUsuario leUsuarioMacroFlat( ChaveEstadoMacroOperacaoFlat chave, Usuario usuario, FuncaoComDescontoExtensivel funcao, String descMacro, Componente componente )
		throws ExcecaoSenhaExpirada
	{
		
		AutorizacaoUsuario autUsur = null;
		FuncaoComDescontoExtensivel funcaoAut = null;
		
		if ( ( funcaoAut = getFuncaoAutorizadora(chave, usuario, funcao, descMacro, componente) ) != null )
		{
			// No message prefix is added here: both prompt texts are just the authorizing
			// function's description.
			componente.getGerenciadorUsuario().setMsgNumCartao( funcaoAut.getDescricao());
			componente.getGerenciadorUsuario().setMsgMatricula( funcaoAut.getDescricao());
		
			try
			{
				Usuario usuarioAut = null;
				
				usuarioAut = componente.getGerenciadorUsuario().leUsuario( componente, descMacro, null );

				if ( usuarioAut != null )
				{
					// validaUsuario runs first and may throw ExcecaoSenhaExpirada before the
					// administrator test is reached. An administrator whose function fails
					// funcaoCorreta is granted through the second test without that expiry check.
					if ( validaUsuario( chave, usuarioAut, funcaoAut, componente ) || usuarioAut.getFuncaoExercida().getChaveString().equals("2") )
					{
						dataExpiraSenha = usuarioAut.getDataFinalValidadeSenha();
				
						autUsur = new AutorizacaoUsuario();
						autUsur.setAutorizador( usuarioAut.getCodigoInterno() );
						autUsur.setRequerAutorizacao( true );
					}
					else
					{
						autUsur = new AutorizacaoUsuario();
						autUsur.setAutorizador( null );
						autUsur.setRequerAutorizacao( false );
					}

				}

			}
			catch ( ExcecaoNaoLocal e )
			{
				e.printStackTrace();
			}

		
		}


		return autUsur;
	}

	/**
	 * With no user, the given function is returned as is. Otherwise the climb starts from the
	 * function's superior. A superior qualifies when it has the macro key among its
	 * accessibilities or is "2", and also has a non-empty user set; any superior failing either
	 * test is passed over. The function must not be null when a user is given, and superiors must
	 * be FuncaoComDescontoExtensivel because of the cast.
	 */
	private FuncaoComDescontoExtensivel getFuncaoAutorizadora( ChaveEstadoMacroOperacaoFlat chave, Usuario usuario, FuncaoComDescontoExtensivel funcao, String descMacro, Componente componente )
	{
		FuncaoComDescontoExtensivel funcaoAut = null;

		if ( usuario != null )
		{
			FuncaoComDescontoExtensivel funcaoSup = null;
	
			while ( funcaoAut == null )
			{
				// pegar a funcao superior do usuário
	 			funcaoSup = ( FuncaoComDescontoExtensivel ) funcao.getFuncaoSuperior();
				
				// Example: the user's function is D; D's superior C lacks the key; C's superior B
				// has the key but no users; B's superior A has the key and users; A is returned.
				if ( funcaoSup != null )
				{
					// Verificar se a função superior possui o acesso à macro ou é a função administrador.
					if ( !funcaoSup.getAcessibilidades().contains( chave ) && !funcaoSup.getChaveString().equals("2") )
					{
						// Caso não possua será testada a próxima função superior.
						funcao = funcaoSup;
						continue;
					}
					else
					{
						if ( funcaoSup.getConjuntoUsuario() != null && !funcaoSup.getConjuntoUsuario().vazio() )
						{
							// Existem usuários e a função encontrada poderá ser usada para autorização.
							funcaoAut = funcaoSup;
							continue;
						}
						else
						{
							// Caso contrário a função superior será testada.					
							funcao = funcaoSup;
							continue;
						}
						
					}
				}
				else
				{
					// Sem função superior, usa a função administrador para autorização.
					try
					{
						// Reaching the top falls back to function "2" from the register; the cast
						// requires that record to be a FuncaoComDescontoExtensivel.
						funcaoAut = (FuncaoComDescontoExtensivel) buscaFuncao(new ChaveString("2"), componente);
					}
					catch ( ExcecaoNaoLocal e )
					{
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			funcaoAut = funcao;
		}

		return funcaoAut;
	}

	/**
	 * A null user is invalid. Otherwise the user must pass funcaoCorreta; only then is the
	 * password end compared with the movement date as millisecond values, so the time of day
	 * counts, and an earlier end raises ExcecaoSenhaExpirada.
	 */
	private boolean validaUsuario( ChaveEstadoMacroOperacaoFlat chave, Usuario usuarioAut, Funcao funcaoAut, Componente componente )
		throws ExcecaoNaoLocal, ExcecaoSenhaExpirada
	{
		boolean retorno = false;

		if ( usuarioAut != null )
		{
			if( funcaoCorreta( chave, usuarioAut, funcaoAut ) )
			{
				long dataFimSenha, dataAtual;
				
				dataFimSenha = usuarioAut.getDataFinalValidadeSenha().valorMilissegundos();
				dataAtual = componente.getDataMovimento().valorMilissegundos();

				if ( dataFimSenha < dataAtual )
					throw new ExcecaoSenhaExpirada();
				
				retorno = true;
			}
			else
			{
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * Verifica se a função exercida pelo usuário é superior ou a correta para o acesso à macro
	 * pesquisada pela função autorizadora.
	 *
	 * Parâmetros:
	 *
	 * ChaveEstadoMacroOperacaoFlat chave - Chave que determina o acesso à uma operação
	 * 										no sistema.
	 * Usuario usuarioAut - Usuário obtido para autorização.
	 * Funcao funcaoAut - Função autorizadora que será superior ao usuário.
	 *
	 * Retorno:
	 * Boolean com a resposta se a função foi ou não autorizado
	 *
	 */
	private boolean funcaoCorreta( ChaveEstadoMacroOperacaoFlat chave, Usuario usuarioAut, Funcao funcaoAut )
	{
		// The result is true when the user's function equals funcaoAut or one of its superiors, or
		// when the user's function itself has the macro key. The key test does not depend on the
		// level, so if it holds it ends the loop on the first pass. A null funcaoAut gives false,
		// and the cast requires the user's function to be a FuncaoComDescontoExtensivel.
		boolean funcaoCorreta = false;

		Funcao funcaoAutSup = funcaoAut;

		while ( funcaoAutSup != null )
		{
			funcaoCorreta = usuarioAut.getFuncaoExercida().equals(funcaoAutSup);

			if ( funcaoCorreta )
				break;
			else
			{

				if ( funcaoCorreta = ( ( FuncaoComDescontoExtensivel ) usuarioAut.getFuncaoExercida() ).getAcessibilidades().contains( chave ) )
				{
					break;
				}
			}

			funcaoAutSup = funcaoAutSup.getFuncaoSuperior();
		}

		return funcaoCorreta;
	}

	/**
	 * Pesquisa a função mais inferior com acesso à macro e com usuários associados,
	 * para utilização na busca de usuário quando não há usuário.
	 *
	 * Parâmetros:
	 *
	 * ChaveEstadoMacroOperacaoFlat chave - Chave que determina o acesso à uma
	 * operação no sistema.
	 * Componente componente - Componente em utilização pela operação.
	 *
	 * Retorno:
	 * FuncaoComDescontoExtensivel funcaoMaisInf
	 *
	 */
	protected FuncaoComDescontoExtensivel buscaFuncaoInferiorAutorizada(	ChaveEstadoMacroOperacaoFlat chave,
																			Componente componente )
		throws ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concCadComponente = componente.getConcentradorCadastros();

		Collection colecao = null;
		
		try
		{
			concCadComponente.getCadastroBancoProdutos();
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		
		try
		{
			// Loads every function in one transaction, with the same rollback and error mapping as
			// buscaFuncao.
			concCadComponente.getCadastroBancoProdutos().beginTransaction(6);
			colecao = concCadComponente.getCadastroFuncoes().busca();
			concCadComponente.getCadastroBancoProdutos().commitTransaction(5);
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			try
			{
				concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
		}
		catch ( ExcecaoCAD e )
		{
			try
			{
				concCadComponente.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch ( ExcecaoCAD e1 )
			{
			}
			throw new ExcecaoErroCAD( e );
		}
		catch (ExcecaoNaoLocal e)
		{
			throw e;
		}

		Iterator ite = colecao.iterator();

		Object objeto;
		Hashtable funcoesQuantSup = new Hashtable();

		while ( ite.hasNext() )
		{
			objeto = ite.next();

			if ( objeto instanceof FuncaoComDescontoExtensivel )
			{
				FuncaoComDescontoExtensivel func = ( FuncaoComDescontoExtensivel ) objeto;

				// Only FuncaoComDescontoExtensivel entries that hold the macro key become
				// candidates, each mapped to its number of superiors.
				if ( func.getAcessibilidades().contains( chave ) )
				{
					Funcao funcSup = func;

					int cont = 0;
					
					while ( ( funcSup = funcSup.getFuncaoSuperior() ) != null )
						++cont;

					funcoesQuantSup.put( func, new Integer( cont ) );
				}
			}
		}

		Enumeration funcoes = funcoesQuantSup.keys();
		Object obAux;
		FuncaoComDescontoExtensivel fAux = null;
		FuncaoComDescontoExtensivel funcaoMaisInf = null;
		int cont, maior = 0;

		Enumeration quantSup = funcoesQuantSup.elements();
		while (quantSup.hasMoreElements())
		{
			cont = ( (Integer) quantSup.nextElement() ).intValue();
			obAux = funcoes.nextElement();

			if ( obAux instanceof FuncaoComDescontoExtensivel )
			{
				fAux = ( FuncaoComDescontoExtensivel ) obAux;
				CSIDebug.println("GerenciadorAutorizacoes :: autorizacao -> perfil inferior=" + fAux.getChaveString() + " quant=" + cont);
				
				// The deepest candidate with users wins, and >= lets a later candidate of equal
				// depth in the table's enumeration order replace an earlier one. Example: depths 1
				// and 2, both with users, give the depth-2 function; when no candidate has users
				// the result is null.
				if (cont >= maior)
				{
					boolean usuarios = buscaExisteUsuariosNaFuncao( fAux );
					if (usuarios)
					{
						maior = cont;
						funcaoMaisInf = fAux;
					}
				}
			}

		}

		return funcaoMaisInf;
	}

	/**
	 * Verifica se há usuários associados à função.
	 *
	 * Parâmetros:
	 * Funcao funcao - Função a ser verificada.
	 *
	 * Retorno:
	 * boolean - true caso existam usuários associados ou false.
	 *
	 */
	private boolean buscaExisteUsuariosNaFuncao( Funcao funcao )
	{
		return funcao.getConjuntoUsuario() != null ? !funcao.getConjuntoUsuario().vazio() : false;
	}

	/**
 	* Verifica se aplica-se autorização para o registro na macro corrente.
 	* Caso aplique-se obtem o usuário responsável pela autorização.
 	*
 	* Parâmetros:
 	*
 	* Usuario usuario - Usuário que executa a operação.
 	* boolean precisaAutorizador - Indicador vindo do cliente determinando se
 	* há necessidade ou não de tela para autorização.
 	* String descMacro - Descrição da macro operação.
 	* Componente componente - Componente em utilização pela operação.
 	*
 	* Retorno:
 	* AutorizacaoUsuario autorizacao
 	*
 	*/
	public AutorizacaoUsuario autorizacaoMacroFlat(	Usuario usuario,
												boolean precisaAutorizador,
												String descMacro,
												Componente componente )
		throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		AutorizacaoUsuario autorizacao = null;

		dataComponente = componente.getDataMovimento();

		CSIDebug.println( "GerenciadorAutorizacoes::autorizacao::precisaAutorizador = " + precisaAutorizador );
		
		// Without the indicator, the logged user is granted directly, so usuario must not be null
		// on that path.
		if (precisaAutorizador)
		{
			// The key combines the component's current state key with its macro operation and is
			// matched against function accessibilities in autoriza and its helpers.
			ChaveEstadoMacroOperacaoFlat chaveFlat = new ChaveEstadoMacroOperacaoFlat( componente.getEstadoMacroOperacao().getChaveEstadoMacroOperacao().getEstadoAtual().getChaveString(),
																						componente.getEstadoMacroOperacao().getChaveEstadoMacroOperacao().getMacroOperacao() );
			
			CSIDebug.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			CSIDebug.println("ChaveEstadoMacroOperacao montada: " + chaveFlat.getEstado() + "-" + chaveFlat.getMacroOperacao() );
			CSIDebug.println("ChaveEstadoMacroOperacao toString: " + chaveFlat.toString() );
			CSIDebug.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			
			autorizacao = autoriza( precisaAutorizador, chaveFlat, usuario, componente, descMacro);
				

		}
		else
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacao::Vou criar uma autorizacao = " );
			autorizacao = new AutorizacaoUsuario();
			autorizacao.setAutorizador( usuario.getCodigoInterno() );
			autorizacao.setRequerAutorizacao( true );
			CSIDebug.println("GerenciadorAutorizacoes::autorizacao::autorizacao Criada " );
		}

		CSIDebug.println("GerenciadorAutorizacoes::autorizacao::autorizacao = " + autorizacao );

		return autorizacao;
	}	

	/**
	 * Chooses a reference function, then either prompts through leUsuarioMacroFlat, grants the
	 * logged user, or falls back to an administrator prompt. If the logged user's function is not
	 * a FuncaoComDescontoExtensivel, funcao stays null and the administrator path is taken. With
	 * isPrecisaAutorizador false and a logged user, neither branch applies and null is returned.
	 */
	protected AutorizacaoUsuario autoriza( boolean isPrecisaAutorizador, ChaveEstadoMacroOperacaoFlat chave, Usuario usuario, Componente componente, String descMacro )
		throws ExcecaoSenhaExpirada, ExcecaoNaoLocal
	{
		AutorizacaoUsuario autUsur = null;
		FuncaoComDescontoExtensivel funcao = null;
		
		
		CSIDebug.println("GerenciadorAutorizacoes::autorizacao::usuario = " + usuario );
					
		if ( usuario != null )
		{
			CSIDebug.println("GerenciadorAutorizacoes::autorizacao::usuario.getFuncaoExercida() = " + usuario.getFuncaoExercida().getChaveString() );

			// A função será usada para determinar qual usuário pode autorizar.
			if (usuario.getFuncaoExercida() instanceof FuncaoComDescontoExtensivel)
			{
				funcao = (FuncaoComDescontoExtensivel) (usuario.getFuncaoExercida());
				CSIDebug.println("GerenciadorAutorizacoes::autorizacao::buscaFuncaoInferiorAutorizada(chave) = " + funcao.getChaveString() );
			}
				
		}
		else
		{
			// Sem usuário, a função mais inferior com acesso determina qual usuário pode autorizar.
			funcao = buscaFuncaoInferiorAutorizada( chave, componente );		

			CSIDebug.println("GerenciadorAutorizacoes::autorizacao::funcao = " + ( funcao != null ? funcao.getChaveString() : "" ) );
		}

		if ( funcao != null )
		{
			// Prompt path: there is no logged user, or authorization is required and the user's
			// function lacks the macro key and is not "2". In that case getFuncaoAutorizadora
			// picks a qualifying superior, and a user of that function is read.
			if (
				( ( !funcao.getAcessibilidades().contains( chave ) && !funcao.getChaveString().equals("2")) 
				  && isPrecisaAutorizador
				 )
				||
				usuario == null
				)
			{
 				CSIDebug.println("GerenciadorAutorizacoes::autorizacao::vai ler usuario da funcao = " + funcao.getChaveString() );
				autUsur = leUsuarioMacroFlat( chave, usuario, funcao, descMacro, componente);
				CSIDebug.println("GerenciadorAutorizacoes::autorizacao::leu usuario = " + autUsur );
			}
			else if (
					  ( ( funcao.getAcessibilidades().contains( chave ) || funcao.getChaveString().equals("2")) 
						&& isPrecisaAutorizador )
					)
			{
					  // The logged user's function already has the key or is "2", so that user
					  // authorizes the operation themselves.
					  autUsur = new AutorizacaoUsuario();
					  autUsur.setAutorizador( usuario.getCodigoInterno() );
					  autUsur.setRequerAutorizacao( true );
					  CSIDebug.println("GerenciadorAutorizacoes::autorizacao::usuario autorizador = " + autUsur.getAutorizador().getChaveString() );
			}
		}
		else
		{
			CSIDebug.println("Não foi encontrada uma funcao. Vou pedir o Id Administrador.");
 			// componente is cast to PDV here, so this path requires a PDV component.
 			autUsur = autorizacaoAdministrador( (PDV)componente, descMacro, componente.getGerenciadorUsuario() );
		}
		    
		return autUsur;
	}

}
