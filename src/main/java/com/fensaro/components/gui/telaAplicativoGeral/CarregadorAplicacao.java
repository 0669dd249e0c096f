/*
 * Builds a Swing menu bar and toolbar from a tree of menu options fetched through the client
 * parameters, adding only the options the session's user may access. carregar walks the root's
 * top-level options, and carregarItem recurses through submenus, adding separators, nested menus
 * or final items. Final items get an Evento listener and, when they have an icon, a matching
 * toolbar button sharing that listener. Labels come from message lookups, with '&' marking the
 * mnemonic letter. The root option is fetched lazily and cached in raiz.
 */
package com.fensaro.components.gui.telaAplicativoGeral;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIMenu;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIMenuItem;
import com.fensaro.services.gui.basicComponents.CSIToolbar;
import com.fensaro.util.CSIDebug;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class CarregadorAplicacao {
    CSIMenuBar menu= null;
    private CSIToolbar barraFerramentas= null;
    private ParametrosClienteGeral paramC=null;
    private OpcaoMenu raiz=null;
	private Vector codigosMenusVec = new Vector();    

/**
 * Leaves menu and toolbar unset; they must be supplied through setMenu and setBarraFerramentas
 * before carregar or associarEvento use them.
 */
public CarregadorAplicacao(ParametrosClienteGeral pC) throws ExcecaoParametroInvalido {
	setParametroCliente(pC);
}

/**
 * Each setter throws ExcecaoParametroInvalido on null, so construction fails if any argument is
 * null.
 */
public CarregadorAplicacao(CSIMenuBar m, CSIToolbar tBar, ParametrosClienteGeral pC) throws ExcecaoParametroInvalido {
	setMenu(m);
	setParametroCliente(pC);
	setBarraFerramentas(tBar);
}

/**
 * One Evento instance serves both the menu item and the toolbar button, so both fire the same
 * action.
 */
private void associarEvento(OpcaoMenuFinal op_menu, CSIMenuItem menu) {
	Evento e= new Evento(op_menu, getParametroCliente(), getIntAcaoEvento(op_menu));
	
	menu.addActionListener(e);
	if (op_menu.getIcone()!=null){
		JButton speedB= criarSpeedButton(op_menu);
		speedB.addActionListener(e);
		getBarraFerramentas().add(speedB);
}
}

/**
 * Each top-level option is checked against the user's key and function code; a permitted one
 * becomes a CSIMenu filled by carregarMenu. A null c_menu, when the root is denied, leaves the
 * menu bar untouched.
 */
public void carregar() {
    CSIDebug.println("** CarregadorAplicacao:: carregar():: Inicio");

	ConjuntoOpcaoMenu c_menu=getMenuPricipais();
	Enumeration e;
	ArrayList arrayCods = OpcaoMenu.getCodigosMenu(getRaiz());
	String[] cods = new String[arrayCods.size()];
	arrayCods.toArray(cods);
	long tempo = System.currentTimeMillis();
	if (c_menu!=null){
		e=c_menu.elementos();
		while (e.hasMoreElements()) {
			OpcaoMenu op= (OpcaoMenu)e.nextElement();

			Usuario user = this.getParametroCliente().getSessao().getUsuario();
			String codFunc = user.getFuncaoExercida().getCodigo();
			if (op.getAcesso().verificaAcessoUsuario(user.getChave(), codFunc)) {
				// criarItem with false always yields a CSIMenu, so the cast holds.
				CSIMenu m = (CSIMenu) criarItem(getParametroCliente().getMsg(op.getCodigo(),getParametroCliente().getSessao()),false);
				getMenu().add(m);
				carregarMenu(op,m);
			}
		}
	}
	CSIDebug.println("** CarregadorAplicacao:: carregar():: fim");
}

/**
 * Separators are added before any access check. With a session user, a denied option is skipped
 * together with its whole subtree; without a user, every option is added unchecked.
 */
private void carregarItem(OpcaoMenu op_men,CSIMenu menu) {
	Enumeration e;
	JMenuItem opAtual= null;

	if (op_men.isSeparador()){
		menu.addSeparator();
		return;
	}
	else {
	if(getParametroCliente().getSessao().getUsuario() != null) {
	
	Usuario user = this.getParametroCliente().getSessao().getUsuario();
	String codFunc = user.getFuncaoExercida().getCodigo();
	if (op_men.getAcesso().verificaAcessoUsuario(user.getChave(), codFunc)) {
	
	if (!(op_men instanceof OpcaoMenuFinal)){
     		opAtual=criarItem(getParametroCliente().getMsg(op_men.getCodigo(),getParametroCliente().getSessao()));
     		menu.add(opAtual);
     		ConjuntoOpcaoMenu sub_menu= op_men.getSubmenu();
     		e=sub_menu.elementos();
     		// The new CSIMenu is passed as the parent, so menu nesting follows the option tree.
     		while (e.hasMoreElements())
     			carregarItem((OpcaoMenu)e.nextElement(),(CSIMenu)opAtual);
     	}
     	else {
     		opAtual=criarItemFinal(getParametroCliente().getMsg(op_men.getCodigo(),getParametroCliente().getSessao()));
			// The accelerator is built from the shortcut's key code and modifier only when a
			// shortcut is defined.
			if(((OpcaoMenuFinal)op_men).getTeclasAtalho() != null)
				opAtual.setAccelerator(KeyStroke.getKeyStroke(((OpcaoMenuFinal)op_men).getTeclasAtalho().getTeclaAtalho(),((OpcaoMenuFinal)op_men).getTeclasAtalho().getModificador()));
			menu.add(opAtual);
     		associarEvento((OpcaoMenuFinal)op_men,(CSIMenuItem)opAtual);
	}
	
	}
	
	}
	else {
		if (!(op_men instanceof OpcaoMenuFinal)){
	     		opAtual=criarItem(getParametroCliente().getMsg(op_men.getCodigo(),getParametroCliente().getSessao()));
	     		menu.add(opAtual);
	     		ConjuntoOpcaoMenu sub_menu= op_men.getSubmenu();
	     		e=sub_menu.elementos();
	     		while (e.hasMoreElements())
	     			carregarItem((OpcaoMenu)e.nextElement(),(CSIMenu)opAtual);
	     	}
	     	else {
			opAtual=criarItemFinal(getParametroCliente().getMsg(op_men.getCodigo(),getParametroCliente().getSessao()));
			if(((OpcaoMenuFinal)op_men).getTeclasAtalho() != null)
				opAtual.setAccelerator(KeyStroke.getKeyStroke(((OpcaoMenuFinal)op_men).getTeclasAtalho().getTeclaAtalho(),((OpcaoMenuFinal)op_men).getTeclasAtalho().getModificador()));
			menu.add(opAtual);
	     		associarEvento((OpcaoMenuFinal)op_men,(CSIMenuItem)opAtual);
	   	}
	}
}
}

/**
 * Fills a top-level menu from the option's submenu in enumeration order.
 */
private void carregarMenu(OpcaoMenu op_men,CSIMenu menu){
	ConjuntoOpcaoMenu m=op_men.getSubmenu();
	Enumeration en=m.elementos();
	while (en.hasMoreElements()){
		carregarItem((OpcaoMenu)en.nextElement(),menu);
    }
}

/**
 * "&Arquivo" gives text "Arquivo" with mnemonic 'A'; "Sa&ir" gives "Sair" with 'i'; "Abrir" stays
 * unchanged with no mnemonic; "A&b&c" gives "Ab" with 'b', dropping the third token. An empty text
 * throws at charAt(0).
 */
private void configurarNomeMenu(String texto,JMenuItem m) {
	String novoTexto = ""; String rest="";
	char mnemonic;
	int len=0;
	
	if (texto.charAt(0) != '&') {
		StringTokenizer t= new StringTokenizer(texto, "&");
		len = t.countTokens();
		if (len <= 1) {
			novoTexto = texto;
			m.setText(novoTexto);
		}
		else {
			novoTexto= t.nextToken();
			rest= t.nextToken();
			mnemonic= rest.charAt(0);
			novoTexto = novoTexto + rest;
			m.setText(novoTexto);
			m.setMnemonic(mnemonic);
		}
	}
	else {
		mnemonic = texto.charAt(1);
		int l = texto.length();
		novoTexto = texto.substring(1,l);
		m.setText(novoTexto);
		m.setMnemonic(mnemonic);
	}			
}

private CSIMenu criarItem(String id) {
	CSIMenu m=null;

	m= new CSIMenu();
	configurarNomeMenu(id, m);
	return m;
}

/**
 * op_final true yields a CSIMenuItem, false a CSIMenu.
 */
private JMenuItem criarItem(String id, boolean op_final) {
    JMenuItem m=null;
    if (op_final) {
		m=new CSIMenuItem();
		configurarNomeMenu(id, m);
    }
    else {
    		m= new CSIMenu();
		configurarNomeMenu(id, m);
	}
	return m;
}

private CSIMenuItem criarItemFinal(String id) {
    CSIMenuItem m= new CSIMenuItem();
		
    configurarNomeMenu(id, m);
    return m;
}

private JButton criarSpeedButton(OpcaoMenuFinal op) {
    JButton button=null;
    button= new JButton();
    button.setHorizontalAlignment(SwingConstants.LEFT);				
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    // The icon path is the image URL base followed directly by the option's icon name; the tooltip
    // comes from the option's explanation key.
    button.setIcon(new ImageIcon((new CSIImage(getParametroCliente().getUrlImagens() + op.getIcone())).getImage()));
    button.setMargin(new Insets(0,0,0,0));
    button.setToolTipText(getParametroCliente().getMsg(((OpcaoMenu) op).getExplicacaoMenu(),getParametroCliente().getSessao()));
    return button;
}

public CSIToolbar getBarraFerramentas() {
    return barraFerramentas;
}

/**
 * Returns null here; the result is handed to every Evento created by associarEvento.
 */
public IntAcaoEvento getIntAcaoEvento(OpcaoMenuFinal opcao) {
	return null;
}

public CSIMenuBar getMenu() {
    return menu;
}

/**
 * With a session user, returns the root's submenu only if the user may access the root, otherwise
 * null; with no user, always returns the root's submenu.
 */
public ConjuntoOpcaoMenu getMenuPricipais(){
	if (this.getParametroCliente().getSessao().getUsuario() != null) {
	
	Usuario user = this.getParametroCliente().getSessao().getUsuario();
	String codFunc = user.getFuncaoExercida().getCodigo();
	if (getRaiz().getAcesso().verificaAcessoUsuario(user.getChave(), codFunc))
		return getRaiz().getSubmenu();
	else
		return null;
	}
	else
		return getRaiz().getSubmenu();
}

public ParametrosClienteGeral getParametroCliente() {
    return paramC;
}

/**
 * On ExcecaoP2k the stack trace is printed and raiz stays null, so the next call tries the lookup
 * again.
 */
public OpcaoMenu getRaiz(){
    if (raiz==null) {
		try {
			raiz=getParametroCliente().buscaOpcaoMenu(getParametroCliente().getCodigoRaizMenu());
		} catch (ExcecaoP2k e1) {
			e1.printStackTrace();
		}
	}
    return raiz;
}

/**
 * Rejects null with ExcecaoParametroInvalido, leaving the previous toolbar in place.
 */
public void setBarraFerramentas(CSIToolbar newBarraFerramentas) throws ExcecaoParametroInvalido {
    if (newBarraFerramentas==null)
    	throw new ExcecaoParametroInvalido();
    barraFerramentas = newBarraFerramentas;
}

public void setMenu(CSIMenuBar newMenu) throws ExcecaoParametroInvalido {
	if (newMenu==null)
	    	throw new ExcecaoParametroInvalido();
	menu = newMenu;
}

public void setParametroCliente(ParametrosClienteGeral newParamC) throws ExcecaoParametroInvalido {
	if (newParamC==null)
	    	throw new ExcecaoParametroInvalido();
	paramC = newParamC;
}
}
