/*
 * Builds an Arvore of menu labels from an OpcaoMenu hierarchy for one component session. carregar
 * creates a root node holding the root option's code, takes the root's submenu through
 * getMenuPricipais, and for each top-level option flagged getModuloP2K that the user may access
 * adds a node and descends through carregarMenu and the recursive carregarItem. Labels come from
 * MensagensClient in the session locale and lose their '&' marker in configurarNomeMenu. Leaf
 * options (OpcaoMenuFinal) carry program, window and icon data built by criarItem. When the
 * session has no user, carregarItem adds options without access checks.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Este objeto é utilizado para centralizar o método que preenche
 * a estrutura da árvore de menus com as opções criadas
 */

public class CarregadorAplicacaoArvore {
	/**
	 * Rebuilt by each carregar call, so the returned tree reflects the menu and user at that
	 * moment.
	 */
	private Arvore arvore;
	private OpcaoMenu raiz = null;
	private SessaoComponente sessao;

	/**
	* Construtor 
	* @param ses Sessão do componente servidor
	* @param r Raiz da árvore de menus
	* @exception ExcecaoParametroInvalido Lançada quando:<br>
	- A sessão do componente está nula<br>
	- A raiz é nula
	 */
	public CarregadorAplicacaoArvore(SessaoComponente ses, OpcaoMenu r) throws ExcecaoParametroInvalido {
		// setSessao runs before the root check, so a null session is rejected before a null root.
		CSIDebug.println("CarregadorAplicacao -> CarregadorAplicacao -> apos setMenu");
		setSessao(ses);
		CSIDebug.println("CarregadorAplicacao -> CarregadorAplicacao -> apos setSessao");
		if (r == null) {
			throw new ExcecaoParametroInvalido();
		}
		raiz = r;
		CSIDebug.println("CarregadorAplicacao -> CarregadorAplicacao -> fim");
	}

	/**
	* Carrega a árvore de menus
	* @return Arvore
	 */
	public Arvore carregar() {
		// If the Arvore constructor throws, the exception is printed and loading continues.
		try {
			Vector r = new Vector(1);
			r.addElement(raiz.getCodigo());
			arvore = new Arvore(r);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		// Null when the user has no access to the root option; then only the root node is
		// returned.
		ConjuntoOpcaoMenu c_menu = getMenuPricipais();
		if (c_menu != null) {
			Enumeration e = c_menu.elementos();
			while (e.hasMoreElements()) {
				OpcaoMenu op = (OpcaoMenu) e.nextElement();

				// Options not flagged getModuloP2K are skipped together with their whole subtree.
				if (op.getModuloP2K()) {
					//aplicando as restrições de acesso do usuário
					Usuario user = getSessao().getUsuario();
					String codigoFunc = user.getFuncaoExercida().getCodigo();

					if(op.getAcesso() != null &&
					   op.getAcesso().verificaAcessoUsuario(user.getChave(),codigoFunc))
					{

						Arvore filho = this.criarItem(MensagensClient.getDescricao(op.getCodigo(), getSessao().getParametrosInternacionalizacao().getLocale()), null, false);
						this.arvore.adicionarFilho(filho);
						carregarMenu(op, filho);
					}

				}
			}
		}
		return arvore;
	}

	/**
	 * Adds op_men under arv. A non-final option becomes a label-only node whose children are
	 * visited recursively, while a final option becomes a leaf carrying its program data.
	 * Non-final children are visited only when their submenu is non-empty, and children not
	 * flagged getModuloP2K are ignored.
	 */
	private void carregarItem(OpcaoMenu op_men, Arvore arv) {

		if(this.getSessao().getUsuario() != null)
		{
		  Usuario user = getSessao().getUsuario();
		  String codigoFunc = user.getFuncaoExercida().getCodigo();

		  // An option with no access object, or one that denies the user's key and function code,
		  // is left out along with everything below it.
		  if(op_men.getAcesso() != null &&
		     op_men.getAcesso().verificaAcessoUsuario(user.getChave(),codigoFunc))
		  {

            Arvore opAtual = null;
            if (!(op_men instanceof OpcaoMenuFinal)) {
              String op = MensagensClient.getDescricao(op_men.getCodigo(), this.getSessao().getParametrosInternacionalizacao().getLocale());

			  opAtual = this.criarItem(op, null, false);
			  arv.adicionarFilho(opAtual);
              ConjuntoOpcaoMenu sub_menu = op_men.getSubmenu();
              Enumeration e = sub_menu.elementos();
		      while (e.hasMoreElements()) {
                OpcaoMenu opcao = (OpcaoMenu) e.nextElement();
				if (opcao.getModuloP2K()) {
	                if (!(opcao instanceof OpcaoMenuFinal)) {
		              if (!opcao.getSubmenu().vazio()) {
                        this.carregarItem(opcao, opAtual);
	                  }
				    } else {
                      this.carregarItem(opcao, opAtual);
                    }
				}
              }
             } else {
               String op = MensagensClient.getDescricao(op_men.getCodigo(), this.getSessao().getParametrosInternacionalizacao().getLocale());
              opAtual = this.criarItem(op, (OpcaoMenuFinal) op_men, true);
              arv.adicionarFilho(opAtual);
		     }
		  }
    }else
	{
	  // With no user in the session the same tree is built without any access check.
	  Arvore opAtual = null;
      if (!(op_men instanceof OpcaoMenuFinal)) {
          String op = MensagensClient.getDescricao(op_men.getCodigo(), this.getSessao().getParametrosInternacionalizacao().getLocale());

	      opAtual = this.criarItem(op, null, false);
	      arv.adicionarFilho(opAtual);
          ConjuntoOpcaoMenu sub_menu = op_men.getSubmenu();
          Enumeration e = sub_menu.elementos();
          while (e.hasMoreElements()) {
            OpcaoMenu opcao = (OpcaoMenu) e.nextElement();
			if (opcao.getModuloP2K()) {
                if (!(opcao instanceof OpcaoMenuFinal)) {
	                if (!opcao.getSubmenu().vazio()) {
                      this.carregarItem(opcao, opAtual);
                    }
			    } else {
                  this.carregarItem(opcao, opAtual);
                }
			}
          }
        } else {
          String op = MensagensClient.getDescricao(op_men.getCodigo(), this.getSessao().getParametrosInternacionalizacao().getLocale());

         opAtual = this.criarItem(op, (OpcaoMenuFinal) op_men, true);
         arv.adicionarFilho(opAtual);
		}
  }
 }

	/**
	 * Applies the same child filter as carregarItem to a top-level option's submenu, attaching the
	 * results directly under arv.
	 */
	private void carregarMenu(OpcaoMenu op_men, Arvore arv) {
		ConjuntoOpcaoMenu m = op_men.getSubmenu();
		Enumeration e = m.elementos();

		while (e.hasMoreElements()) {
			OpcaoMenu op = (OpcaoMenu) e.nextElement();
			if (op.getModuloP2K()) {
				if (!(op instanceof OpcaoMenuFinal)) {
					if (!op.getSubmenu().vazio())
						this.carregarItem(op, arv);
				} else {
					this.carregarItem(op, arv);
				}
			}
		}
	}

	/**
	 * Requires a non-empty texto, since charAt(0) throws on "". A leading '&' is removed by
	 * itself, e.g. "&A&b" gives "A&b". Otherwise the first two '&'-separated tokens are joined:
	 * "Ar&quivo" gives "Arquivo", "A&b&c" gives "Ab", and "abc&" yields a single token and is
	 * returned unchanged.
	 */
	private String configurarNomeMenu(String texto) {
		String retorno = null;
		String novoTexto = "";
		String rest = "";
		int len = 0;

		if (texto.charAt(0) != '&') {
			StringTokenizer t = new StringTokenizer(texto, "&");
			len = t.countTokens();
			if (len <= 1) {
				novoTexto = texto;
				retorno = novoTexto;
			} else {
				novoTexto = t.nextToken();
				rest = t.nextToken();
				novoTexto = novoTexto + rest;
				retorno = novoTexto;
			}
		} else {
			int l = texto.length();
			novoTexto = texto.substring(1, l);
			retorno = novoTexto;
		}
		return retorno;
	}

	/**
	 * Leaf nodes hold label, program ("" when null), new-window flag, width, height, code and,
	 * when present, a non-blank icon, giving six or seven elements in that order. Other nodes hold
	 * only the label. Returns null if Arvore rejects the data.
	 */
	private Arvore criarItem(String id, OpcaoMenuFinal opcaoMenuFinal, boolean op_final) {
		Arvore filho = null;
		if (op_final) {
			try {
				Vector dados = new Vector(6);
				dados.addElement(this.configurarNomeMenu(id));
				//em caso do programa seja nulo
				if (opcaoMenuFinal.getPrograma() == null) {
					dados.addElement("");
				} else {
					dados.addElement(opcaoMenuFinal.getPrograma());
				}
				dados.addElement(new Boolean(opcaoMenuFinal.getAbrirNovaJanela()));
				dados.addElement(opcaoMenuFinal.getLarguraJanela());
				dados.addElement(opcaoMenuFinal.getAlturaJanela());
				dados.addElement(((OpcaoMenu)opcaoMenuFinal).getCodigo());
				
				//adicionando o icone ao menu
				if (opcaoMenuFinal.getIcone() != null && !opcaoMenuFinal.getIcone().trim().equals("")) {
					dados.addElement(opcaoMenuFinal.getIcone());
				}
				filho = new Arvore(dados);
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}

		} else {
			try {
				Vector dados = new Vector(1);
				dados.addElement(this.configurarNomeMenu(id));
				filho = new Arvore(dados);
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
		}
		return filho;
	}

	/**
	* Obtém as sub opções do menu raiz
	* @return ConjuntoOpcaoMenu
	 */
	public ConjuntoOpcaoMenu getMenuPricipais() {
		// With no user the root submenu is returned unchecked; a user without access to the root
		// gets null.
		Usuario user = this.getSessao().getUsuario();

		if (user != null) {
			String codigoFunc = user.getFuncaoExercida().getCodigo();
			if (this.getRaiz().getAcesso().verificaAcessoUsuario(user.getChave(), codigoFunc)) {
				return this.getRaiz().getSubmenu();
			} else {
				return null;
			}

		}else
		{
			return this.getRaiz().getSubmenu();
		}
	}

	/**
	* Obtém a opção raiz do menu
	* @return OpcaoMenu
	 */
	public OpcaoMenu getRaiz() {
		return raiz;
	}

	/**
	* Obtém a sessão do componente servidor
	* @return SessaoComponente
	 */
	public SessaoComponente getSessao() {
		return sessao;
	}

	/**
	* Altera a sessão do componente servidor 
	* @param novaSessao SessaoComponente
	* @exception ExcecaoParametroInvalido Lançada quando:<br>
	- A sessão do componente está nula 
	 */
	public void setSessao(SessaoComponente novaSessao) throws ExcecaoParametroInvalido {
		// A null session is refused, so getSessao never returns null after construction.
		if (novaSessao == null) {
			throw new ExcecaoParametroInvalido();
		}
		this.sessao = novaSessao;
	}
}
