/*
 * Command-line tool that takes one directory path and deletes each entry listed in it. It then
 * deletes the InformacoesPedidos.dat and numSerialAV files from the current working directory.
 */
package com.fensaro.qg.av;

import java.io.File;

public class LimpaPedidos {

	
	public static void main(String[] args){
		// Any argument count other than one prints the usage text and exits with status 0.
		if(args.length != 1){
			System.out.println("Uso:");
			System.out.println("[comando.bat] [dir_repositorio_pedidos]");
			System.out.println("Ex:");
			System.out.println("limpapedidos c:\\p2k\\ftp\\pedidos\\");
			System.exit(0);
		}
		
		String dir = args[0];
		
		try {
			File diretorio = new File(dir);
			
			if(diretorio.isDirectory()){
				
				File arquivos[] = diretorio.listFiles();
				
				for(int i=0;i<arquivos.length;i++){
					String nome = arquivos[i].getName();
					int ponto = nome.indexOf(".");
					// Only the part before the first dot is printed, so "1234.ped.txt" shows as
					// order 1234; a name with no dot is printed whole.
					System.out.println("Removendo o pedido "+(ponto >= 0 ? nome.substring(0, ponto) : nome)+"...");
					arquivos[i].delete();
				}
				
				System.out.println("Limpando as informacoes dos pedidos...");
				File info = new File("InformacoesPedidos.dat");
				if(info.exists())
					info.delete();
				
				System.out.println("Zerando as numeracoes dos pedidos...");
				File num = new File("numSerialAV");
				if(num.exists())
					num.delete();
				
				System.out.println("\nLimpeza dos pedidos realizada com sucesso!!!");
			}
			else{
				System.out.println("O caminho especificado nao representa um diretorio.");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.exit(0);
	}
	
}
