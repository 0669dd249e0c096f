/*
 * Builds a Swing menu bar and toolbar from a tree of DadosOpcaoMenu options, showing only the
 * options whose accessibility list contains the current user's function. carregar takes the root
 * from getMenuPricipais and adds one top-level menu for it. carregarMenu and carregarItem then
 * recurse through the sub-options: branch options become nested CSIMenu objects and leaf
 * DadosOpcaoMenuFinal options become CSIMenuItem entries. Each leaf gets an EventoSuporte
 * listener, and a leaf with an icon also gets a toolbar button that shares that listener. Labels
 * come from getMsg with the session id and are split into display text and mnemonic at '&'.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.opcoesMenu.DadoOpcaoVetorOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIMenu;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIMenuItem;
import com.fensaro.services.gui.basicComponents.CSIToolbar;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Insets;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Holds the target menu bar and toolbar, plus the client, internationalization and event objects
 * that every built item and listener reuses.
 */
public class CarregadorAplicacaoGerenciador {

	private CSIMenuBar menu = null;
	private CSIToolbar barraFerramentas = null;
	/**
	 * Root of the option tree; unlike the other setters, setOpcaoMenu accepts null.
	 */
	private DadosOpcaoMenu opcao = null;
	ParametrosCliente paramC = null;
	private ParametrosInternacionalizacao paramI = null;
	/**
	 * Passed unchanged into every EventoSuporte; the constructor does not check it for null.
	 */
	private InterfaceEvento evento;//Interface do evento

	//Construtor
	public CarregadorAplicacaoGerenciador(CSIMenuBar m, CSIToolbar tBar, ParametrosCliente pC, DadosOpcaoMenu opcao,
			ParametrosInternacionalizacao paramsI, InterfaceEvento evento)
			throws ExcecaoParametroInvalido {
		super();
		// The setters run in this order, and setMenu, setParametroCliente, setBarraFerramentas and
		// setParametrosInternacionalizacao each throw ExcecaoParametroInvalido on null, so
		// construction stops at the first null argument among them.
		setMenu(m);
		setParametroCliente(pC);
		setBarraFerramentas(tBar);
		setOpcaoMenu(opcao);
		setParametrosInternacionalizacao(paramsI);
		this.evento = evento;
	}

	private void associarEvento(DadosOpcaoMenuFinal op_menu, CSIMenuItem menu) {

		// Every leaf gets an array of four flags, all true; which leaves appear at all is decided
		// earlier, in carregarItem.
		boolean[] acesso =
			{ true, true, true, true };

		EventoSuporte e = new EventoSuporte(
				op_menu.getOperacaoTelaSP(),
				getParametroCliente(),
				getParametroCliente().getUrlServlets(),
				acesso,
				evento,
				0,
				getParametrosInternacionalizacao());

		// The same EventoSuporte instance is attached to the menu item and to the toolbar button,
		// so both fire one handler.
		menu.addActionListener(e);
		// Only leaves that declare an icon get a toolbar button, and buttons are appended in the
		// depth-first order in which leaves are visited.
		if (op_menu.getIcone() != null)
		{
			JButton speedB = criarSpeedButton(op_menu);
			speedB.addActionListener(e);
			getBarraFerramentas().add(speedB);
		}

	}

	public void carregar() {
		// Null when the user has a code but lacks access to the root; in that case nothing is
		// added.
		Vector c_menu = getMenuPricipais();
		if (c_menu != null)
		{
			Enumeration e = c_menu.elements();

			while (e.hasMoreElements())
			{

				DadosOpcaoMenu op = (DadosOpcaoMenu) e.nextElement();
				ChaveString u = new ChaveString(getParametroCliente().getCodigoUsuario());
				String funcao = getParametroCliente().getFuncaoUsuario();
				DadoVetor dadoVetor = op.getAcessibilidade();

				// An option with no accessibility vector is skipped entirely, even when
				// getMenuPricipais returned it because no user code is set.
				if (dadoVetor != null && dadoVetor.getValor() != null)
				{
					Vector vetorAcesso = dadoVetor.getValor();
					boolean achou = false;
					for (int i = 0; i < vetorAcesso.size(); i++)
					{
						AcessibilidadeOpcao acessoOp =
							(AcessibilidadeOpcao) vetorAcesso.elementAt(i);

						// Exact String equality on the function name, called on the list entry, so
						// a null user function never matches.
						if (acessoOp.getFuncao().equals(funcao))
						{
							achou = true;
							break;
						}

					}
					if (achou)
					{
						// criarItem with false always builds a CSIMenu, so the cast holds; the
						// label is the message for the option code, with any '&' mnemonic applied.
						CSIMenu m =
							(CSIMenu) criarItem(getParametroCliente().getMsg(op.getCodigo(), getParametroCliente().getIdSessao()), false);
						getMenu().add(m);
						carregarMenu(op, m);
					}
				}
			}
		}
	}

	/**
	 * Adds one option under menu only if the user's function appears in its accessibility list; an
	 * option without such a list, or without a match, is left out together with its whole subtree.
	 */
	private void carregarItem(DadosOpcaoMenu op_men, CSIMenu menu) {
		ChaveString u = new ChaveString(getParametroCliente().getCodigoUsuario());
		String funcao = getParametroCliente().getFuncaoUsuario();
		DadoVetor dadoVetor = op_men.getAcessibilidade();

		if (dadoVetor != null && dadoVetor.getValor() != null) //verificar se usuário tem acesso a função
		{
			Vector vetorAcesso = dadoVetor.getValor();
			boolean achou = false;
			for (int i = 0; i < vetorAcesso.size(); i++)
			{
				AcessibilidadeOpcao acessoOp =
					(AcessibilidadeOpcao) vetorAcesso.elementAt(i);

				if (acessoOp.getFuncao().equals(funcao))
				{
					achou = true;
					break;
				}
			}
			if (achou)
			{
				JMenuItem opAtual = null;

				// Leaf versus branch is decided by runtime type, not by whether sub-options exist.
				if (op_men instanceof DadosOpcaoMenuFinal)
				{
					opAtual =
						criarItemFinal(getParametroCliente().getMsg(op_men.getCodigo(), getParametroCliente().getIdSessao()));

					// The accelerator is set only when shortcut data exists; key code and modifier
					// go straight to KeyStroke.getKeyStroke(int, int).
					if (((DadosOpcaoMenuFinal)op_men).getTeclasAtalho() != null)
					{
						opAtual.setAccelerator(KeyStroke.getKeyStroke(
								((DadosOpcaoMenuFinal)op_men).getTeclasAtalho().getTeclaAtalho(),
								((DadosOpcaoMenuFinal)op_men).getTeclasAtalho().getModificador()));
					}

					menu.add(opAtual); //adiciona item no menu
					associarEvento((DadosOpcaoMenuFinal) op_men, (CSIMenuItem) opAtual); //adiciona listener
					return;
				}
				else
				{
					opAtual =
						criarItem(getParametroCliente().getMsg(op_men.getCodigo(), getParametroCliente().getIdSessao()));

					menu.add(opAtual); //adiciona item no menu

					// Branches recurse with the new CSIMenu as parent, so the menu nesting matches
					// the depth of the option tree.
					Vector sub_menu = op_men.getSubMenus().getValor();
					Enumeration e = sub_menu.elements();

					while (e.hasMoreElements()) //enquanto houver submenus
					{
						DadoOpcaoVetorOpcaoMenu dado =
							(DadoOpcaoVetorOpcaoMenu) e.nextElement();
						carregarItem(dado.getValor(), (CSIMenu) opAtual);
					}
					return;
				}
			}

		}
	}

	/**
	 * Walks only the direct children of op_men; the caller checks access to op_men itself, and
	 * carregarItem checks each child.
	 */
	private void carregarMenu(DadosOpcaoMenu op_men, CSIMenu menu) {
		Vector sub_menu = op_men.getSubMenus().getValor();
		Enumeration e = sub_menu.elements();

		while (e.hasMoreElements()) //enquanto houver submenus
		{
			DadoOpcaoVetorOpcaoMenu dado =
				(DadoOpcaoVetorOpcaoMenu) e.nextElement();
			carregarItem(dado.getValor(), menu);
		}
	}

	/**
	 * Same traversal as carregar, but each top menu is labelled with the raw option code through
	 * the CSIMenu constructor, not with the localized message and mnemonic parsing.
	 */
	private void configurarNomeMenu()
	{
		Vector c_menu = getMenuPricipais();
		if (c_menu != null)
		{
			Enumeration e = c_menu.elements();

			while (e.hasMoreElements())
			{

				DadosOpcaoMenu op = (DadosOpcaoMenu) e.nextElement();
				ChaveString u = new ChaveString(getParametroCliente().getCodigoUsuario());
				String funcao = getParametroCliente().getFuncaoUsuario();
				DadoVetor dadoVetor = op.getAcessibilidade();

				if (dadoVetor != null && dadoVetor.getValor() != null)
				{
					Vector vetorAcesso = dadoVetor.getValor();
					boolean achou = false;
					for (int i = 0; i < vetorAcesso.size(); i++)
					{
						AcessibilidadeOpcao acessoOp =
							(AcessibilidadeOpcao) vetorAcesso.elementAt(i);

						if (acessoOp.getFuncao().equals(funcao))
						{
							achou = true;
							break;
						}

					}
					if (achou)
					{
						CSIMenu m = new CSIMenu(op.getCodigo());
						getMenu().add(m);
						carregarMenu(op, m);
					}
				}
			}
		}
	}

	/**
	 * Splits a label at '&' into display text and mnemonic: "Ar&quivo" gives tokens "Ar" and
	 * "quivo", so the text is "Arquivo" and the mnemonic is 'q'; "&Sair" gives text "Sair" and
	 * mnemonic 'S'.
	 */
	private void configurarNomeMenu(String texto, JMenuItem m)
	{
		String novoTexto = "";
		String rest = "";
		int len = 0;
		char mnemonic;
		// An empty texto makes charAt(0) throw StringIndexOutOfBoundsException, and a lone "&"
		// fails the same way at charAt(1).
		if (texto.charAt(0) != '&')
		{
			StringTokenizer t = new StringTokenizer(texto, "&");
			len = t.countTokens(); //número de tokens na String

			// A single token covers labels with no '&' and labels with a trailing one: "Texto&" is
			// one token and is shown unchanged, '&' included.
			if (len <= 1)
			{ //não uma construção válida como "Texto&Mnemonic"
				novoTexto = texto;
				m.setText(novoTexto);
			} else
				//achou uma construção válida como "Texto&Mnemonic"
			{
				// Only the first two tokens are used, so "A&b&c" becomes text "Ab" with mnemonic
				// 'b'.
				novoTexto = t.nextToken();
				rest = t.nextToken();
				mnemonic = rest.charAt(0);
				novoTexto = novoTexto + rest;
				m.setText(novoTexto);
				m.setMnemonic(mnemonic);
			}
		} else { //achou "&Mnemonic"
			mnemonic = texto.charAt(1);
			int l = texto.length();
			novoTexto = texto.substring(1, l);
			m.setText(novoTexto);
			m.setMnemonic(mnemonic);
		}

	}

	/**
	 * Builds a branch menu; carregarItem uses it for sub-menus below the top level.
	 */
	private CSIMenu criarItem(String id)
	{
		CSIMenu m = null;
		m = new CSIMenu();
		configurarNomeMenu(id,m);
		return m;
	}

	/**
	 * op_final selects a CSIMenuItem for a leaf or a CSIMenu for a branch; carregar passes false
	 * for the top menu.
	 */
	private JMenuItem criarItem(String id, boolean op_final)
	{
		JMenuItem m = null;
		if (op_final)
		{
			m = new CSIMenuItem();
			configurarNomeMenu(id,m);
			return m;
		}
		else
		{
			m = new CSIMenu();
			configurarNomeMenu(id,m);
			return m;
		}
	}

	private CSIMenuItem criarItemFinal(String id)
	{
		CSIMenuItem m = new CSIMenuItem();
		configurarNomeMenu(id,m);
		return m;
	}

	/**
	 * Builds the toolbar button for a leaf with an icon. The image path is the client's image URL
	 * with the icon name appended, and zero margins keep the button tight around the image. A
	 * tooltip is set only when an explanation code exists, resolved through getMsg like the menu
	 * labels.
	 */
	private JButton criarSpeedButton(DadosOpcaoMenuFinal op)
	{
		JButton button = null;

		button = new JButton();
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setIcon(
			new ImageIcon(new CSIImage(getParametroCliente().getUrlImagens()
				+ op.getIcone()).getImage()));
		button.setMargin(new Insets(0, 0, 0, 0));
		CSIDebug.println("CarregadorAplicacao:criarSpeedButton->opExplicacao code=" + ((DadosOpcaoMenu)op).getExplicacaoMenu());
		if (((DadosOpcaoMenu)op).getExplicacaoMenu() != null)
		{
			String toolTip = getParametroCliente().getMsg(((DadosOpcaoMenu)op).getExplicacaoMenu(), getParametroCliente().getIdSessao());
			CSIDebug.println("CarregadorAplicacao:criarSpeedButton->opExplicacao desc=" + toolTip);
			button.setToolTipText(toolTip);
		}

		return button;
	}

	/**
	 * Returns the barraFerramentas.
	 * @return CSIToolbar
	 */
	public CSIToolbar getBarraFerramentas() {
		return barraFerramentas;
	}

	/**
	 * Returns the menu.
	 * @return CSIMenuBar
	 */
	public CSIMenuBar getMenu() {
		return menu;
	}

	/**
	 * Returns the menuPricipais.
	 * @return Vector
	 */
	public Vector getMenuPricipais() {
		// Wraps the single root option, so the result has at most one element.
		Vector resposta = null;
		resposta = new Vector();
		resposta.addElement(opcao);
		// With no user code the root is returned without an access check; with one, the root is
		// returned only if its accessibility list contains the user's function, otherwise null.
		if (getParametroCliente().getCodigoUsuario() != null)
		{
			ChaveString u = new ChaveString(getParametroCliente().getCodigoUsuario());
			String funcao = getParametroCliente().getFuncaoUsuario();
			DadoVetor dadoVetor = opcao.getAcessibilidade();
			if (dadoVetor != null && dadoVetor.getValor() != null)
			{
				Vector vetorAcesso = dadoVetor.getValor();
				boolean achou = false;
				for (int i = 0; i < vetorAcesso.size(); i++)
				{
					AcessibilidadeOpcao acessoOp =
						(AcessibilidadeOpcao) vetorAcesso.elementAt(i);

					if (acessoOp.getFuncao().equals(funcao))
					{
						achou = true;
						break;
					}

				}
				if (achou)
					return resposta;
				else
					return null;
			}
			else
				return null;
		}
		else
			return resposta;
	}

	public DadosOpcaoMenu getOpcaoMenu()
	{
		return opcao;
	}

	public ParametrosCliente getParametroCliente()
	{
		return paramC;
	}

	/**
	 * @return ParametrosInternacionalizacao
	 */
	public ParametrosInternacionalizacao getParametrosInternacionalizacao() {
		return paramI;
	}

	/**
	 * Sets the barraFerramentas.
	 * @param newBarraFerramentas The barraFerramentas to set
	 */
	public void setBarraFerramentas(CSIToolbar newBarraFerramentas) throws ExcecaoParametroInvalido{
		if(newBarraFerramentas == null)
		   throw new ExcecaoParametroInvalido();
		this.barraFerramentas = newBarraFerramentas;
	}

	/**
	 * Sets the menu.
	 * @param newMenu The menu to set
	 */
	public void setMenu(CSIMenuBar newMenu) throws ExcecaoParametroInvalido{
		if(newMenu == null)
		   throw new ExcecaoParametroInvalido();

		this.menu = newMenu;
	}

	public void setOpcaoMenu(DadosOpcaoMenu newOpcaoMenu){
		this.opcao = newOpcaoMenu;
	}

	/**
	 * Sets the paramC.
	 * @param newParamC The paramC to set
	 */
	public void setParametroCliente(ParametrosCliente newParamC)  throws ExcecaoParametroInvalido{
		if(newParamC == null)
		   throw new ExcecaoParametroInvalido();
		this.paramC = newParamC;
	}

	/**
	 * @param newParamC ParametrosInternacionalizacao
	 */
	public void setParametrosInternacionalizacao(
		ParametrosInternacionalizacao newParamC)
		throws ExcecaoParametroInvalido {
		if (newParamC == null)
			throw new ExcecaoParametroInvalido();
		this.paramI = newParamC;
	}

}
