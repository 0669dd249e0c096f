/*
 * Answers the user-read command: for operation "002" it looks up a Usuario by the trimmed command
 * data in a read transaction on the products bank. It then converts that user with a message
 * mapper into the returned collection. The constructor gets that bank, the user registry built on
 * it and the mapper from getMapeador(2). processaComando begins the transaction, searches, commits
 * and only then maps, so mapping runs after the transaction is closed. One lazily created instance
 * is shared, and its command method is synchronized.
 */
package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class GerenciadorUsuario implements InterfaceProcComando 
{
    
    // Atributos
    private static GerenciadorUsuario myInstance;
    private ConcentradorMapeamentos concMapeamento;
    private InterfaceMapeamento intMapeamento;

    /**
     * Supplies the transaction calls; the constructor gets the user registry below for this same
     * bank.
     */
    private CADBancoProdutos cadBanco;
    private CadastroUsuarios cadUsuario;

    // Construtores
    
    private GerenciadorUsuario() throws ExcecaoLocal
	{
        try
		{
            GerenciadorCadastros gerCadastro = new GerenciadorCadastros();
            this.cadBanco = gerCadastro.getBancoProdutos();
            this.cadUsuario = gerCadastro.getCadUsuario(this.cadBanco);

            this.concMapeamento = ConcentradorMapeamentos.getMyInstance();
            this.intMapeamento = this.concMapeamento.getMapeador(2);
        } 
		catch (ExcecaoCADFatal e) 
		{
            // Only ExcecaoCADFatal is translated here, into ExcecaoLocal GWPR0157, so no instance
            // is stored and the next getMyInstance call tries again.
            throw new ExcecaoLocal ("GWPR0157",e);
        }

    } // GerenciadorUsuario()

    public static GerenciadorUsuario getMyInstance() throws ExcecaoLocal
	{
        if(myInstance == null) myInstance = new GerenciadorUsuario();
        return myInstance; 
    } // getMyInstance()

    // Métodos
    
    public synchronized Collection processaComando(String componente,
                                                   String operacao,
                                                   String parte,
                                                   String dados) 
                                                   throws ExcecaoProcessamentoComando
	{
        // Stays null for any operation other than "002".
        Collection retorno = null;
        CSIDebug.println("** GerenciadorUsuario: processaComando: operacao ==> " + operacao, Integer.MAX_VALUE);

        // Verificando processamento a partir da operacao...
        CSIDebug.println("** GerenciadorUsuario: processaComando: verificando processamento a partir da operacao", Integer.MAX_VALUE);

        // Leitura do Usuario
        if(operacao.equals("002"))
		{
            CSIDebug.println("** GerenciadorUsuario: processaComando: acessando o banco de produtos", Integer.MAX_VALUE);
			
			try 
			{
				CSIDebug.println("** GerenciadorUsuario: processaComando: begin transaction no banco de produtos", Integer.MAX_VALUE);
				// Option 6 is passed as given, the same value GerenciadorTransacao uses for its
				// read; begin failures throw without a rollback call.
				this.cadBanco.beginTransaction(6); 
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
				throw new ExcecaoProcessamentoComando("GWPR0041","992", e);
			}
			catch (ExcecaoCADOpcaoInvalida e) 
			{
				throw new ExcecaoProcessamentoComando("GWPR0042","992", e);
			}
			catch(ExcecaoCADFatal e)
			{
				throw new ExcecaoProcessamentoComando("GWPR0025","992", e);
			}            

			Usuario usuario = null;
            
			CSIDebug.println("** GerenciadorUsuario: processaComando: codigo do usuário ==> " + dados, Integer.MAX_VALUE);      

            try 
			{
                CSIDebug.println("** GerenciadorUsuario: processaComando: buscando o produto", Integer.MAX_VALUE);	
                // The user code is trimmed before use as the key; ExcecaoObjetoInexistente becomes
                // GWPR0175/993 and ExcecaoErroCAD becomes GWPR0025/992.
                usuario = this.cadUsuario.busca(new ChaveString(dados.trim()));                        
            } 
			catch (ExcecaoObjetoInexistente e) 
			{
                throw new ExcecaoProcessamentoComando("GWPR0175", "993", e);                   
            } 
			catch (ExcecaoErroCAD e) 
			{
                throw new ExcecaoProcessamentoComando("GWPR0025", "992", e);
            }

			CSIDebug.println("** GerenciadorUsuario: processaComando: commit transaction no banco de produtos", Integer.MAX_VALUE);
			try 
			{
				// Commit failures try a rollback and report GWPR0025/992; if the rollback itself
				// fails, the result is GWPR0049/992, still wrapping the commit exception e.
				this.cadBanco.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
			{
				try
				{
					this.cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
				}
				catch (ExcecaoCAD cad)
				{
					CSIDebug.println("** GerenciadorUsuario: processaComando: ExcecaoCAD " + e, Integer.MAX_VALUE);
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",e);
				}
			}
			catch (ExcecaoCADFatal e)
			{
				try
				{
					this.cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
				}
				catch (ExcecaoCAD cad)
				{
					CSIDebug.println("** GerenciadorUsuario: processaComando: ExcecaoCAD " + e, Integer.MAX_VALUE);
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",e);
				}
			}

            // Mapeando o usuario
            CSIDebug.println("** GerenciadorUsuario: processaComando: inicio do mapeamento", Integer.MAX_VALUE);
            try 
			{
                // The code "002" is passed to the mapper with the user, matching the operation
                // code; a mapping error becomes GWPR0171/988, and the mapper's collection is
                // returned unchanged.
                retorno = this.intMapeamento.fazMapeamentoObjeto(usuario,"002");
            } 
			catch (ExcecaoMapeamentoMensagem e) 
			{
                throw new ExcecaoProcessamentoComando("GWPR0171", "988", e);
            }
            CSIDebug.println("** GerenciadorUsuario: processaComando: fim do mapeamento... Retorno: \n " + retorno, Integer.MAX_VALUE);
        }

        return retorno;
        
    } // processaComando(String,String,String,String)
	
}
