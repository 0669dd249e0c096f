package com.fensaro.components.spClient;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIMenu;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuBarConfiguravel extends CSIMenuBar
{
    private Collection opcoesDeMenu;

    private OpcaoMenu buscaOpcaoMenu(String nomeMenu)
               throws ExcecaoParametroInvalido
    {
        Iterator i = opcoesDeMenu.iterator();
        OpcaoMenu opc;
        while(i.hasNext())
        {
            opc = (OpcaoMenu) i.next();
            if (opc.getChaveString().equals(nomeMenu))
            {
                return opc;
            }
        }
        return new OpcaoMenu("Menu not found",true,true);
    }

    public void configuraBarraMenu(ParametrosClient parametros)
             throws RemoteException
    {
        try
        {
            opcoesDeMenu =
               parametros.getClienteCadastroOpcaoMenu().buscaTodasOpcaoMenu();

            setaVisibilidadeOpcoes(parametros.getSessao().getUsuario().getFuncaoExercida());
        }
        catch (ExcecaoComunicacaoComServidor e)
        {
            e.printStackTrace();
            throw new RemoteException();
        }
        catch (ExcecaoErroCAD e)
        {
            throw new RemoteException();
        }

        //Os menus sao copiados para um array antes de serem configurados
        CSIMenu [] menus = new CSIMenu[getMenuCount()];
        int i;

        for(i=0; i < getMenuCount(); i++)
         menus[i] = (CSIMenu) (this.getMenu(i));

         for(i=0; i < menus.length; i++)
         {
            CSIMenu m = menus[i];
            configuraMenu(m,parametros);
         }
    }

    private void configuraMenu(CSIMenu m,ParametrosClient parametros)
             throws RemoteException
    {
        OpcaoMenu op=null;
        String novoTexto="";
        String rest ="";
        String texto ="";
        int len=0;

        try
        {
            System.out.println("Buscando Constante de opcao de menu ");
            long tt = System.currentTimeMillis();
            op = buscaOpcaoMenu(m.getName());
            System.out.println("Buscando Constante de opcao de menu foi " + (((double) (System.currentTimeMillis()-tt))/1000.0) + " s");
            texto = parametros.getClienteMensagensFrontEnd().getDescricaoConstante(2,
                                                                                                                      op.getCodigo(),
                                                                                                                      parametros.getSessao());
            novoTexto="";
            //verifica se existe o simbolo &
            if (texto.charAt(0) != '&')
            {
                StringTokenizer t = new StringTokenizer(texto,"&");
                len = t.countTokens();
                //sem o simbolo & no meio do texto, nao ha acelerador
                if (len <= 1)
                {
                    novoTexto = texto;
                    m.setText(novoTexto);
                }
                else
                {
                    //se o nome possui mais de uma palavra exite a necessidade de localizar o simbolo &
                    novoTexto = t.nextToken();
                    rest = t.nextToken();
                    //pega o proximo caractere apos o simbolo &
                    char mnemonic = rest.charAt(0);
                    novoTexto = novoTexto + rest;
                    //substitui o conteudo inteiro do componente pela nova string sem o simbolo &
                    m.setText(novoTexto);
                    //associa esse caractere ao acelerador do menu
                    m.setMnemonic(mnemonic);
                }
            }
            else
            {
                // caso o primeiro caractere seja &, o caractere seguinte eh o acelerador
                char mnemonic = texto.charAt(1);
                int l = texto.length();
                novoTexto = texto.substring(1,l);
                m.setText(novoTexto);
                m.setMnemonic(mnemonic);
            }

            JMenuItem[] itens = new JMenuItem[m.getItemCount()];
            int i;
            for (i=0; i<m.getItemCount(); i++)
                itens[i]=m.getItem(i);


            for (i=0; i<itens.length; i++)
            {
                JMenuItem item = itens[i];
                //Verificar se é submenu
                if (item instanceof JMenu)
                {
                    configuraMenu((CSIMenu)item,parametros);
                }
                else
                {
                    op = buscaOpcaoMenu(item.getName());
                    texto = parametros.getClienteMensagensFrontEnd().getDescricaoConstante(2,
                                                                                                                              op.getCodigo(),
                                                                                                                              parametros.getSessao());
                    novoTexto="";
                    //verifica se existe o simbolo &
                    if (texto.charAt(0) != '&')
                    {
                        StringTokenizer t = new StringTokenizer(texto,"&");
                        len = t.countTokens();
                        //sem o simbolo & no meio do texto, nao ha acelerador
                        if (len<=1)
                        {
                            novoTexto = texto;
                            item.setText(novoTexto);
                        }
                        else
                        {
                            //se o nome possui mais de uma palavra exite a necessidade de localizar o simbolo &
                            novoTexto = t.nextToken();
                            rest = t.nextToken();
                            //pega o proximo caractere apos o simbolo &
                            char mnemonic = rest.charAt(0);
                            novoTexto = novoTexto + rest;
                            //substitui o conteudo inteiro do componente pela nova string sem o simbolo &
                            item.setText(novoTexto);
                            //associa esse caractere ao acelerador do menu
                            item.setMnemonic(mnemonic);
                         }
                    }
                    else
                    {
                        // caso o primeiro caractere seja &, o caractere seguinte eh o acelerador
                        char mnemonic = texto.charAt(1);
                        novoTexto = texto.substring(1,texto.length());
                        item.setText(novoTexto);
                        item.setMnemonic(mnemonic);
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Linha -->" + texto+"--"+novoTexto+"--"+rest+"--");
            e.printStackTrace();
        }
    }

    private void setaVisibilidadeOpcoes(Funcao funcao)
    {
        Iterator inter = opcoesDeMenu.iterator();
        OpcaoMenu menu;
        while (inter.hasNext())
        {
            menu=(OpcaoMenu)inter.next();
        }

    }

}
