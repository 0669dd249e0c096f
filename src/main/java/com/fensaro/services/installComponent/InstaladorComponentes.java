/*
 * Picks an installer class by operation code and runs it. main checks for exactly one argument
 * that exists as a key in the installer-operation constants. It looks up the class name mapped to
 * that key, creates the class through its public no-argument constructor by reflection, and calls
 * instalarBase on it. Otherwise it prints the list of accepted codes.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.ConstantesInstaladorBaseOperacoes;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Constructor;

public class InstaladorComponentes 
{
	/**
	* @param args codigo da operacao; os valores possiveis sao listados
	* quando o codigo informado e invalido
	*/
	public static void main (String[] args)
	{
		CSIDebug.println("InstaladorComponentes :: main");
		boolean paramInvalido = false;
		String instaladorName = "";
		String codOperacao = "";
		ConstantesInstaladorBaseOperacoes constantes = new ConstantesInstaladorBaseOperacoes();
		
		// Exactly one argument is accepted. Zero or several arguments lead to the code listing.
		if (args.length != 1)
		{
			paramInvalido = true;
			CSIDebug.println("*** Informe o codigo da operacao");
		}
		else 
		{
			codOperacao = args[0];
			// A code is valid only if the configuration defines a constant with that key.
			paramInvalido = (! constantes.getConstantesConfiguracao().existeConstante(codOperacao));
		}
		
		if (! paramInvalido)
		{
			
			Class[] classeParams = new Class[0];
			Object[] params = new Object[0];
			
			
			try 
			{
				
				// The configured value must be a fully qualified class name with a public
				// no-argument constructor. The new instance must implement
				// IntInstaladorBaseOperacoes, or the cast throws ClassCastException, which is
				// caught by the generic handler.
				instaladorName = constantes.getConstantesConfiguracao().getDescricao(codOperacao);
				
				Class classe = Class.forName(instaladorName);
				Constructor construtor = classe.getConstructor(classeParams);
				IntInstaladorBaseOperacoes instalador =
							 (IntInstaladorBaseOperacoes)construtor.newInstance(params);
	
				instalador.instalarBase();
									
			}
			catch (ClassNotFoundException e)
			{
				CSIDebug.println(new StringBuffer("*** Classe nao encontrada: ").append(e.getMessage()).toString());
			}
			catch (NoSuchMethodException e)
			{
				CSIDebug.println(new StringBuffer("*** Construtor da classe nao encontrado: ").append(e.getMessage()).toString());				
			}
			catch (Exception e)
			{
				CSIDebug.println("*** InstaladorComponentes :: main -> Excecao...");
				e.printStackTrace();
			}
		}
		else
		{
			// This listing is printed only when the argument count or code is invalid.
			System.out.println("\nParametros possiveis: ");
			System.out.println("OPC - COMPONENTE - CLIENTE/CONFIGURACAO");
			System.out.println("==============================");
			System.out.println("0   - PDV        - ALFA");
			System.out.println("1   - CF         - ALFA");
			System.out.println("2   - AV         - ALFA");            
			System.out.println("20  - PDV        - BETA");
			System.out.println("30  - PDV        - GAMA e DELTA");
			System.out.println("40  - PDV        - EPSILON");
			System.out.println("50  - PDV        - ZETA e ETA");
			System.out.println("60  - PDV        - TETA");
			System.out.println("70  - PDV        - IOTA");
			System.out.println("90  - PDV        - KAPA");
			System.out.println("95  - PDV Padrao - CHEQUE[SAFE] PEDIDO[FISCAL E NAO FISCAL]");
			System.out.println("96  - AV Padrao");
			System.out.println("97  - TT Padrao");
			System.out.println("98  - MB Padrao");
			System.out.println("99  - PDV Padrao - CHEQUE[CTF] PEDIDO[FISCAL]");
		}
		
		// The process always ends with status 0, even after a reported error.
		System.exit(0);
	}
}
