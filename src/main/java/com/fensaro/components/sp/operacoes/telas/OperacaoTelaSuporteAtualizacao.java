/*
 * When the operation code is 4, asks the parent, treated as a GerenciadorComponentes, to refresh
 * itself; other codes do nothing.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.gui.gerenciadorcomponentes.GerenciadorComponentes;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public class OperacaoTelaSuporteAtualizacao extends OperacaoTela
{
    
    public void play(InterfaceMensagensInternacionalizacao param, String urlServlet, boolean[] acesso,
        ParametrosInternacionalizacao paramI)
    {
    }
    
    public void play(InterfaceMensagensInternacionalizacao param, String urlServlet, InterfaceEvento parent,
        int operacao, boolean[] acesso, ParametrosInternacionalizacao paramI)
    {
        try
        {
            // Operacao de atualizacao da tela
            if (operacao == 4)
            {
                // A parent that is not a GerenciadorComponentes causes a ClassCastException, which
                // is caught and printed below like any other failure.
                System.out.println("Atualizacao da tela de Suporte a componentes");
                ((GerenciadorComponentes) parent).atualiza();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
