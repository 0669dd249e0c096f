/*
 * Connects to three RMI servers whose address, port and name come from general parameters, opens
 * the client session for the given id and fetches the "sp" menu tree, then can turn that tree into
 * Swing menus. Each tree node's data is a Vector: element 0 is the label, and leaf nodes add an
 * action URL, a Boolean flag, width and height, with an optional sixth element. carregarMenu walks
 * a node's children and carregarItem recurses, making a JMenu for each inner node and a JMenuItem
 * for each leaf, so the tree must be set before any menu method runs.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class CarregadorAplicacao
{
    ParametrosClient parametros;
    private String url;
    private Arvore arvore;
    private Vector codigosMenusVec = new Vector();
    /**
     * Background and text colours applied to every item the criar methods build.
     */
    private Color corMenu = new Color(204, 204, 204);
    private Color corFonte = new Color(0, 0, 0);
    public CarregadorAplicacao(String idSessao) throws ExcecaoParametroInvalido
    {
        try
        {
        	String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
        	String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        	String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");

        	
        	String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
        	String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
        	String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
                
        	String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
        	String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
        	String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
        	
        	// Servers are passed positionally in the order SP, constants, access control.
        	parametros = 
            	new ParametrosClient(
            			new ServidorRMI(ipServidorSP, portaServidorSP
            					, nomeServidorSP),
                        new ServidorRMI(ipServidorCTE, portaServidorCTE
                        		, nomeServidorCTE),
                        new ServidorRMI(ipServidorAcesso, portaServidorAcesso
                        		, nomeServidorAcesso) 
                          );

            String url = ParametrosGerais.getDescricao("CONS_URL_IMAGEM");
            // This image URL goes to parametros; the url field read by criarSpeedButton is
            // assigned only through setUrl.
            parametros.setUrlImagens(url);
      
          
            parametros.setSessao(parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)));
            // setArvore throws ExcecaoParametroInvalido on a null tree, and that exception leaves
            // the constructor since it is not caught here; after any of the three caught
            // exceptions the object is built with arvore still null.
            setArvore(parametros.getClienteCadastroOpcaoMenu().buscaBarraMenu(idSessao, "sp"));

        }
        catch (ExcecaoObjetoInexistente erro)
        {
            erro.printStackTrace();
        }
        catch (ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            erro.printStackTrace();
        }


    }
    private void associarEvento(String action, String flag,String larguraJanela,String alturaJanela,String op, JMenuItem menu)
    {
        
    }

    public String carregar()
    {
    	CSIDebug.println("CarregadorAplicacao -> carregar -> inicio");
        Enumeration e = getMenuPricipais();
        while (e.hasMoreElements())
        {
            Arvore arv = (Arvore) e.nextElement();
            Vector vec = (Vector) arv.getDado();

            CSIDebug.println("CarregadorAplicacao -> carregar -> fim");
        }

        return "";
    }

    private void carregarItem(Arvore op_men, JMenu menu)
    {
        JMenuItem opAtual = null;

        Vector v = (Vector) op_men.getDado();

        // Inner nodes become submenus; leaves become clickable items carrying their action data.
        if (!op_men.noFolha())
        {
            opAtual = criarItem((String) v.elementAt(0));
            menu.add(opAtual);
            Enumeration e = op_men.getFilhos();

            while (e.hasMoreElements())
            {
                // The cast holds because criarItem(String) always returns a JMenu.
                carregarItem((Arvore) e.nextElement(), (JMenu) opAtual);
            }
        }
        else
        {

            opAtual = criarItemFinal((String) v.elementAt(0));

            menu.add(opAtual);

            String op = null;
            CSIDebug.println(new StringBuffer("CarregadorAplicacao->carregarItem->Quantidade de dados ="+v.size()).toString());
            // Only a six-element Vector carries the op value; {label, url, Boolean.TRUE, "800",
            // "600"} leaves op null and gives flag "true".
            if ( v.size() == 6 )
            {
                op = (String) v.elementAt(5);
            }
            String url = (String) v.elementAt(1);
            // Element 2 must be a Boolean and elements 1, 3 and 4 Strings, or a ClassCastException
            // is thrown.
            String flag = ((Boolean)v.elementAt(2)).toString();
            String largura = (String) v.elementAt(3);
            String altura = (String) v.elementAt(4);

            associarEvento(url,flag,largura,altura,op, opAtual);

        }
    }

    private void carregarMenu(Arvore arv, JMenu menu)
    {
        // Adds the children of arv to menu, not arv itself.
        Enumeration e = arv.getFilhos();

        while (e.hasMoreElements())
        {
            carregarItem((Arvore) e.nextElement(), menu);
        }
    }




    private JMenu criarItem(String id)
    {
        JMenu m = null;

        m = new JMenu(id);
        m.setBackground(this.corMenu);
        m.setForeground(this.corFonte);
        return m;
    }
    private JMenuItem criarItem(String id, boolean op_final)
    {
        JMenuItem m = null;

        // true gives a plain item, false a submenu, both with the same colours.
        if (op_final)
        {
            m = new JMenuItem(id);
            m.setBackground(this.corMenu);
            m.setForeground(this.corFonte);
            return m;
        }

        m = new JMenu(id);
        m.setBackground(this.corMenu);
        m.setForeground(this.corFonte);
        return m;
    }

    private JMenuItem criarItemFinal(String id)
    {
        JMenuItem m = new JMenuItem(id);
        m.setBackground(this.corMenu);
        m.setForeground(this.corFonte);
        return m;

    }

    private JButton criarSpeedButton(String op)
    {
        JButton button = null;

        button = new JButton();

        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);

        System.out.println(new StringBuffer("Url da imagem do botao ").append(getUrl()).append(op).toString());
        // Icon path is url and op joined with no separator, so url "img/" and op "novo.gif" give
        // "img/novo.gif".
        button.setIcon(new ImageIcon((new CSIImage(getUrl() + op)).getImage()));
        System.out.println("icone criado");
        // Zero margins keep the button border tight around its icon.
        button.setMargin(new java.awt.Insets(0, 0, 0, 0));

        return button;
    }

    public Arvore getArvore()
    {
        return this.arvore;
    }

    public Enumeration getMenuPricipais()
    {
        // Requires the tree to be set; with arvore null this throws a NullPointerException.
        return this.arvore.getFilhos();

    }

    public String getUrl()
    {
        return this.url;
    }

    public static void main(String[] args)
    {

    }


    public void setArvore(Arvore newArvore) throws ExcecaoParametroInvalido
    {
        // Null is rejected, so once a tree is set it is never null.
        if (newArvore == null)
        {
            throw new ExcecaoParametroInvalido();
        }

        this.arvore = newArvore;
    }
    public void setUrl(String novaUrl) throws ExcecaoParametroInvalido
    {
        if (novaUrl == null)
        {
            throw new ExcecaoParametroInvalido();
        }
        url = novaUrl;
    }
}
