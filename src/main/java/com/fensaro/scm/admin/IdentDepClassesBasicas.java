/*
 * Command-line tool that takes a project directory and a text file listing class names, one per
 * line. It builds a single IdentificaDependencias for the directory and asks it for each listed
 * name's dependencies. A class is reported only when the returned vector holds more than 50
 * entries.
 */
package com.fensaro.scm.admin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
 * Lista as classes que dependem de mais de 50 outras.
 */
public class IdentDepClassesBasicas {
/**
 * @param args java.lang.String[]
 */
public static void main(String[] args) 
{
	// Exactly two arguments are required; otherwise it prints usage and exits with status 0.
	if (args.length != 2)
	{
		System.out.println("Erro. Uso: java p2k.admin.IdentDepClassesBasicas <dirProjeto> <arqBasicas>");
		System.out.println(" onde <dirProjeto> e' o diretorio onde estao os .java do P2K e");
		System.out.println("      <arqBasicas> e' um arquivo texto com as classes que se deseja analisar.");
		System.exit(0);
	}
	
	String dirProjeto = args[0];
	String arqClasses = args[1];
	try
	{
		System.out.println("Analisando dependencias. Aguarde...");
		// Built once, before the list is read, so every lookup below shares it.
		IdentificaDependencias dep = new IdentificaDependencias(dirProjeto);
		System.out.println("Dependencias analisandas.");
		
		FileReader fr = new FileReader(arqClasses);
		BufferedReader br = new BufferedReader(fr);
		
		String classe = null;
		while ( (classe = br.readLine()) != null)
		{
			// Each line is used as the class name exactly as read, with no trimming.
			Vector v = dep.getDependencias(classe);
			// The limit is strict: a class with exactly 50 dependencies is not reported.
			if (v.size() > 50)
				System.out.println("Classe " + classe + " depende de mais de 50 outras ("+ v.size() +")!");
		}
		br.close();
		fr.close();	
	}
	catch (Exception e)
	{
		// Any exception stops processing of the remaining names and prints the stack trace.
		System.out.println("Erro: " +e);
		e.printStackTrace();
	}
}
}
