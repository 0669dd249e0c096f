/*
 * Command-line tool that writes user codes into a text file, one per line, each prefixed with a
 * given text. geraArquivoUsuario reads users through the CadastroUsuarios of a
 * ConcentradorCadastrosP2K inside a transaction on its product database, collects their codes into
 * an array and then writes the file. main prints three arguments and dispatches on the first one.
 */
package com.fensaro.services.prismaControl.testes;

import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;
import java.util.Iterator;

public class TesteGeradorArquivos {

	void geraArquivoProduto(String arq, String msg){
		
	}
		
	void geraArquivoUsuario(String arq, String msg){
		try{
			String[] lista = null;
			int i = 0;
			ConcentradorCadastrosP2K concCadastro = new ConcentradorCadastrosP2K();
			CADBancoProdutos cadBanco = concCadastro.getCadastroBancoProdutos();
			CadastroUsuarios cadUsuario = concCadastro.getCadastroUsuarios();
			// The search runs between beginTransaction(6) and commitTransaction on cadBanco; the
			// file is written only after the commit.
			cadBanco.beginTransaction(6);
			Collection est = cadUsuario.buscaPorNome("", new ParametrosInternacionalizacao());
			cadBanco.commitTransaction();
			if (est !=null && !est.isEmpty()){
				int tamanho = est.size();
				Iterator iterator = est.iterator();
				// The array is sized from the collection, so i stays within bounds during the
				// iteration.
				lista = new String[tamanho];
				if (iterator != null) {
					while (iterator.hasNext()) {
						Usuario usuario = (Usuario) iterator.next();
						lista[i] = usuario.getCodigo();
						System.out.println("===> codigo do usuario: " + lista[i]);
						i++;
					}
				}
			}					
//			Escreve no arquivo do parâmetro 1 cada codigo da lista, precedido do texto do parâmetro 2
			java.io.FileWriter arquivo = new java.io.FileWriter(arq);
			for (int j=0; j<lista.length; j++){
				System.out.println("===> escrevendo no arquivo " + msg + lista[j]);
				arquivo.write(msg + lista[j] + "\n");
			}
			arquivo.flush();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		
		System.out.println("args[0]==> " + args[0]);
		System.out.println("args[1]==> " + args[1]);
		System.out.println("args[2]==> " + args[2]);
		
	    TesteGeradorArquivos teste = new TesteGeradorArquivos();
	    
		if (args[0].equals("0"))	
			teste.geraArquivoProduto(args[1], args[2]);
		else 
		    teste.geraArquivoUsuario(args[1], args[2]);
		
		// The process exits with status 0 in every case, because exceptions inside the methods are
		// only printed.
		System.exit(0);			
    }		
}
