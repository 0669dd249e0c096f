/*
 * Drives CADUsuarios over a CADBancoProdutos. getIdentificador fetches an identifier from the CAD,
 * and inclui stores a user with a given code; each opens its own transaction with 7 and commits
 * it. main alternates the two, feeding each fetched identifier to the next inclusion, and mixes in
 * fixed codes before calling System.exit.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.util.CSIDebug;

public class TesteUsuario
{
	CADUsuarios		usuarios;
	CADBancoProdutos	bancoProdutos;
	
	/**
	 * On ExcecaoCADFatal the error is only logged, and both fields stay null.
	 */
	public TesteUsuario()
	{
		try
		{
			bancoProdutos	= new CADBancoProdutos();
			usuarios 	= new CADUsuarios(bancoProdutos);
		}
		catch(ExcecaoCADFatal ex)
		{
			CSIDebug.println("TesteUsuario -> main -> Deu Vara: " + ex.getMessage());
		}
	}
	
	
	public String getIdentificador()
	{
		String identificador = null;
		
		try
		{
			bancoProdutos.beginTransaction(7);
			
			// A failure of the CAD call alone is logged here, and the transaction still commits.
			// Only a failure of begin or commit reaches the outer catch, which tries a rollback.
			// In either failure case the method returns null.
			try
			{
				identificador = usuarios.getIdentificador();
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
			}
			
			bancoProdutos.commitTransaction();		
		}
		catch(Exception e)
		{
			try
			{
				bancoProdutos.rollbackTransaction();
			}
			catch(Exception e2)
			{
				CSIDebug.println(e2);
			}
			CSIDebug.println(e);			
		}	
		
		CSIDebug.println("TesteUsuario -> getIdentificador -> Identificador: " + identificador);
			
		return identificador;
	}
	
	public void inclui(String cod)
	{
		Usuario usuario = null;
		
		try
		{
			bancoProdutos.beginTransaction(7);
			
			// An error from building or including the user is logged, and the transaction still
			// commits. The log line and the commit follow the inner block.
			try
			{
				usuario = new Usuario("Fulano",cod,"teste");
				usuarios.inclui(usuario);
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
			}
			
			CSIDebug.println("TesteUsuario -> Inclui -> Usuario de codigo: " + usuario.getCodigo());
			
			bancoProdutos.commitTransaction();		
		}
		catch(Exception e)
		{
			try
			{
				bancoProdutos.rollbackTransaction();
			}
			catch(Exception e2)
			{
				CSIDebug.println(e2);
			}
			CSIDebug.println(e);			
		}	
			
					
	}
	public static void main(String[] args)
	{
		TesteUsuario teste = new TesteUsuario();
		String id1 = null;
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		// The space-padded "300" code is included here and again below, so the second inclusion
		// repeats an existing code; inclui's inner catch logs whatever usuarios.inclui throws.
		String id = "300                 ";

		CSIDebug.println("Valor do identificador: " + id);
		teste.inclui(id);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		id = "190";
		CSIDebug.println("Valor do identificador: " + id);
		teste.inclui(id);	
		
		id = "80";
		CSIDebug.println("Valor do identificador: " + id);
		teste.inclui(id);	
		
		id = "300                 ";
		CSIDebug.println("Valor do identificador: " + id);
		teste.inclui(id);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1);
		
		System.exit(0);

	}
}
