/*
 * Adds one store to the store register from four command-line values: code, IP, port and state.
 * main checks the argument count and runs instalarBase, which opens the store register and then
 * calls instalaLoja. instalaLoja builds a Loja with fixed registration, name and address data and
 * inserts it inside a transaction. The static concentradorCadastros is the shared register
 * accessor.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Instalador das lojas
 */
public class InstaladorLojas 
{
	/** Metodo principal */
	public static void main(String[] args)
	{
		InstaladorLojas inst = new InstaladorLojas(args);

		// The arguments must be, in order, store code, IP, port and state. Any other count only
		// prints usage.
		if (inst.args.length != 4)
		{
			System.out.println("Erro no numero de parametros da funcao");
			System.out.println("Parametros corretos = <CODIGO_LOJA> <IP> <PORTA> <UF>");
		}
		else
			inst.instalarBase();
			
		// The process ends with status 1 whether or not installation ran.
		System.exit(1);
	}

	private static ConcentradorCadastrosComponente concentradorCadastros =
		new ConcentradorCadastrosComponente();

	/* Retorna o concentrador Cadastros */
	public ConcentradorCadastrosComponente getConcentrador() 
	{
		if(concentradorCadastros == null)
			concentradorCadastros = new ConcentradorCadastrosComponente();
		return concentradorCadastros;
	}

	 private String[] args;
	 
	/*
	* Construtor
	*/
	public InstaladorLojas(String[] args)
	{
		this.args = args;
	}

	/** Instala os dados na base*/
	public void instalarBase() 
	{
		CSIDebug.println("InstaladorLojas.instalarBase() - INICIO");
		
		try 
		{
			getConcentrador().getCadastroLoja();
		}
		catch (ExcecaoCADFatal e) {e.printStackTrace();}

   		instalaLoja();

		CSIDebug.println("#### InstaladorLojas.instalarBase() - FIM");
   }
	
   /** Instala no banco de dados a loja */
  	public void instalaLoja() 
  	{  
		String codigo = args[0];
		String ip = args[1];
		String porta = args[2];
		String uf = args[3];
		
		Loja loja = null;
		
		try 
		{
			// Only the code, IP, port and state come from the arguments. The CGC, names and the
			// rest of the address are fixed. A non-integer port makes Integer.parseInt throw,
			// which is caught and printed below.
			CGC cgc = new CGC("611425430001", "38");
	
			Endereco endereco = new Endereco(0, "LOGRADOURO", "CIDADE", uf, "00000000");
	
			loja = 
				new Loja(codigo,cgc,"LOJA INSTALADA","LOJA INSTALADA",ip,Integer.parseInt(porta));
				
			loja.setEndereco(endereco);
			loja.setDataMovto(new Data());
		}
		catch (Exception e) 
		{
			System.out.println("Erro na criacao da loja " + codigo);
			e.printStackTrace();
		}
		try
		{
			// Unlike the campaign installer, an existing store is not updated. The duplicate is
			// reported and the transaction is rolled back.
			concentradorCadastros.getCadastroBancoLojas().beginTransaction(7);
			concentradorCadastros.getCadastroLoja().inclui(loja);
			concentradorCadastros.getCadastroBancoLojas().commitTransaction();
		}         
		catch (ExcecaoObjetoJaExistente e)
		{
			System.out.println("Loja "+codigo+" nao foi instalada porque ja existia no banco");
			try
			{
				concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
			}catch (Exception ex) {}
		}
		catch (Exception e)
		{            
			System.out.println("Erro na instalacao da loja " + codigo);
			e.printStackTrace();
			// After any other failure the transaction is rolled back, and errors from the rollback
			// are ignored.
			try
			{
				concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
			}         
			catch (Exception ex)      {}
		}
	}
}
